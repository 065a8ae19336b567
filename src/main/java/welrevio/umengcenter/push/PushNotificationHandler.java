/*
 * Replaces the SDK's default message handling. Custom messages are tracked as clicked and shown as
 * a toast on the main thread. Notifications with builder id 1 are built from a custom RemoteViews
 * layout, and all other ids fall back to the SDK default. Every built notification is first
 * counted and reported to the PushListener. The count feeds NotificationHelper.clearNotifications
 * in the default branch and is zeroed by resetCount.
 */
package welrevio.umengcenter.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.sylarix.module.request.LogUtils;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import welrevio.umengcenter.R;
import welrevio.umengcenter.push.notification.NotificationHelper;

public class PushNotificationHandler extends UmengMessageHandler {

    private static final String DEFAULT_CHANNEL_NAME = "welrevio.umengcenter_channel";
    private static final String CHANNEL_ID = "channel_id";

    private Context context;
    private String channelId;
    private String channelName;
    /**
     * Incremented once per getNotification call; only resetCount sets it back to zero.
     */
    private int notificationCount;
    private PushListener listener;

    /**
     * Delegates with an empty channel id and name.
     */
    public PushNotificationHandler(Context context, PushListener listener) {
        this(context, "", "", listener);
    }

    public PushNotificationHandler(Context context, String channelId, String channelName, PushListener listener) {
        this.context = context;
        this.channelId = channelId;
        this.listener = listener;
        this.channelName = channelName;
    }

    /**
     * {@link UmengMessageHandler#dealWithCustomMessage(Context, UMessage)}
     * 友盟自定义消息的回调方法
     */
    @Override
    public void dealWithCustomMessage(final Context context, final UMessage message) {
        // Posting to the main looper lets the Toast be shown whatever thread calls this; the
        // message is tracked as clicked before its custom payload is displayed.
        new Handler(context.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // 对自定义消息的处理方式，点击或者忽略
                UTrack.getInstance(context.getApplicationContext()).trackMsgClick(message);
                Toast.makeText(context, message.custom, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * {@link UmengMessageHandler#getNotification(Context, UMessage)}
     * 友盟自定义通知栏样式的回调方法
     */
    @Override
    public Notification getNotification(Context context, UMessage msg) {
        // Counted and reported to the listener before the builder id is checked, so every
        // notification reaches the listener, whether custom or default.
        notificationCount++;
        LogUtils.logTaggedWarn("", msg.text + " ; builderId == " + msg.builder_id);
        if (listener != null) {
            listener.onMessage(msg);
        }
        Notification notification;
        switch (msg.builder_id) {
            case 1:
                // Builder id 1: title and text fill the custom layout, and both image views get
                // the icon id from the inherited getSmallIconId.
                RemoteViews myNotificationView = new RemoteViews(context.getPackageName(),
                        R.layout.notification_view);
                myNotificationView.setTextViewText(R.id.notification_title, msg.title);
                myNotificationView.setTextViewText(R.id.notification_text, msg.text);
                // notification_large_icon为在xml中预留好的ImageView的id
                myNotificationView.setImageViewResource(R.id.notification_large_icon, getSmallIconId(this.context, msg));

                myNotificationView.setImageViewResource(R.id.notification_small_icon, getSmallIconId(this.context, msg));

                // From Android O a notification needs a channel, so one is created with high
                // importance before building. Creating it again on later messages with the same id
                // does not add a second channel.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationManager manager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
                    NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
                    if (manager != null)
                        manager.createNotificationChannel(channel);
                    Notification.Builder builder = new Notification.Builder(this.context, channelId);
                    builder.setContent(myNotificationView);
                    builder.setSmallIcon(getSmallIconId(this.context, msg))
                            .setLargeIcon(getLargeIcon(this.context, msg))
                            .setTicker(msg.ticker)
                            .setAutoCancel(true);
                    notification = builder.build();
                } else {
                    // Before O no channel is used, and the compat builder takes only the context.
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context);
                    builder.setContent(myNotificationView);
                    builder.setSmallIcon(getSmallIconId(this.context, msg))
                            .setLargeIcon(getLargeIcon(this.context, msg))
                            .setTicker(msg.ticker)
                            .setAutoCancel(true);
                    notification = builder.build();
                }
                break;
            default:
                // Any other builder id clears notifications via NotificationHelper with the
                // current count, then uses the SDK's default notification.
                NotificationHelper.clearNotifications(this.context, null, notificationCount);
                notification = super.getNotification(this.context, msg);
                break;
        }
        return notification;
    }

    public void resetCount() {
        this.notificationCount = 0;
    }
}
