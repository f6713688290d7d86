/*
 * Holds the data for one row or shortcut record: app and package names, an icon given as a
 * Drawable, a drawable resource id or a byte array, colours, a nested list of activities with an
 * expanded flag, and shortcut metadata. Each constructor fills only its own subset of fields and
 * leaves the rest at Java defaults (null, 0 or false). The getters for activity package, icon type
 * and feature fill in fallbacks for null, so callers get a usable value however the object was
 * built.
 */
package teldevel.shortcutmaker.adapter;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

public class IconMakerHelper {

    /**
     * Any of these not set by the chosen constructor stays null.
     */
    private String appName, packageName, activityName, activityPackage, iconType, shortcut, feature;
    private int appIconRes;
    private int appColor;
    private int backColor;
    private Drawable appIcon;
    /**
     * Starts as an empty list, so getActivities is non-null unless the five-argument constructor
     * or setActivities stores null.
     */
    private ArrayList<IconMakerHelper> activities = new ArrayList<>();
    /**
     * Starts false unless the five-argument constructor or setExpanded sets it.
     */
    private boolean expanded;
    /**
     * Stays null unless a byte-array constructor sets it.
     */
    private byte[] bitmapIconArray = null;

    public IconMakerHelper(Drawable appIcon) {
        this.appIcon = appIcon;
    }

    /**
     * The app name is also stored as the package name, so getPackageName and getActivityPackage
     * both return it.
     */
    public IconMakerHelper(String appName, Drawable appIcon) {
        this.appName = appName;
        this.packageName = appName;
        this.appIcon = appIcon;
    }

    public IconMakerHelper(String appName, String packageName, Drawable appIcon) {
        this.appName = appName;
        this.packageName = packageName;
        this.appIcon = appIcon;
    }

    public IconMakerHelper(String appName, String packageName, String activityPackage, Drawable appIcon) {
        this.appName = appName;
        this.packageName = packageName;
        this.activityPackage = activityPackage;
        this.appIcon = appIcon;
    }

    /**
     * Replaces the default empty list with the caller's list object itself, so later changes the
     * caller makes to that list show up here.
     */
    public IconMakerHelper(String appName, String packageName, Drawable appIcon, ArrayList<IconMakerHelper> activities, boolean expanded) {
        this.appName = appName;
        this.packageName = packageName;
        this.appIcon = appIcon;
        this.activities = activities;
        this.expanded = expanded;
    }

    public IconMakerHelper(String appName, String packageName, int appIconRes, int appColor, int backColor) {
        this.appName = appName;
        this.packageName = packageName;
        this.appIconRes = appIconRes;
        this.appColor = appColor;
        this.backColor = backColor;
    }

    public IconMakerHelper(byte[] bitmapIconArray){
        this.bitmapIconArray = bitmapIconArray;
    }

    public IconMakerHelper(String appName, String packageName, String activityPackage, byte[] img) {
        this.appName = appName;
        this.packageName = packageName;
        this.activityPackage = activityPackage;
        this.bitmapIconArray = img;
    }

    public IconMakerHelper(String appName, String packageName, byte[] img) {
        this.appName = appName;
        this.packageName = packageName;
        this.bitmapIconArray = img;
    }

    /**
     * packageActivityName is stored as activityPackage; appIconRes, colours, appIcon and feature
     * stay unset.
     */
    public IconMakerHelper(String shortcutName, String appName, String packageName, String activityName, String packageActivityName, byte[] img, String iconType) {
        this.shortcut = shortcutName;
        this.appName = appName;
        this.packageName = packageName;
        this.activityName = activityName;
        this.activityPackage = packageActivityName;
        this.bitmapIconArray = img;
        this.iconType = iconType;
    }

    /**
     * The same as the previous constructor, plus a feature value that overrides the "Apps" default
     * in getFeature.
     */
    public IconMakerHelper(String shortcutName, String appName, String packageName, String activityName, String packageActivityName, byte[] img, String iconType, String feature) {
        this.shortcut = shortcutName;
        this.appName = appName;
        this.packageName = packageName;
        this.activityName = activityName;
        this.activityPackage = packageActivityName;
        this.bitmapIconArray = img;
        this.iconType = iconType;
        this.feature = feature;
    }


    public String getShortcut() {
        return shortcut;
    }


    public String getActivityName() {
        return activityName;
    }

    public String getAppName() {
        return appName;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * Falls back to the package name, e.g. built with package "com.a" and no activity package,
     * this returns "com.a".
     */
    public String getActivityPackage() {
        return activityPackage == null ? packageName : activityPackage;
    }

    public ArrayList<IconMakerHelper> getActivities() {
        return activities;
    }

    public void setActivities(ArrayList<IconMakerHelper> activities) {
        this.activities = activities;
    }

    public boolean getExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * Null, as left by most constructors, reads as "ICON_DEFAULT".
     */
    public String getIconType() {
        return iconType == null ? "ICON_DEFAULT" : iconType;
    }

    public int getAppIconRes() {
        return appIconRes;
    }

    public int getAppColor() {
        return appColor;
    }

    public int getBackColor() {
        return backColor;
    }

    /**
     * Returns the stored array reference, so writes to it change this object's icon bytes.
     */
    public byte[] getBitmapIconArray() {
        return bitmapIconArray;
    }

    /**
     * Null reads as "Apps"; only the eight-argument constructor sets another value.
     */
    public String getFeature() {
        return feature == null ? "Apps" : feature;
    }
}
