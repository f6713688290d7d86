/*
 * Shared keys and values for the shortcut app: intent-extra names, shortcut-object keys, feature
 * names, request codes, table and column names, and the package names that IntentHelper branches
 * on. The feature strings are the values that get_App_Intent compares against a model's stored
 * feature name, so changing one breaks matching for shortcuts already saved with the old value.
 * The database column constants define the layouts built and migrated by Fav_Database.
 */
package teldevel.shortcutmaker.Utility;

/**
 * Holds only static constants; no instance state.
 */
public class MyBookConstants {
    /*Intent extras*/
    public static final String EXTRA_FEATURE="EXTRA_FEATURE";
    public static final String EXTRA_TABLE="EXTRA_TABLE";
    public static final String EXTRA_ICON="EXTRA_ICON";
    public static final String EXTRA_APP_PACKAGE="EXTRA_APP_PACKAGE";
    public static final String EXTRA_ACTION="EXTRA_ACTION";
    public static final String EXTRA_INTENT="EXTRA_INTENT";

    /*Shortcut object keys*/
    public static final String SHORTCUT_ICON="ShortcutIcon";
    public static final String SHORTCUT_ICON_TYPE="IconType";
    public static final String SHORTCUT_ICON_RESOURCE="IconResource";
    public static final String SHORTCUT_ICON_PACKAGE="IconPackage";
    public static final String SHORTCUT_ICON_RESOURCE_NAME="IconResourceName";
    public static final String SHORTCUT_ICON_SIZE="IconSize";
    public static final String SHORTCUT_AUTH="ShortcutAuth";
    public static final String SHORTCUT_NAME="ShortcutName";
    public static final String SHORTCUT_NAME_LABEL="Name";
    /**
     * Sentinel meaning "no value". IntentHelper compares stored strings with it to decide whether
     * to set an action, data, type or component.
     */
    public static final String SHORTCUT_NULL_STRING="NULL_STRING";

    public static final String SHORTCUT_FEATURE="ShortcutFeature";
    public static final String SHORTCUT_FEATURE_NAME="Feature";
    public static final String SHORTCUT_NAME_APP="AppName";
    public static final String SHORTCUT_FEATURE_WIDGET="Widget";

    public static final String SHORTCUT_INTENT="ShortcutIntent";
    public static final String SHORTCUT_INTENT_COMPONENT_PRESENT="IntentComponentPresent";
    public static final String SHORTCUT_INTENT_COMPONENT_PACKAGE="ComponentPackage";
    /**
     * Also used as the bundle key from which the Duo branch of IntentHelper reads the activity
     * name.
     */
    public static final String SHORTCUT_INTENT_COMPONENT_ACTIVITY="ComponentActivity";
    public static final String SHORTCUT_INTENT_COMPONENT_ACTIVITY_NAME="ComponentActivityName";
    public static final String SHORTCUT_INTENT_COMPONENT="IntentComponent";
    public static final String SHORTCUT_INTENT_TYPE="IntentType";
    public static final String SHORTCUT_INTENT_DATA="IntentData";
    public static final String SHORTCUT_INTENT_ACTION="IntentAction";
    public static final String SHORTCUT_INTENT_CATEGORY="IntentCategory";
    public static final String SHORTCUT_INTENT_EXTRAS="IntentExtras";
    public static final String SHORTCUT_INTENT_FLAGS="IntentFlags";

    /*shortcut features*/
    public static final String FEATURE_ACTIVITY="Activities";
    public static final String FEATURE_APPS="Apps";
    public static final String FEATURE_LINKS="Website";
    public static final String FEATURE_FILE="File";
    /**
     * The custom feature copies the caller's intent instead of rebuilding one from the model.
     */
    public static final String FEATURE_CUSTOM="#Custom#";
    public static final String FEATURE_INTENT="Intent";
    public static final String FEATURE_USER_REQUESTED="User Requested";
    public static final String FEATURE_FOLDER="Folder";
    public static final String FEATURE_SETTINGS="Quick Settings";
    public static final String FEATURE_GOOGLE_ASSISTANT="Google Assistant";
    public static final String FEATURE_CONTACTS="Contacts";


