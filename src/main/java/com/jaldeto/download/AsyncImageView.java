/*
 * Fills itself once a fetch finishes. onResult decodes the file on whatever thread reports and
 * posts only the finished bitmap to the main looper, since views must be changed on the main
 * thread.
 */
package com.jaldeto.download;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

/**
 * An ImageView that waits for a fetched image: given as the listener of a fetch, it shows the
 * fetched file on the main thread.
 */
public class AsyncImageView extends ImageView implements DownloadListener {

    public AsyncImageView(Context context) {
        super(context);
    }

    @Override
    public void onStatusChanged(String taskKey, int progress, Object data) {
    }

    @Override
    public void onResult(String taskKey, String responseBody, int exitCode) {
        // Only exit code 1 is taken as success, and then responseBody is read as the saved file's
        // path. Any other code leaves the view unchanged.
        if (exitCode != 1) {
            return;
        }
        final Bitmap bitmap = BitmapFactory.decodeFile(responseBody);
        if (bitmap != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    setImageBitmap(bitmap);
                }
            });
        }
    }
}
