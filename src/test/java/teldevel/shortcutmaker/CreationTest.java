/*
 * Robolectric tests that drive the shortcut maker end to end through its real screens. A faked
 * package manager holds one launchable mail app, and the tests reach its creation screen through
 * Main_Activity and Apps_Activity. There they edit the shortcut, star it into the favourites
 * table, pin it through ShortcutManager, and run stored shortcut JSON through
 * Launcher_Intent_Activity. Background AsyncTask work is parked in a paused executor and runs only
 * when bg.runAll() is called; main-looper work runs only on idle(). Helpers that read lists must
 * therefore drain both, in that order, before looking for rows.
 */
package teldevel.shortcutmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAccountManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import teldevel.shortcutmaker.Utility.Custom_ImageHelper;
import teldevel.shortcutmaker.Utility.DatabaseHelper;
import teldevel.shortcutmaker.Utility.Fav_Database;
import teldevel.shortcutmaker.Utility.MyBookConstants;
import teldevel.shortcutmaker.activity.Apps_Activity;
import teldevel.shortcutmaker.activity.Fav_Activity;
import teldevel.shortcutmaker.activity.Launcher_Intent_Activity;
import teldevel.shortcutmaker.activity.Shortcut_Creation_Activity;
import teldevel.shortcutmaker.activity.Splash_Activity;
import teldevel.shortcutmaker.models.ShortcutModel;

/**
 * Each test gets a fresh application and package manager, so setUp rebuilds the installed app and
 * its launcher filter every time.
 */
