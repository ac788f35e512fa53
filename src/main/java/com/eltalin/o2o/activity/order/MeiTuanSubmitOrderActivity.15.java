package com.eltalin.o2o.activity.order;
import android.text.TextUtils;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.navi.model.NaviLatLng;
import com.common.utils.GetTextUtil;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.bean.AddressListBean;
import com.eltalin.baidushenghuo.bean.RedpacketJsonBean;
import com.eltalin.baidushenghuo.bean.ShopInfoBean;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.baidushenghuo.utils.DistributionUtils;
import com.eltalin.baidushenghuo.utils.DoubleUtil;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.StringUtils;
import com.eltalin.common.R;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.bean.ChangJingAddressBean;
import com.eltalin.o2o.bean.DeliveryTimeBean;
import com.eltalin.o2o.bean.PsTimeDaysBean;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Order confirmation screen. Address, red packet, buyer and passport choices arrive as CommonEvent
 * keys, and the delivery and pickup time lists are built from the shop's work days.
 */
public class MeiTuanSubmitOrderActivity extends EgglaBaseActivity implements View.OnClickListener {

    private String huzhaoCountry;

    private TextView tv_time, tv_address, egglaActivityPstimeDesc, tvTimeZiqu, tvPsuserinfo;
    /**
     * After the time lists are built, both fields point at the same first-slot bean taken from
     * workDaysWeek, not at the pickup copy in zqWorkDaysWeek.
     */
    private DeliveryTimeBean psDeliveryTimeBean, zQDeliveryTimeBean;

    private String time, timeZiQu;

    private ArrayList<PsTimeDaysBean> workDaysWeek;
    private List<PsTimeDaysBean> zqWorkDaysWeek;
    private ArrayList<DeliveryTimeBean> deliveryTimeBeans;
    private TextView tvUsername, tvUserphone;
    private TextView tvDistance;

    private String red_envelopes_price, red_envelopes_id;


    private SharePreferenceUtils sharePreferenceUtils;
    /**
     * Set by an address event. initShopDistance prefers these over the saved userSelectedLat/Lng
     * values.
     */
    private String lat, lng;
    private ShopInfoBean shopInfobean;

