/*
 * Builds a titled grid of shop entries loaded from a server request keyed on the user's saved
 * city, longitude and latitude. The constructor inflates the layout, looks up the child views and
 * issues the request at once; refresh repeats the request. On a response with status 1 and a
 * non-empty list, the container and grid are shown, the title is set from the response info, and
 * the adapter is created or refilled. Every other outcome hides them. Each outcome also posts a
 * CommonEvent with key TIME_GOODS_STATUS and value "show" or "hide" on the default EventBus, so
 * other components can track whether the block is visible.
 */
package com.eltalin.o2o.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.easyinfo.widget.EasyInfoGridView;
import com.eltalin.o2o.adapter.TimeShopAdapter;
import com.eltalin.o2o.bean.TimeShopListBean;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.ShopUtils;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.List;

public class TimeGoodsView extends FrameLayout {
    private FrameLayout timeShopFrameLayout;
    private TextView timeShopTvTitle;
    private TextView timeShopTvMore;
    private EasyInfoGridView timeShopEG;
    private TimeShopAdapter timeShopAdapter;
    /**
     * Optional. Notified before the built-in navigation when the "more" label is tapped.
     */
    private TimeGoodsView.OnClickMoreListener onClickMoreListener;

    public TimeGoodsView.OnClickMoreListener getOnClickMoreListener() {
        return this.onClickMoreListener;
    }

    public void setOnClickMoreListener(TimeGoodsView.OnClickMoreListener onClickMoreListener) {
        this.onClickMoreListener = onClickMoreListener;
    }

    public TimeGoodsView(Context context) {
        this(context, (AttributeSet)null);
    }

    public TimeGoodsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeGoodsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaches the inflated layout to this view, so the lookups in initView find its children.
        View.inflate(context, R.layout.view_timegoods, this);
        this.initView();
        // Runs after initView because the callback writes to the views that initView looks up.
        this.getTimeShop();
    }

    private void initView() {
        this.timeShopFrameLayout = (FrameLayout)this.findViewById(R.id.fragment_home_head_v2_timeshop_container);
        this.timeShopTvTitle = (TextView)this.findViewById(R.id.fragment_home_head_v2_timeshop_tv_title);
        this.timeShopTvMore = (TextView)this.findViewById(R.id.fragment_home_head_v2_timeshop_tv_more);
        this.timeShopEG = (EasyInfoGridView)this.findViewById(R.id.fragment_home_head_v2_timeshop_egv);
        this.timeShopTvMore.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Navigation below happens whether or not a listener is set.
                if (TimeGoodsView.this.onClickMoreListener != null) {
                    TimeGoodsView.this.onClickMoreListener.onClickMore();
                }

                // Passes the constant 1 and the title text currently shown, so the next screen
                // reuses the server-provided name.
                JumpUtil.gotoMeiTuanShopMoreAcytiity(TimeGoodsView.this.getContext(), 1, GetTextUtil.getTextViewText(TimeGoodsView.this.timeShopTvTitle));
            }
        });
    }

    private void getTimeShop() {
        // Coordinates and city are read from shared preferences on every call, so a refresh picks
        // up the latest saved selection.
        String lat = SharePreferenceMethodUtils.getUserSelectedLat();
        String lng = SharePreferenceMethodUtils.getUserSelectedLng();
        // The saved city, defaulting to an empty string, passes through sysCommon.convertSHI
        // before it is sent.
        ApiHomeActions.getTimeShop(sysCommon.convertSHI(SharePreferenceMethodUtils.getUserSelectCity("")), lng, lat, "1", "", "1", "4", new RequestCallBack<String>() {
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The try covers parsing and all view updates. Any exception there, such as a null
                // data list or info object, ends in the hide branch.
                try {
                    TimeShopListBean timeShopListBean = (new Gson()).fromJson(responseInfo.result, TimeShopListBean.class);
                    // The null check on status runs first so the subtraction never unboxes null.
                    // Only status 1 counts as success.
                    if (timeShopListBean.getStatus() != null && 1 - timeShopListBean.getStatus() == 0) {
                        if (timeShopListBean.getData().size() > 0) {
                            TimeGoodsView.this.timeShopFrameLayout.setVisibility(VISIBLE);
                            TimeGoodsView.this.timeShopEG.setVisibility(VISIBLE);
                            // Sets the title before the adapter is filled, so the "more" click
                            // reads the current name.
                            TimeGoodsView.this.timeShopTvTitle.setText(timeShopListBean.getInfo().getName());
                            TimeGoodsView.this.initTimeShopAdapter(timeShopListBean.getData());
                            // The event value matches Status.SHOW.
                            EventBus.getDefault().post(new CommonEvent(CommonEventKey.TIME_GOODS_STATUS, "show"));
                        } else {
                            // An empty list is handled like a failure: the block is hidden and a
                            // hide event is sent.
                            TimeGoodsView.this.timeShopFrameLayout.setVisibility(GONE);
                            TimeGoodsView.this.timeShopEG.setVisibility(GONE);
                            EventBus.getDefault().post(new CommonEvent(CommonEventKey.TIME_GOODS_STATUS, "hide"));
                        }
                    } else {
                        TimeGoodsView.this.timeShopFrameLayout.setVisibility(GONE);
                        TimeGoodsView.this.timeShopEG.setVisibility(GONE);
                        EventBus.getDefault().post(new CommonEvent(CommonEventKey.TIME_GOODS_STATUS, "hide"));
                    }
                } catch (Exception e) {
                    TimeGoodsView.this.timeShopFrameLayout.setVisibility(GONE);
                    TimeGoodsView.this.timeShopEG.setVisibility(GONE);
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.TIME_GOODS_STATUS, "hide"));
                }

            }

            public void onFailure(HttpException e, String s) {
                // Network failures get the same hide-and-notify handling as bad responses, so
                // listeners always receive one event per request.
                TimeGoodsView.this.timeShopFrameLayout.setVisibility(GONE);
                TimeGoodsView.this.timeShopEG.setVisibility(GONE);
                EventBus.getDefault().post(new CommonEvent(CommonEventKey.TIME_GOODS_STATUS, "hide"));
            }
        });
    }

    /**
     * The first load creates the adapter with the constant 2 and wires item clicks. Later loads
     * reuse that adapter, replacing its data and notifying it, so the grid keeps one adapter
     * across refreshes.
     */
    private void initTimeShopAdapter(List<TimeShopListBean.DataBean> list_data) {
        if (this.timeShopAdapter == null) {
            this.timeShopAdapter = new TimeShopAdapter(list_data, TimeGoodsView.this.getContext(), 2);
            this.timeShopAdapter.setOnItemClickListener(new TimeShopAdapter.OnItemClickListener() {
                public void onItemClick(TimeShopListBean.DataBean dataBean, int position) {
                    // Items without an id ignore clicks. The id is turned into a string for
                    // ShopUtils.gotoShop.
                    if (dataBean.getId() != null) {
                        ShopUtils.gotoShop(TimeGoodsView.this.getContext(), dataBean.getId() + "", dataBean.getCloudShopType(), dataBean.getSquareId());
                    }

                }
            });
            this.timeShopEG.setAdapter(this.timeShopAdapter);
        } else {
            this.timeShopAdapter.setDatas(list_data);
            this.timeShopAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Reruns the whole request; visibility and events then follow the new response.
     */
    public void refresh() {
        this.getTimeShop();
    }

    public interface OnClickMoreListener {
        void onClickMore();
    }

    /**
     * Holds the same literal values that are posted in the status events.
     */
    public class Status {
        public static final String SHOW = "show";
        public static final String HIDE = "hide";

        public Status() {
        }
    }
}
