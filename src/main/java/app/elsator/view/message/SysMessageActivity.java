/*
 * Pages through system messages using the base list activity. onDataPrepare requests a page with
 * the base class's page size and index, and executeOnLoadDataSuccess takes it along with the
 * reported total and the refresh flag. onGetView binds each row and shows an unread dot. Tapping a
 * row starts MessageDetailActivity for a result keyed by REQUEST_DETAIL, passing the message id.
 */
package app.elsator.view.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.api.ApiClient;
import app.elsator.model.javabean.message.SysMessageDetailBean;

import com.sylarix.androidframe.common.ViewHolderUtil;
import com.sylarix.module.base.BaseAbsActivity;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;
import com.sylarix.module.request.ApiRequest;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.JsonHelper;

/**
 * 系统消息: the logged-in user's system messages, a page at a time; a row opens its detail, and
 * the detail's result 112 (the message is read) reloads the list.
 */
public class SysMessageActivity extends BaseAbsActivity<PullToRefreshListView> implements View.OnClickListener {

    /**
     * Request code matched in onActivityResult; only results for this code can trigger a reload.
     */
    private static final int REQUEST_DETAIL = 0x1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_sys_message, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.title_tv)).setText("系统消息");
        findViewById(R.id.back_iv).setOnClickListener(this);
        ((TextView) findViewById(R.id.textNoneData)).setText("暂无系统消息");
        initAdapter();
        pullToRefreshAdapterViewBase.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reading the item through the parent lets the list's own adapter account for any
                // header rows that shift positions.
                SysMessageDetailBean item = (SysMessageDetailBean) parent.getItemAtPosition(position);
                Intent intent = new Intent(SysMessageActivity.this, MessageDetailActivity.class);
                intent.putExtra("messageId", item.getMessageId());
                startActivityForResult(intent, REQUEST_DETAIL, false);
            }
        });
    }

    @Override
    protected void onDataPrepare(final boolean isRefresh) {
        ApiClient.getInstance().getSysMessages(getPageSize(), getIndexPage(), new ApiRequest(this, true) {
            @Override
            public void onRequestStateChanged(int state) {
                // Releases the pull indicator whenever the request reports a state change,
                // independent of onSuccessResponse.
                pullToRefreshAdapterViewBase.onRefreshComplete();
            }

            @Override
            public void onSuccessResponse(ApiResponse response) throws Exception {
                // The list comes from the messageList field of the result. The response total and
                // the caller's isRefresh flag are handed to the base class together with it.
                executeOnLoadDataSuccess(new JsonHelper<SysMessageDetailBean>().fromJsonList(
                        response.optResultString("messageList"), SysMessageDetailBean.class), response.getTotal(), isRefresh);
            }
        });
    }

    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(this).inflate(R.layout.item_sys_message, null);
        }
        SysMessageDetailBean item = (SysMessageDetailBean) adapter.getItem(position);
        ((TextView) ViewHolderUtil.get(convertView, R.id.sys_message_title_tv)).setText(item.getTitle());
        ((TextView) ViewHolderUtil.get(convertView, R.id.sys_message_content_tv)).setText(item.getContent());
        ((TextView) ViewHolderUtil.get(convertView, R.id.sys_message_time_tv)).setText(item.getCreated());
        // Rows are recycled, so the dot is set both ways. Only isRead == 1 hides it; any other
        // value shows it.
        ViewHolderUtil.get(convertView, R.id.sys_message_unread_v).setVisibility(item.getIsRead() == 1 ? View.GONE : View.VISIBLE);
        return convertView;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code leaves the list unchanged.
        if (requestCode == REQUEST_DETAIL && resultCode == 112) {
            getData(true);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_iv) {
            finishAnimation();
        }
    }
}
