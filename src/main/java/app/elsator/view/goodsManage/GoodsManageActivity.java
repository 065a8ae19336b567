/*
 * Lists the brand's goods for the logged-in business and filters them by first-level category.
 * initData fires two independent requests: one fills the category array used by the title-bar
 * picker, and the other fills the list adapter for the current typeId. Picking a category in the
 * dialog stores its id and reloads the goods, which replace the previous list rather than append
 * to it. Each row is bound by getGoodsView, which uses GoodsTagStore for the bonded or direct-mail
 * badge.
 */
package app.elsator.view.goodsManage;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.api.ApiClient;
import app.elsator.core.AppSession;
import app.elsator.model.javabean.goodsManage.GoodsManageBean;
import app.elsator.model.javabean.goodsManage.ProTypeFirstBean;
import app.elsator.model.javabean.goodsManage.ProductTypeBean;
import app.elsator.model.work.GoodsTagStore;
import app.elsator.view.RealBaseActivity;

import com.sylarix.androidframe.Component.imageLoader.ImageLoader;
import com.sylarix.androidframe.common.ViewHolderUtil;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.base.U1CityAdapter;
import com.sylarix.module.request.ApiRequest;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.JsonHelper;

import java.util.List;

/**
 * 商品管理：品牌的商品（价格、促销价、销量、在售门店数、预售、保税/直邮、上下架），按一级分类筛选
 */
public class GoodsManageActivity extends RealBaseActivity implements View.OnClickListener {

    private TextView typeTv;
    private View emptyView;
    private U1CityAdapter adapter;
    private GoodsTagStore goodsTagStore;//分销、免税的邮戳

