/*
 * Carries flags and sizes for the direct-mail and bonded-warehouse icons shown with goods, plus a
 * login status and its tip text. Every value is stored as the raw string it was set with, and the
 * getters convert it on each read. The two show flags become booleans, and the four icon
 * dimensions are halved and turned into sizes through DensityUtils, using a Context the caller
 * passes in.
 */
package app.elsator.model.javabean;

import android.content.Context;

import com.sylarix.androidframe.common.DisplayUtils.DensityUtils;
import com.sylarix.androidframe.common.parse.ParseUtils;

public class GoodsTagBean {

    /**
     * Parses loginStatus to an int on each call; according to the field comment, 0, 1 and 2 are
     * the expected values.
     */
    public int getLoginStatus() {
        return ParseUtils.toInt(loginStatus);
    }

    public void setLoginStatus(String loginStatus) {
        this.loginStatus = loginStatus;
    }

    public String getLoginStatusTips() {
        return loginStatusTips;
    }

    public void setLoginStatusTips(String loginStatusTips) {
        this.loginStatusTips = loginStatusTips;
    }

    private String loginStatus;         //登录状态：0未登录，1已登录，2无效微信帐号

    private String loginStatusTips;     //登录状态提示

    private String isShowDirectMailIcon;    //是否显示直邮标签 0：否，1：是

    private String isShowBondedIcon;        //是否显示保税仓标签 0：否，1：是

    private String directMailIconUrl;       //直邮图标地址

    private String bondedIconUrl;           //保税仓图标地址

    private String directMailIconWidth;    //直邮图标宽度像素

    private String directMailIconHeight;    //直邮图标高度像素

    private String bondedIconWidth;        //保税仓图标宽度像素

    private String bondedIconHeight;        //保税仓图标高度像素

    /**
     * Returns true only when the stored flag parses to exactly 1; "0" or any other number gives
     * false. isShowBondedIcon follows the same rule.
     */
    public boolean isShowDirectMailIcon() {
        return ParseUtils.toInt(isShowDirectMailIcon) == 1;
    }

    public void setIsShowDirectMailIcon(String isShowDirectMailIcon) {
        this.isShowDirectMailIcon = isShowDirectMailIcon;
    }

    public boolean isShowBondedIcon() {
        return ParseUtils.toInt(isShowBondedIcon) == 1;
    }

    public void setIsShowBondedIcon(String isShowBondedIcon) {
        this.isShowBondedIcon = isShowBondedIcon;
    }

    public String getDirectMailIconUrl() {
        return directMailIconUrl;
    }

    public void setDirectMailIconUrl(String directMailIconUrl) {
        this.directMailIconUrl = directMailIconUrl;
    }

    public String getBondedIconUrl() {
        return bondedIconUrl;
    }

    public void setBondedIconUrl(String bondedIconUrl) {
        this.bondedIconUrl = bondedIconUrl;
    }

    /**
     * Halves the configured pixel value with integer division before passing it to
     * DensityUtils.dip2px, so "88" becomes 44 and an odd "45" becomes 22, dropping the half.
     * Because a Context is required, the size can only be read where one is available.
     */
    public int getDirectMailIconWidth(Context context) {
        return DensityUtils.dip2px(context, ParseUtils.toInt(directMailIconWidth) / 2);
    }

    public void setDirectMailIconWidth(String directMailIconWidth) {
        this.directMailIconWidth = directMailIconWidth;
    }

    /**
     * Uses the same halving as the width getter; if the conversion changes, keep all four
     * dimension getters in step so the icons keep their aspect ratio.
     */
    public int getDirectMailIconHeight(Context context) {
        return DensityUtils.dip2px(context, ParseUtils.toInt(directMailIconHeight) / 2);
    }

    public void setDirectMailIconHeight(String directMailIconHeight) {
        this.directMailIconHeight = directMailIconHeight;
    }

    public int getBondedIconWidth(Context context) {
        return DensityUtils.dip2px(context, ParseUtils.toInt(bondedIconWidth) / 2);
    }

    public void setBondedIconWidth(String bondedIconWidth) {
        this.bondedIconWidth = bondedIconWidth;
    }

    public int getBondedIconHeight(Context context) {
        return DensityUtils.dip2px(context, ParseUtils.toInt(bondedIconHeight) / 2);
    }

    public void setBondedIconHeight(String bondedIconHeight) {
        this.bondedIconHeight = bondedIconHeight;
    }
}
