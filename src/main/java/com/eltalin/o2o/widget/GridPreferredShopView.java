/*
 * Shows a titled grid of preferred shops, either takeaway shops or group-buy shops, chosen by the
 * integer attribute read in initAttrs. The constructor inflates a layout, binds views in initView
 * and then calls initDatas, which sends a request based on the user's stored location. The
 * callback parses the JSON into TimeShopListBean, shows or hides the block, and feeds the list to
 * a PreferredShopAdapter that is built once and reused on later refreshes. For the group type the
 * layout is inflated only after the asynchronous style lookup answers, so the view fields stay
 * null until then. Item clicks and "more" clicks navigate according to the same dataType.
 */
package com.eltalin.o2o.widget;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.bean.StyleSettingBean;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.easyinfo.widget.EasyInfoGridView;
import com.eltalin.o2o.activity.group.GroupShopInfoActivity;
import com.eltalin.o2o.adapter.PreferredShopAdapter;
import com.eltalin.o2o.bean.TimeShopListBean;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.ShopUtils;
import com.eltalin.o2o.utils.StyleUtils;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc: 九宫格店铺,可用于外卖，和拼团，可以设置不同的数据源
 */
public class GridPreferredShopView extends FrameLayout {

    private ArrayList<TimeShopListBean.DataBean> mShopData;

    /**
     * Values for dataType, matching the integer read from the view's attribute. Any other value
     * matches no case in the switches below, so nothing is loaded and clicks do nothing.
     */
    public class DatasType {
        public static final int TYPE_TAKEAWAY = 1;
        public static final int TYPE_GROUP = 2;
    }

    /**
     * This default is kept when the attribute is absent. initAttrs sets it once, before any layout
     * or request, and the click handlers read it later.
     */
    private int dataType = DatasType.TYPE_TAKEAWAY;
    private FrameLayout timeShopFrameLayout;
    private TextView timeShopTvTitle;
    private TextView timeShopTvMore;
    private EasyInfoGridView timeShopEG;
    private PreferredShopAdapter timeShopAdapter;
    /**
     * When set, this replaces the built-in navigation of the "more" label.
     */
    private OnClickMoreListener onClickMoreListener;

    public OnClickMoreListener getOnClickMoreListener() {
        return onClickMoreListener;
    }

    public void setOnClickMoreListener(OnClickMoreListener onClickMoreListener) {
        this.onClickMoreListener = onClickMoreListener;
    }

    public interface OnClickMoreListener {
        public void onClickMore();
    }

    /**
     * Style id from the group style lookup. It stays null for takeaway and when the lookup fails,
     * which makes initTimeShopAdapter use the adapter constructor without a style.
     */
    private Integer style;

    public GridPreferredShopView(Context context) {
        this(context, null);
    }

