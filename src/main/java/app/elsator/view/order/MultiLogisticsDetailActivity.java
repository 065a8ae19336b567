/*
 * Shows the logistics details of one order as a swipeable pager with one page per distinct
 * logistic id, both read from the launching intent. collectIntentData runs first in initView and
 * builds the id-to-fragment map and the tab width; the adapter created after it reads the map for
 * its pages and count. The tab views read the tab width when they are measured. The tab strip is
 * hidden for fewer than two ids, and each tab is labelled by its position rather than by its id.
 */
package app.elsator.view.order;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import app.elsator.R;

import com.sylarix.androidframe.customView.PagerSlidingTabStrip;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.request.LogUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;

public class MultiLogisticsDetailActivity extends BaseActivity {

    public static final String KEY_ORDER_ID = "key_order_id";
    public static final String KEY_LOGISTIC_IDS = "key_logistic_ids";
    private static final String TAG = "MultiLogisticsDetailActivity";
    /**
     * The pager position indexes this array; after a valid intent it holds the ids without
     * repeats, in first-seen order.
     */
    private String[] mLogisticIds;
    /**
     * Stays null when the order id is empty or the ids are missing, which getCount turns into zero
     * pages.
     */
    private Map<String, MultiLogisticsDetailFragment> mFragmentByLogisticsId;
    /**
     * Pixel width that every tab view forces on itself in onMeasure.
     */
    private int mTabItemWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_multi_logistics, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        // Must run before the adapter below is created, since the adapter reads the map this
        // fills.
        collectIntentData();

        ((TextView) findViewById(R.id.title_tv)).setText("物流详情");
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ViewPager vp = (ViewPager) findViewById(R.id.vp_logistic);
        // Keeps up to two pages on each side of the current one alive, so their views are not torn
        // down while nearby.
        vp.setOffscreenPageLimit(2);
        vp.setAdapter(new LogisticsPagerAdapter(getSupportFragmentManager()));
        PagerSlidingTabStrip pagerTabStrip = (PagerSlidingTabStrip) findViewById(R.id.ps_tab);
        // With one parcel or none there is nothing to switch between, so only the pager shows.
        if (mLogisticIds == null || mLogisticIds.length < 2) {
            pagerTabStrip.setVisibility(View.GONE);
        } else {
            pagerTabStrip.setVisibility(View.VISIBLE);
            // Past four tabs the strip does not stretch them, so each keeps the quarter-screen
            // width and the row scrolls.
            if (mLogisticIds.length > 4) {
                pagerTabStrip.setShouldExpand(false);
            }
            pagerTabStrip.setViewPager(vp);
            vp.setCurrentItem(0);
        }
    }

    /**
     * On an empty order id or missing ids it logs and returns early, leaving the map null and the
     * tab width at 0.
     */
    private void collectIntentData() {
        Intent intent = getIntent();
        mLogisticIds = intent.getStringArrayExtra(KEY_LOGISTIC_IDS);
        if (TextUtils.isEmpty(intent.getStringExtra(KEY_ORDER_ID))) {
            LogUtils.logTaggedDebug(TAG, "订单id不能为空");
            return;
        }
        if (mLogisticIds == null) {
            LogUtils.logTaggedDebug(TAG, "请传入正确的物流id");
            return;
        }
        // A repeated id is the same parcel, so it keeps one page, at its first place.
        mLogisticIds = new LinkedHashSet<>(Arrays.asList(mLogisticIds)).toArray(new String[0]);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Both branches size the map to the id count; ArrayMap is used only from API 19 up.
            mFragmentByLogisticsId = new ArrayMap<>(mLogisticIds.length);
        } else {
            mFragmentByLogisticsId = new HashMap<>(mLogisticIds.length);

        }
        for (String logisticId : mLogisticIds) {
            MultiLogisticsDetailFragment fragment = new MultiLogisticsDetailFragment();
            fragment.setLogisticId(logisticId);
            mFragmentByLogisticsId.put(logisticId, fragment);
        }

        // Tabs share the screen width, at most four per screen
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int count = mLogisticIds.length;
        // An empty id array gives width 0 instead of a division by zero; on a 1080 px screen, 3
        // ids give 360 px each and 6 ids give 270 px each.
        if (count <= 0) {
            mTabItemWidth = 0;
        } else if (count < 5) {
            mTabItemWidth = screenWidth / count;
        } else {
            mTabItemWidth = screenWidth / 4;
        }
    }

    /**
     * Each page is the fragment prebuilt for its id, so a position always maps to the same
     * instance; it also supplies the strip's tab views.
     */
    private class LogisticsPagerAdapter extends FragmentPagerAdapter implements PagerSlidingTabStrip.TabViewProvider {


        public LogisticsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentByLogisticsId.get(mLogisticIds[position]);
        }

        @Override
        public int getCount() {
            // The ids are distinct, so this is the array length; no pages while the map is unset.
            return mFragmentByLogisticsId == null ? 0 : mFragmentByLogisticsId.size();
        }

        @Override
        public View getTabView(int position) {
            // Labels are 1-based, so position 0 reads 包裹1; the width comes from TabItemTextView,
            // not from the text.
            TextView textview = new TabItemTextView(MultiLogisticsDetailActivity.this);
            StringBuffer sb = new StringBuffer("包裹").append(position + 1);
            textview.setText(sb);
            textview.setGravity(Gravity.CENTER);
            textview.setSingleLine();
            return textview;
        }
    }

    private class TabItemTextView extends TextView {

        public TabItemTextView(Context context) {
            super(context);
        }

        /**
         * Keeps the measured height but replaces whatever width the strip allowed with
         * mTabItemWidth.
         */
        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(mTabItemWidth, getMeasuredHeight());
        }
    }

}
