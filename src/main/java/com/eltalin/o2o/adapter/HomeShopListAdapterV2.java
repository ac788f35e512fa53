/*
 * Binds a list of shop records to list rows showing image, name, delivery and fee text, sales,
 * rating, distance, tags, promotions and a VR entry. setData empties and refills the backing list,
 * tidying each bean on the way, and then notifies the list. getView reuses rows through a
 * ViewHolder kept as the row tag. When the distance setting allows, calLengthAndPsMoney finds a
 * start point from saved coordinates or a one-shot location fix. doDistance then asks for a riding
 * route asynchronously, and calPSMoney stores the resulting delivery price on the bean. The
 * distance TextView carries its bean as tag, so a late route result changes text only while that
 * row still shows the same shop.
 */
package com.eltalin.o2o.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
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
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.appConfig.MyApplication;
import com.eltalin.baidushenghuo.utils.DoubleUtil;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.baidushenghuo.views.WarpLinearLayout;
import com.eltalin.common.widget.FlowLayout;
import com.eltalin.o2o.bean.PlatformListBeanV2;
import com.eltalin.o2o.bean.ShopDetailsHD;
import com.eltalin.o2o.bean.ShopListBeanV2;
import com.eltalin.o2o.common.SYS_API_VERSION_CODE;
import com.eltalin.o2o.common.SysSettingUtils;
import com.eltalin.o2o.utils.IconUtil;
import com.eltalin.o2o.utils.ShopUtils;
import com.eltalin.o2o.utils.WebViewUtils;
import com.eltalin.o2o.widget.ShopHdItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Preference values and resource strings are read once at construction and cached in fields, so
 * later preference changes reach existing rows only where getView or calPSMoney read preferences
 * again.
 */
public class HomeShopListAdapterV2 extends ShopListBaseAdapter {

	private List<ShopListBeanV2.DataBean> list;
	private LayoutInflater inflater;
	private Context context;

	/**
	 * Compared with "cn" in getView; any other value makes the row try the localized shop name
	 * first.
	 */
	private String sysSameLanguage;//判断是否是 中文语言
	/**
	 * The value "3" selects distance-based delivery pricing in getView; other values use the
	 * bean's flat yunfei.
	 */
	private String  shopDeliveryPriceTypeStr;//配送费征收标准 本地化保存值
	/**
	 * 0 shows monthly sales in getView; any other value shows total sales.
	 */
	private Integer sellCountType;

	private String  deliveryFlag;//配送文字
	private String hasVRPanoramic;
	private  String currency;
	private String charging_fee;
	private String deliveryFee;
	private String freeDistribution;
	private String  danLiang;
	private String monthSaleCountStr;
	private  String saleCountStr;
	private String foodSafetyGrade;
	/**
	 * Keeps "0" if the preference read in the constructor throws; "1" adds each bean's
	 * showOrderCounts to the displayed sales.
	 */
	private String hasShowSellCount = "0";//0就是不显示假的 1:显示假的

