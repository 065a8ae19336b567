/*
 * Carries one member record as a mutable holder: each of the twenty-two fields has a public
 * setter, and most also have a getter. Nothing here validates, converts or links fields, so
 * readers get back exactly what was stored. With no constructor of its own, fields never set keep
 * Java defaults: 0 for the ints, 0.0 for the two totals and null for the strings.
 */
package app.elsator.model.javabean;

/**
 * 会员信息，由按手机号或会员ID查询会员的接口返回。
 */
public class CustomerInfoBean {

    /**
     * Kept as an int, and reads 0 until a setter assigns it.
     */
    private int customerId;
    private String logo;
    private String mobile;
    private String nickName;
    /**
     * Integer flags are stored as given; the class attaches no meaning to their values and checks
     * no range.
     */
    private int isNeedAmount;
    private int isNeedSmallTicket;
    private String guiderId;
    private String guiderName;
    private int isPartjobGuider;
    /**
     * Both VIP levels are ints with no ordering enforced between them, so a current level above
     * the max is stored unchanged.
     */
    private int maxVIPLevel;
    private String customerName;
    private String remark;
    private String address;
    private int ordernum;
    /**
     * Gender and birthday stay as received text; no date parsing or fixed value set is imposed
     * here.
     */
    private String gender;
    private String birthday;
    private int currentVIPLevel;
    /**
     * Both totals are doubles, so decimal amounts are binary approximations: adding 0.1 and 0.2
     * gives 0.30000000000000004, which matters wherever they are summed or compared.
     */
    private double consumetotal;
    private double mconsumeptotal;
    /**
     * The three timestamps are strings in whatever format arrives; comparing them as text gives
     * time order only when all share one fixed-width format such as 2020-01-05 09:30:00.
     */
    private String lastLoginTime;
    private String lastPurchaseTime;
    private String custRegisterTime;

    /**
     * Setters assign without checks, so null or empty strings are stored as is and overwrite
     * earlier values.
     */
    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setIsNeedAmount(int isNeedAmount) {
        this.isNeedAmount = isNeedAmount;
    }

    public void setIsNeedSmallTicket(int isNeedSmallTicket) {
        this.isNeedSmallTicket = isNeedSmallTicket;
    }

    public void setGuiderId(String guiderId) {
        this.guiderId = guiderId;
    }

    public void setGuiderName(String guiderName) {
        this.guiderName = guiderName;
    }

    public void setIsPartjobGuider(int isPartjobGuider) {
        this.isPartjobGuider = isPartjobGuider;
    }

    public void setMaxVIPLevel(int maxVIPLevel) {
        this.maxVIPLevel = maxVIPLevel;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setOrdernum(int ordernum) {
        this.ordernum = ordernum;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCurrentVIPLevel(int currentVIPLevel) {
        this.currentVIPLevel = currentVIPLevel;
    }

    public void setConsumetotal(double consumetotal) {
        this.consumetotal = consumetotal;
    }

    public void setMconsumeptotal(double mconsumeptotal) {
        this.mconsumeptotal = mconsumeptotal;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public void setLastPurchaseTime(String lastPurchaseTime) {
        this.lastPurchaseTime = lastPurchaseTime;
    }

    public void setCustRegisterTime(String custRegisterTime) {
        this.custRegisterTime = custRegisterTime;
    }

    public String getLogo() {
        return logo;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickName() {
        return nickName;
    }

    public String getGuiderName() {
        return guiderName;
    }

    public int getMaxVIPLevel() {
        return maxVIPLevel;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getRemark() {
        return remark;
    }

    public String getAddress() {
        return address;
    }

    public int getOrdernum() {
        return ordernum;
    }

    public String getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getCurrentVIPLevel() {
        return currentVIPLevel;
    }

    public double getConsumetotal() {
        return consumetotal;
    }

    public double getMconsumeptotal() {
        return mconsumeptotal;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public String getLastPurchaseTime() {
        return lastPurchaseTime;
    }

    public String getCustRegisterTime() {
        return custRegisterTime;
    }

    public int getCustomerId() {
        return customerId;
    }

    public int getIsPartjobGuider() {
        return isPartjobGuider;
    }
}
