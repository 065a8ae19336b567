package com.sylarix.module.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sylarix.androidframe.common.permission.PermissionHelper;
import com.sylarix.androidframe.customView.loading.LoadingDialog;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * Base screen. onCreate builds the screen and then calls initView and initData in that order,
 * before it returns. Unless initView turns it off with setFirstLoading(false), the loading dialog
 * is shown between the two and stays until the first stopLoading (which a request handler bound
 * to this activity calls when its reply arrives).
 */
public class BaseActivity extends AppCompatActivity {

    public static String TAG = "BaseActivity";

    private boolean firstLoading = true;
    private LoadingDialog loadingDialog;
    private BroadcastReceiver receiver;
    private final BehaviorSubject<Boolean> destroyed = BehaviorSubject.create();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView and initData run inside this call, so content a subclass sets up after
        // super.onCreate is not yet in place for them.
        buildScreen();
    }

    /**
     * Shows the title layout (0 for none) above the content layout.
     */
    protected void onCreate(Bundle savedInstanceState, int layoutResId, int titleLayoutResId) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // 0 means no title row.
        if (titleLayoutResId != 0) {
            inflater.inflate(titleLayoutResId, root, true);
        }
        // Height 0 with weight 1 gives the content all the height the title leaves.
        root.addView(inflater.inflate(layoutResId, root, false),
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0F));
        setContentView(root);
        buildScreen();
    }

    private void buildScreen() {
        initView();
        // Read after initView, so setFirstLoading has an effect only when called from there.
        if (firstLoading) {
            startLoading();
        }
        initData();
    }

    public void initView() {
    }

    public void initData() {
    }

    /**
     * Whether the loading dialog shows while the screen opens; call from initView.
     */
    public void setFirstLoading(boolean firstLoading) {
        this.firstLoading = firstLoading;
    }

    public void startLoading() {
        // Created once and reused, so repeated starts never stack dialogs.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        // A finishing activity's window may already be gone, and showing a dialog on it can throw.
        if (!isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void stopLoading() {
        if (loadingDialog != null) {
            loadingDialog.dialogDismiss();
        }
    }

    public void startActivity(Intent intent, boolean finishCurrent) {
        // The new screen is launched before this one finishes.
        startActivity(intent);
        if (finishCurrent) {
            finish();
        }
    }

    public void startActivityForResult(Intent intent, int requestCode, boolean finishCurrent) {
        startActivityForResult(intent, requestCode);
        if (finishCurrent) {
            finish();
        }
    }

    /**
     * Closes the screen, sliding it out to the right.
     */
    public void finishAnimation() {
        finish();
        // Must follow finish to replace that close's transition; the screen below slides in from
        // the left.
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    /**
     * Receives the broadcasts matching the filter in onReceiveBroadCast until the screen is
     * destroyed; a later call replaces the filter.
     */
    public void setIntentFilter(IntentFilter filter) {
        // Keeps at most one receiver registered, so a second call does not double deliveries.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onReceiveBroadCast(context, intent);
            }
        };
        // From Android 13 a receiver for app broadcasts must say whether other apps may reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Not exported: broadcasts sent by other apps never reach onReceiveBroadCast.
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    public void onReceiveBroadCast(Context context, Intent intent) {
    }

    /**
     * Ends the stream it is composed into when this activity is destroyed, so no item reaches a
     * destroyed screen.
     */
    public <T> Observable.Transformer<T, T> bindToLifecycle() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> source) {
                // destroyed replays its last value, so a stream bound after onDestroy ends at
                // once.
                return source.takeUntil(destroyed);
            }
        };
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passed on so requests made through PermissionHelper get their results.
        PermissionHelper.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        // Emitted first, so bound streams stop before the dialog and receiver are torn down.
        destroyed.onNext(true);
        stopLoading();
        // Unregistered here so the receiver does not outlive the activity.
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
        super.onDestroy();
    }
}
