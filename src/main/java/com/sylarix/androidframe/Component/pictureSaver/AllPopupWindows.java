/*
 * A focusable popup that spans the full screen width and the full screen height around a given
 * content view, shown vertically centred by showDown.
 */
package com.sylarix.androidframe.Component.pictureSaver;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.sylarix.androidframe.common.display.DensityUtils;

public class AllPopupWindows extends PopupWindow {
    
    public AllPopupWindows(Context mContext, View parent) {
        // The height is taken from the screen size rather than MATCH_PARENT, so the popup covers
        // the whole screen height.
        int h = DensityUtils.getScreenHeight(mContext);
        // 设置弹出窗体的View
        this.setContentView(parent);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(h);
        // 设置弹出窗体可获得焦点
        this.setFocusable(true);
        this.setOutsideTouchable(false);
        this.setBackgroundDrawable(new BitmapDrawable());
    }
    
    public void showDown(View view) {
        this.showAtLocation(view, Gravity.CENTER_VERTICAL, 0, 0);
    }
}
