/*
 * Static helpers for the ad pages. Images come from three places: loadBitmapById draws coloured
 * placeholders, loadBitmapOrFetch reads a cache file named after the URL or starts a
 * DownloadManager2 fetch into it, and loadLocalBitmap uses a file path or an installed app's icon.
 * launchOrInstallApp and createShortcut act on an AppInfo. encodeAppList and decodeAppList turn
 * AppInfo lists into JSON and back through AppInfo's public fields.
 */
package com.jaldeto.download;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's helpers: images (placeholders for its own image table, cached or fetched ones for
 * apps), launching or installing apps, shortcuts, and the app-list format.
 */
public final class AppUtils {
    /** Edge, in pixels, of an image-table placeholder. */
    private static final int PLACEHOLDER_SIZE = 48;

    /**
     * Static-only, never instantiated.
     */
    private AppUtils() {
    }

    /**
     * The SDK's image table is its maker's and not part of this project: image n is a plain
     * placeholder of a fixed size, in a colour of its own.
     */
    public static Bitmap loadBitmapById(Context context, int n) {
        Bitmap bitmap = Bitmap.createBitmap(PLACEHOLDER_SIZE, PLACEHOLDER_SIZE, Bitmap.Config.ARGB_8888);
        // The hue steps 47 degrees per n and wraps at 360, so each n gets a repeatable colour: n 1
        // gives 47, and n 8 gives 376 mod 360 = 16.
        bitmap.eraseColor(Color.HSVToColor(new float[] { (n * 47) % 360, 0.55f, 0.8f }));
        return bitmap;
    }

    public static Drawable loadDrawableById(Context context, int n) {
        return new BitmapDrawable(context.getResources(), loadBitmapById(context, n));
    }

    /**
     * The image at url from the storage folder; when it is not there yet it is fetched on a thread
     * into that folder and handed to the listener, and null is returned meanwhile.
     */
    public static Bitmap loadBitmapOrFetch(Context context, String url, DownloadListener listener) {
        // No address means no image and no fetch.
        if (url == null || url.length() == 0) {
            return null;
        }
        // The file name is the hex of url.hashCode(), so the same url always maps to the same
        // file. Two urls with equal hash codes also share one file.
        File file = new File(DeviceInfo.getInstance(context).storageDir, Integer.toHexString(url.hashCode()));
        if (file.exists()) {
            return BitmapFactory.decodeFile(file.getPath());
        }
        // The fetch writes to file's path and tells the listener (for example an AsyncImageView)
        // when done. A later call then finds the file.
        DownloadManager2.getInstance(context).startTask(null, url, file.getPath(), DeviceInfo.libraryVersion, listener);
        return null;
    }

    /**
     * Starts the app when it is installed (nothing when it has no launch activity), else opens
     * its download address.
     */
    public static void launchOrInstallApp(Context context, AppInfo app) {
        // An installed package gets its launch intent, which is null when it has no launcher
        // activity. Otherwise downloadUrl is opened as a view intent.
        Intent intent = isPackageInstalled(context, app.packageName)
                ? context.getPackageManager().getLaunchIntentForPackage(app.packageName)
                : new Intent(Intent.ACTION_VIEW, Uri.parse(app.downloadUrl));
        if (intent == null) {
            return;
        }
        // NEW_TASK is needed because context may be an application context rather than an
        // Activity, as ChapterManager passes.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        if (packageName == null || packageName.length() == 0) {
            return false;
        }
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed, and
            // that is the test.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** True while this app has the foreground, where the float panel stays hidden. */
    public static boolean isOwnAppOnTop(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // Only a process at foreground importance whose name equals this package counts.
                if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && process.processName.equals(context.getPackageName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The image file at path, else the icon of the installed package, else null. */
    public static Bitmap loadLocalBitmap(Context context, String path, String packageName) {
        if (path != null && new File(path).exists()) {
            return BitmapFactory.decodeFile(path);
        }
        try {
            Drawable icon = context.getPackageManager().getApplicationIcon(packageName);
            // Icons without an intrinsic size report -1, so each side is held at no less than 1
            // pixel, since createBitmap fails on a zero or negative size.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(icon.getIntrinsicWidth(), 1),
                    Math.max(icon.getIntrinsicHeight(), 1), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Bounds match the bitmap, so the icon is drawn scaled to fill it.
            icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            icon.draw(canvas);
            return bitmap;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static void showToast(Context context) {
        Toast.makeText(context, "网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
    }

    /**
     * Asks the launcher for a home-screen shortcut that starts MainActivitya with the given extra
     * and action state, carrying the app's address and id.
     */
    public static void createShortcut(Context context, AppInfo app, String extra, int state) {
        // The extra keys come from string table entries 19 and 20 and DeviceInfo's configText161
        // and configText162, so MainActivitya must read the same keys.
        StringTable table = StringTable.getInstance(context);
        DeviceInfo info = DeviceInfo.getInstance(context);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setClassName(info.hostPackage, MainActivitya.class.getName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(table.getString(19), extra);
        intent.putExtra(info.configText161, state);
        intent.putExtra(table.getString(20), app.url);
        intent.putExtra(info.configText162, app.id);
        // The broadcast the launcher listens for. "duplicate" false asks it not to add a second
        // shortcut of the same name.
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, app.name);
        shortcut.putExtra("duplicate", false);
        // The icon is used only when already cached. Otherwise a fetch starts with no listener and
        // this shortcut goes without an icon.
        Bitmap icon = loadBitmapOrFetch(context, app.iconUrl, null);
        if (icon != null) {
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON, icon);
        }
        context.sendBroadcast(shortcut);
    }

    /** The list as a JSON array, one object per app keyed by AppInfo's field names. */
    public static String encodeAppList(List<AppInfo> apps) {
        JSONArray array = new JSONArray();
        try {
            for (AppInfo app : apps) {
                JSONObject object = new JSONObject();
                // getFields returns every public field, so the key set follows the class. A null
                // string field is passed to put as null, which removes the key, so it is absent
                // and decodes back to null.
                for (Field field : AppInfo.class.getFields()) {
                    object.put(field.getName(), field.get(app));
                }
                array.put(object);
            }
        } catch (IllegalAccessException | JSONException e) {
            // Checked failures are rethrown unchecked, so callers need no handler.
            throw new IllegalStateException(e);
        }
        return array.toString();
    }

    /** Reads back what encodeAppList wrote (and the ad service's lists, in the same form). */
    public static ArrayList<AppInfo> decodeAppList(String json) throws JSONException {
        ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
        // Malformed JSON throws JSONException to the caller.
        JSONArray array = new JSONArray(json);
        try {
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                AppInfo app = new AppInfo();
                for (Field field : AppInfo.class.getFields()) {
                    // Booleans come from optBoolean, giving false when the key is missing or not a
                    // boolean. Strings are set only when present, and getString turns a number
                    // into its text.
                    if (field.getType() == boolean.class) {
                        field.setBoolean(app, object.optBoolean(field.getName()));
                    } else if (object.has(field.getName())) {
                        field.set(app, object.getString(field.getName()));
                    }
                }
                apps.add(app);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return apps;
    }

    /** Keeps the grid's four fixed cells: comma-separated packages and their labels. */
    public static void saveLauncherParams(Context context, String packages, String labels) {
        // Both comma lists are stored as given, so the caller keeps packages and labels in the
        // same order.
        SettingsDatabase db = SettingsDatabase.getInstance(context);
        db.updateValue(SettingsDatabase.CELL_PACKAGES, packages);
        db.updateValue(SettingsDatabase.CELL_LABELS, labels);
    }
}
