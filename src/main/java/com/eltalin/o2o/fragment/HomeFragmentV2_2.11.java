package com.eltalin.o2o.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import com.blankj.utilcode.util.ToastUtils;
import com.common.TouchDelegate.Tools;
import com.common.navigationTabStrip.NavigationTabStrip;
import com.common.sys.SysMetaDataUtils;
import com.common.utils.ObjectUtils;
import com.common.utils.ValidateUtil;
import com.common.view.LoadListView;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.activity.home.RecommendShopListActivity;
import com.eltalin.baidushenghuo.adapter.IntroductionVPAdapter;
import com.eltalin.baidushenghuo.api.ApiConstants;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.bean.HomeAdvertBean;
import com.eltalin.baidushenghuo.bean.HomeShopTypeBean;
import com.eltalin.baidushenghuo.bean.home.HomeRichTextBean;
import com.eltalin.baidushenghuo.data.PaoTuiVersion;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.views.GridViewPager.GridViewPager;
import com.eltalin.common.base.BaseFragment;
import com.eltalin.common.widget.CircleIndicator;
import com.eltalin.o2o.bean.ShopInfoBean;
import com.eltalin.o2o.data.OPERATING_DATA;
import com.eltalin.o2o.utils.EasyInfoUtils;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.LoginUtils;
import com.eltalin.o2o.utils.OperatingSubmitUtils;
import com.eltalin.o2o.utils.ShopListUtils;
import com.eltalin.o2o.utils.ShopTypeLinkUtils;
import com.eltalin.o2o.utils.ShopUtils;
import com.eltalin.o2o.utils.WebViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import java.util.ArrayList;
import java.util.List;

/***
 * 客户端首页
 */
