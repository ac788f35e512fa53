/*
 * Builds the home screen: a collapsing header of banner, hot-word, top-three and entry widgets
 * above a pager of category pages with a tab indicator, plus a draggable floating cart badge and
 * red-packet popups. On lazy load, initDatas records the stored city and coordinates, requests
 * categories, starts a one-shot location fix only if a stored value is empty, then runs the
 * red-packet checks and the unread-message count. Location results and city or address events all
 * pass through checkLocation, which calls onRefresh only when the city or coordinates differ from
 * the last recorded ones. onRefresh accepts at most one call per second and reloads every header
 * widget, the categories, the cart badge and the unread count. Every popup shares the
 * sortPopupWindow and contentView fields, so only one exists at a time.
 */
package com.eltalin.o2o.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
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
import com.common.sys.sysCommon;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.jauker.widget.BadgeView;
import com.eltalin.baidushenghuo.adapter.home.HongBaoListAdapter;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.api.ApiMessageActions;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.api.BaseRequestParams;
import com.eltalin.baidushenghuo.bean.HomeNewRedpacketBean;
import com.eltalin.baidushenghuo.bean.RedEnvelopesBean;
import com.eltalin.baidushenghuo.bean.home.NewUserRedPacket;
import com.eltalin.baidushenghuo.bean.message.MsgNoReadBean;
import com.eltalin.baidushenghuo.fragment.MeiTuanFragmentAdapter;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.common.base.LazyFragment;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.common.widget.scrollablelayoutlib.ScrollableHelper;
import com.eltalin.common.widget.scrollablelayoutlib.ScrollableLayout;
import com.eltalin.o2o.bean.HomeRecomendCategoryBean;
import com.eltalin.o2o.bean.RedPacketBeanV2;
import com.eltalin.o2o.common.SysSettingUtils;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.LoginUtils;
import com.eltalin.o2o.utils.NetTripUtil;
import com.eltalin.o2o.utils.WebViewUtils;
import com.eltalin.o2o.widget.eggla.home.EgglaHomeBannerView;
import com.eltalin.o2o.widget.eggla.home.EgglaHomeCenterBannerView;
import com.eltalin.o2o.widget.eggla.home.EgglaHomeIndustryView;
import com.eltalin.o2o.widget.meituan.home.HomeCategoryIndicatorItemView;
import com.eltalin.o2o.widget.meituan.home.MeiTuanHomeHotWordsView;
import com.eltalin.o2o.widget.meituan.home.MeiTuanHomeSearchView;
import com.eltalin.o2o.widget.meituan.home.MeiTuanHomeTopView;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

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
 * 美团首页
 */
