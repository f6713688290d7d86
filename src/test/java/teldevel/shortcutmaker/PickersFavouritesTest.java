/*
 * Robolectric tests that drive Main_Activity's picker tiles and favourites button, hand fake
 * picker results back, and follow each started intent into the next screen, which Robolectric then
 * builds. The contact and file tests register a throwaway ContentProvider so that the activity's
 * queries get a chosen cursor. The favourites tests read the table directly through DatabaseHelper
 * to check what the screens wrote. The helpers must run in order: pick takes the
 * started-for-result record, then receiveResult or deliver returns data, then follow builds
 * whatever screen was started.
 */
package teldevel.shortcutmaker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.OpenableColumns;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.List;

import teldevel.shortcutmaker.Utility.Custom_ImageHelper;
import teldevel.shortcutmaker.Utility.DatabaseHelper;
import teldevel.shortcutmaker.Utility.Fav_Database;
import teldevel.shortcutmaker.Utility.MyBookConstants;
import teldevel.shortcutmaker.Utility.Utils;
import teldevel.shortcutmaker.activity.Fav_Activity;
import teldevel.shortcutmaker.activity.Shortcut_Creation_Activity;
import teldevel.shortcutmaker.activity.Splash_Activity;
import teldevel.shortcutmaker.models.ShortcutModel;

@RunWith(RobolectricTestRunner.class)
public class PickersFavouritesTest {
    /**
     * Table name shared by the seeding, the reading and the upgrade test.
     */
    private static final String FAV = MyBookConstants.DATABASE_FAVOURITES_TABLE;
    private Context ctx;
    private Main_Activity main;

    @Before
    public void setUp() {
        // Static fields keep their values from one test to the next, so this flag is reset before
        // each test.
        Splash_Activity.isFromPlayStore = false;
        // Utils holds a static toast. Nulling it means no test sees a toast left over from an
        // earlier one.
        ReflectionHelpers.setStaticField(Utils.class, "toast", null);
        ctx = RuntimeEnvironment.getApplication();
        // setup() runs the activity through create, start and resume, so its tiles exist for
        // findViewById and performClick.
        main = Robolectric.buildActivity(Main_Activity.class).setup().get();
    }

