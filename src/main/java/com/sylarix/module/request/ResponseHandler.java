/*
 * Volley listener that passes each reply through handleResponse to the abstract onSuccess, and
 * each error through onErrorResponse to onFailure, ending both paths with hideLoading. When a
 * RequestCallback is set, handleResponse may toast the server message and sends code "888" to
 * onSessionExpired instead of onSuccess. The fragment and context are held weakly, so their
 * getters return null once those objects are collected.
 */
package com.sylarix.module.request;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.base.BaseFragment;
import com.sylarix.module.util.NetworkToast;

import java.lang.ref.WeakReference;
import java.util.Arrays;

import org.json.JSONObject;

/**
 * Handles the raw Volley response.
 */
@Deprecated
public abstract class ResponseHandler implements Response.ErrorListener, Response.Listener {
    private WeakReference<Fragment> fragmentRef;
    private WeakReference<Context> contextRef;
    protected Dialog dialog;
    protected Object data;
    protected String apiName;
    protected RequestCallback listener;
    private View view;
    /**
     * Codes that never trigger the generic toast in handleResponse; they are the same literals
     * that ApiResponse's isSessionInvalid, isLoginExpired, isLoggedOutElsewhere and isForceLogout
     * compare against.
     */
    private String[] ignoredCodes = {"888", "666", "1314", "1315"};
    /**
     * Api names whose failures are not toasted, matched against the apiName given to setApiName.
     */
    private String[] silentApis = {"EasySupport.GetCustomerPaymentInfo", "EasySupport.GetCustomerCodePaymentInfo"};

    @Override
    public void onResponse(Object response) {
        // Casts without a check, so a response that is not a JSONObject throws ClassCastException.
        handleResponse((JSONObject) response);
    }

    /**
     * Leaves both weak references null, so getContext and getFragment return null for a handler
     * built this way.
     */
    public ResponseHandler(Dialog dialog) {
        this.dialog = dialog;
    }

    public ResponseHandler(Context context) {
        if (context != null) {
            setData(context);
        }
        // The reference is created even for a null context, and getContext then returns null.
        this.contextRef = new WeakReference<>(context);
    }

    public ResponseHandler(Fragment fragment) {
        if (fragment != null) {
            setData(fragment);
        }
        this.fragmentRef = new WeakReference<>(fragment);
    }

    public Object getData() {
        return this.data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setListener(RequestCallback listener) {
        // Keeps the first non-null listener; later calls are ignored once one is set.
        if (this.listener == null) this.listener = listener;
    }

    public View getView() {
        return view;
    }

    public ResponseHandler setView(View view) {
        this.view = view;

        return this;
    }

    public Context getContext() {
        if (this.contextRef != null) {
            Context context = contextRef.get();
            if (context != null) {
                return context;
            }
        }
        return null;
    }

    public Fragment getFragment() {
        if (this.fragmentRef != null) {
            Fragment fragment = fragmentRef.get();
            if (fragment != null) {
                return fragment;
            }
        }
        return null;
    }

    public ResponseHandler setDialog(Dialog dialog) {
        this.dialog = dialog;

        return this;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    public abstract void onSuccess(JSONObject response);

    public abstract void onFailure(VolleyError error);

    @Override
    public void onErrorResponse(VolleyError error) {
        onFailure(error);
        hideLoading();
    }

    public void handleResponse(JSONObject response) {
        if (listener != null) {
            ApiResponse apiResponse = new ApiResponse(response);
            // Toast the error message if the server produce a 'failed' result, the code is not ignored and the api is not silent

            boolean showToast = !apiResponse.isSuccess() && !Arrays.asList(ignoredCodes).contains(apiResponse.getCode()) && !Arrays.asList(silentApis).contains(apiName);
            if (showToast) {
                NetworkToast.show(getContext(), apiResponse.getMessage());
            }

            // A session-invalid reply goes only to the listener, so onSuccess is skipped for it.
            if (apiResponse.isSessionInvalid()) {
                listener.onSessionExpired(getContext());
            } else {
                onSuccess(response);
            }
        } else {
            onSuccess(response);
        }

        hideLoading();
    }

    /**
     * Show loading view
     */
    public void showLoading() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }

        if (view != null) {
            view.setEnabled(false);
        }
    }

    /**
     * Hide loading view
     */
    public void hideLoading() {
        if (view != null) {
            view.setEnabled(true);
        }

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            return;
        }

        // Reached only when no showing dialog was dismissed; the fragment is checked before the
        // context, and at most one stopLoading runs.
        if (getFragment() != null && getFragment() instanceof BaseFragment) {
            ((BaseFragment) getFragment()).stopLoading();
            return;
        }

        if (getContext() != null && getContext() instanceof BaseActivity) {
            ((BaseActivity) getContext()).stopLoading();
        }
    }
}
