// Stand-in for an outside ad SDK that cannot be had here (see README.md): it shows nothing.
package com.gh.wall;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the wall-ad SDK, which can't be had here: it loads and shows no ads; each call is
 * only logged under the tag "Swall".
 */
public class Swall {
	private final String appId;

	private Swall(String appId) {
		this.appId = appId;
	}

	public static Swall get(Context context, String appId) {
		return new Swall(appId);
	}

	/** Load. */
	public void l(Context context) {
		Log.i("Swall", "load " + appId);
	}

	/** Configure. */
	public void c1(Context context, int columns, int rows, boolean a, boolean b, boolean c) {
		Log.i("Swall", "configure " + columns + "x" + rows);
	}

	/** Open the wall. */
	public void os(Context context) {
		Log.i("Swall", "open wall: no ads in this stand-in");
	}

	/** Show. */
	public void s(Context context) {
		Log.i("Swall", "show: no ads in this stand-in");
	}
}
