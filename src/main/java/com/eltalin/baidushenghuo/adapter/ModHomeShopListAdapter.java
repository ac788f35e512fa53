/*
 * Fills each row of a shop list from ModHomeShopHuodongBean.DataBean items, inflating
 * item_home_huodong_list_mod once per new row and keeping its child views in a ViewHolder stored
 * as the view's tag. getView reads the bean at the row's position and sets these parts of the row:
 * name, delivery or booking line, tag badge, score and star rating, monthly orders, distance,
 * discount rules, food safety grade, an icon tied to the work flag, the delivery label and the VR
 * link. Two saved preferences, the delivery price type and the VR flag, along with the delivery
 * flag text from ShopUtils, change what every row shows. The shop image is loaded 200 ms later on
 * the UI thread, so the bean list may change before that load runs.
 */
package com.eltalin.baidushenghuo.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocationClient;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.common.utils.JYMathDoubleUtils;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.adapter.home.ModHomeShopDiscountAdapter;
import com.eltalin.baidushenghuo.bean.ModHomeShopHuodongBean;
import com.eltalin.baidushenghuo.manager.AutoLineFeedLayoutManager;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.views.WarpLinearLayout;
import com.eltalin.o2o.utils.ShopUtils;
import com.eltalin.o2o.utils.WebViewUtils;

import java.util.ArrayList;
import java.util.List;

public class ModHomeShopListAdapter extends BaseAdapter {
	private Context context;
	private Activity activity;
	private List<ModHomeShopHuodongBean.DataBean> list;
	private LayoutInflater inflater;
	private AMapLocationClient mLocationClient;
	private SharePreferenceUtils sharePreferenceUtils;

