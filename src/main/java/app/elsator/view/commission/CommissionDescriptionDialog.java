/*
 * A dialog that sits at the bottom of the screen at full width and shows three commission
 * explanation texts plus a header section that can be hidden. The constructor inflates the layout,
 * finds the views and sizes the window. It also routes taps on the close row to this dialog's own
 * onClick, which dismisses it. Callers then fill the texts with setData and toggle the header with
 * setDescptionView.
 */
package app.elsator.view.commission;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.elsator.R;

import com.sylarix.module.widget.BaseDialog;

public class CommissionDescriptionDialog extends BaseDialog {

    private View customView;

    private LinearLayout close;

    private LinearLayout descptionView;

    private TextView commissionCalculateTipsTv;
    private TextView serverCommissionTipsTv;
    private TextView spreadCommissionTipsTv;

    public CommissionDescriptionDialog(Activity parent) {
        this(parent, R.layout.dialog_commission_description);
    }

    /**
     * The layout is inflated here and set as the content view, so every view lookup below searches
     * this inflated tree.
     */
    public CommissionDescriptionDialog(Activity parent, int layoutResID) {
        super(parent, layoutResID);
        // A transparent window background means only the inflated layout is drawn, with no window
        // backdrop around it.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        customView = LayoutInflater.from(getContext()).inflate(layoutResID, null);
        setContentView(customView);

        close = (LinearLayout) customView.findViewById(R.id.llyt_close);

        close.setOnClickListener(this);

        descptionView = (LinearLayout) customView.findViewById(R.id.llyt_head);

        commissionCalculateTipsTv = (TextView) customView.findViewById(R.id.tv_commission_calculate_tips);
        serverCommissionTipsTv = (TextView) customView.findViewById(R.id.tv_server_commission_tips);
        spreadCommissionTipsTv = (TextView) customView.findViewById(R.id.tv_spread_commission_tips);

        // Bottom gravity, full width and content-wrapped height make a bottom sheet whose height
        // follows the texts; the changed attributes take effect only once they are set back on the
        // window.
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View v) {
        // Only the close row is handled; clicks from any other view are ignored.
        switch (v.getId()) {
            case R.id.llyt_close:
                dismiss();
                break;
        }
    }

    /**
     * GONE rather than INVISIBLE, so the hidden header gives up its space and the dialog gets
     * shorter.
     */
    public void setDescptionView(boolean isHas) {
        if (isHas) {
            descptionView.setVisibility(View.VISIBLE);
        } else {
            descptionView.setVisibility(View.GONE);
        }
    }

    /**
     * The arguments map in order to the calculation, server and spread tip views.
     */
    public void setData(String commissionCalTips, String serverCommTips, String spreadCommTips) {
        commissionCalculateTipsTv.setText(commissionCalTips);
        serverCommissionTipsTv.setText(serverCommTips);
        spreadCommissionTipsTv.setText(spreadCommTips);
    }
}
