/*
 * Fills one list row per goods item of an achievement detail, using the layout id passed to the
 * constructor. It loads the picture and sets the price, title, SKU and quantity, putting "¥"
 * before the price and "X" before the quantity.
 */
package app.elsator.view.achievement;

import android.support.annotation.LayoutRes;
import android.widget.ImageView;

import app.elsator.R;
import app.elsator.model.javabean.achievement.AchievementDetailBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sylarix.androidframe.Component.imageLoader.ImageLoader;
import com.sylarix.androidframe.common.text.StringUtils;

public class GoodsAdapter extends BaseQuickAdapter<AchievementDetailBean.GoodsBean, BaseViewHolder> {
	
	public GoodsAdapter(@LayoutRes int layoutResId) {
		super(layoutResId);
	}
	
	@Override
	protected void convert(BaseViewHolder helper, AchievementDetailBean.GoodsBean item) {
		
		// A field is written only when its value is non-empty, so a reused row keeps the previous
		// item's value for any field this item lacks.
		if (StringUtils.isNotEmpty(item.getPicPath())) {
			ImageLoader.getInstance().displayImage(item.getPicPath(), (ImageView) helper.getView(R.id.pic_iv));
		}
		
		if (StringUtils.isNotEmpty(item.getProductPrice())) {
			helper.setText(R.id.price_tv, "¥" + item.getProductPrice());
		}
		
		if (StringUtils.isNotEmpty(item.getTitle())) {
			helper.setText(R.id.title_tv, item.getTitle());
		}
		
		if (StringUtils.isNotEmpty(item.getProductSKU())) {
			helper.setText(R.id.sku_tv, item.getProductSKU());
		}
		
		if (StringUtils.isNotEmpty(item.getNum())) {
			helper.setText(R.id.num_tv, "X" + item.getNum());
		}
	}
}
