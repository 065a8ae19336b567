/*
 * Lists the message categories, each with an unread badge. initView wires the rows and hides the
 * rl_daren_guider row for store sellers. initData fetches counts and latest texts for the
 * customer's store and updates the badges and previews. Most rows open a child screen for a
 * result. When one returns, onActivityResult re-runs initData, so the badges reflect messages read
 * in the meantime.
 */
package app.elsator.view.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.api.ApiClient;
import app.elsator.core.AppSession;
import app.elsator.model.response.ApiResponse;
import app.elsator.view.RealBaseActivity;
import app.elsator.view.article.InformationActivity;
import app.elsator.view.customerUpgrade.MessageApplyActivity;

import com.android.volley.VolleyError;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtil;
import com.sylarix.module.request.LogUtils;
import com.sylarix.module.request.ResponseHandler;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageTypeActivity extends RealBaseActivity {
    private RelativeLayout rlytSysMsg, rlytApplyMsg;
    private TextView tvMsgContent;
    private TextView messageNumTv; // 系统通知
    private TextView darenGuiderTv; // 达人导购
    private TextView levelNumTv; // 升级通知

    private static final String TAG = "MessageTypeActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_messagetype, R.layout.title_default);
    }

    public void initView() {
        ((TextView) findViewById(R.id.title_tv)).setText("消息");
        findViewById(R.id.back_iv).setOnClickListener(clickListener);
        tvMsgContent = (TextView) findViewById(R.id.tvMsgContent);
        messageNumTv = (TextView) findViewById(R.id.sys_message_num_tv);
        darenGuiderTv = (TextView) findViewById(R.id.ic_msg_store_information_time_tv);
        levelNumTv = (TextView) findViewById(R.id.sys_message_level_num_tv);
        rlytSysMsg = (RelativeLayout) findViewById(R.id.rlytSysMsg);// 系统消息
        rlytApplyMsg = (RelativeLayout) findViewById(R.id.rlytApplyMsg);// 申请升级
        rlytSysMsg.setOnClickListener(clickListener);
        rlytApplyMsg.setOnClickListener(clickListener);
        findViewById(R.id.activity_message_type_information_rl).setOnClickListener(clickListener);
        findViewById(R.id.rl_daren_guider).setOnClickListener(clickListener);

        // The seller type compared here is saved by WelcomeActivity from the login role; role 0 or
        // an unknown role yields the store type.
        if ("LDY_STORE_TYPE".equals(AppSession.getSellerType()))
            // 隐藏布局
        {
            findViewById(R.id.rl_daren_guider).setVisibility(View.GONE);
        }

    }

    public void initData() {
        super.initData();
        // Uses the session customer's store id, so AppSession.customer must already be loaded when
        // this runs.
        ApiClient.getInstance().getMessageStats(AppSession.customer.getStoreId(), new ResponseHandler(this) {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    // The response and all four values are read before any view changes, so a
                    // JSONException while parsing leaves every badge and preview as it was.
                    ApiResponse apiResponse = new ApiResponse(response);
                    if (apiResponse.isSuccess()) {
                        int unReadMsgNum = apiResponse.getResultInt("unReadMsgNum");
                        int unReadApplyUpdateMsgNum = apiResponse.getResultInt("unReadApplyUpdateMsgNum");
                        String lastApplyUpdateMsg = apiResponse.getResultString("lastApplyUpdateMsg");
                        String lastApplyDarenGuiderMsg = apiResponse.getResultString("lastApplyDarenGuiderMsg");
                        // 有消息未读
                        if (unReadMsgNum > 0) {
                            // Example: 3 unread system messages show "+3", while the upgrade badge
                            // below would show a bare "3".
                            messageNumTv.setText("+" + unReadMsgNum);
                            messageNumTv.setVisibility(View.VISIBLE);

                        } else {
                            messageNumTv.setVisibility(View.GONE);
                        }

                        // 有升级消息
                        if (unReadApplyUpdateMsgNum > 0) {
                            levelNumTv.setText("" + unReadApplyUpdateMsgNum);
                            levelNumTv.setVisibility(View.VISIBLE);
                        } else {
                            levelNumTv.setVisibility(View.GONE);
                        }

                        // For store sellers, the type check that follows hides this preview again,
                        // so for them it never appears whatever the message.
                        if (!StringUtils.isEmpty(lastApplyDarenGuiderMsg)) {
                            StringUtils.setTextSafely(darenGuiderTv, lastApplyDarenGuiderMsg);
                            darenGuiderTv.setVisibility(View.VISIBLE);
                        } else {
                            darenGuiderTv.setVisibility(View.GONE);
                        }

                        if ("LDY_STORE_TYPE".equals(AppSession.getSellerType()))
                            // 门店身份不显示达人导购消息
                        {
                            darenGuiderTv.setVisibility(View.GONE);
                        }

                        // An empty latest upgrade message leaves tvMsgContent untouched, so a
                        // preview shown by an earlier refresh stays visible.
                        if (!StringUtils.isEmpty(lastApplyUpdateMsg)) {
                            tvMsgContent.setVisibility(View.VISIBLE);
                            tvMsgContent.setText(lastApplyUpdateMsg);
                        }

                    }
                } catch (JSONException e) {

                    e.printStackTrace();
                }

            }

            /** 请求错误时才会运行 */
            @Override
            public void onFailure(VolleyError error) {
                ToastUtil.showError(MessageTypeActivity.this);
            }
        });
    }

    /**
     * The system, upgrade and rl_daren_guider rows are opened for a result with request code 0x1,
     * so returning triggers onActivityResult and a refresh. The information row is started with
     * plain startActivity.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rlytSysMsg:// 系统消息
                    startActivityForResult(new Intent(MessageTypeActivity.this, SysMessageActivity.class), 0x1, false);
                    break;
                case R.id.rlytApplyMsg:// 升级申请
                    // The upgrade row and the rl_daren_guider row record the same Umeng event id.
                    MobclickAgent.onEvent(MessageTypeActivity.this, "messageAlertsUpgradeEvent");
                    startActivityForResult(new Intent(MessageTypeActivity.this, MessageApplyActivity.class), 0x1, false);
                    break;
                case R.id.rl_daren_guider: // 导购升级
                    MobclickAgent.onEvent(MessageTypeActivity.this, "messageAlertsUpgradeEvent");
                    Intent intent = new Intent(MessageTypeActivity.this, MessageApplyActivity.class);
                    // Opens the same MessageApplyActivity as the upgrade row; the only difference
                    // is the "type" extra set to 1.
                    intent.putExtra("type", 1);
                    startActivityForResult(intent, 0x1, false);
                    break;
                case R.id.activity_message_type_information_rl: // 资讯消息
                    startActivity(new Intent(MessageTypeActivity.this, InformationActivity.class), false);
                    break;
                case R.id.back_iv:
                    finishAnimation();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors the back icon; only the first press is acted on, not key repeats.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finishAnimation();
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Refreshes on every result regardless of request or result code, so any child opened for
        // a result updates the badges on return.
        super.onActivityResult(requestCode, resultCode, data);
        initData();
        LogUtils.logTaggedError(TAG, "onActivityResult");
    }
}
