/*
 * Renders the top block of the user's "mine" screen: avatar and name, notice and setting icons,
 * VIP markers, and a row of tiles for wallet balance, coupons, points and red envelopes.
 * Construction inflates the layout, finds the views, builds the tile list from preference flags,
 * attaches click listeners, then registers with EventBus. If an access token is stored, it also
 * starts three asynchronous requests. Each request callback finds its tile by bottom text and
 * updates it in place. Taps check the stored token and either open login or open the target
 * screen. EventBus login, logout and profile events redraw the header, and onRefresh reloads the
 * data.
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

public class EgglaMineTopView extends FrameLayout implements View.OnClickListener, EgglaViewRefreshListener {
    /**
     * Type codes stored in each tile bean; the tile click handler switches on these codes rather
     * than on list position, so the right action runs even when optional tiles are left out.
     */
    public class Type {
        public static final int TYPE_QB = 0;
        public static final int TYPE_SPQ = 1;
        public static final int TYPE_JF = 2;
        public static final int TYPE_HB = 3;
    }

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
     * Tile models in display order. The index in this list is the position passed to updateItem,
     * so the list and the average view's items must stay in step.
     */
    private ArrayList<EgglaMineAverageBean> averageBeans;

    /**
     * Created in initDatas during construction; every click path that calls setP runs after
     * construction, so it is non-null there.
     */
    private OPERATING_DATA operatingUtils = null;


    public EgglaMineTopView(Context context) {
        this(context, null);
    }

    public EgglaMineTopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The order is required. initView finds the views that initListener attaches to, and initView
     * calls initAverageDatas, which fills averageBeans before initDatas starts requests whose
     * callbacks iterate that list.
     */
    public EgglaMineTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.eggla_view_mine_top, this);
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

    private void gotoRedPack() {
        // With no token stored, the token and password are reset to empty strings before the login
        // screen opens; the notice icon and the profile paths use the same pattern.
        if (ValidateUtil.isNull(SharePreferenceMethodUtils.getAccessToken())) {
            SharePreferenceMethodUtils.putAccessToken("");
            SharePreferenceMethodUtils.putPassWord("");
            LoginUtils.gotoLogin(getContext());
        } else {
            // The three trailing arguments to gotoRedPacketList are passed as null.
            JumpUtil.gotoRedPacketList(getContext(), null, null, null);
            operatingUtils.setP("我的红包");
            operatingUtils.setP("我的红包");
        }
    }

    private void gotoBalance() {
        if (ValidateUtil.isNull(SharePreferenceMethodUtils.getAccessToken())) {
            SharePreferenceMethodUtils.putAccessToken("");
            SharePreferenceMethodUtils.putPassWord("");
            LoginUtils.gotoLogin(getContext());
        } else {
            MeUtils.gotoBalance(getContext());
            operatingUtils.setP("我的钱包");
        }
    }


    private void initDatas() {
        // Registration happens on construction and again on attach. onDetachedFromWindow unregisters.
        EventBus.getDefault().register(this);
        if (operatingUtils == null) {
            operatingUtils = new OPERATING_DATA();
        }
        //初始化用户数据
        initUserInfo();
        // Requests run only with a stored token; otherwise the tiles keep the placeholder texts
        // set by initAverageDatas.
        if (ValidateUtil.isNotNull(SharePreferenceMethodUtils.getAccessToken())) {
            initBalance();
            getRedEnvelopesList();
            getUserIntegral();
        }

    }

    private void initUserInfo() {
        // "".equalsIgnoreCase(null) returns false, so only an empty-string token shows the
        // not-logged-in text; a null token takes the logged-in branch.
        if ("".equalsIgnoreCase(SharePreferenceMethodUtils.getAccessToken())) {
            //未登录状态处理
            egglaViewMineTopTvUsername.setText(getResources().getString(com.eltalin.common.R.string.Not_logged_in));
        } else {
            egglaViewMineTopTvUsername.setText(SharePreferenceMethodUtils
                    .getShareName());
            // Glide shows ic_launcher if the stored avatar fails to load.
            Glide.with(getContext()).load(SharePreferenceMethodUtils.getShareAvatar())
                    .error(R.mipmap.ic_launcher).
                    into(egglaViewMineTopCimgUsericon);
        }
    }

    /**
     * 获取用户余额
     */
    public void initBalance() {
        ApiMineActions.getBlance(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("Eggla获取钱包余额", responseInfo.result);
                BlanceBean blanceBean = new Gson().fromJson(responseInfo.result, BlanceBean.class);
                // Only status 1 updates the tile; any other status shows the response's error text
                // as a toast.
                if (blanceBean.getStatus() == 1) {
                    double moneyValue = blanceBean.getInfo().getMoney();
                    String value;
                    // Values strictly above one million are scaled. For example, 2500000.0 /
                    // 1000000 gives "2.5" followed by the Million string. Exactly 1000000.0 takes
                    // the else branch and shows the money flag plus "1000000.0", the default Java
                    // rendering of a double.
                    if (moneyValue > 1000000) {
                        value = (moneyValue / 1000000) + getResources().getString(R.string.Million);
                    } else {
                        value = sysCommon.getMoneyFlag(getContext()) + moneyValue;
                    }
                    // The wallet tile is found by comparing its bottom text with the eggla_mine_ye
                    // string. If initAverageDatas left the wallet tile out, nothing matches and
                    // nothing changes. The break stops at the first match.
                    for (int i = 0; i < averageBeans.size(); i++) {
                        if (averageBeans.get(i).getBottomText().equals(GetTextUtil.getResText(getContext(), R.string.eggla_mine_ye))) {
                            EgglaMineAverageBean mineAverageBean = averageBeans.get(i);
                            mineAverageBean.setTopText(value);
                            egglaMineAverageView.updateItem(i, mineAverageBean);
                            break;
                        }
                    }
                } else {
                    ToastUtils.showShort(blanceBean.getError());
                }
            }

            // On failure nothing happens, so the tile keeps its previous text.
            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /**
     * 积分商城
     */
    private void jifen() {
        String accessToken = SharePreferenceMethodUtils.getAccessToken();
        // Without a token this path opens login directly and does not reset the stored token and
        // password, unlike the other guarded actions.
        if (ValidateUtil.isNotNull(accessToken)) {
            String shareUserName = SharePreferenceMethodUtils.getShareUserName();
            WebViewUtils.openIntegralMall(getContext(), shareUserName, accessToken);
            operatingUtils.setP("积分商城");
        } else {
            LoginUtils.gotoLogin(getContext());
        }
    }


    /**
     * 获取用户红包
     */
    private void getRedEnvelopesList() {
        // Sends the strings "1" and "100" with the request. The tile then shows the number of
        // entries in the returned data list, not a server-side total.
        ApiMineActions.getRedEnvelopesList(1 + "", 100 + "", new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        RedEnvelopesBean redEnvelopesBean = new Gson().fromJson(responseInfo.result,
                                RedEnvelopesBean.class);
                        if (1 == (redEnvelopesBean.getStatus())) {
                            for (int i = 0; i < averageBeans.size(); i++) {
                                if (averageBeans.get(i).getBottomText()
                                        .equals(GetTextUtil.getResText(getContext(), com.eltalin.common.R.string.Promo_Code))) {
                                    EgglaMineAverageBean mineAverageBean = averageBeans.get(i);
                                    // A null data list is shown as "0" instead of a count.
                                    if (redEnvelopesBean.getData() != null) {
                                        mineAverageBean.setTopText(redEnvelopesBean.getData().size() + "");
                                    } else {
                                        mineAverageBean.setTopText("0");
                                    }
                                    egglaMineAverageView.updateItem(i, mineAverageBean);
                                    break;
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                    }
                }

        );
    }


    /**
     * 获取用户积分
     */
    private void getUserIntegral() {
        // Points are requested with the sysCustomer resource string and the stored user name. On
        // status 1, the tile whose bottom text matches the integral string receives info.integral.
        ApiOrderActions.getIntegralRecords(getResources().getString(R.string.sysCustomer),
                SharePreferenceMethodUtils.getShareUserName(), new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        IntegralData integralData = new Gson().fromJson(responseInfo.result, IntegralData.class);
                        if (integralData.status.intValue() == 1) {
                            for (int i = 0; i < averageBeans.size(); i++) {
                                if (averageBeans.get(i).getBottomText()
                                        .equals(GetTextUtil.getResText(getContext(), com.eltalin.common.R.string.integral))) {
                                    EgglaMineAverageBean mineAverageBean = averageBeans.get(i);
                                    mineAverageBean.setTopText(integralData.info.integral + "");
                                    egglaMineAverageView.updateItem(i, mineAverageBean);
                                    break;
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {

                    }
                });
    }

    /**
     * Builds the tiles in a fixed order: wallet when hasWallet is "1" or "2", coupon when
     * haveCoupon is "1", points when the integral mall flag is "1", and red envelope in every
     * case. For example, hasWallet "2", haveCoupon "0" and mall flag "1" give [wallet, points, red
     * envelope], with red envelope at index 2.
     */
    private void initAverageDatas() {
        // A new list is created on every call, so a rebuild after logout resets all tile texts to
        // their placeholders and applies the current preference flags.
        averageBeans = new ArrayList<>();
        //余额
        if ("1".equalsIgnoreCase(SharePreferenceMethodUtils.getHasWallet())
                || "2".equalsIgnoreCase(SharePreferenceMethodUtils.getHasWallet())) {
            // The wallet placeholder is the currency flag followed by "0", matching the format
            // initBalance uses for small amounts.
            averageBeans.add(new EgglaMineAverageBean(sysCommon.getMoneyFlag(getContext()) + "0",
                    GetTextUtil.getResText(getContext(), R.string.eggla_mine_ye), Type.TYPE_QB));
        }

        //活动券
        String haveCoupon = SharePreferenceMethodUtils.getHaveCoupon();
        // TextUtils.isEmpty rejects null before equals is called.
        if (!TextUtils.isEmpty(haveCoupon) && haveCoupon.equals("1")) {
            averageBeans.add(new EgglaMineAverageBean("0",
                    GetTextUtil.getResText(getContext(), R.string.eggla_mine_spq), Type.TYPE_SPQ));
        }


        if ("1".equalsIgnoreCase(SharePreferenceMethodUtils.getIsShowIntegralMall())) {
            //积分  (为1的时候显示里面的积分)
            averageBeans.add(new EgglaMineAverageBean("0",
                    GetTextUtil.getResText(getContext(), com.eltalin.common.R.string.integral), Type.TYPE_JF));
        }

        //红包
        averageBeans.add(new EgglaMineAverageBean("0",
                GetTextUtil.getResText(getContext(), com.eltalin.common.R.string.Promo_Code), Type.TYPE_HB));

        egglaMineAverageView.setDatas(averageBeans, EgglaMineAverageView.AverageType.TEXT);
    }

    private void initView() {
        egglaMineAverageView = findViewById(R.id.eggla_view_mine_top_ema);
        egglaViewMineTopFl = findViewById(R.id.eggla_view_mine_top_fl);
        egglaViewMineTopCimgUsericon = findViewById(R.id.eggla_view_mine_top_cimg_usericon);
        egglaViewMineTopTvUsername = findViewById(R.id.eggla_view_mine_top_tv_username);
        egglaViewMineTopImgNotice = findViewById(R.id.eggla_view_mine_top_img_notice);
        egglaViewMineTopImgSetting = findViewById(R.id.eggla_view_mine_top_img_setting);

        egglaViewMineTopTvUvip = findViewById(R.id.eggla_view_mine_top_tv_uvip);
        egglaViewMineTopTvZvip = findViewById(R.id.eggla_view_mine_top_tv_zvip);
        egglaViewMineTopImgVip = findViewById(R.id.eggla_view_mine_top_img_vip);
        // The three VIP views are hidden only when the flag is exactly "0"; null or any other
        // value leaves them as the layout declares.
        String has_vip = SharePreferenceMethodUtils.getHasVip();
        if (ValidateUtil.isNotNull(has_vip) && "0".equals(has_vip)) {
            egglaViewMineTopTvUvip.setVisibility(GONE);
            egglaViewMineTopTvZvip.setVisibility(GONE);
            egglaViewMineTopImgVip.setVisibility(GONE);
        }


        // With this flag set to "1", the avatar border takes colorAccent from another module's R
        // class and the user name turns white.
        if ("1".equals(SharePreferenceMethodUtils.getIsUseColorForMy())) {//判断是否使用主题色(这里进行操作)
            egglaViewMineTopCimgUsericon.setBorderColor(getResources().getColor(com.mobile.auth.R.color.colorAccent));
            egglaViewMineTopTvUsername.setTextColor(getResources().getColor(R.color.white));
        }

        // With this flag set to "1", the notice and setting icons are swapped for the alternate
        // drawables.
        if ("1".equals(SharePreferenceMethodUtils.getIsUseHanmeiStyle())) {
            egglaViewMineTopImgNotice.setImageResource(R.drawable.eggla_mine_icon_message_news_hm);
            egglaViewMineTopImgSetting.setImageResource(R.drawable.eggla_mine_icon_setting_hm);
        }

        egglaMineAverageView.setOnItemClickListener(new EgglaMineAverageView.OnItemClickListener<EgglaMineAverageBean>() {
            @Override
            public void onItemClick(EgglaMineAverageBean entity, int position) {
                switch (entity.getType()) {
                    case Type.TYPE_QB://钱包
                        gotoBalance();
                        break;
                    case Type.TYPE_SPQ://商品券

                        break;
                    case Type.TYPE_JF://积分
                        jifen();
                        break;
                    case Type.TYPE_HB://红包
                        gotoRedPack();
                        break;
                }
            }
        });
        // Called last in initView, after the item listener is set, so the tiles are in place
        // before initListener and initDatas run.
        initAverageDatas();
    }

    @Override
    public void onClick(View v) {
        // The header background, avatar, name and setting icon all go to the same login-or-profile
        // action.
        switch (v.getId()) {
            case R.id.eggla_view_mine_top_fl:
            case R.id.eggla_view_mine_top_cimg_usericon:
            case R.id.eggla_view_mine_top_tv_username:
            case R.id.eggla_view_mine_top_img_setting:
                gotoLoginOrInfor();
                break;
            case R.id.eggla_view_mine_top_img_notice:
                // Same guard as the other actions: reset the token and password and open login
                // when no token is stored, otherwise open messages and pass a label to setP.
                if (ValidateUtil.isNull(SharePreferenceMethodUtils.getAccessToken())) {
                    SharePreferenceMethodUtils.putAccessToken("");
                    SharePreferenceMethodUtils.putPassWord("");
                    LoginUtils.gotoLogin(getContext());
                } else {
                    getContext().startActivity(new Intent(getContext(), MyMessageActivity.class));
                    operatingUtils.setP("我的消息");
                }
                break;

        }
    }

    /**
     * Shared by four header views: opens login when no token is stored, otherwise opens the
     * profile screen.
     */
    private void gotoLoginOrInfor() {
        if (ValidateUtil.isNull(SharePreferenceMethodUtils.getAccessToken())) {
            SharePreferenceMethodUtils.putAccessToken("");
            SharePreferenceMethodUtils.putPassWord("");
            LoginUtils.gotoLogin(getContext());
        } else {
            MeUtils.gotoMyInfo(getContext());
            operatingUtils.setP("基本信息");
        }
    }

    /**
     * EventBus
     */
    public void onEventMainThread(CommonEvent event) {
        // greenrobot EventBus calls methods named onEventMainThread on the main thread, so the
        // view updates here need no extra thread switch.
        switch (event.getKey()) {
            case CommonEventKey.LOGIN:
                //登录消息
                initUserInfo();
                break;
            case CommonEventKey.LOGOUT://退出登录
                // Any LOGOUT event with a non-empty value is skipped. logOut posts LOGOUT with
                // "mine", so this view's own post ends here instead of running logOut again.
                if (!TextUtils.isEmpty(event.getValue()))
                    return;
                //退出登录
                if (averageBeans != null) {
                    averageBeans.clear();
                    // Rebuilding the tiles clears the previous user's balance, count and points
                    // texts back to placeholders.
                    initAverageDatas();
                }
                logOut();
                break;
            case CommonEventKey.BASICINFO://用户资料刷新
                initUserInfo();
                break;
        }
    }

    /**
     * Clears the token, password, profile and default-delivery preferences and sets the order flag
     * to 0. It shows ic_launcher as the avatar and an empty name, opens login, then posts a tagged
     * LOGOUT event so other subscribers can react.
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
        // The non-empty "mine" value makes this class's own handler skip the event.
        EventBus.getDefault().post(new CommonEvent(CommonEventKey.LOGOUT, "mine"));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor has already registered this view, and greenrobot EventBus throws if the
        // same subscriber registers twice; this check lets a view that was detached and then
        // attached again register once more.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After detaching, the view receives no login, logout or profile events until it is
        // attached again.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh() {
        //初始化用户数据
        initUserInfo();
        if (ValidateUtil.isNotNull(SharePreferenceMethodUtils.getAccessToken())) {
            initBalance();
            getRedEnvelopesList();
            getUserIntegral();
        }
    }
}
