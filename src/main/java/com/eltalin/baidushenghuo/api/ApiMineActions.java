/*
 * Builds and sends the account-area HTTP requests: addresses, favourites, profile, wallet and
 * withdrawals, login codes, red packets, rich text and location lookups. Nearly every method
 * starts from the parameters that BaseRequestParams produces, adds its own body fields, and posts
 * them to an endpoint constant in ApiConstants or ApiMain. Each request goes through the shared
 * HttpUtils instance from MyApplication, and the caller's callback is handed straight through.
 * Several methods also read stored settings, or the user's saved city and position, from
 * SharePreferenceMethodUtils to decide which fields to add. The three map lookups instead build a
 * full GET URL for the Google Maps web services, and the two rich-text detail methods start from
 * an empty RequestParams. The class keeps no state of its own; some shorter overloads fill missing
 * arguments with empty strings and delegate, step by step, to a longer form.
 */
package com.eltalin.baidushenghuo.api;

import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.appConfig.MyApplication;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.o2o.utils.HttpUtils;
import com.eltalin.o2o.utils.SMSEncryptUtil;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.net.URLEncoder;

/**
 * Holder of static request builders only: every method returns void, and the response is delivered
 * to the RequestCallBack passed in, so callers must handle results there.
 */
public class ApiMineActions {

    /**
     * Form for callers with no shop context: it passes an empty shopId to the two-argument
     * overload and adds nothing itself.
     */
    public static void getUserAddressList(final RequestCallBack<String> requestCallBack) {
        getUserAddressList("", requestCallBack);
    }

    //获取用户地址列表
    public static void getUserAddressList(String shopId, final RequestCallBack<String> requestCallBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams requestParams = new BaseRequestParams().getParams();
        // The add-address setting is read from preferences on every call, so a change to it takes
        // effect on the next request without any other step.
        String checkoutpreIsNeedCheckMerchantBindUserPhone = SharePreferenceMethodUtils.getIsAddAddressNeedNumber();
        //仅在开启该配置且传入店铺id时附带 shopId
        if (ValidateUtil.isNotNull(checkoutpreIsNeedCheckMerchantBindUserPhone) && checkoutpreIsNeedCheckMerchantBindUserPhone.equals("1") && ValidateUtil.isNotNull(shopId)) {
            requestParams.addBodyParameter("shopId", shopId);
        }
        // Example: with the stored setting "1" and shopId "88", the body carries shopId=88. With
        // the setting "0" or missing, no shopId is sent even when one is passed in.
        httpUtils.send(HttpRequest.HttpMethod.POST, (ApiConstants.MINE_USER_ADDRESS_LIST), requestParams, requestCallBack);
    }

    //根据城市 显示游戏渠道
    public static void getPlatForm(String city, String lat, String lng, final RequestCallBack<String> requestCallBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams requestParams = new BaseRequestParams().getParams();
        // City and coordinates are posted exactly as the caller supplies them; lat and lng are
        // strings, so their format and precision are fixed by the caller, not here.
        requestParams.addBodyParameter("city", city);
        requestParams.addBodyParameter("lng", lng);
        requestParams.addBodyParameter("lat", lat);

        httpUtils.send(HttpRequest.HttpMethod.POST, (ApiConstants.PLATFORM_GAME_LIST), requestParams, requestCallBack);
    }


    //判断当前地址是否超出店铺范围
    public static void isOverRang(String shopId, String lat, String lng, final RequestCallBack<String> requestCallBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams requestParams = new BaseRequestParams().getParams();
        // Posts the coordinates together with shopId. The in-range answer is not computed here; it
        // arrives only through the callback.
        requestParams.addBodyParameter("lng", lng);
        requestParams.addBodyParameter("lat", lat);
        requestParams.addBodyParameter("shopId", shopId);
        httpUtils.send(HttpRequest.HttpMethod.POST, (ApiMain.CHECK_POST_RANG), requestParams, requestCallBack);
    }

    //获取用户评论列表
    public static void getUserCommnets(String username, String page, String size, final RequestCallBack<String> requestCallBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams requestParams = new BaseRequestParams().getParams();
        // page and size travel as strings, so any paging arithmetic stays with the caller, e.g.
        // page "2" and size "10" are posted unchanged.
        requestParams.addBodyParameter("username", username);
        requestParams.addBodyParameter("page", page);
        requestParams.addBodyParameter("size", size);

        httpUtils.send(HttpRequest.HttpMethod.POST, (ApiMain.GET_USER_COMMENTS), requestParams, requestCallBack);
    }


    //获取钱包记录
    public static void walletHistory(String page, String size, final RequestCallBack<String> requestCallBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams requestParams = new BaseRequestParams().getParams();

        // Unlike getUserCommnets, no username field is added here; the body holds only page, size
        // and the base parameters.
        requestParams.addBodyParameter("page", page);
        requestParams.addBodyParameter("size", size);

        httpUtils.send(HttpRequest.HttpMethod.POST, (ApiMain.WALLET_INI_HISTORY), requestParams, requestCallBack);
    }


    // 一键登录
    public static void oneKeyLogin(String accessToken, final RequestCallBack<String> requestCallBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams requestParams = new BaseRequestParams().getParams();
        // The access token is forwarded unchanged as the only added field; obtaining it is outside
        // this method.
        requestParams.addBodyParameter("accessToken", accessToken);

        httpUtils.send(HttpRequest.HttpMethod.POST, (ApiMain.ONE_KEY_LOGIN), requestParams, requestCallBack);
    }

    //重新指定订单地址
    public static void editOrderAddress(String orderNo, String addressId, final RequestCallBack<String> requestCallBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams requestParams = new BaseRequestParams().getParams();
        // Both orderNo and addressId are sent as given, with no check made here, so the server
        // decides what to do with unknown or empty values.
        requestParams.addBodyParameter("orderNo", orderNo);
        requestParams.addBodyParameter("addressId", addressId);

        httpUtils.send(HttpRequest.HttpMethod.POST, (ApiMain.EDIT_ORDERADDRESS), requestParams, requestCallBack);
    }
    /**
     * Posts only the base parameters; the auth key comes back in the response handed to the
     * callback.
     */
    public static void getAliAuthKey(final RequestCallBack<String> requestCallBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams requestParams = new BaseRequestParams().getParams();
        httpUtils.send(HttpRequest.HttpMethod.POST, (ApiMain.GET_ALI_AUTH_KEY), requestParams, requestCallBack);
    }

    /********************************用户********************************/
    //添加用户地址
    public static void getUserAddressAdd(String buyer, String telephone, String address, String address2, String address3, String lng, String lat, String province, String city, String county, final RequestCallBack<String> requestCallBack) {
        // Basic add form: every field, address2 and address3 included, is sent as given, with no
        // isNotNull filtering and no extra1, shopId or international fields, unlike the longer
        // overloads.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams requestParams = new BaseRequestParams().getParams();
        requestParams.addBodyParameter("buyer", buyer);
        requestParams.addBodyParameter("telephone", telephone);
        requestParams.addBodyParameter("address", address);

        requestParams.addBodyParameter("address2", address2);

        requestParams.addBodyParameter("address3", address3);
        requestParams.addBodyParameter("lng", lng);//经度
        requestParams.addBodyParameter("lat", lat);//纬度
        requestParams.addBodyParameter("province", province);
        requestParams.addBodyParameter("city", city);
        requestParams.addBodyParameter("county", county);
        httpUtils.send(HttpRequest.HttpMethod.POST, (ApiConstants.MINE_USER_ADDRESS_ADD), requestParams, requestCallBack);
    }

