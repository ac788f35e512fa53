/*
 * Home-page advert carousel that fetches adverts for the user's stored location, keeps only those
 * whose type matches bannerType, and feeds them to a BGABanner. The constructor reads bannerType
 * from XML, sets up the banner adapter and click delegate, then starts the request. The network
 * callback later decides visibility and fills the banner. onRefresh repeats the request when a
 * location is stored, and clicks hand the advert's link details to JumpUtil.
 */
package com.eltalin.o2o.widget.eggla.home;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.common.sys.sysCommon;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.bean.HomeAdvertBean;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.o2o.data.LINK_TYPE;
import com.eltalin.o2o.utils.EgglaDataUtils;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.widget.eggla.listener.EgglaViewRefreshListener;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

public class EgglaHomeBannerView extends FrameLayout implements EgglaViewRefreshListener {
    private BGABanner bgaBanner;


    /**
     * Only initAttrs changes it, so it is fixed once the view is constructed.
     */
    private int bannerType = BannerType.TYPE_TAKEAWAY;

    private String lat;
    private String lng;
    private String city;
    private int typeStyle;

    private LinearLayout llBanner;

    public EgglaHomeBannerView(Context context) {
        this(context, null);
    }

    public EgglaHomeBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initAttrs runs first so bannerType is set before the request is made, and initView installs
     * the banner adapter before any data can arrive.
     */
    public EgglaHomeBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.eggla_view_home_banner, this);
        initAttrs(attrs);
        initView();
        initDatas();
    }

    private void initAttrs(AttributeSet attrs) {
        TypedArray array = getContext().obtainStyledAttributes(attrs, com.eltalin.baidushenghuo.R.styleable.EgglaHomeBannerView);
        if (array != null) {
            // Reads the first attribute of the EgglaHomeBannerView styleable, falling back to
            // takeaway when it is not set in XML.
            bannerType = array.getInt(0, BannerType.TYPE_TAKEAWAY);
            array.recycle();
        }
    }

    private void initDatas() {
        // Only a stored value equal to 1 paints the whole view in the accent color; otherwise the
        // default background is kept.
        String isHanmeiStyle = SharePreferenceMethodUtils.getIsHanmeiStyle();
        if (ValidateUtil.isNotNull(isHanmeiStyle)){
            if (isHanmeiStyle.equals("1")){
                this.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            }
        }
        initHomeBanner();
    }

    /**
     * Every call re-reads location, city, province and banner style from preferences, so a refresh
     * picks up a changed selection.
     */
    private void initHomeBanner() {
        lat = SharePreferenceMethodUtils.getUserSelectedLat();
        lng = SharePreferenceMethodUtils.getUserSelectedLng();
        city = SharePreferenceMethodUtils.getUserSelectCity("");
        String suserProvince = SharePreferenceMethodUtils.getUserSelectProvince();
        String province = sysCommon.convertSHENG(suserProvince);
        String typeFlag = SharePreferenceMethodUtils.getBannerStyle();
        // The stored banner style must be a decimal integer; otherwise parseInt throws
        // NumberFormatException before any request is sent.
        typeStyle = Integer.parseInt(typeFlag);
        ApiHomeActions.getAdvertList(province, city, "", lat, lng, typeStyle, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("Eggla首页轮播图", responseInfo.result);
                HomeAdvertBean homeAdvertBean = null;
                try {
                    homeAdvertBean = new Gson().fromJson(responseInfo.result, HomeAdvertBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Unparseable JSON leaves homeAdvertBean null and the method returns with
                // visibility unchanged.
                if (homeAdvertBean==null)return;
                // Any status other than 1, an empty list or no matching adverts hides the view.
                if (1 == homeAdvertBean.getStatus()) {
                    List<HomeAdvertBean.DataBean> data = homeAdvertBean.getData();
                    if (data != null && data.size() > 0) {
                        //按类型区分
                        List<HomeAdvertBean.DataBean> typeList = new ArrayList<>();
                        for (HomeAdvertBean.DataBean advertBean : data) {
                            // Adverts without a type are dropped; for example, with bannerType 11
                            // and types 1, 11, null, 11, the banner gets the two type 11 adverts.
                            if (advertBean.getType()!=null && advertBean.getType()==bannerType){
                                typeList.add(advertBean);
                            }
                        }
                        if (typeList.size()>0){
                            // In Eggla style with the ZY flag the view stays hidden, but the
                            // banner is still filled.
                            if (sysCommon.isEgglaStyle()&& EgglaDataUtils.isIsZY()) {
                                setVisibility(View.GONE);
                            }else {
                                setVisibility(View.VISIBLE);
                            }
                            initData2Banner(typeList);
                        }else{
                            setVisibility(View.GONE);
                        }
                    } else {
                        setVisibility(View.GONE);
                    }
                } else {
                    setVisibility(View.GONE);
                }
            }

            // A failed request only logs, so the view keeps whatever visibility it had.
            @Override
            public void onFailure(HttpException e, String s) {
                LogUtils.eTag("轮播图", s);
            }
        });
    }

    private void initData2Banner(final List<HomeAdvertBean.DataBean> list) {
        // Auto-play runs only with two or more adverts, so a single advert stays still.
        bgaBanner.setAutoPlayAble(list.size() > 1);
        bgaBanner.setData(R.layout.eggla_item_home_banner, list, null);
    }

    private void initView() {
        bgaBanner = (BGABanner) findViewById(R.id.eggla_view_home_banner_bga);
        llBanner= (LinearLayout) findViewById(R.id.ll_home_banner);
        // A stored value of 1 adds 20 px side and 40 px bottom padding and the accent background
        // to the inner layout.
        String isUseHan = SharePreferenceMethodUtils.getIsUseHanmeiStyle();
        if ("1".equals(isUseHan)) {
            llBanner.setPadding(20,0,20,40);
            llBanner.setBackgroundColor(getResources().getColor(R.color.colorAccent));
        }
        initBgaSetting();
    }

    private void initBgaSetting() {
        bgaBanner.setAdapter(new BGABanner.Adapter<FrameLayout, HomeAdvertBean.DataBean>() {
            @Override
            public void fillBannerItem(BGABanner banner, FrameLayout itemView, HomeAdvertBean.DataBean model, int position) {
                ImageView img = (ImageView) itemView.findViewById(R.id.eggla_view_home_banner_img);
                // Each page loads its advert's image URL into the item's ImageView with Glide.
                Glide.with(getContext()).load(model.getImageUrl()).into(img);
            }

        });
        bgaBanner.setDelegate(new BGABanner.Delegate<View, HomeAdvertBean.DataBean>() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, HomeAdvertBean.DataBean model, int position) {
                // Company users get no navigation, and adverts only navigate when isLink is 1.
                if (EgglaDataUtils.isCompanyUser())return;
                if (model != null && 1 == model.getIsLink()) {
                    HomeAdvertBean.DataBean.ShopTypeInfoBean shopTypeInfo = model.getShopTypeInfo();
                    // Shop-type links use the shop-type info's id, link type, link, code, name,
                    // descriptions and image, while shopInfo, link2 and link3 still come from the
                    // advert itself.
                    if (model.getLinkType() != null && model.getLinkType() == LINK_TYPE.LINK_SHOP_TYPE && shopTypeInfo != null) {
                        JumpUtil.doLink(getContext(), model, shopTypeInfo.getId(), shopTypeInfo.getLinkType(), shopTypeInfo.getLink(), shopTypeInfo.getCode(), shopTypeInfo.getName(), shopTypeInfo.getDescs(), shopTypeInfo.getImageUrl(), model.getShopInfo(), "", model.getLink2(), model.getLink3());
                    } else {
                        JumpUtil.doLink(getContext(), model, model.getId(), model.getLinkType(), model.getLink(), model.getCode(), model.getName(), model.getDescs(), model.getImageUrl(), model.getShopInfo(), "", model.getLink2(), model.getLink3());

                    }
                }
            }

        });
    }

    @Override
    public void onRefresh() {
        // Uses the same Eggla style and ZY check as the fetch callback, hiding the view without a
        // request; otherwise a request runs only when both stored coordinates pass isNotNull.
        if (sysCommon.isEgglaStyle()&& EgglaDataUtils.isIsZY()) {
            setVisibility(View.GONE);
        }else {
            lat = SharePreferenceMethodUtils.getUserSelectedLat();
            lng = SharePreferenceMethodUtils.getUserSelectedLng();
            if (ValidateUtil.isNotNull(lat) && ValidateUtil.isNotNull(lng)) {
                initHomeBanner();
            }
        }
    }

    //轮播图类型
    public class BannerType {
        public static final int TYPE_TAKEAWAY = 1;
        public static final int TYPE_HOMEOUTSIDE = 11;
    }
}
