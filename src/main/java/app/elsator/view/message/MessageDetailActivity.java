/*
 * Shows one system message. initView reads the message id from the launching Intent and binds the
 * views. initData then fetches that message's detail and fills in the reply time, the reply
 * content, the user's own feedback and a title. Leaving by the back icon or the Back key returns
 * the same id to the caller with result code 112.
 */
package app.elsator.view.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.api.ApiClient;
import app.elsator.model.javabean.message.SysMessageDetailBean;
import app.elsator.model.response.message.SysMessageDetailResponse;
import app.elsator.view.RealBaseActivity;

import com.android.volley.VolleyError;
import com.sylarix.androidframe.common.parse.ParseUtils;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtil;
import com.sylarix.module.request.LogUtils;
import com.sylarix.module.request.ResponseHandler;

import org.json.JSONObject;

public class MessageDetailActivity extends RealBaseActivity implements View.OnClickListener {

    private static final String TAG = MessageDetailActivity.class.getSimpleName();

    /**
     * Read from the "messageId" extra in initView; when the caller set none it is null, and it is
     * passed on as null to the detail request and the result Intent.
     */
    private String messageId;

    private TextView replyContentView;
    private TextView feedBackContentView;
    private TextView replyTitleView;
    private TextView replyTimeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_message_detail, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        messageId = getIntent().getStringExtra("messageId");
        ((TextView) findViewById(R.id.title_tv)).setText("消息详情");
        replyTimeView = (TextView) findViewById(R.id.message_detail_reply_time_tv);
        replyContentView = (TextView) findViewById(R.id.message_detail_reply_content_tv);
        feedBackContentView = (TextView) findViewById(R.id.message_detail_my_feedback_tv);
        replyTitleView = (TextView) findViewById(R.id.message_detail_reply_tv);
        findViewById(R.id.back_iv).setOnClickListener(this);

    }

    /**
     * Depends on initView having run first, since it uses messageId and the TextViews assigned
     * there. A response that is not a success changes nothing on screen.
     */
    public void initData() {
        super.initData();
        ApiClient.getInstance().getSysMessageDetail(messageId, new ResponseHandler(this) {
            @Override
            public void onSuccess(JSONObject response) {
                LogUtils.logTaggedWarn(TAG, response.toString());
                // 解析数据
                SysMessageDetailResponse detailResponse = new SysMessageDetailResponse(response);
                if (detailResponse.isSuccess()) {
                    SysMessageDetailBean bean = detailResponse.getDetail();
                    // An empty time or content leaves whatever text the layout already shows,
                    // whereas an empty feedback text below explicitly clears its view.
                    if (!StringUtils.isEmpty(bean.getCreated())) {
                        replyTimeView.setText(bean.getCreated());
                    }

                    if (!StringUtils.isEmpty(bean.getContent())) {
                        replyContentView.setText(bean.getContent());
                    }

                    if (!StringUtils.isEmpty(bean.getAdviseWord())) {
                        feedBackContentView.setText(bean.getAdviseWord());
                    } else {
                        feedBackContentView.setText("");
                    }

                    // With an empty title the title view keeps its layout text, even when the type
                    // is 1.
                    if (!StringUtils.isEmpty(bean.getTitle())) {
                        // A missing or non-numeric type counts as 0. Type 1 replaces the title
                        // with a fixed feedback-reply caption.
                        if (ParseUtils.toInt(bean.getType()) == 1) {
                            replyTitleView.setText("您反馈的意见有回复");
                        } else {
                            replyTitleView.setText(bean.getTitle());
                        }
                    }
                }
            }

            @Override
            public void onFailure(VolleyError error) {
                ToastUtil.showError(MessageDetailActivity.this);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                Intent intentData = new Intent();
                intentData.putExtra("messageId", messageId);
                // Gives the same result as the Back key path below, so the caller receives the id
                // whichever way the user leaves.
                setResult(112, intentData);
                finishAnimation();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press is acted on; auto-repeats from a held key have a non-zero repeat
        // count and are skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Intent intentData = new Intent();
            intentData.putExtra("messageId", messageId);
            setResult(112, intentData);
            finishAnimation();
        }
        return false;
    }

}
