/*
 * Holds process-wide login and configuration state as static members: server and H5 base URLs
 * picked from resource switches at class load, the current CustomerBean read from the single
 * storeInfo row, and small flags kept in shared preferences. The static blocks and the static
 * final resource fields all call App.getContext(), so the application context must exist before
 * this class is first touched. loadCustomerFromDb fills customer, and hasValidStore,
 * hasStoreLoaded, the role checks and getBusinessLogoUrl read it. Each preference getter pairs
 * with a save method by key and returns its default until that save runs.
 */
package app.elsator.core;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;

import app.elsator.R;
import app.elsator.model.javabean.CustomerBean;
import app.elsator.model.javabean.CustomerInfoBean;

import com.sylarix.androidframe.common.preference.PreferenceUtils;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.request.LogUtils;

public class AppSession {

    /**
     * Set once by the static block below; it is public and not final, so other code can still
     * reassign it.
     */
    public static String serverUrl;

    /***
     * 根据资源配置选择服务器地址
     * 1=线上，2=预发布，3=测试，其他=线上
     * */
    static {
        // API_SETTING is read from resources again for each comparison; any value other than 2 or
        // 3 resolves to SERVEL_URL, so "5" falls through to the else branch just like "1".
        if ("1".equals(getStringRes(R.string.API_SETTING))) {
            serverUrl = getStringRes(R.string.SERVEL_URL);
        } else if ("2".equals(getStringRes(R.string.API_SETTING))) {
            serverUrl = getStringRes(R.string.SERVEL_URL_Pre);
        } else if ("3".equals(getStringRes(R.string.API_SETTING))) {
            serverUrl = getStringRes(R.string.SERVEL_URL_Test);
        } else {
            serverUrl = getStringRes(R.string.SERVEL_URL);
        }
    }

    /**
     * Resource default for H5 pages, chosen the same way from H5_SETTING; getH5Url may return a
     * saved value instead.
     */
    private static String h5BaseUrl;

    static {
        if ("1".equals(getStringRes(R.string.H5_SETTING))) {
            h5BaseUrl = getStringRes(R.string.DEFAULT_LAY_H5_URL);
        } else if ("2".equals(getStringRes(R.string.H5_SETTING))) {
            h5BaseUrl = getStringRes(R.string.DEFAULT_LAY_H5_URL_Pre);
        } else if ("3".equals(getStringRes(R.string.H5_SETTING))) {
            h5BaseUrl = getStringRes(R.string.DEFAULT_LAY_H5_URL_Test);
        } else {
            h5BaseUrl = getStringRes(R.string.DEFAULT_LAY_H5_URL);
        }
    }

    /**
     * Preference key under which saveH5Url stores an H5 base that getH5Url reads back.
     */
    private static final String h5UrlKey = "ldy_seller_h5_url";

    private static final String tag = AppSession.class.getName();

    /**
     * Null until loadCustomerFromDb finds a row or a caller assigns it; loadCustomerFromDb resets
     * it to null before reading.
     */
    public static CustomerBean customer = null;

    /**
     * Set only through setCustomerInfo or direct assignment; nothing in this class loads it.
     */
    public static CustomerInfoBean customerInfo = null;

    /**
     * Called by the static blocks, so it runs during class loading.
     */
    private static String getStringRes(int id) {
        return App.getContext().getString(id);
    }

    /**
     * Empty or null input is ignored, so any earlier saved type stays in place.
     */
    public static void saveSellerType(String sellerType) {
        if (!StringUtils.isEmpty(sellerType)) {
            PreferenceUtils.putString(App.getContext(), KEY_LDY_SELLER_TYPE, sellerType);
        }
    }

    public static String getSellerType() {
        // Returns storeTypeValue when nothing has been saved.
        return PreferenceUtils.getString(App.getContext(), KEY_LDY_SELLER_TYPE, AppSession.storeTypeValue);
    }

    public static void saveH5Url(String h5Url) {
        if (!StringUtils.isEmpty(h5Url)) {
            PreferenceUtils.putString(App.getContext(), h5UrlKey, h5Url);
        }
    }

