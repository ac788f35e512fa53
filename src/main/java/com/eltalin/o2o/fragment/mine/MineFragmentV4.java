/*
 * Builds the user's profile screen: a header with name, masked phone, avatar and an optional
 * wallet balance, above a vertical menu list. When the view is created it binds the views, wires
 * the header clicks, fills the header from stored preferences and fetches the about/service data.
 * It then asks IconUtil for a server-driven menu and falls back to a fixed local menu if that
 * request fails. After a server menu loads, the points count and then the red-packet count are
 * fetched in sequence, and the adapter is redrawn so their badges appear. Login state lives in
 * SharePreferenceMethodUtils, while EventBus events and onResume keep the header and the counts up
 * to date.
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
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.activity.mine.AboutActivity;
import com.eltalin.baidushenghuo.activity.mine.ChongZhiActivity;
import com.eltalin.baidushenghuo.activity.mine.MineLikeActivity;
import com.eltalin.baidushenghuo.activity.mine.MyMessageActivity;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.bean.AboutAsBean;
import com.eltalin.baidushenghuo.bean.BlanceBean;
import com.eltalin.baidushenghuo.bean.IntegralData;
import com.eltalin.baidushenghuo.bean.RedEnvelopesBean;
import com.eltalin.baidushenghuo.bean.min.RichTextBean;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.base.BaseFragment;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.o2o.activity.mine.FeedBackActivityV2;
import com.eltalin.o2o.activity.mine.RechargeActivityV2;
import com.eltalin.o2o.bean.IconBean;
import com.eltalin.o2o.bean.MineMenuBeanV2;
import com.eltalin.o2o.data.LINK_TYPE;
import com.eltalin.o2o.utils.IconUtil;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.LoginUtils;
import com.eltalin.o2o.utils.MeUtils;
import com.eltalin.o2o.utils.RedPacketUtils;
import com.eltalin.o2o.utils.WebViewUtils;
import com.eltalin.o2o.widget.VipView;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MineFragmentV4 extends BaseFragment implements View.OnClickListener {

    private CircleImageView cimgUserIcon;
    private LinearLayout llUserinfo;
    private TextView tvUsername, tvPhone, tvBalance, tvChongzhi;
    private RecyclerView rvList;
    private LinearLayout llBalance;
    private ImageView ivSetting;
    private View mView;
    /**
     * Replaced by getServicePhone when the service-tel response has status 1, and empty until
     * then. Its first entry supplies the platform phone, the extra passed to the about screen and
     * the list handed to JumpUtil on icon clicks.
     */
    private List<AboutAsBean.DataBean> dataBeanList = new ArrayList<>();
    /**
     * Balance text last written by getBlance and shown in tvBalance.
     */
    private String blance;
    private VipView vvVip;
    /**
     * One adapter shared by the local and network menu paths. Whichever path runs first creates it
     * with its own item type and click handler; later calls only swap its data and redraw.
     */
    private BaseQuickAdapter baseQuickAdapter;
    /**
     * Points count read by the network menu rows. It is only changed when the server reports a
     * value above zero.
     */
    private long integral=0; //积分
    /**
     * Number of usable red packets, reset to zero and recounted on each status-1 response from
     * getRedEnvelopesList.
     */
    private int redPacketNum=0;//可用红包可用数量

    /**
     * Inflates the layout into mView, which initView later searches for child views. Registration
     * is guarded because onCreateView can run again for the same fragment, and a second register
     * call for a subscriber already on the bus would fail.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_mine_v4, container, false);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return mView;
    }

    /**
     * Unregisters from EventBus, pairing with the registration made in onCreateView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * The order matters. sharePreferenceUtils must exist before jump and logOut use it, and
     * initView must bind the views before initListener and initDatas touch them. The menu request
     * runs last.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        sharePreferenceUtils = new SharePreferenceUtils(getActivity());

        initView();
        initListener();
        initDatas();
        initListDatas();

    }

    /**
     * All four header views send their clicks to this fragment's onClick.
     */
    private void initListener() {
        llBalance.setOnClickListener(this);
        llUserinfo.setOnClickListener(this);
        tvChongzhi.setOnClickListener(this);
         ivSetting.setOnClickListener(this);
    }

    /**
     * On success the server icons fill the network adapter, and the points and red-packet chain
     * starts and ends in a redraw. On failure the fixed local menu is built, and no badge counts
     * are fetched.
     */
    private void initListDatas() {
        IconUtil.getIconList(getContext(), 3, new IconUtil.IconCallBack() {
            @Override
            public void onSuccess(List<IconBean.DataBean> iconList) {
                initNetAdapter(iconList);
                getUserIntegral();
            }

            @Override
            public void onFiled(boolean isFiled) {
               initLocalDatas();
            }
        });
    }

    /**
     * Each item's menu status is the key that jump switches on. For example, status 4 opens the
     * red-packet list and 28 or 29 load a rich-text page. Items appear in the order they are
     * added.
     */
    private void initLocalDatas() {
        ArrayList<MineMenuBeanV2> mineMenuBeanV2s = new ArrayList<>();

        MineMenuBeanV2 mineMenuBeanV2 = new MineMenuBeanV2();
        mineMenuBeanV2.setMenuStatues(4);
        mineMenuBeanV2.setMenuName(getResources().getString(com.eltalin.common.R.string.Coupons));
        mineMenuBeanV2.setImageResource(R.drawable.icon_hongbao_mine);
        mineMenuBeanV2s.add(mineMenuBeanV2);

        MineMenuBeanV2 mineMenuBeanV21 = new MineMenuBeanV2();
        mineMenuBeanV21.setMenuStatues(1);
        mineMenuBeanV21.setMenuName(getResources().getString(com.eltalin.common.R.string.Favourites));
        mineMenuBeanV21.setImageResource(R.drawable.icon_shoucang_new);
        mineMenuBeanV2s.add(mineMenuBeanV21);

        MineMenuBeanV2 mineMenuBeanV22 = new MineMenuBeanV2();
        mineMenuBeanV22.setMenuStatues(2);
        mineMenuBeanV22.setMenuName(getResources().getString(com.eltalin.common.R.string.Delicery_Arredss));
        mineMenuBeanV22.setImageResource(R.drawable.icon_dizhi_new);
        mineMenuBeanV2s.add(mineMenuBeanV22);

        MineMenuBeanV2 mineMenuBeanV23 = new MineMenuBeanV2();
        mineMenuBeanV23.setMenuStatues(6);
        mineMenuBeanV23.setMenuName(getResources().getString(com.eltalin.common.R.string.Feedbacks));
        mineMenuBeanV23.setImageResource(R.drawable.icon_kefu_new);
        mineMenuBeanV2s.add(mineMenuBeanV23);

        //平台配置中，推广奖 是 关闭 的，个人中心 就会 没有 分享有奖
        if (!"0".equalsIgnoreCase(SharePreferenceMethodUtils.getHasRecommendAward())) {
            MineMenuBeanV2 mineMenuBeanV25 = new MineMenuBeanV2();
            mineMenuBeanV25.setMenuStatues(5);
            mineMenuBeanV25.setMenuName(getResources().getString(com.eltalin.common.R.string.Recommended_awards));
            mineMenuBeanV25.setImageResource(R.drawable.icon_tuijian_mine);
            mineMenuBeanV2s.add(mineMenuBeanV25);
        }

        MineMenuBeanV2 mineMenuBeanV28 = new MineMenuBeanV2();
        mineMenuBeanV28.setMenuStatues(11);
        mineMenuBeanV28.setMenuName(getResources().getString(R.string.eggla_mine_language));
        mineMenuBeanV28.setImageResource(R.drawable.qiehuanyuyan);
        mineMenuBeanV2s.add(mineMenuBeanV28);

        MineMenuBeanV2 mineMenuBeanV24 = new MineMenuBeanV2();
        mineMenuBeanV24.setMenuStatues(10);
        mineMenuBeanV24.setMenuName(getResources().getString(com.eltalin.common.R.string.My_message));
        mineMenuBeanV24.setImageResource(R.drawable.ic_message_blue);
        mineMenuBeanV2s.add(mineMenuBeanV24);

        //用户协议
        MineMenuBeanV2 userXieyi = new MineMenuBeanV2();
        userXieyi.setMenuStatues(28);
        userXieyi.setMenuName(getResources().getString(R.string.protocol));
        userXieyi.setImageResource(R.drawable.icon_protocol);
        mineMenuBeanV2s.add(userXieyi);
        //隐私权限
        MineMenuBeanV2 yinsiquanxian = new MineMenuBeanV2();
        yinsiquanxian.setMenuStatues(29);
        yinsiquanxian.setMenuName(getResources().getString(R.string.policy));
        yinsiquanxian.setImageResource(R.drawable.icon_policy);
        mineMenuBeanV2s.add(yinsiquanxian);

        initLocalAdapter(mineMenuBeanV2s);
    }

    /**
     * Requests one rich-text document by its numeric type, sent as a string with the sysCustomer
     * resource. A status of 1 with at least one item opens the first item's content and title in
     * the local web view. A status of 1 with no items shows a toast, and any other status or a
     * failure shows nothing.
     */
    private void getRichText(int type) {
        ApiMineActions.getRichText(""+type,getResources().getString(R.string.sysCustomer),new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                RichTextBean response = new Gson().fromJson(responseInfo.result, RichTextBean.class);
                // Status is a boxed value, so it is null-checked before the subtraction unboxes
                // it.
                if (response != null && response.getStatus() != null && response.getStatus() - 1 == 0) {
                    if (response.getData() != null && response.getData().size() > 0) {
                        String detailContent = response.getData().get(0).getDetailContent();
                        WebViewUtils.openLocalWebView(MineFragmentV4.this.getActivity(), detailContent, response.getData().get(0).getTitle(),"","richText");
                    } else {
                        ToastUtil.showToast(MineFragmentV4.this.getActivity(),
                                MineFragmentV4.this.getResources().getString(R.string.No_agreement));

                    }
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /**
     * The first call creates the adapter, gives the RecyclerView a vertical LinearLayoutManager
     * and routes item clicks to jump. Later calls replace the list and redraw.
     */
    private void initLocalAdapter( ArrayList<MineMenuBeanV2> mineMenuBeanV2s){
        if (baseQuickAdapter == null) {
            baseQuickAdapter = new BaseQuickAdapter<MineMenuBeanV2, BaseViewHolder>(R.layout.item_minev4,mineMenuBeanV2s) {
                @Override
                protected void convert(BaseViewHolder helper, MineMenuBeanV2 item) {
                    ImageView image = helper.getView(R.id.item_minev4_img_icon);
                    helper.setText(R.id.item_minev4_tv_name,item.getMenuName());
                    Glide.with(mContext).load(item.getImageResource()).into(image);
                }
            };
            baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The clicked item is read from the adapter's current data rather than from
                    // the captured list, so clicks still match after setNewData.
                    MineMenuBeanV2 menuBeanV2 = (MineMenuBeanV2) baseQuickAdapter.getData().get(position);
                    jump(menuBeanV2);
                }
            });
            rvList.setLayoutManager(new LinearLayoutManager(getContext()));
            rvList.setAdapter(baseQuickAdapter);
        }else{
            baseQuickAdapter.setNewData(mineMenuBeanV2s);
            baseQuickAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds or refreshes the server-driven menu. Each row shows the icon from its URL, a
     * localized or plain name, and an optional badge. Clicks are handed to JumpUtil.
     */
    private void initNetAdapter( List<IconBean.DataBean> dataBeans){
        if (baseQuickAdapter == null) {
            baseQuickAdapter = new BaseQuickAdapter<IconBean.DataBean, BaseViewHolder>(R.layout.item_minev4,dataBeans) {
                @Override
                protected void convert(BaseViewHolder helper, IconBean.DataBean item) {
                    ImageView image = helper.getView(R.id.item_minev4_img_icon);
                    LinearLayout excontainer = helper.getView(R.id.ll_excontainer);
                    TextView exval=helper.getView(R.id.tv_exval);
                    // Rows are recycled, so every branch sets the badge visibility explicitly. The
                    // points row shows the count when integral is above zero, for example 120
                    // followed by the Points_Available text. Otherwise the badge is hidden.
                    if(item.getLinkType()!=null&&item.getLinkType()-LINK_TYPE.LINK_JIFEN==0){ //积分
                        if(integral>0){
                            excontainer.setVisibility(View.VISIBLE);
                            exval.setText(integral+ GetTextUtil.getResText(getContext(),R.string.Points_Available));
                        }else {
                            excontainer.setVisibility(View.GONE);
                        }
                    }else if (item.getLinkType()!=null&&item.getLinkType()-LINK_TYPE.LINK_MINE==0){//红包
                        // Within LINK_MINE rows, only link code 10 can show the red-packet count.
                        // Any other link code hides the badge.
                        if(item.getLinkCode()!=null&&item.getLinkCode()-10==0){ //红包页面
                            if(redPacketNum>0){
                                excontainer.setVisibility(View.VISIBLE);
                                exval.setText(redPacketNum+GetTextUtil.getResText(getContext(),R.string.Red_Envelopes_Available));
                            }else {
                                excontainer.setVisibility(View.GONE);
                            }
                        }else{
                            excontainer.setVisibility(View.GONE);
                        }
                    }
                    else{
                        excontainer.setVisibility(View.GONE);
                    }
                    // Any language value other than "cn", including null, takes the name from
                    // nameLang through LanguageUtils. Only "cn" uses the plain name.
                    if(!"cn".equals(SharePreferenceMethodUtils.getSysSameLanguage())){
                        helper.setText(R.id.item_minev4_tv_name,LanguageUtils.getGsonString(item.getNameLang(),mContext));
                    }else{
                        helper.setText(R.id.item_minev4_tv_name,item.getName());
                    }
                    Glide.with(mContext).load(item.getImageUrl()).into(image);
                }
            };
            baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    IconBean.DataBean menuBeanV2 = (IconBean.DataBean) baseQuickAdapter.getData().get(position);
                    // JumpUtil receives dataBeanList as it stands at click time, which may still
                    // be empty if getServicePhone has not succeeded.
                    JumpUtil.jumpWithIconClick(getContext(),menuBeanV2,dataBeanList);
                }
            });
            rvList.setLayoutManager(new LinearLayoutManager(getContext()));
            rvList.setAdapter(baseQuickAdapter);
        }else{
            baseQuickAdapter.setNewData(dataBeans);
            baseQuickAdapter.notifyDataSetChanged();
        }
    }

    private SharePreferenceUtils sharePreferenceUtils;

    /**
     * Most cases require a non-empty access token and send the user to login when it is missing.
     * Cases 2 and 5 also require a stored user name and go to register with "WxLogin" when it is
     * empty. A status with no matching case does nothing.
     */
    private void jump(MineMenuBeanV2 menuBeanV2){
        switch (menuBeanV2.getMenuStatues()) {

            case 2://配送地址
                if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                    //跳转到登录界面
                    LoginUtils.gotoLogin(getActivity());

                    return;
                } else {
                    if (TextUtils.isEmpty(SharePreferenceMethodUtils.getShareUserName())) {
                        LoginUtils.gotoRegister(getActivity(),"WxLogin");
                        return;
                    }
                    //跳转到地址管理页面
                    MeUtils.gotoMyAddressList(getActivity(), 1, null, null);
                }
                break;
            case 3://我的余额

                if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                    //跳转到登录界面
                    LoginUtils.gotoLogin(getActivity());

                    return;
                }
                MeUtils.gotoBalance(getActivity());
                break;

            case 1://商品收藏

                if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                    //跳转到登录界面
                    LoginUtils.gotoLogin(getActivity());

                    return;
                }
                startActivity(new Intent(getActivity(), MineLikeActivity.class));

                break;

            case 4://红包
                if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                    //跳转到登录界面
                    LoginUtils.gotoLogin(getActivity());

                    return;
                }
                RedPacketUtils.gotoRedPacketList(getActivity(), null, null, null);

                break;
            case 5://分享有礼
                //获取个人信息 分享
                if (sharePreferenceUtils == null) return;
                String token = SharePreferenceMethodUtils.getAccessToken();
                if (ValidateUtil.isNotNull(token)) {//有令牌 说明已登录
                    if (TextUtils.isEmpty(SharePreferenceMethodUtils.getShareUserName())) {
                        LoginUtils.gotoRegister(getActivity(),"WxLogin");
                        return;
                    }
                    String userName = SharePreferenceMethodUtils.getShareUserName();
                    WebViewUtils.openShareRedPacket(getActivity(), userName, token);
                } else {
                    //跳转到登录界面
                    LoginUtils.gotoLogin(getActivity());
                }

                break;
            case 6://客服反馈
                Intent feedbackIntent = new Intent(getActivity(), FeedBackActivityV2.class);
                startActivity(feedbackIntent);
                break;

            case 8://关于我们
                Intent aboutAsIntent = new Intent(getActivity(), AboutActivity.class);
                // The about screen gets the first service-data entry only when getServicePhone has
                // already filled the list.
                if (dataBeanList != null && dataBeanList.size() > 0) {
                    aboutAsIntent.putExtra("appData", dataBeanList.get(0));
                }
                startActivity(aboutAsIntent);
                break;
            case 7://商圈客服

                // Source "1" asks the server for the agent phone, and any other value, including
                // null, shows the platform phone.
                String servicetel = SharePreferenceMethodUtils.getServiceTelSource();

                if (ValidateUtil.isNotNull(servicetel)&&servicetel.equals("1")) {
                    getAgentPhone();
                } else {
                    showPlatformPhone();
                }

                break;
            case 10://我的消息

                if (sharePreferenceUtils == null) return;
                String messageToken = SharePreferenceMethodUtils.getAccessToken();
                if (ValidateUtil.isNotNull(messageToken)) {//有令牌 说明已登录

                    startActivity(new Intent(getActivity(), MyMessageActivity.class));

                } else {
                    //跳转到登录界面
                    LoginUtils.gotoLogin(getActivity());
                }

                break;
            case 11://切换语言

                LanguageUtils.gotoLanguage(getActivity());

                break;
            case 28://用户协议
                getRichText(5);//用户协议固定id是5
                break;
            case 29://隐私政策
                getRichText(4);//隐私政策固定id是4
                break;
        }
    }


    /**
     * 从商圈获取客服电话
     */
    private void getAgentPhone() {
        // A response with status "1" and a non-empty info shows info as the number. Any other
        // status, a JSON parse error or a network failure falls back to showPlatformPhone, so each
        // path ends in a phone dialog.
        ApiMineActions.getAgentServicePhone(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("商圈客服", responseInfo.result);

                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    if (jsonObject.has("status") && "1".equals(jsonObject.getString("status"))
                            && jsonObject.has("info") && ValidateUtil.isNotNull(jsonObject.getString("info"))) {
                        showPhoneDialog(jsonObject.getString("info"));
                    } else {
                        showPlatformPhone();
                    }
                } catch (Exception e) {
                    showPlatformPhone();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                showPlatformPhone();
            }
        });
    }

    /**
     * Uses the first entry's serviceTel when it is present and non-empty, and otherwise a fixed
     * fallback literal.
     */
    private void showPlatformPhone() {
        showPhoneDialog(dataBeanList != null && dataBeanList.size() > 0
                && !TextUtils.isEmpty(dataBeanList.get(0).getServiceTel()) ? dataBeanList.get(0).getServiceTel() : "0000");
    }

    private AlertDialog dialog;

    /**
     * 展示拨打电话的弹框 ，弹框 就不需要输入框了 ，直接 展示电话号码
     */
    private void showPhoneDialog(final String phone) {
        // The dialog is shown before its window content is replaced with item_dialog_mine, so the
        // later lookups find views in that custom layout. Each call creates a new dialog and
        // overwrites the field.
        dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.show();
        dialog.getWindow().setContentView(R.layout.item_dialog_mine);
        TextView tv_dial_phone = (TextView) dialog.findViewById(R.id.tv_dial_phone);
        tv_dial_phone.setText(phone);
        dialog.setCanceledOnTouchOutside(true);

        dialog.getWindow().findViewById(R.id.tv_dial_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the trimmed number filled in and does not
                // place the call. The dialog is dismissed right after.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tv_dial_phone.getText().toString().trim()));
                startActivity(intent);
                dialog.dismiss();
            }
        });
    }

    /**
     * An access token that is exactly the empty string shows Not_logged_in. Otherwise the stored
     * name, masked phone and avatar are shown, with the launcher icon if the avatar fails to load.
     * The service data is fetched in either case.
     */
    private void initDatas() {
        if ("".equalsIgnoreCase(SharePreferenceMethodUtils.getAccessToken())) {
            tvUsername.setText(getResources().getString(com.eltalin.common.R.string.Not_logged_in));
        } else {
            tvUsername.setText(SharePreferenceMethodUtils.getShareName());
            String phoneNum = SharePreferenceMethodUtils.getShareTelPhone();
            if (ValidateUtil.isNotNull(phoneNum) && phoneNum.length() > 4) {
                // Keeps the first three and last four characters around four asterisks. For
                // example, "13812345678" becomes "138****5678". The length check keeps the tail
                // substring in range.
                phoneNum = phoneNum.substring(0, 3) + "****" + phoneNum.substring(phoneNum.length() - 4, phoneNum.length());
            }
            tvPhone.setText(phoneNum);
            Glide.with(this).load(SharePreferenceMethodUtils.getShareAvatar()).error(R.mipmap.ic_launcher).into(cimgUserIcon);
        }
        getServicePhone();

    }

    /**
     * vStatusbar is bound before addStatusBarHeight2StatusView is called. The wallet row is shown
     * only when the stored wallet flag is non-null and not "0".
     */
    private void initView() {


        llUserinfo = (LinearLayout) mView.findViewById(R.id.ll_userinfo);
        cimgUserIcon = (CircleImageView) mView.findViewById(R.id.cimg_userIcon);
        tvUsername = (TextView) mView.findViewById(R.id.tv_username);
        tvPhone = (TextView) mView.findViewById(R.id.tv_phone);
        tvBalance = (TextView) mView.findViewById(R.id.tv_balance);
        tvChongzhi = (TextView) mView.findViewById(R.id.tv_chongzhi);
        rvList = (RecyclerView) mView.findViewById(R.id.rv_list);
        llBalance = (LinearLayout) mView.findViewById(R.id.ll_balance);
        vStatusbar = (View) mView.findViewById(R.id.v_statusbar);
        ivSetting=(ImageView) mView.findViewById(R.id.iv_setting);
        vvVip=(VipView) mView.findViewById(R.id.vv_vip);
        addStatusBarHeight2StatusView();
        if (!ValidateUtil.isNull(SharePreferenceMethodUtils.getHasWallet())
                && !SharePreferenceMethodUtils.getHasWallet().equals("0")) {
            llBalance.setVisibility(View.VISIBLE);
        } else {
            llBalance.setVisibility(View.GONE);
        }
        ivSetting.setVisibility(View.VISIBLE);



    }

    /**
     * With greenrobot EventBus, a method named onEventMainThread is delivered on the main thread.
     * BASICINFO redraws the header from preferences, LOGIN reruns initDatas, LOGOUT clears the
     * session and TIXIAN refreshes the balance.
     */
    public void onEventMainThread(CommonEvent commonEvent) {
        switch (commonEvent.getKey()) {
            case CommonEventKey.BASICINFO:
                //更新姓名和 手机号码
                tvUsername.setText(SharePreferenceMethodUtils.getShareName());
                String phoneNum = SharePreferenceMethodUtils.getShareTelPhone();
                if (ValidateUtil.isNotNull(phoneNum) && phoneNum.length() > 4) {
                    phoneNum = phoneNum.substring(0, 3) + "****" + phoneNum.substring(phoneNum.length() - 4, phoneNum.length());
                }
                tvPhone.setText(phoneNum);
                Glide.with(getActivity()).load(SharePreferenceMethodUtils.getShareAvatar()).error(R.mipmap.ic_launcher).into(cimgUserIcon);
                break;
            case CommonEventKey.LOGIN:
                //更新用户信息
                initDatas();
                break;

            case CommonEventKey.LOGOUT:
                //退出登录
                if (TextUtils.isEmpty(commonEvent.getValue())) {
                    logOut();
                }
                break;

            case CommonEventKey.TIXIAN:
                //更新余额

                getBlance();

                break;
        }

    }

    /**
     * A parse error ends the callback silently. A status of 1 replaces dataBeanList with the
     * response data, and a failure leaves the list unchanged.
     */
    private void getServicePhone() {
        //获取 提供服务的名称

        ApiMineActions.getServiceTel(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                AboutAsBean response;
                try {
                    response = new Gson().fromJson(responseInfo.result, AboutAsBean.class);
                } catch (Exception e) {
                    return;
                }
                if (response != null && 1 - response.getStatus() == 0) {
                    dataBeanList = response.getData();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });

    }

    /**
     * On status 1, the money value from the response is written to the balance field and its text
     * view as a string.
     */
    private void getBlance() {
        ApiMineActions.getBlance(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                BlanceBean blanceResponse = new Gson().fromJson(responseInfo.result, BlanceBean.class);

                if (blanceResponse.getStatus() == 1) {
                    blance = blanceResponse.getInfo().getMoney() + "";
                    tvBalance.setText(blance+"");
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });

    }


    /**
     * The balance is refreshed only when the wallet flag is "1" or "2". Points are refreshed only
     * when the integral flag equals 1 and the adapter already exists, because the chain ends by
     * calling notifyDataSetChanged on it.
     */
    @Override
    public void onResume() {
        super.onResume();
        if ("1".equalsIgnoreCase(SharePreferenceMethodUtils.getHasWallet()) || "2".equalsIgnoreCase(SharePreferenceMethodUtils.getHasWallet())) {
            getBlance();
        }
        if(SharePreferenceMethodUtils.getIsOpenIntegral()-1==0&&baseQuickAdapter!=null){
            getUserIntegral();
        }

    }

    /**
     * Clears the stored token, password, profile, city, default address and delivery fields, and
     * resets the header and balance text. The order flag is reset through both the helper and the
     * raw key. It then broadcasts LOGOUT tagged "mine" so other listeners update.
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

        tvBalance.setText("0");
        SharePreferenceMethodUtils.putHasOrder(0);
        sharePreferenceUtils.putString("HASOEDER", "0");
        EventBus.getDefault().post(new CommonEvent(CommonEventKey.LOGOUT, "mine"));
    }


    @Override
    public void onClick(View v) {
        // The settings icon and the user header behave the same. With no token, the token and
        // password are cleared and login opens. Otherwise the profile screen opens.
        switch (v.getId()) {
            case R.id.iv_setting:
            case R.id.ll_userinfo:

                if (ValidateUtil.isNull(SharePreferenceMethodUtils.getAccessToken())) {
                    //跳转到登录界面
                    SharePreferenceMethodUtils.putAccessToken("");
                    SharePreferenceMethodUtils.putPassWord("");
                    LoginUtils.gotoLogin(getActivity());

                } else {
                    MeUtils.gotoMyInfo(getActivity());
                }
                break;
            case R.id.ll_balance:

                if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                    //跳转到登录界面
                    LoginUtils.gotoLogin(getActivity());

                    return;
                }
                MeUtils.gotoBalance(getActivity());
                break;


            case R.id.tv_chongzhi:
                // A stored flag of "1" opens ChongZhiActivity, and any other value, including
                // null, opens RechargeActivityV2.
                String hasChongzhi = SharePreferenceMethodUtils.getHasChongzhi();
                if(ValidateUtil.isNotNull(hasChongzhi)&&"1".equalsIgnoreCase(hasChongzhi)){//新版充值
                    startActivity(new Intent(getContext(),ChongZhiActivity.class));
                }else{//老版充值
                    startActivity(new Intent(getContext(),RechargeActivityV2.class));
                }

                break;

        }
    }

    /**
     * Sends the sysCustomer resource and the stored user name. Success and failure both continue
     * to getRedEnvelopesList, so each run of the chain ends with a redraw.
     */
    private void getUserIntegral(){
        ApiOrderActions.getIntegralRecords(getResources().getString(R.string.sysCustomer), SharePreferenceMethodUtils.getShareUserName(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                IntegralData integralData= new Gson().fromJson(responseInfo.result, IntegralData.class);
                if(integralData.status-1==0){
                    if(integralData.info!=null&&integralData.info.integral!=null&&integralData.info.integral>0){
                        integral=integralData.info.integral;
                    }
                }
                getRedEnvelopesList();
            }

            @Override
            public void onFailure(HttpException e, String s) {

                getRedEnvelopesList();
            }
        });
    }
    /**
     * Requests page "1" with size "1000" and counts packets whose end time is after the current
     * timestamp and whose isUsed is not 1. For example, three unexpired packets with one used give
     * redPacketNum 2.
     */
    private void getRedEnvelopesList(){
        ApiMineActions.getRedEnvelopesList("1","1000",new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> info) {

                RedEnvelopesBean response = new Gson().fromJson(info.result, RedEnvelopesBean.class);

                if (1 == response.getStatus()) {
                    redPacketNum=0;
                    if (response.getData() != null) {

                        //当前时间
                        long current = Long.parseLong(DateTimeUtils.timeStamp());

                            for (int i = 0; i < response.getData().size(); i ++) {

                                if(current <response.getData().get(i).getEndTime()
                                        &&response.getData().get(i).getIsUsed()!=1){
                                    redPacketNum++;
                                }
                            }

                    }

                }
                // Redraws whatever the status, so the points badge set in the previous step still
                // appears when the red-packet response is not status 1.
                baseQuickAdapter.notifyDataSetChanged();
            }
            @Override
            public void onFailure(HttpException e, String s) {
                baseQuickAdapter.notifyDataSetChanged();
            }
        });
    }
}
