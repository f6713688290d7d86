/*
 * Shows the details of one shortcut, lets the user edit it, and then hands it to Shortcut_Maker to
 * be created. onCreate needs a "Shortcut" extra. setUpData builds the working ShortcutModel, a
 * backup copy and the launch intent from the extras. findIds, setSize, setUpValue and
 * CreateIntentForExtras then fill and size the views, so that order must hold. The label, icon and
 * open-with dialogs edit the shared fields shortcutModel, appIcon and app_iconArray, which the
 * create, favourite and launch-test actions all read. Picked images and icon-pack icons come back
 * through onActivityResult, which reopens the icon dialog with the new picture.
 */
package teldevel.shortcutmaker.activity;

import teldevel.shortcutmaker.R;
import teldevel.shortcutmaker.Utility.Custom_ImageHelper;
import teldevel.shortcutmaker.Utility.DatabaseHelper;
import teldevel.shortcutmaker.Utility.Fav_Database;
import teldevel.shortcutmaker.Utility.HelperResizer;
import teldevel.shortcutmaker.Utility.IntentHelper;
import teldevel.shortcutmaker.Utility.Shortcut_Maker;
import teldevel.shortcutmaker.Utility.Utils;
import teldevel.shortcutmaker.adapter.Base_Item_Adapter;
import teldevel.shortcutmaker.models.ShortcutModel;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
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
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class Shortcut_Creation_Activity extends AppCompatActivity {

    Context context;

    /**
     * Icon shown in the header and passed to Shortcut_Maker on create. The open-with, default-icon
     * and Done handlers all replace it.
     */
    Drawable appIcon;
    /**
     * Encoded form of the icon, read from EXTRA_ICON. It is re-encoded whenever the default or
     * open-with choice changes appIcon, so the favourites lookup and insert see the same picture.
     */
    byte[] app_iconArray;
    /**
     * All three start as the same decoded drawable as appIcon. backUpIcon is what the Default
     * open-with entry restores, and customIcon receives the size-reduced copy from the icon
     * dialog's Done button.
     */
    Drawable backUpIcon, customIcon, customIconBackup;

    ShortcutModel shortcutModel;
    /**
     * Second model parsed from the same extra and never edited, so the Default open-with entry can
     * restore the original package and activity.
     */
    ShortcutModel my_backupObject;
    /**
     * Stays null until CreateIntentForExtras copies intent into it at the end of onCreate. The
     * open-with list and later launch tests resolve against this copy.
     */
    Intent my_backupIntent = null;
    Intent intent;
    String tvtitle = " ";
    /**
     * Icon type saved when the icon dialog opens, and put back if that dialog is cancelled.
     */
    String str_backupIconType = "ICON_DEFAULT";
    /**
     * Feature name taken from the model (for example Apps, Activities, Folder or #Custom#). It
     * chooses how the intent is built, which rows are hidden and which default icon the icon
     * dialog uses.
     */
    String str_featureAction = "Apps";
    Bundle bundle;



    /*View*/
    private Dialog dialog;
    TextView tv_Text, tv_details, tv_settings, tv_shortcut_name, tv_shortcut_name_info, tv_hide_overlay_name, tv_hide_overlay_info, tv_shortcut_activity_info;
    TextView tv_shortcut_icon_info;
    ImageView img_hide_overlay , img_name_image ,img_icon_image, img_activity_image ,img_open_with;
    LinearLayout lay_hide_overlay;

    TextView tv_activity_name, tv_icon_name;
    ImageView btnback, creationBtn, shortcut_app_fav, shortcut_app_help, shortcut_app_image;
    ImageView image_settings,image_settings1, image_appinfo, image_appshare1, image_appshare2;
    LinearLayout lay_1, actionBar;
    LinearLayout lay_appLableName, lay_activity, lay_Activity, lay_App_Icon_Change;
    LinearLayout lay_launch, lay_try_App;

    TextView tv_ShortcutName, tv_AppLabel, tv_Activity, tv_app_Package, open_with_name, open_with_info;
    NestedScrollView nestedScrollView;
    Context thisActivity = this;


    public DatabaseHelper databaseHelper;
    private PackageManager packageManager;

    LinearLayout lay_open_with, lay_Help;


    /**
     * EXTRA_ACTION from the caller. Only Intent.ACTION_CREATE_SHORTCUT marks the model as a widget
     * request.
     */
    String str_widgetAction = "NONE";
    FrameLayout adContainerView;
    private AdView adView1;

    /**
     * Created only for the Apps, Activities and Intent features, so onBackPressed checks it for
     * null.
     */
    InterstitialAd interstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; requesting them after content
        // is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_shortcut);

        context = this;
        // The banner is loaded only when the splash screen's flag is set.
        if(Splash_Activity.isFromPlayStore)
        {
            loadAdaptiveBanner();
        }
        // setUpData fills shortcutModel and databaseHelper, which findIds and setUpValue read
        // straight away, so these calls must stay in this order.
        setUpData();
        findIds();
        setSize();
        setUpValue();
        // Runs last among the setup steps because it also snapshots the built intent into
        // my_backupIntent.
        CreateIntentForExtras();
        clickPart();
    }


    /**
     * Runs after findIds, so when the shortcut is already a favourite, this pressed image replaces
     * whatever image findIds set.
     */
    private void setUpValue() {
        if (databaseHelper.isAlreadyPresent("DATABASE_FAVOURITES_TABLE", shortcutModel, app_iconArray)) {
            shortcut_app_fav.setImageResource(R.drawable.favourite_pressed1);
        }
    }

    private void setUpData() {
        // Wraps a readable database from Fav_Database. Both the lookups here and the add and
        // delete in favovuriteFeature go through this helper.
        databaseHelper = new DatabaseHelper(new Fav_Database(getApplicationContext()).getReadableDatabase());
        packageManager = getPackageManager();

        bundle = getIntent().getExtras();
        // Callers must supply the extras. Without them nothing below runs and shortcutModel stays
        // null for the steps that follow.
        if (bundle == null)
            return;

        // Both models are parsed from the same serialized string, so they start equal but are
        // separate objects; edits go only to shortcutModel.
        shortcutModel = new ShortcutModel(bundle.getString("Shortcut"));
        my_backupObject = new ShortcutModel(bundle.getString("Shortcut"));

        app_iconArray = bundle.getByteArray("EXTRA_ICON");
        str_widgetAction = bundle.getString("EXTRA_ACTION");
        tvtitle = bundle.getString("Title");
        str_featureAction = shortcutModel.getShortcutFeatureName();

        // Putting the constant first means a missing EXTRA_ACTION (null) simply counts as not a
        // widget request.
        if (android.content.Intent.ACTION_CREATE_SHORTCUT.equals(str_widgetAction)) {
            shortcutModel.setShortcutFeatureWidget(true);
        } else {
            shortcutModel.setShortcutFeatureWidget(false);
        }

        if (app_iconArray != null) {
            // Decodes the whole byte array once. All four icon fields then point at this one
            // drawable.
            appIcon = new BitmapDrawable(getResources(), BitmapFactory.decodeByteArray(app_iconArray, 0, app_iconArray.length));
            backUpIcon = appIcon;
            customIcon = appIcon;
            customIconBackup = appIcon;
        }

        // Every feature except #Custom# builds its intent through IntentHelper, and below KitKat
        // intent stays null. my_backupIntent is still null here, because CreateIntentForExtras
        // sets it only later.
        if (!str_featureAction.equals("#Custom#")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                intent = IntentHelper.get_App_Intent(shortcutModel, thisActivity, my_backupIntent);

        } else {
            // A custom shortcut arrives with a ready-made intent. The first activity that resolves
            // it sets the icon package; if none resolves it, the icon package keeps its parsed
            // value.
            intent = bundle.getParcelable("EXTRA_INTENT");
            if (intent != null) {
                List<ResolveInfo> listPackage = context.getPackageManager().queryIntentActivities(intent, 0);
                if (listPackage.size() != 0) {
                    shortcutModel.setShortcutIconPackage(listPackage.get(0).activityInfo.packageName);
                }
            }
        }

    }

    /**
     * Wires every button on the main screen. Each listener except open-with also passes its view
     * to Utils.onClickEvent.
     */
    private void clickPart() {

        shortcut_app_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                favovuriteFeature();
                Utils.onClickEvent(v);
            }
        });

        creationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createshortcutFeature();
                Utils.onClickEvent(v);
            }
        });

        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                Utils.onClickEvent(v);

            }
        });
        lay_try_App.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAppFeature();
                Utils.onClickEvent(v);

            }
        });
        lay_appLableName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open_AppLabel_Dailog();
                Utils.onClickEvent(v);

            }
        });
        lay_open_with.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open_With_Dialog();
            }
        });
        lay_App_Icon_Change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open_ChooseIcon_Dialog(appIcon);
                Utils.onClickEvent(v);

            }
        });

        image_appinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // Opens the system App info page for the shortcut's target package, addressed as a
                // package: URI.
                intent.setData(Uri.parse("package:" + shortcutModel.getShortcutIntentComponentPackage()));
                startActivity(intent);
                Utils.onClickEvent(v);
            }
        });

        image_appshare1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String packageName = shortcutModel.getShortcutIntentComponentPackage();
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                Utils.onClickEvent(v);
            }
        });

        image_appshare2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The store link uses the icon package, which the open-with choice can change,
                // while the other lines use the intent's component package and activity.
                String shareBody = "App Name : " + shortcutModel.getShortcutNameAppName() + "\nPackage Name : " + shortcutModel.getShortcutIntentComponentPackage()
                        + "\nActivity Name : " + shortcutModel.getShortcutIntentComponentActivity() + "\n\nPlay Store : https://play.google.com/store/apps/details?id=" + shortcutModel.getShortcutIconPackage();
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Select app"));
                Utils.onClickEvent(v);
            }
        });

        lay_Help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The help row just forwards to the help icon's handler, which opens the same App
                // info page as the info button.
                shortcut_app_help.performClick();
                Utils.onClickEvent(v);
            }
        });

        shortcut_app_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + shortcutModel.getShortcutIntentComponentPackage()));
                startActivity(intent);
                Utils.onClickEvent(v);
            }
        });


    }

    /**
     * Lists the apps that can handle my_backupIntent, plus a Default entry, and on a tap points
     * shortcutModel at the chosen component. Back does not close the dialog, but a touch outside
     * it does.
     */
    private void open_With_Dialog() {
        final Dialog dialog_layout = new Dialog(this);
        dialog_layout.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog_layout.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_layout.setCancelable(false);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_choose_open_with, null);
        dialog_layout.setContentView(dialogView);

        LinearLayout lay = dialogView.findViewById(R.id.lay_open_with);
        LinearLayout innerlay = dialogView.findViewById(R.id.layTop);
        // Filled after the adapter is created; notifyDataSetChanged further down makes the list
        // show the added entries.
        final ArrayList<ShortcutModel> apps_List = new ArrayList<ShortcutModel>();
        final RecyclerView rv_list = dialogView.findViewById(R.id.rv_list);
        HelperResizer.getheightandwidth(context);
        HelperResizer.setSize(lay, 885, 1260, true);
        HelperResizer.setSize(innerlay, 885, 117, true);
        rv_list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        final Base_Item_Adapter openWithAdapter = new Base_Item_Adapter(this, 2, R.layout.listitem__open_with, apps_List, new Base_Item_Adapter.CustomItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                ShortcutModel model = apps_List.get(position);
                // The Default entry is recognised by its label text. Choosing it puts back the
                // component and icon of my_backupObject and marks the intent component as not
                // present.
                if (!model.getShortcutNameLabel().equals("Default")) {
                    shortcutModel.setShortcutIntentComponentPresent(true);
                    shortcutModel.setIntentComponentPackage(model.getShortcutIntentComponentPackage(), model.getShortcutIntentComponentActivityName(), model.getShortcutIntentComponentActivity());
                    appIcon = model.getApp_Icon();
                    shortcutModel.setShortcutIconPackage(model.getShortcutIntentComponentPackage());
                } else {
                    shortcutModel.setShortcutIntentComponentPresent(false);
                    appIcon = backUpIcon;
                    shortcutModel.setIntentComponentPackage(my_backupObject.getShortcutIntentComponentPackage(), my_backupObject.getShortcutIntentComponentActivityName(), my_backupObject.getShortcutIntentComponentActivity());
                    shortcutModel.setShortcutIconPackage(my_backupObject.getShortcutIntentComponentPackage());
                }
                shortcut_app_image.setImageDrawable(appIcon);
                // Re-encodes the new icon so app_iconArray keeps matching appIcon. The type
                // returns to ICON_DEFAULT because any custom icon has just been replaced.
                app_iconArray = Custom_ImageHelper.getIconByteArray(null, appIcon);
                shortcutModel.setShortcutIconType("ICON_DEFAULT");
                // Shows the tapped entry's label on the main screen's open-with row.
                open_with_info.setText(model.getShortcutNameLabel());
                dialog_layout.dismiss();

            }
        });
        rv_list.setAdapter(openWithAdapter);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            rv_list.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // canScrollVertically(-1) is true once the list has moved off its top, so the
                    // row gets a shadow only while content is scrolled under it.
                    if (rv_list.canScrollVertically(-1)) {
                        open_with_info.setElevation(8);
                    } else {
                        open_with_info.setElevation(0);
                    }
                }
            });
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and up this entry is added before any app, so it sits at position 0.
            apps_List.add(new ShortcutModel("Default", getResources().getDrawable(R.drawable.icon, getTheme())));
        }

