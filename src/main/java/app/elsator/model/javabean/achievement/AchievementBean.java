/*
 * Holds one guide's row in a ranking list, with rank, avatar, name, sales, id and commission,
 * filled and read through plain setters and getters.
 */
package app.elsator.model.javabean.achievement;

/**
 * 排行榜中导购的bean
 */
public class AchievementBean {

    /**
     * Primitive int, so an unset rank reads 0; the bean never derives the rank from
     * guiderSaleMoney.
     */
    private int rangeId; //排名
    private String guiderLogo; //头像
    private String guiderName; //姓名
    /**
     * Sales and commission are strings kept in whatever format the source gave; the bean neither
     * parses nor compares them.
     */
    private String guiderSaleMoney; //销售额
    private String guiderId; //导购Id
    private String guiderCommission; //提佣

    public int getRangeId() {
        return rangeId;
    }

    public void setRangeId(int rangeId) {
        this.rangeId = rangeId;
    }

    public String getGuiderLogo() {
        return guiderLogo;
    }

    public void setGuiderLogo(String guiderLogo) {
        this.guiderLogo = guiderLogo;
    }

    public String getGuiderName() {
        return guiderName;
    }

    public void setGuiderName(String guiderName) {
        this.guiderName = guiderName;
    }

    public String getGuiderSaleMoney() {
        return guiderSaleMoney;
    }

    public void setGuiderSaleMoney(String guiderSaleMoney) {
        this.guiderSaleMoney = guiderSaleMoney;
    }

    public String getGuiderId() {
        return guiderId;
    }

    public void setGuiderId(String guiderId) {
        this.guiderId = guiderId;
    }

    public String getGuiderCommission() {
        return guiderCommission;
    }

    public void setGuiderCommission(String guiderCommission) {
        this.guiderCommission = guiderCommission;
    }

    @Override
    public String toString() {
        // Prints all six fields in declaration order, showing unset strings as null.
        return "AchievementBean [rangeId=" + rangeId + ", guiderLogo=" + guiderLogo + ", guiderName=" + guiderName
                + ", guiderSaleMoney=" + guiderSaleMoney + ", guiderId=" + guiderId + ", guiderCommission=" + guiderCommission + "]";
    }

}
