/*
 * Handles a tap on the scrolling text in AppFloatPanel's header row by acting on entry 0 of
 * AppFloatPanel.appList. With no available network it only shows a toast. A type "0" entry closes
 * the overlay, opens MainActivitya with its url, reports the action and creates a shortcut. A
 * Wi-Fi-only entry on Wi-Fi is launched or installed, and anything else is shown in the shared
 * detail panel. The steps match AppGridItemClickListener, except that the entry is always the
 * first one rather than a tapped cell.
 */
package com.jaldeto.download;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Html;
import android.view.View;

final class LaunchFirstAltClickListener
  implements View.OnClickListener
{
  LaunchFirstAltClickListener(Context context)
  {
    this.context = context;
  }

  public final void onClick(View v)
  {
    // Always entry 0; the header is built only when the list has at least one entry.
    AppInfo item = AppFloatPanel.appList.get(0);
    ConnectivityManager connManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo activeNetwork = connManager.getActiveNetworkInfo();
    // Becomes 1 only if an active network exists and is available.
    int networkAvailable = 0;
    if (activeNetwork != null)
    {
      boolean available = activeNetwork.isAvailable();
      networkAvailable = 0;
      if (available)
        networkAvailable = 1;
    }
    if (networkAvailable == 0)
    {
      AppUtils.showToast(context);
      return;
    }
    // The overlay is left first, then the activity starts in a new task, as a context that is not
    // an activity requires.
    if (item.type.equals("0"))
    {
    	AppFloatPanel.dismiss();
    	FloatWindow.show(context);
        Intent intent = new Intent();
        intent.setClass(context, MainActivitya.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(StringTable.getInstance(context).getString(19),DeviceInfo.getInstance(AppFloatPanel.appContext).configText46);
        intent.putExtra(StringTable.getInstance(context).getString(20), item.url);
        context.startActivity(intent);	
        String tmp = StringTable.getInstance(context).getString(89);
        new ActionReportThread(context, item, tmp).start();
        AppUtils.createShortcut(context, item,DeviceInfo.getInstance(AppFloatPanel.appContext).configText46,DeviceInfo.stateZero);
    	return;
    }
    // Only Wi-Fi-only entries reach launch or install here, and only while the active network is
    // Wi-Fi.
    if (item.wifiOnly)
    {
      ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkInfo activeNet = cm.getActiveNetworkInfo();
      int netType = -1;
      if (activeNet != null)
        netType = activeNet.getType();
      if (netType == ConnectivityManager.TYPE_WIFI)
      {
        AppUtils.launchOrInstallApp(context, item);
        return;
      }
    }
    // Detached first, so the addView at the end does not fail on a view that already has a parent.
    AppFloatPanel.detailContainer.removeView(AppFloatPanel.panelView);
    AppFloatPanel.detailScroll.fullScroll(View.FOCUS_UP);
    if (item != null)
    {
      AppFloatPanel.titleText.setText(item.name);
      AppFloatPanel.subtitleText.setText(item.summary);
      AppFloatPanel.priceText.setText(StringTable.getInstance(context).getString(21) + item.price);
      AppFloatPanel.sizeText.setText(StringTable.getInstance(context).getString(22) + item.size);
      AppFloatPanel.developerText.setText(item.creator);
      // Parsed as HTML.
      AppFloatPanel.descriptionText.setText(Html.fromHtml(item.description));
      AppFloatPanel.ratingText.setText(StringTable.getInstance(context).getString(23) + item.rating);
      AppFloatPanel.downloadsText.setText(item.downloads + StringTable.getInstance(context).getString(24));
      AppFloatPanel.firstButton.setText(item.label);
      AppFloatPanel.secondButton.setText(item.label);

      // Loaded images fall back to the default app icon or to placeholderBitmap when null.
      Bitmap iconBmp = AppUtils.loadBitmapOrFetch(context, item.iconUrl, AppFloatPanel.appIconView);
      Bitmap ss1Bmp = AppUtils.loadBitmapOrFetch(context, item.screenshotUrl1, AppFloatPanel.screenshotView1);
      Bitmap ss2Bmp = AppUtils.loadBitmapOrFetch(context, item.screenshotUrl2, AppFloatPanel.screenshotView2);
      if (iconBmp != null)
        AppFloatPanel.appIconView.setImageBitmap(iconBmp);
      else
        AppFloatPanel.appIconView.setImageResource(android.R.drawable.sym_def_app_icon);
      if (ss1Bmp != null)
        AppFloatPanel.screenshotView1.setImageBitmap(ss1Bmp);
      else
        AppFloatPanel.screenshotView1.setImageBitmap(AppFloatPanel.placeholderBitmap);
      if (ss2Bmp != null)
        AppFloatPanel.screenshotView2.setImageBitmap(ss2Bmp);
      else
        AppFloatPanel.screenshotView2.setImageBitmap(AppFloatPanel.placeholderBitmap);
      // Rebinding makes both buttons and the description row act on this entry.
      AppFloatPanel.firstButton.setOnClickListener(new FirstButtonClickListener(context, item));
      AppFloatPanel.secondButton.setOnClickListener(new SecondButtonClickListener(context, item));
      AppFloatPanel.descriptionRow.setOnClickListener(new ToggleDescriptionClickListener(context));
    }
    AppFloatPanel.panelShowing = true;
    AppFloatPanel.panelView.setVisibility(View.VISIBLE);
    AppFloatPanel.detailContainer.addView(AppFloatPanel.panelView);
  }

  final Context context;
}
