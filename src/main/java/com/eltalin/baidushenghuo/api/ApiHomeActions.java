/*
 * Builds and sends the app's home, shop, goods, account, red-packet and phone-bill HTTP requests,
 * each as a static method that fires one POST and returns nothing. Most methods follow the same
 * path: take the shared HttpUtils from MyApplication, start from the parameter set that
 * BaseRequestParams builds, add the fields for that endpoint, and send to a URL constant from
 * ApiConstants or ApiMain. The caller's RequestCallBack goes straight to the library, so every
 * result or failure reaches the caller only through it. Some methods read the stored city,
 * coordinates, agent id or tokens from SharePreferenceMethodUtils at call time instead of taking
 * them as arguments. A few build a bare RequestParams, or a HashMap for OkHttpUtil, and several
 * overloads fill in defaults and delegate.
 */
package com.eltalin.baidushenghuo.api;

import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.common.sys.sysCommon;
import com.common.utils.ValidateUtil;
import com.common.utils.sysStringUtils;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.appConfig.MyApplication;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.o2o.common.SYS_API_VERSION_CODE;
import com.eltalin.o2o.common.SysSettingUtils;
import com.eltalin.o2o.data.SHOPLIST_TYPE;
import com.eltalin.o2o.utils.HttpUtils;
import com.eltalin.o2o.utils.OkHttpUtil;
import com.eltalin.o2o.utils.SMSEncryptUtil;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.HashMap;

public class ApiHomeActions {
    /**
     * Read from MyApplication once, when this class is first initialised; nothing shown here
     * assigns it again, so a host change made later in MyApplication is not seen through this
     * field.
     */
    private static String baseHost = MyApplication.getBaseHost();
    private static final String TAG = "ApiHomeActions";

