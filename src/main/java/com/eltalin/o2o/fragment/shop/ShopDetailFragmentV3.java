/*
 * Shows a shop's detail page inside a lazily loaded fragment: address, hours, phones, latest
 * comment, service badges, description, categories, delivery fees, licence images and an optional
 * HTML story. When the base class calls onLoadData, up to three independent requests start: basic
 * info, licences, and the story when a stored flag is "1". Each callback fills its own views,
 * which onCreateView and initView prepared earlier. The callbacks store the parsed shop info and
 * licence bean in fields that onClick reads later, so phone, address and image taps do nothing
 * until the matching response has arrived. The shop id and distance price survive recreation
 * through the saved-state bundle.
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
import com.common.utils.JYMathDoubleUtils;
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
 * Serves as the scroll container for ScrollableHelper through getScrollableView, and handles every
 * click in one onClick switch keyed on view id.
 */
public class ShopDetailFragmentV3 extends LazyFragment implements View.OnClickListener, ScrollableHelper.ScrollableContainer {

    /**
     * Licence response, which starts as an empty bean so onClick can call getInfo() before the
     * request finishes. Each response replaces it, including responses whose status is not 1.
     */
    private LincenseBean bean = new LincenseBean();
    /**
     * Licence and ID-card thumbnails filled by getShopLicense; tapping one opens a popup of its
     * own URL.
     */
    private ImageView IDCardAImageUrl, IDCardBImageUrl, IDCardHImageUrl, buzzLicImageUrl, foodLicImageUrl, healthLicImageUrl;
    private SharePreferenceUtils sharePreferenceUtils;
    /**
     * Service badges: showShopInfo only ever makes the in-store one visible, while the booking one
     * is toggled both ways.
     */
    private LinearLayout llDaodianservice, llYudingservice;
    private TextView tv_score, tv_comment_name, tv_comment_time, tv_comment_info;
    private RoundedImageView iv_comment_photo;
    private TextView tv_address, tv_worktime, tv_telephone, tv_complaint;
    private LinearLayout ll_evaluate, ll_pingjia;
    private RatingBar rb_xingxing;
    private LinearLayout ll_health_cert;//健康证
    private ImageView iv_health_cert;
    private TextView tv_health_cert;

    /**
     * Returned by getScrollableView, so the surrounding scrollable layout is handed this inner
     * ScrollView.
     */
    private ScrollView fragmentShopDetailV2Scrollview;

    /**
     * Set to null in onDestroy; the story callback and onResume check that before touching it.
     */
    private NoScrollWebView wbShopstory;
    private LinearLayout llShopstory;//商家故事布局
    private View view;

    private TextView tvKind;//商家类别
    private TextView tvJianjie;//商家简介
    private TextView tvTelephone2;//商家电话2

    //相关信息布局
    private LinearLayout llPhone2;//电话2布局
    private LinearLayout llWeisheng;//卫生
    private LinearLayout llJingying;//经营
    private LinearLayout llYingye;//营业
    private LinearLayout llZizhi;//资质

    //配送信息
    private LinearLayout llPsInfo;
    private TextView tvPs;
    private TextView tvStartps;

    /**
     * In the shown code this value is only saved, restored and logged.
     */
    private Double distancePrice = 0.0;//按距离计算的配送费价格


    private static final String TAG = "ShopDetailBaseActivity";
    /**
     * Shop whose data every request fetches. It comes from the two-argument constructor or from
     * saved state, and it is sent to the server as text.
     */
    private Long shopId;
    /**
     * Basic info from the latest successful getShopInfo. While it is still null, the telephone
     * click returns and the address click does nothing.
     */
    private ShopInfoBean.InfoBean shopInfoBean;


    /**
     * Used when the framework recreates the fragment; the fields are then restored from the bundle
     * in onCreateView.
     */
    public ShopDetailFragmentV3() {
    }

