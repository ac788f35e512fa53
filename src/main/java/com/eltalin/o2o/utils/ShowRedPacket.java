/*
 * After an order is paid, decides whether to offer a red packet and, if so, shows it as a
 * full-screen popup in two stages. setHongBao checks a stored switch, then asks the server for the
 * current packet and checks its time window. getHongBaoPrice fetches this order's amount, and
 * showRedPacketPopupWindow inflates the closed stage, whose image tap replaces it with the opened
 * stage showing the amount. Results go back through the caller's RedPackCallback: onNoRedPack when
 * nothing is shown, onDialogDissmiss when the user closes the popup.
 */
package com.eltalin.o2o.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.sys.sysCommon;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.bean.RedpacketFinishBean;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 红包显示工具类
 */
public class ShowRedPacket {
	/**
	 * activity, redPackCallback and redPacketPopupWindow are static. Each setHongBao call or popup show
	 * overwrites them, so callbacks and toasts always act on the latest caller. The Activity
	 * reference stays held until the next call.
	 */
	private static Activity activity;


	/**
	 * onNoRedPack is called on every handled path that ends without a popup, and onDialogDissmiss
	 * is called when a shown popup is closed by a tap.
	 */
	public interface RedPackCallback {
		void onDialogDissmiss();

		void onNoRedPack();
	}

	private static RedPackCallback redPackCallback;

	/**
	 * Holds the window currently shown and is replaced on each show, so the click handlers always
	 * dismiss the latest window.
	 */
	private static PopupWindow redPacketPopupWindow;

	/**
	 * 设置红包
	 *
	 * @param orderNum 订单编号
	 */
	public static void setHongBao(String orderNum, Activity context, View view, RedPackCallback redPackCallback) {
		// The static fields are set before any request, so the asynchronous handlers read this
		// call's callback and activity.
		ShowRedPacket.redPackCallback = redPackCallback;
		activity = context;
		String hasRedPacket = SharePreferenceMethodUtils.getHasPayRedPacket();
		// A null or "0" switch skips the server entirely; any other value asks for red packet
		// info.
		if (ValidateUtil.isNull(hasRedPacket) || hasRedPacket.equals("0")) {
			//后台设置为不显示红包
			if (ShowRedPacket.redPackCallback != null) {
				ShowRedPacket.redPackCallback.onNoRedPack();
			}
		} else {
			//后台允许显示红包时，判断是否有可领取红包
			ApiOrderActions.getRedpacketInfo(new RequestCallBack<String>() {
				@Override
				public void onFailure(HttpException arg0, String arg1) {
					ToastUtil.showToast(activity, "网络连接失败，请稍后再试！");
					if (ShowRedPacket.redPackCallback != null) {
						ShowRedPacket.redPackCallback.onNoRedPack();
					}
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					DebugUtils.print("支付完订单显示红包" + responseInfo.result.toString());
					RedpacketFinishBean bean = new Gson().fromJson(responseInfo.result, RedpacketFinishBean.class);
					// A non-1 status toasts the server error and reports no packet.
					if (1 == bean.getStatus()) {
						Long now = Long.parseLong(DateTimeUtils.timeStamp());
						if (bean.getInfo() != null && null != bean.getInfo().getStartTime() && bean.getInfo().getStartTime() > 0L && null != bean.getInfo().getEndTime() && bean.getInfo().getEndTime() > 0L) {
							// Both bounds must be positive, and the window is half-open. For
							// example, start 100 and end 200 accept now 150 but refuse now 200,
							// which reports no packet.
							if (bean.getInfo().getStartTime() <= now && now < bean.getInfo().getEndTime()) {
								//可以领取红包
								getHongBaoPrice("" + bean.getInfo().getId(), orderNum, view, context);
							} else {
								//不能领取红包
								if (ShowRedPacket.redPackCallback != null) {
									ShowRedPacket.redPackCallback.onNoRedPack();
								}
							}
						} else {
							//没有领红包或者已经领取完
							if (ShowRedPacket.redPackCallback != null) {
								ShowRedPacket.redPackCallback.onNoRedPack();
							}
						}
					} else {
						ToastUtil.showToast(activity, bean.getError());
						//返回状态不是1
						if (ShowRedPacket.redPackCallback != null) {
							ShowRedPacket.redPackCallback.onNoRedPack();
						}
					}
				}
			});
		}
	}

