package com.eltalin.o2o.activity.order;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.percentlayout.widget.PercentRelativeLayout;
import com.blankj.utilcode.util.LogUtils;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.bean.LoginBean;
import com.eltalin.baidushenghuo.bean.RedEnvelopesBean;
import com.eltalin.baidushenghuo.bean.ShopInfoBean;
import com.eltalin.baidushenghuo.utils.DoubleUtil;
import com.eltalin.common.R;
import com.eltalin.common.utils.MapUtil;
import com.eltalin.common.utils.NumberFormatUtil;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.bean.VipRedPackInfoBean;
import com.eltalin.o2o.factory.DialogFactory;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class MeiTuanSubmitOrderActivity extends EgglaBaseActivity implements View.OnClickListener {

    private Dialog dialogChoiceMap;
    private TextView tvTuishuiinfo, tvKuajinginfo;
    private TextView tvVipredtotalprice, tvVipredcount, tvVipprice;

    private PercentRelativeLayout prlVip;
    private TextView tvVipbottomtrip, tvMenkan;

    private LoginBean userInfobean;
    private String passportLastName, passportFirstName, huzhaoCountry, huzhaoNum;
    private ShopInfoBean.InfoBean shopInfo;

    private RedEnvelopesBean vipRedBean;
    private VipRedPackInfoBean.InfoBean vipInfo;

    /**
     * 地图弹窗
     */
    private void showDHDialog() {

        if (shopInfo != null) {
            // The map dialog is created once and kept. Later calls show the same instance again,
            // so coordinates from the first call stay in use.
            if (dialogChoiceMap == null) {

                // Coordinates are turned into strings by concatenation, as MapUtil takes them in
                // that form.
                dialogChoiceMap = MapUtil.showDHDialog(this, "" + shopInfo.getLat(), "" + shopInfo.getLng());
            } else {
                dialogChoiceMap.show();
            }
        }
    }

    private void goToGoogle() {
        if (shopInfo != null) {
            MapUtil.gotoGoogle(this, "" + shopInfo.getLat(), "" + shopInfo.getLng());
        }
    }


    /**
     * 初始化预计的配送时间
     */
    private void initPeiSongTime() {
        long currentTimeMillis = System.currentTimeMillis();
        // 40 minutes is 40 * 60 * 1000 = 2,400,000 ms added to the current time.
        long addMinutesTimeMillis = currentTimeMillis + 40 * 60 * 1000;
        Date date1 = new Date(addMinutesTimeMillis);
        SimpleDateFormat  dateFormat = new SimpleDateFormat("HH:mm");
        String peisongTime = dateFormat.format(date1);
    }


    /**
     * 初始化vip_红包信息。
     */
    private void initVipInfo() {

        ApiMineActions.getVipInfo(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("Vip信息", responseInfo.result);
                try {
                    VipRedPackInfoBean tmpbean = new Gson().fromJson(responseInfo.result, VipRedPackInfoBean.class);
                    // Written as status - 1 == 0, this only passes when status is 1. The null
                    // check comes first because unboxing a null Integer would throw.
                    if (tmpbean != null && tmpbean.getStatus() != null && tmpbean.getStatus() - 1 == 0) {
                        if (tmpbean.getInfo() != null) {
                            vipInfo = tmpbean.getInfo();
                            if (vipInfo.getTotalCounts() != null && vipInfo.getPrice() != null) {//有数量,且有价格

                                // The shown total is count times unit price. For example, 5 packs
                                // at 3.0 give 15.0 before formatting.
                                String orderRedOriginalMoney = NumberFormatUtil.getDoublePointNum(vipInfo.getTotalCounts() * vipInfo.getPrice(), false);//使用红包金额
                                String orderRedPrice = NumberFormatUtil.getDoublePointNum(vipInfo.getVipOpenPrice(), false);//现价
                                tvVipredtotalprice.setText(GetTextUtil.getResText(MeiTuanSubmitOrderActivity.this, com.eltalin.soudian.R.string.OpenVip_Use_Red_Pack) + sysCommon.getMoneyFlag(MeiTuanSubmitOrderActivity.this) + orderRedOriginalMoney + GetTextUtil.getResText(MeiTuanSubmitOrderActivity.this, R.string.Promo_Code));
                                tvVipredcount.setText(sysCommon.getMoneyFlag(MeiTuanSubmitOrderActivity.this) + DoubleUtil.removeZero(vipInfo.getPrice()) + " X " + vipInfo.getTotalCounts() + GetTextUtil.getResText(MeiTuanSubmitOrderActivity.this, com.eltalin.soudian.R.string.Zhang));
                                tvVipprice.setText(sysCommon.getMoneyFlag(MeiTuanSubmitOrderActivity.this) + orderRedPrice);//支付价格

                                tvVipbottomtrip.setText(GetTextUtil.getResText(MeiTuanSubmitOrderActivity.this, com.eltalin.soudian.R.string.This_Order_Can_Use) + " | " + vipInfo.getCanUseDays() + GetTextUtil.getResText(MeiTuanSubmitOrderActivity.this, com.eltalin.soudian.R.string.CanUse_Day) + " | " + GetTextUtil.getResText(MeiTuanSubmitOrderActivity.this, com.eltalin.soudian.R.string.Any_Business));
                                String priceRang = DoubleUtil.removeZero(vipInfo.getPriceRang());
                                // An empty range after removeZero means no minimum spend, so the
                                // no-threshold text is shown instead.
                                if (ValidateUtil.isNotNull(priceRang)) {
                                    tvMenkan.setText(GetTextUtil.getResText(MeiTuanSubmitOrderActivity.this, R.string.Satisfy) + priceRang + GetTextUtil.getResText(MeiTuanSubmitOrderActivity.this, R.string.Available));
                                } else {
                                    tvMenkan.setText(GetTextUtil.getResText(MeiTuanSubmitOrderActivity.this, com.eltalin.soudian.R.string.No_threshold));
                                }

                                // With a count of zero, vipRedBean is left as it was, either null
                                // or built by an earlier response.
                                if (vipInfo.getTotalCounts() != null && vipInfo.getTotalCounts() > 0) {
                                    //30天
                                    Calendar c = Calendar.getInstance();
                                    // Every generated pack shares one end time, 30 days after this
                                    // response arrives, not after the order is placed.
                                    c.add(Calendar.DATE, 30);
                                    long f_endTime = c.getTimeInMillis();
                                    vipRedBean = new RedEnvelopesBean();
                                    ArrayList<RedEnvelopesBean.DataBean> redlist = new ArrayList<>();
                                    for (int i = 1; i <= vipInfo.getTotalCounts(); i++) {
                                        RedEnvelopesBean.DataBean dataBea = new RedEnvelopesBean.DataBean();
                                        // Ids count down from -1 to -totalCounts, so three packs
                                        // get -1, -2 and -3. Each generated pack keeps a distinct
                                        // id, and none is ever zero or positive.
                                        dataBea.setId((-1L) * i);//负数
                                        dataBea.setChoosed(false);
                                        dataBea.setPriceRang(vipInfo.getPriceRang());
                                        dataBea.setPrice(vipInfo.getPrice());
                                        dataBea.setShopId(0L);//全店通
                                        dataBea.setIsUsed(0);//固定
                                        dataBea.setEndTime(f_endTime);//固定30天有效
                                        dataBea.setPacketType(2);//vip提供
                                        dataBea.setShopUsername("");//空字符串
                                        redlist.add(dataBea);
                                    }
                                    vipRedBean.setData(redlist);
                                }

                            }
                        }
                    }
                } catch (Exception et) {
                    // Any exception from parsing or from the text updates is only logged. vipInfo
                    // may already hold the new value while the views and vipRedBean do not.
                    LogUtils.eTag("Vip信息", "异常：" + et.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });

    }


    /**
     * 获取个人信息
     */
    private void getUserInfo() {
        ApiMineActions.getUserInfoGet(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                LogUtils.eTag("个人基本信息", responseInfo.result);
                Gson gson = new Gson();
                userInfobean = gson.fromJson(responseInfo.result, LoginBean.class);

                // Only status 1 is treated as success. Any other status leaves every field and
                // view untouched.
                if (userInfobean.getStatus() != null && userInfobean.getStatus() - 1 == 0) {
                    if (userInfobean.getInfo() != null) {
                        if (sysCommon.hasVip()) {
                            Long vipExpire = userInfobean.getInfo().getVipExpireTime();
                            // The VIP block is hidden only while the expiry time is still in the
                            // future. A null or past expiry shows it, and nothing changes unless
                            // sysCommon.hasVip() is true.
                            if( vipExpire!=null && vipExpire > System.currentTimeMillis())
                                prlVip.setVisibility(View.GONE);
                            else
                                prlVip.setVisibility(View.VISIBLE);
                        }


                        // Blank passport values never overwrite what the fields already hold, so
                        // an earlier non-blank value survives.
                        if (ValidateUtil.isNotNull(userInfobean.getInfo().getPassportLastName())) {
                            passportLastName = userInfobean.getInfo().getPassportLastName();
                        }
                        if (ValidateUtil.isNotNull(userInfobean.getInfo().getPassportFirstName())) {
                            passportFirstName = userInfobean.getInfo().getPassportFirstName();
                        }
                        tvTuishuiinfo.setText(passportLastName + passportFirstName);
                        tvKuajinginfo.setText(passportLastName + passportFirstName);
                        if (ValidateUtil.isNotNull(userInfobean.getInfo().getPassportNo()))
                            huzhaoNum = userInfobean.getInfo().getPassportNo();
                        if (ValidateUtil.isNotNull(userInfobean.getInfo().getPassportCountry()))
                            huzhaoCountry = userInfobean.getInfo().getPassportCountry();

                    }

                }

            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // selectDeliveryTimeBean is static on DialogFactory and outlives this screen. Clearing it
        // keeps a later order screen from starting with this one's delivery time.
        DialogFactory.selectDeliveryTimeBean=null;
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return com.eltalin.soudian.R.layout.meituan_activity_submitorder;
    }

    @Override
    protected boolean isHaveTitle() {
        return true;
    }

    /**
     * These string values are the lookup keys. Changing one breaks any code that still uses the
     * old string.
     */
    public class Extra {
        public final static String LIST = "list";
        public final static String YUNFEI = "yunfei";
        public final static String SHOPID = "shopId";
        public final static String SHOPNAME = "shopName";
        public final static String WITHINDISTANCE = "withinDistance";
        public final static String AGENTID = "agentId";
        public final static String CANJUPRICE = "canJuPrice";
        public final static String ISDAODIAN = "isDaoDian";
        public final static String FIXEDCOST = "fixedCost";
        public final static String ONEKMCOST = "oneKmCost";
        public final static String SQUAREID = "squareId";
        public final static String SHOPLAT = "shoplat";
        public final static String SHOPLNG = "shoplng";
        public static final String ISPEISONG = "isPeiSong";
        public static final String ISMORESHOP = "isMoreShop";
        public static final String FREEYUNFEI = "freeYunFei";
        public static final String FREEYUNFEIMONEY = "freeYunFeiMoney";
        public static final String ISFREE_GOODS = "isFreeGoods";
        public static final String HASORDER = "hasOrder";
        public static final String ISZY = "isZY";
        public static final String HASCANJU = "hasCanJu";

    }
}
