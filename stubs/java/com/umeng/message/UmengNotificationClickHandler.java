// Stand-in for the Umeng push SDK's notification click handler
// (com.umeng.message.UmengNotificationClickHandler), which no registry serves. The app overrides
// dealWithCustomAction to route a clicked push message.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

    /**
     * Called for a click on a message whose action is custom; the base does nothing.
     */
    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}
