/*
 * Works out the cart's displayed total, delivery fee and promotion line from the promotion rules
 * of the base class. A rule counts only while the current time is inside its start and end times
 * and the cart money reaches its range. Among type 1 rules the one with the largest qualifying
 * range supplies the amount taken off; among type 2 rules the one with the largest range names the
 * gift shown.
 */
package com.eltalin.baidushenghuo.fragment;

import android.view.View;

import com.eltalin.baidushenghuo.utils.DoubleUtil;

public class ShopCarFragment extends ShopCarBaseFragment {

    @Override
    protected void setHuoDong(double money, String freight) {
        // Set when any rule applies; it alone decides the promotion line's final visibility at the
        // end of the method.
        boolean isCantuan = false;
        // Without rules the raw money is shown and no amount is subtracted.
        if (gameRuleBeanList == null || gameRuleBeanList.size() <= 0) {
            tv_money.setText("￥" + money);
            tv_yunfei.setText("配送费￥" + freight);

        } else {
            double zhekou = 0;
            double manfa = 0;
            double manseng = 0;
            String miaoshu = "";
            String miaoshu2 = "";
            for (int i = 0; i < gameRuleBeanList.size(); i++) {
                if (gameRuleBeanList.get(i) == null) {
                    continue;
                }
                // Read once per rule, so rules are all judged against nearly the same moment.
                Long currentTime = System.currentTimeMillis();
                if (gameRuleBeanList.get(i).getStartTime() <= currentTime && gameRuleBeanList.get(i).getEndTime() >= currentTime
                        && money >= gameRuleBeanList.get(i).getRang()) {
                    //游戏类型(1-折扣满减，2满送)

                    if (1 == gameRuleBeanList.get(i).getGameType()) {
                        // Using >= keeps the larger range whatever the list order: with money 50
                        // and type 1 rules of range 30 and award 5 and range 40 and award 8, manfa
                        // ends at 40 and zhekou at 8.
                        if (gameRuleBeanList.get(i).getRang() >= manfa) {
                            manfa = gameRuleBeanList.get(i).getRang();
                            zhekou = gameRuleBeanList.get(i).getAward();
                            isCantuan = true;
                            miaoshu = "已享受满减，优惠" + gameRuleBeanList.get(i).getAward() + "元";
                            tv_huodonng.setVisibility(View.VISIBLE);
                        } else {
                            tv_huodonng.setVisibility(View.GONE);
                        }

                    }
                    if (2 == gameRuleBeanList.get(i).getGameType()) {
                        // The gift text tracks the type 2 rule with the largest qualifying range,
                        // in the same way as manfa.
                        if (gameRuleBeanList.get(i).getRang() >= manseng) {
                            manseng = gameRuleBeanList.get(i).getRang();
                            miaoshu2 = "另赠" + gameRuleBeanList.get(i).getSname();
                            isCantuan = true;
                        }
                    }
                    // Rewritten after every qualifying rule, so it ends with the discount text and
                    // gift text from the largest ranges.
                    tv_huodonng.setText(miaoshu + " " + miaoshu2);
                }
            }

            // With the example above the displayed total is 50 minus 8, that is 42, computed
            // through DoubleUtil.sub.
            tv_money.setText("￥" + DoubleUtil.sub(money, zhekou));
            tv_yunfei.setText("配送费￥" + freight);

        }
        // Overrides any visibility set inside the loop.
        if (!isCantuan) {
            tv_huodonng.setVisibility(View.GONE);
        } else {
            tv_huodonng.setVisibility(View.VISIBLE);
        }
    }
}
