/*
 * Resizes a TextView to fit its content: short text gets a fixed square box, while longer text
 * wraps its width with side padding and keeps the same height.
 */
package com.sylarix.androidframe.customView;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylarix.androidframe.common.DisplayUtils;

/**
 * 自动调整TextView宽度，用于文字超过限定长度时的展示
 */
public class TextWidthAdjuster {

	//文本最大长度，超过此长度，拉伸
	private int maxLength = 1;
	private TextView textView;
	private Context context;

	public TextWidthAdjuster(TextView textView, Context context) {
		this.textView = textView;
		this.context = context;
	}

	public int getMaxLength() {
		return maxLength;
	}

	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}

	/**
	 * 更新TextView宽度
	 * @param str 内容（为了计算需要的宽度）
	 * @param defaultSizeOnePosition 默认宽度
	 * @param spaceTwoPlacesDp 字符数大于长度限制时需要的间隔
	 */
	public void adjustSize(String str, int defaultSizeOnePosition, int spaceTwoPlacesDp){
		// Edits the view's current layout params in place and sets them back so the change is
		// applied; the view must already have params.
		ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
		// With maxLength 1 and 40 dp, "5" gets a 40 × 40 dp box, while "12" wraps its width and
		// stays 40 dp tall.
		if (str.length() <= maxLength) {
			layoutParams.width = (DisplayUtils.Density.dp2px(context, defaultSizeOnePosition));
			layoutParams.height = (DisplayUtils.Density.dp2px(context, defaultSizeOnePosition));
			textView.setPadding(0, 0, 0, 0);
			textView.setLayoutParams(layoutParams);
		} else {
			//设置成ViewGroup.LayoutParams.WRAP_CONTENT宽度
			layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
			layoutParams.height = (DisplayUtils.Density.dp2px(context, defaultSizeOnePosition));
			int spaceTwoPlaces = DisplayUtils.Density.dp2px(context, spaceTwoPlacesDp);
			textView.setPadding(spaceTwoPlaces, 0, spaceTwoPlaces, 0);
			textView.setLayoutParams(layoutParams);
		}
	}
}
