/*
 * A week sign-in panel made of an inflated layout with a consecutive-days label and a container
 * that setDatas fills with one WeekSigninInfoItem per day. Each call empties the container first,
 * so the view shows only the latest bean. The last day's connecting line is hidden so the row of
 * lines ends at the final cell.
 */
package com.eltalin.signin.widget.weeksignin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalin.signin.R;
import com.eltalin.signin.bean.WeekSigninInfoBean;

import java.util.List;

public class WeekInfoSigninView extends FrameLayout {
    private LinearLayout signinViewWeeksignininfoContainer;
    private TextView signinViewWeeksignininfoSignindays;

    public WeekInfoSigninView(Context context) {
        this(context, null);
    }

    public WeekInfoSigninView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeekInfoSigninView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.signin_view_weeksignininfo, this);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        initView();
    }

    private void initView() {
        signinViewWeeksignininfoContainer = (LinearLayout) findViewById(R.id.signin_view_weeksignininfo_container);
        signinViewWeeksignininfoSignindays = (TextView) findViewById(R.id.signin_view_weeksignininfo_signindays);

    }

    public void setDatas(WeekSigninInfoBean signinInfoBean) {

        // Old items are removed before the null checks, so a null bean or a null day list clears
        // the row instead of leaving the previous week visible.
        if (signinViewWeeksignininfoContainer.getChildCount() > 0) {
            signinViewWeeksignininfoContainer.removeAllViews();
        }

        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        itemParams.weight = 1;

        if (signinInfoBean != null) {
            // The day count is joined to a string resource suffix. It is set before the list null
            // check, so the count still shows when the bean has no day list.
            signinViewWeeksignininfoSignindays.setText(signinInfoBean.getSeriesDays() + getContext().getResources().getString(R.string.signin_day));
            List<WeekSigninInfoBean.DataBean> dataBeanList = signinInfoBean.getData();
            if (dataBeanList == null) return;
            for (int i = 0; i < dataBeanList.size(); i++) {
                WeekSigninInfoBean.DataBean dataBean = dataBeanList.get(i);
                String score = dataBean.getIntegral();
                String signinDate = dataBean.getDateStr();
                String signStatus = dataBean.getSignStatus();

                WeekSigninInfoItem signinInfoItem = new WeekSigninInfoItem(getContext());
                // setScore must run before setItemSignin, because a signed item replaces the score
                // text with a check mark.
                signinInfoItem.setScore(score);
                signinInfoItem.setSigninDate(signinDate);
                if (signStatus.equals("1")) {
                    signinInfoItem.setItemSignin(true);
                } else {
                    signinInfoItem.setItemSignin(false);
                }

                // Only the last item hides its right line. With seven entries, the item at index 6
                // is the one affected.
                if (i == dataBeanList.size() - 1) {
                    signinInfoItem.isShowRightLine(false);
                }

                signinInfoItem.setLayoutParams(itemParams);
                signinViewWeeksignininfoContainer.addView(signinInfoItem);
            }


        }

    }
}
