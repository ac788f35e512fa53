/*
 * Screen for ordering one group-buy item directly. It reads the shop id, shop name and goods info
 * from intent extras, shows the sale and market prices, and lets the user change the quantity. A
 * running total kept in sub follows count times price. On buy it checks for an access token,
 * serializes a one-item goods list to JSON and submits it. On success it opens payment with the
 * server's amount and closes itself; on failure it shows a toast.
 */
package com.eltalin.o2o.activity.group;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.common.sys.sysCommon;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.bean.GoodsInfoBean;
import com.eltalin.baidushenghuo.bean.OrderBackBean;
import com.eltalin.baidushenghuo.bean.SingleGoodsBean;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.DoubleUtil;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.LoginUtils;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 *  直接提交订单
 *
 */

public class GroupSubmitActivity extends BaseActivity {
    private String shopId = "";
    private String shopName = "";
    private String userName;
    private String userPhone;
    /**
     * initData replaces this with the intent extra, which is null if the extra is absent. The null
     * checks in initData cover that case.
     */
    private SingleGoodsBean.InfoBean goodsInfo = new SingleGoodsBean.InfoBean();
    private Double price = 0.0;//产品价格
    private Double originalPrice = 0.0;
    /**
     * Starts equal to price (count 1) and changes by one price on each up or down tap. For
     * example, price 9.9 and count 3 give 29.7.
     */
    private Double sub = 0.0; //实际需要支付的  商品单价*数量

    private SharePreferenceUtils sharePreferenceUtils;

    /**
     * Never goes below 1, because the down button only decrements while count is above 1.
     */
    private int count = 1; //数量


    @BindView(R.id.img_left)
    ImageView imgLeft;
    @BindView(com.eltalin.common.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_shopName)
    TextView tvShopName;
    @BindView(R.id.tv_goodsName)
    TextView tvGoodsName;
    @BindView(R.id.tv_original)
    TextView tvOriginal;
    @BindView(R.id.tv_market)
    TextView tvMarket;
    @BindView(R.id.tv_rule)
    TextView tvRule;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    private List<GoodsInfoBean> goodsList = new ArrayList<>();
    /**
     * initView creates this with at most two fraction digits.
     */
    private NumberFormat nf; // 数字格式化
    /**
     * Keys for intent extras. Callers must put values under these keys, and the shop id must be a
     * numeric string because getOrderData parses it as a long.
     */
    public class EXTRA_CODE {
        public static final String S_SHOPID = "shopId";
        public static final String S_SHOPNAME = "shopName";
        public static final String O_GOODSINFO = "goodsInfo";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharePreferenceUtils = new SharePreferenceUtils(mContext);
        setContentView(R.layout.activity_group_submit);
        // Binding must come after setContentView. initView must run before initData, because
        // initData formats prices with nf.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    public void initView() {
        tvTitle.setText("提交订单");
        nf = NumberFormat.getNumberInstance();// 获得数字格式化对象
        nf.setMaximumFractionDigits(2);
        userName = SharePreferenceMethodUtils.getShareUserName();
        userPhone = SharePreferenceMethodUtils.getShareTelPhone();
    }

