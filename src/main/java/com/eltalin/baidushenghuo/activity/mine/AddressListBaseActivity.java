/*
 * Shows the signed-in user's delivery addresses in a list fetched from the server, and lets the
 * user edit, pick or batch-delete them. onCreate binds the views, reads the launching intent's
 * extras ("title", "type", "from", "data") to decide what taps do, builds the adapter over the
 * shared addressList, then requests the list. Each successful fetch refills addressList in place
 * and writes one entry into shared preferences as the default address. Picking an entry posts
 * CommonEvents on the EventBus and closes the screen. REFRESH_ADDRESS_LIST and LOGIN events
 * trigger a new fetch, and long-pressing an entry toggles a selection mode whose delete button
 * removes all checked entries in one request.
 */
package com.eltalin.baidushenghuo.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.activity.AddAddressActivity;
import com.eltalin.baidushenghuo.activity.LoginActivity;
import com.eltalin.baidushenghuo.adapter.AddressListAdapter;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.bean.AddressListBean;
import com.eltalin.baidushenghuo.bean.CommonRequestResultBean;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.o2o.app.SystemBarTintManagerV2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Base screen: subclasses can change what a pick does by overriding setListener or onClicks, and
 * can add setup in initDatas, which runs after the adapter exists but before the first fetch.
 */
public class AddressListBaseActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener{


    /**
     * Backing list for the adapter. It is never reassigned, so every refresh clears and refills
     * this same instance and then notifies the adapter. Each entry also carries the select flag
     * used by the delete mode.
     */
    protected List<AddressListBean.DataBean> addressList = new ArrayList<>();

    private TextView tv_main_title;
    private TextView tv_main_right;
    private ListView lv_address;

    private TextView tv_back;

    private LinearLayout ll_empty;
    private FrameLayout flDelete;
    private CheckBox cbSelectAll;
    /**
     * Mirrors the select-all checkbox. Its click flips it, and the adapter's per-item select
     * callback recomputes it.
     */
    private boolean isSelectAll = false;
    /**
     * Set when a batch delete includes an entry whose isDefault is 1, so the stored coordinates
     * are blanked once the delete succeeds.
     */
    private boolean isDefaultSelectDelete = false;
    private ImageView imgDelete;
    private TextView tvFinsh;
    protected SharePreferenceUtils sharePreferenceUtils;

