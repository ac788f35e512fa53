/*
 * Shows a shop's detail and its reviews as two swipeable pages under a tab indicator, with a back
 * button. The shop id and distance price from the intent go into the page fragments' constructors,
 * the price only to the detail page. The indicator titles are listed in the same order as the
 * fragments, so tab i selects page i; tapping a title moves the ViewPager, and
 * ViewPagerHelper.bind keeps the indicator following swipes.
 */
package com.eltalin.o2o.activity.shop;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.common.utils.GetTextUtil;
import com.eltalin.baidushenghuo.fragment.MainFragmentAdapter;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.fragment.shop.ShopDetailFragmentV2;
import com.eltalin.o2o.fragment.shop.ShopEvaluateFragment;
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
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

//店铺评价和详情
public class ShopReviewAndInfoActivity extends EgglaBaseActivity implements View.OnClickListener {
    private MagicIndicator miIndicator;
    private ViewPager vpContent;
    private ImageView imgBack;
    private long shopid;
    private double distancePrice;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // imgBack must already be looked up by initView when this runs, otherwise
        // setOnClickListener throws NullPointerException.
        initListener();
    }
    private void initListener() {
        imgBack.setOnClickListener(this);
    }

    @Override
    public void initView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        miIndicator = (MagicIndicator) findViewById(R.id.mi_indicator);
        vpContent = (ViewPager) findViewById(R.id.vp_content);
    }

    @Override
    public void initData() {
        // Extras are read first because initFragments builds the fragments from shopid and
        // distancePrice.
        initExtras();
        initIndefator();
        initFragments();
    }

    private void initExtras() {
        shopid = getIntent().getLongExtra(Extras.SHOPID, 0);
        // Read as a long and widened to double, so the sender must put a long; 12L arrives as 12.0
        // and a missing key gives 0.0.
        distancePrice=getIntent().getLongExtra(Extras.DISTANCEPRICE, 0);
    }

    private void initIndefator() {
        // Title order must match mFragments: index 0 is the info page, index 1 the reviews page.
        final List<String> indefatorDatas = new ArrayList<>();
        indefatorDatas.add(GetTextUtil.getResText(this, com.eltalin.common.R.string.Restaurant_info));
        indefatorDatas.add(GetTextUtil.getResText(this, com.eltalin.common.R.string.Reviews));
        miIndicator.setBackgroundColor(Color.WHITE);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return indefatorDatas.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setNormalColor(getResources().getColor(com.eltalin.common.R.color.gray_10));
                simplePagerTitleView.setSelectedColor(getResources().getColor(com.eltalin.common.R.color.black));
                simplePagerTitleView.setText(indefatorDatas.get(index));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // index is captured per title, so the tapped title selects the page at the
                        // same position.
                        vpContent.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(getResources().getColor(com.mobile.auth.R.color.colorAccent));
                // MODE_EXACTLY draws the line at the fixed 30dp width set below rather than the
                // title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 30));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                return indicator;
            }
        });
        miIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(miIndicator, vpContent);
    }

    /**
     * Pages in ViewPager order; rebuilt by initFragments.
     */
    private ArrayList<Fragment> mFragments;

    private void initFragments() {
        // An existing list is cleared first so a repeated call does not stack duplicate pages.
        if (mFragments == null) {
            mFragments = new ArrayList<>();
        } else {
            mFragments.clear();
        }


        mFragments.add(new ShopDetailFragmentV2(shopid,distancePrice));
        mFragments.add(new ShopEvaluateFragment(shopid));

        vpContent.setAdapter(new MainFragmentAdapter(getSupportFragmentManager(), mFragments));
        // The limit equals the page count, here 2, so both pages stay loaded when switching tabs.
        vpContent.setOffscreenPageLimit(mFragments.size());
    }

    @Override
    public void onClick(View view) {
        // Only the back image is handled; other ids fall through with no action.
        switch (view.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shopreviewandinfo;
    }

    @Override
    protected boolean isHaveTitle() {
        return false;
    }

    /**
     * Intent keys read in initExtras; DISTANCEPRICE must carry a long value.
     */
    public class Extras {
        public static final String SHOPID = "shopid";
        public static final String DISTANCEPRICE="distancePrice";
    }


}
