/*
 * Passes its stored entry to AppUtils.launchOrInstallApp on tap; the click listeners bind a new
 * one to the detail panel's second button for each entry shown.
 */
package com.jaldeto.download;

import android.content.Context;
import android.view.View;

final class SecondButtonClickListener
  implements View.OnClickListener
{
  SecondButtonClickListener(Context context, AppInfo item)
  {
    this.context = context;
    this.item = item;
  }

  public final void onClick(View v)
  {
    AppUtils.launchOrInstallApp(context, item);
  }

  final Context context;
  final AppInfo item;
}
