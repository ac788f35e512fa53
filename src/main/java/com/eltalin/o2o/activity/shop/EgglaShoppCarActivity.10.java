package com.eltalin.o2o.activity.shop;

import android.view.View;
import android.widget.TextView;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.bean.AddressListBean;
import com.eltalin.baidushenghuo.bean.RedpacketJsonBean;
import com.eltalin.baidushenghuo.bean.ShopInfoBean;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.bean.DeliveryTimeBean;
import com.eltalin.o2o.bean.DeliveryWorkDaysBean;
import com.eltalin.o2o.bean.PsTimeDaysBean;
import com.eltalin.o2o.bean.WeekDeliveryTimeBean;
import com.eltalin.soudian.R;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 购物车界面
 */
public class EgglaShoppCarActivity extends EgglaBaseActivity implements View.OnClickListener {
    private TextView tvUsername;
    private TextView tvUserphone;
    private TextView tvPsuserinfo;
    private TextView tv_address, tv_time, tv_beizhu;

    private String deliveryId;//   收货人信息Id
    private String buyName, buyPhone;
    private DeliveryTimeBean psDeliveryTimeBean;
    private DeliveryTimeBean zQDeliveryTimeBean;
    private ShopInfoBean.InfoBean shopInfo;
    private String red_envelopes_id; // 红包ID

    private String time;

    private boolean isOverRange;//是否超出距离标志
    private String red_envelopes_price;  //红包金额
    private String redpacketJson;     //红包json

    private List<PsTimeDaysBean> zqWorkDaysWeek;  //把workDaysWeek的数据 拷贝一份

    private ArrayList<PsTimeDaysBean> workDaysWeek;//本周配送日期信息
    private ArrayList<WeekDeliveryTimeBean> weekDeliveryTimeBeans; //每周的配送时间段信息
    private ArrayList<DeliveryTimeBean> deliveryTimeBeans; //商家取送货时间段
    private String lat;
    private String lng;

