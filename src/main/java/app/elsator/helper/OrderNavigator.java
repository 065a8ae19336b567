/*
 * Opens the order detail screen for a GuiderOrderBean. Every public method ends in
 * startOrderDetail, so group, store, refund and plain orders all reach OrderDetailActivity with
 * the same two extras.
 */
package app.elsator.helper;

import android.content.Intent;

import app.elsator.model.javabean.GuiderOrderBean;
import app.elsator.view.order.OrderDetailActivity;

import com.sylarix.module.base.BaseActivity;

/**
 * 打开订单详情
 */
public class OrderNavigator {

    public static void startOrderDetail(BaseActivity activity, GuiderOrderBean order) {
        Intent intent = new Intent(activity, OrderDetailActivity.class);
        // Concatenating with "" makes the tid a String, so detail_orderId always holds text.
        intent.putExtra("detail_orderId", "" + order.getTid());
        intent.putExtra("IS_TAOBAO_ORDER", order.getIsTabaoOrder());
        activity.startActivity(intent, false);
    }

    /**
     * 拼团订单：同一个订单详情页
     */
    public static void startGroupOrderDetail(BaseActivity activity, GuiderOrderBean order) {
        startOrderDetail(activity, order);
    }

    /**
     * 门店订单：同一个订单详情页
     */
    public static void startStoreOrderDetail(BaseActivity activity, GuiderOrderBean order) {
        startOrderDetail(activity, order);
    }

    public static void openOrderDetail(BaseActivity activity, GuiderOrderBean order) {
        startOrderDetail(activity, order);
    }

    /**
     * 退款、退货记录：打开其订单的详情页
     */
    public static void openRefundDetail(BaseActivity activity, GuiderOrderBean order) {
        startOrderDetail(activity, order);
    }
}
