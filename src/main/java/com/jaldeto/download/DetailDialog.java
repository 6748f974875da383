/*
 * Keeps, in static fields, references to the views of one PromoDialogLayout and fills them from an
 * AppInfo. bindViews must run before bindApp, since bindApp writes through these fields without
 * null checks. Each bindViews call replaces the dialog and every reference. The expand row is
 * handled by ExpandListener, which reads and writes expanded along with the description, label and
 * icon fields here. The install and detail buttons both end in AppUtils.launchOrInstallApp.
 */
package com.jaldeto.download;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public final class DetailDialog {
    private static AsyncImageView iconView;
    protected static PromoDialogLayout dialog;
    protected static ScrollView scrollView;
    private static TextView titleView;
    private static TextView summaryView;
    private static TextView updateView;
    static TextView expandLabel;
    private static TextView versionView;
    private static TextView sizeView;
    private static TextView authorView;
    static TextView descriptionView;
    private static AsyncImageView screenshotView1;
    private static AsyncImageView screenshotView2;
    private static Button installButton;
    private static Button detailButton;
    private static LinearLayout expandRow;
    private static LinearLayout footerRow;
    private static TextView ratingView;
    /**
     * Shown in a screenshot slot when no bitmap is available for it. It is reloaded on every
     * bindViews call.
     */
    private static Bitmap placeholderBitmap;
    /**
     * Whether the description shows all its lines. ExpandListener flips it, and bindViews does not
     * reset it, so the state carries over to a newly built dialog.
     */
    static boolean expanded = false;
    protected static boolean loaded = false;

    protected static void bindViews(Context context) {
        placeholderBitmap = AppUtils.loadBitmapById(context, 38);
        // Each call builds a new dialog and replaces every view reference. The ids below must
        // match those PromoDialogLayout assigns.
        dialog = new PromoDialogLayout(context);
        titleView = (TextView) dialog.findViewById(305419907);
        summaryView = (TextView) dialog.findViewById(305419910);
        iconView = (AsyncImageView) dialog.findViewById(19088737);
        expandIcon = (ImageView) dialog.findViewById(305419908);
        updateView = (TextView) dialog.findViewById(305419889);
        expandLabel = (TextView) dialog.findViewById(305419911);
        versionView = (TextView) dialog.findViewById(305419890);
        sizeView = (TextView) dialog.findViewById(305419891);
        installButton = (Button) dialog.findViewById(305419888);
        authorView = (TextView) dialog.findViewById(305419892);
        screenshotView1 = (AsyncImageView) dialog.findViewById(305419894);
        screenshotView2 = (AsyncImageView) dialog.findViewById(305419895);
        descriptionView = (TextView) dialog.findViewById(305419893);
        expandRow = (LinearLayout) dialog.findViewById(305419909);
        footerRow = (LinearLayout) dialog.findViewById(305419896);
        detailButton = (Button) dialog.findViewById(305419904);
        scrollView = (ScrollView) dialog.findViewById(305419906);
        ratingView = (TextView) dialog.findViewById(305419913);
    }

    protected static void bindApp(Context context, AppInfo app) {
        // A null app leaves every view as it was and attaches no listeners.
        if (app != null) {
            titleView.setText(app.name);
            summaryView.setText(app.summary);
            // Version, size and update date are each prefixed with a label from the string table.
            // The rating is followed by one.
            versionView.setText(StringTable.getInstance(context).getString(21) + app.version);
            sizeView.setText(StringTable.getInstance(context).getString(22) + app.size);
            authorView.setText(app.creator);
            // The description is parsed as HTML, so its markup is rendered rather than shown as
            // text.
            descriptionView.setText(Html.fromHtml(app.description));
            updateView.setText(StringTable.getInstance(context).getString(23) + app.updateDate);
            ratingView.setText(app.rating + StringTable.getInstance(context).getString(24));
            // Both buttons carry the same label from the app entry.
            installButton.setText(app.label);
            detailButton.setText(app.label);
            // Each image request passes its target view. Below, the icon falls back to the system
            // default icon and each screenshot falls back to placeholderBitmap.
            Bitmap iconBitmap = AppUtils.loadBitmapOrFetch(context, app.iconUrl, iconView);
            Bitmap shot1 = AppUtils.loadBitmapOrFetch(context, app.screenshotUrl1, screenshotView1);
            Bitmap shot2 = AppUtils.loadBitmapOrFetch(context, app.screenshotUrl2, screenshotView2);
            if (iconBitmap != null) {
                iconView.setImageBitmap(iconBitmap);
            } else {
                iconView.setImageResource(android.R.drawable.sym_def_app_icon);
            }
            if (shot1 != null) {
                screenshotView1.setImageBitmap(shot1);
            } else {
                screenshotView1.setImageBitmap(placeholderBitmap);
            }
            if (shot2 != null) {
                screenshotView2.setImageBitmap(shot2);
            } else {
                screenshotView2.setImageBitmap(placeholderBitmap);
            }
            installButton.setOnClickListener(new InstallListener(context, app));
            detailButton.setOnClickListener(new DetailListener(context, app));
            // A view holds one click listener, so binding another app replaces the listeners set
            // for the previous one.
            expandRow.setOnClickListener(new ExpandListener(context));
        }
    }

    /**
     * Image beside the expand label. ExpandListener swaps it between two drawables.
     */
    static ImageView expandIcon;
}
