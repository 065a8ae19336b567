/*
 * Read-only holder for one sign-up record; being Serializable, it can be put whole into an Intent
 * or Bundle extra.
 */
package app.elsator.model.javabean.couponVerify;

import java.io.Serializable;

/**
 * 一条活动报名：报名的活动和报名人，由报名码（hd…）查得。
 */
public class ActivitySignUpInfoBean implements Serializable {

    private String activityTitle;
    /**
     * Start and end times are unparsed strings, and nothing checks that end follows start.
     */
    private String startTime;
    private String endTime;
    private String name;
    private String mobile;
    /**
     * 1 not signed in yet, 2 signed in (as in the signed-up customer list).
     */
    private int status;

    public String getActivityTitle() {
        return activityTitle;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public int getStatus() {
        return status;
    }
}
