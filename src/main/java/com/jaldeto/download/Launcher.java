/*
 * Starts MainActivitya in a new task with a config extra and an action-code extra. The target URL
 * is added only for stateIdle, and the app id only for actions that are neither stateUnset nor
 * stateIdle.
 */
package com.jaldeto.download;

import android.content.Context;
import android.content.Intent;

final class Launcher {
    protected static void startMainActivity(Context ctx, int action, String targetUrl, String appId) {
        Intent intent = new Intent();
        intent.setClass(ctx, MainActivitya.class);
        // FLAG_ACTIVITY_NEW_TASK lets ctx start the activity even when it is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(StringTable.getInstance(ctx).getString(19),
                DeviceInfo.getInstance(ctx).configText44);
        intent.putExtra(DeviceInfo.getInstance(ctx).configText161, action);
        if (action == DeviceInfo.stateIdle) {
            intent.putExtra(StringTable.getInstance(ctx).getString(20),
                    targetUrl);
        }
        // For stateIdle neither condition adds the id, so the two optional extras never appear
        // together.
        if (action != DeviceInfo.stateUnset && action != DeviceInfo.stateIdle) {
            intent.putExtra(DeviceInfo.getInstance(ctx).configText162,
                    appId);
        }
        ctx.startActivity(intent);
    }
}
