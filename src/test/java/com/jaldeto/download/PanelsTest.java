/*
 * Both tests drive the code under test through static fields that they set first. AppGridAdapter2
 * builds cells from the arrays on AppGridPanel, and NetworkWatcherThread runs while
 * AppFloatPanel.overlayView is null. Robolectric's shadow package manager, filled by
 * SdkTestSupport, decides what counts as installed and launchable. The shadow application records
 * each activity a click starts, and getNextStartedActivity hands them back one at a time.
 */
package com.jaldeto.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The app grid's fixed cells and the float panel's watcher, which run without the hidden table. */
@RunWith(RobolectricTestRunner.class)
public class PanelsTest {
    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void aFixedCellShowsAndLaunchesItsAppOnlyWhileItIsInstalledAndLaunchable() throws Exception {
        AppGridPanel.apps = new ArrayList();
        AppGridPanel.labels = new String[] { "fixed", "", "", "" };
        AppGridPanel.packageNames = new String[] { "com.example.fixed", "", "", "" };
        // iconPaths stays all null, yet the cell is expected to show an icon while its package is
        // installed and none after the package is removed.
        AppGridPanel.iconPaths = new String[4];
        SdkTestSupport.install(context, "com.example.fixed");
        AppGridAdapter2 adapter = new AppGridAdapter2(context);
        GridView grid = new GridView(context);
        View cell = adapter.getView(0, null, grid);
        assertEquals("fixed", ((TextView) cell.findViewById(842290800)).getText().toString());
        assertNotNull(((ImageView) cell.findViewById(842290804)).getDrawable());
        cell.performClick();
        // getNextStartedActivity removes the intent it returns, so each null check below means no
        // new activity started since the last one.
        assertEquals("com.example.fixed", shadowOf(context).getNextStartedActivity().getComponent().getPackageName());

        shadowOf(context.getPackageManager()).deletePackage("com.example.fixed");
        // Passing the old cell back as convertView checks that a recycled view is cleared rather
        // than left showing the removed app.
        cell = adapter.getView(0, cell, grid);
        assertEquals("", ((TextView) cell.findViewById(842290800)).getText().toString());
        assertNull(((ImageView) cell.findViewById(842290804)).getDrawable());
        cell.performClick();
        assertNull(shadowOf(context).getNextStartedActivity());

        // Installed, but with no launch activity: the tap starts nothing.
        SdkTestSupport.installWithoutLauncher(context, "com.example.nolauncher");
        // The array is changed after the adapter is built, so this relies on getView reading
        // packageNames at the time of the call.
        AppGridPanel.packageNames[1] = "com.example.nolauncher";
        View second = adapter.getView(1, null, grid);
        assertNotNull(((ImageView) second.findViewById(842290804)).getDrawable());
        second.performClick();
        assertNull(shadowOf(context).getNextStartedActivity());
        // Even with the download and page URLs that SdkTestSupport.app fills in,
        // launchOrInstallApp starts no activity for this package.
        AppUtils.launchOrInstallApp(context, SdkTestSupport.app("n", "com.example.nolauncher"));
        assertNull(shadowOf(context).getNextStartedActivity());
    }

    @Test
    public void theWatcherEndsWhenInterruptedEvenWithNoOverlayYet() throws Exception {
        AppFloatPanel.overlayView = null;
        NetworkWatcherThread watcher = new NetworkWatcherThread(context);
        watcher.start();
        watcher.interrupt();
        watcher.join(3000);
        boolean ended = !watcher.isAlive();
        // running is cleared only after the result is taken, so clearing it cannot hide a thread
        // that ignored the interrupt.
        watcher.running = false;
        assertTrue("still polling", ended);
    }
}
