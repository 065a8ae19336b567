package com.sylarix.module.request;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.android.volley.VolleyError;
import com.sylarix.module.R;
import com.sylarix.module.util.NetworkToast;

import org.json.JSONObject;

/**
 * The API request class for easy use.
 */
public abstract class ApiRequest extends ResponseHandler implements ToastResponseHandler {

    // Constants
    public static final int STATE_FAILED = 1;
    /**
     * Passed to onRequestStateChanged when Volley reports an error; STATE_FAILED is passed for
     * server failures and for exceptions thrown while handling a reply.
     */
    public static final int STATE_NETWORK_ERROR = 2;

    private String logTag = "RequestApi";
    // Configuration
    private String defaultErrorMessage = "亲，您的网络不太给力哟，稍后再试吧~";
    private boolean showInfoToast = false;
    /**
     * Info toasts on a failed reply appear only when both flags are true; network error toasts
     * depend only on this one.
     */
    private boolean showErrorToast = true;


    public ApiRequest(Context context) {
        super(context);
    }

    public ApiRequest(Context context, boolean showInfoToast) {
        super(context);

        this.showInfoToast = showInfoToast;
    }

    public ApiRequest(Context context, boolean showInfoToast, boolean showErrorToast) {
        super(context);

        this.showInfoToast = showInfoToast;
        this.showErrorToast = showErrorToast;
    }

    public ApiRequest(Fragment fragment) {
        super(fragment);
    }

    public ApiRequest(Fragment fragment, boolean showInfoToast) {
        super(fragment);

        this.showInfoToast = showInfoToast;
    }

    public ApiRequest(Fragment fragment, boolean showInfoToast, boolean showErrorToast) {
        super(fragment);

        this.showInfoToast = showInfoToast;
        this.showErrorToast = showErrorToast;
    }

    public boolean shouldShowLoading() {
        return true;
    }

    public boolean shouldShowErrorToast() {
        return showErrorToast;
    }

    public void setShowErrorToast(boolean showErrorToast) {
        this.showErrorToast = showErrorToast;
    }

    public boolean shouldStopLoadingOnError() {
        return true;
    }

    public String getDefaultErrorMessage() {
        return defaultErrorMessage;
    }

    public void setShowInfoToast(boolean showInfoToast) {
        this.showInfoToast = showInfoToast;
    }

    public void setDefaultErrorMessage(String defaultErrorMessage) {
        this.defaultErrorMessage = defaultErrorMessage;
    }

    /**
     * Bind a view in request for preventing user from clicking before request completion (UI thread)
     *
     * @param view
     * @return The request itself which can be used to chain method invocations
     */
    @Override
    public ResponseHandler setView(View view) {
        // Overridden so that plain setView calls also go through the chainable bindView path.
        return bindView(view);
    }

    /**
     * Bind a dialog for preventing user from clicking before request completion (UI thread)
     *
     * @param dialog
     * @return The request itself which can be used to chain method invocations
     */
    @Override
    public ResponseHandler setDialog(Dialog dialog) {
        return bindDialog(dialog);
    }

    /**
     * Called when the network state has changed such as STATE_FAILED, STATE_NETWORK_ERROR
     *
     * @param state
     * @see #STATE_FAILED
     * @see #STATE_NETWORK_ERROR
     */
    public abstract void onRequestStateChanged(int state);

    /**
     * Called when server produce a success response. You can resolve data in the ApiResponse and use data's view
     * easily
     *
     * @param response
     */
    public abstract void onSuccessResponse(ApiResponse response) throws Exception;

    @Override
    public final void onSuccess(JSONObject object) {
        // Every reply is logged at warn level together with the API name.
        LogUtils.logTaggedWarn(logTag,"method: " + this.apiName + "\nresponse: " + object);

        ApiResponse response = new ApiResponse(object);
        if (response.isSuccess()) {
            try {
                onSuccessResponse(response);
            } catch (Exception e) {
                // An exception thrown by the subclass handler is turned into STATE_FAILED instead
                // of propagating to Volley.
                LogUtils.logThrowable(logTag,e);
                onRequestStateChanged(STATE_FAILED);
            }
        } else if (response.isLoginExpired() || response.isLoggedOutElsewhere() || response.isForceLogout()) {
            // Broadcast login out with message
            if (getContext() != null) {
                Intent intent = new Intent();
                intent.putExtra("msg", response.getMessage());
                // The action name has the business id from resources appended, so only receivers
                // registered with the same suffix get it. When the context has been collected, no
                // broadcast is sent and no callback runs.
                intent.setAction("com.laidianyi.action_lgoin_out" + getContext().getResources().getString(R.string.BUSINESS_ID));
                getContext().sendBroadcast(intent);
            }
        } else {
            if(response.hasServerError()){
                if (getContext() != null) {
                    // Server-error replies always toast, whatever the toast flags are set to.
                    NetworkToast.show(getContext(), "" + response.getMessage());
                } else if (getFragment() != null && getFragment().getActivity() != null) {
                    NetworkToast.show(getFragment().getActivity(), "" + response.getMessage());
                }

                onRequestStateChanged(STATE_FAILED);
                onResponseData(response);
                return;
            }

            // Always treat the other status code as failed
            if (showErrorToast && showInfoToast) {
                if (getContext() != null) {
                    NetworkToast.show(getContext(), R.drawable.ic_custom_toast_info_old, "" + response.getMessage());
                } else if (getFragment() != null && getFragment().getActivity() != null) {
                    NetworkToast.show(getFragment().getActivity(), R.drawable.ic_custom_toast_info_old, "" + response.getMessage());
                }
            }

            onRequestStateChanged(STATE_FAILED);
            // Runs after the state change, so a subclass sees STATE_FAILED before it receives the
            // raw reply.
            onResponseData(response);	// Allow user to resolve api response if needed
        }
    }

    /**
     * 适用于requestStateChanged和onSuccessResponse无法满足需求时使用
     * @param response
     */
    public void onResponseData(ApiResponse response){

    }

    @Override
    public final void onFailure(VolleyError error) {
        if (showErrorToast) {// Alert for network error
            showErrorMessage();
        }
        // Fired even when error is null; only the logging is skipped in that case.
        onRequestStateChanged(STATE_NETWORK_ERROR);
        if(error != null)
            LogUtils.logThrowable(logTag,error);
    }

    /**
     * Chain-used version of {@link #setView(View)}. It has the same implementation as {@link #setView(View)}, used
     * chaining
     *
     * @param view
     * @return The request itself which can be used to chain method invocations
     */
    public ApiRequest bindView(View view) {
        // Returns this ApiRequest rather than the base type, so later chained calls keep the
        // subclass methods.
        super.setView(view);

        return this;
    }

    /**
     * Chain-used version of {@link #setDialog(Dialog)}. It has the same implementation as {@link #setDialog(Dialog)},
     * used
     * chaining
     *
     * @param dialog
     * @return The request itself which can be used to chain method invocations
     */
    public ApiRequest bindDialog(Dialog dialog) {
        super.setDialog(dialog);

        return this;
    }

    /**
     * A live context is preferred; the fragment's activity is used only when the context is gone.
     * If neither is available, no toast is shown.
     */
    private void showErrorMessage() {
        if (getContext() != null) {
            NetworkToast.show(getContext(), R.drawable.ic_custom_toast_info_old, defaultErrorMessage);
        } else if (getFragment() != null && getFragment().getActivity() != null) {
            NetworkToast.show(getFragment().getActivity(), R.drawable.ic_custom_toast_info_old, defaultErrorMessage);
        }
    }
}
