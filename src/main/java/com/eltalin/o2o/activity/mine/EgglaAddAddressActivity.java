/*
 * Screen for adding a new delivery address, or for editing or deleting an existing one; the int
 * extra "type" picks the mode in initData. In edit mode the form is filled from a serialized
 * address bean; in add mode it is filled from values the home screen stored in shared preferences.
 * Other screens report picked places, schools, buildings and cities as CommonEvents through
 * EventBus, and onEventMainThread copies them into the views and into the lat, lng, province,
 * city, county and agentAddressId fields. On submit, addAddress or modifyAddress reads the form,
 * validates it, may geocode it, and sends an xUtils request; on success the callback posts
 * REFRESH_ADDRESS_LIST and closes the page. Preference flags switch on the backup-phone row, a
 * manual province/city/postcode mode, and a building-number mode that loads region JSON on a
 * worker thread to feed a three-level picker.
 */
package com.eltalin.o2o.activity.mine;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.activity.MoreAddressActivity;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.bean.AddressListBean;
import com.eltalin.baidushenghuo.bean.CommonRequestResultBean;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.StringUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.bean.SiteBean;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.bean.CommonResponseBean;
import com.eltalin.o2o.bean.JsonBean;
import com.eltalin.o2o.utils.CitySelectUtils;
import com.eltalin.o2o.utils.GetJsonDataUtil;
import com.eltalin.o2o.utils.WebViewUtils;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;

/**
 * Description: 添加/修改收货地址页
 */
public class EgglaAddAddressActivity extends EgglaBaseActivity implements View.OnClickListener {

    private EditText et_buyer;
    private EditText et_phone;
    private TextView tv_address;
    private TextView tv_city;
    /**
     * In edit mode these three views are filled from the bean's address, address3 and address2,
     * the same values that also fill tv_address, et_house_number and et_detail_address.
     */
    private TextView tv_school;
    private TextView tv_No;
    private TextView tv_room;
    /**
     * Hidden in building-number mode, where tv_details_address takes its place and supplies
     * address2 on submit.
     */
    private EditText et_detail_address;
    private EditText et_house_number;
    private Button btn_ok;
    private CheckBox cb_status;
    private LinearLayout ll_set_address;
    private LinearLayout ll_address;
    /**
     * Created in initData, so it is null until initData has run; setView and the map branch read
     * it afterwards.
     */
    private SharePreferenceUtils sharePreferenceUtils;
    private TextView tv_floor;
    private LinearLayout llBackupphone;
    private EditText etBackupphone;
    /**
     * 添加地址扩展字段
     */
    private TextView tv_details_address;
    private TextView tv_region;
    /**
     * Used only when the manual-input flag is "1"; then province, city and postcode are read from
     * these fields and the address is geocoded.
     */
    private EditText etCity;
    private EditText etProvonce;
    private EditText etYoubian;
    private TextView et_remarks;
    private TextView et_room;

    /**
     * Row shown only in building-number mode; a tap opens the province/city/county picker.
     */
    private LinearLayout llLouhaocity;
    /**
     * Shows the picked region as "province city county", separated by spaces.
     */
    private TextView tvLouhaocity;


    /**
     * Intent extra keys. S_TYPE holds an int (1 edit, 2 add); BEAN_ADDRESS holds a serializable
     * AddressListBean.DataBean and is read only when the type is 1.
     */
    public class EXTRA_CODE {
        public static final String S_TYPE = "type";
        public static final String BEAN_ADDRESS = "addressBean";
    }

    /**
     * Also drives the submit branch in onClick; any other value leaves the title unset, and the
     * submit button then does nothing.
     */
    private int type;//1：修改 ； 2：添加
    private String buyer = "";//联系人
    private String telephone = "";//联系电话
    private String address = "";//公寓名或小区名
    private String address2 = "";//详细地址
    private String address3;//门牌号/楼号
    /**
     * Kept as strings and sent unchanged; set from the edited bean, from map, search or building
     * events, or from the geocoder in manual-input mode.
     */
    private String lng = "";//收货地址经度
    private String lat = "";//收货地址纬度
    /**
     * province and city are overwritten from the input fields on submit when the manual-input flag
     * is "1".
     */
    private String province = "";
    private String city = "";
    /**
     * Set only by the map-pick and search-select events; otherwise it stays "" and is sent empty.
     */
    private String county = "";
    /**
     * Server id of the address being edited; "" in add mode. It is used by the modify, delete and
     * set-default requests.
     */
    private String id = "";
    private String schoolId = "";
    /**
     * Decides whether the default checkbox is locked, and whether deleting clears the stored
     * default coordinates.
     */
    private String isDefault = "0";//0：非默认  1：默认
    /**
     * Sent with add and modify, but cleared to "" on submit unless building-number mode is on.
     */
    private String shopId = "";

    /**
     * Locals with the same names in initData, addAddress and modifyAddress shadow these fields, so
     * the values sent come from the inputs at submit time.
     */
    private String extra1;//备用手机号
    private String extra2;//邮政编码
    private String extra3;


    @Override
    protected int getLayoutId() {
        return R.layout.eggla_activity_addadress;
    }

