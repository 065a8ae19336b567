/*
 * Describes one withdrawal record: the amount and its time, the bank card, bank and account name
 * it was paid to, a status code and tip text, plus a total withdrawn amount and the request type.
 * All values are set and read through getters and setters with no checks, and amounts and the time
 * stay as text. applyType is the one field converted on read, from String to int through
 * ParseUtils.toInt. The class does not implement Serializable, unlike the commission summary bean
 * beside it.
 */
package app.elsator.model.javabean.commission;

import com.sylarix.androidframe.common.parse.ParseUtils;

public class WithdrawDepositLogBean {
	
	/**
	 * 提现总额
	 */
	private String totalWithDrawMoeny;
	
	/**
	 * 提现金额
	 */
	private String withDrawMoney;
	
	/**
	 * 提现时间
	 */
	private String withDrawTime;
	
	/**
	 * 申请类型 1 普通的提现申请 2 新老带邻友的提现申请
	 */
	private String applyType;
	
	/**
	 * 可提申请类型提示
	 */
	private String applyTypeTips;
	
	/**
	 * 提现状态 1 已经打款 2 已经拒绝 3.待打款
	 */
	private int withDrawStatus;
	
	/**
	 * 提现银行卡
	 */
	private String bankCardNo;
	
	/**
	 * 提现银行
	 */
	private String bankName;
	
	/**
	 * 开户真实名字 
	 */
	private String bankRealName;
	
	/**
	 * 提现提示
	 */
	private String withDrawTips;
	
	/**
	 * applyType is stored as a String and returned as an int through ParseUtils.toInt. Per the field comment, 1
	 * is a normal request and 2 is the other listed type.
	 */
	public int getApplyType() {
		return ParseUtils.toInt(applyType);
	}

	/**
	 * Stores the raw text; the int conversion happens only in the getter.
	 */
	public void setApplyType(String applyType) {
		this.applyType = applyType;
	}

	public String getApplyTypeTips() {
		return applyTypeTips;
	}

	public void setApplyTypeTips(String applyTypeTips) {
		this.applyTypeTips = applyTypeTips;
	}

	public String getTotalWithDrawMoeny() {
		return totalWithDrawMoeny;
	}

	public void setTotalWithDrawMoeny(String totalWithDrawMoeny) {
		this.totalWithDrawMoeny = totalWithDrawMoeny;
	}

	public String getWithDrawMoney() {
		return withDrawMoney;
	}

	public void setWithDrawMoney(String withDrawMoney) {
		this.withDrawMoney = withDrawMoney;
	}

	public String getWithDrawTime() {
		return withDrawTime;
	}

	public void setWithDrawTime(String withDrawTime) {
		this.withDrawTime = withDrawTime;
	}

	/**
	 * Per the field comment 1 is paid, 2 refused and 3 awaiting payment; an object whose status
	 * was never set reads 0, which matches none of these.
	 */
	public int getWithDrawStatus() {
		return withDrawStatus;
	}

	public void setWithDrawStatus(int withDrawStatus) {
		this.withDrawStatus = withDrawStatus;
	}

	public String getBankCardNo() {
		return bankCardNo;
	}

	public void setBankCardNo(String bankCardNo) {
		this.bankCardNo = bankCardNo;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getBankRealName() {
		return bankRealName;
	}

	public void setBankRealName(String bankRealName) {
		this.bankRealName = bankRealName;
	}

	public String getWithDrawTips() {
		return withDrawTips;
	}

	public void setWithDrawTips(String withDrawTips) {
		this.withDrawTips = withDrawTips;
	}

	@Override
	public String toString() {
		// The text covers the single withdrawal and its bank details only; totalWithDrawMoeny,
		// applyType and applyTypeTips are not included.
		return "WithdrawDepositLogBean [withDrawMoney=" + withDrawMoney + ", withDrawTime=" + withDrawTime
				+ ", withDrawStatus=" + withDrawStatus + ", bankCardNo=" + bankCardNo + ", bankName=" + bankName
				+ ", bankRealName=" + bankRealName + ", withDrawTips=" + withDrawTips + "]";
	}

}
