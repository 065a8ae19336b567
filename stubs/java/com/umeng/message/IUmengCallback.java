// Stand-in for the Umeng push SDK's enable/disable callback (com.umeng.message.IUmengCallback),
// which no registry serves.
package com.umeng.message;

public interface IUmengCallback {
    void onSuccess();

    void onFailure(String s, String s1);
}
