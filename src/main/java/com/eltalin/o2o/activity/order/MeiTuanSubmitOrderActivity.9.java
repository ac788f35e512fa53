package com.eltalin.o2o.activity.order;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;
import com.common.picker.DateUtils;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.bean.ShopInfoBean;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.common.R;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.bean.DeliveryTimeBean;
import com.eltalin.o2o.factory.DialogFactory;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class MeiTuanSubmitOrderActivity extends EgglaBaseActivity implements
		View.OnClickListener {

	/**
	 * Filled by paseDeliveryTime. Each bean is one window within a single day, with start and end
	 * hour and minute.
	 */
	private ArrayList<DeliveryTimeBean> deliveryTimeBeans;
	private ArrayList<DeliveryTimeBean> zqTimeBeans;

	private String ziQuTime;// 自取时间
	private String isZiQu;
	private String time,timeZiQu;
	private String changjingTime;
	private TextView tv_time, tvChangjingTime, tvTimeZiqu;
	private ShopInfoBean.InfoBean shopInfo;
	private String userHasYD;

	/**
	 * Minutes. Products like postmanOverTime*60000 are int arithmetic, so values above 35791
	 * overflow before being added to a long. For example, 30 gives 1,800,000 ms.
	 */
	private int postmanOverTime;// 送货员送达至买家的时间
	private Integer isWork;
	private Thread psTimeThread;

	/**
	 * 商家配送设置预定时间
	 */
	private void setBespokeTime(){
		// An empty timestamp skips all branches and leaves time, timeZiQu and both labels
		// unchanged.
		String Nowtime = DateTimeUtils.timeStamp();
		if (ValidateUtil.isNotNull(Nowtime)){
			String isPSOnlyShowToDay = SharePreferenceMethodUtils.getIsPSOnlyShowMnthAndDay();
			String hasShopMaintainDeliveryTime = SharePreferenceMethodUtils.getHasShopMaintainDeliveryTime();
			boolean isInYD = false;
			// Booking mode forces the configured-window branch even when the setting is off.
			// Through isInYD it also copies the found slot into the pickup time and suppresses the
			// out-of-window dialog.
			if (isWork == 0 && shopInfo.getAutoClose()==0 && ValidateUtil.isNotNull(userHasYD) && userHasYD.equals("1")){
				isInYD = true;
				hasShopMaintainDeliveryTime = "1";
			}
			// The month-and-day setting wins over configured windows and always picks tomorrow at
			// the current clock time. The labels add postmanOverTime, but time and timeZiQu store
			// tomorrow's millis without it.
			if (ValidateUtil.isNotNull(isPSOnlyShowToDay) && isPSOnlyShowToDay.equals("1")){
				//只显示月和日时直接给明天的时间
				Calendar calendar = Calendar.getInstance();
				calendar.add(Calendar.DATE, 1);
				tv_time.setText(DateTimeUtils.timeStampMonthDate(calendar.getTimeInMillis()+postmanOverTime*60000));
				tvTimeZiqu.setText(DateTimeUtils.timeStampMonthDate(calendar.getTimeInMillis()+postmanOverTime*60000));
				time = calendar.getTimeInMillis()+"";
				timeZiQu = calendar.getTimeInMillis()+"";

				// Prevents a second call from starting the thread again while it is still running.
				if (!psTimeThread.isAlive()){
					psTimeThread.start();
				}
			}else if (ValidateUtil.isNotNull(hasShopMaintainDeliveryTime) && hasShopMaintainDeliveryTime.equals("1")
					&& ValidateUtil.isAbsList(deliveryTimeBeans)){
				//说明设置了配送时间
				//1.创建一个存放合法小时的集合
				ArrayList<String> itemList = new ArrayList<>();
				// Collects each hour 0-23 that lies inside at least one window's hour range,
				// zero-padded and ascending. The break stops an hour from being added twice when
				// windows overlap. Beans with a null hour never match.
				for (int i = 0;i<24;i++){
					for (DeliveryTimeBean bean : deliveryTimeBeans) {
						if (bean.getStratHour() == null || i< bean.getStratHour()){
							//说明是不合法的时间
						}else if (bean.getEndHour() == null || i>bean.getEndHour()){
							//说明是不合法的小时
						}else{
							itemList.add(DateUtils.fillZero(i));
							break;
						}
					}
				}
				//2.计算出来第一次循环可以排上的小时
				int nowH = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
				String nowHS = DateUtils.fillZero(nowH);
				String h = nowHS;
				boolean hFinded = false;
				// Picks the first allowed hour not earlier than the current hour. If none is
				// found, the next-day branch below is taken.
				for (String s : itemList) {
					try {
						if (Integer.parseInt(s)>=Integer.parseInt(nowHS)){
							h = s;
							hFinded = true;
							break;
						}
					}catch (Exception e){

					}
				}

				String finalTime = "";
				boolean canFindMinute = false;
				if (hFinded){
					//找到今天的小时了再接着找该小时对应的分钟数
					String nowM = "0";
					// Minute i is allowed for hour h when some window starts and ends in h with i
					// inside that range, starts in h with i at or after its start minute, ends in
					// h with i at or before its end minute, or spans h strictly. The break after
					// the first match keeps each minute once and in ascending order. A bean whose
					// getter throws counts as not matching.
					ArrayList<String> minuteList = new ArrayList<>();
					for (int i = 0;i<60;i++){
						for (DeliveryTimeBean bean : deliveryTimeBeans) {
							try {
								if (Integer.parseInt(h) == bean.getStratHour() && (bean.getStratHour()-bean.getEndHour())==0){
									//起止在同一小时内
									if (i<bean.getStartMinute()|| i>bean.getEndMinute()){
										//说明是不合法的时间
										continue;
									}else{
										minuteList.add(DateUtils.fillZero(i));
									}
								}else if (Integer.parseInt(h) == bean.getStratHour() && i>=bean.getStartMinute()){
									minuteList.add(DateUtils.fillZero(i));
								}else if(Integer.parseInt(h) == bean.getEndHour() && i<=bean.getEndMinute()){
									minuteList.add(DateUtils.fillZero(i));
								}else if(Integer.parseInt(h)>bean.getStratHour() && Integer.parseInt(h)<bean.getEndHour()) {
									minuteList.add(DateUtils.fillZero(i));
								}else{
									continue;
								}
							}catch (Exception e){
								continue;
							}
							break;
						}
					}

					// Stays "0" when the found hour has no allowed minute.
					if (ValidateUtil.isAbsList(minuteList)){
						nowM = minuteList.get(0);
					}

					//今天找不到可用的时间时需要顺延到第二天
					boolean needNextDay = false;
					//当前时间加上配送时长
					long bjTime = 0;
					int bjMinute = 0;
					boolean bjTimeLater = false;
					boolean bjTimeReady = false;
					try {
						// bjTime is now plus postmanOverTime minutes. For example, at 10:05 with
						// 30 minutes it is 10:35, which is compared with today's h:nowM slot.
						bjTime = Long.parseLong(Nowtime)+postmanOverTime*60000;
						String bjTimeStamp = DateTimeUtils.getNowYear()+"-"+DateTimeUtils.getNowMonth()+"-"+DateTimeUtils.getNowDay()+" " +h +":"+nowM+":00";
						if (bjTime>Long.parseLong(DateTimeUtils.date2TimeStamp(bjTimeStamp))){
							//用北京时间的分钟数和已有的分钟数比较
							bjMinute = Integer.parseInt(new SimpleDateFormat("mm").format(new Date(bjTime)));
							bjTimeLater = true;
						}else{
							bjMinute = Integer.parseInt(nowM);
						}
						bjTimeReady = true;
					}catch (Exception e){
					}

					if (bjTimeReady){
						try {
							String bjHour = new SimpleDateFormat("HH").format(new Date(bjTime));
							// A bjHour no later than h with a minute before the last allowed one
							// keeps today's hour. canFindMinute is set only when bjTime had
							// already passed the slot start. An empty minuteList throws here, and
							// the catch leaves h and nowM as they were.
							if (Integer.parseInt(bjHour)<=Integer.parseInt(h) && bjMinute<Integer.parseInt(minuteList.get(minuteList.size() - 1))){
								nowM = "" + bjMinute;
								canFindMinute = bjTimeLater;
							}else{
								boolean hourFind = false;
								// Looks for the first allowed hour at or after bjTime's hour whose
								// allowed minutes cover bjTime's minute. If none exists, the slot
								// moves to the next day.
								for (String item : itemList) {
									if (Integer.parseInt(item)>=Integer.parseInt(bjHour) && inMin(bjTime,item)){
										h = item;
										hourFind = true;
										break;
									}
								}

								if (hourFind){
									//找到合法的小时了
									//给找到的小时找到对应的分钟数
									nowM = "00";
									minuteList.clear();
									for (int i = 0;i<60;i++){
										for (DeliveryTimeBean bean : deliveryTimeBeans) {
											try {
												if (Integer.parseInt(h) == bean.getStratHour() && (bean.getStratHour()-bean.getEndHour())==0){
													//起止在同一小时内
													if (i<bean.getStartMinute()|| i>bean.getEndMinute()){
														//说明是不合法的时间
														continue;
													}else{
														minuteList.add(DateUtils.fillZero(i));
													}
												}else if (Integer.parseInt(h) == bean.getStratHour() && i>=bean.getStartMinute()){
													minuteList.add(DateUtils.fillZero(i));
												}else if(Integer.parseInt(h) == bean.getEndHour() && i<=bean.getEndMinute()){
													minuteList.add(DateUtils.fillZero(i));
												}
												else if(Integer.parseInt(h)>bean.getStratHour() && Integer.parseInt(h)<bean.getEndHour()) {
													minuteList.add(DateUtils.fillZero(i));
												}else{
													continue;
												}
											}catch (Exception e){
												continue;
											}
											break;
										}
									}

									if (ValidateUtil.isAbsList(minuteList)){
										nowM = minuteList.get(0);
										//先判断此时的北京时间是否大于用户选择的时间
										if (bjTime>Long.parseLong(DateTimeUtils.date2TimeStamp(DateTimeUtils.getNowYear()+"-"+DateTimeUtils.getNowMonth()+
												"-"+DateTimeUtils.getNowDay()+" " +h +":"+nowM+":00"))){
											//给予追加的时间
											nowM = new SimpleDateFormat("mm").format(new Date(bjTime));
											canFindMinute = true;
										}
									}
								}else{
									needNextDay = true;
								}
							}
						}catch (Exception e){
						}
					}

					if (needNextDay){
						//今天找不到合法的小时则取第二天的时间
						//格式化一下日期
						int nextD = Integer.parseInt(DateTimeUtils.getNowDay())+1;
						// Day of month plus one, zero-padded to two digits. For example, day 7
						// gives "08". Year and month are reused as they are.
						String d = nextD>=10?nextD+"":"0"+nextD;
						//用可用的明天的小时去找分钟数(逻辑跟上面一样--先用可用小时的开始钟数作为分钟数)
						ArrayList<String> minuteList2 = new ArrayList<>();
						// Used only when itemList is empty; otherwise the first allowed hour of
						// the day is taken.
						String nowH2 = "10";
						if (ValidateUtil.isAbsList(itemList)){
							nowH2 = itemList.get(0);
						}
						for (int i = 0;i<60;i++){
							for (DeliveryTimeBean bean : deliveryTimeBeans) {
								try {
									if (Integer.parseInt(nowH2) == bean.getStratHour() && (bean.getStratHour()-bean.getEndHour())==0){
										//起止在同一小时内
										if (i<bean.getStartMinute()|| i>bean.getEndMinute()){
											//说明是不合法的时间
											continue;
										}else{
											minuteList2.add(DateUtils.fillZero(i));
										}
									}else if (Integer.parseInt(nowH2) == bean.getStratHour() && i>=bean.getStartMinute()){
										//在开始之后
										minuteList2.add(DateUtils.fillZero(i));
									}else if(Integer.parseInt(nowH2) == bean.getEndHour() && i<=bean.getEndMinute()){
										//在结束之前
										minuteList2.add(DateUtils.fillZero(i));
									}
									else if(Integer.parseInt(nowH2)>bean.getStratHour() && Integer.parseInt(h)<bean.getEndHour()) {
										//在中间部分
										minuteList2.add(DateUtils.fillZero(i));
									}else{
										continue;
									}
								}catch (Exception e){
									continue;
								}
								break;
							}
						}

						String nowM2 = "00";
						if (ValidateUtil.isAbsList(minuteList2)){
							nowM2 = minuteList2.get(0);
						}
						//第二天的时间
						finalTime = DateTimeUtils.getNowYear()+"-"+DateTimeUtils.getNowMonth()+"-"+d+" " +nowH2 +":"+nowM2+":00";
					}else{
						finalTime = DateTimeUtils.getNowYear()+"-"+DateTimeUtils.getNowMonth()+"-"+DateTimeUtils.getNowDay()+" " +h +":"+nowM+":00";
					}
				}else{
					//今天没有可用的小时,取第二天第一个可用的时间
					//格式化一下日期
					int nextD = Integer.parseInt(DateTimeUtils.getNowDay())+1;
					String d = nextD>=10?nextD+"":"0"+nextD;
					//用可用的明天的小时去找分钟数(逻辑跟上面一样--先用可用小时的开始钟数作为分钟数)
					ArrayList<String> minuteList2 = new ArrayList<>();
					String nowH2 = "10";
					if (ValidateUtil.isAbsList(itemList)){
						nowH2 = itemList.get(0);
					}
					for (int i = 0;i<60;i++){
						for (DeliveryTimeBean bean : deliveryTimeBeans) {
							try {
								if (Integer.parseInt(nowH2) == bean.getStratHour() && (bean.getStratHour()-bean.getEndHour())==0){
									//起止在同一小时内
									if (i<bean.getStartMinute()|| i>bean.getEndMinute()){
										//说明是不合法的时间
										continue;
									}else{
										minuteList2.add(DateUtils.fillZero(i));
									}
								}else if (Integer.parseInt(nowH2) == bean.getStratHour() && i>=bean.getStartMinute()){
									//在开始之后
									minuteList2.add(DateUtils.fillZero(i));
								}else if(Integer.parseInt(nowH2) == bean.getEndHour() && i<=bean.getEndMinute()){
									//在结束之前
									minuteList2.add(DateUtils.fillZero(i));
								}
								else if(Integer.parseInt(nowH2)>bean.getStratHour() && Integer.parseInt(h)<bean.getEndHour()) {
									//在中间部分
									minuteList2.add(DateUtils.fillZero(i));
								}else{
									continue;
								}
							}catch (Exception e){
								continue;
							}
							break;
						}
					}

					String nowM2 = "00";
					if (ValidateUtil.isAbsList(minuteList2)){
						nowM2 = minuteList2.get(0);
					}
					//第二天的时间
					finalTime = DateTimeUtils.getNowYear()+"-"+DateTimeUtils.getNowMonth()+"-"+d+" " +nowH2 +":"+nowM2+":00";
				}

				time = DateTimeUtils.date2TimeStamp(finalTime);
				// Outside booking mode the pickup time ignores the windows and is simply now plus
				// postmanOverTime.
				tvTimeZiqu.setText(DateTimeUtils.timeStamp2Date(Long.parseLong(Nowtime)+ postmanOverTime * 60000));
				timeZiQu = (Long.parseLong(Nowtime) + postmanOverTime * 60000) + "";
				if (isInYD){
					timeZiQu = DateTimeUtils.date2TimeStamp(finalTime);
					tvTimeZiqu.setText(DateTimeUtils.timeStamp2Date(Long.parseLong(time)));

				}
				tv_time.setText(DateTimeUtils.timeStamp2Date(Long.parseLong(time)));
				// Shown when no exact minute inside a window could be matched. OK reopens the
				// date-time picker on tv_time.
				if (!canFindMinute && !isInYD){
					DialogFactory.showMessageDialog(MeiTuanSubmitOrderActivity.this,
							GetTextUtil.getResText(MeiTuanSubmitOrderActivity.this, R.string.notifyTitle),
							GetTextUtil.getResText(MeiTuanSubmitOrderActivity.this, com.eltalin.soudian.R.string.Current_Time_Not_In_Ps_Time), true, true, new DialogFactory.MessageDialogCallBack() {
								@Override
								public void onCancle(DialogInterface dialog) {
									dialog.dismiss();
								}

								@Override
								public void onOk(DialogInterface dialog) {
									//重新选择时间
									onYearMonthDayTimePicker1(tv_time);
									dialog.dismiss();
								}
							});
				}
			}else{
				//说明没有设置配送时间
				tv_time.setText(DateTimeUtils.timeStamp2Date(Long.parseLong(Nowtime)+ postmanOverTime * 60000));
				tvTimeZiqu.setText(DateTimeUtils.timeStamp2Date(Long.parseLong(Nowtime)+ postmanOverTime * 60000));
				time = (Long.parseLong(Nowtime) + postmanOverTime * 60000) + "";
				timeZiQu = (Long.parseLong(Nowtime) + postmanOverTime * 60000) + "";

				if (!psTimeThread.isAlive()){
					psTimeThread.start();
				}
			}
		}
	}

	/**
	 * 判断时间戳的分钟数是否在该小时可用的分钟范围内
	 */
	private boolean inMin(long time,String nowH2){
		// Applies the same per-minute rules as setBespokeTime to hour nowH2. Returns true only
		// when the minute of time lies between the first and last allowed minute. Returns false
		// when that hour has no allowed minutes.
		ArrayList<String> minuteList2 = new ArrayList<>();
		for (int i = 0;i<60;i++){
			for (DeliveryTimeBean bean : deliveryTimeBeans) {
				try {
					if (Integer.parseInt(nowH2) == bean.getStratHour() && (bean.getStratHour()-bean.getEndHour())==0){
						//起止在同一小时内
						if (i<bean.getStartMinute()|| i>bean.getEndMinute()){
							//说明是不合法的时间
							continue;
						}else{
							minuteList2.add(DateUtils.fillZero(i));
						}
					}else if (Integer.parseInt(nowH2) == bean.getStratHour() && i>=bean.getStartMinute()){
						//在开始之后
						minuteList2.add(DateUtils.fillZero(i));
					}else if(Integer.parseInt(nowH2) == bean.getEndHour() && i<=bean.getEndMinute()){
						//在结束之前
						minuteList2.add(DateUtils.fillZero(i));
					}
					else if(Integer.parseInt(nowH2)>bean.getStratHour() && Integer.parseInt(nowH2)<bean.getEndHour()) {
						//在中间部分
						minuteList2.add(DateUtils.fillZero(i));
					}else{
						continue;
					}
				}catch (Exception e){
					continue;
				}
				break;
			}
		}

		if (ValidateUtil.isAbsList(minuteList2)){
			//判断分钟数
			String min = new SimpleDateFormat("mm").format(new Date(time));
			if (Integer.parseInt(min)>=Integer.parseInt(minuteList2.get(0)) && Integer.parseInt(min)<=Integer.parseInt(minuteList2.get(minuteList2.size()-1))){
				return true;
			}else{
				return false;
			}
		}
		return false;
	}
	/**
	 * 对外送时间营业时间进行处理
	 */
	private void paseDeliveryTime(String deliveryTime) {
		// Parses a comma-separated list of "HH:mm-HH:mm" windows and rebuilds deliveryTimeBeans on
		// each call. Every start is pushed 30 minutes later, and a window whose end hour falls
		// below the shifted start hour is split in two. For example, "22:45-02:00" gives
		// 23:15-23:59 and 00:00-02:00. A malformed entry is skipped without dropping the others.
		try {
			deliveryTimeBeans = new ArrayList<>();
			String[] postmanTime = deliveryTime.split(",");
			for (String time : postmanTime) {
				if (ValidateUtil.isNotNull(time)) {
					String[] Hour = time.split("-");
					try {
						String s = Hour[0];
						String e = Hour[1];
						String[] starHour = s.split(":");
						String[] endHour = e.split(":");
						int startInt = Integer.parseInt(starHour[0]);
						//起始时间推后30分钟
						int startMinute = Integer.parseInt(starHour[1])+ 30;
						int starHourEnd, starMinuteEnd,endHourInt, endMinuteInt;
						if (startMinute >= 60) {
							startInt++;
							startMinute -= 60;
						}
						endHourInt = Integer.parseInt(endHour[0]);
						endMinuteInt = Integer.parseInt(endHour[1]);
						if (endHourInt < startInt) {
							// 两部分
							DeliveryTimeBean bean = new DeliveryTimeBean();
							bean.setStratHour(startInt);
							bean.setStartMinute(startMinute);
							bean.setEndHour(23);
							bean.setEndMinute(59);
							deliveryTimeBeans.add(bean);

							DeliveryTimeBean bean2 = new DeliveryTimeBean();
							starHourEnd = 0;
							starMinuteEnd = 0;
							bean2.setStratHour(starHourEnd);
							bean2.setStartMinute(starMinuteEnd);
							bean2.setEndHour(endHourInt);
							bean2.setEndMinute(endMinuteInt);
							deliveryTimeBeans.add(bean2);
						} else {
							// 一部分就可以搞定了
							DeliveryTimeBean bean = new DeliveryTimeBean();
							bean.setStratHour(startInt);
							bean.setStartMinute(startMinute);
							bean.setEndHour(endHourInt);
							bean.setEndMinute(endMinuteInt);
							deliveryTimeBeans.add(bean);
						}
					}catch (Exception e){

					}
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 对自取时间段进行处理
	 */
	private void paseZQTime(String deliveryTime) {
		// Uses the same "HH:mm-HH:mm" format, 30-minute start shift and midnight split as
		// paseDeliveryTime.
		try {
			zqTimeBeans = new ArrayList<>();
			String[] postmanTime = deliveryTime.split(",");
			for (String time : postmanTime) {
				if (ValidateUtil.isNotNull(time)) {
					String[] Hour = time.split("-");
					try {
						String s = Hour[0];
						String e = Hour[1];
						String[] starHour = s.split(":");
						String[] endHour = e.split(":");
						int parsedStartHour = Integer.parseInt(starHour[0]);
						int parsedStartMinute = Integer.parseInt(starHour[1]);
						int parsedEndHour = Integer.parseInt(endHour[0]);
						int parsedEndMinute = Integer.parseInt(endHour[1]);
						int startInt = parsedStartHour;
						//起始时间推后30分钟
						int startMinute = parsedStartMinute+ 30;
						int starHourEnd, starMinuteEnd,endHourInt, endMinuteInt;
						if (startMinute >= 60) {
							startInt++;
							startMinute -= 60;
						}
						endHourInt = parsedEndHour;
						endMinuteInt = parsedEndMinute;
						if (endHourInt < startInt) {
							// 两部分
							DeliveryTimeBean bean = new DeliveryTimeBean();
							bean.setStratHour(startInt);
							bean.setStartMinute(startMinute);
							bean.setEndHour(23);
							bean.setEndMinute(59);
							deliveryTimeBeans.add(bean);

							DeliveryTimeBean bean2 = new DeliveryTimeBean();
							starHourEnd = 0;
							starMinuteEnd = 0;
							bean2.setStratHour(starHourEnd);
							bean2.setStartMinute(starMinuteEnd);
							bean2.setEndHour(endHourInt);
							bean2.setEndMinute(endMinuteInt);
							deliveryTimeBeans.add(bean2);
						} else {
							// 一部分就可以搞定了
							DeliveryTimeBean bean = new DeliveryTimeBean();
							bean.setStratHour(startInt);
							bean.setStartMinute(startMinute);
							bean.setEndHour(endHourInt);
							bean.setEndMinute(endMinuteInt);
							deliveryTimeBeans.add(bean);
						}
					}catch (Exception e){}
				}
			}
		} catch (Exception e) {}
	}

	/**
	 * 设置取货时间
	 */
	private void setZiQuTime() {
		// For isZiQu "0" or "3" the delivery time is used, and for "4" changjingTime is used, each
		// only when its label has text. Otherwise the pickup time is used if its label has text.
		// If none apply, ziQuTime keeps its previous value.
		if ((isZiQu.equals("0") || isZiQu.equals("3")) && ValidateUtil.isNotNull(tv_time.getText() + "")) {
			ziQuTime = time;
		} else if (isZiQu.equals("4") && ValidateUtil.isNotNull(tvChangjingTime.getText() + "")) {
			ziQuTime = changjingTime;
		} else if (ValidateUtil.isNotNull(GetTextUtil.getTextViewText(tvTimeZiqu))) {
			ziQuTime = timeZiQu;
		}
	}

}
