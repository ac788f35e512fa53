package com.eltalin.o2o.activity.shop;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.views.MyListView;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.soudian.R;

/**
 * Checkout screen for a shop cart. It holds two alternative layouts, the regular cart and the
 * Hanmei-style order, and a stored preference picks which one is visible.
 */
public class EgglaShoppCarActivity extends EgglaBaseActivity implements View.OnClickListener {


    private TextView tv_nopeisong, tv_discount, tv_peisong_hm, tv_discount_hm, tv_total_hm, tv_ljmoney_hm, tv_manzeng_hm,
            tv_total_bottom_hm, tv_red_envelopes, tv_buy_hm, tv_pack_price_hm, tv_red_pack_hm,
            tv_beizhu, tv_nopeisong_hm, tv_peisong_ziqi_hm, tv_zq_hm, tv_wm_hm, tv_paytype, tv_peisong_title, tv_peisong_title_time;
    private TextView tv_psmoney_hm, tv_shop_type;
    private TextView tv_manzeng, tv_total_bottom, tv_address, tv_time, tv_total, tv_pack_price;
    private EditText et_note;
    private FrameLayout fl_huodong, fl_huodong_zeng, psmoney_hm, fl_huodong_hm, fl_huodong_zeng_hm, fl_pack_price_hm;
    private MyListView mylistview, mylistview_hm;
    private ImageView iv_paytype;
    private TextView mEgglaActivityShoppcarTvWl;
    private TextView mEgglaActivityShoppcarTvZq;
    private TextView mEgglaActivityShoppcarTvFlagaddress;
    private TextView mEgglaActivityShoppcarShopaddress;
    private TextView mEgglaActivityShoppcarTvPsmoney;
    private FrameLayout mEgglaActivityShoppcarLayoutPsmoney;
    private TextView mEgglaActivityShoppcarTvLjmoney;
    private TextView mEgglaActivityShoppcarSelecttime;
    private TextView mEgglaActivityShoppcarTvBuy;
    private LinearLayout mEgglaActivityShoppcarLayoutAddress;
    private LinearLayout ll_time;//配送时间
    private LinearLayout mEgglaActivityShoppcarLayoutDb;
    private LinearLayout ll_shoppcar, ll_hanmei_order, ll_select_redpack_hm, ll_pay_type, ll_note, ll_beizhu;
    private LinearLayout llSelectRedpack;

    private LinearLayout egglaActivityPayLlIntegral;
    private Switch egglaActivityPayWtUseintegral;
    private TextView egglaActivityPayTvIntegral;
    private RelativeLayout rlIntegral;
    private TextView tvIntegralrule;
    private TextView tvIntegral;
    private Switch integralSwBtn;
    private LinearLayout egglaActivityShoppcarLayoutPsuserinfo;
    private TextView tvUsername;
    private TextView tvUserphone;
    //兑换码
    private LinearLayout llDuihuanmaContainer;
    private EditText etDuihuanma;
    private CheckBox cbDuihuanma;
    private RelativeLayout rlPlatformServiceFee;
    private TextView tvPlatformServiceFee;


    private LinearLayout llShopnotice;
    private TextView tvShopnotice;
    private TextView tvPsuserinfo;
    private LinearLayout egglaActivityLlOrderTypeTab;
    private TextView tvNoGoodsTrip;
    private SharePreferenceUtils sharePreferenceUtils;
    private boolean isHanMeiFlag;
    private String userHasYD;
    private String havePlatformServiceFee;
    private String isPsTimeChoicePeriod;

