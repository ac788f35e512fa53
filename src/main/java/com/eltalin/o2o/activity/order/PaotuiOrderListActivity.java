/*
 * Shows the order list as up to four swipeable web pages, one per service kind that a stored flag
 * turns on. onCreate sets the layout and translucent status bar, then runs initView, initData and
 * initListener in that order. initData builds one WebViewFragment per service and keeps only those
 * whose flag is "1". initIndefator rebuilds the tab titles from the same four flags in the same
 * order, so title i always names page i. It then binds the MagicIndicator tab strip to the
 * ViewPager. A separate push-alias callback only prints the outcome of an alias/tag request.
 */
package com.eltalin.o2o.activity.order;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.jpush.android.api.TagAliasCallback;

import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.common.webView.WebViewFragment;
import com.eltalin.baidushenghuo.api.ApiConstants;
import com.eltalin.baidushenghuo.base.BaseFragmentActivity;
import com.eltalin.baidushenghuo.fragment.MainFragmentAdapter;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.o2o.app.SystemBarTintManagerV2;
import com.eltalin.soudian.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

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
 * Holds no order data itself; every list is rendered by the web pages inside the pager.
 */
public class PaotuiOrderListActivity extends BaseFragmentActivity {

    private SharePreferenceUtils sharePreferenceUtils;
    /**
     * Pager that holds the enabled order pages; initIndefator later binds midClass to it.
     */
    private ViewPager vp_content;
    /**
     * Tab strip above the pager, built in initIndefator.
     */
    private MagicIndicator midClass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paotui_order_list);
        //设置状态栏
      SystemBarTintManagerV2.setTranslucentStatus(this);
        // initView must come first because initData and initIndefator use vp_content and midClass,
        // which are looked up there.
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        sharePreferenceUtils = new SharePreferenceUtils(this);
        vp_content = (ViewPager) findViewById(R.id.vp_content);
        midClass = (MagicIndicator) findViewById(R.id.mid_class);
        TextView  tv_back = (TextView) findViewById(R.id.tv_back);
        TextView  tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        // The title string comes from the shared common module's resources, not this module's R.
        tv_main_title.setText(com.eltalin.common.R.string.Tab_Order);
        tv_back.setVisibility(View.VISIBLE);
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back text does the same as the system back key.
                onBackPressed();
            }
        });
    }

    @Override
    public void initData() {
        // The order of adds into this list fixes each page's tab index.
        List<Fragment> fragmentList_top = new ArrayList<Fragment>();
        // The token is read once and shared by all four URLs. The fragments differ only in the
        // type number: paotuiFragment uses 1, daigouFragment 2, bangbanFragment 3 and
        // huoyunFragment 4.
        String token = SharePreferenceMethodUtils.getAccessToken();
        WebViewFragment paotuiFragment = new WebViewFragment();
        Bundle paotuiBundle = new Bundle();
        paotuiBundle.putString("url", "paotui/index.html?token=" + token  + "&page=orderList&type=1&u=" + ApiConstants.base_host+"&lang="+SharePreferenceMethodUtils.getSysSameLanguage());
        paotuiBundle.putInt("isNet", 0);
        paotuiBundle.putInt("needLocation", 0);
        // Every fragment gets the same three int extras; only the url string differs between them.
        paotuiBundle.putInt("notShowTitle", 1);
        paotuiFragment.setArguments(paotuiBundle);

        WebViewFragment huoyunFragment = new WebViewFragment();
        Bundle huoyunBundle = new Bundle();
        huoyunBundle.putString("url", "paotui/index.html?token=" + token  + "&page=orderList&type=4&u=" + ApiConstants.base_host+"&lang="+SharePreferenceMethodUtils.getSysSameLanguage());
        huoyunBundle.putInt("isNet", 0);
        huoyunBundle.putInt("needLocation", 0);
        huoyunBundle.putInt("notShowTitle", 1);
        huoyunFragment.setArguments(huoyunBundle);

        WebViewFragment bangbanFragment = new WebViewFragment();
        Bundle bangbanBundle = new Bundle();
        bangbanBundle.putString("url", "paotui/index.html?token=" + token  + "&page=orderList&type=3&u=" + ApiConstants.base_host +"&lang="+SharePreferenceMethodUtils.getSysSameLanguage());
        bangbanBundle.putInt("isNet", 0);
        bangbanBundle.putInt("needLocation", 0);
        bangbanBundle.putInt("notShowTitle", 1);
        bangbanFragment.setArguments(bangbanBundle);

        WebViewFragment daigouFragment = new WebViewFragment();
        Bundle daigouBundle = new Bundle();
        daigouBundle.putString("url", "paotui/index.html?token=" + token   + "&page=orderList&type=2&u=" + ApiConstants.base_host +"&lang="+SharePreferenceMethodUtils.getSysSameLanguage());
        daigouBundle.putInt("isNet", 0);
        daigouBundle.putInt("needLocation", 0);
        daigouBundle.putInt("notShowTitle", 1);
        daigouFragment.setArguments(daigouBundle);

        // A tab appears only when its flag is exactly "1"; a null, empty or other value hides it.
        // Pages are added as paotui, huoyun, daigou, bangban, which differs from the order they
        // were built in. initIndefator must repeat this order or the titles shift.
        String showPaotui = SharePreferenceMethodUtils.getHasPaotui();
        if(ValidateUtil.isNotNull(showPaotui) && showPaotui.equals("1")){
            fragmentList_top.add(paotuiFragment);
        }
        String showHuoyun = SharePreferenceMethodUtils.getHasHuoyun();
        if(ValidateUtil.isNotNull(showHuoyun) && showHuoyun.equals("1")){
            fragmentList_top.add(huoyunFragment);
        }
        String showDaigou = SharePreferenceMethodUtils.getHasDaigou();
        if(ValidateUtil.isNotNull(showDaigou) && showDaigou.equals("1")){
            fragmentList_top.add(daigouFragment);
        }
        String showBangban = SharePreferenceMethodUtils.getHasBangban();
        if(ValidateUtil.isNotNull(showBangban) && showBangban.equals("1")){
            fragmentList_top.add(bangbanFragment);
        }
        // If all four flags are off, the adapter gets an empty list and the pager shows nothing.
        vp_content.setAdapter(new MainFragmentAdapter(getSupportFragmentManager(),
                fragmentList_top));
        // Selects the first enabled service, whichever it is.
        vp_content.setCurrentItem(0);
        //这几个tab均为webview，预加载即可。
        vp_content.setOffscreenPageLimit(4);
        // Runs after the adapter is set, so the indicator binds to a populated pager.
        initIndefator();
    }

    private void initIndefator(){
        // Declared final because the anonymous navigator adapter below reads it for count and
        // titles.
        final ArrayList<String> indefatorDatas = new ArrayList<>();
        // Same flag checks in the same order as initData. For example, with only huoyun and
        // bangban on, titles are [Freight, Magnum_Help] and pages are [huoyun, bangban].
        String showPaotui = SharePreferenceMethodUtils.getHasPaotui();
        if(ValidateUtil.isNotNull(showPaotui) && showPaotui.equals("1")){
            indefatorDatas.add(GetTextUtil.getResText(this, R.string.Run_Errands));
        }
        String showHuoyun = SharePreferenceMethodUtils.getHasHuoyun();
        if(ValidateUtil.isNotNull(showHuoyun) && showHuoyun.equals("1")){
            indefatorDatas.add(GetTextUtil.getResText(this, R.string.Freight));
        }
        String showDaigou = SharePreferenceMethodUtils.getHasDaigou();
        if(ValidateUtil.isNotNull(showDaigou) && showDaigou.equals("1")){
            indefatorDatas.add(GetTextUtil.getResText(this, R.string.Purchasing));
        }
        String showBangban = SharePreferenceMethodUtils.getHasBangban();
        if(ValidateUtil.isNotNull(showBangban) && showBangban.equals("1")){
            indefatorDatas.add(GetTextUtil.getResText(this, R.string.Magnum_Help));
        }
        midClass.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // 设置等宽
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return indefatorDatas.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                // ColorTransitionPagerTitleView blends from gray to black as the pager scrolls
                // toward this tab.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(getResources().getColor(com.eltalin.common.R.color.gray_6));
                simplePagerTitleView.setSelectedColor(Color.BLACK);
                simplePagerTitleView.setText(indefatorDatas.get(index));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicking a title moves the pager to the same index, which relies on
                        // titles and pages having matching order.
                        vp_content.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // Wrap-content mode makes the underline as wide as the title text, not the whole
                // tab.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(getResources().getColor(com.mobile.auth.R.color.colorAccent));
                indicator.setLineHeight(5.0F);
                return indicator;
            }
        });
        midClass.setNavigator(commonNavigator);
        // Forwards pager scroll and selection events to the strip, so swiping moves the underline.
        ViewPagerHelper.bind(midClass, vp_content);
    }

    private void initListener() {

    }

    /**
     * JPush alias/tag result handler. It maps code 0 to success, 6002 to a timeout message and any
     * other code to a generic message with the code. It only prints to stdout.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    // On success, this line and the print after the switch both run, so success
                    // logs two lines.
                    System.out.println("Set tag and alias success");
                    break;

                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    break;

                default:
                    logs = "Failed with errorCode = " + code;
                    break;
            }

            System.out.println("极光error ：" + logs);
        }

    };

}
