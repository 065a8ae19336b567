/*
 * Shows a store's commission balances. Each time the screen resumes it asks the server for the
 * store's commission data, parses it into the `model` field and fills the balance and tip views
 * from it. The first successful load also builds the description dialog and may run a one-time
 * highlight guide, whose shown-flag lives in shared preferences. All clicks go through one switch
 * that opens commission lists, the withdrawal log, rule dialogs or the withdrawal flow. The
 * withdrawal flow's path depends on whether a bank card is bound.
 */
package app.elsator.view.commission;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.api.ApiClient;
import app.elsator.core.AppSession;
import app.elsator.model.javabean.commission.StoreCommissionBean;
import app.elsator.view.RealBaseActivity;
import app.elsator.view.customView.CustomDialog;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.HighLight;
import com.sylarix.androidframe.common.prefs.SpUtils;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtil;
import com.sylarix.module.request.ApiRequest;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.JsonHelper;
import com.sylarix.module.request.LogUtils;

/**
 * 门店佣金
 */
public class StoreCommissionActivity extends RealBaseActivity implements View.OnClickListener {

    private StoreCommissionBean model;
    private TextView canWithdrawCommissionTv, totalCommissionTv, waitSettleCommissionTv, withdrawCommissionTipsTv,
            businessWithdrawCommissionTipsTv;
    private CommissionDescriptionDialog dialog;

    private ImageView mToolbarRightIv;

    private int isOpenOutlineCommission;
    /**
     * Preference key for the one-time guide flag: the shop id as a string, so each shop gets its
     * own flag. It is built when the activity object is constructed, so `AppSession.customer` must
     * already be set by then.
     */
    public final String USER_SP_KEY = "" + AppSession.customer.getShopId();


