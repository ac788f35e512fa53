package com.eltalin.o2o.activity.order;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.percentlayout.widget.PercentRelativeLayout;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.views.MyListView;
import com.eltalin.common.utils.NumberFormatUtil;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.widget.MyExpandListView;
import com.eltalin.o2o.widget.TipChoiceView;
import com.eltalin.soudian.R;

/**
 * Order submission screen. It implements View.OnClickListener itself, so clicks from many rows are
 * routed through this one handler.
 */
public class MeiTuanSubmitOrderActivity extends EgglaBaseActivity implements View.OnClickListener {

    /**
     * True only when the drawback flag equals "1". Nothing in initView resets it to false.
     */
    private boolean haveTuishui;

    private RelativeLayout layoutHead;
    private TextView tvSeemap;
    private LinearLayout llZiquxieyi;
    private TextView tvNowork;

    private MyExpandListView elGoodslist;
    private LinearLayout llZqinfo;
    private LinearLayout llPsinfo;
    private LinearLayout llZqphone;

    private TextView tvTimeZiqu;
    private CheckBox cbDaodianxieyi;
    private TextView tvDaodianxieyi;
    private PercentRelativeLayout prlVip;

    private TextView tvVipredtotalprice;

    private TextView tvVipredcount;
    private TextView tvMenkan;

    private TextView tvVipprice;
    private CheckBox cbOpenVip;
    private TextView tvVipbottomtrip;

    private ImageView imgTopselect;
    private TextView tvVipChakanxiangqing;

    /**
     * Base amount that the tip rate is multiplied by. The displayed totals are this plus the tip.
     */
    private double totalPrice;
    private FrameLayout fl_huodong;
    private FrameLayout fl_pack_price;
    private TextView tv_nopeisong;
    private EditText et_note;//备注
    private TextView tv_discount;// 优惠券
    private TextView tv_address;//选择地址
    private TextView tv_time;// 送达时间
    private TextView tv_total;
    private TextView tv_total_bottom;
    private TextView tv_pack_price;//打包费
    private TextView tv_manzeng;//满赠
    private FrameLayout fl_huodong_zeng;
    private TextView tv_shop_type;
    private TextView mEgglaActivityShoppcarTvWl;
    private TextView mEgglaActivityShoppcarTvZq;
    private LinearLayout mEgglaActivityShoppcarLayoutAddress;
    private LinearLayout ll_time;
    private TextView mEgglaActivityShoppcarShopaddress;
    private MyListView mylistview;
    private TextView mEgglaActivityShoppcarTvPsmoney;
    private LinearLayout mEgglaActivityShoppcarLayoutPsmoney;
    private TextView mEgglaActivityShoppcarTvLjmoney;
    private TextView mEgglaActivityShoppcarSelecttime;
    private TextView mEgglaActivityShoppcarTvBuy;
    private LinearLayout llSelectRedpack;
    private TextView tv_red_envelopes;
    private LinearLayout egglaActivityPayLlIntegral;
    private TextView egglaActivityPayTvIntegral;
    private Switch egglaActivityPayWtUseintegral;
    private RelativeLayout rlIntegral;

    private TextView tvIntegralrule;
    private TextView tvIntegral;

    private Switch integralSwBtn;
    private TextView tvDistance;
    private String isFirstOrderCutCanUseWithOtherCut;
    /**
     * Set to "0" when the scene switch is turned off, which returns the order to delivery.
     */
    private String isZiQu;

    private TextView tvUsername;
    private TextView tvUserphone;
    private TextView tvShopname;
    private TextView tvCanjucount;

    private RadioButton rbWaidai;

    private RadioButton rbTangshi;
    private LinearLayout llCanju;

    private TextView tvPsuserinfo;
    private TextView tvPsicon;

    private String postType;
    private TextView tvLjicon;

    private TextView tvMjicon;
    private String havePlatformServiceFee;

    private TextView tvDbicon;
    //红包
    private TextView tvRedicon;
    private RelativeLayout rlPlatformServiceFee;
    private TextView tvPlatformServiceFee;
    private String lat;
    private String lng;
    private TextView tvPsmoneyTrip;

    // 退税
    private LinearLayout llTuishui;
    private Switch swTuishui;
    private String hasDrawbackOrNo;
    private TextView tvHj;
    private TextView tvXj;
    private TextView tvXjhasrate;
    private TextView tvHjhasrate;
    private TextView tvZyflag;
    private TextView tvGoodstotal;
    private View vBgmask;