    @Override
    public void initView() {

        // initData writes to these views, so it depends on initView having bound them first.
        et_buyer = (EditText) findViewById(R.id.et_buyer);
        et_phone = (EditText) findViewById(R.id.et_phone);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_city = (TextView) findViewById(R.id.tv_city);
        tv_school = (TextView) findViewById(R.id.tv_school);
        tv_No = (TextView) findViewById(R.id.tv_No);
        tv_room = (TextView) findViewById(R.id.tv_room);
        et_detail_address = (EditText) findViewById(R.id.et_detail_address);
        et_house_number = (EditText) findViewById(R.id.et_house_number);
        btn_ok = (Button) findViewById(R.id.btn_ok);
        cb_status = (CheckBox) findViewById(R.id.cb_status);
        ll_set_address = (LinearLayout) findViewById(R.id.ll_set_address);
        ll_address = (LinearLayout) findViewById(R.id.ll_address);
        llBackupphone = (LinearLayout) findViewById(R.id.ll_backupphone);
        etBackupphone = (EditText) findViewById(R.id.et_backupphone);
        //添加地址-扩展字段
        tv_details_address = (TextView) findViewById(R.id.tv_detail_address);
        etCity = (EditText) findViewById(R.id.et_city);
        etProvonce = (EditText) findViewById(R.id.et_provonce);
        etYoubian = (EditText) findViewById(R.id.et_youbian);
        llLouhaocity = (LinearLayout) findViewById(R.id.ll_louhaocity);
        tvLouhaocity = (TextView) findViewById(R.id.tv_louhaocity);

        // The backup-phone row is shown only when the flag is exactly "1"; a null value or any
        // other value hides it.
        String isHaveBackupPhone = SharePreferenceMethodUtils.getIsHaveBackupPhone();
        if (ValidateUtil.isNotNull(isHaveBackupPhone) && isHaveBackupPhone.equals("1")) {
            llBackupphone.setVisibility(View.VISIBLE);
        } else {
            llBackupphone.setVisibility(View.GONE);
        }

        isShowBack(true);
        setBackIcon(R.drawable.eggla_ic_back);
        // This is the delete icon; only edit mode makes it visible, through isShowRightIcon(true).
        setRightIcon(R.drawable.ic_newsearch_delete);
        btn_ok.setOnClickListener(this);
        ll_set_address.setOnClickListener(this);

        tv_city.setOnClickListener(this);
        tv_school.setOnClickListener(this);
        tv_No.setOnClickListener(this);
        tv_room.setOnClickListener(this);

        // Building-number mode swaps the free-text detail field for tap-to-choose
        // tv_details_address and shows the region row.
        String isAddAddressNeedNumber = SharePreferenceMethodUtils.getIsAddAddressNeedNumber();
        if (ValidateUtil.isNotNull(isAddAddressNeedNumber) && isAddAddressNeedNumber.equals("1")) {
            tv_details_address.setVisibility(View.VISIBLE);
            llLouhaocity.setVisibility(View.VISIBLE);
            et_detail_address.setVisibility(View.GONE);
            tv_details_address.setOnClickListener(this);
            llLouhaocity.setOnClickListener(this);
            // Starts the region JSON load through the handler. mHandler is a field initializer, so
            // it already exists when initView runs.
            mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        }


    }

    /**
     * Sent with add and modify; set from the edited bean, and replaced by a CORRIDOR_SELECT event
     * only when the event carries a non-empty value.
     */
    private String agentAddressId = "";