    //添加用户地址
    public static void getUserAddressAdd(String buyer, String telephone, String address, String address2, String address3, String lng, String lat, String province, String city, String county, String extra1, String shopId, String extra2, String agentAddressId, String louCeng, final RequestCallBack<String> requestCallBack) {
        // Fills country, deputy, email and countryCode with empty strings and forwards everything
        // else unchanged to the full twenty-argument overload.
        getUserAddressAdd(buyer, telephone, address, address2, address3, lng, lat, province, city, county, extra1, shopId, extra2, agentAddressId, "", "", "", "", louCeng, requestCallBack);
    }

    //添加用户地址，含国家、副手机、邮箱、国家代码
    public static void getUserAddressAdd(String buyer, String telephone, String address, String address2, String address3, String lng, String lat, String province, String city, String county, String extra1, String shopId, String extra2, String agentAddressId, String country, String deputy, String email,String countryCode, String louCeng, final RequestCallBack<String> requestCallBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams requestParams = new BaseRequestParams().getParams();
        // Fixed fields go first; after them come the conditional ones: extra1 by the stored
        // settings, and extra2, louCeng, countryCode, shopId, country, deputy, email and
        // agentAddressId each only when it passes isNotNull.
        requestParams.addBodyParameter("buyer", buyer);
        requestParams.addBodyParameter("telephone", telephone);
        requestParams.addBodyParameter("address", address);

        // address2 is blanked when it repeats address, so a second line identical to the main one
        // is not sent twice. Example: address "12 West Road" and address2 "12 West Road" send
        // address2 as ""; address2 "Room 3" goes through unchanged; if either value fails
        // isNotNull, address2 is sent as given.
        if (ValidateUtil.isNotNull(address) && ValidateUtil.isNotNull(address2)) {
            if (address.equals(address2)) {
                requestParams.addBodyParameter("address2", "");
            } else {
                requestParams.addBodyParameter("address2", address2);
            }
        } else {
            requestParams.addBodyParameter("address2", address2);
        }
        requestParams.addBodyParameter("address3", address3);
        requestParams.addBodyParameter("lng", lng);//经度
        requestParams.addBodyParameter("lat", lat);//纬度
        requestParams.addBodyParameter("province", province);
        requestParams.addBodyParameter("city", city);
        requestParams.addBodyParameter("county", county);
        // extra1 is sent only when the backup-phone setting is "1" or the buzz-code setting is
        // "1", and only when extra1 itself passes isNotNull. The two settings are read
        // independently, and extra1 is added at most once.
        String haveBackupPhone = SharePreferenceMethodUtils.getIsHaveBackupPhone();
        if (ValidateUtil.isNotNull(haveBackupPhone)) {
            if (haveBackupPhone.equals("1")) {
                if (ValidateUtil.isNotNull(extra1)) {
                    requestParams.addBodyParameter("extra1", extra1);
                }
            }
        }
        String hasBuzzCodeAddress = SharePreferenceMethodUtils.getHasBuzzCodeAddress();
        if (ValidateUtil.isNotNull(hasBuzzCodeAddress)) {
            // The !"1" test on haveBackupPhone is what stops extra1 from being added a second time
            // when both stored settings equal "1"; only the first block adds it then.
            if (hasBuzzCodeAddress.equals("1") && !"1".equals(haveBackupPhone)) {
                if (ValidateUtil.isNotNull(extra1)) {
                    requestParams.addBodyParameter("extra1", extra1);
                }
            }
        }
        // From here each optional field is appended only when it passes isNotNull, so empty inputs
        // from the shorter overloads simply leave the field out of the body.
        if (ValidateUtil.isNotNull(extra2)) {
            requestParams.addBodyParameter("extra2", extra2);
        }
        if (ValidateUtil.isNotNull(louCeng)) {
            requestParams.addBodyParameter("louCeng", louCeng);
        }
        //电话国家代码------------------------------
        if (ValidateUtil.isNotNull(countryCode)) {
            requestParams.addBodyParameter("countryCode", countryCode);
        }
        //店铺id，国家，副手机，邮箱
        if (ValidateUtil.isNotNull(shopId)) {
            requestParams.addBodyParameter("shopId", shopId);
        }
        if (ValidateUtil.isNotNull(country)) {
            requestParams.addBodyParameter("country", country);
        }
        if (ValidateUtil.isNotNull(deputy)) {
            requestParams.addBodyParameter("deputy", deputy);
        }
        if (ValidateUtil.isNotNull(email)) {
            requestParams.addBodyParameter("email", email);
        }
        if (ValidateUtil.isNotNull(agentAddressId)) {
            requestParams.addBodyParameter("agentAddressId", agentAddressId);
        }
        // Logs the location parts under a fixed tag at error level before sending; buyer,
        // telephone and the optional contact fields are not part of the log line.
        LogUtils.eTag("添加地址",province,city,country,county,address,address2,address3);
        // Posts to the same endpoint as the basic add form; the two differ only in which fields
        // the body carries.
        httpUtils.send(HttpRequest.HttpMethod.POST, (ApiConstants.MINE_USER_ADDRESS_ADD), requestParams, requestCallBack);
    }

    //添加用户地址
    public static void getUserAddressAdd(String buyer, String telephone, String address, String address2, String address3, String lng, String lat, String province, String city, String county, String extra1, final RequestCallBack<String> requestCallBack) {
        // Fills shopId, extra2, agentAddressId and louCeng with empty strings and goes through the
        // sixteen-argument form, which in turn fills the four international fields, so this call
        // ends in the full overload.
        getUserAddressAdd(buyer, telephone, address, address2, address3, lng, lat, province, city, county, extra1, "", "", "", "", requestCallBack);
    }

    /**
     * 修改用户地址
     */
    public static void getUserAddressModify(String id, String buyer, String telephone, String address, String address2, String address3, String lng, String lat, String province, String city, String county, final RequestCallBack<String> requestCallBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams requestParams = new BaseRequestParams().getParams();
        // Same shape as the basic add form plus id, which names the stored address being changed;
        // all fields are sent unfiltered to the modify endpoint.
        requestParams.addBodyParameter("id", id);
        requestParams.addBodyParameter("buyer", buyer);
        requestParams.addBodyParameter("telephone", telephone);
        requestParams.addBodyParameter("address", address);

        requestParams.addBodyParameter("address2", address2);

        requestParams.addBodyParameter("address3", address3);
        requestParams.addBodyParameter("lng", lng);//经度
        requestParams.addBodyParameter("lat", lat);//纬度
        requestParams.addBodyParameter("province", province);
        requestParams.addBodyParameter("city", city);
        requestParams.addBodyParameter("county", county);
        httpUtils.send(HttpRequest.HttpMethod.POST, (ApiConstants.MINE_USER_ADDRESS_MODIFY), requestParams, requestCallBack);
    }

