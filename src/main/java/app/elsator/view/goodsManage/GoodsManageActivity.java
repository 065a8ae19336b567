package app.elsator.view.goodsManage;

import app.elsator.view.RealBaseActivity;

public class GoodsManageActivity extends RealBaseActivity {
}
