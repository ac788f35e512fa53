/*
 * Builds the account page: a profile header, a wallet balance, an unused-coupon count and two
 * four-column menu grids whose entries are chosen from feature flags read through
 * SharePreferenceMethodUtils. onCreateView binds the views and registers for EventBus, then runs
 * initData for the header and the first network loads, setAdapter for the grids and their tap
 * routing, and the two menu builders. onResume, setUserVisibleHint and the EventBus handler later
 * refresh the balance, coupon count, header or bottom menu. Taps on grid items and header rows
 * branch on a numeric menu code or a view id, send the user to login when no access token is
 * stored, and otherwise open an activity, a web view or a share chooser. Service data fetched at
 * start into dataBeanList is shared by the About, share and contact-service paths.
 */
package com.eltalin.o2o.fragment.order.mine;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.CheckVersionV2.CheckVersion;
import com.common.CheckVersionV2.VersionCallBackInterface;
import com.common.sys.SysMetaDataUtils;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.activity.mine.AboutActivity;
import com.eltalin.baidushenghuo.activity.mine.MineLikeActivity;
import com.eltalin.baidushenghuo.activity.mine.MyMessageActivity;
import com.eltalin.baidushenghuo.api.ApiConstants;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.bean.AboutAsBean;
import com.eltalin.baidushenghuo.bean.BlanceBean;
import com.eltalin.baidushenghuo.bean.PayConfigBean;
import com.eltalin.baidushenghuo.bean.RedEnvelopesBean;
import com.eltalin.baidushenghuo.bean.min.RichTextBean;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import de.hdodenhof.circleimageview.CircleImageView;
import com.eltalin.common.base.BaseFragment;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.common.utils.ColorUtil;
import com.eltalin.o2o.activity.mine.FeedBackActivityV2;
import com.eltalin.o2o.activity.mine.RedEnvelopeActivity;
import com.eltalin.o2o.activity.shop.foot.FootActivity;
import com.eltalin.o2o.adapter.MineFragmentAdapterV2;
import com.eltalin.o2o.bean.MineMenuBeanV2;
import com.eltalin.o2o.data.OPERATING_DATA;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.LoginUtils;
import com.eltalin.o2o.utils.MeUtils;
import com.eltalin.o2o.utils.OperatingSubmitUtils;
import com.eltalin.o2o.utils.RedPacketUtils;
import com.eltalin.o2o.utils.SigninUtils;
import com.eltalin.o2o.utils.WebViewUtils;
import com.eltalin.o2o.widget.VipView;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Stays registered with EventBus from onCreateView until onDestroy, so onEventMainThread can
 * update the header and menus while the fragment exists.
 */
public class MineFragmentV3 extends BaseFragment {
    /**
     * Top grid; its items come from mineBeanList, built by initMineAdapterDataV2.
     */
    @BindView(R.id.mRecycler)
    RecyclerView mRecycler;
    /**
     * Bottom grid; its items come from mineBeanList_my, built by initMineAdapterData.
     */
    @BindView(R.id.mRecycler_my)
    RecyclerView mRecycler_my;
    @BindView(R.id.iv_head)
    CircleImageView iv_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    /**
     * Wrapper around the top grid, made visible only when initMineAdapterDataV2 produced at least
     * one entry.
     */
    @BindView(R.id.ll_recommend)
    LinearLayout ll_recommend;
    @BindView(R.id.tv_recommend)
    TextView tv_recommend;
    @BindView(R.id.ll_balance)
    LinearLayout ll_balance;
    @BindView(R.id.ll_integral)
    LinearLayout ll_integral;
    @BindView(R.id.ll_red_envelopes)
    LinearLayout ll_red_envelopes;
    /**
     * Shows the balance text set by getBlance, with the currency unit appended.
     */
    @BindView(R.id.tv_blance)
    TextView tv_blance;
    /**
     * Shows the count of coupons that are neither used nor expired, set by getRedEnvelopesList and
     * reset to "0" on logout.
     */
    @BindView(R.id.tv_redNum)
    TextView tv_redNum;
    /**
     * Money block in the header; collapsed (GONE) when the wallet is hidden or is shown as a grid
     * item instead.
     */
    @BindView(R.id.rl_money)
    LinearLayout rl_money;
    @BindView(R.id.ll_customer_service)
    LinearLayout ll_customer_service;
    @BindView(R.id.ll_feedback)
    LinearLayout ll_feedback;
    @BindView(R.id.ll_about)
    LinearLayout ll_about;
    @BindView(R.id.ll_new_version)
    LinearLayout ll_new_version;
    @BindView(R.id.tv_check)
    TextView tv_check;
    @BindView(R.id.tv_fenxiao)
    TextView tv_fenxiao;
    @BindView(R.id.tv_postman)
    TextView tv_postman;
    @BindView(R.id.tv_jifen_shop)
    TextView tv_jifen_shop;
    @BindView(R.id.tv_share)
    TextView tv_share;
    @BindView(R.id.iv_setup)
    ImageView iv_setup;
    /**
     * Background strip whose height is set to half of vvVip's measured height once that view has
     * been laid out.
     */
    @BindView(R.id.v_vipbg)
    View vVipbg;
    @BindView(R.id.fl_vip)
    FrameLayout flVip;
    @BindView(R.id.vv_vip)
    VipView vvVip;
    @BindView(R.id.tv_language)
    TextView tv_language;
    @BindView(R.id.tv_language_2)
    TextView tv_language_2;
    /**
     * Header message icon; shown only when the message entry is configured to appear at the top
     * instead of in the bottom grid.
     */
    @BindView(R.id.iv_message)
    ImageView iv_message;

    /**
     * Root view from onCreateView; initData uses it to look up the status-bar spacer.
     */
    private View view;
    /**
     * Filled by getServicePhone; only its first element is read, for the service phone, the share
     * note and the About page extra. It stays empty until that request succeeds, so taps made
     * earlier use the fallbacks.
     */
    private List<AboutAsBean.DataBean> dataBeanList = new ArrayList<>();
    /**
     * Holds the detail content of the last policy or agreement loaded by getRichText.
     */
    private String richText = "";
    /**
     * The phone dialog currently shown; showPhoneDialog replaces it on each call and its click
     * listener dismisses whatever this field holds.
     */
    private AlertDialog dialog;
    /**
     * Backing list of the top grid; it is cleared and refilled in place so the adapter, which
     * keeps this same list, sees the new entries.
     */
    private List<MineMenuBeanV2> mineBeanList = new ArrayList<>();
    /**
     * Backing list of the bottom grid, refilled in place the same way.
     */
    private List<MineMenuBeanV2> mineBeanList_my = new ArrayList<>();
    /**
     * Null until setAdapter runs; the menu builders check for null before notifying.
     */
    private MineFragmentAdapterV2 mineAdapter = null;
    private MineFragmentAdapterV2 mineAdapter_my = null;
    /**
     * Created in onCreateView before anything that uses it; getPayConfig and logOut write through
     * it, and several grid cases return early when it is null.
     */
    private SharePreferenceUtils sharePreferenceUtils;
    /**
     * Last tracking payload serialized from operatingUtils before submission.
     */
    private String jsonInfo = "";

    // 用户 钱包
    private String blance;
    /**
     * Tracking record for the latest tap; each click handler replaces it with a new OPERATING_DATA
     * before setting the page name.
     */
    private OPERATING_DATA operatingUtils = null;
    /**
     * Created in initData; any tracking submission depends on initData having run first.
     */
    private OperatingSubmitUtils submitUtils = null;
    /**
     * User name read from preferences in initData and read again on the LOGIN event; a non-empty
     * value is what allows tracking records to be submitted.
     */
    private String userName = "";

