/*
 * Shows orders in two swipeable pages under a tab strip. onCreateView inflates the layout, and
 * initView looks up the pager, the status-bar view and the indicator, pads the status bar, and
 * builds a two-title indicator bound to the pager. After the view exists, onViewCreated runs
 * initDatas. That call initialises the order-list helper with the application context and then
 * gives the pager an adapter holding the two child page fragments. Tab titles and pages are
 * matched only by index, so both lists must keep the same order.
 */
package com.eltalin.o2o.fragment.order;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.common.utils.EgglaGetOrderListUtil;
import com.eltalin.baidushenghuo.fragment.MainFragmentAdapter;
import com.eltalin.common.base.BaseFragment;
import com.eltalin.o2o.widget.meituan.home.HomeCategoryIndicatorItemView;
import com.eltalin.soudian.R;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class EgglaOrderListFragment extends BaseFragment {

    private View mView;
    private ViewPager eggla_fragment_orderlist_vp;
    private ArrayList<Fragment> mFragments;
    private EgglaOrderListCurrentFragment egglaOrderListCurrentFragment;
    private EgglaOrderListBeforeFragment egglaOrderListBeforeFragment;
    private MagicIndicator midClass;
    private int isZiqu = 2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        mView = inflater.inflate(R.layout.eggla_fragment_orderlist, container, false);
        initView();
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs here, after onCreateView, so the pager found by initView already exists when
        // initFragments sets its adapter.
        initDatas();
    }

    private void initDatas() {
        // Receives the application context, which lives as long as the app, rather than the
        // activity context tied to this screen.
        EgglaGetOrderListUtil.init(getContext().getApplicationContext());
        initFragments();
        initTab();
    }


    private void initFragments() {
        mFragments = new ArrayList<>();
        egglaOrderListCurrentFragment = new EgglaOrderListCurrentFragment();
        egglaOrderListBeforeFragment = new EgglaOrderListBeforeFragment();

        //注意添加顺序哦
        mFragments.add(egglaOrderListCurrentFragment);
        mFragments.add(egglaOrderListBeforeFragment);

        // The child fragment manager is used because these pages are nested inside this fragment;
        // page 0 is egglaOrderListCurrentFragment and page 1 is egglaOrderListBeforeFragment,
        // lining up with tab titles 0 and 1.
        MainFragmentAdapter mainFragmentAdapter = new MainFragmentAdapter(getChildFragmentManager(), mFragments);
        eggla_fragment_orderlist_vp.setAdapter(mainFragmentAdapter);

    }

    private void initView() {
        eggla_fragment_orderlist_vp = mView.findViewById(R.id.eggla_fragment_orderlist_vp);
        // vStatusbar is inherited from BaseFragment rather than declared here, and it is assigned
        // before the inherited addStatusBarHeight2StatusView call below.
        vStatusbar = mView.findViewById(R.id.v_statusbar);//状态栏
        midClass = mView.findViewById(R.id.mid_class);
        addStatusBarHeight2StatusView();
        // The indicator is built and bound before the pager has an adapter; the adapter is
        // attached later, in onViewCreated.
        initSpinner();
    }


    /**
     * 焦点指示器 初始化
     */
    private void initSpinner() {
        //Spinner 数据
        final ArrayList<String> indefatorDatas = new ArrayList<>();
        // Titles are read by index in getTitleView, and the same index is passed to
        // setCurrentItem, so title 0 belongs to page 0 and title 1 to page 1.
        indefatorDatas.add(getContext().getResources().getString(R.string.Processing));
        indefatorDatas.add(getContext().getResources().getString(R.string.eggla_orderlist_class_two));

        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // The tab count comes from the title list, two here, and is not read from the
                // pager adapter.
                return indefatorDatas.size();
            }

            @Override
            public IPagerTitleView getTitleView(final Context context, final int index) {
                HomeCategoryIndicatorItemView itemView = new HomeCategoryIndicatorItemView(context);
                itemView.setNormalColor(getResources().getColor(R.color.black));
                itemView.setSelectedColor(getResources().getColor(R.color.colorAccent));
                itemView.setText(indefatorDatas.get(index));
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tab click moves the pager to the same index; ViewPagerHelper.bind
                        // keeps the indicator in step when the user swipes instead.
                        eggla_fragment_orderlist_vp.setCurrentItem(index);
                    }
                });
                return itemView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(getResources().getColor(R.color.colorAccent));
                // MODE_EXACTLY draws the line at the fixed width set below instead of stretching
                // it to the title width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                // Sizes are given in dp and converted to pixels for the device; for example, 3dp
                // becomes 9px on a screen with density 3.0.
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 20));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                return indicator;
            }
        });
        midClass.setNavigator(commonNavigator);
        ViewPagerHelper.bind(midClass, eggla_fragment_orderlist_vp);
    }

    private void initTab() {
    }

}
