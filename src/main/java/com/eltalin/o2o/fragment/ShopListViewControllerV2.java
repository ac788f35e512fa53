/*
 * Shows a paged shop list in a NestedListView and folds platform-wide activities into every shop's
 * activity list. Creation resets page to 1 and calls getPlatGames, which calls
 * getRecommendShopList only after its own request returns without a network failure, so
 * pintaiHDList is filled before shops are merged. Each shop page is parsed with Gson, gets the
 * platform entries appended to its game lists, and either replaces (page below 2) or extends
 * dataBeanList, which backs the adapter. refresh and loadMore reuse the same request with page set
 * to 1 or incremented.
 */
package com.eltalin.o2o.fragment;

import android.content.Context;
import android.view.View;

import com.common.utils.ValidateUtil;
import com.common.view.NestedListView;
import com.common.view.ViewController;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.o2o.adapter.HomeShopListAdapterV2;
import com.eltalin.o2o.bean.PlatformListBeanV2;
import com.eltalin.o2o.bean.ShopListBeanV2;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

public class ShopListViewControllerV2 extends ViewController<List<ShopListBeanV2.DataBean>> {

    private NestedListView lv_shop_list;

    /**
     * Used for the adapter, toasts and resource lookups after construction.
     */
    private Context mContext;//必须保证保存了context
    private String city;
    private String lat;
    private String lng;

    /**
     * page is 1-based; a value below 2 makes the next successful response replace the list rather
     * than extend it.
     */
    private int page = 1;
    private int size = 10;
    private String county;//县
    private String province;//省

    public ShopListViewControllerV2(Context context){
        super(context);
        mContext = context;
    }

    private HomeShopListAdapterV2 shopListAdapter;
    private List<ShopListBeanV2.DataBean> dataBeanList = new ArrayList<>();
    /**
     * Platform activities from getPlatGames; replaced on each status-1 response and merged into
     * every shop page received after that.
     */
    private List<PlatformListBeanV2.DataBean> pintaiHDList = new ArrayList<>();
    /**
     * Lets the anonymous callback in getRecommendShopList2 reach the controller, since this inside
     * it is the callback.
     */
    private ShopListViewControllerV2 controller = this;

    //刷新
    public void refresh(){
        // With page at 1 the response empties dataBeanList before adding, so the list is replaced;
        // platform activities are not reloaded.
        page = 1;
        getRecommendShopList();
    }

    //加载更多
    public void loadMore(){
        // This appends to the list. page stays incremented if the request returns nothing.
        page++;
        getRecommendShopList();
    }

    /**
     * city, lat and lng go to both the platform and shop requests; the one-argument constructor
     * leaves them null.
     */
    public ShopListViewControllerV2(Context context, String city, String lat, String lng){
        super(context);
        mContext = context;
        this.city = city;
        this.lat = lat;
        this.lng = lng;
    }

    @Override
    protected int resLayoutId() {
        return R.layout.controller_shop_list;
    }

    @Override
    protected void onCreatedView(View view) {
        lv_shop_list = view.findViewById(R.id.lv_shop_list);

        // The adapter shares dataBeanList, so changes to that list show after
        // notifyDataSetChanged.
        shopListAdapter = new HomeShopListAdapterV2(mContext,dataBeanList);
        lv_shop_list.setAdapter(shopListAdapter);
        page = 1;
        // Only the platform request is sent here; the shop list request follows from its success
        // callback.
        getPlatGames();
    }

    /**
     * Left empty: the rows come from the ListView adapter, not from this method.
     */
    @Override
    protected void onBindView(List<ShopListBeanV2.DataBean> dataBeans) {

    }

