package com.eltalin.o2o.activity.order;

import android.app.Dialog;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.common.sys.sysCommon;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.adapter.PaymentAdapter;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarListBean;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.views.MyListView;
import com.eltalin.common.R;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.adapter.MoreShopPaymentAdapter;
import com.eltalin.o2o.bean.ChangJingAddressBean;
import com.eltalin.o2o.bean.DeliveryTimeBean;
import com.eltalin.o2o.bean.PsTimeDaysBean;
import com.eltalin.o2o.common.SysSettingUtils;
import com.eltalin.o2o.factory.DialogFactory;
import com.eltalin.o2o.widget.MyExpandListView;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** 填写订单
 */
public class MeiTuanSubmitOrderActivity extends EgglaBaseActivity implements View.OnClickListener {

    private TextView tv_address;
    private TextView tvUsername;
    private TextView tvUserphone;
    private TextView mEgglaActivityShoppcarTvPsmoney;
    private TextView mEgglaActivityShoppcarTvZq;
    private TextView tvPsuserinfo;

    private int isPeisong;
    private String countryAndProvonce;
    private String userDefaultLat;
    private String userDefaultLng;

    private String shoplng;
    private String shoplat;

    private PaymentAdapter paymentAdapter;
    private List<ShopCarBean> showGoodsList;
    private List<ShopCarListBean> shopCarListBean;
    private Long shopId;
    private Long agentId;
    private String shopName;
    private int totalGoodsNum;
    private int hasOrder;
    private MyExpandListView elGoodslist;
    private MoreShopPaymentAdapter moreShopPaymentAdapter;
    private MyListView mylistview;
    private View vBgmask;
    private RadioButton rbTangshi;
    private String addressCountryCode;
    private int isDaoDian = 0; // 0配送 1自取 2堂食
    private TextView tvChangjingTime;  //配送时间

    private Integer squareid; // 广场编号
    private Dialog ChangJingPsTimeDialog1;
    private String changjingTime;
    private TextView egglaActivityChangjingTimeDesc;
    private RelativeLayout rlIntegral;

    private DeliveryTimeBean changJingPsDeliveryTimeBean;//选择的配送时间

    private Double fixedCost;
    private Double withinDistance;
    private Double oneKmCost;
    private String hasDeliveryTimeByDistance;
    private String hasLouCeng;
    private Integer hasCanJu; //该店铺是否含有餐具   0->否   1->是
    private Double cJrice; //餐具单价
    private Double freeYunFei;
    private Double freeYunFeiMoney;
    private String awardAndSaleModel;
    private Boolean isMoreShop;
    private String yunfei;
    private String yunfeiZY;
    private String deliveryId;
    private String buyName;
    private String buyPhone;
    private boolean isZY;
    private double integralPercent;

