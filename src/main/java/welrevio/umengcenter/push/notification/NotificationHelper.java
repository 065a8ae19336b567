package welrevio.umengcenter.push.notification;

import android.app.NotificationManager;
import android.content.Context;
import android.service.notification.StatusBarNotification;

import java.util.Arrays;
import java.util.Comparator;

/**
 * 清理通知栏中本应用较早的通知
 */
public class NotificationHelper {

    /**
     * Keeps the newest {@code keep} of this app's notifications with the given tag (null for
     * untagged ones) and cancels the older ones; 0 clears them all.
     */
    public static void clearNotifications(Context context, String tag, int keep) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // This lists only this app's notifications that are still showing (API 23 and up).
        StatusBarNotification[] active = manager.getActiveNotifications();
        Arrays.sort(active, new Comparator<StatusBarNotification>() {
            @Override
            public int compare(StatusBarNotification a, StatusBarNotification b) {
                // Newest first, because b is compared before a.
                return Long.compare(b.getPostTime(), a.getPostTime());
            }
        });
        int kept = 0;
        for (StatusBarNotification notification : active) {
            boolean sameTag = tag == null ? notification.getTag() == null : tag.equals(notification.getTag());
            // kept counts only notifications with a matching tag. Because of the post-increment,
            // the first keep of them are spared. With keep 2, the third newest and older are
            // cancelled. A negative keep cancels all of them.
            if (sameTag && kept++ >= keep) {
                manager.cancel(notification.getTag(), notification.getId());
            }
        }
    }
}
