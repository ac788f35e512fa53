/*
 * Shows one order as a two-page ViewPager driven by a RadioGroup tab bar: page 0 is always the
 * status list, and page 1 is a details fragment chosen once the order info request returns.
 * onCreate runs initView and then initData, which reads orderNo, orderStatus, shopPhone and an
 * optional "redpacket" flag from the launching Intent and then requests the order. The response
 * decides which details fragment fills page 1 and whether the seller-phone button shows. A
 * non-empty redpacket extra starts a second chain: it checks the red packet's time window, fetches
 * its amount and shows a full-screen popup, which can be tapped open into a second popup showing
 * the price. Tab checks and page changes update each other in both directions.
 */
package com.eltalin.baidushenghuo.activity.order;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.common.sys.sysCommon;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.activity.order.fragment.ErrandsOrderDetailsFragment;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.base.BaseFragmentActivity;
import com.eltalin.baidushenghuo.bean.OrderDetailBean;
import com.eltalin.baidushenghuo.bean.RedpacketFinishBean;
import com.eltalin.baidushenghuo.fragment.MainFragmentAdapter;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.o2o.app.SystemBarTintManagerV2;
import com.eltalin.o2o.fragment.order.OrderDetailsFragmentV2;
import com.eltalin.o2o.fragment.order.OrderStatusListFragmentV2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

/*订单详情界面：配送类订单显示配送详情;非配送类订单显示订单详情*/
public class OrderListOrderDetailBaseActivity extends BaseFragmentActivity implements View.OnClickListener {
	protected TextView tv_back;
	protected TextView tv_main_right;
	protected TextView tv_main_title;
	/**
	 * Used only as the anchor the red packet popup drops down from.
	 */
	protected TextView tv_view;

	private RadioGroup rg_order;

