/*
 * Carries one store's row of sales figures as plain strings: id, name, sale amount, order count,
 * added customers and an achievement line. Every field is a String behind a plain getter and
 * setter, so values such as "￥ 0.00" stay exactly as received, with no parsing or formatting here.
 */
package app.elsator.model.javabean.agencyAnalysis;

/**
 * 经销商网点属性
 */

public class AgencyOutletBean {
  /**
   * storeId : 21221
   * storeName : 测试
   * saleAmount : ￥ 0.00
   * orderNum : 0
   * increaseCustomerNum : 0
   * archievementAmount : 达成金额：￥ 2100.00 达成率0.00%
   */

  private String storeId;
  private String storeName;
  private String saleAmount;
  private String orderNum;
  private String increaseCustomerNum;
  /**
   * Holds the amount and the achievement rate in one preformatted text, as the sample above shows,
   * so a caller that wants either number alone must split the string itself.
   */
  private String archievementAmount;

  public String getStoreId() {
    return storeId;
  }

  public void setStoreId(String storeId) {
    this.storeId = storeId;
  }

  public String getStoreName() {
    return storeName;
  }

  public void setStoreName(String storeName) {
    this.storeName = storeName;
  }

  public String getSaleAmount() {
    return saleAmount;
  }

  public void setSaleAmount(String saleAmount) {
    this.saleAmount = saleAmount;
  }

  public String getOrderNum() {
    return orderNum;
  }

  public void setOrderNum(String orderNum) {
    this.orderNum = orderNum;
  }

  public String getIncreaseCustomerNum() {
    return increaseCustomerNum;
  }

  public void setIncreaseCustomerNum(String increaseCustomerNum) {
    this.increaseCustomerNum = increaseCustomerNum;
  }

  public String getArchievementAmount() {
    return archievementAmount;
  }

  public void setArchievementAmount(String archievementAmount) {
    this.archievementAmount = archievementAmount;
  }
}
