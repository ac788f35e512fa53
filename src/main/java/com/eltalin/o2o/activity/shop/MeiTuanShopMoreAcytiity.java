/*
 * Shows a paged, pull-to-refresh list of shops in one of three modes chosen by an Intent int
 * extra: preferred shops, time-limited shops or group-buy shops. initData reads the mode and
 * title, then initShopList fetches page 1 from the matching ApiHomeActions endpoint, sending the
 * saved city, latitude and longitude along with the current sort and filter strings. The first
 * successful response builds the adapter, and the adapter's load-more listener calls the matching
 * loadMore method, which raises page and appends results. Sort tabs, the sort popup and the filter
 * popup change orderType or filterType and then reload page 1. Every response callback first stops
 * the refresh spinner.
 */
package com.eltalin.o2o.activity.shop;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.sys.sysCommon;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.bean.FiltrateBean;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.views.FlowPopWindow;
import com.eltalin.common.widget.MultipleStatusView;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.activity.group.GroupShopInfoActivity;
import com.eltalin.o2o.adapter.ShopMoreListAdapter;
import com.eltalin.o2o.bean.PlatformListBeanV2;
import com.eltalin.o2o.bean.ShopListBeanV2;
import com.eltalin.o2o.data.SORT_TYPE;
import com.eltalin.o2o.utils.ShopUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.mobile.auth.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 充电的时间购，  优质商家，限时购每个模块的更多
 */

public class MeiTuanShopMoreAcytiity extends EgglaBaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener{

    /**
     * Switches between loading, content, empty and error views, and each first-page callback picks
     * one of these states.
     */
    private MultipleStatusView multipleStatusView;
    /**
     * Pull-to-refresh container: onRefresh reloads page 1, and stopRefresh clears its spinner when
     * a response arrives.
     */
    private SwipeRefreshLayout contentView;
    private RecyclerView egglaActivityGoodsreviewRv;
    /**
     * Built lazily by initAdapter on the first successful first-page response, so it stays null
     * until then; loadMoreEnd checks for that.
     */
    private ShopMoreListAdapter shopMoreListAdapter;

    private LinearLayout ll_shaixuan;//有时间段的筛选
    private TextView tv_comprehensive,tv_xiaoliang,tv_peisong,tv_shaixuan;
    /**
     * Picks the endpoint and the item-click target and holds one of the DataType constants.
     * initExtras overwrites it with the Intent extra, whose default 0 equals
     * DATATYPE_PREFEREDSHOP.
     */
    private int type = DataType.DATATYPE_PREFEREDSHOP;

    /**
     * 1-based page number sent to the server. Each first-page load resets it to 1, and each
     * load-more request raises it first.
     */
    private int page = 1;
    /**
     * Page size, sent as text with every request.
     */
    private String size = "20";
    /**
     * Kept as a field so the popup's item listeners can dismiss it.
     */
    private PopupWindow sortPopupWindow;
    /**
     * Sort key sent with every request. The sort tabs set it to "3" or "2" and the sort popup to a
     * SORT_TYPE constant; it is kept across refreshes.
     */
    private String orderType = "1";
    /**
     * Comma-separated ids of the selected filter children with a trailing comma, or empty for no
     * filter.
     */
    private String filterType = "";//筛选条件
    /**
     * Only the group-buy request sends it, and nothing in this class changes it from the empty
     * default.
     */
    private String typeId = "";//商圈周边搜索用到 ，即分类id
    private ArrayList<FiltrateBean.Children> choiceFilters;

