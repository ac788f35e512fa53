/*
 * Shows the eating home screen: a three-tab pager (classify, collect, recommend) under a
 * MagicIndicator tab strip, a row of up to three promotional banners fetched from the network, and
 * a search entry. onViewCreated wires the views, builds the tab strip, attaches the child pages
 * and then requests the banner list. Pull-to-refresh refetches the banners and posts a start event
 * over EventBus, and the spinner is cleared only when an end event comes back. The last fetched
 * list is kept in mEatActivityList so a banner tap can open the menu list for the matching entry.
 */
package com.eltalin.o2o.fragment.eat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.common.TouchDelegate.Tools;
import com.common.utils.GetTextUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiEatActions;
import com.eltalin.baidushenghuo.fragment.MainFragmentAdapter;
import com.eltalin.baidushenghuo.views.RoundedImageView;
import com.eltalin.common.base.BaseFragment;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.o2o.activity.eat.EatMenuListActivity;
import com.eltalin.o2o.activity.eat.EatMenuSearchListActivity;
import com.eltalin.o2o.bean.EatActivityBean;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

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
 * 吃主页
 */

public class EatListFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Root view inflated in onCreateView; initView finds every child through it, so it must be set
     * before onViewCreated runs.
     */
    private View mView;
    private MagicIndicator mEatListIndicator;
    private ViewPager mEatListViewpager;
    /**
     * Tab titles read by getCount and getTitleView; their order must match mFragments so that
     * title i labels page i.
     */
    private ArrayList<String> mIndicatorDatas = new ArrayList<>();
    /**
     * Child pages for the pager; null until initData creates the list.
     */
    private ArrayList<Fragment> mFragments;
    /**
     * Container for the three banner images; hidden when a response carries no data.
     */
    private ConstraintLayout clEatActivity;
    private RoundedImageView imgEatActivity1;
    private RoundedImageView imgEatActivity2;
    private RoundedImageView imgEatActivity3;

    private RelativeLayout fragmentEatListRlSearch;

    private SwipeRefreshLayout mRefresh;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_eat_list, container, false);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        vStatusbar = view.findViewById(R.id.v_statusbar);
        addStatusBarHeight2StatusView();

        // The check avoids registering twice, which EventBus rejects with an exception;
        // onViewCreated can run again for a recreated view while unregistering happens only in
        // onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Order matters: initView fills the fields the later steps use, initIndicator binds to the
        // pager, and getActivityList runs last because its callback touches the banner views.
        initView();
        initIndicator();
        initData();
        getActivityList();
    }


    private void initView() {
        mEatListIndicator = (MagicIndicator) mView.findViewById(R.id.eat_list_indicator);
        mEatListViewpager = (ViewPager) mView.findViewById(R.id.eat_list_vp);
        mEatListViewpager = (ViewPager) mView.findViewById(R.id.eat_list_vp);
        clEatActivity = (ConstraintLayout) mView.findViewById(R.id.cl_eat_activity);
        imgEatActivity1 = (RoundedImageView) mView.findViewById(R.id.img_eat_activity1);
        imgEatActivity2 = (RoundedImageView) mView.findViewById(R.id.img_eat_activity2);
        imgEatActivity3 = (RoundedImageView) mView.findViewById(R.id.img_eat_activity3);
        fragmentEatListRlSearch = (RelativeLayout) mView.findViewById(R.id.fragment_eat_list_rl_search);

        imgEatActivity1.setOnClickListener(this);
        imgEatActivity2.setOnClickListener(this);
        imgEatActivity3.setOnClickListener(this);
        fragmentEatListRlSearch.setOnClickListener(this);

        mRefresh = mView.findViewById(R.id.eat_list_refresh);
        // A refresh reloads the banners and tells the child pages to reload; the spinner is not
        // stopped here or in the banner callback, only when EAT_WHAT_REFRESH_DATA_END arrives.
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getActivityList();
                EventBus.getDefault().post(new CommonEvent(CommonEventKey.EAT_WHAT_REFRESH_DATA_START));
            }
        });
    }

    private void initIndicator() {
        // Clearing first keeps titles from piling up if this runs again.
        mIndicatorDatas.clear();
        mIndicatorDatas.add(GetTextUtil.getResText(getActivity(), R.string.eat_what_classify));
        mIndicatorDatas.add(GetTextUtil.getResText(getActivity(), R.string.eat_what_collect));
        mIndicatorDatas.add(GetTextUtil.getResText(getActivity(), R.string.eat_what_recommend));

        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // Adjust mode spreads the titles across the full width; with every weight at 1.0 each of
        // the three tabs gets one third.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mIndicatorDatas.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                simplePagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                simplePagerTitleView.setNormalColor(getResources().getColor(com.eltalin.common.R.color.gray_9));
                simplePagerTitleView.setSelectedColor(getResources().getColor(com.mobile.auth.R.color.colorAccent));//选中的字体颜色
                simplePagerTitleView.setText(mIndicatorDatas.get(index));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passing false jumps straight to the page without a smooth scroll
                        // animation.
                        mEatListViewpager.setCurrentItem(index, false);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed width set below, 25dp, instead of
                // matching the title text width.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setColors(getResources().getColor(com.mobile.auth.R.color.colorAccent));
                linePagerIndicator.setLineHeight(Tools.dip2px(context, 2f));//indicator线的高度
                linePagerIndicator.setLineWidth(Tools.dip2px(context, 25f));//indicator线的宽度
                return linePagerIndicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return 1.0f;
            }
        });
        mEatListIndicator.setNavigator(commonNavigator);
        // Keeps the indicator's selection and scroll offset in step with pager page changes.
        ViewPagerHelper.bind(mEatListIndicator, mEatListViewpager);
    }

    private void initData() {
        // The list is reused across calls and refilled with new instances, so it always holds
        // exactly three pages in tab order.
        if (mFragments == null){
            mFragments = new ArrayList<>();
        }
        mFragments.clear();
        mFragments.add(new EatClassifyFragment());
        mFragments.add(new EatCollectFragment());
        mFragments.add(new EatRecommendFragment());

        mEatListViewpager.setAdapter(new MainFragmentAdapter(getChildFragmentManager(), mFragments));
        mEatListViewpager.setCurrentItem(0);
        // A limit of 3 keeps every page alive, since three pages need at most two neighbours, so
        // switching tabs never recreates a child fragment.
        mEatListViewpager.setOffscreenPageLimit(3);
    }

    /**
     * 获取吃活动列表
     */
    private void getActivityList() {
        ApiEatActions.getActivityList(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // A null response or empty body leaves the banners and stored list as they were.
                if (responseInfo != null && !TextUtils.isEmpty(responseInfo.result)) {
                    EatActivityBean eatActivityBean = new Gson().fromJson(responseInfo.result, EatActivityBean.class);
                    if (eatActivityBean != null && eatActivityBean.getData() != null) {
                        // The container is shown and all images hidden, then one image is revealed
                        // per entry; for example, two entries show images 1 and 2 while image 3
                        // stays gone, an empty list shows the container with no images, and
                        // entries past the third are ignored.
                        clEatActivity.setVisibility(View.VISIBLE);
                        imgEatActivity1.setVisibility(View.GONE);
                        imgEatActivity2.setVisibility(View.GONE);
                        imgEatActivity3.setVisibility(View.GONE);

                        // Stored for onClick, which maps banner 1, 2, 3 to indexes 0, 1, 2.
                        mEatActivityList = eatActivityBean.getData();
                        for (int i = 0; i < eatActivityBean.getData().size(); i++) {
                            EatActivityBean.DataBean data = eatActivityBean.getData().get(i);
                            if (i == 0) {
                                imgEatActivity1.setVisibility(View.VISIBLE);
                                // If the image fails to load, the launcher icon is shown instead.
                                Glide.with(getActivity()).load(data.getImageUrl()).error(R.mipmap.ic_launcher).into(imgEatActivity1);
                            } else if (i == 1) {
                                imgEatActivity2.setVisibility(View.VISIBLE);
                                Glide.with(getActivity()).load(data.getImageUrl()).error(R.mipmap.ic_launcher).into(imgEatActivity2);
                            } else if (i == 2) {
                                imgEatActivity3.setVisibility(View.VISIBLE);
                                Glide.with(getActivity()).load(data.getImageUrl()).error(R.mipmap.ic_launcher).into(imgEatActivity3);
                            }
                        }
                    } else {
                        // A parsed body with no data list hides the whole banner row.
                        clEatActivity.setVisibility(View.GONE);
                    }
                }
            }

            // Failures are ignored, so the previous banners and list stay on screen.
            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_eat_activity1:
                // Guards taps that arrive before any list has loaded.
                if (mEatActivityList == null || mEatActivityList.isEmpty()) return;
                startEatActivityMenuList(mEatActivityList.get(0));
                break;
            case R.id.img_eat_activity2:
                // The size check ensures index 1 exists; with a one-entry list the tap does
                // nothing.
                if (mEatActivityList == null || mEatActivityList.isEmpty() || mEatActivityList.size() < 2)
                    return;
                startEatActivityMenuList(mEatActivityList.get(1));
                break;
            case R.id.img_eat_activity3:
                if (mEatActivityList == null || mEatActivityList.isEmpty() || mEatActivityList.size() < 3)
                    return;
                startEatActivityMenuList(mEatActivityList.get(2));
                break;
            case R.id.fragment_eat_list_rl_search:
                // The search row opens the search list screen with no extras.
                Intent searchIntent=new Intent(getContext(), EatMenuSearchListActivity.class);
                startActivity(searchIntent);
                break;
        }
    }

    /**
     * Last list from a successful response; null until the first one, and replaced on every later
     * one.
     */
    private List<EatActivityBean.DataBean> mEatActivityList;
    private void startEatActivityMenuList(EatActivityBean.DataBean bean) {
        Intent intent = new Intent(getActivity(), EatMenuListActivity.class);
        // The whole bean goes under the "data" key, which compiles only if DataBean is
        // Serializable or Parcelable.
        intent.putExtra("data", bean);
        startActivity(intent);
    }

    /**
     * EventBus
     */
    public void onEventMainThread(CommonEvent event) {
        // EventBus calls handlers named onEventMainThread on the main thread, so view changes here
        // are allowed.
        switch (event.getKey()) {
            case CommonEventKey.ADDRESS_SELECT:
            case CommonEventKey.SEARCH_ADDRESS_SELECT:
            // Changes to the address or shop reload the banners; none of these keys reloads the
            // tab pages.
            case CommonEventKey.EGGLA_SHOPID_UPDATE: //刷新活动列表
                getActivityList();
                break;
            // Child pages post this key when their reload ends; the null check covers an event
            // arriving before initView has run.
            case CommonEventKey.EAT_WHAT_REFRESH_DATA_END:
                if (mRefresh != null) {
                    mRefresh.setRefreshing(false);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onViewCreated; the check avoids unregistering a
        // subscriber that was never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
