/*
 * Carries the figures for a store home screen: unread message counts, business and store names and
 * pictures, today's and this month's sales results, commission amounts and several on/off flags.
 * Counts and flags are ints, while money and most totals are strings; two commission amounts are
 * parsed to double on read and back has-methods that test for a positive balance. isOpenCommission
 * has both a raw int getter and a boolean check that treats only 1 as on.
 */
package app.elsator.model.javabean.login;

import com.sylarix.androidframe.common.parse.ParseUtils;

public class StoreHomeBean {
    /**
     * The unread counts are plain ints, so a bean never set stays at 0 rather than null.
     */
    private int unReadMsgNum;
    private int unReadApplyUpdateMsgNum;
    private String businessLogo;
    private String businessName;
    private String storeName;
    private String storePicUrl;
    private String todaySaleAmount;
    private String todayOrderNum;
    private String thisMonthAchieveMent;
    private String totalCustomerNum;
    private String todayAchieveMent;
    private String todayCommission;//今日销售提成
    private String thisMonthCommission;//本月销售提成
    private String frozenWithdrawCommission;//不可提现的佣金
    private String enableWithdrawCommission;//可提现佣金
    private int todayNewAddCustomer;//今日新增加的客户数量
    /**
     * These int flags are returned raw; only isOpenCommission gets a boolean helper, so callers
     * compare the others themselves.
     */
    private int isStoreOpenRecruitGuider;//门店是否开启导购招募
    private int isOpenCommission;//是否开启导购提成，1：开启
    /**
     * Unlike the other flags this one is a String, returned exactly as set with no parsing.
     */
    private String isEnabledActivity;//是否开启活动
    private int isEnabledQRCode;

    public String getIsEnabledActivity() {
        return isEnabledActivity;
    }

    public void setIsEnabledActivity(String isEnabledActivity) {
        this.isEnabledActivity = isEnabledActivity;
    }

    /**
     * 返回不可提现的佣金
     */
    public double getFrozenWithdrawCommission() {
        // The value is parsed from the stored string by ParseUtils.toDouble on every call, not cached.
        return ParseUtils.toDouble(frozenWithdrawCommission);
    }

    public boolean hasFrozenWithdrawCommission() {
        return getFrozenWithdrawCommission() > 0;
    }

    /**
     * Takes text while the getter returns a double, so the property has no single type for
     * bean-style mappers.
     */
    public void setFrozenWithdrawCommission(String frozenWithdrawCommission) {
        this.frozenWithdrawCommission = frozenWithdrawCommission;
    }

    /**
     * 返回可提现的佣金
     */
    public double getEnableWithdrawCommission() {
        // Parsed on every call just like the frozen amount; nothing is cached, so a new string
        // from the setter takes effect at once.
        return ParseUtils.toDouble(enableWithdrawCommission);
    }

    /**
     * Same positive check as hasFrozenWithdrawCommission, applied to the withdrawable amount; a
     * negative balance also yields false.
     */
    public boolean hasEnableWithdrawCommission() {
        return getEnableWithdrawCommission() > 0;
    }

    public void setEnableWithdrawCommission(String enableWithdrawCommission) {
        this.enableWithdrawCommission = enableWithdrawCommission;
    }

    /**
     * Today's and this month's commission, unlike the two withdraw amounts, come back as the raw
     * strings.
     */
    public String getTodayCommission() {
        return todayCommission;
    }

    public void setTodayCommission(String todayCommission) {
        this.todayCommission = todayCommission;
    }

    public String getThisMonthCommission() {
        return thisMonthCommission;
    }

    public void setThisMonthCommission(String thisMonthCommission) {
        this.thisMonthCommission = thisMonthCommission;
    }

    public int getIsOpenCommission() {
        return isOpenCommission;
    }

    /**
     * Compares with exactly 1, so 0, 2 or -1 all read as off.
     */
    public boolean isOpenCommission() {
        return isOpenCommission == 1;
    }

    public void setIsOpenCommission(int isOpenCommission) {
        this.isOpenCommission = isOpenCommission;
    }

    public int getUnReadApplyUpdateMsgNum() {
        return unReadApplyUpdateMsgNum;
    }

    public void setUnReadApplyUpdateMsgNum(int unReadApplyUpdateMsgNum) {
        this.unReadApplyUpdateMsgNum = unReadApplyUpdateMsgNum;
    }

    public String getTodayAchieveMent() {
        return todayAchieveMent;
    }

    public void setTodayAchieveMent(String todayAchieveMent) {
        this.todayAchieveMent = todayAchieveMent;
    }

    public int getUnReadMsgNum() {
        return unReadMsgNum;
    }

    public void setUnReadMsgNum(int unReadMsgNum) {
        this.unReadMsgNum = unReadMsgNum;
    }

    public String getBusinessLogo() {
        return businessLogo;
    }

    public void setBusinessLogo(String businessLogo) {
        this.businessLogo = businessLogo;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStorePicUrl() {
        return storePicUrl;
    }

    public void setStorePicUrl(String storePicUrl) {
        this.storePicUrl = storePicUrl;
    }

    public String getTodaySaleAmount() {
        return todaySaleAmount;
    }

    public void setTodaySaleAmount(String todaySaleAmount) {
        this.todaySaleAmount = todaySaleAmount;
    }

    public String getTodayOrderNum() {
        return todayOrderNum;
    }

    public void setTodayOrderNum(String todayOrderNum) {
        this.todayOrderNum = todayOrderNum;
    }

    public String getThisMonthAchieveMent() {
        return thisMonthAchieveMent;
    }

    public void setThisMonthAchieveMent(String thisMonthAchieveMent) {
        this.thisMonthAchieveMent = thisMonthAchieveMent;
    }

    public String getTotalCustomerNum() {
        return totalCustomerNum;
    }

    public void setTotalCustomerNum(String totalCustomerNum) {
        this.totalCustomerNum = totalCustomerNum;
    }

    public int getTodayNewAddCustomer() {
        return todayNewAddCustomer;
    }

    public void setTodayNewAddCustomer(int todayNewAddCustomer) {
        this.todayNewAddCustomer = todayNewAddCustomer;
    }

    public int getIsStoreOpenRecruitGuider() {
        return isStoreOpenRecruitGuider;
    }

    public void setIsStoreOpenRecruitGuider(int isStoreOpenRecruitGuider) {
        this.isStoreOpenRecruitGuider = isStoreOpenRecruitGuider;
    }

    public int getIsEnabledQRCode() {
        return isEnabledQRCode;
    }

    public void setIsEnabledQRCode(int isEnabledQRCode) {
        this.isEnabledQRCode = isEnabledQRCode;
    }

    @Override
    public String toString() {
        // Prints the counts, names and sales figures but leaves out all four commission amounts
        // and the flags isStoreOpenRecruitGuider, isOpenCommission, isEnabledActivity and
        // isEnabledQRCode, so those never appear in logged output.
        return "StoreHomeBean [unReadMsgNum=" + unReadMsgNum
                + ", unReadApplyUpdateMsgNum=" + unReadApplyUpdateMsgNum
                + ", businessLogo=" + businessLogo + ", businessName="
                + businessName + ", storeName=" + storeName + ", storePicUrl="
                + storePicUrl + ", todaySaleAmount=" + todaySaleAmount
                + ", todayOrderNum=" + todayOrderNum
                + ", thisMonthAchieveMent=" + thisMonthAchieveMent
                + ", totalCustomerNum=" + totalCustomerNum
                + ", todayNewAddCustomer=" + todayNewAddCustomer
                + ", todayAchieveMent=" + todayAchieveMent + "]";
    }
}
