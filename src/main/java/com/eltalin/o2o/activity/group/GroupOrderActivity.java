/*
 * Shows the details of one third-party group-buy order, whose number arrives in the launching
 * Intent. onCreate binds the views, sets up a two-decimal formatter and requests the order. A
 * reply with status 1 and non-null info is kept in detailBean. It also fills the goods, shop and
 * price views, and its order status decides which action bar, code block and evaluate entry
 * appear. The shop distance comes from a saved user coordinate, or from one AMap location fix when
 * none is saved. Clicks reuse the loaded fields to dial, pay, cancel, evaluate or open the map,
 * goods or shop screens.
 */
package com.eltalin.o2o.activity.group;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.navi.model.NaviLatLng;
import com.bumptech.glide.Glide;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.api.CommonRequestResult;
import com.eltalin.baidushenghuo.bean.OrderDetailBean;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.DistributionUtils;
import com.eltalin.baidushenghuo.utils.DoubleUtil;
import com.eltalin.baidushenghuo.utils.Popup;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.ShopEvaluateUtils;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.text.NumberFormat;

//第三方团购的订单详情

public class GroupOrderActivity extends BaseActivity {


    @BindView(com.eltalin.common.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_goodsName)
    TextView tvGoodsName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_orderCount)
    TextView tvOrderCount;
    @BindView(R.id.rl_buy)
    RelativeLayout rlBuy;
    @BindView(R.id.tv_orderNo)
    TextView tvOrderNo;
    // 代金券 消费时 出一个可以 唯一识别这张代金券的 标识
    @BindView(R.id.tv_couponNo)
    TextView tvCouponNo;
    @BindView(R.id.tv_orderTime)
    TextView tvOrderTime;
    @BindView(R.id.img_tel)
    ImageView imgTel;
    @BindView(R.id.img_goods)
    ImageView imgGoods;
    // 商家名称
    @BindView(R.id.tv_shopName)
    TextView tvShopName;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.ll_evaluate)
    RelativeLayout llEvaluate;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_do)
    TextView tvDo;
    @BindView(R.id.tv_intro)
    TextView tvIntro;
    @BindView(R.id.ll_groupInfo)
    LinearLayout llGroupInfo;
    /**
     * Created in onCreate before initData runs, because calculateDistance and the map click read
     * the "userSelectedLat" and "userSelectedLng" keys through it.
     */
    private SharePreferenceUtils sharePreferenceUtils;
    /**
     * Stays null unless no user coordinate is saved and the location path runs; onDestroy stops
     * and releases it when present.
     */
    private AMapLocationClient mLocationClient;
