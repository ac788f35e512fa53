/*
 * Shows a VIP offer passed in through the intent: an account line, the VIP name in the chosen
 * language, a monthly promo amount with the money part in red, the opening price with an optional
 * struck-through original, and a grid of placeholder red packets. initView binds views and the
 * back and open listeners. initData reads vipInfo from Extra.VIP_DATA and fills everything.
 * Tapping the open button calls openVip with that same vipInfo, which creates an order and moves
 * to the payment screen.
 */
package com.eltalin.o2o.activity.mine;

import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.BarUtils;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.bean.OrderBackBean;
import com.eltalin.baidushenghuo.bean.RedEnvelopesBean;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.common.R;
import com.eltalin.common.utils.NumberFormatUtil;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.adapter.VipDetailsRedpackAdapter;
import com.eltalin.o2o.bean.VipRedPackInfoBean;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.widget.WripGridView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.Calendar;

public class VipDetailsActivity extends EgglaBaseActivity implements View.OnClickListener {

    private ImageView imgBack;
    private TextView tvUsername;
    private TextView tvOpenvip;
    private TextView tvRedmoney;
    private WripGridView wgvRedpacket;
    private RelativeLayout layoutHead;
    private FrameLayout flOpenvip;
    private TextView tvVipprice;
    private TextView tvViporprice;
    private TextView tvVipname;

    @Override
    public void initView() {
        // The status bar gets transparent colour and non-light mode. isHaveTitle returns false, so
        // the layout's own head with its back image stands in for a title bar.
        BarUtils.setStatusBarLightMode(this, false);
        BarUtils.setStatusBarColor(this,getResources().getColor(R.color.transparent));
        imgBack = (ImageView) findViewById(com.eltalin.soudian.R.id.img_back);
        tvUsername = (TextView) findViewById(com.eltalin.soudian.R.id.tv_username);
        tvOpenvip = (TextView) findViewById(com.eltalin.soudian.R.id.tv_openvip);
        tvRedmoney = (TextView) findViewById(com.eltalin.soudian.R.id.tv_redmoney);

        wgvRedpacket = (WripGridView) findViewById(com.eltalin.soudian.R.id.wgv_redpacket);
        layoutHead = (RelativeLayout) findViewById(com.eltalin.soudian.R.id.layout_head);
        flOpenvip = (FrameLayout) findViewById(com.eltalin.soudian.R.id.fl_openvip);

        tvVipprice = (TextView) findViewById(com.eltalin.soudian.R.id.tv_vipprice);
        tvViporprice = (TextView) findViewById(com.eltalin.soudian.R.id.tv_viporprice);
        tvVipname = (TextView) findViewById(com.eltalin.soudian.R.id.tv_vipname);
        initListener();
    }

    private void initListener() {
        imgBack.setOnClickListener(this);
        flOpenvip.setOnClickListener(this);
    }

    /**
     * Set from the intent in initData. When it is null, initData stops after the account line and
     * openVip does nothing.
     */
    private VipRedPackInfoBean.InfoBean vipInfo;
    private ArrayList<RedEnvelopesBean.DataBean> redList;

