package app.elsator.view.customView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * RadioButton that centres its text and right drawable as one block, as U1cityToggleButton does.
 */
public class DrawableCenterButton extends RadioButton {

    public DrawableCenterButton(Context context) {
        super(context);
    }

    public DrawableCenterButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //文字和drawableRight整体居中显示
    @Override
    protected void onDraw(Canvas canvas) {
        // The array is left, top, right, bottom; index 2 is the right drawable.
        Drawable rightDrawable = getCompoundDrawables()[2];
        if (rightDrawable != null) {
            float textWidth = getPaint().measureText(getText().toString());
            float bodyWidth = textWidth + rightDrawable.getMinimumWidth() + getCompoundDrawablePadding();
            // Example: width 200, text 80, drawable 24, gap 8 gives a block of 112 and a right
            // padding of 88. The canvas then shifts by 44, which centres the block.
            int rightPadding = (int) (getWidth() - bodyWidth);
            // Set only when it changes, since setPadding requests another layout.
            if (getPaddingRight() != rightPadding || getPaddingLeft() != 0) {
                setPadding(0, getPaddingTop(), rightPadding, getPaddingBottom());
            }
            canvas.translate((getWidth() - bodyWidth) / 2, 0);
        }
        super.onDraw(canvas);
    }
}
