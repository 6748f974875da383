/*
 * Tests AppUtils against a local HTTP server that serves one small PNG for any path under /img and
 * answers 404 to everything else. The image tests check that loadBitmapOrFetch returns null for an
 * uncached URL and fetches it on another thread into the storage folder, under a name taken from
 * the URL's hash. The image is then shown in the view and later returned from the cache, while a
 * failed fetch reports exit code 2 and leaves no file. The other tests check that an installed app
 * is launched while a missing one gets its download address opened, and check the shortcut
 * broadcasts built by AppUtils and AppDetailPanel.
 */
package com.jaldeto.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
    private Application context;
    private HttpServer server;
    private String base;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // A 4x4 bitmap compressed to PNG is the body every /img request gets; it is made once per
        // test, before the server starts.
        Bitmap image = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, png);
        final byte[] body = png.toByteArray();
        // Port 0 lets the system choose a free port, and base is built from the port actually
        // bound.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().startsWith("/img");
            // A length of -1 sends headers with no body, which the 404 answer needs; a 200 answer
            // declares the exact PNG length before writing it.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
            if (found) {
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
            exchange.close();
        });
        server.start();
        base = "http://localhost:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        // A delay of 0 stops the server at once, so each test binds its own server.
        server.stop(0);
    }

    @Test
    public void anUncachedImageIsFetchedIntoTheStorageFolderAndShownThenComesFromTheCache() throws Exception {
        // System.nanoTime makes the URL new each run, so no file left by an earlier run answers
        // from the cache.
        String url = base + "/img/" + System.nanoTime() + ".png";
        final AsyncImageView view = new AsyncImageView(context);
        assertNull(AppUtils.loadBitmapOrFetch(context, url, view));
        // The cache file is named by the hex form of the URL's String.hashCode.
        final File cached = new File(DeviceInfo.getInstance(context).storageDir, Integer.toHexString(url.hashCode()));
        // The fetch runs off the main thread. After the file appears, the short sleep and idling
        // the main looper give any task posted to the main thread time to run before the drawable
        // is checked.
        SdkTestSupport.await(() -> cached.exists());
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertNotNull(view.getDrawable());
        // A null view is passed the second time, and a bitmap must now come straight from the
        // cached file.
        assertNotNull(AppUtils.loadBitmapOrFetch(context, url, null));
    }

    @Test
    public void aFailedFetchTellsTheListenerAndCachesNothing() throws Exception {
        String url = base + "/missing/" + System.nanoTime();
        final List<Integer> codes = new ArrayList<Integer>();
        // The same call takes a DownloadListener in place of a view, and the fetch outcome arrives
        // through onResult.
        AppUtils.loadBitmapOrFetch(context, url, new DownloadListener() {
            @Override
            public void onStatusChanged(String taskKey, int progress, Object data) {
            }

            @Override
            public void onResult(String taskKey, String responseBody, int exitCode) {
                // The exit code is collected here and read only after await sees the list filled.
                codes.add(exitCode);
            }
        });
        SdkTestSupport.await(() -> !codes.isEmpty());
        // The server's 404 arrives as exit code 2.
        assertEquals(Integer.valueOf(2), codes.get(0));
        assertFalse(new File(DeviceInfo.getInstance(context).storageDir, Integer.toHexString(url.hashCode())).exists());
    }

    @Test
    public void anInstalledAppIsLaunchedAndAnotherOnesDownloadAddressOpened() throws Exception {
        SdkTestSupport.install(context, "com.example.installed");
        AppUtils.launchOrInstallApp(context, SdkTestSupport.app("i1", "com.example.installed"));
        // An installed package is started through its own launch intent, so the started component
        // belongs to that package.
        assertEquals("com.example.installed", shadowOf(context).getNextStartedActivity().getComponent().getPackageName());
        AppUtils.launchOrInstallApp(context, SdkTestSupport.app("i2", "com.example.absent"));
        Intent opened = shadowOf(context).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // A package that is not installed opens a view intent whose address ends with the app's
        // id, here i2.
        assertEquals("http://localhost/download/i2", opened.getDataString());
    }

    @Test
    public void shortcutsCarryTheMainActivityaIntentWithItsExtras() throws Exception {
        StringTable table = StringTable.getInstance(context);
        DeviceInfo info = DeviceInfo.getInstance(context);
        AppInfo app = SdkTestSupport.app("s1", "com.example.shortcut");
        // The shortcut is an INSTALL_SHORTCUT broadcast named after the app. Its intent targets
        // MainActivitya and carries the given text, the state and the app's url, under keys taken
        // from StringTable and DeviceInfo.
        AppUtils.createShortcut(context, app, info.configText46, DeviceInfo.stateZero);
        Intent shortcut = lastBroadcast();
        assertEquals("app s1", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Intent target = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(MainActivitya.class.getName(), target.getComponent().getClassName());
        assertEquals(info.configText46, target.getStringExtra(table.getString(19)));
        assertEquals(DeviceInfo.stateZero, target.getIntExtra(info.configText161, -9));
        assertEquals(app.url, target.getStringExtra(table.getString(20)));

        // The panel's shortcut carries different extras: info.launchExtra, the app's launchData
        // and the encoded appList, which decodeAppList turns back into the app with id s1.
        AppDetailPanel panel = AppDetailPanel.getInstance(context);
        panel.appList = new ArrayList<AppInfo>();
        panel.appList.add(app);
        app.launchData = "data";
        panel.createShortcut(context, app, null);
        target = lastBroadcast().getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(MainActivitya.class.getName(), target.getComponent().getClassName());
        assertEquals(info.launchExtra, target.getStringExtra(table.getString(19)));
        assertEquals("data", target.getStringExtra(table.getString(75)));
        assertEquals("s1", AppUtils.decodeAppList(target.getStringExtra(table.getString(170))).get(0).id);
    }

    private Intent lastBroadcast() {
        List<Intent> sent = shadowOf(context).getBroadcastIntents();
        // Only the latest broadcast is checked, and it must carry the launcher's install-shortcut
        // action.
        Intent last = sent.get(sent.size() - 1);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", last.getAction());
        return last;
    }
}
