/*
 * A general icon-and-name RecyclerView adapter whose row layout is passed in. The type value
 * decides which views each holder looks up and how HelperResizer sizes them. Row taps go to a
 * CustomItemClickListener with the holder's current adapter position, and getItem reads the same
 * list, so the two line up. The filter matches the app name as a substring against
 * list_originalsIcons and swaps the result into list_objectIcons.
 */
package teldevel.shortcutmaker.adapter;

import teldevel.shortcutmaker.R;
import teldevel.shortcutmaker.Utility.HelperResizer;
import teldevel.shortcutmaker.models.ShortcutModel;

import android.content.Context;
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

public class Base_Item_Adapter extends RecyclerView.Adapter<Base_Item_Adapter.MyViewHolder> implements Filterable {

    public ArrayList<ShortcutModel> list_objectIcons = new ArrayList<>();
    public ArrayList<ShortcutModel> list_originalsIcons = new ArrayList<>();
    /**
     * Only the first constructor sets this, so the second constructor always leaves it at the type
     * 1 path.
     */
    private int type = 1;
    /**
     * Layout resource id that every row is inflated from; it must contain the ids that the chosen
     * type looks up.
     */
    private int layout;

    public CustomItemClickListener customItemClickListener;
    private Context context;

    public Base_Item_Adapter(Context mContext, int type, int layout, ArrayList list_objectIcons, CustomItemClickListener customItemClickListener) {
        this.type = type;
        this.context = mContext;
        this.list_objectIcons = list_objectIcons;
        // Both lists refer to the same object until a filter publishes a new one.
        this.list_originalsIcons = list_objectIcons;
        this.customItemClickListener = customItemClickListener;
        this.layout = layout;
    }

    public Base_Item_Adapter(Context context, int resource, ArrayList<ShortcutModel> list_objectIcons, CustomItemClickListener customItemClickListener) {
        this.context = context;
        this.list_objectIcons = list_objectIcons;
        this.list_originalsIcons = list_objectIcons;
        this.customItemClickListener = customItemClickListener;
        this.layout = resource;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating with the parent and attachToRoot false keeps the row's layout_* attributes,
        // while RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(layout, parent, false);

        final MyViewHolder myViewHolder = new MyViewHolder(view, parent.getContext());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so it stays right after items move; it can
                // be RecyclerView.NO_POSITION (-1) while the holder is being removed.
                customItemClickListener.onItemClick(v, myViewHolder.getAdapterPosition());
            }
        });
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int i) {
        ShortcutModel appdata = list_objectIcons.get(i);
        holder.appText.setText(appdata.getShortcutNameAppName());
        holder.imageIcon.setImageDrawable(appdata.getApp_Icon());
    }

    @Override
    public int getItemCount() {
        return list_objectIcons.size();
    }

    /**
     * Reads the current filtered list, so a position from the click listener maps to the row the
     * user saw.
     */
    public ShortcutModel getItem(int position) {
        return list_objectIcons.get(position);
    }

    @Override
    public Filter getFilter() {

        Filter filter = new Filter() {

            @Override
            public void publishResults(CharSequence constraint,
                                          FilterResults results) {
                // Reassigns the list that binding and counting read, then redraws every row.
                list_objectIcons = (ArrayList<ShortcutModel>) results.values;
                notifyDataSetChanged();
            }

            @Override
            public FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                ArrayList<ShortcutModel> filteredAppList = new ArrayList<>();

                // An empty or null query restores the original list object.
                if (constraint == null || constraint.length() == 0 || constraint.toString().isEmpty()) {
                    results.count = list_originalsIcons.size();
                    results.values = list_originalsIcons;
                } else {
                    constraint = constraint.toString()
                            .toLowerCase();
                    // Substring match ignoring case: "map" keeps both "Maps" and "Google Maps".
                    for (ShortcutModel shortcutItem : list_originalsIcons) {
                        if (shortcutItem.getShortcutNameAppName().toLowerCase().contains(constraint)) {
                            filteredAppList.add(shortcutItem);
                        }
                    }
                    results.count = filteredAppList.size();
                    results.values = filteredAppList;

                }
                return results;
            }
        };
        return filter;
    }


    /**
     * Interface for getting the click events back to the activity
     */
    public interface CustomItemClickListener {
        public void onItemClick(View v, int position);
    }


    /**
     * Inner, not static, so the constructor can read the adapter's type.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView appText;
        ImageView imageIcon;
        LinearLayout lay_Item;
        ImageView imgLine;

        MyViewHolder(View view, Context mContext) {
            super(view);
            // Type 1 only finds the two views, with no resizing; only types 1 to 5 set the appText
            // and imageIcon fields that onBindViewHolder writes to.
            if (type == 1) {
                appText = view.findViewById(R.id.app_name);
                imageIcon = view.findViewById(R.id.app_icon);
            } else if (type == 2) {
                this.lay_Item = view.findViewById(R.id.lay_Item);
                appText = view.findViewById(R.id.app_name);
                imageIcon = view.findViewById(R.id.app_icon);
                this.imgLine = view.findViewById(R.id.imgLine);
                HelperResizer.getheightandwidth(mContext);
                HelperResizer.setHeight(mContext, this.imgLine, 10);
                HelperResizer.setSize(imageIcon, 82, 68, true);
            } else if (type == 3) {
                this.lay_Item = view.findViewById(R.id.lay_Item);
                appText = view.findViewById(R.id.app_name);
                imageIcon = view.findViewById(R.id.app_icon);
                imgLine = view.findViewById(R.id.app_line);
                HelperResizer.getheightandwidth(mContext);
                HelperResizer.setSize(lay_Item, 250, 230, true);
                HelperResizer.setSize(imgLine, 10, 220, true);
                HelperResizer.setSize(imageIcon, 220, 220, true);
            } else if (type == 4) {
                this.lay_Item = view.findViewById(R.id.lay_Item);
                appText = view.findViewById(R.id.app_name);
                imageIcon = view.findViewById(R.id.app_icon);
                imgLine = view.findViewById(R.id.app_line);
                imgLine.setVisibility(View.GONE);
                HelperResizer.getheightandwidth(mContext);
                HelperResizer.setSize(imageIcon, 104, 95, true);
                HelperResizer.setMargin(lay_Item, 55, 55, 55, 55);
                imageIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else if (type == 5) {
                this.lay_Item = view.findViewById(R.id.lay_Item);
                appText = view.findViewById(R.id.app_name);
                imageIcon = view.findViewById(R.id.app_icon);
                this.imgLine = view.findViewById(R.id.imgLine);
                HelperResizer.getheightandwidth(mContext);
                HelperResizer.setHeight(mContext, this.imgLine, 10);
                HelperResizer.setSize(imageIcon, 153, 153, true);
            }
        }
    }
}