    /**
     * With H5_SETTING "1", a value saved by saveH5Url wins over the resource default, which is
     * only the fallback. With any other setting the saved value is ignored, so setting "3" always
     * returns the test base even after saveH5Url.
     */
    public static String getH5Url() {
        String h5Url = h5BaseUrl;
        if ("1".equals(App.getContext().getString(R.string.H5_SETTING))) {
            h5Url = PreferenceUtils.getString(App.getContext(), h5UrlKey, h5Url);
        } else {
            h5Url = h5BaseUrl;
        }
        return h5Url;
    }

    public static String getLogoUrl() {
        // Appends a fixed image path to whichever base getH5Url selects.
        return getH5Url() + "/resources/images/logo_144_android.png";
    }

    public static String getAboutUrl() {
        // The result ends in an empty version query parameter, so text the caller appends becomes
        // its value.
        return getH5Url() + "/aboutLdyBusiness?version=";
    }

    public static String getAppVersion() {
        return App.getContext().getResources().getString(R.string.APP_VERSION);
    }

    /**
     * These constants are initialized in textual order after the static blocks above, each from a
     * string resource at class load.
     */
    public static final String systemType = App.getContext().getString(R.string.system_type);

    public static final String appId = App.getContext().getString(R.string.APP_ID);

    public static final String weichatSecret = App.getContext().getString(R.string.WEICHAT_SECRET);

    public static final String qqAppKey = App.getContext().getString(R.string.QQ_APP_KEY);

    public static final String qzAppId = App.getContext().getString(R.string.QZ_APP_ID);

    public static final String umessageAliasTypeTaobao = "kUMessageAliasTypeTaobao";

    public static final String xlAppKey = App.getContext().getString(R.string.XL_APPKEY);

    public static final String xlSecret = App.getContext().getString(R.string.XL_SECRET);

    /**
     * 从本地数据库读取登录信息
     *
     * @param context
     * @return 是否存在有效的门店/品牌/渠道ID
     */
    public static boolean loadCustomerFromDb(Context context) {
        LogUtils.logTaggedInfo(tag, "get customer");
        // Cleared first so that an empty storeInfo table leaves customer null and the method
        // returns false.
        customer = null;
        SQLiteDatabase db = DbManager.getInstance(context).getDatabase();
        // The limit returns at most one row, so the loop body runs once or not at all;
        // saveStoreInfo keeps the table at one row anyway.
        Cursor cursor = db.rawQuery(" select * from storeInfo order by storeId limit 0,1 ",
                null);
        while (cursor.moveToNext()) {
            customer = new CustomerBean();
            customer.setUserId(cursor.getInt(cursor.getColumnIndex("userid")));
            customer.setShopId(cursor.getString(cursor.getColumnIndex("shopid")));
            customer.setUserNick(cursor.getString(cursor.getColumnIndex("usernick")));
            customer.setTopUserId(cursor.getString(cursor.getColumnIndex("topuserid")));
            customer.setName(cursor.getString(cursor.getColumnIndex("name")));
            customer.setMobile(cursor.getString(cursor.getColumnIndex("mobile")));
            customer.setGender(cursor.getString(cursor.getColumnIndex("gender")));
            customer.setRefreshToken(cursor.getString(cursor
                    .getColumnIndex("refreshtoken")));
            customer.setAccessToken(cursor.getString(cursor
                    .getColumnIndex("accesstoken")));
            customer.setCode(cursor.getString(cursor.getColumnIndex("code")));
            customer.setSession(cursor.getString(cursor.getColumnIndex("session")));
            customer.setLogourl(cursor.getString(cursor.getColumnIndex("logourl")));
            customer.setAuthenticated(cursor.getString(cursor
                    .getColumnIndex("authenticated")));
            LogUtils.logTaggedInfo(tag, "Authenticated:" + customer.getAuthenticated());
            customer.setShopFrom(cursor.getString(cursor.getColumnIndex("shopFrom")));
            customer.setTmallShopName(cursor.getString(cursor
                    .getColumnIndex("tmallShopName")));
            customer.setCustomerId(cursor.getInt(cursor.getColumnIndex("customerId")));
            customer.setCustomerLogo(cursor.getString(cursor
                    .getColumnIndex("customerLogo")));
            customer.setCustomerName(cursor.getString(cursor
                    .getColumnIndex("customerName")));
            customer.setIsShareTips((cursor.getString(cursor.getColumnIndex("isShareTips"))));
            customer.setPassword(cursor.getString(cursor.getColumnIndex("password")));
            customer.setStoreId(cursor.getString(cursor.getColumnIndex("storeId")));
            customer.setStoreName(cursor.getString(cursor.getColumnIndex("storeName")));
            customer.setStoreNo(cursor.getString(cursor.getColumnIndex("storeNo")));
            customer.setStorePicUrl(cursor.getString(cursor
                    .getColumnIndex("storePicUrl")));
            customer.setBusinessId(cursor.getString(cursor.getColumnIndex("businessId")));
            customer.setBusinessLogo(cursor.getString(cursor
                    .getColumnIndex("businessLogo")));
            customer.setBusinessName(cursor.getString(cursor
                    .getColumnIndex("businessName")));
            customer.setBusinessCode(cursor.getString(cursor
                    .getColumnIndex("businessCode")));
            customer.setChannelId(cursor.getString(cursor
                    .getColumnIndex("channelId")));
            customer.setChannelName(cursor.getString(cursor
                    .getColumnIndex("channelName")));
            // The loginRole column holds an integer; it is concatenated into a string for the bean
            // setter.
            customer.setLoginRole("" + cursor.getInt(cursor
                    .getColumnIndex("loginRole")));

            LogUtils.logTaggedInfo(tag, " ===== storeId:" + customer.getStoreId());
        }
        if (!cursor.isClosed()) {
            cursor.close();
        }
        // Validity is judged on the freshly read customer, so a stored row with an empty id for
        // its role still gives false.
        return hasValidStore();
    }

