/*
 * Builds the account page: a header with the stored user's name, masked phone and avatar, a wallet
 * strip with balance, points and red packet counts, a VIP promotion block, two icon grids and a
 * bottom menu list. Icon groups come from IconUtil.getIconList, and keys 0 to 3 of the parsed map
 * fill the asset grid, common grid, business grid and bottom list; hard-coded menus stand in for
 * groups 1 to 3 when they are missing. Login state is read from the stored access token. Server
 * callbacks write the shared fields vipInfo, isVipCurrent, vipExpireTime and dataBeanList, which
 * later clicks read. EventBus events for login, logout, payment and VIP purchase re-run the same
 * refresh path.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.activity.mine.AboutActivity;
import com.eltalin.baidushenghuo.activity.mine.MineLikeActivity;
import com.eltalin.baidushenghuo.activity.mine.MyMessageActivity;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.bean.AboutAsBean;
import com.eltalin.baidushenghuo.bean.BlanceBean;
import com.eltalin.baidushenghuo.bean.IntegralData;
import com.eltalin.baidushenghuo.bean.LoginBean;
import com.eltalin.baidushenghuo.bean.OrderBackBean;
import com.eltalin.baidushenghuo.bean.RedEnvelopesBean;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.common.base.BaseApplication;
import com.eltalin.common.base.BaseFragment;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.common.utils.NumberFormatUtil;
import com.eltalin.o2o.activity.mine.FeedBackActivityV2;
import com.eltalin.o2o.activity.mine.VipRenewActivity;
import com.eltalin.o2o.activity.shop.foot.FootActivity;
import com.eltalin.o2o.adapter.MeiTuanMineAdapter;
import com.eltalin.o2o.adapter.MeiTuanMineNetAdapter;
import com.eltalin.o2o.bean.IconBean;
import com.eltalin.o2o.bean.MineMenuBeanV2;
import com.eltalin.o2o.bean.VipRedPackInfoBean;
import com.eltalin.o2o.data.LINK_TYPE;
import com.eltalin.o2o.utils.IconUtil;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.LoginUtils;
import com.eltalin.o2o.utils.MeUtils;
import com.eltalin.o2o.utils.NetTripUtil;
import com.eltalin.o2o.utils.RedPacketUtils;
import com.eltalin.o2o.utils.SigninUtils;
import com.eltalin.o2o.utils.WebViewUtils;
import com.eltalin.o2o.widget.WripGridView;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @DESC：模仿美团的我的
 **/
