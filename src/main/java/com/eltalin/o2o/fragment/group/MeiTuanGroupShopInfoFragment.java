/*
 * Shows one shop's group-buying page: it reads a shop id from the fragment arguments, loads the
 * shop's info, and only then builds the list adapters and loads the goods and the comments. The
 * returned goods are split by type into group deals and vouchers, each shown in its own list.
 * Tapping a row opens the goods detail screen; tapping buy first fetches fresh goods detail and
 * opens the order screen only when stock allows. Fields such as shopName, isWork and the
 * coordinates are filled from the info response and read later by clicks and intents. Header
 * buttons handle back, search, favouriting and dialling the shop.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocationClient;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.utils.GetTextUtil;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.bean.CommonRequestResultBean;
import com.eltalin.baidushenghuo.bean.EvaluateListBean;
import com.eltalin.baidushenghuo.bean.GoodsBean;
import com.eltalin.baidushenghuo.bean.ShopInfoBean;
import com.eltalin.baidushenghuo.bean.SingleGoodsBean;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.base.BaseFragment;
import com.eltalin.o2o.activity.group.GroupComListActivity;
import com.eltalin.o2o.activity.group.GroupGoodsActivity;
import com.eltalin.o2o.activity.group.GroupSearchActivity;
import com.eltalin.o2o.activity.group.GroupSubmitActivity;
import com.eltalin.o2o.activity.group.ShopLocationActivity;
import com.eltalin.o2o.adapter.MeiTuanShopGroupGoodsAdapter;
import com.eltalin.o2o.adapter.ShopGroupComAdapter;
import com.eltalin.o2o.adapter.group.GroupVoucherAdapter;
import com.eltalin.o2o.widget.meituan.group.MeiTuanGroupShopBannerView;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * Its lifecycle hooks start loading, its network callbacks fill the views, and its click handlers
 * open other screens or call like/unlike endpoints.
 */
public class MeiTuanGroupShopInfoFragment extends BaseFragment {

