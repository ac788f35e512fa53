package com.eltalin.o2o.activity.shop;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import com.blankj.utilcode.util.ToastUtils;
import com.common.sys.sysCommon;
import com.common.utils.EgglaStartActivityUtil;
import com.common.utils.GetTextUtil;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.activity.order.EditUserActivity;
import com.eltalin.baidushenghuo.activity.order.RemarksActivity;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.bean.CommonRequestResultBean;
import com.eltalin.baidushenghuo.bean.GoodsInfoBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.StringUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.activity.mine.AddressListActivityV2;
import com.eltalin.o2o.activity.mine.RedPacketListActivityV2;
import com.eltalin.o2o.activity.order.DeliveryWorkDaysActivity;
import com.eltalin.o2o.activity.pay.SelectPayTypeActivity;
import com.eltalin.o2o.bean.DeliveryTimeBean;
import com.eltalin.o2o.bean.DeliveryWorkDaysBean;
import com.eltalin.o2o.bean.PsTimeDaysBean;
import com.eltalin.o2o.factory.DialogFactory;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.OrderUtils;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Cart checkout screen: switches between delivery and self pickup, and collects address, time, red
 * packet, pay type and remarks before submitting and paying.
 */
public class EgglaShoppCarActivity extends EgglaBaseActivity implements View.OnClickListener {
	
    private TextView mEgglaActivityShoppcarTvWl;//物流
    private TextView mEgglaActivityShoppcarTvZq;//自取
    private TextView mEgglaActivityShoppcarTvFlagaddress;//配送地址标记
    private LinearLayout mEgglaActivityShoppcarLayoutAddress;//配送地址布局
    private LinearLayout mEgglaActivityShoppcarLayoutDb;//到店取布局
    private TextView mEgglaActivityShoppcarShopaddress;//商家地址
    private TextView mEgglaActivityShoppcarSelecttime; //选择配送时间
    private FrameLayout mEgglaActivityShoppcarLayoutPsmoney;//配送费布局
    private FrameLayout psmoney_hm;
    private LinearLayout egglaActivityShoppcarLayoutPsuserinfo;
    private Switch integralSwBtn;
	/**
	 * "0" means delivery and "1" means self pickup; the submit checks compare against these
	 * literals.
	 */
	private String isZiQu;
	private List<GoodsInfoBean> goodsList;
	private List<ShopCarBean> showGoodsList;
    private TextView tv_time,tv_wm_hm,tv_zq_hm,
			tv_peisong_hm,tv_peisong_ziqi_hm;
	private TextView tv_peisong_title,tv_peisong_title_time,tv_nopeisong;
	private TextView tv_shop_type;
	private TextView tvUsername;
	private TextView tvUserphone;
	/**
	 * 0 means the shop does not offer delivery; 1 allows opening the address list.
	 */
	private int isPeisong;
	private int isDaoDian;
	private boolean isHanMeiFlag;
	private boolean isZY;
	private boolean isOverRange;
	private boolean isHaveFreeGoods;
	private String postType;
	/**
	 * Holds the chosen time as a millisecond timestamp string; an empty value means nothing has
	 * been chosen yet.
	 */
	private String time;
	private String orderNo;
	private String channelType;
	private String deliveryId;
	private String buyPhone;
	private String red_envelopes_id;
	private Long shopId;
	private String shopName;
	private double toprice;
	private double jianPrice;
	private double specialGoodsPrice;
	private Integer newUserOrderDiscountRate;
	private SharePreferenceUtils sharePreferenceUtils;

	private ArrayList<DeliveryWorkDaysBean> workDaysNextWeek;
	private ArrayList<DeliveryWorkDaysBean> workDaysThisWeek;
	private ArrayList<PsTimeDaysBean> workDaysWeek;

	private String deliveryWorkDays;
	private String isPsTimeChoicePeriod;
	//配送时段选择弹框
	private Dialog psTimeDialog;
	private DeliveryTimeBean psDeliveryTimeBean;

	private Integer hasOrder;

    private ImageView iv_paytype;
    private TextView tv_paytype;
	private LinearLayout ll_pay_type, ll_beizhu;
	private LinearLayout ll_select_redpack_hm;
	private LinearLayout ll_time;
	private TextView tv_beizhu;


