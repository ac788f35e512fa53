package com.eltalin.o2o.activity.shop;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.common.utils.EgglaStartActivityUtil;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiConstants;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.api.BaseRequestParams;
import com.eltalin.baidushenghuo.bean.CommonRequestResultBean;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.activity.group.GroupOrderActivity;
import com.eltalin.o2o.utils.OrderUtils;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import de.greenrobot.event.EventBus;
import java.util.Map;

import org.json.JSONObject;

public class EgglaShoppCarActivity extends EgglaBaseActivity implements View.OnClickListener {
	private SharePreferenceUtils sharePreferenceUtils;
	private String orderNo;
	private boolean isHanMeiFlag;
	private String orderInfo;
	private String channelType;
	private String wxAppId;
	private IWXAPI api;
	private String tradeNo;
	private Handler mHandler;
	private void payDaoFu() {
		ApiOrderActions.payArriveV2(orderNo,new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				CommonRequestResultBean resultBean = new Gson().fromJson(
						responseInfo.result, CommonRequestResultBean.class);
				// Status 1 means the server accepted pay-on-arrival. finish() comes before the
				// navigation, and the new screen still starts from this context.
				if (1 == resultBean.getStatus()) {
                   ToastUtil.showToast(EgglaShoppCarActivity.this, getResources().getString(R.string.payment_successful));
					finish();
					// A single-shop flag of "1" or isHanMeiFlag opens the details screen.
					// Otherwise the order list detail opens with 2 and true.
					if ("1".equals(SharePreferenceMethodUtils.getIsSingleShop()) || isHanMeiFlag) {
						EgglaStartActivityUtil.gotoDetailsActivity(EgglaShoppCarActivity.this, orderNo);
					} else {
						OrderUtils.gotoOrderListDetail(EgglaShoppCarActivity.this, orderNo, 2,true);
					}
					EventBus.getDefault().post(new CommonEvent(24, orderNo));
				} else {
					ToastUtil.showToast(EgglaShoppCarActivity.this,
							resultBean.getError());
				}

			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				ToastUtil.showToast(
						mContext,
						getResources().getString(
								com.eltalin.common.R.string.Network_connection_error));
			}
		});
	}


	/**
	 * 获取签名
	 */
	private void getPaymentOdersign() {
		// Without a chosen channel no sign request is sent, because the switch below needs
		// channelType.
		if (TextUtils.isEmpty(channelType))
		{
			ToastUtil.showToast(mContext, "请选择支付方式");
			return;
		}
		String requeseturl = ApiConstants.ORDER_PAY_SIGN;
		RequestParams params = new BaseRequestParams().getParams();
		params.addBodyParameter("payType", channelType);
		params.addBodyParameter("orderNo",orderNo);
		params.addBodyParameter("purchaserId","");
		ApiOrderActions.getOrderPaySign(requeseturl,params,new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> response) {
				DebugUtils.print("获取签名"+response.result.toString());
				orderInfo = response.result;
				// An empty sign response is reported like a network error, and no payment is
				// started.
				if (ValidateUtil.isNotNull(orderInfo))
				{
					// Any channelType other than "alipay" or "wx" ends here without a payment or a
					// message.
					switch (channelType) {
						case "alipay"://支付宝支付
							payV2();
							break;
						case "wx": //微信支付
							// The order number is saved with value "pay" before weixinpay runs. It
							// is stored even if the sign response later fails to parse.
							sharePreferenceUtils.putString(orderNo, "pay");
							weixinpay();
							break;
					}
				} else {
					ToastUtil.showToast(
							mContext,
							getResources().getString(
									com.eltalin.common.R.string.Network_connection_error));

				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				ToastUtil.showToast(mContext, "网络连接失败,请重试");
			}
		});
	}

	public void payV2() {
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				PayTask alipay = new PayTask(EgglaShoppCarActivity.this);
				// PayTask.payV2 blocks until the Alipay flow ends, so it runs off the main thread
				// and hands its result map to mHandler as message what = 1. mHandler must already
				// be set before payV2 is called.
				Map<String, String> result = alipay.payV2(orderInfo, true);
				Message msg = new Message();
				msg.what = 1;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};
		// 必须异步调用
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	public void weixinpay() {
		try {
			JSONObject json;
			if (orderInfo != null) {
				json = new JSONObject(orderInfo);
				// A "retcode" key means the server sent an error object, not a WeChat payment
				// request. Only the "retmsg" text is shown to the user.
				if (!json.has("retcode")) {
					PayReq req = new PayReq();
					// All seven fields are required. If any one is missing, getString throws and
					// the catch below only logs it, with no toast.
					req.appId = json.getString("appid");
					req.partnerId = json.getString("partnerid");
					req.prepayId = json.getString("prepayid");
					req.nonceStr = json.getString("noncestr");
					req.timeStamp = json.getString("timestamp");
					req.packageValue = json.getString("package");
					req.sign = json.getString("sign");
					// The app is registered with wxAppId right before each send, so api must
					// already exist when weixinpay runs.
					api.registerApp(wxAppId);
					api.sendReq(req);
				} else {
					Log.d("PAY_GET", "返回错误" + json.getString("retmsg"));
					Toast.makeText(this,
							"返回错误" + json.getString("retmsg"), Toast.LENGTH_SHORT)
							.show();
				}
			} else {
				Log.d("PAY_GET", "服务器请求错误");
				Toast.makeText(this, "服务器请求错误", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			Log.e("PAY_GET", "异常：" + e.getMessage());
		}
	}

	/**
	 * @描述：获取支付回调
	 */
	private void getOrderPayCallBack()
	{
		// With no order number there is nothing to confirm, so no callback request is made.
		if (TextUtils.isEmpty(orderNo))
			return;
		String requesturl = ApiConstants.ORDER_PAY_CALLBACK;
		ApiOrderActions.getOrderPayCallBack(channelType,orderNo,tradeNo,requesturl,new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// The "activity" extra picks where to go after payment. "recharge" only posts
				// event 38, "group" opens the group order, and anything else goes to the order
				// screens. Every success branch then finishes this activity.
				if (!TextUtils.isEmpty(getIntent().getStringExtra("activity")) && getIntent().getStringExtra("activity").equals("recharge"))
				{
					EventBus.getDefault().post(new CommonEvent(38));
				}
				else if (!TextUtils.isEmpty(getIntent().getStringExtra("activity")) && getIntent().getStringExtra("activity").equals("group"))
				{
					Intent intent = new Intent(mContext, GroupOrderActivity.class);
					intent.putExtra("orderNo", orderNo);
					startActivity(intent);

				}
				else {
					EventBus.getDefault().post(new CommonEvent(24, orderNo));
					if ("1".equals(SharePreferenceMethodUtils.getIsSingleShop()) || isHanMeiFlag) {
						EgglaStartActivityUtil.gotoDetailsActivity(mContext, orderNo);
					} else {
						OrderUtils.gotoOrderListDetail(mContext, orderNo, 2,true);
					}
				}
				finish();
			}

			// A failed callback request is ignored, and the activity stays open.
			@Override
			public void onFailure(HttpException e, String s) {

			}
		});
	}
	public class S_ACTIVITY_CODE
	{
		public static final String S_ACTIVITY_CODE_RECHARGE="recharge";//充值

		public static final String S_ACTIVITY_CODE_XXFB = "xinxifabu";

	}
	public class EXTRA_CODE
	{
		/**标题**/
		public static final String S_TITLE="title";
		/**Order_No**/
		public static final String S_ORDER_NO="orderNo";
		/**时间戳**/
		public static final String S_CREATE_TIME="createTime";
		/**系统支付方式**/
		public static final String S_SYS_PAY_TYPE="sysPayType";
		/**判断*/
		public static final String S_ACTIVITY="activity";
		/**充值金额**/
		public static final String S_MONEY="money";
		/**总价*/
		public static final String S_TOTAL_PRICE = "totalprice";
		/**拼团**/
		public static final String S_GROUP="group";

	}

	public class Extra {
		public static final String LIST = "list";
		public static final String AGENTID = "agentId";// 代理ID
		public static final String SHOPID = "shopId";// 商家ID
		public static final String SHOPNAME = "shopName";
		public static final String SHOPLAT = "shoplat";
		public static final String SHOPLNG = "shoplng";
		public static final String ISPEISONG = "isPeiSong";
		public static final String ISFREE_GOODS = "isFreeGoods";

		/**
		 * ISMORESHOP and IS_MORESHOP hold the same key "isMoreShop", so either one reads the same
		 * extra.
		 */
		public static final String ISMORESHOP = "isMoreShop";
		public static final String WITHINDISTANCE = "withinDistance";
		public static final String ONEKMCOST = "oneKmCost";
		public static final String FIXEDCOST = "fixedCost";
		public static final String HASORDER = "hasOrder";
		/* 是否到店自取 */
		public static final String ISDAODIAN = "isDaoDian";

		public static final String IS_MORESHOP = "isMoreShop";
		public static final String HASCANJU = "hasCanJu";// true有餐具 false无餐具
		public static final String CANJUPRICE = "canJuPrice";
		public static final String SQUAREID = "squareId";// 广场购买传参
		public static final String FREEYUNFEI = "freeYunFei";// 免运费的值
		public static final String FREEYUNFEIMONEY = "freeYunFeiMoney";// 免运费的金额
		public static final String YUNFEI = "yunfei";
		/* 是否自营 */
		public static final String ISZY = "isZY";
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		stopAutoRefresh();
		EventBus.getDefault().unregister(this);
	}
	@Override
	protected int getLayoutId() {
		return R.layout.eggla_activity_shoppcar;
	}

	@Override
	protected boolean isHaveTitle() {
		return true;
	}

}
