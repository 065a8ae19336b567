/*
 * A ViewPager whose paging can be switched off. While locked it neither intercepts nor handles
 * touches, so swipes reach child views only. An IllegalArgumentException thrown by the parent's
 * interception is swallowed and treated as not intercepting.
 */
package com.sylarix.androidframe.Component.pictureSaver;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HackyViewPager extends ViewPager {
    private boolean locked;
    
    public HackyViewPager(Context context) {
        super(context);
        locked = false;
    }
    
    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        locked = false;
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // After a caught exception the method falls through to false, so the touch stays with the
        // child that would have received it.
        if (!locked)
            try {
                return super.onInterceptTouchEvent(ev);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        return false;
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return !locked && super.onTouchEvent(event);
    }
    
    public void toggleLock() {
        locked = !locked;
    }
    
    public void setLocked(boolean isLocked) {
        locked = isLocked;
    }
    
    public boolean isLocked() {
        return locked;
    }
    
}
