/*
 * Puts packages into the Robolectric shadow package manager of the given context and builds
 * AppInfo values for the tests. install reuses installWithoutLauncher and then adds one activity
 * with a MAIN/LAUNCHER filter, so the two differ only in whether a launch intent can be found.
 */
package com.jaldeto.download;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.robolectric.shadows.ShadowPackageManager;

/** Shared set-up of the SDK's tests. */
final class SdkTestSupport {
    private SdkTestSupport() {
    }

    /** Installs a package with no activity, so no launch intent. */
    static ShadowPackageManager installWithoutLauncher(Context context, String packageName) {
        ShadowPackageManager packages = shadowOf(context.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        packages.installPackage(info);
        return packages;
    }

    /** Installs a package with a launcher activity. */
    static void install(Context context, String packageName) throws Exception {
        ShadowPackageManager packages = installWithoutLauncher(context, packageName);
        // The activity's class name is the package name plus ".Main", for example
        // com.example.fixed.Main.
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        packages.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter("android.intent.action.MAIN");
        // Android's launch-intent lookup matches ACTION_MAIN together with this category, so
        // without it the package counts as installed but not launchable.
        filter.addCategory("android.intent.category.LAUNCHER");
        packages.addIntentFilterForActivity(main, filter);
    }

    /**
     * The fields follow the id: app("r2", ...) gets the name "app r2" and URLs ending in
     * /download/r2 and /page/r2.
     */
    static AppInfo app(String id, String packageName) {
        AppInfo app = new AppInfo();
        app.id = id;
        app.name = "app " + id;
        app.packageName = packageName;
        app.downloadUrl = "http://localhost/download/" + id;
        app.url = "http://localhost/page/" + id;
        app.label = "get";
        app.buttonAlign = "";
        return app;
    }

    /** Waits up to five seconds for a condition that a background thread makes true. */
    static void await(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        // 500 tries of 10 ms make the five seconds. On a timeout it returns quietly, so the caller
        // must still assert the condition.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(10);
        }
    }
}
