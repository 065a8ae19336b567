/*
 * Binds the three @Bind fields of ProductMessageActivity.ViewHolder to views inside one inflated
 * list row, and nulls them again on unbind.
 */
package app.elsator.view.message;

import android.view.View;

import app.elsator.R;

import butterknife.ButterKnife;

public class ProductMessageActivity$ViewHolder$$ViewBinder<T extends ProductMessageActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // source is the row view passed to ButterKnife.bind(this, view); a missing id there throws
    // rather than leaving the field null.
    view = finder.findRequiredView(source, R.id.item_product_msg_type_tv, "field 'itemProductMsgTypeTv'");
    target.itemProductMsgTypeTv = finder.castView(view, R.id.item_product_msg_type_tv, "field 'itemProductMsgTypeTv'");
    view = finder.findRequiredView(source, R.id.item_product_msg_time_tv, "field 'itemProductMsgTimeTv'");
    target.itemProductMsgTimeTv = finder.castView(view, R.id.item_product_msg_time_tv, "field 'itemProductMsgTimeTv'");
    view = finder.findRequiredView(source, R.id.item_product_msg_iv, "field 'itemProductMsgIv'");
    target.itemProductMsgIv = finder.castView(view, R.id.item_product_msg_iv, "field 'itemProductMsgIv'");
  }

  /**
   * Drops the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.itemProductMsgTypeTv = null;
    target.itemProductMsgTimeTv = null;
    target.itemProductMsgIv = null;
  }
}
