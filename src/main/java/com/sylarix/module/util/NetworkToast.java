package com.sylarix.module.util;

import android.content.Context;

import com.sylarix.androidframe.common.toast.ToastUtil;

/**
 * Request toasts, shown through {@link ToastUtil}; a null context shows nothing.
 */
public class NetworkToast {

    /**
     * The no-network toast.
     */
    public static void show(Context context) {
        ToastUtil.showNoNetworkToast(context);
    }

    public static void show(Context context, String message) {
        ToastUtil.show(context, message);
    }

    /**
     * Shows the message as text only; the icon is not shown.
     */
    public static void show(Context context, int iconRes, String message) {
        // iconRes is not used, so any value, 0 included, gives the same toast as show(context,
        // message).
        ToastUtil.show(context, message);
    }
}
