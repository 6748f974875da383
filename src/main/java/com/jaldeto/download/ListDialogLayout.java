/*
 * A LinearLayout whose only child is a full-size ListView. The fixed id lets code that holds only
 * the layout reach the list with findViewById.
 */
package com.jaldeto.download;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * A layout holding one ListView, id 141972488, that fills it.
 */
final class ListDialogLayout extends LinearLayout {

    ListDialogLayout(Context context) {
        super(context);
        ListView list = new ListView(context);
        list.setId(141972488);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
