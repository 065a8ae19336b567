package app.elsator.view.analysis;

import android.view.View;
import android.widget.TextView;

import app.elsator.R;

import java.util.HashMap;

/**
 * 筛选结果: the store's members matching the extra "checkMap" of the member filter.
 */
public class ShopVipScreenResultActivity extends ShopVIPAnalysisActivity {

    @Override
    @SuppressWarnings("unchecked")
    public void initView() {
        // The caller must pass "checkMap", because onDataPrepare calls get on it. It is read
        // before super.initView() so the conditions are in place before the list is set up.
        checkMap = (HashMap<String, String>) getIntent().getSerializableExtra("checkMap");
        super.initView();
        ((TextView) findViewById(R.id.title_tv)).setText("筛选结果");
        // Hides the filter entry, so results are not filtered again from here.
        findViewById(R.id.title_right_tv).setVisibility(View.GONE);
    }
}
