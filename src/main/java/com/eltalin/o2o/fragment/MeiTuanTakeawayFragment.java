/*
 * Builds a takeaway home screen: a header of banner, hot-word, entry, preferred-shop, activity and
 * timed-goods widgets above a tab strip and a ViewPager of shop-list pages, all inside a
 * ScrollableLayout wrapped in pull-to-refresh. onCreateView inflates the layout, registers for
 * EventBus, finds the views and attaches listeners; the lazy-load hook onLoadData then reads the
 * saved city and coordinates (or runs a one-shot AMap location), builds the pages and their tab
 * titles, and requests the style that decides whether a floating cart button shows. Scrolling the
 * outer layout moves and fades the search bar and toggles pull-to-refresh, and it posts
 * scroll-state events. EventBus events for city or address changes update the location label and
 * call onRefresh, which reloads every header widget and page. The floating cart button can be
 * dragged, snaps to the nearest side, and opens the cart after a short press, with its badge
 * recounted from the local database.
 */
package com.eltalin.o2o.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.jauker.widget.BadgeView;
import com.eltalin.baidushenghuo.activity.mine.MyMessageActivity;
import com.eltalin.baidushenghuo.fragment.MainFragmentAdapter;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.common.base.LazyFragment;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.bean.SiteBean;
import com.eltalin.common.bean.StyleSettingBean;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.common.widget.scrollablelayoutlib.ScrollableHelper;
import com.eltalin.common.widget.scrollablelayoutlib.ScrollableLayout;
import com.eltalin.o2o.activity.common.SelectAddressActivityV2;
import com.eltalin.o2o.utils.HomeSearchUtils;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.LoginUtils;
import com.eltalin.o2o.utils.StyleUtils;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.eltalin.o2o.widget.TimeShopView;
import com.eltalin.o2o.widget.eggla.home.EgglaHomeBannerView;
import com.eltalin.o2o.widget.eggla.home.EgglaHomeCenterBannerView;
import com.eltalin.o2o.widget.eggla.home.EgglaHomeGroupView;
import com.eltalin.o2o.widget.eggla.home.EgglaHomeIndustryView;
import com.eltalin.o2o.widget.meituan.home.HomeCategoryIndicatorItemView;
import com.eltalin.o2o.widget.meituan.home.MeiTuanHomeHotWordsView;
import com.eltalin.o2o.widget.takeaway.TakeawayPreferredShopMainView;
import com.eltalin.soudian.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * Serves as click handler for the search, location, back and message views, and as the
 * SwipeRefreshLayout refresh listener.
 */
