/*
 * Fills the five @Bind fields of ProductMessageActivity from its view tree, and clears them again
 * on unbind. ButterKnife.bind finds this class by the target's class name plus "$$ViewBinder".
 */
package app.elsator.view.message;

import android.view.View;

import app.elsator.R;

import butterknife.ButterKnife;

public class ProductMessageActivity$$ViewBinder<T extends ProductMessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the layout, so every bound view must
    // exist in the activity's layouts; castView then casts it to the field's declared type.
    view = finder.findRequiredView(source, R.id.ibt_back, "field 'ibtBack'");
    target.ibtBack = finder.castView(view, R.id.ibt_back, "field 'ibtBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.empty_iv, "field 'emptyIv'");
    target.emptyIv = finder.castView(view, R.id.empty_iv, "field 'emptyIv'");
    view = finder.findRequiredView(source, R.id.textNoneData, "field 'textNoneData'");
    target.textNoneData = finder.castView(view, R.id.textNoneData, "field 'textNoneData'");
    view = finder.findRequiredView(source, R.id.pull_to_refresh_adapter_view, "field 'pullToRefreshAdapterView'");
    target.pullToRefreshAdapterView = finder.castView(view, R.id.pull_to_refresh_adapter_view, "field 'pullToRefreshAdapterView'");
  }

  /**
   * Nulling the fields drops the target's references to its views.
   */
  @Override public void unbind(T target) {
    target.ibtBack = null;
    target.tvTitle = null;
    target.emptyIv = null;
    target.textNoneData = null;
    target.pullToRefreshAdapterView = null;
  }
}
