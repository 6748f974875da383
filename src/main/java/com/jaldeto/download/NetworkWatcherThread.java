package com.jaldeto.download;

import android.content.Context;

final class NetworkWatcherThread extends Thread
{
  public boolean running = true;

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
        boolean isFloatAppOnTop = AppUtils.isOwnAppOnTop(context);
        if (AppFloatPanel.overlayView.getVisibility() == 8 && !isFloatAppOnTop)
        {
          AppFloatPanel.visibilityHandler.sendEmptyMessage(0);
        }
        else if (AppFloatPanel.overlayView.getVisibility() == 0 && isFloatAppOnTop)
        {
          AppFloatPanel.visibilityHandler.sendEmptyMessage(8);
        }
        sleep(500L);

      } catch (Exception e) {
         e.printStackTrace();
      }
    }
  }

  Context context;
}
