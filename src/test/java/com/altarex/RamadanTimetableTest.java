/*
 * Runs the launcher MainActivity under Robolectric to check the Ramadan timetable fragment and its
 * alarms. The city index saved under CITYName in the CITY preferences picks the city name and
 * shifts every row's sahar and iftor times, and the city dialog saves a new pick and rebuilds the
 * rows. Each build leaves one alarm for each sahar and iftor still ahead, with extra m set to 0
 * for sahar and 1 for iftor. MyBroadcastReceiver turns a fired alarm into notification 1 on the
 * Ramazon channel, with today's time for the saved city.
 */
package com.altarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.Button;
import android.widget.ListView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPendingIntent;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's classes are instrumented here, so that their System.currentTimeMillis() reads the clock
 * that a test sets with SystemClock.setCurrentTimeMillis.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.altarex")
public class RamadanTimetableTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds local time from a cleared Calendar, so seconds and milliseconds are zero and values
     * compare exactly with alarm trigger times; month is zero-based, as the Calendar constants
     * give it.
     */
    private static long at(int year, int month, int day, int hour, int minute) {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(year, month, day, hour, minute);
        return cal.getTimeInMillis();
    }

    /**
     * Writes the index the timetable reads as the chosen city; it is committed before start() so
     * that the first build already sees it.
     */
    private void saveCity(int index) {
        app.getSharedPreferences("CITY", Context.MODE_PRIVATE).edit().putInt("CITYName", index).commit();
    }

    /**
     * With no saved state, MainActivity shows the timetable from onCreate, and setup() drives the
     * activity through resume, so the container already holds the fragment and the cast holds.
     */
    private Fragment3RamadanTimes start() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage("com.altarex");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        return (Fragment3RamadanTimes) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Reads the adapter's item rather than a row view, so rows are checked without any layout
     * pass.
     */
    private static RamazonTimeRowItem row(Fragment3RamadanTimes timetable, int position) {
        ListView list = timetable.getView().findViewById(R.id.list);
        return (RamazonTimeRowItem) list.getAdapter().getItem(position);
    }

    private List<ScheduledAlarm> alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    @Test
    public void rowsAreShiftedForTheSavedCity() {
        saveCity(2);
        Fragment3RamadanTimes timetable = start();

        assertEquals("Buxoro", ((Button) timetable.getView().findViewById(R.id.buttonCity)).getText().toString());
        assertEquals(30, ((ListView) timetable.getView().findViewById(R.id.list)).getAdapter().getCount());
        // Buxoro's first sahar is 06:29, 19 minutes later than Toshkent's 06:10, which shows the
        // saved city shifts each row.
        RamazonTimeRowItem first = row(timetable, 0);
        assertEquals("1", first.getRamazon_day());
        assertEquals("8 fevral", first.getRamazon_date());
        assertEquals("Dushanba", first.getRamazon_hafta_kuni());
        assertEquals("06:29", first.getRamazon_sahar());
        assertEquals("18:08", first.getRamazon_iftor());
        assertEquals("9 mart", row(timetable, 29).getRamazon_date());
    }

    @Test
    public void pickingACitySavesItAndShiftsTheRowsWhileCancelOnlyCloses() {
        Fragment3RamadanTimes timetable = start();
        Button city = timetable.getView().findViewById(R.id.buttonCity);

        // Cancel must only close the dialog, leaving the city as Toshkent and the first sahar at
        // 06:10.
        city.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals("Toshkent", city.getText().toString());
        assertEquals("06:10", row(timetable, 0).getRamazon_sahar());

        city.performClick();
        // Item 9 is Samarqand: the pick is stored under CITYName, announced in a toast, and moves
        // the first sahar from 06:10 to 06:19 while the list keeps 30 rows.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(9);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(9, app.getSharedPreferences("CITY", Context.MODE_PRIVATE).getInt("CITYName", 0));
        assertEquals("Samarqand", city.getText().toString());
        assertEquals("Sizning shahar: Samarqand", ShadowToast.getTextOfLatestToast());
        assertEquals("06:19", row(timetable, 0).getRamazon_sahar());
        assertEquals("17:58", row(timetable, 0).getRamazon_iftor());
        assertEquals(30, ((ListView) timetable.getView().findViewById(R.id.list)).getAdapter().getCount());
    }

    @Test
    public void eachBuildCancelsOldAlarmsAndSetsOnlyThoseStillAhead() {
        // A stale alarm under the request code of day 6's sahar, which is past by then.
        PendingIntent stale = PendingIntent.getBroadcast(app, 5,
                new Intent(app, MyBroadcastReceiver.class), PendingIntent.FLAG_MUTABLE);
        ((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
                .set(AlarmManager.RTC_WAKEUP, at(2027, Calendar.MARCH, 1, 0, 0), stale);
        // Noon on day 13 falls between that day's sahar and iftor.
        SystemClock.setCurrentTimeMillis(at(2027, Calendar.FEBRUARY, 20, 12, 0));
        start();

        // The expected 35 counts 18 iftor alarms (days 13 to 30) and 17 sahar alarms (days 14 to
        // 30). The stale alarm shares code 5 but carries no m, so if it survived the build the
        // count would be 36.
        List<String> set = new ArrayList<>();
        for (ScheduledAlarm alarm : alarms()) {
            ShadowPendingIntent operation = shadowOf(alarm.operation);
            // Each alarm is keyed as request code plus its m extra, with -1 when m is missing.
            set.add(operation.getRequestCode() + " m=" + operation.getSavedIntent().getIntExtra("m", -1));
        }
        // Day 13 (20 February) has its sahar behind and its iftor ahead; days 14 to 30 have both.
        assertEquals(18 + 17, set.size());
        // No sahar alarm is set for day 6 or day 13, because both are already past at noon on day
        // 13.
        assertFalse(set.contains("5 m=0"));
        assertFalse(set.contains("12 m=0"));
        // Iftor alarms use 30 plus the day index, so 42 is day 13's iftor and 59 is day 30's,
        // while sahar code 13 is day 14.
        assertTrue(set.contains("42 m=1"));
        assertTrue(set.contains("13 m=0"));
        assertTrue(set.contains("59 m=1"));

        // Day 14's sahar in Toshkent is 05:54, so its alarm is due 15 minutes earlier, at 05:39.
        long sahar = at(2027, Calendar.FEBRUARY, 21, 5, 54) - 15 * 60 * 1000;
        for (ScheduledAlarm alarm : alarms()) {
            if (shadowOf(alarm.operation).getRequestCode() == 13) {
                assertEquals(sahar, alarm.triggerAtTime);
            }
        }
    }

    /**
     * Calls the receiver directly with only the m extra, bypassing AlarmManager, and reads back
     * notification id 1, which the next post with that id replaces.
     */
    private Notification fire(int m) {
        new MyBroadcastReceiver().onReceive(app, new Intent(app, MyBroadcastReceiver.class).putExtra("m", m));
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
    }

    @Test
    public void anAlarmPostsTodaysTimeForTheSavedCity() {
        saveCity(1);
        // Andijon, index 1, with the clock at 05:30 on day 3: that day's sahar alarm, at 05:55
        // less 15 minutes = 05:40, is still ahead and comes first, with code 2.
        SystemClock.setCurrentTimeMillis(at(2027, Calendar.FEBRUARY, 10, 5, 30));
        start();
        ScheduledAlarm sahar = alarms().get(0);
        assertEquals(2, shadowOf(sahar.operation).getRequestCode());

        // The saved intent is sent as a broadcast so it reaches the receiver the way a fired alarm
        // would, and idling the looper lets onReceive run.
        app.sendBroadcast(shadowOf(sahar.operation).getSavedIntent());
        shadowOf(Looper.getMainLooper()).idle();
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertEquals("SAHARLIK VAQTI", notification.extras.getString(Notification.EXTRA_TITLE));
        // The text puts the city and today's sahar time from the table on the first line, and the
        // clock's date and the day number on the second.
        assertEquals("Andijonda Saharlik vaqti 05:55\nBugun 10 Feb 2027, Ro'zaning 3- kuni",
                notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Ramazon", notification.getChannelId());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());

        // An m of 1 selects the iftor title and time for the same day.
        notification = fire(1);
        assertEquals("IFTORLIK VAQTI", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Andijonda Iftorlik vaqti 17:38\nBugun 10 Feb 2027, Ro'zaning 3- kuni",
                notification.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void onADayOutsideTheTableTheTextIsEmpty() {
        // With the clock past the table's last day there is no row for today, so the title still
        // follows m but the text is empty.
        SystemClock.setCurrentTimeMillis(at(2027, Calendar.MARCH, 10, 5, 0));
        Notification notification = fire(0);
        assertEquals("SAHARLIK VAQTI", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("", notification.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void theChannelSoundOpensTheRawResource() throws Exception {
        NotificationChannel channel = ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotificationChannel("Ramazon");
        // The channel's sound URI must open as a stream whose first four bytes spell RIFF, the
        // header of a RIFF audio container.
        try (InputStream sound = app.getContentResolver().openInputStream(channel.getSound())) {
            byte[] riff = new byte[4];
            assertEquals(4, sound.read(riff));
            assertEquals("RIFF", new String(riff, "US-ASCII"));
        }
    }
}
