/*
 * Builds, entirely in code, a centered dialog-like view tree and reacts to back presses and
 * configuration changes. The constructor computes a width of 80% of the screen's shorter side and
 * stores it with that side in static fields. It then stacks four rows in a vertical column: a
 * header with a title and a clickable icon, a bar with nine-patch backgrounds, a white panel
 * holding a three-column GridView sized from rows and cellHeight, and a footer strip. It also
 * stores the context statically, and ConfigResetTask and PopupClickListener read it, so a
 * constructor call must come first.
 */
package com.jaldeto.download;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

@SuppressLint({ "ViewConstructor", "NewApi" }) 
final class AppGridLayout extends RelativeLayout {
    // Static and overwritten by every constructor call, so the newest instance's context is what
    // ConfigResetTask and PopupClickListener read.
    static Context appContext;
    // Recomputed on each construction: shortSide is the smaller screen dimension and dialogWidth
    // is 80% of it, shared by all instances.
    protected static int dialogWidth, shortSide;
    private int screenWidth;
    private int screenHeight;

    @SuppressLint("NewApi") @SuppressWarnings("deprecation") public AppGridLayout(Context context, int rows, int cellHeight) {
        super(context);
        appContext = context;

        DisplayMetrics metrics = new DisplayMetrics();
        // The service name comes from StringTable; the result is cast to WindowManager to read the
        // default display's metrics.
        WindowManager windowManager = (WindowManager) context
                .getSystemService(StringTable.getInstance(context)
                        .getString(192));
        @SuppressWarnings("deprecation")
        Display displayInfo = windowManager.getDefaultDisplay();
        displayInfo.getMetrics(metrics);
        final float density = metrics.density;
        this.screenWidth = metrics.widthPixels;
        this.screenHeight = metrics.heightPixels;


        // Widths of 320 or less are multiplied by density and rounded up, e.g. 320x480 at density
        // 1.5 becomes 480x720.
        if (screenWidth <= 320) {
            this.screenWidth = (int) Math.ceil(screenWidth * density);
            this.screenHeight = (int) Math.ceil(screenHeight * density);
        }

        // 짧은 변의 80%를 대화상자 너비로 사용
        int widthRef = (int) (0.8 * screenWidth);
        shortSide = screenWidth;
        // In landscape the height is the shorter side, e.g. 1920x1080 gives shortSide 1080 and
        // widthRef (int)(0.8*1080) = 864.
        if (this.screenWidth > this.screenHeight) {
            widthRef = (int) (0.8 * screenHeight);
            shortSide = screenHeight;

        }

        dialogWidth = widthRef;

        final int widthMatchParent = LinearLayout.LayoutParams.MATCH_PARENT;
        final int heightMatchParent = LinearLayout.LayoutParams.MATCH_PARENT;
        final int widthWrapContent = LinearLayout.LayoutParams.WRAP_CONTENT;



        this.setGravity(Gravity.CENTER); // 설정 바 최상위 RelativeLayout가 가운데 위치 ->
        // 화면크기가 달라져도 유지

        LinearLayout layout = new LinearLayout(context); // 최상위 LinearLayout

        layout.setId(141972486); // 최상위 LinearLayout Id
        layout.setBackgroundColor(Color.TRANSPARENT); // 최상위 LinearLayout
        // 투명하게(밑에 레이아웃이 보이도록)

        LayoutParams lp = new LayoutParams(widthMatchParent,
                heightMatchParent);
        // Transparent full-size layer added first, so later children draw above it.
        addView(layout, lp);

        // The inner column is exactly dialogWidth wide, wraps its height, and is centered in
        // relativeLayout.
        LayoutParams layoutParams = new LayoutParams(dialogWidth,
                widthWrapContent);
        layoutParams.addRule(CENTER_IN_PARENT);

        final LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        linearLayout.setId(141972487);
        linearLayout.setBackgroundColor(Color.TRANSPARENT);
        layoutParams.topMargin = 5;
        RelativeLayout relativeLayout = new RelativeLayout(appContext);
        relativeLayout.addView(linearLayout, layoutParams);

        // Added with default params after the transparent layer, so the dialog column draws on top
        // of it.
        addView(relativeLayout);

        RelativeLayout relativeLayout2 = new RelativeLayout(context);

        // The header background is a nine-patch built from the bitmap's own chunk, so it stretches
        // to the header row's size.
        Bitmap c = AppUtils.loadBitmapById(appContext, 14);

        byte[] chunk = c.getNinePatchChunk();
        NinePatchDrawable np = new NinePatchDrawable(c, chunk, new Rect(),
                null);

        relativeLayout2.setBackgroundDrawable(np);


        final int filterBND = RelativeLayout.LayoutParams.WRAP_CONTENT;
        final int filterIC = RelativeLayout.LayoutParams.WRAP_CONTENT;


        RelativeLayout.LayoutParams filterIV = new RelativeLayout.LayoutParams(
                filterBND, filterIC);

        filterIV.addRule(RelativeLayout.ALIGN_LEFT);

        // Usual dp-to-pixel rounding: 15 dp at density 2 is (int)(30.5) = 30 px.
        filterIV.leftMargin = (int) (15.0f *
                appContext.getResources().getDisplayMetrics().density + 0.5f);

        final float density3 = context.getResources().getDisplayMetrics().density;

        // The config icon is a fixed 19x19 dp square placed 80 dp from the left, to the right of
        // the title.
        final int filterIV3 = (int) (19.0f * density3 + 0.5f);
        final int filterIV4 = (int) (19.0f * density3 + 0.5f);

        RelativeLayout.LayoutParams filterIV3Params = new RelativeLayout.LayoutParams(
                filterIV3, filterIV4);

        filterIV3Params.addRule(RelativeLayout.ALIGN_LEFT);

        filterIV3Params.leftMargin = (int) (80.0f *
                appContext.getResources().getDisplayMetrics().density + 0.5f);
        filterIV3Params.topMargin = (int) (4.0f *
                appContext.getResources().getDisplayMetrics().density + 0.5f);

        final TextView filterTextView = new TextView(context);
        filterTextView.setId(141972495);

        filterTextView.setSingleLine(true);

        filterTextView.setTextSize(15);
        filterTextView.setTextColor(Color.parseColor("#FFFFFF"));
        filterTextView.setText(StringTable
                .getInstance(appContext).getString(59));
        // Single line with end ellipsis keeps a long title from growing the fixed-height header.
        filterTextView.setEllipsize(TextUtils.TruncateAt.END);

        final ImageView filterConfigImageView = new ImageView(context);
        filterConfigImageView.setId(141972496);

        Bitmap configBitmap = AppUtils.loadBitmapById(
                appContext, 40);

        Drawable configDrawable = new BitmapDrawable(configBitmap);
        filterConfigImageView.setImageDrawable(configDrawable);

        filterConfigImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // Tapping the icon runs PopupClickListener, which dismisses the panel and resets the saved
        // page.
        filterConfigImageView.setOnClickListener(new PopupClickListener(this));

        RelativeLayout adViewBottom = new RelativeLayout(appContext);

        adViewBottom.setGravity(Gravity.CENTER);
        final int filterLPB = LayoutParams.WRAP_CONTENT;
        final int filterLPH = LayoutParams.WRAP_CONTENT;
        adViewBottom.setLayoutParams(new LayoutParams(filterLPB, filterLPH));
        adViewBottom.setPadding(5, 5, 5, 5);

        adViewBottom.setId(141972500);

        LayoutParams filterNC = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        filterIV.addRule(RelativeLayout.ALIGN_LEFT);

        // Set before filterIV is used at the addView below, so the title gets a 4 dp top margin.
        filterIV.topMargin = (int) (4.0f *
                appContext.getResources().getDisplayMetrics().density + 0.5f);

        filterNC.topMargin = (int) (5.0f *
                appContext.getResources().getDisplayMetrics().density + 0.5f);
        filterNC.leftMargin = (int) (6.0f *
                appContext.getResources().getDisplayMetrics().density + 0.5f);

        relativeLayout2.addView(filterTextView, filterIV);
        relativeLayout2.addView(filterConfigImageView, filterIV3Params);

        final float density4 = context.getResources().getDisplayMetrics().density;

        // The header row has a fixed 108x22 dp size, e.g. 216x44 px at density 2.
        final int filterHLH = (int) (108.0f * density4 + 0.5f);
        final int filterHLL = (int) (22.0f * density4 + 0.5f);
        LinearLayout.LayoutParams filterHLPa = new LinearLayout.LayoutParams(
                filterHLH, filterHLL);

        filterHLPa.leftMargin = 3;

        linearLayout.addView(relativeLayout2, filterHLPa);

        final float density5 = context.getResources().getDisplayMetrics().density;

        // Shared 40 dp height for the bar row and for the image inside it.
        final int linearLayoutLPHeight = (int) (40.0f * density5 + 0.5f);

        RelativeLayout relativeLayout3 = new RelativeLayout(context);
        c = AppUtils.loadBitmapById(appContext, 15);
        chunk = c.getNinePatchChunk();
        np = new NinePatchDrawable(c, chunk, new Rect(), null);

        relativeLayout3.setBackgroundDrawable(np);

        final ImageView imageView = new ImageView(context);
        c = AppUtils.loadBitmapById(appContext, 20);
        chunk = c.getNinePatchChunk();
        np = new NinePatchDrawable(c, chunk, new Rect(), null);
        imageView.setBackgroundDrawable(np);

        // The image fills the bar's width and sits 4 dp inside each edge.
        RelativeLayout.LayoutParams rLayoutParams = new RelativeLayout.LayoutParams(
                widthMatchParent, linearLayoutLPHeight);
        rLayoutParams.topMargin = (int) (4.0f *
                appContext.getResources().getDisplayMetrics().density + 0.5f);
        rLayoutParams.leftMargin = (int) (4.0f *
                appContext.getResources().getDisplayMetrics().density + 0.5f);
        rLayoutParams.rightMargin = (int) (4.0f *
                appContext.getResources().getDisplayMetrics().density  + 0.5f);
        rLayoutParams.bottomMargin = (int) (4.0f *
                appContext.getResources().getDisplayMetrics().density + 0.5f);

        relativeLayout3.addView(imageView, rLayoutParams);

        // Added after imageView, so adViewBottom draws over it.
        relativeLayout3.addView(adViewBottom, filterNC);

        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                widthMatchParent, linearLayoutLPHeight);

