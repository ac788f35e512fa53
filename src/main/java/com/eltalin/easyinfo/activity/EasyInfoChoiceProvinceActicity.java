/*
 * Lists provinces fetched from the server and lets the user pick one to continue to the city list,
 * while a header row shows the location stored in EasyInfoDatasUtil. initView puts the status view
 * into loading and wires retry to initCityList, and initData registers with EventBus and starts
 * the same request. The callback either builds the adapter once through initAdapter or swaps in
 * new data, and it shows the error page only while no list exists yet. Location events from
 * EventBus update the stored values and, once the header exists, its text.
 */
package com.eltalin.easyinfo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.eltalin.common.bean.AddressBean;
import com.eltalin.common.widget.MultipleStatusView;
import com.eltalin.easyinfo.R;
import com.eltalin.easyinfo.api.EasyInfoApiActions;
import com.eltalin.easyinfo.bean.EasyInfoCityBean;
import com.eltalin.easyinfo.utils.EasyInfoDatasUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 省份列表
 */

public class EasyInfoChoiceProvinceActicity extends EasyInfoBaseActivity {

    /**
     * Header text view; it stays null until initAdapter first builds the adapter, which is why the
     * event handler checks it.
     */
    private TextView mLocationtextView;
    private RecyclerView easyinfoActivityChoicecityRv;
    /**
     * Created on the first non-empty response; its being non-null also marks that a list is
     * already on screen.
     */
    private BaseQuickAdapter<EasyInfoCityBean.DataBean, BaseViewHolder> beanBaseQuickAdapter;
    private MultipleStatusView multipleStatusView;
    private View viewHeader;

    @Override
    protected int getLayoutId() {
        return R.layout.easyinfo_activity_choicecity;
    }

    @Override
    public void initView() {
        easyinfoActivityChoicecityRv = (RecyclerView) findViewById(R.id.content_view);

        multipleStatusView = (MultipleStatusView) findViewById(R.id.multipleStatusView);
        // Loading is shown at once so the request started from initData has a visible state; retry
        // reuses the same request.
        multipleStatusView.showLoading();
        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multipleStatusView.showLoading();
                initCityList();
            }
        });
    }

    @Override
    public void initData() {
        // Paired with unregister in onDestroy; without that the default EventBus would keep a
        // reference to a finished activity and keep calling onEventMainThread.
        EventBus.getDefault().register(this);
        setCurrentTitle(getResources().getString(R.string.Choice_Location));
        initCityList();
    }

    @Override
    protected boolean isHaveTitle() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 收到定位地址后保存并刷新头部显示的当前位置
     */

    public void onEventMainThread(AddressBean bean) {
        // Values are stored even before the header exists, so initAdapter reads them later; e.g.
        // province "Guangdong", city "Shenzhen", district "Nanshan" shows "Guangdong Shenzhen
        // Nanshan".
        EasyInfoDatasUtil.putProvince(bean.getProvince());
        EasyInfoDatasUtil.putCity(bean.getCity());
        EasyInfoDatasUtil.putContry(bean.getDistrict());
        if (mLocationtextView != null) {
            mLocationtextView.setText(EasyInfoDatasUtil.getProvince() + " " + EasyInfoDatasUtil.getCity() + " " + EasyInfoDatasUtil.getContry());
        }
    }

    private void initCityList() {
        EasyInfoApiActions.getCityList(this, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                EasyInfoCityBean cityBean = new Gson().fromJson(responseInfo.result, EasyInfoCityBean.class);
                // Only status "1" with a data list counts as success; an empty list shows the
                // empty page rather than an error.
                if ("1".equals(cityBean.getStatus()) && cityBean.getData() != null) {
                    if (cityBean.getData().size() > 0) {
                        initAdapter(cityBean.getData());
                        multipleStatusView.showContent();
                    } else {
                        multipleStatusView.showEmpty();
                    }
                } else {
                    // The error page replaces the screen only when nothing has been loaded, so a
                    // failed reload keeps the list already shown.
                    if (beanBaseQuickAdapter == null) {
                        multipleStatusView.showError();
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (beanBaseQuickAdapter == null) {
                    multipleStatusView.showError();
                }
            }
        });
    }

    private void initAdapter(List<EasyInfoCityBean.DataBean> data) {
        // The first call builds the adapter, header and click handlers and attaches them to the
        // RecyclerView; later calls only replace the data, so listeners are not set twice.
        if (beanBaseQuickAdapter == null) {
            beanBaseQuickAdapter = new BaseQuickAdapter<EasyInfoCityBean.DataBean, BaseViewHolder>(R.layout.easyinfo_item_choicecity, data) {
                @Override
                protected void convert(BaseViewHolder holder, EasyInfoCityBean.DataBean dataBean) {
                    holder.setText(R.id.easyinfo_item_choicecity_tvcity, dataBean.getProvince());
                }
            };
            viewHeader = View.inflate(this, R.layout.easyinfo_view_choicecityheader, null);
            mLocationtextView = (TextView) viewHeader.findViewById(R.id.easyinfo_view_choicecityheader_tvcurretcity);
            mLocationtextView.setText(EasyInfoDatasUtil.getProvince() + " " + EasyInfoDatasUtil.getCity() + " " + EasyInfoDatasUtil.getContry());
            beanBaseQuickAdapter.addHeaderView(viewHeader);
            // Tapping the current-location header just closes this screen and keeps the stored
            // location.
            viewHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            beanBaseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The chosen province's bean goes under "cityDatas" and its name under
                    // "choiceProvince" to the city screen; this activity then finishes so back
                    // does not return to the province list.
                    EasyInfoCityBean.DataBean dataBean = beanBaseQuickAdapter.getData().get(position);
                    Intent intent = getStartIntent(EasyInfoChoiceCityActicity.class);
                    intent.putExtra("cityDatas", dataBean);
                    Bundle bndle = new Bundle();
                    bndle.putString("choiceProvince", dataBean.getProvince());
                    intent.putExtras(bndle);
                    startActivity(intent);
                    finish();
                }
            });
            easyinfoActivityChoicecityRv.setLayoutManager(new LinearLayoutManager(this));
            easyinfoActivityChoicecityRv.setAdapter(beanBaseQuickAdapter);
        } else {
            beanBaseQuickAdapter.setNewData(data);
            beanBaseQuickAdapter.notifyDataSetChanged();
        }
    }

    /**
     * @description: 城市搜索
     */
    private void gotoChoiceLocation() {
        try {
            // The target activity is looked up by name at runtime; if it is not on the classpath
            // the exception is only logged and nothing starts.
            Class<?> aClass = Class.forName("com.eltalin.o2o.activity.common.SelectAddressActivityV2");
            startActivity(getStartIntent(aClass));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            Log.d("error", e.toString());
        }
    }
}
