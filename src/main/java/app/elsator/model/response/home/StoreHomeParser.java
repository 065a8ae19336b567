/*
 * Thin reply reader for the store home, adding a key lookup and a bean conversion on top of
 * ApiResponse.
 */
package app.elsator.model.response.home;

import app.elsator.model.javabean.login.StoreHomeBean;
import app.elsator.model.response.ApiResponse;

import com.sylarix.module.request.JsonHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 门店首页接口的响应：Result 解析为 StoreHomeBean
 */
public class StoreHomeParser extends ApiResponse {

    public StoreHomeParser(JSONObject root) {
        super(root);
    }

    public String getString(String key) throws JSONException {
        return getResultString(key);
    }

    public StoreHomeBean getStoreHome() {
        // Parses afresh on each call, so every call returns a separate StoreHomeBean.
        return new JsonHelper<StoreHomeBean>().fromJson(getStringValue("Result"), StoreHomeBean.class);
    }
}