    @Override
    public void initView() {
        setTitleTextColor(R.color.colorAccent);
        isShowBack(true);
        setBackIcon(com.eltalin.soudian.R.drawable.eggla_ic_back);
        multipleStatusView = (MultipleStatusView) findViewById ( com.eltalin.soudian.R.id.multipleStatusView);
        contentView = (SwipeRefreshLayout) findViewById ( com.eltalin.signin.R.id.content_view);
        egglaActivityGoodsreviewRv = (RecyclerView) findViewById ( com.eltalin.soudian.R.id.eggla_activity_goodsreview_rv);

        ll_shaixuan = (LinearLayout) findViewById ( com.eltalin.soudian.R.id.ll_shaixuan);
        tv_comprehensive = (TextView) findViewById ( com.eltalin.soudian.R.id.tv_comprehensive);
        tv_xiaoliang = (TextView) findViewById ( com.eltalin.soudian.R.id.tv_xiaoliang);
        tv_peisong = (TextView) findViewById ( com.eltalin.soudian.R.id.tv_peisong);
        tv_shaixuan = (TextView) findViewById ( com.eltalin.soudian.R.id.tv_shaixuan);
        tv_comprehensive = (TextView) findViewById ( com.eltalin.soudian.R.id.tv_comprehensive);

        egglaActivityGoodsreviewRv.setLayoutManager(new LinearLayoutManager(this));
        egglaActivityGoodsreviewRv.setBackgroundColor(getResources().getColor(com.eltalin.soudian.R.color.EgglaColorActivityBg));
        //设置列表在左右的留白
        int space = ConvertUtils.px2dp(100);
        egglaActivityGoodsreviewRv.setPadding(space,0,space,0);
        // The loading state stays until the first response picks content, empty or error.
        multipleStatusView.showLoading();
        contentView.setOnRefreshListener(this);

        tv_xiaoliang.setOnClickListener(this);
        tv_peisong.setOnClickListener(this);
        tv_shaixuan.setOnClickListener(this);
        tv_comprehensive.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return com.eltalin.soudian.R.layout.meituan_activity_moreshop;
    }

    @Override
    protected boolean isHaveTitle() {
        return true;
    }

    @Override
    public void initData() {
        // Extras must be read first, because type decides which endpoint initShopList calls and
        // whether the filter bar shows.
        initExtras();
        initShopList();
    }

    private void initShopList(){
        // A type value outside the three cases matches nothing, so no request starts and the
        // loading view set in initView stays visible.
        switch (type){
            case DataType.DATATYPE_GROUP: //团购更多
                // Group-buy mode hides the sort and filter bar, so its requests use whatever
                // orderType and filterType already hold.
                ll_shaixuan.setVisibility(View.GONE);
                getGroupShopList();
                break;
            case DataType.DATATYPE_PREFEREDSHOP: //优选商圈更多
                ll_shaixuan.setVisibility(View.VISIBLE);
                initPrederedShopList();
                break;
            case DataType.DATATYPE_TIMEGOODS: //充电的时间购
                ll_shaixuan.setVisibility(View.VISIBLE);
                getTimeShop();
                break;
        }
    }

