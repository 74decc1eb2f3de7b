/*
 * Stand-in for the UC game SDK's member info (the SDK is a sign-in and billing service that is not
 * rebuilt here).
 */
package cn.uc.gamesdk.info;

import java.util.ArrayList;
import java.util.List;

public class VipInfo {
	private int status;
	private int grade;
	private String validFrom;
	private String validTo;
	private List<PrivilegeInfo> privilegeList = new ArrayList<PrivilegeInfo>();

	/** A non-member's info: status and grade 0, no validity, no privileges. */
	public VipInfo() {
		validFrom = "";
		validTo = "";
	}

	public int getStatus() {
		return status;
	}

	public int getGrade() {
		return grade;
	}

	public String getValidFrom() {
		return validFrom;
	}

	public String getValidTo() {
		return validTo;
	}

	public List<PrivilegeInfo> getPrivilegeList() {
		return privilegeList;
	}
}