    @Override
    public void initData() {
        setCurrentTitle(getResources().getString(com.eltalin.soudian.R.string.Order_filling));
        setBackIcon(com.eltalin.soudian.R.drawable.eggla_icon_fanhui);

        // A missing extra falls back to 0 or 0.00, so fee and tableware values are never null
        // here.
        hasCanJu = getIntent().getIntExtra("hasCanJu", 0);   //该店铺是否含有餐具   0->否   1->是
        cJrice = getIntent().getDoubleExtra("canJuPrice", 0.00);   //餐具单价
        freeYunFei = getIntent().getDoubleExtra("freeYunFei", 0.00);
        freeYunFeiMoney = getIntent().getDoubleExtra("freeYunFeiMoney", 0.00);
        fixedCost = getIntent().getDoubleExtra("fixedCost", 0.00);
        withinDistance = getIntent().getDoubleExtra("withinDistance", 0.00);
        oneKmCost = getIntent().getDoubleExtra("oneKmCost", 0.00);
        isMoreShop = getIntent().getBooleanExtra("isMoreShop", false);
        awardAndSaleModel = SharePreferenceMethodUtils.getAwardAndSaleModel();
        hasOrder = SharePreferenceMethodUtils.getHasOrder();

        shopId = getIntent().getLongExtra("shopId", 0);
        agentId = getIntent().getLongExtra("agentId", 0);
        shopName = getIntent().getStringExtra("shopName");
        yunfei = getIntent().getStringExtra("yunfei");
        yunfeiZY = getIntent().getStringExtra("yunfei");
        isPeisong = getIntent().getIntExtra("isPeiSong", 0);
        isDaoDian = getIntent().getIntExtra("isDaoDian", 0);
        // A missing squareId gives 0, which counts as a non-square shop in the check further down.
        squareid = getIntent().getIntExtra("squareId", 0);

        hasLouCeng = SharePreferenceMethodUtils.getHasLouCeng();
        // 自取/堂食
        if(isDaoDian==0){
            vBgmask.setVisibility(View.INVISIBLE);
            mEgglaActivityShoppcarTvZq.setVisibility(View.INVISIBLE);
        }else if(isDaoDian==2){

        }else{
            rbTangshi.setVisibility(View.GONE);
        }

        // The shop coordinates are assigned only when the extra is non-empty. Otherwise they stay
        // null.
        if(ValidateUtil.isNotNull(getIntent().getStringExtra("shoplng"))){
            shoplng = getIntent().getStringExtra("shoplng");
        }
        if(ValidateUtil.isNotNull(getIntent().getStringExtra("shoplat"))){
            shoplat = getIntent().getStringExtra("shoplat");
        }
        String strDollar = SharePreferenceMethodUtils.getIntegralPercent();
        if(ValidateUtil.isNotNull(strDollar)){
            // If the setting cannot be parsed, integralPercent keeps its previous value, which is
            // 0.0 for a new activity.
            try{
                integralPercent = Double.parseDouble(strDollar);
            }catch (Exception e){
            }
        }
        //获取店铺的配送类型
        initShopDeliveryPriceType();
        // Without a fee extra, the fee is shown as zero with the currency sign.
        if(ValidateUtil.isNotNull(yunfei)){
            mEgglaActivityShoppcarTvPsmoney.setText(sysCommon.getMoneyFlag(mContext)+yunfei);
        }else{
            mEgglaActivityShoppcarTvPsmoney.setText(sysCommon.getMoneyFlag(mContext)+"0");
        }

        SharePreferenceMethodUtils.getUserSelectLocationShopId();
        isZY = getIntent().getBooleanExtra("isZY", false);

        List<ShopCarBean> list = (ArrayList<ShopCarBean>) getIntent().getSerializableExtra("list");
        // The goods are added, null entries included. Only positive quantities count toward
        // totalGoodsNum, so [2, 0, 3] gives 5. calcYHPrice runs only for a non-empty list.
        if(ValidateUtil.isAbsList(list)){
            showGoodsList.addAll(list);
            for (ShopCarBean showGoodsBean : list) {
                if(showGoodsBean != null) {
                    if(showGoodsBean.getNumber()>0) {
                        totalGoodsNum += showGoodsBean.getNumber();
                    }
                }
            }
            calcYHPrice();
        }

        String name = SharePreferenceMethodUtils.getShareName();
        String userPhone = SharePreferenceMethodUtils.getShareTelPhone();
        String shareUserDefaultAddress = SharePreferenceMethodUtils.getShareUserDefaultAddress();
        String shareUserDefaultAddress2 = SharePreferenceMethodUtils.getShareUserDefaultAddress2();

        String userDefaultDeliveryName = SharePreferenceMethodUtils.getShareUserDefaultDeliveryName();
        String userDefaultDeliveryPhone = SharePreferenceMethodUtils.getShareUserDefaultDeliveryPhone();
        String userDefaultDeliveryID = SharePreferenceMethodUtils.getShareUserDefaultDeliveryID();
        String userDefaultCountry = SharePreferenceMethodUtils.getShareUserDefaultCountry();
        String userDefaultCountryISO = SharePreferenceMethodUtils.getShareUserDefaultCountryISO();
        String userDefaultProvince = SharePreferenceMethodUtils.getShareUserDefaultProvince();
        String userDefaultCity = SharePreferenceMethodUtils.getShareUserDefaultCity();
        addressCountryCode = userDefaultCountryISO;
        countryAndProvonce = userDefaultCountry + userDefaultProvince + userDefaultCity + userDefaultCountryISO;
        userDefaultLat = SharePreferenceMethodUtils.getShareUserDefaultLAT();
        userDefaultLng = SharePreferenceMethodUtils.getShareUserDefaultLNG();
        deliveryId = userDefaultDeliveryID;

        getAddressList();   // 用户地址列表

        hasDeliveryTimeByDistance = SharePreferenceMethodUtils.getHasDeliveryTimeByDistance();
        // The agent info is fetched here with distance 0.00 only when distance-based delivery time
        // is off, meaning null, empty or "0".
        if(ValidateUtil.isNull(hasDeliveryTimeByDistance) || hasDeliveryTimeByDistance.equals("0")){
            getAgentInfo(0.00);
        }
        tv_address.setText(shareUserDefaultAddress+shareUserDefaultAddress2);  // 详细地址
        buyName= userDefaultDeliveryName;
        buyPhone = userDefaultDeliveryPhone;

        String userInfo = "";
        //收货人
        if(ValidateUtil.isNotNull(userDefaultDeliveryName)){
            tvUsername.setText(buyName);
            userInfo += buyName;
        }
        // 联系方式
        if(ValidateUtil.isNotNull(buyPhone)){
            tvUserphone.setText(buyPhone);
            userInfo += "  "+buyPhone;
        }
        // The combined line is shown only when a name or a phone was found. With only a phone, the
        // text starts with two spaces.
        if(ValidateUtil.isNotNull(userInfo)) {
            tvPsuserinfo.setVisibility(View.VISIBLE);
            tvPsuserinfo.setText(userInfo);
        }else{
            tvPsuserinfo.setVisibility(View.GONE);
        }

        // 配送/自取信息
        showPeisongZiqu(shareUserDefaultAddress,shareUserDefaultAddress2,userDefaultDeliveryName,userDefaultDeliveryPhone, name,userPhone);
        paymentAdapter = new PaymentAdapter(this, showGoodsList);
        mylistview.setAdapter(paymentAdapter);
        moreShopPaymentAdapter = new MoreShopPaymentAdapter(this, shopCarListBean);
        elGoodslist.setAdapter(moreShopPaymentAdapter);

        initGoodsList();  // 购物清单
        // Multi-shop orders always use the v2 settlement view. A single shop uses it only when
        // isOverVersion passes for "4.3.50".
        if (isMoreShop){
            initGoodsInfo_v2();//结算信息 new
        }else{
            if(SysSettingUtils.isOverVersion(this, "4.3.50")) {
                initGoodsInfo_v2();//结算信息 new
            } else {
                initGoodsInfo();//结算信息
            }
        }
        showGoodsList();

        String model = SharePreferenceMethodUtils.getSquareShopMode();
        // Square shops in mode "1" or "3" with a positive squareid skip the activity lookup. Both
        // branches still check the shop's delivery.
        if (ValidateUtil.isNotNull(model) && (model.equals("1") || model.equals("3")) && squareid != null && squareid > 0) {//广场店铺
            getShopIsPeiSong();
        }else {
            setHuoDong(shopId);   //获取活动信息
            getShopIsPeiSong();
        }

        // 积分开关
        if(SharePreferenceMethodUtils.getIsOpenIntegral()==1){
            rlIntegral.setVisibility(View.VISIBLE);
            if("1".equalsIgnoreCase(SharePreferenceMethodUtils.getIsShowInternational())){
                getAreaPinYin(SharePreferenceMethodUtils.getUserSelectCity(""));
            }else{
                getCityIntegral(SharePreferenceMethodUtils.getUserSelectCity(""));
            }
        }else{
            rlIntegral.setVisibility(View.GONE);
        }

        if(sysCommon.hasVip()) {
            initVipInfo();
        }
        getUserInfo();
    }

