/*
 * Stand-in for the UC game SDK's member privilege (the SDK is a sign-in and billing service that is not
 * rebuilt here).
 */
package cn.uc.gamesdk.info;

public class PrivilegeInfo {
	private int enjoy;
	private int pId;

	public int getEnjoy() {
		return enjoy;
	}

	public int getpId() {
		return pId;
	}
}
