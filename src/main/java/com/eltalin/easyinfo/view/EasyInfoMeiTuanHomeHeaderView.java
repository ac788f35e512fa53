/*
 * A home header that puts together a location line, an optional auto-scrolling banner, a category
 * grid, a sort bar, a notice line and an activity group. The constructor binds the views and
 * builds the sort bar, then loads data, then wires listeners. The location line is read from
 * EasyInfoDatasUtil, while banners, categories and the notice come from three EasyInfoApiActions
 * requests whose string bodies are parsed with Gson. When a request fails, nothing on screen
 * changes. Banner paging is driven by bannerRunnable on a Handler every 5000 ms: refresh stops it,
 * and a banner response with data starts it again.
 */
package com.eltalin.easyinfo.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import com.gcssloop.widget.PagerGridLayoutManager;
import com.google.gson.Gson;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.common.utils.ValidateUtil;
import com.eltalin.easyinfo.R;
import com.eltalin.easyinfo.activity.EasyInfoChoiceProvinceActicity;
import com.eltalin.easyinfo.adapter.EasyInfoBannerAdapter;
import com.eltalin.easyinfo.adapter.EasyInfoHomeClassAdapter;
import com.eltalin.easyinfo.api.EasyInfoApiActions;
import com.eltalin.easyinfo.bean.EasyInfoHomeClassBean;
import com.eltalin.easyinfo.bean.EasyInfoHomeTopBannerBean;
import com.eltalin.easyinfo.bean.EasyInfoInfoFilterBean;
import com.eltalin.easyinfo.bean.EasyInfoMZBean;
import com.eltalin.easyinfo.utils.EasyInfoDatasUtil;
import com.eltalin.easyinfo.utils.EasyInfoStartActivityUtil;
import com.eltalin.easyinfo.widget.EasyInfoHomeGroupView;
import com.eltalin.easyinfo.widget.indefitor.EasyInfoIndefitorWhite;
import com.eltalin.easyinfo.widget.industry.IndustryModule;
import com.eltalin.easyinfo.widget.industry.IndustryView;
import com.eltalin.easyinfo.widget.multiplechoice.EasyInfoMultipleChoiceView;
import com.eltalin.easyinfo.widget.multiplechoice.EasyInfoSelectItemView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class EasyInfoMeiTuanHomeHeaderView extends EasyInfoBaseHomeHeaderView implements PagerGridLayoutManager
        .PageListener {
    private TextView viewEasyinfohomeheaderTvLocation;//地址
    private EasyInfoIndefitorWhite viewEasyinfohomeheaderCi;//banner线
    private EasyInfoMultipleChoiceView viewEasyinfohomeheaderEmcv;//筛选bar
    private ViewPager viewEasyinfohomeheaderVp;//轮播图
    private CardView easyinfo_falg_banner;//轮播图card
    private View viewEasyinfohomeheaderTopView;//顶部背景
    private IndustryView easyinfoViewMeituanIdv;//新版类别
    private TextView tvNotice;//通告

    /**
     * Bound to the looper of the thread that constructs the view, so bannerRunnable and its page
     * changes run on that thread.
     */
    private Handler handler = new Handler();
    private Context context;
    private EasyInfoBannerAdapter easyInfoBannerAdapter;
    private EasyInfoHomeClassAdapter easyInfoHomeClassAdapter;

    private EasyInfoHomeGroupView eihgvActivity;


    public EasyInfoMeiTuanHomeHeaderView(Context context) {
        this(context, null);
    }

    public EasyInfoMeiTuanHomeHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The order matters: initView binds the fields that initDatas and initListener write to, so it
     * has to run first.
     */
    public EasyInfoMeiTuanHomeHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        View.inflate(context, R.layout.easyinfo_view_meituan_homeheader, this);
        initView();
        initDatas();
        initListener();
    }

    /**
     * The code argument is not read. The background changes only when the flavor is "zhongju", and
     * otherwise the layout's own background stays.
     */
    public void setTopBg(String code) {
        if (ValidateUtil.isNotNull(EasyInfoDatasUtil.getFlavor()) && EasyInfoDatasUtil.getFlavor().equals("zhongju")) {//中聚
            viewEasyinfohomeheaderTopView.setBackgroundResource(R.drawable.easyinfo_ichome_bg_);
        }
    }

    private void initListener() {
        viewEasyinfohomeheaderTvLocation.setOnClickListener(new OnClickListener() {
            // Opens the province chooser. The label is only rewritten by initLocation, which runs
            // at construction and on refresh, so a new choice shows after the next refresh.
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), EasyInfoChoiceProvinceActicity.class);
                getContext().startActivity(intent);
            }
        });
        viewEasyinfohomeheaderVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int idx) {
                // Keeps the indicator in step with the pager for manual swipes as well as
                // timer-driven pages.
                viewEasyinfohomeheaderCi.setSelectItem(idx);
            }


            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    private void initDatas() {
        // The setting is parsed as an integer and only bit 0 is checked. For example, "3" gives 3
        // & 1 = 1 and the banner is shown, while "2" gives 0 and it stays hidden. Non-numeric text
        // throws, the exception is swallowed, and the banner stays hidden.
        if (ValidateUtil.isNotNull(EasyInfoDatasUtil.getBMXXShowBanner())) {
            try {
                int evoid = Integer.parseInt(EasyInfoDatasUtil.getBMXXShowBanner());
                if ((evoid & 1) == 1) {
                    // This is the only place the flag is set, so refresh reloads the banner only
                    // if it was turned on at construction.
                    isShowBanner = true;
                    easyinfo_falg_banner.setVisibility(VISIBLE);
                    initBanner();
                }
            } catch (Exception E) {
            }
        }
        initLocation();
        initClass();
        getNotice();
    }

    private void initLocation() {
        // Province, city and county are joined with single spaces into one label.
        viewEasyinfohomeheaderTvLocation.setText(EasyInfoDatasUtil.getProvince() + " " + EasyInfoDatasUtil.getCity() + " " + EasyInfoDatasUtil.getContry() + "");//设置地址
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
                // Status must be the string "1" and data must be non-null. A parse error leaves
                // bean null, so a bad response keeps the grid that is already shown.
                if (bean != null && "1".equals(bean.getStatus()) && bean.getData() != null) {
                    List<IndustryModule> industryModules = paseData(bean.getData());
                    initIndustry(industryModules);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    private List<IndustryModule> paseData(List<EasyInfoHomeClassBean.DataBean> data) {
        // Each DataBean is stored as an IndustryModule directly, with no copying or conversion.
        // The list is presized to the response size.
        List<IndustryModule> industryModules = new ArrayList<>(data.size());
        IndustryModule module;

        for (EasyInfoHomeClassBean.DataBean bean : data) {
            module = bean;
            industryModules.add(module);
        }

        return industryModules;
    }

    private void initIndustry(List<IndustryModule> modules) {
        // Each category is rendered with the easyinfo_item_homeclass layout. A tap passes the
        // selected DataBean straight to the info-list screen.
        easyinfoViewMeituanIdv.setDatas(modules, R.layout.easyinfo_item_homeclass);
        easyinfoViewMeituanIdv.setOnItemSelectListener(new IndustryView.OnItemSelectListener<EasyInfoHomeClassBean.DataBean>() {

            @Override
            public void onItemSelect(EasyInfoHomeClassBean.DataBean item) {
                EasyInfoStartActivityUtil.gotoInfoList(getContext(), item);
            }
        });
    }


    //获取顶部banner信息
    private List<EasyInfoHomeTopBannerBean.DataBean> mBannerDatas;

    private void initBanner() {
        // The request sends the stored province as the region id, the city as url_k, and a fixed
        // level of "5".
        String regionId = EasyInfoDatasUtil.getProvince();
        String url_k = EasyInfoDatasUtil.getCity();
        String level = "5";
        EasyInfoApiActions.getBannerList(getContext(),
                regionId,
                url_k,
                level,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.e("便民信息顶部Binner", responseInfo.result);
                        EasyInfoHomeTopBannerBean banner = null;
                        try {
                            banner = new Gson().fromJson(responseInfo.result, EasyInfoHomeTopBannerBean.class);
                        } catch (Exception e) {
                            // A parse failure hides only the indicator. The card and pager keep
                            // whatever they showed before.
                            viewEasyinfohomeheaderCi.setVisibility(GONE);
                            e.printStackTrace();
                        }
                        // Unlike the category and notice responses, banner status is compared as
                        // an int.
                        if (banner != null && 1 == banner.getStatus()) {
                            if (banner.getData() != null) {
                                if (banner.getData().size() > 0) {
                                    // The card is shown only when the banner setting enabled it at
                                    // construction, even if data arrived.
                                    if (isShowBanner) {
                                        easyinfo_falg_banner.setVisibility(VISIBLE);
                                    }
                                    mBannerDatas = banner.getData();
                                    // The indicator appears only when there is more than one page.
                                    // One banner hides it; three banners show it with a count of
                                    // 3.
                                    if (mBannerDatas.size() > 1) {
                                        viewEasyinfohomeheaderCi.setVisibility(VISIBLE);
                                    } else {
                                        viewEasyinfohomeheaderCi.setVisibility(GONE);
                                    }
                                    viewEasyinfohomeheaderCi.setCount(mBannerDatas.size());
                                    // The first response creates the adapter and attaches it to
                                    // the pager. Later responses swap the list into the same
                                    // adapter and notify it, so the pager keeps one adapter. Both
                                    // paths restart auto-scroll.
                                    if (easyInfoBannerAdapter == null) {
                                        easyInfoBannerAdapter = new EasyInfoBannerAdapter(getContext(), mBannerDatas);
                                        easyInfoBannerAdapter.setOnBannerClickListener(new EasyInfoBannerAdapter.OnBannerVPClickListener() {
                                            @Override
                                            public void onIntroductionClick(EasyInfoHomeTopBannerBean.DataBean item) {
                                            }
                                        });
                                        viewEasyinfohomeheaderVp.setAdapter(easyInfoBannerAdapter);
                                        setAutoScroll(true);
                                    } else {
                                        easyInfoBannerAdapter.setBannerList(mBannerDatas);
                                        easyInfoBannerAdapter.notifyDataSetChanged();
                                        setAutoScroll(true);
                                    }
                                } else {
                                    // An empty list hides the card. mBannerDatas still holds the
                                    // previous list here, so auto-scroll resumes only if an
                                    // earlier response had filled it. For example, an earlier list
                                    // of 3 keeps cycling the three pages that are already loaded.
                                    easyinfo_falg_banner.setVisibility(GONE);
                                    if (easyInfoBannerAdapter != null && !mBannerDatas.isEmpty()) {
                                        setAutoScroll(true);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException arg0, String msg) {
                    }
                });
    }




    /**
     * Defaults to false and is set only in initDatas. The banner request reads it to decide
     * whether to show the card.
     */
    private boolean isShowBanner = false;

    private void initView() {
        viewEasyinfohomeheaderTopView = (View) findViewById(R.id.top_view_home);
        viewEasyinfohomeheaderEmcv = (EasyInfoMultipleChoiceView) findViewById(R.id.view_easyinfohomeheader_emcv);
        viewEasyinfohomeheaderVp = (ViewPager) findViewById(R.id.view_easyinfohomeheader_vp);
        viewEasyinfohomeheaderTvLocation = (TextView) findViewById(R.id.view_easyinfohomeheader_tv_location);
        viewEasyinfohomeheaderCi = (EasyInfoIndefitorWhite) findViewById(R.id.view_easyinfohomeheader_ci_banner);
        easyinfo_falg_banner = (CardView) findViewById(R.id.easyinfo_falg_banner);
        eihgvActivity = (EasyInfoHomeGroupView) findViewById(R.id.eihgv_activity);
        easyinfoViewMeituanIdv = (IndustryView) findViewById(R.id.easyinfo_view_meituan_idv);
        tvNotice = findViewById(R.id.tv_notice);

        // The sort bar is built here because it needs viewEasyinfohomeheaderEmcv, which was bound
        // just above.
        initFilter();
    }

    /**
     * Uses the same four options and codes as the list header, but posts the home sort key, so
     * home listeners and list listeners can tell the two events apart.
     */
    private void initFilter() {
        List<EasyInfoInfoFilterBean> list = new ArrayList<EasyInfoInfoFilterBean>();
        list.add(new EasyInfoInfoFilterBean(getResources().getString(R.string.Comprehensive_ranking), "1"));
        list.add(new EasyInfoInfoFilterBean(getResources().getString(R.string.Latest_release), "2"));
        list.add(new EasyInfoInfoFilterBean(getResources().getString(R.string.Most_likes), "3"));
        list.add(new EasyInfoInfoFilterBean(getResources().getString(R.string.latest_comment), "4"));
        viewEasyinfohomeheaderEmcv.setClassDatas(list, EasyInfoSelectItemView.class);
        viewEasyinfohomeheaderEmcv.setOnItemSelected(new EasyInfoMultipleChoiceView.OnItemChoice<EasyInfoInfoFilterBean>() {

            @Override
            public void onItemSelect(int idx, EasyInfoInfoFilterBean item) {
                EventBus.getDefault().post(new CommonEvent(CommonEventKey.EASYINFO_HOME_LISTSORT, item.getSortType()));
            }
        });
    }

    /**
     * 获取免责信息
     */
    private void getNotice() {
        // Only the first entry's note is displayed. A failure, a parse error or an empty list
        // leaves the previous notice text in place.
        EasyInfoApiActions.getMZ(getContext(), "-201", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                EasyInfoMZBean bean = null;
                try {
                    bean = new Gson().fromJson(responseInfo.result, EasyInfoMZBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (bean != null && "1".equals(bean.getStatus()) && bean.getData() != null && bean.getData().size() > 0) {
                    tvNotice.setText(bean.getData().get(0).getNote());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }


    /**
     * 设置当前是否自动滚动
     */
    @Override
    public void setAutoScroll(boolean b) {
        // The runnable is removed before posting, so repeated calls never stack several timers.
        // The first advance comes 5000 ms later. Passing false only removes it.
        if (b) {
            handler.removeCallbacks(bannerRunnable);
            handler.postDelayed(bannerRunnable, 5000);
        } else {
            handler.removeCallbacks(bannerRunnable);
        }
    }

    @Override
    public void refresh() {
        // The timer is stopped first and only a banner response with data restarts it. If the
        // banner is hidden or its request fails, paging stays off after a refresh.
        setAutoScroll(false);
        initLocation();
        if (isShowBanner) {
            initBanner();
        }
        initClass();//获取分类
        getNotice();
        // Refreshes the activity group only if it is bound in the layout.
        if (null != eihgvActivity) {
            eihgvActivity.onRefresh();
        }
    }


    @Override
    public void onPageSizeChanged(int pageSize) {

    }

    @Override
    public void onPageSelect(int pageIndex) {

    }

    /**
     * Posted only by setAutoScroll, which expects mBannerDatas to be set already. On the last page
     * it wraps to page 0, otherwise it moves forward one page, so three banners cycle 0, 1, 2, 0.
     * It always reposts itself, so it keeps running until setAutoScroll(false) removes it.
     */
    private Runnable bannerRunnable = new Runnable() {
        @Override
        public void run() {
            if (viewEasyinfohomeheaderVp != null) {
                if (viewEasyinfohomeheaderVp.getCurrentItem() == mBannerDatas.size() - 1) {
                    viewEasyinfohomeheaderVp.setCurrentItem(0);
                    viewEasyinfohomeheaderCi.setSelectItem(0);
                } else {
                    int idx = viewEasyinfohomeheaderVp.getCurrentItem() + 1;
                    viewEasyinfohomeheaderVp.setCurrentItem(idx);
                    viewEasyinfohomeheaderCi.setSelectItem(idx);
                }
            }
            handler.postDelayed(this, 5000);
        }
    };
}
