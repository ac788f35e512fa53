/*
 * Drives the takeaway home screen: a collapsing header of banner, icon, hot-word and promotion
 * widgets sits above a ViewPager of shop-list fragments, with three draggable floating buttons and
 * several red-packet popups on top. onViewCreated runs initView, initDatas, initStyle and
 * initListener in that order. Style callbacks from StyleUtils then decide which header pieces and
 * tabs stay visible. A one-shot location fix, EventBus events such as a city, address or login
 * change, and pull-to-refresh all end in onRefresh, which reloads every header widget and child
 * fragment. The red-packet flow reads SharedPreferences flags, calls the home and mine APIs, and
 * shows its popups through the shared sortPopupWindow and contentView fields.
 */
package com.eltalin.o2o.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.jauker.widget.BadgeView;
import com.eltalin.baidushenghuo.adapter.home.HongBaoListAdapter;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.bean.HomeNewRedpacketBean;
import com.eltalin.baidushenghuo.bean.RedEnvelopesBean;
import com.eltalin.baidushenghuo.bean.SettingsBean;
import com.eltalin.baidushenghuo.bean.home.NewUserRedPacket;
import com.eltalin.baidushenghuo.fragment.MainFragmentAdapter;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.base.BaseFragment;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.bean.SiteBean;
import com.eltalin.common.bean.StyleSettingBean;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.common.widget.scrollablelayoutlib.ScrollableHelper;
import com.eltalin.common.widget.scrollablelayoutlib.ScrollableLayout;
import com.eltalin.o2o.activity.common.SelectAddressActivityV2;
import com.eltalin.o2o.bean.IconBean;
import com.eltalin.o2o.bean.RedPacketBeanV2;
import com.eltalin.o2o.data.LINK_TYPE;
import com.eltalin.o2o.utils.HomeSearchUtils;
import com.eltalin.o2o.utils.IconUtil;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.LoginUtils;
import com.eltalin.o2o.utils.SigninUtils;
import com.eltalin.o2o.utils.StyleUtils;
import com.eltalin.o2o.utils.WebViewUtils;
import com.eltalin.o2o.widget.BannerPreferredShopView;
import com.eltalin.o2o.widget.BigNameView;
import com.eltalin.o2o.widget.TimeShopView;
import com.eltalin.o2o.widget.eggla.home.EgglaHomeBannerView;
import com.eltalin.o2o.widget.eggla.home.EgglaHomeCenterBannerView;
import com.eltalin.o2o.widget.eggla.home.EgglaHomeGroupView;
import com.eltalin.o2o.widget.eggla.home.EgglaHomeIndustryView;
import com.eltalin.o2o.widget.meituan.home.HomeCategoryIndicatorItemView;
import com.eltalin.o2o.widget.meituan.home.MeiTuanHomeHotWordsView;
import com.eltalin.o2o.widget.takeaway.TakeawayBaiZhuTopView;
import com.eltalin.o2o.widget.takeaway.TakeawayPreferredShopMainView;
import com.eltalin.o2o.widget.takeaway.TakeawayTopMainView;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * 外卖首页
 * TakeawayFragment
 */