    /**
     * 修改用户地址
     */
    public static void getUserAddressModify(String id, String buyer, String telephone, String address, String address2, String address3, String lng, String lat, String province, String city, String county, String extra1, String shopId, String extra2, String agentAddressId, String louCeng, final RequestCallBack<String> requestCallBack) {
        // Forwards with empty country, deputy, email and countryCode. Because the full modify form
        // tests email only against null, this path always posts an empty email field.
        getUserAddressModify(id, buyer, telephone, address, address2, address3, lng, lat, province, city, county, extra1, shopId, extra2, agentAddressId, "", "", "","", louCeng, requestCallBack);
    }

    /**
     * 修改用户地址，含国家、副手机、邮箱、国家代码
     */
    public static void getUserAddressModify(String id, String buyer, String telephone, String address, String address2, String address3, String lng, String lat, String province, String city, String county, String extra1, String shopId, String extra2, String agentAddressId, String country, String deputy, String email,String countryCode, String louCeng, final RequestCallBack<String> requestCallBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams requestParams = new BaseRequestParams().getParams();
        // id goes first and is always sent. Unlike the add path, address2 is posted as given even
        // when it equals address.
        requestParams.addBodyParameter("id", id);
        requestParams.addBodyParameter("buyer", buyer);
        requestParams.addBodyParameter("telephone", telephone);
        requestParams.addBodyParameter("address", address);

        requestParams.addBodyParameter("address2", address2);

        requestParams.addBodyParameter("address3", address3);
        requestParams.addBodyParameter("lng", lng);//经度
        requestParams.addBodyParameter("lat", lat);//纬度
        requestParams.addBodyParameter("province", province);
        requestParams.addBodyParameter("city", city);
        requestParams.addBodyParameter("county", county);

        // Same extra1 rule as the add path: either stored setting, when "1", adds extra1, and it
        // is added at most once.
        String haveBackupPhone = SharePreferenceMethodUtils.getIsHaveBackupPhone();
        if (ValidateUtil.isNotNull(haveBackupPhone)) {
            if (haveBackupPhone.equals("1")) {
                if (ValidateUtil.isNotNull(extra1)) {
                    requestParams.addBodyParameter("extra1", extra1);
                }
            }
        }

        String hasBuzzCodeAddress = SharePreferenceMethodUtils.getHasBuzzCodeAddress();
        if (ValidateUtil.isNotNull(hasBuzzCodeAddress)) {
            if (hasBuzzCodeAddress.equals("1") && !"1".equals(haveBackupPhone)) {
                if (ValidateUtil.isNotNull(extra1)) {
                    requestParams.addBodyParameter("extra1", extra1);
                }
            }
        }

        // As in the add path, each optional field below is appended only when it passes isNotNull,
        // except email, which has its own test.
        if (ValidateUtil.isNotNull(extra2)) {
            requestParams.addBodyParameter("extra2", extra2);
        }
        if (ValidateUtil.isNotNull(louCeng)) {
            requestParams.addBodyParameter("louCeng", louCeng);
        }
        //电话国家代码------------------------------
        if (ValidateUtil.isNotNull(countryCode)) {
            requestParams.addBodyParameter("countryCode", countryCode);
        }
        //店铺id，国家，副手机，邮箱
        if (ValidateUtil.isNotNull(shopId)) {
            requestParams.addBodyParameter("shopId", shopId);
        }
        // agentAddressId is added before country here, while the add path adds it last; the set of
        // fields sent is the same either way.
        if (ValidateUtil.isNotNull(agentAddressId)) {
            requestParams.addBodyParameter("agentAddressId", agentAddressId);
        }

        if (ValidateUtil.isNotNull(country)) {
            requestParams.addBodyParameter("country", country);
        }
        if (ValidateUtil.isNotNull(deputy)) {
            requestParams.addBodyParameter("deputy", deputy);
        }
        // email is tested only against null, not with isNotNull, so an empty string is still
        // posted as an email field.
        if (email != null) {
            requestParams.addBodyParameter("email", email);
        }

        // Same log line shape as the add path, under a different tag, written before the request
        // is sent.
        LogUtils.eTag("修改地址",province,city,country,county,address,address2,address3);
        httpUtils.send(HttpRequest.HttpMethod.POST, (ApiConstants.MINE_USER_ADDRESS_MODIFY), requestParams, requestCallBack);
    }

    /**
     * 修改用户地址
     */
    public static void getUserAddressModify(String id, String buyer, String telephone, String address, String address2, String address3, String lng, String lat, String province, String city, String county, String extra1, final RequestCallBack<String> requestCallBack) {
        // Fills shopId, extra2, agentAddressId and louCeng with empty strings and passes through
        // the sixteen-argument form on to the full one.
        getUserAddressModify(id, buyer, telephone, address, address2, address3, lng, lat, province, city, county, extra1, "", "", "", "", requestCallBack);
    }

    /**
     * 删除用户地址
     */
    public static void getUserAddressDelete(String id, final RequestCallBack<String> requestCallBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams requestParams = new BaseRequestParams().getParams();
        // Removes one address by id; the batch form below posts to this same endpoint.
        requestParams.addBodyParameter("id", id);
        httpUtils.send(HttpRequest.HttpMethod.POST, (ApiConstants.MINE_USER_ADDRESS_DELETE), requestParams, requestCallBack);
    }
    /**
     * Reuses the single-delete endpoint, sending an empty id next to ids. ids is posted as one
     * string, so how several ids are joined is up to the caller.
     */
    public static void getUserAddressDeleteBatch(String ids, final RequestCallBack<String> requestCallBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams requestParams = new BaseRequestParams().getParams();
        requestParams.addBodyParameter("id", "");
        requestParams.addBodyParameter("ids", ids);
        httpUtils.send(HttpRequest.HttpMethod.POST, (ApiConstants.MINE_USER_ADDRESS_DELETE), requestParams, requestCallBack);
    }

    //设置用户默认地址
    public static void getUserAddressSetDefault(String id, final RequestCallBack<String> requestCallBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams requestParams = new BaseRequestParams().getParams();
        // Sends only the id of the address to mark as default; nothing here touches the address
        // that was default before.
        requestParams.addBodyParameter("id", id);
        httpUtils.send(HttpRequest.HttpMethod.POST, (ApiConstants.MINE_USER_ADDRESS_SETDEFAULT), requestParams, requestCallBack);
    }

