package com.altarex;

import adapter.MyAdaptorNavigation;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import callback.InterAdListener;

import java.util.ArrayList;
import java.util.Arrays;

import obsatix.Pref;

import utils.AdHelper;

/**
 * The start: shows the Ramadan timetable, a navigation list to the other screens and the banner.
 * Each navigation pick and the back press pass through an interstitial first.
 */
public class MainActivity extends AppCompatActivity implements InterAdListener {

    /**
     * How many milliseconds before each sahar and iftor time the alarms fire.
     */
    public static long DeductTime;

    private final AdHelper adHelper = new AdHelper();
    private DrawerLayout drawerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        drawerLayout = findViewById(R.id.drawer_layout);

        ListView navigation = findViewById(R.id.navigation);
        navigation.setAdapter(new MyAdaptorNavigation(this, new ArrayList<>(Arrays.asList(
                "Ramadan", "Ramadan Duas", "Settings", "Suggestion", "Other apps"))));
        navigation.setOnItemClickListener((parent, view, position, id) ->
                adHelper.showIntersitialAd(this, position, "menu"));

        adHelper.setInterAdListener(this);
        adHelper.loadBannerAd(this, findViewById(R.id.banner));

        if (savedInstanceState == null) {
            changeTimeAccordingToCity();
        }
    }

    /**
     * Takes the lead time from Pref and shows the timetable again, which sets the alarms anew.
     */
    public void changeTimeAccordingToCity() {
        DeductTime = new Pref(this).getDeductTime();
        showFragment(new Fragment3RamadanTimes());
    }

    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    public void onBackPressed() {
        adHelper.showIntersitialAd(this, 0, "back");
    }

    @Override
    public void onAdClosed(int position, String types) {
        if (types.equals("back")) {
            finish();
            return;
        }
        drawerLayout.closeDrawers();
        switch (position) {
            case 0:
                changeTimeAccordingToCity();
                break;
            case 1:
                showFragment(new Fragment5RamadanDuas());
                break;
            case 2:
                showFragment(new SettingsFragment());
                break;
            case 3:
                startActivity(new Intent(this, SuggestionActivity.class));
                break;
            case 4:
                startActivity(new Intent(this, OthersAppActivity.class));
                break;
        }
    }

    @Override
    public void onAdShowStarted() {
    }
}
