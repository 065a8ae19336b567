/*
 * A toggle button that centres its text and right-hand compound drawable together as one block.
 * Before each base draw it measures text plus drawable plus drawable padding. It sets the right
 * padding to the leftover width and shifts the canvas right by half of it.
 */
package app.elsator.view.customView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.ToggleButton;

public class U1cityToggleButton extends ToggleButton {
    public U1cityToggleButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public U1cityToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public U1cityToggleButton(Context context) {
        super(context);
    }

    //文字和drawableRight整体居中显示

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = this.getCompoundDrawables();
        if (null != drawables) {

            // Index 2 holds the right compound drawable; without one the button draws normally.
            Drawable rightDrawable = drawables[2];
            if (rightDrawable != null) {
                String text = this.getText().toString();
                TextPaint paint = this.getPaint();
                float textWidth = paint.measureText(text);

                int pad = this.getCompoundDrawablePadding();
                int drawableWidth = rightDrawable.getMinimumWidth();
                float bodyWidth = textWidth + drawableWidth + pad;

                // Example: width 200, text 80, drawable 20 and padding 10 give a body of 110, a
                // right padding of 90 and a 45px shift, so the block is centred.
                this.setPadding(0, 0, (int) (this.getWidth() - bodyWidth), 0);
                canvas.translate((this.getWidth() - bodyWidth) / 2, 0);


            }


        }
        super.onDraw(canvas);
    }
}
