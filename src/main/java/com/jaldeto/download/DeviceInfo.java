/*
 * Reads its values once. The first getInstance builds the object from the application context: it
 * copies each StringTable entry into a final field, records the package name and creates the image
 * cache folder. Later calls return that same object, so the values stay fixed for the process.
 */
package com.jaldeto.download;

import android.content.Context;

import java.io.File;

/**
 * The SDK's settings for this app: names and keys from the string table, the host package, the
 * image cache folder, and the action states that MainActivitya is started with.
 */
public final class DeviceInfo {
    /** Version sent with every request. */
    public static final String libraryVersion = "1.0";
    /** Action states; Launcher also gets grid positions (4 and up) as actions. */
    public static final int stateUnset = -1;
    public static final int stateZero = 0;
    public static final int stateIdle = 1;
    public static final int stateRunning = 2;
    private static DeviceInfo instance;

    /**
     * Each configTextN holds string table entry N, read once in the constructor.
     */
    public final String configText44;
    /** Extra that a detail-page shortcut starts MainActivitya with. */
    public final String launchExtra;
    public final String configText46;
    public final String configText49;
    public final String configText140;
    public final String configText141;
    public final String configText142;
    public final String configText143;
    public final String configText144;
    public final String configText145;
    public final String configText146;
    public final String configText147;
    public final String configText148;
    public final String configText149;
    public final String configText150;
    /** No entry number is known for these two reply keys: they read entry 150 too. */
    public final String configText150Primary;
    public final String configText150Secondary;
    public final String configText151;
    public final String configText152;
    public final String configText153;
    public final String configText154;
    public final String configText155;
    public final String configText156;
    public final String configText157;
    public final String configText158;
    public final String configText159;
    public final String configText160;
    public final String configText161;
    public final String configText162;
    public final String configText163;
    public final String configText164;
    /**
     * This app's package, used as the target package of shortcut intents.
     */
    public final String hostPackage;
    /** Folder of cached images. */
    public final String storageDir;

    /**
     * Reads every entry up front, so StringTable must be loadable when the first getInstance runs.
     */
    private DeviceInfo(Context context) {
        StringTable table = StringTable.getInstance(context);
        configText44 = table.getString(44);
        launchExtra = table.getString(45);
        configText46 = table.getString(46);
        configText49 = table.getString(49);
        configText140 = table.getString(140);
        configText141 = table.getString(141);
        configText142 = table.getString(142);
        configText143 = table.getString(143);
        configText144 = table.getString(144);
        configText145 = table.getString(145);
        configText146 = table.getString(146);
        configText147 = table.getString(147);
        configText148 = table.getString(148);
        configText149 = table.getString(149);
        configText150 = table.getString(150);
        configText150Primary = table.getString(150);
        configText150Secondary = table.getString(150);
        configText151 = table.getString(151);
        configText152 = table.getString(152);
        configText153 = table.getString(153);
        configText154 = table.getString(154);
        configText155 = table.getString(155);
        configText156 = table.getString(156);
        configText157 = table.getString(157);
        configText158 = table.getString(158);
        configText159 = table.getString(159);
        configText160 = table.getString(160);
        configText161 = table.getString(161);
        configText162 = table.getString(162);
        configText163 = table.getString(163);
        configText164 = table.getString(164);
        hostPackage = context.getPackageName();
        // Images live under the app's cache directory. The system may clear it when space runs
        // low, and loadBitmapOrFetch then fetches again.
        File dir = new File(context.getCacheDir(), "images");
        // mkdirs makes the folder and any missing parents, and leaves an existing folder alone.
        dir.mkdirs();
        storageDir = dir.getPath();
    }

    public static DeviceInfo getInstance(Context context) {
        if (instance == null) {
            // Built from the application context, so a passed Activity is never held by this
            // process-wide object.
            instance = new DeviceInfo(context.getApplicationContext());
        }
        return instance;
    }
}
