/*
 * Shows one information category as tabbed pages. It reads a title and parent id from the
 * launching intent, fills the header and the optional top banner, then asks the server for that
 * parent's sub-categories. When the reply parses with status "1", it builds one list fragment per
 * sub-category, each given the category id as "typeId", and a matching tab strip bound to the
 * ViewPager. The MultipleStatusView moves from loading to content or error around each request,
 * and its retry button repeats the same request. initListener uses views looked up in initView, so
 * initView must already have run during super.onCreate.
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
import com.google.gson.JsonParseException;
import com.common.utils.ValidateUtil;
import com.eltalin.common.widget.MultipleStatusView;
import com.eltalin.easyinfo.R;
import com.eltalin.easyinfo.adapter.EasyInfoFragmentAdapter;
import com.eltalin.easyinfo.api.EasyInfoApiActions;
import com.eltalin.easyinfo.bean.EasyInfoInformationClassBean;
import com.eltalin.easyinfo.fragment.EasyInfoWorkInformationFragment;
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
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class EasyInfoWorkListActivity extends EasyInfoBaseActivity implements View.OnClickListener {

    /**
     * Keys for the intent extras read in initData; a caller starting this screen must put the
     * title and parent id under these names.
     */
    public class Extras{
        public static final String TITLE = "title";
        public static final String PID = "parentId";
    }

    private ImageView imgBack;
    private TextView tvCategoryname;
    private LinearLayout llSearch;
    private EasyInfoBannerView ebvTopbanner;
    private MagicIndicator easyinfoActivityClassinformationIndicator;
    private ViewPager easyinfoActivityClassinformationVp;
    private MultipleStatusView multipleStatusView;
    private ArrayList<Fragment> mFragments;
    private List<EasyInfoInformationClassBean.DataBean> categoryData;
    /**
     * Parent category id from the intent; it may be null, is passed unchanged to every category
     * request, and only a non-null value loads the banner.
     */
    private String mParentId;

    @Override
    protected int getLayoutId() {
        return R.layout.easyinfo_activity_workinformation;
    }

    @Override
    public void initView() {
        easyinfoActivityClassinformationIndicator = (MagicIndicator) findViewById(R.id.easyinfo_activity_classinformation_indicator);
        easyinfoActivityClassinformationVp = (ViewPager) findViewById(R.id.easyinfo_activity_classinformation_vp);
        multipleStatusView = (MultipleStatusView) findViewById(R.id.multipleStatusView);
        imgBack = (ImageView) findViewById(R.id.img_back);
        tvCategoryname = (TextView) findViewById(R.id.tv_categoryname);
        llSearch = (LinearLayout) findViewById(R.id.ll_search);
        ebvTopbanner = (EasyInfoBannerView) findViewById(R.id.ebv_topbanner);
        // Loading is shown before initData starts the first request, so the empty pager is never
        // visible.
        multipleStatusView.showLoading();
        // Retry shows loading again and repeats the request with the same mParentId.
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
        mParentId = getIntent().getStringExtra(Extras.PID);
        String title = getIntent().getStringExtra(Extras.TITLE);
        // A title that fails the check is shown as an empty string instead of null.
        tvCategoryname.setText(ValidateUtil.isNotNull(title)?title:"");
        if (ValidateUtil.isNotNull(mParentId)){
            ebvTopbanner.initDatas(mParentId);
        }
        initInformationClass();
    }

    private void initInformationClass() {
        EasyInfoApiActions.getInformationClass(this, mParentId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                EasyInfoInformationClassBean bean;
                // Malformed JSON is caught and treated like a missing body, so both end in the
                // error view; Gson also returns null for an empty response string.
                try {
                    bean = new Gson().fromJson(responseInfo.result, EasyInfoInformationClassBean.class);
                } catch (JsonParseException e) {
                    bean = null;
                }
                // The status must be the string "1" and data must be non-null; an empty list still
                // passes and shows content with no tabs.
                if (bean != null && "1".equals(bean.getStatus()) && bean.getData() != null) {
                    categoryData = bean.getData();
                    // Fragments and tab titles are built from the same list in the same order, so
                    // tab i always opens page i.
                    initFragments(bean.getData());
                    initIndefator(bean.getData());
                    multipleStatusView.showContent();
                } else {
                    multipleStatusView.showError();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                multipleStatusView.showError();
            }
        });
    }

    private void initFragments(List<EasyInfoInformationClassBean.DataBean> data) {
        if (data == null) {
            return;
        }
        if (mFragments == null) {
            mFragments = new ArrayList<>();
        }
        // Cleared so that a successful retry replaces the pages instead of appending a second set.
        mFragments.clear();

        for (int i = 0; i < data.size(); i++) {
            EasyInfoWorkInformationFragment fragment = new EasyInfoWorkInformationFragment();
            Bundle bundle = new Bundle();
            bundle.putString("typeId", data.get(i).getId());
            fragment.setArguments(bundle);
            mFragments.add(fragment);

        }
        easyinfoActivityClassinformationVp.setAdapter(new EasyInfoFragmentAdapter(getSupportFragmentManager(), mFragments));
        // The offscreen limit equals the page count, so every category page stays alive once
        // created; with 5 categories the limit is 5. ViewPager raises a limit of 0 to 1.
        easyinfoActivityClassinformationVp.setOffscreenPageLimit(mFragments.size());
    }

    private void initIndefator(List<EasyInfoInformationClassBean.DataBean> data) {
        if (data == null) {
            return;
        }
        // Only the names are kept; the adapter below reads this final list, which matches the
        // fragment order.
        final List<String> indefatorDatas = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            indefatorDatas.add(data.get(i).getName());
        }
        easyinfoActivityClassinformationIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles evenly across the indicator's width instead of letting
        // them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return indefatorDatas.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.gray_6));
                simplePagerTitleView.setSelectedColor(Color.BLACK);
                simplePagerTitleView.setText(indefatorDatas.get(index));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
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
                indicator.setColors(getResources().getColor( R.color.colorAccent));
                indicator.setLineHeight(5f);
                return indicator;
            }
        });
        easyinfoActivityClassinformationIndicator.setNavigator(commonNavigator);
        // Binding forwards the pager's scroll and selection events to the indicator, so swiping
        // moves the highlight; tab clicks go the other way through the listener above.
        ViewPagerHelper.bind(easyinfoActivityClassinformationIndicator, easyinfoActivityClassinformationVp);

    }

    @Override
    protected boolean isHaveTitle() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // White status bar with light mode, so the system icons are drawn dark and stay visible.
        BarUtils.setStatusBarColor(this, getResources().getColor(R.color.white));
        BarUtils.setStatusBarLightMode(this, true);
        initListener();
    }

    private void initListener() {
        imgBack.setOnClickListener(this);
        llSearch.setOnClickListener(this);
    }

    /**
     * Only img_back and ll_search are registered with this listener in initListener; any other
     * view id is ignored.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.img_back) {
            onBackPressed();
        } else if (id == R.id.ll_search) {
            EasyInfoStartActivityUtil.gotoSearchInfoActivity(this);
        }
    }
}