    public static final String ICON_PACK_NAME="ICON_PACK_NAME";
    public static final String ICON_PACK_PACKAGE="ICON_PACK_PACKAGE";
    public static final String ICON_PACK="ICON_PACK";
    public static final String ICON_IMAGE="ICON_IMAGE";
    public static final String ICON_DEFAULT="ICON_DEFAULT";

    /*Shortcut data type*/
    public static final String CONTENT_CONTACTS="content://contacts";
    /**
     * Scheme prefixes that can be compared against the start of a shortcut's data URI.
     */
    public static final String CONTENT_FILE="file://";
    public static final String CONTENT_NAME="content://";

    /*request codes*/
    public static final int SHORTCUT_FOLDER_CODE=201;
    public static final int SHORTCUT_FILES_CODE=202;
    public static final int SHORTCUT_CONTACTS_CODE=203;

    /*Database Constants*/
    public static final String DATABASE_FAVOURITES_TABLE="DATABASE_FAVOURITES_TABLE";
    public static final String DATABASE_HISTORY_TABLE="DATABASE_HISTORY_TABLE";

    /**
     * Column names shared by the create, migrate and query statements, so one change here renames
     * the column everywhere.
     */
    public static final String DATABASE_SHORTCUT="mshortcut";
    public static final String DATABASE_APP="mapp";
    public static final String DATABASE_PACKAGE="mpackage";
    public static final String DATABASE_ACTIVITY="mactivity";
    public static final String DATABASE_ACTIVITY_PACKAGE="mactivitypackage";
    public static final String DATABASE_ICON="micon";
    public static final String DATABASE_ICON_TYPE="micontype";
    public static final String DATABASE_FEATURE_TYPE="mfeature";

    /**
     * Eight-column order used by the version 4 migration's scratch table before it collapses to
     * two columns.
     */
    public static final String[] DATABASE_COLUMN=new String[]{MyBookConstants.DATABASE_SHORTCUT,MyBookConstants.DATABASE_APP,MyBookConstants.DATABASE_PACKAGE,MyBookConstants.DATABASE_ACTIVITY,MyBookConstants.DATABASE_ACTIVITY_PACKAGE,MyBookConstants.DATABASE_ICON,MyBookConstants.DATABASE_ICON_TYPE,MyBookConstants.DATABASE_FEATURE_TYPE};
    public static final String[] DATABASE_COLUMN_SHORTCUT=new String[]{MyBookConstants.DATABASE_SHORTCUT};
    /**
     * Columns of the current two-column favourites layout.
     */
    public static final String[] DATABASE_COLUMN_NEW=new String[]{MyBookConstants.DATABASE_SHORTCUT,MyBookConstants.DATABASE_ICON};


    public static final String SYSTEM_ICONS="System Icons";

    /**
     * A single no-break space (U+00A0) rather than an empty string.
     */
    public static final String SPECIAL_EMPTY_STRING="\u00A0";
    public static final String USER_SETTINGS_PKG="com.android.settings";

    /**
     * Package names that IntentHelper branches on in the user-requested and folder cases.
     */
    public static final String USER_VOLUME_PKG="com.android.volume";
    public static final String USER_VOLUME_NAME="System action";

    public static final String USER_GOOGLE_PKG="com.google.android.googlequicksearchbox";
    public static final String USER_DUO_PKG="com.google.android.apps.tachyon";
    public static final String USER_ACCOUNT_NAME="Calender Sync";
    public static final String USER_ACCOUNT_PKG="com.android.calendar";
    public static final String USER_SAMSUNG_FILES_PKG="com.sec.android.app.myfiles";
    public static final String USER_WHATSAPP_PKG="com.whatsapp";

    /**
     * When this package is the stored target, IntentHelper returns a Play website view intent
     * instead of a launch intent.
     */
    public static final String USER_GOOGLE_PLAY_PKG="com.android.vending";
    public static final String NOVA_LINK="market://details?id=com.teslacoilsw.launcher";
    public static final String DEFAULT_OPEN_WITH="Default";

    /**
     * Extra key under which the whole shortcut object is passed to Launcher_Intent_Activity.
     */
    public static final String EXTRA_SHORTCUT_OBJECT="Shortcut";
}
