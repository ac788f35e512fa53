/*
 * Builds a titled grid of shop entries from a server request keyed on the user's saved city,
 * longitude and latitude. It uses the same layout and posts the same TIME_GOODS_STATUS events as
 * TimeGoodsView. The request differs only in its last argument, "6" instead of "4". The
 * constructor inflates the layout, finds the child views and issues the request; refresh repeats
 * it. A response with status 1 and a non-empty list shows the container and grid, sets the title
 * and creates or refills the adapter. Every other outcome, including parse errors and network
 * failures, hides them and posts "hide".
 */
package com.eltalin.o2o.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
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

public class TimeShopView extends FrameLayout {
    private FrameLayout timeShopFrameLayout;
    private TextView timeShopTvTitle;
    private TextView timeShopTvMore;
    private EasyInfoGridView timeShopEG;
    private TimeShopAdapter timeShopAdapter;
    /**
     * Optional. Notified before the built-in navigation when the "more" label is tapped.
     */
    private TimeShopView.OnClickMoreListener onClickMoreListener;

    public TimeShopView.OnClickMoreListener getOnClickMoreListener() {
        return this.onClickMoreListener;
    }

    public void setOnClickMoreListener(TimeShopView.OnClickMoreListener onClickMoreListener) {
        this.onClickMoreListener = onClickMoreListener;
    }

    public TimeShopView(Context context) {
        this(context, (AttributeSet)null);
    }

    public TimeShopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeShopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaches the shared layout to this view, so the lookups in initView find its children.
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
                if (TimeShopView.this.onClickMoreListener != null) {
                    TimeShopView.this.onClickMoreListener.onClickMore();
                }

                // Passes the constant 1 and the title text currently shown to the next screen.
                JumpUtil.gotoMeiTuanShopMoreAcytiity(TimeShopView.this.getContext(), 1, GetTextUtil.getTextViewText(TimeShopView.this.timeShopTvTitle));
            }
        });
    }

    private void getTimeShop() {
        // Location and city are read on every call, so a refresh uses the latest saved selection.
        String lat = SharePreferenceMethodUtils.getUserSelectedLat();
        String lng = SharePreferenceMethodUtils.getUserSelectedLng();
        ApiHomeActions.getTimeShop(sysCommon.convertSHI(SharePreferenceMethodUtils.getUserSelectCity("")), lng, lat, "1", "", "1", "6", new RequestCallBack<String>() {
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Parsing and all view updates sit inside the try, so a null data list or info
                // object ends in the hide branch.
                try {
                    TimeShopListBean timeShopListBean = (new Gson()).fromJson(responseInfo.result, TimeShopListBean.class);
                    // Logged after parsing, so a response that fails to parse is never logged.
                    LogUtils.eTag("时间段", responseInfo.result);
                    // The null check comes first so the subtraction never unboxes null. Only
                    // status 1 counts as success.
                    if (timeShopListBean.getStatus() != null && 1 - timeShopListBean.getStatus() == 0) {
                        if (timeShopListBean.getData().size() > 0) {
                            TimeShopView.this.timeShopFrameLayout.setVisibility(VISIBLE);
                            TimeShopView.this.timeShopEG.setVisibility(VISIBLE);
                            // The title is set here, and the "more" click later reads it back.
                            TimeShopView.this.timeShopTvTitle.setText(timeShopListBean.getInfo().getName());
                            TimeShopView.this.initTimeShopAdapter(timeShopListBean.getData());
                            // The event value matches Status.SHOW.
                            EventBus.getDefault().post(new CommonEvent(CommonEventKey.TIME_GOODS_STATUS, "show"));
                        } else {
                            // An empty list is handled like a failure: the block is hidden and a
                            // hide event is sent.
                            TimeShopView.this.timeShopFrameLayout.setVisibility(GONE);
                            TimeShopView.this.timeShopEG.setVisibility(GONE);
                            EventBus.getDefault().post(new CommonEvent(CommonEventKey.TIME_GOODS_STATUS, "hide"));
                        }
                    } else {
                        TimeShopView.this.timeShopFrameLayout.setVisibility(GONE);
                        TimeShopView.this.timeShopEG.setVisibility(GONE);
                        EventBus.getDefault().post(new CommonEvent(CommonEventKey.TIME_GOODS_STATUS, "hide"));
                    }
                } catch (Exception e) {
                    TimeShopView.this.timeShopFrameLayout.setVisibility(GONE);
                    TimeShopView.this.timeShopEG.setVisibility(GONE);
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.TIME_GOODS_STATUS, "hide"));
                }

            }

            public void onFailure(HttpException e, String s) {
                // Failures hide the block and notify too, so each request ends in exactly one
                // status event.
                TimeShopView.this.timeShopFrameLayout.setVisibility(GONE);
                TimeShopView.this.timeShopEG.setVisibility(GONE);
                EventBus.getDefault().post(new CommonEvent(CommonEventKey.TIME_GOODS_STATUS, "hide"));
            }
        });
    }

    /**
     * The first load creates the adapter with the constant 2 and wires item clicks. Later loads
     * replace its data and notify it, so one adapter serves every refresh.
     */
    private void initTimeShopAdapter(List<TimeShopListBean.DataBean> list_data) {
        if (this.timeShopAdapter == null) {
            this.timeShopAdapter = new TimeShopAdapter(list_data, TimeShopView.this.getContext(), 2);
            this.timeShopAdapter.setOnItemClickListener(new TimeShopAdapter.OnItemClickListener() {
                public void onItemClick(TimeShopListBean.DataBean dataBean, int position) {
                    // Items without an id ignore clicks. The id is turned into a string for
                    // ShopUtils.gotoShop.
                    if (dataBean.getId() != null) {
                        ShopUtils.gotoShop(TimeShopView.this.getContext(), dataBean.getId() + "", dataBean.getCloudShopType(), dataBean.getSquareId());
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
     * Reruns the whole request; visibility and events follow the new response.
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
