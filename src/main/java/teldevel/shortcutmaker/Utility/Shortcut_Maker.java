/*
 * Turns a ShortcutModel, a target Intent and a Drawable icon into a home-screen shortcut.
 * call_ShortCutMaker first records which activities can handle the original intent, then replaces
 * the stored intent with the launch intent from get_Shortcut_Intent. From there it takes one of
 * two paths. In widget mode or below API 26 it builds a legacy install Intent full of extras;
 * otherwise it asks ShortcutManagerCompat to pin a shortcut. Because the intent field is
 * overwritten first, both creation paths see the launch intent, not the caller's.
 */
package teldevel.shortcutmaker.Utility;

import teldevel.shortcutmaker.R;
import teldevel.shortcutmaker.activity.Launcher_Intent_Activity;
import teldevel.shortcutmaker.models.ShortcutModel;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import java.util.List;

public class Shortcut_Maker {
    /**
     * Holds the caller's target intent until call_ShortCutMaker replaces it with the launch
     * intent.
     */
    private Intent intent;
    /**
     * Filled only in call_ShortCutMaker. The legacy path reads it to choose between going home and
     * warning that nothing can open the shortcut.
     */
    private List<ResolveInfo> resInfoList;
    private ShortcutModel shortcutModel;
    private Context context;
    private Drawable appIcon;
    private DatabaseHelper db;

    public Shortcut_Maker(Intent intent, ShortcutModel shortcutModel, Context context,
                          Drawable appIcon) {
        this.intent = intent;
        this.shortcutModel = shortcutModel;
        this.context = context;
        this.appIcon = appIcon;
        // The readable database is opened as soon as the object is built, before any shortcut
        // work.
        this.db = new DatabaseHelper(new Fav_Database(context).getReadableDatabase());
    }

    /**
     * Returns a non-null Intent only in widget mode when building it succeeds. Every other outcome
     * returns null and is reported through toasts or a dialog.
     */
    public Intent call_ShortCutMaker() {
        if (this.intent != null) {
            // Resolution uses the caller's intent, so it must run before the next line replaces
            // that intent.
            this.resInfoList = context.getPackageManager().queryIntentActivities(this.intent, 0);
            intent = new Intent(get_Shortcut_Intent());
            // Widget mode takes the legacy path even on API 26 and later, because only that path
            // returns the extras Intent to the caller.
            if ((shortcutModel.getShortcutFeatureWidget()) || (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.O))
                return CreateWidgetOrNougatShortcut();
            else {
                CreateShortcutForAndroidOreo();
            }
        } else {
            // With no target intent nothing can be launched, so only a toast is shown.
            Toast.makeText(context, shortcutModel.getShortcutNameAppName() + " shortcut is not supported!",
                    Toast.LENGTH_SHORT).show();
        }
        return null;
    }

    /**
     * Returns the shortcut intent
     *
     * @return intent
     */
    private Intent get_Shortcut_Intent() {
        Intent i;

        // The "#Custom#" feature keeps a copy of the caller's own intent. Every other feature
        // routes through Launcher_Intent_Activity, which receives the model's shortcut object
        // under the "Shortcut" extra.
        if ((shortcutModel.getShortcutFeatureName()).equals("#Custom#"))
            i = new Intent(intent);
        else {
            i = new Intent(context, Launcher_Intent_Activity.class);
            i.putExtra("Shortcut", shortcutModel.getShortcutObject());
        }

        // Both branches end up with ACTION_VIEW, replacing any action the copied custom intent
        // carried.
        i.setAction(Intent.ACTION_VIEW);

        return i;
    }

