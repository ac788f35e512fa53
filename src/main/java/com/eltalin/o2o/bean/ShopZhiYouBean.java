/*
 * Holds thirteen nullable values tied to a shop: six Double amounts, four Integer values and three
 * strings. It moves them between Android components through a Parcel. The setters fill the fields
 * one at a time, and writeToParcel flattens them in a fixed order. CREATOR then rebuilds a new
 * instance through the protected Parcel constructor, which reads the values back in that same
 * order.
 */
package com.eltalin.o2o.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ShopZhiYouBean implements Parcelable{
	/**
	 * Every field is a String or a boxed number, so any of them can be null, and a null value
	 * survives the Parcel round trip.
	 */
	private String countryCode;
	private Double freeYunFeiMoney;
	private Double prePrice;
	private Double fixedCost;
	private String delFlag;
	private String countrys;
	private Integer fixedPiece;
	private Double freeYunFeiShop;
	private Double freeYunFei;
	private Integer prePiece;
	private Integer id;
	private Integer shopId;
	private Double basePrice;
	public String getCountryCode() {
		return countryCode;
	}
	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}
	public Double getFreeYunFeiMoney() {
		return freeYunFeiMoney;
	}
	public void setFreeYunFeiMoney(Double freeYunFeiMoney) {
		this.freeYunFeiMoney = freeYunFeiMoney;
	}
	public Double getPrePrice() {
		return prePrice;
	}
	public void setPrePrice(Double prePrice) {
		this.prePrice = prePrice;
	}
	public Double getFixedCost() {
		return fixedCost;
	}
	public void setFixedCost(Double fixedCost) {
		this.fixedCost = fixedCost;
	}
	public String getDelFlag() {
		return delFlag;
	}
	public void setDelFlag(String delFlag) {
		this.delFlag = delFlag;
	}
	public String getCountrys() {
		return countrys;
	}
	public void setCountrys(String countrys) {
		this.countrys = countrys;
	}
	public Integer getFixedPiece() {
		return fixedPiece;
	}
	public void setFixedPiece(Integer fixedPiece) {
		this.fixedPiece = fixedPiece;
	}
	public Double getFreeYunFeiShop() {
		return freeYunFeiShop;
	}
	public void setFreeYunFeiShop(Double freeYunFeiShop) {
		this.freeYunFeiShop = freeYunFeiShop;
	}
	public Double getFreeYunFei() {
		return freeYunFei;
	}
	public void setFreeYunFei(Double freeYunFei) {
		this.freeYunFei = freeYunFei;
	}
	public Integer getPrePiece() {
		return prePiece;
	}
	public void setPrePiece(Integer prePiece) {
		this.prePiece = prePiece;
	}
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public Integer getShopId() {
		return shopId;
	}
	public void setShopId(Integer shopId) {
		this.shopId = shopId;
	}
	public Double getBasePrice() {
		return basePrice;
	}
	public void setBasePrice(Double basePrice) {
		this.basePrice = basePrice;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This write order must match the read order in the Parcel constructor; adding, removing
		// or moving a field on one side only makes every later read pick up the wrong value.
		dest.writeString(this.countryCode);
		// writeValue is used for the boxed numbers because it stores a type tag and accepts null,
		// which writeDouble or writeInt would not.
		dest.writeValue(this.freeYunFeiMoney);
		dest.writeValue(this.prePrice);
		dest.writeValue(this.fixedCost);
		dest.writeString(this.delFlag);
		dest.writeString(this.countrys);
		dest.writeValue(this.fixedPiece);
		dest.writeValue(this.freeYunFeiShop);
		dest.writeValue(this.freeYunFei);
		dest.writeValue(this.prePiece);
		dest.writeValue(this.id);
		dest.writeValue(this.shopId);
		dest.writeValue(this.basePrice);
	}
	
	/**
	 * Leaves every field null; use it before filling values through the setters.
	 */
	public ShopZhiYouBean() {
	}
	
	/**
	 * Reads each slot in the exact order writeToParcel wrote it; each cast holds only while the
	 * written type of that slot matches its field.
	 */
	protected ShopZhiYouBean(Parcel in) {
		this.countryCode = in.readString();
		this.freeYunFeiMoney = (Double) in.readValue(Double.class.getClassLoader());
		this.prePrice = (Double) in.readValue(Double.class.getClassLoader());
		this.fixedCost = (Double) in.readValue(Double.class.getClassLoader());
		this.delFlag = in.readString();
		this.countrys = in.readString();
		this.fixedPiece = (Integer) in.readValue(Integer.class.getClassLoader());
		this.freeYunFeiShop = (Double) in.readValue(Double.class.getClassLoader());
		this.freeYunFei = (Double) in.readValue(Double.class.getClassLoader());
		this.prePiece = (Integer) in.readValue(Integer.class.getClassLoader());
		this.id = (Integer) in.readValue(Integer.class.getClassLoader());
		this.shopId = (Integer) in.readValue(Integer.class.getClassLoader());
		this.basePrice = (Double) in.readValue(Double.class.getClassLoader());
	}
	
	/**
	 * Android looks up this static CREATOR field by name to rebuild instances, and
	 * createFromParcel hands the Parcel to the protected constructor.
	 */
	public static final Creator<ShopZhiYouBean> CREATOR = new Creator<ShopZhiYouBean>() {
		@Override
		public ShopZhiYouBean createFromParcel(Parcel source) {
			return new ShopZhiYouBean(source);
		}
		
		@Override
		public ShopZhiYouBean[] newArray(int size) {
			// Returns an array of nulls sized for the framework to fill.
			return new ShopZhiYouBean[size];
		}
	};
}
