package com.eltalin.o2o.activity.order;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.ToastUtils;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.activity.order.EditUserActivity;
import com.eltalin.baidushenghuo.bean.GoodsInfoBean;
import com.eltalin.baidushenghuo.bean.RedEnvelopesBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarListBean;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.StringUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.R;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.activity.mine.AddressListActivityV2;
import com.eltalin.o2o.activity.mine.ChangJingAddressListActivity;
import com.eltalin.o2o.activity.mine.RedPacketListActivityV2;
import com.eltalin.o2o.bean.ChangJingAddressBean;
import com.eltalin.o2o.bean.DeliveryTimeBean;
import com.eltalin.o2o.bean.MoreShopSubmitBean;
import com.eltalin.o2o.bean.PsTimeDaysBean;
import com.eltalin.o2o.factory.DialogFactory;
import com.eltalin.o2o.utils.JumpUtil;
import java.util.ArrayList;
import java.util.List;

/**
 * 美团下单页面
 */
public class MeiTuanSubmitOrderActivity extends EgglaBaseActivity implements View.OnClickListener {



    private TextView tvUsername;
    private TextView tv_shop_type;
    private TextView tv_time;
    private LinearLayout ll_time;
    private Switch swChangjing;




    private SharePreferenceUtils sharePreferenceUtils;

    /**
     * Delivery time as a timestamp string, set from the selected slot.
     */
    private String time;
    /**
     * Pickup time as a timestamp string, set from the selected slot.
     */
    private String timeZiQu;

    private String deliveryId;
    private int isPeisong;    //是否支持配送
    private Long shopId;
    private String postType;
    private String hasDrawbackOrNo; //是否支持退税
    /**
     * "1" turns on the day-and-period dialogs for delivery and pickup time.
     */
    private String isPsTimeChoicePeriod;
    /**
     * Order mode: "0" delivery, "1" pickup, "4" changjing delivery.
     */
    private String isZiQu;


    //下单弹框
    private TextView mEgglaActivityShoppcarShopaddress;//门店
    private LinearLayout mEgglaActivityShoppcarLayoutAddress;//收货地址
    private TextView mEgglaActivityShoppcarTvWl;//外卖tab
    private TextView mEgglaActivityShoppcarTvZq;//自取tab
    private TextView mEgglaActivityShoppcarSelecttime;//选择时间
    private LinearLayout mEgglaActivityShoppcarLayoutPsmoney;//配送费
    private LinearLayout llZqinfo;//自取信息
    private LinearLayout llPsinfo;//配送信息
    private LinearLayout llChangjing;
    private ImageView imgTopselect;//tab选中背景
    private TextView tv_nopeisong;//不支持配送
    private TextView egglaActivityPstimeDesc;//配送时间备注

    /**
     * 自取
     */
    private TextView tvUserphone;
    private TextView tvTimeZiqu;


    private List<GoodsInfoBean> goodsList;
    private String lat;
    private String lng;

    private String red_envelopes_id;
    private double toprice;
    private double jianPrice;
    private String buyName;
    private String buyPhone;
    private RedEnvelopesBean vipRedBean;
    private CheckBox cbOpenVip;
    private List<ShopCarListBean> shopCarListBean;
    private Boolean isMoreShop;

    private Dialog psTimeDialog;
    private Dialog zQTimeDialog;
    private ArrayList<PsTimeDaysBean> workDaysWeek;
    private List<PsTimeDaysBean> zqWorkDaysWeek;

    private DeliveryTimeBean zQDeliveryTimeBean;
    private DeliveryTimeBean psDeliveryTimeBean;

    private Dialog ChangJingPsTimeDialog1;

    private LinearLayout llKuajinginfo;
    private LinearLayout llTuishui;
    private String huzhaoCountry;
    private String huzhaoNum;
    private String passportLastName;
    private String passportFirstName;
    private int isDaoDian;
    private boolean haveTuishui;
    private OptionsPickerView pvOptionsCanJu;

    private LinearLayout llChangjingContainer;
    private LinearLayout llChangjingInfo;
    private Switch integralSwBtn;

