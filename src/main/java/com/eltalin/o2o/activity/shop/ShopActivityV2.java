/*
 * Shows one shop as two embedded tab activities (goods and shop details) under a radio-button bar,
 * with a favorite star, a delivery notice and a scrolling promotion line. onCreate wires the views
 * and starts a chain: the shop-info request fills the shop fields, then juli works out the
 * delivery price and builds the tabs, and getShopGame composes the promotion text and replaces the
 * shop's stored rules in the local database. The shop fields are state shared between these steps:
 * the shop-info callback writes them and juli, isOverRange and getShopGame read them, so those run
 * after it. Favorite taps, and a newly selected address delivered over EventBus, later update the
 * star and the delivery notice.
 */
package com.eltalin.o2o.activity.shop;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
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
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.bean.AddressListBean;
import com.eltalin.baidushenghuo.bean.CommonRequestResultBean;
import com.eltalin.baidushenghuo.bean.GameRuleBean;
import com.eltalin.baidushenghuo.bean.ShopInfoBean;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.DistributionUtils;
import com.eltalin.baidushenghuo.utils.DoubleUtil;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.StringUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.o2o.app.SystemBarTintManagerV2;
import com.eltalin.o2o.bean.ShopGameBeanV2;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends TabActivity so each tab's content is a full activity started from an Intent, and
 * implements OnClickListener for the back label and the star.
 */
public class ShopActivityV2 extends TabActivity implements View.OnClickListener {

    private TabHost tabhost;
    private RadioButton rb_commodity, rb_merchant;
    private RadioGroup rg_merchant;

    private LinearLayout ll_affiche;
    /**
     * Order matters: index 0 is the commodity button and index 1 the merchant button, matching the
     * order in which tabhostInit adds the tabs.
     */
    private int[] radioButtonId = {R.id.rb_commodity, R.id.rb_merchant};
    /**
     * Filled in tabhostInit by looking up each id; its slots stay null until then.
     */
    private RadioButton[] radioButton = new RadioButton[radioButtonId.length];

    private SharePreferenceUtils sharePreferenceUtils;
    /**
     * Kept as strings that default to "0", so if shop info fails juli still measures the distance,
     * against coordinates 0,0.
     */
    private String shoplng = "0", shoplat = "0";//店铺位置
    /**
     * 0 means the shop offers no delivery; isOverRange then returns without touching the notice.
     */
    private int isPeiSong = 0;
    private int isDaodian = 0;
    /**
     * Holds "0" or "1" once shop info has loaded and null before that; onClick uses it to choose
     * between adding and deleting the favorite.
     */
    private String shopName = "", isLike;

    private TextView tv_view, tv_back, tv_nopeisong;
    private ImageView iv_main_right;

    private TextView marqueeTv;
    private ViewPager vp_content;
    private Long shopId;

    /**
     * Charge per unit of distance beyond withinDistance, used by juli; it stays 0.0 if shop info
     * fails, so extra distance then costs nothing.
     */
    private Double oneKmCost = 0.0;

    /**
     * String forms of the shop-info values; fixedCost is the base price that juli adds the
     * distance charge to.
     */
    private String affiche = "", descs = "", imageUrl = "", startFree = "0",
            yunfei = "0", fixedCost = "0", appointmentTime = "0";

    /**
     * distancePrice is the value handed to both tabs; withinDistance is the free distance that
     * juli compares against.
     */
    private Double distancePrice = 0.00, withinDistance = 0.00;
    /**
     * Set by isOverRange together with the visibility of tv_nopeisong.
     */
    private boolean isOverRange = false;//是否超出距离

    /**
     * Defaults to 0, so if shop info never loads, getShopGame treats the shop as closed and hides
     * the promotion bar.
     */
    private int isWork;//是否营业
    /**
     * Promotion texts for gifts, reductions, first-order reductions and first-order gifts;
     * getShopGame fills them and joins them into the marquee. A type with no active game keeps its
     * previous value.
     */
    private String platformJian="", platFirstJian="",platformZeng="",platFirstZeng="";//平台活动


