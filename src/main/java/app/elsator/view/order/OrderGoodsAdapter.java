/*
 * Binds one order's goods into list rows, each showing an image resized to 300, the title and the
 * SKU, then either a points total or a price pair with a quantity. The points count, return-order
 * flag and background colour are set through setters and read on every getView call, so a change
 * shows once rows are bound again.
 */
package app.elsator.view.order;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.core.App;
import app.elsator.model.javabean.GoodsInfoBean;

import com.sylarix.androidframe.Component.imageLoader.ImageLoader;
import com.sylarix.androidframe.common.ViewHolderUtil;
import com.sylarix.androidframe.common.image.ImageUrlUtil;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.util.NumberUtil;
import com.sylarix.module.base.U1CityAdapter;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 订单管理
 */

public class OrderGoodsAdapter extends U1CityAdapter {

	private Context context;
	private List<GoodsInfoBean> orderGoodsModels;
	private DecimalFormat df = new DecimalFormat("0.00");
	/**
	 * Passed to Color.parseColor on every bind, so it must be a colour string that method accepts,
	 * or getView throws.
	 */
	private String backgroundColor = "#fafafa";
	//退货订单Key
	private boolean isBackOrder = false;
	//积分订单所需积分，大于0时按积分订单显示
	private int integralOrderNum;
	
	public OrderGoodsAdapter(Context context, List<GoodsInfoBean> orderGoodsModels) {
		this.context = context;
		this.orderGoodsModels = orderGoodsModels;
	} 
	
	public void setIntegralOrderNum(int integralOrderNum){
		this.integralOrderNum = integralOrderNum;
	}
	
	public void setIsBackOrder(boolean isBackOrder){
		this.isBackOrder = isBackOrder;
	}
	
	public void setBackgroundColor(String backgroundColor){
		this.backgroundColor = backgroundColor;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows; getItem has no such guard and relies on getCount having
		// kept positions in range.
		return orderGoodsModels == null ? 0 : orderGoodsModels.size();
	}

	@Override
	public GoodsInfoBean getItem(int position) {
		return orderGoodsModels.get(position);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final GoodsInfoBean model = getItem(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_order_goodsinfo, null);
		}
		// Set on every bind because a recycled row may carry another background.
		convertView.setBackgroundColor(Color.parseColor(backgroundColor));
		ImageView orderGoodsImg = ViewHolderUtil.get(convertView, R.id.order_goods_info_iv);
		String modifyImgUrl = model.getPicPath();
		modifyImgUrl = ImageUrlUtil.getResizedUrl(App.getContext(),
				modifyImgUrl, 300);
		ImageLoader.getInstance().displayImage(modifyImgUrl, R.drawable.list_loading_goods, orderGoodsImg);
		TextView goodsTitle = ViewHolderUtil.get(convertView, R.id.order_goods_info_title_tv);
		StringUtils.setText(goodsTitle, model.getTitle());
		TextView goodsSKU = ViewHolderUtil.get(convertView, R.id.order_goods_info_sku_tv);
		StringUtils.setText(goodsSKU, model.getProductSKU());
		double goodsPrice = model.getProductPrice();
		double ogirinalPrice = NumberUtil.toDouble(model.getOriginalPrice());
		TextView nowPrice = ViewHolderUtil.get(convertView, R.id.order_goods_info_price_tv);
		TextView oldPrice = ViewHolderUtil.get(convertView, R.id.order_goods_info_original_tv);
		
		TextView tvIntegralDescr = ViewHolderUtil.get(convertView, R.id.order_goods_info_integrate_tv);
		TextView tvNum = ViewHolderUtil.get(convertView, R.id.order_goods_info_num_tv);
		TextView tvDiscountTag = ViewHolderUtil.get(convertView, R.id.item_order_detail_goods_member_notice_tv);
		
		// Points mode returns early, so the price texts, discount tag text and quantity keep
		// whatever a recycled row held; they are only hidden.
		if(integralOrderNum > 0){
			nowPrice.setVisibility(View.GONE);
			oldPrice.setVisibility(View.GONE);

			tvIntegralDescr.setVisibility(View.VISIBLE);
			tvIntegralDescr.setText(integralOrderNum + "积分");
			tvNum.setVisibility(View.GONE);
			
			tvDiscountTag.setVisibility(View.GONE);
			return convertView;
		}else{
			nowPrice.setVisibility(View.VISIBLE);
			oldPrice.setVisibility(View.VISIBLE);

			tvIntegralDescr.setVisibility(View.GONE);
			tvNum.setVisibility(View.VISIBLE);
		}
		
		// Example: original 99 and price 79.9 give "¥79.90" and a struck-through "¥99.00"; an
		// original equal to or below the price clears the old-price text.
		if(ogirinalPrice > goodsPrice){
			nowPrice.setText("¥" + df.format(goodsPrice));
			oldPrice.setText("¥" + df.format(ogirinalPrice));
			oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		}else{
			nowPrice.setText("¥" + df.format(goodsPrice));
			oldPrice.setText("");
		}
		// The tag shows only for a real discount and a non-empty tag text.
		if(ogirinalPrice > goodsPrice && !StringUtils.isEmpty(model.getDiscountTag())){
			tvDiscountTag.setVisibility(View.VISIBLE);
			tvDiscountTag.setText(model.getDiscountTag());
		}else{
			tvDiscountTag.setVisibility(View.GONE);
		}
		
		//分成两种订单显示：退货订单和普通交易订单
		if(!isBackOrder){
			// Normal orders prefer itemNum and fall back to num; return orders prefer itemNum and
			// fall back to returnNum. For example, an empty itemNum and a returnNum of 2 give
			// "×2".
			if(StringUtils.isEmpty(model.getItemNum())){
				tvNum.setText("×" + model.getNum());
			}else{
				tvNum.setText("×" + model.getItemNum());
			}
		}else{
			if(!StringUtils.isEmpty(model.getItemNum())){
				tvNum.setText("×" + model.getItemNum());
			}else{
				tvNum.setText("×" + model.getReturnNum());
			}
		}
		return convertView;
	}
}
