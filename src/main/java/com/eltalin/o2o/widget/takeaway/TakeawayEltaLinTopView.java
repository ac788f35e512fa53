/*
 * Builds a top bar that shows the current city, a search entry, a message icon and a scan icon,
 * and keeps the city text in step with location events. The constructor inflates the layout, looks
 * up its views, wires the click handlers and then requests icon data. The icon callback swaps in
 * remote images and reveals the message and scan icons. The city text starts from the stored user
 * city, and onEventMainThread rewrites it whenever EventBus delivers a location event. Clicks
 * branch on view id to address selection, search, messages behind a login check, or scanning.
 */
package com.eltalin.o2o.widget.takeaway;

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
import com.eltalin.o2o.bean.IconBean;
import com.eltalin.o2o.data.LINK_TYPE;
import com.eltalin.o2o.utils.CitySelectUtils;
import com.eltalin.o2o.utils.HomeSearchUtils;
import com.eltalin.o2o.utils.IconUtil;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.LoginUtils;
import com.eltalin.o2o.utils.StyleUtils;
import com.eltalin.o2o.widget.eggla.listener.EgglaViewRefreshListener;
import com.eltalin.soudian.R;

import de.greenrobot.event.EventBus;

import java.util.List;

public class TakeawayEltaLinTopView extends FrameLayout implements
        EgglaViewRefreshListener, View.OnClickListener {

    private LinearLayout llLocation;
    private ImageView imgLocationicon;
    private TextView txtLocation;
    private LinearLayout llEdit;
    private ImageView ivMainRight;
    private ImageView ivScanf;
    /**
     * Holds the city from the latest CITY_SELECT, ADDRESS_SELECT or CHOICE_OPEN_CITY event;
     * SEARCH_ADDRESS_SELECT changes only the displayed text.
     */
    private String city = "";

    public TakeawayEltaLinTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Registering here, before the view is attached, lets it receive events from the moment it
        // is built; onAttachedToWindow registers again only after a detach has unregistered it.
        EventBus.getDefault().register(this);
        inflate(context, R.layout.view_takeawayjinyoutop, this);
        // Because these params are set on the view itself, a parent that adds it through addView
        // without params lays it out full width with its height wrapping the content.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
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

        llLocation = (LinearLayout) findViewById(R.id.ll_location);
        imgLocationicon = (ImageView) findViewById(R.id.img_locationicon);
        txtLocation = (TextView) findViewById(R.id.txt_location);
        llEdit = (LinearLayout) findViewById(R.id.ll_edit);
        ivMainRight = (ImageView) findViewById(R.id.iv_main_right);
        ivScanf = (ImageView) findViewById(R.id.iv_scanf);

        // Picks the text color from the brightness of the primary color: when isLightRGB reports
        // it as light (for example a white primary), the city text is black, otherwise it is
        // white.
        boolean lightRGB = ColorUtil.isLightRGB(getContext().getResources().getColor(com.mobile.auth.R.color.colorPrimary));
        txtLocation.setTextColor(lightRGB ? Color.BLACK : Color.WHITE);

        // An empty stored city leaves the layout's initial text in place instead of blanking it,
        // whereas TakeawayMeiTuanTopView sets the text unconditionally.
        String userSelectCity = SharePreferenceMethodUtils.getUserSelectCity("");
        if (ValidateUtil.isNotNull(userSelectCity)) {
            txtLocation.setText(userSelectCity);
        }
    }

    private void initDatas() {
        initIcon();
    }

    private void initIcon() {
        // Asks IconUtil for the icon list under key 5; results arrive later through the callback,
        // so the icons can change after construction.
        IconUtil.getIconList(getContext(), 5, new IconUtil.IconCallBack() {
            @Override
            public void onSuccess(List<IconBean.DataBean> dataBeans) {
                LogUtils.eTag("首页图标", dataBeans);

                // Each entry fills at most one slot. Icon number 0 sets the location image;
                // otherwise a message link reveals the message icon, and a scan link reveals the
                // scan icon. Other entries are skipped, and when two entries match the same slot
                // the later image replaces the earlier one.
                for (IconBean.DataBean dataBean : dataBeans) {
                    // The null check comes first so the comparison with 0 never unboxes a null
                    // number.
                    if (dataBean.getIconNo() != null && dataBean.getIconNo() == 0) {
                        //定位
                        Glide.with(getContext())
                                .load(dataBean.getImageUrl())
                                .into(imgLocationicon);
                    } else if (dataBean.getLinkType() != null && dataBean.getLinkCode() != null && dataBean.getLinkType() == LINK_TYPE.LINK_MESSAGE) {
                        Glide.with(getContext())
                                .load(dataBean.getImageUrl())
                                .into(ivMainRight);
                        // The message icon becomes visible only once a message-link entry arrives.
                        ivMainRight.setVisibility(VISIBLE);
                    } else if (dataBean.getLinkType() != null && dataBean.getLinkCode() != null && dataBean.getLinkType() == LINK_TYPE.LINK_SCANF) {
                        Glide.with(getContext())
                                .load(dataBean.getImageUrl())
                                .into(ivScanf);
                        // The scan icon gets its click listener only here, so the iv_scanf branch
                        // of onClick can fire only after a scan entry has arrived.
                        ivScanf.setOnClickListener(TakeawayEltaLinTopView.this);
                        ivScanf.setVisibility(VISIBLE);
                    }
                }
            }

            // A failed request leaves every icon as inflated.
            @Override
            public void onFiled(boolean flag) {

            }
        });
    }

    private void initStyle() {
        StyleUtils.getStyleSetting(8, 19, new StyleUtils.StyleCallback() {
            @Override
            public void onSuccess(StyleSettingBean.DataBean styleSettingData) {

                switch (styleSettingData.getStyleValueId()) {
                    case 49:
                        break;
                    case 48:
                        ivMainRight.setVisibility(GONE);
                        break;
                    case 50:
                        ivMainRight.setVisibility(VISIBLE);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onFiled(boolean flag) {
                ivMainRight.setVisibility(GONE);

            }
        });

    }


    public TakeawayEltaLinTopView(Context context) {
        this(context, null);
    }

    public TakeawayEltaLinTopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void onRefresh() {

    }

    /**
     * EventBus from de.greenrobot calls this method on the main thread because of its name, so it
     * can touch views directly; keys not listed here are ignored.
     */
    public void onEventMainThread(CommonEvent commonEvent) {
        switch (commonEvent.getKey()) {
            // A null or empty city shows the choose-location prompt instead of a blank label.
            case CommonEventKey.CITY_SELECT:
                city = commonEvent.getValue();
                if (ValidateUtil.isNotNull(city)) {
                    txtLocation.setText(city);
                } else {
                    txtLocation.setText(com.eltalin.common.R.string.Please_choose_where_you_are);
                }
                break;
            // Here the displayed text and the stored city differ: the label shows the event's
            // value, while city takes the event's other value.
            case CommonEventKey.ADDRESS_SELECT:
                txtLocation.setText(commonEvent.getValue());
                city = commonEvent.getOtherValue();
                break;
            case CommonEventKey.SEARCH_ADDRESS_SELECT:
                // If getObj is not a SiteBean, the ClassCastException is caught and printed and
                // the label keeps its old text; a null object is skipped. The city field is not
                // updated in either case.
                try {
                    SiteBean siteBean = (SiteBean) commonEvent.getObj();
                    if (siteBean != null) {
                        LogUtils.eTag("定位测试", siteBean.toString());
                        txtLocation.setText(siteBean.getCity());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case CommonEventKey.CHOICE_OPEN_CITY:
                // Re-reads the stored city and shows it even when it is empty.
                city = SharePreferenceMethodUtils.getUserSelectCity("");
                txtLocation.setText(city);
                break;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor has already registered, so this acts only after a detach; without the
        // check a second register would make EventBus throw.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering on detach stops events from reaching a view that is off screen; a later
        // attach registers it again.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_location:
                // Only the stored value "1", in any letter case, opens SelectAddressActivityV2;
                // any other value, including empty or null, goes to
                // CitySelectUtils.gotoNearbyAddress.
                if (!"1".equalsIgnoreCase(SharePreferenceMethodUtils.getIsShowInternational())) {
                    CitySelectUtils.gotoNearbyAddress(getContext());
                } else {
                    getContext().startActivity(new Intent(getContext(), SelectAddressActivityV2.class));
                }
                break;
            case R.id.ll_edit:
                HomeSearchUtils.gotoNweSearch(getContext());
                break;
            case R.id.iv_main_right:
                // A null or empty token clears the stored token and password before sending the
                // user to login; otherwise the message list opens.
                String accessToken = SharePreferenceMethodUtils.getAccessToken();
                if (ValidateUtil.isNull(accessToken)) {
                    SharePreferenceMethodUtils.putAccessToken("");
                    SharePreferenceMethodUtils.putPassWord("");
                    LoginUtils.gotoLogin(getContext());
                } else {
                    getContext().startActivity(new Intent(getContext(), MyMessageActivity.class));
                }
                break;
            case R.id.iv_scanf:
                // JumpUtil needs an Activity, so with any other context the tap does nothing.
                if (getContext() instanceof Activity) {
                    JumpUtil.gotoScanf((Activity) getContext());
                }
                break;


        }
    }
}
