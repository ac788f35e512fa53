package com.eltalin.o2o.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.util.LogUtils;
import com.common.navigationTabStrip.NavigationTabStrip;
import com.common.sys.sysCommon;
import com.common.utils.ValidateUtil;
import com.common.view.LoadListView;
import com.eltalin.baidushenghuo.adapter.HomeGridViewV1Adapter;
import com.eltalin.baidushenghuo.adapter.HomeGridViewV1OneAdapter;
import com.eltalin.baidushenghuo.adapter.HomeGridViewV1TwoAdapter;
import com.eltalin.baidushenghuo.adapter.IntroductionVPAdapter;
import com.eltalin.baidushenghuo.adapter.home.ActivityMultiAdapter;
import com.eltalin.baidushenghuo.adapter.home.PreferenceShopListAdapter;
import com.eltalin.baidushenghuo.bean.HomeShopTypeBean;
import com.eltalin.baidushenghuo.bean.ModHomeShopHuodongBean;
import com.eltalin.baidushenghuo.bean.home.ActivityBean;
import com.eltalin.baidushenghuo.manager.HuodongLayoutManager;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.views.GridViewPager.GridItemClickListener;
import com.eltalin.baidushenghuo.views.GridViewPager.GridViewPager;
import com.eltalin.common.base.BaseFragment;
import com.eltalin.common.widget.MyGridView;
import com.eltalin.o2o.adapter.ShopListBaseAdapter;
import com.eltalin.o2o.bean.ShopListBeanV2;
import com.eltalin.o2o.data.OPERATING_DATA;
import com.eltalin.o2o.utils.OperatingSubmitUtils;
import com.eltalin.o2o.utils.ShopUtils;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页v2
 */
