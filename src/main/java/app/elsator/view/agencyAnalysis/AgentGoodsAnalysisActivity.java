/*
 * Shows a paged list of goods with price, favourite, visitor and order counts for the logged-in
 * channel or business, sorted by one of three columns and limited to the last 30 days or a chosen
 * month. The three sort buttons set orderType and orderTypeIndex and then reload. The filter
 * dialog sets dateType, and for monthly data it opens a month picker that sets year and month
 * before reloading. onDataPrepare turns these fields into two JSON strings and sends the request
 * that matches the login role. The response's itemList is parsed and handed to the base class,
 * which draws each row through onGetView.
 */
package app.elsator.view.agencyAnalysis;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.Time;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.api.ApiClient;
import app.elsator.core.AppSession;
import app.elsator.model.work.GoodsTagStore;
import app.elsator.model.javabean.agencyAnalysis.AgencyGoodsBean;
import app.elsator.view.customView.DrawableCenterButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylarix.androidframe.Component.imageLoader.ImageLoader;
import com.sylarix.androidframe.Component.wheelview.DateOrCityChooseLdy;
import com.sylarix.androidframe.common.ViewHolderUtil;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.system.SystemInfo;
import com.sylarix.module.base.BaseAbsActivity;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.request.ApiRequest;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.JsonHelper;
import com.sylarix.module.request.LogUtils;

import java.util.List;

/**
 * 商品分析
 */
