/*
 * Sets up the application when the process starts and routes taps on push notifications. onCreate
 * stores the instance in a static field, starts crash logging, and builds a device identifier. It
 * then registers the push click handler, turns on logging, and clears all notifications whenever
 * the app comes to the foreground. Last, it sets the keys for each share platform. mainScreen
 * reads the login role from AppSession, and the click handler uses it as its fallback target.
 */
package app.elsator.core;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.multidex.MultiDex;

import app.elsator.R;
import app.elsator.view.customerUpgrade.MessageApplyActivity;
import app.elsator.view.login.LoginActivity;
import app.elsator.view.login.MainAgencyActivity;
import app.elsator.view.login.MainSellerActivity;
import app.elsator.view.login.MainStoreActivity;
import app.elsator.view.message.SysMessageActivity;
import app.elsator.view.order.OrderDetailActivity;
import app.elsator.view.order.OrdersActivity;

import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.system.ForegroundObserver;
import com.sylarix.androidframe.framework.U1CityApplication;
import com.sylarix.module.crash.CrashHandler;
import com.sylarix.module.request.LogUtils;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import welrevio.umengcenter.push.PushManager;

import org.json.JSONObject;

/**
 * 类说明 app入口
 */
public class App extends U1CityApplication {

    // 订单发货通知
    private static final String NOTIFY_TYPE_SEND_ORDER = "sendOrder";
    private static final String NOTIFY_TYPE_UPDATE = "updateValue";

    private static final String TAG = App.class.getName();
    /**
     * Set in onCreate and returned by getContext, so it is null until the application's onCreate
     * has run.
     */
    public static App context;
    /**
     * Starts false and changes only through setAppStart; nothing in this class sets it.
     */
    private boolean isAppStart = false;

    // 唯一标识
    public String deviceUniqueIndentify = "";