// for Apps

        PackageManager packageManager = getPackageManager();
        // Resolves against the snapshot taken in CreateIntentForExtras, not against the current
        // intent field.
        List<ResolveInfo> activities = packageManager.queryIntentActivities(my_backupIntent, 0);

        for (int i = 0; i < activities.size(); i++) {
            ResolveInfo resolveInfo = activities.get(i);
            String pkg_name = resolveInfo.activityInfo.packageName;
            String appName = resolveInfo.loadLabel(packageManager).toString();
            String activity_name = resolveInfo.activityInfo.name;
            // Each resolved handler becomes a model carrying its label, package, activity class
            // and activity icon.
            apps_List.add(new ShortcutModel(appName, pkg_name, activity_name, Custom_ImageHelper.getActivityIcon(this, pkg_name, activity_name)));
        }

        //my files For folder
        if (isPackageInstalled("com.sec.android.app.myfiles") && str_featureAction.equals("Folder")) {

            try {
                apps_List.add(new ShortcutModel(this.packageManager.getApplicationLabel(this.packageManager.getApplicationInfo("com.sec.android.app.myfiles", 0)).toString(), "com.sec.android.app.myfiles", "com.sec.android.app.myfiles", Custom_ImageHelper.getActivityIcon(this, "com.sec.android.app.myfiles", "com.sec.android.app.myfiles")));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        openWithAdapter.notifyDataSetChanged();
        dialog_layout.setCanceledOnTouchOutside(true);

        // On Lollipop and up, a size of 1 means only the Default entry was added. No installed app
        // then handles the folder, so the user is told, and the list dialog still opens
        // afterwards.
        if (apps_List.size() == 1 && str_featureAction.equals("Folder")) {
            ShowNotSupportedDialog(getResources().getString(R.string.not_supported_folder_title), getResources().getString(R.string.not_supported_folder_text));
        }
        dialog_layout.show();
    }

    /**
     * Launches a freshly built intent from the current model, so label and open-with edits take
     * effect. Below KitKat nothing is started.
     */
    private void openAppFeature() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                startActivity(IntentHelper.get_App_Intent(shortcutModel, thisActivity, my_backupIntent));
        } catch (Exception e) {
            // When the launch throws, the message depends on the intent built at setup: it is
            // either missing or resolved by no installed activity. If some activity does resolve
            // it, no message is shown.
            if (intent == null) {
                Toast.makeText(thisActivity, "Unable to open this activity", Toast.LENGTH_LONG).show();
            } else {
                List<ResolveInfo> activities = getPackageManager().queryIntentActivities(intent, 0);
                if (activities.size() == 0) {
                    Toast.makeText(thisActivity, "No app to open this shortcut!", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    private void createshortcutFeature() {
        // A non-null result is returned to the caller and the activity finishes. The maker pins
        // every other shortcut itself and returns null; only a missing intent falls back to
        // addShortcut, which shows the not-supported dialog, and the toast.
        Intent shortcutInfoIntent = new Shortcut_Maker(intent, shortcutModel, thisActivity, appIcon).call_ShortCutMaker();
        // setResult hands the built intent back to the activity that started this one for a
        // result.
        if (shortcutInfoIntent != null) {
            //shortcut created successfully
            setResult(RESULT_OK, shortcutInfoIntent);
            finish();
        } else if (intent == null) {
            addShortcut(intent);
            String shortcutname = shortcutModel.getShortcutNameAppName();
            Toast.makeText(context, shortcutname + " shortcut is not supported by current launcher!", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Uses the platform's own shortcut paths: a launcher broadcast before Android O, and the
     * pinning API from O on.
     */
    private void addShortcut(Intent intent) {
        if (intent == null) {
            ShowNotSupportedDialog("Alert", "This App Didn;t Support Shortcut Feature !");
            return;
        }
        // The duplicate extra is set on both the inner intent and the broadcast intent.
        intent.putExtra("duplicate", false);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Intent addIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortcutModel.getShortcutNameLabel());
            addIntent.putExtra("duplicate", false);
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, Custom_ImageHelper.drawableToBitmap(appIcon));
            context.sendBroadcast(addIntent);
            System.out.println("added_to_homescreen");
        } else {
            ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);
            if (shortcutManager.isRequestPinShortcutSupported()) {
                // The id joins the label and the app name. For example, label Mail and app name
                // Mail give browser-shortcut-MailMail, so pinning the same pair again reuses that
                // id. The icon is scaled by the model's size percentage.
                ShortcutInfo pinShortcutInfo =
                        new ShortcutInfo.Builder(context, "browser-shortcut-" + shortcutModel.getShortcutNameLabel() + shortcutModel.getShortcutNameAppName())
                                .setIcon(Icon.createWithBitmap(Custom_ImageHelper.getBitmapFromDrawable(appIcon, shortcutModel.getShortcutIconSize())))
                                .setShortLabel(shortcutModel.getShortcutNameLabel())
                                .setIntent(intent)
                                .build();

                // With a null callback, no IntentSender is fired when the user accepts the pin.
                shortcutManager.requestPinShortcut(pinShortcutInfo, null);
                System.out.println("added_to_homescreen");

            } else {
                // When the launcher cannot pin, the user sees nothing; only this log line is
                // written.
                System.out.println("failed_to_add");
            }
        }
    }

    /**
     * Toggles the shortcut in the favourites table: an entry that is present is deleted, otherwise
     * one is added. The heart image and a toast follow either way.
     */
    private void favovuriteFeature() {
        // The lookup uses the icon bytes as they are now; the insert derives its stored icon from
        // appIcon and these same bytes.
        byte[] app_iconArray = this.app_iconArray;
        // These flags are cleared on a copy, so a later create in this activity keeps the widget
        // request and the open-with choice.
        ShortcutModel shortcutModel = new ShortcutModel(this.shortcutModel.getShortcutObject());
        shortcutModel.setShortcutFeatureWidget(false);
        shortcutModel.setShortcutIntentComponentPresent(false);

        // Presence is checked against the cleared copy, so the stored row never depends on the
        // widget or open-with flags.
        if (databaseHelper.isAlreadyPresent("DATABASE_FAVOURITES_TABLE", shortcutModel, app_iconArray)) {
            shortcut_app_fav.setImageResource(R.drawable.favourite_unpressed1);
            databaseHelper.deleteShortcut("DATABASE_FAVOURITES_TABLE", shortcutModel);
            Toast.makeText(context, "Removed from favorites", Toast.LENGTH_SHORT).show();
        } else {
            shortcut_app_fav.setImageResource(R.drawable.favourite_pressed1);
            databaseHelper.addShortcutToDatabase("DATABASE_FAVOURITES_TABLE", shortcutModel, Custom_ImageHelper.getAppIconForDatabase(appIcon, this.app_iconArray));
            Toast.makeText(context, "Added to favorites", Toast.LENGTH_SHORT).show();
        }
    }

    private void open_AppLabel_Dailog() {
        dialog = new Dialog(this);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.lay_app_label);
        dialog.setCancelable(false);
        LinearLayout layout = dialog.findViewById(R.id.layoutsave);
        LinearLayout lay_hide = dialog.findViewById(R.id.layHide);
        LinearLayout lay_hide1 = dialog.findViewById(R.id.layHide1);
        final ImageView img_hide = dialog.findViewById(R.id.imgHide);
        RelativeLayout innerlay = dialog.findViewById(R.id.layEd);
        final EditText ed_txt = dialog.findViewById(R.id.ed_text);
        ImageView image_line = dialog.findViewById(R.id.line);
        ImageView btnYes = dialog.findViewById(R.id.btnYes);
        ImageView btncancel = dialog.findViewById(R.id.cancel);

        HelperResizer.getheightandwidth(context);
        HelperResizer.setSize(layout, 1000, 550, true);
        HelperResizer.setSize(innerlay, 873, 156, true);
        HelperResizer.setWidth(context, lay_hide, 873);
        HelperResizer.setSize(lay_hide1, 56, 56, true);
        HelperResizer.setSize(img_hide, 56, 56, true);
        HelperResizer.setSize(image_line, 740, 7, true);
        HelperResizer.setSize(btnYes, 261, 106, true);
        HelperResizer.setSize(btncancel, 261, 106, true);
        ed_txt.setEnabled(true);
        // For a hidden label, the app name appears in a locked field with the box ticked.
        // Otherwise the current label is shown and can be edited.
        if (shortcutModel.getShortcutNameLabel().equals("\u00a0")) {
            img_hide.setImageResource(R.drawable.check);
            img_hide.setTag("check");
            ed_txt.setEnabled(false);
            ed_txt.setText(shortcutModel.getShortcutNameAppName());
        } else {
            img_hide.setImageResource(R.drawable.uncheck);
            ed_txt.setEnabled(true);
            ed_txt.setText(shortcutModel.getShortcutNameLabel());
        }

        // Places the cursor after the last character.
        ed_txt.setSelection(ed_txt.length());

        img_hide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ticking locks the field. Unticking refills it with the app name and unlocks it,
                // so earlier custom text is not restored.
                if (v.getTag().equals("uncheck")) {
                    v.setTag("check");
                    img_hide.setImageResource(R.drawable.check);
                    ed_txt.setEnabled(false);
                } else {
                    v.setTag("uncheck");
                    ed_txt.setText(shortcutModel.getShortcutNameAppName());
                    img_hide.setImageResource(R.drawable.uncheck);
                    ed_txt.setEnabled(true);
                    ed_txt.setSelection(ed_txt.length());
                }
            }
        });

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(ed_txt.getText())) {
                    // With hide ticked, the typed text is ignored: the label becomes the
                    // non-breaking space and the settings row shows a placeholder.
                    if (img_hide.getTag().equals("check")) {

                        tv_ShortcutName.setText("\u00a0");
                        tv_AppLabel.setText("rename_shortcut_hidden");
                        shortcutModel.setShortcutNameLabel("\u00a0");
                        dialog.dismiss();

                    } else if (!ed_txt.getText().toString().equals("")) {
                        // tv_ShortcutName and tv_AppLabel both show the new label. The model
                        // changes only here, when Yes is pressed.
                        tv_ShortcutName.setText(ed_txt.getText());
                        tv_AppLabel.setText(ed_txt.getText().toString());
                        shortcutModel.setShortcutNameLabel(ed_txt.getText().toString());
                        dialog.dismiss();
                    } else
                        Utils.displayToast(context, "Enter App Label Name");
                } else {
                    Utils.displayToast(context, "Enter App Label Name");
                }
            }
        });
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel leaves the model untouched.
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Lets the user choose the icon source and its size. img is the picture being previewed:
     * either the current icon or one returned through onActivityResult.
     */
    public void open_ChooseIcon_Dialog(final Drawable img) {
        final Dialog dialog_Icons = new Dialog(context);
        dialog_Icons.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog_Icons.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_choose_icon, null);
        dialog_Icons.setContentView(dialogView);
        dialog_Icons.setCancelable(false);

        final TextView tvName = dialogView.findViewById(R.id.app_name);
        final ImageView iconPreview = dialogView.findViewById(R.id.app_icon);
        final TextView textView = dialogView.findViewById(R.id.alertCustom);
        final SeekBar seekBar = dialogView.findViewById(R.id.seekbar_size);
        final LinearLayout radio_default = dialogView.findViewById(R.id.radio_default);
        LinearLayout radio_icon_pack = dialogView.findViewById(R.id.radio_icon_pack);
        LinearLayout radio_image = dialogView.findViewById(R.id.radio_image);

        ImageView btn_cancel = dialogView.findViewById(R.id.button_cancel);
        ImageView btdone = dialogView.findViewById(R.id.button_done);

        ImageView img1 = dialogView.findViewById(R.id.img1);
        ImageView img2 = dialogView.findViewById(R.id.img2);
        ImageView img21 = dialogView.findViewById(R.id.img21);
        ImageView img3 = dialogView.findViewById(R.id.img3);
        ImageView img31 = dialogView.findViewById(R.id.img31);

        LinearLayout lay_Icons = dialogView.findViewById(R.id.lay_Icons);

        HelperResizer.getheightandwidth(context);
        HelperResizer.setSize(lay_Icons, 900, 1400, true);

        HelperResizer.setSize(btn_cancel, 261, 106, true);
        HelperResizer.setSize(btdone, 261, 106, true);
        HelperResizer.setSize(iconPreview, 176, 176, true);

        HelperResizer.setSize(img1, 60, 60, true);
        HelperResizer.setSize(img2, 60, 60, true);
        HelperResizer.setSize(img3, 60, 60, true);
        HelperResizer.setSize(img21, 54, 54, true);
        HelperResizer.setSize(img31, 54, 54, true);

        // Padding is 30 units scaled by the width HelperResizer reports divided by 1080. For
        // example, a reported width of 1440 gives 30 × 1440 / 1080 = 40 px on each side.
        seekBar.setPadding(30 * (HelperResizer.getwidth(context)) / 1080, 0, 30 * (HelperResizer.getwidth(context)) / 1080, 0);

        tvName.setText(shortcutModel.getShortcutNameLabel());

        // Saved so Cancel can put back the type this dialog opened with.
        str_backupIconType = shortcutModel.getShortcutIconType();

        iconPreview.setImageDrawable(img);
        // The caption shows the stored size as a percentage, in the same form the seek bar updates
        // below.
        String s = "Icon Size" + " (" + shortcutModel.getShortcutIconSize() + "%)";
        textView.setText(s);

        seekBar.setProgress(shortcutModel.getShortcutIconSize());

        // Ticks the radio that matches the stored type and tags the three rows. Any unrecognised
        // type falls back to the default row.
        if ("ICON_DEFAULT".equals(shortcutModel.getShortcutIconType())) {
            img1.setImageResource(R.drawable.redio_button_pressed);
            radio_default.setTag("check");
            radio_icon_pack.setTag("uncheck");
            radio_image.setTag("uncheck");
        } else if ("ICON_PACK".equals(shortcutModel.getShortcutIconType())) {
            img2.setImageResource(R.drawable.redio_button_pressed);
            radio_default.setTag("uncheck");
            radio_icon_pack.setTag("check");
            radio_image.setTag("uncheck");
        } else if ("ICON_IMAGE".equals(shortcutModel.getShortcutIconType())) {
            img3.setImageResource(R.drawable.redio_button_pressed);
            radio_default.setTag("uncheck");
            radio_icon_pack.setTag("uncheck");
            radio_image.setTag("check");
        } else {
            img1.setImageResource(R.drawable.redio_button_pressed);
            radio_default.setTag("check");
            radio_icon_pack.setTag("uncheck");
            radio_image.setTag("uncheck");
        }

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // The preview is rebuilt from the original img on every change, so repeated moves
                // never compound the scaling.
                Drawable drawable1 = Custom_ImageHelper.getReducedDrawable(context, img, i);
                String s = "Icon Size" + " (" + i + "%)";
                textView.setText(s);
                iconPreview.setImageDrawable(drawable1);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        radio_default.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Apps and Activities take the installed app's icon, and other features fall back
                // to img. If the package is not found, appIcon keeps its previous value.
                if (str_featureAction.equals("Apps") || str_featureAction.equals("Activities")) {
                    try {
                        appIcon = getPackageManager().getApplicationIcon(shortcutModel.getShortcutIntentComponentPackage());
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    appIcon = img;
                }
                // The dialog stays open after this, so the user can still set a size and press
                // Done.
                shortcutModel.setShortcutIconPackage(shortcutModel.getShortcutIntentComponentPackage());
                app_iconArray = Custom_ImageHelper.getIconByteArray(null, appIcon);
                shortcutModel.setShortcutIconType("ICON_DEFAULT");
                shortcut_app_image.setImageDrawable(appIcon);
            }
        });

        radio_icon_pack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request 102 returns the chosen icon bytes to onActivityResult, which reopens
                // this dialog with them.
                Intent intent = new Intent(thisActivity, Selection_IconActivity.class);
                intent.putExtra("Shortcut", shortcutModel.getShortcutObject());
                intent.putExtra("EXTRA_ICON", Custom_ImageHelper.getIconByteArray(appIcon));
                startActivityForResult(intent, 102);
                dialog_Icons.dismiss();
            }
        });

        radio_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_Icons.dismiss();
                // Request 101 picks from the shared image store. onActivityResult decodes the
                // result and reopens this dialog.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, 101);
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the icon type is rolled back; any appIcon change made by the default row
                // stays.
                shortcutModel.setShortcutIconType(str_backupIconType);
                dialog_Icons.dismiss();
            }
        });

        btdone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The size is kept in the model. The reduced drawable goes to customIcon, while
                // appIcon and the header are set to img, the unscaled picture.
                shortcutModel.setShortcutIconSize(seekBar.getProgress());
                appIcon = Custom_ImageHelper.getReducedDrawable(context, img, shortcutModel.getShortcutIconSize());
                customIcon = appIcon;
                appIcon = img;
                shortcut_app_image.setImageDrawable(appIcon);
                dialog_Icons.dismiss();
            }
        });
        dialog_Icons.show();
    }

    /**
     * Shows a one-button message dialog: the Yes button is hidden, and the No button, restyled as
     * OK, closes it.
     */
    public void ShowNotSupportedDialog(String title, String msg) {
        final Dialog dialog_layout = new Dialog(this);
        dialog_layout.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog_layout.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_confirm, null);
        dialog_layout.setContentView(dialogView);
        LinearLayout lay = dialogView.findViewById(R.id.lay);
        LinearLayout innerlay = dialogView.findViewById(R.id.lay_title);
        TextView dialogheader = dialogView.findViewById(R.id.alertTitle);
        TextView dialogcontent = dialogView.findViewById(R.id.alertInfo);
        ImageView btnYes = dialogView.findViewById(R.id.button_Yes);
        ImageView btnNo = dialogView.findViewById(R.id.button_no);

        HelperResizer.getheightandwidth(context);
        HelperResizer.setSize(lay, 885, 452, true);
        HelperResizer.setSize(innerlay, 885, 117, true);
        HelperResizer.setSize(btnYes, 187, 84, true);
        HelperResizer.setSize(btnNo, 187, 84, true);
        dialogheader.setText(title);
        dialogcontent.setText(msg);
        btnYes.setVisibility(View.GONE);
        btnNo.setImageResource(R.drawable.effect_okay);


        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog_layout.dismiss();
            }
        });

        // Yes is hidden above, so this store link runs only if that button is made visible again.
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.teslacoilsw.launcher")));
            }
        });

        dialog_layout.setCanceledOnTouchOutside(true);
        dialog_layout.show();
    }

    @SuppressLint("SetTextI18n")
    private void CreateIntentForExtras() {

        // Features not listed here, such as Folder, keep every row visible and load no
        // interstitial.
        switch (str_featureAction) {

            // Apps has no break, so after loading the interstitial it falls into the next cases
            // and also hides the open-with row.
            case "Apps":
                loadInterstitial();

            case "User Requested":
            case "Google Assistant":
                lay_open_with.setVisibility(View.GONE);
                break;
            case "Activities":
                loadInterstitial();
                // Activities show the package and the activity class on two lines in the activity
                // row.
                tv_app_Package.setText(shortcutModel.getShortcutIntentComponentPackage() + "\n" + shortcutModel.getShortcutIntentComponentActivity());
                lay_open_with.setVisibility(View.GONE);
                break;
            case "Intent":
                loadInterstitial();
                break;
            // Quick Settings hides both the open-with and the activity rows and loads no
            // interstitial.
            case "Quick Settings":
                lay_open_with.setVisibility(View.GONE);
                lay_Activity.setVisibility(View.GONE);
                break;
            // Custom shortcuts also lose the favourite button, so favovuriteFeature cannot be
            // reached for them.
            case "#Custom#":
                lay_Activity.setVisibility(View.GONE);
                lay_open_with.setVisibility(View.GONE);
                shortcut_app_fav.setVisibility(View.GONE);
                break;
        }

        // Snapshot of the setup intent. The open-with list and the later IntentHelper calls
        // resolve against this copy.
        my_backupIntent = intent;

    }

    /**
     * Sizes the main screen's views and sets their fonts. It needs findIds to have run, since
     * every view used here comes from it.
     */
    private void setSize() {
        HelperResizer.getheightandwidth(this);

        HelperResizer.setSize(lay_1, 1075, 522);
        HelperResizer.setSize(lay_launch, 1080, 198);
        HelperResizer.setSize(lay_appLableName, 1080, 198);
        HelperResizer.setSize(lay_activity, 1080, 198);
        HelperResizer.setSize(lay_App_Icon_Change, 1080, 198);
        HelperResizer.setSize(lay_hide_overlay, 1080, 198);

        HelperResizer.setSize(btnback, 90, 90);
        HelperResizer.setSize(image_appshare1, 90, 90);
        HelperResizer.setSize(image_appshare2, 90, 90);
        HelperResizer.setSize(image_appinfo, 90, 90);
        HelperResizer.setSize(shortcut_app_help, 60, 60);
        HelperResizer.setSize(shortcut_app_image, 300, 300);
        HelperResizer.setSize(shortcut_app_fav, 60, 60);
        HelperResizer.setSize(creationBtn, 566, 130);
        HelperResizer.setSize(image_settings1, 60, 60);
        HelperResizer.setSize(image_settings, 64, 60);
        HelperResizer.setSize(img_hide_overlay, 64, 60);
        HelperResizer.setSize(img_icon_image, 64, 60);
        HelperResizer.setSize(img_activity_image, 64, 60);
        HelperResizer.setSize(img_open_with, 64, 60);
        HelperResizer.setSize(img_name_image, 64, 60);

        HelperResizer.setHeight(context, actionBar, 140);

        // The title comes from the Title extra. The three fonts are loaded from the app's assets
        // each time this runs.
        tv_Text.setText(tvtitle);
        Typeface bold = Typeface.createFromAsset(getAssets(), "fonts/h_bold.otf");
        Typeface cBold = Typeface.createFromAsset(getAssets(), "fonts/h_c_bold.ttf");

        tv_Text.setTypeface(cBold);
        tv_details.setTypeface(cBold);
        tv_settings.setTypeface(cBold);
        tv_shortcut_name.setTypeface(cBold);
        tv_activity_name.setTypeface(cBold);
        tv_hide_overlay_name.setTypeface(cBold);
        tv_icon_name.setTypeface(cBold);

        Typeface r_light = Typeface.createFromAsset(getAssets(), "fonts/r_light.ttf");
        tv_shortcut_name_info.setTypeface(r_light);
        tv_shortcut_activity_info.setTypeface(r_light);
        tv_hide_overlay_info.setTypeface(r_light);
        tv_shortcut_icon_info.setTypeface(r_light);

    }

    /**
     * Several fields share one view id: lay_try_App and lay_launch, tv_AppLabel and
     * tv_shortcut_name, lay_Activity and lay_activity, and lay_Help and lay_hide_overlay. A change
     * made through one field shows through its partner.
     */
    private void findIds() {

        image_settings = findViewById(R.id.image_settings);
        image_settings1 = findViewById(R.id.image_settings2);
        img_hide_overlay = findViewById(R.id.shortcut_hide_overlay);
        img_name_image = findViewById(R.id.shortcut_name_image);
        img_icon_image = findViewById(R.id.shortcut_icon_image);
        img_activity_image = findViewById(R.id.shortcut_activity_image);

        actionBar = findViewById(R.id.actionBar);
        lay_launch = findViewById(R.id.rl_launch);
        lay_activity = findViewById(R.id.rl_activity);
        lay_App_Icon_Change = findViewById(R.id.rl_icon);
        lay_hide_overlay = findViewById(R.id.rl_hide_overlay);

        tv_settings = findViewById(R.id.text_settings);
        tv_details = findViewById(R.id.text_details);
        tv_shortcut_name = findViewById(R.id.shortcut_name);
        tv_activity_name = findViewById(R.id.activity_name);
        tv_hide_overlay_name = findViewById(R.id.hide_overlay_name);
        tv_shortcut_name_info = findViewById(R.id.shortcut_name_info);
        tv_shortcut_activity_info = findViewById(R.id.shortcut_activity_info);
        tv_hide_overlay_info = findViewById(R.id.hide_overlay_info);
        tv_shortcut_icon_info = findViewById(R.id.shortcut_icon_info);
        tv_icon_name = findViewById(R.id.icon_name);

        lay_1 = findViewById(R.id.r1);
        image_appshare1 = findViewById(R.id.share1);
        image_appshare2 = findViewById(R.id.share2);
        image_appinfo = findViewById(R.id.info);
        tv_Text = findViewById(R.id.TootlbarText);
        btnback = findViewById(R.id.back);
        shortcut_app_fav = findViewById(R.id.shortcut_fav);
        shortcut_app_help = findViewById(R.id.shortcut_help);
        shortcut_app_image = findViewById(R.id.shortcut_image);
        nestedScrollView = findViewById(R.id.scrollView);
        creationBtn = findViewById(R.id.fab);
        tv_ShortcutName = findViewById(R.id.shortcut_text);
        lay_try_App = findViewById(R.id.rl_launch);
        lay_appLableName = findViewById(R.id.rl_name);
        tv_AppLabel = findViewById(R.id.shortcut_name);
        lay_Activity = findViewById(R.id.rl_activity);
        tv_Activity = findViewById(R.id.activity_name);
        tv_app_Package = findViewById(R.id.shortcut_activity_info);
        lay_Help = findViewById(R.id.rl_hide_overlay);
        img_open_with = findViewById(R.id.shortcut_open_with);


        lay_open_with = findViewById(R.id.rl_open_with);
        open_with_name = findViewById(R.id.open_with_name);
        open_with_info = findViewById(R.id.open_with_info);

        // A hidden label shows a placeholder in the settings row, while the header keeps the raw
        // non-breaking space.
        String appName = shortcutModel.getShortcutNameLabel();
        if (appName.equals("\u00a0")) {
            appName = "rename_shortcut_hidden";
        }
        tv_ShortcutName.setText(shortcutModel.getShortcutNameLabel());
        tv_AppLabel.setText(appName);
        tv_Activity.setText(shortcutModel.getShortcutIntentComponentActivityName());
        tv_app_Package.setText(shortcutModel.getShortcutIntentComponentActivity());
        // appIcon is null when no EXTRA_ICON was passed, and the image view is then left empty.
        shortcut_app_image.setImageDrawable(appIcon);

        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            }
        });

        if (databaseHelper.isAlreadyPresent("DATABASE_FAVOURITES_TABLE", shortcutModel, app_iconArray)) {
            shortcut_app_fav.setImageResource(R.drawable.ic_launcher_background);
        }

        // Help is hidden before Android O and for widget requests.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || shortcutModel.getShortcutFeatureWidget()) {
            shortcut_app_help.setVisibility(View.GONE);
            lay_Help.setVisibility(View.GONE);
        }

    }

    /**
     * Only OK results that carry data are handled: 101 is the image picker and 102 is the
     * icon-pack screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && null != data) {
            switch (requestCode) {
                case 101:
                    Uri selectedImage = data.getData();
                    if (!TextUtils.isEmpty(selectedImage.toString())) {
                        // The picker hands back a content:// URI, which only the resolver can open.
                        Bitmap bitmapImage = null;
                        try {
                            bitmapImage = BitmapFactory.decodeStream(getContentResolver().openInputStream(selectedImage));
                        } catch (java.io.FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        // The picked bitmap is encoded by getIconArrayFromBitmap and decoded
                        // again. The type is set before the dialog reopens so that it ticks the
                        // image radio.
                        byte[] iconBytes = Custom_ImageHelper.getIconArrayFromBitmap(bitmapImage);
                        Drawable customIcon = new BitmapDrawable(getResources(), BitmapFactory.decodeByteArray(iconBytes, 0, iconBytes.length));
                        shortcutModel.setShortcutIconType("ICON_IMAGE");
                        open_ChooseIcon_Dialog(customIcon);
                    }
                    break;
                case 102:
                    Resources resources = getResources();
                    shortcutModel.setShortcutIconType("ICON_PACK");
                    // The icon-pack screen returns the icon as EXTRA_ICON bytes, which are decoded
                    // here in full.
                    byte[] b = data.getExtras().getByteArray("EXTRA_ICON");
                    open_ChooseIcon_Dialog(new BitmapDrawable(resources, BitmapFactory.decodeByteArray(b, 0, b.length)));
                    break;

            }

        }
    }

    /**
     * Finding package info means the package is installed; NameNotFoundException means it is not.
     */
    private boolean isPackageInstalled(String packageName) {
        try {
            getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Adds an AdView to the container, sizes it to the screen width and requests an ad through
     * ConsentSDK.
     */
    private void loadAdaptiveBanner()
    {
        adContainerView = findViewById(R.id.ad_view_container);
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

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        // Converts pixels to dp and truncates the result; for example, 1080 px at density 2.75
        // gives 392.
        int adWidth = (int) (adWidthPixels / density);
        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                this , adWidth);
    }
    /**
     * The interstitial object is always created, but an ad is requested only under the same splash
     * flag as the banner. Otherwise isLoaded stays false.
     */
    private void loadInterstitial() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.fullscreen_id));
        if(Splash_Activity.isFromPlayStore)
        {
            interstitialAd.loadAd(ConsentSDK.getAdRequest(this));
        }
    }
    @Override
    public void onBackPressed() {
        // If an ad is ready, it is shown first and the activity finishes when the ad closes.
        // Otherwise back finishes the activity at once.
        if(interstitialAd!=null && interstitialAd.isLoaded())
        {
            interstitialAd.setAdListener(new AdListener(){
                @Override
                public void onAdClosed() {
                    finish();
                }
            });
            interstitialAd.show();
        }
        else
        {
            finish();
        }

    }
}
