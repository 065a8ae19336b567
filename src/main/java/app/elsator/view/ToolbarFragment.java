/*
 * Fragment base that binds ButterKnife views in initView and unbinds them in onDestroyView. It can
 * also install the layout's toolbar as the host activity's action bar. setupToolbar looks up the
 * custom title and the right-hand text and image buttons so subclasses can reach them through the
 * getters. Those getters return null until setupToolbar has run.
 */
package app.elsator.view;

import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import app.elsator.R;

import butterknife.ButterKnife;

import com.sylarix.module.base.BaseFragment;

public class ToolbarFragment extends BaseFragment {

	/**
	 * 标题
	 */
	private TextView titleView;

	/**
	 * 右边文本按钮
	 */
	private CheckedTextView rightTextView;

	/**
	 * 右边图标按钮
	 */
	private ImageView rightImageView;

	private Toolbar toolbar;

	@Override
	public void initView() {
		ButterKnife.bind(this, view);
	}

	/**
	 * 显示自定义标题
	 */
	public void showTitle(String title) {
		// Both helpers pass showTitle as true, so through them the custom title view is always the
		// one displayed.
		setupToolbar(title, true, true);
	}

	/**
	 * 显示自定义标题
	 */
	public void showToolbar(String title, boolean showHome) {
		setupToolbar(title, true, showHome);
	}

	public void setupToolbar(String title, boolean showTitle, boolean showHome) {
		// The casts below require the host activity to be an AppCompatActivity, and the layout
		// must contain a toolbar view.
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
		ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
		if (actionBar != null) {
			actionBar.setTitle(title);
			actionBar.setDisplayHomeAsUpEnabled(showHome);
			// When the custom title view is shown, the action bar's own title is hidden, so the
			// text appears only once.
			actionBar.setDisplayShowTitleEnabled(!showTitle);
		}

		titleView = (TextView) findViewById(R.id.toolbar_title);
		titleView.setVisibility(showTitle ? View.VISIBLE : View.GONE);
		titleView.setText(title);

		rightImageView = (ImageView) findViewById(R.id.right_btn_iv);

		rightTextView = (CheckedTextView) findViewById(R.id.right_text_ctv);
	}

	public Toolbar getToolbar() {
		return toolbar;
	}

	public CheckedTextView getRightTextView() {
		return rightTextView;
	}

	public ImageView getRightImageView() {
		return rightImageView;
	}

	public TextView getTitleView() {
		return titleView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
	}
}
