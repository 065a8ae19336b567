package com.sylarix.androidframe.customView.loading;

import android.app.Dialog;
import android.content.Context;

import com.sylarix.androidframe.R;

/**
 * Modal spinner with "加载中…"; the back key cancels it, a touch outside does not.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        // Style and layout come from the framework's own resources.
        super(context, R.style.Dialog);
        setContentView(R.layout.dialog_loading);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Dismisses the dialog if it is showing.
     */
    public void dialogDismiss() {
        // Calling this when the dialog is already closed or never shown does nothing.
        if (isShowing()) {
            dismiss();
        }
    }
}
