/*
 * Shows one parcel: initData passes the order id from the host activity's intent to
 * ExpressInfoPresenter, then asks it to load the express info for this page's logistic id. The
 * presenter answers through the ExpressDataView callbacks. A success fills the header texts, a row
 * of goods thumbnails with a total count, and the trace list, while an error swaps in the empty
 * layout. Tapping the count label switches between the thumbnail row and a full goods list. That
 * list is built from the stored goodsList the first time it is opened. setLogisticId must be
 * called before the data loads.
 */
package app.elsator.view.order;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.model.javabean.order.ExpressInfoBean;
import app.elsator.express.ExpressInfoPresenter;

import com.sylarix.androidframe.Component.imageLoader.ImageLoader;
import com.sylarix.androidframe.common.display.DensityUtils;
import com.sylarix.androidframe.common.number.NumberUtils;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.base.BaseFragment;

import java.util.List;

public class MultiLogisticsDetailFragment extends BaseFragment implements ExpressDataView<ExpressInfoBean> {

    /**
     * Set by the activity right after construction and passed to loadExpressInfo.
     */
    private String logisticId;
    private ExpressInfoPresenter presenter;
    /**
     * True until the full goods list has been added to its container.
     */
    private boolean goodsDetailPending = true;
    private LinearLayout goodsOverviewContainer;
    private LinearLayout goodsDetailContainer;
    /**
     * Stored by showGoodsOverview so toggleGoodsDetail can build the full list later; stays null
     * if the result had no item list.
     */
    private List<ExpressInfoBean.GoodsList> goodsList;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A recreated view gets fresh containers, so the flag and view references are reset and
        // the full list is built again into the new view.
        goodsDetailPending = true;
        goodsDetailContainer = null;
        goodsOverviewContainer = null;
        presenter = new ExpressInfoPresenter(getActivity(), this);
        return super.onCreateView(inflater, container, R.layout.fragment_multi_logistic_detail, true, false);
    }

    @Override
    public void initData() {
        super.initData();
        // With no order id nothing is loaded, and the page stays as its layout first shows it.
        String orderId = getActivity().getIntent().getStringExtra(MultiLogisticsDetailActivity.KEY_ORDER_ID);
        if (!StringUtils.isEmpty(orderId)) {
            presenter.setExpressNo(orderId);
            presenter.loadExpressInfo(logisticId);
        }
    }

    @Override
    public void showLoading() {
        this.startLoading();
    }

    @Override
    public void hideLoading() {
        this.stopLoading();
    }

    @Override
    public void onDataLoaded(String methodName, ExpressInfoBean result) {
        // The method name is not used; every success goes to the same display.
        showExpressInfo(result);
    }

    @Override
    public void onDataError(String errorMessage) {
        // The message is not shown; only the content and empty blocks swap visibility, the reverse
        // of showExpressInfo.
        findViewById(R.id.fragment_logistic_detail_ll).setVisibility(View.GONE);
        findViewById(R.id.fragment_logistic_detail_empty_ll).setVisibility(View.VISIBLE);
    }

    public void showExpressInfo(ExpressInfoBean item) {
        findViewById(R.id.fragment_logistic_detail_ll).setVisibility(View.VISIBLE);
        findViewById(R.id.fragment_logistic_detail_empty_ll).setVisibility(View.GONE);
        TextView tvNumber = ((TextView) findViewById(R.id.tv_logistic_no));
        TextView tvInfo = ((TextView) findViewById(R.id.tv_logistic_info));
        tvNumber.setText(new StringBuffer("物流单号：").append(item.getExpressNo()));
        tvInfo.setText(new StringBuffer("物流公司：").append(item.getExpressCompany()));
        showGoodsOverview(item.getItemList());
        showTraces(item.getExpressList());
    }

    /**
     * A null list leaves the row untouched and goodsList unset, so the count label never appears
     * and the full list is never built.
     */
    private void showGoodsOverview(List<ExpressInfoBean.GoodsList> itemList) {
        if (itemList == null) {
            return;
        }
        this.goodsList = itemList;
        goodsOverviewContainer = (LinearLayout) findViewById(R.id.ll_goods_overview_container);
        int count = itemList.size();
        // Thumbnails are 45 dp squares; the 15 dp value is also reused as the count label's right
        // margin.
        int size = DensityUtils.dpToPx(getContext(), 45f);
        int leftMargin = DensityUtils.dpToPx(getContext(), 15f);
        // At most four slots: with 2 goods, 2 pictures; with 6, pictures at i = 0..2 and the more
        // marker at i = 3, after which the loop stops. Exactly four goods also ends with the
        // marker in place of the fourth picture.
        for (int i = 0; i < count; i++) {
            if (i > 3) {
                break;
            }
            ImageView imageView;
            ExpressInfoBean.GoodsList goods = itemList.get(i);
            imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = leftMargin;
            goodsOverviewContainer.addView(imageView, params);
            if (i < 3) {
                ImageLoader.getInstance().loadImage(goods.getPicPath(), R.drawable.list_loading_goods2, imageView);
                continue;
            }
            // The fourth slot shows a "more" marker instead of a picture
            imageView.setImageResource(R.drawable.ic_goods_more);
            break;
        }
        // Weight 1 with zero width takes up the leftover space, pushing the count label to the
        // right end.
        View gap = new View(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
        goodsOverviewContainer.addView(gap, params);

        TextView tvGoodsCount = new TextView(getContext());
        tvGoodsCount.setSingleLine();
        tvGoodsCount.setGravity(Gravity.CENTER);
        tvGoodsCount.setTextColor(Color.parseColor("#999999"));
        // The size is given in pixels after converting 12 dp, so it follows screen density.
        tvGoodsCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dpToPx(getContext(), 12f));
        int unitCount = 0;
        // Sums the quantities of every item, not just those shown: quantities "2" and "3" give
        // 共5件商品.
        for (ExpressInfoBean.GoodsList goods : itemList) {
            unitCount += NumberUtils.toInt(goods.getNum());
        }
        tvGoodsCount.setText(new StringBuffer("共").append(unitCount).append("件商品"));
        tvGoodsCount.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_down_arrow, 0);
        tvGoodsCount.setCompoundDrawablePadding(DensityUtils.dpToPx(getContext(), 10f));
        LinearLayout.LayoutParams goodsCountParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        goodsCountParams.gravity = Gravity.CENTER_VERTICAL;
        goodsCountParams.rightMargin = leftMargin;
        goodsOverviewContainer.addView(tvGoodsCount, goodsCountParams);
        tvGoodsCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleGoodsDetail();
            }
        });

    }

    /**
     * A null or empty list only reveals the no-trace block and adds no rows.
     */
    private void showTraces(List<ExpressInfoBean.LogisticList> traces) {
        if (traces == null || traces.size() == 0) {
            findViewById(R.id.rl_no_trace).setVisibility(View.VISIBLE);
            return;
        }
        LinearLayout traceContainer = (LinearLayout) findViewById(R.id.ll_logistic_trace_container);
        int i = 0;
        for (ExpressInfoBean.LogisticList trace : traces) {
            View view = View.inflate(getContext(), R.layout.item_logistic_trace, null);
            TextView tvInfo = (TextView) view.findViewById(R.id.tv_info);
            TextView tvTime = (TextView) view.findViewById(R.id.tv_time);
            tvInfo.setText(trace.getExpressInfo());
            tvTime.setText(trace.getExpressTime());
            // True only for the first trace, whose dot gets a different drawable; the
            // post-increment advances the counter on every row.
            if (i++ == 0) {
                ((ImageView) view.findViewById(R.id.iv_sign_dot)).setImageResource(R.drawable.ic_time_axis);
            }
            traceContainer.addView(view);
        }
    }

    /**
     * Relies on goodsOverviewContainer being set by showGoodsOverview; both click listeners that
     * call this are attached only after that has run.
     */
    private void toggleGoodsDetail() {
        if (goodsDetailContainer == null) {
            // Looked up once and reused until onCreateView clears it.
            goodsDetailContainer = (LinearLayout) findViewById(R.id.ll_goods_detail_container);
        }
        if (goodsOverviewContainer.getVisibility() == View.VISIBLE) {
            goodsOverviewContainer.setVisibility(View.GONE);
            goodsDetailContainer.setVisibility(View.VISIBLE);
        } else {
            goodsDetailContainer.setVisibility(View.GONE);
            goodsOverviewContainer.setVisibility(View.VISIBLE);
        }

        // The detail list is built only once, on the first toggle
        if (goodsDetailPending && goodsList != null && !goodsList.isEmpty()) {
            goodsDetailPending = false;
            // The tip inside the full list toggles back to the overview; it is wired once,
            // together with the list.
            goodsDetailContainer.findViewById(R.id.rl_goods_tip).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleGoodsDetail();
                }
            });
            for (ExpressInfoBean.GoodsList goods : goodsList) {
                View item = View.inflate(getContext(), R.layout.item_logistic_goods, null);
                ImageView imageView = ((ImageView) item.findViewById(R.id.iv_picture));
                TextView tvTitle = (TextView) item.findViewById(R.id.tv_title);
                TextView tvSku = (TextView) item.findViewById(R.id.tv_sku);
                TextView tvSum = (TextView) item.findViewById(R.id.tv_sum);
                ImageLoader.getInstance().displayImage(goods.getPicPath(), R.drawable.list_loading_goods2, imageView);
                tvTitle.setText(goods.getTitle());
                tvSku.setText(goods.getProductSKU());
                // Quantity is shown with a leading x, e.g. x2.
                tvSum.setText(new StringBuffer("x").append(goods.getNum()));
                goodsDetailContainer.addView(item);
            }
        }
    }

    /**
     * The activity calls this before the fragment is added to the pager, so initData already has
     * the id.
     */
    public void setLogisticId(String logisticId) {
        this.logisticId = logisticId;
    }
}
