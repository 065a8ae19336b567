/*
 * Connects MainStoreActivity's eleven tile fields to the views in its layout, and later
 * disconnects them. bind looks up each id through the ButterKnife Finder with findRequiredView,
 * and castView converts the view to the field's declared type before it is stored on the target.
 * unbind sets the same fields back to null. The quoted "field '...'" text passed with each lookup
 * names the field in the error raised when an id is missing or has the wrong type.
 */
package app.elsator.view.login;

import android.view.View;

import app.elsator.R;

public class MainStoreActivity$$ViewBinder<T extends app.elsator.view.login.MainStoreActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Lookup and assignment alternate field by field and reuse one local. source is the object whose
   * views are searched. A missing id stops the method at that lookup, so the fields after it stay
   * unset.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_customer_orders_rl, "field 'mainCustomerOrdersRl'");
    target.mainCustomerOrdersRl = finder.castView(view, R.id.main_customer_orders_rl, "field 'mainCustomerOrdersRl'");
    view = finder.findRequiredView(source, R.id.main_scan_ll, "field 'mainScanLl'");
    target.mainScanLl = finder.castView(view, R.id.main_scan_ll, "field 'mainScanLl'");
    view = finder.findRequiredView(source, R.id.main_guider_analysis_rl, "field 'mainGuiderAnalysisRl'");
    target.mainGuiderAnalysisRl = finder.castView(view, R.id.main_guider_analysis_rl, "field 'mainGuiderAnalysisRl'");
    view = finder.findRequiredView(source, R.id.guider_recruit_rl, "field 'guiderRecruitRl'");
    target.guiderRecruitRl = finder.castView(view, R.id.guider_recruit_rl, "field 'guiderRecruitRl'");
    view = finder.findRequiredView(source, R.id.main_data_ll, "field 'mainDataLl'");
    target.mainDataLl = finder.castView(view, R.id.main_data_ll, "field 'mainDataLl'");
    view = finder.findRequiredView(source, R.id.main_store_commission_rl, "field 'mainStoreCommissionRl'");
    target.mainStoreCommissionRl = finder.castView(view, R.id.main_store_commission_rl, "field 'mainStoreCommissionRl'");
    view = finder.findRequiredView(source, R.id.main_store_data_rl, "field 'mainStoreDataRl'");
    target.mainStoreDataRl = finder.castView(view, R.id.main_store_data_rl, "field 'mainStoreDataRl'");
    view = finder.findRequiredView(source, R.id.main_goods_rl, "field 'mainGoodsRl'");
    target.mainGoodsRl = finder.castView(view, R.id.main_goods_rl, "field 'mainGoodsRl'");
    view = finder.findRequiredView(source, R.id.main_customer_analiysis_rl, "field 'mainCustomerAnaliysisRl'");
    target.mainCustomerAnaliysisRl = finder.castView(view, R.id.main_customer_analiysis_rl, "field 'mainCustomerAnaliysisRl'");
    view = finder.findRequiredView(source, R.id.main_analysis_null_rl, "field 'mainAnalysisNullRl'");
    target.mainAnalysisNullRl = finder.castView(view, R.id.main_analysis_null_rl, "field 'mainAnalysisNullRl'");
    view = finder.findRequiredView(source, R.id.main_data2_ll, "field 'mainData2Ll'");
    target.mainData2Ll = finder.castView(view, R.id.main_data2_ll, "field 'mainData2Ll'");
  }

  /**
   * Only the eleven references are cleared, in the order bind set them. The views themselves stay
   * in whatever layout holds them.
   */
  @Override public void unbind(T target) {
    target.mainCustomerOrdersRl = null;
    target.mainScanLl = null;
    target.mainGuiderAnalysisRl = null;
    target.guiderRecruitRl = null;
    target.mainDataLl = null;
    target.mainStoreCommissionRl = null;
    target.mainStoreDataRl = null;
    target.mainGoodsRl = null;
    target.mainCustomerAnaliysisRl = null;
    target.mainAnalysisNullRl = null;
    target.mainData2Ll = null;
  }
}
