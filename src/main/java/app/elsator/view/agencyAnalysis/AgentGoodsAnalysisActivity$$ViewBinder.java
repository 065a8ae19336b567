/*
 * Binds the goods analysis screen's title views to its fields. The back button and the right-hand
 * text are found by id, stored and routed to the activity's onClick through a debouncing listener,
 * which ignores rapid repeat clicks; the top line is only stored. unbind clears all three fields.
 */
package app.elsator.view.agencyAnalysis;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import app.elsator.R;

import butterknife.ButterKnife;

/**
 * 数据分析：商品分析界面
 *  布局控件绑定类。
 */
public class AgentGoodsAnalysisActivity$$ViewBinder<T extends AgentGoodsAnalysisActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    @SuppressWarnings("unchecked")
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description when the id is absent, so the layout
        // must contain back_iv, title_right_tv and title_line_v.
        view = (View)finder.findRequiredView(source, R.id.back_iv, "field 'backBtn' and method 'onClick'");
        target.backBtn = (ImageButton)finder.castView(view, R.id.back_iv, "field 'backBtn'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View)finder.findRequiredView(source, R.id.title_right_tv, "field 'rightTv' and method 'onClick'");
        target.rightTv = (TextView)finder.castView(view, R.id.title_right_tv, "field 'rightTv'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.topLine = (View)finder.findRequiredView(source, R.id.title_line_v, "field 'topLine'");
    }

    @Override
    public void unbind(T target) {
        target.backBtn = null;
        target.rightTv = null;
        target.topLine = null;
    }
}
