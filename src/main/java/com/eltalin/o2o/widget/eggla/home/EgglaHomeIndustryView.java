/*
 * Shows industry entry icons in a horizontally paged grid, keeping only entries whose type matches
 * the one set in XML (1 or 11, as in IndustryType). Construction reads that type and the stored
 * column count, attaches a page snap helper, then requests the shop type list. The callback
 * filters the entries and works out the row count. It then installs a new PagerGridLayoutManager,
 * resizes the list height to match, inserts an optional caller-added entry and binds the adapter.
 * Clicks go to OnItemSelectListener if one is set, otherwise to JumpUtil. Hiding posts
 * HIDDE_INDUSTRY; showing posts nothing.
 */
package com.eltalin.o2o.widget.eggla.home;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.common.sys.sysCommon;
import com.common.utils.ValidateUtil;
import com.gcssloop.widget.PagerGridLayoutManager;
import com.gcssloop.widget.PagerGridSnapHelper;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.bean.HomeShopTypeBean;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.views.MyPagerGridLayoutManager;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.o2o.adapter.EgglaHomeIndustryClassAdapter;
import com.eltalin.o2o.utils.EgglaDataUtils;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.widget.eggla.listener.EgglaViewRefreshListener;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the pager's page callbacks, both left empty, and EgglaViewRefreshListener so a host
 * can reload the grid.
 */
