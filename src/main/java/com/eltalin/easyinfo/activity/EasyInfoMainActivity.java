/*
 * Hosts a three-page tabbed screen whose setup data arrives as launch intent extras. initData
 * copies those extras into the shared EasyInfoDatasUtil store and points the API host at the
 * passed URL before it builds tabs, fragments and listeners. The tab layout drives the pager, and
 * the base-class title bar is hidden on the first page and shows a page title on the others.
 * Pressing back returns the stored location to the caller as a result, and onDestroy blanks it.
 */
package com.eltalin.easyinfo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.eltalin.easyinfo.R;
import com.eltalin.easyinfo.adapter.EasyInfoFragmentAdapter;
import com.eltalin.easyinfo.api.EasyInfoApiConstans;
import com.eltalin.easyinfo.fragment.EasyInfoHomeFragment;
import com.eltalin.easyinfo.fragment.EasyInfoMineFragment;
import com.eltalin.easyinfo.fragment.EasyInfoNoticeFragment;
import com.eltalin.easyinfo.utils.EasyInfoDatasUtil;
import com.eltalin.easyinfo.widget.EasyInfoNoScrollViewPager;
import com.eltalin.easyinfo.widget.EasyTabLayout;

import java.util.ArrayList;

public class EasyInfoMainActivity extends EasyInfoBaseActivity {

    private EasyInfoNoScrollViewPager activityEasyinfoMainVpContainer;
    private EasyTabLayout activityEasyinfoMainTablayout;
    /**
     * Tab labels and title-bar titles, both indexed by page position in the same order as the
     * fragments in initFragments.
     */
    private String[] mTabs;
    private String[] mTitles;
    private ArrayList<Fragment> mFragments;
    private String mainBgImage = "";