    /**
     * Picks the id that matters for the login role and reports whether it is non-empty. Role 0
     * checks storeId, 1 checks businessId, and any other value, including the column default -1,
     * checks channelId. For example, role 1 with businessId "" gives false even if storeId is set.
     */
    public static boolean hasValidStore() {

        if (customer != null) {

            // 登录角色：0 门店，1 品牌，其他 渠道
            String storeId = customer.getLoginRole() == 0 ? customer.getStoreId() :
                    (1 == customer.getLoginRole() ? customer.getBusinessId() : customer.getChannelId());


            return !StringUtils.isEmpty(storeId);
        }
        return false;
    }

    /**
     * Reads the database only when customer is null; a loaded but invalid customer is not re-read
     * here.
     */
    public static boolean hasStoreLoaded() {
        if (customer == null) {
            loadCustomerFromDb(App.getContext());
        }
        return hasValidStore();
    }

    public static CustomerInfoBean getCustomerInfo() {
        return customerInfo;
    }

    public static void setCustomerInfo(CustomerInfoBean customerInfo) {
        AppSession.customerInfo = customerInfo;
    }

    public static void saveStoreCommission(boolean isStoreCommission) {
        PreferenceUtils.putBoolean(App.getContext(),"IS_OPEN_STORE_COMMISSION",isStoreCommission);
    }

    public static boolean isStoreCommissionOpen() {
        return PreferenceUtils.getBoolean(App.getContext(),"IS_OPEN_STORE_COMMISSION",false);
    }

    /**
     * 佣金属于门店，只有门店角色可以看到
     */
    public static boolean isCommissionAllowed() {
        return isStoreRole();
    }

    /**
     * Unlike isCommissionAllowed, this ignores the role and only reads the preference written by
     * saveStoreCommission, which defaults to false.
     */
    public static boolean isCommissionOpen() {
        return isStoreCommissionOpen();
    }

    public static boolean isChannelRole(){
        // Requires role exactly 2, whereas hasValidStore treats every role other than 0 and 1 as
        // channel, so a role of -1 is not a channel role here.
        return customer != null && customer.getLoginRole() == 2;
    }

    public static boolean isBusinessRole() {
        return customer != null && customer.getLoginRole() == 1;
    }

    public static boolean isStoreRole(){
        return customer != null && customer.getLoginRole() == 0;
    }

