/*
 * Builds a set of customer-analysis filter conditions, each one a day count, and passes them on.
 * Tapping a condition row first checks it against the conditions already chosen. It then opens one
 * shared input dialog and records in showDialogType which row asked. Confirming a positive number
 * stores it in inputResult, and updateUI files it into checkMap under "login", "notLogin" or "buy"
 * and grays out the conflicting row; the dismiss listener then writes the count into that row's
 * label and resets inputResult. The confirm button saves checkMap as JSON to the screen history of
 * the current store and opens the result screen with the same map.
 */
package app.elsator.view.analysis;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.core.AppSession;
import app.elsator.core.DbManager;

import com.google.gson.Gson;
import com.sylarix.androidframe.common.display.DensityUtils;
import com.sylarix.androidframe.common.parse.ParseUtils;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtil;
import com.sylarix.androidframe.common.system.KeyboardUtils;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.widget.BaseDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * description: 客户分析 - 筛选
 */
public class ShopVipCheckScreenActivity extends BaseActivity implements View.OnClickListener {

    private Context mContext;
    private RelativeLayout loginLayout, notLoginLayout; //登录/未登录
    private ImageView loginView, notLoginImgView;
    private TextView hasLoginView, hasBuyView, notLoginView;  //有登录，有购买，未登录
    private BaseDialog checkDialog;
    private TextView dialogTitleView;
    private EditText dialogInputText;
    /**
     * Holds the confirmed day count only between a successful confirm and the dialog's dismiss
     * callback, and is empty the rest of the time, so a cancel leaves every label unchanged.
     */
    private String inputResult="";  //弹出窗中的输入
    /**
     * Keys are "login", "notLogin" and "buy", each mapped to the typed day count as a string.
     * Entries are added or overwritten on this screen but never removed, so picking a row again
     * replaces its count.
     */
    private HashMap<String, String> checkMap = new HashMap<>();  //选择的条件
    /**
     * Set by showCheckDialog before each show and read after confirm, so one dialog can serve all
     * three rows.
     */
    private int showDialogType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mContext = this;
        super.onCreate(savedInstanceState, R.layout.activity_vip_analysis_check_screen, R.layout.title_default);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.title_tv)).setText("选择筛选条件");
        TextView historyView = (TextView) findViewById(R.id.title_right_tv);
        historyView.setText("筛选历史");
        historyView.setVisibility(View.VISIBLE);
        historyView.setOnClickListener(this);
        loginLayout = (RelativeLayout) findViewById(R.id.analysis_vip_login_rl);
        notLoginLayout = (RelativeLayout) findViewById(R.id.analysis_vip_not_login_rl);
        loginView = (ImageView) findViewById(R.id.analysis_vip_login_iv);
        notLoginImgView = (ImageView) findViewById(R.id.analysis_vip_not_login_iv);
        hasLoginView = (TextView) findViewById(R.id.screen_days_has_login_tv);
        hasBuyView = (TextView) findViewById(R.id.screen_days_has_buy_tv);
        notLoginView = (TextView) findViewById(R.id.screen_days_not_login_tv);

        findViewById(R.id.back_iv).setOnClickListener(this);
        findViewById(R.id.check_screen_overtime_ll).setOnClickListener(this);
        findViewById(R.id.check_screen_not_login_ll).setOnClickListener(this);
        findViewById(R.id.check_screen_buy_ll).setOnClickListener(this);
        findViewById(R.id.confirm_check_screen_btn).setOnClickListener(this);
        setFirstLoading(false);

        //弹出窗
        initDialog();
    }

    private void initDialog(){
        checkDialog = new BaseDialog(this, R.layout.dialog_check_screen_vip, R.style.dialog_common) {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.dialog_cancel_tv: //取消
                        // Cancelling leaves inputResult empty, so the dismiss listener changes no
                        // label. The typed text stays in the field.
                        KeyboardUtils.hideKeyboard(dialogInputText,ShopVipCheckScreenActivity.this);
                        checkDialog.dismiss();
                        break;
                    case R.id.dialog_confirm_tv: //确认
                        String text = dialogInputText.getText().toString().trim();
                        if(StringUtils.isEmpty(text)){
                            ToastUtil.show(mContext,"请输入天数");
                        }else {
                            // Zero is rejected here, and so is input that is not a number in int
                            // range, such as a value above 2147483647, which reads as 0.
                            if(ParseUtils.toInt(text)==0){
                                ToastUtil.show(mContext,"请输入大于0的整数");
                            }else {
                                KeyboardUtils.hideKeyboard(dialogInputText,ShopVipCheckScreenActivity.this);
                                // Clearing the field means the next row opens with an empty input.
                                dialogInputText.setText("");
                                inputResult = text;
                                // dismiss() only posts the dismiss callback, so updateUI below
                                // still sees inputResult; the listener then updates the label and
                                // clears the value.
                                checkDialog.dismiss();
                                updateUI();
                            }
                        }
                        break;
                }
            }

            @Override
            public void initView() {
                super.initView();
                findViewById(R.id.dialog_cancel_tv).setOnClickListener(this);
                findViewById(R.id.dialog_confirm_tv).setOnClickListener(this);
                dialogTitleView = (TextView)findViewById(R.id.dialog_screen_type_title_tv);
                dialogInputText = (EditText)findViewById(R.id.dialog_screen_day_et);
            }
        };
        // Built once here and reused for all three conditions, with the title swapped per row.
        checkDialog.init();
        // Width is the screen width less 60 and height fits the content; for example, a 1080-wide
        // screen gives 1020.
        checkDialog.getWindow().setLayout(DensityUtils.getScreenWidth(this) - 60, ViewGroup.LayoutParams.WRAP_CONTENT);

        checkDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs after cancel as well, but only a non-empty value changes a label. For
                // example, type 0 with input 7 gives the label 一段时间内有登录(7天).
                if(!StringUtils.isEmpty(inputResult)){
                    if(Integer.valueOf(inputResult) > 0){
                        switch (showDialogType){
                            case 0://多少天内有登录
                                hasLoginView.setText("一段时间内有登录(" + Integer.valueOf(inputResult) + "天)");
                                break;
                            case 1:
                                notLoginView.setText("一段时间内没有登录(" + Integer.valueOf(inputResult)+ "天)");
                                break;
                            case 2:
                                hasBuyView.setText("一段时间内有购买(" +Integer.valueOf(inputResult)+ "天)");
                                break;
                        }
                    }
                }
                // Reset on every dismiss so a later cancel cannot apply an old value again.
                inputResult = "";
            }
        });

        checkDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Raises the keyboard on the input field each time the dialog opens.
                KeyboardUtils.showKeyboard(dialogInputText,ShopVipCheckScreenActivity.this);
            }
        });

    }

    //输入成功之后的更新
    private void updateUI(){
        if (Integer.valueOf(inputResult) > 0) {
            // Types 0 and 1 exclude each other, so each grays out the other's row (gray
            // background, default icon, text #666666) as well as storing its own key; type 2 only
            // stores its key.
            switch (showDialogType) {
                case 0://一段时间内有登录
                    notLoginLayout.setBackgroundColor(Color.parseColor("#F5F5F5"));
                    notLoginImgView.setImageResource(R.drawable.ic_userv2_def);
                    notLoginView.setTextColor(Color.parseColor("#666666"));
                    checkMap.put("login", inputResult);
                    break;
                case 1://一段时间内没有登录
                    loginLayout.setBackgroundColor(Color.parseColor("#F5F5F5"));
                    loginView.setImageResource(R.drawable.ic_userv1_def);
                    hasLoginView.setTextColor(Color.parseColor("#666666"));
                    checkMap.put("notLogin", inputResult);
                    break;
                case 2://一段时间内有购买
                    checkMap.put("buy", inputResult);
                    break;
            }
        }
    }

    //type 0-多少天内有登录 1-一段时间内没有登录 2-一段时间内有购买
    private void showCheckDialog(int type){
        // Stored before show so that the confirm and dismiss handlers know which key and label to
        // update. Any type other than 0 or 1 gets the purchase title.
        showDialogType = type;
        if(type == 0){
            dialogTitleView.setText("多少天内有登录");
        }else if(type == 1){
            dialogTitleView.setText("多少天内没有登录");
        }else{
            dialogTitleView.setText("多少天内有购买");
        }
        checkDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.check_screen_overtime_ll: //一段时间里有登录
                MobclickAgent.onEvent(this,"customerSomeTimeLoginEvent");
                if(checkMap.containsKey("notLogin")){  //不能同时含有notLogin,login
                    ToastUtil.showLong(mContext,"无法设置与一段时间内没有登录冲突的条件");
                    return;
                }
                showCheckDialog(0);
                break;
            case R.id.check_screen_not_login_ll: //一段时间内没有登录
                MobclickAgent.onEvent(this,"customerSomeTimeNoLoginEvent");
                // Mirrors the check above and blocks the not-logged-in condition while a login
                // condition is set.
                if(checkMap.containsKey("login")){
                    ToastUtil.showLong(mContext,"无法设置与一段时间内有登录冲突的条件");
                    return;
                }
                showCheckDialog(1);
                break;
            case R.id.check_screen_buy_ll:  //一段时间里有购买
                MobclickAgent.onEvent(this,"customerSomeTimeBuyEvent");
                // Purchase has no conflicting condition, so its dialog opens without a check.
                showCheckDialog(2);
                break;
            case R.id.confirm_check_screen_btn:  //确定
                MobclickAgent.onEvent(this,"customerSelectButtonEvent");
                // At least one condition must be set before searching or saving history.
                if(checkMap.isEmpty()){
                    ToastUtil.showLong(mContext, "请先选择条件");
                    return;
                }
                //保存筛选历史
                String condition =  new Gson().toJson(checkMap);//筛选条件
                // History is saved under the logged-in customer's store id before the result
                // screen opens.
                DbManager.getInstance(mContext).addShopScreenHistory(condition,AppSession.customer.getStoreId());
                Intent intent = new Intent(mContext, ShopVipScreenResultActivity.class);
                // The HashMap goes in as a Serializable extra under "checkMap", the same key the
                // history screen uses, so the result screen gets one shape from both paths.
                intent.putExtra("checkMap", checkMap);
                startActivity(intent, false);
                break;
            case R.id.back_iv:
                finishAnimation();
                break;
            case R.id.title_right_tv:  //筛选历史
                startActivity(new Intent(mContext, ShopVipScreenHistoryActivity.class), false);
                break;
        }
    }

}
