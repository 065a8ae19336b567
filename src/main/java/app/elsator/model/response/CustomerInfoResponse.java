/*
 * Builds a CustomerInfoBean from the Result of a successful reply. The caller picks one of two
 * field mappings with buildBean. The bean stays null when the code is not "000", when Result is
 * empty, or when Result is not valid JSON; in that last case the constructor throws before the
 * bean is created.
 */
package app.elsator.model.response;

import app.elsator.model.javabean.CustomerInfoBean;

import com.sylarix.androidframe.common.text.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerInfoResponse extends ApiResponse {

    private  CustomerInfoBean customerInfo;

    /**
     * buildBean 0 reads the short profile and 1 reads the detailed one. Any other value leaves a
     * bean holding only its defaults.
     */
    public CustomerInfoResponse(JSONObject root,int buildBean) {
        super(root);
        if (isSuccess()) {
            String resultString = root.optString("Result");
            // Skips parsing when Result is missing or blank, so getCustomerInfo then returns null.
            if (!StringUtils.isEmpty(resultString)) {
                try {
                    JSONObject jsonObject = new JSONObject(resultString);
                    customerInfo =new CustomerInfoBean();
                    if (buildBean == 0) {
                        customerInfo.setCustomerId(jsonObject.optInt("customerId"));
                        customerInfo.setLogo(jsonObject.optString("logo"));
                        customerInfo.setMobile(jsonObject.optString("mobile"));
                        customerInfo.setNickName(jsonObject.optString("nickName"));
                        // An explicit fallback of 0 is given for isNeedAmount and isPartjobGuider;
                        // the other int fields rely on optInt's own default of 0.
                        customerInfo.setIsNeedAmount(jsonObject.optInt("isNeedAmount", 0));
                        customerInfo.setIsNeedSmallTicket(jsonObject.optInt("isNeedSmallTicket"));
                        customerInfo.setGuiderId(jsonObject.optString("guiderId"));
                        customerInfo.setGuiderName(jsonObject.optString("guiderName"));
                        customerInfo.setIsPartjobGuider(jsonObject.optInt("isPartjobGuider", 0));
                    } else if (buildBean == 1) {
                        customerInfo.setMaxVIPLevel(jsonObject.optInt("maxVIPLevel"));
                        customerInfo.setCustomerName(jsonObject.optString("customerName"));
                        // In the detailed shape the logo comes from the "picUrl" key, not "logo".
                        customerInfo.setLogo(jsonObject.optString("picUrl"));
                        // "remark" is optional: read like the others, so a missing one is empty.
                        customerInfo.setRemark(jsonObject.optString("remark"));
                        customerInfo.setNickName(jsonObject.optString("nickName"));
                        customerInfo.setAddress(jsonObject.optString("address"));
                        customerInfo.setOrdernum(jsonObject.optInt("ordernum"));
                        customerInfo.setGender(jsonObject.optString("gender"));
                        // The JSON key is spelled "birthDay" with a capital D.
                        customerInfo.setBirthday(jsonObject.optString("birthDay"));
                        customerInfo.setCurrentVIPLevel(jsonObject.optInt("currentVIPLevel"));
                        // optDouble gives NaN, not 0, when the key is missing, so both totals can
                        // be NaN.
                        customerInfo.setConsumetotal(jsonObject.optDouble("consumetotal"));
                        customerInfo.setMconsumeptotal(jsonObject.optDouble("mconsumeptotal"));
                        customerInfo.setMobile(jsonObject.optString("mobile"));
                        customerInfo.setLastLoginTime(jsonObject.optString("lastLoginTime"));
                        customerInfo.setLastPurchaseTime(jsonObject.optString("lastPurchaseTime"));
                        customerInfo.setCustRegisterTime(jsonObject.optString("custRegisterTime"));
                        customerInfo.setGuiderName(jsonObject.optString("guiderName"));
                        customerInfo.setGuiderId(jsonObject.optString("guiderId"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public CustomerInfoBean getCustomerInfo() {
        return customerInfo;
    }

}
