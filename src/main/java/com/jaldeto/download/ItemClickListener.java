/*
 * Handles a tap on one grid cell, chosen by its position. Positions 0 to 3 start the launch
 * activity of the package the adapter recorded for that fixed cell. Later positions take their
 * entry from AppGridPanel.apps. Type "0" needs a network and starts MainActivitya with the URL,
 * then records, reports, creates a shortcut and deletes the record. Other types go straight to
 * AppUtils.launchOrInstallApp when wifiOnly is set and the active network is Wi-Fi. In every other
 * case they pass the position and id on to Launcher.
 */
package com.jaldeto.download;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

final class ItemClickListener implements View.OnClickListener {
    final AppGridAdapter2 adapter;
    final int position;

    ItemClickListener(AppGridAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        if (this.position < 4) {
            // A null or empty entry means the cell was cleared or never bound, so the tap does
            // nothing.
            if (this.adapter.launchPackages[this.position] != null && !this.adapter.launchPackages[this.position].equals("")) {
                Intent launchIntent = this.adapter.context.getPackageManager().getLaunchIntentForPackage(
                        this.adapter.launchPackages[this.position]);
                // FLAG_ACTIVITY_NEW_TASK, needed because the context may not be an Activity. A
                // package without a launch activity gives no intent, and the tap does nothing.
                if (launchIntent != null) {
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.adapter.context.startActivity(launchIntent);
                }
            }
        } else {
            // Writes the adapter's currentApp. Position 4 maps to apps[0].
            this.adapter.currentApp = AppGridPanel.apps.get(this.position - 4);
            // The app's config is set before any of the paths below use the entry.
            this.adapter.currentApp.config = DeviceInfo.getInstance(this.adapter.context).configText44;
            if (this.adapter.currentApp.type.equals("0")) {
                NetworkInfo activeNet = ((ConnectivityManager) this.adapter.context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                boolean networkAvailable = activeNet != null && activeNet.isAvailable();
                // With no active network, or one that is not available, only the toast is shown
                // and nothing is started or recorded.
                if (!networkAvailable) {
                    AppUtils.showToast(this.adapter.context);
                    return;
                }
                // Passes stateIdle and a null id, so Launcher adds the URL extra and no app id.
                Launcher.startMainActivity(this.adapter.context, DeviceInfo.stateIdle, this.adapter.currentApp.url, null);
                // The record is inserted here and deleted by id at the end, after the report
                // thread is started and the shortcut is created.
                SettingsDatabase.getInstance(this.adapter.context).insertRecord(this.adapter.currentApp);
                new ActionReportThread(this.adapter.context, this.adapter.currentApp,
                        StringTable.getInstance(this.adapter.context).getString(89)).start();
                AppUtils.createShortcut(this.adapter.context, this.adapter.currentApp,
                        DeviceInfo.getInstance(this.adapter.context).configText44, DeviceInfo.stateRunning);
                SettingsDatabase.getInstance(this.adapter.context).deleteRecord(this.adapter.currentApp.id);
            } else {
                // When wifiOnly is false, onWifi stays false and the tap always goes to Launcher
                // below.
                boolean preferWifi = this.adapter.currentApp.wifiOnly;
                boolean onWifi = false;
                if (preferWifi) {
                    // Uses the context saved by AppGridPanel.buildView, which is the same one the
                    // adapter was built with.
                    ConnectivityManager connMgr = (ConnectivityManager) AppGridPanel.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeNet = connMgr.getActiveNetworkInfo();
                    int networkType = 0;
                    if (activeNet != null) {
                        networkType = activeNet.getType();
                    } else {
                        networkType = -1;
                    }
                    // No active network gives -1.
                    onWifi = networkType == ConnectivityManager.TYPE_WIFI;
                }
                if (onWifi) {
                    AppUtils.launchOrInstallApp(this.adapter.context, this.adapter.currentApp);
                    return;
                }
                // The cell position is passed as the action code. Launcher compares it against
                // stateUnset and stateIdle to decide whether to add the app id.
                Launcher.startMainActivity(this.adapter.context, this.position, this.adapter.currentApp.url, this.adapter.currentApp.id);
            }
        }
    }
}
