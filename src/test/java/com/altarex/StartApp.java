package com.altarex;

import android.content.Intent;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start under Robolectric, its host here (not one of the tests): opens MainActivity
 * through its launcher intent and prints what the screen shows. Run it as the README says.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.altarex");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        System.out.println(activity.getTitle() + ": " + ((Button) activity.findViewById(R.id.buttonCity)).getText());
        ListAdapter rows = ((ListView) activity.findViewById(R.id.list)).getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            RamazonTimeRowItem row = (RamazonTimeRowItem) rows.getItem(i);
            System.out.println(row.getRamazon_day() + "\t" + row.getRamazon_date() + "\t" + row.getRamazon_hafta_kuni()
                    + "\tsahar " + row.getRamazon_sahar() + "\tiftor " + row.getRamazon_iftor());
        }
        ListAdapter navigation = ((ListView) activity.findViewById(R.id.navigation)).getAdapter();
        for (int i = 0; i < navigation.getCount(); i++) {
            System.out.println("menu: " + navigation.getItem(i));
        }
    }
}
