/*
 * Serializable, read-only snapshot of one upgrade application: getters only, so the values are
 * fixed once filled.
 */
package app.elsator.model.javabean.customerUpgrade;

import java.io.Serializable;

/**
 * A guider's application to raise a customer's VIP level, as listed for the store.
 */
public class StoreApplyUpdateBean implements Serializable {
    private int recordId;
    private int customerId;
    private String guiderName;
    private String realName;
    /**
     * Both VIP levels are strings here, unlike the int levels of CustomerInfoBean, so they must be
     * parsed before being compared numerically.
     */
    private String currentVIPLevel;
    private String applyUpdateVIPLevel;
    private String reason;
    /**
     * 0 unreviewed, 1 agreed, 2 refused, as GuiderApplyUpdateBean's APPLY_STATUS constants.
     */
    private int applyStatus;
    /**
     * Read as given and null unless filled; nothing ties it to applyStatus.
     */
    private String rejectReason;

    public int getRecordId() {
        return recordId;
    }

    public int getCustomerId() {
        return customerId;
    }

    public String getGuiderName() {
        return guiderName;
    }

    public String getRealName() {
        return realName;
    }

    public String getCurrentVIPLevel() {
        return currentVIPLevel;
    }

    public String getApplyUpdateVIPLevel() {
        return applyUpdateVIPLevel;
    }

    public String getReason() {
        return reason;
    }

    public int getApplyStatus() {
        return applyStatus;
    }

    public String getRejectReason() {
        return rejectReason;
    }
}
