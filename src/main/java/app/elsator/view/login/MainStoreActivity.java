/*
 * Drives a store's home screen. Each onResume requests the store's home data and, on success,
 * fills the title bar, performance figures and counters, then rebuilds the two rows of feature
 * tiles. Three switches in the response (QR payment, store commission and guide recruitment) go
 * through filterShowItem, which picks one of eight TYPE codes; toggleMainStoreCommission then
 * moves the bound tiles into mainDataLl and mainData2Ll to match that code. The response also
 * updates AppSession with the H5 URL and the commission flag, and a failed request records that
 * flag as false. onClick maps each registered view id to a screen, except the recruit tile, which
 * first asks the server whether recruitment is open, using the endpoint that matches the login
 * role.
 */
package app.elsator.view.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.api.ApiClient;
import app.elsator.core.AppSession;
import app.elsator.model.javabean.guideRecruit.GuideRecruitBean;
import app.elsator.model.javabean.login.StoreHomeBean;
import app.elsator.model.response.home.StoreHomeParser;
import app.elsator.view.achievement.GuiderAchievementActivity;
import app.elsator.view.achievement.ShopAchievementActivity;
import app.elsator.view.analysis.ProductAnalysisActivity;
import app.elsator.view.analysis.ShopDataAnalysisActivity;
import app.elsator.view.analysis.ShopVIPAnalysisActivity;
import app.elsator.view.commission.StoreCommissionActivity;
import app.elsator.view.couponVerify.CustomCaptureActivity;
import app.elsator.view.dataChart.DataChartActivity;
import app.elsator.view.guideRecruit.GuideRecruitActivity;
import app.elsator.view.message.MessageTypeActivity;
import app.elsator.view.order.OrdersActivity;
import app.elsator.view.settings.SettingAcitivity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.sylarix.androidframe.common.click.FastClickAvoider;
import com.sylarix.androidframe.common.number.NumberUtils;
import com.sylarix.androidframe.common.system.AmountFormatter;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtil;
import com.sylarix.androidframe.customView.AutoAjustSizeTextView;
import com.sylarix.module.request.ApiRequest;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.JsonHelper;
import com.sylarix.module.request.LogUtils;
import com.sylarix.module.request.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class MainStoreActivity extends MainActivity implements View.OnClickListener {

    /**
     * Layout codes returned by filterShowItem and switched on in toggleMainStoreCommission. The
     * numbers matter only as distinct case labels.
     */
    private static final int TYPE_NOT_SHOW_ALL = -1;
    private static final int TYPE_NOT_SHOW_COMM = 2;
    private static final int TYPE_NOT_SHOW_COMM_RECRUIT = 6;
    private static final int TYPE_NOT_SHOW_GUIDER_RECRUIT = 3;
    private static final int TYPE_NOT_SHOW_QR_CODE = 1;
    private static final int TYPE_NOT_SHOW_QR_COMM = 4;
    private static final int TYPE_NOT_SHOW_QR_RECRUIT = 5;
    private static final int TYPE_SHOW_ALL = 0;

    /**
     * ButterKnife.bind in onCreate fills the eleven fields below. Nine are tiles that
     * toggleMainStoreCommission detaches and re-adds on every refresh; mainDataLl and mainData2Ll
     * are the two rows that hold them.
     */
    @Bind(R.id.main_customer_orders_rl)
    RelativeLayout mainCustomerOrdersRl;

    @Bind(R.id.main_scan_ll)
    RelativeLayout mainScanLl;

    @Bind(R.id.main_guider_analysis_rl)
    RelativeLayout mainGuiderAnalysisRl;

    @Bind(R.id.guider_recruit_rl)
    RelativeLayout guiderRecruitRl;

    @Bind(R.id.main_data_ll)
    LinearLayout mainDataLl;

    @Bind(R.id.main_store_commission_rl) // 门店佣金
            RelativeLayout mainStoreCommissionRl;

    @Bind(R.id.main_store_data_rl)
    RelativeLayout mainStoreDataRl;

    @Bind(R.id.main_goods_rl)
    RelativeLayout mainGoodsRl;

    @Bind(R.id.main_customer_analiysis_rl)
    RelativeLayout mainCustomerAnaliysisRl;

    /**
     * Blank filler tile. It goes in the last slot of the second row when the shown tiles would
     * otherwise leave the rows uneven.
     */
    @Bind(R.id.main_analysis_null_rl)
    RelativeLayout mainAnalysisNullRl;

    @Bind(R.id.main_data2_ll)
    LinearLayout mainData2Ll;

    /**
     * Tag for the warning-level log of each home response.
     */
    private String TAG = MainStoreActivity.class.getSimpleName();
    /**
     * Kept from the last home response until the scan tile is tapped, which forwards it to
     * CustomCaptureActivity. It stays false before any successful response.
     */
    private boolean isEnabledActivity;
    /**
     * Used only by the recruit tile, whose request goes out only when isFastClick returns false.
     */
    private FastClickAvoider mFastClickAvoider = new FastClickAvoider(3000L);
    /**
     * Holds the last recruit switch returned by requestGuideRecruit: 1 means open and 0 means closed.
     * The tile layout itself reads the flag from StoreHomeBean instead.
     */
    private int isStoreOpenRecruitGuider;//区分是否开启导购招募

    @Override
    protected void onMainCreate(Bundle savedInstanceState) {
        // Hands the base class the activity_main_new layout together with 0. The ButterKnife-bound
        // fields come from this layout.
        super.onCreate(savedInstanceState, R.layout.activity_main_new, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The home data is requested on every resume. Figures, badge and tile arrangement
        // therefore refresh whenever the user comes back from any screen opened here.
        getStoreData();
    }

    @Override
    public void initView() {
        super.initView();
        // Seven tiles get their listener here. The store commission tile gets its listener in
        // toggleMainStoreCommission, and the performance, counter, message and settings areas get
        // theirs only in the setters that run after a successful home response, so this class sets
        // no listener on them before then.
        findViewById(R.id.main_customer_analiysis_rl).setOnClickListener(this);
        findViewById(R.id.main_store_data_rl).setOnClickListener(this);
        findViewById(R.id.main_goods_rl).setOnClickListener(this);
        findViewById(R.id.main_customer_orders_rl).setOnClickListener(this);
        findViewById(R.id.main_guider_analysis_rl).setOnClickListener(this);
        findViewById(R.id.main_scan_ll).setOnClickListener(this);
        findViewById(R.id.guider_recruit_rl).setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
    }

    private void getStoreData() {
        // With no logged-in customer or an empty store id, no request is sent and the screen keeps
        // what it showed before.
        if (null == AppSession.customer || StringUtils.isEmpty(AppSession.customer.getStoreId())) {
            return;
        }
        ApiClient.getInstance().fetchStoreHome(AppSession.customer.getStoreId(), new ResponseHandler(this) {

            @Override
            public void onSuccess(JSONObject response) {
                LogUtils.logTaggedWarn(MainStoreActivity.this.TAG, response.toString());
                // The parser wraps the raw JSON. isSuccess chooses between filling the screen and
                // the error branch below.
                StoreHomeParser storeHomeParser = new StoreHomeParser(response);
                if (storeHomeParser.isSuccess()) {
                    try {
                        // A missing or malformed html5Url only skips this save; the rest of the
                        // handler still runs.
                        AppSession.saveH5Url(storeHomeParser.getString("html5Url"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    StoreHomeBean storeHomeBean = storeHomeParser.getStoreHome();
                    if (null != storeHomeBean) {
                        // Only the exact string "1" turns the flag on; "0", "true" or any other
                        // string leaves it false.
                        isEnabledActivity = storeHomeBean.getIsEnabledActivity().equals("1");
                        // This runs before toggleMainStoreCommission, and so do the text setters
                        // below. That method can call setIsOpenCommission(1) on the same bean, so
                        // moving these calls after it could change what they read.
                        AppSession.saveStoreCommission(storeHomeBean.isOpenCommission());

                        //设置主页标题文字
                        setMainTitle(storeHomeBean);
                        //设置主页业绩数额
                        setMainAchievement(storeHomeBean);
                        //设置主页数据
                        setAnalysisNum(storeHomeBean);
                        // Runs on every successful response, so the tile layout follows the latest
                        // switches each time the screen resumes.
                        toggleMainStoreCommission(storeHomeBean);
                    }
                } else {
                    // A response that parses but reports failure is handled like a network error:
                    // an error toast is shown and commission is recorded as off. The values
                    // already on screen stay as they were.
                    ToastUtil.showErrorToast(MainStoreActivity.this);
                    AppSession.saveStoreCommission(false);
                }
            }

            @Override
            public void onFailure(VolleyError error) {
                // Volley network and server errors land here and get the same treatment as an
                // unsuccessful response.
                ToastUtil.showErrorToast(MainStoreActivity.this);
                AppSession.saveStoreCommission(false);
            }
        });
    }

    /**
     * 按扫码收款、门店佣金、导购招募的开关重新排列主页入口
     */
    private void toggleMainStoreCommission(StoreHomeBean storeHomeBean) {
        // The listener is set here rather than in initView and is set again on every refresh,
        // replacing the earlier one.
        mainStoreCommissionRl.setOnClickListener(this);
        // Both rows are emptied first. addView throws IllegalStateException for a view that still
        // has a parent, and every tile added below is a bound view that an earlier call may
        // already have placed in one of these rows.
        mainData2Ll.removeAllViews();
        mainDataLl.removeAllViews();
        mainData2Ll.setVisibility(View.VISIBLE);
        mainDataLl.setVisibility(View.VISIBLE);
        // An earlier layout may have hidden these tiles, so those that a branch below adds are
        // shown again.
        mainScanLl.setVisibility(View.VISIBLE);
        guiderRecruitRl.setVisibility(View.VISIBLE);
        mainStoreCommissionRl.setVisibility(View.VISIBLE);
        // 已生效佣金或者待生效佣金大于0，也显示门店佣金
        if (storeHomeBean.getEnableWithdrawCommission() > 0
                || storeHomeBean.getFrozenWithdrawCommission() > 0) {
            storeHomeBean.setIsOpenCommission(1);
        }

        // Tile counts per code: with all three switches on the rows hold 4 + 4. Two on gives 7
        // tiles, padded to 4 + 4 with mainAnalysisNullRl. One on gives 3 + 3. None on gives 5
        // tiles, padded to 3 + 3. The filler is added only in the padded cases, so both rows
        // always hold the same number of tiles.
        int type = filterShowItem(storeHomeBean);
        switch (type) {
            // In every case the add order is the on-screen order within a row. Tiles hidden for a
            // code are simply not added.
            case TYPE_NOT_SHOW_ALL:// 全不显示
                guiderRecruitRl.setVisibility(View.GONE);
                mainStoreCommissionRl.setVisibility(View.GONE);
                mainScanLl.setVisibility(View.GONE);
                mainAnalysisNullRl.setVisibility(View.VISIBLE);
                mainDataLl.addView(mainCustomerOrdersRl);
                mainDataLl.addView(mainGuiderAnalysisRl);
                mainDataLl.addView(mainStoreDataRl);
                mainData2Ll.addView(mainGoodsRl);
                mainData2Ll.addView(mainCustomerAnaliysisRl);
                mainData2Ll.addView(mainAnalysisNullRl);
                break;
            case TYPE_SHOW_ALL:// 全部都显示
                mainDataLl.addView(mainCustomerOrdersRl);
                mainDataLl.addView(mainScanLl);
                mainDataLl.addView(mainGuiderAnalysisRl);
                mainDataLl.addView(guiderRecruitRl);
                // Only when every tile shows does the commission tile start the second row; in the
                // other codes that show it, it ends the first row.
                mainData2Ll.addView(mainStoreCommissionRl);
                mainData2Ll.addView(mainStoreDataRl);
                mainData2Ll.addView(mainGoodsRl);
                mainData2Ll.addView(mainCustomerAnaliysisRl);
                break;
            case TYPE_NOT_SHOW_QR_CODE:// 不显示扫码收款
                mainAnalysisNullRl.setVisibility(View.VISIBLE);
                mainScanLl.setVisibility(View.GONE);
                mainDataLl.addView(mainCustomerOrdersRl);
                mainDataLl.addView(mainGuiderAnalysisRl);
                mainDataLl.addView(guiderRecruitRl);
                mainDataLl.addView(mainStoreCommissionRl);
                mainData2Ll.addView(mainStoreDataRl);
                mainData2Ll.addView(mainGoodsRl);
                mainData2Ll.addView(mainCustomerAnaliysisRl);
                mainData2Ll.addView(mainAnalysisNullRl);
                break;
            case TYPE_NOT_SHOW_COMM:// 不显示门店佣金
                mainScanLl.setVisibility(View.VISIBLE);
                guiderRecruitRl.setVisibility(View.VISIBLE);
                mainAnalysisNullRl.setVisibility(View.VISIBLE);
                mainStoreCommissionRl.setVisibility(View.GONE);
                mainDataLl.addView(mainCustomerOrdersRl);
                mainDataLl.addView(mainScanLl);
                mainDataLl.addView(mainGuiderAnalysisRl);
                mainDataLl.addView(guiderRecruitRl);
                mainData2Ll.addView(mainStoreDataRl);
                mainData2Ll.addView(mainGoodsRl);
                mainData2Ll.addView(mainCustomerAnaliysisRl);
                mainData2Ll.addView(mainAnalysisNullRl);
                break;
            case TYPE_NOT_SHOW_GUIDER_RECRUIT:// 不显示导购招募
                mainAnalysisNullRl.setVisibility(View.VISIBLE);
                mainDataLl.addView(mainCustomerOrdersRl);
                mainDataLl.addView(mainScanLl);
                mainDataLl.addView(mainGuiderAnalysisRl);
                mainDataLl.addView(mainStoreCommissionRl);
                mainData2Ll.addView(mainStoreDataRl);
                mainData2Ll.addView(mainGoodsRl);
                mainData2Ll.addView(mainCustomerAnaliysisRl);
                mainData2Ll.addView(mainAnalysisNullRl);
                break;
            case TYPE_NOT_SHOW_QR_COMM:// 不显示扫码收款和门店佣金
                mainScanLl.setVisibility(View.GONE);
                mainStoreCommissionRl.setVisibility(View.GONE);
                mainDataLl.addView(mainCustomerOrdersRl);
                mainDataLl.addView(mainGuiderAnalysisRl);
                mainDataLl.addView(guiderRecruitRl);
                mainData2Ll.addView(mainStoreDataRl);
                mainData2Ll.addView(mainGoodsRl);
                mainData2Ll.addView(mainCustomerAnaliysisRl);
                break;
            case TYPE_NOT_SHOW_QR_RECRUIT:// 不显示扫码收款和导购招募
                mainScanLl.setVisibility(View.GONE);
                guiderRecruitRl.setVisibility(View.GONE);
                mainDataLl.addView(mainCustomerOrdersRl);
                mainDataLl.addView(mainGuiderAnalysisRl);
                mainDataLl.addView(mainStoreCommissionRl);
                mainData2Ll.addView(mainStoreDataRl);
                mainData2Ll.addView(mainGoodsRl);
                mainData2Ll.addView(mainCustomerAnaliysisRl);
                break;
            case TYPE_NOT_SHOW_COMM_RECRUIT:// 不显示门店佣金和导购招募
                guiderRecruitRl.setVisibility(View.GONE);
                mainStoreCommissionRl.setVisibility(View.GONE);
                // The filler is hidden and left out here because the six remaining tiles already
                // split 3 + 3.
                mainAnalysisNullRl.setVisibility(View.GONE);
                mainDataLl.addView(mainCustomerOrdersRl);
                mainDataLl.addView(mainScanLl);
                mainDataLl.addView(mainGuiderAnalysisRl);
                mainData2Ll.addView(mainStoreDataRl);
                mainData2Ll.addView(mainGoodsRl);
                mainData2Ll.addView(mainCustomerAnaliysisRl);
                break;
            // filterShowItem returns only the eight codes handled above. Any other value would
            // leave both rows empty.
            default:
                break;
        }
    }

    /**
     * 按条件过滤显示item
     *
     * @param storeHomeBean 门店主页数据
     * @return TYPE_* 显示类型
     */
    private int filterShowItem(StoreHomeBean storeHomeBean) {
        // The starting value survives only when QR is 0 and both commission and recruitment are 1.
        // That is the one combination the QR-off branch leaves unassigned.
        int type = TYPE_NOT_SHOW_QR_CODE;
        // Shorthand: Q, C and R are the QR, commission and recruitment flags. All zero hides all
        // three tiles and all one shows them. These two checks come first, so the branches below
        // never see those combinations.
        if (storeHomeBean.getIsEnabledQRCode() == 0 && storeHomeBean.getIsOpenCommission() == 0 && storeHomeBean.getIsStoreOpenRecruitGuider() == 0) {
            type = TYPE_NOT_SHOW_ALL;//全不显示
        } else if (storeHomeBean.getIsEnabledQRCode() == 1 && storeHomeBean.getIsOpenCommission() == 1 && storeHomeBean.getIsStoreOpenRecruitGuider() == 1) {
            type = TYPE_SHOW_ALL;//全部都显示
        } else if (storeHomeBean.getIsEnabledQRCode() == 0) {
            if (storeHomeBean.getIsStoreOpenRecruitGuider() != 1 || storeHomeBean.getIsOpenCommission() != 1) {
                if (storeHomeBean.getIsStoreOpenRecruitGuider() == 1 && storeHomeBean.getIsOpenCommission() == 0) {
                    type = TYPE_NOT_SHOW_QR_COMM;//不显示扫码收款和门店佣金
                } else {
                    type = TYPE_NOT_SHOW_QR_RECRUIT;//不显示扫码收款和导购招募
                }
            }
        } else {
            // Here Q is non-zero. C = 1 with R = 0 hides recruitment only. C = 0 with R = 0 leaves
            // only QR among the three. Every other pair, such as C = 0 with R = 1, hides
            // commission only.
            if (storeHomeBean.getIsOpenCommission() == 1 && storeHomeBean.getIsStoreOpenRecruitGuider() == 0) {
                type = TYPE_NOT_SHOW_GUIDER_RECRUIT;//不显示导购招募
            } else {
                if (storeHomeBean.getIsOpenCommission() == 0 && storeHomeBean.getIsStoreOpenRecruitGuider() == 0) {
                    type = TYPE_NOT_SHOW_COMM_RECRUIT;//只显示扫码收款
                } else {
                    type = TYPE_NOT_SHOW_COMM;//不显示门店佣金
                }
            }
        }

        return type;
    }

    /**
     * 设置主页数据
     */
    private void setAnalysisNum(StoreHomeBean mStoreHomeBean) {
        // 今日销售额
        findViewById(R.id.main_today_orders_rl).setOnClickListener(this);
        findViewById(R.id.main_today_orders_rl).setTag(mStoreHomeBean.getTodaySaleAmount());
        TextView tvOrderNum = (TextView) findViewById(R.id.main_orders_tv);
        tvOrderNum.setText(mStoreHomeBean.getTodayOrderNum());
        if (!StringUtils.isEmpty(mStoreHomeBean.getTodayOrderNum())) {
            tvOrderNum.setText(mStoreHomeBean.getTodayOrderNum());
        }

        TextView tvTodayClients = (TextView) findViewById(R.id.main_today_customers_tv);
        // A positive new-customer count reads "今日 + n"; for example, 3 gives "今日 + 3". Zero or
        // less clears the text, so a count from an earlier refresh does not stay on screen.
        if (mStoreHomeBean.getTodayNewAddCustomer() > 0) {
            tvTodayClients.setText("今日" + " + " + mStoreHomeBean.getTodayNewAddCustomer());
        } else {
            tvTodayClients.setText("");
        }

        // 月度业绩
        findViewById(R.id.main_month_performance_rl).setOnClickListener(this);
        AutoAjustSizeTextView tvMonthPerformance = (AutoAjustSizeTextView) findViewById(R.id.main_month_performance_tv);
        // An empty monthly achievement leaves the previous text. Otherwise AmountFormatter formats
        // the value before it is shown.
        if (!StringUtils.isEmpty(mStoreHomeBean.getThisMonthAchieveMent())) {
            tvMonthPerformance.setText(AmountFormatter.format(mStoreHomeBean.getThisMonthAchieveMent()));
        }

        // 会员总数
        findViewById(R.id.main_customers_rl).setOnClickListener(this);
        TextView tvCustomerNum = (TextView) findViewById(R.id.main_customers_tv);
        // The member total follows the same rule: an empty value keeps whatever was shown before.
        if (!StringUtils.isEmpty(mStoreHomeBean.getTotalCustomerNum())) {
            tvCustomerNum.setText(mStoreHomeBean.getTotalCustomerNum());
        }
    }

    /**
     * 设置主页业绩数额
     */
    private void setMainAchievement(StoreHomeBean mStoreHomeBean) {
        // 根据是否开启门店佣金显示不同主页数据
        findViewById(R.id.main_today_performance_ll).setOnClickListener(this);//今日业绩
        // Listeners for both panels are set every time, but only the visible panel can be tapped
        // because the other is GONE.
        findViewById(R.id.rlyt_main_month_commission).setOnClickListener(this); //月佣金
        findViewById(R.id.rlyt_main_today_commission).setOnClickListener(this); //今日佣金
        findViewById(R.id.main_today_performance_rlyt).setOnClickListener(this); //今日业绩

        LinearLayout llTodayPerformance = (LinearLayout) findViewById(R.id.main_today_performance_ll);
        LinearLayout llOpenComm = (LinearLayout) findViewById(R.id.llyt_open_commission);
        // With commission open, the commission panel is shown, and it has its own
        // today-performance view (main_today_performance_tv_c). Otherwise the plain panel shows
        // today's performance in main_today_performance_tv. In both panels, a figure keeps its
        // earlier text when the bean value is empty.
        if (mStoreHomeBean.isOpenCommission()) {
            llTodayPerformance.setVisibility(View.GONE);
            llOpenComm.setVisibility(View.VISIBLE);
            //月佣金
            TextView tvMonthCommission = (TextView) findViewById(R.id.main_month_commission_tv);
            if (!StringUtils.isEmpty(mStoreHomeBean.getThisMonthCommission())) {
                tvMonthCommission.setText(mStoreHomeBean.getThisMonthCommission());
            }
            //今日佣金
            TextView tvTodayCommission = (TextView) findViewById(R.id.main_today_commission_tv);
            if (!StringUtils.isEmpty(mStoreHomeBean.getTodayCommission())) {
                tvTodayCommission.setText(mStoreHomeBean.getTodayCommission());
            }
            //今日业绩
            AutoAjustSizeTextView tvTodayPerformance = (AutoAjustSizeTextView) findViewById(R.id.main_today_performance_tv_c);
            if (!StringUtils.isEmpty(mStoreHomeBean.getTodayAchieveMent())) {
                tvTodayPerformance.setText(mStoreHomeBean.getTodayAchieveMent());
            }
        } else {
            llTodayPerformance.setVisibility(View.VISIBLE);
            llOpenComm.setVisibility(View.GONE);
            AutoAjustSizeTextView tvTodayPerformance = (AutoAjustSizeTextView) findViewById(R.id.main_today_performance_tv);
            if (!StringUtils.isEmpty(mStoreHomeBean.getTodayAchieveMent())) {
                tvTodayPerformance.setText(mStoreHomeBean.getTodayAchieveMent());
            }
        }
    }


    /**
     * 设置主页标题文字
     */
    private void setMainTitle(StoreHomeBean mStoreHomeBean) {
        findViewById(R.id.main_message_fl).setOnClickListener(this);
        TextView tvUnReadMsg = (TextView) findViewById(R.id.main_unread_msg_tv);
        // The badge adds both unread kinds together: 4 + 7 = 11 shows "9+", and 3 + 0 shows "3".
        // When neither count is positive, the badge is hidden.
        if (mStoreHomeBean.getUnReadMsgNum() > 0 || mStoreHomeBean.getUnReadApplyUpdateMsgNum() > 0) {
            tvUnReadMsg.setVisibility(View.VISIBLE);
            int unReadMsg = mStoreHomeBean.getUnReadMsgNum() + mStoreHomeBean.getUnReadApplyUpdateMsgNum();
            if (unReadMsg > 9) {
                tvUnReadMsg.setText("9+");
            } else {
                tvUnReadMsg.setText(unReadMsg + "");
            }
        } else {
            tvUnReadMsg.setVisibility(View.GONE);
        }
        TextView tvMainShopTile = (TextView) findViewById(R.id.main_shop_title_tv);
        // A name longer than 10 chars is cut to its first 10 chars plus "...": a 12-char name
        // shows 10 chars and the dots, while a 10-char name is shown whole. An empty name leaves
        // the title as it was.
        if (!StringUtils.isEmpty(mStoreHomeBean.getStoreName())) {
            String tvMainShopTileString = mStoreHomeBean.getStoreName();
            tvMainShopTile.setText(tvMainShopTileString.length() > 10 ? tvMainShopTileString.substring(0, 10) + "..." : tvMainShopTileString);
        }
        findViewById(R.id.main_setting_fl).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Ids reach this switch only through the listeners set in initView, the three setters and
        // toggleMainStoreCommission. Each case opens one screen or starts one request.
        switch (v.getId()) {
            case R.id.main_customers_rl://会员总数
                // VIEW_TYPE 2 here, versus 3 in the today-sales case, tells the two
                // DataChartActivity entries apart.
                startActivity(new Intent(mContext, DataChartActivity.class).putExtra("VIEW_TYPE", 2), false);
                break;
            case R.id.main_customer_orders_rl: //订单
                startActivity(new Intent(this, OrdersActivity.class), false);
                break;
            case R.id.main_store_data_rl: //门店数据
                startActivity(new Intent(this, ShopDataAnalysisActivity.class), false);
                break;
            case R.id.main_customer_analiysis_rl:  //会员分析
                startActivity(new Intent(this, ShopVIPAnalysisActivity.class), false);
                break;
            case R.id.guider_recruit_rl: //导购招募
                // No screen opens directly here. The recruit switch is fetched first, and repeat
                // taps the avoider reports as fast are dropped.
                if (!mFastClickAvoider.isFastClick()) {
                    requestGuideRecruit();
                }
                break;
            // The two today-performance views, one in each panel of setMainAchievement, open the
            // same screen with DateType 0. The month tile uses DateType 1.
            case R.id.main_today_performance_ll:
            case R.id.main_today_performance_rlyt: //今日业绩
                Intent todayIntent = new Intent();
                todayIntent.putExtra("DateType", 0);
                todayIntent.setClass(this, ShopAchievementActivity.class);
                startActivity(todayIntent, false);
                break;
            case R.id.rlyt_main_month_commission: //月佣金
                // Month commission, today commission and the store commission tile all open
                // StoreCommissionActivity without extras.
                startActivity(new Intent(this, StoreCommissionActivity.class), false);
                break;
            case R.id.rlyt_main_today_commission: //今日佣金
                startActivity(new Intent(this, StoreCommissionActivity.class), false);
                break;
            case R.id.main_today_orders_rl: //今日销售额
                Intent intent = new Intent(this, DataChartActivity.class);
                intent.putExtra("DEFAULT_ORDER_NUM_TYPE", "0");
                intent.putExtra("VIEW_TYPE", 3);
                startActivity(intent, false);
                break;
            case R.id.main_month_performance_rl:  // 月度业绩
                Intent monthIntent = new Intent();
                monthIntent.putExtra("DateType", 1);
                monthIntent.setClass(this, ShopAchievementActivity.class);
                startActivity(monthIntent, false);
                break;
            case R.id.main_scan_ll: //扫码收款
                Intent intentZCing = new Intent();
                intentZCing.setClass(this, CustomCaptureActivity.class);
                intentZCing.putExtra("isEnabledActivity", isEnabledActivity);
                // The scan screen is started for a result with the base class's
                // FROM_MESSAGE_ZCING_CODE request code.
                startActivityForResult(intentZCing, FROM_MESSAGE_ZCING_CODE);
                break;
            case R.id.main_guider_analysis_rl://导购业绩
                startActivity(new Intent(this, GuiderAchievementActivity.class), false);
                break;
            case R.id.main_store_commission_rl://门店佣金
                startActivity(new Intent(this, StoreCommissionActivity.class), false);
                break;
            case R.id.main_goods_rl: //商品数据
                startActivity(new Intent(this, ProductAnalysisActivity.class), false);
                break;
            case R.id.main_message_fl:
                // Messages open for a result with request code 1.
                startActivityForResult(new Intent(this, MessageTypeActivity.class), 1, false);
                break;
            case R.id.main_setting_fl:
                startActivity(new Intent(this, SettingAcitivity.class), false);
                break;
            default:
                break;
        }
    }

    /**
     * 导购招募
     */
    private void requestGuideRecruit() {
        // The callback object is built before the request, so the role branch below can pass the
        // same handler to whichever endpoint it picks.
        ApiRequest apiRequest = new ApiRequest(this) {
            @Override
            public void onSuccessResponse(ApiResponse response) throws Exception {
                // The result JSON becomes a GuideRecruitBean. NumberUtils.toInt turns its recruit
                // switch into the int stored in isStoreOpenRecruitGuider, and only the value 1
                // opens GuideRecruitActivity.
                GuideRecruitBean guideRecruitBean = (GuideRecruitBean) new JsonHelper<>().fromJson(response.getResult(), GuideRecruitBean.class);
                isStoreOpenRecruitGuider = NumberUtils.toInt(guideRecruitBean.getIsStoreOpenRecuitGuider());
                if (isStoreOpenRecruitGuider == 1) {//1开启 0关闭
                    MainStoreActivity.this.startActivity(new Intent(MainStoreActivity.this.mContext, GuideRecruitActivity.class), false);
                } else {
                    ToastUtil.showToast(MainStoreActivity.this, "导购招募功能已关闭");
                }
            }

            @Override
            public void onRequestStateChanged(int requestState) {
                // ApiRequest calls this only when the request fails.
                ToastUtil.showErrorToast(MainStoreActivity.this);
            }
        };
        // The login role picks both endpoint and id: 0 sends the store id, 1 the business id, and
        // any other value the channel id.
        int role = AppSession.customer.getLoginRole();
        if (role == 0) {//store
            ApiClient.getInstance().fetchGuideRecruitByStore(String.valueOf(AppSession.customer.getStoreId()), apiRequest);
        } else if (role == 1) {//business
            ApiClient.getInstance().fetchGuideRecruitByBusiness(AppSession.customer.getBusinessId(), apiRequest);
        } else {//channel
            ApiClient.getInstance().fetchGuideRecruitByChannel(AppSession.customer.getChannelId(), apiRequest);
        }
    }

    /**
     * ButterKnife.bind runs after super.onCreate. onResume, which starts the request whose
     * response fills the rows, only comes after onCreate, so the tile fields are set before
     * toggleMainStoreCommission uses them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
