/*
 * Hosts the guide achievement ranking screen. It sets the title and back button, then adds
 * TodayAchievementFragment into guider_achievement_fl, and that fragment supplies all the content.
 */
package app.elsator.view.achievement;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.view.RealBaseActivity;

/**
 * 导购业绩：门店导购今日业绩排行（TodayAchievementFragment）
 */
public class GuiderAchievementActivity extends RealBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_guider_achievement, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.title_tv)).setText("导购业绩");
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAnimation();
            }
        });
        // The activity keeps no data of its own; everything shown below the title comes from this
        // fragment.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.guider_achievement_fl, new TodayAchievementFragment()).commit();
    }
}
