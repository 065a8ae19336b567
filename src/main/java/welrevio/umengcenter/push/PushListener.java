/*
 * Callback interface through which an arrived push message is delivered.
 */
package welrevio.umengcenter.push;

import com.umeng.message.entity.UMessage;

/**
 * 推送消息到达时的回调
 */
public interface PushListener {
    void onMessage(UMessage message);
}
