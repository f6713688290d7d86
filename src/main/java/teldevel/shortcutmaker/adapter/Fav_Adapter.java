/*
 * Shows saved favourite shortcuts in a RecyclerView, with taps and long presses sent to two
 * separate listeners along with the holder's current adapter position. Each row shows the label, a
 * second line that depends on the shortcut's feature name, the lowercased activity component and
 * an icon decoded from the stored byte array. The list is held by reference with no filtering, so
 * getItem and the listener positions index the same list.
 */
package teldevel.shortcutmaker.adapter;

import teldevel.shortcutmaker.R;
import teldevel.shortcutmaker.Utility.Custom_ImageHelper;
import teldevel.shortcutmaker.Utility.HelperResizer;
import teldevel.shortcutmaker.models.ShortcutModel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class Fav_Adapter extends RecyclerView.Adapter<Fav_Adapter.MyViewHolder> {

    public CustomItemClickListener listener;
    public CustomItemLongClickListener longListener;

    /**
     * Held by reference; there is no filter here, so it is the only list the rows are bound to.
     */
    private ArrayList<ShortcutModel> shortcutObjects;
    private Context context;

    public Fav_Adapter(Context context, ArrayList<ShortcutModel> list_objectIcons, CustomItemClickListener listener, CustomItemLongClickListener longListener) {
        this.shortcutObjects = list_objectIcons;
        this.listener = listener;
        this.longListener = longListener;
        this.context = context;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_fav_item, parent, false);
        final MyViewHolder myViewHolder = new MyViewHolder(view, parent.getContext());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens and can be RecyclerView.NO_POSITION
                // (-1) while the holder is being removed.
                listener.onItemClick(v, myViewHolder.getAdapterPosition());
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                longListener.onItemLongClick(v, myViewHolder.getAdapterPosition());
                // Returning true consumes the long press, so lifting the finger does not also
                // run the tap.
                return true;
            }
        });
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int i) {
        ShortcutModel shortcutObject = shortcutObjects.get(i);
        String appNamestr = shortcutObject.getShortcutNameLabel();
        // A label of a single no-break space marks a hidden name, so a string resource is shown in
        // its place.
        if (appNamestr.equals("\u00a0")) {
            appNamestr = context.getResources().getString(R.string.rename_shortcut_hidden);
        }
        holder.appText.setText(appNamestr);
        // Shortcuts whose feature is "Apps" or "Activities" show their app name; any other feature
        // shows the feature name itself.
        if (shortcutObject.getShortcutFeatureName().equals("Apps") || shortcutObject.getShortcutFeatureName().equals("Activities")) {
            holder.activityText.setText(shortcutObject.getShortcutNameAppName());
        } else {
            holder.activityText.setText(shortcutObject.getShortcutFeatureName());
        }
        holder.packageText.setText(shortcutObject.getShortcutIntentComponentActivity().toLowerCase());
        // The icon is rebuilt from its stored bytes on every bind, rather than taken from a
        // Drawable as in the other adapters.
        holder.imageIcon.setImageBitmap(Custom_ImageHelper.getBitmapIconFromByteArray(shortcutObject.getIcon_Array()));
    }


    @Override
    public int getItemCount() {
        return shortcutObjects.size();
    }

    public ShortcutModel getItem(int position) {
        return shortcutObjects.get(position);
    }


    /**
     * Interface for getting the click events back to the activity
     */
    public interface CustomItemClickListener {
        public void onItemClick(View v, int position);
    }

    public interface CustomItemLongClickListener {
        public void onItemLongClick(View v, int position);
    }


    /**
     * Static, so the adapter's context is passed in for sizing.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layItems;
        TextView appText;
        TextView activityText;
        TextView packageText;
        ImageView imageIcon, app_expand;

        MyViewHolder(View view, Context context) {
            super(view);
            layItems = view.findViewById(R.id.layItems);
            appText = view.findViewById(R.id.app_name);
            activityText = view.findViewById(R.id.activity_name);
            packageText = view.findViewById(R.id.app_package);
            imageIcon = view.findViewById(R.id.app_icon);
            app_expand = view.findViewById(R.id.app_expand);
            HelperResizer.getheightandwidth(context);
            HelperResizer.setSize(imageIcon, 116, 106);
            HelperResizer.setSize(app_expand, 32, 54);
            HelperResizer.setHeight(context, layItems, 198);
        }
    }
}
