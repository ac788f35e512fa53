/*
 * Wraps every request sent through HttpUtils.send so each response passes a shared check before
 * the caller's callback runs. On success the body is first read as CommonResponseBean. A
 * "notLogin" type while an access token is stored shows the server error, clears the saved account
 * fields and posts a LOGOUT event. The body is then read as BaseBean to decide whether the caller
 * gets onSuccess or onFailure, and failures go through HttpExceptionUtil.check first. parse is a
 * separate helper that splits a url into its base path and query map.
 */
package com.eltalin.o2o.utils;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.o2o.bean.BaseBean;
import com.eltalin.o2o.bean.CommonResponseBean;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class O2OHttpUtils extends HttpUtils {
    private Gson gson=new Gson();
	
	public O2OHttpUtils(int defaultExpiryTime) {
		super(defaultExpiryTime);
	}

	@Override
	public <T> HttpHandler<T> send(final HttpRequest.HttpMethod method, final String url, RequestParams requestParams, final RequestCallBack<T> callBack) {
	    return super.send(method, url, requestParams,
                new RequestCallBack<T>() {
            @Override
            public void onSuccess(ResponseInfo<T> responseInfo) {
            	try{
		            // The result is cast to String; if it is not one, the cast throws and the
		            // catch below skips the login check.
		            CommonResponseBean commonBean=gson.fromJson((String)responseInfo.result,CommonResponseBean.class);
		            if(commonBean!=null){
			            if(ValidateUtil.isNotNull(commonBean.getType())&&"notLogin".equals(commonBean.getType())){
			                // Logout runs only while a token is still stored, so a later
			                // "notLogin" reply after logout neither toasts nor posts LOGOUT again.
			                if(ValidateUtil.isNotNull(SharePreferenceMethodUtils.getAccessToken())) {
				                if(ValidateUtil.isNotNull(commonBean.getError())){
					                ToastUtils.showShort(commonBean.getError());
				                }
                                logOut();
                            }
                        }
		            }
	            }catch (Exception ex){
            		LogUtils.eTag("总解析错误",ex.getMessage());
	            }
            	
            	
                // parsed turns true only once the BaseBean parse returns, which lets the catch
                // below tell a parse error from an exception thrown by the caller's onSuccess.
                boolean parsed = false;
                try{
                    BaseBean baseBean = new Gson().fromJson((String)responseInfo.result, BaseBean.class);
                    parsed = true;
                    // An error text containing "城市" is reported to the caller as a failure with an
                    // empty message even though the request completed; any other error text still
                    // reaches onSuccess.
                    if(baseBean!=null && ValidateUtil.isNotNull(baseBean.getError())
	                    && baseBean.getError().contains("城市")){
                        callBack.onFailure(new HttpException(), "");
                    }else{
                        callBack.onSuccess(responseInfo);
                    }
                }catch (Exception e){
	                // When the BaseBean parse throws, the caller receives success for urls
	                // containing "google" or "pay"; for other urls it receives a failure. On other
	                // urls an exception from the caller's own onSuccess is not turned into a failure.
	                try{
		                if(url.contains("google")||url.contains("pay")){
		                    callBack.onSuccess(responseInfo);
		                }else if(!parsed){
			                callBack.onFailure(new HttpException(), "");
		                }
	                }catch (Exception ex){
		                if(url.contains("recommend/shop/withGame/list")){
			                LogUtils.eTag("总解析错误",ex.getMessage());
		                }
		                LogUtils.eTag("总解析错误",ex.getMessage());
	                }
                    
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
            	// Exceptions from the check or from the caller's onFailure are caught and dropped
            	// here.
            	try {
		            HttpExceptionUtil.check(e, s, url);
		            callBack.onFailure(e, s);
	            }catch (Exception ex){
            	
	            }

            }
        });
    }
	
	
	private void logOut(){
		// Each stored account field is overwritten with an empty string; LOGOUT is posted only
		// after all of them are cleared, so subscribers read the cleared values.
		SharePreferenceMethodUtils.putAccessToken("");
		SharePreferenceMethodUtils.putPassWord("");
		SharePreferenceMethodUtils.putShareName("");
		SharePreferenceMethodUtils.putShareTelPhone("");
		SharePreferenceMethodUtils.putShareAvatar("");
		SharePreferenceMethodUtils.putUserCity("");
		SharePreferenceMethodUtils.putShareUserDefaultAddress("");
		SharePreferenceMethodUtils.putShareUserDefaultLNG("");
		SharePreferenceMethodUtils.putShareUserDefaultLAT("");
		SharePreferenceMethodUtils.putShareUserDefaultDeliveryName("");
		SharePreferenceMethodUtils.putShareUserDefaultDeliveryID("");
		SharePreferenceMethodUtils.putShareUserDefaultDeliveryPhone("");
		EventBus.getDefault().post(new CommonEvent(CommonEventKey.LOGOUT));
	}
	
	public static class UrlEntity {
		/**
		 * Url中的基础路径.
		 */
		public String baseUrl;

		/**
		 * Url中附带的参数.
		 */
		public Map<String, String> params;
	}

	/**
	 * 解析出url参数中的键值对
	 * 如 "index.jsp?Action=del&id=123"，解析出Action:del, id:123存入map中
	 *
	 * @param url url地址
	 */
	public static UrlEntity parse(String url) {
		UrlEntity urlEntity = new UrlEntity();
		// A null, empty or whitespace-only url returns an entity whose baseUrl and params are both
		// null.
		if (url == null) {
			return urlEntity;
		}
		url = url.trim();
		if (url.equals("")) {
			return urlEntity;
		}
		// Example: "index.jsp?Action=del&id=123" gives baseUrl "index.jsp" and params {Action=del,
		// id=123}; with no "?", params stays null rather than an empty map.
		String[] urlParts = url.split("\\?");

		urlEntity.baseUrl = urlParts[0];
		if (urlParts.length == 1) {
			return urlEntity;
		}
		String params = urlParts[1];
		String[] p = params.split("&");
		urlEntity.params = new HashMap<String, String>();
		for (String s : p) {
			// split("=") means "k=a=b" stores "a" for k; a repeated key keeps the value of its
			// last occurrence.
			String[] ss = s.split("=");
			// 无值的参数(如 "a" 或 "a=")存为空串
			urlEntity.params.put(ss[0], ss.length > 1 ? ss[1] : "");
		}
		return urlEntity;
	}
}
