/*
 * Keeps goods-tag settings as JSON in preferences under "EXTRA_GOODS_TAG" and answers display and
 * login questions from them. saveGoodsTag parses the incoming JSON into GoodsTagBean and
 * serialises it back, so only what the bean holds is stored. Every getter re-reads and re-parses
 * the preference, so each call sees the latest save. With nothing stored, the URL getters return
 * "", isLoginAllowed returns false, and the size methods leave params unchanged.
 */
package app.elsator.model.work;

import android.content.Context;
import android.view.ViewGroup;

import app.elsator.model.javabean.GoodsTagBean;

import com.sylarix.androidframe.common.prefs.PreferenceUtils;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.request.JsonHelper;

public class GoodsTagStore {

	private Context context;

	public GoodsTagStore(Context context) {
		this.context = context;
	}

	/**
	 * Returns null when the preference is empty.
	 */
	private GoodsTagBean loadGoodsTag() {
		String goodsTagString = PreferenceUtils.getString(context, "EXTRA_GOODS_TAG");
		if (!StringUtils.isEmpty(goodsTagString)) {
			JsonHelper<GoodsTagBean> jsonHelper = new JsonHelper<>();
			return jsonHelper.fromJson(goodsTagString, GoodsTagBean.class);
		}
		return null;
	}

	/**
	 * Empty input leaves the stored value unchanged; input that parses to null stores "", which
	 * loadGoodsTag then treats as nothing stored.
	 */
	public void saveGoodsTag(String goodsTagString) {
		if (!StringUtils.isEmpty(goodsTagString)) {
			JsonHelper<GoodsTagBean> jsonHelper = new JsonHelper<>();
			GoodsTagBean goodsTagBean = jsonHelper.fromJson(goodsTagString, GoodsTagBean.class);
			String jsonString = "";
			if (goodsTagBean != null) {
				jsonString = jsonHelper.toJson(goodsTagBean);
			}
			PreferenceUtils.putString(context, "EXTRA_GOODS_TAG", jsonString);
		}
	}

	/**
	 * Returns "" unless the bean's show flag is set.
	 */
	public String getDirectMailIconUrl() {
		String directMailIconUrl = "";
		GoodsTagBean goodsTagBean = loadGoodsTag();
		if (goodsTagBean != null && goodsTagBean.isShowDirectMailIcon()) {
			directMailIconUrl = goodsTagBean.getDirectMailIconUrl();
		}
		return directMailIconUrl;
	}

	public String getBondedIconUrl() {
		String bondedIconUrl = "";
		GoodsTagBean goodsTagBean = loadGoodsTag();
		if (goodsTagBean != null && goodsTagBean.isShowBondedIcon()) {
			bondedIconUrl = goodsTagBean.getBondedIconUrl();
		}
		return bondedIconUrl;
	}

	/**
	 * Changes width and height only when the icon is shown; otherwise params keep their current
	 * size.
	 */
	public void applyDirectMailIconSize(ViewGroup.LayoutParams params) {
		GoodsTagBean goodsTagBean = loadGoodsTag();
		if (goodsTagBean != null && goodsTagBean.isShowDirectMailIcon()) {
			params.width = goodsTagBean.getDirectMailIconWidth(context);
			params.height = goodsTagBean.getDirectMailIconHeight(context);
		}
	}

	public void applyBondedIconSize(ViewGroup.LayoutParams params) {
		GoodsTagBean goodsTagBean = loadGoodsTag();
		if (goodsTagBean != null && goodsTagBean.isShowBondedIcon()) {
			params.width = goodsTagBean.getBondedIconWidth(context);
			params.height = goodsTagBean.getBondedIconHeight(context);
		}
	}

	public String getLoginStatusTips() {
		String result = "";
		GoodsTagBean goodsTagBean = loadGoodsTag();
		if (goodsTagBean != null) {
			result = goodsTagBean.getLoginStatusTips();
		}
		return result;
	}

	public boolean isLoginAllowed() {
		boolean isLoginAllowed = false;
		GoodsTagBean goodsTagBean = loadGoodsTag();
		if (goodsTagBean != null) {
			// Status 2 allows login; status 1, any other value, or no stored tags all give false.
			if (2 == goodsTagBean.getLoginStatus()) {
				isLoginAllowed = true;
			} else if (1 == goodsTagBean.getLoginStatus()) {
				isLoginAllowed = false;
			}
		}
		return isLoginAllowed;
	}
}
