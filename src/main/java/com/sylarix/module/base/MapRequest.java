/*
 * Sends a form POST through Volley and turns the reply into a JSON object. The handler is passed
 * to the base constructor as the error listener and is also kept to receive parsed replies in
 * deliverResponse. Bad encodings and invalid JSON become ParseError, so they reach the same error
 * path as network failures.
 */
package com.sylarix.module.base;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.sylarix.module.request.ResponseHandler;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * POST request sending the params as a form; the reply body is parsed as a JSON object and handed
 * to the ResponseHandler, errors go to its onErrorResponse.
 */
class MapRequest extends Request<JSONObject> {

    private Map<String, String> params;
    private ResponseHandler responseHandler;

    public MapRequest(String url, Map<String, String> params, ResponseHandler responseHandler) {
        super(Method.POST, url, responseHandler);
        this.params = params;
        this.responseHandler = responseHandler;
        // 15 s timeout and zero retries, so each request is sent once and is never repeated on
        // timeout.
        setRetryPolicy(new DefaultRetryPolicy(15000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // Uses the charset from the reply's Content-Type header, or utf-8 when it names none.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            // Cache headers are parsed so Volley can build a cache entry for the reply.
            return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        responseHandler.onResponse(response);
    }
}
