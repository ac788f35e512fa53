/*
 * Builds and sends POST requests to the endpoints held in EasyInfoApiConstans, with one static
 * method per request and no state kept between calls. Each method gets its HttpUtils from
 * EasyInfoHttpUtils and a starting RequestParams from a new BaseRequestParams for the given
 * Context. It then adds its own body fields and passes the request and the caller's
 * RequestCallBack to xUtils, so the caller receives the outcome only through that callback. Most
 * methods take their values from their arguments. The typed notice-submission methods and getMZ
 * instead read the token, location and user name from EasyInfoDatasUtil at send time. The notice
 * methods can also attach image files taken from a list of paths.
 */
package com.eltalin.easyinfo.api;

import android.content.Context;
import android.text.TextUtils;

import com.common.utils.ValidateUtil;
import com.eltalin.easyinfo.R;
import com.eltalin.easyinfo.utils.EasyInfoDatasUtil;
import com.eltalin.easyinfo.utils.EasyInfoHttpUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.File;
import java.util.List;

/**
 * Contains only static methods and declares no fields, so the methods share nothing with each
 * other and can be called in any order. Each call builds its own parameter set.
 */
public class EasyInfoApiActions {

	/**
	 * 首页banner
	 * @param context
	 * @param callBack
	 */
	public static void getBannerList(Context context, String province, String city,String type, RequestCallBack<String> callBack){
		// Every method below opens with these two steps. It takes the client from
		// EasyInfoHttpUtils and the base fields from a new BaseRequestParams for this Context.
		// Beyond that, methods differ only in the fields they add and the endpoint they post to.
		HttpUtils httpUtils = EasyInfoHttpUtils.getHttpUtilsInstance();
		RequestParams params=new BaseRequestParams(context).getParams();
		params.addBodyParameter("province", province);
		params.addBodyParameter("city", city);
		params.addBodyParameter("type", type);
		// Nothing is returned. Success or failure reaches the caller only through callBack, once
		// xUtils has finished the POST to EASYINFO_HOME_BANNER.
		httpUtils.send(HttpMethod.POST, EasyInfoApiConstans.EASYINFO_HOME_BANNER, params, callBack);
	}
	/**
	 * 获取首页风格设置
	 * @param context
	 * @param callBack
	 */
	public static void getStyleSetting(Context context, String moduleId, RequestCallBack<String> callBack){
		HttpUtils httpUtils = EasyInfoHttpUtils.getHttpUtilsInstance();
		RequestParams params=new BaseRequestParams(context).getParams();
		// sysAppKey comes from the R.string.sysCustomer resource, not from an argument, so its
		// value depends on the app's resources. The overload below sends the same key but no
		// moduleId.
		params.addBodyParameter("sysAppKey", context.getResources().getString(R.string.sysCustomer));
		params.addBodyParameter("moduleId", moduleId);
		httpUtils.send(HttpMethod.POST, EasyInfoApiConstans.GET_STYLE_SETTING, params, callBack);
	}
    /**
	 * 获取首页风格设置
	 * @param context
	 * @param callBack
	 */
	public static void getStyleSetting(Context context,  RequestCallBack<String> callBack){
		// Same endpoint and sysAppKey as the overload above. Here the moduleId field is left out
		// of the body entirely rather than sent empty.
		HttpUtils httpUtils = EasyInfoHttpUtils.getHttpUtilsInstance();
		RequestParams params=new BaseRequestParams(context).getParams();
		params.addBodyParameter("sysAppKey", context.getResources().getString(R.string.sysCustomer));
		httpUtils.send(HttpMethod.POST, EasyInfoApiConstans.GET_STYLE_SETTING, params, callBack);
	}
	/**
	 * 首页分类
	 * @param context
	 * @param callBack
	 */
	public static void getHomeClass(Context context,  RequestCallBack<String> callBack){
		HttpUtils httpUtils = EasyInfoHttpUtils.getHttpUtilsInstance();
		RequestParams params=new BaseRequestParams(context).getParams();
		// Sends only the fields supplied by BaseRequestParams and adds none of its own.
		httpUtils.send(HttpMethod.POST, EasyInfoApiConstans.EASYINFO_HOME_CLASS, params, callBack);
	}
	
	/**
	 * 移动设置展示列表
	 * @param context
	 * @param callBack
	 */
	public static void getMobileSettings(Context context,  RequestCallBack<String> callBack){
		HttpUtils httpUtils = EasyInfoHttpUtils.getHttpUtilsInstance();
		RequestParams params=new BaseRequestParams(context).getParams();
		// Like getHomeClass, this adds nothing to the base fields; only the endpoint differs.
		httpUtils.send(HttpMethod.POST, EasyInfoApiConstans.MOBILE_SETTINGS_LIST, params, callBack);
	}
	
