package app.elsator.view.couponVerify;

import app.elsator.view.RealBaseActivity;

public class CustomCaptureActivity extends RealBaseActivity {
}
