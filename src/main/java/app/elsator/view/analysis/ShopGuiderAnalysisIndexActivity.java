/*
 * Lets the user choose analysis indicators and a time span before viewing results. initView sets
 * the title and looks up the begin and end time and situation text views. It also registers this
 * activity as the click listener for the back arrow, the history title button, four indicator rows
 * and the confirm button. onClick opens the result screen on confirm, opens the history screen
 * from the title button, and closes the screen with its exit animation on back.
 */
package app.elsator.view.analysis;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.view.RealBaseActivity;

/**
 * 导购分析业绩指标
 */
public class ShopGuiderAnalysisIndexActivity extends RealBaseActivity implements View.OnClickListener {

    private TextView beginTimeView, endTimeView;
    private TextView customerSituationView, couponsSituationView, performanceSituationView, dynamicSituationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_guider_analysis_index, R.layout.title_guider_analysis);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.title_tv)).setText("选择分析指标");
        findViewById(R.id.back_iv).setOnClickListener(this);
        TextView rightTitleView = (TextView) findViewById(R.id.title_right_tv);
        rightTitleView.setText("历史指标");
        rightTitleView.setTextColor(Color.WHITE);
        rightTitleView.setVisibility(View.VISIBLE);
        // The title's right text opens the history of previously used conditions.
        rightTitleView.setOnClickListener(this);

        beginTimeView = (TextView) findViewById(R.id.analysis_index_begin_tv);
        endTimeView = (TextView) findViewById(R.id.analysis_index_end_tv);
        customerSituationView = (TextView) findViewById(R.id.analysis_index_customer_situation_tv);
        dynamicSituationView = (TextView) findViewById(R.id.analysis_index_dynamic_situation_tv);
        couponsSituationView = (TextView) findViewById(R.id.analysis_index_coupons_situation_tv);
        performanceSituationView = (TextView) findViewById(R.id.analysis_index_performance_situation_tv);
        findViewById(R.id.analysis_index_guider_rl).setOnClickListener(this);
        findViewById(R.id.analysis_index_dynamic_rl).setOnClickListener(this);
        findViewById(R.id.analysis_index_coupons_rl).setOnClickListener(this);
        findViewById(R.id.analysis_index_performance_rl).setOnClickListener(this);
        findViewById(R.id.confirm_analysis_index_btn).setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.confirm_analysis_index_btn:
                startActivity(new Intent(this, ShopGuiderAnalysisResultActivity.class), false);
                break;
            case R.id.back_iv:
                finishAnimation();
                break;
            case R.id.title_right_tv:
                startActivity(new Intent(this, ShopGuiderAnalysisHistoryActivity.class), false);
                break;
        }
    }
}
