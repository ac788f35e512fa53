/*
 * Builds an alternate top bar with a back button, a logo, a location label and a message icon,
 * inflated into this frame. Construction registers with EventBus, inflates, binds the views, sets
 * the label to the stored city and then wires clicks; initDatas does nothing. The back button
 * posts a page-change event on the bus instead of acting directly. The location label always opens
 * the address screen, and the message icon checks for an access token first.
 */
package com.eltalin.o2o.widget.group;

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

public class GroupMeiTuanTopView extends FrameLayout implements EgglaViewRefreshListener,View.OnClickListener {
    private ImageView imgBack;
    private ImageView imgLogo;
    private TextView tvLocation;
    private ImageView imgMessage;
    private String city = "";

    public GroupMeiTuanTopView(Context context) {
        this(context,null);
    }
    public GroupMeiTuanTopView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }
    public GroupMeiTuanTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Registers before inflating, so location events can reach the label from construction
        // onward.
        EventBus.getDefault().register(this);
        // Inflates into this frame. initView must follow this step, or findViewById finds no
        // children.
        inflate(context, R.layout.view_takeawaymeituantop,this);
        initView();
        initListener();
        initDatas();
    }

    private void initView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgLogo = (ImageView) findViewById(R.id.img_logo);
        tvLocation = (TextView) findViewById(R.id.tv_location);
        imgMessage = (ImageView) findViewById(R.id.img_message);
        String userSelectCity = SharePreferenceMethodUtils.getUserSelectCity("");
        // Unlike GroupEltaLinTopView, this sets the stored city even when it is empty, replacing
        // the layout's own text.
        tvLocation.setText(userSelectCity);
    }
    private void initListener() {
        imgBack.setOnClickListener(this);
        tvLocation.setOnClickListener(this);
        imgMessage.setOnClickListener(this);
    }
    @Override
    public void onRefresh() {

    }

    /**
     * Handles the same event keys in the same way as GroupEltaLinTopView.
     */
    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            case CommonEventKey.CITY_SELECT:
                city = event.getValue();
                if (ValidateUtil.isNotNull(city)) {
                    tvLocation.setText(city);
                } else {
                    tvLocation.setText(com.eltalin.common.R.string.Please_choose_where_you_are);
                }
                break;
            case CommonEventKey.ADDRESS_SELECT:
                tvLocation.setText(event.getValue());
                city = event.getOtherValue();
                break;
            case CommonEventKey.SEARCH_ADDRESS_SELECT:
                try {
                    SiteBean siteBean = (SiteBean) event.getObj();
                    if (siteBean != null) {
                        LogUtils.eTag("定位测试",siteBean.toString());
                        tvLocation.setText(siteBean.getCity());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case CommonEventKey.CHOICE_OPEN_CITY://地址切换了
                city = SharePreferenceMethodUtils.getUserSelectCity("");
                tvLocation.setText(city);
                break;
        }
    }



    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor has already registered this view, and EventBus throws on a second
        // registration. This check therefore only re-registers after a detach.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering on detach stops events from reaching the bar once it leaves the window.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back://返回
                // Posting on the bus leaves the page switch to whichever subscriber handles
                // CHANGE_POLYMERIC_PAGE. The op value is set to 0 before posting.
                CommonEvent event = new CommonEvent(CommonEventKey.CHANGE_POLYMERIC_PAGE);
                event.setOp(0);
                EventBus.getDefault().post(event);
                break;
            case R.id.tv_location://选择城市
                // Unlike GroupEltaLinTopView, this path opens the address screen without checking
                // the international flag.
                getContext().startActivity(new Intent(getContext(), SelectAddressActivityV2.class));
                break;
            case R.id.img_message://消息
                // Without an access token, the stored token and password are cleared and login is
                // opened instead of messages.
                if(ValidateUtil.isNull(SharePreferenceMethodUtils.getAccessToken())){
                    SharePreferenceMethodUtils.putAccessToken("");
                    SharePreferenceMethodUtils.putPassWord("");
                    LoginUtils.gotoLogin(getContext());
                }else{
                    getContext().startActivity(new Intent(getContext(), MyMessageActivity.class));
                }
                break;
            default:
                break;
        }
    }

    private void initDatas() {

    }
}
