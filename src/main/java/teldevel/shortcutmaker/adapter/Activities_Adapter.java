/*
 * Feeds an expandable list in which each group is a parent ShortcutModel and its children come
 * from that parent's getActivitiesList(). Every group and child accessor reads list_parents, so
 * the list shows whatever the filter last published. The filter always searches
 * list_originalParents and then swaps list_parents for the result. The str_featureAction value
 * picks the group row layout and decides whether a group's second line shows its package or its
 * activity count. Group rows reuse convertView, but child rows are inflated fresh on each call.
 */
package teldevel.shortcutmaker.adapter;

import teldevel.shortcutmaker.R;
import teldevel.shortcutmaker.Utility.HelperResizer;
import teldevel.shortcutmaker.models.ShortcutModel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class Activities_Adapter extends BaseExpandableListAdapter implements Filterable {

    /**
     * List read by every accessor and bound to the rows; the filter's publishResults replaces it,
     * so indexes always refer to the current filtered view.
     */
    public ArrayList<ShortcutModel> list_parents = new ArrayList<>();
    /**
     * Unfiltered source that each query searches, so a new query starts over from all groups
     * rather than narrowing the previous result.
     */
    public ArrayList<ShortcutModel> list_originalParents = new ArrayList<>();
    private Context context;
    /**
     * Only the exact value "Activities" changes behaviour; any other string, including this
     * default, takes the apps path in getGroupView.
     */
    private String str_featureAction = "Apps";

    protected Activities_Adapter(Context context, ArrayList<ShortcutModel> list_parents, String featureAction) {
        this.context = context;
        this.list_parents = list_parents;
        // After construction both fields refer to the same list object; filtering later reassigns
        // list_parents only.
        list_originalParents = list_parents;
        this.str_featureAction = featureAction;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list_parents.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return list_parents.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return list_parents.get(groupPosition).getActivitiesList().size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, and hasStableIds returns false, so the list cannot use them to
        // track items across data changes.
        return groupPosition;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list_parents.get(groupPosition).getActivitiesList().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is the child index alone, so the same index in different groups gets the same id.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        ShortcutModel comboApps = (ShortcutModel) getGroup(groupPosition);
        // The layout is chosen only on first inflation; a recycled view keeps the layout it was
        // first inflated with.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (str_featureAction.equals("Activities")) {
                convertView = inflater.inflate(R.layout.list_item__parent, null);
            } else {
                convertView = inflater.inflate(R.layout.list_parent_apps, null);
            }
        }
        LinearLayout linearLayout = convertView.findViewById(R.id.rr1);
        ImageView imageView = convertView.findViewById(R.id.app_icon);
        ImageView imgExpand = convertView.findViewById(R.id.img3);
        TextView tvAppPackage = convertView.findViewById(R.id.app_package);
        // Sizing runs on every bind, including recycled views, with the same fixed numbers each
        // time.
        HelperResizer.getheightandwidth(context);
        HelperResizer.setHeight(context, linearLayout, 198);
        HelperResizer.setSize(imgExpand, 26, 44, true);
        HelperResizer.setSize(imageView, 116, 104, true);
        TextView txtAppName = convertView.findViewById(R.id.app_name);
        txtAppName.setText(comboApps.getShortcutNameAppName());
        if (!str_featureAction.equals("Activities")) {
            tvAppPackage.setText(comboApps.getShortcutIntentComponentPackage());
        } else {
            // A count of 3 gives "3 Activities"; a count of 1 or 0 falls to the else branch,
            // giving "1 Activity" or "0 Activity".
            if (getChildrenCount(groupPosition) > 1) {
                tvAppPackage.setText(getChildrenCount(groupPosition) + " Activities");
            } else {
                tvAppPackage.setText(getChildrenCount(groupPosition) + " Activity");
            }
        }
        imageView.setImageDrawable(comboApps.getApp_Icon());
        // Both branches set the rotation, so a recycled row never keeps the arrow angle of the
        // group it showed before.
        if (isExpanded) {
            imgExpand.setRotation(-90);
        } else {
            imgExpand.setRotation(0);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        final ShortcutModel shortcutParent = (ShortcutModel) getGroup(groupPosition);
        final ShortcutModel shortcutChild = (ShortcutModel) getChild(groupPosition, childPosition);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // If no inflater is available, the incoming convertView is returned unchanged, and it may
        // be null.
        if (null == inflater) return convertView;
        // The child view is always inflated anew and any convertView is ignored, so child rows are
        // never reused.
        convertView = inflater.inflate(R.layout.list_item__child, null);
        LinearLayout linearLayout = convertView.findViewById(R.id.rr1);
        ImageView imageView = convertView.findViewById(R.id.app_icon);
        ImageView imgExpand = convertView.findViewById(R.id.app_expand);
        TextView tvAppPackage = convertView.findViewById(R.id.app_package);
        HelperResizer.getheightandwidth(context);
        HelperResizer.setHeight(context, linearLayout, 198);
        HelperResizer.setSize(imgExpand, 26, 44, true);
        HelperResizer.setSize(imageView, 116, 104, true);
        TextView txtAppName = convertView.findViewById(R.id.app_name);
        txtAppName.setText(shortcutChild.getShortcutIntentComponentActivityName());
        tvAppPackage.setText(shortcutChild.getShortcutIntentComponentPackage());
        // Children have no icon of their own here; each child row shows its parent group's icon.
        imageView.setImageDrawable(shortcutParent.getApp_Icon());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {

            @SuppressWarnings("unchecked")
            @Override
            public void publishResults(CharSequence constraint,
                                          FilterResults results) {
                // Reassigns the list the accessors read, then tells the list to rebuild its rows
                // from it.
                list_parents = (ArrayList<ShortcutModel>) results.values;
                Activities_Adapter.this
                        .notifyDataSetChanged();
            }

            @Override
            public FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                ArrayList<ShortcutModel> filteredAppList = new ArrayList<>();

                // An empty or null query restores the original list object itself, not a copy.
                if (constraint == null || constraint.length() == 0 || constraint.toString().isEmpty()) {
                    results.count = list_originalParents.size();
                    results.values = Activities_Adapter.this.list_originalParents;

                } else {

                    constraint = constraint.toString()
                            .toLowerCase();

                    for (ShortcutModel shortcutParent : list_originalParents) {
                        ArrayList<ShortcutModel> child_activities = shortcutParent.getActivitiesList();
                        ArrayList<ShortcutModel> holdChild = new ArrayList<>();
                        // A parent that matches by name or package is kept whole with all its
                        // children; its children are searched only when the parent itself does not
                        // match.
                        if (shortcutParent.getShortcutNameAppName().toLowerCase().contains(constraint) || shortcutParent.getShortcutIntentComponentPackage().contains(constraint)) {
                            filteredAppList.add(shortcutParent);
                        } else {
                            for (ShortcutModel shortcutChild : child_activities) {
                                if (shortcutChild.getShortcutNameAppName().toLowerCase().contains(constraint)) {
                                    holdChild.add(shortcutChild);
                                }
                            }
                            if (holdChild.size() > 0) {
                                // A new parent is built so the original keeps its full child list;
                                // for example, if only 2 of 5 activities match, the copy carries
                                // those 2 and the original still holds 5.
                                ShortcutModel shortcutParentNew = new ShortcutModel(
                                        shortcutParent.getShortcutNameAppName(),
                                        shortcutParent.getShortcutIntentComponentPackage(),
                                        shortcutParent.getApp_Icon(),
                                        shortcutParent.getActivitiesList(),
                                        shortcutParent.getExpanded()
                                );
                                // The copy is marked expanded, and its child list is replaced with
                                // only the matching children.
                                shortcutParentNew.setExpanded(true);
                                shortcutParentNew.setActivitiesList(holdChild);
                                shortcutParentNew.setShortcutFeatureName(shortcutParent.getShortcutFeatureName());
                                filteredAppList.add(shortcutParentNew);
                            }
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
}
