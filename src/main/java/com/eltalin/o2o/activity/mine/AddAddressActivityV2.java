/*
 * Screen for creating or editing a delivery address, picked by the int "type" intent extra: 1
 * loads an existing address bean into the form for editing, and 2 starts an empty form. Location
 * choices arrive as EventBus events. They fill the address fields and coordinates and start a
 * service-area lookup by city and coordinates; when that area has a building list, the free-text
 * detail row is swapped for a building picker. Submitting checks the form and posts it to the add
 * or modify endpoint, optionally followed by a set-default request, while the delete dialog posts
 * a delete. Every successful write posts REFRESH_ADDRESS_LIST so other screens reload, then leaves
 * this screen. Flags read from shared preferences decide whether the buzz-code and floor rows are
 * shown and what is sent.
 */
package com.eltalin.o2o.activity.mine;

import android.app.AlertDialog;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.activity.MoreAddressActivity;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.bean.AddressListBean;
import com.eltalin.baidushenghuo.bean.CommonRequestResultBean;
import com.eltalin.baidushenghuo.bean.home.AgentListBean;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.StringUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.bean.SiteBean;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.common.utils.ColorUtil;
import com.eltalin.common.utils.LocationUtils;
import com.eltalin.o2o.app.SystemBarTintManagerV2;
import com.eltalin.o2o.bean.CommonResponseBean;
import com.eltalin.o2o.bean.SystemLouHaoBean;
import com.eltalin.o2o.utils.CitySelectUtils;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.WebViewUtils;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Locale;

/**
 * Handles its own clicks through onClick and receives location and building events through
 * onEventMainThread while registered with EventBus between onCreate and onDestroy.
 */
public class AddAddressActivityV2 extends BaseActivity implements View.OnClickListener {

    private TextView tv_main_title, tv_No, tv_room, tv_main_right, tv_region;
    private TextView tv_back, tv_school, tv_city, tv_shop_city, tv_floor;
    private ImageView iv_main_right;
    /**
     * On submit, et_detail_address feeds address2 and et_house_number feeds address3, while
     * tv_address on the next line feeds address, the only address text that must be non-empty.
     */
    private EditText et_buyer, et_detail_address, et_phone, et_house_number;
    private TextView et_room, et_remarks, tv_address;
    private EditText etYoubian;
    private Button btn_ok;
    private CheckBox cb_status;
    private LinearLayout ll_set_address;
    /**
     * Rows whose visibility changes at run time: llBuzzcode and llLouceng follow preference flags
     * in initView, and llAddressDetails and llSystemLouhao are swapped against each other by
     * getSystemLouHao.
     */
    private LinearLayout ll_address, llYoubian, llBuzzcode, llLouceng, llAddressDetails, llSystemLouhao;
    private EditText etBuzzcode;
    private EditText etLouceng;
    private TextView tvSystemLouhao;

    /**
     * Values sent to the add and modify endpoints. address, address2 and address3 are read again
     * from the form on each submit. lat, lng, province, city and county are set only by loaded
     * data or location events, so they hold whatever the last of those put there. Coordinates are
     * kept as text built with + "" from the source numbers.
     */
    private String buyer = "", telephone = "", address = "", address2 = "", address3,
            lng = "", lat = "", province = "", city = "", county = "";
    /**
     * Server id of the address being edited, as text. It stays empty in add mode and is what the
     * modify, set-default and delete requests send.
     */
    private String id = "";
    /**
     * "1" when the loaded address is already the default; then initData locks the checkbox
     * checked, and deleting the address clears the stored default coordinates.
     */
    private String isDefault = "0";
    private String schoolId = "";


    /**
     * Assigned only from the first agent returned by getAgentList. Once set, submits send its id
     * as agentid and take address2 from the building picker label instead of the detail field.
     */
    private AgentListBean.DataBean currentAgentData;//当前选中的片区，获取楼号用


    /**
     * Screen mode read from the intent, 1 edit and 2 add; onClick uses it to route the confirm
     * button.
     */
    private int type;

    /**
     * Created in initData before setView, whose click handler reads the stored selected city and
     * coordinates through it.
     */
    private SharePreferenceUtils sharePreferenceUtils;

