/*
 * Shows the recipes that belong to one eat activity. initView reads that activity's DataBean from
 * the launching intent's "data" extra, builds an empty list, and makes each row open
 * EatMenuDetailActivity with the row's squareId and recipe id. initData then requests the recipe
 * list for the activity's id and squareId and puts the parsed rows into the adapter. initData uses
 * both mDataBean and mAdapter, so initView must have set them before it runs.
 */
package com.eltalin.o2o.activity.eat;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.sys.sysCommon;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.eltalin.baidushenghuo.api.ApiEatActions;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.adapter.eat.EatMenuListAdapter;
import com.eltalin.o2o.bean.EatActivityBean;
import com.eltalin.o2o.bean.EatMenuListBean;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;

public class EatMenuListActivity extends EgglaBaseActivity {

    /**
     * Activity record passed in by the caller; its id and squareId choose which recipe list is
     * requested. It stays null when the "data" extra is absent.
     */
    private EatActivityBean.DataBean mDataBean;
    private RecyclerView mRvEatMenu;
    private EatMenuListAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_eat_menu_list;
    }

    @Override
    protected boolean isHaveTitle() {
        return true;
    }

    @Override
    public void initView() {
        setCurrentTitle(R.string.eat_what_menu_list);
        setTitleTextColor(com.eltalin.common.R.color.gray_3);
        setBackIcon(R.drawable.eggla_ic_back);
        if (getIntent() != null) {
            //数据
            mDataBean = (EatActivityBean.DataBean) getIntent().getSerializableExtra("data");
        }
        // Without the passed record the list is never set up, so mRvEatMenu and mAdapter stay
        // null.
        if (mDataBean == null) return;
        mRvEatMenu = findViewById(R.id.activity_eat_list);
        mRvEatMenu.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new EatMenuListAdapter(new ArrayList<>());
        mRvEatMenu.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The bean comes from the adapter's current data, so the tapped position matches
                // the rows on screen.
                EatMenuListBean.DataBean bean = (EatMenuListBean.DataBean) adapter.getData().get(position);
                Intent intent = new Intent(EatMenuListActivity.this, EatMenuDetailActivity.class);
                intent.putExtra("squareId", bean.getSquareId());
                intent.putExtra("recipeId", bean.getId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        sysCommon.showProgressDialog(this);
        // Both callbacks hide the progress dialog, so every finished request dismisses it, whether
        // it succeeded or failed.
        ApiEatActions.getRecipeActivityList(mDataBean.getId(), mDataBean.getSquareId(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                sysCommon.hideProgressDialog();
                // The empty placeholder is attached only once a response arrives, so it does not
                // show while the first request is still loading.
                View inflate = LayoutInflater.from(EatMenuListActivity.this).inflate(R.layout.item_common_empty, null);
                mAdapter.setEmptyView(inflate);
                String result = responseInfo == null ? null : responseInfo.result;
                if (result == null || TextUtils.isEmpty(result)) {
                    return;
                }
                EatMenuListBean menuListBean;
                try {
                    // Malformed JSON is dropped at the catch, which leaves the list empty with the
                    // placeholder showing.
                    menuListBean = new Gson().fromJson(result, EatMenuListBean.class);
                } catch (JsonSyntaxException e) {
                    return;
                }
                if (menuListBean == null || menuListBean.getData() == null) return;
                // setNewData replaces the whole list, so a repeated initData shows only the latest
                // response.
                mAdapter.setNewData(menuListBean.getData());
            }

            @Override
            public void onFailure(HttpException e, String s) {
                sysCommon.hideProgressDialog();
            }
        });
    }
}
