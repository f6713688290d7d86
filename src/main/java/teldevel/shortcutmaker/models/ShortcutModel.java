/*
 * Holds one shortcut's description as four JSON objects (name, icon, intent and feature), plus an
 * optional drawable, a cached icon byte array, a list of child models and an expanded flag.
 * Constructors either parse those four objects from a JSON string, take them as given, or build
 * them from app and intent details through the same setters the rest of the code calls. Setters
 * write keys into one of the four objects. Most getters read a key back and return a fixed
 * fallback instead of throwing when it is absent. getShortcutObject serialises the four objects
 * into the string form the parsing constructors accept; the drawable, bytes, children and flag
 * stay outside that string.
 */
package teldevel.shortcutmaker.models;

import teldevel.shortcutmaker.Utility.Custom_ImageHelper;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class ShortcutModel {

    /**
     * Child models, replaced wholesale by the grouping constructor and setActivitiesList with the
     * caller's own list reference, so later changes to that list show up here.
     */
    private ArrayList<ShortcutModel> activities = new ArrayList<>();
    private Drawable appIcon;
    private boolean isExpanded = false;
    /**
     * Stays null until set by a constructor or setIcon_Array, or until getIcon_Array builds it
     * from appIcon and caches it.
     */
    private byte[] iconByteArray;
    private JSONObject shortcutFeature = new JSONObject();
    /**
     * Unlike the other three JSON parts this one is public, so outside code can change icon keys
     * directly without going through the setters.
     */
    public JSONObject jsonIcon = new JSONObject();
    /**
     * The component, category and extras entries inside this object are stored as JSON text
     * strings, not nested objects, and their getters re-parse that text on every call.
     */
    private JSONObject shortcutIntent = new JSONObject();
    private JSONObject shortcutName = new JSONObject();

    public ShortcutModel() {

    }

    /**
     * Expects the four top-level keys written by getShortcutObject. Field initializers run first,
     * so if a key is missing, the parts assigned before the failure keep their parsed values and
     * the rest stay empty objects; the exception is only printed.
     */
    public ShortcutModel(String shortcutObject) {
        try {
            JSONObject jsonObject = new JSONObject(shortcutObject);
            this.shortcutName = jsonObject.getJSONObject("ShortcutName");
            this.jsonIcon = jsonObject.getJSONObject("ShortcutIcon");
            this.shortcutIntent = jsonObject.getJSONObject("ShortcutIntent");
            this.shortcutFeature = jsonObject.getJSONObject("ShortcutFeature");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The icon bytes are assigned only after all four parts parse, so on any JSONException the
     * array stays null and getIcon_Array will try to build it from appIcon, which this constructor
     * never sets.
     */
    public ShortcutModel(String shortcutObject, byte[] iconArray) {
        try {
            JSONObject jsonObject = new JSONObject(shortcutObject);
            this.shortcutName = jsonObject.getJSONObject("ShortcutName");
            this.jsonIcon = jsonObject.getJSONObject("ShortcutIcon");
            this.shortcutIntent = jsonObject.getJSONObject("ShortcutIntent");
            this.shortcutFeature = jsonObject.getJSONObject("ShortcutFeature");
            this.iconByteArray = iconArray;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the caller's JSONObject references directly, so setters on this model change the
     * caller's objects too, and a null part makes the matching setters throw NullPointerException.
     */
    public ShortcutModel(JSONObject shortcutName, JSONObject shortcutIcon, JSONObject shortcutIntent, JSONObject shortcutFeature, byte[] iconByteArray) {
        this.shortcutName = shortcutName;
        this.jsonIcon = shortcutIcon;
        this.shortcutIntent = shortcutIntent;
        this.shortcutFeature = shortcutFeature;
        this.iconByteArray = iconByteArray;
    }

    /**
     * The single label fills the name, the app name and all three component fields; no feature or
     * icon type is written, so getShortcutIconType falls back to ICON_DEFAULT.
     */
    public ShortcutModel(String appLabel, Drawable appIcon) {
        this.setShortcutNameLabel(appLabel);
        this.setShortcutNameAppName(appLabel);
        this.setIntentComponentPackage(appLabel, appLabel, appLabel);
        this.appIcon = appIcon;
    }

    public ShortcutModel(String appLabel, String appPackageName, Drawable appIcon) {
        this.setShortcutNameLabel(appLabel);
        this.setShortcutNameAppName(appLabel);
        this.setIntentComponentPackage(appPackageName, appLabel, appPackageName);
        this.appIcon = appIcon;
    }

    /**
     * Builds a group entry: feature fixed to "Activities", with the child list and expanded flag
     * kept as given.
     */
    public ShortcutModel(String appLabel, String appPackageName, Drawable appIcon, ArrayList<ShortcutModel> shortcutActivity, boolean isExpanded) {
        this.setShortcutNameLabel(appLabel);
        this.setShortcutNameAppName(appLabel);
        this.setShortcutIconPackage(appPackageName);
        this.setIntentComponentPackage(appPackageName, appLabel, appPackageName);
        this.setShortcutFeatureName("Activities");
        this.setShortcutIconType("ICON_DEFAULT");
        this.appIcon = appIcon;
        this.activities = shortcutActivity;
        this.isExpanded = isExpanded;
    }

    public ShortcutModel(String appLabel, String appPackageName, Drawable appIcon, String shortcutFeature) {
        this.setShortcutNameLabel(appLabel);
        this.setShortcutNameAppName(appLabel);
        this.setIntentComponentPackage(appPackageName, appLabel, appPackageName);
        this.setShortcutIconType("ICON_DEFAULT");
        this.setShortcutIconPackage(appPackageName);
        this.setShortcutFeatureName(shortcutFeature);
        this.appIcon = appIcon;
    }

    /**
     * Takes the package first and the label second, unlike most other constructors; since several
     * overloads are all strings, callers must match argument order by position.
     */
    public ShortcutModel(String appPackageName, String appLabel, String intentActivity) {
        this.setShortcutNameLabel(appLabel);
        this.setShortcutNameAppName(appLabel);
        this.setIntentComponentPackage(appPackageName, appLabel, intentActivity);
        this.setShortcutIconType("ICON_DEFAULT");
        this.setShortcutFeatureName("Activities");
    }

    /**
     * Uri.encode percent-escapes the number before it becomes the data URI, e.g. "+1 23" gives
     * "tel:%2B1%2023". The int overload is chosen over the five-argument one with a trailing
     * feature string.
     */
    public ShortcutModel(String appLabel, String phoneNumber, String shortcutFeature, int iconResource) {
        this.setShortcutNameLabel(appLabel);
        this.setShortcutNameAppName(appLabel);
        // The component package is the fixed string, appLabel becomes the activity name and the
        // phone number the component activity. The component is then marked as not present.
        this.setIntentComponentPackage("rk.android.app.shortcutmaker", appLabel, phoneNumber);
        this.setShortcutIntentComponentPresent(false);
        this.setShortcutIconPackage("rk.android.app.shortcutmaker");
        this.setShortcutIntentData("tel:" + Uri.encode(phoneNumber));
        this.setShortcutFeatureName(shortcutFeature);
        this.setShortcutIconResource(iconResource);
        this.setShortcutIconType("ICON_DEFAULT");
    }

    /**
     * The package fills both the component package and the component activity, with the label as
     * activity name; no icon package is written, so getShortcutIconPackage falls back to the
     * component package.
     */
    public ShortcutModel(String appLabel, String appPackageName, String intentData, int iconResource, String shortcutFeature) {
        this.setShortcutNameLabel(appLabel);
        this.setShortcutNameAppName(appLabel);
        this.setShortcutIntentData(intentData);
        this.setIntentComponentPackage(appPackageName, appLabel, appPackageName);
        this.setShortcutIntentComponentPresent(false);
        this.setShortcutFeatureName(shortcutFeature);
        this.setShortcutIconResource(iconResource);
        this.setShortcutIconType("ICON_DEFAULT");
    }

    /**
     * Writes no feature name, so getShortcutFeatureName returns "NULL_STRING" until one is set.
     */
    public ShortcutModel(String appLabel, String appPackageName, String intentActivity, Drawable appIcon) {
        this.setShortcutNameLabel(appLabel);
        this.setShortcutNameAppName(appLabel);
        this.setIntentComponentPackage(appPackageName, appLabel, intentActivity);
        this.setShortcutIconPackage(appPackageName);
        this.setShortcutIconType("ICON_DEFAULT");
        this.appIcon = appIcon;
    }

    /**
     * With no icon package written, getShortcutIconPackage falls back to the component package,
     * here appPackageName.
     */
    public ShortcutModel(String appLabel, String appPackageName, String intentActivity, Drawable appIcon, String shortcutFeature) {
        this.setShortcutNameLabel(appLabel);
        this.setShortcutNameAppName(appLabel);
        this.setIntentComponentPackage(appPackageName, appLabel, intentActivity);
        this.setShortcutIntentComponentPresent(false);
        this.setShortcutFeatureName(shortcutFeature);
        this.appIcon = appIcon;
        this.setShortcutIconType("ICON_DEFAULT");
    }

    /**
     * The only constructor here with separate label and app name that fixes the feature to "User
     * Requested"; the package doubles as component activity.
     */
    public ShortcutModel(String appLabel, String appName, String appPackageName, String intentData, int iconResource) {
        this.setShortcutNameLabel(appLabel);
        this.setShortcutNameAppName(appName);
        this.setShortcutIntentData(intentData);
        this.setIntentComponentPackage(appPackageName, appLabel, appPackageName);
        this.setShortcutIntentComponentPresent(false);
        this.setShortcutFeatureName("User Requested");
        this.setShortcutIconResource(iconResource);
        this.setShortcutIconType("ICON_DEFAULT");
    }

    /**
     * Component activity name is the fixed "Path" and the component activity is intentComponent;
     * both package slots use the fixed package string.
     */
    public ShortcutModel(String appLabel, String intentComponent, String intentData, String shortcutFeature, String intentType, int iconResource) {
        this.setShortcutNameLabel(appLabel);
        this.setShortcutNameAppName(appLabel);
        this.setIntentComponentPackage("rk.android.app.shortcutmaker", "Path", intentComponent);
        this.setShortcutIntentComponentPresent(false);
        this.setShortcutIconPackage("rk.android.app.shortcutmaker");
        this.setShortcutIntentData(intentData);
        this.setShortcutIntentType(intentType);
        this.setShortcutFeatureName(shortcutFeature);
        this.setShortcutIconResource(iconResource);
        this.setShortcutIconType("ICON_DEFAULT");
    }

    /**
     * Parameters shift roles: appPackageName becomes the AppName, intentComponent the component
     * package and intentPackage the component activity.
     */
    public ShortcutModel(String appLabel, String appPackageName, String intentComponent, String intentPackage, String shortcutFeature, Drawable appIcon) {
        this.setShortcutNameLabel(appLabel);
        this.setShortcutNameAppName(appPackageName);
        this.setIntentComponentPackage(intentComponent, appLabel, intentPackage);
        this.setShortcutFeatureName(shortcutFeature);
        this.setShortcutIconType("ICON_DEFAULT");
        this.appIcon = appIcon;
    }

    /**
     * appName fills both name keys; appLabel is used only as the component activity name.
     */
    public ShortcutModel(String appName, String appLabel, String appPackageName, String intentActivity, String intentData, String shortcutFeature, String intentType, int iconResource) {
        this.setShortcutNameLabel(appName);
        this.setShortcutNameAppName(appName);
        this.setIntentComponentPackage(appPackageName, appLabel, intentActivity);
        this.setShortcutIconPackage(appPackageName);
        this.setShortcutIntentData(intentData);
        this.setShortcutIntentType(intentType);
        this.setShortcutIconType("ICON_DEFAULT");
        this.setShortcutFeatureName(shortcutFeature);
        this.setShortcutIconResource(iconResource);
        this.setShortcutIconType("ICON_DEFAULT");
    }

    /**
     * activityPackage serves as both the component activity and the intent data.
     */
    public ShortcutModel(String shortcutLabel, String appName, String appPackageName, String activityName, String activityPackage, byte[] iconByteArray, String iconType, String shortcutFeature) {
        this.setShortcutNameLabel(shortcutLabel);
        this.setShortcutNameAppName(appName);
        this.setShortcutIconPackage(appPackageName);
        this.setIntentComponentPackage(appPackageName, activityName, activityPackage);
        this.setShortcutIntentData(activityPackage);
        // Storing the bytes directly means getIcon_Array returns them as they are rather than
        // building them from a drawable, which this constructor never sets.
        this.iconByteArray = iconByteArray;
        this.setShortcutIconType(iconType);
        this.setShortcutIconPackage(appPackageName);
        this.setShortcutFeatureName(shortcutFeature);
    }

    /**
     * org.json removes a key when put is given null, so a null label deletes "Name" and
     * getShortcutNameLabel then falls back to the app name.
     */
    public void setShortcutNameLabel(String shortcutNameLabel) {
        try {
            this.shortcutName.put("Name", shortcutNameLabel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setShortcutNameAppName(String appName) {
        try {
            this.shortcutName.put("AppName", appName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setShortcutIconType(String iconType) {
        try {
            this.jsonIcon.put("IconType", iconType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setShortcutIconPackage(String iconPackageName) {
        try {
            this.jsonIcon.put("IconPackage", iconPackageName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setShortcutIconResource(int iconResource) {
        try {
            this.jsonIcon.put("IconResource", iconResource);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setShortcutIconResourceName(String iconResourceName) {
        try {
            this.jsonIcon.put("IconResourceName", iconResourceName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setShortcutIconSize(int iconSize) {
        try {
            this.jsonIcon.put("IconSize", iconSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setShortcutIntentAction(String shortcutIntentAction) {
        try {
            this.shortcutIntent.put("IntentAction", shortcutIntentAction);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setShortcutIntentData(String shortcutIntentUri) {
        try {
            this.shortcutIntent.put("IntentData", shortcutIntentUri);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setShortcutIntentType(String shortcutIntentType) {
        try {
            this.shortcutIntent.put("IntentType", shortcutIntentType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setShortcutIntentComponent(String shortcutIntentComponent) {
        try {
            this.shortcutIntent.put("IntentComponent", shortcutIntentComponent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setShortcutIntentComponentPresent(boolean isComponentPresent) {
        try {
            this.shortcutIntent.put("IntentComponentPresent", isComponentPresent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Flattens the set into an object keyed by index, e.g. {"a","b"} becomes {"0":"a","1":"b"};
     * which value gets which index follows the set's iteration order.
     */
    public void setShortcutIntentCategory(Set<String> shortcutIntentCategory) {
        try {
            ArrayList<String> jsonArray = new ArrayList<>(shortcutIntentCategory);
            JSONObject jsonObject = new JSONObject();
            for (int i = 0; i < shortcutIntentCategory.size(); i++) {
                jsonObject.put(String.valueOf(i), jsonArray.get(i));
            }
            // Saved as text, so getShortcutIntentCategory must parse it again; a null set throws
            // NullPointerException from the ArrayList copy, which the catch does not handle.
            this.shortcutIntent.put("IntentCategory", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each Bundle value goes into the object as is and the result is saved as text;
     * getShortcutIntentExtras reads every value back as a string, so types are not kept.
     */
    public void setShortcutIntentExtras(Bundle shortcutIntentExtra) {
        try {
            JSONObject jsonObject = new JSONObject();
            for (String key : shortcutIntentExtra.keySet()) {
                jsonObject.put(key, shortcutIntentExtra.get(key));
            }
            this.shortcutIntent.put("IntentExtras", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setShortcutIntentFlags(int shortcutIntentFlags) {
        try {
            this.shortcutIntent.put("IntentFlags", shortcutIntentFlags);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setShortcutFeatureWidget(boolean widget) {
        try {
            this.shortcutFeature.put("Widget", widget);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setShortcutFeatureName(String featureName) {
        try {
            this.shortcutFeature.put("Feature", featureName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call replaces the whole component entry; all three fields are packed into one JSON text
     * under IntentComponent, which the three component getters parse separately.
     */
    public void setIntentComponentPackage(String intentComponentPackage, String intentComponentActivityName, String intentComponentActivity) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ComponentPackage", intentComponentPackage);
            jsonObject.put("ComponentActivityName", intentComponentActivityName);
            jsonObject.put("ComponentActivity", intentComponentActivity);
            this.setShortcutIntentComponent(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setShortcutAuth(boolean authNeeded) {
        try {
            this.shortcutFeature.put("ShortcutAuth", authNeeded);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Falls back to the app name, which itself falls back to "NULL_STRING", so this never returns
     * null for a missing key.
     */
    public String getShortcutNameLabel() {
        try {
            return this.shortcutName.getString("Name");
        } catch (JSONException e) {
            e.printStackTrace();
            return this.getShortcutNameAppName();
        }
    }

    public String getShortcutNameAppName() {
        try {
            return this.shortcutName.getString("AppName");
        } catch (JSONException e) {
            // A sentinel string is returned in place of null; callers that test for absence must
            // compare against it.
            return "NULL_STRING";
        }
    }

    public String getShortcutIconType() {
        try {
            return this.jsonIcon.getString("IconType");
        } catch (JSONException e) {
            return "ICON_DEFAULT";
        }
    }

    /**
     * Three-step fallback: the icon package, then the component package, then the fixed package
     * string from getShortcutIntentComponentPackage.
     */
    public String getShortcutIconPackage() {
        try {
            return this.jsonIcon.getString("IconPackage");
        } catch (JSONException e) {
            return this.getShortcutIntentComponentPackage();
        }
    }

    public int getShortcutIconResource() {
        try {
            return this.jsonIcon.getInt("IconResource");
        } catch (JSONException e) {
            return 0;
        }
    }

    public String getShortcutIconResourceName() {
        try {
            return this.jsonIcon.getString("IconResourceName");
        } catch (JSONException e) {
            return "NULL_STRING";
        }
    }

    public int getShortcutIconSize() {
        try {
            return this.jsonIcon.getInt("IconSize");
        } catch (JSONException e) {
            // 100 is the size used when none was ever set.
            return 100;
        }
    }

    public String getShortcutIntentAction() {
        try {
            return this.shortcutIntent.getString("IntentAction");
        } catch (JSONException e) {
            e.printStackTrace();
            return "NULL_STRING";
        }
    }

    public String getShortcutIntentData() {
        try {
            return this.shortcutIntent.getString("IntentData");
        } catch (JSONException e) {
            return "NULL_STRING";
        }
    }

    /**
     * Rebuilds the set from the stored text by collecting every value and ignoring the index keys,
     * so order and duplicates are not kept.
     */
    public Set<String> getShortcutIntentCategory() {
        try {
            Set<String> category = new HashSet<>();
            JSONObject jsonObject = new JSONObject(this.shortcutIntent.getString("IntentCategory"));
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                category.add(jsonObject.getString(keys.next()));
            }
            return category;
        } catch (JSONException e) {
            e.printStackTrace();
            // Unlike most getters this returns null when no category was stored, so callers must
            // check before iterating.
            return null;
        }
    }

    public String getShortcutIntentType() {
        try {
            return this.shortcutIntent.getString("IntentType");
        } catch (JSONException e) {
            e.printStackTrace();
            return "NULL_STRING";
        }
    }

    public boolean getShortcutIntentComponentPresent() {
        try {
            return this.shortcutIntent.getBoolean("IntentComponentPresent");
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The fixed package string is the fallback both when no component was stored and when its text
     * lacks the package key.
     */
    public String getShortcutIntentComponentPackage() {
        try {
            JSONObject jsonObject = new JSONObject(this.shortcutIntent.getString("IntentComponent"));
            return jsonObject.getString("ComponentPackage");
        } catch (JSONException e) {
            return "rk.android.app.shortcutmaker";
        }
    }

    public String getShortcutIntentComponentActivity() {
        try {
            JSONObject jsonObject = new JSONObject(this.shortcutIntent.getString("IntentComponent"));
            return jsonObject.getString("ComponentActivity");
        } catch (JSONException e) {
            e.printStackTrace();
            return "NULL_STRING";
        }
    }

    public String getShortcutIntentComponentActivityName() {
        try {
            JSONObject jsonObject = new JSONObject(this.shortcutIntent.getString("IntentComponent"));
            return jsonObject.getString("ComponentActivityName");
        } catch (JSONException e) {
            e.printStackTrace();
            return "NULL_STRING";
        }
    }

    /**
     * Always returns a Bundle: empty when no extras were stored, or holding the entries read
     * before a parse failure.
     */
    public Bundle getShortcutIntentExtras() {
        Bundle extras = new Bundle();
        try {
            JSONObject jsonObject = new JSONObject(this.shortcutIntent.getString("IntentExtras"));
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // Values come back through getString, which turns stored numbers and booleans into
                // text, e.g. an int 5 put in becomes "5".
                extras.putString(key, jsonObject.getString(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return extras;
    }

    public int getShortcutIntentFlags() {
        try {
            return this.shortcutIntent.getInt("IntentFlags");
        } catch (JSONException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public boolean getShortcutFeatureWidget() {
        try {
            return this.shortcutFeature.getBoolean("Widget");
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    public String getShortcutFeatureName() {
        try {
            return this.shortcutFeature.getString("Feature");
        } catch (JSONException e) {
            return "NULL_STRING";
        }
    }

    public boolean getShortcutAuth() {
        try {
            return this.shortcutFeature.getBoolean("ShortcutAuth");
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * Lazily converts the drawable once and caches the bytes; after that, replacing the drawable
     * with setApp_Icon does not change what this returns until setIcon_Array is called.
     */
    public byte[] getIcon_Array() {
        if (this.iconByteArray == null) {
            this.iconByteArray = Custom_ImageHelper.getIconByteArray(this.getApp_Icon());
        }
        return this.iconByteArray;
    }

    public void setIcon_Array(byte[] iconByteArray) {
        this.iconByteArray = iconByteArray;
    }

    public Drawable getApp_Icon() {
        return appIcon;
    }

    public void setApp_Icon(Drawable appIcon) {
        this.appIcon = appIcon;
    }

    /**
     * Nests the four parts as objects under the keys the String constructors read back, so a model
     * rebuilt from this text matches in those parts but loses the drawable, bytes, children and
     * expanded flag.
     */
    public String getShortcutObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ShortcutName", this.shortcutName);
            jsonObject.put("ShortcutIcon", this.jsonIcon);
            jsonObject.put("ShortcutIntent", this.shortcutIntent);
            jsonObject.put("ShortcutFeature", this.shortcutFeature);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return jsonObject.toString();
        }
    }

    /**
     * Returns the debug text from toString, not the JSON form; use getShortcutObject for the
     * parseable form.
     */
    public String getShortcutModel() {
        return this.toString();
    }

    public ArrayList<ShortcutModel> getActivitiesList() {
        return this.activities;
    }

    public void setActivitiesList(ArrayList<ShortcutModel> activitiesList) {
        this.activities = activitiesList;
    }

    public boolean getExpanded() {
        return this.isExpanded;
    }

    public void setExpanded(boolean expanded) {
        this.isExpanded = expanded;
    }

    @Override
    public String toString() {
        // Prints every byte of the icon array and, through the list's toString, each child model's
        // full text in turn, so the output can be large.
        return "ShortcutModel{" +
                "activities=" + activities +
                ", appIcon=" + appIcon +
                ", expanded=" + isExpanded +
                ", iconArray=" + Arrays.toString(iconByteArray) +
                ", shortcutFeature=" + shortcutFeature +
                ", shortcutIcon=" + jsonIcon +
                ", shortcutIntent=" + shortcutIntent +
                ", shortcutName=" + shortcutName +
                '}';
    }


}
