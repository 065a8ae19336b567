/*
 * A compound row view that inflates its own layout into itself and shows one offline order
 * product's picture and title. The two shorter constructors delegate to the three-argument one,
 * which inflates the layout and finds both child views. setProductData then fills those views from
 * a product bean.
 */
package app.elsator.view.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.model.javabean.achievement.OffLinePerformanceBean;

import com.sylarix.androidframe.Component.imageLoader.ImageLoader;

public class ProductItemView extends LinearLayout {
    private ImageView productImageView;
    private TextView productTitleView;

    public ProductItemView(Context context) {
        this(context, null);
    }

    public ProductItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.product_item_view, this, true);
        productImageView = (ImageView) findViewById(R.id.pos_item_iv);
        productTitleView = (TextView) findViewById(R.id.pos_item_title_tv);
    }

    public void setProductData(OffLinePerformanceBean.OfflineOrderGoodsBean product) {
        // Loads the picture by path through the shared image loader, with a loading placeholder
        // shown until it arrives.
        ImageLoader.getInstance().displayImage(product.getPicPath(), R.drawable.list_loading_goods, productImageView);
        productTitleView.setText(product.getTitle());
    }
}
