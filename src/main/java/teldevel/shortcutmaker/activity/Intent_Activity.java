/*
 * Lists the system intent actions named in a string array that at least one activity on the device
 * can handle, in a one-column list with search. onCreate binds the views, then sizes them and
 * wires the listeners, then attaches Intent_Adapter to shortcutObjects. onResume starts
 * GetListData while the list is empty. That task pairs each action with its title by index, keeps
 * the actions that resolve, sorts them by title, and then hides r1 and refreshes the adapter. The
 * search row opens from layOption and filters the adapter as text changes, and back closes it
 * before it leaves.
 */
package teldevel.shortcutmaker.activity;

import teldevel.shortcutmaker.R;
import teldevel.shortcutmaker.Utility.HelperResizer;
import teldevel.shortcutmaker.adapter.Intent_Adapter;
import teldevel.shortcutmaker.models.ShortcutModel;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.os.AsyncTask;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.cunoraz.gifview.library.GifView;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Intent_Activity extends AppCompatActivity {
    ImageView back, btnSearch, line;
    GifView gifView1;
    TextView TootlbarText;
    LinearLayout actionBAr, layBack;
    EditText ed_search;
    RelativeLayout r1, layContent, laySearch;
    RecyclerView recyclerView;
    RecyclerView.LayoutManager recyclerViewLayoutManager;
    LinearLayout layOption;
    /**
     * GetListData fills this list in the background, and it is handed to the adapter. An empty
     * list makes onResume load again and keeps the search row closed.
     */
    public ArrayList<ShortcutModel> shortcutObjects = new ArrayList<>();
    Intent_Adapter allIntentAdapter;

    private AdView adView1;
    FrameLayout adContainerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_intent);
        if (Splash_Activity.isFromPlayStore) {
            loadAdaptiveBanner();
        }

        // findIds must come first because setSize and setAdapter use the views it binds. setSize
        // also attaches the listeners and the title font.
        findIds();
        setSize();
        setAdapter();

    }

    private void setSize() {
        HelperResizer.getheightandwidth(this);
        HelperResizer.setSize(back, 90, 90);
        HelperResizer.setSize(gifView1, 692, 519);
        HelperResizer.setSize(btnSearch, 90, 90);
        HelperResizer.setSize(line, 812, 3);
        HelperResizer.setHeight(this, actionBAr, 140);
        HelperResizer.setWidth(this, ed_search, 812);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // layOption, not btnSearch, is the view that opens the search row, and only when there is
        // something to filter.
        layOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shortcutObjects != null && shortcutObjects.size() != 0)
                    laySearch.setVisibility(View.VISIBLE);
            }
        });

        ed_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (allIntentAdapter != null) {
                    // Empty text filters too, and the adapter then shows the full list again.
                    allIntentAdapter.getFilter().filter(ed_search.getText().toString().toLowerCase());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
        // The font is loaded from the bundled assets; if the asset is missing, this call fails.
        Typeface mTypeface = Typeface.createFromAsset(getAssets(), "fonts/h_c_bold.ttf");
        TootlbarText.setTypeface(mTypeface);
    }

    private void findIds() {
        recyclerView = this.findViewById(R.id.recycler_view);
        TootlbarText = this.findViewById(R.id.tv_title);
        r1 = this.findViewById(R.id.r1);
        gifView1 = this.findViewById(R.id.gif1);
        back = this.findViewById(R.id.btnBack);
        actionBAr = this.findViewById(R.id.actionBar);
        btnSearch = this.findViewById(R.id.btnSearch);
        layOption = this.findViewById(R.id.layOption);
        // layContent and r1 are bound to the same view id.
        layContent = this.findViewById(R.id.r1);
        laySearch = this.findViewById(R.id.laySearch);
        ed_search = this.findViewById(R.id.ed_search);
        layBack = this.findViewById(R.id.layBack);
        line = this.findViewById(R.id.line);
        btnSearch.setImageResource(R.drawable.effect_search);
        TootlbarText.setText("Intents");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void setAdapter() {
        // A grid with a span of 1 lays the items out as a plain vertical list.
        recyclerViewLayoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(recyclerViewLayoutManager);
        allIntentAdapter = new Intent_Adapter(shortcutObjects, this);
        recyclerView.setAdapter(allIntentAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each resume with an empty list starts a new load. This includes a device on which none
        // of the actions resolved.
        if (shortcutObjects.size() == 0) {
            new GetListData().execute();
        }
    }

    private class GetListData extends AsyncTask<String, String, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
            // INVISIBLE hides r1 but keeps its space in the layout. The adapter is then told that
            // the list has been filled.
            r1.setVisibility(View.INVISIBLE);
            allIntentAdapter.notifyDataSetChanged();
        }

        @Override
        public String doInBackground(String... strings) {

            // The two arrays are paired by index. The titles array needs at least as many entries
            // as the actions array, or get(i) throws.
            List<String> actionArrayList = Arrays.asList(getResources().getStringArray(R.array.system_intents));
            List<String> titleArrayList = Arrays.asList(getResources().getStringArray(R.array.strings_intents));

            for (int i = 0; i < actionArrayList.size(); i++) {

                String action = actionArrayList.get(i);
                String title = titleArrayList.get(i);

                Intent systemIntent = new Intent(action);
                // An action is kept only if at least one activity answers it. An action with no
                // handler on the device is left out of the list.
                List<ResolveInfo> resolveInfoList = getPackageManager().queryIntentActivities(systemIntent, 0);
                if (resolveInfoList.size() > 0) {
                    // Every entry gets the same package, the launcher foreground drawable and the
                    // type "Intent". Only the title and the action differ.
                    ShortcutModel shortcutModel =
                            new ShortcutModel(title, "com.android.settings", action, R.drawable.ic_launcher_foreground, "Intent");
                    shortcutObjects.add(shortcutModel);
                }
            }

            // The titles are sorted with the case-sensitive String.compareTo, so an uppercase
            // "Wi-Fi" comes before a lowercase "bluetooth".
            Collections.sort(shortcutObjects, new Comparator<ShortcutModel>() {
                @Override
                public int compare(ShortcutModel o1, ShortcutModel o2) {

                    return o1.getShortcutNameLabel().compareTo(o2.getShortcutNameLabel());
                }

            });

            return null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open search row, and only leaves the screen when the row is already
        // hidden.
        if (laySearch.getVisibility() == View.VISIBLE)
            laySearch.setVisibility(View.GONE);
        else
            super.onBackPressed();
    }

    private void loadAdaptiveBanner() {
        adContainerView = findViewById(R.id.ad_view_container);
        // Add a new ad view to the container.
        adView1 = new AdView(this);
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
