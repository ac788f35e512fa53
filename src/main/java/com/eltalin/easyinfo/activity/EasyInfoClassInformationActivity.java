/*
 * Shows the articles under one parent category as swipeable pages with a tab strip: one page for
 * everything plus one per child category returned by the server. initData reads the parent id and
 * title from the launching intent, then initInformationClass requests the child categories. On a
 * valid response, initFragments builds the pages and initIndefator builds the matching tabs; both
 * put the "all" entry first, so tab index i matches page index i. A failed request or an
 * unparseable reply shows the error page, and retry repeats the request with the same parent id.
 */
package com.eltalin.easyinfo.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.eltalin.common.widget.MultipleStatusView;
import com.eltalin.easyinfo.R;
import com.eltalin.easyinfo.adapter.EasyInfoFragmentAdapter;
import com.eltalin.easyinfo.api.EasyInfoApiActions;
import com.eltalin.easyinfo.bean.EasyInfoInformationClassBean;
import com.eltalin.easyinfo.fragment.EasyInfoInformationFragment;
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

/**
 * 文章分类列表
 */

public class EasyInfoClassInformationActivity extends EasyInfoBaseActivity {

    private MagicIndicator easyinfoActivityClassinformationIndicator;
    private ViewPager easyinfoActivityClassinformationVp;
    /**
     * Page fragments in tab order; created once, then cleared and refilled on each successful
     * load.
     */
    private ArrayList<Fragment> mFragments;
    /**
     * Parent category id from the intent extra "parentId"; it is both the request parameter and
     * the typeId of the first, all-articles page.
     */
    private String mParentId;
    private MultipleStatusView multipleStatusView;

    @Override
    protected boolean isHaveTitle() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.easyinfo_activity_classinformation;
    }

    @Override
    public void initView() {
        easyinfoActivityClassinformationIndicator = (MagicIndicator) findViewById(R.id.easyinfo_activity_classinformation_indicator);
        easyinfoActivityClassinformationVp = (ViewPager) findViewById(R.id.easyinfo_activity_classinformation_vp);

        multipleStatusView = (MultipleStatusView) findViewById(R.id.multipleStatusView);
        multipleStatusView.showLoading();
        // Retry shows loading again before re-requesting, reusing the stored mParentId.
        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multipleStatusView.showLoading();
                initInformationClass();
            }
        });
    }

    @Override
    public void initData() {
        // Must be read before initInformationClass, since the request sends it.
        mParentId = getIntent().getStringExtra("parentId");
        setCurrentTitle(getIntent().getStringExtra("title"));
        initInformationClass();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initInformationClass() {
        EasyInfoApiActions.getInformationClass(this, mParentId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                EasyInfoInformationClassBean classBean;
                // A reply that Gson cannot parse becomes null, which falls into the error branch
                // instead of throwing out of the callback.
                try {
                    classBean = new Gson().fromJson(responseInfo.result, EasyInfoInformationClassBean.class);
                } catch (JsonParseException e) {
                    classBean = null;
                }
                // Success needs a parsed bean, status "1" and a data list; an empty list still
                // counts and gives just the single "all" page and tab.
                if (classBean != null && "1".equals(classBean.getStatus()) && classBean.getData() != null) {

                    initFragments(classBean.getData());
                    initIndefator(classBean.getData());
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

    private void initFragments(List<EasyInfoInformationClassBean.DataBean> date) {
        if (date == null) {
            return;
        }
        if (mFragments == null) {
            mFragments = new ArrayList<>();
        }
        // Clearing first keeps a reload from appending a second set of pages after the old ones.
        mFragments.clear();

        EasyInfoInformationFragment allInformation = new EasyInfoInformationFragment();
        Bundle bundle = new Bundle();
        bundle.putString("typeId", mParentId);
        allInformation.setArguments(bundle);
        mFragments.add(allInformation);

        // Child pages follow the "all" page, so child i becomes page i + 1; with three child
        // categories there are four pages.
        for (int i = 0; i < date.size(); i++) {
            EasyInfoInformationFragment informationFragment = new EasyInfoInformationFragment();
            Bundle putString = new Bundle();
            putString.putString("typeId", date.get(i).getId());
            informationFragment.setArguments(putString);
            mFragments.add(informationFragment);
        }
        // A new adapter replaces any earlier one; the offscreen limit equals the page count so
        // every page stays alive once created, e.g. four pages keep all four while swiping.
        easyinfoActivityClassinformationVp.setAdapter(new EasyInfoFragmentAdapter(getSupportFragmentManager(), mFragments));
        easyinfoActivityClassinformationVp.setOffscreenPageLimit(mFragments.size());
    }

    private void initIndefator(List<EasyInfoInformationClassBean.DataBean> date) {
        if (date == null) {
            return;
        }
        // Titles are built in the same order as mFragments: the localized "all" label first, then
        // each child name.
        final ArrayList<String> indefatorDatas = new ArrayList<>();
        indefatorDatas.add(getResources().getString(R.string.easyinfo_classinformation_all));
        for (int i = 0; i < date.size(); i++) {
            indefatorDatas.add(date.get(i).getName());
        }

        easyinfoActivityClassinformationIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return indefatorDatas.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(Color.BLACK);
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.EasyInfoIndefitorSelector));
                colorTransitionPagerTitleView.setText(indefatorDatas.get(index));
                // Tapping a tab moves the pager to the same index, which lines up because both
                // lists share one order.
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        easyinfoActivityClassinformationVp.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The underline is as wide as the title text rather than the whole tab cell, with
                // a line height of 5 in the selected color.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(getResources().getColor(R.color.EasyInfoIndefitorSelector));
                indicator.setLineHeight(5);
                return indicator;
            }
        });
        easyinfoActivityClassinformationIndicator.setNavigator(commonNavigator);
        // Binding forwards pager scroll and page changes to the indicator so the highlighted tab
        // follows swipes.
        ViewPagerHelper.bind(easyinfoActivityClassinformationIndicator, easyinfoActivityClassinformationVp);
    }
}
