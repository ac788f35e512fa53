/*
 * Starts the module's screens with the extras each one reads. The detail, publish and list entry
 * points first ask EasyInfoStyleUtils.getStyleSetting for the configured style and pick an
 * activity from the returned style value id, with a second choice by type or category code for
 * layout B; if that request fails, each has its own fallback. Web content opens through
 * gotoWebView, which loads the web activity class by name and passes a URL or HTML plus display
 * flags. Every start calls context.startActivity with no FLAG_ACTIVITY_NEW_TASK, so the Context
 * must be able to start activities directly, such as an Activity.
 */
package com.eltalin.easyinfo.utils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.eltalin.common.bean.StyleSettingBean;
import com.common.utils.ValidateUtil;
import com.eltalin.easyinfo.activity.EasyInfoAddHouseRentInfoActicity;
import com.eltalin.easyinfo.activity.EasyInfoAddHouseSaleInfoActicity;
import com.eltalin.easyinfo.activity.EasyInfoAddInfoActicity;
import com.eltalin.easyinfo.activity.EasyInfoAddQiuZhiInfoActicity;
import com.eltalin.easyinfo.activity.EasyInfoAddZhaoPinInfoActicity;
import com.eltalin.easyinfo.activity.EasyInfoChoiceProvinceActicity;
import com.eltalin.easyinfo.activity.EasyInfoClassInformationActivity;
import com.eltalin.easyinfo.activity.EasyInfoCommonInfoListActivity;
import com.eltalin.easyinfo.activity.EasyInfoHouseListActivity;
import com.eltalin.easyinfo.activity.EasyInfoHouseRentDetailsActicity;
import com.eltalin.easyinfo.activity.EasyInfoHouseSaleDetailsActicity;
import com.eltalin.easyinfo.activity.EasyInfoInformationDetailsActivity;
import com.eltalin.easyinfo.activity.EasyInfoMeiTuanDetailsActicity;
import com.eltalin.easyinfo.activity.EasyInfoNoticeActivity;
import com.eltalin.easyinfo.activity.EasyInfoQiuZhiDetailsActicity;
import com.eltalin.easyinfo.activity.EasyInfoSearchInfoActivity;
import com.eltalin.easyinfo.activity.EasyInfoWorkListActivity;
import com.eltalin.easyinfo.activity.EasyInfoZhaoPinDetailsActicity;
import com.eltalin.easyinfo.bean.EasyInfoHomeClassBean;
import com.eltalin.easyinfo.bean.EasyInfoInformationBean;

/**
 * Activity跳转工具类
 */
public class EasyInfoStartActivityUtil {


    /**
     * 跳转到地区选择
     * @param context
     */
    public static void gotoChoiceLocationActivity(Context context) {

        context.startActivity(new Intent(context, EasyInfoChoiceProvinceActicity.class));
    }


    /**
     * 跳转到搜索
     * @param context
     */
    public static void gotoSearchInfoActivity(Context context) {
        context.startActivity(new Intent(context, EasyInfoSearchInfoActivity.class));
    }

    /**
     * 跳转到发布信息
     * @param context
     */
    public static void gotoAddInfoActivity(Context context) {
        context.startActivity(new Intent(context, EasyInfoAddInfoActicity.class));
    }