	/**
	 * 处理单击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.eggla_activity_shoppcar_tv_wl://物流
			// When delivery is unsupported, the toast shows and all mode and view state stays
			// unchanged.
			if(isPeisong==0){
				ToastUtils.showShort(R.string.not_support_delivery);
				return;
			}
			isZiQu = "0";
			mEgglaActivityShoppcarTvWl.setSelected(true);//选中物流
			mEgglaActivityShoppcarTvZq.setSelected(false);
			mEgglaActivityShoppcarTvFlagaddress.setText(R.string.eggla_shopcar_ps);
			mEgglaActivityShoppcarTvFlagaddress.setVisibility(View.VISIBLE);
			mEgglaActivityShoppcarLayoutAddress.setVisibility(View.VISIBLE);
			egglaActivityShoppcarLayoutPsuserinfo.setVisibility(View.GONE);
			mEgglaActivityShoppcarShopaddress.setVisibility(View.GONE);
			//选择配送时间
			//显示文本 
			mEgglaActivityShoppcarSelecttime.setText(
					R.string.eggla_shopcar_choice_pstime);
			// Shows the placeholder only when no time has been chosen, so a chosen time survives
			// switching between delivery and pickup.
			if (ValidateUtil.isNull(time)) {
				tv_time.setText(GetTextUtil.getResText(EgglaShoppCarActivity.this, R.string.ChooseDeliveryTime));

			}
			mEgglaActivityShoppcarLayoutPsmoney.setVisibility(View.VISIBLE);
			mEgglaActivityShoppcarLayoutDb.setVisibility(View.GONE);
			tv_shop_type.setText(postType);
			//重置积分勾选
			integralSwBtn.setChecked(false);

			calAndShowPrice();//计算价格
			break;
		case R.id.eggla_activity_shoppcar_tv_zq://自取
			if(isZY){
				ToastUtils.showShort(R.string.Direct_mail_stores_do_not_support_selfcollection);
				return;
			}
			// Self pickup is refused for isZY shops first, then when the shop does not offer it;
			// state is untouched in both cases.
			if(isDaoDian==0){
				ToastUtils.showShort(R.string.not_support_self_collection);
				return;
			}
			isZiQu = "1";
			mEgglaActivityShoppcarTvWl.setSelected(false);//选中自取
			mEgglaActivityShoppcarTvZq.setSelected(true);
			mEgglaActivityShoppcarTvFlagaddress.setText(R.string.eggla_shopcar_shopaddress);
			mEgglaActivityShoppcarTvFlagaddress.setVisibility(View.GONE);
			mEgglaActivityShoppcarLayoutAddress.setVisibility(View.GONE);
			egglaActivityShoppcarLayoutPsuserinfo.setVisibility(View.VISIBLE);
			//显示文本 
			mEgglaActivityShoppcarSelecttime.setText(R.string.eggla_shopcar_choice_ddtime);
			if (ValidateUtil.isNull(time)) {
				tv_time.setText(GetTextUtil.getResText(EgglaShoppCarActivity.this, R.string.eggla_shopcar_choice_ddtime));
			}
			mEgglaActivityShoppcarLayoutPsmoney.setVisibility(View.GONE);//配送费布局
			tv_nopeisong.setVisibility(View.GONE);
			mEgglaActivityShoppcarLayoutDb.setVisibility(View.VISIBLE);
			tv_shop_type.setText(getResources().getString(com.eltalin.common.R.string.Self_lifting));
			//重置积分勾选
			integralSwBtn.setChecked(false);
			psmoney_hm.setVisibility(View.GONE);
			
			calAndShowPrice();//计算价格
			break;
		case R.id.eggla_activity_shoppcar_layout_address://地址
		case R.id.tv_peisong_hm://地址
			if(1==isPeisong){
				Intent intent = new Intent(this, AddressListActivityV2.class);
				intent.putExtra("type", 3);
				intent.putExtra("shopId",shopId);
				startActivity(intent);
				// Opening the address list sets the mode to delivery in state only; the tab
				// selection is not changed here.
				isZiQu = "0";
			}else{
				ToastUtils.showShort(R.string.not_support_delivery);
			}
			break;
		case R.id.eggla_activity_shoppcar_layout_psuserinfo://自取联系人
			if (ValidateUtil.isNotNull(isZiQu) && isZiQu.equals("1")) {
				Intent intent = new Intent(this, EditUserActivity.class);
				intent.putExtra("name", GetTextUtil.getTextViewText(tvUsername));
				intent.putExtra("phone", GetTextUtil.getTextViewText(tvUserphone));
				startActivity(intent);
			}
			break;
		case R.id.eggla_activity_shoppcar_tv_buy://去买单按钮,提交订单
			// A pay channel is required before submitting only when isHanMeiFlag is set.
			if(isHanMeiFlag && ValidateUtil.isNull(channelType)){
				ToastUtil.showToast(this,getResources().getString(R.string.select_pay_type));
				return;
			}
			// Address and range are checked only for delivery ("0"); self pickup submits without a
			// delivery address.
			if(isZiQu.equals("0") ){
				if(StringUtils.isEmpty(deliveryId)){
					ToastUtil.showToast(this,getResources().getString(com.eltalin.common.R.string.Select_Address));
					return;
				}else if(isOverRange){
					ToastUtil.showToast(this,getResources().getString(com.eltalin.common.R.string.Beyond_the_range_of_delivery_please_change_the_address));
					return;
				}
			}
			// The whole goods list is sent as JSON; showGoodsList is used only for the red packet
			// rule above.
			String json = new Gson().toJson(goodsList);
			submitOrder(json);
			
			break;
			case R.id.eggla_activity_shoppcar_tv_buy_hm://汉煤去买单按钮,提交订单
				if(isHanMeiFlag && ValidateUtil.isNull(channelType)){
					ToastUtil.showToast(this,getResources().getString(R.string.select_pay_type));
					return;
				}
				if(isZiQu.equals("0") ){
					if(StringUtils.isEmpty(deliveryId)){
						ToastUtil.showToast(this,getResources().getString(com.eltalin.common.R.string.Select_Address));
						return;
					}else if(isOverRange){
						ToastUtil.showToast(this,getResources().getString(com.eltalin.common.R.string.Beyond_the_range_of_delivery_please_change_the_address));
						return;
					}
				}
				String json_hm = new Gson().toJson(goodsList);
				submitOrder(json_hm);
				break;


		case R.id.ll_select_redpack:
		case R.id.ll_select_redpack_hm:
			if (sysCommon.isRemoveRedpackPhoneCheck() || (ValidateUtil.isNotNull(buyPhone)
					&& buyPhone.equals(SharePreferenceMethodUtils.getShareUserName()))) {
				//计算红包可用金额
				String totalPrice = (toprice - specialGoodsPrice) + "";
				// The new-user discount replaces the amount only when the cart holds free goods,
				// the list has a single entry of quantity below 2, hasOrder is 0 and a rate is
				// set. For example, a rate of 80 with toprice 50 and specialGoodsPrice 10 gives
				// 0.8 × 40 = 32.0.
				if (isHaveFreeGoods && ValidateUtil.isAbsList(showGoodsList) && showGoodsList.size() < 2 && showGoodsList.get(0).getNumber() < 2) {
					if (hasOrder != null && hasOrder == 0 && newUserOrderDiscountRate != null) {
						double discountPrice = ((double) newUserOrderDiscountRate.intValue() / 100d) * (toprice - specialGoodsPrice);
						totalPrice = discountPrice + "";
					}
				}

				// A use type of "1" overrides any discount above and offers the non-special total
				// minus jianPrice instead. For example, (50 − 10) − 5 gives "35.0".
				String findUseType = sharePreferenceUtils.getString("redPacketUseType", "0");
				if (findUseType != null && "1".equalsIgnoreCase(findUseType)) {
					totalPrice = JYMathDoubleUtils.sub((toprice - specialGoodsPrice), jianPrice) + "";
				}
				//跳转选择订单支付红包
				JumpUtil.gotoRedPacketList(mContext, RedPacketListActivityV2.EXTRA_TYPE_CODE.S_ORDER_SURE, red_envelopes_id, totalPrice);
			} else {
				ToastUtils.showShort(R.string.cannot_redpacket);
				return;
			}
			break;

		case R.id.ll_time:
			// Three pickers in priority order: the period dialog when period choice is "1" and
			// days exist, then the work-days screen when enabled and configured, otherwise the
			// date-time picker.
			if (ValidateUtil.isNotNull(isPsTimeChoicePeriod) && isPsTimeChoicePeriod.equals("1") && ValidateUtil.isAbsList(workDaysWeek)) {
				// The dialog is built on the first tap only; later taps reuse it with the listener
				// and workDaysWeek reference captured then.
				if (psTimeDialog == null) {
					psTimeDialog = DialogFactory.createPsTimeDialog(this, workDaysWeek, new DialogFactory.OnPsTimeSelectListener() {
						@Override
						public void onPsTimeSelect(DeliveryTimeBean deliveryTimeBean, PsTimeDaysBean timeDaysBean) {
							if (deliveryTimeBean != null) {
								psDeliveryTimeBean = deliveryTimeBean;
								String day = timeDaysBean.getDay();
								String week = "[" + timeDaysBean.getWeek() + "]";
								// Pads single digits so every part has two characters: 9 becomes
								// "09" and 10 stays "10". A 9:05–11:30 slot shows as
								// "09:05-11:30".
								String stratHour = deliveryTimeBean.getStratHour() > 9 ? deliveryTimeBean.getStratHour() + "" : "0" + deliveryTimeBean.getStratHour();
								String startMinute = deliveryTimeBean.getStartMinute() > 9 ? deliveryTimeBean.getStartMinute() + "" : "0" + deliveryTimeBean.getStartMinute();
								String endHour = deliveryTimeBean.getEndHour() > 9 ? deliveryTimeBean.getEndHour() + "" : "0" + deliveryTimeBean.getEndHour();
								String endMinute = deliveryTimeBean.getEndMinute() > 9 ? deliveryTimeBean.getEndMinute() + "" : "0" + deliveryTimeBean.getEndMinute();
								String time1 = stratHour + ":" + startMinute + "-" + endHour + ":" + endMinute;
								String timeStr = day + week + time1;//配送时间
								tv_time.setTextColor(getResources().getColor(com.eltalin.common.R.color.black));
								tv_time.setText(timeStr);
								/*
								 * 计算配送时段结束的时间戳
								 */
								String currentDateTimeStr = timeDaysBean.getYearMounthAndDay() + " " + endHour + ":" + endMinute + ":00";
								long currentDateTime = DateTimeUtils.date2TimeStampLong(currentDateTimeStr);
								time = (currentDateTime - 60 * 100) + "";

							}
						}
					});
				}
				//弹框选择配送时段
				psTimeDialog.show();
			} else if (sysCommon.hasDeliveryWorkDays() && ValidateUtil.isNotNull(deliveryWorkDays)) {
				Intent intent = new Intent(this, DeliveryWorkDaysActivity.class);
				intent.putParcelableArrayListExtra("thisWeek", workDaysThisWeek);
				intent.putParcelableArrayListExtra("nextWeek", workDaysNextWeek);
				intent.putExtra("currentDate", time);
				intent.putExtra("shopName", shopName);
				startActivity(intent);
			} else {
				onYearMonthDayTimePicker1(v);
			}
			break;

		case R.id.ll_pay_type:
			// The current label is passed so the selection screen can mark it; an empty string is
			// sent when none is shown.
			String currentType = tv_paytype.getText().toString();
			Intent intent = new Intent(this, SelectPayTypeActivity.class);
			if (ValidateUtil.isNotNull(currentType)) {
				intent.putExtra("payType", currentType);
			}else{
				intent.putExtra("payType","");
			}
			startActivity(intent);
			break;
		case R.id.ll_beizhu:
			Intent intent2 = new Intent(this, RemarksActivity.class);
			intent2.putExtra("beizhu", tv_beizhu.getText().toString());
			startActivity(intent2);
			break;



		case R.id.tv_wm_hm://外卖
			if(isPeisong==0){
				ToastUtils.showShort(R.string.not_support_delivery);
				return;
			}

			isZiQu = "0";
			tv_wm_hm.setSelected(true);//选中外卖
			tv_zq_hm.setSelected(false);
			tv_peisong_title.setText("立即配送");
			initPeiSongTime();
			tv_peisong_hm.setVisibility(View.VISIBLE);
			tv_peisong_ziqi_hm.setVisibility(View.GONE);
			mEgglaActivityShoppcarLayoutPsmoney.setVisibility(View.VISIBLE);
			mEgglaActivityShoppcarLayoutDb.setVisibility(View.GONE);
			psmoney_hm.setVisibility(View.VISIBLE);

			calAndShowPrice();//计算价格
			break;
		case R.id.tv_zq_hm://自取
			if(isZY){
				ToastUtils.showShort(R.string.Direct_mail_stores_do_not_support_selfcollection);
				return;
			}
			if(isDaoDian==0){
				ToastUtils.showShort(R.string.not_support_self_collection);
				return;
			}
			isZiQu = "1";
			tv_wm_hm.setSelected(false);
			tv_zq_hm.setSelected(true);
			tv_peisong_title.setText("立即自取");

			initPeiSongTime();
			tv_peisong_hm.setVisibility(View.GONE);
			tv_peisong_ziqi_hm.setVisibility(View.VISIBLE);

			mEgglaActivityShoppcarLayoutPsmoney.setVisibility(View.GONE);//配送费布局
			tv_nopeisong.setVisibility(View.GONE);
			mEgglaActivityShoppcarLayoutDb.setVisibility(View.VISIBLE);

			calAndShowPrice();//计算价格
			psmoney_hm.setVisibility(View.GONE);
			break;
		}
	}

	private void initPeiSongTime(){
		// 40 minutes is 2,400,000 ms. At 12:10 the label reads 约12:50可取, formatted in the device's
		// default time zone.
		long s2 = System.currentTimeMillis() + (1000 * 60 * 40);//四十分钟后
		Date d = new Date(s2);
		SimpleDateFormat format = new SimpleDateFormat("HH:mm");
		String timestr = format.format(d);
		tv_peisong_title_time.setText("约"+timestr+"可取");
	}



	/**
	 * 根据选择进行支付
	 */
	private void payFromSelect() {
		// Wechat and Alipay share one signing request; any unlisted channel does nothing.
		switch (channelType) {
		case "wx":
			//微信支付
			getPaymentOdersign();
			break;
		case "alipay":
			//阿里支付
			getPaymentOdersign();
			break;
		case "daofu":
			//货到付款
			payDaoFu();
			break;
		case "wallet":
			//余额支付
			payBalance();
			break;
		}
	}
	/**
	 * 初始化paytype
	 */
	private void initPayType(String channel) {
		// channelType is stored even for an unlisted channel, in which case the icon and label
		// keep their previous values.
		channelType = channel;
		switch (channel) {
			case "wx":
				//微信支付
				iv_paytype.setImageResource(R.drawable.icon_wechat);
				tv_paytype.setText(getResources().getString(com.eltalin.common.R.string.Wechat_Pay));
				break;
			case "alipay":
				//阿里支付
				iv_paytype.setImageResource(R.drawable.icon_alipay);
				tv_paytype.setText(getResources().getString(com.eltalin.common.R.string.Alipay));
				break;
			case "daofu":
				//货到付款
				iv_paytype.setImageResource(R.drawable.pic_huodaofukuan);
				tv_paytype.setText(getResources().getString(R.string.Cash_on_delivery));
				break;
			case "wallet":
				//余额支付
				iv_paytype.setImageResource(R.drawable.yue);
				tv_paytype.setText(getResources().getString(R.string.balance_payment));
				break;
		}
	}

	/**
	 * 余额支付
	 */
	private void payBalance() {
		ApiOrderActions.payWallet(channelType, orderNo, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				CommonRequestResultBean resultBean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
				// Only status 1 counts as paid. The screen is finished before navigating, so back
				// does not return to the cart.
				if (1 == resultBean.getStatus()) {
					ToastUtil.showToast(mContext, getResources().getString(R.string.payment_successful));
					finish();
					// Single-shop mode or isHanMeiFlag opens order details; otherwise the order
					// list detail opens.
					if ("1".equals(SharePreferenceMethodUtils.getIsSingleShop()) || isHanMeiFlag) {
						//跳转到订单详情页面
						EgglaStartActivityUtil.gotoDetailsActivity(EgglaShoppCarActivity.this, orderNo);
					} else {
						OrderUtils.gotoOrderListDetail(EgglaShoppCarActivity.this, orderNo, 2, true);
					}
					// Event code 24 carries the order number to subscribers after a successful
					// wallet payment.
					EventBus.getDefault().post(new CommonEvent(24, orderNo));
				} else {
					// A server-side refusal also closes the screen, but a network failure below
					// leaves it open for a retry.
					ToastUtil.showToast(EgglaShoppCarActivity.this, resultBean.getError());
					finish();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				ToastUtil.showToast(mContext, getResources().getString(com.eltalin.common.R.string.Network_connection_error));
			}
		});
	}

}
