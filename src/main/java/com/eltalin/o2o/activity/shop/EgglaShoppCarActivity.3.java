package com.eltalin.o2o.activity.shop;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.blankj.utilcode.util.LogUtils;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.adapter.PaymentAdapter;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.api.BaseRequestParams;
import com.eltalin.baidushenghuo.bean.IntegralData;
import com.eltalin.baidushenghuo.bean.SettingsBean;
import com.eltalin.baidushenghuo.bean.ShopInfoBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.utils.DoubleUtil;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.views.MyListView;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.bean.AreaPinYinBean;
import com.eltalin.o2o.utils.EgglaDataUtils;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能:购物车,去结算页面
 */
public class EgglaShoppCarActivity extends EgglaBaseActivity implements View.OnClickListener {

    private TextView mEgglaActivityShoppcarTvPsmoney;
    /**微信支付*/
    private IWXAPI api;

    private boolean isZY;

    private List<ShopCarBean> showGoodsList;
    private String buyName;
    private String buyPhone;
    private TextView tvUsername;
    private TextView tvUserphone;
    private TextView tvPsuserinfo;
    private String deliveryId;

    private boolean isHaveFreeGoods;// 是否有0元活动的菜编号
    private Integer isOpenDiscountExchangeCode;// 是否开启兑换码功能
    private LinearLayout llDuihuanmaContainer;// 兑换码container
    private String userDefaultLat;
    private String userDefaultLng;
    private MyListView mylistview;

    private boolean isHanMeiFlag;

    private LinearLayout egglaActivityLlOrderTypeTab;

    private MyListView mylistview_hm;

    private PaymentAdapter paymentAdapter;

    private RelativeLayout rlIntegral;
    private double eachOffsetCash;
    private long integral;
    private TextView tvIntegral;

    private String channelType;
    private String shopName;
    private String yunfei;
    private String yunfeiZY;
    private int isPeisong;
    private int isDaoDian;
    private double youhuiPrice;

    private double integralPercent;
    private Integer squareid;
    private Double withinDistance;
    private Double oneKmCost;
    private Integer hasCanJu;
    private Integer hasOrder;
    private Double cJrice;
    private Double freeYunFei;
    private Double freeYunFeiMoney;
    private Double fixedCost;
    private String awardAndSaleModel;
    private Long shopId;
    private Long agentId;
    private TextView tv_address;
    private TextView tv_peisong_hm;
    private TextView tv_psmoney_hm;
    private TextView tv_peisong_ziqi_hm;
    private Boolean isMoreShop;
    private String shoplng;
    private String shoplat;
    private String wxAppId;
    private Integer newUserOrderDiscountRate;
    private int totalGoodsNum;

