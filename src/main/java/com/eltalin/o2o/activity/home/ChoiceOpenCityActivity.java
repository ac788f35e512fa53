/*
 * Shows the opened cities passed in through the intent in a grid. When the user taps one, its
 * latitude, longitude and city name are saved to preferences, a CHOICE_OPEN_CITY event is posted
 * on EventBus, and the screen closes. The bean read by getExtras is the only shared state, and
 * both the list and the tap handler depend on it.
 */
package com.eltalin.o2o.activity.home;

import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.adapter.OpenCityListAdapter;
import com.eltalin.o2o.bean.CheckCityIsOpenBean;
import com.eltalin.o2o.widget.WripGridView;
import com.eltalin.soudian.R;

import de.greenrobot.event.EventBus;

/**
 * 切换开通城市页面
 */
public class ChoiceOpenCityActivity extends EgglaBaseActivity{


    /**
     * Set from the Extras.DATA intent extra. It stays null when that extra is absent, and then no
     * adapter is attached.
     */
    private CheckCityIsOpenBean cityIsOpenBean;
    private WripGridView wgvCitylist;

    public class Extras{
        public static final String DATA="data";
    }

    @Override
    public void initView() {
        wgvCitylist = (WripGridView) findViewById(R.id.wgv_citylist);
    }

    @Override
    public void initData() {
        // getExtras has to run first, because initCityList reads the field that it sets.
        getExtras();
        initCityList();

    }

    private void initCityList() {
        // No adapter is set when the bean is null or its data list fails the isAbsList check, so
        // the grid stays empty.
        if(cityIsOpenBean!=null && ValidateUtil.isAbsList(cityIsOpenBean.getData())){
            initAdapter();
        }
    }

    private void initAdapter() {
        OpenCityListAdapter adapter=new OpenCityListAdapter(cityIsOpenBean.getData(),this);
        adapter.setOnItemClickListener(new OpenCityListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CheckCityIsOpenBean.DataBean data, int position) {

                // Coordinates are turned into strings by joining them to an empty string. All
                // three values are written before the event is posted.
                SharePreferenceMethodUtils.putUserSelectedLat(""+data.getLat());
                SharePreferenceMethodUtils.putUserSelectedLng(""+data.getLng());
                SharePreferenceMethodUtils.putUserSelectCity(data.getCity());
                EventBus.getDefault().post(new CommonEvent(CommonEventKey.CHOICE_OPEN_CITY));
                ChoiceOpenCityActivity.this.finish();
            }
        });
        wgvCitylist.setAdapter(adapter);
    }


    private void getExtras() {
        // Returns null when the extra is missing. A Serializable of any other type throws
        // ClassCastException on this cast.
        cityIsOpenBean= (CheckCityIsOpenBean) getIntent().getSerializableExtra(Extras.DATA);
    }



    @Override
    protected int getLayoutId() {
        return R.layout.activity_choiceopencity;
    }

    @Override
    protected boolean isHaveTitle() {
        return false;
    }
}
