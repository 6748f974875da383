/*
 * Runnable posted by PopupClickListener that writes "0" to SettingsDatabase's lastReadPage using
 * AppGridLayout's static context; failures are printed and ignored.
 */
package com.jaldeto.download;

final class ConfigResetTask implements Runnable {
    final PopupClickListener listener;

    ConfigResetTask(PopupClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        try {
            SettingsDatabase db = SettingsDatabase.getInstance(AppGridLayout.appContext);
            db.updateValue(db.lastReadPage, "0");
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
