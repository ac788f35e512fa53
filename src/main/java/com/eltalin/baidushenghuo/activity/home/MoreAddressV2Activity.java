/*
 * Lets the user pick an address entry for a city, loaded from the server by city and optional
 * keyword, then hands the pick back to the caller. onCreate registers with EventBus, binds the
 * views, then reads the intent extras and sends the first query. doSearchQuery replaces the
 * contents of dataBeanList, the same list the adapter holds, and refreshes the list. A tapped row
 * is handled according to the "type" extra: either an event is posted, or the choice is saved to
 * preferences and MainActivity is opened. A new city arrives as a CITY_SELECT event, which
 * triggers a new query; the EventBus registration is removed in onDestroy.
 */
package com.eltalin.baidushenghuo.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.activity.MainActivity;
import com.eltalin.baidushenghuo.adapter.home.MoreAddresslAdapterV2;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.bean.home.MoreAddressBeanV2;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.o2o.app.SystemBarTintManagerV2;
import com.eltalin.o2o.utils.CitySelectUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MoreAddressV2Activity extends BaseActivity implements View.OnClickListener {

    private EditText et_search;
    private MoreAddresslAdapterV2 adapter;
    private ListView lv_school;
    private TextView tv_search, tv_main_title, tv_city, tv_back;
    /**
     * Caller-supplied mode ("selectAddress", "addAddress" or "citylist"); it decides what a row
     * tap does.
     */
    private String type;


    protected SharePreferenceUtils sharePreferenceUtils;

    /**
     * Shared with the adapter by reference, so it is cleared and refilled in place rather than
     * reassigned.
     */
    private List<MoreAddressBeanV2.DataBean> dataBeanList = new ArrayList<>();
    private String city, province, county;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_address);
        SystemBarTintManagerV2.setTranslucentStatus(this);
        // Needed so onEventMainThread receives the city picked in the city list opened from
        // tv_city.
        EventBus.getDefault().register(this);
        initView();
        initData();

    }

    @Override
    public void initView() {
        sharePreferenceUtils = new SharePreferenceUtils(this);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_search = (TextView) findViewById(R.id.tv_search);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        tv_city = (TextView) findViewById(R.id.tv_city);
        et_search = (EditText) findViewById(R.id.et_search);
        lv_school = (ListView) findViewById(R.id.lv_school);
        tv_main_title.setText("选择地址");
        tv_back.setVisibility(View.VISIBLE);
        tv_back.setOnClickListener(this);
        tv_city.setOnClickListener(this);
        tv_search.setOnClickListener(this);
    }

    @Override
    public void initData() {
        city = getIntent().getStringExtra("city");
        type = getIntent().getStringExtra("type");
        // A prefilled search term is put into the box before the first query, so that query is
        // already filtered by it.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("search"))) {
            et_search.setText("" + getIntent().getStringExtra("search"));
        }
        // The request is sent before the adapter is created; the success callback reads the
        // adapter field only when the response arrives.
        doSearchQuery();
        tv_city.setText(city);
        adapter = new MoreAddresslAdapterV2(mContext, dataBeanList);
        lv_school.setAdapter(adapter);
        lv_school.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Closes this screen first; the event or the MainActivity launch below still
                // happens in the same click.
                onBackPressed();

                if ("selectAddress".equals(type)) {
                    // Both event kinds carry the row name and its id converted to a string.
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.SCHOOL_ADRESS, dataBeanList.get(position).getName(), dataBeanList.get(position).getId() + ""));

                }
                if ("addAddress".equals(type)) {  //收货地址 选择地址
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.YUNSONG_ADDRESS_SCHOOL, dataBeanList.get(position).getName(), dataBeanList.get(position).getId() + ""));
                }
                if ("citylist".equals(type)) {
                    // The same name is saved under two keys, and the id is saved as a string.
                    sharePreferenceUtils.putString("userLocationAddress", dataBeanList.get(position).getName());
                    sharePreferenceUtils.putString("userSelectedAddress", dataBeanList.get(position).getName());
                    sharePreferenceUtils.putString("userSelectedschoolId", dataBeanList.get(position).getId() + "");
                    Intent intent = new Intent(MoreAddressV2Activity.this, MainActivity.class);
                    startActivity(intent);
                }

            }
        });
    }

    protected void doSearchQuery() {
        // The keyword is trimmed, and an empty keyword is still sent, which lists the whole city.
        String keyWord = et_search.getText().toString().trim();
        ApiHomeActions.getAgentList(city, keyWord, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(MoreAddressV2Activity.this, "网络连接错误，请稍后再试。");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                System.out.print(responseInfo.result);
                MoreAddressBeanV2 tb = new Gson().fromJson(responseInfo.result, MoreAddressBeanV2.class);
                // Status 1 counts as success; any other status shows the server's error text and
                // leaves the current list as it is.
                if (1 == tb.getStatus()) {
                    dataBeanList.clear();
                    dataBeanList.addAll(tb.getData());
                    adapter.notifyDataSetChanged();

                } else {
                    ToastUtil.showToast(MoreAddressV2Activity.this, tb.getError());
                }


            }
        });
    }

    public void onEventMainThread(CommonEvent event) {
        if (event.getKey() == CommonEventKey.CITY_SELECT) {
            city = event.getValue();
            if (!TextUtils.isEmpty(city)) {
                // tag is 0 only when "市" is the last character. For a 3-character value ending in
                // it, lastIndexOf gives 2 and 2-(3-1)=0, so that last character is cut. When the
                // character is missing, lastIndexOf gives -1 and tag is negative.
                int tag = city.lastIndexOf("市") - (city.length() - 1);
                if (tag == 0) {
                    city = city.substring(0, city.length() - 1);
                }
            }
            doSearchQuery();
            tv_city.setText(city);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.tv_city:
                // The chosen city comes back through onEventMainThread, not through an activity
                // result.
                CitySelectUtils.gotoCityList(this, "school");
                break;
            case R.id.tv_search:
                doSearchQuery();
                break;
            default:
                break;
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate so the destroyed activity no longer receives
        // events.
        EventBus.getDefault().unregister(this);


    }
}
