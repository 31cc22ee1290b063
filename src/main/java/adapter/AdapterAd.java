/*
 * Shows a list of app promotions, each with an image and a title, and offers to open an app's link
 * when its image is tapped. onBindViewHolder fills each row from an AdMenu entry and attaches a
 * click listener. A tap calls showAlert, which asks for confirmation, and its Yes button calls
 * openLink to fire a view intent. The list passed to the constructor is held as given and read on
 * every bind and click.
 */
package adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.altarex.R;

import java.util.ArrayList;
import java.util.List;

import model.AdMenu;

public class AdapterAd extends RecyclerView.Adapter<AdapterAd.ListViewHolder> {
    List<AdMenu> fullArrayList = new ArrayList<>();
    private Context _context;
    private Activity activity;

    public AdapterAd(Activity activity, List<AdMenu> fullArrayList) {
        // The base context is used for image loading and for starting the link activity. The
        // activity is kept for building the dialog, which needs an activity window to show.
        _context = activity.getBaseContext();
        this.fullArrayList = fullArrayList;
        this.activity = activity;
    }

    @Override
    public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.adapter_ad, parent, false);
        return new ListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ListViewHolder holder, int position) {

        AdMenu adMenu = fullArrayList.get(position);

        // A non-empty image URL takes priority. Only when the URL is null or empty does the row
        // fall back to the local drawable resource from getAppIcon.
        if (!TextUtils.isEmpty(adMenu.getImageURL())) {
            Glide.with(_context).load(adMenu.getImageURL()).centerCrop().into(holder.appImage);
        } else {
            holder.appImage.setImageResource(adMenu.getAppIcon());
        }

        holder.appTitle.setText(adMenu.getTitle());

        holder.appImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, not captured at bind time. Rows that
                // moved since binding still open the link of the item they show now.
                showAlert(fullArrayList.get(holder.getAdapterPosition()).getAppLink());
            }
        });
    }

    private void showAlert(String link) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("Do you want to get this app in Google play?");
        builder.setCancelable(true);
        builder.setPositiveButton(
                "Yes", (dialog, id) -> {
                    dialog.cancel();
                    openLink(link);
                });

        builder.setNegativeButton(
                "No", (dialog, id) -> dialog.cancel());

        AlertDialog alert = builder.create();
        alert.show();
    }

    private void openLink(String link) {
        // Uri.parse does not check the link; a link no app can handle is dropped when the activity
        // fails to start.
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // The context here is not an activity, and starting an activity from a non-activity
        // context requires the new-task flag.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            _context.startActivity(i);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return this.fullArrayList.size();
    }

    protected class ListViewHolder extends RecyclerView.ViewHolder {
        public ImageView appImage;
        public TextView appTitle;

        ListViewHolder(View itemView) {
            super(itemView);
            appImage = itemView.findViewById(R.id.app_image);
            appTitle = itemView.findViewById(R.id.app_title);
        }
    }
}
