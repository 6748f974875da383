/*
 * Builds the app-grid panel entirely in code. A transparent full-size backdrop sits behind a
 * centred vertical container that holds a title bar and a padded box with a GridView. The panel
 * width comes from the screen's shorter side. The grid box height comes from the row count and
 * cell size passed in, so the caller must work out the rows before constructing the dialog.
 * Afterwards the caller finds the GridView by its id to set the column count and adapter. A first
 * Back key-down is also routed to onKeyDown.
 */
package com.jaldeto.download;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Custom dialog container for the app grid.
 * Displays a grid of app icons inside a dialog with a title bar.
 */
public final class AppGridDialog extends RelativeLayout {
    /**
     * Static, so each new dialog overwrites it with its own context.
     */
    private static Context context;

    /**
     * Calculate the base unit size for grid cells.
     *
     * @param ctx context
     * @return pixel size for one unit
     */
    public static int getUnitSize(Context ctx) {
        // Converts 50 dp to pixels, rounding through the +0.5 and the int cast. At density 1.5,
        // 75.0 + 0.5 becomes 75.
        return (int) ((50.0f * ctx.getResources().getDisplayMetrics().density) + 0.5f);
    }
    /**
     * Pixel width of the centred container, set once in the constructor.
     */
    private int panelWidth;
    // Device screen dimensions
    private int screenHeight;
    private int screenWidth;

    public AppGridDialog(Context ctx, int rowNum, int cellSize) {
        super(ctx);
        context = ctx;
        
        // Configure dialog appearance
        final DisplayMetrics metrics = new DisplayMetrics();
        final WindowManager windowManager = (WindowManager) ctx.getSystemService(StringTable.getInstance(context).getString(192));
        windowManager.getDefaultDisplay().getMetrics(metrics);
        float density = metrics.density;
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        // At 320 px wide or less, both sides are scaled by density and rounded up. For example,
        // 320×480 at density 1.5 becomes 480×720, which then feeds the 92% width.
        if (screenWidth <= 320) {
            screenWidth = (int) Math.ceil(density * screenWidth);
            screenHeight = (int) Math.ceil(density * screenHeight);
        }
        
        // Dialog panel width: 92% of the screen's shorter dimension
        int panelPx = screenWidth > screenHeight ? (int) (0.92 * screenHeight) : (int) (0.92 * screenWidth);
        this.panelWidth = panelPx;

        // Transparent backdrop
        setGravity(Gravity.CENTER);
        LinearLayout backdrop = new LinearLayout(ctx);
        backdrop.setId(141972486);
        backdrop.setBackgroundColor(Color.TRANSPARENT);
        // The backdrop fills the whole dialog behind the container.
        addView(backdrop, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Outer container: centered
        LayoutParams containerParams = new LayoutParams(panelWidth, LayoutParams.WRAP_CONTENT);
        // Keeps the fixed-width container centred both ways in the dialog.
        containerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        
        // Main dialog container
        LinearLayout container = new LinearLayout(ctx);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setId(141972487);
        container.setBackgroundColor(Color.TRANSPARENT);
        containerParams.topMargin = 5;
        addView(container, containerParams);

        // --- Title bar ---
        RelativeLayout titleBar = new RelativeLayout(ctx);
        // The title bar background is a bitmap loaded by numeric id.
        titleBar.setBackgroundDrawable(new BitmapDrawable(AppUtils.loadBitmapById(context, 28)));
        LayoutParams titleTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleTextParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        // Square, right-aligned params; not attached to any view
        int closeSize = (int) ((35.0f * ctx.getResources().getDisplayMetrics().density) + 0.5f);
        LayoutParams closeParams = new LayoutParams(closeSize, closeSize);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // Rounded 4 dp right margin, computed the same way as the 35 dp size above.
        closeParams.rightMargin = (int) ((4.0f * ctx.getResources().getDisplayMetrics().density) + 0.5f);

        // Title text
        TextView titleText = new TextView(ctx);
        titleText.setId(141972495);
        titleText.setSingleLine(true);
        titleText.setTextSize(17.0f);
        titleText.setTextColor(Color.parseColor("#FFFFFF"));
        titleText.setText(StringTable.getInstance(context).getString(16));
        titleText.setEllipsize(TextUtils.TruncateAt.END);

        titleBar.addView(titleText, titleTextParams);

        // The title bar is a fixed 43 dp tall and spans the container's width.
        int titleHeight = (int) ((43.0f * ctx.getResources().getDisplayMetrics().density) + 0.5f);
        container.addView(titleBar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, titleHeight));

        // --- Grid container ---
        int gridContentHeight = (cellSize / 2 + cellSize + 10) * rowNum;
        // Each row needs the icon's cellSize plus the label's cellSize/2 + 10, matching the sizes
        // the adapter uses. With cellSize 100 and 3 rows this gives (50 + 100 + 10) × 3 = 480 px,
        // plus 15 px, for 495 px.
        LinearLayout.LayoutParams gridContainerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, gridContentHeight + 15);
        LinearLayout gridContainer = new LinearLayout(ctx);
        gridContainer.setPadding(3, 1, 3, 1);
        gridContainer.setBackgroundDrawable(new BitmapDrawable(AppUtils.loadBitmapById(context, 18)));
        container.addView(gridContainer, gridContainerParams);

        // --- Actual GridView ---
        LinearLayout.LayoutParams gridParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        GridView gridView = new GridView(ctx);
        // AppGridPanel looks up the grid by this exact id. Changing it breaks that lookup.
        gridView.setId(141972497);
        gridView.setNumColumns(3); // replaced by AppGridPanel
        // Columns stretch to fill the panel width.
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        gridView.setGravity(Gravity.CENTER);
        gridView.setLayoutParams(gridParams);
        LinearLayout.LayoutParams gridItemParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        gridContainerParams.gravity = Gravity.CENTER;
        // Leaves 10 px between the top of the grid box and the first row.
        gridItemParams.topMargin = 10;
        gridContainer.addView(gridView, gridItemParams);
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Only the first Back key-down (no repeat) reaches onKeyDown. The event
        // is still passed to super afterwards.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            onKeyDown(event.getKeyCode(), event);
        }
        // Every event still reaches the normal dispatch, whose result decides whether it counts as
        // handled.
        return super.dispatchKeyEvent(event);
    }
}
