/*
 * Plain data holder for one shop's details: address, coordinates, delivery, appointment, payment
 * and rating values. Every field is private and reached only through a getter/setter pair that
 * reads or writes it directly, with no checks, defaults or derived values. All fields are boxed
 * types, so anything never set reads as null rather than 0. The scattered order of declarations
 * has no effect on behaviour.
 */
package com.eltalin.easyinfo.bean;

public class EasyInfoShopInfoBean {

	private String address;
	private String worktime;
	private String telephone;
	/**
	 * Using Double rather than double lets an absent fee stay null. Code that computes totals must
	 * check for null before unboxing, or it throws NullPointerException.
	 */
	private Double yunfei; // 运费
	/**
	 * This 1-means-yes flag is an Integer. On an unset bean, getIsPeiSong() == 1 unboxes null and
	 * throws NullPointerException, while Integer.valueOf(1).equals(getIsPeiSong()) returns false.
	 */
	private Integer isPeiSong; // 是否配送 1 是
	private Double startFree;

	/**
	 * Because the id is a boxed Long, comparing two ids with == compares references. Two
	 * separately boxed 1000L values need not be the same object, so compare with equals.
	 */
	private Long id;
	private Integer isAppointment; // 是否预约
	private Integer orderCounts; // 订单数量
	private Integer areaPoint; // 范围
	private String appointmentTime;// 预约时间
	/**
	 * lng and lat are separate nullable Doubles, so a bean can hold one without the other; check
	 * both before using them as a coordinate pair.
	 */
	private Double lng;
	private Double lat;
	private String ownName; // 主人姓名
	private Integer isBill; // 是否开启开票
	/**
	 * closeDate is stored with no unit conversion; the getter returns exactly what the setter
	 * stored.
	 */
	private Long closeDate;
	private Integer star;
	/**
	 * score is a Double and star an Integer. They are stored independently, and neither is derived
	 * from the other here.
	 */
	private Double score;// 评分
	private String affiche; // 公告
	private String geocode; // 地理代码
	private String descs; // 描述
	private String shopNameLang;

	/**
	 * Some accessors appear before their field's declaration. Java resolves fields at class level,
	 * so moving declarations around changes nothing.
	 */
	public String getAppointAfterTime() {
		return appointAfterTime;
	}

	public void setAppointAfterTime(String appointAfterTime) {
		this.appointAfterTime = appointAfterTime;
	}

	private String appointAfterTime;// 可预约时间

	public Integer getIsDaoDian() {
		return isDaoDian;
	}

	public void setIsDaoDian(Integer isDaoDian) {
		this.isDaoDian = isDaoDian;
	}

	private Integer isDaoDian; // 开启到店服务

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	private String shopName;// 商家名称

	public Double getScore() {
		return score;
	}

	public void setScore(Double score) {
		this.score = score;
	}

	public Integer getAutoClose() {
		return autoClose;
	}

	public void setAutoClose(Integer autoClose) {
		this.autoClose = autoClose;
	}

	private String region;
	private String updateUser;// 修改人员id

	public String getUpdateUser() {
		return updateUser;
	}

