/*
 * Shows a group-purchase goods detail page with a banner, an image list, prices, validity, sales
 * and description, plus a like star and a buy button. After the view is created, it reads shop and
 * goods ids from the arguments and requests the goods detail. The callback parses the JSON into
 * SingleGoodsBean, stores its info in goodsInfo, asks whether the user likes the goods and fills
 * every text and image. The star sends an add or delete request based on its selected state, and
 * the buy button opens GroupSubmitActivity only while canBuy is true. goodsInfo, canBuy and the
 * star's selected state are shared between the network callbacks and the click handler.
 */
package com.eltalin.o2o.fragment.group;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.bean.CommonRequestResultBean;
import com.eltalin.baidushenghuo.bean.GoodsLikeBean;
import com.eltalin.baidushenghuo.bean.SingleGoodsBean;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.common.base.BaseFragment;
import com.eltalin.o2o.activity.group.GroupSubmitActivity;
import com.eltalin.o2o.adapter.GroupGoodsImgAdapter;
import com.eltalin.o2o.adapter.shop.MeiTuanGroupGoodsBannerAdapter;
import com.eltalin.o2o.widget.meituan.viewpagertransformer.ScaleInTransformer;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class MeiTuanGroupGoodsFragment extends BaseFragment {
    /**
     * ButterKnife fills these fields in onCreateView, before onViewCreated and any network
     * callback reads them.
     */
    @BindView(R.id.tv_yuyue)
    TextView tvYuyue;
    @BindView(R.id.tv_market)
    TextView tvMarket;
    @BindView(R.id.tv_trip2)
    TextView tvTrip2;
    @BindView(R.id.tv_endtime2)
    TextView tvEndtime2;
    @BindView(R.id.tv_orprice2)
    TextView tvOrprice2;
    @BindView(R.id.tv_goodsName2)
    TextView tvGoodsName2;
    @BindView(R.id.vp_banner)
    ViewPager vpBanner;
    @BindView(R.id.tv_endtime)
    TextView tvEndtime;
    /**
     * The card's background colour signals whether buying is possible: gray when sold out, accent
     * otherwise.
     */
    @BindView(R.id.card_view)
    CardView card_view;
    @BindView(R.id.tv_original)
    TextView tvOriginal;
    @BindView(com.eltalin.common.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_header)
    ImageView imgHeader;
    @BindView(R.id.tv_orprice)
    TextView tvOrprice;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.tv_groupInfo)
    TextView tvGroupInfo;
    @BindView(R.id.tv_goodsName)
    TextView tvGoodsName;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_sellCount)
    TextView tvSellCount;
    @BindView(R.id.tv_shopName)
    TextView tvShopName;

    @BindView(R.id.tv_trip)
    TextView tvTrip;
    @BindView(R.id.mImgRecycler)
    RecyclerView mImgRecycler;
    @BindView(R.id.tv_goodstype)
    TextView tvGoodstype;
    @BindView(R.id.tv_num_flag)
    TextView tvNumFlag;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.btn_buy)
    TextView btnBuy;
    @BindView(R.id.img_star)
    ImageView imgStar;

    private LinearLayoutManager layoutManager;
    private GroupGoodsImgAdapter goodsImgAdapter;

    private View mView;
    /**
     * Created in initView; it must exist before setGoodsData formats prices.
     */
    private NumberFormat nf;
    /**
     * Starts as an empty bean so the like requests and the buy button have an object before the
     * detail arrives; the server's info replaces it.
     */
    private SingleGoodsBean.InfoBean goodsInfo = new SingleGoodsBean.InfoBean();
    /**
     * Holds only type 2 images and is handed to goodsImgAdapter; it is cleared before each refill
     * so repeated loads don't duplicate entries.
     */
    private List<SingleGoodsBean.InfoBean.GoodsImagesListBean> goodsImagesList = new ArrayList<>();
    private String shopId = "";
    private String goodsId = "";
    private String shopName = "";
    /**
     * initData overwrites this with the argument value, which Bundle.getString returns as null
     * when the key is absent.
     */
    private String isWork = "1";
    private MeiTuanGroupGoodsBannerAdapter meiTuanShopBannerAdapter;
    /**
     * Set by setGoodsData from the stock check and read when buy is tapped; it stays true until a
     * detail reports the goods sold out.
     */
    private boolean canBuy = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.meituan_fragment_group_goods, container, false);
        ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initView must run first, because the detail callback uses nf and goodsImgAdapter, which
        // initView creates.
        initView();
        initData();
    }

    private void initData() {
        Bundle bundle = getArguments();
        // Without arguments no request is sent, and the views keep their layout defaults.
        if (bundle != null) {
            shopName = bundle.getString("shopName");
            shopId = bundle.getString("shopId");
            goodsId = bundle.getString("goodsId");
            isWork = bundle.getString("isWork");
            getGoodsInfo();
        }
    }

    /**
     * Selects the star only when status is 1 and isLike is 1; a status other than 1 leaves the
     * star as it is, and parse errors and network failures are ignored silently.
     */
    private void getGoodsIsLike(String categoryId) {
        ApiHomeActions.getGoodsIsLike(shopId, goodsId, categoryId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    GoodsLikeBean goodsLikeBean = new Gson().fromJson(responseInfo.result, GoodsLikeBean.class);
                    if (goodsLikeBean.getStatus() != null) {
                        if (1 == goodsLikeBean.getStatus()) {
                            imgStar.setSelected(goodsLikeBean.getIsLike() != null && 1 == goodsLikeBean.getIsLike());
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    private void getLikeDel() {
        ApiHomeActions.getUserGoodsLikeDelete(shopId, goodsInfo.getCategoryId() + "", goodsId + "",
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        CommonRequestResultBean resultBean = new Gson().fromJson(responseInfo.result,
                                CommonRequestResultBean.class);
                        // On status 1 the star is unselected, so the next tap on it sends an add
                        // request.
                        if (1 == resultBean.getStatus()) {
                            ToastUtils.showShort(com.eltalin.common.R.string.Have_been_cancelled);
                            imgStar.setSelected(false);
                        } else {
                            ToastUtils.showShort(resultBean.getError());
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        ToastUtils.showShort(com.eltalin.common.R.string.Network_connection_error);
                    }
                });
    }

    private void getLikeAdd() {
        ApiHomeActions.getUserGoodsLikeAdd(shopId, goodsInfo.getCategoryId() + "", goodsId + "",
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        CommonRequestResultBean resultBean = new Gson().fromJson(responseInfo.result,
                                CommonRequestResultBean.class);
                        // On status 1 the star is selected, so the next tap on it sends a delete
                        // request.
                        if (1 == resultBean.getStatus()) {
                            ToastUtils.showShort(com.eltalin.common.R.string.Add_success);
                            imgStar.setSelected(true);

                        } else {
                            ToastUtils.showShort(resultBean.getError());
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        ToastUtils.showShort(com.eltalin.common.R.string.Network_connection_error);
                    }
                });
    }

    public void initView() {
        // Uses the default locale's separators, and the minimum of zero fraction digits drops
        // trailing zeros; for example, 3.456 formats as "3.46" and 10.0 as "10".
        nf = NumberFormat.getNumberInstance();
        nf.setMaximumFractionDigits(2);

        layoutManager = new LinearLayoutManager(getContext());
        goodsImgAdapter = new GroupGoodsImgAdapter(getContext());
        mImgRecycler.setLayoutManager(layoutManager);
        mImgRecycler.setAdapter(goodsImgAdapter);
    }

    private void getGoodsInfo() {
        // Flow: parse the reply, and on status 1 with info, store it, query the like state if
        // categoryId is known, then fill the views; any other status shows the server's error
        // text.
        ApiHomeActions.getGroupGoodsDetail(shopId, goodsId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("团购商品详情"+responseInfo.result.toString());
                // The user may have left before the answer came; getContext() is null then.
                if (!isAdded()) return;
                SingleGoodsBean singleGoodsBean;
                try {
                    singleGoodsBean = new Gson().fromJson(responseInfo.result, SingleGoodsBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                if (null == singleGoodsBean) {
                    return;
                }
                if (1 == singleGoodsBean.getStatus()) {
                    if (singleGoodsBean.getInfo() != null) {
                        goodsInfo = singleGoodsBean.getInfo();
                        if (goodsInfo.getCategoryId() != null) {
                            getGoodsIsLike(goodsInfo.getCategoryId() + "");
                        }
                        setGoodsData(goodsInfo);
                    }
                } else {
                    ToastUtils.showShort(singleGoodsBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showShort(com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    /**
     * Fills every detail view from the server info; fields that are null or fail ValidateUtil's
     * checks mostly keep their previous text, except validity, sales and price, which always get a
     * value.
     */
    private void setGoodsData(SingleGoodsBean.InfoBean goodsInfo) {
        if (goodsInfo.getImageUrl() != null) {
            Glide.with(getContext()).load(goodsInfo.getImageUrl()).error(R.drawable.icon_no_pic).into(imgHeader);
        }

        // type 1 images go to the banner, type 2 images to the detail list
        List<SingleGoodsBean.InfoBean.GoodsImagesListBean> showImgList = new ArrayList<>();
        if (ValidateUtil.isAbsList(goodsInfo.getGoodsImagesList())) {
            goodsImagesList.clear();
            SingleGoodsBean.InfoBean.GoodsImagesListBean imagesListBean;
            // Example: image types [1, 2, 2, 3] give one banner image and two list images; entries
            // with a null or other type are dropped.
            for (int i = 0; i < goodsInfo.getGoodsImagesList().size(); i++) {
                imagesListBean = goodsInfo.getGoodsImagesList().get(i);
                if (imagesListBean != null && imagesListBean.getType() != null && 1 == imagesListBean.getType()) {
                    showImgList.add(imagesListBean);
                } else if (imagesListBean != null && imagesListBean.getType() != null && 2 == imagesListBean.getType()) {
                    goodsImagesList.add(imagesListBean);
                }
            }
            goodsImgAdapter.setNewData(goodsImagesList);
        }

        // Called even when the image list is not accepted, so the banner can still fall back to
        // the main image.
        initBanner(showImgList);
        //商品名称
        if (goodsInfo.getName() != null) {
            tvGoodsName.setText(goodsInfo.getName());
            tvGoodsName2.setText(goodsInfo.getName());
        }
        if (ValidateUtil.isNotNull(goodsInfo.getPackageDetails())) {
            tvGroupInfo.setText(goodsInfo.getPackageDetails());
        }

        // Stock of zero or less means sold out unless checkStock is 0, which skips the stock
        // check; for example, stock 0 with checkStock 0 stays buyable.
        boolean isSellOut = goodsInfo.getStock() <= 0;

        if (goodsInfo.getCheckStock() != null && 0 == goodsInfo.getCheckStock()) {
            isSellOut = false;
        }
        //是否售罄
        if (isSellOut) {
            canBuy = false;
            card_view.setCardBackgroundColor(getResources().getColor(com.eltalin.common.R.color.gray_6));
        } else {
            canBuy = true;
            card_view.setCardBackgroundColor(getResources().getColor(com.mobile.auth.R.color.colorAccent));

        }
        // Both the original and the current price views show getPrice; the struck-through line
        // shows getOriginalPrice only when one is present.
        tvOriginal.setText(sysCommon.getMoneyFlag(getContext()) + nf.format(goodsInfo.getPrice()));
        tvPrice.setText(sysCommon.getMoneyFlag(getContext()) + nf.format(goodsInfo.getPrice()));

        if (goodsInfo.getOriginalPrice() != null) {
            tvOrprice.setText(sysCommon.getMoneyFlag(getContext()) + nf.format(goodsInfo.getOriginalPrice()));
            tvOrprice2.setText(sysCommon.getMoneyFlag(getContext()) + nf.format(goodsInfo.getOriginalPrice()));
            // ORing in the strike-through flag keeps the paint's existing flags, such as
            // anti-aliasing.
            tvOrprice2.getPaint().setFlags(tvOrprice2.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        tvShopName.setText(shopName);
        // Without an expiry time, both validity lines say that the goods stay valid long-term.
        if (ValidateUtil.isNotNull(goodsInfo.getExpiryTimes())) {
            tvEndtime.setText(GetTextUtil.getResText(getContext(), com.eltalin.common.R.string.Period_of_validity_to) + ": " + goodsInfo.getExpiryTimes());
            tvEndtime2.setText(GetTextUtil.getResText(getContext(), com.eltalin.common.R.string.Period_of_validity_to) + ": " + goodsInfo.getExpiryTimes());

        } else {
            tvEndtime.setText(GetTextUtil.getResText(getContext(), com.eltalin.common.R.string.Period_of_validity_to) + ": " +
                    GetTextUtil.getResText(getContext(), R.string.long_term_effective));
            tvEndtime2.setText(GetTextUtil.getResText(getContext(), com.eltalin.common.R.string.Period_of_validity_to) + ": " +
                    GetTextUtil.getResText(getContext(), R.string.long_term_effective));
        }
        //评分
        tvScore.setText("5.0");
        //已售份数
        if (goodsInfo.getSellCount() != null) {
            // The sales line shows "0" when the count is null, so it never keeps stale layout
            // text.
            tvSellCount.setText(getContext().getResources().getString(com.eltalin.common.R.string.Sales_volume) + goodsInfo.getSellCount());
        } else {
            tvSellCount.setText(getContext().getResources().getString(com.eltalin.common.R.string.Sales_volume)+"0");
        }
        if (ValidateUtil.isNotNull(goodsInfo.getBuyNotice())) {
            tvTrip.setText(GetTextUtil.getResText(getContext(), R.string.BuyTrips)+":"+goodsInfo.getBuyNotice());
            tvTrip2.setText(goodsInfo.getBuyNotice());

        }
        //商品类型
        if (goodsInfo.getType() != null) {
            // Types other than 1 or 2 leave tvGoodstype unchanged.
            switch (goodsInfo.getType()) {
                case 1://1团购套餐
                    tvGoodstype.setText(GetTextUtil.getResText(getContext(), R.string.Group_purchase_package));
                    break;
                case 2://2抵用券
                    tvGoodstype.setText(GetTextUtil.getResText(getContext(), R.string.Voucher));
                    break;
            }
        }
        tvNumFlag.setText("1"+GetTextUtil.getResText(getContext(), R.string.Part));

        //描述
        if (ValidateUtil.isNotNull(goodsInfo.getDescs())) {
            tvDesc.setText(goodsInfo.getDescs());
        }

        if (ValidateUtil.isNotNull(goodsInfo.getConsumerTimes())) {
            tvYuyue.setText(goodsInfo.getConsumerTimes());
        }
    }

    /**
     * Collects non-empty URLs from the type 1 images; when none remain, it falls back to
     * goodsInfo's main image, so the banner has at most one page when there are no type 1 images.
     */
    private void initBanner(List<SingleGoodsBean.InfoBean.GoodsImagesListBean> showImgList) {
        List<String> imgList = new ArrayList<>();
        if (ValidateUtil.isAbsList(showImgList)) {
            for (SingleGoodsBean.InfoBean.GoodsImagesListBean bean : showImgList) {
                if (bean != null && ValidateUtil.isNotNull(bean.getUrl())) {
                    imgList.add(bean.getUrl());
                }
            }
        }

        if (imgList.size() < 1 && ValidateUtil.isNotNull(goodsInfo.getImageUrl())) {
            imgList.add(goodsInfo.getImageUrl());
        }
        meiTuanShopBannerAdapter = new MeiTuanGroupGoodsBannerAdapter(getContext(), imgList);

        vpBanner.setAdapter(meiTuanShopBannerAdapter);
        vpBanner.setPageTransformer(true, new ScaleInTransformer(0.99f));

        // Only a banner with several images gets page margins, keeps three pages on each side
        // loaded and starts at position 300; a single image stays at the first page with no
        // margin.
        if (imgList.size() > 1) {
            vpBanner.setPageMargin(getContext().getResources().getDimensionPixelSize(com.eltalin.common.R.dimen.dp_20));
            vpBanner.setOffscreenPageLimit(3);
            vpBanner.setCurrentItem(300);
        }
    }

    @OnClick({R.id.img_back, 2131298411, R.id.btn_buy, R.id.img_star})
    public void onViewClicked(View view) {
        // Only img_back, btn_buy and img_star have cases; a click on any other bound id does
        // nothing.
        switch (view.getId()) {
            case R.id.img_back:
                getActivity().onBackPressed();
                break;
            case R.id.btn_buy:
                // The intent is always built, but it is started only while canBuy is true, so a
                // tap on sold-out goods does nothing; goodsInfo is passed as an intent extra.
                Intent intent = new Intent(getContext(), GroupSubmitActivity.class);
                if (goodsInfo != null && canBuy) {
                    intent.putExtra("shopId",shopId);
                    intent.putExtra("shopName",shopName);
                    intent.putExtra("goodsInfo",goodsInfo);
                    startActivity(intent);
                }
                break;
            case R.id.img_star:
                // The star's selected state stands for the current like status and decides whether
                // a delete or an add request is sent.
                if (imgStar.isSelected()) {
                    getLikeDel();
                } else {
                    getLikeAdd();
                }
                break;
        }
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