	/**
	 * The context feeds both the inflater and the preference helper, and getView later casts it to
	 * Activity for the delayed image load, so it must be an Activity instance. The list is held by
	 * reference, so changes the caller makes show on the next redraw.
	 */
	public ModHomeShopListAdapter(Activity activity, Context context, List<ModHomeShopHuodongBean.DataBean> list) {
		this.context = context;
		this.activity = activity;
		this.list = list;
		inflater = LayoutInflater.from(context);
		sharePreferenceUtils = new SharePreferenceUtils(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int i) {
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		ViewHolder viewHolder;
		// A null or empty list returns the empty-state layout instead of a shop row, and that view
		// carries no ViewHolder tag.
		if (list == null || list.size() == 0) {
			view = inflater.inflate(R.layout.item_common_empty, null);
			return view;
		}
		// Child lookups happen only when a row is newly inflated. A recycled row reuses the holder
		// in its tag, so each field below must be set on every bind, or the previous shop's values
		// stay visible.
		if (view == null) {
			view = inflater.inflate(R.layout.item_home_huodong_list_mod, null);
			viewHolder = new ViewHolder();
			viewHolder.iv_image = view.findViewById(R.id.iv_image);
			viewHolder.iv_image1 = view.findViewById(R.id.iv_image1);
			viewHolder.iv_image2 = view.findViewById(R.id.iv_image2);
			viewHolder.iv_image3 = view.findViewById(R.id.iv_image3);
			viewHolder.iv_image4 = view.findViewById(R.id.iv_image4);
			viewHolder.tv_name_address = view.findViewById(R.id.tv_name_address);
			viewHolder.tv_score = view.findViewById(R.id.tv_score);
			viewHolder.tv_orderCounts = view.findViewById(R.id.tv_orderCounts);
			viewHolder.tv_appointmentTime = view.findViewById(R.id.tv_appointmentTime);
			viewHolder.tv_distance = view.findViewById(R.id.tv_distance);
			viewHolder.rb_xingxing = view.findViewById(R.id.rb_xingxing);
			viewHolder.tv_peisong = view.findViewById(R.id.tv_peisong);
			viewHolder.tv_safety_grade = view.findViewById(R.id.tv_safety_grade);
			viewHolder.iv_dayang = view.findViewById(R.id.iv_dayang);
			viewHolder.iv_vr = view.findViewById(R.id.iv_vr);
			viewHolder.tv_shopTag = view.findViewById(R.id.tv_shopTag);
			viewHolder.cv_shopTag = view.findViewById(R.id.cv_shopTag);
			viewHolder.recyclerView = view.findViewById(R.id.recyclerView);
			view.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		final ViewHolder finalViewHolder = viewHolder;
		// The image load is posted 200 ms later and then run on the UI thread. It is dropped if
		// the activity has been destroyed by then. The position is checked again against the
		// current list size because items may have been removed during the delay. Glide loads the
		// image at 200 by 200 and uses icon_no_pic on error.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				((Activity) context).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (((Activity) context).isDestroyed()) {
							return;
						}
						if (position < list.size() && list.get(position) != null) {
							Glide.with(context).load(list.get(position).getImageUrl()).diskCacheStrategy(DiskCacheStrategy.SOURCE).override(200,200).error(R.drawable.icon_no_pic).into(finalViewHolder.iv_image);
						}
					}
				});
			}
		}, 200);
		viewHolder.tv_name_address.setText(list.get(position).getShopName());
		// Delivery shops show the minimum order and a delivery fee. The fee starts as getYunfei,
		// and the fixed cost replaces it only when the saved shopDeliveryPriceType is "3". The
		// default type is "1".
		if (1 == list.get(position).getIsPeiSong()) {
			String shopDeliveryPriceType = sharePreferenceUtils.getString("shopDeliveryPriceType", "1");
			Double yunfei = 0.00;
			yunfei = list.get(position).getYunfei();
			if (!TextUtils.isEmpty(shopDeliveryPriceType) && shopDeliveryPriceType.equals("3")) {
				yunfei = list.get(position).getFixedCost();
			}

			// With a positive free-delivery value, a reduction of -1.0 shows the fee as 0.0.
			// Otherwise the reduction is subtracted when the fee covers it: a fee of 5.0 with a
			// reduction of 2.0 shows 3.0, while a fee of 1.5 with a reduction of 2.0 shows 0.0
			// rather than a negative amount. A null reduction also shows 0.0.
			if (list.get(position).getFreeYunFei() != null && list.get(position).getFreeYunFei() > 0) {
				if (list.get(position).getFreeYunFeiMoney() != null && list.get(position).getFreeYunFeiMoney() == -1.0) {
					viewHolder.tv_appointmentTime.setText(context.getResources().getString(R.string.currency) + list.get(position).getStartFree() + context.getResources().getString(R.string.charging_fee) + " | " + context.getResources().getString(R.string.Delivery_Fee) + context.getResources().getString(R.string.currency) + "0.0");
				} else {
					if (list.get(position).getFreeYunFeiMoney() != null && yunfei != null && yunfei >= list.get(position).getFreeYunFeiMoney()) {
						Double yunfeis = JYMathDoubleUtils.sub(yunfei, list.get(position).getFreeYunFeiMoney());
						viewHolder.tv_appointmentTime.setText(context.getResources().getString(R.string.currency) + list.get(position).getStartFree() + context.getResources().getString(R.string.charging_fee) + " | " + context.getResources().getString(R.string.Delivery_Fee) + context.getResources().getString(R.string.currency) + yunfeis);
					} else {
						viewHolder.tv_appointmentTime.setText(context.getResources().getString(R.string.currency) + list.get(position).getStartFree() + context.getResources().getString(R.string.charging_fee) + " | " + context.getResources().getString(R.string.Delivery_Fee) + context.getResources().getString(R.string.currency) + "0.0");
					}
				}
			} else {
				// When the free-delivery value is absent or not positive, the chosen fee is shown
				// as is.
				viewHolder.tv_appointmentTime.setText(context.getResources().getString(R.string.currency) + list.get(position).getStartFree() + context.getResources().getString(R.string.charging_fee) + " | " + context.getResources().getString(R.string.Delivery_Fee) + context.getResources().getString(R.string.currency) + yunfei);
			}
		} else if (1 == list.get(position).getIsDaoDian()) {
			// Shops that do not deliver but take in-store bookings get the booking label and
			// appointment time. Any other shop gets an empty line, which also clears text left by
			// a recycled row.
			viewHolder.tv_appointmentTime.setText(context.getResources().getString(R.string.Book) + "  " + list.get(position).getAppointmentTime());
		} else {
			viewHolder.tv_appointmentTime.setText("");
		}
		// Codes 1 to 6 show the badge with a fixed label and colour, and 0 hides it. A null tag or
		// any other code hides it too.
		if (null != list.get(position).getShopTag()) {
			switch (list.get(position).getShopTag()) {
				case 0:
					viewHolder.cv_shopTag.setVisibility(View.GONE);
					break;
				case 1:
					viewHolder.tv_shopTag.setText("免配");
					viewHolder.cv_shopTag.setVisibility(View.VISIBLE);
					viewHolder.cv_shopTag.setCardBackgroundColor(context.getResources().getColor(R.color.freePeiSong));
					break;
				case 2:
					viewHolder.tv_shopTag.setText("买送");
					viewHolder.cv_shopTag.setVisibility(View.VISIBLE);
					viewHolder.cv_shopTag.setCardBackgroundColor(context.getResources().getColor(R.color.BuyAndSend));
					break;
				case 3:
					viewHolder.tv_shopTag.setText("五折");
					viewHolder.cv_shopTag.setVisibility(View.VISIBLE);
					viewHolder.cv_shopTag.setCardBackgroundColor(context.getResources().getColor(R.color.HalfOff));
					break;
				case 4:
					viewHolder.tv_shopTag.setText("优惠");
					viewHolder.cv_shopTag.setVisibility(View.VISIBLE);
					viewHolder.cv_shopTag.setCardBackgroundColor(context.getResources().getColor(R.color.Discount));
					break;
				case 5:
					viewHolder.tv_shopTag.setText("新店");
					viewHolder.cv_shopTag.setVisibility(View.VISIBLE);
					viewHolder.cv_shopTag.setCardBackgroundColor(context.getResources().getColor(R.color.NewShop));
					break;
				case 6:
					viewHolder.tv_shopTag.setText("品牌");
					viewHolder.cv_shopTag.setVisibility(View.VISIBLE);
					viewHolder.cv_shopTag.setCardBackgroundColor(context.getResources().getColor(R.color.Brand));
					break;
				default:
					viewHolder.cv_shopTag.setVisibility(View.GONE);
					break;
			}
		} else {
			viewHolder.cv_shopTag.setVisibility(View.GONE);
		}
		// The VR icon follows one saved flag rather than a per-shop field, so it is shown on every
		// row or hidden on every row.
		if ("1".equals(SharePreferenceMethodUtils.getHasVRPanoramic())) {
			viewHolder.iv_vr.setVisibility(View.VISIBLE);
		} else {
			viewHolder.iv_vr.setVisibility(View.GONE);
		}
		viewHolder.tv_score.setText("" + JYMathDoubleUtils.round(list.get(position).getScore(), 1));
		// The star value is parsed from its string form. If parsing throws, the exception is
		// swallowed and the bar keeps whatever rating it had before.
		try {
			viewHolder.rb_xingxing.setRating(Float.parseFloat("" + list.get(position).getStar()));
		} catch (Exception e) {
		}
		if (0 != list.get(position).getMonthOrderCount()) {
			viewHolder.tv_orderCounts.setText(context.getResources().getString(R.string.Monthly_sale_of) + list.get(position).getMonthOrderCount() + context.getResources().getString(R.string.Single));
		} else {
			viewHolder.tv_orderCounts.setText(context.getResources().getString(R.string.Monthly_sale_of) + "0" + context.getResources().getString(R.string.Single));
		}
		// Lengths below 1 are shown in metres: 0.4356 becomes round(435.6) = 436 and shows as
		// "436m". From 1 up to just below 50 the raw value is shown with "km", for example
		// "3.2km". Values of 50 and above show nothing.
		if (list.get(position).getLength() < 50) {
			if (list.get(position).getLength() < 1) {
				viewHolder.tv_distance.setText(Math.round(list.get(position).getLength() * 1000) + "m");
			} else {
				viewHolder.tv_distance.setText(list.get(position).getLength() + "km");
			}
		} else {
			viewHolder.tv_distance.setText("");
		}
		// Rule names from each non-null game with a non-empty rule list are flattened, in order,
		// into one list. That list is shown by a fresh ModHomeShopDiscountAdapter in a wrapping
		// layout, and a new layout manager and adapter are created on every bind.
		if (list.get(position).getGameList() != null && list.get(position).getGameList().size() > 0) {
			viewHolder.recyclerView.setVisibility(View.VISIBLE);
			AutoLineFeedLayoutManager flowManager = new AutoLineFeedLayoutManager(context, false);
			viewHolder.recyclerView.setLayoutManager(flowManager);
			List<String> ruleList = new ArrayList<>();
			for (int i = 0; i < list.get(position).getGameList().size(); i++) {
				if (list.get(position).getGameList().get(i) != null && list.get(position).getGameList().get(i).getRuleList() != null && list.get(position).getGameList().get(i).getRuleList().size() > 0) {
					for (int j = 0; j < list.get(position).getGameList().get(i).getRuleList().size(); j++) {
						ruleList.add(list.get(position).getGameList().get(i).getRuleList().get(j).getName());
					}
				}
			}
			ModHomeShopDiscountAdapter mod_shop_discount_adapter = new ModHomeShopDiscountAdapter(context, ruleList);
			// Clears child views left from the previously bound shop before the new adapter is
			// attached.
			viewHolder.recyclerView.removeAllViews();
			viewHolder.recyclerView.setAdapter(mod_shop_discount_adapter);
		} else {
			viewHolder.recyclerView.setVisibility(View.GONE);
		}

		// A blank safety level clears the text. Any other value is shown after the fixed prefix.
		if (TextUtils.isEmpty(list.get(position).getFoodSafeLevel())) {
			viewHolder.tv_safety_grade.setText("");
		} else {
			viewHolder.tv_safety_grade.setText("食品安全等级" + list.get(position).getFoodSafeLevel());
		}
		// The icon is hidden only when getIsWork is exactly 1. Any other value shows it.
		if (list.get(position).getIsWork() == 1) {
			viewHolder.iv_dayang.setVisibility(View.GONE);
		} else {
			viewHolder.iv_dayang.setVisibility(View.VISIBLE);
		}
		// The delivery label appears only when ShopUtils returns non-empty text and getIsSelfPost
		// is 0. Null, 1 or any other value hides it. When the text is empty, the label's
		// visibility is left as it was.
		String peisongText = ShopUtils.getDeliveryFlag(context);
		if (!TextUtils.isEmpty(peisongText)) {
			if (list.get(position).getIsSelfPost() == null) {
				viewHolder.tv_peisong.setVisibility(View.GONE);
			} else if (list.get(position).getIsSelfPost() == 0) {
				viewHolder.tv_peisong.setVisibility(View.VISIBLE);
				viewHolder.tv_peisong.setText(peisongText);
			} else if (1 == list.get(position).getIsSelfPost()) {
				viewHolder.tv_peisong.setVisibility(View.GONE);
			} else {
				viewHolder.tv_peisong.setVisibility(View.GONE);
			}
		}

		// The listener is set again on every bind so it captures this row's position. A click
		// opens a web view on a fixed page, with the shop name as its title.
		viewHolder.iv_vr.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WebViewUtils.openNetWebView(context, String.format("https://vr.example/111431/index.html"), list.get(position).getShopName());
			}
		});
		return view;
	}

	/**
	 * Holds a row's child views so each one is looked up only once per inflated row.
	 */
	class ViewHolder {
		ImageView iv_image, iv_image1, iv_image2, iv_image3, iv_image4;
		ImageView iv_dayang, iv_vr;
		TextView tv_name_address, tv_score, tv_orderCounts, tv_appointmentTime, tv_distance, tv_safety_grade, tv_peisong, tv_shopTag;
		CardView cv_shopTag;
		RatingBar rb_xingxing;
		RecyclerView recyclerView;
		WarpLinearLayout ll_nearby_shop;
	}
}
