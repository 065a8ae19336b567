/*
 * Shows a pull-to-refresh ranking of guiders' sales for the session's store. onDataPrepare asks
 * ApiClient for one page with date type 0, using getIndexPage and getPageSize from the base class,
 * and hands the rows to executeOnLoadDataSuccess. onGetView draws each row from
 * adapter.getModels(). A row shows a medal for ranks 1 to 3 and a numbered box for any other rank.
 * When the sale amount is empty or not positive, the rank views give way to
 * achievement_ranking_none_tv. Tapping a row opens ShopAchievementActivity for that guider with
 * the same date type 0.
 */
package app.elsator.view.achievement;

import android.content.Intent;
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
import app.elsator.model.javabean.achievement.AchievementBean;
import app.elsator.model.response.achievement.AchievementResponse;

import com.android.volley.VolleyError;
import com.sylarix.androidframe.Component.imageLoader.ImageLoader;
import com.sylarix.androidframe.common.ViewHolderUtil;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtil;
import com.sylarix.androidframe.common.system.PriceUtils;
import com.sylarix.module.base.BaseAbsFragment;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;
import com.sylarix.module.request.LogUtils;
import com.sylarix.module.request.ResponseHandler;

import org.json.JSONObject;

/**
 * 今日业绩
 */
public class TodayAchievementFragment extends BaseAbsFragment<PullToRefreshListView> {
	
	private static final String TAG = TodayAchievementFragment.class.getSimpleName();
	
