/*
 * Shows rental listings for one parent category as swipeable tabs. The parent id and title come
 * from the launching intent. The parent id is used for the top banner and for a request that
 * fetches the child categories. When the request succeeds, one "all" page keyed by the parent id
 * is built, followed by one page per child category. A matching row of titles is bound to the
 * pager. A status view covers the screen while loading and on failure, and its retry button
 * repeats the category request.
 */
package com.eltalin.easyinfo.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.BarUtils;
import com.google.gson.Gson;
import com.common.utils.ValidateUtil;
import com.eltalin.common.widget.MultipleStatusView;
import com.eltalin.easyinfo.R;
import com.eltalin.easyinfo.adapter.EasyInfoFragmentAdapter;
import com.eltalin.easyinfo.api.EasyInfoApiActions;
import com.eltalin.easyinfo.bean.EasyInfoInformationClassBean;
import com.eltalin.easyinfo.fragment.EasyInfoHouseInformationFragment;
import com.eltalin.easyinfo.utils.EasyInfoStartActivityUtil;
import com.eltalin.easyinfo.widget.EasyInfoBannerView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * 类的用途:房屋出租的综合页
 */
public class EasyInfoHouseListActivity extends EasyInfoBaseActivity implements View.OnClickListener {
    /**
     * Intent extra keys that initData reads. A caller puts the parent category id under PID and
     * the header text under TITLE.
     */
    public class Extras {
        public static final String PID="parentId";
        public static final String TITLE="title";
    }
    private ImageView imgBack;
    private LinearLayout llSearch;
    private MagicIndicator easyinfoActivityClassinformationIndicator;
    private ViewPager easyinfoActivityClassinformationVp;
    private MultipleStatusView multipleStatusView;
    private ArrayList<Fragment> mFragments;
    private TextView tvCategoryname;
    private List<EasyInfoInformationClassBean.DataBean> categoryData;
    private EasyInfoBannerView ebvTopbanner;

    /**
     * Parent category id from the intent. It feeds the banner, the category request, and the
     * typeId argument of the first "all" page.
     */
    private String mParentId;


    @Override
    protected int getLayoutId() {
        return R.layout.easyinfo_activity_houseinformation;
    }

