/*
 * Renders a list of shop rows, each with image, name, game tags, goods strip, sales text, distance
 * and delivery time. setData copies incoming beans into the adapter's own list, rounding scores
 * and building each shop's tag names before notifying the view. getView binds one bean per row
 * through a cached ViewHolder. Distance either comes from the bean's stored length or, when riding
 * distance is enabled, from an asynchronous AMap ride-route search. That search may first need a
 * one-shot location fix. Its callback checks the distance view's tag so that a recycled row is not
 * overwritten with another shop's result.
 */
package com.eltalin.o2o.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.bumptech.glide.Glide;
import com.common.utils.GetTextUtil;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.utils.DoubleUtil;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.views.RoundedImageView;
import com.eltalin.common.widget.FlowLayout;
import com.eltalin.o2o.bean.PlatformListBeanV2;
import com.eltalin.o2o.bean.ShopDetailsHD;
import com.eltalin.o2o.bean.ShopListBeanV2;
import com.eltalin.o2o.common.SYS_API_VERSION_CODE;
import com.eltalin.o2o.common.SysSettingUtils;
import com.eltalin.o2o.utils.IconUtil;
import com.eltalin.o2o.utils.ShopUtils;
import com.eltalin.o2o.widget.ShopHdItem;
import com.eltalin.soudian.R;

import java.util.ArrayList;
import java.util.List;

public class MeiTuanShopListAdapter extends ShopListBaseAdapter {
	/**
	 * Null until setData or the two-argument constructor sets it; setData clears and refills this
	 * same list object rather than replacing it.
	 */
	private List<ShopListBeanV2.DataBean> list;
	private Context context;
	private LayoutInflater inflater;
	private String shopDeliveryPriceType;
	/**
	 * "cn" selects the plain shop name, any other value the localized name resolved by
	 * LanguageUtils; also picks the off-duty icon.
	 */
	private final String sysSameLanguage;
	private String mLat;
	private String mLng;
	/**
	 * Created here, but replaced with a fresh client whenever calLengthAndPsMoney has no saved
	 * coordinates; creation failures are only printed, leaving the field null.
	 */
	private AMapLocationClient mLocationClient;
	/**
	 * Replaced with a new RouteSearch on every doDistance call, each carrying its own listener for
	 * that call's bean and views.
	 */
	private RouteSearch mRouteSearch;
	/**
	 * Only "1" lets a shop's showOrderCounts be added to the displayed monthly sales.
	 */
	private String hasShowSellCount = "0";

	/**
	 * Settings are read once here, so later preference changes to language or sell-count display
	 * need a new adapter.
	 */
	public MeiTuanShopListAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		shopDeliveryPriceType = SharePreferenceMethodUtils.getShopDeliveryPriceType();
		sysSameLanguage = SharePreferenceMethodUtils.getSysSameLanguage();
		mLat = SharePreferenceMethodUtils.getUserSelectedLat();
		mLng = SharePreferenceMethodUtils.getUserSelectedLng();
		hasShowSellCount = SharePreferenceMethodUtils.getHasShowSellCount();

