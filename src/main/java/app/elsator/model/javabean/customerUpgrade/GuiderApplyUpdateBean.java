/*
 * Holds one guider application: the applicant's message, mobile and name, a record id, a reject
 * reason and an applyStatus code, for which the class defines three named constants.
 */
package app.elsator.model.javabean.customerUpgrade;

import java.io.Serializable;

public class GuiderApplyUpdateBean implements Serializable {
    private String darenGuiderApplyMsg;
    private String darenGuiderMobile;
    private String darenGuiderName;
    private int applyStatus;
    /**
     * A fresh object has applyStatus 0, which equals APPLY_STATUS_NOT_CHECK, so it reads as not
     * yet reviewed until the setter runs.
     */
    public static final int APPLY_STATUS_NOT_CHECK = 0; 
    public static final int APPLY_STATUS_AGREEMENT = 1;
    public static final int APPLY_STATUS_REFUSED = 2;// 0:未审核;1:同意;2:拒绝
    private int recordId;
    private String rejectReason;

    public int getApplyStatus() {
        return applyStatus;
    }

    /**
     * Any int is accepted; nothing limits it to 0, 1 or 2.
     */
    public void setApplyStatus(int applyStatus) {
        this.applyStatus = applyStatus;
    }

    public String getDarenGuiderApplyMsg() {
        return darenGuiderApplyMsg;
    }

    public void setDarenGuiderApplyMsg(String darenGuiderApplyMsg) {
        this.darenGuiderApplyMsg = darenGuiderApplyMsg;
    }

    public String getDarenGuiderMobile() {
        return darenGuiderMobile;
    }

    public void setDarenGuiderMobile(String darenGuiderMobile) {
        this.darenGuiderMobile = darenGuiderMobile;
    }

    public String getDarenGuiderName() {
        return darenGuiderName;
    }

    public void setDarenGuiderName(String darenGuiderName) {
        this.darenGuiderName = darenGuiderName;
    }

    public int getRecordId() {
        return recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }
}
