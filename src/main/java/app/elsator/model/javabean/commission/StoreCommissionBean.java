/*
 * Carries a store's commission summary as a plain serializable bean with no logic beyond field
 * access: amounts and withdrawal limits are kept as text, on/off switches as ints, and several tip
 * strings sit beside the amounts they describe. Fields are filled through the setters and read
 * back through the matching getters, with no required call order. One switch,
 * isOpenOutlineCommission, is the exception: it is stored as a String and handed out as an int by
 * calling ParseUtils.toInt on each read. Because the class implements Serializable, every field
 * travels with the object when it is serialized.
 */
package app.elsator.model.javabean.commission;

import com.sylarix.androidframe.common.parse.ParseUtils;

import java.io.Serializable;

/**
 * No constructor is declared, so the default one leaves every String null and every int flag 0
 * until a setter runs; a reader cannot tell an unset flag from an explicit 0.
 */
public class StoreCommissionBean implements Serializable {
    
    /**
     * 总的可提现佣金
     */
	private String totalWithdrawCommission;
	
	/**
	 * 是否绑定的银行卡
	 */
	private int isBindBank;
	
	/**
	 * 可提现佣金提示
	 */
	private String withdrawCommissionTips;
	
	/**
	 * 最大提现金额
	 */
	private String maxWithdrawAmount;
	
	/**
	 * 是否开启佣金
	 */
	private int isCommission;

	/**
	 * 冻结佣金提示
	 */
	private String frozenWithdrawCommissionTips;
	
	/**
	 * 最小提现金额
	 */
	private String minWithdrawAmount;
	
	/**
	 * 是否开启淘口令佣金 1 是 0 否
	 */
	private int isTaoTradeCommission;

	/**
	 * 可提现佣金
	 */
	private String enableWithdrawCommission;
	
	/**
	 * 冻结佣金金额
	 */
	private String frozenWithdrawCommission;
	
	/**
	 * 业务客佣金提示
	 */
	private String businessCustomTips;
	
	/**
	 * 是否开启线下佣金 1是 0否
	 */
	private String isOpenOutlineCommission;
	
	/**
	 * 可提现佣金提示
	 */
	private String enableWithdrawCommissionTips;
	
	/**
	 * 可提现佣金计算规则
	 */
	private String commissionCalculateTips;
	
	/**
	 * 推客佣金提示
	 */
	private String spreadCommissionTips;
	
	/**
	 * 是否开启自购订单 1 是 0 否
	 */
	private int isSelfOrderTrade;
	
	/**
	 * 服务客佣金提示
	 */
	private String serverCommissionTips;

	public String getServerCommissionTips() {
		return serverCommissionTips;
	}

	public void setServerCommissionTips(String serverCommissionTips) {
		this.serverCommissionTips = serverCommissionTips;
	}

	public String getSpreadCommissionTips() {
		return spreadCommissionTips;
	}

	public void setSpreadCommissionTips(String spreadCommissionTips) {
		this.spreadCommissionTips = spreadCommissionTips;
	}

	public String getCommissionCalculateTips() {
		return commissionCalculateTips;
	}

	public void setCommissionCalculateTips(String commissionCalculateTips) {
		this.commissionCalculateTips = commissionCalculateTips;
	}

	/**
	 * isOpenOutlineCommission is kept as a String but read as an int through ParseUtils.toInt, so its getter
	 * and setter types differ. Any code that reads the raw value must go through this conversion.
	 */
	public int getIsOpenOutlineCommission() {
		// The conversion is repeated on every call and the result is not stored, so the field
		// keeps exactly the text last passed to the setter.
		return ParseUtils.toInt(isOpenOutlineCommission);
	}

	/**
	 * Takes the raw text rather than an int and stores it unchecked; a caller holding a numeric
	 * flag must turn it into a String first.
	 */
	public void setIsOpenOutlineCommission(String isOpenOutlineCommission) {
		this.isOpenOutlineCommission = isOpenOutlineCommission;
	}

	public String getEnableWithdrawCommissionTips() {
		return enableWithdrawCommissionTips;
	}

	public void setEnableWithdrawCommissionTips(String enableWithdrawCommissionTips) {
		this.enableWithdrawCommissionTips = enableWithdrawCommissionTips;
	}

	public String getBusinessCustomTips() {
		return businessCustomTips;
	}

	public void setBusinessCustomTips(String businessCustomTips) {
		this.businessCustomTips = businessCustomTips;
	}

	public String getFrozenWithdrawCommission() {
		return frozenWithdrawCommission;
	}

	public void setFrozenWithdrawCommission(String frozenWithdrawCommission) {
		this.frozenWithdrawCommission = frozenWithdrawCommission;
	}

	public String getEnableWithdrawCommission() {
		return enableWithdrawCommission;
	}

	public void setEnableWithdrawCommission(String enableWithdrawCommission) {
		this.enableWithdrawCommission = enableWithdrawCommission;
	}

	/**
	 * Per the field comment 1 means on and 0 off, but the setter accepts any int.
	 */
	public int getIsTaoTradeCommission() {
		return isTaoTradeCommission;
	}

	public void setIsTaoTradeCommission(int isTaoTradeCommission) {
		this.isTaoTradeCommission = isTaoTradeCommission;
	}

	public String getMinWithdrawAmount() {
		return minWithdrawAmount;
	}

	/**
	 * Both limits are plain text with no check that the minimum is below the maximum; comparing a
	 * requested amount against them needs the caller to parse all three values first.
	 */
	public void setMinWithdrawAmount(String minWithdrawAmount) {
		this.minWithdrawAmount = minWithdrawAmount;
	}

	public String getFrozenWithdrawCommissionTips() {
		return frozenWithdrawCommissionTips;
	}

	public void setFrozenWithdrawCommissionTips(String frozenWithdrawCommissionTips) {
		this.frozenWithdrawCommissionTips = frozenWithdrawCommissionTips;
	}

	public int getIsCommission() {
		return isCommission;
	}

	public void setIsCommission(int isCommission) {
		this.isCommission = isCommission;
	}

	public String getMaxWithdrawAmount() {
		return maxWithdrawAmount;
	}

	public void setMaxWithdrawAmount(String maxWithdrawAmount) {
		this.maxWithdrawAmount = maxWithdrawAmount;
	}

	public int getIsBindBank() {
		return isBindBank;
	}

	public void setIsBindBank(int isBindBank) {
		this.isBindBank = isBindBank;
	}

	public int getIsSelfOrderTrade() {
		return isSelfOrderTrade;
	}

	public void setIsSelfOrderTrade(int isSelfOrderTrade) {
		this.isSelfOrderTrade = isSelfOrderTrade;
	}

	public String getWithdrawCommissionTips() {
		return withdrawCommissionTips;
	}

	public void setWithdrawCommissionTips(String withdrawCommissionTips) {
		this.withdrawCommissionTips = withdrawCommissionTips;
	}

	public String getTotalWithdrawCommission() {
		return totalWithdrawCommission;
	}

	public void setTotalWithdrawCommission(String totalWithdrawCommission) {
		this.totalWithdrawCommission = totalWithdrawCommission;
	}

}
