/*
 * Parses a successful reply whose Result holds a total count, a list of guider applications and a
 * list of guide types. The two arrays are turned into bean lists with JsonHelper.
 */
package app.elsator.model.response;

import app.elsator.model.javabean.customerUpgrade.GuiderApplyUpdateBean;
import app.elsator.model.javabean.guideRecruit.GuideTypeBean;

import com.sylarix.module.request.JsonHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GuiderListResponse extends ApiResponse {
    private int total;
    /**
     * Package-visible and start empty, so callers get empty lists when the code is not "000".
     */
    List<GuiderApplyUpdateBean> guiderApplies=new ArrayList<>();
    List<GuideTypeBean> guideTypes=new ArrayList<>();

    public GuiderListResponse(JSONObject root) {
        super(root);
        try {
            if (isSuccess()) {
                // Unlike the opt methods, getString and getJSONArray throw when Result or either
                // array is missing. Because total is read first, it can keep its value while both
                // lists stay empty.
                JSONObject object = new JSONObject(root.getString("Result"));
                total = object.optInt("total");
                JSONArray applyArray = object.getJSONArray("darenGuiderApplyList");
                JSONArray typeArray = object.getJSONArray("guideTypeList");
                JsonHelper<GuiderApplyUpdateBean> applyHelper = new JsonHelper<GuiderApplyUpdateBean>();
                JsonHelper<GuideTypeBean> typeHelper = new JsonHelper<GuideTypeBean>();
                guiderApplies = applyHelper.fromJsonList(applyArray.toString(), GuiderApplyUpdateBean.class);
                guideTypes = typeHelper.fromJsonList(typeArray.toString(), GuideTypeBean.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int getTotal() {
        return total;
    }

    public List<GuiderApplyUpdateBean> getGuiderApplies() {
        return guiderApplies;
    }

    public List<GuideTypeBean> getGuideTypes() {
        return guideTypes;
    }
}