        linearLayout.addView(relativeLayout3, linearLayoutParams);

        final int pageIndicatorWidth = widthMatchParent;

        // Each grid row reserves cellHeight plus half of it plus 10 px; the panel adds 15 px and
        // 10 dp. With cellHeight 100, rows 2 and density 2: refSize = 160, height = 320 + 15 + 20
        // = 355 px.
        final int bitmapRef = cellHeight / 2;
        final int refSize = cellHeight + bitmapRef + 10;

        final float d2r = context.getResources().getDisplayMetrics().density;
        final int pageIndicatorHeight = refSize * rows + 5 + 10 + (int) (.5f + 10.0f * d2r);

        LinearLayout.LayoutParams pageIndicatorLP = new LinearLayout.LayoutParams(
                pageIndicatorWidth, pageIndicatorHeight);

        pageIndicatorLP.gravity = Gravity.CENTER;

        final LinearLayout pageIndicatorLinearLayout = new LinearLayout(
                context);

        final int plH = (int) (.5f + 10.0f * context.getResources()
                .getDisplayMetrics().density);
        // Vertical padding of 10 dp matches the 10 dp term in pageIndicatorHeight.
        final int plR = (int) (.5f + 10.0f * context.getResources()
                .getDisplayMetrics().density);

        pageIndicatorLinearLayout.setPadding(3, plH, 3, plR);
        // This nine-patch goes to pageIndicatorView below; pageIndicatorLinearLayout itself gets
        // plain white.
        c = AppUtils.loadBitmapById(appContext, 19);
        chunk = c.getNinePatchChunk();
        np = new NinePatchDrawable(c, chunk, new Rect(), null);


