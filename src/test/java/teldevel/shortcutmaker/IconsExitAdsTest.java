/*
 * Drives the icon-picking flows of the shortcut creation screen (icon pack, system icons, gallery
 * image), the main screen's more popup, the exit screen's fetched suggestions and the banner ads
 * of a Play Store install, all inside Robolectric. Each step works the same way: a click records
 * an intent on the shadow activity, start() builds the activity it names, drains the paused
 * AsyncTask executor and idles the main looper, and results travel back through receiveResult.
 * ShadowPackageManager supplies the installed apps and an icon pack whose appfilter XML is read
 * from APPFILTER. setUp resets Splash_Activity's statics, so Play Store state from one test cannot
 * reach the next.
 */
package teldevel.shortcutmaker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.*;
import android.content.pm.*;
import android.content.res.*;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.util.Xml;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;
import java.io.*;
import java.lang.reflect.Proxy;
import java.util.*;
import java.util.concurrent.TimeUnit;
import okhttp3.mockwebserver.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.*;
import org.xmlpull.v1.XmlPullParser;
import teldevel.shortcutmaker.Utility.Custom_ImageHelper;
import teldevel.shortcutmaker.activity.*;
import teldevel.shortcutmaker.models.ShortcutModel;

@RunWith(RobolectricTestRunner.class)
public class IconsExitAdsTest {
    /**
     * Maps two components to drawable names. The pack's Resources in installPack look those names
     * up in this app's package, so "btn_yes" and "icon" resolve to R.drawable.btn_yes and
     * R.drawable.icon. Entry order is the order the pack grid is expected to show.
     */
    private static final String APPFILTER = "<resources><item component=\"ComponentInfo{com.target/com.target.Main}\" drawable=\"btn_yes\"/>"
            + "<item component=\"ComponentInfo{com.other/com.other.Main}\" drawable=\"icon\"/></resources>";
    private Context ctx;
    private ShadowPackageManager spm;
    /**
     * Installed as the AsyncTask executor in setUp, so background loads run only when runAll is
     * called and each test decides when loading completes.
     */
    private PausedExecutorService bg;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        spm = shadowOf(ctx.getPackageManager());
        bg = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(bg);
        // These statics outlive a single test in the same JVM, so they are reset before each one.
        Splash_Activity.isFromPlayStore = false;
        Splash_Activity.packArr2 = new ArrayList<>();
    }

    @Test // job 12: a pack icon chosen through Selection_IconActivity and Icon_Pack_Activity comes back to the icon dialog
    public void iconPackIconComesBackToTheIconDialog() throws Exception {
        installPack();
        Activity creation = start(creationIntent());
        Dialog first = iconDialog(creation);
        first.findViewById(R.id.radio_icon_pack).performClick();
        ShadowActivity.IntentForResult sel = shadowOf(creation).getNextStartedActivityForResult();
        // receiveResult later finds this request code by matching the same intent object, which is
        // why sel.intent is kept and passed back further down.
        assertEquals(102, sel.requestCode);
        Activity select = start(sel.intent);
        assertEquals("Target", ((TextView) select.findViewById(R.id.app_name)).getText().toString());
        ViewGroup icons = select.findViewById(R.id.rv_list_icons), packs = select.findViewById(R.id.rv_list_icon_packs);
        // The second and third rows are expected to follow the order of the packs list checked on
        // the next line.
        assertEquals(Arrays.asList("Target", "System Icons", "Moon Icon Pack"), texts(icons));
        assertEquals(Arrays.asList("System Icons", "Moon Icon Pack"), texts(packs));
        // Row 2 shows the Moon pack's icon for com.target, and APPFILTER maps that component to
        // btn_yes.
        assertEquals(R.drawable.btn_yes, resId(icons.getChildAt(2).findViewById(R.id.app_icon)));
        packs.getChildAt(1).performClick();
        Intent toPack = shadowOf(select).getNextStartedActivityForResult().intent;
        Activity pack = start(toPack);
        ViewGroup grid = pack.findViewById(R.id.rv_list);
        // Every drawable named in APPFILTER appears once, in file order.
        assertEquals(Arrays.asList("btn_yes", "icon"), texts(grid));
        pack.findViewById(R.id.btnSearch).performClick();
        ((EditText) pack.findViewById(R.id.ed_search)).setText("IC");
        assertEquals(Collections.singletonList("icon"), texts(grid));
        grid.getChildAt(0).performClick();
        assertTrue(pack.isFinishing());
        // The bytes are read before the result is forwarded so they can be compared with the
        // dialog's bitmap at the end.
        byte[] chosen = shadowOf(pack).getResultIntent().getByteArrayExtra("EXTRA_ICON");
        // Select forwards the pack's result and finishes; creation then receives select's own
        // result intent.
        shadowOf(select).receiveResult(toPack, Activity.RESULT_OK, shadowOf(pack).getResultIntent());
        assertTrue(select.isFinishing());
        shadowOf(creation).receiveResult(sel.intent, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        Dialog again = ShadowDialog.getLatestDialog();
        // A new dialog is expected, not the first one shown again.
        assertNotSame(first, again);
        assertTrue(again.isShowing());
        assertEquals(R.drawable.redio_button_pressed, resId(again.findViewById(R.id.img2)));
        // sameAs compares size and every pixel of the bitmaps.
        assertTrue(bitmap(again).sameAs(BitmapFactory.decodeByteArray(chosen, 0, chosen.length)));
    }

    @Test // job 12 rules: "System Icons" lists installed apps' icons; a quick pick and the preview return at once
    public void systemIconsQuickPickAndPreview() throws Exception {
        installPack();
        Activity creation = start(creationIntent());
        iconDialog(creation).findViewById(R.id.radio_icon_pack).performClick();
        Intent sel = shadowOf(creation).getNextStartedActivityForResult().intent;
        Activity select = start(sel);
        ((ViewGroup) select.findViewById(R.id.rv_list_icon_packs)).getChildAt(0).performClick();
        Intent toSys = shadowOf(select).getNextStartedActivityForResult().intent;
        Activity sys = start(toSys);
        ViewGroup grid = sys.findViewById(R.id.rv_list);
        // Only the two installed packages are expected, in label order.
        assertEquals(Arrays.asList("Moon", "Target"), texts(grid));
        grid.getChildAt(1).performClick();
        assertEquals("com.target", shadowOf(sys).getResultIntent().getStringExtra("EXTRA_APP_PACKAGE"));
        shadowOf(select).receiveResult(toSys, Activity.RESULT_OK, shadowOf(sys).getResultIntent());
        assertTrue(select.isFinishing());
        // install gives every app R.drawable.icon, so Target's icon decodes to that drawable.
        assertSameIcon(R.drawable.icon, select);
        // Reusing sel opens a fresh select screen for each case. Row 2 of the icons list returns
        // Moon's btn_yes directly, without opening the pack grid.
        Activity quick = start(sel);
        ((ViewGroup) quick.findViewById(R.id.rv_list_icons)).getChildAt(2).performClick();
        assertSameIcon(R.drawable.btn_yes, quick);
        String picked = shadowOf(quick).getResultIntent().getStringExtra("Shortcut");
        // The shortcut JSON must name the app and the pack package; passing picked as the message
        // prints it on failure.
        assertTrue(picked, picked.contains("\"Name\":\"Target\"") && picked.contains("\"IconPackage\":\"com.pack\""));
        Activity preview = start(sel);
        // Tapping the preview returns the app's own icon at once.
        preview.findViewById(R.id.app_icon).performClick();
        assertSameIcon(R.drawable.icon, preview);
    }

    @Test // job 13: a gallery image picked under request 101 reopens the icon dialog as ICON_IMAGE
    public void galleryImageReopensIconDialog() throws Exception {
        install("com.target", "Target");
        Activity creation = start(creationIntent());
        Dialog first = iconDialog(creation);
        first.findViewById(R.id.radio_image).performClick();
        // The dialog is expected to close before the gallery opens.
        assertFalse(first.isShowing());
        ShadowActivity.IntentForResult pick = shadowOf(creation).getNextStartedActivityForResult();
        assertEquals(101, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri uri = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 40x30 PNG is registered behind the URI so the content resolver can open it. The size
        // check at the end shows the image arrives with its dimensions unchanged.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(ctx.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(creation).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotSame(first, again);
        assertTrue(again.isShowing());
        assertEquals(R.drawable.redio_button_pressed, resId(again.findViewById(R.id.img3)));
        assertEquals("40x30", bitmap(again).getWidth() + "x" + bitmap(again).getHeight());
    }

    @Test // job 14: the more popup rates (market://, else https), shares this app's link and opens the privacy page
    public void morePopupRateShareAndPrivacy() throws Exception {
        Main_Activity main = Robolectric.buildActivity(Main_Activity.class).setup().get();
        PopupWindow popup = more(main);
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.rate).performClick();
        assertFalse(popup.isShowing());
        assertEquals("market://details?id=teldevel.shortcutmaker", shadowOf(main).getNextStartedActivity().getDataString());
        String web = "https://play.google.com/store/apps/details?id=teldevel.shortcutmaker";
        spm.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), resolve("com.browser", "com.browser.Main"));
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Each call to more() clicks again, because the rate tap dismissed the previous popup.
        more(main).getContentView().findViewById(R.id.rate).performClick();
        assertEquals(web, shadowOf(main).getNextStartedActivity().getDataString());
        // Checks go off again so the share and privacy starts below need no resolvers.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        more(main).getContentView().findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(web));
        more(main).getContentView().findViewById(R.id.privacy).performClick();
        Activity policy = start(shadowOf(main).getNextStartedActivity());
        assertTrue(policy instanceof Privacy_Policy_Activity);
        assertEquals("file:///android_asset/privacy.html", shadowOf((WebView) policy.findViewById(R.id.web)).getLastLoadedUrl());
        // The "\\A" delimiter makes next() return the whole asset in one read.
        Scanner page = new Scanner(policy.getAssets().open("privacy.html")).useDelimiter("\\A");
        assertTrue(page.next().toLowerCase().contains("privacy"));
    }

    @Test // job 15: back opens the exit screen, which lists the fetched packages not installed; a tap opens the store; OK ends the task
    public void exitScreenListsFetchedSuggestions() throws Exception {
        install("com.have", "Have");
        MockWebServer server = new MockWebServer();
        // Entries have the form package_label; com.have is installed, so it is expected to be left
        // out.
        server.enqueue(new MockResponse().setBody("{\"data\":{\"posts\":[\"com.have_Have\",\"com.one_One\",\"com.two_Two\"]}}"));
        Activity exit = exitThroughProxy(server);
        // Through the HTTP proxy the request line carries the absolute URL, so host, path and the
        // package query read from a string resource are all checked together.
        assertEquals("GET http://ads.example/getappads.php?package=" + ctx.getString(R.string.icon_id_exitscreen) + " HTTP/1.1",
                server.takeRequest(5, TimeUnit.SECONDS).getRequestLine());
        ViewGroup grid = exit.findViewById(R.id.gridView);
        // Compared as sets because the order of One and Two is not fixed.
        assertEquals(new HashSet<>(Arrays.asList("One", "Two")), new HashSet<>(texts(grid)));
        grid.getChildAt(0).performClick();
        String store = shadowOf(exit).getNextStartedActivity().getDataString();
        // The first cell may be either suggestion, so both ids are accepted.
        assertTrue(store, store.matches("market://details\\?id=com\\.(one|two)"));
        exit.findViewById(R.id.btn_ok).performClick();
        assertTrue(exit.isFinishing());
    }

    @Test // job 15 rules: a failed fetch leaves the grid empty; offline shows "Please connect to Internet" and no grid
    public void exitScreenOfflineAndFailedFetch() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setResponseCode(500));
        Activity failed = exitThroughProxy(server);
        // Exactly one request is expected, so a failed fetch is not retried.
        assertEquals(1, server.getRequestCount());
        assertEquals(0, ((ViewGroup) failed.findViewById(R.id.gridView)).getChildCount());
        // INVISIBLE here versus GONE when offline tells the two cases apart.
        assertEquals(View.INVISIBLE, failed.findViewById(R.id.rrad).getVisibility());
        // A null active network makes the device report no connection to the next screen started.
        offline();
        Activity offline = start(new Intent(ctx, RAVINAINFOWEB_ExitActivity.class));
        assertEquals("Please connect to Internet", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, offline.findViewById(R.id.adIconView).getVisibility());
        assertEquals(View.GONE, offline.findViewById(R.id.rrad).getVisibility());
    }

    @Test // job 16: a Play Store install runs every ad-loading screen through the stand-in, and Main's tiles still navigate
    public void playStoreInstallScreensStartAndTilesNavigate() throws Exception {
        install("com.target", "Target");
        // This installer package is what makes Splash set isFromPlayStore.
        ctx.getPackageManager().setInstallerPackageName(ctx.getPackageName(), "com.android.vending");
        Activity splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
        assertTrue(Splash_Activity.isFromPlayStore);
        Activity main = start(shadowOf(splash).getNextStartedActivity());
        assertBanner(main);
        // screens and tiles are paired by index.
        Class<?>[] screens = {Apps_Activity.class, Activities_Activity.class, Intent_Activity.class, Fav_Activity.class};
        int[] tiles = {R.id.app, R.id.activity, R.id.intent, R.id.btnFav};
        for (int i = 0; i < tiles.length; i++) {
            main.findViewById(tiles[i]).performClick();
            Activity next = start(shadowOf(main).getNextStartedActivity());
            assertEquals(screens[i], next.getClass());
            assertBanner(next);
        }
        // These tiles start pickers for a result, so only the recorded for-result start is
        // checked.
        for (int tile : new int[]{R.id.contact, R.id.file, R.id.folder}) {
            main.findViewById(tile).performClick();
            assertNotNull(shadowOf(main).getNextStartedActivityForResult());
        }
        assertBanner(start(creationIntent()));
        // The system icon pack is opened under this app's own package.
        assertBanner(start(new Intent(ctx, Icon_Pack_Activity.class).putExtra("ICON_PACK_NAME", "System Icons")
                .putExtra("ICON_PACK_PACKAGE", ctx.getPackageName())));
        main.onBackPressed();
        // The network goes offline before the exit screen starts, so its native ad frame is
        // expected to be GONE.
        offline();
        Activity exit = start(shadowOf(main).getNextStartedActivity());
        assertEquals(View.GONE, exit.findViewById(R.id.flNativeAds).getVisibility());
    }

    /**
     * Points the JVM-wide http.proxyHost and http.proxyPort properties, read by the default
     * ProxySelector, at the mock server, then reaches the exit screen by pressing back on Main.
     * start() runs the fetch before returning, so the request is already made once the properties
     * are cleared. The finally block clears them and shuts the server down, so later tests send no
     * traffic to it.
     */
    private Activity exitThroughProxy(MockWebServer server) throws Exception {
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        try {
            Main_Activity main = Robolectric.buildActivity(Main_Activity.class).setup().get();
            main.onBackPressed();
            return start(shadowOf(main).getNextStartedActivity());
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            server.shutdown();
        }
    }

    /**
     * A shown banner is exactly one child in ad_view_container, and the screen must not have
     * finished.
     */
    private void assertBanner(Activity a) {
        assertFalse(a.isFinishing());
        assertEquals(1, ((ViewGroup) a.findViewById(R.id.ad_view_container)).getChildCount());
    }

    /**
     * Installs Target and the Moon pack, registers Resources for com.pack in
     * ShadowPackageManager.resources so the pack's lookups land here, and makes the pack answer
     * the themes query.
     */
    private void installPack() {
        install("com.target", "Target");
        install("com.pack", "Moon");
        final Resources own = ctx.getResources();
        ShadowPackageManager.resources.put("com.pack", new Resources(own.getAssets(), own.getDisplayMetrics(), own.getConfiguration()) {
            @Override
            public int getIdentifier(String name, String type, String pkg) {
                // Any xml lookup returns 1, a nonzero id, so the pack's appfilter counts as
                // present; other types resolve in this app's package.
                return "xml".equals(type) ? 1 : own.getIdentifier(name, type, ctx.getPackageName());
            }

            @Override
            public XmlResourceParser getXml(int id) {
                // A new parser per call, so each read starts at the top of APPFILTER.
                final XmlPullParser p = Xml.newPullParser();
                try {
                    p.setInput(new StringReader(APPFILTER));
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                // XmlResourceParser is an interface, so a dynamic proxy can present the plain pull
                // parser under that type, forwarding each call to p by reflection.
                return (XmlResourceParser) Proxy.newProxyInstance(getClass().getClassLoader(),
                        new Class<?>[]{XmlResourceParser.class}, (o, m, a) -> m.invoke(p, a));
            }
        });
        // The pack is expected to be found by querying activities for this action.
        spm.addResolveInfoForIntent(new Intent("org.adw.launcher.THEMES"), resolve("com.pack", "com.pack.Theme"));
    }

    /**
     * The non-localized label becomes the app's label, and every app installed here gets
     * R.drawable.icon, which assertSameIcon relies on.
     */
    private void install(String pkg, String label) {
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = pkg;
        pi.applicationInfo.nonLocalizedLabel = new android.text.SpannableString(label);
        spm.installPackage(pi);
        spm.setApplicationIcon(pkg, ctx.getDrawable(R.drawable.icon));
    }

    private static ResolveInfo resolve(String pkg, String name) {
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = pkg;
        ri.activityInfo.name = name;
        return ri;
    }

    /**
     * Builds the extras the creation screen is started with: the shortcut string from
     * ShortcutModel, the icon as bytes, an action and the "Apps" title.
     */
    private Intent creationIntent() {
        ShortcutModel m = new ShortcutModel("Target", "com.target", ctx.getDrawable(R.drawable.icon), "Apps");
        return new Intent(ctx, Shortcut_Creation_Activity.class).putExtra("Shortcut", m.getShortcutObject())
                .putExtra("EXTRA_ICON", Custom_ImageHelper.getIconByteArray(m.getApp_Icon()))
                .putExtra("EXTRA_ACTION", "EXTRA_ACTION").putExtra("Title", "Apps");
    }

    /**
     * setup() runs create through resume. runAll then runs the queued AsyncTask work, and idle()
     * delivers what it posted to the main looper; reversing the two steps would leave those posts
     * undelivered.
     */
    private Activity start(Intent i) throws Exception {
        Class<? extends Activity> c = Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class);
        Activity a = Robolectric.buildActivity(c, i).setup().get();
        bg.runAll();
        idle();
        return a;
    }

    /**
     * Clicking rl_icon shows the icon dialog, and the latest dialog is taken to be it.
     */
    private static Dialog iconDialog(Activity creation) {
        creation.findViewById(R.id.rl_icon).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Popups are tracked on the application's shadow, not the activity's.
     */
    private static PopupWindow more(Activity main) {
        main.findViewById(R.id.more).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private void offline() {
        shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int resId(View image) {
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    /**
     * The picker must have finished, and its EXTRA_ICON bytes must decode to the same pixels as
     * res.
     */
    private void assertSameIcon(int res, Activity picker) {
        assertTrue(picker.isFinishing());
        byte[] b = shadowOf(picker).getResultIntent().getByteArrayExtra("EXTRA_ICON");
        assertTrue(((BitmapDrawable) ctx.getDrawable(res)).getBitmap().sameAs(BitmapFactory.decodeByteArray(b, 0, b.length)));
    }

    private static Bitmap bitmap(Dialog d) {
        return ((BitmapDrawable) ((ImageView) d.findViewById(R.id.app_icon)).getDrawable()).getBitmap();
    }

    /**
     * Idles first so pending adapter and layout updates have created the child views, then reads
     * one text per child.
     */
    private static List<String> texts(ViewGroup list) {
        idle();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(text(list.getChildAt(i)));
        }
        return out;
    }

    /**
     * Depth-first search returning the first TextView's text, or null if the subtree has none.
     */
    private static String text(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            String t = text(((ViewGroup) v).getChildAt(i));
            if (t != null) return t;
        }
        return null;
    }
}
