/*
 * Home header with three parts: a banner pager that rotates on its own with a dot indicator, a
 * location label that opens the province picker, and a category grid of two rows by four columns
 * paged sideways with its own page indicator. The constructor runs initView, initDatas and
 * initListener in that order, so the children and the grid's layout manager exist before any
 * request starts. Banner and category data arrive in asynchronous request callbacks, which create
 * each adapter on the first good answer and only update it afterwards. refresh stops the rotation,
 * rereads the location and reloads the categories and, when the flag allows, the banners.
 */
package com.eltalin.easyinfo.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.gcssloop.widget.PagerGridLayoutManager;
import com.gcssloop.widget.PagerGridSnapHelper;
import com.google.gson.Gson;
import com.eltalin.easyinfo.R;
import com.eltalin.easyinfo.activity.EasyInfoChoiceProvinceActicity;
import com.eltalin.easyinfo.adapter.EasyInfoBannerAdapter;
import com.eltalin.easyinfo.adapter.EasyInfoHomeClassAdapter;
import com.eltalin.easyinfo.api.EasyInfoApiActions;
import com.eltalin.easyinfo.bean.EasyInfoHomeClassBean;
import com.eltalin.easyinfo.bean.EasyInfoHomeTopBannerBean;
import com.eltalin.easyinfo.utils.EasyInfoDatasUtil;
import com.eltalin.easyinfo.utils.EasyInfoStartActivityUtil;
import com.eltalin.easyinfo.widget.indefitor.EasyInfoIndefitor;
import com.eltalin.easyinfo.widget.indefitor.EasyInfoIndefitorWhite;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

public class EasyInfoHomeHeaderView extends EasyInfoBaseHomeHeaderView implements PagerGridLayoutManager.PageListener {

    private ViewPager viewEasyinfohomeheaderVp;
    private TextView viewEasyinfohomeheaderTvLocation;
    private EasyInfoIndefitorWhite viewEasyinfohomeheaderCi;
    private RecyclerView viewEasyinfohomeheaderRvClass;
    private EasyInfoIndefitor viewEasyinfohomeheaderCiClass;
    /**
     * Cells per grid page are rows times columns, here 2 × 4 = 8.
     */
    private int mRows = 2;
    private int mColumns = 4;
    private PagerGridLayoutManager mLayoutManager;
    private EasyInfoBannerAdapter easyInfoBannerAdapter;
    private EasyInfoHomeClassAdapter easyInfoHomeClassAdapter;
    /**
     * Moves the banner forward one page every 5000 ms and wraps from the last page to the first.
     * With 3 banners the order is 0, 1, 2, 0. It reposts itself on this view's own queue, so it
     * keeps running until setAutoScroll(false) removes it, waits while the view is detached from
     * its window (a closed screen) and goes on when the view is attached again.
     */
    private Runnable bannerRunnable = new Runnable() {
        @Override
        public void run() {
            if (viewEasyinfohomeheaderVp != null) {
                // Reads mBannerDatas, which within this class is set to a non-empty list before
                // any call that starts the rotation.
                if (viewEasyinfohomeheaderVp.getCurrentItem() == mBannerDatas.size() - 1) {
                    viewEasyinfohomeheaderVp.setCurrentItem(0);
                    viewEasyinfohomeheaderCi.setSelectItem(0);
                } else {
                    int i = viewEasyinfohomeheaderVp.getCurrentItem() + 1;
                    viewEasyinfohomeheaderVp.setCurrentItem(i);
                    viewEasyinfohomeheaderCi.setSelectItem(i);
                }
            }
            // Reposts even when the pager is null, so the loop stops only through removeCallbacks.
            // Removing first keeps one run pending when a run posted before a detach meets one
            // posted after it.
            removeCallbacks(this);
            postDelayed(this, 5000);
        }
    };
    private List<EasyInfoHomeTopBannerBean.DataBean> mBannerDatas;
    private RelativeLayout easyinfo_falg_banner;

    public EasyInfoHomeHeaderView(Context context) {
        this(context, null);
    }

