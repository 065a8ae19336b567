package app.elsator.view.analysis;

import app.elsator.view.RealBaseActivity;

public class ShopVIPAnalysisActivity extends RealBaseActivity {
}