public class HomeFragmentV2_2 extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener,
        NavigationTabStrip.OnTabStripSelectedIndexListener, ViewPager.OnPageChangeListener, LoadListView.ILoadListener,
        IntroductionVPAdapter.OnIntroductionVPClickListener {
    private Context mContext;
    private RelativeLayout rl_home_top_advert;
    private ViewPager vp_advert_top;
    private CircleIndicator ci_advert_top;
    private String language;//当前系统语言
    private GridViewPager mGridViewPager;
    private SharePreferenceUtils sharePreferenceUtils = null;
    private String bannerShowType;//1 沉浸式 2 非沉浸式
    private LinearLayout ll_top;
    //首页置顶广告数据
    private IntroductionVPAdapter topAdvertAdapter;

    private Handler handler = new Handler();
    private String province = "";//省
    private String userName = "";//用户名  --统计
    private String jsonInfo = "";//点击结果数据
    private String  city = "";//城市
    private List<HomeAdvertBean.DataBean> topAdvertList = new ArrayList<>();
    private List<HomeAdvertBean.DataBean> centerAdvertList = new ArrayList<>();
    private List<HomeAdvertBean.DataBean> bottomAdvertList = new ArrayList<>();
    private int height =  0;

    private OPERATING_DATA operatingData = null;//调用经营统计数据
    private OperatingSubmitUtils submitUtils = null;//统计接口
    private String enterType =  "";//进入入口方式

    public class EXTRA_CODE {
        public static final String S_ADDRESS = "address";
        public static final String S_CITY = "city";

    }
    /*****************************自动刷新订单状态******************************/
    private Handler handlerOrder = new Handler();
    /**
     * Re-posts itself every 30 seconds after each refresh, so polling keeps going until
     * handlerOrder.removeCallbacks(runnable) is called; stopOrderAuto is the only way to end it.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            autoRefresh();
            handlerOrder.postDelayed(this, 30000);// 打开定时器，30秒后执行
        }

    };

    public void autoRefresh() {
        getIngOrder();
    }
    /**
     * Removing before posting keeps at most one pending refresh however often this is called. The
     * first refresh runs 30 seconds after the start, not right away.
     */
    private void startOrderAuto(){
        handlerOrder.removeCallbacks(runnable);
        handlerOrder.postDelayed(runnable, 30000);// 打开定时器，30秒后执行
    }
    public void stopOrderAuto(){
        handlerOrder.removeCallbacks(runnable);
    }
    /*****************************自动切换广告******************************/
    private void startBannerAuto(){
        // Remove-then-post keeps a single pending banner step, 5 seconds out, even when this is
        // called repeatedly.
        if(ValidateUtil.isAbsList(topAdvertList)||ValidateUtil.isAbsList(centerAdvertList)||ValidateUtil.isAbsList(bottomAdvertList)){
            handler.removeCallbacks(bannerRunnable);
            handler.postDelayed(bannerRunnable, 5000);
        }
    }
    private void stopAuto(){
        handler.removeCallbacks(bannerRunnable);
    }

    private void setShopTypeHeight(int height) {
        // Height arrives in dp and is converted to pixels. The cast requires the grid's parent to
        // be a LinearLayout, or it throws ClassCastException.
        LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) mGridViewPager.getLayoutParams();
        para.height = (int) Tools.dip2px(getActivity(), height);
        mGridViewPager.setLayoutParams(para);
    }

    private void setImgTransparent(Activity activity, int type) {
        // On API 21+ the status bar is transparent for type 1 and colorPrimary otherwise.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = activity.getWindow();
            //清除原有透明
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (type == 1) {
                window.setStatusBarColor(Color.TRANSPARENT);//设置透明
            } else {
                window.setStatusBarColor(ContextCompat.getColor(getActivity(), com.mobile.auth.R.color.colorPrimary));
            }
        }
        if (Build.VERSION.SDK_INT >= 19) {//全透明-自适应
            // This block runs after the one above on API 21+ and sets the colour again from
            // bannerShowType, not from type. The final status bar colour on those versions
            // therefore follows bannerShowType.
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = activity.getWindow();
                View decorView = window.getDecorView();
                int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                decorView.setSystemUiVisibility(option);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                if ("1".equals(bannerShowType)) {
                    window.setStatusBarColor(Color.TRANSPARENT);
                } else {
                    window.setStatusBarColor(getResources().getColor(com.mobile.auth.R.color.colorPrimary));
                }
            } else {
                Window window = activity.getWindow();
                WindowManager.LayoutParams localLayoutParams = window.getAttributes();
                // OR-ing keeps the window's existing flags and adds translucent status on API 19
                // and 20.
                localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
                window.setAttributes(localLayoutParams);
            }
        }
    }

    private void setHeadData() {
        // The old adapter is notified first. A non-empty list then gets a fresh adapter, while a
        // null or empty list hides the whole top banner block.
        if (topAdvertAdapter != null) {
            topAdvertAdapter.notifyDataSetChanged();
        }
        if(topAdvertList!=null&&topAdvertList.size()>0){
            topAdvertAdapter = new IntroductionVPAdapter(mContext, topAdvertList);
            topAdvertAdapter.setOnIntroductionClickListener(this);
            vp_advert_top.setAdapter(topAdvertAdapter);
            ci_advert_top.setViewPager(vp_advert_top);
            rl_home_top_advert.setVisibility(View.VISIBLE);
        }else{
            rl_home_top_advert.setVisibility(View.GONE);
        }
    }
    @Override
    public void onIntroductionClick(HomeAdvertBean.DataBean bean) {
        //首页广告链接
        try{
            // Only isLink == 1 navigates. enterType is set before doLink so that the case 2
            // statistics record the banner as the entry point.
            if(1== bean.getIsLink()) {
                enterType = "banner";
                //linkType 1跳官方链接 2跳商家 3 跳行业
                if (bean.getLinkType() != null && bean.getLinkType() == 3 && bean.getShopTypeInfo() != null) {//跳行业
                    // For "cn" the plain name is used. Any other language reads the localized name
                    // from the nameLang JSON.
                    String shopTypeName = language.equals("cn")?bean.getShopTypeInfo().getName():
                            LanguageUtils.getGsonString(bean.getShopTypeInfo().getNameLang(),mContext);//多语言链接
                    doLink(bean.getShopTypeInfo().getId(), bean.getShopTypeInfo().getLinkType(), bean.getShopTypeInfo().getLink(), bean.getShopTypeInfo().getCode(),
                            shopTypeName, bean.getShopTypeInfo().getDescs(), bean.getShopTypeInfo().getImageUrl(), bean.getShopTypeInfo().getShopInfo(),
                            bean.getShopTypeInfo().getLink2(), bean.getShopTypeInfo().getLink3());
                } else {
                    Long id = bean.getId();
                    String shopTypeName = bean.getName();
                    String code = bean.getCode();
                    // When shopTypeInfo exists, the id and name come from it, but the code stays
                    // the banner's own.
                    if(bean.getShopTypeInfo()!=null){
                        id = bean.getShopTypeInfo().getId();
                        code= bean.getCode();
                        shopTypeName = language.equals("cn")?bean.getShopTypeInfo().getName():
                                LanguageUtils.getGsonString(bean.getShopTypeInfo().getNameLang(),mContext);//多语言链接
                    }
                    // For rich text, the id and name revert to the banner's, so the detail page is
                    // looked up by the banner id.
                    if(bean.getLinkType().equals("richText")){
                        //富文本 详情页
                        id  = bean.getId();
                        shopTypeName = language.equals("cn")?bean.getName():
                                LanguageUtils.getGsonString(bean.getName(),mContext);//多语言链接
                    }
                    doLink(id, bean.getLinkType(), bean.getLink(), code,
                             shopTypeName, bean.getDescs(), bean.getImageUrl(),
                            bean.getShopInfo(), bean.getLink2(), bean.getLink3());
                }

            }
        }catch (Exception e){

        }

    }

    private void doLink(HomeShopTypeBean.DataBean dataBean) {
        if(dataBean == null)
            return;
        // 是否跳转
        Integer jumpFlag = dataBean.getIsLink();
        // Navigates only when isLink unboxes to 1. The subtraction compares values, not Integer
        // references.
        if (!ValidateUtil.isNotAbsInteger(jumpFlag) && 1 - jumpFlag == 0) {
            //跳转类型 linkType 1跳官方链接 2跳商家 3 跳行业 5 跳商家 8 跳详情页 9跳推荐商家 12 小程序
            Integer linkType = dataBean.getLinkType();
            if (ValidateUtil.isNotAbsInteger(linkType)) {
                return;
            }
            //如果是跳转商家，转换商家
            HomeShopTypeBean.DataBean.ShopInfoBean tempShopInfoBean = dataBean.getShopInfo();
            // If the shop info copy throws, shopInfoBean becomes null and cases 2 and 5 return
            // without navigating. With no source shop info at all, an empty ShopInfoBean is passed
            // and those cases still go ahead.
            ShopInfoBean shopInfoBean = new ShopInfoBean();
            if (tempShopInfoBean != null) {
                try {
                    ObjectUtils.copyPropertiesExclude(tempShopInfoBean, shopInfoBean);
                } catch (Exception e) {
                    e.printStackTrace();
                    shopInfoBean = null;
                }
            }
            String shopTypeName = language.equals("cn")?dataBean.getName():
                    LanguageUtils.getGsonString(dataBean.getNameLang(),mContext);//多语言链接
            doLink(dataBean.getId(), linkType, dataBean.getLink(), dataBean.getCode(), shopTypeName, dataBean.getDescs(), dataBean.getImageUrl(),
                    shopInfoBean,dataBean.getLink2(), dataBean.getLink3());
        }
    }
    /**
     * 链接
     */
    private void doLink(Long typeId, Integer linkType, String link, String code, String shopTypeName, String descs, String imageUrl, ShopInfoBean shopInfoBean, String link2, String link3) {
        // A null linkType does nothing.
        if (ValidateUtil.isNull(linkType)) {
            return;
        }
        switch (linkType) {
            case 1:
                // Link type 1 with code "tuangou" opens group buying instead of a web view.
                if (code != null && "tuangou".equals(code)) {
                    ShopTypeLinkUtils.gotoGroup(getActivity(), "");
                } else {
                    WebViewUtils.openNetWebView(getActivity(), link, descs);
                }
                break;
            // Statistics are submitted before navigating. The est value is enterType, which holds
            // whatever entry was last set on this fragment.
            case 2://跳商家，并提交统计数据
                if (shopInfoBean == null) {
                    return;
                }
                operatingData = new OPERATING_DATA();
                if (ValidateUtil.isNotNull(userName)) {
                    operatingData.setUser(userName);
                }
                operatingData.setOper("et_si");
                operatingData.setEst(enterType);
                operatingData.setSid(shopInfoBean.getId());
                operatingData.setSne(shopInfoBean.getShopName());
                jsonInfo = operatingData.jsonInfo();
                submitUtils.submitData(jsonInfo);
                ShopUtils.gotoShop(getActivity(), link);
                break;
            case 5:
                if (shopInfoBean == null) {
                    return;
                }
                ShopUtils.gotoShop(getActivity(), link);
                break;
            case 3://行业分类下的额外导航
                // 自定义分类链接
                if (ValidateUtil.isNotNull(code)) {
                    // Every custom code, including the shop-list fallback in default, needs
                    // sharePreferenceUtils and a login token. Without a token the user is sent to
                    // login instead.
                    if (sharePreferenceUtils == null) return;
                    String token = SharePreferenceMethodUtils.getAccessToken();
                    if (ValidateUtil.isNull(token)) {
                        LoginUtils.gotoLogin(getActivity());
                        return;
                    }
                    switch (code) {
                        case "bianminxinxi"://便民信息
                            String shareName = SharePreferenceMethodUtils.getShareName();
                            // "0" opens the native convenience-info screen. Any other value,
                            // including null, opens the web version.
                            if("0".equals(SharePreferenceMethodUtils.getShowBianMinXinXiVersion())){
                                String areaCode = SharePreferenceMethodUtils.getUserSelectProvince();//省份
                                String areaCodeD = SharePreferenceMethodUtils.getUserSelectDistrict();//城镇
                                String avatar = SharePreferenceMethodUtils.getShareAvatar();
                                String phone = SharePreferenceMethodUtils.getShareTelPhone();
                                EasyInfoUtils.gotoEasyInfo(mContext,token,shareName,areaCode,avatar,phone,city,areaCodeD
                                        , SharePreferenceMethodUtils.getBMXXShowBanner(),SharePreferenceMethodUtils.getEasyInfoMainBgUrl());
                            }else{
                                String areaCodeD = SharePreferenceMethodUtils.getUserSelectDistrict();
                                //便民信息需要用到县
                                WebViewUtils.openBianMinXinXi(mContext,shareName,city,province,areaCodeD,token);
                            }

                            break;
                        case "haodian"://红包商家列表
                            if (sharePreferenceUtils == null) return;
                            if (ValidateUtil.isNotNull(token)) {
                                String shareUserName = SharePreferenceMethodUtils.getShareUserName();
                                String areaCodeD = SharePreferenceMethodUtils.getUserSelectDistrict();
                                WebViewUtils.openHaoDian(mContext, shareUserName, city,areaCodeD, token,link,shopTypeName);
                            } else {
                                LoginUtils.gotoLogin(getActivity());
                            }
                            break;
                        case "tuijian"://分享赚
                            if (sharePreferenceUtils == null) return;
                            if (ValidateUtil.isNotNull(token)) {
                                // 跳转到分享赚
                                String shareUserName = SharePreferenceMethodUtils.getShareUserName();
                                WebViewUtils.openShareRedPacket(getActivity(), shareUserName, token);
                            } else {
                                LoginUtils.gotoLogin(getActivity());
                            }
                            break;
                        case "daigou"://代购
                            String app_code0 = SysMetaDataUtils.getMetaData(getActivity(), "APP_CODE");
                            // Built from the token, the APP_CODE manifest meta-data, version=2,
                            // base_host and the language, e.g.
                            // ".../daigou.html?token=t&app=a&version=2&u=h&lang=l".
                            WebViewUtils.openLocalWebView(getActivity(),PaoTuiVersion.getPaotuiPath(mContext) + "/daigou.html?token=" + token + "&app=" + app_code0+"&version=2"+"&u="+ApiConstants.base_host
                                    +"&lang="+ SharePreferenceMethodUtils.getSysSameLanguage(),shopTypeName,null,code);
                            break;
                        case "tuangou"://拼团
                            //跳转到拼团
                            ShopTypeLinkUtils.gotoGroup(getActivity(), "");
                            break;
                        case "paotui"://跑腿
                            String isWork = SharePreferenceMethodUtils.getPaotuiWork();
                            // Opens only when the errand service flag is exactly "1"; otherwise a
                            // toast is shown.
                            if (!TextUtils.isEmpty(isWork) && isWork.equals("1")) {
                                String app_code = SysMetaDataUtils.getMetaData(getActivity(), "APP_CODE");
                                WebViewUtils.openLocalWebView(getActivity(),PaoTuiVersion.getPaotuiPath(mContext) + "/paotui.html?token=" + token + "&app=" + app_code+"&version=2"+"&u="+ApiConstants.base_host
                                        +"&lang="+ SharePreferenceMethodUtils.getSysSameLanguage(),shopTypeName,null,code);
                            } else
                                ToastUtils.showShort(com.eltalin.soudian.R.string.qishouNotWork);
                            break;
                        case "bangban"://本地帮办
                            String app_code1 = SysMetaDataUtils.getMetaData(getActivity(), "APP_CODE");
                            WebViewUtils.openLocalWebView(getActivity(),PaoTuiVersion.getPaotuiPath(mContext) + "/bangban.html?token=" + token + "&app=" + app_code1+"&version=2"+"&u="+ApiConstants.base_host
                                    +"&lang="+ SharePreferenceMethodUtils.getSysSameLanguage(),
                                    shopTypeName,null,code);
                            break;
                        case "huoyun"://货运
                            String app_code2 = SysMetaDataUtils.getMetaData(getActivity(), "APP_CODE");
                            WebViewUtils.openLocalWebView(getActivity(),PaoTuiVersion.getPaotuiPath(mContext) + "/huoyun.html?token=" + token + "&app=" + app_code2+"&version=2"+"&u="+ApiConstants.base_host
                                    +"&lang="+ SharePreferenceMethodUtils.getSysSameLanguage(),shopTypeName,null,code);
                            break;
                        // Unknown codes fall back to the shop list, with empty lat/lng strings
                        // when no location is stored.
                        default:
                            String lat = sharePreferenceUtils.getString("userSelectedLat", "");
                            String lng = sharePreferenceUtils.getString("userSelectedLng", "");
                            // 其他行业跳转
                            ShopListUtils.gotoShopList(getActivity(), typeId, province, city, lat, lng, shopTypeName, imageUrl, enterType);
                            break;
                    }
                    break;
                } else {
                    // With no code, the shop list opens without requiring login.
                    String lat0 = sharePreferenceUtils.getString("userSelectedLat", "");
                    String lng0 = sharePreferenceUtils.getString("userSelectedLng", "");
                    // 其他行业跳转
                    ShopListUtils.gotoShopList(getActivity(), typeId, province, city, lat0, lng0, shopTypeName, imageUrl, enterType);
                }
                break;
            case 13:
                JumpUtil.gotoPower(getContext());
                break;
            case 9:// 推荐商家
                // The extras reuse code as the page background image URL and descs as the page
                // background colour. typeId is sent as text, so a null id arrives as "null".
                Intent shopListIntent = new Intent(mContext, RecommendShopListActivity.class);
                shopListIntent.putExtra("title", shopTypeName);
                shopListIntent.putExtra("typeId", typeId + "");
                shopListIntent.putExtra("imageurl", imageUrl);
                shopListIntent.putExtra("pageBackImageUrl", code);
                shopListIntent.putExtra("pageBackColor", descs);
                mContext.startActivity(shopListIntent);
                break;
            case 8://链接到详情页
                // Fetches rich text by typeId, and descs becomes the page title.
                getRichText(typeId + "", descs);
                break;
            case 12://跳转小程序
                JumpUtil.openXCX(link2, link3);
                break;
            default:
                break;
        }
    }

    /**
     * 查询指定的链接
     */
    private void getRichText(String richTextId, final String descs) {
        // The page opens only when the status is 1 and detailContent is non-empty. The title is
        // "详情" unless descs is non-empty. Failures are ignored, so the tap does nothing.
        ApiHomeActions.getRichText("1", richTextId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                //解析 更新UI
                HomeRichTextBean richTextBean = new Gson().fromJson(responseInfo.result, HomeRichTextBean.class);
                if (1 == richTextBean.getStatus()) {
                    String titleStr = "详情";
                    if(ValidateUtil.isNotNull(descs)){
                        titleStr = descs;
                    }
                    if (richTextBean.getInfo()!=null&&!TextUtils.isEmpty(richTextBean.getInfo().getDetailContent())) {
                        WebViewUtils.openLocalWebView(mContext,richTextBean.getInfo().getDetailContent(),titleStr,
                                "","richText");
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    @Override
    public void onLoad() {
        // The 10 ms post defers loadMore until after the list's load callback has returned.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadMore();
            }
        }, 10);
    }


    @Override
    public void onEndTabSelected(String title, int index) {

    }

    @Override
    public void onStartTabSelected(String title, int index) {

    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * 当前顶部状态
     * 1-透明状态，2-已滑过顶部区域
     */
    private int curTopType = 0;

    @Override
    public void onScrollStateChanged(AbsListView absListView) {
        // Top bar fading applies only in immersive mode ("1").
        if("1".equals(bannerShowType)){
            //滚动时，设置当前title部分的透明度
            int scrollY = getScrollY(absListView);

            // Anywhere from the top down to height keeps the bar transparent, and past height it
            // switches to colorPrimary. The curTopType check changes window flags only on a
            // transition, not on every scroll event.
            if(scrollY<=0){
                //当前处于顶部状态
                if(curTopType!=1){
                    ll_top.setBackgroundColor(Color.argb(0, 144, 151, 166));
                    setImgTransparent(getActivity(), 1);
                    curTopType = 1;
                }
            }else if (scrollY > 0 && scrollY <= height) {
                if(curTopType!=1){
                    ll_top.setBackgroundColor(Color.argb(0, 144, 151, 166));
                    setImgTransparent(getActivity(), 1);
                    curTopType = 1;
                }
            } else {
                if(curTopType!=2) {
                    ll_top.setBackgroundColor(ContextCompat.getColor(getActivity(), com.mobile.auth.R.color.colorPrimary));
                    setImgTransparent(getActivity(), 2);
                    curTopType = 2;
                }
            }

        }
    }

    /**
     * 获取滚动高度
     *
     * @param absListView
     */
    public int getScrollY(AbsListView absListView) {
        // Estimated scroll offset. It assumes every row above has the first visible child's
        // height. Example: position 2, child height 300, top -50 gives 50 + 2 × 300 = 650.
        View c = absListView.getChildAt(0); //first visible child
        // An empty list counts as being at the top.
        if (c == null) {
            return 0;
        }
        int firstVisiblePosition = absListView.getFirstVisiblePosition();
        return -c.getTop() + firstVisiblePosition * c.getHeight();
    }

}
