/*
 * Hands out the same shared PermissionHelper instance that PermissionHelper.getInstance returns.
 */
package com.sylarix.androidframe.common.permission;

/**
 * 同 {@link PermissionHelper}
 */
public class PermissionManager {

    public static PermissionHelper getInstance() {
        return PermissionHelper.getInstance();
    }
}
