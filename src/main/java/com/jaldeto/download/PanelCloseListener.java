/*
 * Closes in this order: dismisses the image popup if one exists, hides the panel, resets host
 * state, finishes the activity and then notifies that it closed.
 */
package com.jaldeto.download;

import android.view.View;

final class PanelCloseListener
  implements View.OnClickListener {
  
  final AppDetailPanel host;
  
  PanelCloseListener(AppDetailPanel panel) {
    host = panel;
  }
  
  @Override
  public final void onClick(View view) {
    if (host.imagePopup != null) {
      host.imagePopup.dismiss();
    }
    host.panelView.setVisibility(View.GONE);
    host.resetState();
    host.activity.finish();
    host.notifyClosed();
  }
}
