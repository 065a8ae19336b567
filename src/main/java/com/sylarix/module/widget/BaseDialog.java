package com.sylarix.module.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.sylarix.module.R;

/**
 * Dialog built from one layout: init() sets the layout as content and then calls initView, where
 * subclasses find their views. The constructors do not call init(), so a subclass can set up the
 * window first.
 */
public class BaseDialog extends Dialog implements View.OnClickListener {

    protected Context context;
    private int layoutResId;

    public BaseDialog(Context context, int layoutResId) {
        this(context, layoutResId, R.style.Dialog);
    }

    public BaseDialog(Context context, int layoutResId, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.layoutResId = layoutResId;
    }

    /**
     * Call this once, after any window setup. Calling it again replaces the content and runs
     * initView on the new views.
     */
    public void init() {
        setContentView(layoutResId);
        initView();
    }

    /**
     * Runs after setContentView, so findViewById finds the layout's views here.
     */
    public void initView() {
    }

    @Override
    public void onClick(View v) {
    }
}
