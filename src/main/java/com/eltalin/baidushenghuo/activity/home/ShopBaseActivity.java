/*
 * Hosts a shop screen as a TabActivity with two tabs, ShopHomeActivity under tag "commodity" and
 * ShopDetailActivity under "merchant", switched by a radio group with slide animations. onCreate
 * binds the views, reads shopId from the intent and requests the shop info. Whether that request
 * succeeds or fails, juli then builds the tabs and setHuoDong runs. Values taken from the
 * response, plus a distancePrice worked out from the user coordinates saved in preferences, reach
 * the tabs only as intent extras, so the tabs are rebuilt whenever those values change, for
 * example when an address-selection event arrives over EventBus. A star icon adds or deletes the
 * like state, depending on isLike.
 */
package com.eltalin.baidushenghuo.activity.home;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.amap.api.navi.model.NaviLatLng;
import com.common.utils.JYMathDoubleUtils;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.activity.ShopDetailActivity;
import com.eltalin.baidushenghuo.activity.ShopHomeActivity;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.bean.AddressListBean;
import com.eltalin.baidushenghuo.bean.CommonRequestResultBean;
import com.eltalin.baidushenghuo.bean.ShopInfoBean;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.DistributionUtils;
import com.eltalin.baidushenghuo.utils.DoubleUtil;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.StringUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.o2o.app.SystemBarTintManagerV2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

