/*
 * Builds a request body for each of the app's remote calls and passes it to one shared RequestApi,
 * which is created on first use. Most public methods turn their arguments into a JSONObject
 * through params. Some also pass that object through withLogin, which adds the logged-in role and
 * ids from AppSession.customer. The data-chart map forms wrap the caller's map directly. send then
 * posts the body with the server URL read from AppSession at that moment, and the caller's
 * ResponseHandler receives the answer. Tagged requests are cancelled through the same RequestApi.
 */
package app.elsator.api;

import app.elsator.core.App;
import app.elsator.core.AppSession;

import com.sylarix.module.base.RequestApi;
import com.sylarix.module.request.ResponseHandler;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's remote API. Each method sends its arguments, keyed by their parameter names, as one
 * signed request to AppSession.serverUrl under an API name equal to the method's own name.
 */
public class ApiClient {

    /**
     * Created on the first getInstance call and then kept, so every caller shares this object and,
     * through it, one requestApi.
     */
    private static ApiClient instance;

    /**
     * Built by getRequestApi on the first send or cancel; every later request and cancellation
     * goes through this same object.
     */
    private RequestApi requestApi;

    /**
     * Returns the shared client, creating it on the first call; later calls return the same
     * object.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /**
     * Creates the RequestApi on first use, with the context, app version and device id read at
     * that moment. Later calls return the same object and do not pass those values again.
     */
    private RequestApi getRequestApi() {
        if (requestApi == null) {
            requestApi = new RequestApi(App.getContext(), AppSession.getAppVersion(),
                    App.getContext().deviceUniqueIndentify, false, null);
        }
        return requestApi;
    }

