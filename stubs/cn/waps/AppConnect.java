// Stand-in for an outside ad SDK that cannot be had here (see README.md): it shows nothing.
package cn.waps;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the offer-wall SDK (cn.waps), which can't be had here. It keeps no account: the
 * points total is always 0 (unpaid), and the offer wall and feedback screens show nothing; each
 * call is only logged under the tag "AppConnect".
 */
public class AppConnect {
	private static AppConnect instance;

	public static AppConnect getInstance(Context context) {
		if (instance == null) {
			instance = new AppConnect();
		}
		return instance;
	}

	public void setCrashReport(boolean report) {
		Log.i("AppConnect", "setCrashReport " + report);
	}

	public void getPoints(UpdatePointsNotifier notifier) {
		notifier.getUpdatePoints("积分", 0);
	}

	public void showOffers(Context context) {
		Log.i("AppConnect", "showOffers: no offer wall in this stand-in");
	}

	public void showFeedback() {
		Log.i("AppConnect", "showFeedback: no feedback screen in this stand-in");
	}

	public void close() {
		Log.i("AppConnect", "close");
	}
}