    @Override
    public void initData() {
        setCurrentTitle(getResources().getString(R.string.Order_filling));
        setBackIcon(R.drawable.eggla_ic_back);
        hasCanJu = getIntent().getIntExtra("hasCanJu", 0);
        cJrice = getIntent().getDoubleExtra("canJuPrice", 0);
        freeYunFei = getIntent().getDoubleExtra("freeYunFei", 0);
        freeYunFeiMoney = getIntent().getDoubleExtra("freeYunFeiMoney", 0);
        fixedCost = getIntent().getDoubleExtra("fixedCost", 0);
        withinDistance = getIntent().getDoubleExtra("withinDistance", 0);
        oneKmCost = getIntent().getDoubleExtra("oneKmCost", 0);
        isMoreShop = getIntent().getBooleanExtra("isMoreShop", false);
        awardAndSaleModel = SharePreferenceMethodUtils.getAwardAndSaleModel();
        hasOrder = SharePreferenceMethodUtils.getHasOrder();
        shopId = getIntent().getLongExtra("shopId", 0);
        agentId = getIntent().getLongExtra("agentId", 0);
        shopName = getIntent().getStringExtra("shopName");
        yunfei = getIntent().getStringExtra("yunfei");
        // yunfeiZY starts with the same value as yunfei, because it is read from the same extra.
        yunfeiZY = getIntent().getStringExtra("yunfei");
        isPeisong = getIntent().getIntExtra("isPeiSong", 0);
        isDaoDian = getIntent().getIntExtra("isDaoDian", 0);
        squareid = getIntent().getIntExtra("squareId", 0);
        if (ValidateUtil.isNotNull(getIntent().getStringExtra("shoplng"))) {
            shoplng = getIntent().getStringExtra("shoplng");
        }
        if (ValidateUtil.isNotNull(getIntent().getStringExtra("shoplat"))) {
            shoplat = getIntent().getStringExtra("shoplat");
        }
        // If the stored percent cannot be parsed, integralPercent stays 0.
        String intePercent = SharePreferenceMethodUtils.getIntegralPercent();
        if (ValidateUtil.isNotNull(intePercent)) {
            try {
                integralPercent = Double.parseDouble(intePercent);
            } catch (Exception e) {
            }
        }

        // An empty delivery fee is shown as the currency sign followed by "0" in both layouts.
        if (ValidateUtil.isNotNull(yunfei)) {
            mEgglaActivityShoppcarTvPsmoney.setText(sysCommon.getMoneyFlag(mContext) + yunfei);
            tv_psmoney_hm.setText(sysCommon.getMoneyFlag(mContext) + yunfei);
        } else {
            mEgglaActivityShoppcarTvPsmoney.setText(sysCommon.getMoneyFlag(mContext) + "0");
            tv_psmoney_hm.setText(sysCommon.getMoneyFlag(mContext) + "0");
        }
        // 判断是否自营
        final String userSelectLocationShopId = SharePreferenceMethodUtils.getUserSelectLocationShopId();
        // isZY is taken from the intent only when this shop is the one the user selected for their
        // location. Otherwise it stays false.
        if (ValidateUtil.isNotNull(userSelectLocationShopId) && shopId.toString().equals(userSelectLocationShopId)) {
            isZY = getIntent().getBooleanExtra("isZY", false);
        }

        final ArrayList<ShopCarBean> list = (ArrayList<ShopCarBean>) getIntent().getSerializableExtra("list");
        if (ValidateUtil.isAbsList(list)) {

            // The first item with a positive squareId and a non-null squareShopId replaces
            // squareid and shopId from the intent. Any later matching items are ignored. This runs
            // after the self-operated check above, so isZY was compared against the intent's
            // shopId.
            for (ShopCarBean shopCarBean : list) {
                if (shopCarBean.getSquareId() != null && shopCarBean.getSquareId() > 0 && shopCarBean.getSquareShopId() != null) {
                    squareid = shopCarBean.getSquareId();
                    shopId = shopCarBean.getSquareShopId();
                    break;
                }
            }
            // Only positive quantities count toward totalGoodsNum. Null entries are skipped. The
            // field is added to, not reset.
            for (ShopCarBean shopCarBean : list) {
                if (null != shopCarBean) {
                    if (shopCarBean.getNumber() > 0) {
                        totalGoodsNum += shopCarBean.getNumber();
                    }
                }
            }
            showGoodsList.addAll(list);
            // calcYHPrice reads showGoodsList, so it must follow addAll. With an empty cart it is
            // never called.
            calcYHPrice();
        }

        // The order-type tab is hidden when the shop does not offer in-store pickup (isDaoDian 0).
        if (isDaoDian == 0) {
            egglaActivityLlOrderTypeTab.setVisibility(View.GONE);
        }


        String name = SharePreferenceMethodUtils.getShareName();
        String phone = SharePreferenceMethodUtils.getShareTelPhone();
        final String defaultAddress = SharePreferenceMethodUtils.getShareUserDefaultAddress();
        String defaultAddress2 = SharePreferenceMethodUtils.getShareUserDefaultAddress2();
        String defaultDeliveryName = SharePreferenceMethodUtils.getShareUserDefaultDeliveryName();
        String defaultDeliveryPhone = SharePreferenceMethodUtils.getShareUserDefaultDeliveryPhone();
        String shareUserDefaultDeliveryID = SharePreferenceMethodUtils.getShareUserDefaultDeliveryID();

        userDefaultLat = SharePreferenceMethodUtils.getShareUserDefaultLAT();
        userDefaultLng = SharePreferenceMethodUtils.getShareUserDefaultLNG();

        deliveryId = shareUserDefaultDeliveryID;
        getAddressList();

        initShopDeliveryPriceType();
        // Agent info is only requested when delivery work days are not configured.
        if (!sysCommon.hasDeliveryWorkDays()) {
            getAgentInfo();
        }
        tv_address.setText(defaultAddress);

        tv_peisong_hm.setText(defaultAddress);

        // If shop info is unavailable, the exception is swallowed and the pickup label keeps its
        // current text.
        try {
            ShopInfoBean.InfoBean infoBean = EgglaDataUtils.getShopInfoBean().getInfo();
            tv_peisong_ziqi_hm.setText(ValidateUtil.isNotNull(infoBean.getShopName()) ? infoBean.getShopName() : "");
        } catch (Exception e) {

        }

        // The contact line is the name, two spaces, then the phone. It is hidden when both are
        // empty.
        String tempString = "";
        buyName = defaultDeliveryName;
        buyPhone = defaultDeliveryPhone;
        if (ValidateUtil.isNotNull(defaultDeliveryName)) {
            tvUsername.setText(buyName);
            tempString += buyName;
        }
        if (ValidateUtil.isNotNull(defaultDeliveryPhone)) {
            tvUserphone.setText(buyPhone);
            tempString += ("  " + buyPhone);
        }
        if (ValidateUtil.isNotNull(tempString)) {
            tvPsuserinfo.setVisibility(View.VISIBLE);
            tvPsuserinfo.setText(tempString);
        } else {
            tvPsuserinfo.setVisibility(View.GONE);
        }

        // The Han Mei layout needs only the default address. The standard layout also uses the
        // second address line and the contact details.
        if (isHanMeiFlag) {
            showPeisongZiqu2HanMei(defaultAddress);
        } else {
            showPeisongZiqu(defaultAddress, defaultAddress2, defaultDeliveryName, defaultDeliveryPhone, name, phone);
        }

        // One adapter is shared by both list views, so the standard layout and the Han Mei layout
        // show the same goods.
        paymentAdapter = new PaymentAdapter(this, showGoodsList);
        mylistview.setAdapter(paymentAdapter);
        mylistview_hm.setAdapter(paymentAdapter);
        // checkFreeGoods must run before getSettings, because the settings callback reads
        // isHaveFreeGoods to decide whether the exchange-code box is shown.
        checkFreeGoods();
        getSettings();
    }

