/*
 * Shows one order in a ViewPager with a status page and a details page, and after a successful
 * payment may open a red-packet popup or a local web page. onCreate runs initView and then
 * initData. initData reads the intent extras, may start the post-payment red-packet flow, and
 * requests the order, whose type decides through showView which fragments the pager gets. The
 * radio group and the pager keep each other in sync. Red-packet responses reach
 * showClassPopupWindow, which builds a full-screen PopupWindow kept in sortPopupWindow and fills
 * it through showPopPrice.
 */
package com.eltalin.o2o.activity.order;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiConstants;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.base.BaseFragmentActivity;
import com.eltalin.baidushenghuo.bean.OrderDetailBean;
import com.eltalin.baidushenghuo.bean.PayHongbao;
import com.eltalin.baidushenghuo.bean.RedpacketFinishBean;
import com.eltalin.baidushenghuo.bean.RedpacketFinishBeanV2;
import com.eltalin.baidushenghuo.fragment.MainFragmentAdapter;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.o2o.app.SystemBarTintManagerV2;
import com.eltalin.o2o.fragment.order.OrderDetailsFragmentV2;
import com.eltalin.o2o.fragment.order.OrderDetailsPaotuiFragmentV2;
import com.eltalin.o2o.fragment.order.OrderStatusListFragmentV2;
import com.eltalin.o2o.utils.NetTripUtil;
import com.eltalin.o2o.utils.WebViewUtils;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单主页面
 */
public class OrderActivityV2 extends BaseFragmentActivity implements View.OnClickListener{
    private ViewPager vp_content;
    private RadioGroup rg_order;
    private RadioButton rb_order_status;
    private RadioButton rb_order_details;
    private LinearLayout ll_title;
    private TextView tv_main_title;
    private TextView tv_main_right;
    private TextView tv_back;
    private TextView tv_view;
    /**
     * Read from the intent in initData, with 0 when the extra is absent, and passed unchanged to
     * the status-list fragment each time showView builds the pages.
     */
    private int orderStatus;
    /**
     * Holds only the most recently created popup; every dismiss listener reads this field at click
     * time, so it always closes whichever popup is current.
     */
    private android.widget.PopupWindow sortPopupWindow;

    // 商家联系电话
    private String shopPhone="";

