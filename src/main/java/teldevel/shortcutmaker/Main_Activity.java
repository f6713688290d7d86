/*
 * Hosts the home screen where the user picks a shortcut target: installed apps, activities,
 * intents, favourites, a phone contact, a file or a folder. Every tile click goes through onClick.
 * If an interstitial is loaded, the navigation runs from the ad's close callback, which also
 * builds a fresh interstitial; if not, navigation happens at once. Picker results come back to
 * onActivityResult, which builds a ShortcutModel and passes it to Shortcut_Creation_Activity with
 * icon bytes and the widgetAction extra. Banner and native ads are requested only when
 * Splash_Activity.isFromPlayStore is set. The back button opens an exit screen instead of
 * finishing, again behind an interstitial when one is ready.
 */
package teldevel.shortcutmaker;

import teldevel.shortcutmaker.Utility.Custom_ImageHelper;
import teldevel.shortcutmaker.Utility.HelperResizer;
import teldevel.shortcutmaker.Utility.MyBookConstants;
import teldevel.shortcutmaker.Utility.Utils;
import teldevel.shortcutmaker.activity.Activities_Activity;
import teldevel.shortcutmaker.activity.Apps_Activity;
import teldevel.shortcutmaker.activity.Fav_Activity;
import teldevel.shortcutmaker.activity.Intent_Activity;
import teldevel.shortcutmaker.activity.Privacy_Policy_Activity;
import teldevel.shortcutmaker.activity.RAVINAINFOWEB_ExitActivity;
import teldevel.shortcutmaker.activity.Shortcut_Creation_Activity;
import teldevel.shortcutmaker.activity.Splash_Activity;
import teldevel.shortcutmaker.models.ShortcutModel;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.OpenableColumns;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own View.OnClickListener, so every tile and popup item routes into the
 * single onClick. onClick tells them apart by comparing the clicked view against these fields by
 * reference.
 */
