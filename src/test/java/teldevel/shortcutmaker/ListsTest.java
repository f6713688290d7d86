/*
 * Follows the launch path from Splash to Main, the Play Store installer flag, and the app,
 * activity and intent lists that open the shortcut creation screen. Apps come from
 * ShadowPackageManager installs with a red ColorDrawable icon, and an intent action becomes
 * listable once a ResolveInfo is registered for it. AsyncTask work waits on a paused executor
 * until settle() drains it and advances the main looper one second. Most tests reach their screen
 * through a Main tile, open creation from a row tap and decode the ShortcutModel carried in the
 * "Shortcut" extra.
 */
package teldevel.shortcutmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import teldevel.shortcutmaker.activity.Activities_Activity;
import teldevel.shortcutmaker.activity.Apps_Activity;
import teldevel.shortcutmaker.activity.Intent_Activity;
import teldevel.shortcutmaker.activity.Shortcut_Creation_Activity;
import teldevel.shortcutmaker.activity.Splash_Activity;
import teldevel.shortcutmaker.models.ShortcutModel;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {
    private final Application ctx = RuntimeEnvironment.getApplication();
    private final ShadowPackageManager pm = shadowOf(ctx.getPackageManager());
    private PausedExecutorService bg;

    @Before
    public void setUp() {
        Splash_Activity.isFromPlayStore = false;
        bg = new PausedExecutorService();
        // Background loads run only when settle() calls runAll.
        ShadowPausedAsyncTask.overrideExecutor(bg);
    }

    // start: the manifest's launcher intent opens Splash, which opens Main with its title and tiles and no ads
    @Test
    public void startsFromLauncher() {
        Intent launch = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        assertEquals(Splash_Activity.class.getName(), launch.getComponent().getClassName());
        Activity splash = open(Splash_Activity.class, launch).get();
        // Splash is expected to finish once it has handed over to Main.
        assertTrue(splash.isFinishing());
        Activity main = open(Main_Activity.class, next(splash, Main_Activity.class)).get();
        assertEquals("Shortcut Maker", text(main, R.id.TootlbarText));
        for (int id : new int[]{R.id.app, R.id.activity, R.id.contact, R.id.intent, R.id.file, R.id.folder}) {
            assertTrue(main.findViewById(id).isShown());
        }
        assertFalse(Splash_Activity.isFromPlayStore);
        // Without the Play Store installer no banner is added, so the container stays empty.
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.ad_view_container)).getChildCount());
    }

    // isFromPlayStore is set on each start, true only with the Play Store as installer
    @Test
    public void playStoreInstallerOnly() {
        ctx.getPackageManager().setInstallerPackageName(ctx.getPackageName(), "com.android.vending");
        // A null intent is enough; the flag is recomputed on each start.
        open(Splash_Activity.class, null);
        assertTrue(Splash_Activity.isFromPlayStore);
        // Any other installer must clear the flag again.
        ctx.getPackageManager().setInstallerPackageName(ctx.getPackageName(), "com.amazon.venezia");
        open(Splash_Activity.class, null);
        assertFalse(Splash_Activity.isFromPlayStore);
    }

    // apps list: installed apps sorted by name; a tap opens creation for that app with its icon
    @Test
    public void appsListOpensCreation() {
        install("com.example.zeta", "Zeta");
        install("com.example.alpha", "Alpha");
        Apps_Activity a = tile(R.id.app, Apps_Activity.class).get();
        List<String> names = rows(a.findViewById(R.id.recycler_view), R.id.Apk_Name);
        // The list is compared with a sorted copy of itself, so only the order is tested;
        // Collections.sort uses case-sensitive String order.
        List<String> sorted = new ArrayList<>(names);
        Collections.sort(sorted);
        assertEquals(sorted, names);
        // Other installed packages may also be listed, so only inclusion is checked here.
        assertTrue(names.containsAll(Arrays.asList("Alpha", "Zeta")));
        row(a.findViewById(R.id.recycler_view), R.id.Apk_Name, "Zeta").findViewById(R.id.card_view).performClick();
        Activity c = creation(a, "Zeta");
        ShortcutModel m = model(c);
        assertEquals("com.example.zeta", m.getShortcutIntentComponentPackage());
        assertEquals("Apps", m.getShortcutFeatureName());
        // Even a plain ColorDrawable icon must produce non-empty bytes.
        assertTrue(c.getIntent().getByteArrayExtra("EXTRA_ICON").length > 0);
    }

    // apps search: layOption opens it, a query keeps label prefixes only, back clears it and stays
    @Test
    public void appsSearchAndBack() {
        install("com.example.alpha", "Alpha");
        install("com.example.scalpel", "Scalpel");
        Apps_Activity a = tile(R.id.app, Apps_Activity.class).get();
        ViewGroup list = a.findViewById(R.id.recycler_view);
        List<String> all = rows(list, R.id.Apk_Name);
        a.findViewById(R.id.layOption).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.laySearch).getVisibility());
        // "ALP" matches Alpha but not Scalpel, whose "alp" is not at the start, so matching is by
        // case-insensitive prefix.
        type(a, "ALP");
        assertEquals(Collections.singletonList("Alpha"), rows(list, R.id.Apk_Name));
        // The first back is expected to close the search instead of finishing the screen.
        a.onBackPressed();
        settle();
        assertFalse(a.isFinishing());
        assertEquals(View.GONE, a.findViewById(R.id.laySearch).getVisibility());
        assertEquals("", text(a, R.id.ed_search));
        assertEquals(all, rows(list, R.id.Apk_Name));
    }

    // activities list: only exported activities are children; a child tap opens creation with that component
    @Test
    public void activitiesListOpensCreation() {
        String p = "com.example.cam";
        // Two exported activities and one not exported.
        install(p, "Cam", act(p, ".MainActivity", true), act(p, ".SettingsActivity", true), act(p, ".HiddenActivity", false));
        Activities_Activity a = tile(R.id.activity, Activities_Activity.class).get();
        ExpandableListView elv = a.findViewById(R.id.expand_list);
        // Groups start collapsed, so each row is one group and the index of "Cam" is its group
        // position.
        int g = rows(elv, R.id.app_name).indexOf("Cam");
        // The count includes only the two exported activities.
        assertEquals("2 Activities", ((TextView) elv.getChildAt(g).findViewById(R.id.app_package)).getText().toString());
        elv.expandGroup(g);
        settle();
        // Child rows follow their group, labelled with the class name minus the package and
        // "Activity".
        assertEquals(Arrays.asList("Cam", "Main", "Settings"), rows(elv, R.id.app_name).subList(g, g + 3));
        // Flat position g + 2 is the Settings child.
        elv.performItemClick(elv.getChildAt(g + 2), g + 2, 0);
        Activity c = creation(a, "Cam");
        assertEquals("Settings", text(c, R.id.activity_name));
        ShortcutModel m = model(c);
        assertEquals(p, m.getShortcutIntentComponentPackage());
        assertEquals(p + ".SettingsActivity", m.getShortcutIntentComponentActivity());
    }

    // activities: search keeps matching children only; a group's layOption opens the app; resuming adds no copies
    @Test
    public void activitiesSearchGroupAndResume() {
        String p = "com.example.cam";
        install(p, "Cam", act(p, ".MainActivity", true), act(p, ".SettingsActivity", true));
        ActivityController<Activities_Activity> ac = tile(R.id.activity, Activities_Activity.class);
        Activities_Activity a = ac.get();
        ExpandableListView elv = a.findViewById(R.id.expand_list);
        // Pausing and resuming must not add the same groups again.
        int groups = elv.getExpandableListAdapter().getGroupCount();
        ac.pause().resume();
        settle();
        assertEquals(groups, elv.getExpandableListAdapter().getGroupCount());
        row(elv, R.id.app_name, "Cam").findViewById(R.id.layOption).performClick();
        ShortcutModel app = model(creation(a, "Cam"));
        assertEquals(p, app.getShortcutIntentComponentPackage());
        // The group's button gives a shortcut whose activity is the package itself, not one of its
        // activities.
        assertEquals(p, app.getShortcutIntentComponentActivity());
        a.findViewById(R.id.layOption).performClick();
        // Lower-case "sett" must still find SettingsActivity.
        type(a, "sett");
        ExpandableListAdapter ad = elv.getExpandableListAdapter();
        assertEquals(1, ad.getGroupCount());
        assertEquals(1, ad.getChildrenCount(0));
        assertEquals(p + ".SettingsActivity", ((ShortcutModel) ad.getChild(0, 0)).getShortcutIntentComponentActivity());
    }

    // intents list: only resolvable actions of system_intents, titled from strings_intents; a tap opens creation
    @Test
    public void intentsListOpensCreation() {
        Resources r = ctx.getResources();
        String[] actions = r.getStringArray(R.array.system_intents);
        String[] titles = r.getStringArray(R.array.strings_intents);
        // system_intents and strings_intents are read in parallel, so one index gives an action
        // and its title.
        int last = actions.length - 1;
        // Only the first and last actions resolve, so exactly their two titles are expected.
        resolvable(actions[0]);
        resolvable(actions[last]);
        Intent_Activity a = tile(R.id.intent, Intent_Activity.class).get();
        ViewGroup list = a.findViewById(R.id.recycler_view);
        List<String> expected = new ArrayList<>(Arrays.asList(titles[0], titles[last]));
        Collections.sort(expected);
        assertEquals(expected, rows(list, R.id.Apk_Name));
        a.findViewById(R.id.layOption).performClick();
        type(a, titles[last]);
        assertEquals(Collections.singletonList(titles[last]), rows(list, R.id.Apk_Name));
        // Clearing the query brings back the full sorted list.
        type(a, "");
        assertEquals(expected, rows(list, R.id.Apk_Name));
        row(list, R.id.Apk_Name, titles[last]).findViewById(R.id.card_view).performClick();
        ShortcutModel m = model(creation(a, titles[last]));
        // The action string is stored as the shortcut's intent data.
        assertEquals(actions[last], m.getShortcutIntentData());
        assertEquals("Intent", m.getShortcutFeatureName());
    }

    /**
     * Runs every queued background task, then main-looper work due within one second of simulated
     * time.
     */
    private void settle() {
        bg.runAll();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * setText fires the search watchers. Work posted to any other Looper is run first, then
     * settle() finishes the background and main-thread steps.
     */
    private void type(Activity a, String s) {
        ((EditText) a.findViewById(R.id.ed_search)).setText(s);
        for (Looper l : ShadowLooper.getAllLoopers()) {
            if (l != Looper.getMainLooper()) shadowOf(l).idle();
        }
        settle();
    }

    private <T extends Activity> ActivityController<T> open(Class<T> c, Intent i) {
        ActivityController<T> ac = Robolectric.buildActivity(c, i).setup();
        settle();
        return ac;
    }

    /**
     * Fails early if the next started activity is not of the expected class.
     */
    private Intent next(Activity from, Class<?> c) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    /**
     * Opens a fresh Main for each call and follows the tile's start to the class given.
     */
    private <T extends Activity> ActivityController<T> tile(int id, Class<T> c) {
        Activity main = open(Main_Activity.class, null).get();
        main.findViewById(id).performClick();
        return open(c, next(main, c));
    }

    /**
     * The creation screen must show the label of the row that was tapped.
     */
    private Activity creation(Activity from, String label) {
        Activity c = open(Shortcut_Creation_Activity.class, next(from, Shortcut_Creation_Activity.class)).get();
        assertEquals(label, text(c, R.id.shortcut_text));
        return c;
    }

    private static ShortcutModel model(Activity c) {
        return new ShortcutModel(c.getIntent().getStringExtra("Shortcut"));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Reads the text of id from each child view; only rows with a child view are read.
     */
    private static List<String> rows(ViewGroup list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return out;
    }

    /**
     * getChildAt(-1) returns null, so an unknown text gives null.
     */
    private static View row(ViewGroup list, int id, String text) {
        return list.getChildAt(rows(list, id).indexOf(text));
    }

    /**
     * The activities array is what the activities list groups under the package.
     */
    private void install(String pkg, String label, ActivityInfo... acts) {
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = pkg;
        pi.applicationInfo.nonLocalizedLabel = new SpannableString(label);
        pi.activities = acts;
        pm.installPackage(pi);
        pm.setApplicationIcon(pkg, new ColorDrawable(Color.RED));
    }

    /**
     * name is the package followed by the suffix, such as com.example.cam.MainActivity.
     */
    private static ActivityInfo act(String pkg, String name, boolean exported) {
        ActivityInfo a = new ActivityInfo();
        a.packageName = pkg;
        a.name = pkg + name;
        a.exported = exported;
        return a;
    }

    /**
     * Registers a match for a bare intent with this action, so the intents list treats the action
     * as resolvable.
     */
    private void resolvable(String action) {
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = act("com.android.settings", ".Target", true);
        pm.addResolveInfoForIntent(new Intent(action), ri);
    }
}
