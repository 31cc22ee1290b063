/*
 * Shows a Ramadan timetable for the chosen city and sets a wake-up alarm for each sahar and iftor
 * time. Base times and dates come from string-array resources. A city index saved in shared
 * preferences picks per-city minute offsets, which changeTime adds to every base time. Both
 * changeTimeAccordingToCity (first load) and changeCity (dialog pick) rebuild the list rows,
 * cancel request codes 0 to 59, and then set sahar alarms on codes 0 to 29 and iftor alarms on 30
 * to 59 through convertTimeForAlarm and resetAlarm. A nested fragment only inflates a prayer-time
 * layout.
 */
package com.altarex;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.SensorListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import obsatix.Constant;
import obsatix.MyAdaptor;

public class Fragment3RamadanTimes extends Fragment {

	ListView listView;
	List<RamazonTimeRowItem> rowItems;

	String[] ramazon_day;
	String[] ramazon_date;
	String[] ramazon_hafta_kuni;
	String[] ramazon_sahar;
	String[] ramazon_iftor;
	/**
	 * Indexed by the saved city position; time_delaySahar and time_delayIftor must list cities in
	 * the same order, because the same index reads all three.
	 */
	String[] city_names;
	/**
	 * Per-city minute offsets stored as integer strings; Integer.parseInt turns them into the
	 * signed minutes passed to changeTime.
	 */
	String[] time_delaySahar;
	String[] time_delayIftor;


	Button bt_city;

	RamazonTimeCustomAdapter adapter;
	MyAdaptor adaptor;
	ListView mylistview;
	List<RamazonTimeRowItem> rowItems_link;
	private ArrayList<Constant> arraylist;
	SharedPreferences sp;
	SharedPreferences.Editor editor_pref;

