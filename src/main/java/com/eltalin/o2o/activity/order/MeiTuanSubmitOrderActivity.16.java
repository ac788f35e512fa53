package com.eltalin.o2o.activity.order;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.common.sys.sysCommon;
import com.common.utils.EgglaStartActivityUtil;
import com.common.utils.GetTextUtil;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.bean.GameInfoJsonBean;
import com.eltalin.baidushenghuo.bean.OrderBackBean;
import com.eltalin.baidushenghuo.bean.ShopInfoBean;
import com.eltalin.baidushenghuo.bean.min.RichTextBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.R;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.utils.NumberFormatUtil;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.bean.DeliveryTimeBean;
import com.eltalin.o2o.bean.VipRedPackInfoBean;
import com.eltalin.o2o.factory.DialogFactory;
import com.eltalin.o2o.utils.AdJustHelper;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.OrderUtils;
import com.eltalin.o2o.utils.WebViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;
import java.util.ArrayList;
import java.util.List;

public class MeiTuanSubmitOrderActivity extends EgglaBaseActivity implements View.OnClickListener {

    private CheckBox cbDaodianxieyi;
    private CheckBox cbOpenVip;
    private EditText etChangjingName;
    private EditText etChangjingPhone;
    private EditText et_note;
    private String hasLouCeng;
    private String huzhaoCountry;
    private String huzhaoNum;
    private Switch integralSwBtn;
    private String isTaxRefund;
    private LinearLayout llKuajinginfo;
    private String orderNo;
    private String orderNote;
    private DeliveryTimeBean psDeliveryTimeBean;
    private Long shopId;
    private ShopInfoBean shopInfobean;
    private String shouJianId;
    private String shouJianRuleId;
    private String shouZengId;
    private String shouZengxID;
    private Integer squareid;
    private Switch swTuishui;
    private String timeZiQu;
    private Double tipRate;
    private double toprice1;
    private TextView tvCanjucount;
    private TextView tvTimeZiqu;
    private TextView tvUsername;
    private TextView tvUserphone;
    private TextView tv_total;
    private String userHasYD;
    private VipRedPackInfoBean.InfoBean vipInfo;
    private DeliveryTimeBean zQDeliveryTimeBean;
    private String red_envelopes_id;
    private boolean isOverRange;
    private Boolean isMoreShop;
    private String deliveryId;
    private String changJingdeliveryId;
    private String deliveryPrice;
    private String ziQuTime;
    private String isZiQu;
    private double toprice;
    private Double packetPrice;
    private String isUrgent;
    private String redpacketJson;
    private String buyName;
    private String buyPhone;
    private String gameId;
    private String gameRuleId;
    private String zengId;
    private String zengxID;
    private List<ShopCarBean> showGoodsList;
    private boolean isZY;
    private double totalPrice;
    private long canUseIntegral;
    private boolean isHaveFreeGoods;
    private String useVipPacket;
    private Integer isWork;
    private double ridingDistance;
    private String passportLastName;
    private String passportFirstName;
    private boolean haveTuishui;
    private boolean isNeedEditLouCeng;

