/*
 * Shows a shop's group-buy detail page. The page reads a shop id from the fragment arguments and
 * fetches the shop's basic info. Whether that succeeds, fails to parse or fails on the network, it
 * then builds the list adapters and requests the goods list and the latest comments. Goods are
 * split by type into group-buy items and vouchers. Either kind's buy button fetches that item's
 * fresh detail, checks its stock and opens the order screen. The distance label comes from stored
 * user coordinates or a one-shot location fix, and the click handler covers back, the full comment
 * list, the map and a dial dialog.
 */
package com.eltalin.o2o.fragment.group;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.navi.model.NaviLatLng;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.utils.GetTextUtil;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.bean.EvaluateListBean;
import com.eltalin.baidushenghuo.bean.GoodsBean;
import com.eltalin.baidushenghuo.bean.ShopInfoBean;
import com.eltalin.baidushenghuo.bean.SingleGoodsBean;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.DistributionUtils;
import com.eltalin.baidushenghuo.utils.DoubleUtil;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.base.BaseFragment;
import com.eltalin.o2o.activity.group.GroupComListActivity;
import com.eltalin.o2o.activity.group.GroupGoodsActivity;
import com.eltalin.o2o.activity.group.GroupSubmitActivity;
import com.eltalin.o2o.activity.group.ShopLocationActivity;
import com.eltalin.o2o.adapter.ShopGroupComAdapter;
import com.eltalin.o2o.adapter.ShopGroupGoodsAdapter;
import com.eltalin.o2o.adapter.group.GroupVoucherAdapter;
import com.eltalin.o2o.widget.ShopBannerView;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * The views are bound in onCreateView. The string fields are filled by the shop-info callback and
 * read later by the adapters, the distance code and the click handlers, so those readers see their
 * defaults until that callback has run.
 */