    public GridPreferredShopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public GridPreferredShopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This must run first, because the branch below depends on dataType.
        initAttrs(attrs);
        if (dataType == DatasType.TYPE_GROUP) {
            // The group branch defers inflation until the style callback returns. Until one of its
            // two methods runs, the view is empty and every view field is null.
            StyleUtils.getStyleSetting(9, 9, new StyleUtils.StyleCallback() {
                @Override
                public void onSuccess(StyleSettingBean.DataBean styleSetting) {
                    style = styleSetting.getStyleValueId();
                    // A successful lookup selects the alternate layout whatever sysCommon reports;
                    // the failure path uses the standard layout.
                    View.inflate(getContext(), R.layout.meituan_view_timegoods, GridPreferredShopView.this);
                    initView();
                    initDatas();
                }

                @Override
                public void onFiled(boolean isHasData) {
                    View.inflate(getContext(), R.layout.view_timegoods, GridPreferredShopView.this);
                    initView();
                    initDatas();
                }
            });
        } else {
            if (sysCommon.isMeiTuanStyle()) {
                View.inflate(getContext(), R.layout.meituan_view_timegoods, this);
            } else {
                View.inflate(getContext(), R.layout.view_timegoods, this);
            }
            initView();
            initDatas();
        }
    }

    /**
     * Each call starts one network request whose result arrives in a callback; each later call
     * through refresh sends a new request.
     */
    private void initDatas() {
        switch (dataType) {
            case DatasType.TYPE_TAKEAWAY://外卖
                getTimeShop();
                break;
            case DatasType.TYPE_GROUP://拼团
                getGroupShop();
                break;
        }
    }

    /**
     * Group data path that reads the user's selected coordinates and city from preferences. Unlike
     * getTimeShop, it toggles only the inner container and grid, leaving this view's own
     * visibility alone and posting no visibility event.
     */
    private void getGroupShop() {
        String lat = SharePreferenceMethodUtils.getUserSelectedLat();
        String lng = SharePreferenceMethodUtils.getUserSelectedLng();
        ApiHomeActions.getGroupShopList(sysCommon.convertSHI(SharePreferenceMethodUtils.getUserSelectCity("")), lat, lng,
                "", "1", 6 + "", "", "1", "", "", "1", new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            Gson gson = new Gson();
                            TimeShopListBean bean = gson.fromJson(responseInfo.result, TimeShopListBean.class);
                            // A null body, malformed JSON or a missing data list either throws
                            // into the catch or fails isAbsList, and both outcomes collapse the
                            // block.
                            if (ValidateUtil.isAbsList(bean.getData())) {
                                timeShopFrameLayout.setVisibility(VISIBLE);
                                timeShopEG.setVisibility(VISIBLE);
                                timeShopTvTitle.setText(GetTextUtil.getResText(getContext(), R.string.PreferredShop));
                                initTimeShopAdapter(bean.getData());
                            } else {
                                timeShopFrameLayout.setVisibility(GONE);
                                timeShopEG.setVisibility(GONE);
                            }
                        } catch (Exception e) {
                            timeShopFrameLayout.setVisibility(GONE);
                            timeShopEG.setVisibility(GONE);
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        timeShopFrameLayout.setVisibility(GONE);
                        timeShopEG.setVisibility(GONE);
                    }
                });
    }

    private void initAttrs(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, com.eltalin.baidushenghuo.R.styleable.GridPreferredShopView);
        if (typedArray != null) {
            // Reads the first entry of the GridPreferredShopView styleable. With no attrs, as from
            // the one-argument constructor, the default takeaway type is kept.
            dataType = typedArray.getInt(0, DatasType.TYPE_TAKEAWAY);
            // Recycled at once, since only this one value is needed.
            typedArray.recycle();
        }
    }

    /**
     * This must run after inflation, since findViewById returns null before the layout is in
     * place.
     */
    private void initView() {
        timeShopFrameLayout = findViewById(R.id.fragment_home_head_v2_timeshop_container);
        timeShopTvTitle = findViewById(R.id.fragment_home_head_v2_timeshop_tv_title);
        timeShopTvMore = findViewById(R.id.fragment_home_head_v2_timeshop_tv_more);
        timeShopEG = findViewById(R.id.fragment_home_head_v2_timeshop_egv);

        timeShopTvMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A registered listener takes precedence. Otherwise the more screen opens with
                // argument 0 for takeaway or 2 for group, titled in both cases with the
                // Preferred_area string.
                if (onClickMoreListener != null) {
                    onClickMoreListener.onClickMore();
                } else {
                    switch (dataType) {
                        case DatasType.TYPE_TAKEAWAY://外卖
                            JumpUtil.gotoMeiTuanShopMoreAcytiity(getContext(), 0, GetTextUtil.getResText(getContext(), com.eltalin.common.R.string.Preferred_area));
                            break;
                        case DatasType.TYPE_GROUP://拼团
                            JumpUtil.gotoMeiTuanShopMoreAcytiity(getContext(), 2, GetTextUtil.getResText(getContext(), com.eltalin.common.R.string.Preferred_area));
                            break;
                    }
                }
            }
        });
    }

    /**
     * Takeaway data path, using the same coordinates and city as getGroupShop but a different
     * endpoint. Through show and hidde it also changes this view's own visibility and posts the
     * visibility event.
     */
    private void getTimeShop() {
        String lat = SharePreferenceMethodUtils.getUserSelectedLat();
        String lng = SharePreferenceMethodUtils.getUserSelectedLng();
        ApiHomeActions.getPreferenceShopList(sysCommon.convertSHI(SharePreferenceMethodUtils.getUserSelectCity("")),
                lat, lng, "1", "", "1", "6",
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        DebugUtils.print("获取优选商家" + responseInfo.result.toString());
                        try {
                            Gson gson = new Gson();
                            TimeShopListBean bean = gson.fromJson(responseInfo.result, TimeShopListBean.class);
                            if (ValidateUtil.isAbsList(bean.getData())) {
                                show();
                                timeShopTvTitle.setText(GetTextUtil.getResText(getContext(), com.eltalin.common.R.string.Preferred_area));
                                initTimeShopAdapter(bean.getData());
                            } else {
                                hidde();
                            }
                        } catch (Exception e) {
                            hidde();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        hidde();
                    }
                });
    }

    // event 144 tells listeners whether the preferred shop block is shown ("1") or hidden ("0")
    private void show() {
        timeShopFrameLayout.setVisibility(VISIBLE);
        timeShopEG.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
        EventBus.getDefault().post(new CommonEvent(CommonEventKey.CHANGE_PREFERREDSHOP_VISIBLE, "1"));
    }

    /**
     * Sets the whole view to GONE, so an empty or failed takeaway response removes the block from
     * the parent's layout.
     */
    private void hidde() {
        timeShopFrameLayout.setVisibility(GONE);
        timeShopEG.setVisibility(GONE);
        setVisibility(GONE);
        EventBus.getDefault().post(new CommonEvent(CommonEventKey.CHANGE_PREFERREDSHOP_VISIBLE, "0"));
    }

    /**
     * The first non-empty result builds the adapter and attaches it with its click handler. Later
     * results only replace its data and notify, so the style chosen at creation stays for the
     * view's life.
     */
    private void initTimeShopAdapter(List<TimeShopListBean.DataBean> timeShopList) {
        if (timeShopAdapter == null) {
            if (style != null) {
                timeShopAdapter = new PreferredShopAdapter(timeShopList, getContext(), dataType, style);
            } else {
                timeShopAdapter = new PreferredShopAdapter(timeShopList, getContext(), dataType);
            }
            timeShopAdapter.setOnItemClickListener(new PreferredShopAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(TimeShopListBean.DataBean shopData, int position) {
                    // Items without an id are ignored; for both targets the id is turned into a
                    // string with + "".
                    if (shopData.getId() != null) {
                        switch (dataType) {
                            case DatasType.TYPE_TAKEAWAY://外卖
                                ShopUtils.gotoShop(getContext(), shopData.getId() + "", shopData.getCloudShopType(), shopData.getSquareId());
                                break;
                            case DatasType.TYPE_GROUP://拼团
                                // Group items open GroupShopInfoActivity directly, with the id
                                // under the "shopID" extra.
                                Intent i = new Intent(getContext(), GroupShopInfoActivity.class);
                                i.putExtra("shopID", shopData.getId() + "");
                                getContext().startActivity(i);
                                break;
                        }
                    }
                }
            });
            timeShopEG.setAdapter(timeShopAdapter);
        } else {
            timeShopAdapter.setDatas(timeShopList);
            timeShopAdapter.notifyDataSetChanged();
        }
    }

    public void refresh() {
        // Before the layout is inflated, the pending style callback loads the data itself.
        if (timeShopFrameLayout == null) {
            return;
        }
        // Sends a fresh request for the current dataType, and its result reuses the existing
        // adapter.
        initDatas();
    }
}
