/*
 * Shows a block of activity groups on the home page, loaded from the server for the user's
 * selected city and coordinates. The constructor applies optional XML styling and inflates the
 * layout, then sends the request at once. The callback parses the JSON into ActivityBean, shows or
 * hides the block, and fills the RecyclerView with a multi-type adapter. Each item click builds a
 * link payload and passes it to JumpUtil. Every show or hide also posts a HIDDE_ACTIVITY_GROUP
 * CommonEvent carrying "1" or "0", so subscribers can track whether the block is visible.
 */
package com.eltalin.o2o.widget.eggla.home;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.common.sys.sysCommon;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.adapter.home.ActivityMultiAdapter;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.bean.HomeAdvertBean;
import com.eltalin.baidushenghuo.bean.home.ActivityBean;
import com.eltalin.baidushenghuo.manager.HuodongLayoutManager;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.o2o.utils.EgglaDataUtils;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.widget.eggla.listener.EgglaViewRefreshListener;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Implements EgglaViewRefreshListener so a host can repeat the request through onRefresh; the
 * class keeps no list of its own, and each successful response builds a fresh adapter.
 */
public class EgglaHomeGroupView extends LinearLayout implements EgglaViewRefreshListener {

    /**
     * Assigned in initView; initAdapter replaces its layout manager and adapter on every non-empty
     * successful response.
     */
    private RecyclerView recyclerView;
    private ViewGroup llAction;


    public EgglaHomeGroupView(Context context) {
        this(context, null);
    }

