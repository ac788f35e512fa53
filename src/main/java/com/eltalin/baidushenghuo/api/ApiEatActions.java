/*
 * Sends the recipe and activity requests of the eat section as form POSTs. Each method takes the
 * shared HttpUtils from MyApplication and starts from a fresh BaseRequestParams, so the common
 * token, language and app key fields come first. It then adds its own fields and passes the
 * caller's callback to send. Where no square id is passed in, it is read at call time from the
 * location the user last selected and saved in preferences.
 */
package com.eltalin.baidushenghuo.api;

import com.eltalin.baidushenghuo.appConfig.MyApplication;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.o2o.utils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;

public class ApiEatActions {
    /**
     * The square id comes from preferences rather than from an argument, so the list follows the
     * location the user selected most recently.
     */
    public static void getRecommendList(RequestCallBack<String> callBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("squareId", SharePreferenceMethodUtils.getUserSelectLocationSquareId());
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.POST_RECOMMEND_LIST, params, callBack);
    }

    public static void getRecipeStepsList(int squareId, int recipeId, RequestCallBack<String> callBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // Numeric ids become body text through string concatenation, so squareId 5 and recipeId 42
        // are sent as "5" and "42".
        params.addBodyParameter("squareId", "" + squareId);
        params.addBodyParameter("recipeId", "" + recipeId);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.POST_RECIPE_STEPS, params, callBack);
    }

    public static void getCategoryList(RequestCallBack<String> callBack) {
        String squareId = SharePreferenceMethodUtils.getUserSelectLocationSquareId();
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("squareId", squareId);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.POST_CATEGORY_LIST, params, callBack);
    }

    public static void getActivityList(RequestCallBack<String> callBack) {
        String squareId = SharePreferenceMethodUtils.getUserSelectLocationSquareId();
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("squareId", squareId);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.POST_ACTIVITY_LIST, params, callBack);
    }


    /**
     * The ids are long here but int in getRecipeStepsList; in both cases they reach the body as
     * decimal strings.
     */
    public static void getRecipeActivityList(long recipeActivityId, long squareId, RequestCallBack<String> callBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("squareId", squareId + "");
        params.addBodyParameter("recipeActivityId", recipeActivityId + "");

        // This logs the two ids just before sending, and it is the only logging in this class.
        LogUtils.i(" params squareId=" + squareId + " recipeActivityId=" + recipeActivityId);

        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.POST_RECIPE_ACTIVITY_LIST, params, callBack);
    }

    public static void searchRecipeActivityList(String content, int page, RequestCallBack<String> callBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("squareId", SharePreferenceMethodUtils.getUserSelectLocationSquareId());
        // The page size is fixed at 10, so callers choose only the search text and the page
        // number.
        params.addBodyParameter("size", "" + 10);
        params.addBodyParameter("content", content);
        params.addBodyParameter("page", page + "");
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.POST_SEARCH_RECIPE_ACTIVITY_LIST, params, callBack);
    }


    /**
     * 获取我喜欢的最新活动列表
     */
    public static void getRecipeLikeList(RequestCallBack<String> callBack) {
        String squareId = SharePreferenceMethodUtils.getUserSelectLocationSquareId();
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("squareId", squareId);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.POST_RECIPE_LIKE_LIST, params, callBack);
    }

    public static void recipeLikeDelete(long recipeId, RequestCallBack<String> callBack) {

        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // Like and unlike send only the recipe id on top of the base fields. Unlike the list
        // requests above, they add no squareId.
        params.addBodyParameter("recipeId", recipeId + "");
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.POST_RECIPE_LIKE_DELETE, params, callBack);
    }

    public static void recipeLikeAdd(long recipeId, RequestCallBack<String> callBack) {

        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("recipeId", recipeId + "");
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.POST_RECIPE_LIKE_ADD, params, callBack);
    }

}
