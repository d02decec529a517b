/*
 * The override only adds a click to ArrayAdapter's own row: the click adds the row's brand to the
 * shared set, stores a copy of that set, then replaces this activity with the connection screen.
 */
package com.GarneVex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * One brand a row. Tapping one saves it with the saved cars, where CarActivity reads them, and
 * opens the connection screen.
 */
public class CarNameAdapter extends ArrayAdapter<String> {

    public CarNameAdapter(Context context, ArrayList<String> carNames) {
        // ArrayAdapter puts each String into the row as its text, so the root of layout_car must
        // be a TextView.
        super(context, R.layout.layout_car, carNames);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View row = super.getView(position, convertView, parent);

        // A new listener is set on every bind, recycled rows included, so a click always uses the
        // position bound last.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SelectionState.carList.add(getItem(position));

                // A copy is stored, so later edits to carList never touch the set handed to the
                // editor.
                getContext().getSharedPreferences("Car", Context.MODE_PRIVATE).edit()
                        .putStringSet("car_list", new HashSet<>(SelectionState.carList)).apply();

                Activity activity = (Activity) getContext();

                activity.startActivity(new Intent(activity, CarconnectionActivity.class));

                activity.finish();
            }
        });

        return row;
    }
}
