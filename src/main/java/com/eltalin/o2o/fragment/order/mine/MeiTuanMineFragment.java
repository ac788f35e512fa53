/*
 * Builds the account page: a header with name, masked phone and avatar, tiles for wallet balance,
 * points and red packets, a VIP promotion block, two grids of shortcuts and a vertical list of
 * further entries. Setup runs from onViewCreated as initView, which binds views and starts the
 * icon request, then initListener, then initDatas, which reads login state and preference flags
 * and fires the balance, red-packet, points, VIP and hotline requests. Grids and list come from
 * server icon groups 0–3 when present, otherwise from locally built MineMenuBeanV2 entries whose
 * menuStatues codes jump dispatches. Network callbacks store vipInfo, isVipCurrent, vipExpireTime
 * and dataBeanList for later clicks, and patch values onto matching group-0 icons. EventBus events
 * and onResume repeat the refreshes.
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

//我的页面
public class MeiTuanMineFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Root of the inflated layout; every findViewById in initView reads from it, so initView can
     * only run after onCreateView has assigned it.
     */
    private View mView;
    private CircleImageView cimgUserIcon;
    private LinearLayout llUserinfo;
    private RecyclerView rvList;
    private TextView tvUsername;
    private TextView tvPhone;
    private TextView tvBalance;
    private TextView tvJifen;
    private TextView tvHongbao;
    /**
     * Created once by the first initListAdapter call; later calls keep this instance and only swap
     * its data through setNewData.
     */
    private BaseQuickAdapter<Object, BaseViewHolder> baseQuickAdapter;// 我的页面所有数据的adapter
    private LinearLayout llBalance, llJifen, llRedpack;
    private ImageView imgMsg, imgSignin;
    private String blance;
    /**
     * Set by initDatas from the points preference; onResume reads it to decide whether to request
     * points, so it reflects the most recent initDatas run.
     */
    private boolean isOpenIntegral = false;
    private TextView tvOpenvip, tvVipTitle;
    private LinearLayout llOpenvip;
    /**
     * Filled only by a successful initVipInfo response and null until then; submitOpenVip and
     * renewVip return without action while it is null, and setRenewVipInfo reads the first-opening
     * price from it.
     */
    private VipRedPackInfoBean.InfoBean vipInfo;
    /**
     * Written only by getInfo. getInfo and initVipInfo are issued back to back and their callbacks
     * can arrive in either order, so setRenewVipInfo uses whatever value is held when the VIP
     * response lands.
     */
    private boolean isVipCurrent = false;//是否在有效期
    /**
     * Expiry as epoch milliseconds, compared against System.currentTimeMillis and forwarded to the
     * renewal screen; getInfo assigns it straight from the response.
     */
    private Long vipExpireTime = 0L;
    private TextView tvRedpackmoney;
    private WripGridView wgvChangyong, wgvShangwu, wgvZichan;
    /**
     * Adapters for server icon groups 0, 1 and 2. The group-0 adapter is also patched in place by
     * the balance, red-packet and points callbacks.
     */
    private MeiTuanMineNetAdapter meiTuanMineNetAdapterOne, meiTuanMineNetAdapterTwo, meiTuanMineNetAdapterThree;
    /**
     * Local fallback adapters: CY fills the common grid and HZ the cooperation grid when the
     * matching server group is empty.
     */
    private MeiTuanMineAdapter  meiTuanMineAdapterCY, meiTuanMineAdapterHZ;
    private LinearLayout llZichan;
    /**
     * Created in onViewCreated; jump cases 5 and 10 return early while it is still null, and
     * logOut writes through it.
     */
    private SharePreferenceUtils sharePreferenceUtils;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        mView = inflater.inflate(R.layout.meituan_fragment_mine, container, false);
        // onCreateView runs again whenever the view is recreated for the same fragment instance,
        // and EventBus rejects registering a subscriber twice, hence the guard.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreateView; the subscription therefore lasts until the
        // fragment is destroyed, across any view recreations.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Created before initDatas and any click handling, since jump and logOut depend on it.
        sharePreferenceUtils = new SharePreferenceUtils(getActivity());
        // Order matters: initView binds the fields that initListener and initDatas dereference.
        initView();
        initListener();
        initDatas();
    }

    private void initListener() {
        // Only the header row is wired here; the other clickable views get this listener in
        // initView.
        llUserinfo.setOnClickListener(this);
    }

    /**
     * 所有item.每个item对应有自己的值
     */
    private void initListDatas() {
        // Fallback list used when icon group 3 is empty, when the grouped map is null or when the
        // icon request fails. It always holds feedback (code 6) and about (code 8), with service
        // agreement (code 30) between them when enabled.
        ArrayList<Object> mineMenuBeanList = new ArrayList<>();
        MineMenuBeanV2 mineMenuIssue = new MineMenuBeanV2();
        mineMenuIssue.setMenuStatues(6);
        mineMenuIssue.setMenuName(getResources().getString(com.eltalin.common.R.string.Feedbacks));
        mineMenuIssue.setImageResource(R.drawable.icon_yijianfankui);
        mineMenuBeanList.add(mineMenuIssue);
        //是否有服务协议，有才显示
        String isMinePageHasProtocolEntra = SharePreferenceMethodUtils.getIsMinePageHasProtocolEntra();
        // Only the exact string "1" adds the agreement entry; null, empty or any other value
        // leaves it out.
        if (ValidateUtil.isNotNull(isMinePageHasProtocolEntra) && isMinePageHasProtocolEntra.equals("1")) {
            MineMenuBeanV2 mineMenuServiceProtocol = new MineMenuBeanV2();
            mineMenuServiceProtocol.setMenuStatues(30);
            mineMenuServiceProtocol.setMenuName(getResources().getString(R.string.Service_Agreement));
            mineMenuServiceProtocol.setImageResource(R.drawable.icon_protocol);

            mineMenuBeanList.add(mineMenuServiceProtocol);
        }
        MineMenuBeanV2 mineMenuGy = new MineMenuBeanV2();
        mineMenuGy.setMenuStatues(8);
        mineMenuGy.setMenuName(getResources().getString(com.eltalin.common.R.string.about_us));
        mineMenuGy.setImageResource(R.drawable.icon_guanyu_new);
        mineMenuBeanList.add(mineMenuGy);

        // Hands the list to initListAdapter, which either builds the adapter or replaces its data.
        initListAdapter(mineMenuBeanList);
    }

    /**
     * 数据list的适配器
     */
    private void initListAdapter(ArrayList<Object> data) {
        // First call builds the adapter, click handler and layout manager; every later call only
        // swaps the data, so setup happens once per adapter instance.
        if (baseQuickAdapter == null) {
            // The list is typed Object because it holds either local MineMenuBeanV2 entries or
            // server IconBean.DataBean entries, never assumed to be one type.
            baseQuickAdapter = new BaseQuickAdapter<Object, BaseViewHolder>(R.layout.meituan_item_minev4, data) {
                @Override
                protected void convert(BaseViewHolder helper, Object item) {
                    // Rows of any other type are not bound here and keep whatever the recycled
                    // view last showed.
                    if (item instanceof MineMenuBeanV2) {//原有数据
                        MineMenuBeanV2 mineMenuBean = (MineMenuBeanV2) item;
                        ImageView imageView = helper.getView(R.id.item_minev4_img_icon);
                        helper.setText(R.id.item_minev4_tv_name, mineMenuBean.getMenuName());
                        // Glide is given the drawable resource id, so local entries load through
                        // the same image pipeline as remote ones.
                        Glide.with(mContext).load(mineMenuBean.getImageResource()).into(imageView);
                    } else if (item instanceof IconBean.DataBean) {//数组数据
                        IconBean.DataBean dataBean = (IconBean.DataBean) item;
                        ImageView imageView = helper.getView(R.id.item_minev4_img_icon);
                        // 语言包处理
                        String sysSameLanguage = SharePreferenceMethodUtils.getSysSameLanguage();
                        // Name selection: a null or empty language setting and the value "cn" both
                        // show the plain name; any other value, for example "en", resolves the
                        // localized JSON in nameLang through LanguageUtils.
                        if (ValidateUtil.isNotNull(sysSameLanguage)) {
                            if (sysSameLanguage.equals("cn")) {//中文
                                helper.setText(R.id.item_minev4_tv_name, dataBean.getName());
                            } else {//其它语言
                                helper.setText(R.id.item_minev4_tv_name, LanguageUtils.getGsonString(dataBean.getNameLang(), getContext()));
                            }
                        } else {//无语言包
                            helper.setText(R.id.item_minev4_tv_name, dataBean.getName());
                        }
                        Glide.with(mContext).load(dataBean.getImageUrl()).into(imageView);
                    }

                }
            };
            // The handler reads from the adapter's current data, so lists swapped in later by
            // setNewData are dispatched correctly without re-registering.
            baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Same instance as the adapter parameter; the position indexes its current
                    // data list.
                    Object o = baseQuickAdapter.getData().get(position);
                    if (o instanceof MineMenuBeanV2) {
                        MineMenuBeanV2 mineMenuBean = (MineMenuBeanV2) o;
                        jump(mineMenuBean);
                    } else if (o instanceof IconBean.DataBean) {
                        IconBean.DataBean iconBean = (IconBean.DataBean) o;
                        // Server icons carry their own link type and code, so routing is left to
                        // JumpUtil rather than the local code switch.
                        JumpUtil.jumpWithIconClick(getContext(), iconBean);
                    }
                }
            });
            // Vertical layout; the list scrolls as one column of rows.
            rvList.setLayoutManager(new LinearLayoutManager(getContext()));
            rvList.setAdapter(baseQuickAdapter);
        } else {
            // setNewData replaces the backing list, and notifyDataSetChanged redraws every visible
            // row.
            baseQuickAdapter.setNewData(data);
            baseQuickAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Dispatches a local menu entry by its menuStatues code. Codes produced here: list 6, 30, 8;
     * common grid 2, 1, 26, 7, 5, 27, 13, 11, 9, 12; cooperation grid 22–25. Most account-bound
     * entries first check the stored access token and open the login screen when it is empty.
     */
    private void jump(MineMenuBeanV2 mineMenuBean) {
        Intent it = null;
        // Codes without a case fall through the switch and do nothing.
        switch (mineMenuBean.getMenuStatues()) {
            case 3:// 钱包
                // Wallet needs a token; without one the user is sent to login instead.
                if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                    LoginUtils.gotoLogin(getActivity());
                } else {
                    MeUtils.gotoBalance(getActivity());
                }
                break;
            case 4:// 红包
                if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                    LoginUtils.gotoLogin(getActivity());
                } else {
                    RedPacketUtils.gotoRedPacketList(getActivity(), null, null, null);
                }
                break;
            case 5:// 推荐有奖
                // Returns silently if called before onViewCreated created the preference helper.
                if (sharePreferenceUtils == null) return;
                String token = SharePreferenceMethodUtils.getAccessToken();
                if (ValidateUtil.isNotNull(token)) {
                    // Logged in but with no stored user name goes to the register flow tagged
                    // "WxLogin"; with a user name the share page opens with that name and the
                    // token.
                    if (TextUtils.isEmpty(SharePreferenceMethodUtils.getShareUserName())) {
                        LoginUtils.gotoRegister(getActivity(), "WxLogin");
                    } else {
                        String userName = SharePreferenceMethodUtils.getShareUserName();
                        WebViewUtils.openShareRedPacket(getActivity(), userName, token);
                    }

                } else {
                    LoginUtils.gotoLogin(getActivity());
                }
                break;
            case 10:// 消息
                if (sharePreferenceUtils == null) return;
                // Reuses the token variable declared in the earlier case: switch cases share one
                // scope in Java, so assigning it here is legal even when that case never ran.
                token = SharePreferenceMethodUtils.getAccessToken();
                if (ValidateUtil.isNotNull(token)) {
                    // The intent is only built on the logged-in path; the else branch returns, so
                    // startActivity never receives a null intent.
                    it = new Intent(getActivity(), MyMessageActivity.class);
                } else {
                    LoginUtils.gotoLogin(getActivity());
                    return;
                }
                startActivity(it);
                break;
            case 1:// 收藏
                // The intent is built before the token check and simply discarded when the user
                // must log in first.
                it = new Intent(getActivity(), MineLikeActivity.class);
                if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                    LoginUtils.gotoLogin(getActivity());
                    return;
                }
                startActivity(it);
                break;
            case 2:// 我的地址
                if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                    LoginUtils.gotoLogin(getActivity());
                    return;
                } else {
                    // The stored user name acts as the account id here; an empty one sends the
                    // user to registration instead of the address list.
                    String sid = SharePreferenceMethodUtils.getShareUserName();
                    if (TextUtils.isEmpty(sid)) {
                        LoginUtils.gotoRegister(getActivity(), "WxLogin");
                        return;
                    }
                }
                // Opens the address list with mode 1 and no preset values.
                MeUtils.gotoMyAddressList(getActivity(), 1, null, null);
                break;
            case 8:// 关于我们
                it = new Intent(getActivity(), AboutActivity.class);
                // Passes the first record from getServicePhone when it has already arrived; if the
                // request has not returned or failed, AboutActivity starts without the "appData"
                // extra.
                if (dataBeanList != null && dataBeanList.size() > 0) {
                    it.putExtra("appData", dataBeanList.get(0));
                }
                startActivity(it);
                break;
            case 6:// 意见反馈
                it = new Intent(getActivity(), FeedBackActivityV2.class);
                startActivity(it);
                break;
            case 7:// 客服热线
                // Number shown: the first record's serviceTel when it is non-empty, otherwise the
                // fixed fallback string. Example: an empty list or a blank serviceTel both end on
                // the fallback.
                String kfPhone = "";
                if (dataBeanList != null && dataBeanList.size() > 0) {
                    if (!TextUtils.isEmpty(dataBeanList.get(0).getServiceTel())) {
                        kfPhone = dataBeanList.get(0).getServiceTel();
                    } else {
                        kfPhone = "0000";
                    }
                } else {
                    kfPhone = "0000";
                }
                // Stored in a field so the inner listener can dismiss it; each tap creates a fresh
                // dialog. The content view is set after show() because AlertDialog installs its
                // own layout when first shown and would replace an earlier one.
                dialog = new AlertDialog.Builder(getActivity()).create();
                dialog.show();
                dialog.getWindow().setContentView(R.layout.item_dialog_mine);
                final TextView tv_dial_phone = (TextView) dialog.findViewById(R.id.tv_dial_phone);
                tv_dial_phone.setText(kfPhone);
                // Tapping outside the dialog dismisses it without dialing.
                dialog.setCanceledOnTouchOutside(true);
                dialog.getWindow().findViewById(R.id.tv_dial_phone).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // ACTION_DIAL only opens the dialer with the number filled in; it places
                        // no call, so no call permission is needed. The displayed text is trimmed
                        // before building the tel: URI.
                        Intent intent = new Intent(Intent.ACTION_DIAL,
                                Uri.parse("tel:" + tv_dial_phone.getText().toString().trim()));
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });
                break;
            case 9:// 分销中心
                // Logged in opens the distribution page with the stored user name and token; no
                // user-name check is made here.
                token = SharePreferenceMethodUtils.getAccessToken();
                if (ValidateUtil.isNotNull(token)) {
                    String user_name = SharePreferenceMethodUtils.getShareUserName();
                    WebViewUtils.openFxCenter(getActivity(), user_name, token);

                } else {
                    LoginUtils.gotoLogin(getActivity());
                }
                break;
            case 13:{// 分享
                //提取文本分享
                Intent intent = new Intent();
                // Share text: the first record's note1 when present; otherwise a sentence of the
                // ImUsing string, the app name and a download address. That address defaults to a
                // page built from BaseApplication.APP_ID and is replaced by the stored download
                // URL only when hasAppDownloadUrl is "1" and the URL is non-empty.
                intent.setAction(Intent.ACTION_SEND);
                // When dataBeanList fails this check no EXTRA_TEXT is added and the chooser opens
                // with only the MIME type set.
                if(ValidateUtil.isAbsList(dataBeanList)){
                    if (ValidateUtil.isNotNull(dataBeanList.get(0).getNote1())) {
                        intent.putExtra(Intent.EXTRA_TEXT, dataBeanList.get(0).getNote1());
                    } else {
                        String shareUrl = "http://www.appvendor.example/xiangmuxiazai/" + BaseApplication.APP_ID + "/index" +
                                ".html";
                        String hasAppDownloadUrl = SharePreferenceMethodUtils.getHasAppDownloadUrl();
                        String appDownloadUrl = SharePreferenceMethodUtils.getAppDownloadUrl();
                        if (ValidateUtil.isNotNull(hasAppDownloadUrl) && hasAppDownloadUrl.equals("1")) {
                            if (ValidateUtil.isNotNull(appDownloadUrl)) {
                                shareUrl = appDownloadUrl;
                            }
                        }
                        intent.putExtra(Intent.EXTRA_TEXT, GetTextUtil.getResText(getContext(), R.string.ImUsing)+getResources().getString
                                (com.talrelor.pay.R.string.app_name) + shareUrl);
                    }

                }
                //设置分享文本的MIME类型
                intent.setType("text/plain");
                // createChooser forces the app picker every time, titled with the share_to string.
                startActivity(Intent.createChooser(intent, getResources().getString(com.eltalin.common.R.string.share_to)));
            }
            break;
            case 12:// 我的评价
				// Comments page needs a token; the same token is read again and passed to the web
				// page.
				if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
					LoginUtils.gotoLogin(getActivity());
					return;
				}
                WebViewUtils.openUserComment(getActivity(),SharePreferenceMethodUtils.getAccessToken());
                break;
            case 11:// 切换语言
                // Language switching opens without any login check.
                LanguageUtils.gotoLanguage(getActivity());
                break;
            case 27:// 最近足迹
                // Codes 27, 26, 23, 22 and 24 open their screens directly, with no token check in
                // this method.
                startActivity(new Intent(getContext(), FootActivity.class));
                break;
            case 26:// 商家信息发布
                JumpUtil.gotoMineNotice(getContext());
                break;
            case 23:// 城市代理
                JumpUtil.gotoCityAgent(getContext());
                break;
            case 22:// 商家入驻
                MeUtils.gotoShopApply(getContext());
                break;
            case 24:// 骑手招募
                MeUtils.gotoPostmanApply(getContext());
                break;
            case 25:// 品牌合作
                // Brand cooperation reuses the feedback screen, distinguished only by the string
                // extra "type" set to "8".
                it = new Intent(getActivity(), FeedBackActivityV2.class);
                it.putExtra("type", "8");
                startActivity(it);
                break;
            case 30:// 服务协议
                JumpUtil.serviceAgreement(getContext());
                break;
		}

    }

    /**
     * Rebuilds header, tile visibility and VIP texts from preferences and fires the network
     * refreshes. Called from onViewCreated and from the LOGIN, PAY_CALLBACK_SUCCESS and
     * OPENVIP_SUCCESS events.
     */
    private void initDatas() {
        // 设置用户信息
        if ("" .equalsIgnoreCase(SharePreferenceMethodUtils.getAccessToken())) {
            // Only an exactly empty token counts as logged out here; "".equalsIgnoreCase(null) is
            // false, so a null token takes the logged-in branch.
            tvUsername.setText(getResources().getString(com.eltalin.common.R.string.Not_logged_in));
        } else {
            tvUsername.setText(SharePreferenceMethodUtils.getShareName());//1. 用户名
            //登录电话
            String phone_num = SharePreferenceMethodUtils.getShareTelPhone();
            // Masks the middle of the phone: first three chars, "****", last four. Example:
            // "12345678901" becomes "123****8901". A 5-char value "12345" becomes "123****2345"
            // because the two ends overlap; four chars or fewer are shown unchanged.
            if (ValidateUtil.isNotNull(phone_num) && phone_num.length() > 4) {
                String preThree = phone_num.substring(0, 3);
                String lastFour = phone_num.substring(phone_num.length() - 4, phone_num.length());
                phone_num = preThree + "****" + lastFour;
            }
            tvPhone.setText(phone_num);//手机号
            // Glide is tied to this fragment's lifecycle; the launcher icon is shown when the
            // avatar is empty or fails to load.
            Glide.with(this).load(SharePreferenceMethodUtils.getShareAvatar()).error(R.mipmap.ic_launcher).into
                    (cimgUserIcon);


        }
        //获取客服电话
        getServicePhone();

		// The subtraction test is true only when the stored value is 1; then the sign-in button
		// and points tile are shown and the flag is remembered for onResume.
		if (SharePreferenceMethodUtils.getIsOpenIntegral() - 1 == 0) {
			isOpenIntegral = true;
			imgSignin.setVisibility(View.VISIBLE);
			llJifen.setVisibility(View.VISIBLE);
		} else {
			isOpenIntegral = false;
			imgSignin.setVisibility(View.GONE);
			llJifen.setVisibility(View.GONE);
		}
        //vip双售逻辑处理
        if (sysCommon.hasVip()) {
            // VIP block visibility depends only on sysCommon.hasVip, not on login state.
            llOpenvip.setVisibility(View.VISIBLE);
        } else {
            llOpenvip.setVisibility(View.GONE);
        }


		// 是否显示钱包
		if (ValidateUtil.isNotNull(SharePreferenceMethodUtils.getAccessToken())) {
			//有VIP功能才进行接口请求
			if (sysCommon.hasVip()) {
				// VIP requests are made only when logged in and VIP is enabled; their responses
				// feed setRenewVipInfo.
				getInfo();
				//VIP信息
				initVipInfo();
			}
			//钱包信息
			if ("1" .equalsIgnoreCase(SharePreferenceMethodUtils.getHasWallet()) || "2" .equalsIgnoreCase
					(SharePreferenceMethodUtils.getHasWallet())) {
				// Wallet tile is shown and refreshed when the wallet flag is "1" or "2"
				// (case-insensitive compare); otherwise hidden with no request.
				llBalance.setVisibility(View.VISIBLE);
				initBalance();
			} else {
				llBalance.setVisibility(View.GONE);
			}
			//红包信息
			getRedEnvelopesList();
			//优币（积分）信息
			if (isOpenIntegral) {
				// Points are requested only when the preference enabled them above.
				getUserIntegral();
			}
		} else {//未登录时显示钱包
			// When logged out the wallet tile is shown regardless of the wallet flag, and the VIP
			// block shows default texts without amounts.
			llBalance.setVisibility(View.VISIBLE);
			initVipInfoWhenNotLogin();
		}
	}

    /**
     * 获取VIP信息
     */
    private void initVipInfo() {
        // Parses the VIP package info; only status 1 with non-null info, count and price reaches
        // setRenewVipInfo with count and count times price. Example: 4 packets at 5.0 each gives 4
        // and 20.0. Parse errors are logged and swallowed, leaving texts unchanged.
        ApiMineActions.getVipInfo(new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("Vip信息", responseInfo.result);
                try {
                    Gson gson = new Gson();
                    VipRedPackInfoBean vipRedPackInfoBean = gson.fromJson(responseInfo.result, VipRedPackInfoBean.class);
                    if (vipRedPackInfoBean != null) {
                        if (vipRedPackInfoBean.getStatus() != null && vipRedPackInfoBean.getStatus() - 1 == 0) {
                            if (vipRedPackInfoBean.getInfo() != null) {
                                // Stored in the field before the inner checks, so clicks can use
                                // the package even when count or price is missing.
                                vipInfo = vipRedPackInfoBean.getInfo();
                                if (vipInfo != null) {
                                    if (vipInfo.getTotalCounts() != null && vipInfo.getPrice() != null) {
                                        //显示红包总数量、总价格
                                        setRenewVipInfo(vipInfo.getTotalCounts(),
                                                vipInfo.getTotalCounts() * vipInfo.getPrice());
                                    }

                                }
                            }
                        }
                    }


                } catch (Exception e) {
                    LogUtils.eTag("gson错误", "解析错误：" + e.getMessage());
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                LogUtils.eTag("Vip信息", "请求失败：" + msg);
                // On request failure the block falls back to the logged-out texts.
                initVipInfoWhenNotLogin();
            }
        });
    }

    /**
     * 展示vip 相关信息
     *
     * @param redPackCounts 总数量
     * @param priceTotal    总价格
     */
    private void setRenewVipInfo(int redPackCounts, double priceTotal) {
        // Two display modes. Within validity: renewal label, packet count, and either the expiry
        // date or Expired. Otherwise: promotion title, monthly total and the first-opening price.
        // Example outside validity: total 20.0 and open price 9.9 are formatted by
        // NumberFormatUtil and concatenated with the resource strings.
        if (isVipCurrent) {//有效期内
            tvOpenvip.setText(getString(R.string.Immediate_Renewal));
            tvRedpackmoney.setText(redPackCounts + getString(R.string.RedPacketNum));
            // Validity flag and date are checked separately: isVipCurrent comes from the last
            // getInfo, while this compares the stored expiry against the current clock at display
            // time.
            if (vipExpireTime > System.currentTimeMillis()) {
                String longToDate = DateTimeUtils.getLongToDate(vipExpireTime);
                tvVipTitle.setText(getString(com.eltalin.common.R.string.Period_of_validity_to) + longToDate);
            } else {
                tvVipTitle.setText(getString(com.eltalin.common.R.string.Expired));
            }

        } else {//无效或未开通
            tvVipTitle.setText(getString(R.string.Become_SupperVip));
            String pricesTotal = NumberFormatUtil.getDoublePointNum(priceTotal, false);//总金额
            // Relies on vipInfo being non-null; initVipInfo assigns it before calling this method.
            String pricesSub = NumberFormatUtil.getDoublePointNum(vipInfo.getVipOpenPrice(), false);//首次开通价格
            tvRedpackmoney.setText(getString(R.string.Receive_Monthly) + pricesTotal + getString(com.eltalin.common
                    .R.string.yuan) + getString(com.eltalin.common.R.string.Promo_Code));
            // The currency marker from sysCommon prefixes the price on the button.
            tvOpenvip.setText(sysCommon.getMoneyFlag(getContext()) + pricesSub + getString(R.string.OpenVip));


        }
    }

    /**
     * 未登录时Vip初始化信息
     */
    private void initVipInfoWhenNotLogin() {
        // Default texts with no amounts, used when logged out or when the VIP request fails.
        tvVipTitle.setText(getString(R.string.Become_SupperVip));
        tvRedpackmoney.setText(getString(R.string.Receive_Monthly) + getString(com.eltalin.common.R.string.Promo_Code));
        tvOpenvip.setText(getString(R.string.OpenVip));
    }

    /**
     * Binds every view field and attaches click listeners. It must run after onCreateView set
     * mView, and initNetIcon is started last so its callbacks find the grids already bound.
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
        imgSignin = (ImageView) mView.findViewById(R.id.img_signin);//签到
        vStatusbar = mView.findViewById(R.id.v_statusbar);
        wgvZichan = (WripGridView) mView.findViewById(R.id.wgv_zichan);
        llZichan = (LinearLayout) mView.findViewById(R.id.ll_zichan);


        // Called after vStatusbar is bound just above.
        addStatusBarHeight2StatusView();

        imgMsg.setOnClickListener(this);
        llBalance.setOnClickListener(this);
        llJifen.setOnClickListener(this);
        llRedpack.setOnClickListener(this);
        tvOpenvip.setOnClickListener(this);
        llOpenvip.setOnClickListener(this);
        imgSignin.setOnClickListener(this);


        //初始化网络图标
        initNetIcon();

    }

    /**
     * 初始化网络图标获取
     */
    private void initNetIcon() {
        // Requests icons of type 3 and groups them by number. Group 0 hides llZichan and fills
        // wgvZichan; groups 1, 2 and 3 fill the common grid, cooperation grid and list, each
        // falling back to its local builder when empty. A null grouping or a failed request builds
        // all three local versions.
        IconUtil.getIconList(getContext(), 3, new IconUtil.IconCallBack() {
            @Override
            public void onSuccess(List<IconBean.DataBean> list) {
                Map<Integer, List<IconBean.DataBean>> stringListMap = IconUtil.paseIconDatas(list);
                if (stringListMap != null) {
                    List<IconBean.DataBean> dataBeans = stringListMap.get(0);
                    if (ValidateUtil.isAbsList(dataBeans)) {//图标分组0
                        //替换图标，gone之前写的假数据
                        llZichan.setVisibility(View.GONE);
                        // Besides filling the grid, this fires balance, red-packet and points
                        // requests without the login, wallet-flag and points-flag checks initDatas
                        // applies.
                        initNetIconGroupOne(dataBeans);
                    }
                    dataBeans = stringListMap.get(1);
                    if (ValidateUtil.isAbsList(dataBeans)) {//图标分组1
                        initNetIconGroupTwo(dataBeans);
                    } else {
                        initChangYong();
                    }
                    dataBeans = stringListMap.get(2);
                    if (ValidateUtil.isAbsList(dataBeans)) {//图标分组2
                        initNetIconGroupThree(dataBeans);
                    } else {
                        initHeZuo();
                    }
                    dataBeans = stringListMap.get(3);
                    if (ValidateUtil.isAbsList(dataBeans)) {//图标分组3
                        initNetIconGroupFour(dataBeans);
                    } else {
                        initListDatas();
                    }
                }else{
                    //初始化老数据
                    initListDatas();
                    initChangYong();
                    initHeZuo();
                }
            }

            @Override
            public void onFiled(boolean isNetFail) {
                //初始化老数据
                initListDatas();
                initChangYong();
                initHeZuo();

            }
        });
    }

    private void initNetIconGroupOne(List<IconBean.DataBean> dataBeans) {
        // Assigned before the three requests below are fired so their callbacks find the adapter
        // non-null and can patch its items.
        meiTuanMineNetAdapterOne = new MeiTuanMineNetAdapter(dataBeans, getContext());
        wgvZichan.setAdapter(meiTuanMineNetAdapterOne);
        // These responses write values onto this adapter's items by link code: 15 balance, 10 red
        // packets, 14 points.
        initBalance();
        getRedEnvelopesList();
        getUserIntegral();
        meiTuanMineNetAdapterOne.setOnItemClickListener(new MeiTuanMineNetAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(IconBean.DataBean itemBean, int i) {
                JumpUtil.jumpWithIconClick(getContext(), itemBean);
            }
        });
    }

    private void initNetIconGroupTwo(List<IconBean.DataBean> dataBeans) {
        meiTuanMineNetAdapterTwo = new MeiTuanMineNetAdapter(dataBeans, getContext());
        wgvChangyong.setAdapter(meiTuanMineNetAdapterTwo);
        meiTuanMineNetAdapterTwo.setOnItemClickListener(new MeiTuanMineNetAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(IconBean.DataBean itemBean, int i) {
                JumpUtil.jumpWithIconClick(getContext(), itemBean);
            }
        });
    }

    private void initNetIconGroupThree(List<IconBean.DataBean> dataBeans) {
        meiTuanMineNetAdapterThree = new MeiTuanMineNetAdapter(dataBeans, getContext());
        wgvShangwu.setAdapter(meiTuanMineNetAdapterThree);
        meiTuanMineNetAdapterThree.setOnItemClickListener(new MeiTuanMineNetAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(IconBean.DataBean itemBean, int i) {
                JumpUtil.jumpWithIconClick(getContext(), itemBean);
            }
        });
    }

    /**
     * Copied into an Object list because initListAdapter accepts ArrayList<Object>, which a List
     * of DataBean cannot be passed as.
     */
    private void initNetIconGroupFour(List<IconBean.DataBean> dataBeans) {
        ArrayList<Object> objects = new ArrayList<>();
        objects.addAll(dataBeans);
        initListAdapter(objects);
    }

    /**
     * 获取账户余额
     */
    public void initBalance() {
        // Shows the wallet balance when status is 1. Above one million it divides and appends the
        // Million string, otherwise it prints the double as is. Examples: 2,500,000 gives "2.5"
        // plus the suffix; 35.5 gives "35.5"; exactly 1,000,000 gives "1000000.0".
        ApiMineActions.getBlance(new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("Eggla获取钱包余额", responseInfo.result);
                Gson gson = new Gson();
                BlanceBean blanceBean = gson.fromJson(responseInfo.result, BlanceBean.class);
                if (blanceBean.getStatus() == 1) {
                    double money = blanceBean.getInfo().getMoney();
                    String blanceText;
                    if (money > 1000000) {
                        blanceText = money / 1000000 + getResources().getString(R.string.Million);
                    } else {
                        blanceText = money + "";
                    }
                    tvBalance.setText(blanceText);
                    //适配网络数据
                    if (meiTuanMineNetAdapterOne != null && ValidateUtil.isAbsList(meiTuanMineNetAdapterOne.getDatas())) {
                        List<IconBean.DataBean> datas = meiTuanMineNetAdapterOne.getDatas();
                        // Patches the first group-0 icon whose link type equals LINK_MINE and link
                        // code equals 15, then stops; the subtraction form unboxes both Integers
                        // so values, not references, are compared.
                        for (IconBean.DataBean itemBean :
                                datas) {
                            //23,15 钱包
                            if (itemBean.getLinkType() != null && itemBean.getLinkType() - LINK_TYPE.LINK_MINE == 0) {
                                if (itemBean.getLinkCode() != null && itemBean.getLinkCode() - 15 == 0) {
                                    itemBean.setVal(blanceText + "");
                                    meiTuanMineNetAdapterOne.notifyDataSetChanged();
                                    break;
                                }
                            }
                        }
                    }

                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }

    /**
     * 打开积分商城
     */
    private void jifen() {
        // 是否展示积分商城
        if ("1" .equalsIgnoreCase(SharePreferenceMethodUtils.getIsShowIntegralMall())) {

            // Reached only when the mall flag is "1"; with any other value a tap on the points
            // tile does nothing.
            String token = SharePreferenceMethodUtils.getAccessToken();
            if (ValidateUtil.isNotNull(token)) {
                String user_name = SharePreferenceMethodUtils.getShareUserName();
                WebViewUtils.openIntegralMall(getContext(), user_name, token);
            } else {
                LoginUtils.gotoLogin(getContext());
            }
        }
    }

    /**
     * Reads the profile to refresh VIP validity: with status 1 and non-null info it stores the
     * expiry and sets isVipCurrent true only if the expiry is later than now. Example: expiry one
     * day ahead gives true; a past or null expiry gives false. Failures keep the previous values.
     */
    private void getInfo() {
        ApiMineActions.getUserInfoGet(new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("个人基本信息", responseInfo.result);
                Gson gson = new Gson();
                LoginBean loginBean = gson.fromJson(responseInfo.result, LoginBean.class);
                if (loginBean.getStatus() != null && loginBean.getStatus() - 1 == 0) {
                    if (loginBean.getInfo() != null) {
                        // Assigned before the null check, so the field itself can end up holding
                        // null.
                        vipExpireTime = loginBean.getInfo().getVipExpireTime();
                        if (vipExpireTime != null && vipExpireTime > System.currentTimeMillis()) {
                            isVipCurrent = true;
                        } else {
                            isVipCurrent = false;
                        }
                    }
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
            }
        });

    }

    /**
     * 获取红包列表
     */
    private void getRedEnvelopesList() {
        // Requests page "1" of size "100"; the count shown is the number of entries in that one
        // page, and a null list shows "0".
        ApiMineActions.getRedEnvelopesList("1", "100", new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                RedEnvelopesBean redEnvelopesBean = gson.fromJson(responseInfo.result, RedEnvelopesBean.class);
                if (1 == redEnvelopesBean.getStatus()) {
                    if (redEnvelopesBean.getData() != null) {
                        tvHongbao.setText(redEnvelopesBean.getData().size() + "");
                        //适配网络数据
                        if (meiTuanMineNetAdapterOne != null && ValidateUtil.isAbsList(meiTuanMineNetAdapterOne.getDatas
                                ())) {
                            List<IconBean.DataBean> datas = meiTuanMineNetAdapterOne.getDatas();
                            for (IconBean.DataBean itemBean :
                                    datas) {
                                if (itemBean.getLinkType() != null && itemBean.getLinkType() - LINK_TYPE.LINK_MINE == 0) {//特殊跳转
                                    // Patches the first group-0 icon with link type LINK_MINE and
                                    // link code 10, then stops.
                                    if (itemBean.getLinkCode() != null && itemBean.getLinkCode() - 10 == 0) {//跳转红包
                                        itemBean.setVal(redEnvelopesBean.getData().size() + "");
                                        meiTuanMineNetAdapterOne.notifyDataSetChanged();
                                        break;
                                    }
                                }
                            }
                        }
                    } else {
                        tvHongbao.setText("0");
                    }
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }

    /**
     * 获得用户积分(优币)
     */
    private void getUserIntegral() {
        // Requests points using the sysCustomer resource string and stored user name. Status other
        // than 1 or missing info returns early and leaves the tile unchanged.
        ApiOrderActions.getIntegralRecords(getResources().getString(R.string.sysCustomer),
                SharePreferenceMethodUtils.getShareUserName(), new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Gson gson = new Gson();
                        IntegralData integralData = gson.fromJson(responseInfo.result, IntegralData.class);
                        if (integralData.status == null || integralData.status - 1 != 0) {
                            return;
                        }
                        if (integralData.info == null) {
                            return;
                        }
                        // A null or zero balance shows "0" on the tile but leaves the group-0 icon
                        // value untouched; a positive value updates both.
                        if (integralData.info.integral != null && integralData.info.integral != 0) {
                            tvJifen.setText(integralData.info.integral + "");
                            //适配网络数据
                            if (meiTuanMineNetAdapterOne != null && ValidateUtil.isAbsList(meiTuanMineNetAdapterOne
                                    .getDatas())) {
                                List<IconBean.DataBean> datas = meiTuanMineNetAdapterOne.getDatas();
                                for (IconBean.DataBean itemBean :
                                        datas) {
                                    if (itemBean.getLinkType() != null && itemBean.getLinkType() - LINK_TYPE.LINK_MINE == 0) {//特殊跳转
                                        // Link code 14 marks the points icon; only the first match
                                        // is updated.
                                        if (itemBean.getLinkCode() != null && itemBean.getLinkCode() - 14 == 0) {//跳转优币
                                            itemBean.setVal(integralData.info.integral + "");
                                            meiTuanMineNetAdapterOne.notifyDataSetChanged();
                                            break;
                                        }
                                    }
                                }
                            }
                        } else {
                            tvJifen.setText("0");
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {

                    }
                });
    }

    /**
     * 合作
     */
    private void initHeZuo() {
        // Fallback cooperation grid with a fixed order: merchant settled 22, city agent 23, rider
        // recruitment 24, brand cooperation 25. A new adapter replaces whatever the grid held.
        List<MineMenuBeanV2> menuList = new ArrayList<>();
        MineMenuBeanV2 mineMenu = new MineMenuBeanV2();
        mineMenu.setMenuStatues(22);
        mineMenu.setMenuName(getResources().getString(R.string.Merchant_Settled));
        mineMenu.setImgDrawable(getResources().getDrawable(R.drawable.icon_sjrz_mine));
        menuList.add(mineMenu);

        MineMenuBeanV2 mineMenu2 = new MineMenuBeanV2();
        mineMenu2.setMenuStatues(23);
        mineMenu2.setMenuName(getResources().getString(R.string.City_Agent));
        mineMenu2.setImgDrawable(getResources().getDrawable(R.drawable.icon_csdl_mine));
        menuList.add(mineMenu2);

        MineMenuBeanV2 mineMenu3 = new MineMenuBeanV2();
        mineMenu3.setMenuStatues(24);
        mineMenu3.setMenuName(getResources().getString(R.string.Rider_Recruitment));
        mineMenu3.setImgDrawable(getResources().getDrawable(R.drawable.icon_qszm_mine));
        menuList.add(mineMenu3);

        MineMenuBeanV2 mineMenu4 = new MineMenuBeanV2();
        mineMenu4.setMenuStatues(25);
        mineMenu4.setMenuName(getResources().getString(R.string.Brand_Cooperation));
        mineMenu4.setImgDrawable(getResources().getDrawable(R.drawable.icon_pphz_mine));
        menuList.add(mineMenu4);

        meiTuanMineAdapterHZ = new MeiTuanMineAdapter(menuList, getContext());
        wgvShangwu.setAdapter(meiTuanMineAdapterHZ);
        meiTuanMineAdapterHZ.setOnItemClickListener(new MeiTuanMineAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(MineMenuBeanV2 itemBean, int position) {
                jump(itemBean);
            }
        });

    }

    /**
     * 常用
     */
    private void initChangYong() {
        // Fallback common grid. Address 2, favourites 1, hotline 7 and comments 12 are always
        // present; 26, 5, 27, 13, 9 need their flag to be "1" and 11 needs "1" or "2". Example:
        // every flag off leaves address, favourites, hotline, comments.
        List<MineMenuBeanV2> menuListChangyong = new ArrayList<>();
        MineMenuBeanV2 mineMenu5 = new MineMenuBeanV2();
        mineMenu5.setMenuStatues(2);
        mineMenu5.setMenuName(getResources().getString(com.eltalin.common.R.string.Delicery_Arredss));
        mineMenu5.setImgDrawable(getResources().getDrawable(R.drawable.icon_dizhi_new));
        menuListChangyong.add(mineMenu5);

        MineMenuBeanV2 mineMenu6 = new MineMenuBeanV2();
        mineMenu6.setMenuStatues(1);
        mineMenu6.setMenuName(getResources().getString(com.eltalin.common.R.string.Favourites));
        mineMenu6.setImgDrawable(getResources().getDrawable(R.drawable.icon_shoucang_new));
        menuListChangyong.add(mineMenu6);

        String hasShowBianMinXinXi = SharePreferenceMethodUtils.getHasShowBianMinXinXi();
        // Only the exact string "1" adds the release entry; null or other values skip it.
        if (ValidateUtil.isNotNull(hasShowBianMinXinXi) && hasShowBianMinXinXi.equals("1")) {
            MineMenuBeanV2 mineMenu100 = new MineMenuBeanV2();
            mineMenu100.setMenuStatues(26);
            mineMenu100.setMenuName(getResources().getString(R.string.My_Release));
            mineMenu100.setImgDrawable(getResources().getDrawable(R.drawable.icon_fabu_mine));
            menuListChangyong.add(mineMenu100);
        }

        MineMenuBeanV2 mineMenu7 = new MineMenuBeanV2();
        mineMenu7.setMenuStatues(7);
        mineMenu7.setMenuName(getResources().getString(com.eltalin.common.R.string.consumer_hotline));
        mineMenu7.setImgDrawable(getResources().getDrawable(R.drawable.icon_kefu_new));
        menuListChangyong.add(mineMenu7);

        if ("1" .equalsIgnoreCase(SharePreferenceMethodUtils.getHasRecommendAward())) {// 是否有推荐有奖
            MineMenuBeanV2 mineMenu9 = new MineMenuBeanV2();
            mineMenu9.setMenuStatues(5);
            mineMenu9.setMenuName(getResources().getString(com.eltalin.common.R.string.Recommended_awards));
            mineMenu9.setImgDrawable(getResources().getDrawable(R.drawable.icon_tuijian_mine));
            menuListChangyong.add(mineMenu9);
        }

        String hasBrowseHistory = SharePreferenceMethodUtils.getHasBrowseHistory();
        if (ValidateUtil.isNotNull(hasBrowseHistory) && hasBrowseHistory.equals("1")) {// 是否有最近足迹功能
            MineMenuBeanV2 mineMenu11 = new MineMenuBeanV2();
            mineMenu11.setMenuStatues(27);
            mineMenu11.setMenuName(getResources().getString(R.string.Recent_Footprint));
            mineMenu11.setImgDrawable(getResources().getDrawable(R.drawable.icon_zuji_mine));
            menuListChangyong.add(mineMenu11);
        }

        if ("1" .equalsIgnoreCase(SharePreferenceMethodUtils.getHasShareApp())) {//是否有分享APP功能
            MineMenuBeanV2 mineMenu12 = new MineMenuBeanV2();
            mineMenu12.setMenuStatues(13);
            mineMenu12.setMenuName(getResources().getString(com.eltalin.common.R.string.Share_app));
            mineMenu12.setImgDrawable(getResources().getDrawable(R.drawable.icon_fenxiang_new));
            menuListChangyong.add(mineMenu12);
        }
        // Language entry appears for international flag "1" or "2", compared case-insensitively.
        if ("1" .equalsIgnoreCase(SharePreferenceMethodUtils.getIsShowInternational()) ||
                "2" .equalsIgnoreCase(SharePreferenceMethodUtils.getIsShowInternational())) {//是否有多语言功能
            MineMenuBeanV2 mineMenu2 = new MineMenuBeanV2();
            mineMenu2.setMenuStatues(11);
            mineMenu2.setMenuName(getResources().getString(R.string.eggla_mine_language));
            mineMenu2.setImgDrawable(getResources().getDrawable(R.drawable.qiehuanyuyan));
            menuListChangyong.add(mineMenu2);

        }
        // 判断分销中心是否展示
        if ("1" .equalsIgnoreCase(SharePreferenceMethodUtils.getHasFenxiao())) {
            MineMenuBeanV2 mineMenu8 = new MineMenuBeanV2();
            mineMenu8.setMenuStatues(9);
            mineMenu8.setMenuName(getResources().getString(com.eltalin.common.R.string.Distribution_center));
            mineMenu8.setImgDrawable(getResources().getDrawable(R.drawable.icon_fenxiao_new));
            menuListChangyong.add(mineMenu8);
        }

        // Always added last, after all optional entries.
        MineMenuBeanV2 mineMenu14 = new MineMenuBeanV2();
        mineMenu14.setMenuStatues(12);
        mineMenu14.setMenuName(getResources().getString(com.eltalin.common.R.string.my_comment));
        mineMenu14.setImgDrawable(getResources().getDrawable(R.drawable.icon_fabu_mine));
        menuListChangyong.add(mineMenu14);

        meiTuanMineAdapterCY = new MeiTuanMineAdapter(menuListChangyong, getContext());
        wgvChangyong.setAdapter(meiTuanMineAdapterCY);
        meiTuanMineAdapterCY.setOnItemClickListener(new MeiTuanMineAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(MineMenuBeanV2 itemBean, int position) {
                jump(itemBean);
            }
        });
    }

    // 获取客服电话
    private List<AboutAsBean.DataBean> dataBeanList = new ArrayList<>();
    /**
     * Field so the dial listener inside jump can dismiss the dialog it created.
     */
    private AlertDialog dialog;

    /**
     * Loads the about/service records. A null parse result returns early; a status other than 1 or
     * a failure keeps the previous list.
     */
    private void getServicePhone() {
        ApiMineActions.getServiceTel(new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                AboutAsBean aboutAsBean = gson.fromJson(responseInfo.result, AboutAsBean.class);
                if (aboutAsBean == null) {
                    return;
                }
                if (1 - aboutAsBean.getStatus() == 0) {
                    dataBeanList = aboutAsBean.getData();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
            }
        });

    }

    /**
     * With this EventBus the onEventMainThread name makes events arrive on the main thread, so the
     * handlers can update views directly. LOGIN, PAY_CALLBACK_SUCCESS and OPENVIP_SUCCESS rerun
     * initDatas.
     */
    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            case CommonEventKey.LOGIN:
                initDatas();
                break;
            case CommonEventKey.LOGOUT:{
                // A LOGOUT carrying a non-empty value is ignored. logOut itself posts LOGOUT with
                // "mine", so this fragment's own broadcast does not loop back into logOut.
                if(!TextUtils.isEmpty(event.getValue())){
                    return;
                }
				logOut();
				// Hides the VIP block after logout; onResume recomputes it from hasVip on the next
				// resume.
				llOpenvip.setVisibility(View.GONE);
			}
			break;
			case CommonEventKey.BASICINFO:
				// Refreshes only the header, with the same phone masking as initDatas, without any
				// network requests.
				tvUsername.setText(SharePreferenceMethodUtils.getShareName());//1. 用户名
				String phone_num = SharePreferenceMethodUtils.getShareTelPhone();//登录电话
				if (ValidateUtil.isNotNull(phone_num) && phone_num.length() > 4) {
					String preThree = phone_num.substring(0, 3);
					String lastFour = phone_num.substring(phone_num.length() - 4, phone_num.length());
					phone_num = preThree + "****" + lastFour;
				}
				tvPhone.setText(phone_num);//手机号
				Glide.with(getActivity()).load(SharePreferenceMethodUtils.getShareAvatar()).error(R.mipmap
						.ic_launcher).into(cimgUserIcon);

				break;
			case CommonEventKey.PAY_CALLBACK_SUCCESS:
				// 刷新进来显示登录状态
				initDatas();
				break;
            case CommonEventKey.TIXIAN: {
                String token = SharePreferenceMethodUtils.getAccessToken();
                if (ValidateUtil.isNotNull(token)) {
                    // Only the balance is refreshed, and only while a non-null token is stored.
                    initBalance();
                }
            }
            break;
            case CommonEventKey.OPENVIP_SUCCESS:
                initDatas();
                break;
        }
    }

    @Override
    public void onResume() {
        // onResume also follows onViewCreated, so on first display these requests are issued by
        // both this method and initDatas.
        super.onResume();
        if(sysCommon.hasVip()){
            llOpenvip.setVisibility(View.VISIBLE);
        }else{
            llOpenvip.setVisibility(View.GONE);
        }
        //获取VIP信息
        if (ValidateUtil.isNotNull(SharePreferenceMethodUtils.getAccessToken())) {
			if (sysCommon.hasVip()) {
				getInfo();
				initVipInfo();
			}

            // 账户余额，钱包跳转
            if ("1" .equalsIgnoreCase(SharePreferenceMethodUtils.getHasWallet()) || "2" .equalsIgnoreCase
                    (SharePreferenceMethodUtils.getHasWallet())) {
                initBalance();
            }

			// Uses the points flag from the last initDatas run instead of rereading the
			// preference.
			if (isOpenIntegral) {
				getUserIntegral();
			}

			getRedEnvelopesList();

		} else {
            // The logged-out branch resets only VIP texts; wallet tile visibility is left as
            // initDatas set it.
            initVipInfoWhenNotLogin();
        }

    }

    /**
     * Clears stored credentials, profile and default-address fields to empty strings, resets the
     * header, writes "0" under HASOEDER and broadcasts LOGOUT. Reached only from a LOGOUT event
     * with an empty value.
     */
    private void logOut() {
        SharePreferenceMethodUtils.putAccessToken("");
        SharePreferenceMethodUtils.putPassWord("");
        SharePreferenceMethodUtils.putShareName("");
        tvUsername.setText(getResources().getString(com.eltalin.common.R.string.Not_logged_in));
        tvPhone.setText("");
        Glide.with(this).load(R.mipmap.ic_launcher).into(cimgUserIcon);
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
        // Requires sharePreferenceUtils, created in onViewCreated.
        sharePreferenceUtils.putString("HASOEDER", "0");// 退出登录
        // The "mine" value marks this broadcast as coming from here, which onEventMainThread uses
        // to skip it.
        EventBus.getDefault().post(new CommonEvent(CommonEventKey.LOGOUT, "mine"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {//需要登录才能操作的，必须判断token
            case R.id.ll_userinfo://个人信息
                // A token that ValidateUtil.isNull rejects is overwritten with "" along with the
                // password before opening login.
                if (ValidateUtil.isNull(SharePreferenceMethodUtils.getAccessToken())) {//token为空，去登录
                    SharePreferenceMethodUtils.putAccessToken("");
                    SharePreferenceMethodUtils.putPassWord("");
                    LoginUtils.gotoLogin(getActivity());
                } else {
                    MeUtils.gotoMyInfo(getActivity());
                }
                break;
            case R.id.img_msg://消息
                if (ValidateUtil.isNull(SharePreferenceMethodUtils.getAccessToken())) {//token为空，去登录
                    SharePreferenceMethodUtils.putAccessToken("");
                    SharePreferenceMethodUtils.putPassWord("");
                    LoginUtils.gotoLogin(getContext());
                } else {
                    startActivity(new Intent(getContext(), MyMessageActivity.class));
                }
                break;
			case R.id.ll_openvip://VIP
			// Both VIP views share one handler. Login is required so validity is known;
			// isVipCurrent then picks renewal or opening.
			case R.id.tv_openvip: {//立即开通
				//登录，不然没法区别是否为vip
				if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
					LoginUtils.gotoLogin(getActivity());
					return;
				}
				if (isVipCurrent) {
					renewVip();
				} else {
					submitOpenVip();
				}
			}
			break;
			case R.id.ll_balance://钱包
				if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
					LoginUtils.gotoLogin(getActivity());
					return;
				} else {
					MeUtils.gotoBalance(getActivity());
				}
				break;
            case R.id.ll_jifen://积分
				// No token check here; jifen performs its own check when the mall flag is enabled.
				jifen();
				break;
			case R.id.ll_redpack://红包
				if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
					LoginUtils.gotoLogin(getActivity());
				} else {
					RedPacketUtils.gotoRedPacketList(getActivity(), null, null, null);
				}
				break;
			case R.id.img_signin:
				if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
					LoginUtils.gotoLogin(getActivity());
					return;
				} else {
					// Sign-in receives the phone, display name and user name read from preferences
					// at tap time.
					String userName = SharePreferenceMethodUtils.getShareName();
					String o2oName = SharePreferenceMethodUtils.getShareUserName();
					String tel = SharePreferenceMethodUtils.getShareTelPhone();
					SigninUtils.gotoSignin(getContext(), tel, userName, o2oName);
				}
				break;
		}


    }




	/**
	 * 开通vip
	 */
	private void submitOpenVip() {
		// No-op until initVipInfo has stored a package, for example while the request is pending
		// or after it failed.
		if (vipInfo == null) return;
		JumpUtil.gotoVipDetailsActivity(getContext(), vipInfo);
	}

	/**
	 * 续费vip
	 */
	private void renewVip() {
		// Creates a renewal order for the stored package id and, on success, opens
		// VipRenewActivity with the order number, payable amount and current expiry. Parse errors
		// are swallowed; request failure shows the network error message.
		if (vipInfo == null) return;
		ApiMineActions.submitOpenVip("" + vipInfo.getId(), new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					Gson gson = new Gson();
					OrderBackBean orderBackBean = gson.fromJson(responseInfo.result, OrderBackBean.class);
					if (orderBackBean != null && orderBackBean.getInfo() != null) {
						//完整价格
						Double vipPrice = orderBackBean.getInfo().getMustPayMoney();
						// Concatenation turns the order number into a string for the "order_no"
						// extra.
						String orderNo = orderBackBean.getInfo().getOrderNo() + "";
						Intent intent = new Intent(getContext(), VipRenewActivity.class);
						intent.putExtra("order_no", orderNo);
						intent.putExtra("vip_price", vipPrice);
						intent.putExtra("vip_expire_time", vipExpireTime);
						startActivity(intent);
					}
				} catch (Exception e) {

				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				NetTripUtil.showFailureMessage(getContext(), com.eltalin.common.R.string.Network_connection_error);
			}
		});
	}


}