    private ChangJingAddressBean.DataBean changJingBean;

    private TextView tvCanjucount;

    /**
     * Read at submit time; it blocks delivery orders unless isZY is true.
     */
    private boolean isOverRange;

    /**
     * When true, the delivery-support check on the tab and the range check at submit are skipped.
     */
    private boolean isZY;


    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case com.eltalin.soudian.R.id.eggla_activity_shoppcar_layout_address://地址选择
                // The address list opens only when the shop supports delivery (isPeisong not 0).
                if(isPeisong != 0){
                    Intent intent = new Intent(this, AddressListActivityV2.class);
                    intent.putExtra("type", 3);
                    startActivity(intent);
                    // The mode goes back to delivery ("0") whenever the address list is opened.
                    isZiQu="0";
                }else{
                    ToastUtils.showShort(com.eltalin.soudian.R.string.not_support_delivery);
                }

                break;

            case com.eltalin.soudian.R.id.eggla_activity_shoppcar_layout_changjing_address:
                if(isPeisong != 0){
                    Intent intent = new Intent(this, ChangJingAddressListActivity.class);
                    intent.putExtra("type", 3);
                    startActivity(intent);
                }else{
                    ToastUtils.showShort(com.eltalin.soudian.R.string.not_support_delivery);
                }

                break;
            case com.eltalin.soudian.R.id.ll_time://外卖时间选择
                // The period dialog is used only when delivery work days are enabled, the period
                // flag is "1" and the day list has entries. In every other case the plain
                // date-time picker opens.
                if(sysCommon.hasDeliveryWorkDays()
                        && ValidateUtil.isNotNull(isPsTimeChoicePeriod) && isPsTimeChoicePeriod.equals("1")
                        && ValidateUtil.isAbsList(workDaysWeek)){
                    // The dialog is built on the first tap and then reused. It keeps the day list
                    // it was first given.
                    if(psTimeDialog == null){
                        psTimeDialog = DialogFactory.createPsTimeDialog(this, workDaysWeek, new DialogFactory.OnPsTimeSelectListener() {
                            @Override
                            public void onPsTimeSelect(DeliveryTimeBean deliveryTimeBean, PsTimeDaysBean psTimeDaysBean) {
                                if(deliveryTimeBean != null){
                                    psDeliveryTimeBean = deliveryTimeBean;
                                    String day = psTimeDaysBean.getDay();
                                    String weekStr = "["+psTimeDaysBean.getWeek()+"]";

                                    // Hours and minutes under 10 get a leading zero, so 9 shows as
                                    // "09" and 10 as "10", and the slot reads like "09:00-10:30".
                                    String stratHour = deliveryTimeBean.getStratHour() > 9? deliveryTimeBean.getStratHour()+"": "0"+deliveryTimeBean.getStratHour();
                                    String startMinute = deliveryTimeBean.getStartMinute() > 9? deliveryTimeBean.getStartMinute()+"": "0" +deliveryTimeBean.getStartMinute();
                                    String endHour = deliveryTimeBean.getEndHour() > 9? deliveryTimeBean.getEndHour()+"": "0"+deliveryTimeBean.getEndHour();
                                    String endMinute = deliveryTimeBean.getEndMinute() > 9 ? deliveryTimeBean.getEndMinute()+"" : "0" + deliveryTimeBean.getEndMinute();

                                    String timeStr = stratHour+":"+startMinute+"-"+endHour+":"+endMinute;

                                    String showStr = day + weekStr + timeStr;

                                    tv_time.setTextColor(getResources().getColor(R.color.black));
                                    tv_time.setText(showStr);

                                    if(ValidateUtil.isNotNull(deliveryTimeBean.getPsDesc())){
                                        egglaActivityPstimeDesc.setText(deliveryTimeBean.getPsDesc());
                                        egglaActivityPstimeDesc.setVisibility(View.VISIBLE);
                                    }else{
                                        egglaActivityPstimeDesc.setVisibility(View.GONE);
                                    }
                                    // 以结束时间为准，减去6秒
                                    String timeLong = psTimeDaysBean.getYearMounthAndDay() + " " + endHour+":"+endMinute + ":00";
                                    // The order time is the slot's end stamp minus 6000, kept as a
                                    // string. For a slot ending 10:30, the stamp of that day at
                                    // "10:30:00" is taken and 6000 is subtracted, so the value
                                    // falls just before the slot's end rather than on it.
                                    time = DateTimeUtils.date2TimeStampLong(timeLong) - 6000L +"";
                                }

                            }
                        });
                    }

                    psTimeDialog.show();
                }else{
                    onYearMonthDayTimePicker1(v);
                }