    /**
     * 跳转到信息详情
     * @param context
     */
    public static void gotoIndoDetails(Context context, EasyInfoInformationBean.DataBean dataBean) {
        // Nothing opens until getStyleSetting calls back, on success or failure; dataBean is
        // captured and read only then.
        EasyInfoStyleUtils.getStyleSetting(context, 16, 14, new EasyInfoStyleUtils.StyleCallback() {
            @Override
            public void onSuccess(StyleSettingBean.DataBean bean) {
                Intent intent;
                // Style value 36 and any unknown value open the generic details screen; only 37
                // chooses a screen by type code.
                switch (bean.getStyleValueId()) {
                    case 36://信息A
                        intent = new Intent(context, EasyInfoInformationDetailsActivity.class);
                        break;
                    case 37://信息B
                        // The null check is needed because a switch on a null String throws
                        // NullPointerException; a missing type code opens
                        // EasyInfoMeiTuanDetailsActicity.
                        if (ValidateUtil.isNotNull(dataBean.getTypeCode())) {
                            // For example, type code "zufang" opens
                            // EasyInfoHouseRentDetailsActicity, and an unrecognised code such as
                            // "other" opens EasyInfoMeiTuanDetailsActicity.
                            switch (dataBean.getTypeCode()) {
                                case "zhaopin":
                                    intent = new Intent(context, EasyInfoZhaoPinDetailsActicity.class);
                                    break;
                                case "qiuzhi":
                                    intent = new Intent(context, EasyInfoQiuZhiDetailsActicity.class);
                                    break;
                                case "zufang":
                                    intent = new Intent(context, EasyInfoHouseRentDetailsActicity.class);
                                    break;
                                case "shoufang":
                                    intent = new Intent(context, EasyInfoHouseSaleDetailsActicity.class);
                                    break;
                                default:
                                    intent = new Intent(context, EasyInfoMeiTuanDetailsActicity.class);
                                    break;
                            }

                        } else {
                            intent = new Intent(context, EasyInfoMeiTuanDetailsActicity.class);
                        }

                        break;
                    default:
                        intent = new Intent(context, EasyInfoInformationDetailsActivity.class);
                        break;
                }
                // The details screen gets only the createTim value, under the key "createTime".
                intent.putExtra("createTime", dataBean.getCreateTim());
                context.startActivity(intent);
            }

            @Override
            public void onFiled(boolean isFiled) {
                Intent intent;
                switch (EasyInfoDatasUtil.getStyle()) {
                    // Stored style 0, also the default when nothing is saved, opens the generic
                    // details screen.
                    case 0://信息A
                        intent = new Intent(context, EasyInfoInformationDetailsActivity.class);
                        break;
                    // Stored style 1 follows the same type-code mapping as server style 37 above.
                    case 1://信息B
                        if (ValidateUtil.isNotNull(dataBean.getTypeCode())) {
                            switch (dataBean.getTypeCode()) {
                                case "zhaopin":
                                    intent = new Intent(context, EasyInfoZhaoPinDetailsActicity.class);
                                    break;
                                case "qiuzhi":
                                    intent = new Intent(context, EasyInfoQiuZhiDetailsActicity.class);
                                    break;
                                case "zufang":
                                    intent = new Intent(context, EasyInfoHouseRentDetailsActicity.class);
                                    break;
                                case "shoufang":
                                    intent = new Intent(context, EasyInfoHouseSaleDetailsActicity.class);
                                    break;
                                default:
                                    intent = new Intent(context, EasyInfoMeiTuanDetailsActicity.class);
                                    break;
                            }

                        } else {
                            intent = new Intent(context, EasyInfoMeiTuanDetailsActicity.class);
                        }
                        break;
                    default:
                        intent = new Intent(context, EasyInfoInformationDetailsActivity.class);
                        break;
                }
                intent.putExtra("createTime", dataBean.getCreateTim());
                context.startActivity(intent);
            }
        });


    }


    /**
     * 跳转到发布信息
     *
     * @param context
     */
    public static void gotoPublishInfoActivity(Context context, String className, String classId, String code) {
        EasyInfoStyleUtils.getStyleSetting(context, 17, 15, new EasyInfoStyleUtils.StyleCallback() {
            @Override
            public void onSuccess(StyleSettingBean.DataBean bean) {
                Intent intent;
                // Publishing uses its own style request: style 38 and unknown values open the
                // notice screen, while 39 chooses a form by category code.
                switch (bean.getStyleValueId()) {
                    case 38://信息A
                        intent = new Intent(context, EasyInfoNoticeActivity.class);
                        break;
                    case 39://信息B
                        // Calling equals on the literal lets a null code fall through to the
                        // notice screen without an exception.
                        if ("qiuzhi".equals(code)) {
                            intent = new Intent(context, EasyInfoAddQiuZhiInfoActicity.class);
                        } else if ("zhaopin".equals(code)) {
                            intent = new Intent(context, EasyInfoAddZhaoPinInfoActicity.class);
                        } else if ("zufang".equals(code)) {
                            intent = new Intent(context, EasyInfoAddHouseRentInfoActicity.class);
                        } else if ("shoufang".equals(code)) {
                            intent = new Intent(context, EasyInfoAddHouseSaleInfoActicity.class);
                        } else {
                            intent = new Intent(context, EasyInfoNoticeActivity.class);
                        }

                        break;
                    // Unknown style values fall back to the notice screen as well.
                    default:
                        intent = new Intent(context, EasyInfoNoticeActivity.class);
                        break;
                }
                // The category name and id go to whichever screen was chosen; the code itself is
                // not passed.
                intent.putExtra("className", className);
                intent.putExtra("classId", classId);
                context.startActivity(intent);
            }

            @Override
            public void onFiled(boolean isFiled) {
                // On failure the form is still chosen by code and the stored style is not
                // consulted, so a failed request with code "zhaopin" opens
                // EasyInfoAddZhaoPinInfoActicity rather than the notice screen.
                Intent intent;
                // The null check comes first because code.equals would throw on null.
                if (ValidateUtil.isNotNull(code)) {
                    if (code.equals("qiuzhi")) {
                        intent = new Intent(context, EasyInfoAddQiuZhiInfoActicity.class);
                    } else if (code.equals("zhaopin")) {
                        intent = new Intent(context, EasyInfoAddZhaoPinInfoActicity.class);
                    } else if (code.equals("zufang")) {
                        intent = new Intent(context, EasyInfoAddHouseRentInfoActicity.class);
                    } else if (code.equals("shoufang")) {
                        intent = new Intent(context, EasyInfoAddHouseSaleInfoActicity.class);
                    } else {
                        // Codes other than the four known ones open the notice screen.
                        intent = new Intent(context, EasyInfoNoticeActivity.class);
                    }
                } else {
                    intent = new Intent(context, EasyInfoNoticeActivity.class);
                }
                intent.putExtra("className", className);
                intent.putExtra("classId", classId);
                context.startActivity(intent);
            }
        });
    }