    @Override
    public void initView() {
        easyinfoActivityClassinformationIndicator = findViewById(R.id.easyinfo_activity_classinformation_indicator);
        easyinfoActivityClassinformationVp = findViewById(R.id.easyinfo_activity_classinformation_vp);
        multipleStatusView=findViewById(R.id.multipleStatusView);
        imgBack=findViewById(R.id.img_back);
        tvCategoryname=findViewById(R.id.tv_categoryname);
        llSearch=findViewById(R.id.ll_search);
        ebvTopbanner=findViewById(R.id.ebv_topbanner);

        // Loading stays visible until the category callback switches to content or error. The
        // retry handler shows loading again before re-sending the same request.
        multipleStatusView.showLoading();
        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                multipleStatusView.showLoading();
                initInformationClass();
            }
        });
    }

    @Override
    public void initData() {
        mParentId=getIntent().getStringExtra(Extras.PID);
        String title=getIntent().getStringExtra(Extras.TITLE);
        // A null or empty title extra leaves the header blank instead of showing a missing value.
        tvCategoryname.setText(ValidateUtil.isNotNull(title)?title:"");
        // The banner is only loaded when a parent id exists, but the category request below is
        // sent either way.
        if(ValidateUtil.isNotNull(mParentId)){
            ebvTopbanner.initDatas(mParentId);
        }
        initInformationClass();
    }

    /**
     * 获取到一级的类型
     */
    private void initInformationClass() {
        EasyInfoApiActions.getInformationClass(this, mParentId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                EasyInfoInformationClassBean easyInfoInformationClassBean = new Gson().fromJson(responseInfo.result, EasyInfoInformationClassBean.class);
                // Only status "1" with a non-null data list counts as success. An empty list still
                // shows content, with just the "all" tab. Pages and titles are built from the same
                // list, so position i+1 in both refers to data.get(i).
                if ("1".equals(easyInfoInformationClassBean.getStatus()) && easyInfoInformationClassBean.getData() != null) {
                    categoryData=easyInfoInformationClassBean.getData();
                    initFragments(easyInfoInformationClassBean.getData());
                    initIndefator(easyInfoInformationClassBean.getData());
                    multipleStatusView.showContent();
                } else {
                    multipleStatusView.showError();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure shows the error view, whose retry button calls
                // initInformationClass again.
                multipleStatusView.showError();
            }
        });
    }

    /***
     * 设置二级的列表
     * @param data
     */
    private void initFragments(List<EasyInfoInformationClassBean.DataBean> data) {
        if(data==null) return;
        //初始化fragments
        if (mFragments == null) {
            mFragments = new ArrayList<>();
        }
        // Clearing the reused list keeps a retry from appending a second set of pages after the
        // first.
        mFragments.clear();
        //初始化二级的总的列表
        EasyInfoHouseInformationFragment easyInfoHouseInformationFragment = new EasyInfoHouseInformationFragment();
        Bundle arguments = new Bundle();
        arguments.putString("typeId", mParentId);
        easyInfoHouseInformationFragment.setArguments(arguments);
        mFragments.add(easyInfoHouseInformationFragment);
        // For example, children A and B give three pages with typeId values of parent id, A's id
        // and B's id.
        for (int i = 0; i < data.size(); i++) {
            EasyInfoHouseInformationFragment hifm = new EasyInfoHouseInformationFragment();
            Bundle bundle = new Bundle();
            bundle.putString("typeId", data.get(i).getId());
            hifm.setArguments(bundle);
            mFragments.add(hifm);
        }
        // Each successful load creates a fresh adapter, which replaces whatever the pager showed
        // before.
        EasyInfoFragmentAdapter easyInfoFragmentAdapter = new EasyInfoFragmentAdapter(getSupportFragmentManager(), mFragments);
        easyinfoActivityClassinformationVp.setAdapter(easyInfoFragmentAdapter);
        // The limit equals the page count, so every page stays alive while swiping. For example,
        // three pages give a limit of 3 and no page is torn down.
        easyinfoActivityClassinformationVp.setOffscreenPageLimit(mFragments.size());
    }

    /***
     * 设置二级的标题
     */
    private void initIndefator(final List<EasyInfoInformationClassBean.DataBean> data) {
        if(data==null) return;
        // The titles mirror the page list: the "all" string resource first, then each child's name
        // in list order, so getCount matches the adapter's page count.
        final ArrayList<String> indefatorDatas = new ArrayList<>();
        indefatorDatas.add(getResources().getString(R.string.easyinfo_classinformation_all));
        for (int i = 0; i < data.size(); i++) {
            indefatorDatas.add(data.get(i).getName());
        }
        easyinfoActivityClassinformationIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles evenly across the indicator width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return indefatorDatas.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.gray_6));
                simplePagerTitleView.setSelectedColor(Color.BLACK);
                simplePagerTitleView.setText(indefatorDatas.get(index));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The index is captured per title, so tapping a title jumps the pager to
                        // that title's own page.
                        easyinfoActivityClassinformationVp.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // Wrap-content mode makes the underline as wide as the selected title's text.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(getResources().getColor(R.color.colorAccent));
                indicator.setLineHeight(5f);
                return indicator;
            }
        });
        easyinfoActivityClassinformationIndicator.setNavigator(commonNavigator);
        // Binding keeps the underline and selected colour in step with pager scrolling and page
        // changes.
        ViewPagerHelper.bind(easyinfoActivityClassinformationIndicator, easyinfoActivityClassinformationVp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A white status bar with dark icons matches the white indicator background.
        BarUtils.setStatusBarColor(this, getResources().getColor(R.color.white));
        BarUtils.setStatusBarLightMode(this, true);
        // initListener dereferences imgBack and llSearch, so the findViewById calls in initView
        // must already have run by this point.
        initListener();
    }

    private void initListener() {
        imgBack.setOnClickListener(this);
        llSearch.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Clicks are dispatched by view id. Back closes the screen through onBackPressed, and the
        // search bar opens the search screen. Any other id is ignored.
        int i = view.getId();
        if (i == R.id.img_back) {
            onBackPressed();
        } else if (i == R.id.ll_search) {
            EasyInfoStartActivityUtil.gotoSearchInfoActivity(this);
        }
    }

    @Override
    protected boolean isHaveTitle() {
        return false;
    }
}
