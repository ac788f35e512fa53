/*
 * Shows the user's messages in tabs backed by a ViewPager. onCreate binds the views, attaches the
 * back listener, then builds the pages and titles. A system message page always comes first. A
 * contact page and its chat tab are added only when two stored flags, the HX chat flag and the IM
 * init flag, both equal "1". initFragments and initIndefator each read those flags themselves and
 * apply the same test, which keeps titles and pages aligned by index.
 */
package com.eltalin.baidushenghuo.activity.mine;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.fragment.MainFragmentAdapter;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.o2o.app.SystemBarTintManagerV2;
import com.eltalin.o2o.fragment.MyMessageFragment;
import com.eltalin.o2o.fragment.TMContactFragment;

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

public class MyMessageActivity extends BaseActivity {
    private TextView tv_back;
    private TextView tv_main_title;
    private MagicIndicator midClass;
    private ViewPager vpContent;
    private List<Fragment> mFragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message);
        SystemBarTintManagerV2.setTranslucentStatus(this);
        initView();
        // initListener must run after initView, which looks up tv_back.
        initListener();
        initData();
    }

    public void initView() {
        tv_main_title = findViewById(R.id.tv_main_title);
        tv_back = findViewById(R.id.tv_back);
        tv_back.setVisibility(View.VISIBLE);
        tv_main_title.setText(getResources().getString(R.string.My_message));
        midClass = this.findViewById(R.id.mid_class);
        vpContent = this.findViewById(R.id.vp_content);
    }

    public void initData() {
        initFragments();
        initIndefator();
    }

    private void initFragments() {
        if (mFragments == null) {
            mFragments = new ArrayList<>();
        }
        mFragments.clear();
        // Index 0 is always the system message page, matching the first title added in
        // initIndefator.
        mFragments.add(new MyMessageFragment());
        String hasHXChart = SharePreferenceMethodUtils.getHasHXChart();
        String loginSuccess = SharePreferenceMethodUtils.getTXIMInitSuccess();

        // Each flag is checked with ValidateUtil.isNotNull before equals is called on it. A
        // missing flag or any value other than "1" leaves only the system page.
        if (ValidateUtil.isNotNull(hasHXChart) && hasHXChart.equals("1")) {
            if (ValidateUtil.isNotNull(loginSuccess) && loginSuccess.equals("1")) {
                mFragments.add(new TMContactFragment());
            }
        }
        vpContent.setAdapter(new MainFragmentAdapter(getSupportFragmentManager(), mFragments));
        // The offscreen limit equals the page count, so the contact page, when present, stays
        // alive while swiping between tabs.
        vpContent.setOffscreenPageLimit(mFragments.size());
    }

    private void initIndefator() {
        final List<String> indefatorDatas = new ArrayList<>();
        indefatorDatas.add(GetTextUtil.getResText(this, R.string.System_Message));
        String hasHXChart = SharePreferenceMethodUtils.getHasHXChart();
        String loginSuccess = SharePreferenceMethodUtils.getTXIMInitSuccess();

        // This repeats the test from initFragments, so the chat title appears exactly when
        // TMContactFragment was added.
        if (ValidateUtil.isNotNull(hasHXChart) && hasHXChart.equals("1")) {
            if (ValidateUtil.isNotNull(loginSuccess) && loginSuccess.equals("1")) {
                indefatorDatas.add(GetTextUtil.getResText(this, R.string.Chat_Message));
                // The tab bar is shown only when there are two tabs. Both else branches hide it,
                // leaving just the system page.
                midClass.setVisibility(View.VISIBLE);
            } else {
                midClass.setVisibility(View.GONE);
            }
        } else {
            midClass.setVisibility(View.GONE);
        }

        midClass.setBackgroundColor(Color.WHITE);
        CommonNavigator navigator = new CommonNavigator(this);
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
                        vpContent.setCurrentItem(index);
                    }
                });
                return title;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The underline is a fixed bar in colorAccent, 20dp wide and 3dp high, with a 3dp
                // corner radius.
                indicator.setColors(getResources().getColor(R.color.colorAccent));
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 20));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                return indicator;
            }
        });
        midClass.setNavigator(navigator);
        // Binding lets the indicator track swipes. Title taps move the pager through the click
        // listener set above.
        ViewPagerHelper.bind(midClass, vpContent);
    }

    public void initListener() {
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Both lifecycle overrides only call super and add no behaviour of their own.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
