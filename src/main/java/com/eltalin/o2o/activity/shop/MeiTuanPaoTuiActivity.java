/*
 * Builds a tabbed screen. The first tab is the same-city errands page. A city purchasing tab is
 * added only when the stored "has daigou" flag equals "1". initData reads that flag once into
 * hasDaigou, then builds the MagicIndicator titles and the matching ViewPager fragments, and
 * ViewPagerHelper links the two. Titles and fragments pass the same check, so their counts match:
 * one tab each without the flag, two with it.
 */
package com.eltalin.o2o.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.fragment.MainFragmentAdapter;
import com.eltalin.baidushenghuo.fragment.paotui.ErrandsFragment;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.activity.order.PaotuiOrderListActivity;
import com.eltalin.o2o.fragment.DaiGouFragment;
import com.eltalin.o2o.widget.meituan.home.HomeCategoryIndicatorItemView;
import com.eltalin.soudian.R;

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

public class MeiTuanPaoTuiActivity extends EgglaBaseActivity implements View.OnClickListener {


    private ImageView imgBack;
    private MagicIndicator miIndicator;
    private ViewPager vpContent;
    private ArrayList<Fragment> mFragments;
    /**
     * Raw flag from shared preferences. Only the exact string "1" turns on the purchasing tab, and
     * it must be set before initIndefator and initFragments run.
     */
    private String hasDaigou;
    private TextView tvOrder;

    public class Extras {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_paotuidaigou;
    }

    @Override
    protected boolean isHaveTitle() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initListener dereferences imgBack and tvOrder, so it relies on initView having assigned
        // them while super.onCreate ran; otherwise setOnClickListener would throw
        // NullPointerException.
        initListener();
    }

    private void initListener() {
        imgBack.setOnClickListener(this);
        tvOrder.setOnClickListener(this);
    }

    @Override
    public void initView() {
        imgBack = findViewById(R.id.img_back);
        miIndicator = findViewById(R.id.mi_indicator);
        vpContent = findViewById(R.id.vp_content);
        tvOrder = findViewById(R.id.tv_order);
    }

    @Override
    public void initData() {
        // Read first because both initIndefator and initFragments branch on it; read after them,
        // the optional tab would never appear.
        hasDaigou = SharePreferenceMethodUtils.getHasDaigou();
        initExtras();
        initIndefator();
        initFragments();
    }

    private void initIndefator() {
        List<String> indefatorDatas = new ArrayList<>();
        indefatorDatas.add(GetTextUtil.getResText(this, R.string.Errands_in_the_same_city));
        // Same condition as in initFragments; if the two diverged, the indicator would show a
        // title with no page or a page with no title.
        if(ValidateUtil.isNotNull(hasDaigou) && hasDaigou.equals("1")){
            indefatorDatas.add(GetTextUtil.getResText(this, R.string.City_purchasing));
        }

        miIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return indefatorDatas.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                HomeCategoryIndicatorItemView indicatorItemView = new HomeCategoryIndicatorItemView(context);
                indicatorItemView.setNormalColor(getResources().getColor(com.eltalin.common.R.color.gray_9));
                indicatorItemView.setSelectedColor(getResources().getColor(com.eltalin.common.R.color.black));
                indicatorItemView.setText(indefatorDatas.get(index));
                // index is final and captured per title, so tapping the second title selects page
                // 1, and the binding below moves the underline to match.
                indicatorItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        vpContent.setCurrentItem(index);
                    }
                });
                return indicatorItemView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setColors(getResources().getColor(com.mobile.auth.R.color.colorAccent));
                // MODE_EXACTLY draws the underline at the fixed 30 dp width set below instead of
                // the title's width.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 3));
                linePagerIndicator.setLineWidth(UIUtil.dip2px(context, 30));
                linePagerIndicator.setRoundRadius(UIUtil.dip2px(context, 3));
                return linePagerIndicator;
            }
        });
        miIndicator.setNavigator(commonNavigator);
        // Forwards page scroll and selection events from vpContent to the indicator, so swiping
        // also moves the underline and highlights the current title.
        ViewPagerHelper.bind(miIndicator, vpContent);
    }


    private void initFragments() {
        // The list is reused and cleared rather than replaced, so a second call rebuilds one or
        // two fragments without duplicates.
        if (mFragments == null) {
            mFragments = new ArrayList<>();
        }
        mFragments.clear();
        mFragments.add(new ErrandsFragment());
        if(ValidateUtil.isNotNull(hasDaigou) && hasDaigou.equals("1")){
            mFragments.add(new DaiGouFragment());
        }

        vpContent.setAdapter(new MainFragmentAdapter(getSupportFragmentManager(), mFragments));
        // The limit equals the page count (1 or 2), which keeps every page alive while switching
        // tabs.
        vpContent.setOffscreenPageLimit(mFragments.size());

    }

    @Override
    public void onClick(View view) {
        // Only the back image and the order text are registered in initListener; any other id
        // reaches default and does nothing.
        switch (view.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;

            case R.id.tv_order:
                //我的订单
                startActivity(new Intent(this, PaotuiOrderListActivity.class));
                break;

            default:
                break;
        }
    }

    private void initExtras() {
    }
}
