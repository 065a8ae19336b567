package app.elsator.view.message;

import app.elsator.view.RealBaseActivity;

public class SysMessageActivity extends RealBaseActivity {
}