                break;

            case com.eltalin.soudian.R.id.ll_changjing_time:
                if(changJingBean != null){
                    if(ChangJingPsTimeDialog1 == null){
                        // The dialog is built lazily from the chosen changjing address. It is
                        // checked for null again below, because building it may still leave it
                        // unset.
                        preChangJingDeliveryTimeDialog(changJingBean);
                    }
                    if(ChangJingPsTimeDialog1 != null){
                        ChangJingPsTimeDialog1.show();
                    }
                }else{
                    ToastUtils.showShort(GetTextUtil.getResText(this, R.string.Please_choose_address));
                }
                break;

            case com.eltalin.soudian.R.id.tv_vip_ckxq: //会员查看详情
                getRichText(38);
                break;

            // Both the phone text and the phone row open the editor, prefilled with the current
            // name and phone.
            case com.eltalin.soudian.R.id.tv_userphone://用户手机
            case com.eltalin.soudian.R.id.ll_zqphone:
                Intent it = new Intent(this, EditUserActivity.class);
                it.putExtra("name", GetTextUtil.getTextViewText(tvUsername));
                it.putExtra("phone", GetTextUtil.getTextViewText(tvUserphone));
                startActivity(it);
                break;

            //自取时间选择
            case com.eltalin.soudian.R.id.tv_time_ziqu:
                // Same gate as the delivery time, but checked against the pickup day list.
                if(sysCommon.hasDeliveryWorkDays()
                        && ValidateUtil.isNotNull(isPsTimeChoicePeriod) && isPsTimeChoicePeriod.equals("1")
                        && ValidateUtil.isAbsList(zqWorkDaysWeek)){
                    if(zQTimeDialog == null){
                        zQTimeDialog = DialogFactory.createZQTimeDialog(this, zqWorkDaysWeek, new DialogFactory.OnZQTimeSelectListener() {
                            @Override
                            public void onZQTimeSelect(DeliveryTimeBean deliveryTimeBean, PsTimeDaysBean psTimeDaysBean) {
                                if(deliveryTimeBean != null){
                                    zQDeliveryTimeBean = deliveryTimeBean;
                                    String day = psTimeDaysBean.getDay();
                                    String weekStr = "["+psTimeDaysBean.getWeek()+"]";

                                    String stratHour = deliveryTimeBean.getStratHour() > 9? deliveryTimeBean.getStratHour()+"": "0"+deliveryTimeBean.getStratHour();
                                    String startMinute = deliveryTimeBean.getStartMinute() > 9? deliveryTimeBean.getStartMinute()+"": "0" +deliveryTimeBean.getStartMinute();
                                    String endHour = deliveryTimeBean.getEndHour() > 9? deliveryTimeBean.getEndHour()+"": "0"+deliveryTimeBean.getEndHour();
                                    String endMinute = deliveryTimeBean.getEndMinute() > 9 ? deliveryTimeBean.getEndMinute()+"" : "0" + deliveryTimeBean.getEndMinute();

                                    String timeStr = stratHour+":"+startMinute+"-"+endHour+":"+endMinute;

                                    String showStr = day + weekStr + timeStr;

                                    tvTimeZiqu.setTextColor(getResources().getColor(R.color.black));
                                    tvTimeZiqu.setText(showStr);
                                    String timeLong = psTimeDaysBean.getYearMounthAndDay() + " " + endHour+":"+endMinute + ":00";
                                    // Same rule as for delivery: the pickup time is the slot-end
                                    // stamp minus 6000, stored as a string in timeZiQu.
                                    timeZiQu = DateTimeUtils.date2TimeStampLong(timeLong) - 6000L +"";
                                }

                            }
                        });
                    }

                    zQTimeDialog.show();
                }else{
                    onYearMonthDayTimePicker1ZQ(v);
                }

