// Stand-in for the Umeng share SDK's entry point (com.umeng.socialize.UMShareAPI), which no registry
// serves. There is no share service on this machine; the API only keeps the app context.
package com.umeng.socialize;

import android.content.Context;

public class UMShareAPI {
    private static UMShareAPI instance;

    private final Context context;

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI(context);
        }
        return instance;
    }
}
