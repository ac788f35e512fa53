package com.eltalin.o2o.activity.shop;

import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.common.sys.sysCommon;
import com.common.utils.EgglaStartActivityUtil;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.bean.GameInfoJsonBean;
import com.eltalin.baidushenghuo.bean.OrderBackBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.bean.DeliveryTimeBean;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.OrderUtils;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;
import java.util.ArrayList;
import java.util.List;

public class EgglaShoppCarActivity extends EgglaBaseActivity implements View.OnClickListener {

    private TextView tv_total;
    private boolean isZY;
    private DeliveryTimeBean psDeliveryTimeBean;
    private Long shopId;
    private String isZiQu;//1=自取0=配送
    private String buyName, buyPhone;
    private String isUrgent;//是否加急  1=加急 0=不加急
    private Double ridingDistance;//配送距离
    private String orderNote;//订单备注
    private Double packetPrice;
    private String ziQuTime, deliveryId, deliveryPrice, gameId, gameRuleId, zengId, zengxID, red_envelopes_id, redpacketJson;
    private TextView tvUsername, tvUserphone;
    private long canUseIntegral;//可以使用的积分
    private double totalPrice;
    private Switch integralSwBtn;
    private TextView tv_beizhu;
    private EditText etDuihuanma;
    private boolean isHaveFreeGoods;//是否有赠菜的商品或者活动
    private boolean isHanMeiFlag;
    private Integer isOpenDiscountExchangeCode;
    private Integer newUserOrderDiscountRate;
    private EditText et_note;
    private Integer hasOrder;
    private Integer squareid;
    private String orderNo;
    private double toprice1;
    private List<ShopCarBean> showGoodsList;


