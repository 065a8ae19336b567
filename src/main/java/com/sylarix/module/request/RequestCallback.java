/*
 * Receives session-expiry notices, with or without a message, and a finish signal.
 */
package com.sylarix.module.request;

import android.content.Context;

public interface RequestCallback {
    void onSessionExpired(Context context);
    void onSessionExpiredWithMessage(Context context, String message);

    void onFinished();
}
