/*
 * Extends MessageDialog with a title line and a subtitle line, each hidden whenever its text is
 * empty, and for type 2 shows a cancel button that dismisses the dialog. The views are looked up
 * after the superclass has set its layout, so they come from dialog_message.
 */
package app.elsator.view.customView;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.elsator.R;

import com.sylarix.androidframe.common.text.StringUtils;

/**
 * 提示对话框：即 {@link MessageDialog}，另可设标题和副标题；type 2 另有取消按钮。
 */
public class CustomDialog extends MessageDialog {

    private TextView titleTv;
    private TextView subTitleTv;

    public CustomDialog(Context context, int type) {
        super(context, type);
        titleTv = (TextView) findViewById(R.id.dialog_message_title_tv);
        subTitleTv = (TextView) findViewById(R.id.dialog_message_sub_title_tv);
        // Other types leave the cancel button as the layout defines it.
        if (type == 2) {
            View cancelBtn = findViewById(R.id.dialog_message_cancel_btn);
            cancelBtn.setVisibility(View.VISIBLE);
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // Overrides Dialog.setTitle so the text goes into the layout's title view, not the window
        // title; a null title hides the view.
        setText(titleTv, title == null ? null : title.toString());
    }

    public void setSubTitle(String subTitle) {
        setText(subTitleTv, subTitle);
    }

    /**
     * Empty or null text hides the view with GONE, so it takes no space; for example,
     * setSubTitle("") collapses the subtitle line.
     */
    private void setText(TextView textView, String text) {
        textView.setText(text);
        textView.setVisibility(StringUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
