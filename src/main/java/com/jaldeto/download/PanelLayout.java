/*
 * Builds a full-screen app detail panel entirely in its constructor, as a white RelativeLayout
 * holding two children. One is a vertical root with a 46dp title bar over a ScrollView. The other
 * is a 49dp bottom bar pinned to the parent's bottom. The scroll content stacks these rows in
 * order: a summary row (icon, three texts, a small button and stars), a full-width strip, a
 * description header and text, two screenshots, an info row, a divider and a blank spacer. All
 * text comes from StringTable by index, backgrounds come from AppUtils.loadDrawableById, and many
 * views get fixed ids so they can be found with findViewById once built. Sizes are converted from
 * dp to pixels by the display density, and the screenshot boxes follow the display width read at
 * the start.
 */
package com.jaldeto.download;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Keeps no state except the two screen dimensions, and does all of its work in the constructor, so
 * each instance builds its whole view tree once when created.
 */
public final class PanelLayout extends RelativeLayout {

    /**
     * Pixel size of the default display as read from its metrics, after the small-screen scaling
     * step in the constructor.
     */
    private int screenWidth, screenHeight;

    public PanelLayout(Context context) {
        super(context);

        // The "#" prefix lets Color.parseColor read the string table entry as a hex colour, so the
        // entry must hold hex digits alone. If it doesn't, each later parseColor call throws
        // IllegalArgumentException and construction fails.
        String textColorString = "#" + StringTable.getInstance(context).getString(173);
        DisplayMetrics metrics = new DisplayMetrics();
        // Reads metrics from the default display of the window service, not from the resources
        // used for the dp conversions below, though both supply the density.
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getMetrics(metrics);
        float logicalDensity = metrics.density;
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        // Small reported sizes are scaled up by the density
        if (screenWidth <= 320) {
            // Example: a reported width of 320 at density 1.5 gives ceil(480.0) = 480, and a
            // height of 480 becomes 720. Math.ceil rounds a fractional product up. Only the width
            // decides, but the height is scaled whenever the width is.
            screenWidth = (int) Math.ceil(screenWidth * logicalDensity);
            screenHeight = (int) Math.ceil(screenHeight * logicalDensity);
        }
        // Full width and wrap height, with no rule, so the root sits at the top of this panel. The
        // bottom bar added last to the same parent is aligned to the bottom and so draws over the
        // lower edge of this root.
        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setBackgroundColor(Color.WHITE);
        LinearLayout mRootLayout = new LinearLayout(context);
        // The orientation is set after adding, which works because it is read only at measure
        // time.
        addView(mRootLayout, relativeLayoutParams);
        mRootLayout.setOrientation(LinearLayout.VERTICAL);

        // Title bar
        LinearLayout linearLayout1 = new LinearLayout(context);
        // The title bar is 46dp tall. Adding 0.5 before the int cast rounds to the nearest pixel
        // instead of truncating: at density 1.5, 46 * 1.5 + 0.5 = 69.5 becomes 69 px, and at 1.33
        // it is 61.18 + 0.5 = 61.68, giving 61. The same pattern is used for every dp size below.
        LinearLayout.LayoutParams linearLayout1Params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) ((46.0F * (context.getResources().getDisplayMetrics()).density) + 0.5F));
        linearLayout1.setGravity(Gravity.CENTER);
        linearLayout1.setBackgroundDrawable(AppUtils.loadDrawableById(context, 42));

        TextView linearLayout1TextView = new TextView(context);
        // Caps the title at 200dp so a long single line stays inside the centred bar rather than
        // widening it.
        linearLayout1TextView.setMaxWidth((int) ((200.0F * (context.getResources().getDisplayMetrics()).density) + 0.5F));
        linearLayout1TextView.setTextSize(20.0F);
        linearLayout1TextView.setSingleLine(true);
        linearLayout1TextView.setTextColor(Color.BLACK);
        linearLayout1TextView.setText(StringTable.getInstance(context).getString(31));
        // Fixed id, so the title can be found with findViewById.
        linearLayout1TextView.setId(0x12345683);
        linearLayout1TextView.setGravity(Gravity.CENTER);
        linearLayout1.addView(linearLayout1TextView);
        mRootLayout.addView(linearLayout1, linearLayout1Params);

        // App summary: icon, name, size, rating and download button
        RelativeLayout relativeLayout1 = new RelativeLayout(context);
        int relativeLayout1PaddingDip = 10;
        // The 10dp padding in pixels (20 px at density 2). It is reused below for the description
        // header, the description text and the info row, so one value sets their side margins.
        int relativeLayout1PaddingPx = (int) (((context.getResources().getDisplayMetrics()).density * relativeLayout1PaddingDip) + 0.5F);
        relativeLayout1.setPadding(relativeLayout1PaddingPx, relativeLayout1PaddingPx, relativeLayout1PaddingPx, relativeLayout1PaddingPx);
        RelativeLayout.LayoutParams relativeLayout1Params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        int relativeLayout1MarginDip = 5;
        // The default top margin is 0, so += leaves exactly the 5dp value.
        relativeLayout1Params.topMargin += (int) (((context.getResources().getDisplayMetrics()).density * relativeLayout1MarginDip) + 0.5F);

        int relativeLayout2WidthDip = 66;
        int relativeLayout2HeightDip = 66;
        int relativeLayout2WidthDPPx = (int) (((context.getResources().getDisplayMetrics()).density * relativeLayout2WidthDip) + 0.5F);
        int relativeLayout2HeightDPPx = (int) (((context.getResources().getDisplayMetrics()).density * relativeLayout2HeightDip) + 0.5F);

        // Inside this class the bare LayoutParams name resolves to RelativeLayout.LayoutParams,
        // which is why rules can be added to it. This gives a 66dp square box pinned left and
        // centred vertically.
        LayoutParams relativeLayout2Params = new LayoutParams(relativeLayout2WidthDPPx, relativeLayout2HeightDPPx);
        relativeLayout2Params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        relativeLayout2Params.addRule(RelativeLayout.CENTER_VERTICAL);

        AsyncImageView appImageView = new AsyncImageView(context);
        // This id is the anchor of the RIGHT_OF rule on the text column below. If the two values
        // differ, the rule finds no anchor and the column falls back to the left edge.
        appImageView.setId(0x01234561);
        appImageView.setScaleType(ImageView.ScaleType.FIT_XY);

        relativeLayout1.addView(appImageView, relativeLayout2Params);

        LinearLayout linearLayout2 = new LinearLayout(context);
        linearLayout2.setOrientation(LinearLayout.VERTICAL);

        TextView appNamerTextView = new TextView(context);
        // Each of the three texts is capped at 140dp so the middle column stays narrow. Only the
        // name may wrap to two lines, ending in an ellipsis.
        appNamerTextView.setMaxWidth((int) (((context.getResources().getDisplayMetrics()).density * 140F) + 0.5F));
        appNamerTextView.setTextSize(14.0F);
        appNamerTextView.setMaxLines(2);
        appNamerTextView.setEllipsize(TextUtils.TruncateAt.END);
        appNamerTextView.setText(StringTable.getInstance(context).getString(32));
        appNamerTextView.setId(0x12345671);

        TextView appSizeTextView = new TextView(context);
        appSizeTextView.setMaxWidth((int) (((context.getResources().getDisplayMetrics()).density * 140F) + 0.5F));
        appSizeTextView.setTextSize(14.0F);
        appSizeTextView.setText(StringTable.getInstance(context).getString(33));
        appSizeTextView.setId(0x12345672);

        TextView appRatingTextView = new TextView(context);
        appRatingTextView.setMaxWidth((int) (((context.getResources().getDisplayMetrics()).density * 140F) + 0.5F));
        appRatingTextView.setTextSize(14.0F);
        appRatingTextView.setText(StringTable.getInstance(context).getString(22));
        appRatingTextView.setId(0x12345673);

        linearLayout2.addView(appNamerTextView);
        linearLayout2.addView(appSizeTextView);
        linearLayout2.addView(appRatingTextView);

        RelativeLayout.LayoutParams linearLayout2lParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Places the text column right of the icon. It has no LEFT_OF rule, so only the 140dp caps
        // keep it from reaching the right-hand column.
        linearLayout2lParams.addRule(RelativeLayout.RIGHT_OF, 0x01234561);
        linearLayout2lParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // Unlike most sizes here, this margin is 10 raw pixels, not dp, so it looks smaller on
        // denser screens.
        linearLayout2lParams.leftMargin = 10;
        relativeLayout1.addView(linearLayout2, linearLayout2lParams);

        LinearLayout linearLayout3 = new LinearLayout(context);
        linearLayout3.setOrientation(LinearLayout.VERTICAL);
        // The small button is 73 x 23 dp, for example 146 x 46 px at density 2, with a 10 px
        // bottom margin before the stars.
        LinearLayout.LayoutParams btnDowanloadLayoutParams = new LinearLayout.LayoutParams((int) ((73.0F * (context.getResources().getDisplayMetrics()).density) + 0.5F), (int) (((context.getResources().getDisplayMetrics()).density * 23F) + 0.5F));
        btnDowanloadLayoutParams.setMargins(0, 0, 0, 10);
        Button downloadButton = new Button(context);
        downloadButton.setId(0x12345670);
        downloadButton.setTextColor(Color.WHITE);
        downloadButton.setTextSize(11F);
        downloadButton.setPadding(1, 1, 1, 1);
        // The params are attached to the view itself, so the later addView without params keeps
        // this size.
        downloadButton.setLayoutParams(btnDowanloadLayoutParams);
        downloadButton.setText(StringTable.getInstance(context).getString(34));
        downloadButton.setBackgroundDrawable(AppUtils.loadDrawableById(context, 10));

        Drawable ratingDrawable = AppUtils.loadDrawableById(context, 31);
        StarRatingView mStarRatingView = new StarRatingView(context, ratingDrawable);
        // addStars is called on the star view before it joins the column.
        mStarRatingView.addStars();
        LinearLayout.LayoutParams freelyLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        TextView freelyTextView = new TextView(context);
        freelyTextView.setId(0x12345689);
        freelyTextView.setLayoutParams(freelyLayoutParams);
        freelyTextView.setTextSize(12.0F);
        freelyTextView.setTextColor(Color.BLACK);
        freelyTextView.setText(StringTable.getInstance(context).getString(35));
        freelyTextView.setSingleLine(true);
        // The top padding of 15 is raw pixels and separates this line from the stars above.
        freelyTextView.setPadding(0, 15, 0, 0);
        linearLayout3.addView(downloadButton);
        linearLayout3.addView(mStarRatingView);
        linearLayout3.addView(freelyTextView);
        linearLayout3.setPadding(5, 2, 5, 2);

        RelativeLayout.LayoutParams relativeLayout3Params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Pins the button, stars and text column to the right edge, centred vertically in the
        // summary row.
        relativeLayout3Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        relativeLayout3Params.addRule(RelativeLayout.CENTER_VERTICAL);
        relativeLayout1.addView(linearLayout3, relativeLayout3Params);

        // Despite its name, this is a TextView: a full-width strip 20dp tall under the summary
        // row, whose text is cut with an ellipsis if too long.
        TextView mDownloadButton = new TextView(context);
        mDownloadButton.setSingleLine(true);
        mDownloadButton.setTextSize(14F);
        mDownloadButton.setGravity(Gravity.CENTER);
        mDownloadButton.setTextColor(Color.WHITE);
        mDownloadButton.setText(StringTable.getInstance(context).getString(36));
        mDownloadButton.setEllipsize(TextUtils.TruncateAt.END);
        mDownloadButton.setId(0x12345674);
        mDownloadButton.setBackgroundDrawable(AppUtils.loadDrawableById(context, 0));

        LinearLayout.LayoutParams mDownloadButtonLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (((context.getResources().getDisplayMetrics()).density * 20F) + 0.5F));
        mDownloadButton.setLayoutParams(mDownloadButtonLayoutParams);

        LinearLayout mainLinearLayout = new LinearLayout(context);
        mainLinearLayout.setOrientation(LinearLayout.VERTICAL);
        mainLinearLayout.addView(relativeLayout1);
        // The same params object is set on the view and passed again here; both carry the same
        // full width and 20dp height.
        mainLinearLayout.addView(mDownloadButton, mDownloadButtonLayoutParams);

        ScrollView mScrollView = new ScrollView(context);
        // Fixed id for the scroll container. It receives the main column as its single child
        // further down, since a ScrollView takes at most one direct child.
        mScrollView.setId(0x12345682);

        // Two screenshots side by side
        LinearLayout screenshotLayout = new LinearLayout(context);
        Drawable screenshotBackground = AppUtils.loadDrawableById(context, 23);
        int screenshotPaddingPx = (int) (((context.getResources().getDisplayMetrics()).density * 4F) + 0.5F);
        screenshotLayout.setBackgroundDrawable(screenshotBackground);
        LinearLayout.LayoutParams screenshotLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // When the width is below 480 px the screenshot row gets a fixed height of 266dp; at 480
        // and above it wraps its content. Example: a 320 px width scaled to 480 above takes the
        // wrap branch.
        if (screenWidth < 480) {
            screenshotLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (((context.getResources().getDisplayMetrics()).density * 266F) + 0.5F));
        }
        screenshotLayoutParams.gravity = Gravity.CENTER;
        screenshotLayout.setLayoutParams(screenshotLayoutParams);
        screenshotLayout.setOrientation(LinearLayout.HORIZONTAL);
        screenshotLayout.setPadding(0, screenshotPaddingPx, 0, screenshotPaddingPx);
        screenshotLayout.setGravity(Gravity.CENTER);
        // Each image box is half the width left after three paddings, and 1.6 times half the width
        // tall. Example: width 480 at density 1.5 gives padding 6, box width (480 - 18) / 2 = 231
        // and height 240 * 1.6 = 384. The integer division happens before the multiply, so 481
        // also gives 240 and then 384.
        LinearLayout.LayoutParams leftScreenshotParams = new LinearLayout.LayoutParams((screenWidth - screenshotPaddingPx * 3) / 2, (int) (screenWidth / 2 * 1.6));
        LinearLayout.LayoutParams rightScreenshotParams = new LinearLayout.LayoutParams((screenWidth - screenshotPaddingPx * 3) / 2, (int) (screenWidth / 2 * 1.6));
        leftScreenshotParams.gravity = Gravity.CENTER;
        rightScreenshotParams.gravity = Gravity.CENTER;
        RelativeLayout leftScreenshotLayout = new RelativeLayout(context);
        RelativeLayout rightScreenshotLayout = new RelativeLayout(context);
        AsyncImageView leftScreenshotView = new AsyncImageView(context);
        AsyncImageView rightScreenshotView = new AsyncImageView(context);
        // Fixed ids for the two screenshot views, so each can be found with findViewById.
        leftScreenshotView.setId(0x12345676);
        rightScreenshotView.setId(0x12345677);
        // The 3dp inner padding on the facing sides of the two images makes a 6dp gap between the
        // pictures.
        leftScreenshotView.setPadding(0, 0, (int) (((context.getResources().getDisplayMetrics()).density * 3F) + 0.5F), 0);
        leftScreenshotView.setLayoutParams(leftScreenshotParams);
        rightScreenshotView.setPadding((int) (((context.getResources().getDisplayMetrics()).density * 3F) + 0.5F), 0, 0, 0);
        rightScreenshotView.setLayoutParams(rightScreenshotParams);
        // FIT_XY stretches each picture to its whole box, so pictures whose shape differs from the
        // 1 : 1.6 box are distorted.
        leftScreenshotView.setScaleType(ImageView.ScaleType.FIT_XY);
        rightScreenshotView.setScaleType(ImageView.ScaleType.FIT_XY);
        leftScreenshotLayout.addView(leftScreenshotView);
        RelativeLayout.LayoutParams leftBadgeParams = new RelativeLayout.LayoutParams((int) (((context.getResources().getDisplayMetrics()).density * 23F) + 0.5F), (int) (((context.getResources().getDisplayMetrics()).density * 23F) + 0.5F));
        leftBadgeParams.addRule(RelativeLayout.ALIGN_RIGHT, leftScreenshotView.getId());
        leftBadgeParams.rightMargin = (int) (((context.getResources().getDisplayMetrics()).density * 8F) + 0.5F);
        leftBadgeParams.addRule(RelativeLayout.ALIGN_TOP, leftScreenshotView.getId());
        leftBadgeParams.topMargin = (int) (((context.getResources().getDisplayMetrics()).density * 4F) + 0.5F);
        rightScreenshotLayout.addView(rightScreenshotView);
        RelativeLayout.LayoutParams rightBadgeParams = new RelativeLayout.LayoutParams((int) (((context.getResources().getDisplayMetrics()).density * 23F) + 0.5F), (int) (((context.getResources().getDisplayMetrics()).density * 23F) + 0.5F));
        rightBadgeParams.addRule(RelativeLayout.ALIGN_RIGHT, rightScreenshotView.getId());
        rightBadgeParams.rightMargin = (int) (((context.getResources().getDisplayMetrics()).density * 4F) + 0.5F);
        rightBadgeParams.addRule(RelativeLayout.ALIGN_TOP, rightScreenshotView.getId());
        rightBadgeParams.topMargin = (int) (((context.getResources().getDisplayMetrics()).density * 4F) + 0.5F);
        // Each image sits in its own RelativeLayout wrapper, and the two wrappers are placed left
        // to right in the centred row.
        screenshotLayout.addView(leftScreenshotLayout);
        screenshotLayout.addView(rightScreenshotLayout);

        // Description header with title and expand toggle
        RelativeLayout descriptionHeaderLayout = new RelativeLayout(context);
        // The bottom padding is 0 so the description text follows the header directly; that text
        // adds its own 10dp padding on top.
        descriptionHeaderLayout.setPadding(relativeLayout1PaddingPx, relativeLayout1PaddingPx, relativeLayout1PaddingPx, 0);
        RelativeLayout.LayoutParams descriptionTitleParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        descriptionTitleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        RelativeLayout.LayoutParams expandLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        expandLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        TextView descriptionTitleTextView = new TextView(context);
        descriptionTitleTextView.setTextSize(20F);
        descriptionTitleTextView.setTextColor(Color.BLACK);
        descriptionTitleTextView.setText(StringTable.getInstance(context).getString(37));
        TextView expandTextView = new TextView(context);
        expandTextView.setId(0x12345687);
        expandTextView.setTextSize(14F);
        // The toggle label and the description, info and right-hand texts all share the colour
        // parsed from the string table.
        expandTextView.setTextColor(Color.parseColor(textColorString));
        expandTextView.setText(StringTable.getInstance(context).getString(26));
        // The arrow is fixed at 14 x 7 dp and sits right of the toggle label, centred within the
        // toggle layout.
        RelativeLayout.LayoutParams expandArrowParams = new RelativeLayout.LayoutParams((int) (((context.getResources().getDisplayMetrics()).density * 14F) + 0.5F), (int) (((context.getResources().getDisplayMetrics()).density * 7F) + 0.5F));
        ImageView expandArrowView = new ImageView(context);
        expandArrowView.setId(0x12345684);
        Drawable expandArrowDrawable = AppUtils.loadDrawableById(context, 1);
        expandArrowView.setLayoutParams(expandArrowParams);
        expandArrowView.setImageDrawable(expandArrowDrawable);
        LinearLayout expandLayout = new LinearLayout(context);
        expandLayout.setGravity(Gravity.CENTER);
        expandLayout.setId(0x12345685);
        expandLayout.setOrientation(LinearLayout.HORIZONTAL);
        expandLayout.addView(expandTextView);
        expandLayout.addView(expandArrowView);
        descriptionHeaderLayout.addView(descriptionTitleTextView, descriptionTitleParams);
        descriptionHeaderLayout.addView(expandLayout, expandLayoutParams);
        TextView descriptionTextView = new TextView(context);
        descriptionTextView.setPadding(relativeLayout1PaddingPx, relativeLayout1PaddingPx, relativeLayout1PaddingPx, relativeLayout1PaddingPx);
        descriptionTextView.setTextSize(14F);
        // Shows at most four lines; longer text is clipped unless this limit is changed.
        descriptionTextView.setMaxLines(4);
        descriptionTextView.setTextColor(Color.parseColor(textColorString));
        descriptionTextView.setText(StringTable.getInstance(context).getString(38));
        descriptionTextView.setId(0x12345675);
        // The order of these calls sets the on-screen order: header, description, then the
        // screenshots, even though the screenshots were built earlier.
        mainLinearLayout.addView(descriptionHeaderLayout);
        mainLinearLayout.addView(descriptionTextView);
        mainLinearLayout.addView(screenshotLayout);

        // Info row below the screenshots
        RelativeLayout infoLayout = new RelativeLayout(context);
        // The side padding uses the shared 10dp value, but the 10 px vertical padding is in raw
        // pixels.
        infoLayout.setPadding(relativeLayout1PaddingPx, 10, relativeLayout1PaddingPx, 10);
        RelativeLayout.LayoutParams infoLeftParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        infoLeftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        RelativeLayout.LayoutParams infoRightParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        infoRightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        TextView infoTextView = new TextView(context);
        infoTextView.setTextSize(12F);
        infoTextView.setTextColor(Color.BLACK);
        infoTextView.setTextColor(Color.parseColor(textColorString));
        infoTextView.setText(StringTable.getInstance(context).getString(39));
        infoTextView.setPadding(10, 0, 0, 0);
        ImageView infoImageView = new ImageView(context);
        Drawable infoImageDrawable = AppUtils.loadDrawableById(context, 36);
        // The image in the left info group is 48 x 13 dp. Its params are passed to addView, so the
        // drawable is set as the background stretched to that box.
        LinearLayout.LayoutParams infoImageParams = new LinearLayout.LayoutParams((int) (((context.getResources().getDisplayMetrics()).density * 48F) + 0.5F), (int) (((context.getResources().getDisplayMetrics()).density * 13F) + 0.5F));
        infoImageView.setBackgroundDrawable(infoImageDrawable);
        TextView infoRightTextView = new TextView(context);
        infoRightTextView.setId(0x12345686);
        infoRightTextView.setTextSize(12F);
        infoRightTextView.setTextColor(Color.BLACK);
        infoRightTextView.setText(StringTable.getInstance(context).getString(40));
        infoRightTextView.setTextColor(Color.parseColor(textColorString));
        LinearLayout infoLeftLayout = new LinearLayout(context);
        infoLeftLayout.setOrientation(LinearLayout.HORIZONTAL);
        infoLeftLayout.setGravity(Gravity.CENTER);
        infoLeftLayout.addView(infoImageView, infoImageParams);
        infoLeftLayout.addView(infoTextView);
        infoLayout.addView(infoLeftLayout, infoLeftParams);
        infoLayout.addView(infoRightTextView, infoRightParams);
        mainLinearLayout.addView(infoLayout);

        LinearLayout dividerLayout = new LinearLayout(context);
        // A 5dp strip whose look comes entirely from its background drawable.
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (((context.getResources().getDisplayMetrics()).density * 5F) + 0.5F));
        dividerLayout.setBackgroundDrawable(AppUtils.loadDrawableById(context, 37));
        dividerLayout.setLayoutParams(dividerParams);
        mainLinearLayout.addView(dividerLayout);

        LinearLayout.LayoutParams spacerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (((context.getResources().getDisplayMetrics()).density * 49F) + 0.5F));
        LinearLayout spacerLayout = new LinearLayout(context);
        spacerLayout.setBackgroundColor(Color.WHITE);
        LinearLayout extraLayout = new LinearLayout(context);
        extraLayout.setOrientation(LinearLayout.VERTICAL);
        extraLayout.setGravity(Gravity.CENTER);
        extraLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        extraLayout.setPadding(0, 0, 0, 10);
        extraLayout.setId(0x12345678);
        // This blank strip at the end of the scroll content, as tall as the 49dp bottom bar,
        // gives the last rows room to scroll up from under it.
        mainLinearLayout.addView(spacerLayout, spacerParams);
        // The main column becomes the ScrollView's only child. Adding a second child would make
        // ScrollView throw.
        mScrollView.addView(mainLinearLayout);
        // Added without params, so the vertical root gives the ScrollView match-parent width and
        // wrap-content height by default.
        mRootLayout.addView(mScrollView);

        // Bottom bar with the download button
        LinearLayout postLinearLayout = new LinearLayout(context);
        postLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Raw 7 px side padding, with the button centred in the bar.
        postLinearLayout.setPadding(7, 0, 7, 0);
        postLinearLayout.setGravity(Gravity.CENTER);
        postLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        postLinearLayout.setBackgroundDrawable(AppUtils.loadDrawableById(context, 3));

        // The bottom button is 143 x 36 dp. At density 1.5 that is 214.5 + 0.5, giving 215 px, by
        // 54 + 0.5, giving 54 px.
        LinearLayout.LayoutParams finishButtonParams = new LinearLayout.LayoutParams((int) ((143.0F * (context.getResources().getDisplayMetrics()).density) + 0.5F), (int) (((context.getResources().getDisplayMetrics()).density * 36F) + 0.5F));
        Button finishButton = new Button(context);
        finishButton.setId(0x12345680);
        // Uses the same string index, 34, as the small button in the summary row.
        finishButton.setText(StringTable.getInstance(context).getString(34));
        finishButton.setPadding(1, 1, 1, 1);
        finishButton.setTextColor(Color.WHITE);
        finishButton.setGravity(Gravity.CENTER);
        finishButton.setBackgroundDrawable(AppUtils.loadDrawableById(context, 5));
        // A 10dp left margin, which shifts the centred button slightly right.
        finishButtonParams.leftMargin = (int) (((context.getResources().getDisplayMetrics()).density * 10F) + 0.5F);
        finishButton.setLayoutParams(finishButtonParams);
        postLinearLayout.addView(finishButton);

        RelativeLayout.LayoutParams postLinearLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (((context.getResources().getDisplayMetrics()).density * 49F) + 0.5F));
        // The bar is pinned to the bottom and added after the root column, so it is drawn over the
        // bottom of the scroll area. The blank spacer at the end of the scroll content is what
        // keeps the last rows reachable.
        postLinearLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(postLinearLayout, postLinearLayoutParams);

    }

}