    private RelativeLayout egglaActivityShoppcarLayoutRatemoney;
    private TextView tvRateicon;
    private TextView egglaActivityShoppcarTvRatemoney;
    private TextView egglaActivityShoppcarTvPsratemoney;

    // 小费
    private LinearLayout llTip;
    private TipChoiceView tcvTip;
    private TextView tvTipmoney;
    /**
     * Stays null until a tip rate is chosen in tcvTip.
     */
    private Double tipRate;

    private String isPsTimeChoicePeriod;
    private LinearLayout llTuishuiinfo;
    private TextView tvTuishuiinfo;

    private TextView tvTuishuitrip;

    private TextView egglaActivityPstimeDesc;
    private String userHasYD;
    private LinearLayout llKuajinginfo;

    private TextView tvKuajinginfo;
    private boolean isOverRange;

    //收货地址
    private LinearLayout egglaActivityShoppcarLayoutChangjingAddress;
    //收货时间
    private LinearLayout llChangjingTime;

    private TextView tvChangjingAddress;
    private TextView egglaActivityShoppcarChangjingSelecttime;
    private TextView egglaActivityShoppcarTvChangjing;
    private LinearLayout llChangjingInfo;
    private LinearLayout llChangjing;
    private Switch swChangjing;
    private LinearLayout llChangjingContainer;
    private TextView tvChangjingTime;
    private TextView egglaActivityChangjingTimeDesc;

    //场景
    private EditText etChangjingName;
    private EditText etChangjingPhone;

    private String taxCalculationType;
    private SharePreferenceUtils sharePreferenceUtils;
    private String taxCalculationModel;

