/*
 * Opens the target of a promotion entry according to its link type. Web links open straight away
 * in the web view; rich-text and category links first make an asynchronous request through
 * EasyInfoApiActions and only start a screen from the success callback, after checking the parsed
 * status. Request failures and non-matching results open nothing and show nothing. The Context
 * passed in is held by the callbacks and used to start screens when the response arrives.
 */
package com.eltalin.easyinfo.utils;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.common.utils.ValidateUtil;
import com.eltalin.easyinfo.api.EasyInfoApiActions;
import com.eltalin.easyinfo.bean.EasyInfoActivityBean;
import com.eltalin.easyinfo.bean.EasyInfoHomeClassBean;
import com.eltalin.easyinfo.bean.EasyInfoRicheTextBean;
import com.eltalin.easyinfo.data.EasyInfo_LINK_TYPE;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * <pre>
 *     desc  : 跳转配置
 * </pre>
 */
public class EasyInfoJumpUtil {

    /**
     * 根据跳转方式，进行跳转
     *
     * @param context       上下文
     * @param shopTypeListBean   宣传后台中的跳转数据
     */
    public static void jumpLink(Context context, EasyInfoActivityBean.DataBean.ShopTypeListBean shopTypeListBean) {

        // Link types other than these three match no case and do nothing.
        switch (shopTypeListBean.getLinkType()) {
            case EasyInfo_LINK_TYPE.LINK_WEB: //网页
                // The link is the URL and descs the page title; openNetWebView ignores an empty
                // URL.
                EasyInfoStartActivityUtil.openNetWebView(context, shopTypeListBean.getLink(), shopTypeListBean.getDescs());
                break;
            case EasyInfo_LINK_TYPE.RICH_TEXT: //图文界面
                if (shopTypeListBean.getId() != null) {
                    // The id is turned into a string for the request; an entry without an id opens
                    // nothing.
                    getRichText(context, shopTypeListBean.getId() + "", shopTypeListBean.getDescs());
                }
                break;
            case EasyInfo_LINK_TYPE.LINK_CATEGORY: //根据id获取分类信息
                gotoCategory(context, shopTypeListBean);
                break;
        }
    }

    private static void gotoCategory(Context context, EasyInfoActivityBean.DataBean.ShopTypeListBean shopTypeListBean) {
        EasyInfoApiActions.getHomeClass(context, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                EasyInfoHomeClassBean bean = null;
                try {
                    bean = new Gson().fromJson(responseInfo.result, EasyInfoHomeClassBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Status here is compared as the string "1", while getRichText compares an int. An
                // unparseable or empty answer opens nothing, as a failure does.
                if (bean != null && "1".equals(bean.getStatus())) {
                    if (bean.getData() != null) {
                        if (ValidateUtil.isAbsList(bean.getData())) {
                            for (EasyInfoHomeClassBean.DataBean dataBean : bean.getData()) {
                                if (dataBean != null) {
                                    if (dataBean.getId() != null) {
                                        // A category is matched by comparing each class id with
                                        // the entry's link string, e.g. link "12" opens the class
                                        // whose id is "12"; if several classes share that id, each
                                        // one starts a list screen.
                                        if (dataBean.getId().equals(shopTypeListBean.getLink())) {
                                            // The class code is passed on because gotoInfoList
                                            // uses it to pick the list layout.
                                            EasyInfoStartActivityUtil.gotoInfoList(context,dataBean.getCode(), dataBean.getId(), dataBean.getName());
                                        }
                                    }
                                }
                            }
                        }

                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    private static void getRichText(Context context, String typeNum, String title) {
        // typeNum carries the entry id; the response's detail content is the HTML that gets shown.
        EasyInfoApiActions.getRichText(context, "1", typeNum, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException error, String msg) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("首页富文本", responseInfo.result);
                EasyInfoRicheTextBean bean = new Gson().fromJson(responseInfo.result, EasyInfoRicheTextBean.class);
                if (1 == bean.getStatus()) {
                    String pageTitle;
                    // When ValidateUtil.isNotNull rejects the title, the page gets an empty title
                    // instead.
                    if (ValidateUtil.isNotNull(title)) {
                        pageTitle = title;
                    } else {
                        pageTitle = "";
                    }
                    if (bean.getInfo() != null) {
                        if (!TextUtils.isEmpty(bean.getInfo().getDetailContent())) {
                            // The HTML itself travels in the web view's url extra with isNet 0,
                            // tagged with page code "richText".
                            EasyInfoStartActivityUtil.openLocalWebView(context, bean.getInfo().getDetailContent(), pageTitle, "", "richText");
                        }
                    }
                }
            }
        });
    }
}
