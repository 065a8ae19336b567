/*
 * Parses the achievement ranking reply once, at construction, so both getters return stored values
 * without further parsing.
 */
package app.elsator.model.response.achievement;

import app.elsator.model.javabean.achievement.AchievementBean;
import app.elsator.model.response.ApiResponse;

import com.sylarix.module.request.JsonHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 导购业绩排行的响应：Result中的total和achievementList
 */
public class AchievementResponse extends ApiResponse {
    private int total;
    /**
     * Starts as an empty list so a failed or malformed reply yields no rows rather than null.
     */
    private List<AchievementBean> dataList = new ArrayList<>();

    public AchievementResponse(JSONObject root) {
        super(root);
        try {
            if (isSuccess()) {
                JSONObject object = new JSONObject(root.getString("Result"));
                // Total is set before the list is read, so if achievementList is missing the
                // caught JSONException leaves total set and the list empty.
                total = object.optInt("total");
                dataList = new JsonHelper<AchievementBean>().fromJsonList(object.getJSONArray("achievementList").toString(),
                        AchievementBean.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int getTotal() {
        return total;
    }

    public List<AchievementBean> getDataList() {
        return dataList;
    }
}
