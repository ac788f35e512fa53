/*
 * Shows an activity area as a RecyclerView whose content comes from a location-based request.
 * Construction inflates the layout, finds the views and starts the first fetch. Later fetches
 * follow a location-update event from EventBus or a call to onRefresh. A successful response with
 * status 1 and a non-empty list gets a fresh adapter and layout manager. A failure, any other
 * status or an empty list hides the whole view. Item clicks go to EasyInfoJumpUtil only for
 * entries marked as links that have a link type set.
 */
package com.eltalin.easyinfo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.bean.SiteBean;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.easyinfo.R;
import com.eltalin.easyinfo.adapter.EasyInfoActivityMultiAdapter;
import com.eltalin.easyinfo.api.EasyInfoApiActions;
import com.eltalin.easyinfo.bean.EasyInfoActivityBean;
import com.eltalin.easyinfo.utils.EasyInfoDatasUtil;
import com.eltalin.easyinfo.utils.EasyInfoJumpUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.List;

public class EasyInfoHomeGroupView extends LinearLayout {
    private RecyclerView recyclerView;
    private ViewGroup llAction;

    public EasyInfoHomeGroupView(Context context) {
        this(context, null);
    }

    public EasyInfoHomeGroupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasyInfoHomeGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.easyinfo_item_home_action, this);
        // Registered here and in onAttachedToWindow, unregistered in onDetachedFromWindow.
        // onEventMainThread is the EventBus 2 handler name for delivery on the main thread.
        EventBus.getDefault().register(this);
        initView();
        initDatas();

    }
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }
    private void initDatas() {
        initIndustryDatas();
    }

    /**
     * Other event keys are ignored. For a location update, the coordinates are stored as strings
     * and the data is fetched again. A payload that cannot be read as a SiteBean ends in the catch
     * block, and no fetch happens.
     */
    public void onEventMainThread(CommonEvent event) {
        // 位置变化事件
        if (event.getKey() == CommonEventKey.EASYINFO_UPDATE_LOCATION){
            try {
                SiteBean siteBean = (SiteBean) event.getObj();
                EasyInfoDatasUtil.putLat(""+siteBean.getLat());
                EasyInfoDatasUtil.putLng(""+siteBean.getLng());
                initIndustryDatas();
            }catch (Exception e){

            }

        }
    }

    private void initIndustryDatas() {
            // City and coordinates are read at call time, so a fetch after a location event uses
            // the values just stored.
            String lat = EasyInfoDatasUtil.getLat();
            String lng = EasyInfoDatasUtil.getLng();
            String city = EasyInfoDatasUtil.getCity();
            EasyInfoApiActions.getShopTypeActivity(getContext(), city,lat, lng, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    LogUtils.eTag("Eggla活动专区", responseInfo.result);
                    // A null result leaves visibility unchanged; a parse failure below also
                    // returns without changing it.
                    if (responseInfo.result != null) {
                        EasyInfoActivityBean eggplontGroupTypesBean = null;
                        try {
                            eggplontGroupTypesBean = new Gson().fromJson(responseInfo.result, EasyInfoActivityBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (eggplontGroupTypesBean == null) {
                            return;
                        }
                        if (1 == eggplontGroupTypesBean.getStatus()) {
                            List<EasyInfoActivityBean.DataBean> dataBeanList = eggplontGroupTypesBean.getData();
                            if (dataBeanList != null && dataBeanList.size() > 0) {
                                setVisibility(VISIBLE);
                                //设置得到的数据 适配器
                                initAdapter(dataBeanList);
                            } else {
                                setVisibility(GONE);
                            }
                        } else {
                            setVisibility(GONE);
                        }
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    setVisibility(GONE);
                }
            });
    }

    private void initAdapter(List<EasyInfoActivityBean.DataBean> dataBeanList) {
        // Each successful fetch replaces the layout manager and adapter, so earlier item state is
        // discarded. The custom manager sizes the list to the height of its first item.
        EasyInfoHuodongLayoutManager layoutManager = new EasyInfoHuodongLayoutManager(getContext());
        EasyInfoActivityMultiAdapter adapter = new EasyInfoActivityMultiAdapter(getContext(), dataBeanList);
        recyclerView.setLayoutManager(layoutManager);
        // Nested scrolling is turned off, so the list hands scroll gestures to its parent instead
        // of scrolling on its own.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new EasyInfoActivityMultiAdapter.OnActivityItemClickListener() {
            @Override
            public void onItemClick(View view, List<EasyInfoActivityBean.DataBean> dataBeanList, int groupPosition, int childPosition) {
                // groupPosition picks the activity group and childPosition picks the shop type
                // within it, both in the list the adapter passes back.
                EasyInfoActivityBean.DataBean.ShopTypeListBean shopTypeListBean = dataBeanList.get(groupPosition)
                        .getShopTypeList().get(childPosition);

                // isLink is a boxed value: null and any value other than 1 both mean the entry is
                // not a link. The null check has to come first to avoid unboxing a null.
                if (null == shopTypeListBean.getIsLink()) {
                    return;
                }
                if (1 != shopTypeListBean.getIsLink()) {
                    return;
                }
                //处理链接
                //如果LinkType为空则不予理睬
                if (null == shopTypeListBean.getLinkType()) {
                    return;
                } else {
                    EasyInfoJumpUtil.jumpLink(getContext(), shopTypeListBean);
                    return;
                }
            }
        });
    }

    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.rv_action);
        llAction = (ViewGroup) findViewById(R.id.ll_action);
    }

    /**
     * Refetches with the city and coordinates stored at this moment.
     */
    public void onRefresh() {
        initIndustryDatas();
    }

    /**
     * Applies margins only when the view's layout params support them, then requests a new layout;
     * other params types are left untouched.
     */
    public static void setMargins(View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

}
