package app.elsator.model.javabean.activityRecord;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A signed-up customer of an activity, or (made with headerTips) a section header of that list.
 */
public class SignUpCustomerBean implements MultiItemEntity {

    private String headerTips;
    private String logoUrl;
    private String customerName;
    private String name;
    private String mobile;
    /**
     * 1 not signed in, 2 signed in.
     */
    private int status;

    public SignUpCustomerBean() {
    }

    /**
     * A non-null headerTips makes this a header. Passing null gives a customer row with status 0.
     */
    public SignUpCustomerBean(String headerTips) {
        this.headerTips = headerTips;
    }

    /**
     * 0 for a header; a customer's type is its status.
     */
    @Override
    public int getItemType() {
        // The header test comes first, so a header's status is ignored. Types 0, 1 and 2 never
        // collide.
        return headerTips != null ? 0 : status;
    }

    public String getHeaderTips() {
        return headerTips;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public int getStatus() {
        return status;
    }
}
