/*
 * Lets the user add a delivery address or edit, delete or make default an existing one, with the
 * mode set by an integer extra: 1 fills the form from a serialized address bean, and 2 starts from
 * cached city and school picks. Choices made on other screens (city list, school list, map search,
 * corridor choice) arrive as EventBus events that write into the views and into the string fields
 * that the add and modify requests later send. On start it requests an area list from a worker
 * thread for the province picker. It also asks the server for nearby pickup addresses at the
 * device's last known location and shows them as a tappable list. Submitting reads the form,
 * checks it in a fixed order, sends the request, and on success posts a list-refresh event and
 * leaves the screen.
 */
package com.eltalin.o2o.activity.mine;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.contrarywind.interfaces.IPickerViewData;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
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
import com.eltalin.common.utils.LocationUtils;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.adapter.ExtractionAddressAdapter;
import com.eltalin.o2o.bean.AreaListBean;
import com.eltalin.o2o.bean.CommonResponseBean;
import com.eltalin.o2o.bean.ExtractionAddressBean;
import com.eltalin.o2o.bean.JsonBean;
import com.eltalin.o2o.factory.DialogFactory;
import com.eltalin.o2o.utils.CitySelectUtils;
import com.eltalin.o2o.utils.GooglePlayUtil;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.WebViewUtils;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;

public class UbuyAddAddressActivity extends EgglaBaseActivity implements View.OnClickListener {
    /**
     * Request values for add and modify. Some are set from events or the address bean before a
     * submit. Buyer, telephone, address and address2 are always read from the form at the start of
     * addAddress and modifyAddress, so an earlier value is overwritten there.
     */
    private String buyer = "";
    private String telephone = "";
    private String address = "";
    private String address2 = "";
    /**
     * Coordinates kept as strings, because the API calls take strings. They are set from the
     * address bean in edit mode, from map or corridor events and from a tapped pickup address, and
     * they stay empty in add mode until one of those happens.
     */
    private String lng = "";
    private String lat = "";
    private String province = "";
    private String city = "";
    private String county = "";
    /**
     * Server id of the address being edited. Only the edit branch of initData fills it, and
     * modify, set-default and delete all send it.
     */
    private String id = "";
    /**
     * Filled from the bean's agent id in edit mode, from cached preferences in add mode, and from
     * the school-select event.
     */
    private String schoolId = "";
    private SharePreferenceUtils sharePreferenceUtils;
    /**
     * "1" when the edited address is already the default. In that case the default checkbox is
     * checked and locked, and deleting the address also clears the stored default coordinates.
     */
    private String isDefault = "0";
    /**
     * Screen mode read from the "type" extra: 1 edits an existing address and 2 adds a new one.
     * The same value chooses which request the OK button sends.
     */
    private int type;
    private EditText etProxy, etGuojia, etEmali;
    private TextView tvProvince;
    private LinearLayout llBackupphone;
    private EditText etBackupphone;
    private EditText etYoubian;
    private LinearLayout llLouhaocity;
    private TextView tvLouhaocity;
    private TextView tv_details_address;
    private LinearLayout llContainer;
    /**
     * Shop id sent with add and modify. Both methods clear it to empty when the number mode flag
     * is off, so it only reaches the server in number mode.
     */
    private String shopId = "";
    private ExtractionAddressAdapter extractionAddressAdapter;
    private LinearLayout llExtractionAddress;
    private RecyclerView rvExtractionAddress;

