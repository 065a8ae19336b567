/*
 * Styles a button by giving it a new rounded GradientDrawable background. Both public methods go
 * through rounded, which sets the fill and a radius scaled by DensityUtils.dip2px and installs the
 * drawable. setCancelStyle then adds a 1 dp stroke to that same drawable, so the stroke shows on
 * the button.
 */
package app.elsator.helper;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.Button;

import com.sylarix.androidframe.common.display.DensityUtils;

/**
 * 对话框按钮样式：取消为白底灰边深色字，确认为主色底白字，圆角半径以dp计。
 */
public class ViewStyleHelper {

    private static final ViewStyleHelper instance = new ViewStyleHelper();

    public static ViewStyleHelper getInstance() {
        return instance;
    }

    public void setCancelStyle(Button button, int radiusDp) {
        GradientDrawable background = rounded(button, radiusDp, Color.WHITE);
        background.setStroke(DensityUtils.dip2px(button.getContext(), 1), Color.parseColor("#BBBBBB"));
        button.setTextColor(Color.parseColor("#333333"));
    }

    public void setConfirmStyle(Button button, int radiusDp) {
        rounded(button, radiusDp, Color.parseColor("#1E6FD9"));
        button.setTextColor(Color.WHITE);
    }

    private GradientDrawable rounded(Button button, int radiusDp, int color) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(DensityUtils.dip2px(button.getContext(), radiusDp));
        button.setBackgroundDrawable(background);
        return background;
    }
}
