/*
 * One day cell of the week panel, with a date label, a status text that shows either the score or
 * a check mark, and a connecting line to the right. setItemSignin overwrites the status text when
 * the day is signed, so callers set the score first and the signed state second.
 */
package com.eltalin.signin.widget.weeksignin;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.eltalin.signin.R;

public class WeekSigninInfoItem extends FrameLayout {

    private TextView signinItemWeeksigninTvDate;
    private TextView signinItemWeeksigninTvStatus;
    private View signinItemWeeksigninLine;

    public WeekSigninInfoItem(Context context) {
        this(context, null);
    }

    public WeekSigninInfoItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeekSigninInfoItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.signin_item_weeksignin, this);
        initView();
    }

    private void initView() {
        signinItemWeeksigninTvDate = (TextView) findViewById(R.id.signin_item_weeksignin_tv_date);
        signinItemWeeksigninLine = findViewById(R.id.signin_item_weeksignin_line);
        signinItemWeeksigninTvStatus = (TextView) findViewById(R.id.signin_item_weeksignin_tv_status);
    }

    public void setSigninDate(String signinDate) {
        if (!TextUtils.isEmpty(signinDate)) {
            // Turns a dash-separated A-B-C into B.C. Input with fewer than three parts hits the
            // caught index error and leaves the label unchanged.
            String[] dateArr = signinDate.split("-");
            try {
                String signinDateTv = dateArr[1] + "." + dateArr[2];
                signinItemWeeksigninTvDate.setText(signinDateTv);
            } catch (Exception e) {
            }
        }
    }

    public void setScore(String score) {
        signinItemWeeksigninTvStatus.setText("+" + score);
    }


    public void setItemSignin(boolean itemSignin) {
        signinItemWeeksigninTvStatus.setSelected(itemSignin);
        // A signed day shows a check mark instead of the score and a white line. An unsigned day
        // keeps its score text and uses the unsigned color for the line.
        if (itemSignin) {
            signinItemWeeksigninTvStatus.setText("✔");
            signinItemWeeksigninLine.setBackgroundColor(getResources().getColor(R.color.white));
        } else {
            signinItemWeeksigninLine.setBackgroundColor(getResources().getColor(R.color.SignIn_Unsign_color));
        }
    }

    public void isShowRightLine(boolean isShow) {
        // GONE is used rather than INVISIBLE, so the hidden line takes up no space.
        signinItemWeeksigninLine.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }
}
