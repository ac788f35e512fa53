/*
 * Screen for adding a user's delivery address or editing, deleting or making default an existing
 * one. onCreate builds the form, initData fills it from the launching intent (type 1, edit) or
 * from saved preferences (type 2, add), and onClick handles confirm, delete, the default toggle
 * and the city and school pickers. Choices made in other screens come back as EventBus
 * CommonEvents handled by onEventMainThread, which writes into the form views and into the shared
 * lat, lng, province, city and county strings. addAddress and modifyAddress copy the form into the
 * shared fields, validate, and send them through ApiMineActions. Each server callback parses a
 * CommonRequestResultBean, where status 1 means success, then posts REFRESH_ADDRESS_LIST and
 * leaves the screen.
 */
package com.eltalin.baidushenghuo.activity.mine;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.activity.CityListActivity;
import com.eltalin.baidushenghuo.activity.MoreAddressActivity;
import com.eltalin.baidushenghuo.activity.home.LocationActivity;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.bean.CommonRequestResultBean;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.StringUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.bean.SiteBean;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.o2o.app.SystemBarTintManagerV2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

/**
 * 用户收货地址的添加、修改和设置默认地址
 */
public class AddAddressBaseActivity extends BaseActivity implements View.OnClickListener {

	protected  TextView tv_back,tv_main_title,tv_main_right,tv_city,tv_school,
			tv_No,tv_room,tv_shop_city,tv_row,tv_floor;
	protected  ImageView iv_main_right;
	private LinearLayout ll_set_address;
	protected  EditText et_buyer, et_phone, et_detail_address, et_house_number;
	private CheckBox cb_status;
	private Button btn_ok;
	protected TextView et_room,et_remarks;
	private int type;// 1修改 2新增
	/**
	 * Request values shared by the form, the event handler and the API calls; each starts as an
	 * empty string and is overwritten by initData, onEventMainThread, or the read at the top of
	 * addAddress and modifyAddress.
	 */
	protected String buyer = "", telephone = "",address = "", address2 = "",lng = "",
			lat = "",province = "",city = "",county = "",id = "";
	protected String address3;
	protected String extra1, extra2, extra3;