	/**
	 * The preference reads share one try block, so an exception there leaves the later fields of
	 * that block at their defaults. A failure to create the location client is only printed.
	 */
	public HomeShopListAdapterV2(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		SharePreferenceUtils spu = new SharePreferenceUtils(context);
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
		charging_fee = context.getResources().getString(com.eltalin.common.R.string.charging_fee);
		deliveryFee = context.getResources().getString(com.eltalin.common.R.string.Delivery_Fee);
		freeDistribution = context.getResources().getString(com.eltalin.common.R.string.Free_distribution);
		danLiang = context.getResources().getString(com.eltalin.common.R.string.Single);
		monthSaleCountStr = context.getResources().getString(com.eltalin.common.R.string.Sales_volume_month);
		saleCountStr = context.getResources().getString(com.eltalin.common.R.string.Sales_volume);
		foodSafetyGrade = context.getResources().getString(com.eltalin.common.R.string.Food_safety_grade);
		try{
			mLocationClient = new AMapLocationClient(context);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Keeps the given list object itself, so a later setData clears and refills the caller's list
	 * as well.
	 */
	public HomeShopListAdapterV2(Context context, List<ShopListBeanV2.DataBean> list) {
		this.context = context;
		this.list = list;
		this.inflater = LayoutInflater.from(context);
		SharePreferenceUtils spu = new SharePreferenceUtils(context);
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
		charging_fee = context.getResources().getString(com.eltalin.common.R.string.charging_fee);
		deliveryFee = context.getResources().getString(com.eltalin.common.R.string.Delivery_Fee);
		freeDistribution = context.getResources().getString(com.eltalin.common.R.string.Free_distribution);
		danLiang = context.getResources().getString(com.eltalin.common.R.string.Single);
		monthSaleCountStr = context.getResources().getString(com.eltalin.common.R.string.Sales_volume_month);
		saleCountStr = context.getResources().getString(com.eltalin.common.R.string.Sales_volume);
		foodSafetyGrade = context.getResources().getString(com.eltalin.common.R.string.Food_safety_grade);
		try{
			mLocationClient = new AMapLocationClient(context);
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	
	@Override
	public void setData(List<ShopListBeanV2.DataBean> data_list) {
		// An existing list is emptied in place rather than replaced, and a null list is created,
		// so setData never leaves list null.
		if (ValidateUtil.isAbsList(list)) {
			list.clear();
		}else if(list==null){
			list = new ArrayList<ShopListBeanV2.DataBean>();
		}

		if (ValidateUtil.isAbsList(data_list)) {
			for (int i = 0; i < data_list.size(); i++) {
				ShopListBeanV2.DataBean itemBean = data_list.get(i);
				if (itemBean==null) {
					continue;
				}
				//格式化当前分数
				if (itemBean.getScore()!=null && itemBean.getScore()>0.0){
					// Only positive scores are passed to round with one place; null and zero
					// scores stay as they are.
					itemBean.setScore(JYMathDoubleUtils.round(itemBean.getScore(),1));
				}


				// Promotion names are built only when the bean has no showGameList yet, so a bean
				// passed to setData again keeps the list it already has.
				if (!ValidateUtil.isAbsList(itemBean.getShowGameList())) {
					//处理优惠活动列表信息
					List<ShopListBeanV2.DataBean.GameListBean> gameList = data_list.get(i).getGameList();

					if (ValidateUtil.isAbsList(gameList)) {
						// One list collects rule names across all games of the shop. It is set on
						// the bean after each game that has rules, so the final list holds them
						// all. Game A with rule "x" and game B with "y","z" give ["x","y","z"].
						List<String> showGameList= new ArrayList<>();
						for (int j = 0; j < gameList.size(); j++) {
							if (gameList.get(j)==null) {
								continue;
							}
							List<PlatformListBeanV2.DataBean.RuleListBean> ruleList = gameList.get(j).getRuleList();
							if ( ValidateUtil.isAbsList(ruleList)) {
								//格式化数据
								for (int r = 0; r < ruleList.size(); r++) {
									if (ruleList.get(r)==null) {
										continue;
									}

									String ruleName = ruleList.get(r).getName();
									// Rule names that isNull rejects are skipped, so they never
									// reach the promotion row.
									if(!ValidateUtil.isNull(ruleName)){
										showGameList.add(ruleName);
									}

								}
								itemBean.setShowGameList(showGameList);
							}

						}
					}
				}
				
				// Null beans were skipped above, so setData itself never adds a null entry.
				list.add(itemBean);
			}
		}
		
		notifyDataSetChanged();
	}
 
	@Override
	public int getCount() {
		if (list==null) {
			return 0;
		}
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
    public long getItemId(int position) {
        // The row position doubles as its id, so ids are not stable across setData calls.
        return position;
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View viewItem = null;
		// Empty data or an out-of-range position gets a fresh empty layout, which has no
		// ViewHolder tag.
		if (list==null || list.size()==0 || position >= list.size() ) {
			viewItem = inflater.inflate(com.eltalin.soudian.R.layout.item_common_empty, null);
			return viewItem;
		}
		final ShopListBeanV2.DataBean dataBean = list.get(position);
		if (dataBean==null) {
			viewItem = inflater.inflate(com.eltalin.soudian.R.layout.item_common_empty, null);
			return viewItem;
		}
		
		ViewHolder holder;
		// A new row is inflated only when there is nothing to recycle; its views are looked up
		// once and kept in the holder.
		if (convertView == null) {
			viewItem = inflater.inflate(com.eltalin.soudian.R.layout.item_home_shop_list_v2, null);
			holder = new ViewHolder();
			holder.iv_image = (ImageView) viewItem.findViewById(com.eltalin.soudian.R.id.iv_image);
			holder.iv_image1 = (ImageView) viewItem.findViewById(com.eltalin.soudian.R.id.iv_image1);
			holder.iv_image2 = (ImageView) viewItem.findViewById(com.eltalin.soudian.R.id.iv_image2);
			holder.iv_image3 = (ImageView) viewItem.findViewById(com.eltalin.soudian.R.id.iv_image3);
			holder.iv_image4 = (ImageView) viewItem.findViewById(com.eltalin.soudian.R.id.iv_image4);
			holder.tv_name_address = (TextView) viewItem.findViewById(com.eltalin.soudian.R.id.tv_name_address);
			holder.tv_score = (TextView) viewItem.findViewById(com.eltalin.soudian.R.id.tv_score);
			holder.tv_orderCounts = (TextView) viewItem.findViewById(com.eltalin.soudian.R.id.tv_orderCounts);
			holder.tv_appointmentTime = (TextView) viewItem.findViewById(com.eltalin.soudian.R.id.tv_appointmentTime);
			holder.tv_delivery = (TextView) viewItem.findViewById(com.eltalin.soudian.R.id.tv_delivery);
			holder.tv_distance = (TextView) viewItem.findViewById(com.eltalin.soudian.R.id.tv_distance);
			holder.rb_xingxing = (RatingBar) viewItem.findViewById(com.eltalin.soudian.R.id.rb_xingxing);
			holder.tv_peisong = viewItem.findViewById(com.eltalin.soudian.R.id.tv_peisong);
			holder.tv_safety_grade = viewItem.findViewById(com.eltalin.soudian.R.id.tv_safety_grade);
			holder.iv_dayang =  viewItem.findViewById(com.eltalin.soudian.R.id.iv_dayang);
			holder.tv_vr =  viewItem.findViewById(com.eltalin.soudian.R.id.tv_vr);
			holder.tv_shopTag =  viewItem.findViewById(com.eltalin.soudian.R.id.tv_shopTag);
			holder.cv_shopTag =  viewItem.findViewById(com.eltalin.soudian.R.id.cv_shopTag);
			holder.flShophd =  viewItem.findViewById(com.eltalin.soudian.R.id.fl_shophd);
			holder.tv_isdaodian = viewItem.findViewById(com.eltalin.soudian.R.id.tv_isdaodian);


			// The holder is stored as the tag so a recycled convertView can skip the findViewById
			// calls.
			viewItem.setTag(holder);

		}else {
			holder = (ViewHolder)convertView.getTag();
			viewItem = convertView;
		}
		
		// The thumbnail is tried only when that preference is "1" and the bean has a thumbnail
		// URL; otherwise the full image is loaded directly.
		if ("1".equals(SharePreferenceMethodUtils.getIsShowImageThumbnailUrl())&&ValidateUtil.isNotNull(dataBean.getImageThumbnailUrl())){
			Glide.with(MyApplication.getInstance()).load(dataBean.getImageThumbnailUrl())
					.diskCacheStrategy(DiskCacheStrategy.SOURCE)
					.override(200,200)
					.error(com.eltalin.soudian.R.drawable.icon_no_pic)
					.listener(new RequestListener<String, GlideDrawable>() {
				@Override
				public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
					//缩略图加载失败时加载原图
					Glide.with(MyApplication.getInstance()).load(dataBean.getImageUrl())
							.diskCacheStrategy(DiskCacheStrategy.SOURCE)
							.override(200,200)
							.error(com.eltalin.soudian.R.drawable.icon_no_pic).into(holder.iv_image);
					// Returning true tells Glide the failure is handled, so the full-size image
					// load started here fills the view instead of the thumbnail request's error
					// drawable.
					return true;
				}

				@Override
				public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
					// Returning false lets Glide put the loaded thumbnail into the view as usual.
					return false;
				}
			}).into(holder.iv_image);
		}else {
			Glide.with(MyApplication.getInstance()).load(dataBean.getImageUrl())
					.diskCacheStrategy(DiskCacheStrategy.SOURCE)
					.override(200,200)
					.error(com.eltalin.soudian.R.drawable.icon_no_pic).into(holder.iv_image);
		}

		// The base name is set first and replaced only for non-"cn" languages when LanguageUtils
		// yields a non-empty localized name.
		holder.tv_name_address.setText(dataBean.getShopName());
		if (!"cn".equals(sysSameLanguage)){//非中文
			String shopNameLang = LanguageUtils.getGsonString(dataBean.getShopNameLang(),context);
			if (ValidateUtil.isNotNull(shopNameLang)){
				holder.tv_name_address.setText(shopNameLang);
			}else {
				holder.tv_name_address.setText(dataBean.getShopName());
			}
		}else {
			holder.tv_name_address.setText(dataBean.getShopName());
		}
		// Both fee texts are cleared first because a recycled row still holds the previous shop's
		// text; shops that neither deliver nor take reservations keep them empty.
		holder.tv_delivery.setText("");
		holder.tv_appointmentTime.setText("");
		if (1==dataBean.getIsPeiSong()) {//配送
			double v1 = 0.0;//满减运费值

			// A freeYunFeiMoney of -1 with a positive freeYunFei selects the free-delivery text in
			// red. The threshold goes in brackets, so a freeYunFei of 30 becomes freeDistribution
			// + "(" + Satisfy + "30.0" + Exempt + ")".
			if (dataBean.getFreeYunFeiMoney()!=null && dataBean.getFreeYunFeiMoney() == -1 && dataBean.getFreeYunFei()!=null &&  dataBean.getFreeYunFei()>0) {
				//字符
				Double freeYunFei = dataBean.getFreeYunFei();
				String  meetFreeDistriMoney="";

				if (freeYunFei>0) {
					meetFreeDistriMoney = "("+GetTextUtil.getResText(context, com.eltalin.common.R.string.Satisfy)+freeYunFei+ GetTextUtil.getResText(context, com.eltalin.soudian.R.string.Exempt)+")";
				}

				// The start price is prefixed with the currency; a null startFree leaves only
				// currency and charging_fee.
				holder.tv_appointmentTime.setText(currency + (dataBean.getStartFree()!=null ? dataBean.getStartFree() : "") + charging_fee);

				holder.tv_delivery.setText(freeDistribution + meetFreeDistriMoney);
				holder.tv_delivery.setTextColor(ContextCompat.getColor(context,com.eltalin.common.R.color.holo_red_light));
			}else {
				//不是免费配送 才显示起送
				Double distancePrice = 0.0;
				// With type "3", the fee is fixedCost within withinDistance, plus oneKmCost for
				// each started kilometre beyond it. Distance 3.2 with withinDistance 2, fixedCost
				// 5 and oneKmCost 2 gives ceil(1.2)=2, so 5+2*2=9.
				if (!TextUtils.isEmpty(shopDeliveryPriceTypeStr) && shopDeliveryPriceTypeStr.equals("3")){
					//超过多少公里开始加价
					double distance = ShopUtils.getDistance(context, dataBean.getLat()+"", dataBean.getLng()+"");
					if (ValidateUtil.isAbsDouble(dataBean.getWithinDistance())) {
						if (distance > dataBean.getWithinDistance()) {
							Double v = Math.ceil(JYMathDoubleUtils.sub(distance, dataBean.getWithinDistance()));
						  	distancePrice =  JYMathDoubleUtils.add(JYMathDoubleUtils.str2Double(dataBean.getFixedCost()+""),JYMathDoubleUtils.mul(v,dataBean.getOneKmCost()));
						}else {
							distancePrice = dataBean.getFixedCost();
						}
					}else {
						distancePrice = dataBean.getFixedCost();
					}
				}else {
					distancePrice = dataBean.getYunfei();


				}
				holder.tv_appointmentTime.setText(currency + (dataBean.getStartFree()!=null ? dataBean.getStartFree() : "") + charging_fee);
				// The discount note is added only when both the threshold and the discount are
				// positive. freeYunFei 50 and freeYunFeiMoney 5 give "(" + Satisfy + "50.0" + Less
				// + "5.0" + ")".
				Double freeYunFei = dataBean.getFreeYunFei();
				Double freeYunFeiMoney = dataBean.getFreeYunFeiMoney();

				String meetFreeDistriMoney = "";
				if (freeYunFei != null && freeYunFei > 0 && freeYunFeiMoney != null && freeYunFeiMoney > 0) {
					meetFreeDistriMoney = "(" + GetTextUtil.getResText(context ,com.eltalin.common.R.string.Satisfy) + freeYunFei + GetTextUtil.getResText(context,com.eltalin.common.R.string.Less) + freeYunFeiMoney + ")";
				}

				holder.tv_delivery.setText(deliveryFee + currency + distancePrice + meetFreeDistriMoney);
				// Grey is set here because a recycled row may still have the red colour of the
				// free-delivery branch.
				holder.tv_delivery.setTextColor(ContextCompat.getColor(context,com.eltalin.common.R.color.gray_9));
			}

		}else if(dataBean.getIsDaoDian()!=null && 1==dataBean.getIsDaoDian()) {//预定
			// Shops that take reservations but do not deliver show the appointment time in place
			// of the fee texts.
			holder.tv_appointmentTime.setText("可预订  " + dataBean.getAppointmentTime());
		}

		// hasVRPanoramic was read once in the constructor, so every row shows or hides the VR
		// entry the same way.
		if (hasVRPanoramic.equals("1")){
			holder.tv_vr.setVisibility(View.VISIBLE);

		}else{
			holder.tv_vr.setVisibility(View.GONE);
		}

		// The score was already rounded to one place in setData.
		holder.tv_score.setText(dataBean.getScore()+"");

		// If the star value cannot be parsed, for example when it is null, no stars are shown.
		try {
			holder.rb_xingxing.setRating(Float.parseFloat(dataBean.getStar()+""));
		} catch (Exception e) {
			holder.rb_xingxing.setRating(0);
		}

		//显示假销量
		int orderCounts = 0;
		// The extra count is used only when the bean has one and hasShowSellCount is "1";
		// otherwise it adds 0.
		if (dataBean.getShowOrderCounts()!=null && "1".equals(hasShowSellCount)) {
			orderCounts = dataBean.getShowOrderCounts();
		}

		// Read on every bind, unlike the cached settings; any value other than "1" hides the sales
		// text.
		String isShowSales = SharePreferenceMethodUtils.getIsShowSales();
		if (ValidateUtil.isNotNull(isShowSales) && isShowSales.equals("1")) {
			if (sellCountType == 0){//0是月销量
				if(dataBean.getMonthOrderCount() != 0){
					// monthOrderCount 12 plus an extra count of 100 shows monthSaleCountStr +
					// "112" + danLiang. A zero real count shows only the extra count.
					int MonthOrderCount = dataBean.getMonthOrderCount() + orderCounts;
					holder.tv_orderCounts.setText(monthSaleCountStr+MonthOrderCount+danLiang);
				}else {
					holder.tv_orderCounts.setText(monthSaleCountStr+orderCounts+danLiang);
				}
			}else {
				if(dataBean.getOrderCounts() != 0){
					int OrderCounts = dataBean.getOrderCounts() + orderCounts;
					holder.tv_orderCounts.setText(saleCountStr+OrderCounts+danLiang);
				}else {
					holder.tv_orderCounts.setText(saleCountStr+orderCounts+danLiang);
				}

			}
		}else {
			holder.tv_orderCounts.setVisibility(View.GONE);
		}

		//是否显示距离
		int i = 1 - SharePreferenceMethodUtils.getIsRedingDistance();
		// The bean is tagged on the distance view before any asynchronous work, so the route
		// callback can tell whether this row still shows the same shop.
		holder.tv_distance.setTag(dataBean);
		if (i==0 && SysSettingUtils.isOverVersion(context ,SYS_API_VERSION_CODE.IS_CANUSE_RIDINGDISTANCE)){//后台默认显示
			// tv_delivery is passed along, but calPSMoney writes the price only to the bean. The
			// distance text changes only when the route result arrives.
			calLengthAndPsMoney(dataBean,holder.tv_distance,holder.tv_delivery);//同时计算配送费
		}else {
			// The straight-line length is in km and is shown only below 50 km. Below 1 km it is
			// shown in metres, so 0.5 becomes "500m".
			if ( dataBean.getLength()!=null && dataBean.getLength() < 50) {//直线距离//此处单位是公里
				if (dataBean.getLength() < 1){
					holder.tv_distance.setText(Math.round(dataBean.getLength()*1000)+"m");
				}else {
					holder.tv_distance.setText(dataBean.getLength()+"km");
				}
			}else {
				holder.tv_distance.setText("");
			}
		}

		//到店
		if (dataBean.getIsDaoDian() != null && dataBean.getIsDaoDian() == 1) {
			holder.tv_isdaodian.setVisibility(View.VISIBLE);
		}else {
			holder.tv_isdaodian.setVisibility(View.GONE);
		}

		//优惠活动
		try {
			// Promotion names prepared in setData become ShopDetailsHD items for the flow layout.
			// Any exception here is swallowed and leaves the layout as it was.
			if(ValidateUtil.isAbsList(dataBean.getShowGameList())) {
				holder.flShophd.setVisibility(View.VISIBLE);
				List<String> showGameList = dataBean.getShowGameList();
				// This local list hides the adapter's list field within this block.
				List<ShopDetailsHD> list = new ArrayList<>();
				for (String s : showGameList) {
					list.add(new ShopDetailsHD(s));
				}
				holder.flShophd.setDatas(list, ShopHdItem.class);
			}else {
				holder.flShophd.setVisibility(View.GONE);
			}
		}catch (Exception  e){

		}


		//免配、买送、五折、优惠、新店、品牌
		if (dataBean.getShopTag()!=null){
			// Tags 1 to 6 set the label text and card colour, and 0 hides the card. Null or any
			// other value leaves the card as the recycled row had it.
			switch (dataBean.getShopTag()){
				case 0:
					holder.cv_shopTag.setVisibility(View.GONE);
					break;
				case 1://免配
					holder.tv_shopTag.setText("免配");
					holder.cv_shopTag.setVisibility(View.VISIBLE);
					holder.cv_shopTag.setCardBackgroundColor(context.getResources().getColor(com.eltalin.common.R.color.freePeiSong));
					break;
				case 2://买送
					holder.tv_shopTag.setText("买送");
					holder.cv_shopTag.setVisibility(View.VISIBLE);
					holder.cv_shopTag.setCardBackgroundColor(context.getResources().getColor(com.eltalin.common.R.color.BuyAndSend));
					break;
				case 3://五折
					holder.tv_shopTag.setText("五折");
					holder.cv_shopTag.setVisibility(View.VISIBLE);
					holder.cv_shopTag.setCardBackgroundColor(context.getResources().getColor(com.eltalin.common.R.color.HalfOff));
					break;
				case 4://优惠
					holder.tv_shopTag.setText("优惠");
					holder.cv_shopTag.setVisibility(View.VISIBLE);
					holder.cv_shopTag.setCardBackgroundColor(context.getResources().getColor(com.eltalin.common.R.color.Discount));
					break;
				case 5://新店
					holder.tv_shopTag.setText("新店");
					holder.cv_shopTag.setVisibility(View.VISIBLE);
					holder.cv_shopTag.setCardBackgroundColor(context.getResources().getColor(com.eltalin.common.R.color.NewShop));
					break;
				case 6://品牌
					holder.tv_shopTag.setText("品牌");
					holder.cv_shopTag.setVisibility(View.VISIBLE);
					holder.cv_shopTag.setCardBackgroundColor(context.getResources().getColor(com.eltalin.common.R.color.Brand));
					break;
			}
		}

		// An empty or null food-safety level clears the text instead of showing the bare label.
		if (!TextUtils.isEmpty(dataBean.getFoodSafeLevel())){
			holder.tv_safety_grade.setText(foodSafetyGrade + dataBean.getFoodSafeLevel());
		}else {
			holder.tv_safety_grade.setText("");
		}

		// Only isWork 1 hides the closed marker; any other value loads the off-duty icon for the
		// current language.
		if (dataBean.getIsWork()==1){//营业中
			holder.iv_dayang.setVisibility(View.GONE);
		}else {//不营业
			Glide.with(context).load(IconUtil.getOffDutyIcon(sysSameLanguage)).into(holder.iv_dayang);
			holder.iv_dayang.setVisibility(View.VISIBLE);
		}

		// When deliveryFlag is empty, tv_peisong is not touched at all. Otherwise it is shown only
		// for isSelfPost 0.
		if (!TextUtils.isEmpty(deliveryFlag)){
			if (dataBean.getIsSelfPost()!=null){
				if (dataBean.getIsSelfPost() == 0){//商家配送
					holder.tv_peisong.setVisibility(View.VISIBLE);
					holder.tv_peisong.setText(deliveryFlag);
				}else if (1==dataBean.getIsSelfPost()){//自提
					holder.tv_peisong.setVisibility(View.GONE);
				}else {//自提
					holder.tv_peisong.setVisibility(View.GONE);
				}

			}else {//自提
				holder.tv_peisong.setVisibility(View.GONE);
			}
		}

		// A new listener is set on every bind so the click uses the bean of the shop currently in
		// this row. An empty vrUrl shows a toast instead of opening a web view.
		holder.tv_vr.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!TextUtils.isEmpty(dataBean.getVrUrl())){
					WebViewUtils.openNetWebView( context,dataBean.getVrUrl(), dataBean.getShopName());
				}else{
					ToastUtil.showToast(context, "此店铺尚未设置vr全景");
				}
			}
		});