                break;


            case com.eltalin.soudian.R.id.eggla_activity_shoppcar_tv_buy://点击购买下单
                // Only mode "0" needs a chosen address and a range check. Pickup ("1") and the
                // changjing mode ("4") go straight to submit.
                if(isZiQu.equals("0")){
                    if(StringUtils.isEmpty(deliveryId)){
                        ToastUtil.showToast(this, getResources().getString(R.string.Select_Address));
                        return;
                    }else{
                        // Being out of the delivery range blocks the order only when isZY is
                        // false.
                        if(!isZY && isOverRange){
                            ToastUtil.showToast(this, getResources().getString(R.string.Beyond_the_range_of_delivery_please_change_the_address));
                            return;
                        }
                    }
                }

                String hasMuchShopOrderSet = SharePreferenceMethodUtils.getHasMuchShopOrderSet();
                // The per-shop JSON is used only when isMoreShop is true and the multi-shop order
                // setting is "1" or "2". In every other case the flat goodsList is sent as it is.
                String submitJson = (!isMoreShop || !ValidateUtil.isNotNull(hasMuchShopOrderSet) || (!hasMuchShopOrderSet.equals("1") && !hasMuchShopOrderSet.equals("2")))
                        ? new Gson().toJson(goodsList) : getMoreShopSubmitJson();
                submitOrder(submitJson);//下单
                break;

            case com.eltalin.soudian.R.id.eggla_activity_shoppcar_tv_changjing:
            case com.eltalin.soudian.R.id.eggla_activity_shoppcar_tv_wl://外卖
                // Delivery can be chosen when the shop supports delivery, or when isZY is true.
                // Both tab ids share this path, and the changjing switch decides which layout and
                // mode apply.
                if(isPeisong == 0 && !isZY){
                    ToastUtils.showShort(com.eltalin.soudian.R.string.not_support_delivery);
                }else{
                    llChangjing.setVisibility(View.GONE);
                    if(swChangjing.isChecked()){
                        // Mode "4" shows the changjing address block in place of the normal
                        // delivery info.
                        isZiQu = "4";
                        mEgglaActivityShoppcarTvWl.setSelected(true);
                        mEgglaActivityShoppcarTvZq.setSelected(false);
                        mEgglaActivityShoppcarSelecttime.setText(com.eltalin.soudian.R.string.eggla_shopcar_choice_pstime);
                        mEgglaActivityShoppcarLayoutPsmoney.setVisibility(View.VISIBLE);
                        llZqinfo.setVisibility(View.GONE);
                        llPsinfo.setVisibility(View.GONE);

                        llChangjingContainer.setVisibility(View.VISIBLE);
                        llChangjingInfo.setVisibility(View.VISIBLE);

                        imgTopselect.setImageResource(com.eltalin.soudian.R.drawable.meituan_ic_backleft);
                        tv_shop_type.setText(postType);
                        // The integral switch is turned off on every mode change, so the new price
                        // starts without integral.
                        integralSwBtn.setChecked(false);

                        // The range is checked again with the current coordinates before the price
                        // is recalculated.
                        isOverRange(lat, lng);

                        calAndShowPrice();
                    }else{
                        isZiQu = "0";
                        mEgglaActivityShoppcarTvWl.setSelected(true);
                        mEgglaActivityShoppcarTvZq.setSelected(false);
                        mEgglaActivityShoppcarLayoutAddress.setVisibility(View.VISIBLE);
                        mEgglaActivityShoppcarShopaddress.setVisibility(View.GONE);
                        mEgglaActivityShoppcarSelecttime.setText(com.eltalin.soudian.R.string.eggla_shopcar_choice_pstime);
                        mEgglaActivityShoppcarLayoutPsmoney.setVisibility(View.VISIBLE);
                        llZqinfo.setVisibility(View.GONE);
                        llPsinfo.setVisibility(View.VISIBLE);

                        llChangjingContainer.setVisibility(View.GONE);
                        llChangjingInfo.setVisibility(View.GONE);

                        imgTopselect.setImageResource(com.eltalin.soudian.R.drawable.meituan_ic_backleft);
                        tv_shop_type.setText(postType);
                        integralSwBtn.setChecked(false);

                        isOverRange(lat, lng);

                        calAndShowPrice();
                    }
                }
                break;

