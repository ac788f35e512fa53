/*
 * Opens the screens of the "mine" section: profile, address list, withdrawal, account binding,
 * withdrawal result, balance, and the shop and courier applications. It also shows a one-button
 * tips dialog. Most navigation methods pick the V2 activity when SysMetaDataUtils.getSysVersion
 * returns 2 and the original activity otherwise, then pass their arguments as intent extras.
 * Balance and the two application screens each open one fixed activity whatever the version. The
 * two application screens share ShopApplyActivity and are told apart by the "tyep" extra.
 */
package com.eltalin.o2o.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.common.sys.SysMetaDataUtils;
import com.eltalin.baidushenghuo.activity.AddressListActivity;
import com.eltalin.baidushenghuo.activity.TXSuccessActivity;
import com.eltalin.baidushenghuo.activity.WalletPopActivity;
import com.eltalin.baidushenghuo.activity.mine.MeActivity;
import com.eltalin.o2o.activity.mine.AddressListActivityV2;
import com.eltalin.o2o.activity.mine.ShopApplyActivity;
import com.eltalin.o2o.activity.mine.WalletPopActivityV2;
import com.eltalin.o2o.activity.mine.WalletPopBindActivityV2;
import com.eltalin.o2o.activity.mine.WalletPopSuccessActivityV2;
import com.eltalin.o2o.activity.mine.myinfo.MeActivityV2;
import com.eltalin.o2o.activity.mine.myinfo.MineBalanceActivityV2;
import com.eltalin.soudian.R;

public class MeUtils {

    public static void gotoMyInfo(Context context){
        // Version 2 opens MeActivityV2; any other value, such as 0 or 1, opens MeActivity.
        switch (SysMetaDataUtils.getSysVersion(context)){
            case 2:
                context.startActivity(new Intent(context, MeActivityV2.class));
                break;
            default:
                context.startActivity(new Intent(context, MeActivity.class));
                break;
        }
    }

    public static void gotoMyAddressList(Context context,Integer type,String title,String data) {
        // Passes an empty string rather than null as orderNumber, so the address list always gets
        // a non-null "orderNumber" extra from this overload.
        gotoMyAddressList(context,type,title,data,"");
    }

    public static void gotoMyAddressList(Context context,Integer type,String title,String data,String orderNumber) {
        Intent intent=null;
        switch (SysMetaDataUtils.getSysVersion(context)){
            case 2:
                intent = new Intent(context, AddressListActivityV2.class);
                break;
            default:
                intent = new Intent(context, AddressListActivity.class);
                break;
        }
        intent.putExtra("type",type);
        intent.putExtra("title",title);
        intent.putExtra("data",data);
        intent.putExtra("orderNumber",orderNumber);
        context.startActivity(intent);
    }

    /**
     * 提现
     * @param context 上下文
     * @param name 姓名
     * @param money 提现金额
     * @param number 提现账号
     * @param pay 支付通道
     */
    public static void gotoWalletPop(Context context,String name, Double money, String number,String pay) {
        Intent intent=null;
        switch (SysMetaDataUtils.getSysVersion(context)){
            case 2:
                intent = new Intent(context, WalletPopActivityV2.class);
                break;
            default:
                intent = new Intent(context, WalletPopActivity.class);
                break;
        }
        // The withdrawal screen chosen above reads these four keys; renaming one here needs the
        // same change on the receiving side.
        intent.putExtra("name",name);
        intent.putExtra("money",money);
        intent.putExtra("number",number);
        intent.putExtra("pay",pay);
        context.startActivity(intent);
    }

    /**
     * 跳转绑定微信或支付宝
     * @param context
     * @param type 绑定类型
     */
    public static void gotoWalletPopBind(Context context,String type) {
        Intent intent=null;
        // Both branches open WalletPopBindActivityV2, so the bind screen is the same for every sys
        // version and only the "type" extra differs per call.
        switch (SysMetaDataUtils.getSysVersion(context)){
            case 2:
                intent = new Intent(context, WalletPopBindActivityV2.class);
                break;
            default:
                intent = new Intent(context, WalletPopBindActivityV2.class);
                break;
        }
        intent.putExtra("type",type);
        context.startActivity(intent);
    }

    /**
     * 提现成功
     * @param context 上下文
     * @param channel 提现通道
     * @param money 提现金额
     * @param yue 余额
     */
    public static void gotoWalletPopSuccess(Context context,String channel,String money,Double yue) {
        Intent intent=null;
        // Version 2 shows WalletPopSuccessActivityV2 and any other value shows TXSuccessActivity;
        // both get the channel, the amount as a String and the balance as a Double under "yue".
        switch (SysMetaDataUtils.getSysVersion(context)){
            case 2:
                intent = new Intent(context, WalletPopSuccessActivityV2.class);
                break;
            default:
                intent = new Intent(context, TXSuccessActivity.class);
                break;
        }
        intent.putExtra("channel",channel);
        intent.putExtra("money",money);
        intent.putExtra("yue",yue);
        context.startActivity(intent);
    }

    /**
     * 跳转余额
     * @param context 上下文
     */
    public static void gotoBalance(Context context) {
        // Opens MineBalanceActivityV2 for every sys version; there is no branch for an original
        // screen.
        context.startActivity(new Intent(context,MineBalanceActivityV2.class));
    }

    /**
     * 跳转商家入驻申请
     * @param context 上下文
     */
    public static void gotoShopApply(Context context) {
        Intent intent=new Intent(context,ShopApplyActivity.class);
        // The key "tyep" with value 0 marks a shop application; gotoPostmanApply sends 1 under the
        // same key to the same activity, which must read that exact spelling.
        intent.putExtra("tyep",0);
        context.startActivity(intent);
    }

    /**
     * 跳转快递员申请
     * @param context 上下文
     */
    public static void gotoPostmanApply(Context context) {
        Intent intent=new Intent(context,ShopApplyActivity.class);
        intent.putExtra("tyep",1);
        context.startActivity(intent);
    }

    public static void showTipsDialog(Context context,String message) {
        // alertDialog is final so the anonymous close listener below can capture it and dismiss
        // it.
        final AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.TransparentDialog).create();
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_msg_round_layout, null);
        TextView content = (TextView) inflate.findViewById(R.id.dialog_tv_content);
        TextView close_txtView = (TextView) inflate.findViewById(R.id.dialog_tv_close);
        close_txtView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        content.setText(message);
        alertDialog.setView(inflate);
        // setView comes before show so the inflated layout, not the default dialog body, is
        // displayed.
        alertDialog.show();
    }
}
