/*
 * One store's recruit switch; id and name are read-only, while the switch has a setter so this
 * object can reflect a toggle.
 */
package app.elsator.model.javabean.guideRecruit;

/**
 * 门店招募开关："1" 开启，"0" 关闭
 */
public class ChannelStoreRecruitSettingBean {

    private String storeId;
    private String storeName;
    private String isStoreOpenRecuitGuider;

    public String getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getIsStoreOpenRecuitGuider() {
        return isStoreOpenRecuitGuider;
    }

    /**
     * Stores the value as given; nothing restricts it to "1" or "0".
     */
    public void setIsStoreOpenRecuitGuider(String isStoreOpenRecuitGuider) {
        this.isStoreOpenRecuitGuider = isStoreOpenRecuitGuider;
    }
}
