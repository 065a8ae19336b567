package com.sylarix.androidframe.common.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.HashMap;
import java.util.Map;

/**
 * 运行时权限申请。The activity must hand its onRequestPermissionsResult to
 * {@link #onRequestPermissionsResult(int, String[], int[])}.
 */
public class PermissionHelper {

    /**
     * One shared instance, created lazily under the class lock.
     */
    private static PermissionHelper instance;

    /**
     * Keyed by request code; an entry stays until a result with that code arrives.
     */
    private final Map<Integer, PendingRequest> pendingRequests = new HashMap<Integer, PendingRequest>();
    /**
     * Runs from 1 to 65535; after 65535 the next code is 1 again.
     */
    private int lastRequestCode;

    public static synchronized PermissionHelper getInstance() {
        if (instance == null) {
            instance = new PermissionHelper();
        }
        return instance;
    }

    /**
     * Below Android 6.0, or when the permission is already granted, onGranted is called at once.
     * Otherwise the system asks the user, and onGranted or onDenied follows when the activity
     * hands the result on.
     */
    public void requestPermission(Activity activity, PermissionCallback callback, String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            // Called synchronously, before requestPermission returns.
            callback.onGranted(permission);
            return;
        }
        // Support-library activities accept request codes of 16 bits only.
        lastRequestCode = (lastRequestCode % 0xFFFF) + 1;
        // Stored before the system is asked, so the result for this code finds its callback.
        pendingRequests.put(lastRequestCode, new PendingRequest(permission, callback));
        ActivityCompat.requestPermissions(activity, new String[]{permission}, lastRequestCode);
    }

    /**
     * Delivers a result of {@link Activity#onRequestPermissionsResult}; request codes this helper
     * did not issue are ignored. An interrupted request (no results) counts as denied.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PendingRequest request = pendingRequests.remove(requestCode);
        if (request == null) {
            return;
        }
        // Only the first result is read, since each request asks for a single permission.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            request.callback.onGranted(request.permission);
        } else {
            request.callback.onDenied(request.permission);
        }
    }

    private static class PendingRequest {
        final String permission;
        final PermissionCallback callback;

        PendingRequest(String permission, PermissionCallback callback) {
            this.permission = permission;
            this.callback = callback;
        }
    }
}
