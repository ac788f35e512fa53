/*
 * Shows the recipes the user has liked in a 2-column grid. The like view on an item removes that
 * like, and tapping an item opens its detail screen. The fragment registers on EventBus in
 * onViewCreated, unregisters in onDestroy, and reloads on the same address, shop and refresh-start
 * keys as the classify fragment. A successful removal posts EAT_WHAT_REFRESH_DATA_START, which
 * both this fragment and EatClassifyFragment handle by reloading.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.sys.sysCommon;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiEatActions;
import com.eltalin.baidushenghuo.api.CommonRequestResult;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.base.BaseFragment;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.o2o.activity.eat.EatMenuDetailActivity;
import com.eltalin.o2o.adapter.eat.EatLikeAdapter;
import com.eltalin.o2o.bean.EatRecommendBean;
import com.eltalin.o2o.utils.LoginUtils;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 收藏
 */

public class EatCollectFragment extends BaseFragment {
    private View mView;
    private RecyclerView mRvCollect;
    private EatLikeAdapter mAdapter;
    private View mEmptyView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_eat_collect, container, false);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        initData();
    }

    private void initView() {
        mRvCollect = mView.findViewById(R.id.rv_eat_collect);
        //设置列表
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);
        mRvCollect.setLayoutManager(mLayoutManager);
        mAdapter = new EatLikeAdapter(new ArrayList<>());
        mRvCollect.setAdapter(mAdapter);
        // Inflated without a parent and handed to the adapter, which shows it whenever its data
        // list is empty.
        mEmptyView = LayoutInflater.from(getActivity()).inflate(R.layout.item_common_empty, null);
        mAdapter.setEmptyView(mEmptyView);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is read by position at click time; removing it later uses this same
                // position.
                EatRecommendBean.Data data = (EatRecommendBean.Data) adapter.getData().get(position);
                if (view.getId() == R.id.view_eat_like) {
                    //取消收藏
                    recipeLike(data, position);
                }

            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                EatRecommendBean.Data data = (EatRecommendBean.Data) adapter.getData().get(position);
                Intent intent = new Intent(EatCollectFragment.this.getActivity(), EatMenuDetailActivity.class);
                intent.putExtra("squareId", data.getSquareId());
                intent.putExtra("recipeId",data.getId());
                startActivity(intent);
            }
        });
    }


    private void initData() {
        ApiEatActions.getRecipeLikeList(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The empty view is set again on every response, including failures, before the
                // data changes.
                mAdapter.setEmptyView(mEmptyView);
                // A null or empty body leaves the current list exactly as it was.
                if (responseInfo != null && !TextUtils.isEmpty(responseInfo.result)) {
                    EatRecommendBean bean = new Gson().fromJson(responseInfo.result, EatRecommendBean.class);
                    if (bean != null && bean.getData() != null && !bean.getData().isEmpty()) {
                        mAdapter.setNewData(bean.getData());
                    } else {
                        // An empty result replaces the list with an empty one, so the adapter's
                        // empty view appears.
                        mAdapter.setNewData(new ArrayList<>());
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A failure keeps whatever items were already shown.
                mAdapter.setEmptyView(mEmptyView);
            }
        });
    }

    /**
     * 取消菜品收藏
     */
    private void recipeLike(EatRecommendBean.Data data, int position) {
        // Without an access token the stored token and password are cleared and the user is sent
        // to login, with no request made.
        if (ValidateUtil.isNull(SharePreferenceMethodUtils.getAccessToken())) {
            SharePreferenceMethodUtils.putAccessToken("");
            SharePreferenceMethodUtils.putPassWord("");
            LoginUtils.gotoLogin(getActivity());
            return;
        }
        // The progress dialog is shown here and hidden in both callbacks.
        sysCommon.showProgressDialog(getActivity());
        ApiEatActions.recipeLikeDelete(data.getId(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                sysCommon.hideProgressDialog();
                // The shared status/error result shape; status 1 is the only success.
                CommonRequestResult result = new Gson().fromJson(responseInfo.result, CommonRequestResult.class);
                if (1 == result.getStatus()) {
                    // The reload is asynchronous, so remove(position) updates the grid
                    // immediately. The posted event then makes this fragment reload once more, and
                    // makes EatClassifyFragment refresh too.
                    initData();
                    mAdapter.remove(position);
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.EAT_WHAT_REFRESH_DATA_START));
                } else {
                    ToastUtil.showToast(getActivity(), result.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A failed removal only dismisses the dialog; the item stays in the list with no
                // message.
                sysCommon.hideProgressDialog();
            }
        });
    }

    /**
     * Dispatched on the main thread by EventBus naming convention; every handled key reloads the
     * liked list.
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
        // Balances the registration in onViewCreated so events stop arriving after the fragment is
        // destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
