/*
 * Shows the user's favourites in swipeable tabs. initView binds the title bar, indicator and
 * pager. initData then builds the page list and a matching tab bar. A shop favourites page is
 * always present, and a second page is added only when sysCommon.isMeiTuanStyle() returns true.
 * ViewPagerHelper links the tab bar to the pager, so taps and swipes stay in step.
 */
package com.eltalin.baidushenghuo.activity.mine;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.fragment.MainFragmentAdapter;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.easyinfo.fragment.EasyInfoMineLikeFragment;
import com.eltalin.o2o.fragment.like.ShopLikeFragment;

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
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class MineLikeActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_back;
    private TextView tv_main_title;
    private MagicIndicator midClass;
    private ViewPager vpContent;
    private List<Fragment> mFragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_like);
        initView();
        initData();
    }


    @Override
    public void initView() {
        tv_back = findViewById(R.id.tv_back);
        tv_main_title = findViewById(R.id.tv_main_title);
        tv_back.setVisibility(View.VISIBLE);
        tv_main_title.setText(R.string.Favourites);
        tv_back.setOnClickListener(this);
        midClass = findViewById(R.id.mid_class);
        vpContent = findViewById(R.id.vp_content);
    }

    @Override
    public void initData() {
        initFragments();
        initIndefator();
    }

    /**
     * Clearing a reused list lets this run again without duplicating pages. Page order here must
     * match the title order in initIndefator, because both are addressed by the same index.
     */
    private void initFragments() {
        if (mFragments == null) {
            mFragments = new ArrayList<>();
        }
        mFragments.clear();
        mFragments.add(new ShopLikeFragment());
        // This is the same condition as in initIndefator. Page count and title count only agree
        // while both checks give the same answer.
        if (sysCommon.isMeiTuanStyle()) {
            mFragments.add(new EasyInfoMineLikeFragment());
        }
        vpContent.setAdapter(new MainFragmentAdapter(getSupportFragmentManager(), mFragments));
        // The limit equals the page count, so every page stays alive once created instead of being
        // rebuilt on each swipe.
        vpContent.setOffscreenPageLimit(mFragments.size());
    }

    private void initIndefator() {
        final List<String> indefatorDatas = new ArrayList<>();
        indefatorDatas.add(GetTextUtil.getResText(this, R.string.RESTAURANT));
        // With only one page the indicator is hidden, but it is still configured and bound below.
        if (sysCommon.isMeiTuanStyle()) {
            indefatorDatas.add(GetTextUtil.getResText(this, R.string.City_circle));
            midClass.setVisibility(View.VISIBLE);
        } else {
            midClass.setVisibility(View.GONE);
        }
        midClass.setBackgroundColor(Color.WHITE);
        CommonNavigator navigator = new CommonNavigator(this);
        // Adjust mode spreads the titles evenly across the bar's width instead of making the bar
        // scroll.
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return indefatorDatas.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView title = new SimplePagerTitleView(context);
                title.setNormalColor(getResources().getColor(R.color.gray_9));
                title.setSelectedColor(getResources().getColor(R.color.black));
                title.setText(indefatorDatas.get(index));
                title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is the title's position, and it equals the page position because
                        // both lists are built in the same order.
                        vpContent.setCurrentItem(index);
                    }
                });
                return title;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(getResources().getColor(R.color.EasyInfoIndefitorSelector));
                // MODE_EXACTLY draws the underline at the fixed 20dp width set below rather than
                // at the title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 20));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                return indicator;
            }
        });
        midClass.setNavigator(navigator);
        // Binding happens after initFragments has set the adapter, so the indicator follows the
        // pager's scroll and selection.
        ViewPagerHelper.bind(midClass, vpContent);
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow uses this listener. Any other id does nothing.
        switch (v.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }
}
