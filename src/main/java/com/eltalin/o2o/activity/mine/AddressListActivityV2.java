/*
 * Shows the signed-in user's delivery addresses, sorted and indexed by the first letter of each
 * buyer's name, and reacts to a tap according to the "type" extra the caller passed. onCreate
 * binds views, reads the extras into type and shopId, builds the adapter over the shared
 * addressList, and then fetches the list from the server. A successful fetch refills addressList,
 * writes the default address into shared preferences, and tags each entry with a pinyin initial
 * for the side letter bar. Taps either post the chosen bean on EventBus and close, open the edit
 * screen, or send an order-address change. The screen refetches when a refresh or login event
 * arrives.
 */
package com.eltalin.o2o.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.common.sys.sysCommon;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.adapter.AddressListAdapter;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.bean.AddressListBean;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.baidushenghuo.views.SideLetterBar;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.o2o.activity.common.LoginActivityV2;
import com.eltalin.o2o.bean.CommonResponseBean;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.NetTripUtil;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 类说明：展示收货地址列表Activity
 */
@SuppressWarnings("all")
public class AddressListActivityV2 extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener{

	private TextView tv_back;
	private TextView tv_main_title;
	private TextView tv_main_right;
	private ListView lv_address;
	private LinearLayout ll_empty;
	private RelativeLayout layoutHead;
	private Button btnAddress;

	// 传递过来的TYPE (0:只展示收货地址; 1:打开"修改"界面; 3:回传选中的收货地址; 4:修改订单收货地址)
	private int type = 0;
	private SharePreferenceUtils sharePreferenceUtils;
	/**
	 * Raw preference value read in initView; only the exact string "1" turns the style on.
	 */
	private String isShowEgglaStyle;

	/**
	 * Intent extra keys used by callers; shopId is read as a long and orderNumber as a string, the
	 * others through getStringExtra or getInt.
	 */
	public class EXTRA_CODE {
		public static final String S_DATA = "data";
		public static final String S_TITLE = "title";
		public static final String I_TYPE = "type";
		public static final String I_SHOPID="shopId";
		public static final String S_ORDERNUMBER="orderNumber";
	}

	/**
	 * Registration comes before the fetch so a LOGIN event raised while the login screen is open
	 * triggers a refetch. initView must run before initData, because initData writes to the title
	 * and list views. initData must run before getUserAddressList, because that call needs shopId
	 * and the adapter.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_list_v2);
		BarUtils.setStatusBarLightMode(AddressListActivityV2.this,true);
		BarUtils.setStatusBarColor(AddressListActivityV2.this,getResources().getColor(R.color.white));
		EventBus.getDefault().register(this);

		initView();
		initData();
		initDatas();
		getUserAddressList();
	}

	/**
	 * Returns true only for a non-empty preference equal to "1"; null, "" or any other value give
	 * false.
	 */
	private boolean isEgglaStyle(){
		if( !TextUtils.isEmpty(isShowEgglaStyle) && isShowEgglaStyle.equals("1")){
			return true;
		}
		return false;
	}

