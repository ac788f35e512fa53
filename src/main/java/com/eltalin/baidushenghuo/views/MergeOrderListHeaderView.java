/*
 * Header for a merged order list: a three-tab strip above a horizontal row of shops fetched over
 * the network. The constructor inflates into itself, and initView looks up the views and gives the
 * row a horizontal layout manager. It then sets the tabs and starts the shop request, so every new
 * instance sends one request. The response decides whether the llChangmai block is shown. The
 * first non-empty result creates the adapter, and later results from preferenceShopRefresh replace
 * its data. Tab selection passes straight through to the FitnessTabLayout.
 */
package com.eltalin.baidushenghuo.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.bean.ModHomeShopHuodongBean;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.common.widget.fitnesstablayout.FitnessTabLayout;
import com.eltalin.o2o.utils.ShopUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

public class MergeOrderListHeaderView extends FrameLayout {

    private String[] mTabs;
    private FitnessTabLayout viewMergeorderlistheaderFt;
    private RecyclerView rvSpecialShop;
    private TextView tvMyOrder;
    private LinearLayout llChangmai;


    public MergeOrderListHeaderView(Context context) {
        this(context, null);
    }

    public MergeOrderListHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MergeOrderListHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With this view as root the layout is attached directly, so findViewById on this finds
        // its children. initView must run before initDatas, which uses the tab layout and the row.
        inflate(context, R.layout.view_mergeorderlistheader, this);
        initView();
        initDatas();
    }

    private void initDatas() {
        initTabs();
        initPreferenceShopList();
    }

    private void initPreferenceShopList() {
        ApiHomeActions.getSoldShopList(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ModHomeShopHuodongBean modHomeShopHuodongBean = new Gson().fromJson(responseInfo.result, ModHomeShopHuodongBean.class);
                // The block shows only when status is 1 and data has at least one entry. Any other
                // status, null or empty data, or a failed request hides it.
                if (1 == modHomeShopHuodongBean.getStatus()) {
                    if(modHomeShopHuodongBean.getData() != null && modHomeShopHuodongBean.getData().size()>0){
                        llChangmai.setVisibility(VISIBLE);
                        initAdapter(modHomeShopHuodongBean.getData());
                    }else{
                        llChangmai.setVisibility(GONE);
                    }
                } else {
                    llChangmai.setVisibility(GONE);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                llChangmai.setVisibility(GONE);
            }
        });
    }

    /**
     * Created on the first non-empty result and reused afterwards.
     */
    private BaseQuickAdapter<ModHomeShopHuodongBean.DataBean, BaseViewHolder> baseQuickAdapter;

    /**
     * The first call builds the adapter, sets its click handler and attaches it to the row. Later
     * calls swap in the new list with setNewData and redraw.
     */
    private void initAdapter(List<ModHomeShopHuodongBean.DataBean> data) {
        if (baseQuickAdapter == null) {
            baseQuickAdapter = new BaseQuickAdapter<ModHomeShopHuodongBean.DataBean, BaseViewHolder>(R.layout.item_mergeorder_buy_shop_list, data) {
                @Override
                protected void convert(BaseViewHolder helper, ModHomeShopHuodongBean.DataBean item) {
                    RoundedImageView roundImageView = helper.getView(R.id.iv_image);
                    String mLanguage = SharePreferenceMethodUtils.getSysSameLanguage();
                    TextView tv_name = helper.getView(R.id.tv_name);
                    TextView tv_buy_count = helper.getView(R.id.tv_buy_count);
                    // An empty language or exactly "cn" uses the plain shop name. Any other code
                    // passes the multilingual name through LanguageUtils.getGsonString.
                    if (TextUtils.isEmpty(mLanguage) || mLanguage.equals("cn")) {
                        tv_name.setText(item.getShopName());
                    } else {
                        tv_name.setText(LanguageUtils.getGsonString(item.getShopNameLang(), mContext));
                    }
                    // When the count is null, the text view is cleared.
                    if(item.getUserBuyCount() != null)
                        tv_buy_count.setText(mContext.getResources().getString(R.string.Bought) + item.getUserBuyCount() + mContext.getResources().getString(R.string.times));
                    else
                        tv_buy_count.setText("");
                    // Shows the launcher icon if the image fails to load.
                    Glide.with(mContext).load(item.getImageUrl()).error(R.mipmap.ic_launcher).into(roundImageView);
                }
            };

            baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                    // Reads the adapter's current list, so after setNewData a position refers to
                    // the new data; the numeric id is turned into a string for ShopUtils.gotoShop.
                    ModHomeShopHuodongBean.DataBean data = baseQuickAdapter.getData().get(i) ;
                    ShopUtils.gotoShop(getContext(), data.getId() + "", data.getCloudShopType(), data.getSquareId()) ;

                }
            });
            rvSpecialShop.setAdapter(baseQuickAdapter);
        } else {
            baseQuickAdapter.setNewData(data);
            baseQuickAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sends a fresh request whose result follows the same show/hide and adapter path as the first
     * load.
     */
    public void preferenceShopRefresh() {
        initPreferenceShopList();
    }

    private void initTabs() {
        // Positions 0 to 2 passed to setTabSelect refer to All_orders, Comment and Reimburse, in
        // that order.
        mTabs = new String[]{getResources().getString(R.string.All_orders), getResources().getString(R.string.Comment), getResources().getString(R.string.Reimburse)};
        viewMergeorderlistheaderFt.setTabDatas(mTabs);
    }

    private void initView() {
        viewMergeorderlistheaderFt = findViewById(R.id.view_mergeorderlistheader_ft);
        rvSpecialShop = findViewById(R.id.rv_Special_shop);
        tvMyOrder = findViewById(R.id.tv_my_order);
        llChangmai = findViewById(R.id.ll_changmai);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvSpecialShop.setLayoutManager(layoutManager);
    }

    public void setOnTabItemSelectListener(FitnessTabLayout.OnItemSelectListener onItemSelectListener) {
        viewMergeorderlistheaderFt.setOnItemSelectListener(onItemSelectListener);
    }

    public void setTabSelect(int position) {
        viewMergeorderlistheaderFt.setTabSelect(position);
    }
}