public class AgentGoodsAnalysisActivity extends BaseAbsActivity implements
        AgentFiltrateDialog.FiltrateClickListener {
    /**
     * Sort column codes sent as OrderType: SALES is 0, VIEWS is 1 and COLLECT is 2.
     */
    private static final int SALES = 0; // 销量
    private static final int VIEWS = SALES + 1;
    private static final int COLLECT = SALES + 2;//收藏

    @Bind(R.id.back_iv)
    ImageButton backBtn;
    @Bind(R.id.title_right_tv)
    TextView rightTv;
    @Bind(R.id.title_line_v)
    View topLine; // 顶部线,隐藏掉

    private AgentFiltrateDialog dialog;
    private Time time;
    private String year;//查询的年份
    private String month;//查询的月份
    private int startCategory;// 从上一个页面传过来的StartCategory

    private int orderType = SALES; //排序类型
    /**
     * 排序：
     * 0：为降序，由大到小
     * 1：为升序，由小到大
     */
    private int orderTypeIndex = 0;
    /**
     * Direction flags for the three sort buttons, where true means descending; each click flips
     * only its own flag, so the buttons keep separate directions while orderType follows the last
     * one clicked.
     */
    private boolean isOrderFirst; // 单量
    private boolean isMemberFirst; // 会员
    private boolean isSaleroomFirst = true; // 销量
    private GoodsTagStore goodsTagStore;//分销、免税的邮戳
    /**
     * "1" asks for the last 30 days and "2" for the month held in year and month; dialogOnClick
     * switches between them.
     */
    private String dateType = "1";//默认为"1":最近30天

    private boolean isRecently=true;//是否是"最近30天"的数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_agent_goods_analysis,
                R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // Defaults to -1 when the caller sent no StartCategory; the value is only logged here.
        startCategory = intent.getIntExtra("StartCategory", -1);
        LogUtils.logTaggedInfo(TAG,
                "GetChannelCustomerBuyTimesAnalysis startCategory=" + startCategory);
        initTitle();
        // Sets the starting sort fields that the first request will use.
        initButtonSort();
        initAdapter();
        initTime();
        initDialog();
        goodsTagStore = new GoodsTagStore(this);
    }

    private void initDialog() {
        dialog = new AgentFiltrateDialog(AgentGoodsAnalysisActivity.this);
        dialog.setFiltrateDialogOnClick(this);
    }

    private void initTime() {
        time = new Time();
        time.setToNow();
    }

    private void initTitle() {
        topLine.setVisibility(View.GONE);
        TextView titleText = (TextView) findViewById(R.id.title_tv);
        titleText.setText("商品分析");
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText("筛选");
    }

    private void initButtonSort() {
        DrawableCenterButton buttonSortSal;
        DrawableCenterButton buttonSortOrder;
        DrawableCenterButton buttonSortMem;
        buttonSortSal = (DrawableCenterButton) findViewById(R.id.shop_analysis_saleroom_sort_btn);
        buttonSortOrder = (DrawableCenterButton) findViewById(R.id.shop_analysis_order_sort_btn);
        buttonSortMem = (DrawableCenterButton) findViewById(R.id.shop_analysis_member_sort_btn);
        buttonSortSal.setChecked(true);
        buttonSortSal.setOnClickListener(buttonSort);
        buttonSortOrder.setOnClickListener(buttonSort);
        buttonSortMem.setOnClickListener(buttonSort);
        // The sales button is set last so that orderType ends as SALES; all three buttons start
        // with the descending arrow, giving OrderType 0 and OrderTypeIndex 0.
        buttonCheck(buttonSortOrder, true, VIEWS);
        buttonCheck(buttonSortMem, true, COLLECT);
        buttonCheck(buttonSortSal, true, SALES);
    }


    View.OnClickListener buttonSort = new View.OnClickListener() {
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.shop_analysis_saleroom_sort_btn: {
                    // isSaleroomFirst starts true, so the first click turns sales to ascending;
                    // the other two flags start false, so their first click gives descending.
                    if (isSaleroomFirst) {
                        isSaleroomFirst = false;
                    } else {
                        isSaleroomFirst = true;
                    }
                    buttonCheck((DrawableCenterButton) v, isSaleroomFirst, SALES);
                }
                break;
                case R.id.shop_analysis_order_sort_btn: {
                    if (isOrderFirst) {
                        isOrderFirst = false;
                    } else {
                        isOrderFirst = true;
                    }
                    buttonCheck((DrawableCenterButton) v, isOrderFirst, VIEWS);
                }
                break;
                // Any id other than the two above is handled as the favourites button.
                default: {
                    if (isMemberFirst) {
                        isMemberFirst = false;
                    } else {
                        isMemberFirst = true;
                    }
                    buttonCheck((DrawableCenterButton) v, isMemberFirst, COLLECT);
                }
                break;
            }
            // Every click requests the list again with the new sort fields.
            getData(true);
        }
    };

    /***
     * 销量：descending：false：升序；true：降序
     *
     */
    private void buttonCheck(DrawableCenterButton button, boolean descending, int type) {
        // Records the column, maps descending to OrderTypeIndex 0 and ascending to 1, and puts the
        // matching arrow at the end of the button.
        orderType = type;
        if (descending) {
            orderTypeIndex = 0;
            button.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                    getResources().getDrawable(R.drawable.analysis_descending), null);
        } else {
            orderTypeIndex = 1;
            button.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                    getResources().getDrawable(R.drawable.analysis_ascending), null);
        }
    }

    @Override
    protected void onDataPrepare(final boolean isReload) {
        ApiRequest apiRequest = new ApiRequest(this) {
            @Override
            public void onSuccessResponse(ApiResponse apiResponse) throws Exception {
                String jsonAnalysis = apiResponse.getResult();
                LogUtils.logTaggedInfo(BaseActivity.TAG, "GetChannelItemAnalysisList analysis=" + jsonAnalysis);
                // Only the itemList part of the result is parsed into beans; the full result is
                // just logged above.
                String itemJsonList = apiResponse.optResultString("itemList");
                List<AgencyGoodsBean> list = new JsonHelper<AgencyGoodsBean>()
                        .fromJsonList(itemJsonList, AgencyGoodsBean.class);
                executeOnLoadDataSuccess(list, apiResponse.getTotal(), isReload);
            }

            @Override
            public void onRequestStateChanged(int state) {
                // Ends the pull-to-refresh indicator whenever the request reports a state change.
                getPullToRefreshAdapterViewBase().onRefreshComplete();
            }
        };

        String jsonOrderType = analysisJsonOrderType();
        String jsonDate = analysisDateInfo();
        LogUtils.logTaggedInfo(TAG, "GetChannelItemAnalysisList jsonDate year=" + jsonDate);
        LogUtils.logTaggedInfo(TAG, "GetChannelItemAnalysisList jsonOrderType=" + jsonOrderType);
        // Role 2 queries by channel id and role 1 by business id; for any other role no request is
        // sent.
        if (AppSession.customer.getLoginRole() == 2) { // 渠道
            ApiClient.getInstance().getChannelItemAnalysis(AppSession.customer.getChannelId(),
                    dateType, jsonOrderType, jsonDate, getIndexPage(), getPageSize(), apiRequest);//商品分析
        } else if (AppSession.customer.getLoginRole() == 1){ // 商家
            ApiClient.getInstance().getBusinessItemAnalysis(AppSession.customer.getBusinessId(),
                    dateType, jsonOrderType, jsonDate, getIndexPage(), getPageSize(), apiRequest);//商品分析
        }
    }

    private String analysisJsonOrderType() {
        // With orderType VIEWS in ascending order this yields
        // {"OrderTypeInfo":[{"OrderType":"1","OrderTypeIndex":"1"}]}, with both numbers sent as
        // strings.
        return "{\"OrderTypeInfo\":[{\"OrderType\":\"" + orderType + "\",\"OrderTypeIndex\":\""
                + orderTypeIndex
                + "\"}]}";
    }


    private String analysisDateInfo() {
        // Year and month are the strings the month picker returned; until a month is confirmed
        // both are null and appear as the text null in the JSON.
        return "{\"DateInfo\":[{\"Year\":\"" + year
                + "\",\"Month\":\"" + month + "\"}]}";
    }


    //绑定数据
    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        AgencyGoodsBean bean = ((AgencyGoodsBean) getModels().get(position));
        if (null == convertView) {
            convertView = LayoutInflater.from(this).inflate(R.layout.item_product_analysis, null);
        }
        ImageView iconIv = (ImageView) ViewHolderUtil.findView(convertView, R
                .id.img_pic_productanalysis);
        TextView priceTv = (TextView) ViewHolderUtil.findView(convertView, R
                .id.tv_sales_product_analysis);
        TextView itemTitleTv = (TextView) ViewHolderUtil
                .findView(convertView, R.id
                        .tv_title_productanalysis);
        TextView focusNumTv = (TextView) ViewHolderUtil.findView(convertView, R
                .id.tv_collection_productanalysis_item);
        TextView shareNumTv = (TextView) ViewHolderUtil.findView(convertView, R
                .id.tv_views_productanalysis_item);
        TextView buyNumTv = (TextView) ViewHolderUtil.findView(convertView, R.id
                .tv_shares_productanalysis_item);

        ImageView goodsTypeIv = (ImageView) ViewHolderUtil.findView(convertView, R.id
                .goods_type);
        TextView preSaleTv = (TextView) ViewHolderUtil.findView(convertView, R.id
                .is_pre_dale);

        View lastSpaceV = ViewHolderUtil.findView(convertView, R.id
                .item_analysis_last_space_v);

        LinearLayout pageViewLl = (LinearLayout) ViewHolderUtil.findView(convertView, R.id
                .item_product_analysis_pageview_ll);
        // The page-view block is hidden on every row whose layout has one.
        if (pageViewLl != null) {
            pageViewLl.setVisibility(View.GONE);
        }

        //分销、免税的邮戳

        String iconBondedUrl = goodsTagStore.getBondedIconUrl();
        String iconDirectMailUrl = goodsTagStore.getDirectMailIconUrl();

        // Trade type 1 shows the bonded tag and 2 the direct-mail tag, each only when its icon URL
        // is non-empty; every other case hides the tag, so a recycled row never keeps an old one.
        if (1 == bean.getItemTradeType()
                && !StringUtils.isEmpty(iconBondedUrl)) {
            // 保税
            goodsTypeIv.setVisibility(View.VISIBLE);

            // 设置大小
            goodsTagStore.applyBondedIconSize(goodsTypeIv.getLayoutParams());

            ImageLoader.getInstance().display(iconBondedUrl,
                    -1, goodsTypeIv);

        } else if (2 == bean.getItemTradeType()
                && !StringUtils.isEmpty(iconDirectMailUrl)) {
            // 直邮
            goodsTypeIv.setVisibility(View.VISIBLE);

            // 设置大小
            goodsTagStore.applyDirectMailIconSize(goodsTypeIv.getLayoutParams());

            ImageLoader.getInstance().display(iconDirectMailUrl,
                    -1, goodsTypeIv);
        } else {
            goodsTypeIv.setVisibility(View.GONE);
        }


        if (!StringUtils.isEmpty("" + bean.getIsPreSale())) {
            // Only "1" shows the pre-sale badge; any other value hides it.
            if ("1".equals(bean.getIsPreSale())) {
                //显示预售
                preSaleTv.setVisibility(View.VISIBLE);
            } else {

                //隐藏预售
                preSaleTv.setVisibility(View.GONE);
            }
        }

        if (!StringUtils.isEmpty(bean.getTitle())) {
            // The two full-width spaces leave room for the pre-sale badge drawn over the start of
            // the title.
            if ("1".equals(bean.getIsPreSale())) {
                itemTitleTv.setText("　　" + bean.getTitle());
            } else {
                itemTitleTv.setText(bean.getTitle());
            }
        } else {
            itemTitleTv.setText("");
        }

        if (getAdapter() != null) {
            int count = getAdapter().getCount();
            // The spacer is hidden only under the last row of the adapter.
            if (count - 1 == position) {
                lastSpaceV.setVisibility(View.GONE);
            } else {
                lastSpaceV.setVisibility(View.VISIBLE);
            }
        }
        // Numbers are concatenated into strings because setText with an int would look up a string
        // resource; the three count views receive favourites, visitors and orders in that order.
        priceTv.setText("¥" + bean.getPrice());
        focusNumTv.setText("" + bean.getTotalFavorCount());
        shareNumTv.setText("" + bean.getTotalVisitorCount());
        buyNumTv.setText("" + bean.getTotalOrderCount());
        ImageLoader.getInstance().display(bean.getPicUrl(), R.drawable.list_loading_goods2, iconIv);
        return convertView;
    }

    @OnClick({R.id.back_iv, R.id.title_right_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finishAnimation();
                break;
            case R.id.title_right_tv:
                // The dialog is reused, so its titles are set before every show, with the third
                // title left empty.
                dialog.oneItemTitle("最近30天");
                dialog.twoItemTitle("月度数据");
                dialog.threeItemTitle("");
                dialog.show();
                break;
        }

    }


    @Override
    public void dialogOnClick(int position, AgentFiltrateDialog dialog) {
        // Position 0 reloads the 30-day data at once; any other position switches to monthly data
        // but waits for the month picker, and cancelling it leaves dateType at "2" with the
        // earlier year and month.
        dialog.dismiss();
        switch (position) {
            case 0:
                dateType = "1";
                getData(true);
                break;
            default:
                dateType = "2";
                showMonthDialog(); //时间控件
                break;
        }
    }

    /**
     * 时间控件
     */
    private void showMonthDialog() {
        // The picker allows years from 2014 on and opens on the current year and month.
        DateOrCityChooseLdy mMonthChooseLdy = new DateOrCityChooseLdy(this, R.style.FullScreenDialog, true, 2014, SystemInfo.getCurrentMonth());
        mMonthChooseLdy.setMinYear(2014);

        mMonthChooseLdy.setLastViewVisible(View.GONE);
        mMonthChooseLdy.setTitle("选择月份");
        mMonthChooseLdy.setRightColor(Color.parseColor("#23b4f3"));
        mMonthChooseLdy.setMonth(SystemInfo.getCurrentMonth());
        mMonthChooseLdy.setYear(SystemInfo.getCurrentYear());
        mMonthChooseLdy.setDateOrCityChooseListener(new DateOrCityChooseLdy.DateOrCityChooseListener() {
            @Override
            public void onCancel(DateOrCityChooseLdy picker) {
                picker.dismiss();
            }

            @Override
            public void onConfirm(String content, DateOrCityChooseLdy picker) {
                LogUtils.logTaggedError(BaseActivity.TAG, "onConfirm 当前选择月份:" + picker.getCurrentYear() + "年" + picker.getCurrentMonth() + "月");

                // Year and month are stored before getData so that the reload's DateInfo carries
                // the chosen month.
                year = picker.getCurrentYear();
                month = picker.getCurrentMonth();


                startLoading();
                picker.dismiss();
                getData(true);


            }
        });

        Window window = mMonthChooseLdy.getWindow();
        window.setWindowAnimations(R.style.PopupAnimation);
        // Bottom gravity, zero decor padding and a full-width layout make the picker sit as a
        // sheet across the bottom of the screen.
        window.setGravity(Gravity.BOTTOM);

        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = window.getAttributes();

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        mMonthChooseLdy.show();
    }
}
