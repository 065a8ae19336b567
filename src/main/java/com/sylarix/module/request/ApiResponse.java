/*
 * Wraps one JSON reply and reads its top-level Code, Message and Result strings once, in the
 * constructor. The status checks compare the stored code with fixed literals. The optResult* and
 * get* readers parse the Result string into a fresh JSONObject on each call, so a Result that is
 * not a JSON object makes them throw JSONException.
 */
package com.sylarix.module.request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiResponse {

    private JSONObject json;
    /**
     * These start as empty strings and the constructor overwrites them with optString, which
     * yields an empty string for a missing key rather than null.
     */
    private String code = "";
    private String message = "";
    private String result = "";

    public ApiResponse(JSONObject jsonObject) {
        this.json = jsonObject;
        code = optString("Code");
        message = optString("Message");
        result = optString("Result");
    }

    public int getTotal(){
        int total = 0;
        // Any JSONException from parsing Result is printed and swallowed, so the total falls back
        // to 0; a Result object with no total key also gives 0, since optInt defaults to 0.
        try{
            total = optResultInt("total");
        }catch (JSONException e){
            e.printStackTrace();
        }
        return total;
    }

    public JSONObject getJson() {
        return json;
    }

    public String getResult() {
        return result;
    }

    public boolean isSuccess() {
        return "000".equals(code);
    }


    public boolean isLoginExpired() {
        return "666".equals(code);
    }

    public boolean isLoggedOutElsewhere() {
        return "1314".equals(code);
    }

    public boolean isForceLogout() {
        return "1315".equals(code);
    }

    public boolean isFailed() {
        return "001".equals(code);
    }

    public boolean hasServerError() {
        // Matches by substring, so the marker phrase may appear anywhere inside a longer message.
        return message != null ? message.contains("后台服务异常，错误日志记录ID") : false;
    }

    /**
     * Session invalid
     */
    public boolean isSessionInvalid() {
        return "888".equals(code);
    }

    public String getMessage() {
        return message;
    }

    public String getCode() {
        return code;
    }

    public String optString(String key) {
        return json.optString(key);
    }

    public JSONArray optJsonArray(String name) {
        return json.optJSONArray(name);
    }

    public JSONObject optJsonObject(String name) {
        return json.optJSONObject(name);
    }

    /**
     * Get result as json object
     *
     * @throws JSONException if the result string is not a json object
     */
    public JSONObject getResultJson() throws JSONException {
        return new JSONObject(result);
    }

    public int optResultInt(String key) throws JSONException {
        // Parses Result again on every call, so reading several keys repeats the parse; a missing
        // key yields optInt's default of 0 (optLong gives 0, optDouble NaN, optString an empty
        // string).
        return new JSONObject(result).optInt(key);
    }

    public long optResultLong(String key) throws JSONException {
        return new JSONObject(result).optLong(key);
    }

    public String optResultString(String key) throws JSONException {
        return new JSONObject(result).optString(key);
    }

    public double optResultDouble(String key) throws JSONException {
        return new JSONObject(result).optDouble(key);
    }

    // The get* forms read keys of the Result object, the same as the optResult* forms.
    public String getString(String key) throws JSONException {
        return optResultString(key);
    }

    public int getInt(String key) throws JSONException {
        return optResultInt(key);
    }

    public double getDouble(String key) throws JSONException {
        return optResultDouble(key);
    }

    public int getResultInt(String key) throws JSONException {
        return optResultInt(key);
    }

    public String getResultString(String key) throws JSONException {
        return optResultString(key);
    }
}
