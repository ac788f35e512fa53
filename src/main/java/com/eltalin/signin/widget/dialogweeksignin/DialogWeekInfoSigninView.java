/*
 * Fills itself with one DialogWeekSigninInfoItem per day entry of a WeekSigninInfoBean, giving
 * each the same weight so the days split the available space. Each call to setDatas first discards
 * the items already added, so repeated calls replace the days instead of appending to them.
 */
package com.eltalin.signin.widget.dialogweeksignin;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.eltalin.signin.bean.WeekSigninInfoBean;

import java.util.List;

public class DialogWeekInfoSigninView extends LinearLayout {
    public DialogWeekInfoSigninView(Context context) {
        this(context, null);
    }

    public DialogWeekInfoSigninView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DialogWeekInfoSigninView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDatas(WeekSigninInfoBean signinInfoBean) {

        // Clearing first means a null bean or a null day list leaves the view empty instead of
        // showing stale days.
        if (getChildCount() > 0) {
            removeAllViews();
        }

        // All items share this one params object. Weight 1 with WRAP_CONTENT spreads them evenly.
        LayoutParams itemParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        itemParams.weight = 1;

        if (signinInfoBean != null) {
            List<WeekSigninInfoBean.DataBean> datas = signinInfoBean.getData();
            if (datas == null) return;
            for (int i = 0; i < datas.size(); i++) {
                WeekSigninInfoBean.DataBean dataBean = datas.get(i);
                String score = dataBean.getIntegral();
                String signinDate = dataBean.getDateStr();
                String signStatus = dataBean.getSignStatus();

                DialogWeekSigninInfoItem signinInfoItem = new DialogWeekSigninInfoItem(getContext());
                signinInfoItem.setScore(score);
                signinInfoItem.setSigninDate(signinDate);
                // Only the exact string "1" counts as signed. Any other status draws the day as
                // unsigned.
                if (signStatus.equals("1")) {
                    signinInfoItem.setItemSignin(true);
                } else {
                    signinInfoItem.setItemSignin(false);
                }

                signinInfoItem.setLayoutParams(itemParams);
                addView(signinInfoItem);
            }


        }

    }
}
