// Stand-in for the Umeng push SDK's tracker (com.umeng.message.UTrack), which no registry serves.
// There is no push statistics service on this machine: clicks are only logged locally.
package com.umeng.message;

import android.content.Context;
import android.util.Log;

import com.umeng.message.entity.UMessage;

public class UTrack {
    private static UTrack instance;

    private UTrack() {
    }

    public static synchronized UTrack getInstance(Context context) {
        if (instance == null) {
            instance = new UTrack();
        }
        return instance;
    }

    public void trackMsgClick(UMessage message) {
        Log.d("UTrack", "message click: " + message.getRaw());
    }

    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
