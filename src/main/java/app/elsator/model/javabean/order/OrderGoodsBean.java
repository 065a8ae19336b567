/*
 * Holds one goods line of an order as text and converts the numeric values when they are read.
 * Item type, quantity and return quantity come back as int, and the three prices come back as
 * double, each through NumberUtils. Setters store the text unchanged, so malformed text is only
 * met when its getter runs. The class implements Serializable, so every field it holds must stay
 * serializable too; all of them are String now.
 */
package app.elsator.model.javabean.order;

import com.sylarix.androidframe.common.data.NumberUtils;
import com.sylarix.androidframe.common.text.StringUtils;

import java.io.Serializable;

public class OrderGoodsBean implements Serializable {
	/**
	 * 图片地址
	 */
	private String picPath;
	/**
	 * 商品名称
	 */
	private String title;
	/**
	 * 商品id
	 */
	private String localItemId;
	/**
	 * 商品子订单id
	 */
	private String itemOrderId;
	/**
	 * 商品SKU
	 */
	private String productSKU;
	/**
	 * 商品价格
	 */
	private String productPrice;
	/**
	 * 商品原价（为空时按0处理）
	 */
	private String originalPrice;
	/**
	 * 分销佣金
	 */
	private String commission;
	/**
	 * 商品数量
	 */
	private String num;
	/**
	 * 退货数量
	 */
	private String returnNum;
	/**
	 * 标签
	 */
	private String discountTag;
	/**
	 * 商品类型
	 */
	private String itemType;

	public String getDiscountTag() {
		return discountTag;
	}

	public void setDiscountTag(String discountTag) {
		this.discountTag = discountTag;
	}

	/**
	 * Parsed on every call rather than cached, so a later setItemType takes effect at once. The
	 * result for empty or non-numeric text is whatever NumberUtils.toInt returns.
	 */
	public int getItemType() {
		return NumberUtils.toInt(itemType);
	}

	public void setItemType(String itemType) {
		this.itemType = itemType;
	}

	public double getOriginalPrice() {
		return StringUtils.isEmpty(originalPrice) ? 0 : NumberUtils.toDouble(originalPrice);
	}

	public void setOriginalPrice(String originalPrice) {
		this.originalPrice = originalPrice;
	}

	public String getItemOrderId() {
		return itemOrderId;
	}

	public void setItemOrderId(String itemOrderId) {
		this.itemOrderId = itemOrderId;
	}

	public int getReturnNum() {
		return NumberUtils.toInt(returnNum);
	}

	public void setReturnNum(String returnNum) {
		this.returnNum = returnNum;
	}

	public String getPicPath() {
		return picPath;
	}

	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLocalItemId() {
		return localItemId;
	}

	public void setLocalItemId(String localItemId) {
		this.localItemId = localItemId;
	}

	public String getProductSKU() {
		return productSKU;
	}

	public void setProductSKU(String productSKU) {
		this.productSKU = productSKU;
	}

	public double getProductPrice() {
		return NumberUtils.toDouble(productPrice);
	}

	public void setProductPrice(String productPrice) {
		this.productPrice = productPrice;
	}

	public double getCommission() {
		return NumberUtils.toDouble(commission);
	}

	public void setCommission(String commission) {
		this.commission = commission;
	}

	/**
	 * Parsed from the stored string on each call; setNum keeps the text exactly as given.
	 */
	public int getNum() {
		return NumberUtils.toInt(num);
	}

	public void setNum(String num) {
		this.num = num;
	}

	@Override
	public String toString() {
		// Prints the raw stored strings, not the parsed numbers. An empty originalPrice therefore
		// shows as empty here, even though getOriginalPrice reports 0.
		return "OrderGoodsBean [picPath=" + picPath + ", title=" + title + ", localItemId=" + localItemId
				+ ", itemOrderId=" + itemOrderId + ", productSKU=" + productSKU + ", productPrice=" + productPrice
				+ ", originalPrice=" + originalPrice + ", commission=" + commission + ", num=" + num + ", returnNum="
				+ returnNum + "]";
	}

}
