/*
 * Singleton SQLite store with two tables. settings is a key/value table written with
 * replace-on-conflict; records stores each AppInfo as single-element JSON next to its id and two
 * lookup columns. The lookup column names are not fixed: they are read at construction from
 * DeviceInfo and StringTable, and every statement quotes them. Reads return records in rowid
 * order, and the grid-cell helpers split a comma list from settings into exactly four slots.
 */
package com.jaldeto.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONException;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * The SDK's store: key/value settings, and app records that can be found by the package
 * (DeviceInfo.configText162) or config (string table entry 195) column.
 */
public final class SettingsDatabase extends SQLiteOpenHelper {
    /**
     * Setting keys whose values are comma lists, one entry for each of the four grid cells.
     */
    static final String CELL_PACKAGES = "cellPackages";
    static final String CELL_LABELS = "cellLabels";
    private static SettingsDatabase instance;

    /** Keys of settings. */
    public final String javaPath = "javaPath";
    public final String kindName = "kindName";
    public final String lastReadPage = "lastReadPage";
    public final String appName = "appName";
    private final Context context;
    private final String packageColumn;
    private final String configColumn;

    private SettingsDatabase(Context context) {
        super(context, "jaldeto_settings.db", null, 1);
        this.context = context;
        // The column names are read once here. onCreate builds the table with them, so they must
        // stay the same from one run to the next for later queries to match.
        packageColumn = DeviceInfo.getInstance(context).configText162;
        configColumn = StringTable.getInstance(context).getString(195);
    }

    public static synchronized SettingsDatabase getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, so a passed Activity is never held by the
            // singleton.
            instance = new SettingsDatabase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE settings (key TEXT PRIMARY KEY, value TEXT)");
        // The lookup names are quoted because they need not be plain identifiers: getString(195)
        // yields "195", which SQLite accepts as a column name only when quoted.
        db.execSQL("CREATE TABLE records (id TEXT PRIMARY KEY, \"" + packageColumn + "\" TEXT, \""
                + configColumn + "\" TEXT, json TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void updateValue(String key, String value) {
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("value", value);
        // CONFLICT_REPLACE on the primary key makes this an upsert: writing the same key twice
        // keeps only the newer value.
        getWritableDatabase().insertWithOnConflict("settings", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public String queryValue(String key, String defaultValue) {
        Cursor cursor = getReadableDatabase().query("settings", new String[] { "value" }, "key = ?",
                new String[] { key }, null, null, null);
        try {
            // key is the primary key, so there is at most one row; a missing key yields
            // defaultValue.
            return cursor.moveToFirst() ? cursor.getString(0) : defaultValue;
        } finally {
            cursor.close();
        }
    }

    /** Adds the record, or replaces the one with the same id. */
    public void insertRecord(AppInfo app) {
        ContentValues values = new ContentValues();
        values.put("id", app.id);
        values.put("\"" + packageColumn + "\"", app.packageName);
        values.put("\"" + configColumn + "\"", app.config);
        // json is stored as a one-element list so queryList can decode it with the same
        // decodeAppList used for server replies.
        values.put("json", AppUtils.encodeAppList(Collections.singletonList(app)));
        getWritableDatabase().insertWithOnConflict("records", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The first record whose column holds value, or null. */
    public AppInfo queryRecord(String column, String value) {
        ArrayList<AppInfo> list = queryList(column, value);
        return list.isEmpty() ? null : list.get(0);
    }

    /** The records whose column holds value, oldest first. */
    public ArrayList<AppInfo> queryList(String column, String value) {
        ArrayList<AppInfo> list = new ArrayList<AppInfo>();
        // column is put into the SQL text, quoted, while value is bound as a parameter; ordering
        // by rowid returns rows in the order they were stored.
        Cursor cursor = getReadableDatabase().query("records", new String[] { "json" }, "\"" + column + "\" = ?",
                new String[] { value }, null, null, "rowid");
        try {
            while (cursor.moveToNext()) {
                list.addAll(AppUtils.decodeAppList(cursor.getString(0)));
            }
        } catch (JSONException e) {
            // Stored JSON that no longer decodes becomes an unchecked exception, so callers need
            // not declare JSONException.
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return list;
    }

    public void deleteRecord(String id) {
        getWritableDatabase().delete("records", "id = ?", new String[] { id });
    }

    /** Labels of the grid's four fixed cells. */
    public String[] loadCellLabels() {
        return cells(queryValue(CELL_LABELS, ""));
    }

    /** Packages of the grid's four fixed cells. */
    public String[] loadCellPackages() {
        return cells(queryValue(CELL_PACKAGES, ""));
    }

    /** Icon files of the grid's four fixed cells, in the image folder, named by package. */
    public String[] loadCellIconPaths() {
        String[] paths = loadCellPackages();
        for (int i = 0; i < paths.length; i++) {
            // Each package name becomes an icon path in storageDir; for example, package "p" gives
            // storageDir/p.png.
            paths[i] = new File(DeviceInfo.getInstance(context).storageDir, paths[i] + ".png").getPath();
        }
        return paths;
    }

    private static String[] cells(String list) {
        String[] cells = new String[4];
        // Exactly four slots come back whatever the list holds: missing entries become "", and
        // entries after the fourth are ignored, so "a,b,c,d,e" gives a, b, c, d.
        String[] parts = list.split(",");
        for (int i = 0; i < 4; i++) {
            cells[i] = i < parts.length ? parts[i] : "";
        }
        return cells;
    }
}