public class MeiTuanMineFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Root view inflated in onCreateView; initView looks up every child inside it, so
     * onViewCreated must not run before inflation.
     */
    private View mView;
    private LinearLayout llUserinfo;
    private CircleImageView cimgUserIcon;
    private TextView tvUsername;
    private TextView tvPhone;
    private RecyclerView rvList;
    private TextView tvBalance;
    private TextView tvJifen;
    private TextView tvHongbao;

    private WripGridView wgvShangwu;
    private WripGridView wgvChangyong;
    /**
     * Replaced asynchronously by getServicePhone; jump cases 7, 8 and 13 read only element 0 and
     * fall back to defaults while the list is still empty.
     */
    private List<AboutAsBean.DataBean> dataBeanList = new ArrayList<>();
    private AlertDialog dialog;
    /**
     * Created in onViewCreated; jump cases 5 and 10 return early while it is null, and logOut
     * writes the HASOEDER key through it.
     */
    private SharePreferenceUtils sharePreferenceUtils;
    private LinearLayout llBalance;
    private LinearLayout llJifen;
    private LinearLayout llRedpack;
    private ImageView imgMsg;
    private TextView tvOpenvip;
    private LinearLayout llOpenvip;
    private TextView tvRedpackmoney;
    private ImageView imgSignin;
    /**
     * Set by initDatas from the stored integral flag; onResume reads it, and onViewCreated (which
     * calls initDatas) always precedes onResume in the fragment lifecycle.
     */
    private boolean isOpenIntegral = false;
    /**
     * True only when getInfo saw an expiry time later than the current clock; onClick uses it to
     * choose renewVip over submitOpenVip, and setRenewVipInfo uses it to choose renewal texts over
     * opening texts.
     */
    private boolean isVipCurrent = false;
    /**
     * Expiry in epoch milliseconds from getInfo; it can become null when the server omits it, but
     * setRenewVipInfo only reads it when isVipCurrent is true, which requires a non-null later
     * time.
     */
    private Long vipExpireTime = 0L;
    /**
     * Filled by initVipInfo; submitOpenVip and renewVip return without doing anything while it is
     * still null.
     */
    private VipRedPackInfoBean.InfoBean vipInfo;
    private TextView tvVipTitle;
    /**
     * Built once by the first initListAdapter call; later calls only swap its data.
     */
    private BaseQuickAdapter<Object, BaseViewHolder> baseQuickAdapter;
    private WripGridView wgvZichan;
    private LinearLayout llZichan;
    private String blance;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        mView = inflater.inflate(R.layout.meituan_fragment_mine, container, false);
        // onCreateView can run again for the same fragment instance when its view is rebuilt; the
        // guard stops a second register call, which EventBus would reject with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView; the subscription lives until the fragment
        // itself is destroyed, not just its view.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        sharePreferenceUtils = new SharePreferenceUtils(getActivity());
        // Views must be bound before initListener and initDatas touch them; initView also starts
        // the asynchronous icon request.
        initView();
        initListener();
        initDatas();
    }

    private void initListener() {
        llUserinfo.setOnClickListener(this);
    }

    /**
     * Local bottom list used when the server sends no icon group 3 or the icon request fails. With
     * the protocol flag set to "1" the rows are feedback (6), service agreement (30) and about
     * (8); otherwise only feedback and about.
     */
    private void initListDatas() {

        ArrayList<Object> datas = new ArrayList<>();

        MineMenuBeanV2 item1 = new MineMenuBeanV2();
        item1.setMenuStatues(6);
        item1.setMenuName(getResources().getString(com.eltalin.common.R.string.Feedbacks));
        item1.setImageResource(R.drawable.icon_yijianfankui);
        datas.add(item1);

        String isMinePageHasProtocolEntra = SharePreferenceMethodUtils.getIsMinePageHasProtocolEntra();
        // The flag must be exactly "1"; null, empty or any other value leaves the agreement row
        // out.
        if (ValidateUtil.isNotNull(isMinePageHasProtocolEntra) && isMinePageHasProtocolEntra.equals("1")) {
            MineMenuBeanV2 customPhone = new MineMenuBeanV2();
            customPhone.setMenuStatues(30);
            customPhone.setMenuName(getResources().getString(R.string.Service_Agreement));
            customPhone.setImageResource(R.drawable.icon_protocol);
            datas.add(customPhone);
        }

        MineMenuBeanV2 item3 = new MineMenuBeanV2();
        item3.setMenuStatues(8);
        item3.setMenuName(getResources().getString(com.eltalin.common.R.string.about_us));
        item3.setImageResource(R.drawable.icon_guanyu_new);

        datas.add(item3);

        // Either creates the list adapter or swaps this list into the existing one.
        initListAdapter(datas);


    }

    /**
     * Shows one mixed list: MineMenuBeanV2 entries come from the local menus and IconBean.DataBean
     * entries from the server's group 3; both rendering and clicks branch on instanceof, so items
     * of any other type render nothing and ignore taps.
     */
    private void initListAdapter(ArrayList<Object> datas) {

        if (baseQuickAdapter == null) {
            baseQuickAdapter = new BaseQuickAdapter<Object, BaseViewHolder>(R.layout.meituan_item_minev4, datas) {
                @Override
                protected void convert(BaseViewHolder helper, Object item) {

                    if (item instanceof MineMenuBeanV2) {
                        // 处理 MineMenuBeanV2 类型的数据项
                        MineMenuBeanV2 mineMenuBeanV2 = (MineMenuBeanV2) item;
                        ImageView imageView = helper.getView(R.id.item_minev4_img_icon);
                        helper.setText(R.id.item_minev4_tv_name, mineMenuBeanV2.getMenuName());
                        // Local entries carry a drawable resource id, which Glide loads into the
                        // icon view like a URL.
                        Glide.with(mContext)
                                .load(mineMenuBeanV2.getImageResource())
                                .into(imageView);

                    } else if (item instanceof IconBean.DataBean) {
                        // 处理 IconBean.DataBean 类型的数据项
                        IconBean.DataBean dataBean = (IconBean.DataBean) item;
                        ImageView imageView = helper.getView(R.id.item_minev4_img_icon);




                        // A null, empty or "cn" language uses the plain name; any other language,
                        // e.g. "en", runs the nameLang JSON through LanguageUtils.getGsonString to
                        // pick the text for the current context.
                        String sysSameLanguage = SharePreferenceMethodUtils.getSysSameLanguage();
                        if (!ValidateUtil.isNotNull(sysSameLanguage) || sysSameLanguage.equals("cn")) {
                            helper.setText(R.id.item_minev4_tv_name, dataBean.getName());
                        } else {
                            String nameLang = dataBean.getNameLang();
                            helper.setText(R.id.item_minev4_tv_name, LanguageUtils.getGsonString(nameLang, MeiTuanMineFragment.this.getContext()));
                        }



                        Glide.with(mContext)
                                .load(dataBean.getImageUrl())
                                .into(imageView);
                    }
                }
            };
            // The listener is attached once, when the adapter is created; it reads getData() at
            // tap time, so it also sees lists swapped in later by setNewData.
            baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                    Object o = baseQuickAdapter.getData().get(position);

                    if (o instanceof MineMenuBeanV2) {
                        MineMenuBeanV2 mineMenuBeanV2 = (MineMenuBeanV2) o;
                        jump(mineMenuBeanV2);
                    } else if (o instanceof IconBean.DataBean) {
                        IconBean.DataBean dataBean = (IconBean.DataBean) o;
                        JumpUtil.jumpWithIconClick(getContext(), dataBean);
                    }
                }
            });

            // The layout manager and adapter are bound only on first creation; later calls reuse
            // both.
            rvList.setLayoutManager(new LinearLayoutManager(getContext()));
            rvList.setAdapter(baseQuickAdapter);
        } else {
            // The passed list replaces the old one, e.g. server group 3 icons replacing the local
            // feedback and about rows.
            baseQuickAdapter.setNewData(datas);
            baseQuickAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Dispatches a tap on a menu entry by the status code set in initListDatas, initHeZuo or
     * initChangYong. Entries that need an account test the stored access token and send the user
     * to login when it is empty. A code with no matching case does nothing.
     */
    private void jump(MineMenuBeanV2 mineMenuBeanV2) {
        Intent intent;
        int menuStatues = mineMenuBeanV2.getMenuStatues();
        switch (menuStatues) {
            case 1:
                if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                    LoginUtils.gotoLogin(getActivity());
                } else {
                    startActivity(new Intent(getActivity(), MineLikeActivity.class));
                }
                break;
            case 2:
                if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                    LoginUtils.gotoLogin(getActivity());
                } else {
                    // A token without a stored user name sends the user to registration with
                    // "WxLogin" and stops, so the address list opens only once a user name exists.
                    if (TextUtils.isEmpty(SharePreferenceMethodUtils.getShareUserName())) {
                        LoginUtils.gotoRegister(getActivity(), "WxLogin");
                        return;
                    }
                    // 地址列表
                    MeUtils.gotoMyAddressList(getActivity(), 1, null, null);
                }
                break;
            case 3:
                if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                    LoginUtils.gotoLogin(getActivity());
                } else {
                    // 余额
                    MeUtils.gotoBalance(getActivity());
                }
                break;
            case 4:
                if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                    LoginUtils.gotoLogin(getActivity());
                } else {
                    // 红包
                    RedPacketUtils.gotoRedPacketList(getActivity(), null, null, null);
                }
                break;
            case 5:
                // Unlike the other cases, a missing helper ends the tap silently; with a token and
                // a user name the shared red packet page opens with both, a token without a user
                // name goes to registration, and no token goes to login.
                if (sharePreferenceUtils == null) {
                    return;
                }
                // 推荐有奖：分享红包中心
                String loginToken = SharePreferenceMethodUtils.getAccessToken();
                if (ValidateUtil.isNotNull(loginToken)) {
                    if (TextUtils.isEmpty(SharePreferenceMethodUtils.getShareUserName())) {
                        LoginUtils.gotoRegister(getActivity(), "WxLogin");
                        return;
                    }
                    String loginUserName = SharePreferenceMethodUtils.getShareUserName();
                    WebViewUtils.openShareRedPacket(getActivity(), loginUserName, loginToken);
                } else {
                    LoginUtils.gotoLogin(getActivity());
                }
                break;
            case 6:
                intent = new Intent(getActivity(), FeedBackActivityV2.class);
                startActivity(intent);
                break;
            case 7:
                // Shown when the service data has not arrived or its first entry has no phone
                // number; otherwise the first entry's service phone replaces it.
                String servicePhone = "0000";
                if (dataBeanList != null && dataBeanList.size() > 0 && !TextUtils.isEmpty(dataBeanList.get(0).getServiceTel())) {
                    servicePhone = dataBeanList.get(0).getServiceTel();
                }
                dialog = new AlertDialog.Builder(getActivity()).create();
                // show() must come before setting the window content, because showing an
                // AlertDialog installs its own layout and would replace a view set earlier.
                dialog.show();
                dialog.getWindow().setContentView(R.layout.item_dialog_mine);
                TextView tv_dial_phone = (TextView) dialog.findViewById(R.id.tv_dial_phone);
                tv_dial_phone.setText(servicePhone);
                dialog.setCanceledOnTouchOutside(true);
                dialog.getWindow().findViewById(R.id.tv_dial_phone).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ACTION_DIAL opens the dialer with the number filled in from the dialog
                        // text rather than placing the call, then the dialog is closed.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tv_dial_phone.getText().toString().trim()));
                        //使用相对拨号界面
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });
                break;
            case 8:
                // 关于我们
                intent = new Intent(getActivity(), AboutActivity.class);
                // The first service entry goes to the About screen as "appData" when present;
                // before getServicePhone answers, About opens without it.
                if (dataBeanList != null && dataBeanList.size() > 0) {
                    intent.putExtra("appData", dataBeanList.get(0));
                }
                startActivity(intent);
                break;
            case 9:
                // 分销中心
                String fxAccessToken = SharePreferenceMethodUtils.getAccessToken();
                // Needs only the token; unlike case 5 it does not send users without a stored user
                // name to registration.
                if (ValidateUtil.isNotNull(fxAccessToken)) {
                    String fxUserName = SharePreferenceMethodUtils.getShareUserName();
                    WebViewUtils.openFxCenter(getActivity(), fxUserName, fxAccessToken);
                } else {
                    LoginUtils.gotoLogin(getActivity());
                }
                break;
            case 10:
                if (sharePreferenceUtils == null) {
                    return;
                }
                // 消息中心
                String messageToken = SharePreferenceMethodUtils.getAccessToken();
                // Runs only after the helper check above; with a token the message list opens,
                // otherwise login.
                if (ValidateUtil.isNotNull(messageToken)) {
                    intent = new Intent(getActivity(), MyMessageActivity.class);
                    startActivity(intent);
                } else {
                    LoginUtils.gotoLogin(getActivity());
                }
                break;
            case 11:
                LanguageUtils.gotoLanguage(getActivity());
                break;
            case 12:
                if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                    LoginUtils.gotoLogin(getActivity());
                } else {
                    WebViewUtils.openUserComment(getActivity(), SharePreferenceMethodUtils.getAccessToken());
                }
                break;
            case 13:
                // 推广分享
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                // When the service data is loaded, a non-empty note1 is the whole share text;
                // otherwise the text is the ImUsing string, the app name and a download URL. The
                // URL defaults to a page built from BaseApplication.APP_ID and is replaced by the
                // stored download URL only when the custom flag is "1" and that URL is non-empty.
                // With no service data the intent carries no text.
                if (ValidateUtil.isAbsList(dataBeanList)) {
                    if (ValidateUtil.isNotNull(dataBeanList.get(0).getNote1())) {
                        shareIntent.putExtra(Intent.EXTRA_TEXT, dataBeanList.get(0).getNote1());
                    } else {

                        String url = "http://www.vendor.example/xiangmuxiazai/" + BaseApplication.APP_ID + "/index.html";
                        String cusomterUrl = SharePreferenceMethodUtils.getHasAppDownloadUrl();
                        String appUrl = SharePreferenceMethodUtils.getAppDownloadUrl();
                        if (ValidateUtil.isNotNull(cusomterUrl) && cusomterUrl.equals("1")) {
                            if (ValidateUtil.isNotNull(appUrl)) {
                                url = appUrl;
                            }
                        }
                        shareIntent.putExtra(Intent.EXTRA_TEXT, GetTextUtil.getResText(getContext(), R.string.ImUsing) + getResources().getString(com.talrelor.pay.R.string.app_name) + url);
                    }
                }
                shareIntent.setType("text/plain");
                // createChooser makes the system show the app picker on every share instead of
                // reusing a default target.
                startActivity(Intent.createChooser(shareIntent, getResources().getString(com.eltalin.common.R.string.share_to)));
                break;
            case 22:
                // 商家入驻
                MeUtils.gotoShopApply(getContext());
                break;
            case 23:
                // 城市代理
                JumpUtil.gotoCityAgent(getContext());
                break;
            case 24:
                // 骑手招募
                MeUtils.gotoPostmanApply(getContext());
                break;
            case 25:
                // 品牌合作
                intent = new Intent(getActivity(), FeedBackActivityV2.class);
                intent.putExtra("type", "8");
                startActivity(intent);
                break;
            case 26:
                // 我的发布
                JumpUtil.gotoMineNotice(getContext());
                break;
            case 27:
                // 我的足迹
                startActivity(new Intent(getContext(), FootActivity.class));
                break;
            case 30:
                // 服务协议
                JumpUtil.serviceAgreement(getContext());
                break;
        }
    }


    /**
     * Refreshes the header, flags and VIP block from stored preferences and starts the server
     * requests; onViewCreated calls it, and so do the LOGIN, PAY_CALLBACK_SUCCESS and
     * OPENVIP_SUCCESS events.
     */
    private void initDatas() {
        String accessToken = SharePreferenceMethodUtils.getAccessToken();
        // For the header, only a token equal to the empty string counts as logged out, which is
        // the value logOut stores.
        if ("".equalsIgnoreCase(accessToken)) {
            tvUsername.setText(getResources().getString(com.eltalin.common.R.string.Not_logged_in));
        } else {
            tvUsername.setText(SharePreferenceMethodUtils.getShareName());
            String telphone = SharePreferenceMethodUtils.getShareTelPhone();
            //如果手机号不为空，显示前3位+****+手机号的后4位
            if (ValidateUtil.isNotNull(telphone) && telphone.length() > 4) {
                // For 13812345678 this gives 138****5678; a number of four characters or fewer is
                // shown unmasked.
                telphone = telphone.substring(0, 3) + "****" + telphone.substring(telphone.length() - 4, telphone.length());
            }
            tvPhone.setText(telphone);
            // Binding Glide to the fragment ties the load to its lifecycle; a failed avatar load
            // shows the launcher icon.
            Glide.with(this)
                    .load(SharePreferenceMethodUtils.getShareAvatar())
                    .error(R.mipmap.ic_launcher)// 加载出错显示的
                    .into(cimgUserIcon);
        }

        // Starts the asynchronous fetch of service data that the hotline, About and share menu
        // entries read later.
        getServicePhone();

        // Only a stored value of 1 shows the sign-in icon and points cell and sets isOpenIntegral
        // for the requests below and in onResume.
        if (SharePreferenceMethodUtils.getIsOpenIntegral() == 1) {
            isOpenIntegral = true;
            imgSignin.setVisibility(View.VISIBLE);
            llJifen.setVisibility(View.VISIBLE);
        } else {
            isOpenIntegral = false;
            imgSignin.setVisibility(View.GONE);
            llJifen.setVisibility(View.GONE);
        }


        ///openvip///////

        if (sysCommon.hasVip()) {
            //显示
            llOpenvip.setVisibility(View.VISIBLE);
        } else {
            llOpenvip.setVisibility(View.GONE);
        }

        ///登录操作/////

        if (ValidateUtil.isNotNull(SharePreferenceMethodUtils.getAccessToken())) {

            // getInfo and initVipInfo run in parallel and neither waits for the other, so
            // setRenewVipInfo uses whatever isVipCurrent holds when the VIP package reply arrives.
            if (sysCommon.hasVip()) {
                getInfo();
                initVipInfo();//设置按钮显示文字
            }


            // 判断余额状态
            if ("1".equalsIgnoreCase(SharePreferenceMethodUtils.getHasWallet()) || "2".equalsIgnoreCase(SharePreferenceMethodUtils.getHasWallet())) {
                // 显示余额
                llBalance.setVisibility(View.VISIBLE);
                // A wallet flag of "1" or "2" shows the balance cell and loads its value; other
                // values hide the cell.
                initBalance();
            } else {
                llBalance.setVisibility(View.GONE);
            }

            // The red packet count is fetched for every logged-in user, with no feature flag.
            getRedEnvelopesList();

            if (isOpenIntegral) {
                getUserIntegral();
            }

        } else {
            // Logged out, the balance cell stays visible and its tap leads to login.
            llBalance.setVisibility(View.VISIBLE);
            ///非登录操作/////
            initVipInfoWhenNotLogin();
        }


    }

    /**
     * Fetches the VIP package. On status 1 with info, totalCounts and price all present, it stores
     * vipInfo and passes the count and count times price to setRenewVipInfo; for 4 packets at 5.0
     * each the total is 20.0.
     */
    private void initVipInfo() {

        ApiMineActions.getVipInfo(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                LogUtils.eTag("Vip信息", responseInfo.result);
                // Parsing sits inside try so malformed JSON is only logged and leaves the VIP
                // texts as they were.
                try {
                    Gson gson = new Gson();
                    VipRedPackInfoBean vipRedPackInfoBean = gson.fromJson(responseInfo.result, VipRedPackInfoBean.class);

                    if (vipRedPackInfoBean != null && vipRedPackInfoBean.getStatus() != null && vipRedPackInfoBean.getStatus() == 1) {
                        if (vipRedPackInfoBean.getInfo() == null) {
                            return;
                        }
                        vipInfo = vipRedPackInfoBean.getInfo();

                        // vipInfo is already stored at this point, so the open and renew buttons
                        // work even when the texts are not updated.
                        if (vipInfo.getTotalCounts() == null || vipInfo.getPrice() == null) {
                            return;
                        }
                        //设置按钮显示文字
                        setRenewVipInfo(vipInfo.getTotalCounts(), vipInfo.getTotalCounts() * vipInfo.getPrice());
                    }
                } catch (Exception e) {
                    LogUtils.eTag("gson错误", "解析错误：" + e.getMessage());
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogUtils.eTag("Vip信息", "请求失败：" + s);
                // A failed request falls back to the logged-out texts while the page is shown.
                if (!isAdded()) return;
                initVipInfoWhenNotLogin();
            }
        });
    }

    /**
     * Fills the VIP block. Renewal shows the renew label, the packet count and either the expiry
     * date or Expired; opening shows the upgrade title, the monthly value as formatted by
     * NumberFormatUtil, and the currency flag with the opening price. Its only caller has already
     * set vipInfo.
     */
    private void setRenewVipInfo(int totalCounts, double totalPrice) {
        if (isVipCurrent) {//有权限，续费
            //立即续费RedPacketNum
            tvOpenvip.setText(getString(R.string.Immediate_Renewal));
            tvRedpackmoney.setText(totalCounts + getString(R.string.RedPacketNum));
            // isVipCurrent required a future expiry when getInfo ran, so the Expired text appears
            // only if that time has passed since then.
            if (vipExpireTime > System.currentTimeMillis()) {
                String dateToWeek = DateTimeUtils.getLongToDate(vipExpireTime);
                tvVipTitle.setText(getString(com.eltalin.common.R.string.Period_of_validity_to) + dateToWeek);
            } else {
                tvVipTitle.setText(getString(com.eltalin.common.R.string.Expired));
            }
        } else {//无权限,开通
            //升级超级会员
            tvVipTitle.setText(getString(R.string.Become_SupperVip));
            // totalPrice is totalCounts times price from initVipInfo, e.g. 4 times 5.0 gives 20.0
            // before formatting.
            String totalPriceNew = NumberFormatUtil.getDoublePointNum(totalPrice, false);
            String vipOpenPrice = NumberFormatUtil.getDoublePointNum(vipInfo.getVipOpenPrice(), false);
            tvRedpackmoney.setText(getString(R.string.Receive_Monthly) + totalPriceNew + getString(com.eltalin.common.R.string.yuan) + getString(com.eltalin.common.R.string.Promo_Code));
            tvOpenvip.setText(sysCommon.getMoneyFlag(getContext()) + vipOpenPrice + getString(R.string.OpenVip));

        }

    }

    /**
     * Generic VIP texts without amounts, used when logged out and when the VIP package request
     * fails.
     */
    private void initVipInfoWhenNotLogin() {
        tvVipTitle.setText(getString(R.string.Become_SupperVip));
        tvRedpackmoney.setText(getString(R.string.Receive_Monthly) + getString(com.eltalin.common.R.string.Promo_Code));
        tvOpenvip.setText(getString(R.string.OpenVip));
    }

    /**
     * Binds every view from mView, sizes the status bar view, attaches click listeners except the
     * user info row (attached in initListener), then starts the icon request.
     */
    private void initView() {

        llUserinfo = (LinearLayout) mView.findViewById(R.id.ll_userinfo);
        cimgUserIcon = (CircleImageView) mView.findViewById(R.id.cimg_userIcon);
        tvUsername = (TextView) mView.findViewById(R.id.tv_username);
        tvPhone = (TextView) mView.findViewById(R.id.tv_phone);
        rvList = (RecyclerView) mView.findViewById(R.id.rv_list);
        tvBalance = (TextView) mView.findViewById(R.id.tv_balance);
        tvJifen = (TextView) mView.findViewById(R.id.tv_jifen);
        tvHongbao = (TextView) mView.findViewById(R.id.tv_hongbao);
        wgvChangyong = (WripGridView) mView.findViewById(R.id.wgv_changyong);
        wgvShangwu = (WripGridView) mView.findViewById(R.id.wgv_shangwu);
        llBalance = (LinearLayout) mView.findViewById(R.id.ll_balance);
        llJifen = (LinearLayout) mView.findViewById(R.id.ll_jifen);
        llRedpack = (LinearLayout) mView.findViewById(R.id.ll_redpack);
        imgMsg = (ImageView) mView.findViewById(R.id.img_msg);
        tvOpenvip = (TextView) mView.findViewById(R.id.tv_openvip);
        tvVipTitle = (TextView) mView.findViewById(R.id.tv_vip_title);
        llOpenvip = (LinearLayout) mView.findViewById(R.id.ll_openvip);
        tvRedpackmoney = (TextView) mView.findViewById(R.id.tv_redpackmoney);
        imgSignin = (ImageView) mView.findViewById(R.id.img_signin);
        vStatusbar = (View) mView.findViewById(R.id.v_statusbar);
        wgvZichan = (WripGridView) mView.findViewById(R.id.wgv_zichan);
        llZichan = (LinearLayout) mView.findViewById(R.id.ll_zichan);

        // Runs after vStatusbar is assigned on the line above.
        addStatusBarHeight2StatusView();
        imgMsg.setOnClickListener(this);
        llBalance.setOnClickListener(this);
        llJifen.setOnClickListener(this);
        llRedpack.setOnClickListener(this);
        tvOpenvip.setOnClickListener(this);
        llOpenvip.setOnClickListener(this);
        imgSignin.setOnClickListener(this);


        initNetIcon();
    }

    /**
     * Requests icon configuration with 3 and splits it into a map keyed by group 0 to 3. Groups 1
     * to 3 use server icons when present and local menus otherwise; group 0 has no local fallback.
     * A null map or a failed request builds all three local menus.
     */
    private void initNetIcon() {
        IconUtil.getIconList(getContext(), 3, new IconUtil.IconCallBack() {
            @Override
            public void onSuccess(List<IconBean.DataBean> dataBeans) {

                Map<Integer, List<IconBean.DataBean>> positionMap = IconUtil.paseIconDatas(dataBeans);
                if (positionMap != null) {

                    List<IconBean.DataBean> dataBeanList0 = positionMap.get(0);
                    if (ValidateUtil.isAbsList(dataBeanList0)) {// 资产分类
                        // With server icons for group 0, llZichan is hidden and wgvZichan receives
                        // those icons; without them neither view is changed.
                        llZichan.setVisibility(View.GONE);
                        initNetIconGroupOne(dataBeanList0);
                    }


                    List<IconBean.DataBean> dataBeanList1 = positionMap.get(1);
                    if (ValidateUtil.isAbsList(dataBeanList1)) {// 常用功能
                        initNetIconGroupTwo(dataBeanList1);
                    } else {
                        initChangYong();
                    }

                    List<IconBean.DataBean> dataBeanList2 = positionMap.get(2);
                    if (ValidateUtil.isAbsList(dataBeanList2)) {// 商务合作
                        initNetIconGroupThree(dataBeanList2);
                    } else {
                        initHeZuo();
                    }

                    List<IconBean.DataBean> dataBeanList3 = positionMap.get(3);
                    if (ValidateUtil.isAbsList(dataBeanList3)) {// 底部列表
                        initNetIconGroupFour(dataBeanList3);
                    } else {
                        initListDatas();
                    }

                } else {
                    initListDatas();
                    initChangYong();
                    initHeZuo();
                }
            }

            @Override
            public void onFiled(boolean isNoNet) {
                initListDatas();
                initChangYong();
                initHeZuo();
            }
        });
    }

    /**
     * Adapter for group 0; the balance, red packet and points callbacks write their values into
     * its matching icons, and skip that step while it is null.
     */
    private MeiTuanMineNetAdapter meiTuanMineNetAdapterOne;

    /**
     * Binds group 0 to the asset grid and starts the balance, red packet and points requests
     * without checking login, the wallet flag or the integral flag.
     */
    private void initNetIconGroupOne(List<IconBean.DataBean> dataBeanList0) {
        meiTuanMineNetAdapterOne = new MeiTuanMineNetAdapter(dataBeanList0, getContext());
        wgvZichan.setAdapter(meiTuanMineNetAdapterOne);
        //适配器里给数据赋值
        //资产分类需要初始请求数据
        initBalance();
        getRedEnvelopesList();
        getUserIntegral();
        // Taps on server icons go to JumpUtil.jumpWithIconClick, not to jump.
        meiTuanMineNetAdapterOne.setOnItemClickListener(new MeiTuanMineNetAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(IconBean.DataBean dataBean, int position) {
                JumpUtil.jumpWithIconClick(getContext(), dataBean);
            }
        });

    }


    private MeiTuanMineNetAdapter meiTuanMineNetAdapterTwo;

    /**
     * Server icons for group 1 replace the local common menu in wgvChangyong.
     */
    private void initNetIconGroupTwo(List<IconBean.DataBean> dataBeanList1) {
        meiTuanMineNetAdapterTwo = new MeiTuanMineNetAdapter(dataBeanList1, getContext());
        wgvChangyong.setAdapter(meiTuanMineNetAdapterTwo);
        meiTuanMineNetAdapterTwo.setOnItemClickListener(new MeiTuanMineNetAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(IconBean.DataBean dataBean, int position) {
                JumpUtil.jumpWithIconClick(getContext(), dataBean);
            }
        });
    }


    private MeiTuanMineNetAdapter meiTuanMineNetAdapterThree;

    /**
     * Server icons for group 2 replace the local business menu in wgvShangwu.
     */
    private void initNetIconGroupThree(List<IconBean.DataBean> dataBeanList2) {
        meiTuanMineNetAdapterThree = new MeiTuanMineNetAdapter(dataBeanList2, getContext());
        wgvShangwu.setAdapter(meiTuanMineNetAdapterThree);
        meiTuanMineNetAdapterThree.setOnItemClickListener(new MeiTuanMineNetAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(IconBean.DataBean dataBean, int position) {
                JumpUtil.jumpWithIconClick(getContext(), dataBean);
            }
        });
    }

    /**
     * Group 3 is copied into an Object list so the mixed bottom-list adapter can show it in place
     * of the local rows.
     */
    private void initNetIconGroupFour(List<IconBean.DataBean> dataBeanList3) {
        ArrayList<Object> objects = new ArrayList<>();
        objects.addAll(dataBeanList3);
        initListAdapter(objects);

    }


    /**
     * @DESC 账户余额
     **/
    public void initBalance() {
        // Loads the wallet balance and writes it to tvBalance and to the first group 0 icon with
        // link code 15. Status other than 1 stops early. Above 1000000 the value is divided and
        // given the Million suffix, e.g. 2500000.0 shows "2.5" plus that string; otherwise Java's
        // double text is used, e.g. 100.0 shows "100.0".
        ApiMineActions.getBlance(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("Eggla获取钱包余额", responseInfo.result);
                BlanceBean blanceBean = new Gson().fromJson(responseInfo.result.toString(), BlanceBean.class);
                if (blanceBean.getStatus() != 1) {
                    return;
                }
                double money = blanceBean.getInfo().getMoney();
                String blance;
                // getResources needs an attached fragment, so a reply arriving after detach stops
                // here.
                if (!isAdded()) return;
                if (money > 1000000){
                    blance = money/1000000 + getResources().getString(R.string.Million);
                } else {
                    blance = money + "";
                }
                tvBalance.setText(blance);
                if (meiTuanMineNetAdapterOne == null) {
                    return;
                }
                if (!ValidateUtil.isAbsList(meiTuanMineNetAdapterOne.getDatas())) {
                    return;
                }
                // Only the first matching icon is updated, and the grid refreshes once before
                // returning.
                for (IconBean.DataBean dataBean : meiTuanMineNetAdapterOne.getDatas()) {
                    if (dataBean.getLinkType() != null && dataBean.getLinkType() == LINK_TYPE.LINK_MINE && dataBean.getLinkCode() != null && dataBean.getLinkCode() == 15) {
                        dataBean.setVal(blance + "");
                        meiTuanMineNetAdapterOne.notifyDataSetChanged();

                        return;
                    }
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });


    }





    /**
     * Opens the points mall only when its flag is "1"; with any other value a tap on the points
     * cell does nothing. Without a token it goes to login.
     */
    private void jifen() {
        // 开启积分商城时才跳转
        String hasShaoHuo = SharePreferenceMethodUtils.getIsShowIntegralMall();
        if ("1".equalsIgnoreCase(hasShaoHuo)) {
            String loginToken = SharePreferenceMethodUtils.getAccessToken();
            if (ValidateUtil.isNotNull(loginToken)) {
                String loginUserName = SharePreferenceMethodUtils.getShareUserName();
                WebViewUtils.openIntegralMall(getContext(), loginUserName, loginToken);
            } else {
                LoginUtils.gotoLogin(getContext());
            }
        }
    }


    /**
     * Reads the user's VIP expiry and sets isVipCurrent; a parse failure, a non-1 status or
     * missing info keeps the previous values.
     */
    private void getInfo() {
        ApiMineActions.getUserInfoGet(new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("个人基本信息", responseInfo.result);

                Gson gson = new Gson();
                LoginBean loginBean;
                try {
                    loginBean = gson.fromJson(responseInfo.result, LoginBean.class);
                } catch (Exception e) {
                    return;
                }

                if (loginBean != null && loginBean.getStatus() != null && loginBean.getStatus() == 1) {
                    if (loginBean.getInfo() == null) {
                        return;
                    }

                    vipExpireTime = loginBean.getInfo().getVipExpireTime();
                    // For an expiry one hour ahead isVipCurrent becomes true; a missing or past
                    // expiry makes it false.
                    if (vipExpireTime == null || vipExpireTime <= System.currentTimeMillis()) {
                        isVipCurrent = false;
                    } else {
                        isVipCurrent = true;
                    }


                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {

            }
        });
    }


    /**
     * @DESC 获取红包列表
     **/
    private void getRedEnvelopesList() {
        // Requests page "1" with size "100"; the shown count is the size of that single returned
        // page.
        ApiMineActions.getRedEnvelopesList("1", "100", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                RedEnvelopesBean redEnvelopesBean = new Gson().fromJson(responseInfo.result.toString(), RedEnvelopesBean.class);
                if (1 != redEnvelopesBean.getStatus()) {
                    return;
                }
                // Missing data shows "0" and leaves the group 0 icon unchanged.
                if (redEnvelopesBean.getData() != null) {
                    tvHongbao.setText("" + redEnvelopesBean.getData().size());
                    if (meiTuanMineNetAdapterOne == null) {
                        return;
                    }
                    if (!ValidateUtil.isAbsList(meiTuanMineNetAdapterOne.getDatas())) {
                        return;
                    }
                    for (IconBean.DataBean dataBean : meiTuanMineNetAdapterOne.getDatas()) {
                        if (dataBean.getLinkType() != null && dataBean.getLinkType() == LINK_TYPE.LINK_MINE && dataBean.getLinkCode() != null && dataBean.getLinkCode() == 10) {
                            dataBean.setVal(redEnvelopesBean.getData().size() + "");
                            meiTuanMineNetAdapterOne.notifyDataSetChanged();

                            return;
                        }
                    }
                } else {
                    tvHongbao.setText("0");
                    return;
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
            }
        });
    }

    /**
     * @DESC: 获取用户当前积分
     **/
    private void getUserIntegral() {
        // Fetches the points with the sysCustomer string resource and the stored user name.
        String sysCustomer = getResources().getString(R.string.sysCustomer);
        String userName = SharePreferenceMethodUtils.getShareUserName();
        ApiOrderActions.getIntegralRecords(sysCustomer, userName, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                IntegralData integralData = new Gson().fromJson(responseInfo.result.toString(), IntegralData.class);

                if (integralData.status != null && integralData.status == 1) {
                    if (integralData.info == null) {
                        return;
                    }
                    // A null or zero value shows "0" without touching the group 0 icon; a non-zero
                    // value goes to tvJifen and to the first icon with link code 14.
                    if (integralData.info.integral != null && integralData.info.integral != 0) {
                        tvJifen.setText(integralData.info.integral + "");

                        if (meiTuanMineNetAdapterOne == null) {
                            return;
                        }
                        if (!ValidateUtil.isAbsList(meiTuanMineNetAdapterOne.getDatas())) {
                            return;
                        }
                        for (IconBean.DataBean dataBean : meiTuanMineNetAdapterOne.getDatas()) {
                            if (dataBean.getLinkType() != null && dataBean.getLinkType() == LINK_TYPE.LINK_MINE && dataBean.getLinkCode() != null && dataBean.getLinkCode() == 14) {
                                dataBean.setVal(integralData.info.integral + "");
                                meiTuanMineNetAdapterOne.notifyDataSetChanged();

                                return;
                            }
                        }


                    } else {
                        tvJifen.setText("0");
                    }
                }


            }

            @Override
            public void onFailure(HttpException e, String msg) {

            }
        });
    }

    /**
     * Adapters for the local business and common menus, set only when the server sends no group 2
     * or group 1.
     */
    private MeiTuanMineAdapter meiTuanMineAdapterHZ;
    private MeiTuanMineAdapter meiTuanMineAdapterCY;

    /**
     * 合作
     */
    private void initHeZuo() {

        ArrayList<MineMenuBeanV2> list = new ArrayList<>();
        MineMenuBeanV2 item1 = new MineMenuBeanV2();
        item1.setMenuStatues(22);
        item1.setMenuName(getResources().getString(R.string.Merchant_Settled));
        item1.setImgDrawable(getResources().getDrawable(R.drawable.icon_sjrz_mine));
        list.add(item1);

        MineMenuBeanV2 item2 = new MineMenuBeanV2();
        item2.setMenuStatues(23);
        item2.setMenuName(getResources().getString(R.string.City_Agent));
        item2.setImgDrawable(getResources().getDrawable(R.drawable.icon_csdl_mine));
        list.add(item2);

        MineMenuBeanV2 item3 = new MineMenuBeanV2();
        item3.setMenuStatues(24);
        item3.setMenuName(getResources().getString(R.string.Rider_Recruitment));
        item3.setImgDrawable(getResources().getDrawable(R.drawable.icon_qszm_mine));
        list.add(item3);

        MineMenuBeanV2 item4 = new MineMenuBeanV2();
        item4.setMenuStatues(25);
        item4.setMenuName(getResources().getString(R.string.Brand_Cooperation));
        item4.setImgDrawable(getResources().getDrawable(R.drawable.icon_pphz_mine));
        list.add(item4);


        meiTuanMineAdapterHZ = new MeiTuanMineAdapter(list, getContext());
        wgvShangwu.setAdapter(meiTuanMineAdapterHZ);
        meiTuanMineAdapterHZ.setOnItemClickListener(new MeiTuanMineAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(MineMenuBeanV2 mineMenuBeanV2, int position) {
                jump(mineMenuBeanV2);
            }
        });
    }

    /**
     * Fills the common grid. Address (2), favourites (1), hotline (7) and my comment (12) always
     * appear; notice (26), recommendation (5), footprint (27), share (13) and distribution (9)
     * need their flags to be "1", and language (11) needs "1" or "2". With every flag off the
     * order is 2, 1, 7, 12.
     */
    private void initChangYong() {

        ArrayList<MineMenuBeanV2> list = new ArrayList<>();
        MineMenuBeanV2 item5 = new MineMenuBeanV2();
        item5.setMenuStatues(2);
        item5.setMenuName(getResources().getString(com.eltalin.common.R.string.Delicery_Arredss));
        item5.setImgDrawable(getResources().getDrawable(R.drawable.icon_dizhi_new));
        list.add(item5);

        MineMenuBeanV2 item6 = new MineMenuBeanV2();
        item6.setMenuStatues(1);
        item6.setMenuName(getResources().getString(com.eltalin.common.R.string.Favourites));
        item6.setImgDrawable(getResources().getDrawable(R.drawable.icon_shoucang_new));
        list.add(item6);

        // 便民信息
        String minHasBianMinXinXi = SharePreferenceMethodUtils.getHasShowBianMinXinXi();
        if (ValidateUtil.isNotNull(minHasBianMinXinXi) && minHasBianMinXinXi.equals("1")) {
            MineMenuBeanV2 item7 = new MineMenuBeanV2();
            item7.setMenuStatues(26);
            item7.setMenuName(getResources().getString(R.string.My_Release));
            item7.setImgDrawable(getResources().getDrawable(R.drawable.icon_fabu_mine));
            list.add(item7);
        }

        MineMenuBeanV2 item8 = new MineMenuBeanV2();
        item8.setMenuStatues(7);
        item8.setMenuName(getResources().getString(com.eltalin.common.R.string.consumer_hotline));
        item8.setImgDrawable(getResources().getDrawable(R.drawable.icon_kefu_new));
        list.add(item8);

        String hasReward = SharePreferenceMethodUtils.getHasRecommendAward();
        // 开启推荐有奖时才显示
        if ("1".equalsIgnoreCase(hasReward)) {
            MineMenuBeanV2 item9 = new MineMenuBeanV2();
            item9.setMenuStatues(5);
            item9.setMenuName(getResources().getString(com.eltalin.common.R.string.Recommended_awards));
            item9.setImgDrawable(getResources().getDrawable(R.drawable.icon_tuijian_mine));
            list.add(item9);
        }

        String hasZuJi = SharePreferenceMethodUtils.getHasBrowseHistory();
        if (ValidateUtil.isNotNull(hasZuJi) && hasZuJi.equals("1")) {
            MineMenuBeanV2 item1x = new MineMenuBeanV2();
            item1x.setMenuStatues(27);
            item1x.setMenuName(getResources().getString(R.string.Recent_Footprint));
            item1x.setImgDrawable(getResources().getDrawable(R.drawable.icon_zuji_mine));
            list.add(item1x);
        }
        if ("1".equalsIgnoreCase(SharePreferenceMethodUtils.getHasShareApp())) {
            MineMenuBeanV2 item10 = new MineMenuBeanV2();
            item10.setMenuStatues(13);
            item10.setMenuName(getResources().getString(com.eltalin.common.R.string.Share_app));
            item10.setImgDrawable(getResources().getDrawable(R.drawable.icon_fenxiang_new));
            list.add(item10);
        }


        //如果国际语言开启
        if ("1".equalsIgnoreCase(SharePreferenceMethodUtils.getIsShowInternational()) || "2".equalsIgnoreCase(SharePreferenceMethodUtils.getIsShowInternational())) {
            MineMenuBeanV2 item11 = new MineMenuBeanV2();
            item11.setMenuStatues(11);
            item11.setMenuName(getResources().getString(R.string.eggla_mine_language));
            item11.setImgDrawable(getResources().getDrawable(R.drawable.qiehuanyuyan));
            list.add(item11);
        }


        if ("1".equalsIgnoreCase(SharePreferenceMethodUtils.getHasFenxiao())) {
            MineMenuBeanV2 item12 = new MineMenuBeanV2();
            item12.setMenuStatues(9);
            item12.setMenuName(getResources().getString(com.eltalin.common.R.string.Distribution_center));
            item12.setImgDrawable(getResources().getDrawable(R.drawable.icon_fenxiao_new));
            list.add(item12);
        }

        // 我的评论
        MineMenuBeanV2 item12 = new MineMenuBeanV2();
        item12.setMenuStatues(12);
        item12.setMenuName(getResources().getString(com.eltalin.common.R.string.my_comment));
        item12.setImgDrawable(getResources().getDrawable(R.drawable.icon_fabu_mine));
        list.add(item12);


        meiTuanMineAdapterCY = new MeiTuanMineAdapter(list, getContext());
        wgvChangyong.setAdapter(meiTuanMineAdapterCY);
        meiTuanMineAdapterCY.setOnItemClickListener(new MeiTuanMineAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(MineMenuBeanV2 mineMenuBeanV2, int position) {
                jump(mineMenuBeanV2);
            }
        });
    }


    /**
     * EventBus delivers events to this method on the main thread because of its name, so the views
     * can be updated directly.
     */
    public void onEventMainThread(CommonEvent commonEvent) {

        switch (commonEvent.getKey()) {

            case CommonEventKey.LOGIN:
                initDatas();

                break;
            case CommonEventKey.LOGOUT:
                // 退出登录了
                String msg = commonEvent.getValue();
                // logOut posts LOGOUT with the value "mine", which this subscriber also receives;
                // a non-empty value ends here, so the page does not log out again in a loop.
                if (!TextUtils.isEmpty(msg)) {
                    return;
                }
                logOut();
                llOpenvip.setVisibility(View.GONE);
                break;
            case CommonEventKey.PAY_CALLBACK_SUCCESS:
                initDatas();
                break;
            case CommonEventKey.BASICINFO:
                // Refreshes only the header from stored profile values, using the same phone
                // masking as initDatas.
                tvUsername.setText(SharePreferenceMethodUtils.getShareName());
                String telphone = SharePreferenceMethodUtils.getShareTelPhone();
                //如果手机号不为空，显示前3位+****+手机号的后4位
                if (ValidateUtil.isNotNull(telphone) && telphone.length() > 4) {
                    telphone = telphone.substring(0, 3) + "****" + telphone.substring(telphone.length() - 4, telphone.length());
                }
                tvPhone.setText(telphone);
                Glide.with(getActivity())
                        .load(SharePreferenceMethodUtils.getShareAvatar())
                        .error(R.mipmap.ic_launcher)// 加载出错显示的
                        .into(cimgUserIcon);
                break;
            case CommonEventKey.TIXIAN:
                // A withdrawal event reloads the balance only while a token is stored.
                if (ValidateUtil.isNotNull(SharePreferenceMethodUtils.getAccessToken())) {
                    initBalance();
                }
                break;
            case CommonEventKey.OPENVIP_SUCCESS:
                initDatas();
                break;

        }
    }

    /**
     * @DESC 获取客服电话
     **/
    private void getServicePhone() {
        // Loads the service data used by the hotline, About and share entries.
        ApiMineActions.getServiceTel(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                AboutAsBean aboutAsBean;
                try {
                    aboutAsBean = new Gson().fromJson(responseInfo.result, AboutAsBean.class);
                } catch (Exception e) {
                    return;
                }
                // The reply is accepted only when the status equals 1; anything else keeps the
                // current list.
                if (aboutAsBean == null || 1 - aboutAsBean.getStatus() != 0) {
                    return;
                }
                dataBeanList = aboutAsBean.getData();
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (sysCommon.hasVip()) {
            //显示
            llOpenvip.setVisibility(View.VISIBLE);
        } else {
            llOpenvip.setVisibility(View.GONE);
        }
        if (ValidateUtil.isNotNull(SharePreferenceMethodUtils.getAccessToken())) {
            if (sysCommon.hasVip()) {
                getInfo();
                initVipInfo();//设置按钮显示文字
            }
            //余额
            if ("1".equalsIgnoreCase(SharePreferenceMethodUtils.getHasWallet()) || "2".equalsIgnoreCase(SharePreferenceMethodUtils.getHasWallet())) {
                initBalance();
            }
            if (isOpenIntegral) {
                getUserIntegral();
            }
            getRedEnvelopesList();
        } else {
            initVipInfoWhenNotLogin();
        }
    }

    /**
     * @DESC 退出登录
     **/
    private void logOut() {
        // Stored account values are cleared before LOGOUT is posted, so every subscriber reading
        // preferences sees the cleared state.
        SharePreferenceMethodUtils.putAccessToken("");
        SharePreferenceMethodUtils.putPassWord("");
        SharePreferenceMethodUtils.putShareName("");
        tvUsername.setText(getResources().getString(com.eltalin.common.R.string.Not_logged_in));
        tvPhone.setText("");
        Glide.with(this)
                .load(R.mipmap.ic_launcher)
                .into(cimgUserIcon);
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
        // The value "mine" marks the event as sent from here, which makes this fragment's own
        // handler ignore it.
        EventBus.getDefault().post(new CommonEvent(CommonEventKey.LOGOUT, "mine"));
    }

    /**
     * Opens the VIP details screen with the loaded package; does nothing until initVipInfo has
     * stored one.
     */
    private void submitOpenVip() {
        if (vipInfo == null) {
            return;
        }
        JumpUtil.gotoVipDetailsActivity(getContext(), vipInfo);

    }

    /**
     * @DESC 我现在是VIP身份，续费VIP
     **/
    private void renewVip() {
        if (vipInfo == null) {
            return;
        }
        ApiMineActions.submitOpenVip(vipInfo.getId() + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> resultJson) {
                try {
                    Gson gson = new Gson();
                    OrderBackBean orderBackBean = gson.fromJson(resultJson.result, OrderBackBean.class);
                    // A reply without an order body ends without opening the payment screen; parse
                    // errors are caught and ignored.
                    if (orderBackBean == null || orderBackBean.getInfo() == null) {
                        return;
                    }

                    Double mustPayMoney = orderBackBean.getInfo().getMustPayMoney();
                    String orderNo = orderBackBean.getInfo().getOrderNo() + "";
                    //跳转到支付界面
                    Intent intent = new Intent(getContext(), VipRenewActivity.class);
                    intent.putExtra("order_no", orderNo);
                    intent.putExtra("vip_price", mustPayMoney);
                    intent.putExtra("vip_expire_time", vipExpireTime);
                    startActivity(intent);

                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A network failure shows the connection error message.
                NetTripUtil.showFailureMessage(getContext(), com.eltalin.common.R.string.Network_connection_error);
            }
        });

    }

    /**
     * Header, wallet and VIP taps; most of them send users without a stored token to login first.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_userinfo:
                // When ValidateUtil.isNull reports the token, the stored token and password are
                // reset to empty before login, so later checks of these keys see the cleared
                // values.
                if (ValidateUtil.isNull(SharePreferenceMethodUtils.getAccessToken())) {
                    SharePreferenceMethodUtils.putAccessToken("");
                    SharePreferenceMethodUtils.putPassWord("");
                    LoginUtils.gotoLogin(getActivity());
                    return;
                }
                // 个人信息
                MeUtils.gotoMyInfo(getActivity());
                break;
            case R.id.ll_balance:
                // 账户余额
                if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                    LoginUtils.gotoLogin(getActivity());
                } else {
                    MeUtils.gotoBalance(getActivity());
                }
                break;
            case R.id.ll_jifen:
                // 积分
                jifen();
                break;
            case R.id.ll_openvip:
            // The block and its button share one action; renewVip creates an order directly, while
            // submitOpenVip only opens the details screen.
            case R.id.tv_openvip:
                // 开通VIP
                if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                    LoginUtils.gotoLogin(getActivity());
                } else {
                    if (isVipCurrent) {
                        //续费
                        renewVip();
                    } else {
                        //去开通
                        submitOpenVip();
                    }
                }

                break;
            case R.id.ll_redpack:
                // 红包
                if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                    LoginUtils.gotoLogin(getActivity());
                } else {
                    RedPacketUtils.gotoRedPacketList(getActivity(), null, null, null);
                }
                break;
            case R.id.img_msg:
                // 消息中心
                if (ValidateUtil.isNull(SharePreferenceMethodUtils.getAccessToken())) {
                    SharePreferenceMethodUtils.putAccessToken("");
                    SharePreferenceMethodUtils.putPassWord("");
                    LoginUtils.gotoLogin(getContext());
                    return;
                }
                startActivity(new Intent(getContext(), MyMessageActivity.class));
                break;
            case R.id.img_signin:
                // 签到
                if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                    LoginUtils.gotoLogin(getActivity());
                } else {
                    String nickName = SharePreferenceMethodUtils.getShareName();
                    String userName = SharePreferenceMethodUtils.getShareUserName();
                    String tel = SharePreferenceMethodUtils.getShareTelPhone();
                    // Sign-in gets the phone, nickname and user name from stored preferences.
                    SigninUtils.gotoSignin(getContext(), tel, nickName, userName);
                }
                break;
        }
    }


}
