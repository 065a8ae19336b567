/*
 * Groups guider orders into day sections for a pinned-header list, fed page by page through
 * initSectionMap. The first 10 characters of each order's createDate pick its section, and a day
 * not seen before takes the next sectionCount index, so sections follow first-seen order. Each
 * header shows the day and month of its section's first order. Each row shows the order number,
 * date, a goods preview, the status and the payment, and a tap opens the detail screen with the
 * serialized order. setMap swaps the whole section map, while the day index and counter are kept
 * only by initSectionMap.
 */
package app.elsator.view.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.model.javabean.GoodsInfoBean;
import app.elsator.model.javabean.GuiderOrderBean;

import com.sylarix.androidframe.Component.imageLoader.ImageLoader;
import com.sylarix.androidframe.common.ViewHolderUtil;
import com.sylarix.androidframe.common.display.DensityUtils;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.util.CollectionUtil;
import com.sylarix.module.pinnedheaderlistview.SectionedBaseAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 业绩明细
 */

public class OrderSectionAdapter extends SectionedBaseAdapter {

	private Context context;
	private DecimalFormat df = new DecimalFormat("0.00");
	/**
	 * Keys run from 0 up to sectionCount - 1; getCountForSection and getItemView look sections up
	 * here without a null check.
	 */
	private Map<Integer, List<GuiderOrderBean>> map = new HashMap<Integer, List<GuiderOrderBean>>();
	/**
	 * Maps a 10-character date prefix to its section index, so later pages join existing sections.
	 */
	private Map<String, Integer> days = new HashMap<String, Integer>();
	private List<GuiderOrderBean> orders = new ArrayList<GuiderOrderBean>();
	/**
	 * The index the next new day will take; after initSectionMap it equals the number of sections.
	 */
	int sectionCount = 0;

	public OrderSectionAdapter(Context context) {
		this.context = context;
	}

	public class OrderDetailClickListener implements View.OnClickListener {
		private GuiderOrderBean order;

		public OrderDetailClickListener(GuiderOrderBean order) {
			this.order = order;
		}

		@Override
		public void onClick(View v) {

			Intent intent = new Intent();
			intent.setClass(context, OrderDetailActivity.class);

			// 传递数据
			Bundle bundle = new Bundle();
			bundle.putSerializable("orderModel", order);
			intent.putExtras(bundle);

			// The id is turned into a String by concatenating it with an empty string.
			intent.putExtra("detail_orderId", "" + order.getTid());
			// 淘宝订单标识
			intent.putExtra("IS_TAOBAO_ORDER", order.getIsTabaoOrder());

			context.startActivity(intent);
		}
	}

	public void setMap(Map<Integer, List<GuiderOrderBean>> map) {
		this.map = map;
		notifyDataSetChanged();
	}

	@Override
	public Object getItem(int section, int position) {
		// Rows are read straight from the map in getItemView, so the item lookups here return
		// placeholders.
		return null;
	}

	@Override
	public long getItemId(int section, int position) {
		return 0;
	}

	@Override
	public int getSectionCount() {
		return map == null ? 0 : map.size();
	}

	@Override
	public int getCountForSection(int section) {
		return map.get(section).size();
	}

