/*
 * Builds an order screen with a row of tab titles over a swipeable pager of six order-list pages,
 * a search bar and an optional paotui entry. onCreateView looks up the views, attaches click
 * handlers, then reads the fragment arguments and fills the pager and indicator. The views must be
 * found first because every later step uses them. The arguments decide the search target that
 * onClick uses, and they can hide the paotui entry, which otherwise depends on a stored
 * preference.
 */
package com.eltalin.o2o.fragment.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.fragment.MainFragmentAdapter;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.common.base.BaseFragment;
import com.eltalin.o2o.activity.order.OrderSearchActivity;
import com.eltalin.o2o.activity.order.PaotuiOrderListActivity;
import com.eltalin.o2o.utils.HomeSearchUtils;
import com.eltalin.soudian.R;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class MeiTuanOrderFragment extends BaseFragment implements View.OnClickListener {

    private LinearLayout llPatuiorder;
    private MagicIndicator midClass;
    private RelativeLayout rlSearch;
    private ViewPager vpContent;
    private View mView;

    /**
     * Tab title string ids; index i titles the page built from types[i], so both arrays must keep
     * the same length and order.
     */
    private int[] tabs;
    /**
     * Order-type codes handed to each list page, e.g. index 2 gives the page orderType "8" under
     * the tab eggla_mine_dps.
     */
    private int[] types;
    private ArrayList<Fragment> mFragments;
    /**
     * Read by onClick; stays SEARCH_TYPE_ORDER unless the arguments carry SEARCH_TYPE.
     */
    private int searchType = Extras_Val.SEARCH_TYPE_ORDER;

    /**
     * Argument keys read by initExtras and initDatas.
     */
    public class Extras {
        /**
         * 是否显示跑腿入口
         */
        public static final String IS_SHOW_PAOTUI = "isshowpaotui";
        /**
         * 搜索目标类型 订单或商品
         */
        public static final String SEARCH_TYPE = "searchType";
    }

    /**
     * Values for those keys; an absent IS_SHOW_PAOTUI counts as PAOTUI_SHOW and an absent
     * SEARCH_TYPE as SEARCH_TYPE_ORDER.
     */
    public class Extras_Val {
        public static final int PAOTUI_SHOW = 1;
        public static final int PAOTUI_HID = 0;
        public static final int SEARCH_TYPE_ORDER = 0;
        public static final int SEARCH_TYPE_GOODS = 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to container here, because the fragment manager attaches the returned view
        // itself.
        mView = inflater.inflate(R.layout.meituan_fragment_order, container, false);

        initView();
        initListener();
        initDatas();
        return mView;
    }

    private void initListener() {
        rlSearch.setOnClickListener(this);
        llPatuiorder.setOnClickListener(this);
    }

    private void initDatas() {
        // Runs first so searchType is set; the paotui hiding it may do is overruled by the
        // visibility decision at the end of this method.
        initExtras();
        tabs = new int[]{
                com.eltalin.common.R.string.All,
                R.string.eggla_mine_dzf,
                R.string.eggla_mine_dps,
                R.string.eggla_mine_psz,
                R.string.eggla_mine_dpj,
                R.string.eggla_mine_sh};
        types = new int[]{0, 2, 8, 16, 1, 4};
        // Needs types set above, and the navigator built next reads tabs, so both arrays must be
        // filled before these two calls.
        initFragments();

        initIndefator();
        String paotui = SharePreferenceMethodUtils.getHasPaotui();
        // Only the exact value "1" shows the errand-order entry, unless the arguments ask to hide
        // it; null, empty or any other value hides it.
        Bundle extra = getArguments();
        boolean hidByArgs = extra != null
                && extra.getInt(Extras.IS_SHOW_PAOTUI, Extras_Val.PAOTUI_SHOW) == Extras_Val.PAOTUI_HID;
        if (!hidByArgs && ValidateUtil.isNotNull(paotui) && paotui.equals("1")) {
            llPatuiorder.setVisibility(View.VISIBLE);
        } else {
            llPatuiorder.setVisibility(View.GONE);
        }
    }

    private void initExtras() {
        Bundle extra = getArguments();
        if (extra != null) {
            int pt = extra.getInt(Extras.IS_SHOW_PAOTUI, Extras_Val.PAOTUI_SHOW);
            if (pt == Extras_Val.PAOTUI_HID) {
                llPatuiorder.setVisibility(View.GONE);
            }
            searchType = extra.getInt(Extras.SEARCH_TYPE, Extras_Val.SEARCH_TYPE_ORDER);
        }
    }

    private void initFragments() {
        if (mFragments == null) {
            mFragments = new ArrayList<>();
        }
        // Cleared so a repeat call rebuilds exactly one page per type instead of appending
        // duplicates to the adapter's list.
        mFragments.clear();
        for (int i = 0; i < types.length; i++) {
            MeiTuanCategoryOrderListFragment frag = new MeiTuanCategoryOrderListFragment();
            Bundle b = new Bundle();
            // Codes go as strings, e.g. types[4] = 1 becomes "1".
            b.putString("orderType", "" + types[i]);
            frag.setArguments(b);
            mFragments.add(frag);
        }
        MainFragmentAdapter adapter = new MainFragmentAdapter(getChildFragmentManager(), mFragments);
        vpContent.setAdapter(adapter);
        // The limit equals the page count (6), so every list page stays alive once created rather
        // than being destroyed when swiped out of range.
        vpContent.setOffscreenPageLimit(mFragments.size());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    private void initIndefator() {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // The title count comes from tabs while the pages come from types; a length mismatch would
        // give titles without pages or pages without titles.
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabs.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setNormalColor(getResources().getColor(com.eltalin.common.R.color.gray_6));
                simplePagerTitleView.setSelectedColor(getResources().getColor(com.eltalin.common.R.color.black));
                simplePagerTitleView.setText(tabs[index]);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is captured per title, so tapping the third title moves the pager
                        // to page 2.
                        vpContent.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(getResources().getColor(R.color.EasyInfoIndefitorSelector));
                indicator.setLineHeight(5);
                return indicator;
            }
        });

        midClass.setNavigator(commonNavigator);
        // Links indicator and pager so swipes move the selected title and the underline.
        ViewPagerHelper.bind(midClass, vpContent);
    }

    private void initView() {
        midClass = mView.findViewById(R.id.mid_class);
        vpContent = mView.findViewById(R.id.vp_content);
        llPatuiorder = mView.findViewById(R.id.ll_patuiorder);
        rlSearch = mView.findViewById(R.id.rl_search);
        // Looked up before addStatusBarHeight2StatusView is called on the next line.
        vStatusbar = mView.findViewById(R.id.v_statusbar);
        addStatusBarHeight2StatusView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_search:
                // Only SEARCH_TYPE_GOODS opens the goods search; any other value, including
                // unknown ones, opens the order search.
                if (searchType == Extras_Val.SEARCH_TYPE_GOODS) {
                    HomeSearchUtils.gotoNweSearch(getActivity());
                } else {
                    Intent order = new Intent(getContext(), OrderSearchActivity.class);
                    getActivity().startActivity(order);
                }
                break;
            case R.id.ll_patuiorder:
                Intent paotui = new Intent(getContext(), PaotuiOrderListActivity.class);
                startActivity(paotui);
                break;
        }
    }
}
