/*
 * Turns integer order status codes into display text and into progress-step lists for several
 * kinds of order. init must run first: it loads five arrays of localized labels and keeps the
 * context, and every other method except getUbuyStatusText reads those statics. Each list method
 * first maps the status to a step index. It then creates one bean per label and marks every step
 * up to and including that index with status 1, and the later steps with 0. The text methods
 * return a single label, but codes 3, 4 and 41 resolve a separate string each time through the
 * saved context.
 */
package com.common.utils;

import android.content.Context;

import com.eltalin.o2o.bean.EgglaOrderStatusBean;
import com.eltalin.soudian.R;

import java.util.ArrayList;
import java.util.List;

public class EgglaGetOrderListUtil {
    /**
     * Eight labels, ps_one through ps_eight, indexed 0–7 by getPSOrderStatusText and
     * getPSStatusList.
     */
    private static String[] psTexts;//配送订单状态
    /**
     * jfpsTexts and zyTexts hold the same six labels, taken from ps one, two, three, six, seven
     * and eight. So index 3 here shows ps_six, not ps_four.
     */
    private static String[] jfpsTexts;
    private static String[] zyTexts;
    /**
     * Six labels, zt_one through zt_six, read by getZTStatusList.
     */
    private static String[] ztTexts;//自提订单状态
    /**
     * Nine labels, pstext_one through pstext_nine.
     */
    private static String[] ztPSTexts;//自提配送订单状态
    /**
     * Static context saved by init and used for the pstext_nine lookups in the two text methods.
     */
    private static Context mContext;


    /**
     * Labels are resolved once here, so they keep the language that was active at the time of the
     * call until init runs again.
     */
    public static void init(Context context) {
        mContext = context;
        psTexts = new String[]{GetTextUtil.getResText(context, R.string.eggla_orderstatuslist_ps_one)
                , GetTextUtil.getResText(context, R.string.eggla_orderstatuslist_ps_two)
                , GetTextUtil.getResText(context, R.string.eggla_orderstatuslist_ps_three)
                , GetTextUtil.getResText(context, R.string.eggla_orderstatuslist_ps_four)
                , GetTextUtil.getResText(context, R.string.eggla_orderstatuslist_ps_five)
                , GetTextUtil.getResText(context, R.string.eggla_orderstatuslist_ps_six)
                , GetTextUtil.getResText(context, R.string.eggla_orderstatuslist_ps_seven)
                , GetTextUtil.getResText(context, R.string.eggla_orderstatuslist_ps_eight)};
        jfpsTexts = new String[]{GetTextUtil.getResText(context, R.string.eggla_orderstatuslist_ps_one)
                , GetTextUtil.getResText(context, R.string.eggla_orderstatuslist_ps_two)
                , GetTextUtil.getResText(context, R.string.eggla_orderstatuslist_ps_three)
                , GetTextUtil.getResText(context, R.string.eggla_orderstatuslist_ps_six)
                , GetTextUtil.getResText(context, R.string.eggla_orderstatuslist_ps_seven)
                , GetTextUtil.getResText(context, R.string.eggla_orderstatuslist_ps_eight)};
        zyTexts = new String[]{GetTextUtil.getResText(context, R.string.eggla_orderstatuslist_ps_one)
                , GetTextUtil.getResText(context, R.string.eggla_orderstatuslist_ps_two)
                , GetTextUtil.getResText(context, R.string.eggla_orderstatuslist_ps_three)
                , GetTextUtil.getResText(context, R.string.eggla_orderstatuslist_ps_six)
                , GetTextUtil.getResText(context, R.string.eggla_orderstatuslist_ps_seven)
                , GetTextUtil.getResText(context, R.string.eggla_orderstatuslist_ps_eight)};
        ztTexts = new String[]{GetTextUtil.getResText(context, R.string.eggla_orderstatuslist_zt_one)
                , GetTextUtil.getResText(context, R.string.eggla_orderstatuslist_zt_two)
                , GetTextUtil.getResText(context, R.string.eggla_orderstatuslist_zt_three)
                , GetTextUtil.getResText(context, R.string.eggla_orderstatuslist_zt_four)
                , GetTextUtil.getResText(context, R.string.eggla_orderstatuslist_zt_five)
                , GetTextUtil.getResText(context, R.string.eggla_orderstatuslist_zt_six)};
        ztPSTexts = new String[]{GetTextUtil.getResText(context, R.string.eggla_orderstatuslist_pstext_one)
                , GetTextUtil.getResText(context, R.string.eggla_orderstatuslist_pstext_two)
                , GetTextUtil.getResText(context, R.string.eggla_orderstatuslist_pstext_three)
                , GetTextUtil.getResText(context, R.string.eggla_orderstatuslist_pstext_four)
                , GetTextUtil.getResText(context, R.string.eggla_orderstatuslist_pstext_five)
                , GetTextUtil.getResText(context, R.string.eggla_orderstatuslist_pstext_six)
                , GetTextUtil.getResText(context, R.string.eggla_orderstatuslist_pstext_seven)
                , GetTextUtil.getResText(context, R.string.eggla_orderstatuslist_pstext_eight)
                , GetTextUtil.getResText(context, R.string.eggla_orderstatuslist_pstext_nine)};
    }