    /**
     * 跳转到信息列表
     *
     * @param context
     * @param bean
     */
    public static void gotoInfoList(Context context, EasyInfoHomeClassBean.DataBean bean) {
        // bean must be non-null; its code, id and name become the list's code, parent id and
        // title.
        gotoInfoList(context, bean.getCode(), bean.getId(), bean.getName());
    }


    /**
     * 跳转到信息列表
     *
     * @param context
     * @param code
     * @param id
     * @param title
     */
    public static void gotoInfoList(Context context, String code, String id, String title) {
        // The list layout is picked in the style callback; style 34 and unknown values open the
        // class information screen with parentId and title.
        EasyInfoStyleUtils.getStyleSetting(context, 15, 13, new EasyInfoStyleUtils.StyleCallback() {
            @Override
            public void onSuccess(StyleSettingBean.DataBean bean) {
                Intent intent;
                switch (bean.getStyleValueId()) {
                    case 34://信息A
                        intent = new Intent(context, EasyInfoClassInformationActivity.class);
                        intent.putExtra("parentId", id);
                        intent.putExtra("title", title);
                        break;
                    case 35://信息B

                        // code must be non-null on this path, since a switch on a null String
                        // throws NullPointerException; e.g. "fwzs" opens the house list and "qzzp"
                        // the work list.
                        switch (code) {
                            //房产租售
                            case "fwzs":
                                intent = new Intent(context, EasyInfoHouseListActivity.class);
                                intent.putExtra("parentId", id);
                                intent.putExtra("title", title);
                                break;
                            //招聘简历
                            case "qzzp":
                                intent = new Intent(context, EasyInfoWorkListActivity.class);
                                intent.putExtra("parentId", id);
                                intent.putExtra("title", title);
                                break;
                            default:
                                // Any other code uses the common list screen, still given parentId
                                // and title.
                                intent = new Intent(context, EasyInfoCommonInfoListActivity.class);
                                intent.putExtra("parentId", id);
                                intent.putExtra("title", title);
                                break;
                        }
                        break;
                    default:
                        intent = new Intent(context, EasyInfoClassInformationActivity.class);
                        intent.putExtra("parentId", id);
                        intent.putExtra("title", title);
                        break;
                }
                // Every branch above assigns intent, so this single call starts whichever screen
                // was chosen.
                context.startActivity(intent);
            }

            @Override
            public void onFiled(boolean isFiled) {
                Intent intent;
                // On failure the class information screen is always used, whatever code was given.
                intent = new Intent(context, EasyInfoClassInformationActivity.class);
                intent.putExtra("parentId", id);
                intent.putExtra("title", title);
                context.startActivity(intent);
            }
        });
    }


    /**
     * Opens a remote page with isNet 1, isShowBack 1 and needLocation 0 and no activity or page
     * code; a url that ValidateUtil.isNull flags opens nothing.
     */
    public static void openNetWebView(Context context, String url, String title) {
        if (ValidateUtil.isNull(url)) {
            return;
        }
        gotoWebView(context, url, title, 1, 1, 0, null, null);
    }

    /**
     * htmlString travels in the same url extra an address would use, with isNet set to 0 instead
     * of 1.
     */
    public static void openLocalWebView(Context context, String htmlString, String title, String activity, String pageCode) {
        gotoWebView(context, htmlString, title, 0, 1, 0, activity, pageCode);
    }

    /**
     * Each argument is stored as an extra under its own parameter name.
     */
    public static void gotoWebView(Context context, String url, String title, Integer isNet, Integer isShowBack, Integer needLocation, String activity, String pageCode) {
        try {
            // 网页页面位于其他模块，通过类名加载
            Class<?> webViewClass = Class.forName("com.common.webView.WebViewActivityV2");
            Intent intent = new Intent(context, webViewClass);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            intent.putExtra("isNet", isNet);
            intent.putExtra("isShowBack", isShowBack);
            intent.putExtra("needLocation", needLocation);
            intent.putExtra("activity", activity);
            intent.putExtra("pageCode", pageCode);
            context.startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            Log.d("error", e.toString());

        }


    }

}