    /**
     * Order matters: the views must be bound before initData writes to them, and the adapters must
     * exist before the menu builders notify them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_mine_v3, null);
        // EventBus rejects a second registration of the same subscriber; since unregistering
        // happens only in onDestroy, a view recreated on the same instance would otherwise
        // register twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        sharePreferenceUtils = new SharePreferenceUtils(getActivity());
        ButterKnife.bind(this, view);
        initData();
        setAdapter();
        initMineAdapterData();
        initMineAdapterDataV2();
        return view;
    }

    /**
     * Creates both four-column grids and their item listeners; each listener branches on the
     * tapped item's menu code rather than on its position, so menu order can change without
     * touching the routing.
     */
    private void setAdapter() {
        mineAdapter = new MineFragmentAdapterV2(mineBeanList);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        mRecycler.setLayoutManager(gridLayoutManager);
        mRecycler.setAdapter(mineAdapter);
        mineAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem returns the entry at this position in the list the adapter was built
                // with, which here is mineBeanList.
                MineMenuBeanV2 item = (MineMenuBeanV2) adapter.getItem(position);

                // A new record per tap; the cases below only set the page name on it.
                operatingUtils = new OPERATING_DATA();
                switch (item.getMenuStatues()) {
                    // 积分明细
                    case 31:
                        String token = SharePreferenceMethodUtils.getAccessToken();
                        if (ValidateUtil.isNotNull(token)) {
                            String userName = SharePreferenceMethodUtils.getShareUserName();
                            String customCode = MineFragmentV3.this.getContext().getResources().getString(R.string.sysCustomer);
                            String yuyan = SharePreferenceMethodUtils.getSysSameLanguage();
                            // The URL is relative and joins host, customer code, token, user name
                            // and language as raw query values; the local web view is expected to
                            // resolve the relative path.
                            String url = "jifen_mall_h5/record.html?u=" + ApiConstants.base_host + "&jf_code=" + customCode + "&token=" + token + "&username=" + userName + "&yuyan=" + yuyan;
                            WebViewUtils.openLocalWebView(MineFragmentV3.this.getContext(), url, getContext().getResources().getString(R.string.Points_Details));
                        } else {
                            LoginUtils.gotoLogin(getActivity());
                        }
                        break;

                    // 权力中心
                    case 32:
                        JumpUtil.gotoPower(MineFragmentV3.this.getContext());
                        break;

                    //我的收藏
                    case 1:
                        // Every member-only case follows this pattern: an empty stored token sends
                        // the user to login instead of opening the page.
                        if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                            LoginUtils.gotoLogin(getActivity());
                        } else {
                            Intent intent = new Intent(getActivity(), MineLikeActivity.class);
                            startActivity(intent);
                            operatingUtils.setP("我的收藏");
                        }
                        break;

                    //收货地址
                    case 2:
                        if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                            LoginUtils.gotoLogin(getActivity());
                        } else {
                            // A token without a stored user name is routed to registration with
                            // the "WxLogin" tag; return ends the listener, which has the same
                            // effect as break because nothing follows the switch.
                            if (TextUtils.isEmpty(SharePreferenceMethodUtils.getShareUserName())) {
                                LoginUtils.gotoRegister(getActivity(), "WxLogin");
                                return;
                            }
                            MeUtils.gotoMyAddressList(getActivity(), 1, null, null);
                            operatingUtils.setP("我的地址");
                        }
                        break;

