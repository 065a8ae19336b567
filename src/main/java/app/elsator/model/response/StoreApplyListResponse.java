/*
 * Parses a successful reply into a total count and a list of store applications.
 */
package app.elsator.model.response;

import app.elsator.model.javabean.customerUpgrade.StoreApplyUpdateBean;

import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.request.JsonHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 门店达人申请列表
 */
public class StoreApplyListResponse extends ApiResponse {
    private int total;
    /**
     * Starts empty, so getStoreApplies returns an empty list when the code is not "000" or parsing
     * fails.
     */
    List<StoreApplyUpdateBean> storeApplies=new ArrayList<>();
    public StoreApplyListResponse(JSONObject root) {
        super(root);
        try {
            // Reads Code again instead of calling isSuccess; the outcome is the same, since only
            // "000" leads to parsing.
            String codeStr = root.optString("Code");
            if (!StringUtils.isEmpty(codeStr)) {
                if ("000".equals(codeStr)) {
                    // Result must exist and applyUpdateList must be an array, or a JSONException
                    // is thrown. As total is set first, it survives when the array is missing.
                    JSONObject object = new JSONObject(root.getString("Result"));
                    total = object.optInt("total");
                    JSONArray array = object.getJSONArray("applyUpdateList");
                    JsonHelper<StoreApplyUpdateBean> helper = new JsonHelper<StoreApplyUpdateBean>();
                    storeApplies = helper.fromJsonList(array.toString(), StoreApplyUpdateBean.class);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int getTotal() {
        return total;
    }

    public List<StoreApplyUpdateBean> getStoreApplies() {
        return storeApplies;
    }
}
