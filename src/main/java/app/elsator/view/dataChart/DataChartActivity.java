package app.elsator.view.dataChart;

import app.elsator.view.RealBaseActivity;

public class DataChartActivity extends RealBaseActivity {
}