@RunWith(RobolectricTestRunner.class)
public class CreationTest {
    /**
     * The single installed app; MAIL is its launcher activity and the target every app shortcut
     * should start.
     */
    private static final String PKG = "com.example.mail";
    private static final ComponentName MAIL = new ComponentName(PKG, PKG + ".Main");
    private Application ctx;
    private ShadowPackageManager spm;
    /**
     * Receives all AsyncTask work, so app lists stay empty until runAll is called.
     */
    private PausedExecutorService bg;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        spm = shadowOf(ctx.getPackageManager());
        // The static flag outlives a test in the same JVM, so it is reset here to give every test
        // the same starting value.
        Splash_Activity.isFromPlayStore = false;
        bg = new PausedExecutorService();
        // Must come before any activity is built, or tasks started during setup would go to the
        // default executor.
        ShadowPausedAsyncTask.overrideExecutor(bg);
        // Pinning is on by default; only createWithoutPinSupportShowsDialog turns it off.
        pinSupport(true);
        install(PKG, "Mail");
        // The activity plus a MAIN/LAUNCHER filter is what makes Mail launchable; install alone,
        // as used for com.example.svc later, gives an app with no launch intent.
        spm.addActivityIfNotPresent(MAIL);
        IntentFilter f = new IntentFilter(Intent.ACTION_MAIN);
        f.addCategory(Intent.CATEGORY_LAUNCHER);
        spm.addIntentFilterForActivity(MAIL, f);
    }

    /**
     * The label comes from nonLocalizedLabel, and the icon is a 48 x 48 BitmapDrawable, so
     * drawableToBitmap hands back that bitmap without redrawing it.
     */
    private void install(String pkg, String label) {
        PackageInfo p = new PackageInfo();
        p.packageName = pkg;
        p.applicationInfo = new ApplicationInfo();
        p.applicationInfo.packageName = pkg;
        p.applicationInfo.nonLocalizedLabel = label;
        spm.installPackage(p);
        spm.setApplicationIcon(pkg, new BitmapDrawable(ctx.getResources(), Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888)));
    }

    private void pinSupport(boolean on) {
        shadowOf(ctx.getSystemService(ShortcutManager.class)).setIsRequestPinShortcutSupported(on);
    }

    /**
     * Runs main-looper tasks due within one simulated second, which lets posted list and dialog
     * updates land before rows are searched.
     */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /* Main tile "app" -> Apps_Activity -> tap the label's row -> the creation screen it starts. */
    private Shortcut_Creation_Activity openAppShortcut(String label) {
        // Builds and sets up Main_Activity and records the Apps_Activity start that the tile click
        // makes.
        Activity main = Robolectric.buildActivity(Main_Activity.class).setup().get();
        main.findViewById(R.id.app).performClick();
        Apps_Activity apps = Robolectric.buildActivity(Apps_Activity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The app list is loaded in the background; runAll executes the load, and idle then
        // delivers its result so the RecyclerView has children.
        bg.runAll();
        idle();
        row(apps.findViewById(R.id.recycler_view), label).findViewById(R.id.card_view).performClick();
        // The row click's start is read from the application's record, not from Apps_Activity's.
        return Robolectric.buildActivity(Shortcut_Creation_Activity.class, shadowOf(ctx).getNextStartedActivity()).setup().get();
    }

    /**
     * Only attached children are searched, so a row scrolled out of view is not found; the thrown
     * AssertionError makes every row() call an assertion as well.
     */
    private View row(RecyclerView rv, String text) {
        for (int i = 0; i < rv.getChildCount(); i++)
            if (hasText(rv.getChildAt(i), text)) return rv.getChildAt(i);
        throw new AssertionError("no row " + text);
    }

    /**
     * Depth-first search of the view tree; contentEquals needs the whole text to match, so "Mail"
     * does not match "Mail shortcut".
     */
    private boolean hasText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    private String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * A null label leaves the prefilled field untouched, and hide taps the hide toggle before
     * confirming. The dialog is returned so callers can press buttons again or check whether it is
     * still showing.
     */
    private Dialog rename(Activity a, String label, boolean hide) {
        a.findViewById(R.id.rl_name).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        if (label != null) ((EditText) d.findViewById(R.id.ed_text)).setText(label);
        if (hide) d.findViewById(R.id.imgHide).performClick();
        d.findViewById(R.id.btnYes).performClick();
        return d;
    }

    /**
     * Opens a new Fav_Database handle and takes the last row: getShortcutsObjects orders by rowid,
     * so the newest insert comes last.
     */
    private ShortcutModel star(Activity c) {
        c.findViewById(R.id.shortcut_fav).performClick();
        List<ShortcutModel> rows = new DatabaseHelper(new Fav_Database(ctx).getReadableDatabase()).getShortcutsObjects(MyBookConstants.DATABASE_FAVOURITES_TABLE);
        return rows.get(rows.size() - 1);
    }

    /* A contact's creation screen, for the given launcher action, with two dialers to open it with. */
    private Shortcut_Creation_Activity dialScreen(String action) {
        // Both dialers are registered for the same ACTION_DIAL tel:555 intent, so the open-with
        // list resolves to exactly two handlers.
        ShortcutModel dial = new ShortcutModel("Ann", "555", MyBookConstants.FEATURE_CONTACTS, R.drawable.ic_contacts);
        for (String p : new String[]{"dialer", "phone"}) {
            ResolveInfo ri = new ResolveInfo();
            ri.activityInfo = new ActivityInfo();
            ri.activityInfo.packageName = "com.example." + p;
            ri.activityInfo.name = "com.example." + p + ".Dial";
            ri.activityInfo.applicationInfo = new ApplicationInfo();
            ri.nonLocalizedLabel = p;
            spm.addResolveInfoForIntent(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:555")), ri);
        }
        // EXTRA_ACTION is null for ordinary editing and ACTION_CREATE_SHORTCUT when a launcher
        // asks for a shortcut; the icon goes in as PNG bytes of the contacts drawable.
        Intent i = new Intent(ctx, Shortcut_Creation_Activity.class).putExtra("Shortcut", dial.getShortcutObject())
                .putExtra("EXTRA_ICON", Custom_ImageHelper.getIconByteArrayResource(ctx, R.drawable.ic_contacts)).putExtra("EXTRA_ACTION", action);
        return Robolectric.buildActivity(Shortcut_Creation_Activity.class, i).setup().get();
    }

    /**
     * Returns the start recorded on the application, or null when the shortcut started nothing, as
     * the calendar and auth tests expect.
     */
    private Intent run(ShortcutModel m) {
        Robolectric.buildActivity(Launcher_Intent_Activity.class, new Intent(ctx, Launcher_Intent_Activity.class).putExtra("Shortcut", m.getShortcutObject())).setup();
        return shadowOf(ctx).getNextStartedActivity();
    }

    // Job 9: rename, icon size, try, info and share on an app's creation screen; the star stores the edits.
    @Test
    public void editAppShortcut() {
        Shortcut_Creation_Activity c = openAppShortcut("Mail");
        rename(c, "Inbox", false);
        assertEquals("Inbox", text(c, R.id.shortcut_name));
        assertEquals("Inbox", text(c, R.id.shortcut_text));
        // The first size dialog is confirmed at 60, which the star must store.
        c.findViewById(R.id.rl_icon).performClick();
        Dialog icon = ShadowDialog.getLatestDialog();
        ((SeekBar) icon.findViewById(R.id.seekbar_size)).setProgress(60);
        assertEquals("Icon Size (60%)", ((TextView) icon.findViewById(R.id.alertCustom)).getText().toString());
        icon.findViewById(R.id.button_done).performClick();
        assertFalse(icon.isShowing());
        // The second dialog is moved to 30 and then cancelled; the 60 read back after starring
        // shows that cancel discards the change.
        c.findViewById(R.id.rl_icon).performClick();
        icon = ShadowDialog.getLatestDialog();
        ((SeekBar) icon.findViewById(R.id.seekbar_size)).setProgress(30);
        icon.findViewById(R.id.button_cancel).performClick();
        // An app shortcut has a fixed component, so the open-with row is hidden.
        assertEquals(View.GONE, c.findViewById(R.id.rl_open_with).getVisibility());
        c.findViewById(R.id.rl_launch).performClick();
        assertEquals(MAIL, shadowOf(c).getNextStartedActivity().getComponent());
        c.findViewById(R.id.info).performClick();
        Intent info = shadowOf(c).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, info.getAction());
        assertEquals("package:" + PKG, info.getDataString());
        c.findViewById(R.id.share1).performClick();
        assertEquals("market://details?id=" + PKG, shadowOf(c).getNextStartedActivity().getDataString());
        c.findViewById(R.id.share2).performClick();
        Intent share = shadowOf(c).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Package Name : " + PKG));
        // Starring comes after every edit, so the saved row reflects the label and size as they
        // stand at that point.
        ShortcutModel saved = star(c);
        assertEquals("Inbox", saved.getShortcutNameLabel());
        assertEquals(60, saved.getShortcutIconSize());
        assertEquals(PKG, saved.getShortcutIntentComponentPackage());
    }

    // Job 9 rules: an empty label is refused; hide stores the no-break space, stays hidden on reopen, favourites show rename_shortcut_hidden.
    @Test
    public void labelHiddenAndEmptyRefused() {
        Shortcut_Creation_Activity c = openAppShortcut("Mail");
        // Counted before the dialog opens, so only toasts raised by this test are measured.
        int toasts = ShadowToast.shownToastCount();
        // rename has already pressed Yes once with an empty field; the extra press below should
        // raise a second refusal toast, one per press.
        Dialog d = rename(c, "", false);
        d.findViewById(R.id.btnYes).performClick();
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        assertEquals("Enter App Label Name", ShadowToast.getTextOfLatestToast());
        // A refused label leaves the dialog open for another try.
        assertTrue(d.isShowing());
        d.findViewById(R.id.cancel).performClick();
        rename(c, "Inbox", true);
        assertEquals(MyBookConstants.SPECIAL_EMPTY_STRING, text(c, R.id.shortcut_text));
        // Reopening the dialog after hiding shows the app's label "Mail" in the field, not "Inbox"
        // or the hidden value.
        d = rename(c, null, false);
        assertEquals("Mail", ((EditText) d.findViewById(R.id.ed_text)).getText().toString());
        assertEquals(MyBookConstants.SPECIAL_EMPTY_STRING, star(c).getShortcutNameLabel());
        Intent fav = new Intent(ctx, Fav_Activity.class).putExtra("EXTRA_TABLE", MyBookConstants.DATABASE_FAVOURITES_TABLE);
        Activity f = Robolectric.buildActivity(Fav_Activity.class, fav).setup().get();
        idle();
        // The list shows the rename_shortcut_hidden string in place of an invisible label; row()
        // fails if that text is absent.
        row(f.findViewById(R.id.rv_list), ctx.getString(R.string.rename_shortcut_hidden));
    }

    // Job 9 open-with: a contact shortcut lists "Default" and the dialers; a choice sets the component, "Default" clears it.
    @Test
    public void openWithChoosesHandler() {
        Shortcut_Creation_Activity c = dialScreen(null);
        c.findViewById(R.id.rl_open_with).performClick();
        idle();
        RecyclerView rv = ShadowDialog.getLatestDialog().findViewById(R.id.rv_list);
        // Three rows: "Default" and the two dialers registered in dialScreen.
        assertEquals(3, rv.getAdapter().getItemCount());
        row(rv, "Default");
        row(rv, "dialer");
        row(rv, "phone").performClick();
        assertEquals("phone", text(c, R.id.open_with_info));
        c.findViewById(R.id.rl_launch).performClick();
        Intent tried = shadowOf(c).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, tried.getAction());
        // The chosen handler becomes the explicit component of the tried DIAL intent.
        assertEquals(new ComponentName("com.example.phone", "com.example.phone.Dial"), tried.getComponent());
        c.findViewById(R.id.rl_open_with).performClick();
        idle();
        row(ShadowDialog.getLatestDialog().findViewById(R.id.rv_list), "Default").performClick();
        c.findViewById(R.id.rl_launch).performClick();
        // Choosing "Default" removes the component, so the system picks the handler again.
        assertNull(shadowOf(c).getNextStartedActivity().getComponent());
    }

    // Job 10, a launcher's request: the star keeps the request and the open-with choice, the reply carries a
    // bitmap icon, and favourites opened for the request hand the editor's reply on.
    @Test
    public void launcherRequestAnsweredAfterStarAndThroughFavourites() {
        Shortcut_Creation_Activity c = dialScreen(Intent.ACTION_CREATE_SHORTCUT);
        c.findViewById(R.id.rl_open_with).performClick();
        idle();
        row(ShadowDialog.getLatestDialog().findViewById(R.id.rv_list), "phone").performClick();
        // Starring happens before the reply is sent, so the favourite holds the phone choice.
        c.findViewById(R.id.shortcut_fav).performClick();
        // In request mode the create button answers the launcher with a result and finishes
        // instead of pinning.
        c.findViewById(R.id.fab).performClick();
        assertTrue(c.isFinishing());
        Intent reply = shadowOf(c).getResultIntent();
        assertTrue(reply.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON) instanceof Bitmap);
        Intent target = reply.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        // The reply's target intent carries the shortcut JSON; running it shows that the phone
        // handler survived the round trip.
        assertEquals(new ComponentName("com.example.phone", "com.example.phone.Dial"), run(new ShortcutModel(target.getStringExtra("Shortcut"))).getComponent());
        Intent fav = new Intent(ctx, Fav_Activity.class).putExtra("EXTRA_TABLE", MyBookConstants.DATABASE_FAVOURITES_TABLE)
                .putExtra("EXTRA_ACTION", Intent.ACTION_CREATE_SHORTCUT);
        Activity f = Robolectric.buildActivity(Fav_Activity.class, fav).setup().get();
        idle();
        // In request mode, tapping a favourite opens the editor for a result, with request code
        // 105, instead of creating anything at once.
        row(f.findViewById(R.id.rv_list), "Ann").performClick();
        ShadowActivity.IntentForResult edit = shadowOf(f).getNextStartedActivityForResult();
        assertEquals(105, edit.requestCode);
        shadowOf(f).receiveResult(edit.intent, Activity.RESULT_OK, reply);
        assertTrue(f.isFinishing());
        // The favourites screen passes on the very Intent object it received, and finishes.
        assertSame(reply, shadowOf(f).getResultIntent());
    }

    // Job 10: the create button pins one shortcut to Launcher_Intent_Activity carrying the edited shortcut.
    @Test
    public void createPinsShortcut() {
        Shortcut_Creation_Activity c = openAppShortcut("Mail");
        rename(c, "Inbox", false);
        c.findViewById(R.id.fab).performClick();
        // Exactly one pin, so one tap on the create button pins only once.
        List<ShortcutInfo> pins = ctx.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals(1, pins.size());
        ShortcutInfo pin = pins.get(0);
        // The pin opens Launcher_Intent_Activity, not the app itself, which lets stored features
        // such as auth run first.
        assertEquals(new ComponentName(ctx, Launcher_Intent_Activity.class), pin.getIntent().getComponent());
        assertEquals("Inbox", pin.getShortLabel().toString());
        assertNotNull(pin.getIcon());
        // The toast names the app's own label "Mail", not the edited "Inbox".
        assertEquals("Mail shortcut created", ShadowToast.getTextOfLatestToast());
        ShortcutModel m = new ShortcutModel(pin.getIntent().getStringExtra("Shortcut"));
        assertEquals("Inbox", m.getShortcutNameLabel());
        assertEquals(PKG, m.getShortcutIntentComponentPackage());
        assertEquals(MyBookConstants.FEATURE_APPS, m.getShortcutFeatureName());
    }

    // Job 10 error path: a launcher without pin support gets one not-supported dialog and no pin.
    @Test
    public void createWithoutPinSupportShowsDialog() {
        pinSupport(false);
        openAppShortcut("Mail").findViewById(R.id.fab).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // Exactly one dialog, so the not-supported path does not also open a second one.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertTrue(hasText(d.getWindow().getDecorView(), ctx.getString(R.string.not_supported_title)));
        assertTrue(hasText(d.getWindow().getDecorView(), ctx.getString(R.string.not_supported_text)));
        assertEquals("Mail shortcut is not supported by your current launcher!", ShadowToast.getTextOfLatestToast());
        d.findViewById(R.id.button_no).performClick();
        assertFalse(d.isShowing());
        assertTrue(ctx.getSystemService(ShortcutManager.class).getPinnedShortcuts().isEmpty());
        // an app with no launch intent gets the screen's own not-supported dialog and is not pinned
        pinSupport(true);
        // Installed without an activity or launcher filter, so the app has no launch intent.
        install("com.example.svc", "Svc");
        openAppShortcut("Svc").findViewById(R.id.fab).performClick();
        assertTrue(hasText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "This App Didn;t Support Shortcut Feature !"));
        assertEquals("Svc shortcut is not supported by current launcher!", ShadowToast.getTextOfLatestToast());
        // Even with pin support back on, an app with no launch intent is not pinned.
        assertTrue(ctx.getSystemService(ShortcutManager.class).getPinnedShortcuts().isEmpty());
    }

    // Job 11: the pinned intent, started as the launcher starts it, opens the app.
    @Test
    public void pinnedShortcutRunsApp() {
        openAppShortcut("Mail").findViewById(R.id.fab).performClick();
        Intent pinned = ctx.getSystemService(ShortcutManager.class).getPinnedShortcuts().get(0).getIntent();
        // Started with the pinned intent exactly as stored, just as the launcher would start it.
        Activity l = Robolectric.buildActivity(Launcher_Intent_Activity.class, pinned).setup().get();
        assertEquals(MAIL, shadowOf(ctx).getNextStartedActivity().getComponent());
        assertTrue(l.isFinishing());
    }

    // Job 11 branches: activity, contact, intent, file and folder shortcuts each start their own target.
    @Test
    public void runsEachFeature() {
        // The three-argument constructor builds an activity shortcut, which starts its explicit
        // component.
        assertEquals(new ComponentName(PKG, PKG + ".Compose"), run(new ShortcutModel(PKG, "Compose", PKG + ".Compose")).getComponent());
        Intent dial = run(new ShortcutModel("Ann", "+1 555", MyBookConstants.FEATURE_CONTACTS, R.drawable.ic_contacts));
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The number is URI-encoded into the data: "+" becomes %2B and the space %20.
        assertEquals("tel:%2B1%20555", dial.getDataString());
        Intent wifi = run(new ShortcutModel("Wi-Fi", "com.android.settings", Settings.ACTION_WIFI_SETTINGS, R.drawable.ic_launcher_foreground, MyBookConstants.FEATURE_INTENT));
        assertEquals(Settings.ACTION_WIFI_SETTINGS, wifi.getAction());
        // An intent-feature shortcut starts by action alone; the settings package it names is not
        // set as a component.
        assertNull(wifi.getComponent());
        Intent file = run(new ShortcutModel("a.pdf", "/doc/a.pdf", "content://docs/doc/a.pdf", MyBookConstants.FEATURE_FILE, "*/*", R.drawable.ic_insert_drive));
        assertEquals(Intent.ACTION_VIEW, file.getAction());
        assertEquals("content://docs/doc/a.pdf", file.getDataString());
        // A content URI target is opened with read permission granted to the receiving app.
        assertTrue((file.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Intent folder = run(new ShortcutModel("Music", "/sdcard/Music", "/sdcard/Music", MyBookConstants.FEATURE_FOLDER, "resource/folder", R.drawable.ic_folder));
        assertEquals(Intent.ACTION_VIEW, folder.getAction());
        assertEquals("/sdcard/Music", folder.getDataString());
        assertEquals("resource/folder", folder.getType());
        // The component is pointed at the USER_SAMSUNG_FILES_PKG package, which is not installed
        // here; the started intent still carries the folder path as its data.
        ShortcutModel gone = new ShortcutModel("Music", "/sdcard/Music", "/sdcard/Music", MyBookConstants.FEATURE_FOLDER, "resource/folder", R.drawable.ic_folder);
        gone.setIntentComponentPackage(MyBookConstants.USER_SAMSUNG_FILES_PKG, "Path", "/sdcard/Music");
        assertEquals("/sdcard/Music", run(gone).getDataString());
    }

    // Job 11: "Calender Sync" requests a calendar sync for every account and starts nothing.
    @Test
    public void calendarSyncRequestsSyncPerAccount() {
        Account a = new Account("a@example.com", "com.google");
        // Accounts of two different types, so the sync request does not depend on the account
        // type.
        Account b = new Account("b@example.com", "com.example");
        ShadowAccountManager am = shadowOf(AccountManager.get(ctx));
        am.addAccount(a);
        am.addAccount(b);
        // run returns null because this shortcut starts no activity.
        assertNull(run(new ShortcutModel("Sync", MyBookConstants.USER_ACCOUNT_NAME, MyBookConstants.USER_ACCOUNT_PKG, "NULL_STRING", R.drawable.ic_launcher_foreground)));
        // One calendar sync request is made for each account.
        assertEquals(1, ShadowContentResolver.getStatus(a, CalendarContract.AUTHORITY).syncRequests);
        assertEquals(1, ShadowContentResolver.getStatus(b, CalendarContract.AUTHORITY).syncRequests);
        assertEquals("Syncing...", ShadowToast.getTextOfLatestToast());
    }

    // Job 11: a shortcut needing auth shows the biometric prompt and starts nothing before it passes.
    @Test
    public void authShowsPromptFirst() {
        ShortcutModel m = new ShortcutModel(PKG, "Compose", PKG + ".Compose");
        m.setShortcutAuth(true);
        // Nothing is started while the biometric prompt is pending.
        assertNull(run(m));
        // The prompt is titled with the shortcut's label.
        assertEquals("Compose", ShadowBiometricPrompt.getCurrentPrompt().getTitle().toString());
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        // The success callback is posted to the main looper, so the target starts only after
        // idling.
        idle();
        assertEquals(new ComponentName(PKG, PKG + ".Compose"), shadowOf(ctx).getNextStartedActivity().getComponent());
    }
}
