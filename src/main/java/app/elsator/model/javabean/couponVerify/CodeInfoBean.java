/*
 * Holds what is known about one verification code: its title, code type and exchange code, the
 * customer name, the guider it is tied to, and a set of int switches. It is a serializable bean
 * with only getters and setters, no validation and no derived values.
 */
package app.elsator.model.javabean.couponVerify;

import java.io.Serializable;

public class CodeInfoBean implements Serializable {
    private String title;
    /**
     * codeType is a bare int with no constants for its values in this class.
     */
    private int codeType;
    /**
     * The is* fields carry no documented value set in this class; each reads 0 until its setter
     * runs, so an unset switch looks the same as an explicit 0.
     */
    private int isBelongCurrentStore;
    private int isNeedAmount;
    private int isNeedSmallTicket;
    private String exchageCode;
    private String customerName;
    /**
     * guiderId is kept as text and returned as given, with no numeric parsing.
     */
    private String guiderId;
    private int isActive;
    private String guiderName;
    private int isPartjobGuider;

    public int getIsBelongCurrentStore() {
        return isBelongCurrentStore;
    }

    public void setIsBelongCurrentStore(int isBelongCurrentStore) {
        this.isBelongCurrentStore = isBelongCurrentStore;
    }

    public int getIsActive() {
        return isActive;
    }

    public void setIsActive(int isActive) {
        this.isActive = isActive;
    }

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


    public int getCodeType() {
        return codeType;
    }

    public void setCodeType(int codeType) {
        this.codeType = codeType;
    }

    public int getIsNeedSmallTicket() {
        return isNeedSmallTicket;
    }

    public void setIsNeedSmallTicket(int isNeedSmallTicket) {
        this.isNeedSmallTicket = isNeedSmallTicket;
    }

    public int getIsNeedAmount() {
        return isNeedAmount;
    }

    public void setIsNeedAmount(int isNeedAmount) {
        this.isNeedAmount = isNeedAmount;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getGuiderId() {
        return guiderId;
    }

    public void setGuiderId(String guiderId) {
        this.guiderId = guiderId;
    }

    public String getGuiderName() {
        return guiderName;
    }

    public void setGuiderName(String guiderName) {
        this.guiderName = guiderName;
    }

    public int getIsPartjobGuider() {
        return isPartjobGuider;
    }

    public void setIsPartjobGuider(int isPartjobGuider) {
        this.isPartjobGuider = isPartjobGuider;
    }

}
