/*
 * Supplies the app grid with four fixed cells, backed by AppGridPanel's static cell arrays,
 * followed by one cell per entry of AppGridPanel.apps. getView builds a vertical icon-and-label
 * layout the first time, keeps its two children in an ItemViewHolder stored as the view's tag, and
 * rebinds recycled views in place. Each bind attaches an ItemClickListener holding this adapter
 * and the position. The listener reads launchPackages and currentApp, which binding writes.
 * AppGridPanel's static fields must be loaded before the grid asks this adapter for anything.
 */
package com.jaldeto.download;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Adapter that populates the AppGridDialog's GridView.
 * The first four cells show installed apps from the fixed cell data;
 * the remaining cells show the entries of AppGridPanel.apps.
 */
final class AppGridAdapter2 extends BaseAdapter {
    private final String placeholderKey = "0";
    /**
     * Last app entry bound or clicked. Both getView and ItemClickListener overwrite it, so it does
     * not keep a stable selection.
     */
    AppInfo currentApp = null;
    Context context;
    /**
     * Package name per fixed cell, indexed by position 0 to 3. An entry stays null until that cell
     * is bound while its package is installed.
     */
    String[] launchPackages = null;

    public AppGridAdapter2(Context context) {
        this.context = context;
        this.launchPackages = new String[4];
    }

    @Override
    public final int getCount() {
        // The loaded apps plus the four fixed cells, so 5 apps give 9 cells. apps must already be
        // non-null.
        return AppGridPanel.apps.size() + 4;
    }

    @Override
    public final Object getItem(int position) {
        // The position itself stands in for the item. Nothing is looked up.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        View itemView;
        ItemViewHolder viewHolder;
        // A cell is built only when no recycled view is offered. Otherwise the cached holder is
        // reused, so every branch below sets both icon and label to keep stale content from
        // showing.
        if (convertView == null) {
            // Square icon of cellSize, centered.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AppGridPanel.cellSize,
                    AppGridPanel.cellSize);
            params.gravity = Gravity.CENTER;
            LinearLayout linearLayout = new LinearLayout(this.context);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            AsyncImageView imageView = new AsyncImageView(this.context);
            // This id is looked up again just below to fill the holder. The two values must match.
            imageView.setId(842290804);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(params);
            // The label is 30 px wider than the icon and half its height plus 10 px tall. For
            // example, cellSize 100 gives a 130 by 60 px label.
            LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(AppGridPanel.cellSize + 30,
                    (AppGridPanel.cellSize / 2) + 10);
            labelParams.gravity = Gravity.CENTER;
            labelParams.topMargin = 3;
            MarqueeTextView txtView = new MarqueeTextView(this.context);
            txtView.setId(842290800);
            txtView.setSingleLine(true);
            txtView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            txtView.setTextSize(12.0f);
            txtView.setTextColor(Color.parseColor("#FFFFFF"));
            txtView.setMarqueeRepeatLimit(-1);
            txtView.setFocusable(true);
            txtView.setGravity(Gravity.CENTER_HORIZONTAL);
            txtView.setLayoutParams(labelParams);
            linearLayout.addView(imageView);
            linearLayout.addView(txtView);
            linearLayout.addStatesFromChildren();
            itemView = linearLayout;
            viewHolder = new ItemViewHolder();
            viewHolder.icon = (AsyncImageView) itemView.findViewById(842290804);
            viewHolder.label = (MarqueeTextView) itemView.findViewById(842290800);
            itemView.setTag(viewHolder);
        } else {
            itemView = convertView;
            viewHolder = (ItemViewHolder) convertView.getTag();
        }
        if (position < 4) {
            // Fixed cells show their app only while its package is installed, else the cell is
            // cleared. launchPackages is filled only here, so a click works only after a bind.
            if (AppUtils.isPackageInstalled(this.context, AppGridPanel.packageNames[position])) {
                Bitmap iconBitmap = AppUtils.loadLocalBitmap(this.context, AppGridPanel.iconPaths[position],
                        AppGridPanel.packageNames[position]);
                // Falls back to the system default app icon when no local bitmap can be loaded.
                if (iconBitmap == null) {
                    viewHolder.icon.setImageResource(android.R.drawable.sym_def_app_icon);
                } else {
                    viewHolder.icon.setImageBitmap(iconBitmap);
                }
                viewHolder.label.setText(AppGridPanel.labels[position]);
                this.launchPackages[position] = AppGridPanel.packageNames[position];
            } else {
                viewHolder.icon.setImageDrawable(null);
                viewHolder.label.setText("");
                this.launchPackages[position] = null;
            }
        } else {
            // Positions from 4 on index the loaded apps, so position 6 shows apps[2].
            this.currentApp = AppGridPanel.apps.get(position - 4);
            String iconUrl = this.currentApp.iconUrl;
            // The target view is passed together with the URL. When no bitmap comes back, the
            // default icon is shown.
            Bitmap appIcon = AppUtils.loadBitmapOrFetch(this.context, iconUrl, viewHolder.icon);
            if (appIcon == null) {
                viewHolder.icon.setImageResource(android.R.drawable.sym_def_app_icon);
            } else {
                viewHolder.icon.setImageBitmap(appIcon);
            }
            viewHolder.label.setText(this.currentApp.name);
        }
        // A new listener is attached on every bind, so a recycled view's click always uses the
        // position it was bound to last.
        itemView.setOnClickListener(new ItemClickListener(this, position));
        return itemView;
    }
}
