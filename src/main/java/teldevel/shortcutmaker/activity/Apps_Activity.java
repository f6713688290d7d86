/*
 * Lists the device's installed apps in a searchable, alphabetical list from which one can be
 * picked. onCreate binds the views, sizes them, attaches an adapter over appList and wires the
 * buttons. onResume then starts FetchData_APP only while appList is still empty; the task fills
 * that same list off the main thread and tells the adapter to redraw when it finishes. The search
 * bar filters through the adapter, and back closes the search before it leaves the screen. A
 * RESULT_OK for request code 105 is passed back to whoever started this screen.
 */
package teldevel.shortcutmaker.activity;

import teldevel.shortcutmaker.R;
import teldevel.shortcutmaker.Utility.HelperResizer;
import teldevel.shortcutmaker.Utility.Utils;
import teldevel.shortcutmaker.adapter.Apps_Adapter;
import teldevel.shortcutmaker.models.ShortcutModel;

import android.content.Context;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Apps_Activity extends AppCompatActivity {

    Context context = this;
    /**
     * Shared between the loader task, which appends to it, and each adapter built by setAdapter.
     * Whether it is empty decides both whether onResume starts a load and whether the search bar
     * may open.
     */
    public ArrayList<ShortcutModel> appList = new ArrayList<>();
    Apps_Adapter adapter;
    RecyclerView recyclerView;
    RecyclerView.LayoutManager recyclerViewLayoutManager;
    ImageView back, btnSearch, line;
    LinearLayout actionBAr;
    TextView TootlbarText;
    RelativeLayout laySearch;
    EditText ed_search;
    /**
     * Stored on every ShortcutModel built here, tagging each entry with the "Apps" feature.
     */
    String featureAction = "Apps";
    LinearLayout layBack,layOption;
    RelativeLayout layContent;

    FrameLayout adContainerView;
    private AdView adView1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_app_list);
        // isFromPlayStore is a static flag on Splash_Activity; the banner is built and requested
        // only when it is set.
        if (Splash_Activity.isFromPlayStore) {
            loadAdaptiveBanner();
        }
        context = this;
        findIds();
        setSize();
        // setAdapter must follow findIds because it uses recyclerView. The list is still empty at
        // this point and is filled later by the task that onResume starts.
        setAdapter();

        click();
    }

    private void click() {
        layOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search bar opens only after apps have loaded, so an empty screen cannot be
                // filtered.
                if (appList != null && !appList.isEmpty()) {
                    if (adapter != null) {
                        laySearch.setVisibility(View.VISIBLE);
                    }
                }

                Utils.onClickEvent(v);
            }
        });

        layBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                Utils.onClickEvent(v);
            }
        });

    }


    /**
     * First press: clears the query, rebuilds the adapter over the full list and hides the search
     * bar. Second press: leaves the screen.
     */
    @Override
    public void onBackPressed() {
        // Clearing the text fires the TextWatcher against the old adapter before setAdapter swaps
        // in a new one. This resets the query even when the search bar was already hidden and the
        // press leaves the screen.
        ed_search.setText("");
        setAdapter();
        if (laySearch.getVisibility() == View.VISIBLE) {
            laySearch.setVisibility(View.GONE);
        } else
            super.onBackPressed();
    }

    private void setSize() {
        HelperResizer.getheightandwidth(this);

        HelperResizer.setSize(back, 90, 90);
        HelperResizer.setSize(btnSearch, 90, 90);

        HelperResizer.setSize(line, 812, 3);

        HelperResizer.setHeight(context, actionBAr, 140);
        HelperResizer.setWidth(context, ed_search, 812);


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        layOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (appList != null && appList.size() != 0) {
                    laySearch.setVisibility(View.VISIBLE);
                }
            }
        });

        // The query is lowercased before filtering. An empty query restores the full list.
        ed_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher is attached in setSize, before setAdapter runs in onCreate, so text
                // can change while adapter is still null. afterTextChanged reads the field rather
                // than s, which holds the same content.
                if (adapter != null) {
                    adapter.getFilter().filter(ed_search.getText().toString().toLowerCase());
                }

            }
        });

    }

    private void findIds() {
        actionBAr = findViewById(R.id.actionBar);
        TootlbarText = findViewById(R.id.tv_title);
        recyclerView = findViewById(R.id.recycler_view);
        back = findViewById(R.id.btnBack);
        btnSearch = findViewById(R.id.btnSearch);
        layOption = findViewById(R.id.layOption);
        layContent = findViewById(R.id.r1);
        laySearch = findViewById(R.id.laySearch);
        ed_search = findViewById(R.id.ed_search);
        layBack = findViewById(R.id.layBack);
        line = findViewById(R.id.line);

        btnSearch.setImageResource(R.drawable.effect_search);

        TootlbarText.setText("Apps");
    }

    /**
     * Creates a fresh layout manager and adapter on every call. This gives onBackPressed an
     * unfiltered adapter over all of appList instead of resetting the old adapter's filter.
     */
    private void setAdapter() {
        recyclerViewLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(recyclerViewLayoutManager);
        adapter = new Apps_Adapter(appList, getApplicationContext());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading runs only while appList is empty. Returning from another screen keeps the list
        // already built instead of scanning again and appending every app a second time.
        if (appList.size() == 0)
            new FetchData_APP().execute();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is handed on unchanged, with the same Intent, and this screen closes so the
        // caller receives it directly.
        if (resultCode == RESULT_OK && requestCode == 105) {
            setResult(RESULT_OK, data);
            finish();
        }
    }


    /**
     * Scans installed applications on a background thread, adding one ShortcutModel per package to
     * appList and sorting the list. It then shows the list on the main thread; doInBackground
     * always returns null.
     */
    private class FetchData_APP extends AsyncTask<String, String, String> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The list stays hidden for the whole scan and is made visible again in onPostExecute.
            recyclerView.setVisibility(View.GONE);
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // layContent is hidden once loading ends. The adapter is notified because the task
            // changed appList in place rather than handing over a new list.
            layContent.setVisibility(View.INVISIBLE);
            adapter.notifyDataSetChanged();
            recyclerView.setVisibility(View.VISIBLE);
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public String doInBackground(String... strings) {
            PackageManager packageManager = getPackageManager();
            List<ApplicationInfo> packages = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
            for (ApplicationInfo packageInfo : packages) {
                String app_name = packageManager.getApplicationLabel(packageInfo).toString();
                String packageName = packageInfo.packageName;
                // A placeholder icon is loaded first so each entry has a drawable even when the
                // lookup below fails. On API 21 and up, the two-argument getDrawable applies the
                // activity theme.
                Drawable drawable = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? getResources().getDrawable(R.drawable.apps_pressed, getTheme()) : getResources().getDrawable(R.drawable.apps_pressed);
                try {
                    // A NameNotFoundException leaves the placeholder in place; the app is still
                    // added to the list.
                    drawable = getPackageManager().getApplicationIcon(packageName);
                } catch (PackageManager.NameNotFoundException e) {

                }
                appList.add(new ShortcutModel(app_name, packageName, drawable, featureAction));
            }

            // String.compareTo compares character codes and is case-sensitive, so "Zoom" sorts
            // before "app" because 'Z' is 90 and 'a' is 97.
            Collections.sort(appList, new Comparator<ShortcutModel>() {
                public int compare(ShortcutModel a, ShortcutModel b) {
                    return a.getShortcutNameAppName().compareTo(b.getShortcutNameAppName());
                }
            });
            return null;
        }
    }

    /**
     * Places a new AdView in ad_view_container, sizes it to the current screen width and loads it
     * with the request from ConsentSDK.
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
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        float widthPixels = displayMetrics.widthPixels;
        float density = displayMetrics.density;
        // Converts the width from pixels to density-independent units, which the adaptive banner
        // size expects. For example, 1080 px at density 2.75 gives 392.7, truncated to 392.
        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

}
