/*
 * Shows the user's city and a one-line weather summary in a clickable header; tapping the header
 * opens SelectAddressActivityV2. The city label is first filled from stored preferences in
 * initView, and one weather request is sent from the constructor. While the view is attached,
 * CommonEvent messages for a city, sub-site address or searched-site selection update the label
 * and send a new weather request. Each request reads province, city, district and coordinates from
 * SharePreferenceMethodUtils, not from the city field. On a status-1 reply the condition and
 * temperature are written into the weather label.
 */
package com.eltalin.o2o.widget.meituan.home;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.LogUtils;
import com.common.sys.sysCommon;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.bean.SiteBean;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.o2o.activity.common.SelectAddressActivityV2;
import com.eltalin.o2o.bean.WeatherBean;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.widget.eggla.listener.EgglaViewRefreshListener;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

public class MeiTuanHomeWeatherView extends FrameLayout implements EgglaViewRefreshListener, View.OnClickListener {

    private TextView meituanViewHomeWeatherTvCity;
    private TextView meituanViewHomeWeatherTvWeather;
    private LinearLayout meituanViewHomeWeatherLlContainer;
    /**
     * Holds the last city name taken from a selection event; only onEventMainThread writes it and
     * uses it, for the label text.
     */
    private String city="";

    public MeiTuanHomeWeatherView(@NonNull Context context) {
        this(context, null);
    }

    public MeiTuanHomeWeatherView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The order matters here: the layout must be inflated before initView looks up its children,
     * and initView must run before initListener sets a listener on the container. The first
     * weather request is sent before the view is attached, so it does not depend on EventBus
     * registration.
     */
    public MeiTuanHomeWeatherView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.meituan_view_home_weather, this);
        initView();
        initListener();
        getWeather();
    }

    // Registration happens on attach; the matching unregister is in onDetachedFromWindow.
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * Required by EgglaViewRefreshListener but empty, so a refresh does not send a new weather
     * request.
     */
    @Override
    public void onRefresh() {
    }

    /**
     * greenrobot EventBus calls methods named onEventMainThread on the main thread, so the labels
     * can be set directly. Any key other than the three cases below is ignored.
     */
    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            // A non-empty value becomes the label and an empty one shows the choose-location
            // prompt string. Weather is requested again in both cases.
            case CommonEventKey.CITY_SELECT://选择的城市
                city=event.getValue();
                if (ValidateUtil.isNotNull(city)) {
                    meituanViewHomeWeatherTvCity.setText(city);
                }else{
                    meituanViewHomeWeatherTvCity.setText(com.eltalin.common.R.string.Please_choose_where_you_are);
                }
                getWeather();
                break;
            // getOtherValue is preferred over getValue, and the chosen value passes through
            // sysCommon.convertSHI first. If both are empty, the label and weather stay unchanged,
            // but JumpUtil.updateBMInfo still runs.
            case CommonEventKey.ADDRESS_SELECT://选择城市-----{分站}
                if (ValidateUtil.isNotNull(event.getOtherValue())) {
                    city= sysCommon.convertSHI(event.getOtherValue());
                    meituanViewHomeWeatherTvCity.setText(city);
                    getWeather();
                }else if(ValidateUtil.isNotNull(event.getValue())) {
                    city=sysCommon.convertSHI(event.getValue());
                    meituanViewHomeWeatherTvCity.setText(city);
                    getWeather();
                }
                JumpUtil.updateBMInfo();
                break;
            case CommonEventKey.SEARCH_ADDRESS_SELECT:
                try {
                    // If the event object is not a SiteBean, the cast throws and the catch only
                    // prints it, so the label keeps its old text.
                    SiteBean siteBean = (SiteBean) event.getObj();
                    if (siteBean != null) {
                        LogUtils.eTag("定位测试",siteBean.toString());
                        city=sysCommon.convertSHI(siteBean.getCity());
                        meituanViewHomeWeatherTvCity.setText(city);
                        getWeather();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Location arguments are read from preferences at call time, so the result follows whatever
     * was stored last. Only the weather label is updated. A failed request or a parse error leaves
     * the previous text in place.
     */
    private void getWeather() {
        ApiMineActions.getWeather(SharePreferenceMethodUtils.getUserSelectProvince(), SharePreferenceMethodUtils.getUserSelectCity(""), SharePreferenceMethodUtils.getUserSelectDistrict(), SharePreferenceMethodUtils.getUserSelectedLat(), SharePreferenceMethodUtils.getUserSelectedLng(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("天气",responseInfo.result);
                try {
                    WeatherBean weatherBean = new Gson().fromJson(responseInfo.result, WeatherBean.class);
                    // The boxed status is null-checked first, then compared to 1 through
                    // subtraction, so only a parsed reply with status exactly 1 is shown.
                    if (weatherBean != null
                            && weatherBean.getStatus() != null
                            && weatherBean.getStatus() - 1 == 0) {
                        // Parts are joined, for example cond "Sunny" and tmp "25" into "Sunny
                        // 25℃". A missing condition gives "25℃", a missing temperature gives
                        // "Sunny ", and with both missing the label is set to an empty string. A
                        // null info or now object throws, and the empty catch swallows it.
                        String temp="";
                        if(ValidateUtil.isNotNull(weatherBean.getInfo().getNow().getCond())){
                            temp=temp+weatherBean.getInfo().getNow().getCond()+" ";
                        }
                        if(ValidateUtil.isNotNull(weatherBean.getInfo().getNow().getTmp())){
                            temp=temp+weatherBean.getInfo().getNow().getTmp()+"℃";
                        }
                        meituanViewHomeWeatherTvWeather.setText(temp);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    private void initListener() {
        meituanViewHomeWeatherLlContainer.setOnClickListener(this);
    }

    private void initView() {
        meituanViewHomeWeatherTvCity = findViewById(R.id.meituan_view_home_weather_tv_city);
        meituanViewHomeWeatherTvWeather = findViewById(R.id.meituan_view_home_weather_tv_weather);
        meituanViewHomeWeatherLlContainer = findViewById(R.id.meituan_view_home_weather_ll_container);
        // If no city is stored, the label falls back to the stored selected address.
        String currLocationCity = SharePreferenceMethodUtils.getUserSelectCity("");
        if(ValidateUtil.isNotNull(currLocationCity)){
            meituanViewHomeWeatherTvCity.setText(currLocationCity);
        }else {
            String region = SharePreferenceMethodUtils.getUserSelectedAddress();
            meituanViewHomeWeatherTvCity.setText(region);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the container gets this listener in initListener, so no other id reaches this
        // switch.
        switch (v.getId()) {
            case R.id.meituan_view_home_weather_ll_container://选择城市
                getContext().startActivity(new Intent(getContext(), SelectAddressActivityV2.class));
                break;
        }
    }
}
