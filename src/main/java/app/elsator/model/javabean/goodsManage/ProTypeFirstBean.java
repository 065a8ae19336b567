/*
 * A first-level product category, id and name, Serializable so it can travel in an Intent or
 * Bundle.
 */
package app.elsator.model.javabean.goodsManage;

import java.io.Serializable;

/**
 * 商品一级分类
 */
public class ProTypeFirstBean implements Serializable {

    private String typeId;
    private String typeName;

    public String getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }
}
