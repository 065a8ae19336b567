package app.elsator.view.achievement;

import app.elsator.view.RealBaseActivity;

public class GuiderAchievementActivity extends RealBaseActivity {
}