    public EgglaHomeGroupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attributes are read only when the view is inflated from XML. The background falls back to a
     * transparent shape, and one padding value, default 0, goes on all four sides. initView must
     * follow the inflate call because it looks up children of the inflated layout.
     */
    public EgglaHomeGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EgglaHomeGroupView);
            int bg = typedArray.getResourceId(R.styleable.EgglaHomeGroupView_egglaGroupViewBackground, com.eltalin.soudian.R.drawable.shape_transparent);
            int padding = (int) typedArray.getDimension(R.styleable.EgglaHomeGroupView_egglaHGroupViewPadding, 0f);
            setBackgroundResource(bg);
            setPadding(padding, padding, padding, padding);
            // Recycled only after both values have been read, since a recycled TypedArray can no
            // longer be queried.
            typedArray.recycle();
        }

        View.inflate(context, com.eltalin.soudian.R.layout.item_home_action, this);

        initView();

        initDatas();

    }

    private void initDatas() {
        initIndustryDatas();
    }


    /**
     * All request parameters come from shared preferences, with "" as the city default; the result
     * arrives later, in the callback below.
     */
    private void initIndustryDatas() {
        String userSelectedLat = SharePreferenceMethodUtils.getUserSelectedLat();
        String userSelectedLng = SharePreferenceMethodUtils.getUserSelectedLng();
        ApiHomeActions.getShopTypeActivity(SharePreferenceMethodUtils.getUserSelectCity(""), userSelectedLat
                , userSelectedLng, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {

                        LogUtils.eTag("Eggla活动专区", responseInfo.result);

                        // A null result returns without changing visibility and posts no event.
                        if (responseInfo.result != null) {
                            ActivityBean activityBean = null;
                            // A parse exception is swallowed, so activityBean stays null and the
                            // check below returns without changing the view.
                            try {

                                activityBean = new Gson().fromJson(responseInfo.result, ActivityBean.class);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (activityBean == null) {
                                return;
                            }

                            // Only status 1 counts as success; any other status hides the block.
                            if (1 == activityBean.getStatus()) {
                                List<ActivityBean.DataBean> mData = activityBean.getData();

                                if (mData != null && mData.size() > 0) {

                                    // Even when data exists, the block stays hidden if both the
                                    // Eggla style flag and isIsZY are true, but the adapter is
                                    // still built in both cases.
                                    if (sysCommon.isEgglaStyle() && EgglaDataUtils.isIsZY()) {
                                        hidde();
                                    } else {
                                        show();
                                    }

                                    initAdapter(mData);
                                } else {
                                    hidde();
                                }


                            } else {
                                hidde();
                            }
                        }


                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Failure hides the view and posts event 140.
                        hidde();
                    }
                });
    }


    /**
     * Makes the block visible and posts HIDDE_ACTIVITY_GROUP with value "1"; hidde mirrors it with
     * GONE and "0".
     */
    private void show() {
        setVisibility(View.VISIBLE);

        CommonEvent commonEvent = new CommonEvent(CommonEventKey.HIDDE_ACTIVITY_GROUP);

        commonEvent.setValue("1");

        EventBus.getDefault().post(commonEvent);

    }

    private void hidde() {
        setVisibility(View.GONE);

        CommonEvent commonEvent = new CommonEvent(CommonEventKey.HIDDE_ACTIVITY_GROUP);

        commonEvent.setValue("0");

        EventBus.getDefault().post(commonEvent);

    }


    /**
     * Called once per successful response, so each call creates a new layout manager and adapter
     * instead of updating the old ones.
     */
    private void initAdapter(List<ActivityBean.DataBean> beans) {

        HuodongLayoutManager huodongLayoutManager = new HuodongLayoutManager(getContext());

        ActivityMultiAdapter activityMultiAdapter = new ActivityMultiAdapter(getContext(), beans);

        recyclerView.setLayoutManager(huodongLayoutManager);

        // With nested scrolling off, the list scrolls together with its parent rather than on its
        // own.
        recyclerView.setNestedScrollingEnabled(false);

        recyclerView.setAdapter(activityMultiAdapter);

        activityMultiAdapter.setOnItemClickListener(new ActivityMultiAdapter.OnActivityItemClickListener() {
            @Override
            public void onItemClick(View view, List<ActivityBean.DataBean> dataBeans, int position, int position1) {

                // position selects the group in dataBeans, and position1 selects the entry inside
                // that group's shop type list.
                ActivityBean.DataBean.ShopTypeListBean shopTypeListBean = dataBeans.get(position).getShopTypeList().get(position1);

                // Copies the category and link fields into a HomeAdvertBean.DataBean, the payload
                // type JumpUtil.doLink takes alongside the entry's own fields.
                HomeAdvertBean.DataBean mdata = new HomeAdvertBean.DataBean();
                mdata.setCategoryId(shopTypeListBean.getCategoryId());
                mdata.setSecondCategoryId(shopTypeListBean.getSecondCategoryId());
                mdata.setIsLink(shopTypeListBean.getIsLink());
                mdata.setLink(shopTypeListBean.getLink());
                mdata.setLinkType(shopTypeListBean.getLinkType());
                // Only entries with isLink equal to 1 navigate; clicks on any other entry do
                // nothing.
                if (1 == shopTypeListBean.getIsLink()) {
                    JumpUtil.doLink(getContext(), mdata, shopTypeListBean.getId(), shopTypeListBean.getLinkType()
                            , shopTypeListBean.getLink(), shopTypeListBean.getCode(), shopTypeListBean.getName()
                            , shopTypeListBean.getDescs(), shopTypeListBean.getImageUrl()
                            , shopTypeListBean.getShopInfo(), shopTypeListBean.getPageTopImageUrl()
                            , shopTypeListBean.getLink2(), shopTypeListBean.getLink3());
                }


            }
        });

    }


    private void initView() {

        recyclerView = (RecyclerView) findViewById(com.eltalin.soudian.R.id.rv_action);
        llAction = (ViewGroup) findViewById(com.eltalin.soudian.R.id.ll_action);
        View view_bg_hanmei = findViewById(com.eltalin.soudian.R.id.view_bg_hanmei);
        // When the Hanmei style setting is "1", the decoration view is shown and the list gets a
        // drawable background plus padding of 16 px left and right and 24 px top and bottom.
        if ("1".equals(SharePreferenceMethodUtils.getIsUseHanmeiStyle())) {
            view_bg_hanmei.setVisibility(View.VISIBLE);
            recyclerView.setBackground(getResources().getDrawable(com.eltalin.soudian.R.drawable.shape_bg_choice_zq_type));
            recyclerView.setPadding(16, 24, 16, 24);
        } else {

            view_bg_hanmei.setVisibility(View.GONE);
        }


    }

    @Override
    public void onRefresh() {
        // In the Eggla style with isIsZY set, a refresh hides the block without any request;
        // otherwise it refetches, and the response may show the block again.
        if (sysCommon.isEgglaStyle() && EgglaDataUtils.isIsZY()) {
            hidde();
        } else {
            initIndustryDatas();
        }
    }


    /**
     * 动态设置 view margin
     */
    public static void setMargins(View view, int l, int t, int r, int b) {
        // Applies only when the view's layout params support margins; any other params leave the
        // view unchanged. The values are pixels, and requestLayout makes the new margins take
        // effect.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(l, t, r, b);
            view.requestLayout();
        }
    }

}
