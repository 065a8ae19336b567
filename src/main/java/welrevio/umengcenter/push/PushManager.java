/*
 * Wraps the Umeng push SDK for the app: the constructor reads the app key, channel and message
 * secret from manifest meta-data and initialises the SDK. After that, start enables push and
 * optionally binds an alias, and register installs the notification and click handlers. One
 * PushAgent is shared by all methods, and several of them fetch it again if it is null. Call
 * setListener before register, because register hands the listener to a new
 * PushNotificationHandler at that moment. release resets that handler's counter and asks
 * NotificationHelper to clear notifications.
 */
package welrevio.umengcenter.push;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.request.LogUtils;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengCallback;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.MessageSharedPrefs;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;

import welrevio.umengcenter.push.notification.NotificationHelper;

/**
 * <p>描述：友盟推送管理器</p>
 */
public class PushManager {
    private static final boolean DEBUG = false;
    /**
     * Kept for the SDK callbacks and the handler built later; initUmeng uses its own parameter
     * because this field is assigned only after it returns.
     */
    private Context context;
    private PushNotificationHandler notificationHandler;
    private PushAgent pushAgent;
    private PushListener listener;
    /**
     * Passed to PushAgent.enable in start; on success it records the enabled flag in
     * MessageSharedPrefs, and failures are ignored.
     */
    public IUmengCallback enableCallback = new IUmengCallback() {
        @Override
        public void onSuccess() {
            //开启推送并设置注册的回调处理
            MessageSharedPrefs.getInstance(context).setIsEnabled(true);
        }

        @Override
        public void onFailure(String s, String s1) {
        }
    };
    /**
     * Passed to PushAgent.disable; both outcomes are ignored.
     */
    public IUmengCallback disableCallback = new IUmengCallback() {
        @Override
        public void onSuccess() {
            //关闭推送并设置注销的回调处理
        }

        @Override
        public void onFailure(String s, String s1) {
        }
    };
    private String channelName;
    private String channel;

    public PushManager(Context context) {
        initUmeng(context);
        this.context = context;
        pushAgent = PushAgent.getInstance(context);
    }

    /**
     * Reads UMENG_APPKEY, UMENG_CHANNEL and UMENG_MESSAGE_SECRET from the application's meta-data
     * and keeps the channel values for register. A missing package only prints the stack trace,
     * which leaves channelName and channel null and the SDK uninitialised.
     */
    private void initUmeng(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            channelName = info.metaData.getString("UMENG_CHANNEL");
            // channel comes from the analytics config, separately from channelName, which is the
            // raw meta-data value.
            channel = AnalyticsConfig.getChannel(context);
            UMConfigure.setLogEnabled(false);
            UMConfigure.init(context, info.metaData.getString("UMENG_APPKEY"),
                    info.metaData.getString("UMENG_CHANNEL")
                    , UMConfigure.DEVICE_TYPE_PHONE
                    , info.metaData.getString("UMENG_MESSAGE_SECRET"));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void setListener(PushListener listener) {
        this.listener = listener;
    }

    /**
     * onAppStart and enable run before the alias is bound; an empty alias skips binding.
     */
    public void start(String alias, String aliasType) {
        if (pushAgent == null)
            pushAgent = PushAgent.getInstance(context);
        pushAgent.onAppStart();
        pushAgent.enable(enableCallback);
        if (!StringUtils.isEmpty(alias)) {
            addAlias(alias, aliasType);
        }
    }

    /**
     * Runs the SDK alias call on a new background thread so start returns at once. Only success is
     * logged, and a thrown exception is printed and logged rather than propagated.
     */
    private void addAlias(final String alias, final String aliasType) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    LogUtils.logTaggedWarn("", " alias:" + alias + " -- aliasType:" + aliasType);
                    pushAgent.addAlias(alias, aliasType, new UTrack.ICallBack() {
                        @Override
                        public void onMessage(boolean isSuccess, String message) {
                            if (isSuccess) {
                                LogUtils.logTaggedWarn("", " 注册别名成功! alias was set successfully." + "message：" + message);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.logTaggedThrowable("", "", e);
                }
            }
        }).start();
    }

    /**
     * Deletes the alias on the calling thread; the result callback does nothing.
     */
    public void removeAlias(String alias, String aliasType) {
        pushAgent.deleteAlias(alias, aliasType, new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean isSuccess, String message) {

            }
        });
    }

    public void disable() {
        if (pushAgent == null)
            pushAgent = PushAgent.getInstance(context);
        pushAgent.disable(disableCallback);
    }

    /**
     * Sets the resource package name and whether notifications show while the app is in the
     * foreground, then registers with the SDK, logging the device token or the failure codes.
     */
    public void register(final UmengNotificationClickHandler notificationClickHandler,
                         final boolean showPushNotificationOnForeground,
                         final String packageName) {
        if (pushAgent == null)
            pushAgent = PushAgent.getInstance(context);
        pushAgent.setResourcePackageName(packageName);
        pushAgent.setNotificaitonOnForeground(showPushNotificationOnForeground);
        pushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                LogUtils.logTaggedWarn("", "device token: " + deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                LogUtils.logTaggedWarn("", "" + s + s1);
            }
        });
        //创建一个自定义的消息处理器
        //用来处理通知栏消息。如果需要自定义通知栏消息的样式或者需要在通知弹出时做一些额外操作
        //比如统计，则需要自定义MessageHandler,并覆写getNotification或者dealWithNotificationMessage方法
        notificationHandler = new PushNotificationHandler(context, channelName, channel, listener);
        // The handler built just above captures listener, channelName and channel at this point,
        // so later setListener calls do not reach it. Each register call replaces any earlier
        // handler with a fresh one.
        setMessageHandler(notificationHandler);
        setClickHandler(notificationClickHandler);
    }

    public void setMessageHandler(UmengMessageHandler messageHandler) {
        if (pushAgent == null)
            pushAgent = PushAgent.getInstance(context);
        pushAgent.setMessageHandler(messageHandler);
    }

    public void setClickHandler(UmengNotificationClickHandler clickHandler) {
        if (pushAgent == null)
            pushAgent = PushAgent.getInstance(context);
        pushAgent.setNotificationClickHandler(clickHandler);
    }

    /**
     * Before register there is no handler, so only the clearing runs.
     */
    public void release() {
        if (notificationHandler != null)
            notificationHandler.resetCount();
        NotificationHelper.clearNotifications(context, null, 0);
    }
}
