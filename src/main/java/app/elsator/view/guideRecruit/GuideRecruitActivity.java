package app.elsator.view.guideRecruit;

import app.elsator.view.RealBaseActivity;

public class GuideRecruitActivity extends RealBaseActivity {
}