    /**
     * Shared callback for the commission request. Only a response with `isSuccess()` replaces
     * `model`. On any other response, the previous bean and the texts already on screen stay as
     * they are.
     */
    ApiRequest mStandardCallback = new ApiRequest(this) {

        @Override
        public void onSuccessResponse(ApiResponse response) throws Exception {
            LogUtils.logError(response.getResult().toString());
            JsonHelper<StoreCommissionBean> jsonHelper = new JsonHelper<>();
            if (response.isSuccess()) {
                model = jsonHelper.fromJson(response.getResult(), StoreCommissionBean.class);
                // Cached so that the list screens opened from `onClick` receive it. It stays 0
                // until the first successful load.
                isOpenOutlineCommission = model.getIsOpenOutlineCommission();
                setStoreCommissionData(model);
            }
        }

        @Override
        public void onRequestStateChanged(int state) {
            ToastUtil.showErrorToast(StoreCommissionActivity.this);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_store_commission, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        initTopBar();
        canWithdrawCommissionTv = (TextView) findViewById(R.id.can_withdraw_commission);
        totalCommissionTv = (TextView) findViewById(R.id.total_commission);
        businessWithdrawCommissionTipsTv = (TextView) findViewById(R.id.businessWithdrawCommissionTips_tv);
        withdrawCommissionTipsTv = (TextView) findViewById(R.id.withdrawCommissionTips_tv);
        waitSettleCommissionTv = (TextView) findViewById(R.id.wait_settle_commission);
        findViewById(R.id.can_withdraw_commission_tips).setOnClickListener(this);
        findViewById(R.id.wait_settle_commission_tips).setOnClickListener(this);
        findViewById(R.id.withdraw_btn).setOnClickListener(this);
        findViewById(R.id.wait_settle_commission_ll).setOnClickListener(this);
        findViewById(R.id.total_withdraw_ll).setOnClickListener(this);
    }

    private void initTopBar() {
        ((TextView) findViewById(R.id.title_tv)).setText("");
        findViewById(R.id.back_iv).setOnClickListener(this);
        ((ImageView) findViewById(R.id.right_iv_button)).setImageResource(R.drawable.ic_record_menu);
        findViewById(R.id.right_iv_button).setOnClickListener(this);
        ((ImageView) findViewById(R.id.right_sub_iv_button)).setImageResource(R.drawable.ic_black);
        findViewById(R.id.right_sub_iv_button).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading in `onResume` rather than only in `initView` refreshes the balances after
        // returning from the withdrawal or card-binding screens. The request uses the store id,
        // while the guide key uses the shop id.
        ApiClient.getInstance().loadStoreCommission(AppSession.customer.getStoreId(), mStandardCallback);
    }

    /**
     * 引导只展示一次，展示后在本地记下标记
     */
    private void showTip(String calculateTips, String serverTips, String spreadTips) {
        // The default `true` means the guide runs when the flag was never written. The flag is
        // written `false` right after the guide is shown, so every later load on this device for
        // this shop skips it.
        if (SpUtils.getBoolean(this, USER_SP_KEY, true)) {
            initCustomTip(calculateTips, serverTips, spreadTips);
            SpUtils.putBoolean(this, USER_SP_KEY, false);
        }
    }


    /**
     * 引导页：高亮说明按钮并展示佣金说明布局
     */
    private void initCustomTip(String calculateTips, String serverTips, String spreadTips) {

        // Draws a dashed white ring around the highlighted icon. The ring is centred on the
        // highlight rectangle with radius half its width plus 15 px, a 5 px stroke, and 20 px
        // dashes with 20 px gaps. For example, a 60 px wide icon gets a ring of radius 45 px.
        com.app.hubert.guide.model.HighlightOptions highLightConfig = new com.app.hubert.guide.model.HighlightOptions.Builder()
                .setOnHighlightDrewListener(new com.app.hubert.guide.listener.OnHighlightDrewListener() {
                    //在高亮区域外画一圈虚线
                    @Override
                    public void onHighlightDrew(Canvas canvas, RectF rectF) {
                        Paint mPaintBroken = new Paint();
                        mPaintBroken.setColor(Color.WHITE);
                        mPaintBroken.setStyle(Paint.Style.STROKE);
                        mPaintBroken.setStrokeWidth(5f);
                        mPaintBroken.setPathEffect(new DashPathEffect(new float[]{20, 20}, 0));
                        canvas.drawCircle(rectF.centerX(), rectF.centerY(), rectF.width() / 2 + 15, mPaintBroken);
                    }
                })
                .build();


        // The guide targets the right sub-button twice. The first call attaches the header tip
        // layout relative to the button, and the second adds the dashed-ring drawing. The
        // commission description layout covers the page, with `llyt_close` as its close view. Its
        // texts are filled only once that layout is inflated.
        NewbieGuide.with(this)
                .setLabel("guide1")
                .addGuidePage(com.app.hubert.guide.model.GuidePage.newInstance()
                        .addHighLight(findViewById(R.id.right_sub_iv_button), HighLight.Shape.CIRCLE, 0, 10,
                                new com.app.hubert.guide.model.RelativeGuide(R.layout.item_commission_header_tip, 3))
                        .addHighLightWithOptions(findViewById(R.id.right_sub_iv_button), highLightConfig)
                        .setLayoutRes(R.layout.dialog_commission_description, new int[]{R.id.llyt_close})
                        .setOnLayoutInflatedListener(new com.app.hubert.guide.listener.OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view, com.app.hubert.guide.core.Controller controller) {
                                initCustomTipsData(view, calculateTips, serverTips, spreadTips);
                            }
                        })
                )
                .show();
    }

    /**
     * 填充引导布局的说明文字
     */
    private void initCustomTipsData(View view, String calculateTips, String serverTips, String spreadTips) {
        TextView tvCommissionCalculateTips = (TextView) view.findViewById(R.id.tv_commission_calculate_tips);
        TextView tvServerCommissionTips = (TextView) view.findViewById(R.id.tv_server_commission_tips);
        TextView tvSpreadCommissionTips = (TextView) view.findViewById(R.id.tv_spread_commission_tips);

        // The leading newline pushes the calculation text down one line inside the guide layout.
        tvCommissionCalculateTips.setText("\n" + calculateTips);
        tvServerCommissionTips.setText(serverTips);
        tvSpreadCommissionTips.setText(spreadTips);

    }

    /**
     * Called after every successful load. The `dialog == null` check means the dialog and the
     * guide are built only on the first load, so the dialog keeps the tip texts of that first
     * response. Later reloads only refresh the labels below.
     */
    private void setStoreCommissionData(StoreCommissionBean model) {
        if (dialog == null) {
            dialog = new CommissionDescriptionDialog(this);
            dialog.setData(
                    model.getCommissionCalculateTips(),
                    model.getServerCommissionTips(),
                    model.getSpreadCommissionTips());

            //初始化展示引导页
            showTip(model.getCommissionCalculateTips(), model.getServerCommissionTips(), model.getSpreadCommissionTips());
        }

        // Each label is overwritten only when the new value is non-empty. An empty or null value
        // therefore leaves the previous text or the layout default in place. The two tip lines are
        // prefixed with ". ".
        if (!StringUtils.isEmpty(model.getWithdrawCommissionTips())) {
            withdrawCommissionTipsTv.setText(". " + model.getWithdrawCommissionTips());
        }
        if (!StringUtils.isEmpty(model.getBusinessCustomTips())) {
            businessWithdrawCommissionTipsTv.setText(". " + model.getBusinessCustomTips());
        }

        if (!StringUtils.isEmpty(model.getEnableWithdrawCommission())) {
            canWithdrawCommissionTv.setText(model.getEnableWithdrawCommission());
        }
        if (!StringUtils.isEmpty(model.getTotalWithdrawCommission())) {
            totalCommissionTv.setText(model.getTotalWithdrawCommission());
        }
        if (!StringUtils.isEmpty(model.getFrozenWithdrawCommission())) {
            waitSettleCommissionTv.setText(model.getFrozenWithdrawCommission());
        }
    }


    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.back_iv:
                finishAnimation();
                break;
            // The record menu opens the commission list with `commissionType` 0, and the
            // wait-settle row opens it with 1. Both pass the outline-commission flag cached from
            // the last load.
            case R.id.right_iv_button:
                intent = new Intent(this, CommissionListActivity.class);
                intent.putExtra("commissionType", 0);
                intent.putExtra("openOutLineCommission", isOpenOutlineCommission);
                startActivity(intent, false);
                break;
            case R.id.right_sub_iv_button:
                // `dialog` stays null until the first successful load, so a tap before data
                // arrives does nothing.
                if (dialog != null) {
                    dialog.setDescptionView(false);
                    dialog.show();
                }
                break;
            case R.id.can_withdraw_commission_tips:
                // The rule buttons also need loaded data. Each shows the matching tip text in a
                // single dismiss-on-confirm dialog.
                if (model != null) {
                    showRuleDialog(model.getEnableWithdrawCommissionTips());
                }
                break;
            case R.id.wait_settle_commission_tips:
                if (model != null) {
                    showRuleDialog(model.getFrozenWithdrawCommissionTips());
                }
                break;
            case R.id.total_withdraw_ll:
                startActivity(new Intent(this, WithdrawDepositLogActivity.class));
                break;
            case R.id.wait_settle_commission_ll:
                intent = new Intent();
                intent.putExtra("commissionType", 1);
                intent.putExtra("openOutLineCommission",isOpenOutlineCommission);
                intent.setClass(this, CommissionListActivity.class);
                startActivity(intent, false);
                break;
            case R.id.withdraw_btn:
                // Nothing happens before the first load. A bound card (1) opens the withdrawal
                // screen with the whole bean passed as a Serializable extra and request code 1. An
                // unbound card (0) asks the user to add a debit card, and any other value does
                // nothing.
                if (model != null && !StringUtils.isEmpty(model.getIsBindBank() + "")) {
                    if (model.getIsBindBank() == 1) {
                        intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("StoreCommissionBean", model);
                        intent.putExtras(bundle);
                        intent.setClass(this, WithdrawalsActivity.class);
                        startActivityForResult(intent, 1, false);
                    } else if (model.getIsBindBank() == 0) {
                        showAddCardDialog("使用提现功能需要添加一张支持提现的储蓄卡");
                    }
                }
                break;
            default:
                break;
        }
    }

    private void showRuleDialog(String message) {
        // Every call creates a fresh dialog whose confirm button just dismisses it. The confirm
        // listener is attached after `show()`.
        final CustomDialog ruleDialog = new CustomDialog(this, 1);
        ruleDialog.setTitle("");
        ruleDialog.setMessage(message);
        ruleDialog.show();
        ruleDialog.setOnConfirmListener(new CustomDialog.OnConfirmListener() {
            @Override
            public void onConfirm(View view) {
                ruleDialog.dismiss();
            }
        });
    }

    private void showAddCardDialog(String message) {
        // The confirm button opens card binding and then dismisses this dialog.
        final CustomDialog addCardDialog = new CustomDialog(this, 2);
        addCardDialog.setTitle("");
        addCardDialog.setSubTitle("");
        addCardDialog.setMessage(message);
        addCardDialog.show();
        addCardDialog.setOnConfirmListener(new CustomDialog.OnConfirmListener() {
            @Override
            public void onConfirm(View view) {
                startBindBankCard();
                addCardDialog.dismiss();
            }
        });
    }

    private void startBindBankCard() {
        Intent intent = new Intent(this, BankCardBindActivity.class);
        // Opens card binding with `type` 0.
        intent.putExtra("type", 0);
        startActivity(intent, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the activity's outstanding requests when it is destroyed.
        ApiClient.getInstance().cancelRequests(this);
    }

    @Override
    public View findViewById(int id) {
        // Looks views up through the window, so ids from both the content layout and the title
        // layout passed in `onCreate` can be found.
        return getWindow().findViewById(id);
    }
}
