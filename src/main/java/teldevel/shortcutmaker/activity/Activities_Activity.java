/*
 * Lists installed apps in an expandable list, each app with its exported activities as children,
 * and opens the shortcut creation screen for the chosen entry. onCreate binds the views,
 * optionally loads a banner ad, sizes views, registers listeners and installs an adapter over
 * activity_list. onResume starts a background task that fills and sorts that same list, then
 * refreshes the adapter on the UI thread. A search box filters the adapter once the list holds
 * data. Three click paths build the same three intent extras, "Shortcut", "EXTRA_ICON" and
 * "EXTRA_ACTION", before starting Shortcut_Creation_Activity.
 */
package teldevel.shortcutmaker.activity;

import teldevel.shortcutmaker.R;
import teldevel.shortcutmaker.Utility.HelperResizer;
import teldevel.shortcutmaker.Utility.Utils;
import teldevel.shortcutmaker.adapter.Activities_Adapter;
import teldevel.shortcutmaker.models.ShortcutModel;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.cunoraz.gifview.library.GifView;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Activities_Activity extends AppCompatActivity {
    ExpandableListView expandableListView;
    Activities_Adapter activities_adapter;
    LinearLayout actionBar;
    LinearLayout layBack;
    GifView gifView1;
    ImageView btnBack;
    LinearLayout actionBAr;
    TextView tv_Text;
    ImageView btnSearch;
    RelativeLayout layContent;
    LinearLayout layOption;
    RelativeLayout laySearch;
    EditText ed_search;
    ImageView line;
    Context context;
    /**
     * Chooses what the list holds. "Activities" gives each app its exported activities as
     * children, while "Apps" makes a group tap open the creation screen directly. It is only
     * compared here, never reassigned.
     */
    String featureAction = "Activities";
    /**
     * One entry per app whose package declares activities. It is filled on a background thread by
     * FetchData_Activities and read by the adapter, and its emptiness gates the search bar,
     * filtering and refetching.
     */
    ArrayList<ShortcutModel> activity_list = new ArrayList<>();
    /**
     * Sent as EXTRA_ACTION. Only when it equals Intent.ACTION_CREATE_SHORTCUT is the creation
     * screen started for a result with request code 105; otherwise a plain startActivity is used.
     */
    String str_widgetAction = "EXTRA_ACTION";


    FrameLayout adContainerView;
    private AdView adView1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so these two calls
        // stay above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_activities);
        context = this;
        findIds();
        // The banner is loaded only when Splash_Activity.isFromPlayStore is set.
        if (Splash_Activity.isFromPlayStore) {
            loadAdaptiveBanner();
        }
        setSize();
        // The adapter exists before onResume starts the fetch, so onPostExecute always has an
        // adapter to notify.
        setAdapter();
    }

    private void setSize() {
        HelperResizer.getheightandwidth(this);
        HelperResizer.setSize(btnBack, 90, 90);
        HelperResizer.setSize(btnSearch, 90, 90);


        HelperResizer.setSize(line, 812, 3);
        HelperResizer.setHeight(this, actionBAr, 140);
        HelperResizer.setWidth(this, ed_search, 812);
        HelperResizer.setSize(gifView1, 692, 519);
        Typeface type = Typeface.createFromAsset(this.getAssets(), "fonts/h_c_bold.ttf");
        tv_Text.setTypeface(type);
        btnBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Until the list has loaded and the adapter exists, tapping the option area does nothing.
        layOption.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (activity_list != null && !activity_list.isEmpty() && activities_adapter != null) {
                    laySearch.setVisibility(View.VISIBLE);
                }
            }
        });
        ed_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (activity_list != null && !activity_list.isEmpty() && activities_adapter != null) {
                    // An empty query restores the full list. The query is lowercased before
                    // filtering.
                    activities_adapter.getFilter().filter(ed_search.getText().toString().toLowerCase());
                }
            }
        });
    }

    private void findIds() {
        expandableListView = findViewById(R.id.expand_list);
        actionBar = findViewById(R.id.actionBar);
        layBack = findViewById(R.id.layBack);
        gifView1 = findViewById(R.id.gif1);
        // actionBar and actionBAr are bound to the same view id.
        actionBAr = findViewById(R.id.actionBar);
        tv_Text = findViewById(R.id.tv_title);
        btnBack = findViewById(R.id.btnBack);
        btnSearch = findViewById(R.id.btnSearch);
        layOption = findViewById(R.id.layOption);
        layContent = findViewById(R.id.r1);
        laySearch = findViewById(R.id.laySearch);
        ed_search = findViewById(R.id.ed_search);
        line = findViewById(R.id.line);
        btnSearch.setImageResource(R.drawable.effect_search);
        tv_Text.setText("Activities");
        layBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void setAdapter() {
        // The anonymous subclass re-attaches the option click listener every time a group row is
        // bound. A recycled row therefore always opens the group now at that position.
        activities_adapter = new Activities_Adapter(Activities_Activity.this, activity_list, featureAction) {
            @Override
            public View getGroupView(int groupPosition,
                                     boolean isExpanded, View convertView, ViewGroup parent) {

                View view = super.getGroupView(groupPosition, isExpanded, convertView, parent);
                // activities_adapter is assigned before any row is drawn, so the field is set when
                // this runs.
                final ShortcutModel shortcutObject = (ShortcutModel) activities_adapter.getGroup(groupPosition);
                view.findViewById(R.id.layOption).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Activities_Activity.this.context, Shortcut_Creation_Activity.class);
                        intent.putExtra("Shortcut", shortcutObject.getShortcutObject());
                        intent.putExtra("EXTRA_ICON", shortcutObject.getIcon_Array());
                        intent.putExtra("EXTRA_ACTION", str_widgetAction);
                        if (Intent.ACTION_CREATE_SHORTCUT.equals(str_widgetAction)) {
                            startActivityForResult(intent, 105);
                        } else {
                            startActivity(intent);
                        }
                    }
                });


                return view;
            }
        };
        expandableListView.setAdapter(activities_adapter);
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
                                        long id) {
                // With featureAction at "Activities" this branch is skipped, and a group tap only
                // expands or collapses it.
                if (featureAction.equals("Apps")) {
                    final ShortcutModel shortcutObject = (ShortcutModel) activities_adapter.getGroup(groupPosition);
                    Intent intent = new Intent(context, Shortcut_Creation_Activity.class);
                    intent.putExtra("Shortcut", shortcutObject.getShortcutObject());
                    intent.putExtra("EXTRA_ICON", shortcutObject.getIcon_Array());
                    intent.putExtra("EXTRA_ACTION", str_widgetAction);
                    if (Intent.ACTION_CREATE_SHORTCUT.equals(str_widgetAction)) {
                        startActivityForResult(intent, 105);
                    } else {
                        startActivity(intent);
                    }
                }
                Utils.onClickEvent(v);
                // Returning false leaves the tap unconsumed, so ExpandableListView still performs
                // its default expand or collapse.
                return false;
            }
        });

        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandListView, View v, int groupPosition, int childPosition, long id) {
                final ShortcutModel shortcutObject = (ShortcutModel) activities_adapter.getGroup(groupPosition);
                final ShortcutModel shortcutObjectcomponent = (ShortcutModel) activities_adapter.getChild(groupPosition, childPosition);
                // A fresh model is built from the group's shortcut object and gets the child's
                // package and activity as its component. For example, tapping a child under an app
                // sends that app's data aimed at the child's activity, while the icon still comes
                // from the group.
                ShortcutModel shortcutModel = new ShortcutModel(shortcutObject.getShortcutObject());
                shortcutModel.setIntentComponentPackage(shortcutObjectcomponent.getShortcutIntentComponentPackage(), shortcutObjectcomponent.getShortcutIntentComponentActivityName(), shortcutObjectcomponent.getShortcutIntentComponentActivity());

                Intent intent = new Intent(context, Shortcut_Creation_Activity.class);
                intent.putExtra("Shortcut", shortcutModel.getShortcutObject());
                intent.putExtra("EXTRA_ICON", shortcutObject.getIcon_Array());
                intent.putExtra("EXTRA_ACTION", str_widgetAction);
                if (Intent.ACTION_CREATE_SHORTCUT.equals(str_widgetAction)) {
                    startActivityForResult(intent, 105);
                } else {
                    startActivity(intent);
                }
                Utils.onClickEvent(v);
                return false;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Clearing the text fires afterTextChanged with an empty filter, and setAdapter then
        // rebuilds the adapter and its listeners over the full list. Both happen on every back
        // press, including the one that leaves the screen.
        ed_search.setText("");
        setAdapter();
        if (laySearch.getVisibility() == View.VISIBLE) {
            laySearch.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The app list is fetched only while empty, so resuming does not add duplicates.
        if (activity_list.isEmpty())
            new FetchData_Activities().execute();
    }

    private class FetchData_Activities extends AsyncTask< String, String, String >
    {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // layContent is shown while the fetch runs and hidden when it ends.
            layContent.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
            layContent.setVisibility(View.GONE);
            // Runs on the UI thread after doInBackground has added every entry to activity_list.
            activities_adapter.notifyDataSetChanged();
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public String doInBackground(String... params) {
            // For each installed app this reads the label, tries the app's own icon, falls back to
            // apps_pressed, and collects its exported activities.
            final PackageManager pm = getPackageManager();
            List<ApplicationInfo> packages = pm.getInstalledApplications(0);
            for (ApplicationInfo packageInfo : packages) {

                String appname = pm.getApplicationLabel(packageInfo).toString();
                String packageName = packageInfo.packageName;
				Drawable icon;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    icon = getResources().getDrawable(R.drawable.apps_pressed, Activities_Activity.this.getTheme());
                } else {
                    icon = getResources().getDrawable(R.drawable.apps_pressed);
                }
                try {
                    // If the package has vanished since the listing, the fallback drawable set
                    // above stays as the icon.
                    icon = getPackageManager().getApplicationIcon(packageName);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                boolean hasActivities = false;
                try {
                    // activities is null when the package declares none, and such apps get no
                    // entry. Apps whose activities are all unexported still get an entry, with an
                    // empty child list.
                    ActivityInfo[] activityArray = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES).activities;
                    ArrayList<ShortcutModel> childArray = new ArrayList<>();
                    if (activityArray != null) {
                        hasActivities = true;
                        if (featureAction.equals("Activities")) {
                            for (ActivityInfo activityInfo : activityArray) {
                                if (activityInfo.exported) {
                                    // A child's label is the last dot-separated segment of the
                                    // class name with "Activity" removed, so
                                    // "com.example.app.MainActivity" becomes "Main".
                                    String[] split = activityInfo.name.split("\\.");
                                    childArray.add(new ShortcutModel(packageName, split[split.length - 1].replace("Activity", ""), activityInfo.name));
                                }
                            }
                        }
                    }
                    if (hasActivities) {
                        ShortcutModel appEntry;
                        if (featureAction.equals("Activities")) {
                            appEntry = new ShortcutModel(appname, packageName, icon, childArray, false);
                        } else {
                            // Under any other featureAction the app entry is added with no
                            // children.
                            appEntry = new ShortcutModel(appname, packageName, icon, new ArrayList<ShortcutModel>(), false);
                        }
                        appEntry.setShortcutFeatureName(featureAction);
                        activity_list.add(appEntry);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                }
            }
            // String.compareTo is case-sensitive, so names starting with an uppercase letter sort
            // before lowercase ones, for example "Zoom" before "alarm".
            Collections.sort(activity_list, new Comparator<ShortcutModel>() {
                @Override
                public int compare(ShortcutModel item1, ShortcutModel item2) {
                    return item1.getShortcutNameAppName().compareTo(item2.getShortcutNameAppName());
                }
            });
            return null;
        }
    }

    /**
     * The AdView is created in code and added to the container, and it gets its unit id and size
     * before loadAd. The request comes from ConsentSDK.
     */
    private void loadAdaptiveBanner() {
        adContainerView = findViewById(R.id.ad_view_container);
        adView1 = new AdView(this);
        adView1.setAdUnitId(getString(R.string.AdaptiveBanner));
        adContainerView.addView(adView1);

        AdSize adSize = getAdSize();
        adView1.setAdSize(adSize);
        adView1.loadAd(ConsentSDK.getAdRequest(this));
    }

    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // The width in dp is pixels divided by density, truncated. For example, 1080 px at density
        // 2.625 gives 411.43, which becomes 411.
        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
}