    //获取用户收藏店铺列表
    public static void getUserShopLikeList(String page, String size, final RequestCallBack<String> requestCallBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams requestParams = new BaseRequestParams().getParams();
        // Lists favourite shops without a city field; the three-field overload further down adds
        // city and posts to the same endpoint.
        requestParams.addBodyParameter("page", page);
        requestParams.addBodyParameter("size", size);
        httpUtils.send(HttpRequest.HttpMethod.POST, (ApiConstants.MINE_USER_SHOP_LIKE_LIST), requestParams, requestCallBack);
    }
    //获取用户收藏配送员列表
    public static void getUserPostManLikeList(String page, String size, final RequestCallBack<String> requestCallBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams requestParams = new BaseRequestParams().getParams();
        // Postman favourites post to ApiMain endpoints, while shop favourites use ApiConstants;
        // the method chosen decides the constant.
        requestParams.addBodyParameter("page", page);
        requestParams.addBodyParameter("size", size);
        httpUtils.send(HttpRequest.HttpMethod.POST, (ApiMain.MINE_USER_POST_LIKE_LIST), requestParams, requestCallBack);
    }
    //收藏配送员
    public static void getUserPostManLikeadd(String postman, final RequestCallBack<String> requestCallBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams requestParams = new BaseRequestParams().getParams();
        // postman is the only added field; the cancel method below sends the same single field to
        // a different endpoint.
        requestParams.addBodyParameter("postman", postman);
        httpUtils.send(HttpRequest.HttpMethod.POST, (ApiMain.MINE_USER_POST_LIKE_ADD), requestParams, requestCallBack);
    }

    //取消收藏配送员
    public static void getUserPostManLikeCancel(String postman, final RequestCallBack<String> requestCallBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams requestParams = new BaseRequestParams().getParams();
        // Undoes getUserPostManLikeadd when given the same postman value.
        requestParams.addBodyParameter("postman", postman);
        httpUtils.send(HttpRequest.HttpMethod.POST, (ApiMain.MINE_USER_POST_LIKE_CANCEL), requestParams, requestCallBack);
    }


    //获取用户收藏店铺列表 按城市
    public static void getUserShopLikeList(String city, String page, String size, final RequestCallBack<String> requestCallBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams requestParams = new BaseRequestParams().getParams();
        // Same endpoint as the page-and-size form, with city added to narrow the list to one city.
        requestParams.addBodyParameter("city", city);
        requestParams.addBodyParameter("page", page);
        requestParams.addBodyParameter("size", size);
        httpUtils.send(HttpRequest.HttpMethod.POST, (ApiConstants.MINE_USER_SHOP_LIKE_LIST), requestParams, requestCallBack);
    }

    //用户收藏店铺添加
    public static void getUserShopLikeAdd(String shopId, final RequestCallBack<String> requestCallBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams requestParams = new BaseRequestParams().getParams();
        // shopId is the only added field; the delete method below sends the same shape to a
        // different endpoint.
        requestParams.addBodyParameter("shopId", shopId);
        httpUtils.send(HttpRequest.HttpMethod.POST, (ApiConstants.MINE_USER_SHOP_LIKE_ADD), requestParams, requestCallBack);
    }

    //用户收藏店铺删除
    public static void getUserShopLikeDelete(String shopId, final RequestCallBack<String> requestCallBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams requestParams = new BaseRequestParams().getParams();
        // Takes the same shopId that getUserShopLikeAdd sent, to remove that shop from the
        // favourites.
        requestParams.addBodyParameter("shopId", shopId);
        httpUtils.send(HttpRequest.HttpMethod.POST, (ApiConstants.MINE_USER_SHOP_LIKE_DELETE), requestParams, requestCallBack);
    }

    //获取用户信息
    public static void getUserInfoGet(final RequestCallBack<String> requestCallBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        // No user field is added; the request carries only what BaseRequestParams supplies, and
        // the profile comes back in the callback.
        RequestParams requestParams = new BaseRequestParams().getParams();
        httpUtils.send(HttpRequest.HttpMethod.POST, (ApiConstants.MINE_USER_INFO_GET), requestParams, requestCallBack);
    }

    //修改用户信息
    public static void getUserInfoModify(String name, String imagePath, String signature, String telPhone, String phone2, String sex, String province, String city, String county, String address, final RequestCallBack<String> requestCallBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        // Profile update with avatar: apart from name, each text field is added only when
        // TextUtils.isEmpty is false, so a null or "" argument leaves that field out of the body.
        RequestParams requestParams = new BaseRequestParams().getParams();

        // name is never left out: a null or empty name falls back to the stored user name, e.g.
        // name "" posts the value of getShareUserName().
        if (!TextUtils.isEmpty(name)) {
            requestParams.addBodyParameter("name", name);
        } else {
            requestParams.addBodyParameter("name", SharePreferenceMethodUtils.getShareUserName());
        }
        // The path is not checked for existence here; any non-null imagePath is wrapped in a File
        // and attached as the image part.
        if (imagePath != null) {
            requestParams.addBodyParameter("image", new File(imagePath));
        }
        if (!TextUtils.isEmpty(signature)) {
            requestParams.addBodyParameter("signature", signature);
        }
        if (!TextUtils.isEmpty(telPhone)) {
            requestParams.addBodyParameter("telPhone", telPhone);
        }
        if (!TextUtils.isEmpty(phone2)) {
            requestParams.addBodyParameter("phone2", phone2);
        }
        if (!TextUtils.isEmpty(sex)) {
            requestParams.addBodyParameter("sex", sex);
        }
        if (!TextUtils.isEmpty(province)) {
            requestParams.addBodyParameter("province", province);
        }
        if (!TextUtils.isEmpty(city)) {
            requestParams.addBodyParameter("city", city);
        }
        if (!TextUtils.isEmpty(county)) {
            requestParams.addBodyParameter("county", county);
        }
        if (!TextUtils.isEmpty(address)) {
            requestParams.addBodyParameter("address", address);
        }
        httpUtils.send(HttpRequest.HttpMethod.POST, (ApiConstants.MINE_USER_INFO_MODIFY), requestParams, requestCallBack);
    }

    // 不含头像的修改
    public static void getUserInfoModify1(String name, String signature, String telPhone, String phone2, String sex, String province, String city, String county, String address, final RequestCallBack<String> requestCallBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        // Variant without the avatar: all nine text fields are posted unconditionally, so unlike
        // getUserInfoModify an empty argument is sent as an empty value instead of being left out.
        RequestParams requestParams = new BaseRequestParams().getParams();

        requestParams.addBodyParameter("name", name);

        requestParams.addBodyParameter("signature", signature);

        requestParams.addBodyParameter("telPhone", telPhone);

        requestParams.addBodyParameter("phone2", phone2);
        requestParams.addBodyParameter("sex", sex);
        requestParams.addBodyParameter("province", province);
        requestParams.addBodyParameter("city", city);
        requestParams.addBodyParameter("county", county);
        requestParams.addBodyParameter("address", address);

        httpUtils.send(HttpRequest.HttpMethod.POST, (ApiConstants.MINE_USER_INFO_MODIFY), requestParams, requestCallBack);
    }

    //获取版本信息
    public static void getNewVersion(final RequestCallBack<String> requestCallBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams requestParams = new BaseRequestParams().getParams();
        // typeId is fixed to "1" for every version check, and no current version number is sent
        // with it.
        requestParams.addBodyParameter("typeId", "1");
        httpUtils.send(HttpRequest.HttpMethod.POST, (ApiConstants.getNewVersion), requestParams, requestCallBack);
    }

    //建议反馈
    public static void FeedBack(String name, String phone, String content, String type, String shopId, final RequestCallBack<String> requestCallBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams requestParams = new BaseRequestParams().getParams();
        // All five fields are posted as given, shopId included even when empty; there is no
        // isNotNull filtering here.
        requestParams.addBodyParameter("phone", phone);
        requestParams.addBodyParameter("name", name);
        requestParams.addBodyParameter("content", content);
        requestParams.addBodyParameter("type", type);
        requestParams.addBodyParameter("shopId", shopId);
        httpUtils.send(HttpRequest.HttpMethod.POST, (ApiConstants.SUGGEST_ADD), requestParams, requestCallBack);
    }