    private void getGroupShopList() {
        // A first-page load restarts paging, so later load-more calls ask for page 2 onward.
        page = 1;
        String selectedLat = SharePreferenceMethodUtils.getUserSelectedLat ( );
        String selectedLng = SharePreferenceMethodUtils.getUserSelectedLng ( );
        // The saved city name passes through sysCommon.convertSHI before it is sent. typeId, page,
        // size, orderType and filterType go as strings, with fixed "" and "1" in the other slots.
        ApiHomeActions.getGroupShopList ( sysCommon.convertSHI(SharePreferenceMethodUtils.getUserSelectCity("")),selectedLat, selectedLng,typeId,page+"",size,"",orderType,filterType,"","1", new RequestCallBack<String> ( ) {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Stops the pull-to-refresh spinner before any result handling, on success and
                // failure alike.
                stopRefresh();
                ShopListBeanV2 bean =  new Gson().fromJson(responseInfo.result, ShopListBeanV2.class);
                // Status must be non-null and equal to 1. The null check comes first because the
                // subtraction unboxes the Integer.
                if (bean.getStatus()!=null&&bean.getStatus()-1==0){
                    // Non-empty data shows the list, while an empty or null list shows the empty
                    // state.
                    if (ValidateUtil.isAbsList(bean.getData())){
                        multipleStatusView.showContent();
                        // The first page goes to the adapter as received, without paseDatas; on a
                        // refresh it replaces the old rows.
                        initAdapter(bean.getData());
                    }else {
                        multipleStatusView.showEmpty();
                    }
                }else{
                    multipleStatusView.showError();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopRefresh();
                multipleStatusView.showError();
            }
        } );
    }
    private void loadMoreGroupShop(){
        // Raised before the request, so with page 1 shown this asks for page 2.
        page ++;
        String selectedLat = SharePreferenceMethodUtils.getUserSelectedLat ( );
        String selectedLng = SharePreferenceMethodUtils.getUserSelectedLng ( );
        ApiHomeActions.getGroupShopList ( sysCommon.convertSHI(SharePreferenceMethodUtils.getUserSelectCity("")),selectedLat, selectedLng,typeId,page+"",size,"",orderType,filterType,"","1", new RequestCallBack<String> ( ) {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopRefresh();
                ShopListBeanV2 bean =  new Gson().fromJson(responseInfo.result, ShopListBeanV2.class);
                if (bean.getStatus()!=null&&bean.getStatus()-1==0){
                    if (ValidateUtil.isAbsList(bean.getData())) {
                        // Appended pages go through paseDatas, which drops null rows and fills
                        // showGameList before they are added.
                        List<ShopListBeanV2.DataBean> datas = paseDatas(bean.getData());
                        shopMoreListAdapter.addData(datas);
                        // Marks this load-more round finished, so the adapter can ask for the next
                        // page when the list is scrolled to its end again.
                        shopMoreListAdapter.loadMoreComplete();
                        shopMoreListAdapter.notifyDataSetChanged();
                    }else{
                        // An empty page ends paging, and the adapter stops requesting more.
                        loadMoreEnd();
                    }
                }else{
                    loadMoreEnd();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopRefresh();
                // A failed request ends paging for this list as well.
                loadMoreEnd();
            }
        } );
    }

    private void  getTimeShop(){
        page = 1;
        String selectedLat = SharePreferenceMethodUtils.getUserSelectedLat ( );
        String selectedLng = SharePreferenceMethodUtils.getUserSelectedLng ( );
        // Same flow as getGroupShopList but against getTimeShop, which takes longitude before
        // latitude and no typeId.
        ApiHomeActions.getTimeShop ( sysCommon.convertSHI(SharePreferenceMethodUtils.getUserSelectCity("")),selectedLng,selectedLat,orderType,filterType,page+"",size, new RequestCallBack<String> ( ) {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopRefresh();
                ShopListBeanV2 bean =  new Gson().fromJson(responseInfo.result, ShopListBeanV2.class);
                if (bean.getStatus()!=null&&bean.getStatus()-1==0){
                    if (ValidateUtil.isAbsList(bean.getData())){
                        multipleStatusView.showContent();
                        initAdapter(bean.getData());
                    }else {
                        multipleStatusView.showEmpty();
                    }
                }else{
                    multipleStatusView.showError();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopRefresh();
                multipleStatusView.showError();
            }
        } );
    }

    private void  loadMoreTimeShop(){
        page ++;
        String selectedLat = SharePreferenceMethodUtils.getUserSelectedLat ( );
        String selectedLng = SharePreferenceMethodUtils.getUserSelectedLng ( );
        // Appends the next time-limited page, following the same success and end rules as
        // loadMoreGroupShop.
        ApiHomeActions.getTimeShop ( sysCommon.convertSHI(SharePreferenceMethodUtils.getUserSelectCity("")),selectedLng,selectedLat,orderType,filterType,page+"",size, new RequestCallBack<String> ( ) {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopRefresh();
                ShopListBeanV2 bean =  new Gson().fromJson(responseInfo.result, ShopListBeanV2.class);
                if (bean.getStatus()!=null&&bean.getStatus()-1==0){
                    if (ValidateUtil.isAbsList(bean.getData())){
                        List<ShopListBeanV2.DataBean> datas = paseDatas(bean.getData());
                        shopMoreListAdapter.addData(datas);
                        shopMoreListAdapter.loadMoreComplete();
                        shopMoreListAdapter.notifyDataSetChanged();
                    }else{
                        loadMoreEnd();
                    }
                }else{
                    loadMoreEnd();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopRefresh();
                loadMoreEnd();
            }
        } );
    }