    /*****************   服务器请求开始  ***********************/
    public void submitOrder(String integralOrderPkt) {


        // Only an address flagged "1" for hasLouCeng that still needs editing is blocked. The
        // dialog just closes, and nothing is submitted.
        if (ValidateUtil.isNotNull(hasLouCeng) && hasLouCeng.equals("1") && isNeedEditLouCeng) {

            DialogFactory.showMessageDialog(this, GetTextUtil.getResText(this, R.string.notifyTitle), "地址未填写楼层，请重新编辑地址", false, true, new DialogFactory.MessageDialogCallBack() {
                @Override
                public void onOk(DialogInterface dialog) {
                    dialog.dismiss();
                }

                @Override
                public void onCancle(DialogInterface dialog) {

                }
            });

            return;
        }


        // A red packet needs buyPhone to equal the stored login name unless the global switch
        // turns this off. It runs before self-pickup overwrites buyPhone from the view, so it sees
        // the earlier value.
        if (!sysCommon.isRemoveRedpackPhoneCheck() && ValidateUtil.isNotNull(red_envelopes_id) && (ValidateUtil.isNull(buyPhone) || !buyPhone.equals(SharePreferenceMethodUtils.getShareUserName()))) {
            ToastUtil.showToast(MeiTuanSubmitOrderActivity.this, getResources().getString(com.eltalin.soudian.R.string.cannot_redpacket));
            return;
        }

        // An empty integral package returns with no message. This happens after the floor and
        // red-packet checks have already had their chance to warn.
        if (ValidateUtil.isNull(integralOrderPkt)) {
            return;
        }


        // A closed shop still accepts the order only if userHasYD is "1" and autoClose is exactly
        // 0. A null info or autoClose counts as not allowed. Every other case toasts and stops.
        if (isWork != 1) {
            if (ValidateUtil.isNotNull(userHasYD) && userHasYD.equals("1")) {
                if (shopInfobean.getInfo() == null || shopInfobean.getInfo().getAutoClose() == null || shopInfobean.getInfo().getAutoClose() != 0) {
                    ToastUtils.showShort(GetTextUtil.getResText(this, R.string.Already_off_work));
                    return;
                }
            } else {
                ToastUtils.showShort(GetTextUtil.getResText(this, R.string.Already_off_work));
                return;
            }
        }

        // Called before ziQuTime and timeZiQu are read to build the time strings.
        setZiQuTime();


        List<GameInfoJsonBean> gameInfoList = new ArrayList<>();
        GameInfoJsonBean gameInfoGouWu = new GameInfoJsonBean();
        GameInfoJsonBean gameInfoZengSong = new GameInfoJsonBean();
        GameInfoJsonBean gameInfoShouJian = new GameInfoJsonBean();
        GameInfoJsonBean gameInfoShouZeng = new GameInfoJsonBean();
        boolean isHaveGameId = false;

        if (ValidateUtil.isNotNull(gameId)) {
            // Long.parseLong throws NumberFormatException on a non-numeric id, which ends the
            // submit with no message.
            gameInfoGouWu.setGameId(Long.parseLong(gameId));
            isHaveGameId = true;
        }
        if (ValidateUtil.isNotNull(gameRuleId)) {
            gameInfoGouWu.setGameRuleId(Long.parseLong(gameRuleId));
        }

        if (ValidateUtil.isNotNull(zengId)) {
            gameInfoZengSong.setGameId(Long.parseLong(zengId));
            isHaveGameId = true;
        }
        if (ValidateUtil.isNotNull(zengxID)) {
            gameInfoZengSong.setGameRuleId(Long.parseLong(zengxID));
        }

        if (ValidateUtil.isNotNull(shouJianId)) {
            gameInfoShouJian.setGameId(Long.parseLong(shouJianId));
            isHaveGameId = true;
        }
        if (ValidateUtil.isNotNull(shouJianRuleId)) {
            gameInfoShouJian.setGameRuleId(Long.parseLong(shouJianRuleId));
        }

        if (ValidateUtil.isNotNull(shouZengId)) {
            gameInfoShouZeng.setGameId(Long.parseLong(shouZengId));
            isHaveGameId = true;
        }
        if (ValidateUtil.isNotNull(shouZengxID)) {
            gameInfoShouZeng.setGameRuleId(Long.parseLong(shouZengxID));
        }


        // Stays empty when no activity id is set. Only activities with both an id and a rule id
        // are sent. If ids are set but no rule ids, the list serializes as "[]" rather than "".
        String gameInfoJson = "";
        if (isHaveGameId) {

            if (gameInfoGouWu.getGameId() != null && gameInfoGouWu.getGameRuleId() != null) {
                gameInfoList.add(gameInfoGouWu);
            }
            if (gameInfoZengSong.getGameId() != null && gameInfoZengSong.getGameRuleId() != null) {
                gameInfoList.add(gameInfoZengSong);
            }
            if (gameInfoShouJian.getGameId() != null && gameInfoShouJian.getGameRuleId() != null) {
                gameInfoList.add(gameInfoShouJian);
            }
            if (gameInfoShouZeng.getGameId() != null && gameInfoShouZeng.getGameRuleId() != null) {
                gameInfoList.add(gameInfoShouZeng);
            }

            gameInfoJson = new Gson().toJson(gameInfoList);
        }


        // A total of zero or less is refused unless the cart holds free goods.
        if (!isHaveFreeGoods && totalPrice <= 0) {
            ToastUtils.showShort(com.eltalin.soudian.R.string.The_amount_does_not_meet_the_requirements);
            return;
        }


        String userHasIntegralStr = "0";
        // Integral is sent only while the switch is on. Otherwise "0" is sent.
        if (integralSwBtn.isChecked()) {
            userHasIntegralStr = "" + canUseIntegral;
        }

        // In mode "0", when isZY is set and the address is out of range, the order silently
        // becomes mode "3". This must run before the mode checks below and before the request.
        // After it, the request sends ziquTimeStr instead of shipingTime, because only mode "0"
        // sends the delivery slot.
        if (isZY && isOverRange && isZiQu.equals("0")) {
            isZiQu = "3";
        }
        orderNote = et_note.getText().toString();

        // Modes "1" and "2" take the contact from the displayed user and overwrite buyName and
        // buyPhone. They need the store agreement ticked. A time label still equal to the prompt
        // text means no pickup time was chosen.
        if (isZiQu.equals("1") || isZiQu.equals("2")) {
            buyName = GetTextUtil.getTextViewText(tvUsername);
            buyPhone = GetTextUtil.getTextViewText(tvUserphone);
            if (!cbDaodianxieyi.isChecked()) {
                ToastUtils.showShort(com.eltalin.soudian.R.string.Please_Agree_DaoDian_Protocol);
                return;
            }
            if (GetTextUtil.getTextViewText(tvTimeZiqu).equals(GetTextUtil.getResText(this, com.eltalin.soudian.R.string.Please_Select_ZiQu_Time))) {
                ToastUtils.showShort(GetTextUtil.getResText(this, com.eltalin.soudian.R.string.Please_Select_ZiQu_Time));
                return;
            }
        }

        String useVIpPacketStr = "";
        // The VIP packet id is sent only when the box is ticked and vipInfo was loaded.
        if (cbOpenVip.isChecked() && vipInfo != null) {
            useVIpPacketStr = vipInfo.getId() + "";
        }

        String zongjian = "";
        // An empty count defaults to "1".
        if (ValidateUtil.isNull(GetTextUtil.getTextViewText(tvCanjucount))) {
            zongjian = "1";
        } else {
            zongjian = GetTextUtil.getTextViewText(tvCanjucount);
        }

        String shipingTime = "";
        String ziquTimeStr = "";
        if (ValidateUtil.isNotNull(ziQuTime) && psDeliveryTimeBean != null && psDeliveryTimeBean.getStratHour() != null
                && psDeliveryTimeBean.getStartMinute() != null && psDeliveryTimeBean.getEndHour() != null
                && psDeliveryTimeBean.getEndMinute() != null) {
            String startHourStr = "";
            String startMinStr = "";

            String endHourStr = "";
            String endMinStr = "";

            // Each part is padded to two digits. For example, start 8:05 and end 10:30 give
            // "08:05-10:30" after the date.
            if (psDeliveryTimeBean.getStratHour() > 9) {
                startHourStr = psDeliveryTimeBean.getStratHour() + "";
            } else {
                startHourStr = "0" + psDeliveryTimeBean.getStratHour();
            }

            if (psDeliveryTimeBean.getStartMinute() > 9) {
                startMinStr = psDeliveryTimeBean.getStartMinute() + "";
            } else {
                startMinStr = "0" + psDeliveryTimeBean.getStartMinute();
            }

            if (psDeliveryTimeBean.getEndHour() > 9) {
                endHourStr = psDeliveryTimeBean.getEndHour() + "";
            } else {
                endHourStr = "0" + psDeliveryTimeBean.getEndHour();
            }

            if (psDeliveryTimeBean.getEndMinute() > 9) {
                endMinStr = psDeliveryTimeBean.getEndMinute() + "";
            } else {
                endMinStr = "0" + psDeliveryTimeBean.getEndMinute();
            }


            shipingTime = DateTimeUtils.timeStamp3Date(Long.parseLong(ziQuTime)) + " " + startHourStr + ":" + startMinStr + "-" + endHourStr + ":" + endMinStr;
            LogUtils.eTag("配送时间", shipingTime, ziQuTime);

        }

        // This builds the pickup slot the same way as the delivery slot, from timeZiQu and
        // zQDeliveryTimeBean. The request uses it in every mode other than "0".
        if (ValidateUtil.isNotNull(timeZiQu) && zQDeliveryTimeBean != null && zQDeliveryTimeBean.getStratHour() != null
                && zQDeliveryTimeBean.getStartMinute() != null && zQDeliveryTimeBean.getEndHour() != null
                && zQDeliveryTimeBean.getEndMinute() != null) {
            String startHourStr = "";
            String startMinStr = "";

            String endHourStr = "";
            String endMinStr = "";

            if (zQDeliveryTimeBean.getStratHour() > 9) {
                startHourStr = zQDeliveryTimeBean.getStratHour() + "";
            } else {
                startHourStr = "0" + zQDeliveryTimeBean.getStratHour();
            }

            if (zQDeliveryTimeBean.getStartMinute() > 9) {
                startMinStr = zQDeliveryTimeBean.getStartMinute() + "";
            } else {
                startMinStr = "0" + zQDeliveryTimeBean.getStartMinute();
            }

            if (zQDeliveryTimeBean.getEndHour() > 9) {
                endHourStr = zQDeliveryTimeBean.getEndHour() + "";
            } else {
                endHourStr = "0" + zQDeliveryTimeBean.getEndHour();
            }

            if (zQDeliveryTimeBean.getEndMinute() > 9) {
                endMinStr = zQDeliveryTimeBean.getEndMinute() + "";
            } else {
                endMinStr = "0" + zQDeliveryTimeBean.getEndMinute();
            }


            ziquTimeStr = DateTimeUtils.timeStamp3Date(Long.parseLong(timeZiQu)) + " " + startHourStr + ":" + startMinStr + "-" + endHourStr + ":" + endMinStr;
            LogUtils.eTag("自取时间", shipingTime, timeZiQu);

        }

        String feeRanceStr = "";
        try {
            // The fee is totalPrice times tipRate. For example, 50.0 × 0.1 = 5.0, formatted by
            // getDoublePointNum. Any exception, including a null tipRate, leaves feeRanceStr
            // empty, and the order is still sent.
            double feemoney = JYMathDoubleUtils.mul(totalPrice, tipRate);
            feeRanceStr = NumberFormatUtil.getDoublePointNum(feemoney, true);
        } catch (Exception e) {

        }


        // The tax-refund switch and the visible cross-border panel demand the same four passport
        // fields. Each shows its own message.
        if (swTuishui.isChecked()) {
            if (ValidateUtil.isNull(huzhaoNum) || ValidateUtil.isNull(passportFirstName) || ValidateUtil.isNull(passportLastName)
                    || ValidateUtil.isNull(huzhaoCountry)) {
                ToastUtils.showShort(GetTextUtil.getResText(this, com.eltalin.soudian.R.string.wanshanTuishuiInfo));
                return;
            }
        }

        if (llKuajinginfo.getVisibility() == View.VISIBLE) {
            if (ValidateUtil.isNull(huzhaoNum) || ValidateUtil.isNull(passportFirstName) || ValidateUtil.isNull(passportLastName)
                    || ValidateUtil.isNull(huzhaoCountry)) {
                ToastUtils.showShort(GetTextUtil.getResText(this, com.eltalin.soudian.R.string.wanshanKuajingInfo));
                return;
            }
        }

        // Reset on every attempt so an earlier call cannot leave "1" behind.
        isTaxRefund = "0";
        if (swTuishui.isChecked()) {
            isTaxRefund = "1";
        }

        String psDesc = "";
        if (psDeliveryTimeBean != null) {
            psDesc = psDeliveryTimeBean.getPsDesc();
        }


        String username_select = deliveryId;
        String order_userName = buyName;
        String order_userPhone = buyPhone;

        // Mode "4" takes its address id and contact from separate inputs. It replaces deliveryId,
        // buyName and buyPhone only for this request and leaves the fields unchanged.
        if (isZiQu.equals("4")) {
            if (ValidateUtil.isNull(changJingdeliveryId)) {
                ToastUtils.showShort(GetTextUtil.getResText(R.string.Please_choose_address));
                return;
            }
            username_select = changJingdeliveryId;
            order_userName = GetTextUtil.getTextViewText(etChangjingName);
            order_userPhone = GetTextUtil.getTextViewText(etChangjingPhone);

            if (ValidateUtil.isNull(order_userName)) {
                ToastUtils.showShort(GetTextUtil.getResText(R.string.FeedBack_name));
                return;
            }

            if (ValidateUtil.isNull(order_userPhone)) {
                ToastUtils.showShort(GetTextUtil.getResText(R.string.FeedBack_phone));
                return;
            }
        }

        //打点
        AdJustHelper.submitOrderEvent();

        // Every early return above happens before this dialog appears. After this point, both
        // callbacks hide it.
        sysCommon.showProgressDialog(this);
        // && binds tighter than ?:, so the whole conjunction is the condition. The result is "1"
        // only when the shop reports isWork 0, userHasYD is "1" and autoClose is exactly 0, which
        // is the same exception the check above lets through. Otherwise it is an empty string.
        String dontUseKDynamicNotice = (shopInfobean.getInfo().getIsWork() != null && shopInfobean.getInfo().getIsWork() == 0 && ValidateUtil.isNotNull(userHasYD) && userHasYD.equals("1")) &&
                shopInfobean.getInfo() != null && shopInfobean.getInfo().getAutoClose() != null && shopInfobean.getInfo().getAutoClose() == 0 ? "1" : "";
        ApiOrderActions.getOrderSubmit(userHasIntegralStr, shopId + "", username_select, deliveryPrice, order_userName,
                order_userPhone, integralOrderPkt, "", isZiQu, ziQuTime, orderNote, isUrgent, gameInfoJson,
                redpacketJson, packetPrice + "", zongjian, useVIpPacketStr, useVipPacket, squareid, feeRanceStr,
                isZiQu.equals("0") ? shipingTime : ziquTimeStr, ridingDistance + "", isMoreShop, huzhaoNum, passportFirstName, passportLastName, huzhaoCountry, isTaxRefund, haveTuishui, psDesc, dontUseKDynamicNotice, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("提交订单 ", responseInfo.result.toString());
                OrderBackBean orderJsonBean = new Gson().fromJson(responseInfo.result, OrderBackBean.class);
                // Reset so the pay page gets 0.0 unless the total label shows the currency flag.
                // Only then is the server's mustPayMoney used.
                toprice1 = 0.00;
                if (1 == orderJsonBean.getStatus()) {
                    SharePreferenceMethodUtils.putHasOrder(1);
                    EventBus.getDefault().post(new CommonEvent(53, "" + String.valueOf(shopId)));
                    if (tv_total.getText().toString().contains(sysCommon.getMoneyFlag(mContext))) {
                        toprice1 = orderJsonBean.getInfo().getMustPayMoney();
                    }

                    orderNo = orderJsonBean.getInfo().getOrderNo() + "";
                    // Setting each quantity to 0 and saving empties the stored cart for these
                    // goods. Null entries are skipped.
                    for (int i = 0; i < showGoodsList.size(); i++) {
                        if (null != showGoodsList.get(i)) {
                            showGoodsList.get(i).setNumber(0);
                        }
                    }
                    SysDBUtils.getInstance().saveOrUpdateShopCarList(showGoodsList);
                    EventBus.getDefault().post(new CommonEvent(51, 3, shopId));
                    EventBus.getDefault().post(new CommonEvent(104));
                    EventBus.getDefault().post(new CommonEvent(113));


                    // The payment page is skipped only when the order has free goods and toprice
                    // is zero or less. The server's mustPayMoney does not take part in this
                    // choice.
                    if (isHaveFreeGoods && toprice <= 0) {
                        EventBus.getDefault().post(new CommonEvent(118));
                        //跳转订单详情
                        if (sysCommon.isEgglaStyle()) {
                            EgglaStartActivityUtil.gotoDetailsActivity(MeiTuanSubmitOrderActivity.this, orderNo);
                        } else {
                            OrderUtils.gotoOrderListDetail(MeiTuanSubmitOrderActivity.this, orderNo, 2, true);
                        }
                        finish();

                    } else {
                        JumpUtil.gotoPay(MeiTuanSubmitOrderActivity.this, orderNo, toprice1 + "");
                        finish();
                    }


                } else {
                    // Any error containing "address_out" shows the delivery-range message. Other
                    // errors show the server text as is.
                    if (ValidateUtil.isNotNull(orderJsonBean.getError()) && orderJsonBean.getError().contains("address_out")) {
                        ToastUtil.showToast(MeiTuanSubmitOrderActivity.this, GetTextUtil.getResText(MeiTuanSubmitOrderActivity.this, R.string.Beyond_the_range_of_delivery_please_change_the_address));
                    } else {
                        ToastUtil.showToast(MeiTuanSubmitOrderActivity.this, orderJsonBean.getError());
                    }
                }
                sysCommon.hideProgressDialog();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A network failure leaves the form as filled, so the user can submit again.
                ToastUtil.showToast(MeiTuanSubmitOrderActivity.this, R.string.Network_connection_error);
                sysCommon.hideProgressDialog();
            }

        });
    }



     /**
      * The content for key is loaded and the first entry opens in a local web view. Empty data
      * shows a toast. A status other than 1 or a failed request shows nothing.
      */
     private void getRichText(int key) {
        ApiMineActions.getRichText(key + "", getResources().getString(com.eltalin.soudian.R.string.sysCustomer), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                RichTextBean richTextBean = new Gson().fromJson(responseInfo.result, RichTextBean.class);
                if (1 == richTextBean.getStatus()) {
                    if (richTextBean.getData() != null && richTextBean.getData().size() > 0) {
                        String htmlStr = richTextBean.getData().get(0).getDetailContent();
                        WebViewUtils.openLocalWebView(mContext, htmlStr, richTextBean.getData().get(0).getTitle(), "", "richText");
                    } else {
                        ToastUtil.showToast(mContext, MeiTuanSubmitOrderActivity.this.getResources().getString(com.eltalin.soudian.R.string.No_agreement));
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });

    }


}