    public EasyInfoHomeHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasyInfoHomeHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.easyinfo_view_homeheader, this);
        initView();
        initDatas();
        initListener();
    }

    private void initListener() {
        // Tapping the location opens the province picker; the label text changes only when
        // initLocation runs again, as refresh does.
        viewEasyinfohomeheaderTvLocation.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), EasyInfoChoiceProvinceActicity.class);
                getContext().startActivity(intent);
            }
        });
        viewEasyinfohomeheaderVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the dots in step with manual swipes as well as with the rotation.
                viewEasyinfohomeheaderCi.setSelectItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initDatas() {
        if (!TextUtils.isEmpty(EasyInfoDatasUtil.getBMXXShowBanner())) {
            try {
                // The flag is read as a bit field and only its lowest bit is tested: "3" gives 3 &
                // 1 = 1 and shows the banner, "2" gives 0 and leaves it. A non-numeric flag throws
                // NumberFormatException, which is swallowed, so the banner is not loaded; this
                // code never hides the container, only shows it.
                int  Bflag = Integer.parseInt(EasyInfoDatasUtil.getBMXXShowBanner());
                int type = 1;
                int flagType = Bflag & type;
                if (flagType == type) {
                    easyinfo_falg_banner.setVisibility(VISIBLE);
                    initBanner();
                }
            } catch (Exception e) {

            }
        }
        // Location and categories load whatever the banner flag holds.
        initLocation();
        initClass();
    }

    private void initLocation() {
        // The values from getProvince, getCity and getContry are joined by single spaces; string
        // concatenation turns a null value into the text "null".
        viewEasyinfohomeheaderTvLocation.setText(EasyInfoDatasUtil.getProvince() + " " + EasyInfoDatasUtil.getCity() + " " + EasyInfoDatasUtil.getContry());
    }

    private void initClass() {
        EasyInfoApiActions.getHomeClass(getContext(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                EasyInfoHomeClassBean bean = null;
                try {
                    bean = new Gson().fromJson(responseInfo.result, EasyInfoHomeClassBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Status is compared as the string "1". Any other status, null data, an unparseable
                // or empty answer or a failed request leaves the current categories unchanged.
                boolean status = bean != null && "1".equals(bean.getStatus());
                if (status) {
                    if (bean.getData() != null) {
                        List<EasyInfoHomeClassBean.DataBean> tempList = bean.getData();
                        initClassAdapter(tempList);
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }

    private void initClassAdapter(List<EasyInfoHomeClassBean.DataBean> list) {
        // The first answer creates the adapter and its item click handler and attaches it; later
        // answers only swap the list and notify, so the handlers are registered once.
        if (easyInfoHomeClassAdapter == null) {
            easyInfoHomeClassAdapter = new EasyInfoHomeClassAdapter(list, getContext());
            easyInfoHomeClassAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    super.onChanged();
                    easyInfoHomeClassAdapter.getItemCount();
                }
            });
            easyInfoHomeClassAdapter.setItemClickListener(new EasyInfoHomeClassAdapter.ItemClickListener() {
                @Override
                public void onIemClick(EasyInfoHomeClassBean.DataBean dataBean) {
                    // A tapped category opens its info list through EasyInfoStartActivityUtil.
                    EasyInfoStartActivityUtil.gotoInfoList(getContext(), dataBean);
                }
            });
            viewEasyinfohomeheaderRvClass.setAdapter(easyInfoHomeClassAdapter);
        } else {
            easyInfoHomeClassAdapter.setmClassDatas(list);
            easyInfoHomeClassAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 获取并显示banner
     */
    private void initBanner() {
        // Province and city are read at call time, so each load, including one from refresh, uses
        // whatever values are stored at that moment.
        EasyInfoApiActions.getBannerList(getContext(), EasyInfoDatasUtil.getProvince(), EasyInfoDatasUtil.getCity(), "5", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                //解析Json
                Log.e("便民信息顶部Binner", responseInfo.result);
                EasyInfoHomeTopBannerBean bean = null;
                try {
                    Gson gson = new Gson();
                    bean = gson.fromJson(responseInfo.result, EasyInfoHomeTopBannerBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // An unparseable answer returns here with nothing changed; after refresh this
                // leaves the rotation stopped.
                if (bean == null) {
                    return;
                }
                if (1 == bean.getStatus() && bean.getData() != null) {
                    if (bean.getData().size() > 0) {
                        mBannerDatas = bean.getData();
                        // Dots are shown only when there is more than one banner to page through.
                        if (mBannerDatas.size() > 1) {
                            viewEasyinfohomeheaderCi.setVisibility(VISIBLE);
                        } else {
                            viewEasyinfohomeheaderCi.setVisibility(GONE);
                        }
                        viewEasyinfohomeheaderCi.setCount(mBannerDatas.size());
                        // The first good answer creates and attaches the adapter; later ones reuse
                        // it and replace its list. Both branches restart the rotation, so it waits
                        // a full 5000 ms after new banners arrive.
                        if (easyInfoBannerAdapter == null) {//初始化
                            easyInfoBannerAdapter = new EasyInfoBannerAdapter(getContext(), mBannerDatas);
                            easyInfoBannerAdapter.setOnBannerClickListener(new EasyInfoBannerAdapter.OnBannerVPClickListener() {
                                @Override
                                public void onIntroductionClick(EasyInfoHomeTopBannerBean.DataBean bean) {
                                }
                            });
                            viewEasyinfohomeheaderVp.setAdapter(easyInfoBannerAdapter);
                            setAutoScroll(true);
                        } else {//刷新
                            easyInfoBannerAdapter.setBannerList(mBannerDatas);
                            easyInfoBannerAdapter.notifyDataSetChanged();
                            setAutoScroll(true);
                        }
                    } else {
                        // An empty list keeps the previous banners: when an adapter was already
                        // built, the rotation resumes over the old list, which is non-null here
                        // because the adapter is only built after it is set.
                        if (easyInfoBannerAdapter != null && !mBannerDatas.isEmpty()) {
                            setAutoScroll(true);
                        }
                    }
                }

            }

            @Override
            public void onFailure(HttpException error, String s) {

            }
        });
    }

    private void initView() {
        viewEasyinfohomeheaderVp = (ViewPager) findViewById(R.id.view_easyinfohomeheader_vp);
        viewEasyinfohomeheaderTvLocation = (TextView) findViewById(R.id.view_easyinfohomeheader_tv_location);
        viewEasyinfohomeheaderCi = (EasyInfoIndefitorWhite) findViewById(R.id.view_easyinfohomeheader_ci_banner);
        viewEasyinfohomeheaderRvClass = (RecyclerView) findViewById(R.id.view_easyinfohomeheader_rv_class);
        viewEasyinfohomeheaderCiClass = (EasyInfoIndefitor) findViewById(R.id.view_easyinfohomeheader_ci_class);
        easyinfo_falg_banner = (RelativeLayout) findViewById(R.id.easyinfo_falg_banner);
        //初始化布局管理器（横向分页）
        mLayoutManager = new PagerGridLayoutManager(mRows, mColumns, 1);
        // Registers this view for onPageSizeChanged and onPageSelect, which drive the category
        // indicator below.
        mLayoutManager.setPageListener(this);
        //设置布局管理器
        viewEasyinfohomeheaderRvClass.setLayoutManager(mLayoutManager);
        //设置滚动辅助工具
        PagerGridSnapHelper pageSnapHelper = new PagerGridSnapHelper();
        pageSnapHelper.attachToRecyclerView(viewEasyinfohomeheaderRvClass);
    }

    @Override
    public void setAutoScroll(boolean flag) {
        if (flag) {
            // Removing before posting keeps at most one pending run, so repeated calls with true
            // restart the 5000 ms wait instead of stacking runs that would advance the banner more
            // than once per period.
            removeCallbacks(bannerRunnable);
            postDelayed(bannerRunnable, 5000);
        } else {
            removeCallbacks(bannerRunnable);
        }
    }

    @Override
    public void refresh() {
        // Stopping first means the rotation resumes only when initBanner gets a valid answer; if
        // the banner flag is not "1" or the request fails, it stays stopped.
        setAutoScroll(false);
        initLocation();
        String showBannerFlag = EasyInfoDatasUtil.getBMXXShowBanner();
        // Unlike initDatas, which tests the lowest bit, this needs the exact text "1": a flag of
        // "3" shows banners at construction but does not reload them here.
        if (!TextUtils.isEmpty(showBannerFlag) && showBannerFlag.equals("1")) {
            easyinfo_falg_banner.setVisibility(VISIBLE);
            initBanner();
        }
        initClass();
    }

    @Override
    public void onPageSizeChanged(int pageSize) {
        // The indicator gets one dot per grid page and is hidden when everything fits on one page.
        viewEasyinfohomeheaderCiClass.setCount(pageSize);
        if (pageSize > 1) {
            viewEasyinfohomeheaderCiClass.setVisibility(VISIBLE);
        } else {
            viewEasyinfohomeheaderCiClass.setVisibility(GONE);
        }
    }

    @Override
    public void onPageSelect(int pageIndex) {
        // Marks the dot for the grid page the user has moved to.
        viewEasyinfohomeheaderCiClass.setSelectItem(pageIndex);
    }
}
