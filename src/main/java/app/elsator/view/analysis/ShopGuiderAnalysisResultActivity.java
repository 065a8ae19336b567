/*
 * Hosts ShopGuiderAnalysisFragment under the default title bar and closes on the back icon.
 */
package app.elsator.view.analysis;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.view.RealBaseActivity;

/**
 * 分析结果: the guider analysis for the default indicators, performance over the last day.
 */
public class ShopGuiderAnalysisResultActivity extends RealBaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_guider_analysis_result, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.title_tv)).setText("分析结果");
        findViewById(R.id.back_iv).setOnClickListener(this);
        // replace() puts a fresh fragment into guider_analysis_content; the four arguments are
        // passed as they stand.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.guider_analysis_content, ShopGuiderAnalysisFragment.getInstance(0, 1, 0, "0")).commit();
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is registered, so every click closes the screen.
        finishAnimation();
    }
}