	/**
	 * 资讯列表
	 * @param context
	 * @param token
	 * @param createTim
	 * @param size 查询数量
	 * @param callBack
	 */
	public static void getInformationList(Context context, String token, String typeId,String province,String city, String county ,String isRecommend, String createTim, String size,String page,String sortType, RequestCallBack<String> callBack){
		// This is the widest of the variants that post to EASYINFO_HOME_INFORMATION. It sends page
		// as well as createTim and size, and adds sortType when that has a value. The ten-argument
		// overload omits page and sortType, and getInformationListWithParams adds a params field.
		HttpUtils httpUtils = EasyInfoHttpUtils.getHttpUtilsInstance();
		RequestParams params=new BaseRequestParams(context).getParams();
		params.addBodyParameter("token", token);
		params.addBodyParameter("province", province);
		params.addBodyParameter("city", city);
		params.addBodyParameter("county", county);
		params.addBodyParameter("typeId", typeId);
		params.addBodyParameter("isRecommend", isRecommend);
		params.addBodyParameter("createTim", createTim);
		params.addBodyParameter("size", size);
		params.addBodyParameter("page", page);
		// sortType 只在有值时传递
		if (ValidateUtil.isNotNull(sortType)) {
			params.addBodyParameter("sortType", sortType);
		}
		// Same endpoint as the other two list variants. The server tells them apart only by which
		// fields are present in the body.
		httpUtils.send(HttpMethod.POST, EasyInfoApiConstans.EASYINFO_HOME_INFORMATION, params, callBack);
	}
	
	/**
	 * 资讯列表 排除参数
	 * @param context
	 * @param token
	 * @param createTim
	 * @param size 查询数量
	 * @param callBack
	 */
	public static void getInformationList(Context context, String token, String typeId,String province,String city, String county ,String isRecommend, String createTim, String size ,RequestCallBack<String> callBack){
		// This overload sends neither page nor sortType, so createTim and size are the only
		// position and count fields in the body.
		HttpUtils httpUtils = EasyInfoHttpUtils.getHttpUtilsInstance();
		RequestParams params=new BaseRequestParams(context).getParams();
		params.addBodyParameter("token", token);
		params.addBodyParameter("province", province);
		params.addBodyParameter("city", city);
		params.addBodyParameter("county", county);
		params.addBodyParameter("typeId", typeId);
		params.addBodyParameter("isRecommend", isRecommend);
		params.addBodyParameter("createTim", createTim);
		params.addBodyParameter("size", size);
		httpUtils.send(HttpMethod.POST, EasyInfoApiConstans.EASYINFO_HOME_INFORMATION, params, callBack);
	}
	
	//资讯列表  2 （带 params 参数）
		public static void getInformationListWithParams(Context context, String token, String typeId,String province,String city, String county ,String isRecommend, String createTim, String size ,String params2, String sortType,String page,RequestCallBack<String> callBack){
			HttpUtils httpUtils = EasyInfoHttpUtils.getHttpUtilsInstance();
			RequestParams params=new BaseRequestParams(context).getParams();
			params.addBodyParameter("token", token);
			params.addBodyParameter("province", province);
			params.addBodyParameter("city", city);
			params.addBodyParameter("county", county);
			params.addBodyParameter("typeId", typeId);
			params.addBodyParameter("isRecommend", isRecommend);
			params.addBodyParameter("createTim", createTim);
			params.addBodyParameter("size", size);
			params.addBodyParameter("page", page);
			params.addBodyParameter("params", params2);
			// sortType 只在有值时传递
			if (ValidateUtil.isNotNull(sortType)) {
				params.addBodyParameter("sortType", sortType);
			}
			
			httpUtils.send(HttpMethod.POST, EasyInfoApiConstans.EASYINFO_HOME_INFORMATION, params, callBack);
		}
	
	/**
	 * 资讯点赞
	 * @param context
	 * @param token
	 * @param createTim
	 * @param username
	 * @param callBack
	 */
	public static void likeInformation(Context context, String token, String createTim, String username, RequestCallBack<String> callBack){
		// Identifies the item by createTim together with username. cancleLikeInformation sends
		// exactly the same three fields and differs only in its endpoint.
		HttpUtils httpUtils = EasyInfoHttpUtils.getHttpUtilsInstance();
		RequestParams params=new BaseRequestParams(context).getParams();
		params.addBodyParameter("token", token);
		params.addBodyParameter("createTim", createTim);
		params.addBodyParameter("username", username);
		httpUtils.send(HttpMethod.POST, EasyInfoApiConstans.EASYINFO_HOME_INFORMATION_LIKE, params, callBack);
	}
	