	public void setUpdateUser(String updateUser) {
		this.updateUser = updateUser;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	private String city;

	public Integer getIsNewOpen() {
		return isNewOpen;
	}

	public void setIsNewOpen(Integer isNewOpen) {
		this.isNewOpen = isNewOpen;
	}

	private Integer isNewOpen;

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	private String province;

	public Integer getIsRecommend() {
		return isRecommend;
	}

	public void setIsRecommend(Integer isRecommend) {
		this.isRecommend = isRecommend;
	}

	private Integer isRecommend;

	public String getWorkDate() {
		return workDate;
	}

	public void setWorkDate(String workDate) {
		this.workDate = workDate;
	}

	private String workDate;

	public String getOwnUsername() {
		return ownUsername;
	}

	public void setOwnUsername(String ownUsername) {
		this.ownUsername = ownUsername;
	}

	private String ownUsername;

	public Integer getIsWork() {
		return isWork;
	}

	public void setIsWork(Integer isWork) {
		this.isWork = isWork;
	}

	private Integer isWork;

	public String getGeocode() {
		return geocode;
	}

	public void setGeocode(String geocode) {
		this.geocode = geocode;
	}

	public String getCreateUser() {
		return createUser;
	}

	public void setCreateUser(String createUser) {
		this.createUser = createUser;
	}

	private String createUser;

	public String getAppointmentTime() {
		return appointmentTime;
	}

	public void setAppointmentTime(String appointmentTime) {
		this.appointmentTime = appointmentTime;
	}

	public String getCounty() {
		return county;
	}

	public void setCounty(String county) {
		this.county = county;
	}

	private String county;

	/**
	 * isLike lives on each bean instance, so setting it on one bean does not change other beans
	 * with the same id.
	 */
	public Integer getIsLike() {
		return isLike;
	}

	public void setIsLike(Integer isLike) {
		this.isLike = isLike;
	}

	private Integer isLike;

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	private String imageUrl;

	public Integer getIsPeiSong() {
		return isPeiSong;
	}

	public void setIsPeiSong(Integer isPeiSong) {
		this.isPeiSong = isPeiSong;
	}

	public Integer getIsSeriesSale() {
		return isSeriesSale;
	}

	public void setIsSeriesSale(Integer isSeriesSale) {
		this.isSeriesSale = isSeriesSale;
	}

	private Integer isSeriesSale;

	public Double getYunfei() {
		return yunfei;
	}

	public void setYunfei(Double yunfei) {
		this.yunfei = yunfei;
	}

	public String getDescs() {
		return descs;
	}

	public void setDescs(String descs) {
		this.descs = descs;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public String getTenpayopenId() {
		return tenpayopenId;
	}

	public void setTenpayopenId(String tenpayopenId) {
		this.tenpayopenId = tenpayopenId;
	}

	// 微信相关
	private String tenpayopenId;

	public Integer getAutoApply() {
		return autoApply;
	}

	public void setAutoApply(Integer autoApply) {
		this.autoApply = autoApply;
	}

	private Integer autoApply;

	public String getAffiche() {
		return affiche;
	}

	public void setAffiche(String affiche) {
		this.affiche = affiche;
	}

	public Double getLng() {
		return lng;
	}

	public void setLng(Double lng) {
		this.lng = lng;
	}

	public Integer getAreaPoint() {
		return areaPoint;
	}

	public void setAreaPoint(Integer areaPoint) {
		this.areaPoint = areaPoint;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getAlipayRealName() {
		return alipayRealName;
	}

	public void setAlipayRealName(String alipayRealName) {
		this.alipayRealName = alipayRealName;
	}

	public String getTenpay() {
		return tenpay;
	}

	public void setTenpay(String tenpay) {
		this.tenpay = tenpay;
	}

	/**
	 * alipayRealName and tenpay are stored exactly as given, with no masking. Anything that logs
	 * or serialises the bean therefore includes them.
	 */
	private String alipayRealName; // 支付宝
	private String tenpay; // 微信
	/**
	 * autoClose reads as null until it is set, so a null value is a separate case from any number
	 * stored in it.
	 */
	private Integer autoClose; // 是否离开打烊时间就自动

	public Double getLat() {
		return lat;
	}

	public void setLat(Double lat) {
		this.lat = lat;
	}

	public String getOwnName() {
		return ownName;
	}

	public void setOwnName(String ownName) {
		this.ownName = ownName;
	}

	public Integer getIsBill() {
		return isBill;
	}

	public void setIsBill(Integer isBill) {
		this.isBill = isBill;
	}

	public Long getCloseDate() {
		return closeDate;
	}

	public void setCloseDate(Long closeDate) {
		this.closeDate = closeDate;
	}

	public Integer getStar() {
		return star;
	}

	public void setStar(Integer star) {
		this.star = star;
	}

	public Integer getIsAppointment() {
		return isAppointment;
	}

	public void setIsAppointment(Integer isAppointment) {
		this.isAppointment = isAppointment;
	}

	public Integer getOrderCounts() {
		return orderCounts;
	}

	public void setOrderCounts(Integer orderCounts) {
		this.orderCounts = orderCounts;
	}

	public Integer getIsOpen() {
		return isOpen;
	}

	public void setIsOpen(Integer isOpen) {
		this.isOpen = isOpen;
	}

	public Double getStartFree() {
		return startFree;
	}

	public void setStartFree(Double startFree) {
		this.startFree = startFree;
	}

	/**
	 * isOpen, isWork, workDate and worktime are independent fields. Nothing here keeps them
	 * consistent, so updating one leaves the others as they were.
	 */
	private Integer isOpen;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getWorktime() {
		return worktime;
	}

	public void setWorktime(String worktime) {
		this.worktime = worktime;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	/**
	 * shopNameLang and shopName are separate fields; setting one leaves the other unchanged.
	 */
	public String getShopNameLang() {
		return shopNameLang;
	}

	public void setShopNameLang(String shopNameLang) {
		this.shopNameLang = shopNameLang;
	}

}