	/**
	 * 根据红包id拉取金额
	 *
	 * @param redPacketId 红包id
	 */
	protected static void getHongBaoPrice(String redPacketId, String orderNum, View view, Context context) {
		// The packet id arrives as a string together with the order number, and the returned price
		// is specific to that order.
		ApiOrderActions.getRedpacketPrice(orderNum, redPacketId, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				if (redPackCallback != null) {
					ShowRedPacket.redPackCallback.onNoRedPack();
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				DebugUtils.print("显示红包金额" + responseInfo.result.toString());
				RedpacketFinishBean bean = new Gson().fromJson(responseInfo.result, RedpacketFinishBean.class);
				// Only status 1 with non-null info and price opens the popup; any other response
				// reports no packet and toasts the error.
				if (bean.getStatus() != null && bean.getStatus() - 1 == 0 && bean.getInfo() != null && bean.getInfo().getPrice() != null) {
					// The closed stage (type 1) is always shown first, and the opened stage only
					// follows a tap on its image.
					showRedPacketPopupWindow(1, bean.getInfo().getPrice(), view);
				} else {
					if (redPackCallback != null) {
						ShowRedPacket.redPackCallback.onNoRedPack();
					}
					ToastUtil.showToast(activity, bean.getError());
				}
			}
		});
	}


	/**
	 * @param type  1开始状态，2展开状态
	 * @param price 金额
	 * @param view
	 */
	private static void showRedPacketPopupWindow(int type, Double price, View view) {
		View popupView = null;
		if (type == 1) {
			popupView = LayoutInflater.from(activity).inflate(R.layout.popwindow_red_finish, null);
		} else {
			popupView = LayoutInflater.from(activity).inflate(R.layout.popwindow_red_finish2, null);
		}
		// The window is focusable and fills the screen. The BitmapDrawable is later replaced by
		// the black_50 drawable, which is the background that remains.
		redPacketPopupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		redPacketPopupWindow.setTouchable(true);
		redPacketPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		// A tap on the popup's root view outside child handlers dismisses it and reports
		// onDialogDissmiss.
		popupView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				redPacketPopupWindow.dismiss();
				if (redPackCallback != null) {
					redPackCallback.onDialogDissmiss();
				}
			}
		});
		// Returning false leaves every touch to normal dispatch, so the view click handlers still
		// fire.
		redPacketPopupWindow.setTouchInterceptor(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		Drawable drawable = activity.getResources().getDrawable(com.eltalin.common.R.color.black_50);
		redPacketPopupWindow.setBackgroundDrawable(drawable);//半透明背景
		if (type == 1) {
			initClosedPopView(price, activity, popupView, view);
		} else {
			initOpenedPopView(price, popupView);
		}
		// The window is anchored below the caller's view with no offset.
		redPacketPopupWindow.showAsDropDown(view, 0, 0);
	}

	/**
	 * 初始化红包开始状态窗口
	 *
	 * @param activity
	 * @param popupView
	 */
	private static void initClosedPopView(Double price, Activity activity, View popupView, View view) {
		ImageView ivCanel = (ImageView) popupView.findViewById(R.id.iv_canel);
		LinearLayout llImage = (LinearLayout) popupView.findViewById(R.id.ll_image);
		ImageView iv_head = (ImageView) popupView.findViewById(R.id.iv_head);

		// Glide is bound to the activity, and the avatar comes from the stored share avatar.
		Glide.with(activity).load(SharePreferenceMethodUtils.getShareAvatar()).into(iv_head);

		llImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The closed window is dismissed before the opened stage is shown, so only one
				// window stays up, and no callback fires because the popup continues.
				redPacketPopupWindow.dismiss();
				showRedPacketPopupWindow(2, price, view);
			}
		});

		ivCanel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				redPacketPopupWindow.dismiss();
				if (redPackCallback != null) {
					redPackCallback.onDialogDissmiss();
				}
			}
		});
	}


	/**
	 * 初始化红包展开状态窗口
	 *
	 * @param money    金额
	 * @param popupView
	 */
	private static void initOpenedPopView(Double money, View popupView) {
		ImageView ivCanel = (ImageView) popupView.findViewById(R.id.iv_canel2);
		TextView tv_price = (TextView) popupView.findViewById(R.id.tv_price);
		LinearLayout llImage = (LinearLayout) popupView.findViewById(R.id.ll_image);
		ImageView iv_head = (ImageView) popupView.findViewById(R.id.iv_head);
		Glide.with(activity).load(SharePreferenceMethodUtils.getShareAvatar()).into(iv_head);

		// A null amount shows "0.0", matching the Double string form of real amounts such as 5.0.
		if (money != null) {
			tv_price.setText(sysCommon.getMoneyFlag(activity) + money);
		}else{
			tv_price.setText(sysCommon.getMoneyFlag(activity) + "0.0");

		}
		// In the opened stage, tapping either the image or the close icon ends with
		// onDialogDissmiss.
		llImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				redPacketPopupWindow.dismiss();
				if (redPackCallback != null) {
					redPackCallback.onDialogDissmiss();
				}
			}
		});

		ivCanel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				redPacketPopupWindow.dismiss();
				if (redPackCallback != null) {
					redPackCallback.onDialogDissmiss();
				}
			}
		});
	}



}