	/**
	 * 资讯取消点赞
	 * @param context
	 * @param token
	 * @param createTim
	 * @param username
	 * @param callBack
	 */
	public static void cancleLikeInformation(Context context, String token, String createTim, String username, RequestCallBack<String> callBack){
		// Mirrors likeInformation, sending token, createTim and username to
		// EASYINFO_HOME_INFORMATION_CANCLELIKE.
		HttpUtils httpUtils = EasyInfoHttpUtils.getHttpUtilsInstance();
		RequestParams params=new BaseRequestParams(context).getParams();
		params.addBodyParameter("token", token);
		params.addBodyParameter("createTim", createTim);
		params.addBodyParameter("username", username);
		httpUtils.send(HttpMethod.POST, EasyInfoApiConstans.EASYINFO_HOME_INFORMATION_CANCLELIKE, params, callBack);
	}
	
	/**
	 * 资讯评论
	 * @param context
	 * @param token APP登录用户的TOKEN
	 * @param comment 评论内容
	 * @param infoTime 资讯ID
	 * @param infoUserName 资讯发布用户
	 * @param callBack
	 */
	public static void informationReview(Context context, String token, String comment, String infoTime, String infoUserName, RequestCallBack<String> callBack){
		HttpUtils httpUtils = EasyInfoHttpUtils.getHttpUtilsInstance();
		RequestParams params=new BaseRequestParams(context).getParams();
		params.addBodyParameter("token", token);
		// type, isNick and nickName are fixed in this method. Every comment sent through here
		// therefore carries type "information", isNick "1" and the same constant nickName, whoever
		// the user is. Callers have no argument to change them.
		params.addBodyParameter("type", "information");
		params.addBodyParameter("isNick", "1");
		params.addBodyParameter("nickName", "佚名");
		params.addBodyParameter("comment", comment);
		// The key is spelled infoUsername, with a lower-case n, although the argument is
		// infoUserName. Only the key spelling matters to the server.
		params.addBodyParameter("infoUsername", infoUserName);
		params.addBodyParameter("infoTime", infoTime);
		httpUtils.send(HttpMethod.POST, EasyInfoApiConstans.EASYINFO_HOME_INFORMATION_REVIEW, params, callBack);
	}
	/**
	 * 获取二级列表
	 * @param context
	 * @param id
	 * @param callBack
	 */
	public static void getInformationClass(Context context, String id, RequestCallBack<String> callBack){
		HttpUtils httpUtils = EasyInfoHttpUtils.getHttpUtilsInstance();
		RequestParams params=new BaseRequestParams(context).getParams();
		// id is the only field added to the base parameters.
		params.addBodyParameter("id", id);
		httpUtils.send(HttpMethod.POST, EasyInfoApiConstans.EASYINFO_HOME_INFORMATION_CLASS, params, callBack);
	}
	/**
	 * 城市列表查询
	 * @param context
	 * @param callBack
	 */
	public static void getCityList(Context context, RequestCallBack<String> callBack){
		HttpUtils httpUtils = EasyInfoHttpUtils.getHttpUtilsInstance();
		RequestParams params=new BaseRequestParams(context).getParams();
		// No fields beyond the base parameters.
		httpUtils.send(HttpMethod.POST, EasyInfoApiConstans.EASYINFO_CITYLIST, params, callBack);
	}
	
	/**
	 * 获取评论列表
	 * 
	 * @param context
	 * @param callBack
	 */
	public static void getReviewList(Context context, String token, String infoTime, String commentTime, String size, RequestCallBack<String> callBack){
		HttpUtils httpUtils = EasyInfoHttpUtils.getHttpUtilsInstance();
		RequestParams params=new BaseRequestParams(context).getParams();
		params.addBodyParameter("token", token);
		params.addBodyParameter("infoTime", infoTime);
		// commentTime is sent under the full spelling createTime. This differs from the createTim
		// key used by the information and notice methods, so the two keys must not be unified when
		// editing.
		params.addBodyParameter("createTime", commentTime);
		params.addBodyParameter("size", size);
		httpUtils.send(HttpMethod.POST, EasyInfoApiConstans.EASYINFO_REVIEWLIST, params, callBack);
	}
	
