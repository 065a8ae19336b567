/*
 * A bottom-anchored, full-width options dialog with up to three choice rows and a cancel row. The
 * owner sets the row titles and a FiltrateClickListener. A tap on choice row one, two or three
 * reports index 0, 1 or 2 together with the dialog, and the listener decides whether to dismiss
 * it, while the cancel row dismisses directly. The title setters use the row views assigned in
 * initView, so they only work once those lookups have run.
 */
package app.elsator.view.agencyAnalysis;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.elsator.R;

import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.widget.BaseDialog;

/**
 * 筛选选项弹框
 */
public class AgentFiltrateDialog extends BaseDialog {

    private TextView oneItemTv;
    private TextView twoItemTv;
    private TextView threeItemTv;
    private TextView cancelItemTv;

    private FiltrateClickListener filtrateDialogOnClick;

    public interface FiltrateClickListener {
        void dialogOnClick(int flag, AgentFiltrateDialog dialog);
    }

    public AgentFiltrateDialog(Activity activity) {
        super(activity, R.layout.dialog_filtrate);

        // Window settings are applied in the constructor, before init(), so every instance opens
        // with the popup animation, bottom gravity and screen-wide width.
        Window dialogWindow = getWindow();
        dialogWindow.setWindowAnimations(R.style.PopupAnimation); // 添加动画

        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        init();
    }

    @Override
    public void initView() {
        super.initView();

        oneItemTv = (TextView) findViewById(R.id.dialog_filtrate_total_tv);
        twoItemTv = (TextView) findViewById(R.id.tv_issue_costomer);
        threeItemTv = (TextView) findViewById(R.id.tv_issue_main);
        cancelItemTv = (TextView) findViewById(R.id.tv_issue_diss);

        oneItemTv.setOnClickListener(this);
        twoItemTv.setOnClickListener(this);
        threeItemTv.setOnClickListener(this);
        cancelItemTv.setOnClickListener(this);
    }

    public void setFiltrateDialogOnClick(FiltrateClickListener filtrateDialogOnClick) {
        this.filtrateDialogOnClick = filtrateDialogOnClick;
    }

    /**
     * Setting a title also sets visibility: an empty title hides the row, so passing "" is how a
     * caller removes an option.
     */
    public void oneItemTitle(String title) {
        oneItemTv.setText(title);

        int visibilityId = View.GONE;
        if (!StringUtils.isEmpty(title)) {
            visibilityId = View.VISIBLE;
        }
        oneItemTv.setVisibility(visibilityId);
    }

    public void twoItemTitle(String title) {
        twoItemTv.setText(title);

        int visibilityId = View.GONE;
        if (!StringUtils.isEmpty(title)) {
            visibilityId = View.VISIBLE;
        }
        twoItemTv.setVisibility(visibilityId);
    }

    public void threeItemTitle(String title) {
        threeItemTv.setText(title);

        int visibilityId = View.GONE;
        if (!StringUtils.isEmpty(title)) {
            visibilityId = View.VISIBLE;
        }
        threeItemTv.setVisibility(visibilityId);
    }

    /**
     * Unlike the choice rows, the cancel row's visibility is passed in explicitly rather than
     * derived from the title.
     */
    public void cancelItemTitle(String title, int visibilityId) {
        cancelItemTv.setText(title);
        cancelItemTv.setVisibility(visibilityId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_filtrate_total_tv:
                // With no listener set, choice taps do nothing and the dialog stays open.
                if (filtrateDialogOnClick != null) {
                    filtrateDialogOnClick.dialogOnClick(0, this);
                }
                break;
            case R.id.tv_issue_costomer:
                if (filtrateDialogOnClick != null) {
                    filtrateDialogOnClick.dialogOnClick(1, this);
                }
                break;
            case R.id.tv_issue_main:
                if (filtrateDialogOnClick != null) {
                    filtrateDialogOnClick.dialogOnClick(2, this);
                }
                break;
            case R.id.tv_issue_diss:
                dismiss();
                break;
        }
    }


}
