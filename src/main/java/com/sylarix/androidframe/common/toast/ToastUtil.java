/*
 * Shows short or long toasts, either with caller text or one of two fixed Chinese messages; every
 * method funnels into show or showLong, which return without showing when the context is null.
 */
package com.sylarix.androidframe.common.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast工具类；context 为 null 时不提示
 */
public class ToastUtil {

    /**
     * Shown by showNetworkError and its aliases showError, showErrorToast and showRequestError.
     */
    private static final String REQUEST_ERROR = "请求失败，请稍后再试";
    /**
     * Shown only by showNoNetworkToast.
     */
    private static final String NO_NETWORK = "网络连接不可用，请检查网络设置";

    public static void show(Context context, String text) {
        if (context == null) {
            return;
        }
        // LENGTH_SHORT is used by every alias below; only showLong uses LENGTH_LONG.
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * This alias and those down to showServerMessage behave exactly like show, differing only in
     * name.
     */
    public static void showToast(Context context, String text) {
        show(context, text);
    }

    public static void showShortToast(Context context, String text) {
        show(context, text);
    }

    public static void showSuccess(Context context, String text) {
        show(context, text);
    }

    public static void showServerMessage(Context context, String text) {
        show(context, text);
    }

    public static void showLong(Context context, String text) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    /**
     * The fixed text for a failed request.
     */
    public static void showNetworkError(Context context) {
        show(context, REQUEST_ERROR);
    }

    public static void showError(Context context) {
        showNetworkError(context);
    }

    public static void showErrorToast(Context context) {
        showNetworkError(context);
    }

    public static void showRequestError(Context context) {
        showNetworkError(context);
    }

    /**
     * The fixed text for no network connection.
     */
    public static void showNoNetworkToast(Context context) {
        show(context, NO_NETWORK);
    }
}
