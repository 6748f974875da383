/*
 * Starts the game's MainActivity with the bg0 sound registered and an empty chapter list. It
 * checks that the SDK the game starts stores the app id placeholder and, with no server to reach,
 * ends with no items, no chapters and no overlay while the game keeps running. The test waits for
 * at least five DownloadManager2 log lines, then idles the main looper so that results posted
 * there are handled before the checks.
 */
package com.jaldeto.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.gh.idiom.MainActivity;
import com.gh.idiom4.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MainActivitykTest {

    @Test
    public void theGameStartsTheSdkWhoseRequestsFailWithoutShowingAnything() throws Exception {
        final Context context = RuntimeEnvironment.getApplication();
        // Only bg0 is registered, because MediaPlayer.create gives null under Robolectric for
        // media it was not told about.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + context.getPackageName() + "/" + R.raw.bg0),
                new ShadowMediaPlayer.MediaInfo(500, 0));
        ChapterManager.getInstance(context).chapterList.clear();
        MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        SettingsDatabase db = SettingsDatabase.getInstance(context);
        // Starting the game stores the placeholder app id under MainActivityk.KEY_APP_ID.
        assertEquals("YOUR_AD_APP_ID", db.queryValue(MainActivityk.KEY_APP_ID, null));
        // The items are asked for once and tried three times more, the chapters once: all fail.
        SdkTestSupport.await(() -> ShadowLog.getLogsForTag("DownloadManager2").size() >= 5);
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowLog.getLogsForTag("DownloadManager2").size() >= 5);
        assertTrue(ItemSyncManager.getInstance(context).items.isEmpty());
        assertEquals(0, ChapterManager.getInstance(context).chapterList.getCount());
        // overlayView is static, so null shows that no floating panel was attached during the
        // start.
        assertNull(AppFloatPanel.overlayView);
        assertTrue(!game.isFinishing());
    }
}