    //获取用户红包列表
    public static void getRedEnvelopesList(String page, String size, String shopId, final RequestCallBack<String> requestCallBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams requestParams = new BaseRequestParams().getParams();
        // page and size are always sent; shopId is added only when it passes isNotNull.
        requestParams.addBodyParameter("page", page);
        requestParams.addBodyParameter("size", size);
        if (ValidateUtil.isNotNull(shopId)) {
            requestParams.addBodyParameter("shopId", shopId);
        }
        httpUtils.send(HttpRequest.HttpMethod.POST, (ApiConstants.ACTION_USER_REDPACKET_LIST), requestParams, requestCallBack);
    }

    //获取用户红包列表
    public static void getRedEnvelopesList(String page, String size, final RequestCallBack<String> requestCallBack) {
        // Passes an empty shopId to the three-argument form, which then decides whether shopId
        // goes in.
        getRedEnvelopesList(page, size, "", requestCallBack);
    }

    /**
     * Posts the full region plus coordinates as given; the weather data arrives through the
     * callback.
     */
    public static void getWeather(String province, String city, String county, String lat, String lng, final RequestCallBack<String> requestCallBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams requestParams = new BaseRequestParams().getParams();
        requestParams.addBodyParameter("province", province);
        requestParams.addBodyParameter("city", city);
        requestParams.addBodyParameter("county", county);
        requestParams.addBodyParameter("lat", lat);
        requestParams.addBodyParameter("lng", lng);
        httpUtils.send(HttpRequest.HttpMethod.POST, (ApiMain.GET_WEATHER), requestParams, requestCallBack);
    }

    //商铺图片上传
    public static void ShopImageUpload(String imagePath, final RequestCallBack<String> requestCallBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams requestParams = new BaseRequestParams().getParams();
        // With a null imagePath the request still goes out, carrying only the base parameters and
        // no image part.
        if (imagePath != null) {
            requestParams.addBodyParameter("image", new File(imagePath));
        }
        httpUtils.send(HttpRequest.HttpMethod.POST, (ApiConstants.ACTION_SHOP_IMAGE_UPLOAD), requestParams, requestCallBack);
    }

    //获取联系平台电话
    public static void getServiceTel(final RequestCallBack<String> requestCallBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        // The platform contact number is read from the response of the about-us endpoint, which
        // gets only the base parameters.
        RequestParams requestParams = new BaseRequestParams().getParams();
        httpUtils.send(HttpRequest.HttpMethod.POST, (ApiMain.ABOUT_US_GET), requestParams, requestCallBack);
    }

    //获取子游戏
    public static void getGameList(final RequestCallBack<String> requestCallBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        // Posts only the base parameters to the wallet game-list endpoint.
        RequestParams requestParams = new BaseRequestParams().getParams();
        httpUtils.send(HttpRequest.HttpMethod.POST, (ApiMain.WALLET_GAME_LIST), requestParams, requestCallBack);
    }

    //钱包提交，type 固定为 5
    public static void walletSubmit(String money, String type, String gameInfoJson, final RequestCallBack<String> requestCallBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams requestParams = new BaseRequestParams().getParams();
        // money and gameInfoJson are posted unchanged as strings; nothing here parses or checks
        // them.
        requestParams.addBodyParameter("money", money);
        requestParams.addBodyParameter("type", "5");
        requestParams.addBodyParameter("gameInfoJson", gameInfoJson);
        httpUtils.send(HttpRequest.HttpMethod.POST, (ApiMain.WALLET_INI_SUBMIT), requestParams, requestCallBack);
    }

    //获取登录验证码
    public static void getLoginCode(String username, String areaCode,final RequestCallBack<String> requestCallBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams requestParams = new BaseRequestParams().getParams();
        requestParams.addBodyParameter("username", username);
        // A missing areaCode, as judged by isNull, defaults to "86"; otherwise every "+" is
        // removed. Example: "+852" becomes "852", while "86" stays "86".
        requestParams.addBodyParameter("areaCode", ValidateUtil.isNull(areaCode)?"86":areaCode.replace("+",""));
        // secretKey is computed from username by SMSEncryptUtil on each call, so the username sent
        // and the key always come from the same value.
        requestParams.addBodyParameter("secretKey", SMSEncryptUtil.generateSecretKey(username));
        httpUtils.send(HttpRequest.HttpMethod.POST, (ApiMain.USER_LOGIN_GETTELCODE), requestParams, requestCallBack);
    }

    //根据验证码登录
    public static void loginByCode(String username, String telCode, final RequestCallBack<String> requestCallBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams requestParams = new BaseRequestParams().getParams();
        // Posts username with the code the user received; areaCode and secretKey from getLoginCode
        // are not sent on this step.
        requestParams.addBodyParameter("username", username);
        requestParams.addBodyParameter("telCode", telCode);
        httpUtils.send(HttpRequest.HttpMethod.POST, (ApiMain.USER_LOGIN_BYtELCODE), requestParams, requestCallBack);
    }

    public static void getCityList(String tipType, final RequestCallBack<String> requestCallBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams requestParams = new BaseRequestParams().getParams();
        // Posts tipType to the TIP_INFO_LIST endpoint; what comes back is whatever that endpoint
        // returns for the given tipType.
        requestParams.addBodyParameter("tipType", tipType);
        httpUtils.send(HttpRequest.HttpMethod.POST, (ApiMain.TIP_INFO_LIST), requestParams, requestCallBack);
    }

    //获取余额
    public static void getBlance(final RequestCallBack<String> requestCallBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams requestParams = new BaseRequestParams().getParams();
        // The balance is read from ACTION_SHOP_WALLET with only the base parameters.
        httpUtils.send(HttpRequest.HttpMethod.POST, (ApiMain.ACTION_SHOP_WALLET), requestParams, requestCallBack);
    }

    //提现账号绑定
    public static void WalletBind(String alipay, String alipayRealName, String tenpay, String tenpayopenId, String tenpayRealName, final RequestCallBack<String> requestCallBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams requestParams = new BaseRequestParams().getParams();

        // All five fields are always posted, so each call sends both account sets together, empty
        // or not.
        requestParams.addBodyParameter("alipay", alipay);
        requestParams.addBodyParameter("alipayRealName", alipayRealName);
        requestParams.addBodyParameter("tenpay", tenpay);
        requestParams.addBodyParameter("tenpayopenId", tenpayopenId);
        requestParams.addBodyParameter("tenpayRealName", tenpayRealName);
        httpUtils.send(HttpRequest.HttpMethod.POST, (ApiMain.ACTION_SHOP_WALLET_BIND), requestParams, requestCallBack);
    }


    //提现
    public static void withdrawals(String money, String channel, final RequestCallBack<String> requestCallBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams requestParams = new BaseRequestParams().getParams();
        // money and channel are posted unparsed; any amount or channel check happens outside this
        // method.
        requestParams.addBodyParameter("money", money);
        requestParams.addBodyParameter("channel", channel);
        httpUtils.send(HttpRequest.HttpMethod.POST, (ApiMain.ACTION_SHOP_WALLET_POP), requestParams, requestCallBack);
    }

