/*
 * Holds the scanned order's buyer, items and amount, with getters only except for one setter that
 * attaches the scan code after the bean is filled, so the whole order travels as one Serializable
 * object.
 */
package app.elsator.model.javabean.scanBuy;

import java.io.Serializable;
import java.util.List;

/**
 * 扫码购订单：购买的会员、商品和金额，由扫码购订单码查得。
 */
public class ScanPurchaseOrderBean implements Serializable {

    /**
     * Item count and total amount are strings, while each line's itemNum is an int, so comparing
     * this count with a sum of lines needs parsing.
     */
    private String itemNum;
    private List<ScanPayProductBean> itemList;
    private String logo;
    private String nick;
    private String level;
    private String totalAmount;
    /**
     * Not in the reply: the presenter sets the scanned code here for the write-off.
     */
    private String scanPurchaseCode;

    public String getItemNum() {
        return itemNum;
    }

    public List<ScanPayProductBean> getItemList() {
        return itemList;
    }

    public String getLogo() {
        return logo;
    }

    public String getNick() {
        return nick;
    }

    public String getLevel() {
        return level;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getScanPurchaseCode() {
        return scanPurchaseCode;
    }

    public void setScanPurchaseCode(String scanPurchaseCode) {
        this.scanPurchaseCode = scanPurchaseCode;
    }
}