public class JYGroupShopInfoFragment extends BaseFragment {
    @BindView(R.id.img_header)
    ShopBannerView imgHeader;
    @BindView(com.eltalin.common.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.mGoodsRecycler)
    RecyclerView mGoodsRecycler;
    @BindView(R.id.mCommentRecycler)
    RecyclerView mCommentRecycler;
    @BindView(R.id.tv_shopName)
    TextView tvShopName;
    @BindView(R.id.tv_intro)
    TextView tvIntro;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.tv_voucher)
    TextView tvVoucher;
    @BindView(R.id.rv_voucher)
    RecyclerView rvVoucher;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.ll_comment)
    LinearLayout llComment;

    private View mView;
    private SharePreferenceUtils sharePreferenceUtils;
    private ShopGroupGoodsAdapter groupGoodsAdapter;
    private LinearLayoutManager commentsLayoutManager;
    private LinearLayoutManager goodsLayoutManager;
    private List<GoodsBean.DataBean> goodsList = new ArrayList<>();
    /**
     * Holds at most four comments, the ones shown as a preview on this page.
     */
    private List<EvaluateListBean.DataBean> dataBeen = new ArrayList<>();
    /**
     * Holds the type 1 goods; it is the same list handed to the goods adapter, so click positions
     * index into it directly.
     */
    private List<GoodsBean.DataBean.GoodsListBean> goodsListBeans = new ArrayList<>();
    private ShopGroupComAdapter groupComAdapter;
    private View noDataView,noComData;
    private String shopID = "";
    private String shopName = "";
    private String address = "";
    private String imageUrl = "";
    /**
     * Coordinates are kept as strings built from the server values and parsed back with str2Double
     * wherever a number is needed.
     */
    private String shopLat = "";
    private String shopLng = "";
    private String distance = "";
    private String shopPhone = "";
    /**
     * Sent unchanged as the second argument of the comment request; nothing in this class changes
     * it.
     */
    private String createTime = "0";
    private AlertDialog dialog;
    private GroupVoucherAdapter groupVoucherAdapter;
    /**
     * Holds the type 2 goods that feed the voucher list.
     */
    private List<GoodsBean.DataBean.GoodsListBean> voucherListBeans=new ArrayList<>();

    /**
     * Defaults to "1" and is replaced by the server value in getShopInfo; the goods adapter and
     * the goods-detail intents read whatever value it holds at that moment.
     */
    private String isWork="1";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView=inflater.inflate(R.layout.activity_group_shop_info, container,false);
        // Binding must happen here, before onViewCreated, because initView and every later
        // callback use the bound views.
        ButterKnife.bind(this,mView);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Created before initData because the shop-info callback and calculateDistance both read
        // preferences through it.
        sharePreferenceUtils=new SharePreferenceUtils(getContext());
        initView();
        initData();
    }

    private void initData() {
        // Without arguments nothing is requested, shopID stays empty and the lists never get
        // adapters.
        Bundle bundle = getArguments();
        if (bundle!=null){
            shopID=bundle.getString("shopID");
            getShopInfo();
        }
    }

    public void initView() {
        tvTitle.setText(GetTextUtil.getResText(getContext(),R.string.ShopInfoDetails));
        // Two separate inflations are needed because an Android view can have only one parent, so
        // each adapter gets its own empty view.
        noDataView = View.inflate(getContext(), com.eltalin.soudian.R.layout.fragment_home_no_shop_v2, null);
        noComData = View.inflate(getContext(), com.eltalin.soudian.R.layout.fragment_home_no_shop_v2, null);
    }

    private void setAdapter() {
        goodsLayoutManager = new LinearLayoutManager(getContext());
        commentsLayoutManager = new LinearLayoutManager(getContext());
        // The adapter receives isWork at construction, so it carries the server value only when
        // getShopInfo stored it before calling setAdapter.
        groupGoodsAdapter = new ShopGroupGoodsAdapter(getContext(),isWork);
        mGoodsRecycler.setLayoutManager(goodsLayoutManager);
        mGoodsRecycler.setAdapter(groupGoodsAdapter);

        groupGoodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent=new Intent(getContext(), GroupGoodsActivity.class);
                    intent.putExtra("shopName",shopName);
                    // Ids are turned into strings by concatenating them with an empty string,
                    // which is also how the other intents in this class pass ids.
                    intent.putExtra("goodsId",""+goodsListBeans.get(position).getId());
                    intent.putExtra("shopId",""+goodsListBeans.get(position).getShopId());
                    intent.putExtra("isWork",isWork);
                    startActivity(intent);

            }
        });


        groupGoodsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.tv_buy:
                        // The item is read from the adapter's own data, which is goodsListBeans
                        // once setNewData has run.
                        GoodsBean.DataBean.GoodsListBean bean=(GoodsBean.DataBean.GoodsListBean)groupGoodsAdapter.getData().get(position);
                        if (bean!=null){
                            voucherQG(bean);
                        }
                        break;
                }

            }
        });

        groupComAdapter = new ShopGroupComAdapter(getContext());
        mCommentRecycler.setLayoutManager(commentsLayoutManager);
        mCommentRecycler.setAdapter(groupComAdapter);
        // Only the layout manager is set here; the voucher adapter is attached later, in
        // initVoucherAdapter, and only once vouchers exist.
        rvVoucher.setLayoutManager(new LinearLayoutManager(getContext()));

    }

    private void getGoodsInfo() {
        // The request is skipped when shopID is null or empty.
        if (shopID != null && !TextUtils.isEmpty(shopID)) {
            ApiHomeActions.getShopGoodsList(shopID, "2", new RequestCallBack<String>() {

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    LogUtils.eTag("商品数据",responseInfo.result);
                    GoodsBean bean=new Gson().fromJson(responseInfo.result,GoodsBean.class);
                    // A status of 1 counts as success; any other status shows the server's error
                    // text and leaves the lists as they were.
                    if (1==bean.getStatus()){
                        if (goodsList != null && goodsList.size() > 0) {
                            goodsList.clear();
                        }
                        // Both lists are cleared before refilling, so loading again replaces their
                        // items instead of adding copies.
                        goodsListBeans.clear();
                        voucherListBeans.clear();

                        showGoodsList(bean.getData());
                    }else{
                        ToastUtils.showShort(bean.getError());
                    }


                }

                @Override
                public void onFailure(HttpException e, String s) {
                    ToastUtils.showShort(com.eltalin.common.R.string.Network_connection_error);
                }
            });
        }
    }


    /**
     * Flattens the nested groups into the two lists. Example: groups [[type 1, type 2], [type 1,
     * type 3]] give two goods and one voucher, and the type 3 item is dropped. Items that are null
     * or have a null type are skipped as well.
     */
    private void showGoodsList(List<GoodsBean.DataBean> data) {
        for (int i = 0; i <data.size() ; i++) {
            for (int j = 0; j <data.get(i).getGoodsList().size() ; j++) {
                GoodsBean.DataBean.GoodsListBean bean=data.get(i).getGoodsList().get(j);
                // The null check on getType comes first because the subtraction unboxes the value,
                // and a null type would throw at that point.
                if (bean!=null&&bean.getType()!=null&&bean.getType()-1==0){//团购商品
                    goodsListBeans.add(data.get(i).getGoodsList().get(j));
                }else if (bean!=null&&bean.getType()!=null&&bean.getType() -2==0){//优惠券商品
                    voucherListBeans.add(data.get(i).getGoodsList().get(j));
                }
            }
        }

        // With no group-buy goods, the adapter shows noDataView instead of receiving an empty
        // list.
        if (goodsListBeans.size()>0){
            groupGoodsAdapter.setNewData(goodsListBeans);
        }else {
            groupGoodsAdapter.setEmptyView(noDataView);
        }

        // Only the voucher header is shown or hidden here; the voucher RecyclerView keeps whatever
        // adapter it already has.
        if (voucherListBeans!=null&&voucherListBeans.size()>0){
            tvVoucher.setVisibility(View.VISIBLE);
            initVoucherAdapter(voucherListBeans);
        }else{
            tvVoucher.setVisibility(View.GONE);
        }

    }


    private void initVoucherAdapter(List<GoodsBean.DataBean.GoodsListBean> voucherListBeans) {

        // The first call creates the adapter, wires its listeners and attaches it. Later calls
        // only push the list again. onDestroyView clears the field, so a recreated view builds a
        // new adapter for its new RecyclerView.
        if (groupVoucherAdapter==null){
            groupVoucherAdapter=new GroupVoucherAdapter(voucherListBeans);

            groupVoucherAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent=new Intent(getContext(), GroupGoodsActivity.class);
                    intent.putExtra("shopName",shopName);
                    // voucherListBeans here is the parameter, which is the same list object as the
                    // field, so positions match what the adapter shows.
                    intent.putExtra("goodsId",""+voucherListBeans.get(position).getId());
                    intent.putExtra("shopId",""+voucherListBeans.get(position).getShopId());
                    intent.putExtra("isWork",isWork);
                    startActivity(intent);

                }
            });
            groupVoucherAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()){
                        case R.id.item_group_voucher_tv_qg:
                            GoodsBean.DataBean.GoodsListBean bean=voucherListBeans.get(position);
                            if (bean!=null){
                                voucherQG(bean);
                            }
                            break;
                    }
                }
            });
            rvVoucher.setAdapter(groupVoucherAdapter);
        }else{
            // setNewData gets the same list object again, and notifyDataSetChanged redraws it
            // after it was cleared and refilled.
            groupVoucherAdapter.setNewData(voucherListBeans);
            groupVoucherAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Both buy buttons end up here. The order screen is fed from a fresh detail request, not from
     * the list item, so stock is checked against current data.
     */
    private void voucherQG(GoodsBean.DataBean.GoodsListBean bean) {

        getGoodsInfo(""+bean.getShopId(),""+bean.getId());
    }

    private void getGoodsInfo(String shopId, String goodsId) {
        ApiHomeActions.getGroupGoodsDetail(shopId, goodsId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("团购商品详情"+responseInfo.result.toString());
                SingleGoodsBean bean;
                // A response that cannot be parsed ends the purchase silently, with no message to
                // the user.
                try {
                    bean=new Gson().fromJson(responseInfo.result,SingleGoodsBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                if (null == bean) {
                    return;
                }
                if (1==bean.getStatus()){
                    if (bean.getInfo()!=null){
                        Intent intent = new Intent(getContext(), GroupSubmitActivity.class);
                        // Example: stock 0 with checkStock 1 gives isOff true, so nothing opens.
                        // Stock 0 with checkStock 0 goes ahead.
                        boolean isOff = bean.getInfo().getStock() <= 0;
                        // checkStock == 0 means the stock is not checked
                        if (bean.getInfo().getCheckStock() != null && bean.getInfo().getCheckStock() == 0) {
                            isOff = false;
                        }
                        // When the item is off, no screen opens and no message is shown.
                        if (bean.getInfo() != null && !isOff) {
                            intent.putExtra("shopId", shopId);
                            intent.putExtra("shopName", shopName);
                            intent.putExtra("goodsInfo", bean.getInfo());
                            startActivity(intent);
                        }
                    }
                }else{
                    ToastUtil.showToast(getContext(), bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showShort(com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    private void getShopInfo() {
        ApiHomeActions.getShopInfo(shopID, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    DebugUtils.print("获取店铺的基本信息" + responseInfo.result.toString());
                    ShopInfoBean bean = new Gson().fromJson(responseInfo.result.toString(), ShopInfoBean.class);
                    if (1 == bean.getStatus()) {
                        if (bean.getInfo() != null) {
                            if (bean.getInfo().getShopName() != null) {
                                // The language branch below decides the final shopName; the
                                // address set here is used as it is.
                                shopName = bean.getInfo().getShopName();
                            }

                            if (bean.getInfo().getAddress() != null) {
                                address = bean.getInfo().getAddress();
                            }

                            // The default is "cn". Any other non-empty value takes the name and
                            // description from the language fields through LanguageUtils.
                            String sameLanguage = sharePreferenceUtils.getString("sameLanguage", "cn");
                            if (!TextUtils.isEmpty(sameLanguage) && !sameLanguage.equals("cn")) {
                                shopName = LanguageUtils.getGsonString(bean.getInfo().getShopNameLang(), getContext());
                                tvIntro.setText((LanguageUtils.getGsonString(bean.getInfo().getDescsLang(), getContext())));
                            } else {
                                shopName = bean.getInfo().getShopName();
                                tvIntro.setText((bean.getInfo().getDescs()));
                            }

                            tvAddress.setText(address);
                            tvShopName.setText(shopName);
                            imageUrl = bean.getInfo().getImageUrl();
                            shopPhone = bean.getInfo().getTelephone();
                            // Stored before setAdapter runs further down, so the goods adapter and
                            // the intents get the server value.
                            isWork=""+bean.getInfo().getIsWork();
                            imgHeader.setShopInfo(shopID, imageUrl);
                            shopLat = bean.getInfo().getLat() + "";
                            shopLng = bean.getInfo().getLng() + "";
                            // Runs only when the status is 1 and info is present; otherwise the
                            // distance label is never set.
                            calculateDistance();
                            bean.getInfo().getCommentInfos();
                    }
                    }else{
                        ToastUtils.showShort(bean.getError());
                }

                    // setAdapter must run before the goods and comment requests, because their
                    // callbacks write into the adapters it creates.
                    setAdapter();
                    getGoodsInfo();
                    getEvaluate();
                } catch (Exception e) {
                    e.printStackTrace();
                    setAdapter();
                    getGoodsInfo();
                    getEvaluate();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showShort(com.eltalin.common.R.string.Network_connection_error);
                // After a network failure the same three calls still run with whatever shopID
                // holds.
                setAdapter();
                getGoodsInfo();
                getEvaluate();
            }
        });
    }


    private void getEvaluate() {
        // The request is skipped when ValidateUtil reports shopID as null.
        if (ValidateUtil.isNull(shopID)) return;
        ApiHomeActions.getShopCommentAdd(shopID, createTime, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("" + responseInfo.result.toString());
                EvaluateListBean bean = new Gson().fromJson(responseInfo.result, EvaluateListBean.class);
                if (1 == bean.getStatus() && bean.getData() != null) {
                        dataBeen.clear();
                        // Only the first four comments are kept. Example: seven returned means
                        // four are shown, while the header count below still uses bean.getSize().
                        if (bean.getData().size() > 4) {
                            for (int i = 0; i < bean.getData().size(); i++) {
                                if (i < 4) {
                                    dataBeen.add(bean.getData().get(i));
                                }
                            }
                        } else {
                            dataBeen.addAll(bean.getData());
                        }
                        // The header shows the server's total count followed by the localized
                        // label, not the number of comments kept.
                        tvComment.setText(bean.getSize() + GetTextUtil.getResText(getContext(),R.string.Number_Of_Review));
                        if (dataBeen.size()>0){
                            groupComAdapter.setNewData(dataBeen);
                        }else{
                            // With no comments, the adapter shows noComData as its empty view.
                            groupComAdapter.setEmptyView(noComData);
                        }

                } else {
                    // On a non-success status or missing data, the header falls back to the "more
                    // reviews" text.
                    tvComment.setText(GetTextUtil.getResText(getContext(),R.string.MoreReview));
                    ToastUtils.showShort(bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                tvComment.setText(GetTextUtil.getResText(getContext(),R.string.MoreReview));

                ToastUtils.showShort(com.eltalin.common.R.string.Network_connection_error);
            }


        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The client is stopped and destroyed here so a late location callback cannot reach
        // doDistance after the views are gone.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        groupVoucherAdapter = null;
    }

    private AMapLocationClient mLocationClient;
    /**
     * Stored user coordinates are preferred. If either one is empty, a single high-accuracy fix is
     * requested, and its result reaches doDistance later on the listener. A fix with a non-zero
     * error code leaves the distance label unset.
     */
    private void calculateDistance() {
        String userSelectedLat = sharePreferenceUtils.getString("userSelectedLat", "");
        String userSelectedLng = sharePreferenceUtils.getString("userSelectedLng", "");
        if (TextUtils.isEmpty(userSelectedLat) || TextUtils.isEmpty(userSelectedLng)) {
            try {
                mLocationClient = new AMapLocationClient(getContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // With once-location set, the client reports one fix and does not keep tracking.
            option.setOnceLocation(true);
            mLocationClient.setLocationOption(option);
            mLocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                        doDistance(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    }
                }
            });

            mLocationClient.startLocation();
        } else {
            // Both stored strings are parsed with str2Double before the distance is computed.
            doDistance(JYMathDoubleUtils.str2Double(userSelectedLat), JYMathDoubleUtils.str2Double(userSelectedLng));
        }
    }

    /**
     * The computed distance is treated as kilometres. Below 1 it is shown in metres. Example: 0.5
     * becomes "500m" and 2.3 becomes "2.3km". If the computation throws, 0.0 is kept and "0m"
     * is shown.
     */
    private void doDistance(Double startLat, Double startLng) {


        // The start point is the user and the end point is the shop, whose string coordinates are
        // parsed here.
        NaviLatLng mStartPoint = new NaviLatLng(startLat, startLng);
        NaviLatLng mEndPoint = new NaviLatLng(JYMathDoubleUtils.str2Double(shopLat), JYMathDoubleUtils.str2Double(shopLng));

        double distance1 = 0.0;
        try {
            // The km/m switch uses the raw value; rounding is done in the chosen unit.
            distance1 = DistributionUtils.getDistance(mStartPoint, mEndPoint);
        } catch (Exception ignored) {
        }
        if (distance1 < 1) {
            distance = Math.round(distance1 * 1000) + "m";
        } else {
            distance = DoubleUtil.changeDouble1(distance1) + "km";
        }
        // The localized label is joined to the unit text built above, for example label plus
        // "500m".
        tvDistance.setText(GetTextUtil.getResText(getContext(), com.eltalin.common.R.string.Distance) + distance);
    }

    /**
     * Routes the four clickable views, bound through ButterKnife, to back navigation, the comment
     * list, the map screen and the dial dialog.
     */
    @OnClick({com.eltalin.soudian.R.id.img_tel, com.eltalin.soudian.R.id.img_left, com.eltalin.soudian.R.id.ll_comment, com.eltalin.soudian.R.id.ll_map})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.eltalin.soudian.R.id.img_left:
                getActivity().onBackPressed();
                break;
            case com.eltalin.soudian.R.id.ll_comment:
                Intent intent=new Intent(getContext(), GroupComListActivity.class);
                intent.putExtra("shopID",shopID);
                startActivity(intent);
                break;
            case com.eltalin.soudian.R.id.ll_map:
                // The map's start point comes from the stored coordinates only, even when the
                // distance label came from a live fix.
                String userSelectedLat = sharePreferenceUtils.getString("userSelectedLat", "");
                String userSelectedLng = sharePreferenceUtils.getString("userSelectedLng", "");
                Intent intent2=new Intent(getContext(), ShopLocationActivity.class);
                intent2.putExtra("shopID",shopID);
                intent2.putExtra("startlat", JYMathDoubleUtils.str2Double(userSelectedLat));
                intent2.putExtra("startlng", JYMathDoubleUtils.str2Double(userSelectedLng));
                intent2.putExtra("endlat",  JYMathDoubleUtils.str2Double(shopLat));
                intent2.putExtra("endlng",  JYMathDoubleUtils.str2Double(shopLng));
                startActivity(intent2);
                break;
            case com.eltalin.soudian.R.id.img_tel:
                // With no phone number, the dialog is not shown.
                if (ValidateUtil.isNull(shopPhone)) return;

                dialog = new AlertDialog.Builder(getContext()).create();
                dialog.show();
                // The custom layout replaces the dialog's content after show, so the phone view is
                // looked up from that layout.
                dialog.getWindow().setContentView(com.eltalin.soudian.R.layout.item_dialog_mine);
                TextView tv_dial_phone = (TextView) dialog.findViewById(com.eltalin.soudian.R.id.tv_dial_phone);
                tv_dial_phone.setText(shopPhone);
                dialog.setCanceledOnTouchOutside(true);
                dialog.getWindow().findViewById(com.eltalin.soudian.R.id.tv_dial_phone).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // ACTION_DIAL only opens the dialer with the number filled in; the user
                        // still has to place the call, and then the dialog closes.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tv_dial_phone.getText().toString().trim()));
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });

                break;
        }
    }
}
