/*
 * Lists alarm times and marks one of them as chosen, with the choice stored in Pref as a
 * millisecond value. A row shows its check only when its time in millis equals the stored deduct
 * time. Tapping a row saves that row's millis, redraws the whole list and then notifies the
 * listener. Because only one value is stored, one row is checked at a time unless two entries
 * share the same millis.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import callback.RecyclerViewListener;

import com.altarex.R;

import java.util.ArrayList;

import model.AlarmModel;

import obsatix.Pref;

public class MyAlarmAdapter extends RecyclerView.Adapter<MyAlarmAdapter.ItemViewHolder> {

    private ArrayList<AlarmModel> alarmModels = new ArrayList<>();
    private Context context;
    private Pref pref;
    private RecyclerViewListener recyclerViewListener;

    public MyAlarmAdapter(ArrayList<AlarmModel> alarmModels, Context context, RecyclerViewListener recyclerViewListener) {
        this.alarmModels = alarmModels;
        this.context = context;
        this.pref = new Pref(context);
        this.recyclerViewListener = recyclerViewListener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_alarm, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {

        AlarmModel alarmModel = alarmModels.get(position);

        holder.appCompatTextView.setText(alarmModel.getTime());

        if (pref.getDeductTime() == alarmModel.getTimeInMillis()) {
            holder.checkedImageView.setVisibility(View.VISIBLE);
        } else {
            holder.checkedImageView.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is taken at tap time through getAdapterPosition, so the saved
                // millis belong to the row shown now, even if the list changed since binding.
                pref.saveDeductTime(alarmModels.get(holder.getAdapterPosition()).getTimeInMillis());
                // The whole list is redrawn because the previously checked row, wherever it is,
                // must hide its check. Rebinding compares every row against the newly saved value.
                notifyDataSetChanged();
                recyclerViewListener.onClick();
            }
        });
    }

    @Override
    public int getItemCount() {
        return alarmModels.size();
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        protected AppCompatTextView appCompatTextView;
        protected AppCompatImageView checkedImageView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            this.appCompatTextView = itemView.findViewById(R.id.time);
            this.checkedImageView = itemView.findViewById(R.id.checked);
        }
    }

}