	/**
	 * Holds "0" or "1" as received in the edit intent; "1" locks the checkbox checked and makes
	 * deleteAddress blank the stored default coordinates.
	 */
	private String isDefault = "0";
	protected SharePreferenceUtils sharePreferenceUtils;
	protected TextView tv_address;
	protected LinearLayout ll_address;
	protected String schoolId="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_address);
		SystemBarTintManagerV2.setTranslucentStatus(this);
		EventBus.getDefault().register(this);
		// setContentView must come first so findViewById in initView finds the views, and initView
		// must precede initData, which writes into those views.
		initView();
		initData();
	}
	/**
	 * Marks the address with this id as default on the server; on status 1 it saves the shown
	 * address, the current lng and lat fields, the id and the typed name and phone to shared
	 * preferences, then leaves via onBackPressed.
	 */
	private void setdefault(){
		ApiMineActions.getUserAddressSetDefault(id, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				DebugUtils.print("设置默认地址 " + responseInfo.result.toString());
				CommonRequestResultBean resultBean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
				if(1 == resultBean.getStatus()){
					ToastUtil.showToast(AddAddressBaseActivity.this, "设置成功");
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.REFRESH_ADDRESS_LIST));
					SharePreferenceMethodUtils.putShareUserDefaultAddress("" + tv_address.getText());
					SharePreferenceMethodUtils.putShareUserDefaultLNG(lng);
					SharePreferenceMethodUtils.putShareUserDefaultLAT(lat);
					SharePreferenceMethodUtils.putShareUserDefaultDeliveryID(id);
					SharePreferenceMethodUtils.putShareUserDefaultDeliveryName(et_buyer.getText().toString());
					SharePreferenceMethodUtils.putShareUserDefaultDeliveryPhone(et_phone.getText().toString());
					onBackPressed();
				}else{
					ToastUtil.showToast(AddAddressBaseActivity.this, resultBean.getError());
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				ToastUtil.showToast(AddAddressBaseActivity.this, "设置默认地址失败");
			}
		});
	}

	/** 添加新地址接口 */
	protected void addAddress() {
		// The fields are assigned before any check, so after a rejected call they still hold the
		// rejected input; onClick depends on this when it repeats the checks before setdefault.
		buyer = et_buyer.getText().toString();
		telephone = et_phone.getText().toString();
		address = tv_address.getText().toString();
		address2 = et_detail_address.getText().toString();
		address3 = et_house_number.getText().toString();

		if (StringUtils.isEmpty(buyer)){
			ToastUtil.showToast(this, "请输入姓名");
			return;
		}
		if (StringUtils.isEmpty(telephone)){
			ToastUtil.showToast(this, "请输入手机号");
			return;
		}

		// Only length is checked: a 7-character entry is rejected, while any entry of 8 or more
		// characters passes, whatever its characters are.
		if(telephone.length()<8){
			ToastUtil.showToast(this, "请输入正确的手机号");
			return;
		}
		if (StringUtils.isEmpty(address)){
			ToastUtil.showToast(this, "请输入地址");
			return;
		}

		// Coordinates and region come from the shared fields, set by the location pick event; with
		// no pick they keep their earlier values.
		ApiMineActions.getUserAddressAdd(buyer, telephone, address, address2, address3,
				lng, lat, province, city, county, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// A missing response or missing result body is reported as a failed add
						// before any parsing is tried.
						if(null == responseInfo){
							ToastUtil.showToast(AddAddressBaseActivity.this, "添加失败");
							return;
						}
						if(null == responseInfo.result){
							ToastUtil.showToast(AddAddressBaseActivity.this, "添加失败");
							return;
						}
						DebugUtils.print("添加用户的收货地址" + responseInfo.result.toString());
						CommonRequestResultBean resultBean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
						if (1 == resultBean.getStatus()) {// 服务器返回成功
							ToastUtil.showToast(AddAddressBaseActivity.this, "添加成功");
                            EventBus.getDefault().post(new CommonEvent(CommonEventKey.REFRESH_ADDRESS_LIST));
							// Success closes the screen with finish(), while modify, delete and
							// set-default leave through onBackPressed().
							finish();
						} else {
							ToastUtil.showToast(AddAddressBaseActivity.this, resultBean.getError());
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						ToastUtil.showToast(AddAddressBaseActivity.this, "添加用户的收货地址失败");
					}
				});

	}
	/** 修改地址 */
	protected void modifyAddress() {
		buyer = et_buyer.getText().toString();
		telephone = et_phone.getText().toString();
		address = tv_address.getText().toString();
		address2 = et_detail_address.getText().toString();
		address3 = et_house_number.getText().toString();

		if (StringUtils.isEmpty(buyer)) {
			ToastUtil.showToast(this, "请输入姓名");
			return;
		}
		if (StringUtils.isEmpty(telephone)) {
			ToastUtil.showToast(this, "请输入手机号");
			return;
		}

		// Unlike addAddress, there is no phone length check here, but the detail line address2
		// must be non-empty.
		if (StringUtils.isEmpty(address)) {
			ToastUtil.showToast(this, "请输入地址");
			return;
		}
		if (StringUtils.isEmpty(address2)) {
			ToastUtil.showToast(this, "请输入详细地址");
			return;
		}
		// id is the "id" int extra turned into a string in initData.
		ApiMineActions.getUserAddressModify(id, buyer, telephone, address, address2,
				address3, lng, lat, province, city, county, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						DebugUtils.print("修改地址是否成功" + responseInfo.result.toString());
						CommonRequestResultBean resultBean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
						if (1 == resultBean.getStatus()) {// 服务器返回成功
							ToastUtil.showToast(AddAddressBaseActivity.this, "修改地址成功");
                            EventBus.getDefault().post(new CommonEvent(CommonEventKey.REFRESH_ADDRESS_LIST));
							onBackPressed();
						} else {
							ToastUtil.showToast(AddAddressBaseActivity.this, resultBean.getError());
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						ToastUtil.showToast(AddAddressBaseActivity.this, "修改地址失败");
					}
				});
	}

	/**
	 * Deletes the address with the current id after the user confirms in the dialog built in
	 * onClick.
	 */
	private void deleteAddress() {

		ApiMineActions.getUserAddressDelete(id, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				DebugUtils.print("删除地址是否成功" + responseInfo.result.toString());
				CommonRequestResultBean resultBean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
				if (1 == resultBean.getStatus()) {// 服务器返回成功
					// Only when the deleted entry was the default are the stored default
					// coordinates blanked; the other stored default fields are left as they are.
					if("1".equals(isDefault)) {
						SharePreferenceMethodUtils.putShareUserDefaultLNG("");
						SharePreferenceMethodUtils.putShareUserDefaultLAT("");
					}
					ToastUtil.showToast(AddAddressBaseActivity.this, "删除成功");
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.REFRESH_ADDRESS_LIST));
					onBackPressed();
				} else {
					ToastUtil.showToast(AddAddressBaseActivity.this, resultBean.getError());
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				ToastUtil.showToast(AddAddressBaseActivity.this, "删除地址失败");
			}
		});
	}

	/**
	 * Runs on the main thread for each CommonEvent posted while this activity is registered
	 * (onCreate to onDestroy), so it can touch views directly.
	 */
	public void onEventMainThread(CommonEvent event) {
		switch (event.getKey()) {
			// A picked site shows its name as the address and falls back to its street address
			// when the name is empty.
			case CommonEventKey.SEARCH_ADDRESS_SELECT:
				SiteBean site= (SiteBean) event.getObj();
				if(site!=null){
					if(!TextUtils.isEmpty(site.getName())){
						tv_address.setText(site.getName());
					}else{
						tv_address.setText(site.getAdress());
					}
					et_detail_address.setText(site.getAdress());
					// Coordinates become strings through concatenation, so a double 39.9 is stored
					// as "39.9".
					lat=site.getLat()+"";
					lng=site.getLng()+"";
					province=site.getProvince();
					county=site.getCounty();
					city=site.getCity();
				}
				break;
			// Reverse of the search case: the street address goes to tv_address and the snippet,
			// or the address when the snippet is empty, goes to the detail field.
			case CommonEventKey.ADD_ADDRESS:
				SiteBean addData= (SiteBean) event.getObj();
				if(addData!=null){
					tv_address.setText(addData.getAdress());
					if(!TextUtils.isEmpty(addData.getSnippet())){
						et_detail_address.setText(addData.getSnippet());
					}else{
						et_detail_address.setText(addData.getAdress());
					}
					lat=addData.getLat()+"";
					lng=addData.getLng()+"";
					province=addData.getProvince();
					county=addData.getCounty();
					city=addData.getCity();
				}
				break;
			// City pick: the school is cleared only if the picked city differs from the shown one,
			// with or without a trailing 市; shown "北京" and picked "北京市" counts as the same, so
			// nothing changes.
			case CommonEventKey.YUNSONG_ADDRESS:
				if(!TextUtils.isEmpty(tv_city.getText())){
					if(!tv_city.getText().toString().equals(event.getValue())
							&& !(tv_city.getText().toString()+"市").equals(event.getValue())){
						tv_school.setText("");
						String cityClick=event.getValue();
						if(!TextUtils.isEmpty(cityClick)&&
								cityClick.lastIndexOf("市")-(cityClick.length()-1)==0){
							cityClick=cityClick.substring(0,cityClick.length()-1);
						}

						tv_city.setText(cityClick);
					}
				}else{
					String cityClick=event.getValue();
					if(!TextUtils.isEmpty(cityClick)&&
							cityClick.lastIndexOf("市")-(cityClick.length()-1)==0){
						cityClick=cityClick.substring(0,cityClick.length()-1);
					}
					tv_city.setText(cityClick);
				}
				break;
			// School pick stores its id from the event's other value and clears tv_No, which
			// depends on the school.
			case CommonEventKey.YUNSONG_ADDRESS_SCHOOL:
				schoolId=event.getOtherValue();
				tv_school.setText(event.getValue());
				tv_No.setText("");
				break;
		}

	}

	@Override
	public void initView() {
		tv_back = (TextView) findViewById(R.id.tv_back);
		tv_main_title = (TextView) findViewById(R.id.tv_main_title);
		iv_main_right = (ImageView) findViewById(R.id.iv_main_right);
		et_buyer = (EditText) findViewById(R.id.et_buyer);
		et_phone = (EditText) findViewById(R.id.et_phone);
		tv_address=(TextView)findViewById(R.id.tv_address);//地址
		tv_main_right=(TextView)findViewById(R.id.tv_main_right);
		tv_city=(TextView)findViewById(R.id.tv_city);//城市
		tv_school=(TextView) findViewById(R.id.tv_school);
		tv_No=(TextView) findViewById(R.id.tv_No);
		tv_room=(TextView) findViewById(R.id.tv_room);

		et_detail_address = (EditText) findViewById(R.id.et_detail_address);
		et_house_number = (EditText) findViewById(R.id.et_house_number);
		btn_ok = (Button) findViewById(R.id.btn_ok);
		cb_status = (CheckBox) findViewById(R.id.cb_status);
		ll_set_address = (LinearLayout) findViewById(R.id.ll_set_address);
		ll_address=(LinearLayout) findViewById(R.id.ll_address);
		tv_back.setVisibility(View.VISIBLE);
		iv_main_right.setImageDrawable(getResources().getDrawable(R.drawable.icon_lajitong));
		tv_back.setOnClickListener(this);
		btn_ok.setOnClickListener(this);
		iv_main_right.setOnClickListener(this);
		ll_set_address.setOnClickListener(this);
		tv_city.setOnClickListener(this);
		tv_school.setOnClickListener(this);
		tv_No.setOnClickListener(this);
		tv_room.setOnClickListener(this);
		tv_main_right.setOnClickListener(this);

		et_buyer.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Fires whenever the text length is exactly 6 after a change, so the toast shows
				// again each time the name returns to six characters.
				if(et_buyer.getText().toString().length()==6){
					ToastUtil.showToast(mContext,"最多可输入六个字");
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}
	/**
	 * Tapping the address row opens LocationActivity centered on the user's last selected point,
	 * or on the device location when no point was selected.
	 */
	protected void setView(){
		ll_address.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AddAddressBaseActivity.this, LocationActivity.class);
				String lat = sharePreferenceUtils.getString("userSelectedLat", "");
				String lng = sharePreferenceUtils.getString("userSelectedLng", "");
				// If either selected coordinate is missing, both fall back to the stored location,
				// and to "0.0" when that is missing too.
				if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) {
					lat = sharePreferenceUtils.getString("userLocationLat", "0.0");
					lng = sharePreferenceUtils.getString("userLocationLng", "0.0");
				}
				intent.putExtra("city", sharePreferenceUtils.getString("userSelectedCity","北京"));
				intent.putExtra("lat", lat);
				intent.putExtra("lng", lng);
				intent.putExtra("selectType", "address_add");
				startActivity(intent);
			}
		});
	}

	@Override
	public void initData() {
		sharePreferenceUtils = new SharePreferenceUtils(this);
		// The intent must carry extras; a missing "type" reads as 0, which matches no case, and a
		// missing "id" gives "0".
		type = getIntent().getExtras().getInt("type");
		id = "" + getIntent().getExtras().getInt("id");
		switch (type) {
			case 1:
				tv_main_title.setText(R.string.Modify_Address);
				iv_main_right.setVisibility(View.VISIBLE);
				tv_main_right.setVisibility(View.VISIBLE);
				et_buyer.setText(getIntent().getStringExtra("buyer"));
				et_phone.setText(getIntent().getStringExtra("phone"));
				tv_address.setText(getIntent().getStringExtra("address"));
				et_detail_address.setText(getIntent().getStringExtra("address2"));
				et_house_number.setText(getIntent().getStringExtra("address3"));
				tv_city.setText(getIntent().getStringExtra("city"));

				// In edit mode the school, No and room views show the same address, address2 and
				// address3 extras as the address fields.
				tv_school.setText(getIntent().getStringExtra("address"));
				tv_No.setText(getIntent().getStringExtra("address2"));
				tv_room.setText(getIntent().getStringExtra("address3"));
				schoolId=getIntent().getStringExtra("schoolID");

				isDefault = getIntent().getStringExtra("isDefault");
				city = getIntent().getStringExtra("city");
				province = getIntent().getStringExtra("province");
				county = getIntent().getStringExtra("county");
				// A switch on a null String throws NullPointerException, so edit intents must
				// carry isDefault; values other than "0" and "1" leave the checkbox untouched.
				switch (isDefault) {
					case "0":
						cb_status.setClickable(true);
						break;
					case "1":
						cb_status.setChecked(true);
						cb_status.setClickable(false);
						break;
				}
				// Missing coordinates default to 0.0 and are stored as "0.0".
				lat = getIntent().getDoubleExtra("lat", 0.0) + "";
				lng = getIntent().getDoubleExtra("lng",0.0) + "";
				break;
			case 2:
				tv_main_title.setText(R.string.Add_address);
				// The default-toggle row is hidden for a new address; only the edit branch of
				// btn_ok can call setdefault.
				ll_set_address.setVisibility(View.GONE);
				String cityName=sharePreferenceUtils.getString("userSelectedCity","");
				if(!TextUtils.isEmpty(cityName)){
					if(cityName.contains("市")){
						city=cityName;
						// Same trailing-市 strip as in onEventMainThread: a saved "北京市" is shown
						// and stored as "北京".
						if(cityName.lastIndexOf("市")-(cityName.length()-1)==0){
							city=cityName.substring(0,cityName.length()-1);
						}
						tv_city.setText(city);
					}else{
						city=cityName;
						tv_city.setText(cityName);
					}

				}

				schoolId=sharePreferenceUtils.getString("userSelectedschoolId","");
				// The preloaded address is only shown as the school; addAddress replaces the field
				// with tv_address's text before sending.
				address=sharePreferenceUtils.getString("userSelectedAddress","");
				tv_school.setText(address);
				break;
		}
		// sharePreferenceUtils is created at the top of this method, before setView's click
		// listener can read it.
		setView();
	}

	protected void getFloorNo(String code,String type){

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// The trash icon and the right title text open the same confirmation dialog;
			// deleteAddress runs only from its tv_ok button.
			case R.id.iv_main_right://删除地址
				AlertDialog alertDialog2 = new AlertDialog.Builder(AddAddressBaseActivity.this).create();
				alertDialog2.show();
				alertDialog2.setCanceledOnTouchOutside(true);
				alertDialog2.setCancelable(true);
				alertDialog2.getWindow().setContentView(R.layout.item_delete_address);
				alertDialog2.getWindow().findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						alertDialog2.dismiss();
					}
				});
				alertDialog2.getWindow().findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						deleteAddress();
						alertDialog2.dismiss();
					}
				});
				break;
			case R.id.tv_back:
				onBackPressed();
				break;
			case R.id.btn_ok:// 点击确定
				switch (type) {
					case 1:
						tv_main_title.setText("修改地址");
						iv_main_right.setVisibility(View.VISIBLE);
						// Default checked: modify first, then repeat modifyAddress's non-empty
						// checks on the fields it just read, so setdefault is sent only when
						// modify got past validation.
						if(cb_status.isChecked()){
							modifyAddress();
							if(!StringUtils.isEmpty(buyer) && !StringUtils.isEmpty(telephone)
									&& !StringUtils.isEmpty(address) && !StringUtils.isEmpty(address2)){
								setdefault();
							}
						}else{
							modifyAddress();
						}
						break;
					case 2:
						tv_main_title.setText("新增地址");
						addAddress();
						break;
				}
				break;
			case R.id.tv_main_right:
				AlertDialog alertDialog = new AlertDialog.Builder(AddAddressBaseActivity.this).create();
				alertDialog.show();
				alertDialog.setCanceledOnTouchOutside(true);
				alertDialog.setCancelable(true);
				alertDialog.getWindow().setContentView(R.layout.item_delete_address);
				alertDialog.getWindow().findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						alertDialog.dismiss();
					}
				});
				alertDialog.getWindow().findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						deleteAddress();
						alertDialog.dismiss();
					}
				});
				break;
			case R.id.ll_set_address:
				// The checkbox is not clickable for an address that is already default, so tapping
				// the row cannot uncheck it.
				if (cb_status.isClickable()){
					cb_status.setChecked(!cb_status.isChecked());
				}
				break;
			case R.id.tv_city:
				Intent cityIntent=new Intent(this, CityListActivity.class);
				cityIntent.putExtra("type","yunsongADDRESS");
				startActivity(cityIntent);
				break;
			case R.id.tv_school:
				// The school list is filtered by the shown city, so a city must be chosen first.
				if(!TextUtils.isEmpty(tv_city.getText())){
					Intent schoolIntent=new Intent(this,MoreAddressActivity.class);
					schoolIntent.putExtra("city",tv_city.getText()+"");
					schoolIntent.putExtra("type","addAddress");
					startActivity(schoolIntent);
				}else{
					ToastUtil.showToast(this, "请先选择城市");
				}
				break;
			case R.id.tv_No:
				// Floor numbers need a chosen school.
				if(!TextUtils.isEmpty(tv_school.getText())){
					getFloorNo("-1","No");
				}else{
					ToastUtil.showToast(this, "请先选择学校");
				}
				break;
		}
	}


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate; after this no more events reach onEventMainThread.
        EventBus.getDefault().unregister(this);
    }

}
