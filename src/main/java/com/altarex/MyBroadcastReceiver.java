/*
 * Turns each sahar or iftor alarm into a notification. onReceive reads the "m" extra set by
 * Fragment3RamadanTimes.resetAlarm, loads the timetable arrays and reads the saved city index from
 * the same preference file and key. It finds today's row by matching date strings to build the
 * message. A partial wake lock is held while the notification is built and posted under id 1 on
 * channel "Ramazon", and tapping it opens MainActivity.
 */
package com.altarex;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.PowerManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MyBroadcastReceiver extends BroadcastReceiver {

    /**
     * Must equal the names in Fragment3RamadanTimes, which writes the city index read here.
     */
    public static String sharedPref = "CITY";
    public static String city = "CITYName";
    SharedPreferences sp;

    String[] ramazon_day;
    String[] ramazon_date;
    String[] ramazon_hafta_kuni;
    String[] ramazon_sahar;
    String[] ramazon_iftor;
    String[] city_names;
    String[] time_delaySahar;
    String[] time_delayIftor;

    @Override
    public void onReceive(Context context, Intent intent) {
        // 0 means sahar; any other value, including the -1 default when the extra is missing, gets
        // the iftor title and message.
        int timeType = intent.getIntExtra("m", -1);

        // sp must be set before initialize, because changeTimeAccordingToCity reads the city index
        // from it.
        sp = context.getSharedPreferences(sharedPref, Context.MODE_PRIVATE);
        String message = initialize(context, timeType);

        Log.v("ADebugTag", "It work!");
        String contentTitle;

        if (timeType == 0) {
            contentTitle = "SAHARLIK VAQTI";
        } else {
            contentTitle = "IFTORLIK VAQTI";
        }

        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        Uri defaultSoundUri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.notification_sound);
        PowerManager.WakeLock wakeLock = pm
                .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "tag");
        // Acquired without a timeout and released right after notify, so the device is kept awake
        // only while the notification is built and posted.
        wakeLock.acquire();
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context);
        notificationBuilder.setContentTitle(contentTitle)
                .setContentText(message)
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.app_icon)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setLights(Color.RED, 3000, 3000)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setSound(defaultSoundUri)
                .setVibrate(new long[]{1000, 1000, 1000, 1000, 1000})
                .setChannelId("Ramazon")
                ;
        // BigTextStyle lets the two-line message expand instead of being cut to one line.
        notificationBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));

        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        Intent intentStart = new Intent(context, MainActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                intentStart, PendingIntent.FLAG_IMMUTABLE);
        notificationBuilder.setContentIntent(pendingIntent);

        // Fixed id 1, so each new notification replaces one still shown. When today is not in the
        // table the message is empty and the notification is posted with only its title.
        notificationManager.notify(1, notificationBuilder.build());
        wakeLock.release();
    }

    String initialize(Context context, int timeType) {
        ramazon_date = context.getResources().getStringArray(R.array.ramazon_date);
        ramazon_hafta_kuni = context.getResources().getStringArray(R.array.ramazon_hafta_kuni);
        ramazon_sahar = context.getResources().getStringArray(R.array.ramazon_sahar);
        ramazon_iftor = context.getResources().getStringArray(R.array.ramazon_iftor);
        time_delaySahar = context.getResources().getStringArray(R.array.time_delay_sahar);
        time_delayIftor = context.getResources().getStringArray(R.array.time_delay_iftor);
        city_names = context.getResources().getStringArray(R.array.city);
        ramazon_day = context.getResources().getStringArray(R.array.ramazon_day);


        return changeTimeAccordingToCity(timeType);
    }

    /**
     * Uses the saved city index (default 0) to pick the city name and minute offsets, then joins
     * today's shifted time, date string and fast-day number into a two-line message; returns an
     * empty string when giveTodaysPosition finds no row.
     */
    public String changeTimeAccordingToCity(int timeType) {


        int pos = sp.getInt(city, 0);
        String delaySahar = time_delaySahar[pos];
        String delayIftor = time_delayIftor[pos];

        int dSahar = Integer.parseInt(delaySahar);
        int dIftor = Integer.parseInt(delayIftor);

        String city_name = city_names[pos];
        String message = "";

        int todayPosition = giveTodaysPosition();

        if (todayPosition != -1) {
            if (timeType == 0) {
                //saharlik vaqti
                message = city_name + "da Saharlik vaqti " + changeTime(ramazon_sahar[todayPosition], dSahar) + "\n" + "Bugun " + ramazon_date[todayPosition] + ", Ro'zaning " + changeNum(ramazon_day[todayPosition]) + "- kuni";
            } else {
                //iftorlik vaqti
                message = city_name + "da Iftorlik vaqti " + changeTime(ramazon_iftor[todayPosition], dIftor) + "\n" + "Bugun " + ramazon_date[todayPosition] + ", Ro'zaning " + changeNum(ramazon_day[todayPosition]) + "- kuni";
            }
        }
        return message;
    }

    /**
     * Parses the trimmed number only to pick a branch: for 1, 2 or 3 it returns the bare digit,
     * and otherwise the original string with any surrounding whitespace; non-numeric input throws
     * NumberFormatException.
     */
    String changeNum(String s) {
        int num = Integer.parseInt(s.trim());
        if (num == 1)
            s = "1";
        else if (num == 2)
            s = "2";
        else if (num == 3)
            s = "3";

        return s;
    }

    /**
     * Truncates now to local midnight and returns the first index whose date string gives the same
     * instant, or -1 if none does; both sides are midnight in the default time zone, so exact
     * equality can hold.
     */
    int giveTodaysPosition() {
        int position = -1;
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());

        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        Date today = cal.getTime();


        for (int i = 0; i < ramazon_date.length; i++) {

            Date tempDate = findTodaysTimeTable(ramazon_date[i]);

            if (tempDate.compareTo(today) == 0) {
                position = i;
                break;
            }

        }
        return position;
    }


    /**
     * Parses day, month token and year into that day at local midnight; an unknown month token
     * maps to January through getMonthNumber, and fewer than three tokens throws.
     */
    public Date findTodaysTimeTable(String date) {
        String[] words = date.split("\\s+");

        int cDay = Integer.parseInt(words[0]);
        int cMonth = getMonthNumber(words[1]);
        int cYear = Integer.parseInt(words[2]);

        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, cYear);
        cal.set(Calendar.MONTH, cMonth);
        cal.set(Calendar.DAY_OF_MONTH, cDay);

        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        return cal.getTime();
    }

    /**
     * Case-sensitive match on these exact tokens; anything else yields 0.
     */
    private int getMonthNumber(String month) {
        int cal_month = 0;
        switch (month) {
            case "Jan":
                cal_month = 0;
                break;
            case "Feb":
                cal_month = 1;
                break;
            case "March":
                cal_month = 2;
                break;
            case "April":
                cal_month = 3;
                break;
            case "May":
                cal_month = 4;
                break;
            case "June":
                cal_month = 5;
                break;
            case "July":
                cal_month = 6;
                break;
            case "Aug":
                cal_month = 7;
                break;
            case "Sept":
                cal_month = 8;
                break;
            case "Oct":
                cal_month = 9;
                break;
            case "Nov":
                cal_month = 10;
                break;
            case "Dec":
                cal_month = 11;
                break;
        }
        return cal_month;
    }

    /**
     * Same shift as in the fragment: '18:50' plus 3 minutes gives '18:53', and the day is dropped,
     * so results wrap past midnight.
     */
    public String changeTime(String time, int dTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        Date date = null;

        try {
            date = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.MINUTE, dTime);
        String newTime = sdf.format(cal.getTime());

        return newTime;
    }

}
