/*
 * Shows shortcuts stored in a database table, reopens one in Shortcut_Creation_Activity when it is
 * tapped, and deletes one entry or all entries after a confirmation dialog. setup picks the table
 * and the action from the launching Intent; the views, adapter and listeners are bound next.
 * onResume reloads fav_List from the table each time the screen returns. Each deletion changes the
 * database first, then fav_List, then redraws the list. When the action is ACTION_CREATE_SHORTCUT,
 * the editor is opened for a result, which is forwarded to this screen's caller.
 */
package teldevel.shortcutmaker.activity;

import teldevel.shortcutmaker.R;
import teldevel.shortcutmaker.Utility.DatabaseHelper;
import teldevel.shortcutmaker.Utility.Fav_Database;
import teldevel.shortcutmaker.Utility.HelperResizer;
import teldevel.shortcutmaker.Utility.Utils;
import teldevel.shortcutmaker.adapter.Fav_Adapter;
import teldevel.shortcutmaker.models.ShortcutModel;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class Fav_Activity extends AppCompatActivity {
    ImageView btnBack, imgOption;
    TextView tv_title;
    LinearLayout layBack, layOptions, actionBAr;

    public RecyclerView recyclerView;
    Context context;
    /**
     * The table that every database call here reads or clears. The default is replaced by the
     * EXTRA_TABLE extra whenever the Intent carries any extras at all.
     */
    public String str_activityTable = "DATABASE_FAVOURITES_TABLE";
    public Fav_Adapter fav_adapter;
    public ArrayList<ShortcutModel> fav_List = new ArrayList<>();
    public DatabaseHelper databaseHelper;
    /**
     * Passed on to the editor and compared with Intent.ACTION_CREATE_SHORTCUT to decide whether a
     * result is expected. It changes only when the Intent has an EXTRA_ACTION extra.
     */
    public String widgetAction = "EXTRA_ACTION";
    FrameLayout adContainerView;
    private AdView adView1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_fav);
        if (Splash_Activity.isFromPlayStore) {
            loadAdaptiveBanner();
        }
        // setup must run first so the table name and databaseHelper are ready. InitViews must come
        // before InitAdapters and the listeners because it assigns context and recyclerView, which
        // they use.
        setup();
        InitViews();
        resize();
        InitAdapters();
        InitOnClickListeners();
    }

    private void resize() {
        HelperResizer.getheightandwidth(this);

        HelperResizer.setSize(btnBack, 90, 90);
        HelperResizer.setSize(imgOption, 90, 90);

        HelperResizer.setHeight(this, actionBAr, 140);
    }


    public void getDataFromDatabase() {
        // Clearing and refilling the same list object keeps it in step with the adapter, which was
        // given fav_List. Without the clear, each row would appear twice after the next resume.
        fav_List.clear();
        fav_List.addAll(databaseHelper.getShortcutsObjects(str_activityTable));
        fav_adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The editor's result for request code 105 is handed on to the caller, as in Apps_Activity.
        if (resultCode == RESULT_OK && requestCode == 105) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here rather than in onCreate picks up table changes made while this screen was
        // in the background.
        getDataFromDatabase();
    }

    private void setup() {
        databaseHelper = new DatabaseHelper(new Fav_Database(getApplicationContext()).getReadableDatabase());
        Bundle extras;
        if (null != (extras = getIntent().getExtras())) {
            // Bundle.getString returns null for a missing key, so a caller that sends any extras
            // must include EXTRA_TABLE, or the table name becomes null.
            str_activityTable = extras.getString("EXTRA_TABLE");
            if (extras.containsKey("EXTRA_ACTION")) {
                widgetAction = extras.getString("EXTRA_ACTION");
            }
        }
    }

    private void InitOnClickListeners() {

        layBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

                Utils.onClickEvent(v);
            }
        });

        layOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty list shows a toast instead of opening the clear-all dialog.
                if (fav_List == null || fav_List.isEmpty())
                    Utils.displayToast(context, "Empty List.");
                else {
                    open_Clear_Dailog();
                }
                Utils.onClickEvent(v);
            }
        });
    }

    /**
     * Asks for confirmation and then empties the whole current table. No, or a tap outside the
     * dialog, dismisses it without changes.
     */
    private void open_Clear_Dailog() {
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View dialogView = getLayoutInflater().inflate(R.layout.dialog_confirm, null);
        dialog.setContentView(dialogView);

        LinearLayout lay = dialogView.findViewById(R.id.lay);
        LinearLayout lay_title = dialogView.findViewById(R.id.lay_title);
        TextView alertTitle = dialogView.findViewById(R.id.alertTitle);
        TextView alertInfo = dialogView.findViewById(R.id.alertInfo);
        ImageView btnYes = dialogView.findViewById(R.id.button_Yes);
        ImageView btnNo = dialogView.findViewById(R.id.button_no);

        HelperResizer.getheightandwidth(context);
        HelperResizer.setSize(lay, 885, 452, true);
        HelperResizer.setSize(lay_title, 885, 117, true);
        HelperResizer.setSize(btnYes, 187, 84, true);
        HelperResizer.setSize(btnNo, 187, 84, true);


        alertTitle.setText("Clear All");
        alertInfo.setText("Are You Sure, Want To Clear All?");

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The table is cleared before the in-memory list, so the next onResume reload
                // matches what is shown.
                databaseHelper.deleteTable(str_activityTable);
                fav_List.clear();
                fav_adapter.notifyDataSetChanged();
                dialog.dismiss();
                Toast.makeText(context, "All shortcuts cleared", Toast.LENGTH_SHORT).show();
            }
        });

        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void InitAdapters() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        fav_adapter = new Fav_Adapter(this, fav_List, new Fav_Adapter.CustomItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // getItem resolves the tapped row. The shortcut object, its icon array and the
                // current action are passed to the editor as extras.
                ShortcutModel shortcutModel = fav_adapter.getItem(position);
                Intent intent = new Intent(context, Shortcut_Creation_Activity.class);
                intent.putExtra("Shortcut", shortcutModel.getShortcutObject());
                intent.putExtra("EXTRA_ICON", shortcutModel.getIcon_Array());
                intent.putExtra("EXTRA_ACTION", widgetAction);
                // A create-shortcut request starts the editor for request code 105, so
                // onActivityResult can forward its RESULT_OK. Any other action opens the editor as
                // a plain screen.
                if (Intent.ACTION_CREATE_SHORTCUT.equals(widgetAction)) startActivityForResult(intent, 105);
                else startActivity(intent);
            }
        }, new Fav_Adapter.CustomItemLongClickListener() {
            @Override
            public void onItemLongClick(View v, final int position) {
                open_Clear_Dailog(position);
            }
        });
        recyclerView.setAdapter(fav_adapter);
    }

    /**
     * The same dialog as the clear-all version, but it deletes only one entry. The position is
     * captured at the long press and resolved to an item only when Yes is pressed.
     */
    private void open_Clear_Dailog(final int position) {
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View dialogView = getLayoutInflater().inflate(R.layout.dialog_confirm, null);
        dialog.setContentView(dialogView);

        LinearLayout lay = dialogView.findViewById(R.id.lay);
        LinearLayout lay_title = dialogView.findViewById(R.id.lay_title);
        TextView alertTitle = dialogView.findViewById(R.id.alertTitle);
        TextView alertInfo = dialogView.findViewById(R.id.alertInfo);
        ImageView btnYes = dialogView.findViewById(R.id.button_Yes);
        ImageView btnNo = dialogView.findViewById(R.id.button_no);

        HelperResizer.getheightandwidth(context);
        HelperResizer.setSize(lay, 885, 452, true);
        HelperResizer.setSize(lay_title, 885, 117, true);
        HelperResizer.setSize(btnYes, 187, 84, true);
        HelperResizer.setSize(btnNo, 187, 84, true);


        alertTitle.setText("Delete Shortcut");
        alertInfo.setText("Are you sure you want to delete this shortcut?");

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShortcutModel shortcutObject = fav_adapter.getItem(position);
                // The entry is deleted from the database first, and then the same object is
                // removed from fav_List, so the stored data and the shown list both drop the row.
                databaseHelper.deleteShortcut(str_activityTable, shortcutObject);
                fav_List.remove(shortcutObject);
                fav_adapter.notifyDataSetChanged();
                Toast.makeText(context, "Shortcut deleted from this list", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });

        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * context is assigned here rather than at its declaration, so anything that uses context must
     * run after this method.
     */
    private void InitViews() {
        context = this;
        btnBack = findViewById(R.id.btnBack);
        imgOption = findViewById(R.id.imgOption);
        layBack = findViewById(R.id.layBack);
        layOptions = findViewById(R.id.layOption);
        actionBAr = findViewById(R.id.actionBar);
        tv_title = findViewById(R.id.tv_title);

        tv_title.setText("Favourite Shortcut");
        imgOption.setImageResource(R.drawable.effect_delete);

        recyclerView = findViewById(R.id.rv_list);
    }

    /**
     * Called only when Splash_Activity.isFromPlayStore is set. It places a new AdView in
     * ad_view_container, sizes it to the screen width and loads it with the ConsentSDK request.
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
        // The adaptive banner takes its width in density-independent units. For example, 1440 px
        // at density 3.5 gives 411.4, so the banner is 411 wide.
        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

}
