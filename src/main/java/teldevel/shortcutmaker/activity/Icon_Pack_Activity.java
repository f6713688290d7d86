/*
 * Shows a grid of icons taken either from an installed icon pack or from the launcher icon of
 * every installed app, and returns the tapped icon to the caller. onCreate reads the extras, binds
 * and sizes the views, builds the adapter and wires the listeners, in that order. onResume then
 * starts GetIcons, which fills iconList in the background and refreshes the adapter when it
 * finishes. A tap puts the icon bytes, and for "System Icons" the app package, into a RESULT_OK
 * intent and closes the screen. A search row filters the grid, and back hides that row before it
 * leaves.
 */
package teldevel.shortcutmaker.activity;

import teldevel.shortcutmaker.R;
import teldevel.shortcutmaker.Utility.Custom_ImageHelper;
import teldevel.shortcutmaker.Utility.HelperResizer;
import teldevel.shortcutmaker.Utility.Packs_Icon_Manager;
import teldevel.shortcutmaker.Utility.Utils;
import teldevel.shortcutmaker.adapter.Base_Item_Adapter;
import teldevel.shortcutmaker.models.ShortcutModel;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class Icon_Pack_Activity extends AppCompatActivity {
    Base_Item_Adapter iconsAdapter;
    TextView text;
    TextView tv_title;
    String iconPack;
    RecyclerView recyclerView;
    /**
     * Five columns per row. The manager is built at field initialisation with the activity as its
     * context.
     */
    private GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
    RelativeLayout layLoading, laySearch;
    /**
     * GetIcons fills this list and it is passed to the adapter. Its size decides whether onResume
     * starts a load, whether search can open and which view onPostExecute shows.
     */
    ArrayList<ShortcutModel> iconList = new ArrayList<>();
    LinearLayout layBack, layOptions, actionBAr;
    ImageView btnBack, btnSearch;
    EditText ed_search;
    /**
     * Holds the last GetIcons started. onResume reads its status to avoid a second load, and
     * onDestroy cancels it.
     */
    AsyncTask<String, String, String> RunningTask;
    String iconPackPackage;
    private AdView adView1;
    FrameLayout adContainerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so these two calls come first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_base_list);
        // The banner is only added when Splash_Activity.isFromPlayStore is set.
        if (Splash_Activity.isFromPlayStore) {
            loadAdaptiveBanner();
        }
        // ui binds the views that resize, setAdaptes and clickParts use, so it has to run before
        // them.
        setup();
        ui();
        resize();
        setAdaptes();
        clickParts();
    }

    private void setup() {
        Bundle bundle = this.getIntent().getExtras();
        // Without extras, iconPack and iconPackPackage stay null. Both are read later: one by the
        // click handler and the other by the branch in doInBackground.
        if (bundle != null) {
            iconPack = bundle.getString("ICON_PACK_NAME");
            iconPackPackage = bundle.getString("ICON_PACK_PACKAGE");
        }
    }

    private void resize() {
        HelperResizer.getheightandwidth(this);
        HelperResizer.setSize(btnBack, 90, 90);
        HelperResizer.setSize(laySearch, 1056, 150);
        HelperResizer.setSize(btnSearch, 90, 90);
        HelperResizer.setHeight(this, actionBAr, 140);
    }

    private void ui() {
        recyclerView = this.findViewById(R.id.rv_list);
        layLoading = this.findViewById(R.id.layLoading);
        text = this.findViewById(R.id.text);
        laySearch = this.findViewById(R.id.laySearch);
        ed_search = this.findViewById(R.id.ed_search);
        btnBack = this.findViewById(R.id.btnBack);
        layBack = this.findViewById(R.id.layBack);
        layOptions = this.findViewById(R.id.layOption);
        actionBAr = this.findViewById(R.id.actionBar);
        btnSearch = this.findViewById(R.id.btnSearch);
        tv_title = this.findViewById(R.id.tv_title);
        // The title is fixed to "System Icons" whatever pack was passed in.
        tv_title.setText("System Icons");


    }

    /**
     * Each call builds a new adapter over the same iconList. It runs from onCreate and again from
     * onBackPressed.
     */
    private void setAdaptes() {
        recyclerView.setLayoutManager(gridLayoutManager);
        iconsAdapter = new Base_Item_Adapter(Icon_Pack_Activity.this, 4, R.layout.list_item_icon, iconList, new Base_Item_Adapter.CustomItemClickListener() {
            @Override
            public void onItemClick(View caller, int position) {
                ShortcutModel entry = iconsAdapter.getItem(position);
                Intent returnIntent = new Intent();
                // The icon is turned into bytes by Custom_ImageHelper from the entry's icon array
                // and its app icon, so the caller receives data rather than a Drawable.
                returnIntent.putExtra("EXTRA_ICON",
                        Custom_ImageHelper.getIconByteArray(entry.getIcon_Array(), entry.getApp_Icon()));
                // Only the system-icons case also returns the package of the app the icon belongs
                // to.
                if (iconPack.equals("System Icons"))
                    returnIntent.putExtra("EXTRA_APP_PACKAGE", entry.getShortcutIntentComponentPackage());
                // The result is set before finish so that the calling activity receives it.
                setResult(Activity.RESULT_OK, returnIntent);
                Utils.onClickEvent(caller);
                finish();
            }
        });
        recyclerView.setAdapter(iconsAdapter);
        iconsAdapter.notifyDataSetChanged();
    }

    private void clickParts() {

        layBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Icon_Pack_Activity.this.onBackPressed();

                Utils.onClickEvent(v);
            }
        });


        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search row only opens when the list is loaded and the adapter exists.
                if (iconList != null && !iconList.isEmpty() && iconsAdapter != null)
                    laySearch.setVisibility(View.VISIBLE);
                Utils.onClickEvent(v);
            }
        });

        ed_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                try {
                    // The query is lowercased before it reaches the adapter's filter. Any
                    // exception thrown while filtering is caught and dropped.
                    String text = ed_search.getText().toString().toLowerCase();
                    iconsAdapter.getFilter().filter(text);
                } catch (Exception e) {

                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });
    }

    @Override
    public void onBackPressed() {
        // Clearing the text runs the filter with an empty query, and setAdaptes then rebuilds the
        // adapter over the full list. So the first back with search open hides the row, and the
        // next one leaves the screen.
        ed_search.setText("");
        setAdaptes();
        if (laySearch.getVisibility() == View.VISIBLE)
            laySearch.setVisibility(View.GONE);
        else
            super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Only a task that is still running is cancelled. cancel(true) also interrupts its worker
        // thread.
        if (RunningTask != null && RunningTask.getStatus() == AsyncTask.Status.RUNNING)
            RunningTask.cancel(true);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Loads only while the list is empty and no load is running, so returning to the screen
        // does not load again. An empty result is retried on every resume.
        if (iconList.size() == 0 && (RunningTask == null || RunningTask.getStatus() == AsyncTask.Status.FINISHED)) {
            RunningTask = new GetIcons().execute();
        }
    }

    private class GetIcons extends AsyncTask<String, String, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The loading layout stays up and the grid stays hidden until onPostExecute decides
            // between them.
            layLoading.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
            // This runs on the main thread once doInBackground has filled iconList, so the grid
            // picks up the new items here.
            iconsAdapter.notifyDataSetChanged();

            if (iconList.size() > 0) {
                layLoading.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                // On an empty result the loading layout stays visible, and its text is replaced
                // with the not-found message.
                layLoading.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                text.setText("Opps, System Icon Not Found !");

            }
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        public String doInBackground(String... strings) {

            // If the package passed in is not this app, icons come from that icon pack.
            // Packs_Icon_Manager's map of available packs is looked up by the package name. On an
            // XML or IO error the trace is printed and the list stays empty.
            if (!getPackageName().equals(iconPackPackage)) {
                try {
                    Packs_Icon_Manager iconPackManager = new Packs_Icon_Manager();
                    iconList.addAll(iconPackManager.getAvailableIconPacks(true,
                            Icon_Pack_Activity.this).get(iconPackPackage).getAppIcons(Icon_Pack_Activity.this));
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                PackageManager pm = getPackageManager();
                // Lists every installed application so that its label and launcher icon can be
                // collected.
                List<ApplicationInfo> packs = pm.getInstalledApplications(PackageManager.GET_META_DATA | PackageManager.GET_SHARED_LIBRARY_FILES);

                for (ApplicationInfo packageInfo : packs) {
                    String appName = pm.getApplicationLabel(packageInfo).toString();
                    String packageName = packageInfo.packageName;
                    Drawable drawable;
                    try {
                        // An app whose icon lookup throws NameNotFoundException is skipped, and
                        // the loop continues.
                        drawable = getPackageManager().getApplicationIcon(packageName);

                        iconList.add(new ShortcutModel(appName, packageName, drawable));

                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }

                }
                // Only the installed-apps list is sorted; icon-pack icons keep their original
                // order. String.compareTo is case-sensitive, so "Maps" sorts before "calculator".
                Collections.sort(iconList, new Comparator<ShortcutModel>() {
                    @Override
                    public int compare(ShortcutModel o1, ShortcutModel o2) {
                        return o1.getShortcutNameLabel().compareTo(o2.getShortcutNameLabel());
                    }
                });
            }
            // The return value is unused, because onPostExecute reads iconList directly.
            return null;
        }
    }

    private void loadAdaptiveBanner() {
        adContainerView = findViewById(R.id.ad_view_container);
        // Add a new ad view to the container.
        adView1 = new AdView(this);
        // The ad view is created in code and attached to the container before its size is set and
        // the consent-aware request is loaded.
        adView1.setAdUnitId(getString(R.string.AdaptiveBanner));
        adContainerView.addView(adView1);
        AdSize adSize = getAdSize();
        adView1.setAdSize(adSize);
        adView1.loadAd(ConsentSDK.getAdRequest(this));
    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // Calculate the ad width
        int adWidth = (int) (outMetrics.widthPixels / outMetrics.density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);

    }

}
