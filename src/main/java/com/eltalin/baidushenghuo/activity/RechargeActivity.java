/*
 * A recharge screen where the user enters an amount and picks a payment method from a dialog
 * anchored to the bottom of the screen. Clicks from the activity's own views and from the dialog's
 * rows all arrive at one onClick, which switches on the view id. The dialog field is shared
 * between cases: it is created when the chooser opens, and later dismissed by the cancel, WeChat
 * and Alipay handlers. Picking a method updates the name, description and icon on the screen.
 */
package com.eltalin.baidushenghuo.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.appConfig.SystemBarTintManager;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.base.BaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class RechargeActivity extends BaseActivity implements View.OnClickListener {

    private Dialog dialog;

    private LinearLayout ll_alipay;
    private LinearLayout ll_weixin;
    private TextView tv_cancel;
    private View inflate;

    private Button takePhoto;
    private Button cancel;
    private Button choosePhoto;
    private String channel;


    @ViewInject(R.id.tv_main_title)
    private TextView mTvTitle;
    @ViewInject(R.id.iv_image)
    private ImageView iv_image;//充值类型图片
    @ViewInject(R.id.tv_name)
    private TextView tv_name;//充值类型名称
    @ViewInject(R.id.tv_number)
    private TextView tv_number;//充值类型介绍
    @ViewInject(R.id.tv_back)
    private TextView mImgLeft;
    @ViewInject(R.id.btn_ok)
    private Button mBtnOk;
    @ViewInject(R.id.ll_right)
    private LinearLayout ll_right;
    @ViewInject(R.id.et_many)
    private EditText et_many;//充值金额
    private SharePreferenceUtils sharePreferenceUtils;
    private double balance;

    private String paramName;// 参数名
    private String number;
    private String money;
    private String name;
    private String title;
    private String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the base class already has the content view
        // when its own onCreate runs.
        setContentView(R.layout.activity_recharge);
        super.onCreate(savedInstanceState);
        SystemBarTintManager.setTranslucentStatus(this);
        // This fills every @ViewInject field from the layout. It must come before initView, which
        // dereferences those fields.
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
    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.btn_ok:
                // Appending "" turns the Editable into a String. Only a zero-length entry is
                // rejected here; an amount of spaces passes this check.
                if (TextUtils.isEmpty(et_many.getText() + "")) {
                    ToastUtil.showToast(this, "~充值金额不可以为空~");
                    return;
                }
                break;
            case R.id.ll_right:
                //弹框
                dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
                //获取布局文件
                inflate = LayoutInflater.from(this).inflate(R.layout.dialog_layout, null);
                // These three rows belong to the dialog's layout, not the activity's. Registering
                // this activity as their listener routes their clicks back into this same switch.
                ll_weixin = inflate.findViewById(R.id.ll_weixin);
                ll_alipay = inflate.findViewById(R.id.ll_alipay);
                tv_cancel = inflate.findViewById(R.id.tv_cancel);
                tv_cancel.setOnClickListener(this);
                ll_weixin.setOnClickListener(this);
                ll_alipay.setOnClickListener(this);
                //设置布局
                dialog.setContentView(inflate);
                //显示在底部
                dialog.getWindow().setGravity(Gravity.BOTTOM);
                // The width is read and applied after show(). Each tap on ll_right builds a new
                // Dialog and assigns it to the shared field.
                dialog.show();
                //手机的屏幕分辨率
                Display d = getWindowManager().getDefaultDisplay();
                //对话框的属性
                WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
                //设置对话框的宽度
                p.width = d.getWidth();
                //设置
                dialog.getWindow().setAttributes(p);
                break;
            // The dialog field is assigned only in the ll_right case, so this case and the two
            // below rely on the chooser having been opened first.
            case R.id.tv_cancel:
                dialog.dismiss();
                //取消
                break;

            case R.id.ll_weixin:
                tv_name.setText("微信支付");
                tv_number.setText("使用微信安全支付");
                // If the drawable fails to load, Glide shows the launcher icon in its place.
                Glide.with(this).load(R.drawable.icon_weixin).error(R.mipmap.ic_launcher).into(iv_image);


                dialog.dismiss();
                break;
            case R.id.ll_alipay:
                tv_name.setText("支付宝支付");
                tv_number.setText("使用支付宝安全支付");
                Glide.with(this).load(R.drawable.icon_ailpay).error(R.mipmap.ic_launcher).into(iv_image);
                dialog.dismiss();
                //选择支付宝
                break;


        }
    }
}