		try {
			mLocationClient = new AMapLocationClient(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same setup as the one-argument constructor, but keeps the caller's list, which setData later
	 * clears and refills.
	 */
	public MeiTuanShopListAdapter(Context context, List<ShopListBeanV2.DataBean> list) {
		this.context = context;
		this.list = list;
		this.inflater = LayoutInflater.from(context);
		shopDeliveryPriceType = SharePreferenceMethodUtils.getShopDeliveryPriceType();
		sysSameLanguage = SharePreferenceMethodUtils.getSysSameLanguage();
		mLat = SharePreferenceMethodUtils.getUserSelectedLat();
		mLng = SharePreferenceMethodUtils.getUserSelectedLng();
		hasShowSellCount = SharePreferenceMethodUtils.getHasShowSellCount();
		try {
			mLocationClient = new AMapLocationClient(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setData(List<ShopListBeanV2.DataBean> list) {
		// An existing list is emptied in place; a missing one is created so add below never sees
		// null.
		if (ValidateUtil.isAbsList(this.list)) {
			this.list.clear();
		} else if (this.list == null) {
			this.list = new ArrayList<>();
		}
		if (ValidateUtil.isAbsList(list)) {
			for (int i = 0; i < list.size(); i++) {
				ShopListBeanV2.DataBean item = list.get(i);
				// Null entries are dropped, so positions in the adapter may differ from positions
				// in the input.
				if (item == null) {
					continue;
				}
				//四舍五入
				if (item.getScore() != null) {
					// Only positive scores are rounded to one decimal, e.g. 4.36 becomes 4.4; null
					// or non-positive scores stay as given.
					if (item.getScore() > 0)
						item.setScore(JYMathDoubleUtils.round(item.getScore(), 1));
				}
				//处理显示游戏
				if (!ValidateUtil.isAbsList(item.getShowGameList())) {
					List<ShopListBeanV2.DataBean.GameListBean> gameList = list.get(i).getGameList();
					if (ValidateUtil.isAbsList(gameList)) {
						List<String> showGameList = new ArrayList<>();
						for (int j = 0; j < gameList.size(); j++) {
							if (gameList.get(j) == null) {
								continue;
							}
							List<PlatformListBeanV2.DataBean.RuleListBean> ruleList = gameList.get(j).getRuleList();
							if (ValidateUtil.isAbsList(ruleList)) {
								for (int k = 0; k < ruleList.size(); k++) {
									if (ruleList.get(k) == null) {
										continue;
									}
									String name = ruleList.get(k).getName();
									// Each non-empty rule name of every non-null game is
									// collected, in game then rule order, into one shared list.
									if (!ValidateUtil.isNull(name)) {
										showGameList.add(name);
									}
								}
								// The same accumulating list is assigned after each game with
								// rules, so the bean ends up with all names; if no game has rules
								// the field stays unset.
								item.setShowGameList(showGameList);
							}
						}
					}
				}
				this.list.add(item);
			}
		}
		// Called once after the whole batch, so the view redraws with the rebuilt list.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the view asks for no rows.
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (list == null && list.size() == 0) {
			convertView = inflater.inflate(R.layout.item_common_empty, null);
		} else {
			ViewHolder holder;

			// Views are looked up only when a row is first inflated; recycled rows reuse the
			// holder stored as the view's tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.meituan_item_shoplist, null);
				holder = new ViewHolder();
				holder.itemNewsearchRimg = (RoundedImageView) convertView.findViewById(R.id.item_newsearch_rimg);
				holder.itemNewsearchRimgDy = (RoundedImageView) convertView.findViewById(R.id.item_newsearch_rimg_dy);
				holder.itemNewsearchTvShopname = (TextView) convertView.findViewById(R.id.item_newsearch_tv_shopname);
				holder.itemNewsearchTvTime = (TextView) convertView.findViewById(R.id.item_newsearch_tv_time);
				holder.itemNewsearchTvJl = (TextView) convertView.findViewById(R.id.item_newsearch_tv_jl);
				holder.itemNewsearchTvQsAndSales = (TextView) convertView.findViewById(R.id.tv_yunfeiandsales);
				holder.itemNewsearchFlHd = (FlowLayout) convertView.findViewById(R.id.item_newsearch_fl_hd);
				holder.itemNewsearchRvGoods = (RecyclerView) convertView.findViewById(R.id.item_newsearch_rv_goods);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Final so the click listener below opens the shop this row was bound to.
			final ShopListBeanV2.DataBean item = list.get(position);
			// Any failure while building tags is swallowed, leaving the flow layout as the
			// recycled row had it.
			try {
				//显示游戏
				if (ValidateUtil.isAbsList(this.list.get(position).getShowGameList())) {
					holder.itemNewsearchFlHd.setVisibility(View.VISIBLE);
					List<String> showGameList = this.list.get(position).getShowGameList();
					List<Object> shopDetailsHDList = new ArrayList<>();
					for (String name : showGameList) {
						ShopDetailsHD shopDetailsHD = new ShopDetailsHD(name);
						shopDetailsHDList.add(shopDetailsHD);
					}
					//显示游戏
					holder.itemNewsearchFlHd.setDatas(shopDetailsHDList, ShopHdItem.class);
				} else {
					holder.itemNewsearchFlHd.setVisibility(View.GONE);
				}
			} catch (Exception e) {
			}

			//初始化goodslist
			LinearLayoutManager layoutManager = new LinearLayoutManager(this.context);
			layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);//布局方向
			// A new horizontal layout manager and goods adapter are made on every bind, so a
			// recycled row never keeps another shop's goods.
			holder.itemNewsearchRvGoods.setLayoutManager(layoutManager);
			ShopListGoodsAdapter goodsAdapter = new ShopListGoodsAdapter(this.list.get(position).getGoodsInfoVOList());
			holder.itemNewsearchRvGoods.setAdapter(goodsAdapter);

			String urlpath = this.list.get(position).getImageUrl();
			// 加载图片
			// 根据图片的url路径来加载图片
			Glide.with(context).load(urlpath).error(R.drawable.icon_no_pic).into(holder.itemNewsearchRimg);

			// isWork of 1 hides the off-duty overlay; any other value loads the language-specific
			// off-duty icon over the shop image.
			if (this.list.get(position).getIsWork() == 1) {
				holder.itemNewsearchRimgDy.setVisibility(View.GONE);
			} else {
				Glide.with(context).load(IconUtil.getOffDutyIcon(sysSameLanguage)).into(holder.itemNewsearchRimgDy);
				holder.itemNewsearchRimgDy.setVisibility(View.VISIBLE);
			}

			holder.itemNewsearchRimg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ShopUtils.gotoShop(MeiTuanShopListAdapter.this.context, item.getId()+"", item.getCloudShopType(), item.getSquareId());
				}
			});
			if (!"cn".equals(sysSameLanguage)) {
				holder.itemNewsearchTvShopname.setText(LanguageUtils.getGsonString(item.getShopNameLang(), context));
			} else {
				holder.itemNewsearchTvShopname.setText(item.getShopName());
			}
			// Extra counts apply only when the bean has showOrderCounts and the sell-count setting
			// is "1"; otherwise they add nothing.
			int orderCounts = 0;
			if (item.getShowOrderCounts() != null && "1".equals(hasShowSellCount)) {
				orderCounts = item.getShowOrderCounts();
			}
			String isShowSales = SharePreferenceMethodUtils.getIsShowSales();
			String showText = "";
			// Example: with sales shown, monthOrderCount 120 and showOrderCounts 5 give "|", the
			// monthly label, 125 and the unit label; with monthOrderCount 0 only the extra count
			// is shown, without the "|" separator.
			if (ValidateUtil.isNotNull(isShowSales) && isShowSales.equals("1")) {
				if (item.getMonthOrderCount() != 0) {
					int monthOrderCount = item.getMonthOrderCount() + orderCounts;
					showText = "|" + GetTextUtil.getResText(context, com.eltalin.common.R.string.Sales_volume_month) + monthOrderCount + GetTextUtil.getResText(context, com.eltalin.common.R.string.Single);
				} else {
					showText = GetTextUtil.getResText(context, com.eltalin.common.R.string.Sales_volume_month) + orderCounts + GetTextUtil.getResText(context, com.eltalin.common.R.string.Single);
				}
			}
			// Starting fee label, currency and startFree (empty when null) come first, then the
			// sales text, which is empty when sales display is off.
			holder.itemNewsearchTvQsAndSales.setText(getString(com.eltalin.common.R.string.charging_fee) + getString(com.eltalin.common.R.string.currency) +
					(item.getStartFree() != null ? item.getStartFree() : "") + showText);

			// The bean tag marks which shop the distance view shows, so the asynchronous route
			// callback can tell whether the row was recycled.
			holder.itemNewsearchTvJl.setTag(item);
			// The first test holds only when the riding-distance setting is 1; the second requires
			// a minimum system API version.
			if (1 - SharePreferenceMethodUtils.getIsRedingDistance() == 0 && SysSettingUtils.isOverVersion(context, SYS_API_VERSION_CODE.IS_CANUSE_RIDINGDISTANCE)) {
				calLengthAndPsMoney(item, holder.itemNewsearchTvJl, holder.itemNewsearchTvTime);

			} else {
				// Only lengths below 50 km are shown; below 1 km the value is shown in metres,
				// e.g. 0.5 becomes "500m". Null or 50 km and beyond clears the text.
				if (list.get(position).getLength() != null && list.get(position).getLength() < 50) {
					if (list.get(position).getLength() < 1) {
						holder.itemNewsearchTvJl.setText(Math.round(list.get(position).getLength() * 1000) + "m");
					} else {
						holder.itemNewsearchTvJl.setText(list.get(position).getLength() + "km");
					}
				} else {
					holder.itemNewsearchTvJl.setText("");
				}
			}
			try {
				// Time is length in metres divided by 500, to zero decimals, plus 30 minutes; e.g.
				// 2 km gives 2000 / 500 = 4, plus 30, shown as "34.0" and the minutes label.
				Double aDouble = DoubleUtil.div(item.getLength() * 1000.0, 500.0, 0);//时间
				aDouble = DoubleUtil.sum(aDouble, 30.0);
				holder.itemNewsearchTvTime.setText(aDouble + getString(com.eltalin.common.R.string.Minutes));

			} catch (Exception e) {
			}
		}
		return convertView;
	}

	private String getString(int id) {
		return GetTextUtil.getResText(context, id);
	}

	/**
	 * Saved user coordinates are used when both are non-empty; otherwise a single high-accuracy
	 * location fix is requested and distance is computed only from its result.
	 */
	private void calLengthAndPsMoney(ShopListBeanV2.DataBean bean, TextView tvDistance, TextView psTime) {
		String userSelectedLat = SharePreferenceMethodUtils.getUserSelectedLat();
		String userSelectedLng = SharePreferenceMethodUtils.getUserSelectedLng();
		if (!TextUtils.isEmpty(userSelectedLat) && !TextUtils.isEmpty(userSelectedLng)) {
			doDistance(bean, tvDistance, psTime, JYMathDoubleUtils.str2Double(userSelectedLat), JYMathDoubleUtils.str2Double(userSelectedLng));
		} else {
			try {
				mLocationClient = new AMapLocationClient(context);
			} catch (Exception e) {
				e.printStackTrace();
			}
			//初始化定位参数
			AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
			//设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
			mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
			mLocationOption.setOnceLocation(true);
			//设置定位参数
			mLocationClient.setLocationOption(mLocationOption);
			//设置定位监听
			final AMapLocationClient locationClient = mLocationClient;
			mLocationClient.setLocationListener(new AMapLocationListener() {
				@Override
				public void onLocationChanged(AMapLocation aMapLocation) {
					// The client is destroyed on the first callback, so each lookup yields at most
					// one fix.
					locationClient.onDestroy();
					if (aMapLocation != null) {
						Double lat = aMapLocation.getLatitude();
						Double lng = aMapLocation.getLongitude();

						// Invalid coordinates end the lookup silently, leaving the distance and
						// time text unchanged.
						if (ValidateUtil.isLatLng(lat, lng)) {
							doDistance(bean, tvDistance, psTime, lat, lng);
						}
					}
				}
			});
			//启动定位
			mLocationClient.startLocation();
		}
	}

	/**
	 * Starts an asynchronous ride route from the shop's coordinates to the user's position;
	 * results arrive in onRideRouteSearched, not as a return value.
	 */
	private void doDistance(ShopListBeanV2.DataBean bean, TextView textView, TextView tvtime, Double myLat, Double myLng) {
		double lat = bean.getLat();
		double lng = bean.getLng();
		LatLonPoint startPoint = new LatLonPoint(lat, lng);
		//目标地
		LatLonPoint endPoint = new LatLonPoint(myLat, myLng);
		RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
		RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(fromAndTo);
		try {
			mRouteSearch = new RouteSearch(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
		mRouteSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
			@Override
			public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

			}

			@Override
			public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {

			}

			@Override
			public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

			}

			@Override
			public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {
				Log.d("高德骑行距离计算", String.valueOf(rideRouteResult));
				double distance = 0;
				//判断是否计算成功
				if (i == 1000 && rideRouteResult.getPaths() != null && rideRouteResult.getPaths().size() > 0) {
					//取出计算的骑车的距离
					float d = rideRouteResult.getPaths().get(0).getDistance();
					// Metres become kilometres, e.g. 1234 m gives 1.234 km, before
					// DoubleUtil.changeDouble1 adjusts the value.
					distance = JYMathDoubleUtils.div(JYMathDoubleUtils.str2Double(d + ""), 1000.0);
					distance = DoubleUtil.changeDouble1(distance);
				} else {
					// A failed search keeps the bean's length and shows no distance.
					if (textView.getTag() == bean) {
						textView.setText("");
					}
					return;
				}
				if (textView.getTag() != bean) {
					// The row now shows another shop, so only the bean takes the distance.
					bean.setLength(distance);
					return;
				}
				// Under 1 km the value is shown in metres, e.g. 0.8 km becomes "800m"; otherwise
				// in kilometres.
				if (distance < 1) {
					textView.setText(Math.round(distance * 1000) + "m");
				} else {
					textView.setText(distance + "km");
				}
				// Storing the route length on the bean lets getView's time estimate use it when
				// the row is bound again.
				bean.setLength(distance);
				// Converted back to metres so the estimate uses the same rule as getView: metres /
				// 500 plus 30 minutes.
				distance *= 1000;
				try {
					Double aDouble = DoubleUtil.div(distance, 500.0, 0);//时间
					aDouble = DoubleUtil.sum(aDouble, 30.0);
					tvtime.setText(aDouble + getString(com.eltalin.common.R.string.Minutes));
				} catch (Exception e) {
				}
			}
		});
		mRouteSearch.calculateRideRouteAsyn(query);
	}

	private void calPSMoney(ShopListBeanV2.DataBean bean, double len, TextView psMoney) {
		String shopDeliveryPriceType = SharePreferenceMethodUtils.getShopDeliveryPriceType();
		if (!TextUtils.isEmpty(shopDeliveryPriceType) && shopDeliveryPriceType.equals("3")) {
			Double distancePrice = 0.0;
			if (bean.getWithinDistance() != null && len > bean.getWithinDistance()) {
				distancePrice = Math.ceil(JYMathDoubleUtils.sub(len, bean.getWithinDistance()));
				distancePrice = JYMathDoubleUtils.add(bean.getFixedCost(), JYMathDoubleUtils.mul(distancePrice, bean.getOneKmCost()));
			} else {
				distancePrice = bean.getFixedCost();
			}
			bean.setDistancePrice(distancePrice);
		} else if (!TextUtils.isEmpty(shopDeliveryPriceType) && shopDeliveryPriceType.equals("2")) {
			String value = SharePreferenceMethodUtils.getShopDeliveryValue();
			String range = SharePreferenceMethodUtils.getShopDeliveryRange();
			String pre = SharePreferenceMethodUtils.getShopDeliveryPre();
			Double valueD = JYMathDoubleUtils.str2Double(value);
			Double rangeD = JYMathDoubleUtils.str2Double(range);
			Double preD = JYMathDoubleUtils.str2Double(pre);
			if (len > rangeD) {
				Double surplus = JYMathDoubleUtils.sub(len, rangeD);
				Double result = Math.ceil(surplus);
				Double mul = JYMathDoubleUtils.mul(result, preD);
				Double add = JYMathDoubleUtils.add(valueD, mul);
				value = JYMathDoubleUtils.round(add, 1) + "";
			}
			try {
				bean.setDistancePrice(JYMathDoubleUtils.str2Double(value));
			} catch (Exception e) {
				bean.setDistancePrice(0.0);
			}
		}
	}


	/**
	 * Holds the views of one inflated row, found once and kept as that row's tag for reuse.
	 */
	class ViewHolder {
		RoundedImageView itemNewsearchRimg, itemNewsearchRimgDy;
		TextView itemNewsearchTvShopname, itemNewsearchTvTime, itemNewsearchTvJl, itemNewsearchTvQsAndSales;
		FlowLayout itemNewsearchFlHd;
		RecyclerView itemNewsearchRvGoods;
	}
}