    private void checkFreeGoods() {
        if (ValidateUtil.isAbsList(showGoodsList)) {
            for (ShopCarBean shopCarBean : showGoodsList) {
                // A null isFreeGoods counts as not free. The loop stops at the first free item.
                if (null != shopCarBean.isFreeGoods() && shopCarBean.isFreeGoods()) {
                    isHaveFreeGoods = true;
                    break;
                }
            }
        } else {
            isHaveFreeGoods = false;
        }
    }

    /**
     * 初始化商品
     */
    private void initGoods() {
        initGoodsInfo_v2();
        initGoodsList();
        setHuoDong(shopId);

        // The integral row is shown first. The city configuration callbacks hide it again if
        // integral or offset is disabled there.
        if (1 == SharePreferenceMethodUtils.getIsOpenIntegral()) {
            rlIntegral.setVisibility(View.VISIBLE);
            // In international mode the selected city is first turned into the server's city name
            // through getAreaPinYin, then passed to getCityIntegral.
            if ("1".equalsIgnoreCase(SharePreferenceMethodUtils.getIsShowInternational())) {
                getAreaPinYin(SharePreferenceMethodUtils.getUserSelectCity(""));
            } else {
                getCityIntegral(SharePreferenceMethodUtils.getUserSelectCity(""));
            }
        } else {
            rlIntegral.setVisibility(View.GONE);
        }
        getShopIsPeiSong();

        // WeChat is the payment channel selected when this screen opens.
        api = WXAPIFactory.createWXAPI(mContext, wxAppId, true);
        channelType = "wx";
    }

