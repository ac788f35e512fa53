/*
 * Requests the home banners and, when the reply parses with status 1, shows the first entry as a
 * popup. The request runs asynchronously through ApiMineActions.getBanner, so all work happens in
 * the callback. No popup appears for a null reply, a status other than 1, a list rejected by
 * ValidateUtil.isAbsList, a null first entry, or an entry with neither title nor content. The
 * entry's isLink and link then decide whether the confirm button is relabelled and opens the link.
 */
package com.eltalin.o2o.common;

import android.content.Context;

import com.common.CheckVersionV2.PopWindow;
import com.common.other.CallBackInterface;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.o2o.bean.BannerBean;
import com.eltalin.o2o.utils.WebViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 首页广告弹窗
 */
public class PopHomeAdvertUtils {
    /**
     * 显示广告弹窗
     *
     * @param context
     */
    public static void showHomeAdvert(final Context context) {
        ApiMineActions.getBanner(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                System.out.println("获取首页广告：" + result);
                if (responseInfo.result == null) {
                    return;
                }
                Gson gson = new Gson();
                // Gson returns null for an empty body, which the next check turns into a silent
                // return.
                BannerBean bannerBean = gson.fromJson(responseInfo.result, BannerBean.class);
                if (bannerBean == null) {
                    return;
                }
                // getStatus() is a boxed Integer, so it is tested for null before the comparison
                // unboxes it; any value other than 1 shows nothing.
                if (bannerBean.getStatus() != null && 1 == bannerBean.getStatus()) {
                    if (!ValidateUtil.isAbsList(bannerBean.getData())) {
                        return;
                    }
                    final BannerBean.DataBean dataBean = bannerBean.getData().get(0);
                    if (dataBean == null) {
                        return;
                    }
                    final String title = dataBean.getDescs();
                    String content = dataBean.getExtra1();
                    String IMG = dataBean.getImageUrl();
                    final String url = dataBean.getLink();
                    final Integer isLink = dataBean.getIsLink();
                    // Either a title or a content string is enough; an image URL alone does not
                    // open the popup.
                    if (ValidateUtil.isNotNull(title) || ValidateUtil.isNotNull(content)) {
                        final PopWindow popWindow = new PopWindow(context);
                        popWindow.showPop(title, content, IMG, new CallBackInterface() {
                            @Override
                            public void onLoad() {
                                // The test 1 - isLink == 0 holds only when isLink is 1; the null
                                // check comes first because unboxing null would throw.
                                if (isLink != null && 1 - isLink == 0) {
                                    if (ValidateUtil.isNotNull(url)) {
                                        popWindow.setSureButtonText("查看详情");
                                    }
                                }
                            }

                            @Override
                            public void doSome() {
                                if (isLink != null && 1 - isLink == 0) {
                                    if (ValidateUtil.isNotNull(url)) {
                                        WebViewUtils.openNetWebView(context, url, title);
                                    }
                                }
                            }

                            @Override
                            public void onFail() {

                            }
                        });
                    }
                }

            }

            // A failed request is ignored, so the user simply sees no advert.
            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }
}
