package app.elsator.model.javabean.goodsManage;

import com.sylarix.androidframe.common.b.b;

import java.io.Serializable;

/**
 * total is stored as text and returned as an int through b.a.
 */
public class ProductTypeBean implements Serializable {
    private String total;

    /**
     * oneTypes is a plain array and may be null if it was never set.
     */
    private ProTypeFirstBean[] oneTypes;

    public ProTypeFirstBean[] getOneTypes() {
        return oneTypes;
    }

    public void setOneTypes(ProTypeFirstBean[] oneTypes) {
        this.oneTypes = oneTypes;
    }

    public int getTotal() {
        return b.a(total);
    }

    public void setTotal(String total) {
        this.total = total;
    }

}