    private void getAreaPinYin(String cityName) {
        ApiOrderActions.getAreaPinYin("", cityName, "",
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        LogUtils.eTag("城市拼音", arg0.result);
                        try {
                            AreaPinYinBean areaPinYinBean = new Gson().fromJson(arg0.result, AreaPinYinBean.class);
                            if (areaPinYinBean != null) {
                                // This is the same as status == 1. The null check comes first so
                                // the Integer can be unboxed.
                                if (areaPinYinBean.getStatus() != null && 1 - areaPinYinBean.getStatus() == 0) {
                                    if (areaPinYinBean.getInfo() != null) {
                                        getCityIntegral(areaPinYinBean.getInfo().getCity());
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }


    /**
     * Sums the cart at the prices actually charged. A null or -1 limitCount charges every unit at
     * the sale price. A limit of 0 charges every unit at the original price. A positive limit
     * charges up to that many units at the sale price and the rest at the original price. For
     * example, 5 units with limit 2, price 8 and original 10 cost 2×8 + 3×10 = 46 against an
     * original 50, so the discount is 4.
     */
    private void calcYHPrice() {
        double goodsOriginalPrice = 0.0;// 所有商品原价总后的总和
        double goodsCurrentPrice = 0.0;
        if (ValidateUtil.isAbsList(showGoodsList)) {
            for (int x = 0; x < showGoodsList.size(); x++) {
                ShopCarBean goodsInfo = showGoodsList.get(x);
                if (null != goodsInfo) {
                    double goodsCount = goodsInfo.getNumber();
                    Integer limitCount = goodsInfo.getLimitCount();
                    if (null != limitCount) {
                        if (-1 == limitCount.intValue()) {//无限制价格
                            goodsCurrentPrice = DoubleUtil.sum(goodsCurrentPrice, DoubleUtil.mul((goodsInfo.getNumber()), goodsInfo.getPrice()));
                        } else if (0 == limitCount.intValue()) {//0个限制,原价
                            goodsCurrentPrice = DoubleUtil.sum(goodsCurrentPrice, DoubleUtil.mul((goodsInfo.getNumber()), goodsInfo.getOriginalPrice()));
                        } else {//>0
                            if (limitCount.intValue() >= goodsInfo.getNumber()) {//限制个数>= 购买个数,则全部价格
                                goodsCurrentPrice = DoubleUtil.sum(goodsCurrentPrice, DoubleUtil.mul((goodsInfo.getNumber()), goodsInfo.getPrice()));
                            } else {//限制个数< 购买个数,部分特价,部分原价
                                goodsCurrentPrice = DoubleUtil.sum(DoubleUtil.sum(goodsCurrentPrice, DoubleUtil.mul(limitCount.intValue(), goodsInfo.getPrice())), DoubleUtil.mul(goodsInfo.getNumber() - limitCount.intValue(), goodsInfo.getOriginalPrice()));
                            }
                        }
                    } else {//非限时限量
                        goodsCurrentPrice = DoubleUtil.sum(goodsCurrentPrice, DoubleUtil.mul((goodsInfo.getNumber()), goodsInfo.getPrice()));
                    }

                    // Items without an original price add nothing to the original total, so they
                    // cannot raise the discount.
                    if (goodsInfo.getOriginalPrice() != null) {
                        goodsOriginalPrice = DoubleUtil.sum(goodsOriginalPrice, DoubleUtil.mul((goodsInfo.getNumber()), goodsInfo.getOriginalPrice()));
                    }
                }
            }
        }

        // youhuiPrice is only written when there is a real saving. Otherwise it keeps its earlier
        // value, which starts at 0.
        if (goodsOriginalPrice > goodsCurrentPrice) {
            youhuiPrice = goodsOriginalPrice - goodsCurrentPrice;
        }
    }

    /**
     * setMovable runs when the sale model is empty, "0" or "2", or when no cart item has isZhekou
     * equal to 1.
     */
    private void showHD() {
        if (ValidateUtil.isNotNull(awardAndSaleModel)) {
            if (awardAndSaleModel.equals("0") || awardAndSaleModel.equals("2")) {
                setMovable();
            } else {
                int hd = 0;
                for (int i = 0; i < showGoodsList.size(); i++) {
                    if (null != showGoodsList.get(i).getIsZhekou() && showGoodsList.get(i).getIsZhekou() == 1) {
                        hd = 1;
                    }
                }
                if (hd == 0) {
                    setMovable();
                }
            }
        } else {
            setMovable();
        }
    }

    /**
     * 获取城市开启积分配置信息
     */
    protected void getCityIntegral(String city) {
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("sysCustomer", getResources().getString(R.string.sysCustomer));
        params.addBodyParameter("city", city);
        ApiOrderActions.getIntegralCity(params,
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        rlIntegral.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        LogUtils.eTag("积分配置", arg0.result);
                        IntegralData j = new Gson().fromJson(arg0.result, IntegralData.class);
                        if (j.status == 1 && j.info != null) {
                            Integer isOpenIntegral = j.info.isOpenIntegral;
                            Integer isOpenOffset = j.info.isOpenOffset;
                            // Both integral and offset must be switched on (value 1) before the
                            // cash rate is kept and the row is shown.
                            if (isOpenIntegral != null && 1 - isOpenIntegral == 0) {
                                if (isOpenOffset != null && 1 - isOpenOffset == 0) {
                                    eachOffsetCash = j.info.eachOffsetCash;
                                    rlIntegral.setVisibility(View.VISIBLE);
                                    String percent = SharePreferenceMethodUtils.getIntegralPercent();
                                    if (ValidateUtil.isNotNull(percent)) {
                                        // This builds the rate hint. For example, with
                                        // eachOffsetCash 0.01 and percent 10 it reads "(1" +
                                        // integral label + "=0.01" + limit text + "10%)". The hint
                                        // is skipped when no percent is stored.
                                        tvIntegral.setText("(1" + GetTextUtil.getResText(EgglaShoppCarActivity.this, com.eltalin.common.R.string.integral)
                                                + "=" + eachOffsetCash + GetTextUtil.getResText(EgglaShoppCarActivity.this, R.string.Up_to_the_payment_amount) + percent + "%)");
                                    }
                                    // User points are fetched only after eachOffsetCash is set, so
                                    // calAndShowPrice sees the rate.
                                    getUserIntegral();
                                } else {
                                    rlIntegral.setVisibility(View.GONE);
                                }
                            } else {
                                rlIntegral.setVisibility(View.GONE);
                            }
                        } else {
                            rlIntegral.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * 获取会员积分
     */
    private void getUserIntegral() {
        ApiOrderActions.getIntegralRecords(getResources().getString(R.string.sysCustomer), SharePreferenceMethodUtils.getShareUserName(),
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {

                        IntegralData j = new Gson().fromJson(arg0.result, IntegralData.class);
                        if (j.status == 1 && j.info != null) {
                            // Only a positive balance is kept and priced. A zero balance or a
                            // failed status hides the integral row.
                            if (j.info.integral > 0) {
                                integral = j.info.integral;
                                JYMathDoubleUtils.round(eachOffsetCash * j.info.integral, 1);
                                calAndShowPrice();
                                return;
                            }
                        }
                        rlIntegral.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * initGoods and showHD run whether the settings request succeeds or fails. On success they run
     * after the settings fields are updated.
     */
    private void getSettings() {
        ApiHomeActions.getSettings(new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                initGoods();
                showHD();
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                SettingsBean settingsBean = new Gson().fromJson(arg0.result, SettingsBean.class);
                if (1 == settingsBean.getStatus()) {
                    // The settings fields and the exchange-code box are only touched when hasOrder
                    // is present. Otherwise they keep their current state.
                    if (null != settingsBean.getInfo().getHasOrder()) {
                        hasOrder = settingsBean.getInfo().getHasOrder();
                        newUserOrderDiscountRate = settingsBean.getInfo().getNewUserOrderDiscountRate();
                        isOpenDiscountExchangeCode = settingsBean.getInfo().getIsOpenDiscountExchangeCode();
                        // The exchange-code box shows only when all of these hold: the cart has a
                        // free item, the user has no order history (hasOrder 0), the code feature
                        // is on (value 1), and the cart has exactly one line whose quantity is
                        // below 2. For example, one line of quantity 1 qualifies; two lines, or
                        // one line of quantity 2, do not.
                        if (isHaveFreeGoods// 是否有0元活动菜
                                && hasOrder != null && hasOrder == 0// 当前用户没有订单历史
                                && isOpenDiscountExchangeCode != null && 1 - isOpenDiscountExchangeCode == 0// 且开启免费兑换码功能
                                && ValidateUtil.isAbsList(showGoodsList) && showGoodsList.size() < 2 && showGoodsList.size() > 0 && showGoodsList.get(0).getNumber() < 2) {
                            llDuihuanmaContainer.setVisibility(View.VISIBLE);
                        } else {
                            llDuihuanmaContainer.setVisibility(View.GONE);
                        }
                    }
                }
                initGoods();
                showHD();
            }
        });
    }

}
