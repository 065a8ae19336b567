/*
 * A plain screen whose store data entry opens ShopGuiderAnalysisActivity, while the back icon, the
 * only other view it listens to, closes it.
 */
package app.elsator.view.analysis;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.view.RealBaseActivity;

/**
 * 门店数据: leads to the guider analysis.
 */
public class ShopDataAnalysisActivity extends RealBaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_shop_data_analysis, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.title_tv)).setText("门店数据");
        findViewById(R.id.back_iv).setOnClickListener(this);
        findViewById(R.id.shop_data_guider_analysis_tv).setOnClickListener(this);
        // The screen issues no request of its own, and the base class's first loading is switched
        // off.
        setFirstLoading(false);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.shop_data_guider_analysis_tv) {
            startActivity(new Intent(this, ShopGuiderAnalysisActivity.class), false);
        } else {
            // Only the back icon gets here.
            finishAnimation();
        }
    }
}
