/*
 * Builds a top bar with a location label, a search box, a message icon and a scan icon inflated
 * into this frame. Construction registers with EventBus, inflates, binds the child views and wires
 * clicks. It then asks IconUtil for remote icons, which replace the location image and reveal the
 * message and scan buttons. The label starts from the stored user city and is then updated by
 * CommonEvent posts delivered on the main thread while the view is registered. Clicks lead to
 * address selection, a search screen carrying the stored city and coordinates, messages or login,
 * and the scanner.
 */
package com.eltalin.o2o.widget.group;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.activity.mine.MyMessageActivity;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.bean.SiteBean;
import com.eltalin.common.bean.StyleSettingBean;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.common.utils.ColorUtil;
import com.eltalin.o2o.activity.common.SelectAddressActivityV2;
import com.eltalin.o2o.activity.group.GroupSearchActivity;
import com.eltalin.o2o.bean.IconBean;
import com.eltalin.o2o.data.LINK_TYPE;
import com.eltalin.o2o.utils.CitySelectUtils;
import com.eltalin.o2o.utils.IconUtil;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.LoginUtils;
import com.eltalin.o2o.utils.StyleUtils;
import com.eltalin.o2o.widget.eggla.listener.EgglaViewRefreshListener;
import com.eltalin.soudian.R;

import de.greenrobot.event.EventBus;

import java.util.List;

public class GroupEltaLinTopView extends FrameLayout implements EgglaViewRefreshListener,View.OnClickListener {
    private LinearLayout llLocation;
    private ImageView imgLocationicon;
    private TextView txtLocation;
    private LinearLayout llEdit;
    /**
     * Holds the latest city taken from location events. It starts empty and is written only in
     * onEventMainThread.
     */
    private String city = "";
    private ImageView ivMainRight;
    private ImageView ivScanf;

    public GroupEltaLinTopView(Context context) {
        this(context,null);
    }

