/*
 * Shows the details of one group-buy item and lets the user go on to submit an order for it.
 * onCreateView inflates and binds the layout, then onViewCreated sets up the title, price
 * formatter and image list before reading shopId, goodsId and shopName from the arguments and
 * requesting the item over the network. The success callback parses the JSON reply and, when
 * status is 1, stores the info and fills the views, which also decides canBuy. The buy click reads
 * goodsInfo and canBuy, so what it passes on depends on the last successful load.
 */
package com.eltalin.o2o.fragment.group;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.common.utils.GetTextUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.bean.SingleGoodsBean;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.common.base.BaseFragment;
import com.eltalin.o2o.activity.group.GroupSubmitActivity;
import com.eltalin.o2o.adapter.GroupGoodsImgAdapter;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class JYGroupGoodsFragment extends BaseFragment {

    @BindView(com.eltalin.common.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_header)
    ImageView imgHeader;
    @BindView(R.id.tv_goodsName)
    TextView tvGoodsName;
    @BindView(R.id.tv_intro)
    TextView tvIntro;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.tv_groupInfo)
    TextView tvGroupInfo;
    @BindView(R.id.mImgRecycler)
    RecyclerView mImgRecycler;
    @BindView(R.id.tv_original)
    TextView tvOriginal;
    @BindView(R.id.tv_market)
    TextView tvMarket;
    @BindView(R.id.btn_buy)
    TextView btnBuy;
    @BindView(R.id.card_view)
    CardView card_view;

    /**
     * Starts as an empty bean rather than null, so the buy handler's null check passes even before
     * any reply arrives; it is replaced only by a non-null info from a status-1 reply.
     */
    private SingleGoodsBean.InfoBean goodsInfo = new SingleGoodsBean.InfoBean();
    private List<SingleGoodsBean.InfoBean.GoodsImagesListBean> goodsImagesList = new ArrayList<>();

    private LinearLayoutManager layoutManager;
    private GroupGoodsImgAdapter goodsImgAdapter;
    private NumberFormat nf;

    private String shopId = "";
    private String goodsId = "";
    private String shopName = "";
    private String isWork = "1";
    /**
     * Recomputed from stock in setGoodsData; it starts true, so until a reply arrives the buy
     * click is not blocked.
     */
    private boolean canBuy = true;


    private View mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.activity_group_goods, container, false);
        ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initView must run first, because the reply handler formats prices with nf and feeds
        // goodsImgAdapter, and both are created there.
        initView();
        initData();
    }

    private void initData() {
        Bundle bundle = getArguments();
        // Without arguments no ids are known, so no request is made and the views keep their
        // layout defaults.
        if (bundle != null) {
            shopName = bundle.getString("shopName");
            shopId = bundle.getString("shopId");
            goodsId = bundle.getString("goodsId");
            isWork = bundle.getString("isWork");
            getGoodsInfo();
        }
    }

    public void initView() {
        tvTitle.setText(GetTextUtil.getResText(getContext(), R.string.GroupGoodsDetails));
        // The number instance uses at most two decimals and no forced trailing zeros, so 3.14159
        // shows as 3.14 and 12.5 as 12.5; grouping separators follow the device locale.
        nf = NumberFormat.getNumberInstance();
        nf.setMaximumFractionDigits(2);

        layoutManager = new LinearLayoutManager(getContext());
        goodsImgAdapter = new GroupGoodsImgAdapter(getContext());
        mImgRecycler.setLayoutManager(layoutManager);
        mImgRecycler.setAdapter(goodsImgAdapter);
    }

    /**
     * 获取商品详情
     */
    private void getGoodsInfo() {

        // The callback runs after the request completes, by which time the fragment may already be
        // detached.
        ApiHomeActions.getGroupGoodsDetail(shopId, goodsId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("团购商品详情" + responseInfo.result.toString());
                // The user may have left before the answer came; getContext() is null then.
                if (!isAdded()) return;
                SingleGoodsBean goodsBean;
                // A malformed body makes Gson throw, and the reply is then dropped with no toast
                // shown.
                try {
                    goodsBean = new Gson().fromJson(responseInfo.result, SingleGoodsBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                if (null == goodsBean) {
                    return;
                }
                // Status 1 means success. Any other status shows the server's error text, and a
                // status-1 reply with no info changes nothing.
                if (1 == goodsBean.getStatus()) {
                    if (goodsBean.getInfo() != null) {
                        goodsInfo = goodsBean.getInfo();
                        setGoodsData(goodsInfo);
                    }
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



    /**
     * 显示商品详情
     */
    private void setGoodsData(SingleGoodsBean.InfoBean data) {


        if (data.getImageUrl() != null) {
            Glide.with(getContext()).load(data.getImageUrl()).error(R.drawable.icon_no_pic).into(imgHeader);
        }
        // A missing or empty image list leaves the adapter's current data in place instead of
        // clearing it.
        if (data.getGoodsImagesList() != null && data.getGoodsImagesList().size() > 0) {
            goodsImagesList = data.getGoodsImagesList();
            goodsImgAdapter.setNewData(goodsImagesList);
        }
        if (data.getName() != null) {
            tvGoodsName.setText(data.getName());
        }

        // A null or empty description falls back to the shared no-data string.
        if (data.getDescs() != null && !TextUtils.isEmpty(data.getDescs())) {
            tvGroupInfo.setText(data.getDescs());
        } else {
            tvGroupInfo.setText(getResources().getString(com.eltalin.common.R.string.Sorry_No_data));
        }

        //售罄
        boolean isSoldOut = data.getStock() <= 0;
        // A checkStock of 0 means stock is not enforced, and it overrides the stock test. With
        // stock 0 and checkStock 0 the item can be bought. With stock 0 and checkStock 1 or null
        // it is sold out. With stock 3 it can be bought either way.
        if(data.getCheckStock() != null && data.getCheckStock() == 0){
            isSoldOut = false;
        }
        // Sold out greys the card and blocks the buy click through canBuy. The button view itself
        // is not disabled.
        if (isSoldOut) {
            canBuy = false;
            card_view.setCardBackgroundColor(getResources().getColor(com.eltalin.common.R.color.black_50));
        } else {
            canBuy = true;
            card_view.setCardBackgroundColor(getResources().getColor(com.eltalin.common.R.color.orange_FF9800));
        }

        // The shown price is the currency string followed by nf's output, so a price of 3.14159
        // appears as that prefix plus 3.14.
        tvOriginal.setText(getContext().getResources().getString(com.eltalin.common.R.string.currency) + nf.format(data.getPrice()));


    }


    @OnClick({R.id.img_left,R.id.btn_buy,R.id.rl_coupon})
    public void onViewClicked(View view) {

        int id = view.getId();

        if (id == R.id.img_left) {
            getActivity().onBackPressed();
        }else if(id == R.id.btn_buy){
            Intent intent1 = new Intent(getContext(), GroupSubmitActivity.class);
            // The Intent is built before the check, but nothing starts when canBuy is false, so a
            // tap on a sold-out item has no effect. goodsInfo travels as an Intent extra, which
            // the putExtra overload requires to be Serializable or Parcelable.
            if (goodsInfo != null && canBuy) {
                intent1.putExtra("shopId", shopId);
                intent1.putExtra("shopName", shopName);
                intent1.putExtra("goodsInfo", goodsInfo);
                startActivity(intent1);
            }
        }

    }


}
