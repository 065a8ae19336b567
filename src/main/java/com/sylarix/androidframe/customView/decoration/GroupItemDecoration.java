/*
 * Base RecyclerView decoration that reserves space above items according to their group names. It
 * gives headerHeight above the first item of each group, dividerHeight above the others, and
 * nothing to items whose group name is null. Subclasses supply getGroupName and draw into that
 * space.
 */
package com.sylarix.androidframe.customView.decoration;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorInt;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

/**
 * Fields are package-private so a subclass and its builder in this package can set them directly;
 * sizes are in pixels.
 */
abstract class GroupItemDecoration extends RecyclerView.ItemDecoration {
    @ColorInt
    int headerBackgroundColor = Color.parseColor("#00000000");
    int headerHeight = 80;
    boolean leftAligned = true;
    @ColorInt
    int dividerColor = Color.parseColor("#CCCCCC");
    int dividerHeight = 0;
    /**
     * Its colour is copied from dividerColor once here, so a later dividerColor change must also
     * set this paint.
     */
    Paint dividerPaint = new Paint();

    public GroupItemDecoration() {
        dividerPaint.setColor(dividerColor);
    }

    /**
     * @param outRect 分隔线矩形区域
     * @param view    itemView
     * @param parent  recyclerView
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        //没有分组名时不留空间
        String groupName = getGroupName(position);
        if (groupName == null) {
            return;
        }

        if (position == 0 || isFirstInGroup(position)) {//组的第一个，上面留出空间
            outRect.top = headerHeight;
        } else {//设置分隔线高度
            outRect.top = dividerHeight;
        }
    }

    //判断是否为组内第一个
    private boolean isFirstInGroup(int pos) {
        if (pos == 0) {
            return true;
        } else {
            String prevGroupName = getGroupName(pos - 1);
            String groupName = getGroupName(pos);
            // TextUtils.equals treats two nulls as equal, and treats a null and a name as
            // different.
            return !TextUtils.equals(prevGroupName, groupName);
        }
    }

    /**
     * 获取组名
     */
    abstract String getGroupName(int position);

    /**
     * 打印日志信息
     *
     * @param str 日志
     */
    void logInfo(String str) {
        Log.i("TAG", str);
    }
}
