/*
 * Wraps a server JSON reply of the form {Result, Code, Message}. The constructor reads Code and
 * Message once, and subclasses use isSuccess or isWarningCode to decide whether to parse Result.
 */
package app.elsator.model.response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 以服务器返回通用格式{Result,Code,Message}处理业务逻辑的响应类
 */
public class ApiResponse {

    private JSONObject root;

    private String code = "";

    private String message = "";

    /**
     * Missing Code or Message become "" through optString, so isSuccess is then false rather than
     * throwing.
     */
    public ApiResponse(JSONObject root) {
        this.root = root;
        this.code = getStringValue("Code");
        this.message = getStringValue("Message");
    }

    public boolean isSuccess() {
        return "000".equals(code);
    }

    public boolean isWarningCode() {
        return "001".equals(code);
    }

    public String getMessage() {
        return message;
    }

    public String getCode() {
        return code;
    }

    public String getStringValue(String key) {
        return root.optString(key);
    }

    public JSONArray getJsonArray(String key) {
        return root.optJSONArray(key);
    }

    public JSONObject getJsonObject(String key) {
        return root.optJSONObject(key);
    }

    /**
     * Result is read as a string and parsed again on each call. A missing Result gives "", which
     * fails to parse and throws JSONException.
     */
    public int getResultInt(String key) throws JSONException {
        return new JSONObject(root.optString("Result")).optInt(key);
    }

    public String getResultString(String key) throws JSONException {
        return new JSONObject(root.optString("Result")).optString(key);
    }
}