	/**
	 * Preference file and key that hold the city index; MyBroadcastReceiver reads the same two
	 * names, so renaming one side alone breaks the lookup.
	 */
	public static String sharedPref = "CITY";
	public static String city = "CITYName";
	/**
	 * Display strings from R.array.months_uz, read by row index, so this array needs at least as
	 * many entries as ramazon_date.
	 */
	String[] ramazon_dateDisplay;
	/**
	 * Every resource array, the preferences and the button must be loaded before
	 * changeTimeAccordingToCity runs at the end, because it reads all of them.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.ramadan_times, container, false);

		listView = view.findViewById(R.id.listView123);
		bt_city = view.findViewById(R.id.buttonCity);

		sp = getActivity().getSharedPreferences(sharedPref, Context.MODE_PRIVATE);
		editor_pref = sp.edit();
		
		time_delaySahar = getActivity().getResources().getStringArray(R.array.time_delay_sahar);
		time_delayIftor = getActivity().getResources().getStringArray(R.array.time_delay_iftor);
		ramazon_dateDisplay = getActivity().getResources().getStringArray(R.array.months_uz);
		bt_city.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDialogCity();
			}
		});
		
		// Starts empty here; changeTimeAccordingToCity appends without clearing, so it relies on
		// this fresh list.
		rowItems = new ArrayList<RamazonTimeRowItem>();
		
		
		city_names = getActivity().getResources().getStringArray(R.array.city);
		ramazon_date = getResources().getStringArray(R.array.ramazon_date);
		ramazon_day = getResources().getStringArray(R.array.ramazon_day);
		ramazon_hafta_kuni = getResources().getStringArray(R.array.ramazon_hafta_kuni);
		ramazon_sahar = getResources().getStringArray(R.array.ramazon_sahar);
		ramazon_iftor = getResources().getStringArray(R.array.ramazon_iftor);

		mylistview = view.findViewById(R.id.list);
        changeTimeAccordingToCity();
		return view;
	}
	public void changeTimeAccordingToCity(){

		
		// Falls back to index 0 when no city has been saved yet.
		int pos = sp.getInt(city, 0);
		
		String city_name = city_names[pos];
		bt_city.setText(city_name);
		String delaySahar = time_delaySahar[pos];
		String delayIftor = time_delayIftor[pos];
		int dSahar = Integer.parseInt(delaySahar);
		int dIftor = Integer.parseInt(delayIftor);
		
		// Each parallel array is read at index i, so all of them need at least ramazon_date.length
		// entries.
		for (int i = 0; i < ramazon_date.length; i++) {

			rowItems.add(new RamazonTimeRowItem(ramazon_dateDisplay[i], ramazon_hafta_kuni[i],changeTime(ramazon_sahar[i],dSahar),changeTime(ramazon_iftor[i],dIftor), ramazon_day[i]));
		}
		adapter = new RamazonTimeCustomAdapter(getActivity(), rowItems, this);
		mylistview.setAdapter(adapter);

						//30 sahar, 30 iftor

			for (int x = 0; x < 60; x++) {
				// Cancels every request code that resetAlarm can use (0 to 59), so no alarm from
				// an earlier schedule survives the reschedule.
				removeOldAlarm(x);
			}

			// The fixed count of 30 requires the time and date arrays to hold at least 30 entries;
			// sahar uses request code x and iftor 30 + x, so day 4 (x = 3) uses codes 3 and 33.
			for (int x = 0; x < 30; x++) {
				long saharTime = convertTimeForAlarm(changeTime(ramazon_sahar[x],dSahar), ramazon_date[x]);
				resetAlarm(0, saharTime, x);
				long iftorTime = convertTimeForAlarm(changeTime(ramazon_iftor[x],dIftor), ramazon_date[x]);
				resetAlarm(1, iftorTime, (30 + x));
			}

	}
	/**
	 * commit writes synchronously, so a broadcast handled afterwards already reads the new city;
	 * the method then repeats the rebuild-and-reschedule steps of changeTimeAccordingToCity.
	 */
	public void changeCity(int pos){
					editor_pref.putInt(city, pos);
					editor_pref.commit();
					
					String delaySahar = time_delaySahar[pos];
					String delayIftor = time_delayIftor[pos];
					int dSahar = Integer.parseInt(delaySahar);
					int dIftor = Integer.parseInt(delayIftor);
					
					String city_name = city_names[pos];
					bt_city.setText(city_name);
					// Cleared first because the rows of the previous city are still in the list.
					rowItems.clear();
					for (int i = 0; i < ramazon_date.length; i++) {

						rowItems.add(new RamazonTimeRowItem(ramazon_dateDisplay[i], ramazon_hafta_kuni[i],changeTime(ramazon_sahar[i],dSahar),changeTime(ramazon_iftor[i],dIftor), ramazon_day[i]));
					}
					adapter = new RamazonTimeCustomAdapter(getActivity(), rowItems, this);
					mylistview.setAdapter(adapter);

					//30 sahar, 30 iftor

					for (int x = 0; x < 60; x++) {
						removeOldAlarm(x);
					}

					for (int x = 0; x < 30; x++) {
						long saharTime = convertTimeForAlarm(changeTime(ramazon_sahar[x],dSahar), ramazon_date[x]);
						resetAlarm(0, saharTime, x);
						long iftorTime = convertTimeForAlarm(changeTime(ramazon_iftor[x],dIftor), ramazon_date[x]);
						resetAlarm(1, iftorTime, (30 + x));
					}
	
	}
	/**
	 * Builds the same intent as resetAlarm except for the extra; PendingIntent matching ignores
	 * extras, so the same request code finds that alarm, which is cancelled in AlarmManager and
	 * then as a PendingIntent.
	 */
	void removeOldAlarm(int i) {
		AlarmManager alarmManager = (AlarmManager) getActivity()
				.getSystemService(Context.ALARM_SERVICE);

		Intent intent = new Intent(getActivity(), MyBroadcastReceiver.class);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity(),
				i, intent, PendingIntent.FLAG_MUTABLE);
		alarmManager.cancel(pendingIntent);
		pendingIntent.cancel();
	}
	
	/**
	 * Parses HH:mm, shifts the time by dTime minutes and formats it back as HH:mm. The day is
	 * dropped, so results wrap past midnight: '04:30' with -5 gives '04:25', and '00:03' with -5
	 * gives '23:58'.
	 */
	public String changeTime(String time, int dTime){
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

	/**
	 * m is stored as extra "m", which MyBroadcastReceiver reads for the title (0 sahar, otherwise
	 * iftor); i is the request code. The alarm is moved earlier by MainActivity.DeductTime
	 * milliseconds, and a time already past after that is not set, so opening the screen mid-month
	 * schedules only the remaining slots.
	 */
	public void resetAlarm(int m, long alarmTime, int i) {

		AlarmManager alarmManager = (AlarmManager) getActivity()
				.getSystemService(Context.ALARM_SERVICE);

		Intent intent = new Intent(getActivity(), MyBroadcastReceiver.class);
		intent.putExtra("m", m);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity(),
				i, intent, PendingIntent.FLAG_MUTABLE);

		long currentTime = System.currentTimeMillis();

		alarmTime = alarmTime - MainActivity.DeductTime;
		
		if (alarmTime > currentTime) {
			alarmManager.set(AlarmManager.RTC_WAKEUP, alarmTime, pendingIntent);
		}

	}

	/**
	 * Expects day, month token and year separated by whitespace, and returns that day at midnight
	 * in the default time zone; a month token that getMonthNumber does not know becomes January.
	 */
	public Calendar ChangeCal(String date) {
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

		

		return cal;
	}
	


	/**
	 * Exact, case-sensitive match on these abbreviations and full names; anything else returns 0.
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
	 * Takes only hour and minute from the parsed HH:mm value, whose own date is discarded, and
	 * puts them on the day from ChangeCal with seconds and milliseconds zeroed; returns epoch
	 * milliseconds for AlarmManager.
	 */
	public long convertTimeForAlarm(String time, String date) {

		Calendar dayCal = ChangeCal(date);

		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

		Date parsedTime = null;

		try {
			parsedTime = sdf.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		Calendar cal = Calendar.getInstance();
		cal.setTime(parsedTime);
		int h = cal.get(Calendar.HOUR_OF_DAY);
		int m = cal.get(Calendar.MINUTE);

		Calendar calAlarm = Calendar.getInstance();

		calAlarm.set(Calendar.YEAR, dayCal.get(Calendar.YEAR));
		calAlarm.set(Calendar.MONTH, dayCal.get(Calendar.MONTH));
		calAlarm.set(Calendar.DAY_OF_MONTH, dayCal.get(Calendar.DAY_OF_MONTH));
		calAlarm.set(Calendar.HOUR_OF_DAY, h);
		calAlarm.set(Calendar.MINUTE, m);
		calAlarm.set(Calendar.SECOND, 0);
		calAlarm.set(Calendar.MILLISECOND, 0);

		return calAlarm.getTimeInMillis();
	}
	


	private static boolean isTrackingOrientation = false;

	private static SensorListener orientationListener;

	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.main, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	/**
	 * List positions come from R.array.city, the same array as city_names, so the tapped index
	 * which is passed straight to changeCity as the city index.
	 */
	public void showDialogCity() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(
				getActivity());
		builder.setTitle("Sizning shahar: ");
		String[] cities = getActivity().getResources().getStringArray(R.array.city);
		final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
				getActivity(), android.R.layout.select_dialog_singlechoice);
		for ( int i=0; i<cities.length; i++){
			arrayAdapter.add(cities[i]);
		}
		builder.setNegativeButton("cancel",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int whichButton) {
						dialog.dismiss();
					}
				});
		builder.setAdapter(arrayAdapter,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						String selectedCity = arrayAdapter.getItem(which);
						changeCity(which);
                        Toast.makeText(
                                getActivity(),
                                getResources().getString(R.string.sizning_shahar)
                                        + " " + selectedCity, Toast.LENGTH_SHORT)
                                .show();
					}
				});
		builder.show();

	}

	private void restart(){
		getActivity().finish();
	}
	
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().setTitle(getString(R.string.title_section3));
    }

    /**
     * Nested fragment that inflates the prayer-time layout and adds the main options menu.
     */
    public static class Fragment2PrayerTimes extends Fragment {
    	private ArrayList<HashMap<String, String>> timetable = new ArrayList<HashMap<String, String>>(
    			7);

    	private static boolean isTrackingOrientation = false;
    	private static SensorListener orientationListener;

    	private SimpleAdapter timetableView;

    	View view;

    	@Override
    	public View onCreateView(LayoutInflater inflater, ViewGroup container,
    			Bundle savedInstanceState) {

    		view = inflater.inflate(R.layout.prayer_time_fragment, container,
    				false);
    		return view;
    	}

    	@Override
    	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    		inflater.inflate(R.menu.main, menu);
    		super.onCreateOptionsMenu(menu, inflater);
    	}

    	/**
    	 * The flag is static, so across all instances registration succeeds at most once per
    	 * process; it stays false when registerListener returns false, so a later call tries
    	 * again.
    	 */
    	private void startTrackingOrientation() {
    		if (!isTrackingOrientation) {
    			SensorManager sensorManager = (SensorManager) getActivity()
    					.getSystemService(getActivity().SENSOR_SERVICE);
    			isTrackingOrientation = sensorManager.registerListener(
    					orientationListener, SensorManager.SENSOR_ORIENTATION);
    		}
    	}

    	public void updateTodaysTimetableAndNotification() {
    	}
    } // Fragment2PrayerTimes

}
