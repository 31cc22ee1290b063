/*
 * Shows other apps in a three-column grid, built from a JSON list that is downloaded at most once
 * per calendar day and otherwise read from SharedPref. onCreate wires the views and starts
 * ReadJSONData. Its background step either fetches AdHelper.OTHER_APPS_URL, storing the "ads"
 * array under "ad" and today's date under "last_update_date", or it parses the stored copy.
 * getAdListFromJSON turns the array into AdMenu items, and onPostExecute hides the progress bar
 * and hands the list to AdapterAd. Download and parse failures yield an empty list, so the grid
 * simply shows nothing.
 */
package com.altarex;

import adapter.AdapterAd;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import model.AdMenu;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.AdHelper;
import utils.SharedPref;

public class OthersAppActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private ProgressBar progressBar;
    private RecyclerView adListView;
    private AdapterAd adapterAd;
    private SharedPref sharedPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fr_activity_others_app);
        toolbar = findViewById(R.id.toolbar);
        progressBar= findViewById(R.id.progress_bar);
        adListView = findViewById(R.id.other_apps);
        adListView.setLayoutManager(new GridLayoutManager(this, 3));

        toolbar.setNavigationOnClickListener(v -> {
            onBackPressed();
        });
        sharedPref = new SharedPref(this);

        // AsyncTask runs doInBackground off the main thread and onPostExecute back on it, so the
        // network read never blocks the UI.
        new ReadJSONData().execute();
    }

    /**
     * Throws JSONException if the text is not an array or an element is not an object. optString
     * gives "" for a missing field, so an incomplete entry still becomes an AdMenu. The
     * constructor order is name, link, image.
     */
    private ArrayList<AdMenu> getAdListFromJSON(String json) throws JSONException {
        JSONArray jArray = new JSONArray(json);
        ArrayList<AdMenu> adMenuArrayList = new ArrayList<>();
        for (int i=0; i < jArray.length(); i++) {
            JSONObject oneObject = jArray.getJSONObject(i);
            String name = oneObject.optString("app_name");
            String image = oneObject.optString("image_url");
            String link = oneObject.optString("app_link");
            adMenuArrayList.add(new AdMenu(name, link, image));
        }

        return adMenuArrayList;
    }

    protected class ReadJSONData extends AsyncTask<Void, Void, ArrayList<AdMenu>> {
        @Override
        protected ArrayList<AdMenu> doInBackground(Void... voids) {
            BufferedReader in = null;
            // The date is kept as eight digits (year, month, day) and compared as text. Any change
            // of day triggers a new download on the next visit, even a change backwards.
            String lastSavedDate = sharedPref.read("last_update_date");
            // Download at most once per day; otherwise use the cached list
            boolean shouldDownload = lastSavedDate == null || lastSavedDate.isEmpty() || !getCurrentDate().equals(lastSavedDate);
            Log.d("Farman", "Going to decide");
            // With no active network, or with a download already made today, the cached copy is
            // used instead.
            if (isNetworkAvailable() && shouldDownload) {
                Log.d("Farman", "Going to download others app list");
                try {
                    URL url = new URL(AdHelper.OTHER_APPS_URL);
                    URLConnection connection = url.openConnection();
                    in = new BufferedReader(new InputStreamReader(
                            connection.getInputStream()));

                    StringBuffer sb = new StringBuffer();
                    String line = "";
                    // readLine drops the line breaks. Joining the lines without separators is
                    // harmless for valid JSON, where breaks only appear as whitespace between
                    // tokens.
                    while ((line = in.readLine()) != null) {
                        sb.append(line);
                    }

                    JSONObject object = new JSONObject(sb.toString());
                    // optJSONArray gives null when "ads" is missing or is not an array. The
                    // toString call that follows then throws, and the catch returns an empty list
                    // before anything is written to SharedPref.
                    JSONArray jArray = object.optJSONArray("ads");
                    sharedPref.write("ad", jArray.toString());
                    // The date is written after the list, so a day is only marked as done once its
                    // list has been stored.
                    sharedPref.write("last_update_date", getCurrentDate());
                    return getAdListFromJSON(jArray.toString());

                } catch (Exception e) {
                    Log.e("App", "yourDataTask", e);
                    // The cached list is not used as a fallback here, and nothing was saved, so
                    // the next visit tries the download again.
                    return getEmptyList();
                } finally {
                    // Runs on both the success path and the failure path, so the connection's
                    // reader is closed either way.
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                String adList = sharedPref.read("ad");
                // No cache exists before the first successful download, for example on a first
                // visit made offline.
                if (adList != null) {
                    try {
                        return getAdListFromJSON(adList);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return getEmptyList();
                    }
                } else {
                    return getEmptyList();
                }
            }

        }

        @Override
        protected void onPostExecute(ArrayList<AdMenu> adMenuArrayList) {
            super.onPostExecute(adMenuArrayList);
            // The progress bar is hidden and the grid shown even for an empty list.
            progressBar.setVisibility(View.GONE);
            adListView.setVisibility(View.VISIBLE);
            Log.d("Farman", "Success: " + adMenuArrayList);
            try {
                adapterAd = new AdapterAd(OthersAppActivity.this, adMenuArrayList);
                adListView.setAdapter(adapterAd);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Any non-null active network counts as available. The connection state is not checked, so
        // the download can still fail and land in the catch.
        return activeNetworkInfo != null;
    }

    private String getCurrentDate() {
        // The formatter uses the device's default time zone, so the day rolls over at local
        // midnight.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        return simpleDateFormat.format(new Date());
    }


    private ArrayList<AdMenu> getEmptyList() {
        return new ArrayList<>();
    }
}
