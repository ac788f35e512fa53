/*
 * Lists the cities of one region, which is passed in as the "cityDatas" extra, and opens the
 * county list for the city the user taps. The tapped city goes to the next screen as
 * "countryDatas". The incoming extras are carried forward with "choiceCity" added, so that screen
 * can read the province chosen earlier. This screen finishes as soon as it starts the next one.
 */
package com.eltalin.easyinfo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalin.easyinfo.R;
import com.eltalin.easyinfo.bean.EasyInfoCityBean;

import java.util.List;

public class EasyInfoChoiceCityActicity extends EasyInfoBaseActivity {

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

    private EasyInfoCityBean.DataBean dataBean;
    private void initCityList() {
        // A DataBean is required under "cityDatas". Its getCities list is what the RecyclerView
        // shows.
        EasyInfoCityBean.DataBean dataBean =
                (EasyInfoCityBean.DataBean) getIntent().getSerializableExtra("cityDatas");
        this.dataBean = dataBean;
        initAdapter(dataBean.getCities());
    }

    private BaseQuickAdapter<EasyInfoCityBean.DataBean.CitiesBean,BaseViewHolder> beanBaseQuickAdapter;
    private void initAdapter(List<EasyInfoCityBean.DataBean.CitiesBean> cityList) {
        // On the first call this creates the adapter with the list and wires the click handling
        // and layout manager. Later calls only swap in the new list.
        if(beanBaseQuickAdapter == null){
            beanBaseQuickAdapter = new BaseQuickAdapter<EasyInfoCityBean.DataBean.CitiesBean, BaseViewHolder>(R.layout.easyinfo_item_choicecity,cityList) {
                @Override
                protected void convert(BaseViewHolder helper, EasyInfoCityBean.DataBean.CitiesBean item) {
                    helper.setText(R.id.easyinfo_item_choicecity_tvcity,item.getCity());
                }
            };
            beanBaseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The item is read from the adapter's own data, so the position matches the
                    // row that was tapped.
                    EasyInfoCityBean.DataBean.CitiesBean citiesBean = beanBaseQuickAdapter.getData().get(position);
                    Intent intent = getStartIntent(EasyInfoChoiceCountryActicity.class);
                    intent.putExtra("countryDatas",citiesBean);
                    // The extras of the launching intent are copied to the next screen, along with
                    // the tapped city name under "choiceCity". If this screen was opened without
                    // extras, only "countryDatas" is sent, and the county screen then stores
                    // nothing.
                    Bundle bundle = getIntent().getExtras();
                    if(bundle != null){
                        bundle.putString("choiceCity",citiesBean.getCity());
                        intent.putExtras(bundle);
                    }
                    startActivity(intent);
                    // Finishing here removes the city list, so going back from the county list
                    // skips it.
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