public class EgglaHomeIndustryView extends FrameLayout implements PagerGridLayoutManager.PageListener,
        EgglaViewRefreshListener {
    private RecyclerView recyclerViewClass;

    private PagerGridLayoutManager mLayoutManager;
    private MyPagerGridLayoutManager singleLayoutManager;
    /**
     * Replaced on every successful response; the initial 1 only holds until then.
     */
    private int mRows = 1;
    /**
     * Defaults to 5 and is replaced in initView by the stored entry count when it parses. Both the
     * row calculation and each new layout manager use it.
     */
    private int mColumns = 5;
    private int addPos = 0;

    private EgglaHomeIndustryClassAdapter egglaHomeIndustryClassAdapter;

    //行业分布
    private ArrayList<HomeShopTypeBean.DataBean> industryDatas;
    /**
     * Entry supplied by addIndustryData; kept so that each later response re-inserts it at addPos.
     */
    private HomeShopTypeBean.DataBean addDataBean;

    /**
     * Unfiltered list from the last successful response.
     */
    private List<HomeShopTypeBean.DataBean> mData;

    /**
     * 1 外卖
     * 11 到店消费
     */
    private int industryType = 1;

    public OnItemSelectListener getOnItemSelectListener() {
        return onItemSelectListener;
    }

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }

    /**
     * When set, it takes over every item click, and the built-in JumpUtil navigation is skipped.
     */
    private OnItemSelectListener onItemSelectListener;

    public EgglaHomeIndustryView(Context context) {
        this(context, null);
    }

    public EgglaHomeIndustryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initView runs before the request, so mColumns already holds the stored column count when the
     * response computes rows.
     */
    public EgglaHomeIndustryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.eggla_view_home_industry, this);
        initAttrs(attrs);
        initView();
        initDatas();
    }


    /**
     * The type defaults to 1 (takeaway); only entries whose getType equals it survive the filter
     * in the callback.
     */
    private void initAttrs(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, com.eltalin.baidushenghuo.R.styleable.EgglaHomeIndustryView);
        if (null != typedArray) {
            industryType = typedArray.getInt(com.eltalin.baidushenghuo.R.styleable.EgglaHomeIndustryView_egglaHSindustryType, 1);
            typedArray.recycle();
        }

    }

    private void initDatas() {

        initIndustry();

    }

    private void initIndustry() {

        String userSelectedLat = SharePreferenceMethodUtils.getUserSelectedLat();
        String userSelectedLng = SharePreferenceMethodUtils.getUserSelectedLng();
        // Query arguments are an empty first value, the selected city, the stored coordinates and
        // the banner style parsed as an int.
        ApiHomeActions.getHomeShopTypeList("", sysCommon.convertSHI(sysCommon.convertSHI(SharePreferenceMethodUtils.getUserSelectCity(""))),
                userSelectedLat, userSelectedLng, Integer.parseInt(SharePreferenceMethodUtils.getBannerStyle()), new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {

                        LogUtils.eTag("Eggla行业入口", responseInfo.result);

                        // A parse failure leaves homeShopTypeBean null, and the callback returns
                        // without changing visibility.
                        HomeShopTypeBean homeShopTypeBean = null;
                        try {
                            homeShopTypeBean = new Gson().fromJson(responseInfo.result, HomeShopTypeBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (homeShopTypeBean == null) {
                            return;
                        }

                        if (1 == homeShopTypeBean.getStatus()) {
                            mData = homeShopTypeBean.getData();

                            if (mData != null && mData.size() > 0) {

                                // Rebuilt on every response, so an entry inserted earlier by
                                // addIndustryData is dropped here and re-added from addDataBean
                                // further down.
                                industryDatas = new ArrayList<>();
                                for (HomeShopTypeBean.DataBean dataBean : mData) {
                                    if (dataBean.getType() == industryType) {
                                        industryDatas.add(dataBean);
                                    }
                                }

                                // Stays 0 when the setting is missing or not numeric, and 0
                                // disables the cap below.
                                int rows = 0;
                                try {
                                    rows = Integer.parseInt(SharePreferenceMethodUtils.getIndustryEntryRows());
                                } catch (Exception e) {

                                }

                                // Rows needed, capped by the configured row count. Example: 12
                                // entries at 5 columns need ceil(2.4) = 3 rows; with a setting of
                                // 2, mRows becomes 2. A missing or non-numeric setting leaves the
                                // count uncapped.
                                int rowsClass = (int) Math.ceil(industryDatas.size() * 1.0 / mColumns);
                                if (rows > 0 && rowsClass > rows) {
                                    mRows = rows;
                                } else {
                                    mRows = rowsClass;
                                }

                                // Rows are computed before the added entry is inserted. Example:
                                // 10 matching entries at 5 columns give 2 rows, so an added 11th
                                // entry moves to a second page instead of adding a row. An empty
                                // filter result gives 0 rows and a height of 0 before the view is
                                // hidden.
                                initLayoutManagerLayManager(mRows);

                                if (industryDatas.size() > 0) {
                                    if (sysCommon.isEgglaStyle() && EgglaDataUtils.isIsZY()) {
                                        hidde();
                                    } else {
                                        show();
                                    }
                                    if (addDataBean != null) {
                                        // Math.min clamps the position. Example: addPos 8 with 5
                                        // entries inserts at index 5, the end of the list.
                                        industryDatas.add(Math.min(addPos, industryDatas.size()), addDataBean);
                                    }

                                    initClassAdapter(industryDatas);
                                } else {
                                    hidde();
                                }
                            } else {
                                hidde();
                            }
                        } else {
                            //接口数据错误
                            hidde();
                        }


                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {

                    }
                });
    }

    private void show() {
        setVisibility(View.VISIBLE);
    }

    /**
     * Unlike show, this posts HIDDE_INDUSTRY, with no value set.
     */
    private void hidde() {
        setVisibility(View.GONE);
        EventBus.getDefault().post(new CommonEvent(CommonEventKey.HIDDE_INDUSTRY));
    }

    private void initSingleLayoutManagerLayManager(int row) {
        singleLayoutManager = new MyPagerGridLayoutManager(row, mColumns, PagerGridLayoutManager.HORIZONTAL);
        singleLayoutManager.setPageListener(this);
        recyclerViewClass.setLayoutManager(singleLayoutManager);
    }

    private void initLayoutManagerLayManager(int row) {
        mLayoutManager = new PagerGridLayoutManager(row, mColumns, PagerGridLayoutManager.HORIZONTAL);
        mLayoutManager.setPageListener(this);
        recyclerViewClass.setLayoutManager(mLayoutManager);

        changeViewHeight(row);

    }

    private int defaultHeight = 0;

    /**
     * The first call records the layout height as defaultHeight, treated as the height of two
     * rows. Example: 300 gives 150 for 1 row and 450 for 3 rows; integer division turns 301 into
     * 150 per row. A recorded 0 is read again on the next call.
     */
    public void changeViewHeight(int row) {
        ViewGroup.LayoutParams layoutParams = recyclerViewClass.getLayoutParams();
        if (defaultHeight == 0) {
            defaultHeight = layoutParams.height;
        }
        layoutParams.height = defaultHeight / 2 * row;
        recyclerViewClass.setLayoutParams(layoutParams);
    }

    /**
     * If data has already loaded, the entry is inserted at once and the adapter is updated. Here
     * addInPos is not clamped, so it must lie within 0..size, and the row count and height are not
     * recomputed. If data has not loaded yet, the entry waits for the response.
     */
    public void addIndustryData(int imgRes, String name, int addInPos) {
        addPos = addInPos;
        addDataBean = new HomeShopTypeBean.DataBean();
        addDataBean.setImgRes(imgRes);
        addDataBean.setName(name);

        if (industryDatas != null) {
            industryDatas.add(addInPos, addDataBean);
            initClassAdapter(industryDatas);
        }
    }

    private void initView() {
        recyclerViewClass = (RecyclerView) findViewById(R.id.eggla_view_home_industry_rv_class);

        String industryEntryNum = SharePreferenceMethodUtils.getIndustryEntryNum();

        // If the stored value does not parse, mColumns stays 5.
        if (ValidateUtil.isNotNull(industryEntryNum)) {
            try {
                mColumns = Integer.parseInt(industryEntryNum);
            } catch (Exception e) {

            }
        }

        // Makes scrolling settle on whole pages of the grid.
        new PagerGridSnapHelper().attachToRecyclerView(recyclerViewClass);
    }

    private void initClassAdapter(List<HomeShopTypeBean.DataBean> data) {
        // The first call creates the adapter and attaches the observer and click handler. Later
        // calls only swap the data and notify, so the original listeners stay in place.
        if (egglaHomeIndustryClassAdapter == null) {
            egglaHomeIndustryClassAdapter = new EgglaHomeIndustryClassAdapter(data, getContext());
            egglaHomeIndustryClassAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    super.onChanged();
                    egglaHomeIndustryClassAdapter.getItemCount();
                }
            });
            egglaHomeIndustryClassAdapter.setItemClickListener(new EgglaHomeIndustryClassAdapter.ItemClickListener() {
                @Override
                public void onIemClick(HomeShopTypeBean.DataBean dataBean) {
                    // The external listener has priority. Without it, only non-null entries with
                    // isLink equal to 1 navigate.
                    if (onItemSelectListener != null) {
                        onItemSelectListener.onItemSelect(dataBean);
                    } else {
                        if (dataBean != null) {

                            if (1 == dataBean.getIsLink()) {

                                String sysSameLanguage = SharePreferenceMethodUtils.getSysSameLanguage();
                                String shopName = "";
                                // A language setting that is non-empty and not "cn" selects the
                                // localized name from getNameLang. Otherwise the plain name is
                                // used, and only this display name passed to doLink changes.
                                if (!TextUtils.isEmpty(sysSameLanguage) && !sysSameLanguage.equals("cn")) {
                                    shopName = LanguageUtils.getGsonString(dataBean.getNameLang(), getContext());
                                } else {
                                    shopName = dataBean.getName();
                                }

                                JumpUtil.doLink(getContext(),
                                        dataBean, dataBean.getId(), dataBean.getLinkType(), dataBean.getLink(),
                                        dataBean.getCode(), shopName, dataBean.getDescs(), dataBean.getImageUrl(),
                                        dataBean.getShopInfo(), dataBean.getPageTopImageUrl(), dataBean.getLink2(), dataBean.getLink3());

                            }
                        }
                    }
                }
            });
            recyclerViewClass.setAdapter(egglaHomeIndustryClassAdapter);
        } else {
            egglaHomeIndustryClassAdapter.setmClassDatas(data);
            egglaHomeIndustryClassAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPageSizeChanged(int pageSize) {

    }

    @Override
    public void onPageSelect(int pageIndex) {

    }

    @Override
    public void onRefresh() {
        // In the Eggla style with isIsZY set, a refresh hides the view and posts HIDDE_INDUSTRY
        // without a request; otherwise it reloads.
        if (sysCommon.isEgglaStyle() && EgglaDataUtils.isIsZY()) {
            hidde();
        } else {
            initIndustry();
        }
    }

    public interface OnItemSelectListener {
        void onItemSelect(HomeShopTypeBean.DataBean dataBean);

    }

    /**
     * Constants for the two industryType values the filter expects: 1 and 11.
     */
    public class IndustryType {

        /**
         * 外卖
         */
        public static final int TYPE_TAKEAWAY = 1;
        /**
         * 到店消费
         */
        public static final int TYPE_HOMEOUTSIDE = 11;

    }

}