	/**
	 * 用户登录
	 * 
	 * @param context
	 * @param username
	 * @param password
	 * @param callBack
	 */
	public static void login(Context context, String username, String password, RequestCallBack<String> callBack){
		HttpUtils httpUtils = EasyInfoHttpUtils.getHttpUtilsInstance();
		RequestParams params=new BaseRequestParams(context).getParams();
		// username and password are added unchanged as body fields next to the base parameters.
		params.addBodyParameter("username", username);
		params.addBodyParameter("password", password);
		httpUtils.send(HttpMethod.POST, EasyInfoApiConstans.EASYINFO_LOGIN, params, callBack);
	}
	/**
	 * 用户发布信息
	 * 
	 * @param context
	 * @param token APP登录用户的TOKEN
	 * @param typeId 信息分类
	 * @param name 联系人
	 * @param title 标题
	 * @param content 内容
	 * @param phone 联系电话
	 * @param address 联系地址
	 * @param stickDays 置顶天数，为空时不传
	 * @param imagePaths 图片，最后一项不上传
	 * @param callBack
	 */
	public static void submitNotice(Context context, String token, String typeId , //0 
			String province ,String city,String county ,  //1 2 3
			String name ,String title,String content ,String phone ,String address ,String stickDays, //4 5 6 7 8 9 
			List<String> imagePaths, RequestCallBack<String> callBack){ //10 11
		// Every value here comes from the arguments. The typed submitNotice* methods below instead
		// read the token and location from EasyInfoDatasUtil. All of them post to the same
		// EASYINFO_NOTICE endpoint.
		HttpUtils httpUtils = EasyInfoHttpUtils.getHttpUtilsInstance();
		RequestParams params=new BaseRequestParams(context).getParams();
		params.addBodyParameter("token", token);
		params.addBodyParameter("province", province);
		params.addBodyParameter("city", city);
		params.addBodyParameter("county", county);
		params.addBodyParameter("typeId", typeId);
		params.addBodyParameter("name", name);
		params.addBodyParameter("title", title);
		params.addBodyParameter("content", content);
		params.addBodyParameter("phone", phone);
		params.addBodyParameter("address", address);
		// TextUtils.isEmpty is true for both null and "", so stickDays is left out in either case.
		// A value such as "0" or " " is still sent.
		if (!TextUtils.isEmpty(stickDays)) {
			params.addBodyParameter("stickDays", stickDays);
		}
		
		// The last entry of imagePaths is never uploaded, so a list of size 0 or 1 sends no images
		// at all. Field names follow list position. For example, with ["/a.jpg", "/gone.jpg",
		// "/c.jpg", extra], image1 is a.jpg, image2 is absent because that file does not exist,
		// image3 is c.jpg, and extra is ignored.
		if(imagePaths!=null&&imagePaths.size()>1){
			File file=null;
			for (int i = 0; i < imagePaths.size()-1; i++) {
				file=new File(imagePaths.get(i));
				// A path whose file does not exist is skipped silently. Later images keep their
				// position-based numbers rather than shifting down, which leaves a gap.
				if(file.exists()){
					params.addBodyParameter("image"+(i+1), file, "image/*");
				}
			}
		}
		
		httpUtils.send(HttpMethod.POST, EasyInfoApiConstans.EASYINFO_NOTICE, params, callBack);
	}
	
