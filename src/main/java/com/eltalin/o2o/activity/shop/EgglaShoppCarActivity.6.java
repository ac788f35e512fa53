package com.eltalin.o2o.activity.shop;

import android.view.View;
import android.widget.TextView;
import com.common.picker.DateUtils;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.bean.AddressListBean;
import com.eltalin.baidushenghuo.bean.order.CityAgentBean;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.bean.DeliveryTimeBean;
import com.eltalin.o2o.bean.DeliveryWorkDaysBean;
import com.eltalin.o2o.utils.LoginUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class EgglaShoppCarActivity extends EgglaBaseActivity implements
		View.OnClickListener {
	private TextView tv_time;
	private String time;

	private List<AddressListBean.DataBean> addressList;
	private String userDefaultLat;
	private String userDefaultLng;
	private String deliveryId;

	private Long agentId;
	private Long shopId;
	private Integer shopDeliveryPriceType;

	private int postmanOverTime;
	private boolean isHanMeiFlag;

	private String ziQuTime;

	/** 获取配送地址 **/
	private void getAddressList() {
		// The address list needs a stored access token. Without one the user is sent to login and
		// no request is made.
		if (ValidateUtil.isNull(SharePreferenceMethodUtils.getAccessToken())) {
			LoginUtils.gotoLogin(EgglaShoppCarActivity.this);
		} else {
			ApiMineActions.getUserAddressList(shopId + "",
					new RequestCallBack<String>() {

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							AddressListBean addressEntity = new Gson()
									.fromJson(responseInfo.result, AddressListBean.class);
							if (1 == addressEntity.getStatus()) {
								if (addressList != null
										&& addressList.size() > 0)
									addressList.clear();
								if (addressEntity.getData() != null
										&& addressEntity.getData().size() > 0) {
									addressList.addAll(addressEntity.getData());
									// The current deliveryId stays selected only if it matches the
									// id of a returned address. deliveryId must not be null here,
									// because equals is called on it.
									for (int i = 0; i < addressList.size(); i++) {
										if (deliveryId.equals(""
												+ addressList.get(i).getId()))
											break;
										// Reaching the last index means no address matched. The
										// stored coordinates and id are then cleared, and the
										// delivery/pickup view is reset.
										if (i == addressList.size() - 1) {
											userDefaultLat = "";
											userDefaultLng = "";
											deliveryId = "";
											if (isHanMeiFlag) {
												showPeisongZiqu2HanMei("");
											} else {
												showPeisongZiqu("", "", "", "", "", "");
											}
										}
									}
								} else {
									// An empty or missing address list resets the selection the
									// same way as a list with no match.
									userDefaultLat = "";
									userDefaultLng = "";
									deliveryId = "";
									if (isHanMeiFlag) {
										showPeisongZiqu2HanMei("");
									} else {
										showPeisongZiqu("", "", "", "", "", "");
									}
								}
							} else {
								ToastUtil.showToast(EgglaShoppCarActivity.this,
										addressEntity.getError());
								// When the type is "notLogin", the error toast is still shown
								// before redirecting to login.
								if ("notLogin"
										.equals(addressEntity.getType())) {
									LoginUtils.gotoLogin(EgglaShoppCarActivity.this);
								}
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							ToastUtil.showToast(
									EgglaShoppCarActivity.this,
									getResources().getString(
											com.eltalin.common.R.string.Network_connection_error));

						}
					});

		}

	}

	private void initShopDeliveryPriceType() {
		String shopDel = SharePreferenceMethodUtils.getShopDeliveryPriceType();
		if (ValidateUtil.isNull(shopDel)) {
			// With no stored value the price type defaults to 1. A stored value that is not
			// numeric makes parseInt throw.
			shopDeliveryPriceType = 1;
		} else {
			shopDeliveryPriceType = Integer.parseInt(shopDel);
		}
	}

	private void getAgentInfo() {
		// setBespokeTime runs on both success and failure, so the delivery time is always filled
		// in. Only a positive postmanOverTime from the server replaces the current value.
		ApiOrderActions.getOrderOverTimeInfo(agentId + "", shopId + "", "",
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						if (responseInfo.result != null) {
							CityAgentBean bean = new Gson().fromJson(responseInfo.result,
									CityAgentBean.class);
							if (bean != null && 1 == bean.getStatus()
									&& bean.getInfo().getPostmanOverTime() != null) {
								if (bean.getInfo().getPostmanOverTime() > 0) {
									postmanOverTime = bean.getInfo().getPostmanOverTime();
								}
							}

						}
						setBespokeTime();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						setBespokeTime();
					}
				});
	}

	private ArrayList<DeliveryTimeBean> deliveryTimeBeans;
	private ArrayList<DeliveryWorkDaysBean> workDaysThisWeek;
	private ArrayList<DeliveryWorkDaysBean> workDaysNextWeek;

	/** 按照工作日选择时间 **/
	private void setBespokeTimeWithWorkDays(String days) {
		// days is searched for Calendar.DAY_OF_WEEK digits, where 1 is Sunday and 7 is Saturday.
		// It must contain at least one of them, or both lists stay empty when get(0) is reached.
		if (ValidateUtil.isNotNull(days)) {
			Calendar calendar = Calendar.getInstance();
			int nowWeekday = calendar.get(Calendar.DAY_OF_WEEK);//当前星期
			// This counts the days left after today in the week. For example, on Wednesday (4)
			// numDay is 3, covering Thursday, Friday and Saturday. On Saturday it is 0.
			int numDay = 7 - nowWeekday;
			workDaysThisWeek = new ArrayList<>();
			// The search starts from tomorrow, so today is never offered.
			calendar.add(Calendar.DAY_OF_WEEK, 1);
			for (int i = 1; i <= numDay; i++) {
				int week = calendar.get(Calendar.DAY_OF_WEEK);
				if (days.contains(week + "")) {
					DeliveryWorkDaysBean daysBean = new DeliveryWorkDaysBean();
					daysBean.setDay(DateTimeUtils.getDate6(calendar.getTime()));
					daysBean.setWeek(DateTimeUtils.getWeek(week, EgglaShoppCarActivity.this));
					daysBean.setTimeMillis(calendar.getTimeInMillis() + "");
					workDaysThisWeek.add(daysBean);
				}
				calendar.add(Calendar.DAY_OF_WEEK, 1);
			}
			workDaysNextWeek = new ArrayList<>();
			// The calendar continues from where the first loop stopped, which is the next Sunday,
			// and covers a full seven days.
			for (int i = 0; i < 7; i++) {
				int week = calendar.get(Calendar.DAY_OF_WEEK);
				if (days.contains(week + "")) {
					DeliveryWorkDaysBean daysBean = new DeliveryWorkDaysBean();
					daysBean.setDay(DateTimeUtils.getDate6(new Date(calendar.getTimeInMillis())));
					daysBean.setWeek(DateTimeUtils.getWeek(week, EgglaShoppCarActivity.this));
					daysBean.setTimeMillis(calendar.getTimeInMillis() + "");
					workDaysNextWeek.add(daysBean);
				}
				calendar.add(Calendar.DAY_OF_WEEK, 1);
			}
			// The earliest matching day this week is preferred. Otherwise the first one next week
			// is used.
			if (ValidateUtil.isAbsList(workDaysThisWeek)) {
				tv_time.setText(workDaysThisWeek.get(0).getDay());
				time = workDaysThisWeek.get(0).getTimeMillis();
			} else {
				tv_time.setText(workDaysNextWeek.get(0).getDay());
				time = workDaysNextWeek.get(0).getTimeMillis();
			}
		}
	}

	/** 设置配送时间 **/
	private void setBespokeTime() {
		// Sets tv_time and time, with time in epoch milliseconds as a string. The result is either
		// "now plus postmanOverTime" or the earliest slot inside the shop's configured delivery
		// windows.
		String timeStamp = DateTimeUtils.timeStamp();
		if (ValidateUtil.isNotNull(timeStamp)) {
			String timeTypeDete = com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils
					.getIsPSOnlyShowMnthAndDay();
			String psTimeIsSet = com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils
					.getHasShopMaintainDeliveryTime();

			if (ValidateUtil.isNotNull(timeTypeDete) && timeTypeDete.equals("1")) {
				Calendar calendar = Calendar.getInstance();
				calendar.add(Calendar.DATE, 1);//加一天
				// postmanOverTime is in minutes. For example, 30 becomes 30 * 1000 * 60 =
				// 1,800,000 ms. The product is computed as an int.
				tv_time.setText(DateTimeUtils.timeStampMonthDate(calendar.getTimeInMillis() + postmanOverTime * 1000 * 60));
				time = calendar.getTimeInMillis() + "";
			} else {
				// Without maintained delivery times or a non-empty window list, the time falls
				// back to now plus the overtime.
				if (!ValidateUtil.isNotNull(psTimeIsSet) || !psTimeIsSet.equals("1") || !ValidateUtil.isAbsList(deliveryTimeBeans)) {
					tv_time.setText(DateTimeUtils.timeStamp2Date(Long.parseLong(timeStamp)
							+ postmanOverTime * 1000 * 60));
					time = Long.parseLong(timeStamp) + postmanOverTime * 1000 * 60 + "";
					return;
				}

				// Collects every hour from 0 to 23 that lies inside any window, with both ends
				// inclusive. The list is zero-padded, ascending and has no duplicates. For
				// example, windows 9–11 and 14–15 give 09, 10, 11, 14, 15.
				List<String> hours = new ArrayList<>();
				for (int i = 0; i < 24; i++) {
					for (DeliveryTimeBean bean : deliveryTimeBeans) {
						if (bean.getStratHour() != null && i >= bean.getStratHour() && bean.getEndHour() != null && i <= bean.getEndHour()) {
							hours.add(DateUtils.fillZero(i));
							break;
						}
					}
				}
				String nowHour = DateUtils.fillZero(Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
				boolean hasResult = false;
				// Picks the first window hour at or after the current hour.
				for (String item : hours) {
					try {
						//系统时间匹配上面拿到的小时数字
						if (Integer.parseInt(item) >= Integer.parseInt(nowHour)) {
							nowHour = item;
							hasResult = true;
							break;
						}
					} catch (Exception e) {

					}
				}
				String hour;
				String minute = "0";
				if (hasResult) {
					List<String> minutes = new ArrayList<>();
					// For each minute, the first window covering nowHour decides. For a window of
					// 9:30–11:15, hour 09 gives 30–59, hour 10 gives 0–59, and hour 11 gives 0–15.
					for (int i = 0; i < 60; i++) {
						for (DeliveryTimeBean bean : deliveryTimeBeans) {
							try {
								//同一个小时
								if (Integer.parseInt(nowHour) == bean.getStratHour()
										&& bean.getStratHour() - bean.getEndHour() == 0) {
									if (i >= bean.getStartMinute() && i <= bean.getEndMinute()) {
										minutes.add(DateUtils.fillZero(i));
									} else {
										continue;
									}
								} else if (Integer.parseInt(nowHour) == bean.getStratHour()
										&& i >= bean.getStartMinute()) {
									minutes.add(DateUtils.fillZero(i));
								} else if (Integer.parseInt(nowHour) == bean.getEndHour()
										&& i <= bean.getEndMinute()) {
									minutes.add(DateUtils.fillZero(i));
								} else if (Integer.parseInt(nowHour) > bean.getStratHour()
										&& Integer.parseInt(nowHour) < bean.getEndHour()) {
									minutes.add(DateUtils.fillZero(i));
								} else {
									continue;
								}
								break;
							} catch (Exception e) {
								continue;
							}
						}
					}
					if (ValidateUtil.isAbsList(minutes)) {
						minute = minutes.get(0);
					}
					boolean tomorrowFlag = false;
					try {
						// This is the earliest deliverable instant: now plus the overtime.
						long minuteItem = Long.parseLong(timeStamp) + (postmanOverTime * 1000 * 60);
						long compareTimeMits = Long.parseLong(DateTimeUtils.date2TimeStamp(DateTimeUtils.getNowYear() + "-" + DateTimeUtils.getNowMonth()
								+ "-" + DateTimeUtils.getNowDay() + " " + nowHour + ":" + minute + ":00"));
						int minuteItemInt;
						// If the earliest instant is not after the slot start, the slot minute is
						// kept. Otherwise the minute of the earliest instant is used.
						if (minuteItem <= compareTimeMits) {
							minuteItemInt = Integer.parseInt(minute);
						} else {
							minuteItemInt = Integer.parseInt(new SimpleDateFormat("mm").format(new Date(minuteItem)));
						}
						String hourItem = new SimpleDateFormat("HH").format(new Date(minuteItem));
						// The earliest instant falls in a later hour, or at or past the last
						// allowed minute. In that case the next window hour at or after it is
						// searched.
						if (Integer.parseInt(hourItem) > Integer.parseInt(nowHour) || minuteItemInt >= Integer.parseInt(minutes.get(minutes.size() - 1))) {
							//超出送货时间
							boolean hasHour = false;
							for (String hourItem2 : hours) {
								//系统时间匹配上面拿到的小时数字
								if (Integer.parseInt(hourItem2) >= Integer.parseInt(hourItem)) {
									nowHour = hourItem2;
									hasHour = true;
									break;
								}
							}
							if (hasHour) {
								minutes.clear();
								for (int i = 0; i < 60; i++) {
									for (DeliveryTimeBean bean : deliveryTimeBeans) {
										try {
											//同一个小时
											if (Integer.parseInt(nowHour) == bean.getStratHour()
													&& bean.getStratHour() - bean.getEndHour() == 0) {
												if (i >= bean.getStartMinute() && i <= bean.getEndMinute()) {
													minutes.add(DateUtils.fillZero(i));
												} else {
													continue;
												}
											} else if (Integer.parseInt(nowHour) == bean.getStratHour()
													&& i >= bean.getStartMinute()) {
												minutes.add(DateUtils.fillZero(i));
											} else if (Integer.parseInt(nowHour) == bean.getEndHour()
													&& i <= bean.getEndMinute()) {
												minutes.add(DateUtils.fillZero(i));
											} else if (Integer.parseInt(nowHour) > bean.getStratHour()
													&& Integer.parseInt(nowHour) < bean.getEndHour()) {
												minutes.add(DateUtils.fillZero(i));
											} else {
												continue;
											}
											break;
										} catch (Exception e) {
											continue;
										}
									}
								}
								if (ValidateUtil.isAbsList(minutes)) {
									minute = minutes.get(0);
									long nextCompareTimeMits = Long.parseLong(DateTimeUtils.date2TimeStamp(DateTimeUtils.getNowYear() + "-" + DateTimeUtils.getNowMonth()
											+ "-" + DateTimeUtils.getNowDay() + " " + nowHour + ":" + minute + ":00"));
									if (minuteItem > nextCompareTimeMits) {
										minute = new SimpleDateFormat("mm").format(new Date(minuteItem));
									}
								} else {
									minute = "00";
								}
							} else {
								minute = minuteItemInt + "";
								// No window hour remains today, so the slot moves to tomorrow.
								tomorrowFlag = true;
							}

						} else {
							minute = minuteItemInt + "";
						}

					} catch (Exception e) {
						// 解析失败时沿用已得到的小时和分钟
					}
					if (tomorrowFlag) {
						//当天剩余时间内不存在配送时间，顺延到明天
						int tomorrowInt = Integer.parseInt(DateTimeUtils.getNowDay()) + 1;
						String tomorrowStr;
						if (tomorrowInt >= 10)
							tomorrowStr = tomorrowInt + "";
						else
							tomorrowStr = "0" + tomorrowInt;
						// "10" is used when no window hour exists. Otherwise the first window hour
						// is used.
						hour = "10";
						List<String> tomorrowMinutes = new ArrayList<>();
						if (ValidateUtil.isAbsList(hours)) {
							hour = hours.get(0);
						}
						for (int i = 0; i < 60; i++) {
							for (DeliveryTimeBean bean : deliveryTimeBeans) {
								try {
									//同一个小时
									if (Integer.parseInt(nowHour) == bean.getStratHour()
											&& bean.getStratHour() - bean.getEndHour() == 0) {
										if (i >= bean.getStartMinute() && i <= bean.getEndMinute()) {
											tomorrowMinutes.add(DateUtils.fillZero(i));
										} else {
											continue;
										}
									} else if (Integer.parseInt(hour) == bean.getStratHour()
											&& i >= bean.getStartMinute()) {
										tomorrowMinutes.add(DateUtils.fillZero(i));
									} else if (Integer.parseInt(hour) == bean.getEndHour()
											&& i <= bean.getEndMinute()) {
										tomorrowMinutes.add(DateUtils.fillZero(i));
									} else if (Integer.parseInt(hour) > bean.getStratHour()
											&& Integer.parseInt(nowHour) < bean.getEndHour()) {
										tomorrowMinutes.add(DateUtils.fillZero(i));
									} else {
										continue;
									}
									break;
								} catch (Exception e) {
									continue;
								}
							}
						}
						if (ValidateUtil.isAbsList(tomorrowMinutes)) {
							minute = tomorrowMinutes.get(0);
						} else {
							minute = "00";
						}
						// The year and month are today's, and only the day is advanced.
						timeStamp = DateTimeUtils.getNowYear() + "-" + DateTimeUtils.getNowMonth() + "-" + tomorrowStr + " " + hour + ":" + minute + ":00";
						time = DateTimeUtils.date2TimeStamp(timeStamp);
						tv_time.setText(DateTimeUtils.timeStamp2Date(Long.parseLong(time)));
						return;
					}
					hour = nowHour;
				} else {
					//系统当前时间后不存在 时间
					int tomorrowInt = Integer.parseInt(DateTimeUtils.getNowDay()) + 1;
					String tomorrowStr;
					if (tomorrowInt >= 10)
						tomorrowStr = tomorrowInt + "";
					else
						tomorrowStr = "0" + tomorrowInt;
					hour = "10";
					List<String> minutes = new ArrayList<>();
					if (ValidateUtil.isAbsList(hours)) {
						hour = hours.get(0);
					}
					for (int i = 0; i < 60; i++) {
						for (DeliveryTimeBean bean : deliveryTimeBeans) {
							try {
								//同一个小时
								if (Integer.parseInt(hour) == bean.getStratHour()
										&& bean.getStratHour() - bean.getEndHour() == 0) {
									if (i >= bean.getStartMinute() && i <= bean.getEndMinute()) {
										minutes.add(DateUtils.fillZero(i));
									} else {
										continue;
									}
								} else if (Integer.parseInt(hour) == bean.getStratHour()
										&& i >= bean.getStartMinute()) {
									minutes.add(DateUtils.fillZero(i));
								} else if (Integer.parseInt(hour) == bean.getEndHour()
										&& i <= bean.getEndMinute()) {
									minutes.add(DateUtils.fillZero(i));
								} else if (Integer.parseInt(hour) > bean.getStratHour()
										&& Integer.parseInt(nowHour) < bean.getEndHour()) {
									minutes.add(DateUtils.fillZero(i));
								} else {
									continue;
								}
								break;
							} catch (Exception e) {
								continue;
							}
						}
					}
					if (ValidateUtil.isAbsList(minutes)) {
						minute = minutes.get(0);
					} else {
						minute = "00";
					}
					timeStamp = DateTimeUtils.getNowYear() + "-" + DateTimeUtils.getNowMonth() + "-" + tomorrowStr + " " + hour + ":" + minute + ":00";
					time = DateTimeUtils.date2TimeStamp(timeStamp);
					tv_time.setText(DateTimeUtils.timeStamp2Date(Long.parseLong(time)));
					return;
				}
				// The result is today at the chosen hour and minute. date2TimeStamp converts it
				// back to milliseconds for time.
				timeStamp = DateTimeUtils.getNowYear() + "-" + DateTimeUtils.getNowMonth()
						+ "-" + DateTimeUtils.getNowDay() + " "
						+ hour + ":" + minute + ":00";
				time = DateTimeUtils.date2TimeStamp(timeStamp);
				tv_time.setText(DateTimeUtils.timeStamp2Date(Long.parseLong(time)));

			}
		}
	}

	private void setZiQuTime() {
		// The pickup time is copied only when tv_time already shows a value.
		if (ValidateUtil.isNotNull("" + tv_time.getText())) {
			ziQuTime = time;
		}
	}
}