	private TextView textNoneDataView;
	private ImageView emptyImageView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, R.layout.fragment_achievement, false, true);
	}
	
	@Override
	public void initView() {
		super.initView();
		
		textNoneDataView = (TextView) findViewById(R.id.textNoneData);
		textNoneDataView.setText("没有相关业绩数据");
		
		emptyImageView = (ImageView) findViewById(R.id.empty_iv);
		emptyImageView.setBackgroundResource(R.drawable.point_none);
		
		initAdapter();
		
		pullToRefreshAdapterViewBase.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Tap positions run one ahead of the model index, so position - 1 is used; the
				// check stops a tap past the last model from reading beyond the list.
				if (position - 1 < adapter.getModels().size()) {
					AchievementBean bean = (AchievementBean) adapter.getModels().get(position - 1);
					if (bean != null) {
						Intent intent = new Intent();
						intent.setClass(getActivity(), ShopAchievementActivity.class);
						intent.putExtra("GuiderId", bean.getGuiderId());
						// DateType 0 matches the date argument that onDataPrepare sends with the
						// list request.
						intent.putExtra("DateType", 0);
						startActivity(intent, false);
					}
				}
			}
		});
	}
	
	@Override
	public View onGetView(int position, View convertView, ViewGroup parent) {
		
		// A recycled row is reused as it is, so each view touched below is set on both branches to
		// clear the previous row's state.
		if (convertView == null) {
			convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_achievement_list, null);
		}
		
		ImageView rankingIv = (ImageView) ViewHolderUtil.get(convertView, R.id.achievement_ranking_iv);
		ImageView headerIv = (ImageView) ViewHolderUtil.get(convertView, R.id.achievement_user_header_iv);
		TextView nameTv = (TextView) ViewHolderUtil.get(convertView, R.id.achievement_user_name_tv);
		TextView moneyTv = (TextView) ViewHolderUtil.get(convertView, R.id.achievement_user_money_tv);
		TextView rankingTv = (TextView) ViewHolderUtil.get(convertView, R.id.achievement_ranking_tv);
		TextView rankingNoneTv = (TextView) ViewHolderUtil.get(convertView, R.id.achievement_ranking_none_tv);
		
		//获取数据
		AchievementBean bean = null;
		// If the model is missing, for example because the index is out of range, bean stays null
		// and the row is returned unfilled.
		try {
			bean = (AchievementBean) adapter.getModels().get(position);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if (bean == null) {
			return convertView;
		}
		
		// Ranks 1 to 3 get a medal and an empty rank text; any other rank gets a box with the
		// number, e.g. rank 7 shows "7".
		if (bean.getRangeId() == 1) {

			rankingIv.setBackgroundResource(R.drawable.ic_gold_medal);
			rankingTv.setText("");
			
		} else if (bean.getRangeId() == 2) {

			rankingIv.setBackgroundResource(R.drawable.ic_silver_medal);
			rankingTv.setText("");
			
		} else if (bean.getRangeId() == 3) {
			
			rankingIv.setBackgroundResource(R.drawable.ic_bronze);
			rankingTv.setText("");
			
		} else {
			
			rankingIv.setBackgroundResource(R.drawable.ic_box);
			rankingTv.setText("" + bean.getRangeId());
		}
		
		/*加载logo*/
		if (!StringUtils.isEmpty(bean.getGuiderLogo())) {
			ImageLoader.getInstance().displayImageWithPlaceholder(bean.getGuiderLogo(), R.drawable.ic_default, headerIv);
		} else {
			headerIv.setImageResource(R.drawable.ic_default);
		}
		
		/*用户名*/
		if (!StringUtils.isEmpty(bean.getGuiderName())) {
			nameTv.setText(bean.getGuiderName());
		} else {
			nameTv.setText("");
		}
		
		/*金额*/
		if (!StringUtils.isEmpty(bean.getGuiderSaleMoney())) {
			moneyTv.setText("¥" + PriceUtils.formatPrice(bean.getGuiderSaleMoney()));
		} else {
			moneyTv.setText("");
		}
		
		// An empty amount, or one that parses to zero or less (e.g. "0.00" gives 0), hides the
		// medal and rank text and shows achievement_ranking_none_tv instead.
		if (StringUtils.isEmpty(bean.getGuiderSaleMoney()) || Double.parseDouble(bean.getGuiderSaleMoney()) <= 0) {
			rankingIv.setVisibility(View.GONE);
			rankingTv.setVisibility(View.GONE);
			rankingNoneTv.setVisibility(View.VISIBLE);
		} else {
			rankingIv.setVisibility(View.VISIBLE);
			rankingTv.setVisibility(View.VISIBLE);
			rankingNoneTv.setVisibility(View.GONE);
		}
		
		/*最后一项隐藏分割线*/
		View borderView = ViewHolderUtil.get(convertView, R.id.item_achievement_list_border_view);
		// Only the last row hides its divider; with 10 rows that is position 9.
		if (position == (getCount() - 1)) {
			borderView.setVisibility(View.GONE);
		} else {
			borderView.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}
	
	@Override
	@Deprecated
	public void onRefresh() {
	}
	
	@Override
	protected void onDataPrepare(final boolean isRefresh) {
		
		// isRefresh is passed unchanged to executeOnLoadDataSuccess; the date type is 0 and the
		// two remaining arguments are null.
		ApiClient.getInstance().getAchievementList(AppSession.customer.getStoreId(), getIndexPage(), getPageSize(), 0, null, null, new ResponseHandler(this) {
			@Override
			public void onSuccess(JSONObject rawJsonObject) {
				
				LogUtils.logTaggedWarn(TAG, rawJsonObject.toString());
				
				AchievementResponse response = new AchievementResponse(rawJsonObject);
				// A response that is not a success hands no data to the base class but still ends
				// the refresh, keeping the rows already loaded.
				if (response.isSuccess()) {
					executeOnLoadDataSuccess(response.getDataList(), response.getTotal(), isRefresh);
				} else {
					executeOnLoadFinish();
				}
			}
			
			@Override
			public void onFailure(VolleyError error) {
				// A network failure only stops the refresh indicator and shows a network-error
				// toast; unlike the unsuccessful-response branch, it does not call
				// executeOnLoadFinish.
				pullToRefreshAdapterViewBase.onRefreshComplete();
				ToastUtil.showNetworkError(getActivity());
			}
		});
	}
}
