/*
 * Launches MainActivity from the package's launch intent. It checks that the first screen is the
 * timetable for the default city, Toshkent, with 30 rows, and that navigation entry 1 then swaps
 * in the duas fragment.
 */
package com.altarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import utils.Config;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherOpensTimetableAndNavigationOpensDuas() {
        // Config.adCount is static and shared between tests, so it is reset to 0 before this run.
        Config.adCount = 0;
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.altarex");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(shown instanceof Fragment3RamadanTimes);
        assertEquals("Toshkent", ((Button) shown.getView().findViewById(R.id.buttonCity)).getText().toString());
        assertEquals(30, ((ListView) shown.getView().findViewById(R.id.list)).getAdapter().getCount());

        ListView navigation = activity.findViewById(R.id.navigation);
        shadowOf(navigation).performItemClick(1);
        // Idling the main looper runs the click handling and the fragment commit before the
        // container is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof Fragment5RamadanDuas);
    }
}