	@Override
	public View getItemView(int section, int position, View convertView,
			ViewGroup parent) {

		final GuiderOrderBean model = map.get(section).get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_customers_order, null);
		}
		// 复用的item也要绑定当前订单
		convertView
				.setOnClickListener(new OrderDetailClickListener(model));

		View topBorderView = ViewHolderUtil.get(convertView,
				R.id.customers_order_top_border_view);
		// Item rows always hide the top border and show the divider.
		topBorderView.setVisibility(View.GONE);
		View dividerView = ViewHolderUtil.get(convertView,
				R.id.customers_order_divider_view);
		dividerView.setVisibility(View.VISIBLE);
		TextView order_number = ViewHolderUtil.get(convertView,
				R.id.customers_order_name_tv);
		order_number.setText("订单号：" + model.getTaobaoTradeId());
		TextView order_date = ViewHolderUtil.get(convertView,
				R.id.customers_order_date_tv);
		String dateStr = StringUtils.formatDate(model.getCreateDate());
		// Keeps the first 16 characters of the formatted date; shorter strings and null pass
		// unchanged.
		order_date.setText(dateStr != null && dateStr.length() > 16 ? dateStr.substring(0, 16) : dateStr);
		RelativeLayout singleRelative = ViewHolderUtil.get(
				convertView, R.id.customers_order_single_goods_rl);
		LinearLayout moreLinear = ViewHolderUtil.get(convertView,
				R.id.customers_order_more_goods_ll);
		List<GoodsInfoBean> goodsList = model.getItemList();
		if (goodsList != null && goodsList.size() > 0) {
			// One item shows full details, two or more show only the first two images, and no
			// items hide both layouts.
			if (goodsList.size() == 1) {
				singleRelative.setVisibility(View.VISIBLE);
				moreLinear.setVisibility(View.GONE);

				TextView title = ViewHolderUtil.get(convertView,
						R.id.customers_order_title_tv);
				title.setText(goodsList.get(0).getTitle());
				TextView sku = ViewHolderUtil.get(convertView,
						R.id.customers_order_sku_tv);
				sku.setText(goodsList.get(0).getProductSKU());
				TextView price = ViewHolderUtil.get(convertView,
						R.id.customers_order_price_tv);
				TextView tvIntegral = ViewHolderUtil.get(convertView, R.id.customers_order_integration_tv);

				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvIntegral.getLayoutParams();
				int margin = DensityUtils.dpToPx(context, 10);
				// Points orders hide the SKU and price and give the points text wrap height and a
				// 10dp bottom margin. Other orders keep it INVISIBLE with zero height and margin,
				// so it takes no space. Example: price 5 and num 2 give "¥5.00 × 2".
				if(model.isIntegralOrder()){
					sku.setVisibility(View.GONE);
					price.setVisibility(View.GONE);
					tvIntegral.setVisibility(View.VISIBLE);
					layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
					layoutParams.bottomMargin = margin;
				} else {
					sku.setVisibility(View.VISIBLE);
					price.setVisibility(View.VISIBLE);
					tvIntegral.setVisibility(View.INVISIBLE);
					layoutParams.height = 0;
					layoutParams.bottomMargin = 0;
					price.setText("¥"
							+ df.format(goodsList.get(0).getProductPrice())
							+ " × "
							+ goodsList.get(0).getNum());
				}

				ImageView imageView = ViewHolderUtil.get(convertView,
						R.id.customers_order_single_iv);
				ImageLoader.getInstance().displayImage(goodsList.get(0).getPicPath(),
						R.drawable.list_loading_goods2, imageView);
			} else {

				moreLinear.setVisibility(View.VISIBLE);
				singleRelative.setVisibility(View.GONE);
				ImageView imageView1 = ViewHolderUtil.get(convertView,
						R.id.customers_order_first_pic_iv);
				ImageView imageView2 = ViewHolderUtil.get(convertView,
						R.id.customers_order_second_pic_iv);
				ImageLoader.getInstance().displayImage(goodsList.get(0).getPicPath(),
						R.drawable.list_loading_goods2, imageView1);
				// Safe to index 1 here because this branch runs only for two or more items.
				ImageLoader.getInstance().displayImage(goodsList.get(1).getPicPath(),
						R.drawable.list_loading_goods2, imageView2);
			}

			View ellipsizeView = ViewHolderUtil.get(convertView,
					R.id.customers_order_ellipsize_ll);
			// The ellipsis shows only for three or more items; INVISIBLE keeps its space in the
			// layout.
			if (goodsList.size() <= 2)
				ellipsizeView.setVisibility(View.INVISIBLE);
			else
				ellipsizeView.setVisibility(View.VISIBLE);
		} else {
			singleRelative.setVisibility(View.GONE);
			moreLinear.setVisibility(View.GONE);
		}

		TextView orderStatus = ViewHolderUtil.get(convertView,
				R.id.customers_order_statue_tv);
		orderStatus.setText(model.getStatus());

		TextView allPrice = ViewHolderUtil.get(convertView,
				R.id.customers_order_all_price_tv);
		allPrice.setText("共 " + model.getTotalItemNum() + " 件商品，实付款：¥"
				+ df.format(model.getPayment()));

		return convertView;
	}

	@Override
	public View getSectionHeaderView(int section, View convertView,
			ViewGroup parent) {
		LinearLayout layout = null;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) parent.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			layout = (LinearLayout) inflater.inflate(
					R.layout.item_performance_detail_head, null);
		} else {
			layout = (LinearLayout) convertView;
		}
		// An empty section skips the text, so a reused header keeps the day it last showed.
		if (!CollectionUtil.isEmpty(map.get(section))) {
			TextView tv = (TextView) layout.findViewById(R.id.tv_month);
			String date = map.get(section).get(0).getCreateDate();
			parseTime(date, tv);
		}
		return layout;
	}

	public void initSectionMap(boolean isLoadFirstPage,
			List<GuiderOrderBean> list) {
		// The first page resets every structure and the counter before the new orders are grouped.
		if (isLoadFirstPage) {
			map.clear();
			days.clear();
			orders.clear();
			sectionCount = 0;// 初始化数据
		}
		// An empty first page clears sections and days but leaves orders and sectionCount, and does
		// not notify, so the list is not redrawn; an empty later page keeps every section.
		if (list.isEmpty() && isLoadFirstPage) {
			map.clear();
			days.clear();
		} else {
			orders.addAll(list);
			for (int i = 0; i < list.size(); i++) {
				GuiderOrderBean order = list.get(i);
				// Orders whose createDate is shorter than 10 characters are kept in orders but get
				// no section.
				if (order.getCreateDate().length() >= 10) {
					String day = order.getCreateDate().substring(0, 10);
					// Example: day prefixes A, B, A get sections 0 and 1, and the third order
					// joins section 0. On a later page A still maps to 0, and a new day C gets 2.
					if (days.get(day) == null) {
						days.put(day, sectionCount);
						map.put(sectionCount, new ArrayList<GuiderOrderBean>());
						sectionCount++;
					}
					map.get(days.get(day)).add(order);
				}

			}
			notifyDataSetChanged();

		}

	}

	private void parseTime(String date, TextView tv) {
		// Reads fixed positions, characters 8–9 as the day and 5–6 as the month, so the date needs
		// at least 10 characters. The two-digit day is drawn at 20dp and the month part from index
		// 3 at 11dp, while the slash keeps the default size.
		String dayText = date.substring(8, 10) + "/" + date.substring(5, 7) + "月";
		Spannable string = new SpannableString(dayText);
		string.setSpan(new AbsoluteSizeSpan(20, true), 0, 2,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		string.setSpan(new AbsoluteSizeSpan(11, true), 3, dayText.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv.setText(string);
	}

}
