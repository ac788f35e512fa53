/*
 * Shows recommended recipes in a two-column grid. Tapping a card opens that recipe's detail
 * screen, and tapping its like view toggles the like. onViewCreated registers on the default
 * EventBus, builds the list, then fetches it. The same fetch runs again whenever onEventMainThread
 * receives an address change, a shop change or a like-refresh event. The adapter's data list is
 * the shared state: each fetch replaces it, and a like callback edits one item in place and
 * redraws that row. The bus registration lasts until onDestroy.
 */
package com.eltalin.o2o.fragment.eat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.eltalin.o2o.adapter.eat.EatRecommendAdapter;
import com.eltalin.o2o.bean.EatRecommendBean;
import com.eltalin.o2o.utils.LoginUtils;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class EatRecommendFragment extends BaseFragment {

    /**
     * Root view kept from onCreateView; initView looks up the RecyclerView inside it, so it is
     * only usable after inflation.
     */
    private View mView;
    private RecyclerView mRvRecommend;
    private EatRecommendAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mView = inflater.inflate(R.layout.fragment_eat_recommend, container, false);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // onViewCreated can run again when the view is recreated, but unregistering happens only
        // in onDestroy. Registering an already registered subscriber makes EventBus throw, which
        // this check prevents.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initView must come first because the fetch callbacks write into mAdapter, which initView
        // creates.
        initView();
        initData();
    }

    private void initView(){
        mRvRecommend = mView.findViewById(R.id.rv_eat_recommend);
        mRvRecommend.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // The adapter starts with an empty list, so the empty view shows until the first response
        // arrives.
        mAdapter = new EatRecommendAdapter(new ArrayList<EatRecommendBean.Data>());
        mRvRecommend.setAdapter(mAdapter);

        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.item_common_empty, null);
        mAdapter.setEmptyView(emptyView);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only a click on the like view inside a card does anything; clicks on its other
                // child views are ignored.
                EatRecommendBean.Data bean = mAdapter.getData().get(position);

                if(view.getId() == R.id.view_eat_like){
                    recipeLike(bean, position);
                }
            }

        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                EatRecommendBean.Data bean = mAdapter.getData().get(position);

                Intent intent = new Intent(getActivity(), EatMenuDetailActivity.class);
                // The detail screen reads the square id and recipe id under these two extra keys.
                intent.putExtra("squareId", bean.getSquareId());
                intent.putExtra("recipeId", bean.getId());
                startActivity(intent);
            }
        });
    }

    /**
     * Each call replaces the adapter list as a whole, so the last response to arrive wins. A blank
     * body, an unparsable-to-null result, null data, empty data or a network failure all leave an
     * empty list and show the empty view.
     */
    private void initData(){
        ApiEatActions.getRecommendList(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The refresh-end event is posted before parsing, and only on success; a failed
                // request posts nothing.
                EventBus.getDefault().post(new CommonEvent(CommonEventKey.EAT_WHAT_REFRESH_DATA_END));
                if(TextUtils.isEmpty(responseInfo.result)){
                    mAdapter.setNewData(new ArrayList<EatRecommendBean.Data>());
                } else {
                    EatRecommendBean bean = new Gson().fromJson(responseInfo.result, EatRecommendBean.class);

                    if(bean != null && bean.getData() != null && !bean.getData().isEmpty()){
                        mAdapter.setNewData(bean.getData());
                    } else {
                        mAdapter.setNewData(new ArrayList<EatRecommendBean.Data>());
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                mAdapter.setNewData(new ArrayList<EatRecommendBean.Data>());
            }
        });
    }

    /**
     * A missing access token clears the stored token and password and sends the user to login
     * instead of calling the server. Otherwise the current isLike value picks the delete or add
     * request. On status 1 the bean's flag and count are changed in place and only row position is
     * redrawn. The posted refresh-start event also reaches this fragment's own onEventMainThread,
     * which reloads the whole list.
     */
    private void recipeLike(final EatRecommendBean.Data bean, final int position){
        if(ValidateUtil.isNull(SharePreferenceMethodUtils.getAccessToken())) {
            SharePreferenceMethodUtils.putAccessToken("");
            SharePreferenceMethodUtils.putPassWord("");
            LoginUtils.gotoLogin(getActivity());
        } else {
            // An isLike of 1 means the recipe is liked now; any other value takes the add path
            // below.
            if(1 == bean.getIsLike()){
                // 点赞取消
                sysCommon.showProgressDialog(getActivity());
                ApiEatActions.recipeLikeDelete(bean.getId(), new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        sysCommon.hideProgressDialog();
                        CommonRequestResult result = new Gson().fromJson(responseInfo.result, CommonRequestResult.class);
                        // A null parse result only ends with the dialog hidden and nothing
                        // changed.
                        if(result == null){
                            return;
                        }
                        if(1 == result.getStatus()){
                            bean.setIsLike(0);
                            // The count never goes below zero: a count of 0 gives -1 and is stored
                            // as 0.
                            int likeC = bean.getLikeCount() - 1;
                            if(likeC <= 0){
                                likeC = 0;
                            }
                            bean.setLikeCount(likeC);
                            // position is the one captured at click time, so the redraw targets
                            // the row that was tapped.
                            mAdapter.notifyItemChanged(position);
                            // 发送刷新点赞数量通知
                            EventBus.getDefault().post(new CommonEvent(CommonEventKey.EAT_WHAT_REFRESH_DATA_START));
                        } else {
                            ToastUtil.showToast(getActivity(), result.getError());
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        sysCommon.hideProgressDialog();
                    }
                });
            } else {
                // 点赞
                sysCommon.showProgressDialog(getActivity());
                ApiEatActions.recipeLikeAdd(bean.getId(), new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        sysCommon.hideProgressDialog();
                        CommonRequestResult result = new Gson().fromJson(responseInfo.result, CommonRequestResult.class);
                        if(result == null){
                            return;
                        }
                        if(1 == result.getStatus()){
                            bean.setIsLike(1);
                            int likeC = bean.getLikeCount() + 1;
                            // The same floor applies here: a stored count of -3 gives -2 and is
                            // stored as 0.
                            if(likeC <= 0){
                                likeC = 0;
                            }
                            bean.setLikeCount(likeC);
                            mAdapter.notifyItemChanged(position);
                            // 发送刷新点赞数量通知
                            EventBus.getDefault().post(new CommonEvent(CommonEventKey.EAT_WHAT_REFRESH_DATA_START));
                        } else {
                            ToastUtil.showToast(getActivity(), result.getError());
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        sysCommon.hideProgressDialog();
                    }
                });
            }
        }
    }

    /**
     * EventBus calls this on the main thread for each posted CommonEvent. Address selection,
     * search address selection, shop id update and like changes all lead to the same full reload;
     * other keys are ignored.
     */
    public void onEventMainThread(CommonEvent event){
        int key = event.getKey();
        if(key == CommonEventKey.ADDRESS_SELECT || key == CommonEventKey.SEARCH_ADDRESS_SELECT || key == CommonEventKey.EGGLA_SHOPID_UPDATE) {
            // 刷新推荐列表
            initData();
        } else if(key == CommonEventKey.EAT_WHAT_REFRESH_DATA_START){
            // 刷新推荐列表
            initData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
