/*
 * Serializable holder for a single package id string.
 */
package app.elsator.model.javabean.order;

import java.io.Serializable;

/**
 * 订单的一个包裹
 */
public class MultiPackageBean implements Serializable {

    private String packageId;

    public String getPackageId() {
        return packageId;
    }
}
