/*
 * Shows a titled horizontal list of preferred shops, either takeaway or group-buy, depending on
 * the integer attribute read in initAttrs. The constructor inflates the layout, reads that
 * attribute, binds the views and a horizontal LinearLayoutManager, and then requests data. The
 * callback parses ModHomeShopHuodongBean JSON and shows or hides the whole view. The
 * PreferenceShopListAdapter is built on the first non-empty result and afterwards only given new
 * data. All setup runs synchronously in the constructor, so refresh can request again at any time.
 */
package com.eltalin.o2o.widget;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.adapter.home.PreferenceShopListAdapter;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.bean.ModHomeShopHuodongBean;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.o2o.activity.group.GroupShopInfoActivity;
import com.eltalin.o2o.bean.TimeShopListBean;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.ShopUtils;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc: 横向店铺列表,可用于外卖，和拼团，可以设置不同的数据源
 */
public class LinePreferredShopView extends FrameLayout {

    private ArrayList<TimeShopListBean.DataBean> mShopData;

    /**
     * Values for dataType. A value matching neither case leaves the view without data and makes
     * clicks do nothing.
     */
    public class DatasType {
        public static final int TYPE_TAKEAWAY = 1;
        public static final int TYPE_GROUP = 2;
    }

    /**
     * Overwritten from the attribute in the constructor before any request is sent.
     */
    private int dataType = DatasType.TYPE_TAKEAWAY;
    private TextView viewLinepreferredshopTvTitle;
    private RecyclerView viewLinepreferredshopRv;
    private PreferenceShopListAdapter preferenceShopListAdapter;
    private OnClickMoreListener onClickMoreListener;
    private LinearLayout llMore;

    public OnClickMoreListener getOnClickMoreListener() {
        return onClickMoreListener;
    }

    public void setOnClickMoreListener(OnClickMoreListener onClickMoreListener) {
        this.onClickMoreListener = onClickMoreListener;
    }

    public interface OnClickMoreListener {
        public void onClickMore();
    }

    public LinePreferredShopView(Context context) {
        this(context, null);
    }