    /**
     * 解析配送时间段，格式 "HH:mm-HH:mm,HH:mm-HH:mm"
     */
    private ArrayList<DeliveryTimeBean> paseChangJingDeliveryTime(String timeRanges){

        ArrayList<DeliveryTimeBean> modelTimeBeans = new ArrayList<>();

        try{
            // A null input throws into the outer catch and gives an empty list. For example,
            // "09:00-11:30,14:00-16:00" gives two beans: 9:00 to 11:30 and 14:00 to 16:00.
            String[] staTimes = timeRanges.split(",");

            int len = staTimes.length;
            for(int i=0;i<len;i++){
                String staTime = staTimes[i];
                if(ValidateUtil.isNotNull(staTime)){
                    // An entry without "-" or ":", or with non-numeric parts, is skipped on its
                    // own and the other entries are still parsed. Values are not range-checked.
                    try {
                        String[] timearr = staTime.split("-");
                        String tme = timearr[0];
                        String etme = timearr[1];

                        String[] timearrxq = tme.split(":");
                        String[] timearrxzft = etme.split(":");

                        int stme = Integer.parseInt(timearrxq[0]);
                        int stme2 = Integer.parseInt(timearrxq[1]);
                        int etme1 = Integer.parseInt(timearrxzft[0]);
                        int etme2 = Integer.parseInt(timearrxzft[1]);

                        DeliveryTimeBean modelTimeBean = new DeliveryTimeBean();
                        modelTimeBean.setStratHour(stme);
                        modelTimeBean.setStartMinute(stme2);
                        modelTimeBean.setEndHour(etme1);
                        modelTimeBean.setEndMinute(etme2);
                        modelTimeBeans.add(modelTimeBean);
                    }catch (Exception e){

                    }
                }
            }

        }catch (Exception e){

        }
        return modelTimeBeans;
    }

