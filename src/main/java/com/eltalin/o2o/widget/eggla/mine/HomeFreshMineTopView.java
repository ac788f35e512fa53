/*
 * A FrameLayout that shows the top block of a user's "mine" page: avatar, name, notice and setting
 * icons, VIP markers, and a row of counter items for wallet balance, goods coupons, integral and
 * red packets. The constructor inflates the layout, binds the views, and builds the counter list
 * from stored preference flags. It then attaches the click listeners, shows the stored name and
 * avatar, and, when a token is stored, starts three asynchronous requests. Each request callback
 * finds its counter by bottom label and updates it in place. Clicks either open a target screen
 * or, with no token, send the user to login. While the view is attached, EventBus events refresh
 * the user info on login and reset the counters and stored profile on logout.
 */
package com.eltalin.o2o.widget.eggla.mine;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.activity.mine.MyMessageActivity;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.bean.BlanceBean;
import com.eltalin.baidushenghuo.bean.IntegralData;
import com.eltalin.baidushenghuo.bean.RedEnvelopesBean;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.o2o.data.OPERATING_DATA;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.LoginUtils;
import com.eltalin.o2o.utils.MeUtils;
import com.eltalin.o2o.utils.WebViewUtils;
import com.eltalin.o2o.widget.eggla.listener.EgglaViewRefreshListener;
import com.eltalin.o2o.widget.eggla.mine.average.EgglaMineAverageBean;
import com.eltalin.o2o.widget.eggla.mine.average.EgglaMineAverageView;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * Eggla我的顶部View
 */
public class HomeFreshMineTopView extends FrameLayout implements View.OnClickListener, EgglaViewRefreshListener {

    /**
     * Item-type codes stored in each EgglaMineAverageBean. The item click listener in initView
     * switches on them, and it has no case for TYPE_SPQ.
     */
    public class Type {
        public static final int TYPE_QB = 0;//钱包
        public static final int TYPE_SPQ = 1;//商品券
        public static final int TYPE_JF = 2;//积分
        public static final int TYPE_HB = 3;//红包
    }

    /**
     * Counter items in display order. The list is built by initAverageDatas and handed to
     * egglaMineAverageView. Each network callback searches it by bottom text, so those lookups
     * depend on the same resource strings used when the items were built. The index a callback
     * passes to updateItem is a position in this list.
     */
    private ArrayList<EgglaMineAverageBean> averageBeans;

    private EgglaMineAverageView egglaMineAverageView;
    private FrameLayout egglaViewMineTopFl;
    private CircleImageView egglaViewMineTopCimgUsericon;
    private TextView egglaViewMineTopTvUsername;
    private ImageView egglaViewMineTopImgNotice;
    private ImageView egglaViewMineTopImgSetting;
    private TextView egglaViewMineTopTvUvip;
    private TextView egglaViewMineTopTvZvip;

    private ImageView egglaViewMineTopImgVip;
    /**
     * Created in initDatas, which runs in the constructor, so it exists before any click reaches
     * the navigation methods that pass it a label through setP.
     */
    private OPERATING_DATA operatingUtils = null;



    public HomeFreshMineTopView(Context context) {
        this(context, null);
    }