    public ShopDetailFragmentV3(Long shopId, Double distancePrice) {
        this.shopId = shopId;
        this.distancePrice = distancePrice;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only non-null values are written, so a fragment built with the empty constructor saves
        // no id, and onCreateView then skips restoring.
        if (shopId != null) outState.putLong("shopId", shopId);
        if (distancePrice != null) outState.putDouble("distancePrice", distancePrice);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Restoring happens only when the id key exists; distancePrice falls back to 0.0 if its
        // key is absent.
        if (savedInstanceState != null && savedInstanceState.containsKey("shopId")) {
            shopId = savedInstanceState.getLong("shopId");
            distancePrice = savedInstanceState.getDouble("distancePrice", 0.0);
        }
        // initView reads this field, so the layout must be inflated and stored before initView is
        // called.
        view = inflater.inflate(R.layout.fragment_shop_detail_v3, container, false);
        initView();
        return view;
    }

    @Override
    protected void onStopLoadData() {

    }

    /**
     * Hook from the lazy base class. The requests run concurrently and their callbacks may finish
     * in any order, each touching only its own views.
     */
    @Override
    protected void onLoadData() {
        initData();
        getShopInfo();
        getShopLicense();//商家营业执照
        String hasShopRich = SharePreferenceMethodUtils.getHasShopRich();

        // The story section shows only when the stored flag is exactly "1"; any other value,
        // including empty, hides it and sends no story request.
        if (ValidateUtil.isNotNull(hasShopRich) && hasShopRich.equals("1")) {
            //加载商家故事数据
            llShopstory.setVisibility(View.VISIBLE);
            getShopStory();
        } else {
            llShopstory.setVisibility(View.GONE);
        }
    }

    /**
     * 获取商家基本信息
     */
    private void getShopInfo() {
        // The response is parsed with Gson. Status 1 with non-null info stores the info for
        // onClick and fills the views; any other status shows the server's error text as a toast.
        ApiHomeActions.getShopInfo(shopId + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> response) {
                DebugUtils.print("获取店铺的基本信息" + response.result.toString());
                Gson gson = new Gson();
                ShopInfoBean shopInfoBean = gson.fromJson(response.result, ShopInfoBean.class);
                if (1 == shopInfoBean.getStatus()) {
                    if (shopInfoBean.getInfo() != null) {
                        // Qualified with the class name because the local variable of the same
                        // name shadows the field.
                        ShopDetailFragmentV3.this.shopInfoBean = shopInfoBean.getInfo();
                        showShopInfo(shopInfoBean.getInfo());
                    }
                } else {
                    ToastUtil.showToast(getActivity(), shopInfoBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(getActivity(), "获取商家基本信息失败,请重试");
            }
        });
    }

