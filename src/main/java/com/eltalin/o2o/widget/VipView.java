/*
 * Shows a VIP banner whose text depends on whether the platform supports VIP, whether a user is
 * logged in, and whether that user's VIP has expired. initData picks the path: the banner is
 * hidden when VIP is unsupported. With an access token, a user-info request runs and then a VIP
 * info request; without one, only the VIP info request runs. Both paths end in setRenewVipInfo,
 * which fills the views from the shared vipInfo and isVipCurrent fields, so those must be set
 * before it runs. Clicks use the same fields to choose between login, a renewal order and the
 * details page, and login, logout and basic-info events rerun the whole flow.
 */
package com.eltalin.o2o.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.bean.LoginBean;
import com.eltalin.baidushenghuo.bean.OrderBackBean;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.common.utils.NumberFormatUtil;
import com.eltalin.o2o.activity.mine.VipRenewActivity;
import com.eltalin.o2o.bean.VipRedPackInfoBean;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.LoginUtils;
import com.eltalin.o2o.utils.NetTripUtil;
import com.eltalin.o2o.widget.eggla.listener.EgglaViewRefreshListener;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

public class VipView extends FrameLayout implements View.OnClickListener, EgglaViewRefreshListener {
    private TextView tvVipTitle;
    private TextView tvRedpackmoney;
    private TextView tvOpenvip;
    private LinearLayout llVip;
    private TextView tvVipname;
    /**
     * Set from a successful VIP info response with status 1 on either request path; while it is
     * null, setRenewVipInfo and both click actions do nothing.
     */
    private VipRedPackInfoBean.InfoBean vipInfo;
    private boolean isVipCurrent = false;//用户是否开通了vip，根据过期时间和当前时间的大小关系来确定，true：开通 ，false，未开通
    /**
     * Replaced by the value from the user info response, which is checked for null before it is
     * compared with the current time; it is also sent as an extra to the renewal screen.
     */
    private Long vipExpireTime = 0l;//vip到期时间，单位毫秒

    public VipView(Context context) {
        this(context, null);
    }