    /**
     * Builds the bookable days and time slots, then preselects the first one. spareTakTime2 lists
     * the allowed weekdays as Calendar.DAY_OF_WEEK digits (1 = Sunday … 7 = Saturday). Each kept
     * day goes into workDaysWeek, and a separate copy goes into zqWorkDaysWeek.
     */
    private void setBespokeTimeWithWorkDays(String spareTakTime2, Integer hasShowDeliveryDays, String isTomorrow) {
        // With no shop slots configured, every day falls back to one 00:00-23:59 slot.
        if (!ValidateUtil.isAbsList(deliveryTimeBeans)) {
            deliveryTimeBeans = new ArrayList<>();
            DeliveryTimeBean dt = new DeliveryTimeBean();
            dt.setStratHour(0);
            dt.setStartMinute(0);
            dt.setEndHour(23);
            dt.setEndMinute(59);
            deliveryTimeBeans.add(dt);
        }
        if (ValidateUtil.isNotNull(spareTakTime2) && ValidateUtil.isAbsList(deliveryTimeBeans)) {
            /**
             * hasShowDeliveryDays 是否显示配送日期  0：不显示 ， 1 显示
             * showDeliveryDays 配送时间段
             */
            String hasShowDeliveryDays1 = SharePreferenceMethodUtils.getHasShowDeliveryDaysSet();
            Calendar c1 = Calendar.getInstance();
            final ArrayList<PsTimeDaysBean> psTimeDaysBeans = new ArrayList<>();
            // By default 49 calendar days (7 weeks) are scanned. When the display setting is "1",
            // hasShowDeliveryDays = 2 scans 7 * 3 = 21 days.
            int showDay = 49;

            if (ValidateUtil.isNotNull(hasShowDeliveryDays1) && hasShowDeliveryDays1.equals("1")
                    && hasShowDeliveryDays != null && hasShowDeliveryDays > -1) {//显示配送时间段
                showDay = 7 * (hasShowDeliveryDays + 1);
            }
            // A null or "0" isTomorrow starts the scan at tomorrow; any other value starts at
            // today.
            if (ValidateUtil.isNull(isTomorrow) || isTomorrow.equals("0")) {// 起始日期后移一天
                c1.add(Calendar.DATE, 1);
            }
            // The calendar advances on every pass, so showDay counts calendar days whether or not
            // they match spareTakTime2.
            for (int i = 1; i <= showDay; i++) {
                int week = c1.get(Calendar.DAY_OF_WEEK);
                // This is a substring test on the digit, so spareTakTime2 "1,7" matches Sundays
                // and Saturdays.
                if (spareTakTime2.contains(week + "")) {
                    PsTimeDaysBean psTimeDaysBean = new PsTimeDaysBean();
                    psTimeDaysBean.setDay(DateTimeUtils.getDate6(c1.getTime()));
                    psTimeDaysBean.setWeekPos(week);
                    psTimeDaysBean.setYearMounthAndDay(DateTimeUtils.timeStampYear3Date(c1.getTimeInMillis()));
                    psTimeDaysBean.setWeek(DateTimeUtils.getWeek(week, this));
                    psTimeDaysBean.setTimeMillis(c1.getTimeInMillis() + "");
                    psTimeDaysBeans.add(psTimeDaysBean);
                }
                c1.add(Calendar.DATE, 1);
            }
            for (int i = 0; i < psTimeDaysBeans.size(); i++) {
                PsTimeDaysBean ptt = psTimeDaysBeans.get(i);
                if (ptt != null) {
                    ArrayList<DeliveryTimeBean> timeBeensShows = new ArrayList<>();
                    if (ValidateUtil.isAbsList(weekDeliveryTimeBeans)) {
                        boolean isGroup = false;
                        for (WeekDeliveryTimeBean weekDeliveryTimeBean : weekDeliveryTimeBeans) {
                            if (ptt.getWeekPos() - weekDeliveryTimeBean.getWeekPos() != 0) {
                                continue;
                            }
                            List<DeliveryTimeBean> MondayDeliveryTimeBeans = weekDeliveryTimeBean.getDeliveryTimeBeans();
                            if (ValidateUtil.isAbsList(MondayDeliveryTimeBeans)) {
                                for (DeliveryTimeBean timeBean : MondayDeliveryTimeBeans) {
                                    long currentTime = System.currentTimeMillis();
                                    // Pads to two digits to build "<day> HH:mm:00" for parsing,
                                    // for example 9 gives "09" and 10 gives "10".
                                    String startHour = timeBean.getStratHour() > 9 ? timeBean.getStratHour() + "" : "0" + timeBean.getStratHour();
                                    String startM = timeBean.getStartMinute() > 9 ? timeBean.getStartMinute() + "" : "0" + timeBean.getStartMinute();

                                    // Long.parseLong throws on a non-numeric result, and nothing
                                    // in this method catches it, so the whole build stops.
                                    long timestamp = Long.parseLong(DateTimeUtils.date2TimeStamp(ptt.getYearMounthAndDay() + " " + startHour + ":" + startM + ":00"));//需要配送的时间
                                    String isPsTimeChoicePeriodTime = SharePreferenceMethodUtils.getIsPsTimeChoicePeriodTime();//时间节点，默认的30
                                    int defTime = 30 * 60 * 1000;
                                    try {
                                        // The preference is in minutes. If it is null or not
                                        // numeric, the parse throws and defTime stays at 30
                                        // minutes. Values above 35791 minutes overflow int.
                                        defTime = Integer.valueOf(isPsTimeChoicePeriodTime) * 60 * 1000;
                                    } catch (Exception e) {
                                    }
                                    // A per-slot minimum lead time overrides the preference when
                                    // it is positive.
                                    if (timeBean.getDeliveryTimeMin() != null && timeBean.getDeliveryTimeMin() > 0) {
                                        defTime = timeBean.getDeliveryTimeMin() * 60 * 1000;
                                    }
                                    // A slot is kept only if its start is strictly more than
                                    // defTime after now. For example, with the default 30 minutes
                                    // and now at 10:00, a 10:30 slot is dropped and a 10:31 slot
                                    // is kept.
                                    if (timestamp - currentTime > defTime) {//时间节点后的 可以配送
                                        // A new bean is made per day, so setWorkDayPos, setPsDesc
                                        // and setSelect change this day's entry and not the
                                        // template slot.
                                        DeliveryTimeBean CloneDeliveryTimeBean = new DeliveryTimeBean(timeBean);
                                        // workDayPos is the index into psTimeDaysBeans. It can
                                        // differ from the position in workDaysWeek once days
                                        // without slots are skipped below.
                                        CloneDeliveryTimeBean.setWorkDayPos(i);
                                        timeBeensShows.add(CloneDeliveryTimeBean);
                                    }
                                }
                                isGroup = true;
                            }
                            // 只看第一个匹配的星期
                            break;
                        }
                        if (!isGroup) {
                            // The same lead-time filter is applied to the shop-wide slots.
                            for (DeliveryTimeBean timeBean : deliveryTimeBeans) {
                                long currentTime = System.currentTimeMillis();
                                String startHour = timeBean.getStratHour() > 9 ? timeBean.getStratHour() + "" : "0" + timeBean.getStratHour();
                                String startM = timeBean.getStartMinute() > 9 ? timeBean.getStartMinute() + "" : "0" + timeBean.getStartMinute();

                                long timestamp = Long.parseLong(DateTimeUtils.date2TimeStamp(ptt.getYearMounthAndDay() + " " + startHour + ":" + startM + ":00"));//需要配送的时间
                                String isPsTimeChoicePeriodTime = SharePreferenceMethodUtils.getIsPsTimeChoicePeriodTime();//时间节点，默认的30
                                int defTime = 30 * 60 * 1000;
                                try {
                                    defTime = Integer.valueOf(isPsTimeChoicePeriodTime) * 60 * 1000;
                                } catch (Exception e) {
                                }
                                if (timeBean.getDeliveryTimeMin() != null && timeBean.getDeliveryTimeMin() > 0) {
                                    defTime = timeBean.getDeliveryTimeMin() * 60 * 1000;
                                }
                                if (timestamp - currentTime > defTime) {//时间节点后的 可以配送
                                    DeliveryTimeBean CloneDeliveryTimeBean = new DeliveryTimeBean(timeBean);
                                    CloneDeliveryTimeBean.setWorkDayPos(i);
                                    timeBeensShows.add(CloneDeliveryTimeBean);
                                }
                            }
                        }
                    } else {
                        // With no per-weekday table, every day uses the shop-wide slots.
                        for (DeliveryTimeBean timeBean : deliveryTimeBeans) {
                            long currentTime = System.currentTimeMillis();
                            String startHour = timeBean.getStratHour() > 9 ? timeBean.getStratHour() + "" : "0" + timeBean.getStratHour();
                            String startM = timeBean.getStartMinute() > 9 ? timeBean.getStartMinute() + "" : "0" + timeBean.getStartMinute();

                            long timestamp = Long.parseLong(DateTimeUtils.date2TimeStamp(ptt.getYearMounthAndDay() + " " + startHour + ":" + startM + ":00"));//需要配送的时间
                            String isPsTimeChoicePeriodTime = SharePreferenceMethodUtils.getIsPsTimeChoicePeriodTime();//时间节点，默认的30
                            int defTime = 30 * 60 * 1000;
                            try {
                                defTime = Integer.valueOf(isPsTimeChoicePeriodTime) * 60 * 1000;
                            } catch (Exception e) {
                            }
                            if (timeBean.getDeliveryTimeMin() != null && timeBean.getDeliveryTimeMin() > 0) {
                                defTime = timeBean.getDeliveryTimeMin() * 60 * 1000;
                            }
                            if (timestamp - currentTime > defTime) {//时间节点后的 可以配送
                                DeliveryTimeBean CloneDeliveryTimeBean = new DeliveryTimeBean(timeBean);
                                CloneDeliveryTimeBean.setWorkDayPos(i);
                                timeBeensShows.add(CloneDeliveryTimeBean);
                            }
                        }
                    }
                    ptt.setDeliveryTimeBeans(timeBeensShows);
                }
            }
            // With the display setting "1", hasShowDeliveryDays = 1 keeps 2 days; otherwise 7 are
            // kept. A numeric appointAfterDate overrides both.
            int workDays = ValidateUtil.isNotNull(hasShowDeliveryDays1) && hasShowDeliveryDays1.equals("1") && hasShowDeliveryDays != null && hasShowDeliveryDays > -1 ? hasShowDeliveryDays + 1 : 7;
            String appointAfterDate = SharePreferenceMethodUtils.getAppointAfterDate();
            try {
                workDays = Integer.parseInt(appointAfterDate);
            } catch (Exception e) {
            }
            workDaysWeek = new ArrayList<>();
            zqWorkDaysWeek = new ArrayList<>();
            // get(i) is called for every i below workDays, so workDays must not exceed
            // psTimeDaysBeans.size(). It counts matched days, not calendar days.
            for (int i = 0; i < workDays; i++) {
                PsTimeDaysBean ptt = psTimeDaysBeans.get(i);
                // Days whose slots were all filtered out are left out of both lists.
                if (ptt == null || !ValidateUtil.isAbsList(ptt.getDeliveryTimeBeans())) {
                    continue;
                }

                // weekPos follows Calendar numbering, 1 = Sunday to 7 = Saturday. Any other value
                // leaves psDesc empty.
                int pos = ptt.getWeekPos();
                String psDesc = "";
                if (pos == 1) {//星期日
                    psDesc = shopInfo.getSunDeliveryContent();
                } else if (pos == 2) {//星期一
                    psDesc = shopInfo.getMonDeliveryContent();
                } else if (pos == 3) {
                    psDesc = shopInfo.getTuesDeliveryContent();
                } else if (pos == 4) {
                    psDesc = shopInfo.getWedDeliveryContent();
                } else if (pos == 5) {
                    psDesc = shopInfo.getThurDeliveryContent();
                } else if (pos == 6) {
                    psDesc = shopInfo.getFriDeliveryContent();
                } else if (pos == 7) {//星期六
                    psDesc = shopInfo.getSatDeliveryContent();
                }
                // The day gets a description only when it is non-empty, but every slot receives
                // psDesc as it is.
                if (ValidateUtil.isNotNull(psDesc)) {
                    ptt.setWeekPsDesc(psDesc);
                }
                for (DeliveryTimeBean deliveryTimeBean : ptt.getDeliveryTimeBeans()) {
                    deliveryTimeBean.setPsDesc(psDesc);
                }
                workDaysWeek.add(ptt);//有时间的配送信息

                // The pickup list gets fresh beans, so selecting a slot in one list leaves the
                // other untouched. weekPos and psDesc are not carried over.
                PsTimeDaysBean ptt_zq = new PsTimeDaysBean();
                ptt_zq.setDay(ptt.getDay());
                ptt_zq.setTimeMillis(ptt.getTimeMillis());
                ptt_zq.setWeek(ptt.getWeek());
                ptt_zq.setYearMounthAndDay(ptt.getYearMounthAndDay());
                // This local list shadows the field of the same name.
                List<DeliveryTimeBean> deliveryTimeBeans = new ArrayList<>();
                for (int j = 0; j < ptt.getDeliveryTimeBeans().size(); j++) {
                    DeliveryTimeBean db_zq = new DeliveryTimeBean();
                    DeliveryTimeBean db = ptt.getDeliveryTimeBeans().get(j);
                    db_zq.setSelect(db.getSelect());
                    db_zq.setEndHour(db.getEndHour());
                    db_zq.setEndMinute(db.getEndMinute());
                    db_zq.setStratHour(db.getStratHour());
                    db_zq.setStartMinute(db.getStartMinute());
                    db_zq.setWorkDayPos(db.getWorkDayPos());
                    deliveryTimeBeans.add(db_zq);
                }
                ptt_zq.setDeliveryTimeBeans(deliveryTimeBeans);
                zqWorkDaysWeek.add(ptt_zq);
            }
            // The first slot of the first remaining day becomes the default.
            if (ValidateUtil.isAbsList(workDaysWeek) && ValidateUtil.isAbsList(workDaysWeek.get(0).getDeliveryTimeBeans())) {//设置默认时间
                DeliveryTimeBean deliveryTimeBean = workDaysWeek.get(0).getDeliveryTimeBeans().get(0);
                String myDay = workDaysWeek.get(0).getDay();


                String myWeek = "[" + workDaysWeek.get(0).getWeek() + "]";


                String startHour = "";
                if (deliveryTimeBean.getStratHour() > 9) {
                    startHour = deliveryTimeBean.getStratHour() + "";
                } else {
                    startHour = "0" + deliveryTimeBean.getStratHour();
                }
                String startMinute = "";
                if (deliveryTimeBean.getStartMinute() > 9) {
                    startMinute = deliveryTimeBean.getStartMinute() + "";
                } else {
                    startMinute = "0" + deliveryTimeBean.getStartMinute();
                }
                String endHour = "";
                if (deliveryTimeBean.getEndHour() > 9) {
                    endHour = deliveryTimeBean.getEndHour() + "";
                } else {
                    endHour = "0" + deliveryTimeBean.getEndHour();
                }
                String endMinute = "";
                if (deliveryTimeBean.getEndMinute() > 9) {
                    endMinute = deliveryTimeBean.getEndMinute() + "";
                } else {
                    endMinute = "0" + deliveryTimeBean.getEndMinute();
                }
                String myTime = startHour + ":" + startMinute + "-" + endHour + ":" + endMinute;
                String msg = myDay + myWeek + myTime;
                String needReselectDeliveryTime = SharePreferenceMethodUtils.getNeedReselectDeliveryTime();
                // A null or "0" setting preselects the default. Otherwise the user is asked to
                // choose and time is cleared.
                if (ValidateUtil.isNull(needReselectDeliveryTime) || needReselectDeliveryTime.equals("0")) {//默认选中第一个时间
                    tv_time.setTextColor(getResources().getColor(com.eltalin.common.R.color.black));
                    tv_time.setText(msg);
                    // The same bean becomes both the delivery and pickup selection. It comes from
                    // workDaysWeek, not from the zqWorkDaysWeek copy.
                    this.psDeliveryTimeBean = deliveryTimeBean;
                    deliveryTimeBean.setSelect(true);

                    this.zQDeliveryTimeBean = deliveryTimeBean;
                    deliveryTimeBean.setSelect(true);
                    // The default time is the end of the first slot minus 6 seconds. For a
                    // 09:00-11:30 slot that is 11:29:54 on that day, in epoch milliseconds.
                    long timeStamp = DateTimeUtils.date2TimeStampLong(workDaysWeek.get(0).getYearMounthAndDay() + " " + endHour + ":" + endMinute + ":00") - 6 * 1000;
                    time = timeStamp + "";
                } else {//需要重新选择时间
                    tv_time.setText(GetTextUtil.getResText(this, R.string.ChooseDeliveryTime));
                    time = "";
                }
            }
            DateTimeUtils.timeStamp();
        }
    }