public class HomeFragmentV2_2 extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener,
        NavigationTabStrip.OnTabStripSelectedIndexListener, ViewPager.OnPageChangeListener, LoadListView.ILoadListener,
        IntroductionVPAdapter.OnIntroductionVPClickListener {

    private Context mContext;
    private View view;
    public LoadListView lv_recommend_shop;
    private ShopListBaseAdapter adapter;
    private TextView headerLocationTvLocation;
    private String address;
    private String userName = "";
    private String language;
    /**
     * 分类网格
     */
    private GridViewPager mGridViewPager;
    private MyGridView gridview2;
    private HomeGridViewV1Adapter normalShopTypeAdapter = null;
    private HomeGridViewV1OneAdapter recommendShopTypeAdapter = null;
    private HomeGridViewV1TwoAdapter thirdShopTypeAdapter = null;
    //网格view
    private MyGridView gv_recommend_shop_type;
    private EditText et_search_content;
    private String size = "5";

    //高德地图
    private AMapLocationClient mLocationClient;
    private String city = "";
    //所有店铺数据源
    private List<ShopListBeanV2.DataBean> dataBeanList = new ArrayList<>();

    //特惠门店
    private RecyclerView rl_huodong;
    private PreferenceShopListAdapter preferenceShopListAdapter;
    private List<ModHomeShopHuodongBean.DataBean> preferenceShopListBean = new ArrayList<>();

    private ActivityMultiAdapter activityMultiAdapter;
    private List<ActivityBean.DataBean> dataBeans   = new ArrayList<>();
    private List<HomeShopTypeBean.DataBean> thirdShopType=new ArrayList<>();
    private List<HomeShopTypeBean.DataBean> normalShopType=new ArrayList<>();
    private List<HomeShopTypeBean.DataBean> recommendShopType=new ArrayList<>();

    //推荐异业联动
    private MyGridView gv_normal_shop_type;
    private RecyclerView rv_Special_shop;

    private String jsonInfo = "";
    private OPERATING_DATA operatingData = null;
    private OperatingSubmitUtils submitUtils = null;
    private String enterType = "";
    private boolean isShowLocationPop = false;

    private TextView tv_location;

    /**
     * This wires every list and grid on the home page to its adapter and click handler. It also
     * sends a tracking event before opening a shop.
     */
    private void setAdapter() {
        lv_recommend_shop.setAdapter(adapter);
        lv_recommend_shop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(position > 1 && dataBeanList != null
                        && dataBeanList.size() >= 1)
                {
                    // Rows 0 and 1 of the list are not shops, so the shop index is the row
                    // position minus 2. With row 5, the index is 3.
                    int curr_position = position-2;
                    String homeSearch = SharePreferenceMethodUtils.getIsHomeSearchTwoLines();
                    if(ValidateUtil.isNotNull(homeSearch) && homeSearch.equals("1"))
                    {
                        // When the two-line home search is on, one more non-shop row comes first,
                        // so the offset becomes 3. Row 5 then maps to index 2, and row 2 maps to
                        // -1, which the next check rejects.
                        curr_position =  position-3;
                    }

                    if(curr_position<0)
                    {
                        return;
                    }

                    // The list can be shorter than the rows on screen while it reloads, so an
                    // index past its end is ignored instead of read.
                    if(dataBeanList.size()<=curr_position)
                    {
                        return;
                    }
                    if(dataBeanList.get(curr_position) == null)
                    {
                        return;
                    }

                    // The tracking event is built and sent before leaving for the shop, and the
                    // user field is filled only when a user name is set. This way the event is
                    // still sent without a user.
                    operatingData = new OPERATING_DATA();
                    if(ValidateUtil.isNotNull(userName))
                    {
                        operatingData.setUser(userName);
                    }
                    operatingData.setOper("et_si"); //入口埋点-店铺事件
                    operatingData.setEst("nearby"); //新增字段-周边门店
                    operatingData.setSid(dataBeanList.get(curr_position).getId());
                    operatingData.setSne(dataBeanList.get(curr_position).getShopName());
                    jsonInfo = operatingData.jsonInfo();
                    submitUtils.submitData(jsonInfo);

                    ShopUtils.gotoShop(getActivity(),
                            dataBeanList.get(curr_position).getId() + "",
                            dataBeanList.get(curr_position).getDistancePrice(),
                            dataBeanList.get(curr_position).getShopName(),
                            dataBeanList.get(curr_position).getImageUrl(),
                            dataBeanList.get(curr_position).getIsWork(),
                            dataBeanList.get(curr_position).getCloudShopType(),
                            dataBeanList.get(curr_position).getSquareId());

                }
            }
        });

        HuodongLayoutManager layoutManager = new HuodongLayoutManager(getActivity());
        activityMultiAdapter = new ActivityMultiAdapter(getActivity(),dataBeans);
        rl_huodong.setLayoutManager(layoutManager);
        // Nested scrolling is turned off so the outer scrolling page moves instead of this inner
        // list taking the gesture.
        rl_huodong.setNestedScrollingEnabled(false);
        rl_huodong.setAdapter(activityMultiAdapter);
        activityMultiAdapter.setOnItemClickListener(new ActivityMultiAdapter.OnActivityItemClickListener() {
            @Override
            public void onItemClick(View view, List<ActivityBean.DataBean> dataBean, int position, int itemPosition) {

                // position picks the activity block, and itemPosition picks the entry inside that
                // block's shop type list.
                ActivityBean.DataBean.ShopTypeListBean shopTypeListBean = dataBean.get(position).getShopTypeList().get(itemPosition);
                if(1 == shopTypeListBean.getIsLink())
                {
                    // enterType is set before doLink, so the link handler sees the entry as coming
                    // from an activity.
                    enterType = "active";
                    String imgUrl = shopTypeListBean.getImageUrl();
                    String bgColor = shopTypeListBean.getDescs();
                    String bgImg = shopTypeListBean.getCode();
                    // Link type 9 takes its top image, background color and background image from
                    // the page-specific fields. Every other type reuses the image URL, descs and
                    // code.
                    if(shopTypeListBean.getLinkType()==9)
                    {
                        imgUrl = shopTypeListBean.getPageTopImageUrl();
                        bgColor = shopTypeListBean.getPageBackColor();
                        bgImg = shopTypeListBean.getPageBackImageUrl();
                    }
                    // The plain name is used only for "cn". Other languages take the name from the
                    // name-language JSON for the current context.
                    String name = language.equals("cn")?shopTypeListBean.getName():LanguageUtils.getGsonString(shopTypeListBean.getNameLang(),mContext);
                    doLink(shopTypeListBean.getId() ,shopTypeListBean.getLinkType(), shopTypeListBean.getLink()
                            , bgImg, name, bgColor, imgUrl, shopTypeListBean.getShopInfo(),shopTypeListBean.getLink2(),shopTypeListBean.getLink3());
                }
            }
        });

        //二级分类
        recommendShopTypeAdapter = new HomeGridViewV1OneAdapter(getActivity(),recommendShopType);
        gv_recommend_shop_type.setAdapter(recommendShopTypeAdapter);

        //三级分类
        thirdShopTypeAdapter = new HomeGridViewV1TwoAdapter(getActivity(), thirdShopType);
        gridview2.setAdapter(thirdShopTypeAdapter);
        gridview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (ValidateUtil.isAbsList(thirdShopType) && thirdShopType.get(position) != null){

                    if (1 == thirdShopType.get(position).getIsLink()) {
                        doLink(thirdShopType.get(position));
                    }
                }
            }
        });
        gv_recommend_shop_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // enterType becomes "cate" on every tap, even when the item has no link.
                enterType = "cate";
                if (ValidateUtil.isAbsList(recommendShopType) && recommendShopType.get(position) != null){

                    if (1 == recommendShopType.get(position).getIsLink()) {
                        doLink(recommendShopType.get(position));
                    }
                }
            }
        });

        /**
         * 商家一级分类网格
         */
        normalShopTypeAdapter = new HomeGridViewV1Adapter(getActivity(), normalShopType);
        mGridViewPager.setGridItemClickListener(new GridItemClickListener() {
            @Override
            public void click(int position, int page, String name) {
                // Both the item lookup and the link lookup here use page as the index into
                // normalShopType.
                if (ValidateUtil.isAbsList(normalShopType) && normalShopType.get(page) != null) {
                    enterType = "cate";
                    if (1 ==normalShopType.get(page).getIsLink())
                        doLink(normalShopType.get(page));

                    // The link is followed before this check, so navigation happens even when no
                    // user name is set. Only the tracking upload is skipped.
                    if(ValidateUtil.isNull(userName))
                    {
                        //用户信息为空的时候数据不上传
                        return;
                    }
                    operatingData = new OPERATING_DATA();
                    operatingData.setOper("ck_cate");//入口埋点点击分类
                    operatingData.setM("h");
                    operatingData.setP(name);
                    operatingData.setUser(userName);
                    jsonInfo = operatingData.jsonInfo();
                    submitUtils.submitData(jsonInfo);
                }
            }
        });

        gv_normal_shop_type.setAdapter(normalShopTypeAdapter);
        gv_normal_shop_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (ValidateUtil.isAbsList(normalShopType) && normalShopType.get(position) != null){

                    if (1 == normalShopType.get(position).getIsLink()) {
                        doLink(normalShopType.get(position));
                    }
                }
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        // The special-offer shops scroll sideways in one row.
        manager.setOrientation(RecyclerView.HORIZONTAL);
        rv_Special_shop.setLayoutManager(manager);
        rv_Special_shop.setNestedScrollingEnabled(false);
        preferenceShopListAdapter = new PreferenceShopListAdapter(getActivity(),preferenceShopListBean);
        rv_Special_shop.setAdapter(preferenceShopListAdapter);
        preferenceShopListAdapter.setOnItemClickListener(new PreferenceShopListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, ModHomeShopHuodongBean.DataBean dataBean, int position) {
                operatingData = new OPERATING_DATA();
                if(ValidateUtil.isNotNull(userName))
                {
                    operatingData.setUser(userName);
                }
                operatingData.setOper("et_si");
                operatingData.setEst("best");//新增字段-特惠门店
                // The current search box text is sent with the special-offer shop event.
                operatingData.setSr(et_search_content.getText().toString().trim());
                operatingData.setSid(dataBean.getId());
                operatingData.setSne(dataBean.getShopName());
                jsonInfo = operatingData.jsonInfo();
                submitUtils.submitData(jsonInfo);
                // This shorter gotoShop call passes only the id, cloud shop type and square id.
                // The nearby-shop list above also passes distance price, name, image and open
                // state.
                ShopUtils.gotoShop(getActivity(),
                        dataBean.getId() + "",
                        dataBean.getCloudShopType(),
                        dataBean.getSquareId());
            }
        });
    }

    //高德地图
    private void setLocation() {
        // If the client cannot be created, the exception is only printed, and mLocationClient
        // keeps whatever value it had before.
        try
        {
            mLocationClient = new AMapLocationClient(getActivity());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        AMapLocationClientOption option = new AMapLocationClientOption();
        /*
         * 设置定位模式为Hight_Accuracy，高精度模式。在这种模式下，将会同时使用gps、网络定位，
         * 以提升室内精度，哪个结果速度快就返回哪个结果(首次获取到定位结果之后，网络定位结果通常速度会比GPS定位快很多)，但缺点是相对来说比较消耗电量。
         */
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        /**
         * 设置是否只定位一次,默认为false
         */
        option.setOnceLocation(true);

        mLocationClient.setLocationOption(option);
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    try
                    {
                        // An error code of 0 means the fix succeeded. Any other code takes the
                        // fallback branch that shows a location popup.
                        if (aMapLocation.getErrorCode() == 0) {
                            //可在其中解析amapLocation获取相应内容。
                            city = aMapLocation.getCity();//获取城市
                            // The city name goes through convertSHI before it is stored or
                            // compared, so the saved city and later comparisons use the same form.
                            city = sysCommon.convertSHI(city);
                            // An empty city with a latitude above 0 is still treated as a usable
                            // fix. The address is then looked up from the coordinates, and none of
                            // the preferences below are written for this fix.
                            if(TextUtils.isEmpty(city) && aMapLocation.getLatitude()>0)
                            {
                                getAddressByLatLng(city,aMapLocation.getLatitude()+"",aMapLocation.getLongitude()+"");
                            }
                            else
                            {
                                SharePreferenceMethodUtils.putUserSelectProvince(aMapLocation.getProvince());
                                // This saves the label tv_location shows before this fix. The
                                // AOI/POI/road chain below changes the label only after these two
                                // writes.
                                SharePreferenceMethodUtils.putHomeAddress(tv_location.getText().toString());
                                SharePreferenceMethodUtils.putUserLocationAddress(tv_location.getText().toString());
                                // Both the "selected" and the "location" coordinates are set to
                                // this fix, so a fresh fix overrides any earlier choice the user
                                // made.
                                SharePreferenceMethodUtils.putUserSelectedLat("" + aMapLocation.getLatitude());
                                SharePreferenceMethodUtils.putUserSelectedLng("" + aMapLocation.getLongitude());
                                SharePreferenceMethodUtils.putUserLocationLat("" + aMapLocation.getLatitude());
                                SharePreferenceMethodUtils.putUserLocationLng("" + aMapLocation.getLongitude());
                                SharePreferenceMethodUtils.putUserSelectCity(city);
                                SharePreferenceMethodUtils.putUserLocationCity(city);
                                SharePreferenceMethodUtils.putUserSelectDistrict(aMapLocation.getDistrict());
                                LogUtils.eTag("H地址",aMapLocation.getAoiName(),aMapLocation.getPoiName(),aMapLocation.getRoad(),aMapLocation.getAddress());
                                //优先
                                if (!TextUtils.isEmpty(aMapLocation.getAoiName())) {
                                    //获取当前定位点的AOI信息
                                    tv_location.setText(aMapLocation.getAoiName());
                                    SharePreferenceMethodUtils.putUserSelectedAddress(aMapLocation.getAoiName());
                                    if(headerLocationTvLocation!=null)
                                    {
                                        headerLocationTvLocation.setText(aMapLocation.getAoiName());
                                    }
                                }
                                else if (!TextUtils.isEmpty(aMapLocation.getPoiName())) {
                                    //获取当前定位点的POI信息
                                    tv_location.setText(aMapLocation.getPoiName());
                                    SharePreferenceMethodUtils.putUserSelectedAddress(aMapLocation.getPoiName());
                                    if(headerLocationTvLocation!=null)
                                    {
                                        headerLocationTvLocation.setText(aMapLocation.getPoiName());
                                    }
                                }
                                else if (!TextUtils.isEmpty(aMapLocation.getRoad())) {
                                    //获取当前定位点的街道信息
                                    tv_location.setText(aMapLocation.getRoad());
                                    SharePreferenceMethodUtils.putUserSelectedAddress(aMapLocation.getRoad());
                                    if(headerLocationTvLocation!=null)
                                    {
                                        headerLocationTvLocation.setText(aMapLocation.getRoad());
                                    }
                                }
                                else if(!TextUtils.isEmpty(aMapLocation.getAddress()))
                                {
                                    // This local shadows the field of the same name. Province,
                                    // city and district are cut out so only the street part is
                                    // shown. For example, a full address of province + city +
                                    // district + "Road 1" becomes "Road 1".
                                    String address = aMapLocation.getAddress();
                                    if(address.contains(aMapLocation.getProvince()))
                                    {
                                        address = address.replace(aMapLocation.getProvince(),"");
                                    }
                                    if(address.contains(aMapLocation.getCity()))
                                    {
                                        address = address.replace(aMapLocation.getCity(),"");
                                    }
                                    if(address.contains(aMapLocation.getDistrict()))
                                    {
                                        address = address.replace(aMapLocation.getDistrict(),"");
                                    }
                                    tv_location.setText(address);
                                    SharePreferenceMethodUtils.putUserSelectedAddress(address);
                                    if(headerLocationTvLocation!=null)
                                    {
                                        headerLocationTvLocation.setText(address);
                                    }
                                }
                                else
                                {
                                    // When no address part is available, the label asks the user
                                    // to pick a location, and no selected address is saved.
                                    tv_location.setText(com.eltalin.common.R.string.Please_choose_your_location);
                                    if(headerLocationTvLocation!=null)
                                    {
                                        headerLocationTvLocation.setText(com.eltalin.common.R.string.Please_choose_your_location);
                                    }
                                }
                            }
                        } else {
                            // The field city is still "" if no fix has succeeded yet, so the saved
                            // address is reused only when the saved location city matches it.
                            String now_city = SharePreferenceMethodUtils.getUserLocationCity();
                            if(city.equalsIgnoreCase(now_city))
                            {
                                address = SharePreferenceMethodUtils.getUserLocationAddress();
                            }

                            // Popup 2 is shown only when there is no address and isShowLocationPop
                            // is false. Every other case shows popup 1.
                            if((TextUtils.isEmpty(address) && !isShowLocationPop))
                            {
                                showClassPopupWindow(2);
                            }
                            else
                            {
                                showClassPopupWindow(1);
                            }
                        }
                    }catch (Exception ex){}
                    finally
                    {
                        getPlatformGames();
                        getPreferenceShopList();
                        getBanner();
                        getRecommend();
                    }
                }
            }
        });
        // With setOnceLocation(true), this delivers one result to the listener above, so the home
        // loads in the finally block run once per call.
        mLocationClient.startLocation();
    }
}
