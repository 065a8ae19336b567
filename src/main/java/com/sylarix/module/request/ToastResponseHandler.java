package com.sylarix.module.request;

/**
 * A response handler whose network-error toast can be switched off for one delivery
 * (RequestApi.deliverError). ApiRequest is the one implementation.
 */
public interface ToastResponseHandler {

    boolean shouldShowLoading();

    /**
     * This is read when a network error is delivered, to decide on the toast.
     */
    boolean shouldShowErrorToast();

    void setShowErrorToast(boolean showErrorToast);
}
