// Stand-in for an outside ad SDK that cannot be had here (see README.md): it shows nothing.
package cn.waps;

/**
 * Stand-in for the offer-wall SDK's points callback (see AppConnect).
 */
public interface UpdatePointsNotifier {
	void getUpdatePoints(String currencyName, int pointTotal);

	void getUpdatePointsFailed(String error);
}