    //查看文章
    public static void getRichText(String type, String sysCustomer, final RequestCallBack<String> requestCallBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams requestParams = new BaseRequestParams().getParams();
        // sysCustomer is supplied by the caller here, whereas the two detail methods further down
        // read it from resources.
        requestParams.addBodyParameter("sysCustomer", sysCustomer);
        requestParams.addBodyParameter("type", type);
        httpUtils.send(HttpRequest.HttpMethod.POST, (ApiMain.RICH_TEXT_LIST), requestParams, requestCallBack);
    }

    //分销绑定银行卡
    public static void fenXiaoBankBind(String sysCustomer, String username, String bankName, String bankRealName, String bankCard, final RequestCallBack<String> requestCallBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams requestParams = new BaseRequestParams().getParams();
        requestParams.addBodyParameter("sysCustomer", sysCustomer);
        requestParams.addBodyParameter("username", username);
        // The posted field names use underscores (bank_name, bank_real_name, bank_card), so they
        // differ from the Java parameter names; renaming a parameter does not change what the
        // server receives.
        requestParams.addBodyParameter("bank_name", bankName);
        requestParams.addBodyParameter("bank_real_name", bankRealName);
        requestParams.addBodyParameter("bank_card", bankCard);
        httpUtils.send(HttpRequest.HttpMethod.POST, (ApiMain.USER_CASH_BANK), requestParams, requestCallBack);
    }

    //分销绑定支付宝
    public static void fenXiaoAlipayBind(String sysCustomer, String username, String alipayAccount, String alipayRealName, final RequestCallBack<String> requestCallBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams requestParams = new BaseRequestParams().getParams();
        requestParams.addBodyParameter("sysCustomer", sysCustomer);
        requestParams.addBodyParameter("username", username);
        // Same naming rule as the bank binding: alipay_account and alipay_real_name are the posted
        // names.
        requestParams.addBodyParameter("alipay_account", alipayAccount);
        requestParams.addBodyParameter("alipay_real_name", alipayRealName);
        httpUtils.send(HttpRequest.HttpMethod.POST, (ApiMain.USER_CASH_ALIPAY), requestParams, requestCallBack);
    }


    /**
     * Both sysCustomer and username are explicit arguments here rather than values read from
     * stored preferences.
     */
    public static void getCommision(String sysCustomer, String username, final RequestCallBack<String> requestCallBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams requestParams = new BaseRequestParams().getParams();
        requestParams.addBodyParameter("sysCustomer", sysCustomer);
        requestParams.addBodyParameter("username", username);
        httpUtils.send(HttpRequest.HttpMethod.POST, (ApiMain.ORDER_COMMISION_GET), requestParams, requestCallBack);
    }

    //申请提现
    public static void cashAdd(String sysCustomer, String username, String cash, String payType, final RequestCallBack<String> requestCallBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams requestParams = new BaseRequestParams().getParams();
        requestParams.addBodyParameter("sysCustomer", sysCustomer);
        requestParams.addBodyParameter("username", username);
        requestParams.addBodyParameter("cash", cash);
        // Only payType exactly "bank" goes to USER_CASH_ADD; null, "", or any other value goes to
        // USER_CASH_ADD_AIL. The isEmpty test comes first so a null payType never reaches equals,
        // and both endpoints get the same three fields.
        if (!TextUtils.isEmpty(payType) && payType.equals("bank")) {
            httpUtils.send(HttpRequest.HttpMethod.POST, (ApiMain.USER_CASH_ADD), requestParams, requestCallBack);
        } else {
            httpUtils.send(HttpRequest.HttpMethod.POST, (ApiMain.USER_CASH_ADD_AIL), requestParams, requestCallBack);
        }
    }

    //获取banner
    public static void getBanner(final RequestCallBack<String> requestCallBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams requestParams = new BaseRequestParams().getParams();
        // Banner type "101" and the province and city are fixed literals, so this list does not
        // follow the user's selected location.
        requestParams.addBodyParameter("type", "101");
        requestParams.addBodyParameter("province", "山东");
        requestParams.addBodyParameter("city", "济南");
        httpUtils.send(HttpRequest.HttpMethod.POST, (ApiMain.HOME_BANNER_LIST), requestParams, requestCallBack);
    }

    public static void cashToBalance(String cash, final RequestCallBack<String> requestCallBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams requestParams = new BaseRequestParams().getParams();
        // cash is the only added field, posted unparsed to USER_CASH_ADD_BALANCE.
        requestParams.addBodyParameter("cash", cash);
        httpUtils.send(HttpRequest.HttpMethod.POST, (ApiMain.USER_CASH_ADD_BALANCE), requestParams, requestCallBack);
    }


    public static void getCorridorList(String shopId, String province, String city, String county, final RequestCallBack<String> requestCallBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams requestParams = new BaseRequestParams().getParams();
        // All four fields are posted as given to AGENT_ADDRESS_LIST; none is filtered when empty.
        requestParams.addBodyParameter("shopId", shopId);
        requestParams.addBodyParameter("province", province);
        requestParams.addBodyParameter("city", city);
        requestParams.addBodyParameter("county", county);
        httpUtils.send(HttpRequest.HttpMethod.POST, (ApiMain.AGENT_ADDRESS_LIST), requestParams, requestCallBack);
    }

    public static void submitUserType(String state, String companyName, String companyAddress, File file, final RequestCallBack<String> requestCallBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams requestParams = new BaseRequestParams().getParams();
        requestParams.addBodyParameter("state", state);
        requestParams.addBodyParameter("companyName", companyName);
        requestParams.addBodyParameter("companyAddress", companyAddress);
        if (file != null) {
            requestParams.addBodyParameter("image", file, "image/*");
        }
        httpUtils.send(HttpRequest.HttpMethod.POST, (ApiMain.SUBMIT_USER_TYPE), requestParams, requestCallBack);
    }

    public static void getRichTextDetails(final String pid, final RequestCallBack<String> requestCallBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        // Starts from a bare RequestParams, not BaseRequestParams, so only type "100", pid and
        // sysCustomer are in the body. sysCustomer is read from the string resource through the
        // application instance.
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("type", "100");
        requestParams.addBodyParameter("pid", pid);
        requestParams.addBodyParameter("sysCustomer", MyApplication.getInstance().getResources().getString(R.string.sysCustomer));

        httpUtils.send(HttpRequest.HttpMethod.POST, (ApiMain.GET_RICHTEXT_DETAILS), requestParams, requestCallBack);
    }

    public static void getRichTextShopStory(final String pid, final RequestCallBack<String> requestCallBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams requestParams = new RequestParams();
        // Same as getRichTextDetails except type "111"; the endpoint is shared, so type alone
        // selects which text is returned.
        requestParams.addBodyParameter("type", "111");
        requestParams.addBodyParameter("pid", pid);
        requestParams.addBodyParameter("sysCustomer", MyApplication.getInstance().getResources().getString(R.string.sysCustomer));

        httpUtils.send(HttpRequest.HttpMethod.POST, (ApiMain.GET_RICHTEXT_DETAILS), requestParams, requestCallBack);
    }