    private void initPrederedShopList(){
        page = 1;
        String selectedLat = SharePreferenceMethodUtils.getUserSelectedLat ( );
        String selectedLng = SharePreferenceMethodUtils.getUserSelectedLng ( );

        // Same first-page flow against getPreferenceShopList. Here parsing runs inside try, so any
        // exception from Gson or the bean shows the error view.
        ApiHomeActions.getPreferenceShopList ( sysCommon.convertSHI(SharePreferenceMethodUtils.getUserSelectCity("")),selectedLat,selectedLng,orderType,filterType,page+"",size, new RequestCallBack<String> ( ) {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopRefresh();
                DebugUtils.print ( "获取优选商家"+responseInfo.result.toString ( ) );
                try {
                    ShopListBeanV2 bean =  new Gson().fromJson(responseInfo.result, ShopListBeanV2.class);
                    if (bean.getStatus()!=null&&bean.getStatus()-1==0){
                        if (ValidateUtil.isAbsList(bean.getData())){
                            multipleStatusView.showContent();
                            initAdapter(bean.getData());
                        }else {
                            multipleStatusView.showEmpty();
                        }
                    }else{
                        multipleStatusView.showError();
                    }
                }catch (Exception e){
                    multipleStatusView.showError();
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopRefresh();
                multipleStatusView.showError();
            }
        } );
    }

    private void loadMorePrederedShop(){
        page ++;
        String selectedLat = SharePreferenceMethodUtils.getUserSelectedLat ( );
        String selectedLng = SharePreferenceMethodUtils.getUserSelectedLng ( );
        // Appending counterpart for preferred shops. Any exception while parsing or appending ends
        // paging rather than showing an error view.
        ApiHomeActions.getPreferenceShopList ( sysCommon.convertSHI(SharePreferenceMethodUtils.getUserSelectCity("")),selectedLat,selectedLng,orderType,filterType,page+"",size, new RequestCallBack<String> ( ) {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopRefresh();
                DebugUtils.print ( "获取优选商家"+responseInfo.result.toString ( ) );
                try {
                    ShopListBeanV2 bean =  new Gson().fromJson(responseInfo.result, ShopListBeanV2.class);
                    if (bean.getStatus()!=null&&bean.getStatus()-1==0){
                        if (ValidateUtil.isAbsList(bean.getData())){
                            List<ShopListBeanV2.DataBean> datas = paseDatas(bean.getData());
                            shopMoreListAdapter.addData(datas);
                            shopMoreListAdapter.loadMoreComplete();
                            shopMoreListAdapter.notifyDataSetChanged();
                        }else {
                            loadMoreEnd();
                        }
                    }else{
                        loadMoreEnd();
                    }
                }catch (Exception e){
                    loadMoreEnd();
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopRefresh();
                loadMoreEnd();
            }
        } );
    }

    private void loadMoreEnd(){
        // The adapter is null until a first page succeeds, so an end signal before then does
        // nothing.
        if (shopMoreListAdapter!=null){
            shopMoreListAdapter.loadMoreEnd();
        }
    }

