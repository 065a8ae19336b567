/*
 * Reports one requested permission as either granted or denied, by name.
 */
package com.sylarix.androidframe.common.permission;

/**
 * 运行时权限申请结果
 */
public interface PermissionCallback {

    void onGranted(String permission);

    void onDenied(String permission);
}