    public static void getVipInfo(final RequestCallBack<String> requestCallBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams requestParams = new BaseRequestParams().getParams();
        requestParams.addBodyParameter("type", "10");
        // Location is added only when this stored setting equals "1"; otherwise the request
        // carries just type "10". Example: setting "1" adds city, lat and lng from the user's
        // saved selection.
        String cityAdminCanManageMemberPacket = SharePreferenceMethodUtils.getCityAdminCanManageMemberPacket();
        if (ValidateUtil.isNotNull(cityAdminCanManageMemberPacket)) {
            if (cityAdminCanManageMemberPacket.equals("1")) {
                String userSelectCity = SharePreferenceMethodUtils.getUserSelectCity("");
                String userSelectedLat = SharePreferenceMethodUtils.getUserSelectedLat();
                String userSelectedLng = SharePreferenceMethodUtils.getUserSelectedLng();
                requestParams.addBodyParameter("city", userSelectCity);
                requestParams.addBodyParameter("lat", userSelectedLat);
                requestParams.addBodyParameter("lng", userSelectedLng);
            }
        }
        httpUtils.send(HttpRequest.HttpMethod.POST, (ApiMain.GET_OPENVIP_INFO), requestParams, requestCallBack);
    }

    public static void submitOpenVip(final String packetGameId, final RequestCallBack<String> requestCallBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams requestParams = new BaseRequestParams().getParams();
        // packetGameId is the only added field.
        requestParams.addBodyParameter("packetGameId", packetGameId);
        httpUtils.send(HttpRequest.HttpMethod.POST, (ApiMain.OPEN_VIP_SUBMIT), requestParams, requestCallBack);
    }

    //申请城市代理
    public static void submitcityAgent(String name, String telPhone, String telPhone2, String email, String province, String city, String county, final RequestCallBack<String> requestCallBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams requestParams = new BaseRequestParams().getParams();
        // All seven fields are posted as given; telPhone2 and email are not filtered when empty.
        requestParams.addBodyParameter("name", name);
        requestParams.addBodyParameter("telPhone", telPhone);
        requestParams.addBodyParameter("telPhone2", telPhone2);
        requestParams.addBodyParameter("email", email);
        requestParams.addBodyParameter("province", province);
        requestParams.addBodyParameter("city", city);
        requestParams.addBodyParameter("county", county);
        httpUtils.send(HttpRequest.HttpMethod.POST, (ApiMain.SUBMIT_CITY_AGENT), requestParams, requestCallBack);
    }

    /**
     * 获取历史记录列表
     */
    public static void getHistoryList(int page, int size, final RequestCallBack<String> requestCallBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams requestParams = new BaseRequestParams().getParams();
        // type is fixed to "1". page and size are ints turned into text by concatenation, e.g.
        // page 2 and size 20 send "2" and "20".
        requestParams.addBodyParameter("type", "1");
        requestParams.addBodyParameter("page", page + "");
        requestParams.addBodyParameter("size", size + "");
        httpUtils.send(HttpRequest.HttpMethod.POST, (ApiMain.GET_HISTORY_LIST), requestParams, requestCallBack);
    }

    /**
     * 删除历史记录
     */
    public static void getHistoryDel(String ids, final RequestCallBack<String> requestCallBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams requestParams = new BaseRequestParams().getParams();
        // ids is posted as one string; unlike the list call, no type field is sent.
        requestParams.addBodyParameter("ids", ids);
        httpUtils.send(HttpRequest.HttpMethod.POST, (ApiMain.GET_HISTORY_DEL), requestParams, requestCallBack);
    }

    /**
     * 通过广场id获取广场下的商家
     */
    public static void getSquareShopList(String squareId, final RequestCallBack<String> requestCallBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams requestParams = new BaseRequestParams().getParams();
        // squareId is the only added field.
        requestParams.addBodyParameter("squareId", squareId);
        httpUtils.send(HttpRequest.HttpMethod.POST, (ApiMain.GET_SQUARE_SHOPLIST), requestParams, requestCallBack);
    }

    //通过google文本搜索地址
    public static void getOrderShopVerify(String address, String location, final RequestCallBack<String> requestCallBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        // Search language: a stored value of "cn", or no stored value, becomes "zh", and any other
        // stored value is used as is. Example: "en" stays "en", "cn" becomes "zh".
        String sysSameLanguage = SharePreferenceMethodUtils.getSysSameLanguage();
        if (ValidateUtil.isNotNull(sysSameLanguage)) {
            if (!sysSameLanguage.equals("cn")) {
            } else {
                sysSameLanguage = "zh";
            }
        } else {
            sysSameLanguage = "zh";
        }

        // A location adds a bias with a 5000-metre radius, the unit the Places text search uses;
        // with no location the query is unbiased. Only address is URL-encoded below; location is
        // inserted as given.
        String location_flag = ValidateUtil.isNotNull(location) ? "&location=" + location + "&radius=5000" : "";
        // The API key is read from stored settings on each call and appended as the key parameter,
        // so it must be stored before any map lookup.
        String url = "https://maps.googleapis.com/maps/api/place/textsearch/json?query=" + URLEncoder.encode(address) + location_flag + "&language=" + sysSameLanguage + "&inputtype=textquery&fields=formatted_address,name,rating,geometry&key=" + SharePreferenceMethodUtils.getGoogleStaticApiKey();

        // Sent as GET with no RequestParams, so BaseRequestParams contributes nothing to these map
        // requests.
        httpUtils.send(HttpRequest.HttpMethod.GET, (url), requestCallBack);
    }

    //通过google经纬度显示地址
    public static void getAddress(String latlng, final RequestCallBack<String> requestCallBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        // Same language rule as getOrderShopVerify: "cn" or missing becomes "zh".
        String sysSameLanguage = SharePreferenceMethodUtils.getSysSameLanguage();
        if (ValidateUtil.isNotNull(sysSameLanguage)) {
            if (!sysSameLanguage.equals("cn")) {
            } else {
                sysSameLanguage = "zh";
            }
        } else {
            sysSameLanguage = "zh";
        }

        // latlng is inserted unencoded and must already be in the "lat,lng" form the geocoding
        // service expects, e.g. "31.23,121.47".
        String url = "https://maps.googleapis.com/maps/api/geocode/json?latlng=" + latlng + "&language=" + sysSameLanguage + "&fields=formatted_address,name,rating,geometry&key=" + SharePreferenceMethodUtils.getGoogleStaticApiKey();

        httpUtils.send(HttpRequest.HttpMethod.GET, (url), requestCallBack);
    }


    //通过google获取路线距离
    public static void getGoogleDistance(String destination, String origin, final RequestCallBack<String> requestCallBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        // Language is fixed to "cn" and travel mode to bicycling here, not taken from the stored
        // language; destination and origin are inserted without URL encoding.
        String url = "https://maps.googleapis.com/maps/api/directions/json?destination=" + destination + "&origin=" + origin + "&language=cn&mode=bicycling&key=" + SharePreferenceMethodUtils.getGoogleStaticApiKey();
        httpUtils.send(HttpRequest.HttpMethod.GET, (url), requestCallBack);
    }