    /**
     * Builds the params from key/value pairs; a null value leaves its key out.
     */
    private JSONObject params(Object... keyValues) {
        JSONObject params = new JSONObject();
        // The try wraps the whole loop. A put that throws JSONException ends it, so that pair and
        // every pair after it are left out, the trace is printed, and the partly filled object is
        // still returned and sent.
        try {
            // Walks the array two at a time, casting keyValues[i] to String as the key. An odd
            // length makes keyValues[i + 1] read past the end and throw
            // ArrayIndexOutOfBoundsException, which the catch below does not stop. A non-String
            // key throws ClassCastException. With no arguments the loop never runs and an empty
            // object comes back.
            for (int i = 0; i < keyValues.length; i += 2) {
                // JSON types follow the argument types: an int becomes a number, a String a string
                // and a boolean a boolean. So pageIndex 1 goes out as 1 from getStoreOrderList but
                // as "1" from getBusinessOrderList.
                params.put((String) keyValues[i], keyValues[i + 1]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Adds the logged-in role and ids, for calls whose callers do not pass them.
     */
    private JSONObject withLogin(JSONObject params) {
        // With no stored customer the params come back unchanged, so the request goes out without
        // role or ids.
        if (AppSession.customer != null) {
            try {
                // These puts overwrite any key of the same name already in params. loginRole is
                // sent as the int that getLoginRole returns. The three ids are strings, and
                // because CustomerBean starts them at "", an id that was never set is sent as an
                // empty string rather than left out.
                params.put("loginRole", AppSession.customer.getLoginRole());
                params.put("storeId", AppSession.customer.getStoreId());
                params.put("businessId", AppSession.customer.getBusinessId());
                params.put("channelId", AppSession.customer.getChannelId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Returns the same object it was given, so callers can wrap params(...) inline.
        return params;
    }

    /**
     * AppSession.serverUrl is read on every call, so a new value applies from the next request.
     * apiName is the exact name the server receives.
     */
    private void send(String apiName, JSONObject params, ResponseHandler handler) {
        getRequestApi().requestSignedJsonWithMethod(AppSession.serverUrl, apiName, params, handler);
    }

    /**
     * Forwards the tag to RequestApi.cancelRequests; cancelRequest below makes the same call.
     */
    public void cancelRequests(Object tag) {
        getRequestApi().cancelRequests(tag);
    }

    public void cancelRequest(Object tag) {
        getRequestApi().cancelRequests(tag);
    }

    // Login and session

    public void login(String account, String password, String businessMch, int loginRole, ResponseHandler handler) {
        // Only the four credentials are sent. withLogin is not applied, so nothing from
        // AppSession.customer is added even when a customer is stored. loginRole goes out as a
        // number.
        send("login", params("account", account, "password", password, "businessMch", businessMch, "loginRole", loginRole), handler);
    }

    public void checkUpdate(String appVersion, ResponseHandler handler) {
        // The version checked is the caller's argument, sent as a string and separate from the
        // version given to RequestApi when it was built.
        send("checkUpdate", params("appVersion", appVersion), handler);
    }

    public void logout(ResponseHandler handler) {
        // The body holds only what withLogin adds; with no stored customer it is an empty object.
        send("logout", withLogin(params()), handler);
    }

    public void getLoginInfo(int loginRole, String roleId, String deviceId, ResponseHandler handler) {
        // roleId and deviceId come from the caller, not from the session; a null deviceId is left
        // out of the body.
        send("getLoginInfo", params("loginRole", loginRole, "roleId", roleId, "deviceId", deviceId), handler);
    }

    public void modifyStorePassword(String storeId, String oldPassword, String newPassword, ResponseHandler handler) {
        // The id comes from the caller, not the session, and both passwords are sent as given. The
        // business and channel forms below follow the same pattern with their own id key.
        send("modifyStorePassword", params("storeId", storeId, "oldPassword", oldPassword, "newPassword", newPassword), handler);
    }

    public void modifyBusinessPassword(String businessId, String oldPassword, String newPassword, ResponseHandler handler) {
        send("modifyBusinessPassword", params("businessId", businessId, "oldPassword", oldPassword, "newPassword", newPassword), handler);
    }

    public void modifyChannelPassword(String channelId, String oldPassword, String newPassword, ResponseHandler handler) {
        send("modifyChannelPassword", params("channelId", channelId, "oldPassword", oldPassword, "newPassword", newPassword), handler);
    }

    public void submitFeedback(String storeId, String content, String phone, String qq, String deviceName, String system,
                               String systemVersion, String versionName, ResponseHandler handler) {
        // Any null argument, such as qq when none is given, is dropped from the body rather than
        // sent as null.
        send("submitFeedback", params("storeId", storeId, "content", content, "phone", phone, "qq", qq, "deviceName", deviceName,
                "system", system, "systemVersion", systemVersion, "versionName", versionName), handler);
    }

    // Home screens and messages

    public void fetchStoreHome(String storeId, ResponseHandler handler) {
        send("fetchStoreHome", params("storeId", storeId), handler);
    }

    /** A channel login also sends its channel id, so that its home covers the channel's stores only. */
    public void requestBusinessHome(String businessId, ResponseHandler handler) {
        // isChannelRole picks the case. For a channel login the stored channel id is added.
        // Otherwise channelId is null and params leaves the key out, so the body holds only
        // businessId.
        boolean channel = AppSession.isChannelRole();
        send("requestBusinessHome", params("businessId", businessId,
                "channelId", channel ? AppSession.customer.getChannelId() : null), handler);
    }

    public void getMessageStats(String storeId, ResponseHandler handler) {
        send("getMessageStats", params("storeId", storeId), handler);
    }

    public void getSysMessageDetail(String messageId, ResponseHandler handler) {
        send("getSysMessageDetail", params("messageId", messageId), handler);
    }

    public void getSysMessages(int pageSize, int pageIndex, ResponseHandler handler) {
        // Paging comes from the caller and the scope from the session: the body is pageSize,
        // pageIndex and whatever withLogin adds.
        send("getSysMessages", withLogin(params("pageSize", pageSize, "pageIndex", pageIndex)), handler);
    }

    public void getArticles(String storeId, String keyword, String articleType, int pageSize, int pageIndex, ResponseHandler handler) {
        // keyword and articleType may be null to leave them out; pageSize and pageIndex go out as
        // numbers.
        send("getArticles", params("storeId", storeId, "keyword", keyword, "articleType", articleType, "pageSize", pageSize,
                "pageIndex", pageIndex), handler);
    }

    // Guide recruitment

    public void fetchGuideRecruitByStore(String storeId, ResponseHandler handler) {
        // The store, business and channel forms differ only in API name and id key; each sends
        // just its one id.
        send("fetchGuideRecruitByStore", params("storeId", storeId), handler);
    }

    public void fetchGuideRecruitByBusiness(String businessId, ResponseHandler handler) {
        send("fetchGuideRecruitByBusiness", params("businessId", businessId), handler);
    }

    public void fetchGuideRecruitByChannel(String channelId, ResponseHandler handler) {
        send("fetchGuideRecruitByChannel", params("channelId", channelId), handler);
    }

    public void getBusinessRecruitSetting(String businessId, ResponseHandler handler) {
        send("getBusinessRecruitSetting", params("businessId", businessId), handler);
    }

    public void getChannelRecruitSetting(String channelId, ResponseHandler handler) {
        send("getChannelRecruitSetting", params("channelId", channelId), handler);
    }

    public void updateBusinessRecruitSetting(String businessId, boolean isOpenRecruit, boolean isOpenCheck, ResponseHandler handler) {
        // Both switches go out as JSON booleans here. The channel form below takes strings and
        // sends them as strings, so the server receives true in one case and "true" or whatever
        // text is passed in the other.
        send("updateBusinessRecruitSetting", params("businessId", businessId, "isOpenRecruit", isOpenRecruit,
                "isOpenCheck", isOpenCheck), handler);
    }

    public void updateChannelRecruitSetting(String channelId, String isOpenRecruit, String isOpenCheck, ResponseHandler handler) {
        send("updateChannelRecruitSetting", params("channelId", channelId, "isOpenRecruit", isOpenRecruit,
                "isOpenCheck", isOpenCheck), handler);
    }

    public void getBusinessStoreRecruitList(String businessId, ResponseHandler handler) {
        send("getBusinessStoreRecruitList", params("businessId", businessId), handler);
    }

    public void getChannelStoreRecruitList(String channelId, ResponseHandler handler) {
        send("getChannelStoreRecruitList", params("channelId", channelId), handler);
    }

    /**
     * storeSwitches maps each store id to "1" (open) or "0" and is sent as one JSON text.
     */
    public void updateStoreRecruitSettings(String channelId, Map<String, String> storeSwitches, ResponseHandler handler) {
        // The map is wrapped in a JSONObject and put as a nested object under storeSwitches. So
        // {"12":"1","15":"0"} arrives as one object inside the body, not as separate top-level
        // keys.
        send("updateStoreRecruitSettings", params("channelId", channelId, "storeSwitches", new JSONObject(storeSwitches)), handler);
    }

    // Upgrade and guider applications

    public void storeGetApplyUpdateInfos(String storeId, int pageSize, int pageIndex, int applyStatus, ResponseHandler handler) {
        // Parameters come pageSize first, then pageIndex. All three numbers are sent as JSON
        // numbers.
        send("storeGetApplyUpdateInfos", params("storeId", storeId, "pageSize", pageSize, "pageIndex", pageIndex,
                "applyStatus", applyStatus), handler);
    }

    public void guiderGetDarenGuiderMsg(String storeId, int pageSize, int pageIndex, int applyStatus, ResponseHandler handler) {
        send("guiderGetDarenGuiderMsg", params("storeId", storeId, "pageSize", pageSize, "pageIndex", pageIndex,
                "applyStatus", applyStatus), handler);
    }

    public void getMessageApplyUpdateFromRegionalBusiness(String businessId, String pageIndex, String pageSize, int applyStatus,
                                                          ResponseHandler handler) {
        // Unlike the store form, paging arrives and is sent as strings, in pageIndex-then-pageSize
        // order; only applyStatus is a number.
        send("getMessageApplyUpdateFromRegionalBusiness", params("businessId", businessId, "pageIndex", pageIndex,
                "pageSize", pageSize, "applyStatus", applyStatus), handler);
    }

    public void getMessageApplyUpdateFromRegionalChannel(String channelId, String pageIndex, String pageSize, int applyStatus,
                                                         ResponseHandler handler) {
        send("getMessageApplyUpdateFromRegionalChannel", params("channelId", channelId, "pageIndex", pageIndex,
                "pageSize", pageSize, "applyStatus", applyStatus), handler);
    }

    public void storeApplyUpdate(String storeId, int recordId, int status, String remark, ResponseHandler handler) {
        // recordId and status are numbers; a null remark is omitted.
        send("storeApplyUpdate", params("storeId", storeId, "recordId", recordId, "status", status, "remark", remark), handler);
    }

    public void guideUpDateDarenGuiderBack(String storeId, int recordId, int status, String remark, String guideTypeId,
                                           ResponseHandler handler) {
        // Same body as storeApplyUpdate plus guideTypeId, which is left out when null.
        send("guideUpDateDarenGuiderBack", params("storeId", storeId, "recordId", recordId, "status", status, "remark", remark,
                "guideTypeId", guideTypeId), handler);
    }

    public void updateDarenGuiderBackFromRegionalBusiness(String businessId, int recordId, int status, String remark,
                                                          ResponseHandler handler) {
        // This business form carries no guideTypeId, unlike the store form above and the channel
        // form below.
        send("updateDarenGuiderBackFromRegionalBusiness", params("businessId", businessId, "recordId", recordId,
                "status", status, "remark", remark), handler);
    }

    public void upDateDarenGuiderBackFromRegionalChannel(String channelId, int recordId, int status, String remark, String guideTypeId,
                                                         ResponseHandler handler) {
        send("upDateDarenGuiderBackFromRegionalChannel", params("channelId", channelId, "recordId", recordId, "status", status,
                "remark", remark, "guideTypeId", guideTypeId), handler);
    }

    // Orders and logistics

    public void getStoreOrderList(String storeId, int pageSize, int pageIndex, int dataType, ResponseHandler handler) {
        // dataType is an int here but a String in the business and channel lists below, so the
        // server gets 2 from this call and "2" from those.
        send("getStoreOrderList", params("storeId", storeId, "pageSize", pageSize, "pageIndex", pageIndex, "dataType", dataType), handler);
    }

    public void getBusinessOrderList(String businessId, String dataType, String pageIndex, String pageSize, ResponseHandler handler) {
        send("getBusinessOrderList", params("businessId", businessId, "dataType", dataType, "pageIndex", pageIndex,
                "pageSize", pageSize), handler);
    }

    public void getChannelOrderList(String channelId, String dataType, String pageIndex, String pageSize, ResponseHandler handler) {
        send("getChannelOrderList", params("channelId", channelId, "dataType", dataType, "pageIndex", pageIndex,
                "pageSize", pageSize), handler);
    }

    public void getStoreOrderDetail(String storeId, String orderId, int isTaobao, ResponseHandler handler) {
        // isTaobao is an int flag sent as a number; the business and channel detail calls below
        // send no such flag.
        send("getStoreOrderDetail", params("storeId", storeId, "orderId", orderId, "isTaobao", isTaobao), handler);
    }

    public void getBusinessOrderDetail(String businessId, String orderId, ResponseHandler handler) {
        send("getBusinessOrderDetail", params("businessId", businessId, "orderId", orderId), handler);
    }

    public void getChannelOrderDetail(String channelId, String orderId, ResponseHandler handler) {
        send("getChannelOrderDetail", params("channelId", channelId, "orderId", orderId), handler);
    }

    public void getExpressInfo(String storeId, String orderId, String packageId, ResponseHandler handler) {
        send("getExpressInfo", params("storeId", storeId, "orderId", orderId, "packageId", packageId), handler);
    }

    public void getPeriodOrderList(int dateType, String filterStoreId, String year, String month, int pageIndex, int pageSize,
                                   ResponseHandler handler) {
        // The session ids come from withLogin. filterStoreId is a separate key from the storeId
        // that withLogin adds, and a null filterStoreId, year or month is dropped.
        send("getPeriodOrderList", withLogin(params("dateType", dateType, "filterStoreId", filterStoreId, "year", year,
                "month", month, "pageIndex", pageIndex, "pageSize", pageSize)), handler);
    }

    public void getOffLineOrderList(int pageIndex, int pageSize, ResponseHandler handler) {
        // Only paging is passed; which account is queried comes entirely from withLogin.
        send("getOffLineOrderList", withLogin(params("pageIndex", pageIndex, "pageSize", pageSize)), handler);
    }

    public void getOffLineOrderDetail(String recordId, ResponseHandler handler) {
        // recordId is a String here, unlike the int recordId of the apply calls; the scope again
        // comes from withLogin.
        send("getOffLineOrderDetail", withLogin(params("recordId", recordId)), handler);
    }

    // Codes, customers, scan-buy and sign-ups

    public void getCustomerByPhone(String storeId, String mobile, ResponseHandler handler) {
        send("getCustomerByPhone", params("storeId", storeId, "mobile", mobile), handler);
    }

    public void getCustomerById(String storeId, String customerId, ResponseHandler handler) {
        send("getCustomerById", params("storeId", storeId, "customerId", customerId), handler);
    }

    public void getCodeInfo(String code, String storeId, String businessId, ResponseHandler handler) {
        // Both storeId and businessId are offered. If one is null, only the other goes out.
        send("getCodeInfo", params("code", code, "storeId", storeId, "businessId", businessId), handler);
    }

    public void submitCustomer(String birthday, String address, String cardNum, String cardType, String customerName, String sex,
                               String storeId, String businessId, String mobile, String extra, ResponseHandler handler) {
        // A null field, such as extra when none is given, is dropped, so the server sees only the
        // fields that were supplied.
        send("submitCustomer", params("birthday", birthday, "address", address, "cardNum", cardNum, "cardType", cardType,
                "customerName", customerName, "sex", sex, "storeId", storeId, "businessId", businessId, "mobile", mobile,
                "extra", extra), handler);
    }

    public void verifyCode(String code, String storeId, String businessId, String amount, String smallTicket,
                           ResponseHandler handler) {
        // amount and smallTicket are strings sent unchanged; no number formatting happens on this
        // side.
        send("verifyCode", params("code", code, "storeId", storeId, "businessId", businessId, "amount", amount,
                "smallTicket", smallTicket), handler);
    }

    public void scanBuyWriteOff(String storeId, String scanPurchaseCode, ResponseHandler handler) {
        // Same body as writeOffScanPurchaseOrder below; only the API name differs.
        send("scanBuyWriteOff", params("storeId", storeId, "scanPurchaseCode", scanPurchaseCode), handler);
    }

    public void writeOffScanPurchaseOrder(String storeId, String scanPurchaseCode, ResponseHandler handler) {
        send("writeOffScanPurchaseOrder", params("storeId", storeId, "scanPurchaseCode", scanPurchaseCode), handler);
    }

    public void getSignUpInfo(String storeId, String mobile, ResponseHandler handler) {
        // getSignUpInfo and signUp build the same two-key body; only the API name differs.
        send("getSignUpInfo", params("storeId", storeId, "mobile", mobile), handler);
    }

    public void signUp(String storeId, String mobile, ResponseHandler handler) {
        send("signUp", params("storeId", storeId, "mobile", mobile), handler);
    }

    public void getSignUpRecords(String storeId, int pageIndex, int pageSize, ResponseHandler handler) {
        send("getSignUpRecords", params("storeId", storeId, "pageIndex", pageIndex, "pageSize", pageSize), handler);
    }

    public void getSignUpCustomers(String storeId, String activityId, int pageIndex, int pageSize, ResponseHandler handler) {
        send("getSignUpCustomers", params("storeId", storeId, "activityId", activityId, "pageIndex", pageIndex,
                "pageSize", pageSize), handler);
    }

    // Achievements

    public void getAchievementList(String storeId, int pageIndex, int pageSize, int dateType, String startDate, String endDate,
                                   ResponseHandler handler) {
        // dateType is a number; a null startDate or endDate is left out.
        send("getAchievementList", params("storeId", storeId, "pageIndex", pageIndex, "pageSize", pageSize, "dateType", dateType,
                "startDate", startDate, "endDate", endDate), handler);
    }

    public void getAchievementRecords(String storeId, String guiderId, int dateType, ResponseHandler handler) {
        send("getAchievementRecords", params("storeId", storeId, "guiderId", guiderId, "dateType", dateType), handler);
    }

    public void getAchievementDetail(String startDate, String endDate, String customerId, ResponseHandler handler) {
        // withLogin supplies the session ids, so the caller passes only the range and customer.
        // The online form below builds the same body under another API name.
        send("getAchievementDetail", withLogin(params("startDate", startDate, "endDate", endDate, "customerId", customerId)), handler);
    }

    public void getOnlineAchievementDetail(String startDate, String endDate, String customerId, ResponseHandler handler) {
        send("getOnlineAchievementDetail", withLogin(params("startDate", startDate, "endDate", endDate, "customerId", customerId)),
                handler);
    }

    public void getLineAchievement(String startDate, String endDate, String goodsId, String type, String orderId, String storeId,
                                   ResponseHandler handler) {
        // Unlike the detail calls above, storeId is passed by the caller and no session ids are
        // added.
        send("getLineAchievement", params("startDate", startDate, "endDate", endDate, "goodsId", goodsId, "type", type,
                "orderId", orderId, "storeId", storeId), handler);
    }

    public void getOnlineLineAchievement(String startDate, String endDate, String goodsId, String type, String orderId, String storeId,
                                         ResponseHandler handler) {
        send("getOnlineLineAchievement", params("startDate", startDate, "endDate", endDate, "goodsId", goodsId, "type", type,
                "orderId", orderId, "storeId", storeId), handler);
    }

    // Data charts; the map forms send the caller's entries as they are

    public void getBusinessSaleAmount(Map<String, String> params, ResponseHandler handler) {
        // The map is the whole body, with no params or withLogin step. The caller must therefore
        // put the business or channel id and any date keys in the map, and every value is a
        // string.
        send("getBusinessSaleAmount", new JSONObject(params), handler);
    }

    public void getChannelSaleAmount(Map<String, String> params, ResponseHandler handler) {
        send("getChannelSaleAmount", new JSONObject(params), handler);
    }

    public void getBusinessOrderNum(Map<String, String> params, ResponseHandler handler) {
        send("getBusinessOrderNum", new JSONObject(params), handler);
    }

    public void getChannelOrderNum(Map<String, String> params, ResponseHandler handler) {
        send("getChannelOrderNum", new JSONObject(params), handler);
    }

    public void getStoreOrderNum(String storeId, String dateType, String jsonDate, String orderNumType, ResponseHandler handler) {
        // jsonDate is put as a plain string value, not as a nested object the way storeSwitches
        // is.
        send("getStoreOrderNum", params("storeId", storeId, "dateType", dateType, "jsonDate", jsonDate, "orderNumType", orderNumType),
                handler);
    }

    public void getStoreCustomerNum(String storeId, String dateType, String jsonDate, ResponseHandler handler) {
        send("getStoreCustomerNum", params("storeId", storeId, "dateType", dateType, "jsonDate", jsonDate), handler);
    }

    public void getBusinessCustomerNum(String businessId, String dateType, String jsonDate, String filterStoreId, ResponseHandler handler) {
        // A null filterStoreId is dropped, so the body then covers only businessId, dateType and
        // jsonDate.
        send("getBusinessCustomerNum", params("businessId", businessId, "dateType", dateType, "jsonDate", jsonDate,
                "filterStoreId", filterStoreId), handler);
    }

    public void getChannelCustomerNum(String channelId, String dateType, String jsonDate, String filterStoreId, ResponseHandler handler) {
        send("getChannelCustomerNum", params("channelId", channelId, "dateType", dateType, "jsonDate", jsonDate,
                "filterStoreId", filterStoreId), handler);
    }

    public void getBusinessStoreList(String businessId, String pageIndex, String pageSize, ResponseHandler handler) {
        send("getBusinessStoreList", params("businessId", businessId, "pageIndex", pageIndex, "pageSize", pageSize), handler);
    }

    public void getChannelStoreList(String channelId, String pageIndex, String pageSize, ResponseHandler handler) {
        send("getChannelStoreList", params("channelId", channelId, "pageIndex", pageIndex, "pageSize", pageSize), handler);
    }

    // Analysis

    public void getGuiderAnalysis(String storeId, int orderType, int orderIndex, int dateType, String dateIndex, int pageSize,
                                  int pageIndex, ResponseHandler handler) {
        // dateIndex is the only string; the rest are numbers, and callers must give pageSize
        // before pageIndex.
        send("getGuiderAnalysis", params("storeId", storeId, "orderType", orderType, "orderIndex", orderIndex, "dateType", dateType,
                "dateIndex", dateIndex, "pageSize", pageSize, "pageIndex", pageIndex), handler);
    }

    public void getStoreCustomers(String storeId, String login, String notLogin, String buy, int pageIndex, int pageSize,
                                  ResponseHandler handler) {
        // login, notLogin and buy are strings; any null one is left out of the body.
        send("getStoreCustomers", params("storeId", storeId, "login", login, "notLogin", notLogin, "buy", buy,
                "pageIndex", pageIndex, "pageSize", pageSize), handler);
    }

    public void getStoreItemAnalysis(String storeId, String dateType, String jsonOrderType, String jsonDate, int pageIndex,
                                     int pageSize, ResponseHandler handler) {
        send("getStoreItemAnalysis", params("storeId", storeId, "dateType", dateType, "jsonOrderType", jsonOrderType,
                "jsonDate", jsonDate, "pageIndex", pageIndex, "pageSize", pageSize), handler);
    }

    public void getBusinessItemAnalysis(String businessId, String dateType, String jsonOrderType, String jsonDate, int pageIndex,
                                        int pageSize, ResponseHandler handler) {
        send("getBusinessItemAnalysis", params("businessId", businessId, "dateType", dateType, "jsonOrderType", jsonOrderType,
                "jsonDate", jsonDate, "pageIndex", pageIndex, "pageSize", pageSize), handler);
    }

    public void getChannelItemAnalysis(String channelId, String dateType, String jsonOrderType, String jsonDate, int pageIndex,
                                       int pageSize, ResponseHandler handler) {
        send("getChannelItemAnalysis", params("channelId", channelId, "dateType", dateType, "jsonOrderType", jsonOrderType,
                "jsonDate", jsonDate, "pageIndex", pageIndex, "pageSize", pageSize), handler);
    }

    public void getAgentCustomers(String pageIndex, String pageSize, ResponseHandler handler) {
        // Paging is sent as strings, plus the session ids from withLogin; the caller passes no id.
        send("getAgentCustomers", withLogin(params("pageIndex", pageIndex, "pageSize", pageSize)), handler);
    }

    public void getChannelBuyTimes(String dateType, String jsonDate, String filterStoreId, int startCategory,
                                   ResponseHandler handler) {
        // startCategory is a number; the channel id comes from withLogin, not from an argument.
        send("getChannelBuyTimes", withLogin(params("dateType", dateType, "jsonDate", jsonDate, "filterStoreId", filterStoreId,
                "startCategory", startCategory)), handler);
    }

    public void getBusinessStoreAnalysis(String businessId, String dateType, String jsonDate, ResponseHandler handler) {
        send("getBusinessStoreAnalysis", params("businessId", businessId, "dateType", dateType, "jsonDate", jsonDate), handler);
    }

    public void getChannelStoreAnalysis(String channelId, String dateType, String jsonDate, ResponseHandler handler) {
        send("getChannelStoreAnalysis", params("channelId", channelId, "dateType", dateType, "jsonDate", jsonDate), handler);
    }

    // Goods management

    public void getBusinessProductTypes(String businessId, ResponseHandler handler) {
        send("getBusinessProductTypes", params("businessId", businessId), handler);
    }

    public void getBusinessGoodsList(String businessId, String typeId, ResponseHandler handler) {
        // A null typeId is left out, so the body then holds only businessId.
        send("getBusinessGoodsList", params("businessId", businessId, "typeId", typeId), handler);
    }

    // Commission

    public void loadStoreCommission(String storeId, ResponseHandler handler) {
        send("loadStoreCommission", params("storeId", storeId), handler);
    }

    public void loadWithdrawLog(String storeId, int pageSize, int pageIndex, ResponseHandler handler) {
        // Parameters come pageSize first, then pageIndex, as in the other int-paged store calls.
        send("loadWithdrawLog", params("storeId", storeId, "pageSize", pageSize, "pageIndex", pageIndex), handler);
    }

    public void loadCommissionList(String storeId, int commissionType, int pageIndex, int pageSize, ResponseHandler handler) {
        // commissionType is a number; paging here is pageIndex, then pageSize.
        send("loadCommissionList", params("storeId", storeId, "commissionType", commissionType, "pageIndex", pageIndex,
                "pageSize", pageSize), handler);
    }

    public void applyWithdraw(String storeId, String amount, ResponseHandler handler) {
        send("applyWithdraw", params("storeId", storeId, "amount", amount), handler);
    }

    public void bindBankCard(String storeId, int type, String bankName, String bankCardNo, String bankRealName,
                             ResponseHandler handler) {
        // type is a number; any null bank field is dropped from the body.
        send("bindBankCard", params("storeId", storeId, "type", type, "bankName", bankName, "bankCardNo", bankCardNo,
                "bankRealName", bankRealName), handler);
    }

    /**
     * type 1: id is the order's tid; type 0: id is the refund's moneyId.
     */
    public void fetchCommissionDetail(String id, int type, ResponseHandler handler) {
        // withLogin adds the session ids beside id and type, so the caller gives only the record.
        send("fetchCommissionDetail", withLogin(params("id", id, "type", type)), handler);
    }

    public void fetchOnlineCommissionDetail(String storeId, int guiderId, int type, String id, ResponseHandler handler) {
        // guiderId is an int sent as a number here, while getAchievementRecords takes it as a
        // String; storeId comes from the caller.
        send("fetchOnlineCommissionDetail", params("storeId", storeId, "guiderId", guiderId, "type", type, "id", id), handler);
    }
}
