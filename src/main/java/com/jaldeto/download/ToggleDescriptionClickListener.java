/*
 * Toggles the detail panel's description between unlimited lines and four lines. Each tap also
 * swaps the label text and the toggle icon and flips AppFloatPanel.descriptionExpanded.
 */
package com.jaldeto.download;

import android.content.Context;
import android.view.View;

final class ToggleDescriptionClickListener
  implements View.OnClickListener
{
  ToggleDescriptionClickListener(Context context)
  {
    this.context = context;
  }

  public final void onClick(View v)
  {
    // While collapsed, a tap lifts the line limit; the next tap restores it to 4.
    if (!AppFloatPanel.descriptionExpanded)
    {
      AppFloatPanel.descriptionText.setMaxLines(Integer.MAX_VALUE);
      AppFloatPanel.descriptionExpanded = !AppFloatPanel.descriptionExpanded;
      AppFloatPanel.toggleText.setText(StringTable.getInstance(context).getString(25));
      AppFloatPanel.toggleIcon.setImageDrawable(AppUtils.loadDrawableById(context ,2));
      return;
    }
    AppFloatPanel.descriptionExpanded = !AppFloatPanel.descriptionExpanded;
    AppFloatPanel.toggleText.setText(StringTable.getInstance(context).getString(26));
    AppFloatPanel.descriptionText.setMaxLines(4);
    AppFloatPanel.toggleIcon.setImageDrawable(AppUtils.loadDrawableById(context ,1));
  }

  final Context context;
}