    private void initAdapter(List<ShopListBeanV2.DataBean> datas) {
        // Listeners are attached only once, when the adapter is first built. Later calls just swap
        // in the new first page.
        if (shopMoreListAdapter == null) {
            shopMoreListAdapter = new ShopMoreListAdapter(com.eltalin.soudian.R.layout.meituan_item_shoplist, datas, this, type);
            //商品点击
            shopMoreListAdapter.setOnItemClickListener (new BaseQuickAdapter.OnItemClickListener ( ) {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Reads the row from the adapter's current data, which includes appended
                    // pages, so position matches the visible list.
                    ShopListBeanV2.DataBean shopListBean = shopMoreListAdapter.getData().get(position);
                    // Rows without an id ignore the tap.
                    if (shopListBean != null && shopListBean.getId() != null) {
                        // Group-buy rows open GroupShopInfoActivity with the id as a string extra.
                        // Other modes pass the id, cloud shop type and square id to
                        // ShopUtils.gotoShop.
                        if (type == DataType.DATATYPE_GROUP){ //团购
                            Intent intent = new Intent(mContext, GroupShopInfoActivity.class);
                            intent.putExtra("shopID", shopListBean.getId() + "");
                            mContext.startActivity(intent);
                        }else{
                            ShopUtils.gotoShop(mContext, shopListBean.getId() + "",shopListBean.getCloudShopType(),shopListBean.getSquareId());
                        }
                    }
                }
            });

            // Passing the RecyclerView lets the adapter fire this listener when the list is
            // scrolled near its end.
            shopMoreListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener ( ) {
                @Override
                public void onLoadMoreRequested() {
                    // Dispatches to the loader for the current type, and each loader raises page
                    // and appends its rows.
                    switch (type){
                        case DataType.DATATYPE_GROUP: //团购更多
                            loadMoreGroupShop();
                            break;
                        case DataType.DATATYPE_PREFEREDSHOP: //优选商圈更多
                            loadMorePrederedShop();
                            break;
                        case DataType.DATATYPE_TIMEGOODS: //充电的时间购
                            loadMoreTimeShop();
                            break;
                    }
                }
            },egglaActivityGoodsreviewRv);
            egglaActivityGoodsreviewRv.setAdapter(shopMoreListAdapter);
        } else {
            // A refresh or a new sort or filter replaces all rows with the new page 1.
            shopMoreListAdapter.setNewData(datas);
            shopMoreListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 处理数据类型要显示的类型
     * @param data  默认给的数据
     * @return
     */
    public List<ShopListBeanV2.DataBean> paseDatas(List<ShopListBeanV2.DataBean> data) {
        // Collects rows into a new list, while the beans themselves are changed in place.
        ArrayList<ShopListBeanV2.DataBean> datas = new ArrayList<>();
        if (ValidateUtil.isAbsList(data)) {
            if (ValidateUtil.isAbsList(data)) {
                for (int i = 0; i < data.size(); i++) {
                    ShopListBeanV2.DataBean dataBean = data.get(i);
                    // Null entries are skipped and left out of the result.
                    if (dataBean == null) {
                        continue;
                    }
                    // Positive scores go through JYMathDoubleUtils.round with 1 as the second
                    // argument; null or non-positive scores are left as they are.
                    if (dataBean.getScore() != null && dataBean.getScore() > 0) {
                        dataBean.setScore(JYMathDoubleUtils.round(dataBean.getScore(), 1));
                    }
                    // Rows that already have a non-empty showGameList keep it unchanged.
                    if (ValidateUtil.isAbsList(dataBean.getShowGameList())) {
                    } else {//如果之前没有，要求会有一个显示的game
                        List<ShopListBeanV2.DataBean.GameListBean> gameList = data.get(i).getGameList();
                        // One nameList gathers rule names across all games of this row.
                        List<String> nameList = new ArrayList<>();
                        if (ValidateUtil.isAbsList(gameList)) {
                            for (int j = 0; j < gameList.size(); j++) {
                                if (gameList.get(j) == null) {
                                    continue;
                                }
                                List<PlatformListBeanV2.DataBean.RuleListBean> ruleList = gameList.get(j).getRuleList();
                                if (ValidateUtil.isAbsList(ruleList)) {
                                    for (int k = 0; k < ruleList.size(); k++) {
                                        if (ruleList.get(k) == null) {
                                            continue;
                                        }
                                        String name = ruleList.get(k).getName();
                                        if (!ValidateUtil.isNull(name)) {
                                            nameList.add(name);
                                        }
                                    }
                                    // Set after each game that has rules, always with the same
                                    // nameList, so the final value holds the non-empty rule names
                                    // of all games in order. For example, game A with rule x and
                                    // game B with rules y and z give [x, y, z]. A row whose games
                                    // have no rules keeps its showGameList untouched.
                                    dataBean.setShowGameList(nameList);
                                }
                            }
                        }
                    }
                    // Every non-null row is kept, whether or not any names were found.
                    datas.add(dataBean);
                }
            }
        }
        return datas;
    }



    private void initExtras() {
        // A missing extra gives 0, which is the preferred-shop mode.
        type = getIntent().getIntExtra(Extras.DATA_TYPE,0);
        String  title = getIntent().getStringExtra(Extras.DATA_TITLE);
        // The title is replaced only when the extra passes ValidateUtil.isNotNull.
        if(ValidateUtil.isNotNull(title)){
            setCurrentTitle(title);
        }

    }

    @Override
    public void onRefresh() {
       // Reloads page 1 with the current sort and filter kept.
       initShopList();
    }

    private void stopRefresh(){
        // Guarded so callbacks that arrive while no refresh runs leave the view alone.
        if (contentView != null && contentView.isRefreshing()) {
            contentView.setRefreshing(false);
        }
    }

    /**
     * Intent extra keys read by initExtras. Callers starting this activity put the mode and the
     * title under these keys.
     */
    public class Extras{
        public static final String DATA_TYPE = "dataType";
        public static final String DATA_TITLE = "dataTitle";
    }
    /**
     * Values for the mode extra. initShopList and the load-more listener both switch on them.
     */
    public class DataType{
        public static final int DATATYPE_PREFEREDSHOP = 0; //优选商家更多
        public static final int DATATYPE_TIMEGOODS = 1; //限时购更多
        public static final int DATATYPE_GROUP = 2; //团购更多
    }

    @Override
    public void onClick(View view) {
        // Each sort tab turns its own label black, turns the other two gray and reloads page 1
        // under the new order.
        switch (view.getId ()){
            case com.eltalin.soudian.R.id.tv_xiaoliang://销量优先
                tv_xiaoliang.setTextColor (ContextCompat.getColor (this,com.eltalin.common.R.color.black));
                tv_comprehensive.setTextColor (ContextCompat.getColor (this,com.eltalin.common.R.color.gray_6));
                tv_peisong.setTextColor (ContextCompat.getColor (this,com.eltalin.common.R.color.gray_6));
                page = 1;
                orderType = "3";
                initShopList ();
                break;
            case com.eltalin.soudian.R.id.tv_peisong://配送速度优先
                tv_peisong.setTextColor (ContextCompat.getColor (this,com.eltalin.common.R.color.black));
                tv_comprehensive.setTextColor (ContextCompat.getColor (this,com.eltalin.common.R.color.gray_6));
                tv_xiaoliang.setTextColor (ContextCompat.getColor (this,com.eltalin.common.R.color.gray_6));
                page = 1;
                orderType = "2";
                initShopList ();
                break;
            // The comprehensive tab only recolors the labels and opens the sort popup; orderType
            // changes only once an item there is tapped.
            case com.eltalin.soudian.R.id.tv_comprehensive://综合
                tv_comprehensive.setTextColor (ContextCompat.getColor (this,com.eltalin.common.R.color.black));
                tv_xiaoliang.setTextColor (ContextCompat.getColor (this,com.eltalin.common.R.color.gray_6));
                tv_peisong.setTextColor (ContextCompat.getColor (this,com.eltalin.common.R.color.gray_6));

                showShaiXuanPopupWindow (ll_shaixuan);
                break;
            case com.eltalin.soudian.R.id.tv_shaixuan://筛选
                // A new filter popup is created on each tap and dropped below the filter bar.
                FlowPopWindow flowPopWindow = new FlowPopWindow(MeiTuanShopMoreAcytiity.this);
                flowPopWindow.showAsDropDown(ll_shaixuan);
                flowPopWindow.setOnConfirmClickListener(new FlowPopWindow.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(List<FiltrateBean> datas) {
                        // Joins the ids of every selected child across all groups, each followed
                        // by a comma. For example, selected ids 3 and 7 give "3,7,", and no
                        // selection gives "".
                        StringBuilder typeStr = new StringBuilder();
                        for (FiltrateBean filtrateBean : datas) {
                            List<FiltrateBean.Children> children = filtrateBean.getChildren();
                            for (int i = 0; i < children.size(); i++) {
                                FiltrateBean.Children children1 = children.get(i);
                                if (children1.isSelected) {
                                    typeStr.append(children1.id + ",");
                                }
                            }
                        }
                        // The else branch clears an earlier filter when the user confirms with
                        // nothing selected.
                        if (!TextUtils.isEmpty(typeStr.toString())) {
                            filterType = typeStr.toString();
                        }else {
                            filterType = "";
                        }
                        initShopList();
                    }

                    @Override
                    public void onConfirmReset(List<FiltrateBean> datas) {
                        // Reset clears the filter and reloads page 1.
                        filterType = "";
                        initShopList();
                    }
                });
                break;
        }
    }

    /**
     * 综合排序
     */
    private void showShaiXuanPopupWindow(View anchor) {
        // A fresh popup replaces the field each time it opens, so the item listeners always
        // dismiss the one on screen.
        sortPopupWindow = new PopupWindow();
        //加载布局
        View contentView = View.inflate ( this, com.eltalin.soudian.R.layout.home_shaixuan_pop, null );
        sortPopupWindow.setContentView(contentView);
        //设置宽高
        sortPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        sortPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置点其他消失
        sortPopupWindow.setFocusable(true);
        sortPopupWindow.setOutsideTouchable(true);
        sortPopupWindow.setBackgroundDrawable(new ColorDrawable(0x33000000));
        initZongHePopView(contentView);
        // Anchored below the sort and filter bar.
        sortPopupWindow.showAsDropDown(anchor);
    }

    private void initZongHePopView(View contentView) {
        TextView tv_zonghe = contentView.findViewById(com.eltalin.soudian.R.id.tv_zonghe);
        TextView tv_pingfen = contentView.findViewById(com.eltalin.soudian.R.id.tv_pingfen);
        TextView tv_start = contentView.findViewById(com.eltalin.soudian.R.id.tv_start);
        TextView tv_yunfei = contentView.findViewById(com.eltalin.soudian.R.id.tv_yunfei);
        View view_null = contentView.findViewById(com.eltalin.soudian.R.id.view_null);

        // Each popup item dismisses the popup, stores its SORT_TYPE constant in orderType and
        // reloads page 1.
        tv_zonghe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
                page = 1;
                orderType = SORT_TYPE.ZONGHE;
                initShopList();
            }
        });
        tv_pingfen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
                page = 1;
                orderType = SORT_TYPE.PINGFEN;
                initShopList();
            }
        });
        tv_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
                page = 1;
                orderType = SORT_TYPE.QISONG;
                initShopList();
            }
        });
        tv_yunfei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
                page = 1;
                orderType = SORT_TYPE.XIAOLIANG;
                initShopList();
            }
        });
        // Tapping the blank area only dismisses the popup, leaving the order as it was.
        view_null.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
            }
        });
    }

}
