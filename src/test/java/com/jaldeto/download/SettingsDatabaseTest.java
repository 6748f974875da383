/*
 * Checks SettingsDatabase, reached through getInstance, on three kinds of data. These are app
 * records looked up by a column and a value, key-value settings read with a default, and the four
 * fixed launcher cells that AppUtils.saveLauncherParams stores. The query columns are read at run
 * time from DeviceInfo and StringTable rather than written as literals.
 */
package com.jaldeto.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SettingsDatabaseTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Fields initialize in declaration order, so context must be declared above the fields that
     * use it.
     */
    private final SettingsDatabase db = SettingsDatabase.getInstance(context);
    private final String packageColumn = DeviceInfo.getInstance(context).configText162;
    private final String configColumn = StringTable.getInstance(context).getString(195);

    @Test
    public void recordsInsertQueryListAndDelete() {
        AppInfo first = SdkTestSupport.app("r1", "com.example.records.one");
        first.config = "grid";
        first.featured = true;
        AppInfo second = SdkTestSupport.app("r2", "com.example.records.two");
        second.config = "grid";
        db.insertRecord(first);
        db.insertRecord(second);

        AppInfo found = db.queryRecord(packageColumn, "com.example.records.two");
        assertEquals("r2", found.id);
        assertEquals("app r2", found.name);
        ArrayList<AppInfo> grid = db.queryList(configColumn, "grid");
        assertEquals(2, grid.size());
        // The list is expected in insertion order, with featured read back as true.
        assertEquals("r1", grid.get(0).id);
        assertEquals(true, grid.get(0).featured);

        first.name = "renamed";
        // Inserting the same id and package again replaces the row: the count stays 2 and the new
        // name is returned.
        db.insertRecord(first);
        assertEquals(2, db.queryList(configColumn, "grid").size());
        assertEquals("renamed", db.queryRecord(packageColumn, "com.example.records.one").name);

        // deleteRecord takes the id, while the lookup after it goes by package name.
        db.deleteRecord("r1");
        assertNull(db.queryRecord(packageColumn, "com.example.records.one"));
        assertEquals(1, db.queryList(configColumn, "grid").size());
        db.deleteRecord("r2");
    }

    @Test
    public void valuesUpdateAndReadBackWithADefault() {
        assertEquals("none", db.queryValue("settingsTest", "none"));
        db.updateValue("settingsTest", "0");
        // The second update overwrites the first, so the key holds a single value.
        db.updateValue("settingsTest", "3");
        assertEquals("3", db.queryValue("settingsTest", "none"));
    }

    @Test
    public void theFourFixedCellsReadBackWhatWasSaved() {
        // Three comma-separated entries fill cells 0 to 2, and cell 3 comes back as an empty
        // string, so the arrays still hold four entries.
        AppUtils.saveLauncherParams(context, "com.a,com.b,com.c", "A,B,C");
        assertArrayEquals(new String[] { "A", "B", "C", "" }, db.loadCellLabels());
        assertArrayEquals(new String[] { "com.a", "com.b", "com.c", "" }, db.loadCellPackages());
        String[] icons = db.loadCellIconPaths();
        assertEquals(4, icons.length);
        // Each icon path is the package name plus .png inside storageDir, so cell 1 (com.b) maps
        // to storageDir/com.b.png.
        assertEquals(new java.io.File(DeviceInfo.getInstance(context).storageDir, "com.b.png").getPath(), icons[1]);
    }
}
