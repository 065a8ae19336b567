/*
 * Builds and queues Volley requests for a backend API, optionally adding a signature token to the
 * parameters. Every request method first returns silently when the handler's view is disabled,
 * otherwise shows loading; with no active network it shows a toast and reports a bare error to the
 * handler instead of sending. Signed paths add client fields and timestamps, concatenate every key
 * and value with the method name and a key into one buffer, derive "token" from it and put it back
 * into the same parameters. JSON paths then send everything as a GET query string, while map paths
 * hand the map to MapRequest. The constructor's loggedIn flag and setCredentials decide which user
 * fields and key take part, and all requests share one queue so cancelRequests can drop them by
 * tag.
 */
package com.sylarix.module.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.sylarix.module.request.LogUtils;
import com.sylarix.module.request.ResponseHandler;
import com.sylarix.module.request.ToastResponseHandler;
import com.sylarix.module.util.DefaultValues;
import com.sylarix.module.util.NetworkToast;
import com.sylarix.module.util.ValueEncoder;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestApi {
    private static final String TAG = "RequestApi";
    private static final String EMPTY_PLACEHOLDER = "";
    private static final String EMPTY_DEFAULT = "";
    /**
     * Key appended to the signature buffer when logged in; starts as "" and changes only through
     * setCredentials.
     */
    private String signKey;
    /**
     * Sent as "userToken" by the paths that check loggedIn.
     */
    private String userToken;
    /**
     * Added as "deviceUniqueId" only when non-null and non-empty.
     */
    private String deviceUniqueId;
    /**
     * A request URL equal to this path selects the parity-based token transform instead of the
     * plain sort-and-hash.
     */
    private String encryptedApiPath;
    private Context context;
    /**
     * Set only by a constructor; nothing shown changes it later.
     */
    private boolean loggedIn;

    private RequestQueue requestQueue;
    private String appVersion;
    private SimpleDateFormat dateFormat;

    /**
     * Leaves deviceUniqueId and encryptedApiPath null, so no device id is sent and every token
     * takes the plain path.
     */
    public RequestApi(@NonNull Context context, @NonNull String appVersion) {
        signKey = "";
        userToken = "";
        loggedIn = false;
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        requestQueue = Volley.newRequestQueue(context);
        this.context = context;
        this.appVersion = appVersion;
    }

    public RequestApi(@NonNull Context context, @NonNull String appVersion, String deviceUniqueId,
                      boolean loggedIn, String encryptedApiPath) {
        signKey = "";
        userToken = "";
        this.loggedIn = false;
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        requestQueue = Volley.newRequestQueue(context);
        this.context = context;
        this.appVersion = appVersion;
        this.deviceUniqueId = deviceUniqueId;
        this.loggedIn = loggedIn;
        this.encryptedApiPath = encryptedApiPath;
    }

    /**
     * Null or empty arguments are stored as "", which resolveUserToken treats as absent and
     * replaces with its default.
     */
    public void setCredentials(String userToken, String signKey) {
        if (!StringUtils.isEmpty(userToken)) {
            this.userToken = userToken;
        } else {
            this.userToken = "";
        }
        if (!StringUtils.isEmpty(signKey)) {
            this.signKey = signKey;
        } else {
            this.signKey = "";
        }
    }

    public void requestSignedJson(String url, JSONObject params, ResponseHandler responseHandler) {
        requestSignedJsonWithMethod(url, null, params, responseHandler);
    }

    public void requestJson(String url, JSONObject params, ResponseHandler responseHandler) {
        requestJsonWithMethod(url, null, params, responseHandler);
    }

    /**
     * Signs the JSONObject with signKey and sends it as a GET query string; the caller's object is
     * modified in place and ends up holding every added field, including "token".
     */
    public void requestSignedJsonWithMethod(String url, String apiName, JSONObject params,
                                            ResponseHandler responseHandler) {
        // With a disabled view nothing happens at all: no loading, no request and no handler
        // callback.
        if ((responseHandler.getView() == null) || (responseHandler.getView().isEnabled())) {
            responseHandler.setApiName(apiName);
            responseHandler.showLoading();
            if (!isNetworkAvailable(context)) {

                // The toast must be shown on the main thread, so from any other thread it is
                // posted to the main looper.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    NetworkToast.show(context);
                } else {
                    new Handler(Looper.getMainLooper()).post(() -> NetworkToast.show(context));
                }
                deliverError(responseHandler);
            } else {
                // Read before any fields are added; a missing key throws, is caught, and leaves it
                // null, which encryptByMode handles like an empty id.
                String CustomerId = null;
                try {
                    CustomerId = params.getString("CustomerId");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Fields put before buildSignBufferFromJson runs are covered by the signature.
                    params.put("systemType", ValueEncoder.encode("android"));
                    params.put("appVersion", ValueEncoder.encode(appVersion));
                    if ((deviceUniqueId != null) && (!"".equals(deviceUniqueId))) {
                        params.put("deviceUniqueId", ValueEncoder.encode(deviceUniqueId));
                    }
                    StringBuffer sb = buildSignBufferFromJson(params);
                    if (apiName != null) {
                        // The method name and then the resolved key go after all key/value pairs,
                        // ending the buffer.
                        sb.append(apiName).append(resolveUserToken(signKey));
                        LogUtils.logTaggedWarn("fzm method:",apiName);
                    } else {
                        sb.append(resolveUserToken(signKey));
                    }
                    // "method", "format" and the user field are put after the buffer is built, so
                    // they are sent but not signed.
                    if (apiName != null) {
                        params.put("method", ValueEncoder.encode(apiName));
                    }
                    params.put("format", ValueEncoder.encode("json"));

                    if (loggedIn) {
                        params.put("userToken", ValueEncoder.encode(userToken));
                    } else {
                        params.put("user", ValueEncoder.encode(""));
                    }
                    // Only an exact match with encryptedApiPath selects the parity path; a null or
                    // empty url always takes the plain path.
                    if ((!StringUtils.isEmpty(url)) && (url.equals(encryptedApiPath))) {
                        params.put("token", ValueEncoder.encode(computeToken(true, CustomerId, sb)));
                    } else {
                        params.put("token", ValueEncoder.encode(computeToken(false, CustomerId, sb)));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String postparam = "";
                if (params != null) {
                    postparam = postparam + buildQueryString(params);
                }
                // The query string carries no leading separator and is appended straight to url;
                // any doubled "??" is collapsed to one.
                String requestUrl = (url + postparam).replace("??", "?");
                // Null body with GET; this constructor gives a 15 000 ms timeout and no retries.
                ApiRequest apiRequest = new ApiRequest(Request.Method.GET, requestUrl, null, responseHandler);

                LogUtils.logTaggedWarn("RequestApi", url + postparam);

                // Tagging with the handler's data lets cancelRequests(tag) cancel this request
                // later.
                if (responseHandler.getData() != null) {
                    apiRequest.setTag(responseHandler.getData());
                }
                requestQueue.add(apiRequest);
            }
        }
    }

    /**
     * Same flow as requestSignedJsonWithMethod, except it signs with an empty key and always sends
     * the anonymous "user" field, whatever loggedIn is.
     */
    public void requestJsonWithMethod(String url, String apiName, JSONObject params, ResponseHandler responseHandler) {
        if ((responseHandler.getView() == null) || (responseHandler.getView().isEnabled())) {
            responseHandler.setApiName(apiName);
            responseHandler.showLoading();
            if (!isNetworkAvailable(context)) {

                if (Looper.myLooper() == Looper.getMainLooper()) {
                    NetworkToast.show(context);
                } else {
                    new Handler(Looper.getMainLooper()).post(() -> NetworkToast.show(context));
                }
                deliverError(responseHandler);
            } else {
                String CustomerId = null;
                try {
                    CustomerId = params.getString("CustomerId");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    params.put("systemType", ValueEncoder.encode("android"));
                    params.put("appVersion", ValueEncoder.encode(appVersion));
                    if ((deviceUniqueId != null) && (!"".equals(deviceUniqueId))) {
                        params.put("deviceUniqueId", ValueEncoder.encode(deviceUniqueId));
                    }
                    StringBuffer sb = buildSignBufferFromJson(params);
                    if (apiName != null) {
                        // Passing "" makes resolveUserToken return its default value whatever the
                        // login state.
                        sb.append(apiName).append(resolveUserToken(""));
                        LogUtils.logTaggedWarn("fzm method:",apiName);
                    } else {
                        sb.append(resolveUserToken(""));
                    }
                    if (apiName != null) {
                        params.put("method", ValueEncoder.encode(apiName));
                    }
                    params.put("format", ValueEncoder.encode("json"));

                    // Always anonymous, even when loggedIn is true.
                    params.put("user", ValueEncoder.encode(""));

                    if ((!StringUtils.isEmpty(url)) && (url.equals(encryptedApiPath))) {
                        params.put("token", ValueEncoder.encode(computeToken(true, CustomerId, sb)));
                    } else {
                        params.put("token", ValueEncoder.encode(computeToken(false, CustomerId, sb)));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String postparam = "";
                if (params != null) {
                    postparam = postparam + buildQueryString(params);
                }
                String requestUrl = (url + postparam).replace("??", "?");
                ApiRequest apiRequest = new ApiRequest(Request.Method.GET, requestUrl, null, responseHandler);

                LogUtils.logTaggedWarn("RequestApi", url + postparam);
                if (responseHandler.getData() != null) {
                    apiRequest.setTag(responseHandler.getData());
                }
                requestQueue.add(apiRequest);
            }
        }
    }

    // Reports a failure without the handler's error toast, then restores its flag.
    private void deliverError(ResponseHandler responseHandler) {
        // The no-network toast is already shown or posted, so the handler's own error toast is
        // switched off for this one call and its previous setting restored afterwards.
        if (responseHandler instanceof ToastResponseHandler) {
            boolean showErrorToast = ((ToastResponseHandler)responseHandler).shouldShowErrorToast();
            ((ToastResponseHandler)responseHandler).setShowErrorToast(false);
            responseHandler.onErrorResponse(new VolleyError());
            ((ToastResponseHandler)responseHandler).setShowErrorToast(showErrorToast);
        } else {
            responseHandler.onErrorResponse(new VolleyError());
        }
    }

    public void requestGetJson(String url, JSONObject params, ResponseHandler responseHandler) {
        requestGetJsonWithMethod(url, null, params, responseHandler);
    }

    /**
     * Unsigned GET that adds only method, format and the user field: no client fields, timestamps
     * or token.
     */
    public void requestGetJsonWithMethod(String url, String apiName, JSONObject params, ResponseHandler responseHandler) {
        if ((responseHandler.getView() == null) || (responseHandler.getView().isEnabled())) {
            responseHandler.setApiName(apiName);
            responseHandler.showLoading();
        } else {
            return;
        }

        if (!isNetworkAvailable(context)) {
            // Always posted, even from the main thread, so the toast appears after the current
            // message finishes.
            new Handler(Looper.getMainLooper()).post(() -> NetworkToast.show(context));
            deliverError(responseHandler);
        } else {
            try {
                if (apiName != null) {
                    params.put("method", ValueEncoder.encode(apiName));
                }
                params.put("format", ValueEncoder.encode("json"));
                if (loggedIn) {
                    params.put("userToken", ValueEncoder.encode(userToken));
                } else {
                    params.put("user", ValueEncoder.encode(""));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String postparam = buildQueryString(params);
            // Unlike the signed paths, the "?" is inserted here, so url is passed without one.
            ApiRequest apiRequest = new ApiRequest(Request.Method.GET, url + "?" + postparam, null, responseHandler);

            LogUtils.logTaggedWarn("RequestApi", url + "?" + postparam);
            if (responseHandler.getData() != null) {
                apiRequest.setTag(responseHandler.getData());
            }
            requestQueue.add(apiRequest);
        }
    }

    public void requestSignedMap(String url, Map<String, String> params, ResponseHandler responseHandler) {
        requestSignedMapWithMethod(url, null, params, responseHandler);
    }

    /**
     * False for a null context or when there is no active network; otherwise whatever the active
     * network reports for isAvailable.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context != null) {
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null) {
                return info.isAvailable();
            }
        }
        return false;
    }

    /**
     * Map version of the signed request: signs with signKey through buildSignBuffer and passes the
     * map, token included, to MapRequest instead of a query string. The caller's map is modified
     * in place, so it must accept put.
     */
    public void requestSignedMapWithMethod(String url, String apiName, Map<String, String> params, ResponseHandler responseHandler) {
        if ((responseHandler.getView() == null) || (responseHandler.getView().isEnabled())) {
            responseHandler.setApiName(apiName);
            responseHandler.showLoading();
        } else {
            return;
        }

        if (!isNetworkAvailable(context)) {
            new Handler(Looper.getMainLooper()).post(() -> NetworkToast.show(context));
            deliverError(responseHandler);
        } else {
            String CustomerId;
            try {
                // Map.get returns null for a missing key; the catch also leaves it null if the
                // lookup throws.
                CustomerId = params.get("CustomerId");
            } catch (Exception e) {
                e.printStackTrace();
                CustomerId = null;
            }
            try {
                params.put("systemType", ValueEncoder.encode("android"));
                params.put("appVersion", ValueEncoder.encode(appVersion));
                if ((deviceUniqueId != null) && (!"".equals(deviceUniqueId))) {
                    params.put("deviceUniqueId", ValueEncoder.encode(deviceUniqueId));
                }
                StringBuffer sb = buildSignBuffer(params);

                if (apiName != null) {
                    sb.append(apiName).append(resolveUserToken(signKey));
                    LogUtils.logTaggedWarn("fzm method:",apiName);
                } else {
                    sb.append(resolveUserToken(signKey));
                }

                if (apiName != null) {
                    params.put("method", ValueEncoder.encode(apiName));
                }
                params.put("format", ValueEncoder.encode("json"));
                if (loggedIn) {
                    params.put("userToken", ValueEncoder.encode(userToken));
                } else {
                    params.put("user", ValueEncoder.encode(""));
                }

                // Same selection as the JSON paths: only an exact match with encryptedApiPath
                // takes the parity path.
                if ((!StringUtils.isEmpty(url)) && (url.equals(this.encryptedApiPath))) {
                    params.put("token", ValueEncoder.encode(computeToken(true, CustomerId, sb)));
                } else {
                    params.put("token", ValueEncoder.encode(computeToken(false, CustomerId, sb)));
                }

            } catch (Exception e) {

                e.printStackTrace();
            }
            MapRequest mapRequest = new MapRequest(url, params, responseHandler);

            if (responseHandler.getData() != null) {
                mapRequest.setTag(responseHandler.getData());
            }
            requestQueue.add(mapRequest);
            // Logged after queueing; the printed params include the token.
            LogUtils.logTaggedWarn("RequestApi", mapRequest.getUrl() + " --method:" + apiName + " -- params:" + params);
        }
    }

    public void requestMap(String url, Map<String, String> params, ResponseHandler responseHandler) {
        requestMapWithMethod(url, null, params, responseHandler);
    }

    /**
     * Unsigned map version that adds only method, format and the user field before handing the map
     * to MapRequest.
     */
    public void requestMapWithMethod(String url, String apiName, Map<String, String> params, ResponseHandler responseHandler) {
        if ((responseHandler.getView() == null) || (responseHandler.getView().isEnabled())) {
            responseHandler.setApiName(apiName);
            responseHandler.showLoading();
        } else {
            return;
        }

        if (!isNetworkAvailable(context)) {
            new Handler(Looper.getMainLooper()).post(() -> NetworkToast.show(context));
            deliverError(responseHandler);
        } else {
            try {
                if (apiName != null) {
                    params.put("method", ValueEncoder.encode(apiName));
                }
                params.put("format", ValueEncoder.encode("json"));
                if (loggedIn) {
                    params.put("userToken", ValueEncoder.encode(userToken));
                } else {
                    params.put("user", ValueEncoder.encode(""));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            MapRequest mapRequest = new MapRequest(url, params, responseHandler);
            if (responseHandler.getData() != null) {
                mapRequest.setTag(responseHandler.getData());
            }
            requestQueue.add(mapRequest);

            LogUtils.logTaggedWarn("RequestApi", mapRequest.getUrl() + " --method:" + apiName + " -- params:" + params);
        }
    }

    /**
     * Puts postTime and timeStamp into the map first, then joins each key and value with no
     * separator in the map's own iteration order; for entries a=1 and b=2 the buffer holds "a1b2"
     * plus the two timestamp pairs, and a null value adds "null".
     */
    private StringBuffer buildSignBuffer(Map<String, String> params) throws JSONException {
        addTimestamp(params);

        StringBuffer sb = new StringBuffer();
        for (Iterator iter = params.keySet().iterator(); iter.hasNext(); ) {
            Object key = iter.next();

            sb.append(key);
            sb.append(params.get(key));
        }
        return sb;
    }

    /**
     * Signs a JSONObject built by the caller without sending it; with no url or method name it
     * always takes the plain token path.
     */
    public void addSignature(JSONObject json) throws JSONException {
        addSignature(null, json, null);
    }

    /**
     * Adds client fields, timestamps and "token" to json in place, using the same buffer layout as
     * requestSignedJsonWithMethod but leaving out the method, format and user fields. Exceptions
     * from put propagate to the caller instead of being caught.
     */
    public void addSignature(String url, JSONObject json, String apiName) throws JSONException {
        String CustomerId = null;
        try {
            CustomerId = json.getString("CustomerId");
        } catch (Exception e) {
            e.printStackTrace();
        }

        json.put("systemType", ValueEncoder.encode("android"));
        json.put("appVersion", ValueEncoder.encode(appVersion));
        if ((deviceUniqueId != null) && (!"".equals(deviceUniqueId))) {
            json.put("deviceUniqueId", ValueEncoder.encode(deviceUniqueId));
        }
        StringBuffer sb;
        if (apiName != null) {
            sb = buildSignBufferFromJson(json).append(apiName).append(resolveUserToken(signKey));
            LogUtils.logTaggedWarn("fzm method:",apiName);
        } else {
            sb = buildSignBufferFromJson(json).append(resolveUserToken(signKey));
        }

        if ((!StringUtils.isEmpty(url)) && (url.equals(encryptedApiPath))) {
            json.put("token", ValueEncoder.encode(computeToken(true, CustomerId, sb)));
        } else {
            json.put("token", ValueEncoder.encode(computeToken(false, CustomerId, sb)));
        }
    }

    public void addSignature(Map<String, String> params) throws JSONException {
        addSignature(null, params, null);
    }

    /**
     * Map version of the JSON addSignature: the same fields and token are put into the caller's
     * map, which must allow put.
     */
    public void addSignature(String url, Map<String, String> params, String apiName) throws JSONException {
        String CustomerId;
        try {
            CustomerId = params.get("CustomerId");
        } catch (Exception e) {
            e.printStackTrace();
            CustomerId = null;
        }
        params.put("systemType", ValueEncoder.encode("android"));
        params.put("appVersion", ValueEncoder.encode(appVersion));
        if ((deviceUniqueId != null) && (!"".equals(deviceUniqueId))) {
            params.put("deviceUniqueId", ValueEncoder.encode(deviceUniqueId));
        }
        StringBuffer sb;
        if (apiName != null) {
            sb = buildSignBuffer(params).append(apiName).append(resolveUserToken(signKey));
            LogUtils.logTaggedWarn("fzm method:",apiName);
        } else {
            sb = buildSignBuffer(params).append(resolveUserToken(signKey));
        }

        if ((!StringUtils.isEmpty(url)) && (url.equals(encryptedApiPath))) {
            params.put("token", ValueEncoder.encode(computeToken(true, CustomerId, sb)));
        } else {
            params.put("token", ValueEncoder.encode(computeToken(false, CustomerId, sb)));
        }
    }

    /**
     * postTime is local wall-clock text from dateFormat and timeStamp is epoch milliseconds as a
     * decimal string; put replaces any earlier values, so each signature gets fresh ones.
     */
    public void addTimestamp(JSONObject json) throws JSONException {
        Date date = new Date();

        json.put("postTime", this.dateFormat.format(date));
        json.put("timeStamp", System.currentTimeMillis() + "");
    }

    public void addTimestamp(Map<String, String> params) throws JSONException {
        Date date = new Date();

        params.put("postTime", this.dateFormat.format(date));
        params.put("timeStamp", System.currentTimeMillis() + "");
    }

    /**
     * Cancels every queued or running request whose tag equals tag; the request methods set
     * handler data as the tag.
     */
    public void cancelRequests(Object tag) {
        requestQueue.cancelAll(tag);
    }

    /**
     * Sorts by UTF-16 code unit, so digits come before uppercase, and uppercase before lowercase;
     * for example "b1a" becomes "1ab".
     */
    String sortCharacters(String str) {
        char[] chars = str.toCharArray();

        Arrays.sort(chars);
        String sorted = "";
        for (char c : chars) {
            sorted = sorted + c;
        }
        LogUtils.logTaggedWarn("", sorted);

        return sorted;
    }

    /**
     * Plain path: trim, remove spaces, lowercase, sort characters, then md5Hex; "B a1" becomes
     * "ba1", then "1ab". The parity path lowercases after sorting, so order can differ: "Ba" stays
     * "Ba" when sorted ('B' sorts before 'a') and then becomes "ba", while the plain path gives
     * "ab". Any exception yields "".
     */
    private String computeToken(boolean isEncrypt, String customerId, StringBuffer sourceValue) {
        String result = "";
        try {
            if (!isEncrypt) {
                String sorted = sortCharacters(sourceValue.toString().trim().replace(" ", "").toLowerCase());
                result = md5Hex(sorted);
            } else {
                SimpleDateFormat dateFormat = new SimpleDateFormat("");

                // encryptByMode parses this formatted text as an integer and uses only its parity.
                String date = dateFormat.format(new Date());
                String sourceValueStr = sourceValue.toString().trim().replace(" ", "");
                String sorted = sortCharacters(sourceValueStr).toLowerCase();
                String encodedToken = encryptByMode(customerId, date, sorted);

                LogUtils.logTaggedWarn("fzm token:", encodedToken);
                result = encodedToken;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    // Picks the transform by the parity of the customer id and of the formatted date.
    private String encryptByMode(String customerId, String date, String sourceValue) {
        String result = "";
        try {
            // An empty id behaves like an odd id: an odd date picks encryptFromIndex2 and an even
            // one encryptRotated; for an even id, an odd date picks encryptAppendChars and an even
            // one encryptUnchanged. A non-numeric id or date throws inside the try and leaves "".
            if (StringUtils.isEmpty(customerId)) {
                if (isOdd(Integer.parseInt(date))) {
                    result = encryptFromIndex2(sourceValue);
                } else {
                    result = encryptRotated(sourceValue);
                }
            } else if (isOdd(Integer.parseInt(customerId))) {
                if (isOdd(Integer.parseInt(date))) {
                    result = encryptFromIndex2(sourceValue);
                } else {
                    result = encryptRotated(sourceValue);
                }
            } else if (isOdd(Integer.parseInt(date))) {
                result = encryptAppendChars(sourceValue);
            } else {
                result = encryptUnchanged(sourceValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Moves the last two characters to the front and the first two to the end, for example
     * "abcdef" becomes "efcdab", then hashes without re-sorting. Input shorter than four
     * characters throws out of substring, and encryptByMode's catch turns that into "".
     */
    private String encryptRotated(String str) {
        String rsignValue = "";
        try {
            LogUtils.logTaggedWarn("", "");
            str = str.substring(str.length() - 2) + str.substring(2, str.length() - 2) + str.substring(0, 2);
            str = md5Hex(str);

            rsignValue = str;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return rsignValue;
    }

    /**
     * Drops the first two characters, re-sorts, then hashes; "abcd" becomes "cd". Input shorter
     * than two characters throws, giving "" in encryptByMode.
     */
    private String encryptFromIndex2(String str) {
        String rsignValue = "";
        try {
            LogUtils.logTaggedWarn("", "");
            str = str.substring(2) + "";
            str = sortCharacters(str);
            str = md5Hex(str);

            rsignValue = str;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return rsignValue;
    }

    /**
     * The input arrives already sorted, so sorting again keeps its order before hashing.
     */
    private String encryptUnchanged(String str) {
        String rsignValue = "";
        try {
            LogUtils.logTaggedWarn("", "");
            str = str.replace("", "");
            str = sortCharacters(str);
            str = md5Hex(str);

            rsignValue = str;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return rsignValue;
    }

    /**
     * Appends the characters at indices 0, 3 and 6, so "abcdefg" becomes "abcdefgadg", then sorts
     * and hashes. Fewer than seven characters throws, giving "" in encryptByMode.
     */
    private String encryptAppendChars(String str) {
        String rsignValue = "";
        try {
            LogUtils.logTaggedWarn("", "");
            str = str + str.charAt(0) + str.charAt(3) + str.charAt(6);

            str = sortCharacters(str);
            str = md5Hex(str);

            rsignValue = str;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return rsignValue;
    }

    /**
     * Tests the low bit, which also works for negative numbers in two's complement; for example -3
     * gives true.
     */
    public boolean isOdd(int num) {
        return (num & 0x1) == 1;
    }

    /**
     * Hashes the UTF-8 bytes and writes each byte as two lowercase hex digits, zero-padded, so
     * 0x0a becomes "0a". NoSuchAlgorithmException from getInstance propagates to the caller.
     */
    public static String md5Hex(String str) throws NoSuchAlgorithmException {
        StringBuffer buffer = new StringBuffer(32);
        MessageDigest messagedigest = null;
        messagedigest = MessageDigest.getInstance("");
        try {
            byte[] bb = messagedigest.digest(str.getBytes("UTF-8"));
            for (int i = 0; i < bb.length; i++) {
                String hex = StringUtils.leftPad(Integer.toHexString(0xFF & bb[i]), 2, '0');
                buffer.append(hex);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return buffer.toString();
    }

    /**
     * JSON version of buildSignBuffer: timestamps first, then key+value pairs in key iteration
     * order. An exception mid-loop is caught and the pairs gathered so far are returned.
     */
    private StringBuffer buildSignBufferFromJson(JSONObject json) throws JSONException {
        addTimestamp(json);

        StringBuffer sb = new StringBuffer();
        try {
            for (Iterator iter = json.keys(); iter.hasNext(); ) {
                String key = (String) iter.next();
                sb.append(key);
                sb.append(json.getString(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb;
    }

    /**
     * Joins key=value pairs with "&" and uses substring(1) to drop the first "&". Keys are not
     * encoded, and values are encoded again here even when they were encoded on insertion; for
     * example a=1,b=2 gives "a=E(1)&b=E(2)", where E is ValueEncoder.encode.
     */
    private String buildQueryString(JSONObject json) {
        StringBuffer sb = new StringBuffer();
        String paramItem;
        try {
            for (Iterator iter = json.keys(); iter.hasNext(); ) {
                String key = (String) iter.next();
                paramItem = key + "=" + ValueEncoder.encode(json.getString(key));
                sb.append("&" + paramItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString().substring(1, sb.toString().length());
    }


    /**
     * Returns the given key only when logged in and the key is not ""; otherwise returns what
     * DefaultValues gives. A null key passes the check and is returned as null.
     */
    private String resolveUserToken(String userToken) {
        String result;
        if ((!loggedIn) || ("".equals(userToken)))
            result = DefaultValues.get("");
        else {
            result = userToken;
        }
        return result;
    }

    /**
     * Queues a Volley ImageRequest on the shared queue; Volley scales the bitmap down to fit
     * maxWidth and maxHeight, where 0 means no limit. A null or empty URL is ignored and neither
     * listener is called.
     */
    public void loadImage(String requestUrl, Response.Listener<Bitmap> listener, int maxWidth, int maxHeight, Bitmap.Config decodeConfig, Response.ErrorListener errorListener) {
        if (!StringUtils.isEmpty(requestUrl)) {
            ImageRequest imageRequest = new ImageRequest(requestUrl, listener, maxWidth, maxHeight, decodeConfig, errorListener);

            requestQueue.add(imageRequest);
        }
    }
}
