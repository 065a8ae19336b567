/*
 * Draws group headers and item dividers over a RecyclerView, with the header of the topmost
 * visible group pinned to the top. onDrawOver walks the visible children in order and tracks the
 * previous child's group. A child in a new group gets a header; the others get a divider in the
 * space the base class reserved. The header sticks because the first visible child always counts
 * as a new group, and it is pushed up when the next item starts another group. Group names come
 * from a GroupNameProvider, optionally shifted by a position offset, and all settings go through
 * Builder.
 */
package com.sylarix.androidframe.customView.decoration;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.ColorInt;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;

/**
 * 按分组绘制粘性Header和条目分隔线的ItemDecoration，通过Builder创建。
 */
public class StickyHeaderDecoration extends GroupItemDecoration {
    @ColorInt
    private int textColor = Color.parseColor("#999999");
    private int textPaddingX = 10;//文字左右间距
    private int textSize = 40;
    /**
     * Subtracted from adapter positions before asking the provider, only when hasPositionOffset is
     * true.
     */
    private int positionOffset = 0;
    private boolean hasPositionOffset = false;
    private GroupNameProvider groupNameProvider;
    private Paint headerPaint;//背景
    private TextPaint textPaint;//文字

    private StickyHeaderDecoration(GroupNameProvider provider) {
        groupNameProvider = provider;
        //背景设置
        headerPaint = new Paint();
        headerPaint.setColor(headerBackgroundColor);
        //文字设置
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.LEFT);
    }

    /**
     * 绘制分组Header和条目分隔线
     *
     * @param c      canvas  画布
     * @param parent recyclerView 视图
     * @param state  RecyclerView状态
     */

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {//粘性Header核心代码
        super.onDrawOver(c, parent, state);
        //获取条目总数
        int itemCount = state.getItemCount();
        int HeaderPaddingLeft = parent.getLeft() + parent.getPaddingLeft();
        int HeaderPaddingRight = parent.getRight() - parent.getPaddingRight();
        int childCount = parent.getChildCount();//子条目总数
        // Starts null, so the first visible child with a name always draws a header, which keeps
        // the current group's header on screen.
        String previousGroup = null;
        for (int position = 0; position < childCount; position++) {//遍历RV中的所有子View
            View child = parent.getChildAt(position);
            int childAdapterPosition = parent.getChildAdapterPosition(child);//获取子View的位置
            String groupName = getGroupName(childAdapterPosition);//当前条目的分组情况
            //没有分组名，或与上一个条目同组：只绘制条目分隔线
            if (groupName == null || TextUtils.equals(groupName, previousGroup)) {
                //绘制条目分隔线
                if (dividerHeight != 0) {//设置了分隔线高度
                    float y = child.getTop();
                    //条目顶部在Header高度以内时不绘制
                    if (!(y < headerHeight)) {
                        //开始绘制分隔线
                        c.drawRect(HeaderPaddingLeft, y - dividerHeight, HeaderPaddingRight, y, dividerPaint);
                    }
                }
            } else {//新分组的第一个可见条目：绘制Header
                //Header底部位置
                float dividerTop = Math.max(headerHeight, child.getTop());
                // Example: headerHeight 80, child top -20 and bottom 50, next item in another
                // group. dividerTop starts at max(80, -20) = 80, then drops to 50, so the header
                // spans -30 to 50 and slides out with its group.
                if ( childAdapterPosition + 1 < itemCount) {//下一条目属于其他分组时，Header随当前条目底部上移
                    String nextGroupName = getGroupName(childAdapterPosition + 1);
                    int bottom = child.getBottom();
                    if (!groupName.equals(nextGroupName) && bottom < dividerTop) {
                        dividerTop = bottom;
                    }

                }
                //绘制Header背景
                c.drawRect(HeaderPaddingLeft,dividerTop-headerHeight,HeaderPaddingRight ,dividerTop,headerPaint);

                //文字相关
                Paint.FontMetrics fm = textPaint.getFontMetrics();
                // Centres the text in the header: with headerHeight 80 at dividerTop 80, top -40
                // and bottom 10, baseline = 80 - 15 - 10 = 55, putting the text between 15 and 65.
                float baseline = dividerTop - (headerHeight - (fm.bottom - fm.top)) / 2 - fm.bottom;
                //左对齐时从左边开始，否则靠右
                float textX = leftAligned ? 0 : HeaderPaddingRight - textPaint.measureText(groupName);
                // The sign is reset on every draw from leftAligned, so any sign given to
                // setTextPaddingX has no effect. With left 0, right 1080, text width 100 and
                // padding 10, right alignment draws at 970 and left alignment at 10.
                textPaddingX = Math.abs(textPaddingX);
                textPaddingX = leftAligned ? textPaddingX : -textPaddingX;
                c.drawText(groupName,textX + (textPaddingX + HeaderPaddingLeft),baseline,textPaint);
            }
            previousGroup = groupName;

        }
    }

    @Override
    String getGroupName(int position) {
        String groupName = null;
        if (groupNameProvider != null) {
            // For example, offset 1 turns adapter position 3 into provider position 2; without a
            // provider every name is null.
            int realPosition = hasPositionOffset ?position-positionOffset:position;
            groupName = groupNameProvider.getGroupName(realPosition);
        }
        return groupName;
    }


    /**
     * Every setter changes the one decoration made in create, and build returns that same
     * instance.
     */
    public static class Builder {
        private StickyHeaderDecoration decoration;

        private Builder(GroupNameProvider provider) {
            decoration = new StickyHeaderDecoration(provider);
        }

        public static Builder create(GroupNameProvider provider) {
            return new Builder(provider);
        }

        /**
         * Colour setters also update their paints, since the paints hold the colours used when
         * drawing.
         */
        public Builder setHeaderBackgroundColor(@ColorInt int backgroundColor) {
            decoration.headerBackgroundColor = backgroundColor;
            decoration.headerPaint.setColor(decoration.headerBackgroundColor);
            return this;
        }

        public Builder setTextSize(int textSize) {
            decoration.textSize = textSize;
            decoration.textPaint.setTextSize(decoration.textSize);
            return this;
        }

        /**
         * In pixels; the same value sets the reserved space and the header band.
         */
        public Builder setHeaderHeight(int headerHeight) {
            decoration.headerHeight = headerHeight;
            return this;
        }

        public Builder setTextColor(@ColorInt int textColor) {
            decoration.textColor = textColor;
            decoration.textPaint.setColor(decoration.textColor);
            return this;
        }

        public Builder setTextPaddingX(int paddingX) {
            decoration.textPaddingX = paddingX;
            return this;
        }

        public Builder setLeftAligned(boolean leftAligned) {
            decoration.leftAligned = leftAligned;
            return this;
        }

        public Builder setPositionOffset(boolean hasPositionOffset, int positionOffset) {
            decoration.hasPositionOffset = hasPositionOffset;
            decoration.positionOffset = positionOffset;
            return this;
        }

        public Builder setDividerHeight(int dividerHeight) {
            decoration.dividerHeight = dividerHeight;
            return this;
        }

        public Builder setDividerColor(@ColorInt int dividerColor) {
            decoration.dividerColor = dividerColor;
            decoration.dividerPaint.setColor(dividerColor);
            return this;
        }

        public StickyHeaderDecoration build() {
            return decoration;
        }
    }
}
