package com.eltalin.o2o.activity.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.blankj.utilcode.util.LogUtils;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.bean.ShopInfoBean;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.R;
import com.eltalin.common.utils.NumberFormatUtil;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.bean.ShopZhiYouBean;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import java.util.List;

public class MeiTuanSubmitOrderActivity extends EgglaBaseActivity implements
		View.OnClickListener {

	private RadioButton rbTangshi;
	private RelativeLayout egglaActivityShoppcarLayoutRatemoney;

	private Long shopId;

	private boolean isOverRange = false;// 是否超出配送范围
	private Integer squareid;
	private TextView tvPlatformServiceFee;//平台服务费
	private TextView mEgglaActivityShoppcarShopaddress, mEgglaActivityShoppcarTvZq, mEgglaActivityShoppcarTvWl;
	private TextView tvShopname;
	private SharePreferenceUtils sharePreferenceUtils;
	private String shopName;

	private String lat, lng;
	private String shoplat, shoplng;// 商家 的 lng
	private View vBgmask;
	private LinearLayout ll_time;
	private String deliveryWorkDays;

	private String isPsTimeChoicePeriod;

	private int isDaoDian = 0;
	private Double shopTaxRate;
	private ShopInfoBean shopInfobean;
	private Double platformServiceFee;
	private ShopInfoBean.InfoBean shopInfo;
	private String taxCalculationType;
	private String userHasYD;
	private TextView tvNowork;
	private String postType;
	private boolean haveTuishui;
	private LinearLayout llTuishui;
	private String hasDrawbackOrNo;
	private boolean isZY;
	private LinearLayout llChangjing;
	private List<ShopZhiYouBean> shopPostSets;
	private TextView egglaActivityPstimeDesc;
	private TextView tv_shop_type;
	private Integer isWork;
	private int isPeisong;

	/**
	 * 获取商家信息
	 */
	private void getShopIsPeiSong() {
		sysCommon.showProgressDialog(this);
		ApiHomeActions.getShopInfo(shopId + "", new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					// Reset first so that a failed parse leaves null and the early return below
					// catches it.
					shopInfobean = null;
					LogUtils.eTag("商家详情", responseInfo.result);
					try {
						shopInfobean = new Gson().fromJson(responseInfo.result,
								ShopInfoBean.class);
					} catch (Exception e) {
						e.printStackTrace();
						LogUtils.eTag("商家信息错误", e.getMessage());
					}
					// The dialog must be hidden here, because this return skips the hide at the
					// end of the method.
					if (shopInfobean == null) {
						sysCommon.hideProgressDialog();
						return;
					}
					if (1 == shopInfobean.getStatus()) {
						if (shopInfobean.getInfo() != null) {
							// The refund row shows only when hasDrawbackOrNo is "1" and
							// openTaxRefund equals 1. The null check must come before the
							// subtraction, because the subtraction unboxes the value.
							if (ValidateUtil.isNotNull(hasDrawbackOrNo)
									&& hasDrawbackOrNo.equals("1")
									&& shopInfobean.getInfo()
											.getOpenTaxRefund() != null
									&& (shopInfobean.getInfo()
											.getOpenTaxRefund() - 1 == 0)) {//1:开通
								haveTuishui = true;
								llTuishui.setVisibility(View.VISIBLE);
							} else {
								llTuishui.setVisibility(View.GONE);
							}
							if (shopInfobean.getInfo().getCityAgent() != null
									&& shopInfobean.getInfo().getCityAgent().getPlatformServiceFee() != null) {
								platformServiceFee = shopInfobean.getInfo()
										.getCityAgent()
										.getPlatformServiceFee();
								tvPlatformServiceFee.setText(sysCommon
										.getMoneyFlag(MeiTuanSubmitOrderActivity.this)
										+ NumberFormatUtil
												.getDoublePointNum(
														platformServiceFee, false));
							}
							// Any non-zero isDaoDian enables pick-up. Only the value 2 also shows
							// the dine-in option.
							if (shopInfobean.getInfo().getIsDaoDian() != null
									&& shopInfobean.getInfo().getIsDaoDian() != 0) {
								// 外卖 自取
								isDaoDian = shopInfobean.getInfo()
										.getIsDaoDian();
								vBgmask.setVisibility(View.VISIBLE);
								mEgglaActivityShoppcarTvZq
										.setVisibility(View.VISIBLE);

								if (isDaoDian != 2) {// 2:到店自取加堂食选项
									rbTangshi.setVisibility(View.GONE);
								} else {
									rbTangshi.setVisibility(View.VISIBLE);
								}
							} else {//不是到店自取
								isDaoDian = 0;
								vBgmask.setVisibility(View.INVISIBLE);
								mEgglaActivityShoppcarTvZq.setVisibility(View.INVISIBLE);
							}
							// 商家是否营业中(实时调接口返回 ，可营业时间)
							if ((shopInfobean.getInfo().getIsWork() != null && shopInfobean
									.getInfo().getIsWork() - 1 == 0)
									|| (ValidateUtil.isNotNull(userHasYD)
											&& userHasYD.equals("1")
											&& shopInfobean.getInfo() != null
											&& shopInfobean.getInfo()
													.getAutoClose() != null && shopInfobean
											.getInfo().getAutoClose() - 0 == 0)) {
								// The shop counts as open when isWork is 1, or when userHasYD is
								// "1" and autoClose is 0. In the second case isWork keeps the
								// shop's own value, so it need not be 1.
								isWork = shopInfobean.getInfo().getIsWork();
								tvNowork.setVisibility(View.GONE);
							} else {
								isWork = 0;
								tvNowork.setVisibility(View.VISIBLE);
							}
							// 商家支持平台配送----1- 配送
							if (shopInfobean.getInfo().getIsPeiSong() != null
									&& shopInfobean.getInfo().getIsPeiSong() - 1 == 0) {
								// isPeisong is 1 for delivery and 0 for none. The block below can
								// set it to 3.
								isPeisong = 1;
							} else {
								isPeisong = 0;
							}
							// 商家支持 直邮
							if (shopInfobean.getInfo().getCanZhiYou() != null
									&& shopInfobean.getInfo().getCanZhiYou() - 1 == 0) {
								isZY = true;
								// Mail only takes over when there is no delivery. isPeisong then
								// becomes 3, the time row is hidden and the label switches to mail
								// delivery.
								if (isPeisong == 0) {
									isPeisong = 3;
									ll_time.setVisibility(View.GONE);
									egglaActivityPstimeDesc
											.setVisibility(View.GONE);
									mEgglaActivityShoppcarTvWl.setText(GetTextUtil.getResText(MeiTuanSubmitOrderActivity.this, com.eltalin.soudian.R.string.Mail_Delivery));
									showCanju(false);
								}
							}

							llChangjing.setVisibility(View.GONE);
							// This overrides the mask set above, so the mask stays visible only
							// when both delivery (or mail) and pick-up are offered.
							if (isPeisong == 0) {// 1 代表配送
								mEgglaActivityShoppcarTvWl
										.setVisibility(View.INVISIBLE);
								vBgmask.setVisibility(View.INVISIBLE);
							} else {
								mEgglaActivityShoppcarTvWl
										.setVisibility(View.VISIBLE);
								if (isDaoDian != 0) {
									vBgmask.setVisibility(View.VISIBLE);
								}

							}
							shopPostSets = shopInfobean.getInfo().getShopPostSets();
							String userShareName = SharePreferenceMethodUtils.getShareName();
							String userShareTelPhone = SharePreferenceMethodUtils.getShareTelPhone();
							String address  = SharePreferenceMethodUtils.getShareUserDefaultAddress();
							String address2 = SharePreferenceMethodUtils.getShareUserDefaultAddress2();
							String peisongName = SharePreferenceMethodUtils.getShareUserDefaultDeliveryName();
							String peisongPhone = SharePreferenceMethodUtils.getShareUserDefaultDeliveryPhone();
							showPeisongZiqu(address,address2,peisongName,peisongPhone,userShareName,userShareTelPhone);

							// Server coordinates fill only a missing or "0.0" value, and only when
							// they are positive. The range check reruns only if at least one value
							// was filled.
							boolean hasShopLatORLng = false;
							if (ValidateUtil.isNull(shoplat)
									|| shoplat.equals("0.0")) {
									if(shopInfobean.getInfo().getLat()!=null&&shopInfobean.getInfo()
									.getLat()>0.0
										) {
									shoplat = shopInfobean.getInfo()
											.getLat() + "";
									hasShopLatORLng = true;
								}
							}
							if (ValidateUtil.isNull(shoplng)
									|| shoplng.equals("0.0")) {
								if(shopInfobean.getInfo().getLng()!=null&&shopInfobean.getInfo()
										.getLng()>0.0
										) {
									shoplng = shopInfobean.getInfo().getLng()
											+ "";
									hasShopLatORLng = true;
								}
							}
							if (hasShopLatORLng) {
								// 地址超出配送范围
								isOverRange(lat, lng);
							}
							// With no stored choice the language defaults to "cn", which uses the
							// plain shop name.
							String language = sharePreferenceUtils.getString("sameLanguage","cn");
							if(ValidateUtil.isNotNull(language)&&!language.equals("cn")) {//语言
								shopName = LanguageUtils.getGsonString(shopInfobean.getInfo().getShopNameLang(),MeiTuanSubmitOrderActivity.this);
							}else {
								shopName = shopInfobean.getInfo().getShopName();
							}
							// The shop name is shown only when squareid is non-null and non-zero.
							if (ValidateUtil.isNotNull(shopName)
									&& (squareid != null && squareid != 0)) {
								tvShopname.setVisibility(View.VISIBLE);
								tvShopname.setText(shopName);
							}
							// 配送
							if(shopInfobean.getInfo().getIsPeiSong()!=null
									&&shopInfobean.getInfo().getIsPeiSong() == 1){
								if(shopInfobean.getInfo().getIsSelfPost()!=null&&shopInfobean.getInfo().getIsSelfPost()==1){
									tv_shop_type.setText(getResources().getString(R.string.Merchant_shipping));
									postType = getResources().getString(R.string.Merchant_shipping);
								}else{
									tv_shop_type.setText(getResources().getString(R.string.Platform_distribution));
									postType = getResources().getString(R.string.Platform_distribution);
								}
							}else {//自取
								tv_shop_type.setText(getResources().getString(R.string.Self_lifting));
							}

							shopInfo = shopInfobean.getInfo();
							shopTaxRate = shopInfo.getShopTaxRate();
							// The price is recalculated only for a positive tax rate. The tax row
							// also needs taxCalculationType set and not "0".
							if (shopTaxRate != null && shopTaxRate > 0) {
								if (ValidateUtil.isNull(taxCalculationType)
										|| taxCalculationType.equals("0")) {// 不显示（商家后台不配置）
									egglaActivityShoppcarLayoutRatemoney
											.setVisibility(View.GONE);
								} else {
									egglaActivityShoppcarLayoutRatemoney
											.setVisibility(View.VISIBLE);
								}
								calAndShowPrice();
							} else {
								egglaActivityShoppcarLayoutRatemoney
										.setVisibility(View.GONE);
							}

							mEgglaActivityShoppcarShopaddress
									.setText(shopInfobean.getInfo()
											.getAddress());
							
							// Delivery time comes first from the shop, then from the city agent,
							// then from the working hours.
							if(ValidateUtil.isNotNull(shopInfobean.getInfo().getDeliveryTime())) {//商家自己填 送达时间
								paseDeliveryTime(shopInfobean.getInfo().getDeliveryTime());
							}else if(shopInfobean.getInfo().getCityAgent()!=null
									&&ValidateUtil.isNotNull(shopInfobean.getInfo().getCityAgent().getDeliveryTime())) {//城市配送时间配置
								paseDeliveryTime(shopInfobean.getInfo().getCityAgent().getDeliveryTime());
							}else if(shopInfobean.getInfo().getIsWork()==0//否则 营业时间内送达：
									&&shopInfo.getAutoClose()==0
									&&ValidateUtil.isNotNull(userHasYD)&&userHasYD.equals("1")) {
								paseDeliveryTime(shopInfobean.getInfo().getWorktime());
							}
							// Pick-up time always comes from the working hours.
							paseZQTime(shopInfobean.getInfo().getWorktime());

							deliveryWorkDays = shopInfobean.getInfo()
									.getDeliveryWorkDays();
							if (ValidateUtil.isNull(deliveryWorkDays)) {
								// An empty setting means delivery on all seven day numbers, e.g.
								// "1,2,3,4,5,6,0".
								deliveryWorkDays = "1,2,3,4,5,6,0";
							}
							if (sysCommon.hasDeliveryWorkDays()
								
									&&ValidateUtil.isNotNull(isPsTimeChoicePeriod)
									&&isPsTimeChoicePeriod.equals("1")
									&& ValidateUtil.isNotNull(deliveryWorkDays)) {
								// 设置任意可配送日期的配送时间
								setBespokeTimeWithWorkDays(deliveryWorkDays,
										shopInfobean.getInfo()
												.getShowDeliveryDays(),shopInfobean.getInfo()
												.getCanDeliveryDays());
							}
						 initShopDistance(shopInfobean.getInfo());
						  
						}

					} else {
						// Any status other than 1 shows the server's error text.
						ToastUtil.showToast(mContext,
								shopInfobean.getError());
					}
				} catch (Exception e) {
					// Any failure while filling the form is logged and swallowed, so the dialog is
					// still hidden below.
					e.printStackTrace();
					LogUtils.eTag("商家信息错误", e.getMessage());
				}
				sysCommon.hideProgressDialog();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// Network failure: hide the dialog and show a generic connection error.
				sysCommon.hideProgressDialog();
				ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
			}

		});
	}
}
