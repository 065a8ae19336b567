/*
 * Shows one achievement record, or one customer's achievement over the StartDate–EndDate range,
 * with its customer, amounts, type and goods list. initData picks the data source from the extras.
 * With a CustomerId it uses AchievementPresenterImpl for that customer. Otherwise it uses
 * LinePresenterImpl, keyed by OrderId, GoodsId, Type and the session's store id. Online chooses
 * the online or offline variant of either call. Both results end in showAchievementDetailData,
 * which also stores the customer id that the customer row uses to open a customer-level copy of
 * this screen.
 */
package app.elsator.view.achievement;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.achievement.AchievementContract;
import app.elsator.achievement.AchievementPresenterImpl;
import app.elsator.achievement.LineAchievementContract;
import app.elsator.achievement.LinePresenterImpl;
import app.elsator.core.AppSession;
import app.elsator.model.javabean.achievement.AchievementDetailBean;
import app.elsator.model.javabean.achievement.LineAchievementBean;
import app.elsator.view.RealBaseActivity;

import com.sylarix.androidframe.common.parse.ParseUtils;
import com.sylarix.androidframe.common.system.PriceUtils;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtil;
import com.sylarix.module.base.BaseActivity;

/**
 * 业绩详情：一笔业绩记录（OrderId，GoodsId为空时是整笔订单），或一位顾客（CustomerId）在
 * StartDate至EndDate之间的业绩；Online为true时取线上订单。显示顾客、金额和商品，点击顾客查看其在该期间的业绩。
 */
public class AchievementDetailActivity extends RealBaseActivity implements AchievementContract.AchievementView,
        LineAchievementContract.LineView {

    /**
     * Indexed by ArchievementType parsed as an int, so "0" gives the first label and "3" the last;
     * any other value shows an empty type.
     */
    private static final String[] ACHIEVEMENT_TYPES = {"已获得", "已扣除", "属于自己", "属于其他导购"};

    /**
     * Created in initView and refilled by every showAchievementDetailData call.
     */
    private GoodsAdapter goodsAdapter;
    /**
     * Stays null until a result arrives, so the customer row does nothing while loading.
     */
    private String customerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_achievement_detail, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.title_tv)).setText("业绩详情");
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAnimation();
            }
        });
        RecyclerView goodsRv = (RecyclerView) findViewById(R.id.achievement_detail_goods_rv);
        goodsRv.setLayoutManager(new LinearLayoutManager(this));
        goodsAdapter = new GoodsAdapter(R.layout.item_achievement_goods);
        goodsRv.setAdapter(goodsAdapter);
        // Drills from a record to its customer, reusing this activity with the same dates and
        // online flag.
        findViewById(R.id.achievement_detail_customer_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the customer view only after data has loaded, and only from a record
                // screen; a screen opened with CustomerId ignores the tap, so drilling stops after
                // one level.
                if (customerId != null && getIntent().getStringExtra("CustomerId") == null) {
                    Intent intent = new Intent(AchievementDetailActivity.this, AchievementDetailActivity.class);
                    intent.putExtra("StartDate", getIntent().getStringExtra("StartDate"));
                    intent.putExtra("EndDate", getIntent().getStringExtra("EndDate"));
                    // Forwarded so the customer screen queries the same order source as this
                    // record.
                    intent.putExtra("Online", getIntent().getBooleanExtra("Online", false));
                    intent.putExtra("CustomerId", customerId);
                    startActivity(intent, false);
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        String startDate = intent.getStringExtra("StartDate");
        String endDate = intent.getStringExtra("EndDate");
        boolean online = intent.getBooleanExtra("Online", false);
        // A CustomerId extra selects the customer query; without it the OrderId, GoodsId and Type
        // extras describe a single record, and GoodsId may be null for a whole order.
        if (intent.getStringExtra("CustomerId") != null) {
            AchievementPresenterImpl presenter = new AchievementPresenterImpl(this);
            if (online) {
                presenter.loadOnlineAchievementDetail(startDate, endDate, intent.getStringExtra("CustomerId"));
            } else {
                presenter.loadAchievementDetail(startDate, endDate, intent.getStringExtra("CustomerId"));
            }
        } else {
            LinePresenterImpl presenter = new LinePresenterImpl(this);
            if (online) {
                // Reads the store from AppSession.customer, which must be set before this screen
                // opens.
                presenter.loadOnlineLineAchievement(startDate, endDate, intent.getStringExtra("GoodsId"), intent.getStringExtra("Type"),
                        intent.getStringExtra("OrderId"), AppSession.customer.getStoreId());
            } else {
                presenter.loadLineAchievement(startDate, endDate, intent.getStringExtra("GoodsId"), intent.getStringExtra("Type"),
                        intent.getStringExtra("OrderId"), AppSession.customer.getStoreId());
            }
        }
    }

    @Override
    public void showAchievementDetailData(AchievementDetailBean data) {
        // Kept for the customer row's click handler.
        customerId = data.getCustomerId();
        StringUtils.setText((TextView) findViewById(R.id.achievement_detail_customer_tv), data.getCustomerName());
        StringUtils.setText((TextView) findViewById(R.id.achievement_detail_store_tv), data.getStoreName());
        StringUtils.setText((TextView) findViewById(R.id.achievement_detail_time_tv), data.getTime());
        StringUtils.setText((TextView) findViewById(R.id.achievement_detail_order_tv), data.getTid());
        // An empty amount leaves the field blank rather than showing a bare "¥".
        StringUtils.setText((TextView) findViewById(R.id.achievement_detail_money_tv),
                StringUtils.isEmpty(data.getConsumpMoney()) ? "" : "¥" + PriceUtils.formatPrice(data.getConsumpMoney()));
        StringUtils.setText((TextView) findViewById(R.id.achievement_detail_amount_tv),
                StringUtils.isEmpty(data.getArchievementAmount()) ? "" : "¥" + PriceUtils.formatPrice(data.getArchievementAmount()));
        int type = ParseUtils.toInt(-1, data.getArchievementType());
        // The range check also covers the -1 fallback and any index past the four labels.
        StringUtils.setText((TextView) findViewById(R.id.achievement_detail_type_tv),
                type >= 0 && type < ACHIEVEMENT_TYPES.length ? ACHIEVEMENT_TYPES[type] : "");
        // Replaces the goods list rather than appending to it.
        goodsAdapter.setNewData(data.getItemList());
    }

    @Override
    public void showLineArchievementData(LineAchievementBean data) {
        // The line result is passed as an AchievementDetailBean, so both query kinds share one
        // layout.
        showAchievementDetailData(data);
    }

    @Override
    public void toast(String text) {
        ToastUtil.show(this, text);
    }

    @Override
    public BaseActivity getAppContext() {
        return this;
    }
}