    /**
     * Builds workDaysWeek for delivery and zqWorkDaysWeek for pickup, and preselects the first
     * open slot. Nothing is built when workDays is empty.
     */
    private void setBespokeTimeWithWorkDays(String workDays, Integer openDays, String hasOpenedToday) {

        // With no configured slots, one all-day slot from 00:00 to 23:59 is used, so every work
        // day still offers a time.
        if (!ValidateUtil.isAbsList(deliveryTimeBeans)) {
            //防止指定区域没有配送时间时为空
            deliveryTimeBeans = new ArrayList<>();
            DeliveryTimeBean bean = new DeliveryTimeBean();
            bean.setStratHour(0);
            bean.setStartMinute(0);
            bean.setEndHour(23);
            bean.setEndMinute(59);
            deliveryTimeBeans.add(bean);
        }
        // This also guards the loops below, which would yield nothing without slots.
        if (ValidateUtil.isNotNull(workDays) && ValidateUtil.isAbsList(deliveryTimeBeans)) {
            String hasShowDeliveryDaysSet = SharePreferenceMethodUtils.getHasShowDeliveryDaysSet();

            Calendar calendar = Calendar.getInstance();
            ArrayList<PsTimeDaysBean> psTimeDaysBeans = new ArrayList<>();//存放可预约的时间

            // Scans whole weeks, e.g. openDays 2 scans 21 days. Only the first openDays+1 matching
            // days are kept further down.
            int openDaysNum = 49;//默认七周，49天
            if (ValidateUtil.isNotNull(hasShowDeliveryDaysSet) && hasShowDeliveryDaysSet.equals("1") && openDays != null && openDays > -1) {
                openDaysNum = (openDays + 1) * 7;
            }
            // A null or "0" hasOpenedToday starts the scan tomorrow, so today is never offered.
            if (ValidateUtil.isNull(hasOpenedToday) || hasOpenedToday.equals("0")) {
                //跳过当天，从明天开始
                calendar.add(Calendar.DAY_OF_WEEK, 1);
            }
            for (int i = 1; i <= openDaysNum; i++) {
                int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);//calendar中1（Calendar.SUNDAY）表周日，2-7为周一至周六
                // Matched by substring on the Calendar digit 1 to 7, e.g. "2,3,4" keeps Monday to
                // Wednesday.
                if (workDays.contains(dayOfWeek + "")) {
                    PsTimeDaysBean psTimeDaysBean = new PsTimeDaysBean();
                    psTimeDaysBean.setDay(DateTimeUtils.getDate6(calendar.getTime()));
                    psTimeDaysBean.setWeekPos(dayOfWeek);
                    psTimeDaysBean.setYearMounthAndDay(DateTimeUtils.timeStampYear3Date(calendar.getTimeInMillis()));
                    psTimeDaysBean.setWeek(DateTimeUtils.getWeek(dayOfWeek, this));
                    psTimeDaysBean.setTimeMillis(calendar.getTimeInMillis() + "");
                    psTimeDaysBeans.add(psTimeDaysBean);
                }
                calendar.add(Calendar.DAY_OF_WEEK, 1);//当前时间加一天
            }


            // Attaches to each scanned day the slots that still open far enough ahead. A day may
            // end up with an empty list.
            for (int i = 0; i < psTimeDaysBeans.size(); i++) {

                PsTimeDaysBean psTimeDaysBean = psTimeDaysBeans.get(i);
                //遍历当前日期可以配送的时间段
                if (psTimeDaysBean != null) {
                    ArrayList<DeliveryTimeBean> deliveryTimeBeanList = new ArrayList<>();
                    for (DeliveryTimeBean deliveryTimeBean :
                            deliveryTimeBeans) {
                        //根据给固定日期加配送时段
                        long nowtime = System.currentTimeMillis();
                        // Zero-pads to two digits, e.g. 9 becomes "09", so the date string parses.
                        String startHour = deliveryTimeBean.getStratHour() > 9 ? deliveryTimeBean.getStratHour() + "" : "0" + deliveryTimeBean.getStratHour();
                        String startM = (deliveryTimeBean).getStartMinute() > 9 ? (deliveryTimeBean).getStartMinute() + "" : "0" + (deliveryTimeBean).getStartMinute();
                        String dateTime = psTimeDaysBean.getYearMounthAndDay() + " " + startHour + ":" + startM + ":00";//获取真实的配送时间点
                        String s = DateTimeUtils.date2TimeStamp(dateTime);
                        long chooseTime = Long.parseLong(s);//选择的时间点

                        String oneDeliveryTime = "";//同一个配送时段里面的预约时间间隔
                        oneDeliveryTime = SharePreferenceMethodUtils.getIsPsTimeChoicePeriodTime();
                        // Defaults to 30 minutes when the saved setting is missing or not an
                        // integer.
                        long timeWindow = 30 * 60 * 1000;
                        try {
                            // Minutes to milliseconds, e.g. "30" gives 1,800,000.
                            timeWindow = Integer.valueOf(oneDeliveryTime) * 6 * 10 * 1000;//可预约时间范围，分钟换算为毫秒
                        } catch (Exception e) {
                        }

                        // A slot is kept only if it starts more than timeWindow from now. With now
                        // 10:00 and 30 minutes, a 10:20 slot is dropped and a 10:45 slot is kept.
                        if ((chooseTime - nowtime) > timeWindow) {
                            //当前时间+sp缓存时间（可选择时间段的时间间隔）
                            DeliveryTimeBean d = new DeliveryTimeBean(deliveryTimeBean);
                            d.setWorkDayPos(i);
                            deliveryTimeBeanList.add(d);
                        }
                    }
                    psTimeDaysBean.setDeliveryTimeBeans(deliveryTimeBeanList);
                }
            }
            //默认展示七天
            int canBookTimeDate = 7;
            if (ValidateUtil.isNotNull(hasShowDeliveryDaysSet) && hasShowDeliveryDaysSet.equals("1") && openDays != null && openDays > -1) {
                canBookTimeDate = openDays + 1;
            }
            workDaysWeek = new ArrayList<>();
            zqWorkDaysWeek = new ArrayList<>();
            for (int i = 0; i < canBookTimeDate; i++) {
                PsTimeDaysBean psTimeDaysBean = psTimeDaysBeans.get(i);
                // Days without any remaining slot are left out of both lists.
                if (psTimeDaysBean != null && ValidateUtil.isAbsList(psTimeDaysBean.getDeliveryTimeBeans())) {
                    String weekPsDesc = "";
                    // weekPos follows Calendar, so 1 is Sunday and 7 is Saturday.
                    if (psTimeDaysBean.getWeekPos() == 1) {
                        //sun
                        weekPsDesc = shopInfobean.getInfo().getSunDeliveryContent();
                    } else if (psTimeDaysBean.getWeekPos() == 2) {
                        //mon
                        weekPsDesc = shopInfobean.getInfo().getMonDeliveryContent();
                    } else if (psTimeDaysBean.getWeekPos() == 3) {
                        //tue
                        weekPsDesc = shopInfobean.getInfo().getTuesDeliveryContent();
                    } else if (psTimeDaysBean.getWeekPos() == 4) {
                        //wed
                        weekPsDesc = shopInfobean.getInfo().getWedDeliveryContent();
                    } else if (psTimeDaysBean.getWeekPos() == 5) {
                        //thu
                        weekPsDesc = shopInfobean.getInfo().getThurDeliveryContent();
                    } else if (psTimeDaysBean.getWeekPos() == 6) {
                        //fri
                        weekPsDesc = shopInfobean.getInfo().getFriDeliveryContent();
                    } else if (psTimeDaysBean.getWeekPos() == 7) {
                        //sat
                        weekPsDesc = shopInfobean.getInfo().getSatDeliveryContent();
                    }
                    if (ValidateUtil.isNotNull(weekPsDesc)) {
                        psTimeDaysBean.setWeekPsDesc(weekPsDesc);
                    }
                    for (DeliveryTimeBean d :
                            psTimeDaysBean.getDeliveryTimeBeans()) {
                        // Every slot gets the day's text, even when it is empty.
                        d.setPsDesc(weekPsDesc);
                    }
                    workDaysWeek.add(psTimeDaysBean);

                    // Separate beans for pickup, so a selection in one list does not mark the
                    // other. These copies carry no weekPos or psDesc.
                    PsTimeDaysBean Ppp = new PsTimeDaysBean();
                    Ppp.setDay(psTimeDaysBean.getDay());
                    Ppp.setTimeMillis(psTimeDaysBean.getTimeMillis());
                    Ppp.setWeek(psTimeDaysBean.getWeek());
                    Ppp.setYearMounthAndDay(psTimeDaysBean.getYearMounthAndDay());
                    List<DeliveryTimeBean> deliveryTimeBeans = new ArrayList<>();
                    for (DeliveryTimeBean d :
                            psTimeDaysBean.getDeliveryTimeBeans()) {
                        DeliveryTimeBean dd = new DeliveryTimeBean();
                        dd.setSelect(d.getSelect());
                        dd.setEndHour(d.getEndHour());
                        dd.setEndMinute(d.getEndMinute());
                        dd.setStratHour(d.getStratHour());
                        dd.setStartMinute(d.getStartMinute());
                        dd.setWorkDayPos(d.getWorkDayPos());
                        deliveryTimeBeans.add(dd);
                    }
                    Ppp.setDeliveryTimeBeans(deliveryTimeBeans);
                    zqWorkDaysWeek.add(Ppp);
                }
            }

            // Preselects the first slot of the first listed day for both delivery and pickup.
            if (ValidateUtil.isAbsList(workDaysWeek) && ValidateUtil.isAbsList(workDaysWeek.get(0).getDeliveryTimeBeans())) {
                DeliveryTimeBean deliveryTimeBean = workDaysWeek.get(0).getDeliveryTimeBeans().get(0);//获得此天第一段配送时间
                String day = workDaysWeek.get(0).getDay();
                String week = "[" + workDaysWeek.get(0).getWeek() + "]";
                String startH = deliveryTimeBean.getStratHour() > 9 ? deliveryTimeBean.getStratHour() + "" : "0" + deliveryTimeBean.getStratHour();
                String startM = deliveryTimeBean.getStartMinute() > 9 ? deliveryTimeBean.getStartMinute() + "" : "0" + deliveryTimeBean.getStartMinute();
                String endH = deliveryTimeBean.getEndHour() > 9 ? deliveryTimeBean.getEndHour() + "" : "0" + deliveryTimeBean.getEndHour();
                String endM = deliveryTimeBean.getEndMinute() > 9 ? deliveryTimeBean.getEndMinute() + "" : "0" + deliveryTimeBean.getEndMinute();
                String hours = startH + ":" + startM + "-" + endH + ":" + endM;

                tv_time.setTextColor(getResources().getColor(R.color.black));
                tv_time.setText(day + week + hours);
                psDeliveryTimeBean = deliveryTimeBean;
                // The same bean object is marked selected for both modes.
                psDeliveryTimeBean.setSelect(true);

                if (ValidateUtil.isNotNull(psDeliveryTimeBean.getPsDesc())) {
                    egglaActivityPstimeDesc.setText(psDeliveryTimeBean.getPsDesc());
                    egglaActivityPstimeDesc.setVisibility(View.VISIBLE);
                } else {
                    egglaActivityPstimeDesc.setVisibility(View.GONE);
                }

                tvTimeZiqu.setText(day + week + hours);
                zQDeliveryTimeBean = deliveryTimeBean;
                zQDeliveryTimeBean.setSelect(true);

                //给配送时间赋初值：首个时段的结束时间减六秒
                time = (DateTimeUtils.date2TimeStampLong(workDaysWeek.get(0).getYearMounthAndDay() + " " + endH + ":" + endM + ":00") - 6 * 1000) + "";
            }

            // Set whenever workDays is present, even when no slot was found, e.g. postmanOverTime
            // 20 adds 1,200,000 ms.
            timeZiQu = (Long.parseLong(DateTimeUtils.timeStamp()) + (postmanOverTime * 60 * 1000)) + "";//自取时间：当前时间加postmanOverTime分钟
        }
    }


    /**
     * Shows the distance from the shop. Uses the chosen address first, then the saved selection,
     * and otherwise asks for one high-accuracy fix.
     */
    private void initShopDistance(ShopInfoBean.InfoBean infoBean) {
        String lat = this.lat;
        String lng = this.lng;

        if (StringUtils.isEmpty(lng) || StringUtils.isEmpty(this.lat)) {
            lat = sharePreferenceUtils.getString("userSelectedLat", "");
            lng = sharePreferenceUtils.getString("userSelectedLng", "");
        }

        if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
            doDistance(JYMathDoubleUtils.str2Double(lat), JYMathDoubleUtils.str2Double(lng), infoBean);
        } else {
            try {
                mLocationClient = new AMapLocationClient(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationOption.setOnceLocation(true);
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation amapLocation) {
                    // On a failed or invalid fix nothing is computed, so the distance text stays
                    // as it was.
                    if (amapLocation != null && ValidateUtil.isLatLng(amapLocation.getLatitude(), amapLocation.getLongitude())) {
                        doDistance(amapLocation.getLatitude(), amapLocation.getLongitude(), infoBean);//定位成功后计算距离
                    }
                }
            });
            mLocationClient.startLocation();
        }

    }


    /**
     * aDouble and aDouble2 are the user's latitude and longitude.
     */
    private void doDistance(Double aDouble, Double aDouble2, ShopInfoBean.InfoBean infoBean) {
        NaviLatLng m1NaviLatLng = new NaviLatLng(infoBean.getLat(), infoBean.getLng());
        NaviLatLng m2NaviLatLng = new NaviLatLng(aDouble, aDouble2);
        double dis = DistributionUtils.getDistance(m1NaviLatLng, m2NaviLatLng);//店铺与用户的距离
        double distance = DoubleUtil.changeDouble1(dis);

        // The agent is fetched only when distance-based delivery time is on, and it uses the
        // rounded distance.
        if (ValidateUtil.isNotNull(hasDeliveryTimeByDistance) && hasDeliveryTimeByDistance.equals("1")) {
            getAgentInfo(distance);
        }

        // Values under 1 are shown times 1000 with an m suffix, e.g. 0.5 shows "500.0m". Values of
        // 1 or more keep the km suffix.
        if (distance < 1) {

            tvDistance.setText(GetTextUtil.getResText(this, com.eltalin.soudian.R.string.Away_from_you) + distance * 1000 + "m");
        } else {
            tvDistance.setText(GetTextUtil.getResText(this, com.eltalin.soudian.R.string.Away_from_you)  + distance + "km");
        }
    }

    private boolean isOverRange;
    private int postmanOverTime;

    /**
     * Event keys are 49 red packet, 11 address, 147 scene address, 32 buyer name and phone, and
     * 146 passport.
     */
    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            case 49://红包
                red_envelopes_price = event.getOtherValue();
                if (ValidateUtil.isNull(red_envelopes_price)) {
                    red_envelopes_price = "";
                }
                // Reset on every packet event and set to "1" only for a negative value.
                useVipPacket = "0";
                // The price is recalculated from the new price before the id and JSON below are
                // updated.
                calAndShowPrice();
                // parseInt expects a numeric value whenever one is present.
                if (ValidateUtil.isNotNull(event.getValue()) && Integer.parseInt(event.getValue()) < 0) {
                    useVipPacket = "1";
                    redpacketJson = "";
                    red_envelopes_id = "";
                }

                // Any non-empty value is stored as a one-element list serialized with Gson, and an
                // empty value clears both.
                if (ValidateUtil.isNotNull(event.getValue())) {
                    red_envelopes_id = event.getValue();
                    List<RedpacketJsonBean> list = new ArrayList<>();
                    RedpacketJsonBean redpacketJsonBean = new RedpacketJsonBean();
                    redpacketJsonBean.setGameId(event.getValue());
                    list.add(redpacketJsonBean);
                    redpacketJson = new Gson().toJson(list);
                } else {
                    redpacketJson = "";
                    red_envelopes_id = "";
                }
                break;

            case 11://选择收货地址
                // Every address change turns the switch off and clears the red packet choice, so
                // it must be picked again.
                swTuishui.setChecked(false);
                red_envelopes_price = "";
                redpacketJson = "";
                red_envelopes_id = "";

                AddressListBean.DataBean addressListBean = (AddressListBean.DataBean) event.getObj();
                tv_address.setVisibility(View.VISIBLE);
                deliveryId = addressListBean.getId() + "";
                String address = "";
                if (ValidateUtil.isNotNull(addressListBean.getAddress())) {
                    address = address + addressListBean.getAddress();
                }
                if (ValidateUtil.isNotNull(addressListBean.getAddress2())) {
                    address = address + addressListBean.getAddress2();
                }
                if (ValidateUtil.isNotNull(addressListBean.getAddress3())) {
                    address = address + addressListBean.getAddress3();
                }
                tv_address.setText(address);


                buyName = addressListBean.getBuyer();
                buyPhone = addressListBean.getTelephone();
                String psInfo = "";
                if (ValidateUtil.isNotNull(buyName)) {
                    tvUsername.setText(buyName);
                    psInfo = psInfo + buyName;
                }
                if (ValidateUtil.isNotNull(buyPhone)) {
                    tvUserphone.setText(buyPhone);
                    psInfo = psInfo + "  " + buyPhone;
                }
                if (ValidateUtil.isNotNull(psInfo)) {
                    tvPsuserinfo.setVisibility(View.VISIBLE);
                    tvPsuserinfo.setText(psInfo);
                } else {
                    tvPsuserinfo.setVisibility(View.GONE);
                }


                // A missing province clears the country collected so far. City and country code
                // are still appended after it.
                countryAndProvonce = "";
                if (ValidateUtil.isNotNull(addressListBean.getCountry())) {
                    countryAndProvonce = countryAndProvonce + addressListBean.getCountry();
                }
                if (ValidateUtil.isNotNull(addressListBean.getProvince())) {
                    countryAndProvonce = countryAndProvonce + addressListBean.getProvince();
                } else {
                    countryAndProvonce = "";
                }
                if (ValidateUtil.isNotNull(addressListBean.getCity())) {
                    countryAndProvonce = countryAndProvonce + addressListBean.getCity();
                }
                if (ValidateUtil.isNotNull(addressListBean.getCountryCode())) {
                    countryAndProvonce = countryAndProvonce + addressListBean.getCountryCode();
                    addressCountryCode = addressListBean.getCountryCode();
                }


                // Saves the address as the user's default, with address2 and address3 joined into
                // one field.
                SharePreferenceMethodUtils.putShareUserDefaultAddress(addressListBean.getAddress());//地址
                SharePreferenceMethodUtils.putShareUserDefaultAddress2(addressListBean.getAddress2() + addressListBean.getAddress3());//门牌号
                SharePreferenceMethodUtils.putShareUserDefaultDeliveryName(addressListBean.getBuyer());
                SharePreferenceMethodUtils.putShareUserDefaultDeliveryPhone(addressListBean.getTelephone());//手机号
                SharePreferenceMethodUtils.putShareUserDefaultLAT(addressListBean.getLat() + "");//纬度
                SharePreferenceMethodUtils.putShareUserDefaultLNG(addressListBean.getLng() + "");//经度
                SharePreferenceMethodUtils.putShareUserDefaultDeliveryID(addressListBean.getId() + "");//地址ID
                SharePreferenceMethodUtils.putShareUserDefaultDeliverySchoolID(addressListBean.getAgentId() + "");//所属学校ID
                SharePreferenceMethodUtils.putShareUserDefaultCountry(ValidateUtil.isNotNull(addressListBean.getCountry()) ? addressListBean.getCountry() : "");
                SharePreferenceMethodUtils.putShareUserDefaultCountryISO(ValidateUtil.isNotNull(addressListBean.getCountryCode()) ? addressListBean.getCountryCode() : "");
                SharePreferenceMethodUtils.putShareUserDefaultProvince(ValidateUtil.isNotNull(addressListBean.getProvince()) ? addressListBean.getProvince() : "");
                SharePreferenceMethodUtils.putShareUserDefaultCity(ValidateUtil.isNotNull(addressListBean.getCity()) ? addressListBean.getCity() : "");

                // Set before the range check, which reads these coordinates.
                lat = addressListBean.getLat() + "";
                lng = addressListBean.getLng() + "";
                isOverRange(lat, lng);
                break;
            case 147://选择场景地址
                swTuishui.setChecked(false);
                red_envelopes_price = "";
                redpacketJson = "";
                red_envelopes_id = "";
                changJingBean = (ChangJingAddressBean.DataBean) event.getObj();
                tvChangjingAddress.setVisibility(View.VISIBLE);
                changJingdeliveryId = changJingBean.getId() + "";
                String changJingaddress = "";
                if (ValidateUtil.isNotNull(changJingBean.getAddress())) {
                    changJingaddress = changJingaddress + changJingBean.getAddress();
                }
                if (ValidateUtil.isNotNull(changJingBean.getAddress2())) {
                    changJingaddress = changJingaddress + changJingBean.getAddress2();
                }
                tvChangjingAddress.setText(changJingaddress);

                ChangJingCountryAndProvonce = "";
                if (ValidateUtil.isNotNull(changJingBean.getCountry())) {
                    ChangJingCountryAndProvonce = ChangJingCountryAndProvonce + changJingBean.getCountry();
                }
                if (ValidateUtil.isNotNull(changJingBean.getProvince())) {
                    ChangJingCountryAndProvonce = ChangJingCountryAndProvonce + changJingBean.getProvince();
                } else {
                    ChangJingCountryAndProvonce = "";
                }
                if (ValidateUtil.isNotNull(changJingBean.getCity())) {
                    ChangJingCountryAndProvonce = ChangJingCountryAndProvonce + changJingBean.getCity();
                }
                if (ValidateUtil.isNotNull(changJingBean.getCountryCode())) {
                    ChangJingCountryAndProvonce = ChangJingCountryAndProvonce + changJingBean.getCountryCode();
                    ChangJingAddressCountryCode = changJingBean.getCountryCode();
                }
                ChangJinghlat = changJingBean.getLat() + "";
                ChangJinghlng = changJingBean.getLng() + "";
                // The time dialog is prepared before the range check on the scene coordinates.
                preChangJingDeliveryTimeDialog(changJingBean);
                isOverRange(ChangJinghlat, ChangJinghlng);
                break;
            case 32://修改下单人姓名电话
                tvUsername.setText(event.getValue());
                tvUserphone.setText(event.getOtherValue());
                buyName = event.getValue();
                buyPhone = event.getOtherValue();
                break;
            case 146://护照信息
                // Only non-empty values overwrite, so a partial event keeps the earlier fields.
                if (ValidateUtil.isNotNull(event.getValue())) {
                    huzhaoNum = event.getValue();
                }
                if (ValidateUtil.isNotNull(event.getValue1())) {
                    passportLastName = event.getValue1();
                }
                if (ValidateUtil.isNotNull(event.getOtherValue())) {
                    passportFirstName = event.getOtherValue();
                }
                // Last and first name are joined with no separator.
                tvTuishuiinfo.setText(passportLastName + passportFirstName);
                tvKuajinginfo.setText(passportLastName + passportFirstName);

                if (ValidateUtil.isNotNull(event.getValue2())) {
                    huzhaoCountry = event.getValue2();
                }

                break;
        }
    }

    private TextView tvTuishuiinfo;
    private TextView tvKuajinginfo;

    private TextView tvChangjingAddress;
    private String addressCountryCode;
    private ChangJingAddressBean.DataBean changJingBean;


    private String countryAndProvonce;
    private String ChangJingCountryAndProvonce;
    private String changJingdeliveryId;
    private String ChangJinghlat;
    private String ChangJinghlng;
    private String ChangJingAddressCountryCode;
    private String redpacketJson;

    private String hasDeliveryTimeByDistance;
    private String huzhaoNum;
    private AMapLocationClient mLocationClient;
    private Switch swTuishui;
    private String deliveryId;
    private String buyName;
    private String buyPhone;
    private String useVipPacket;
    private String passportLastName;
    private String passportFirstName;
}
