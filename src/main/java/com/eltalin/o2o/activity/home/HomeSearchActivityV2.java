/*
 * Lets the user search shops by keyword: while the box is empty it shows a grid of five fixed
 * suggestion words, and once there is text it shows a result list instead. onCreate wires the
 * views, reads the saved selected coordinates, builds both adapters and fetches platform
 * activities. The raw activities are kept in pintaiHDList, and the rules of running ones are
 * stored through SysDBUtils. A search replaces dataBeen with the returned shops, each carrying the
 * platform activities, and 100 ms later juli fills in distance and, for price type "3", a
 * distance-based delivery fee. Tapping a result submits an operation record and opens that shop.
 */
package com.eltalin.o2o.activity.home;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.navi.model.NaviLatLng;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.adapter.SearchGridViewAdapter;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.bean.GameRuleBean;
import com.eltalin.baidushenghuo.bean.HomeSearchBean;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.DistributionUtils;
import com.eltalin.baidushenghuo.utils.DoubleUtil;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.o2o.adapter.HomeShopListAdapterV2;
import com.eltalin.o2o.app.SystemBarTintManagerV2;
import com.eltalin.o2o.bean.PlatformListBeanV2;
import com.eltalin.o2o.bean.ShopListBeanV2;
import com.eltalin.o2o.data.OPERATING_DATA;
import com.eltalin.o2o.utils.OperatingSubmitUtils;
import com.eltalin.o2o.utils.ShopUtils;
import com.eltalin.soudian.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页搜索模块
 */
public class HomeSearchActivityV2 extends BaseActivity implements View.OnClickListener{
    /**
     * Region filters sent with every shop query; provence, county and region stay empty in this
     * class, and city is reloaded from preferences before each request.
     */
    private String provence = "";
    private String city = "";
    private String county = "";
    private String region = "";
    /**
     * page and size are sent unchanged on every request; nothing here advances the page.
     */
    private String page = "1";
    private String size = "10";
    /**
     * order and searchType are never changed from empty here.
     */
    private String order = "";
    private String content = "";
    private String searchType = "";
    private TextView tv_back;
    private EditText et_search_content;
    private TextView tv_search;
    private GridView gridView;
    private ListView listview;
    private LinearLayout ll_list; //默认界面
    /**
     * Backs the result adapter and is shared by getShopList, getGameList, juli and the location
     * callback, which all change or read it in place.
     */
    private List<ShopListBeanV2.DataBean> dataBeen = new ArrayList<>(); //店铺列表
    private HomeShopListAdapterV2 homeShopListAdapter;
    /**
     * Read once in initView from preferences and used by both the platform and shop requests; juli
     * reads preferences again on its own.
     */
    private String lat;
    private String lng;
    /**
     * Never assigned in this class, so the shop request always receives null for it.
     */
    private String typeId;
    /**
     * Created on the main thread, so the distance pass it posts runs on the UI thread, where the
     * adapter can be notified.
     */
    private Handler handlerDistinct = new Handler();
    /**
     * Flattened rules (one entry per rule) of the platform activities whose time window contains
     * now; rebuilt on each setMovable reply.
     */
    private List<GameRuleBean> gameRuleBeanList=new ArrayList<>();
    /**
     * All platform activities from the last successful reply, running or not; copied into every
     * shop's activity list on each search.
     */
    private List<PlatformListBeanV2.DataBean> pintaiHDList=new ArrayList<>();
    private SharePreferenceUtils sharePreferenceUtils;
    private SharedPreferences shoplist;
    /**
     * Created only when no saved coordinates exist, for a single fix; released in onDestroy.
     */
    private AMapLocationClient mLocationClient;

    private String jsonInfo="";

    /**
     * Rebuilt on each result tap, so no field of one record carries over to the next.
     */
    private OPERATING_DATA operatingUtils=null;
    private OperatingSubmitUtils submitUtils=null;
    public class EXTRA_CODE {
        public static final String I_IS_WORK = "isWork"; //是否工作时间
        public static final String S_SCHOOL = "school";//学校名称
        public static final String S_YUN_FEI = "yunfei";//运费
    }