    /**
     * 提交订单
     *
     * @param sign
     */
    public void submitOrder(final String sign) {
        if (!sysCommon.isRemoveRedpackPhoneCheck()) {
            //当前有使用红包才做此判断
            if (ValidateUtil.isNotNull(red_envelopes_id)
                    && (ValidateUtil.isNull(buyPhone) || !buyPhone.equals(SharePreferenceMethodUtils.getShareUserName()))) {
                //手机号不一致的出提示
                ToastUtil.showToast(this, getResources().getString(R.string.cannot_redpacket));
                return;
            }
        }

        if (ValidateUtil.isNull(sign)) {
            return;
        }
        // This must run before the check below. ziQuTime is later parsed as a Long for the
        // delivery date.
        setZiQuTime();
        if (ValidateUtil.isNull(ziQuTime)) {
            ToastUtils.showShort(GetTextUtil.getResText(this, R.string.ChooseDeliveryTime));
            return;
        }
        boolean isNull = true;
        List<GameInfoJsonBean> gameInfoJsonBeanList = new ArrayList<>();
        GameInfoJsonBean gameInfoJsonBean = new GameInfoJsonBean();
        GameInfoJsonBean gameInfoJsonBeanZengCai = new GameInfoJsonBean();
        //活动数据处理(有活动才传)
        if (ValidateUtil.isNotNull(gameId)) {//(不能是null)
            // Long.parseLong throws NumberFormatException if these ids are not numeric.
            gameInfoJsonBean.setGameId(Long.parseLong(gameId));
            isNull = false;
        }
        if (ValidateUtil.isNotNull(gameRuleId)) {
            gameInfoJsonBean.setGameRuleId(Long.parseLong(gameRuleId));
        }

        if (ValidateUtil.isNotNull(zengId)) {//(不能是null)
            gameInfoJsonBeanZengCai.setGameId(Long.parseLong(zengId));
            isNull = false;
        }

        if (ValidateUtil.isNotNull(zengxID)) {
            gameInfoJsonBeanZengCai.setGameRuleId(Long.parseLong(zengxID));
        }

        String GameInfoJsonBeanList5 = "";
        // An activity entry is sent only when both its game id and rule id are set. For example,
        // gameId "5" with no rule id, plus zengId "7" and zengxID "9", sends only the second
        // entry. A game id alone still sends "[]" rather than "".
        if (!isNull) {
            if (gameInfoJsonBean.getGameId() != null && gameInfoJsonBean.getGameRuleId() != null)
                gameInfoJsonBeanList.add(gameInfoJsonBean);
            if (gameInfoJsonBeanZengCai.getGameId() != null && gameInfoJsonBeanZengCai.getGameRuleId() != null)
                gameInfoJsonBeanList.add(gameInfoJsonBeanZengCai);
            GameInfoJsonBeanList5 = new Gson().toJson(gameInfoJsonBeanList);
        }

        // The zero-amount check is skipped when free goods exist or newUserOrderDiscountRate is
        // exactly 0. Otherwise totalPrice <= 0 is rejected unless isOpenDiscountExchangeCode
        // equals 1.
        if (!isHaveFreeGoods) {//是否有赠菜的商品或者活动
            if (newUserOrderDiscountRate == null || newUserOrderDiscountRate != 0) {//不是新用户
                //使用了码兑换了免商品费用的菜（才可以无限制）
                if ((isOpenDiscountExchangeCode == null || (isOpenDiscountExchangeCode - 1) != 0) && totalPrice <= 0) {
                    //金额不足
                    ToastUtils.showShort(R.string.The_amount_does_not_meet_the_requirements);
                    return;
                }
            }
        }

        String duihuanmaId = "";
        // When the switch is on, the integral amount is sent in duihuanmaId; otherwise "0" is
        // sent.
        if (integralSwBtn.isChecked()) {
            duihuanmaId = canUseIntegral + "";
        } else {
            duihuanmaId = "0";//是否使用积分
        }
        // The progress dialog is shown only after every early-return check above, so those returns
        // need no hide; from here each response path hides it, except the ones that call finish().
        sysCommon.showProgressDialog(this);
        if (isZY)
            isZiQu = "3";
        if (isHanMeiFlag) {
            orderNote = tv_beizhu.getText().toString();
        } else {
            orderNote = et_note.getText().toString();
        }

        // isZiQu must not be null here unless isZY has set it to "3".
        if (isZiQu.equals("1")) {
            buyName = GetTextUtil.getTextViewText(tvUsername);
            buyPhone = GetTextUtil.getTextViewText(tvUserphone);
        }
        String cdcode = "";
        if (ValidateUtil.isNotNull(GetTextUtil.getTextViewText(etDuihuanma))) {
            cdcode = GetTextUtil.getTextViewText(etDuihuanma);
        }
        String isExclusivePricing = "0";

        if (ValidateUtil.isAbsList(showGoodsList)) {
            // Exclusive pricing applies only when the goods list has fewer than 2 entries,
            // hasOrder is 0, newUserOrderDiscountRate is set and no exchange code was typed.
            if (showGoodsList.size() < 2 && hasOrder != null && hasOrder == 0 && newUserOrderDiscountRate != null && ValidateUtil.isNull(cdcode)) {
                isExclusivePricing = "1";
            }
        }
        String psTime = "";
        if (ValidateUtil.isNotNull(ziQuTime) && psDeliveryTimeBean != null && psDeliveryTimeBean.getStratHour() != null &&
                psDeliveryTimeBean.getStartMinute() != null && psDeliveryTimeBean.getEndHour() != null && psDeliveryTimeBean.getEndMinute() != null) {
            // Single digits are zero-padded, so start 8:30 and end 10:0 give "<date> 08:30-10:00".
            String startHour = psDeliveryTimeBean.getStratHour() > 9 ? psDeliveryTimeBean.getStratHour() + "" : "0" + psDeliveryTimeBean.getStratHour();
            String startMinute = psDeliveryTimeBean.getStartMinute() > 9 ? psDeliveryTimeBean.getStartMinute() + "" : "0" + psDeliveryTimeBean.getStartMinute();
            String endHour = psDeliveryTimeBean.getEndHour() > 9 ? psDeliveryTimeBean.getEndHour() + "" : "0" + psDeliveryTimeBean.getEndHour();
            String endMinute = psDeliveryTimeBean.getEndMinute() > 9 ? psDeliveryTimeBean.getEndMinute() + "" : "0" + psDeliveryTimeBean.getEndMinute();
            psTime = DateTimeUtils.timeStamp3Date(Long.parseLong(ziQuTime)) + " " + startHour + ":" + startMinute + "-" + endHour + ":" + endMinute;

            LogUtils.eTag("配送时间", psTime, ziQuTime);
        }
        String ridingDistanceStr = "";
        if (ridingDistance != null) {
            ridingDistanceStr = ridingDistance + "";
        }
        ApiOrderActions.getOrderSubmit(duihuanmaId, shopId + "", deliveryId, deliveryPrice,
                buyName, buyPhone, sign, "", isZiQu, ziQuTime, orderNote, isUrgent, GameInfoJsonBeanList5, redpacketJson, packetPrice + "",
                cdcode, isExclusivePricing, squareid,
                ridingDistanceStr, psTime, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        DebugUtils.print("提交订单 " + responseInfo.result.toString());
                        Gson gson = new Gson();
                        OrderBackBean orderBackBean = gson.fromJson(responseInfo.result, OrderBackBean.class);
                        // This is reset on every response so an amount from an earlier submit
                        // cannot trigger payment. It is set only when the total text shows the
                        // currency flag.
                        toprice1 = 0;
                        // Status 1 marks that this user now has an order, which later submits read
                        // as hasOrder.
                        if (1 == orderBackBean.getStatus()) {
                            SharePreferenceMethodUtils.putHasOrder(1);
                            EventBus.getDefault().post(new CommonEvent(53, shopId + ""));
                            //判断是否要支付
                            if (tv_total.getText().toString().contains(sysCommon.getMoneyFlag(mContext)))
                                toprice1 = orderBackBean.getInfo().getMustPayMoney();
                            orderNo = orderBackBean.getInfo().getOrderNo() + "";
                            //未设置或为0时清空购物车
                            String noEmptyShoppingCart = SharePreferenceMethodUtils.getPayFailNoEmptyShoppingCart();
                            // The cart is zeroed and saved only when this preference is unset or
                            // "0". Otherwise the goods stay in the cart after submit.
                            if (ValidateUtil.isNull(noEmptyShoppingCart) || noEmptyShoppingCart.equals("0")) {
                                for (int i = 0; i < showGoodsList.size(); i++) {
                                    if (showGoodsList.get(i) != null) {
                                        showGoodsList.get(i).setNumber(0);
                                    }
                                }
                                SysDBUtils.getInstance().saveOrUpdateShopCarList(showGoodsList);
                                EventBus.getDefault().post(new CommonEvent(104));
                                EventBus.getDefault().post(new CommonEvent(51, 3, shopId));
                                EventBus.getDefault().post(new CommonEvent(113));
                            }
                            // A positive amount due goes to payment. Otherwise the order detail
                            // page opens and the activity finishes.
                            if (toprice1 > 0) {
                                //订单返回是否可以继续支付
                                if (isHanMeiFlag) {
                                    payFromSelect();
                                } else {
                                    JumpUtil.gotoPay(EgglaShoppCarActivity.this, orderNo, toprice1 + "", showGoodsList);
                                    finish();
                                }
                            } else {//下单成功后判断是否不需要二次支付
                                EventBus.getDefault().post(new CommonEvent(118));

                                if (sysCommon.isEgglaStyle()) {
                                    EgglaStartActivityUtil.gotoDetailsActivity(EgglaShoppCarActivity.this, orderNo);
                                } else {
                                    OrderUtils.gotoOrderListDetail(EgglaShoppCarActivity.this, orderNo, 2, true);
                                }
                                finish();
                                return;
                            }
                        } else {
                            ToastUtil.showToast(EgglaShoppCarActivity.this, orderBackBean.getError());
                        }
                        sysCommon.hideProgressDialog();
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        ToastUtil.showToast(EgglaShoppCarActivity.this, com.eltalin.common.R.string.Network_connection_error);
                        sysCommon.hideProgressDialog();
                    }
                });
    }

}