public class MeiTuanTakeawayFragment extends LazyFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private View mView;
    private RelativeLayout rlSearch;

    private MeiTuanHomeHotWordsView meiTuanHomeHotWordsView;
    private MagicIndicator midClass;
    private ViewPager vpContent;
    private ScrollableLayout scrollableLayout;
    private SwipeRefreshLayout srlRefresh;
    private TextView tvLocation;
    private LinearLayout llLocatino;
    /**
     * Created only by initLocation, when a saved city or coordinate is missing; stopped and
     * released in onDestroy.
     */
    private AMapLocationClient mLocationClient;
    /**
     * Starts empty and is overwritten from preferences, from a location result, or from incoming
     * city and address events.
     */
    private String city = "";
    /**
     * Latitude and longitude are kept as strings, as read from preferences or built by
     * concatenating the location result's doubles.
     */
    private String lat;
    private String lng;
    /**
     * Page fragments for vpContent, in the same order as the tab titles built in initIndefator.
     * Each entry is cast to ScrollableHelper.ScrollableContainer, so every page must implement it.
     */
    private List<Fragment> mFragments;
    /**
     * Stays null unless the find-good-dishes preference equals "1"; onRefresh checks for null
     * before using it.
     */
    private MeiTuanFindGoodsFragment meiTuanFindGoodsFragment;
    private NearbyShopFragment nearbyShopFragment;
    /**
     * Looked up with the same id (fl_hotsearch) as meiTuanHomeHotWordsView; onRefresh uses this
     * reference.
     */
    private MeiTuanHomeHotWordsView flHotsearch;
    private EgglaHomeBannerView ehbTopbanner;
    private EgglaHomeIndustryView eivEntra;
    private EgglaHomeCenterBannerView ehbCenterbanner;
    private TakeawayPreferredShopMainView psPrgoods;
    private EgglaHomeGroupView ehgvActivityarea;
    private TimeShopView tgvTimegoods;
    /**
     * rlListContainer gives the bounds the floating cart button may be dragged within and the
     * midpoint used to choose which side it snaps to.
     */
    private RelativeLayout rlListContainer, imgFloatshopcar;
    private FrameLayout flSearch, activityMeituansearchVTop, flTimegoods;
    private View vSearchmarginleft;
    private ImageView imgBack, imgBackBlack, imgMessage;
    private View vBgmask;
    private BadgeView badgeView;
    /**
     * Raw screen coordinates of the cart-button gesture: lastMove* is updated on every move to
     * give per-event deltas, while startDown* keeps the ACTION_DOWN point to tell a tap from a
     * drag.
     */
    private int lastMoveX;
    private int lastMoveY;
    private int startDownX;
    private int startDownY;

    /**
     * Value returned by the cart-button touch listener; it is set on ACTION_UP, to true when the
     * release point differs from the down point.
     */
    private boolean isIntercept = false;
    /**
     * Holds the ACTION_DOWN timestamp, then on ACTION_UP is replaced by the press duration in
     * milliseconds, which startFloatAnim reads when its animation ends.
     */
    private long touchShopCarTime = 0;
    /**
     * Set on every scroll callback: true while the header is fully collapsed, false otherwise.
     */
    private boolean isShowScrollTop = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view for the framework to attach.
        mView = inflater.inflate(R.layout.fragment_meituantakeaway, container, false);
        // onCreateView can run again for the same instance when its view is recreated, and
        // EventBus rejects a second registration of the same subscriber, hence the check.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // initView must run first because initListener attaches listeners to the fields it fills.
        initView();
        initListener();
        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onCreateView, so events stop reaching the fragment once
        // it is destroyed.
        EventBus.getDefault().unregister(this);
        // The client is non-null only if initLocation ran and construction succeeded; it is
        // cleared so a repeated call finds nothing to release.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    @Override
    protected void onLoadData() {
        // Data and style are loaded only when the lazy-load hook fires, not in onCreateView.
        initDatas();
        initStyle();
    }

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
        vStatusbar = mView.findViewById(R.id.v_statusbar);
        flSearch = mView.findViewById(R.id.fl_search);
        activityMeituansearchVTop = mView.findViewById(R.id.activity_meituansearch_fl_top);
        vSearchmarginleft = mView.findViewById(R.id.v_searchmarginleft);
        imgBack = mView.findViewById(R.id.img_back);
        vBgmask = mView.findViewById(R.id.v_bgmask);
        imgBackBlack = mView.findViewById(R.id.img_back_black);
        llLocatino = mView.findViewById(R.id.ll_location);
        tvLocation = mView.findViewById(R.id.tv_location);
        imgMessage = mView.findViewById(R.id.img_message);

        addStatusBarHeight2StatusView();
        // The badge starts at zero and is then set to the real total read from the database.
        badgeView.setBadgeCount(0);
        updateGoodsTotalCountOnShopCar();
        rlListContainer = mView.findViewById(R.id.rl_listContainer);
        flTimegoods = mView.findViewById(R.id.fl_timegoods);
        // Posted so that it runs after the first layout, when the layout params exist; the status
        // bar height is added to the existing top margin so the search bar starts below the status
        // bar.
        flSearch.post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) flSearch.getLayoutParams();
                params.topMargin = params.topMargin + BarUtils.getStatusBarHeight();
                flSearch.setLayoutParams(params);
            }
        });

        // Sets where the refresh spinner stops when pulled: 100dp, with scaling enabled.
        srlRefresh.setProgressViewEndTarget(true, ConvertUtils.dp2px(100));
    }

    /**
     * 更新购物车总数
     */
    private void updateGoodsTotalCountOnShopCar() {
        List<ShopCarBean> dbShopGoodsList = SysDBUtils.getInstance().getDbShopGoodsList(SharePreferenceMethodUtils.getShareUserName());
        int cartNumCount = 0;
        if (dbShopGoodsList != null && dbShopGoodsList.size() > 0) {
            for (int i = 0; i < dbShopGoodsList.size(); i++) {
                if (dbShopGoodsList.get(i) != null)
                    cartNumCount = cartNumCount + dbShopGoodsList.get(i).getNumber();
            }
        }
        badgeView.setBadgeCount(cartNumCount);
    }

    /**
     * 设置风格
     */
    private void initStyle() {
        StyleUtils.getStyleSetting(1, 1, new StyleUtils.StyleCallback() {
            @Override
            public void onSuccess(StyleSettingBean.DataBean styleSettingBean) {
                if (styleSettingBean.getStyleValueId() != 2)
                    imgFloatshopcar.setVisibility(View.GONE);
                else
                    imgFloatshopcar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFiled(boolean isNetError) {
                if (sysCommon.isMeiTuanStyle())
                    imgFloatshopcar.setVisibility(View.VISIBLE);
                else
                    imgFloatshopcar.setVisibility(View.GONE);

            }
        });
    }

    private void initListener() {
        rlSearch.setOnClickListener(this);
        llLocatino.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        imgBackBlack.setOnClickListener(this);
        imgMessage.setOnClickListener(this);
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the ScrollableLayout's inner scroll target in step with the visible page,
                // so the header collapses against the list the user is actually scrolling.
                scrollableLayout.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) mFragments.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        scrollableLayout.setOnScrollListener(new ScrollableLayout.OnScrollListener() {

            @Override
            public void onScroll(int currentY, int maxY) {
                // The enabled state is left alone while a refresh is running. Otherwise
                // pull-to-refresh is enabled only when the header is scrolled fully back to the
                // top.
                if (!srlRefresh.isRefreshing()) {
                    srlRefresh.setEnabled(currentY == 0);//大于0时让SwipeRefreshLayout不可点击
                }
                // currentY equal to maxY means the header has scrolled fully away and the tab
                // strip is pinned; an IS_SHOW_SCROLL_TOP event with op 1 or 0 is posted on every
                // scroll callback, and the tab strip turns white only when pinned.
                if (currentY == maxY) {
                    isShowScrollTop = true;
                    CommonEvent event = new CommonEvent(CommonEventKey.IS_SHOW_SCROLL_TOP);
                    event.setOp(1);
                    EventBus.getDefault().post(event);
                    midClass.setBackgroundColor(getResources().getColor(R.color.white));
                } else {
                    isShowScrollTop = false;
                    CommonEvent event = new CommonEvent(CommonEventKey.IS_SHOW_SCROLL_TOP);
                    event.setOp(0);
                    EventBus.getDefault().post(event);
                    midClass.setBackgroundColor(getResources().getColor(R.color.EgglaColorActivityBg));
                }

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) flSearch.getLayoutParams();
                // The search bar's top margin shrinks by the scroll offset but never goes above
                // the status bar. Example: a top area 120px high, a status bar of 60px and
                // currentY 50 give 130; at currentY 200 the value is -20, which is clamped to 60.
                int topMargin = activityMeituansearchVTop.getHeight() + BarUtils.getStatusBarHeight() - currentY;
                if (topMargin < BarUtils.getStatusBarHeight())
                    topMargin = BarUtils.getStatusBarHeight();
                params.topMargin = topMargin;
                flSearch.setLayoutParams(params);

                FrameLayout.LayoutParams backparams = (FrameLayout.LayoutParams) imgBack.getLayoutParams();
                FrameLayout.LayoutParams searchparams = (FrameLayout.LayoutParams) rlSearch.getLayoutParams();
                // The left margin grows linearly with the scroll, at the ratio of the spacer width
                // to the top area height, and is capped at the spacer width. Example: back margin
                // 0, width 40, height 120; currentY 60 gives 20, and currentY 240 gives 80, capped
                // to 40.
                int searchLeftMargin = backparams.leftMargin + (int) ((vSearchmarginleft.getWidth() / (double) activityMeituansearchVTop.getHeight()) * currentY);
                searchparams.leftMargin = searchLeftMargin > vSearchmarginleft.getWidth() ? vSearchmarginleft.getWidth() : searchLeftMargin;
                rlSearch.setLayoutParams(searchparams);

                // alpha is the fraction of the top area still visible: 1 at currentY 0 and 0 once
                // the margin reaches the status bar. Example: a margin of 130 gives (130-60)/120,
                // about 0.58. The mask and black back icon fade in as the white back icon fades
                // out.
                float alpha = (float) (topMargin - BarUtils.getStatusBarHeight()) / activityMeituansearchVTop.getHeight();
                vBgmask.setAlpha(1f - alpha);
                imgBackBlack.setAlpha(1 - alpha);
                imgBack.setAlpha(alpha);
            }
        });
        srlRefresh.setOnRefreshListener(this);
        // Lets the user drag the floating cart button inside rlListContainer. On release it slides
        // to the nearest side, and a short press opens the cart.
        imgFloatshopcar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Raw screen coordinates are used because the button itself moves, so
                        // coordinates relative to the view would shift under the finger.
                        touchShopCarTime = System.currentTimeMillis();
                        startDownX = lastMoveX = (int) event.getRawX();
                        startDownY = lastMoveY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // The delta is taken from the previous event, not from the down point,
                        // because the view has already been moved by earlier deltas.
                        int dX = (int) event.getRawX() - lastMoveX;
                        int dY = (int) event.getRawY() - lastMoveY;

                        int left = v.getLeft() + dX;
                        int top = v.getTop() + dY;
                        int right = v.getRight() + dX;
                        int bottom = v.getBottom() + dY;

                        // Each edge is clamped to the container while the opposite edge is
                        // recomputed, so the button keeps its width and height.
                        if (left < 0) {
                            left = 0;
                            right = left + v.getWidth();
                        }

                        if (right > rlListContainer.getWidth()) {
                            right = rlListContainer.getWidth();
                            left = right - v.getWidth();
                        }

                        if (top < 0) {
                            top = 0;
                            bottom = top + v.getHeight();
                        }

                        if (bottom > rlListContainer.getHeight()) {
                            bottom = rlListContainer.getHeight();
                            top = bottom - v.getHeight();
                        }

                        // layout() moves the view without touching its layout params;
                        // startFloatAnim writes matching params afterwards so the next layout pass
                        // keeps the position.
                        v.layout(left, top, right, bottom);

                        lastMoveX = (int) event.getRawX();
                        lastMoveY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        touchShopCarTime = System.currentTimeMillis() - touchShopCarTime;
                        int target = v.getLeft();
                        int formX = v.getRight();
                        // Snaps by the button's centre. Example: container 1080px, button 120px,
                        // left 500 gives a centre of 560, which is at least 540, so the target is
                        // 960. A left of 300 gives a centre of 360, so the target is 0.
                        if (v.getLeft() + v.getWidth() / 2 >= rlListContainer.getWidth() / 2) {
                            target = rlListContainer.getWidth() - v.getWidth();
                        } else if (v.getLeft() + v.getWidth() / 2 < rlListContainer.getWidth() / 2) {
                            target = 0;
                            formX = target + v.getWidth();
                        }
                        // Any displacement at all between down and up, even one pixel, counts as a
                        // drag for the listener's return value.
                        int upDx = (int) event.getRawX() - startDownX;
                        int upDy = (int) event.getRawY() - startDownY;
                        upDx = Math.abs(upDx);
                        upDy = Math.abs(upDy);
                        if (upDx == 0 && upDy == 0) {
                            isIntercept = false;
                        } else {
                            isIntercept = true;
                        }
                        // The snap animation runs for taps and drags alike; whether the cart opens
                        // depends only on the press duration checked when the animation ends.
                        startFloatAnim(v, target);
                        break;

                }
                return isIntercept;
            }
        });
    }

    /**
     * Slides the view's left edge from its current position to targetX over 200 ms, keeping its
     * top and size. At the end it stores the position in new layout params and opens the cart if
     * the press lasted under 200 ms.
     */
    private void startFloatAnim(final View target, final int targetX) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(target.getLeft(), targetX);
        valueAnimator.setDuration(200);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int l = (int) animation.getAnimatedValue();
                target.layout(l, target.getTop(), l + target.getWidth(), target.getBottom());
            }
        });

        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // A fresh RelativeLayout.LayoutParams carries only the size and these two margins,
                // so the dragged position survives later layout passes.
                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(target.getWidth(), target.getHeight());
                param.leftMargin = target.getLeft();
                param.topMargin = target.getTop();
                target.setLayoutParams(param);
                // touchShopCarTime holds the press duration here, because ACTION_UP has already
                // run before the animation started.
                if (touchShopCarTime < 200) {
                    JumpUtil.gotoGoodsShopCarActivity(getContext());
                }
            }
        });
        valueAnimator.start();
    }

    /**
     * Uses the saved city and coordinates when all three are present; if any is missing it starts
     * a location request. The pages are built either way, without waiting for a location result.
     */
    private void initDatas() {
        city = SharePreferenceMethodUtils.getUserSelectCity("");
        lat = SharePreferenceMethodUtils.getUserSelectedLat();
        lng = SharePreferenceMethodUtils.getUserSelectedLng();

        if (ValidateUtil.isNull(city) || ValidateUtil.isNull(lat) || ValidateUtil.isNull(lng)) {
            initLocation();
        } else {
            tvLocation.setText(city);
        }

        initCategory();
    }

    private void initLocation() {
        // Shows whatever city is saved, possibly empty, until a location result arrives.
        tvLocation.setText(SharePreferenceMethodUtils.getUserSelectCity(""));

        try {
            // Construction is wrapped because it can throw; on failure no location is requested
            // and the label keeps the saved city.
            mLocationClient = new AMapLocationClient(getContext());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // A single high-accuracy fix is requested rather than continuous updates.
        option.setOnceLocation(true);
        mLocationClient.setLocationOption(option);
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    // An error code of 0 is AMap's success value; failed or null results leave the
                    // saved data unchanged.
                    if (aMapLocation.getErrorCode() == 0) {
                        city = aMapLocation.getCity();
                        lat = aMapLocation.getLatitude() + "";
                        lng = aMapLocation.getLongitude() + "";
                        city = sysCommon.convertSHI(city);
                        SharePreferenceMethodUtils.putUserSelectProvince(aMapLocation.getProvince());
                        SharePreferenceMethodUtils.putUserSelectedLat(lat);
                        SharePreferenceMethodUtils.putUserSelectedLng(lng);
                        SharePreferenceMethodUtils.putUserSelectCity(city);
                        SharePreferenceMethodUtils.putUserSelectDistrict(aMapLocation.getDistrict());
                        // The result is saved to preferences and then broadcast as CITY_SELECT;
                        // this fragment also receives the event, which updates the label and
                        // refreshes once data has loaded.
                        EventBus.getDefault().post(new CommonEvent(CommonEventKey.CITY_SELECT, city));
                    }
                }
            }
        });
        mLocationClient.startLocation();
    }

    private void initCategory() {
        initFragments();
        initIndefator();
    }

    /**
     * Rebuilds the page list on every call. The nearby-shops page is always first, and the
     * find-good-dishes page is added only when its preference equals "1".
     */
    private void initFragments() {
        if (mFragments == null)
            mFragments = new ArrayList<>();
        mFragments.clear();
        nearbyShopFragment = new NearbyShopFragment();
        mFragments.add(nearbyShopFragment);
        String hasFindGoodDishes = SharePreferenceMethodUtils.getHasFindGoodDishes();
        if (ValidateUtil.isNotNull(hasFindGoodDishes) && hasFindGoodDishes.equals("1")) {
            meiTuanFindGoodsFragment = new MeiTuanFindGoodsFragment();
            mFragments.add(meiTuanFindGoodsFragment);
        }

        vpContent.setAdapter(new MainFragmentAdapter(getChildFragmentManager(), mFragments));
        // The offscreen limit equals the page count, so every page stays alive when the user
        // switches tabs.
        vpContent.setOffscreenPageLimit(mFragments.size());
        // Page 0 is set as the scroll target directly, because onPageSelected is not called for
        // the page shown initially.
        scrollableLayout.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) mFragments.get(0));
    }

    /**
     * Builds the tab titles with the same preference check as initFragments, so the number of
     * titles matches the number of pages and a tab's index is its page index.
     */
    private void initIndefator() {
        final ArrayList<String> indefatorDatas = new ArrayList<>();
        indefatorDatas.add(GetTextUtil.getResText(getContext(), com.eltalin.common.R.string.Nearby_merchants));
        String hasFindGoodDishes = SharePreferenceMethodUtils.getHasFindGoodDishes();
        if (ValidateUtil.isNotNull(hasFindGoodDishes) && hasFindGoodDishes.equals("1")) {
            indefatorDatas.add(GetTextUtil.getResText(getContext(), R.string.Find_Good_Dishes));
        }

        // The strip starts white; the scroll listener later switches it between white and the
        // activity background colour.
        midClass.setBackgroundColor(Color.WHITE);
        CommonNavigator titleNavigator = new CommonNavigator(getContext());
        titleNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return indefatorDatas.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                HomeCategoryIndicatorItemView categoryItemView = new HomeCategoryIndicatorItemView(context);
                categoryItemView.setNormalColor(getResources().getColor(com.eltalin.common.R.color.gray_9));
                categoryItemView.setSelectedColor(getResources().getColor(com.eltalin.common.R.color.black));
                categoryItemView.setText(indefatorDatas.get(index));
                categoryItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        vpContent.setCurrentItem(index);
                    }
                });
                return categoryItemView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // The selected-tab line has a fixed width of 20dp, a height of 3dp and rounded
                // ends.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(getResources().getColor(R.color.EasyInfoIndefitorSelector));
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 20));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                return indicator;
            }
        });

        midClass.setNavigator(titleNavigator);
        // Binding makes the indicator follow ViewPager swipes as well as tab clicks.
        ViewPagerHelper.bind(midClass, vpContent);
    }

    /**
     * Called by EventBus on the main thread. Each location-related case updates the label and then
     * calls onRefresh only when isAlreadyLoadData is set.
     */
    public void onEventMainThread(CommonEvent commonEvent) {
        switch (commonEvent.getKey()) {
            case CommonEventKey.CITY_SELECT:
                city = commonEvent.getValue();
                // An empty or null city shows the prompt asking the user to choose a location.
                if (ValidateUtil.isNotNull(city))
                    tvLocation.setText(city);
                else
                    tvLocation.setText(com.eltalin.common.R.string.Please_choose_where_you_are);

                if (isAlreadyLoadData)
                    onRefresh();

                break;
            case CommonEventKey.ADDRESS_SELECT:
                // Here the label shows the event's value while city takes its other value, so the
                // two can differ.
                city = commonEvent.getOtherValue();
                tvLocation.setText(commonEvent.getValue());
                if (isAlreadyLoadData)
                    onRefresh();

                break;
            case CommonEventKey.SEARCH_ADDRESS_SELECT:
                // A wrong object type is caught and the label is left unchanged. Only the label is
                // updated; the city field is not, and the refresh still runs.
                try {
                    SiteBean siteBean = (SiteBean) commonEvent.getObj();
                    if (siteBean != null) {
                        tvLocation.setText(siteBean.getCity());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (isAlreadyLoadData)
                    onRefresh();

                break;
            case CommonEventKey.CHOICE_OPEN_CITY:
                // Re-reads the city from preferences rather than from the event.
                city = SharePreferenceMethodUtils.getUserSelectCity("");
                tvLocation.setText(city);

                if (isAlreadyLoadData)
                    onRefresh();

                break;
            case CommonEventKey.PAGE_SCROLL_TO_FLOAT:
                String value = commonEvent.getValue();
                // Reacts only to events tagged "takeaway": this case pins the tab strip by
                // scrolling to the maximum, and the next one scrolls back to the top.
                if (ValidateUtil.isNotNull(value) && value.equals("takeaway")) {
                    scrollableLayout.scrollTo(0, scrollableLayout.getMaxY());
                }
                break;
            case CommonEventKey.PAGE_SCROLL_TO_TOP:
                String value1 = commonEvent.getValue();
                if (ValidateUtil.isNotNull(value1) && value1.equals("takeaway")) {
                    scrollableLayout.scrollTo(0, 0);
                }
                break;
            case CommonEventKey.TIME_GOODS_STATUS:
                // The timed-goods block is shown only for the value "show"; any other value,
                // including null, hides it.
                if (ValidateUtil.isNotNull(commonEvent.getValue()) && commonEvent.getValue().equals("show")) {
                    flTimegoods.setVisibility(View.VISIBLE);
                } else {
                    flTimegoods.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
            case R.id.img_back_black:
                // Both back icons post the same CHANGE_POLYMERIC_PAGE event with op 0.
                CommonEvent event = new CommonEvent(CommonEventKey.CHANGE_POLYMERIC_PAGE);
                event.setOp(0);
                EventBus.getDefault().post(event);
                break;
            case R.id.rl_search:
                HomeSearchUtils.gotoNweSearch(getContext());
                break;
            case R.id.img_message:
                // With no access token, the stored token and password are blanked before going to
                // login; otherwise the messages screen opens.
                if (ValidateUtil.isNull(SharePreferenceMethodUtils.getAccessToken())) {
                    SharePreferenceMethodUtils.putAccessToken("");
                    SharePreferenceMethodUtils.putPassWord("");
                    LoginUtils.gotoLogin(getContext());
                } else {
                    getContext().startActivity(new Intent(getContext(), MyMessageActivity.class));
                }
                break;
            case R.id.ll_location:
                getContext().startActivity(new Intent(getContext(), SelectAddressActivityV2.class));
                break;
        }
    }

    @Override
    protected void onStopLoadData() {

    }

    /**
     * Checks null and the refreshing state so it can be called whether or not a refresh spinner is
     * showing.
     */
    private void stopRefresh() {
        if (srlRefresh != null && srlRefresh.isRefreshing()) {
            srlRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recounts the badge so cart changes made on other screens appear on return.
        updateGoodsTotalCountOnShopCar();
    }

    @Override
    public void onRefresh() {
        flHotsearch.onRefresh();
        ehbTopbanner.onRefresh();
        eivEntra.onRefresh();
        ehbCenterbanner.onRefresh();
        tgvTimegoods.refresh();
        psPrgoods.onRefresh();
        ehgvActivityarea.onRefresh();
        if (nearbyShopFragment != null)
            nearbyShopFragment.refresh();
        if (meiTuanFindGoodsFragment != null)
            meiTuanFindGoodsFragment.refresh();

        // The spinner is hidden after a fixed 1 second, regardless of when the reloads finish; the
        // Handler uses the current thread's looper, the main thread here.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                stopRefresh();
            }
        }, 1000);

        updateGoodsTotalCountOnShopCar();
    }
}
