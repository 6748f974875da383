package com.jaldeto.download;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Builds the app grid dialog. All state is static, so one grid at a time; the adapter and click
 * listeners read these fields directly.
 */
public final class AppGridPanel {
    static String[] labels = new String[4];
    
    static String[] packageNames = new String[4];
    
    static ArrayList<AppInfo> apps;
    
    // Device screen dimensions
    private static int screenWidth = 0;
    private static int screenHeight = 0;
    
    static int cellSize;
    
    // Grid layout dimensions
    private static int columnCount = 3;
    private static int rowCount = 3;
    
    static Context appContext;
    
    static String[] iconPaths = new String[4];

    /**
     * Entry point: builds and returns the app grid dialog view.
     */
    protected static View buildView(final Context context) {
        // Kept so click handlers can reach a context after this method returns.
        appContext = context;
        
        // Detect screen dimensions
        final DisplayMetrics metrics = new DisplayMetrics();
        final WindowManager windowManager = (WindowManager) context.getSystemService(StringTable.getInstance(context).getString(192));
        windowManager.getDefaultDisplay().getMetrics(metrics);
        float density = metrics.density;
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        cellSize = AppGridDialog.getUnitSize(context);
        // A width of 320 or less is multiplied by density, e.g. 320 at density 1.5 becomes 480.
        if (screenWidth <= 320) {
            screenWidth = (int) Math.ceil(density * screenWidth);
            screenHeight = (int) Math.ceil(density * screenHeight);
        }
        
        // The cell edge is the shorter screen side divided by 7.4, e.g. 720 px gives 97 px.
        if (screenWidth > screenHeight) {
            cellSize = (int) (screenHeight / 7.4f);
        } else {
            cellSize = (int) (screenWidth / 7.4f);
        }

        // Load the list of apps
        apps = loadApps(context);
        // Callers must handle a null view; the toast is the only feedback.
        if (apps == null) {
            Toast.makeText(context, StringTable.getInstance(context).getString(194), Toast.LENGTH_SHORT).show();
            return null;
        }
        
        // Four fixed cells come before the loaded apps
        int totalItems = apps.size() + 4;
        
        if (totalItems == 0) {
            return null;
        }

        // Determine grid columns based on item count
        if (totalItems <= 9) {
            columnCount = 4;
        } else if (totalItems > 9) {
            columnCount = 4;
        }

        // Calculate row count
        if (totalItems % columnCount == 0) {
            rowCount = totalItems / columnCount;
        } else {
            rowCount = (totalItems / columnCount) + 1;
        }

        // Create the dialog with calculated grid dimensions
        final AppGridDialog dialog = new AppGridDialog(context, rowCount, cellSize);
        // This id must match the one AppGridDialog assigns to its GridView.
        final GridView gridView = (GridView) dialog.findViewById(141972497);
        gridView.setNumColumns(columnCount);

        // Set up the grid adapter
        final AppGridAdapter2 adapter = new AppGridAdapter2(context);
        gridView.setAdapter(adapter);

        // With no loaded apps the grid shows the fixed cells alone and nothing is reported.
        if (apps.isEmpty()) {
            return dialog;
        }
        // Reports the first loaded app in the background.
        final String action = StringTable.getInstance(context).getString(47);
        final AppInfo firstApp = apps.get(0);
        new ActionReportThread(context, firstApp, action).start();

        return dialog;
    }

    /**
     * Loads the fixed cell data and the app list from the settings database,
     * trimming the list to its last eight entries.
     *
     * @return ArrayList of AppInfo objects
     */
    private static ArrayList<AppInfo> loadApps(final Context context) {
        // The four fixed-cell arrays are replaced here, and the adapter indexes them by positions
        // 0 to 3.
        final SettingsDatabase db = SettingsDatabase.getInstance(context);
        labels = db.loadCellLabels();
        packageNames = db.loadCellPackages();
        iconPaths = db.loadCellIconPaths();
        ArrayList<AppInfo> result = db.queryList(StringTable.getInstance(context).getString(195), DeviceInfo.getInstance(context).configText44);
        int count = result.size();
        for (int i = 0; i < count - 8; i++) {
            result.remove(0);
        }
        return result;
    }
}
