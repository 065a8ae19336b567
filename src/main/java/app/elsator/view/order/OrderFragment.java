/*
 * Shows one category of orders, chosen by dataType, in a paged pull-to-refresh list. newInstance
 * stores the type in the arguments, and initView reads it back and passes it to the OrderAdapter.
 * onDataPrepare picks the list request from the login role. Its handler hands the parsed page and
 * total to executeOnLoadDataSuccess, or ends the load on failure. Tapping a row opens a detail
 * screen chosen by dataType.
 */
package app.elsator.view.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.api.ApiClient;
import app.elsator.core.AppSession;
import app.elsator.helper.OrderNavigator;
import app.elsator.model.javabean.GuiderOrderBean;
import app.elsator.model.response.order.OrderListResponse;

import com.android.volley.VolleyError;
import com.sylarix.module.base.BaseAbsFragment;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;
import com.sylarix.module.request.LogUtils;
import com.sylarix.module.request.ResponseHandler;

import java.text.DecimalFormat;

import org.json.JSONObject;

public class OrderFragment extends BaseAbsFragment<PullToRefreshListView> {

	private static final String TAG = "OrderFragment";
	private int dataType;// 记录分类

	private DecimalFormat df = new DecimalFormat("0.00");

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, R.layout.fragment_orderlist, false, true);
	}

	public OrderFragment() {
		// Used by the system on recreation. The type is then restored from the arguments in
		// initView, so the 0 set here is only a fallback.
		this.dataType = 0;
	}

	/**
	 * The type is also kept in the arguments, which the system restores when it recreates the
	 * fragment through the public constructor; initView reads it back from there.
	 */
	private OrderFragment(int dataType) {
		this.dataType = dataType;
		Bundle arguments = new Bundle();
		arguments.putInt("dataType", dataType);
		setArguments(arguments);
	}

	public static OrderFragment newInstance(int dataType) {
		return new OrderFragment(dataType);
	}

	@Override
	public void initView() {
		super.initView();
		initNoneDataView();
		// Arguments override the field. Without them, for example after the public constructor,
		// dataType stays 0.
		if (getArguments() != null) {
			dataType = getArguments().getInt("dataType");
		}
		
		OrderAdapter adapter = new OrderAdapter(getActivity());
		adapter.setDataType(dataType);
		adapter.setEnableCommission(true);
		initAdapter(adapter);
        pullToRefreshAdapterViewBase.setOnItemClickListener(this);
	}

	private void initNoneDataView() {
		ImageView imgNoneData = (ImageView) findViewById(R.id.image_nogoods);
		imgNoneData.setImageResource(R.drawable.empty_image_order);
		TextView textNoneData = (TextView) findViewById(R.id.textNoneData);
		textNoneData.setText("暂时还没有订单");
	}

	@Override
	public View onGetView(int position, View convertView, ViewGroup parent) {
		return null;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		super.onItemClick(parent, view, position, id);
		
		// position 包含列表头部，取数据时减一
		if (position <= adapter.getCount()) {
			GuiderOrderBean item = (GuiderOrderBean) adapter.getItem(position - 1);
			// Type 8 opens the group-order detail and type 9 the store-order detail. Every other
			// type uses the general order detail.
			if (dataType == 8){
				OrderNavigator.startGroupOrderDetail((BaseActivity) getActivity(), item);
			} else if (dataType == 9) {
				OrderNavigator.startStoreOrderDetail((BaseActivity) getActivity(), item);
			} else {
				OrderNavigator.startOrderDetail((BaseActivity) getActivity(), item);
			}
		}
	}

	@Override
	protected void onDataPrepare(final boolean isRefresh) {
		// Login role 0 is store, 1 is business and 2 is channel. The checks are independent, so
		// exactly one request is sent for these roles and none for any other value.
		boolean isChannel = AppSession.customer.getLoginRole() == 2;
		boolean isBusiness = AppSession.customer.getLoginRole() == 1;
		boolean isStore = AppSession.customer.getLoginRole() == 0;

		ResponseHandler orderListHandler = new ResponseHandler(this) {
			@Override
			public void onSuccess(JSONObject result) {
				OrderListResponse response = new OrderListResponse(result);
				// isRefresh is captured from the enclosing call, so the handler knows whether to
				// replace the list or append to it.
				executeOnLoadDataSuccess(response.getDataList(), response.getTotal(), isRefresh);
			}

			@Override
			public void onFailure(VolleyError volleyError) {
				LogUtils.logTaggedError(TAG, "VolleyError:" + volleyError.toString());
				// On failure the load is only finished, so the items already shown are kept.
				executeOnLoadFinish();
			}
		};
		if (isStore) {
			// The store request takes numbers in the order page size, page index, then type. The
			// channel and business requests take strings in the order type, page index, then page
			// size.
			ApiClient.getInstance().getStoreOrderList(AppSession.customer.getStoreId(), getPageSize(),
					getIndexPage(), dataType, orderListHandler);
		}
		if (isChannel) {
			ApiClient.getInstance().getChannelOrderList(AppSession.customer.getChannelId(), String.valueOf(dataType),
					String.valueOf(getIndexPage()), String.valueOf(getPageSize()), orderListHandler);
		}
		if (isBusiness) {
			ApiClient.getInstance().getBusinessOrderList(AppSession.customer.getBusinessId(), String.valueOf(dataType),
					String.valueOf(getIndexPage()), String.valueOf(getPageSize()), orderListHandler);
		}
	}

	@Override
	@Deprecated
	public void onRefresh() {
	}
}
