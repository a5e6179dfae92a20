/*
 * Stand-in for the Waps ad SDK (ads, not rebuilt): where the points of the ad wall
 * would be reported.
 */
package cn.waps;

public interface UpdatePointsNotifier {

	void getUpdatePoints(String currencyName, int pointTotal);

	void getUpdatePointsFailed(String error);
}