//    小数点 后 保留 两位 的 转换
    private NumberFormat nf;
    /**
     * Starts as an empty bean so toPay has an object before loading finishes; it is replaced only
     * by a status-1 reply whose info is non-null.
     */
    private OrderDetailBean detailBean = new OrderDetailBean();
    /**
     * Starts as the Intent extra, then setOrderInfoData overwrites it with the first goods entry's
     * order number; cancel, evaluate and the code popup all use the current value.
     */
    private String orderNo = "";
    private String shopPhone = "";
    /**
     * Null until the order loads; the shop-info click checks this before opening its screen.
     */
    private  Long shopId = null;
    private Long goodsId = null;
    private String shopName = "";
    private String shopAddress = "";
    private String goodsName = "";
    /**
     * Both stay 0.0 until the order loads; doDistance uses them as the start point and the map
     * screen receives them as the end point.
     */
    private Double shopLat = 0.0;
    private Double shopLng =0.0;
    private Double totalPrice = 0.0;
    private int totalCount = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must come after setContentView and before initView and initData, since
        // initData writes to bound views.
        super.onCreate(savedInstanceState);
        sharePreferenceUtils = new SharePreferenceUtils(mContext);
        setContentView(R.layout.activity_group_order);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // The client exists only if calculateDistance took the location path, so a saved
        // coordinate leaves nothing to release here.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroy();
    }

    @Override
    public void initView() {
        // Prices print with at most two decimals and no padded zeros, e.g. 12.5 becomes "12.5" and
        // 3.0 becomes "3".
        nf = NumberFormat.getNumberInstance();
        nf.setMaximumFractionDigits(2);

    }

    @Override
    public void initData() {
        tvTitle.setText(com.eltalin.common.R.string.Tab_Order);
       // Reads the key from the nested EXTRA_CODE class; callers must put the order number under
       // that same key.
       orderNo =  getIntent().getStringExtra(EXTRA_CODE.S_ORDERNO);


        getGroupOrderInfo();

    }

    /**
     * Shows a progress dialog that both callbacks hide. A status other than 1 toasts the server's
     * error text, while status 1 with null info leaves the screen unfilled.
     */
    public void getGroupOrderInfo(){
        sysCommon.showProgressDialog(this);
        ApiOrderActions.getOrderInfo(orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                sysCommon.hideProgressDialog();
                DebugUtils.print("订单详情" + responseInfo.result.toString());

                // The raw JSON reply is parsed straight into OrderDetailBean; its status and info
                // decide what happens next.
                OrderDetailBean bean = new Gson().fromJson(responseInfo.result, OrderDetailBean.class);
                if (1 == bean.getStatus()) {
                    if(bean.getInfo()!=null) {
                        detailBean = bean;
                        setOrderInfoData(bean);
                    }
                } else {
                    ToastUtil.showToast(mContext, bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                sysCommon.hideProgressDialog();
                ToastUtil.showToast(getApplicationContext(), getResources().getString(com.eltalin.common.R.string.Network_connection_error));
            }


        });

    }

    /*
    设置订单数据
     */
    private void setOrderInfoData(final OrderDetailBean bean) {

        // Of the goods list, only its first entry is read. Its id, name, price, order number and
        // count feed the views and later clicks.
        shopId = bean.getInfo().getShopId();

        if (bean.getInfo().getGoods() != null) {
//            商品的id
            goodsId = bean.getInfo().getGoods().get(0).getGoodsId();
            goodsName =  bean.getInfo().getGoods().get(0).getName();
            totalPrice = bean.getInfo().getGoods().get(0).getTotalPrice();
            // From here on, orderNo is the goods entry's number, which is what tvOrderNo shows and
            // what cancel and evaluate send.
            orderNo = bean.getInfo().getGoods().get(0).getOrderNo();
            totalCount = bean.getInfo().getGoods().get(0).getTotalCount();

        }
//  订单编号
        tvOrderNo.setText(orderNo);
//        商品名称
        tvGoodsName.setText(goodsName);
//       订单数量
        tvOrderCount.setText(totalCount+"件");
        tvOrderTime.setText(DateTimeUtils.timeStamp2Date(bean.getInfo().getCreateTime())+"");

        shopLat = bean.getInfo().getShopLat();
        shopLng = bean.getInfo().getShopLng();
        // Must run after shopLat and shopLng are set, because doDistance measures from them. On
        // the location path the label fills in later, from the listener.
        calculateDistance();
//        商家名称
        shopName =  bean.getInfo().getShopName();
//       商家地址
        shopAddress =  bean.getInfo().getShopAddress();
//      商家电话
        shopPhone =  bean.getInfo().getShopPhone();

        tvShopName.setText(shopName);
        tvAddress.setText(shopAddress);

        // The label is the currency resource text followed by the formatted price; a total of 12.5
        // shows as that text plus "12.5".
        tvPrice.setText(mContext.getResources().getString(com.eltalin.common.R.string.currency) + nf.format(totalPrice));
//      图片
        if (bean.getInfo().getGoods() != null && bean.getInfo().getGoods().get(0).getImageUrl() != null) {
            Glide.with(mContext).load(bean.getInfo().getGoods().get(0).getImageUrl()).error(R.drawable.icon_no_pic).into(imgGoods);
        }
        int orderstatus = bean.getInfo().getOrderStatus();


        // The status picks the visible blocks. 1 shows pay and cancel and hides the codes. 2 and 5
        // show the coupon code. 3, 4 and 41 hide the action bar and codes. 9 strikes the code
        // through and shows evaluate. Any other value hides the action bar and pay button.
        // tvStatus is set only for 9.
        switch (orderstatus){
            case 1:
                {
                    rlBuy.setVisibility(View.VISIBLE);
                    tvDo.setVisibility(View.VISIBLE);
                    tvCancel.setVisibility(View.VISIBLE);
//          待付款的时候就不能 显示这个  团购码  自提码
                    llGroupInfo.setVisibility(View.GONE);
                    tvDo.setText(com.eltalin.common.R.string.payment);
                }
                break;
            case 2:

                 // 团购码  自提码
                {

                    // Cases 2 and 5 leave rlBuy untouched, so the action bar keeps whatever
                    // visibility the layout gives it.
                    llGroupInfo.setVisibility(View.VISIBLE);

                    if(bean.getInfo().getVerifyCode()!=null) {
                        tvCouponNo.setText(GetTextUtil.getResText(this, R.string.Coupon_Number) + bean.getInfo().getVerifyCode());
                    }
                }

                break;
            case 3:
                {
                    rlBuy.setVisibility(View.GONE);
                    llGroupInfo.setVisibility(View.GONE);
                    rlBuy.setVisibility(View.GONE);
                    llGroupInfo.setVisibility(View.GONE);
                }
                break;
            case 4:
                   {
                       rlBuy.setVisibility(View.GONE);
                       llGroupInfo.setVisibility(View.GONE);
                       rlBuy.setVisibility(View.GONE);
                       llGroupInfo.setVisibility(View.GONE);
                       rlBuy.setVisibility(View.GONE);
                       llGroupInfo.setVisibility(View.GONE);
                   }
                break;
            case 5:
                {
                    llGroupInfo.setVisibility(View.VISIBLE);

                    if(bean.getInfo().getVerifyCode()!=null) {
                        tvCouponNo.setText(GetTextUtil.getResText(this, R.string.Coupon_Number) + bean.getInfo().getVerifyCode());
                    }

                }
                    break;

            case 9:            // 9 已使用
                  {
                if(bean.getInfo().getVerifyCode()!=null) {
                    tvCouponNo.setText(GetTextUtil.getResText(this, R.string.Coupon_Number) + bean.getInfo().getVerifyCode());

//添加删除线
                    tvCouponNo.getPaint().setFlags(tvCouponNo.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    tvCouponNo.setTextColor(mContext.getResources().getColor(com.eltalin.common.R.color.gray_9D));
                }

                tvStatus.setText(com.eltalin.common.R.string.Already_used);

                       llEvaluate.setVisibility(View.VISIBLE);
                       llGroupInfo.setVisibility(View.VISIBLE);

                  }
                break;

            case 41:
                rlBuy.setVisibility(View.GONE);
                llGroupInfo.setVisibility(View.GONE);
                break;
            default:
                // 每个按钮的隐藏
                rlBuy.setVisibility(View.GONE);
                tvDo.setVisibility(View.GONE);
                break;

        }

    }

    /**
     * Payment opens only when info exists and its total price is above zero. The order number,
     * price and creation time are taken from info, not the goods entry, and "group" is passed as
     * the order type.
     */
    private void toPay(OrderDetailBean bean) {
        if (bean != null && bean.getInfo() != null && bean.getInfo().getTotalPrice() > 0) {
            JumpUtil.gotoPay(this, "" + bean.getInfo().getOrderNo(), "" +
                    bean.getInfo().getTotalPrice(), "", "group", bean.getInfo().getCreateTime() + "", "");
        }
    }


    /**
     * The distance runs from the shop to the given point, and the result is treated as kilometres.
     * A value under 1 is shown in metres: 0.5 gives "500m", while 2.3 gives "2.3km".
     */
    private void doDistance(Double lat,Double lng){

        NaviLatLng startLatLng = new NaviLatLng(shopLat, shopLng);
        NaviLatLng endLatLng = new NaviLatLng(lat, lng);
        double dou = 0;
        // If the distance lookup throws, dou stays 0 and the label reads "0m".
        try {
            // The raw distance is passed through DoubleUtil.changeDouble1 before the unit choice
            // below.
            dou = DoubleUtil.changeDouble1(DistributionUtils.getDistance(startLatLng, endLatLng));
        } catch (Exception e) {

        }

        if (dou < 1) {
            distance = Math.round(dou * 1000) + "m";
        } else {
            distance = dou + "km";
        }

        // The label is the Distance resource text followed by the value, e.g. that text plus
        // "500m".
        tvDistance.setText( GetTextUtil.getResText(this,com.eltalin.common.R.string.Distance)+ distance);


    }
    /**
     * Holds the last formatted value such as "2.3km"; only doDistance writes it.
     */
    private String distance="";

    /*
               计算距离
                */
    private void calculateDistance() {
        // A saved coordinate wins, and both keys must be non-empty. Otherwise the device location
        // is requested.
        String userSelectedLat = sharePreferenceUtils.getString("userSelectedLat", "");
        String userSelectedLng = sharePreferenceUtils.getString("userSelectedLng", "");
        if (!TextUtils.isEmpty(userSelectedLat) && !TextUtils.isEmpty(userSelectedLng)) {
            doDistance(JYMathDoubleUtils.str2Double(userSelectedLat), JYMathDoubleUtils.str2Double(userSelectedLng));
        }else{
            try {
                // If the client cannot be built, the method returns, mLocationClient stays null
                // and the distance label is never set.
                mLocationClient = new AMapLocationClient(mContext);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            //初始化定位参数
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            //设置定位模式为Hight_Accuracy高精度模式。
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

            //获取一次定位结果：
            //该方法默认为false。
            mLocationOption.setOnceLocation(true);
            //设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            //设置定位监听
            mLocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    // Only a non-null result with error code 0 is used; a failed fix leaves the
                    // distance label unset.
                    if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                        doDistance(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    }

                }
            });
            mLocationClient.startLocation();


        }
    }

    /**
     * Holds the Intent key under which callers pass the order number.
     */
    public class EXTRA_CODE {

        public static final String S_ORDERNO = "orderNo";
    }

    /**
     * Reassigned on each phone click, so the field always refers to the newest dial dialog.
     */
    private AlertDialog dialog;

    /**
     * One handler serves every listed view and dispatches on the clicked id.
     */
    @OnClick({R.id.img_left, R.id.img_tel, R.id.ll_evaluate, R.id.ll_groupInfo, R.id.tv_cancel, R.id.tv_do,R.id.ll_map,R.id.rl_goodsInfo,R.id.ll_shopInfo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_left:
                onBackPressed();
                break;
//            第三方商家的电话
            case R.id.img_tel:

                // With no shop phone the click does nothing.
                if (ValidateUtil.isNull(shopPhone)) {
                    return;
                }
                dialog = new android.app.AlertDialog.Builder(mContext).create();
                dialog.show();
                // The custom layout goes on the window after show(). Tapping its phone label opens
                // the dialer with the trimmed number through ACTION_DIAL, which places no call by
                // itself.
                dialog.getWindow().setContentView(R.layout.item_dialog_mine);
                final TextView tv_dial_phone = (TextView) dialog.findViewById(R.id.tv_dial_phone);

                tv_dial_phone.setText(shopPhone);
                dialog.setCanceledOnTouchOutside(true);
                dialog.getWindow().findViewById(R.id.tv_dial_phone).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tv_dial_phone.getText().toString().trim()));
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });

                break;
            case R.id.ll_evaluate:
