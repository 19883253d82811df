package com.apps.studio.house.smartswitchmobileapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Launcher: registers itself as "mainActivity", the name the consent screen finishes on refusal,
 * and opens the consent screen over itself.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Registered before the consent screen opens, so that a refusal there can finish this
        // launcher through Shared.removeActivity("mainActivity").
        Shared.addActivities("mainActivity", this);
        startActivity(new Intent(MainActivity.this, Privacy_Policy_Activity.class));
    }

    /**
     * Click handler bound from the layout; a layout onClick handler must take a View.
     */
    public void sendData(View view) {
        startActivity(new Intent(MainActivity.this, Send_Data_Drive.class));
    }

    public void receiveData(View view) {
        startActivity(new Intent(MainActivity.this, Receive_Data.class));
    }
}
