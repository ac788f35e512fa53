/*
 * Shows the first-level shop categories of the user's selected location shop in a horizontally
 * paged grid of 2 rows and 5 columns. Construction inflates the layout, installs the layout
 * manager and snap helper, then requests the category list. The callback parses the JSON and
 * either binds the data and shows the view or hides it. Tapping a category posts two EventBus
 * events in order: EGGLA_CLASS_UPDATE with the category id as a string, then GOTO_FENLEI.
 */
package com.eltalin.o2o.widget.eggla.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.gcssloop.widget.PagerGridLayoutManager;
import com.gcssloop.widget.PagerGridSnapHelper;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.o2o.adapter.shop.EgglaHomeFirstCategoryAdapter;
import com.eltalin.o2o.bean.EgglaSecondaryBean;
import com.eltalin.o2o.widget.eggla.listener.EgglaViewRefreshListener;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.List;

public class EgglaHomeShopFirstCategoryView extends FrameLayout implements PagerGridLayoutManager.PageListener,
        EgglaViewRefreshListener {
    private RecyclerView egglaViewHomeShopfirstcategoryRv;

    private PagerGridLayoutManager mLayoutManager;
    /**
     * Fixed at 2 rows by 5 columns, so a page holds 10 categories; 13 categories fill 2 pages.
     */
    private int mRows = 2;
    private int mColumns = 5;

    private EgglaHomeFirstCategoryAdapter categoryAdapter;


    public EgglaHomeShopFirstCategoryView(Context context) {
        this(context, null);
    }

    public EgglaHomeShopFirstCategoryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initView runs before initDatas, so the layout manager is installed before any adapter
     * arrives.
     */
    public EgglaHomeShopFirstCategoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.eggla_view_home_shopfirstcategory, this);

        initView();

        initDatas();

    }

    private void initDatas() {

        initClass();

    }


    private void initView() {
        egglaViewHomeShopfirstcategoryRv = (RecyclerView) findViewById(R.id.eggla_view_home_shopfirstcategory_rv);


        mLayoutManager = new PagerGridLayoutManager(mRows, mColumns, PagerGridLayoutManager.HORIZONTAL);
        mLayoutManager.setPageListener(this);
        egglaViewHomeShopfirstcategoryRv.setLayoutManager(mLayoutManager);


        new PagerGridSnapHelper().attachToRecyclerView(egglaViewHomeShopfirstcategoryRv);
    }


    @Override
    public void onPageSizeChanged(int pageSize) {

    }

    @Override
    public void onPageSelect(int pageIndex) {

    }

    private void initClass() {
        // The shop id is joined to "" to pass it as a string; the second argument is the literal
        // "1".
        ApiHomeActions.getCategoryList("" + SharePreferenceMethodUtils.getUserSelectLocationShopId(), "1",
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogUtils.eTag("商家分类", responseInfo.result);

                        EgglaSecondaryBean secondaryBean = new Gson().fromJson(responseInfo.result, EgglaSecondaryBean.class);

                        // Only status 1 with a non-empty list shows the view; every other outcome
                        // hides it, and unlike the other home views no hide event is posted.
                        if (secondaryBean.getStatus() == 1) {

                            List<EgglaSecondaryBean.DataBean> dateC = secondaryBean.getData();

                            if (dateC != null && dateC.size() > 0) {
                                // The adapter is bound before the view becomes visible, so it
                                // never shows empty.
                                initAdapter(dateC);
                                setVisibility(View.VISIBLE);
                            } else {
                                setVisibility(View.GONE);
                            }

                        } else {

                            setVisibility(View.GONE);

                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {

                        setVisibility(View.GONE);


                    }
                });
    }

    private void initAdapter(List<EgglaSecondaryBean.DataBean> data) {
        // The first call creates the adapter and its listeners; later refreshes only swap the data
        // and notify.
        if (categoryAdapter == null) {
            categoryAdapter = new EgglaHomeFirstCategoryAdapter(data, getContext());
            categoryAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    super.onChanged();
                    categoryAdapter.getItemCount();
                }
            });
            categoryAdapter.setItemClickListener(new EgglaHomeFirstCategoryAdapter.ItemClickListener() {
                @Override
                public void onIemClick(EgglaSecondaryBean.DataBean classBean) {
                    // Categories without an id are ignored. The update event is posted before the
                    // navigation event, so the category is set first.
                    if (classBean != null && classBean.getId() != null) {
                        EventBus.getDefault().post(new CommonEvent(CommonEventKey.EGGLA_CLASS_UPDATE, classBean.getId() + ""));
                        EventBus.getDefault().post(new CommonEvent(CommonEventKey.GOTO_FENLEI));
                    }
                }
            });
            egglaViewHomeShopfirstcategoryRv.setAdapter(categoryAdapter);
        } else {
            categoryAdapter.setmClassDatas(data);
            categoryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {
       // Always repeats the request, with no style check, unlike the other home views.
       initDatas();
    }
}
