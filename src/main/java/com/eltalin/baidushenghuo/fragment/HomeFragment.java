/*
 * Runs the home screen: it gets a one-shot device location, turns it into a location label, loads
 * a paged list of recommended shops, and shows new-user red-packet popups. The location path goes
 * setLocation, then requestPermissions when needed, then realySetLocation. That location callback
 * stores latitude and longitude in preferences and then calls getRecommend. getRecommend merges
 * the platform activities cached by setMovable into every shop, and juli then fills in each shop's
 * distance and distance-based delivery fee. The page counter, the shop list and the preference
 * keys userSelectedLat and userSelectedLng are shared by the loading, paging, refresh and
 * navigation code.
 */
package com.eltalin.baidushenghuo.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.navi.model.NaviLatLng;
import com.blankj.utilcode.util.PermissionUtils;
import com.common.utils.GetTextUtil;
import com.common.utils.JYMathDoubleUtils;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.activity.LoginActivity;
import com.eltalin.baidushenghuo.activity.ShopActivity;
import com.eltalin.baidushenghuo.activity.ShopHomeActivity;
import com.eltalin.baidushenghuo.activity.ShopListActivity;
import com.eltalin.baidushenghuo.adapter.HomeGridViewV1Adapter;
import com.eltalin.baidushenghuo.adapter.HomeShopHuoDongAdapter;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.api.ApiSouDianActions;
import com.eltalin.baidushenghuo.appConfig.MyApplication;
import com.eltalin.baidushenghuo.bean.GameRuleBean;
import com.eltalin.baidushenghuo.bean.HomeShopHuodongBean;
import com.eltalin.baidushenghuo.bean.NewRedpacketBean;
import com.eltalin.baidushenghuo.bean.PlatformListBean;
import com.eltalin.baidushenghuo.bean.RedpacketBean;
import com.eltalin.baidushenghuo.bean.SettingsBean;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.DistributionUtils;
import com.eltalin.baidushenghuo.utils.DoubleUtil;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.baidushenghuo.utils.SysUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.baidushenghuo.views.GridViewPager.GridItemClickListener;
import com.eltalin.baidushenghuo.views.SmartScrollView;
import com.eltalin.baidushenghuo.webView.WebViewActivity;
import com.eltalin.o2o.data.LINK_TYPE;
import com.eltalin.o2o.data.SHOP_TYPE_CODE;
import com.eltalin.o2o.factory.DialogFactory;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Overrides the base fragment's hooks (setLocation, getRecommend, setAdapter, setMovable,
 * setHongBao, juli, setOnclick, setIndustry, onRefresh) with home-screen behaviour; views such as
 * lv_recommend_shop, tv_location and smart_scrollView and fields such as city, county and provent
 * come from the parent class.
 */
public class HomeFragment extends HomeBaseFragment {

    private static final String TAG = "HomeFragment";
    /**
     * Both coarse and fine location must be granted; setLocation and requestPermissions check this
     * same pair.
     */
    private static final String[] mPermissions = {"android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION"};
    private Button bt_button;
    private View contentView;
    private LinearLayout ll_image;
    private LinearLayout ll_red_envelopes_1;
    private LinearLayout ll_red_envelopes_2;
    private PopupWindow sortPopupWindow;
    private TextView tv_cancel;
    private TextView tv_money;
    private TextView tv_money_1;
    private TextView tv_money_2;
    private TextView tv_name_1;
    private TextView tv_name_2;
    private TextView tv_price;
    private TextView tv_rang_1;
    private TextView tv_rang_2;
    private TextView tv_time_1;
    private TextView tv_time_2;
    /**
     * Backing list for the recommend adapter; it is only changed in place with clear, addAll and
     * per-item setters, and each change is followed by notifyDataSetChanged so the list view
     * redraws.
     */
    private List<HomeShopHuodongBean.DataBean> dataBeanList = new ArrayList<>();
    /**
     * Platform activities from the last successful getPlatForm call in setMovable, including ones
     * outside their time window; getRecommend copies these into every shop's game list.
     */
    private List<PlatformListBean.DataBean> pintaiHDList = new ArrayList<>();
    private HomeShopHuoDongAdapter adapter;
    private RedpacketBean.InfoBean redPacketBean=new RedpacketBean.InfoBean();
    /**
     * Flattened rule rows of the currently active platform activities, rebuilt on every setMovable
     * call and persisted through SysDBUtils.
     */
    private List<GameRuleBean> gameRuleBeanList=new ArrayList<>();
    /**
     * One-based page number sent to getRecommendShopList: onRefresh resets it to 1, loadMore
     * increments it, and a failed request steps it back down.
     */
    private int page = 1;
    /**
     * Page size sent as the string "10"; loadMore asks for a further page only once at least ten
     * shops (size > 9) are listed.
     */
    private int size = 10;