//                商品或 店铺的 评分
                ShopEvaluateUtils.gotoEvaluate(mContext, orderNo + "");
                break;

            case R.id.ll_groupInfo:
                Popup pop  = new Popup(this,orderNo);
                pop.popSOS();


                break;


//            第三方商家的地址 显示在地图上面

            case  R.id.ll_map:
                // The map screen gets the saved user coordinate as its start and the shop
                // coordinate as its end, whether or not a device fix was used for the distance
                // label.
                String userSelectedLat = sharePreferenceUtils.getString("userSelectedLat", "");
                String userSelectedLng = sharePreferenceUtils.getString("userSelectedLng", "");

                Intent intent = new Intent(mContext,ShopLocationActivity.class);
                intent.putExtra("shopID",shopId+"");

                intent.putExtra("startlat", JYMathDoubleUtils.str2Double(userSelectedLat));
                intent.putExtra("startlng", JYMathDoubleUtils.str2Double(userSelectedLng));
                intent.putExtra("endlat", shopLat);
                intent.putExtra("endlng", shopLng);
                startActivity(intent);
                break;
//            团购商品的详情
            case  R.id.rl_goodsInfo:

                // Goods and shop ids are sent as strings built by appending to "".
                Intent intentGood = new Intent(mContext,GroupGoodsActivity.class);
                intentGood.putExtra("shopName",shopName);
                intentGood.putExtra("goodsId",goodsId+"");
                intentGood.putExtra("shopId",shopId+"");

                startActivity(intentGood);
                break;
            case  R.id.ll_shopInfo:

                Intent intent_place = new Intent(mContext,GroupShopInfoActivity.class);
                // The shop-info screen opens only once the order has supplied a shop id.
                if(shopId!=null) {
                    intent_place.putExtra("shopID", shopId + "");
                    startActivity(intent_place);
                }
                break;


            case R.id.tv_cancel:
                initCancel();
                break;
            case R.id.tv_do:
//                团购的付钱
                toPay(detailBean);
                break;
        }
    }

    /**
     * Cancels the current orderNo with an empty second argument and shows no progress dialog. On
     * status 1 it hides the action bar, posts ORDER_REFRESH on the default EventBus so subscribers
     * can reload, and closes this screen; any other status toasts the server's error text.
     */
    private void initCancel() {
        ApiOrderActions.cancelOrder(orderNo, "", new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CommonRequestResult commonRequestResult = new Gson().fromJson(responseInfo.result, CommonRequestResult.class);
                if (1 == commonRequestResult.getStatus()) {
                    rlBuy.setVisibility(View.GONE);
                    ToastUtil.showToast(mContext, getResources().getString(com.eltalin.common.R.string.Cancel_order_successfully));
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.ORDER_REFRESH));
                    finish();
                } else {
                    ToastUtil.showToast(mContext, commonRequestResult.getError());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

                ToastUtil.showToast(mContext, getResources().getString(com.eltalin.common.R.string.Network_connection_error));
            }

        });
    }
}
