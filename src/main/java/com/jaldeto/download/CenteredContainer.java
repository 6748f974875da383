/*
 * Holds one centred, wrap-content AsyncImageView under a fixed id, so code that has the container
 * can find the image with findViewById and hand it to a fetch.
 */
package com.jaldeto.download;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * A full-size layout with one AsyncImageView, id 305420034, in its centre.
 */
final class CenteredContainer extends RelativeLayout {

    CenteredContainer(Context context) {
        super(context);
        AsyncImageView image = new AsyncImageView(context);
        image.setId(305420034);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(image, params);
    }
}