public class ShopBaseActivity extends TabActivity implements View.OnClickListener {
    /**
     * Resolved in initData from either a long or a string extra; sent as a string to every request
     * and as a long extra to both tabs.
     */
    protected Long shopId;
    protected String shopName = "";
    protected Double oneKmCost = 0.0;
    protected String imageUrl = "";
    private RadioGroup rg_merchant;
    /**
     * Parallel to radioButton: index 0 is the commodity button and index 1 the merchant button;
     * both arrays must keep the same length.
     */
    private int[] radioButtonId = {R.id.rb_commodity, R.id.rb_merchant};
    private RadioButton[] radioButton = new RadioButton[radioButtonId.length];
    protected TextView marqueeTv,tv_nopeisong;
    private RadioButton rb_commodity, rb_merchant;
    private TabHost tabhost;
    private ImageView iv_main_right;
    /**
     * Stays null until shop info loads, then holds only "0" or "1"; onClick ignores star taps
     * while it is empty.
     */
    private String isLike;
    private SharePreferenceUtils sharePreferenceUtils;
    /**
     * Stay "0" when the shop info request fails or returns no info; juli and isOverRange parse
     * them with str2Double.
     */
    private String shoplng = "0", shoplat = "0";
    private int isPeiSong = 0, isDaodian = 0;
    protected int isWork;
    protected LinearLayout ll_affiche;
    protected TextView tv_view;
    private String affiche = "" ;
    private String descs = "";
    private String startFree = "0" ;
    private String yunfei = "0" ;
    private String fixedCost = "0" ;
    private String appointmentTime = "0";
    /**
     * Recomputed only inside juli, and only when the delivery price type is "3"; otherwise it
     * keeps its last value.
     */
    private Double  distancePrice = 0.0;
    private Double  withinDistance = 0.0;
    private TextView tv_back;
    private ViewPager vp_content;      //内容容器

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);
        SystemBarTintManagerV2.setTranslucentStatus(this);
        // Registered here and unregistered in onDestroy; without it onEventMainThread would never
        // receive address changes.
        EventBus.getDefault().register(this);
        // initView must run before initData, because the request callbacks write to iv_main_right
        // and tv_nopeisong, which are null until bound.
        initView();
        initData();
        initListener();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering keeps EventBus from holding this activity after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        // Created first because juli and isOverRange both read the saved user coordinates through
        // it.
        sharePreferenceUtils = new SharePreferenceUtils(this);
        rg_merchant = (RadioGroup) findViewById(R.id.rg_merchant);
        vp_content = (ViewPager) findViewById(R.id.vp_content); //viewpager
        rb_commodity = (RadioButton) findViewById(R.id.rb_commodity);
        marqueeTv = (TextView) findViewById(R.id.marqueeTv);
        tv_view = (TextView) findViewById(R.id.tv_view);
        ll_affiche = (LinearLayout) findViewById(R.id.ll_affiche);
        rb_merchant = (RadioButton) findViewById(R.id.rb_merchant);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_nopeisong = (TextView) findViewById(R.id.tv_nopeisong);
        iv_main_right = (ImageView) findViewById(R.id.iv_main_right);
        tv_back.setOnClickListener(this);
        iv_main_right.setOnClickListener(this);

        // Called last, so a subclass override can use every view bound above.
        setView();
    }

    private void initData() {
        // shopId 可能以 Long 或 String 形式传入
        if (0L == getIntent().getLongExtra("shopId", 0L)) {
            // getLongExtra returns 0 both when the extra is absent and when it was stored as a
            // String, so the string form is tried next; if that is null or empty too, shopId ends
            // up 0.
            String shopIdStr = getIntent().getStringExtra("shopId");
            if ("".equals(shopIdStr) || shopIdStr == null) {
                shopId = getIntent().getLongExtra("shopId", 0L);
            } else {
                shopId = Long.parseLong(shopIdStr);
            }
        } else {
            shopId = getIntent().getLongExtra("shopId", 0L);
        }
        //获取商家的基本信息
        ApiHomeActions.getShopInfo("" + shopId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {

                    // Every field update sits inside this try, so a malformed response only logs a
                    // stack trace and the tabs are still built with the defaults.
                    DebugUtils.print("获取店铺的基本信息" + responseInfo.result);
                    ShopInfoBean shopInfoBean = new Gson().fromJson(responseInfo.result, ShopInfoBean.class);
                    // Only status 1 with non-null info updates the fields; any other response
                    // leaves them at their initial values.
                    if (1 == shopInfoBean.getStatus() && shopInfoBean.getInfo() != null) {
                        isLike = String.valueOf(shopInfoBean.getInfo().getIsLike());
                        // Normalizes the like flag: "0" shows the empty star, and any other value
                        // is stored as "1" and shows the checked star.
                        if ("0".equalsIgnoreCase(String.valueOf(shopInfoBean.getInfo().getIsLike()))) {
                            isLike = "0";
                            iv_main_right.setImageDrawable(getResources().getDrawable(R.drawable.icon_nav_star));
                        } else {
                            isLike = "1";
                            iv_main_right.setImageDrawable(getResources().getDrawable(R.drawable.icon_nav_star_checked));
                        }
                        isWork = shopInfoBean.getInfo().getIsWork();
                        isPeiSong = shopInfoBean.getInfo().getIsPeiSong();
                        isDaodian = shopInfoBean.getInfo().getIsDaoDian();
                        shopName = shopInfoBean.getInfo().getShopName();
                        affiche = shopInfoBean.getInfo().getAffiche();
                        descs = shopInfoBean.getInfo().getDescs();
                        imageUrl = shopInfoBean.getInfo().getImageUrl();
                        startFree = String.valueOf(shopInfoBean.getInfo().getStartFree());
                        yunfei = String.valueOf(shopInfoBean.getInfo().getYunfei());
                        appointmentTime = shopInfoBean.getInfo().getAppointmentTime();
                        shoplat =  String.valueOf(shopInfoBean.getInfo().getLat())+"";
                        shoplng =  String.valueOf(shopInfoBean.getInfo().getLng())+"";
                        withinDistance = shopInfoBean.getInfo().getWithinDistance();
                        fixedCost = String.valueOf(shopInfoBean.getInfo().getFixedCost());
                        oneKmCost = shopInfoBean.getInfo().getOneKmCost();
                        // When isWork is 0, the off-work text is shown and the range check is
                        // skipped; otherwise isOverRange decides whether tv_nopeisong is visible.
                        if (isWork==0) {//0下班
                            tv_nopeisong.setText(R.string.Already_off_work);
                            tv_nopeisong.setVisibility(View.VISIBLE);
                        }else{
                            String userChooseLat = sharePreferenceUtils.getString("userSelectedLat", "");
                            String userChooseLng = sharePreferenceUtils.getString("userSelectedLng", "");
                            isOverRange(userChooseLat, userChooseLng);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // juli and setHuoDong run after the try rather than inside it, so the tabs appear
                // even when parsing throws.
                juli();
                setHuoDong();
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                // The failure path still builds the tabs, using whatever field values are already
                // set.
                juli();
                setHuoDong();
            }
        });
    }

    /**
     * Whichever branch is taken, it ends by calling tabhostInit. The distance-based price is
     * worked out only when both saved user coordinates are non-empty and the delivery price type
     * is "3".
     */
    protected void juli() {
        String userLat = sharePreferenceUtils.getString("userSelectedLat", "");
        String userLng = sharePreferenceUtils.getString("userSelectedLng", "");
        if (!TextUtils.isEmpty(userLat) && !TextUtils.isEmpty(userLng)) {
            // 计算两点距离的公式
            String shopDeliveryPriceType = SharePreferenceMethodUtils.getShopDeliveryPriceType();
            NaviLatLng from = new NaviLatLng(JYMathDoubleUtils.str2Double(shoplat), JYMathDoubleUtils.str2Double(shoplng));
            NaviLatLng to = new NaviLatLng(JYMathDoubleUtils.str2Double(userLat), JYMathDoubleUtils.str2Double(userLng));
            float straightline = DistributionUtils.getDistance(from, to);
            // The rounded straight-line distance from changeDouble1 is compared with
            // withinDistance below.
            double v = DoubleUtil.changeDouble1(straightline);
            if(!TextUtils.isEmpty(shopDeliveryPriceType)&&shopDeliveryPriceType.equals("3")){
                distancePrice = getIntent().getDoubleExtra("distancePrice",0);
                // The price starts from the caller's "distancePrice" extra and is replaced only
                // past withinDistance. For example, with v 7.3 and withinDistance 5, ceil of the
                // 2.3 difference is 3, so distancePrice becomes fixedCost plus 3 times oneKmCost.
                if(v>withinDistance){
                    Double aDouble = Math.ceil(JYMathDoubleUtils.sub(v, withinDistance));
                    distancePrice = JYMathDoubleUtils.add(JYMathDoubleUtils.str2Double(fixedCost),JYMathDoubleUtils.mul(aDouble, oneKmCost));
                }
            }
            tabhostInit();
        }else{
            tabhostInit();
        }
    }


    /**
     * Empty by default and called once the shop info request ends, after the tabs are built;
     * subclasses override it.
     */
    protected void setHuoDong() {

    }

    /**
     * Empty by default; subclasses override it to set up their own views.
     */
    protected void setView() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.iv_main_right:
                // isLike is empty until the shop info loads, so taps before then do nothing; "0"
                // adds the like and "1" deletes it.
                if (!StringUtils.isEmpty(isLike)) {
                    switch (isLike) {
                        case "0":
                            getLikeAdd();
                            break;
                        case "1":
                            getLikeDel();
                            break;
                    }
                }
                break;
        }
    }

    /**
     * Written only by the method of the same name: true when the rounded distance exceeds
     * deliveryRange.
     */
    private boolean isOverRange;

    /**
     * 判断是否超出配送距离
     */
    private void isOverRange(String lat2, String lng2) {
        // When isPeiSong is 0, the visibility of tv_nopeisong and the flag are left as they are.
        if (isPeiSong == 0) {//0不配送
            return;
        }
        // If any of the four coordinates is empty, nothing changes here.
        if (!TextUtils.isEmpty(shoplng) && !TextUtils.isEmpty(shoplat) && !TextUtils.isEmpty(lat2) && !TextUtils.isEmpty(lng2)) {
            NaviLatLng from = new NaviLatLng(JYMathDoubleUtils.str2Double(lat2), JYMathDoubleUtils.str2Double(lng2));
            NaviLatLng to = new NaviLatLng(JYMathDoubleUtils.str2Double(shoplat),JYMathDoubleUtils.str2Double(shoplng));
            // Falls back to 5 when no range is stored; it is compared with the changeDouble1 value
            // of the distance.
            Integer deliveryRange = sharePreferenceUtils.getInt("deliveryRange", 5);
            float distance = (DistributionUtils.getDistance(from, to));
            if(DoubleUtil.changeDouble1(distance)>deliveryRange){
                tv_nopeisong.setVisibility(View.VISIBLE);
                isOverRange = true;
            }else{
                tv_nopeisong.setVisibility(View.GONE);
                isOverRange = false;
            }
        }
    }

    private void initListener() {
        // The initial check is made before the listener is attached, so it does not trigger a tab
        // switch.
        rg_merchant.check(R.id.rb_commodity);
        rg_merchant.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // tabhost stays null until tabhostInit runs, and that happens only after the shop
                // info request has finished.
                if (tabhost == null) {
                    return;
                }
                // The current index decides the slide direction: going from tab 1 to tab 0 uses
                // the right-moving animations.
                int currentTab = tabhost.getCurrentTab();
                switch (checkedId) {
                    case R.id.rb_commodity:
                        setCurrentTabWithAnim(currentTab, 0, "commodity");
                        rb_commodity.setBackground(getResources().getDrawable(R.drawable.blue_bottom_white_bg));
                        rb_merchant.setBackground(getResources().getDrawable(R.color.white));
                        break;
                    case R.id.rb_merchant:
                        setCurrentTabWithAnim(currentTab, 1, "merchant");
                        rb_merchant.setBackground(getResources().getDrawable(R.drawable.blue_bottom_white_bg));
                        rb_commodity.setBackground(getResources().getDrawable(R.color.white));
                        break;
                }
            }
        });
    }

    public void tabhostInit() {
        tabhost = getTabHost();
        // Clearing the tabs and the local activities lets repeated calls rebuild both tabs with
        // fresh extras, because the child activities read their values only from these intents.
        tabhost.clearAllTabs();
        getLocalActivityManager().removeAllActivities();
        Intent shopHomeIntent = new Intent(this, ShopHomeActivity.class);
        shopHomeIntent.putExtra("shopId", shopId);
        shopHomeIntent.putExtra("isPeiSong",isPeiSong);
        shopHomeIntent.putExtra("isDaodian",isDaodian);
        shopHomeIntent.putExtra("shopName", shopName);
        shopHomeIntent.putExtra("affiche", affiche);
        shopHomeIntent.putExtra("descs", descs);
        shopHomeIntent.putExtra("imageUrl", imageUrl);

        shopHomeIntent.putExtra("shoplng", shoplng);
        shopHomeIntent.putExtra("shoplat", shoplat);
        shopHomeIntent.putExtra("startFree",startFree);
        shopHomeIntent.putExtra("yunfei",yunfei);
        shopHomeIntent.putExtra("appointmentTime",appointmentTime);
        shopHomeIntent.putExtra("distancePrice",distancePrice);
        shopHomeIntent.putExtra("withinDistance",withinDistance);

        // The tags "commodity" and "merchant" must match the names passed to setCurrentTabWithAnim
        // in initListener.
        tabhost.addTab(tabhost.newTabSpec("commodity").setIndicator("").setContent(shopHomeIntent));
        Intent shopDetailIntent = new Intent(this, ShopDetailActivity.class);
        shopDetailIntent.putExtra("shopId", shopId);
        shopDetailIntent.putExtra("distancePrice",distancePrice);
        shopDetailIntent.putExtra("withinDistance",withinDistance);
        tabhost.addTab(tabhost.newTabSpec("merchant").setIndicator("").setContent(shopDetailIntent));

        // Looks up the buttons again after each rebuild and checks the commodity button, which
        // matches the first tab added.
        for (int i = 0; i < radioButton.length; i++) {
            radioButton[i] = (RadioButton) findViewById(radioButtonId[i]);
        }
        radioButton[0].setChecked(true);
    }
    /**
     * 切换页面动画
     *
     * @param currentIndex 当前tab的index
     * @param nextIndex    要去往的tab的index
     * @param tabTagName   要去往的tab的TagName
     */
    private void setCurrentTabWithAnim(int currentIndex, int nextIndex, String tabTagName) {
        try {
            // The out animation is started on the old view before the switch, and getCurrentView
            // then returns the new view for the in animation; swapping these steps would animate
            // the wrong view.
            if (currentIndex > nextIndex) {//如果当前currentIndex大于你想要去的下标,那么就是向右移动的动画,否则是向左移动的动画
                tabhost.getCurrentView().startAnimation(AnimationUtils.loadAnimation(this, R.anim.tab_push_right_out));
                tabhost.setCurrentTabByTag(tabTagName);
                tabhost.getCurrentView().startAnimation(AnimationUtils.loadAnimation(this, R.anim.tab_push_right_in));
            } else {
                tabhost.getCurrentView().startAnimation(AnimationUtils.loadAnimation(this, R.anim.tab_push_left_out));
                tabhost.setCurrentTabByTag(tabTagName);
                tabhost.getCurrentView().startAnimation(AnimationUtils.loadAnimation(this, R.anim.tab_push_left_in));
            }
        } catch (Exception e) {
            // Failures while switching are only logged, so the tab may stay unchanged without any
            // crash.
            DebugUtils.print("切换出错：" + e.getStackTrace() + e.getMessage());
        }
    }

    /**
     * Empty by default; subclasses override it.
     */
    protected void showRedPacket(String shopId) {

    }

    /**
     * 删除收藏
     */
    private void getLikeDel() {
        ApiMineActions.getUserShopLikeDelete("" + shopId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CommonRequestResultBean commonRequestResultBean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                // isLike and the star change only on status 1; any other status shows the server's
                // error text and keeps the current state.
                if (1 == commonRequestResultBean.getStatus()) {
                    ToastUtil.showToast(ShopBaseActivity.this, R.string.Have_been_cancelled);
                    isLike = "0";

                    // Deleting posts SHOP_TO_MYLIKE as well as LIKE_SHOP, while adding posts only
                    // LIKE_SHOP.
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.SHOP_TO_MYLIKE));
                    iv_main_right.setImageDrawable(getResources().getDrawable(R.drawable.icon_nav_star));
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.LIKE_SHOP));
                } else {
                    ToastUtil.showToast(ShopBaseActivity.this, commonRequestResultBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                ToastUtil.showToast(ShopBaseActivity.this, R.string.Network_connection_error);
            }
        });
    }

    /**
     * 添加收藏
     */
    private void getLikeAdd() {
        ApiMineActions.getUserShopLikeAdd("" + shopId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("添加收藏" + responseInfo.result.toString());
                CommonRequestResultBean commonRequestResultBean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                // On status 1 the flag becomes "1", so the next tap deletes the like.
                if (1 == commonRequestResultBean.getStatus()) {
                    isLike = "1";
                    ToastUtil.showToast(ShopBaseActivity.this, R.string.Add_success);
                    iv_main_right.setImageDrawable(getResources().getDrawable(R.drawable.icon_nav_star_checked));
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.LIKE_SHOP));
                } else {
                    ToastUtil.showToast(ShopBaseActivity.this, commonRequestResultBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                ToastUtil.showToast(ShopBaseActivity.this, R.string.Network_connection_error);
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning true shows the inflated menu.
        return true;
    }

    /**
     * Called on the main thread for each posted CommonEvent; only SELECTED_NEW_ADDRESS is handled,
     * and other keys are ignored.
     */
    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            case CommonEventKey.SELECTED_NEW_ADDRESS:
                AddressListBean.DataBean dataBean = (AddressListBean.DataBean) event.getObj();
                // The new address coordinates are checked against the shop's range and the tabs
                // are rebuilt, but distancePrice keeps its last value because juli is not called
                // here.
                isOverRange(dataBean.getLat() + "", dataBean.getLng() + "");
                tabhostInit();
                break;
        }
    }
}