            case com.eltalin.soudian.R.id.eggla_activity_shoppcar_tv_zq://自取
                // Pickup is refused when isDaoDian is 0.
                if(isDaoDian == 0){
                    ToastUtils.showShort(com.eltalin.soudian.R.string.not_support_self_collection);
                }else {
                    llKuajinginfo.setVisibility(View.GONE);
                    // The tax-refund block appears only when hasDrawbackOrNo is "1".
                    if (ValidateUtil.isNotNull(hasDrawbackOrNo) && hasDrawbackOrNo.equals("1")) {
                        haveTuishui = true;
                        llTuishui.setVisibility(View.VISIBLE);
                    }
                    isZiQu= "1";
                    mEgglaActivityShoppcarTvWl.setSelected(false);
                    mEgglaActivityShoppcarTvZq.setSelected(true);
                    mEgglaActivityShoppcarLayoutAddress.setVisibility(View.GONE);
                    mEgglaActivityShoppcarShopaddress.setVisibility(View.VISIBLE);
                    mEgglaActivityShoppcarSelecttime.setText(com.eltalin.soudian.R.string.eggla_shopcar_choice_ddtime);
                    mEgglaActivityShoppcarLayoutPsmoney.setVisibility(View.GONE);
                    llZqinfo.setVisibility(View.VISIBLE);
                    llPsinfo.setVisibility(View.GONE);

                    llChangjingContainer.setVisibility(View.GONE);
                    llChangjing.setVisibility(View.GONE);

                    imgTopselect.setImageResource(com.eltalin.soudian.R.drawable.meituan_ic_backright);
                    tv_nopeisong.setVisibility(View.GONE);
                    tv_shop_type.setText(getResources().getString(R.string.Self_lifting));
                    integralSwBtn.setChecked(false);
                    calAndShowPrice();
                }
                break;

            case com.eltalin.soudian.R.id.tv_canjucount: //选择餐具份数
                showCanJuPicker();
                break;

            case com.eltalin.soudian.R.id.ll_select_redpack:
            case com.eltalin.soudian.R.id.ll_select_redpack_hm://红包选择
                buyName = GetTextUtil.getTextViewText(tvUsername);
                buyPhone = GetTextUtil.getTextViewText(tvUserphone);
                // Unless this check is switched off, red packets can be chosen only when the buyer
                // phone equals the stored user name.
                if(!sysCommon.isRemoveRedpackPhoneCheck()){
                    if(ValidateUtil.isNull(buyPhone) || !buyPhone.equals(SharePreferenceMethodUtils.getShareUserName())){
                        ToastUtils.showShort(com.eltalin.soudian.R.string.cannot_redpacket);
                        return;
                    }
                }

                // By default the red-packet list gets the full total, e.g. "50.0". When
                // redPacketUseType is "1", it gets the total after the discount, e.g. 50 - 8 =
                // "42.0".
                String toPrice = ""+ toprice;
                String redPacketUseType = sharePreferenceUtils.getString("redPacketUseType", "0");

                if(redPacketUseType != null && "1".equalsIgnoreCase(redPacketUseType)){
                    toPrice = "" + JYMathDoubleUtils.sub(toprice, jianPrice);
                }

