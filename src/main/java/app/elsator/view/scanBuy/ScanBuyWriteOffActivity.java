/*
 * Shows a scanned purchase order and lets the store confirm its write-off. initData reads the
 * order from the launching intent and fills the item count, the customer header, the total and a
 * product list drawn by the inner adapter. Tapping write-off sends the order's scan code with the
 * session's store id. On success the screen switches to the success layout and shows the
 * scan-again button instead. Scan-again and back both close the screen.
 */
package app.elsator.view.scanBuy;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.api.ApiClient;
import app.elsator.core.AppSession;
import app.elsator.model.javabean.scanBuy.ScanPayProductBean;
import app.elsator.model.javabean.scanBuy.ScanPurchaseOrderBean;
import app.elsator.view.RealBaseActivity;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sylarix.androidframe.Component.imageLoader.ImageLoader;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.request.ApiRequest;
import com.sylarix.module.request.ApiResponse;

public class ScanBuyWriteOffActivity extends RealBaseActivity {

    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.tv_write_off)
    TextView writeOffTv;
    @Bind(R.id.tv_scnan_again)
    TextView scanAgainTv;

    //核销商品布局
    @Bind(R.id.tv_item_num)
    TextView itemNumTv;
    @Bind(R.id.llyt_write_off)
    LinearLayout writeOffLayout;

    @Bind(R.id.llyt_write_off_success)
    LinearLayout writeOffLayoutSuccess;
    @Bind(R.id.tv_write_off_item_num)
    TextView writeOffItemTv;

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.iv_pic)
    ImageView logoIv;
    @Bind(R.id.tv_name)
    TextView nameTv;
    @Bind(R.id.tv_level)
    TextView levelTv;
    @Bind(R.id.tv_total)
    TextView totalTv;
    private WriteOffProductAdapter adapter;
    /**
     * Set once in initData from the intent; while it stays null, the write-off tap does nothing.
     */
    private ScanPurchaseOrderBean scanPurchaseOrderBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_scan_buy_write_off, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        setFirstLoading(false);
        // Binding must happen before titleTv is used on the next line, or the field would still be
        // null.
        ButterKnife.bind(this);
        titleTv.setText("核销明细");
    }


    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // The extra's key must match the one used by the screen that starts this activity.
            scanPurchaseOrderBean = (ScanPurchaseOrderBean) intent.getExtras().getSerializable("scanPurchaseOrderBean");
        }
        // With no order, the write-off button and layout keep whatever visibility the layout file
        // gives them.
        if (scanPurchaseOrderBean != null) {
            writeOffTv.setVisibility(View.VISIBLE);
            writeOffLayout.setVisibility(View.VISIBLE);

            // The count goes to both the pending and the success layouts, so the success view
            // already shows it after the request.
            if (!StringUtils.isEmpty(scanPurchaseOrderBean.getItemNum())) {
                itemNumTv.setText(scanPurchaseOrderBean.getItemNum() + "");
                writeOffItemTv.setText(scanPurchaseOrderBean.getItemNum());
            }

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            adapter = new WriteOffProductAdapter(R.layout.item_write_off_product);

            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(adapter);
            // setNewData replaces the adapter's list with the order's items, one row per
            // ScanPayProductBean.
            adapter.setNewData(scanPurchaseOrderBean.getItemList());

            ImageLoader.getInstance().displayLogo(scanPurchaseOrderBean.getLogo(), logoIv);
            StringUtils.setText(nameTv, scanPurchaseOrderBean.getNick());
            // The level is shown after a fixed prefix, so level 3 reads "lv3".
            levelTv.setText("lv" + scanPurchaseOrderBean.getLevel());
            // The amount is appended as is after the yuan sign, so "25.50" shows as "¥25.50" with
            // no formatting here.
            totalTv.setText("¥" + scanPurchaseOrderBean.getTotalAmount());

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.tv_write_off, R.id.tv_scnan_again, R.id.back_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_write_off://核销
                if (scanPurchaseOrderBean != null) {
                    // The request sends the logged-in store's id and this order's scan code; no
                    // request is made when no order was passed in.
                    ApiClient.getInstance().writeOffScanPurchaseOrder(AppSession.customer.getStoreId(), scanPurchaseOrderBean.getScanPurchaseCode(), new ApiRequest(this,true,true) {
                        @Override
                        public void onRequestStateChanged(int requestState) {

                        }

                        @Override
                        public void onSuccessResponse(ApiResponse apiResponse) throws Exception {
                            // After success, the write-off button is hidden and scan-again takes
                            // its place, so this screen offers no second submit for the same
                            // order.
                            writeOffLayoutSuccess.setVisibility(View.VISIBLE);
                            writeOffLayout.setVisibility(View.GONE);

                            writeOffTv.setVisibility(View.GONE);
                            scanAgainTv.setVisibility(View.VISIBLE);
                        }
                    });
                }
                break;
            case R.id.tv_scnan_again:
            // Both scan-again and back close the screen.
            case R.id.back_iv:
                finishAnimation();
                break;
            default:
                break;
        }
    }

    /**
     * Draws one product row per item in the order's list, using the row layout passed to the
     * constructor.
     */
    class WriteOffProductAdapter extends BaseQuickAdapter<ScanPayProductBean, BaseViewHolder> {

        public WriteOffProductAdapter(@LayoutRes int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, ScanPayProductBean item) {
            ImageView picIv=helper.getView(R.id.iv_product_pic);
            ImageLoader.getInstance().displayImage(item.getPicUrl(),picIv);
            helper.setText(R.id.tv_product_name, item.getTitle());
            helper.setText(R.id.tv_product_sku, item.getProductSKU());
            helper.setText(R.id.tv_product_price, item.getPromotionPrice());
            // The quantity is prefixed with "x", so 2 shows as "x2".
            helper.setText(R.id.tv_product_num, "x"+item.getItemNum());
        }
    }

}
