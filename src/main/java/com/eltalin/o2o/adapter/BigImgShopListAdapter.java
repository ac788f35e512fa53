/*
 * Binds a list of nearby-shop records into list rows showing a large image, name, delivery fee
 * text, sales count, distance, promotion labels and an estimated delivery time. setData copies
 * incoming beans into the adapter's own list, rounding scores and flattening each shop's activity
 * rule names into a label list, then refreshes the view. getView inflates or reuses a row through
 * a ViewHolder and fills it from the bean at that position, using settings and strings cached at
 * construction plus a few preference values read on each call. When riding distance is enabled and
 * a version check passes, distance comes from an asynchronous AMap riding-route query started from
 * the saved user position or from a one-shot location fix. That query's result updates the row
 * only while the distance TextView's tag is still the same bean, and it also writes the bean's
 * length and distance price.
 */
package com.eltalin.o2o.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.appConfig.MyApplication;
import com.eltalin.baidushenghuo.utils.DoubleUtil;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.views.WarpLinearLayout;
import com.eltalin.common.R;
import com.eltalin.common.widget.FlowLayout;
import com.eltalin.o2o.bean.PlatformListBeanV2;
import com.eltalin.o2o.bean.ShopDetailsHD;
import com.eltalin.o2o.bean.ShopListBeanV2;
import com.eltalin.o2o.common.SYS_API_VERSION_CODE;
import com.eltalin.o2o.common.SysSettingUtils;
import com.eltalin.o2o.utils.ShopUtils;
import com.eltalin.o2o.widget.ShopHdItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近商家adapter
 */
public class BigImgShopListAdapter extends ShopListBaseAdapter {
	/**
	 * Backing list for all rows; setData clears and refills it. With the one-argument constructor
	 * it stays null until setData runs, and getCount then reports zero rows.
	 */
	private List<ShopListBeanV2.DataBean> list;

	private LayoutInflater inflater;
	private Context context;
	/**
	 * Compared with "cn" in getView; any other value shows the language-specific shop name instead
	 * of the plain name.
	 */
	private String sysSameLanguage;
	/**
	 * Read once here; getView's fee text switches to the distance-based formula only when this is
	 * "3". calPSMoney reads the same preference again on each call instead of using this copy.
	 */
	private String shopDeliveryPriceTypeStr;
	/**
	 * In getView, 0 selects the monthly sales count and any other value selects the total count.
	 */
	private Integer sellCountType;
	private String deliveryFlag;
	private String hasVRPanoramic;
	/**
	 * Defaults to "0", so the extra showOrderCounts number is added to sales only after the
	 * preference read returns "1".
	 */
	private String hasShowSellCount = "0";
	private String currency;
	/**
	 * These localized strings are resolved once here so that getView does not look them up again
	 * for every row it binds.
	 */
	private String charging_fee;
	private String deliveryFee;
	private String freeDistribution;
	private String danLiang;
	private String monthSaleCountStr;
	private String saleCountStr;
	private String foodSafetyGrade;

	private RouteSearch mRouteSearch;

	/**
	 * Created in the constructor, but calLengthAndPsMoney replaces it with a new client each time
	 * it needs a location fix.
	 */
	private AMapLocationClient mLocationClient;

