/*
 * Shows a top bar with back, location and message controls, and its city text follows location
 * events. The constructor inflates the layout, fills the location text from the stored city and
 * wires the click handler. Registration with EventBus waits until the view is attached, so events
 * posted while it is detached are not seen. onEventMainThread rewrites the text and the city field
 * for each event key. onClick posts a page-change event, opens address selection, or opens
 * messages behind a login check.
 */
package com.eltalin.o2o.widget.takeaway;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.activity.mine.MyMessageActivity;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.bean.SiteBean;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.o2o.activity.common.SelectAddressActivityV2;
import com.eltalin.o2o.utils.LoginUtils;
import com.eltalin.o2o.widget.eggla.listener.EgglaViewRefreshListener;
import com.eltalin.soudian.R;

import de.greenrobot.event.EventBus;

/**
 * Alternative top bar with back, location and message entries. It reacts to the same location
 * events as TakeawayEltaLinTopView.
 */
public class TakeawayMeiTuanTopView extends FrameLayout implements View.OnClickListener, EgglaViewRefreshListener {

    private ImageView imgBack;
    private ImageView imgLogo;
    private TextView tvLocation;
    private ImageView imgMessage;
    /**
     * Holds the city from CITY_SELECT, ADDRESS_SELECT or CHOICE_OPEN_CITY events;
     * SEARCH_ADDRESS_SELECT updates only the text.
     */
    private String city = "";

    public TakeawayMeiTuanTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_takeawaymeituantop, this);
        initView();
        initListener();
        initDatas();
    }

    public TakeawayMeiTuanTopView(Context context) {
        this(context, null);
    }

    public TakeawayMeiTuanTopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {
        imgBack = findViewById(R.id.img_back);
        imgLogo = findViewById(R.id.img_logo);
        tvLocation = findViewById(R.id.tv_location);
        imgMessage = findViewById(R.id.img_message);
        String userSelectCity = SharePreferenceMethodUtils.getUserSelectCity("");
        // The text is set even when the stored city is empty, so in that case the label starts
        // blank.
        tvLocation.setText(userSelectCity);
    }


    /**
     * The logo gets no listener, so taps on it reach no handler here.
     */
    private void initListener() {
        imgBack.setOnClickListener(this);
        tvLocation.setOnClickListener(this);
        imgMessage.setOnClickListener(this);
    }

    private void initDatas() {

    }

    @Override
    public void onRefresh() {

    }


    /**
     * EventBus calls this method on the main thread because of its name; any other key leaves the
     * view unchanged.
     */
    public void onEventMainThread(CommonEvent commonEvent) {
        switch (commonEvent.getKey()) {
            case CommonEventKey.CITY_SELECT:
                city = commonEvent.getValue();
                if (ValidateUtil.isNotNull(city)) {
                    tvLocation.setText(city);
                } else {
                    tvLocation.setText(com.eltalin.common.R.string.Please_choose_where_you_are);
                }
                break;
            // The label shows the event's value while city stores its other value, so the two can
            // differ.
            case CommonEventKey.ADDRESS_SELECT:
                tvLocation.setText(commonEvent.getValue());
                city = commonEvent.getOtherValue();
                break;
            case CommonEventKey.SEARCH_ADDRESS_SELECT:
                // An object that is not a SiteBean throws ClassCastException, which is caught and
                // printed; the label then keeps its old text.
                try {
                    SiteBean siteBean = (SiteBean) commonEvent.getObj();
                    if (siteBean != null) {
                        LogUtils.eTag("定位测试", siteBean.toString());
                        tvLocation.setText(siteBean.getCity());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case CommonEventKey.CHOICE_OPEN_CITY:
                city = SharePreferenceMethodUtils.getUserSelectCity("");
                tvLocation.setText(city);
                break;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on attach and released in onDetachedFromWindow.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering here pairs with the register in onAttachedToWindow, so each attach and
        // detach cycle registers once and releases once.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back does not finish an activity; it posts CHANGE_POLYMERIC_PAGE with op 0 for
            // whichever subscriber switches pages.
            case R.id.img_back:
                CommonEvent commonEvent = new CommonEvent(CommonEventKey.CHANGE_POLYMERIC_PAGE);
                commonEvent.setOp(0);
                EventBus.getDefault().post(commonEvent);
                break;
            case R.id.tv_location:
                // Unlike TakeawayEltaLinTopView, this always opens SelectAddressActivityV2 and does
                // not check the international setting.
                getContext().startActivity(new Intent(getContext(), SelectAddressActivityV2.class));
                break;
            case R.id.img_message:
                String accessToken = SharePreferenceMethodUtils.getAccessToken();
                // With a null or empty token, the stored token and password are cleared and login
                // opens; otherwise the message list opens.
                if (ValidateUtil.isNull(accessToken)) {
                    SharePreferenceMethodUtils.putAccessToken("");
                    SharePreferenceMethodUtils.putPassWord("");
                    LoginUtils.gotoLogin(getContext());
                } else {
                    getContext().startActivity(new Intent(getContext(), MyMessageActivity.class));
                }
                break;
        }
    }

}
