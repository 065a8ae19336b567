package app.elsator.view.settings;

import app.elsator.view.RealBaseActivity;

public class SettingAcitivity extends RealBaseActivity {
}
