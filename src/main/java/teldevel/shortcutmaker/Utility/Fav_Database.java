/*
 * SQLite helper for the shortcuts.db file: onCreate builds the favourites table with a shortcut
 * text column and an icon blob, and onUpgrade picks one schema change by the target version. Each
 * column-adding migration copies the rows into TEMP_DATABASE_TABLE, drops the real table,
 * recreates it with the new layout and copies the rows back. The version 4 step does not copy back
 * with SQL. Instead it reads the scratch rows through a DatabaseHelper on the same handle and
 * re-adds each one to a two-column table.
 */
package teldevel.shortcutmaker.Utility;

import teldevel.shortcutmaker.adapter.IconMakerHelper;
import teldevel.shortcutmaker.models.ShortcutModel;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class Fav_Database extends SQLiteOpenHelper {

    /**
     * Scratch table name shared by all three migrations. Each creates it with a plain create table
     * and drops it at the end, so it must not already exist when a migration starts.
     */
    private static final String TEMP_DATABASE_TABLE="TEMP_DATABASE_TABLE";
    /**
     * Passed to SQLiteOpenHelper as the file name. It is public and not final, so code elsewhere
     * can reassign it before a helper is built.
     */
    public static String DATABASE_NAME="shortcuts.db";

    /**
     * Opens shortcuts.db with the default cursor factory at schema version 1. SQLiteOpenHelper
     * compares that number with the version stored in the file to choose between onCreate and
     * onUpgrade.
     */
    public Fav_Database(Context context){
        super(context,DATABASE_NAME,null,1);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        // Same two-column layout that the version 4 migration leaves behind and that
        // DATABASE_COLUMN_NEW lists.
        db.execSQL("create table "+MyBookConstants.DATABASE_FAVOURITES_TABLE+" ("+MyBookConstants.DATABASE_SHORTCUT+" text,"+MyBookConstants.DATABASE_ICON+" BLOB)");
    }

    /**
     * Only newVersion is checked, never oldVersion, so a jump across several versions runs just
     * the branch for the target. For example, moving from 1 to 3 runs only the feature-column
     * step.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Each schema version adds one change; any other version recreates the table
        if(newVersion==2)
            add_IconTypeColomnToDatabase(db,MyBookConstants.DATABASE_FAVOURITES_TABLE);
        else if(newVersion==3)
            add_FeatureColumnToDatabase(db,MyBookConstants.DATABASE_FAVOURITES_TABLE);
        else if(newVersion==4)
            add_ShortcutObjectToDatabase(db,MyBookConstants.DATABASE_FAVOURITES_TABLE);
        else if(newVersion==5)
            db.execSQL("create table DATABASE_COLLECTION_TABLE (mid text,mcollection text,"+MyBookConstants.DATABASE_ICON+" BLOB)");
        else {
            // Drops every stored favourite before onCreate rebuilds an empty table.
            db.execSQL("drop table if exists " + MyBookConstants.DATABASE_FAVOURITES_TABLE);
            onCreate(db);
        }
    }


    /**
     * Adds the icon type column. The six existing columns go to the scratch table, and the real
     * table is rebuilt with micontype appended.
     */
    private void add_IconTypeColomnToDatabase(SQLiteDatabase db,String tableName){
        db.execSQL("create table "+TEMP_DATABASE_TABLE+" "+"("+MyBookConstants.DATABASE_SHORTCUT
                +" text, "+MyBookConstants.DATABASE_APP
                +" text, "+MyBookConstants.DATABASE_PACKAGE
                +" text, "+MyBookConstants.DATABASE_ACTIVITY
                +" text,"+MyBookConstants.DATABASE_ACTIVITY_PACKAGE
                +" text,"+MyBookConstants.DATABASE_ICON+" BLOB"+")");

        // Names each column in order so the values line up with the scratch table's declared
        // column order.
        db.execSQL("insert into "+TEMP_DATABASE_TABLE+" select "+MyBookConstants.DATABASE_SHORTCUT+","+MyBookConstants.DATABASE_APP+","+MyBookConstants.DATABASE_PACKAGE+","+MyBookConstants.DATABASE_ACTIVITY+","+MyBookConstants.DATABASE_ACTIVITY_PACKAGE+","+MyBookConstants.DATABASE_ICON+" "+"from "+tableName);
        // The original table must be dropped before the next create statement, because that
        // statement reuses the same name.
        db.execSQL("drop table if exists "+tableName);
        db.execSQL("create table "+tableName+" "+"("+MyBookConstants.DATABASE_SHORTCUT
                +" text, "+MyBookConstants.DATABASE_APP
                +" text, "+MyBookConstants.DATABASE_PACKAGE
                +" text, "+MyBookConstants.DATABASE_ACTIVITY
                +" text,"+MyBookConstants.DATABASE_ACTIVITY_PACKAGE
                +" text,"+MyBookConstants.DATABASE_ICON+" BLOB"
                +","+MyBookConstants.DATABASE_ICON_TYPE+" text"+")");

        // Copies the saved rows back into the rebuilt table, then the scratch table is removed.
        db.execSQL("insert into "+tableName+" select "+MyBookConstants.DATABASE_SHORTCUT+","+MyBookConstants.DATABASE_APP+","+MyBookConstants.DATABASE_PACKAGE+","+MyBookConstants.DATABASE_ACTIVITY+","+MyBookConstants.DATABASE_ACTIVITY_PACKAGE+","+MyBookConstants.DATABASE_ICON+", from "+TEMP_DATABASE_TABLE);
        db.execSQL("drop table if exists "+TEMP_DATABASE_TABLE);
    }

    /**
     * Adds the feature column using the same copy, drop, recreate and copy-back sequence. It
     * starts from the seven-column layout left by the version 2 step.
     */
    private void add_FeatureColumnToDatabase(SQLiteDatabase db,String tableName){
        db.execSQL("create table "+TEMP_DATABASE_TABLE+" "+"("+MyBookConstants.DATABASE_SHORTCUT
                +" text, "+MyBookConstants.DATABASE_APP
                +" text, "+MyBookConstants.DATABASE_PACKAGE
                +" text, "+MyBookConstants.DATABASE_ACTIVITY
                +" text,"+MyBookConstants.DATABASE_ACTIVITY_PACKAGE
                +" text,"+MyBookConstants.DATABASE_ICON+" BLOB"
                +","+MyBookConstants.DATABASE_ICON_TYPE+" text"+")");

        // The select list includes micontype, so the source table must already carry the column
        // added by add_IconTypeColomnToDatabase.
        db.execSQL("insert into "+TEMP_DATABASE_TABLE+" select "+MyBookConstants.DATABASE_SHORTCUT+","+MyBookConstants.DATABASE_APP+","+MyBookConstants.DATABASE_PACKAGE+","+MyBookConstants.DATABASE_ACTIVITY+","+MyBookConstants.DATABASE_ACTIVITY_PACKAGE+","+MyBookConstants.DATABASE_ICON+","+MyBookConstants.DATABASE_ICON_TYPE+" "+"from "+tableName);
        db.execSQL("drop table if exists "+tableName);
        db.execSQL("create table "+tableName+" "+"("+MyBookConstants.DATABASE_SHORTCUT
                +" text, "+MyBookConstants.DATABASE_APP
                +" text, "+MyBookConstants.DATABASE_PACKAGE
                +" text, "+MyBookConstants.DATABASE_ACTIVITY
                +" text,"+MyBookConstants.DATABASE_ACTIVITY_PACKAGE
                +" text,"+MyBookConstants.DATABASE_ICON+" BLOB"
                +","+MyBookConstants.DATABASE_ICON_TYPE
                +" text,"+MyBookConstants.DATABASE_FEATURE_TYPE+" text"+")");

        db.execSQL("insert into "+tableName+" select "+MyBookConstants.DATABASE_SHORTCUT+","+MyBookConstants.DATABASE_APP+","+MyBookConstants.DATABASE_PACKAGE+","+MyBookConstants.DATABASE_ACTIVITY+","+MyBookConstants.DATABASE_ACTIVITY_PACKAGE+","+MyBookConstants.DATABASE_ICON+","+MyBookConstants.DATABASE_ICON_TYPE+", from "+TEMP_DATABASE_TABLE);
        db.execSQL("drop table if exists "+TEMP_DATABASE_TABLE);
    }

    /**
     * Collapses the eight-column layout into shortcut text plus icon blob. The rows are saved to
     * the scratch table and the old table is dropped. Each row is then rebuilt as a ShortcutModel
     * and written back through DatabaseHelper rather than with an insert-select.
     */
    private void add_ShortcutObjectToDatabase(SQLiteDatabase db,String tableName){
        db.execSQL("create table "+TEMP_DATABASE_TABLE+" "+"("+MyBookConstants.DATABASE_SHORTCUT
                +" text, "+MyBookConstants.DATABASE_APP
                +" text, "+MyBookConstants.DATABASE_PACKAGE
                +" text, "+MyBookConstants.DATABASE_ACTIVITY
                +" text,"+MyBookConstants.DATABASE_ACTIVITY_PACKAGE
                +" text,"+MyBookConstants.DATABASE_ICON+" BLOB"
                +","+MyBookConstants.DATABASE_ICON_TYPE
                +" text,"+MyBookConstants.DATABASE_FEATURE_TYPE+" text"+")");

        db.execSQL("insert into "+TEMP_DATABASE_TABLE+" select "+MyBookConstants.DATABASE_SHORTCUT+","+MyBookConstants.DATABASE_APP+","+MyBookConstants.DATABASE_PACKAGE+","+MyBookConstants.DATABASE_ACTIVITY+","+MyBookConstants.DATABASE_ACTIVITY_PACKAGE+","+MyBookConstants.DATABASE_ICON+","+MyBookConstants.DATABASE_ICON_TYPE+","+MyBookConstants.DATABASE_FEATURE_TYPE+" "+"from "+tableName);
        db.execSQL("drop table if exists "+tableName);

        List<IconMakerHelper> shortcutList=new ArrayList<>();
        // The helper wraps the database handle that onUpgrade received, so its reads and writes
        // run on that same connection.
        DatabaseHelper helper=new DatabaseHelper(db);
        // The rows must be read here, while the scratch table still exists; it is dropped only
        // after the loop.
        shortcutList.addAll(helper.getShortcuts(TEMP_DATABASE_TABLE));
        db.execSQL("create table "+tableName+" "+"("+MyBookConstants.DATABASE_SHORTCUT
                +" text,"+MyBookConstants.DATABASE_ICON+" BLOB"+")");
        for (int i=0;i<shortcutList.size();i++){
            IconMakerHelper iconMakerHelper = shortcutList.get(i);
            // The model is built from all eight stored values, so the rebuilt row can carry fields
            // that no longer have their own column.
            ShortcutModel shortcutModel=new ShortcutModel(iconMakerHelper.getShortcut(),iconMakerHelper.getAppName(),
                    iconMakerHelper.getPackageName(),iconMakerHelper.getActivityName(),iconMakerHelper.getActivityPackage(),
                    iconMakerHelper.getBitmapIconArray(), iconMakerHelper.getIconType(), iconMakerHelper.getFeature());
            // The icon bytes are passed both inside the model and as a separate argument to the
            // helper.
            helper.addShortcutToDatabase(tableName,shortcutModel,iconMakerHelper.getBitmapIconArray());
        }
        // Removed last, after every row has been written to the new table.
        db.execSQL("drop table if exists "+TEMP_DATABASE_TABLE);
    }
}
