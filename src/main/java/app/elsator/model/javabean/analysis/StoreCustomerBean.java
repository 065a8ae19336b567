/*
 * Describes one store customer for lists: id, name, mobile, avatar url, VIP level, total spend,
 * order count and guide name, with plain getters and setters and support for Java serialization.
 */
package app.elsator.model.javabean.analysis;

import java.io.Serializable;

public class StoreCustomerBean implements Serializable{

	/**
	 * A fixed id keeps the serialized form compatible across recompiles; change it only to reject
	 * copies serialized earlier.
	 */
	private static final long serialVersionUID = 1L;
	private int customerId;
	private String customerName;
	private String mobile;
	private String picUrl;
	private int currentVIPLevel;
	/**
	 * Set to 0 explicitly, which matches the default for a double, as does the 0 on
	 * totalOrderCount below.
	 */
	private double consumetotal = 0;
	private int totalOrderCount = 0;
	private String guiderName;

	public int getCustomerId() {
		return customerId;
	}
	public void setCustomerId(int customerId) {
		this.customerId = customerId;
	}
	public String getPicUrl() {
		return picUrl;
	}
	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
	public String getCustomerName() {
		return customerName;
	}
	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public int getCurrentVIPLevel() {
		return currentVIPLevel;
	}
	public void setCurrentVIPLevel(int currentVIPLevel) {
		this.currentVIPLevel = currentVIPLevel;
	}
	public double getConsumetotal() {
		return consumetotal;
	}
	public void setConsumetotal(double consumetotal) {
		this.consumetotal = consumetotal;
	}
	public int getTotalOrderCount() {
		return totalOrderCount;
	}
	public void setTotalOrderCount(int totalOrderCount) {
		this.totalOrderCount = totalOrderCount;
	}

	public String getGuiderName() {
		return guiderName;
	}

	public void setGuiderName(String guiderName) {
		this.guiderName = guiderName;
	}
}
