/*
 * Shows a paged list of handled applications on BaseAbsActivity's pull-to-refresh list.
 * onDataPrepare requests one page and hands the parsed items and total to
 * executeOnLoadDataSuccess, and onGetView draws each item. The key read in onCreate chooses both
 * the request and the item class, so the two methods always branch on the same test. Guider
 * applications are parsed as GuiderListResponse and GuiderApplyUpdateBean, and every other key as
 * StoreApplyListResponse and StoreApplyUpdateBean. For guider applications the request also
 * depends on the session's login role.
 */
package app.elsator.view.customerUpgrade;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.api.ApiClient;
import app.elsator.core.AppSession;
import app.elsator.model.javabean.customerUpgrade.GuiderApplyUpdateBean;
import app.elsator.model.javabean.customerUpgrade.StoreApplyUpdateBean;
import app.elsator.model.response.GuiderListResponse;
import app.elsator.model.response.StoreApplyListResponse;

import com.android.volley.VolleyError;
import com.sylarix.androidframe.common.ViewHolderUtil;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtil;
import com.sylarix.module.base.BaseAbsActivity;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;
import com.sylarix.module.request.ResponseHandler;

import org.json.JSONObject;

/**
 * 审核记录: the applications already agreed or refused, for the extra "key" (0 customer upgrades,
 * 1 expert-guider applications, as MessageApplyActivity's type). The lists come from the same
 * calls as the pending ones, asked for the handled applications (applyStatus 1).
 */
public class CheckRecordActivity extends BaseAbsActivity<PullToRefreshListView> implements View.OnClickListener {

    /**
     * The status value sent as the applyStatus filter on every list call below.
     */
    private static final int HANDLED = 1;
    private int key;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so key is already set for anything the base class runs during
        // creation. A missing extra falls back to store upgrade applications.
        key = getIntent().getIntExtra("key", MessageApplyActivity.STORE_APPLY_UPDATE);
        super.onCreate(savedInstanceState, R.layout.activity_sys_message, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.title_tv)).setText("审核记录");
        findViewById(R.id.back_iv).setOnClickListener(this);
        ((TextView) findViewById(R.id.textNoneData)).setText("暂无审核记录");
        initAdapter();
    }

    @Override
    protected void onDataPrepare(final boolean isRefresh) {
        ResponseHandler handler = new ResponseHandler(this) {
            @Override
            public void onSuccess(JSONObject response) {
                // The response is parsed with the same key test as the request, so each page is
                // read with the matching response class.
                if (key == MessageApplyActivity.GUIDER_APPLY_UPDATE) {
                    GuiderListResponse guiderList = new GuiderListResponse(response);
                    if (guiderList.isSuccess()) {
                        executeOnLoadDataSuccess(guiderList.getGuiderApplies(), guiderList.getTotal(), isRefresh);
                        return;
                    }
                    ToastUtil.showServerMessage(CheckRecordActivity.this, guiderList.getMessage());
                } else {
                    StoreApplyListResponse storeList = new StoreApplyListResponse(response);
                    if (storeList.isSuccess()) {
                        executeOnLoadDataSuccess(storeList.getStoreApplies(), storeList.getTotal(), isRefresh);
                        return;
                    }
                    ToastUtil.showServerMessage(CheckRecordActivity.this, storeList.getMessage());
                }
                // Reached only when the server reports failure, so the refresh indicator is
                // stopped here after the message.
                pullToRefreshAdapterViewBase.onRefreshComplete();
            }

            @Override
            public void onFailure(VolleyError error) {
                pullToRefreshAdapterViewBase.onRefreshComplete();
                ToastUtil.showNetworkError(CheckRecordActivity.this);
            }
        };
        // Guider applications use a different call per login role: role 0 sends the store id, role
        // 1 the business id and role 2 the channel id. Any other role sends no request.
        if (key == MessageApplyActivity.GUIDER_APPLY_UPDATE) {
            int loginRole = AppSession.customer.getLoginRole();
            if (loginRole == 0) {
                ApiClient.getInstance().guiderGetDarenGuiderMsg(AppSession.customer.getStoreId(), getPageSize(), getIndexPage(), HANDLED, handler);
            } else if (loginRole == 1) {
                // These two calls take the page index and page size as strings, and in the
                // opposite order to the store-id calls.
                ApiClient.getInstance().getMessageApplyUpdateFromRegionalBusiness(AppSession.customer.getBusinessId(), getIndexPage() + "", getPageSize() + "", HANDLED, handler);
            } else if (loginRole == 2) {
                ApiClient.getInstance().getMessageApplyUpdateFromRegionalChannel(AppSession.customer.getChannelId(), getIndexPage() + "", getPageSize() + "", HANDLED, handler);
            }
        } else {
            // Upgrade applications are always requested by store id, whatever the login role.
            ApiClient.getInstance().storeGetApplyUpdateInfos(AppSession.customer.getStoreId(), getPageSize(), getIndexPage(), HANDLED, handler);
        }
    }

    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(this).inflate(R.layout.item_check_record, null);
        }
        TextView msgTv = ViewHolderUtil.get(convertView, R.id.check_record_msg_tv);
        TextView statusTv = ViewHolderUtil.get(convertView, R.id.check_record_status_tv);
        TextView reasonTv = ViewHolderUtil.get(convertView, R.id.check_record_reason_tv);
        // applyStatus and rejectReason come from whichever bean type the key gives, so the status
        // drawing below is shared.
        int applyStatus;
        String rejectReason;
        if (key == MessageApplyActivity.GUIDER_APPLY_UPDATE) {
            GuiderApplyUpdateBean item = (GuiderApplyUpdateBean) adapter.getItem(position);
            msgTv.setText(item.getDarenGuiderName() + "(" + item.getDarenGuiderMobile() + ")申请成为达人导购");
            applyStatus = item.getApplyStatus();
            rejectReason = item.getRejectReason();
        } else {
            StoreApplyUpdateBean item = (StoreApplyUpdateBean) adapter.getItem(position);
            // A missing real name prints as nothing. For example, guider A with no name going from
            // level 1 to 2 gives "A申请将顾客 从LV1升级到LV2".
            String realName = StringUtils.isEmpty(item.getRealName()) ? "" : item.getRealName();
            msgTv.setText(item.getGuiderName() + "申请将顾客 " + realName + "从LV" + item.getCurrentVIPLevel() + "升级到LV" + item.getApplyUpdateVIPLevel());
            applyStatus = item.getApplyStatus();
            rejectReason = item.getRejectReason();
        }
        // Only the refused constant shows 已拒绝, and every other status shows 已同意. The constant from
        // GuiderApplyUpdateBean is used for store items too.
        if (applyStatus == GuiderApplyUpdateBean.APPLY_STATUS_REFUSED) {
            statusTv.setText("已拒绝");
            // An empty or null reason still shows the label "拒绝原因：" with nothing after it.
            reasonTv.setText("拒绝原因：" + (StringUtils.isEmpty(rejectReason) ? "" : rejectReason));
            reasonTv.setVisibility(View.VISIBLE);
        } else {
            statusTv.setText("已同意");
            // Hidden explicitly because convertView may be a recycled refused row whose reason
            // view was made visible.
            reasonTv.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_iv) {
            finishAnimation();
        }
    }
}
