package app.elsator.model.response.message;

import app.elsator.model.javabean.message.SysMessageDetailBean;
import app.elsator.model.response.ApiResponse;

import com.sylarix.module.request.JsonHelper;

import org.json.JSONObject;

/**
 * Reads the Result of a successful getSysMessageDetail reply into SysMessageDetailBean; the
 * detail stays null on a failed reply.
 */
public class SysMessageDetailResponse extends ApiResponse {

    private SysMessageDetailBean detail;

    public SysMessageDetailResponse(JSONObject root) {
        super(root);
        if (isSuccess()) {
            // Uses optString, so a missing Result does not throw here, unlike the getString used
            // by the other responses.
            detail = new JsonHelper<SysMessageDetailBean>().fromJson(root.optString("Result"), SysMessageDetailBean.class);
        }
    }

    public SysMessageDetailBean getDetail() {
        return detail;
    }
}
