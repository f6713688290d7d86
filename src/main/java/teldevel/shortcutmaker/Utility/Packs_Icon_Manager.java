package teldevel.shortcutmaker.Utility;

import teldevel.shortcutmaker.models.ShortcutModel;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.Xml;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Finds installed icon packs the way launchers do: apps with an activity for one of the theme
 * intents below. Each pack maps app packages to its drawables through its appfilter.xml.
 */
public class Packs_Icon_Manager {

    private static final String[] THEME_ACTIONS = {"org.adw.launcher.THEMES", "com.gau.go.launcherex.theme", "com.novalauncher.THEME"};
    private HashMap<String, IconPack> iconPacks;

    /**
     * Keyed by the pack's package. The packs found last time are kept unless forceReload is set.
     */
    public HashMap<String, IconPack> getAvailableIconPacks(boolean forceReload, Context context) {
        if (iconPacks == null || forceReload) {
            iconPacks = new HashMap<>();
            PackageManager pm = context.getPackageManager();
            for (String action : THEME_ACTIONS) {
                for (ResolveInfo info : pm.queryIntentActivities(new Intent(action), PackageManager.GET_META_DATA)) {
                    iconPacks.put(info.activityInfo.packageName, new IconPack(info.activityInfo.packageName));
                }
            }
        }
        return iconPacks;
    }

    public static class IconPack {
        private String packageName;
        /** The appfilter's items as {app package, drawable name}, in file order; read on first use. */
        private ArrayList<String[]> items;

        IconPack(String packageName) {
            this.packageName = packageName;
        }

        /**
         * The pack's drawable for appPackage, or defaultDrawable when the pack has none or can't
         * be read.
         */
        public Drawable getDrawableIconForPackage(String appPackage, Drawable defaultDrawable, Context context) {
            try {
                Resources res = context.getPackageManager().getResourcesForApplication(packageName);
                for (String[] item : loadItems(res)) {
                    int id = item[0].equals(appPackage) ? res.getIdentifier(item[1], "drawable", packageName) : 0;
                    if (id != 0) {
                        return res.getDrawable(id);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return defaultDrawable;
        }

        /**
         * Every drawable the appfilter names (each once, in file order), labelled with its name.
         * An uninstalled pack gives an empty list.
         */
        public ArrayList<ShortcutModel> getAppIcons(Context context) throws XmlPullParserException, IOException {
            ArrayList<ShortcutModel> icons = new ArrayList<>();
            Resources res;
            try {
                res = context.getPackageManager().getResourcesForApplication(packageName);
            } catch (PackageManager.NameNotFoundException e) {
                return icons;
            }
            LinkedHashSet<String> names = new LinkedHashSet<>();
            for (String[] item : loadItems(res)) {
                names.add(item[1]);
            }
            for (String name : names) {
                int id = res.getIdentifier(name, "drawable", packageName);
                if (id != 0) {
                    icons.add(new ShortcutModel(name, packageName, res.getDrawable(id)));
                }
            }
            return icons;
        }

        /**
         * Reads res/xml/appfilter.xml, or assets/appfilter.xml when the pack has no such resource.
         * An item's component "ComponentInfo{com.app/com.app.Main}" gives the package "com.app".
         */
        private ArrayList<String[]> loadItems(Resources res) throws XmlPullParserException, IOException {
            if (items != null) {
                return items;
            }
            XmlPullParser parser;
            int id = res.getIdentifier("appfilter", "xml", packageName);
            if (id != 0) {
                parser = res.getXml(id);
            } else {
                parser = Xml.newPullParser();
                parser.setInput(res.getAssets().open("appfilter.xml"), "UTF-8");
            }
            ArrayList<String[]> list = new ArrayList<>();
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && parser.getName().equals("item")) {
                    String component = parser.getAttributeValue(null, "component");
                    String drawable = parser.getAttributeValue(null, "drawable");
                    if (component != null && drawable != null) {
                        int start = component.indexOf('{') + 1;
                        int slash = component.indexOf('/');
                        list.add(new String[]{slash > start ? component.substring(start, slash) : component, drawable});
                    }
                }
            }
            items = list;
            return items;
        }
    }
}
