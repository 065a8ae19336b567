/*
 * Connects the write-off screen's views to the activity's fields and sends three taps to its
 * single onClick handler. bind looks up each required view by id, casts it to the field's type and
 * stores it. A layout missing any of these ids therefore fails at bind time, with the quoted field
 * name in the message. unbind clears the same twelve fields, so the activity stops holding those
 * views.
 */
package app.elsator.view.scanBuy;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.elsator.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ScanBuyWriteOffActivity$$ViewBinder<T extends app.elsator.view.scanBuy.ScanBuyWriteOffActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup writes its own field, so the order of lookups only decides which missing id is
   * reported first. A failure stops bind before any later field or listener is set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    // The write-off text view is both stored and made clickable, so its quoted description names
    // the field and the method.
    view = finder.findRequiredView(source, R.id.tv_write_off, "field 'writeOffTv' and method 'onClick'");
    target.writeOffTv = finder.castView(view, R.id.tv_write_off, "field 'writeOffTv'");
    // The debouncing listener ignores taps that arrive before it re-enables itself on the main
    // thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The id keeps its spelling as declared in the layout resources; renaming it here alone would
    // break the lookup.
    view = finder.findRequiredView(source, R.id.tv_scnan_again, "field 'scanAgainTv' and method 'onClick'");
    target.scanAgainTv = finder.castView(view, R.id.tv_scnan_again, "field 'scanAgainTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_item_num, "field 'itemNumTv'");
    target.itemNumTv = finder.castView(view, R.id.tv_item_num, "field 'itemNumTv'");
    view = finder.findRequiredView(source, R.id.llyt_write_off, "field 'writeOffLayout'");
    target.writeOffLayout = finder.castView(view, R.id.llyt_write_off, "field 'writeOffLayout'");
    view = finder.findRequiredView(source, R.id.llyt_write_off_success, "field 'writeOffLayoutSuccess'");
    target.writeOffLayoutSuccess = finder.castView(view, R.id.llyt_write_off_success, "field 'writeOffLayoutSuccess'");
    view = finder.findRequiredView(source, R.id.tv_write_off_item_num, "field 'writeOffItemTv'");
    target.writeOffItemTv = finder.castView(view, R.id.tv_write_off_item_num, "field 'writeOffItemTv'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'logoIv'");
    target.logoIv = finder.castView(view, R.id.iv_pic, "field 'logoIv'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.tv_name, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.tv_level, "field 'levelTv'");
    target.levelTv = finder.castView(view, R.id.tv_level, "field 'levelTv'");
    view = finder.findRequiredView(source, R.id.tv_total, "field 'totalTv'");
    target.totalTv = finder.castView(view, R.id.tv_total, "field 'totalTv'");
    // The back image is needed only for its click, so no field is set and unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.back_iv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields set in bind are cleared; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.titleTv = null;
    target.writeOffTv = null;
    target.scanAgainTv = null;
    target.itemNumTv = null;
    target.writeOffLayout = null;
    target.writeOffLayoutSuccess = null;
    target.writeOffItemTv = null;
    target.recyclerView = null;
    target.logoIv = null;
    target.nameTv = null;
    target.levelTv = null;
    target.totalTv = null;
  }
}