    public GroupEltaLinTopView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public GroupEltaLinTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Registers during construction, so location events can update the label even before the
        // view is attached.
        EventBus.getDefault().register(this);
        // Inflates with this frame as the parent, so the layout's children attach directly.
        // initView must run after this step, or findViewById returns null.
        inflate(context, R.layout.view_takeawayjinyoutop,this);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The order matters: initListener and initDatas use the fields that initView assigns.
        initView();
        initListener();
        initDatas();
    }

    private void initListener() {
        llLocation.setOnClickListener(this);
        llEdit.setOnClickListener(this);
        ivMainRight.setOnClickListener(this);
    }

    private void initView() {
        llLocation = findViewById(R.id.ll_location);
        imgLocationicon = findViewById(R.id.img_locationicon);
        txtLocation = findViewById(R.id.txt_location);
        llEdit = findViewById(R.id.ll_edit);
        ivMainRight = findViewById(R.id.iv_main_right);
        ivScanf = findViewById(R.id.iv_scanf);

        // Picks the label colour by contrast with the primary colour: black on a light primary,
        // white on a dark one.
        boolean lightRGB = ColorUtil.isLightRGB(getContext().getResources().getColor(com.mobile.auth.R.color.colorPrimary));
        txtLocation.setTextColor(lightRGB?Color.BLACK:Color.WHITE);


        String userSelectCity = SharePreferenceMethodUtils.getUserSelectCity("");
        // Only a stored city that passes isNotNull replaces the text set in the layout.
        if (ValidateUtil.isNotNull(userSelectCity)){
            txtLocation.setText(userSelectCity);
        }
    }

    private void initDatas() {
        initIcon();;
    }

    private void initIcon() {
        // The icon list arrives asynchronously and each entry is checked in order, with the first
        // matching branch winning. An iconNo of 0 sets the location image, a LINK_MESSAGE link
        // shows the message icon, and a LINK_SCANF link shows and enables the scan icon. Link
        // matches also need a non-null link code, and entries that match nothing are ignored.
        IconUtil.getIconList(getContext(), 5, new IconUtil.IconCallBack() {
            @Override
            public void onSuccess(List<IconBean.DataBean> iconList) {
                LogUtils.eTag("首页图标",iconList);
                for (IconBean.DataBean dataBean:iconList) {
                    if (dataBean.getIconNo()!=null && dataBean.getIconNo()==0){
                        Glide.with(getContext()).load(dataBean.getImageUrl()).into(imgLocationicon);
                    } else if (dataBean.getLinkType()!=null  && dataBean.getLinkCode()!=null && dataBean.getLinkType()==LINK_TYPE.LINK_MESSAGE){
                        Glide.with(getContext()).load(dataBean.getImageUrl()).into(ivMainRight);
                        ivMainRight.setVisibility(VISIBLE);

                    }else if (dataBean.getLinkType()!=null  && dataBean.getLinkCode()!=null && dataBean.getLinkType()==LINK_TYPE.LINK_SCANF){
                        Glide.with(getContext()).load(dataBean.getImageUrl()).into(ivScanf);
                        // The scan icon gets its click handler only here, so it reacts to taps
                        // only after a scan entry has arrived.
                        ivScanf.setOnClickListener(GroupEltaLinTopView.this);
                        ivScanf.setVisibility(VISIBLE);
                    }
                }
            }

            @Override
            public void onFiled(boolean canRetry) {

            }
        });
    }

    private void initStyle() {
        StyleUtils.getStyleSetting(8, 19, new StyleUtils.StyleCallback() {
            @Override
            public void onSuccess(StyleSettingBean.DataBean styleDataBean) {
                switch (styleDataBean.getStyleValueId()){
                    case 50:
                        ivMainRight.setVisibility(VISIBLE);
                        break;
                    case 48:
                        ivMainRight.setVisibility(GONE);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onFiled(boolean canRetry) {
                ivMainRight.setVisibility(GONE);
            }
        });
    }


    @Override
    public void onRefresh() {

    }



    /**
     * EventBus finds this handler by its name and calls it on the main thread, so views can be
     * changed directly. CITY_SELECT shows the city, or a prompt when it is empty. ADDRESS_SELECT
     * shows the value but stores the other value as the city. SEARCH_ADDRESS_SELECT shows the city
     * of the attached SiteBean. CHOICE_OPEN_CITY rereads the stored city, and other keys are
     * ignored.
     */
    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            case CommonEventKey.CITY_SELECT:
                city = event.getValue();
                if (ValidateUtil.isNotNull(city)) {
                    txtLocation.setText(city);
                } else {
                    txtLocation.setText(com.eltalin.common.R.string.Please_choose_where_you_are);
                }
                break;
            case CommonEventKey.ADDRESS_SELECT:
                txtLocation.setText(event.getValue());
                city = event.getOtherValue();
                break;
            case CommonEventKey.SEARCH_ADDRESS_SELECT:
                // A payload that is not a SiteBean fails the cast and is only logged. The label
                // stays unchanged.
                try {
                    SiteBean siteBean = (SiteBean) event.getObj();
                    if (siteBean != null) {
                        LogUtils.eTag("定位测试",siteBean.toString());
                        txtLocation.setText(siteBean.getCity());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case CommonEventKey.CHOICE_OPEN_CITY://地址切换了
                city = SharePreferenceMethodUtils.getUserSelectCity("");
                txtLocation.setText(city);
                break;
        }
    }



    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The guard is needed because registering an already-registered subscriber makes EventBus
        // throw. After a detach, the view is registered again here.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering on detach stops bus events from reaching a view that is no longer shown.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_location://选择城市
                // A stored flag equal to "1", in any case, opens the address screen. Any other
                // value, including null, goes to the nearby-address picker.
                if ("1".equalsIgnoreCase(SharePreferenceMethodUtils.getIsShowInternational())) {
                    getContext().startActivity(new Intent(getContext(), SelectAddressActivityV2.class));
                } else {
                    CitySelectUtils.gotoNearbyAddress(getContext());
                }
                break;
            case R.id.ll_edit://搜索
                // This local city hides the field and is read fresh from preferences, so search
                // uses the stored city rather than the last event value. The typeId extra is sent
                // empty.
                String city = SharePreferenceMethodUtils.getUserSelectCity("");
                String lat = SharePreferenceMethodUtils.getUserSelectedLat();
                String lng = SharePreferenceMethodUtils.getUserSelectedLng();
                Intent intent = new Intent(getContext(), GroupSearchActivity.class);
                intent.putExtra("city", city);
                intent.putExtra("typeId", "");
                intent.putExtra("lat", lat);
                intent.putExtra("lng", lng);
                getContext().startActivity(intent);
                break;

            case R.id.iv_main_right://消息
                // When no access token is stored, the token and password are cleared before the
                // user is sent to login.
                if (ValidateUtil.isNull(SharePreferenceMethodUtils.getAccessToken())) {
                    SharePreferenceMethodUtils.putAccessToken("");
                    SharePreferenceMethodUtils.putPassWord("");
                    LoginUtils.gotoLogin(getContext());
                } else {
                    getContext().startActivity(new Intent(getContext(), MyMessageActivity.class));
                }

                break;
            case R.id.iv_scanf://扫码
                // The scanner needs an Activity, so with any other kind of context the tap does
                // nothing.
                if (getContext() instanceof Activity) {
                    JumpUtil.gotoScanf((Activity) getContext());
                }
                break;
            default:
                break;
        }
    }
}