	private ViewPager vp_content;
	private RadioButton rb_order_status;
	private RadioButton rb_order_details;
	protected SharePreferenceUtils sharePreferenceUtils;
	/**
	 * Holds the most recently shown popup; each showClassPopupWindow call replaces it, so the
	 * dismiss handlers act on whichever popup is current.
	 */
	protected PopupWindow sortPopupWindow;
	private String orderNo;
	/**
	 * Defaults to 0 when the Intent has no "orderStatus" extra, and is passed only to the status
	 * list fragment.
	 */
	private int orderStatus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_distribution_order);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		SystemBarTintManagerV2.setTranslucentStatus(this);
		
		// initView must run first, because initData uses rg_order, vp_content and tv_main_right,
		// which are looked up there.
		initView();
		initData();
		
	}
	
	@Override
	public void initView() {
		tv_back = findViewById(R.id.tv_back);
		tv_main_right = findViewById(R.id.tv_main_right);
		tv_main_title = findViewById(R.id.tv_main_title);
		tv_view = findViewById(R.id.tv_view);

		rg_order = findViewById(R.id.rg_order);
		vp_content = findViewById(R.id.vp_content);
		rb_order_status = findViewById(R.id.rb_order_status);
		rb_order_details = findViewById(R.id.rb_order_details);

		tv_back.setVisibility(View.VISIBLE);
		// Made visible here for now; showView later sets its final visibility and text once the
		// order type is known.
		tv_main_right.setVisibility(View.VISIBLE);
		tv_main_title.setText(getResources().getString(R.string.Tab_Order));

		tv_back.setOnClickListener(this);
	}

	@Override
	public void initData() {
		sharePreferenceUtils = new SharePreferenceUtils(this);

		// Checked before the listener is attached, so this first check does not run the listener,
		// and the buttons keep their layout backgrounds.
		rg_order.check(R.id.rb_order_status);
		// 绑定viewpager监听
		rg_order.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup mradiogroup, int i) {

				// Page 0 is status and page 1 is details, matching the order in which showView
				// adds the fragments; each case also moves the highlight drawable to the checked
				// button.
				switch (i) {
				case R.id.rb_order_status:
					vp_content.setCurrentItem(0);
					rb_order_status.setBackgroundResource(R.drawable.blue_bottom_white_bg);
					rb_order_details.setBackgroundResource(R.color.white);
					break;
				case R.id.rb_order_details:
					vp_content.setCurrentItem(1);
					rb_order_details.setBackgroundResource(R.drawable.blue_bottom_white_bg);
					rb_order_status.setBackgroundResource(R.color.white);
					break;
				}
			}
		});
		orderNo = getIntent().getStringExtra("orderNo");
		orderStatus = getIntent().getIntExtra("orderStatus", 0);
		// The red packet chain starts only when this extra is non-empty; its value is not
		// otherwise read.
		if(!TextUtils.isEmpty(getIntent().getStringExtra("redpacket"))){
			setHongBao(orderNo);
		}
		// Read once and captured by the click listener below.
		final String shopPhone = getIntent().getStringExtra("shopPhone");
		tv_main_right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With no shop phone the tap does nothing; otherwise ACTION_DIAL opens the dialer
				// pre-filled with the number rather than placing the call.
				if(TextUtils.isEmpty(shopPhone)){
					return;
				}
				
 				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + shopPhone));
				startActivity(intent);
			}
		});
		// The pager has no adapter until this request finishes and calls showView, so no pages are
		// shown meanwhile.
		getOrderDataie();

	}
	
	public void getOrderDataie(){
		ApiOrderActions.getOrderInfo(orderNo, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				DebugUtils.print("订单详情"+responseInfo.result.toString());
				OrderDetailBean bean = new Gson().fromJson(responseInfo.result, OrderDetailBean.class);
				// Only status 1 with order type 2, 3, 8 or 13 selects the errands details page;
				// for example, status 1 with type 3 gives showView(true), while status 1 with type
				// 5, or status 0, gives showView(false).
				if (1==bean.getStatus()) {
					if(bean.getInfo().getOrderType()==2||bean.getInfo().getOrderType()==3||bean.getInfo().getOrderType()==8||bean.getInfo().getOrderType()==13){
						showView(true);
					}else{
						showView(false);
					}
				}else{
					showView(false);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				sysCommon.hideProgressDialog();
				// Even on failure the pager is filled with the generic details page, alongside the
				// error toast.
				showView(false);
				ToastUtil.showToast(getApplicationContext(), getResources().getString(R.string.Network_connection_error));
			}
		});
	}

	/**
	 * 显示
	 */
	public void showView(boolean isSend) {
		// viewpager的第二页按订单类型显示
		List<Fragment> fragments_ly = new ArrayList<>();
		// A new fragment list and adapter are built on each call; the status fragment goes first
		// so index 0 matches the status tab.
		OrderStatusListFragmentV2 orderStatusListFragmentV2 = new OrderStatusListFragmentV2(orderNo, orderStatus);
		
		fragments_ly.add(orderStatusListFragmentV2);
		// true: errands details page and the seller-phone button hidden; false: the button is
		// labelled as the seller's phone and the generic details fragment is used.
		if(isSend){
			fragments_ly.add(new ErrandsOrderDetailsFragment(orderNo));
			tv_main_right.setVisibility(View.GONE);
		}else{
			tv_main_right.setText(getResources().getString(R.string.Seller_phone));
			tv_main_right.setVisibility(View.VISIBLE);
			fragments_ly.add(new OrderDetailsFragmentV2(orderNo));
		}
		MainFragmentAdapter adapter_freight = new MainFragmentAdapter(getSupportFragmentManager(), fragments_ly);
		vp_content.setAdapter(adapter_freight);
		// Page swipes are mirrored back into the radio buttons, whose listener then sets the same
		// page index again.
		vp_content.setOnPageChangeListener(new TabOnPageChangeListener());
		vp_content.setCurrentItem(0);
		// A limit of 2 covers both pages, so neither fragment is destroyed when the user swipes
		// between them.
		vp_content.setOffscreenPageLimit(2);
	}

	protected void setHongBao(final String orderNo) {
		// Without a stored access token nothing is requested and no popup appears.
		String accessToken = SharePreferenceMethodUtils.getAccessToken();
		if (TextUtils.isEmpty(accessToken)) {
			// 未登录
		} else {
			// 获取红包
			ApiOrderActions.getRedpacketInfo(new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					DebugUtils.print("支付完订单显示红包" + responseInfo.result.toString());
					RedpacketFinishBean bean = new Gson().fromJson(responseInfo.result, RedpacketFinishBean.class);
					if (1 == bean.getStatus()) {
						// The packet counts as active only when start and end are present and
						// positive and start <= now < end; for example, with start 100 and end
						// 200, now 150 goes on to the price request, while now 200 or 99 does
						// nothing.
						Long now = Long.parseLong(DateTimeUtils.timeStamp());
						// 当前时间不在规定的范围内
						if (bean.getInfo() == null || bean.getInfo().getStartTime() == null || bean.getInfo().getStartTime() <= 0 ||
								bean.getInfo().getEndTime() == null ||bean.getInfo().getEndTime()<=0 ||
								bean.getInfo().getStartTime() > now || now >= bean.getInfo().getEndTime()) {

						} else {
							// The id is turned into a string by concatenation and sent together
							// with the order number.
							getHongBaoPrice("" + bean.getInfo().getId(), orderNo);
						}
					} else {
						// 状态不对
						ToastUtil.showToast(mContext, bean.getError());
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
				}
			});
		}
	}

	/** 获取红包金额 */
	protected void getHongBaoPrice(final String redpacketId, String orderNo) {
		String accessToken = SharePreferenceMethodUtils.getAccessToken();
		if (TextUtils.isEmpty(accessToken)) {
			// 未登录
		} else {
			// 获取红包
			ApiOrderActions.getRedpacketPrice(orderNo, redpacketId, new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					DebugUtils.print("显示红包金额" + responseInfo.result.toString());
					RedpacketFinishBean bean = new Gson().fromJson(responseInfo.result, RedpacketFinishBean.class);
					if (1 == bean.getStatus()) {
						// Passing 1 selects the closed-envelope popup; the price is carried along
						// for the opened popup.
						showClassPopupWindow(1, bean.getInfo().getPrice());
					} else {
						// 状态不对
						ToastUtil.showToast(mContext, bean.getError());
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
				}
			});
		}
	}

	private void showClassPopupWindow(int number, Double price) {
		View contentView = null;
		// 1 inflates the closed-envelope layout, and any other value inflates the opened layout
		// that shows the price.
		if (number == 1) {
			contentView = LayoutInflater.from(mContext).inflate(
					R.layout.popwindow_red_finish, null);
		} else {
			contentView = LayoutInflater.from(mContext).inflate(
					R.layout.popwindow_red_finish_end, null);
		}
		// Full-screen and focusable, so it takes input away from the activity while shown.
		sortPopupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		sortPopupWindow.setTouchable(true);
		sortPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		// A tap on the content that no child view handles closes the popup.
		contentView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sortPopupWindow.dismiss();
			}
		});
		sortPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Returning false passes every touch on to the popup's normal handling.
				return false;
			}
		});
		// Replaces the BitmapDrawable set above, so this color resource is the background actually
		// used.
		sortPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.black_50));
		if (number == 1) {
			initClassPopView(price, contentView);
		} else {
			initClassPopView2(price, contentView);
		}
		// Anchored under tv_view with no offset; since the popup matches its parent, it fills the
		// space below the anchor.
		sortPopupWindow.showAsDropDown(tv_view, 0, 0);
	}

	private void initClassPopView(final Double price, View contentView) {
		ImageView canel = (ImageView) contentView
				.findViewById(R.id.iv_canel);
		LinearLayout image = (LinearLayout) contentView
				.findViewById(R.id.ll_image);
		image.setBackgroundResource(R.drawable.icon_hongbao2);
		// Tapping the envelope closes this popup and opens the second with the same price, and
		// that new popup becomes sortPopupWindow.
		image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				sortPopupWindow.dismiss();
				showClassPopupWindow(2, price);
			}
		});

		canel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sortPopupWindow.dismiss();
			}
		});

	}

	private void initClassPopView2(final Double price, View contentView) {
		ImageView canel = (ImageView) contentView
				.findViewById(R.id.iv_canel2);
		TextView price_txt = (TextView) contentView
				.findViewById(R.id.tv_price);
		LinearLayout image = (LinearLayout) contentView
				.findViewById(R.id.ll_image2);
		image.setBackgroundResource(R.drawable.pic_hongbao_kai2);
		// A null price is shown as the currency string plus "0.0"; otherwise the Double's text is
		// appended, e.g. 5.0 gives currency plus "5.0".
		if (price != null) {
			price_txt.setText(getResources().getString(R.string.currency)
					+ price);
		} else {
			price_txt.setText(getResources().getString(R.string.currency)
					+ "0.0");
		}

		canel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sortPopupWindow.dismiss();
			}
		});

	}

	@Override
	public void onClick(View view) {
		// Only the back view is routed here; tv_main_right has its own listener set in initData.
		switch (view.getId()) {
		case R.id.tv_back:
			onBackPressed();
			break;
		}
	}

	public class TabOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			// Keeps the tab bar in step after a swipe; checking a button that is already checked
			// fires no change.
			switch (arg0) {
			case 0:
				rb_order_status.setChecked(true);
				break;
			case 1:
				rb_order_details.setChecked(true);
				break;
			}
		}
	}
}
