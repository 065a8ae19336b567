/*
 * Forwards current year and month (1 to 12, device time) to DateUtils.
 */
package com.sylarix.androidframe.common.system;

/**
 * 同 {@link DateUtils}
 */
public class SystemInfo {

    public static int getCurrentMonth() {
        return DateUtils.getCurrentMonth();
    }

    public static int getCurrentYear() {
        return DateUtils.getCurrentYear();
    }
}