    /**
     * Created in initData before initPayOverRedPacket runs, and that method returns early while it
     * is still null.
     */
    private SharePreferenceUtils sharePreferenceUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initView, because initView looks up every view with
        // findViewById.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_v2);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        SystemBarTintManagerV2.setTranslucentStatus(this);
        // initView has to run first: initData registers listeners on the views it assigns, and
        // they would otherwise be null.
        initView();
        initData();
    }

    @Override
    public void initView() {
        tv_back = findViewById(R.id.tv_back);
        tv_main_right = findViewById(R.id.tv_main_right);
        tv_main_title=findViewById(R.id.tv_main_title);
        tv_view=findViewById(R.id.tv_view);
        rg_order=findViewById(R.id.rg_order);
        vp_content=findViewById(R.id.vp_content);
        rb_order_status=findViewById(R.id.rb_order_status);
        rb_order_details=findViewById(R.id.rb_order_details);
        ll_title=findViewById(R.id.ll_title);

        tv_back.setVisibility(View.VISIBLE);
        tv_main_right.setVisibility(View.VISIBLE);
        tv_main_title.setText(getResources().getString(com.eltalin.common.R.string.Tab_Order));

        // The dial button's listener is attached later in initData, so at this point only the back
        // button reaches this activity's onClick.
        tv_back.setOnClickListener(this);
    }

    @Override
    public void initData() {
        sharePreferenceUtils=new SharePreferenceUtils(this);

        // The button is checked before the listener below is attached, so this first selection
        // neither moves the pager nor changes any background.
        rg_order.check(R.id.rb_order_status);
        rg_order.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Checking a button shows its page and gives it the underlined background while
                // the other button turns plain white; TabOnPageChangeListener checks these same
                // buttons when the user swipes, which closes the loop.
                switch (checkedId) {
                    case R.id.rb_order_status:
                        vp_content.setCurrentItem(0);
                        rb_order_status.setBackgroundResource(R.drawable.blue_bottom_white_bg);
                        rb_order_details.setBackgroundResource(R.color.white);
                        break;
                    case R.id.rb_order_details:
                        vp_content.setCurrentItem(1);
                        rb_order_details.setBackgroundResource(R.drawable.blue_bottom_white_bg);
                        rb_order_status.setBackgroundResource(R.color.white);
                        break;
                }
            }
        });

        String orderNo = getIntent().getStringExtra(OrderActivityV2.EXTRA_CODE.S_ORDER_NO);
        // Both extras use the key constants in EXTRA_CODE, so callers must put them under those
        // keys with the matching types: a String order number and an int status.
        orderStatus=getIntent().getIntExtra(EXTRA_CODE.I_ORDER_STATUS,0);

        Boolean isPaySuccess=getIntent().getBooleanExtra(EXTRA_CODE.B_IS_PAY_SUCCESS,false);
        // The red-packet flow starts only when the caller passed true; a missing extra defaults to
        // false and skips it.
        if(isPaySuccess!=null&&isPaySuccess){
            initPayOverRedPacket(orderNo);
        }

        // This is only the first value; getOrderDetail overwrites it when the server returns a
        // non-empty shop phone.
        shopPhone =getIntent().getStringExtra(OrderActivityV2.EXTRA_CODE.S_SHOP_PHONE);

        tv_main_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // shopPhone is read at click time, so a number that arrives later from the order
                // response is used, and an empty or null number makes the tap do nothing.
                if (TextUtils.isEmpty(shopPhone)) {
                    return;
                }
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call itself.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + shopPhone));
                startActivity(intent);
            }
        });

        // The pager has no adapter until this request answers, because showView is called only
        // from its callbacks, on success or on failure.
        getOrderDetail(orderNo);
    }



    /**
     *
     * 支付完成后红包相关逻辑；
     */
    private void initPayOverRedPacket(String orderNo) {

        // Guards against being called before initData has created the preferences helper.
        if (sharePreferenceUtils == null) {
            return;
        }

        // The stored value picks the flow: "1" asks for game info with type "4", "2" asks for pay
        // info with type "8" and may open a web page, and any other non-empty value does nothing.
        String packetType=SharePreferenceMethodUtils.getHasPayRedPacket();
        if(!ValidateUtil.isNotNull(packetType)){
            return;
        }

        switch (packetType){
            case "1":
                getPayRedPacketGameInfoV2("4",orderNo);
                break;
            case "2":
                ApiOrderActions.getRedpacketPayInfo("8",new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {

                        LogUtils.e("支付后的红包信息为:"+responseInfo.result);

                        Gson gs = new Gson();
                        PayHongbao  payHongbao = gs.fromJson(responseInfo.result,PayHongbao.class);
                        if (payHongbao.getStatus() == 1) {
                            long timestamp = Long.parseLong(DateTimeUtils.timeStamp());
                            // The web page opens only inside the active window, where start <= now
                            // < end; for example, with start 100 and end 200 it opens at now 150
                            // but not at now 200, and a null start or end blocks it.
                            if (payHongbao.getInfo().getStartTime() != null && payHongbao.getInfo().getStartTime() <= timestamp && payHongbao.getInfo().getEndTime() != null && payHongbao.getInfo().getEndTime() > timestamp) {
                                // The local page gets the API base host, the current access token
                                // and the order number as query parameters.
                                WebViewUtils.openLocalWebView(OrderActivityV2.this,"pay_red_packet_h5/index.html?u="+ ApiConstants.base_host+"&token="+SharePreferenceMethodUtils.getAccessToken()+"&orderNo="+orderNo,"红包");
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {

                    }
                });

                break;
            default:

                break;
        }
    }

    /**
     *
     *订单详情
     */
    private void getOrderDetail(String orderNo){
        ApiOrderActions.getOrderInfo(orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gs = new Gson();
                OrderDetailBean orderInfo = gs.fromJson(responseInfo.result, OrderDetailBean.class);
                // A status of 1 is success. Order types 2, 3 and 8 get the second detail fragment
                // with both tabs, type 9 hides the tab bar and shows only the regular details, and
                // every other case, including a missing info object, gets both tabs with regular
                // details.
                if (1 == orderInfo.getStatus()) {
                    if(orderInfo.getInfo()==null){
                        showView(orderNo,false,false);
                    }else if(orderInfo.getInfo().getOrderType()==2||orderInfo.getInfo().getOrderType()==3 || orderInfo.getInfo().getOrderType() == 8){
                        showView(orderNo,true,false);
                    }else if(orderInfo.getInfo().getOrderType() == 9){
                        showView(orderNo,false,true);
                    }else{
                        showView(orderNo,false,false);
                    }
                    // The dial button keeps the intent's number unless the response carries a
                    // non-empty one.
                    if(orderInfo.getInfo()!=null&& ValidateUtil.isNotNull(orderInfo.getInfo().getShopPhone())){
                        shopPhone=orderInfo.getInfo().getShopPhone();
                    }
                } else {
                    showView(orderNo,false,false);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On a network failure the screen is still built as a plain order with both tabs,
                // so the user sees the pages as well as the error message.
                showView(orderNo,false,false);
                NetTripUtil.showFailureMessage(OrderActivityV2.this,com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    /**
     * 显示视图
     * @param isPaotui 是否为跑腿订单；
     * @param hideTitle 是否隐藏标题
     */
    private void showView(String orderNo,boolean isPaotui,boolean hideTitle){
        // For example, showView(no, true, false) gives [status list, second detail fragment] with
        // the dial button hidden, and showView(no, false, true) gives only [regular details] with
        // the tab bar gone.
        List<Fragment> fragmentList = new ArrayList<>();

        if(!hideTitle){
            ll_title.setVisibility(View.VISIBLE);

            // The status list is page 0 only when the tab bar is visible; when hidden, the details
            // fragment becomes page 0 and there are no radio buttons to reach the other page.
            fragmentList.add(new OrderStatusListFragmentV2(orderNo,orderStatus));
        }else{
            ll_title.setVisibility(View.GONE);
        }

        if (isPaotui) {
            fragmentList.add(new OrderDetailsPaotuiFragmentV2(orderNo));
            tv_main_right.setVisibility(View.GONE);
        }else{
            // The dial button is shown with its label only for the regular details page; the other
            // detail fragment hides it.
            tv_main_right.setText(getResources().getString(com.eltalin.common.R.string.Seller_phone));
            tv_main_right.setVisibility(View.VISIBLE);
            fragmentList.add(new OrderDetailsFragmentV2(orderNo));
        }

        MainFragmentAdapter mainFragmentAdapter = new MainFragmentAdapter(getSupportFragmentManager(), fragmentList);
        // A new adapter and listener replace any earlier ones, so a second call rebuilds the pages
        // from scratch.
        vp_content.setAdapter(mainFragmentAdapter);
        vp_content.setOnPageChangeListener(new TabOnPageChangeListener());
        vp_content.setCurrentItem(0);
        // A limit of 2 keeps both pages alive off screen, so switching tabs does not recreate the
        // other fragment.
        vp_content.setOffscreenPageLimit(2);
    }


    /**
     * 获取红包价格
     * 新版本
     */
    private void getHongBaoPriceV2(String id,String orderNo) {

        // Nothing is requested without an access token.
        if(TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())){
            return;
        }

        ApiOrderActions.getRedpacketPriceV2(orderNo,id, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("显示红包金额" + responseInfo.result.toString());
                // Only this response's type field decides the popup, not the game-info response
                // that led here.
                RedpacketFinishBeanV2 array = new Gson().fromJson(responseInfo.result, RedpacketFinishBeanV2.class);
                if(array==null){
                    return;
                }
                if (1 == array.getStatus()) {
                    if(array.getInfo()==null){
                        return;
                    }

                    if(array.getInfo().getType()==null){
                        return;
                    }

                    // Type 1 shows the fixed-label popup, with the price argument unused; type 2
                    // shows the closed packet with the record's price; any other type shows
                    // nothing.
                    switch (array.getInfo().getType()){
                        case 1://免单红包
                            showClassPopupWindow(POP_PACKET_TYPE.MIAN_DAN,0.0);
                            break;

                        case 2://金额红包
                            if(array.getInfo().getRedPacketRecordVO()==null){
                                return;
                            }
                            // The popup is skipped when ValidateUtil.isNotAbsDouble returns true
                            // for the price.
                            if(ValidateUtil.isNotAbsDouble(array.getInfo().getRedPacketRecordVO().getPrice())){
                                return;
                            }
                            showClassPopupWindow(POP_PACKET_TYPE.SHOW,array.getInfo().getRedPacketRecordVO().getPrice());
                            break;

                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                NetTripUtil.showFailureMessage(OrderActivityV2.this, com.eltalin.common.R.string.Network_connection_error);
            }
        });

    }

    /**
     * 获取红包游戏信息；
     * 新版本
     */
    private void getPayRedPacketGameInfoV2(String type,String orderNo) {
        if(TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())){
            return;
        }

        // A null or empty type falls back to "8", which routes an active packet to
        // getHongBaoPriceV2.
        if(ValidateUtil.isNull(type)){
            type="8";
        }

        // The copy is needed because type may have been reassigned above, and the anonymous
        // callback can only capture an effectively final variable.
        final String finalType = type;
        ApiOrderActions.getRedpacketInfoV2( type,new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {


                // The response and its body are checked before parsing, and the parsed bean before
                // use, so an empty reply just ends the flow.
                if(responseInfo==null||responseInfo.result==null){
                    return;
                }

                RedpacketFinishBean redpacketBean = new Gson().fromJson(responseInfo.result, RedpacketFinishBean.class);

                if(redpacketBean==null){
                    return;
                }

                if (1 == redpacketBean.getStatus()) {
                    if(redpacketBean.getInfo()==null){
                        return;
                    }

                    Long timestamp = Long.parseLong(DateTimeUtils.timeStamp());
                        //开始与结束
                        if (redpacketBean.getInfo() != null && redpacketBean.getInfo().getStartTime() != null && redpacketBean.getInfo().getStartTime() > 0 && redpacketBean.getInfo().getEndTime() != null && redpacketBean.getInfo().getEndTime() > 0 && redpacketBean.getInfo().getStartTime() <= timestamp && timestamp < redpacketBean.getInfo().getEndTime()) {
                            //支付后红包
                            if (ValidateUtil.isNotNull(finalType)) {
                                // The same type that picked the game-info request picks the price
                                // request: "4" goes to the older getHongBaoPrice and "8" to
                                // getHongBaoPriceV2, both with the packet id as a string.
                                switch (finalType) {
                                    case "4"://原来到的支付后红包
                                        getHongBaoPrice("" + redpacketBean.getInfo().getId(),orderNo);
                                        break;
                                    case "8"://新的支付后红包
                                        getHongBaoPriceV2("" + redpacketBean.getInfo().getId(),orderNo);
                                        break;
                                }
                            }
                        }
                }else{
                    // A non-success status shows the server's error text as a toast.
                    ToastUtil.showToast(mContext,redpacketBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                NetTripUtil.showFailureMessage(OrderActivityV2.this, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    /**
     * 获取红包价格
     * 老接口
     */
    private void getHongBaoPrice(String id,String orderNo) {
        // Same token guard as the other red-packet requests.
        if(TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())){
            return;
        }

        ApiOrderActions.getRedpacketPrice(orderNo,id, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("显示红包金额" + responseInfo.result.toString());
                RedpacketFinishBean array = new Gson().fromJson(responseInfo.result, RedpacketFinishBean.class);
                if (1 == array.getStatus()) {
                    // The older endpoint always leads to the closed-packet popup with the returned
                    // price; it has no branch for the fixed-label type.
                    showClassPopupWindow(POP_PACKET_TYPE.SHOW,array.getInfo().getPrice());
                }else{
                    ToastUtil.showToast(mContext,array.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                NetTripUtil.showFailureMessage(OrderActivityV2.this, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    /**
     * SHOW inflates the closed-packet layout, while OPEN and MIAN_DAN share the opened-packet
     * layout and differ only in what showPopPrice writes into it.
     */
    private void showClassPopupWindow(int popType,Double priceDouble) {
        //获取popview
        View popView = null;
        switch (popType){
            case POP_PACKET_TYPE.SHOW:
                popView = LayoutInflater.from(mContext).inflate(R.layout.popwindow_red_finish,null);
                break;
            case POP_PACKET_TYPE.OPEN:
            case POP_PACKET_TYPE.MIAN_DAN:
                popView = LayoutInflater.from(mContext).inflate(R.layout.popwindow_red_finish_end,null);
                break;
        }


        //为窗体设定相关属性
        sortPopupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,true);
        // The window is full-screen and focusable because the constructor's last argument is true.
        sortPopupWindow.setTouchable(true);//设置窗口可触摸
        sortPopupWindow.setBackgroundDrawable(new BitmapDrawable());//设置背景
        // A tap anywhere on the popup's root closes it; child views that get their own listeners
        // in showPopPrice handle their taps first.
        popView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
            }
        });
        // Returning false lets every touch reach the popup's own views rather than being consumed
        // here.
        sortPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 不拦截触摸事件
                return false;
            }
        });
        // This call replaces the empty BitmapDrawable set a few lines up, so the black_50 color
        // resource is the background actually used.
        sortPopupWindow.setBackgroundDrawable(getResources().getDrawable(com.eltalin.common.R.color.black_50));
        // The views must be filled before the window is shown so the user never sees an empty
        // layout.
        showPopPrice(popView,popType,priceDouble);

        // Anchored under tv_view with no offset; the full-screen size lets the popup cover the
        // content below that anchor.
        sortPopupWindow.showAsDropDown(tv_view, 0, 0);

    }

    /**展示打开的金额**/
    private void showPopPrice(final View popView1, int popType,Double priceDouble) {
        if(popView1==null){
            return;
        }
        switch (popType){
            // The closed packet has two actions: tapping the image dismisses this window and opens
            // a new OPEN popup with the same price, and tapping the cancel icon just dismisses.
            case POP_PACKET_TYPE.SHOW:
                final ImageView iv_canel = (ImageView) popView1.findViewById(R.id.iv_canel);
                LinearLayout ll_image = (LinearLayout) popView1.findViewById(R.id.ll_image);
                ll_image.setBackgroundResource(R.drawable.icon_hongbao2);

                ll_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sortPopupWindow.dismiss();

                        // The dismiss comes first because showClassPopupWindow reassigns
                        // sortPopupWindow, after which this window could no longer be reached
                        // through the field.
                        showClassPopupWindow(POP_PACKET_TYPE.OPEN,priceDouble);
                    }
                });

                iv_canel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sortPopupWindow.dismiss();
                    }
                });
                break;
            case POP_PACKET_TYPE.OPEN:
                final ImageView iv_canel2 = (ImageView) popView1.findViewById(R.id.iv_canel2);
                final TextView tv_price = (TextView) popView1.findViewById(R.id.tv_price);
                LinearLayout ll_image2 = (LinearLayout) popView1.findViewById(R.id.ll_image2);
                ll_image2.setBackgroundResource(R.drawable.pic_hongbao_kai2);

                // The price is shown as the currency string followed by Double.toString, so 5.0
                // becomes the currency plus "5.0", and null falls back to "0.0".
                if (priceDouble != null) {
                    tv_price.setText(getResources().getString(com.eltalin.common.R.string.currency) + priceDouble.toString());
                } else {
                    tv_price.setText(getResources().getString(com.eltalin.common.R.string.currency) + "0.0");
                }

                iv_canel2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sortPopupWindow.dismiss();
                    }
                });

                break;
            // Reuses the opened-packet views by the same ids as OPEN, but writes a fixed label in
            // place of a price.
            case POP_PACKET_TYPE.MIAN_DAN:

                ImageView iv_canel3 = (ImageView) popView1.findViewById(R.id.iv_canel2);
                TextView tv_price3 = (TextView) popView1.findViewById(R.id.tv_price);
                LinearLayout ll_image3 = (LinearLayout) popView1.findViewById(R.id.ll_image2);
                ll_image3.setBackgroundResource(R.drawable.pic_hongbao_kai2);
                tv_price3.setText("免单");

                iv_canel3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sortPopupWindow.dismiss();
                    }
                });

                break;
        }
    }

    /**
     * Wires the closed-packet layout the same way as the SHOW branch of showPopPrice: the image
     * opens an OPEN popup with the given price, and the cancel icon dismisses.
     */
    private void initClassPopView(final Double price, View popView) {

        final ImageView iv_canel = (ImageView) popView.findViewById(R.id.iv_canel);
        LinearLayout ll_image = (LinearLayout) popView.findViewById(R.id.ll_image);
        ll_image.setBackgroundResource(R.drawable.icon_hongbao2);

        ll_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
                showClassPopupWindow(POP_PACKET_TYPE.OPEN, price);
            }

        });

        iv_canel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
            }
        });
    }

    /**
     * Fills the opened-packet layout the same way as the OPEN branch of showPopPrice, with the
     * same "0.0" fallback for a null price.
     */
    private void initClassPopView2(final Double price, View popView) {

        final ImageView iv_canel = (ImageView) popView.findViewById(R.id.iv_canel2);
        final TextView tv_price = (TextView) popView.findViewById(R.id.tv_price);
        LinearLayout ll_image = (LinearLayout) popView.findViewById(R.id.ll_image2);
        ll_image.setBackgroundResource(R.drawable.pic_hongbao_kai2);
        if (price != null) {
            tv_price.setText(getResources().getString(com.eltalin.common.R.string.currency) + price.toString());
        } else {
            tv_price.setText(getResources().getString(com.eltalin.common.R.string.currency) + "0.0");
        }
        iv_canel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
            }
        });

    }


    /**
     * 滑动页卡监听
     */
    private class TabOnPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Selecting a page checks its radio button, which fires the group's listener; that sets
         * the pager to the page it is already on and updates the two backgrounds.
         */
        @Override
        public void onPageSelected(int position) {
            // Only positions 0 and 1 are handled, which matches the two pages showView builds at
            // most.
            switch (position) {
                case 0:
                    rb_order_status.setChecked(true);
                    break;
                case 1:
                    rb_order_details.setChecked(true);
                    break;
            }

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }


    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, and it runs the normal back
        // handling.
        switch (v.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;

        }
    }

    /**
     * 传递参数
     */
    public class EXTRA_CODE {
        /**
         * Intent extra keys for starting this activity: the order number and shop phone are
         * Strings, the status is an int that defaults to 0, and the payment flag is a boolean that
         * defaults to false.
         */
        public static final String S_ORDER_NO = "orderNo";
        /**订单状态**/
        public static final String I_ORDER_STATUS = "orderStatus";
        /**是否支付成功**/
        public static final String B_IS_PAY_SUCCESS = "isPaySuccess";
        /**商家联系电话**/
        public static final String S_SHOP_PHONE = "shopPhone";
    }

    /**
     * Popup kinds given to showClassPopupWindow and showPopPrice; any other value matches no case,
     * so no layout is inflated.
     */
    public class POP_PACKET_TYPE {
        public static final int SHOW=1;
        public static final int OPEN=2;
        public static final int MIAN_DAN=3;
    }

}
