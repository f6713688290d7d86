/*
 * Shows a RecyclerView list of ShortcutModel entries, each with the same intent icon and its
 * component activity name. A tap opens Shortcut_Creation_Activity, passing the model's shortcut
 * object, the action value and, on Lollipop and later, the icon bytes. The adapter keeps two
 * lists: the unfiltered source and the list currently displayed. Both start as the same list
 * object. getFilter rebuilds the displayed list, and onBindViewHolder, getItemCount and getItem
 * all read that displayed list.
 */
package teldevel.shortcutmaker.adapter;

import teldevel.shortcutmaker.R;
import teldevel.shortcutmaker.Utility.Custom_ImageHelper;
import teldevel.shortcutmaker.Utility.HelperResizer;
import teldevel.shortcutmaker.activity.Intent_Activity;
import teldevel.shortcutmaker.activity.Shortcut_Creation_Activity;
import teldevel.shortcutmaker.models.ShortcutModel;

import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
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

/*
 * Adapter listing intent shortcuts from ShortcutModel objects,
 * filterable by their labels.
 */
public class Intent_Adapter
        extends RecyclerView.Adapter<Intent_Adapter.ViewHolder>
        implements Filterable {

    /**
     * Unfiltered source list that every filter pass searches.
     */
    private ArrayList<ShortcutModel> list_originalsIcons;
    /**
     * Displayed list, replaced by publishResults; positions in the adapter index into it.
     */
    private ArrayList<ShortcutModel> list_shortcutObjects;
    private Intent_Activity mContext;
    /**
     * Sent as the EXTRA_ACTION extra and also decides how the creation activity is started.
     */
    String widgetAction = "EXTRA_ACTION";
    /**
     * A single timestamp on the adapter, shared by the click listeners of all rows.
     */
    private long mLastClickTime = 0;

    public Intent_Adapter(ArrayList<ShortcutModel> appsList, Intent_Activity mContext) {
        list_originalsIcons = appsList;
        list_shortcutObjects = appsList;
        this.mContext = mContext;

    }

    @Override
    public Intent_Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the card layout once per created holder; binding fills in the content.
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.lay_cardview_layout, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ShortcutModel obj_shortcut = list_shortcutObjects.get(position);

        holder.tv_Apk_Name.setText(
                obj_shortcut.getShortcutIntentComponentActivityName());
        holder.tv_Apk_Package_Name.setText(
                obj_shortcut.getShortcutIconPackage());
        holder.imageView.setImageResource(
                R.drawable.intent_icon);

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ignore repeated taps within half a second
                if (SystemClock.elapsedRealtime() - mLastClickTime < 500){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                // Reads the displayed list at tap time, using the position captured when this row
                // was bound.
                final ShortcutModel item = getItem(position);
                final Intent createShortCut = new Intent(mContext, Shortcut_Creation_Activity.class);
                createShortCut.putExtra("Shortcut",item.getShortcutObject());
                // Below API 21 no EXTRA_ICON extra is added.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    createShortCut.putExtra("EXTRA_ICON", Custom_ImageHelper.getIconByteArrayResource(
                            mContext,R.drawable.intent_icon));
                }
                createShortCut.putExtra("EXTRA_ACTION", widgetAction);
                // Only when the action equals the platform create-shortcut action is the activity
                // started for a result, with request code 105 returned to Intent_Activity. Any
                // other value starts it plainly.
                if(Intent.ACTION_CREATE_SHORTCUT.equals(widgetAction)) {
                    mContext.startActivityForResult(createShortCut, 105);
                } else {
                    mContext.startActivity(createShortCut);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return list_shortcutObjects.size();
    }

    /**
     * Indexes the displayed (filtered) list, so an index past its size throws
     * IndexOutOfBoundsException.
     */
    public ShortcutModel getItem(int i) {
        return list_shortcutObjects.get(i);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout cardView;
        public ImageView imageView, next;
        public TextView tv_Apk_Name;
        public TextView tv_Apk_Package_Name;

        public ViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.card_view);
            imageView = itemView.findViewById(R.id.imageview);
            tv_Apk_Name = itemView.findViewById(R.id.Apk_Name);
            tv_Apk_Package_Name = itemView.findViewById(R.id.Apk_Package_Name);
            next = itemView.findViewById(R.id.next);
            // The package-name view is always hidden, so the text set for it while binding is
            // never shown.
            tv_Apk_Package_Name.setVisibility(View.GONE);
            // Reads the screen dimensions before the size calls below, which pass fixed values to
            // HelperResizer.
            HelperResizer.getheightandwidth(mContext);
            HelperResizer.setHeight(mContext, cardView, 198);
            HelperResizer.setSize(next, 32, 54, true);
            HelperResizer.setSize(imageView, 116, 104, true);


        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults filterResults = new FilterResults();
                ArrayList<ShortcutModel> filteredArr = new ArrayList<>();

                // For a null or empty query, the source list object itself is returned, so the
                // displayed list becomes the original again.
                if (constraint == null || constraint.length() == 0 || constraint.toString().isEmpty()) {
                    // set the Original result to return
                    filterResults.count = list_originalsIcons.size();
                    filterResults.values = list_originalsIcons;
                } else {
                    // Lowercasing both query and label makes the match case-insensitive: the query
                    // "Cam" becomes "cam" and matches the label "My Camera".
                    constraint = constraint.toString().toLowerCase();
                    for (ShortcutModel g : list_originalsIcons) {
                        // Matching uses the name label, not the activity name shown in the row.
                        if (g.getShortcutNameLabel().toLowerCase().contains(constraint.toString()))
                            filteredArr.add(g);
                    }
                    filterResults.count = filteredArr.size();
                    filterResults.values = filteredArr;
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Swaps in the result list and redraws every row, since no finer change
                // notification is sent.
                list_shortcutObjects = (ArrayList<ShortcutModel>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }


}
