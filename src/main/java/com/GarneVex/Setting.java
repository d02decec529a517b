/*
 * Keeps one switch in step with SelectionState.vibrateMode: it reads the value when the screen is
 * built, writes it on each flip, and on back returns to the remote when the remote opened this
 * screen.
 */
package com.GarneVex;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.CompoundButton;
import android.widget.Switch;

/**
 * Turns the remote's vibration on or off.
 */
public class Setting extends AppCompatActivity {

    Switch vibrateSwitch;

    /**
     * CarRemoteActivity finished itself when it opened this screen, so it is started again.
     */
    public void onBackPressed() {

        super.onBackPressed();

        if(SelectionState.lastSelection == 2) startActivity(new Intent(this, CarRemoteActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().hide();

        setContentView(R.layout.activity_setting);

        vibrateSwitch = findViewById(R.id.sw_vibrate);

        // Any value other than 1 shows the switch as off.
        vibrateSwitch.setChecked(SelectionState.vibrateMode == 1);

        vibrateSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                // The choice is held only in the static field, so a new process starts again at
                // the default of 1.
                SelectionState.vibrateMode = isChecked ? 1 : 0;
            }
        });
    }
}
