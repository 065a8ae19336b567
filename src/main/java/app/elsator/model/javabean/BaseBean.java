/*
 * Plain data holder with no logic; each field is filled through its setter, and unset fields keep
 * Java defaults: 0 for id and price, null for the strings.
 */
package app.elsator.model.javabean;

/**
 * 基础数据项：编号、文字内容、图片与价格
 */
public class BaseBean {

    private int id;
    private String content;
    private String picUrl;
    private double price;

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
