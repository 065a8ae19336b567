/*
 * Lists the store's goods a page at a time from getStoreItemAnalysis, ordered by a sort key and a
 * direction and limited to a date range. A tap on a sort button in onClick sets orderType and
 * orderTypeIndex, redraws the arrow and refreshes. The filter dialog and the month picker set
 * dateType, year and month and refresh the same way. onDataPrepare reads all of that state afresh
 * for every page, so it has to be updated before getData(true) is called. onGetView binds one
 * ProducAnalyisBean per row.
 */
package app.elsator.view.analysis;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.api.ApiClient;
import app.elsator.core.AppSession;
import app.elsator.model.javabean.analysis.ProducAnalyisBean;
import app.elsator.view.agencyAnalysis.AgentFiltrateDialog;
import app.elsator.view.customView.DrawableCenterButton;

import com.sylarix.androidframe.Component.imageLoader.ImageLoader;
import com.sylarix.androidframe.Component.wheelview.DateOrCityChooseLdy;
import com.sylarix.androidframe.common.ViewHolderUtil;
import com.sylarix.androidframe.common.system.DateUtils;
import com.sylarix.module.base.BaseAbsActivity;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;
import com.sylarix.module.request.ApiRequest;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.JsonHelper;

/**
 * 商品数据: the store's goods with units sold, views and favourites, sorted by one of them (a
 * second tap on its button reverses the order), over the last 30 days or a chosen month.
 */
