/*
 * Lists the counties of one city, which is passed in as the "countryDatas" extra. When a county is
 * tapped, it hands the province, city and county names to EasyInfoDatasUtil and closes. The
 * province and city names come from the extras forwarded by the city screen, under
 * "choiceProvince" and "choiceCity". No result intent is set, so the choice leaves this screen
 * only through those put calls.
 */
package com.eltalin.easyinfo.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalin.easyinfo.R;
import com.eltalin.easyinfo.bean.EasyInfoCityBean;
import com.eltalin.easyinfo.utils.EasyInfoDatasUtil;

import java.util.List;

public class EasyInfoChoiceCountryActicity extends EasyInfoBaseActivity {

    private RecyclerView easyinfoActivityChoicecityRv;
    @Override
    protected int getLayoutId() {
        return R.layout.easyinfo_activity_choicecity;
    }

    @Override
    protected boolean isHaveTitle() {
        return true;
    }

    @Override
    public void initView() {
        easyinfoActivityChoicecityRv = (RecyclerView) findViewById(R.id.content_view);
    }

    @Override
    public void initData() {
        setCurrentTitle("选择位置");
        initCityList();
    }

    private EasyInfoCityBean.DataBean.CitiesBean dataBean;
    private void initCityList() {
        // A CitiesBean is required under "countryDatas". Its getCounties list is what the
        // RecyclerView shows.
        EasyInfoCityBean.DataBean.CitiesBean dataBean = (EasyInfoCityBean.DataBean.CitiesBean) getIntent().getSerializableExtra("countryDatas");
        this.dataBean = dataBean;
        initAdapter(dataBean.getCounties());
    }

    private BaseQuickAdapter<EasyInfoCityBean.DataBean.CitiesBean.CountiesBean,BaseViewHolder> beanBaseQuickAdapter;
    private void initAdapter(List<EasyInfoCityBean.DataBean.CitiesBean.CountiesBean> cityList) {
        // On the first call this creates the adapter and its click handling. Later calls only
        // replace the data and refresh the list.
        if(beanBaseQuickAdapter == null){
            beanBaseQuickAdapter = new BaseQuickAdapter<EasyInfoCityBean.DataBean.CitiesBean.CountiesBean, BaseViewHolder>(R.layout.easyinfo_item_choicecity,cityList) {
                @Override
                protected void convert(BaseViewHolder helper, EasyInfoCityBean.DataBean.CitiesBean.CountiesBean item) {
                    helper.setText(R.id.easyinfo_item_choicecity_tvcity,item.getCounty());
                }
            };
            beanBaseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    EasyInfoCityBean.DataBean.CitiesBean.CountiesBean countiesBean = beanBaseQuickAdapter.getData().get(position);
                    Bundle bundle = getIntent().getExtras();
                    // The three names are stored only when the launching intent has extras.
                    // Otherwise the tap just closes the screen. "choiceProvince" is never added by
                    // the city screen, so it must come from whoever opened that screen, or
                    // getString returns null.
                    if(bundle != null){
                        EasyInfoDatasUtil.putProvince(bundle.getString("choiceProvince"));
                        EasyInfoDatasUtil.putCity(bundle.getString("choiceCity"));
                        EasyInfoDatasUtil.putContry(countiesBean.getCounty());
                    }
                    // Closes on every tap, whether or not values were stored.
                    finish();
                }
            });
            easyinfoActivityChoicecityRv.setLayoutManager(new LinearLayoutManager(this));
            easyinfoActivityChoicecityRv.setAdapter(beanBaseQuickAdapter);
        }else {
            beanBaseQuickAdapter.setNewData(cityList);
            beanBaseQuickAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
