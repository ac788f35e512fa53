/*
 * Shows a launch advertisement with a three-second countdown, then routes the user onward.
 * onCreate starts a one-second repeating tick, requests the ad in the background, binds the views
 * and wires the skip button. The countdown reaching zero and a skip tap both call goMain. goMain
 * reads the saved city and address from preferences and opens the main screen, or the city list
 * when no city is stored. onDestroy cancels any pending tick.
 */
package com.eltalin.baidushenghuo.activity.start;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.activity.CityListActivity;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.bean.AdvertisementBean;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.StringUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.o2o.app.SystemBarTintManagerV2;
import com.eltalin.o2o.utils.LoginUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 广告页
 **/
public class AdvertisementActivity extends BaseActivity {

    private RelativeLayout rl_tmp;
    private TextView tv_time;
    private LinearLayout ll_skip;
    private ImageView iv_main;
    private View view;
    /**
     * Seconds left on the countdown. Each tick decrements it before displaying it, so the label
     * reads 2s, 1s and 0s at one-second steps, and goMain runs on the tick that reaches 0, about
     * three seconds after onCreate.
     */
    private int recLen = 3;
    protected Intent myIntent;
    protected SharePreferenceUtils sharePreferenceUtils;
    private String type = "100";
    private String city = "济南";
    private String province;
    private String county;

    Handler handler = new Handler();
    /**
     * Runs on the handler's main-thread looper, so it can update tv_time directly; it reposts
     * itself each second until recLen reaches zero.
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // handler自带方法实现定时器

            recLen--;

            tv_time.setText(recLen + "s");
            if (recLen == 0) {
                goMain();
            } else {

                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //第二种方式
        setContentView(R.layout.activity_advertisement);
        view = View.inflate(this, R.layout.activity_advertisement, null);
        setContentView(view);
        SystemBarTintManagerV2.setTranslucentStatus(this);
        // The first tick is queued before initView binds tv_time, but it runs a second later on
        // the same thread, after onCreate has returned, so tv_time is set by then.
        handler.postDelayed(runnable, 1000);
        getrecommend();
        initView();

        initData();

    }

    @Override
    public void initView() {
        rl_tmp = (RelativeLayout) findViewById(R.id.rl_tmp);
        tv_time = (TextView) findViewById(R.id.tv_time);
        ll_skip = (LinearLayout) findViewById(R.id.ll_skip);
        iv_main = (ImageView) findViewById(R.id.iv_main);

    }

    @Override
    public void initData() {
        sharePreferenceUtils = new SharePreferenceUtils(this);
        ll_skip.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Removing the queued tick stops the countdown from calling goMain again after the
                // skip tap has already navigated away.
                handler.removeCallbacks(runnable);
                goMain();
            }
        });
    }

    protected void goMain() {
        SharePreferenceUtils sharePreferenceUtils = new SharePreferenceUtils(AdvertisementActivity.this);
        //获取用户选择的城市
        String city = sharePreferenceUtils.getString("userSelectedCity", "");
        //获取用户选择的地址
        String addressInfo = sharePreferenceUtils.getString("userSelectedAddress", "");
        // The lookup defaults to an empty string when no city was saved, which sends the user to
        // the city list with the "start" type extra instead of the main screen.
        if (!StringUtils.isEmpty(city)) {
            LoginUtils.gotoMain(AdvertisementActivity.this, city, addressInfo);
            finish();
        } else {
            myIntent = new Intent(AdvertisementActivity.this, CityListActivity.class);
            myIntent.putExtra("type", "start");
            startActivity(myIntent);
            finish();
        }
    }


    /**
     * 获取启动页广告
     **/
    private void getrecommend() {
        // The request uses ad type "100" and city "济南"; province and county are never assigned in
        // this class, so they are passed as null.
        ApiHomeActions.getAdvertisement(
                type, province, city, county,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        DebugUtils.print("启动页广告" + responseInfo.result.toString());
                        AdvertisementBean advertisementBean = new Gson().fromJson(responseInfo.result, AdvertisementBean.class);
                        // A status of 1 means success; any other status shows the server's error
                        // text as a toast.
                        if (1 == advertisementBean.getStatus()) {
                            if (advertisementBean.getData() != null
                                    && advertisementBean.getData().size() > 0) {
                                if (advertisementBean.getData() != null
                                        && advertisementBean.getData().size() > 0) {
                                    // Only the first ad entry is shown. If that image fails to
                                    // load, Glide falls back to the guidepage drawable, and an
                                    // empty list leaves iv_main as the layout defines it.
                                    Glide.with((Context) mContext).load(advertisementBean.getData().get(0).getImageUrl()).error(R.drawable.guidepage).into(iv_main);

                                }
                            }
                            //1成功
                        } else {
                            ToastUtil.showToast(AdvertisementActivity.this, advertisementBean.getError());
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        ToastUtil.showToast(AdvertisementActivity.this, "网络连接失败，请稍后再试！");
                    }
                }
        );
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        // Cancelling the tick here keeps goMain from starting another screen after this activity
        // is gone, for example when the user backs out during the countdown.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }
}
