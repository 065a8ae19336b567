/*
 * Wraps a Volley JSON object request so that one ResponseHandler receives both the parsed response
 * and any error, and each constructor sets a retry policy with zero retries and its own timeout.
 */
package com.sylarix.module.base;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.sylarix.module.request.ResponseHandler;

import java.util.Map;

import org.json.JSONObject;

class ApiRequest extends JsonObjectRequest {

    /**
     * Returned by getParams; only the map constructor sets it, so it stays null for the other two.
     */
    private Map<String, String> params;


    public ApiRequest(String url, JSONObject params, ResponseHandler responseHandler) {
        super(url, params, responseHandler, responseHandler);
        // 30 000 ms timeout with no retries; without an explicit method, Volley uses GET for a
        // null body and POST otherwise.
        setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    public ApiRequest(int method, String url, JSONObject params, ResponseHandler responseHandler) {
        super(method, url, params, responseHandler, responseHandler);
        setRetryPolicy(new DefaultRetryPolicy(15000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    public ApiRequest(int method, String url, Map<String, String> params, int methodToCall, ResponseHandler responseHandler) {
        // The same map entries also become the JSON body.
        super(method, url, new JSONObject(params), responseHandler, responseHandler);
        this.params = params;
        setRetryPolicy(new DefaultRetryPolicy(15000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return this.params;
    }
}
