/*
 * Holds the logged-in account for store, business and channel logins in one flat set of fields,
 * with no logic except the loginRole conversion. Each String field starts as "" and each int at 0,
 * so a getter returns "" rather than null until a setter puts something else. loginRole is stored
 * as the raw string and read back as an int.
 */
package app.elsator.model.javabean;

import com.sylarix.androidframe.common.parse.ParseUtils;

/**
 * 登录账号信息，由登录接口的Result解析而来，并保存在storeInfo表中。
 * String fields default to "" because most storeInfo columns are NOT NULL.
 */
public class CustomerBean {

    /**
     * An int, so it starts at 0 rather than "", and getUserId returns 0 before any setter runs.
     */
    private int userId;
    private String shopId = "";
    private String userNick = "";
    private String topUserId = "";
    private String name = "";
    private String mobile = "";
    private String gender = "";
    private String refreshToken = "";
    private String accessToken = "";
    private String code = "";
    private String session = "";
    private String logourl = "";
    private String authenticated = "";
    private String shopFrom = "";
    private String tmallShopName = "";
    /**
     * Also an int starting at 0; it is a separate field from the String ids below.
     */
    private int customerId;
    private String customerLogo = "";
    private String customerName = "";
    private String isShareTips = "";
    private String password = "";
    /**
     * Read by ApiClient.withLogin and sent as storeId; left at its default, it goes out as an
     * empty string.
     */
    private String storeId = "";
    private String storeName = "";
    private String storeNo = "";
    private String storePicUrl = "";
    private String businessId = "";
    private String businessLogo = "";
    private String businessName = "";
    private String businessCode = "";
    /**
     * Read by ApiClient.withLogin, and by requestBusinessHome for channel logins, where it is sent
     * as channelId.
     */
    private String channelId = "";
    private String channelName = "";
    /**
     * 登录角色：0 门店，1 品牌，2 渠道
     */
    private String loginRole = "";

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public String getTopUserId() {
        return topUserId;
    }

    public void setTopUserId(String topUserId) {
        this.topUserId = topUserId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public String getLogourl() {
        return logourl;
    }

    public void setLogourl(String logourl) {
        this.logourl = logourl;
    }

    public String getAuthenticated() {
        return authenticated;
    }

    public void setAuthenticated(String authenticated) {
        this.authenticated = authenticated;
    }

    public String getShopFrom() {
        return shopFrom;
    }

    public void setShopFrom(String shopFrom) {
        this.shopFrom = shopFrom;
    }

    public String getTmallShopName() {
        return tmallShopName;
    }

    public void setTmallShopName(String tmallShopName) {
        this.tmallShopName = tmallShopName;
    }

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public String getCustomerLogo() {
        return customerLogo;
    }

    public void setCustomerLogo(String customerLogo) {
        this.customerLogo = customerLogo;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getIsShareTips() {
        return isShareTips;
    }

    public void setIsShareTips(String isShareTips) {
        this.isShareTips = isShareTips;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getStoreId() {
        return storeId;
    }

    /**
     * Passing null replaces the "" default, and getStoreId then returns null. ApiClient.withLogin
     * would then drop storeId from the body instead of sending "". The same holds for
     * setBusinessId and setChannelId.
     */
    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStoreNo() {
        return storeNo;
    }

    public void setStoreNo(String storeNo) {
        this.storeNo = storeNo;
    }

    public String getStorePicUrl() {
        return storePicUrl;
    }

    public void setStorePicUrl(String storePicUrl) {
        this.storePicUrl = storePicUrl;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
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

    public void setBusinessCode(String businessCode) {
        this.businessCode = businessCode;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    /**
     * Converts the stored string with ParseUtils.toInt on each call; ApiClient.withLogin sends the
     * result as loginRole.
     */
    public int getLoginRole() {
        return ParseUtils.toInt(loginRole);
    }

    /**
     * Keeps the raw string, for example "2", with no check here; it is only converted when read.
     */
    public void setLoginRole(String loginRole) {
        this.loginRole = loginRole;
    }
}
