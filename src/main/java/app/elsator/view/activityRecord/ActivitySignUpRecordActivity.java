/*
 * Pages through the store's activity sign-up records, 20 at a time. initView creates the presenter
 * and a RecordAdapter with load-more, and initData requests page 1. Each load-more raises
 * pageIndex and requests the next page. The presenter answers through showSignUpRecords, which
 * replaces the list on page 1 or appends later pages, then ends or completes load-more by
 * comparing the loaded count with the total. Tapping an activity opens CustomerSignUpActivity with
 * the store id and that activity's id.
 */
package app.elsator.view.activityRecord;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.core.AppSession;
import app.elsator.couponverify.presenter.SignUpRecordContract;
import app.elsator.couponverify.presenter.SignUpRecordPresenterImpl;
import app.elsator.model.javabean.couponVerify.ActivitySignUpRecordListBean;
import app.elsator.model.javabean.couponVerify.ActivitySignUpRecordListBean.ActivityRecord;
import app.elsator.view.RealBaseActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sylarix.androidframe.common.toast.ToastUtil;
import com.sylarix.module.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 报名记录: the store's activities with their sign-up counts, 20 a page; an activity opens its
 * signed-up customers.
 */
public class ActivitySignUpRecordActivity extends RealBaseActivity implements SignUpRecordContract.SignUpRecordView {

    /**
     * Page size for every request, including the first.
     */
    private static final int PAGE_SIZE = 20;

    private SignUpRecordPresenterImpl presenter;
    private RecordAdapter adapter;
    /**
     * On page 1 this list is handed to the adapter as its data, so later addData calls grow it
     * too; the item click and the total check both rely on that.
     */
    private List<ActivityRecord> records = new ArrayList<>();
    /**
     * One-based page index, raised before each load-more request.
     */
    private int pageIndex = 1;
    private String storeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_sign_up_record, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.title_tv)).setText("报名记录");
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAnimation();
            }
        });
        // Read once from the session and reused for every page and for the detail screen.
        storeId = AppSession.customer.getStoreId();
        presenter = new SignUpRecordPresenterImpl(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecordAdapter(R.layout.item_sign_up_record);
        // Shown whenever the adapter holds no items.
        adapter.setEmptyView(R.layout.empty_sign_up, recyclerView);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageIndex += 1;
                presenter.loadSignUpRecords(storeId, pageIndex, PAGE_SIZE);
            }
        }, recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(ActivitySignUpRecordActivity.this, CustomerSignUpActivity.class);
                intent.putExtra(CustomerSignUpActivity.EXTRA_DATA_STORE_ID, storeId);
                // The position indexes records, which mirrors the adapter's data.
                intent.putExtra(CustomerSignUpActivity.EXTRA_DATA_ACTIVITY_ID, records.get(position).getActivityId());
                startActivity(intent, false);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        super.initData();
        presenter.loadSignUpRecords(storeId, pageIndex, PAGE_SIZE);
    }

    @Override
    public void showSignUpRecords(ActivitySignUpRecordListBean data) {
        // A missing list is treated as an empty page.
        List<ActivityRecord> page = data.getActivityList() == null ? new ArrayList<ActivityRecord>() : data.getActivityList();
        // Page 1 copies the result into a fresh list the adapter takes over; later pages are
        // appended to it.
        if (pageIndex == 1) {
            records = new ArrayList<>(page);
            adapter.setNewData(records);
        } else {
            adapter.addData(page);
        }
        // For example, with a total of 45: page 1 loads 20 and page 2 brings 40, so both call
        // complete; page 3 brings 45 and ends load-more. A total of 0 ends it at once.
        if (records.size() >= data.getTotal()) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.show(this, msg);
    }

    @Override
    public BaseActivity getAppContext() {
        return this;
    }

    /**
     * Binds each activity's title, its start-to-end time range, and its sign-up and check-in
     * counts.
     */
    class RecordAdapter extends BaseQuickAdapter<ActivityRecord, BaseViewHolder> {

        RecordAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, ActivityRecord item) {
            helper.setText(R.id.sign_up_record_title_tv, item.getActivityTitle());
            helper.setText(R.id.sign_up_record_time_tv, item.getStartTime() + " 至 " + item.getEndTime());
            helper.setText(R.id.sign_up_record_num_tv, "报名 " + item.getSignUpNum() + " 人，已签到 " + item.getAlreadySignNum() + " 人");
        }
    }
}
