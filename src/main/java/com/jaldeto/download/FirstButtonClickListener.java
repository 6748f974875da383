/*
 * Calls AppUtils.launchOrInstallApp with the entry it was built for; the click listeners bind a
 * new one to the detail panel's first button for each entry shown.
 */
package com.jaldeto.download;

import android.content.Context;
import android.view.View;

final class FirstButtonClickListener
  implements View.OnClickListener
{
  FirstButtonClickListener(Context context, AppInfo item)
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