    //配送单一行文本 status 订单状态 1类似待付款状态2派单已结算3已完成4关闭8已送达9已评价13审核退回16商家拒收19打包29已取消21配送中33配送失败41已退款51.申请退款55自提中61配送取消
    public static String getPSOrderStatusText(int status) {
        // Several codes share a label. For example, 21, 8 and 13 all return psTexts[3] (ps_four).
        // Any code not listed, such as 100, falls through to psTexts[5].
        switch (status) {
            case 1://待付款
                return psTexts[0];
            case 2://待接单
            case 6://待付款
                return psTexts[1];
            case 5://待配送
            case 23://待备货
            case 29://已取消
            case 16://商家拒收
                return psTexts[2];
            // These codes skip the arrays and resolve pstext_nine on every call through the saved
            // context.
            case 3:
            case 4:
            case 41:
                return GetTextUtil.getResText(mContext, R.string.eggla_orderstatuslist_pstext_nine);
            case 8://已送达
            case 13:
            case 21://配送中
                return psTexts[3];
            case 9://已完成
                return psTexts[7];
            case 51://申请退款
                return psTexts[4];
            case 33://配送失败
            case 7://已退款
            case 61://配送取消
                return psTexts[5];
            case 19://打包中
            case 55://自提中
                return psTexts[6];
        }
        return psTexts[5];
    }

    //自营单一行文本 status 订单状态 1类似待付款状态2派单已结算3已完成4关闭8已送达9已评价13审核退回16商家拒收19打包29已取消21配送中33配送失败41已退款51.申请退款55自提中61配送取消
    public static String getZYOrderStatusText(int status) {
        // The groups are coarser than in the PS version. For example, 8, 21 and 61 all return
        // zyTexts[2] (ps_three), and 9 returns zyTexts[5] (ps_eight). Codes that are not listed
        // return zyTexts[0].
        switch (status) {
            case 1://待付款
                return zyTexts[0];
            case 2://待接单
            case 6://待付款
                return zyTexts[1];
            case 5://待配送
            case 23://待备货
            case 29://已取消
            case 16://商家拒收
            case 8://已送达
            case 13:
            case 21://配送中
            case 61://配送取消
                return zyTexts[2];
            case 9://已完成
                return zyTexts[5];
            case 51://申请退款
            case 7://已退款
            case 33://配送失败
                return zyTexts[3];
            case 19://打包中
            case 55://自提中
                return zyTexts[4];
            case 3:
            case 4:
            case 41:
                return GetTextUtil.getResText(mContext, R.string.eggla_orderstatuslist_pstext_nine);
        }
        return zyTexts[0];
    }

    //配送订单状态列表 status 订单状态 1类似待付款状态2派单已结算3已完成4关闭8已送达9已评价13审核退回16商家拒收19打包29已取消21配送中33配送失败41已退款51.申请退款55自提中61配送取消
    public static List<EgglaOrderStatusBean> getPSStatusList(int status) {
        // position stays 0 for unlisted codes such as 3 or 41, so only the first step shows as
        // reached. Code 4 maps to step 1 here, although the text method gives it pstext_nine.
        int position = 0;
        switch (status) {
            case 1://待付款
                position = 0;
                break;
            case 2://待接单
            case 6://待付款
            case 4://已关闭
                position = 1;
                break;
            case 5://待配送
            case 23://待备货
            case 29://已取消
            case 16://商家拒收
                position = 2;
                break;
            case 21://配送中
            case 8://已送达
            case 13:
                position = 3;
                break;
            case 51://申请退款
                position = 4;
                break;
            case 61://配送取消
            case 7://已退款
            case 33://配送失败
                position = 5;
                break;
            case 19://打包中
            case 55://自提中
                position = 6;
                break;
            case 9://已完成
                position = 7;
                break;
        }
        List<EgglaOrderStatusBean> list = new ArrayList<>();
        // Worked example: status 51 gives position 4, so beans 0–4 get status 1, beans 5–7 get 0,
        // and bean 4 alone is current. Among the list methods, only this one sets isCurrent.
        for (int i = 0; i < psTexts.length; i++) {
            EgglaOrderStatusBean bean = new EgglaOrderStatusBean();
            bean.setIsCurrent(i == position);
            if (i <= position) {
                bean.setStatus(1);
            } else {
                bean.setStatus(0);
            }
            bean.setTitle(psTexts[i]);
            list.add(bean);
        }
        return list;
    }