    /**
     * Extra keys shared by the incoming intent and the intents built for both tabs. The incoming
     * shop id is read as a String, while the tabs receive a Long under the same key.
     */
    public class EXTRA_CODE {
        public static final String S_SHOP_ID = "shopId";
        public static final String D_DISTANCE_PRICE = "distancePrice";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_v2);
        SystemBarTintManagerV2.setTranslucentStatus(this);

        // Registered before any request starts so that SELECTED_NEW_ADDRESS events reach
        // onEventMainThread; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);

        // The views and sharePreferenceUtils must exist before getShopInfo runs, because its
        // callback writes to those views and reads the saved location.
        initView();
        getShopInfo();

        // The listener ignores check changes until tabhostInit has created the tab host.
        initListener();

    }

    /**
     * Looks up the views and makes this activity the click listener for the back label and the
     * star; the radio group listener is attached separately in initListener.
     */
    private void initView() {

        sharePreferenceUtils = new SharePreferenceUtils(this);
        rg_merchant = (RadioGroup) findViewById(R.id.rg_merchant);
        vp_content = (ViewPager) findViewById(R.id.vp_content);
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


    }


    /**
     * Rebuilds both tabs from the current shopId and distancePrice. clearAllTabs runs first so
     * that repeated calls, from juli and from an address change, do not stack up duplicate tabs.
     */
    public void tabhostInit() {
        tabhost = this.getTabHost();
        tabhost.clearAllTabs();

        Intent intent1 = new Intent(this, ShopHomeActivityV2.class);
        intent1.putExtra(EXTRA_CODE.S_SHOP_ID, shopId);
        intent1.putExtra(EXTRA_CODE.D_DISTANCE_PRICE, distancePrice);
        // The tags "commodity" and "merchant" are what setCurrentTabWithAnim switches by; the
        // indexes 0 and 1 follow the order in which the tabs are added.
        tabhost.addTab(tabhost.newTabSpec("commodity").setIndicator("").setContent(intent1));

        Intent intent2 = new Intent(this, ShopDetailActivityV2.class);
        intent2.putExtra(EXTRA_CODE.S_SHOP_ID, shopId);
        intent2.putExtra(EXTRA_CODE.D_DISTANCE_PRICE, distancePrice);
        // Only the detail tab receives the free distance, under a literal key that is not in
        // EXTRA_CODE.
        intent2.putExtra("withinDistance", withinDistance);

        tabhost.addTab(tabhost.newTabSpec("merchant").setIndicator("").setContent(intent2));


        for (int i = 0; i < radioButton.length; i++) {
            radioButton[i] = (RadioButton) findViewById(radioButtonId[i]);

        }
        // Marks the commodity button, which matches the first tab.
        radioButton[0].setChecked(true);

    }

    /**
     * Resolves the shop id and loads the shop's details. After the success handler, and on failure
     * too, juli and getShopGame run next, so the tabs still get built when the request or the
     * parsing fails.
     */
    private void getShopInfo() {
        String shopId1 = getIntent().getStringExtra(EXTRA_CODE.S_SHOP_ID);
        // A missing id falls back to 0; any other string must parse as a long.
        if (ValidateUtil.isNull(shopId1)) {
            shopId = 0l;

        } else {
            shopId = Long.parseLong(shopId1);
        }
        ApiHomeActions.getShopInfo(shopId + "", new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    DebugUtils.print("获取店铺的基本信息" + responseInfo.result);
                    ShopInfoBean shopInfoBean = new Gson().fromJson(responseInfo.result, ShopInfoBean.class);
                    // A status of 1 with non-null info is the only case that updates the fields;
                    // in every other case they keep their defaults.
                    if (1 == shopInfoBean.getStatus() && shopInfoBean.getInfo() != null) {
                        isLike = String.valueOf(shopInfoBean.getInfo().getIsLike());
                        // Any isLike value other than 0 is shown and stored as "1", so onClick
                        // only ever sees "0" or "1".
                        if ("0".equalsIgnoreCase(String.valueOf(shopInfoBean.getInfo().getIsLike()))) {
                            isLike = "0";
                            iv_main_right.setImageDrawable(getResources().getDrawable(R.drawable.icon_nav_star));
                        } else {
                            isLike = "1";
                            iv_main_right.setImageDrawable(getResources().getDrawable(R.drawable.icon_nav_star_checked));
                        }

                        isWork = shopInfoBean.getInfo().getIsWork();//店铺是否营业 0休息中

                        isPeiSong = shopInfoBean.getInfo().getIsPeiSong(); //是否配送 0 不支持配送
                        isDaodian = shopInfoBean.getInfo().getIsDaoDian();//是否可以到店消费
                        shopName = shopInfoBean.getInfo().getShopName();//店铺名称
                        affiche = shopInfoBean.getInfo().getAffiche();//公告
                        descs = shopInfoBean.getInfo().getDescs();//店铺描述
                        imageUrl = shopInfoBean.getInfo().getImageUrl();//店铺头像
                        startFree = String.valueOf(shopInfoBean.getInfo().getStartFree());//起送费
                        yunfei = String.valueOf(shopInfoBean.getInfo().getYunfei());//运费
                        appointmentTime = shopInfoBean.getInfo().getAppointmentTime();
                        shoplat = String.valueOf(shopInfoBean.getInfo().getLat());
                        shoplng = String.valueOf(shopInfoBean.getInfo().getLng());
                        withinDistance = shopInfoBean.getInfo().getWithinDistance();//获取免费距离

                        fixedCost = String.valueOf(shopInfoBean.getInfo().getFixedCost());//获取起步价格
                        oneKmCost = shopInfoBean.getInfo().getOneKmCost();//获取超出后的收费标准


                        // A closed shop shows the off-work notice and skips the range check; an
                        // open shop checks the saved user location against the delivery range.
                        if (isWork == 0) {
                            tv_nopeisong.setText(com.eltalin.common.R.string.Already_off_work);
                            tv_nopeisong.setVisibility(View.VISIBLE);

                        } else {
                            String userSelectedLat = sharePreferenceUtils.getString("userSelectedLat", "");
                            String userSelectedLng = sharePreferenceUtils.getString("userSelectedLng", "");
                            isOverRange(userSelectedLat, userSelectedLng);
                        }

                    }
                } catch (Exception e) {
                    // A parse or null error stops the field updates at that point but does not
                    // stop the two calls below.
                    e.printStackTrace();
                }
                // juli builds the tabs synchronously, so they exist before the promotion request
                // is even sent.
                juli();
                getShopGame();

            }


            @Override
            public void onFailure(HttpException error, String msg) {

                // On failure the defaults stand: coordinates "0", zero costs and isWork 0.
                juli();
                getShopGame();
            }
        });


    }


    /**
     * 切换Tab页（根据TAB页索引指定切换动画方向）
     *
     * @param curTabIndex 当前的TabIndex
     * @param newTabIndex 指定新的TabIndex
     * @param tag         指定新Tab的TAG标签
     */
    private void setCurrentTabWithAnim(int curTabIndex, int newTabIndex, String tag) {
        try {
            // A move to a lower index slides right, and any other move, including to the same
            // index, slides left. For example, merchant (1) to commodity (0) takes the right
            // branch.
            if (curTabIndex > newTabIndex) {
                // The out animation is started on the old view before switching and the in
                // animation on the new view after, because getCurrentView returns a different view
                // once setCurrentTabByTag has run.
                tabhost.getCurrentView().startAnimation(AnimationUtils.loadAnimation(this, R.anim.tab_push_right_out));
                tabhost.setCurrentTabByTag(tag);
                tabhost.getCurrentView().startAnimation(AnimationUtils.loadAnimation(this, R.anim.tab_push_right_in));

            } else {
                tabhost.getCurrentView().startAnimation(AnimationUtils.loadAnimation(this, R.anim.tab_push_left_out));
                tabhost.setCurrentTabByTag(tag);
                tabhost.getCurrentView().startAnimation(AnimationUtils.loadAnimation(this, R.anim.tab_push_left_in));
            }
        } catch (Exception e) {
            // Failures are only logged; the caller still goes on to change the radio backgrounds.
            DebugUtils.print("切换出错：" + e.getStackTrace() + e.getMessage());
        }
    }




    /*店铺活动*/
    private void getShopGame() {
        // Fetches the shop's promotions and walks them twice. The first pass builds display text
        // for games whose start and end times enclose now; the second turns each rule of an active
        // game into a GameRuleBean for the local database.
        ApiHomeActions.getShopGame(shopId + "", new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("店铺活动  " + responseInfo.result.toString());
                ShopGameBeanV2 shopGameBeanV2 = new Gson().fromJson(responseInfo.result, ShopGameBeanV2.class);
                if (1 == shopGameBeanV2.getStatus()) {

                    // These accumulators live outside the game loop, so the rules of several
                    // active games of the same type are joined into one string, and the field is
                    // rewritten with that running text for each such game.
                    String jianPlatForm="",zengPlatForm="",fristJianPlatForm="",fristZengPlatForm="";
                    for (int i = 0; i < shopGameBeanV2.getData().size(); i++) {
                        //判断活动时间
                        if (shopGameBeanV2.getData().get(i)!=null){
                            // The current time comes from DateTimeUtils here, and both the start
                            // and the end bound are inclusive.
                            Long  timestamp= Long.parseLong(DateTimeUtils.timeStamp());
                            if (shopGameBeanV2.getData().get(i).getStartTime()<=timestamp && shopGameBeanV2.getData().get(i).getEndTime()>=timestamp){
                                // Type 1: each rule adds its own name if one is set, otherwise a
                                // text built from rang and award. For example, unnamed rules 30/5
                                // and 50/10 give "满30减5 满50减10 ".
                                if (1 == shopGameBeanV2.getData().get(i).getGameType()){//普通满减
                                    for (int j = 0; shopGameBeanV2.getData().get(i).getRuleList()!=null && j <shopGameBeanV2.getData().get(i).getRuleList().size() ; j++) {
                                        if (shopGameBeanV2.getData().get(i).getRuleList().get(j)!=null){
                                            if (!TextUtils.isEmpty(shopGameBeanV2.getData().get(i).getRuleList().get(j).getName())){//自定义名称
                                                jianPlatForm=jianPlatForm+shopGameBeanV2.getData().get(i).getRuleList().get(j).getName()+" ";
                                            }else {
                                                jianPlatForm=jianPlatForm+"满"+shopGameBeanV2.getData().get(i).getRuleList().get(j).getRang()+
                                                        "减"+shopGameBeanV2.getData().get(i).getRuleList().get(j).getAward()+" ";
                                            }

                                        }
                                    }

                                    if (!TextUtils.isEmpty(jianPlatForm)){
                                        platformJian=jianPlatForm;
                                    }else {
                                        platformJian="";
                                    }

                                }else if (2 == shopGameBeanV2.getData().get(i).getGameType()){//赠品
                                    for (int j = 0; shopGameBeanV2.getData().get(i).getRuleList()!=null && j <shopGameBeanV2.getData().get(i).getRuleList().size() ; j++) {
                                        if (shopGameBeanV2.getData().get(i).getRuleList().get(j)!=null){
                                            if (!TextUtils.isEmpty(shopGameBeanV2.getData().get(i).getRuleList().get(j).getName())){//自定义名称
                                                zengPlatForm=zengPlatForm+shopGameBeanV2.getData().get(i).getRuleList().get(j).getName()+" ";
                                            }else if (shopGameBeanV2.getData().get(i).getRuleList().get(j).getGoodsInfo()!=null){
                                                zengPlatForm=zengPlatForm+"满"+shopGameBeanV2.getData().get(i).getRuleList().get(j).getRang()+
                                                        "赠"+shopGameBeanV2.getData().get(i).getRuleList().get(j).getGoodsInfo().getName()+",";
                                            }

                                        }

                                    }
                                    if (!TextUtils.isEmpty(zengPlatForm)){
                                        platformZeng=zengPlatForm;
                                        // The bar is shown for gifts even before the open/closed
                                        // check below, which hides it again for a closed shop.
                                        ll_affiche.setVisibility(View.VISIBLE);
                                    }else {
                                        platformZeng="";
                                    }

                                }else if (3 == shopGameBeanV2.getData().get(i).getGameType()){//首单满减
                                    for (int x = 0; shopGameBeanV2.getData().get(i).getRuleList()!=null && x <shopGameBeanV2.getData().get(i).getRuleList().size() ; x++) {
                                        if (shopGameBeanV2.getData().get(i).getRuleList().get(x)!=null){
                                            if (!TextUtils.isEmpty(shopGameBeanV2.getData().get(i).getRuleList().get(x).getName())){//自定义名称
                                                fristJianPlatForm=fristJianPlatForm+shopGameBeanV2.getData().get(i).getRuleList().get(x).getName()+" ";
                                            }else {
                                                fristJianPlatForm=fristJianPlatForm+"首单满"+shopGameBeanV2.getData().get(i).getRuleList().get(x).getRang()+
                                                        "减"+shopGameBeanV2.getData().get(i).getRuleList().get(x).getAward()+" ";
                                            }

                                        }

                                    }
                                    if (!TextUtils.isEmpty(fristJianPlatForm)){
                                        platFirstJian=fristJianPlatForm;
                                    }else {
                                        platFirstJian="";
                                    }


                                }else if (4 == shopGameBeanV2.getData().get(i).getGameType()){//首次赠赠品
                                    for (int j = 0; shopGameBeanV2.getData().get(i).getRuleList()!=null && j <shopGameBeanV2.getData().get(i).getRuleList().size() ; j++) {
                                        if (shopGameBeanV2.getData().get(i).getRuleList().get(j)!=null){
                                            if (!TextUtils.isEmpty(shopGameBeanV2.getData().get(i).getRuleList().get(j).getName())){//自定义名称
                                                fristZengPlatForm=fristZengPlatForm+shopGameBeanV2.getData().get(i).getRuleList().get(j).getName()+" ";
                                            }else if (shopGameBeanV2.getData().get(i).getRuleList().get(j).getGoodsInfo()!=null){
                                                fristZengPlatForm=fristZengPlatForm+"满"+shopGameBeanV2.getData().get(i).getRuleList().get(j).getRang()+
                                                        "赠"+shopGameBeanV2.getData().get(i).getRuleList().get(j).getGoodsInfo().getName()+",";
                                            }

                                        }

                                    }
                                    if (!TextUtils.isEmpty(fristZengPlatForm)){
                                        platFirstZeng=fristZengPlatForm;
                                        ll_affiche.setVisibility(View.VISIBLE);
                                    }else {
                                        platFirstZeng="";
                                    }

                                }

                            }

                        }

                    }

                    // Only an open shop with some promotion text gets the marquee. Hiding
                    // tv_nopeisong here also hides an out-of-range notice that isOverRange set
                    // earlier.
                    if (isWork != 0){//营业
                        if (!TextUtils.isEmpty(platformZeng) || !TextUtils.isEmpty(platformJian)||  !TextUtils.isEmpty(platFirstJian)||!TextUtils.isEmpty(platFirstZeng)){
                            tv_nopeisong.setVisibility(View.GONE);
                            ll_affiche.setVisibility(View.VISIBLE);
                            // The order is gifts, reductions, first-order reductions, first-order
                            // gifts, with a space only after the gift part and after the
                            // first-reduction part. For example, an empty gift text and "满30减5 "
                            // with the rest empty give " 满30减5  ".
                            marqueeTv.setText(platformZeng+" "+platformJian+platFirstJian+" "+platFirstZeng);
                            marqueeTv.setEllipsize(TextUtils.TruncateAt.MARQUEE); //设置跑马灯效果
                            marqueeTv.setSingleLine();//单行显示跑马
                            // A marquee scrolls only while the view is selected, which
                            // setSelected(true) supplies.
                            marqueeTv.setSelected(true);
                            marqueeTv.setFocusable(true);
                            marqueeTv.setFocusableInTouchMode(true);

                        }
                    }else {//休息中
                        ll_affiche.setVisibility(View.GONE);
                    }


                    //存储进行中的活动规则
                    List<GameRuleBean> list=new ArrayList<>();
                    for (int i = 0; i < shopGameBeanV2.getData().size(); i++) {
                        //判断活动时间
                        if (shopGameBeanV2.getData().get(i)!=null){
                            // This pass takes the time from System.currentTimeMillis rather than
                            // DateTimeUtils.
                            Long timestamp=System.currentTimeMillis();
                            if (shopGameBeanV2.getData().get(i).getStartTime()<=timestamp && shopGameBeanV2.getData().get(i).getEndTime()>=timestamp) {
                                // Each non-null rule of an active game becomes one bean. It
                                // carries the game's fields (sethId, setHname and the others), the
                                // rule's id, name, rang, award and goodsId, and the shopId.
                                for (int x = 0; shopGameBeanV2.getData().get(i).getRuleList()!=null && x <shopGameBeanV2.getData().get(i).getRuleList().size() ; x++) {
                                    if (shopGameBeanV2.getData().get(i).getRuleList().get(x)!=null){
                                        GameRuleBean gameRuleBean=new GameRuleBean();
                                        gameRuleBean.sethId(shopGameBeanV2.getData().get(i).getId());
                                        gameRuleBean.setBossType(shopGameBeanV2.getData().get(i).getBossType());
                                        gameRuleBean.setGameType(shopGameBeanV2.getData().get(i).getGameType());
                                        gameRuleBean.setStartTime(shopGameBeanV2.getData().get(i).getStartTime());
                                        gameRuleBean.setEndTime(shopGameBeanV2.getData().get(i).getEndTime());
                                        gameRuleBean.setCanEnjoyTimes(shopGameBeanV2.getData().get(i).getCanEnjoyTimes());
                                        gameRuleBean.setHname(shopGameBeanV2.getData().get(i).getName());
                                        gameRuleBean.setHdescs(shopGameBeanV2.getData().get(i).getDescs());
                                        gameRuleBean.setHnote(shopGameBeanV2.getData().get(i).getNote());
                                        gameRuleBean.setShopId(shopId);
                                        if (shopGameBeanV2.getData().get(i).getRuleList()!=null && shopGameBeanV2.getData().get(i).getRuleList().get(x)!=null){
                                            gameRuleBean.setgId(shopGameBeanV2.getData().get(i).getRuleList().get(x).getId());
                                            gameRuleBean.setGname(shopGameBeanV2.getData().get(i).getRuleList().get(x).getName());
                                            gameRuleBean.setRang(shopGameBeanV2.getData().get(i).getRuleList().get(x).getRang());
                                            gameRuleBean.setAward(shopGameBeanV2.getData().get(i).getRuleList().get(x).getAward());
                                            gameRuleBean.setGoodsId(shopGameBeanV2.getData().get(i).getRuleList().get(x).getGoodsId());

                                            // Goods fields are copied only when the goods info and
                                            // its name are both present.
                                            if (shopGameBeanV2.getData().get(i).getRuleList().get(x).getGoodsInfo() !=null){
                                                if(shopGameBeanV2.getData().get(i).getRuleList().get(x).getGoodsInfo().getName() !=null){
                                                    gameRuleBean.setsId(shopGameBeanV2.getData().get(i).getRuleList().get(x).getGoodsInfo().getId());
                                                    gameRuleBean.setSname(shopGameBeanV2.getData().get(i).getRuleList().get(x).getGoodsInfo().getName());
                                                    gameRuleBean.setSdescs(shopGameBeanV2.getData().get(i).getRuleList().get(x).getGoodsInfo().getDescs());
                                                    gameRuleBean.setPrice(shopGameBeanV2.getData().get(i).getRuleList().get(x).getGoodsInfo().getPrice());
                                                    gameRuleBean.setOriginalPrice(shopGameBeanV2.getData().get(i).getRuleList().get(x).getGoodsInfo().getOriginalPrice());
                                                    gameRuleBean.setImageUrl(shopGameBeanV2.getData().get(i).getRuleList().get(x).getGoodsInfo().getImageUrl());
                                                }
                                            }
                                        }

                                        list.add(gameRuleBean);
                                    }
                                }
                            }
                        }

                    }

                    // The rules stored for this shop are cleared on both branches, so afterwards
                    // the table holds just the currently active rules, or none for this shop when
                    // the list is empty.
                    if (list.size()>0){
                        SysDBUtils.getInstance().cleartPlatFormBeanListById(shopId);
                        SysDBUtils.getInstance().savePlatFormBeanList(list);
                    }else {
                        SysDBUtils.getInstance().cleartPlatFormBeanListById(shopId);

                    }




                }


            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // On failure the marquee and the stored rules are left as they were.
                ToastUtil.showToast(ShopActivityV2.this, getResources().getString(com.eltalin.common.R.string.Network_connection_error));
            }
        });
    }


    /**
     * The back label closes the screen; the star sends an add or a delete request depending on
     * isLike.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.iv_main_right://收藏
                // Only "0" and "1" trigger a request, and isLike changes only when the server
                // answers with status 1.
                if (!StringUtils.isEmpty(isLike)) {
                    switch (isLike) {
                        case "0"://未收藏
                            getLikeAdd();
                            break;
                        case "1"://已收藏
                            getLikeDel();
                            break;
                    }

                }

                break;

        }
    }

    /**
     * 根据定位去判断是否超出配送范围
     */
    private void isOverRange(String lat, String lng) {
        // Runs at load time with the saved location and again whenever a new address is selected.
        if (isPeiSong == 0) {//无配送服务
            return;
        }
        // Missing coordinates leave the notice as it was.
        if (TextUtils.isEmpty(shoplng) || TextUtils.isEmpty(shoplat) || TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) {
            return;
        }
        NaviLatLng startLatLng = new NaviLatLng(JYMathDoubleUtils.str2Double(lat), JYMathDoubleUtils.str2Double(lng));
        NaviLatLng endLatLng = new NaviLatLng(JYMathDoubleUtils.str2Double(shoplat), JYMathDoubleUtils.str2Double(shoplng));
        // Distance from the user point to the shop, which changeDouble1 rounds before the
        // comparison.
        double distance = DistributionUtils.getDistance(startLatLng, endLatLng);
        // 可配送范围
        Integer SysRange = SharePreferenceMethodUtils.getDeliveryRange();

        // Only a distance strictly greater than the configured range counts as out of range, so a
        // distance equal to it is inside. The notice is shown or hidden to match.
        if ((distance = DoubleUtil.changeDouble1(distance)) > SysRange) {
            tv_nopeisong.setVisibility(View.VISIBLE);
            isOverRange = true;
        } else {
            tv_nopeisong.setVisibility(View.GONE);
            isOverRange = false;
        }
    }

    /**
     * Each button maps to a tab index and tag: commodity is 0 and merchant is 1.
     */
    private void initListener() {
        // The check is made before the listener is attached, so this initial check does not
        // trigger a tab switch.
        rg_merchant.check(R.id.rb_commodity);
        rg_merchant.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Shop info loads through a callback; until tabhostInit has run there is no tab
                // host to switch.
                if (null == tabhost) {
                    return;
                }
                // Read before switching so that setCurrentTabWithAnim can pick the slide
                // direction.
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


    /**
     * Computes distancePrice from the user's saved location and the shop's location, then builds
     * the tabs. Without a saved location the tabs get the current distancePrice unchanged.
     */
    private void juli() {
        String userSelectedLat = sharePreferenceUtils.getString("userSelectedLat", "");
        String userSelectedLng = sharePreferenceUtils.getString("userSelectedLng", "");
        if (TextUtils.isEmpty(userSelectedLat) || TextUtils.isEmpty(userSelectedLng)) {
            tabhostInit();
            return;
        }
        // Only price type "3" changes the price; any other type leaves distancePrice as it was.
        String shopDeliveryPriceType = SharePreferenceMethodUtils.getShopDeliveryPriceType();
        NaviLatLng endLatLng = new NaviLatLng(JYMathDoubleUtils.str2Double(shoplat), JYMathDoubleUtils.str2Double(shoplng));
        NaviLatLng startLatLng = new NaviLatLng(JYMathDoubleUtils.str2Double(userSelectedLat), JYMathDoubleUtils.str2Double(userSelectedLng));

        double juli = 0.00;
        // If the distance cannot be computed, juli stays 0.0 and no distance charge applies.
        try {
            juli = DistributionUtils.getDistance(endLatLng, startLatLng);
            juli = DoubleUtil.changeDouble1(juli);
        } catch (Exception ex) {
        }
        if (!TextUtils.isEmpty(shopDeliveryPriceType) && shopDeliveryPriceType.equals("3")) {//按里程计费
            // Starts from the price passed in by the caller, or 0.00 when it is absent; that value
            // is kept when the distance is within the free range.
            distancePrice = getIntent().getDoubleExtra(EXTRA_CODE.D_DISTANCE_PRICE, 0.00);
            // Worked case: juli 3.4, withinDistance 2, fixedCost "5" and oneKmCost 1.5 give mile =
            // ceil(1.4) = 2 and a price of 5 + 2 × 1.5 = 8, so a partial unit rounds up. After a
            // failed shop-info load, oneKmCost and fixedCost are 0, so the price becomes 0.
            if (juli > withinDistance) {//大于免费距离
                Double mile = Math.ceil(JYMathDoubleUtils.sub(juli, withinDistance));
                distancePrice = JYMathDoubleUtils.add(JYMathDoubleUtils.str2Double(fixedCost), JYMathDoubleUtils.mul(mile, oneKmCost));
            }
        }
        tabhostInit();

    }

    /**
     * Removes the favorite. On status 1 it sets isLike to "0", swaps the star and posts both
     * SHOP_TO_MYLIKE and LIKE_SHOP; any other status shows the server's error text.
     */
    private void getLikeDel() {
        ApiMineActions.getUserShopLikeDelete(shopId + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> r) {
                CommonRequestResultBean commonRequestResultBean = new Gson().fromJson(r.result, CommonRequestResultBean.class);
                if (1 == commonRequestResultBean.getStatus()) {
                    ToastUtil.showToast(ShopActivityV2.this, com.eltalin.common.R.string.Have_been_cancelled);

                    isLike = "0";
                    // This activity's own handler reacts only to SELECTED_NEW_ADDRESS, so these
                    // posts are for other subscribers.
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.SHOP_TO_MYLIKE));
                    iv_main_right.setImageDrawable(getResources().getDrawable(R.drawable.icon_nav_star));
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.LIKE_SHOP));
                } else {
                    ToastUtil.showToast(ShopActivityV2.this, commonRequestResultBean.getError());
                }


            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(ShopActivityV2.this, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }


    /**
     * Adds the favorite in the same way as getLikeDel but with the opposite state, and posts only
     * LIKE_SHOP.
     */
    private void getLikeAdd() {
        ApiMineActions.getUserShopLikeAdd(shopId + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> r) {
                DebugUtils.print("添加收藏" + r.result.toString());
                CommonRequestResultBean commonRequestResultBean = new Gson().fromJson(r.result, CommonRequestResultBean.class);
                if (1 == commonRequestResultBean.getStatus()) {
                    isLike = "1";
                    ToastUtil.showToast(ShopActivityV2.this, com.eltalin.common.R.string.Add_success);
                    iv_main_right.setImageDrawable(getResources().getDrawable(R.drawable.icon_nav_star_checked));
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.LIKE_SHOP));
                } else {
                    ToastUtil.showToast(ShopActivityV2.this, commonRequestResultBean.getError());

                }


            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(ShopActivityV2.this, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    /**
     * Returning true lets the inflated menu be shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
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

        // Pairs with the register call in onCreate so the bus stops delivering events to this
        // activity once it is destroyed.
        EventBus.getDefault().unregister(this);

    }

    /**
     * EventBus calls this on the main thread for every CommonEvent, but only a newly selected
     * address is handled. The range check reruns with the new point and the tabs are rebuilt, but
     * distancePrice is not recomputed because juli is not called.
     */
    public void onEventMainThread(CommonEvent event) {

        if (event.getKey() == CommonEventKey.SELECTED_NEW_ADDRESS) {
            // For this key the event object must be an AddressListBean.DataBean.
            AddressListBean.DataBean addressListBean = (AddressListBean.DataBean) event.getObj();
            isOverRange(addressListBean.getLat() + "", addressListBean.getLng() + "");
            tabhostInit();
        }
    }

    /**
     * The back key runs the normal back handling, then finish, and the event is consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.onBackPressed();
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

}
