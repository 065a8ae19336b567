package com.sylarix.androidframe.customView.picker;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The framework's name for the app's wheel picker; all behaviour is in
 * app.elsator.view.customView.PickerView.
 */
public class PickerView extends app.elsator.view.customView.PickerView {

    public PickerView(Context context) {
        super(context);
    }

    /**
     * This is the constructor layout inflation uses; it only passes through.
     */
    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
