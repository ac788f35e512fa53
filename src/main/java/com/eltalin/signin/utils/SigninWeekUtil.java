/*
 * Builds a seven-entry list of date labels for the Monday-to-Sunday week containing a date,
 * optionally swapping that date's own entry for TODAY_TAG. It also maps dates to weekday numbers
 * and names. getDayOfWeek numbers Monday 1 through Saturday 6 and counts Sunday as Saturday. To do
 * that it moves the given calendar back one day, so it changes the caller's calendar.
 */
package com.eltalin.signin.utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 周时间间隔工具类
 */
public class SigninWeekUtil {
	
	/**
	 * Label that replaces the entry for the given date when isTodayTag is true.
	 */
	private static final String TODAY_TAG = "今日";
	public static List<String> getTimeIntervalOfCurrentDay(){
		// Today's week formatted as MM.dd in the Chinese locale, with today's entry labelled.
		return getTimeInterval(new SimpleDateFormat("MM.dd",Locale.CHINA), new Date(), true);
	}

	public static List<String> getTimeIntervalOfCurrentDay(SimpleDateFormat simpleDateFormat, boolean isTodayTag){
		return getTimeInterval(simpleDateFormat, new Date(), isTodayTag);
	}
	/**
	 * 周时间间隔
	 * @param simpleDateFormat 时间格式化对象
	 * @param date 根据此时间返回当前周时间间隔
	 * @param isTodayTag 是否把今天给替换成TODAY_TAG的值
	 * @return StringList
	 */
	public static List<String> getTimeInterval(SimpleDateFormat simpleDateFormat, Date date, boolean isTodayTag){
		List<String> dateStringList = new ArrayList<>();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Taken before getDayOfWeek, which moves a Sunday calendar back to Saturday.
		boolean isSunday = Calendar.SUNDAY == calendar.get(Calendar.DAY_OF_WEEK);
		int currentDayOfWeek = getDayOfWeek(calendar);
		System.out.println(currentDayOfWeek);
		//倒推到本周一，之后每次循环加一天
		calendar.add(Calendar.DAY_OF_MONTH,calendar.getFirstDayOfWeek() - currentDayOfWeek - 1);
		for (int i=1;i<=7;i++){
			String currentDayOfString =simpleDateFormat.format(calendar.getTime());
			//i是周几[1-7]，当前星期为currentDayOfWeek
			if (i == (isSunday ? 7 : currentDayOfWeek) && isTodayTag){
				currentDayOfString = TODAY_TAG;
			}
			// The step comes after formatting, so position 1 is Monday and position 7 is Sunday.
			calendar.add(Calendar.DAY_OF_MONTH,1);
			dateStringList.add(currentDayOfString);
		}
		return dateStringList;
	}
	public static int getTodayOfWeek(){
			Calendar calendar = Calendar.getInstance();
			
			return getDayOfWeek(calendar);
	}
	/**
	 * Calendar.DAY_OF_WEEK runs Sunday 1 to Saturday 7, so subtracting 1 turns Tuesday (3) into 2.
	 */
	public static int getDayOfWeek(Calendar calendar){
		//星期一为1，星期日退回到星期六处理
		if (Calendar.SUNDAY == calendar.get(Calendar.DAY_OF_WEEK)){    
			calendar.add(Calendar.DATE,-1);  
		}
		calendar.setFirstDayOfWeek(Calendar.MONDAY);
		return calendar.get(Calendar.DAY_OF_WEEK) - 1;
	}

	public static String getWeekNameOfCurrentDay(String[] weeks){
		return getWeekOfDate(weeks, new Date());
	}
	public static String getWeekOfDate(String[] weeks, Date dt) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(dt);
		//获取周几
		int weekDay = cal.get(Calendar.DAY_OF_WEEK) - 1;
		return weekDay >= 0 ? weeks[weekDay]:weeks[0];
	}
}
