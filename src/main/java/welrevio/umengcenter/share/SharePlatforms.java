/*
 * Builds the lists of share targets offered to the user, each as a Platform array in display
 * order. The methods ending in For take a PlatformSelection and pass a fixed list through
 * filterPlatforms. That filter drops the WeChat entries when WeChat is disabled, and the
 * multi-item entry when only that is disabled. The deprecated methods return their fixed lists
 * without filtering. Each call builds a new array, so a caller may change it without affecting
 * later calls.
 */
package welrevio.umengcenter.share;

import com.sylarix.androidframe.common.collection.CollectionUtils;
import com.sylarix.androidframe.common.text.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>描述：分享的第三方操作项</p>
 */
public class SharePlatforms {

    /**
     * 微信单图文和一键复制平台
     *
     * @param platformSelection 操作选项
     * @return platforms
     */
    public static Platform[] weixinAndCopyPlatforms(PlatformSelection platformSelection) {
        return filterPlatforms(new Platform[]{Platform.WEIXIN, Platform.WEIXIN_CIRCLE, Platform.COPY_URL}, platformSelection);
    }

    /**
     * 微信全功能分享
     *
     * @param platformSelection 操作选项
     * @return platforms
     */
    public static Platform[] wechatFullPlatforms(PlatformSelection platformSelection) {
        return filterPlatforms(new Platform[]{Platform.WEIXIN, Platform.WEIXIN_CIRCLE, Platform.QRCODE, Platform.SMS, Platform.COPY_URL}, platformSelection);
    }

    /**
     * 微信二维码
     *
     * @param platformSelection 操作选项
     * @return platforms
     */
    public static Platform[] wechatQrPlatforms(PlatformSelection platformSelection) {
        // Differs from wechatFullPlatforms only by leaving out WEIXIN_CIRCLE.
        return filterPlatforms(new Platform[]{Platform.WEIXIN, Platform.QRCODE, Platform.SMS, Platform.COPY_URL}, platformSelection);
    }

    /**
     * 默认的分享平台
     */
    @Deprecated
    public static Platform[] defaultPlatforms() {
        return new Platform[]{Platform.WEIXIN, Platform.WEIXIN_CIRCLE, Platform.SMS, Platform.COPY_URL};
    }

    /**
     * 默认的分享平台
     *
     * @param platformSelection 操作选项
     * @return platforms
     */
    public static Platform[] defaultPlatformsFor(PlatformSelection platformSelection) {
        return filterPlatforms(defaultPlatforms(), platformSelection);
    }

    /*按操作选项移除不可用的微信相关平台*/
    private static Platform[] filterPlatforms(Platform[] platforms, PlatformSelection platformSelection) {
        // Copies the input into a list so entries can be removed, leaving the input array
        // unchanged. platformSelection must not be null because it is queried below.
        List<Platform> ret = new ArrayList<>();
        for (int i = 0; i < platforms.length; i++) {
            ret.add(platforms[i]);
        }
        // With WeChat disabled, all four WeChat kinds are removed; for posterPlatforms this leaves
        // QR_POSTER, SMS and COPY_URL.
        if (!platformSelection.isWechatEnabled()) {
            CollectionUtils.remove(ret, Platform.WEIXIN);
            CollectionUtils.remove(ret, Platform.WECHAT_MULTI);
            CollectionUtils.remove(ret, Platform.WEIXIN_CIRCLE);
            CollectionUtils.remove(ret, Platform.WECHAT_MINIPROGRAM);
        }
        // This is checked separately, so WECHAT_MULTI goes even when WeChat itself is enabled;
        // posterPlatforms then keeps QR_POSTER, WEIXIN, WEIXIN_CIRCLE, SMS and COPY_URL.
        if (!platformSelection.isWechatMultiEnabled()) {
            CollectionUtils.remove(ret, Platform.WECHAT_MULTI);
        }
        // Copies back into an array of exactly the remaining size, keeping the original order.
        Platform[] rt = new Platform[ret.size()];
        for (int i = 0; i < ret.size(); i++) {
            rt[i] = ret.get(i);
        }
        return rt;
    }

