/*
 * Top bar showing the user's chosen location, a search entry and a message icon. On construction
 * it inflates its layout and fills the location label from saved preferences. It then loads the
 * location and message icons through IconUtil and wires the click handlers. Afterwards,
 * CommonEvent posts delivered through EventBus keep the label current. Taps open the search
 * screen, the address picker, or the message screen; the message icon opens login instead when no
 * access token is saved.
 */
package com.eltalin.o2o.widget.takeaway;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.activity.mine.MyMessageActivity;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.bean.SiteBean;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.o2o.activity.common.SelectAddressActivityV2;
import com.eltalin.o2o.bean.IconBean;
import com.eltalin.o2o.data.LINK_TYPE;
import com.eltalin.o2o.utils.HomeSearchUtils;
import com.eltalin.o2o.utils.IconUtil;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.LoginUtils;
import com.eltalin.o2o.widget.eggla.listener.EgglaViewRefreshListener;
import com.eltalin.soudian.R;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Header holding the location label, search and message icon. It registers with EventBus in the
 * constructor and onAttachedToWindow, and unregisters only in onDetachedFromWindow.
 */
public class TakeawayBaiZhuTopView extends FrameLayout implements EgglaViewRefreshListener, View.OnClickListener {
    private LinearLayout llSearch;
    private EditText etHomeSearch;
    private TextView tvHomeSearch;
    private TextView txtLocation;
    private ImageView imgLocation;
    private ImageView imgMessage;
    /**
     * Holds the city from the last CITY_SELECT event (its value) or ADDRESS_SELECT event (its
     * other value).
     */
    private String city = "";

    public TakeawayBaiZhuTopView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        EventBus.getDefault().register(this);