    @Override
    protected boolean isHaveTitle() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for onEventMainThread deliveries; onDestroy unregisters, and the two calls
        // must stay paired.
        EventBus.getDefault().register(this);

    }

    /**
     * Fills the form for the chosen mode, then wires the map click in setView. It runs after
     * initView because it writes to the views bound there.
     */
    @Override
    public void initData() {
        sharePreferenceUtils = new SharePreferenceUtils(this);
        // Requires the starting intent to carry extras. A missing "type" key reads as 0, which
        // matches neither case.
        type = getIntent().getExtras().getInt(EXTRA_CODE.S_TYPE);
        switch (type) {
            case 1://修改地址
                // Edit mode: copies the bean into views and fields. A null bean leaves the form
                // empty with id "", but the title and delete icon are still set up.
                AddressListBean.DataBean addressBean = (AddressListBean.DataBean) getIntent().getSerializableExtra(EXTRA_CODE.BEAN_ADDRESS);
                if (addressBean != null) {
                    id = addressBean.getId() + "";
                    et_buyer.setText(addressBean.getBuyer());
                    et_phone.setText(addressBean.getTelephone());
                    tv_address.setText(addressBean.getAddress());
                    et_detail_address.setText(addressBean.getAddress2());
                    et_house_number.setText(addressBean.getAddress3());
                    tv_city.setText(addressBean.getCity());
                    tv_school.setText(addressBean.getAddress());
                    tv_No.setText(addressBean.getAddress3());
                    tv_room.setText(addressBean.getAddress2());
                    schoolId = addressBean.getAgentId() + "";
                    // String concatenation turns an int 1 into "1", which the string switch below
                    // compares against.
                    isDefault = addressBean.getIsDefault() + "";
                    city = addressBean.getCity();
                    province = addressBean.getProvince();
                    agentAddressId = addressBean.getAgentAddressId();
                    // Manual-input mode pre-fills the city, province and postcode inputs from the
                    // bean so that a resubmit passes their required checks.
                    String isAddAddressUseInput = SharePreferenceMethodUtils.getIsAddAddressUseInput();
                    if (ValidateUtil.isNotNull(isAddAddressUseInput) && isAddAddressUseInput.equals("1")) {
                        etCity.setText(city);
                        etProvonce.setText(province);

                        String extra2 = addressBean.getExtra2();
                        if (ValidateUtil.isNotNull(extra2)) {
                            etYoubian.setText(extra2);//邮政编码
                        }
                    }

                    // When the bean has no shop, the shop id falls back to the one stored for the
                    // user's selected location.
                    if (addressBean.getShopId() != null) {
                        this.shopId = addressBean.getShopId() + "";
                    } else {
                        this.shopId = SharePreferenceMethodUtils.getUserSelectLocationShopId();
                    }
                    String extra1 = addressBean.getExtra1();
                    if (ValidateUtil.isNotNull(extra1)) {
                        etBackupphone.setText(extra1);//备用手机号
                    }
                    // In building-number mode the chosen building text shows the bean's address3;
                    // on submit this view's text is sent as address2.
                    String isAddAddressNeedNumber = SharePreferenceMethodUtils.getIsAddAddressNeedNumber();
                    if (ValidateUtil.isNotNull(isAddAddressNeedNumber) && isAddAddressNeedNumber.equals("1")) {
                        tv_details_address.setText(addressBean.getAddress3());
                    }
                }
                setCurrentTitle(GetTextUtil.getResText(this, com.eltalin.common.R.string.Modify_Address));

                // The right icon opens a delete confirmation. tv_ok calls deleteAddress and then
                // dismisses at once; the request carries on in the background.
                isShowRightIcon(true);
                setRightIconClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The custom layout is set on the dialog's window after show(), and it
                        // replaces the dialog's default content.
                        final AlertDialog dialog = new AlertDialog.Builder(EgglaAddAddressActivity.this).create();
                        dialog.show();
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.setCancelable(true);
                        dialog.getWindow().setContentView(R.layout.item_delete_address);
                        dialog.getWindow().findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.getWindow().findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteAddress();
                                dialog.dismiss();
                            }
                        });

                    }
                });


                // A default address cannot be unticked: the box is checked and made non-clickable,
                // and the ll_set_address handler checks isClickable. Values other than "0" and "1"
                // leave the box as it is.
                switch (isDefault) {
                    case "0":
                        cb_status.setClickable(true);
                        break;
                    case "1":
                        cb_status.setChecked(true);
                        cb_status.setClickable(false);
                        break;
                }
                // Coordinates come from the bean; with a null bean they stay "".
                if (addressBean != null) {
                    lat = addressBean.getLat() + "";
                    lng = addressBean.getLng() + "";
                }
                break;
            // Add mode hides the default toggle, because only the modify path chains into
            // setdefault, which needs a server id.
            case 2://添加地址
                setCurrentTitle(GetTextUtil.getResText(this, com.eltalin.common.R.string.Add_address));
                ll_set_address.setVisibility(View.GONE);
                //获取首页上方默认选择的城市 学校等信息
                String userSelectedCity = sharePreferenceUtils.getString("userSelectedCity", "");
                // Pre-fills the city from the home screen's stored selection; an empty value
                // leaves tv_city and city unchanged.
                if (!TextUtils.isEmpty(userSelectedCity)) {
                    //删除市 南京市->南京
                    if (userSelectedCity.contains("市")) {
                        // For a three-character name ending in 市, lastIndexOf is 2 and length-1 is
                        // 2, so i = 0 and the last character is cut. If 市 appears earlier in the
                        // name, i is negative and the full name is kept.
                        int lastIndexOf = userSelectedCity.lastIndexOf("市");
                        int lenth = userSelectedCity.length() - 1;
                        int i = lastIndexOf - lenth;
                        city = userSelectedCity;
                        if (i == 0) {
                            city = userSelectedCity.substring(0, userSelectedCity.length() - 1);
                        }
                        tv_city.setText(city);
                    } else {
                        city = userSelectedCity;
                        tv_city.setText(userSelectedCity);
                    }

                }
                // schoolId and address come from the stored selection. addAddress re-reads address
                // from tv_address, so this value only feeds tv_school.
                schoolId = sharePreferenceUtils.getString("userSelectedschoolId", "");
                address = sharePreferenceUtils.getString("userSelectedAddress", "");
                tv_school.setText(address);

                //传入门店id
                shopId = SharePreferenceMethodUtils.getUserSelectLocationShopId();
                break;
        }

        // Runs for both modes once the fields above are set.
        setView();
    }

    /**
     * Wires the address row only when manual input is off. The handler re-reads the flags at click
     * time, so it follows whatever is stored then.
     */
    private void setView() {
        //扩展字段

        String isAddAddressUseInput = SharePreferenceMethodUtils.getIsAddAddressUseInput();
        // A null flag counts the same as "0", so the row is clickable by default.
        if (ValidateUtil.isNull(isAddAddressUseInput) || isAddAddressUseInput.equals("0")) {
            ll_address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String isAddAddressNeedNumber = SharePreferenceMethodUtils.getIsAddAddressNeedNumber();
                    // Route order: the international flag sends the user to the H5 map with "2";
                    // otherwise building-number mode opens the building chooser; otherwise the map
                    // picker opens. None of these returns a result here; tv_address changes only
                    // when onEventMainThread receives a matching event.
                    if ("1".equalsIgnoreCase(SharePreferenceMethodUtils.getIsShowInternational())) {
                        WebViewUtils.openH5Map(EgglaAddAddressActivity.this, "2");
                    } else if (ValidateUtil.isNotNull(isAddAddressNeedNumber) && isAddAddressNeedNumber.equals("1")) {//选择公寓楼

                        // The region extras are the picker selections; they stay "" until the user
                        // has used the picker.
                        Intent intent = new Intent(EgglaAddAddressActivity.this, ChoiceCorridorActivity.class);
                        intent.putExtra("shopId", shopId);
                        intent.putExtra("province", selectprovonce);
                        intent.putExtra("city", selectcity);
                        intent.putExtra("county", selectcountry);
                        startActivity(intent);
                    } else {//到地图选择地址
                        //首页上方地址选中的经纬度
                        String lat = sharePreferenceUtils.getString("userSelectedLat", "");
                        // These locals shadow the lat/lng fields, so opening the map never changes
                        // the coordinates that will be submitted.
                        String lng = sharePreferenceUtils.getString("userSelectedLng", "");
                        //首页上方地址选中的经纬度为空，使用定位经纬度
                        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) {
                            //获取定位经纬度
                            lat = sharePreferenceUtils.getString("userLocationLat", "0.0");
                            lng = sharePreferenceUtils.getString("userLocationLng", "0.0");
                        }
                        // A fixed default city name is used when no city has been stored; the map
                        // starts at the chosen coordinates, which fall back to the located
                        // position or "0.0".
                        String cityName = sharePreferenceUtils.getString("userSelectedCity", "北京");
                        CitySelectUtils.gotoMapAddress(EgglaAddAddressActivity.this, cityName, null, lat, lng, "address_add");
                    }
                }
            });
        }
    }


    /**
     * Clears the handler queue so that no load message runs after the page is gone, and ends the
     * EventBus registration made in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        EventBus.getDefault().unregister(this);
    }

    private void setdefault() {
        // Called only from the modify success callback when the box is checked, so id already
        // names a saved address.
        ApiMineActions.getUserAddressSetDefault(id, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CommonRequestResultBean commonRequestResultBean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == commonRequestResultBean.getStatus()) {
                    ToastUtil.showToast(EgglaAddAddressActivity.this, getResources().getString(com.eltalin.common.R.string.Set_successfully));
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.REFRESH_ADDRESS_LIST));
                    // On success, stores a snapshot of this address as the user's default: the
                    // tv_address text, coordinates, id, name and phone as they are on screen now.
                    SharePreferenceMethodUtils.putShareUserDefaultAddress(tv_address.getText() + "");
                    SharePreferenceMethodUtils.putShareUserDefaultLNG(lng);
                    SharePreferenceMethodUtils.putShareUserDefaultLAT(lat);
                    SharePreferenceMethodUtils.putShareUserDefaultDeliveryID(id);
                    SharePreferenceMethodUtils.putShareUserDefaultDeliveryName(et_buyer.getText().toString());
                    SharePreferenceMethodUtils.putShareUserDefaultDeliveryPhone(et_phone.getText().toString());
                    onBackPressed();
                } else {
                    ToastUtil.showToast(EgglaAddAddressActivity.this, commonRequestResultBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(EgglaAddAddressActivity.this, getResources().getString(com.eltalin.common.R.string.Network_connection_error));
            }
        });
    }

    /**
     * 添加地址api
     */
    private void addAddress() {
        // The form is read fresh on each submit, so values put into fields earlier are replaced by
        // what the views show now.
        buyer = et_buyer.getText().toString();
        telephone = et_phone.getText().toString();
        address = tv_address.getText().toString();
        String isAddAddressNeedNumber = SharePreferenceMethodUtils.getIsAddAddressNeedNumber();
        // In building-number mode the chosen building supplies address2 and shopId is kept;
        // otherwise the typed detail is used and shopId is cleared.
        if (ValidateUtil.isNotNull(isAddAddressNeedNumber) && isAddAddressNeedNumber.equals("1")) {
            address2 = tv_details_address.getText().toString();
        } else {
            shopId = "";
            address2 = et_detail_address.getText().toString();
        }

        address3 = et_house_number.getText().toString();
        // Checks stop at the first failure with its own toast, in this order: name, phone,
        // address.
        if (StringUtils.isEmpty(buyer)) {
            ToastUtil.showToast(this, getResources().getString(com.eltalin.common.R.string.FeedBack_name));
            return;
        }
        if (StringUtils.isEmpty(telephone)) {
            ToastUtil.showToast(this, getResources().getString(com.eltalin.common.R.string.FeedBack_phone));
            return;
        } else {
            // Only numbers starting with "1" have a length check: "13812345678" (11 characters)
            // passes, "1381234" is rejected, and a number starting with "0" passes at any length.
            if (telephone.startsWith("1")) {//只针对中国手机号
                if (telephone.length() != 11) {
                    ToastUtil.showToast(this, getResources().getString(com.eltalin.common.R.string.please_enter_valid_number));
                    return;
                }
            }
        }
        if (StringUtils.isEmpty(address)) {
            ToastUtil.showToast(this, getResources().getString(com.eltalin.common.R.string.Please_enter_address));
            return;
        }
        // Backup phone is trimmed and sent even when its row is hidden, in which case it is
        // normally empty.
        String extra1 = etBackupphone.getText().toString().trim();

        String extra2 = "";
        String isAddAddressUseInput = SharePreferenceMethodUtils.getIsAddAddressUseInput();
        // Manual-input mode requires province, city and postcode, then replaces lat/lng with the
        // geocoder's result for "address,city,province"; if nothing is found, nothing is sent.
        if (ValidateUtil.isNotNull(isAddAddressUseInput) && isAddAddressUseInput.equals("1")) {
            province = GetTextUtil.getTextViewText(etProvonce);
            city = GetTextUtil.getTextViewText(etCity);
            extra2 = GetTextUtil.getTextViewText(etYoubian);
            if (ValidateUtil.isNull(province)) {
                ToastUtils.showShort(R.string.please_input_zhou);
                return;
            }
            if (ValidateUtil.isNull(city)) {
                ToastUtils.showShort(com.eltalin.common.R.string.example);
                return;
            }
            if (ValidateUtil.isNull(extra2)) {
                ToastUtils.showShort(R.string.Please_input_Postcode);
                return;
            }
            Address geopoint = getGeoPointBystr(this, address + "," + city + "," + province);
            if (geopoint == null) {
                ToastUtils.showShort(R.string.Geocoding_error);
                return;
            }
            lat = geopoint.getLatitude() + "";
            lng = geopoint.getLongitude() + "";
        }

        // The request takes its values as strings in a fixed order; the last string argument is
        // always "".
        ApiMineActions.getUserAddressAdd(buyer, telephone, address, address2, address3, lng, lat, province, city, county, extra1, shopId, extra2, agentAddressId, "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // A missing response body is reported the same way as a network error.
                if (responseInfo != null && responseInfo.result != null) {
                    CommonResponseBean commonResponseBean = new Gson().fromJson(responseInfo.result, CommonResponseBean.class);
                    if (1 == commonResponseBean.getStatus()) {
                        ToastUtil.showToast(EgglaAddAddressActivity.this, getResources().getString(com.eltalin.common.R.string.Added_successfully));
                        EventBus.getDefault().post(new CommonEvent(CommonEventKey.REFRESH_ADDRESS_LIST));
                        finish();
                    } else {
                        ToastUtil.showToast(EgglaAddAddressActivity.this, commonResponseBean.getError());
                    }
                } else {
                    ToastUtil.showToast(EgglaAddAddressActivity.this, getResources().getString(com.eltalin.common.R.string.Network_connection_error));
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(EgglaAddAddressActivity.this, getResources().getString(com.eltalin.common.R.string.Network_connection_error));
            }
        });
    }

    /**
     * Returns the first match from the platform Geocoder using the device locale, or null when the
     * input is null, nothing matches, or the lookup throws IOException.
     */
    public static Address getGeoPointBystr(Context ctx, String strAddress) {
        Address poi = null;
        if (strAddress != null) {
            Geocoder coder = new Geocoder(ctx, Locale.getDefault());
            try {
                // Asks for at most one result, so index 0 is the only candidate.
                List<Address> lstAddrs = coder.getFromLocationName(strAddress, 1);
                if (!lstAddrs.isEmpty()) {
                    poi = lstAddrs.get(0);
                    LogUtils.eTag("地址解析", strAddress + " Latitude = " + poi.getLatitude() + " Longitude = " + poi.getLongitude());
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return poi;
    }

    /**
     * 修改地址api
     */

    private void modifyAddress() {
        // Same reading and checks as addAddress; it differs by sending id and by what happens
        // after success.
        buyer = et_buyer.getText().toString();
        telephone = et_phone.getText().toString();
        address = tv_address.getText().toString();
        String isAddAddressNeedNumber = SharePreferenceMethodUtils.getIsAddAddressNeedNumber();
        if (ValidateUtil.isNotNull(isAddAddressNeedNumber) && isAddAddressNeedNumber.equals("1")) {
            address2 = tv_details_address.getText().toString();
        } else {
            shopId = "";
            address2 = et_detail_address.getText().toString();
        }
        address3 = et_house_number.getText().toString();
        if (StringUtils.isEmpty(buyer)) {
            ToastUtil.showToast(this, getResources().getString(com.eltalin.common.R.string.FeedBack_name));
            return;
        }
        if (StringUtils.isEmpty(telephone)) {
            ToastUtil.showToast(this, getResources().getString(com.eltalin.common.R.string.FeedBack_phone));
            return;
        } else {
            if (telephone.startsWith("1")) {//只针对中国手机号
                if (telephone.length() != 11) {
                    ToastUtil.showToast(this, getResources().getString(com.eltalin.common.R.string.please_enter_valid_number));
                    return;
                }
            }
        }
        if (StringUtils.isEmpty(address)) {
            ToastUtil.showToast(this, getResources().getString(com.eltalin.common.R.string.Please_enter_address));
            return;
        }
        String extra1 = etBackupphone.getText().toString().trim();

        String extra2 = "";
        String isAddAddressUseInput = SharePreferenceMethodUtils.getIsAddAddressUseInput();
        if (ValidateUtil.isNotNull(isAddAddressUseInput) && isAddAddressUseInput.equals("1")) {
            province = GetTextUtil.getTextViewText(etProvonce);
            city = GetTextUtil.getTextViewText(etCity);
            extra2 = GetTextUtil.getTextViewText(etYoubian);
            if (ValidateUtil.isNull(province)) {
                ToastUtils.showShort(R.string.please_input_zhou);
                return;
            }
            if (ValidateUtil.isNull(city)) {
                ToastUtils.showShort(com.eltalin.common.R.string.example);
                return;
            }
            if (ValidateUtil.isNull(extra2)) {
                ToastUtils.showShort(R.string.Please_input_Postcode);
                return;
            }
            Address geopoint = getGeoPointBystr(this, address + "," + city + "," + province);
            if (geopoint == null) {
                ToastUtils.showShort(R.string.Geocoding_error);
                return;
            }
            lat = geopoint.getLatitude() + "";
            lng = geopoint.getLongitude() + "";
        }
        // If this request fails, setdefault is never reached and the page stays open.
        ApiMineActions.getUserAddressModify(id, buyer, telephone, address, address2, address3, lng, lat, province, city, county, extra1, shopId, extra2, agentAddressId, "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CommonResponseBean commonResponseBean = new Gson().fromJson(responseInfo.result, CommonResponseBean.class);
                if (1 == commonResponseBean.getStatus()) {
                    ToastUtil.showToast(EgglaAddAddressActivity.this, getResources().getString(com.eltalin.common.R.string.Successfully_modified));
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.REFRESH_ADDRESS_LIST));
                    // A checked box chains into setdefault, which closes the page itself;
                    // otherwise the page closes here.
                    if (cb_status.isChecked()) {
                        setdefault();
                    } else {
                        onBackPressed();
                    }
                } else {
                    ToastUtil.showToast(EgglaAddAddressActivity.this, commonResponseBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(EgglaAddAddressActivity.this, getResources().getString(com.eltalin.common.R.string.Network_connection_error));
            }
        });
    }

    /**
     * 删除地址
     */
    private void deleteAddress() {
        // Uses the id read in initData; in add mode the delete icon is never shown.
        ApiMineActions.getUserAddressDelete(id, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CommonResponseBean commonResponseBean = new Gson().fromJson(responseInfo.result, CommonResponseBean.class);
                if (1 == commonResponseBean.getStatus()) {
                    // Only the stored default coordinates are cleared; the other stored default
                    // fields keep their values.
                    if ("1".equals(isDefault)) {
                        SharePreferenceMethodUtils.putShareUserDefaultLNG("");
                        SharePreferenceMethodUtils.putShareUserDefaultLAT("");
                    }
                    ToastUtil.showToast(EgglaAddAddressActivity.this, getResources().getString(com.eltalin.common.R.string.successfully_deleted));
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.REFRESH_ADDRESS_LIST));
                    onBackPressed();
                } else {
                    ToastUtil.showToast(EgglaAddAddressActivity.this, commonResponseBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(EgglaAddAddressActivity.this, getResources().getString(com.eltalin.common.R.string.Network_connection_error));
            }
        });
    }


    /**
     * EventBus delivers events to a method with this name on the main thread, so the views can be
     * updated directly. Keys not listed fall through to default and are ignored.
     */
    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            case CommonEventKey.YUNSONG_ADDRESS_SCHOOL://选择学校
                // The school id comes from the event's otherValue and the display name from its
                // value.
                schoolId = event.getOtherValue();
                tv_school.setText(event.getValue());
                // The building number is cleared because it belonged to the previous school.
                tv_No.setText("");
                break;

            case CommonEventKey.ADD_ADDRESS://地图选点
                // A null payload leaves the form unchanged.
                SiteBean addBean = (SiteBean) event.getObj();
                if (addBean != null) {
                    String poiName = addBean.getAdress();
                    tv_address.setText(poiName);
                    // The detail field uses the snippet when there is one, otherwise the place
                    // name, so it is never left with an old value.
                    if (!TextUtils.isEmpty(addBean.getSnippet())) {
                        et_detail_address.setText(addBean.getSnippet());
                    } else {
                        et_detail_address.setText(poiName);
                    }
                    lat = addBean.getLat() + "";
                    lng = addBean.getLng() + "";
                    province = addBean.getProvince();
                    county = addBean.getCounty();
                    city = addBean.getCity();
                }
                break;

            case CommonEventKey.SEARCH_ADDRESS_SELECT:
                // Search results prefer the place name for tv_address and always put the full
                // address in the detail field.
                SiteBean siteBean = (SiteBean) event.getObj();
                if (siteBean != null) {
                    if (!TextUtils.isEmpty(siteBean.getName())) {
                        tv_address.setText(siteBean.getName());
                    } else {
                        tv_address.setText(siteBean.getAdress());
                    }
                    et_detail_address.setText(siteBean.getAdress());
                    lat = siteBean.getLat() + "";
                    lng = siteBean.getLng() + "";
                    province = siteBean.getProvince();
                    county = siteBean.getCounty();
                    city = siteBean.getCity();

                }
                break;
            case CommonEventKey.CORRIDOR_SELECT://地址
                // Restores the stored shop id if a previous submit outside building-number mode
                // cleared it.
                if (ValidateUtil.isNull(shopId)) {
                    shopId = SharePreferenceMethodUtils.getUserSelectLocationShopId();
                }
                // The building's address goes to tv_address and its name to tv_details_address;
                // province and city are not changed here.
                SiteBean siteBean1 = (SiteBean) event.getObj();
                if (siteBean1 != null) {
                    String address = siteBean1.getAdress();
                    String name = siteBean1.getName();
                    tv_address.setText(address);
                    tv_details_address.setText(name);
                    // Null coordinates or an empty agent id keep the previous values instead of
                    // overwriting them.
                    if (siteBean1.getLat() != null) {
                        lat = "" + siteBean1.getLat();
                    }
                    if (siteBean1.getLng() != null) {
                        lng = "" + siteBean1.getLng();
                    }
                    if (ValidateUtil.isNotNull(siteBean1.getAgentAddressId())) {
                        agentAddressId = siteBean1.getAgentAddressId();
                    }


                }

                break;
            //选择城市 赋值给tv_city
            case CommonEventKey.YUNSONG_ADDRESS:
                // Only the display changes; the city field sent on submit is not updated by this
                // event.
                if (!TextUtils.isEmpty(tv_city.getText())) {
                    String cityName = event.getValue();
                    //判断是否选择的是同一个城市 只有城市更换 重置
                    if (!tv_city.getText().equals(cityName)) {
                        // The comparison uses the raw value before stripping. With tv_city showing
                        // "南京" and an event value of "南京市", the two differ, so the school is
                        // cleared and the stripped result is "南京" again.
                        tv_school.setText("");
                        if (!TextUtils.isEmpty(cityName)) {
                            //删除末尾的"市"
                            int lastIndexOf = cityName.lastIndexOf("市");
                            int lenth = cityName.length() - 1;
                            int i = lastIndexOf - lenth;
                            if (i == 0) {
                                cityName = cityName.substring(0, cityName.length() - 1);
                            }
                        }
                        tv_city.setText(cityName);

                    }

                } else {
                    // When no city is shown yet, the stripped name is always set and the school is
                    // left as it is.
                    String cityName = event.getValue();
                    if (!TextUtils.isEmpty(cityName)) {
                        //删除末尾的"市"
                        int lastIndexOf = cityName.lastIndexOf("市");
                        int lenth = cityName.length() - 1;
                        int i = lastIndexOf - lenth;
                        if (i == 0) {
                            cityName = cityName.substring(0, cityName.length() - 1);
                        }
                    }
                    tv_city.setText(cityName);
                }

                break;
            default:
                break;
        }
    }


    private void getFloorNo(String floorId, String floorName) {
    }


    /**
     * Handler message codes: start loading, loading done, loading failed.
     */
    private static final int MSG_LOAD_DATA = 1;
    private static final int MSG_LOAD_SUCCESS = 2;
    private static final int MSG_LOAD_FAILED = 3;
    /**
     * Stays set once started, which the handler uses to start the loader only once.
     */
    private Thread thread;
    /**
     * Static, so once set to true it stays true for later instances of this activity.
     */
    private static boolean isLoaded = false;
    /**
     * Index-aligned picker data: options2Items.get(i) lists the cities of province i, and
     * options3Items.get(i).get(j) lists the areas of city j. They are empty until the loader
     * finishes.
     */
    private List<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();


    /**
     * One handler for every view registered with this activity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                switch (type) {
                    case 1://修改地址
                        setCurrentTitle(GetTextUtil.getResText(this, com.eltalin.common.R.string.Modify_Address));
                        isShowRightIcon(true);
                        // When the box is checked, the set-default request is sent only after the
                        // modify request succeeds. Each callback shows its own toast, and the last
                        // one closes the page.
                        if (cb_status.isChecked()) {
                            modifyAddress();
                        } else {
                            modifyAddress();
                        }
                        break;
                    case 2://添加地址
                        setCurrentTitle(GetTextUtil.getResText(this, com.eltalin.common.R.string.Add_address));
                        addAddress();
                        break;
                }

                break;
            case R.id.ll_set_address:
                // Toggles only while the box is clickable, so a default address stays checked.
                if (cb_status.isClickable()) {
                    cb_status.setChecked(cb_status.isChecked() ? false : true);
                }
                break;
            case R.id.tv_city:
                // Opens the city list with the "yunsongADDRESS" tag.
                CitySelectUtils.gotoCityList(EgglaAddAddressActivity.this, "yunsongADDRESS");
                break;
            case R.id.tv_school:
                // A school can be chosen only after a city, which is passed to the school list.
                if (!TextUtils.isEmpty(tv_city.getText())) {
                    Intent schoolIntent = new Intent(EgglaAddAddressActivity.this, MoreAddressActivity.class);
                    schoolIntent.putExtra("city", tv_city.getText() + "");
                    schoolIntent.putExtra("type", "addAddress");
                    startActivity(schoolIntent);
                } else {
                    ToastUtil.showToast(this, "请先选择城市");
                }

                break;
            case R.id.tv_No:
                if (!TextUtils.isEmpty(tv_school.getText())) {
                    getFloorNo("-1", "No");
                } else {
                    ToastUtil.showToast(this, "请先选择学校");
                }
                break;
            // Builds the same delete confirmation as the right-icon listener set in initData.
            case R.id.iv_main_right:
                final AlertDialog dialog = new AlertDialog.Builder(EgglaAddAddressActivity.this).create();
                dialog.show();
                dialog.setCanceledOnTouchOutside(true);
                dialog.setCancelable(true);
                dialog.getWindow().setContentView(R.layout.item_delete_address);

                dialog.getWindow().findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.getWindow().findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteAddress();
                        dialog.dismiss();
                    }
                });


                break;
            //扩展
            case R.id.tv_detail_address:
                // The flag is checked again at click time; the chooser receives the shop and the
                // region picked in the picker.
                String isAddAddressNeedNumber = SharePreferenceMethodUtils.getIsAddAddressNeedNumber();
                if (ValidateUtil.isNotNull(isAddAddressNeedNumber) && isAddAddressNeedNumber.equals("1")) {//选择公寓楼
                    Intent intent = new Intent(this, ChoiceCorridorActivity.class);
                    intent.putExtra("shopId", shopId);
                    intent.putExtra("province", selectprovonce);
                    intent.putExtra("city", selectcity);
                    intent.putExtra("county", selectcountry);
                    startActivity(intent);
                }
                break;


            // Opens the region picker, which is filled from the lists loaded in the background.
            case R.id.ll_louhaocity:
                showPickerView();
                break;
        }
    }

    private String selectprovonce = "";
    private String selectcity = "";
    private String selectcountry = "";

    /**
     * Each call builds a new picker from the current lists; if loading has not finished, the
     * picker has no options.
     */
    private void showPickerView() {// 弹出选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String tx = "";
                // Each level is read only when its list is non-empty, so an empty level yields "".
                if (options1Items.size() > 0) {
                    tx = options1Items.get(options1).getPickerViewText();
                }
                String tx2 = "";
                if (options2Items.size() > 0
                        && options2Items.get(options1).size() > 0) {
                    tx2 = options2Items.get(options1).get(options2);
                }
                String tx3 = "";

                if (options2Items.size() > 0
                        && options3Items.get(options1).size() > 0
                        && options3Items.get(options1).get(options2).size() > 0) {
                    tx3 = options3Items.get(options1).get(options2).get(options3);
                }

                // tx and tx2 pass through sysCommon.convertSHENG and convertSHI, and then through
                // the opposite conversion, before they become provinceName and cityName.
                tx = sysCommon.convertSHENG(tx);
                tx2 = sysCommon.convertSHI(tx2);

                String provinceName = sysCommon.convertSHI(tx);
                String cityName = sysCommon.convertSHENG(tx2);


                String tx4 = provinceName + " " + cityName + " " + tx3;

                // These three values are passed as extras when the building chooser opens.
                selectprovonce = provinceName;
                selectcity = cityName;
                selectcountry = tx3;


                tvLouhaocity.setText(tx4);

                // Clears the building chosen under the old region so it cannot be submitted with
                // the new one.
                tv_address.setText("");
                tv_details_address.setText("");


            }
        })
                .setTitleText(GetTextUtil.getResText(this, R.string.Address_Select))
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setCancelColor(getResources().getColor(com.mobile.auth.R.color.colorAccent))
                .setSubmitColor(getResources().getColor(com.mobile.auth.R.color.colorAccent))
                .setContentTextSize(20)
                .build();

        // Passes all three levels; they must stay index-aligned or selection lookups fail.
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }


    /**
     * Created on the thread that constructs the activity, so messages the worker sends are handled
     * there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case MSG_LOAD_DATA:
                    // Any later MSG_LOAD_DATA is ignored once the worker exists, even if its load
                    // failed.
                    if (thread == null) {//如果已创建就不再重新创建子线程了

                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 子线程中解析省市区数据
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;

                case MSG_LOAD_SUCCESS:
                    // Marks the region data as loaded; failure only logs in parseData and takes no
                    // action here.
                    isLoaded = true;
                    break;

                case MSG_LOAD_FAILED:
                    break;
            }
        }
    };

    /**
     * Runs on the worker thread started in the handler. The three lists are built locally and
     * replaced together at the end, so they stay index-aligned. The thread == null check keeps
     * this to one run per instance.
     */
    private void initJsonData() {//解析数据

        // Reads the region file "province.json" from the assets as one string.
        String JsonData = new GetJsonDataUtil().getJson(this, "province.json");//获取assets目录下的json文件数据

        // A parse failure gives only the beans read before the error, possibly none, so the loops
        // below build correspondingly shorter lists.
        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         *
         * PickerView会通过getPickerViewText方法获取字符串显示出来。
         */
        ArrayList<ArrayList<String>> cityItems = new ArrayList<>();
        ArrayList<ArrayList<ArrayList<String>>> areaItems = new ArrayList<>();

        // For province i, its city names become cityList, and each city's area list becomes one
        // entry of areaList at the same index.
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> areaList = new ArrayList<>();//该省的所有地区列表（第三级）

            for (int j = 0; j < jsonBean.get(i).getCityList().size(); j++) {//遍历该省份的所有城市
                String cityName = jsonBean.get(i).getCityList().get(j).getName();
                cityList.add(cityName);//添加城市
                ArrayList<String> city_AreaList = new ArrayList<>();//该城市的所有地区列表

                // The area names are copied into a new list, so the picker data does not keep the
                // bean's own list.
                city_AreaList.addAll(jsonBean.get(i).getCityList().get(j).getArea());

                areaList.add(city_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            cityItems.add(cityList);

            /**
             * 添加地区数据
             */
            areaItems.add(areaList);
        }

        options1Items = jsonBean;
        options2Items = cityItems;
        options3Items = areaItems;
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }


    /**
     * Parses a JSON array and turns each element into a JsonBean with Gson; for "[{...},{...}]" it
     * returns two beans.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            // A non-object element makes optJSONObject return null and toString throw; the catch
            // then keeps the beans parsed before it.
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Reports failure to the handler, which takes no further action on it.
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }

}
