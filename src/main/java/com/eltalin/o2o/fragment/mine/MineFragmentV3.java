/*
 * Builds the user's profile page: a header with name, phone, avatar, balance and coupon count, two
 * four-column menu grids, and a row of fixed links. onCreateView binds the views and runs
 * initData, which fills the header and starts the service-info, coupon, balance and pay-config
 * requests. setAdapter then attaches both grids, and initMineAdapterData and initMineAdapterDataV2
 * fill their backing lists from flags read through SharePreferenceMethodUtils. Grid taps dispatch
 * on a menu status code and header taps on a view id; most send the user to login or registration
 * when no access token or user name is stored, and then submit a click record through
 * OperatingSubmitUtils. EventBus events refresh the header, the balance or the second grid, and
 * clear the stored session on logout.
 */
package com.eltalin.o2o.fragment.mine;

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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Fields marked with BindView are filled by ButterKnife.bind in onCreateView, so nothing may touch
 * them before that call. The plain fields further down hold the state that the network callbacks,
 * the click handlers and the event handler share.
 */
public class MineFragmentV3 extends BaseFragment {
    @BindView(R.id.iv_message)
    ImageView iv_message;
    @BindView(R.id.tv_language)//选择语言
            TextView tv_language;
    @BindView(R.id.iv_head)
    CircleImageView iv_head;
    @BindView(R.id.iv_setup)
    ImageView iv_setup;
    @BindView(R.id.tv_redNum)//红包数量
            TextView tv_redNum;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.mRecycler)
    RecyclerView mRecycler;
    @BindView(R.id.mRecycler_my)
    RecyclerView mRecycler_my;
    @BindView(R.id.tv_check)
    TextView tv_check;
    @BindView(R.id.tv_postman)
    TextView tv_postman;
    @BindView(R.id.tv_blance)
    TextView tv_blance;
    @BindView(R.id.tv_share)
    TextView tv_share;

    @BindView(R.id.rl_money)
    LinearLayout rl_money;
    @BindView(R.id.tv_fenxiao)
    TextView tv_fenxiao;
    @BindView(R.id.tv_recommend)
    TextView tv_recommend;
    @BindView(R.id.tv_language_2)
    TextView tv_language_2;
    @BindView(R.id.ll_new_version)
    LinearLayout ll_new_version;
    @BindView(R.id.ll_about)
    LinearLayout ll_about;
    @BindView(R.id.ll_customer_service)
    LinearLayout ll_customer_service;
    @BindView(R.id.ll_feedback)
    LinearLayout ll_feedback;
    @BindView(R.id.ll_red_envelopes)
    LinearLayout ll_red_envelopes;
    @BindView(R.id.ll_integral)
    LinearLayout ll_integral;
    @BindView(R.id.tv_jifen_shop)
    TextView tv_jifen_shop;
    @BindView(R.id.ll_balance)
    LinearLayout ll_balance;
    @BindView(R.id.ll_recommend)
    LinearLayout ll_recommend;

    @BindView(R.id.fl_vip)
    FrameLayout flVip;
    @BindView(R.id.vv_vip)
    VipView vvVip;
    @BindView(R.id.v_vipbg)
    View vVipbg;

    /**
     * Root view inflated in onCreateView; initData looks up the status bar view in it by id.
     */
    private View view;
    /**
     * Created in onCreateView and used to write the pay-config keys and the order flag on logout.
     * Several grid cases return early while it is still null.
     */
    private SharePreferenceUtils sharePreferenceUtils;
    /**
     * Service info loaded by getServicePhone, of which only the first entry is ever read: for the
     * About screen extra, the share text and the platform service phone. It stays empty until a
     * request returns status 1, so every reader checks its size first.
     */
    private List<AboutAsBean.DataBean> dataBeanList = new ArrayList<>();
    /**
     * Body of the last policy or agreement fetched by getRichText, overwritten by each successful
     * request.
     */
    private String richText = "";

    /**
     * Balance text from the last successful getBlance call, built as the money value joined to an
     * empty string.
     */
    private String blance;
    /**
     * Latest phone dialog, kept so the number's click listener can dismiss it; each
     * showPhoneDialog call replaces it.
     */
    private AlertDialog dialog;
    /**
     * Backing list for mRecycler. The adapter holds this same list object, so
     * initMineAdapterDataV2 clears and refills it in place and then notifies the adapter instead
     * of creating a new list.
     */
    private List<MineMenuBeanV2> mineBeanList = new ArrayList<>();
    /**
     * Backing list for mRecycler_my, refilled in place by initMineAdapterData in the same way.
     */
    private List<MineMenuBeanV2> mineBeanList_my = new ArrayList<>();
    private MineFragmentAdapterV2 mineAdapter = null;
    private MineFragmentAdapterV2 mineAdapter_my = null;

    /**
     * JSON string serialized from operatingUtils for the most recent click record.
     */
    private String jsonInfo = "";
    /**
     * Click record being built. Every grid tap and header tap replaces it with a fresh instance
     * before any page label is set, and submitGridClick or the end of onViewClicked completes and
     * sends it.
     */
    private OPERATING_DATA operatingUtils = null;
    /**
     * Created in initData, so a click record can be submitted only after initData has run at least
     * once.
     */
    private OperatingSubmitUtils submitUtils = null;
    /**
     * User name cached by initData; click records are submitted only while it is non-empty.
     */
    private String userName = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_mine_v3, null);
        // The isRegistered check keeps a recreated view from registering this instance a second
        // time, which EventBus rejects with an exception, while the registration from an earlier
        // onCreateView still stands.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        sharePreferenceUtils = new SharePreferenceUtils(getActivity());
        // Binding has to come before initData and the adapter setup, since all of them write into
        // the bound views.
        ButterKnife.bind(this, view);
        initData();
        // setAdapter must run before the two fill methods. They notify an adapter only when it is
        // non-null, and each adapter shares the list that its fill method populates.
        setAdapter();
        initMineAdapterData();
        initMineAdapterDataV2();
        return view;
    }

    /**
     * Gives both grids a four-column GridLayoutManager, an adapter over their shared list and a
     * click handler. Each handler reads the tapped item's menu status code, acts on it, and
     * finishes with submitGridClick unless a branch returned early.
     */
    private void setAdapter() {
        mineAdapter = new MineFragmentAdapterV2(mineBeanList);
        mRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        mRecycler.setAdapter(mineAdapter);
        mineAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The status code was assigned when the entry was built. This grid's entries come
                // from initMineAdapterDataV2, but the switch also handles codes the other grid
                // uses. A code without a case does nothing here and still reaches submitGridClick.
                MineMenuBeanV2 item = (MineMenuBeanV2) adapter.getItem(position);
                // A fresh record for each tap means a page label left by the previous tap never
                // carries into this one; branches that only redirect to login leave the label
                // unset.
                operatingUtils = new OPERATING_DATA();
                switch (item.getMenuStatues()) {
                    case 1://我的收藏
                        // An empty access token means no session, so login opens instead of the
                        // favourites screen.
                        if(TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())){
                            LoginUtils.gotoLogin(getActivity());
                        }else{
                            Intent intent = new Intent(getActivity(), MineLikeActivity.class);
                            startActivity(intent);
                            operatingUtils.setP("我的收藏");
                        }
                        break;
                    case 2://地址管理
                        if(TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())){
                            LoginUtils.gotoLogin(getActivity());
                        }else {
                            // With a token but no stored user name, registration opens with
                            // "WxLogin" as its argument. The return leaves onItemClick before
                            // submitGridClick, so no click record is sent for this tap.
                            if(TextUtils.isEmpty(SharePreferenceMethodUtils.getShareUserName())){
                                //跳转到注册页面
                                LoginUtils.gotoRegister(getActivity(),"WxLogin");
                                return;
                            }
                            // Opens the address list with 1 as the first option and null for the
                            // other two.
                            MeUtils.gotoMyAddressList(getActivity(), Integer.valueOf(1),null,null);
                            operatingUtils.setP("我的地址");
                        }
                        break;
                    case 3://我的钱包
                        if(TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())){
                            LoginUtils.gotoLogin(getActivity());
                        }else {
                            MeUtils.gotoBalance(getActivity());
                            operatingUtils.setP("我的钱包");
                        }
                        break;
                    case 4://我的红包
                        if(TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())){
                            LoginUtils.gotoLogin(getActivity());
                        }else {
                            RedPacketUtils.gotoRedPacketList(getActivity(), null, null, null);
                            operatingUtils.setP("我的红包");
                        }
                        break;
                    case 5://推荐领奖/推荐
                        // Bails out silently when the preferences helper was never created, even
                        // though the token itself comes from the static
                        // SharePreferenceMethodUtils.
                        if (null == sharePreferenceUtils) return;
                        String token = SharePreferenceMethodUtils.getAccessToken();
                        if (ValidateUtil.isNotNull(token)) {
                            if(TextUtils.isEmpty(SharePreferenceMethodUtils.getShareUserName())){
                                //跳转到注册页面
                                LoginUtils.gotoRegister(getActivity(),"WxLogin");
                                return;
                            }
                            String userName = SharePreferenceMethodUtils.getShareUserName();
                            // Both the user name and the token go to the shared red packet page.
                            WebViewUtils.openShareRedPacket(getActivity(), userName, token);
                            operatingUtils.setP("推荐有奖");
                        } else {
                            LoginUtils.gotoLogin(getActivity());

                        }
                        break;
                    case 6://意见反馈
                        // Feedback opens without any session check, unlike most entries.
                        Intent customgo = new Intent(getActivity(), FeedBackActivityV2.class);//
                        startActivity(customgo);
                        operatingUtils.setP("意见反馈");
                        break;
                    case 7://客服电话
                        // A source of "1" asks the server for an agent phone through
                        // getAgentPhone, which falls back to the platform phone on its own. Any
                        // other value, or none, shows the platform phone straight away.
                        String serviceTelSource = SharePreferenceMethodUtils.getServiceTelSource();
                        if(ValidateUtil.isNotNull(serviceTelSource) && serviceTelSource.equals("1")){
                            getAgentPhone();
                        }else{
                            showPlatformPhone();
                        }
                        break;
                    case 8://关于我们
                        Intent intent = new Intent(getActivity(), AboutActivity.class);//
                        // The first service-info entry goes along as "appData" only if
                        // getServicePhone has already filled the list; otherwise AboutActivity
                        // starts without that extra.
                        if(dataBeanList!=null && dataBeanList.size()>0){
                            intent.putExtra("appData",(Serializable) dataBeanList.get(0));
                        }
                        startActivity(intent);
                        operatingUtils.setP("关于我们");
                        break;
                    case 9://分销中心
                        if(null==sharePreferenceUtils)return;
                        String token2 = SharePreferenceMethodUtils.getAccessToken();
                        if(ValidateUtil.isNotNull(token2)){
                            String userName = SharePreferenceMethodUtils.getShareUserName();
                            // Unlike cases 2, 5 and 18 to 20, this branch opens the distribution
                            // center without first checking for a stored user name.
                            WebViewUtils.openFxCenter(getActivity(),userName, token2);
                            operatingUtils.setP("分销中心");
                        }else{
                            LoginUtils.gotoLogin(getActivity());

                        }
                        break;
                    case 10://我的消息
                        if(null==sharePreferenceUtils)return;
                        String token3 = SharePreferenceMethodUtils.getAccessToken();
                        if(ValidateUtil.isNotNull(token3)){
                            startActivity(new Intent(getActivity(), MyMessageActivity.class));
                            operatingUtils.setP("我的消息");
                        }else{
                            LoginUtils.gotoLogin(getActivity());

                        }

                        break;
                    case 11://切换语言
                        // Language switching needs no session.
                        LanguageUtils.gotoLanguage(getActivity());
                        operatingUtils.setP("切换语言");
                        break;

                    case 12://我的评论
                        if(null==sharePreferenceUtils)return;
                        String token4 = SharePreferenceMethodUtils.getAccessToken();
                        if(ValidateUtil.isNotNull(token4)){
                            WebViewUtils.openUserComment(getActivity(),token4);
                            operatingUtils.setP("我的评论");
                        }else{
                            LoginUtils.gotoLogin(getActivity());
                        }

                        break;
                    case 13://分享app
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        // The stored download URL may be a JSON object. When it parses, the value
                        // under "android" replaces it, so {"android":"X"} becomes X. When parsing
                        // throws, as it does for a plain URL, the catch keeps the stored string as
                        // it was.
                        String appDownloadUrl = SharePreferenceMethodUtils.getAppDownloadUrl();
                        try {
                            JSONObject jsonObject = new JSONObject(appDownloadUrl);
                            appDownloadUrl=jsonObject.getString("android");
                        } catch (Exception e) {

                        }
                        String appDownloadUrlNote = SharePreferenceMethodUtils.getShareAppDownloadUrlNote();
                        // With no stored share note, the note becomes the ImUsing text followed by
                        // the app name. The shared text is then the note, one space, and the URL.
                        if(!ValidateUtil.isNotNull(appDownloadUrlNote)){
                            appDownloadUrlNote=
                                    GetTextUtil.getResText(getContext(), R.string.ImUsing)+getResources().getString(R.string.app_name);
                        }
                        shareIntent.putExtra(Intent.EXTRA_TEXT, appDownloadUrlNote+" "+appDownloadUrl);
                        shareIntent.setType("text/plain");
                        // createChooser lets the user pick the receiving app, with the share_to
                        // string as the chooser title.
                        startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.share_to)));
                        operatingUtils.setP("分享App");
                        break;
                    case 14://跳转积分商城
                        String userToken1 = SharePreferenceMethodUtils.getAccessToken();
                        if (ValidateUtil.isNotNull(userToken1)){
                            String userName = SharePreferenceMethodUtils.getShareUserName();
                            WebViewUtils.openIntegralMall(getActivity(), userName, userToken1);
                            operatingUtils.setP("积分商城");
                        } else {
                            LoginUtils.gotoLogin(getActivity());
                        }
                        break;
                    case 15://城市申请
                        // City application and merchant entry open without a session check and set
                        // no page label.
                        WebViewUtils.openDaiLi(getActivity());
                        break;
                    case 16://商家入驻
                        MeUtils.gotoShopApply(getActivity());
                        break;
                    case 18://分享散福利
                        if(TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())){
                            LoginUtils.gotoLogin(getActivity());
                        }else {
                            if(TextUtils.isEmpty(SharePreferenceMethodUtils.getShareUserName())){
                                //跳转到注册页面
                                LoginUtils.gotoRegister(getActivity(),"WxLogin");
                                return;
                            }
                            WebViewUtils.openCourtesy(getActivity(), SharePreferenceMethodUtils.getShareUserName(),
                                    SharePreferenceMethodUtils.getAccessToken());
                            operatingUtils.setP("分享有礼");
                        }
                        break;
                    case 19://我的赏钱
                        if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                            LoginUtils.gotoLogin(getActivity());
                        } else {
                            if (TextUtils.isEmpty(SharePreferenceMethodUtils.getShareUserName())) {
                                //跳转到注册页面
                                LoginUtils.gotoRegister(getActivity(), "WxLogin");
                                return;
                            }
                            WebViewUtils.openMyReward(getActivity(), SharePreferenceMethodUtils.getShareUserName(),
                                    SharePreferenceMethodUtils.getAccessToken());
                            operatingUtils.setP("我的赏钱");
                        }
                        break;
                    case 20://我的推荐
                        if(TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())){
                            LoginUtils.gotoLogin(getActivity());
                        }else {
                            if(TextUtils.isEmpty(SharePreferenceMethodUtils.getShareUserName())){
                                //跳转到注册页面
                                LoginUtils.gotoRegister(getActivity(),"WxLogin");
                                return;
                            }
                            WebViewUtils.openMyLower(getActivity(), SharePreferenceMethodUtils.getShareUserName(),
                                    SharePreferenceMethodUtils.getAccessToken());
                            operatingUtils.setP("我的推荐");
                        }
                        break;
                    case 31://积分明细
                        String userToken2 = SharePreferenceMethodUtils.getAccessToken();
                        if (ValidateUtil.isNotNull(userToken2)) {
                            String userName = SharePreferenceMethodUtils.getShareUserName();
                            // Builds a relative page path under jifen_mall_h5. Its query carries
                            // the API host as u, the sysCustomer string as jf_code, the token, the
                            // user name and the stored language as yuyan, each concatenated
                            // exactly as stored.
                            String appPlatform = getContext().getResources().getString(R.string.sysCustomer);
                            String language = SharePreferenceMethodUtils.getSysSameLanguage();
                            String url = "jifen_mall_h5/record.html?" +
                                    "u="+ApiConstants.base_host +
                                    "&jf_code="+appPlatform +
                                    "&token="+userToken2+
                                    "&username=" + userName +
                                    "&yuyan=" + language;
                            // The points-detail title string is passed along as the page title.
                            WebViewUtils.openLocalWebView(getContext(), url, getContext().getResources().getString(R.string.Points_Details));
                        } else {
                            LoginUtils.gotoLogin(getActivity());
                        }
                        break;
                    case 32://权限说明
                        // Permission explanation opens through JumpUtil without a session check
                        // and sets no page label.
                        JumpUtil.gotoPower(getContext());
                        break;
                }
                // Runs after every case that breaks out of the switch, including the login
                // redirects, in which case the record goes out without a page label.
                submitGridClick();
            }
        });

        // The second grid repeats the same pattern with its own list and handler. Its cases
        // overlap the first grid's but differ in places, such as the wallet check and the signin,
        // coupon exchange and footprint entries.
        mineAdapter_my = new MineFragmentAdapterV2(mineBeanList_my);
        mRecycler_my.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        mRecycler_my.setAdapter(mineAdapter_my);
        mineAdapter_my.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MineMenuBeanV2 item = (MineMenuBeanV2) adapter.getItem(position);

                operatingUtils = new OPERATING_DATA();
                switch (item.getMenuStatues()) {
                    case 1://我的收藏
                        if(TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())){
                            LoginUtils.gotoLogin(getActivity());
                        }else{
                            Intent intent = new Intent(getActivity(), MineLikeActivity.class);
                            startActivity(intent);
                            operatingUtils.setP("我的收藏");
                        }
                        break;
                    case 2://地址管理
                        if(TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())){
                            LoginUtils.gotoLogin(getActivity());
                        }else {
                            if(TextUtils.isEmpty(SharePreferenceMethodUtils.getShareUserName())){
                                //跳转到注册页面
                                LoginUtils.gotoRegister(getActivity(),"WxLogin");
                                return;
                            }
                            MeUtils.gotoMyAddressList(getActivity(), Integer.valueOf(1),null,null);
                            operatingUtils.setP("我的地址");
                        }
                        break;
                    case 3: //我的钱包
                        // Here the session test uses ValidateUtil.isNull rather than
                        // TextUtils.isEmpty. When it fails, the stored token and password are also
                        // blanked before login opens.
                        if (!ValidateUtil.isNull(SharePreferenceMethodUtils.getAccessToken())) {
                            MeUtils.gotoBalance(getActivity());
                            operatingUtils.setP("我的钱包");
                        } else {
                            SharePreferenceMethodUtils.putAccessToken("");
                            SharePreferenceMethodUtils.putPassWord("");
                            LoginUtils.gotoLogin(getActivity());
                        }
                        break;
                    case 4://我的红包
                        if(TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())){
                            LoginUtils.gotoLogin(getActivity());
                        }else {
                            RedPacketUtils.gotoRedPacketList(getActivity(), null, null, null);
                            operatingUtils.setP("我的红包");
                        }
                        break;
                    case 10://我的消息
                        if(TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())){
                            LoginUtils.gotoLogin(getActivity());
                        }else{
                            startActivity(new Intent(getActivity(), MyMessageActivity.class));

                            operatingUtils.setP("我的消息");
                        }
                        break;
                    case 12://我的评论
                        if(TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())){
                            LoginUtils.gotoLogin(getActivity());
                        }else {
                            WebViewUtils.openUserComment(getActivity(),SharePreferenceMethodUtils.getAccessToken());
                            operatingUtils.setP("我的评论");
                        }
                        break;
                    case 13://分享app
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        String appDownloadUrl = SharePreferenceMethodUtils.getAppDownloadUrl();
                        try {
                            JSONObject jsonObject = new JSONObject(appDownloadUrl);
                            appDownloadUrl=jsonObject.getString("android");
                        } catch (Exception e) {

                        }
                        String appDownloadUrlNote = SharePreferenceMethodUtils.getShareAppDownloadUrlNote();
                        if(!ValidateUtil.isNotNull(appDownloadUrlNote)){
                            appDownloadUrlNote=
                                    GetTextUtil.getResText(getContext(), R.string.ImUsing)+getResources().getString(R.string.app_name);
                        }
                        shareIntent.putExtra(Intent.EXTRA_TEXT, appDownloadUrlNote+" "+appDownloadUrl);
                        shareIntent.setType("text/plain");

                        startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.share_to)));

                        operatingUtils.setP("分享App");
                        break;
                    case 17://签到
                        //跳转签到web页
                        if(TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())){
                            LoginUtils.gotoLogin(getActivity());
                        }else{
                            String nickName = SharePreferenceMethodUtils.getShareName();
                            String userName = SharePreferenceMethodUtils.getShareUserName();
                            String tel = SharePreferenceMethodUtils.getShareTelPhone();
                            // The signin page receives phone, nickname and user name, in that
                            // order.
                            SigninUtils.gotoSignin(getContext(), tel,nickName,userName);
                            operatingUtils.setP("签到");
                        }
                        break;
                    case 21://电子券兑换
                        if(TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())){
                            LoginUtils.gotoLogin(getActivity());
                        }else{
                            Intent intent = new Intent(getActivity(), RedEnvelopeActivity.class);
                            startActivity(intent);
                            operatingUtils.setP("电子券兑换");
                        }
                        break;
                    case 27://最近足迹
                        if(TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())){
                            LoginUtils.gotoLogin(getActivity());
                        }else{
                            // Footprint opens FootActivity but sets no page label, so its click
                            // record carries none.
                            Intent intent = new Intent(getContext(), FootActivity.class);
                            startActivity(intent);
                        }
                        break;
                }
                submitGridClick();

            }
        });

        // Repeats the submitGridClick steps and then refills the first grid. It acts only when a
        // user name is cached and a record object already exists at this point.
        if(!ValidateUtil.isNull(userName)) {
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
    /**
     * Completes the current record with oper "ck_cate", m "m" and the cached user name, serializes
     * it into jsonInfo and submits it. Nothing is sent while the user name is empty or no record
     * exists.
     */
    private void submitGridClick() {
        if(!ValidateUtil.isNull(userName) && operatingUtils != null) {
            operatingUtils.setOper("ck_cate");
            operatingUtils.setM("m");
            operatingUtils.setUser(userName);
            jsonInfo = operatingUtils.jsonInfo();
            submitUtils.submitData(jsonInfo);
        }
    }
    /**
     * Rebuilds the first grid from feature flags in a fixed order, and the order of the add calls
     * is the display order in the four-column grid. For example, an award flag of "1", a oneness
     * flag of "0" and every other flag off give codes 5, 18, 19 and 20, exactly one full row.
     */
    private void initMineAdapterDataV2() {
        mineBeanList.clear();

        //推荐有奖
        if("1".equalsIgnoreCase(SharePreferenceMethodUtils.getHasRecommendAward())){
            MineMenuBeanV2 menu4 = new MineMenuBeanV2();
            menu4.setMenuStatues(5);
            menu4.setMenuName(getResources().getString(R.string.Recommended_awards));
            menu4.setImageResource(R.drawable.icon_tuijian_mine);
            mineBeanList.add(menu4);
        }
        // This group is added when the flag is "0", not "1", and it adds three entries at once.
        if("0".equalsIgnoreCase(SharePreferenceMethodUtils.getHasOnenessFenXiao())){
            //散付有礼
            MineMenuBeanV2 menu4 = new MineMenuBeanV2();
            menu4.setMenuStatues(18);
            menu4.setMenuName(getResources().getString(R.string.Sharing_courtesy));
            menu4.setImageResource(R.drawable.fenxiangyouli);
            mineBeanList.add(menu4);
            //我的赏钱
            MineMenuBeanV2 menu5 = new MineMenuBeanV2();
            menu5.setMenuStatues(19);
            menu5.setMenuName(getResources().getString(R.string.My_reward));
            menu5.setImageResource(R.drawable.qiandai);
            mineBeanList.add(menu5);
            //我的推荐
            MineMenuBeanV2 menu6 = new MineMenuBeanV2();
            menu6.setMenuStatues(20);
            menu6.setMenuName(getResources().getString(R.string.My_recommendation));
            menu6.setImageResource(R.drawable.dianzan);
            mineBeanList.add(menu6);
        }

        if ("1".equalsIgnoreCase(SharePreferenceMethodUtils.getIsShowInternational()) || "2".equalsIgnoreCase(SharePreferenceMethodUtils.getIsShowInternational())) {
            //多国语言切换
            MineMenuBeanV2 menu7 = new MineMenuBeanV2();
            // The language entry appears for either "1" or "2".
            menu7.setMenuStatues(11);
            menu7.setMenuName(getResources().getString(R.string.Language));
            menu7.setImageResource(R.drawable.qiehuanyuyan);
            mineBeanList.add(menu7);
        }
        //分销中心
        if("1".equalsIgnoreCase(SharePreferenceMethodUtils.getHasFenxiao())){
            MineMenuBeanV2 menu8 = new MineMenuBeanV2();
            menu8.setMenuStatues(9);
            menu8.setMenuName(getResources().getString(R.string.Distribution_center));
            menu8.setImageResource(R.drawable.icon_fenxiao_new);
            mineBeanList.add(menu8);
        }
        //积分商城
        if("1".equalsIgnoreCase(SharePreferenceMethodUtils.getIsShowIntegralMall())){
            //积分商城
            MineMenuBeanV2 menu9 = new MineMenuBeanV2();
            // The points-mall flag adds two entries, mall (14) and details (31), which share one
            // icon.
            menu9.setMenuStatues(14);
            menu9.setMenuName(getResources().getString(R.string.Points_Mall));
            menu9.setImageResource(R.drawable.icon_jifen_mine);
            mineBeanList.add(menu9);
            //积分明细
            MineMenuBeanV2 menu10 = new MineMenuBeanV2();
            menu10.setMenuStatues(31);
            menu10.setMenuName(getResources().getString(R.string.Points_Details));
            menu10.setImageResource(R.drawable.icon_jifen_mine);
            mineBeanList.add(menu10);

        }
        //城市申请
        if("1".equalsIgnoreCase(SharePreferenceMethodUtils.getIsShowCityApplication())){
            //城市申请
            MineMenuBeanV2 menu11 = new MineMenuBeanV2();
            menu11.setMenuStatues(15);
            menu11.setMenuName(getResources().getString(R.string.Application));
            menu11.setImageResource(R.drawable.icon_daili_new);
            mineBeanList.add(menu11);
        }
        //商家入驻
        if("1".equalsIgnoreCase(SharePreferenceMethodUtils.getIsShowMerchantsSettled())){
            //商家入驻
            MineMenuBeanV2 menu12 = new MineMenuBeanV2();
            menu12.setMenuStatues(16);
            menu12.setMenuName(getResources().getString(R.string.Merchants_Settled));
            menu12.setImageResource(R.drawable.icon_shop_apply);
            mineBeanList.add(menu12);
        }

        String isHavePower = SharePreferenceMethodUtils.getIsHavePower();//是否有权限
        // Unlike the equalsIgnoreCase checks above, this test is case-sensitive and needs a
        // non-null value first. The permission entry reuses the merchant-entry icon.
        if(ValidateUtil.isNotNull(isHavePower) && isHavePower.equals("1")){
            //权限说明
            MineMenuBeanV2 menu13 = new MineMenuBeanV2();
            menu13.setMenuStatues(32);
            menu13.setMenuName(getResources().getString(R.string.Power));
            menu13.setImageResource(R.drawable.icon_shop_apply);
            mineBeanList.add(menu13);
        }

        // The adapter is null only if this runs before setAdapter. In that case the list is
        // already filled when the adapter is created over it.
        if(mineAdapter!=null ){
            mineAdapter.notifyDataSetChanged();
        }
        // The whole recommend block is shown only when isAbsList accepts the list, so it
        // disappears when no flag produced an entry.
        if(ValidateUtil.isAbsList(mineBeanList)){
            ll_recommend.setVisibility(View.VISIBLE);
        }else{
            ll_recommend.setVisibility(View.GONE);
        }

    }

    /**
     * Loads service info into dataBeanList. A body Gson cannot parse, or one that parses to null,
     * is ignored and leaves the list as it was, and a network failure changes nothing.
     */
    private void getServicePhone(){
        ApiMineActions.getServiceTel(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
              AboutAsBean bean;
              try {
                  bean = new Gson().fromJson(responseInfo.result, AboutAsBean.class);
              } catch (Exception e) {
                  return;
              }
                if (bean == null) {
                    return;
                }
                int status = bean.getStatus();
                // 1 - status is 0 only when status is 1, so only that status replaces
                // dataBeanList. For status 0 the expression is 1, which matches no case.
                switch (1 - status) {
                    case 0://请求成功
                        dataBeanList = bean.getData();
                        break;
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }
    /**
     * Fetches the pay config. The app id and secret are stored under "WXAPPID" and "wxAppSecret"
     * only when the body is non-empty, the status is 1, info exists and the app id is non-empty;
     * any other response writes nothing.
     */
    private void getPayConfig(){ //请求接口取appid
        ApiOrderActions.getPayConfig(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if(responseInfo!=null && !ValidateUtil.isNull(responseInfo.result)){
                    PayConfigBean payConfigBean = new Gson().fromJson(responseInfo.result, PayConfigBean.class);
                    if(payConfigBean!=null && 1== payConfigBean.getStatus() && payConfigBean.getInfo()!=null && ValidateUtil.isNotNull(payConfigBean.getInfo().getWxAppId())){
                        sharePreferenceUtils.putString("WXAPPID", payConfigBean.getInfo().getWxAppId());//存储微信APPiD
                        sharePreferenceUtils.putString("wxAppSecret", payConfigBean.getInfo().getWxAppSecret());//存储微信AppSecret
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }
    /**
     * Sets the header balance visibility and rebuilds the second grid. Address and favourites are
     * always present, and every other entry depends on a flag.
     */
    private void initMineAdapterData() {
        String isWalletShowInFun = SharePreferenceMethodUtils.getIsWalletShowInFun();
        // The balance row is hidden when the wallet flag is neither "1" nor "2", or when
        // isWalletShowInFun holds anything other than "0". For example, wallet "1" with "1" hides
        // the header balance and the wallet moves into the grid below; wallet "1" with "0" shows
        // the header balance.
        if (!("1".equalsIgnoreCase(SharePreferenceMethodUtils.getHasWallet()) || "2".equalsIgnoreCase(SharePreferenceMethodUtils.getHasWallet())) || (!ValidateUtil.isNull(isWalletShowInFun) && !isWalletShowInFun.equals("0"))) {
            //隐藏提现
            ll_balance.setVisibility(View.INVISIBLE);
            rl_money.setVisibility(View.GONE);
        } else {
            ll_balance.setVisibility(View.VISIBLE);
            rl_money.setVisibility(View.VISIBLE);
        }

        mineBeanList_my.clear();
        //我的地址
        MineMenuBeanV2 menu6 = new MineMenuBeanV2();
        menu6.setMenuStatues(2);
        menu6.setMenuName(getResources().getString(R.string.My_Address));
        menu6.setImageResource(R.drawable.icon_dizhi_new);
        mineBeanList_my.add(menu6);

        String isMinePageMessageShowTop = SharePreferenceMethodUtils.getIsMinePageMessageShowTop();
        // Messages appear either as the top icon when this flag is "1" or as grid entry 10
        // otherwise, never both.
        if(ValidateUtil.isNotNull(isMinePageMessageShowTop) && isMinePageMessageShowTop.equals("1")){
            iv_message.setVisibility(View.VISIBLE);
        } else {
            iv_message.setVisibility(View.GONE);
            //消息
            MineMenuBeanV2 menu7 = new MineMenuBeanV2();
            menu7.setMenuStatues(10);
            menu7.setMenuName(getResources().getString(R.string.My_message));
            menu7.setImageResource(R.drawable.icon_xiaoxi_new);
            mineBeanList_my.add(menu7);
        }


        //收藏
        MineMenuBeanV2 menu8 = new MineMenuBeanV2();
        menu8.setMenuStatues(1);
        menu8.setMenuName(getResources().getString(R.string.Favourites));
        menu8.setImageResource(R.drawable.icon_shoucang_new);
        mineBeanList_my.add(menu8);




        if("1".equalsIgnoreCase(SharePreferenceMethodUtils.getIsShowUserSignin())){
            //我的签到
            MineMenuBeanV2 menuSign = new MineMenuBeanV2();
            menuSign.setMenuStatues(17);
            menuSign.setMenuName(getResources().getString(R.string.Signin));
            menuSign.setImageResource(R.drawable.signin_ic_signin2);
            mineBeanList_my.add(menuSign);
        }

        String hasBrowseHistory = SharePreferenceMethodUtils.getHasBrowseHistory();
        // The footprint entry needs an exact "1", checked after a null test.
        if(ValidateUtil.isNotNull(hasBrowseHistory) && hasBrowseHistory.equals("1")){
            //最近足迹
            MineMenuBeanV2 footMark = new MineMenuBeanV2();
            footMark.setMenuStatues(27);
            footMark.setMenuName(getResources().getString(R.string.Recent_Footprint));
            footMark.setImageResource(R.drawable.icon_zuji_mine);
            mineBeanList_my.add(footMark);
        }

        if("1".equalsIgnoreCase(SharePreferenceMethodUtils.getHasUserComment())){
            //我的评论
            MineMenuBeanV2 commentMenu = new MineMenuBeanV2();
            commentMenu.setMenuStatues(12);
            commentMenu.setMenuName(getResources().getString(R.string.my_comment));
            commentMenu.setImageResource(R.drawable.icon_pinglun_mine);
            mineBeanList_my.add(commentMenu);
        }

        if(mineAdapter_my!=null ){
            mineAdapter_my.notifyDataSetChanged();
        }
        // With the wallet off, only the coupon entry (4) is added.
        if (!("1".equalsIgnoreCase(SharePreferenceMethodUtils.getHasWallet()) || "2".equalsIgnoreCase(SharePreferenceMethodUtils.getHasWallet()))) {
            //我的红包
            MineMenuBeanV2 menu10 = new MineMenuBeanV2();
            menu10.setMenuStatues(4);
            menu10.setMenuName(getResources().getString(R.string.Coupons));
            menu10.setImageResource(R.drawable.icon_hongbao_mine);
            mineBeanList_my.add(menu10);
        }

        // With the wallet on and isWalletShowInFun exactly "1", both wallet (3) and coupon (4) are
        // added. With the wallet on and any other value, neither is added, and the header shows
        // the balance instead.
        if(("1".equalsIgnoreCase(SharePreferenceMethodUtils.getHasWallet()) || "2".equalsIgnoreCase(SharePreferenceMethodUtils.getHasWallet()))&& (ValidateUtil.isNotNull(isWalletShowInFun) && isWalletShowInFun.equals("1"))) {
            //钱包和红包
            MineMenuBeanV2 qianbao = new MineMenuBeanV2();
            qianbao.setMenuStatues(3);
            qianbao.setMenuName(getResources().getString(R.string.tv_wallet));
            qianbao.setImageResource(R.drawable.icon_tuijianyoujiang2);
            mineBeanList_my.add(qianbao);

            //我的红包
            MineMenuBeanV2 menu10_1 = new MineMenuBeanV2();
            menu10_1.setMenuStatues(4);
            menu10_1.setMenuName(getResources().getString(R.string.Coupons));
            menu10_1.setImageResource(R.drawable.icon_hongbao_mine);
            mineBeanList_my.add(menu10_1);
        }

        // The coupon exchange entry (21) needs exactly "1"; equals makes this test case-sensitive.
        if ("1".equals(SharePreferenceMethodUtils.geHasRedEnvelope())) {
            //电子券
            MineMenuBeanV2 menu11 = new MineMenuBeanV2();
            menu11.setMenuStatues(21);
            menu11.setMenuName(getResources().getString(R.string.Red_envelope));
            menu11.setImageResource(R.drawable.dianziquan);
            mineBeanList_my.add(menu11);

        }

        // The share entry, when enabled, is the last one added.
        if (("1".equalsIgnoreCase(SharePreferenceMethodUtils.getHasShareApp()))) {
            //分享app
            MineMenuBeanV2 menu9 = new MineMenuBeanV2();
            menu9.setMenuStatues(13);
            menu9.setMenuName(getResources().getString(R.string.Share_app));
            menu9.setImageResource(R.drawable.icon_fenxiang_new);
            mineBeanList_my.add(menu9);
        }

    }

    /**
     * Fills the header from the stored session and starts the network requests. It also runs again
     * on each LOGIN event, which reloads the header, recreates submitUtils, re-caches userName and
     * sends the requests again.
     */
    private void initData() {
        // Picks one of two settings icons, depending on whether ColorUtil.isLightRGB judges the
        // accent color light.
        if(ColorUtil.isLightRGB(ColorUtils.getColor(R.color.colorAccent))){ //浅色
            iv_setup.setImageResource(R.drawable.eggla_mine_icon_setting);
        }else{//深色
            iv_setup.setImageResource(R.drawable.icon_shezhi);
        }
        // vStatusbar and addStatusBarHeight2StatusView are inherited from BaseFragment.
        vStatusbar = view.findViewById(R.id.v_statusbar);
        int sysVersion = SysMetaDataUtils.getSysVersion(getContext());
        // 2 - sysVersion is 0 only when getSysVersion returns 2, and only then is the status bar
        // height added to the status view.
        if(2 - sysVersion ==0 ){
            addStatusBarHeight2StatusView();
        }
        submitUtils = new OperatingSubmitUtils();
        // Only an empty-string token counts as logged out here. Otherwise name, phone and avatar
        // come from preferences, and Glide shows the launcher icon if the avatar fails to load.
        if ("".equalsIgnoreCase(SharePreferenceMethodUtils.getAccessToken())) {
            tv_name.setText(getResources().getString(R.string.Not_logged_in));
        } else {
            tv_name.setText(SharePreferenceMethodUtils.getShareName());
            tv_phone.setText(SharePreferenceMethodUtils.getShareTelPhone());
            Glide.with(this).load(SharePreferenceMethodUtils.getShareAvatar()).error(R.mipmap.ic_launcher).into(iv_head);
        }
        userName = SharePreferenceMethodUtils.getShareUserName();
        getServicePhone();
        getRedEnvelopesList();
        //开启钱包才请求余额
        if ("1".equalsIgnoreCase(SharePreferenceMethodUtils.getHasWallet()) || "2".equalsIgnoreCase(SharePreferenceMethodUtils.getHasWallet())) {
            getBlance();
        }
        // The pay config is fetched only when the only-WX-login flag is "1".
        if (SharePreferenceMethodUtils.getHasOnlyWXLogin() != null && SharePreferenceMethodUtils.getHasOnlyWXLogin().equals("1")) {
            getPayConfig();
        }

        if (sysCommon.hasVip()){
            flVip.setVisibility(View.VISIBLE);
            // post defers the resize until after layout, so getHeight returns the measured height
            // rather than 0. The background is set to half that height; for example, a 240 px VIP
            // view gives a 120 px background.
            vvVip.post(new Runnable() {
                @Override
                public void run() {
                    //调整背景
                    ViewGroup.LayoutParams layoutParams = vVipbg.getLayoutParams();
                    layoutParams.height = vvVip.getHeight()/2;
                    vVipbg.setLayoutParams(layoutParams);
                }
            });
        }else {
            flVip.setVisibility(View.GONE);
        }
    }

    /**
     * 用户钱包
     */
    private void getBlance() {
        //获取用户钱包
        ApiMineActions.getBlance(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The callback can arrive after the fragment has been detached. getActivity is
                // then null, and the text below would need its resources.
                if (getActivity() == null) return;
                BlanceBean blanceBean = new Gson().fromJson(responseInfo.result, BlanceBean.class);
                // Status 1 shows the money, a space and the currency unit. Any other status shows
                // "0.0" directly followed by the unit, and a network failure leaves the text
                // unchanged.
                if (blanceBean.getStatus() == 1) {
                    blance = blanceBean.getInfo().getMoney() + "";
                    tv_blance.setText(blance + " " + getActivity().getResources().getString(R.string.Currency_Unit));
                } else {//失败
                    tv_blance.setText("0.0" + getActivity().getResources().getString(R.string.Currency_Unit));
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }


    /**
     * 这部分请求接口
     */
    @Override
    public void onResume() {
        // Refreshes the balance and coupon count on every resume, and posts UPDATE_ORDER_NUM so
        // other subscribers can refresh their order counts.
        super.onResume();
        if ("1".equalsIgnoreCase(SharePreferenceMethodUtils.getHasWallet()) || "2".equalsIgnoreCase(SharePreferenceMethodUtils.getHasWallet())) {
            getBlance();
        }
        getRedEnvelopesList();
        EventBus.getDefault().post(new CommonEvent(CommonEventKey.UPDATE_ORDER_NUM));
    }

    /**
     * viewpager切换
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // When the pager makes this page visible, it refreshes the balance and coupon count as
        // onResume does, without posting the order event.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if ("1".equalsIgnoreCase(SharePreferenceMethodUtils.getHasWallet()) || "2".equalsIgnoreCase(SharePreferenceMethodUtils.getHasWallet())) {
                getBlance();
            }
            getRedEnvelopesList();
        }
    }
    /**
     * 请求红包列表
     */
    private void getRedEnvelopesList() {
        // Requests the coupon list with "1" and "1000" as its first two arguments; the count is
        // worked out entirely on the client.
        ApiMineActions.getRedEnvelopesList("1", "1000", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                int RedNum = 0;

                if (getActivity() == null) return;
                RedEnvelopesBean Bean = new Gson().fromJson(responseInfo.result, RedEnvelopesBean.class);
                if (1 == Bean.getStatus()) {
                    if (Bean.getData() != null) {
                        // Counts coupons whose end time lies after the current timestamp and whose
                        // isUsed is not 1. For example, three coupons, all ending later, one of
                        // them with isUsed 1, give 2.
                        long currentTimeStamp = Long.parseLong(DateTimeUtils.timeStamp());
                        for (int i = 0; i < Bean.getData().size(); i++) {
                            if (currentTimeStamp < Bean.getData().get(i).getEndTime() && Bean.getData().get(i).getIsUsed() != 1) {
                                RedNum += 1;
                            }
                        }
                    }
                    // A non-zero count is written directly before the piece unit, while zero is
                    // written as "0", a space, and the unit. A status other than 1 leaves the text
                    // as it was.
                    if (RedNum > 0) {
                        tv_redNum.setText(RedNum + getActivity().getResources().getString(R.string.piece));
                    } else {
                        tv_redNum.setText("0" + " " + getActivity().getResources().getString(R.string.piece));
                    }
                }


            }


            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /**
     * EventBus of this generation delivers events on the main thread to a method named
     * onEventMainThread, so the view updates below run on the UI thread.
     */
    public void onEventMainThread(CommonEvent commonEvent) {
        switch (commonEvent.getKey()) {
            case CommonEventKey.LOGIN://刷新页面
                initData();
                break;
            case CommonEventKey.LOGOUT://退出登录
                // A LOGOUT that carries a value is ignored. logOut itself posts LOGOUT with
                // "mine", so this check stops the fragment from handling its own post again, and
                // only a LOGOUT without a value clears the session here.
                if(!TextUtils.isEmpty(commonEvent.getValue())){
                    return;
                }
                tv_redNum.setText("0");
                logOut();
                break;
            case CommonEventKey.BASICINFO://更新用户头像和名字
                tv_name.setText(SharePreferenceMethodUtils.getShareName());
                tv_phone.setText(SharePreferenceMethodUtils.getShareTelPhone());
                // The avatar reload uses getActivity for Glide, where initData and logOut use the
                // fragment.
                Glide.with(getActivity()).load(SharePreferenceMethodUtils.getShareAvatar()).error(R.mipmap.ic_launcher).into(iv_head);
                break;
            case CommonEventKey.TIXIAN://更新余额
                getBlance();
                break;

            case CommonEventKey.SYS_SETTINGS_MOBILE_LOAD://刷新界面
                // Only the header balance and the second grid are rebuilt; the first grid keeps
                // its entries.
                initMineAdapterData();
                break;
        }

    }

    /**
     * ButterKnife routes clicks on all these ids here. ll_policy and ll_protocol are clickable
     * even though they have no bound field.
     */
    @OnClick({R.id.tv_language, R.id.tv_language_2, R.id.tv_fenxiao, R.id.tv_share, R.id.tv_recommend, R.id.iv_head,
            R.id.iv_message, R.id.tv_name, R.id.iv_setup, R.id.ll_balance, R.id.ll_new_version, R.id.ll_about,
            R.id.ll_policy, R.id.ll_protocol, R.id.ll_customer_service, R.id.ll_feedback, R.id.ll_red_envelopes,
            R.id.tv_jifen_shop})
    public void onViewClicked(View view) {
        // The token is read once here for the distribution, message and points-mall cases; the
        // other cases read it again themselves.
        String token = SharePreferenceMethodUtils.getAccessToken();
        operatingUtils = new OPERATING_DATA();
        switch (view.getId()) {
            case R.id.tv_language://切换语言
            case R.id.tv_language_2://切换语言
                LanguageUtils.gotoLanguage(getActivity());
                operatingUtils.setP("切换语言");
                break;

            case R.id.tv_fenxiao://分销中心
                if (ValidateUtil.isNotNull(token)) {
                    String shareName = SharePreferenceMethodUtils.getShareUserName();
                    // A missing user name opens registration, and the return skips the click
                    // record at the end of the method.
                    if(TextUtils.isEmpty(SharePreferenceMethodUtils.getShareUserName())){
                        //跳转到注册页面
                        LoginUtils.gotoRegister(getActivity(),"WxLogin");
                        return;
                    }
                    WebViewUtils.openFxCenter(getActivity(), shareName, token);
                    operatingUtils.setP("分销中心");
                } else {
                    LoginUtils.gotoLogin(getActivity());
                }
                break;
            case R.id.tv_share://分享
                // The share text comes from the first service entry's note1 when present, else
                // note plus URL as in the grid. If dataBeanList is still empty, note plus URL is
                // used as well.
                Intent it = new Intent();
                it.setAction(Intent.ACTION_SEND);
                String appDownloadUrl = SharePreferenceMethodUtils.getAppDownloadUrl();
                try {
                    JSONObject jsonObject = new JSONObject(appDownloadUrl);
                    appDownloadUrl=jsonObject.getString("android");
                } catch (Exception e) {

                }
                String appDownloadUrlNote = SharePreferenceMethodUtils.getShareAppDownloadUrlNote();
                if(!ValidateUtil.isNotNull(appDownloadUrlNote)){
                    appDownloadUrlNote=
                            GetTextUtil.getResText(getContext(), R.string.ImUsing)+getResources().getString(R.string.app_name);
                }
                if(ValidateUtil.isAbsList(dataBeanList)){
                    if(ValidateUtil.isNotNull(dataBeanList.get(0).getNote1())){
                        it.putExtra(Intent.EXTRA_TEXT, dataBeanList.get(0).getNote1());
                    }else{
                        it.putExtra(Intent.EXTRA_TEXT, appDownloadUrlNote+" "+appDownloadUrl);
                    }
                }else{
                    it.putExtra(Intent.EXTRA_TEXT, appDownloadUrlNote+" "+appDownloadUrl);
                }
                it.setType("text/plain");
                //切换页面
                startActivity(Intent.createChooser(it, getResources().getString(R.string.share_to)));
                operatingUtils.setP("分享App");
                break;
            case R.id.tv_recommend://推荐
                String token1 = SharePreferenceMethodUtils.getAccessToken();
                if (ValidateUtil.isNotNull(token1)) {
                    if(TextUtils.isEmpty(SharePreferenceMethodUtils.getShareUserName())){
                        //跳转到注册页面
                        LoginUtils.gotoRegister(getActivity(),"WxLogin");
                        return;
                    }
                    String userName = SharePreferenceMethodUtils.getShareUserName();
                    WebViewUtils.openShareRedPacket(getActivity(), userName, token1);
                    operatingUtils.setP("推荐有奖");
                } else {
                    LoginUtils.gotoLogin(getActivity());
                }
                break;
            case R.id.iv_head://点击头像
                // Avatar, name and the settings icon all lead to the same info screen. Without a
                // token, each first blanks the stored token and password and then opens login.
                if (ValidateUtil.isNull(SharePreferenceMethodUtils.getAccessToken())) {
                    SharePreferenceMethodUtils.putAccessToken("");
                    SharePreferenceMethodUtils.putPassWord("");
                    LoginUtils.gotoLogin(getActivity());
                } else {
                    MeUtils.gotoMyInfo(getActivity());
                    operatingUtils.setP("基本信息");
                }
                break;
            case R.id.iv_message://我的消息
                if (ValidateUtil.isNotNull(token)) {
                    startActivity(new Intent(getActivity(), MyMessageActivity.class));
                    operatingUtils.setP("我的消息");
                } else {
                    LoginUtils.gotoLogin(getActivity());
                }
                break;
            case R.id.tv_name://点击用户名
                if (ValidateUtil.isNull(SharePreferenceMethodUtils.getAccessToken())) {
                    SharePreferenceMethodUtils.putAccessToken("");
                    SharePreferenceMethodUtils.putPassWord("");
                    LoginUtils.gotoLogin(getActivity());
                } else {
                    MeUtils.gotoMyInfo(getActivity());
                    operatingUtils.setP("基本信息");
                }
                break;
            case R.id.iv_setup://点击设置图标
                if (ValidateUtil.isNull(SharePreferenceMethodUtils.getAccessToken())) {
                    SharePreferenceMethodUtils.putAccessToken("");
                    SharePreferenceMethodUtils.putPassWord("");
                    LoginUtils.gotoLogin(getActivity());
                } else {
                    MeUtils.gotoMyInfo(getActivity());
                    operatingUtils.setP("基本信息");
                }

                break;

            case R.id.ll_balance://余额
                if (ValidateUtil.isNull(SharePreferenceMethodUtils.getAccessToken())) {
                    SharePreferenceMethodUtils.putAccessToken("");
                    SharePreferenceMethodUtils.putPassWord("");
                    LoginUtils.gotoLogin(getActivity());
                } else {
                    MeUtils.gotoBalance(getActivity());
                    operatingUtils.setP("我的钱包");
                }
                break;
            case R.id.ll_new_version://检测更新
                // Version checking is left entirely to CheckVersion through getUpDate.
                getUpDate();
                operatingUtils.setP("检查版本");
                break;

            case R.id.ll_about://关于我们

                Intent intent = new Intent(getActivity(), AboutActivity.class);
                if(dataBeanList!=null && dataBeanList.size()>0){
                    intent.putExtra("appData",(Serializable) dataBeanList.get(0));
                }
                startActivity(intent);
                operatingUtils.setP("关于我们");
                break;
            //点击隐私权政策
            case R.id.ll_policy:
                // The policy and agreement links pass type codes 4 and 5 to getRichText and set no
                // page label.
                getRichText(4);
                break;
            //点击服务协议
            case R.id.ll_protocol:
                getRichText(5);
                break;
            case R.id.ll_customer_service://客服
                String serviceTelSource = SharePreferenceMethodUtils.getServiceTelSource();
                if(ValidateUtil.isNotNull(serviceTelSource) && serviceTelSource.equals("1")){
                    getAgentPhone();
                }else{
                    showPlatformPhone();
                }
                // The label is set right away, even though the phone dialog may appear later when
                // getAgentPhone's request completes.
                operatingUtils.setP("联系客服");
                break;
            case R.id.ll_feedback://意见反馈
                Intent customgo = new Intent(getActivity(), FeedBackActivityV2.class);
                startActivity(customgo);
                operatingUtils.setP("意见反馈");
                break;

            case R.id.ll_red_envelopes://点击红包列表(我的红包)
                if (ValidateUtil.isNull(SharePreferenceMethodUtils.getAccessToken())) {
                    SharePreferenceMethodUtils.putAccessToken("");
                    SharePreferenceMethodUtils.putPassWord("");
                    LoginUtils.gotoLogin(getActivity());
                } else {
                    RedPacketUtils.gotoRedPacketList(getActivity(), null, null, null);
                    operatingUtils.setP("我的红包");
                    operatingUtils.setP("我的红包");
                }
                break;

            case R.id.tv_jifen_shop://积分商城
                if (ValidateUtil.isNotNull(token)) {
                    if(TextUtils.isEmpty(SharePreferenceMethodUtils.getShareUserName())){
                        //跳转到注册页面
                        LoginUtils.gotoRegister(getActivity(),"WxLogin");
                        return;
                    }
                    String userName = SharePreferenceMethodUtils.getShareUserName();
                    WebViewUtils.openIntegralMall(getActivity(), userName, token);
                    operatingUtils.setP("积分商城");
                } else {
                    LoginUtils.gotoLogin(getActivity());
                }
                break;

        }
        // The shared tail sends the record for every case that reaches it, including login
        // redirects with no label set.
        if(!ValidateUtil.isNull(userName)) {
            if (operatingUtils != null) {
                operatingUtils.setOper("ck_cate");
                operatingUtils.setM("m");
                operatingUtils.setUser(userName);
                jsonInfo = operatingUtils.jsonInfo();
                submitUtils.submitData(jsonInfo);
            }
        }
    }

    //获取商圈客服电话
    private void getAgentPhone(){
        // Looks up the agent service phone. Only status "1" with a non-empty info value shows that
        // value in the dialog; any other status, an empty or missing info, a parse error or a
        // network failure falls back to showPlatformPhone.
        ApiMineActions.getAgentServicePhone(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Logs the raw response body before parsing.
                LogUtils.eTag("商圈客服",responseInfo.result);
                try{
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    if(jsonObject.has("status") && "1".equals(jsonObject.getString("status"))){
                        if(jsonObject.has("info") && ValidateUtil.isNotNull(jsonObject.getString("info"))){
                            //绑定商圈了
                            showPhoneDialog(jsonObject.getString("info"));
                        }else {
                            showPlatformPhone();
                        }
                    }else {
                        showPlatformPhone();
                    }
                }catch (Exception e){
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
     * Uses the first service-info entry's phone number. When the list is empty or that number is
     * empty, "0000" is shown instead.
     */
    private void showPlatformPhone(){
        //未绑定商圈
        String platformPhone = "";
        if(null != dataBeanList && dataBeanList.size()>0){
            if(!TextUtils.isEmpty(dataBeanList.get(0).getServiceTel())){
                platformPhone = dataBeanList.get(0).getServiceTel();
            }else {
                platformPhone = "0000";
            }
        }else {
            platformPhone = "0000";
        }
        showPhoneDialog(platformPhone);
    }
    private void showPhoneDialog(String phone){
        dialog = new AlertDialog.Builder(getActivity()).create();
        // The dialog is shown before setContentView because AlertDialog installs its own layout
        // when first shown, which would replace any content set earlier.
        dialog.show();
        dialog.getWindow().setContentView(R.layout.item_dialog_mine);
        final TextView tv_dial_phone = (TextView) dialog.findViewById(R.id.tv_dial_phone);
        tv_dial_phone.setText(phone);
        dialog.setCanceledOnTouchOutside(true);
        // Tapping the number opens the dialer with "tel:" plus the trimmed text already filled in;
        // ACTION_DIAL places no call on its own. The dialog is then dismissed.
        dialog.getWindow().findViewById(R.id.tv_dial_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent enterPhone = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tv_dial_phone.getText().toString().trim()));
                startActivity(enterPhone);
                dialog.dismiss();

            }
        });

    }
    /**
     * 获取富文本内容（隐私权政策、服务协议）
     */
    private void getRichText(int i) {
        // Sends the type code as a string and the sysCustomer string as the second argument.
        ApiMineActions.getRichText("" + i, getResources().getString(R.string.sysCustomer), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                RichTextBean richTextBean = new Gson().fromJson(responseInfo.result, RichTextBean.class);
                // With status 1 and at least one entry, the first entry's content and title open
                // in the local web view in "richText" mode. With status 1 and no entries, a
                // No_agreement toast appears; any other status or a network failure does nothing.
                if (richTextBean != null && 1 == richTextBean.getStatus()) {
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
     * Starts a version check through CheckVersion. All four callbacks are empty, so the fragment
     * does nothing with the outcome.
     */
    private void getUpDate() {//检测更新
        CheckVersion checkVersion = new CheckVersion(getActivity());
        checkVersion.getNewVersion(new VersionCallBackInterface() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail() {

            }

            @Override
            public void doSure() {

            }

            @Override
            public void doCancel() {

            }
        });
    }

    /**
     * Clears the stored session and the default address and delivery-point fields, resets the
     * header to the logged-out name with an empty phone and the launcher icon, and sets the
     * "HASOEDER" key to "0".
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
        SharePreferenceMethodUtils.putShareUserName("");//用户名
        SharePreferenceMethodUtils.putUserCity("");//用户绑定默认的城市ID
        SharePreferenceMethodUtils.putShareUserDefaultAddress("");//用户默认地址
        SharePreferenceMethodUtils.putShareUserDefaultLNG("");//用户默认地址对应的LNG
        SharePreferenceMethodUtils.putShareUserDefaultLAT("");//用户默认地址对应的LAT
        SharePreferenceMethodUtils.putShareUserDefaultDeliveryName("");//用户默认自提点名
        SharePreferenceMethodUtils.putShareUserDefaultDeliveryID("");//用户默认自提点ID
        SharePreferenceMethodUtils.putShareUserDefaultDeliveryPhone("");//用户默认自提点电话
        sharePreferenceUtils.putString("HASOEDER", "0");
        // The "mine" value tells other subscribers where the logout came from, and it makes this
        // fragment's own onEventMainThread return early.
        EventBus.getDefault().post(new CommonEvent(CommonEventKey.LOGOUT, "mine"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView; after this, no events reach the fragment.
        EventBus.getDefault().unregister(this);
    }



}