		return viewItem;
	}

	/**
	 * Replaced by each doDistance call; the route listener is bound to the instance created for
	 * that request.
	 */
	private RouteSearch mRouteSearch;
	/**
	 * Created in the constructor and replaced in calLengthAndPsMoney whenever a location fix is
	 * needed.
	 */
	private AMapLocationClient mLocationClient;


	/**
	 * @param tvdistance  距离变量
	 * @param tvpsMoney 配送费用变量
	 */
	private void calLengthAndPsMoney(final ShopListBeanV2.DataBean dataBean,
									 final TextView tvdistance, final TextView tvpsMoney) {
		// Saved user-selected coordinates are used when both strings are non-empty; otherwise a
		// one-shot high-accuracy location fix supplies the start point.
		String startLatStr = SharePreferenceMethodUtils.getUserSelectedLat();
		String startLngStr = SharePreferenceMethodUtils.getUserSelectedLng();

		if (!TextUtils.isEmpty(startLatStr) && !TextUtils.isEmpty(startLngStr)) {
			Double startlat =  JYMathDoubleUtils.str2Double(startLatStr);
			Double startLng =  JYMathDoubleUtils.str2Double(startLngStr);

			//计算两点距离
			doDistance(dataBean,tvdistance,tvpsMoney,startlat,startLng);
		}else {
			try{
				// Each call that needs a fix creates its own client, so several rows bound
				// together can each start a location request.
				mLocationClient = new AMapLocationClient(context);
			}catch (Exception e){
				e.printStackTrace();
			}
//初始化定位参数
			AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
//设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
			mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
//只定位一次
			mLocationOption.setOnceLocation(true);
			mLocationClient.setLocationOption(mLocationOption);
			// The listener captures this client in a final local, so it destroys the client that
			// delivered the fix even if a later row has replaced the field.
			final AMapLocationClient locationClient = mLocationClient;
			mLocationClient.setLocationListener(new AMapLocationListener() {
				@Override
				public void onLocationChanged(AMapLocation amapLocation) {
					// The client is destroyed before the result is checked, so a failed fix also
					// frees it. A null or invalid location computes no distance.
					locationClient.onDestroy();
					if (null != amapLocation && ValidateUtil.isLatLng(amapLocation.getLatitude(),amapLocation.getLongitude())) {

						doDistance(dataBean, tvdistance, tvpsMoney,
								amapLocation.getLatitude(),amapLocation.getLongitude());
					}
				}
			});
			//启动定位
			mLocationClient.startLocation();
		}

	}

	/**
	 *
	 * @param startlat  出发点
	 * @param startLng
	 * @param tvdistance  距离变量
	 * @param tvpsMoney 配送费用变量
	 *
	 */
	private void doDistance(final ShopListBeanV2.DataBean dataBean, final TextView tvdistance, final TextView tvpsMoney, Double startlat, Double startLng) {
	///////此处计算距离//////////////
		double lat = dataBean.getLat();
		double lng = dataBean.getLng();
		LatLonPoint startPoint = new LatLonPoint(lat, lng);
		LatLonPoint endPoint = new LatLonPoint(startlat, startLng);
		RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
		RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(fromAndTo);

		try{
			// A fresh RouteSearch per request keeps each callback tied to the bean and TextViews
			// of its own call.
			mRouteSearch = new RouteSearch(context);

		}catch (Exception e){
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
				Log.d("高德骑行距离计算",String.valueOf(rideRouteResult));
				double length = 0;
				// 1000 is the AMap success code. Any other code, or a result with no paths, keeps
				// the bean's length and shows no distance.
				if (i == 1000 && rideRouteResult.getPaths() != null
						&& rideRouteResult.getPaths().size() > 0) {
					RidePath path = rideRouteResult.getPaths().get(0);
					// The path distance in metres is divided by 1000 and passed through
					// DoubleUtil.changeDouble1, so 2345 m first becomes 2.345 km.
					Double lengthD = JYMathDoubleUtils.str2Double(path.getDistance()+"");//获得米
					length = JYMathDoubleUtils.div(lengthD,1000);//km
					length = DoubleUtil.changeDouble1(length);
				}else {
					if (tvdistance.getTag() == dataBean){
						tvdistance.setText("");
					}
					return;
				}
				if (tvdistance.getTag() != dataBean){
					// The row now shows another shop, so only the bean takes the distance.
				}else if (length<1){
					// Below 1 km the text switches to metres, so 0.8 becomes "800m".
					tvdistance.setText(Math.round(length*1000)+"m");
				}else {
					tvdistance.setText(length+"km");

				}

				// The length is stored and the price computed even when the row has moved on, so
				// the bean keeps the values for its next bind.
				dataBean.setLength(length);
				//////////配送。自提，显示//////////////////////////////
				calPSMoney(dataBean,length,tvpsMoney);
			}
		});
		// The search is asynchronous, and the callback writes into the TextViews that were passed
		// when the request was made, while they still show this shop.
		mRouteSearch.calculateRideRouteAsyn(query);
	}

	/**
	 * @param dataBean         店铺信息
	 * @param lengthStr        距离
	 * @param tvpsMoney        显示的变量
	 */
	private void calPSMoney( ShopListBeanV2.DataBean  dataBean ,double lengthStr, TextView tvpsMoney) {
		Double distancePrice = 0.0;
		// Reads the pricing type from preferences on every call, unlike getView, which uses the
		// value cached at construction.
		String shopDeliveryPriceType = SharePreferenceMethodUtils.getShopDeliveryPriceType();
		// Type "3" uses the shop's own fixedCost and oneKmCost with the route length. A null
		// withinDistance falls back to the fixed cost.
		if (!TextUtils.isEmpty(shopDeliveryPriceType) && shopDeliveryPriceType.equals("3")){
			//超过多少公里开始加价
			if (dataBean.getWithinDistance()!=null && lengthStr> dataBean.getWithinDistance()) {
				Double v = Math.ceil(JYMathDoubleUtils.sub(lengthStr, dataBean.getWithinDistance()));
				distancePrice =  JYMathDoubleUtils.add(dataBean.getFixedCost(),JYMathDoubleUtils.mul(v,dataBean.getOneKmCost()));
			}else {
				distancePrice = dataBean.getFixedCost();
			}
			dataBean.setDistancePrice(distancePrice) ;
		}else if (!TextUtils.isEmpty(shopDeliveryPriceType) && shopDeliveryPriceType.equals("2")){
			String shopDeliveryValue = SharePreferenceMethodUtils.getShopDeliveryValue();
			String shopDeliveryRange = SharePreferenceMethodUtils.getShopDeliveryRange();
			String shopDeliveryPre = SharePreferenceMethodUtils.getShopDeliveryPre();

			Double first = JYMathDoubleUtils.str2Double(shopDeliveryValue);
			Double second = JYMathDoubleUtils.str2Double(shopDeliveryRange);
			Double third = JYMathDoubleUtils.str2Double(shopDeliveryPre);
			if (lengthStr>second){
				Double v =  JYMathDoubleUtils.sub(lengthStr,second);
				Double ceil = Math.ceil(v);
				Double mul = JYMathDoubleUtils.mul(ceil, third);
				Double sub = JYMathDoubleUtils.add(first, mul);
				shopDeliveryValue = JYMathDoubleUtils.round(sub,1)+"";
			}
			try{
				// Within the range the base value string is parsed as is. If that parse throws,
				// the price falls back to 0.0.
				dataBean.setDistancePrice(JYMathDoubleUtils.str2Double(shopDeliveryValue)) ;
			}catch (Exception e){
				dataBean.setDistancePrice(0.0);
			}
		}
	}

	/**
	 * Holds the row's views, found once when the row is inflated and reused through the row tag.
	 */
	class ViewHolder{
		WarpLinearLayout ll_nearby_shop;
		ImageView iv_image;
		ImageView iv_image1;
		ImageView iv_image2;
		ImageView iv_image3;
		ImageView iv_image4;
		TextView tv_name_address;//商家名、地址
		TextView tv_score;//评分
		TextView tv_orderCounts;//销量
		TextView tv_appointmentTime;// 配送时间、预定时间
		TextView tv_delivery;//配送费用
		TextView tv_distance;//距离信息
		RatingBar rb_xingxing;//星星
		TextView tv_peisong;
		TextView tv_safety_grade;
		ImageView iv_dayang;//打烊

		TextView tv_vr;//vr
		TextView tv_shopTag;//优惠标签
		CardView cv_shopTag;//优惠标签
		FlowLayout flShophd;//优惠活动
		TextView tv_isdaodian;
	
		
	}

}
