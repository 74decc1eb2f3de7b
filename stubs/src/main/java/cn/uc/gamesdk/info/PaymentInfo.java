/*
 * Stand-in for the UC game SDK's payment order (the SDK is a sign-in and billing service that is not
 * rebuilt here).
 */
package cn.uc.gamesdk.info;

public class PaymentInfo {
	private boolean allowContinuousPay;
	private float amount;
	private int serverId;
	private String roleId;
	private String roleName;
	private String grade;
	private String customInfo;

	public void setAllowContinuousPay(boolean allowContinuousPay) {
		this.allowContinuousPay = allowContinuousPay;
	}

	public void setAmount(float amount) {
		this.amount = amount;
	}

	public void setServerId(int serverId) {
		this.serverId = serverId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public void setCustomInfo(String customInfo) {
		this.customInfo = customInfo;
	}

	@Override
	public String toString() {
		return "amount=" + amount + ", serverId=" + serverId + ", roleId=" + roleId
				+ ", roleName=" + roleName + ", grade=" + grade + ", customInfo=" + customInfo
				+ ", allowContinuousPay=" + allowContinuousPay;
	}
}