    /**
     * 初始化控件
     */
    private void initView() {
        tv_address = view.findViewById(R.id.tv_address);
        tv_worktime = view.findViewById(R.id.tv_worktime);
        tv_complaint = view.findViewById(R.id.tv_complaint);
        tv_telephone = view.findViewById(R.id.tv_telephone);
        ll_evaluate = view.findViewById(R.id.ll_evaluate);
        ll_pingjia = view.findViewById(R.id.ll_pingjia);
        IDCardAImageUrl = view.findViewById(R.id.IDCardAImageUrl);
        IDCardBImageUrl = view.findViewById(R.id.IDCardBImageUrl);
        IDCardHImageUrl = view.findViewById(R.id.IDCardHImageUrl);
        buzzLicImageUrl = view.findViewById(R.id.buzzLicImageUrl);
        foodLicImageUrl = view.findViewById(R.id.foodLicImageUrl);
        healthLicImageUrl = view.findViewById(R.id.healthLicImageUrl);
        tv_score = view.findViewById(R.id.tv_score);
        tv_comment_name = view.findViewById(R.id.tv_comment_name);
        iv_comment_photo = view.findViewById(R.id.iv_comment_photo);
        tv_comment_time = view.findViewById(R.id.tv_comment_time);
        tv_comment_info = view.findViewById(R.id.tv_comment_info);
        rb_xingxing = view.findViewById(R.id.rb_xingxing);
        fragmentShopDetailV2Scrollview = view.findViewById(R.id.fragment_shop_detail_v2_scrollview);
        ll_health_cert = view.findViewById(R.id.ll_health_cert);
        iv_health_cert = view.findViewById(R.id.iv_health_cert);
        tv_health_cert = view.findViewById(R.id.tv_health_cert);
        llDaodianservice = (LinearLayout) view.findViewById(R.id.ll_daodianservice);
        llYudingservice = (LinearLayout) view.findViewById(R.id.ll_yudingservice);
        wbShopstory = (NoScrollWebView) view.findViewById(R.id.wb_shopstory);
        llShopstory = (LinearLayout) view.findViewById(R.id.ll_shopstory);
        llPhone2 = (LinearLayout) view.findViewById(R.id.ll_phone2);
        tvTelephone2 = (TextView) view.findViewById(R.id.tv_telephone2);
        tvKind = (TextView) view.findViewById(R.id.tv_kind);
        tvJianjie = (TextView) view.findViewById(R.id.tv_jianjie);

        llWeisheng = (LinearLayout) view.findViewById(R.id.ll_weisheng);
        llJingying = (LinearLayout) view.findViewById(R.id.ll_jingying);
        llYingye = (LinearLayout) view.findViewById(R.id.ll_yingye);
        llZizhi = (LinearLayout) view.findViewById(R.id.ll_zizhi);

        llPsInfo = view.findViewById(R.id.ll_psInfo);
        tvStartps = view.findViewById(R.id.tv_startps);
        tvPs = view.findViewById(R.id.tv_ps);

        // Only these views get the click listener here; tv_address gets it later in showShopInfo,
        // once coordinates are loaded.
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

        // Health-certificate row visibility comes from a stored flag, independent of whether the
        // licence response carries an image for it.
        if ("1".equals(SharePreferenceMethodUtils.getHasHealthCertificate())) {
            ll_health_cert.setVisibility(View.VISIBLE);
        } else {
            ll_health_cert.setVisibility(View.GONE);
        }

        // WebView settings are applied here, before onLoadData can start a story load.
        initWebView();
        setView();
    }