	@Override
	public void initView() {
		isShowEgglaStyle=SharePreferenceMethodUtils.getIsShowEgglaStyle();
		tv_back = (TextView) findViewById(R.id.tv_back);
		tv_main_title = (TextView) findViewById(R.id.tv_main_title);
		tv_main_right = (TextView) findViewById(R.id.tv_main_right);
		lv_address = (ListView) findViewById(R.id.lv_address);
		ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
		layoutHead = (RelativeLayout) findViewById(R.id.layout_head);
		btnAddress= (Button) findViewById(R.id.btn_address);

		tv_back.setVisibility(View.VISIBLE);
		tv_main_right.setVisibility(View.VISIBLE);
		tv_main_title.setText(com.eltalin.common.R.string.Receiving_address);
		
		tv_back.setOnClickListener(this);
		btnAddress.setOnClickListener(this);

		lv_address.setOnItemClickListener(this);

		// The bar offers A–Z plus "#". "#" matches entries whose buyer name has no Latin letter or
		// Chinese character (see findFirstWord).
		mLetterBar=(SideLetterBar)findViewById(R.id.side_letter_bar);
		overlay=(TextView) findViewById(R.id.tv_letter_overlay);
		mLetterBar.setIndicatorDatas(new String[]{"A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z","#"});
		mLetterBar.setOverlay(overlay);
		mLetterBar.setOnLetterChangedListener(new SideLetterBar.OnLetterChangedListener() {
			@Override
			public void onLetterChanged(String letter) {
				// The jump is skipped until the adapter exists and has floor data, which is set
				// only after a non-empty fetch.
				if (addressListAdapter != null && ValidateUtil.isAbsList(addressListAdapter.getFloorDatas())) {
					int position = addressListAdapter.getLetterPosition(letter);
					lv_address.setSelection(position);
				}
			}
		});
	}
	
	
	/**
	 * When the intent has no extras, getExtras() returns null and the call throws. The catch then
	 * resets type to 0, and shopId keeps its default of 0.
	 */
	@Override
	public void initData() {
		//获取数据
		if(!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_CODE.S_TITLE))){
			tv_main_title.setText(getIntent().getStringExtra(EXTRA_CODE.S_TITLE));
		}
		sharePreferenceUtils = new SharePreferenceUtils(AddressListActivityV2.this);
		// 供外部Activity访问该类以展示用户的所有收货列表，或者外部Activity访问该类来选择其中一个收货地址
		try{
			type = getIntent().getExtras().getInt(EXTRA_CODE.I_TYPE);
			shopId = getIntent().getExtras().getLong(EXTRA_CODE.I_SHOPID,0);
		}catch(Exception e){
			type = 0;// 单纯的展示该用户所有的收货列表
		}
		Boolean showAllCity;
		// Each branch assigns true, so the adapter is always built with showAllCity set to true.
		if (type > 0) {
			if (type == 3) {
				showAllCity = true;
			} else {
				showAllCity = true;
			}
		} else {
			showAllCity = true;
		}
		// The adapter gets the same list object that getUserAddressList later clears and refills
		// in place.
		addressListAdapter=new AddressListAdapter(AddressListActivityV2.this, addressList,showAllCity);
		lv_address.setAdapter(addressListAdapter);
		initAdapterClick();
	}



	private AddressListAdapter addressListAdapter;
	/**
	 * Tapping the row body follows the type-dependent path in onClicks. Tapping the image always
	 * opens the edit screen in mode 1 for that entry, whatever the type.
	 */
	private void initAdapterClick(){
		addressListAdapter.setOnItemClick(new AddressListAdapter.MyItemClick() {
			@Override
			public void onItemClick(View view, int po) {
				switch (view.getId()){
					case R.id.ll_all:
						onClicks(po,addressList);
						break;
					case R.id.ll_image:
						if(addressList==null){
							return;
						}
						if(addressList.get(po)==null){
							return;
						}
						JumpUtil.gotoAddAndModifyActivity(AddressListActivityV2.this, 1, addressList.get(po));
						break;
				}
			}
		});

	}

	/**
	 * Sent to the server as text, so a missing extra becomes "0".
	 */
	private long shopId;
	/**
	 * Shared with the adapter and indexed by the list position in every click handler.
	 */
	private List<AddressListBean.DataBean> addressList = new ArrayList<AddressListBean.DataBean>();
	private SideLetterBar mLetterBar;// 索引条
	private TextView overlay;// 对话框首字母
	/**
	 * Without an access token, the code opens the login screen and returns before any request. The
	 * refetch then comes from the LOGIN event.
	 */
	private void getUserAddressList() {
		if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
			Intent intent = new Intent(AddressListActivityV2.this, LoginActivityV2.class);
			startActivity(intent);
			return;
		}
		sysCommon.showProgressDialog(AddressListActivityV2.this);
		ApiMineActions.getUserAddressList(shopId+"",new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> result) {
				sysCommon.hideProgressDialog();
				DebugUtils.print("获取用户所有的收货地址" + result.result.toString());
				Gson gson = new Gson();
				AddressListBean addressListBean = gson.fromJson(result.result, AddressListBean.class);
				// Only status 1 counts as success. The list is emptied before it is refilled, so a
				// repeated fetch does not duplicate entries.
				if (1 == addressListBean.getStatus()) {// 获取用户列表成功
					if (addressList != null && addressList.size() > 0) {
						addressList.clear();
					}
					if (addressListBean.getData() != null && addressListBean.getData().size() > 0) {
						ll_empty.setVisibility(View.GONE);
						lv_address.setVisibility(View.VISIBLE);
						addressList.addAll(addressListBean.getData());
						setUserDefaultAddress(addressListBean.getData());
						initIndicator(addressList);
					} else {
						// An empty or null data list hides the list and shows the empty view. It
						// also clears the stored default address through setUserDefaultAddress.
						ll_empty.setVisibility(View.VISIBLE);
						lv_address.setVisibility(View.GONE);
						setUserDefaultAddress(addressListBean.getData());
					}

				} else {// 获取用户列表失败
					ToastUtil.showToast( AddressListActivityV2.this,addressListBean.getError());
					// The server error is always shown. The login screen opens only when the
					// response type is "notLogin", and it receives the extra type "address".
					if ("notLogin".equals(addressListBean.getType())) {
						Intent intent = new Intent(AddressListActivityV2.this, LoginActivityV2.class);
						intent.putExtra("type", "address");
						startActivity(intent);
					}
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				sysCommon.hideProgressDialog();
				ToastUtil.showToast(AddressListActivityV2.this, "获取用户所有的收货地址失败");
			}
		});
	}

	
	/**
	 * Sets each entry's pinyin initial and then sorts the list in place. Entries that are null or
	 * have no buyer keep their existing pinyin.
	 */
	private void initIndicator(List<AddressListBean.DataBean> dataBeans) {
		for (AddressListBean.DataBean data : dataBeans) {
			if (data != null && ValidateUtil.isNotNull(data.getBuyer())) {
				String pinyin = cn2FirstSpell(findFirstWord(data.getBuyer())).toUpperCase();
				data.setPinyin(pinyin);
			}
		}
		// Uses DataBean's natural ordering. Because the list is sorted in place and passed to the
		// adapter as the same object, click positions still index addressList correctly.
		Collections.sort(dataBeans);
		addressListAdapter.setFloorDatas(dataBeans);
		addressListAdapter.notifyDataSetChanged();
	}


	/**
	 * 找出指定联系人第一个字母或汉字，没有则返回"#"
	 */
	private String findFirstWord(String str) {
		// Returns the first ASCII letter or Chinese character in the name. For example, "12 Lee"
		// gives "L", "  张三" gives "张", and "007" gives "#".
		String word = "#";
		for (int i = 0; i <= str.length() - 1; i++) {
			String subStr = str.substring(i, i + 1);
			// The Chinese test compares single-character strings by UTF-16 value; the lower bound
			// "一" counts, the upper bound "龥" does not. Surrogate halves produced by
			// substring never match.
			if (is_alpha(subStr) || (subStr.compareTo("一") >= 0 && subStr.compareTo("龥") < 0)) {
				word = subStr;
				break;
			}
		}
		return word;
	}

	
	/**
	 * 是否为字母
	 */
	private boolean is_alpha(String str) {
		if (str == null) {
			return false;
		}
		// Callers pass one character, so this is a single-letter test.
		return str.matches("[a-zA-Z]+");
	}
	
	// 获取拼音首字母
	private String cn2FirstSpell(String pinyin) {
		// Handled first because the final \W filter would strip "#" and leave an empty string.
		if(pinyin.equals("#")){
			return "#";
		}
		StringBuffer sb = new StringBuffer();
		char[] arr = pinyin.toCharArray();
		HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
		defaultFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
		defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		// Since findFirstWord returns one character, this loop normally runs once. Characters
		// above 128 are looked up, and others are copied unchanged.
		for (int i = 0; i < arr.length; i++) { 
			if ((int) arr[i] > 128) {
				try {
					String[] temp = PinyinHelper.toHanyuPinyinStringArray(arr[i], defaultFormat);
					if (temp != null) {
						// For characters with several readings, the first reading is used. A null
						// result (a character above 128 with no pinyin) adds nothing, so the
						// result can be empty. Example: '张' gives ["ZHANG"] and appends 'Z'.
						sb.append(temp[0].charAt(0));
					}
				} catch (BadHanyuPinyinOutputFormatCombination e) {
					e.printStackTrace();
				}
			} else {
				sb.append(arr[i]);
			}
		}

		// Removes any non-word characters. The caller then uppercases the result, so "a" becomes
		// "A".
		return sb.toString().replaceAll("\\W", "").trim();
	}

	/**
	 * 设置收货地址的默认值
	 */
	private void setUserDefaultAddress(List<AddressListBean.DataBean> addressList) {

		// The parameter shadows the field. The first entry whose isDefault equals 1 is written to
		// preferences, and the loop stops there.
		if (addressList != null && addressList.size() > 0) {
			boolean isContains = false;
			for (int i = 0; i < addressList.size(); i++) {
				if (addressList.get(i) != null) {
					if (1 - addressList.get(i).getIsDefault() == 0) {
						isContains = true;
						// 设置用户的默认地址
						SharePreferenceMethodUtils.putShareUserDefaultAddress(addressList.get(i).getAddress());
						// Stored as address2 followed by address3, with a null or empty part
						// replaced by "". For example, "Block 5" and "" give "Block 5".
						SharePreferenceMethodUtils
								.putShareUserDefaultAddress2((ValidateUtil.isNotNull(addressList.get(i).getAddress2()) ? addressList.get(i).getAddress2() : "")
										+ (ValidateUtil.isNotNull(addressList.get(i).getAddress3()) ? addressList.get(i).getAddress3() : ""));
						SharePreferenceMethodUtils.putShareUserDefaultDeliverySchoolID(addressList.get(i).getAgentId() + "");
						String userDefaultLNG = addressList.get(i).getLng() + "";
						String userDefaultLAT = addressList.get(i).getLat() + "";
						SharePreferenceMethodUtils.putShareUserDefaultLNG(userDefaultLNG);
						SharePreferenceMethodUtils.putShareUserDefaultLAT(userDefaultLAT);
						SharePreferenceMethodUtils.putShareUserDefaultDeliveryID(addressList.get(i).getId() + "");
						SharePreferenceMethodUtils.putShareUserDefaultDeliveryName(addressList.get(i).getBuyer());
						SharePreferenceMethodUtils.putShareUserDefaultDeliveryPhone(addressList.get(i).getTelephone());
						break;
					}
				}
			}
			if (!isContains) {// 用户没有设置默认地址，就将第一个地址设为默认地址
				// When no entry is marked default, the first entry is written instead. If that
				// entry is null, nothing is written and the earlier stored values stay.
				if (addressList.get(0) != null) {
					// 设置用户的默认地址
					SharePreferenceMethodUtils.putShareUserDefaultAddress(addressList.get(0).getAddress());
					SharePreferenceMethodUtils
							.putShareUserDefaultAddress2((ValidateUtil.isNotNull(addressList.get(0).getAddress2()) ? addressList.get(0).getAddress2() : "")
									+ (ValidateUtil.isNotNull(addressList.get(0).getAddress3()) ? addressList.get(0).getAddress3() : ""));
					String userDefaultLNG = addressList.get(0).getLng() + "";
					String userDefaultLAT = addressList.get(0).getLat() + "";
					SharePreferenceMethodUtils.putShareUserDefaultLNG(userDefaultLNG);
					SharePreferenceMethodUtils.putShareUserDefaultLAT(userDefaultLAT);
					SharePreferenceMethodUtils.putShareUserDefaultDeliveryID(addressList.get(0).getId() + "");
					SharePreferenceMethodUtils.putShareUserDefaultDeliveryName(addressList.get(0).getBuyer());
					SharePreferenceMethodUtils.putShareUserDefaultDeliveryPhone(addressList.get(0).getTelephone());
					SharePreferenceMethodUtils.putShareUserDefaultDeliverySchoolID(addressList.get(0).getAgentId() + "");
				}

			}
		} else {// 用户没有收货地址，那么置为空
			// A null or empty list resets all eight default-address keys to "".
			SharePreferenceMethodUtils.putShareUserDefaultAddress("");
			SharePreferenceMethodUtils.putShareUserDefaultAddress2("");
			SharePreferenceMethodUtils.putShareUserDefaultLNG("");
			SharePreferenceMethodUtils.putShareUserDefaultLAT("");
			SharePreferenceMethodUtils.putShareUserDefaultDeliveryID("");
			SharePreferenceMethodUtils.putShareUserDefaultDeliveryName("");
			SharePreferenceMethodUtils.putShareUserDefaultDeliveryPhone("");
			SharePreferenceMethodUtils.putShareUserDefaultDeliverySchoolID("");
		}

	}
	
	
	/**
	 * EventBus delivers this on the main thread because of the method name. A refresh and a login
	 * both trigger a new fetch.
	 */
	public void onEventMainThread(CommonEvent event) {
		switch (event.getKey()) {
		case CommonEventKey.REFRESH_ADDRESS_LIST: // 刷新地址列表
			getUserAddressList();
			break;
		case CommonEventKey.LOGIN: // 刷新地址列表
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
		case R.id.btn_address:
			// Adding an address requires a token. Without one, the login screen opens instead.
			if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
				Intent intent = new Intent(AddressListActivityV2.this, LoginActivityV2.class);
				startActivity(intent);
				return;
			}
			// Mode 2 with a null bean, compared with mode 1 plus the bean in the edit paths.
			JumpUtil.gotoAddAndModifyActivity(AddressListActivityV2.this, 2, null);
			break;
		}
	}

	/**
	 * Row taps from the ListView and from the adapter's row-body callback share one path.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		onClicks(position,addressList);

	}
	//（0:只展示; 1:打开"修改"界面; 3:回传选中的收货地址; 4:修改订单收货地址）
	private void onClicks(int position,List<AddressListBean.DataBean> addressList){
		// With type 3 the type switch alone posts event 36 (and 11) and closes the screen; any
		// other type returns after this, so the screen closes only once.
		if (type != 3 && !TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_CODE.S_DATA))) {
			// A non-empty "data" extra takes priority over type 0, 1 and 4. The tapped bean is
			// posted and the screen closes.
			EventBus.getDefault().post(new CommonEvent(CommonEventKey.PAOTUI_ADDRESS, addressList.get(position)));
			onBackPressed();
			return;
		}
		// Type 0 and any value not listed here do nothing on a tap.
		switch (type) {
		case 0: // 只展示收货地址，不做处理
			break;
		case 1: // 打开"修改"界面
			if (addressList == null) {
				return;
			}

			if (addressList.get(position) == null) {
				return;
			}

			JumpUtil.gotoAddAndModifyActivity(AddressListActivityV2.this, 1, addressList.get(position));
			break;
		case 3: // 回传选中的收货地址
			setListener(position);
			break;
		case 4: // 修改订单收货地址
			editOrderAddress(position);
			break;
		}
	}

	/**
	 * Skips the request when the bean or its id is null. The order number comes from the
	 * orderNumber extra, and the address id is sent as text.
	 */
	private void editOrderAddress(int position) {
		AddressListBean.DataBean data = addressList.get(position);
		if (data == null || data.getId() == null) {
			return;
		}
		ApiMineActions.editOrderAddress(getIntent().getStringExtra(EXTRA_CODE.S_ORDERNUMBER),
				data.getId() + "", new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						CommonResponseBean responseBean = new Gson().fromJson(responseInfo.result, CommonResponseBean.class);
						// The status is null-checked before unboxing. Status 1 shows the success
						// toast and closes the screen. Any other status shows the server error
						// only if there is one, and otherwise shows nothing.
						if (responseBean != null && responseBean.getStatus() != null && responseBean.getStatus() - 1 == 0) {
							ToastUtils.showShort(com.eltalin.common.R.string.Successfully_modified);
							finish();
						} else if (responseBean != null && ValidateUtil.isNotNull(responseBean.getError())) {
							NetTripUtil.showFailureMessage(AddressListActivityV2.this, responseBean.getError());
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						NetTripUtil.showFailureMessage(AddressListActivityV2.this, com.eltalin.common.R.string.Network_connection_error);
					}
				});
	}

	/**
	 * Edits the tapped bean in place, so the cleaned address lines also stay in addressList. If
	 * the entry is null, both events are posted with null.
	 */
	private void setListener(int position){
		AddressListBean.DataBean data = addressList.get(position);
		if (data != null && ValidateUtil.isNotNull(data.getAddress2())) {
			data.setAddress2(replaceBlank(data.getAddress2()));
		}
		if (data != null && ValidateUtil.isNotNull(data.getAddress3())) {
			data.setAddress3(replaceBlank(data.getAddress3()));
		}
		// SELECTED_NEW_ADDRESS is posted before PAOTUI_ADDRESS, and the screen closes only after
		// both.
		EventBus.getDefault().post(new CommonEvent(CommonEventKey.SELECTED_NEW_ADDRESS, data));
		EventBus.getDefault().post(new CommonEvent(CommonEventKey.PAOTUI_ADDRESS, data));
		onBackPressed();
	}

	// 去除制表符和换行符
	private String replaceBlank(String str) {
		// Null gives "". Only tabs, carriage returns and line feeds are removed, so "A\tB\n"
		// becomes "AB" and spaces stay.
		String dest = "";
		if (str != null) {
			Pattern p = Pattern.compile("\t|\r|\n");
			Matcher m = p.matcher(str);
			dest = m.replaceAll("");
		}
		return dest;
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate, so no further events reach this activity after
		// it is destroyed.
		EventBus.getDefault().unregister(this);
	}

	private void initDatas(){

	}
	
}
