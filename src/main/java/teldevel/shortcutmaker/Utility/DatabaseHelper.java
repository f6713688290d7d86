package teldevel.shortcutmaker.Utility;

import teldevel.shortcutmaker.adapter.IconMakerHelper;
import teldevel.shortcutmaker.models.ShortcutModel;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes shortcut rows in the database that Fav_Database opens. The caller names the
 * table; a row holds the shortcut's JSON (getShortcutObject) and its icon bytes.
 */
public class DatabaseHelper {

    private SQLiteDatabase db;

    public DatabaseHelper(SQLiteDatabase db) {
        this.db = db;
    }

    public void addShortcutToDatabase(String table, ShortcutModel shortcutModel, byte[] icon) {
        ContentValues values = new ContentValues();
        values.put(MyBookConstants.DATABASE_SHORTCUT, shortcutModel.getShortcutObject());
        values.put(MyBookConstants.DATABASE_ICON, icon);
        db.insert(table, null, values);
    }

    /**
     * Every row, in the order added.
     */
    public ArrayList<ShortcutModel> getShortcutsObjects(String table) {
        ArrayList<ShortcutModel> shortcuts = new ArrayList<>();
        Cursor cursor = db.query(table, MyBookConstants.DATABASE_COLUMN_NEW, null, null, null, null, "rowid");
        while (cursor.moveToNext()) {
            shortcuts.add(new ShortcutModel(cursor.getString(0), cursor.getBlob(1)));
        }
        cursor.close();
        return shortcuts;
    }

    /**
     * The stored JSON of each row that opens the same target: same feature, component and intent
     * data. Label, icon and icon size are left out, so the favourite star still finds the row
     * after they are edited.
     */
    private List<String> findShortcut(String table, ShortcutModel shortcutModel) {
        List<String> found = new ArrayList<>();
        Cursor cursor = db.query(table, MyBookConstants.DATABASE_COLUMN_SHORTCUT, null, null, null, null, null);
        while (cursor.moveToNext()) {
            ShortcutModel row = new ShortcutModel(cursor.getString(0));
            if (row.getShortcutFeatureName().equals(shortcutModel.getShortcutFeatureName())
                    && row.getShortcutIntentComponentPackage().equals(shortcutModel.getShortcutIntentComponentPackage())
                    && row.getShortcutIntentComponentActivity().equals(shortcutModel.getShortcutIntentComponentActivity())
                    && row.getShortcutIntentData().equals(shortcutModel.getShortcutIntentData()))
                found.add(cursor.getString(0));
        }
        cursor.close();
        return found;
    }

    /**
     * The icon bytes are not compared: every icon choice changes them.
     */
    public boolean isAlreadyPresent(String table, ShortcutModel shortcutModel, byte[] icon) {
        return !findShortcut(table, shortcutModel).isEmpty();
    }

    /**
     * Deletes every row that isAlreadyPresent matches.
     */
    public void deleteShortcut(String table, ShortcutModel shortcutModel) {
        for (String shortcut : findShortcut(table, shortcutModel)) {
            db.delete(table, MyBookConstants.DATABASE_SHORTCUT + "=?", new String[]{shortcut});
        }
    }

    /**
     * Deletes every row; the table stays.
     */
    public void deleteTable(String table) {
        db.delete(table, null, null);
    }

    /**
     * Reads a table in the old eight-column layout (DATABASE_COLUMN), for Fav_Database's
     * version-4 upgrade.
     */
    public List<IconMakerHelper> getShortcuts(String table) {
        List<IconMakerHelper> shortcuts = new ArrayList<>();
        Cursor cursor = db.query(table, MyBookConstants.DATABASE_COLUMN, null, null, null, null, "rowid");
        while (cursor.moveToNext()) {
            shortcuts.add(new IconMakerHelper(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
                    cursor.getString(4), cursor.getBlob(5), cursor.getString(6), cursor.getString(7)));
        }
        cursor.close();
        return shortcuts;
    }
}