    private View mView;
    /**
     * Kept so onDestroyView can release the ButterKnife bindings. After unbinding, the bound view
     * fields are null, and the async callbacks check for that.
     */
    private Unbinder bind;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.rv_banner)
    MeiTuanGroupShopBannerView rvBanner;
    @BindView(R.id.tv_shopname)
    TextView tvShopname;
    @BindView(R.id.tv_worktime)
    TextView tvWorktime;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;
    @BindView(R.id.rv_goods)
    RecyclerView rvGoods;
    @BindView(R.id.ll_groupgoods)
    LinearLayout llGroupgoods;
    private LinearLayoutManager goodsLayoutManager;
    private LinearLayoutManager commentsLayoutManager;
    private MeiTuanShopGroupGoodsAdapter groupGoodsAdapter;
    private ShopGroupComAdapter groupComAdapter;
    @BindView(R.id.mCommentRecycler)
    RecyclerView mCommentRecycler;
    /**
     * Cleared when goods are reloaded, but never filled here; the lists that drive the UI are
     * goodsListBeans and voucherListBeans.
     */
    private List<GoodsBean.DataBean> goodsList = new ArrayList<>();
    private List<EvaluateListBean.DataBean> dataBeen = new ArrayList<>();
    /**
     * Goods of type 1, shown in rvGoods. Row clicks index into this list by adapter position.
     */
    private List<GoodsBean.DataBean.GoodsListBean> goodsListBeans = new ArrayList<>();
    /**
     * Goods of type 2, shown in rvVoucher through groupVoucherAdapter.
     */
    private List<GoodsBean.DataBean.GoodsListBean> voucherListBeans = new ArrayList<>();
    /**
     * Empty until initData reads the "shopID" argument. getGoodsInfo and getEvaluate skip their
     * requests while it is empty.
     */
    private String shopID = "";
    private String shopName = "";
    private String address = "";
    private String imageUrl = "";
    /**
     * Stored as strings built from the info response. They are parsed back to doubles only when
     * the map screen is opened.
     */
    private String shopLat = "";
    private String shopLng = "";
    private String distance = "";
    private String shopPhone = "";
    /**
     * Sent as the time argument of the comment request. It stays "0" here, so each request uses
     * the same value.
     */
    private String createTime = "0";
    private AlertDialog dialog;
    private SharePreferenceUtils sharePreferenceUtils;
    private View noDataView;
    private View noComData;
    /**
     * Defaults to "1" until the shop info response overwrites it. It is passed to the goods
     * adapter and to goods detail intents.
     */
    private String isWork = "1";
    @BindView(R.id.img_search)
    ImageView imgSearch;
    @BindView(R.id.img_star)
    ImageView imgStar;
    private AMapLocationClient mLocationClient;
    @BindView(R.id.rv_voucher)
    RecyclerView rvVoucher;
    @BindView(R.id.ll_quan)
    LinearLayout llQuan;
    private GroupVoucherAdapter groupVoucherAdapter;
    @BindView(R.id.tv_averageprice)
    TextView tvAverageprice;
    @BindView(R.id.tv_categoryandshangquan)
    TextView tvCategoryandshangquan;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching, and ButterKnife binds every @BindView field
        // against it before the view is returned.
        mView = inflater.inflate(R.layout.fragment_meituan_groupshopinfo, container, false);
        bind = ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Created here because it needs a context. initData's network callback uses it to read the
        // language setting.
        sharePreferenceUtils = new SharePreferenceUtils(getContext());
        initView();
        initData();
    }

    private void initData() {
        // Without arguments nothing is loaded, so the page stays empty. With arguments, the shop
        // info request starts the whole loading chain.
        Bundle arguments = getArguments();
        if (arguments != null) {
            shopID = arguments.getString("shopID");
            getShopInfo();
        }
    }

    //初始化布局
    public void initView() {
        // Two separate inflations are needed because a View can have only one parent. The goods
        // adapter and the comment adapter each get their own empty view.
        noDataView = View.inflate(getContext(), R.layout.fragment_home_no_shop_v2, null);
        noComData = View.inflate(getContext(), R.layout.fragment_home_no_shop_v2, null);
    }

    //设置适配器
    private void setAdapter() {
        //商品列表
        goodsLayoutManager = new LinearLayoutManager(getContext());
        // Called only from getShopInfo's callbacks, after isWork has been set from the response.
        // That way the goods adapter is built with the shop's real working state rather than the
        // default "1".
        commentsLayoutManager = new LinearLayoutManager(getContext());
        groupGoodsAdapter = new MeiTuanShopGroupGoodsAdapter(getContext(), isWork);
        groupGoodsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the buy button inside a goods row starts the purchase check. Other child
                // clicks fall through with no action.
                if (view.getId() == R.id.tv_buy) {
                    GoodsBean.DataBean.GoodsListBean goodsListBean = groupGoodsAdapter.getData().get(position);
                    if (goodsListBean != null) {
                        voucherQG(goodsListBean);
                    }
                }
            }
        });
        rvGoods.setLayoutManager(goodsLayoutManager);
        rvGoods.setAdapter(groupGoodsAdapter);

        groupGoodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(), GroupGoodsActivity.class);
                intent.putExtra("shopName", shopName);
                // Looks up the goods id and shop id in goodsListBeans by the clicked position.
                // This relies on that list being the data given to groupGoodsAdapter in
                // showGoodsList.
                intent.putExtra("goodsId", goodsListBeans.get(position).getId() + "");
                intent.putExtra("shopId", goodsListBeans.get(position).getShopId() + "");
                intent.putExtra("isWork", isWork);
                startActivity(intent);
            }
        });
        //商家评价
        groupComAdapter = new ShopGroupComAdapter(getContext());
        mCommentRecycler.setLayoutManager(commentsLayoutManager);
        mCommentRecycler.setAdapter(groupComAdapter);
    }

    //商品数据
    private void getGoodsInfo() {
        // Requests the shop's goods with category argument "2". On success it rebuilds both typed
        // lists from scratch.
        if (shopID != null && !TextUtils.isEmpty(shopID)) {
            ApiHomeActions.getShopGoodsList(shopID, "2", new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // llGroupgoods is null once ButterKnife has unbound the view, so a response
                    // arriving after the view is destroyed is dropped.
                    if (llGroupgoods == null) {
                        return;
                    }
                    LogUtils.eTag("商品数据", responseInfo.result);
                    GoodsBean goodsBean = new Gson().fromJson(responseInfo.result, GoodsBean.class);
                    // A status of 1 means success. Any other status shows the server's error text
                    // and leaves the lists as they were.
                    if (1 == goodsBean.getStatus()) {
                        if (goodsList != null && goodsList.size() > 0) {
                            goodsList.clear();
                        }
                        // Both typed lists are cleared before refilling, so a repeated load does
                        // not duplicate rows.
                        goodsListBeans.clear();
                        voucherListBeans.clear();
                        showGoodsList(goodsBean.getData());
                    } else {
                        ToastUtils.showShort(goodsBean.getError());
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    ToastUtils.showShort(com.eltalin.common.R.string.Network_connection_error);
                }
            });
        }
    }

    private void showGoodsList(List<GoodsBean.DataBean> dataBeans) {
        for (int i = 0; i < dataBeans.size(); i++) {
            // Walks every group's goods and sorts each item by its type. For example, a group with
            // types [1, 2, 3] adds one item to goodsListBeans and one to voucherListBeans, and
            // drops the type 3 item. Null items and items with a null type are skipped.
            for (int j = 0; j < dataBeans.get(i).getGoodsList().size(); j++) {
                GoodsBean.DataBean.GoodsListBean goodsListBean = dataBeans.get(i).getGoodsList().get(j);
                if (goodsListBean != null) {
                    if (goodsListBean.getType() != null && goodsListBean.getType() - 1 == 0) {
                        goodsListBeans.add(dataBeans.get(i).getGoodsList().get(j));
                    } else if (goodsListBean.getType() != null && goodsListBean.getType() - 2 == 0) {
                        voucherListBeans.add(dataBeans.get(i).getGoodsList().get(j));
                    }
                }
            }
        }

        // With no type 1 goods, the whole goods section is hidden and the empty view is set on the
        // adapter. Otherwise the section is shown with the new data.
        if (goodsListBeans.size() > 0) {
            llGroupgoods.setVisibility(View.VISIBLE);
            groupGoodsAdapter.setNewData(goodsListBeans);
        } else {
            llGroupgoods.setVisibility(View.GONE);
            groupGoodsAdapter.setEmptyView(noDataView);
        }

        // The voucher section is shown only when at least one type 2 item exists. Its adapter is
        // created or refreshed only in that case.
        if (voucherListBeans != null && voucherListBeans.size() > 0) {
            llQuan.setVisibility(View.VISIBLE);
            initVoucherAdapter(voucherListBeans);
        } else {
            llQuan.setVisibility(View.GONE);
        }
    }

    private void initVoucherAdapter(List<GoodsBean.DataBean.GoodsListBean> voucherListBeans) {
        // The first call creates the adapter, attaches the click listeners and sets it on
        // rvVoucher. Later calls only swap in the data. onDestroyView nulls the adapter so that a
        // recreated view gets a fresh adapter set on its new RecyclerView.
        if (groupVoucherAdapter == null) {
            groupVoucherAdapter = new GroupVoucherAdapter(voucherListBeans);
            groupVoucherAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(getContext(), GroupGoodsActivity.class);
                    intent.putExtra("shopName", shopName);
                    // Reads from the list passed in, which is the voucherListBeans field.
                    // Positions therefore match the rows given to the adapter.
                    intent.putExtra("goodsId", voucherListBeans.get(position).getId() + "");
                    intent.putExtra("shopId", voucherListBeans.get(position).getShopId() + "");
                    intent.putExtra("isWork", isWork);
                    startActivity(intent);
                }
            });
            groupVoucherAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Only the voucher row's buy button leads to the purchase check.
                    if (view.getId() == R.id.item_group_voucher_tv_qg) {
                        GoodsBean.DataBean.GoodsListBean goodsListBean = voucherListBeans.get(position);
                        if (goodsListBean != null) {
                            voucherQG(goodsListBean);
                        }
                    }
                }
            });
            rvVoucher.setLayoutManager(new LinearLayoutManager(getContext()));
            rvVoucher.setAdapter(groupVoucherAdapter);
        } else {
            groupVoucherAdapter.setNewData(voucherListBeans);
            groupVoucherAdapter.notifyDataSetChanged();
        }

    }

    //点击购买
    private void voucherQG(GoodsBean.DataBean.GoodsListBean goodsListBean) {
        // Ids are turned into strings by concatenation, so a null id is sent as the text "null".
        getGoodsInfo(goodsListBean.getShopId() + "", goodsListBean.getId() + "");
    }

    /**
     * Fetches the goods detail again before buying, so the stock decision uses current server data
     * rather than the list row.
     */
    private void getGoodsInfo(String shopId, String goodsId) {
        ApiHomeActions.getGroupGoodsDetail(shopId, goodsId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("团购商品详情" + responseInfo.result.toString());
                SingleGoodsBean bean;
                // A response that cannot be parsed is logged and ignored, with no message to the
                // user.
                try {
                    bean = new Gson().fromJson(responseInfo.result, SingleGoodsBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                if (null == bean) {
                    return;
                }
                if (1 == bean.getStatus()) {
                    if (bean.getInfo() != null) {
                        Intent intent = new Intent(getContext(), GroupSubmitActivity.class);
                        boolean isVoucher = false;
                        // The item is buyable when stock is above zero. Example: stock 3 gives
                        // true, and stock 0 gives false unless the next check applies.
                        if (bean.getInfo().getStock() > 0) {
                            isVoucher = true;
                        } else {
                            isVoucher = false;
                        }
                        //不校验库存时可直接购买
                        if (bean.getInfo().getCheckStock() != null && bean.getInfo().getCheckStock() == 0) {
                            isVoucher = true;
                        }
                        if (bean.getInfo() != null && isVoucher) {
                            intent.putExtra("shopId", shopId);
                            intent.putExtra("shopName", shopName);
                            // The whole info object from the detail response is passed to the
                            // order screen, along with the shop id and the current shopName.
                            intent.putExtra("goodsInfo", bean.getInfo());
                            startActivity(intent);
                        }
                    }
                } else {
                    ToastUtil.showToast(getContext(), bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showShort(com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    //商家信息
    private void getShopInfo() {
        // Loads the shop header. Whether it succeeds, returns a bad status, throws while parsing
        // or fails on the network, it then calls setAdapter, getGoodsInfo and getEvaluate, so the
        // lists load even without shop info.
        ApiHomeActions.getShopInfo(shopID, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // rvGoods being null means the view was unbound. The callback stops there, before
                // touching any view or creating adapters.
                if (rvGoods == null) {
                    return;
                }
                try {
                    DebugUtils.print("获取店铺的基本信息" + responseInfo.result.toString());
                    ShopInfoBean shopInfoBean = new Gson().fromJson(responseInfo.result.toString(), ShopInfoBean.class);
                    if (1 == shopInfoBean.getStatus()) {
                        if (shopInfoBean.getInfo() != null) {
                            //设置店铺名称
                            if (shopInfoBean.getInfo().getShopName() != null) {
                                shopName = shopInfoBean.getInfo().getShopName();
                            }
                            // Fields keep their earlier values when the response has null name or
                            // address.
                            if (shopInfoBean.getInfo().getAddress() != null) {
                                address = shopInfoBean.getInfo().getAddress();
                            }
                            // The "sameLanguage" preference picks the display name. An empty value
                            // or "cn" uses the plain shop name; any other value uses LanguageUtils
                            // on the multi-language name, which overwrites the name set just
                            // above.
                            String language = sharePreferenceUtils.getString("sameLanguage", "cn");
                            if (TextUtils.isEmpty(language) || language.equals("cn")) {
                                shopName = shopInfoBean.getInfo().getShopName();
                            } else {
                                shopName = LanguageUtils.getGsonString(shopInfoBean.getInfo().getShopNameLang(), getContext());
                            }
                            tvAddress.setText(GetTextUtil.getResText(getContext(), com.eltalin.common.R.string.Address) + ":" + address);
                            tvShopname.setText(shopName);
                            //设置图片的url地址
                            imageUrl = shopInfoBean.getInfo().getImageUrl();
                            //设置电话
                            shopPhone = shopInfoBean.getInfo().getTelephone();
                            // Numeric fields are stored by concatenation, so a null value becomes
                            // the string "null".
                            isWork = shopInfoBean.getInfo().getIsWork() + "";
                            shopLat = shopInfoBean.getInfo().getLat() + "";
                            shopLng = shopInfoBean.getInfo().getLng() + "";

                            shopInfoBean.getInfo().getCommentInfos();

                            //刷新图片数据
                            rvBanner.setShopInfo(shopID);
                            tvScore.setText(shopInfoBean.getInfo().getScore() + "");
                            tvCategoryandshangquan.setText(shopInfoBean.getInfo().getCityAgentName());
                            //营业时间
                            String workStatus = "";
                            // A working state of exactly 1 gives the Working label; any other
                            // value, including null, gives the closed label. The shop's work time
                            // is appended in both cases.
                            if (shopInfoBean.getInfo().getIsWork() != null && shopInfoBean.getInfo().getIsWork() - 1 == 0) {
                                workStatus = GetTextUtil.getResText(getContext(), R.string.Working) + shopInfoBean.getInfo().getWorktime();
                            } else {
                                workStatus = GetTextUtil.getResText(getContext(), R.string.UnWorkong) + shopInfoBean.getInfo().getWorktime();
                            }
                            tvWorktime.setText(workStatus);
                            // The star is selected only when isLike is 1. Later taps on the star
                            // use this state to decide between unlike and like.
                            imgStar.setSelected(shopInfoBean.getInfo().getIsLike() != null && shopInfoBean.getInfo().getIsLike() - 1 == 0);
                        }
                    } else {
                        ToastUtils.showShort(shopInfoBean.getError());
                    }

                    // setAdapter must run before the two requests, because their callbacks call
                    // into groupGoodsAdapter and groupComAdapter.
                    setAdapter();
                    getGoodsInfo();
                    getEvaluate();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Even if parsing or view updates throw, the lists are still set up and loaded
                    // so the rest of the page can appear.
                    setAdapter();
                    getGoodsInfo();
                    getEvaluate();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showShort(com.eltalin.common.R.string.Network_connection_error);
                // The failure path shows the network error first, then stops if the view is
                // already unbound.
                if (rvGoods == null) {
                    return;
                }
                setAdapter();
                getGoodsInfo();
                getEvaluate();
            }
        });
    }

    //商家评论数据
    private void getEvaluate() {
        // Skips the request when ValidateUtil.isNull reports shopID as missing.
        if (ValidateUtil.isNull(shopID)) {
            return;
        }
        ApiHomeActions.getShopCommentAdd(shopID, createTime, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("" + responseInfo.result.toString());
                EvaluateListBean evaluateListBean = new Gson().fromJson(responseInfo.result, EvaluateListBean.class);
                // On success the comment list is rebuilt, capped at four entries. Example: 7
                // comments give the first 4, 3 give all 3, and 0 give the empty view.
                if (1 == evaluateListBean.getStatus() && evaluateListBean.getData() != null) {
                    dataBeen.clear();
                    if (evaluateListBean.getData().size() > 4) {
                        for (int i = 0; i < evaluateListBean.getData().size() && i < 4; i++) {
                            dataBeen.add(evaluateListBean.getData().get(i));
                        }
                    } else {
                        dataBeen.addAll(evaluateListBean.getData());
                    }

                    if (dataBeen.size() > 0) {
                        groupComAdapter.setNewData(dataBeen);
                    } else {
                        groupComAdapter.setEmptyView(noComData);
                    }
                } else {
                    // A non-success status, or a success with null data, only shows the server's
                    // error text.
                    ToastUtils.showShort(evaluateListBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showShort(com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (bind != null) {
            bind.unbind();
        }
        groupVoucherAdapter = null;
    }


    @OnClick({R.id.img_back, R.id.ll_phone, R.id.img_search, R.id.img_star})
    public void onViewClicked(View view) {
        // Handles the clicks bound through @OnClick, dispatching on the clicked view's id.
        switch (view.getId()) {
            case R.id.img_back:
                getActivity().onBackPressed();
                break;
            case R.id.img_search:
                // Search opens with the user's saved city and coordinates and an empty type id.
                String selectCity = SharePreferenceMethodUtils.getUserSelectCity("");
                String userSelectedLat = SharePreferenceMethodUtils.getUserSelectedLat();
                String userSelectedLng = SharePreferenceMethodUtils.getUserSelectedLng();
                Intent groupSearchIntent = new Intent(getContext(), GroupSearchActivity.class);
                groupSearchIntent.putExtra("city", selectCity);
                groupSearchIntent.putExtra("typeId", "");
                groupSearchIntent.putExtra("lat", userSelectedLat);
                groupSearchIntent.putExtra("lng", userSelectedLng);
                startActivity(groupSearchIntent);
                break;
            case R.id.img_star:
                // Chooses unlike or like from the star's current selection. The star changes only
                // when the server answers with status 1, so a failed request leaves it as it was.
                if (imgStar.isSelected()) {
                    getLikeDel();
                } else {
                    getLikeAdd();
                }
                break;
            case R.id.ll_comment:
                Intent comListIntent = new Intent(getContext(), GroupComListActivity.class);
                comListIntent.putExtra("shopID", shopID);
                startActivity(comListIntent);
                break;
            case R.id.ll_map:
                // Start coordinates come from the user's saved location and end coordinates from
                // the shop info. Both are passed as doubles parsed from the stored strings.
                String mLat = sharePreferenceUtils.getString("userSelectedLat", "");
                String mLng = sharePreferenceUtils.getString("userSelectedLng", "");
                Intent intent = new Intent(getContext(), ShopLocationActivity.class);
                intent.putExtra("shopID", shopID);
                intent.putExtra("startlat", JYMathDoubleUtils.str2Double(mLat));
                intent.putExtra("startlng", JYMathDoubleUtils.str2Double(mLng));
                intent.putExtra("endlat", JYMathDoubleUtils.str2Double(shopLat));
                intent.putExtra("endlng", JYMathDoubleUtils.str2Double(shopLng));
                startActivity(intent);
                break;
            case R.id.ll_phone:
                // No dialog is shown when the shop has no phone number.
                if (ValidateUtil.isNull(shopPhone)) {
                    return;
                }
                // The dialog is shown first and its window content replaced afterwards, because
                // showing an AlertDialog installs its default layout, which setContentView then
                // swaps out.
                dialog = new AlertDialog.Builder(getContext()).create();
                dialog.show();
                dialog.getWindow().setContentView(R.layout.item_dialog_mine);
                TextView tv_dial_phone = (TextView) dialog.findViewById(R.id.tv_dial_phone);
                tv_dial_phone.setText(shopPhone);
                dialog.setCanceledOnTouchOutside(true);
                dialog.getWindow().findViewById(R.id.tv_dial_phone)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // ACTION_DIAL opens the dialer with the number filled in, without
                                // placing the call. The number is read back from the dialog's text
                                // view and trimmed.
                                Intent it = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tv_dial_phone.getText().toString().trim()));
                                startActivity(it);
                                dialog.dismiss();
                            }
                        });
                break;
            default:
                break;
        }
    }

    private void getLikeDel() {
        // Removes the shop from the user's favourites. On status 1 it confirms and clears the
        // star; otherwise it shows the server error.
        ApiMineActions.getUserShopLikeDelete("" + shopID, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CommonRequestResultBean bean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == bean.getStatus()) {
                    ToastUtils.showShort(com.eltalin.common.R.string.Have_been_cancelled);
                    imgStar.setSelected(false);
                } else {
                    ToastUtils.showShort(bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showShort(com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    private void getLikeAdd() {
        // Adds the shop to the user's favourites. On status 1 it confirms and selects the star;
        // otherwise it shows the server error.
        ApiMineActions.getUserShopLikeAdd("" + shopID, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("添加收藏" + responseInfo.result.toString());
                CommonRequestResultBean bean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == bean.getStatus()) {
                    ToastUtils.showShort(com.eltalin.common.R.string.Add_success);
                    imgStar.setSelected(true);
                } else {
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
