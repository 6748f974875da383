/*
 * Toggles DetailDialog's description between showing every line and showing four. It flips
 * expanded and swaps the label text and icon to match. DetailDialog.bindViews must have run first.
 */
package com.jaldeto.download;

import android.content.Context;
import android.view.View;

final class ExpandListener implements View.OnClickListener {
    final Context context;

    ExpandListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        if (!DetailDialog.expanded) {
            DetailDialog.descriptionView.setMaxLines(Integer.MAX_VALUE);
            // Flipping after the early branch keeps expanded in step with the line limit just set.
            DetailDialog.expanded = !DetailDialog.expanded;
            DetailDialog.expandLabel.setText(StringTable.getInstance(context).getString(25));
            DetailDialog.expandIcon.setImageDrawable(AppUtils.loadDrawableById(context, 2));
            return;
        }
        DetailDialog.expanded = !DetailDialog.expanded;
        DetailDialog.expandLabel.setText(StringTable.getInstance(context).getString(26));
        DetailDialog.descriptionView.setMaxLines(4);
        DetailDialog.expandIcon.setImageDrawable(AppUtils.loadDrawableById(context, 1));
    }
}
