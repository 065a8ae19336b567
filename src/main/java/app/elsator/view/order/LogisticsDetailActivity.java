/*
 * Shows logistics for a single-package order by hosting one MultiLogisticsDetailFragment without
 * tabs. The activity acts as the ExpressDataView for an ExpressInfoPresenter. Loading callbacks
 * drive the base activity's loading indicator, and results or errors are forwarded to the
 * fragment.
 */
package app.elsator.view.order;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.express.ExpressInfoPresenter;
import app.elsator.model.javabean.order.ExpressInfoBean;
import app.elsator.view.RealBaseActivity;

/**
 * 物流详情：一个包裹的订单，没有标签页。页面内容与多包裹的每一页相同。
 */
public class LogisticsDetailActivity extends RealBaseActivity implements ExpressDataView<ExpressInfoBean> {

    private MultiLogisticsDetailFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_logistics_detail, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.title_tv)).setText("物流详情");
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAnimation();
            }
        });
        fragment = new MultiLogisticsDetailFragment();
        // commitNow attaches the fragment synchronously rather than on a later pass, so it is
        // already in place when this method returns.
        getSupportFragmentManager().beginTransaction().add(R.id.logistics_detail_fl, fragment).commitNow();
    }

    @Override
    public void initData() {
        super.initData();
        ExpressInfoPresenter presenter = new ExpressInfoPresenter(this, this);
        // The order_id extra is used as the express number for the lookup.
        presenter.setExpressNo(getIntent().getStringExtra("order_id"));
        presenter.loadExpressInfo("");
    }

    @Override
    public void showLoading() {
        startLoading();
    }

    @Override
    public void hideLoading() {
        stopLoading();
    }

    @Override
    public void onDataLoaded(String methodName, ExpressInfoBean result) {
        fragment.showExpressInfo(result);
    }

    @Override
    public void onDataError(String errorMessage) {
        fragment.onDataError(errorMessage);
    }
}