public class Main_Activity extends AppCompatActivity implements View.OnClickListener {
    LinearLayout actionBAr, layMain,layOption;
    /**
     * rate, share and privacy stay null until openMore inflates the popup. Until then, the onClick
     * comparisons against them cannot match any real clicked view.
     */
    ImageView app, activity, contact, intents, file, folder, more, logo, text, rate, share, privacy, fav;
    TextView tv_title;
    /**
     * Passed with both runtime permission requests. onRequestPermissionsResult does not check it,
     * so any permission result is handled the same way.
     */
    private static final int REQUEST_CODE = 222;
    Intent intent;
    /**
     * Nothing in this class reassigns it, so it keeps the literal "EXTRA_ACTION". Each comparison
     * with Intent.ACTION_CREATE_SHORTCUT below fails while it holds that value, so the branch
     * taken depends on whether the check is negated.
     */
    String widgetAction = "EXTRA_ACTION";
    /**
     * The menu opened by openMore. The layMain touch listener and the rate, share and privacy
     * handlers dismiss it only when it is non-null and showing.
     */
    private PopupWindow popupWindow;
    private com.google.android.gms.ads.formats.UnifiedNativeAdView nativeAdView;
    private FrameLayout flNativeAds;
    private AdView adView1;
    FrameLayout adContainerView;
    InterstitialAd interstitialAd;
    private List<com.google.android.gms.ads.formats.UnifiedNativeAd> mNativeAds = new ArrayList<>();
    /**
     * Built in loadNativeAds. Its callbacks read isLoading so they act only after the loader has
     * finished its request.
     */
    private com.google.android.gms.ads.AdLoader adLoader;
    /**
     * Static, so the last native ad shown here can still be reached from other classes after this
     * activity is gone. Set only in the ad-loaded callback.
     */
    public static com.google.android.gms.ads.formats.UnifiedNativeAd unifiedNativeAdbackup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, or the framework throws.
        // The fullscreen flags hide the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        // Creating the interstitial before any click is possible means onClick and onBackPressed
        // never see a null interstitialAd. The ad request itself is sent only when isFromPlayStore
        // is set.
        loadInterstitial();
        findIds();
        flNativeAds = findViewById(R.id.flNativeAds);
        // The native ad frame starts hidden and becomes visible only in the ad-loaded callback,
        // which also hides the logo.
        flNativeAds.setVisibility(View.GONE);
        if (Splash_Activity.isFromPlayStore) {
            loadAdaptiveBanner();
            initNativeAdvanceAds();
        }
        // setsize and listner must run after findIds, because both use the view fields that
        // findIds assigns; reordering them would cause null dereferences.
        setsize();
        listner();
    }

    /**
     * Runtime requests exist only from API 23 (M). Older versions
     * grant these permissions at install time.
     */
    private void checkforPermission() {
        String[] PERMISSIONS = {
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.READ_EXTERNAL_STORAGE,
        };
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and up, the outcome arrives asynchronously in onRequestPermissionsResult.
            // On older versions, onSuccess is called directly.
            requestPermissions(PERMISSIONS, REQUEST_CODE);
        } else {
            onSuccess();
        }
    }

    /**
     * An empty grantResults means the request was interrupted, so the task is closed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Scans the results in order. The first denial calls closeNow and stops the scan;
        // onSuccess is then reached, but its body is empty.
        if (grantResults.length > 0) {
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_DENIED) {
                    closeNow();
                    break;
                }
            }
            onSuccess();
        } else {
            closeNow();
        }
    }

    /**
     * Empty hook that both permission paths lead to; calling it currently has no effect.
     */
    private void onSuccess() {

    }

    private void requestPermission() {

        // Requests only the contacts permission through the compat helper. It reuses REQUEST_CODE,
        // so the answer arrives in the same callback as checkforPermission's request.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_CODE);
    }

    private void closeNow() {
        // finishAffinity, available from API 16, closes this activity and the ones below it in the
        // task that share its affinity. Earlier versions can only finish this one screen.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            finishAffinity();
        } else {
            finish();
        }
    }

    /**
     * Builds a two-button dialog. Cancel has no listener, so it only dismisses; the caller's
     * listener runs only for OK.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    /**
     * Registers this activity on the eight home tiles. The three popup items are wired separately
     * each time openMore runs.
     */
    private void listner() {
        app.setOnClickListener(this);
        activity.setOnClickListener(this);
        contact.setOnClickListener(this);
        file.setOnClickListener(this);
        intents.setOnClickListener(this);
        folder.setOnClickListener(this);
        more.setOnClickListener(this);
        fav.setOnClickListener(this);
        layMain.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                // Returning false leaves the touch unconsumed, so the layout's normal touch
                // handling continues. The listener only closes an open popup.
                return false;
            }
        });
    }

    private void setsize() {
        // getheightandwidth runs before any setSize call, as it does again in openMore. The six
        // tile icons share one width and height pair, and the fav and more buttons share another.
        HelperResizer.getheightandwidth(this);
        HelperResizer.setSize(app, 285, 326);
        HelperResizer.setSize(activity, 285, 326);
        HelperResizer.setSize(contact, 285, 326);
        HelperResizer.setSize(intents, 285, 326);
        HelperResizer.setSize(file, 285, 326);
        HelperResizer.setSize(folder, 285, 326);
        HelperResizer.setSize(logo, 902, 914);
        HelperResizer.setSize(text, 559, 93);
        HelperResizer.setSize(fav, 90, 90);
        HelperResizer.setSize(more, 90, 90);
        // Only the height of the action bar is adjusted, and this call takes the activity as an
        // extra argument.
        HelperResizer.setHeight(this, actionBAr, 140);

    }

    private void findIds() {
        actionBAr = findViewById(R.id.actionBar);
        tv_title = findViewById(R.id.TootlbarText);
        app = findViewById(R.id.app);
        logo = findViewById(R.id.logo);
        text = findViewById(R.id.text);
        activity = findViewById(R.id.activity);
        contact = findViewById(R.id.contact);
        file = findViewById(R.id.file);
        intents = findViewById(R.id.intent);
        folder = findViewById(R.id.folder);
        more = findViewById(R.id.more);
        fav = findViewById(R.id.btnFav);
        layMain = findViewById(R.id.layMain);
        layOption = findViewById(R.id.layOption);
        more.setClickable(true);
        // The font is loaded from assets each time onCreate runs; createFromAsset throws if the
        // asset path does not exist.
        Typeface tfBold = Typeface.createFromAsset(getAssets(),
                "fonts/h_c_bold.ttf");
        tv_title.setTypeface(tfBold);
        tv_title.setText("Shortcut Maker");

    }

    @Override
    public void onClick(View v) {

        // Each tile follows the same shape. If an interstitial is loaded, its listener is replaced
        // with one whose onAdClosed navigates and calls loadInterstitial, and then the ad is
        // shown. Otherwise navigation happens immediately. The listener is set before show so the
        // close callback carries this tile's navigation.
        if (v == app) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.setAdListener(new AdListener(){
                    public void onAdClosed() {
                        Intent i = new Intent(getApplicationContext(), Apps_Activity.class);
                        startActivity(i);
                        // A shown InterstitialAd cannot be shown again, so a new instance is built
                        // and requested here for the next click.
                        loadInterstitial();
                    }
                });
                interstitialAd.show();
            } else {
                startActivity(new Intent(getApplicationContext(), Apps_Activity.class));
            }
        } else if (v == activity) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.setAdListener(new AdListener(){
                    public void onAdClosed() {
                        Intent i = new Intent(getApplicationContext(), Activities_Activity.class);
                        startActivity(i);
                        loadInterstitial();
                    }
                });
                interstitialAd.show();
            } else {
                startActivity(new Intent(getApplicationContext(), Activities_Activity.class));
            }
        } else if (v == contact) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.setAdListener(new AdListener(){
                    public void onAdClosed() {
                        // Opens a picker limited to phone entries. The selected row's URI returns
                        // under SHORTCUT_CONTACTS_CODE, where onActivityResult reads the number
                        // and display name from it.
                        Uri uri = Uri.parse("content://contacts");
                        Intent Pick = new Intent(Intent.ACTION_PICK, uri);
                        Pick.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                        startActivityForResult(Pick, MyBookConstants.SHORTCUT_CONTACTS_CODE);
                        loadInterstitial();
                    }
                });
                interstitialAd.show();

            } else {
                Uri uri = Uri.parse("content://contacts");
                Intent Pick = new Intent(Intent.ACTION_PICK, uri);
                Pick.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                startActivityForResult(Pick, MyBookConstants.SHORTCUT_CONTACTS_CODE);
            }
        } else if (v == file) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.setAdListener(new AdListener(){
                    public void onAdClosed() {
                        // Opens the system document picker for any MIME type. The persistable and
                        // read grant flags let onActivityResult take a lasting read permission on
                        // the returned URI.
                        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setType("*/*");

                        startActivityForResult(Intent.createChooser(intent, "Choose File"), MyBookConstants.SHORTCUT_FILES_CODE);
                        loadInterstitial();
                    }
                });
                interstitialAd.show();

            } else {
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setType("*/*");

                startActivityForResult(Intent.createChooser(intent, "Choose File"), MyBookConstants.SHORTCUT_FILES_CODE);
            }
        } else if (v == intents) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.setAdListener(new AdListener(){
                    public void onAdClosed() {
                Intent i = new Intent(getApplicationContext(), Intent_Activity.class);
                startActivity(i);
                loadInterstitial();
                    }});
                interstitialAd.show();

            } else {
                startActivity(new Intent(getApplicationContext(), Intent_Activity.class));

            }

        } else if (v == folder) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.setAdListener(new AdListener(){
                    public void onAdClosed() {
                        // Tree picker for a directory. The returned URI is turned into a
                        // filesystem path by Utils.getPath in onActivityResult.
                        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        startActivityForResult(Intent.createChooser(intent, "Choose directory"), MyBookConstants.SHORTCUT_FOLDER_CODE);
                        loadInterstitial();
                    }
                });
                interstitialAd.show();

            } else {
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                startActivityForResult(Intent.createChooser(intent, "Choose directory"), MyBookConstants.SHORTCUT_FOLDER_CODE);
            }
        } else if (v == more) {
            openMore();

        } else if (v == rate) {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            try {
                // The market scheme opens the store app. If no app handles it,
                // ActivityNotFoundException falls back to the web URL for the same package id.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
            }
        } else if (v == share) {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            try {
                // The shared text embeds the store web link built from getPackageName. Any
                // exception while launching the chooser is swallowed, so the click just does
                // nothing.
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Shortcut Maker");

                sendIntent.putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you this application\n\n" + "https://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n");
                startActivity(Intent.createChooser(sendIntent, "choose one"));
            } catch (Exception e) {

            }
        }else if (v == privacy) {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            // Unlike the tiles, the popup items never show an interstitial before navigating.
            startActivity(new Intent(this, Privacy_Policy_Activity.class));
        } else if (v == fav) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.setAdListener(new AdListener(){
                    public void onAdClosed() {
                Intent i = new Intent(getApplicationContext(), Fav_Activity.class);
                // EXTRA_TABLE names the table for the favourites screen, and EXTRA_ACTION forwards
                // widgetAction. With request code 105, its result would come back through the
                // early relay branch in onActivityResult.
                i.putExtra("EXTRA_TABLE", "DATABASE_FAVOURITES_TABLE");
                i.putExtra("EXTRA_ACTION", widgetAction);
                if (!Intent.ACTION_CREATE_SHORTCUT.equals(widgetAction)) {
                    startActivity(i);
                } else {
                    startActivityForResult(i, 105);
                }
                loadInterstitial();
                    }});
                interstitialAd.show();

            } else {
                Intent i = new Intent(this, Fav_Activity.class);
                i.putExtra("EXTRA_TABLE", "DATABASE_FAVOURITES_TABLE");
                i.putExtra("EXTRA_ACTION", widgetAction);
                if (!Intent.ACTION_CREATE_SHORTCUT.equals(widgetAction)) {
                    startActivity(i);
                } else {
                    startActivityForResult(i, 105);
                }
            }
        }
    }

    private void openMore() {
        // The popup is built fresh on every open, so tapping more repeatedly replaces popupWindow
        // with a new window each time.
        popupWindow = new PopupWindow(this);
        LayoutInflater
                layoutInflater
                = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View customView = layoutInflater.inflate(R.layout.lay_more, null);
        popupWindow.setContentView(customView);
        popupWindow.getContentView().setBackgroundColor(getResources().getColor(android.R.color.transparent));
        // The window wraps its content and is created focusable. This final instance is the one
        // shown below and later dismissed through popupWindow.
        popupWindow = new PopupWindow(customView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        RelativeLayout pop = customView.findViewById(R.id.popup);
        // share, rate and privacy are reassigned on every open, so onClick compares against the
        // views of the latest popup.
        share = customView.findViewById(R.id.share);
        rate = customView.findViewById(R.id.rate);
        privacy = customView.findViewById(R.id.privacy);
        HelperResizer.getheightandwidth(this);
        HelperResizer.setSize(pop, 361, 402, true);
        HelperResizer.setSize(share, 330, 66, true);
        HelperResizer.setSize(rate, 330, 66, true);
        HelperResizer.setSize(privacy, 330, 66, true);


        share.setOnClickListener(this);
        rate.setOnClickListener(this);
        privacy.setOnClickListener(this);

        // Anchored below layOption, shifted 15 pixels right and 15 pixels down.
        popupWindow.showAsDropDown(layOption, 15, 15);

    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent dataIntent) {
        super.onActivityResult(requestCode, resultCode, dataIntent);
        // A cancelled or failed picker returns silently, before any check of the data intent.
        if (resultCode != RESULT_OK) {
            return;
        }
        // A null data intent is reported with a toast before the request code is examined, so this
        // check also covers code 105.
        if (dataIntent == null) {
            Toast.makeText(getApplicationContext(),"error",Toast.LENGTH_SHORT).show();
            return;
        }

        else if (requestCode == 105) {
            // Code 105 means a favourites or creation screen has returned. Its data intent is
            // passed up unchanged as this activity's own result, and this activity finishes.
            setResult(RESULT_OK, dataIntent);
            finish();
            return;
        }

        Uri uri = dataIntent.getData();

        // Every remaining case needs the URI. p keeps its string form for the scheme checks in the
        // file case.
        if (uri == null) {
            Toast.makeText(getApplicationContext(),"app_common_error",Toast.LENGTH_SHORT).show();
            return;
        }
        String p = uri.toString();

        switch (requestCode) {
            // Resolves the tree URI to a path and names the shortcut after its last segment; for
            // example, "/storage/emulated/0/Download" gives the name "Download". Any exception
            // along the way shows the home_folder_invalid toast and prints the error.
            case MyBookConstants.SHORTCUT_FOLDER_CODE: // create shortcut to folder

                try {
                    // resolve path from uri

                    String path = Utils.getPath(uri);
                    // File is used only to split the resolved path; nothing on disk is read here.
                    File f = new File(path);



                    // define folder shortcut object
                    ShortcutModel folderShortcut = new ShortcutModel(f.getName(), f.getPath(), f.getPath(), "Folder", "resource/folder", R.drawable.ic_folder);

                    // creating shortcut for folder
                    Intent i = new Intent(getApplicationContext(), Shortcut_Creation_Activity.class);

                    // define shortcut object to intent
                    i.putExtra("Shortcut", folderShortcut.getShortcutObject());

                    // EXTRA_ICON is attached only from Lollipop onward. Below that, the creation
                    // screen receives no icon bytes for folders.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // define custom icon
                        i.putExtra("EXTRA_ICON", Custom_ImageHelper.getIconByteArrayResource(getApplicationContext(), R.drawable.ic_folder));
                    }

                    // add shortcut action to intent
                    i.putExtra("EXTRA_ACTION", widgetAction);

                    // create shortcut if requested from external app
                    if (Intent.ACTION_CREATE_SHORTCUT.equals(widgetAction)) {
                        // open shortcut creation
                        startActivityForResult(i, 105);
                    }
                    // create shortcut for internal use
                    else {
                        // open shortcut creation
                        startActivity(i);
                    }

                } catch (Exception e) {

                    Toast.makeText(getApplicationContext(),"home_folder_invalid",Toast.LENGTH_SHORT).show();

                    System.out.println(e.toString());
                }
                break;
            // Two URI schemes are told apart. A content URI asks its provider for the display name
            // and then falls through to the shared code below. A file URI builds its shortcut in
            // its own block and returns early.
            case MyBookConstants.SHORTCUT_FILES_CODE: // create shortcut to file


                // f is used only by the file branch, where getName gives the last path segment of
                // the URI string.
                File f = new File(p);
                String  name=null;

                if (p.startsWith("content://")) {
                    // Selected file/directory path is below
                    Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                    // The cursor is closed in finally whether or not reading the name throws. A
                    // failed read leaves name null, and the shortcut below is still built with
                    // that null name.
                    try {
                        if (cursor != null && cursor.moveToFirst()) {
                            // File Name
                            name = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));

                        }

                    } catch (Throwable e) {
                        name = null;
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }


                } else if (p.startsWith("file://")) {
                    // Here the name comes from the URI string itself, with no provider query.
                    name = f.getName();
                    final int takeFlags = dataIntent.getFlags();
                    // Masking keeps only the read-grant bit from the returned flags, and only that
                    // bit is requested as persistable.
                    int takeFlag = takeFlags & (Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    getContentResolver().takePersistableUriPermission(uri, takeFlag);
                    // define file shortcut object
                    ShortcutModel shortcut = new ShortcutModel(name, uri.getPath(), p, "File", "*/*", R.drawable.ic_insert_drive);
                    // The picker's flags are stored on the shortcut as well, so the shortcut's
                    // intent can carry them.
                    shortcut.setShortcutIntentFlags(dataIntent.getFlags());

                    // creating shortcut for file
                    Intent j = new Intent(getApplicationContext(), Shortcut_Creation_Activity.class);

                    // define shortcut object to intent
                    j.putExtra("Shortcut", shortcut.getShortcutObject());

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // define custom icon
                        j.putExtra("EXTRA_ICON", Custom_ImageHelper.getIconByteArrayResource(getApplicationContext(), R.drawable.ic_insert_drive));
                    }

                    // add shortcut action to intent
                    j.putExtra("EXTRA_ACTION", widgetAction);

                    // The check is negated here, so while widgetAction holds its default value,
                    // this path uses startActivityForResult with 105, and the creation screen's
                    // result is relayed through onActivityResult.
                    if (!Intent.ACTION_CREATE_SHORTCUT.equals(widgetAction)) {
                        // open shortcut creation
                        startActivityForResult(j, 105);
                    }
                    else {
                        // open shortcut creation
                        startActivity(j);
                    }

                    // Returning here skips the shared content-scheme code below.
                    return;
                }
                // Reached for content URIs and for any URI that matches neither prefix. In the
                // latter case, name is still null.
                final int takeFlags = dataIntent.getFlags();
                int takeFlag = takeFlags & (Intent.FLAG_GRANT_READ_URI_PERMISSION);
                getContentResolver().takePersistableUriPermission(uri, takeFlag);
                // define file shortcut object
                ShortcutModel shortcut = new ShortcutModel(name, uri.getPath(), p, "File", "*/*", R.drawable.ic_insert_drive);

                // creating shortcut for file
                Intent j = new Intent(getApplicationContext(), Shortcut_Creation_Activity.class);

                // define shortcut object to intent
                j.putExtra("Shortcut", shortcut.getShortcutObject());

                // As with folders, the file icon bytes are sent only from Lollipop onward.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // define custom icon
                    j.putExtra("EXTRA_ICON", Custom_ImageHelper.getIconByteArrayResource(getApplicationContext(), R.drawable.ic_insert_drive));
                }

                // add shortcut action to intent
                j.putExtra("EXTRA_ACTION", widgetAction);

                // create shortcut if requested from external app
                if (Intent.ACTION_CREATE_SHORTCUT.equals(widgetAction)) {
                    // open shortcut creation
                    startActivity(j);
                }
                // create shortcut for internal use
                else {
                    // open shortcut creation
                    startActivity(j);
                }

                // Both branches of the check above call startActivity, so this path never waits
                // for a result.
                break;
            // Queries the picked phone row for its number and display name, then builds a dial
            // shortcut tagged with EXTRA_FEATURE "Contacts". A null cursor shows
            // home_contact_invalid and returns before any shortcut is built.
            case MyBookConstants.SHORTCUT_CONTACTS_CODE: // create shortcut to contact

                try {
                    String number_data;
                    String name_data;

                    // The projection limits the query to the two columns read below, so
                    // getColumnIndex looks them up by name within it.
                    final String[] projection = {ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.Contacts.DISPLAY_NAME};
                    // get dialer shortcut path;
                    Cursor cursor = getContentResolver().query(uri, projection, null,
                            null, null);
                    if (cursor != null) {
                        cursor.moveToFirst();

                        // resolve number
                        number_data = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

                        // resolve name
                        name_data = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

                        // The cursor is closed only on this success path. An exception thrown
                        // while reading skips the close.
                        cursor.close();
                    } else {
                        Toast.makeText(getApplicationContext(),"home_contact_invalid",Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // define dialer shortcut object
                    ShortcutModel dialShortcut = new ShortcutModel(name_data, number_data, "Contacts", R.drawable.ic_contacts);

                    // creating shortcut for dialer
                    Intent k = new Intent(getApplicationContext(), Shortcut_Creation_Activity.class);

                    // define shortcut object to intent
                    k.putExtra("Shortcut", dialShortcut.getShortcutObject());

                    // define custom icon
                    k.putExtra("EXTRA_ICON", Custom_ImageHelper.getIconByteArrayResource(getApplicationContext(), R.drawable.ic_contacts));

                    // add shortcut action to intent
                    k.putExtra("EXTRA_ACTION", widgetAction);

                    // set shortcut type feature
                    k.putExtra("EXTRA_FEATURE", "Contacts");

                    // create shortcut if requested from external app
                    if (Intent.ACTION_CREATE_SHORTCUT.equals(widgetAction)) {
                        // open shortcut creation
                        startActivityForResult(k, 105);
                    }
                    // create shortcut for internal use
                    else {
                        // open shortcut creation
                        startActivity(k);
                    }

                } catch (Exception e) {
                    // Any exception is only printed to standard output; the user sees no message
                    // for a failed contact shortcut.
                    System.out.println(e.toString());
                }
                break;
        }
    }

    private void loadAdaptiveBanner() {
        // The banner view is created in code and added to its container before it has a size. The
        // size is set before loadAd, which the ads SDK requires.
        adContainerView = findViewById(R.id.ad_view_container);

        // Create an AdView
        adView1 = new AdView(this);
        adView1.setAdUnitId(getString(R.string.AdaptiveBanner));
        adContainerView.addView(adView1);
        //Determine the screen width (less decorations) to use for the ad width.
        AdSize adSize = getAdSize();

        // Set the adaptive ad size on the ad view.
        adView1.setAdSize(adSize);


        // Start loading the ad in the background.
        adView1.loadAd(ConsentSDK.getAdRequest(this));

    }

    /**
     * Converts the screen width from pixels to density-independent units, because the adaptive
     * banner call takes a width in dp. Example: 1080 px at density 2.625 gives 411.43, which the
     * int cast truncates to 411.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        int adWidth = (int) (adWidthPixels / density);

        // Returns an anchored adaptive size for the current orientation at that width. The height
        // is chosen by the SDK, not here.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }


    /**
     * Registers every asset view on the native ad view before loading, so populateNativeAdView can
     * fetch each one back through the matching getter and cast it.
     */
    private void initNativeAdvanceAds() {
        nativeAdView = findViewById(R.id.ad_view);
        nativeAdView.setMediaView(nativeAdView.findViewById(R.id.ad_media));
        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
        nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_icon));
        nativeAdView.setStarRatingView(nativeAdView.findViewById(R.id.ad_stars));
        nativeAdView.setAdvertiserView(nativeAdView.findViewById(R.id.ad_advertiser));
        loadNativeAds();
    }


    private void populateNativeAdView(com.google.android.gms.ads.formats.UnifiedNativeAd nativeAdOne,
                                      UnifiedNativeAdView adView) {
        // Some assets are guaranteed to be in every UnifiedNativeAd.
        VideoController vc = nativeAdOne.getVideoController();
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });
        ((TextView) adView.getHeadlineView()).setText(nativeAdOne.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAdOne.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAdOne.getCallToAction());

        // These assets aren't guaranteed to be in every UnifiedNativeAd, so it's important to
        // check before trying to display them.
        NativeAd.Image icon = nativeAdOne.getIcon();

        if (icon == null) {
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAdOne.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAdOne.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAdOne.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAdOne.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }


        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeAdOne);

    }

    private void loadNativeAds() {

        // Video creatives start with sound on.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(false)
                .build();


        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        // The ad unit id comes from string resources. Only unified native ads are accepted from
        // this loader.
        adLoader = new AdLoader.Builder(this, getString(R.string.native_ad_unit_id))
                .forUnifiedNativeAd(new com.google.android.gms.ads.formats.UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(com.google.android.gms.ads.formats.UnifiedNativeAd unifiedNativeAd) {
                        // An ad delivered while the loader still reports it is loading is ignored.
                        // Otherwise the frame is shown, the logo is hidden, the ad is stored in
                        // the static field, and the view is filled.
                        if (adLoader.isLoading()) {

                        } else {
                            flNativeAds.setVisibility(View.VISIBLE);
                            unifiedNativeAdbackup = unifiedNativeAd;
                            logo.setVisibility(View.GONE);
                            populateNativeAdView(unifiedNativeAd, nativeAdView);
                        }
                    }
                }).withAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        if (adLoader.isLoading()) {

                        } else {
                        }
                    }
                })
                .withNativeAdOptions(adOptions)
                .build();

        // The loader is always built, but a request is sent only when isFromPlayStore is set.
        // onCreate already checks the same flag before reaching this method.
        if (Splash_Activity.isFromPlayStore) {
            adLoader.loadAd(ConsentSDK.getAdRequest(this));
        }
    }

    /**
     * Replaces interstitialAd with a new instance on each call, so isLoaded stays false until that
     * instance's request completes. Without the flag, no request is sent, and every click
     * navigates directly.
     */
    private void loadInterstitial(){
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.fullscreen_id));
        if (Splash_Activity.isFromPlayStore) {
            interstitialAd.loadAd(ConsentSDK.getAdRequest(this));
        }
    }

    @Override
    public void onBackPressed() {
        // Back never calls super, so this activity is not finished here. The exit activity opens
        // instead, after an interstitial when one is loaded, and no new interstitial is requested
        // once that ad closes.
        if (interstitialAd.isLoaded()) {
            interstitialAd.setAdListener(new AdListener(){
                public void onAdClosed() {
                    Intent i = new Intent(Main_Activity.this, RAVINAINFOWEB_ExitActivity.class);
                    startActivity(i);
                }
            });
            interstitialAd.show();

        } else {
            startActivity(new Intent(this, RAVINAINFOWEB_ExitActivity.class));

        }

    }

}