    /**
     * Binds every view in both layouts, applies the stored display flags and wires listeners.
     * Nothing is shown or hidden by order state here, only by preferences.
     */
    @Override
    public void initView() {
        // Created before any view is bound, so the preference helper is ready for the steps below.
        sharePreferenceUtils = new SharePreferenceUtils(this);

        tv_nopeisong = findViewById(R.id.tv_nopeisong);
        et_note = findViewById(R.id.et_note);
        tv_discount = findViewById(R.id.tv_discount);
        tv_address = findViewById(R.id.tv_address);
        tv_time = findViewById(R.id.tv_time);
        tv_total = findViewById(R.id.tv_total);
        tv_total_bottom = findViewById(R.id.tv_total_bottom);
        tv_pack_price = findViewById(R.id.tv_pack_price);
        tv_manzeng = findViewById(R.id.tv_manzeng);
        tv_shop_type = findViewById(R.id.tv_shop_type);
        fl_huodong = findViewById(R.id.fl_huodong);
        mEgglaActivityShoppcarTvWl = findViewById(R.id.eggla_activity_shoppcar_tv_wl);
        mEgglaActivityShoppcarTvZq = findViewById(R.id.eggla_activity_shoppcar_tv_zq);
        mEgglaActivityShoppcarTvFlagaddress = findViewById(R.id.eggla_activity_shoppcar_tv_flagaddress);
        mEgglaActivityShoppcarLayoutAddress = findViewById(R.id.eggla_activity_shoppcar_layout_address);
        ll_time = findViewById(R.id.ll_time);
        mEgglaActivityShoppcarShopaddress = findViewById(R.id.eggla_activity_shoppcar_shopaddress);
        mylistview = findViewById(R.id.mylistview);
        mEgglaActivityShoppcarTvPsmoney = findViewById(R.id.eggla_activity_shoppcar_tv_psmoney);
        mEgglaActivityShoppcarLayoutPsmoney = findViewById(R.id.eggla_activity_shoppcar_layout_psmoney);
        fl_huodong_zeng = findViewById(R.id.fl_huodong_zeng);
        mEgglaActivityShoppcarTvLjmoney = findViewById(R.id.eggla_activity_shoppcar_tv_ljmoney);
        // The first delivery tab starts selected, so one order type is always active before the
        // user taps anything.
        mEgglaActivityShoppcarTvWl.setSelected(true);
        mEgglaActivityShoppcarSelecttime = findViewById(R.id.eggla_activity_shoppcar_selecttime);
        mEgglaActivityShoppcarLayoutDb = findViewById(R.id.eggla_activity_shoppcar_layout_db);
        mEgglaActivityShoppcarTvBuy = findViewById(R.id.eggla_activity_shoppcar_tv_buy);
        llSelectRedpack = findViewById(R.id.ll_select_redpack);
        tv_red_envelopes = findViewById(R.id.tv_red_pack);

        //积分抵用界面
        egglaActivityPayLlIntegral = findViewById(R.id.eggla_activity_pay_ll_integral);
        egglaActivityPayTvIntegral = findViewById(R.id.eggla_activity_pay_tv_integral);
        egglaActivityPayWtUseintegral = findViewById(R.id.eggla_activity_pay_wt_useintegral);
        rlIntegral = findViewById(R.id.rl_integral);
        tvIntegralrule = findViewById(R.id.tv_integralrule);
        tvIntegral = findViewById(R.id.tv_integral);
        integralSwBtn = findViewById(R.id.integral_sw_btn);

        //配送到家功能
        egglaActivityShoppcarLayoutPsuserinfo = findViewById(R.id.eggla_activity_shoppcar_layout_psuserinfo);
        tvUsername = findViewById(R.id.tv_username);
        tvUserphone = findViewById(R.id.tv_userphone);
        //兑换码
        llDuihuanmaContainer = findViewById(R.id.ll_duihuanma_container);
        etDuihuanma = findViewById(R.id.et_duihuanma);
        cbDuihuanma = findViewById(R.id.cb_duihuanma);

        llShopnotice = findViewById(R.id.ll_shopnotice);
        tvShopnotice = findViewById(R.id.tv_shopnotice);
        tvPsuserinfo = findViewById(R.id.tv_psuserinfo);
        egglaActivityLlOrderTypeTab = findViewById(R.id.eggla_activity_ll_order_type_tab);
        tvNoGoodsTrip = findViewById(R.id.tv_noGoods_trip);
        ll_note = findViewById(R.id.ll_note);

        String isSubmitOrderShowShopNotice = SharePreferenceMethodUtils.getIsSubmitOrderShowShopNotice();
        // Only the exact value "1" shows the shop notice. A null, empty or any other value hides
        // it.
        if (ValidateUtil.isNotNull(isSubmitOrderShowShopNotice) && isSubmitOrderShowShopNotice.equals("1")) {
            llShopnotice.setVisibility(View.VISIBLE);
        } else {
            llShopnotice.setVisibility(View.GONE);
        }
        String notHasSubmitOrderNote = SharePreferenceMethodUtils.getNotHasSubmitOrderNote();

        // This flag works the other way round: "1" hides the order note row, and anything else,
        // including null, keeps it visible.
        if (ValidateUtil.isNotNull(notHasSubmitOrderNote) && notHasSubmitOrderNote.equals("1")) {
            ll_note.setVisibility(View.GONE);
        } else {
            ll_note.setVisibility(View.VISIBLE);
        }

        // All of these clicks go to this activity's onClick, which tells them apart by view.
        mEgglaActivityShoppcarTvBuy.setOnClickListener(this);
        ll_time.setOnClickListener(this);
        mEgglaActivityShoppcarLayoutAddress.setOnClickListener(this);
        llSelectRedpack.setOnClickListener(this);
        egglaActivityShoppcarLayoutPsuserinfo.setOnClickListener(this);
        // The price is recalculated on every toggle, whether the box is checked or unchecked, so
        // the total follows the exchange-code choice.
        cbDuihuanma.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                calAndShowPrice();
            }
        });
        etDuihuanma.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                String msg = sequence.toString();
                // Only non-empty text triggers a recalculation. Deleting the last character leaves
                // the shown price as it was until another change calls calAndShowPrice.
                if (ValidateUtil.isNotNull(msg) && msg.length() > 0) {
                    calAndShowPrice();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The Hanmei views are bound even when the regular layout is used, so these fields are
        // never left null by this method.
        ll_shoppcar = findViewById(R.id.ll_shoppcar);
        ll_hanmei_order = findViewById(R.id.ll_hanmei_order);
        tv_nopeisong_hm = findViewById(R.id.tv_nopeisong_hm);
        tv_peisong_hm = findViewById(R.id.tv_peisong_hm);
        tv_peisong_ziqi_hm = findViewById(R.id.tv_peisong_ziqi_hm);
        tv_zq_hm = findViewById(R.id.tv_zq_hm);
        tv_wm_hm = findViewById(R.id.tv_wm_hm);
        // In the Hanmei layout the delivery tab starts selected, matching the default in the
        // regular layout.
        tv_wm_hm.setSelected(true);
        tv_zq_hm.setOnClickListener(this);
        tv_wm_hm.setOnClickListener(this);
        tv_peisong_hm.setOnClickListener(this);
        mylistview_hm = findViewById(R.id.mylistview_hm);
        psmoney_hm = findViewById(R.id.eggla_activity_shoppcar_layout_psmoney_hm);
        tv_psmoney_hm = findViewById(R.id.eggla_activity_shoppcar_tv_psmoney_hm);
        tv_total_hm = findViewById(R.id.tv_total_hm);
        fl_huodong_hm = findViewById(R.id.fl_huodong_hm);
        tv_ljmoney_hm = findViewById(R.id.eggla_activity_shoppcar_tv_ljmoney_hm);
        fl_huodong_zeng_hm = findViewById(R.id.fl_huodong_zeng_hm);
        tv_manzeng_hm = findViewById(R.id.tv_manzeng_hm);
        fl_pack_price_hm = findViewById(R.id.fl_pack_price_hm);
        tv_pack_price_hm = findViewById(R.id.tv_pack_price_hm);
        ll_select_redpack_hm = findViewById(R.id.ll_select_redpack_hm);
        ll_select_redpack_hm.setOnClickListener(this);
        tv_red_pack_hm = findViewById(R.id.tv_red_pack_hm);
        tv_beizhu = findViewById(R.id.tv_beizhu);
        ll_beizhu = findViewById(R.id.ll_beizhu);
        ll_beizhu.setOnClickListener(this);
        tv_total_bottom_hm = findViewById(R.id.tv_total_bottom_hm);
        tv_discount_hm = findViewById(R.id.tv_discount_hm);
        tv_buy_hm = findViewById(R.id.eggla_activity_shoppcar_tv_buy_hm);
        tv_buy_hm.setOnClickListener(this);
        ll_pay_type = findViewById(R.id.ll_pay_type);
        iv_paytype = findViewById(R.id.iv_paytype);
        tv_paytype = findViewById(R.id.tv_paytype);
        tv_peisong_title = findViewById(R.id.tv_peisong_title);
        tv_peisong_title_time = findViewById(R.id.tv_peisong_title_time);
        rlPlatformServiceFee = findViewById(R.id.rl_platformServiceFee);
        tvPlatformServiceFee = findViewById(R.id.tv_platformServiceFee);
        // These three preferences are read once here and kept in fields. A later change to the
        // stored value is not picked up until initView runs again.
        userHasYD = SharePreferenceMethodUtils.getUserHasYD();
        isPsTimeChoicePeriod = SharePreferenceMethodUtils.getIsPsTimeChoicePeriod();
        havePlatformServiceFee = SharePreferenceMethodUtils.getHavePlatformServiceFee();
        // The platform service fee row appears only when the flag is exactly "1". Otherwise it is
        // hidden.
        if (ValidateUtil.isNotNull(havePlatformServiceFee) && havePlatformServiceFee.equals("1")) {
            rlPlatformServiceFee.setVisibility(View.VISIBLE);
        } else {
            rlPlatformServiceFee.setVisibility(View.GONE);
        }

        ll_pay_type.setOnClickListener(this);
        // Runs after the delivery-time preference and all views above have been loaded and bound.
        initPeiSongTime();
        // Hanmei style shows the alternative order layout instead of the regular cart layout
        if ("1".equals(SharePreferenceMethodUtils.getIsUseHanmeiStyle())) {
            ll_hanmei_order.setVisibility(View.VISIBLE);
            ll_shoppcar.setVisibility(View.GONE);
            // Set in both branches, so the flag always matches the layout that is visible. A null
            // preference counts as the regular layout, because "1".equals(null) is false.
            isHanMeiFlag = true;
        } else {
            ll_hanmei_order.setVisibility(View.GONE);
            ll_shoppcar.setVisibility(View.VISIBLE);
            isHanMeiFlag = false;
        }
    }
}
