/*
 * Shows an exit screen that offers a list of promoted apps, an optional native ad and a button
 * that closes the app. On creation it checks connectivity and, when online, starts a background
 * task that requests entries for this screen, keeps only those whose package (the text before the
 * first underscore) is not installed, and stores them in the shared static list
 * Splash_Activity.packArr2. On the main thread the task then sets up the grid and its adapter.
 * Each onResume drops entries whose package has since been installed and reshuffles the list. The
 * native ad is shown only when Splash_Activity.isFromPlayStore is set, reusing
 * Main_Activity.unifiedNativeAdbackup when present.
 */
package teldevel.shortcutmaker.activity;

import teldevel.shortcutmaker.Main_Activity;
import teldevel.shortcutmaker.R;
import teldevel.shortcutmaker.adapter.RAVINAINFOWEB_AdvicAdapter;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.ArrayList;
import java.util.Collections;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RAVINAINFOWEB_ExitActivity extends Activity {

    View yes,no;
    /**
     * Holds the asset views registered in initNativeAdvanceAds; populateNativeAdView fills them
     * and then attaches the ad.
     */
    private UnifiedNativeAdView nativeAdView;
    private AdLoader adLoader;
    /**
     * Container for the ad; it stays GONE until an ad has been populated into it.
     */
    private FrameLayout flNativeAds;
    TextView text;

    /**
     * Created only in the task's onPostExecute, so it is null until the first fetch completes.
     */
    private RAVINAINFOWEB_AdvicAdapter adapter;
    private LinearLayout add_scroll;

    private GridView gridViewapps;
    RelativeLayout rrad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exit_dialog);
        // Only starts the asynchronous fetch; the grid gets its adapter later, in onPostExecute on
        // the main thread.
        getAppIcons();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        text=findViewById(R.id.btn_ok);
        flNativeAds = findViewById(R.id.flNativeAds);
        flNativeAds.setVisibility(View.GONE);
        if (Splash_Activity.isFromPlayStore) {
            initNativeAdvanceAds();
        }
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Closes this activity and every activity below it in the same task, not just this
                // screen.
                finishAffinity();

            }
        });
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Collects entries whose package is now installed, so an app installed from this list
        // disappears on return. Example: packArr2 ["com.a.b_x", "com.c.d_y"] with com.a.b
        // installed leaves ["com.c.d_y"].
        ArrayList<String> arrayList = new ArrayList<>();
        try {
            for (int i = 0; i < Splash_Activity.packArr2.size(); i++) {
                try {
                    // An entry with no underscore uses the whole string as the package name.
                    String packageName = Splash_Activity.packArr2.get(i).split("_")[0];
                    if (checkPackageExist(packageName))
                        arrayList.add(Splash_Activity.packArr2.get(i));
                } catch (Exception unused) {}
            }
            // Removal happens after the loop so the list is not changed while it is being
            // iterated.
            Splash_Activity.packArr2.removeAll(arrayList);
            Collections.shuffle(Splash_Activity.packArr2);
            // Before onPostExecute has set the adapter this throws, and the outer catch ends the
            // method; the removal and shuffle above have already been applied.
            adapter.notifyDataSetChanged();
        } catch (Exception unused) {
        }
    }


    /**
     * Shows the icon strip and starts the fetch only when a network is connected; otherwise both
     * areas are hidden and a toast is shown.
     */
    private void getAppIcons() {
        this.add_scroll = findViewById(R.id.adIconView);
        add_scroll.setVisibility(View.GONE);
        this.gridViewapps = findViewById(R.id.gridView);
        this.rrad = findViewById(R.id.rrad);

        if (isNetworkAvailable()) {
            this.add_scroll.setVisibility(View.VISIBLE);
            try {
                // The resource string is passed as strArr[0]; if it is empty, the task sends no
                // request.
                new GetImagebennerIcon().execute(getResources().getString(R.string.icon_id_exitscreen));
            } catch (Exception unused) {
            }
        } else {
            this.add_scroll.setVisibility(View.GONE);
            // GONE here frees the space, whereas onPostExecute uses INVISIBLE for an empty list,
            // which keeps it.
            this.rrad.setVisibility(View.GONE);
            Toast.makeText(this, "Please connect to Internet", Toast.LENGTH_SHORT).show();
        }
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network.
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
            return false;
        }
        return true;
    }

    /**
     * Sets the grid width to the first item's natural width times the item count, e.g. a 120 px
     * item and 6 items give 720 px; it measures position 0, so it needs at least one item.
     */
    private void setDynamicWidth(GridView gridView) {
        ListAdapter gridAdapter = gridView.getAdapter();
        if (gridAdapter != null) {
            int count = gridAdapter.getCount();
            View view = gridAdapter.getView(0, null, gridView);
            // A spec of 0 is MeasureSpec.UNSPECIFIED with size 0, so the item reports its natural
            // size.
            view.measure(0, 0);
            int measuredWidth = view.getMeasuredWidth() * count;
            ViewGroup.LayoutParams layoutParams = gridView.getLayoutParams();
            layoutParams.width = measuredWidth;
            gridView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Any failure, not only an unknown package, counts as not installed.
     */
    private boolean checkPackageExist(String packageName) {
        PackageManager packageManager = getPackageManager();
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA);
            return true;
        } catch (Exception unused) {
            return false;
        }
    }

    /**
     * Expects {"data":{"posts":[...]}} and keeps each post string whose package is not installed.
     * A bad post is skipped on its own, while malformed JSON returns whatever was collected,
     * possibly an empty list.
     */
    private ArrayList<String> getPackageList(String json) {
        ArrayList<String> arrayList = new ArrayList<>();
        try {
            JSONObject data = new JSONObject(json).getJSONObject("data");
            // getJSONObject throws instead of returning null, so a missing "data" key ends in the
            // JSONException catch.
            if (data != null) {
                arrayList.clear();
                JSONArray posts = data.getJSONArray("posts");
                for (int i = 0; i < posts.length(); i++) {
                    try {
                        String packageName = posts.getString(i).split("_")[0];
                        if (!checkPackageExist(packageName)) {
                            arrayList.add(posts.getString(i));
                        }
                    } catch (Exception unused) {
                    }
                }
            }
            return arrayList;
        } catch (JSONException e2) {
            return arrayList;
        }
    }

    /**
     * doInBackground runs on a worker thread and makes a blocking HTTP call; onPostExecute updates
     * the views on the main thread.
     */
    public class GetImagebennerIcon extends AsyncTask<String, Void, Boolean> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        public Boolean doInBackground(String... strArr) {
            try {
                // A null or empty parameter makes the list empty without any request, so the
                // result is false.
                if (strArr[0] == null || strArr[0].equalsIgnoreCase("")) {
                    Splash_Activity.packArr2 = new ArrayList();
                } else {
                    OkHttpClient client = new OkHttpClient();
                    String url = "http://ads.example/getappads.php?package=".concat(strArr[0]);
                    Request.Builder requestBuilder = new Request.Builder().url(url).get().addHeader("Content-Type", "application/json");
                    requestBuilder.addHeader("cache-control", "no-cache");
                    Request request = requestBuilder.build();
                    // Reset before the call so that a failed request leaves an empty list rather
                    // than earlier contents.
                    Splash_Activity.packArr2 = new ArrayList<>();
                    try {
                        Response response = client.newCall(request).execute();
                        if (response.isSuccessful()) {
                            // body().string() reads the whole response body and closes it.
                            Splash_Activity.packArr2 = getPackageList(response.body().string());
                        } else {
                            // A non-2xx response is closed and goes to the same catch as I/O
                            // errors, leaving the list empty.
                            response.close();
                            throw new Exception("Unexpected code " + response);
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
                // The result is true only when at least one uninstalled entry remains.
                if (Splash_Activity.packArr2.size() > 0) {
                    return true;
                }
                return false;
            } catch (Exception unused) {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean bool) {
            // Publishes whether the load produced any entries through a shared static flag.
            Splash_Activity.packageisLoad2 = bool;
            try {
                if (Splash_Activity.packArr2.size() == 0) {
                    // INVISIBLE hides the area but keeps its layout space.
                    RAVINAINFOWEB_ExitActivity.this.rrad.setVisibility(View.INVISIBLE);
                } else {
                    RAVINAINFOWEB_ExitActivity.this.rrad.setVisibility(View.VISIBLE);
                }

                RAVINAINFOWEB_ExitActivity.this.gridViewapps.setNumColumns(3);
                RAVINAINFOWEB_ExitActivity.this.adapter = new RAVINAINFOWEB_AdvicAdapter(RAVINAINFOWEB_ExitActivity.this);
                // Shuffled before the adapter is attached, so the first display order is random;
                // onResume reshuffles on every return.
                Collections.shuffle(Splash_Activity.packArr2);
                RAVINAINFOWEB_ExitActivity.this.gridViewapps.setAdapter(RAVINAINFOWEB_ExitActivity.this.adapter);

            } catch (Exception ignored) {
            }
        }
    }




    /**
     * The asset views must be registered before populateNativeAdView, which reads them back
     * through the getters.
     */
    private void initNativeAdvanceAds() {
        this.nativeAdView = findViewById(R.id.ad_view);

        // The MediaView will display a video asset if one is present in the ad, and the
        // first image asset otherwise.
        this.nativeAdView.setMediaView(nativeAdView.findViewById(R.id.ad_media));

        // Register the view used for each individual asset.
        this.nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
        this.nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
        this.nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
        this.nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_icon));
        this.nativeAdView.setStarRatingView(nativeAdView.findViewById(R.id.ad_stars));
        this.nativeAdView.setAdvertiserView(nativeAdView.findViewById(R.id.ad_advertiser));

        // A cached ad from Main_Activity is shown at once; only when there is none is a new
        // request made.
        if (Main_Activity.unifiedNativeAdbackup == null) {
            loadNativeAds();
        } else {
            this.flNativeAds.setVisibility(View.VISIBLE);
            populateNativeAdView(Main_Activity.unifiedNativeAdbackup, this.nativeAdView);
        }
    }

    /**
     * Headline, body and call-to-action text are always set; icon, star rating and advertiser are
     * set INVISIBLE when the ad lacks them, keeping the layout stable.
     */
    private void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView unifiedNativeAdView) {
        VideoController videoController = nativeAd.getVideoController();

        videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        ((TextView) unifiedNativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) unifiedNativeAdView.getBodyView()).setText(nativeAd.getBody());
        ((Button) unifiedNativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());

        NativeAd.Image logo = nativeAd.getIcon();
        if (logo == null) {
            unifiedNativeAdView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) unifiedNativeAdView.getIconView()).setImageDrawable(logo.getDrawable());
            unifiedNativeAdView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getStarRating() == null) {
            unifiedNativeAdView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) unifiedNativeAdView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            unifiedNativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            unifiedNativeAdView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) unifiedNativeAdView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            unifiedNativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Attaches the ad after all asset views are filled.
        unifiedNativeAdView.setNativeAd(nativeAd);
    }

    private void loadNativeAds() {
        // Video assets start with sound on.
        final VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(false).build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        this.adLoader = new AdLoader.Builder(this, getString(R.string.native_ad_unit_id)).forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // Populates only when the loader reports it is no longer loading.
                if (!adLoader.isLoading()) {
                    flNativeAds.setVisibility(View.VISIBLE);
                    populateNativeAdView(unifiedNativeAd, nativeAdView);
                }
            }
        }).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("MainActivity", "The previous native ad failed to load. Attempting to load another.");
                adLoader.isLoading();
            }
        }).withNativeAdOptions(adOptions).build();

        // The request is made only under the same flag, with the request built by
        // ConsentSDK.getAdRequest.
        if (Splash_Activity.isFromPlayStore) {
            adLoader.loadAd(ConsentSDK.getAdRequest(this));
        }
    }
}