    // Job 5: a picked contact row opens the creation screen for dialling that number.
    @Test
    public void contactTileOpensDialShortcut() {
        // The provider returns this one row for any query. Its columns are the number and display
        // name the contact handling reads.
        MatrixCursor row = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.Contacts.DISPLAY_NAME});
        row.addRow(new Object[]{"+1 555 0100", "Ann Lee"});
        provide("com.android.contacts", row);
        Intent pick = pick(R.id.contact, 203);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The result URI's authority must match the one passed to provide, or the resolver would
        // not reach the fake provider.
        Activity creation = deliver(pick, new Intent().setData(Uri.parse("content://com.android.contacts/data/7")));
        ShortcutModel model = shortcutOf(creation);
        // The number is URI-encoded after the scheme, so "+1 555 0100" becomes
        // "%2B1%20555%200100".
        assertEquals("tel:" + Uri.encode("+1 555 0100"), model.getShortcutIntentData());
        assertEquals("Contacts", model.getShortcutFeatureName());
        assertEquals("Ann Lee", text(creation, R.id.shortcut_text));
        assertEquals("Ann Lee", text(creation, R.id.shortcut_name));
    }

    // Job 5 error path: a contact URI no provider answers gives a toast and no screen.
    @Test
    public void contactWithoutCursorToastsOnly() {
        // The provider exists but its query returns null, which is the no-cursor path.
        provide("com.android.contacts", null);
        Intent pick = pick(R.id.contact, 203);
        // receiveResult is called directly rather than through deliver, because deliver would fail
        // when no next activity is started.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.contacts/data/7")));
        assertEquals("home_contact_invalid", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    // Job 6: a picked document opens the creation screen named by its display name.
    @Test
    public void fileTileOpensFileShortcut() {
        MatrixCursor row = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
        row.addRow(new Object[]{"report.pdf"});
        provide("com.example.docs", row);
        Intent pick = pick(R.id.file, 202);
        // The started intent carries the actual document request in EXTRA_INTENT, so the action is
        // read from that inner intent.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, ((Intent) pick.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        Uri doc = Uri.parse("content://com.example.docs/document/42");
        // The read-grant flag is added the way a real picker result would carry it.
        Activity creation = deliver(pick, new Intent().setData(doc).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
        ShortcutModel model = shortcutOf(creation);
        assertEquals("report.pdf", model.getShortcutNameLabel());
        assertEquals("File", model.getShortcutFeatureName());
        assertEquals(doc.toString(), model.getShortcutIntentData());
        assertEquals("report.pdf", text(creation, R.id.shortcut_text));
    }

    // Pickers: a cancelled pick, no data, or data without a URI open nothing.
    @Test
    public void pickerResultsWithoutUriOpenNothing() {
        Intent pick = pick(R.id.file, 202);
        // All three results reuse one pick. A cancelled result with a valid URI must stay silent.
        shadowOf(main).receiveResult(pick, Activity.RESULT_CANCELED, new Intent().setData(Uri.parse("content://com.example.docs/document/42")));
        assertNull(ShadowToast.getTextOfLatestToast());
        // The null-data and empty-intent cases each give their own toast, and each check reads the
        // latest one.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, null);
        assertEquals("error", ShadowToast.getTextOfLatestToast());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent());
        assertEquals("app_common_error", ShadowToast.getTextOfLatestToast());
        // Confirms that none of the three results started a screen.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    // Job 7: a picked tree opens the creation screen for that folder's path.
    @Test
    public void folderTileOpensFolderShortcut() {
        Intent pick = pick(R.id.folder, 201);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, ((Intent) pick.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // The tree id is "primary:Music" once percent-decoded. The label comes from the part after
        // the colon, and the path is built under external storage.
        Activity creation = deliver(pick, new Intent().setData(Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AMusic")));
        ShortcutModel model = shortcutOf(creation);
        assertEquals("Music", model.getShortcutNameLabel());
        assertEquals("Folder", model.getShortcutFeatureName());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Music").getPath(), model.getShortcutIntentData());
        assertEquals("Music", text(creation, R.id.shortcut_text));
    }

    // Utils.getPath: home, downloads, raw and other-volume tree URIs map to file paths.
    @Test
    public void getPathMapsEveryTreeForm() {
        // Expected paths are built from Robolectric's external-storage directory, except the raw
        // and other-volume forms, which give absolute paths.
        String ext = Environment.getExternalStorageDirectory().getPath();
        // A home id maps under Documents, so "home:Notes" becomes ext/Documents/Notes.
        assertEquals(ext + "/Documents/Notes", path("home%3ANotes"));
        // A bare downloads id with no colon maps to the Download directory.
        assertEquals(ext + "/Download", path("downloads"));
        // A raw id carries an absolute path after the colon, which is returned as it is.
        assertEquals("/storage/emulated/0/Download/x", path("raw%3A%2Fstorage%2Femulated%2F0%2FDownload%2Fx"));
        // Any other volume id maps under /storage/<id>, with the encoded slash inside the id kept
        // as a path separator.
        assertEquals("/storage/1234-ABCD/Photos/2020", path("1234-ABCD%3APhotos%2F2020"));
    }

    // Job 8: the star saves a shortcut, the favourites list shows and reopens it, the star there removes it.
    @Test
    public void starAddsFavouriteListedAndRemoved() {
        // A folder pick is used here only as the quickest way to reach a creation screen.
        Activity creation = deliver(pick(R.id.folder, 201), new Intent().setData(Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AMusic")));
        // The first star click on a new shortcut adds it.
        creation.findViewById(R.id.shortcut_fav).performClick();
        assertEquals("Added to favorites", ShadowToast.getTextOfLatestToast());
        assertEquals("Music", favourites().get(0).getShortcutNameLabel());
        Activity fav = openFavourites();
        RecyclerView list = fav.findViewById(R.id.rv_list);
        assertEquals(1, list.getAdapter().getItemCount());
        // getChildAt works only after layout. follow idles the main looper, which lets the list
        // lay out its rows.
        assertEquals("Music", text(list.getChildAt(0), R.id.app_name));
        assertEquals("Folder", text(list.getChildAt(0), R.id.activity_name));
        // Clicking a row must start the creation screen again from the favourites screen.
        list.getChildAt(0).performClick();
        Activity again = follow(fav, Shortcut_Creation_Activity.class);
        assertEquals("Music", text(again, R.id.shortcut_text));
        // The same star on the reopened screen now removes the row. So the creation screen has to
        // recognise a shortcut that is already stored.
        again.findViewById(R.id.shortcut_fav).performClick();
        assertEquals("Removed from favorites", ShadowToast.getTextOfLatestToast());
        assertEquals(0, favourites().size());
    }

    // Job 8: long press then Yes deletes that one row; the clear button asks, then clears all.
    @Test
    public void favouritesDeleteOneAndClearAll() {
        // The table is seeded directly, bypassing the UI, with three rows in the order Music,
        // Movies, Books.
        DatabaseHelper db = new DatabaseHelper(new Fav_Database(ctx).getReadableDatabase());
        for (String name : new String[]{"Music", "Movies", "Books"}) {
            db.addShortcutToDatabase(FAV, new ShortcutModel(name, "/sdcard/" + name, "/sdcard/" + name, "Folder", "resource/folder", R.drawable.ic_folder), icon());
        }
        Fav_Activity fav = (Fav_Activity) openFavourites();
        RecyclerView list = fav.findViewById(R.id.rv_list);
        // Long-presses the middle row, Movies. performLongClick returns true only when a listener
        // consumed the press.
        assertTrue(list.getChildAt(1).performLongClick());
        yes("Delete Shortcut");
        assertEquals("Shortcut deleted from this list", ShadowToast.getTextOfLatestToast());
        assertEquals(2, list.getAdapter().getItemCount());
        // After Movies is gone, Books moves to index 1. This proves the right row was deleted and
        // the order was kept.
        assertEquals("Books", favourites().get(1).getShortcutNameLabel());
        assertEquals(2, favourites().size());
        // With rows present, the clear button opens a confirm dialog instead of acting at once.
        fav.findViewById(R.id.layOption).performClick();
        yes("Clear All");
        assertEquals("All shortcuts cleared", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(0, favourites().size());
    }

    // Job 8: the clear button on an empty list only toasts, twice, without a dialog or crash.
    @Test
    public void clearOnEmptyListToastsTwice() {
        Activity fav = openFavourites();
        for (int i = 0; i < 2; i++) {
            fav.findViewById(R.id.layOption).performClick();
            // Advances the main looper 200 ms after each click, so work delayed by one click runs
            // before the next.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Empty List.", ShadowToast.getTextOfLatestToast());
        // No dialog at all shows that the empty-list path skips the confirm step.
        assertNull(ShadowDialog.getLatestDialog());
    }

    // Job 17: rows of the eight-column version-3 table come back as shortcut rows with their icons.
    @Test
    public void upgradeToFourKeepsRowsAsShortcuts() {
        // Rebuilds the table in its old layout: the current table is dropped and recreated from
        // DATABASE_COLUMN, with the icon column as BLOB and the rest as text.
        SQLiteDatabase db = new Fav_Database(ctx).getWritableDatabase();
        db.execSQL("drop table " + FAV);
        StringBuilder sql = new StringBuilder("create table " + FAV + " (");
        for (String column : MyBookConstants.DATABASE_COLUMN) {
            sql.append(column).append(column.equals(MyBookConstants.DATABASE_ICON) ? " BLOB," : " text,");
        }
        // The substring drops the trailing comma, so "...icon BLOB," becomes "...icon BLOB)".
        db.execSQL(sql.substring(0, sql.length() - 1) + ")");
        byte[] icon = icon();
        // Each row holds one value per non-icon column, in column order.
        String[][] rows = {{"Mail", "Mail App", "com.example.mail", "Inbox", "com.example.mail.Inbox", "ICON_PACK", "Activities"},
                {"Web", "Browser", "com.example.web", "Main", "com.example.web.Main", "ICON_DEFAULT", "Apps"}};
        for (String[] r : rows) {
            ContentValues v = new ContentValues();
            int j = 0;
            // j advances only on non-icon columns, so the icon column takes the byte array and the
            // strings stay aligned.
            for (String column : MyBookConstants.DATABASE_COLUMN) {
                if (column.equals(MyBookConstants.DATABASE_ICON)) v.put(column, icon);
                else v.put(column, r[j++]);
            }
            db.insert(FAV, null, v);
        }
        // onUpgrade runs on the same open handle, from version 3 to 4. The reads below go through
        // that handle too.
        new Fav_Database(ctx).onUpgrade(db, 3, 4);
        List<ShortcutModel> got = new DatabaseHelper(db).getShortcutsObjects(FAV);
        assertEquals(2, got.size());
        for (int i = 0; i < 2; i++) {
            ShortcutModel m = got.get(i);
            String[] r = rows[i];
            assertEquals(r[0], m.getShortcutNameLabel());
            assertEquals(r[1], m.getShortcutNameAppName());
            assertEquals(r[2], m.getShortcutIntentComponentPackage());
            assertEquals(r[3], m.getShortcutIntentComponentActivityName());
            assertEquals(r[4], m.getShortcutIntentComponentActivity());
            assertEquals(r[5], m.getShortcutIconType());
            assertEquals(r[6], m.getShortcutFeatureName());
            assertArrayEquals(icon, m.getIcon_Array());
            // Beyond being equal, the kept bytes must still decode as a bitmap.
            assertNotNull(BitmapFactory.decodeByteArray(m.getIcon_Array(), 0, m.getIcon_Array().length));
        }
    }

    /**
     * Clicks a tile, takes its for-result start and checks the request code.
     */
    private Intent pick(int tile, int requestCode) {
        main.findViewById(tile).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        // The same start is also queued as a plain started activity. Removing it here keeps a
        // later follow from reading it.
        shadowOf(main).getNextStartedActivity();
        return started.intent;
    }

    /**
     * Returns an OK result for the pick, then builds the creation screen that the main screen
     * starts.
     */
    private Activity deliver(Intent pick, Intent data) {
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, data);
        return follow(main, Shortcut_Creation_Activity.class);
    }

    private Activity openFavourites() {
        main.findViewById(R.id.btnFav).performClick();
        return follow(main, Fav_Activity.class);
    }

    /**
     * Checks which class was started and builds it from that exact intent, so its extras arrive.
     * It then idles the main looper so posted work, such as list layout, completes.
     */
    private static Activity follow(Activity from, Class<? extends Activity> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(expected, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private static ShortcutModel shortcutOf(Activity creation) {
        // The creation screen receives the shortcut as the "Shortcut" string extra, which
        // ShortcutModel parses back.
        return new ShortcutModel(creation.getIntent().getStringExtra("Shortcut"));
    }

    private List<ShortcutModel> favourites() {
        // A new helper on each call, so the result always reflects the current table contents.
        return new DatabaseHelper(new Fav_Database(ctx).getReadableDatabase()).getShortcutsObjects(FAV);
    }

    private static void yes(String title) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Checks the dialog title first, so the Yes click lands on the intended dialog.
        assertEquals(title, ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        dialog.findViewById(R.id.button_Yes).performClick();
    }

    private static String text(Object parent, int id) {
        // Accepts either an Activity or a View as the parent, since the list rows are plain views.
        android.view.View v = parent instanceof Activity ? ((Activity) parent).findViewById(id) : ((android.view.View) parent).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    private byte[] icon() {
        // Icon bytes from the folder drawable, used both for seeding and as the upgrade test's
        // expected icon.
        return Custom_ImageHelper.getIconByteArrayResource(ctx, R.drawable.ic_folder);
    }

    private static String path(String tree) {
        // Passing the result through File normalises it, for example dropping duplicate or
        // trailing slashes, so it compares equal to File-built expectations.
        return new File(Utils.getPath(Uri.parse("content://com.android.externalstorage.documents/tree/" + tree))).getPath();
    }

    private static void provide(String authority, final Cursor cursor) {
        // Registers a provider under the authority whose query returns the given cursor for any
        // URI. Every other operation does nothing.
        ShadowContentResolver.registerProviderInternal(authority, new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return cursor; }
            public String getType(Uri uri) { return null; }
            public Uri insert(Uri uri, ContentValues v) { return null; }
            public int delete(Uri uri, String s, String[] a) { return 0; }
            public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
        });
    }
}
