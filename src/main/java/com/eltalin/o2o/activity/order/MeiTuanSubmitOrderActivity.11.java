package com.eltalin.o2o.activity.order;

import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.amap.api.navi.model.NaviLatLng;
import com.blankj.utilcode.util.LogUtils;
import com.common.utils.GetTextUtil;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.utils.DistributionUtils;
import com.eltalin.baidushenghuo.utils.DoubleUtil;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.common.R;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.bean.CommonResponseBean;
import com.eltalin.o2o.bean.LocengPsMoneyBean;
import com.eltalin.o2o.bean.TimeDeliveryPriceBean;
import com.eltalin.o2o.factory.DialogFactory;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

public class MeiTuanSubmitOrderActivity extends EgglaBaseActivity implements
		View.OnClickListener {

	private Long shopId;
	//配送费
	private double toprice;
	private String yunfei;
	private String originalYunFei;//记录原始的运费
	private String deliveryId;
	private Double packetPrice;
	private int totalGoodsNum;
	private Double oneKmCost;
	private Double fixedCost;
	private Double withinDistance;
	private Double freeYunFei;
	private Double freeYunFeiMoney;
	private Integer shopDeliveryPriceType;
	private double totalGoodsprice;
	private Double totalWeight;
	private boolean isZY;
	private String isZiQu;
	private boolean isNeedEditLouCeng;
	//时间模块
	private String ziQuTime;
	private LinearLayout ll_time;
	private TextView mEgglaActivityShoppcarTvZq;
	private TextView egglaActivityPstimeDesc;
	//外送
	private TextView mEgglaActivityShoppcarTvWl;
	private TextView tv_nopeisong;
	private TextView tvZyflag;//自營標簽狀態
	private LinearLayout llCanju;
	private boolean isOverRange;
	private int isDaoDian;
	private String hasLouCeng;
	private Double louCengDeliveryPrice;
	private SharePreferenceUtils sharePreferenceUtils;
	private View vBgmask;
	private String lat;
	private String lng;
	private String ChangJinghlat;
	private String ChangJinghlng;
	private String shoplng;
	private String shoplat;

	// 显示或隐藏餐具选项
	private void showCanju(boolean isCanju) {
		llCanju.setVisibility(isCanju ? View.VISIBLE : View.GONE);
	}

	/**
	 * 根据配送距离判断是否超出配送范围，未超出时计算配送费
	 */
	private void getDeliveryFee(double distance) {
		// The stored delivery range must be an integer string, or valueOf throws. It is compared
		// in the same unit as distance.
		int deliveryRange = Integer.valueOf(SharePreferenceMethodUtils.getDeliveryRange());
		if (distance > deliveryRange) {
			if (!isZY) {
				ll_time.setVisibility(View.VISIBLE);
				if (ValidateUtil.isNotNull(GetTextUtil.getTextViewText(egglaActivityPstimeDesc))) {
					egglaActivityPstimeDesc.setVisibility(View.VISIBLE);
				}
				mEgglaActivityShoppcarTvWl.setText(GetTextUtil.getResText(this, com.eltalin.soudian.R.string.Takeaway_Delivery));
				showCanju(true);
				tv_nopeisong.setVisibility(View.VISIBLE);
			} else {
				// Type "4" is treated as deliverable even beyond the range.
				if (isZiQu.equals("4")) {
					ll_time.setVisibility(View.VISIBLE);
					if (ValidateUtil.isNotNull(GetTextUtil.getTextViewText(egglaActivityPstimeDesc))) {
						egglaActivityPstimeDesc.setVisibility(View.VISIBLE);
					}
					mEgglaActivityShoppcarTvWl.setText(GetTextUtil.getResText(this, com.eltalin.soudian.R.string.Takeaway_Delivery));
					showCanju(true);
					tv_nopeisong.setVisibility(View.GONE);
					tvZyflag.setVisibility(View.GONE);
					if(isDaoDian != 0){
						vBgmask.setVisibility(View.VISIBLE);
						mEgglaActivityShoppcarTvZq.setVisibility(View.VISIBLE);
					}
					isOverRange = false;
				}else {
					ll_time.setVisibility(View.GONE);
					egglaActivityPstimeDesc.setVisibility(View.GONE);
					mEgglaActivityShoppcarTvWl.setText(GetTextUtil.getResText(this, com.eltalin.soudian.R.string.Mail_Delivery));
					showCanju(false);
					tvZyflag.setVisibility(View.VISIBLE);
					DialogFactory.showMessageDialog(this, GetTextUtil.getResText(this, R.string.notifyTitle),
							GetTextUtil.getResText(this, com.eltalin.soudian.R.string.no_realtime_delivery_at_the_current_address), false, true, GetTextUtil.getResText(this, R.string.Sure), "", new DialogFactory.MessageDialogCallBack() {
								@Override
								public void onOk(DialogInterface dialog) {
									dialog.dismiss();
								}

								@Override
								public void onCancle(DialogInterface dialog) {
									dialog.dismiss();
								}
							});
					checkIsShowKuajing();
				}
			}
			isOverRange = true;
			matchZYMoney();
		} else {
			ll_time.setVisibility(View.VISIBLE);
			if (ValidateUtil.isNotNull(GetTextUtil.getTextViewText(egglaActivityPstimeDesc))) {
				egglaActivityPstimeDesc.setVisibility(View.VISIBLE);
			}
			mEgglaActivityShoppcarTvWl.setText(GetTextUtil.getResText(this, com.eltalin.soudian.R.string.Takeaway_Delivery));
			showCanju(true);
			tv_nopeisong.setVisibility(View.GONE);
			tvZyflag.setVisibility(View.GONE);
			if(isDaoDian != 0){
				vBgmask.setVisibility(View.VISIBLE);
				mEgglaActivityShoppcarTvZq.setVisibility(View.VISIBLE);
			}
			isOverRange = false;
			calcPsMoney();
		}
	}
	/**
	 * The server decides whether the address is in range; status 1 with info "1" means it is
	 * within range.
	 */
	private void netCheckOverRang(final String lat, final String lng) {
		ApiMineActions.isOverRang(shopId + "", lat, lng,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						CommonResponseBean bean = new Gson().fromJson(
								responseInfo.result, CommonResponseBean.class);
						// status - 1 == 0 compares by value after unboxing, so any Integer equal
						// to 1 passes.
						if (bean != null && bean.getStatus() != null
								&& bean.getStatus() - 1 == 0
								&& ValidateUtil.isNotNull(bean.getInfo())
								&& bean.getInfo().equals("1")) {
							isOverRange = false;
							ll_time.setVisibility(View.VISIBLE);
							if (ValidateUtil.isNotNull(GetTextUtil.getTextViewText(egglaActivityPstimeDesc))) {
								egglaActivityPstimeDesc.setVisibility(View.VISIBLE);
							}
							mEgglaActivityShoppcarTvWl.setText(GetTextUtil.getResText(MeiTuanSubmitOrderActivity.this, com.eltalin.soudian.R.string.Takeaway_Delivery));
							showCanju(true);
							tvZyflag.setVisibility(View.GONE);
							if(isDaoDian != 0){
								vBgmask.setVisibility(View.VISIBLE);
								mEgglaActivityShoppcarTvZq.setVisibility(View.VISIBLE);
							}
							calcPsMoney();
						} else {
							if (isZiQu.equals("4")) {
								isOverRange = false;
								ll_time.setVisibility(View.VISIBLE);
								if (ValidateUtil.isNotNull(GetTextUtil.getTextViewText(egglaActivityPstimeDesc))) {
									egglaActivityPstimeDesc.setVisibility(View.VISIBLE);
								}
								mEgglaActivityShoppcarTvWl.setText(GetTextUtil.getResText(MeiTuanSubmitOrderActivity.this, com.eltalin.soudian.R.string.Takeaway_Delivery));
								showCanju(true);
								tvZyflag.setVisibility(View.GONE);
								if(isDaoDian != 0){
									vBgmask.setVisibility(View.VISIBLE);
									mEgglaActivityShoppcarTvZq.setVisibility(View.VISIBLE);
								}
								calcPsMoney();
							}else {
								if (!isZY) {
                            tv_nopeisong.setVisibility(View.VISIBLE);
                        } else {
                            tvZyflag.setVisibility(View.VISIBLE);
                            ll_time.setVisibility(View.GONE);
                            egglaActivityPstimeDesc.setVisibility(View.GONE);
                            mEgglaActivityShoppcarTvWl.setText(GetTextUtil.getResText(MeiTuanSubmitOrderActivity.this, com.eltalin.soudian.R.string.Mail_Delivery));
                            showCanju(false);
                            DialogFactory.showMessageDialog(MeiTuanSubmitOrderActivity.this, GetTextUtil.getResText(MeiTuanSubmitOrderActivity.this, R.string.notifyTitle),
                                    GetTextUtil.getResText(MeiTuanSubmitOrderActivity.this, com.eltalin.soudian.R.string.no_realtime_delivery_at_the_current_address), false, true, GetTextUtil.getResText(MeiTuanSubmitOrderActivity.this, R.string.Sure), "", new DialogFactory.MessageDialogCallBack() {
                                        @Override
                                        public void onOk(DialogInterface dialog) {
                                            dialog.dismiss();
                                        }

                                        @Override
                                        public void onCancle(DialogInterface dialog) {
                                            dialog.dismiss();
                                        }
                                    });
                            checkIsShowKuajing();
                        }
                        isOverRange = true;
                        matchZYMoney();
                    }
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						// If the request fails, the range is checked locally instead.
						localCheckOverRang(lat, lng);
					}
				});
	}

	/**
	 * 查询时段配送费
	 * @param distance
	 */
	private void getTimeDeliveryPrice(final double distance) {
		// When toprice is zero or negative nothing is requested and yunfei keeps whatever value it
		// already had; no local fallback runs either.
		if(toprice <=0){
			return;
		}
		setZiQuTime();
		// Distance is sent scaled by 1000, e.g. 2.8 becomes 2800.0. The goods amount sent is
		// toprice plus packetPrice, so packetPrice must be non-null here.
		ApiOrderActions.getTimeDeliveryPrice(shopId+"",deliveryId,isZiQu,ziQuTime,totalGoodsNum+"",(toprice+packetPrice)+"",totalWeight+"",1000.0*distance+"",new RequestCallBack<String>(){

			@Override
			public void onSuccess(ResponseInfo<String> objectResponseInfo) {
				LogUtils.eTag("配送费",objectResponseInfo.result);
				TimeDeliveryPriceBean bean=new Gson().fromJson(objectResponseInfo.result,TimeDeliveryPriceBean.class);
				// Any answer without status 1 and a delivery price falls back to the local fee
				// calculation.
				if(bean.getStatus()!=null&&bean.getStatus()-1==0&&bean.getInfo()!=null&&bean.getInfo().getDeliveryPrice()!=null){
					//时段配送费
					yunfei=bean.getInfo().getDeliveryPrice()+"";
					calAndShowPrice();
				}else {
					getPsMoneyLocat(distance);
				}

			}

			@Override
			public void onFailure(HttpException e, String s) {
				getPsMoneyLocat(distance);
				LogUtils.eTag("配送费失败",s);
			}
		});
	}

	/*
	 * 计算用户地址与门店的配送距离，并据此获取配送费
	 */
	private void calcPsMoney() {
		//配送费计算
		NaviLatLng realCustomerNavilatlng=null;
		// Type "4" measures from the ChangJing coordinates instead of the user's address.
		if (isZiQu.equals("4")){
			realCustomerNavilatlng = new NaviLatLng(
                            JYMathDoubleUtils.str2Double(ChangJinghlat),
                            JYMathDoubleUtils.str2Double(ChangJinghlng));
		}else {
			realCustomerNavilatlng = new NaviLatLng(
                            JYMathDoubleUtils.str2Double(lat), JYMathDoubleUtils.str2Double(lng));
		}
		NaviLatLng shopNavi = new NaviLatLng(
				JYMathDoubleUtils.str2Double(shoplat),
				JYMathDoubleUtils.str2Double(shoplng));
		// 配送距离
		double distance = DistributionUtils.getDistance(realCustomerNavilatlng,
				shopNavi);
		// The distance is normalised once here, so both fee paths receive the same value.
		distance = DoubleUtil.changeDouble1(distance);
		String hasTimeDeliveryPrice=SharePreferenceMethodUtils.getHasTimeDeliveryPrice();
		// Only the exact string "1" enables time-period pricing.
		if(ValidateUtil.isNotNull(hasTimeDeliveryPrice)&&hasTimeDeliveryPrice.equals("1")){
			getTimeDeliveryPrice(distance);
		}else {
			getPsMoneyLocat(distance);
		}

	}

	private void getPsMoneyLocat(double distance) {
		// The rate is a percentage applied to the distance before pricing, e.g. rate 120 turns 2.5
		// into 120 × 0.01 × 2.5 = 3.0.
		if(sharePreferenceUtils.getInt("runningDistanceRate",0)>0){
			distance= DoubleUtil.changeDouble1(DoubleUtil.mul(DoubleUtil.
							mul(SharePreferenceMethodUtils.getRunningDistanceRate(),0.01),distance));
		}
		// Type 2 uses a start price plus a charge per extra kilometre.
		if (shopDeliveryPriceType != null
				&& 2 - shopDeliveryPriceType == 0) {// 按照公里计算 只有阶梯收费
			// 1. 先获取店铺的 3个值
			String shopDeliveryPriceValue = sharePreferenceUtils
					.getString("shopDeliveryPriceValue", "0");//起步价
			String shopDeliveryPriceRange = sharePreferenceUtils
					.getString("shopDeliveryPriceRange", "0");//起步公里数
			String shopDeliveryPricePre = sharePreferenceUtils
					.getString("shopDeliveryPricePre", "0");//超出价格
			Double shopPrice = JYMathDoubleUtils.str2Double(shopDeliveryPriceValue);
			Double shopRange = JYMathDoubleUtils.str2Double(shopDeliveryPriceRange);
			Double pricePre = JYMathDoubleUtils.str2Double(shopDeliveryPricePre);
			// Any started extra kilometre is charged in full, e.g. start price 5, start range 2, 2
			// per km and distance 2.8: 0.8 rounds up to 1, so the fee is 5 + 1 × 2 = 7.0.
			if (distance > shopRange) {//1. 如果配送距离 大于 了起步距离(2.8 > 2)
				Double disRange = JYMathDoubleUtils.sub(distance, shopRange); // 剩下的距离：
				Double ceil = Math.ceil(disRange);
				// 起步价+根据超出距离 * 每公里的价格
				Double price = JYMathDoubleUtils.add(shopPrice, JYMathDoubleUtils.mul(ceil, pricePre));
				// 取小数点后一位四舍五入
				yunfei = JYMathDoubleUtils.round(price, 1) + "";
			} else {// 配送距离 小于等于了最基准的距离
				// Within the start range the stored string is used as is, without the one-decimal
				// rounding applied above.
				yunfei = shopDeliveryPriceValue;
			}
			originalYunFei=yunfei;
		} else if (shopDeliveryPriceType != null
				&& 3 - shopDeliveryPriceType == 0) {// 自定义公里数的收费
			// withinDistance, fixedCost and oneKmCost are unboxed here and must be set for type 3.
			// For example, fixed 4, within 3, 1.5 per km and distance 4.2: 1.2 rounds up to 2, so
			// the fee is 4 + 2 × 1.5 = 7.0.
			if (distance > withinDistance) {//超出固定费用包含的距离
				Double overDistance = JYMathDoubleUtils.sub(distance, withinDistance);//超出的公里数
				Double ceil = Math.ceil(overDistance);
				yunfei =  JYMathDoubleUtils.add(fixedCost, JYMathDoubleUtils.mul(ceil, oneKmCost))+"";
			} else {
				yunfei = fixedCost+"";
			}
			// Keeps the fee before the free-delivery reduction below. For any other price type,
			// yunfei is left unchanged.
			originalYunFei=yunfei;
			// The reduction applies only when the threshold is positive and the goods total
			// reaches it. A reduction of -1 waives the fee entirely. A positive reduction
			// subtracts from the fee without going below zero, e.g. 7.0 - 3 = 4.0, while a
			// reduction of 10 gives 0.
			if(freeYunFei !=null&&totalGoodsprice >= freeYunFei&&freeYunFei>0){
				if(freeYunFeiMoney !=null&&freeYunFeiMoney==-1){
					yunfei = "0";
				}
				if(freeYunFeiMoney !=null&&freeYunFeiMoney > 0){
					//这里的yunfei就是上面算过的值
						if(JYMathDoubleUtils.str2Double(yunfei) >= freeYunFeiMoney){
							yunfei =(DoubleUtil.sub(JYMathDoubleUtils.str2Double(yunfei), freeYunFeiMoney))+"";
						}else {
							yunfei = "0";
						}
				}
			}
		}
		// With floor pricing, calAndShowPrice runs only after the floor fee request succeeds.
		if(ValidateUtil.isNotNull(hasLouCeng)
				&&hasLouCeng.equals("1")){
			getLoucengPsMoney();
		}else {
			calAndShowPrice();
		}
	}

	private void getLoucengPsMoney(){
		ApiOrderActions.getLocengPsMoney(shopId+"",deliveryId,new RequestCallBack<String>(){

			@Override
			public void onSuccess(ResponseInfo<String> objectResponseInfo) {
				LogUtils.eTag("楼层配送费",objectResponseInfo.result);
				LocengPsMoneyBean bean=new Gson().fromJson(objectResponseInfo.result,LocengPsMoneyBean.class);
				// A failed or empty answer is taken to mean the address lacks a floor. The price
				// is not recalculated and isNeedEditLouCeng stays true.
				if(bean==null||bean.getStatus()==null||bean.getStatus()-1!=0||bean.getInfo()==null){
					isNeedEditLouCeng=true;
					DialogFactory.showMessageDialog(MeiTuanSubmitOrderActivity.this, GetTextUtil.getResText(MeiTuanSubmitOrderActivity.this, R.string.notifyTitle),
							"地址未填写楼层，请重新编辑地址", false, true,new DialogFactory.MessageDialogCallBack() {
								@Override
								public void onOk(DialogInterface dialog) {
									dialog.dismiss();
								}

								@Override
								public void onCancle(DialogInterface dialog) {
								}
							});
				}else {
					isNeedEditLouCeng=false;
					louCengDeliveryPrice=bean.getInfo().getDeliveryPrice();
					calAndShowPrice();
				}

			}

			// Failure is only logged, so the shown price keeps its previous value.
			@Override
			public void onFailure(HttpException e, String s) {
				LogUtils.eTag("楼层配送费",s);
			}
		});
	}
}