    /**
     * Method to Create shortcut in Android Oreo and above version OS.
     */
    private void CreateShortcutForAndroidOreo() {
        try {
            if (ShortcutManagerCompat.isRequestPinShortcutSupported(this.context)) {

                // The drawable is rendered to a bitmap at the model's icon size.
                Bitmap bitmapIcon = Custom_ImageHelper.getBitmapFromDrawable(appIcon, shortcutModel.getShortcutIconSize());

                ShortcutInfoCompat pinShortcutInfo =
                        new ShortcutInfoCompat.Builder(this.context, shortcutModel.getShortcutNameLabel() + shortcutModel.getShortcutNameAppName())
                                .setIntent(intent)
                                .setShortLabel(shortcutModel.getShortcutNameLabel())
                                .setLongLabel(shortcutModel.getShortcutNameLabel())
                                .setIcon(IconCompat.createWithBitmap(bitmapIcon))
                                .build();

                // With a null callback nothing here learns whether the launcher actually placed
                // the shortcut. The toast follows the request immediately.
                ShortcutManagerCompat.requestPinShortcut(this.context, pinShortcutInfo, null);
                Toast.makeText(this.context, shortcutModel.getShortcutNameAppName() + " shortcut created", Toast.LENGTH_SHORT).show();

            } else {
                // The dialog method is marked for KitKat and later, hence this check; the toast
                // shows on every version.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                    ShowNotSupportedDialog(context);
                }
                Toast.makeText(this.context, shortcutModel.getShortcutNameAppName() + " shortcut is not supported by your current launcher!",
                        Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Any exception while rendering the icon, building the info or requesting the pin
            // falls into the same not-supported handling.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                ShowNotSupportedDialog(context);
            }
            Toast.makeText(this.context, shortcutModel.getShortcutNameAppName() + " shortcut is not supported by your current launcher!",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Method to Create shortcut for widget or Nougat devices.
     */
    private Intent CreateWidgetOrNougatShortcut() {
        // This is the same test call_ShortCutMaker uses, so when called from there the body always
        // runs.
        if ((shortcutModel.getShortcutFeatureWidget()) || (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.O)) {
            Intent installIntent = new Intent();
            installIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
            installIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortcutModel.getShortcutNameLabel());

            // A resource icon is used instead of a bitmap only at size exactly 100. That applies
            // when either the "Apps" feature uses its default icon, or the icon package differs
            // from the intent's component package.
            if ( /*default icon of an app*/
                    ((shortcutModel.getShortcutIconType().equals("ICON_DEFAULT")) && (shortcutModel.getShortcutFeatureName().equals("Apps")) &&
                            (shortcutModel.getShortcutIconSize() == 100))
                    ||
                    /*icon taken from another package*/
                    (!(shortcutModel.getShortcutIconPackage().equals(shortcutModel.getShortcutIntentComponentPackage())) &&
                            (shortcutModel.getShortcutIconSize() == 100))) {

                Intent.ShortcutIconResource iconResource;

                // The app's own launcher icon is the fallback. If the icon package is not found,
                // the exception is logged and this fallback stays.
                iconResource = Intent.ShortcutIconResource.fromContext(context, R.mipmap.ic_launcher);
                try {
                    // The icon is resolved from ApplicationInfo.icon, the application's own icon
                    // resource id in that package.
                    iconResource = Intent.ShortcutIconResource.fromContext(context.createPackageContext(shortcutModel.getShortcutIconPackage(),
                            Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY), context.getPackageManager().getApplicationInfo(shortcutModel.getShortcutIconPackage(),
                            0).icon);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    Log.d("msg", e.toString());
                }
                installIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
            } else {
                // A named drawable from the icon package is used only for a default-type icon at
                // size 100, and only when the resource name is not the "NULL_STRING" marker.
                if ((!(shortcutModel.getShortcutIconResourceName().equals("NULL_STRING"))) &&
                        ((shortcutModel.getShortcutIconType().equals("ICON_DEFAULT")) && (shortcutModel.getShortcutIconSize() == 100))) {
                    try {
                        installIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                                Intent.ShortcutIconResource.
                                        fromContext(context.createPackageContext(shortcutModel.getShortcutIconPackage(), Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY),
                                                context.getPackageManager().getResourcesForApplication(shortcutModel.getShortcutIconPackage()).
                                                        getIdentifier(shortcutModel.getShortcutIconResourceName(), "drawable",
                                                                shortcutModel.getShortcutIconPackage()))
                        );
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                }

                // A bitmap icon is supplied whenever no resource was set or the size is not 100.
                if ((!installIntent.hasExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE)) ||
                        (!(shortcutModel.getShortcutIconSize() == 100))) {
                    // Both resource branches require size 100, so any other size, e.g. 80, always
                    // reaches this line with the scaled bitmap.
                    installIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, Custom_ImageHelper.getBitmapFromDrawable(appIcon,
                            shortcutModel.getShortcutIconSize()));
                }
            }
            try {
                if (!shortcutModel.getShortcutFeatureWidget()) {
                    // Sets the legacy launcher extra so the launcher does not create a second copy
                    // of the shortcut.
                    installIntent.putExtra("duplicate", false);
                    // The legacy install-shortcut broadcast is sent only outside widget mode.
                    installIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
                    context.sendBroadcast(installIntent);

                    // An empty result means no activity resolved the original intent, so a warning
                    // is shown. Otherwise the home screen is started. A null list skips both.
                    if (resInfoList != null) {
                        if (resInfoList.size() != 0) {
                            Intent homeIntent = new Intent(Intent.ACTION_MAIN);
                            homeIntent.addCategory(Intent.CATEGORY_HOME);
                            context.startActivity(homeIntent);
                        } else {
                            Toast.makeText(context, "No app to open this shortcut!", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // Widget mode skips the broadcast and hands the fully built extras back to the
                    // caller.
                    return installIntent;
                }
            } catch (Exception e) {
                // Every exception from the broadcast or the home-screen start is reported with
                // this one message.
                Toast.makeText(context, "Icon size is too large", Toast.LENGTH_SHORT).show();
            }
        }
        return null;
    }

    /**
     * Method to trigger proBox for supporting Nova Launcher.
     *
     * @param context pass the context of the application from where the Alertbox is called.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void ShowNotSupportedDialog(final Context context) {
        // Builds a dialog from the custom dialog_confirm layout. No dismisses it; Yes opens a
        // store listing for another launcher.
        final AlertDialog dialog = new AlertDialog.Builder(context).create();

        LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        assert inflate != null;
        View view = inflate.inflate(R.layout.dialog_confirm, null);

        dialog.setView(view);

        TextView title = view.findViewById(R.id.alertTitle);
        TextView info = view.findViewById(R.id.alertInfo);
        ImageView btnYes = view.findViewById(R.id.button_Yes);
        ImageView btnNo = view.findViewById(R.id.button_no);

        title.setText(R.string.not_supported_title);
        info.setText(R.string.not_supported_text);

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Yes starts a market: URI view. The dialog is not dismissed here, so it is still
                // showing when the user returns.
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=com.teslacoilsw.launcher")));
            }
        });

        // Tapping outside the dialog closes it just as No does.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