    //直接通过激活码激活红包
    public static void convertPacket(String code, final RequestCallBack<String> requestCallBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams requestParams = new BaseRequestParams().getParams();
        // The activation code is the only added field.
        requestParams.addBodyParameter("code", code);
        httpUtils.send(HttpRequest.HttpMethod.POST, (ApiMain.CONVERT_PACKET), requestParams, requestCallBack);
    }


    //代理获取售后电话
    public static void getAgentServicePhone(final RequestCallBack<String> requestCallBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams requestParams = new BaseRequestParams().getParams();
        // City and coordinates come from the user's saved selection, not from arguments, so the
        // result follows the last stored location.
        String userSelectCity = SharePreferenceMethodUtils.getUserSelectCity("");
        String userSelectedLat = SharePreferenceMethodUtils.getUserSelectedLat();
        String userSelectedLng = SharePreferenceMethodUtils.getUserSelectedLng();
        requestParams.addBodyParameter("city", userSelectCity);
        requestParams.addBodyParameter("lat", userSelectedLat);
        requestParams.addBodyParameter("lng", userSelectedLng);


        httpUtils.send(HttpRequest.HttpMethod.POST, (ApiMain.GET_AGENT_SERVICEPHONE), requestParams, requestCallBack);
    }

    //根据配送费和商品信息获取费用
    public static void getRateMoney(String deliveryPrice, String goodsInfoJson, final RequestCallBack<String> requestCallBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams requestParams = new BaseRequestParams().getParams();
        // deliveryPrice and goodsInfoJson are posted as given; the fee is worked out by the
        // endpoint, not here.
        requestParams.addBodyParameter("deliveryPrice", deliveryPrice);
        requestParams.addBodyParameter("goodsInfoJson", goodsInfoJson);
        httpUtils.send(HttpRequest.HttpMethod.POST, (ApiMain.GET_RATEMONEY), requestParams, requestCallBack);
    }

    //获取所有的国家地区名称
    public static void getAreaList(final RequestCallBack<String> requestCallBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        // Posts only the base parameters to the area-list endpoint.
        RequestParams requestParams = new BaseRequestParams().getParams();
        httpUtils.send(HttpRequest.HttpMethod.POST, (ApiMain.GET_AREA_LIST), requestParams, requestCallBack);
    }


    //获取当前城市是否开启
    public static void checkCityIsOpen(final RequestCallBack<String> requestCallBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams requestParams = new BaseRequestParams().getParams();
        // Same stored city and coordinates as getAgentServicePhone; the answer on whether the city
        // is open arrives in the callback.
        String userSelectCity = SharePreferenceMethodUtils.getUserSelectCity("");
        String userSelectedLat = SharePreferenceMethodUtils.getUserSelectedLat();
        String userSelectedLng = SharePreferenceMethodUtils.getUserSelectedLng();
        requestParams.addBodyParameter("city", userSelectCity);
        requestParams.addBodyParameter("lat", userSelectedLat);
        requestParams.addBodyParameter("lng", userSelectedLng);
        httpUtils.send(HttpRequest.HttpMethod.POST, (ApiMain.CHECK_CURRENT_IS_OPEN), requestParams, requestCallBack);
    }

    //获取城市单位
    public static void getCityUnit(final RequestCallBack<String> requestCallBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams requestParams = new BaseRequestParams().getParams();

        // Only the stored city is sent, without coordinates.
        String userSelectCity = SharePreferenceMethodUtils.getUserSelectCity("");
        requestParams.addBodyParameter("city", userSelectCity);

        httpUtils.send(HttpRequest.HttpMethod.POST, (ApiMain.GET_CITY_UNIT), requestParams, requestCallBack);
    }

    //提交退税信息
    public static void submitTuiShuiInfo(String passportNo, String passportLastName, String passportFirstName, String passportCountry, String isTaxRefund, final RequestCallBack<String> requestCallBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams requestParams = new BaseRequestParams().getParams();
        requestParams.addBodyParameter("passportNo", passportNo);
        requestParams.addBodyParameter("passportLastName", passportLastName);
        requestParams.addBodyParameter("passportFirstName", passportFirstName);
        // passportName joins last name then first name with no separator: "Zhang" and "San" give
        // "ZhangSan"; a null part appears as the text "null".
        requestParams.addBodyParameter("passportName", passportLastName+passportFirstName);
        requestParams.addBodyParameter("passportCountry", passportCountry);
        requestParams.addBodyParameter("isTaxRefund", isTaxRefund);
        httpUtils.send(HttpRequest.HttpMethod.POST, (ApiMain.SUBMIT_TUISHUIINFO), requestParams, requestCallBack);
    }
    //修改操作密码
    public static void changeOperaPassword(String password, String newPassword, final RequestCallBack<String> requestCallBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams requestParams = new BaseRequestParams().getParams();
        // username is taken from stored preferences, not passed in, so it always names the saved
        // login.
        requestParams.addBodyParameter("username", SharePreferenceMethodUtils.getShareUserName());
        requestParams.addBodyParameter("password", password);
        requestParams.addBodyParameter("newPassword", newPassword);
        httpUtils.send(HttpRequest.HttpMethod.POST, (ApiMain.CHANGE_OPERA_PASSWORD), requestParams, requestCallBack);
    }





    //根据经纬度提取最近的地址
    public static void getExtractionAddress(String lat, String lng, final RequestCallBack<String> requestCallBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams requestParams = new BaseRequestParams().getParams();
        // The nearest-address lookup goes to the app's own endpoint, unlike the map methods above,
        // which call the Google services directly.
        requestParams.addBodyParameter("lat", lat);
        requestParams.addBodyParameter("lng", lng);
        httpUtils.send(HttpRequest.HttpMethod.POST, (ApiMain.GET_EXTRACTION_ADRESS), requestParams, requestCallBack);
    }



    // 天降红包
    public static void getHeavenRedPacket(final RequestCallBack<String> requestCallBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        // Reads the stored coordinates and city before building the params; the body carries the
        // same three fields as checkCityIsOpen.
        String lat = SharePreferenceMethodUtils.getUserSelectedLat();
        String lng = SharePreferenceMethodUtils.getUserSelectedLng();
        String mLastCity = SharePreferenceMethodUtils.getUserSelectCity("");
        RequestParams requestParams = new BaseRequestParams().getParams();
        requestParams.addBodyParameter("lat", lat);

        requestParams.addBodyParameter("lng", lng);

        requestParams.addBodyParameter("city", mLastCity);
        httpUtils.send(HttpRequest.HttpMethod.POST, (ApiMain.GET_HEAVEN_REDPACKET), requestParams, requestCallBack);
    }

    public static void getReceiveRedPacket(String redId, final RequestCallBack<String> requestCallBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams requestParams = new BaseRequestParams().getParams();
        // redId names the red packet to claim and is the only added field.
        requestParams.addBodyParameter("redId", redId);

        httpUtils.send(HttpRequest.HttpMethod.POST, (ApiMain.RECEIVE_HEAVEN_REDPACKET), requestParams, requestCallBack);
    }
}
