/*
 * Holds one article or notice entry: title, summary, picture url with its aspect ratio, creation
 * time, active period, an item id and type, and a store name list, all stored as strings. A nested
 * generic Presenter interface declares attach and detach hooks for a view. toString covers only
 * some of the fields and leaves out the active times and the store name list.
 */
package app.elsator.model.javabean.article;

public class InformationBean {

    /**
     * activeEndTime :
     * activeStartTime :
     * title : 关于单据无法打印的常见问题
     * summary : 使用掌上溜王app的伙伴们，如果遇到单据无法打印问题的，可以登录电脑端使用掌上溜王aaaaaa
     * picAspectRatio : 4
     * created : 2016-12-29 19:14:38
     * itemWikipediaId : 22034
     * itemWikipediaType : 2
     */

    private String activeEndTime;
    /**
     * Can be empty, as activeEndTime is in the sample, so an absent active period does not have to
     * be null.
     */
    private String activeStartTime;
    private String title;
    private String summary;
    private String picUrl;
    /**
     * Kept as text such as "4"; no conversion to a number happens in this class.
     */
    private String picAspectRatio;
    private String created;
    private String itemWikipediaId;
    private String itemWikipediaType;
    /**
     * Not in the sample and not printed by toString, so log output will not show it.
     */
    private String storeNameList;

    public String getStoreNameList() {
        return storeNameList;
    }

    public void setStoreNameList(String storeNameList) {
        this.storeNameList = storeNameList;
    }

    public String getActiveEndTime() {
        return activeEndTime;
    }

    public void setActiveEndTime(String activeEndTime) {
        this.activeEndTime = activeEndTime;
    }

    public String getActiveStartTime() {
        return activeStartTime;
    }

    public void setActiveStartTime(String activeStartTime) {
        this.activeStartTime = activeStartTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getPicAspectRatio() {
        return picAspectRatio;
    }

    public void setPicAspectRatio(String picAspectRatio) {
        this.picAspectRatio = picAspectRatio;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getItemWikipediaId() {
        return itemWikipediaId;
    }

    public void setItemWikipediaId(String itemWikipediaId) {
        this.itemWikipediaId = itemWikipediaId;
    }

    public String getItemWikipediaType() {
        return itemWikipediaType;
    }

    public void setItemWikipediaType(String itemWikipediaType) {
        this.itemWikipediaType = itemWikipediaType;
    }

    @Override
    public String toString() {
        return "InformationBean{" +
                "summary='" + summary + '\'' +
                ", picUrl='" + picUrl + '\'' +
                ", picAspectRatio='" + picAspectRatio + '\'' +
                ", created='" + created + '\'' +
                ", title='" + title + '\'' +
                ", itemWikipediaId='" + itemWikipediaId + '\'' +
                ", itemWikipediaType='" + itemWikipediaType + '\'' +
                '}';
    }

    /**
     * Nested interfaces are implicitly static, so implementations need no InformationBean
     * instance; attachView takes a view of type V and detachView takes nothing.
     */
    public interface Presenter<V> {

        void attachView(V view);

        void detachView();
    }
}