    /**
     * Parses "HH:mm-HH:mm,HH:mm-HH:mm". For example "08:00-10:30,14:00-16:00" gives two slots,
     * 8:0-10:30 and 14:0-16:0. The list is always replaced. A malformed entry, such as one with
     * spaces or a missing "-", is dropped on its own. Null text leaves the list empty, which later
     * triggers the all-day fallback.
     */
    private void paseDeliveryTime(String text) {
        try {
            deliveryTimeBeans = new ArrayList<>();
            String[] times = text.split(",");
            for (String time : times) {
                if (ValidateUtil.isNotNull(time)) {

                    String[] hs = time.split("-");
                    try {
                        String start = hs[0];
                        String endTime = hs[1];
                        String[] starts = start.split(":");
                        String[] endTimes = endTime.split(":");
                        int stratHour = Integer.parseInt(starts[0]);
                        int startMinute = Integer.parseInt(starts[1]);
                        int endHour = Integer.parseInt(endTimes[0]);
                        int endMinute = Integer.parseInt(endTimes[1]);
                        DeliveryTimeBean deliveryTimeBean = new DeliveryTimeBean();
                        deliveryTimeBean.setStratHour(stratHour);
                        deliveryTimeBean.setStartMinute(startMinute);
                        deliveryTimeBean.setEndHour(endHour);
                        deliveryTimeBean.setEndMinute(endMinute);
                        deliveryTimeBeans.add(deliveryTimeBean);
                    } catch (Exception e) {
                    }
                }

            }
        } catch (Exception e) {
        }


    }