	/**
	 * 提交二手房类消息
	 * @param context
	 * @param typeId
	 * @param title
	 * @param content
	 * @param phone
	 * @param communityName
	 * @param communityType
	 * @param propertyType
	 * @param propertyYears
	 * @param houseType
	 * @param renovation
	 * @param sellPrice
	 * @param houseSize
	 * @param imagePaths
	 * @param callBack
	 */
	@SuppressWarnings("deprecation")
	public static void submitNoticeSaleHouse(Context context, String typeId , //0 
			String title,String content ,String phone , //1 2 3
			String communityName, String communityType, String propertyType ,String propertyYears,String houseType, //4 5 6 7 
			String renovation, String sellPrice, String houseSize,  List<String> imagePaths, RequestCallBack<String> callBack){ //8 9 10 11

		// The caller supplies no token, location or name here. Those are read from
		// EasyInfoDatasUtil when the request is built, so whatever it holds at that moment is
		// sent.
		HttpUtils httpUtils = EasyInfoHttpUtils.getHttpUtilsInstance();

		RequestParams params=new BaseRequestParams(context).getParams();

		params.addBodyParameter("token", EasyInfoDatasUtil.getToken());
		params.addBodyParameter("province", EasyInfoDatasUtil.getProvince());
		params.addBodyParameter("city", EasyInfoDatasUtil.getCity());
		// The county field is filled from EasyInfoDatasUtil.getContry(), which the address line
		// below also uses.
		params.addBodyParameter("county", EasyInfoDatasUtil.getContry());
		params.addBodyParameter("typeId", typeId);
		params.addBodyParameter("name", EasyInfoDatasUtil.getCurrentUserName());
		params.addBodyParameter("title", title);
		params.addBodyParameter("content", content);
		params.addBodyParameter("phone", phone);
		params.addBodyParameter("propertyType", propertyType);
		params.addBodyParameter("propertyYears", propertyYears);

		params.addBodyParameter("houseType", houseType);
		params.addBodyParameter("renovation", renovation);
		params.addBodyParameter("sellPrice", sellPrice);
		params.addBodyParameter("houseSize", houseSize);
		params.addBodyParameter("communityName", communityName);
		params.addBodyParameter("communityType", communityType);

		/*-- 以下是should参数 --*/
		params.addBodyParameter("address", EasyInfoDatasUtil.getProvince()+EasyInfoDatasUtil.getCity()+EasyInfoDatasUtil.getContry());

		// Images follow the same rule as submitNotice: the list needs more than one entry, the
		// last is never sent, and missing files leave gaps in the image1… numbering.
		if(imagePaths!=null&&imagePaths.size()>1){
			File file=null;
			for (int i = 0; i < imagePaths.size()-1; i++) {
				file=new File(imagePaths.get(i));
				if(file.exists()){
					params.addBodyParameter("image"+(i+1), file, "image/*");
				}
			}
		}

		// Posts to the same EASYINFO_NOTICE endpoint as submitNotice, so this request differs only
		// in its body fields.
		httpUtils.send(HttpMethod.POST, EasyInfoApiConstans.EASYINFO_NOTICE, params, callBack);
	}
	
	
	/**
	 * 提交求职类消息
	 * @param context
	 * @param typeId
	 * @param title
	 * @param content
	 * @param phone
	 * @param name
	 * @param imagePath
	 * @param salary
	 * @param education
	 * @param workYear
	 * @param birthYear
	 * @param position
	 * @param sex
	 * @param imagePaths
	 * @param callBack
	 */
	@SuppressWarnings("deprecation")
	public static void submitNoticeQiuZhi(Context context, String typeId , //0 
			String title,String content ,String phone, String name , String imagePath, //1 2 3
			String salary, String education, String workYear,  String birthYear, //4 5 6 7
			String position, String sex, List<String> imagePaths, RequestCallBack<String> callBack){ //8 9 10 11 

		// Unlike the house methods, name comes from the argument rather than from
		// EasyInfoDatasUtil. Token and location are still read from EasyInfoDatasUtil.
		HttpUtils httpUtils = EasyInfoHttpUtils.getHttpUtilsInstance();

		RequestParams params=new BaseRequestParams(context).getParams();
		params.addBodyParameter("token", EasyInfoDatasUtil.getToken());
		params.addBodyParameter("province", EasyInfoDatasUtil.getProvince());
		params.addBodyParameter("city", EasyInfoDatasUtil.getCity());
		params.addBodyParameter("county", EasyInfoDatasUtil.getContry());
		params.addBodyParameter("typeId", typeId);
		params.addBodyParameter("name", name);
		params.addBodyParameter("title", title);
		params.addBodyParameter("content", content);
		params.addBodyParameter("phone", phone);
		// The single imagePath goes out under the plain key "image", separate from the numbered
		// image1… fields below. It is added after a ValidateUtil.isNotNull test on the path string
		// alone, without the exists() test applied to the list.
		if (ValidateUtil.isNotNull(imagePath)) {
			params.addBodyParameter("image", new File(imagePath), "image/*");
		}
		params.addBodyParameter("salary", salary);
		params.addBodyParameter("education", education);
		params.addBodyParameter("workYear", workYear);

		params.addBodyParameter("birthYear", birthYear);
		params.addBodyParameter("position", position);
		params.addBodyParameter("sex", sex);

		/*-- 以下是should参数 --*/
		params.addBodyParameter("address", EasyInfoDatasUtil.getProvince()+EasyInfoDatasUtil.getCity()+EasyInfoDatasUtil.getContry());

		// List images are numbered from image1 by position, exactly as in submitNotice, so they
		// never collide with the unnumbered "image" field above.
		if(imagePaths!=null&&imagePaths.size()>1){
			File file=null;
			for (int i = 0; i < imagePaths.size()-1; i++) {
				file=new File(imagePaths.get(i));
				if(file.exists()){
					params.addBodyParameter("image"+(i+1), file, "image/*");
				}
			}
		}

		httpUtils.send(HttpMethod.POST, EasyInfoApiConstans.EASYINFO_NOTICE, params, callBack);
	}

	
	/**
	 * 提交招聘类消息
	 * @param context
	 * @param typeId
	 * @param position
	 * @param salary
	 * @param welfare
	 * @param content
	 * @param education
	 * @param experience
	 * @param number
	 * @param companyName
	 * @param phone
	 * @param callBack
	 */
	@SuppressWarnings("deprecation")
	public static void submitNoticeZhaoPin(Context context, String typeId , //0 
			String position,String salary ,String welfare , //1 2 3
			String content, String education, String experience ,String number,String companyName, //4 5 6 7 8
			String phone, RequestCallBack<String> callBack){ //9 10

		// Sends no name, title or image fields. The body carries content and phone plus the job
		// fields, with token and location from EasyInfoDatasUtil.
		HttpUtils httpUtils = EasyInfoHttpUtils.getHttpUtilsInstance();

		RequestParams params=new BaseRequestParams(context).getParams();
		params.addBodyParameter("token", EasyInfoDatasUtil.getToken());
		params.addBodyParameter("province", EasyInfoDatasUtil.getProvince());
		params.addBodyParameter("city", EasyInfoDatasUtil.getCity());
		params.addBodyParameter("county", EasyInfoDatasUtil.getContry());
		params.addBodyParameter("typeId", typeId);
		
		params.addBodyParameter("content", content);
		params.addBodyParameter("phone", phone);

		params.addBodyParameter("position", position);
		params.addBodyParameter("salary", salary);
		params.addBodyParameter("welfare", welfare);
		
		params.addBodyParameter("education", education);
		// Argument names do not match keys here. experience is sent as workYear, the same key
		// submitNoticeQiuZhi uses, and number is sent as recruitNumber.
		params.addBodyParameter("workYear", experience);
		params.addBodyParameter("recruitNumber", number);
		params.addBodyParameter("companyName", companyName);
		/*-- 以下是should参数 --*/
		params.addBodyParameter("address", EasyInfoDatasUtil.getProvince()+EasyInfoDatasUtil.getCity()+EasyInfoDatasUtil.getContry());

		// Same endpoint as the other notice methods. This is the only one with no image handling.
		httpUtils.send(HttpMethod.POST, EasyInfoApiConstans.EASYINFO_NOTICE, params, callBack);
	}
	
