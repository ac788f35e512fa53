/*
 * Loads recipe categories and shows each category's recipes in a grouped 4-column grid. Tapping a
 * recipe opens its detail screen with its square id and recipe id. The fragment registers on
 * EventBus in onViewCreated and unregisters in onDestroy. Address, shop and refresh-start events
 * reload the list. Every response, success or failure, first posts EAT_WHAT_REFRESH_DATA_END.
 */
package com.eltalin.o2o.fragment.eat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.layoutmanger.GroupedGridLayoutManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eltalin.baidushenghuo.api.ApiEatActions;
import com.eltalin.common.base.BaseFragment;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.o2o.activity.eat.EatMenuDetailActivity;
import com.eltalin.o2o.adapter.eat.EatGroupClassifyAdapter;
import com.eltalin.o2o.bean.EatClassifyBean;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类
 */

public class EatClassifyFragment extends BaseFragment {
    private View mView;
    private RecyclerView mRvEatClassify;
    private View mEmptyView;
    private EatGroupClassifyAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_eat_classify, container, false);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Checked first because onViewCreated can run again for the same fragment instance, and
        // registering twice would fail.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        initData();
    }

    private void initView() {
        mRvEatClassify = mView.findViewById(R.id.rv_eat_classify);
        mEmptyView = mView.findViewById(com.eltalin.common.R.id.empty_view);
        // Without an attached activity the adapter and layout manager are not built.
        if (getActivity()==null){
            return;
        }
        mAdapter = new EatGroupClassifyAdapter(getActivity(), new ArrayList<>());
        // The grouped manager is given the adapter so it can read the group structure when laying
        // out the 4 columns.
        GridLayoutManager gridManager = new GroupedGridLayoutManager(getActivity(), 4, mAdapter);
        mRvEatClassify.setLayoutManager(gridManager);
        mRvEatClassify.setAdapter(mAdapter);
        mAdapter.setOnEatItemClickListener(new EatGroupClassifyAdapter.OnEatItemClickListener() {
            @Override
            public void eatItemClickListener(EatClassifyBean.DataBean.RecipeListBean listBean) {
                Intent intent = new Intent(EatClassifyFragment.this.getActivity(), EatMenuDetailActivity.class);
                intent.putExtra("squareId", listBean.getSquareId());
                intent.putExtra("recipeId", listBean.getId());
                startActivity(intent);
            }
        });

    }

    private void initData() {
        ApiEatActions.getCategoryList(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Posted before any parsing, so listeners hear the refresh ended even when the
                // body is empty or unusable.
                EventBus.getDefault().post(new CommonEvent(CommonEventKey.EAT_WHAT_REFRESH_DATA_END));
                // A null or empty body hides the list and shows only the empty view.
                if (responseInfo == null || TextUtils.isEmpty(responseInfo.result)) {
                    mEmptyView.setVisibility(View.VISIBLE);
                    mRvEatClassify.setVisibility(View.GONE);
                    return;
                }
                EatClassifyBean bean = new Gson().fromJson(responseInfo.result, EatClassifyBean.class);
                List<EatClassifyBean.DataBean> data = getDataBeanList(bean);
                // The list is always made visible here; only the empty view depends on whether any
                // category survived filtering.
                mEmptyView.setVisibility(data != null && data.size() > 0 ? View.GONE : View.VISIBLE);
                mAdapter.setData(data);
                mRvEatClassify.setVisibility(View.VISIBLE);

            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Failure mirrors the empty-body case: the end event, then the empty view in place
                // of the list.
                EventBus.getDefault().post(new CommonEvent(CommonEventKey.EAT_WHAT_REFRESH_DATA_END));
                mEmptyView.setVisibility(View.VISIBLE);
                mRvEatClassify.setVisibility(View.GONE);
            }
        });
    }

    //处理下数据
    private List<EatClassifyBean.DataBean> getDataBeanList(EatClassifyBean bean) {
        // Never returns null; a missing or empty response yields an empty list that the caller
        // shows as empty.
        List<EatClassifyBean.DataBean> dataList = new ArrayList<>();
        if (bean == null || bean.getData() == null || bean.getData().isEmpty()) {
            return dataList;
        }
        for (EatClassifyBean.DataBean dataBean : bean.getData()) {
            // Categories with no recipes are dropped, e.g. categories with 2, 0 and null recipes
            // leave only the first.
            if (dataBean.getRecipeList() == null || dataBean.getRecipeList().isEmpty()) {
                continue;
            }
            // Round-trips the recipe list through JSON to get a typed List of RecipeListBean,
            // which is what the adapter is given via setRecipeDataList.
            String json = new Gson().toJson(dataBean.getRecipeList());
            if (TextUtils.isEmpty(json)) {
                continue;
            }
            List<EatClassifyBean.DataBean.RecipeListBean> listBeans = new Gson().fromJson(json,
                    new TypeToken<List<EatClassifyBean.DataBean.RecipeListBean>>() {
                    }.getType());
            if (listBeans == null || listBeans.isEmpty()) {
                continue;
            }
            dataBean.setRecipeDataList(listBeans);
            dataList.add(dataBean);
        }
        LogUtils.i(" getDataBeanList " + new Gson().toJson(dataList));
        return dataList;
    }

    /**
     * EventBus dispatches this on the main thread by its method name, so the reload starts from
     * the UI thread.
     */
    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            case CommonEventKey.ADDRESS_SELECT:
            case CommonEventKey.SEARCH_ADDRESS_SELECT:
            case CommonEventKey.EGGLA_SHOPID_UPDATE:
                initData();
                break;
            case CommonEventKey.EAT_WHAT_REFRESH_DATA_START:
                initData();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters in onDestroy, matching the registration in onViewCreated, so the bus drops
        // its reference to this fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
