/*
 * Hosts the order list as a ViewPager with a MagicIndicator tab strip above it. initView reads a
 * stored flag and builds the tab titles, and initData builds the matching fragments. Both lists
 * must follow the same order and the same condition for the pending-payment tab, or the titles and
 * pages fall out of step. ViewPagerHelper keeps the strip and the pager in sync, and the starting
 * page comes from the "position" extra.
 */
package com.eltalin.o2o.activity.order;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.fragment.MainFragmentAdapter;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.fragment.order.EgglaOrderListAllFragment;
import com.eltalin.o2o.utils.FragmentFactoryUtil;
import com.eltalin.soudian.R;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class EgglaOrderListActivity extends EgglaBaseActivity {
    private MagicIndicator egglaActivityOrderlistIndicator;
    private ViewPager egglaActivityOrderlistVp;
    private ArrayList<String> indefatorDatas = new ArrayList<>();
    private ArrayList<Fragment> mFragments;
    private String payFailNoEmptyShoppingCart;

    @Override
    public void initView() {
        // Read once here and reused by initData, so the title list and the fragment list agree on
        // whether the pending-payment tab exists.
        payFailNoEmptyShoppingCart = SharePreferenceMethodUtils.getPayFailNoEmptyShoppingCart();
        egglaActivityOrderlistIndicator = findViewById(R.id.eggla_activity_orderlist_indicator);
        egglaActivityOrderlistVp = findViewById(R.id.eggla_activity_orderlist_vp);
        initIndefator();
    }

    private void initIndefator() {
        indefatorDatas.add(GetTextUtil.getResText(this, com.eltalin.common.R.string.All));
        // A null or "0" flag adds the pending-payment tab, giving six tabs; any other value gives
        // five.
        if (ValidateUtil.isNull(payFailNoEmptyShoppingCart) || payFailNoEmptyShoppingCart.equals("0")) {
            indefatorDatas.add(GetTextUtil.getResText(this, R.string.eggla_mine_dzf));//待支付
        }
        indefatorDatas.add(GetTextUtil.getResText(this, R.string.eggla_mine_dps));
        indefatorDatas.add(GetTextUtil.getResText(this, R.string.eggla_mine_psz));
        indefatorDatas.add(GetTextUtil.getResText(this, R.string.eggla_mine_dpj));
        indefatorDatas.add(GetTextUtil.getResText(this, R.string.eggla_mine_sh));
        egglaActivityOrderlistIndicator.setBackgroundColor(0xffffffff);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // The adapter reads titles from indefatorDatas by index, so its count and labels follow
        // whatever was added above.
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return indefatorDatas.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(0xFF000000);
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(com.mobile.auth.R.color.colorAccent));
                colorTransitionPagerTitleView.setText(indefatorDatas.get(index));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title jumps to the page at the same index without a scroll
                        // animation.
                        egglaActivityOrderlistVp.setCurrentItem(index,false);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // Wrap-content mode sizes the underline to the title's content rather than to the
                // full tab width.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(getResources().getColor(com.mobile.auth.R.color.colorAccent));
                indicator.setLineHeight(5);
                return indicator;
            }
        });
        egglaActivityOrderlistIndicator.setNavigator(commonNavigator);
        // Binding forwards the pager's scroll and selection to the indicator, so the highlighted
        // title follows swipes.
        ViewPagerHelper.bind(egglaActivityOrderlistIndicator, egglaActivityOrderlistVp);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.eggla_activity_orderlist;
    }

    @Override
    protected boolean isHaveTitle() {
        return true;
    }

    @Override
    public void initData() {
        setCurrentTitle(com.eltalin.common.R.string.My_Order);
        setBackIcon(R.drawable.eggla_ic_back);
        if (mFragments == null) {
            mFragments = new ArrayList<>();
        }
        // Clearing before adding means a repeat call rebuilds the pages instead of appending to
        // them.
        mFragments.clear();
        mFragments.add(new EgglaOrderListAllFragment());
        // Same condition as in initIndefator, so fragment index i matches title index i.
        if (ValidateUtil.isNull(payFailNoEmptyShoppingCart) || payFailNoEmptyShoppingCart.equals("0")) {
            mFragments.add(FragmentFactoryUtil.createEgglaOrderFragment(2));
        }
        mFragments.add(FragmentFactoryUtil.createEgglaOrderFragment(8));
        mFragments.add(FragmentFactoryUtil.createEgglaOrderFragment(16));
        mFragments.add(FragmentFactoryUtil.createEgglaOrderFragment(1));
        mFragments.add(FragmentFactoryUtil.createEgglaOrderFragment(4));

        egglaActivityOrderlistVp.setAdapter(new MainFragmentAdapter(getSupportFragmentManager(), mFragments));
        // The "position" extra is an index into the tabs as built, so the same value can land on a
        // different tab: 1 is the pending-payment tab when it is shown and the next tab otherwise,
        // while 0 is always the All tab.
        int defaultPos = getIntent().getIntExtra(EXTER_VAL.POS, 0);
        egglaActivityOrderlistVp.setCurrentItem(defaultPos);
        // A limit of 6 covers every page in either layout, so no page's fragment view is torn down
        // while switching tabs.
        egglaActivityOrderlistVp.setOffscreenPageLimit(6);
    }

    /**
     * Intent key that callers use to choose the starting tab.
     */
    public class EXTER_VAL {
        public static final String POS = "position";
    }
}
