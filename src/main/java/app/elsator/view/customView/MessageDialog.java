/*
 * A plain dialog on the dialog_message layout. setMessage fills the text view, and
 * setOnConfirmListener connects the confirm button to a caller's callback. The click does not
 * dismiss the dialog, so the callback must call dismissDialog if the dialog should close.
 */
package app.elsator.view.customView;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.elsator.R;

/**
 * 提示对话框：一段说明文字和一个确认按钮。
 */
public class MessageDialog extends Dialog {

    public interface OnConfirmListener {
        void onConfirm(View v);
    }

    private TextView messageTv;

    public MessageDialog(Context context, int type) {
        super(context, R.style.dialog_common);
        // The content is set in the constructor so the setters, and subclasses such as
        // CustomDialog, can find views right after construction.
        setContentView(R.layout.dialog_message);
        messageTv = (TextView) findViewById(R.id.dialog_message_tv);
    }

    public void setMessage(String message) {
        messageTv.setText(message);
    }

    public void setOnConfirmListener(final OnConfirmListener listener) {
        // Each call replaces the previous click listener on the confirm button.
        findViewById(R.id.dialog_message_confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onConfirm(v);
            }
        });
    }

    public void showDialog() {
        show();
    }

    public void dismissDialog() {
        dismiss();
    }
}
