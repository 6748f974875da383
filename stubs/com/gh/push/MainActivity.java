// Stand-in for an outside ad SDK that cannot be had here (see README.md): it shows nothing.
package com.gh.push;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the push-ad SDK, which can't be had here: it registers nothing and shows no ads;
 * the call is only logged under the tag "PushAd".
 */
public class MainActivity {
	private static MainActivity instance;

	public static MainActivity getInstance(Context context) {
		if (instance == null) {
			instance = new MainActivity();
		}
		return instance;
	}

	public void getM(Context context, String appId, String channel, int mode) {
		Log.i("PushAd", "start " + appId + " " + channel + " " + mode + ": no push ads in this stand-in");
	}
}
