package cn.waps;

/**
 * Stand-in for the offer-wall SDK's points callback (see AppConnect).
 */
public interface UpdatePointsNotifier {
	void getUpdatePoints(String currencyName, int pointTotal);

	void getUpdatePointsFailed(String error);
}
