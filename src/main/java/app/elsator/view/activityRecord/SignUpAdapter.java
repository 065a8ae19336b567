/*
 * Draws the sign-up list's rows by item type. Type 0 uses the header layout and shows the bean's
 * header text. Types 1 and 2 share the customer layout and show avatar, customer name, name and
 * mobile. They differ only in the sign-state button, which is shown for type 2 and hidden for type
 * 1.
 */
package app.elsator.view.activityRecord;

import android.view.View;
import android.widget.ImageView;

import app.elsator.R;
import app.elsator.model.javabean.activityRecord.SignUpCustomerBean;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sylarix.androidframe.Component.imageLoader.ImageLoader;

import java.util.List;

class SignUpAdapter extends BaseMultiItemQuickAdapter<SignUpCustomerBean, BaseViewHolder> {
    /**
     * These are final and set to constants, so they can serve as case labels in convert's switch.
     */
    private final int headerType = 0;
    private final int signedType = 2;
    private final int unsignedType = 1;

    SignUpAdapter(List<SignUpCustomerBean> data) {
        super(data);
        addItemType(headerType, R.layout.item_header_sign_up);
        addItemType(signedType, R.layout.item_customer_sign_up);
        addItemType(unsignedType, R.layout.item_customer_sign_up);
    }

    @Override
    protected void convert(BaseViewHolder helper, SignUpCustomerBean item) {
        switch (item.getItemType()) {
            case headerType:
                helper.setText(R.id.item_header_title_view, item.getHeaderTips());
                break;
            case signedType:
                convertCustomer(helper, item);
                helper.getView(R.id.sign_state_button).setVisibility(View.VISIBLE);
                break;
            case unsignedType:
                helper.getView(R.id.sign_state_button).setVisibility(View.GONE);
                convertCustomer(helper, item);
                break;
            default:
                break;
        }

    }

    /**
     * Used for both customer types, so the two customer layouts always get the same fields filled.
     */
    private void convertCustomer(BaseViewHolder helper, SignUpCustomerBean item) {
        ImageLoader.getInstance().displayAvatar(item.getLogoUrl(), (ImageView) helper.getView(R.id.sign_up_customer_header_view));
        helper.setText(R.id.sign_up_customer_nick_view, item.getCustomerName());
        helper.setText(R.id.sign_up_customer_name_view, item.getName());
        helper.setText(R.id.sign_up_customer_phone_view, item.getMobile());
        // Registers the phone view for the adapter's child-click events.
        helper.addOnClickListener(R.id.sign_up_customer_phone_view);
    }


}