    private String extra1, extra2, extra3;//extra1 buzzcode ,extra2-postcode

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration with EventBus comes before initView and initData, so location events posted
        // while this screen lives reach onEventMainThread; onDestroy undoes it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address_v2);
        SystemBarTintManagerV2.setTranslucentStatus(this);
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    /**
     * Intent extra keys a caller must use: S_TYPE holds the int mode, and BEAN_ADDRESS holds a
     * serializable AddressListBean.DataBean that is read only in mode 1.
     */
    public class EXTRA_CODE {
        public static final String BEAN_ADDRESS = "addressBean";
        public static final String S_TYPE = "type";
    }

    // 设置
    private void setdefault() {
        // Marks the address with this id as default. On status 1 it stores the current address
        // text, the lat and lng fields, the id, and the name and phone from the form as the local
        // default. The views must therefore still hold the submitted values when the reply
        // arrives. Any other status shows the server's error text.
        ApiMineActions.getUserAddressSetDefault(id, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CommonRequestResultBean resultBean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == resultBean.getStatus()) {
                    ToastUtil.showToast(AddAddressActivityV2.this, getResources().getString(com.eltalin.common.R.string.Set_successfully));
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.REFRESH_ADDRESS_LIST));
                    SharePreferenceMethodUtils.putShareUserDefaultAddress(tv_address.getText() + "");
                    SharePreferenceMethodUtils.putShareUserDefaultLNG(lng);
                    SharePreferenceMethodUtils.putShareUserDefaultLAT(lat);
                    SharePreferenceMethodUtils.putShareUserDefaultDeliveryID(id);
                    SharePreferenceMethodUtils.putShareUserDefaultDeliveryName(et_buyer.getText().toString());
                    SharePreferenceMethodUtils.putShareUserDefaultDeliveryPhone(et_phone.getText().toString());
                    onBackPressed();
                } else {
                    ToastUtil.showToast(AddAddressActivityV2.this, resultBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(AddAddressActivityV2.this, getResources().getString(com.eltalin.common.R.string.Network_connection_error));
            }
        });
    }

    /**
     * Looks up the service area for the city field and the given coordinates; the parameters
     * shadow the lat and lng fields, so callers must set city first. Only when the list is
     * non-empty and the flag from getIsAddAddressNeedNumber equals "1" does it keep the first
     * agent and go on to the building lookup. Otherwise currentAgentData keeps any earlier value.
     */
    private void getAgentList(String lat, String lng) {
        ApiHomeActions.getAgentList(city, lat, lng, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("商圈", responseInfo.result);
                AgentListBean agentListBean = new Gson().fromJson(responseInfo.result, AgentListBean.class);
                if (1 == agentListBean.getStatus()) {
                    String isAddAddressNeedNumber = SharePreferenceMethodUtils.getIsAddAddressNeedNumber();
                    if (ValidateUtil.isAbsList(agentListBean.getData())
                            && ValidateUtil.isNotNull(isAddAddressNeedNumber)
                            && isAddAddressNeedNumber.equals("1")) {
                        //agentId不为空，而且配置需要编辑门牌号。
                        currentAgentData = agentListBean.getData().get(0);
                        getSystemLouHao(currentAgentData);
                    }
                } else {
                    ToastUtil.showToast(AddAddressActivityV2.this, agentListBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogUtils.eTag("商圈", s);
            }
        });
    }

    //判断是否有楼号
    private void getSystemLouHao(AgentListBean.DataBean dataBean) {
        // Asks whether the agent's area has a predefined building list. A non-empty list hides the
        // free-text detail row and shows the picker, seeding its label with any detail text
        // already present, such as from a loaded address. An empty list, a null bean or a status
        // other than 1 shows the free-text row instead. A network failure leaves both rows as they
        // were.
        ApiHomeActions.getSystemLouHao(dataBean.getId() + "", dataBean.getProvince(), dataBean.getCity(), dataBean.getCounty(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("楼号", responseInfo.result);
                SystemLouHaoBean systemLouHaoBean = new Gson().fromJson(responseInfo.result, SystemLouHaoBean.class);
                if (null != systemLouHaoBean && null != systemLouHaoBean.getStatus() && 1 == systemLouHaoBean.getStatus()) {
                    if (ValidateUtil.isAbsList(systemLouHaoBean.getData())) {
                        llAddressDetails.setVisibility(View.GONE);
                        llSystemLouhao.setVisibility(View.VISIBLE);
                        if (ValidateUtil.isNotNull(GetTextUtil.getTextViewText(et_detail_address))) {
                            tvSystemLouhao.setText(GetTextUtil.getTextViewText(et_detail_address));
                        }
                    } else {
                        llAddressDetails.setVisibility(View.VISIBLE);
                        llSystemLouhao.setVisibility(View.GONE);
                    }
                } else {
                    llAddressDetails.setVisibility(View.VISIBLE);
                    llSystemLouhao.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogUtils.eTag("楼号", s);
            }
        });
    }

    private void addAddress() {
        // Reads the form, checks it and posts a new address. The checks run in the order name,
        // phone, address, postcode; the first failure shows its toast and returns without a
        // request. The buzz code and floor are not checked.
        buyer = et_buyer.getText().toString();
        telephone = et_phone.getText().toString();
        address = tv_address.getText().toString();
        address3 = et_house_number.getText().toString();
        address2 = et_detail_address.getText().toString();
        String louCeng = etLouceng.getText().toString();
        if (StringUtils.isEmpty(buyer)) {
            ToastUtil.showToast(this, getResources().getString(com.eltalin.common.R.string.FeedBack_name));
            return;
        }
        if (StringUtils.isEmpty(telephone)) {
            ToastUtil.showToast(this, getResources().getString(com.eltalin.common.R.string.FeedBack_phone));
            return;
        }
        // Only numbers starting with 1 are length-checked: a ten-digit number starting with 1 is
        // rejected, while a number starting with 0 passes at any length.
        if (telephone.startsWith("1") && telephone.length() != 11) {
            ToastUtil.showToast(this, getResources().getString(com.eltalin.common.R.string.please_enter_valid_number));
            return;
        }
        if (StringUtils.isEmpty(address)) {
            ToastUtil.showToast(this, getResources().getString(com.eltalin.common.R.string.Please_enter_address));
            return;
        }

        String cityCode = "";
        // etYoubian comes from findViewById, so a postcode is required whenever the layout has
        // that view, whatever its row's visibility.
        if (null != etYoubian) {
            cityCode = GetTextUtil.getTextViewText(etYoubian);
            if (ValidateUtil.isNull(cityCode)) {
                ToastUtils.showShort(R.string.Please_input_Postcode);
                return;
            }
        }

        // The buzz code is sent only when the buzz-code flag is "1", the same flag that shows its
        // row in initView; otherwise an empty string is sent even if the field holds text.
        String hideBuzzcodeAddress = SharePreferenceMethodUtils.getHasBuzzCodeAddress();
        String buzzCode = "";
        if (ValidateUtil.isNotNull(hideBuzzcodeAddress) && hideBuzzcodeAddress.equals("1")) {
            buzzCode = GetTextUtil.getTextViewText(etBuzzcode);//传给后台
        }

        String agentid = "";
        // With an agent selected, the building picker label replaces the typed detail text as
        // address2, and agentid carries the agent's id; without one, address2 stays as typed and
        // agentid stays empty.
        if (null != currentAgentData) {
            agentid = "" + currentAgentData.getId();
            address2 = GetTextUtil.getTextViewText(tvSystemLouhao);
        }


        ApiMineActions.getUserAddressAdd(buyer, telephone, address, address2, address3, lng, lat, province,
                city, county, buzzCode, "", cityCode, agentid, louCeng, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // A missing body is reported as a network error instead of being passed to
                        // Gson.
                        if (null == responseInfo || null == responseInfo.result) {
                            ToastUtil.showToast(AddAddressActivityV2.this, getResources().getString(com.eltalin.common.R.string.Network_connection_error));
                            return;
                        }
                        CommonResponseBean commonResponseBean = new Gson().fromJson(responseInfo.result, CommonResponseBean.class);
                        if (1 == commonResponseBean.getStatus()) {
                            ToastUtil.showToast(AddAddressActivityV2.this, getResources().getString(com.eltalin.common.R.string.Added_successfully));
                            // Listeners for REFRESH_ADDRESS_LIST reload their lists; finish then
                            // closes this screen.
                            EventBus.getDefault().post(new CommonEvent(CommonEventKey.REFRESH_ADDRESS_LIST));
                            finish();
                        } else {
                            ToastUtil.showToast(AddAddressActivityV2.this, commonResponseBean.getError());
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        ToastUtil.showToast(AddAddressActivityV2.this, getResources().getString(com.eltalin.common.R.string.Network_connection_error));
                    }
                });
    }

    // 修改
    private boolean modifyAddress() {
        // Same reading and checks as addAddress, plus the id, posted to the modify endpoint. It
        // returns false when a check fails and true as soon as the request is sent, before any
        // reply. That is what lets onClick send the set-default request right after it.
        buyer = et_buyer.getText().toString();
        telephone = et_phone.getText().toString();
        address = tv_address.getText().toString();
        address3 = et_house_number.getText().toString();
        address2 = et_detail_address.getText().toString();
        String louCeng = etLouceng.getText().toString();
        if (StringUtils.isEmpty(buyer)) {
            ToastUtil.showToast(this, getResources().getString(com.eltalin.common.R.string.FeedBack_name));
            return false;
        }
        if (StringUtils.isEmpty(telephone)) {
            ToastUtil.showToast(this, getResources().getString(com.eltalin.common.R.string.FeedBack_phone));
            return false;
        }
        if (telephone.startsWith("1") && telephone.length() != 11) {
            ToastUtil.showToast(this, getResources().getString(com.eltalin.common.R.string.please_enter_valid_number));
            return false;
        }
        if (StringUtils.isEmpty(address)) {
            ToastUtil.showToast(this, getResources().getString(com.eltalin.common.R.string.Please_enter_address));
            return false;
        }

        String cityCode = "";
        if (null != etYoubian) {
            cityCode = GetTextUtil.getTextViewText(etYoubian);
            if (ValidateUtil.isNull(cityCode)) {
                ToastUtils.showShort(R.string.Please_input_Postcode);
                return false;
            }
        }

        String hideBuzzcodeAddress = SharePreferenceMethodUtils.getHasBuzzCodeAddress();
        String buzzCode = "";
        if (ValidateUtil.isNotNull(hideBuzzcodeAddress) && hideBuzzcodeAddress.equals("1")) {
            buzzCode = GetTextUtil.getTextViewText(etBuzzcode);//传给后台
        }

        String agentid = "";
        if (null != currentAgentData) {
            agentid = "" + currentAgentData.getId();
            address2 = GetTextUtil.getTextViewText(tvSystemLouhao);
        }

        ApiMineActions.getUserAddressModify(id, buyer, telephone, address, address2, address3, lng, lat, province,
                city, county, buzzCode, "", cityCode, agentid, louCeng, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        CommonResponseBean commonResponseBean = new Gson().fromJson(responseInfo.result, CommonResponseBean.class);
                        if (1 == commonResponseBean.getStatus()) {
                            ToastUtil.showToast(AddAddressActivityV2.this, getResources().getString(com.eltalin.common.R.string.Successfully_modified));
                            EventBus.getDefault().post(new CommonEvent(CommonEventKey.REFRESH_ADDRESS_LIST));
                            onBackPressed();
                        } else {
                            ToastUtil.showToast(AddAddressActivityV2.this, commonResponseBean.getError());
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        ToastUtil.showToast(AddAddressActivityV2.this, getResources().getString(com.eltalin.common.R.string.Network_connection_error));
                    }
                });
        return true;
    }

    // 删除
    private void deleteAddress() {
        // Deletes the address with this id. If it was the default, only the stored default
        // latitude and longitude are blanked; this method does not touch the stored default
        // address text, id, name or phone.
        ApiMineActions.getUserAddressDelete(id, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CommonResponseBean commonResponseBean = new Gson().fromJson(responseInfo.result, CommonResponseBean.class);
                if (1 == commonResponseBean.getStatus()) {
                    if ("1".equals(isDefault)) {
                        SharePreferenceMethodUtils.putShareUserDefaultLNG("");
                        SharePreferenceMethodUtils.putShareUserDefaultLAT("");
                    }
                    ToastUtil.showToast(AddAddressActivityV2.this, getResources().getString(com.eltalin.common.R.string.successfully_deleted));
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.REFRESH_ADDRESS_LIST));
                    onBackPressed();
                } else {
                    ToastUtil.showToast(AddAddressActivityV2.this, commonResponseBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(AddAddressActivityV2.this, getResources().getString(com.eltalin.common.R.string.Network_connection_error));
            }
        });
    }

    /**
     * EventBus calls this on the main thread for each CommonEvent posted while this screen is
     * registered. The event key picks the branch, and keys not listed are ignored.
     */
    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            // A place picked on the map fills the address text and, when present, the snippet as
            // detail text. It then stores the coordinates and region and runs the agent lookup
            // again.
            case CommonEventKey.ADD_ADDRESS:
                SiteBean siteBean = (SiteBean) event.getObj();
                if (siteBean != null) {
                    tv_address.setText(siteBean.getAdress());
                    if (ValidateUtil.isNotNull(siteBean.getSnippet()))
                        et_detail_address.setText(siteBean.getSnippet());
                    lat = siteBean.getLat() + "";
                    lng = siteBean.getLng() + "";
                    province = siteBean.getProvince();
                    county = siteBean.getCounty();
                    city = siteBean.getCity();
                    getAgentList(lat, lng);
                }
                //获取邮编
                if (null != etYoubian && null != siteBean) {
                    if (siteBean.getLat() != null && siteBean.getLng() != null) {
                        getYouBian(siteBean.getLat(), siteBean.getLng());
                    }
                }

                break;
            // A place from search prefers its name over its address text. Unlike ADD_ADDRESS, no
            // postcode lookup runs here.
            case CommonEventKey.SEARCH_ADDRESS_SELECT:
                SiteBean mainSite = (SiteBean) event.getObj();
                if (mainSite != null) {
                    if (!TextUtils.isEmpty(mainSite.getName())) {

                        tv_address.setText(mainSite.getName());//name
                    } else {

                        tv_address.setText(mainSite.getAdress());
                    }
                    if (ValidateUtil.isNotNull(mainSite.getSnippet()))
                        et_detail_address.setText(mainSite.getSnippet());
                    lat = mainSite.getLat() + "";
                    lng = mainSite.getLng() + "";
                    province = mainSite.getProvince();
                    county = mainSite.getCounty();
                    city = mainSite.getCity();
                    getAgentList(lat, lng);
                }
                break;
            case CommonEventKey.YUNSONG_ADDRESS:
                // 去掉城市名末尾的"市"
                String cityName = event.getValue();
                // For a three-character name ending in that character, lastIndexOf gives 2 and
                // length - 1 is 2, so the difference is 0 and the last character is cut. A name
                // without it gives -1 and is kept whole.
                if (!TextUtils.isEmpty(cityName) && cityName.lastIndexOf("市") - (cityName.length() - 1) == 0) {
                    cityName = cityName.substring(0, cityName.length() - 1);
                }
                if (TextUtils.isEmpty(tv_city.getText())) {
                    tv_city.setText(cityName);
                } else if (!tv_city.getText().equals(event.getValue())) {
                    tv_school.setText("");
                    tv_city.setText(cityName);
                }
                break;
            case CommonEventKey.YUNSONG_ADDRESS_SCHOOL:
                // Picking a school stores its id, shows its name and clears the building number
                // shown in tv_No.
                schoolId = event.getOtherValue();
                tv_school.setText(event.getValue());
                tv_No.setText("");
                break;
            case CommonEventKey.SELECTED_SYSTEM_LOUCENG:
                // The instanceof check guards the cast. The stored DTO's address becomes the
                // picker label, which later submits send as address2 while an agent is selected.
                if (null != event.getObj() && event.getObj() instanceof SystemLouHaoBean.DataDTO) {
                    systemLouHaoBean = (SystemLouHaoBean.DataDTO) event.getObj();
                    tvSystemLouhao.setText(systemLouHaoBean.getAddress());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取邮政编码
     */
    private void getYouBian(Double lat, Double lng) {
        // Reverse-geocodes the coordinates with the platform Geocoder, asking for at most one
        // result. From the first result it overwrites province with the converted admin area when
        // one is present, and fills the postcode field when a postal code is present; the other
        // parts are only logged. Any exception, such as an I/O failure in the lookup, is printed
        // and ends the method.
        Geocoder geocoder;
        List<Address> addresses;
        geocoder = new Geocoder(mContext, Locale.getDefault());
        try {
            addresses = geocoder.getFromLocation(lat, lng, 1);
            if (ValidateUtil.isAbsList(addresses)) {
                Address address = addresses.get(0);
                String countryName = address.getCountryName();//国家
                String countryCode = address.getCountryCode();//国际代码
                String adminArea = address.getAdminArea();
                if (ValidateUtil.isNotNull(adminArea)) {
                    province = sysCommon.convertSHENG(adminArea);//省份
                }
                String locality = address.getLocality();//市
                String subLocality = address.getSubAdminArea();//区
                String featureName = address.getFeatureName();
                String postalCode = address.getPostalCode();//邮政编码
                // getAddressLine returns null past the last line, which ends the loop; each line
                // is only printed.
                for (int i = 0; address.getAddressLine(i) != null; i++) {
                    String addressLine = address.getAddressLine(i);
                    System.out.println("addressLine=====" + addressLine);//获取地址行
                }
                if (ValidateUtil.isNotNull(postalCode)) {
                    if (null != etYoubian) {
                        etYoubian.setText(postalCode);
                    }
                }

                LogUtils.eTag("解析的地址", "latitude is " + lat + "\nlongitude is " + lng + "\ncountryName is " + countryName + "\n" +
                        "countryCode is " + countryCode + "\nadminArea is " + adminArea + "\nlocality is " + locality +
                        "\nsubAdminArea is " + subLocality + "\nfeatureName is " + featureName + "\npostalCode" + postalCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the views, then applies the preference flags. The floor row is shown when its flag is
     * "1" and otherwise keeps its layout visibility, while the buzz-code row is explicitly shown
     * or hidden.
     */
    @Override
    public void initView() {
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        iv_main_right = (ImageView) findViewById(R.id.iv_main_right);
        et_buyer = (EditText) findViewById(R.id.et_buyer);
        et_phone = (EditText) findViewById(R.id.et_phone);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_main_right = (TextView) findViewById(R.id.tv_main_right);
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
        llYoubian = (LinearLayout) findViewById(R.id.ll_youbian);
        etYoubian = (EditText) findViewById(R.id.et_youbian);
        llBuzzcode = (LinearLayout) findViewById(R.id.ll_buzzcode);
        etBuzzcode = (EditText) findViewById(R.id.et_buzzcode);
        llLouceng = (LinearLayout) findViewById(R.id.ll_louceng);
        etLouceng = (EditText) findViewById(R.id.et_louceng);
        llAddressDetails = (LinearLayout) findViewById(R.id.ll_addressDetails);
        llSystemLouhao = (LinearLayout) findViewById(R.id.ll_systemLouhao);
        tvSystemLouhao = (TextView) findViewById(R.id.tv_systemLouhao);

        String hasLouCeng = SharePreferenceMethodUtils.getHasLouCeng();
        if (ValidateUtil.isNotNull(hasLouCeng) && hasLouCeng.equals("1")) {
            llLouceng.setVisibility(View.VISIBLE);
        }

        tv_back.setVisibility(View.VISIBLE);
        // The trash icon follows the brightness of the primary colour: the black icon on a light
        // bar and the other icon on a dark one.
        if (ColorUtil.isLightRGB(getResources().getColor(com.mobile.auth.R.color.colorPrimary))) {
            iv_main_right.setImageDrawable(getResources().getDrawable(R.drawable.ic_lajitong_black));
        } else {
            iv_main_right.setImageDrawable(getResources().getDrawable(R.drawable.icon_lajitong));
        }

        String hideBuzzcodeAddress = SharePreferenceMethodUtils.getHasBuzzCodeAddress();
        if (ValidateUtil.isNotNull(hideBuzzcodeAddress) && hideBuzzcodeAddress.equals("1")) {
            llBuzzcode.setVisibility(View.VISIBLE);
        } else {
            llBuzzcode.setVisibility(View.GONE);
        }

        tv_back.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
        iv_main_right.setOnClickListener(this);
        ll_set_address.setOnClickListener(this);
        tv_city.setOnClickListener(this);
        tv_school.setOnClickListener(this);
        tv_No.setOnClickListener(this);
        tv_room.setOnClickListener(this);
        tv_main_right.setOnClickListener(this);
        llSystemLouhao.setOnClickListener(this);

        // Returning true consumes an Enter key event, so it does nothing in the detail and
        // house-number fields. Editor action buttons arrive with a null event and get default
        // handling.
        TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            }
        };
        et_detail_address.setOnEditorActionListener(onEditorActionListener);//取消回车(区域编辑)
        et_house_number.setOnEditorActionListener(onEditorActionListener);//取消回车(门牌号)
    }

    private void setView() {
        // The address row opens a place picker. With the international flag "1", a second flag
        // chooses between the native search and the H5 map. Otherwise it opens the map at the
        // user's selected coordinates, or at the device location with "0.0" defaults when either
        // selected value is empty.
        ll_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("1".equalsIgnoreCase(SharePreferenceMethodUtils.getIsShowInternational())) {
                    //国际
                    String flag = SharePreferenceMethodUtils.getIsInternationalUseNative();//原生or 网页
                    if (ValidateUtil.isNotNull(flag) && flag.equals("1")) {
                        JumpUtil.gotoGMSearchAddress(AddAddressActivityV2.this, "2");
                    } else {
                        WebViewUtils.openH5Map(mContext, "2");
                    }
                } else {
                    String lat = sharePreferenceUtils.getString("userSelectedLat", "");
                    String lng = sharePreferenceUtils.getString("userSelectedLng", "");
                    if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) {
                        lat = sharePreferenceUtils.getString("userLocationLat", "0.0");
                        lng = sharePreferenceUtils.getString("userLocationLng", "0.0");
                    }
                    String userCity = sharePreferenceUtils.getString("userSelectedCity", "北京");
                    CitySelectUtils.gotoMapAddress(AddAddressActivityV2.this, userCity, null, lat, lng, "address_add");
                }
            }
        });
    }

    /**
     * Needs getIntent().getExtras() to be non-null, and creates sharePreferenceUtils before
     * anything reads it. Mode 1 fills the form from the bean, and mode 2 seeds city and school
     * from the stored selection. Any other mode leaves the title unset, and setView runs last in
     * every mode.
     */
    @Override
    public void initData() {
        preLocation();
        sharePreferenceUtils = new SharePreferenceUtils(this);
        type = getIntent().getExtras().getInt(EXTRA_CODE.S_TYPE);
        switch (type) {
            case 1://修改
                AddressListBean.DataBean addressListBean = (AddressListBean.DataBean) getIntent().getSerializableExtra(EXTRA_CODE.BEAN_ADDRESS);
                if (null != addressListBean) {
                    id = addressListBean.getId() + "";
                    et_buyer.setText(addressListBean.getBuyer());
                    et_phone.setText(addressListBean.getTelephone());
                    tv_address.setText(addressListBean.getAddress());
                    et_detail_address.setText(addressListBean.getAddress2());
                    et_house_number.setText(addressListBean.getAddress3());
                    tv_city.setText(addressListBean.getCity());
                    tv_school.setText(addressListBean.getAddress());
                    tv_No.setText(addressListBean.getAddress3());
                    tv_room.setText(addressListBean.getAddress2());
                    etLouceng.setText(addressListBean.getLouCeng());
                    schoolId = addressListBean.getAgentId() + "";
                    isDefault = addressListBean.getIsDefault() + "";
                    // city is set before the getAgentList call below, which reads this field for
                    // the lookup.
                    city = addressListBean.getCity();
                    province = addressListBean.getProvince();
                    county = addressListBean.getCounty();

                    String extra2 = addressListBean.getExtra2();
                    if (ValidateUtil.isNotNull(extra2)) {
                        if (null != etYoubian) {
                            etYoubian.setText(extra2);
                        }
                    }

                    getAgentList(addressListBean.getLat() + "", addressListBean.getLng() + "");

                    String hideBuzzcodeAddress = SharePreferenceMethodUtils.getHasBuzzCodeAddress();
                    if (ValidateUtil.isNotNull(hideBuzzcodeAddress) && hideBuzzcodeAddress.equals("1")) {
                        String extra1 = addressListBean.getExtra1();
                        if (ValidateUtil.isNotNull(extra1)) {
                            if (null != etBuzzcode) {
                                etBuzzcode.setText(extra1);
                            }
                        }
                    }
                }
                tv_main_title.setText(com.eltalin.common.R.string.Modify_Address);
                iv_main_right.setVisibility(View.VISIBLE);
                //右侧文字控件
                tv_main_right.setVisibility(View.VISIBLE);

                // isDefault is the bean value turned to text, so only "0" and "1" change the
                // checkbox; "1" checks it and makes it unclickable, so the default cannot be unset
                // here.
                switch (isDefault) {
                    case "0":
                        cb_status.setClickable(true);
                        break;
                    case "1":
                        cb_status.setChecked(true);
                        cb_status.setClickable(false);
                        break;
                    default:
                        break;
                }
                // These reads sit outside the null check above, so mode 1 needs the bean extra.
                lat = addressListBean.getLat() + "";
                lng = addressListBean.getLng() + "";
                break;
            case 2://添加
                tv_main_title.setText(com.eltalin.common.R.string.Add_address);
                // Add mode hides the set-default row, and in this mode the confirm button never
                // sends a set-default request.
                ll_set_address.setVisibility(View.GONE);
                String useCit = "";
                useCit = sharePreferenceUtils.getString("userSelectedCity", "");
                if (!TextUtils.isEmpty(useCit)) {
                    // If the stored city ends with that character, it is trimmed into city. If the
                    // character appears elsewhere, city keeps its current value, which tv_city
                    // then shows.
                    if (useCit.contains("市")) {
                        if (useCit.lastIndexOf("市") - (useCit.length() - 1) == 0) {
                            city = useCit.substring(0, useCit.length() - 1);
                        }
                        tv_city.setText(city);
                    } else {
                        city = useCit;
                        tv_city.setText(useCit);
                    }
                }
                schoolId = sharePreferenceUtils.getString("userSelectedschoolId", "");
                // The stored address is shown as the school text; addAddress overwrites the
                // address field from tv_address on submit.
                address = sharePreferenceUtils.getString("userSelectedAddress", "");
                tv_school.setText(address);
                break;
            default:
                break;
        }
        setView();
    }

    private void preLocation() {
        try {
            // Attaches empty callbacks to the LocationUtils instance, so nothing it reports is
            // used here. Any exception is ignored so that initData carries on.
            LocationUtils.getInstance(this).setAddressCallback(new LocationUtils.AddressCallback() {
                @Override
                public void onGetAddress(Address address) {
                }

                @Override
                public void onGetLocation(double latitude, double longtitude) {
                }

                @Override
                public void onGetAddressFailde() {
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Single click handler for the views registered in initView; ll_address has its own listener
     * from setView.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.tv_city:
                CitySelectUtils.gotoCityList(AddAddressActivityV2.this, "yunsongADDRESS");
                break;
            case R.id.tv_school:
                // Choosing a school needs a city first; the city text and the type "addAddress"
                // are passed to MoreAddressActivity.
                if (!TextUtils.isEmpty(tv_city.getText())) {
                    Intent intent = new Intent(this, MoreAddressActivity.class);
                    intent.putExtra("city", tv_city.getText() + "");
                    intent.putExtra("type", "addAddress");
                    startActivity(intent);
                } else {
                    ToastUtil.showToast(this, "请先选择城市");
                }
                break;
            case R.id.tv_No:
                //选择楼栋
                if (!TextUtils.isEmpty(tv_school.getText())) {
                    getFloorNo("-1", "No");
                } else {
                    ToastUtil.showToast(this, "请先选择学校");
                }
                break;
            // The text button and the trash icon open the same confirm dialog. Only its OK button
            // deletes, and it dismisses the dialog after starting the request.
            case R.id.tv_main_right:
                final AlertDialog deleteDialog = new AlertDialog.Builder(this).create();
                deleteDialog.show();
                deleteDialog.setCanceledOnTouchOutside(true);
                deleteDialog.setCancelable(true);
                deleteDialog.getWindow().setContentView(R.layout.item_delete_address);
                deleteDialog.getWindow().findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteDialog.dismiss();
                    }
                });
                deleteDialog.getWindow().findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteAddress();
                        deleteDialog.dismiss();
                    }
                });
                break;
            case R.id.iv_main_right:
                final AlertDialog dialog = new AlertDialog.Builder(this).create();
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
            case R.id.ll_set_address:
                // The row toggles the checkbox only while the checkbox is clickable, which
                // initData turns off for an address that is already the default.
                if (cb_status.isClickable()) {
                    cb_status.setChecked(!cb_status.isChecked());
                }
                break;
            case R.id.btn_ok:
                switch (type) {
                    case 1:
                        tv_main_title.setText(getResources().getString(com.eltalin.common.R.string.Modify_Address));
                        iv_main_right.setVisibility(View.VISIBLE);
                        // With the box ticked, the default request is sent as well once the form
                        // passes its checks. It stores the form's address, coordinates, name and
                        // phone as the user default.
                        if (cb_status.isChecked()) {
                            if (modifyAddress()) {
                                setdefault();
                            }
                        } else {
                            modifyAddress();
                        }
                        break;
                    case 2:
                        // Add mode only posts the new address; the checkbox is not consulted.
                        tv_main_title.setText(getResources().getString(com.eltalin.common.R.string.Add_address));
                        addAddress();
                        break;
                }
                break;
            case R.id.ll_systemLouhao://系统楼号
                // The building picker opens only once an agent is known, and it receives that
                // agent as the "AgentData" extra. The SELECTED_SYSTEM_LOUCENG branch of
                // onEventMainThread fills the label.
                if (null != currentAgentData) {
                    Intent intent = new Intent(AddAddressActivityV2.this, SystemLouHaoActivity.class);
                    intent.putExtra("AgentData", currentAgentData);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus to match onCreate, so events stop reaching a destroyed screen.
        EventBus.getDefault().unregister(this);
    }

    private void getFloorNo(String id, final String type) {

    }


    /**
     * Last building picked through the SELECTED_SYSTEM_LOUCENG event; its address is what
     * tvSystemLouhao shows.
     */
    private SystemLouHaoBean.DataDTO systemLouHaoBean;
}
