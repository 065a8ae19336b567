/*
 * Binds each view field of DataChartFragment to the view with the matching id in the fragment's
 * layout, and clears all of those fields again. ButterKnife.bind(this, view) in the fragment's
 * onCreateView and initView routes to bind, and ButterKnife.unbind(this) in onDestroyView routes
 * to unbind. For each field, bind looks the view up with findRequiredView and then casts it with
 * castView to the field's declared type. unbind sets the same fields back to null, so the fragment
 * holds no views once its view is destroyed.
 */
package app.elsator.view.dataChart;

import android.view.View;

import app.elsator.R;

import butterknife.ButterKnife;

/**
 * T is bounded by DataChartFragment so bind and unbind can assign the fragment's package-private
 * view fields directly.
 */
public class DataChartFragment$$ViewBinder<T extends DataChartFragment> implements ButterKnife.ViewBinder<T> {

	/**
	 * Called with the fragment as target and its inflated root view as source. A required id that
	 * is absent from the layout stops binding at that field.
	 */
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// One local is reused for every lookup. Each lookup is immediately followed by the cast
		// and assignment into the target field.
		View view;
		// The quoted text names the field and is only used in the failure message when the id
		// cannot be found, so it should stay in step with the field name.
		view = finder.findRequiredView(source, R.id.line_chart, "field 'mChart'");
		// castView returns the view typed to the receiving field, here a LineChart. A layout
		// element of another type fails at this cast rather than later in use.
		target.mChart = finder.castView(view, R.id.line_chart, "field 'mChart'");
		view = finder.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'");
		target.mTabLayout = finder.castView(view, R.id.tab_layout, "field 'mTabLayout'");
		view = finder.findRequiredView(source, R.id.total_sale_amount, "field 'mTotalSaleAmountTv'");
		target.mTotalSaleAmountTv = finder.castView(view, R.id.total_sale_amount, "field 'mTotalSaleAmountTv'");
		view = finder.findRequiredView(source, R.id.total_online_sale_amount, "field 'mTotalOnlineSaleAmountTv'");
		target.mTotalOnlineSaleAmountTv = finder.castView(view, R.id.total_online_sale_amount, "field 'mTotalOnlineSaleAmountTv'");
		view = finder.findRequiredView(source, R.id.total_outline_sale_amount, "field 'mTotalOutlineSaleAmountTv'");
		target.mTotalOutlineSaleAmountTv = finder.castView(view, R.id.total_outline_sale_amount, "field 'mTotalOutlineSaleAmountTv'");
		view = finder.findRequiredView(source, R.id.date_bar_rl, "field 'mDateBarRl'");
		target.mDateBarRl = finder.castView(view, R.id.date_bar_rl, "field 'mDateBarRl'");
		view = finder.findRequiredView(source, R.id.close_date_bar, "field 'mCloseDateBarIv'");
		target.mCloseDateBarIv = finder.castView(view, R.id.close_date_bar, "field 'mCloseDateBarIv'");
		view = finder.findRequiredView(source, R.id.filter_date, "field 'mFilterDateTv'");
		target.mFilterDateTv = finder.castView(view, R.id.filter_date, "field 'mFilterDateTv'");
		// The six icon ids iv_1 to iv_6 map to the three sale-type icons and the three order-type
		// icons in that order. The fragment's updateSelectState swaps their images.
		view = finder.findRequiredView(source, R.id.iv_1, "field 'mTotalSaleIconIv'");
		target.mTotalSaleIconIv = finder.castView(view, R.id.iv_1, "field 'mTotalSaleIconIv'");
		view = finder.findRequiredView(source, R.id.iv_2, "field 'mOnlineSaleIconIv'");
		target.mOnlineSaleIconIv = finder.castView(view, R.id.iv_2, "field 'mOnlineSaleIconIv'");
		view = finder.findRequiredView(source, R.id.iv_3, "field 'mOutlineSaleIconIv'");
		target.mOutlineSaleIconIv = finder.castView(view, R.id.iv_3, "field 'mOutlineSaleIconIv'");
		view = finder.findRequiredView(source, R.id.iv_4, "field 'mTotalOrderIconIv'");
		target.mTotalOrderIconIv = finder.castView(view, R.id.iv_4, "field 'mTotalOrderIconIv'");
		view = finder.findRequiredView(source, R.id.iv_5, "field 'mOnlineOrderIconIv'");
		target.mOnlineOrderIconIv = finder.castView(view, R.id.iv_5, "field 'mOnlineOrderIconIv'");
		view = finder.findRequiredView(source, R.id.iv_6, "field 'mOutlineOrderIconIv'");
		target.mOutlineOrderIconIv = finder.castView(view, R.id.iv_6, "field 'mOutlineOrderIconIv'");
		view = finder.findRequiredView(source, R.id.total_sale_amount_ll, "field 'mTotalSaleAmountLl'");
		target.mTotalSaleAmountLl = finder.castView(view, R.id.total_sale_amount_ll, "field 'mTotalSaleAmountLl'");
		view = finder.findRequiredView(source, R.id.total_online_sale_amount_ll, "field 'mTotalOnlineSaleAmountLl'");
		target.mTotalOnlineSaleAmountLl = finder.castView(view, R.id.total_online_sale_amount_ll, "field 'mTotalOnlineSaleAmountLl'");
		view = finder.findRequiredView(source, R.id.total_outline_sale_amount_ll, "field 'mTotalOutlineSaleAmountLl'");
		target.mTotalOutlineSaleAmountLl = finder.castView(view, R.id.total_outline_sale_amount_ll, "field 'mTotalOutlineSaleAmountLl'");
		// These two text views show the customer totals that showCustomerNum fills in.
		view = finder.findRequiredView(source, R.id.total_customer_amount, "field 'totalCustomerAmount'");
		target.totalCustomerAmount = finder.castView(view, R.id.total_customer_amount, "field 'totalCustomerAmount'");
		view = finder.findRequiredView(source, R.id.month_increase_amount, "field 'monthIncreaseAmount'");
		target.monthIncreaseAmount = finder.castView(view, R.id.month_increase_amount, "field 'monthIncreaseAmount'");
		view = finder.findRequiredView(source, R.id.total_order_num_ll, "field 'mTotalOrderNumLl'");
		target.mTotalOrderNumLl = finder.castView(view, R.id.total_order_num_ll, "field 'mTotalOrderNumLl'");
		view = finder.findRequiredView(source, R.id.total_online_order_num_ll, "field 'mTotalOnlineOrderNumLl'");
		target.mTotalOnlineOrderNumLl = finder.castView(view, R.id.total_online_order_num_ll, "field 'mTotalOnlineOrderNumLl'");
		view = finder.findRequiredView(source, R.id.total_outline_order_num_ll, "field 'mTotalOutlineOrderNumLl'");
		target.mTotalOutlineOrderNumLl = finder.castView(view, R.id.total_outline_order_num_ll, "field 'mTotalOutlineOrderNumLl'");
		view = finder.findRequiredView(source, R.id.total_order_num, "field 'mTotalOrderNumTv'");
		target.mTotalOrderNumTv = finder.castView(view, R.id.total_order_num, "field 'mTotalOrderNumTv'");
		view = finder.findRequiredView(source, R.id.total_online_order_num, "field 'mTotalOnlineOrderNumTv'");
		target.mTotalOnlineOrderNumTv = finder.castView(view, R.id.total_online_order_num, "field 'mTotalOnlineOrderNumTv'");
		view = finder.findRequiredView(source, R.id.total_outline_order_num, "field 'mTotalOutlineOrderNumTv'");
		target.mTotalOutlineOrderNumTv = finder.castView(view, R.id.total_outline_order_num, "field 'mTotalOutlineOrderNumTv'");
		view = finder.findRequiredView(source, R.id.net_sale_amount, "field 'mNetSaleAmountTv'");
		target.mNetSaleAmountTv = finder.castView(view, R.id.net_sale_amount, "field 'mNetSaleAmountTv'");
		view = finder.findRequiredView(source, R.id.per_sale_amount, "field 'mPerSaleAmountTv'");
		target.mPerSaleAmountTv = finder.castView(view, R.id.per_sale_amount, "field 'mPerSaleAmountTv'");
		view = finder.findRequiredView(source, R.id.increase_tip_tv, "field 'increaseTipTv'");
		target.increaseTipTv = finder.castView(view, R.id.increase_tip_tv, "field 'increaseTipTv'");
		view = finder.findRequiredView(source, R.id.to_sale_detail_rl, "field 'toSaleDetailRl'");
		target.toSaleDetailRl = finder.castView(view, R.id.to_sale_detail_rl, "field 'toSaleDetailRl'");
		view = finder.findRequiredView(source, R.id.net_sale_amount_tips, "field 'netSaleAmountTips'");
		target.netSaleAmountTips = finder.castView(view, R.id.net_sale_amount_tips, "field 'netSaleAmountTips'");
		view = finder.findRequiredView(source, R.id.per_sale_amount_tips, "field 'perSaleAmountTips'");
		target.perSaleAmountTips = finder.castView(view, R.id.per_sale_amount_tips, "field 'perSaleAmountTips'");
		view = finder.findRequiredView(source, R.id.to_order_detail_rl, "field 'toOrderDetailRl'");
		target.toOrderDetailRl = finder.castView(view, R.id.to_order_detail_rl, "field 'toOrderDetailRl'");
		// The inner layout's height is read by the scroll view's touch listener to tell whether a
		// touch fell below the content.
		view = finder.findRequiredView(source, R.id.activity_fragment_data_chart_ll, "field 'mFragmentDataChartLl'");
		target.mFragmentDataChartLl = finder.castView(view, R.id.activity_fragment_data_chart_ll, "field 'mFragmentDataChartLl'");
		// This is the outer scroll view that the touch listener is attached to. It is bound last,
		// but order does not matter because every lookup is independent.
		view = finder.findRequiredView(source, R.id.activity_fragment_data_chart_sv, "field 'mFragmentDataChartSv'");
		target.mFragmentDataChartSv = finder.castView(view, R.id.activity_fragment_data_chart_sv, "field 'mFragmentDataChartSv'");
	}

	/**
	 * Runs from ButterKnife.unbind in the fragment's onDestroyView, after which the fragment must
	 * not touch any of these fields until they are bound again.
	 */
	@Override
	public void unbind(T target) {
    // Every field that bind assigns is nulled here. A field added to bind also needs a line here,
    // or it keeps a reference to the destroyed view.
    target.mChart = null;
    target.mTabLayout = null;
    target.mTotalSaleAmountTv = null;
    target.mTotalOnlineSaleAmountTv = null;
    target.mTotalOutlineSaleAmountTv = null;
    target.mDateBarRl = null;
    target.mCloseDateBarIv = null;
    target.mFilterDateTv = null;
    target.mTotalSaleIconIv = null;
    target.mOnlineSaleIconIv = null;
    target.mOutlineSaleIconIv = null;
    target.mTotalOrderIconIv = null;
    target.mOnlineOrderIconIv = null;
    target.mOutlineOrderIconIv = null;
    target.mTotalSaleAmountLl = null;
    target.mTotalOnlineSaleAmountLl = null;
    target.mTotalOutlineSaleAmountLl = null;
    target.totalCustomerAmount = null;
    target.monthIncreaseAmount = null;
    target.mTotalOrderNumLl = null;
    target.mTotalOnlineOrderNumLl = null;
    target.mTotalOutlineOrderNumLl = null;
    target.mTotalOrderNumTv = null;
    target.mTotalOnlineOrderNumTv = null;
    target.mTotalOutlineOrderNumTv = null;
    target.mNetSaleAmountTv = null;
    target.mPerSaleAmountTv = null;
    target.increaseTipTv = null;
    target.toSaleDetailRl = null;
    target.netSaleAmountTips = null;
    target.perSaleAmountTips = null;
    target.toOrderDetailRl = null;
    target.mFragmentDataChartLl = null;
    target.mFragmentDataChartSv = null;
	}
}