    public HomeFreshMineTopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The order matters. Inflation must come first because findViewById only searches inflated
     * children. initView binds the views that initListener attaches to, and initDatas writes into
     * them. The two shorter constructors delegate here with null attrs and style 0.
     */
    public HomeFreshMineTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.eggla_view_mine_top, this);
        initView();
        initListener();
        initDatas();
    }




    private void initListener() {
        egglaViewMineTopFl.setOnClickListener(this);
        egglaViewMineTopCimgUsericon.setOnClickListener(this);
        egglaViewMineTopTvUsername.setOnClickListener(this);
        egglaViewMineTopImgNotice.setOnClickListener(this);
        egglaViewMineTopImgSetting.setOnClickListener(this);
    }

    /**
     * The login guard is shared with gotoBalance, gotoLoginOrInfor and the notice click. If
     * ValidateUtil.isNull accepts the token, it clears the stored token and password and opens
     * login. Otherwise it opens the target screen and records a label through operatingUtils.
     */
    private void gotoRedPack() {
        String accessToken = SharePreferenceMethodUtils.getAccessToken();
        if (ValidateUtil.isNull(accessToken)) {
            SharePreferenceMethodUtils.putAccessToken("");
            SharePreferenceMethodUtils.putPassWord("");
            LoginUtils.gotoLogin(getContext());
        } else {
            JumpUtil.gotoRedPacketList(getContext(), null, null, null);
            operatingUtils.setP("我的红包");
            operatingUtils.setP("我的红包");
        }
    }

    private void gotoBalance() {
        String accessToken = SharePreferenceMethodUtils.getAccessToken();
        if (ValidateUtil.isNull(accessToken)) {
            SharePreferenceMethodUtils.putAccessToken("");
            SharePreferenceMethodUtils.putPassWord("");
            LoginUtils.gotoLogin(getContext());
        } else {
            MeUtils.gotoBalance(getContext());
            operatingUtils.setP("我的钱包");
        }
    }

    /**
     * 初始化数据
     */
    private void initDatas() {
        // The null check keeps a single instance if this method is ever called again.
        if (operatingUtils == null) {
            operatingUtils = new OPERATING_DATA();
        }
        // This runs regardless of the token, so a logged-out user still sees the not-logged-in
        // text. The counters keep the placeholder values set by initAverageDatas.
        initUserInfo();

        String accessToken = SharePreferenceMethodUtils.getAccessToken();
        if (ValidateUtil.isNotNull(accessToken)) {
            initBalance();
            getRedEnvelopesList();
            getUserIntegral();
        }

    }

    private void initUserInfo() {
        String accessToken = SharePreferenceMethodUtils.getAccessToken();
        // Only an exactly empty token shows the not-logged-in text. A null token goes to the else
        // branch, because "".equalsIgnoreCase(null) returns false. Glide falls back to the
        // launcher icon if the avatar fails to load.
        if ("".equalsIgnoreCase(accessToken)) {
            egglaViewMineTopTvUsername.setText(getResources().getString(com.eltalin.common.R.string.Not_logged_in));
        } else {
            egglaViewMineTopTvUsername.setText(SharePreferenceMethodUtils.getShareName());
            Glide.with(getContext()).load(SharePreferenceMethodUtils.getShareAvatar()).error(R.mipmap.ic_launcher).into(egglaViewMineTopCimgUsericon);
        }
    }

    public void initBalance() {
        RequestCallBack<String> callback = new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> info) {
                LogUtils.eTag("Eggla获取钱包余额", info.result);
                BlanceBean bean = new Gson().fromJson(info.result, BlanceBean.class);
                // Status 1 is treated as success. Any other status shows bean.getError() as a
                // toast and leaves the counter unchanged.
                if (bean.getStatus() == 1) {
                    double money = bean.getInfo().getMoney();// 余额
                    String s;
                    // Above 1,000,000 the balance is divided by a million and given the Million
                    // suffix, so 2500000.0 becomes "2.5" plus the suffix. Otherwise the currency
                    // flag is prefixed to the raw double, so 12.5 becomes the flag plus "12.5",
                    // and exactly 1000000.0 stays in this branch as "1000000.0".
                    if (money > 1000000) {
                        s = money / 1000000 + getResources().getString(R.string.Million);
                    } else {
                        s = sysCommon.getMoneyFlag(getContext()) + money;
                    }
                    // The return stops at the first item with the balance label. The wallet item
                    // exists only when hasWallet was "1" or "2" at build time; without it, the
                    // loop finds nothing and no update happens.
                    for (int i = 0; i < averageBeans.size(); i++) {
                        if (averageBeans.get(i).getBottomText().equals(GetTextUtil.getResText(getContext(), R.string.eggla_mine_ye))) {
                            EgglaMineAverageBean bean1 = averageBeans.get(i);
                            bean1.setTopText(s);
                            egglaMineAverageView.updateItem(i, bean1);
                            return;
                        }
                    }
                } else {
                    ToastUtils.showShort(bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {

            }
        };
        // The request is asynchronous and its result arrives in the callback above. onFailure is
        // empty, so after a failed request the counter keeps its previous text.
        ApiMineActions.getBlance(callback);
    }


    /**
     * 跳转积分商城
     */
    private void jifen() {
        // Unlike the other guards, the no-token branch here opens login without clearing the
        // stored token and password. The integral mall web page receives the stored user name and
        // the token.
        String accessToken = SharePreferenceMethodUtils.getAccessToken();
        if (ValidateUtil.isNotNull(accessToken)) {
            String shareUserName = SharePreferenceMethodUtils.getShareUserName();
            WebViewUtils.openIntegralMall(getContext(), shareUserName, accessToken);
            operatingUtils.setP("积分商城");
        } else {
            LoginUtils.gotoLogin(getContext());
        }
    }

    /**
     * 获取红包的数量
     */
    private void getRedEnvelopesList() {
        RequestCallBack<String> callback = new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> info) {
                final RedEnvelopesBean bean = new Gson().fromJson(info.result, RedEnvelopesBean.class);
                // Status 1 is required. The shown count is the number of entries in the returned
                // data list, and a null list shows "0".
                if (1 == bean.getStatus()) {
                    for (int i = 0; i < averageBeans.size(); i++) {
                        if (averageBeans.get(i).getBottomText().equals(GetTextUtil.getResText(getContext(), com.eltalin.common.R.string.Promo_Code))) {
                            EgglaMineAverageBean bean1 = averageBeans.get(i);
                            if (bean.getData() != null) {
                                bean1.setTopText(bean.getData().size() + "");
                            } else {
                                bean1.setTopText("0");
                            }
                            egglaMineAverageView.updateItem(i, bean1);
                            return;
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException arg0, String error) {

            }
        };
        // The two paging arguments are passed as the strings "1" and "100".
        ApiMineActions.getRedEnvelopesList("1", "100", callback);
    }

    /**
     * 获取积分
     */
    private void getUserIntegral() {
        RequestCallBack<String> callBack = new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> info) {
                // The status and the integral value are read directly as public fields of the
                // parsed IntegralData.
                IntegralData data = new Gson().fromJson(info.result, IntegralData.class);
                // A successful response always updates the item, including a zero integral.
                if (data.status == 1) {
                    for (int i = 0; i < averageBeans.size(); i++) {
                        if (averageBeans.get(i).getBottomText().equals(GetTextUtil.getResText(getContext(), com.eltalin.common.R.string.integral))) {
                            EgglaMineAverageBean bean = averageBeans.get(i);
                            bean.setTopText(data.info.integral + "");
                            egglaMineAverageView.updateItem(i, bean);
                            return;
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        };
        // This request is keyed by the sysCustomer resource string and the stored user name, not
        // by the access token.
        ApiOrderActions.getIntegralRecords(getResources().getString(R.string.sysCustomer), SharePreferenceMethodUtils.getShareUserName(), callBack);
    }

    /**
     * Each call replaces averageBeans with a new list. A wallet item starting at the currency flag
     * plus "0" is added when hasWallet is "1" or "2". A coupon item is added when haveCoupon is
     * "1", and an integral item when the integral-mall flag is "1". The red-packet item is always
     * added last, so the list holds one to four items.
     */
    private void initAverageDatas() {
        averageBeans = new ArrayList<>();
        if ("1".equalsIgnoreCase(SharePreferenceMethodUtils.getHasWallet()) || "2".equalsIgnoreCase(SharePreferenceMethodUtils.getHasWallet())) {
            EgglaMineAverageBean itemBean1 = new EgglaMineAverageBean(sysCommon.getMoneyFlag(getContext()) + "0", GetTextUtil.getResText(getContext(), R.string.eggla_mine_ye), Type.TYPE_QB);
            averageBeans.add(itemBean1);
        }
        String haveCoupon = SharePreferenceMethodUtils.getHaveCoupon();
        if (!TextUtils.isEmpty(haveCoupon) && haveCoupon.equals("1")) {
            EgglaMineAverageBean itemBean2 = new EgglaMineAverageBean("0", GetTextUtil.getResText(getContext(), R.string.eggla_mine_spq), Type.TYPE_SPQ);
            averageBeans.add(itemBean2);
        }
        if ("1".equalsIgnoreCase(SharePreferenceMethodUtils.getIsShowIntegralMall())) {
            EgglaMineAverageBean itemBean3 = new EgglaMineAverageBean("0", GetTextUtil.getResText(getContext(), com.eltalin.common.R.string.integral), Type.TYPE_JF);
            averageBeans.add(itemBean3);
        }
        EgglaMineAverageBean itemBean4 = new EgglaMineAverageBean("0", GetTextUtil.getResText(getContext(), com.eltalin.common.R.string.Promo_Code), Type.TYPE_HB);
        averageBeans.add(itemBean4);
        // The view receives the same bean objects the callbacks later edit and pass back to
        // updateItem by index.
        egglaMineAverageView.setDatas(averageBeans, EgglaMineAverageView.AverageType.TEXT);
    }

    /**
     * 初始化View
     */
    private void initView() {
        egglaMineAverageView = (EgglaMineAverageView) findViewById(R.id.eggla_view_mine_top_ema);
        egglaViewMineTopFl = (FrameLayout) findViewById(R.id.eggla_view_mine_top_fl);
        egglaViewMineTopCimgUsericon = (CircleImageView) findViewById(R.id.eggla_view_mine_top_cimg_usericon);
        egglaViewMineTopTvUsername = (TextView) findViewById(R.id.eggla_view_mine_top_tv_username);
        egglaViewMineTopImgNotice = (ImageView) findViewById(R.id.eggla_view_mine_top_img_notice);
        egglaViewMineTopImgSetting = (ImageView) findViewById(R.id.eggla_view_mine_top_img_setting);
        egglaViewMineTopTvUvip = (TextView) findViewById(R.id.eggla_view_mine_top_tv_uvip);
        egglaViewMineTopTvZvip = (TextView) findViewById(R.id.eggla_view_mine_top_tv_zvip);
        egglaViewMineTopImgVip = (ImageView) findViewById(R.id.eggla_view_mine_top_img_vip);

        // The three VIP views are hidden only when hasVip passes isNotNull and equals "0". Any
        // other value leaves the visibility from the layout.
        String hasVip = SharePreferenceMethodUtils.getHasVip();
        if (ValidateUtil.isNotNull(hasVip)) {
            if ("0".equals(hasVip)) {
                egglaViewMineTopTvUvip.setVisibility(GONE);
                egglaViewMineTopTvZvip.setVisibility(GONE);
                egglaViewMineTopImgVip.setVisibility(GONE);
            }
        }

        // The two preference-driven style flags override the avatar border, name color and icon
        // drawables. Each one checks for the exact string "1".
        if ("1".equals(SharePreferenceMethodUtils.getIsUseColorForMy())) {
            egglaViewMineTopCimgUsericon.setBorderColor(getResources().getColor(com.mobile.auth.R.color.colorAccent));
            egglaViewMineTopTvUsername.setTextColor(getResources().getColor(R.color.white));
        }

        if ("1".equals(SharePreferenceMethodUtils.getIsUseHanmeiStyle())) {
            egglaViewMineTopImgNotice.setImageResource(R.drawable.eggla_mine_icon_message_news_hm);
            egglaViewMineTopImgSetting.setImageResource(R.drawable.eggla_mine_icon_setting_hm);
        }

        // Clicking the coupon item matches no case, so nothing happens.
        egglaMineAverageView.setOnItemClickListener(new EgglaMineAverageView.OnItemClickListener<EgglaMineAverageBean>() {
            @Override
            public void onItemClick(EgglaMineAverageBean bean, int position) {
                switch (bean.getType()) {
                    case Type.TYPE_QB:
                        gotoBalance();
                        break;
                    case Type.TYPE_HB:
                        gotoRedPack();
                        break;
                    case Type.TYPE_JF:
                        jifen();
                        break;
                }
            }
        });
        // The counters are built here, inside the constructor chain, so they exist before
        // initDatas starts the requests whose callbacks search them.
        initAverageDatas();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The setting icon falls through with the avatar, header frame and name, so all four
            // open login or the personal info screen.
            case R.id.eggla_view_mine_top_img_setting://设置
            case R.id.eggla_view_mine_top_cimg_usericon:
            case R.id.eggla_view_mine_top_fl:
            case R.id.eggla_view_mine_top_tv_username://用户头像、名字
                gotoLoginOrInfor();
                break;
            case R.id.eggla_view_mine_top_img_notice://消息
                // This is the same login guard inlined. With a token it starts MyMessageActivity
                // from the view's context and records a label.
                String accessToken = SharePreferenceMethodUtils.getAccessToken();
                if (ValidateUtil.isNull(accessToken)) {
                    SharePreferenceMethodUtils.putAccessToken("");
                    SharePreferenceMethodUtils.putPassWord("");
                    LoginUtils.gotoLogin(getContext());
                } else {
                    Intent intent = new Intent(getContext(), MyMessageActivity.class);
                    getContext().startActivity(intent);
                    operatingUtils.setP("我的消息");
                }
                break;
        }
    }

    /**
     * 登录or个人信息
     */
    private void gotoLoginOrInfor() {
        String accessToken = SharePreferenceMethodUtils.getAccessToken();
        if (ValidateUtil.isNull(accessToken)) {
            SharePreferenceMethodUtils.putAccessToken("");
            SharePreferenceMethodUtils.putPassWord("");
            LoginUtils.gotoLogin(getContext());
        } else {
            MeUtils.gotoMyInfo(getContext());
            operatingUtils.setP("基本信息");
        }
    }

    /**
     * EventBus delivers this on the main thread because of the onEventMainThread name, and only
     * while the view is registered between attach and detach.
     */
    public void onEventMainThread(CommonEvent commonEvent) {
        switch (commonEvent.getKey()) {

            case CommonEventKey.LOGIN://刷新用户信息
                initUserInfo();
                break;
            case CommonEventKey.BASICINFO://刷新用户信息

                initUserInfo();
                break;
            case CommonEventKey.LOGOUT:// 跳转登陆
                // A LOGOUT event with a non-empty value returns early. logOut itself posts LOGOUT
                // with the value "mine", so this check keeps the view from handling its own post a
                // second time.
                if (!TextUtils.isEmpty(commonEvent.getValue())) {// 不是在我的页面，直接跳转登录
                    return;
                }
                // Rebuilding resets every counter to its placeholder and re-applies the current
                // preference flags.
                if (averageBeans != null) {
                    averageBeans.clear();
                    initAverageDatas();
                }
                logOut();
                break;
        }
    }

    /**
     * It clears the token, password, profile and default-delivery fields and sets the order flag
     * to 0. It also resets the name text and avatar and opens login. The LOGOUT post comes last,
     * after the stored values are cleared, so other subscribers that handle it see an empty
     * profile.
     */
    private void logOut() {
        SharePreferenceMethodUtils.putAccessToken("");
        SharePreferenceMethodUtils.putPassWord("");
        LoginUtils.gotoLogin(getContext());
        SharePreferenceMethodUtils.putShareName("");
        egglaViewMineTopTvUsername.setText("");
        Glide.with(getContext()).load(R.mipmap.ic_launcher).into(egglaViewMineTopCimgUsericon);
        SharePreferenceMethodUtils.putShareTelPhone("");
        SharePreferenceMethodUtils.putShareAvatar("");
        SharePreferenceMethodUtils.putUserCity("");
        SharePreferenceMethodUtils.putShareUserDefaultAddress("");
        SharePreferenceMethodUtils.putShareUserDefaultLNG("");
        SharePreferenceMethodUtils.putShareUserDefaultLAT("");
        SharePreferenceMethodUtils.putShareUserDefaultDeliveryName("");
        SharePreferenceMethodUtils.putShareUserDefaultDeliveryID("");
        SharePreferenceMethodUtils.putShareUserDefaultDeliveryPhone("");
        SharePreferenceMethodUtils.putHasOrder(0);
        EventBus.getDefault().post(new CommonEvent(CommonEventKey.LOGOUT,"mine"));
    }

    // Registered on attach and unregistered on detach, so a reattached view receives events again.
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onRefresh() {
        // Same loading as initDatas. The three counters are requested only while a token is
        // stored.
        initUserInfo();
        String accessToken = SharePreferenceMethodUtils.getAccessToken();
        if (ValidateUtil.isNotNull(accessToken)) {
            initBalance();
            getRedEnvelopesList();
            getUserIntegral();
        }
    }
}
