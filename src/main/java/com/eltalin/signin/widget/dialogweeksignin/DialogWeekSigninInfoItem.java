/*
 * One day cell of the dialog's week strip. It shows a month.day label and a score with a plus
 * sign, and the score's selected state marks a signed day.
 */
package com.eltalin.signin.widget.dialogweeksignin;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.eltalin.signin.R;

public class DialogWeekSigninInfoItem extends FrameLayout {
    private TextView tvDay;
    private TextView tvIntegral;

    public DialogWeekSigninInfoItem(Context context) {
        this(context, null);
    }

    public DialogWeekSigninInfoItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DialogWeekSigninInfoItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.signin_item_dialogweeksignin, this);
        initView();
    }

    private void initView() {
        tvDay = (TextView) findViewById(R.id.tv_day);
        tvIntegral = (TextView) findViewById(R.id.tv_integral);
    }

    public void setSigninDate(String signinDate) {
        if (!TextUtils.isEmpty(signinDate)) {
            // A dash-separated date such as A-B-C is shown as B.C. With fewer than three parts,
            // the index error is caught and the previous label stays.
            String[] dateArr = signinDate.split("-");
            try {
                String signinDateTv = dateArr[1] + "." + dateArr[2];
                tvDay.setText(signinDateTv);
            } catch (Exception e) {
            }
        }
    }

    public void setScore(String score) {
        // A score of "5" reads "+5", and by string concatenation a null score reads "+null".
        tvIntegral.setText("+" + score);
    }


    public void setItemSignin(boolean itemSignin) {
        tvIntegral.setSelected(itemSignin);
    }
}
