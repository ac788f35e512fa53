/*
 * Holds the server endpoint URLs as mutable static strings, each built by appending a path to
 * base_host when the class initialises. Those concatenations run only once, at initialisation.
 * changeBaseHost therefore reassigns base_host and then rebuilds every URL field so they all
 * follow the new host. Code that copied a URL into its own variable before the switch keeps the
 * old host, so read these fields at request time.
 */
package com.eltalin.easyinfo.api;

public class EasyInfoApiConstans {

	/**
	 * base_host 主地址
	 * */
	public static String base_host = "http://api.example/o2o/";
	// 首页广告
	public static String EASYINFO_HOME_BANNER = base_host + "/action/banner/list";

	// 首页车类

	public static String EASYINFO_HOME_CLASS = base_host
			+ "/action/information/type/admin/top-level/list";

	// 首页车列表
	public static String EASYINFO_HOME_INFORMATION = base_host
			+ "/action/information/user/relief/list";

	// 首页车列表点赞
	public static String EASYINFO_HOME_INFORMATION_LIKE = base_host
			+ "/action/information/user/like/add";

	// 首页车列表取消点赞
	public static String EASYINFO_HOME_INFORMATION_CANCLELIKE = base_host
			+ "/action/information/user/like/cancel";

	// 首页车发表评论
	public static String EASYINFO_HOME_INFORMATION_REVIEW = base_host
			+ "/action/information/comment/add";

	// 首页车分类查询列表
	public static String EASYINFO_HOME_INFORMATION_CLASS = base_host
			+ "/action/information/type/admin/list";

	// 首页城市列表
	public static String EASYINFO_CITYLIST = base_host + "/action/area/list";

	// 首页车评论列表
	public static String EASYINFO_REVIEWLIST = base_host
			+ "/action/information/comment/list";

	// 登陆服务
	public static String EASYINFO_LOGIN = base_host
			+ "/action/user/login/byPassword";

	// 提交车源信息
	public static String EASYINFO_NOTICE = base_host
			+ "/action/information/user/relief/add";

	// 获取订单置顶金额
	public static String EASYINFO_TOPMONEYLIST = base_host
			+ "/action/information/admin/stick/type/list";

	// 我的发布
	public static String EASYINFO_MINENOTICE = base_host
			+ "/action/information/user/own/relief/list";

	// 删除我的发布
	public static String EASYINFO_DELETEINFORMATION = base_host
			+ "/action/information/user/own/relief/delete";

	// 置顶我的发布
	public static String EASYINFO_ADDTOPINFORMATION = base_host
			+ "/action/information/user/own/relief/top";

	// 订单
	public static String EASYINFO_ORDERLIST = base_host
			+ "/action/information/user/order/list";

	// 车源详情
	public static String EASYINFO_INFORMATIONDETAILS = base_host
			+ "/action/information/user/relief/info";

	// 名站
	public static String EASYINFO_MZ = base_host + "/action/tip/info/list/v2";

	// 我的点赞
	public static String EASYINFO_MINELIKE = base_host
			+ "/action/information/user/like/list";


	/**
	 * Like every URL field, this is declared here and rebuilt in changeBaseHost. A new URL field
	 * must be added in both places, or after a switch it will still point at the initial host.
	 */
	public static String MOBILE_SETTINGS_LIST = base_host + "/action/user/sys/mobile/settings/list";
	// 店铺广告
	public static String HOME_ADVERT_LIST_V2 = base_host + "/action/user/banner/list";

	// 首页界面切换
	public static String GET_STYLE_SETTING = base_host + "/action/user/style/list";

	// 商家活动
	public static String HOME_ACTIVITY_LIST = base_host + "/action/user/shop/actuivity/list";

	// 总后台app广告
	public static String ENFOR_LIST_BANNER = base_host + "/action/admin/banner/list";
	// 富文本

	public static String HOME_RICH_TEXT_GET = base_host + "action/rich/text/get";
	/**
	 * Switches every endpoint to a new host. For a host value H, EASYINFO_CITYLIST becomes H
	 * followed by "/action/area/list", and each other field is rebuilt from H with the path it was
	 * declared with. Nothing is checked, so a null argument yields URLs that begin with the text
	 * "null".
	 */
	public static void changeBaseHost(String base_host_) {
		// This must come first, because the following lines concatenate the field, not the
		// parameter; moving it down would build the earlier URLs from the old host.
		base_host = base_host_;
		EASYINFO_HOME_BANNER = base_host + "/action/banner/list";

		EASYINFO_HOME_CLASS = base_host
				+ "/action/information/type/admin/top-level/list";

		EASYINFO_HOME_INFORMATION = base_host
				+ "/action/information/user/relief/list";

		EASYINFO_HOME_INFORMATION_LIKE = base_host
				+ "/action/information/user/like/add";

		EASYINFO_HOME_INFORMATION_CANCLELIKE = base_host
				+ "/action/information/user/like/cancel";

		EASYINFO_HOME_INFORMATION_REVIEW = base_host
				+ "/action/information/comment/add";

		EASYINFO_HOME_INFORMATION_CLASS = base_host
				+ "/action/information/type/admin/list";

		EASYINFO_CITYLIST = base_host + "/action/area/list";

		EASYINFO_REVIEWLIST = base_host + "/action/information/comment/list";

		EASYINFO_LOGIN = base_host + "/action/user/login/byPassword";

		EASYINFO_NOTICE = base_host + "/action/information/user/relief/add";

		EASYINFO_TOPMONEYLIST = base_host
				+ "/action/information/admin/stick/type/list";

		EASYINFO_MINENOTICE = base_host
				+ "/action/information/user/own/relief/list";

		EASYINFO_DELETEINFORMATION = base_host
				+ "/action/information/user/own/relief/delete";

		EASYINFO_ADDTOPINFORMATION = base_host
				+ "/action/information/user/own/relief/top";

		EASYINFO_ORDERLIST = base_host + "/action/information/user/order/list";

		EASYINFO_INFORMATIONDETAILS = base_host
				+ "/action/information/user/relief/info";

		EASYINFO_MZ = base_host + "/action/tip/info/list/v2";
		
		EASYINFO_MINELIKE = base_host
				+ "/action/information/user/like/list";

		
		// These lines are rebuilt in a different order than they are declared in. The order does
		// not matter, since each line depends only on base_host.
		HOME_ADVERT_LIST_V2 = base_host + "/action/user/banner/list";

		MOBILE_SETTINGS_LIST = base_host + "/action/user/sys/mobile/settings/list";

		GET_STYLE_SETTING = base_host + "/action/user/style/list";


		HOME_ACTIVITY_LIST = base_host + "/action/user/shop/actuivity/list";

		ENFOR_LIST_BANNER = base_host + "/action/admin/banner/list";

		HOME_RICH_TEXT_GET = base_host + "action/rich/text/get";
		
		
	}

}