                    //我的钱包
                    case 3:
                        if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                            LoginUtils.gotoLogin(getActivity());
                        } else {
                            MeUtils.gotoBalance(getActivity());
                            operatingUtils.setP("我的钱包");
                        }
                        break;

                    //我的红包
                    case 4:
                        if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                            LoginUtils.gotoLogin(getActivity());
                        } else {
                            RedPacketUtils.gotoRedPacketList(getActivity(), null, null, null);
                            operatingUtils.setP("我的红包");
                        }
                        break;

                    //推荐有奖
                    case 5:
                        // Returns before any navigation if preferences were never set up; the same
                        // guard is repeated in the other cases that check it.
                        if (sharePreferenceUtils == null) {
                            return;
                        }
                        String accessToken = SharePreferenceMethodUtils.getAccessToken();
                        if (ValidateUtil.isNotNull(accessToken)) {
                            if (TextUtils.isEmpty(SharePreferenceMethodUtils.getShareUserName())) {
                                LoginUtils.gotoRegister(getActivity(), "WxLogin");
                                return;
                            }
                            String userName = SharePreferenceMethodUtils.getShareUserName();
                            WebViewUtils.openShareRedPacket(getActivity(), userName, accessToken);
                            operatingUtils.setP("推荐有奖");
                        } else {
                            LoginUtils.gotoLogin(getActivity());
                        }
                        break;

                    //意见反馈
                    case 6:
                        Intent intent = new Intent(getActivity(), FeedBackActivityV2.class);
                        startActivity(intent);
                        operatingUtils.setP("意见反馈");
                        break;

                    //联系客服
                    case 7:
                        // Source "1" asks the server for an agent number first; any other value,
                        // or a missing one, goes straight to the platform number from
                        // dataBeanList.
                        String sourceTag = SharePreferenceMethodUtils.getServiceTelSource();
                        if (ValidateUtil.isNotNull(sourceTag) && sourceTag.equals("1")) {
                            getAgentPhone();
                        } else {
                            showPlatformPhone();
                        }
                        break;

                    //关于我们
                    case 8:
                        Intent intent2 = new Intent(getActivity(), AboutActivity.class);
                        // The About page receives the first service record as "appData" only if
                        // getServicePhone has already succeeded; otherwise it starts with no
                        // extra.
                        if (dataBeanList != null && dataBeanList.size() > 0) {
                            intent2.putExtra("appData", dataBeanList.get(0));
                        }
                        startActivity(intent2);
                        operatingUtils.setP("关于我们");
                        break;

                    //分销中心
                    case 9:
                        if (sharePreferenceUtils == null) {
                            return;
                        }
                        String token2 = SharePreferenceMethodUtils.getAccessToken();
                        if (ValidateUtil.isNotNull(token2)) {
                            String userName = SharePreferenceMethodUtils.getShareUserName();
                            WebViewUtils.openFxCenter(getActivity(), userName, token2);
                            operatingUtils.setP("分销中心");
                        } else {
                            LoginUtils.gotoLogin(getActivity());
                        }
                        break;

                    //我的消息
                    case 10:
                        if (sharePreferenceUtils == null) {
                            return;
                        }
                        String accessToken2 = SharePreferenceMethodUtils.getAccessToken();
                        if (ValidateUtil.isNotNull(accessToken2)) {
                            Intent intent3 = new Intent(getActivity(), MyMessageActivity.class);
                            startActivity(intent3);
                            operatingUtils.setP("我的消息");
                        } else {
                            LoginUtils.gotoLogin(getActivity());
                        }
                        break;

                    // 切换语言
                    case 11:
                        LanguageUtils.gotoLanguage(getActivity());
                        operatingUtils.setP("切换语言");
                        break;

                    // 我的评论
                    case 12:
                        if (sharePreferenceUtils == null) {
                            return;
                        }
                        String token3 = SharePreferenceMethodUtils.getAccessToken();
                        if (ValidateUtil.isNotNull(token3)) {
                            WebViewUtils.openUserComment(getActivity(), token3);
                            operatingUtils.setP("我的评论");
                        } else {
                            LoginUtils.gotoLogin(getActivity());
                        }
                        break;

                    // 分享App
                    case 13:
                        Intent intent5 = new Intent();
                        intent5.setAction(Intent.ACTION_SEND);
                        String appDownloadUrl = SharePreferenceMethodUtils.getAppDownloadUrl();
                        try {
                            // The stored download URL may be a JSON object with an "android" key;
                            // a plain string or malformed JSON throws, and the catch keeps the
                            // stored value unchanged.
                            JSONObject jsonObject = new JSONObject(appDownloadUrl);
                            appDownloadUrl = jsonObject.getString("android");
                        } catch (Exception e) {

                        }
                        String note = SharePreferenceMethodUtils.getShareAppDownloadUrlNote();
                        if (!ValidateUtil.isNotNull(note)) {
                            note = GetTextUtil.getResText(getContext(), R.string.ImUsing) + getResources().getString(R.string.app_name);
                        }
                        intent5.putExtra(Intent.EXTRA_TEXT, note + " " + appDownloadUrl);
                        intent5.setType("text/plain");
                        startActivity(Intent.createChooser(intent5, getResources().getString(R.string.share_to)));
                        operatingUtils.setP("分享App");
                        break;

                    // 积分商城
                    case 14:
                        String token4 = SharePreferenceMethodUtils.getAccessToken();
                        if (ValidateUtil.isNotNull(token4)) {
                            String userName = SharePreferenceMethodUtils.getShareUserName();
                            WebViewUtils.openIntegralMall(getActivity(), userName, token4);
                            operatingUtils.setP("积分商城");
                        } else {
                            LoginUtils.gotoLogin(getActivity());
                        }
                        break;

                    // 代理中心
                    case 15:
                        // Agency and shop-application entries open without a login check and set
                        // no page name.
                        WebViewUtils.openDaiLi(getActivity());
                        break;

                    // 店铺申请
                    case 16:
                        MeUtils.gotoShopApply(getActivity());
                        break;

                    // 分享有礼
                    case 18:
                        if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                            LoginUtils.gotoLogin(getActivity());
                        } else {
                            if (TextUtils.isEmpty(SharePreferenceMethodUtils.getShareUserName())) {
                                LoginUtils.gotoRegister(getActivity(), "WxLogin");
                                return;
                            }
                            WebViewUtils.openCourtesy(getActivity(), SharePreferenceMethodUtils.getShareUserName(), SharePreferenceMethodUtils.getAccessToken());
                            operatingUtils.setP("分享有礼");
                        }
                        break;

                    // 我的赏钱
                    case 19:
                        if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                            LoginUtils.gotoLogin(getActivity());
                        } else {
                            if (TextUtils.isEmpty(SharePreferenceMethodUtils.getShareUserName())) {
                                LoginUtils.gotoRegister(getActivity(), "WxLogin");
                                return;
                            }
                            WebViewUtils.openMyReward(getActivity(), SharePreferenceMethodUtils.getShareUserName(), SharePreferenceMethodUtils.getAccessToken());
                            operatingUtils.setP("我的赏钱");
                        }
                        break;

                    // 我的推荐
                    case 20:
                        if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                            LoginUtils.gotoLogin(getActivity());
                        } else {
                            if (TextUtils.isEmpty(SharePreferenceMethodUtils.getShareUserName())) {
                                LoginUtils.gotoRegister(getActivity(), "WxLogin");
                                return;
                            }
                            WebViewUtils.openMyLower(getActivity(), SharePreferenceMethodUtils.getShareUserName(), SharePreferenceMethodUtils.getAccessToken());
                            operatingUtils.setP("我的推荐");
                        }
                        break;

                }
            }
        });

        mineAdapter_my = new MineFragmentAdapterV2(mineBeanList_my);
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(getActivity(), 4);
        mRecycler_my.setLayoutManager(gridLayoutManager2);
        mRecycler_my.setAdapter(mineAdapter_my);

        // Routes taps on the bottom grid; it handles the codes that initMineAdapterData can add,
        // which are 1, 2, 3, 4, 10, 12, 13, 17, 21 and 27.
        mineAdapter_my.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MineMenuBeanV2 item = (MineMenuBeanV2) adapter.getItem(position);
                operatingUtils = new OPERATING_DATA();
                switch (item.getMenuStatues()) {
                    //我的收藏
                    case 1:
                        if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                            LoginUtils.gotoLogin(getActivity());
                        } else {
                            Intent intent = new Intent(getActivity(), MineLikeActivity.class);
                            startActivity(intent);
                            operatingUtils.setP("我的收藏");
                        }
                        break;

                    // 签到
                    case 17:
                        String token = SharePreferenceMethodUtils.getAccessToken();
                        if (TextUtils.isEmpty(token)) {
                            LoginUtils.gotoLogin(getActivity());
                        } else {

                            // Sign-in receives phone, nickname and user name, all read from
                            // preferences at tap time.
                            String nickName = SharePreferenceMethodUtils.getShareName();
                            String userName = SharePreferenceMethodUtils.getShareUserName();
                            String tel = SharePreferenceMethodUtils.getShareTelPhone();
                            SigninUtils.gotoSignin(getContext(), tel, nickName, userName);
                            operatingUtils.setP("签到");
                        }
                        break;

                    // 最近足迹
                    case 27:
                        String token2 = SharePreferenceMethodUtils.getAccessToken();
                        if (TextUtils.isEmpty(token2)) {
                            LoginUtils.gotoLogin(getActivity());
                        } else {
                            // The footprint page opens without setting a page name on the tracking
                            // record.
                            startActivity(new Intent(getContext(), FootActivity.class));
                        }
                        break;

                    // 我的评论
                    case 12:
                        String token3 = SharePreferenceMethodUtils.getAccessToken();
                        if (TextUtils.isEmpty(token3)) {
                            LoginUtils.gotoLogin(getActivity());
                        } else {
                            WebViewUtils.openUserComment(getActivity(), SharePreferenceMethodUtils.getAccessToken());
                            operatingUtils.setP("我的评论");
                        }
                        break;

                    // 收货地址
                    case 2:
                        if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                            LoginUtils.gotoLogin(getActivity());
                        } else {
                            if (TextUtils.isEmpty(SharePreferenceMethodUtils.getShareUserName())) {
                                LoginUtils.gotoRegister(getActivity(), "WxLogin");
                                return;
                            }
                            MeUtils.gotoMyAddressList(getActivity(), 1, null, null);
                            operatingUtils.setP("我的地址");
                        }
                        break;

                    // 我的钱包
                    case 3:
                        String token5 = SharePreferenceMethodUtils.getAccessToken();
                        // Here an empty token also clears the stored token and password before
                        // login, unlike the TextUtils checks used in the other cases.
                        if (ValidateUtil.isNull(token5)) {
                            SharePreferenceMethodUtils.putAccessToken("");
                            SharePreferenceMethodUtils.putPassWord("");
                            LoginUtils.gotoLogin(getActivity());
                        } else {
                            MeUtils.gotoBalance(getActivity());
                            operatingUtils.setP("我的钱包");
                        }
                        break;

                    // 我的红包
                    case 4:
                        if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                            LoginUtils.gotoLogin(getActivity());
                        } else {
                            RedPacketUtils.gotoRedPacketList(getActivity(), null, null, null);
                            operatingUtils.setP("我的红包");
                        }
                        break;

                    // 电子券兑换
                    case 21:
                        if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                            LoginUtils.gotoLogin(getActivity());
                        } else {
                            startActivity(new Intent(getActivity(), RedEnvelopeActivity.class));
                            operatingUtils.setP("电子券兑换");
                        }
                        break;

                    // 我的消息
                    case 10:
                        String token4 = SharePreferenceMethodUtils.getAccessToken();
                        if (TextUtils.isEmpty(token4)) {
                            LoginUtils.gotoLogin(getActivity());
                        } else {
                            startActivity(new Intent(getActivity(), MyMessageActivity.class));
                            operatingUtils.setP("我的消息");
                        }
                        break;

                    // 分享 App
                    case 13:
                        Intent intent5 = new Intent();
                        intent5.setAction(Intent.ACTION_SEND);
                        String appDownloadUrl = SharePreferenceMethodUtils.getAppDownloadUrl();
                        try {
                            JSONObject jsonObject = new JSONObject(appDownloadUrl);
                            appDownloadUrl = jsonObject.getString("android");
                        } catch (Exception e) {

                        }
                        String note = SharePreferenceMethodUtils.getShareAppDownloadUrlNote();
                        if (!ValidateUtil.isNotNull(note)) {
                            note = GetTextUtil.getResText(getContext(), R.string.ImUsing) + getResources().getString(R.string.app_name);
                        }
                        intent5.putExtra(Intent.EXTRA_TEXT, note + " " + appDownloadUrl);
                        intent5.setType("text/plain");
                        startActivity(Intent.createChooser(intent5, getResources().getString(R.string.share_to)));
                        operatingUtils.setP("分享App");
                        break;
                }
            }
        });

        // Runs only when operatingUtils already holds a record from an earlier tap, which happens
        // when the view is recreated on the same instance; it then submits that record with the
        // user name and rebuilds the top menu.
        if (!ValidateUtil.isNull(userName)) {
            if (operatingUtils != null) {
                operatingUtils.setOper("ck_cate");
                operatingUtils.setM("m");
                operatingUtils.setUser(userName);
                jsonInfo = operatingUtils.jsonInfo();
                submitUtils.submitData(jsonInfo);
                initMineAdapterDataV2();
            }
        }
    }

    // 推荐有奖菜单
    private void initMineAdapterDataV2() {

        // Clearing first lets the method run again without duplicating entries.
        mineBeanList.clear();

        if ("1".equalsIgnoreCase(SharePreferenceMethodUtils.getHasRecommendAward())) {
            MineMenuBeanV2 mineMenuBean = new MineMenuBeanV2();
            mineMenuBean.setMenuStatues(5);
            mineMenuBean.setMenuName(getResources().getString(R.string.Recommended_awards));
            mineMenuBean.setImageResource(R.drawable.icon_tuijian_mine);
            mineBeanList.add(mineMenuBean);
        }

        // 分享有礼
        if ("0".equalsIgnoreCase(SharePreferenceMethodUtils.getHasOnenessFenXiao())) {
            MineMenuBeanV2 mineMenuBean_3 = new MineMenuBeanV2();
            mineMenuBean_3.setMenuStatues(18);
            mineMenuBean_3.setMenuName(getResources().getString(R.string.Sharing_courtesy));
            mineMenuBean_3.setImageResource(R.drawable.fenxiangyouli);
            mineBeanList.add(mineMenuBean_3);

            MineMenuBeanV2 mineMenuBean_4 = new MineMenuBeanV2();
            mineMenuBean_4.setMenuStatues(19);
            mineMenuBean_4.setMenuName(getResources().getString(R.string.My_reward));
            mineMenuBean_4.setImageResource(R.drawable.qiandai);
            mineBeanList.add(mineMenuBean_4);

            MineMenuBeanV2 mineMenuBean_5 = new MineMenuBeanV2();
            mineMenuBean_5.setMenuStatues(20);
            mineMenuBean_5.setMenuName(getResources().getString(R.string.My_recommendation));
            mineMenuBean_5.setImageResource(R.drawable.dianzan);
            mineBeanList.add(mineMenuBean_5);
        }

        // 切换语言
        if ("1".equalsIgnoreCase(SharePreferenceMethodUtils.getIsShowInternational())
                || "2".equalsIgnoreCase(SharePreferenceMethodUtils.getIsShowInternational())) {
            MineMenuBeanV2 mineMenuBean_1 = new MineMenuBeanV2();
            mineMenuBean_1.setMenuStatues(11);
            mineMenuBean_1.setMenuName(getResources().getString(R.string.Language));
            mineMenuBean_1.setImageResource(R.drawable.qiehuanyuyan);
            mineBeanList.add(mineMenuBean_1);
        }

        // 分销中心
        if ("1".equalsIgnoreCase(SharePreferenceMethodUtils.getHasFenxiao())) {
            MineMenuBeanV2 mineMenuBean_1 = new MineMenuBeanV2();
            mineMenuBean_1.setMenuStatues(9);
            mineMenuBean_1.setMenuName(getResources().getString(R.string.Distribution_center));
            mineMenuBean_1.setImageResource(R.drawable.icon_fenxiao_new);
            mineBeanList.add(mineMenuBean_1);
        }

        // 积分商城
        if ("1".equalsIgnoreCase(SharePreferenceMethodUtils.getIsShowIntegralMall())) {
            MineMenuBeanV2 mineMenuBean_1 = new MineMenuBeanV2();
            mineMenuBean_1.setMenuStatues(14);
            mineMenuBean_1.setMenuName(getResources().getString(R.string.Points_Mall));
            mineMenuBean_1.setImageResource(R.drawable.icon_jifen_mine);
            mineBeanList.add(mineMenuBean_1);

            // Points details is added only alongside the points mall and reuses the mall's icon.
            MineMenuBeanV2 mineMenuBean_2 = new MineMenuBeanV2();
            mineMenuBean_2.setMenuStatues(31);
            mineMenuBean_2.setMenuName(getResources().getString(R.string.Points_Details));
            mineMenuBean_2.setImageResource(R.drawable.icon_jifen_mine);
            mineBeanList.add(mineMenuBean_2);
        }

        // 代理申请
        if ("1".equalsIgnoreCase(SharePreferenceMethodUtils.getIsShowCityApplication())) {
            MineMenuBeanV2 mineMenuBean_1 = new MineMenuBeanV2();
            mineMenuBean_1.setMenuStatues(15);
            mineMenuBean_1.setMenuName(getResources().getString(R.string.Application));
            mineMenuBean_1.setImageResource(R.drawable.icon_daili_new);
            mineBeanList.add(mineMenuBean_1);
        }

        // 店铺申请
        if ("1".equalsIgnoreCase(SharePreferenceMethodUtils.getIsShowMerchantsSettled())) {
            MineMenuBeanV2 mineMenuBean_1 = new MineMenuBeanV2();
            mineMenuBean_1.setMenuStatues(16);
            mineMenuBean_1.setMenuName(getResources().getString(R.string.Merchants_Settled));
            mineMenuBean_1.setImageResource(R.drawable.icon_shop_apply);
            mineBeanList.add(mineMenuBean_1);
        }

        // 权力中心
        String power = SharePreferenceMethodUtils.getIsHavePower();
        // A null or empty power flag is checked first so only an exact "1" adds the entry.
        if (ValidateUtil.isNotNull(power) && power.equals("1")) {
            MineMenuBeanV2 mineMenuBean_12 = new MineMenuBeanV2();
            mineMenuBean_12.setMenuStatues(32);
            mineMenuBean_12.setMenuName(getResources().getString(R.string.Power));
            mineMenuBean_12.setImageResource(R.drawable.icon_shop_apply);
            mineBeanList.add(mineMenuBean_12);
        }

        // Guards the case where the list is built before setAdapter has created the adapter.
        if (null != mineAdapter) {
            mineAdapter.notifyDataSetChanged();
        }

        // An empty list hides the whole recommend block instead of showing an empty grid.
        if (ValidateUtil.isAbsList(mineBeanList)) {
            ll_recommend.setVisibility(View.VISIBLE);
        } else {
            ll_recommend.setVisibility(View.GONE);
        }
    }

    /**
     * Loads service data used by the About, share and contact paths; failures are ignored and the
     * previous list stays in place.
     */
    private void getServicePhone() {
        ApiMineActions.getServiceTel(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                AboutAsBean aboutAsBean = new Gson().fromJson(responseInfo.result, AboutAsBean.class);
                // Accepts only status 1; Gson yields null for an empty body, which the null check
                // covers.
                if (aboutAsBean != null && 1 - aboutAsBean.getStatus() == 0) {
                    // Replaces the list reference rather than copying into it; later readers
                    // always look at the field, so they see the new list.
                    dataBeanList = aboutAsBean.getData();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    // 获取支付配置，保存微信 AppId
    private void getPayConfig() {
        ApiOrderActions.getPayConfig(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                // A missing or empty body leaves the stored values untouched.
                if (responseInfo == null || ValidateUtil.isNull(responseInfo.result)) {
                    return;
                }

                PayConfigBean bean = new Gson().fromJson(responseInfo.result, PayConfigBean.class);

                // Both values are written only when status is 1 and the app id is non-empty; the
                // second value is stored as received, even if empty.
                if (bean != null && 1 == bean.getStatus() && bean.getInfo() != null && ValidateUtil.isNotNull(bean.getInfo().getWxAppId())) {
                    sharePreferenceUtils.putString("WXAPPID", bean.getInfo().getWxAppId());
                    sharePreferenceUtils.putString("wxAppSecret", bean.getInfo().getWxAppSecret());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /**
     * 加载初始化菜单数据
     */
    private void initMineAdapterData() {

        String walletShow = SharePreferenceMethodUtils.getIsWalletShowInFun();
        // The header shows the balance only when a wallet exists and walletShow is empty or "0";
        // walletShow "1" moves the wallet into the grid instead.
        if (("1".equalsIgnoreCase(SharePreferenceMethodUtils.getHasWallet()) || "2".equalsIgnoreCase(SharePreferenceMethodUtils.getHasWallet())) && (ValidateUtil.isNull(walletShow) || walletShow.equals("0"))) {
            ll_balance.setVisibility(View.VISIBLE);
            rl_money.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the balance block's space in the header row, while the money block
            // is removed from layout.
            ll_balance.setVisibility(View.INVISIBLE);
            rl_money.setVisibility(View.GONE);
        }

        // Cleared so a rebuild triggered by the settings event does not duplicate entries.
        mineBeanList_my.clear();

        // 收货地址
        MineMenuBeanV2 address = new MineMenuBeanV2();
        // The address entry is added unconditionally and always comes first.
        address.setMenuStatues(2);
        address.setMenuName(getResources().getString(R.string.My_Address));
        address.setImageResource(R.drawable.icon_dizhi_new);
        mineBeanList_my.add(address);

        // 我的消息
        String showTopMsg = SharePreferenceMethodUtils.getIsMinePageMessageShowTop();
        // With "1" the message entry appears as the header icon and is left out of the grid; any
        // other value does the reverse.
        if (ValidateUtil.isNotNull(showTopMsg) && showTopMsg.equals("1")) {
            iv_message.setVisibility(View.VISIBLE);
        } else {
            iv_message.setVisibility(View.GONE);
            MineMenuBeanV2 msg = new MineMenuBeanV2();
            msg.setMenuStatues(10);
            msg.setMenuName(getResources().getString(R.string.My_message));
            msg.setImageResource(R.drawable.icon_xiaoxi_new);
            mineBeanList_my.add(msg);
        }

        // 我的收藏
        MineMenuBeanV2 mineMenuBean7 = new MineMenuBeanV2();
        mineMenuBean7.setMenuStatues(1);
        mineMenuBean7.setMenuName(getResources().getString(R.string.Favourites));
        mineMenuBean7.setImageResource(R.drawable.icon_shoucang_new);
        mineBeanList_my.add(mineMenuBean7);

        // 签到
        if ("1".equalsIgnoreCase(SharePreferenceMethodUtils.getIsShowUserSignin())) {
            MineMenuBeanV2 mineMenuBean_6 = new MineMenuBeanV2();
            mineMenuBean_6.setMenuStatues(17);
            mineMenuBean_6.setMenuName(getResources().getString(R.string.Signin));
            mineMenuBean_6.setImageResource(R.drawable.signin_ic_signin2);
            mineBeanList_my.add(mineMenuBean_6);
        }

        // 最近足迹
        String foot = SharePreferenceMethodUtils.getHasBrowseHistory();
        if (ValidateUtil.isNotNull(foot) && foot.equals("1")) {
            MineMenuBeanV2 mineMenuBean_13 = new MineMenuBeanV2();
            mineMenuBean_13.setMenuStatues(27);
            mineMenuBean_13.setMenuName(getResources().getString(R.string.Recent_Footprint));
            mineMenuBean_13.setImageResource(R.drawable.icon_zuji_mine);
            mineBeanList_my.add(mineMenuBean_13);
        }

        // 我的评论
        if ("1".equalsIgnoreCase(SharePreferenceMethodUtils.getHasUserComment())) {
            MineMenuBeanV2 mineMenuBean_7 = new MineMenuBeanV2();
            mineMenuBean_7.setMenuStatues(12);
            mineMenuBean_7.setMenuName(getResources().getString(R.string.my_comment));
            mineMenuBean_7.setImageResource(R.drawable.icon_pinglun_mine);
            mineBeanList_my.add(mineMenuBean_7);
        }

        // The entries added after this call still belong to the same list the adapter holds.
        if (null != mineAdapter_my) {
            mineAdapter_my.notifyDataSetChanged();
        }

        // 优惠券（没有钱包时）
        if (!"1".equalsIgnoreCase(SharePreferenceMethodUtils.getHasWallet()) && !"2".equalsIgnoreCase(SharePreferenceMethodUtils.getHasWallet())) {
            MineMenuBeanV2 mineMenuBean_coupon = new MineMenuBeanV2();
            mineMenuBean_coupon.setMenuStatues(4);
            mineMenuBean_coupon.setMenuName(getResources().getString(R.string.Coupons));
            mineMenuBean_coupon.setImageResource(R.drawable.icon_hongbao_mine);
            mineBeanList_my.add(mineMenuBean_coupon);
        }

        // 我的钱包
        if (("1".equalsIgnoreCase(SharePreferenceMethodUtils.getHasWallet()) || "2".equalsIgnoreCase(SharePreferenceMethodUtils.getHasWallet())) && (ValidateUtil.isNotNull(walletShow) && walletShow.equals("1"))) {
            MineMenuBeanV2 mineMenuBean_wallet = new MineMenuBeanV2();
            mineMenuBean_wallet.setMenuStatues(3);
            mineMenuBean_wallet.setMenuName(getResources().getString(R.string.tv_wallet));
            mineMenuBean_wallet.setImageResource(R.drawable.icon_tuijianyoujiang2);
            mineBeanList_my.add(mineMenuBean_wallet);

            // 红包
            MineMenuBeanV2 mineMenuBean_coupon = new MineMenuBeanV2();
            mineMenuBean_coupon.setMenuStatues(4);
            mineMenuBean_coupon.setMenuName(getResources().getString(R.string.Coupons));
            mineMenuBean_coupon.setImageResource(R.drawable.icon_hongbao_mine);
            mineBeanList_my.add(mineMenuBean_coupon);
        }

        // 电子券兑换
        if ("1".equals(SharePreferenceMethodUtils.geHasRedEnvelope())) {
            MineMenuBeanV2 mineMenuBean_coupon = new MineMenuBeanV2();
            mineMenuBean_coupon.setMenuStatues(21);
            mineMenuBean_coupon.setMenuName(getResources().getString(R.string.Red_envelope));
            mineMenuBean_coupon.setImageResource(R.drawable.dianziquan);
            mineBeanList_my.add(mineMenuBean_coupon);
        }

        // 分享 App
        if ("1".equalsIgnoreCase(SharePreferenceMethodUtils.getHasShareApp())) {
            MineMenuBeanV2 mineMenuBean_8 = new MineMenuBeanV2();
            mineMenuBean_8.setMenuStatues(13);
            mineMenuBean_8.setMenuName(getResources().getString(R.string.Share_app));
            mineMenuBean_8.setImageResource(R.drawable.icon_fenxiang_new);
            mineBeanList_my.add(mineMenuBean_8);
        }
    }

    /**
     * Fills the header, starts the network loads and sets up the VIP area; it runs from
     * onCreateView and again on the LOGIN event.
     */
    private void initData() {

        // 根据主题色深浅选择设置图标
        if (ColorUtil.isLightRGB(ColorUtils.getColor(R.color.colorAccent))) {
            iv_setup.setImageResource(R.drawable.eggla_mine_icon_setting);
        } else {
            iv_setup.setImageResource(R.drawable.icon_shezhi);
        }

        vStatusbar = view.findViewById(R.id.v_statusbar);
        // The status-bar spacer is padded only when getSysVersion returns 2.
        if (2 - SysMetaDataUtils.getSysVersion(getContext()) == 0) {
            addStatusBarHeight2StatusView();
        }

        // Created before any click can reach the tracking submission.
        submitUtils = new OperatingSubmitUtils();

        // 用户信息
        String access_token = SharePreferenceMethodUtils.getAccessToken();
        // Only an exactly empty token shows the not-logged-in name; any other value, null
        // included, shows the stored name, phone and avatar.
        if ("".equalsIgnoreCase(access_token)) {
            tv_name.setText(getResources().getString(R.string.Not_logged_in));
        } else {
            tv_name.setText(SharePreferenceMethodUtils.getShareName());
            tv_phone.setText(SharePreferenceMethodUtils.getShareTelPhone());
            // Glide loads the stored avatar and shows the launcher icon if loading fails.
            Glide.with(this).load(SharePreferenceMethodUtils.getShareAvatar()).error(R.mipmap.ic_launcher).into(iv_head);
        }

        userName = SharePreferenceMethodUtils.getShareUserName();

        // These requests are started without waiting; each updates its field or view when its
        // callback arrives.
        getServicePhone();

        getRedEnvelopesList();

        // 钱包
        if ("1".equalsIgnoreCase(SharePreferenceMethodUtils.getHasWallet()) || "2".equalsIgnoreCase(SharePreferenceMethodUtils.getHasWallet())) {
            getBlance();
        }

        // 仅微信登录时获取微信配置
        if (SharePreferenceMethodUtils.getHasOnlyWXLogin() != null && SharePreferenceMethodUtils.getHasOnlyWXLogin().equals("1")) {
            getPayConfig();
        }

        if (sysCommon.hasVip()) {
            flVip.setVisibility(View.VISIBLE);
            // post delays the read until after layout, when getHeight returns the measured height.
            // Example: a VIP view 240 px high gives a 120 px background.
            vvVip.post(new Runnable() {
                @Override
                public void run() {
                    int hei = vvVip.getHeight();
                    ViewGroup.LayoutParams layoutParams = vVipbg.getLayoutParams();
                    layoutParams.height = hei / 2;
                    vVipbg.setLayoutParams(layoutParams);
                }
            });
        } else {
            flVip.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the balance and writes it with the currency unit; a failed request leaves the text as
     * it was.
     */
    private void getBlance() {
        ApiMineActions.getBlance(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Skips UI updates when the callback arrives after the fragment has left its
                // activity.
                if (getActivity() == null) {
                    return;
                }
                BlanceBean blanceBean = new Gson().fromJson(responseInfo.result, BlanceBean.class);
                if (blanceBean.getStatus() == 1) {
                    // Example: money 12.5 becomes "12.5", shown as "12.5" plus a space and the
                    // unit; a non-1 status shows "0.0" with the unit and no space.
                    blance = blanceBean.getInfo().getMoney() + "";
                    tv_blance.setText(blance + " " + getActivity().getResources().getString(R.string.Currency_Unit));
                } else {
                    tv_blance.setText("0.0" + getActivity().getResources().getString(R.string.Currency_Unit));
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /**
     * Refreshes balance and coupon count each time the page resumes, and asks other subscribers to
     * update order counts.
     */
    @Override
    public void onResume() {
        super.onResume();

        // 钱包
        if ("1".equalsIgnoreCase(SharePreferenceMethodUtils.getHasWallet()) || "2".equalsIgnoreCase(SharePreferenceMethodUtils.getHasWallet())) {
            getBlance();
        }

        getRedEnvelopesList();
        // This fragment's own handler ignores UPDATE_ORDER_NUM through its default branch.
        EventBus.getDefault().post(new CommonEvent(CommonEventKey.UPDATE_ORDER_NUM));
    }

    /**
     * Called by pager adapters when the page's visibility changes; refreshes balance and coupon
     * count when it becomes visible.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            if ("1".equalsIgnoreCase(SharePreferenceMethodUtils.getHasWallet()) || "2".equalsIgnoreCase(SharePreferenceMethodUtils.getHasWallet())) {
                getBlance();
            }
            getRedEnvelopesList();
        }
    }

    /**
     * Requests page "1" with size "1000" and counts coupons that are still usable.
     */
    private void getRedEnvelopesList() {
        ApiMineActions.getRedEnvelopesList("1", "1000", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (getActivity() == null) {
                    return;
                }
                RedEnvelopesBean bean = new Gson().fromJson(responseInfo.result, RedEnvelopesBean.class);
                int status = bean.getStatus();
                if (1 == status) {
                    int num = 0;
                    //根据状态判断
                    if (bean.getData() != null) {
                        // The current timestamp and each coupon's end time are compared as plain
                        // numbers, so both must use the same unit.
                        long curTime = Long.parseLong(DateTimeUtils.timeStamp());
                        int notUseNum = 0;
                        for (int i = 0; i < bean.getData().size(); i++) {
                            long endTime = bean.getData().get(i).getEndTime();
                            // A coupon counts only if it has not reached its end time and its used
                            // flag is not 1. Example: one expired, one used and one valid coupon
                            // give a count of 1.
                            if (curTime < endTime) {
                                if (bean.getData().get(i).getIsUsed() != 1) {
                                    notUseNum++;
                                }
                            }
                        }
                        num = notUseNum;

                    }

                    // A positive count is joined to the unit without a space, while zero is
                    // written as "0" and a space.
                    if (num > 0) {
                        tv_redNum.setText(num + getActivity().getResources().getString(R.string.piece));
                    } else {
                        tv_redNum.setText("0 " + getActivity().getResources().getString(R.string.piece));
                    }
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /**
     * EventBus calls methods with this name on the main thread, so the view updates here need no
     * thread switch.
     */
    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            case CommonEventKey.SYS_SETTINGS_MOBILE_LOAD:
                // The settings event rebuilds only the bottom grid list and header wallet
                // visibility; the top grid is left as it was.
                initMineAdapterData();
                break;
            case CommonEventKey.BASICINFO:
                tv_name.setText(SharePreferenceMethodUtils.getShareName());
                tv_phone.setText(SharePreferenceMethodUtils.getShareTelPhone());
                Glide.with(getActivity()).load(SharePreferenceMethodUtils.getShareAvatar()).error(R.mipmap.ic_launcher).into(iv_head);
                break;
            case CommonEventKey.TIXIAN:
                getBlance();
                break;
            case CommonEventKey.LOGIN:
                // Rerunning initData reloads the header, the user name used for tracking and the
                // network data.
                initData();
                break;
            case CommonEventKey.LOGOUT:
                String str = event.getValue();
                // logOut posts LOGOUT with the value "mine"; returning on any non-empty value
                // keeps this fragment from handling its own broadcast and repeating the logout.
                if (!TextUtils.isEmpty(str)) {
                    return;
                }
                // Resets the coupon text to a bare "0" without the unit.
                tv_redNum.setText("0");
                logOut();
                break;
            default:
                break;
        }
    }

    /**
     * Handles header and row clicks bound by ButterKnife; after the switch, any click that did not
     * return early submits a tracking record when userName is non-empty, even if no page name was
     * set.
     */
    @OnClick({R.id.iv_head, R.id.iv_setup, R.id.ll_balance, R.id.ll_red_envelopes, R.id.tv_share, R.id.tv_recommend
            , R.id.tv_fenxiao, R.id.tv_language, R.id.ll_feedback, R.id.ll_customer_service, R.id.ll_about, R.id.tv_jifen_shop, R.id.tv_name, R.id.tv_language_2, R.id.ll_policy, R.id.ll_protocol, R.id.iv_message, R.id.ll_new_version})
    public void onViewClicked(View v) {
        // Read once for the cases that use it; some cases read the token again themselves.
        String token = SharePreferenceMethodUtils.getAccessToken();
        operatingUtils = new OPERATING_DATA();
        switch (v.getId()) {
            //分享App
            case R.id.tv_share:
                Intent intent5 = new Intent();
                intent5.setAction(Intent.ACTION_SEND);
                String appDownloadUrl = SharePreferenceMethodUtils.getAppDownloadUrl();
                try {
                    JSONObject jsonObject = new JSONObject(appDownloadUrl);
                    appDownloadUrl = jsonObject.getString("android");
                } catch (Exception e) {

                }
                String note = SharePreferenceMethodUtils.getShareAppDownloadUrlNote();
                if (!ValidateUtil.isNotNull(note)) {
                    note = GetTextUtil.getResText(getContext(), R.string.ImUsing) + getResources().getString(R.string.app_name);
                }
                // Unlike the grid share, this text depends on the service data: a non-empty note1
                // is shared alone without the URL, an empty one falls back to note plus URL, and
                // with no data loaded the intent carries no text.
                if (ValidateUtil.isAbsList(dataBeanList)) {
                    if (ValidateUtil.isNotNull(dataBeanList.get(0).getNote1())) {
                        note = dataBeanList.get(0).getNote1();
                        intent5.putExtra(Intent.EXTRA_TEXT, note);
                    } else {
                        intent5.putExtra(Intent.EXTRA_TEXT, note + " " + appDownloadUrl);
                    }
                }
                intent5.setType("text/plain");
                startActivity(Intent.createChooser(intent5, getResources().getString(R.string.share_to)));
                operatingUtils.setP("分享App");
                break;

            // 积分商城
            case R.id.tv_jifen_shop:

                String token4 = SharePreferenceMethodUtils.getAccessToken();
                if (ValidateUtil.isNotNull(token4)) {
                    if (TextUtils.isEmpty(SharePreferenceMethodUtils.getShareUserName())) {
                        LoginUtils.gotoRegister(getActivity(), "WxLogin");
                        return;
                    }
                    String userName = SharePreferenceMethodUtils.getShareUserName();
                    WebViewUtils.openIntegralMall(getActivity(), userName, token4);
                    operatingUtils.setP("积分商城");
                } else {
                    LoginUtils.gotoLogin(getActivity());
                }
                break;

            // 分销中心
            case R.id.tv_fenxiao:
                if (ValidateUtil.isNotNull(token)) {
                    // The user name is read before the emptiness check and used only when it is
                    // non-empty.
                    String userName_code = SharePreferenceMethodUtils.getShareUserName();
                    if (TextUtils.isEmpty(SharePreferenceMethodUtils.getShareUserName())) {
                        LoginUtils.gotoRegister(getActivity(), "WxLogin");
                        return;
                    }
                    WebViewUtils.openFxCenter(getActivity(), userName_code, token);
                    operatingUtils.setP("分销中心");
                } else {
                    LoginUtils.gotoLogin(getActivity());
                }
                break;

            // 推荐有奖
            case R.id.tv_recommend:
                if (ValidateUtil.isNotNull(token)) {
                    if (TextUtils.isEmpty(SharePreferenceMethodUtils.getShareUserName())) {
                        LoginUtils.gotoRegister(getActivity(), "WxLogin");
                        return;
                    }
                    String userName_recommend = SharePreferenceMethodUtils.getShareUserName();
                    WebViewUtils.openShareRedPacket(getActivity(), userName_recommend, token);
                    operatingUtils.setP("推荐有奖");
                } else {
                    LoginUtils.gotoLogin(getActivity());
                }
                break;

            // 切换语言
            case R.id.tv_language:
            case R.id.tv_language_2:
                LanguageUtils.gotoLanguage(getActivity());
                operatingUtils.setP("切换语言");
                break;

            /**
             *   用户信息
             */
            case R.id.iv_head:
            case R.id.tv_name:
            case R.id.iv_setup:
                String token_s = SharePreferenceMethodUtils.getAccessToken();
                // An empty token also clears the stored token and password before opening login.
                if (ValidateUtil.isNull(token_s)) {
                    SharePreferenceMethodUtils.putAccessToken("");
                    SharePreferenceMethodUtils.putPassWord("");
                    LoginUtils.gotoLogin(getActivity());
                } else {
                    MeUtils.gotoMyInfo(getActivity());
                    operatingUtils.setP("基本信息");
                }
                break;

            /**
             *    我的消息
             */
            case R.id.iv_message:
                if (ValidateUtil.isNotNull(token)) {
                    startActivity(new Intent(getActivity(), MyMessageActivity.class));
                    operatingUtils.setP("我的消息");
                } else {
                    LoginUtils.gotoLogin(getActivity());
                }
                break;

            /**
             *    钱包
             */
            case R.id.ll_balance:
                String token2 = SharePreferenceMethodUtils.getAccessToken();
                if (ValidateUtil.isNull(token2)) {
                    SharePreferenceMethodUtils.putAccessToken("");
                    SharePreferenceMethodUtils.putPassWord("");
                    LoginUtils.gotoLogin(getActivity());
                } else {
                    MeUtils.gotoBalance(getActivity());
                    operatingUtils.setP("我的钱包");
                }
                break;

            /**
             *   红包
             */
            case R.id.ll_red_envelopes:
                String s = SharePreferenceMethodUtils.getAccessToken();
                if (ValidateUtil.isNull(s)) {
                    SharePreferenceMethodUtils.putAccessToken("");
                    SharePreferenceMethodUtils.putPassWord("");
                    LoginUtils.gotoLogin(getActivity());
                } else {
                    RedPacketUtils.gotoRedPacketList(getActivity(), null, null, null);
                    operatingUtils.setP("我的红包");
                    operatingUtils.setP("我的红包");
                }
                break;

            /**
             *    联系客服
             */
            case R.id.ll_customer_service:
                /**
                 *  获取服务电话
                 */
                String type = SharePreferenceMethodUtils.getServiceTelSource();
                // The agent lookup runs asynchronously, so the page name below is set before any
                // dialog appears.
                if (ValidateUtil.isNotNull(type) && type.equals("1")) {
                    getAgentPhone();
                } else {
                    showPlatformPhone();
                }
                operatingUtils.setP("联系客服");
                break;

            /**
             *    意见反馈
             */
            case R.id.ll_feedback:
                Intent intent = new Intent(getActivity(), FeedBackActivityV2.class);
                startActivity(intent);
                operatingUtils.setP("意见反馈");
                break;

            /**
             *     关于我们
             */
            case R.id.ll_about:
                Intent intent2 = new Intent(getActivity(), AboutActivity.class);
                if (dataBeanList != null && dataBeanList.size() > 0) {
                    intent2.putExtra("appData", dataBeanList.get(0));
                }
                startActivity(intent2);
                operatingUtils.setP("关于我们");
                break;

            /**
             *    隐私政策
             */
            case R.id.ll_policy:
                // Loads the content of rich-text type 4 for the policy row; no page name is
                // recorded.
                getRichText(4);
                break;

            /**
             *    用户协议
             */
            case R.id.ll_protocol:
                // Same request with type 5 for the agreement row.
                getRichText(5);
                break;

            /**
             *    检查版本
             */
            case R.id.ll_new_version:
                getUpDate();
                operatingUtils.setP("检查版本");
                break;
        }
        if (!ValidateUtil.isNull(userName)) {
            if (operatingUtils != null) {
                operatingUtils.setOper("ck_cate");
                operatingUtils.setM("m");
                operatingUtils.setUser(userName);
                jsonInfo = operatingUtils.jsonInfo();
                submitUtils.submitData(jsonInfo);
            }
        }

    }

    /**
     * Asks for the agent service number and shows it; a failed request, empty body, parse error,
     * non-"1" status or empty info all fall back to the platform number.
     */
    private void getAgentPhone() {
        ApiMineActions.getAgentServicePhone(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("商圈客服", responseInfo.result);
                if (!TextUtils.isEmpty(responseInfo.result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseInfo.result);
                        // JSONObject.getString converts a numeric status to text, so both 1 and
                        // "1" pass. Example: {"status":1,"info":"555"} shows a dialog with 555.
                        if (jsonObject.has("status") && "1".equals(jsonObject.getString("status")) && jsonObject.has("info") && ValidateUtil.isNotNull(jsonObject.getString("info"))) {
                            String phone = jsonObject.getString("info");
                            showPhoneDialog(phone);
                        } else {
                            showPlatformPhone();
                        }
                    } catch (Exception e) {
                        showPlatformPhone();
                    }
                } else {
                    showPlatformPhone();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                showPlatformPhone();
            }
        });
    }

    /**
     * Shows the first service record's phone if one is loaded and non-empty; otherwise the literal
     * default is shown.
     */
    private void showPlatformPhone() {
        String servicePhone = "0000";
        if (dataBeanList != null && dataBeanList.size() > 0 && !TextUtils.isEmpty(dataBeanList.get(0).getServiceTel())) {
            servicePhone = dataBeanList.get(0).getServiceTel();
        }

        showPhoneDialog(servicePhone);
    }

    private void showPhoneDialog(String phone) {
        // The dialog is shown before its content is replaced, because AlertDialog builds its
        // window content during show.
        dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.show();
        dialog.getWindow().setContentView(R.layout.item_dialog_mine);
        TextView tv_dial_phone = (TextView) dialog.findViewById(R.id.tv_dial_phone);
        tv_dial_phone.setText(phone);
        dialog.setCanceledOnTouchOutside(true);
        // Tapping the number opens the dialer with it pre-filled rather than placing the call,
        // then closes the dialog.
        dialog.getWindow().findViewById(R.id.tv_dial_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tv_dial_phone.getText().toString().trim()));
                startActivity(intent);
                dialog.dismiss();
            }
        });
    }

    /**
     * Fetches a rich-text document by numeric type and customer code, and opens the first item's
     * content with its title in a local web view.
     */
    private void getRichText(int type) {
        ApiMineActions.getRichText(type + "", getResources().getString(R.string.sysCustomer), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                RichTextBean richTextBean = new Gson().fromJson(responseInfo.result, RichTextBean.class);
                int status = richTextBean.getStatus();
                // A non-1 status or a network failure does nothing visible; status 1 with no items
                // shows the no-agreement toast.
                if (1 == status) {
                    if (richTextBean.getData() != null && richTextBean.getData().size() > 0) {
                        richText = richTextBean.getData().get(0).getDetailContent();
                        WebViewUtils.openLocalWebView(getActivity(), richText, richTextBean.getData().get(0).getTitle(), "", "richText");
                    } else {
                        ToastUtil.showToast(getActivity(), getResources().getString(R.string.No_agreement));
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /**
     * Delegates the version check and any prompt to CheckVersion; the callbacks are empty, so the
     * fragment takes no action on the result.
     */
    private void getUpDate() {
        new CheckVersion(getActivity()).getNewVersion(new VersionCallBackInterface() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail() {

            }

            @Override
            public void doCancel() {

            }

            @Override
            public void doSure() {

            }
        });
    }


    /**
     * Clears the stored session, profile and default delivery fields, resets the header and sets
     * the order flag to "0" before telling other subscribers.
     */
    private void logOut() {
        SharePreferenceMethodUtils.putAccessToken("");
        SharePreferenceMethodUtils.putPassWord("");
        SharePreferenceMethodUtils.putShareName("");
        tv_name.setText(getResources().getString(R.string.Not_logged_in));
        tv_phone.setText("");
        Glide.with(this).load(R.mipmap.ic_launcher).into(iv_head);
        SharePreferenceMethodUtils.putShareTelPhone("");
        SharePreferenceMethodUtils.putShareAvatar("");
        SharePreferenceMethodUtils.putShareUserName("");
        SharePreferenceMethodUtils.putUserCity("");
        SharePreferenceMethodUtils.putShareUserDefaultAddress("");
        SharePreferenceMethodUtils.putShareUserDefaultLNG("");
        SharePreferenceMethodUtils.putShareUserDefaultLAT("");
        SharePreferenceMethodUtils.putShareUserDefaultDeliveryName("");
        SharePreferenceMethodUtils.putShareUserDefaultDeliveryID("");
        SharePreferenceMethodUtils.putShareUserDefaultDeliveryPhone("");
        sharePreferenceUtils.putString("HASOEDER", "0");

        // The "mine" value tells other subscribers where the logout came from and makes this
        // fragment's own handler ignore the event.
        EventBus.getDefault().post(new CommonEvent(CommonEventKey.LOGOUT, "mine"));
    }

    /**
     * Unregisters what onCreateView registered, so the fragment stops receiving events once
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
