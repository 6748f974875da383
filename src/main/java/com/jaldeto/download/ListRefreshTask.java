/*
 * Main-thread task that onResult posts to rebuild both app lists from the updated appList. Any
 * exception is printed and dropped, so a failed redraw does not reach the looper.
 */
package com.jaldeto.download;

final class ListRefreshTask implements Runnable {
    final AppDetailPanel panel;

    ListRefreshTask(AppDetailPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        try {
            this.panel.showRelatedApps(AppDetailPanel.appContext);
            this.panel.showSimilarApps(AppDetailPanel.appContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
