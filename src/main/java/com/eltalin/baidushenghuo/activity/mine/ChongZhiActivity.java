/*
 * Shows a grid of recharge options loaded from the server and turns a tapped option into a wallet
 * order that is handed to the payment screen. onCreate inflates the layout, binds the annotated
 * views, then runs initView, initData and getHuoDong in that order. getHuoDong fills the shared
 * rule list and records gameId from the first returned entry. A grid tap records gameRuleId and
 * passes the rule's rang value as the price to submitOrder. submitOrder sends that price with a
 * JSON array built from the two ids, and on success opens payment with the returned order.
 */
package com.eltalin.baidushenghuo.activity.mine;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.sys.sysCommon;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.adapter.ChongZhiGridViewAdapter;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.bean.ChongZhiListBean;
import com.eltalin.baidushenghuo.bean.GameInfoJsonBean;
import com.eltalin.baidushenghuo.bean.WalletBean;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.o2o.app.SystemBarTintManagerV2;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.LoginUtils;
import com.eltalin.o2o.utils.NetTripUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值
 */
public class ChongZhiActivity extends BaseActivity implements View.OnClickListener
{
    @ViewInject(R.id.tv_back)
    private TextView mImgLeft; // 左边图
    @ViewInject(R.id.tv_main_title)
    private TextView mTvTitle; // 标题
    @ViewInject(R.id.gv_gridView)
    private GridView gv_gridView;
    @ViewInject(R.id.btn_ok) private Button mBtnOk;
    /**
     * Views of the bottom sheet dialog; they are created again each time the ll_right branch of
     * onClick runs, so they always refer to the latest dialog.
     */
    private TextView tv_cancel;
    private LinearLayout ll_weixin;
    private LinearLayout ll_alipay;
    private Dialog dialog;
    private View inflate;
    private SharePreferenceUtils sharePreferenceUtils;
    private ChongZhiGridViewAdapter adapter;
    /**
     * One list object shared by the grid adapter, the list response callback and the item click
     * handler; getHuoDong clears and refills it in place rather than replacing it, then notifies
     * the adapter.
     */
    private List<ChongZhiListBean.DataBean.RuleListBean> ruleListBeanList = new ArrayList<>();
    /**
     * Id of the first game entry from the last successful list response; it stays null until a
     * response carries rules, and submitOrder then leaves the game id unset.
     */
    private String gameId;
    /**
     * Id of the last tapped rule, as text; it is set just before submitOrder runs, which reads it
     * from this field.
     */
    private String gameRuleId;
    private TextView tvNote;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        setContentView(R.layout.activity_chongzhi);
        super.onCreate(savedInstanceState);
        SystemBarTintManagerV2.setTranslucentStatus(this);
        // Binds the @ViewInject fields; it has to follow setContentView, which supplies the views,
        // and precede initView, which uses them.
        ViewUtils.inject(this);
        initView();
        initData();
        getHuoDong();
    }


    @Override
    public void initView()
    {
        mTvTitle.setText(getResources().getString(R.string.recharge));
        mImgLeft.setVisibility(View.VISIBLE);
        mImgLeft.setOnClickListener(this);
        mBtnOk.setOnClickListener(this);

        tvNote=(TextView) findViewById(R.id.tv_note);
        // The note shows only when the stored flag equals "1" and both stored values pass
        // ValidateUtil.isNotNull; in every other case it is hidden.
        String walletDescription= SharePreferenceMethodUtils.getWalletDescription();
        String walletDescriptionText=SharePreferenceMethodUtils.getWalletDescriptionText();
        if(ValidateUtil.isNotNull(walletDescription) && walletDescription.equals("1") && ValidateUtil.isNotNull(walletDescriptionText))
        {
            tvNote.setText(walletDescriptionText);
            tvNote.setVisibility(View.VISIBLE);
        }else
        {
            tvNote.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData()
    {
        // 本地缓存的记录
        sharePreferenceUtils = new SharePreferenceUtils(this);
        // Without a stored access token the login screen is opened, but the grid setup below still
        // runs either way.
        String t= sharePreferenceUtils.getString("access_token", "");
        if(TextUtils.isEmpty(t))
        {
            LoginUtils.gotoLogin(this);
        }

        adapter = new ChongZhiGridViewAdapter(mContext, ruleListBeanList);
        gv_gridView.setAdapter(adapter);
        gv_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l)
            {
                // The id is stored before submitOrder so it can build the game info; a rule id of
                // 7 becomes the text "7".
                gameRuleId = ruleListBeanList.get(position).getId() + "";
                submitOrder(ruleListBeanList.get(position).getRang() + "");
            }
        });
    }

    /**
     * 获取活动数据
     */
    private void getHuoDong()
    {
        ApiMineActions.getGameList(new RequestCallBack<String>()
        {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo)
            {
                DebugUtils.print("获取充值活动 " + responseInfo.result.toString());
                ChongZhiListBean bean = new Gson().fromJson(responseInfo.result, ChongZhiListBean.class);
                // Status 1 is treated as success; any other status shows the server's error text
                // and leaves the list as it was.
                if (1 == bean.getStatus())
                {
                    ruleListBeanList.clear();
                    // Only the first data entry is used. If it or its rule list is missing or
                    // empty, the list stays cleared, the grid empties, and gameId keeps its
                    // previous value.
                    if (null != bean.getData() && bean.getData().size() > 0 && null != bean.getData()
                            .get(0) && null != bean.getData().get(0).getRuleList() && bean.getData()
                            .get(0)
                            .getRuleList().size() > 0)
                    {
                        gameId = bean.getData().get(0).getId() + "";
                        ruleListBeanList.addAll(bean.getData().get(0).getRuleList());
                    }
                    adapter.notifyDataSetChanged();
                } else
                {
                    ToastUtil.showToast(ChongZhiActivity.this, bean.getError());
                }
                sysCommon.hideProgressDialog();
            }

            @Override
            public void onFailure(HttpException e, String s)
            {
                ToastUtil.showToast(ChongZhiActivity.this, "糟糕，网络出错啦");
                sysCommon.hideProgressDialog();
            }
        });
    }

    /**
     * 提交充值
     */
    protected void submitOrder(String price) {

        // The array holds at most one entry, and only when both ids are set: gameId "12" and
        // gameRuleId "3" give a one-element array, while a missing id sends "[]".
        List<GameInfoJsonBean> gameInfoJson = new ArrayList<>();
        GameInfoJsonBean gameInfoJsonBean = new GameInfoJsonBean();
        // Long.parseLong throws NumberFormatException if a stored id is not a decimal number.
        if (!TextUtils.isEmpty(gameId)) {
            gameInfoJsonBean.setGameId(Long.parseLong(gameId));
        }
        if (!TextUtils.isEmpty(gameRuleId)) {
            gameInfoJsonBean.setGameRuleId(Long.parseLong(gameRuleId));
        }

        if (null != gameInfoJsonBean.getGameId() && null != gameInfoJsonBean.getGameRuleId()){
            gameInfoJson.add(gameInfoJsonBean);
        }
        String gameInfo = new Gson().toJson(gameInfoJson);

        // The progress dialog shown here is hidden in both callbacks below.
        sysCommon.showProgressDialog(this);
        // The request carries the price text, the fixed value "5" and the JSON game info.
        ApiMineActions.walletSubmit(price, "5", gameInfo,new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("提交订单 " + responseInfo.result.toString());
                WalletBean walletBean = new Gson().fromJson(responseInfo.result, WalletBean.class);
                if (1 == walletBean.getStatus()) {
                    // Amounts are turned into text by string concatenation, so a mustPayMoney of
                    // 50.0 reaches the payment screen as "50.0".
                    double mustPayMoney = walletBean.getInfo().getMustPayMoney();
                    JumpUtil.gotoPay(ChongZhiActivity.this, walletBean.getInfo().getOrderNo() + "", mustPayMoney + "", "", "recharge", "","chongzhi");
                    onBackPressed();
                } else
                {
                    ToastUtil.showToast(ChongZhiActivity.this, walletBean.getError());
                }
                sysCommon.hideProgressDialog();
            }

            @Override
            public void onFailure(HttpException e, String s)
            {
                NetTripUtil.showFailureMessage(ChongZhiActivity.this, R.string.Network_connection_error);
                sysCommon.hideProgressDialog();
            }
        });
    }


    /**
     * 点击事件
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.tv_back:
                onBackPressed();
                break;
            // Builds a new bottom-anchored sheet from dialog_layout on each tap and routes its
            // cancel text and both rows to this same listener.
            case R.id.ll_right://支付方式
                //加载actionsheet布局
                dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
                inflate = LayoutInflater.from(this).inflate(R.layout.dialog_layout, null);
                ll_weixin = (LinearLayout) inflate.findViewById(R.id.ll_weixin);
                ll_alipay = (LinearLayout) inflate.findViewById(R.id.ll_alipay);
                tv_cancel = (TextView) inflate.findViewById(R.id.tv_cancel);
                //绑定监听器
                tv_cancel.setOnClickListener(this);
                ll_weixin.setOnClickListener(this);
                ll_alipay.setOnClickListener(this);
                dialog.setContentView(inflate);
                dialog.getWindow().setGravity(Gravity.BOTTOM);
                dialog.show();
                // The width is applied after show(), taken from the default display, so the sheet
                // spans the full screen width.
                Display d = getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
                WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
                p.width = d.getWidth();
                dialog.getWindow().setAttributes(p);     //设置生效
                break;
            case R.id.tv_cancel:
                // Dismisses the most recently built dialog, which is the one whose cancel text was
                // tapped.
                dialog.dismiss();
                break;
        }
    }
}
