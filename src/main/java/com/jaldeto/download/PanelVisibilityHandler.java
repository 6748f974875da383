/*
 * Sets AppFloatPanel.overlayView to the View visibility constant sent in msg.what, on the thread
 * whose Looper the handler was created on.
 */
package com.jaldeto.download;

import android.os.Handler;
import android.os.Message;

/**
 * 处理可见状态消息
 *
 */
final class PanelVisibilityHandler extends Handler {
	/**
	 *可见状态消息
	 */
	@Override
	public final void handleMessage(Message msg) {
		if (AppFloatPanel.overlayView != null) {
			AppFloatPanel.overlayView.setVisibility(msg.what);
		}
	}
}
