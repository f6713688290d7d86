/*
 * Lists app shortcuts as cards in a RecyclerView and opens Shortcut_Creation_Activity when a card
 * is tapped. The tapped model's shortcut object and icon bytes go into the Intent as extras. The
 * launch path depends on widgetAction: if it equals Intent.ACTION_CREATE_SHORTCUT, the context is
 * cast to an Activity and started for a result; otherwise the screen opens in a new task. A
 * case-insensitive prefix filter on the label builds a new list from copy_List and swaps it into
 * list.
 */
package teldevel.shortcutmaker.adapter;

import teldevel.shortcutmaker.R;
import teldevel.shortcutmaker.Utility.Custom_ImageHelper;
import teldevel.shortcutmaker.Utility.HelperResizer;
import teldevel.shortcutmaker.activity.Shortcut_Creation_Activity;
import teldevel.shortcutmaker.models.ShortcutModel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class Apps_Adapter extends RecyclerView.Adapter<Apps_Adapter.UserViewHolder> implements Filterable {

    /**
     * Sent as the "EXTRA_ACTION" extra and compared with ACTION_CREATE_SHORTCUT to choose how the
     * next screen is started.
     */
    String widgetAction = "EXTRA_ACTION";
    public Context mContext;
    private List<ShortcutModel> list;
    /**
     * The unfiltered list that each query searches; the constructor points it at the same object
     * as list.
     */
    private List<ShortcutModel> copy_List;
    private Filter fRecords;
    /**
     * One timestamp shared by all cards, so the half-second guard also blocks quick taps on two
     * different rows.
     */
    private long mLastClickTime = 0;

    public Apps_Adapter(ArrayList<ShortcutModel> list, Context context) {
        this.list = list;
        this.copy_List = list;
        mContext = context;

    }

    @Override
    public Filter getFilter() {
        if (fRecords == null)
            fRecords = new RecordFilter1();
        return fRecords;
    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the layout_* attributes on the card's root element are not applied.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.lay_cardview_layout, null);
        UserViewHolder viewHolder = new UserViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(UserViewHolder userViewHolder, final int i) {
        final ShortcutModel model = list.get(i);
        userViewHolder.tvAppName.setText(model.getShortcutNameLabel());
        userViewHolder.tvAppPackage.setText(model.getShortcutIntentComponentActivity().toLowerCase());
        userViewHolder.imageView.setImageDrawable(model.getApp_Icon());
        userViewHolder.cardView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Ignore repeated taps within half a second
                if (SystemClock.elapsedRealtime() - mLastClickTime < 500) {
                    return;
                } else {
                    // The time is stored only when a tap is accepted; taps at 1000, 1300 and 1600
                    // ms run the first, ignore the second (300 ms) and run the third (600 ms after
                    // the last accepted tap).
                    mLastClickTime = SystemClock.elapsedRealtime();
                }
                // Uses the position captured at bind time and reads it from the current, possibly
                // filtered, list.
                ShortcutModel shortcutObject = getItem(i);
                Intent mIntent = new Intent(mContext, Shortcut_Creation_Activity.class);
                mIntent.putExtra("Shortcut", shortcutObject.getShortcutObject());
                mIntent.putExtra("EXTRA_ICON", Custom_ImageHelper.getIconByteArray(shortcutObject.getApp_Icon()));
                mIntent.putExtra("EXTRA_ACTION", widgetAction);
                mIntent.putExtra("Title", "Apps");
                // The result path needs mContext to be an Activity, and the result comes back with
                // request code 105.
                if (Intent.ACTION_CREATE_SHORTCUT.equals(widgetAction)) {
                    ((Activity) mContext).startActivityForResult(mIntent, 105);
                } else {
                    // Starting an activity from a context that is not an Activity requires
                    // FLAG_ACTIVITY_NEW_TASK.
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(mIntent);
                }
            }
        });
    }

    private ShortcutModel getItem(int i) {
        return list.get(i);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Inner, not static, so the constructor can reach the adapter's mContext for sizing.
     */
    public class UserViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout cardView;
        public ImageView imageView;
        public ImageView next;
        public TextView tvAppName, tvAppPackage;

        public UserViewHolder(final View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.card_view);
            imageView = itemView.findViewById(R.id.imageview);
            tvAppName = itemView.findViewById(R.id.Apk_Name);
            tvAppPackage = itemView.findViewById(R.id.Apk_Package_Name);
            next = itemView.findViewById(R.id.next);
            HelperResizer.getheightandwidth(mContext);
            HelperResizer.setHeight(mContext, cardView, 198);
            HelperResizer.setSize(next, 32, 54, true);
            HelperResizer.setSize(imageView, 116, 104, true);
        }
    }

    /***
     * Class for the Filter
     ***/
    private class RecordFilter1 extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            ArrayList<ShortcutModel> filt = new ArrayList<ShortcutModel>();
            if (Apps_Adapter.this.list != null) {
                // An empty query publishes copy_List itself, which restores the full list.
                if (constraint == null || TextUtils.isEmpty(constraint.toString())) {
                    results.count = Apps_Adapter.this.copy_List.size();
                    results.values = Apps_Adapter.this.copy_List;
                } else {
                    if (Apps_Adapter.this.copy_List != null && Apps_Adapter.this.copy_List.size() > 0) {
                        for (ShortcutModel model : Apps_Adapter.this.copy_List) {
                            String whereString = constraint.toString().toLowerCase();
                            // Prefix match ignoring case: "ca" keeps "Calculator" and "Camera" but
                            // not "Google Camera".
                            if (model.getShortcutNameLabel().toLowerCase().startsWith(whereString)) {
                                filt.add(model);
                            }
                        }
                    }
                    results.values = filt;
                }
            }
            return results;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence contraint, FilterResults results) {
            // Replaces the list that onBindViewHolder and getItemCount read, then rebinds every
            // row.
            Apps_Adapter.this.list = (ArrayList<ShortcutModel>) results.values;
            Apps_Adapter.this.notifyDataSetChanged();
        }

    }
}