    /**
     * KEY_LDY_SELLER_TYPE is the preference key; the three values below are seller type strings,
     * with storeTypeValue as the default returned by getSellerType.
     */
    public static final String KEY_LDY_SELLER_TYPE = "KEY_LDY_SELLER_TYPE";
    public static final String storeTypeValue = "LDY_STORE_TYPE";
    public static final String sellerTypeValue = "LDY_SELLER_TYPE";
    public static final String agencyTypeValue = "LDY_AGENCY_TYPE";

    /**
     * 保存登录账号
     *
     * @param account
     */
    public static void saveLoginAccount(String account) {
        PreferenceUtils.putString(App.getContext(), "LOGIN_ACCOUNT", account);
    }

    public static String getLoginAccount() {
        return PreferenceUtils.getString(App.getContext(), "LOGIN_ACCOUNT");
    }

    /**
     * 保存登录角色
     *
     * @param loginRole
     */
    public static void saveLoginRole(int loginRole) {
        // Stored in preferences only; neither this method nor getLoginRole touches the loginRole
        // column that loadCustomerFromDb reads into customer.
        PreferenceUtils.putInt(App.getContext(), "loginRole", loginRole);
    }

    public static int getLoginRole() {
        return PreferenceUtils.getInt(App.getContext(), "loginRole");
    }

    /***
     * 将保存的商户号填入输入框
     */
    public static void fillBusinessMch(EditText view) {
        // Does nothing when the view is null or no merchant number is saved; otherwise fills the
        // field and puts the caret after the last character.
        final String loginMch = AppSession.getBusinessMch();
        if (view != null && !StringUtils.isEmpty(loginMch)) {
            view.setText(loginMch);
            view.setSelection(loginMch.length());
        }
    }


    public static void fillLoginAccount(EditText view) {
        // Same pattern as fillBusinessMch, using the account saved by saveLoginAccount.
        final String loginAccount = AppSession.getLoginAccount();
        if (view != null && !StringUtils.isEmpty(loginAccount)) {
            view.setText(loginAccount);
            view.setSelection(loginAccount.length());
        }
    }

    public static void saveBrandSellerLogout(Context context, boolean value) {
        PreferenceUtils.putBoolean(context, "IS_BRAND_SELLER_LOGOUT", value);
    }

    /**
     * Defaults to false; unlike most methods here, it uses the context the caller passes.
     */
    public static boolean isBrandSellerLogout(Context context) {
        return PreferenceUtils.getBoolean(context, "IS_BRAND_SELLER_LOGOUT", false);
    }

    public static boolean isGuideShown() {
        boolean result = false;
        try {
            // Defaults to true when the key was never written. If the read throws, the method
            // returns false and overwrites the key with false.
            result = PreferenceUtils.getBoolean(App.getContext(), "isGuide", true);
        } catch (Exception e) {
            e.printStackTrace();
            saveGuideShown(false);
        }
        return result;
    }

    public static void saveGuideShown(boolean isGuide) {
        PreferenceUtils.putBoolean(App.getContext(), "isGuide", isGuide);
    }


    public static String getBusinessMch() {
        // Returns an empty string when nothing is saved, which fillBusinessMch treats as no value.
        return PreferenceUtils.getString(App.getContext(), "EXTRA_BUSINESS_MCH", "");
    }

    public static void saveBusinessMch(String mch) {
        PreferenceUtils.putString(App.getContext(), "EXTRA_BUSINESS_MCH", mch);
    }

    public static String getBusinessLogoUrl() {
        // Re-queries storeInfo whenever the session is not valid, even if customer is already set,
        // then falls back to the app logo from getLogoUrl if it is still not valid. For example, a
        // role-0 session with an empty storeId returns getH5Url() plus the logo path.
        if (!hasStoreLoaded()) {
            loadCustomerFromDb(App.context);
        }

        String logoUrl = "";

        if (!hasValidStore()) {
            logoUrl = getLogoUrl();
        } else if (customer != null) {
            // customer is non-null whenever hasValidStore is true, so this branch is taken for
            // every valid session; the business logo it returns may itself be empty.
            logoUrl = customer.getBusinessLogo();
        }
        return logoUrl;

    }

}