public class ProductAnalysisActivity extends BaseAbsActivity<PullToRefreshListView> implements View.OnClickListener,
        AgentFiltrateDialog.FiltrateClickListener {

    /**
     * A button's index here equals the orderType it sorts by, which is how showSortArrow and
     * onClick map between buttons and sort keys.
     */
    private static final int[] SORT_BUTTONS = {R.id.shop_analysis_saleroom_sort_btn, R.id.shop_analysis_order_sort_btn,
            R.id.shop_analysis_member_sort_btn};
    private int orderType = 0;// 0 sales, 1 views, 2 favourites
    private int orderTypeIndex = 0;// 0 descending, 1 ascending
    private String dateType = "1";// "1" the last 30 days, "2" the month year/month
    /**
     * year and month are set only when a month is confirmed in the picker, and they keep that
     * month after switching back to the last 30 days.
     */
    private String year;
    private String month;
    /**
     * Built once in initView and reused for every filter tap; its item clicks come back through
     * dialogOnClick.
     */
    private AgentFiltrateDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_agent_goods_analysis, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.title_tv)).setText("商品数据");
        TextView rightView = (TextView) findViewById(R.id.title_right_tv);
        rightView.setText("筛选");
        rightView.setOnClickListener(this);
        findViewById(R.id.back_iv).setOnClickListener(this);
        for (int id : SORT_BUTTONS) {
            findViewById(id).setOnClickListener(this);
        }
        ((DrawableCenterButton) findViewById(SORT_BUTTONS[0])).setChecked(true);
        // Sales starts checked, and its arrow is drawn here to match the initial orderType 0.
        showSortArrow();
        dialog = new AgentFiltrateDialog(this);
        dialog.setFiltrateDialogOnClick(this);
        initAdapter();
    }

    /**
     * Puts an arrow at the right end of the button for the current orderType only, descending for
     * orderTypeIndex 0 and ascending otherwise, and clears it from the other two buttons.
     */
    private void showSortArrow() {
        for (int i = 0; i < SORT_BUTTONS.length; i++) {
            ((TextView) findViewById(SORT_BUTTONS[i])).setCompoundDrawablesWithIntrinsicBounds(0, 0, i != orderType ? 0
                    : orderTypeIndex == 0 ? R.drawable.analysis_descending : R.drawable.analysis_ascending, 0);
        }
    }

    @Override
    protected void onDataPrepare(final boolean isRefresh) {
        // Both filters travel as JSON strings built by hand; views ascending, for example, gives
        // OrderType "1" and OrderTypeIndex "1".
        String jsonOrderType = "{\"OrderTypeInfo\":[{\"OrderType\":\"" + orderType + "\",\"OrderTypeIndex\":\"" + orderTypeIndex + "\"}]}";
        String jsonDate = "{\"DateInfo\":[{\"Year\":\"" + year + "\",\"Month\":\"" + month + "\"}]}";
        ApiClient.getInstance().getStoreItemAnalysis(AppSession.customer.getStoreId(), dateType, jsonOrderType, jsonDate,
                getIndexPage(), getPageSize(), new ApiRequest(this, true) {
                    @Override
                    public void onSuccessResponse(ApiResponse response) throws Exception {
                        executeOnLoadDataSuccess(new JsonHelper<ProducAnalyisBean>().fromJsonList(
                                response.optResultString("itemList"), ProducAnalyisBean.class), response.getTotal(), isRefresh);
                    }

                    @Override
                    public void onRequestStateChanged(int state) {
                        // Ends the pull-to-refresh indicator on each state change of the request.
                        pullToRefreshAdapterViewBase.onRefreshComplete();
                    }
                });
    }

    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(this).inflate(R.layout.item_product_analysis, null);
        }
        ProducAnalyisBean bean = (ProducAnalyisBean) adapter.getItem(position);
        boolean preSale = bean.getIsPreSale() == 1;
        // Two full-width spaces leave room for the pre-sale badge drawn over the title's start.
        ((TextView) ViewHolderUtil.get(convertView, R.id.tv_title_productanalysis)).setText((preSale ? "　　" : "") + bean.getContent());
        // Set in both cases because a recycled row may still show the badge of an earlier pre-sale
        // item.
        ViewHolderUtil.get(convertView, R.id.is_pre_dale).setVisibility(preSale ? View.VISIBLE : View.GONE);
        ((TextView) ViewHolderUtil.get(convertView, R.id.tv_sales_product_analysis)).setText(String.format("¥%.2f", bean.getPrice()));
        ((TextView) ViewHolderUtil.get(convertView, R.id.tv_shares_productanalysis_item)).setText("" + bean.getTotalOrderCount());
        ((TextView) ViewHolderUtil.get(convertView, R.id.tv_views_productanalysis_item)).setText("" + bean.getTotalVisitorCount());
        ((TextView) ViewHolderUtil.get(convertView, R.id.tv_collection_productanalysis_item)).setText("" + bean.getTotalFavorCount());
        ImageLoader.getInstance().display(bean.getPicUrl(), R.drawable.list_loading_goods2,
                (ImageView) ViewHolderUtil.get(convertView, R.id.img_pic_productanalysis));
        return convertView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_iv) {
            finishAnimation();
        } else if (v.getId() == R.id.title_right_tv) {
            // The titles are set before every show, and the third is left blank.
            dialog.oneItemTitle("最近30天");
            dialog.twoItemTitle("月度数据");
            dialog.threeItemTitle("");
            dialog.show();
        } else {
            // Only the three sort buttons reach this branch, since back and the title text are
            // handled above.
            int type = v.getId() == SORT_BUTTONS[0] ? 0 : v.getId() == SORT_BUTTONS[1] ? 1 : 2;
            // Tapping the current key again flips the direction, while a new key starts
            // descending: from sales descending, a tap on sales gives sales ascending, and a tap
            // on views then gives views descending.
            orderTypeIndex = type == orderType ? 1 - orderTypeIndex : 0;
            orderType = type;
            showSortArrow();
            getData(true);
        }
    }

    @Override
    public void dialogOnClick(int position, AgentFiltrateDialog dialog) {
        // Position 0 is the last 30 days; any other position opens the month picker.
        dialog.dismiss();
        if (position == 0) {
            dateType = "1";
            getData(true);
            return;
        }
        DateOrCityChooseLdy picker = new DateOrCityChooseLdy(this, R.style.FullScreenDialog, true, 2014, DateUtils.getCurrentMonth());
        picker.setLastViewVisible(View.GONE);
        picker.setTitle("选择月份");
        picker.setDateOrCityChooseListener(new DateOrCityChooseLdy.DateOrCityChooseListener() {
            @Override
            public void onCancel(DateOrCityChooseLdy picker) {
                // Cancelling only closes the picker, leaving the previous date filter and list as
                // they were.
                picker.dismiss();
            }

            @Override
            public void onConfirm(String content, DateOrCityChooseLdy picker) {
                // The picker's current year and month become the filter, and dateType "2" makes
                // the request use them.
                year = picker.getCurrentYear();
                month = picker.getCurrentMonth();
                dateType = "2";
                picker.dismiss();
                getData(true);
            }
        });
        // Anchors the picker's window to the bottom of the screen.
        picker.getWindow().setGravity(Gravity.BOTTOM);
        picker.show();
    }
}
