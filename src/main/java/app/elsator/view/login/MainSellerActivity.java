/*
 * Runs the seller home screen. Once the layout is bound it hides the message entry, and at data
 * setup it takes the business id from AppSession. On every resume it asks ApiClient for the
 * business home summary. The response fills the unread badge, shop title, sales amounts and order
 * and customer counts, rebuilds the two tile rows, and passes an H5 address to AppSession. Every
 * tap on a tile or figure lands in onClick, which picks the target screen and its extras by view
 * id.
 */
package app.elsator.view.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.api.ApiClient;
import app.elsator.core.AppSession;
import app.elsator.view.agencyAnalysis.AgentAnalysisActivity;
import app.elsator.view.agencyAnalysis.AgentCustomerAnalysisActivity;
import app.elsator.view.agencyAnalysis.AgentGoodsAnalysisActivity;
import app.elsator.view.dataChart.DataChartActivity;
import app.elsator.view.goodsManage.GoodsManageActivity;
import app.elsator.view.guideRecruit.GuideRecruitActivity;
import app.elsator.view.message.SysMessageActivity;
import app.elsator.view.order.OrdersActivity;
import app.elsator.view.settings.SettingAcitivity;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylarix.androidframe.common.number.NumberUtils;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.customView.AutoAjustSizeTextView;
import com.sylarix.module.request.ApiRequest;
import com.sylarix.module.request.ApiResponse;

import java.text.DecimalFormat;

/**
 * 主页
 */
public class MainSellerActivity extends MainActivity {

	/**
	 * These fields are assigned by MainSellerActivity$$ViewBinder during ButterKnife.bind in
	 * initView. Package access lets the binder write them. They are null before initView runs and
	 * again after unbind.
	 */
	@Bind(R.id.agent_today_sales_tv)
	AutoAjustSizeTextView agentTodaySalesTv;
	@Bind(R.id.agent_online_sales_tv)
	AutoAjustSizeTextView agentOnlineSalesTv;
	@Bind(R.id.agent_month_orders_tv)
	TextView agentMonthOrdersTv;
	@Bind(R.id.agent_month_sales_tv)
	TextView agentMonthSalesTv;
	@Bind(R.id.agent_offline_sales_tv)
	AutoAjustSizeTextView agentOfflineSalesTv;
	@Bind(R.id.main_customers_tv)
	TextView mainCustomersTv;
	@Bind(R.id.main_today_customers_tv)
	TextView mainTodayCustomersTv;
	@Bind(R.id.main_unread_msg_tv)
	TextView mainUnreadMsgTv;
	@Bind(R.id.main_shop_title_tv)
	TextView mainShopTitleTv;
	@Bind(R.id.main_message_fl)
	FrameLayout mainMessageFl;
	@Bind(R.id.main_analysis_null_rl)
	RelativeLayout mainAnalysisNullRl;

	@Bind(R.id.main_product_manager_rl)
	RelativeLayout mainProductManagerRl;
	@Bind(R.id.main_customer_orders_rl)
	RelativeLayout mainCustomerOrdersRl;
	@Bind(R.id.brand_store_analysis_rl)
	RelativeLayout brandStoreAnalysisRl;
	@Bind(R.id.main_data_ll)
	LinearLayout mainDataLl;
	@Bind(R.id.guider_recruit_rl)
	RelativeLayout guiderRecruitRl;
	@Bind(R.id.main_customer_analiysis_rl)
	RelativeLayout mainCustomerAnaliysisRl;
	@Bind(R.id.main_goods_analysis_rl)
	RelativeLayout mainGoodsAnalysisRl;
	@Bind(R.id.main_data2_ll)
	LinearLayout mainData2Ll;

	private boolean isOperClose = false;
	/**
	 * This stays null when AppSession.customer is null at initData, and the home request is then
	 * sent with null.
	 */
	private String businessId;// 经营者id

	/**
	 * The "0.00" pattern always gives two decimals and at least one integer digit, with no
	 * grouping. For example, 5 becomes "5.00", 0.5 becomes "0.50" and 1234.5 becomes "1234.50".
	 */
	private DecimalFormat df = new DecimalFormat("0.00");