    public VipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.view_vip, this);
        // Paired with the unregister in onDetachedFromWindow. Registration is repeated in
        // onAttachedToWindow so that a reattached view receives events again.
        EventBus.getDefault().register(this);
        // Views must be looked up before initData, because the request callbacks it starts write
        // into them.
        initView();
        initData();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Skips the first attach, when the constructor's registration is still active, because
        // EventBus rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * Runs on construction and on every refresh; visibility is set here at once, while the text is
     * filled in later by request callbacks.
     */
    private void initData() {
        if (!sysCommon.hasVip()) {//不支持vip，隐藏vip条目
            setVisibility(GONE);
        } else {
            String accessToken = SharePreferenceMethodUtils.getAccessToken();
            if (!ValidateUtil.isNotNull(accessToken)) {//未登录
                // Resetting to false here keeps an earlier logged-in state from making a click
                // choose renewal.
                isVipCurrent = false;
                setVisibility(VISIBLE);
                initVipInfoWhenNotLogin();
            } else {
                //高亮-续费vip信息展示
                setVisibility(VISIBLE);
                getInfo();
            }
        }
    }

    /*得到信息判断当前用户是否开通了vip*/
    private void getInfo() {
        ApiMineActions.getUserInfoGet(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("个人基本信息", responseInfo.result);
                LoginBean loginBean = null;
                try {
                    // A parse error leaves loginBean null, which falls to the not-logged-in path
                    // just like any status other than 1.
                    loginBean = new Gson().fromJson(responseInfo.result, LoginBean.class);
                } catch (Exception e) {
                    LogUtils.eTag("gson错误", "解析错误：" + e.getMessage());
                }
                // The status - 1 == 0 test accepts only a status of exactly 1.
                if (loginBean != null && loginBean.getStatus() != null && loginBean.getStatus() - 1 == 0 && loginBean.getInfo() != null) {
                    vipExpireTime = loginBean.getInfo().getVipExpireTime();
                    // Example: an expiry one day after System.currentTimeMillis() sets
                    // isVipCurrent true, while a past or null expiry sets it false, so the opening
                    // offer is shown instead of renewal.
                    if (vipExpireTime != null && vipExpireTime > System.currentTimeMillis()) {
                        isVipCurrent = true;
                    } else {
                        isVipCurrent = false;
                    }

                    initVipInfo();
                } else {
                    isVipCurrent = false;
                    initVipInfoWhenNotLogin();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A failed user info request hides the whole banner, whereas failed VIP info
                // requests leave it visible.
                setVisibility(GONE);
            }
        });
    }

    /*高亮vip信息展示，根据是否开通vip布局！*/
    private void initVipInfo() {
        //借用vip接口
        ApiMineActions.getVipInfo(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("Vip信息", responseInfo.result);
                try {
                    // Any status other than 1, a null info, or a Gson exception falls back to
                    // initVipInfoWhenNotLogin, which repeats the same request but only logs its
                    // failures.
                    VipRedPackInfoBean vipRedPackInfoBean = new Gson().fromJson(responseInfo.result, VipRedPackInfoBean.class);
                    if (vipRedPackInfoBean != null && vipRedPackInfoBean.getStatus() != null && vipRedPackInfoBean.getStatus() - 1 == 0 && vipRedPackInfoBean.getInfo() != null) {
                        vipInfo = vipRedPackInfoBean.getInfo();
                        // Both values are needed for the displayed total; example: 4 red packets
                        // at a price of 2.5 pass totalPackMoney 10.0. If either is null, vipInfo
                        // is still stored but no text is set.
                        if (vipInfo.getTotalCounts() != null && vipInfo.getPrice() != null)
                            setRenewVipInfo(vipInfo.getTotalCounts(), vipInfo.getTotalCounts() * vipInfo.getPrice());
                    } else {
                        initVipInfoWhenNotLogin();
                    }
                } catch (Exception e) {
                    LogUtils.eTag("gson错误", "解析错误：" + e.getMessage());
                    initVipInfoWhenNotLogin();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogUtils.eTag("Vip信息", "请求失败：" + s);
                initVipInfoWhenNotLogin();
            }
        });
    }

    /**
     * Picks the VIP name first: it starts as the resource default and is replaced by the localized
     * name when the stored language is non-empty and not cn, or by the plain name otherwise, in
     * each case only if that source is non-empty.
     */
    private void setRenewVipInfo(int totalCounts, double totalPackMoney) {
        if (vipInfo != null) {
            String sysSameLanguage = SharePreferenceMethodUtils.getSysSameLanguage();
            String vipName = GetTextUtil.getResText(getContext(), R.string.Supper_Vip);
            if (ValidateUtil.isNotNull(sysSameLanguage) && !sysSameLanguage.equals("cn")) {
                if (ValidateUtil.isNotNull(vipInfo.getVipNameLang())) {
                    vipName = LanguageUtils.getGsonString(vipInfo.getVipNameLang(), getContext());
                }
            } else {
                if (ValidateUtil.isNotNull(vipInfo.getVipName())) {
                    vipName = vipInfo.getVipName();
                }
            }
            tvVipname.setText(vipName);
            // The current-VIP branch shows renewal text, the red packet count and the expiry date;
            // the other branch shows the become-VIP title, the monthly amount and the opening
            // price with the currency sign.
            if (isVipCurrent) {//已经开通的状态
                tvOpenvip.setText(GetTextUtil.getResText(getContext(), R.string.Immediate_Renewal));
                tvRedpackmoney.setText(totalCounts + GetTextUtil.getResText(getContext(), R.string.RedPacketNum));
                // This is reached only after getInfo has set isVipCurrent, which requires a
                // non-null vipExpireTime, so the unboxing has a value; the comparison is repeated
                // against a fresh current time.
                if (vipExpireTime > System.currentTimeMillis()) {
                    String longToDate = DateTimeUtils.getLongToDate(vipExpireTime);
                    tvVipTitle.setText(GetTextUtil.getResText(getContext(), com.eltalin.common.R.string.Period_of_validity_to) + longToDate);
                } else {
                    tvVipTitle.setText(GetTextUtil.getResText(getContext(), com.eltalin.common.R.string.Expired));
                }
            } else {//未开通的状态
                // Tests the plain vipName field rather than the name chosen above, so when only a
                // localized name exists the generic become-VIP title is shown.
                if (ValidateUtil.isNotNull(vipInfo.getVipName())) {
                    tvVipTitle.setText(GetTextUtil.getResText(getContext(), R.string.Become) + vipName);
                } else {
                    tvVipTitle.setText(GetTextUtil.getResText(getContext(), R.string.Become_SupperVip));
                }
                String doublePointNum = NumberFormatUtil.getDoublePointNum(totalPackMoney, false);
                String openPrice = NumberFormatUtil.getDoublePointNum(vipInfo.getVipOpenPrice(), false);
                tvRedpackmoney.setText(GetTextUtil.getResText(getContext(), R.string.Receive_Monthly) + sysCommon.getMoneyFlag(getContext()) + doublePointNum + GetTextUtil.getResText(getContext(), com.eltalin.common.R.string.Promo_Code));
                tvOpenvip.setText(sysCommon.getMoneyFlag(getContext()) + openPrice + GetTextUtil.getResText(getContext(), R.string.OpenVip));
            }
        }
    }

    /**
     * Makes the same request and parsing as initVipInfo and is used both when no token exists and
     * as its fallback. A bad status, parse error or failure only logs and leaves earlier text in
     * place, so it never starts another request itself.
     */
    private void initVipInfoWhenNotLogin() {
        //借用vip接口
        ApiMineActions.getVipInfo(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("Vip信息", responseInfo.result);
                try {
                    VipRedPackInfoBean vipRedPackInfoBean = new Gson().fromJson(responseInfo.result, VipRedPackInfoBean.class);
                    if (vipRedPackInfoBean != null && vipRedPackInfoBean.getStatus() != null && vipRedPackInfoBean.getStatus() - 1 == 0 && vipRedPackInfoBean.getInfo() != null) {
                        vipInfo = vipRedPackInfoBean.getInfo();
                        if (vipInfo.getTotalCounts() != null && vipInfo.getPrice() != null)
                            setRenewVipInfo(vipInfo.getTotalCounts(), vipInfo.getTotalCounts() * vipInfo.getPrice());
                    }
                } catch (Exception e) {
                    LogUtils.eTag("gson错误", "解析错误：" + e.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogUtils.eTag("Vip信息", "请求失败：" + s);
            }
        });
    }

    private void initView() {
        tvVipTitle = (TextView) findViewById(R.id.tv_vip_title);
        tvRedpackmoney = (TextView) findViewById(R.id.tv_redpackmoney);
        tvOpenvip = (TextView) findViewById(R.id.tv_openvip);
        llVip = (LinearLayout) findViewById(R.id.ll_vip);
        tvVipname = (TextView) findViewById(R.id.tv_vipname);

        // The open button and the whole banner row share this listener, and onClick treats them
        // the same.
        tvOpenvip.setOnClickListener(this);
        llVip.setOnClickListener(this);
    }


    private void submitOpenVip() {
        // Clicks that come before any VIP info response has stored vipInfo are ignored.
        if (vipInfo == null) {
            return;
        }
        JumpUtil.gotoVipDetailsActivity(getContext(), vipInfo);
    }

    private void renewVip() {
        if (vipInfo == null) {
            return;
        }
        // Creates a renewal order for the stored VIP id, then opens VipRenewActivity with the
        // order number, the amount due and the current expiry time as extras; a response without
        // info opens nothing.
        ApiMineActions.submitOpenVip(vipInfo.getId() + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    OrderBackBean orderBackBean = new Gson().fromJson(responseInfo.result, OrderBackBean.class);
                    if (orderBackBean != null && orderBackBean.getInfo() != null) {
                        Double vipOpenPrice = orderBackBean.getInfo().getMustPayMoney();//vip开通费用
                        String orderNo = orderBackBean.getInfo().getOrderNo() + "";
                        Intent intent = new Intent(getContext(), VipRenewActivity.class);
                        intent.putExtra("order_no", orderNo);
                        intent.putExtra("vip_price", vipOpenPrice);
                        intent.putExtra("vip_expire_time", vipExpireTime);
                        getContext().startActivity(intent);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Only a failed request shows a network error message; a successful response that
                // cannot be used shows nothing.
                NetTripUtil.showFailureMessage(getContext(), com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_vip:
            case R.id.tv_openvip:
                // The token is read again at click time, so a user without a token is sent to
                // login even if the banner still shows renewal text.
                String accessToken = SharePreferenceMethodUtils.getAccessToken();
                if (TextUtils.isEmpty(accessToken)) {
                    LoginUtils.gotoLogin(getContext());
                } else {
                    if (isVipCurrent) { // 续费
                        renewVip();
                    } else {  // vip开通页面
                        submitOpenVip();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * EventBus delivers methods named onEventMainThread on the main thread, so the views can be
     * updated directly here; all other event keys are ignored.
     */
    public void onEventMainThread(CommonEvent event) {
        int key = event.getKey();
        if (key == CommonEventKey.LOGIN || key == CommonEventKey.LOGOUT || key == CommonEventKey.BASICINFO) {// 相关事件到达时刷新vip信息
            onRefresh();
        }
    }

    /**
     * Fulfils EgglaViewRefreshListener by rerunning the full visibility and request flow in
     * initData.
     */
    @Override
    public void onRefresh() {
        initData();
    }
}