	/**
	 * 提交房屋出租类消息
	 * @param context
	 * @param typeId
	 * @param title
	 * @param content
	 * @param phone
	 * @param communityName
	 * @param houseType
	 * @param renovation
	 * @param sellPrice
	 * @param houseSize
	 * @param payType
	 * @param basicFactor
	 * @param highlights
	 * @param conditions
	 * @param imagePaths
	 * @param callBack
	 */
	@SuppressWarnings("deprecation")
	public static void submitNoticeRentHouse(Context context, String typeId , //0 
			String title, String content ,String phone , //1 2 3
			String communityName, String houseType, String renovation ,String sellPrice, //4 5 6 7
			String houseSize,  String payType, String basicFactor, String highlights, String conditions, //8 9 10 11 12
			List<String> imagePaths, RequestCallBack<String> callBack){

		// Like submitNoticeSaleHouse, this reads token, location and name from EasyInfoDatasUtil.
		// It also reuses that method's houseType, renovation, sellPrice, houseSize and
		// communityName keys.
		HttpUtils httpUtils = EasyInfoHttpUtils.getHttpUtilsInstance();

		RequestParams params=new BaseRequestParams(context).getParams();
		params.addBodyParameter("token", EasyInfoDatasUtil.getToken());
		params.addBodyParameter("province", EasyInfoDatasUtil.getProvince());
		params.addBodyParameter("city", EasyInfoDatasUtil.getCity());
		params.addBodyParameter("county", EasyInfoDatasUtil.getContry());
		params.addBodyParameter("typeId", typeId);
		params.addBodyParameter("name", EasyInfoDatasUtil.getCurrentUserName());
		params.addBodyParameter("title", title);
		params.addBodyParameter("content", content);
		params.addBodyParameter("phone", phone);
		params.addBodyParameter("houseType", houseType);
		params.addBodyParameter("renovation", renovation);
		params.addBodyParameter("sellPrice", sellPrice);
		params.addBodyParameter("houseSize", houseSize);
		params.addBodyParameter("communityName", communityName);
		/*-- 以下是should参数 --*/
		

		params.addBodyParameter("payType", payType);
		params.addBodyParameter("basicFactor", basicFactor);
		params.addBodyParameter("highlights", highlights);
		
		params.addBodyParameter("conditions", conditions);
		
		// The address is province, city and county from EasyInfoDatasUtil joined with no
		// separator, so "A", "B" and "C" give "ABC". If any part is null, Java string
		// concatenation inserts the text "null" in its place. The house and job methods build it
		// the same way.
		params.addBodyParameter("address", EasyInfoDatasUtil.getProvince()+EasyInfoDatasUtil.getCity()+EasyInfoDatasUtil.getContry());

		// Image upload follows submitNotice: the last list entry is dropped, fields are named
		// image1 onward by position, and missing files are skipped.
		if(imagePaths!=null&&imagePaths.size()>1){
			File file=null;
			for (int i = 0; i < imagePaths.size()-1; i++) {
				file=new File(imagePaths.get(i));
				if(file.exists()){
					params.addBodyParameter("image"+(i+1), file, "image/*");
				}
			}
		}

		httpUtils.send(HttpMethod.POST, EasyInfoApiConstans.EASYINFO_NOTICE, params, callBack);
	}
	