    /**
     * 准备场景配送时间选择弹窗
     */
    private void preChangJingDeliveryTimeDialog(ChangJingAddressBean.DataBean dataBean){

        // The result may be empty. Each date then gets an empty slot list, but the dialog is still
        // built.
        ArrayList<DeliveryTimeBean> psModelTimeBeans = paseChangJingDeliveryTime(dataBean.getDeliveryTime());

        ArrayList<PsTimeDaysBean> daysBeanArr = new ArrayList<>();
        Calendar dateCal = Calendar.getInstance();

        try{

            String[] staTimes = dataBean.getDeliveryDate().split(",");
            int len = staTimes.length;
            for(int i=0;i<len;i++) {
                String timeStart = staTimes[i];
                // Each date is taken as midnight of that day. One unparsable date throws out of
                // the whole try. The rest of the dates are lost and the dialog field is not
                // reassigned.
                dateCal.setTimeInMillis(Long.parseLong(DateTimeUtils.date2TimeStamp(timeStart+" 00:00:00")));
                // Calendar numbers the days 1 for Sunday through 7 for Saturday. getWeek turns
                // this position into the label.
                int weekPos = dateCal.get(Calendar.DAY_OF_WEEK);  // 星期
                PsTimeDaysBean daysBean = new PsTimeDaysBean();
                daysBean.setDay(DateTimeUtils.getDate6(dateCal.getTime()));
                daysBean.setWeekPos(weekPos);
                daysBean.setYearMounthAndDay(DateTimeUtils.timeStampYear3Date(dateCal.getTimeInMillis()));
                daysBean.setWeek(DateTimeUtils.getWeek(weekPos, this));
                daysBean.setTimeMillis(dateCal.getTimeInMillis()+"");
                daysBeanArr.add(daysBean);
            }

            for (int i = 0; i < daysBeanArr.size(); i++) {
                PsTimeDaysBean dayBean = daysBeanArr.get(i);
                if (dayBean == null)
                    continue;

                ArrayList<DeliveryTimeBean> tempDeliveryTimeBeans = new ArrayList<>();
                for(DeliveryTimeBean modelTimeBean : psModelTimeBeans) {

                    long curTime = System.currentTimeMillis();

                    String sth = "";   //开始时间的小时
                    // Hours and minutes below 10 get a leading zero, so 9 becomes "09" and 14
                    // stays "14". This builds the "HH:mm:ss" part passed to date2TimeStamp.
                    if(modelTimeBean.getStratHour() > 9){
                        sth = modelTimeBean.getStratHour()+"";
                    }else{
                        sth = "0"+modelTimeBean.getStratHour();
                    }
                    String stm = "";   // 开始时间的分钟
                    if(modelTimeBean.getStartMinute() > 9){
                        stm = modelTimeBean.getStartMinute()+"";
                    }else{
                        stm = "0"+modelTimeBean.getStartMinute();
                    }
                    // 该时间段在当天的开始时间戳
                    long modeTime = Long.parseLong(DateTimeUtils.date2TimeStamp(dayBean.getYearMounthAndDay() + " " + (sth)+":"+stm+":00"));

                    // 配送时间间隔（分钟），默认30分钟
                    String psIntCho = SharePreferenceMethodUtils.getIsPsTimeChoicePeriodTime();
                    // The setting is read in minutes and converted to ms. A null or non-numeric
                    // value keeps the 30-minute default. The product is an int, so it holds only
                    // up to 35791 minutes.
                    int  interval = 30 * 60 * 1000;
                    try{
                        interval = Integer.valueOf(psIntCho) * 60 * 1000;
                    }catch (Exception e){}
                    // A slot is offered only if its start is more than the interval away from now.
                    // With the default of 30, interval is 1,800,000 ms, so a 12:00 slot disappears
                    // from 11:30 on. Slots of later days pass the same test.
                    if ( (modeTime - curTime ) > interval) {  // 距开始时间大于配送时间间隔
                        // It is copied per day, so each day's list gets its own bean and its own
                        // position.
                        DeliveryTimeBean tempT = new DeliveryTimeBean(modelTimeBean);
                        // This records the index into daysBeanArr, so a picked slot can be traced
                        // back to its date.
                        tempT.setWorkDayPos(i);                     // 时间的位置
                        tempDeliveryTimeBeans.add(tempT);
                    }
                }
                dayBean.setDeliveryTimeBeans(tempDeliveryTimeBeans);
            }

            // Only the first date is checked for a preselection. If all of its slots are already
            // too close, nothing is preselected and the label keeps its earlier text, even when
            // later dates have slots.
            if (ValidateUtil.isAbsList(daysBeanArr) && ValidateUtil.isAbsList(daysBeanArr.get(0).getDeliveryTimeBeans())) {
                DeliveryTimeBean deliveryTimeBean = daysBeanArr.get(0).getDeliveryTimeBeans().get(0);
                String months = daysBeanArr.get(0).getDay();
                String week = "[" + daysBeanArr.get(0).getWeek() + "]";
                String sth = "";   //开始时间的小时
                if(deliveryTimeBean.getStratHour() > 9){
                    sth = deliveryTimeBean.getStratHour()+"";
                }else{
                    sth = "0"+deliveryTimeBean.getStratHour();
                }
                String stm = "";   // 开始时间的分钟
                if(deliveryTimeBean.getStartMinute() > 9){
                    stm = deliveryTimeBean.getStartMinute()+"";
                }else{
                    stm = "0"+deliveryTimeBean.getStartMinute();
                }

                String eth = "";   // 结束时间的小时
                if(deliveryTimeBean.getEndHour() > 9){
                    eth = deliveryTimeBean.getEndHour()+"";
                }else{
                    eth = "0"+deliveryTimeBean.getEndHour();
                }
                String etm = "";   // 结束时间的分钟
                if(deliveryTimeBean.getEndMinute() > 9){
                    etm = deliveryTimeBean.getEndMinute()+"";
                }else{
                    etm = "0"+deliveryTimeBean.getEndMinute();
                }

                String time = sth + ":" + stm + "-" + eth + ":" + etm;

                String timeInfo = months + week + time;
                tvChangjingTime.setTextColor(getResources().getColor(R.color.black));
                tvChangjingTime.setText(timeInfo);

                // The stored time is the chosen slot's end on the first day minus 6000 ms. For a
                // slot ending 12:30 it is 12:29:54 on that day, not the slot's start.
                changjingTime = DateTimeUtils.date2TimeStampLong(daysBeanArr.get(0).getYearMounthAndDay()+" "+eth + ":" + etm + ":00")-6000L+"";
            }

            // The dialog is created only when at least one date was parsed. Otherwise the field is
            // null and callers must check it before showing it.
            if (ValidateUtil.isAbsList(daysBeanArr)) {
                ChangJingPsTimeDialog1 = DialogFactory.createPsTimeDialog(this, daysBeanArr, new DialogFactory.OnPsTimeSelectListener() {
                    @Override
                    public void onPsTimeSelect(DeliveryTimeBean deliveryTimeBean,PsTimeDaysBean dayBean) {
                        // A null selection is ignored. The previous choice, label and
                        // changjingTime stay as they were.
                        if (deliveryTimeBean != null) {

                            changJingPsDeliveryTimeBean = deliveryTimeBean;

                            String months = dayBean.getDay();
                            String week = "[" + dayBean.getWeek() + "]";

                            String sth = "";   //开始时间的小时
                            if(deliveryTimeBean.getStratHour() > 9){
                                sth = deliveryTimeBean.getStratHour()+"";
                            }else{
                                sth = "0"+deliveryTimeBean.getStratHour();
                            }
                            String stm = "";   // 开始时间的分钟
                            if(deliveryTimeBean.getStartMinute() > 9){
                                stm = deliveryTimeBean.getStartMinute()+"";
                            }else{
                                stm = "0"+deliveryTimeBean.getStartMinute();
                            }
                            String eth = "";   // 结束时间的小时
                            if(deliveryTimeBean.getEndHour() > 9){
                                eth = deliveryTimeBean.getEndHour()+"";
                            }else{
                                eth = "0"+deliveryTimeBean.getEndHour();
                            }
                            String etm = "";   // 结束时间的分钟
                            if(deliveryTimeBean.getEndMinute() > 9){
                                etm = deliveryTimeBean.getEndMinute()+"";
                            }else{
                                etm = "0"+deliveryTimeBean.getEndMinute();
                            }

                            String time = sth + ":" + stm + "-" + eth + ":" + etm;

                            String timeInfo = months + week + time;
                            tvChangjingTime.setTextColor(getResources().getColor(R.color.black));
                            tvChangjingTime.setText(timeInfo);

                            // The description row is shown only for a slot that has one. Otherwise
                            // it is hidden so an earlier slot's text does not remain.
                            if(ValidateUtil.isNotNull(deliveryTimeBean.getPsDesc())){
                                egglaActivityChangjingTimeDesc.setText(deliveryTimeBean.getPsDesc());
                                egglaActivityChangjingTimeDesc.setVisibility(View.VISIBLE);
                            }else{
                                egglaActivityChangjingTimeDesc.setVisibility(View.GONE);
                            }

                            String dt = dayBean.getYearMounthAndDay()+" "+eth + ":" + etm + ":00";
                            // As with the preselected slot, this is the slot end minus 6000 ms. A
                            // slot ending 18:00 gives that day's 17:59:54 timestamp as a string.
                            changjingTime = DateTimeUtils.date2TimeStampLong(dt)-6000L+"";

                        }
                    }
                });

            }else{
                ChangJingPsTimeDialog1 = null;
            }
        }catch (Exception e){

        }


    }

}