    /**
     * 获取当前位置
     */
    @Override
    protected  void setLocation(){
        // If either location permission is missing, an explanation dialog is shown first;
        // cancelling only closes it, so no location fix and no shop list is loaded through this
        // path.
        if (!PermissionUtils.isGranted(mPermissions)) {
            DialogFactory.showMessageDialog(getContext(), GetTextUtil.getResText(getContext(), R.string.notifyTitle),
                    GetTextUtil.getResText(getContext(), R.string.NeedLocationPremission), true, true, new DialogFactory.MessageDialogCallBack() {
                        @Override
                        public void onCancle(DialogInterface dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onOk(DialogInterface dialog) {
                            dialog.dismiss();
                            // OK hands over to the runtime permission request, which starts
                            // locating only once the user grants access.
                            requestPermissions();
                        }
                    });
            return;
        }
        realySetLocation();
    }

    private void requestPermissions() {
        // Checks again with the grantor library so that permissions granted while the dialog was
        // open skip the system prompt.
        if (PermissionsUtil.hasPermission(getContext(), mPermissions)) {
            realySetLocation();
            return;
        }
        PermissionsUtil.requestPermission(getContext(), new PermissionListener() {
            @Override
            public void permissionGranted(String[] permissions) {
                realySetLocation();
            }

            @Override
            public void permissionDenied(String[] permissions) {

            }
        }, mPermissions);
    }

    private void realySetLocation() {
        try {
            // Destroys any earlier client before creating a new one, so only one location client
            // is live and its listener is the only one firing.
            if (mLocationClient != null) {
                mLocationClient.onDestroy();
            }
            mLocationClient = new AMapLocationClient(getActivity());
        } catch (Exception e) {
            // A failure constructing the client is rethrown unchecked and is not handled here.
            throw new RuntimeException(e);
        }
        AMapLocationClientOption clientOption = new AMapLocationClientOption();
        clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // One-shot mode: the listener below fires for a single fix and the client then stops
        // updating.
        clientOption.setOnceLocation(true);
        mLocationClient.setLocationOption(clientOption);//设置参数
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // A null location is ignored completely; the label is not changed and no list
                // request is made.
                if (aMapLocation != null) {
                    if (aMapLocation.getErrorCode() == 0){
                        city = aMapLocation.getCity();
                        county = aMapLocation.getDistrict();
                        // Coordinates are stored as decimal strings, because getRecommend, juli,
                        // setMovable and the industry grid read them back as strings from these
                        // keys.
                        sharePreferenceUtils.putString("userSelectedLat",aMapLocation.getLatitude()+"");
                        sharePreferenceUtils.putString("userSelectedLng",aMapLocation.getLongitude()+"");
                        // The full city name is stored before the trailing character is trimmed
                        // below, so userSelectedCity keeps the suffix while the city field does
                        // not.
                        sharePreferenceUtils.putString("userSelectedCity",city);
                        // 城市名末尾带有“市”的去掉
                        if (!TextUtils.isEmpty(city) && "市".equalsIgnoreCase(
                                city.substring(city.length() - 1, city.length()))){
                            // For example "广州市" becomes "广州"; an empty or null city is left alone
                            // because of the isEmpty guard.
                            city = city.substring(0,city.length() - 1);
                        }
                        // The label falls back in order: area of interest, then point of interest,
                        // then road, then the stripped address, then a prompt asking the user to
                        // pick an area.
                        if (!TextUtils.isEmpty(aMapLocation.getAoiName())) {
                            tv_location.setText(aMapLocation.getAoiName());
                        }else {
                            if (!TextUtils.isEmpty(aMapLocation.getPoiName())) {
                                tv_location.setText(aMapLocation.getPoiName());
                            }else {
                                if (!TextUtils.isEmpty(aMapLocation.getRoad())) {
                                    tv_location.setText(aMapLocation.getRoad());
                                }else {
                                    //获取address
                                    if (!TextUtils.isEmpty(aMapLocation.getAddress())) {
                                        // The address is shortened by deleting the province, city
                                        // and district names from the raw SDK values, so
                                        // "广东省广州市天河区体育西路" ends up as "体育西路".
                                        String add = aMapLocation.getAddress();
                                        if (add.contains(aMapLocation.getProvince())){
                                            add = add.replace(aMapLocation.getProvince(),"");
                                        }
                                        if (add.contains(aMapLocation.getCity())){
                                            add = add.replace(aMapLocation.getCity(),"");
                                        }
                                        if (add.contains(aMapLocation.getDistrict())){
                                            add = add.replace(aMapLocation.getDistrict(),"");
                                        }
                                        tv_location.setText(add);
                                    }else {
                                        tv_location.setText("请选择您所在地区");
                                    }
                                }
                            }
                        }
                        // Whatever label was chosen, including the fallback prompt, is saved under
                        // both homeaddress and userLocationAddress.
                        sharePreferenceUtils.putString("homeaddress",tv_location.getText().toString());
                        sharePreferenceUtils.putString("userLocationAddress",tv_location.getText().toString());
                        // The shop list is requested only after the coordinates are stored,
                        // because getRecommend reads them from preferences.
                        getRecommend();
                    }else {
                        // On a location error the list is still requested, using whatever
                        // coordinates preferences already hold, which may be empty strings.
                        tv_location.setText("请选择您所在地区");
                        getRecommend();
                        ToastUtil.showToast(MyApplication.getInstance().getApplicationContext(),"定位失败！");
                    }
                }
            }
        });
        mLocationClient.startLocation();
        // Ads are requested as soon as locating starts, without waiting for a fix.
        getAdvert();
    }

    /**
     * 推荐的店铺列表，获取数据
     */
    @Override
    protected void getRecommend() {
        // Coordinates come from preferences rather than from a live fix and are passed longitude
        // first, then latitude, matching the API method's parameter order.
        String homeaddress_lat = sharePreferenceUtils.getString("userSelectedLat", "");
        String homeaddress_ling = sharePreferenceUtils.getString("userSelectedLng", "");

        ApiSouDianActions.getRecommendShopList(provent, city, county, homeaddress_ling,
                homeaddress_lat, "" + page, "" + size, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        DebugUtils.print("HomeFragment 店铺列表"+responseInfo.result.toString());
                        HomeShopHuodongBean activitiesBean = new Gson().fromJson(responseInfo.result,HomeShopHuodongBean.class);
                        // A status of 1 marks success; any other status only shows the server's
                        // error text, but the refresh spinner and the list-height code below still
                        // run.
                        if (1 == activitiesBean.getStatus()){

                            // 将平台活动加入到每个店铺数据中
                            if (activitiesBean.getData() != null && activitiesBean.getData().size() > 0
                                    && pintaiHDList != null && pintaiHDList.size() > 0) {

                                // Each platform activity is converted once into a shop game bean
                                // carrying the same fields and rule list, and this single list is
                                // then attached to every shop.
                                List<HomeShopHuodongBean.DataBean.GameListBean> list = new ArrayList<>();

                                for (int i = 0; i < pintaiHDList.size(); i++) {

                                    HomeShopHuodongBean.DataBean.GameListBean bean = new HomeShopHuodongBean.DataBean.GameListBean();
                                    bean.setBossType(pintaiHDList.get(i).getBossType());
                                    bean.setCanEnjoyTimes(pintaiHDList.get(i).getCanEnjoyTimes());
                                    bean.setDescs(pintaiHDList.get(i).getDescs());
                                    bean.setEndTime(pintaiHDList.get(i).getEndTime());
                                    bean.setGameType(pintaiHDList.get(i).getGameType());
                                    bean.setId(pintaiHDList.get(i).getId());
                                    bean.setName(pintaiHDList.get(i).getName());
                                    bean.setNote(pintaiHDList.get(i).getNote());
                                    bean.setShopId(pintaiHDList.get(i).getShopId());
                                    bean.setShopUsername(pintaiHDList.get(i).getShopUsername());
                                    bean.setStartTime(pintaiHDList.get(i).getStartTime());
                                    bean.setRuleList(pintaiHDList.get(i).getRuleList());

                                    list.add(bean);

                                }

                                // Shops that already have games get the platform beans appended to
                                // their own list, mutated in place; shops with no games get the
                                // shared list object itself, so those shops all point at one list.
                                for (int i = 0; i < activitiesBean.getData().size(); i++) {
                                    if (activitiesBean.getData().get(i).getGameList() != null &&
                                            activitiesBean.getData().get(i).getGameList().size() > 0) {

                                        List<HomeShopHuodongBean.DataBean.GameListBean> goodslist = new ArrayList<>();
                                        goodslist = activitiesBean.getData().get(i).getGameList();
                                        goodslist.addAll(list);
                                        activitiesBean.getData().get(i).setGameList(goodslist);
                                    } else {
                                        activitiesBean.getData().get(i).setGameList(list);
                                    }
                                }
                            }

                            // The first page replaces the list contents while later pages append
                            // to them; this is why onRefresh resets page to 1.
                            if (page < 2) {
                                if (dataBeanList != null && dataBeanList.size() > 0) {
                                    dataBeanList.clear();
                                }
                            }

                            // An empty page shows a "no more" toast and clears the loading flag.
                            // The footer is removed before being added so it appears only once
                            // even when several empty pages arrive.
                            if (activitiesBean.getData().size() <= 0) {
                                ToastUtil.showToast(getActivity(), "没有更多了！");
                                smart_scrollView.setLoading(false);
                                lv_recommend_shop.removeFooterView(mFooterView);
                                lv_recommend_shop.addFooterView(mFooterView);
                            } else {
                                lv_recommend_shop.removeFooterView(mFooterView);
                                // A non-empty page removes the end footer and appends the new
                                // shops after the existing ones.
                                dataBeanList.addAll(activitiesBean.getData());
                            }
                            // The empty-state view and the list are toggled by the total list
                            // size, not by the size of this page.
                            if (dataBeanList.size() > 0) {
                                lv_recommend_shop.setVisibility(View.VISIBLE);
                                ll_not_data.setVisibility(View.GONE);
                            } else {
                                ll_not_data.setVisibility(View.VISIBLE);
                                lv_recommend_shop.setVisibility(View.GONE);
                            }

                            adapter.notifyDataSetChanged();

                            // Distances and delivery fees are computed after notifyDataSetChanged,
                            // and juli refreshes the adapter again once they are set.
                            juli();
                        } else {
                            ToastUtil.showToast(getActivity(), activitiesBean.getError());
                        }
                        if (mSwipeLayout != null) {
                            mSwipeLayout.setRefreshing(false);
                        }
                        // For page 1, null data or fewer than 19 items passes false as the last
                        // argument to setListViewHeight and a larger page passes true; later pages
                        // pass false for both flags.
                        if (page < 2) {
                            if (activitiesBean.getData() == null || activitiesBean.getData().size() < 19) {
                                SysUtils.setListViewHeight(getActivity(), smart_scrollView, lv_recommend_shop, true, false);
                            } else {
                                SysUtils.setListViewHeight(getActivity(), smart_scrollView, lv_recommend_shop, true, true);
                            }
                        } else {
                            SysUtils.setListViewHeight(getActivity(), smart_scrollView, lv_recommend_shop, false, false);
                        }
                        // Clears the flag that onScrolledToBottom set, allowing the next scroll to
                        // the bottom to trigger loadMore again.
                        smart_scrollView.setLoading(false);
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // Undoes the increment from loadMore so the next bottom scroll asks for
                        // the same page again; page 1 is never decremented.
                        if (page > 1) {
                            page--;
                        }
                        smart_scrollView.setLoading(false);
                        ToastUtil.showToast(getActivity(), "获取列表失败");
                        if (mSwipeLayout != null) {
                            mSwipeLayout.setRefreshing(false);
                        }
                    }
                });

    }

    /**
     * 推荐的店铺列表，绑定适配器
     */
    @Override
    protected  void setAdapter(){
        // The adapter is built on dataBeanList, and the click handler below uses the same list to
        // look up the tapped shop.
        adapter = new HomeShopHuoDongAdapter(getActivity(), getActivity(), dataBeanList);
        lv_recommend_shop.setAdapter(adapter);
        lv_recommend_shop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ShopActivity.class);
                // The tapped row is read by position directly from dataBeanList.
                intent.putExtra("shopId", dataBeanList.get(position).getId());
                intent.putExtra("isDaodian", dataBeanList.get(position).getIsDaoDian());
                intent.putExtra("isPeiSong", dataBeanList.get(position).getIsPeiSong());
                intent.putExtra("shopName", dataBeanList.get(position).getShopName());
                intent.putExtra("affiche", dataBeanList.get(position).getAffiche());
                intent.putExtra("descs", dataBeanList.get(position).getDescs());
                intent.putExtra("imageUrl", dataBeanList.get(position).getImageUrl());
                // isLike, the coordinates, startFree and yunfei are turned into strings with +"",
                // so ShopActivity receives them as String extras; type is always 6 from this list.
                intent.putExtra("isLike", dataBeanList.get(position).getIsLike()+"");
                intent.putExtra("type", 6);
                intent.putExtra("shoplng",dataBeanList.get(position).getLng()+"");
                intent.putExtra("shoplat",dataBeanList.get(position).getLat()+"");
                intent.putExtra("startFree",dataBeanList.get(position).getStartFree()+"");
                intent.putExtra("yunfei",dataBeanList.get(position).getYunfei()+"");
                intent.putExtra("appointmentTime",dataBeanList.get(position).getAppointmentTime());
                intent.putExtra("isWork",dataBeanList.get(position).getIsWork());
                startActivity(intent);
            }
        });
    }

    /**
     * 新人红包弹窗，平台活动查询
     */
    @Override
    protected  void setMovable(){
        // The settings request runs only while hasNewUserRedPacket is "1", which is also the
        // default when the key has never been stored.
        if (sharePreferenceUtils.getString("hasNewUserRedPacket","1").equals("1")){

            ApiHomeActions.getSettings(new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    SettingsBean settingsBean = new Gson().fromJson(responseInfo.result, SettingsBean.class);
                    if (1 == settingsBean.getStatus()){

                        // The urgent delivery price and the order flag are saved as strings and
                        // the delivery range as an int, for other screens to read.
                        sharePreferenceUtils.putString("urgentDeliveryPrice",""+settingsBean.getInfo().getUrgentDeliveryPrice());
                        sharePreferenceUtils.putInt("deliveryRange",settingsBean.getInfo().getDeliveryRange());
                        sharePreferenceUtils.putString("HASOEDER",""+settingsBean.getInfo().getHasOrder());
                        // A hasOrder of 0 opens the flag-1 popup, the new-user image whose tap
                        // leads on to claiming the red packet.
                        if (settingsBean.getInfo().getHasOrder() == 0){
                            showClassPopupWindow(view, 1, 0.0);
                        }

                    } else {
                        ToastUtil.showToast(getActivity(),settingsBean.getError());
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    ToastUtil.showToast(getActivity(),e.getMessage());
                }
            });
        }
        // 平台活动查询

        gameRuleBeanList.clear();

        String lat = sharePreferenceUtils.getString("userSelectedLat", "");
        String lng = sharePreferenceUtils.getString("userSelectedLng", "");
        // Platform activities are queried for the current city and the stored coordinates,
        // independently of the red-packet check above.
        ApiMineActions.getPlatForm(city, lat, lng, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("平台活动"+responseInfo.result.toString());
                PlatformListBean bean = new Gson().fromJson(responseInfo.result,PlatformListBean.class);
                if (1 == bean.getStatus()){
                    // The in-memory cache keeps every returned activity; only the database rows
                    // below are filtered by time.
                    pintaiHDList.clear();
                    pintaiHDList.addAll(bean.getData());

                    for (int i = 0; i < bean.getData().size(); i++) {
                        if (bean.getData().get(i) != null) {

                            // Start and end times are compared with System.currentTimeMillis(), so
                            // they are treated as epoch milliseconds with both ends inclusive.
                            long now = System.currentTimeMillis();
                            if (bean.getData().get(i).getStartTime() <=
                                    now && bean.getData().get(i).getEndTime()
                                    >= now) {
                                // Each non-null rule of an active activity becomes one row: an
                                // activity with 3 rules and one with 2 give 5 rows.
                                for (int j = 0; bean.getData().get(i).getRuleList() != null && j < bean.getData().get(i).getRuleList().size(); j++) {
                                    if (bean.getData().get(i).getRuleList().get(j) != null) {
                                        // The row combines the activity's own fields (hId, name,
                                        // descs, note and the rest) with the rule's fields (gId,
                                        // name, range, award, goods id).
                                        GameRuleBean bean1 = new GameRuleBean();
                                        bean1.sethId(bean.getData().get(i).getId());
                                        bean1.setBossType(bean.getData().get(i).getBossType());
                                        bean1.setGameType(bean.getData().get(i).getGameType());
                                        bean1.setStartTime(bean.getData().get(i).getStartTime());
                                        bean1.setEndTime(bean.getData().get(i).getEndTime());
                                        bean1.setCanEnjoyTimes(bean.getData().get(i).getCanEnjoyTimes());
                                        bean1.setHname(bean.getData().get(i).getName());
                                        bean1.setHdescs(bean.getData().get(i).getDescs());
                                        bean1.setHnote(bean.getData().get(i).getNote());
                                        bean1.setShopId(bean.getData().get(i).getShopId());
                                        if (bean.getData().get(i).getRuleList() != null && bean.getData().get(i).getRuleList().get(j) != null) {
                                            bean1.setgId(bean.getData().get(i).getRuleList().get(j).getId());
                                            bean1.setGname(bean.getData().get(i).getRuleList().get(j).getName());
                                            bean1.setRang(bean.getData().get(i).getRuleList().get(j).getRang());
                                            bean1.setAward(bean.getData().get(i).getRuleList().get(j).getAward());
                                            bean1.setGoodsId(bean.getData().get(i).getRuleList().get(j).getGoodsId());
                                            // Goods details are copied only when goodsInfo exists
                                            // and has a non-null name; otherwise those fields stay
                                            // unset on the row.
                                            if (bean.getData().get(i).getRuleList().get(j).getGoodsInfo() !=
                                                    null && bean.getData().get(i).getRuleList().get(j).getGoodsInfo().getName() != null) {
                                                bean1.setsId(bean.getData().get(i).getRuleList().get(j).getGoodsInfo().getId());
                                                bean1.setSname(bean.getData().get(i).getRuleList().get(j).getGoodsInfo().getName());
                                                bean1.setSdescs(bean.getData().get(i).getRuleList().get(j).getGoodsInfo().getDescs());
                                                bean1.setPrice(bean.getData().get(i).getRuleList().get(j).getGoodsInfo().getPrice());
                                                bean1.setOriginalPrice(bean.getData().get(i).getRuleList().get(j).getGoodsInfo().getOriginalPrice());
                                                bean1.setImageUrl(bean.getData().get(i).getRuleList().get(j).getGoodsInfo().getImageUrl());
                                            }
                                        }

                                        gameRuleBeanList.add(bean1);
                                    }
                                }
                            }
                        }
                    }

                    // The stored table is cleared on every successful response and refilled only
                    // when at least one active rule was found, so no stale rows survive.
                    if (gameRuleBeanList.size()>0){
                        SysDBUtils.getInstance().cleartPlatFormBeanList();
                        SysDBUtils.getInstance().savePlatFormBeanList(gameRuleBeanList);
                    }else {
                        SysDBUtils.getInstance().cleartPlatFormBeanList();
                    }

                }else {
                    ToastUtil.showToast(getActivity(),bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Any network failure of the platform query shows the Positioning_failed string
                // resource.
                ToastUtil.showToast(getActivity(), getResources().getString(R.string.Positioning_failed));
            }
        });


    }

    @Override
    public void setHongBao() {
        // Unlike setMovable, this path always fetches settings and decides which red-packet popup
        // to show from the result.
        ApiHomeActions.getSettings(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                SettingsBean settingsBean = new Gson().fromJson(responseInfo.result, SettingsBean.class);
                if (1 == settingsBean.getStatus()){

                    sharePreferenceUtils.putString("urgentDeliveryPrice",""+settingsBean.getInfo().getUrgentDeliveryPrice());
                    sharePreferenceUtils.putInt("deliveryRange",settingsBean.getInfo().getDeliveryRange());
                    // Stores the same three settings values as setMovable does.
                    sharePreferenceUtils.putString("HASOEDER",""+settingsBean.getInfo().getHasOrder());
                    //如果使用过红包 不能在领取
                    if(!SharePreferenceMethodUtils.getShareUserName().equals(sharePreferenceUtils.getString("ISHAVE_HONG_BAO",""))){
                        // hasOrder 1 shows the flag-3 popup, hasOrder 0 fetches the packet price
                        // and then shows flag 2, and any other value shows nothing.
                        if (settingsBean.getInfo().getHasOrder() == 1){
                            showClassPopupWindow(view, 3, 0.0);
                        }else if(settingsBean.getInfo().getHasOrder() == 0){
                            // 0 没有下过单 1 下过单
                            // 获取红包价格
                            getHongBaoPrice();
                        }
                    }else {
                        ToastUtil.showToast(getActivity(),"您已领取过此红包！");
                    }
                } else {
                    ToastUtil.showToast(getActivity(),settingsBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(getActivity(),e.getMessage());
            }
        });
    }

    // 获取 新人福利 红包 价格
    protected void  getHongBaoPrice(){
        ApiSouDianActions.getNewRedpacket(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Only a status of 1 opens the price popup, passing the returned price on to
                // initClassPopView2.
                NewRedpacketBean newRedpacketBean = new Gson().fromJson(responseInfo.result, NewRedpacketBean.class);
                if (1 == newRedpacketBean.getStatus()){
                    showClassPopupWindow(view,2, newRedpacketBean.getInfo().getPrice());
                }else {
                    ToastUtil.showToast(getActivity(),newRedpacketBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(getActivity(),e.getMessage());
            }
        });
    }

    /**
     * flag 1 is the new-user image, 2 the red-packet price and 3 the existing-customer layout; any
     * other flag reuses the contentView from the previous call. The view parameter plays no part
     * in placement.
     */
    private void showClassPopupWindow(View view, int flag, Double price) {

        // 一个自定义的布局，作为显示的内容
        if (1 ==flag)
            contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popwindow_red_envelopes_new, null);
        else if (2 ==flag)
            contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popwindow_red_envelopes_list_new, null);
        else if (3 ==flag)
            contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popwindow_red_envelopes_old, null);
        // The popup fills the screen and is focusable, so it takes input until it is dismissed.
        sortPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        sortPopupWindow.setTouchable(true);

        // A background drawable lets PopupWindow dismiss on outside touches; it is replaced by the
        // black_50 colour drawable below.
        sortPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 点击内容区域关闭弹窗
        contentView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                sortPopupWindow.dismiss();
            }
        });

        sortPopupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Returning false lets every touch reach the popup's normal handling.
                return false;
            }
        });
        sortPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.black_50));

        // The layout-specific setup runs after the content view is inflated, since it looks up
        // child views inside it.
        if (1 == flag)
            initClassPopView();
        else if (2 ==flag)
            initClassPopView2(price);
        else if (3 == flag)
            initClassPopView3();

        // Anchored below tv_view with no offset, whatever view was passed in.
        sortPopupWindow.showAsDropDown(tv_view,0,0);
    }


    private void initClassPopView() {
        ll_image = contentView.findViewById(R.id.ll_image);

        ll_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is closed before the claim is marked, so a second tap cannot act on
                // it.
                sortPopupWindow.dismiss();
                if (redPacketBean != null){
                    // Marks the current user as having claimed, which makes later setHongBao calls
                    // show only the "already claimed" toast.
                    sharePreferenceUtils.putString("ISHAVE_HONG_BAO", SharePreferenceMethodUtils.getShareUserName());//使用过红包后，不在显示
                    // With an access token the price is fetched and popup 2 replaces this one;
                    // without one, LoginActivity opens with a HongBao extra.
                    if(!TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())){
                        getHongBaoPrice();
                    }else {
                        Intent intent = new Intent(getActivity(),LoginActivity.class);
                        intent.putExtra("HongBao","Hongbao");
                        startActivity(intent);
                    }
                }
            }
        });
    }

    private void initClassPopView2(Double price) {
        // The claim is recorded as soon as the price popup is built, before the user taps
        // anything.
        sharePreferenceUtils.putString("ISHAVE_HONG_BAO", SharePreferenceMethodUtils.getShareUserName());//使用过红包后，不在显示
        tv_price=contentView. findViewById(R.id.tv_price);
        bt_button = contentView.findViewById(R.id.bt_button);

        if (price!=null){
            // The price is printed with the yuan sign using Double's string form, so 5.0 shows as
            // "￥5.0" and a null price as "￥0.0".
            tv_price.setText("￥"+price);
        }else {
            tv_price.setText("￥0.0");
        }

        bt_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortPopupWindow.dismiss();
            }
        });
    }

    /**
     * The existing-customer layout needs no wiring; the content-area click listener in
     * showClassPopupWindow closes it.
     */
    private void initClassPopView3() {
    }

    /**
     * 推荐店铺，列表，根据距离、计算配送费
     */
    @Override
    protected void juli() {
        // Uses the stored coordinates when both are non-empty; otherwise a new one-shot fix is
        // taken, used only for this calculation and not stored.
        String lat = sharePreferenceUtils.getString("userSelectedLat", "");
        String lng = sharePreferenceUtils.getString("userSelectedLng", "");

        // The delivery-fee type defaults to "1"; only "3" makes fees depend on distance, and for
        // other types only the length is updated.
        String shopDeliveryPriceTypeStr = sharePreferenceUtils.getString("shopDeliveryPriceType", "1");

        if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
            for (int i = 0; i < dataBeanList.size(); i++) {
                double shopLat = dataBeanList.get(i).getLat();
                double shopLong = dataBeanList.get(i).getLng();
                // The distance between the shop and the user is passed through
                // DoubleUtil.changeDouble1 and stored on the shop as its length.
                double range = DoubleUtil.changeDouble1(DistributionUtils.getDistance(new NaviLatLng(shopLat, shopLong), new NaviLatLng(Double.parseDouble(lat), Double.parseDouble(lng))));
                dataBeanList.get(i).setLength(range);

                // 配送费类型为 3 时按距离计算配送费
                if (!TextUtils.isEmpty(shopDeliveryPriceTypeStr) && shopDeliveryPriceTypeStr.equals("3")) {
                    // 根据定义的参数计算出配送费
                    Double distancePrice = 0.0;

                    // Beyond withinDistance the extra distance is rounded up and charged per unit
                    // on top of the fixed cost; for example a range of 5.3, withinDistance 3,
                    // fixed cost 5 and unit cost 2 gives ceil(2.3) = 3 and a fee of 5 + 3 × 2 =
                    // 11.
                    if (dataBeanList.get(i).getWithinDistance() != null && range > dataBeanList.get(i).getWithinDistance()) {
                        Double distance = Math.ceil( JYMathDoubleUtils.sub(range,  dataBeanList.get(i).getWithinDistance()));

                        distancePrice =  JYMathDoubleUtils.add(dataBeanList.get(i).getFixedCost(), JYMathDoubleUtils.mul(distance,  dataBeanList.get(i).getOneKmCost()));
                    }else {
                        // Within the free distance, or when withinDistance is null, the fee is
                        // just the fixed cost.
                        distancePrice = dataBeanList.get(i).getFixedCost();
                    }

                    // 得到配送费
                    dataBeanList.get(i).setDistancePrice(distancePrice);
                }

            }


            adapter.notifyDataSetChanged();
        } else {

            // As in realySetLocation, the previous client is destroyed first and a constructor
            // failure is rethrown unchecked.
            try {
                if (mLocationClient != null) {
                    mLocationClient.onDestroy();
                }
                mLocationClient = new AMapLocationClient(getActivity());
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            AMapLocationClientOption clientOption = new AMapLocationClientOption();
            clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            clientOption.setOnceLocation(true);
            mLocationClient.setLocationOption(clientOption);//设置参数
            mLocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    // An empty or failed fix leaves lengths and fees unchanged and makes no
                    // adapter refresh.
                    if (aMapLocation == null || aMapLocation.getErrorCode() != 0) return;

                    for (int i = 0; i < dataBeanList.size(); i++) {
                        double shopLat = dataBeanList.get(i).getLat();
                        double shopLong = dataBeanList.get(i).getLng();
                        // Same calculation as the stored-coordinate branch, but measured from the
                        // fresh fix's latitude and longitude.
                        double range = DoubleUtil.changeDouble1(DistributionUtils.getDistance(new NaviLatLng(shopLat, shopLong), new NaviLatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude())));
                        dataBeanList.get(i).setLength(range);

                        if (!TextUtils.isEmpty(shopDeliveryPriceTypeStr) && shopDeliveryPriceTypeStr.equals("3")) {
                            // 根据定义的参数计算出配送费
                            Double distancePrice = 0.0;

                            if (dataBeanList.get(i).getWithinDistance() != null && range > dataBeanList.get(i).getWithinDistance()) {
                                Double distance = Math.ceil( JYMathDoubleUtils.sub(range,  dataBeanList.get(i).getWithinDistance()));

                                distancePrice =  JYMathDoubleUtils.add(dataBeanList.get(i).getFixedCost(), JYMathDoubleUtils.mul(distance,  dataBeanList.get(i).getOneKmCost()));
                            }else {
                                distancePrice = dataBeanList.get(i).getFixedCost();
                            }

                            // 得到配送费
                            dataBeanList.get(i).setDistancePrice(distancePrice);
                        }
                    }

                    // Runs on the location callback once the whole list has been updated, not once
                    // per shop.
                    adapter.notifyDataSetChanged();
                }
            });
            mLocationClient.startLocation();
        }

    }

    /**
     * 设置监听
     */
    @Override
    protected void setOnclick() {
        iv_shop_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // Scrolling to the bottom loads the next page; the loading flag guards against a second
        // request while one is running.
        smart_scrollView.setScanScrollChangedListener(new SmartScrollView.ISmartScrollChangedListener() {
            @Override
            public void onScrolledToBottom() {
                // The flag is cleared again by getRecommend's callbacks or by loadMore's "no more"
                // branch.
                if (!smart_scrollView.getLoding()) {
                    smart_scrollView.setLoading(true);
                    loadMore();
                }
            }

            @Override
            public void onScrolledToTop() {

            }

        });
    }
    /**
     *   设置行业
     */
    @Override
    protected  void setIndustry(){

        // The page argument of this callback hides the page field, so normalShopType.get(page)
        // uses the clicked entry's index and not the shop-list page number.
        mGridViewPager.setGridItemClickListener(new GridItemClickListener() {
            @Override
            public void click(int position, int page, String url) {

                if(normalShopType.get(page) == null) return;
                // Only entries with isLink equal to 1 navigate; the "a - b == 0" tests are plain
                // equality checks on the link type.
                if(1 -(normalShopType.get(page).getIsLink())==0){

                    // Web links open WebViewActivity with the entry's link and description and
                    // isNet set to 1.
                    if(LINK_TYPE.LINK_WEB - (normalShopType.get(page).getLinkType())==0){
                        Intent intent = new Intent(getActivity(), WebViewActivity.class);
                        intent.putExtra("url", normalShopType.get(page).getLink());
                        intent.putExtra("title", normalShopType.get(page).getDescs());
                        intent.putExtra("isNet", 1);
                        intent.putExtra("isShowBack", 1);
                        intent.putExtra("needLocation", 0);
                        startActivity(intent);
                    }

                    // Shop links need the embedded shopInfo; without it the tap does nothing.
                    if(LINK_TYPE.LINK_SHOP - (normalShopType.get(page).getLinkType())==0){
                        if(normalShopType.get(page).getShopInfo() == null) return;
                        Intent intent = new Intent(getActivity(), ShopActivity.class);
                        intent.putExtra("shopId", normalShopType.get(page).getLink());
                        intent.putExtra("isDaodian", normalShopType.get(page).getShopInfo().getIsDaoDian());
                        intent.putExtra("isPeiSong", normalShopType.get(page).getShopInfo().getIsPeiSong());
                        intent.putExtra("shopName", normalShopType.get(page).getShopInfo().getShopName());
                        intent.putExtra("affiche", normalShopType.get(page).getShopInfo().getAffiche());
                        intent.putExtra("descs", normalShopType.get(page).getShopInfo().getDescs());
                        intent.putExtra("imageUrl", normalShopType.get(page).getShopInfo().getImageUrl());
                        intent.putExtra("isLike", normalShopType.get(page).getShopInfo().getIsLike());
                        intent.putExtra("type", 6);
                        intent.putExtra("isWork",normalShopType.get(page).getShopInfo().getIsWork());
                        startActivity(intent);
                    }
                    if(LINK_TYPE.LINK_SHOP_TYPE - (normalShopType.get(page).getLinkType())==0){
                        // 跑腿
                        if(SHOP_TYPE_CODE.PAO_TUI.equals(normalShopType.get(page).getCode())){
                            Intent paotuiIntent = new Intent(getActivity(), WebViewActivity.class);
                            paotuiIntent.putExtra("url", "paotui/index.html?page=paotuinew&token="+SharePreferenceMethodUtils.getAccessToken()+"&appTag=soudian");
                            paotuiIntent.putExtra("title", "跑腿");
                            paotuiIntent.putExtra("isNet", 0);
                            paotuiIntent.putExtra("isShowBack", 1);
                            paotuiIntent.putExtra("needLocation", 0);
                            startActivity(paotuiIntent);
                            // 代购
                        }else if(SHOP_TYPE_CODE.DAI_GOU.equals(normalShopType.get(page).getCode())){
                            Intent daigouIntent = new Intent(getActivity(), WebViewActivity.class);
                            daigouIntent.putExtra("url", "paotui/index.html?page=daigou&token="+SharePreferenceMethodUtils.getAccessToken()+"&appTag=soudian");
                            daigouIntent.putExtra("title", "代购");
                            daigouIntent.putExtra("isNet", 0);
                            daigouIntent.putExtra("isShowBack", 1);
                            daigouIntent.putExtra("needLocation", 0);
                            startActivity(daigouIntent);
                        }else{
                            // Any other shop-type code opens ShopListActivity with the stored
                            // coordinates, province and city, plus the whole type list as a
                            // Serializable extra.
                            String lat = sharePreferenceUtils.getString("userSelectedLat", "");
                            String lng = sharePreferenceUtils.getString("userSelectedLng", "");
                            Intent intent = new Intent(getActivity(), ShopListActivity.class);
                            intent.putExtra("id", normalShopType.get(page).getId());
                            intent.putExtra("lat", lat);
                            intent.putExtra("lng", lng);
                            intent.putExtra("provent", provent);
                            intent.putExtra("name", normalShopType.get(page).getName());
                            intent.putExtra("city", city);
                            intent.putExtra("list", (Serializable) normalShopType);
                            startActivity(intent);
                        }
                    }
                    // Link type 4 opens ShopHomeActivity with the shop's id and basic details, and
                    // again needs shopInfo.
                    if(4 - (normalShopType.get(page).getLinkType())==0){
                        if(normalShopType.get(page).getShopInfo() == null) return;
                        Intent intent = new Intent(getActivity(), ShopHomeActivity.class);
                        intent.putExtra("shopId", normalShopType.get(page).getLink());
                        intent.putExtra("isDaodian", normalShopType.get(page).getShopInfo().getIsDaoDian());
                        intent.putExtra("isPeiSong", normalShopType.get(page).getShopInfo().getIsPeiSong());
                        intent.putExtra("shopName", normalShopType.get(page).getShopInfo().getShopName());
                        intent.putExtra("affiche", normalShopType.get(page).getShopInfo().getAffiche());
                        intent.putExtra("descs", normalShopType.get(page).getShopInfo().getDescs());
                        startActivity(intent);
                    }
                }

            }
        });


        // The grid below repeats the pager's navigation rules, indexing normalShopType by the
        // tapped grid position.
        normalShopTypeAdapter = new HomeGridViewV1Adapter(getActivity(), normalShopType);
        gv_normal_shop_type.setAdapter(normalShopTypeAdapter);
        gv_normal_shop_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if(normalShopType.get(i) == null) return;
                if(1 -(normalShopType.get(i).getIsLink())==0){

                    if(LINK_TYPE.LINK_WEB - (normalShopType.get(i).getLinkType())==0){
                        Intent intent = new Intent(getActivity(), WebViewActivity.class);
                        intent.putExtra("url", normalShopType.get(i).getLink());
                        intent.putExtra("title", normalShopType.get(i).getDescs());
                        intent.putExtra("isNet", 1);
                        intent.putExtra("isShowBack", 1);
                        intent.putExtra("needLocation", 0);
                        startActivity(intent);
                    }

                    if(LINK_TYPE.LINK_SHOP - (normalShopType.get(i).getLinkType())==0){
                        if(normalShopType.get(i).getShopInfo() == null) return;
                        Intent intent = new Intent(getActivity(), ShopActivity.class);
                        intent.putExtra("shopId", normalShopType.get(i).getLink());
                        intent.putExtra("isDaodian", normalShopType.get(i).getShopInfo().getIsDaoDian());
                        intent.putExtra("isPeiSong", normalShopType.get(i).getShopInfo().getIsPeiSong());
                        intent.putExtra("shopName", normalShopType.get(i).getShopInfo().getShopName());
                        intent.putExtra("affiche", normalShopType.get(i).getShopInfo().getAffiche());
                        intent.putExtra("descs", normalShopType.get(i).getShopInfo().getDescs());
                        intent.putExtra("imageUrl", normalShopType.get(i).getShopInfo().getImageUrl());
                        intent.putExtra("isLike", normalShopType.get(i).getShopInfo().getIsLike());
                        intent.putExtra("type", 6);
                        intent.putExtra("isWork",normalShopType.get(i).getShopInfo().getIsWork());
                        // Unlike the pager handler, this one also passes the shop's distancePrice
                        // to ShopActivity.
                        intent.putExtra("distancePrice",normalShopType.get(i).getShopInfo().getDistancePrice());
                        startActivity(intent);
                    }
                    if(LINK_TYPE.LINK_SHOP_TYPE - (normalShopType.get(i).getLinkType())==0){
                        // 跑腿
                        if(SHOP_TYPE_CODE.PAO_TUI.equals(normalShopType.get(i).getCode())){
                            Intent paotuiIntent = new Intent(getActivity(), WebViewActivity.class);
                            paotuiIntent.putExtra("url", "paotui/index.html?page=paotuinew&token="+SharePreferenceMethodUtils.getAccessToken()+"&appTag=soudian");
                            paotuiIntent.putExtra("title", "跑腿");
                            paotuiIntent.putExtra("isNet", 0);
                            paotuiIntent.putExtra("isShowBack", 1);
                            paotuiIntent.putExtra("needLocation", 0);
                            startActivity(paotuiIntent);
                            // 代购
                        }else if(SHOP_TYPE_CODE.DAI_GOU.equals(normalShopType.get(i).getCode())){
                            Intent daigouIntent = new Intent(getActivity(), WebViewActivity.class);
                            daigouIntent.putExtra("url", "paotui/index.html?page=daigou&token="+SharePreferenceMethodUtils.getAccessToken()+"&appTag=soudian");
                            daigouIntent.putExtra("title", "代购");
                            daigouIntent.putExtra("isNet", 0);
                            daigouIntent.putExtra("isShowBack", 1);
                            daigouIntent.putExtra("needLocation", 0);
                            startActivity(daigouIntent);
                        }else{
                            String lat = sharePreferenceUtils.getString("userSelectedLat", "");
                            String lng = sharePreferenceUtils.getString("userSelectedLng", "");
                            Intent intent = new Intent(getActivity(), ShopListActivity.class);
                            intent.putExtra("id", normalShopType.get(i).getId());
                            intent.putExtra("lat", lat);
                            intent.putExtra("lng", lng);
                            intent.putExtra("provent", provent);
                            intent.putExtra("name", normalShopType.get(i).getName());
                            intent.putExtra("city", city);
                            intent.putExtra("list", (Serializable) normalShopType);
                            startActivity(intent);
                        }
                    }
                    if(4 - (normalShopType.get(i).getLinkType())==0){
                        if(normalShopType.get(i).getShopInfo() == null) return;
                        Intent intent = new Intent(getActivity(), ShopHomeActivity.class);
                        intent.putExtra("shopId", normalShopType.get(i).getLink());
                        intent.putExtra("isDaodian", normalShopType.get(i).getShopInfo().getIsDaoDian());
                        intent.putExtra("isPeiSong", normalShopType.get(i).getShopInfo().getIsPeiSong());
                        intent.putExtra("shopName", normalShopType.get(i).getShopInfo().getShopName());
                        intent.putExtra("affiche", normalShopType.get(i).getShopInfo().getAffiche());
                        intent.putExtra("descs", normalShopType.get(i).getShopInfo().getDescs());
                        startActivity(intent);
                    }
                }
            }
        });
    }

    private void loadMore() {
        // A further page is requested only when at least ten shops are listed; for example 8 shops
        // means the first page was short, so it shows "no more" without a request.
        if (dataBeanList.size() > 9) {
            page++;
            getRecommend();
        } else {
            smart_scrollView.setLoading(false);
            ToastUtil.showToast(getActivity(), "没有更多！");
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes getRecommend replace the list instead of appending to it; ads
        // are reloaded alongside.
        page = 1;
        getAdvert();
        getRecommend();
    }
}
