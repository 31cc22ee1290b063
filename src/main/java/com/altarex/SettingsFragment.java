/*
 * Lists four fixed durations in a divided vertical RecyclerView through MyAlarmAdapter.
 * onCreateView only inflates the layout and keeps the RecyclerView. onActivityCreated sets the
 * title and builds the list, and it passes a click callback that calls changeTimeAccordingToCity
 * on the host activity.
 */
package com.altarex;

import adapter.MyAlarmAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import callback.RecyclerViewListener;

import java.util.ArrayList;

import model.AlarmModel;

public class SettingsFragment extends Fragment {

    private RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);

        recyclerView = view.findViewById(R.id.reccyclerview);

        return view;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getActivity().setTitle(getString(R.string.title_settings));

        ArrayList<AlarmModel> alarmModels = new ArrayList<>();
        // Each duration is stored in milliseconds; for example, 15 × 60 × 1000 = 900000. The final
        // 1000L makes the product a long.
        alarmModels.add(new AlarmModel("15 min", 15 * 60 * 1000L));
        alarmModels.add(new AlarmModel("30 min", 30 * 60 * 1000L));
        alarmModels.add(new AlarmModel("45 min", 45 * 60 * 1000L));
        alarmModels.add(new AlarmModel("60 min", 60 * 60 * 1000L));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(dividerItemDecoration);
        // The callback casts getActivity() to MainActivity, so this fragment must be hosted by
        // MainActivity or a click throws ClassCastException.
        MyAlarmAdapter adapter = new MyAlarmAdapter(alarmModels, getActivity(), new RecyclerViewListener() {
            @Override
            public void onClick() {
                ((MainActivity) getActivity()).changeTimeAccordingToCity();
            }
        });
        recyclerView.setAdapter(adapter);
    }

}