    //积分商城订单
    public static List<EgglaOrderStatusBean> getJiFenPSStatusList(int status) {
        // Six labels, so the highest index is 5. Codes 21, 8 and 13 share step 2 with 5 and 23,
        // and 51 shares step 3 with 61, 7 and 33.
        int position = 0;
        switch (status) {
            case 1://待付款
                position = 0;
                break;
            case 2://待接单
            case 6://待付款
            case 4://已关闭
                position = 1;
                break;
            case 5://待配送
            case 23://待备货
            case 29://已取消
            case 16://商家拒收
                position = 2;
                break;
            case 21://配送中
            case 8://已送达
            case 13:
                position = 2;
                break;
            case 51://申请退款
                position = 3;
                break;
            case 61://配送取消
            case 7://已退款
            case 33://配送失败
                position = 3;
                break;
            case 19://打包中
            case 55://自提中
                position = 4;
                break;
            case 9://已完成
                position = 5;
                break;
        }
        List<EgglaOrderStatusBean> list = new ArrayList<>();
        // No bean is flagged as current here; only status 1 or 0 is set.
        for (int i = 0; i < jfpsTexts.length; i++) {
            EgglaOrderStatusBean bean = new EgglaOrderStatusBean();
            if (i <= position) {
                bean.setStatus(1);
            } else {
                bean.setStatus(0);
            }
            bean.setTitle(jfpsTexts[i]);
            list.add(bean);
        }
        return list;
    }

    //自营订单状态列表 status 订单状态 1类似待付款状态2派单已结算3已完成4关闭8已送达9已评价13审核退回16商家拒收19打包29已取消21配送中33配送失败41已退款51.申请退款55自提中61配送取消
    public static List<EgglaOrderStatusBean> getZYStatusList(int status) {
        // Uses the same six-step scale as the jifen list, but 61 sits at step 2 and 51 at step 3.
        // For example, status 21 marks steps 0–2 as reached.
        int position = 0;
        switch (status) {
            case 1://待付款
                position = 0;
                break;
            case 2://待接单
            case 6://待付款
            case 4://已关闭:属于正常的已关闭订单
                position = 1;
                break;
            case 5://待配送
            case 23://待备货
            case 29://已取消
            case 16://商家拒收
            case 8://已送达
            case 13:
            case 21://配送中
            case 61://配送取消
                position = 2;
                break;
            case 51://申请退款
            case 7://已退款
            case 33://配送失败
                position = 3;
                break;
            case 19://打包中
            case 55://自提中
                position = 4;
                break;
            case 9://已完成
                position = 5;
                break;
        }
        List<EgglaOrderStatusBean> list = new ArrayList<>();
        for (int i = 0; i < zyTexts.length; i++) {
            EgglaOrderStatusBean bean = new EgglaOrderStatusBean();
            if (i <= position) {
                bean.setStatus(1);
            } else {
                bean.setStatus(0);
            }
            bean.setTitle(zyTexts[i]);
            list.add(bean);
        }
        return list;
    }

    //自提订单状态列表
    public static List<EgglaOrderStatusBean> getZTStatusList(int status) {
        // 2, 6 and 5 jump straight to step 3, so the first four of the six steps are marked
        // together. 4 and unlisted codes stay at step 0, 51 and 29 go to step 4, and 9 marks all
        // six.
        int position = 0;
        switch (status) {
            case 1://待付款
                position = 0;
                break;
            case 2://待接单
            case 6://待付款
            case 5://待自提
                position = 3;
                break;
            case 4://已关闭
                position = 0;
                break;
            case 51://申请退款:属于异常已关闭订单
            case 29://已取消
                position = 4;
                break;
            case 9://已完成
                position = 5;
                break;
        }
        List<EgglaOrderStatusBean> list = new ArrayList<>();
        for (int i = 0; i < ztTexts.length; i++) {
            EgglaOrderStatusBean bean = new EgglaOrderStatusBean();
            if (i <= position) {
                bean.setStatus(1);
            } else {
                bean.setStatus(0);
            }
            bean.setTitle(ztTexts[i]);
            list.add(bean);
        }
        return list;
    }

    //判断状态文字显示
    public static String getUbuyStatusText(Context mContext, int status, Integer payState, Integer isEvaluation) {
        switch (status) {
            case 1://待付款
                return GetTextUtil.getResText(mContext, R.string.eggla_mine_dzf);
            case 9://已完成
                if (isEvaluation != null && isEvaluation == 0) {
                    return GetTextUtil.getResText(mContext, R.string.eggla_mine_dpj);
                } else {
                    return GetTextUtil.getResText(mContext, R.string.Finshed);
                }
            case 4://已关闭  3在线支付取消订单
            case 3:
            case 41:
                return GetTextUtil.getResText(mContext, R.string.eggla_order_cancle);
            default:
                if (payState != null && (payState == 1 || payState == 2)) {//待自提
                    return GetTextUtil.getResText(mContext, R.string.To_be_used);
                }
                return GetTextUtil.getResText(mContext, R.string.Processing);
        }
    }

}