    /**
     * Dispatches event bus messages by their integer key.
     */
    public void onEventMainThread(final CommonEvent event) {
        switch (event.getKey()) {
            case 115:
                //支付方式
                initPayType(event.getValue());
                break;
            case 20:
                //支付回调
                getOrderPayCallBack();
                break;
            case 21:
                finish();
                break;
            case 22:
                finish();
                break;
            case 49:
                //选中平台的红包
                red_envelopes_price = event.getOtherValue();
                if (ValidateUtil.isNull(red_envelopes_price)) {
                    red_envelopes_price = "";
                }
                calAndShowPrice();
                // A non-empty value selects one packet, serialised as a one-element list. An empty
                // value clears the id and the JSON.
                if (ValidateUtil.isNotNull(event.getValue())) {
                    red_envelopes_id = event.getValue();
                    List<RedpacketJsonBean> list = new ArrayList<>();
                    RedpacketJsonBean redpacketJsonBean = new RedpacketJsonBean();
                    redpacketJsonBean.setGameId(event.getValue());
                    list.add(redpacketJsonBean);
                    redpacketJson = new Gson().toJson(list);
                } else {  //取消所有店铺红包
                    redpacketJson = "";
                    red_envelopes_id = "";
                }
                break;
            case 11:
                //地址回调
                red_envelopes_price = "";
                redpacketJson = "";
                red_envelopes_id = "";
                AddressListBean.DataBean bean = (AddressListBean.DataBean) event.getObj();
                tv_address.setVisibility(View.VISIBLE);
                deliveryId = bean.getId() + "";
                tv_address.setText(bean.getAddress());
                buyName = bean.getBuyer();
                buyPhone = bean.getTelephone();
                String userinfo = "";
                if (ValidateUtil.isNotNull(buyName)) {
                    tvUsername.setText(buyName);
                    userinfo += buyName;
                }
                if (ValidateUtil.isNotNull(buyPhone)) {
                    tvUserphone.setText(buyPhone);
                    // Name and phone are joined by two spaces. The line is hidden when both are
                    // empty.
                    userinfo += "  " + buyPhone;
                }
                if (ValidateUtil.isNotNull(userinfo)) {
                    tvPsuserinfo.setVisibility(View.VISIBLE);
                    tvPsuserinfo.setText(userinfo);
                } else {
                    tvPsuserinfo.setVisibility(View.GONE);
                }
                //默认地址
                SharePreferenceMethodUtils.putShareUserDefaultAddress(bean.getAddress());
                // address2 and address3 are joined with no separator.
                SharePreferenceMethodUtils.putShareUserDefaultAddress2(bean.getAddress2() + bean.getAddress3());
                SharePreferenceMethodUtils.putShareUserDefaultDeliveryName(bean.getBuyer());
                SharePreferenceMethodUtils.putShareUserDefaultDeliveryPhone(bean.getTelephone());
                SharePreferenceMethodUtils.putShareUserDefaultLAT(bean.getLat() + "");
                SharePreferenceMethodUtils.putShareUserDefaultLNG(bean.getLng() + "");
                SharePreferenceMethodUtils.putShareUserDefaultDeliveryID(bean.getId() + "");
                SharePreferenceMethodUtils.putShareUserDefaultDeliverySchoolID(bean.getAgentId() + "");


                lat = bean.getLat() + "";
                lng = bean.getLng() + "";
                // The range check is rerun with the new coordinates.
                isOverRange(lat, lng);

                break;
            case 41:
                //备注回调
                tv_beizhu.setText(event.getValue());

                break;
            case 132:
                //时间回调；
                if (event.getObj() != null && event.getObj() instanceof DeliveryWorkDaysBean) {
                    DeliveryWorkDaysBean wt = (DeliveryWorkDaysBean) event.getObj();
                    tv_time.setText(wt.getDay());
                    time = wt.getTimeMillis();
                }
                break;
            case 32:
                // Only the name and phone views change here; buyName and buyPhone keep their
                // values.
                tvUsername.setText(event.getValue());
                tvUserphone.setText(event.getOtherValue());
                break;
        }
    }


}
