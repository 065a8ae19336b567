/*
 * Shows the store's guider analysis screen. Three tabs pick the ranking, a drop-down under the
 * title picks the last day, the last seven days or one month, and a content area holds a
 * ShopGuiderAnalysisFragment built from those choices. The shared state lives in orderType,
 * orderIndex, dateType and dateIndex. Each tab click, tab change, range choice or month confirm
 * builds a new fragment from the current values and puts it in guider_analysis_content. Button
 * tags record each tab's sort direction, and a cursor image under the tabs is placed using the
 * screen width.
 */
package app.elsator.view.analysis;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.view.RealBaseActivity;
import app.elsator.view.customView.DrawableCenterButton;
import app.elsator.view.customView.PickerView;

import com.sylarix.module.widget.BaseDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 导购分析业绩
 */
public class ShopGuiderAnalysisActivity extends RealBaseActivity implements View.OnClickListener {
    /**
     * Five year labels centred on the current year, filled once when the month dialog is built; the
     * picker shows exactly this list and starts on its middle item.
     */
    private List<String> yearList = new ArrayList<>();
    /**
     * Labels from "1月" to "12月", so a month picker index of n stands for month n + 1.
     */
    private List<String> monthList = new ArrayList<>();

    private RadioGroup group;
    private Context mContext;
    private PopupWindow popwindow;
    private BaseDialog monthDialog;
    private PickerView yearView, monthView;
    private TextView rightView;
    private FragmentManager manager;
    private FragmentTransaction transaction;
    /**
     * Each tab's tag holds 0 or 1. checkViewTag reads it to choose the next sort direction, and
     * the tab listener resets the other tabs to 0.
     */
    private DrawableCenterButton performanceButton;
    private DrawableCenterButton ticketButton;
    private DrawableCenterButton dynamicButton;
    private ImageView tabCursorView;
    private Fragment analysisFragment;
    /**
     * cursorWidth is the tab cursor width in pixels, offset the gap that centres it in one third of
     * the screen, and currIndex the tab (0 to 2) the cursor sits under.
     */
    private int cursorWidth, offset, currIndex;
    //0最近一天，1最近七天，2月度数据
    private int dateType = 0;
    /**
     * Sent to the fragment as a string. It stays "0" for the day and seven-day ranges and holds the
     * year and month labels such as "2024年3月" once a month is confirmed.
     */
    private String dateIndex = "0";
    /**
     * orderType is the tab sent to the fragment as its position (0 performance, 1 vouchers, 2
     * dynamic), and orderIndex is its sort direction. orderIndex starts at 1 to match the
     * performance tab's starting tag of 1.
     */
    private int orderType = 0, orderIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mContext = this;
        manager = getSupportFragmentManager();
        // manager and this first transaction have to exist before initView uses them to commit the
        // opening fragment.
        transaction = manager.beginTransaction();
        super.onCreate(savedInstanceState, R.layout.activity_shop_guider_analysis, R.layout.title_guider_analysis);

    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.back_iv).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_tv)).setText("导购分析");
        findViewById(R.id.title_analysis_index_iv).setVisibility(View.VISIBLE);
        rightView = (TextView) findViewById(R.id.title_right_tv);
        rightView.setText("最近一天");
        rightView.setTextColor(Color.WHITE);
        rightView.setOnClickListener(this);
        rightView.setVisibility(View.VISIBLE);
        findViewById(R.id.shop_vip_analysis_screen_ll).setOnClickListener(this);
        group = (RadioGroup) findViewById(R.id.guider_analysis_group);
        performanceButton = (DrawableCenterButton) findViewById(R.id.performance_rb);
        ticketButton = (DrawableCenterButton) findViewById(R.id.total_vouchers_rb);
        dynamicButton = (DrawableCenterButton) findViewById(R.id.dynamic_rb);
        performanceButton.setOnClickListener(this);
        ticketButton.setOnClickListener(this);
        dynamicButton.setOnClickListener(this);
        // Performance starts with tag 1, matching the orderIndex of 1 in the first fragment. Its
        // first click therefore takes the tag-1 branch in checkViewTag and switches the sort to
        // orderIndex 0.
        performanceButton.setTag(1);ticketButton.setTag(0);dynamicButton.setTag(0);
        performanceButton.setChecked(true);
        tabCursorView = (ImageView) findViewById(R.id.analysis_tab_cursor_iv);
        initTabCursor();
        // The listener is attached after setChecked(true), so that first check does not trigger
        // it.
        group.setOnCheckedChangeListener(listener);
        // The opening fragment uses the defaults: tab 0, orderIndex 1, dateType 0 (last day) and
        // dateIndex "0".
        analysisFragment = ShopGuiderAnalysisFragment.getInstance(orderType, orderIndex, dateType, dateIndex);
        transaction.replace(R.id.guider_analysis_content, analysisFragment);
        transaction.commit();

        // The popup and the month dialog are built once here. onClick only shows and dismisses
        // them.
        datePopup();
        initMonthDialog();
    }

    private void datePopup() {
        popwindow = new PopupWindow(mContext);
        // The width comes from the background drawable's minimum width, so the popup fits its
        // drop-box image. The height wraps the three options.
        popwindow.setWidth(mContext.getResources().getDrawable(R.drawable.img_drop_box).getMinimumWidth());
        popwindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popwindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.img_drop_box));
        popwindow.setTouchable(true);
        popwindow.setFocusable(true);
        // Focusable and outside-touchable, with a background set, let a tap outside the popup
        // close it.
        popwindow.setOutsideTouchable(true);
        View popupView = LayoutInflater.from(mContext).inflate(R.layout.popup_guider_analysis, null);
        popupView.findViewById(R.id.analysis_last_day_tv).setOnClickListener(this);
        popupView.findViewById(R.id.analysis_seven_day_tv).setOnClickListener(this);
        popupView.findViewById(R.id.analysis_month_tv).setOnClickListener(this);
        popwindow.setContentView(popupView);
    }

    private void initMonthDialog() {
        // With current year Y, the labels run from Y-2 to Y+2, each followed by "年".
        for (int i = 0; i < 5; i++) {
            yearList.add((Calendar.getInstance().get(Calendar.YEAR) - 2 + i) + "年");
        }
        for (int i = 0; i < 12; i++) {
            monthList.add((1 + i) + "月");
        }
        monthDialog = new BaseDialog(this, R.layout.dialog_guider_analysis_month, R.style.dialog_common) {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.dialog_month_confirm_btn:
                        monthDialog.dismiss();
                        // The picker indexes go straight into the two lists. Year index 2 with
                        // month index 2 gives the current year's label followed by "3月". Because
                        // dateType is already 2, the reload asks for that month.
                        dateIndex = yearList.get(yearView.getCurrentSelected()) + monthList.get(monthView.getCurrentSelected());
                        loadAnalysis();

                        break;
                }
            }

            @Override
            public void initView() {
                super.initView();
                yearView = (PickerView) findViewById(R.id.dialog_year_pv);
                monthView = (PickerView) findViewById(R.id.dialog_month_pv);
                yearView.setData(yearList);
                monthView.setData(monthList);
                findViewById(R.id.dialog_month_confirm_btn).setOnClickListener(this);
            }
        };
        // init builds the dialog's views before first use. BOTTOM gravity docks the dialog at the
        // foot of the screen.
        monthDialog.init();
        monthDialog.getWindow().setGravity(Gravity.BOTTOM);
    }


    /**
     * 分割线偏移量
     */
    private void initTabCursor() {
        cursorWidth = 160;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // On a 1080 px wide screen, one third is 360, so offset = (360 - 160) / 2 = 100. If a
        // third of the screen is narrower than 160, offset goes negative.
        offset = (dm.widthPixels / 3 - cursorWidth) / 2;
        Matrix matrix = new Matrix();
        // The matrix shifts the cursor image right by offset so it sits centred under the first
        // tab.
        matrix.postTranslate(offset, 0);
        tabCursorView.setImageMatrix(matrix);// 设置动画初始位置
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shop_vip_analysis_screen_ll:
                startActivity(new Intent(mContext, ShopGuiderAnalysisIndexActivity.class), false);
                break;
            case R.id.performance_rb:
                orderType = 0;
                // A tab that is not checked gets tag 1 first, so checkViewTag takes its tag-1
                // branch and sets orderIndex 0. A tab that is already checked keeps its tag and
                // just toggles.
                if (!performanceButton.isChecked()) {
                    performanceButton.setTag(1);
                }
                checkViewTag(performanceButton, orderType);
                break;
            case R.id.total_vouchers_rb:
                orderType = 1;
                if (!ticketButton.isChecked()) {
                    ticketButton.setTag(1);
                }
                checkViewTag(ticketButton, orderType);
                break;
            case R.id.dynamic_rb:
                orderType = 2;
                if (!dynamicButton.isChecked()) {
                    dynamicButton.setTag(1);
                }
                checkViewTag(dynamicButton, orderType);
                break;
            case R.id.back_iv:
                finishAnimation();
                break;
            case R.id.title_right_tv:
                // The popup opens 60 px left of and 10 px below the bottom-left corner of the
                // title's right text.
                popwindow.showAsDropDown(rightView, -60, 10);
                break;
            case R.id.analysis_last_day_tv:
                popwindow.dismiss();
                rightView.setText("最近一天");
                // Choosing a range updates the title and the stored values and reloads the current
                // tab with them.
                dateType = 0;
                dateIndex = "0";
                loadAnalysis();
                break;
            case R.id.analysis_seven_day_tv:
                popwindow.dismiss();
                rightView.setText("最近七天");
                dateType = 1;
                dateIndex = "0";
                loadAnalysis();
                break;
            case R.id.analysis_month_tv:
                popwindow.dismiss();
                rightView.setText("月度数据");
                // dateType becomes 2 as soon as the dialog opens, even if no month is confirmed,
                // so dateIndex may still be "0" alongside month mode; the data reloads on confirm.
                monthDialog.show();
                dateType = 2;
                break;
        }
    }

    /**
     * Toggles the clicked tab's sort direction and reloads the content. Tag 0 becomes tag 1 with
     * orderIndex 1 and the analysis_screen_tab_click arrow. Tag 1 becomes tag 0 with orderIndex 0
     * and the analysis_screen_tab arrow. The parameter orderType hides the field but holds the
     * same value from onClick.
     */
    private void checkViewTag(DrawableCenterButton view, int orderType) {
        transaction = manager.beginTransaction();
        ShopGuiderAnalysisFragment fragment;
        // The cast needs an Integer tag. initView and the tab listener always set one.
        if ((Integer) view.getTag() == 0) {//未被选中
            Drawable up = getResources().getDrawable(R.drawable.analysis_screen_tab_click);
            view.setCompoundDrawablesWithIntrinsicBounds(null, null, up, null);
            view.setTag(1);
            orderIndex = 1;
            fragment = ShopGuiderAnalysisFragment.getInstance(orderType, orderIndex, dateType, dateIndex);
        } else {//已被选中
            Drawable drawable = getResources().getDrawable(R.drawable.analysis_screen_tab);
            // setCompoundDrawables needs explicit bounds, unlike the WithIntrinsicBounds call in
            // the other branch, so they are set from the drawable's minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            view.setCompoundDrawables(null, null, drawable, null);
            view.setTag(0);
            orderIndex = 0;
            fragment = ShopGuiderAnalysisFragment.getInstance(orderType, orderIndex, dateType, dateIndex);
        }
        transaction.replace(R.id.guider_analysis_content, fragment);
        // commitAllowingStateLoss lets the swap happen even after the activity's state has been
        // saved, at the cost of that change being lost on restore.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Replaces the content with the current tab and sort direction over the current date range.
     */
    private void loadAnalysis() {
        transaction = manager.beginTransaction();
        // Reads all four fields at call time, so callers change dateType or dateIndex first, then
        // call this.
        transaction.replace(R.id.guider_analysis_content, ShopGuiderAnalysisFragment.getInstance(orderType, orderIndex, dateType, dateIndex));
        transaction.commitAllowingStateLoss();
    }

    /**
     * Tab switch handler, attached to group in initView: it clears the other tabs' tags, loads the
     * new tab with orderIndex 1, and moves the cursor.
     */
    private RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            // The cursor moves one tab width per index. With offset 100 and cursorWidth 160 that is
            // 360 px.
            int distance = offset * 2 + cursorWidth;
            transaction = manager.beginTransaction();
            ShopGuiderAnalysisFragment fragment;
            // Each case sets currIndex for the cursor, clears the other two tabs' tags so their
            // next click starts from tag 0, and loads the chosen tab with sort direction 1.
            switch (i) {
                case R.id.performance_rb:
                    currIndex = 0;
                    ticketButton.setTag(0);
                    dynamicButton.setTag(0);
                    fragment = ShopGuiderAnalysisFragment.getInstance(0, 1, dateType, dateIndex);
                    transaction.add(R.id.guider_analysis_content, fragment);
                    break;
                case R.id.total_vouchers_rb:
                    currIndex = 1;
                    performanceButton.setTag(0);
                    dynamicButton.setTag(0);
                    fragment = ShopGuiderAnalysisFragment.getInstance(1, 1, dateType, dateIndex);
                    transaction.add(R.id.guider_analysis_content, fragment);
                    break;
                case R.id.dynamic_rb:
                    currIndex = 2;
                    performanceButton.setTag(0);
                    ticketButton.setTag(0);
                    fragment = ShopGuiderAnalysisFragment.getInstance(2, 1, dateType, dateIndex);
                    transaction.add(R.id.guider_analysis_content, fragment);
                    break;
            }
            // The start and end x are equal, so the cursor is drawn at currIndex * distance, for
            // example 360 px for the second tab with offset 100. With fillAfter it stays there
            // after the 200 ms animation.
            Animation animation = new TranslateAnimation(currIndex * distance, distance * currIndex, 0, 0);
            animation.setFillAfter(true);// True:图片停在动画结束位置
            animation.setDuration(200);
            tabCursorView.startAnimation(animation);
            transaction.commit();
        }
    };
}
