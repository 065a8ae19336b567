/*
 * Builds the order page once, at construction, from a successful reply, so the getters do no
 * parsing.
 */
package app.elsator.model.response.order;

import app.elsator.model.javabean.GuiderOrderBean;
import app.elsator.model.response.ApiResponse;

import com.sylarix.module.request.JsonHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单列表：Result{total, orderList[]}
 */
public class OrderListResponse extends ApiResponse {
    private int total;
    /**
     * Defaults to an empty list; on a failed reply total stays 0 and this list stays empty.
     */
    private List<GuiderOrderBean> dataList = new ArrayList<>();

    public OrderListResponse(JSONObject root) {
        super(root);
        try {
            if (isSuccess()) {
                // Result is taken as text and parsed into an object; optInt makes a missing total
                // read as 0, while a missing orderList throws and is caught below.
                JSONObject object = new JSONObject(root.getString("Result"));
                total = object.optInt("total");
                JSONArray array = object.getJSONArray("orderList");
                dataList = new JsonHelper<GuiderOrderBean>().fromJsonList(array.toString(), GuiderOrderBean.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public List<GuiderOrderBean> getDataList() {
        return dataList;
    }

    public int getTotal() {
        return total;
    }
}
