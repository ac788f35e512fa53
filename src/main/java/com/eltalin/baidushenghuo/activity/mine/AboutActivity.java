/*
 * Builds the About screen from an app-config bean passed in the intent and from settings read
 * through SharePreferenceMethodUtils: title, company, technical-support link, version name, an
 * optional list of XY entries and an extra rich-text link. Rich text is fetched in two ways: the
 * keyless getRichText loads entry "3" into fields and binds it to tv_extra, while getRichText(key)
 * opens a tapped list entry straight away in a local web view. A hidden gesture, three taps on the
 * photo each within three seconds of the previous one, opens a dialog that switches the base URL
 * through HttpExceptionUtil and its static flags.
 */
package com.eltalin.baidushenghuo.activity.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.bean.AboutAsBean;
import com.eltalin.baidushenghuo.bean.min.RichTextBean;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.o2o.app.SystemBarTintManagerV2;
import com.eltalin.o2o.bean.XYListBean;
import com.eltalin.o2o.utils.HttpExceptionUtil;
import com.eltalin.o2o.utils.WebViewUtils;
import com.eltalin.o2o.widget.eggla.simplelistview.EgglaSimpleListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 关于我们
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key under which callers pass a serializable AboutAsBean.DataBean; without it
     * the screen shows only the plain About title.
     */
    public class EXTRA_CODE {
        public final static String S_APP_DATA = "appData";
    }

    private SharePreferenceUtils sharePreferenceUtils;


    private TextView tv_back, tv_support, tv_company, txt_vesioncode, tv_main_title, tv_main_right, tv_extra;
    private EgglaSimpleListView eslXylist;
    private ImageView imgPhoto;
    /**
     * Filled by the keyless getRichText and read later by the click listener on tv_extra, so a tap
     * opens the content of the latest successful reply.
     */
    private String richText = "";
    private String title = "";
    private String technicalSupport;
    private String apiVersion = "";
    private String techSupportUrl;
    private Handler handler = new Handler();
    /**
     * Counts photo taps for the hidden base-URL dialog; clearClickRunnablenew resets it to 0 once
     * 3 seconds pass without a tap.
     */
    private int clickCount = 0;
    /**
     * Built on first use and then reused, so its button and dismiss listeners are attached only
     * once.
     */
    private AlertDialog changeBaseUrlDialog;
    private Runnable clearClickRunnablenew = new Runnable() {
        @Override
        public void run() {
            clickCount = 0;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        SystemBarTintManagerV2.setTranslucentStatus(this);
        initView();
        initData();
        // Sent unconditionally; when the user-protocol flag is "1", initData has already sent the
        // same request, so two replies may bind tv_extra one after the other.
        getRichText();
    }

    @Override
    public void initView() {
        eslXylist = (EgglaSimpleListView) findViewById(R.id.esl_xylist);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        txt_vesioncode = (TextView) findViewById(R.id.txt_vesioncode);
        tv_support = (TextView) findViewById(R.id.tv_support);
        tv_company = (TextView) findViewById(R.id.tv_company);
        tv_main_right = (TextView) findViewById(R.id.tv_main_right);
        tv_extra = (TextView) findViewById(R.id.tv_extra);
        imgPhoto = (ImageView) findViewById(R.id.img_photo);
        //初始化操作
        tv_back.setVisibility(View.VISIBLE);
        //点击事件
        tv_back.setOnClickListener(this);
        tv_support.setOnClickListener(this);
        imgPhoto.setOnClickListener(this);
    }

    @Override
    public void initData() {
        sharePreferenceUtils = new SharePreferenceUtils(this);
        // The flag must be exactly "1"; an empty, null or any other value skips this request.
        if (!TextUtils.isEmpty(SharePreferenceMethodUtils.getIsShowUserProtocol()) && "1".equals(SharePreferenceMethodUtils.getIsShowUserProtocol())) {
            getRichText();
        }
        if (getIntent().getSerializableExtra(EXTRA_CODE.S_APP_DATA) != null) {
            AboutAsBean.DataBean dataBean = (AboutAsBean.DataBean) getIntent().getSerializableExtra(EXTRA_CODE.S_APP_DATA);
            if (dataBean == null) {
                tv_main_title.setText(getResources().getString(R.string.minefragment_about));
                return;
            }
            // The title is the About string followed directly by the app name, with no separator.
            tv_main_title.setText(getResources().getString(R.string.minefragment_about) + dataBean.getAppName());

            techSupportUrl = dataBean.getTechSupportUrl();
            // The boxed Integer flag is null-checked before it is compared with 1, which avoids an
            // unboxing NullPointerException; only 1 shows the row, and null or any other value
            // hides it.
            if (dataBean.getIsShowCompany() != null && dataBean.getIsShowCompany() == 1) {
                tv_company.setText(dataBean.getCompany());
            } else {
                tv_company.setVisibility(View.GONE);
            }
            //如果服务器配置显示技术支持
            if (dataBean.getIsShowTechnicalSupport() != null && dataBean.getIsShowTechnicalSupport() == 1) {
                // technicalSupport later becomes the title of the support web page opened from
                // onClick.
                technicalSupport = ValidateUtil.isNotNull(dataBean.getTechnicalSupport()) ? dataBean.getTechnicalSupport() : "示例开发商";
                if (ValidateUtil.isNotNull(dataBean.getTechnicalSupport())) {
                    tv_support.setText(getResources().getString(R.string.TechnicalSupport) + dataBean.getTechnicalSupport());
                } else {
                    tv_support.setVisibility(View.GONE);
                }
            } else {
                tv_support.setVisibility(View.GONE);
            }
        } else {
            // With no extra, the company and support rows keep their layout defaults.
            tv_main_title.setText(getResources().getString(R.string.minefragment_about));
        }

        // getVersionName throws when the package lookup fails; the exception is swallowed and the
        // version line keeps its layout text.
        try {
            txt_vesioncode.setText(getResources().getString(R.string.current_version) + getVersionName());
        } catch (Exception e) {

        }
        // apiVersion is assigned inside the test so onClick can show it in a toast; the cloud
        // button appears only when a version is stored.
        if (ValidateUtil.isNotNull(apiVersion = SharePreferenceMethodUtils.getApiVersion())) {
            tv_main_right.setVisibility(View.VISIBLE);
            tv_main_right.setText("☁");//点击显示apiVersion
            tv_main_right.setOnClickListener(this);
        }
        String isAboutPageShowSomeXY = SharePreferenceMethodUtils.getIsAboutPageShowSomeXY();
        // The setting holds a JSON array of XYListBean, or "0" to hide the list; an empty value
        // also hides it.
        if (ValidateUtil.isNotNull(isAboutPageShowSomeXY) && !isAboutPageShowSomeXY.equals("0")) {
            eslXylist.setVisibility(View.VISIBLE);
            initXYList(isAboutPageShowSomeXY);
        } else {
            eslXylist.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike the keyless variant, this opens the first returned entry in a local web view right
     * away, and only when both its content and its title are non-empty; failures are ignored.
     */
    private void getRichText(String key) {
        ApiMineActions.getRichText(key, getResources().getString(R.string.sysCustomer), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                RichTextBean bean = new Gson().fromJson(responseInfo.result, RichTextBean.class);
                if (bean != null && 1 == bean.getStatus()) {
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        String richTextTemp = bean.getData().get(0).getDetailContent();
                        String titleTemp = bean.getData().get(0).getTitle();
                        if (ValidateUtil.isNotNull(richTextTemp) && ValidateUtil.isNotNull(titleTemp)) {
                            WebViewUtils.openLocalWebView(AboutActivity.this, richTextTemp, titleTemp, "", "richText");
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }

    private void initXYList(String xynum) {
        try {
            // The anonymous TypeToken subclass keeps the generic ArrayList<XYListBean> type, so
            // Gson builds XYListBean objects instead of maps.
            Type listType = new TypeToken<ArrayList<XYListBean>>() {
            }.getType();
            List<XYListBean> xyListBeans = new Gson().fromJson(xynum, listType);
            // The list and its listeners are set only when ValidateUtil.isAbsList accepts the
            // parsed list; malformed JSON lands in the catch and is only logged, which leaves the
            // list visible but unfilled.
            if (ValidateUtil.isAbsList(xyListBeans)) {
                eslXylist.setOnItemClickListener(new EgglaSimpleListView.OnItemClickListener<XYListBean>() {
                    @Override
                    public void onItemClick(int position, XYListBean bean) {
                        // Each row's typeId is sent as the rich-text key, so tapping a row fetches
                        // that entry and opens it.
                        getRichText(bean.getTypeId());
                    }
                });
                eslXylist.setDatas(this, R.layout.item_xy_list, xyListBeans, new EgglaSimpleListView.CovertViewListener<XYListBean>() {
                    @Override
                    public void covert(View v1, XYListBean object) {
                        TextView tv = (TextView) v1.findViewById(R.id.item_xy_list_tv);
                        tv.setText(object.getName());
                    }
                });
            }
        } catch (Exception e) {
            LogUtils.eTag("出错", e.getMessage());
        }
    }

    private void getRichText() {
        // Always requests key "3"; the result is stored in the richText and title fields instead
        // of being opened, and tv_extra becomes a link to it only when both fields are non-empty.
        ApiMineActions.getRichText("3", getResources().getString(R.string.sysCustomer), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                RichTextBean bean = new Gson().fromJson(responseInfo.result, RichTextBean.class);
                if (1 == bean.getStatus()) {
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        richText = bean.getData().get(0).getDetailContent();
                        title = bean.getData().get(0).getTitle();
                    }
                    // This checks the fields, not this reply, so when the reply has no data, text
                    // from an earlier reply is bound again.
                    if (ValidateUtil.isNotNull(title) && ValidateUtil.isNotNull(richText)) {
                        tv_extra.setText(title);
                        tv_extra.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                WebViewUtils.openLocalWebView(AboutActivity.this, richText, title, "", "richText");
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }

    /**
     * 获取当前应用的版本号
     */
    private String getVersionName() throws Exception {
        // 获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        // getPackageName()是当前应用的包名
        PackageInfo packInfo = null;
        // Flag 0 asks for no extra package details, because only versionName is needed; an unknown
        // package name throws.
        packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        String version = packInfo.versionName;
        return version;
    }

    //切换baseUrl的提示对话框
    private void showChangeUrlDialog() {
        if (changeBaseUrlDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getResources().getString(R.string.notifyTitle));
            builder.setMessage(getResources().getString(R.string.Change_Base_Url_Trip));
            // The positive button switches the base URL through HttpExceptionUtil; either button
            // closes the dialog, and closing it fires the dismiss listener below.
            builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                    HttpExceptionUtil.changeBaseUrl();
                }
            });
            builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                }
            });
            changeBaseUrlDialog = builder.create();
            // However the dialog closes, both static flags go back to false.
            changeBaseUrlDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    HttpExceptionUtil.isAlreadyShowChangeUrlDialog = false;
                    HttpExceptionUtil.isShowUrl = false;
                }
            });
        }
        if (!changeBaseUrlDialog.isShowing()) {
            changeBaseUrlDialog.show();
        }
        // Set on every call, even when the dialog was already showing; only the dismiss listener
        // clears it.
        HttpExceptionUtil.isAlreadyShowChangeUrlDialog = true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_photo:
                // Each tap restarts the 3-second reset timer, so three taps count only if each
                // comes within 3 seconds of the previous one. Taps at 0 s, 2 s and 4.5 s open the
                // dialog; taps at 0 s and 3.5 s leave the count at 1.
                clickCount++;
                handler.removeCallbacks(clearClickRunnablenew);
                handler.postDelayed(clearClickRunnablenew, 3000);
                if (clickCount >= 3) {
                    // The count and the pending reset are both cleared so the next three taps
                    // start fresh, and isShowUrl is raised before the dialog is shown.
                    clickCount = 0;
                    handler.removeCallbacks(clearClickRunnablenew);
                    HttpExceptionUtil.isShowUrl = true;
                    showChangeUrlDialog();//显示要修改的baseurl
                }
                break;
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.tv_main_right:
                ToastUtil.showToast(AboutActivity.this, apiVersion);
                break;
            case R.id.tv_support:
                // For this one package name, the support link does nothing.
                if (getPackageName().equals("com.eltalin.meishizaixian")) {
                    return;
                }
                // Falls back to a fixed default support page when the config gave no URL.
                if (ValidateUtil.isNotNull(techSupportUrl)) {
                    WebViewUtils.openNetWebView(AboutActivity.this, techSupportUrl, technicalSupport);
                } else {
                    WebViewUtils.openNetWebView(AboutActivity.this, "http://www.support.example", technicalSupport);
                }
                break;
        }
    }
}