        View.inflate(context, R.layout.view_takeawaybaizhuntop, this);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // initView must run first, because initIcon's callback and initListener both use the views
        // it looks up.
        initView();
        initIcon();
        initListener();
    }

    public TakeawayBaiZhuTopView(@NonNull Context context) {
        this(context, null);
    }

    public TakeawayBaiZhuTopView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initIcon() {
        // Results arrive through the callback. Each returned icon is matched either to the
        // location slot or to the message slot.
        IconUtil.getIconList(getContext(),5, new IconUtil.IconCallBack() {
            @Override
            public void onSuccess(List<IconBean.DataBean> beanList) {
                LogUtils.eTag("首页图标",beanList);
                for (IconBean.DataBean bean : beanList) {
                    //定位图标
                    if(bean.getIconNo() != null && bean.getIconNo() == 0 ){
                        Glide.with(getContext()).load(bean.getImageUrl())
                                .into(imgLocation);
                    }else{
                        //消息位置

                        if(bean.getLinkType() != null && bean.getLinkCode() != null) {
                            if(bean.getLinkType() == LINK_TYPE.LINK_MESSAGE) {
                                Glide.with(getContext()).load(bean.getImageUrl())
                                        .into(imgMessage);
                                imgMessage.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }

            }

            // Failures are ignored, so the layout's own icons stay in place.
            @Override
            public void onFiled(boolean isReCall) {

            }
        });
    }

    /**
     * Returns 0 when the label is absent. It also returns 0 before the first layout pass, since a
     * view's height is 0 until it has been laid out.
     */
    public int getLocationViewHeight(){
        if(txtLocation != null){
            return txtLocation.getHeight();
        }
        return 0;
    }

    private void initView() {
        txtLocation = findViewById(R.id.baizhutop_txt_location);
        llSearch = findViewById(R.id.baizhutop_ll_search);
        imgLocation = findViewById(R.id.img_location);
        imgMessage = findViewById(R.id.img_message);
        etHomeSearch = findViewById(R.id.et_home_search);
        tvHomeSearch = findViewById(R.id.tv_home_search);
        String city = SharePreferenceMethodUtils.getUserSelectCity("");
        String address = SharePreferenceMethodUtils.getUserSelectedAddress();
        // When the international flag is "1" (case-insensitive), a non-empty saved address wins
        // over the city. In every other case the city is shown.
        if("1".equalsIgnoreCase(SharePreferenceMethodUtils.getIsShowInternational())){
            if(ValidateUtil.isNotNull(address)){
                txtLocation.setText(address);
            }else {
                txtLocation.setText(city);
            }
        }else{
            txtLocation.setText(city);
        }


    }

    private void initListener() {
        // When the layout has a search field, the search button reads its text. Empty text shows a
        // toast, and anything else opens shop search with that text. Without the field, tapping
        // the search bar opens the search screen through onClick.
        if(etHomeSearch != null){
            tvHomeSearch.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    String str = GetTextUtil.getTextViewText(etHomeSearch);
                    if (TextUtils.isEmpty(str)) {
                        ToastUtils.showShort(GetTextUtil.getResText(getContext(), R.string.please_input_search_word));
                    } else {
                        JumpUtil.gotoShopSearchActivity(getContext(), str);
                    }
                }
            });
        }else{
            llSearch.setOnClickListener(this);
        }
        // The label and the location icon both open the address picker, and the message icon goes
        // through the login check in onClick.
        txtLocation.setOnClickListener(this);
        imgLocation.setOnClickListener(this);
        imgMessage.setOnClickListener(this);
    }

    @Override
    public void onRefresh() {

    }

    /**
     * EventBus delivers CommonEvent posts to this method on the main thread, which its
     * onEventMainThread name requests, so it can update views directly. Keys not listed here are
     * ignored.
     */
    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            case CommonEventKey.CITY_SELECT:
                String location = event.getValue();
                city = location;

                // A null or empty city shows the "please choose where you are" prompt instead of a
                // blank label.
                if (ValidateUtil.isNotNull(location)) {
                    txtLocation.setText(city);
                } else {
                    txtLocation.setText(com.eltalin.common.R.string.Please_choose_where_you_are);
                }
                break;
            case CommonEventKey.ADDRESS_SELECT:
                String value = event.getValue();
                // The value becomes the label text and the other value becomes the city, so the
                // label and the stored city can differ.
                String value2 = event.getOtherValue();
                txtLocation.setText(value);
                city = value2;
                break;
            case CommonEventKey.SEARCH_ADDRESS_SELECT:
                //定位成功 返回
                try {
                    // Any exception here, including an object that is not a SiteBean, is printed
                    // and leaves the label unchanged. A null object is also skipped.
                    SiteBean siteBean = (SiteBean) event.getObj();
                    if (siteBean != null) {
                        LogUtils.eTag("定位测试",siteBean.toString());
                        txtLocation.setText(siteBean.getCity());
                    }
                } catch (Exception c) {
                    c.printStackTrace();
                }

                break;
            case CommonEventKey.UPDATE_HOME_LOCATION:
                //切换城市
                String val = SharePreferenceMethodUtils.getUserSelectCity("");
                String address2 = SharePreferenceMethodUtils.getUserSelectedAddress();
                if("1".equalsIgnoreCase(SharePreferenceMethodUtils.getIsShowInternational())){
                    if(ValidateUtil.isNotNull(address2)){
                        txtLocation.setText(address2);
                    }else {
                        txtLocation.setText(val);
                    }
                }else{
                    txtLocation.setText(val);
                }
                break;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The guard prevents a second registration on first attach, because the constructor has
        // already registered. After a detach it registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Matches the register; no events reach this view until it is attached again.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.baizhutop_ll_search:
                HomeSearchUtils.gotoNweSearch(getContext());
                break;
            case R.id.baizhutop_txt_location:
            case R.id.img_location:
                getContext().startActivity(new Intent(getContext(), SelectAddressActivityV2.class));
                break;
            case R.id.img_message:
                // A missing access token counts as logged out, so the saved token and password are
                // cleared before login opens.
                if (ValidateUtil.isNull(SharePreferenceMethodUtils.getAccessToken())) {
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
