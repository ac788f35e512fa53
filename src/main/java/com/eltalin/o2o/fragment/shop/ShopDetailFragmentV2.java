/*
 * Shows a shop's detail page: address, hours, phone numbers, service badges, description,
 * categories, one sample review, license and ID images, and an optional rich-text shop story. When
 * the LazyFragment base calls onLoadData, up to three xUtils requests are sent with shopId. Each
 * success callback parses JSON with Gson and fills its own views. The shop story request is sent
 * only when a saved preference equals "1". The parsed shop info and license beans are kept in
 * fields, so the click handler can later dial numbers, open a map or enlarge images from them. The
 * story WebView is set up in initView, resumed in onResume, and destroyed and nulled in onDestroy,
 * which the story callback checks before loading.
 */
package com.eltalin.o2o.fragment.shop;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.activity.home.EvaluateActivity;
import com.eltalin.baidushenghuo.activity.home.ShopLicenseActivity;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.appConfig.MyApplication;
import com.eltalin.baidushenghuo.bean.LincenseBean;
import com.eltalin.baidushenghuo.bean.ShopInfoBean;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.baidushenghuo.views.PhotoPopupWindow;
import com.eltalin.baidushenghuo.views.RoundedImageView;
import com.eltalin.common.base.LazyFragment;
import com.eltalin.common.utils.MapUtil;
import com.eltalin.common.widget.scrollablelayoutlib.ScrollableHelper;
import com.eltalin.o2o.bean.GoodsDetailsRichTextBean;
import com.eltalin.o2o.common.MWebViewClient;
import com.eltalin.o2o.utils.ShopEvaluateUtils;
import com.eltalin.o2o.widget.NoScrollWebView;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;

/**
 * 功能: 店铺基本信息
 */
public class ShopDetailFragmentV2 extends LazyFragment implements View.OnClickListener, ScrollableHelper.ScrollableContainer {
    /**
     * Key sent with every request as shopId + ""; it stays null when the no-argument constructor
     * is used.
     */
    private Long shopId;
    /**
     * Log tag used by initData.
     */
    private static final String TAG = "ShopDetailBaseActivity";
    /*获取商户基本信息*/
    private ShopInfoBean.InfoBean shopInfoBean;
    private SharePreferenceUtils sharePreferenceUtils;
    private TextView tv_address;//地址
    private TextView tv_worktime;//营业时间
    private TextView tv_telephone;//电话
    /**
     * These six views get remote images in getShopLicense and open an enlarged view when tapped;
     * each field name matches the view id handled in onClick.
     */
    private ImageView buzzLicImageUrl, foodLicImageUrl, healthLicImageUrl, IDCardAImageUrl, IDCardBImageUrl, IDCardHImageUrl;//营业执照，食品经营许可，卫生许可证，正面,反面,手持身份证
    private LinearLayout ll_pingjia;
    private ImageView iv_health_cert;
    private LinearLayout ll_health_cert;
    private TextView tv_health_cert;
    /*获取店铺资质*/
    private LincenseBean bean = new LincenseBean();
    private TextView tv_complaint;//投诉
    private TextView tv_score;//评分
    private RoundedImageView iv_comment_photo;
    private TextView tv_comment_name;
    private TextView tv_comment_time;
    private TextView tv_comment_info;
    private RatingBar rb_xingxing;
    /**
     * Root view inflated in onCreateView; initView finds every child through it, so it must be set
     * before initView runs.
     */
    private View view;
    /**
     * The shop constructor overwrites this default. In this class the value is only logged.
     */
    private Double distancePrice = 0.0;
    /**
     * Handed out by getScrollableView.
     */
    private ScrollView fragmentShopDetailV2Scrollview;
    private LinearLayout llYudingservice;//是否支持预定服务
    private LinearLayout llDaodianservice;//是否支持到店服务
    private NoScrollWebView wbShopstory;
    /**
     * Rows shown or hidden by the callbacks: llShopstory by the story preference, the three
     * license rows by whether their URL is present, and llZizhi hidden only when all seven license
     * and ID URLs are empty.
     */
    private LinearLayout llShopstory, llYingye, llJingying, llWeisheng, llZizhi;
    private LinearLayout llPhone2;
    private TextView tvTelephone2;
    private TextView tvKind;
    private TextView tvJianjie;
    private LinearLayout ll_evaluate;


