package app.elsator.view.order;

import app.elsator.view.RealBaseActivity;

public class OrdersActivity extends RealBaseActivity {
}
