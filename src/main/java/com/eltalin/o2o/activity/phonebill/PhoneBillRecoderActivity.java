/*
 * Shows recharge records as three swipeable tabs. A ViewPager holds three PhoneBillRecoderFragment
 * pages, and a MagicIndicator tab strip sits above it with the titles All, Processing and
 * Finished. initView must find both views before initData runs, because initFragments and
 * initIndefator dereference them. Pages and titles are matched purely by position, so the two
 * lists must keep the same order and length.
 */
package com.eltalin.o2o.activity.phonebill;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.common.utils.GetTextUtil;
import com.eltalin.baidushenghuo.fragment.MainFragmentAdapter;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.fragment.phonebill.PhoneBillRecoderFragment;
import com.mobile.auth.R;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class PhoneBillRecoderActivity extends EgglaBaseActivity {


    /**
     * 条目
     */
    private MagicIndicator midClass;
    /**
     * 内容
     */
    private ViewPager vpContent;

    /**
     * Pages in tab order; index i here is the page shown when title i in initIndefator is
     * selected.
     */
    private List<Fragment> mFragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initListener();
    }

    @Override
    public void initView() {
        isShowBack(true);
        setStatusBarColor(R.color.colorAccent,true);
        setTitleBg(R.color.colorAccent);
        setBackIcon(com.eltalin.soudian.R.drawable.eggla_ic_back);
        // midClass and vpContent are assigned only here, and initData needs both to be non-null
        // when it runs.
        midClass = findViewById(com.eltalin.soudian.R.id.mid_class);
        vpContent = findViewById(com.eltalin.soudian.R.id.vp_content);
        setCurrentTitle(GetTextUtil.getResText(this, com.eltalin.soudian.R.string.RechargeRecord));

    }

    @Override
    public void initData() {
        initFragments();
        initIndefator();
    }

    /**
     * 添加fragment
     */
    private void initFragments() {
        // The list is reused and cleared, so calling initFragments again rebuilds exactly three
        // pages instead of appending another three.
        if (mFragments == null) {
            mFragments = new ArrayList<>();
        }
        mFragments.clear();
        // Page 0 gets no arguments, page 1 gets orderStatus "1" and page 2 gets orderStatus "31".
        // These positions line up with the All, Processing and Finished titles.
        PhoneBillRecoderFragment phoneBillRecoderFragment = new PhoneBillRecoderFragment();
        PhoneBillRecoderFragment phoneBillRecoderFragment1 = new PhoneBillRecoderFragment();
        Bundle pari_1 = new Bundle();
        pari_1.putString("orderStatus","1");
        phoneBillRecoderFragment1.setArguments(pari_1);
        PhoneBillRecoderFragment phoneBillRecoderFragment_2 = new PhoneBillRecoderFragment();
        Bundle pari_2 = new Bundle();
        pari_2.putString("orderStatus","31");
        phoneBillRecoderFragment_2.setArguments(pari_2);
        mFragments.add(phoneBillRecoderFragment);
        mFragments.add(phoneBillRecoderFragment1);
        mFragments.add(phoneBillRecoderFragment_2);
        // A fresh adapter is installed on each call, replacing any earlier one along with its page
        // list.
        vpContent.setAdapter(new MainFragmentAdapter(getSupportFragmentManager(), mFragments));
        // 避免重复创建多个Fragment
        vpContent.setOffscreenPageLimit(mFragments.size());
    }

    private void initIndefator() {
        // Title order must mirror mFragments. getCount returns this list's size, which is 3, so
        // adding a title without a page would give a tab whose index points past the last page.
        final ArrayList<String> indefatorDatas = new ArrayList<>();
        indefatorDatas.add(GetTextUtil.getResText(this, com.eltalin.common.R.string.All));
        indefatorDatas.add(GetTextUtil.getResText(this, com.eltalin.soudian.R.string.Processing));
        indefatorDatas.add(GetTextUtil.getResText(this, com.eltalin.soudian.R.string.Finshed));

        final CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return indefatorDatas.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setNormalColor(getResources().getColor(com.eltalin.common.R.color.black));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.colorAccent));
                simplePagerTitleView.setText(indefatorDatas.get(index));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        vpContent.setCurrentItem(index);

                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setColors(getResources().getColor(R.color.colorAccent));
                return linePagerIndicator;
            }
        });
        midClass.setNavigator(commonNavigator);
        // The navigator must be set before binding. bind forwards the pager's scroll and selection
        // events to the indicator, so swiping moves the highlight, while taps move the pager
        // through the listeners above.
        ViewPagerHelper.bind(midClass, vpContent);
    }

    @Override
    protected int getLayoutId() {
        return com.eltalin.soudian.R.layout.activity_phonebillrecoder;
    }


    @Override
    protected boolean isHaveTitle() {
        return true;
    }

    public void initListener() {

    }
}