    /**
     * Registers for EventBus here and unregisters in onDestroy, so selection events from other
     * screens reach onEventMainThread only while this screen is alive.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ubuy_activity_addadress;
    }

    private Button btn_ok;
    private EditText et_buyer, et_phone;
    private TextView tv_address;
    private TextView tv_city;
    private TextView tv_school;
    private TextView tv_No;
    private TextView tv_room;
    private TextView et_room, tv_floor;
    private EditText et_detail_address, et_house_number;
    private CheckBox cb_status;
    private LinearLayout ll_set_address;
    private LinearLayout ll_address;

    @Override
    protected boolean isHaveTitle() {
        return true;
    }

    /**
     * Binds the views, wires click listeners and input filters, and shows or hides optional rows
     * according to preference flags. It ends by posting MSG_LOAD_DATA, which starts the area-list
     * load that the province picker needs.
     */
    @Override
    public void initView() {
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
        llBackupphone = findViewById(R.id.ll_backupphone);
        etBackupphone = findViewById(R.id.et_backupphone);
        tv_details_address = findViewById(R.id.tv_detail_address);
        etCity = findViewById(R.id.et_city);
        etProvonce = findViewById(R.id.et_provonce);
        etYoubian = findViewById(R.id.et_youbian);
        llLouhaocity = findViewById(R.id.ll_louhaocity);
        tvLouhaocity = findViewById(R.id.tv_louhaocity);
        etProxy = findViewById(R.id.et_proxy);
        etGuojia = findViewById(R.id.et_guojia);
        etEmali = findViewById(R.id.et_emali);
        tvProvince = findViewById(R.id.tv_province);

        llExtractionAddress = (LinearLayout) findViewById(R.id.ll_extractionAddress);
        rvExtractionAddress = (RecyclerView) findViewById(R.id.rv_extractionAddress);

        llContainer = findViewById(R.id.ll_container);
        if (llContainer != null) {
            // Tapping empty space in the container hides the soft keyboard. Returning false leaves
            // the touch unconsumed, so child views still get it.
            llContainer.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    KeyboardUtils.hideSoftInput(UbuyAddAddressActivity.this);
                    return false;
                }
            });
        }

        // The backup-phone row appears only when the stored flag is exactly "1". A null, empty or
        // any other value hides it.
        String isHaveBackupPhone = SharePreferenceMethodUtils.getIsHaveBackupPhone();
        if (ValidateUtil.isNotNull(isHaveBackupPhone) && isHaveBackupPhone.equals("1")) {
            llBackupphone.setVisibility(View.VISIBLE);
        } else {
            llBackupphone.setVisibility(View.GONE);
        }

        isShowBack(true);
        setBackIcon(R.drawable.eggla_ic_back);
        setRightIcon(R.drawable.ic_newsearch_delete);

        btn_ok.setOnClickListener(this);
        ll_address.setOnClickListener(this);
        ll_set_address.setOnClickListener(this);

        tv_city.setOnClickListener(this);
        tv_school.setOnClickListener(this);
        tv_No.setOnClickListener(this);
        tv_room.setOnClickListener(this);
        tv_address.setOnClickListener(this);
        tvProvince.setOnClickListener(this);

        // One filter instance is shared by all the listed fields. It has no per-field state, so
        // sharing it does not matter; it blocks typed line breaks in each one.
        EditTextEnterFilter editTextEnterFilter = new EditTextEnterFilter(this);
        InputFilter[] filters = new InputFilter[]{editTextEnterFilter};

        et_buyer.setFilters(filters);
        et_detail_address.setFilters(filters);
        etCity.setFilters(filters);
        etProvonce.setFilters(filters);
        etYoubian.setFilters(filters);
        etProxy.setFilters(filters);
        etEmali.setFilters(filters);
        et_house_number.setFilters(filters);

        // Number mode, when the flag is "1": the tappable detail-address text and the building row
        // replace the free-text detail field. addAddress and modifyAddress then read address2 from
        // tv_details_address instead of et_detail_address.
        String isAddAddressNeedNumber = SharePreferenceMethodUtils.getIsAddAddressNeedNumber();
        if (ValidateUtil.isNotNull(isAddAddressNeedNumber) && isAddAddressNeedNumber.equals("1")) {
            tv_details_address.setVisibility(View.VISIBLE);
            llLouhaocity.setVisibility(View.VISIBLE);
            et_detail_address.setVisibility(View.GONE);
            tv_details_address.setOnClickListener(this);
            llLouhaocity.setOnClickListener(this);
        }
        // Goes through the handler instead of loading here, so the handler decides whether a
        // worker thread has already been started.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
    }

    /**
     * Input filter that drops newline input and passes any other text through as a plain string.
     */
    public class EditTextEnterFilter implements InputFilter {

        private Context context;

        public EditTextEnterFilter(Context context) {
            this.context = context;
        }

        /**
         * For input other than "\n", dest.subSequence(dstart, dstart) is empty, so the result is
         * just the source text converted to a String, and any spans on it are lost. For "\n", the
         * text being replaced is returned, so the edit leaves the field unchanged. Example:
         * pressing Enter with nothing selected gives dstart == dend and returns "", so nothing is
         * inserted.
         */
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (!source.equals("\n")) {
                return dest.subSequence(dstart, dstart) + source.toString();
            } else {
                return dest.subSequence(dstart, dend);
            }
        }
    }

    /**
     * Reads the mode from the intent extras and fills the form for editing or adding. It then
     * calls setView and starts the location lookup for nearby pickup addresses.
     */
    @Override
    public void initData() {
        sharePreferenceUtils = new SharePreferenceUtils(UbuyAddAddressActivity.this);
        Bundle extras = getIntent().getExtras();
        type = extras.getInt(EXTRA_CODE.S_TYPE);

        switch (type) {
            case 1:
                // The address bean comes in as a Serializable extra under EXTRA_CODE.BEAN_ADDRESS.
                // Each optional text field is set only when its value is present, otherwise to "".
                AddressListBean.DataBean addressBean = (AddressListBean.DataBean) getIntent().getSerializableExtra(EXTRA_CODE.BEAN_ADDRESS);
                if (addressBean != null) {
                    id = "" + addressBean.getId();
                    et_buyer.setText(addressBean.getBuyer());
                    et_phone.setText(addressBean.getTelephone());
                    tv_address.setText(addressBean.getAddress());
                    et_detail_address.setText(addressBean.getAddress2());
                    et_house_number.setText(addressBean.getAddress3());
                    tv_city.setText(addressBean.getCity());
                    tv_school.setText(addressBean.getAddress());
                    tv_No.setText(addressBean.getAddress3());
                    tv_room.setText(addressBean.getAddress2());
                    schoolId = "" + addressBean.getAgentId();
                    isDefault = "" + addressBean.getIsDefault();
                    city = addressBean.getCity();
                    province = addressBean.getProvince();
                    // The agent address id loaded here is sent back unchanged with a later modify
                    // unless a corridor-select event replaces it.
                    agentAddressId = addressBean.getAgentAddressId();
                    etProxy.setText(ValidateUtil.isNotNull(addressBean.getDeputy()) ? addressBean.getDeputy() : "");
                    etGuojia.setText(ValidateUtil.isNotNull(addressBean.getCountry()) ? addressBean.getCountry() : "");
                    etEmali.setText(ValidateUtil.isNotNull(addressBean.getEmail()) ? addressBean.getEmail() : "");
                    tvProvince.setText(ValidateUtil.isNotNull(addressBean.getProvince()) ? addressBean.getProvince() : "");
                    etCity.setText(ValidateUtil.isNotNull(city) ? city : "");
                    String youbian = addressBean.getExtra2();
                    // Keeps the current countryCode when the bean has none. The geocoder, map
                    // events or a tapped pickup address can still set it later.
                    if (ValidateUtil.isNotNull(addressBean.getCountryCode())) {
                        countryCode = addressBean.getCountryCode();
                    }
                    etYoubian.setText(ValidateUtil.isNotNull(youbian) ? youbian : "");
                    // Falls back to the shop id of the user's chosen location when the bean
                    // carries none.
                    shopId = addressBean.getShopId() != null ? "" + addressBean.getShopId() : SharePreferenceMethodUtils.getUserSelectLocationShopId();
                    String louhaobian = addressBean.getExtra1();
                    if (ValidateUtil.isNotNull(louhaobian)) {
                        etBackupphone.setText(louhaobian);
                    }
                    // In number mode the detail text shows address3 from the bean, the same value
                    // that was put into the house-number field above.
                    String isAddAddressNeedNumber = SharePreferenceMethodUtils.getIsAddAddressNeedNumber();
                    if (ValidateUtil.isNotNull(isAddAddressNeedNumber) && isAddAddressNeedNumber.equals("1")) {
                        tv_details_address.setText(addressBean.getAddress3());
                    }
                }
                setCurrentTitle(GetTextUtil.getResText(this, com.eltalin.common.R.string.Modify_Address));
                isShowRightIcon(true);
                // Edit mode shows a delete icon in the title bar. Its click opens a confirm dialog
                // whose OK button calls deleteAddress.
                setRightIconClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is shown before its window content is replaced, so the window
                        // already exists when setContentView and findViewById are called on it.
                        final AlertDialog dialog = new AlertDialog.Builder(UbuyAddAddressActivity.this).create();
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
                // The default checkbox is unlocked for a non-default address and locked checked
                // for the default one. Any other value leaves the checkbox as the layout set it.
                switch (isDefault) {
                    case "0":
                        cb_status.setClickable(true);
                        break;
                    case "1":
                        cb_status.setChecked(true);
                        cb_status.setClickable(false);
                        break;
                }
                // Concatenating with "" turns the bean's coordinates into strings. A missing value
                // comes out as the text "null".
                lat = addressBean.getLat() + "";
                lng = addressBean.getLng() + "";
                break;
            // Add mode hides the set-default row and pre-fills city, school and shop from the
            // user's cached selections.
            case 2:
                setCurrentTitle(GetTextUtil.getResText(this, com.eltalin.common.R.string.Add_address));
                ll_set_address.setVisibility(View.GONE);
                String cityList = "";
                cityList = sharePreferenceUtils.getString("userSelectedCity", "");
                if (!TextUtils.isEmpty(cityList)) {
                    // Drops a trailing "市" from the cached city. n is 0 only when that character
                    // is the last one; for example, a five-character value ending in it has
                    // lastIndexOf 4 and length - 1 = 4, so the last character is cut. When the
                    // character sits elsewhere, the city field is not assigned here, and tv_city
                    // shows whatever city already holds.
                    if (cityList.contains("市")) {
                        int n = cityList.lastIndexOf("市") - (cityList.length() - 1);
                        if (n == 0) {
                            cityList = cityList.substring(0, cityList.length() - 1);
                            city = cityList;
                        }
                        tv_city.setText(city);
                    } else {
                        tv_city.setText(cityList);
                        city = cityList;
                    }
                }
                schoolId = sharePreferenceUtils.getString("userSelectedschoolId", "");
                address = sharePreferenceUtils.getString("userSelectedAddress", "");
                tv_school.setText(address);
                shopId = SharePreferenceMethodUtils.getUserSelectLocationShopId();
                break;
        }
        // setView has an empty body. getLocation then starts the nearby pickup-address lookup in
        // both modes.
        setView();
        getLocation();
    }

    /**
     * Country code sent with add and modify. It is set from the address bean, the add-address map
     * event or a tapped pickup address, and it stays null if none of these supply one.
     */
    private String countryCode;
    private String extra1;
    private String extra2;
    private String extra3;
    private String address3;

    /**
     * Removes every pending handler message (the null token matches all) so no load message is
     * handled after destruction, then unregisters from EventBus to match onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        EventBus.getDefault().unregister(this);
    }

    private void setView() {
    }

    /**
     * Marks the address with the current id as the user's default on the server. It runs only
     * after a successful modify with the checkbox checked. On success it posts a list refresh,
     * copies the address, coordinates, id, name and phone from the current fields into
     * preferences, and goes back.
     */
    private void setdefault() {
        ApiMineActions.getUserAddressSetDefault(id, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // A status of 1 means success; any other status shows the server's error text.
                CommonRequestResultBean result = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == result.getStatus()) {
                    ToastUtil.showToast(UbuyAddAddressActivity.this, getResources().getString(com.eltalin.common.R.string.Set_successfully));
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.REFRESH_ADDRESS_LIST));

                    // These stored values describe the default delivery address and are read from
                    // the current fields.
                    SharePreferenceMethodUtils.putShareUserDefaultAddress(tv_address.getText() + "");
                    SharePreferenceMethodUtils.putShareUserDefaultLNG(lng);
                    SharePreferenceMethodUtils.putShareUserDefaultLAT(lat);
                    SharePreferenceMethodUtils.putShareUserDefaultDeliveryID(id);
                    SharePreferenceMethodUtils.putShareUserDefaultDeliveryName(et_buyer.getText().toString());
                    SharePreferenceMethodUtils.putShareUserDefaultDeliveryPhone(et_phone.getText().toString());
                    onBackPressed();
                } else {
                    ToastUtil.showToast(UbuyAddAddressActivity.this, result.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(UbuyAddAddressActivity.this, getResources().getString(com.eltalin.common.R.string.Network_connection_error));
            }
        });
    }

    /**
     * Builds and sends a new-address request. Fields are read first, then checked in order: name,
     * phone, phone length, address, city and postcode. The first failure shows a toast and returns
     * without sending. Unlike modifyAddress, an empty province is not rejected here.
     */
    private void addAddress() {
        buyer = et_buyer.getText().toString();
        telephone = et_phone.getText().toString();
        address = tv_address.getText().toString();
        // In number mode address2 comes from the tappable detail text and shopId is kept.
        // Otherwise address2 comes from the free-text field and shopId is cleared to empty before
        // sending.
        String isAddAddressNeedNumber = SharePreferenceMethodUtils.getIsAddAddressNeedNumber();
        if (ValidateUtil.isNotNull(isAddAddressNeedNumber) && isAddAddressNeedNumber.equals("1")) {
            address2 = tv_details_address.getText().toString();
        } else {
            shopId = "";
            address2 = et_detail_address.getText().toString();
        }
        address3 = et_house_number.getText().toString();

        if (StringUtils.isEmpty(buyer)) {
            ToastUtil.showToast(UbuyAddAddressActivity.this, getResources().getString(com.eltalin.common.R.string.FeedBack_name));
            return;
        }
        if (StringUtils.isEmpty(telephone)) {
            ToastUtil.showToast(UbuyAddAddressActivity.this, getResources().getString(com.eltalin.common.R.string.FeedBack_phone));
            return;
        }
        // Only numbers that start with "1" are length-checked, and they must have exactly 11
        // characters. Example: "1390000" (7 characters) is rejected, while a number starting with
        // "0" or "+" passes at any length.
        if (telephone.startsWith("1") && (telephone.length()) != 11) {
            ToastUtil.showToast(UbuyAddAddressActivity.this, getResources().getString(com.eltalin.common.R.string.please_enter_valid_number));
            return;
        }
        if (StringUtils.isEmpty(address)) {
            ToastUtil.showToast(UbuyAddAddressActivity.this, getResources().getString(com.eltalin.common.R.string.Please_enter_address));
            return;
        }
        // provinceText and province hold the same text and are sent as two separate request
        // parameters.
        String provinceText = GetTextUtil.getTextViewText(tvProvince);
        String proxy = GetTextUtil.getTextViewText(etProxy);
        String emali = GetTextUtil.getTextViewText(etEmali);
        province = GetTextUtil.getTextViewText(tvProvince);
        // The backup-phone field is sent in the louhao position of the request, trimmed of
        // surrounding spaces.
        String louhao = etBackupphone.getText().toString().trim();
        city = GetTextUtil.getTextViewText(etCity);
        if (ValidateUtil.isNull(city)) {
            ToastUtils.showShort(R.string.Please_Enter_City);
            return;
        }
        String youbian = GetTextUtil.getTextViewText(etYoubian);
        if (ValidateUtil.isNull(youbian)) {
            ToastUtils.showShort(R.string.Please_input_Postcode);
            return;
        }

        // The empty string before the callback is passed as the last value parameter. The callback
        // runs once the HTTP call completes.
        ApiMineActions.getUserAddressAdd(buyer, telephone, address, address2, address3, lng, lat, province, city, county, louhao, shopId,
                youbian, agentAddressId, provinceText, proxy, emali, countryCode, "", new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // A missing response body is treated like a network error, so Gson is
                        // never given a null result on this path.
                        if (responseInfo == null || responseInfo.result == null) {
                            ToastUtil.showToast(UbuyAddAddressActivity.this, getResources().getString(com.eltalin.common.R.string.Network_connection_error));
                            return;
                        }
                        CommonResponseBean result = new Gson().fromJson(responseInfo.result, CommonResponseBean.class);
                        // On success it posts REFRESH_ADDRESS_LIST so listening screens can
                        // reload, then closes this screen with finish.
                        if (1 == result.getStatus()) {
                            ToastUtil.showToast(UbuyAddAddressActivity.this, getResources().getString(com.eltalin.common.R.string.Added_successfully));
                            EventBus.getDefault().post(new CommonEvent(CommonEventKey.REFRESH_ADDRESS_LIST));
                            UbuyAddAddressActivity.this.finish();
                        } else {
                            ToastUtil.showToast(UbuyAddAddressActivity.this, result.getError());
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        ToastUtil.showToast(UbuyAddAddressActivity.this, getResources().getString(com.eltalin.common.R.string.Network_connection_error));
                    }
                });
    }

    /**
     * Agent address id sent with add and modify. It comes from the edited bean or from a corridor
     * pick, and it starts as "".
     */
    private String agentAddressId = "";

    /**
     * Same reading and checks as addAddress, plus a required province, then sends an update for
     * the current id. If the default checkbox is checked, success chains into setdefault, which
     * leaves the screen itself; otherwise it goes back at once.
     */
    private void modifyAddress() {
        buyer = et_buyer.getText().toString();
        telephone = et_phone.getText().toString();
        address = tv_address.getText().toString();
        String isAddAddressNeedNumber = SharePreferenceMethodUtils.getIsAddAddressNeedNumber();
        if (ValidateUtil.isNotNull(isAddAddressNeedNumber) && isAddAddressNeedNumber.equals("1")) {
            address2 = tv_details_address.getText().toString();
        } else {
            address2 = et_detail_address.getText().toString();
            shopId = "";
        }
        address3 = et_house_number.getText().toString();

        if (StringUtils.isEmpty(buyer)) {
            ToastUtil.showToast(UbuyAddAddressActivity.this, getResources().getString(com.eltalin.common.R.string.FeedBack_name));
            return;
        }
        if (StringUtils.isEmpty(telephone)) {
            ToastUtil.showToast(UbuyAddAddressActivity.this, getResources().getString(com.eltalin.common.R.string.FeedBack_phone));
            return;
        }
        if (telephone.startsWith("1") && (telephone.length()) != 11) {
            ToastUtil.showToast(UbuyAddAddressActivity.this, getResources().getString(com.eltalin.common.R.string.please_enter_valid_number));
            return;
        }
        if (StringUtils.isEmpty(address)) {
            ToastUtil.showToast(UbuyAddAddressActivity.this, getResources().getString(com.eltalin.common.R.string.Please_enter_address));
            return;
        }

        String provinceText = GetTextUtil.getTextViewText(tvProvince);
        String proxy = GetTextUtil.getTextViewText(etProxy);
        String emali = GetTextUtil.getTextViewText(etEmali);
        province = GetTextUtil.getTextViewText(tvProvince);
        // The province comes from the picker text, so an empty picker stops the update here with a
        // toast.
        if (ValidateUtil.isNull(province)) {
            ToastUtil.showToast(UbuyAddAddressActivity.this, getResources().getString(R.string.Please_Choice_Province));
            return;
        }
        String louhao = etBackupphone.getText().toString().trim();
        city = GetTextUtil.getTextViewText(etCity);
        if (ValidateUtil.isNull(city)) {
            ToastUtils.showShort(R.string.Please_Enter_City);
            return;
        }
        String youbian = GetTextUtil.getTextViewText(etYoubian);
        if (ValidateUtil.isNull(youbian)) {
            ToastUtils.showShort(R.string.Please_input_Postcode);
            return;
        }
        ApiMineActions.getUserAddressModify(id, buyer, telephone, address, address2, address3, lng, lat, province, city, county, louhao, shopId,
                youbian, agentAddressId, provinceText, proxy, emali, countryCode, "", new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        CommonResponseBean result = new Gson().fromJson(responseInfo.result, CommonResponseBean.class);
                        if (1 == result.getStatus()) {
                            ToastUtil.showToast(UbuyAddAddressActivity.this, getResources().getString(com.eltalin.common.R.string.Successfully_modified));
                            EventBus.getDefault().post(new CommonEvent(CommonEventKey.REFRESH_ADDRESS_LIST));
                            // The checkbox is read when the response arrives, not when OK was
                            // pressed.
                            if (cb_status.isChecked()) {
                                setdefault();
                            } else {
                                onBackPressed();
                            }
                        } else {
                            ToastUtil.showToast(UbuyAddAddressActivity.this, result.getError());
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        ToastUtil.showToast(UbuyAddAddressActivity.this, getResources().getString(com.eltalin.common.R.string.Network_connection_error));
                    }
                });
    }

    /**
     * Deletes the address with the current id. On success, if it was the default, the stored
     * default coordinates are blanked. It then posts a list refresh and goes back.
     */
    private void deleteAddress() {
        ApiMineActions.getUserAddressDelete(id, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CommonResponseBean result = new Gson().fromJson(responseInfo.result, CommonResponseBean.class);
                if (1 == result.getStatus()) {
                    if ("1".equals(isDefault)) {
                        SharePreferenceMethodUtils.putShareUserDefaultLNG("");
                        SharePreferenceMethodUtils.putShareUserDefaultLAT("");
                    }
                    ToastUtil.showToast(UbuyAddAddressActivity.this, getResources().getString(com.eltalin.common.R.string.successfully_deleted));
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.REFRESH_ADDRESS_LIST));
                    onBackPressed();
                } else {
                    ToastUtil.showToast(UbuyAddAddressActivity.this, result.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(UbuyAddAddressActivity.this, getResources().getString(com.eltalin.common.R.string.Network_connection_error));
            }
        });
    }

    /**
     * EventBus calls this on the main thread for each posted CommonEvent, so it can update views
     * directly. Each key carries a selection from another screen; unknown keys are ignored.
     */
    public void onEventMainThread(CommonEvent commonEvent) {
        int key = commonEvent.getKey();
        switch (key) {
            // A city picked from the city list. If a different city was already shown, the school
            // text is cleared, because the school belongs to the old city. A trailing "市" is
            // stripped the same way as in initData. Only tv_city changes; the city field is left
            // as it was.
            case CommonEventKey.YUNSONG_ADDRESS:
                if (!TextUtils.isEmpty(tv_city.getText())) {
                    if (!tv_city.getText().equals(commonEvent.getValue())) {
                        tv_school.setText("");
                        String city = commonEvent.getValue();
                        if (!TextUtils.isEmpty(city)) {
                            int n = city.lastIndexOf("市") - (city.length() - 1);
                            if (n == 0) {
                                city = city.substring(0, city.length() - 1);
                            }
                        }
                        tv_city.setText(city);
                    }
                } else {
                    String city = commonEvent.getValue();
                    if (!TextUtils.isEmpty(city)) {
                        int n = city.lastIndexOf("市") - (city.length() - 1);
                        if (n == 0) {
                            city = city.substring(0, city.length() - 1);
                        }
                    }
                    tv_city.setText(city);
                }
                break;
            // A school pick supplies the id in otherValue and the name in value. The building
            // number is cleared because it belonged to the previous school.
            case CommonEventKey.YUNSONG_ADDRESS_SCHOOL:

                schoolId = commonEvent.getOtherValue();
                tv_school.setText(commonEvent.getValue());
                tv_No.setText("");
                break;
            // A search result fills the address text with the place name, or with its address when
            // the name is empty, and also sets coordinates, province and county.
            case CommonEventKey.SEARCH_ADDRESS_SELECT:
                SiteBean siteBean = (SiteBean) commonEvent.getObj();
                if (siteBean != null) {
                    if (!TextUtils.isEmpty(siteBean.getName())) {
                        tv_address.setText(siteBean.getName());
                    } else {
                        tv_address.setText(siteBean.getAdress());
                    }
                    lat = siteBean.getLat() + "";
                    lng = siteBean.getLng() + "";
                    province = siteBean.getProvince();
                    county = siteBean.getCounty();
                }
                break;
            // A map pick fills address, coordinates, province, county, the country text and
            // country code. It then reverse-geocodes the point to fill country and city. Any
            // exception in this branch is caught and ignored, so a bad event leaves the fields
            // partly filled.
            case CommonEventKey.ADD_ADDRESS://为添加地址请求
                try {
                    SiteBean siteBea = (SiteBean) commonEvent.getObj();
                    LogUtils.eTag("添加的", siteBea.toString());
                    if (siteBea != null) {
                        tv_address.setText(siteBea.getAdress());
                        lat = siteBea.getLat() + "";
                        lng = siteBea.getLng() + "";
                        province = siteBea.getProvince();
                        county = siteBea.getCounty();
                        if (ValidateUtil.isNotNull(siteBea.getGuojia())) {
                            tvProvince.setText(siteBea.getGuojia());
                        }
                        if (ValidateUtil.isNotNull(siteBea.getCountryCode())) {
                            countryCode = siteBea.getCountryCode();
                        }
                        // When the picked address text equals its city name, the city is not
                        // copied into the city field. isCity tells getAddress to take the city
                        // from the geocoder instead.
                        boolean isCity = false;
                        if (!siteBea.getAdress().equals(siteBea.getCity())) {
                            etCity.setText(siteBea.getCity());
                        } else {
                            isCity = true;
                        }
                        getAddress(siteBea.getLat(), siteBea.getLng(), isCity);
                    }
                } catch (Exception e) {
                }
                break;
            // A corridor pick sets the address, the building text shown in the detail view and,
            // when present, coordinates and agent address id. Null coordinates leave the old ones
            // in place.
            case CommonEventKey.CORRIDOR_SELECT:
                // If no shop id is set yet, it is filled from the user's chosen location.
                if (ValidateUtil.isNull(shopId)) {
                    shopId = SharePreferenceMethodUtils.getUserSelectLocationShopId();
                }
                SiteBean site = (SiteBean) commonEvent.getObj();
                if (site != null) {
                    String address = site.getAdress();
                    String louhao = site.getName();
                    tv_address.setText(address);
                    tv_details_address.setText(louhao);
                    if (site.getLat() != null) {
                        lat = site.getLat() + "";
                    }
                    if (site.getLng() != null) {
                        lng = site.getLng() + "";
                    }
                    if (ValidateUtil.isNotNull(site.getAgentAddressId())) {
                        agentAddressId = site.getAgentAddressId();
                    }

                }
                break;
        }
    }

    /**
     * Passed as extras to the corridor screen. Nothing in this class assigns them, so they are
     * sent as empty strings.
     */
    private String selectprovonce = "";
    private String selectcity = "";
    private String selectcountry = "";

    /**
     * Reverse-geocodes one point with the device locale and uses the first match. It may set
     * province, writes the country name into the country field, and puts it into the province
     * field only when that is empty. Any geocoder exception, such as no network or no backend, is
     * printed and the fields are left as they were.
     */
    private void getAddress(double lat, double lng, boolean isCity) {
        Geocoder geocoder = new Geocoder(mContext, Locale.getDefault());
        List<Address> addresses = null;
        try {
            // At most one result is asked for, so only the best match is looked at.
            addresses = geocoder.getFromLocation(lat, lng, 1);
            if (ValidateUtil.isAbsList(addresses)) {
                Address address = addresses.get(0);
                String countryName = address.getCountryName();//国家
                String countryCode = address.getCountryCode();//国家代码
                String adminArea = address.getAdminArea();//省
                if (ValidateUtil.isNotNull(adminArea)) {
                    province = sysCommon.convertSHENG(adminArea);//简体
                }
                String city = address.getLocality();//市
                String subLocality = address.getSubAdminArea();//区
                String addressLineZxx = address.getFeatureName();
                // Prints each address line until getAddressLine returns null. Nothing is kept from
                // it.
                for (int a = 0; address.getAddressLine(a) != null; a++) {
                    String addressLine = address.getAddressLine(a);//完整地址
                    System.out.println("addressLine=====" + addressLine);
                }
                if (ValidateUtil.isNotNull(countryName)) {
                    etGuojia.setText(countryName);
                }
                if (ValidateUtil.isNull(GetTextUtil.getTextViewText(tvProvince)) && ValidateUtil.isNotNull(countryName)) {
                    tvProvince.setText(countryName);
                }
                // The city is written only when the caller skipped the city field, see isCity, and
                // the geocoder returned one.
                if (isCity && ValidateUtil.isNotNull(city)) {
                    try {
                        // Keeps only the part before the first slash. For example, "A/B" becomes
                        // "A", and the result is passed through sysCommon.convertSHI before
                        // display.
                        if (city.contains("/")) {
                            String[] rows = city.split("/");
                            city = rows[0];
                        }
                    } catch (Exception e) {

                    }
                    etCity.setText(sysCommon.convertSHI(city));
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getFloorNo(String type, final String position) {
    }

    /**
     * Chooses the location source. With Google Play services it uses the fused provider; otherwise
     * it uses LocationUtils, and any exception from that setup is swallowed so the screen still
     * opens.
     */
    private void getLocation() {
        if (GooglePlayUtil.onCheckGooglePlayServices(UbuyAddAddressActivity.this)) {
            initLocationWithGoogleService();
        } else {
            try {
                initLocationWithLocationManager();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Registers a callback on the shared LocationUtils instance. Only onGetLocation does anything:
     * it asks the server for pickup addresses near that point.
     */
    private void initLocationWithLocationManager() {
        LocationUtils locationUtils = LocationUtils.getInstance(UbuyAddAddressActivity.this);
        locationUtils.setAddressCallback(new LocationUtils.AddressCallback() {
            @Override
            public void onGetAddress(Address address) {

            }

            @Override
            public void onGetAddressFailde() {

            }

            @Override
            public void onGetLocation(double latitude, double longitude) {
                Log.e("Android定位", latitude + "," + longitude);
                ApiMineActions.getExtractionAddress(latitude + "", longitude + "", new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogUtils.eTag("Android定位", responseInfo.result);
                        ExtractionAddressBean result = new Gson().fromJson(responseInfo.result, ExtractionAddressBean.class);
                        // The status must be present and equal to 1; 1 - status == 0 holds only
                        // for 1. A success with an empty data list hides the section, the same as
                        // a failure.
                        if (null != result && null != result.getStatus() && 1 - result.getStatus() == 0) {
                            if (ValidateUtil.isAbsList(result.getData())) {
                                llExtractionAddress.setVisibility(View.VISIBLE);
                                initExtractionAddressAdapter(result.getData());
                                return;
                            }
                        }
                        llExtractionAddress.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        LogUtils.eTag("Android定位", s);
                        llExtractionAddress.setVisibility(View.GONE);
                    }
                });
            }
        });
    }

    /**
     * Uses the last cached fused location. The fused client can report null, for example before
     * any fix, and then the LocationUtils route is tried instead.
     */
    private void initLocationWithGoogleService() {
        LocationServices.getFusedLocationProviderClient(this)
                .getLastLocation()
                .addOnSuccessListener(new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        // 获取最后的定位，定位可能失败，location返回null
                        if (null != location) {
                            double latitude = location.getLatitude();
                            double longitude = location.getLongitude();
                            // The same request and display rule as the LocationUtils route, with
                            // the coordinates turned into strings.
                            ApiMineActions.getExtractionAddress(latitude + "", longitude + "", new RequestCallBack<String>() {
                                @Override
                                public void onSuccess(ResponseInfo<String> responseInfo) {
                                    LogUtils.eTag("Android定位", responseInfo.result);
                                    ExtractionAddressBean result = new Gson().fromJson(responseInfo.result, ExtractionAddressBean.class);
                                    if (null != result && null != result.getStatus() && 1 - result.getStatus() == 0) {
                                        if (ValidateUtil.isAbsList(result.getData())) {
                                            llExtractionAddress.setVisibility(View.VISIBLE);
                                            initExtractionAddressAdapter(result.getData());
                                            return;
                                        }
                                    }
                                    llExtractionAddress.setVisibility(View.GONE);
                                }

                                @Override
                                public void onFailure(HttpException e, String s) {
                                    LogUtils.eTag("Android定位", s);
                                    llExtractionAddress.setVisibility(View.GONE);
                                }
                            });
                        } else {
                            try {
                                initLocationWithLocationManager();
                            } catch (Exception e) {
                            }
                        }
                    }
                });
    }

    /**
     * Creates the adapter, its click handler and the layout manager on the first call. Later calls
     * only swap in the new list, so the listener and layout manager are set once.
     */
    private void initExtractionAddressAdapter(List<ExtractionAddressBean.DataDTO> data) {
        if (null == extractionAddressAdapter) {
            extractionAddressAdapter = new ExtractionAddressAdapter(data);
            extractionAddressAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Reads the item from the adapter's current data, so a tap after setNewData
                    // gets the new list. The tapped address copies country code, province, city,
                    // county, coordinates and the address, province and country text into the
                    // form. An exception part way leaves the earlier fields set.
                    ExtractionAddressBean.DataDTO dataDTO = extractionAddressAdapter.getData().get(position);
                    if (null != dataDTO) {
                        try {
                            countryCode = dataDTO.getCountryCode();
                            province = dataDTO.getProvince();
                            city = dataDTO.getCity();
                            county = dataDTO.getCounty();

                            tv_address.setText(dataDTO.getAddress());
                            tvProvince.setText(dataDTO.getProvince());
                            etGuojia.setText(dataDTO.getCountry());
                            lat = dataDTO.getLat() + "";
                            lng = dataDTO.getLng() + "";
                        } catch (Exception e) {

                        }
                    }
                }
            });
            // The layout manager must be set before the RecyclerView can lay out items from the
            // adapter.
            rvExtractionAddress.setLayoutManager(new LinearLayoutManager(UbuyAddAddressActivity.this));
            rvExtractionAddress.setAdapter(extractionAddressAdapter);
        } else {
            extractionAddressAdapter.setNewData(data);
            extractionAddressAdapter.notifyDataSetChanged();
        }
    }

    /**
     * One handler for all wired views, switched on view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the row toggles the checkbox unless it is locked, which happens when the
            // edited address is already the default.
            case R.id.ll_set_address:
                if (cb_status.isClickable()) {
                    cb_status.setChecked(!cb_status.isChecked());
                }
                break;
            // Picks an address. In international mode it opens a Google/Gaode choice dialog when
            // both are enabled, else Google directly, through the native screen or an H5 map
            // depending on a flag. Otherwise number mode opens the corridor picker, and the
            // default opens the map at the cached city.
            case R.id.tv_address:
            case R.id.ll_address:
                String isAddAddressNeedNumber = SharePreferenceMethodUtils.getIsAddAddressNeedNumber();
                if ("1".equalsIgnoreCase(SharePreferenceMethodUtils.getIsShowInternational())) {
                    String hasGaoDeAndGoogle = SharePreferenceMethodUtils.getHasGaoDeAndGoogle();
                    // The dialog return stops the other international branch from also running.
                    if (ValidateUtil.isNotNull(hasGaoDeAndGoogle) && hasGaoDeAndGoogle.equals("1")) {
                        DialogFactory.createMapSelectDialog(UbuyAddAddressActivity.this, new DialogFactory.MapSelectListener() {
                            @Override
                            public void onSelectGoogle(DialogInterface dialog) {
                                dialog.dismiss();
                                String isInternationalUseNative = SharePreferenceMethodUtils.getIsInternationalUseNative();
                                if (ValidateUtil.isNotNull(isInternationalUseNative) && isInternationalUseNative.equals("1")) {
                                    JumpUtil.gotoGMSearchAddress(UbuyAddAddressActivity.this, "2");
                                } else {
                                    WebViewUtils.openH5Map(UbuyAddAddressActivity.this, "2");
                                }
                            }

                            @Override
                            public void onSelectGaoDe(DialogInterface dialog) {
                                dialog.dismiss();
                                String selectCityLat = sharePreferenceUtils.getString("userSelectedLat", "");
                                String selectCityLng = sharePreferenceUtils.getString("userSelectedLng", "");
                                // Falls back to the device location when either cached selected
                                // coordinate is missing. If that is missing too, it uses "0.0".
                                // The city name falls back to the literal default given here.
                                if (TextUtils.isEmpty(selectCityLat) || TextUtils.isEmpty(selectCityLng)) {
                                    selectCityLat = sharePreferenceUtils.getString("userLocationLat", "0.0");
                                    selectCityLng = sharePreferenceUtils.getString("userLocationLng", "0.0");
                                }
                                String selectCityName = sharePreferenceUtils.getString("userSelectedCity", "北京");
                                CitySelectUtils.gotoMapAddress(UbuyAddAddressActivity.this, selectCityName, null, selectCityLat, selectCityLng, "address_add");
                            }
                        }).show();
                        return;
                    }
                    String isInternationalUseNative = SharePreferenceMethodUtils.getIsInternationalUseNative();
                    if (ValidateUtil.isNotNull(isInternationalUseNative) && isInternationalUseNative.equals("1")) {
                        JumpUtil.gotoGMSearchAddress(UbuyAddAddressActivity.this, "2");
                    } else {
                        WebViewUtils.openH5Map(UbuyAddAddressActivity.this, "2");
                    }
                    return;
                }

                // In number mode the address comes from the corridor list for the current shop,
                // and the result comes back as a CORRIDOR_SELECT event.
                if (ValidateUtil.isNotNull(isAddAddressNeedNumber) && isAddAddressNeedNumber.equals("1")) {
                    Intent intent = new Intent(UbuyAddAddressActivity.this, ChoiceCorridorActivity.class);
                    intent.putExtra("shopId", shopId);
                    intent.putExtra("province", selectprovonce);
                    intent.putExtra("city", selectcity);
                    intent.putExtra("county", selectcountry);
                    startActivity(intent);
                } else {
                    String selectCityLat = sharePreferenceUtils.getString("userSelectedLat", "");
                    String selectCityLng = sharePreferenceUtils.getString("userSelectedLng", "");
                    if (TextUtils.isEmpty(selectCityLat) || TextUtils.isEmpty(selectCityLng)) {
                        selectCityLat = sharePreferenceUtils.getString("userLocationLat", "0.0");
                        selectCityLng = sharePreferenceUtils.getString("userLocationLng", "0.0");
                    }
                    String selectCityName = sharePreferenceUtils.getString("userSelectedCity", "北京");
                    CitySelectUtils.gotoMapAddress(UbuyAddAddressActivity.this, selectCityName, null, selectCityLat, selectCityLng, "address_add");
                }
                break;
            // The same corridor picker, reached from the detail text. The flag is checked again
            // because this view is shown only in number mode.
            case R.id.tv_detail_address: {
                String needNumber = SharePreferenceMethodUtils.getIsAddAddressNeedNumber();
                if (ValidateUtil.isNotNull(needNumber) && needNumber.equals("1")) {
                    Intent intent = new Intent(UbuyAddAddressActivity.this, ChoiceCorridorActivity.class);
                    intent.putExtra("shopId", shopId);
                    intent.putExtra("province", selectprovonce);
                    intent.putExtra("city", selectcity);
                    intent.putExtra("county", selectcountry);
                    startActivity(intent);
                }
                break;
            }
            // A building number needs a school first. getFloorNo has an empty body, so nothing
            // else happens when a school is set.
            case R.id.tv_No:
                if (!TextUtils.isEmpty(tv_school.getText())) {
                    getFloorNo("-1", "No");
                } else {
                    ToastUtil.showToast(this, "请先选择学校");
                }
                break;
            // The school list is opened with the current city and the "addAddress" type. Its pick
            // comes back as a YUNSONG_ADDRESS_SCHOOL event.
            case R.id.tv_school:
                if (!TextUtils.isEmpty(tv_city.getText())) {
                    Intent intent = new Intent(this, MoreAddressActivity.class);
                    intent.putExtra("city", tv_city.getText() + "");
                    intent.putExtra("type", "addAddress");
                    startActivity(intent);
                } else {
                    ToastUtil.showToast(this, "请先选择城市");
                }
                break;
            // The city list is opened with the "yunsongADDRESS" tag. Its pick comes back as a
            // YUNSONG_ADDRESS event.
            case R.id.tv_city:
                CitySelectUtils.gotoCityList(this, "yunsongADDRESS");
                break;
            // Opens the province picker over whatever area data has loaded so far.
            case R.id.tv_province:
                showPickerView();
                break;
            // Resets the title and icon for the mode, then submits: modify in mode 1, add in mode
            // 2. Any other mode sends nothing.
            case R.id.btn_ok:
                switch (type) {
                    case 1:
                        setCurrentTitle(GetTextUtil.getResText(this, com.eltalin.common.R.string.Modify_Address));
                        isShowRightIcon(true);
                        // When default is checked, the set-default request is sent only after the
                        // modify request succeeds, and it calls onBackPressed on success.
                        if (cb_status.isChecked()) {
                            modifyAddress();
                        } else {
                            modifyAddress();
                        }
                        break;
                    case 2:
                        setCurrentTitle(GetTextUtil.getResText(this, com.eltalin.common.R.string.Add_address));
                        addAddress();
                        break;
                }
                break;
            // Same delete confirmation as the title-bar icon listener set up in initData.
            case R.id.iv_main_right:
                final AlertDialog dialog = new AlertDialog.Builder(UbuyAddAddressActivity.this).create();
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
                break;
        }
    }

    /**
     * Sends the area-list request with empty callbacks, so any result is ignored.
     */
    private void getAreaList() {
        ApiMineActions.getAreaList(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /**
     * Province choices for the picker. Filled only by getJsonDataRemote, and empty until that
     * request succeeds.
     */
    private List<IPickerViewData> options1Items = new ArrayList<>();
    private EditText etProvonce, etCity;//等省市街镇

    /**
     * Builds a single-column picker over options1Items each time it is opened. The chosen item's
     * text becomes the province and its display. With an empty list the text is "", so it blanks
     * the province.
     */
    private void showPickerView() {// 弹出选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(UbuyAddAddressActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.size() > 0 ?
                        options1Items.get(options1).getPickerViewText() : "";
                // Only the first index is used. For example, options1 = 2 takes the third item's
                // picker text.
                province = tx;
                tvProvince.setText(province);
            }
        })
                .setTitleText(GetTextUtil.getResText(this, R.string.Address_Select))
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setCancelColor(getResources().getColor(com.mobile.auth.R.color.colorAccent))
                .setSubmitColor(getResources().getColor(com.mobile.auth.R.color.colorAccent))
                .setContentTextSize(20)
                .build();
        // setPicker reads the list at this moment, so areas loaded after opening do not show until
        // the picker is opened again.
        pvOptions.setPicker(options1Items);
        pvOptions.show();
    }

    /**
     * Worker thread for the area load. A non-null value means the load was already started, so a
     * second MSG_LOAD_DATA does not start another.
     */
    private Thread thread;
    /**
     * Static, so it is shared by all instances of this screen and stays true after a successful
     * load even on a new instance.
     */
    private static boolean isLoaded = false;
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;
    /**
     * Runs the area-load state on the thread that created it, the main thread here. MSG_LOAD_DATA
     * starts the load once, MSG_LOAD_SUCCESS records completion, and MSG_LOAD_FAILED does nothing.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    // The thread only starts the request. The network library then delivers the
                    // callback, which posts back to this handler.
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                getJsonDataRemote();
                            }
                        });
                        thread.start();
                    }
                    break;
                case MSG_LOAD_SUCCESS:
                    isLoaded = true;
                    break;
                case MSG_LOAD_FAILED:
                    break;
            }
        }
    };

    /**
     * Requests the area list and appends the entries to options1Items on success. Either way it
     * reports success or failure to the handler. Status is compared as the string "1", not as a
     * number.
     */
    private void getJsonDataRemote() {
        ApiMineActions.getAreaList(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                AreaListBean result = new Gson().fromJson(responseInfo.result, AreaListBean.class);
                if ("1".equals(result.getStatus())) {
                    if (ValidateUtil.isAbsList(result.getData())) {
                        // Entries are appended, not replaced, so a second successful load in the
                        // same instance would duplicate them.
                        options1Items.addAll(result.getData());
                        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
                    } else {
                        mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
                    }
                } else {
                    mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
            }
        });
    }

    /**
     * Parses a JSON array string into JsonBean objects one element at a time. On a parse error it
     * prints the trace, posts MSG_LOAD_FAILED and returns the items parsed before the error, or an
     * empty list for bad input.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }

    /**
     * Intent extra keys this screen reads: the mode, 1 or 2, and the serialized address bean used
     * in mode 1.
     */
    public class EXTRA_CODE {
        public static final String S_TYPE = "type";
        public static final String BEAN_ADDRESS = "addressBean";
    }
}
