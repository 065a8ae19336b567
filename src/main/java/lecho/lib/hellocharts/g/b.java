package lecho.lib.hellocharts.g;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

/**
 * 图表通用颜色定义
 *
 */
public abstract class b {
    public static final int a = Color.parseColor("");
    public static final int b = Color.parseColor("");
    public static final int c = Color.parseColor("");
    public static final int d = Color.parseColor("");
    public static final int e = Color.parseColor("");
    public static final int f = Color.parseColor("");
    public static final int g = Color.parseColor("");
    public static final int[] h = {
            c, d, e, f, g};
    private static final float i = 1.1f;
    private static final float j = 0.9f;

    /**
     * 随机返回一个颜色码
     *
     * @return 颜色值
     */
    public static final int a() {
        int index = (int) (Math.random() * h.length);
        return h[index];
    }

    private static int k = 0;

    /**
     * 自动返回下一个颜色
     */
    public static final int b() {
        if (k >= h.length) {
            k = 0;
        }
        return h[k++];
    }

    /*缩放值并四舍五入*/
    public static int a(float scale, int value) {
        return value == 0 ? 0 : (int) (value * scale + 0.5f);
    }

    /*除以系数并向上取整*/
    public static int b(float divide, int value) {
        return (int) Math.ceil(value / divide);
    }

    /*缩放值并四舍五入*/
    public static int c(float scale, int value) {
        return value == 0 ? 0 : (int) (value * scale + 0.5f);
    }

    /*除以系数并向上取整*/
    public static int d(float divide, int value) {
        return (int) Math.ceil(value / divide);
    }

    /**
     * 将毫米值转换为像素值
     *
     * @param context 上下文对象
     * @param size    毫米值
     * @return 像素值
     */
    public static int a(Context context, int size) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, size, context.getResources()
                .getDisplayMetrics()) + 0.5f);
    }

    /**
     * 加深颜色
     *
     * @param oldColor 原颜色
     * @return 加深后的颜色
     */
    public static int a(int oldColor) {
        float[] hsv = new float[3];
        int alpha = Color.alpha(oldColor);
        Color.colorToHSV(oldColor, hsv);
        hsv[1] = Math.min(hsv[1] * i, 1.0f);
        hsv[2] = hsv[2] * j;
        int fixedColor = Color.HSVToColor(hsv);
        fixedColor = Color.argb(alpha, Color.red(fixedColor), Color.green(fixedColor), Color.blue(fixedColor));
        return fixedColor;
    }
}