    public LinePreferredShopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public LinePreferredShopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation comes before initView so that the findViewById calls find the children.
        // initAttrs only touches dataType, so its place in this order does not matter.
        View.inflate(context, R.layout.view_linepreferredshop, this);
        initAttrs(attrs);
        initView();
        initDatas();
    }

    private void initDatas() {
        switch (dataType) {
            case DatasType.TYPE_TAKEAWAY://外卖
                getShop();
                break;
            case DatasType.TYPE_GROUP://拼团
                getGroupShop();
                break;
        }
    }

    /**
     * Group data path. On success it sets only this view's visibility and, unlike getShop, posts
     * no visibility event.
     */
    private void getGroupShop() {
        String lat = SharePreferenceMethodUtils.getUserSelectedLat();
        String lng = SharePreferenceMethodUtils.getUserSelectedLng();
        ApiHomeActions.getGroupShopList(sysCommon.convertSHI(SharePreferenceMethodUtils.getUserSelectCity("")), lat, lng,
                "", "1", 4 + "", "", "1", "", "1", "0", new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            Gson gson = new Gson();
                            ModHomeShopHuodongBean bean = gson.fromJson(responseInfo.result, ModHomeShopHuodongBean.class);
                            // Any parse error, null bean or empty data list hides the view.
                            if (ValidateUtil.isAbsList(bean.getData())) {
                                setVisibility(VISIBLE);
                                viewLinepreferredshopTvTitle.setText(GetTextUtil.getResText(getContext(), R.string.PreferredShop));
                                initShopAdapter(bean.getData());
                            } else {
                                setVisibility(GONE);
                            }
                        } catch (Exception e) {
                            setVisibility(GONE);
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        setVisibility(GONE);
                    }
                });
    }

    private void initAttrs(AttributeSet attrs) {
        // Reads the first entry of the GridPreferredShopView styleable array, so this view takes
        // its type from the same attribute set as the grid view. Without attrs, the takeaway
        // default stays.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, com.eltalin.baidushenghuo.R.styleable.GridPreferredShopView);
        if (typedArray != null) {
            dataType = typedArray.getInt(0, DatasType.TYPE_TAKEAWAY);
            typedArray.recycle();
        }
    }

    private void initView() {
        viewLinepreferredshopTvTitle = findViewById(R.id.view_linepreferredshop_tv_title);
        viewLinepreferredshopRv = findViewById(R.id.view_linepreferredshop_rv);
        llMore = findViewById(R.id.ll_more);
        llMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The more row always uses the built-in navigation: argument 0 for takeaway and 2
                // for group, titled in both cases with the Preferred_area string.
                switch (dataType) {
                    case LinePreferredShopView.DatasType.TYPE_TAKEAWAY://外卖
                        JumpUtil.gotoMeiTuanShopMoreAcytiity(getContext(), 0, GetTextUtil.getResText(getContext(), com.eltalin.common.R.string.Preferred_area));
                        break;
                    case LinePreferredShopView.DatasType.TYPE_GROUP://拼团
                        JumpUtil.gotoMeiTuanShopMoreAcytiity(getContext(), 2, GetTextUtil.getResText(getContext(), com.eltalin.common.R.string.Preferred_area));
                        break;
                }
            }
        });
        // LinearLayoutManager defaults to vertical, so the orientation is set to horizontal before
        // the manager is attached.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        viewLinepreferredshopRv.setLayoutManager(linearLayoutManager);
    }

    /**
     * Takeaway data path. The city comes from getUserLocationCity while the coordinates still come
     * from the user's selected location, and the call uses the shorter getPreferenceShopList
     * overload.
     */
    private void getShop() {
        String lat = SharePreferenceMethodUtils.getUserSelectedLat();
        String lng = SharePreferenceMethodUtils.getUserSelectedLng();
        ApiHomeActions.getPreferenceShopList(sysCommon.convertSHI(SharePreferenceMethodUtils.getUserLocationCity()),
                lat, lng,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        DebugUtils.print("获取优选商家" + responseInfo.result.toString());
                        try {
                            Gson gson = new Gson();
                            ModHomeShopHuodongBean bean = gson.fromJson(responseInfo.result, ModHomeShopHuodongBean.class);
                            if (ValidateUtil.isAbsList(bean.getData())) {
                                show();
                                viewLinepreferredshopTvTitle.setText(GetTextUtil.getResText(getContext(), com.eltalin.common.R.string.Preferred_area));
                                initShopAdapter(bean.getData());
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
        setVisibility(VISIBLE);
        EventBus.getDefault().post(new CommonEvent(CommonEventKey.CHANGE_PREFERREDSHOP_VISIBLE, "1"));
    }

    /**
     * GONE removes the view from the parent's layout entirely, not just its pixels.
     */
    private void hidde() {
        setVisibility(GONE);
        EventBus.getDefault().post(new CommonEvent(CommonEventKey.CHANGE_PREFERREDSHOP_VISIBLE, "0"));
    }

    /**
     * The first non-empty result creates the adapter, attaches it to the RecyclerView and
     * registers the click handler; later results go to setData on the same adapter.
     */
    private void initShopAdapter(List<ModHomeShopHuodongBean.DataBean> timeShopList) {
        if (preferenceShopListAdapter == null) {
            preferenceShopListAdapter = new PreferenceShopListAdapter(getContext(), timeShopList);
            viewLinepreferredshopRv.setAdapter(preferenceShopListAdapter);
            preferenceShopListAdapter.setOnItemClickListener(new PreferenceShopListAdapter.OnRecyclerViewItemClickListener() {


                @Override
                public void onItemClick(View view, ModHomeShopHuodongBean.DataBean shopData, int position) {
                    // Items with a null id are ignored. Takeaway items go to ShopUtils.gotoShop
                    // with the id as a string plus the shop type and square id, and group items
                    // open GroupShopInfoActivity with the id under "shopID".
                    if (shopData.getId() != null) {
                        switch (dataType) {
                            case DatasType.TYPE_TAKEAWAY://外卖
                                ShopUtils.gotoShop(getContext(), shopData.getId() + "", shopData.getCloudShopType(), shopData.getSquareId());
                                break;
                            case DatasType.TYPE_GROUP://拼团
                                Intent i = new Intent(getContext(), GroupShopInfoActivity.class);
                                i.putExtra("shopID", shopData.getId());
                                getContext().startActivity(i);
                                break;
                        }
                    }
                }
            });
        } else {
            preferenceShopListAdapter.setData(timeShopList);
        }
    }

    /**
     * No null guard is needed here, unlike in the grid view, because the views exist from the
     * constructor on. Each call sends a new request.
     */
    public void refresh() {
        initDatas();
    }
}
