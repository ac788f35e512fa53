/*
 * Hosts two pages, MeiTuanHomeFragment and MeiTuanTakeawayFragment, in a ViewPager, and reports
 * which one is showing over EventBus. The fragment registers on the default bus in onCreateView
 * and unregisters in onDestroy. While it is registered, CHANGE_POLYMERIC_PAGE events choose a
 * page, and each page selection posts CHANGE_POLYMERIC_PAGETYPE with the matching CurrentPageType
 * value. initFragments posts the "outside" type right after setting the adapter, because the first
 * page appears before the page listener is added.
 */
package com.eltalin.o2o.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.eltalin.baidushenghuo.fragment.MainFragmentAdapter;
import com.eltalin.common.base.BaseFragment;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.easyinfo.widget.EasyInfoNoScrollViewPager;
import com.eltalin.soudian.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 美团外卖产品公有首页
 */
public class PolymericFragment extends BaseFragment {

    private EasyInfoNoScrollViewPager fragmentPolymericVpContainer;
    private View mView;
    private ArrayList<Fragment> mFragments;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_polymeric, container, false);
        // onCreateView can run again for the same fragment while onDestroy is the only place that
        // unregisters, so the check avoids a second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initView();
        initDatas();
        initListener();
    }

    private void initView() {
        fragmentPolymericVpContainer = (EasyInfoNoScrollViewPager) mView.findViewById(R.id.fragment_polymeric_vp_container);
    }

    private void initListener() {
        fragmentPolymericVpContainer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                final CommonEvent commonEvent = new CommonEvent(CommonEventKey.CHANGE_POLYMERIC_PAGETYPE);
                switch (i) {
                    // Returning to page 0 also posts PAGE_SCROLL_TO_TOP with the takeaway type as
                    // its value, before the page-type event below.
                    case 0:
                        commonEvent.setValue(CurrentPageType.TYPE_OUTSIDE_HOME);
                        CommonEvent event121 = new CommonEvent(CommonEventKey.PAGE_SCROLL_TO_TOP);
                        event121.setValue(CurrentPageType.TYPE_TAKEAWAY_HOME);
                        EventBus.getDefault().post(event121);
                        break;
                    case 1:
                        commonEvent.setValue(CurrentPageType.TYPE_TAKEAWAY_HOME);
                        break;
                }
                EventBus.getDefault().post(commonEvent);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void initDatas() {
        initFragments();
    }

    private void initFragments() {
        if (mFragments == null) {
            mFragments = new ArrayList<>();
        }
        // Clearing first keeps the list at exactly two pages if this runs again.
        mFragments.clear();
        mFragments.add(new MeiTuanHomeFragment());
        mFragments.add(new MeiTuanTakeawayFragment());

        fragmentPolymericVpContainer.setAdapter(new MainFragmentAdapter(getChildFragmentManager(), mFragments));
        // The limit equals the page count (2), so neither page is destroyed when the user switches
        // between them.
        fragmentPolymericVpContainer.setOffscreenPageLimit(mFragments.size());
        CommonEvent commonEvent = new CommonEvent(CommonEventKey.CHANGE_POLYMERIC_PAGETYPE);
        commonEvent.setValue(CurrentPageType.TYPE_OUTSIDE_HOME);
        EventBus.getDefault().post(commonEvent);
    }

    /**
     * EventBus calls this on the main thread for every CommonEvent posted while the fragment is
     * registered, including the ones this fragment posts itself; keys other than
     * CHANGE_POLYMERIC_PAGE are ignored.
     */
    public void onEventMainThread(CommonEvent commonEvent) {
        int key = commonEvent.getKey();
        switch (key) {
            //设置homevp的页数
            case CommonEventKey.CHANGE_POLYMERIC_PAGE:
                int op = commonEvent.getOp();
                // op is the page index: for example, op 1 shows the takeaway page, while op 2 is
                // at or above the page count and is ignored.
                if (op < mFragments.size()) {
                    fragmentPolymericVpContainer.setCurrentItem(op);
                }
                break;
        }
    }

    /**
     * 定义一个内部类，专门用来存储当前主页类型，务必确保和mFragments的添加顺序相同
     */
    public class CurrentPageType {
        public static final String TYPE_OUTSIDE_HOME = "outside";
        public static final String TYPE_TAKEAWAY_HOME = "takeaway";
    }
}
