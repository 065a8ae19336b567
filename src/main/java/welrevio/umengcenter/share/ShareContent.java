/*
 * Holds the data for one share request as plain mutable fields. These cover the text (title,
 * subtitle, content, summary) and the target link. The image can be given as a URL, a thumbnail
 * URL or a Bitmap. There are flags for attaching the image and for hiding the app's own UI, plus
 * an int share type, a listener, a callback tag, a ShareHandler and a list of free-form extras.
 * Nothing is validated, so each getter returns whatever was last set, or the field default.
 */
package welrevio.umengcenter.share;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import welrevio.umengcenter.share.handler.ShareHandler;

/**
 * <p>描述：分享内容</p>
 */
public class ShareContent {
    private String title;
    private String subtitle;
    private String content;
    private String summary;

    private String targetUrl;//需要跳转的链接URL(*)
    private String imageUrl;//图片url
    private Bitmap image;//图片
    private boolean imageAttached;//是否在分享时附带图片
    /**
     * Read only through getShareType; this class defines no values for it.
     */
    private int shareType;//分享类型
    private ShareListener shareListener;
    private String callbackTag;
    private ShareHandler platformHandler;
    private String imageDesc;

    private String thumbUrl;//小图片

    /**
     * Stays null until the first addExtra call.
     */
    private List<Object> extras;

    private boolean silent;

    public ShareHandler getPlatformHandler() {
        return platformHandler;
    }

    public void setPlatformHandler(ShareHandler platformHandler) {
        this.platformHandler = platformHandler;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public boolean isImageAttached() {
        return imageAttached;
    }

    public void setImageAttached(boolean imageAttached) {
        this.imageAttached = imageAttached;
    }

    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }


    public ShareListener getShareListener() {
        return shareListener;
    }

    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    /**
     * 第三方分享描述
     *
     * @param imageDesc 描述
     */
    public void setImageDesc(String imageDesc) {
        this.imageDesc = imageDesc;
    }

    /**
     * Returns null when no extra was added, and otherwise the live list itself, so changes made by
     * the caller show up in later reads.
     */
    public List<Object> getExtras() {
        return extras;
    }

    /**
     * Creates the list on first use; null and duplicate extras are appended like any other value.
     */
    public void addExtra(Object extra) {
        if (extras == null)
            extras = new ArrayList<>();
        extras.add(extra);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * 是否隐藏自家的UI
     *
     * @return 是否静默
     */
    public boolean isSilent() {
        return silent;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getImageDesc() {
        return imageDesc;
    }

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public String getCallbackTag() {
        return callbackTag;
    }

    public void setCallbackTag(String callbackTag) {
        this.callbackTag = callbackTag;
    }

    @Override
    public String toString() {
        // Only title, content, targetUrl and imageDesc are printed, and a null field appears as
        // the text null, for example title:a;content:null;targetUrl:null;imageDesc:null.
        return String.format("title:%s;content:%s;targetUrl:%s;imageDesc:%s", title, content, targetUrl, imageDesc);
    }
}