	/**
	 * 
	 * @Title: getTopMoneyList
	 * @param @param context
	 * @param @param callBack
	 * @return void
	 */
	public static void getTopMoneyList(Context context, RequestCallBack<String> callBack){
		HttpUtils httpUtils = EasyInfoHttpUtils.getHttpUtilsInstance();
		RequestParams params=new BaseRequestParams(context).getParams();
		// isExcel is always "0" from this method, and there is no argument to change it.
		params.addBodyParameter("isExcel", "0");
		httpUtils.send(HttpMethod.POST, EasyInfoApiConstans.EASYINFO_TOPMONEYLIST, params, callBack);
	}
	
	/**
	 * 我的发布信息列表
	 * 
	 * @Title: getMineInformationList
	 * @param @param context
	 * @param @param callBack
	 * @return void
	 */
	public static void getMineInformationList(Context context, String token,  String createTim,String size,RequestCallBack<String> callBack){
		// Lists the token owner's items, positioned by createTim and size rather than a page
		// number. getMineLikeInformationList uses page and size instead.
		HttpUtils httpUtils = EasyInfoHttpUtils.getHttpUtilsInstance();
		RequestParams params=new BaseRequestParams(context).getParams();
		params.addBodyParameter("token", token);
		params.addBodyParameter("createTim", createTim);
		params.addBodyParameter("size", size);
		httpUtils.send(HttpMethod.POST, EasyInfoApiConstans.EASYINFO_MINENOTICE, params, callBack);
	}
	
	/**
	 * 
	 * @Title: getMineLikeInformationList  我的点赞列表
	 * @param context
	 * @param token
	 * @param page
	 * @param callBack
	 * @return void
	 */
	public static void getMineLikeInformationList(Context context, String token,  String page,String size,RequestCallBack<String> callBack){
		// Pages with page and size. createTim plays no part in this request.
		HttpUtils httpUtils = EasyInfoHttpUtils.getHttpUtilsInstance();
		RequestParams params=new BaseRequestParams(context).getParams();
		params.addBodyParameter("token", token);
		params.addBodyParameter("page", page);
		params.addBodyParameter("size", size);
		httpUtils.send(HttpMethod.POST, EasyInfoApiConstans.EASYINFO_MINELIKE, params, callBack);
	}
	
	
	/**
	 * 
	 * @Title: deleteInformationList  删除我的信息
	 * @param context
	 * @param token
	 * @param createTim
	 * @param callBack
	 * @return void
	 */
	public static void deleteInformationList(Context context, String token,  String createTim,RequestCallBack<String> callBack){
		HttpUtils httpUtils = EasyInfoHttpUtils.getHttpUtilsInstance();
		RequestParams params=new BaseRequestParams(context).getParams();
		// The item to delete is named by createTim, the same key getInformationDetails,
		// likeInformation and addTopInformation use to identify an item.
		params.addBodyParameter("token", token);
		params.addBodyParameter("createTim", createTim);
		httpUtils.send(HttpMethod.POST, EasyInfoApiConstans.EASYINFO_DELETEINFORMATION, params, callBack);
	}
	
	
	/**
	 * Despite its name, stickDayscallBack is a plain String sent as stickDays; the real callback
	 * is callBack, the last argument. Because both neighbours are Strings, swapping createTim and
	 * stickDayscallBack would still compile.
	 */
	public static void addTopInformation(Context context, String token,  String createTim, String stickDayscallBack, RequestCallBack<String> callBack){
		HttpUtils httpUtils = EasyInfoHttpUtils.getHttpUtilsInstance();
		RequestParams params=new BaseRequestParams(context).getParams();
		params.addBodyParameter("token", token);
		params.addBodyParameter("createTim", createTim);
		params.addBodyParameter("stickDays", stickDayscallBack);
		httpUtils.send(HttpMethod.POST, EasyInfoApiConstans.EASYINFO_ADDTOPINFORMATION, params, callBack);
	}