    /**
     * Same five entries as fullPlatformsLegacy, unfiltered; fullPlatformsFor filters the legacy
     * list, so both start from the same list before filtering.
     */
    public static Platform[] fullPlatforms() {
        return new Platform[]{Platform.WEIXIN, Platform.WEIXIN_CIRCLE, Platform.QRCODE, Platform.SMS, Platform.COPY_URL};
    }

    @Deprecated
    public static Platform[] fullPlatformsLegacy() {
        return new Platform[]{Platform.WEIXIN, Platform.WEIXIN_CIRCLE, Platform.QRCODE, Platform.SMS, Platform.COPY_URL};
    }

    public static Platform[] fullPlatformsFor(PlatformSelection platformSelection) {
        return filterPlatforms(fullPlatformsLegacy(), platformSelection);
    }

    @Deprecated
    public static Platform[] posterPlatforms() {
        // The only fixed list in this class containing WECHAT_MULTI, the entry that
        // isWechatMultiEnabled controls.
        return new Platform[]{Platform.QR_POSTER, Platform.WEIXIN, Platform.WEIXIN_CIRCLE, Platform.WECHAT_MULTI, Platform.SMS, Platform.COPY_URL};
    }

    /**海报分享*/
    public static Platform[] posterPlatformsFor(PlatformSelection platformSelection) {
        return filterPlatforms(posterPlatforms(), platformSelection);
    }

    /**无二维码分享*/
    @Deprecated
    public static Platform[] noQrPlatforms() {
        return new Platform[]{Platform.WEIXIN, Platform.WEIXIN_CIRCLE, Platform.SMS, Platform.COPY_URL};
    }


    public static Platform[] noQrPlatformsFor(PlatformSelection platformSelection) {
        return filterPlatforms(noQrPlatforms(), platformSelection);
    }

    @Deprecated
    public static Platform[] weixinCopyPlatforms() {
        return new Platform[]{Platform.WEIXIN, Platform.WEIXIN_CIRCLE, Platform.COPY_URL};
    }


    public static Platform[] weixinCopyPlatformsFor(PlatformSelection platformSelection) {
        return filterPlatforms(weixinCopyPlatforms(), platformSelection);
    }

    @Deprecated
    public static Platform[] weixinPlatforms() {
        return new Platform[]{Platform.WEIXIN, Platform.WEIXIN_CIRCLE};
    }


    public static Platform[] weixinPlatformsFor(PlatformSelection platformSelection) {
        return filterPlatforms(weixinPlatforms(), platformSelection);
    }

    @Deprecated
    public static Platform[] miniProgramPlatforms(String thumbUrl) {
        // A non-empty thumbnail URL puts WECHAT_MINIPROGRAM in the first slot in place of WEIXIN;
        // otherwise the full legacy list is returned.
        if (!StringUtils.isEmpty(thumbUrl)) {
            return new Platform[]{Platform.WECHAT_MINIPROGRAM, Platform.WEIXIN_CIRCLE, Platform.QRCODE, Platform.SMS, Platform.COPY_URL};
        } else {
            return fullPlatformsLegacy();
        }
    }

    public static Platform[] miniProgramPlatformsFor(String thumbUrl, PlatformSelection platformSelection) {
        return filterPlatforms(miniProgramPlatforms(thumbUrl), platformSelection);
    }

    public static Platform[] miniProgramQrPlatformsFor(PlatformSelection platformSelection) {
        return filterPlatforms(new Platform[]{
                Platform.WECHAT_MINIPROGRAM, Platform.WEIXIN_CIRCLE, Platform.QRCODE, Platform.SMS, Platform.COPY_URL
        }, platformSelection);
    }

    /**
     * Like posterPlatformsFor but without WECHAT_MULTI, and with QR_POSTER placed after the two
     * WeChat entries instead of first.
     */
    public static Platform[] posterNoMultiPlatformsFor(PlatformSelection platformSelection) {
        return filterPlatforms(
                new Platform[]{Platform.WEIXIN, Platform.WEIXIN_CIRCLE, Platform.QR_POSTER, Platform.SMS, Platform.COPY_URL},
                platformSelection);
    }

    public static Platform[] miniProgramPosterPlatformsFor(PlatformSelection platformSelection) {
        return filterPlatforms(
                new Platform[]{Platform.WECHAT_MINIPROGRAM, Platform.WEIXIN_CIRCLE, Platform.QR_POSTER, Platform.SMS, Platform.COPY_URL},
                platformSelection);
    }

}