    @Override
    public void initData() {
        vipInfo = (VipRedPackInfoBean.InfoBean) getIntent().getSerializableExtra(Extra.VIP_DATA);
        // Platform and account-number labels are followed by the stored name and the username in
        // brackets. This is set before the null check, so the line shows even when vipInfo is
        // unusable.
        String uname=GetTextUtil.getResText(this,com.eltalin.soudian.R.string.Platform)+GetTextUtil.getResText(this,com.eltalin.soudian.R.string.Account_number)+" : "+SharePreferenceMethodUtils.getShareName()+" ("+SharePreferenceMethodUtils.getShareUserName()+")";
        tvUsername.setText(uname);
        // Returning here leaves every other view at its layout default. totalCounts and price must
        // be present because they are multiplied below.
        if(vipInfo == null || vipInfo.getTotalCounts() == null|| vipInfo.getPrice() == null){
            return;
        }

        String languages = SharePreferenceMethodUtils.getSysSameLanguage();
        String vipname=GetTextUtil.getResText(this,com.eltalin.soudian.R.string.Supper_Vip);
        // Name choice: when the language preference is set and is not "cn", the localized name is
        // used if present; otherwise the plain VIP name. Either falls back to the Supper_Vip
        // resource.
        if (ValidateUtil.isNotNull(languages) && !languages.equals("cn")) {
            if(ValidateUtil.isNotNull(vipInfo.getVipNameLang())){
                vipname=LanguageUtils.getGsonString(vipInfo.getVipNameLang(), this);
            }
        } else {
            if(ValidateUtil.isNotNull(vipInfo.getVipName())){
                vipname=vipInfo.getVipName();
            }
        }
        tvVipname.setText(vipname);

        // Monthly total is count times unit price. For example, 4 packets at 5.0 give 20.0, which
        // is then formatted by NumberFormatUtil.
        String moneydouble=NumberFormatUtil.getDoublePointNum(vipInfo.getTotalCounts()*vipInfo.getPrice(),false);
        String monthto=GetTextUtil.getResText(this,com.eltalin.soudian.R.string.Receive_Monthly);
        String redmoneyuse=sysCommon.getMoneyFlag(this)+moneydouble;
        String yhredpack=monthto+redmoneyuse+vipname+GetTextUtil.getResText(this,R.string.Promo_Code);
        SpannableString strb = new SpannableString(yhredpack);
        // Red covers exactly the currency flag plus amount. With a 4-character monthto and a
        // 6-character money part, the span runs from index 4 to 10.
        strb.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.holo_red_light)), monthto.length(), monthto.length()+redmoneyuse.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvRedmoney.setText(strb);

        String vipprice=NumberFormatUtil.getDoublePointNum(vipInfo.getVipOpenPrice(),false);
        tvVipprice.setText(sysCommon.getMoneyFlag(this)+vipprice+"/"+GetTextUtil.getResText(this,com.eltalin.soudian.R.string.Month));

        // The original price is shown only when it is greater than the open price, and it is
        // printed unformatted. ORing in STRIKE_THRU_TEXT_FLAG keeps the paint's existing flags.
        if (vipInfo.getVipOpenPrice() != null && vipInfo.getVipOriginOpenPrice() > vipInfo.getVipOpenPrice()) {
            tvViporprice.setText(sysCommon.getMoneyFlag(this) + vipInfo.getVipOriginOpenPrice());
            tvViporprice.getPaint().setFlags(tvViporprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            tvViporprice.setVisibility(View.GONE);
        }

        //获取30天后时间
        Calendar calendar = Calendar.getInstance();
        // End time is 30 days from now, in epoch milliseconds, and every placeholder packet gets
        // the same value.
        calendar.add(Calendar.DAY_OF_MONTH, 30);
        long timeInMillis = calendar.getTimeInMillis();

        redList = new ArrayList<>();
        // Builds one local entry per count with negative ids, so 3 gives -1, -2 and -3. Each entry
        // is unchosen and unused, with shop 0, packet type 2 and the offer's price and price
        // range.
        for (int i = 1; i <= vipInfo.getTotalCounts(); i++) {
            RedEnvelopesBean.DataBean redpack = new RedEnvelopesBean.DataBean();
            redpack.setId(i*-1L);
            redpack.setChoosed(false);
            redpack.setPriceRang(vipInfo.getPriceRang());
            redpack.setPrice(vipInfo.getPrice());
            redpack.setShopId(0L);
            redpack.setIsUsed(0);
            redpack.setEndTime(timeInMillis);
            redpack.setPacketType(2);
            redpack.setShopUsername("");
            redList.add(redpack);
        }
        initAdapter(redList);
    }

    /**
     * 加载红包页数据
     */
    private void initAdapter(ArrayList<RedEnvelopesBean.DataBean> userRedList) {
        // A new adapter is created on every call and replaces any earlier one on the grid.
        VipDetailsRedpackAdapter mAdapter = new VipDetailsRedpackAdapter(userRedList,this);
        wgvRedpacket.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.eltalin.soudian.R.id.img_back:
                onBackPressed();
                break;
            case com.eltalin.soudian.R.id.fl_openvip:
                openVip();
                break;
        }
    }

    /**
     * Does nothing without vipInfo. Any parse problem or missing order info ends inside the catch,
     * so no payment screen opens and a toast says the payment details could not be had.
     */
    private void openVip() {
        if (vipInfo == null) {
            return;
        }
        // The VIP id is sent as a string. The order number and amount from the response go to the
        // payment screen, and a network failure is ignored.
        ApiMineActions.submitOpenVip("" + vipInfo.getId(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    Gson gson = new Gson();
                    OrderBackBean mOrderBackBean = gson.fromJson(responseInfo.result, OrderBackBean.class);
                    String orderMustPayMoney = "" + mOrderBackBean.getInfo().getMustPayMoney();
                    String orderNo = "" + mOrderBackBean.getInfo().getOrderNo();
                    // The three null arguments and the "openVip" tag are passed to
                    // JumpUtil.gotoPay unchanged.
                    JumpUtil.gotoPay(VipDetailsActivity.this,
                            orderNo,
                            orderMustPayMoney,
                            null,
                            null, null, "openVip");
                } catch (Exception e) {
                    Toast.makeText(VipDetailsActivity.this, R.string.get_pay_data_filed, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return com.eltalin.soudian.R.layout.activity_vipdetails;
    }

    @Override
    protected boolean isHaveTitle() {
        return false;
    }

    public static class Extra {
        /**
         * Intent key under which callers must put a Serializable VipRedPackInfoBean.InfoBean.
         */
        public static String VIP_DATA = "vipData";
    }
}
