/*
 * Read-only holder of a single recruit-switch string, compared as text rather than as a boolean.
 */
package app.elsator.model.javabean.guideRecruit;

/**
 * 导购招募开关："1" 开启，"0" 关闭
 */
public class GuideRecruitBean {

    private String isStoreOpenRecuitGuider;

    public String getIsStoreOpenRecuitGuider() {
        return isStoreOpenRecuitGuider;
    }
}