                // The VIP red packet is passed to the list only while the open-VIP box is checked.
                if(cbOpenVip.isChecked()){
                    JumpUtil.gotoRedPacketList(mContext, RedPacketListActivityV2.EXTRA_TYPE_CODE.S_ORDER_SURE,
                            red_envelopes_id, toPrice, vipRedBean,""+shopId);
                }else{
                    JumpUtil.gotoRedPacketList(mContext, RedPacketListActivityV2.EXTRA_TYPE_CODE.S_ORDER_SURE,
                            red_envelopes_id, toPrice, null, ""+shopId);
                }
                break;

            case com.eltalin.soudian.R.id.tv_kuajinginfo://跨境信息
                JumpUtil.gotoTuishuiActivity(this, GetTextUtil.getResText(this, com.eltalin.soudian.R.string.KuajingInfo), huzhaoNum, passportFirstName, passportLastName, huzhaoCountry);
                break;
            case com.eltalin.soudian.R.id.tv_tuishuiinfo://退税信息查询
                JumpUtil.gotoTuishuiActivity(this, GetTextUtil.getResText(this, com.eltalin.soudian.R.string.tuishuiInfo),  huzhaoNum, passportFirstName, passportLastName, huzhaoCountry);
                break;

            case com.eltalin.soudian.R.id.tv_daodianxieyi:
                getRichText(37);
                break;

            case com.eltalin.soudian.R.id.tv_seemap:
                SharePreferenceMethodUtils.getSysSameLanguage();
                String isShowInternational = SharePreferenceMethodUtils.getIsShowInternational();
                // When the international flag is "1" the map opens through goToGoogle; otherwise
                // through showDHDialog.
                if("1".equalsIgnoreCase(isShowInternational)){
                    goToGoogle();
                }else{
                    showDHDialog();
                }
                break;

        }
    }

    /**
     * Builds one entry per non-null shop in the cart, each holding that shop's goods with id,
     * price, count and specs. A shop with no goods is still listed, but without a goods list. Null
     * goods items are skipped. A null or empty cart gives "[]".
     */
    private String getMoreShopSubmitJson() {
        List<MoreShopSubmitBean> moreShopSubmitBeans = new ArrayList<>();

        if(ValidateUtil.isAbsList(shopCarListBean)){
            for(ShopCarListBean bean : shopCarListBean){
                if(bean != null){
                    MoreShopSubmitBean item = new MoreShopSubmitBean();
                    item.setShopId(""+bean.getShopId());
                    if(ValidateUtil.isAbsList(bean.getGoods())){
                        List<GoodsInfoBean> curShopGoods = new ArrayList<>();
                        List<ShopCarBean> goods1 = bean.getGoods();

                        for(ShopCarBean gItem : goods1){
                            if(gItem != null){
                                GoodsInfoBean goodsInfoBean = new GoodsInfoBean();
                                // The shop id is copied onto each item so every goods entry names
                                // its own shop.
                                goodsInfoBean.setShopId(bean.getShopId());
                                goodsInfoBean.setGoodsId(gItem.getGoodsId());
                                goodsInfoBean.setGoodsPrice(gItem.getPrice());
                                goodsInfoBean.setTotalCount(gItem.getNumber());
                                goodsInfoBean.setGoodsSpecsId(gItem.getSpecsId());
                                curShopGoods.add(goodsInfoBean);
                            }
                        }
                        item.setGoods(curShopGoods);
                    }
                    moreShopSubmitBeans.add(item);
                }
            }
        }

        return new Gson().toJson(moreShopSubmitBeans);
    }

    /**
     * Offers tableware counts from "0" to "19". The picked index maps straight to the shown count.
     */
    private void showCanJuPicker() {
        // The picker is built once; later taps reuse it and keep the last choice.
        if(pvOptionsCanJu == null){
            List<String> xinzi = new ArrayList<>();
            for(int i = 0; i < 20; i ++){
                xinzi.add(i + "");
            }

            pvOptionsCanJu = new OptionsPickerBuilder(MeiTuanSubmitOrderActivity.this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    tvCanjucount.setText(xinzi.get(options1));
                }
            }).build();
            pvOptionsCanJu.setPicker(xinzi);
            // On first build the picker starts at "0".
            pvOptionsCanJu.setSelectOptions(0);
        }


        pvOptionsCanJu.show();
    }
}