        final int pageIndicatorViewWidth = LinearLayout.LayoutParams.MATCH_PARENT;

        final float density6 = context.getResources().getDisplayMetrics().density;
        final int pageIndicatorViewHeight = (int) (20.0f * density6 + 0.5f);


        LinearLayout pageIndicatorView = new LinearLayout(context);

        LinearLayout.LayoutParams pageIndicatorViewLP = new LinearLayout.LayoutParams(
                pageIndicatorViewWidth, pageIndicatorViewHeight);

        pageIndicatorViewLP.gravity = Gravity.CENTER;

        pageIndicatorView
                .setBackgroundDrawable(np);

        final int pageIndicatorLinearLayoutColor = Color.WHITE;

        pageIndicatorLinearLayout
                .setBackgroundColor(pageIndicatorLinearLayoutColor);

        // The order of addView calls sets the vertical order: header, bar, grid panel, footer
        // strip.
        linearLayout.addView(pageIndicatorLinearLayout, pageIndicatorLP);

        linearLayout.addView(pageIndicatorView, pageIndicatorViewLP);

        final int gvLW = LinearLayout.LayoutParams.WRAP_CONTENT;
        final int gvLH = LinearLayout.LayoutParams.WRAP_CONTENT;

        LinearLayout.LayoutParams gvLP = new LinearLayout.LayoutParams(
                gvLW, gvLH);
        GridView resultGridView = new GridView(context);
        resultGridView.setId(141972497); // 앱 그리드뷰 id
        // Three columns stretched to share the panel's width.
        resultGridView.setNumColumns(3);

        resultGridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        resultGridView.setGravity(Gravity.CENTER);

        resultGridView.setLayoutParams(gvLP);

        LinearLayout.LayoutParams gvLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        gvLayoutParams.gravity = Gravity.CENTER;
        gvLayoutParams.topMargin = 3;


        pageIndicatorLinearLayout.addView(resultGridView, gvLayoutParams);

        // Added last to relativeLayout with match-parent size, so it fills that layout and draws
        // above the dialog column.
        RelativeLayout mainLayout = new RelativeLayout(appContext);

        mainLayout.setGravity(Gravity.CENTER);

        final int mainLW = RelativeLayout.LayoutParams.MATCH_PARENT;
        final int mainLH = RelativeLayout.LayoutParams.MATCH_PARENT;
        LayoutParams mainLP = new LayoutParams(mainLW, mainLH);
        mainLayout.setLayoutParams(mainLP);
        mainLayout.setPadding(0, 0, 0, 0);

        mainLayout.setId(141972499);

        relativeLayout.addView(mainLayout);

        // Each construction sets retryCount to 2; PopupClickListener sets it back to 0.
        ItemSyncManager itemSyncManager = ItemSyncManager.getInstance(AppGridLayout.appContext);
        itemSyncManager.retryCount = 2;
    }


    // 50 dp in pixels, e.g. (int)(150.5) = 150 at density 3.
    public static int getIconSize(Context context) {
        return   (int) (50.0f * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    // 백버튼
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Only the first ACTION_DOWN of a back press (repeat count 0) is forwarded to onKeyDown;
        // every event still reaches super.dispatchKeyEvent.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (event.getRepeatCount() == 0) {
                    this.onKeyDown(event.getKeyCode(), event);
                }
            }
        }

        return super.dispatchKeyEvent(event);
    }


    // 디바이스의 화면 방향전환을 감지(화면의 확대/축소, 화면회전 등)
    @SuppressWarnings("unused")
    @Override
    protected final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The relayout flag is set before onScreenSizeChanged is called; both are static on
        // FloatWindow.
        FloatWindow.relayoutPending = true;
        FloatWindow.onScreenSizeChanged();
        return;
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A back press first hides a visible panelView; otherwise it dismisses the panel and
            // posts LoadTask so FloatWindow.show runs on a later main-loop turn.
            if (AppFloatPanel.panelView != null
                    && AppFloatPanel.panelView.getVisibility() == View.VISIBLE) {
                AppFloatPanel.panelView.setVisibility(View.GONE);
            } else {
                AppFloatPanel.dismiss();


                Handler h = new Handler(Looper.getMainLooper());
                h.post(new LoadTask(this, appContext));
            }
            // Both back branches return false, reporting the key as not consumed.
            ret = false;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

}
