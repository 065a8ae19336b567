package com.sylarix.androidframe.common.click;

import android.os.SystemClock;

/**
 * 防止重复点击
 */
public class FastClickAvoider {

    private final long interval;
    private boolean clicked;
    private long lastClickTime;

    /**
     * @param interval milliseconds after an accepted click during which clicks are fast clicks
     */
    public FastClickAvoider(long interval) {
        this.interval = interval;
    }

    /**
     * True when the last accepted click was less than the interval ago; otherwise this click is
     * accepted and false is returned.
     */
    public boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // The first click is always accepted because clicked starts false; elapsedRealtime keeps
        // counting through sleep and ignores wall-clock changes.
        if (clicked && now - lastClickTime < interval) {
            return true;
        }
        clicked = true;
        lastClickTime = now;
        return false;
    }
}