	/**
	 * 订单列表
	 * @Title: getOrderList
	 * @param @param context
	 * @param @param callBack
	 * @return void
	 */
	public static void getOrderList(Context context, String token, String pageNo, String pageSize, RequestCallBack<String> callBack){
		HttpUtils httpUtils = EasyInfoHttpUtils.getHttpUtilsInstance();
		RequestParams params=new BaseRequestParams(context).getParams();
		// pageNo and pageSize are sent under the keys page and size, the same keys the other paged
		// methods use.
		params.addBodyParameter("token", token);
		params.addBodyParameter("page", pageNo);
		params.addBodyParameter("size", pageSize);
		httpUtils.send(HttpMethod.POST, EasyInfoApiConstans.EASYINFO_ORDERLIST, params, callBack);
	}
	
	/**
	 * 消息详情
	 * 
	 * @param context
	 * @param callBack
	 */
	public static void getInformationDetails(Context context, String token, String createTim, RequestCallBack<String> callBack){
		HttpUtils httpUtils = EasyInfoHttpUtils.getHttpUtilsInstance();
		RequestParams params=new BaseRequestParams(context).getParams();
		// Only token and createTim are added; createTim selects the item to return.
		params.addBodyParameter("token", token);
		params.addBodyParameter("createTim", createTim);
		httpUtils.send(HttpMethod.POST, EasyInfoApiConstans.EASYINFO_INFORMATIONDETAILS, params, callBack);
	}
	/**
	 * 筛选公共接口
	 * @param tipType 筛选类型
	 */
	public static void getMZ(Context context,String tipType,RequestCallBack<String> callBack){
		HttpUtils httpUtils = EasyInfoHttpUtils.getHttpUtilsInstance();
		RequestParams params=new BaseRequestParams(context).getParams();
		// token, province, city and county all come from EasyInfoDatasUtil, so the caller chooses
		// only tipType.
		String token = EasyInfoDatasUtil.getToken();
		params.addBodyParameter("token", token);
		params.addBodyParameter("tipType", tipType);
		params.addBodyParameter("province", EasyInfoDatasUtil.getProvince());
		params.addBodyParameter("city", EasyInfoDatasUtil.getCity());
		params.addBodyParameter("county", EasyInfoDatasUtil.getContry());
		// Every call asks for page "1" with size "10", and no argument requests a different page
		// or size.
		params.addBodyParameter("page", "1");
		params.addBodyParameter("size", "10");
		httpUtils.send(HttpMethod.POST, EasyInfoApiConstans.EASYINFO_MZ, params, callBack);
	}

	/**
	 * 查询广告
	 * @param context
	 * @param callBack
	 */
	public static void getOrderListBanner(Context context,String city,String lat,String lng,String shopTypeId,RequestCallBack<String> callBack){
		HttpUtils httpUtils = EasyInfoHttpUtils.getHttpUtilsInstance();
		RequestParams params=new BaseRequestParams(context).getParams();
		params.addBodyParameter("city", city);
		params.addBodyParameter("lat", lat);
		params.addBodyParameter("lng", lng);
		// type is always sent as "41" whatever the caller does. The caller supplies only city, the
		// coordinates and shopTypeId.
		String type = "41";
		params.addBodyParameter("type",type);
		params.addBodyParameter("shopTypeId",shopTypeId);
		httpUtils.send(HttpMethod.POST, EasyInfoApiConstans.ENFOR_LIST_BANNER, params, callBack);
	}

	/**
	 * pId "-1" and type "2" are fixed values sent alongside the caller's city, lat and lng to
	 * HOME_ACTIVITY_LIST.
	 */
	public static void getShopTypeActivity(Context context, String city, String lat, String lng, RequestCallBack<String> callBack){
		HttpUtils httpUtils = EasyInfoHttpUtils.getHttpUtilsInstance();
		RequestParams params=new BaseRequestParams(context).getParams();
		params.addBodyParameter("pId", "-1");
		params.addBodyParameter("city", city);
		params.addBodyParameter("lat", lat);
		params.addBodyParameter("lng", lng);
		params.addBodyParameter("type","2");
		httpUtils.send(HttpMethod.POST, EasyInfoApiConstans.HOME_ACTIVITY_LIST, params, callBack);
	}
	/**
	 * 图文块获取
	 * @param context
	 * @param richType  图文类型
	 * @param richId    图文ID
	 * @param callBack
	 */
	public static void getRichText(Context context, String richType, String richId, RequestCallBack<String> callBack) {
		HttpUtils httpUtils = EasyInfoHttpUtils.getHttpUtilsInstance();
		RequestParams params=new BaseRequestParams(context).getParams();
		// richType and richId are passed through unchanged, and nothing here is read from
		// EasyInfoDatasUtil.
		params.addBodyParameter("richType", richType);
		params.addBodyParameter("richId", richId);
		httpUtils.send(HttpMethod.POST, EasyInfoApiConstans.HOME_RICH_TEXT_GET, params, callBack);
	}
}