    @Override
    public void initData() {
        shopId = getIntent().getStringExtra(EXTRA_CODE.S_SHOPID);//跟入参需要一致
        shopName = getIntent().getStringExtra(EXTRA_CODE.S_SHOPNAME);//跟入参需要一致
        goodsInfo = (SingleGoodsBean.InfoBean) getIntent().getSerializableExtra(EXTRA_CODE.O_GOODSINFO);
        if (shopName!=null){
            tvShopName.setText(shopName);
        }

        if (goodsInfo!=null){
            if (goodsInfo.getName()!=null){
                tvGoodsName.setText(goodsInfo.getName());
            }
            if (goodsInfo.getPrice()!=null){
                price = goodsInfo.getPrice();
                sub = goodsInfo.getPrice();
                // For example, price 12.5 shows the currency string followed by 12.5. nf follows
                // the default locale, so grouping separators may appear for large values.
                tvOriginal.setText(mContext.getResources().getString(com.eltalin.common.R.string.currency) + nf.format(price));
            }
            if (goodsInfo.getOriginalPrice()!=null){
                originalPrice = goodsInfo.getOriginalPrice();
                tvMarket.setText(mContext.getResources().getString(com.eltalin.common.R.string.currency) + nf.format(originalPrice));
                // ORs in the strike-through bit, so the paint's other flags are kept.
                tvMarket.getPaint().setFlags(tvMarket.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                tvMarket.setVisibility(View.VISIBLE);
            }
            // Hides the market price when it is below the sale price. If originalPrice was null it
            // stays 0.0, so any positive price hides the view.
            if (price>originalPrice){
                tvMarket.setVisibility(View.GONE);
            }
            if (goodsInfo.getName()!=null){
                tvGoodsName.setText(goodsInfo.getName());
            }
        }

        // A stored value of "1" switches to the light title style: dark back icon, black title,
        // white title bar, and a white status bar with dark icons.
        String isAliPaySysStyle = SharePreferenceMethodUtils.getIsMTStyle();
        if (ValidateUtil.isNotNull(isAliPaySysStyle) && isAliPaySysStyle.equals("1")) {
            imgLeft.setImageResource(R.drawable.eggla_ic_back);
            tvTitle.setTextColor(getResources().getColor(com.eltalin.common.R.color.black));
            rlTitle.setBackgroundColor(Color.WHITE);
            tvBuy.setBackgroundColor(getResources().getColor(com.mobile.auth.R.color.colorAccent));
            //修改状态栏 颜色
            BarUtils.setStatusBarColor(this, getResources().getColor(R.color.white));
            BarUtils.setStatusBarLightMode(this, true);
            // Moves the title bar down by the status bar height so the two don't overlap.
            BarUtils.addMarginTopEqualStatusBarHeight(rlTitle);

        }
    }

    @OnClick({R.id.img_left,R.id.tv_up,R.id.tv_down,R.id.ll_goodsInfo,R.id.tv_buy,R.id.tv_rule})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_left:
            // Tapping the goods info block goes back, just like the back icon.
            case R.id.ll_goodsInfo:
                onBackPressed();

                break;
            case R.id.tv_buy: {
                if (sharePreferenceUtils == null) return;
                // With no access token the user goes to login and no order is built.
                if (ValidateUtil.isNull(SharePreferenceMethodUtils.getAccessToken())) {
                    LoginUtils.gotoLogin(mContext);
                }else{
                    getOrderData();

                }
            }
            break;
            case R.id.tv_down: {
                // sub drops by one price only while it is above price, so it never falls below one
                // unit. For example, count 3, price 5, sub 15 becomes count 2, sub 10.
                if (count > 1) {
                    count--;
                    if (sub>price){
                        sub = JYMathDoubleUtils.sub(sub,price);
                    }
                    tvCount.setText("" + count);
                }
                // Runs even when count was already 1, and redisplays the current total.
                tvOriginal.setText(mContext.getResources().getString(com.eltalin.common.R.string.currency) + nf.format(sub));

            }
            break;

            case R.id.tv_up: {
               //限定了最大购买数量且库存足够
                if (!(goodsInfo.getCheckStock()!=null && goodsInfo.getCheckStock() == 1 ) || ( count  <goodsInfo.getStock())){
                    count++;
                    sub = JYMathDoubleUtils.add(sub, price);
                    // This case formats with DoubleUtil.changeDouble1, while tv_down and initData
                    // use nf.
                    tvOriginal.setText(mContext.getResources().getString(com.eltalin.common.R.string.currency) + DoubleUtil.changeDouble1(sub));
                    tvCount.setText("" + count);
                }else{
                        ToastUtil.showToast(this, com.eltalin.common.R.string.Lack_of_stock);
                        return;
                    }


            }
            break;



            default:
                break;
        }

    }
    /**
     * 获取提交订单的所需参数值以及调用提交订单接口
     */
    private void getOrderData() {
        //商品信息
        if (goodsList != null && goodsList.size() > 0)
            goodsList.clear();
        // parseLong throws NumberFormatException for a non-numeric shopId, and also when shopId is
        // null because the extra was missing.
        long shopIdInt = Long.parseLong(shopId);
        GoodsInfoBean goodsInfoBean = new GoodsInfoBean();
        goodsInfoBean.setGoodsId(goodsInfo.getId());
        goodsInfoBean.setGoodsPrice(goodsInfo.getPrice());
        // The total sent is the running sub; it is not recomputed here from price and count.
        goodsInfoBean.setTotalPrice(sub);
        goodsInfoBean.setTotalCount(count);
        goodsInfoBean.setShopId(shopIdInt);
        goodsList.add(goodsInfoBean);
        // Gson turns the one-item list into a JSON array, and that array is the order payload.
        String orderString = new Gson().toJson(goodsList);
        setSubmitOrder(orderString);
    }
    /**
     * 调用提交订单接口
     */
        private void setSubmitOrder(String orderString) {
        // Both callbacks hide this progress dialog again.
        sysCommon.showProgressDialog(this);
        ApiOrderActions.getGroupOrderSubmit(shopId + "", orderString, "", "", "cn", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("提交订单 " + responseInfo.result.toString());
                OrderBackBean orderBackBean = new Gson().fromJson(responseInfo.result, OrderBackBean.class);
                // Status 1 means the order was created. Any other status shows the server's error
                // text.
                if (1 == orderBackBean.getStatus()) {
                    double allPayPrice =  0;

                    // The server's mustPayMoney is passed on only if the total label contains the
                    // currency string; otherwise the amount stays 0.
                    if (tvOriginal.getText().toString().contains(getResources().getString(com.eltalin.common.R.string.currency))) {
                        allPayPrice = orderBackBean.getInfo().getMustPayMoney();
                    }
                    JumpUtil.gotoPay(GroupSubmitActivity.this,orderBackBean.getInfo().getOrderNo()+"",allPayPrice+"","","group","","") ;
               // Finishing means pressing back from payment does not return to this order form.
               finish();
                } else {
                    ToastUtil.showToast(GroupSubmitActivity.this, orderBackBean.getError());
                }
                sysCommon.hideProgressDialog();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // On a network or HTTP failure a fixed retry message appears and the screen stays
                // open, so the user can tap buy again.
                ToastUtil.showToast(GroupSubmitActivity.this, "提交订单失败,请稍后重试!");
                sysCommon.hideProgressDialog();
            }
        });
    }
}
