/*
 * Connects MainSellerActivity to its layout through ButterKnife. bind looks up each view id in the
 * source and stores nineteen of them in the activity's fields. It attaches a debounced click
 * listener to fourteen views, and every listener forwards to the activity's single onClick(View).
 * unbind clears the same nineteen fields and leaves the listeners on the views. bind can only
 * succeed once the activity's layout is in place, because every lookup is a required one.
 */
package app.elsator.view.login;

import android.view.View;

import app.elsator.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * The binder is typed on the activity, so subclasses can use it too. It writes the target's fields
 * directly, which is why those fields cannot be private in the activity.
 */
public class MainSellerActivity$$ViewBinder<T extends app.elsator.view.login.MainSellerActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView fails when the id is absent from source, and its message carries the
   * quoted description. A layout missing any of these ids therefore stops here instead of leaving
   * a null field behind. target is final because the anonymous listeners capture it.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup. Each setOnClickListener must therefore follow its
    // own findRequiredView, before the next lookup reassigns view.
    View view;
    view = finder.findRequiredView(source, R.id.main_unread_msg_tv, "field 'mainUnreadMsgTv'");
    // castView casts the found view to the field's declared type, TextView here. If the layout
    // holds a view of another class, it fails with the same description.
    target.mainUnreadMsgTv = finder.castView(view, R.id.main_unread_msg_tv, "field 'mainUnreadMsgTv'");
    view = finder.findRequiredView(source, R.id.main_message_fl, "field 'mainMessageFl' and method 'onClick'");
    target.mainMessageFl = finder.castView(view, R.id.main_message_fl, "field 'mainMessageFl'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled. A quick double tap therefore reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_shop_title_tv, "field 'mainShopTitleTv'");
    target.mainShopTitleTv = finder.castView(view, R.id.main_shop_title_tv, "field 'mainShopTitleTv'");
    view = finder.findRequiredView(source, R.id.agent_online_sales_tv, "field 'agentOnlineSalesTv'");
    // For this field castView yields the AutoAjustSizeTextView that the activity declares, not a
    // plain TextView.
    target.agentOnlineSalesTv = finder.castView(view, R.id.agent_online_sales_tv, "field 'agentOnlineSalesTv'");
    view = finder.findRequiredView(source, R.id.agent_month_sales_tv, "field 'agentMonthSalesTv'");
    target.agentMonthSalesTv = finder.castView(view, R.id.agent_month_sales_tv, "field 'agentMonthSalesTv'");
    view = finder.findRequiredView(source, R.id.agent_offline_sales_tv, "field 'agentOfflineSalesTv'");
    target.agentOfflineSalesTv = finder.castView(view, R.id.agent_offline_sales_tv, "field 'agentOfflineSalesTv'");
    view = finder.findRequiredView(source, R.id.agent_month_orders_tv, "field 'agentMonthOrdersTv'");
    target.agentMonthOrdersTv = finder.castView(view, R.id.agent_month_orders_tv, "field 'agentMonthOrdersTv'");
    view = finder.findRequiredView(source, R.id.agent_today_sales_tv, "field 'agentTodaySalesTv'");
    target.agentTodaySalesTv = finder.castView(view, R.id.agent_today_sales_tv, "field 'agentTodaySalesTv'");
    view = finder.findRequiredView(source, R.id.main_customers_tv, "field 'mainCustomersTv'");
    target.mainCustomersTv = finder.castView(view, R.id.main_customers_tv, "field 'mainCustomersTv'");
    view = finder.findRequiredView(source, R.id.main_today_customers_tv, "field 'mainTodayCustomersTv'");
    target.mainTodayCustomersTv = finder.castView(view, R.id.main_today_customers_tv, "field 'mainTodayCustomersTv'");
    // This tile gets both a field and a listener. The activity reads the field to move the tile
    // into a row container, and the click opens the tile's screen.
    view = finder.findRequiredView(source, R.id.main_product_manager_rl, "field 'mainProductManagerRl' and method 'onClick'");
    target.mainProductManagerRl = finder.castView(view, R.id.main_product_manager_rl, "field 'mainProductManagerRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_customer_orders_rl, "field 'mainCustomerOrdersRl' and method 'onClick'");
    target.mainCustomerOrdersRl = finder.castView(view, R.id.main_customer_orders_rl, "field 'mainCustomerOrdersRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.brand_store_analysis_rl, "field 'brandStoreAnalysisRl' and method 'onClick'");
    target.brandStoreAnalysisRl = finder.castView(view, R.id.brand_store_analysis_rl, "field 'brandStoreAnalysisRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two row containers are only held as fields. The activity empties and refills them on
    // every home-data response.
    view = finder.findRequiredView(source, R.id.main_data_ll, "field 'mainDataLl'");
    target.mainDataLl = finder.castView(view, R.id.main_data_ll, "field 'mainDataLl'");
    view = finder.findRequiredView(source, R.id.main_goods_analysis_rl, "field 'mainGoodsAnalysisRl' and method 'onClick'");
    target.mainGoodsAnalysisRl = finder.castView(view, R.id.main_goods_analysis_rl, "field 'mainGoodsAnalysisRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_customer_analiysis_rl, "field 'mainCustomerAnaliysisRl' and method 'onClick'");
    target.mainCustomerAnaliysisRl = finder.castView(view, R.id.main_customer_analiysis_rl, "field 'mainCustomerAnaliysisRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.guider_recruit_rl, "field 'guiderRecruitRl' and method 'onClick'");
    target.guiderRecruitRl = finder.castView(view, R.id.guider_recruit_rl, "field 'guiderRecruitRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The placeholder gets no listener. The activity makes it invisible and appends it after the
    // two analysis tiles.
    view = finder.findRequiredView(source, R.id.main_analysis_null_rl, "field 'mainAnalysisNullRl'");
    target.mainAnalysisNullRl = finder.castView(view, R.id.main_analysis_null_rl, "field 'mainAnalysisNullRl'");
    view = finder.findRequiredView(source, R.id.main_data2_ll, "field 'mainData2Ll'");
    target.mainData2Ll = finder.castView(view, R.id.main_data2_ll, "field 'mainData2Ll'");
    // From here on the views are bound for clicks only and no field receives them. unbind
    // therefore has nothing to clear for these seven, and their listeners stay attached.
    view = finder.findRequiredView(source, R.id.main_setting_fl, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_agent_online_sales, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.agency_month_sales_rl, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.agent_offline_sales_rl, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.agent_month_orders_rl, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.agent_today_sales_rl, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This is the last of fourteen listeners, one for each id in the activity's @OnClick list. An
    // id added there needs its own lookup and listener here as well.
    view = finder.findRequiredView(source, R.id.main_customers_rl, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls exactly the nineteen fields that bind assigned, so the activity holds no view references
   * afterwards. The views keep their click listeners, and those listeners still point at the
   * target.
   */
  @Override
  public void unbind(T target) {
    target.mainUnreadMsgTv = null;
    target.mainMessageFl = null;
    target.mainShopTitleTv = null;
    target.agentOnlineSalesTv = null;
    target.agentMonthSalesTv = null;
    target.agentOfflineSalesTv = null;
    target.agentMonthOrdersTv = null;
    target.agentTodaySalesTv = null;
    target.mainCustomersTv = null;
    target.mainTodayCustomersTv = null;
    target.mainProductManagerRl = null;
    target.mainCustomerOrdersRl = null;
    target.brandStoreAnalysisRl = null;
    target.mainDataLl = null;
    target.mainGoodsAnalysisRl = null;
    target.mainCustomerAnaliysisRl = null;
    target.guiderRecruitRl = null;
    target.mainAnalysisNullRl = null;
    target.mainData2Ll = null;
  }
}
