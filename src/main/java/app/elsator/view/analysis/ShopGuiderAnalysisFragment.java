/*
 * Loads and lists one paged ranking of the store's guiders for the tab, sort type and date range
 * given to getInstance. Those values travel in the argument bundle, are read back in onCreate, and
 * go unchanged into the guider analysis request with a page size of 20 and the base class's
 * indexPage. onDataPrepare starts each load, the response's guiderList becomes the list data, and
 * onGetView shows each entry's name and figure.
 */
package app.elsator.view.analysis;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.api.ApiClient;
import app.elsator.core.AppSession;

import com.android.volley.VolleyError;
import com.sylarix.androidframe.common.ViewHolderUtil;
import com.sylarix.androidframe.common.toast.ToastUtil;
import com.sylarix.module.base.BaseAbsFragment;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.LogUtils;
import com.sylarix.module.request.ResponseHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择分析结果
 */
public class ShopGuiderAnalysisFragment extends BaseAbsFragment<PullToRefreshListView> {
    private int tabPosition;
    private int type;
    //0最近一天，1最近七天，2月度数据
    private int dateType;
    private String dateIndex;
    private ImageView emptyView;

    private TextView emptyTextView;

    /**
     * The bundle keys "position", "type", "dateType" and "dateIndex" must match the ones onCreate
     * reads back.
     */
    public static ShopGuiderAnalysisFragment getInstance(int position, int type, int dateType, String dateIndex) {
        ShopGuiderAnalysisFragment analysisFragment = new ShopGuiderAnalysisFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putInt("type", type);
        bundle.putInt("dateType", dateType);
        bundle.putString("dateIndex", dateIndex);
        analysisFragment.setArguments(bundle);
        return analysisFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The arguments are read before the base onCreate runs. Without arguments the three ints
        // stay 0 and dateIndex stays null.
        Bundle argument = getArguments();
        if (argument != null) {
            tabPosition = argument.getInt("position");
            type = argument.getInt("type");
            dateType = argument.getInt("dateType");
            dateIndex = argument.getString("dateIndex");
        }
        LogUtils.logTaggedWarn("导购分析", "tab == " + tabPosition + ",type = " + type +
                ",dateType = " + dateType + ",dateIndex = " + dateIndex);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, R.layout.fragment_orderlist, false, true);
    }

    @Override
    public void initView() {
        super.initView();
        emptyView = (ImageView) findViewById(R.id.image_nogoods);
        emptyView.setImageResource(R.drawable.img_empty_default);
    }

    @Override
    public void initData() {
        super.initData();
        initAdapter();
    }

    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_guider_analysis, null);
        }
        // The adapter items are the JSONObjects that getAnalysisData collects from guiderList.
        JSONObject guider = (JSONObject) adapter.getItem(position);
        ((TextView) ViewHolderUtil.get(convertView, R.id.guider_analysis_name_tv)).setText(guider.optString("guiderName"));
        ((TextView) ViewHolderUtil.get(convertView, R.id.guider_analysis_figure_tv)).setText(guider.optString("figure"));
        return convertView;
    }

    @Override
    protected void onDataPrepare(boolean flag) {
        // flag tells executeOnLoadDataSuccess whether this load refreshes the list or adds a page.
        getAnalysisData(flag);
    }

    @Override
    @Deprecated
    public void onRefresh() {

    }

    private void getAnalysisData(final boolean refresh) {
        ApiClient.getInstance().getGuiderAnalysis(
                AppSession.customer.getStoreId(),
                tabPosition, type, dateType, dateIndex, 20, indexPage,
                new ResponseHandler(this) {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        LogUtils.logTaggedWarn("导购分析", jsonObject.toString());
                        ApiResponse response = new ApiResponse(jsonObject);
                        List<JSONObject> guiders = new ArrayList<>();
                        // If parsing fails, the server message is shown as a toast, and the
                        // objects collected before the error, possibly none, are still passed on
                        // with the response total.
                        try {
                            JSONArray list = response.getResultJson().getJSONArray("guiderList");
                            for (int i = 0; i < list.length(); i++) {
                                guiders.add(list.getJSONObject(i));
                            }
                        } catch (JSONException e) {
                            ToastUtil.showServerMessage(getActivity(), response.getMessage());
                        }
                        executeOnLoadDataSuccess(guiders, response.getTotal(), refresh);
                    }

                    // A failed request is only logged, and the list keeps what it already shows.
                    @Override
                    public void onFailure(VolleyError volleyError) {
                        // getLocalizedMessage can be null; string concatenation prints that as "null".
                        LogUtils.logTaggedWarn("导购分析异常", volleyError.getLocalizedMessage() + "****");
                    }
                });
    }

}
