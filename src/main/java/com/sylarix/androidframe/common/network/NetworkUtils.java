/*
 * Answers whether a network is available by delegating entirely to RequestApi.isNetworkAvailable
 * with the same context.
 */
package com.sylarix.androidframe.common.network;

import android.content.Context;

import com.sylarix.module.base.RequestApi;

/**
 * 同 {@link RequestApi#isNetworkAvailable(Context)}
 */
public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        return RequestApi.isNetworkAvailable(context);
    }
}