    //推荐商家列表 json
    private void getRecommendShopList2() {
        // Sends the same request as getRecommendShopList; unlike that one, this callback passes
        // the parsed data to fillData after handling the status.
        ApiHomeActions.getRecommendShopList2(province,city, county,lng,lat,page+"",""+size,"","", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                ShopListBeanV2 modHomeShopHuodongBean = gson.fromJson(responseInfo.result,ShopListBeanV2.class);
                if (1==modHomeShopHuodongBean.getStatus()){
                    if (ValidateUtil.isAbsList(modHomeShopHuodongBean.getData())){
                        dataBeanList.addAll(modHomeShopHuodongBean.getData());
                        List<ShopListBeanV2.DataBean.GameListBean> pintaiJianghuoList = new ArrayList<>();
                        for (int i=0;i<pintaiHDList.size();i++){
                            ShopListBeanV2.DataBean.GameListBean dataBean = new ShopListBeanV2.DataBean.GameListBean();
                            dataBean.setBossType(pintaiHDList.get(i).getBossType());
                            dataBean.setCanEnjoyTimes(pintaiHDList.get(i).getCanEnjoyTimes());
                            dataBean.setDescs(pintaiHDList.get(i).getDescs());
                            dataBean.setEndTime(pintaiHDList.get(i).getEndTime());
                            dataBean.setGameType(pintaiHDList.get(i).getGameType());
                            dataBean.setId(pintaiHDList.get(i).getId());
                            dataBean.setName(pintaiHDList.get(i).getName());
                            dataBean.setNote(pintaiHDList.get(i).getNote());
                            dataBean.setShopId(pintaiHDList.get(i).getShopId());
                            dataBean.setShopUsername(pintaiHDList.get(i).getShopUsername());
                            dataBean.setStartTime(pintaiHDList.get(i).getStartTime());
                            dataBean.setRuleList(pintaiHDList.get(i).getRuleList());
                            pintaiJianghuoList.add(dataBean);
                        }
                        for (int i=0;i<modHomeShopHuodongBean.getData().size();i++){
                            if (modHomeShopHuodongBean.getData().get(i).getGameList()!=null&&modHomeShopHuodongBean.getData().get(i).getGameList().size()>0){
                                List<ShopListBeanV2.DataBean.GameListBean> shopHuodongList = new ArrayList<>();
                                shopHuodongList = modHomeShopHuodongBean.getData().get(i).getGameList();
                                modHomeShopHuodongBean.getData().get(i).setGameList(shopHuodongList);
                            }
                        }

                    }
                    //第一页时先清空
                    if (page<2){
                        // On the first page the list is emptied before the new rows go in.
                        if (dataBeanList!=null&&dataBeanList.size()>0){
                            dataBeanList.clear();
                        }
                    }
                    // An empty page only shows the 没有更多了！ toast and leaves the list as it is.
                    if (modHomeShopHuodongBean.getData().size()>0){
                        dataBeanList.addAll(modHomeShopHuodongBean.getData());
                    }else {
                        ToastUtil.showToast(mContext,"没有更多了！");
                    }
                    shopListAdapter.notifyDataSetChanged();
                }else{
                    ToastUtil.showToast(mContext,modHomeShopHuodongBean.getError());
                }
                //绑定数据
                controller.fillData(modHomeShopHuodongBean .getData());
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(mContext,"获取列表失败");
            }
        });
    }
    //推荐商家列表 json
    protected void getRecommendShopList() {
        // Requests page number page of size rows; on status 1 the platform entries are merged,
        // then the rows replace (page below 2) or extend dataBeanList and the adapter is notified.
        ApiHomeActions.getRecommendShopList2(province,city, county,lng,lat,page+"",""+size,"","", new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                ShopListBeanV2 modHomeShopHuodongBean = gson.fromJson(responseInfo.result,ShopListBeanV2.class);
                if (1==modHomeShopHuodongBean.getStatus()){

                    if (modHomeShopHuodongBean.getData()!=null&&modHomeShopHuodongBean .getData().size()>0) {
                        // Merging happens only when both the page and pintaiHDList have entries;
                        // otherwise shops keep the game lists the server sent.
                        if (pintaiHDList!=null && pintaiHDList.size()>0) {
                            // 将平台优惠活动加入每个商家的活动列表
                            List<ShopListBeanV2.DataBean.GameListBean> pintaiJianghuoList = new ArrayList<>();
                            // Each platform entry is copied field by field into the GameListBean
                            // type the shop rows use; the copies are made once per page and the
                            // same objects are shared by every shop in it.
                            for (int i = 0; i < pintaiHDList.size(); i++) {
                                ShopListBeanV2.DataBean.GameListBean dataBean = new ShopListBeanV2.DataBean.GameListBean();
                                dataBean.setBossType(pintaiHDList.get(i).getBossType());
                                dataBean.setCanEnjoyTimes(pintaiHDList.get(i).getCanEnjoyTimes());
                                dataBean.setDescs(pintaiHDList.get(i).getDescs());
                                dataBean.setEndTime(pintaiHDList.get(i).getEndTime());
                                dataBean.setGameType(pintaiHDList.get(i).getGameType());
                                dataBean.setId(pintaiHDList.get(i).getId());
                                dataBean.setName(pintaiHDList.get(i).getName());
                                dataBean.setNote(pintaiHDList.get(i).getNote());
                                dataBean.setShopId(pintaiHDList.get(i).getShopId());
                                dataBean.setShopUsername(pintaiHDList.get(i).getShopUsername());
                                dataBean.setStartTime(pintaiHDList.get(i).getStartTime());
                                dataBean.setRuleList(pintaiHDList.get(i).getRuleList());
                                pintaiJianghuoList.add(dataBean);
                            }

                            // Shops with their own games get the copies appended to their existing
                            // list; shops with none get pintaiJianghuoList itself, so those shops
                            // share one list instance. Example: two platform entries and a shop
                            // with three games give that shop five.
                            for (int i = 0; i < modHomeShopHuodongBean.getData().size(); i++) {
                                if (modHomeShopHuodongBean.getData().get(i).getGameList() != null && modHomeShopHuodongBean.getData().get(i).getGameList().size() > 0) {
                                    List<ShopListBeanV2.DataBean.GameListBean> shopHuodongList = new ArrayList<>();
                                    shopHuodongList = modHomeShopHuodongBean.getData().get(i).getGameList();
                                    shopHuodongList.addAll(pintaiJianghuoList);
                                    modHomeShopHuodongBean.getData().get(i).setGameList(shopHuodongList);
                                } else {
                                    modHomeShopHuodongBean.getData().get(i).setGameList(pintaiJianghuoList);
                                }
                            }
                        }
                    }

                    //第一页时先清空
                    if (page<2){
                        // A page value of 1 (from onCreatedView or refresh) empties the list so
                        // the response replaces it; later pages append.
                        if (dataBeanList!=null&&dataBeanList.size()>0){
                            dataBeanList.clear();
                        }
                    }
                    // An empty data list on status 1 adds nothing and shows the 没有更多了！ toast.
                    if (modHomeShopHuodongBean.getData().size()>0){
                        dataBeanList.addAll(modHomeShopHuodongBean.getData());
                    }else {
                        ToastUtil.showToast(mContext,"没有更多了！");
                    }
                    // Called after both branches so the ListView matches dataBeanList.
                    shopListAdapter.notifyDataSetChanged();
                }else{
                    // Any status other than 1 leaves the list untouched and shows the server's
                    // error text.
                    ToastUtil.showToast(mContext,modHomeShopHuodongBean.getError());
                }
            }

            // On failure page is rolled back so the same page is requested again, and a toast appears.
            @Override
            public void onFailure(HttpException e, String s) {
                if (page > 1) {
                    page--;
                }
                ToastUtil.showToast(mContext, R.string.List_fetch_failed);
            }
        });
    }

    /**
     * 获取平台活动
     */
    protected void getPlatGames(){
        // Requests the platform activities for the stored city, lat and lng.
        ApiMineActions.getPlatForm(city,lat,lng, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();

                PlatformListBeanV2 platformBean = gson.fromJson(responseInfo.result,PlatformListBeanV2.class);

                // On status 1 the old entries are replaced; otherwise the previous entries stay
                // and the server error is shown; either way the shop list is then requested, so
                // pages still load without platform entries.
                if (1==platformBean.getStatus()){
                    pintaiHDList.clear();
                    pintaiHDList.addAll(platformBean.getData());
                }else {
                    ToastUtil.showToast(mContext,platformBean.getError());
                }
                getRecommendShopList();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure here shows the Positioning_failed text and no shop request is
                // sent from this path.
                ToastUtil.showToast(mContext,mContext.getResources().getString(com.eltalin.common.R.string.Positioning_failed));
            }
        });

    }

}