    /**
     * Used when the system re-creates the fragment. shopId is then null; AgentHomeActivity
     * removes such a page and shows one made with the constructor below.
     */
    public ShopDetailFragmentV2() {
    }

    /**
     * Constructor the page is meant to be built with; both values are stored before any lifecycle
     * call, and every request later reads shopId.
     */
    public ShopDetailFragmentV2(Long shopId, Double distancePrice) {
        this.shopId = shopId;
        this.distancePrice = distancePrice;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching, since the fragment system attaches the returned view itself;
        // initView then binds every child and listener before the view is returned.
        view = inflater.inflate(R.layout.fragment_shop_detail_v2, container, false);
        initView();
        return view;
    }

    @Override
    protected void onLoadData() {
        // initData runs first, before any request is sent. The requests then run independently and
        // may finish in any order. Each callback touches only its own views, but both the info and
        // the license callbacks leave data behind for onClick.
        initData();
        getShopInfo();
        getShopLicense();
        String hasShopRich = SharePreferenceMethodUtils.getHasShopRich();
        // Only the exact value "1" shows the story section and fetches it; null, empty or any
        // other value hides it and sends no story request.
        if (ValidateUtil.isNotNull(hasShopRich) && hasShopRich.equals("1")) {
            llShopstory.setVisibility(View.VISIBLE);
            getShopStory();
        } else {
            llShopstory.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStopLoadData() {

    }

    private void getShopInfo() {
        // A reply with status 1 and non-null info is stored in the shopInfoBean field and
        // rendered. Any other status shows the server's error text as a toast. A network failure
        // shows a fixed retry message.
        ApiHomeActions.getShopInfo(shopId + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("获取店铺的基本信息" + responseInfo.result.toString());
                Gson gson = new Gson();
                // This local shadows the field of the same name, which is why the field is
                // assigned through ShopDetailFragmentV2.this below.
                ShopInfoBean shopInfoBean = gson.fromJson(responseInfo.result, ShopInfoBean.class);
                if (1 == shopInfoBean.getStatus()) {
                    if (shopInfoBean.getInfo() != null) {
                        ShopDetailFragmentV2.this.shopInfoBean = shopInfoBean.getInfo();
                        showShopInfo(shopInfoBean.getInfo());
                    }
                } else {
                    ToastUtil.showToast(getActivity(), shopInfoBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(getActivity(), "获取商家基本信息失败,请重试");
            }
        });
    }

    /**
     * Binds the layout's views to fields and registers this fragment as click listener for the
     * phone, complaint, review and image views. The address view gets its listener later in
     * showShopInfo, once there is data to navigate to.
     */
    private void initView() {
        tv_address = (TextView) view.findViewById(R.id.tv_address);
        tv_worktime = (TextView) view.findViewById(R.id.tv_worktime);
        tv_complaint = (TextView) view.findViewById(R.id.tv_complaint);
        tv_telephone = (TextView) view.findViewById(R.id.tv_telephone);
        ll_evaluate = view.findViewById(R.id.ll_evaluate);
        ll_pingjia = (LinearLayout) view.findViewById(R.id.ll_pingjia);
        IDCardAImageUrl = (ImageView) view.findViewById(R.id.IDCardAImageUrl);
        IDCardBImageUrl = (ImageView) view.findViewById(R.id.IDCardBImageUrl);
        IDCardHImageUrl = (ImageView) view.findViewById(R.id.IDCardHImageUrl);
        buzzLicImageUrl = (ImageView) view.findViewById(R.id.buzzLicImageUrl);
        foodLicImageUrl = (ImageView) view.findViewById(R.id.foodLicImageUrl);
        healthLicImageUrl = (ImageView) view.findViewById(R.id.healthLicImageUrl);
        tv_score = (TextView) view.findViewById(R.id.tv_score);
        tv_comment_name = (TextView) view.findViewById(R.id.tv_comment_name);
        iv_comment_photo = (RoundedImageView) view.findViewById(R.id.iv_comment_photo);
        tv_comment_time = (TextView) view.findViewById(R.id.tv_comment_time);
        tv_comment_info = (TextView) view.findViewById(R.id.tv_comment_info);
        rb_xingxing = (RatingBar) view.findViewById(R.id.rb_xingxing);
        fragmentShopDetailV2Scrollview = (ScrollView) view.findViewById(R.id.fragment_shop_detail_v2_scrollview);
        ll_health_cert = (LinearLayout) view.findViewById(R.id.ll_health_cert);
        iv_health_cert = view.findViewById(R.id.iv_health_cert);
        tv_health_cert = (TextView) view.findViewById(R.id.tv_health_cert);
        llDaodianservice = view.findViewById(R.id.ll_daodianservice);
        llYudingservice = view.findViewById(R.id.ll_yudingservice);
        wbShopstory = view.findViewById(R.id.wb_shopstory);
        llShopstory = view.findViewById(R.id.ll_shopstory);
        llPhone2 = view.findViewById(R.id.ll_phone2);
        tvTelephone2 = view.findViewById(R.id.tv_telephone2);
        tvKind = view.findViewById(R.id.tv_kind);
        tvJianjie = view.findViewById(R.id.tv_jianjie);
        llWeisheng = view.findViewById(R.id.ll_weisheng);
        llJingying = view.findViewById(R.id.ll_jingying);
        llYingye = view.findViewById(R.id.ll_yingye);
        llZizhi = view.findViewById(R.id.ll_zizhi);
        ll_pingjia.setOnClickListener(this);
        tv_telephone.setOnClickListener(this);
        tvTelephone2.setOnClickListener(this);
        tv_complaint.setOnClickListener(this);
        IDCardAImageUrl.setOnClickListener(this);
        IDCardBImageUrl.setOnClickListener(this);
        IDCardHImageUrl.setOnClickListener(this);
        iv_health_cert.setOnClickListener(this);
        buzzLicImageUrl.setOnClickListener(this);
        healthLicImageUrl.setOnClickListener(this);
        foodLicImageUrl.setOnClickListener(this);
        // The health certificate row shows only when the saved preference equals "1"; putting the
        // constant first also copes with a null preference.
        if ("1".equals(SharePreferenceMethodUtils.getHasHealthCertificate())) {
            ll_health_cert.setVisibility(View.VISIBLE);
        } else {
            ll_health_cert.setVisibility(View.GONE);
        }
        // initWebView needs wbShopstory, which was bound above.
        initWebView();
        setView();
    }

    /**
     * Sets up the story WebView once per created view: JavaScript on, default cache mode, zoom off
     * both as gesture and as on-screen controls, and MWebViewClient as its client.
     */
    private void initWebView() {
        //js-html webview
        WebSettings webSettings = wbShopstory.getSettings();
        webSettings.setJavaScriptEnabled(true);//设置支持js，不然页面是没法动态展示的
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //不支持缩放
        webSettings.setSupportZoom(false);
        //隐藏缩放工具
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        wbShopstory.setWebViewClient(new MWebViewClient(getContext()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // 当View重新重新回到页面中时刷新WebView
        if (wbShopstory != null) {
            // Resumes the WebView's work when the fragment comes back; the null check covers the
            // state after onDestroy.
            wbShopstory.onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (wbShopstory != null) {
            // Destroying frees the WebView. Setting the field to null is what tells a late story
            // response in getShopStory to skip loading.
            wbShopstory.destroy();
            wbShopstory = null;
        }
    }

    /**
     * 处理返回处理富文本
     *
     * @param html
     * @return
     */
    private String getFormatHtmlData(String html) {
        // Wraps the server's HTML fragment in a full page. Its viewport fits the device width, and
        // its CSS scales every img and video to full width with automatic height and removes
        // paragraph margins. For example, "<p>Hi</p>" ends up as the only body content of that
        // page.
        String result = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:100%; height:auto;margin:0px;}" +
                "video{max-width: 100%; width:100%;height:auto;margin:0px;}p{margin:0px;}" +
                "</style></head><body>" + html + "</body></html>";
        return result;
    }


    /**
     * 获取商家故事
     */
    private void getShopStory() {
        // Loads the story only when status is 1, info is present and the detail content is not
        // empty; otherwise nothing is loaded into the WebView. A failure is only logged.
        ApiMineActions.getRichTextShopStory(shopId + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                GoodsDetailsRichTextBean richTextBean = new Gson().fromJson(responseInfo.result, GoodsDetailsRichTextBean.class);
                // getStatus is compared with the int 1 below, which unboxes it; returning on null
                // first avoids a NullPointerException from that unboxing.
                if (null == richTextBean.getStatus()) {
                    return;
                }
                if (1 == richTextBean.getStatus() && richTextBean.getInfo() != null) {
                    String richText = richTextBean.getInfo().getDetailContent();
                    if (ValidateUtil.isNotNull(richText)) {
                        LogUtils.eTag("商家故事", richText);
                        LogUtils.eTag("商家故事pas", richText);
                        richText = getFormatHtmlData(richText);
                        // The fragment may be destroyed while the request is in flight. onDestroy
                        // nulls wbShopstory, so this check skips loading in that case.
                        if (wbShopstory != null) {
                            // Loads the wrapped HTML as UTF-8 text with no base URL and no history
                            // URL.
                            wbShopstory.loadDataWithBaseURL(null, richText, "text/html", "utf-8", null);
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogUtils.eTag("视频详情错误", e);
            }
        });
    }

    private void initData() {
        // Creates the preference helper; onLoadData calls this before any request.
        sharePreferenceUtils = new SharePreferenceUtils(getActivity());
        Log.d(TAG, "initData:按距离计算的配送费价格>> " + distancePrice);
    }

    private void setView() {

    }


    /**
     * Masks the characters at indexes 3 to 6 with '*' and keeps the rest. Input that is null,
     * empty or at most 6 characters long comes back unchanged. Example: "12345678901" (11
     * characters) becomes "123****8901", and the 7-character "1234567" becomes "123****".
     */
    private String settingphone(String phone) {

        if (TextUtils.isEmpty(phone) || phone.length() <= 6) {

            return phone;

        }

        StringBuilder result = new StringBuilder();
        for (int i = 0; i < phone.length(); i++) {
            char cha = phone.charAt(i);
            if (i >= 3 && i <= 6) {
                result.append('*');
            } else {
                result.append(cha);
            }
        }
        return result.toString();
    }


    /**
     * Fills the info views from one parsed InfoBean; the getShopInfo callback calls it after
     * storing the bean in the field.
     */
    public void showShopInfo(ShopInfoBean.InfoBean infoBean) {

        // The four address parts are joined with no separator.
        tv_address.setText(infoBean.getProvince() + infoBean.getCity() + infoBean.getCounty() + infoBean.getAddress());
        // The address listener is added only once info exists; onClick still checks shopInfoBean
        // before opening a map.
        tv_address.setOnClickListener(this);
        tv_worktime.setText(infoBean.getWorktime());
        // Only the display is masked; tapping this view dials the unmasked number kept in
        // shopInfoBean.
        tv_telephone.setText(settingphone(infoBean.getTelephone()));
        // The second number is shown in full, and its row only when the number is present.
        if (ValidateUtil.isNotNull(infoBean.getTelephone2())) {
            llPhone2.setVisibility(View.VISIBLE);
            tvTelephone2.setText(infoBean.getTelephone2());
        } else {
            llPhone2.setVisibility(View.GONE);
        }
        // With no review data the whole review block is hidden. Otherwise the score text is
        // hidden, and the single review fills the name, avatar, time, text and stars.
        if (infoBean.getCommentInfos() == null) {
            ll_pingjia.setVisibility(View.GONE);
        } else {
            tv_score.setVisibility(View.GONE);
            // An isUnknownName of 1 shows the anonymous label and the default avatar. Any other
            // value uses the reviewer's own name and photo, with the default avatar as Glide's
            // error image.
            if (1 == infoBean.getCommentInfos().getIsUnknownName()) {
                tv_comment_name.setText("匿名");
                Glide.with(getActivity()).load(R.drawable.icon_default_head).error(R.drawable.icon_default_head).into(iv_comment_photo);
            } else {
                tv_comment_name.setText(infoBean.getCommentInfos().getName());
                Glide.with(getActivity()).load(infoBean.getCommentInfos().getSignPhoto()).error(R.drawable.icon_default_head).into(iv_comment_photo);
            }
            tv_comment_time.setText(DateTimeUtils.timeStamp2Date(infoBean.getCommentInfos().getCreateTime()));
            tv_comment_info.setText(infoBean.getCommentInfos().getComment());
            // A null star leaves the rating bar as it was. Any exception while setting it is
            // printed, so it does not stop the rest of this method.
            try {
                if (infoBean.getCommentInfos().getStar() != null) {
                    rb_xingxing.setRating(infoBean.getCommentInfos().getStar());
                }
            } catch (Exception e) {
                DebugUtils.print("星级出错：" + e.getMessage());
            }

        }
        //是否支持到店
        if (infoBean.getIsDaoDian() != null && infoBean.getIsDaoDian() != 0) {
            // This is only ever set to VISIBLE here, so a null or 0 isDaoDian leaves the layout's
            // own visibility in place.
            llDaodianservice.setVisibility(View.VISIBLE);
        }
        //是否支持预定
        if (infoBean.getAppointAfterDate() != null && infoBean.getAppointAfterDate() > 1) {
            // Reservation shows only for an appointAfterDate greater than 1: 2 shows the row,
            // while null, 0 or 1 hide it.
            llYudingservice.setVisibility(View.VISIBLE);
        } else {
            llYudingservice.setVisibility(View.GONE);
        }
        //处理多语言
        String sysLanguage = SharePreferenceMethodUtils.getSysSameLanguage();
        String desc = "";
        // Any saved language other than "cn" uses the localized JSON field through LanguageUtils.
        // An empty language or "cn" uses the plain description, and an empty description leaves
        // desc as the empty string.
        if (ValidateUtil.isNotNull(sysLanguage) && !sysLanguage.equals("cn")) {
            desc = LanguageUtils.getGsonString(infoBean.getDescsLang(), getContext());
        } else {
            if (ValidateUtil.isNotNull(infoBean.getDescs())) {
                desc = infoBean.getDescs();
            }
        }
        tvJianjie.setText(desc);
        if (ValidateUtil.isAbsList(infoBean.getShopType())) {
            String shoptype = "";
            // Category names follow the same language choice as the description and are each
            // followed by two spaces; null entries and empty names are skipped. For names A and B
            // the text is "A  B  ". When isAbsList rejects the list, tvKind keeps its previous
            // text.
            for (ShopInfoBean.InfoBean.ShopTypeBean shopclaBean : infoBean.getShopType()) {
                if (shopclaBean != null) {
                    if (ValidateUtil.isNotNull(sysLanguage) && !sysLanguage.equals("cn")) {
                        String typename = LanguageUtils.getGsonString(shopclaBean.getNameLang(), getContext());
                        shoptype += ValidateUtil.isNotNull(typename) ? typename + "  " : "";
                    } else {
                        if (ValidateUtil.isNotNull(shopclaBean.getName())) {
                            shoptype += shopclaBean.getName() + "  ";
                        }
                    }
                }
            }
            tvKind.setText(shoptype);
        }
    }

    /**
     * 获取商家资质
     */
    private void getShopLicense() {
        // Stores the whole response in bean even when status is not 1, so onClick always reads the
        // latest response. With status 1 and info present, it shows or hides each license row and
        // loads the images.
        ApiHomeActions.getShopLicense(shopId + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("获取店铺的资质" + responseInfo.result.toString());
                Gson gson = new Gson();
                bean = gson.fromJson(responseInfo.result, LincenseBean.class);
                if (1 == bean.getStatus()) {
                    if (bean.getInfo() != null) {
                        if (ValidateUtil.isNotNull(bean.getInfo().getBuzzLicImageUrl())) {
                            llYingye.setVisibility(View.VISIBLE);
                            // Glide gets the application context, so these loads follow the
                            // application's lifecycle rather than this fragment's. Each image is
                            // decoded at 200 by 200 pixels and shows icon_no_pic on error.
                            Glide.with(MyApplication.getInstance().getApplicationContext()).load(bean.getInfo().getBuzzLicImageUrl()).override(200, 200).error(R.drawable.icon_no_pic).into(buzzLicImageUrl);
                        } else {
                            llYingye.setVisibility(View.GONE);
                        }
                        if (ValidateUtil.isNotNull(bean.getInfo().getFoodLicImageUrl())) {
                            llJingying.setVisibility(View.VISIBLE);
                            Glide.with(MyApplication.getInstance().getApplicationContext()).load(bean.getInfo().getFoodLicImageUrl()).override(200, 200).error(R.drawable.icon_no_pic).into(foodLicImageUrl);
                        } else {
                            llJingying.setVisibility(View.GONE);
                        }
                        if (ValidateUtil.isNotNull(bean.getInfo().getHealthLicImageUrl())) {
                            llWeisheng.setVisibility(View.VISIBLE);
                            Glide.with(MyApplication.getInstance().getApplicationContext()).load(bean.getInfo().getHealthLicImageUrl()).override(200, 200).error(R.drawable.icon_no_pic).into(healthLicImageUrl);
                        } else {
                            llWeisheng.setVisibility(View.GONE);
                        }
                        // The three ID images and the health certificate image load whatever their
                        // URL, so an empty URL shows the error placeholder instead of hiding a
                        // row.
                        Glide.with(MyApplication.getInstance().getApplicationContext()).load(bean.getInfo().getIDCardAImageUrl()).override(200, 200).error(R.drawable.icon_no_pic).into(IDCardAImageUrl);
                        Glide.with(MyApplication.getInstance().getApplicationContext()).load(bean.getInfo().getIDCardBImageUrl()).override(200, 200).error(R.drawable.icon_no_pic).into(IDCardBImageUrl);
                        Glide.with(MyApplication.getInstance().getApplicationContext()).load(bean.getInfo().getIDCardHImageUrl()).override(200, 200).error(R.drawable.icon_no_pic).into(IDCardHImageUrl);
                        Glide.with(MyApplication.getInstance().getApplicationContext()).load(bean.getInfo().getHealthCertImageUrl()).override(200, 200).error(R.drawable.icon_no_pic).into(iv_health_cert);
                        // The qualification section hides only when all seven URLs are empty. A
                        // single present URL, even one for an ID or health certificate image,
                        // keeps it visible.
                        if (ValidateUtil.isNull(bean.getInfo().getBuzzLicImageUrl()) &&
                                ValidateUtil.isNull(bean.getInfo().getFoodLicImageUrl()) &&
                                ValidateUtil.isNull(bean.getInfo().getHealthLicImageUrl()) &&
                                ValidateUtil.isNull(bean.getInfo().getIDCardAImageUrl()) &&
                                ValidateUtil.isNull(bean.getInfo().getIDCardBImageUrl()) &&
                                ValidateUtil.isNull(bean.getInfo().getIDCardHImageUrl()) &&
                                ValidateUtil.isNull(bean.getInfo().getHealthCertImageUrl())) {
                            llZizhi.setVisibility(View.GONE);
                        } else {
                            llZizhi.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    ToastUtil.showToast(getActivity(), bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(getActivity(), "获取商家资质失败,请重试");
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Dispatches on the tapped view's id. bean starts as an empty LincenseBean, so each image
        // case does nothing until the license response gives it an info object with a non-empty
        // URL for that image. Then it builds a PhotoPopupWindow with that one URL, start index 0
        // and the tapped view.
        switch (v.getId()) {
            case R.id.iv_health_cert:
                ArrayList<String> srclist = new ArrayList<>();
                if (null == bean.getInfo()) {
                    return;
                }
                if (TextUtils.isEmpty(bean.getInfo().getHealthCertImageUrl())) {
                    return;
                }
                srclist.add(bean.getInfo().getHealthCertImageUrl());
                if (srclist.size() > 0) {
                    PhotoPopupWindow pop = new PhotoPopupWindow(getActivity(), srclist, 0, v);
                }
                break;
            case R.id.ll_pingjia:
                // The evaluation screen receives shopId as a String extra.
                Intent intent01 = new Intent(getActivity(), EvaluateActivity.class);
                intent01.putExtra("shopId", shopId + "");
                startActivity(intent01);
                break;
            case R.id.tv_address:
                // The coordinates come from the shop info response; before it arrives the tap does
                // nothing.
                if (shopInfoBean == null) {
                    return;
                }
                // A saved "1" in any letter case goes through MapUtil.gotoGoogle; any other value
                // shows MapUtil's navigation dialog. Both receive latitude and longitude as
                // strings.
                if ("1".equalsIgnoreCase(SharePreferenceMethodUtils.getIsShowInternational())) {
                    MapUtil.gotoGoogle(getContext(), shopInfoBean.getLat() + "", shopInfoBean.getLng() + "");
                } else {
                    MapUtil.showDHDialog(getContext(), shopInfoBean.getLat() + "", shopInfoBean.getLng() + "");
                }
                break;
            case R.id.tv_complaint://投诉
                // Hands the fixed type "complaint" and the shop id as text to ShopEvaluateUtils.
                ShopEvaluateUtils.gotoFeedBack(getActivity(), "complaint", shopId + "");
                break;
            case R.id.tv_telephone:
                // Dials the full number from the info bean, not the masked text on screen.
                if (shopInfoBean == null || ValidateUtil.isNull(shopInfoBean.getTelephone())) {
                    return;
                }
                sysCommon.call(getActivity(), shopInfoBean.getTelephone());
                break;
            case R.id.tv_telephone2:
                // The second number is shown unmasked, so the view's own text is dialed.
                String textViewText = GetTextUtil.getTextViewText(tvTelephone2);
                if (ValidateUtil.isNull(textViewText)) {
                    return;
                }
                sysCommon.call(getActivity(), textViewText);
                break;
            case R.id.tv_shop_zizhi:
                Intent intent = new Intent(getActivity(), ShopLicenseActivity.class);
                // shopId is passed here as a Long extra, unlike the String extra for the
                // evaluation screen, so the receiver must read it with the matching type.
                intent.putExtra("shopId", shopId);
                startActivity(intent);
                break;
            case R.id.IDCardAImageUrl:
                ArrayList<String> list = new ArrayList<>();
                if (null == bean.getInfo()) {
                    return;
                }
                if (TextUtils.isEmpty(bean.getInfo().getIDCardAImageUrl())) {
                    return;
                }
                list.add(bean.getInfo().getIDCardAImageUrl());
                if (list.size() > 0) {
                    PhotoPopupWindow pop2 = new PhotoPopupWindow(getActivity(), list, 0, v);
                }
                break;
            case R.id.IDCardBImageUrl:
                ArrayList<String> list2 = new ArrayList<>();
                if (null == bean.getInfo()) {
                    return;
                }
                if (TextUtils.isEmpty(bean.getInfo().getIDCardBImageUrl())) {
                    return;
                }
                list2.add(bean.getInfo().getIDCardBImageUrl());
                if (list2.size() > 0) {
                    PhotoPopupWindow pop3 = new PhotoPopupWindow(getActivity(), list2, 0, v);
                }
                break;
            case R.id.IDCardHImageUrl:
                ArrayList<String> list3 = new ArrayList<>();
                if (null == bean.getInfo()) {
                    return;
                }
                if (TextUtils.isEmpty(bean.getInfo().getIDCardHImageUrl())) {
                    return;
                }
                list3.add(bean.getInfo().getIDCardHImageUrl());
                if (list3.size() > 0) {
                    PhotoPopupWindow pop4 = new PhotoPopupWindow(getActivity(), list3, 0, v);
                }
                break;
            case R.id.buzzLicImageUrl:
                ArrayList<String> list6 = new ArrayList<>();
                if (null == bean.getInfo()) {
                    return;
                }
                if (TextUtils.isEmpty(bean.getInfo().getBuzzLicImageUrl())) {
                    return;
                }
                list6.add(bean.getInfo().getBuzzLicImageUrl());
                if (list6.size() > 0) {
                    PhotoPopupWindow pop4 = new PhotoPopupWindow(getActivity(), list6, 0, v);
                }

                break;
            case R.id.healthLicImageUrl:
                ArrayList<String> list7 = new ArrayList<>();
                if (null == bean.getInfo()) {
                    return;
                }
                if (TextUtils.isEmpty(bean.getInfo().getHealthLicImageUrl())) {
                    return;
                }
                list7.add(bean.getInfo().getHealthLicImageUrl());
                if (list7.size() > 0) {
                    PhotoPopupWindow pop4 = new PhotoPopupWindow(getActivity(), list7, 0, v);
                }
                break;
            case R.id.foodLicImageUrl:
                ArrayList<String> list8 = new ArrayList<>();
                if (null == bean.getInfo()) {
                    return;
                }
                if (TextUtils.isEmpty(bean.getInfo().getFoodLicImageUrl())) {
                    return;
                }
                list8.add(bean.getInfo().getFoodLicImageUrl());
                if (list8.size() > 0) {
                    PhotoPopupWindow pop4 = new PhotoPopupWindow(getActivity(), list8, 0, v);
                }
                break;
        }
    }

    @Override
    public View getScrollableView() {
        // Hands the page's ScrollView to ScrollableHelper through the ScrollableContainer
        // interface.
        return fragmentShopDetailV2Scrollview;
    }
}
