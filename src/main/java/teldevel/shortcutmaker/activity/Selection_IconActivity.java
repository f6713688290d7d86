/*
 * Lets the user choose the icon for a shortcut passed in the intent extras, then returns the
 * chosen icon as bytes with the updated shortcut model. It lists installed icon packs vertically
 * and candidate icons for the shortcut's target package horizontally; both lists are built from
 * Packs_Icon_Manager results. Picking a candidate or the header icon returns at once, while
 * picking a pack opens Icon_Pack_Activity and forwards its result. onCreate depends on order:
 * extras are read before views use shortcutObject, views exist before they are resized, and
 * adapters exist before setupData notifies them.
 */
package teldevel.shortcutmaker.activity;

import teldevel.shortcutmaker.R;
import teldevel.shortcutmaker.Utility.Custom_ImageHelper;
import teldevel.shortcutmaker.Utility.HelperResizer;
import teldevel.shortcutmaker.Utility.Packs_Icon_Manager;
import teldevel.shortcutmaker.Utility.Utils;
import teldevel.shortcutmaker.adapter.Base_Item_Adapter;
import teldevel.shortcutmaker.models.ShortcutModel;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParserException;

public class Selection_IconActivity extends AppCompatActivity {

    public Drawable appIcon;
    public ShortcutModel shortcutObject;
    public TextView appName;
    TextView tv_title;
    /**
     * Backing lists shared with the two adapters. In objectIcons, index 0 is the target app's own
     * icon and index 1 is "System Icons", with pack icons after them.
     */
    public ArrayList<ShortcutModel> objectIconPacks = new ArrayList<>();
    public ArrayList<ShortcutModel> objectIcons = new ArrayList<>();
    private ImageView imageIcon;
    private RecyclerView recyclerIcons;
    private RecyclerView rv_System_Icons;
    private Base_Item_Adapter iconAdapter;
    private Base_Item_Adapter iconPackAdapter;
    LinearLayout layBack;
    ImageView btnBack;
    LinearLayout actionBAr;
    LinearLayout lyaRv;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_icon_select);

        getData();
        ui();
        resize();
        setAdapters();
        clickPartss();
        try {
            setupData();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
    }

    private void getData() {
        Bundle b = getIntent().getExtras();
        if (b != null) {
            // The model is rebuilt from the "Shortcut" string extra; ui() reads shortcutObject, so
            // the activity needs these extras.
            shortcutObject = new ShortcutModel(b.getString("Shortcut"));
            appIcon = Custom_ImageHelper.getDrawableFromByteArray(this, b.getByteArray("EXTRA_ICON"));
        }
    }
    /**
     * Needs the views found in ui(); getheightandwidth measures the screen before the sizes are
     * applied.
     */
    private void resize(){
        HelperResizer.getheightandwidth(this);
        HelperResizer.setSize(btnBack,90,90);
        HelperResizer.setHeight(this,actionBAr,140);
        HelperResizer.setHeight(this,lyaRv,301);
    }

    private void ui() {
        lyaRv=findViewById(R.id.lyaRv);
        imageIcon = findViewById(R.id.app_icon);
        appName = findViewById(R.id.app_name);
        recyclerIcons = findViewById(R.id.rv_list_icons);
        rv_System_Icons = findViewById(R.id.rv_list_icon_packs);
        btnBack=findViewById(R.id.btnBack);
        layBack=findViewById(R.id.layBack);
        actionBAr=findViewById(R.id.actionBar);
        tv_title=findViewById(R.id.tv_title);
        appName.setText(shortcutObject.getShortcutNameAppName());
        tv_title.setText("Icons Packs");
        rv_System_Icons.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerIcons.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // With no icon in the extras, it first takes the launcher icon (Lollipop and up), then
        // replaces it with the target package's icon if that package is found.
        if (appIcon == null) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            appIcon = getResources().getDrawable(R.mipmap.ic_launcher, getTheme());
            }
        try {
            appIcon = getPackageManager().getApplicationIcon(shortcutObject.getShortcutIntentComponentPackage());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        }
        imageIcon.setImageDrawable(appIcon);
    }

    private void setAdapters() {
        iconPackAdapter = new Base_Item_Adapter(this, 5, R.layout.list_item_icon_packs, objectIconPacks, new Base_Item_Adapter.CustomItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                ShortcutModel iconPackItem = objectIconPacks.get(position);

                Intent i = new Intent(Selection_IconActivity.this, Icon_Pack_Activity.class);
                i.putExtra("ICON_PACK_NAME", iconPackItem.getShortcutNameLabel());
                i.putExtra("ICON_PACK_PACKAGE", iconPackItem.getShortcutIntentComponentPackage());
                // Request code 103 is the one handled in onActivityResult.
                startActivityForResult(i, 103);

            }
        });
        rv_System_Icons.setAdapter(iconPackAdapter);
        iconPackAdapter.notifyDataSetChanged();
        iconAdapter = new Base_Item_Adapter(this, 3, R.layout.list_item_icon, objectIcons, new Base_Item_Adapter.CustomItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                final ShortcutModel item = objectIcons.get(position);
                final Intent i = new Intent();
                // Position 0 is always the target app's own icon (added first in setupData), so it
                // is marked ICON_DEFAULT. Every other entry, including "System Icons", is marked
                // ICON_PACK. The edited shortcut takes the type and the entry's package.
                if (position == 0) {
                    shortcutObject.setShortcutIconType("ICON_DEFAULT");
                } else {
                    shortcutObject.setShortcutIconType("ICON_PACK");
                }
                // The package stored is the target app's for position 0, this app's for "System
                // Icons", and the icon pack's otherwise.
                shortcutObject.setShortcutIconPackage(item.getShortcutIntentComponentPackage());
                // The chosen drawable travels back as bytes, matching how EXTRA_ICON was received
                // in getData.
                i.putExtra("EXTRA_ICON", Custom_ImageHelper.getIconByteArray(item.getApp_Icon()));
                i.putExtra("Shortcut", shortcutObject.getShortcutModel());
                setResult(RESULT_OK, i);
                finish();
            }
        });
        recyclerIcons.setAdapter(iconAdapter);
        iconAdapter.notifyDataSetChanged();
    }

    private void clickPartss() {
        layBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              Selection_IconActivity.this.onBackPressed();
                Utils.onClickEvent(v);
            }
        });

        imageIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the header icon picks the app's default icon, tied to the target
                // package.
                shortcutObject.setShortcutIconType("ICON_DEFAULT");
                shortcutObject.setShortcutIconPackage(shortcutObject.getShortcutIntentComponentPackage());
                Intent i = new Intent();
                i.putExtra("EXTRA_ICON", Custom_ImageHelper.getIconByteArray(appIcon));
                i.putExtra("Shortcut", shortcutObject.getShortcutModel());
                setResult(RESULT_OK, i);
                finish();
            }
        });
    }

    private void setupData() throws XmlPullParserException {
        // "System Icons" is listed under this app's own package name in both lists.
        objectIconPacks.add(new ShortcutModel("System Icons", getPackageName(), Custom_ImageHelper.getPackageIcon(this, getPackageName(), appIcon)));
        objectIcons.add(new ShortcutModel(shortcutObject.getShortcutNameAppName(), shortcutObject.getShortcutIntentComponentPackage(), Custom_ImageHelper.getPackageIcon(this, shortcutObject.getShortcutIntentComponentPackage(), appIcon)));
        objectIcons.add(new ShortcutModel("System Icons", getPackageName(), Custom_ImageHelper.getPackageIcon(this, getPackageName(), appIcon)));
        Packs_Icon_Manager mParser = new Packs_Icon_Manager();
        // The map is keyed by the icon pack's package name.
        HashMap<String, Packs_Icon_Manager.IconPack> mIconPacks = mParser.getAvailableIconPacks(true, this);
        for (String packageName : mIconPacks.keySet()) {
            try {
                String appName = getPackageManager().getApplicationLabel(getPackageManager().getApplicationInfo(packageName, 0)).toString();
                // For example, "Foo" becomes "Foo Icon Pack", while a label that already contains
                // "Icon Pack" is left unchanged.
                if (!appName.contains("Icon Pack")) {
                    appName = appName + " Icon Pack";
                }
                objectIconPacks.add(new ShortcutModel(appName, packageName, getPackageManager().getApplicationIcon(packageName)));
                Drawable iconDrawable = null;
                // The per-app icon lookup runs only on KitKat and up; below that, packs appear in
                // the pack list but add no candidate icon.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    iconDrawable = mIconPacks.get(packageName).getDrawableIconForPackage(shortcutObject.getShortcutIntentComponentPackage(), null, this);
                }
                // A pack that has no icon for the target package is still listed as a pack but
                // adds no candidate.
                if (iconDrawable != null) {
                    objectIcons.add(new ShortcutModel(appName, packageName, iconDrawable));
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        iconPackAdapter.notifyDataSetChanged();
        iconAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or missing data leaves this screen open and unchanged.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 103:
                    final Bundle mBundle = data.getExtras();
                    if (mBundle != null) {
                        // With EXTRA_APP_PACKAGE present, only the icon package is replaced and
                        // the icon type is kept; otherwise the type becomes ICON_PACK tied to the
                        // target app's package.
                        if (mBundle.containsKey("EXTRA_APP_PACKAGE")) {
                            shortcutObject.setShortcutIconPackage(mBundle.getString("EXTRA_APP_PACKAGE"));
                        } else {
                            shortcutObject.setShortcutIconType("ICON_PACK");
                            shortcutObject.setShortcutIconPackage(shortcutObject.getShortcutIntentComponentPackage());
                        }
                        final Intent i = new Intent();
                        i.putExtra("Shortcut", shortcutObject.getShortcutModel());
                        // The icon bytes from the pack screen are forwarded unchanged.
                        i.putExtra("EXTRA_ICON", mBundle.getByteArray("EXTRA_ICON"));
                        setResult(RESULT_OK, i);
                        finish();
                    }
                    break;
            }
        }
    }

}
