/*
 * Share targets a share can be sent to, as enum constants.
 */
package welrevio.umengcenter.share;

/**
 * <p>描述：分享平台项</p>
 */
public enum Platform {
    WEIXIN, WEIXIN_CIRCLE, WECHAT_MULTI, WECHAT_MINIPROGRAM, QRCODE, QR_POSTER, SMS, COPY_URL
}
