/*
 * A read-only page of activity records built from the reply's fields.
 */
package app.elsator.model.javabean.couponVerify;

import java.util.List;

/**
 * One page of the store's activities with their sign-up counts; total counts all activities.
 */
public class ActivitySignUpRecordListBean {

    private int total;
    /**
     * Holds just the current page, so its size can be below total; for example total 23 with pages
     * of 10 gives list sizes 10, 10 and 3.
     */
    private List<ActivityRecord> activityList;

    public int getTotal() {
        return total;
    }

    public List<ActivityRecord> getActivityList() {
        return activityList;
    }

    public static class ActivityRecord {
        private String activityId;
        private String activityTitle;
        private String startTime;
        private String endTime;
        /**
         * The sign-up and signed counts are separate ints; nothing here keeps the signed count at
         * or below the sign-up count.
         */
        private int signUpNum;
        private int alreadySignNum;

        public String getActivityId() {
            return activityId;
        }

        public String getActivityTitle() {
            return activityTitle;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public int getSignUpNum() {
            return signUpNum;
        }

        public int getAlreadySignNum() {
            return alreadySignNum;
        }
    }
}