    private AddressListAdapter addressListAdapter;
    /**
     * Mode read from the intent extra "type", 0 when absent. Value 3 makes the adapter
     * non-editable, and value 1 makes a plain row tap open the edit form.
     */
    public int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list);
        SystemBarTintManagerV2.setTranslucentStatus(this);
        // Registered here and unregistered in onDestroy, so onEventMainThread receives events for
        // the activity's whole life.
        EventBus.getDefault().register(this);
        // Order matters: initData uses the views found by initView, and the fetch calls
        // notifyDataSetChanged on the adapter that initData creates.
        initView();
        initData();
        initDatas();
        getUserAddressList();
    }

    @Override
    public void initView() {
        
        tv_back = findViewById(R.id.tv_back);
        tv_main_title = findViewById(R.id.tv_main_title);
        tv_main_right = findViewById(R.id.tv_main_right);
        lv_address = findViewById(R.id.lv_address);
        ll_empty = findViewById(R.id.ll_empty);
        flDelete = findViewById(R.id.fl_delete);
        cbSelectAll = findViewById(R.id.cb_selectAll);
        imgDelete = findViewById(R.id.img_delete);
        tvFinsh = findViewById(R.id.tv_finsh);
        tv_back.setVisibility(View.VISIBLE);
        tv_main_right.setVisibility(View.VISIBLE);
        tv_main_title.setText(getString(R.string.Receiving_address));
        tv_main_right.setText(getString(R.string.Add_address));
        tv_back.setOnClickListener(this);
        tv_main_right.setOnClickListener(this);
        imgDelete.setOnClickListener(this);
        tvFinsh.setOnClickListener(this);
        // The row-tap listener is attached only when "from" is empty or is not a substring of the
        // literal "订单". With "from" equal to "订单", the ListView ignores plain taps, while the
        // adapter callbacks set in initAdapterClick are registered regardless.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("from"))){
            if (!"订单".contains(getIntent().getStringExtra("from"))){
                lv_address.setOnItemClickListener(AddressListBaseActivity.this);
            }
        }else {
            lv_address.setOnItemClickListener(AddressListBaseActivity.this);
        }
        // The CheckBox flips its own checked state on click. This listener only flips isSelectAll
        // and marks every entry to match.
        cbSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isSelectAll = !isSelectAll;
                if (isSelectAll) {
                    selectAll();
                } else {
                    unSelectAll();
                }
            }
        });
    }

    /**
     * Wires the adapter's click, long-click and select callbacks. It must run after initData has
     * created the adapter.
     */
    private void initAdapterClick() {
        addressListAdapter.setOnItemClick(new AddressListAdapter.MyItemClick() {
            @Override
            public void onItemClick(View v, int position) {
                switch (v.getId()) {
                    // The edit icon opens AddAddressActivity in edit mode (type 1) with every
                    // field of the entry. isDefault, agentId and the three extra fields are turned
                    // into strings before being put.
                    case R.id.ll_image:
                        if (addressList == null) {
                            return;
                        }
                        if (addressList.get(position) == null) {
                            return;
                        }
                        Intent intent = new Intent(AddressListBaseActivity.this, AddAddressActivity.class);
                        intent.putExtra("id", addressList.get(position).getId());
                        intent.putExtra("buyer", addressList.get(position).getBuyer());
                        intent.putExtra("phone", addressList.get(position).getTelephone());
                        intent.putExtra("address", addressList.get(position).getAddress());
                        intent.putExtra("isDefault", addressList.get(position).getIsDefault() + "");
                        intent.putExtra("address2", addressList.get(position).getAddress2());
                        intent.putExtra("address3", addressList.get(position).getAddress3());
                        intent.putExtra("city", addressList.get(position).getCity());
                        intent.putExtra("province", addressList.get(position).getProvince());
                        intent.putExtra("county", addressList.get(position).getCounty());
                        intent.putExtra("lat",addressList.get(position).getLat());
                        intent.putExtra("lng",addressList.get(position).getLng());
                        intent.putExtra("type", 1);
                        intent.putExtra("schoolID", addressList.get(position).getAgentId() + "");
                        intent.putExtra("extra1", addressList.get(position).getExtra1() + "");
                        intent.putExtra("extra2", addressList.get(position).getExtra2() + "");
                        intent.putExtra("extra3", addressList.get(position).getExtra3() + "");
                        startActivity(intent);
                        break;
                    // Tapping the row body picks the entry through setListener, which posts it and
                    // closes the screen.
                    case R.id.ll_all:
                        setListener(position);
                        break;
                }

            }
        });
        addressListAdapter.setItemLongClickListener(new AddressListAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(int position) {
                // A long press flips the delete bar and the adapter's selection mode together,
                // showing both when hidden and hiding both when shown.
                flDelete.setVisibility(flDelete.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                addressListAdapter.setShowItemSelect(!addressListAdapter.isShowItemSelect());
            }
        });
        addressListAdapter.setOnItemSelectListener(new AddressListAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelect(boolean isSelect, int position) {
                // The entry's flag is written first. A select then rescans the whole list: with
                // three entries of which two were already checked, checking the third makes
                // isSelectAll() true and the box reads Un_Select_All. Any unselect clears
                // select-all at once.
                addressList.get(position).setSelect(isSelect);
                if (isSelect) {
                    isSelectAll = isSelectAll();
                    cbSelectAll.setChecked(isSelectAll);
                    cbSelectAll.setText(isSelectAll ? R.string.Un_Select_All : R.string.Select_All);
                } else {
                    isSelectAll = false;
                    cbSelectAll.setText(R.string.Select_All);
                    cbSelectAll.setChecked(false);
                }
            }
        });
    }

    @Override
    public void initData() {
        if (!TextUtils.isEmpty(getIntent().getStringExtra("title"))){
            tv_main_title.setText(getIntent().getStringExtra("title"));
        }

        sharePreferenceUtils = new SharePreferenceUtils(this);

        try {
            // getExtras() is null when the intent has no extras, which throws here and falls back
            // to 0. A missing "type" key also yields 0 from getInt.
            type = getIntent().getExtras().getInt("type");
        } catch (Exception e) {
            type = 0;
        }

        // Types 1 and 2 and any unlisted value keep editing on; only type 3 turns it off.
        boolean isEditor = true;//是列表list,是否能编辑
        switch (type) {
            case 1:
                isEditor = true;
                break;
            case 2:
                break;
            case 3:
                isEditor = false;
                break;
        }

        // The adapter is handed the addressList field itself, so the later clear and addAll on
        // that field appear after notifyDataSetChanged.
        addressListAdapter = new AddressListAdapter(this, addressList,isEditor);
        lv_address.setAdapter(addressListAdapter);

        initAdapterClick();
    }

    /**
     * 获取用户所有的收货地址
     */
    private void getUserAddressList(){
        // Without an access token no request is made and the login screen opens instead. A LOGIN
        // event received by onEventMainThread calls this method again.
        if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())){
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        ApiMineActions.getUserAddressList(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("获取用户所有的收货地址" + responseInfo.result.toString());
                // Status 1 means success. Any other status shows the server's error, and a type of
                // "notLogin" also opens login with the extra type "address".
                AddressListBean bean = new Gson().fromJson(responseInfo.result, AddressListBean.class);
                if (1 == bean.getStatus()) {
                    // The list is emptied before refilling, so a reload after an add, edit or
                    // delete replaces the entries rather than appending to them.
                    if (addressList != null && addressList.size() > 0){
                        addressList.clear();
                    }
                    // An empty or null data list shows the empty view in place of the list, and
                    // clears the stored default address.
                    if (bean.getData() != null && bean.getData().size() > 0){
                        ll_empty.setVisibility(View.GONE);
                        lv_address.setVisibility(View.VISIBLE);
                        addressList.addAll(bean.getData());
                        // Each successful load also rewrites the default address stored in
                        // preferences from the fresh data.
                        setUserDefaultAddress(bean.getData());
                        addressListAdapter.notifyDataSetChanged();
                    }else {
                        ll_empty.setVisibility(View.VISIBLE);
                        lv_address.setVisibility(View.GONE);
                        setUserDefaultAddress(bean.getData());
                    }
                }else {
                    ToastUtil.showToast(AddressListBaseActivity.this, bean.getError());
                    if("notLogin".equals(bean.getType())){
                        Intent intent = new Intent(AddressListBaseActivity.this, LoginActivity.class);
                        intent.putExtra("type","address");
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure only shows a toast, and the list keeps its previous contents.
                ToastUtil.showToast(AddressListBaseActivity.this, "获取用户所有的收货地址失败");
            }
        });
    }

    /**
     * 设置默认的收货地址
     */
    private void setUserDefaultAddress(List<AddressListBean.DataBean> addressList){
        // Null or empty input blanks every stored default field, so no earlier default stays in
        // preferences.
        if (addressList == null || addressList.size() <= 0){
            SharePreferenceMethodUtils.putShareUserDefaultAddress("");
            SharePreferenceMethodUtils.putShareUserDefaultAddress2("");
            SharePreferenceMethodUtils.putShareUserDefaultLNG("");
            SharePreferenceMethodUtils.putShareUserDefaultLAT("");
            SharePreferenceMethodUtils.putShareUserDefaultDeliveryID("");
            SharePreferenceMethodUtils.putShareUserDefaultDeliveryName("");
            SharePreferenceMethodUtils.putShareUserDefaultDeliveryPhone("");
            SharePreferenceMethodUtils.putShareUserDefaultDeliverySchoolID("");
        }else {
            boolean from = false;
            for (int i = 0; i < addressList.size(); i++){
                if (addressList.get(i) == null){
                    continue;
                }
                // Equivalent to getIsDefault() == 1. The first non-null entry flagged 1 wins and
                // the loop stops; for example, flags [0,1,1] store index 1.
                if (1 - addressList.get(i).getIsDefault() == 0){
                    SharePreferenceMethodUtils.putShareUserDefaultAddress(addressList.get(i).getAddress());
                    // The second stored line joins address2 and address3 with no separator.
                    SharePreferenceMethodUtils.putShareUserDefaultAddress2(addressList.get(i).getAddress2()+addressList.get(i).getAddress3());
                    SharePreferenceMethodUtils.putShareUserDefaultDeliverySchoolID(addressList.get(i).getAgentId()+"");
                    String lng = addressList.get(i).getLng()+"";
                    String lat = addressList.get(i).getLat()+"";
                    SharePreferenceMethodUtils.putShareUserDefaultLNG(lng);
                    SharePreferenceMethodUtils.putShareUserDefaultLAT(lat);
                    SharePreferenceMethodUtils.putShareUserDefaultDeliveryID(addressList.get(i).getId()+"");
                    SharePreferenceMethodUtils.putShareUserDefaultDeliveryName(addressList.get(i).getBuyer());
                    SharePreferenceMethodUtils.putShareUserDefaultDeliveryPhone(addressList.get(i).getTelephone());
                    from = true;
                    break;
                }
            }
            // With no flagged entry, the first element is stored instead; for example, flags [0,0]
            // store index 0. If that element is null, nothing is written and the earlier stored
            // values remain.
            if (!from){
                if (addressList.get(0) != null){
                    SharePreferenceMethodUtils.putShareUserDefaultAddress(addressList.get(0).getAddress());
                    SharePreferenceMethodUtils.putShareUserDefaultAddress2(addressList.get(0).getAddress2()+addressList.get(0).getAddress3());
                    String lng = addressList.get(0).getLng()+"";
                    String lat = addressList.get(0).getLat()+"";
                    SharePreferenceMethodUtils.putShareUserDefaultLNG(lng);
                    SharePreferenceMethodUtils.putShareUserDefaultLAT(lat);
                    SharePreferenceMethodUtils.putShareUserDefaultDeliveryID(addressList.get(0).getId()+"");
                    SharePreferenceMethodUtils.putShareUserDefaultDeliveryName(addressList.get(0).getBuyer());
                    SharePreferenceMethodUtils.putShareUserDefaultDeliveryPhone(addressList.get(0).getTelephone());
                    SharePreferenceMethodUtils.putShareUserDefaultDeliverySchoolID(addressList.get(0).getAgentId()+"");
                }
            }
        }
    }

    /**
     * Posts the picked entry under two keys, SELECTED_NEW_ADDRESS and PAOTUI_ADDRESS, then leaves
     * the screen. position indexes addressList directly.
     */
    protected void setListener(int position) {
        EventBus.getDefault().post(new CommonEvent(CommonEventKey.SELECTED_NEW_ADDRESS, addressList.get(position)));
        EventBus.getDefault().post(new CommonEvent(CommonEventKey.PAOTUI_ADDRESS, addressList.get(position)));//选中后，下个页面显示
        onBackPressed();
    }

    /**
     * Empty hook that runs after initData and before the first fetch.
     */
    public void initDatas() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls methods named onEventMainThread on the main thread for each posted event of
     * the parameter type. Only the two keys below are handled, and both reload the list.
     */
    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            case CommonEventKey.REFRESH_ADDRESS_LIST:
                getUserAddressList();
                break;
            case CommonEventKey.LOGIN:
                getUserAddressList();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.tv_main_right:
                // Adding also requires a token. Type 2 opens AddAddressActivity for a new address.
                if(TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())){
                    startActivity(new Intent(AddressListBaseActivity.this,LoginActivity.class));
                    return;
                }
                Intent intent = new Intent(this, AddAddressActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            case R.id.img_delete:
                deleteAllSelectAddress();
                break;
            // Finish always hides the delete bar and leaves selection mode, unlike the long-press
            // toggle. The entries' select flags are left as they are.
            case R.id.tv_finsh:
                flDelete.setVisibility(View.GONE);
                addressListAdapter.setShowItemSelect(false);
                break;
        }

    }

    /**
     * 删除所有的选中地址
     */
    private void deleteAllSelectAddress(){
        // Builds a comma-separated id list with a trailing comma; for example, selected ids 5 and
        // 9 give "5,9,".
        String addressId  = "";
        if (addressList != null && addressList.size() > 0){
            for (AddressListBean.DataBean dataBean : addressList){
                if (dataBean.isSelect()){
                    // A selected default entry marks the delete, so its coordinates are cleared on
                    // success.
                    if (1 == dataBean.getIsDefault()){
                        isDefaultSelectDelete = true;
                    }
                    addressId = addressId + dataBean.getId() + ",";
                }
            }
        }
        LogUtils.eTag("删除的Id",addressId);
        deleteAddress(addressId);
    }

    /**
     * 删除地址
     */
    private void deleteAddress(String addressId){
        ApiMineActions.getUserAddressDeleteBatch(addressId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("删除地址是否成功" + responseInfo.result.toString());
                CommonRequestResultBean bean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == bean.getStatus()){
                    // 默认选择的地址删除后，要清除经纬度信息
                    if (isDefaultSelectDelete) {
                        SharePreferenceMethodUtils.putShareUserDefaultLNG("");
                        SharePreferenceMethodUtils.putShareUserDefaultLAT("");
                    }
                    ToastUtils.showShort(R.string.successfully_deleted);
                    // Flipping both again leaves the selection mode the delete was started from.
                    // The reload then replaces every entry with freshly parsed ones.
                    flDelete.setVisibility(flDelete.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    addressListAdapter.setShowItemSelect(!addressListAdapter.isShowItemSelect());
                    getUserAddressList();
                }else {
                    ToastUtil.showToast(AddressListBaseActivity.this, bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showShort(R.string.Network_connection_error);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row taps from the ListView go to onClicks with the activity's own list.
        onClicks(position,addressList);
    }

    /**
     * Precedence: a non-empty "data" extra wins over type. After that, type 0 ignores the tap,
     * type 1 opens the edit form, and 2 or 3 do nothing. The parameter shadows the field of the
     * same name.
     */
    public void onClicks(int position,List<AddressListBean.DataBean> addressList){

        // After closing, the method returns, so the type switch is skipped and a tap only posts
        // key 36.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("data"))){
            EventBus.getDefault().post(new CommonEvent(CommonEventKey.PAOTUI_ADDRESS,addressList.get(position)));
            onBackPressed();
            return;
        }
        if (type == 0) {
            return;
        }
        switch (type) {
            case 1:
                if (addressList == null) {
                    return;
                }
                if (addressList.get(position) == null) {
                    return;
                }
                Intent intent = new Intent(AddressListBaseActivity.this, AddAddressActivity.class);
                intent.putExtra("id", addressList.get(position).getId());
                intent.putExtra("buyer", addressList.get(position).getBuyer());
                intent.putExtra("phone", addressList.get(position).getTelephone());
                intent.putExtra("address", addressList.get(position).getAddress());
                intent.putExtra("isDefault", addressList.get(position).getIsDefault() + "");
                intent.putExtra("address2", addressList.get(position).getAddress2());
                intent.putExtra("address3", addressList.get(position).getAddress3());
                intent.putExtra("city", addressList.get(position).getCity());
                intent.putExtra("province", addressList.get(position).getProvince());
                intent.putExtra("county", addressList.get(position).getCounty());
                intent.putExtra("lat",addressList.get(position).getLat());
                intent.putExtra("lng",addressList.get(position).getLng());
                intent.putExtra("type", 1);
                intent.putExtra("schoolID", addressList.get(position).getAgentId() + "");
                intent.putExtra("extra1", addressList.get(position).getExtra1() + "");
                intent.putExtra("extra2", addressList.get(position).getExtra2() + "");
                intent.putExtra("extra3", addressList.get(position).getExtra3() + "");
                startActivity(intent);
                break;
            case 2:
                break;
            case 3:
                break;
        }
    }

    /**
     * 全选操作
     */
    private void selectAll() {
        // Marks every entry, then redraws. An empty list only triggers the redraw.
        if (addressList != null && addressList.size() > 0) {
            for (AddressListBean.DataBean dataBean : addressList) {
                dataBean.setSelect(true);
            }
        }
        addressListAdapter.notifyDataSetChanged();
    }

    /**
     * 全不选操作
     */
    private void unSelectAll() {
        // Clears every entry's flag and redraws, mirroring selectAll.
        if (addressList != null && addressList.size() > 0) {
            for (AddressListBean.DataBean dataBean : addressList) {
                dataBean.setSelect(false);
            }
        }
        addressListAdapter.notifyDataSetChanged();
    }

    /**
     * 是否全选
     */
    private boolean isSelectAll() {
        // Starts true, so an empty list counts as all selected. It returns false at the first
        // unchecked entry; for example, [true,false,true] returns at index 1.
        boolean isSelectAll = true;
        if (addressList != null && addressList.size() > 0) {
            for (AddressListBean.DataBean dataBean : addressList) {
                isSelectAll = dataBean.isSelect();
                if (!isSelectAll) {
                    return isSelectAll;
                }
            }
        }
        return isSelectAll;
    }
}