    /**
     * 初始化web设置
     */
    private void initWebView() {
        WebSettings webSettings = wbShopstory.getSettings();
        // JavaScript is enabled so scripts inside story HTML can run. Zoom is turned off, matching
        // the user-scalable=no viewport set in getFormatHtmlData.
        webSettings.setJavaScriptEnabled(true); //允许执行JS
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        wbShopstory.setWebViewClient(new MWebViewClient(getContext()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Guarded because onDestroy sets the field to null.
        if (wbShopstory != null) {
            wbShopstory.onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (wbShopstory != null) {
            // Frees the WebView; setting the field to null afterwards tells late callbacks and
            // onResume that it is gone.
            wbShopstory.destroy();
            wbShopstory = null;
        }
    }

    @Override
    public View getScrollableView() {
        // Hands the inner ScrollView to ScrollableHelper as this container's scrollable view.
        return fragmentShopDetailV2Scrollview;
    }

    private void setView() {
    }

    /**
     * 加载的html数据信息处理
     */
    private String getFormatHtmlData(String content) {
        // Wraps the server fragment in a full document. The viewport fixes device width with
        // initial scale 1 and no user scaling, and the CSS stretches every img and video to 100%
        // width with auto height. Paragraph margins are removed so the content fits the WebView.
        String dataStrNew = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">" +
                " <style>img{max-width: 100%; width:100%; height:auto;margin:0px;}" +
                "video{max-width: 100%; width:100%;height:auto;margin:0px;}" +
                "p{margin:0px;}" +
                "</style>" +
                "</head><body>" + content + "</body></html>";
        return dataStrNew;
    }

    /**
     * 查询商家故事详情
     */
    private void getShopStory() {
        ApiMineActions.getRichTextShopStory(shopId + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The request can finish after onDestroy, when the WebView is already released and
                // the field is null.
                if (wbShopstory == null) {
                    return;
                }
                Gson gson = new Gson();
                GoodsDetailsRichTextBean result = gson.fromJson(responseInfo.result, GoodsDetailsRichTextBean.class);
                // 1 - status == 0 is a check for status 1; a null status skips everything.
                if (result.getStatus() != null && 1 - result.getStatus() == 0) {
                    if (result.getInfo() != null) {
                        String detailContent = result.getInfo().getDetailContent();
                        // Empty content leaves the WebView showing whatever it had before.
                        if (ValidateUtil.isNotNull(detailContent)) {
                            LogUtils.eTag("商家故事", detailContent);
                            LogUtils.eTag("商家故事pas", detailContent);
                            String showHTMLStr = getFormatHtmlData(detailContent);
                            // With no base URL and no history URL, the wrapped HTML is loaded
                            // directly as utf-8 data.
                            wbShopstory.loadDataWithBaseURL(null, showHTMLStr, "text/html", "utf-8", null);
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

    /**
     * 初始化数据
     */
    private void initData() {
        // A new preferences helper is created on every onLoadData call.
        sharePreferenceUtils = new SharePreferenceUtils(getActivity());
        Log.d(TAG, "initData:按距离计算的配送费价格>> " + distancePrice);
    }


    //隐藏电话目前为隐藏3-6的位置
    private String settingphone(String phonestr) {

        // Masks the characters at indices 3 through 6 with '*' when the input is longer than 6
        // characters; shorter, empty or null input comes back unchanged. For example, 13812345678
        // becomes 138****5678.
        if (!TextUtils.isEmpty(phonestr)) {
            if (phonestr.length() > 6) {
                char tempstr;
                StringBuilder stringBuilder = new StringBuilder();

                for (int i = 0; i < phonestr.length(); i++) {
                    tempstr = phonestr.charAt(i);
                    // Indices 3..6 inclusive cover four characters, so a 7-character input such as
                    // 1234567 becomes 123****, losing its entire tail.
                    if (i >= 3 && i <= 6) {
                        stringBuilder.append('*');
                    } else {
                        stringBuilder.append(tempstr);
                    }
                }
                phonestr = stringBuilder.toString();
            }
            return phonestr;
        } else {
            return phonestr;
        }
    }

    /**
     * 设置商家基本信息
     */
    public void showShopInfo(ShopInfoBean.InfoBean info) {
        // Province, city, county and street are joined with no separators.
        tv_address.setText(info.getProvince() + info.getCity() + info.getCounty() + info.getAddress());
        tv_address.setOnClickListener(this);
        tv_worktime.setText(info.getWorktime());
        // Only the displayed text is masked; the click handler dials the unmasked number from
        // shopInfoBean.
        tv_telephone.setText(settingphone(info.getTelephone()));//生成隐藏手机号
        // The second number is shown unmasked, and its click handler dials the displayed text
        // directly.
        if (ValidateUtil.isNotNull(info.getTelephone2())) {
            llPhone2.setVisibility(View.VISIBLE);
            tvTelephone2.setText(info.getTelephone2());
        } else {
            llPhone2.setVisibility(View.GONE);
        }
        // When a comment exists, the score text is hidden and the latest comment's author, avatar,
        // time, text and stars are shown instead.
        if (info.getCommentInfos() == null) {//评论为空,就隐藏
            ll_pingjia.setVisibility(View.GONE);
        } else {
            tv_score.setVisibility(View.GONE);
            // Anonymous comments (flag 1) get a fixed label and the default head image. Other
            // comments load the signature photo and fall back to the default head if loading
            // fails.
            if (1 == info.getCommentInfos().getIsUnknownName()) {//匿名评论
                tv_comment_name.setText("匿名");
                Glide.with(getActivity())
                        .load(R.drawable.icon_default_head)
                        .error(R.drawable.icon_default_head)
                        .into(iv_comment_photo);
            } else {
                tv_comment_name.setText(info.getCommentInfos().getName());
                Glide.with(getActivity())
                        .load(info.getCommentInfos().getSignPhoto())
                        .error(R.drawable.icon_default_head)
                        .into(iv_comment_photo);
            }
            tv_comment_time.setText(DateTimeUtils.timeStamp2Date(info.getCommentInfos().getCreateTime()));
            tv_comment_info.setText(info.getCommentInfos().getComment());
            // Failures while setting the rating are only logged, so the rest of showShopInfo still
            // runs.
            try {
                if (info.getCommentInfos().getStar() != null) {
                    rb_xingxing.setRating(info.getCommentInfos().getStar());
                }
            } catch (Exception e) {
                DebugUtils.print("星级出错：" + e.getMessage());
            }
        }
        // Any non-null, non-zero value counts as in-store service; otherwise the badge keeps the
        // visibility the layout gave it.
        if (info.getIsDaoDian() != null && info.getIsDaoDian() != 0) {//是否有到店服务
            llDaodianservice.setVisibility(View.VISIBLE);
        }
        // Booking shows only for values above 1; null, 0 and 1 hide it.
        if (info.getAppointAfterDate() != null && info.getAppointAfterDate() > 1) {//是否有预订服务
            llYudingservice.setVisibility(View.VISIBLE);
        } else {
            llYudingservice.setVisibility(View.GONE);
        }

        //商家简介(根据语言展示)
        String descStr = "";
        String languageCode = SharePreferenceMethodUtils.getSysSameLanguage();
        // A non-empty language code other than "cn" uses the multilingual field parsed by
        // LanguageUtils. An empty code or "cn" uses the plain description, or empty text when that
        // is missing.
        if (ValidateUtil.isNotNull(languageCode) && !languageCode.equals("cn")) {
            //非中文
            descStr = LanguageUtils.getGsonString(info.getDescsLang(), getContext());
        } else {
            //中文
            descStr = ValidateUtil.isNotNull(info.getDescs()) ? info.getDescs() : "";
        }
        tvJianjie.setText(descStr);
        //商家类别
        if (ValidateUtil.isAbsList(info.getShopType())) {
            String typeStr = "";
            for (ShopInfoBean.InfoBean.ShopTypeBean shopTypeBean : info.getShopType()) {
                if (shopTypeBean != null) {
                    //类别名称
                    if (ValidateUtil.isNotNull(languageCode) && !languageCode.equals("cn")) {
                        String nameStr = LanguageUtils.getGsonString(shopTypeBean.getNameLang(), getContext());
                        typeStr += ValidateUtil.isNotNull(nameStr) ? (nameStr + "  ") : "";
                    } else {
                        typeStr += ValidateUtil.isNotNull(shopTypeBean.getName()) ? (shopTypeBean.getName() + "  ") : "";
                    }
                }
            }
            tvKind.setText(typeStr);
        }
        // 1 - isPeiSong == 0 means the delivery flag is 1; null or any other value hides the whole
        // delivery block.
        if (info.getIsPeiSong() != null && 1 - info.getIsPeiSong() == 0) {//店铺支持配送
            //默认情况当前店铺的配送费，使用商家自己的配送费价格
            llPsInfo.setVisibility(View.VISIBLE);
            String priceType = SharePreferenceMethodUtils.getShopDeliveryPriceType();
            Double shopDeliveryPrice = 0.0;
            // The base fee is yunfei; it is replaced by fixedCost only when the stored price type
            // is "3".
            shopDeliveryPrice = info.getYunfei();
            if (!TextUtils.isEmpty(priceType) && priceType.equals("3")) {//配送费类型3：每个店铺固定配送费
                shopDeliveryPrice = info.getFixedCost();
            }
            // These rules apply only when both free-fee fields are present. Money -1 with
            // freeYunFei above 0 shows the free-delivery string; money -1 otherwise shows the full
            // fee; any other money value is a threshold compared against the fee. If either field
            // is missing, the full fee is shown.
            if (info.getFreeYunFei() != null && info.getFreeYunFeiMoney() != null) {//0：不免运费，或 大于0：可以免运费。
                if (info.getFreeYunFeiMoney().doubleValue() == -1 && info.getFreeYunFei() > 0) {
                    //-1 是免费包邮（免所有费用）
                    tvPs.setText(getResources().getString(com.eltalin.common.R.string.Free_distribution));
                } else {
                    if (info.getFreeYunFeiMoney().doubleValue() == -1) {
                        //    0 不免
                        tvPs.setText(sysCommon.getMoneyFlag(getContext()) + shopDeliveryPrice);

                    } else {
                        //(1、若超过免运费金额 显示 realYunfei = yunfei - freeYunFeiMoney2、若未到 显示  realYunfei = yunfei)
                        //免运费信息
                        if (shopDeliveryPrice >= info.getFreeYunFeiMoney()) {
                            Double realYunfei = JYMathDoubleUtils.sub(shopDeliveryPrice, info.getFreeYunFeiMoney());
                            tvPs.setText(sysCommon.getMoneyFlag(getContext()) + realYunfei);
                        } else {
                            tvPs.setText(sysCommon.getMoneyFlag(getContext()) + shopDeliveryPrice);
                        }
                    }
                }
            } else {
                tvPs.setText(sysCommon.getMoneyFlag(getContext()) + shopDeliveryPrice);
            }
            // Minimum order amount; the text is left untouched when it is null.
            if (info.getStartFree() != null) {
                tvStartps.setText(sysCommon.getMoneyFlag(getContext()) + info.getStartFree());
            }
        } else {
            //店铺不支持配送,隐藏配送信息
            llPsInfo.setVisibility(View.GONE);
        }
    }

    /**
     * 获取商家的资质
     */
    private void getShopLicense() {
        // The field is assigned before the status check, so onClick always sees the latest
        // response.
        ApiHomeActions.getShopLicense(shopId + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> response) {
                DebugUtils.print("获取店铺的资质" + response.result.toString());
                Gson gson = new Gson();
                bean = gson.fromJson(response.result, LincenseBean.class);
                if (1 == bean.getStatus()) {
                    if (bean.getInfo() != null) {
                        //营业布局
                        if (ValidateUtil.isNotNull(bean.getInfo().getBuzzLicImageUrl())) {
                            llYingye.setVisibility(View.VISIBLE);
                            Glide.with(MyApplication.getInstance().getApplicationContext())
                                    .load(bean.getInfo().getBuzzLicImageUrl())
                                    .override(200, 200)
                                    .error(R.drawable.icon_no_pic)
                                    .into(buzzLicImageUrl);
                        } else {
                            llYingye.setVisibility(View.GONE);
                        }

                        //经营布局
                        if (ValidateUtil.isNotNull(bean.getInfo().getFoodLicImageUrl())) {
                            llJingying.setVisibility(View.VISIBLE);
                            Glide.with(MyApplication.getInstance().getApplicationContext())
                                    .load(bean.getInfo().getFoodLicImageUrl())
                                    .override(200, 200)
                                    .error(R.drawable.icon_no_pic)
                                    .into(foodLicImageUrl);
                        } else {
                            llJingying.setVisibility(View.GONE);
                        }

                        //卫生布局
                        if (ValidateUtil.isNotNull(bean.getInfo().getHealthLicImageUrl())) {
                            llWeisheng.setVisibility(View.VISIBLE);
                            Glide.with(MyApplication.getInstance().getApplicationContext())
                                    .load(bean.getInfo().getHealthLicImageUrl())
                                    .override(200, 200)
                                    .error(R.drawable.icon_no_pic)
                                    .into(healthLicImageUrl);
                        } else {
                            llWeisheng.setVisibility(View.GONE);
                        }

                        // The ID-card and health-certificate images are loaded whether or not
                        // their URLs are empty, and their rows' visibility is not changed here.
                        Glide.with(MyApplication.getInstance().getApplicationContext())
                                .load(bean.getInfo().getIDCardAImageUrl())
                                .override(200, 200)
                                .error(R.drawable.icon_no_pic)
                                .into(IDCardAImageUrl);
                        Glide.with(MyApplication.getInstance().getApplicationContext())
                                .load(bean.getInfo().getIDCardBImageUrl())
                                .override(200, 200)
                                .error(R.drawable.icon_no_pic)
                                .into(IDCardBImageUrl);
                        Glide.with(MyApplication.getInstance().getApplicationContext())
                                .load(bean.getInfo().getIDCardHImageUrl())
                                .override(200, 200)
                                .error(R.drawable.icon_no_pic)
                                .into(IDCardHImageUrl);

                        Glide.with(MyApplication.getInstance().getApplicationContext())
                                .load(bean.getInfo().getHealthCertImageUrl())
                                .override(200, 200)
                                .error(R.drawable.icon_no_pic)
                                .into(iv_health_cert);

                        // The qualifications section hides only when all seven URLs are empty; any
                        // one present keeps it visible.
                        if (ValidateUtil.isNull(bean.getInfo().getBuzzLicImageUrl()) && ValidateUtil.isNull(bean.getInfo().getFoodLicImageUrl())
                                && ValidateUtil.isNull(bean.getInfo().getHealthLicImageUrl()) && ValidateUtil.isNull(bean.getInfo().getIDCardAImageUrl())
                                && ValidateUtil.isNull(bean.getInfo().getIDCardBImageUrl()) && ValidateUtil.isNull(bean.getInfo().getIDCardHImageUrl())
                                && ValidateUtil.isNull(bean.getInfo().getHealthCertImageUrl())) {

                            //隐藏布局
                            llZizhi.setVisibility(View.GONE);

                        } else {
                            //显示布局
                            llZizhi.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // Non-1 status shows the server's error text.
                    ToastUtil.showToast(getActivity(), bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(getActivity(), "获取商家资质失败,请重试");
            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_telephone:
                // Dials from shopInfoBean because the text view holds the masked form of the
                // number.
                if (shopInfoBean == null || ValidateUtil.isNull(shopInfoBean.getTelephone())) {
                    return;
                }
                sysCommon.call(getActivity(), shopInfoBean.getTelephone());
                break;
            case R.id.tv_telephone2:
                // The second number is displayed unmasked, so its text can be dialled as is.
                String phone = GetTextUtil.getTextViewText(tvTelephone2);
                if (ValidateUtil.isNull(phone)) {
                    return;
                }
                sysCommon.call(getActivity(), phone);
                break;
            case R.id.tv_shop_zizhi:
                intent = new Intent(getActivity(), ShopLicenseActivity.class);
                // Passes shopId as a Long extra.
                intent.putExtra("shopId", shopId);
                startActivity(intent);
                break;
            // Every image case builds a one-item list and opens a popup at index 0, anchored on
            // the tapped view. It returns early when no licence info or no URL has been loaded
            // yet.
            case R.id.iv_health_cert:// 健康证
                ArrayList<String> stringsT = new ArrayList();
                if (bean.getInfo() == null) return;
                if (TextUtils.isEmpty(bean.getInfo().getHealthCertImageUrl())) return;
                stringsT.add(bean.getInfo().getHealthCertImageUrl());
                if (stringsT.size() > 0) {
                    new PhotoPopupWindow(getActivity(), stringsT, 0, v);
                }
                break;
            case R.id.IDCardAImageUrl:
                ArrayList<String> strings = new ArrayList();
                if (bean.getInfo() == null) return;
                if (TextUtils.isEmpty(bean.getInfo().getIDCardAImageUrl())) return;
                strings.add(bean.getInfo().getIDCardAImageUrl());
                if (strings.size() > 0) {
                    new PhotoPopupWindow(getActivity(), strings, 0, v);
                }
                break;
            case R.id.IDCardBImageUrl:
                ArrayList<String> strings1 = new ArrayList();
                if (bean.getInfo() == null) return;
                if (TextUtils.isEmpty(bean.getInfo().getIDCardBImageUrl())) return;
                strings1.add(bean.getInfo().getIDCardBImageUrl());
                if (strings1.size() > 0) {
                    new PhotoPopupWindow(getActivity(), strings1, 0, v);
                }
                break;
            case R.id.IDCardHImageUrl:
                ArrayList<String> strings2 = new ArrayList();
                if (bean.getInfo() == null) return;
                if (TextUtils.isEmpty(bean.getInfo().getIDCardHImageUrl())) return;
                strings2.add(bean.getInfo().getIDCardHImageUrl());
                if (strings2.size() > 0) {
                    new PhotoPopupWindow(getActivity(), strings2, 0, v);
                }
                break;
            case R.id.buzzLicImageUrl:
                ArrayList<String> strings3 = new ArrayList();
                if (bean.getInfo() == null) return;
                if (TextUtils.isEmpty(bean.getInfo().getBuzzLicImageUrl())) return;
                strings3.add(bean.getInfo().getBuzzLicImageUrl());
                if (strings3.size() > 0) {
                    new PhotoPopupWindow(getActivity(), strings3, 0, v);
                }
                break;
            case R.id.healthLicImageUrl:
                ArrayList<String> strings5 = new ArrayList();
                if (bean.getInfo() == null) return;
                if (TextUtils.isEmpty(bean.getInfo().getHealthLicImageUrl())) return;
                strings5.add(bean.getInfo().getHealthLicImageUrl());
                if (strings5.size() > 0) {
                    new PhotoPopupWindow(getActivity(), strings5, 0, v);
                }
                break;
            case R.id.foodLicImageUrl:
                ArrayList<String> strings6 = new ArrayList();
                if (bean.getInfo() == null) return;
                if (TextUtils.isEmpty(bean.getInfo().getFoodLicImageUrl())) return;
                strings6.add(bean.getInfo().getFoodLicImageUrl());
                if (strings6.size() > 0) {
                    new PhotoPopupWindow(getActivity(), strings6, 0, v);
                }
                break;
            case R.id.ll_pingjia:
                intent = new Intent(getActivity(), EvaluateActivity.class);
                // Here shopId is passed as a String extra, unlike the licence case, which passes
                // the Long.
                intent.putExtra("shopId", shopId + "");
                startActivity(intent);
                break;
            case R.id.tv_address:
                // Coordinates are passed as strings. The stored international flag "1"
                // (case-insensitive) opens Google Maps; any other value opens the navigation
                // dialog.
                if (shopInfoBean != null) {
                    if ("1".equalsIgnoreCase(SharePreferenceMethodUtils.getIsShowInternational())) {
                        MapUtil.gotoGoogle(getContext(), "" + shopInfoBean.getLat(), "" + shopInfoBean.getLng());
                    } else {
                        MapUtil.showDHDialog(getContext(), "" + shopInfoBean.getLat(), "" + shopInfoBean.getLng());
                    }
                }
                break;
            case R.id.tv_complaint:
                // Opens the feedback flow with type "complaint" for this shop id.
                ShopEvaluateUtils.gotoFeedBack(getActivity(), "complaint", shopId + "");
                break;
        }
    }
}