    /**
     * Push clicks are routed by the extra object. When noti_type is empty, the keys
     * noti_applyUpdate, noti_CustomerOrder and noti_widthDrawlCommission are tried in that order,
     * and the first non-empty one wins. Anything else opens the main screen of the logged-in role.
     */
    UmengNotificationClickHandler umengNotificationClickHandler = new UmengNotificationClickHandler() {

        // Called by the Umeng push library with the tapped message; getRaw gives the whole JSON
        // payload, whose extra object holds the routing keys.
        @Override
        public void dealWithCustomAction(Context context, UMessage uMessage) {
            JSONObject json = uMessage.getRaw();
            LogUtils.logTaggedInfo(TAG, "push json:" + json);
            // 设置不同activity跳转
            try {
                // If the payload has no extra object, jsonExtra is null and the next call throws;
                // the catch below takes it and no screen opens.
                JSONObject jsonExtra = json.optJSONObject("extra");
                // optString returns an empty string for a missing key, so a payload without
                // noti_type takes the fallback chain below.
                String notiType = jsonExtra.optString("noti_type");
                if (StringUtils.isEmpty(notiType)) {
                    String applyMessageId = jsonExtra.optString("noti_applyUpdate");
                    if (!StringUtils.isEmpty(applyMessageId)) {
                        Intent i = new Intent();
                        // Every start here adds FLAG_ACTIVITY_NEW_TASK because the given context
                        // may not be an Activity, and Android requires a new task to start an
                        // activity from a non-Activity context.
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.putExtra("messageId", applyMessageId);
                        i.setClass(context, MessageApplyActivity.class);
                        context.startActivity(i);
                    } else {
                        String orderId = jsonExtra.optString("noti_CustomerOrder");
                        if (!StringUtils.isEmpty(orderId)) {
                            Intent i = new Intent(context, OrderDetailActivity.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            i.putExtra("detail_orderId", orderId);
                            context.startActivity(i);
                        } else {
                            String withdrawCommission = jsonExtra.optString("noti_widthDrawlCommission");
                            if (!StringUtils.isEmpty(withdrawCommission)) {
                                // Only the key's presence matters; its value is not passed to the
                                // message screen.
                                Intent i = new Intent(context, SysMessageActivity.class);
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(i);
                            } else {
                                context.startActivity(new Intent(context, mainScreen()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            }
                        }
                    }
                    // Returning here keeps the switch from running on an empty type.
                    return;
                }
                // Only "sendOrder" has its own case; every other non-empty type, "updateValue"
                // included, falls to default and opens the role's main screen.
                switch (notiType) {
                    case NOTIFY_TYPE_SEND_ORDER: // 订单发货通知
                        Intent intent = new Intent(context, OrdersActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The extra carries notiType itself, so OrdersActivity receives
                        // "sendOrder" as messageId.
                        intent.putExtra("messageId", notiType);
                        context.startActivity(intent);
                        break;
                    default:
                        context.startActivity(new Intent(context, mainScreen()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        break;
                }
            } catch (Exception e) {
                // Any failure, such as a missing extra object or a failed start, is only printed,
                // and the tap then opens nothing.
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that getContext(), used below for the package name, already returns
        // this instance.
        context = this;
        CrashHandler.getInstance().init(getResources().getString(R.string.app_name));// 错误日志收集
        // The identifier is the ANDROID_ID followed directly by Build.FINGERPRINT; if the lookup
        // returns null, string concatenation makes the prefix the text "null".
        String androidID = android.provider.Settings.System.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        deviceUniqueIndentify = androidID + Build.FINGERPRINT;

        // 消息推送
        new PushManager(this).register(umengNotificationClickHandler, true, getContext().getString(R.string.packageName));

        // 打印日志初始化
        initLogger("LDY_SELLER", !isRelease());

        // 前后台状态监控，判断后台切换前台
        ForegroundObserver.init(this);
        // Each return to the foreground cancels every notification this app has posted, so old
        // pushes do not stay in the tray.
        ForegroundObserver.addObserver(new ForegroundObserver.Observer() {

            @Override
            public void onBackground(Activity activity) {
            }

            @Override
            public void onForeground(Activity activity) {
                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                notificationManager.cancelAll();
            }
        });

        // 第三方分享
        UMShareAPI.get(this);
        Config.isUmengSina = true;
        // The share keys come from static fields in AppSession and are read once, here at startup.
        PlatformConfig.setWeixin(AppSession.appId, AppSession.weichatSecret);
        PlatformConfig.setQQZone(AppSession.qzAppId, AppSession.qqAppKey);
        // The third argument is the authorization redirect address that the Weibo login flow
        // returns to.
        PlatformConfig.setSinaWeibo(AppSession.xlAppKey, AppSession.xlSecret, "http://www.seller-app.example");
    }

    /**
     * 是否为发布版本
     */
    public boolean isRelease() {
        // Only the exact resource text "true" counts as a release build; any other value, "TRUE"
        // included, means debug, and onCreate then turns on debug logging with !isRelease().
        return "true".equals(getString(R.string.DEBUG_RELEASE));
    }

    /**
     * The main screen of the logged-in role (the login screen when no one is logged in).
     */
    public Class<?> mainScreen() {
        // With no store loaded, the session has no usable customer role, so the login screen is
        // the target.
        if (!AppSession.hasStoreLoaded()) {
            return LoginActivity.class;
        }
        int role = AppSession.customer.getLoginRole();
        // Role 1 maps to MainSellerActivity and 2 to MainAgencyActivity; any other value, 0
        // included, maps to MainStoreActivity.
        return role == 1 ? MainSellerActivity.class : role == 2 ? MainAgencyActivity.class : MainStoreActivity.class;
    }

    public static App getContext() {
        return context;
    }

    public boolean isAppStart() {
        return isAppStart;
    }

    public void setAppStart(boolean isAppStart) {
        this.isAppStart = isAppStart;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed in attachBaseContext, before onCreate, so that classes in the
        // secondary dex files can load when onCreate uses them.
        MultiDex.install(this);
    }
}
