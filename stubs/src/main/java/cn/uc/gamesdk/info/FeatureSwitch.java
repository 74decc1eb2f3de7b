/*
 * Stand-in for the UC game SDK's feature switches (the SDK is a sign-in and billing service that is not
 * rebuilt here).
 */
package cn.uc.gamesdk.info;

public class FeatureSwitch {
	private boolean payHistoryEnabled;
	private boolean logoutEnabled;

	public FeatureSwitch(boolean payHistoryEnabled, boolean logoutEnabled) {
		this.payHistoryEnabled = payHistoryEnabled;
		this.logoutEnabled = logoutEnabled;
	}

	@Override
	public String toString() {
		return payHistoryEnabled + "/" + logoutEnabled;
	}
}