	@Override
	protected void onMainCreate(Bundle savedInstanceState) {
		// Hands this layout to the superclass's three-argument onCreate. Every id that initView
		// binds must exist in this layout.
		super.onCreate(savedInstanceState, R.layout.activity_main_seller, 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initView() {
		super.initView();

		// Must run before any @Bind field is used. It runs the ViewBinder, which fails if a
		// required id is missing.
		ButterKnife.bind(this);

		// While it stays GONE the message frame takes no space and receives no taps.
		mainMessageFl.setVisibility(View.GONE);
	}

	@Override
	public void initData() {
		super.initData();

		if (AppSession.customer != null) {
			businessId = AppSession.customer.getBusinessId();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Refetches on every resume, including returns from the screens that onClick opens, so the
		// badge and figures are reloaded each time.
		getBusinessHome();
	}

	/** 获取经营者首页的详情 **/
	private void getBusinessHome() {
		ApiClient.getInstance().requestBusinessHome(businessId, new ApiRequest(this) {
			@Override
			public void onSuccessResponse(ApiResponse response) throws Exception {
				// An empty result changes nothing, so each view keeps what the previous load or
				// the layout gave it.
				if (StringUtils.isEmpty(response.getResult())) {
					return;
				} else {
					/** 未读消息 **/
					int unReadMsgNum = response.getInt("unReadMsgNum");
					// A count of zero or less leaves the badge's visibility as it was. Above nine
					// the badge shows "9+", so 12 displays "9+" and 4 displays "4".
					if (unReadMsgNum > 0) {
						mainUnreadMsgTv.setVisibility(View.VISIBLE);
						if (unReadMsgNum > 9) {
							mainUnreadMsgTv.setText("9+");
						} else {
							mainUnreadMsgTv.setText(unReadMsgNum + "");
						}
					}
					/** 品牌商店 **/

					String businessLogo = response.getString("businessLogo");

					String businesssId = response.getString("businesssId");

					String businesName = response.getString("businessName");
					if (!StringUtils.isEmpty(businesName)) {
						// Names longer than ten characters are cut to ten plus "...", so a
						// 12-character name shows 13 characters. An empty name keeps the previous
						// title.
						if (businesName.length() > 10) {
							businesName = businesName.substring(0, 10) + "...";
						}
						mainShopTitleTv.setText(businesName);
					}
					/** 本月线上销售额 **/
					String onlineSales = response.getString("thisMonthOnlineSaleAmount");
					if (StringUtils.isEmpty(onlineSales)) {
						agentOnlineSalesTv.setText("0.00");
					} else {
						double amount = NumberUtils.toDouble(onlineSales);
						agentOnlineSalesTv.setText(df.format(amount));
					}
					/** 本月销售总额 **/
					String monthSales = response.getString("thisMonthSaleAmount");
					if (StringUtils.isEmpty(monthSales)) {
						agentMonthSalesTv.setText("0.00");
					} else {
						double amount = NumberUtils.toDouble(monthSales);
						agentMonthSalesTv.setText(df.format(amount));
						/** 自适应textview大小 **/
						int length = monthSales.length();
						// Text size follows the raw string's length, not the formatted text.
						// "12345" (5 characters) gets 28 and "123456.7" (8 characters) gets 22.
						// Ten or more characters keep whatever size was set before.
						if (length <= 5) {
							agentMonthSalesTv.setTextSize(28);
						} else if (length == 6) {
							agentMonthSalesTv.setTextSize(26);
						} else if (length == 7) {
							agentMonthSalesTv.setTextSize(24);
						} else if (length == 8) {
							agentMonthSalesTv.setTextSize(22);
						} else if (length == 9) {
							agentMonthSalesTv.setTextSize(20);
						}
					}
					/** 本月线下销售额 **/
					String offlineSales = response.getString("thisMonthOutlineSaleAmount");
					if (StringUtils.isEmpty(offlineSales)) {
						agentOfflineSalesTv.setText("0.00");
					} else {
						double amount = NumberUtils.toDouble(offlineSales);
						agentOfflineSalesTv.setText(df.format(amount));
					}

					/** 本月销售订单 **/
					int monthOrders = response.getInt("thisMonthOrderNum");
					// Orders show as a plain integer. Today's sales are read directly as a double
					// and have no empty-string fallback.
					agentMonthOrdersTv.setText(monthOrders + "");
					/** 今日销售额 **/
					double todaySales = response.getDouble("todaySaleAmount");
					agentTodaySalesTv.setText(df.format(todaySales) + "");
					/** 总客户数 **/
					int totalCustomerNum = response.getInt("totalCustomerNum");
					/** 今日新增 客户数 **/
					int todayNewAddCustomers = response.getInt("todayNewAddCustomer");
					// Zero or fewer new customers clears the line instead of showing "今日 + 0".
					if (todayNewAddCustomers > 0) {
						mainTodayCustomersTv.setText("今日 + " + todayNewAddCustomers);
					} else {
						mainTodayCustomersTv.setText("");
					}
					mainCustomersTv.setText(totalCustomerNum + "");
					/** 我的数据 分为经营和统计
					 * 经营：商品管理、客户订单、品牌商店
					 * 统计：商品分析、客户分析
					 * **/

					mainDataLl.removeAllViews();
					// Both rows are emptied before anything is re-added, because addView throws
					// for a child that still has a parent. Without this, the next resume would
					// fail on the tiles that this response adds.
					mainData2Ll.removeAllViews();
					// The first row gets product management, customer orders and brand store. The
					// second row gets goods analysis, customer analysis and then the placeholder.
					mainDataLl.addView(mainProductManagerRl);
					mainDataLl.addView(mainCustomerOrdersRl);
					mainDataLl.addView(brandStoreAnalysisRl);
					mainData2Ll.addView(mainGoodsAnalysisRl);
					mainData2Ll.addView(mainCustomerAnaliysisRl);
					// INVISIBLE, unlike GONE, keeps the placeholder's space. The two analysis
					// tiles therefore share the row with an empty third child.
					mainAnalysisNullRl.setVisibility(View.INVISIBLE);
					mainData2Ll.addView(mainAnalysisNullRl);

					// Passed to AppSession.saveH5Url on every response with a non-empty result.
					AppSession.saveH5Url(response.getString("html5Url"));
				}

			}

			// Request state changes are ignored, so nothing on this screen reacts to loading
			// progress.
			@Override
			public void onRequestStateChanged(int requestState) {
			}
		});
	}

	/**
	 * Each id here has a matching debounced listener in MainSellerActivity$$ViewBinder, and every
	 * one of them is handled by a case below.
	 */
	@OnClick({ R.id.main_product_manager_rl, R.id.main_customer_orders_rl, R.id.rl_agent_online_sales,
		R.id.agency_month_sales_rl, R.id.agent_offline_sales_rl, R.id.agent_month_orders_rl,
		R.id.agent_today_sales_rl, R.id.main_customers_rl, R.id.guider_recruit_rl,
		R.id.main_customer_analiysis_rl, R.id.main_message_fl, R.id.main_setting_fl, R.id.main_goods_analysis_rl,
		R.id.brand_store_analysis_rl })
	public void onClick(View v) {
		Intent intent = new Intent();
		// The five chart figures use the shared Intent and the one-argument startActivity. The
		// remaining cases build their own Intent and use the two-argument overload.
		switch (v.getId()) {
		/** 线上销售额 **/
		case R.id.rl_agent_online_sales:
			// The three monthly sales figures all open DataChartActivity with VIEW_TYPE 1. They
			// differ only in DEFAULT_SALE_AMOUNT_TYPE: "1" here, "0" for the total and "2" for
			// offline.
			intent.setClass(mContext, DataChartActivity.class);
			intent.putExtra("DEFAULT_SALE_AMOUNT_TYPE", "1");
			intent.putExtra("VIEW_TYPE", 1);
			startActivity(intent);
			break;
		/** 本月销售总额 **/
		case R.id.agency_month_sales_rl:
			intent.setClass(mContext, DataChartActivity.class);
			intent.putExtra("DEFAULT_SALE_AMOUNT_TYPE", "0");
			intent.putExtra("VIEW_TYPE", 1);
			startActivity(intent);
			break;
		/** 本月线下销售额 **/
		case R.id.agent_offline_sales_rl:
			intent.setClass(mContext, DataChartActivity.class);
			intent.putExtra("DEFAULT_SALE_AMOUNT_TYPE", "2");
			intent.putExtra("VIEW_TYPE", 1);
			startActivity(intent);
			break;
		/** 本月销售订单 **/
		case R.id.agent_month_orders_rl:
			intent.setClass(mContext, DataChartActivity.class);
			// Orders use a separate key, DEFAULT_ORDER_NUM_TYPE, together with VIEW_TYPE 3.
			intent.putExtra("DEFAULT_ORDER_NUM_TYPE", "0");
			intent.putExtra("VIEW_TYPE", 3);
			startActivity(intent);
			break;
		/** 今日销售额 **/
		case R.id.agent_today_sales_rl:
			intent.setClass(mContext, DataChartActivity.class);
			// These extras match the monthly total except for the added DATE_TYPE 0.
			intent.putExtra("DEFAULT_SALE_AMOUNT_TYPE", "0");
			intent.putExtra("DATE_TYPE", 0);
			intent.putExtra("VIEW_TYPE", 1);
			startActivity(intent);
			break;

		/** 客户总数 **/
		case R.id.main_customers_rl:
			startActivity(new Intent(mContext, DataChartActivity.class).putExtra("VIEW_TYPE", 2), false);
			break;

		/** 我的数据 **/
		// 经营 商品管理、客户订单、品牌商店
		case R.id.main_product_manager_rl:
			startActivity(new Intent(mContext, GoodsManageActivity.class), false);
			break;
		case R.id.main_customer_orders_rl:
			startActivity(new Intent(mContext, OrdersActivity.class), false);
			break;
		// 统计 商品分析、客户分析、导购招募
		case R.id.main_goods_analysis_rl:
			startActivity(new Intent(mContext, AgentGoodsAnalysisActivity.class).putExtra(
					"StartCategory", 2), false);// 商品分析
			break;
		case R.id.main_customer_analiysis_rl:
			startActivity(new Intent(mContext, AgentCustomerAnalysisActivity.class).putExtra(
					"StartCategory", 2), false);// 客户分析
			break;
		case R.id.guider_recruit_rl:
			startActivity(new Intent(mContext, GuideRecruitActivity.class), false);
			break;
		case R.id.brand_store_analysis_rl:// 品牌商店分析
			startActivity(new Intent(mContext, AgentAnalysisActivity.class), false);
			break;
		case R.id.main_message_fl:
			// Request code 1 reaches onActivityResult, which only passes it on to the superclass.
			// The badge is instead refreshed by onResume when this screen comes back.
			startActivityForResult(new Intent(mContext, SysMessageActivity.class), 1, false); // 消息中心

			break;
		case R.id.main_setting_fl:
			startActivity(new Intent(mContext, SettingAcitivity.class), false);
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