    /**
     * Parallel to mTabs; index 1 uses the same drawable in both arrays, so that tab's icon does
     * not change when selected.
     */
    private int[] mDefaultIcons = {R.drawable.easyinfo_icon_home, R.drawable.easyinfo_icon_add, R.drawable.easyinfo_tab_f03};
    private int[] mSelectIcons = {R.drawable.easyinfo_icon_home_on, R.drawable.easyinfo_icon_add, R.drawable.easyinfo_tab_f03_on};
    /**
     * Last tab that was left for a different one; set only by the tab listener.
     */
    private int prePagePos = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.easyinfo_activity_main;
    }

    @Override
    public void initView() {
        activityEasyinfoMainVpContainer = (EasyInfoNoScrollViewPager) findViewById(R.id.activity_easyinfo_main_vp_container);
        activityEasyinfoMainTablayout = (EasyTabLayout) findViewById(R.id.activity_easyinfo_main_tablayout);
    }

    @Override
    public void initData() {
        // Must run first: it sets mainBgImage, which initFragments hands to the home fragment.
        initLocationDatas();
        mTabs = new String[]{getResources().getString(R.string.easyinfo_main_home), getResources().getString(R.string.easyinfo_main_notice), getResources().getString(R.string.easyinfo_main_mine)};
        mTitles = new String[]{getResources().getString(R.string.easyinfo_main_title_home), getResources().getString(R.string.easyinfo_main_title_notice), getResources().getString(R.string.easyinfo_main_title_mine)};
        isShowBack(false);
        isShowTitle(false);
        initTabs();
        initFragments();
        initListener();
    }

    private void initLocationDatas() {
        Intent intent = getIntent();
        String baseUrl = intent.getStringExtra("easyinfo_url");
        String province = intent.getStringExtra("easyinfo_province");
        String city = intent.getStringExtra("easyinfo_city");
        String county = intent.getStringExtra("easyinfo_county");
        String token = intent.getStringExtra("easyinfo_token");
        String userName = intent.getStringExtra("easyinfo_username");
        String userIcon = intent.getStringExtra("easyinfo_usericon");
        String phone = intent.getStringExtra("easyinfo_userphone");
        String showBanner = intent.getStringExtra("easyinfo_bannerflag");
        mainBgImage = intent.getStringExtra("bg_image");
        EasyInfoDatasUtil.putBMXXShowBanner(showBanner);
        EasyInfoApiConstans.changeBaseHost(baseUrl);

        // When any of the three location extras is null or empty, the province chooser screen is
        // started on top of this one.
        if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city) && !TextUtils.isEmpty(county)) {
            EasyInfoDatasUtil.putProvince(province);
            EasyInfoDatasUtil.putCity(city);
            EasyInfoDatasUtil.putContry(county);
        } else {
            Intent choice = new Intent(this, EasyInfoChoiceProvinceActicity.class);
            startActivity(choice);
        }
        // These writes happen on both branches, so the stored location always equals the raw
        // extras, empty or not.
        EasyInfoDatasUtil.putProvince(province);
        EasyInfoDatasUtil.putCity(city);
        EasyInfoDatasUtil.putContry(county);
        EasyInfoDatasUtil.putToken(token);
        EasyInfoDatasUtil.putCurrentUserName(userName);
        EasyInfoDatasUtil.putUserIcon(userIcon);
        EasyInfoDatasUtil.putPhone(phone);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empty strings rather than null are written, so the stored location reads as empty once
        // this screen ends.
        EasyInfoDatasUtil.putProvince("");
        EasyInfoDatasUtil.putCity("");
        EasyInfoDatasUtil.putContry("");
    }

    @Override
    public void onBackPressed() {
        // The county value is returned under the key "country".
        Intent intent = new Intent();
        intent.putExtra("province", EasyInfoDatasUtil.getProvince());
        intent.putExtra("city", EasyInfoDatasUtil.getCity());
        intent.putExtra("country", EasyInfoDatasUtil.getContry());
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    protected boolean isHaveTitle() {
        return true;
    }

    private void initListener() {
        activityEasyinfoMainTablayout.setOnTabSelectListener(new EasyTabLayout.OnTabSelectListener() {
            @Override
            public void onItemSelect(int prePos, int position) {
                // Page 0 hides the title bar, any other page shows it; for example selecting
                // position 2 shows mTitles[2].
                if (position == 0) {
                    isShowTitle(false);
                } else {
                    isShowTitle(true);
                }
                setCurrentTitle(mTitles[position]);
                // Reselecting the current tab keeps the earlier previous position instead of
                // overwriting it with itself.
                if (prePos != position) {
                    prePagePos = prePos;
                }
                // false switches to the page without a scroll animation.
                activityEasyinfoMainVpContainer.setCurrentItem(position, false);
            }
        });
        // The title-bar back button goes to page 0 instead of closing; title, tab and pager are
        // reset together so they stay in step.
        setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isShowTitle(false);
                setCurrentTitle(mTitles[0]);
                activityEasyinfoMainTablayout.setCurrentPos(0);
                activityEasyinfoMainVpContainer.setCurrentItem(0, false);
            }
        });
    }

    private void initFragments() {
        // The list is reused and cleared so a repeated call does not add a second set of pages.
        if (mFragments == null) {
            mFragments = new ArrayList<>();
        }
        mFragments.clear();
        EasyInfoHomeFragment easyInfoHomeFragment = new EasyInfoHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("bg_image", mainBgImage);
        easyInfoHomeFragment.setArguments(bundle);
        mFragments.add(easyInfoHomeFragment);
        mFragments.add(new EasyInfoNoticeFragment());
        mFragments.add(new EasyInfoMineFragment());
        activityEasyinfoMainVpContainer.setAdapter(new EasyInfoFragmentAdapter(getSupportFragmentManager(), mFragments));
        // With only three pages, a limit of 3 keeps every page alive when switching.
        activityEasyinfoMainVpContainer.setOffscreenPageLimit(3);
    }

    private void initTabs() {
        // The label and both icon arrays each hold three entries, one per page.
        activityEasyinfoMainTablayout.setDatas(mTabs, mDefaultIcons, mSelectIcons);
    }

    /**
     * Only delegates; the base class drives layout and setup through getLayoutId, initView and
     * initData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