    /**
     * Binds every view, reads the feature flags once from SharePreferenceMethodUtils, and shows or
     * hides the optional rows from them. Flags are not read again during this method, so later
     * changes to them are not reflected here.
     */
    @Override
    public void initView() {
        sharePreferenceUtils = new SharePreferenceUtils(MeiTuanSubmitOrderActivity.this);
        tv_nopeisong = (TextView) findViewById(R.id.tv_nopeisong);
        et_note = (EditText) findViewById(R.id.et_note);
        tv_discount = (TextView) findViewById(R.id.tv_discount);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_total = (TextView) findViewById(R.id.tv_total);
        tv_total_bottom = (TextView) findViewById(R.id.tv_total_bottom);
        tv_pack_price = (TextView) findViewById(R.id.tv_pack_price);
        tv_manzeng = (TextView) findViewById(R.id.tv_manzeng);
        tv_shop_type = (TextView) findViewById(R.id.tv_shop_type);
        fl_huodong = (FrameLayout) findViewById(R.id.fl_huodong);

        mEgglaActivityShoppcarTvWl = (TextView) findViewById(R.id.eggla_activity_shoppcar_tv_wl);
        mEgglaActivityShoppcarTvZq = (TextView) findViewById(R.id.eggla_activity_shoppcar_tv_zq);
        mEgglaActivityShoppcarLayoutAddress = (LinearLayout) findViewById(R.id.eggla_activity_shoppcar_layout_address);
        ll_time = (LinearLayout) findViewById(R.id.ll_time);
        mEgglaActivityShoppcarShopaddress = (TextView) findViewById(R.id.eggla_activity_shoppcar_shopaddress);
        mylistview = (MyListView) findViewById(R.id.mylistview);
        mEgglaActivityShoppcarTvPsmoney = (TextView) findViewById(R.id.eggla_activity_shoppcar_tv_psmoney);
        mEgglaActivityShoppcarLayoutPsmoney = (LinearLayout) findViewById(R.id.eggla_activity_shoppcar_layout_psmoney);
        fl_huodong_zeng = (FrameLayout) findViewById(R.id.fl_huodong_zeng);
        mEgglaActivityShoppcarTvLjmoney = (TextView) findViewById(R.id.eggla_activity_shoppcar_tv_ljmoney);
        // Delivery is the selected mode on entry. The scene switch's off branch restores this same
        // state.
        mEgglaActivityShoppcarTvWl.setSelected(true);
        mEgglaActivityShoppcarSelecttime = (TextView) findViewById(R.id.eggla_activity_shoppcar_selecttime);
        mEgglaActivityShoppcarTvBuy = (TextView) findViewById(R.id.eggla_activity_shoppcar_tv_buy);
        llSelectRedpack = (LinearLayout) findViewById(R.id.ll_select_redpack);
        tv_red_envelopes = (TextView) findViewById(R.id.tv_red_pack);
        egglaActivityPayLlIntegral = (LinearLayout) findViewById(R.id.eggla_activity_pay_ll_integral);
        egglaActivityPayTvIntegral = (TextView) findViewById(R.id.eggla_activity_pay_tv_integral);
        egglaActivityPayWtUseintegral = (Switch) findViewById(R.id.eggla_activity_pay_wt_useintegral);
        rlIntegral = (RelativeLayout) findViewById(R.id.rl_integral);
        tvIntegralrule = (TextView) findViewById(R.id.tv_integralrule);
        tvIntegral = (TextView) findViewById(R.id.tv_integral);
        integralSwBtn = (Switch) findViewById(R.id.integral_sw_btn);
        tvUsername = (TextView) findViewById(R.id.tv_username);
        tvUserphone = (TextView) findViewById(R.id.tv_userphone);
        tvShopname = (TextView) findViewById(R.id.tv_shopname);
        tvCanjucount = (TextView) findViewById(R.id.tv_canjucount);
        llPsinfo = (LinearLayout) findViewById(R.id.ll_psinfo);
        llZqinfo = (LinearLayout) findViewById(R.id.ll_zqinfo);
        imgTopselect = (ImageView) findViewById(R.id.img_topselect);
        tvDistance = (TextView) findViewById(R.id.tv_distance);
        tvSeemap = (TextView) findViewById(R.id.tv_seemap);
        rbTangshi = (RadioButton) findViewById(R.id.rb_tangshi);
        rbWaidai = (RadioButton) findViewById(R.id.rb_waidai);
        tvTimeZiqu = (TextView) findViewById(R.id.tv_time_ziqu);
        cbDaodianxieyi = (CheckBox) findViewById(R.id.cb_daodianxieyi);
        tvDaodianxieyi = (TextView) findViewById(R.id.tv_daodianxieyi);
        tvVipChakanxiangqing = (TextView) findViewById(R.id.tv_vip_ckxq);
        layoutHead = (RelativeLayout) findViewById(R.id.layout_head);
        llZqphone = (LinearLayout) findViewById(R.id.ll_zqphone);
        prlVip = (PercentRelativeLayout) findViewById(R.id.prl_vip);
        tvVipredtotalprice = (TextView) findViewById(R.id.tv_vipredtotalprice);
        tvVipredcount = (TextView) findViewById(R.id.tv_vipredcount);
        tvMenkan = (TextView) findViewById(R.id.tv_menkan);
        tvVipprice = (TextView) findViewById(R.id.tv_vipprice);
        cbOpenVip = (CheckBox) findViewById(R.id.cb_openVip);
        tvVipbottomtrip = (TextView) findViewById(R.id.tv_vipbottomtrip);
        llZiquxieyi = (LinearLayout) findViewById(R.id.ll_ziquxieyi);
        tvPsicon = (TextView) findViewById(R.id.tv_psicon);
        tvLjicon = (TextView) findViewById(R.id.tv_ljicon);
        tvMjicon = (TextView) findViewById(R.id.tv_mjicon);
        tvDbicon = (TextView) findViewById(R.id.tv_dbicon);
        tvRedicon = (TextView) findViewById(R.id.tv_redicon);
        egglaActivityShoppcarLayoutRatemoney = (RelativeLayout) findViewById(R.id.eggla_activity_shoppcar_layout_ratemoney);
        tvRateicon = (TextView) findViewById(R.id.tv_rateicon);
        egglaActivityShoppcarTvRatemoney = (TextView) findViewById(R.id.eggla_activity_shoppcar_tv_ratemoney);
        elGoodslist = (MyExpandListView) findViewById(R.id.el_goodslist);
        tvXj = (TextView) findViewById(R.id.tv_xj);
        tvHj = (TextView) findViewById(R.id.tv_hj);
        tvZyflag = (TextView) findViewById(R.id.tv_zyflag);
        vBgmask = (View) findViewById(R.id.v_bgmask);
        egglaActivityShoppcarTvPsratemoney = (TextView) findViewById(R.id.eggla_activity_shoppcar_tv_psratemoney);
        tvXjhasrate = (TextView) findViewById(R.id.tv_xjhasrate);
        tvHjhasrate = (TextView) findViewById(R.id.tv_hjhasrate);
        tvNowork = (TextView) findViewById(R.id.tv_nowork);
        tcvTip = (TipChoiceView) findViewById(R.id.tcv_tip);
        tvTipmoney = (TextView) findViewById(R.id.tv_tipmoney);
        llTip = (LinearLayout) findViewById(R.id.ll_tip);
        tvPsuserinfo = (TextView) findViewById(R.id.tv_psuserinfo);
        fl_pack_price = (FrameLayout) findViewById(R.id.fl_pack_price);
        tvGoodstotal = (TextView) findViewById(R.id.tv_goodstotal);
        llCanju = (LinearLayout) findViewById(R.id.ll_canju);
        rlPlatformServiceFee = (RelativeLayout) findViewById(R.id.rl_platformServiceFee);
        tvPlatformServiceFee = (TextView) findViewById(R.id.tv_platformServiceFee);
        tvPsmoneyTrip = (TextView) findViewById(R.id.tv_psmoney_trip);

        llTuishui = (LinearLayout) findViewById(R.id.ll_tuishui);
        swTuishui = (Switch) findViewById(R.id.sw_tuishui);
        llTuishuiinfo = (LinearLayout) findViewById(R.id.ll_tuishuiinfo);
        tvTuishuiinfo = findViewById(R.id.tv_tuishuiinfo);
        tvTuishuitrip = (TextView) findViewById(R.id.tv_tuishuitrip);
        egglaActivityPstimeDesc = (TextView) findViewById(R.id.eggla_activity_pstimeDesc);

        llKuajinginfo = (LinearLayout) findViewById(R.id.ll_kuajinginfo);
        tvKuajinginfo = findViewById(R.id.tv_kuajinginfo);

        hasDrawbackOrNo = SharePreferenceMethodUtils.getDrawbackOrNo();

        // Flags from SharePreferenceMethodUtils are strings, and only "1" enables a feature. A
        // null or any other value leaves it off. haveTuishui is only ever set to true here, so it
        // keeps its false default when the flag is absent.
        if (ValidateUtil.isNotNull(hasDrawbackOrNo) && hasDrawbackOrNo.equals("1")) {
            haveTuishui = true;
            llTuishui.setVisibility(View.VISIBLE);
        }

        llChangjingContainer = (LinearLayout) findViewById(R.id.ll_changjing_container);

        egglaActivityShoppcarLayoutChangjingAddress = (LinearLayout) findViewById(R.id.eggla_activity_shoppcar_layout_changjing_address);
        tvChangjingAddress = (TextView) findViewById(R.id.tv_changjing_address);


        llChangjingTime = (LinearLayout) findViewById(R.id.ll_changjing_time);
        egglaActivityShoppcarChangjingSelecttime = (TextView) findViewById(R.id.eggla_activity_shoppcar_changjing_selecttime);
        tvChangjingTime = (TextView) findViewById(R.id.tv_changjing_time);
        egglaActivityChangjingTimeDesc = (TextView) findViewById(R.id.eggla_activity_changjing_timeDesc);

        llChangjing = (LinearLayout) findViewById(R.id.ll_changjing);

        swChangjing = (Switch) findViewById(R.id.sw_changjing);
        llChangjingInfo = (LinearLayout) findViewById(R.id.ll_changjing_info);
        egglaActivityShoppcarTvChangjing = findViewById(R.id.eggla_activity_shoppcar_tv_changjing);

        etChangjingName = (EditText) findViewById(R.id.et_changjing_name);
        etChangjingPhone = (EditText) findViewById(R.id.et_changjing_phone);

        // Turning the scene switch on only hands off to checkHasChangJingAddress. Turning it off
        // restores the plain delivery layout by hand, so any view the scene mode changes must also
        // be reset here.
        swChangjing.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkHasChangJingAddress();
                } else {
                    // 切回外卖配送
                    isZiQu = "0";
                    // Delivery is selected and pickup is deselected together, so exactly one of
                    // the two shows as chosen.
                    mEgglaActivityShoppcarTvWl.setSelected(true);
                    mEgglaActivityShoppcarTvZq.setSelected(false);
                    egglaActivityShoppcarTvChangjing.setVisibility(View.GONE);

                    mEgglaActivityShoppcarTvWl.setVisibility(View.VISIBLE);
                    mEgglaActivityShoppcarTvWl.setText(R.string.Takeaway_Delivery);
                    mEgglaActivityShoppcarLayoutAddress.setVisibility(View.VISIBLE);
                    mEgglaActivityShoppcarShopaddress.setVisibility(View.GONE);
                    mEgglaActivityShoppcarSelecttime.setText(R.string.eggla_shopcar_choice_pstime);
                    mEgglaActivityShoppcarLayoutPsmoney.setVisibility(View.VISIBLE);
                    llZqinfo.setVisibility(View.GONE);
                    llPsinfo.setVisibility(View.VISIBLE);

                    // Both scene sections are hidden so that none of their inputs stay visible in
                    // delivery mode.
                    llChangjingContainer.setVisibility(View.GONE);
                    llChangjingInfo.setVisibility(View.GONE);

                    imgTopselect.setImageResource(R.drawable.meituan_ic_backleft);

                    tv_shop_type.setText(postType);

                    // Integral use is switched off on every return to delivery, so the integral
                    // choice never carries over between modes.
                    integralSwBtn.setChecked(false);


                    // Range is checked again with the stored lat/lng. These stay null until
                    // something else assigns them, so isOverRange must cope with null coordinates.
                    isOverRange(lat, lng);

                }
            }
        });
        userHasYD = SharePreferenceMethodUtils.getUserHasYD();

        String drawbackTrip = SharePreferenceMethodUtils.getDrawbackTrip();
        // The raw drawback tip is shown first. It is replaced by the localized text only when a
        // system language is set and the lookup returns a non-empty string, so a failed lookup
        // still leaves readable text.
        if (ValidateUtil.isNotNull(drawbackTrip)) {
            tvTuishuitrip.setText(drawbackTrip);
            tvTuishuitrip.setVisibility(View.VISIBLE);
            if (ValidateUtil.isNotNull(SharePreferenceMethodUtils.getSysSameLanguage())) {
                // The localized text is looked up using drawbackTrip itself as the key.
                String tuishuiTrip = LanguageUtils.getGsonString(drawbackTrip, MeiTuanSubmitOrderActivity.this);
                if (ValidateUtil.isNotNull(tuishuiTrip)) {
                    tvTuishuitrip.setText(tuishuiTrip);
                }
            }
        }
        isFirstOrderCutCanUseWithOtherCut = SharePreferenceMethodUtils.getIsFirstOrderCutCanUseWithOtherCut();

        havePlatformServiceFee = SharePreferenceMethodUtils.getHavePlatformServiceFee();
        // Unlike the tax-refund row, this row is hidden explicitly when the flag is not "1", so
        // the layout default does not matter.
        if (ValidateUtil.isNotNull(havePlatformServiceFee) && havePlatformServiceFee.equals("1")) {
            rlPlatformServiceFee.setVisibility(View.VISIBLE);
        } else {
            rlPlatformServiceFee.setVisibility(View.GONE);
        }

        String hasTipMoney = SharePreferenceMethodUtils.getHasTipMoney();
        if (ValidateUtil.isNotNull(hasTipMoney) && hasTipMoney.equals("1")) {
            // The tip label starts at zero, so it shows a value before the first choice is made.
            tvTipmoney.setText(sysCommon.getMoneyFlag(MeiTuanSubmitOrderActivity.this) + NumberFormatUtil.getDoublePointNum(0.0, true));
            llTip.setVisibility(View.VISIBLE);

            // Tip is recomputed only when a rate is chosen, always from the current totalPrice. If
            // totalPrice changes later, the shown tip and totals stay stale until the user picks a
            // rate again.
            tcvTip.setOnChoiceListener(new TipChoiceView.OnChoiceListener() {
                @Override
                public void onChoice(Double tipRateTemp) {
                    // The chosen rate is kept in the field even when it is null or not positive,
                    // so tipRate may be null or zero after a choice.
                    tipRate = tipRateTemp;
                    double tipMoney = 0;
                    // A null, zero or negative rate gives a tip of 0. A failure in the
                    // multiplication is swallowed and also leaves the tip at 0, so a bad rate
                    // never blocks the total from updating. Example: totalPrice 50 and rate 0.1
                    // give a tip of 5.
                    if (tipRate != null && tipRate > 0) {
                        try {
                            tipMoney = JYMathDoubleUtils.mul(totalPrice, tipRate);
                        } catch (Exception e) {
                        }
                    }
                    tvTipmoney.setText(sysCommon.getMoneyFlag(MeiTuanSubmitOrderActivity.this) + NumberFormatUtil.getDoublePointNum(tipMoney, true));

                    // Both total labels show base price plus tip. With the numbers above they read
                    // the money flag followed by 55 in getDoublePointNum format. tv_total and
                    // tv_total_bottom must stay in step.
                    String truePrice = NumberFormatUtil.getDoublePointNum(totalPrice + tipMoney, true);
                    tv_total.setText(sysCommon.getMoneyFlag(mContext) + truePrice);
                    tv_total_bottom.setText(sysCommon.getMoneyFlag(mContext) + truePrice);
                }
            });
        } else {
            // With tips off, onChoice is never attached, so tipRate stays null and the totals
            // never include a tip.
            llTip.setVisibility(View.GONE);
        }

        taxCalculationType = SharePreferenceMethodUtils.getTaxCalculationType();
        taxCalculationModel = SharePreferenceMethodUtils.getTaxCalculationModel();
        // Only "1" and "2" relabel the tax row. For null or any other value tvRateicon keeps the
        // text from the layout.
        if (ValidateUtil.isNotNull(taxCalculationType) && taxCalculationType.equals("1")) {
            tvRateicon.setText(GetTextUtil.getResText(MeiTuanSubmitOrderActivity.this, R.string.Order_Rate));
        } else if (ValidateUtil.isNotNull(taxCalculationType) && taxCalculationType.equals("2")) {
            tvRateicon.setText(GetTextUtil.getResText(MeiTuanSubmitOrderActivity.this, R.string.Goods_Taxes));
        }

        // Model "2" hides the delivery tax amount. Any other model leaves its visibility as the
        // layout defines it.
        if (ValidateUtil.isNotNull(taxCalculationModel) && taxCalculationModel.equals("2")) {
            egglaActivityShoppcarTvPsratemoney.setVisibility(View.GONE);
        }

        isPsTimeChoicePeriod = SharePreferenceMethodUtils.getIsPsTimeChoicePeriod();

        SharePreferenceMethodUtils.getSysSameLanguage();

        String sysSameLanguage = SharePreferenceMethodUtils.getSysSameLanguage();
        // Icons are removed only for a language that is set and is not "cn". A null language keeps
        // the icons and the red-packet label.
        if (ValidateUtil.isNotNull(sysSameLanguage) && !sysSameLanguage.equals("cn")) {
            tvPsicon.setCompoundDrawables(null, null, null, null);
            tvLjicon.setCompoundDrawables(null, null, null, null);
            tvMjicon.setCompoundDrawables(null, null, null, null);
            tvDbicon.setCompoundDrawables(null, null, null, null);
            tvRedicon.setText("");
            tvRateicon.setCompoundDrawables(null, null, null, null);
        }

        String hasZQProtocol = SharePreferenceMethodUtils.getHasZQProtocol();

        // The pickup agreement row follows the "1" flag in both directions.
        if (ValidateUtil.isNotNull(hasZQProtocol) && hasZQProtocol.equals("1")) {
            llZiquxieyi.setVisibility(View.VISIBLE);
        } else {
            llZiquxieyi.setVisibility(View.GONE);
        }

        taxRefundIgnoreCity = SharePreferenceMethodUtils.getTaxRefundIgnoreCity();


        // Listeners are attached only after every view is bound and every flag is read, so onClick
        // never sees an unbound field or an unread flag.
        mEgglaActivityShoppcarTvBuy.setOnClickListener(this);
        egglaActivityShoppcarLayoutChangjingAddress.setOnClickListener(this);
        ll_time.setOnClickListener(this);
        llChangjingTime.setOnClickListener(this);
        tvTimeZiqu.setOnClickListener(this);
        tvSeemap.setOnClickListener(this);
        tvUserphone.setOnClickListener(this);
        tvCanjucount.setOnClickListener(this);
        llZqphone.setOnClickListener(this);
        tvDaodianxieyi.setOnClickListener(this);
        tvVipChakanxiangqing.setOnClickListener(this);
        egglaActivityShoppcarTvChangjing.setOnClickListener(this);
        mEgglaActivityShoppcarLayoutAddress.setOnClickListener(this);
        llSelectRedpack.setOnClickListener(this);
        // Delivery-time setup runs last, after all views are bound and isPsTimeChoicePeriod has
        // been read.
        initPeiSongTime();

    }

}
