package com.eltalin.o2o.fragment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import com.common.navigationTabStrip.NavigationTabStrip;
import com.common.sys.sysCommon;
import com.common.utils.ValidateUtil;
import com.common.view.LoadListView;
import com.eltalin.baidushenghuo.adapter.IntroductionVPAdapter;
import com.eltalin.baidushenghuo.bean.HomeRecommendShopBean;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.common.base.BaseFragment;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.bean.SiteBean;
import com.eltalin.o2o.bean.ShopListBeanV2;
import com.eltalin.o2o.common.SysSettingUtils;
import com.eltalin.o2o.data.OPERATING_DATA;
import com.eltalin.o2o.utils.OperatingSubmitUtils;
import com.eltalin.o2o.widget.TimeGoodsView;
import com.eltalin.o2o.widget.eggla.home.EgglaHomeIndustryView;
import java.util.ArrayList;
import java.util.List;

public class HomeFragmentV2_2 extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener,
        NavigationTabStrip.OnTabStripSelectedIndexListener,
        ViewPager.OnPageChangeListener, LoadListView.ILoadListener,
        IntroductionVPAdapter.OnIntroductionVPClickListener {

    public LoadListView lv_recommend_shop;

    private Handler handler = new Handler();
    private LinearLayout ll_order_status, ll_order_status2;

    private TimeGoodsView timeGoodsView;

    private String province = "";
    private String userName = "";
    private String city = "";
    private String county = "";

    private int page = 1;
    private String size = "5";


    private List<HomeRecommendShopBean.DataBean> recommendShopList = new ArrayList<>();
    private List<ShopListBeanV2.DataBean> dataBeanList = new ArrayList<>();

    private String jsonInfo = "";
    private OPERATING_DATA operatingData = null;
    private OperatingSubmitUtils submitUtils = null;

    private SharePreferenceUtils sharePreferenceUtils;
    private TextView tv_location;
    private TextView headerLocationTvLocation;

    private EgglaHomeIndustryView ehEhiv;
    /**
     * Each CommonEvent is handled according to its integer key. Keys not listed here, and null
     * events, are ignored.
     */
    public void onEventMainThread(CommonEvent data) {
        if (data != null && !ValidateUtil.isNotAbsInteger(data.getKey())) {
            switch (data.getKey()) {
                case 7: // 首页更新订单信息
                    getIngOrder();
                    break;
                case 8:
                    stopOrderAuto();
                    ll_order_status.setVisibility(View.GONE);
                    ll_order_status2.setVisibility(View.GONE);
                    break;
                case 43: // 重新定位
                    tv_location.setText(data.getValue());
                    if (headerLocationTvLocation != null)
                        headerLocationTvLocation.setText(data.getValue());

                    // The address is saved from the label after it is set, so the stored value
                    // always matches what is shown.
                    sharePreferenceUtils.putString("homeaddress", tv_location.getText().toString());
                    break;
                case 12:// 城市选择
                    // Old recommendations are cleared first so results for the new city do not mix
                    // with those of the previous one.
                    if (recommendShopList != null && recommendShopList.size() > 0) {
                        recommendShopList.clear();
                    }
                    // Province and county are cleared and the label asks for a place again,
                    // because only a city is known at this point.
                    province = "";
                    county = "";
                    city = data.getValue();
                    tv_location.setText(com.eltalin.common.R.string.Please_choose_where_you_are);
                    if (headerLocationTvLocation != null)
                        headerLocationTvLocation.setText(com.eltalin.common.R.string.Please_choose_where_you_are);
                    // A plain city choice reloads games, banner, recommendations and preferred
                    // shops. The time goods view is refreshed only when it exists.
                    getPlatformGames();
                    getBanner();
                    getRecommend();
                    getPreferenceShopList();
                    if (timeGoodsView != null)
                        timeGoodsView.refresh();
                    break;
                case 13:// 城市选择
                    tv_location.setText(data.getValue());
                    if (headerLocationTvLocation != null)
                        headerLocationTvLocation.setText(data.getValue());

                    sharePreferenceUtils.putString("homeaddress", tv_location.getText().toString());
                    city = data.getOtherValue();
                    // Drops one trailing "市" only when it is the last character: for a 3-character
                    // name ending in 市, lastIndexOf gives 2 and length - 1 is 2, so the difference
                    // is 0 and 2 characters are kept. A name with 市 elsewhere is left unchanged.
                    if (!TextUtils.isEmpty(city) && city.lastIndexOf("市") - (city.length() - 1) == 0) {
                        city = city.substring(0, city.length() - 1);
                    }
                    // The city is saved without its trailing 市, and the same value is read back
                    // below for the cg_addr record.
                    sharePreferenceUtils.putString("userSelectedCity", city);
                    String latlngstr = data.getValue1();
                    if (!TextUtils.isEmpty(latlngstr)) {
                        // value1 is expected as "lat,lng". The first part is stored as latitude
                        // and the second as longitude, and both are later parsed as doubles.
                        String[] split = latlngstr.split(",");
                        String lat = split[0];
                        String lng = split[1];
                        sharePreferenceUtils.putString("userSelectedLat", lat);
                        sharePreferenceUtils.putString("userSelectedLng", lng);

                        // page is the counter loadMore advances before getRecommend. Resetting it
                        // to 1 makes the new location start from its first page.
                        page = 1;
                        getPlatformGames();
                        getBanner();
                        getIngOrder();
                        getRecommend();
                        getPreferenceShopList();
                        getHomeShopTypes();
                        if (ehEhiv != null)
                            ehEhiv.onRefresh();
                        if (timeGoodsView != null) timeGoodsView.refresh();
                        SysSettingUtils.getSysApiVersion(getActivity());
                        if (lv_recommend_shop != null) {
                            lv_recommend_shop.scrollTop();
                            lv_recommend_shop.setFooterVisible();
                        }

                        // Returning here ends the whole event handler. The refresh above has
                        // already run, and only the cg_addr record is not submitted when there is
                        // no userName.
                        if (ValidateUtil.isNull(userName)) {
                            return;
                        }

                        String userSelectedProvince = sharePreferenceUtils.getString("userSelectedProvince", "");
                        String userSelectedCity = sharePreferenceUtils.getString("userSelectedCity", "");
                        String userSelectedCounty = sharePreferenceUtils.getString("userSelectedCounty", "");
                        // operatingData and jsonInfo are overwritten on every location change, and
                        // only the latest record is kept.
                        operatingData = new OPERATING_DATA();
                        operatingData.setUser(userName);
                        operatingData.setOper("cg_addr");
                        // This case has no try block, so the lat and lng text must be numeric for
                        // the record to be built.
                        operatingData.setLat(Double.parseDouble(lat));
                        operatingData.setLng(Double.parseDouble(lng));
                        operatingData.setProv(userSelectedProvince);
                        operatingData.setCity(userSelectedCity);
                        operatingData.setCounty(userSelectedCounty);
                        jsonInfo = operatingData.jsonInfo();
                        submitUtils.submitData(jsonInfo);
                    }
                    break;
                case 14:// 定位界面
                    try {
                        Object obj = data.getObj();
                        // A null object passes the cast and is skipped by the null check. An
                        // object of another type throws and is caught below, leaving the screen
                        // unchanged.
                        SiteBean siteBean = (SiteBean) obj;
                        if (siteBean != null) {
                            tv_location.setText(siteBean.getAdress());
                            if (headerLocationTvLocation != null)
                                headerLocationTvLocation.setText(siteBean.getAdress());

                            sharePreferenceUtils.putString("homeaddress", tv_location.getText().toString());
                            if (!TextUtils.isEmpty(siteBean.getCity())) {
                                city = siteBean.getCity();
                                city = sysCommon.convertSHI(city);

                                page = 1;

                                // A site choice reloads the same sections as key 13, plus the
                                // ongoing order, and scrolls the shop list back to the top.
                                getPlatformGames();
                                getBanner();
                                getIngOrder();
                                getRecommend();
                                getPreferenceShopList();
                                getHomeShopTypes();
                                if (lv_recommend_shop != null) {
                                    lv_recommend_shop.scrollTop();
                                    lv_recommend_shop.setFooterVisible();
                                }
                                if (ehEhiv != null)
                                    ehEhiv.onRefresh();

                                if (ValidateUtil.isNull(userName)) {
                                    return;
                                }
                                String userSelectedLat = sharePreferenceUtils.getString("userSelectedLat", "");
                                String userSelectedLng = sharePreferenceUtils.getString("userSelectedLng", "");
                                String userSelectedProvince = sharePreferenceUtils.getString("userSelectedProvince", "");
                                String userSelectedCity = sharePreferenceUtils.getString("userSelectedCity", "");
                                String userSelectedCounty = sharePreferenceUtils.getString("userSelectedCounty", "");
                                operatingData = new OPERATING_DATA();
                                operatingData.setUser(userName);
                                operatingData.setOper("cg_addr");
                                // The stored lat/lng default to "" when unset. A parse failure
                                // here is caught below after the screen has already been
                                // refreshed, so only the cg_addr submission is lost.
                                operatingData.setLat(Double.parseDouble(userSelectedLat));
                                operatingData.setLng(Double.parseDouble(userSelectedLng));
                                operatingData.setProv(userSelectedProvince);
                                operatingData.setCity(userSelectedCity);
                                operatingData.setCounty(userSelectedCounty);
                                String info = operatingData.jsonInfo();
                                submitUtils.submitData(info);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 98:
                    initData();
                    break;
                case 99:
                    showRedPacket();
                    break;
                case 50:
                    showRedPacket();
                    getIngOrder();
                    break;
                case 143:
                    try {
                        String locCity = SharePreferenceMethodUtils.getUserSelectCity("");
                        SharePreferenceMethodUtils.getUserSelectedLat();
                        SharePreferenceMethodUtils.getUserSelectedLng();
                        tv_location.setText(locCity);
                        if (headerLocationTvLocation != null)
                            headerLocationTvLocation.setText(locCity);

                        sharePreferenceUtils.putString("homeaddress", tv_location.getText().toString());
                        if (!TextUtils.isEmpty(locCity)) {
                            city = locCity;
                            city = sysCommon.convertSHI(city);

                            page = 1;

                            getPlatformGames();
                            getBanner();
                            getIngOrder();
                            getRecommend();
                            getPreferenceShopList();
                            getHomeShopTypes();
                            if (lv_recommend_shop != null) {
                                lv_recommend_shop.scrollTop();
                                lv_recommend_shop.setFooterVisible();
                            }
                            if (ehEhiv != null)
                                ehEhiv.onRefresh();

                            if (ValidateUtil.isNull(userName)) {
                                return;
                            }
                            String userSelectedLat = sharePreferenceUtils.getString("userSelectedLat", "");
                            String userSelectedLng = sharePreferenceUtils.getString("userSelectedLng", "");
                            String userSelectedProvince = sharePreferenceUtils.getString("userSelectedProvince", "");
                            String userSelectedCity = sharePreferenceUtils.getString("userSelectedCity", "");
                            String userSelectedCounty = sharePreferenceUtils.getString("userSelectedCounty", "");
                            operatingData = new OPERATING_DATA();
                            operatingData.setUser(userName);
                            operatingData.setOper("cg_addr");
                            operatingData.setLat(Double.parseDouble(userSelectedLat));
                            operatingData.setLng(Double.parseDouble(userSelectedLng));
                            operatingData.setProv(userSelectedProvince);
                            operatingData.setCity(userSelectedCity);
                            operatingData.setCounty(userSelectedCounty);
                            String info = operatingData.jsonInfo();
                            submitUtils.submitData(info);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void showRedPacket() {
        initNewerRedPacket();
    }

    private void initNewerRedPacket() {
        if (sharePreferenceUtils == null) {
            return;
        }
        String hasNewUserRedPacket = SharePreferenceMethodUtils.getHasNewUserRedPacket();
        // The new-user packet is only requested when the flag is "1", the stored ISHAVE_HONG_BAO
        // name differs from the share user name, and there are no orders. Every other path shows
        // the red envelope list instead.
        if (ValidateUtil.isNotNull(hasNewUserRedPacket) && "1".equalsIgnoreCase(hasNewUserRedPacket)) {
            String string = sharePreferenceUtils.getString("ISHAVE_HONG_BAO", "");
            if (ValidateUtil.isNotNull(string)) {
                String shareUserName = SharePreferenceMethodUtils.getShareUserName();
                if (shareUserName.equals(string)) {
                    getRedEnvelopesList();
                    return;
                }
            }
            if (SharePreferenceMethodUtils.getHasOrder() != 0) {
                getRedEnvelopesList();
                return;
            }
            getNewUserHongBao();
        }else{
            getRedEnvelopesList();
        }
    }
    /**
     * This uses the same checks as initNewerRedPacket but with the share flag. When any check
     * fails it does nothing, with no fallback to the envelope list.
     */
    private void initShareRedPacket() {
        if (sharePreferenceUtils == null) {
            return;
        }
        String hasShareRedPacket = SharePreferenceMethodUtils.getHasShareRedPacket();
        if (ValidateUtil.isNotNull(hasShareRedPacket) && "1".equalsIgnoreCase(hasShareRedPacket)) {
            String string = sharePreferenceUtils.getString("ISHAVE_HONG_BAO", "");
            if (ValidateUtil.isNotNull(string)) {
                String shareUserName = SharePreferenceMethodUtils.getShareUserName();
                if (shareUserName.equals(string)) {
                    return;
                }
            }
            if (SharePreferenceMethodUtils.getHasOrder() != 0) {
                return;
            }
            getShareRedPacket();
        }
    }


    /**
     * 加载更多
     */
    private void loadMore() {
        // The list and footer are changed on the main thread, whatever thread called loadMore.
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // More pages are requested only when more than 4 items are held, i.e. at least one
                // full page of size "5". Otherwise loading is ended and the footer is hidden 1000
                // ms later.
                if (dataBeanList.size() > 4) {
                    page++;
                    getRecommend();
                } else {
                    lv_recommend_shop.loadComplete();
                    // The footer stays visible for 1000 ms after loading completes before it is
                    // hidden.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            lv_recommend_shop.setFooterGone();
                        }
                    }, 1000);
                }
            }
        });
    }
}
