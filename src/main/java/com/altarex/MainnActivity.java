/*
 * Activity that only shows the my_activity_mainn layout.
 */
package com.altarex;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class MainnActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_activity_mainn);
    }
}
