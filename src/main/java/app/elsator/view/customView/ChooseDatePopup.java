/*
 * Shows a drop-down popup below an anchor view offering two date-range choices, sized to and
 * backed by one drawable. The constructor builds the PopupWindow once and installs a touch
 * interceptor that dismisses it on an outside touch. show configures size, background and content
 * on each call and wires both choice views to the caller's listener. dismiss closes the popup on
 * demand; what each choice means is left to that listener.
 */
package app.elsator.view.customView;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import app.elsator.R;

import com.sylarix.module.base.BaseActivity;

public class ChooseDatePopup {

    protected PopupWindow popupWindow;
    private BaseActivity activity;
    private WindowManager windowManager;

    public ChooseDatePopup(BaseActivity activity) {
        this.activity = activity;
        this.popupWindow = new PopupWindow(activity);
        // An ACTION_OUTSIDE touch dismisses the popup and consumes the event; any other touch
        // returns false so the popup's own views still receive it.
        this.popupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();

                    return true;
                }

                return false;
            }
        });
        this.windowManager = (WindowManager) activity.getSystemService(activity.WINDOW_SERVICE);
    }

    public void show(View anchor, View.OnClickListener listener) {
        // Width and height come from the drawable's minimum size, so the popup matches the
        // background image.
        popupWindow.setWidth(activity.getResources().getDrawable(R.drawable.img_drop_box).getMinimumWidth());
        popupWindow.setHeight(activity.getResources().getDrawable(R.drawable.img_drop_box).getMinimumHeight());
        popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.img_drop_box));

        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        // Outside-touchable is what lets the interceptor receive ACTION_OUTSIDE events for touches
        // beyond the popup.
        popupWindow.setOutsideTouchable(true);

        // Content is inflated afresh on every show, so the listener passed here applies only to
        // this display.
        View view = activity.getLayoutInflater().inflate(R.layout.pop_choose_date, null);
        view.findViewById(R.id.tv_sevenday).setOnClickListener(listener);
        view.findViewById(R.id.tv_mothdata).setOnClickListener(listener);


        popupWindow.setContentView(view);
        popupWindow.showAsDropDown(anchor);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
