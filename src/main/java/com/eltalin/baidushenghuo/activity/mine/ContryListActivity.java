/*
 * Lists countries and regions for picking one and reports the pick back through EventBus. The list
 * comes from the areaData parcelable extra when present, otherwise from CountryListUtilsV2 using
 * the stored default area code; if both are empty no adapter is set. A tap closes the screen and
 * posts a PARTS_PRICE CommonEvent carrying the item's name and phone values. Pull-down and pull-up
 * only end the refresh indicator, and the activity stays registered with EventBus from onCreate
 * until onDestroy.
 */
package com.eltalin.baidushenghuo.activity.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.common.utils.ValidateUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.adapter.ContoryListAdapter;
import com.eltalin.baidushenghuo.bean.CountryListBean;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.o2o.app.SystemBarTintManagerV2;
import com.eltalin.o2o.utils.CountryListUtilsV2;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ContryListActivity extends BaseActivity implements View.OnClickListener
{
    private SharePreferenceUtils sharePreferenceUtils;
    private TextView tv_back;
    private TextView tv_main_title;
    private PullToRefreshListView lv_order;
    private ContoryListAdapter adapter;
    private String languageType;
    private List<CountryListBean> listBeans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contry_list);
        EventBus.getDefault().register(this);
        SystemBarTintManagerV2.setTranslucentStatus(this);
        initView();
        initData();
    }

    @Override
    public void initView()
    {
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        tv_back.setVisibility(View.VISIBLE);
        tv_main_title.setText(getResources().getString(R.string.Select_country_and_region));
        tv_back.setOnClickListener(this);
        lv_order = (PullToRefreshListView) findViewById(R.id.lv_order);
        //初始化本地缓存
        sharePreferenceUtils = new SharePreferenceUtils(this);
    }

    @Override
    public void initData()
    {
        List<CountryListBean> areaData = getIntent().getParcelableArrayListExtra(Extras.AREA_DATA);
        Integer setDefaultAreaCode = SharePreferenceMethodUtils.getSetDefaultAreaCode();
        // The extra takes precedence; the stored default area code only matters on the fallback
        // path.
        if (!ValidateUtil.isAbsList(areaData)) {
            areaData = CountryListUtilsV2.getCountryList(this,setDefaultAreaCode);
        }
        // With no data at all the method returns before the empty view, adapter and listeners are
        // set, so taps on the list do nothing.
        if (!ValidateUtil.isAbsList(areaData)) {
            return;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.item_common_empty, null);
        lv_order.setEmptyView(view);
        adapter = new ContoryListAdapter(this, areaData);
        lv_order.setAdapter(adapter);
        // BOTH lets the list be pulled from either end; each pull is routed to refresh or loadMore
        // below.
        lv_order.setMode(PullToRefreshBase.Mode.BOTH);
        lv_order.onRefreshComplete();
        lv_order.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()
        {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
            {
                //下拉刷新
                refresh(refreshView);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> xListViewRefreshView)
            {
                //上拉加载更多
                loadMore(xListViewRefreshView);
            }
        });

        // A final copy is needed because areaData is reassigned above and the anonymous listener
        // may only capture a final local; it shadows the field of the same name.
        final List<CountryListBean> listBeans = areaData;
        lv_order.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
            {
                onBackPressed();
                // 列表带有下拉头，位置需减一
                EventBus.getDefault().post(new CommonEvent(CommonEventKey.PARTS_PRICE,listBeans.get(i-1).getName(),listBeans.get(i-1).getPhone()));
            }
        });
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.tv_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering mirrors the register in onCreate so the bus no longer holds the finished
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Empty handler; it gives this class an onEvent method for the register call in onCreate to
     * find.
     */
    public void onEventMainThread(CommonEvent event) {
    }
    private void loadMore(PullToRefreshBase<ListView> xListViewRefreshView) {
        //TODO 没有分页加载
        finishRefresh();
    }

    private void refresh(PullToRefreshBase<ListView> refreshView) {
         finishRefresh();
    }
    /**
     * Both pull directions end here: onRefreshComplete is posted to run 100 ms later on the list's
     * message queue instead of being called from inside the refresh callback.
     */
    private void finishRefresh() {
        lv_order.postDelayed(new Runnable() {
            @Override
            public void run() {
                lv_order.onRefreshComplete();
            }
        }, 100);
    }

    /**
     * Extra key under which callers pass a parcelable CountryListBean list, read in initData.
     */
    public class Extras {
        public static final String AREA_DATA = "areaData";
    }
}
