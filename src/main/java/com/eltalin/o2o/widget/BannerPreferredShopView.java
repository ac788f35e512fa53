/*
 * Shows a paged carousel of preferred shops for the user's selected city and coordinates, and
 * hides itself when none come back. Construction inflates the layout, binds the views and starts
 * the request. A successful response builds the pager in initAdapter. An empty list, a parse error
 * or an HTTP failure goes through hide, which also posts a visibility event. A background thread
 * wakes every five seconds and, unless initDataFlag is set, sends a message to a main-looper
 * handler that advances the pager. onRefresh repeats the request.
 */
package com.eltalin.o2o.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.common.sys.sysCommon;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.bean.HomeAdvertBean;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.o2o.adapter.shop.UbuyCenterBannerAdapter;
import com.eltalin.o2o.bean.TimeShopListBean;
import com.eltalin.o2o.utils.EgglaDataUtils;
import com.eltalin.o2o.utils.ShopUtils;
import com.eltalin.o2o.widget.eggla.listener.EgglaViewRefreshListener;
import com.eltalin.o2o.widget.meituan.viewpagertransformer.ScaleInTransformer;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class BannerPreferredShopView extends FrameLayout implements EgglaViewRefreshListener {
    /**
     * Runs on the main thread, so the timer thread can move the pager only through messages sent
     * here. Each message selects the next page and wraps to 0 once that index reaches the
     * adapter's count; for example, count 6 and current 5 gives 0. Before initAdapter has created
     * an adapter, a message does nothing.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            try {
                if (meiTuanShopBannerAdapter != null) {
                    int nextPos = viewShopbannerVp.getCurrentItem() + 1;
                    if (nextPos >= meiTuanShopBannerAdapter.getCount()) {
                        nextPos = 0;
                    }
                    viewShopbannerVp.setCurrentItem(nextPos);
                }
            } catch (Exception e) {
            }
        }
    };
    /**
     * Cleared in onDetachedFromWindow to end the timer loop, which stops after its current
     * five-second sleep finishes.
     */
    private boolean loopFlag = true;  // 定时器循环标志
    /**
     * Body of the auto-scroll thread: it sleeps 5000 ms, then asks the handler to advance only
     * when initDataFlag is false, so paging pauses during a reload and while a single shop is
     * shown. It keeps looping for as long as loopFlag stays true.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            while (loopFlag) {
                try {
                    Thread.sleep(5000);
                    if (!initDataFlag) {
                        handler.sendEmptyMessage(0);
                    }
                } catch (Exception e) {
                }
            }
        }
    };
    private void initDatas() {
        getPreferenceShop();
    }
    /**
     * Sets initDataFlag first, so the timer stops advancing while a reload is in flight. The
     * request carries the selected city (passed through sysCommon.convertSHI) and the stored
     * coordinates. A non-empty data list goes to initAdapter. An empty list, any exception while
     * parsing or reading the result, or an HTTP failure calls hide.
     */
    private void getPreferenceShop() {
        initDataFlag = true;
        String latitude = SharePreferenceMethodUtils.getUserSelectedLat();  // 纬度
        String longitude = SharePreferenceMethodUtils.getUserSelectedLng(); // 经度
        ApiHomeActions.getPreferenceShopList(sysCommon.convertSHI(SharePreferenceMethodUtils.getUserSelectCity("")), latitude, longitude, 1 + "", "", 1 + "", "6", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("获取优选商家" + responseInfo.result.toString());
                try {
                    Gson gson = new Gson();
                    TimeShopListBean timeShopListBean = gson.fromJson(responseInfo.result, TimeShopListBean.class);
                    if (ValidateUtil.isAbsList(timeShopListBean.getData())) {
                        initAdapter(timeShopListBean.getData());
                    } else {
                        hide();
                    }
                } catch (Exception e) {
                    hide();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                hide();
            }
        });
    }
    /**
     * When true, the timer thread sends no advance messages. It starts true, so nothing scrolls
     * before the first data arrives. It is set true again when a load starts or only one shop is
     * shown, and set false by hide and when more than one shop is shown.
     */
    private boolean initDataFlag = true;
    /**
     * 获取banner
     */
    private void initCenterBanner() {
        initDataFlag = true;
        String latitude = SharePreferenceMethodUtils.getUserSelectedLat();  // 纬度
        String longitude = SharePreferenceMethodUtils.getUserSelectedLng(); // 经度
        int bannerStyle = Integer.parseInt(SharePreferenceMethodUtils.getBannerStyle());
        ApiHomeActions.getAdvertList("", SharePreferenceMethodUtils.getUserSelectCity(""), "", latitude, longitude, bannerStyle, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("中间轮播图", responseInfo.result);
                HomeAdvertBean homeAdvertBean;
                try {
                    Gson gson = new Gson();
                    homeAdvertBean = gson.fromJson(responseInfo.result, HomeAdvertBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    homeAdvertBean = null;
                    initDataFlag = false;
                }
                if (homeAdvertBean == null) {
                    initDataFlag = false;
                    return;
                }
                if (1 == homeAdvertBean.getStatus() && ValidateUtil.isAbsList(homeAdvertBean.getData())) {
                    List<HomeAdvertBean.DataBean> data = homeAdvertBean.getData();
                    ArrayList<HomeAdvertBean.DataBean> dataBeans = new ArrayList<>();
                    for (HomeAdvertBean.DataBean bean : data) {
                        if (bean.getType() == 2) {
                            dataBeans.add(bean);
                        }
                    }
                    if (dataBeans.size() > 0) {
                        if (sysCommon.isEgglaStyle() && EgglaDataUtils.isIsZY()) {
                            hide();
                        } else {
                            show();
                        }
                    } else {
                        hide();
                        initDataFlag = false;
                    }
                } else {
                    initDataFlag = false;
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                initDataFlag = false;
            }
        });
    }
    /**
     * Clears initDataFlag and removes the view from layout. It then posts
     * CHANGE_PREFERREDSHOP_VISIBLE with "0" on the default EventBus so other listeners can react;
     * show posts "1" for the visible case.
     */
    private void hide() {
        initDataFlag = false;
        this.setVisibility(GONE);
        EventBus.getDefault().post(new CommonEvent(CommonEventKey.CHANGE_PREFERREDSHOP_VISIBLE, "0"));
    }
    private void show() {
        this.setVisibility(VISIBLE);
        EventBus.getDefault().post(new CommonEvent(CommonEventKey.CHANGE_PREFERREDSHOP_VISIBLE, "1"));
    }

    /**
     * Stores the callback so that initAdapter can hand it to any adapter built later, and passes
     * it to the current adapter when one already exists.
     */
    public void setClickCallback(UbuyCenterBannerAdapter.ClickCallback clickCallback) {
        this.clickCallback = clickCallback;
        if (meiTuanShopBannerAdapter != null) {
            meiTuanShopBannerAdapter.setClickCallback(clickCallback);

        }
    }
    @Override
    protected void onDetachedFromWindow() {
        // Matches the register call in the constructor. Clearing loopFlag ends the auto-scroll
        // thread.
        EventBus.getDefault().unregister(this);
        loopFlag = false;
        super.onDetachedFromWindow();
    }
    public BannerPreferredShopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Registration happens here and is undone in onDetachedFromWindow.
        EventBus.getDefault().register(this);
        // The layout must be inflated before initView looks up its children. initView must run
        // before initDatas, because the response callbacks write into those views.
        View.inflate(context, R.layout.view_ubuycenterbanner, this);
        initView();
        initDatas();
    }

    public BannerPreferredShopView(Context context) {
        this(context, null);
    }

    public BannerPreferredShopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void onEventMainThread(CommonEvent event) {
    }
    /**
     * Rebuilds the pager for the fetched shops and sets the counter to "1" over "/size". With more
     * than one shop, it sets a 40dp page margin, keeps three pages offscreen, jumps to item 300,
     * enables auto-advance and hides imgOne. With exactly one shop, it keeps auto-advance off and
     * loads that shop's image into imgOne instead. In both cases it starts the timer thread if
     * none is running and shows the view.
     */
    private void initAdapter(List<TimeShopListBean.DataBean> data) {
        tvTotal.setText("/" + data.size());
        tvCurrentpos.setText("1");
        meiTuanShopBannerAdapter = new UbuyCenterBannerAdapter(getContext(), data);
        meiTuanShopBannerAdapter.setClickCallback(clickCallback);
        viewShopbannerVp.setAdapter(meiTuanShopBannerAdapter);
        // 设置滚动效果
        viewShopbannerVp.setPageTransformer(true, new ScaleInTransformer(0.99f));
        viewShopbannerVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Maps a pager position back to a shop index for the counter. For example, with 6
                // shops, position 300 gives 300 % 6 = 0, which is displayed as "1".
                if (position >= data.size()) {
                    position = position % data.size();
                }
                tvCurrentpos.setText("" + (++position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Tapping a page opens that page's shop using its id, cloud shop type and square id.
        meiTuanShopBannerAdapter.setClickCallback(new UbuyCenterBannerAdapter.ClickCallback() {
            @Override
            public void onClick(TimeShopListBean.DataBean bean) {
                ShopUtils.gotoShop(getContext(), "" + bean.getId(), bean.getCloudShopType(), bean.getSquareId());
            }
        });
        if (data.size() > 1) {
            viewShopbannerVp.setPageMargin((int) getContext().getResources().getDimension(com.chad.library.R.dimen.dp_40));
            viewShopbannerVp.setOffscreenPageLimit(3);
            viewShopbannerVp.setCurrentItem(300);
            initDataFlag = false;
            imgOne.setVisibility(GONE);
        } else {
            initDataFlag = true;
            // 加载图片
            // banner图片加载
            Glide.with(getContext()).load(data.get(0).getImageUrl())
                    .placeholder(R.drawable.icon_no_pic)       // 占位图
                    .error(R.drawable.icon_no_pic) // 失败图
                    .into(imgOne);
            imgOne.setVisibility(View.VISIBLE);
        }
        startAuto();
        this.setVisibility(View.VISIBLE);
    }
    private ViewPager viewShopbannerVp;
    private TextView tvCurrentpos;
    private TextView tvTotal;
    private ImageView imgOne;
    private UbuyCenterBannerAdapter meiTuanShopBannerAdapter;
    private UbuyCenterBannerAdapter.ClickCallback clickCallback;
    private void initView() {
        viewShopbannerVp = findViewById(R.id.view_shopbanner_vp);
        tvCurrentpos = findViewById(R.id.tv_currentpos);
        tvTotal = findViewById(R.id.tv_total);
        imgOne = findViewById(R.id.img_one);
        // In the single-shop case there is no pager page to tap, so a tap on the image opens the
        // first shop in the adapter's data. Nothing happens before an adapter exists or when its
        // list is empty.
        imgOne.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (meiTuanShopBannerAdapter != null) {
                    List data = meiTuanShopBannerAdapter.getDatas();
                    if (ValidateUtil.isAbsList(data)) {
                        TimeShopListBean.DataBean bean = (TimeShopListBean.DataBean) data.get(0);
                        ShopUtils.gotoShop(getContext(), "" + bean.getId(), bean.getCloudShopType(), bean.getSquareId());
                    }
                }
            }
        });
    }
    private Thread autoThread;
    /**
     * Creates a new thread only when none exists or the previous one has ended, so repeated loads
     * do not stack extra timers.
     */
    private void startAuto() {
        if (autoThread == null || !autoThread.isAlive()) {
            autoThread = new Thread(runnable);
            autoThread.start();
        }
    }

    @Override
    public void onRefresh() {
        // Each reload runs the full request again, and a non-empty response replaces the adapter.
        initDatas();
    }
}
