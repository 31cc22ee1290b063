/*
 * Drives MainActivity under Robolectric through its navigation list to check the duas pager and
 * the lead-time settings. One test checks the three-page duas pager. The other shows that tapping
 * a settings row stores a new lead in MainActivity.DeductTime, rebuilds the timetable and moves
 * the first sahar alarm earlier by that lead.
 */
package com.altarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/**
 * Instrumenting com.altarex makes the app's code read the clock that
 * SystemClock.setCurrentTimeMillis sets, and the alarm test depends on that.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.altarex")
public class DuasAndSettingsTest {

    /**
     * Idling the main looper runs the queued click handling and the asynchronous fragment commit,
     * so findFragmentById then returns the newly shown fragment.
     */
    private static Fragment pick(MainActivity activity, int position) {
        ListView navigation = activity.findViewById(R.id.navigation);
        shadowOf(navigation).performItemClick(position);
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void duasPagerHoldsTheThreeImages() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment duas = pick(activity, 1);

        assertEquals(activity.getString(R.string.title_section5), activity.getTitle().toString());
        ViewPager pager = duas.getView().findViewById(R.id.view_pager_ramadan_dua);
        // The pager must show these three drawables in this order, one per page, each with
        // padding_small at the top.
        int[] images = {R.drawable.duo_saharlik, R.drawable.duo_iftorlik, R.drawable.duo_tarobex};
        assertEquals(images.length, pager.getAdapter().getCount());
        int padding = activity.getResources().getDimensionPixelSize(R.dimen.padding_small);
        for (int page = 0; page < images.length; page++) {
            // instantiateItem builds each page view directly, so the pages are checked without
            // laying out or swiping the pager.
            ImageView image = (ImageView) pager.getAdapter().instantiateItem(pager, page);
            assertEquals(images[page], shadowOf(image.getDrawable()).getCreatedFromResId());
            assertEquals(padding, image.getPaddingTop());
        }
    }

    /**
     * Returns the index of the one row whose check mark is visible, or -1 when none is; a second
     * visible mark fails the assertion inside the loop.
     */
    private static int checkedRow(RecyclerView rows) {
        int checked = -1;
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows.getChildAt(i).findViewById(R.id.checked).getVisibility() == View.VISIBLE) {
                assertEquals(-1, checked);
                checked = i;
            }
        }
        return checked;
    }

    private static long firstSaharAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        for (ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            // Sahar alarms use the day index as request code, so 0 is the first day's sahar.
            if (shadowOf(alarm.operation).getRequestCode() == 0) {
                return alarm.triggerAtTime;
            }
        }
        throw new AssertionError("no alarm for the first sahar");
    }

    @Test
    public void aSettingsTapStoresTheLeadTimeAndMovesTheAlarms() {
        Calendar firstSahar = Calendar.getInstance();
        firstSahar.clear();
        firstSahar.set(2027, Calendar.FEBRUARY, 8, 6, 10);
        // The clock is set one day before the first sahar, so every alarm is still ahead and the
        // first one exists to be read.
        SystemClock.setCurrentTimeMillis(firstSahar.getTimeInMillis() - 24 * 60 * 60 * 1000L);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The default lead is 15 minutes, so the alarm fires 15 minutes before the 06:10 sahar, at
        // 05:55.
        assertEquals(firstSahar.getTimeInMillis() - 15 * 60 * 1000L, firstSaharAlarm(activity));

        Fragment settings = pick(activity, 2);
        assertEquals(activity.getString(R.string.title_settings), activity.getTitle().toString());
        RecyclerView rows = settings.getView().findViewById(R.id.reccyclerview);
        assertEquals(4, rows.getChildCount());
        assertEquals("45 min", ((TextView) rows.getChildAt(2).findViewById(R.id.time)).getText().toString());
        assertEquals(0, checkedRow(rows));

        // Tapping the 45 min row stores 45 × 60 × 1000 = 2,700,000 ms, sets DeductTime from it and
        // replaces the timetable, whose new alarms fire 45 minutes before each time.
        rows.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(45 * 60 * 1000L, MainActivity.DeductTime);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof Fragment3RamadanTimes);
        assertEquals(firstSahar.getTimeInMillis() - 45 * 60 * 1000L, firstSaharAlarm(activity));

        // Reopening settings must show the tapped choice checked, so the pick survives a new
        // fragment.
        rows = pick(activity, 2).getView().findViewById(R.id.reccyclerview);
        assertEquals(2, checkedRow(rows));
    }
}