public class MeiTuanHomeFragment extends LazyFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Root view inflated in onCreateView; every lookup in initView searches inside it.
     */
    private View mView;
    private ScrollableLayout scrollableLayout;
    private MagicIndicator midClass;
    private ViewPager vpContent;
    private MeiTuanFragmentAdapter meiTuanFragmentAdapter;
    /**
     * One category page per category that has a non-null id, in server order; a page's list index
     * is its pager position, and onPageSelected relies on this.
     */
    private ArrayList<Fragment> mFragments;
    /**
     * Dragged by the touch listener in initListener and snapped to a side by startFloatAnim.
     */
    private View floatshopcar;//悬浮购物车图标
    /**
     * Parent of the floating cart; its width and height are the bounds the cart is clamped to
     * while dragging and snapped within on release.
     */
    private RelativeLayout rl_listContainer;
    private MeiTuanHomeSearchView meiTuanHomeSearchView;
    private SwipeRefreshLayout srlRefresh;
    private EgglaHomeIndustryView eivEntra;//首页入口
    private MeiTuanHomeHotWordsView hotWordsView;
    private EgglaHomeBannerView BannerView;
    private MeiTuanHomeTopView hotTopThreeView;
    private EgglaHomeCenterBannerView CenterBannerView;
    private LinearLayout llIndustryContainer;
    private FrameLayout flIndustryContainer;
    private LinearLayout llCenterbannerContainer;
    /**
     * Shows the sum of item quantities in the current user's stored cart, as computed by
     * updateGoodsTotalCountOnShopCar.
     */
    private BadgeView badgeView;

    /**
     * Shared by every red-packet popup; showClassPopupWindow and showClassPopupWindow_FX return
     * early while it is showing, so a second popup is dropped rather than queued.
     */
    private PopupWindow sortPopupWindow;//全局弹窗
    /**
     * Layout of the popup being built; each show method replaces it before calling the matching
     * init method, which looks up its children.
     */
    private View contentView;//全局弹窗
    private LinearLayout ll_image;//全局弹窗控件
    /**
     * Starts as an empty object and is replaced by the info from getShareRedPacket;
     * initClassPopView_FX reads its share price.
     */
    private RedPacketBeanV2.InfoBean redPacketBean = new RedPacketBeanV2.InfoBean();// 红包弹框数据
    private TextView tv_price;
    private Button bt_button;

    /**
     * Latest known city and coordinates, written by the location callback and by the city and
     * address events.
     */
    private String city, lat, lng;
    /**
     * Set by getNewUserHongBao when a new-user packet arrives; pullNewerRedPacket sends its id, or
     * an empty string while it is null.
     */
    private NewUserRedPacket.InfoBean userRedPackInfo;

    /**
     * Return value of the cart touch listener; it changes only on ACTION_UP, so the DOWN and MOVE
     * events of the next gesture return the value left by the previous one.
     */
    private boolean isIntercept = false;
    /** True when the last gesture on the floating cart moved farther than a tap's touch slop. */
    private boolean isDrag = false;
    /**
     * Raw screen position of the previous touch event, used to turn each MOVE into a step offset.
     */
    private int lastMoveX;
    private int lastMoveY;
    /**
     * Raw screen position at ACTION_DOWN, compared on ACTION_UP to get the total movement of the
     * gesture.
     */
    private int startDownX;
    private int startDownY;
    /**
     * Gate for initNewerRedPacket; set on the first call and reset only by the LOGIN event and by
     * onRefresh.
     */
    private boolean isAlreadyShowHB = false;
    /**
     * Records that the header is fully collapsed, so the hide event is posted only once after
     * leaving that state.
     */
    private boolean isShowScrollTop = false;
    /**
     * Read in the snap animation's end listener, so ACTION_UP must convert it before
     * startFloatAnim is called.
     */
    private long touchShopCarTime = 0L;
    private boolean isLoadedCategory = false;
    /**
     * Baseline that checkLocation compares against; seeded from preferences in initDatas and
     * replaced each time a change triggers a refresh.
     */
    private String oldCity = "";
    private String oldLat = "";
    private String oldLng = "";
    /**
     * Time of the last onRefresh that was accepted; calls within 1000 ms of it are ignored.
     */
    private long oldRefreshTime = 0l;
    /**
     * Counts failed category loads since the last success; reloadCategory stops retrying once it
     * reaches 5.
     */
    private int initCategoryCount = 0;

    @Override
    protected void onStopLoadData() {

    }

    /**
     * Inflates the layout, adjusts the status bar view, registers for events, then finds views
     * before attaching listeners to them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.meituan_fragment_home, container, false);
        vStatusbar = mView.findViewById(R.id.v_statusbar);
        addStatusBarHeight2StatusView();

        // EventBus throws when a subscriber registers twice, so the check keeps a second
        // onCreateView on the same instance from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // initListener uses fields that initView assigns, so this order must be kept.
        initView();
        initListener();

        return mView;
    }

    /**
     * Besides unregistering from events, stops and releases the location client if setLocation
     * created one; clearing the field keeps a later check from touching a destroyed client.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (null != mLocationClient) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    /**
     * LazyFragment callback that starts all data loading for the page.
     */
    @Override
    protected void onLoadData() {
        initDatas();
    }

    private void initListener() {
        floatshopcar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // DOWN records the start time and position, MOVE drags the view inside the
                // container, and UP snaps it to the nearer side and decides whether the gesture
                // was a tap.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchShopCarTime = System.currentTimeMillis();
                        startDownX = lastMoveX = (int) motionEvent.getRawX();
                        startDownY = lastMoveY = (int) motionEvent.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Offsets are taken from the previous event, not from DOWN. For example,
                        // last raw X 100, now 112: offset 12, so a view with left 40 moves to 52.
                        int offsetX = (int) motionEvent.getRawX() - lastMoveX;
                        int offsetY = (int) motionEvent.getRawY() - lastMoveY;
                        int left = view.getLeft() + offsetX;
                        int top = view.getTop() + offsetY;
                        int right = view.getRight() + offsetX;
                        int bottom = view.getBottom() + offsetY;
                        //向左滑动
                        if (left < 0) {
                            left = 0;
                            right = left + view.getWidth();
                        }
                        //向右滑动
                        if (right > rl_listContainer.getWidth()) {
                            right = rl_listContainer.getWidth();
                            left = right - view.getWidth();
                        }

                        //向上滑动
                        if (top < 0) {
                            top = 0;
                            bottom = top + view.getHeight();
                        }

                        //向下滑动
                        if (bottom > rl_listContainer.getHeight()) {
                            bottom = rl_listContainer.getHeight();
                            top = bottom - view.getHeight();
                        }
                        // layout() moves the view without changing its LayoutParams, so the next
                        // layout pass would put it back; the animation end listener writes margins
                        // to make the position stick.
                        view.layout(left, top, right, bottom);
                        // The last position is updated even when clamped, so finger movement past
                        // an edge is not stored up and applied later.
                        lastMoveX = (int) motionEvent.getRawX();
                        lastMoveY = (int) motionEvent.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // Press start time becomes press duration here. A value under 200 ms without a
                        // drag later counts as a tap that opens the cart.
                        touchShopCarTime = System.currentTimeMillis() - touchShopCarTime;
                        //吸附到较近的一侧
                        int targetX = view.getLeft();
                        int targetRightX = view.getRight();
                        // The side is chosen by the view's center against half the container
                        // width; for example, width 1080, view 150, left 500: center 575 ≥ 540, so
                        // it snaps to 930.
                        if ((view.getLeft() + view.getWidth() / 2) >= rl_listContainer.getWidth() / 2) {
                            //向右移动
                            targetX = rl_listContainer.getWidth() - view.getWidth();
                        } else if ((view.getLeft() + view.getWidth() / 2) < rl_listContainer.getWidth() / 2) {
                            targetX = 0;
                            targetRightX = targetX + view.getWidth();
                        }

                        // Total displacement from DOWN, not the sum of the MOVE steps, so a drag
                        // that ends where it began counts as no movement.
                        int deltaX = Math.abs((int) motionEvent.getRawX() - startDownX);
                        int deltaY = Math.abs((int) motionEvent.getRawY() - startDownY);
                        // isIntercept becomes true for any movement, even one pixel, while isDrag
                        // needs more than the touch slop; if the slop were 16 px, a 10 px wobble
                        // sets isIntercept but not isDrag, so the press can still open the cart.
                        if (deltaX == 0 && deltaY == 0) {
                            isIntercept = false;
                        } else {
                            isIntercept = true;
                        }
                        isDrag = Math.max(deltaX, deltaY) > ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
                        // The animation also runs for a tap with no movement, because the tap is
                        // handled in its end listener.
                        startFloatAnim(view, targetX);
                        break;
                }
                return isIntercept;
            }
        });

        // Keeps the collapsing layout linked to the list of whichever page is selected.
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The page must implement ScrollableContainer or this cast throws; the helper then
                // coordinates header collapse with that page's scrolling.
                scrollableLayout.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) mFragments.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // currentY is how far the header has collapsed; currentY equal to maxY means fully
        // collapsed.
        scrollableLayout.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {
                // Pull-to-refresh is allowed only while the header is at the top, so a downward
                // pull lower in the page scrolls instead of refreshing; it is not toggled during
                // an active refresh.
                if (!srlRefresh.isRefreshing()) {
                    srlRefresh.setEnabled(currentY == 0);//属优化体验
                }
                // The show event (op 1) and white indicator background repeat on every onScroll
                // call at the maximum; the hide event (op 0) fires once, on the first call after
                // leaving it.
                if (currentY == maxY) {
                    //滑动到顶部显示返回顶部按钮
                    isShowScrollTop = true;
                    CommonEvent event = new CommonEvent(CommonEventKey.IS_SHOW_SCROLL_TOP);
                    event.setOp(1);
                    EventBus.getDefault().post(event);

                    midClass.setBackgroundColor(getResources().getColor(R.color.white));
                } else if (isShowScrollTop) {
                    isShowScrollTop = false;
                    midClass.setBackgroundColor(getResources().getColor(R.color.EgglaColorActivityBg));
                    CommonEvent event = new CommonEvent(CommonEventKey.IS_SHOW_SCROLL_TOP);
                    event.setOp(0);
                    EventBus.getDefault().post(event);
                }
            }
        });

        // The fragment itself handles pulls through onRefresh.
        srlRefresh.setOnRefreshListener(this);
    }

    /**
     * Records the stored location as the comparison baseline before any request. Categories load
     * at once with the stored values; if a location fix arrives later, its CITY_SELECT event
     * reaches checkLocation, sees a difference from the baseline and refreshes the page.
     */
    private void initDatas() {
        oldCity = SharePreferenceMethodUtils.getUserSelectCity("");
        oldLat = SharePreferenceMethodUtils.getUserSelectedLat();
        oldLng = SharePreferenceMethodUtils.getUserSelectedLng();

        initCategory();

        // A location fix is requested only when the city, latitude or longitude in preferences is
        // empty.
        if (ValidateUtil.isNull(oldCity) || ValidateUtil.isNull(oldLat) || ValidateUtil.isNull(oldLng)) {
            setLocation();
        }

        SysSettingUtils.getSysApiVersion(getActivity());
        showRedPacket();
        getNoReadMsgCount();
    }

    /**
     * 首页推荐类别
     */
    private void initCategory() {
        // Sends the stored coordinates and the city passed through convertSHI. Status 1 with a
        // list accepted by isAbsList resets the retry counter and rebuilds pages and titles;
        // status 1 with a rejected list hides the indicator without retrying; any other status
        // hides it and retries. A parse exception retries and leaves visibility unchanged, and a
        // network failure retries. Both callbacks first end the refresh spinner.
        ApiHomeActions.getHomeRecommendCategory(SharePreferenceMethodUtils.getUserSelectedLat(), SharePreferenceMethodUtils.getUserSelectedLng(), sysCommon.convertSHI(SharePreferenceMethodUtils.getUserSelectCity("")), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopRefresh();
                LogUtils.eTag("首页类别", responseInfo.result);
                try {
                    HomeRecomendCategoryBean homeRecomendCategoryBean = new Gson().fromJson(responseInfo.result, HomeRecomendCategoryBean.class);
                    // The status is an object that may be null; it is checked first because
                    // comparing a null Integer with 1 would throw on unboxing.
                    if (null != homeRecomendCategoryBean.getStatus() && 1 == homeRecomendCategoryBean.getStatus()) {
                        if (ValidateUtil.isAbsList(homeRecomendCategoryBean.getData())) {
                            initCategoryCount = 0;
                            isLoadedCategory = true;
                            initFragments(homeRecomendCategoryBean.getData());
                            initIndefator(homeRecomendCategoryBean.getData());
                        } else {
                            midClass.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        midClass.setVisibility(View.INVISIBLE);
                        reloadCategory();
                    }
                } catch (Exception e) {
                    reloadCategory();
                    LogUtils.eTag("获取首页分类失败", e.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopRefresh();
                reloadCategory();
            }
        });
    }

    /**
     * Retries at once, with no delay. The counter is incremented before the check: failures 1 to 4
     * each start a new request, and the fifth stops, giving five requests in all. It resets only
     * on success, so after that a refresh's single failure moves it to 6 and does not retry.
     */
    private void reloadCategory() {
        initCategoryCount++;
        if (initCategoryCount < 5) {
            initCategory();
        }
    }

    /**
     * 初始化Fragments,并与ViewPager绑定
     */
    private void initFragments(List<HomeRecomendCategoryBean.DataBean> data) {
        if (mFragments == null) {
            mFragments = new ArrayList<>();
        }
        if (null != meiTuanFragmentAdapter) {
            meiTuanFragmentAdapter.clear(vpContent);
        }
        mFragments.clear();
        for (HomeRecomendCategoryBean.DataBean dataBean : data) {
            if (null != dataBean && null != dataBean.getId()) {
                Bundle bundle = new Bundle();
                bundle.putString("CategoryId", dataBean.getId() + "");
                MeiTuanHomeShopGoodsCategoryFragment fragment = new MeiTuanHomeShopGoodsCategoryFragment();
                fragment.setArguments(bundle);
                mFragments.add(fragment);
            }
        }
        // The offscreen limit equals the page count, so every category page stays alive once
        // created. Binding page 0 needs at least one entry with an id.
        meiTuanFragmentAdapter = new MeiTuanFragmentAdapter(getChildFragmentManager(), mFragments);
        vpContent.setAdapter(meiTuanFragmentAdapter);
        vpContent.setOffscreenPageLimit(mFragments.size());
        //设置联动的话就要绑定当前的可滚动容器，这里默认是第一个并且必须绑定，不然初始加载的话不会执行滚动监听
        scrollableLayout.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) mFragments.get(0));
    }


    /**
     * The title list is captured by the navigator adapter, so its size is the tab count. Adjust
     * mode spreads the titles across the indicator width, a title click selects the matching pager
     * index, and ViewPagerHelper.bind makes the indicator follow pager scrolling.
     */
    private void initIndefator(List<HomeRecomendCategoryBean.DataBean> data) {
        final List<String> indefatorDatas = new ArrayList<>();
        for (HomeRecomendCategoryBean.DataBean dataBean : data) {
            if (null != dataBean && ValidateUtil.isNotNull(dataBean.getName())) {
                indefatorDatas.add(dataBean.getName());
            }
        }

        midClass.setVisibility(View.VISIBLE);

        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setScrollPivotX(0.4f);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return indefatorDatas.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                HomeCategoryIndicatorItemView homeCategoryIndicatorItemView = new HomeCategoryIndicatorItemView(context);
                homeCategoryIndicatorItemView.setNormalColor(getResources().getColor(com.eltalin.common.R.color.gray_9));
                homeCategoryIndicatorItemView.setSelectedColor(getResources().getColor(com.eltalin.common.R.color.black));
                homeCategoryIndicatorItemView.setText(indefatorDatas.get(index));
                homeCategoryIndicatorItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        vpContent.setCurrentItem(index);
                    }
                });
                return homeCategoryIndicatorItemView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(getResources().getColor(com.mobile.auth.R.color.colorAccent));
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);// 固定线宽
                // The line is fixed at 20 dp wide and 3 dp high with 3 dp rounded ends; at a
                // density of 3.0 the width is 60 px.
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 20));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                return indicator;
            }
        });
        midClass.setNavigator(commonNavigator);
        ViewPagerHelper.bind(midClass, vpContent);
    }

    /**
     * Single entry point used by initDatas and onRefresh.
     */
    private void showRedPacket() {
        initNewerRedPacket();
    }

    /**
     * 初始化新人红包
     */
    private void initNewerRedPacket() {
        // The gate is set before any request starts, so a second call while responses are still
        // pending does nothing.
        if (isAlreadyShowHB) return;
        isAlreadyShowHB = true;

        //判断是否显示新人红包功能
        String hasNewUserPacket = SharePreferenceMethodUtils.getHasNewUserRedPacket();
        // With the new-user flag "1" (any case), a user whose name matches the stored claimed
        // marker, or who has orders, goes to the held-packet list; anyone else gets the new-user
        // packet. With the flag off, it always goes to the list.
        if (ValidateUtil.isNotNull(hasNewUserPacket) && "1".equalsIgnoreCase(hasNewUserPacket)) {
            if (ValidateUtil.isNotNull(SharePreferenceMethodUtils.getHaveHongBao()) && SharePreferenceMethodUtils.getShareUserName().equals(SharePreferenceMethodUtils.getHaveHongBao())) {
                // 获取分享相关
                getRedEnvelopesList();
            } else {
                if (SharePreferenceMethodUtils.getHasOrder() != 0) {
                    // 获取分享相关
                    getRedEnvelopesList();
                } else {
                    getNewUserHongBao();
                }
            }
        } else {
            // 获取分享相关
            getRedEnvelopesList();
        }
    }

    /**
     * Reached only from getRedEnvelopesList when the count of valid packets is unchanged. With the
     * share flag on, it fetches the share packet only for a user who has not claimed and has no
     * orders; in every other case nothing happens.
     */
    private void initShareRedPacket() {
        //是否显示分享功能
        String hasShareRedPacket = SharePreferenceMethodUtils.getHasShareRedPacket();
        if (ValidateUtil.isNotNull(hasShareRedPacket) && "1".equalsIgnoreCase(hasShareRedPacket)) {
            if (ValidateUtil.isNotNull(SharePreferenceMethodUtils.getHaveHongBao()) && SharePreferenceMethodUtils.getShareUserName().equals(SharePreferenceMethodUtils.getHaveHongBao())) {

            } else {
                if (SharePreferenceMethodUtils.getHasOrder() != 0) {
                    return;
                }
                // 获取分享红包信息
                getShareRedPacket();
            }
        }
    }

    /**
     * 获取分享红包信息
     */
    private void getShareRedPacket() {
        // Shows the share popup only when start and end are both present and start ≤ now < end,
        // with times compared in the units of DateTimeUtils.timeStamp(). Logged-out users always
        // see it; logged-in users only if their name differs from the claimed marker.
        ApiHomeActions.getRedpacket(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("获取分享红包信息" + responseInfo.result.toString());

                RedPacketBeanV2 redPacketBeanV2 = new Gson().fromJson(responseInfo.result, RedPacketBeanV2.class);
                if (1 == redPacketBeanV2.getStatus()) {
                    // The field is overwritten before the null check, so a response without info
                    // leaves redPacketBean null for later popup clicks.
                    redPacketBean = redPacketBeanV2.getInfo();
                    if (null == redPacketBean) {
                        return;
                    }
                    long nowTime = Long.parseLong(DateTimeUtils.timeStamp());
                    if (null != redPacketBean.getStartTime() && redPacketBean.getStartTime() <= nowTime && null != redPacketBean.getEndTime() && redPacketBean.getEndTime() > nowTime) {
                        if (ValidateUtil.isNull(SharePreferenceMethodUtils.getAccessToken())) {
                            //未登录
                            showClassPopupWindow_FX(mView, 1);
                        } else {
                            if (!SharePreferenceMethodUtils.getShareUserName().equals(SharePreferenceMethodUtils.getHaveHongBao())) {
                                showClassPopupWindow_FX(mView, 1);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                NetTripUtil.showFailureMessage(getContext(), com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    /**
     * 获取新人红包
     */
    private void getNewUserHongBao() {
        // Stores the packet info whenever it has a start time, then shows the unclaimed popup only
        // strictly between start and end; for example, with start 100 and now 100 it is not shown.
        ApiHomeActions.getNewRedpacketInfo(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (null != responseInfo && null != responseInfo.result) {
                    NewUserRedPacket newUserRedPacket = new Gson().fromJson(responseInfo.result, NewUserRedPacket.class);
                    if (null == newUserRedPacket) {
                        return;
                    }
                    if (1 == newUserRedPacket.getStatus()) {
                        String nowTime = DateTimeUtils.timeStamp();
                        if (null == newUserRedPacket.getInfo() || null == newUserRedPacket.getInfo().getStartTime()) {
                            return;
                        }
                        userRedPackInfo = newUserRedPacket.getInfo();
                        if (Long.parseLong(nowTime) > newUserRedPacket.getInfo().getStartTime() && Long.parseLong(nowTime) < newUserRedPacket.getInfo().getEndTime()) {
                            showClassPopupWindow(mView, 1, 0.0);
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                NetTripUtil.showFailureMessage(getContext(), com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }


    /**
     * 显示全局弹框
     */
    private void showClassPopupWindow(View view, int flag, Double price) {
        if (null != sortPopupWindow && sortPopupWindow.isShowing()) {
            return;
        }
        if (1 == flag) {
            // 新人红包未领取布局
            contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popwindow_red_envelopes_new, null);
        } else if (2 == flag) {
            // 新人红包已领取布局
            contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popwindow_red_envelopes_list_new, null);
        } else if (3 == flag) {
            // 过期布局
            contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popwindow_red_envelopes_old, null);
        }

        sortPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        sortPopupWindow.setTouchable(true);
        sortPopupWindow.setBackgroundDrawable(new BitmapDrawable());

        contentView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sortPopupWindow.dismiss();
            }
        });
        // 设置弹出窗体可点击
        sortPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // 实例化一个ColorDrawable颜色为半透明
        sortPopupWindow.setBackgroundDrawable(getResources().getDrawable(com.eltalin.common.R.color.black_50));

        //展示view
        if (1 == flag) {
            // 新人红包未领取布局
            initClassPopView();
        } else if (2 == flag) {
            // 新人红包已领取布局
            initClassPopView2(price);
        }

        sortPopupWindow.showAsDropDown(meiTuanHomeSearchView, 0, 0);
    }

    /**
     * 新人红包未领取页面控件
     */
    private void initClassPopView() {
        ll_image = (LinearLayout) contentView.findViewById(R.id.ll_image);


        ll_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
                if (null != redPacketBean) {
                    SharePreferenceMethodUtils.putHaveHongBao(SharePreferenceMethodUtils.getShareUserName());
                    if (!TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                        // 领取新人红包接口
                        pullNewerRedPacket();
                    } else {
                        // 去登录
                        LoginUtils.gotoLogin(getContext());
                    }
                }
            }
        });
    }

    /**
     * 领取新人红包
     */
    private void pullNewerRedPacket() {
        ApiHomeActions.getNewRedpacket(userRedPackInfo != null ? userRedPackInfo.getId() + "" : "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (null != responseInfo && null != responseInfo.result) {
                    HomeNewRedpacketBean homeNewRedpacketBean = new Gson().fromJson(responseInfo.result, HomeNewRedpacketBean.class);
                    if (null == homeNewRedpacketBean) {
                        return;
                    }
                    if (1 == homeNewRedpacketBean.getStatus()) {
                        // Status 1 opens the claimed popup with the amount from the response.
                        showClassPopupWindow(mView, 2, homeNewRedpacketBean.getInfo().getPrice());
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                NetTripUtil.showFailureMessage(getContext(), com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    /**
     * 新人红包已领取页面控件
     */
    private void initClassPopView2(Double price) {
        SharePreferenceMethodUtils.putHaveHongBao(SharePreferenceMethodUtils.getShareUserName());
        tv_price = (TextView) contentView.findViewById(R.id.tv_price);
        bt_button = (Button) contentView.findViewById(R.id.bt_button);
        
        if (null != price){
            tv_price.setText(getResources().getString(com.eltalin.common.R.string.currency) + price);
        } else {
            tv_price.setText(getResources().getString(com.eltalin.common.R.string.currency) + "0.0");
        }
        

        bt_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
            }
        });
    }

    /**
     * 显示全局弹框-分享
     */
    private void showClassPopupWindow_FX(View view, int flag) {
        if (null != sortPopupWindow && sortPopupWindow.isShowing()) {
            return;
        }
        if (1 == flag) {
            contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popwindow_red_envelopes, null);
        }

        sortPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        sortPopupWindow.setTouchable(true);
        sortPopupWindow.setBackgroundDrawable(new BitmapDrawable());

        contentView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sortPopupWindow.dismiss();
            }
        });
        // 设置弹出窗体可点击
        sortPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // 实例化一个ColorDrawable颜色为半透明
        sortPopupWindow.setBackgroundDrawable(getResources().getDrawable(com.eltalin.common.R.color.black_50));

        // 展示类型view
        if (1 == flag) {
            initClassPopView_FX();
        }

        // 显示PopupWindow
        sortPopupWindow.showAsDropDown(meiTuanHomeSearchView, 0, 0);
    }

    /**
     * 分享红包页面控件
     */
    private void initClassPopView_FX() {
        TextView tv_money = (TextView) contentView.findViewById(R.id.tv_money);
        TextView tv_cancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        ll_image = (LinearLayout) contentView.findViewById(R.id.ll_image);

        tv_money.setText("" + redPacketBean.getSharePrice());

        // A logged-in tap opens the share web page with the user name and access token; otherwise
        // it goes to login. Either way the claimed marker is saved first.
        ll_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
                if (null != redPacketBean) {
                    SharePreferenceMethodUtils.putHaveHongBao(SharePreferenceMethodUtils.getShareUserName());
                    String accessToken = SharePreferenceMethodUtils.getAccessToken();
                    if (!TextUtils.isEmpty(accessToken)) {
                        // 跳转分享h5页面
                        String shareUserName = SharePreferenceMethodUtils.getShareUserName();
                        WebViewUtils.openShareRedPacket(getActivity(), shareUserName, accessToken);
                    } else {
                        // 去登录
                        LoginUtils.gotoLogin(getContext());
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
     * 获取所有红包
     */
    private void getRedEnvelopesList() {
        if (SharePreferenceMethodUtils.getAccessToken() == null || TextUtils.isEmpty(SharePreferenceMethodUtils
                .getAccessToken())) {
            return;
        }
        ApiMineActions.getRedEnvelopesList("1", "100", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                RedEnvelopesBean redEnvelopesBean = null;
                try {
                    redEnvelopesBean = new Gson().fromJson(responseInfo.result, RedEnvelopesBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (null == redEnvelopesBean) {
                    return;
                }
                if (1 == redEnvelopesBean.getStatus()) {
                    List<RedEnvelopesBean.DataBean> redList = new ArrayList<RedEnvelopesBean.DataBean>();
                    if (null != redEnvelopesBean.getData()) {
                        long nowTime = Long.parseLong(DateTimeUtils.timeStamp());
                        for (int i = 0; i < redEnvelopesBean.getData().size(); i++) {
                            if (nowTime < redEnvelopesBean.getData().get(i).getEndTime() && redEnvelopesBean.getData().get(i)
                                    .getIsUsed() == 0) {
                                redList.add(redEnvelopesBean.getData().get(i));
                            }
                        }
                        if (redList.size() <= 0) {
                            return;
                        }
                        // A count differing from the stored one is saved and shown as a list; an
                        // equal count moves on to the share popup. For example, stored "2" and 3
                        // valid: store "3" and show the list; on the next refresh, with still 3,
                        // the share check runs. So one call never produces both popups.
                        if (!SharePreferenceMethodUtils.getHongBaoSize().equals(redList.size() + "")) {
                            SharePreferenceMethodUtils.putHongBaoSize(redList.size() + "");
                            showRedEnvelopesList(mView, redList);
                        } else {
                            initShareRedPacket();
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                System.out.print(e.getExceptionCode() + "," + s + e.toString());
                NetTripUtil.showFailureMessage(getContext(), com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }


    /**
     * 显示红包列表弹框
     */
    private void showRedEnvelopesList(View view, List<RedEnvelopesBean.DataBean> redList) {
        contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popwindow_red_list, null);
        sortPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        sortPopupWindow.setTouchable(true);
        sortPopupWindow.setBackgroundDrawable(new BitmapDrawable());

        contentView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sortPopupWindow.dismiss();
            }
        });
        // 设置弹出窗体可点击
        sortPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // 实例化一个ColorDrawable颜色为半透明
        sortPopupWindow.setBackgroundDrawable(getResources().getDrawable(com.eltalin.common.R.color.black_50));

        ListView listView = (ListView) contentView.findViewById(R.id.lv_listview);
        listView.setAdapter(new HongBaoListAdapter(getActivity(), redList));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                sortPopupWindow.dismiss();
            }
        });

        // 显示PopupWindow
        sortPopupWindow.showAsDropDown(meiTuanHomeSearchView, 0, 0);
    }

    /**
     * Assigns every view field used later; the badge must be found before
     * updateGoodsTotalCountOnShopCar, which writes to it.
     */
    private void initView() {
        scrollableLayout = (ScrollableLayout) mView.findViewById(R.id.scrollableLayout);
        midClass = (MagicIndicator) mView.findViewById(R.id.mid_class);
        vpContent = (ViewPager) mView.findViewById(R.id.vp_content);
        floatshopcar = (RelativeLayout) mView.findViewById(R.id.img_floatshopcar);
        badgeView = (BadgeView) mView.findViewById(R.id.badge_view);
        badgeView.setBadgeCount(0);

        updateGoodsTotalCountOnShopCar();

        rl_listContainer = (RelativeLayout) mView.findViewById(R.id.rl_listContainer);
        meiTuanHomeSearchView = (MeiTuanHomeSearchView) mView.findViewById(R.id.fragment_home_msv);
        meiTuanHomeSearchView.setMsgNoReadCount(0);
        eivEntra = (EgglaHomeIndustryView) mView.findViewById(R.id.eiv_entra);
        srlRefresh = (SwipeRefreshLayout) mView.findViewById(R.id.srl_refresh);

        hotWordsView = (MeiTuanHomeHotWordsView) mView.findViewById(R.id.hotWordsView);
        BannerView = (EgglaHomeBannerView) mView.findViewById(R.id.BannerView);
        hotTopThreeView = (MeiTuanHomeTopView) mView.findViewById(R.id.hotTopThreeView);
        CenterBannerView = (EgglaHomeCenterBannerView) mView.findViewById(R.id.CenterBannerView);
        llIndustryContainer = (LinearLayout) mView.findViewById(R.id.ll_industry_container);
        flIndustryContainer = (FrameLayout) mView.findViewById(R.id.fl_industry_container);
        llCenterbannerContainer = (LinearLayout) mView.findViewById(R.id.ll_centerbanner_container);
    }

    /**
     * Sums getNumber over non-null rows stored for the current user name; rows of 2 and 3 show 5,
     * and an empty or missing list shows 0.
     */
    private void updateGoodsTotalCountOnShopCar() {
        List<ShopCarBean> shopCarBeanList = SysDBUtils.getInstance().getDbShopGoodsList(SharePreferenceMethodUtils.getShareUserName());
        int shopCount = 0;
        if (shopCarBeanList != null && shopCarBeanList.size() > 0) {
            for (int i = 0; i < shopCarBeanList.size(); i++) {
                if (shopCarBeanList.get(i) != null) {
                    shopCount = shopCount + shopCarBeanList.get(i).getNumber();
                }
            }
        }
        badgeView.setBadgeCount(shopCount);
    }

    /**
     * Animates only the left edge from its current value to targetX over 200 ms, keeping top and
     * width. For example, 500 to 930 on a snap to the right.
     */
    private void startFloatAnim(final View target, int targetX) {
        ValueAnimator animator = ValueAnimator.ofInt(target.getLeft(), targetX);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int currentX = (Integer) valueAnimator.getAnimatedValue();
                target.layout(currentX, target.getTop(), currentX + target.getWidth(), target.getBottom());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // New params with only margins pin the view where the animation left it, so later
                // layout passes keep it there; any rules from the original LayoutParams are
                // dropped.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(target.getWidth(), target.getHeight());
                lp.leftMargin = target.getLeft();
                lp.topMargin = target.getTop();
                target.setLayoutParams(lp);
                // The cart opens only after the snap animation ends and only for presses shorter
                // than 200 ms that did not move farther than a tap does.
                if (touchShopCarTime < 200 && !isDrag) {
                    JumpUtil.gotoGoodsShopCarActivity(getContext());
                }
            }
        });
        animator.start();
    }

    //定位客户端
    private AMapLocationClient mLocationClient;

    /**
     * Creates a new client on each call and asks for a single high-accuracy fix. Exceptions during
     * setup are printed and otherwise ignored.
     */
    private void setLocation() {
        try {
            mLocationClient = new AMapLocationClient(getContext());
            //设置定位回调监听
            AMapLocationListener mLocationListener = new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation amapLocation) {
                    // Only error code 0 counts as success. Preferences are written before the
                    // event is posted, because checkLocation reads latitude and longitude from
                    // preferences rather than from these fields.
                    if (null != amapLocation && amapLocation.getErrorCode() == 0) {
                        // 可在其中解析amapLocation获取相应内容。
                        city = amapLocation.getCity();
                        lat = amapLocation.getLatitude() + "";
                        lng = amapLocation.getLongitude() + "";
                        city = sysCommon.convertSHI(city);
                        SharePreferenceMethodUtils.putUserSelectProvince(amapLocation.getProvince());
                        SharePreferenceMethodUtils.putUserSelectedLat(lat);
                        SharePreferenceMethodUtils.putUserSelectedLng(lng);
                        SharePreferenceMethodUtils.putUserSelectCity(city);
                        SharePreferenceMethodUtils.putUserSelectDistrict(amapLocation.getDistrict());
                        EventBus.getDefault().post(new CommonEvent(CommonEventKey.CITY_SELECT, city));
                    }
                }
            };

            mLocationClient.setLocationListener(mLocationListener);
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationOption.setOnceLocation(true);
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.startLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * EventBus delivers to this method on the main thread, so view changes here are allowed. LOGIN
     * reopens the red-packet gate, a scroll-to-top request acts only when its value is "outside",
     * and the center-banner status "1" shows the banner and its rounded backgrounds.
     */
    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            case CommonEventKey.LOGIN:
                isAlreadyShowHB = false;
                initNewerRedPacket();
                break;
            case CommonEventKey.PAGE_SCROLL_TO_TOP:
                String scrollToTopMsg = event.getValue();
                if (ValidateUtil.isNotNull(scrollToTopMsg) && scrollToTopMsg.equals("outside")) {
                    //来自外部
                    scrollableLayout.scrollTo(0, 0);
                }
                break;
            case CommonEventKey.MEITUAN_HOME_CENTERBANNER_STATUS:
                String str = event.getValue();
                if (ValidateUtil.isNotNull(str) && str.equals("1")) {
                    llIndustryContainer.setBackgroundResource(R.drawable.shape_accent_gradient_round);
                    flIndustryContainer.setBackgroundResource(R.drawable.shape_meituan_home_round_show);
                    llCenterbannerContainer.setVisibility(View.VISIBLE);
                } else {
                    llIndustryContainer.setBackgroundResource(R.drawable.shape_accent_gradient_roundhide);
                    flIndustryContainer.setBackgroundResource(R.drawable.shape_meituan_home_round_hide);
                    llCenterbannerContainer.setVisibility(View.GONE);
                }
                break;
            // The location-related events differ only in where the city comes from: the event
            // value, its other value, or the stored preference.
            case CommonEventKey.CITY_SELECT:
                city = event.getValue();
                checkLocation(city);
                break;
            case CommonEventKey.ADDRESS_SELECT:
                checkLocation(city = event.getOtherValue());
                break;
            case CommonEventKey.SEARCH_ADDRESS_SELECT:
                checkLocation(city = SharePreferenceMethodUtils.getUserSelectCity(""));
                break;
            case CommonEventKey.CHOICE_OPEN_CITY:
                checkLocation(city = SharePreferenceMethodUtils.getUserSelectCity(""));
                break;
        }
    }

    /**
     * Latitude and longitude always come from preferences. A refresh happens when any non-null
     * city, latitude or longitude differs from its baseline; all three baselines are then
     * replaced. For example, baseline city "A" and event city "B" with the same coordinates
     * triggers one refresh.
     */
    private void checkLocation(String gpsCity) {
        lat = SharePreferenceMethodUtils.getUserSelectedLat();
        lng = SharePreferenceMethodUtils.getUserSelectedLng();
        if ((ValidateUtil.isNotNull(gpsCity) && !oldCity.equals(gpsCity))
                || (ValidateUtil.isNotNull(lat) && !oldLat.equals(lat)) ||
                (ValidateUtil.isNotNull(lng) && !oldLng.equals(lng))) {
            oldCity = gpsCity;
            oldLng = lng;
            oldLat = lat;
            onRefresh();
        }
    }

    /**
     * Ends the spinner only if it is running, so callers can call it after any response.
     */
    private void stopRefresh() {
        if (null != srlRefresh && srlRefresh.isRefreshing()) {
            srlRefresh.setRefreshing(false);
        }
    }

    /**
     * Recounts the cart and unread messages each time the page comes back into view.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateGoodsTotalCountOnShopCar();
        getNoReadMsgCount();
    }

    /**
     * Drops calls within 1000 ms of the last accepted one, ending the spinner so a rejected pull
     * does not spin forever. For example, after a refresh at t=5000, a pull at 5600 is dropped and
     * one at 6100 runs.
     */
    @Override
    public void onRefresh() {
        if (System.currentTimeMillis() - oldRefreshTime < 1000) {
            stopRefresh();
            return;
        }
        oldRefreshTime = System.currentTimeMillis();
        // Reopening the gate lets the red-packet checks run again on each accepted refresh.
        isAlreadyShowHB = false;
        showRedPacket();
        hotWordsView.onRefresh();
        BannerView.onRefresh();
        hotTopThreeView.onRefresh();
        CenterBannerView.onRefresh();
        eivEntra.onRefresh();
        initCategory();
        updateGoodsTotalCountOnShopCar();
        getNoReadMsgCount();
    }

    /**
     * Runs only with an access token. The badge is updated only for a count above 0, so when the
     * count falls to 0 the last value stays shown.
     */
    private void getNoReadMsgCount() {
        if (ValidateUtil.isNotNull(SharePreferenceMethodUtils.getAccessToken())) {
            ApiMessageActions.getNoticeNoReadCount(new BaseRequestParams().getParams(), new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    MsgNoReadBean info = new Gson().fromJson(responseInfo.result, MsgNoReadBean.class);
                    if (null == info) {
                        return;
                    }
                    if (null != info.getStatus() && 1 == info.getStatus()) {
                        MsgNoReadBean.InfoBean infoBean = info.getInfo();
                        if (null == infoBean) {
                            return;
                        }
                        Integer count = infoBean.getCount();
                        if (null != count && count > 0) {
                            meiTuanHomeSearchView.setMsgNoReadCount(count);
                        }
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    NetTripUtil.showFailureMessage(getContext(), com.eltalin.common.R.string.Network_connection_error);
                }
            });
        }
    }
}
