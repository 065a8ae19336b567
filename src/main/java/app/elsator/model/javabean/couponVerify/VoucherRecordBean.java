/*
 * Represents one voucher record with every field kept as a String: title, exchange code, creation
 * time, record id, exchange type, user nickname, picture URL and coupon value. It has no logic
 * beyond getters and setters and does not implement Serializable.
 */
package app.elsator.model.javabean.couponVerify;

public class VoucherRecordBean {
    private String title;
    private String exchageCode;
    /**
     * created holds the time as text; no date parsing or formatting happens in this class.
     */
    private String created;
    private String recordId;
    private String exchageType;
    private String userNick;
    private String picUrl;
    /**
     * couponValue is text too, so any arithmetic on it needs parsing by the caller.
     */
    private String couponValue;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getExchageCode() {
        return exchageCode;
    }

    public void setExchageCode(String exchageCode) {
        this.exchageCode = exchageCode;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getExchageType() {
        return exchageType;
    }

    public void setExchageType(String exchageType) {
        this.exchageType = exchageType;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getCouponValue() {
        return couponValue;
    }

    public void setCouponValue(String couponValue) {
        this.couponValue = couponValue;
    }

    @Override
    public String toString() {
        // Lists all eight fields in declaration order, which makes it usable for logging a whole
        // record.
        return "VoucherRecordBean [title=" + title + ", exchageCode=" + exchageCode + ", created=" + created
                + ", recordId=" + recordId + ", exchageType=" + exchageType + ", userNick=" + userNick + ", picUrl="
                + picUrl + ", couponValue=" + couponValue + "]";
    }

}
