/*
 * Shows a fixed list of 34 names through CarNameAdapter. Back relaunches the saved-car screen only
 * when SelectionState.origin is 0, the value CarActivity sets when its brand label opens this
 * list; otherwise super's finish simply reveals whatever lies below.
 */
package com.GarneVex;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;

public class ListCarActivity extends AppCompatActivity {

    ListView carListView;
    LinearLayout starLayout;

    /**
     * Row order follows this list; the adapter receives this list object.
     */
    ArrayList<String> carNames =  new ArrayList<String>(Arrays.asList("Honda", "Toyota", "Land Rover", "Nissan", "Range Rover", "Ferrari", "Lamborghini",
            "Mercedes", "BMW", "Audi", "Bugatti","Ford",
            "Porsche","Rolls-Royce","Volkswagen","Chevrolet","Jaguar","Sansui","Pioneer","JVC","Recco",
            "Sanyo","Scott","Insignia","AVEL","Telefunken","Polaroid","Proscan", "Fiat","Volvo", "Skoda", "Tesla", "TaTa", "GMC"));

    SharedPreferences prefs = null;

    String prefsFileName = "MY_SHARED_PREFERCENE";

    public void onBackPressed() {

        super.onBackPressed();

        // super finishes this screen first; CarActivity has to be relaunched because it finished
        // itself when it opened this list.
        if(SelectionState.origin == 0) startActivity(new Intent(this, CarActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().hide();

        setContentView(R.layout.activity_list_car);

        prefs = getSharedPreferences(prefsFileName, MODE_PRIVATE);

        starLayout = (LinearLayout) findViewById(R.id.ly_star);
        carListView = findViewById(R.id.tvlist);

        CarNameAdapter carNameAdapter = new CarNameAdapter(this, carNames);

        carListView.setAdapter(carNameAdapter);

    }

}
