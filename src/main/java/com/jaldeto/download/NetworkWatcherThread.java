/*
 * Polls AppUtils.isOwnAppOnTop every 500 ms and asks PanelVisibilityHandler to hide
 * AppFloatPanel's overlay while it reports true and show it again while it reports false. The loop
 * runs until running is cleared or the thread is interrupted.
 */
package com.jaldeto.download;

import android.content.Context;
import android.view.View;

final class NetworkWatcherThread extends Thread
{
  /**
   * volatile, so the false written by AppFloatPanel.dismiss() on another thread is seen here.
   */
  public volatile boolean running = true;

  public NetworkWatcherThread(Context context)
  {
    this.context = context;
  }

  public final void run()
  {
    while (true)
    {
      if (!this.running)
        return;
      try
      {
        // Sleeping first keeps a failing check from spinning; an interrupt ends the watcher.
        sleep(500L);
        boolean isFloatAppOnTop = AppUtils.isOwnAppOnTop(context);
        // A message is sent only when the visibility must change, with the View constant carried
        // in msg.what.
        if (AppFloatPanel.overlayView.getVisibility() == View.GONE && !isFloatAppOnTop)
        {
          AppFloatPanel.visibilityHandler.sendEmptyMessage(View.VISIBLE);
        }
        else if (AppFloatPanel.overlayView.getVisibility() == View.VISIBLE && isFloatAppOnTop)
        {
          AppFloatPanel.visibilityHandler.sendEmptyMessage(View.GONE);
        }

      } catch (InterruptedException e) {
        return;
      } catch (Exception e) {
         e.printStackTrace();
      }
    }
  }

  Context context;
}