    /**
     * Sends location and banner type to the older advert URL and passes lat and lng exactly as
     * given. getAdvertList uses this same constant but sends empty coordinates whenever its
     * version is not 1. No argument is checked, so null or empty values go into RequestParams
     * unchanged.
     */
    public static void getBannerList(String province, String city, String county,
                                                  String lat, String lng, String type,
                                                  RequestCallBack<String> reqCallBack) {

        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("province", province);
        params.addBodyParameter("city", city);
        params.addBodyParameter("county", county);
        params.addBodyParameter("type", type);
        params.addBodyParameter("lat", lat);
        params.addBodyParameter("lng", lng);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.HOME_ADVERT_LIST, params, reqCallBack);
    }

    /**
     * 模块接口
     * @param pId
     * @param needMothod
     * @param reqCallBack
     */
    public static void getShopTypeListV2(String pId, String needMothod,
                                         RequestCallBack<String> reqCallBack) {
        // needMothod is sent under the body key type, not under its own name. The URL is the same
        // module-list constant that getHomeTypeListV1 and getGroupShopType use; the three differ
        // only in the extra fields they add.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("pId", pId);
        params.addBodyParameter("type", needMothod);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.HOME_MODULE_LIST, params, reqCallBack);
    }
    /**
     * 广告接口
     * version: 1 使用V2接口并传经纬度; 其他使用旧接口
     */
    public static void getAdvertList(String province, String city, String county,
                                     String lat, String lng, int version,
                                     RequestCallBack<String> reqCallBack) {
        // The version argument picks both the URL and the coordinates. Only the exact value 1
        // switches to the V2 URL with real lat and lng; any other value keeps the older
        // ApiConstants URL.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("province", province);
        params.addBodyParameter("city", city);
        String interUrl = ApiConstants.HOME_ADVERT_LIST;
        // Example: version 1 with lat "30.1" sends lat=30.1 to ApiMain.HOME_ADVERT_LIST_V2.
        // Version 0 or 2 sends lat= and lng= as empty strings to ApiConstants.HOME_ADVERT_LIST, so
        // both keys are present on every path.
        if(version == 1){
            params.addBodyParameter("lat", lat);
            params.addBodyParameter("lng", lng);
            interUrl = ApiMain.HOME_ADVERT_LIST_V2;
        }
        else{
            params.addBodyParameter("lat", "");
            params.addBodyParameter("lng", "");
        }
        httpUtils.send(HttpRequest.HttpMethod.POST, interUrl, params, reqCallBack);
    }

    public static void getOrderListBanner(String city,String lat,String lng,
                                          RequestCallBack<String> reqCallBack){
        // Uses the same V2 advert URL as the version 1 path of getAdvertList. It differs from that
        // path by the fixed type "31" and by sending no province, so a caller cannot pick a
        // different banner type through this method.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("city", city);
        params.addBodyParameter("lat", lat);
        params.addBodyParameter("lng", lng);
        params.addBodyParameter("type", "31");
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.HOME_ADVERT_LIST_V2, params, reqCallBack);
    }

    public static void getShopListBanner(String city,String shopId,
                                          RequestCallBack<String> reqCallBack){
        // Also posts to the V2 advert URL, but sends only city and the shopId argument, under the
        // key shopTypeId. No type code and no coordinates are added, unlike the other V2 advert
        // calls above.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("city", city);
        params.addBodyParameter("shopTypeId", shopId);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.HOME_ADVERT_LIST_V2, params, reqCallBack);
    }
    public static void getHomeTypeListV1(String pId,
                                         String city,String lat,String lng,
                                       RequestCallBack<String> reqCallBack) {
        // Same module-list URL as getShopTypeListV2, but sends city and coordinates where that
        // method sends the type field.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("pId", pId);
        params.addBodyParameter("city", city);
        params.addBodyParameter("lat", lat);
        params.addBodyParameter("lng", lng);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.HOME_MODULE_LIST, params, reqCallBack);
    }

    /**
     * 查询商家分类归属商户数
     * @param pId
     * @param reqCallBack
     */
    public static void getHomeShopTypeList(String pId,String city,String lat,String lng,int isLoadAll,
                                           RequestCallBack<String> reqCallBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // TextUtils.isEmpty is true for both null and "", so either value leaves the pId key out
        // instead of sending an empty one.
        if(!TextUtils.isEmpty(pId))
            params.addBodyParameter("pId", pId);
        String url = ApiMain.HOME_USER_SHOP_TYPE_LIST;
        // Location goes in only when isLoadAll is exactly 1. Example: isLoadAll 0 sends pId (if
        // present) and agentId alone, while 1 adds city, lat and lng as given.
        if(isLoadAll == 1) {
            params.addBodyParameter("city", city);
            params.addBodyParameter("lat", lat);
            params.addBodyParameter("lng", lng);
        }
        // agentId never comes from an argument; it is read from stored preferences on every call,
        // so whatever agent was saved last is the one sent.
        params.addBodyParameter("agentId", SharePreferenceMethodUtils.getCurrentShopAgentId());
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, reqCallBack);
    }


    /**
     * 小区h5获取类型活动
     * @param city
     * @param lat
     * @param lng
     * @param reqCallBack
     */
    public static void getShopTypeActivity(String city,String lat,String lng
                                           ,RequestCallBack<String> reqCallBack) {
        // Callers choose only the location. pId is fixed at "-1" and agentId is read from
        // preferences as in getHomeShopTypeList, and the request goes to the activity list URL,
        // not to a type-list URL.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("pId", "-1");
        params.addBodyParameter("city", city);
        params.addBodyParameter("lat", lat);
        params.addBodyParameter("lng", lng);
        params.addBodyParameter("agentId", SharePreferenceMethodUtils.getCurrentShopAgentId());
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.HOME_ACTIVITY_LIST, params, reqCallBack);
    }

    /**
     * 拼团Banner图
     *
     * @param reqCallBack
     */
    public static void getGroupBannerList (String province,String city,String countyName,RequestCallBack<String> reqCallBack) {
        // Province, city and county come from the caller, but lat and lng are read from the user's
        // stored selection. If a caller passes a place other than the stored one, the request
        // mixes the two. type is fixed at "10".
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("province", province);
        params.addBodyParameter("city", city);
        params.addBodyParameter("county", countyName);
        params.addBodyParameter("type", "10");
        String lat = SharePreferenceMethodUtils.getUserSelectedLat();
        String lng = SharePreferenceMethodUtils.getUserSelectedLng();
        params.addBodyParameter("lat", lat);
        params.addBodyParameter("lng", lng);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.GROUP_HOME_BANNER, params, reqCallBack);
    }

    /**
     * 查询商家分类归属商户数(专门用于拼团)
     */
    public static void getGroupShopType(String pId, RequestCallBack<String> reqCallBack) {
        // Everything except pId is read from stored preferences at call time. If no city or
        // position has been saved yet, the request carries whatever those getters return in that
        // state. The URL is the shared module-list constant, and the shopType field added below is
        // what sets this request apart.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        String userSelectedCity = SharePreferenceMethodUtils.getUserSelectCity("");
        String lat = SharePreferenceMethodUtils.getUserSelectedLat();
        String lng = SharePreferenceMethodUtils.getUserSelectedLng();
        params.addBodyParameter("pId", pId);
        params.addBodyParameter("city", userSelectedCity);
        params.addBodyParameter("lat", lat);
        params.addBodyParameter("lng", lng);
        params.addBodyParameter("shopType", "group_buying"); // 这个参数用于区分拼团和非拼团
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.HOME_MODULE_LIST, params, reqCallBack);
    }

    /**
     * 拼团商品详情
     */
    public static void getGroupGoodsDetail(String shopId, String goodsId, RequestCallBack<String> reqCallBack) {
        // Sends only the shop and goods identifiers, unchecked, to the group goods detail URL.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("shopId", shopId);
        params.addBodyParameter("goodsId", goodsId);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.GROUP_GOODS_DETAIL, params, reqCallBack);
    }
    /**
     * 查询商家分类归属商户数
     * @param pId
     * @param reqCallBack
     */
    public static void getHomeShopTypeList(String pId,String city,String lat,String lng,
                                           RequestCallBack<String> reqCallBack) {
        // This overload always sends all four fields, even when pId is empty, and adds no agentId.
        // The overload that takes isLoadAll can leave pId and location out and always adds
        // agentId.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("pId", pId);
        params.addBodyParameter("city", city);
        params.addBodyParameter("lat", lat);
        params.addBodyParameter("lng", lng);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.HOME_USER_SHOP_TYPE_LIST, params, reqCallBack);
    }

    public static void getCityList(String tipType,
                                   RequestCallBack<String> reqCallBack) {
        // The body carries only tipType, and it goes to the tip-info list URL. What list comes
        // back depends on the tipType value the caller passes.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("tipType",tipType);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.TIP_INFO_LIST, params, reqCallBack);
    }
    /**
     * 获取退税国家列表
     */
    public static void getCountryList(RequestCallBack<String> reqCallBack) {
        // No filter is added; the body holds only what BaseRequestParams supplies.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.GET_TUISHUI_COUNTRY_LIST, params, reqCallBack);
    }
    /**
     * 首页分类一
     *
     * @param reqCallBack
     */
    public static void getHomeTypeList(
            RequestCallBack<String> reqCallBack) {
        // This method and getHomeType02List take no arguments, send only the base parameters, and
        // differ only in their ApiConstants URL.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();


        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.HOME_SHOP_TYPE_LIST, params, reqCallBack);

    }

    /**
     * 首页分类二
     *
     * @param reqCallBack
     */
    public static void getHomeType02List(
            RequestCallBack<String> reqCallBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();


        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.HOME_SHOP_TYPE02_LIST, params, reqCallBack);

    }

    /**
     * 今日推荐
     *
     * @param reqCallBack
     */
    public static void getRecommendShopList(String provence, String city, String county, String lng, String lat,
                                            String pageNo, String pageSize,
                                            RequestCallBack<String> reqCallBack) {
        // Province goes out under the key provence, spelled as written here. Both coordinates pass
        // through sysCommon.formatDouble6 before sending, whereas getRecommendShopList2 forwards
        // lng and lat unchanged. pageNo and pageSize are sent under page and size.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("provence", provence);
        params.addBodyParameter("city", city);
        params.addBodyParameter("county", county);
        params.addBodyParameter("lng",sysCommon.formatDouble6(lng));
        // Prefixing "" only forces a String. If formatDouble6 returned null, the concatenation
        // would send the text "null", while the lng line above would pass null itself.
        params.addBodyParameter("lat",""+ sysCommon.formatDouble6(lat));
        params.addBodyParameter("page", pageNo);
        params.addBodyParameter("size", pageSize);

        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.HOME_RECOMMEND_SHOP_LIST, params, reqCallBack);

    }

    /**
     * 今日推荐 2 -- 默认店铺列表类型
     *
     * @param reqCallBack
     */
    public static void getRecommendShopList2(String provence, String city, String county, String lng, String lat,
                                             String pageNo, String pageSize,
                                             String orderType,String filterType,
                                            RequestCallBack<String> reqCallBack) {

        // Delegates with SHOPLIST_TYPE.DEFAULT as the list type. Which branch of the
        // eleven-argument overload then runs depends on that constant's value.
        getRecommendShopList2(provence, city, county, lng, lat, pageNo, pageSize, orderType, filterType,SHOPLIST_TYPE.DEFAULT, reqCallBack);
    }
    /**
     * 今日推荐 2 -可传入店铺列表类型
     * @param type 0普通列表;其他为特殊商家列表
     */
    public static void getRecommendShopList2(String provence, String city, String county,
                                             String lng, String lat,
                                             String pageNo, String pageSize,
                                             String orderType,String filterType,
                                             int type,
                                             RequestCallBack<String> reqCallBack) {

        // type 0 posts location, paging, sort and filter to the recommend-shop URL with
        // needGoods=1 and needGoodsCount=6. Any other value, for example 3, drops province, city,
        // county and coordinates and passes only paging, orderType, filterType and type to
        // getCountryShopList.
        if(type == 0){
            HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
            RequestParams params = new BaseRequestParams().getParams();
            params.addBodyParameter("provence", provence);
            params.addBodyParameter("city", city);
            params.addBodyParameter("county", county);
            params.addBodyParameter("lng",lng);
            params.addBodyParameter("lat",lat);
            params.addBodyParameter("page", pageNo);
            params.addBodyParameter("size", pageSize);
            params.addBodyParameter("orderType", orderType);
            params.addBodyParameter("filterType", filterType);
            params.addBodyParameter("needGoods", "1");
            params.addBodyParameter("needGoodsCount", "6");
            httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.HOME_RECOMMEND_SHOP_LIST, params, reqCallBack);
        }
        else {
            //特殊商家列表
            getCountryShopList(pageNo, pageSize, orderType, filterType,type,reqCallBack);
        }

    }

    /**
     * 特殊商家列表
     * @param pageNo
     * @param pageSize
     * @param orderType
     * @param filterType
     * @param type 店铺列表类型
     * @param reqCallBack
     */
    public static void getCountryShopList(
                                            String pageNo, String pageSize, String orderType,
                                            String filterType,int type,
                                             RequestCallBack<String> reqCallBack) {
        // No location of any kind is sent. type becomes text by concatenation, so 3 is sent as
        // "3". The needGoods fields match the type 0 branch of getRecommendShopList2, so both
        // branches ask for the same goods count.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("page", pageNo);
        params.addBodyParameter("size", pageSize);
        params.addBodyParameter("type", type+"");
        params.addBodyParameter("orderType", orderType);
        params.addBodyParameter("filterType", filterType);
        params.addBodyParameter("needGoods", "1");
        params.addBodyParameter("needGoodsCount", "6");
        httpUtils.send(HttpRequest.HttpMethod.POST,  ApiMain.GET_SPECIAL_SHOPLIST, params, reqCallBack);
    }

    /**
     * Sends the caller's RequestParams as it is and adds nothing, so the caller decides every
     * field, including whether the common ones from BaseRequestParams are present.
     */
    public static void getRecommendShopList(RequestParams params,
                                            RequestCallBack<String> reqCallBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.HOME_RECOMMEND_SHOP_LIST, params, reqCallBack);

    }


    /**
     * 搜索 获取商户列表
     */
    public static void getShopList
    (String provence, String city, String county, String region,
     String lng, String lat, String typeId, String pageNo,
     String pageSize, String order, String content, String searchType,String orderType,
     RequestCallBack<String> reqCallBack) {
        // city is replaced with the result of sysStringUtils.removeLastShi before it is added. The
        // same step opens getZYShopList, getNewSearchShopList, the other city-taking getShopList
        // overloads and both getGroupShopList overloads, so a change to how city is prepared
        // belongs in all of them.
        city= sysStringUtils.removeLastShi(city);
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("provence", provence);
        params.addBodyParameter("city", city);
        params.addBodyParameter("county", county);
        params.addBodyParameter("region", region);
        // regionId is always sent empty here, and the region argument goes under region. The
        // fifteen-argument overload does the reverse and sends the caller's regionId with no
        // region key.
        params.addBodyParameter("regionId", "");
        params.addBodyParameter("lng", sysCommon.formatDouble6(lng));
        params.addBodyParameter("lat", sysCommon.formatDouble6(lat));
        params.addBodyParameter("typeId", typeId);
        params.addBodyParameter("page", pageNo);
        params.addBodyParameter("size", pageSize);
        params.addBodyParameter("order", order);
        params.addBodyParameter("content", content);
        params.addBodyParameter("searchType", searchType);
        params.addBodyParameter("orderType", orderType);
        // needGoodsCount is "3" here, against "6" in getRecommendShopList2, "4" in
        // getNewSearchShopList and "2" in the group lists. Each method keeps its own literal.
        params.addBodyParameter("needGoods", "1");
        params.addBodyParameter("needGoodsCount", "3");
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.HOME_SHOP_LISTV2, params, reqCallBack);

    }

    /**
     * 猪事通 获取商户列表
     */
    public static void getZYShopList
    (String city, String lng, String lat,
     String pageNo,
     String pageSize,
     RequestCallBack<String> reqCallBack) {
        // Sends only city, formatted coordinates and paging to its own ZY list URL. No type,
        // order, filter or goods fields are added.
        city= sysStringUtils.removeLastShi(city);
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("city", city);
        params.addBodyParameter("lng", sysCommon.formatDouble6(lng));
        params.addBodyParameter("lat", sysCommon.formatDouble6(lat));
        params.addBodyParameter("page", pageNo);
        params.addBodyParameter("size", pageSize);

        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.HOME_SHOP_ZY_LISTV2, params, reqCallBack);

    }
    public static void getZYShopList
            (String city, String lng, String lat,
             RequestCallBack<String> reqCallBack) {
        // Asks for the first page with ten entries by delegating with pageNo "1" and pageSize
        // "10".
        getZYShopList(city, lng, lat, "1", "10", reqCallBack);
    }

    /**
     * 新版搜索相关列表
     */
    public static void getNewSearchShopList
    (String provence, String city, String county,
     String lng, String lat,
     String pageNo,String orderType,String filterType,
      String content,
     RequestCallBack<String> reqCallBack) {
        // size is fixed at "10" and cannot be set by the caller; the caller only moves through
        // pages. The URL is the same HOME_SHOP_LISTV2 as the fourteen-argument getShopList, but
        // typeId, region and searchType are not sent.
        city= sysStringUtils.removeLastShi(city);
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("provence", provence);
        params.addBodyParameter("city", city);
        params.addBodyParameter("county", county);
        params.addBodyParameter("lng", sysCommon.formatDouble6(lng));
        params.addBodyParameter("lat", sysCommon.formatDouble6(lat));
        params.addBodyParameter("page", pageNo);
        params.addBodyParameter("size", "10");
        params.addBodyParameter("needGoods", "1");
        params.addBodyParameter("needGoodsCount", "4");
        params.addBodyParameter("orderType", orderType);
        params.addBodyParameter("filterType", filterType);
        params.addBodyParameter("content", content);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.HOME_SHOP_LISTV2, params, reqCallBack);

    }

    /**
     * 获取商户列表(带排序和筛选)
     */
    public static void getShopList
    (String provence, String city, String county, String regionId,
     String lng, String lat, String typeId, String pageNo,
     String pageSize, String order, String content, String searchType,String orderType,String filterType,
     RequestCallBack<String> reqCallBack) {
        // Posts to ApiConstants.HOME_SHOP_LIST, not to the V2 URL of the fourteen-argument
        // overload, and adds no needGoods fields. Sort and filter both travel, as orderType and
        // filterType.
        city= sysStringUtils.removeLastShi(city);
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("provence", provence);
        params.addBodyParameter("city", city);
        params.addBodyParameter("county", county);
        params.addBodyParameter("regionId", regionId);
        params.addBodyParameter("lng", sysCommon.formatDouble6(lng));
        params.addBodyParameter("lat", sysCommon.formatDouble6(lat));
        params.addBodyParameter("typeId", typeId);
        params.addBodyParameter("searchType", searchType);
        params.addBodyParameter("content", content);
        params.addBodyParameter("orderType", orderType);
        params.addBodyParameter("filterType", filterType);
        params.addBodyParameter("page", pageNo);
        params.addBodyParameter("size", pageSize);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.HOME_SHOP_LIST, params, reqCallBack);

    }

    /**
     * 猪事通 获取商户列表
     */
    public static void getShopList
    ( String city, String lng, String lat, String typeId,
     String pageNo,
     String pageSize,
     RequestCallBack<String> reqCallBack) {
        // Shares ApiConstants.HOME_SHOP_LIST with the fifteen-argument overload but adds needGoods
        // with a count of "3". It sends no province, county, region, search or sort fields.
        city= sysStringUtils.removeLastShi(city);
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("city", city);
        params.addBodyParameter("lng", sysCommon.formatDouble6(lng));
        params.addBodyParameter("lat", sysCommon.formatDouble6(lat));
        params.addBodyParameter("typeId", typeId);
        params.addBodyParameter("page", pageNo);
        params.addBodyParameter("size", pageSize);
        params.addBodyParameter("needGoods", "1");
        params.addBodyParameter("needGoodsCount", "3");
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.HOME_SHOP_LIST, params, reqCallBack);

    }

    /**
     * 新版搜索拼团相关列表
     */
    public static void getGroupShopList (String cityName, String latitude,
                                         String longitude, String typeId,
                                         String pageNo, String pageSize,
                                         String pageKey, String orderType,
                                         String filterType, RequestCallBack<String> reqCallBack) {
        // Unlike the other list methods, lat and lng are sent as given, without formatDouble6. The
        // search text arrives as pageKey and is sent under content. shopCategroy, spelled as
        // written, is fixed at "2", with needGoodsCount "2".
        cityName= sysStringUtils.removeLastShi(cityName);
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("city", cityName);
        params.addBodyParameter("lat", latitude);
        params.addBodyParameter("lng", longitude);
        params.addBodyParameter("typeId", typeId);
        params.addBodyParameter("content", pageKey);
        params.addBodyParameter("orderType", orderType);
        params.addBodyParameter("filterType", filterType);
        params.addBodyParameter("shopCategroy", "2");
        params.addBodyParameter("needGoodsCount", "2");
        params.addBodyParameter("needGoods", "1");
        params.addBodyParameter("page", pageNo);
        params.addBodyParameter("size", pageSize);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.HOME_GROUP_SHOP_LIST,
                params, reqCallBack);

    }
    /**
     * Identical to the ten-argument overload except for the two optional flags after filterType. A
     * change to the shared fields has to be made in both overloads, since neither calls the other.
     */
    public static void getGroupShopList (String cityName, String latitude,
                                         String longitude, String typeId,
                                         String pageNo, String pageSize,
                                         String pageKey, String orderType,
                                         String filterType,String isRecommend,String isPreference, RequestCallBack<String> reqCallBack) {
        cityName= sysStringUtils.removeLastShi(cityName);
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("city", cityName);
        params.addBodyParameter("lat", latitude);
        params.addBodyParameter("lng", longitude);
        params.addBodyParameter("typeId", typeId);
        params.addBodyParameter("content", pageKey);
        params.addBodyParameter("orderType", orderType);
        params.addBodyParameter("filterType", filterType);
        params.addBodyParameter("shopCategroy", "2");
        params.addBodyParameter("needGoodsCount", "2");
        params.addBodyParameter("needGoods", "1");
        params.addBodyParameter("page", pageNo);
        params.addBodyParameter("size", pageSize);
        // Each flag is added only when ValidateUtil.isNotNull passes; otherwise its key is left
        // out of the body instead of being sent empty.
        if(ValidateUtil.isNotNull(isPreference)){
            params.addBodyParameter("isPreference", isPreference);
        }
        if(ValidateUtil.isNotNull(isRecommend)){
            params.addBodyParameter("isRecommend", isRecommend);
        }
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.HOME_GROUP_SHOP_LIST, params, reqCallBack);
    }

    /**
     * 商家列表 拼团商家列表
     */
    public static void getShopList(RequestParams params,
                                   RequestCallBack<String> reqCallBack) {
        // Adds needGoods and needGoodsCount to the caller's own RequestParams object. The caller's
        // object therefore holds these fields after the call, and reusing it for another request
        // carries them along. Every other field comes from the caller.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        //默认多传需要商品参数
        params.addBodyParameter("needGoods", "1");
        params.addBodyParameter("needGoodsCount", "6");
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.HOME_SHOP_LIST_V2, params, reqCallBack);
    }
    /**
     * 红包商家列表
     */
    public static void getRedShopList(RequestParams params,
                                   RequestCallBack<String> reqCallBack) {
        // Follows the same pattern as the RequestParams overload of getShopList, including the
        // change to the caller's object, but posts to the red-packet shop URL.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        //默认多传需要商品参数
        params.addBodyParameter("needGoods", "1");
        params.addBodyParameter("needGoodsCount", "6");
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.RED_SHOP_LIST, params, reqCallBack);
    }

    /**
     * 商家分类列表
     *
     * @param reqCallBack
     */
    public static void getCategoryList(
            String shopId, String needCategoryBanner,
            RequestCallBack<String> reqCallBack) {
        // needCategoryBanner is forwarded exactly as given; this method supplies no default for
        // it.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("shopId", shopId);
        params.addBodyParameter("needCategoryBanner", needCategoryBanner);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.HOME_CATEGORY_LIST, params, reqCallBack);

    }

    /**
     * 获取二级菜单列表
     *
     * @param reqCallBack
     */
    public static void getSecondCategoryGoodsList(String shopId,String pId,
                                        RequestCallBack<String> reqCallBack) {
        // isSelling is always "1", so callers choose only the shop and the parent id.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("shopId", shopId);
        params.addBodyParameter("pId", pId);
        params.addBodyParameter("isSelling", "1");
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.HOME_SECONDCATEGORYGOODS_LIST, params, reqCallBack);

    }
    /**
     * 获取店铺推荐商品列表
     *
     * @param reqCallBack
     */
    public static void getHomeRecommend(String shopId,
                                        RequestCallBack<String> reqCallBack) {
        // Differs from getAgentHomeRecommend only in its URL. Both fix goodType at "1" and send
        // shopId alone beside it.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("shopId", shopId);
        params.addBodyParameter("goodType", "1");
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.HOME_GOODS_RECOMMEND, params, reqCallBack);

    }
    /**
     * 获取店铺推荐商品列表
     *
     * @param reqCallBack
     */
    public static void getAgentHomeRecommend(String shopId,
                                        RequestCallBack<String> reqCallBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("shopId", shopId);
        params.addBodyParameter("goodType", "1");
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.AGENT_HOME_GOODS_RECOMMEND, params, reqCallBack);

    }


    /**
     * 获取商品子列表
     *
     * @param reqCallBack
     */
    public static void getGoodsList(String shopId, String categoryId,
                                    RequestCallBack<String> reqCallBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("shopId", shopId);
        params.addBodyParameter("goodType", "1");
        params.addBodyParameter("categoryId", categoryId);
        params.addBodyParameter("isSelling", "1");
        // The hasSecondaryClass preference is read on every call, so changing it affects the very
        // next request.
        String hasSecondaryClass = SharePreferenceMethodUtils.gethasSecondaryClass();//是否显示二级菜单
        // needChildGood is added only when the stored value is exactly "1". A stored "0", an empty
        // value or a missing one all leave the key out.
        if(ValidateUtil.isNotNull(hasSecondaryClass)&&"1".equals(hasSecondaryClass)){
            params.addBodyParameter("needChildGood","1");//1代表需要获取二级商品列表
        }
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.HOME_GOODS_LIST, params, reqCallBack);

    }

    /**
     * 获取商品子列表
     *
     * @param reqCallBack
     */
    public static void getGoodsList(String shopId, String categoryId,String sortType,
                                    RequestCallBack<String> reqCallBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("shopId", shopId);

        // categoryId为-1时查询全部商品，否则按分类查询
        if(categoryId.equals("-1")) {
            params.addBodyParameter("needAllGood", "1");
        } else {
            params.addBodyParameter("categoryId", categoryId);
        }
        // sortType is the field the three-argument overload lacks. The rest of the body, including
        // the needChildGood rule, matches that overload.
        params.addBodyParameter("sortType", sortType);

        params.addBodyParameter("goodType", "1");
        params.addBodyParameter("isSelling", "1");
        String hasSecondaryClass = SharePreferenceMethodUtils.gethasSecondaryClass();//是否显示二级菜单
        if(ValidateUtil.isNotNull(hasSecondaryClass)&&"1".equals(hasSecondaryClass)){
            params.addBodyParameter("needChildGood","1");//1代表需要获取二级商品列表
        }
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.HOME_GOODS_LIST, params, reqCallBack);

    }
    /**
     * 获取商品列表
     *
     * @param reqCallBack
     */
    public static void getShopGoodsList(String shopId, String categoryType,
                                        RequestCallBack<String> reqCallBack) {

        // Goes through OkHttpUtil with a HashMap instead of the shared HttpUtils, and takes
        // nothing from BaseRequestParams. The common fields this request needs are therefore
        // listed by hand below, and a new common field has to be added here explicitly.
        String requestUrl=ApiConstants.HOME_SHOP_GOODS_LIST;
        HashMap<String, String> params = new HashMap<>();
        params.put("token", SharePreferenceMethodUtils.getAccessToken());
        params.put("lang", SharePreferenceMethodUtils.getSysSameLanguage());
        // sysAppKey is read from the sysCustomer string resource through the application instance,
        // so MyApplication.getInstance must already be set when this runs.
        params.put("sysAppKey", MyApplication.getInstance().getResources().getString(R.string.sysCustomer));
        params.put("devJson", sysCommon.getDevInfoJson());
        params.put("shopId", shopId);
        params.put("categoryType", categoryType);
        OkHttpUtil.postRequest(requestUrl, params, reqCallBack);

    }
    /**
     * 获取云商产品列表
     *
     * @param reqCallBack
     */
    public static void getCloudShopGoodsList(String shopId, String categoryType,
                                        RequestCallBack<String> reqCallBack) {

        // Hits the same URL as getShopGoodsList, but through HttpUtils and BaseRequestParams, and
        // fixes goodType at "2" where the goods list methods use "1".
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("shopId", shopId);
        params.addBodyParameter("categoryType", categoryType);
        params.addBodyParameter("goodType", "2");

        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.HOME_SHOP_GOODS_LIST, params, reqCallBack);

    }
    /**
     * 获取云商产品列表(区域、门店)
     *
     * @param reqCallBack
     */
    public static void getCloudShopGoodsList(String shopId, String categoryType,String squareId,
                                        RequestCallBack<String> reqCallBack) {

        // Adds squareId on top of the two-argument cloud request; everything else, including
        // goodType "2", is the same.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("shopId", shopId);
        params.addBodyParameter("categoryType", categoryType);
        params.addBodyParameter("goodType", "2");
        params.addBodyParameter("squareId", squareId);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.HOME_SHOP_GOODS_LIST, params, reqCallBack);

    }
    /**
     * 获取商品列表(通用)
     *
     * @param reqCallBack
     */
    public static void getShopGoodsList(String shopId, String categoryType,String isFreeGood,String goodType,
                                        RequestCallBack<String> reqCallBack) {

        // isFreeGood and goodType are each sent only when ValidateUtil.isNotNull passes. This
        // overload can therefore omit goodType entirely, which the cloud versions never do.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("shopId", shopId);
        params.addBodyParameter("categoryType", categoryType);
        if(ValidateUtil.isNotNull(isFreeGood)){
            params.addBodyParameter("isFreeGood", isFreeGood);
        }
        if(ValidateUtil.isNotNull(goodType)){
            params.addBodyParameter("goodType", goodType);
        }
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.HOME_SHOP_GOODS_LIST, params, reqCallBack);

    }


    /**
     * 获取商品详情
     *
     * @param reqCallBack
     */
    public static void getGoodsDetailList(String shopId, String categoryId,
                                          String goodsId,
                                          RequestCallBack<String> reqCallBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("shopId", shopId);
        params.addBodyParameter("categoryId", categoryId);
        params.addBodyParameter("goodsId", goodsId);
        // Logs the three identifiers through LogUtils with the tag test11 before sending. The log
        // line does not change the request.
        LogUtils.eTag("test11", "shopId--" + shopId + "categoryId==" + categoryId + "goodsId+++" + goodsId);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.HOME_GOODS_DETAIL_LIST, params, reqCallBack);

    }
    /**
     * 获取商品详情(通用)
     *
     * @param reqCallBack
     */
    public static void getGoodsDetailList(String shopId, String categoryId,
                                          String goodsId,String goodType,
                                          RequestCallBack<String> reqCallBack) {
        // Same as the three-identifier overload plus goodType, which is sent even when null or
        // empty because nothing checks it.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("shopId", shopId);
        params.addBodyParameter("categoryId", categoryId);
        params.addBodyParameter("goodsId", goodsId);
        params.addBodyParameter("goodType", goodType);
        LogUtils.eTag("test11", "shopId--" + shopId + "categoryId==" + categoryId + "goodsId+++" + goodsId);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.HOME_GOODS_DETAIL_LIST, params, reqCallBack);

    }

    /**
     * 获取商户基本信息
     *
     * @param shopId
     */
    public static void getShopInfo(String shopId,
                                   RequestCallBack<String> reqCallBack) {

        // Starts from the older shop-info URL and switches to ApiMain.HOME_SHOP_INFO_NEW only when
        // SysSettingUtils.isOverVersion returns true for SYS_API_VERSION_CODE.IS_USE_NEW_SHOPINFO.
        // The check runs on every call, so the URL follows whatever version data it reads at that
        // moment.
        String requestUrl=ApiConstants.HOME_SHOP_INFO;
        // 版本高于4.14.58时使用新版商家信息接口
        if (SysSettingUtils.isOverVersion(MyApplication.getInstance(), SYS_API_VERSION_CODE.IS_USE_NEW_SHOPINFO)) {
            requestUrl = ApiMain.HOME_SHOP_INFO_NEW;
        }
        // As in the two-argument getShopGoodsList, the request goes through OkHttpUtil with the
        // token, language, app key and device JSON filled in by hand; nothing comes from
        // BaseRequestParams.
        HashMap<String, String> params = new HashMap<>();
        params.put("token", SharePreferenceMethodUtils.getAccessToken());
        params.put("lang", SharePreferenceMethodUtils.getSysSameLanguage());
        params.put("sysAppKey", MyApplication.getInstance().getResources().getString(R.string.sysCustomer));
        params.put("devJson", sysCommon.getDevInfoJson());
        params.put("shopId", shopId);
        OkHttpUtil.postRequest(requestUrl, params, reqCallBack);
    }

    /**
     * 获取智慧小区信息
     *
     * @param squareId
     */
    public static void getSquareInfo(String squareId,
                                   RequestCallBack<String> reqCallBack) {

        // Sends squareId alone to the square-info URL.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("squareId", squareId);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.GET_SQUARE_INFO, params, reqCallBack);
    }

    /**
     * 获取门店首页顶部bannner 门店活动
     *
     * @param shopId
     */
    public static void getShopTopBanner(String shopId,
                                        RequestCallBack<String> reqCallBack) {
        // type is fixed at "1" here. getShopBanner makes type optional and posts to a different
        // banner URL.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("shopId", shopId);
        params.addBodyParameter("type", "1");
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.HOME_SHOP_TOP_BANNER, params, reqCallBack);
    }

    /**
     * 获取营业执照
     *
     * @param shopId
     */
    public static void getShopLicense(String shopId,
                                      RequestCallBack<String> reqCallBack) {
        // Sends shopId alone, as getShopSpecsTypeList below does for the specs URL.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("shopId", shopId);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.SHOP_LICENSE_GET, params, reqCallBack);
    }

    /**
     * 获取规格弹窗
     *
     * @param shopId
     */
    public static void getShopSpecsTypeList(String shopId,
                                      RequestCallBack<String> reqCallBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("shopId", shopId);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.GET_SHOP_SPECS_TYPE_LIST, params, reqCallBack);
    }

    /**
     * 获取区域信息
     *
     * @param provinceCode
     */
    public static void getRegionList(String provinceCode, String fatherCode,
                                     String cityCode,
                                     RequestCallBack<String> reqCallBack) {
        // The argument names and body keys do not line up: fatherCode is sent as city and cityCode
        // as county. Callers must pass values in the order the keys expect, not the order the
        // parameter names suggest.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("province", provinceCode);
        params.addBodyParameter("city", fatherCode);
        params.addBodyParameter("county", cityCode);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.HOME_REGION_LIST, params, reqCallBack);
    }


    /**
     * 添加商品评论提交按钮
     *
     * @param orderNo
     * @param star
     * @param commnet
     * @param isUnknownName
     * @param reqCallBack
     */
    public static void getOrderCommentAdd(String orderNo, String star, String commnet,
                                          String isUnknownName,
                                          String image1Path, String image2Path, String image3Path, String image4Path,
                                          RequestCallBack<String> reqCallBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("orderNo", orderNo);
        params.addBodyParameter("star", star);
        // The comment text goes out under the key commnet, spelled as written. Renaming the key
        // would change what the server receives.
        params.addBodyParameter("commnet", commnet);
        params.addBodyParameter("isUnknownName", isUnknownName);
        // Each image is attached only when its path is non-null. A path is wrapped in a File
        // without any check that it exists, so a wrong path reaches the upload unchanged. With all
        // four paths null, the comment is sent with no images.
        if (image1Path != null) {
            params.addBodyParameter("image1", new File(image1Path));
        }
        if (image2Path != null) {
            params.addBodyParameter("image2", new File(image2Path));
        }
        if (image3Path != null) {
            params.addBodyParameter("image3", new File(image3Path));
        }
        if (image4Path != null) {
            params.addBodyParameter("image4", new File(image4Path));
        }
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.HOME_ORDER_COMMENT_ADD, params, reqCallBack);
    }

    /**
     * 商家评论
     *
     * @param shopId
     * @param reqCallBack
     */
    public static void getShopCommentAdd(String shopId, String createTime,
                                         RequestCallBack<String> reqCallBack) {
        // The body carries only shopId and createTime; no comment text or rating is sent by this
        // method.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("shopId", shopId);
        params.addBodyParameter("createTime", createTime);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.HOME_SHOP_COMMENT_ADD, params, reqCallBack);

    }
    public static void getUserShopIsLike(String shopId,
                                         RequestCallBack<String> reqCallBack) {
        // Sends shopId alone to the shop like-status URL.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("shopId", shopId);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.HOME_USER_SHOP_ISLIKE, params, reqCallBack);

    }

    /**
     * 获取验证码
     *
     * @param username
     * @param reqCallBack
     */
    public static void getUserRegisterGetTelCode(String username, String areaCode,
                                                 RequestCallBack<String> reqCallBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // username must be non-null, since replace is called on it. Every "+" is removed, so
        // "+861234" becomes "861234", and this stripped value is both sent and used for the secret
        // key below.
        username = username.replace("+", "");
        params.addBodyParameter("username", username);
        // A value that ValidateUtil.isNull rejects becomes "86", then any "+" is removed. Example:
        // "+852" is sent as "852", and null is sent as "86".
        areaCode = ValidateUtil.isNull(areaCode)?"86":areaCode;
        params.addBodyParameter("areaCode", areaCode.replace("+", ""));//区号 国前(没有+ 例如89，86等)国家代码

        // The secret key is derived by SMSEncryptUtil from the already stripped username. The
        // strip above must stay before this line, or the key would be computed from a different
        // string than the one sent.
        params.addBodyParameter("secretKey",SMSEncryptUtil.generateSecretKey(username));

        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.HOME_USER_REGISTER_GETTELCODE, params, reqCallBack);

    }

    /**
     * 获取验证码
     *
     * @param username
     * @param reqCallBack
     */
    public static void getLogoutGetTelCode(String username, String areaCode,
                                                 RequestCallBack<String> reqCallBack) {
        // Follows the same steps as getUserRegisterGetTelCode, with the same area-code default and
        // secret key; only the URL differs.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        username = username.replace("+", "");
        params.addBodyParameter("username", username);
        areaCode = ValidateUtil.isNull(areaCode)?"86":areaCode;
        params.addBodyParameter("areaCode", areaCode.replace("+", ""));//区号 国前(没有+ 例如89，86等)国家代码

        params.addBodyParameter("secretKey",SMSEncryptUtil.generateSecretKey(username));

        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.HOME_USER_CANCEL_GETTELCODE, params, reqCallBack);

    }
    /**
     * 注册
     *
     * @param username
     * @param telCode
     * @param password
     * @param province
     * @param city
     * @param county
     * @param reqCallBack
     */
    public static void userRegisterByTelCode(String username, String telCode,
                                             String password, String province,
                                             String city, String county, String email,
                                             RequestCallBack<String> reqCallBack) {
        // Delegates with "" for both name and phone. Whether those keys are then sent depends on
        // how ValidateUtil.isNotNull judges an empty string in the full overload.
        userRegisterByTelCode(username, telCode, password, province, city, county, email, "", "", reqCallBack);
    }
    /**
     * 注册
     *
     * @param username
     * @param telCode
     * @param password
     * @param province
     * @param city
     * @param county
     * @param reqCallBack
     */
    public static void userRegisterByTelCode(String username, String telCode,
                                             String password, String province,
                                             String city, String county, String email,String name,String phone,
                                             RequestCallBack<String> reqCallBack) {
        // Only username is stripped of "+"; no area code or secret key is sent, unlike the
        // code-request methods. email is always added, while phone and name go in only when
        // ValidateUtil.isNotNull passes.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("username", username.replace("+", ""));
        params.addBodyParameter("telCode", telCode);
        params.addBodyParameter("password", password);
        params.addBodyParameter("province", province);
        params.addBodyParameter("city", city);
        params.addBodyParameter("county", county);
        params.addBodyParameter("email",email);
        if(ValidateUtil.isNotNull(phone)){
            params.addBodyParameter("phone",phone);
        }
        if(ValidateUtil.isNotNull(name)){
            params.addBodyParameter("name",name);
        }
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.HOME_USER_REGISTER_BYTELCODE, params, reqCallBack);

    }
    /**
     * 注销
     *
     * @param username
     * @param telCode
     * @param reqCallBack
     */
    public static void Logout(String username, String telCode,
                              RequestCallBack<String> reqCallBack) {
        // username must be non-null and is stripped of "+" just as getLogoutGetTelCode strips it,
        // so both requests carry the same form of the number.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("username", username.replace("+", ""));
        params.addBodyParameter("telCode", telCode);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.HOME_USER_ACCOUNT_CANCEL, params, reqCallBack);

    }

    public static void getPswTelCode(String username, String areaCode,
                                     RequestCallBack<String> reqCallBack) {
        // Same "+" stripping, area-code default of "86" and secret key as
        // getUserRegisterGetTelCode; only the URL differs.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        username = username.replace("+", "");
        params.addBodyParameter("username", username);
        areaCode = ValidateUtil.isNull(areaCode)?"86":areaCode;
        params.addBodyParameter("areaCode", areaCode.replace("+", ""));//区号 国前(没有+ 例如89，86等)国家代码

        params.addBodyParameter("secretKey",SMSEncryptUtil.generateSecretKey(username));
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.FIND_PSW_TEL_CODE, params, reqCallBack);

    }

    /**
     * 修改密码
     *
     * @param username
     * @param telCode
     * @param password
     * @param reqCallBack
     */
    public static void modifyPsw(String username, String telCode,
                                 String password, RequestCallBack<String> reqCallBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // The secret key is computed from the stripped username the same way getPswTelCode
        // computes it. No areaCode is sent with the password change.
        username = username.replace("+", "");
        params.addBodyParameter("username", username);
        params.addBodyParameter("telCode", telCode);
        params.addBodyParameter("password", password);
        //添加校验密钥
        params.addBodyParameter("secretKey",SMSEncryptUtil.generateSecretKey(username));
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.MIDFID_PSW_BY_CODE, params, reqCallBack);

    }
    /**
     * 微信绑定手机号
     *
     * @param username
     * @param telCode
     * @param reqCallBack
     */
    public static void WxBindPhone(String wxOpenId, String username, String telCode,
                                   String signPhoto, String name, String city, String sex,String pswd,
                                   RequestCallBack<String> reqCallBack) {
        // Only username has "+" removed. wxOpenId, the profile fields and pswd are forwarded
        // unchanged, and pswd goes out under the key password.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("wxOpenId", wxOpenId);
        params.addBodyParameter("username", username.replace("+", ""));
        params.addBodyParameter("telCode", telCode);
        params.addBodyParameter("signPhoto", signPhoto);
        params.addBodyParameter("name", name);
        params.addBodyParameter("city", city);
        params.addBodyParameter("sex", sex);
        params.addBodyParameter("password", pswd);

        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.USER_WXOPENID_BIND, params, reqCallBack);

    }
    /**
     * 微信登录
     * @param wxOpenId
     * @param needBindAccount
     * @param signPhoto
     * @param reqCallBack
     */
    public static void WxLogin(String wxOpenId, String needBindAccount,
                                   String signPhoto,
                                   RequestCallBack<String> reqCallBack) {
        // Sends the three arguments unchanged; needBindAccount is not defaulted when empty.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("wxOpenId", wxOpenId);
        params.addBodyParameter("needBindAccount", needBindAccount);
        params.addBodyParameter("signPhoto", signPhoto);

        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.USER_LOGIN_BYWXOPENID, params, reqCallBack);

    }
    
    /**
     * 登录
     *
     * @param username
     * @param password
     * @param reqCallBack
     */
    public static void getUserLogin(String username, String password,
                                    RequestCallBack<String> reqCallBack) {

        // username must be non-null. Every "+" is removed, so "+861234" logs in as "861234", the
        // same form the registration and code methods send. The password is sent as given.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("username", username.replace("+", ""));
        params.addBodyParameter("password", password);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.HOME_USER_LOGIN_BYPASSWORD, params, reqCallBack);
    }

    /**
     * 获取系统设置
     */
    public static void getSettings(RequestCallBack<String> reqCallBack) {

        // getSettings and getMobileSettings both send only the base parameters and differ only in
        // their URL constant and the class it comes from.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.ACTION_SYS_SETTINGS, params, reqCallBack);
    }
    public static void getMobileSettings(RequestCallBack<String> reqCallBack) {

        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.MOBILE_SETTINGS_LIST, params, reqCallBack);
    }

    /**
     * 获取版本信息
     *
     * @param reqCallBack
     */
    public static void getSysApiVersion(RequestCallBack<String> reqCallBack) {

        // Only the base parameters are sent; the version data comes back through the callback.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();

        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.ACTION_SYS_API_VERSION, params, reqCallBack);
    }

    public static void getSysUrl(RequestCallBack<String> reqCallBack) {

        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.GET_SYS_URL, params, reqCallBack);
    }

    /**
     * The no-argument overload below posts to the same URL without moduleId, so that call sends no
     * module key at all instead of an empty one.
     */
    public static void getStyleSetting(String moduleId, RequestCallBack<String> reqCallBack) {
         HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
             RequestParams params = new BaseRequestParams().getParams();
             params.addBodyParameter("moduleId",moduleId);
         httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.GET_STYLE_SETTING, params, reqCallBack);
    }

    public static void getStyleSetting(RequestCallBack<String> reqCallBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.GET_STYLE_SETTING, params, reqCallBack);
    }
    /**
     * The type argument is sent under the key iconType.
     */
    public static void getIcon(String type, RequestCallBack<String> reqCallBack) {

         HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
             RequestParams params = new BaseRequestParams().getParams();
             params.addBodyParameter("iconType",type);
         httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.GET_ICON, params, reqCallBack);
    }
    /**
     * 获取跑腿费计算公式
     *
     * @param reqCallBack
     */
    public static void getPaotuiSettings(RequestCallBack<String> reqCallBack) {

        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.GET_PAOTUI_CAL, params, reqCallBack);
    }
    /**
     * Sends shopId alone to the shop game list URL.
     */
    public static void getShopGame(String shopId,RequestCallBack<String> reqCallBack){
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("shopId",shopId);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.SHOP_GAME_LIST, params, reqCallBack);
    }
    /**
     * Lists packets by shop, while getShopRedPacketRob below acts on one packet and takes only its
     * redId.
     */
    public static void getShopRedPacketList(String shopId,RequestCallBack<String> reqCallBack){
            HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("shopId",shopId);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.RED_PACKET_LIST, params, reqCallBack);
    }
    public static void getShopRedPacketRob(String redId,RequestCallBack<String> reqCallBack){
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("redId",redId);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.RED_PACKET_ROB, params, reqCallBack);
    }


    /**
     * 获取广告列表
     *
     * @param reqCallBack
     */
    public static void getAdvertisement(String type,
                                        String provence, String city, String county,
                                        RequestCallBack<String> reqCallBack) {
        // Uses a third advert constant, ACTION_ADVERT_LIST, with no coordinates. The argument is
        // named provence, but the key is province, unlike the recommend and search methods that
        // send provence.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("type", type);
        params.addBodyParameter("province", provence);
        params.addBodyParameter("city", city);
        params.addBodyParameter("county", county);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.ACTION_ADVERT_LIST, params, reqCallBack);
    }

    /**
     * 获取分享红包
     */
    public static void getRedpacket(RequestCallBack<String> reqCallBack) {
        // Only the base parameters are sent; the share packet is not chosen by the caller.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.SHARE_REDPACKET_INFO, params, reqCallBack);
    }
    /**
     * 获取新人红包
     */
    public static void getNewRedpacket(String packetId,RequestCallBack<String> reqCallBack) {
        // packetId is the only field added.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("packetId",packetId);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.NEWWE_REDPACKET_GET, params, reqCallBack);
    }
    /**
     * 获取新人红包信息
     */
    public static void getNewRedpacketInfo(RequestCallBack<String> reqCallBack) {
        // Takes no location arguments: city, lat and lng are read from stored preferences on each
        // call, so they reflect the last saved selection.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();

        params.addBodyParameter("city",SharePreferenceMethodUtils.getUserSelectCity(""));
        params.addBodyParameter("lat",SharePreferenceMethodUtils.getUserSelectedLat());
        params.addBodyParameter("lng",SharePreferenceMethodUtils.getUserSelectedLng());
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.NEWWE_REDPACKET_INFO, params, reqCallBack);
    }
    /**
     * page "1" and size "100" are fixed, so only the first hundred items are asked for and there
     * is no way to page further. shopId is added only when ValidateUtil.isNotNull passes, and
     * isSelling is always "1".
     */
    public static void getPreferenceGoodsList(String city, String lat, String lng,  String shopId, RequestCallBack<String> reqCallBack){
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("city", city);
        params.addBodyParameter("lat", lat);
        params.addBodyParameter("lng", lng);
        params.addBodyParameter("page", "1");
        params.addBodyParameter("size", "100");
        params.addBodyParameter("isSelling", "1");
        if(ValidateUtil.isNotNull(shopId)){
            params.addBodyParameter("shopId", shopId);
        }
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.PREFERENCE_GOODS_LIST, params, reqCallBack);
    }
    /**
     * The agent overload sends agentId and city with the same fixed paging, but no coordinates and
     * no isSelling field.
     */
    public static void getPreferenceGoodsList(String agentId, String city, RequestCallBack<String> reqCallBack){
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("page", "1");
        params.addBodyParameter("size", "100");
        params.addBodyParameter("city", city);
        params.addBodyParameter("agentId", agentId);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.PREFERENCE_GOODS_LIST, params, reqCallBack);
    }

    /**
     * Paging is fixed at page 1 of 100. The overload below lets the caller choose page, size, sort
     * and filter and adds needGoodsCount "6".
     */
    public static void getPreferenceShopList(String city, String lat, String lng, RequestCallBack<String> reqCallBack){
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("city", city);
        params.addBodyParameter("lat", lat);
        params.addBodyParameter("lng", lng);
        params.addBodyParameter("page", "1");
        params.addBodyParameter("size", "100");
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.PREFERENCE_SHOP_LIST, params, reqCallBack);
    }
    public static void getPreferenceShopList(String city, String lat, String lng,String orderType,String filterType
                                             ,String page,String size,RequestCallBack<String> reqCallBack){
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("city", city);
        params.addBodyParameter("lat", lat);
        params.addBodyParameter("lng", lng);
        params.addBodyParameter("page", page);
        params.addBodyParameter("size", size);
        params.addBodyParameter("orderType", orderType);
        params.addBodyParameter("filterType", filterType);
        params.addBodyParameter("needGoods", "1");
        params.addBodyParameter("needGoodsCount", "6");
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.PREFERENCE_SHOP_LIST, params, reqCallBack);
    }
    /**
     * Caller-chosen paging with needGoodsCount fixed at "5", a count used by no other method here.
     */
    public static void getBigNameShopList(String city,String lat,String lng,String page,String size,RequestCallBack<String> reqCallBack){
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("city", city);
        params.addBodyParameter("lat", lat);
        params.addBodyParameter("lng", lng);
        params.addBodyParameter("page", page);
        params.addBodyParameter("size", size);
        params.addBodyParameter("needGoods", "1");
        params.addBodyParameter("needGoodsCount", "5");
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.BIG_NAME_SHOP_LIST, params, reqCallBack);
    }

    /**
     *
     * @param city
     * @param lat
     * @param lng
     * @param reqCallBack
     */
    public static void getPostmanList(String city,double lat,double lng,RequestCallBack<String> reqCallBack){
        // lat and lng arrive as doubles and become text by concatenation, so 30.5 is sent as
        // "30.5" and 31 as "31.0". Paging is fixed at page 1 of 20.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("city", city);
        params.addBodyParameter("lat", lat+"");
        params.addBodyParameter("lng", lng+"");
        params.addBodyParameter("page", "1");
        params.addBodyParameter("size", "20");
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.GET_POSTMAN_LIST, params, reqCallBack);
    }
    public static void getAgentList(String city, String content, RequestCallBack<String> reqCallBack){
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("city", city);
        params.addBodyParameter("content", content);
        String chooseabusinessdistrict = SharePreferenceMethodUtils.getChooseabusinessdistrict();
        // isLoadAll=1 is added only when the stored getChooseabusinessdistrict value is exactly
        // "1"; otherwise the key is left out.
        if(ValidateUtil.isNotNull(chooseabusinessdistrict)&&chooseabusinessdistrict.equals("1")){
            params.addBodyParameter("isLoadAll", "1");
        }
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.USER_AGENT_LIST, params, reqCallBack);
    }
    /**
     * This overload searches by coordinates instead of text and never adds isLoadAll, whatever the
     * stored preference holds.
     */
    public static void getAgentList(String city, String lat, String lng, RequestCallBack<String> reqCallBack){
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("city", city);
        params.addBodyParameter("lat", lat);
        params.addBodyParameter("lng", lng);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.USER_AGENT_LIST, params, reqCallBack);
    }
    public static void getSystemLouHao(String agentId, String province, String city,String county, RequestCallBack<String> reqCallBack){

        // Sends the agent and the three region names unchecked.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("agentId", agentId);
        params.addBodyParameter("province", province);
        params.addBodyParameter("city", city);
        params.addBodyParameter("county", county);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.GET_LOUHAO, params, reqCallBack);
    }

    /**
     * 餐亭商家列表
     * @param params
     * @param reqCallBack
     */
    public static void getRestaurantList(RequestParams params ,RequestCallBack<String> reqCallBack){
        // Posts the caller's RequestParams unchanged; nothing is added, not even the base fields.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.AGENT_SHOP_LIST_, params, reqCallBack);
    }

    /**
     * 获取中间广告
     * @param agentId
     * @param reqCallBack
     */
    public static void getAdvertList(String agentId, RequestCallBack<String> reqCallBack){
        // Overloads getAdvertList by argument list but uses the HOME_ADVERT_LIST constant from
        // ApiMain, not from ApiConstants, with a fixed type "1" and no location fields.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("agentId", agentId);
        params.addBodyParameter("type", "1");
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.HOME_ADVERT_LIST, params, reqCallBack);
    }

    public static void getIndexOrderShow(RequestCallBack<String> reqCallBack){
        // page "1" with size "1" asks for a single entry, with orderType fixed at "1".
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("page", "1");
        params.addBodyParameter("size", "1");
        params.addBodyParameter("orderType", "1");
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.HOME_GET_ING_ORDER, params, reqCallBack);
    }

    public static void getTimeShop(String city, String lng, String lat,String orderType,String filterType,String page,String size,RequestCallBack<String> reqCallBack){
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        // Starts from a bare RequestParams instead of BaseRequestParams, so the body holds only
        // the fields added below. Goods fields match the other time-free list calls, with
        // needGoodsCount "6".
        RequestParams params = new RequestParams();
        params.addBodyParameter("city",city);
        params.addBodyParameter("page",page);
        params.addBodyParameter("size",size);
        params.addBodyParameter("orderType",orderType);
        params.addBodyParameter("filterType",filterType);
        params.addBodyParameter("lng",lng);
        params.addBodyParameter("lat",lat);
        params.addBodyParameter("needGoods","1");
        params.addBodyParameter("needGoodsCount","6");
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.HOME_GET_TIMESHOP, params, reqCallBack);
    }

    public static void getRichText(String type,String id,RequestCallBack<String> reqCallBack){
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        // The two arguments travel as richType and richId.
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("richType", type);
        params.addBodyParameter("richId", id);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.HOME_RICH_TEXT_GET, params, reqCallBack);
    }


    /**
     * Only the base parameters are sent.
     */
    public static void getSoldShopList(RequestCallBack<String> reqCallBack){
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.SOLD_SHOP_LIST, params, reqCallBack);
    }
    public static void getTencentSign(String username, RequestCallBack<String> reqCallBack){
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // The username field is the argument followed by the sysCustomer string resource, with
        // every "o2o-" in it replaced by "_". Example: username "u1" with a resource of "o2o-demo"
        // sends "u1_demo". The separate sysCustomer field below is a fixed literal, not the
        // resource.
        params.addBodyParameter("username", username
                +MyApplication.getInstance().getResources().getString(R.string.sysCustomer).replace("o2o-","_"));// 用户名后拼接sysCustomer，"o2o-"替换为"_"
        params.addBodyParameter("sysCustomer","o2o-fandoucn");
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.SIGN_GET_V2, params, reqCallBack);
    }

    /***
     * 上传操作日志
     * @param jsons
     * @param reqCallBack
     */
    public static void uploadOperatingInfo(String jsons,RequestCallBack<String> reqCallBack){
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // jsons goes out as one text field; it is not parsed or checked here.
        params.addBodyParameter("jsons", jsons);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.UPLOAD_OPERATING_INFO, params, reqCallBack);
    }

    public static  void RedEnvelope(String purchaserId, String money,RequestCallBack<String> requestCallBack){
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // money is forwarded as the caller's string, with no formatting or range check in this
        // method.
        params.addBodyParameter("purchaserId", purchaserId);
        params.addBodyParameter("money", money);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.REDPACKET_WOPAY_BY_CAN, params, requestCallBack);
    }
    public static void getShopBanner(String shopId,String type,RequestCallBack<String> requestCallBack){
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("shopId", shopId);
        // type is added only when ValidateUtil.isNotNull passes, so the same method can ask for
        // banners with or without a type.
        if(ValidateUtil.isNotNull(type)){
            params.addBodyParameter("type", type);
        }
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.SHOP_BANNER_GET_LIST, params, requestCallBack);
    }
    public static void getShopCategoryBanner(String shopId,String categoryId,RequestCallBack<String> requestCallBack){
        // Shares the banner URL with getShopBanner but sends categoryId and never type.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("shopId", shopId);
        params.addBodyParameter("categoryId", categoryId);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.SHOP_BANNER_GET_LIST, params, requestCallBack);
    }

    public static void getHotWords(String lat,String lng,String p,String c,String a,RequestCallBack<String> requestCallBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        // Built from a bare RequestParams, with sysCustomer added by hand from the string
        // resource. The arguments p, c and a are sent as prov, city and county in that order.
        RequestParams params = new RequestParams();
        params.addBodyParameter("sysCustomer", MyApplication.getInstance().getResources().getString(R.string.sysCustomer));
        params.addBodyParameter("lat", lat);
        params.addBodyParameter("lng", lng);
        params.addBodyParameter("prov", p);
        params.addBodyParameter("city",c);
        params.addBodyParameter("county",a);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.GET_HOT_WORDS, params, requestCallBack);
    }
    public static void getHomeHotWords(String lat,String lng,String prov,String city,String county,RequestCallBack<String> requestCallBack){
        // Uses BaseRequestParams and a different URL from getHotWords; the body carries lat, lng
        // and city.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("lat", lat);
        params.addBodyParameter("lng", lng);
        params.addBodyParameter("city", city);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.HOME_GET_HOT_WORDS, params, requestCallBack);

    }

    /**
     * 获取推荐分类
     * @param lat
     * @param lng
     * @param city
     * @param requestCallBack
     */
    public static void getHomeRecommendCategory(String lat,String lng,String city,RequestCallBack<String> requestCallBack){
        // Sends the three location fields as given to the recommend-category URL.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("lat", lat);
        params.addBodyParameter("lng", lng);
        params.addBodyParameter("city", city);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.GET_RECOMMEND_CATEGORY_LIST, params, requestCallBack);
    }

    /**
     * 获取分类商家
     * @param lat
     * @param lng
     * @param city
     * @param reCategoryId
     * @param requestCallBack
     */
    public static void getHomeRecommendCategoryShopList(String lat,String lng,String city
            ,String reCategoryId,String page,RequestCallBack<String> requestCallBack){
        // size is fixed at "5"; the caller chooses only the page and the category through
        // reCategoryId.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("lat", lat);
        params.addBodyParameter("lng", lng);
        params.addBodyParameter("city", city);
        params.addBodyParameter("reCategoryId", reCategoryId);
        params.addBodyParameter("page", page);
        params.addBodyParameter("size", "5");
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.GET_RECOMEND_CATEGORY_SHOPLIST, params, requestCallBack);
    }

    /**
     * 获取分类商品和商家
     * @param cateId
     * @param page
     * @param requestCallBack
     */
    public static void getHomeRecommendCategoryShopAndGoodsList(String cateId,String page,RequestCallBack<String> requestCallBack){
        // Same fixed size of "5" as the category shop list, keyed by cateId instead of location.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("cateId", cateId);
        params.addBodyParameter("page", page);
        params.addBodyParameter("size", "5");
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.GET_RECOMEND_CATEGORY_SHOPANDGOODSLIST, params, requestCallBack);
    }

    public static void getGoodsIsLike(String shopId,String goodIds,String categoryId,RequestCallBack<String> requestCallBack){
        // goodIds is sent as one string together with shop and category, exactly as the caller
        // passes it.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("shopId", shopId);
        params.addBodyParameter("categoryId", categoryId);
        params.addBodyParameter("goodIds", goodIds);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.GOODS_ISLIKE, params, requestCallBack);
    }
    /**
     * 用户商品喜欢列表 添加
     */
    public static void getUserGoodsLikeAdd(String shopId, String categoryId, String goodsId, RequestCallBack<String> reqCallBack) {
        // Add and delete send identical bodies and differ only in URL. The goodsId argument
        // travels under the key goodIds in both.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params =  new BaseRequestParams().getParams();
        params.addBodyParameter("goodIds", goodsId);
        params.addBodyParameter("shopId", shopId);
        params.addBodyParameter("categoryId", categoryId);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.MINE_USER_GOODS_LIKE_ADD, params, reqCallBack);
    }
    /**
     * 用户商品喜欢列表 删
     */
    public static void getUserGoodsLikeDelete(String shopId, String categoryId, String goodsId, RequestCallBack<String> reqCallBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params =  new BaseRequestParams().getParams();
        params.addBodyParameter("goodIds", goodsId);
        params.addBodyParameter("shopId", shopId);
        params.addBodyParameter("categoryId", categoryId);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.MINE_USER_GOODS_LIKE_DELETE, params, reqCallBack);
    }

    /**
     * 获取店铺满减活动
     * @param shopId
     * @param requestCallBack
     */
    public static void getShopMJ(String shopId,RequestCallBack<String> requestCallBack){
        // Sends shopId alone to the shop MJ data URL.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("shopId", shopId);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.GET_SHOP_MJ_DATAS, params, requestCallBack);
    }

    /**
     * 获取代购标签列表
     * @param requestCallBack
     */
    public static void getDaiGouLabeList(RequestCallBack<String> requestCallBack){
        // pId is fixed at "-1"; the caller cannot choose another parent.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("pId", "-1");
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.GET_DAIGOU_LABE_LIST, params, requestCallBack);
    }

    /**
     * 获取发现好菜列表
     * @param city
     * @param lat
     * @param lng
     * @param page
     * @param requestCallBack
     */
    public static void getFindGoodDishes(String city,String lat,String lng,String page,RequestCallBack<String> requestCallBack){
        // size is fixed at "10"; location and page come from the caller.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("city", city);
        params.addBodyParameter("lng", lng);
        params.addBodyParameter("lat", lat);
        params.addBodyParameter("page", page);
        params.addBodyParameter("size", "10");
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.GET_FIND_GOODS_LIST, params, requestCallBack);
    }

    /**
     * 根据手机号和姓名获取会员用户信息
     * @param phone
     * @param name
     * @param requestCallBack
     */
    public static void getPhoneBillUserInfo(String phone,String name,RequestCallBack<String> requestCallBack){
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        // The phone-bill methods start from a bare RequestParams and, except for this one, carry
        // the token from getPhoneBillToken instead of the main access token. This request has no
        // token, and its secret key is derived from phone with the extra argument 5.
        RequestParams params = new RequestParams();
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("name", name);
        params.addBodyParameter("secretKey", SMSEncryptUtil.generateSecretKey(phone,5));
        params.addBodyParameter("sysCustomer", "kujiang-charge");
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.PHONEBILL_GETUSERINFO, params, requestCallBack);
    }
    public static void getPhoneInfo(String phone,RequestCallBack<String> requestCallBack){
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        // money is fixed at "10". This method and getPhoneBillList are the phone-bill calls that
        // send no sysCustomer literal.
        RequestParams params = new RequestParams();
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("money", "10");
        params.addBodyParameter("token", SharePreferenceMethodUtils.getPhoneBillToken());
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.PHONEBILL_CHEVK_PHONE, params, requestCallBack);
    }
    public static void getPhoneBillList(RequestCallBack<String> requestCallBack){
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        // Only the phone-bill token is sent.
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", SharePreferenceMethodUtils.getPhoneBillToken());
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.PHONEBILL_LIST, params, requestCallBack);
    }
    public static void getSubmitPhoneBillOrder(String goodId,String chargePhone,RequestCallBack<String> requestCallBack){
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        // goodId and chargePhone are forwarded unchecked, together with the phone-bill token and
        // the sysCustomer literal.
        RequestParams params = new RequestParams();
        params.addBodyParameter("goodId", goodId);
        params.addBodyParameter("chargePhone", chargePhone);
        params.addBodyParameter("token", SharePreferenceMethodUtils.getPhoneBillToken());
        params.addBodyParameter("sysCustomer", "kujiang-charge");
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.PHONEBILL_SUBMITORDER, params, requestCallBack);
    }
    public static void phoneBillPayCallBack(String orderNo,RequestCallBack<String> requestCallBack){
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        // Sends the order number with the phone-bill token and the sysCustomer literal. A caller
        // passing an order number that was never submitted still gets a request.
        RequestParams params = new RequestParams();
        params.addBodyParameter("orderNo", orderNo);
        params.addBodyParameter("token", SharePreferenceMethodUtils.getPhoneBillToken());
        params.addBodyParameter("sysCustomer", "kujiang-charge");
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.PHONEBILL_PAYCALLBACK, params, requestCallBack);
    }
    public static void getPhoneBillRecoder(String orderStatus,String page,RequestCallBack<String> requestCallBack){
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        // size is fixed at "10", so the caller pages through the record list with page and filters
        // it by orderStatus.
        RequestParams params = new RequestParams();
        params.addBodyParameter("orderStatus", orderStatus);
        params.addBodyParameter("page", page);
        params.addBodyParameter("size", "10");
        params.addBodyParameter("token", SharePreferenceMethodUtils.getPhoneBillToken());
        params.addBodyParameter("sysCustomer", "kujiang-charge");
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.PHONEBILL_RECODER, params, requestCallBack);
    }
    public static void getPhoneBillOrderDetails(String orderNo,RequestCallBack<String> requestCallBack){
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        // Same token and sysCustomer pair as the other phone-bill calls, with orderNo alone beside
        // them.
        RequestParams params = new RequestParams();
        params.addBodyParameter("orderNo", orderNo);
        params.addBodyParameter("token", SharePreferenceMethodUtils.getPhoneBillToken());
        params.addBodyParameter("sysCustomer", "kujiang-charge");
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.PHONEBILL_ORDER_DETAILS, params, requestCallBack);
    }

    /**
     * 获取充值配置
     * @param requestCallBack
     */
    public static void getPhoneBillProperty(RequestCallBack<String> requestCallBack){
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", SharePreferenceMethodUtils.getPhoneBillToken());
        params.addBodyParameter("sysCustomer", "kujiang-charge");
        // code is fixed, so this method always asks for the same configuration entry.
        params.addBodyParameter("code","kujiangPhone");
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.PHONEBILL_PROPERTY, params, requestCallBack);
    }




}