    /**
     * Order matters: sharePreferenceUtils must exist before initView reads coordinates, initView
     * must find the views before initData sets adapters on them, and setMovable uses the lat and
     * lng that initView loaded.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_search_v2);

        ViewUtils.inject(HomeSearchActivityV2.this);
        SystemBarTintManagerV2.setTranslucentStatus(HomeSearchActivityV2.this);

        sharePreferenceUtils = new SharePreferenceUtils(HomeSearchActivityV2.this);

        submitUtils = new OperatingSubmitUtils();

        initView();

        initData();

        setMovable();
    }

    /**
     * Stops and frees the location client so its listener cannot run and touch the list after the
     * activity is gone.
     */
    @Override
    protected void onDestroy() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroy();
    }

    /**
     * Looks up the views, routes back and search taps to onClick, and attaches the text watcher.
     */
    @Override
    public void initView() {
        gridView = (GridView) findViewById(R.id.gridView);
        tv_back = (TextView) findViewById(R.id.tv_back);
        et_search_content = (EditText) findViewById(R.id.et_search_content);
        tv_search = (TextView) findViewById(R.id.tv_search);
        ll_list = (LinearLayout) findViewById(R.id.ll_list);
        listview = (ListView) findViewById(R.id.listview);


        tv_back.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        //是修改文字的时候回调
        setOnclick();

        // Empty strings when nothing was saved; these values are not refreshed if preferences
        // change later.
        lat = sharePreferenceUtils.getString("userSelectedLat","");
        lng = sharePreferenceUtils.getString("userSelectedLng","");
    }

    /**
     * The watcher switches the screen between the suggestion panel and the result list, and it
     * also relabels the search button, which onClick reads to decide between closing and
     * searching.
     */
    private void setOnclick() {
        et_search_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Empty text clears the results and sets the button to Cancel; any text sets it to
                // Search but leaves results unchanged until the button is pressed.
                if (TextUtils.isEmpty(et_search_content.getText().toString())) {
                    dataBeen.clear();
                    if (null != homeShopListAdapter) {
                        homeShopListAdapter.setData(dataBeen);
                    }
                    tv_search.setText(getResources().getString(com.eltalin.common.R.string.Cancel));
                    ll_list.setVisibility(View.VISIBLE);
                    listview.setVisibility(View.GONE);
                } else {
                    tv_search.setText(getResources().getString(com.eltalin.common.R.string.Search));
                    ll_list.setVisibility(View.GONE);
                    listview.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Wraps juli so it can be posted to handlerDistinct with a delay.
     */
    private Runnable runnableDistinct = new Runnable() {
        @Override
        public void run() {
            juli();
        }
    };
    //获取商店列表
    private void getShopList() {
        // City is reloaded from preferences for every search, while lat and lng are the values
        // captured in initView.
        city = sharePreferenceUtils.getString("userSelectedCity", "");
        ApiHomeActions.getShopList(provence, city, county, region, lng, lat, typeId, page,
                size, order, et_search_content.getText().toString().trim(), searchType, "", new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Gson gson = new Gson();
                        // Status 1 marks success; otherwise the server's error text is shown.
                        ShopListBeanV2 shopListBean = gson.fromJson(responseInfo.result, ShopListBeanV2.class);
                        if (1 == shopListBean.getStatus()) {
                            if (shopListBean.getData() != null && shopListBean.getData().size() > 0) {
                                // Merging runs only when both the shop list and pintaiHDList are
                                // non-empty, so if the platform reply has not arrived yet the
                                // shops carry only their own activities.
                                if(shopListBean.getData()!=null && shopListBean.getData().size()>0 && pintaiHDList!=null && pintaiHDList.size()>0){
                                    // Built once per reply and reused by every shop: each platform
                                    // activity becomes a GameListBean with the same fields and its
                                    // rule list.
                                    List<ShopListBeanV2.DataBean.GameListBean> gameListBeanList_pt=new ArrayList<>();
                                    //添加平台活动到商家列表的活动商品列表中
                                    for(int i=0;i<pintaiHDList.size();i++){
                                        ShopListBeanV2.DataBean.GameListBean gameListBean_pt=new ShopListBeanV2.DataBean.GameListBean();
                                        gameListBean_pt.setBossType(pintaiHDList.get(i).getBossType());
                                        gameListBean_pt.setCanEnjoyTimes(pintaiHDList.get(i).getCanEnjoyTimes());
                                        gameListBean_pt.setDescs(pintaiHDList.get(i).getDescs());
                                        gameListBean_pt.setEndTime(pintaiHDList.get(i).getEndTime());
                                        gameListBean_pt.setGameType(pintaiHDList.get(i).getGameType());
                                        gameListBean_pt.setId(pintaiHDList.get(i).getId());
                                        gameListBean_pt.setName(pintaiHDList.get(i).getName());
                                        gameListBean_pt.setNote(pintaiHDList.get(i).getNote());
                                        gameListBean_pt.setShopId(pintaiHDList.get(i).getShopId());
                                        gameListBean_pt.setShopUsername(pintaiHDList.get(i).getShopUsername());
                                        gameListBean_pt.setStartTime(pintaiHDList.get(i).getStartTime());
                                        gameListBean_pt.setRuleList(pintaiHDList.get(i).getRuleList());
                                        gameListBeanList_pt.add(gameListBean_pt);
                                    }
                                    // A shop with its own activities has the platform entries
                                    // appended to that same list, for example 3 own plus 2
                                    // platform gives 5; a shop with none gets the shared platform
                                    // list instance itself.
                                    for(int i=0;i<shopListBean.getData().size();i++){
                                        if(shopListBean.getData().get(i).getGameList()!=null && shopListBean.getData().get(i).getGameList().size()>0){
                                            List<ShopListBeanV2.DataBean.GameListBean> gameListBeanList=new ArrayList<>();
                                            gameListBeanList=shopListBean.getData().get(i).getGameList();
                                            gameListBeanList.addAll(gameListBeanList_pt);
                                            shopListBean.getData().get(i).setGameList(gameListBeanList);
                                        }else {
                                            shopListBean.getData().get(i).setGameList(gameListBeanList_pt);
                                        }
                                    }
                                }

                                // Results replace the current list, so earlier results and
                                // overlapping replies do not pile up.
                                dataBeen.clear();
                                dataBeen.addAll(shopListBean.getData());
                                homeShopListAdapter.setData(dataBeen);
                                // Distance and fee are computed after the adapter has the new
                                // data; juli then notifies the adapter again.
                                handlerDistinct.postDelayed(runnableDistinct, 100);
                            } else {
                                // An empty result leaves dataBeen as it was, which after
                                // getGameList is already empty.
                                ToastUtil.showToast(HomeSearchActivityV2.this, getResources().getString(com.eltalin.common.R.string.No_Searched));
                            }
                        } else {
                            ToastUtil.showToast(HomeSearchActivityV2.this, shopListBean.getError());
                        }
                    }
                    @Override
                    public void onFailure(HttpException e, String s) {
                        ToastUtil.showToast(HomeSearchActivityV2.this, getResources().getString(com.eltalin.common.R.string.Network_connection_error));
                    }
                });
    }
    /**
     * Sets each shop's straight-line distance from DistributionUtils, rounded by changeDouble1,
     * and for price type "3" its delivery fee. It uses the saved coordinates when both are
     * present, otherwise it requests one high-accuracy AMap fix and does the same loop in the
     * callback. Example: withinDistance 3, distance 4.2, fixed cost 5, per-unit cost 2 gives
     * excess 1.2, rounded up to 2, fee 5 + 2×2 = 9.
     */
    private void juli() {
        String stringLat = sharePreferenceUtils.getString("userSelectedLat","");
        String stringLng = sharePreferenceUtils.getString("userSelectedLng","");
        // Read once before branching; the location callback uses this captured value, not a fresh
        // read.
        String distanceTypeStr= SharePreferenceMethodUtils.getShopDeliveryPriceType();

        // Both coordinates must be non-empty; one saved value alone sends the code down the
        // location path.
        if(!TextUtils.isEmpty(stringLat) && !TextUtils.isEmpty(stringLng)){
            for (int i = 0; i< dataBeen.size(); i++) {
                double latShop = dataBeen.get(i).getLat();
                double lngShop = dataBeen.get(i).getLng();

                //计算用户所在地址和商店的直线距离
                double juli_from_ziqi = DoubleUtil.changeDouble1(DistributionUtils.getDistance(
                        new NaviLatLng(latShop, lngShop), new NaviLatLng(JYMathDoubleUtils.str2Double(stringLat), JYMathDoubleUtils.str2Double(stringLng))));
                dataBeen.get(i).setLength(juli_from_ziqi);

                // For any other price type distancePrice is left as the server sent it.
                if(!TextUtils.isEmpty(distanceTypeStr) && distanceTypeStr.equals("3")){//距离单价
                    Double distancePrice=0.0;
                    // A null withinDistance, or a distance equal to it, charges only the fixed
                    // cost; for example a distance of exactly 3.0 against 3 is not greater.
                    if(dataBeen.get(i).getWithinDistance()!=null&&juli_from_ziqi>dataBeen.get(i).getWithinDistance()){//距离大于商家设置的可配送距离(计算配送费)
                        Double chaobiao_km_juli=JYMathDoubleUtils.sub(juli_from_ziqi,dataBeen.get(i).getWithinDistance());
                        // Any partial unit over the limit counts as a whole one, so an excess of
                        // 0.1 costs one full unit.
                        Double chaobiao_km_num=Math.ceil(chaobiao_km_juli);
                        distancePrice=JYMathDoubleUtils.add(dataBeen.get(i).getFixedCost(),JYMathDoubleUtils.mul(chaobiao_km_num,dataBeen.get(i).getOneKmCost()));
                    }else{//距离小于等于商家设置的可配送距离
                        distancePrice=dataBeen.get(i).getFixedCost();
                    }
                    dataBeen.get(i).setDistancePrice(distancePrice);
                }
            }

            homeShopListAdapter.notifyDataSetChanged();
        }else{
            // Any earlier client is stopped and destroyed first, so repeated searches without
            // saved coordinates do not leave several clients running.
            if (mLocationClient != null) {
                mLocationClient.stopLocation();
                mLocationClient.onDestroy();
            }
            try {
                mLocationClient=new AMapLocationClient(mContext);
            } catch (Exception e) {
                e.printStackTrace();
            }

            AMapLocationClientOption option =new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // A one-shot request delivers a single fix, so the callback runs at most once per
            // search.
            option.setOnceLocation(true);
            mLocationClient.setLocationOption(option);
            mLocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    // On a null location or a non-zero error code the shops keep their previous
                    // length and fee values, and nothing is redrawn.
                    if (aMapLocation == null || aMapLocation.getErrorCode() != 0) {
                        return;
                    }
                    // Iterates dataBeen as it is when the fix arrives, which may already hold a
                    // newer search's shops.
                    for (int i = 0; i< dataBeen.size(); i++) {
                        double latShop = dataBeen.get(i).getLat();
                        double lngShop = dataBeen.get(i).getLng();

                        //计算用户所在地址和商店的直线距离
                        double juli_from_ziqi = DoubleUtil.changeDouble1(DistributionUtils.getDistance(
                                new NaviLatLng(latShop, lngShop), new NaviLatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude())));
                        dataBeen.get(i).setLength(juli_from_ziqi);

                        if(!TextUtils.isEmpty(distanceTypeStr) && distanceTypeStr.equals("3")){//距离单价
                            Double distancePrice=0.0;
                            if(dataBeen.get(i).getWithinDistance()!=null&&juli_from_ziqi>dataBeen.get(i).getWithinDistance()){//距离大于商家设置的可配送距离(计算配送费)
                                Double chaobiao_km_juli=JYMathDoubleUtils.sub(juli_from_ziqi,dataBeen.get(i).getWithinDistance());
                                Double chaobiao_km_num=Math.ceil(chaobiao_km_juli);
                                distancePrice=JYMathDoubleUtils.add(dataBeen.get(i).getFixedCost(),JYMathDoubleUtils.mul(chaobiao_km_num,dataBeen.get(i).getOneKmCost()));
                            }else{//距离小于等于商家设置的可配送距离
                                distancePrice=dataBeen.get(i).getFixedCost();
                            }
                            dataBeen.get(i).setDistancePrice(distancePrice);
                        }
                    }

                    homeShopListAdapter.notifyDataSetChanged();
                }
            });
            mLocationClient.startLocation();
        }




    }
    /**
     * Fetches platform activities for the saved city and coordinates. On status 1 it replaces
     * pintaiHDList with every returned activity, then keeps only activities running now and turns
     * each non-null rule into one GameRuleBean. That bean combines activity fields, rule fields
     * and, if present, goods fields. The stored rule list is then replaced. A network failure is
     * ignored.
     */
    private void setMovable() {
        // Cleared before the request, so a failed or non-success reply leaves the list empty.
        gameRuleBeanList.clear();
        ApiMineActions.getPlatForm(sharePreferenceUtils.getString("userSelectedCity", ""), lat, lng, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("平台活动" + responseInfo.result.toString());
                Gson gson = new Gson();
                PlatformListBeanV2 platformBean = gson.fromJson(responseInfo.result, PlatformListBeanV2.class);
                if (1 == platformBean.getStatus()) {
                    pintaiHDList.clear();
                    pintaiHDList.addAll(platformBean.getData());
                    for (int i = 0; i < platformBean.getData().size(); i++) {
                        if (null != platformBean.getData().get(i)) {
                            Long now = System.currentTimeMillis();  //毫秒
                            // Both bounds are inclusive and compared with the current time in
                            // milliseconds; an activity with 3 rules, one of them null, adds 2
                            // beans.
                            if (platformBean.getData().get(i).getStartTime() <= now&&platformBean.getData().get(i).getEndTime() >= now) { //当前时间在活动开始时间和结束时间之间
                                for (int j = 0; platformBean.getData().get(i).getRuleList() != null && j < platformBean.getData().get(i).getRuleList().size(); j++) {
                                    if (null != platformBean.getData().get(i).getRuleList().get(j)) {
                                        GameRuleBean gameRuleBean = new GameRuleBean();
                                        gameRuleBean.sethId(platformBean.getData().get(i).getId());
                                        gameRuleBean.setBossType(platformBean.getData().get(i).getBossType());
                                        gameRuleBean.setGameType(platformBean.getData().get(i).getGameType());
                                        gameRuleBean.setStartTime(platformBean.getData().get(i).getStartTime());
                                        gameRuleBean.setEndTime(platformBean.getData().get(i).getEndTime());
                                        gameRuleBean.setCanEnjoyTimes(platformBean.getData().get(i).getCanEnjoyTimes());
                                        gameRuleBean.setHname(platformBean.getData().get(i).getName());
                                        gameRuleBean.setHdescs(platformBean.getData().get(i).getDescs());
                                        gameRuleBean.setHnote(platformBean.getData().get(i).getNote());
                                        gameRuleBean.setShopId(platformBean.getData().get(i).getShopId());
                                        if(platformBean.getData().get(i).getRuleList()!=null && platformBean.getData().get(i).getRuleList().get(j)!=null){
                                            gameRuleBean.setgId(platformBean.getData().get(i).getRuleList().get(j).getId());
                                            gameRuleBean.setGname(platformBean.getData().get(i).getRuleList().get(j).getName());
                                            gameRuleBean.setRang(platformBean.getData().get(i).getRuleList().get(j).getRang());
                                            gameRuleBean.setAward(platformBean.getData().get(i).getRuleList().get(j).getAward());
                                            gameRuleBean.setGoodsId(platformBean.getData().get(i).getRuleList().get(j).getGoodsId());

                                            // Goods fields are copied only when goodsInfo exists
                                            // and has a name; otherwise they keep the bean's
                                            // defaults.
                                            if(platformBean.getData().get(i).getRuleList().get(j).getGoodsInfo()!=null && platformBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getName()!=null){
                                                gameRuleBean.setsId(platformBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getId());
                                                gameRuleBean.setSname(platformBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getName());
                                                gameRuleBean.setSdescs(platformBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getDescs());
                                                gameRuleBean.setPrice(platformBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getPrice());
                                                gameRuleBean.setOriginalPrice(platformBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getOriginalPrice());
                                                gameRuleBean.setImageUrl(platformBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getImageUrl());
                                            }
                                        }

                                        gameRuleBeanList.add(gameRuleBean);
                                    }

                                }
                            }
                        }

                    }
                    // The stored list is cleared in both branches, so rules from an earlier fetch
                    // never remain alongside the new ones or after all activities end.
                    if (gameRuleBeanList.size() > 0) {
                        SysDBUtils.getInstance().cleartPlatFormBeanList();
                        SysDBUtils.getInstance().savePlatFormBeanList(gameRuleBeanList);
                    }else{
                        SysDBUtils.getInstance().cleartPlatFormBeanList();
                    }
                }else{
                    // A non-success status shows the server's error text; pintaiHDList keeps its
                    // previous contents.
                    ToastUtil.showToast(mContext,platformBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }

    /**
     * Fills the suggestion grid with five fixed keywords and sets up the result list with its tap
     * handler.
     */
    @Override
    public void initData() {
        List<HomeSearchBean> list = new ArrayList<>();
        // The switch covers exactly 0 to 4, matching the loop bound, so every bean gets a name.
        for (int i = 0; i < 5; i++) {
            HomeSearchBean homeSearchBean = new HomeSearchBean();
            switch (i) {
                case 0:
                    homeSearchBean.setName("黄焖鸡");
                    break;
                case 1:
                    homeSearchBean.setName("麻辣烫");
                    break;
                case 2:
                    homeSearchBean.setName("肯德基");
                    break;
                case 3:
                    homeSearchBean.setName("蛋糕");
                    break;
                case 4:
                    homeSearchBean.setName("面包");
                    break;
            }
            list.add(homeSearchBean);
        }
        SearchGridViewAdapter adapter = new SearchGridViewAdapter(this, list);
        gridView.setAdapter(adapter);
        // Read once here and captured by the click listener, so a later change of user is not
        // reflected until the activity is recreated.
        String userName=SharePreferenceMethodUtils.getShareUserName();
        //添加适配器
        homeShopListAdapter = new HomeShopListAdapterV2(HomeSearchActivityV2.this);
        listview.setAdapter(homeShopListAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Builds an operation record of type "et_si"/"query" holding the user (when
                // present), the trimmed search text and the tapped shop's id and name, serializes
                // it, and submits it before navigating.
                if (dataBeen != null && dataBeen.get(i) != null) {
                    operatingUtils = new OPERATING_DATA();
                    if (ValidateUtil.isNotNull(userName)){
                        operatingUtils.setUser(userName);
                    }
                    operatingUtils.setOper("et_si");
                    operatingUtils.setEst("query");
                    operatingUtils.setSr(et_search_content.getText().toString().trim());
                    operatingUtils.setSid(dataBeen.get(i).getId());
                    operatingUtils.setSne(dataBeen.get(i).getShopName());
                    jsonInfo=operatingUtils.jsonInfo();
                    submitUtils.submitData(jsonInfo);

                    // The shop id is passed as a string, together with the shop's cloud type and
                    // square id, which decide how the shop is opened.
                    ShopUtils.gotoShop(
                            HomeSearchActivityV2.this,
                                                        ""+dataBeen.get(i).getId(),                //shopId
                                                        dataBeen.get(i).getCloudShopType(),
                                                        dataBeen.get(i).getSquareId()
                                                            );
                }
            }
        });
    }

    //获得商店列表
    private void getGameList() {
        // Clears and redraws first, so old results disappear while the new request is in flight.
        dataBeen.clear();
        homeShopListAdapter.notifyDataSetChanged();
        getShopList();
    }

    //设置点击事件
    @Override
    public void onClick(View view) {
        // The search button doubles as cancel: the watcher labels it Cancel when the box is empty,
        // and that label closes the screen.
        switch (view.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.tv_search:
                // Compared with the localized Cancel string, so it matches only text set from that
                // same resource.
                if(!TextUtils.isEmpty(tv_search.getText())&&tv_search.getText().toString().equals(getResources().getString(com.eltalin.common.R.string.Cancel))){
                    onBackPressed();
                }else{
                    getGameList();
                }
                break;
        }
    }
}
