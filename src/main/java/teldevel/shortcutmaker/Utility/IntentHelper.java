/*
 * Turns a stored ShortcutModel into an Intent that launches the shortcut. get_App_Intent switches
 * on the model's feature name and builds a view, dial, search, launch or explicit-component intent
 * from the model's stored package, activity, data and type. Several branches finish by passing the
 * intent through set_ComponentToIntent, which returns a copy with an explicit component when the
 * model recorded one. For the custom feature the caller's intent is copied. A feature name that
 * matches no case returns an empty Intent.
 */
package teldevel.shortcutmaker.Utility;

import teldevel.shortcutmaker.activity.Launcher_Intent_Activity;
import teldevel.shortcutmaker.models.ShortcutModel;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

public class IntentHelper {

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static Intent get_App_Intent(ShortcutModel shortcutModel, Context mContext, Intent mintent) {
        Intent shortcutIntent = new Intent();
        String shortcutFeatureName = shortcutModel.getShortcutFeatureName();
        PackageManager pm = mContext.getPackageManager();
        // A switch on a String compares with equals, so the stored feature name must match a
        // constant exactly, case included. A null name throws NullPointerException here.
        switch (shortcutFeatureName) {

            // For these two features the stored intent data holds the action string, not a URI.
            case MyBookConstants.FEATURE_INTENT:
            case MyBookConstants.FEATURE_SETTINGS:
                shortcutIntent.setAction(shortcutModel.getShortcutIntentData());
                shortcutIntent = set_ComponentToIntent(shortcutModel, shortcutIntent);
                break;
            case MyBookConstants.FEATURE_APPS:
            case MyBookConstants.FEATURE_ACTIVITY:

                // A package that differs from the activity is treated as an explicit component.
                // When the two values are equal, control falls to the launch-by-package logic
                // below.
                if (!shortcutModel.getShortcutIntentComponentPackage().equals(shortcutModel.getShortcutIntentComponentActivity())) {
                    shortcutIntent = new Intent(Intent.ACTION_MAIN);
                    String package_name = shortcutModel.getShortcutIntentComponentPackage()
                            , activity_name = shortcutModel.getShortcutIntentComponentActivity();
                    shortcutIntent.setComponent(new ComponentName(package_name, activity_name));

                    // When the stored activity is the app-details settings action, the component
                    // intent is replaced. The new intent is built from that action, with the
                    // stored data as its URI and the package name as an extra.
                    if (shortcutModel.getShortcutIntentComponentActivity().equals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)) {
                        shortcutIntent = new Intent(shortcutModel.getShortcutIntentComponentActivity());
                        shortcutIntent.setData(Uri.parse(shortcutModel.getShortcutIntentData()));
                        shortcutIntent.putExtra(Intent.EXTRA_PACKAGE_NAME, shortcutModel.getShortcutIntentComponentPackage());

                    }
                    // This break leaves the whole switch, so the launch-by-package code below is
                    // skipped.
                    break;
                }

                if (!shortcutModel.getShortcutIntentComponentPackage().equals(MyBookConstants.USER_GOOGLE_PLAY_PKG)) {
                    // PackageManager returns null when the package has no launcher activity, so in
                    // that case this method returns null.
                    shortcutIntent = pm.getLaunchIntentForPackage(shortcutModel.getShortcutIntentComponentPackage());
                } else {
                    // The Play Store package is not launched directly; a view intent for the Play
                    // website is returned instead.
                    shortcutIntent.setAction(Intent.ACTION_VIEW);
                    shortcutIntent.setData(Uri.parse("https://play.google.com/"));
                }
                break;
            case MyBookConstants.FEATURE_LINKS:
                Uri webLink = Uri.parse(shortcutModel.getShortcutIntentData());
                shortcutIntent = new Intent();
                shortcutIntent.setAction(Intent.ACTION_VIEW);
                shortcutIntent.setData(webLink);
                // The intent is replaced by a copy, which may carry the stored component.
                shortcutIntent = set_ComponentToIntent(shortcutModel, shortcutIntent);
                break;
            case MyBookConstants.FEATURE_FILE:
                Uri filePath = null;
                try {
                    // Writes the shortcut object to standard output before the intent is built.
                    System.out.println(shortcutModel.getShortcutObject());
                    filePath = Uri.parse(shortcutModel.getShortcutIntentData());

                    // Grants read access on the file URI to this app's own package.
                    mContext.grantUriPermission(mContext.getPackageName(), filePath, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shortcutIntent.setAction(Intent.ACTION_VIEW);
                    // setFlags replaces any earlier flags with the stored ones. The read grant
                    // added further down is OR-ed on top of them.
                    shortcutIntent.setFlags(shortcutModel.getShortcutIntentFlags());
                    shortcutIntent.setData(filePath);
                    shortcutIntent = set_ComponentToIntent(shortcutModel, shortcutIntent);
                } catch (Exception e) {
                    Toast.makeText(mContext, "shortcut_no_app", Toast.LENGTH_SHORT).show();
                    return shortcutIntent;
                }
                try {
                    // The same URI is also placed in EXTRA_STREAM, so receivers that read the
                    // stream extra instead of the data can find the file.
                    shortcutIntent.putExtra(Intent.EXTRA_STREAM, filePath);
                    shortcutIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } catch (Exception e) {
                    try {
                        Toast.makeText(mContext, "shortcut_no_app", Toast.LENGTH_SHORT).show();
                    } catch (Exception miui_file_intent_error) {
                        Toast.makeText(mContext, "shortcut_no_app", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case MyBookConstants.FEATURE_CUSTOM:
                // Copies the caller's intent, so later changes to the result do not touch mintent.
                shortcutIntent = new Intent(mintent);
                break;
            case MyBookConstants.FEATURE_CONTACTS:
                Uri phoneNumber = Uri.parse(shortcutModel.getShortcutIntentData());
                // Opens the dialer with the stored tel-style data rather than placing the call.
                shortcutIntent = new Intent(Intent.ACTION_DIAL, phoneNumber);
                shortcutIntent = set_ComponentToIntent(shortcutModel, shortcutIntent);
                break;
            case MyBookConstants.FEATURE_GOOGLE_ASSISTANT:
                // Explicitly targets the search activity in the Google app and puts the stored
                // text in the query extra. FLAG_ACTIVITY_NEW_TASK is set, replacing any other
                // flags.
                shortcutIntent = new Intent(Intent.ACTION_WEB_SEARCH);
                shortcutIntent.setClassName(MyBookConstants.USER_GOOGLE_PKG,
                        MyBookConstants.USER_GOOGLE_PKG + ".SearchActivity");
                shortcutIntent.putExtra("query", shortcutModel.getShortcutIntentData());
                shortcutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                break;
            case MyBookConstants.FEATURE_USER_REQUESTED:
                // Chooses the build by icon package. A package matching none of these cases leaves
                // the empty intent created at the top.
                String shortcutPack = shortcutModel.getShortcutIconPackage();
                switch (shortcutPack) {
                    case MyBookConstants.USER_WHATSAPP_PKG:
                        shortcutIntent.setAction(Intent.ACTION_VIEW);
                        Uri uri = Uri.parse(shortcutModel.getShortcutIntentData());
                        // Data and type are set together because setting either one alone clears
                        // the other on an Intent.
                        shortcutIntent.setDataAndType(uri, shortcutModel.getShortcutIntentType());
                        shortcutIntent.setPackage(shortcutModel.getShortcutIntentComponentPackage());
                        break;
                    case MyBookConstants.USER_ACCOUNT_PKG:
                    case MyBookConstants.USER_VOLUME_PKG:
                        // These shortcuts are routed through the app's own
                        // Launcher_Intent_Activity. The whole shortcut object goes along as an
                        // extra, with NEW_TASK and CLEAR_TOP set.
                        shortcutIntent = new Intent(mContext, Launcher_Intent_Activity.class)
                                .setAction(Intent.ACTION_VIEW)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                .putExtra(MyBookConstants.EXTRA_SHORTCUT_OBJECT, shortcutModel.getShortcutObject());
                        break;
                    case MyBookConstants.USER_DUO_PKG:
                        shortcutIntent = new Intent(Intent.ACTION_VIEW);
                        shortcutIntent.setData(Uri.parse(shortcutModel.getShortcutIntentData()));
                        // The activity name for this package comes from the extras bundle under
                        // the ComponentActivity key, not from the model's component fields.
                        String activityName = shortcutModel.getShortcutIntentExtras().getString(MyBookConstants.SHORTCUT_INTENT_COMPONENT_ACTIVITY);
                        shortcutIntent.setComponent(new ComponentName(shortcutModel.getShortcutIntentComponentPackage(), activityName));
                        break;
                }
                break;
            case MyBookConstants.FEATURE_FOLDER:
                Uri folderPath = Uri.parse(shortcutModel.getShortcutIntentData());
                shortcutIntent.setAction(Intent.ACTION_VIEW);
                shortcutIntent.setDataAndType(folderPath, shortcutModel.getShortcutIntentType());
                shortcutIntent = set_ComponentToIntent(shortcutModel, shortcutIntent);
                // For this file-manager package, the intent built above is replaced by the app's
                // launch intent plus its own action and start-path extra. If the app is absent,
                // there is no launch intent and the intent built above is kept.
                Intent myFiles;
                if (shortcutModel.getShortcutIntentComponentPackage().equals(MyBookConstants.USER_SAMSUNG_FILES_PKG)
                        && null != (myFiles = mContext.getPackageManager().getLaunchIntentForPackage(MyBookConstants.USER_SAMSUNG_FILES_PKG))) {
                    shortcutIntent = new Intent(myFiles);
                    shortcutIntent.setAction("samsung.myfiles.intent.action.LAUNCH_MY_FILES");
                    shortcutIntent.putExtra("samsung.myfiles.intent.extra.START_PATH",
                            shortcutModel.getShortcutIntentData());
                }
                break;
        }

        return shortcutIntent;
    }

    /**
     * Returns a copy of the intent and never changes the argument. A component is set only when
     * the model flags one as present, the package is not the literal shown, and the activity is
     * not the NULL_STRING sentinel. Otherwise the copy is returned unchanged.
     */
    private static Intent set_ComponentToIntent(ShortcutModel objectShortcut,Intent intent) {
        Intent tempIntent=new Intent(intent);
        if (objectShortcut.getShortcutIntentComponentPresent()) {
            if (!objectShortcut.getShortcutIntentComponentPackage().equals("rk.android.app.shortcutmaker")
                    && !objectShortcut.getShortcutIntentComponentActivity().equals(MyBookConstants.SHORTCUT_NULL_STRING))
                tempIntent.setComponent(new ComponentName(objectShortcut.getShortcutIntentComponentPackage(),
                        objectShortcut.getShortcutIntentComponentActivity()));

        }
        return tempIntent;
    }

    /*Builds an intent from the shortcut's custom intent fields*/
    private static Intent getCustomIntent(ShortcutModel objectShortcut) {
        Intent objectIntent = new Intent();
        // Each stored field equal to the NULL_STRING sentinel is treated as absent and skipped.
        if (!objectShortcut.getShortcutIntentAction().equals(MyBookConstants.SHORTCUT_NULL_STRING))
            objectIntent.setAction(objectShortcut.getShortcutIntentAction());
        if (objectShortcut.getShortcutIntentExtras()!=null)
                objectIntent.putExtras(objectShortcut.getShortcutIntentExtras());
        if (!objectShortcut.getShortcutIntentData().equals(MyBookConstants.SHORTCUT_NULL_STRING))
            objectIntent.setData(Uri.parse(objectShortcut.getShortcutIntentData()));
        // Uses setDataAndType with the data already set, because setType alone would clear the URI
        // set just above.
        if (!objectShortcut.getShortcutIntentType().equals(MyBookConstants.SHORTCUT_NULL_STRING))
            objectIntent.setDataAndType(objectIntent.getData(), objectShortcut.getShortcutIntentType());
        // Only the package is checked for the sentinel; the activity name is used as stored.
        if (!objectShortcut.getShortcutIntentComponentPackage().equals(MyBookConstants.SHORTCUT_NULL_STRING))
            objectIntent.setComponent(new ComponentName(objectShortcut.getShortcutIntentComponentPackage(), objectShortcut.getShortcutIntentComponentActivity()));
        if (objectShortcut.getShortcutIntentCategory()!=null)
            for (String category : objectShortcut.getShortcutIntentCategory()) {
                objectIntent.addCategory(category);
            }
        // Zero means no stored flags. Any other value is OR-ed into the intent's flags.
        if (objectShortcut.getShortcutIntentFlags()!=0)
            objectIntent.addFlags(objectShortcut.getShortcutIntentFlags());
        return objectIntent;
    }
}
