/*
 * Collects a top-up amount, asks the server to create a wallet order for it, and hands the
 * returned order to a payment screen. onCreate injects the views through xUtils, and initView
 * wires the back button, the submit button and the channel row to onClick. Tapping the channel row
 * opens a bottom sheet whose two options only change the icon and text of that row. Submitting
 * shows a progress dialog and calls walletSubmit. On a status of 1 it opens one of two payment
 * screens, chosen by a stored style flag, and then finishes this screen.
 */
package com.eltalin.o2o.activity.mine;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.sys.sysCommon;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.activity.PaymentActivity;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.bean.WalletBean;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.o2o.activity.pay.EgglaPayActivity;
import com.eltalin.o2o.app.SystemBarTintManagerV2;
import com.eltalin.soudian.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;

public class RechargeActivityV2 extends BaseActivity implements View.OnClickListener {


    /**
     * ViewUtils.inject in onCreate fills these fields, so they are null before that call.
     */
    @ViewInject(R.id.tv_main_title)
    private TextView mTvTitle;
    @ViewInject(R.id.tv_back)
    private TextView mImgLeft;
    @ViewInject(R.id.btn_ok)
    private Button mBtnOk;//完成
    @ViewInject(R.id.et_many)
    private EditText et_many;
    @ViewInject(R.id.ll_right)
    private LinearLayout ll_right;
    @ViewInject(R.id.iv_image)
    private ImageView iv_image;
    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    @ViewInject(R.id.tv_number)
    private TextView tv_number;

    private double balance;
    private SharePreferenceUtils sharePreferenceUtils;
    private String channel;
    private String money;
    private String name;
    private String number;
    private String title;
    private String content;
    private String paramName;
    /**
     * A new dialog is created each time the channel row is tapped. The dismiss calls in onClick
     * depend on this, because the alipay, weixin and cancel views exist only inside this dialog.
     */
    private Dialog dialog;
    private LinearLayout ll_weixin;
    private LinearLayout ll_alipay;
    private View inflate;
    private TextView tv_cancel;
    private Button takePhoto;
    private Button choosePhoto;
    private Button cancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_recharge_v2);
        super.onCreate(savedInstanceState);

        SystemBarTintManagerV2.setTranslucentStatus(this);
        // Injection must run after setContentView, whose layout holds the target views, and before
        // initView, which dereferences them.
        ViewUtils.inject(this);
        initView();
        initData();
    }

    @Override
    public void initView() {
        mTvTitle.setText("充值");
        mImgLeft.setVisibility(View.VISIBLE);
        mImgLeft.setOnClickListener(this);
        mBtnOk.setOnClickListener(this);
        ll_right.setOnClickListener(this);
    }


    /**
     * Sends the amount text exactly as typed, along with the fixed arguments "5" and "", so the
     * channel picked in the bottom sheet is not part of the request. The progress dialog shown
     * first is hidden at the end of both callbacks.
     */
    protected void submitOrder() {
        sysCommon.showProgressDialog(this);
        // Appending "" turns the Editable into a String.
        ApiMineActions.walletSubmit(et_many.getText() + "", "5", "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("提交订单 " + responseInfo.result.toString());
                Gson gson = new Gson();
                WalletBean payBean = gson.fromJson(responseInfo.result, WalletBean.class);
                // Only status 1 counts as success. Any other status shows the server's error text
                // and keeps this screen open so the user can submit again.
                if (1 == payBean.getStatus()) {
                    double price = payBean.getInfo().getMustPayMoney();
                    String showStyle = SharePreferenceMethodUtils.getIsShowEgglaStyle();
                    Intent intent = null;
                    // An empty or missing flag, or any value other than "1", picks
                    // PaymentActivity; only "1" picks EgglaPayActivity.
                    if (TextUtils.isEmpty(showStyle) || !showStyle.equals("1")) {
                        intent = new Intent(RechargeActivityV2.this, PaymentActivity.class);
                    } else {
                        intent = new Intent(RechargeActivityV2.this, EgglaPayActivity.class);
                    }

                    intent.putExtra("orderNo", payBean.getInfo().getOrderNo() + "");
                    // The price is passed as text, so a double of 10 arrives as "10.0" and 12.5
                    // arrives as "12.5".
                    intent.putExtra("totalprice", price + "");
                    intent.putExtra("activity", "recharge");
                    startActivity(intent);
                    // Finishing here keeps the form off the back stack behind the payment screen.
                    RechargeActivityV2.this.finish();
                } else {
                    ToastUtil.showToast(RechargeActivityV2.this, payBean.getError());
                }
                // This still runs after finish(), so the dialog is hidden on every successfully
                // parsed response.
                sysCommon.hideProgressDialog();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(RechargeActivityV2.this, "糟糕，网络出错啦");
                sysCommon.hideProgressDialog();
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                this.onBackPressed();
                break;
            case R.id.btn_ok:

                // Only an empty field is blocked; any other text, including spaces, is submitted
                // unchanged.
                if (!TextUtils.isEmpty(et_many.getText() + "")) {
                    submitOrder();
                } else {
                    ToastUtil.showToast(this, "~充值金额不可以为空~");
                }
                break;
            case R.id.ll_right:
                // This same listener receives the sheet's cancel, weixin and alipay clicks, which
                // is why those ids appear as cases below.
                dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
                //填充对话框的布局
                inflate = LayoutInflater.from(this).inflate(R.layout.dialog_layout, null);
                ll_weixin = (LinearLayout) inflate.findViewById(R.id.ll_weixin);
                ll_alipay = (LinearLayout) inflate.findViewById(R.id.ll_alipay);
                tv_cancel = (TextView) inflate.findViewById(R.id.tv_cancel);
                tv_cancel.setOnClickListener(this);
                ll_weixin.setOnClickListener(this);
                ll_alipay.setOnClickListener(this);
                //将布局设置给Dialog
                dialog.setContentView(inflate);
                //获取当前Activity所在的窗体
                Window dialogWindow = dialog.getWindow();
                //设置Dialog从窗体底部弹出
                dialogWindow.setGravity(Gravity.BOTTOM);
                //显示对话框
                dialog.show();
                // The width is set after show() to the full screen width so the sheet spans edge
                // to edge. Display.getWidth returns the screen width in pixels.
                Display d = this.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
                WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
                p.width = d.getWidth();    // 宽度设置为屏幕宽度
                dialog.getWindow().setAttributes(p);     //设置生效
                break;
            case R.id.ll_alipay:
                // Choosing a channel only updates the visible row and closes the sheet; nothing is
                // stored for submitOrder to read.
                tv_name.setText("支付宝支付");
                tv_number.setText("使用支付宝安全支付");
                Glide.with(this).load(R.drawable.icon_ailpay).error(R.mipmap.ic_launcher).into(iv_image);
                dialog.dismiss();
                break;
            case R.id.tv_cancel:
                dialog.dismiss();
                break;
            case R.id.ll_weixin:
                tv_name.setText("微信支付");
                tv_number.setText("使用微信安全支付");
                Glide.with(this).load(R.drawable.icon_weixin).error(R.mipmap.ic_launcher).into(iv_image);
                dialog.dismiss();
                break;
        }
    }
}