public class TakeawayFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Root view inflated in onCreateView. initView and every popup method look up their children
     * from it, so it must be set before onViewCreated runs.
     */
    private View mView;
    private TakeawayTopMainView takeawayTopView;
    private TakeawayBaiZhuTopView baizhuTopview;
    /**
     * Starts as an empty InfoBean, so the non-null checks in the popup click handlers pass before
     * any share-packet response arrives. getShareRedPacket replaces it with the server's info
     * object, which may be null.
     */
    private RedPacketBeanV2.InfoBean redPacketBean = new RedPacketBeanV2.InfoBean();
    private EgglaHomeBannerView ehbTopbanner;
    private EgglaHomeIndustryView eivEntra;
    private MeiTuanHomeHotWordsView flHotsearch;
    private EgglaHomeCenterBannerView ehbCenterbanner;
    private TimeShopView tgvTimegoods;
    private FrameLayout flTimegoods;
    private TakeawayPreferredShopMainView psPrgoods;
    private EgglaHomeGroupView ehgvActivityarea;
    private RelativeLayout imgFloatshopcar;
    private CircleImageView cimgShopcar;
    private EditText etHomeSearch;
    private TextView tvHomeSearch;
    /**
     * Preference flag read once in initView, before initDatas builds the tabs. A value of "1" adds
     * the country-shop page in initFragments and its title in initIndefator, and keeps midClass
     * visible under style values 84 and 85.
     */
    private String showSpecialShop;
    private SwipeRefreshLayout srlRefresh;
    /**
     * Seeded from preferences in initDatas. The location callback and the CITY_SELECT,
     * ADDRESS_SELECT and CHOICE_OPEN_CITY events overwrite it.
     */
    private String city = "";
    private String lng, lat;
    private MagicIndicator midClass;
    private LinearLayout llSearch, fl_groupandpreferred;
    private FrameLayout flBannershop, fl_IndustryContainer;
    private ViewPager vpContent;
    private ScrollableLayout scrollableLayout;
    /**
     * Pages for vpContent. Their index order must match the title order built in initIndefator,
     * and each entry is cast to ScrollableHelper.ScrollableContainer when it becomes the current
     * page.
     */
    private List<Fragment> mFragments;
    private NearbyShopFragment nearbyShopFragment;
    private CountryShopFragment countryShopFragment;
    private MeiTuanFindGoodsFragment meiTuanFindGoodsFragment;
    private AMapLocationClient mLocationClient;
    private RelativeLayout rlSearch;
    private RelativeLayout rlListContainer;

    /**
     * Drag state for the floating shop car, in raw screen pixels. The start pair is fixed at
     * ACTION_DOWN and tells a tap from a drag at ACTION_UP. The last pair is updated after every
     * ACTION_MOVE so each move adds only the delta since the previous event.
     */
    private int startDownX, startDownY, lastMoveX, lastMoveY;
    private BadgeView badgeView;
    /**
     * The same start and last-move pair as the shop-car fields, kept separately for the floating
     * sign-in button so the two gestures never mix their coordinates.
     */
    private int signinStartDownX, signinStartDownY, signinLastMoveX, signinLastMoveY;
    /**
     * Set by getNewUserHongBao when the server returns valid info. pullNewerRedPacket sends its id
     * and does nothing while this is still null.
     */
    private NewUserRedPacket.InfoBean newUserRedPackinfo;
    /**
     * Shared by every red-packet popup. showClassPopupWindow and showClassPopupWindow_FX return
     * early while it is showing, and showRedEnvelopesList simply replaces it.
     */
    private PopupWindow sortPopupWindow;
    /**
     * Inflated layout of the current popup. The initClassPopView methods look up their buttons in
     * it, so they must run after the show method has inflated it.
     */
    private View contentView;
    private LinearLayout ll_image;
    private TextView tv_price;
    private Button bt_button;
    private BannerPreferredShopView bannerPreferredShopView;
    private MeiTuanHomeHotWordsView meiTuanHomeHotWordsView;
    private boolean isHome;
    private BigNameView bnvBigname;
    /**
     * Start and last-move drag coordinates for imgTuijian, kept apart from the shop-car and
     * sign-in drag state.
     */
    private int tuijianStartDownX, tuijianStartDownY, tuijianLastMoveX, tuijianLastMoveY;
    private ImageView imgTuijian;
    private LinearLayout imgFloatsignin;
    private ImageView imgSignin;
    private TextView tvSignin;
    /**
     * Endless pulse on the floating sign-in button. It is cancelled before a restart and in
     * onDestroy, so its update listener stops scaling the view.
     */
    private ValueAnimator signinScaleAnim;
    /**
     * Stays null until the style (8, 19) callback stores the server's value. onScroll checks for
     * null before comparing it with 75.
     */
    private Integer takeawayTopStyleValueId;
    /**
     * Value returned from the shop-car onTouch for every event of a gesture. It changes only at
     * ACTION_UP: true when the finger ended anywhere other than where it went down, false for a
     * press that did not move.
     */
    private boolean shopCarIsIntercept = false;
    private boolean signIsIntercept = false;
    private boolean tuijianIsIntercept;
    private LinearLayout llBaizhusearch;
    /**
     * Holds the ACTION_DOWN timestamp in milliseconds until ACTION_UP replaces it with the press
     * duration. startFloatAnim treats a duration under 200 as a tap. For example, down at 1000 and
     * up at 1150 gives 150, so the car screen opens.
     */
    private long touchShopCarTime = 0;
    private long touchSigninTime = 0;
    private long touchTuijianTime;

    /**
     * Registers with EventBus here but unregisters only in onDestroy. The isRegistered guard keeps
     * a recreated view from registering the same fragment twice.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_takeaway, container, false);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return mView;
    }

    /**
     * Cancels the pulse animator so it stops touching imgFloatsignin once the fragment is gone,
     * then drops the EventBus subscription that onCreateView added.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (signinScaleAnim != null) {
            signinScaleAnim.cancel();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Stops and destroys the location client together with the view and clears the field.
     * initLocation builds a new client the next time the view is created, and a null client, left
     * by a failed creation, is skipped.
     */
    @Override
    public void onDestroyView() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroyView();
    }

    /**
     * Order matters. initView finds the views and reads showSpecialShop, initDatas builds the
     * pager tabs from those views and flags, and initListener uses rlListContainer and vpContent,
     * which must already be found.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initView();
        initDatas();
        initStyle();
        initListener();
    }

    /**
     * Binds all header, pager and floating views from mView, then fires three asynchronous style
     * requests whose callbacks adjust visibility after the first layout. It ends by requesting the
     * icon list.
     */
    private void initView() {
        rlSearch = mView.findViewById(R.id.rl_search);
        meiTuanHomeHotWordsView = mView.findViewById(R.id.fl_hotsearch);
        midClass = mView.findViewById(R.id.mid_class);
        vpContent = mView.findViewById(R.id.vp_content);
        scrollableLayout = mView.findViewById(R.id.scrollableLayout);
        srlRefresh = mView.findViewById(R.id.srl_refresh);

        flHotsearch = mView.findViewById(R.id.fl_hotsearch);
        ehbTopbanner = mView.findViewById(R.id.ehb_topbanner);
        eivEntra = mView.findViewById(R.id.eiv_entra);
        ehbCenterbanner = mView.findViewById(R.id.ehb_centerbanner);
        tgvTimegoods = mView.findViewById(R.id.tgv_timegoods);

        psPrgoods = mView.findViewById(R.id.ps_prgoods);
        ehgvActivityarea = mView.findViewById(R.id.ehgv_activityarea);
        imgFloatshopcar = mView.findViewById(R.id.img_floatshopcar);
        badgeView = mView.findViewById(R.id.badge_view);

        takeawayTopView = mView.findViewById(R.id.ttmv_topView);
        baizhuTopview = mView.findViewById(R.id.tbtv_topview);
        llBaizhusearch = mView.findViewById(R.id.ll_baizhusearch);
        vStatusbar = mView.findViewById(R.id.v_statusbar);


        bannerPreferredShopView = mView.findViewById(R.id.ucb_centerbanner);
        addStatusBarHeight2StatusView();
        // Clears the badge first, then counts the cart stored in the local database so the badge
        // is correct on first show.
        badgeView.setBadgeCount(0);
        updateGoodsTotalCountOnShopCar();
        rlListContainer = mView.findViewById(R.id.rl_listContainer);
        flTimegoods = mView.findViewById(R.id.fl_timegoods);
        llSearch = mView.findViewById(R.id.ll_search);
        flBannershop = mView.findViewById(R.id.fl_bannershop);
        cimgShopcar = mView.findViewById(R.id.cimg_shopcar);

        imgFloatsignin = mView.findViewById(R.id.img_floatsignin);
        imgSignin = mView.findViewById(R.id.img_signin);
        tvSignin = mView.findViewById(R.id.tv_signin);

        fl_IndustryContainer = mView.findViewById(R.id.fl_IndustryContainer);
        fl_groupandpreferred = mView.findViewById(R.id.fl_groupandpreferred);
        bnvBigname = mView.findViewById(R.id.bnv_bigname);

        imgTuijian = mView.findViewById(R.id.img_tuijian);

        etHomeSearch = mView.findViewById(R.id.et_home_search);
        tvHomeSearch = mView.findViewById(R.id.tv_home_search);
        // Only the baizhu search bar is wired here. rlSearch gets its click listener in
        // initListener, and only when etHomeSearch is absent.
        llBaizhusearch.setOnClickListener(this);
        // 判断是否显示全乡及
        showSpecialShop = SharePreferenceMethodUtils.getShowSpecialShop();

        // Style setting (8, 18): a value of 47 swaps the preferred-shop list for the card
        // container flBannershop. Any other value, or a failed request, leaves the layout as
        // inflated.
        StyleUtils.getStyleSetting(8, 18, new StyleUtils.StyleCallback() {
            @Override
            public void onSuccess(StyleSettingBean.DataBean settingBean) {
                // 首页精选商家
                if (settingBean.getStyleValueId() == 47) { // 卡牌
                    psPrgoods.setVisibility(View.GONE);
                    flBannershop.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFiled(boolean admin) {

            }
        });

        // Style setting (8, 19) picks the header. 49 keeps the lower search bar, 75 switches to
        // baizhuTopview with a white status bar and no lower search, and any other value or a
        // failure hides the lower search.
        StyleUtils.getStyleSetting(8, 19, new StyleUtils.StyleCallback() {
            @Override
            public void onSuccess(StyleSettingBean.DataBean settingBean) {
                // Stored so onScroll can tell whether the baizhu header is active.
                takeawayTopStyleValueId = settingBean.getStyleValueId();
                // 外卖首页的topView
                switch (settingBean.getStyleValueId()) {
                    case 49: // takeawayTopStyle0
                        // 下面的搜索还是需要显示
                        llSearch.setVisibility(View.VISIBLE);
                        break;
                    case 75: // takeawayTopStyle1
                        takeawayTopView.setVisibility(View.GONE);
                        baizhuTopview.setVisibility(View.VISIBLE);
                        // Posted so the height is read after llBaizhusearch has been laid out.
                        // Read immediately, getHeight would return 0 before the first layout pass.
                        llBaizhusearch.post(new Runnable() {
                            @Override
                            public void run() {
                                scrollableLayout.setMaxYOffset(llBaizhusearch.getHeight());
                            }
                        });
                        vStatusbar.setBackgroundColor(Color.WHITE);
                        llSearch.setVisibility(View.GONE);
                        break;
                    default:
                        llSearch.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onFiled(boolean admin) {
                llSearch.setVisibility(View.GONE);//外卖首页下面搜索隐藏
            }
        });
        // Style setting (8, 26) controls the tab strip. For 84 or 85 the strip shows only when
        // showSpecialShop or the find-good-dishes flag is "1". For example, "0" and "1" still show
        // it, while both "0" hides it. Any other value, or a failed request, shows it.
        StyleUtils.getStyleSetting(8, 26, new StyleUtils.StyleCallback() {
            @Override
            public void onSuccess(StyleSettingBean.DataBean settingBean) {
                switch (settingBean.getStyleValueId()) {
                    case 84:
                    case 85:
                        String hasSpecialShop = SharePreferenceMethodUtils.getHasFindGoodDishes();// 找好菜
                        if (ValidateUtil.isNotNull(showSpecialShop) && showSpecialShop.equals("1")) {
                            // 全乡及
                            midClass.setVisibility(View.VISIBLE);
                        } else if (ValidateUtil.isNotNull(hasSpecialShop) && hasSpecialShop.equals("1")) {
                            // 找好菜
                            midClass.setVisibility(View.VISIBLE);
                        } else {
                            midClass.setVisibility(View.GONE);
                        }
                        break;
                    default:
                        midClass.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onFiled(boolean admin) {
                midClass.setVisibility(View.VISIBLE);
            }
        });
        // The icon request runs last, after cimgShopcar, tvSignin, imgSignin and imgTuijian are
        // all bound.
        initIcon();
    }

    /**
     * 初始化icon
     */
    private void initIcon() {


        // Loads icon group 5 and routes up to three kinds of entry. A shop-car link sets the cart
        // image, icon number 2 sets the sign-in label and image, and a mine link with code 11
        // reveals imgTuijian. Each continue makes an entry apply to the first match only, so an
        // entry that is both a shop-car link and icon 2 updates only the cart.
        IconUtil.getIconList(getContext(), 5, new IconUtil.IconCallBack() {
            @Override
            public void onSuccess(List<IconBean.DataBean> datas) {
                for (IconBean.DataBean data : datas) {
                    if (null != data.getLinkType() && null != data.getLinkCode() && data.getLinkType() == LINK_TYPE.LINK_SHOPCAR) {
                        // 购物车
                        Glide.with(getContext()).load(data.getImageUrl()).into(cimgShopcar);
                        continue;
                    }


                    // Subtracting 2 and comparing with 0 unboxes the Integer, so the test is
                    // numeric rather than a comparison of object identity.
                    if (null != data.getIconNo() && data.getIconNo() - 2 == 0) {
                        // 签到按钮
                        if (ValidateUtil.isNotNull(data.getColor())) {
                            tvSignin.setTextColor(Color.parseColor(data.getColor()));
                        }
                        tvSignin.setText(getTabText(data));
                        Glide.with(getContext()).load(data.getImageUrl()).into(imgSignin);
                        continue;
                    }

                    // imgTuijian becomes visible only when a matching icon exists. Otherwise it
                    // keeps the visibility it was inflated with.
                    if (null != data.getLinkType()
                            && null != data.getLinkCode()) {
                        if (data.getLinkType() == LINK_TYPE.LINK_MINE
                                && data.getLinkCode() - 11 == 0) {
                            imgTuijian.setVisibility(View.VISIBLE);
                            // 推荐有礼
                            Glide.with(getContext()).load(data.getImageUrl()).into(imgTuijian);
                            continue;
                        }
                    }

                }
            }

            @Override
            public void onFiled(boolean admin) {

            }
        });
    }

    /**
     * Returns the plain name when the stored language is empty or "cn". Otherwise it asks
     * LanguageUtils for the localized text from nameLang and falls back to the plain name when
     * that comes back empty.
     */
    private String getTabText(IconBean.DataBean data) {
        String sysSameLanguage = SharePreferenceMethodUtils.getSysSameLanguage();
        if (TextUtils.isEmpty(sysSameLanguage) || sysSameLanguage.equals("cn")) {
            return data.getName();
        } else {
            String gsonString = LanguageUtils.getGsonString(data.getNameLang(), getContext());
            if (ValidateUtil.isNotNull(gsonString)) {
                return gsonString;
            } else {
                return data.getName();
            }
        }
    }

    /**
     * Sums the quantities of the current user's cart rows from the local database, skipping null
     * rows and rows whose squareShop flag is true. For example, rows with quantities 2 (flag
     * null), 3 (flag false) and 4 (flag true) give a badge of 5. It is called from initView,
     * onResume and onRefresh.
     */
    private void updateGoodsTotalCountOnShopCar() {
        int count = 0;
        List<ShopCarBean> list = SysDBUtils.getInstance().getDbShopGoodsList(SharePreferenceMethodUtils.getShareUserName());
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) == null) {
                } else {
                    ShopCarBean carBean = list.get(i);
                    if ((carBean.getSquareShop() == null || !carBean.getSquareShop()))
                        count += carBean.getNumber();
                }
            }
        }
        badgeView.setBadgeCount(count);
    }

    /**
     * Style setting (1, 1): a value of 2 always shows the floating cart. Any other value falls
     * back to the home-float-shopcar preference, where only "1" shows it. When the request fails,
     * the sysCommon style check shows the cart, and otherwise the same preference decides.
     */
    private void initStyle() {
        StyleUtils.getStyleSetting(1, 1, new StyleUtils.StyleCallback() {
            @Override
            public void onSuccess(StyleSettingBean.DataBean settingBean) {
                if (settingBean.getStyleValueId() == 2) {
                    imgFloatshopcar.setVisibility(View.VISIBLE);
                } else {

                    String isHomeShowFloatShopcar = SharePreferenceMethodUtils.getIsHomeShowFloatShopcar();
                    // 外卖首页只取悬浮购物车
                    if (ValidateUtil.isNotNull(isHomeShowFloatShopcar) && isHomeShowFloatShopcar.equals("1")) {
                        imgFloatshopcar.setVisibility(View.VISIBLE);

                    } else {
                        imgFloatshopcar.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFiled(boolean admin) {
                if (sysCommon.isMeiTuanStyle()) {
                    imgFloatshopcar.setVisibility(View.VISIBLE);
                } else {
                    // 外卖首页只取悬浮购物车
                    String isHomeShowFloatShopcar = SharePreferenceMethodUtils.getIsHomeShowFloatShopcar();
                    if (ValidateUtil.isNotNull(isHomeShowFloatShopcar) && isHomeShowFloatShopcar.equals("1")) {
                        imgFloatshopcar.setVisibility(View.VISIBLE);

                    } else {
                        imgFloatshopcar.setVisibility(View.GONE);
                    }
                }
            }
        });

    }

    private void initListener() {
        if (etHomeSearch != null) {
            // With an inline search field, the search text view runs a shop search on the typed
            // keyword and shows a toast when the field is empty. Without the field, the whole
            // rlSearch row opens the search screen through onClick.
            tvHomeSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String keyword = GetTextUtil.getTextViewText(etHomeSearch);
                    if (TextUtils.isEmpty(keyword)) {
                        ToastUtils.showShort(GetTextUtil.getResText(getContext(), com.eltalin.soudian.R.string.please_input_search_word));
                        return;
                    }

                    JumpUtil.gotoShopSearchActivity(getContext(), keyword);
                }
            });

        } else {
            rlSearch.setOnClickListener(this);

        }

        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Tells scrollableLayout which page's list now drives the header collapse, so
                // scrolling follows the visible fragment. Every page must implement
                // ScrollableContainer or this cast throws.
                scrollableLayout.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) mFragments.get(i));
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // 添加滚动监听
        scrollableLayout.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {
                // Pull-to-refresh is enabled only when the header is fully expanded (currentY 0),
                // so pulling down inside scrolled content does not start a refresh. While a
                // refresh runs, the enabled state is left alone.
                if (!srlRefresh.isRefreshing()) {
                    srlRefresh.setEnabled(currentY == 0);
                }

                // Applies only with the baizhu header (style 75). The sticky search bar appears
                // once the scroll reaches the height of baizhuTopview's location view. Below that
                // it is INVISIBLE, so it keeps its space in the layout.
                if (takeawayTopStyleValueId != null && takeawayTopStyleValueId - 75 == 0) {
                    if (currentY >= baizhuTopview.getLocationViewHeight()) {
                        llBaizhusearch.setVisibility(View.VISIBLE);
                    } else {
                        if (takeawayTopStyleValueId != null && takeawayTopStyleValueId - 75 == 0) {
                            llBaizhusearch.setVisibility(View.INVISIBLE);
                        }
                    }
                }

                // When the header is fully collapsed (currentY equals maxY) the tab strip gets a
                // white background. At any other offset it takes the activity background color.
                if (currentY == maxY) {
                    midClass.setBackgroundColor(getResources().getColor(R.color.white));
                } else {
                    midClass.setBackgroundColor(getResources().getColor(R.color.EgglaColorActivityBg));
                }
            }
        });

        srlRefresh.setOnRefreshListener(this);

        // Drag handler for the floating cart. ACTION_DOWN records the time and position,
        // ACTION_MOVE shifts the view by the finger's delta and keeps it inside rlListContainer,
        // and ACTION_UP snaps it to the nearer side edge. startFloatAnim later decides whether the
        // press counts as a tap.
        imgFloatshopcar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchShopCarTime = System.currentTimeMillis();
                        startDownX = lastMoveX = (int) event.getRawX();
                        startDownY = lastMoveY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // 计算移动的距离
                        int offX = (int) event.getRawX() - lastMoveX;
                        // Offsets are relative to the previous event, not to the down point. For
                        // example, last (100, 300) and now (112, 295) move the view by 12 right
                        // and 5 up.
                        int offY = (int) event.getRawY() - lastMoveY;

                        // 调用layout方法来重新放置它的位置

                        int left = v.getLeft() + offX;
                        // Candidate bounds after the move, before clamping to the container.
                        int top = v.getTop() + offY;
                        int right = v.getRight() + offX;
                        int bottom = v.getBottom() + offY;
                        int newLeft = left;
                        int newTop = top;
                        int newRight = right;
                        int newBottom = bottom;

                        // Keeps the view wholly inside rlListContainer. For example, with a
                        // 1080-wide container and a 150-wide view whose left would be 1000, the
                        // right edge 1150 is clamped to 1080 and the left becomes 930. The top and
                        // bottom are clamped the same way.
                        if (left < 0) {
                            newLeft = 0;
                            newRight = 0 + v.getWidth();
                        }
                        if (right > rlListContainer.getWidth()) {
                            newRight = rlListContainer.getWidth();
                            newLeft = newRight - v.getWidth();
                        }
                        if (top < 0) {
                            newTop = 0;
                            newBottom = v.getHeight() + 0;

                        }
                        if (bottom > rlListContainer.getHeight()) {
                            newBottom = rlListContainer.getHeight();
                            newTop = newBottom - v.getHeight();
                        }

                        // layout() moves the view without changing its LayoutParams.
                        // startFloatAnim writes margins when the snap ends, so the position
                        // survives the next layout pass.
                        v.layout(newLeft, newTop, newRight, newBottom);
                        lastMoveX = (int) event.getRawX();
                        lastMoveY = (int) event.getRawY();

                        break;
                    case MotionEvent.ACTION_UP:
                        // Turns the stored down timestamp into the press duration used by
                        // startFloatAnim.
                        touchShopCarTime = System.currentTimeMillis() - touchShopCarTime;

                        // 松手的地方自动判定移动到左边还是移动到右边
                        int leftUp = v.getLeft();
                        int rightUp = v.getRight();
                        // Chooses the side by the view's center. With a 1080-wide container and a
                        // 150-wide view at left 400, the center 475 is below 540, so it snaps to
                        // 0. At left 500 the center is 575, so it snaps to 930.
                        if (v.getLeft() + v.getWidth() / 2 >= rlListContainer.getWidth() / 2) {
                            // 右边
                            leftUp = rlListContainer.getWidth() - v.getWidth();
                        } else if (v.getLeft() + v.getWidth() / 2 < rlListContainer.getWidth() / 2) {
                            // 左边
                            leftUp = 0;
                            rightUp = v.getWidth();
                        }
                        // Any movement from the down point, even one pixel, marks the gesture as a
                        // drag for the onTouch return value. Opening a screen depends only on the
                        // press duration.
                        int offx = Math.abs((int) event.getRawX() - startDownX);
                        int offy = Math.abs((int) event.getRawY() - startDownY);
                        if ((offx == 0 && offy == 0)) {
                            shopCarIsIntercept = false;
                        } else {
                            shopCarIsIntercept = true;
                        }
                        startFloatAnim(v, leftUp);
                        break;
                }
                return shopCarIsIntercept;
            }
        });


        // Same drag, clamp and snap logic as the floating cart, using imgTuijian's own
        // coordinates, time and intercept flag so its gestures stay separate.
        imgTuijian.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Logs the action code of every touch event under this tag.
                LogUtils.eTag("分享", event.getAction());
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchTuijianTime = System.currentTimeMillis();
                        tuijianStartDownX = tuijianLastMoveX = (int) event.getRawX();
                        tuijianStartDownY = tuijianLastMoveY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // 计算移动的距离
                        int offX = (int) event.getRawX() - tuijianLastMoveX;
                        // Delta since the previous imgTuijian event, worked out the same way as
                        // for the cart.
                        int offY = (int) event.getRawY() - tuijianLastMoveY;

                        // 调用layout方法来重新放置它的位置

                        int left = v.getLeft() + offX;
                        int top = v.getTop() + offY;
                        int right = v.getRight() + offX;
                        int bottom = v.getBottom() + offY;
                        int newLeft = left;
                        int newTop = top;
                        int newRight = right;
                        int newBottom = bottom;

                        if (left < 0) {
                            newLeft = 0;
                            newRight = 0 + v.getWidth();
                        }
                        if (right > rlListContainer.getWidth()) {
                            newRight = rlListContainer.getWidth();
                            newLeft = newRight - v.getWidth();
                        }
                        if (top < 0) {
                            newTop = 0;
                            newBottom = v.getHeight() + 0;

                        }
                        if (bottom > rlListContainer.getHeight()) {
                            newBottom = rlListContainer.getHeight();
                            newTop = newBottom - v.getHeight();
                        }

                        v.layout(newLeft, newTop, newRight, newBottom);
                        tuijianLastMoveX = (int) event.getRawX();
                        tuijianLastMoveY = (int) event.getRawY();

                        break;
                    case MotionEvent.ACTION_UP:
                        // Press duration for imgTuijian. startFloatAnim opens the share page when
                        // it is under 200.
                        touchTuijianTime = System.currentTimeMillis() - touchTuijianTime;
                        // 松手的地方自动判定移动到左边还是移动到右边
                        int leftUp = v.getLeft();
                        int rightUp = v.getRight();
                        if (v.getLeft() + v.getWidth() / 2 >= rlListContainer.getWidth() / 2) {
                            // 右边
                            leftUp = rlListContainer.getWidth() - v.getWidth();
                        } else if (v.getLeft() + v.getWidth() / 2 < rlListContainer.getWidth() / 2) {
                            // 左边
                            leftUp = 0;
                            rightUp = v.getWidth();
                        }
                        // Any distance from the down point marks the gesture as a drag for the
                        // return value below.
                        int offx = Math.abs((int) event.getRawX() - tuijianStartDownX);
                        int offy = Math.abs((int) event.getRawY() - tuijianStartDownY);
                        if ((offx == 0 && offy == 0)) {
                            tuijianIsIntercept = false;
                        } else {
                            tuijianIsIntercept = true;
                        }
                        startFloatAnim(v, leftUp);
                        break;
                }
                return tuijianIsIntercept;
            }
        });


        // The sign-in float is shown only when this preference is "1". Only then does the pulse
        // start and the drag listener get attached. Otherwise the view is hidden and has no touch
        // handling.
        String isTakeawayHomeHasSignin = SharePreferenceMethodUtils.getIsTakeawayHomeHasSignin();
        if (ValidateUtil.isNotNull(isTakeawayHomeHasSignin) && isTakeawayHomeHasSignin.equals("1")) {

            imgFloatsignin.setVisibility(View.VISIBLE);

            // 悬浮动画开放
            startScaleAnim();
            // 点击后可以拖动
            imgFloatsignin.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Same drag, clamp and snap logic again, using the sign-in coordinates, time
                    // and intercept flag.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            touchSigninTime = System.currentTimeMillis();
                            signinStartDownX = signinLastMoveX = (int) event.getRawX();
                            signinStartDownY = signinLastMoveY = (int) event.getRawY();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // 计算移动的距离
                            int offX = (int) event.getRawX() - signinLastMoveX;
                            int offY = (int) event.getRawY() - signinLastMoveY;

                            // 调用layout方法来重新放置它的位置

                            int left = v.getLeft() + offX;
                            int top = v.getTop() + offY;
                            int right = v.getRight() + offX;
                            int bottom = v.getBottom() + offY;
                            int newLeft = left;
                            int newTop = top;
                            int newRight = right;
                            int newBottom = bottom;

                            if (left < 0) {
                                newLeft = 0;
                                newRight = 0 + v.getWidth();
                            }
                            if (right > rlListContainer.getWidth()) {
                                newRight = rlListContainer.getWidth();
                                newLeft = newRight - v.getWidth();
                            }
                            if (top < 0) {
                                newTop = 0;
                                newBottom = v.getHeight() + 0;

                            }
                            if (bottom > rlListContainer.getHeight()) {
                                newBottom = rlListContainer.getHeight();
                                newTop = newBottom - v.getHeight();
                            }

                            v.layout(newLeft, newTop, newRight, newBottom);
                            signinLastMoveX = (int) event.getRawX();
                            signinLastMoveY = (int) event.getRawY();

                            break;
                        case MotionEvent.ACTION_UP:
                            // Press duration for the sign-in button. Under 200, startFloatAnim
                            // opens sign-in or login.
                            touchSigninTime = System.currentTimeMillis() - touchSigninTime;
                            // 松手的地方自动判定移动到左边还是移动到右边
                            int leftUp = v.getLeft();
                            int rightUp = v.getRight();
                            if (v.getLeft() + v.getWidth() / 2 >= rlListContainer.getWidth() / 2) {
                                // 右边
                                leftUp = rlListContainer.getWidth() - v.getWidth();
                            } else if (v.getLeft() + v.getWidth() / 2 < rlListContainer.getWidth() / 2) {
                                // 左边
                                leftUp = 0;
                                rightUp = v.getWidth();
                            }
                            // Any distance from the down point marks the gesture as a drag for the
                            // return value below.
                            int offx = Math.abs((int) event.getRawX() - signinStartDownX);
                            int offy = Math.abs((int) event.getRawY() - signinStartDownY);
                            if ((offx == 0 && offy == 0)) {
                                signIsIntercept = false;
                            } else {
                                signIsIntercept = true;
                            }
                            startFloatAnim(v, leftUp);
                            break;
                    }
                    return signIsIntercept;
                }
            });
        } else {
            imgFloatsignin.setVisibility(View.GONE);
        }
    }

    /**
     * 浮动动画
     */
    private void startScaleAnim() {
        // Cancels a running pulse first so two animators never scale the same view. The new one
        // goes from 1.0 to 1.1 in 1000 ms and reverses forever, so one grow-and-shrink cycle takes
        // 2 seconds.
        if (signinScaleAnim != null) {
            signinScaleAnim.cancel();
        }
        signinScaleAnim = ValueAnimator.ofFloat(1f, 1.1f);
        signinScaleAnim.setDuration(1000);
        signinScaleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (float) animation.getAnimatedValue();
                imgFloatsignin.setScaleX(animatedValue);
                imgFloatsignin.setScaleY(animatedValue);
            }
        });
        signinScaleAnim.setRepeatMode(ValueAnimator.REVERSE);
        signinScaleAnim.setRepeatCount(ValueAnimator.INFINITE);
        signinScaleAnim.start();
    }


    /**
     * 动画准备
     */
    private void startFloatAnim(final View v, int leftUp) {
        // Animates only the left edge, from its current value to leftUp, over 200 ms while keeping
        // the top and width. When it ends, the final position is written as RelativeLayout
        // margins. The new params hold only the size and the two margins, and replace whatever
        // params the view had.
        ValueAnimator floatAnim = ValueAnimator.ofInt(v.getLeft(), leftUp);
        floatAnim.setDuration(200);
        floatAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (int) animation.getAnimatedValue();
                v.layout(animatedValue, v.getTop(), animatedValue + v.getWidth(), v.getBottom());
            }
        });
        floatAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(v.getWidth(), v.getHeight());
                params.leftMargin = v.getLeft();
                params.topMargin = v.getTop();
                v.setLayoutParams(params);

                if (v == imgFloatsignin) {
                    // A press shorter than 200 ms counts as a tap, and it is handled only after
                    // the 200 ms snap has finished. For sign-in, a missing access token sends the
                    // user to login. Otherwise the stored phone, name and user name go to the
                    // sign-in screen.
                    if (touchSigninTime < 200) {
                        // 是否登录
                        String accessToken = SharePreferenceMethodUtils.getAccessToken();
                        if (TextUtils.isEmpty(accessToken)) {
                            LoginUtils.gotoLogin(getActivity());
                        } else {
                            String name = SharePreferenceMethodUtils.getShareName();
                            String userName = SharePreferenceMethodUtils.getShareUserName();
                            String telPhone = SharePreferenceMethodUtils.getShareTelPhone();
                            // 跳转到签到
                            SigninUtils.gotoSignin(getContext(), telPhone, name, userName);
                        }
                    }
                } else if (v == imgTuijian) {
                    // For imgTuijian, a tap opens the share-red-packet page with the stored user
                    // name and token, or opens login when there is no token.
                    if (touchTuijianTime < 200) {
                        // 是否登录
                        String accessToken = SharePreferenceMethodUtils.getAccessToken();
                        if (TextUtils.isEmpty(accessToken)) {
                            LoginUtils.gotoLogin(getActivity());
                        } else {
                            String useid = SharePreferenceMethodUtils.getShareUserName();
                            // 分享红包
                            WebViewUtils.openShareRedPacket(getActivity(), useid, accessToken);
                        }
                    }
                } else {
                    // Any other view reaching this method is the floating cart, and a tap opens
                    // the cart screen.
                    if (touchShopCarTime < 200) {
                        JumpUtil.gotoGoodsShopCarActivity(getContext());
                    }
                }
            }
        });
        floatAnim.start();
    }

    /**
     * Seeds the location from preferences, starts a one-shot location fix, and builds the pager
     * and tabs. The new-user red-packet check runs only when the IS_HOME argument is true. Without
     * arguments, isHome stays false.
     */
    private void initDatas() {

        city = SharePreferenceMethodUtils.getUserSelectCity("");
        lat = SharePreferenceMethodUtils.getUserSelectedLat();
        lng = SharePreferenceMethodUtils.getUserSelectedLng();

        // 定位
        initLocation();
        // 加载首页主内容
        initCategory();

        // 新人红包 || 分享红包
        Bundle arguments = getArguments();
        // isHome also gates the red-packet checks in onRefresh and on the LOGIN event.
        if (arguments != null) {
            isHome = arguments.getBoolean(Extras.IS_HOME);
            if (isHome) {
                initNewerRedPacket();
            }
        }
    }

    /**
     * 新人红包
     */
    private void initNewerRedPacket() {
        // 红包
        if (SharePreferenceMethodUtils.getAccessToken() == null) {
            // 不请求
        } else {
            // No request is made without a non-empty access token.
            if (ValidateUtil.isNull(SharePreferenceMethodUtils.getAccessToken())) {
                // 不请求
            } else {
                // When the have-hong-bao preference is set and equals the current user, this user
                // has already taken a packet here, so only the unused-packet list is checked.
                // Otherwise, when the new-user flag is "1" and the stored order state is not 1,
                // getSettings checks whether the user has ordered.
                String hasNewUserRedPacket = SharePreferenceMethodUtils.getHasNewUserRedPacket();
                if (ValidateUtil.isNotNull(SharePreferenceMethodUtils.getHaveHongBao())) {
                    if (SharePreferenceMethodUtils.getShareUserName().equals(SharePreferenceMethodUtils.getHaveHongBao())) {
                        // 获取是否有红包
                        getRedEnvelopesList();
                    } else if (ValidateUtil.isNotNull(hasNewUserRedPacket) && "1".equalsIgnoreCase(hasNewUserRedPacket)) {
                        //2 如果有新人红包，去判断是否有未使用的新人红包，有的话显示
                        if (SharePreferenceMethodUtils.getHasOrder() != 1) {
                            getSettings();
                        }
                    }
                } else {
                    if (ValidateUtil.isNotNull(hasNewUserRedPacket) && "1".equalsIgnoreCase(hasNewUserRedPacket)) {
                        //2 如果有新人红包，去判断是否有未使用的新人红包，有的话显示
                        if (SharePreferenceMethodUtils.getHasOrder() != 1) {
                            getSettings();
                        }
                    }
                }

            }
        }
    }

    /**
     * 获取平台设置中是否已下单
     */
    private void getSettings() {
        // On status 1, a hasOrder of exactly 0 is stored and the new-user packet is fetched. A
        // null or non-zero hasOrder stores 1, so later calls to initNewerRedPacket skip this
        // request. Any other status or a network failure stores nothing.
        ApiHomeActions.getSettings(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                SettingsBean settingsBean = new Gson().fromJson(responseInfo.result, SettingsBean.class);
                if (1 == settingsBean.getStatus()) {
                    if (settingsBean.getInfo().getHasOrder() != null && settingsBean.getInfo().getHasOrder() == 0) {
                        SharePreferenceMethodUtils.putHasOrder(settingsBean.getInfo().getHasOrder());
                        getNewUserHongBao();// 获取最新的新人红包列表
                    } else {
                        SharePreferenceMethodUtils.putHasOrder(1);
                        // 不显示红包弾窗
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }

    /**
     * 获取最新的新人红包列表
     */
    private void getNewUserHongBao() {
        // On status 1 with an info object and a start time, the info is kept for
        // pullNewerRedPacket. The offer popup opens only when the current timestamp is strictly
        // between the start and end times. For example, start 100, end 200 and now 150 shows it,
        // while now 200 does not. Any status other than 1 shows the server's error as a toast.
        ApiHomeActions.getNewRedpacketInfo(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo != null) {
                    if (responseInfo.result != null) {
                        NewUserRedPacket mData = new Gson().fromJson(responseInfo.result, NewUserRedPacket.class);
                        if (mData == null) {
                            return;
                        }
                        if (1 == mData.getStatus()) {
                            String currentTime = DateTimeUtils.timeStamp();
                            if (mData.getInfo() != null && mData.getInfo().getStartTime() != null) {
                                // Saved even when the time window rules the popup out, so a later
                                // claim can still use its id.
                                newUserRedPackinfo = mData.getInfo();
                                // 如果大于开始时间 && 小于过期时间
                                if (Long.parseLong(currentTime) > mData.getInfo().getStartTime() && Long.parseLong(currentTime) < mData.getInfo().getEndTime()) {
                                    //新版 1 购物车领取成功  2 红包页面
                                    //旧版 1 购物车领取成功  3 红包页面
                                    showClassPopupWindow(mView, 1, 0.00);
                                }
                            }

                        } else {
                            ToastUtil.showToast(getActivity(), mData.getError());
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(getActivity(), error.getMessage());

            }
        });
    }

    /**
     * 判断是否还有未使用的红包
     */
    private void getRedEnvelopesList() {
        // Passes "1" and "100" to the list request. The Gson parse is wrapped so a malformed body
        // returns quietly instead of throwing.
        if (SharePreferenceMethodUtils.getAccessToken() != null && !ValidateUtil.isNull(SharePreferenceMethodUtils.getAccessToken())) {
            ApiMineActions.getRedEnvelopesList("1", "100", new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    RedEnvelopesBean mData = null;
                    try {
                        mData = new Gson().fromJson(responseInfo.result, RedEnvelopesBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (mData == null) {
                        return;
                    }
                    if (1 == mData.getStatus()) {
                        List<RedEnvelopesBean.DataBean> newData;
                        newData = new ArrayList<>();
                        if (mData.getData() != null) {
                            String currentTime = DateTimeUtils.timeStamp();
                            long currentTimeLong = Long.parseLong(currentTime);
                            // Keeps only packets whose end time is after now and whose used flag
                            // is 0.
                            for (int i = 0; i < mData.getData().size(); i++) {
                                //红包没过期，还没使用
                                if (currentTimeLong < mData.getData().get(i).getEndTime() && mData.getData().get(i).getIsUsed() == 0) {
                                    newData.add(mData.getData().get(i));
                                }
                            }
                            if (newData.size() > 0) {
                                // The stored count is a string. When the unused count differs, for
                                // example stored "2" and now 3, "3" is saved and the list popup
                                // opens. When it matches, the share red packet is tried instead.
                                // With no unused packets, neither happens.
                                if (!SharePreferenceMethodUtils.getHongBaoSize().equals("" + newData.size())) {
                                    SharePreferenceMethodUtils.putHongBaoSize("" + newData.size());
                                    showRedEnvelopesList(mView, newData);
                                } else {
                                    initShareRedPacket();
                                }
                            }
                        }
                    } else {
                        ToastUtil.showToast(getActivity(), mData.getError());
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    System.out.print(error.getExceptionCode() + "," + msg + error.toString());
                    ToastUtil.showToast(getActivity(), getResources().getString(com.eltalin.common.R.string.Positioning_failed));

                }
            });
        }
    }

    /**
     * 分享红包
     */
    private void initShareRedPacket() {
        // Proceeds only when the share-red-packet flag is "1".
        String hasShareRedPacket = SharePreferenceMethodUtils.getHasShareRedPacket();
        if (ValidateUtil.isNotNull(hasShareRedPacket) && "1".equalsIgnoreCase(hasShareRedPacket)) {
            // Nothing happens when the have-hong-bao preference names the current user. Otherwise
            // the share packet is fetched only while the stored order state is 0, as set by
            // getSettings.
            String userId = SharePreferenceMethodUtils.getHaveHongBao();
            // 不是当前登录用户的红包，加载分享红包
            if (ValidateUtil.isNotNull(userId) && SharePreferenceMethodUtils.getShareUserName().equals(userId)) {
            } else {
                if (SharePreferenceMethodUtils.getHasOrder()==0) {
                    getShareRedPacket();
                }
            }
        }
    }

    /**
     * 获取分享红包
     */
    private void getShareRedPacket() {
        // Stores the server's info in redPacketBean, then shows the share popup when the start
        // time is at or before now and the end time is after now.
        ApiHomeActions.getRedpacket(new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("获取分享红包信息" + responseInfo.result.toString());
                RedPacketBeanV2 mData = new Gson().fromJson(responseInfo.result, RedPacketBeanV2.class);
                if (1 == mData.getStatus()) {
                    redPacketBean = mData.getInfo();
                    if (redPacketBean != null) {
                        String currentTime = DateTimeUtils.timeStamp();
                        long currentTimeLong = Long.parseLong(currentTime);
                        if (redPacketBean.getStartTime() != null) {
                            // The start check is inclusive and the end check strict. With start
                            // 100 and end 200, now 100 qualifies and now 200 does not.
                            if (redPacketBean.getStartTime() <= currentTimeLong && redPacketBean.getEndTime() != null && redPacketBean.getEndTime() > currentTimeLong) {
                                if (ValidateUtil.isNull(SharePreferenceMethodUtils.getAccessToken())) {
                                    showClassPopupWindow_FX(mView, 1);
                                } else {
                                    // A logged-in user sees the popup only while the have-hong-bao
                                    // preference names someone else. A user without a token always
                                    // sees it once the time window passes.
                                    if (!SharePreferenceMethodUtils.getShareUserName().equals(SharePreferenceMethodUtils.getHaveHongBao())) {
                                        showClassPopupWindow_FX(mView, 1);
                                    }
                                }
                            }
                        }
                    }

                } else {
                    ToastUtil.showToast(getActivity(), mData.getError());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(getActivity(), getResources().getString(com.eltalin.common.R.string.Positioning_failed));
            }
        });
    }

    /**
     * Returns at once while another red-packet popup is showing. Flag 1 inflates the share layout,
     * which fills the screen as a focusable popup anchored under the status bar view.
     */
    private void showClassPopupWindow_FX(View view, int flag) {
        if (sortPopupWindow != null && sortPopupWindow.isShowing()) {
            return;
        }
        if (1 == flag) {
            contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popwindow_red_envelopes, null);
        }
        sortPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        sortPopupWindow.setTouchable(true);
        // The plain background drawable is replaced by the semi-transparent one below, and that
        // later drawable is what stays on the popup.
        sortPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Tapping anywhere on the popup's root layout closes it.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
            }
        });
        // Returning false lets every touch reach the popup's own views.
        sortPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        sortPopupWindow.setBackgroundDrawable(getResources().getDrawable(com.eltalin.common.R.color.black_50));
        if (1 == flag) {
            initClassPopView_FX();
        }
        sortPopupWindow.showAsDropDown(vStatusbar, 0, 0);
    }

    /**
     * Shows the share amount, sets the image tap to dismiss and record the current user as having
     * taken the packet, then opens the share page or login. The cancel text only dismisses.
     */
    private void initClassPopView_FX() {
        TextView tv_money = (TextView) contentView.findViewById(R.id.tv_money);
        TextView tv_cancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        ll_image = (LinearLayout) contentView.findViewById(R.id.ll_image);
        tv_money.setText("" + redPacketBean.getSharePrice());
        ll_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
                if (redPacketBean != null) {
                    // Writing the current user here makes getShareRedPacket and initShareRedPacket
                    // skip this popup for this user from then on.
                    SharePreferenceMethodUtils.putHaveHongBao(SharePreferenceMethodUtils.getShareUserName());
                    String accessToken = SharePreferenceMethodUtils.getAccessToken();
                    if (!TextUtils.isEmpty(accessToken)) {
                        String useid = SharePreferenceMethodUtils.getShareUserName();
                        // 分享红包
                        WebViewUtils.openShareRedPacket(getActivity(), useid, accessToken);
                    } else {
                        //去登录
                        LoginUtils.gotoLogin(getActivity());
                    }
                }
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
            }
        });
    }

    /**
     * Shows the unused packets in a list popup. Unlike the other show methods, it does not check
     * whether a popup is already showing, and any item tap closes it.
     */
    private void showRedEnvelopesList(View view, List<RedEnvelopesBean.DataBean> data) {
        contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popwindow_red_list, null);
        sortPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        sortPopupWindow.setTouchable(true);
        sortPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
            }
        });
        sortPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        sortPopupWindow.setBackgroundDrawable(getResources().getDrawable(com.eltalin.common.R.color.black_50));
        ListView mListView = (ListView) contentView.findViewById(R.id.lv_listview);
        // 为ListView适配器
        HongBaoListAdapter mAdapter = new HongBaoListAdapter(getActivity(), data);
        mListView.setAdapter(mAdapter);
        // ListView的点击事件
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sortPopupWindow.dismiss();
            }
        });
        sortPopupWindow.showAsDropDown(vStatusbar, 0, 0);
    }


    /**
     * 弾窗
     *
     * @param view
     * @param flag
     */
    private void showClassPopupWindow(View view, int flag, Double price) {
        // Flag 1 inflates the new-user offer, 2 the claim result and 3 an older layout. Only flags
        // 1 and 2 get extra setup. price is used only for flag 2, and the offer passes 0.00. The
        // close icon is wired only if the inflated layout contains it.
        if (sortPopupWindow != null && sortPopupWindow.isShowing()) {
            return;
        }
        if (1 == flag) {
            contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popwindow_red_envelopes_new, null);
        } else if (2 == flag) {
            contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popwindow_red_envelopes_list_new, null);
        } else if (3 == flag) {
            contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popwindow_red_envelopes_old, null);
        }
        sortPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        sortPopupWindow.setTouchable(true);
        sortPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
            }
        });
        sortPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        sortPopupWindow.setBackgroundDrawable(getResources().getDrawable(com.eltalin.common.R.color.black_50));
        if (1 == flag) {
            initClassPopView();
        } else if (2 == flag) {
            initClassPopView2(price);
        }
        // A layout without iv_close returns null here, so the close listener is only attached when
        // the view exists.
        ImageView iv_close = (ImageView) contentView.findViewById(R.id.iv_close);
        if (iv_close != null) {
            //关闭红包
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sortPopupWindow.dismiss();
                }
            });
        }
        sortPopupWindow.showAsDropDown(vStatusbar, 0, 0);
    }


    /**
     * 弾窗中的内容
     */
    private void initClassPopView() {
        // The offer image dismisses the popup and marks the current user as having a packet before
        // claiming. Without a token it opens login instead.
        ll_image = (LinearLayout) contentView.findViewById(R.id.ll_image);
        ll_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
                if (redPacketBean != null) {
                    // Recorded before the claim request, so the list check in initNewerRedPacket
                    // applies to this user from then on.
                    SharePreferenceMethodUtils.putHaveHongBao(SharePreferenceMethodUtils.getShareUserName());
                    String accessToken = SharePreferenceMethodUtils.getAccessToken();
                    if (!TextUtils.isEmpty(accessToken)) {
                        //领取新人红包
                        pullNewerRedPacket();
                    } else {
                        //去登录
                        LoginUtils.gotoLogin(getActivity());
                    }
                }
            }
        });
    }

    /**
     * 领取新人红包
     */
    private void pullNewerRedPacket() {
        // Sends the saved info id as a string. On status 1 the claim-result popup shows the
        // returned price. Any other status shows the server's error as a toast.
        if (newUserRedPackinfo != null) {
            ApiHomeActions.getNewRedpacket(newUserRedPackinfo.getId() + "", new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    if (responseInfo != null) {
                        if (responseInfo.result != null) {
                            HomeNewRedpacketBean mData = new Gson().fromJson(responseInfo.result, HomeNewRedpacketBean.class);
                            if (mData == null) {
                                return;
                            }
                            if (1 == mData.getStatus()) {

                                // The offer popup was dismissed in the click handler before this
                                // request, so showClassPopupWindow's isShowing guard does not
                                // block the result popup.
                                showClassPopupWindow(mView, 2, mData.getInfo().getPrice());

                            } else {
                                ToastUtil.showToast(getActivity(), mData.getError());
                            }
                        }
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    ToastUtil.showToast(getActivity(), error.getMessage());
                }
            });
        }

    }

    /**
     * 红包领取成功
     *
     * @param price
     */
    private void initClassPopView2(Double price) {
        // Marks the user again and shows the currency prefix from getMoneyFlag followed by the
        // price, or "0.0" when the price is null. The button only closes the popup.
        SharePreferenceMethodUtils.putHaveHongBao(SharePreferenceMethodUtils.getShareUserName());
        tv_price = (TextView) contentView.findViewById(R.id.tv_price);
        bt_button = (Button) contentView.findViewById(R.id.bt_button);
        if (price != null) {
            tv_price.setText(sysCommon.getMoneyFlag(getContext()) + price);
        } else {
            tv_price.setText(sysCommon.getMoneyFlag(getContext()) + "0.0");

        }

        bt_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
            }
        });
    }

    /**
     * Client creation can throw. In that case the fix is skipped and the field stays null, which
     * onDestroyView tolerates. The option asks for a single high-accuracy fix.
     */
    private void initLocation() {
        try {
            mLocationClient = new AMapLocationClient(getContext());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        final AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//高精度
        mLocationOption.setOnceLocation(true);//单次
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    // Only a result with error code 0 is used. Failed fixes leave the values
                    // seeded from preferences in initDatas.
                    if (aMapLocation.getErrorCode() == 0) {
                        city = aMapLocation.getCity();
                        lat = aMapLocation.getLatitude() + "";
                        lng = aMapLocation.getLongitude() + "";
                        // The city is normalized by convertSHI before it is stored, so later reads
                        // of the selected city get the converted form.
                        city = sysCommon.convertSHI(city);
                        SharePreferenceMethodUtils.putUserSelectProvince(aMapLocation.getProvince());
                        SharePreferenceMethodUtils.putUserSelectedLat(lat);
                        SharePreferenceMethodUtils.putUserSelectedLng(lng);
                        SharePreferenceMethodUtils.putUserSelectCity(city);
                        SharePreferenceMethodUtils.putUserSelectDistrict(aMapLocation.getDistrict());

                        String locationName = "";
                        // Picks the display name in the order AOI, POI, road, then full address.
                        // An address keeps only what remains after the province, city and district
                        // text is removed. For example, an address made of province, city,
                        // district and a street part leaves just the street part.
                        if (!TextUtils.isEmpty(aMapLocation.getAoiName())) {
                            locationName = aMapLocation.getAoiName();
                        } else if (!TextUtils.isEmpty(aMapLocation.getPoiName())) {
                            locationName = aMapLocation.getPoiName();
                        } else if (!TextUtils.isEmpty(aMapLocation.getRoad())) {
                            locationName = aMapLocation.getRoad();
                        } else if (!TextUtils.isEmpty(aMapLocation.getAddress())) {
                            locationName = aMapLocation.getAddress();
                            if (locationName.contains(aMapLocation.getProvince())) {
                                locationName = locationName.replace(aMapLocation.getProvince(), "");
                            }
                            if (locationName.contains(aMapLocation.getCity())) {
                                locationName = locationName.replace(aMapLocation.getCity(), "");
                            }
                            if (locationName.contains(aMapLocation.getDistrict())) {
                                locationName = locationName.replace(aMapLocation.getDistrict(), "");
                            }
                        }
                        // Only a non-empty name is broadcast. This fragment is subscribed too, so
                        // its own CITY_SELECT branch runs as well, alongside the direct refresh.
                        if (ValidateUtil.isNotNull(locationName)) {
                            EventBus.getDefault().post(new CommonEvent(CommonEventKey.CITY_SELECT, locationName));
                            onRefresh();
                        }
                    }
                }
            }

        });
        mLocationClient.startLocation();
    }

    /**
     * The pages must exist before initIndefator binds the tab strip to vpContent.
     */
    private void initCategory() {
        initFragments();
        initIndefator();
    }


    /**
     * 初始化分类
     */
    private void initFragments() {
        // The nearby page is always first. The find-goods page is added when its preference is "1"
        // and the country page when showSpecialShop is "1". Tabs are built from the same two
        // checks in the same order.
        if (mFragments == null) {
            mFragments = new ArrayList<>();
        }
        mFragments.clear();
        nearbyShopFragment = new NearbyShopFragment();
        mFragments.add(nearbyShopFragment);
        String hasFindFoodDishes = SharePreferenceMethodUtils.getHasFindGoodDishes();
        if (ValidateUtil.isNotNull(hasFindFoodDishes) && hasFindFoodDishes.equals("1")) {
            meiTuanFindGoodsFragment = new MeiTuanFindGoodsFragment();
            mFragments.add(meiTuanFindGoodsFragment);
        }
        if (ValidateUtil.isNotNull(showSpecialShop) && showSpecialShop.equals("1")) {
            countryShopFragment = new CountryShopFragment();
            mFragments.add(countryShopFragment);
        }


        vpContent.setAdapter(new MainFragmentAdapter(getChildFragmentManager(), mFragments));
        // The off-screen limit equals the page count, so every page stays alive. With both flags
        // "1", there are 3 pages and the limit is 3.
        vpContent.setOffscreenPageLimit(mFragments.size());
        // Page 0 is the first scroll container, because onPageSelected fires only on later page
        // changes.
        scrollableLayout.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) mFragments.get(0));
    }

    private void initIndefator() {
        final List<String> indefatorDatas = new ArrayList<>();
        // Titles are added under the same conditions and in the same order as the pages, so title
        // index i matches fragment i.
        indefatorDatas.add(GetTextUtil.getResText(getContext(), com.eltalin.common.R.string.Nearby_merchants));

        String hasFindFoodDishes = SharePreferenceMethodUtils.getHasFindGoodDishes();
        if (ValidateUtil.isNotNull(hasFindFoodDishes) && hasFindFoodDishes.equals("1")) {
            indefatorDatas.add(GetTextUtil.getResText(getContext(), R.string.Find_Good_Dishes));
        }

        if (ValidateUtil.isNotNull(showSpecialShop) && showSpecialShop.equals("1")) {
            indefatorDatas.add(GetTextUtil.getResText(getContext(), R.string.Country_merchants));
        }


        final CommonNavigator indefator = new CommonNavigator(getContext());
        indefator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return indefatorDatas.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                HomeCategoryIndicatorItemView itemView = new HomeCategoryIndicatorItemView(context);
                itemView.setNormalColor(getResources().getColor(com.eltalin.common.R.color.gray_9));
                itemView.setSelectedColor(getResources().getColor(com.eltalin.common.R.color.black));
                itemView.setText(indefatorDatas.get(index));
                // Tapping a title switches the pager. ViewPagerHelper.bind below sends pager
                // movement back to the strip.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        vpContent.setCurrentItem(index);
                    }
                });

                return itemView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // The selection line is exactly 20 dp wide and 3 dp high, with 3 dp rounded
                // corners.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(getResources().getColor(R.color.EasyInfoIndefitorSelector));
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 20));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                return indicator;
            }
        });
        midClass.setNavigator(indefator);
        ViewPagerHelper.bind(midClass, vpContent);
    }


    /**
     * EventBus calls this on the main thread for each CommonEvent posted while the fragment is
     * registered. Each key maps to one visibility change, scroll or refresh.
     */
    public void onEventMainThread(CommonEvent mEvent) {
        switch (mEvent.getKey()) {
            // After login, the red-packet checks are re-run on the home instance, because they
            // were skipped while there was no token.
            case CommonEventKey.LOGIN:
                if (isHome) {
                    initNewerRedPacket();
                }
                break;
            // The timed-goods block is shown only for the value "show". An empty value or any
            // other value hides it.
            case CommonEventKey.TIME_GOODS_STATUS: {
                if (ValidateUtil.isNotNull(mEvent.getValue())) {
                    if (mEvent.getValue().equals("show")) {
                        flTimegoods.setVisibility(View.VISIBLE);

                    } else {
                        flTimegoods.setVisibility(View.GONE);
                    }
                } else {
                    flTimegoods.setVisibility(View.GONE);
                }
                break;
            }
            // Collapses the header fully, but only when the event targets "takeaway".
            case CommonEventKey.PAGE_SCROLL_TO_FLOAT: {
                String value = mEvent.getValue();
                if (ValidateUtil.isNotNull(value) && value.equals("takeaway")) {
                    scrollableLayout.scrollTo(0, scrollableLayout.getMaxY());
                }
                break;
            }
            case CommonEventKey.HIDDE_ACTIVITY_GROUP: {
                // For "0", the group-and-preferred container is hidden only when both the activity
                // group and the preferred list are already gone. For "1", it is always shown. Any
                // other value changes nothing.
                if (ValidateUtil.isNotNull(mEvent.getValue())) {
                    // 分组 || 推荐店铺隐藏的时候
                    if (ehgvActivityarea.getVisibility() == View.GONE && psPrgoods.getPreferredVisible() == View.GONE && mEvent.getValue().equals("0")) {
                        fl_groupandpreferred.setVisibility(View.GONE);
                    } else if (mEvent.getValue().equals("1")) {
                        fl_groupandpreferred.setVisibility(View.VISIBLE);
                    }
                }
                break;
            }
            // Reads the newly chosen city from preferences and reloads everything.
            case CommonEventKey.CHOICE_OPEN_CITY:
                city = SharePreferenceMethodUtils.getUserSelectCity("");
                onRefresh();
                break;
            // Stays hidden until the next onRefresh makes the industry container visible again.
            case CommonEventKey.HIDDE_INDUSTRY: {
                // 行业分类请求隐藏
                fl_IndustryContainer.setVisibility(View.GONE);
                break;
            }

            // The event's value becomes the city. Its SiteBean is filled from the stored location
            // and forwarded as EASYINFO_UPDATE_LOCATION. A missing object or a stored coordinate
            // that is not a number throws inside the try, and the refresh below still runs.
            case CommonEventKey.CITY_SELECT: {
                // 刷新
                city = mEvent.getValue();
                //获取定位后的经纬度定位
                try {
                    SiteBean info = (SiteBean) mEvent.getObj();
                    info.setCity(SharePreferenceMethodUtils.getUserSelectCity(""));
                    info.setCounty(SharePreferenceMethodUtils.getUserSelectCountry());
                    info.setProvince(SharePreferenceMethodUtils.getUserSelectProvince());
                    info.setLat(Double.valueOf(SharePreferenceMethodUtils.getUserSelectedLat()));
                    info.setLng(Double.valueOf(SharePreferenceMethodUtils.getUserSelectedLng()));
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.EASYINFO_UPDATE_LOCATION, info));
                } catch (Exception e) {

                }
                onRefresh();
                break;
            }
            // Same as CITY_SELECT, except the city comes from the event's other value.
            case CommonEventKey.ADDRESS_SELECT: {
                // 刷新
                city = mEvent.getOtherValue();
                //获取定位后的经纬度定位
                try {
                    SiteBean info = (SiteBean) mEvent.getObj();
                    info.setCity(SharePreferenceMethodUtils.getUserSelectCity(""));
                    info.setCounty(SharePreferenceMethodUtils.getUserSelectCountry());
                    info.setProvince(SharePreferenceMethodUtils.getUserSelectProvince());
                    info.setLat(Double.valueOf(SharePreferenceMethodUtils.getUserSelectedLat()));
                    info.setLng(Double.valueOf(SharePreferenceMethodUtils.getUserSelectedLng()));
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.EASYINFO_UPDATE_LOCATION, info));
                } catch (Exception e) {

                }
                onRefresh();
                break;
            }

            // Forwards the picked SiteBean unchanged, logging it first, then reloads. A bad object
            // is only printed.
            case CommonEventKey.SEARCH_ADDRESS_SELECT: {
                try {
                    SiteBean info = (SiteBean) mEvent.getObj();
                    LogUtils.eTag("定位测试",info.toString());
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.EASYINFO_UPDATE_LOCATION, info));
                }catch (Exception e){
                    e.printStackTrace();
                }
                onRefresh();
                break;
            }

        }
    }

    /**
     * Both search entries open the same search screen. tv_location opens the address picker, and
     * img_back posts CHANGE_POLYMERIC_PAGE with op 0.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_baizhusearch: {
                HomeSearchUtils.gotoNweSearch(getContext());
            }
            break;

            case R.id.rl_search: {
                HomeSearchUtils.gotoNweSearch(getContext());
                break;
            }
            case R.id.tv_location: {
                startActivity(new Intent(getContext(), SelectAddressActivityV2.class));
                break;

            }

            case R.id.img_back: {

                CommonEvent commonEvent = new CommonEvent(CommonEventKey.CHANGE_POLYMERIC_PAGE);
                commonEvent.setOp(0);
                EventBus.getDefault().post(commonEvent);
            }
            break;

        }

    }


    /**
     * Stops the spinner only if it is still running, so a second call does nothing.
     */
    private void stopRefresh() {
        if (srlRefresh != null && srlRefresh.isRefreshing()) {
            srlRefresh.setRefreshing(false);
        }
        SharePreferenceMethodUtils.getHasZhenXuanShop();
    }

    /**
     * The badge is recounted on every resume, because the cart can change on other screens.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateGoodsTotalCountOnShopCar();
    }

    /**
     * Reached from a pull gesture, the location fix and several events. It re-runs the red-packet
     * checks on the home instance, reloads every header widget and each child page that exists,
     * and recounts the badge.
     */
    @Override
    public void onRefresh() {


        if (isHome) {
            initNewerRedPacket();
        }

        flHotsearch.onRefresh(); // 热门搜索
        ehbTopbanner.onRefresh(); // 顶部广告
        // Undoes any earlier HIDDE_INDUSTRY before the industry entries reload, so the container
        // can hide itself again if needed.
        fl_IndustryContainer.setVisibility(View.VISIBLE);
        eivEntra.onRefresh(); // icon入口
        ehbCenterbanner.onRefresh(); // 广告
        bannerPreferredShopView.onRefresh(); // prferredShopCard
        tgvTimegoods.refresh(); // 限时抢购
        psPrgoods.onRefresh(); // 优质产品推荐
        ehgvActivityarea.onRefresh(); // 限时优惠
        if (nearbyShopFragment != null) {
            nearbyShopFragment.refresh();
        }
        if (countryShopFragment != null) {
            countryShopFragment.refresh();
        }
        if (meiTuanFindGoodsFragment != null) {
            meiTuanFindGoodsFragment.refresh();
        }
        if (bnvBigname != null) {
            bnvBigname.refresh();
        }

        // The spinner stops after a fixed 1000 ms, whether or not the widget and page reloads have
        // finished. The Handler uses the looper of the calling thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                stopRefresh();
            }
        }, 1000);
        updateGoodsTotalCountOnShopCar();
    }


    /**
     * Argument key read in initDatas. A true value makes this instance run the new-user and share
     * red-packet checks.
     */
    public class Extras {
        public static final String IS_HOME = "isHome";
    }

}