    private ProTypeFirstBean[] types;// 一级分类，加载完成前为 null
    private String typeId = "0";// "0" 为全部分类

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_goods_manage, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.title_tv)).setText("商品管理");
        typeTv = (TextView) findViewById(R.id.title_right_tv);
        typeTv.setVisibility(View.VISIBLE);
        typeTv.setText("全部分类");
        typeTv.setOnClickListener(this);
        findViewById(R.id.back_iv).setOnClickListener(this);

        emptyView = findViewById(R.id.goods_manage_empty_tv);
        // The anonymous adapter hands row binding to getGoodsView and casts each item to
        // GoodsManageBean, so only beans of that type may be added to it.
        adapter = new U1CityAdapter(this) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return getGoodsView((GoodsManageBean) getItem(position), convertView);
            }
        };
        ((ListView) findViewById(R.id.goods_manage_lv)).setAdapter(adapter);
        goodsTagStore = new GoodsTagStore(this);
    }

    @Override
    public void initData() {
        super.initData();
        // The two requests are not chained. Goods can render before categories arrive, and the
        // picker copes with types still being null.
        loadTypes();
        loadGoods();
    }

    private void loadTypes() {
        ApiClient.getInstance().getBusinessProductTypes(AppSession.customer.getBusinessId(), new ApiRequest(this) {
            @Override
            public void onSuccessResponse(ApiResponse response) throws Exception {
                // Only the first-level types are kept. If this request fails, types stays null and
                // the picker offers just the all-categories entry.
                types = new JsonHelper<ProductTypeBean>().fromJson(response.getResult(), ProductTypeBean.class).getOneTypes();
            }

            @Override
            public void onRequestStateChanged(int state) {

            }
        });
    }

    private void loadGoods() {
        ApiClient.getInstance().getBusinessGoodsList(AppSession.customer.getBusinessId(), typeId, new ApiRequest(this, true) {
            @Override
            public void onSuccessResponse(ApiResponse response) throws Exception {
                List<GoodsManageBean> goods = new JsonHelper<GoodsManageBean>()
                        .fromJsonList(response.optResultString("itemList"), GoodsManageBean.class);
                // Clearing first makes every load, including a category switch, replace the list
                // instead of appending to it. The empty view is then derived from the new count.
                adapter.clear();
                adapter.addData(goods);
                emptyView.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onRequestStateChanged(int state) {

            }
        });
    }

    private View getGoodsView(GoodsManageBean bean, View convertView) {
        // Rows are recycled, so every view below is set on each call, including its visibility, to
        // avoid showing a previous item's badge, promotion or pre-sale mark.
        if (convertView == null) {
            convertView = LayoutInflater.from(this).inflate(R.layout.item_goods_manage, null);
        }
        TextView titleTv = ViewHolderUtil.findView(convertView, R.id.item_goods_manage_title_tv);
        TextView preSaleTv = ViewHolderUtil.findView(convertView, R.id.item_goods_manage_pre_sale_tv);
        TextView priceTv = ViewHolderUtil.findView(convertView, R.id.item_goods_manage_price_tv);
        TextView promotionTv = ViewHolderUtil.findView(convertView, R.id.item_goods_manage_promotion_tv);
        TextView salesTv = ViewHolderUtil.findView(convertView, R.id.item_goods_manage_sales_tv);
        TextView storesTv = ViewHolderUtil.findView(convertView, R.id.item_goods_manage_stores_tv);
        TextView statusTv = ViewHolderUtil.findView(convertView, R.id.item_goods_manage_status_tv);
        ImageView tagIv = ViewHolderUtil.findView(convertView, R.id.item_goods_manage_tag_iv);

        // 预售时标题前留出两个全角空格给预售角标
        boolean preSale = bean.getIsPreSale() == 1;
        preSaleTv.setVisibility(preSale ? View.VISIBLE : View.GONE);
        titleTv.setText(preSale ? "　　" + bean.getTitle() : bean.getTitle());

        priceTv.setText(String.format("¥%.2f", bean.getPrice()));
        // A promotion price of 0 or less means no promotion and hides the line. Otherwise it
        // prints with two decimals, e.g. 59.9 becomes 促销价 ¥59.90.
        if (bean.getPromotionPrice() > 0) {
            promotionTv.setVisibility(View.VISIBLE);
            promotionTv.setText(String.format("促销价 ¥%.2f", bean.getPromotionPrice()));
        } else {
            promotionTv.setVisibility(View.GONE);
        }
        salesTv.setText("销量 " + bean.getTotalOrderCount());
        storesTv.setText("门店 " + bean.getStoreCount() + "家");
        // Only status 1 counts as on sale; any other value shows as delisted.
        statusTv.setText(bean.getItemStatus() == 1 ? "在售" : "已下架");

        // 1 保税、2 直邮，图标地址为空时不显示
        String tagUrl = bean.getItemTradeType() == 1 ? goodsTagStore.getBondedIconUrl()
                : bean.getItemTradeType() == 2 ? goodsTagStore.getDirectMailIconUrl() : null;
        if (StringUtils.isEmpty(tagUrl)) {
            tagIv.setVisibility(View.GONE);
        } else {
            tagIv.setVisibility(View.VISIBLE);
            // Only types 1 and 2 reach this branch, because any other type yields a null URL. So
            // the else here is always the direct-mail case, and the badge size matches the icon
            // chosen above.
            if (bean.getItemTradeType() == 1) {
                goodsTagStore.applyBondedIconSize(tagIv.getLayoutParams());
            } else {
                goodsTagStore.applyDirectMailIconSize(tagIv.getLayoutParams());
            }
            ImageLoader.getInstance().display(tagUrl, -1, tagIv);
        }

        ImageLoader.getInstance().display(bean.getPicUrl(), R.drawable.list_loading_goods2,
                (ImageView) ViewHolderUtil.findView(convertView, R.id.item_goods_manage_pic_iv));
        return convertView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finishAnimation();
                break;
            case R.id.title_right_tv:
                showTypeDialog();
                break;
        }
    }

    /**
     * 分类选择：第一项为全部分类；分类尚未加载时只有这一项
     */
    private void showTypeDialog() {
        // Index 0 of names is the all-categories entry and category i sits at i + 1, so the click
        // handler maps back with which - 1. E.g. with types [A, B], choosing the third entry
        // selects types[1].
        int count = types == null ? 0 : types.length;
        final String[] names = new String[count + 1];
        names[0] = "全部分类";
        for (int i = 0; i < count; i++) {
            names[i + 1] = types[i].getTypeName();
        }
        new AlertDialog.Builder(this).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which == 0 resets typeId to "0", the all-categories id, so the next request is
                // unfiltered.
                typeId = which == 0 ? "0" : types[which - 1].getTypeId();
                // The label is updated before the reload starts, so it shows the choice while the
                // new list loads.
                typeTv.setText(names[which]);
                startLoading();
                loadGoods();
            }
        }).show();
    }
}
