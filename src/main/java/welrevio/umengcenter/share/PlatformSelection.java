/*
 * Answers whether the WeChat share platforms are offered, one flag each.
 */
package welrevio.umengcenter.share;

/**
 * <p>描述：分享平台的操作选项，决定微信相关平台是否可用</p>
 */
public interface PlatformSelection {
    boolean isWechatEnabled();

    boolean isWechatMultiEnabled();
}
