/*
 * On a touch press or release while a load is pending and the scroll offset is at least zero,
 * hides the panel and shows related apps.
 */
package com.jaldeto.download;

import android.view.MotionEvent;
import android.view.View;

final class PanelTouchListener 
 implements View.OnTouchListener {
  
  final AppDetailPanel host;
  
  PanelTouchListener(AppDetailPanel panel) {
    host = panel;
  }
  
  @Override
  public final boolean onTouch(View v, MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_DOWN) {
      if(host.loadPending) {
        if(host.scrollView.getScrollY() >= 0) {
          host.hidePanel();
          host.showRelatedApps(AppDetailPanel.appContext);
        }
      }
    }
  
    // Returning false leaves the event unconsumed, so the touched view still handles it as usual.
    return false;
  }
}