	public BigImgShopListAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);

		new SharePreferenceUtils(context);
		sysSameLanguage = SharePreferenceMethodUtils.getSysSameLanguage();
		// If one read in this block throws, the reads after it are skipped, and those fields keep
		// their defaults: hasShowSellCount stays "0" and the others stay null.
		try {
			shopDeliveryPriceTypeStr = SharePreferenceMethodUtils.getShopDeliveryPriceType();
			sellCountType = SharePreferenceMethodUtils.getSellCountType();
			deliveryFlag = ShopUtils.getDeliveryFlag(context);
			hasVRPanoramic = SharePreferenceMethodUtils.getHasVRPanoramic();
			hasShowSellCount = SharePreferenceMethodUtils.getHasShowSellCount();
		} catch (Exception e) {
			e.printStackTrace();
		}
		currency = sysCommon.getMoneyFlag(context);
		charging_fee = context.getResources().getString(R.string.charging_fee);
		deliveryFee = context.getResources().getString(R.string.Delivery_Fee);
		freeDistribution = context.getResources().getString(R.string.Free_distribution);// 免费配送
		danLiang = context.getResources().getString(R.string.Single);
		monthSaleCountStr = context.getResources().getString(R.string.Sales_volume_month);
		saleCountStr = context.getResources().getString(R.string.Sales_volume);
		foodSafetyGrade = context.getResources().getString(R.string.Food_safety_grade);
		try {
			mLocationClient = new AMapLocationClient(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same setup as the other constructor, but the caller's list becomes the backing list itself,
	 * so a later setData clears that same list object in place.
	 */
	public BigImgShopListAdapter(Context context, List<ShopListBeanV2.DataBean> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);

		new SharePreferenceUtils(context);
		sysSameLanguage = SharePreferenceMethodUtils.getSysSameLanguage();
		try {
			shopDeliveryPriceTypeStr = SharePreferenceMethodUtils.getShopDeliveryPriceType();
			sellCountType = SharePreferenceMethodUtils.getSellCountType();
			deliveryFlag = ShopUtils.getDeliveryFlag(context);
			hasVRPanoramic = SharePreferenceMethodUtils.getHasVRPanoramic();
			hasShowSellCount = SharePreferenceMethodUtils.getHasShowSellCount();
		} catch (Exception e) {
			e.printStackTrace();
		}
		currency = sysCommon.getMoneyFlag(context);
		charging_fee = context.getResources().getString(R.string.charging_fee);
		deliveryFee = context.getResources().getString(R.string.Delivery_Fee);
		freeDistribution = context.getResources().getString(R.string.Free_distribution);// 免费配送
		danLiang = context.getResources().getString(R.string.Single);
		monthSaleCountStr = context.getResources().getString(R.string.Sales_volume_month);
		saleCountStr = context.getResources().getString(R.string.Sales_volume);
		foodSafetyGrade = context.getResources().getString(R.string.Food_safety_grade);
		try {
			mLocationClient = new AMapLocationClient(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setData(List<ShopListBeanV2.DataBean> list) {
		// When isAbsList accepts the current list, it is cleared in place; otherwise a new list is
		// created only if none exists yet.
		if (ValidateUtil.isAbsList(this.list)) {
			this.list.clear();
		} else {
			if (this.list == null) {
				this.list = new ArrayList<>();
			}
		}
		// Null entries in the incoming list are skipped and are never added to the backing list.
		if (ValidateUtil.isAbsList(list)) {
			for (int i = 0; i < list.size(); i++) {
				ShopListBeanV2.DataBean b = list.get(i);
				if (b != null) {
					// Positive scores are rounded to one decimal place, for example 4.56 becomes
					// 4.6; null or zero scores are left untouched.
					if (b.getScore() != null && b.getScore() > 0) {
						b.setScore(JYMathDoubleUtils.round(b.getScore(), 1));//保留一位小数
					}
					// Labels are built only when the bean has no showGameList yet, so a bean
					// passed in again keeps the labels it already has.
					if (!ValidateUtil.isAbsList(b.getShowGameList())) {
						List<ShopListBeanV2.DataBean.GameListBean> gameList = list.get(i).getGameList();
						if (ValidateUtil.isAbsList(gameList)) {
							// One list collects the non-blank rule names of every game. With game
							// A having rules "x" and "y" and game B having rule "z", the bean ends
							// up with ["x", "y", "z"].
							List<String> list1 = new ArrayList<>();
							for (int j = 0; j < gameList.size(); j++) {
								if (gameList.get(j) != null) {
									List<PlatformListBeanV2.DataBean.RuleListBean> ruleList = gameList.get(j).getRuleList();
									if (ValidateUtil.isAbsList(ruleList)) {
										for (int k = 0; k < ruleList.size(); k++) {
											if (ruleList.get(k) != null) {
												String name = ruleList.get(k).getName();
												if (!ValidateUtil.isNull(name))
													list1.add(name);
											}
										}
										// The same list object is set again after each game that
										// has rules, so after the loop the bean holds the names
										// from all of its games.
										b.setShowGameList(list1);
									}
								}
							}
						}
					}
					this.list.add(b);
				}
			}
		}
		// Rows are redrawn even when the incoming list was null or empty, which leaves the adapter
		// with no rows.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null backing list gives zero rows instead of an exception.
		if (list == null) {
			return 0;
		} else {
			return list.size();
		}
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the item id, so ids are not stable across calls to setData.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View view = null;
		// An empty backing list inflates a placeholder layout with no holder; none of the binding
		// below runs for it.
		if (list == null || list.size() == 0) {
			view = inflater.inflate(com.eltalin.soudian.R.layout.item_common_empty, null);

		} else {
			// A new row inflates the layout and caches its views in a holder stored as the view's
			// tag; a recycled row gets its holder back from that tag.
			if (convertView == null) {
				view = inflater.inflate(com.eltalin.soudian.R.layout.item_home_bigimg_shop_list, null);
				holder = new ViewHolder();
				holder.iv_image = (ImageView) view.findViewById(com.eltalin.soudian.R.id.iv_image);
				holder.iv_image1 = (ImageView) view.findViewById(com.eltalin.soudian.R.id.iv_image1);
				holder.iv_image2 = (ImageView) view.findViewById(com.eltalin.soudian.R.id.iv_image2);
				holder.iv_image3 = (ImageView) view.findViewById(com.eltalin.soudian.R.id.iv_image3);
				holder.iv_image4 = (ImageView) view.findViewById(com.eltalin.soudian.R.id.iv_image4);
				holder.tv_name_address = (TextView) view.findViewById(com.eltalin.soudian.R.id.tv_name_address);
				holder.tv_orderCounts = (TextView) view.findViewById(com.eltalin.soudian.R.id.tv_orderCounts);
				holder.tv_appointmentTime = (TextView) view.findViewById(com.eltalin.soudian.R.id.tv_appointmentTime);
				holder.tv_delivery = (TextView) view.findViewById(com.eltalin.soudian.R.id.tv_delivery);
				holder.tv_distance = (TextView) view.findViewById(com.eltalin.soudian.R.id.tv_distance);
				holder.tv_peisong = (TextView) view.findViewById(com.eltalin.soudian.R.id.tv_peisong);
				holder.tv_safety_grade = (TextView) view.findViewById(com.eltalin.soudian.R.id.tv_safety_grade);
				holder.iv_dayang = (ImageView) view.findViewById(com.eltalin.soudian.R.id.iv_dayang);
				holder.tv_shopTag = (TextView) view.findViewById(com.eltalin.soudian.R.id.tv_shopTag);
				holder.cv_shopTag = (CardView) view.findViewById(com.eltalin.soudian.R.id.cv_shopTag);
				holder.flShophd = (FlowLayout) view.findViewById(com.eltalin.soudian.R.id.fl_shophd);
				holder.tvPstime = (TextView) view.findViewById(com.eltalin.soudian.R.id.tv_pstime);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (ViewHolder) view.getTag();
			}

			// Loads the shop image scaled to 200 by 200, and shows the no-picture icon if loading
			// fails.
			Glide.with(MyApplication.getInstance())
					.load(list.get(position).getImageUrl())
					.diskCacheStrategy(DiskCacheStrategy.SOURCE)
					.override(200, 200)
					.error(com.eltalin.soudian.R.drawable.icon_no_pic)
					.into(holder.iv_image);

			holder.tv_name_address.setText(list.get(position).getShopName());

			// This choice overwrites the name set on the line above, so the text shown depends
			// only on the language setting.
			if (!"cn".equals(sysSameLanguage)) {
				holder.tv_name_address.setText(LanguageUtils.getGsonString(list.get(position).getShopNameLang(), context));
			} else {
				holder.tv_name_address.setText(list.get(position).getShopName());
			}

			// Delivery shops use two formats. A freeYunFeiMoney of -1 with a positive freeYunFei
			// shows free delivery in blue with a threshold note, for example freeYunFei 30.0 puts
			// 30.0 between the Satisfy and Exempt strings.
			if (Integer.valueOf(1).equals(list.get(position).getIsPeiSong())) {
				Double distanceAndFee = 0.0;
				if (list.get(position).getFreeYunFeiMoney() != null
						&& list.get(position).getFreeYunFeiMoney() == -1
						&& list.get(position).getFreeYunFei() != null
						&& list.get(position).getFreeYunFei() > 0) {
					Double orderFreeYunFei = list.get(position).getFreeYunFei();
					String orderAmount = orderFreeYunFei > 0 ? ("(" + GetTextUtil.getResText(context, R.string.Satisfy) + orderFreeYunFei + GetTextUtil.getResText(context, com.eltalin.soudian.R.string.Exempt) + ")") : "";
					holder.tv_appointmentTime.setText(currency + (list.get(position).getStartFree() != null ? list.get(position).getStartFree() : "") + charging_fee);
					holder.tv_delivery.setText(freeDistribution + orderAmount);
					holder.tv_delivery.setTextColor(ContextCompat.getColor(context, R.color.blue_48B9));
				} else {
					// Fee type "3" charges fixedCost plus oneKmCost for each started kilometre
					// beyond withinDistance. At 3.2 km with a 2 km limit, fixed cost 5 and 2 per
					// km, the excess of 1.2 rounds up to 2, so the fee is 5 + 4 = 9. Other fee
					// types show the bean's yunfei.
					if (!TextUtils.isEmpty(shopDeliveryPriceTypeStr) && shopDeliveryPriceTypeStr.equals("3")) {
						double length = ShopUtils.getDistance(context, "" + list.get(position).getLat(), "" + list.get(position).getLng());
						if (ValidateUtil.isAbsDouble(list.get(position).getWithinDistance())) {
							if (length > list.get(position).getWithinDistance()) {
								Double x = JYMathDoubleUtils.sub(length, list.get(position).getWithinDistance());
								x = Math.ceil(x);
								distanceAndFee = JYMathDoubleUtils.add(JYMathDoubleUtils.str2Double("" + list.get(position).getFixedCost()), JYMathDoubleUtils.mul(x, list.get(position).getOneKmCost()));
							} else {
								distanceAndFee = list.get(position).getFixedCost();
							}
						} else {
							distanceAndFee = list.get(position).getFixedCost();
						}
					} else {
						distanceAndFee = list.get(position).getYunfei();
					}

					holder.tv_appointmentTime.setText(currency + (list.get(position).getStartFree() != null ? list.get(position).getStartFree() : "") + charging_fee);
					Double orderFreeYunFei = list.get(position).getFreeYunFei();
					Double orderAmount = list.get(position).getFreeYunFeiMoney();
					// The discount note appears only when both values are positive, for example
					// "(Satisfy 30.0 Less 5.0)"; otherwise it is an empty string.
					String amount = orderFreeYunFei != null && orderFreeYunFei > 0 && orderAmount != null && orderAmount > 0 ? ("(" + GetTextUtil.getResText(context, R.string.Satisfy) + orderFreeYunFei + GetTextUtil.getResText(context, R.string.Less) + orderAmount + ")") : "";
					holder.tv_delivery.setText(deliveryFee + currency + distanceAndFee + amount);
					holder.tv_delivery.setTextColor(ContextCompat.getColor(context, R.color.gray_9));
				}
			} else if (Integer.valueOf(1).equals(list.get(position).getIsDaoDian())) {
				holder.tv_appointmentTime.setText(GetTextUtil.getResText(context, com.eltalin.soudian.R.string.Book) + list.get(position).getAppointmentTime());
				holder.tv_delivery.setText("");
			} else {
				holder.tv_appointmentTime.setText("");
				holder.tv_delivery.setText("");
			}
			// loseCount is the extra showOrderCounts value, added to the sales figure only when
			// hasShowSellCount is "1"; otherwise it stays 0.
			int loseCount = 0;
			if (list.get(position).getShowOrderCounts() != null && "1".equals(hasShowSellCount)) {
				loseCount = list.get(position).getShowOrderCounts();
			}
			// Read from preferences on every bind. Any value other than "1" hides the sales text
			// for this row.
			String isShowSales = SharePreferenceMethodUtils.getIsShowSales();
			if (ValidateUtil.isNotNull(isShowSales) && isShowSales.equals("1")) {//店铺显示销量展示标志
				if (sellCountType == 0) {//月销量
					if (list.get(position).getMonthOrderCount() != 0) {
						int sales = list.get(position).getMonthOrderCount() + loseCount;
						holder.tv_orderCounts.setText(monthSaleCountStr + sales);
					} else {
						holder.tv_orderCounts.setText(monthSaleCountStr + loseCount);
					}
				} else {// 销量
					if (list.get(position).getOrderCounts() != 0) {
						int sales = list.get(position).getOrderCounts() + loseCount;
						holder.tv_orderCounts.setText(saleCountStr + sales);
					} else {
						holder.tv_orderCounts.setText(saleCountStr + loseCount);
					}
				}
			} else {
				holder.tv_orderCounts.setVisibility(View.GONE);
			}

			//利用高德计算距离
			ShopListBeanV2.DataBean bean = list.get(position);
			holder.tv_distance.setTag(bean);
			// The subtraction equals zero only when the riding-distance setting is 1; both that
			// setting and the version check must pass for the route query to run.
			if (1 - SharePreferenceMethodUtils.getIsRedingDistance() == 0 && SysSettingUtils.isOverVersion(context,SYS_API_VERSION_CODE.IS_CANUSE_RIDINGDISTANCE)) {
				calLengthAndPsMoney(bean, holder.tv_distance, holder.tv_delivery);
			} else {
				// A null length, or one of 50 or more, shows no text. Values under 1 are shown in
				// metres, e.g. 0.5 becomes "500m".
				if (list.get(position).getLength() != null && list.get(position).getLength() < 50) {
					if (list.get(position).getLength() < 1){
						holder.tv_distance.setText(Math.round(list.get(position).getLength()*1000) + "m");
					}else {
						holder.tv_distance.setText(list.get(position).getLength() + "km");
					}
				} else {
					holder.tv_distance.setText("");
				}
			}

			// Activity names are wrapped as ShopDetailsHD items for the flow layout. INVISIBLE
			// keeps the row height the same when there are none, and any exception here leaves the
			// labels as they were.
			try {
				if (ValidateUtil.isAbsList(list.get(position).getShowGameList())) {
					holder.flShophd.setVisibility(View.VISIBLE);
					List<String> showGameList = list.get(position).getShowGameList();
					List<ShopDetailsHD> bottomLabels = new ArrayList<>();
					for (String s : showGameList) {
						ShopDetailsHD s1 = new ShopDetailsHD(s);
						bottomLabels.add(s1);
					}
					holder.flShophd.setDatas(bottomLabels, ShopHdItem.class);
				} else {
					holder.flShophd.setVisibility(View.INVISIBLE);
				}

			} catch (Exception e) {
			}
			// Tag 0 hides the card, and tags 1 to 6 set a text and a colour. Any other value, or a
			// null tag, leaves the card as it was on a recycled row.
			if (list.get(position).getShopTag() != null) {
				switch (list.get(position).getShopTag()) {
					case 0://没有标签
						holder.cv_shopTag.setVisibility(View.GONE);
						break;
					case 1://免运费
						holder.tv_shopTag.setText(GetTextUtil.getResText(context, com.eltalin.soudian.R.string.Yunfei_Free));
						holder.cv_shopTag.setVisibility(View.VISIBLE);
						holder.cv_shopTag.setCardBackgroundColor(context.getResources().getColor(R.color.freePeiSong));
						break;
					case 2://买一送一
						holder.tv_shopTag.setText(GetTextUtil.getResText(context, com.eltalin.soudian.R.string.Buy_and_get));
						holder.cv_shopTag.setVisibility(View.VISIBLE);
						holder.cv_shopTag.setCardBackgroundColor(context.getResources().getColor(R.color.BuyAndSend));
						break;
					case 3://5折优惠
						holder.tv_shopTag.setText(GetTextUtil.getResText(context, com.eltalin.soudian.R.string.Five_off));
						holder.cv_shopTag.setVisibility(View.VISIBLE);
						holder.cv_shopTag.setCardBackgroundColor(context.getResources().getColor(R.color.HalfOff));
						break;
					case 4://享商店优惠
						holder.tv_shopTag.setText(GetTextUtil.getResText(context, com.eltalin.soudian.R.string.ShopDiscount));
						holder.cv_shopTag.setVisibility(View.VISIBLE);
						holder.cv_shopTag.setCardBackgroundColor(context.getResources().getColor(R.color.Discount));
						break;
					case 5://新店
						holder.tv_shopTag.setText(GetTextUtil.getResText(context, com.eltalin.soudian.R.string.New_Shop));
						holder.cv_shopTag.setVisibility(View.VISIBLE);
						holder.cv_shopTag.setCardBackgroundColor(context.getResources().getColor(R.color.NewShop));
						break;
					case 6://品牌
						holder.tv_shopTag.setText(GetTextUtil.getResText(context, com.eltalin.soudian.R.string.Brand));
						holder.cv_shopTag.setVisibility(View.VISIBLE);
						holder.cv_shopTag.setCardBackgroundColor(context.getResources().getColor(R.color.Brand));
						break;
				}
			}


			// An empty food-safety level clears the text, so a recycled row does not keep the
			// previous shop's grade.
			if (!TextUtils.isEmpty(list.get(position).getFoodSafeLevel())) {
				holder.tv_safety_grade.setText(foodSafetyGrade + list.get(position).getFoodSafeLevel());
			} else {
				holder.tv_safety_grade.setText("");
			}

			// The iv_dayang image is hidden when isWork is 1 and shown for any other value.
			if (list.get(position).getIsWork() == 1) {
				holder.iv_dayang.setVisibility(View.GONE);
			} else {
				holder.iv_dayang.setVisibility(View.VISIBLE);
			}

			// When deliveryFlag is empty, tv_peisong is not touched at all. Otherwise it shows the
			// flag only for isSelfPost 0 and is hidden in every other case.
			if (!TextUtils.isEmpty(deliveryFlag)) {
				if (list.get(position).getIsSelfPost() != null) {
					if (list.get(position).getIsSelfPost() == 0) {
						holder.tv_peisong.setVisibility(View.VISIBLE);
						holder.tv_peisong.setText(deliveryFlag);
					} else if (1 == list.get(position).getIsSelfPost()) {
						holder.tv_peisong.setVisibility(View.GONE);
					} else {
						holder.tv_peisong.setVisibility(View.GONE);
					}
				} else {
					holder.tv_peisong.setVisibility(View.GONE);
				}
			}
			// Estimated time is the length in metres divided by 500, plus 30; 2.5 km gives 2500 /
			// 500 = 5, so 35.0 minutes. A null length throws here, the exception is swallowed, and
			// the time text keeps its old value.
			try {
				Double distance = list.get(position).getLength()*1000;// 距离(米)
				Double distance1 =DoubleUtil.div(distance,500.0,0);// 每500米约1分钟
				Double distance2 = DoubleUtil.sum(distance1,30.0); // 再加30分钟
				holder.tvPstime.setText(distance2 + getString(R.string.Minutes));
			}catch (Exception e){}
		}

		return view;
	}

	/**
	 * Resolves a string resource through GetTextUtil using the adapter's context.
	 */
	private String getString(int id) {
		return GetTextUtil.getResText(context, id);
	}

	/**
	 * 计算Ps费及距离
	 */
	private void calLengthAndPsMoney(ShopListBeanV2.DataBean b, TextView distance, TextView psMoney) {
		//先获取经纬度，没有就定位
		String userSelectedLat = SharePreferenceMethodUtils.getUserSelectedLat();
		// The saved coordinates are strings; an empty latitude or longitude sends the code to the
		// location-fix path below.
		String userSelectedLng = SharePreferenceMethodUtils.getUserSelectedLng();
		// Without a saved user position, a one-shot high-accuracy fix is taken first; the results
		// arrive asynchronously and are written to the TextViews passed in here while their row
		// still shows this shop.
		if (TextUtils.isEmpty(userSelectedLat) || TextUtils.isEmpty(userSelectedLng)) {
			try {
				mLocationClient = new AMapLocationClient(context);
			} catch (Exception e) {
				e.printStackTrace();
			}
			AMapLocationClientOption option = new AMapLocationClientOption();
			option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
			option.setOnceLocation(true);
			mLocationClient.setLocationOption(option);
			// The listener captures this specific client, so it stops and destroys its own client
			// even if a later bind has already replaced mLocationClient.
			final AMapLocationClient client = mLocationClient;
			mLocationClient.setLocationListener(new AMapLocationListener() {
				@Override
				public void onLocationChanged(AMapLocation aMapLocation) {
					client.stopLocation();
					client.onDestroy();
					// A null or invalid fix does nothing further, and the row's distance text
					// stays as it was.
					if (aMapLocation != null && ValidateUtil.isLatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude())) {
						doDistance(b, distance, psMoney, aMapLocation.getLatitude(), aMapLocation.getLongitude());
					}
				}
			});
			mLocationClient.startLocation();
		} else {
			// With saved coordinates present, the route query starts at once from the parsed
			// values.
			doDistance(b, distance, psMoney, JYMathDoubleUtils.str2Double(userSelectedLat),JYMathDoubleUtils.str2Double(userSelectedLng));
		}


	}

	/**
	 * Starts an asynchronous riding-route query from the shop to the user's position, then handles
	 * the result in the listener.
	 */
	private void doDistance(ShopListBeanV2.DataBean b, TextView tvdistance, TextView tvpsMoney, Double lat, Double lng) {
		double shopLat = b.getLat();
		double shopLng = b.getLng();
		LatLonPoint startPoint = new LatLonPoint(shopLat, shopLng);
		LatLonPoint endPoint = new LatLonPoint(lat, lng);
		RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
				startPoint, endPoint);

		RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(
				fromAndTo);
		try {
			// A new RouteSearch is created for each call, each with its own listener, so queries
			// for different rows do not share a callback.
			mRouteSearch = new RouteSearch(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
		mRouteSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
			@Override
			public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {
				Log.d("高德骑行距离计算", String.valueOf(rideRouteResult));
				double length = 0;
				// 1000 为查询成功
				if (i == 1000 && rideRouteResult.getPaths() != null && rideRouteResult.getPaths().size() > 0) {
					RidePath ridePath = rideRouteResult.getPaths().get(0);
					// The first path's distance is in metres; it is converted to kilometres and
					// passed through DoubleUtil.changeDouble1 before display.
					Double aDouble = JYMathDoubleUtils.str2Double("" + ridePath.getDistance());
					length = JYMathDoubleUtils.div(aDouble, 1000.0);
					length = DoubleUtil.changeDouble1(length);
				} else {
					// A failed or empty search keeps the bean's length and fee and shows no
					// distance.
					if (tvdistance.getTag() == b) {
						tvdistance.setText("");
					}
					return;
				}
				// Only the row that still shows this bean is updated, for example 0.45 becomes
				// "450m" and 2.3 becomes "2.3km".
				if (tvdistance.getTag() == b) {
					if (length < 1) {
						tvdistance.setText(Math.round(length*1000) + "m");
					} else {
						tvdistance.setText(length + "km");
					}
				}
				// The bean keeps the riding length even when its row has been reused, so later
				// binds and the delivery-time estimate use the updated value.
				b.setLength(length);
				calPSMoney(b, length, tvpsMoney);
			}

			@Override
			public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {
			}

			@Override
			public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {

			}

			@Override
			public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {
			}
		});

		mRouteSearch.calculateRideRouteAsyn(query);
	}

	/**
	 * Works out the bean's distance price from a fresh fee-type read. Types other than "3" and "2"
	 * leave the bean's price unchanged.
	 */
	private void calPSMoney(ShopListBeanV2.DataBean b, double distance,TextView tvpsmoney) {
		String shopDeliveryPriceType1 = SharePreferenceMethodUtils.getShopDeliveryPriceType();
		if (!TextUtils.isEmpty(shopDeliveryPriceType1) && shopDeliveryPriceType1.equals("3")) {
			Double distanceAndFare = 0.0;
			// Type "3" uses the bean's own fields with the same started-kilometre rule as getView,
			// and stores the result on the bean.
			if (ValidateUtil.isAbsDouble(b.getWithinDistance()) && distance > b.getWithinDistance()) {
				Double x = JYMathDoubleUtils.sub(distance, b.getWithinDistance());
				x = Math.ceil(x);
				distanceAndFare = JYMathDoubleUtils.add(b.getFixedCost(), JYMathDoubleUtils.mul(x, b.getOneKmCost()));
			} else {
				distanceAndFare = b.getFixedCost();
			}
			b.setDistancePrice(distanceAndFare);
		} else if (!TextUtils.isEmpty(shopDeliveryPriceType1) && shopDeliveryPriceType1.equals("2")) {
			// Type "2" uses app-wide base fee, free range and per-kilometre values from
			// preferences. At 4.2 km with a base of 5, a range of 3 and 1.5 per km, the excess of
			// 1.2 rounds up to 2, giving 5 + 3 = 8.0.
			String shopDeliveryValue = SharePreferenceMethodUtils.getShopDeliveryValue();
			String shopDeliveryRange = SharePreferenceMethodUtils.getShopDeliveryRange();
			String shopDeliveryPre = SharePreferenceMethodUtils.getShopDeliveryPre();
			Double valueD = JYMathDoubleUtils.str2Double(shopDeliveryValue);
			Double valueR = JYMathDoubleUtils.str2Double(shopDeliveryRange);
			Double valuePer = JYMathDoubleUtils.str2Double(shopDeliveryPre);
			if (distance > valueR) {
				Double x = JYMathDoubleUtils.sub(distance, valueR);
				x = Math.ceil(x);
				Double a = JYMathDoubleUtils.add(valueD, JYMathDoubleUtils.mul(x, valuePer));
				shopDeliveryValue = JYMathDoubleUtils.round(a, 1) + "";
			}
			// Within the range, the base value string is stored as is; if parsing it throws, the
			// price falls back to 0.0.
			try {
				b.setDistancePrice(JYMathDoubleUtils.str2Double(shopDeliveryValue));
			} catch (Exception e) {
				b.setDistancePrice(0.0);
			}
		}
	}


	/**
	 * Holds the row's views, found once at inflation, so recycled rows skip the findViewById
	 * lookups.
	 */
	class ViewHolder {
		ImageView iv_image, iv_image1,iv_image2,iv_image3,iv_image4;
		TextView tv_name_address, tv_orderCounts, tv_appointmentTime, tv_delivery, tv_distance,tv_shopTag,tvPstime;
		WarpLinearLayout ll_nearby_shop;
		CardView cv_shopTag;
		FlowLayout flShophd;
		TextView tv_peisong;
		TextView tv_safety_grade;
		ImageView iv_dayang;

	}

}
