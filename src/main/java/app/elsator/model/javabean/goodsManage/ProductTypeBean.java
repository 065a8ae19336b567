/*
 * Holds the first-level product types in an array together with a total count, both set
 * independently.
 */
package app.elsator.model.javabean.goodsManage;

import com.sylarix.androidframe.common.parse.ParseUtils;

import java.io.Serializable;

/**
 * total is stored as text and returned as an int through ParseUtils.toInt.
 */
public class ProductTypeBean implements Serializable {
    private String total;

    /**
     * The array is stored and returned as given, so null stays null and total need not equal its
     * length.
     */
    private ProTypeFirstBean[] oneTypes;

    public ProTypeFirstBean[] getOneTypes() {
        return oneTypes;
    }

    public void setOneTypes(ProTypeFirstBean[] oneTypes) {
        this.oneTypes = oneTypes;
    }

    public int getTotal() {
        return ParseUtils.toInt(total);
    }

    public void setTotal(String total) {
        this.total = total;
    }

}
