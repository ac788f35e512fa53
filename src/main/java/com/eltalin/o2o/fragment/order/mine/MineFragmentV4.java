/*
 * Builds the account screen: a header with name, masked phone, avatar and an optional balance row,
 * plus a vertical menu list. The menu comes from the server icon list when that request succeeds,
 * and from a fixed local list when it fails. After the server menu is built, the points request
 * and then the coupon count run in turn, and the last step redraws the rows so their badges use
 * the fields integral and redPacketNum. EventBus events refresh the header after login, basic info
 * or balance changes and clear it on logout. The service info kept in dataBeanList feeds the About
 * screen and the phone dialog.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

/**
 * Receives its own header clicks through the View.OnClickListener interface, and receives EventBus
 * events through onEventMainThread.
 */
public class MineFragmentV4 extends BaseFragment implements View.OnClickListener {
    /**
     * Starts empty and is replaced by getServicePhone only on a status-1 reply. Its first element
     * supplies the service phone and the About screen extra, and the whole list is handed to
     * JumpUtil on menu clicks.
     */
    private List<AboutAsBean.DataBean> dataBeanList=new ArrayList<>();
    private AlertDialog dialog;
    /**
     * Overwritten only when the server returns a positive value, so a zero or failed reply keeps
     * the previous count. The points badge is drawn only while this is above 0.
     */
    private long integral=0;//积分数
    /**
     * Reset to 0 at the start of each status-1 coupon reply and then recounted, so the badge
     * always reflects the latest successful reply.
     */
    private int redPacketNum = 0;//红包数
    private CircleImageView cimgUserIcon;
    private LinearLayout llBalance;
    private TextView tvPhone;
    private TextView tvUsername;
    private TextView tvChongzhi;
    private TextView tvBalance;
    private SharePreferenceUtils sharePreferenceUtils;
    private LinearLayout llUserinfo;
    private View mView;
    private RecyclerView rvList;
    /**
     * Raw-typed and shared by the local and server menu builders. The builder that runs first
     * creates it and fixes its row binding and click handling. Later calls to either builder only
     * swap the data through setNewData.
     */
    private BaseQuickAdapter baseQuickAdapter;
    /**
     * Holds the last balance text shown, filled only by a status-1 balance reply.
     */
    private String blance;
    private ImageView ivSetting;
    private VipView vvVip;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept in mView because initView looks up every header and list view from this root.
        mView=inflater.inflate(R.layout.fragment_mine_v4,container,false);
        // The guard keeps a second registration from happening if the view is created again on the
        // same instance, since EventBus reports registering a subscriber twice as an error.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView, so onEventMainThread keeps receiving events
        // until the fragment itself is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Created first because jump cases 5 and 10 return early while it is null, and logOut
        // writes through it.
        sharePreferenceUtils = new SharePreferenceUtils(getActivity());
        // Views must be looked up before listeners are attached and before initDatas writes into
        // them. The menu request comes last because its callbacks need rvList.
        initView();
        initListener();
        initDatas();
        initListDatas();
    }

    private void initListener() {
        llBalance.setOnClickListener(this);
        llUserinfo.setOnClickListener(this);
        tvChongzhi.setOnClickListener(this);
        ivSetting.setOnClickListener(this);
    }

    /**
     * Requests the menu icons with type 3. On success the server adapter is built and the points
     * chain starts. On any failure the fixed local menu is shown, whatever the isOnFailure flag
     * says.
     */
    private void initListDatas() {
        IconUtil.getIconList(getContext()
                ,3
                , new IconUtil.IconCallBack() {
                    @Override
                    public void onSuccess(List<IconBean.DataBean> dataBeans) {
                        // The adapter must exist before getUserIntegral runs, because that chain
                        // ends in baseQuickAdapter.notifyDataSetChanged.
                        initNetAdapter(dataBeans);
                        getUserIntegral();
                    }

                    @Override
                    public void onFiled(boolean isOnFailure) {
                        initLocalDatas();
                    }
                });
    }

    /**
     * Each entry's menuStatues code is the key jump() switches on, and the order of adds is the
     * display order. This list produces codes 4, 1, 2, 6, 5 (optional), 11, 10, 28 and 29 and
     * never 3, 7 or 8.
     */
    private void initLocalDatas() {
        ArrayList<MineMenuBeanV2> mineMenuBeanV2List=new ArrayList<>();
        MineMenuBeanV2 mineMenuBeanV2Card=new MineMenuBeanV2();
        mineMenuBeanV2Card.setMenuStatues(4);
        mineMenuBeanV2Card.setMenuName(getResources().getString(com.eltalin.common.R.string.Coupons));
        mineMenuBeanV2Card.setImageResource(R.drawable.icon_hongbao_mine);
        mineMenuBeanV2List.add(mineMenuBeanV2Card);

        MineMenuBeanV2 mineMenuBeanV2MyStore=new MineMenuBeanV2();
        mineMenuBeanV2MyStore.setMenuStatues(1);
        mineMenuBeanV2MyStore.setMenuName(getResources().getString(com.eltalin.common.R.string.Favourites));
        mineMenuBeanV2MyStore.setImageResource(R.drawable.icon_shoucang_new);
        mineMenuBeanV2List.add(mineMenuBeanV2MyStore);

        MineMenuBeanV2 mineMenuBeanV2MyAddress=new MineMenuBeanV2();
        mineMenuBeanV2MyAddress.setMenuStatues(2);
        mineMenuBeanV2MyAddress.setMenuName(getResources().getString(com.eltalin.common.R.string.Delicery_Arredss));
        mineMenuBeanV2MyAddress.setImageResource(R.drawable.icon_dizhi_new);
        mineMenuBeanV2List.add(mineMenuBeanV2MyAddress);

        MineMenuBeanV2 mineMenuBeanV2kefu=new MineMenuBeanV2();
        mineMenuBeanV2kefu.setMenuStatues(6);
        mineMenuBeanV2kefu.setMenuName(getResources().getString(com.eltalin.common.R.string.Feedbacks));
        mineMenuBeanV2kefu.setImageResource(R.drawable.icon_kefu_new);
        mineMenuBeanV2List.add(mineMenuBeanV2kefu);

        // The recommend-award row is added unless the stored flag equals "0", ignoring case. A
        // missing flag (null) makes equalsIgnoreCase return false, so the row is still shown.
        if (!"0".equalsIgnoreCase(SharePreferenceMethodUtils.getHasRecommendAward())) {
            MineMenuBeanV2 mineMenuBeanV27=new MineMenuBeanV2();
            mineMenuBeanV27.setMenuStatues(5);
            mineMenuBeanV27.setMenuName(getResources().getString(com.eltalin.common.R.string.Recommended_awards));
            mineMenuBeanV27.setImageResource(R.drawable.icon_tuijian_mine);
            mineMenuBeanV2List.add(mineMenuBeanV27);
        }

        MineMenuBeanV2 mineMenuBeanV2YuYan=new MineMenuBeanV2();
        mineMenuBeanV2YuYan.setMenuStatues(11);
        mineMenuBeanV2YuYan.setMenuName(getResources().getString(R.string.eggla_mine_language));
        mineMenuBeanV2YuYan.setImageResource(R.drawable.qiehuanyuyan);
        mineMenuBeanV2List.add(mineMenuBeanV2YuYan);

        MineMenuBeanV2 mineMenuBeanV2Message=new MineMenuBeanV2();
        mineMenuBeanV2Message.setMenuStatues(10);
        mineMenuBeanV2Message.setMenuName(getResources().getString(com.eltalin.common.R.string.My_message));
        mineMenuBeanV2Message.setImageResource(R.drawable.ic_message_blue);
        mineMenuBeanV2List.add(mineMenuBeanV2Message);

        MineMenuBeanV2 mineMenuBeanV2Protocol=new MineMenuBeanV2();
        mineMenuBeanV2Protocol.setMenuStatues(28);
        mineMenuBeanV2Protocol.setMenuName(getResources().getString(R.string.protocol));
        mineMenuBeanV2Protocol.setImageResource(R.drawable.icon_protocol);
        mineMenuBeanV2List.add(mineMenuBeanV2Protocol);

        MineMenuBeanV2 mineMenuBeanV2policy=new MineMenuBeanV2();
        mineMenuBeanV2policy.setMenuStatues(29);
        mineMenuBeanV2policy.setMenuName(getResources().getString(R.string.policy));
        mineMenuBeanV2policy.setImageResource(R.drawable.icon_policy);
        mineMenuBeanV2List.add(mineMenuBeanV2policy);

        // Goes through the same create-or-replace logic as the server menu, so a retry only swaps
        // data when an adapter already exists.
        initLocalAdapter(mineMenuBeanV2List);
    }

    /**
     * 获取富文本
     */
    private void getRichText(int cType) {
        ApiMineActions.getRichText(cType+"",getResources().getString(R.string.sysCustomer),new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                RichTextBean richTextBean = new Gson().fromJson(responseInfo.result, RichTextBean.class);
                // Status is a boxed Integer, so the null check comes first to avoid unboxing a
                // missing field.
                if (richTextBean.getStatus() != null && richTextBean.getStatus() == 1) {
                    if (richTextBean.getData() != null && richTextBean.getData().size() > 0) {
                        String content = richTextBean.getData().get(0).getDetailContent();
                        WebViewUtils.openLocalWebView(getActivity(), content
                                ,richTextBean.getData().get(0).getTitle(),"","richText");
                    } else {
                        ToastUtil.showToast(getActivity(),getResources().getString(R.string.No_agreement));
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    private void initLocalAdapter(ArrayList<MineMenuBeanV2> mineMenuBeanV2List) {
        if (null == baseQuickAdapter) {
            // Rows bind only the name and the local drawable id. Glide accepts a resource id, so
            // the same loader call works for both adapters.
            baseQuickAdapter = new BaseQuickAdapter<MineMenuBeanV2, BaseViewHolder>(R.layout.item_minev4, mineMenuBeanV2List) {
                @Override
                protected void convert(BaseViewHolder helper, MineMenuBeanV2 item) {
                    ImageView imgIcon=helper.getView(R.id.item_minev4_img_icon);
                    helper.setText(R.id.item_minev4_tv_name,item.getMenuName());
                    Glide.with(mContext).load(item.getImageResource()).into(imgIcon);
                }
            };
            baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                   // Reads from the adapter's current data, so after setNewData a click maps to
                   // the replacement list rather than the original one.
                   MineMenuBeanV2 item = (MineMenuBeanV2) baseQuickAdapter.getData().get(position);
                   jump(item);
                }
            });
            rvList.setLayoutManager(new LinearLayoutManager(getContext()));
            rvList.setAdapter(baseQuickAdapter);
        } else {
            // setNewData swaps the backing list, and the explicit notify makes the list redraw
            // every row.
            baseQuickAdapter.setNewData(mineMenuBeanV2List);
            baseQuickAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same create-or-replace pattern as the local adapter, but rows come from server icon beans.
     * Clicks are routed by JumpUtil on each bean's link data instead of through jump().
     */
    private void initNetAdapter(List<IconBean.DataBean> dataBeans) {
        if (null == baseQuickAdapter) {
            baseQuickAdapter = new BaseQuickAdapter<IconBean.DataBean, BaseViewHolder>(R.layout.item_minev4,dataBeans) {
                @Override
                protected void convert(BaseViewHolder helper, IconBean.DataBean item) {
                    ImageView imgIcon=helper.getView(R.id.item_minev4_img_icon);
                    LinearLayout llEx = helper.getView(R.id.ll_excontainer);
                    // These three views make up the optional badge at the end of a row; which
                    // badge, if any, shows is decided below from the link type and the current
                    // counts.
                    TextView tvEXVal = helper.getView(R.id.tv_exval);
                    // 积分兑换
                    if (item.getLinkType() != null && item.getLinkType() == LINK_TYPE.LINK_JIFEN && integral > 0) {
                        // Points badge, for points-link rows while integral is above 0; for
                        // example, integral 120 shows "120" followed by the available-points text.
                        llEx.setVisibility(View.VISIBLE);
                        tvEXVal.setText(integral+GetTextUtil.getResText(getContext(),R.string.Points_Available));//可用积分
                    } else if (item.getLinkType() != null && item.getLinkType() == LINK_TYPE.LINK_MINE && item.getLinkCode() != null && item.getLinkCode() == 10 && redPacketNum > 0) {
                        // 优惠券
                        llEx.setVisibility(View.VISIBLE);
                        // Coupon badge, only for LINK_MINE rows whose linkCode is 10 while
                        // redPacketNum is above 0; for example, 3 valid coupons shows "3" followed
                        // by the available-coupons text.
                        tvEXVal.setText(redPacketNum+GetTextUtil.getResText(getContext(),R.string.Red_Envelopes_Available));//可用优惠券
                    } else {
                        // Rows are recycled, so the badge has to be hidden explicitly or a reused
                        // row would keep an earlier badge.
                        llEx.setVisibility(View.GONE);
                    }
                    // Any language other than "cn", including a null setting, takes the localized
                    // name from nameLang. Only "cn" uses the plain name field.
                    if (!"cn".equals(SharePreferenceMethodUtils.getSysSameLanguage())) {
                        helper.setText(R.id.item_minev4_tv_name, LanguageUtils.getGsonString(item.getNameLang(),mContext));
                    } else {
                        helper.setText(R.id.item_minev4_tv_name,item.getName());
                    }

                    // The icon is loaded from the bean's image URL, unlike the local rows, which
                    // use bundled drawables.
                    Glide.with(mContext).load(item.getImageUrl()).into(imgIcon);
                }
            };
            baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    IconBean.DataBean item = (IconBean.DataBean) baseQuickAdapter.getData().get(position);
                    // dataBeanList is still empty if the service-info request has not yet returned
                    // or has failed.
                    JumpUtil.jumpWithIconClick(getContext(),item,dataBeanList);
                }
            });
            rvList.setLayoutManager(new LinearLayoutManager(getContext()));
            rvList.setAdapter(baseQuickAdapter);
        } else {
            baseQuickAdapter.setNewData(dataBeans);
            baseQuickAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Dispatches on the local menu code. Codes with no case do nothing. Most cases send users
     * without an access token to login and stop there.
     */
    private void jump(MineMenuBeanV2 item) {
        switch (item.getMenuStatues()) {
            case 1://收藏
                if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                    LoginUtils.gotoLogin(getActivity());
                    return;
                }
                startActivity(new Intent(getActivity(), MineLikeActivity.class));
                break;
            case 2://我的地址
                if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                    LoginUtils.gotoLogin(getActivity());
                    return;
                }
                // The address list also needs a stored user name. Without one, the user is sent to
                // registration with the "WxLogin" tag instead.
                if (TextUtils.isEmpty(SharePreferenceMethodUtils.getShareUserName())) {
                    LoginUtils.gotoRegister(getActivity(), "WxLogin");
                    return;
                }
                MeUtils.gotoMyAddressList(getActivity(),1,null,null);
                break;
            case 3://我的钱包
                if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                    LoginUtils.gotoLogin(getActivity());
                    return;
                }
                MeUtils.gotoBalance(getActivity());
                break;
            case 4://优惠券
                if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                    LoginUtils.gotoLogin(getActivity());
                    return;
                }
                RedPacketUtils.gotoRedPacketList(getActivity(),null,null,null);
                break;
            case 5://推荐奖励
                // Returns silently only if called before onViewCreated has created the preferences
                // helper.
                if (sharePreferenceUtils == null) {
                    return;
                }
                String token = SharePreferenceMethodUtils.getAccessToken();
                // The login check here uses ValidateUtil.isNotNull rather than TextUtils.isEmpty,
                // and the user-name check runs only inside the logged-in branch.
                if (ValidateUtil.isNotNull(token)) {
                    //检查用户名
                    if (TextUtils.isEmpty(SharePreferenceMethodUtils.getShareUserName())) {
                        LoginUtils.gotoRegister(getActivity(), "WxLogin");
                        return;
                    }
                    String userName = SharePreferenceMethodUtils.getShareUserName();
                    WebViewUtils.openShareRedPacket(getActivity(), userName,token);
                } else {
                    LoginUtils.gotoLogin(getActivity());
                }
                break;
            case 6://反馈
                startActivity(new Intent(getActivity(), FeedBackActivityV2.class));
                break;
            case 7:
                // A source of "1" asks the server for the business-area number. Any other value,
                // or none, goes straight to the platform number.
                String serviceTelSource = SharePreferenceMethodUtils.getServiceTelSource();
                if (ValidateUtil.isNotNull(serviceTelSource)) {
                    if (serviceTelSource.equals("1")) {//商圈
                        getAgentPhone();
                    } else {
                        showPlatformPhone();
                    }
                } else {
                    showPlatformPhone();
                }
                break;
            case 8://关于
                Intent intent0 = new Intent(getActivity(), AboutActivity.class);
                // The About screen gets the first service-info bean only when one has loaded;
                // otherwise it opens with no extra.
                if (dataBeanList != null && dataBeanList.size() > 0) {
                    intent0.putExtra("appData", dataBeanList.get(0));
                }
                startActivity(intent0);
                break;
            case 10://消息
                if (sharePreferenceUtils == null) {
                    return;
                }
                if (!ValidateUtil.isNotNull(SharePreferenceMethodUtils.getAccessToken())) {
                    LoginUtils.gotoLogin(getActivity());
                    return;
                }
                startActivity(new Intent(getActivity(), MyMessageActivity.class));
                break;
            case 11:// 语言切换
                LanguageUtils.gotoLanguage(getActivity());
                break;
            case 28:// 用户协议
                // 5 selects the user agreement text in getRichText.
                getRichText(5);
                break;
            case 29:// 隐私政策
                // 4 selects the privacy policy text in getRichText.
                getRichText(4);
                break;
        }
    }

    /**
     * 获取商圈客服电话
     */
    private void getAgentPhone() {
        // Every path that does not produce a non-empty "info" value falls back to the platform
        // number: a network failure, a status other than "1", a missing or empty info field, or a
        // JSON parse error.
        ApiMineActions.getAgentServicePhone(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("商圈客服", responseInfo.result);
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    // getString turns a numeric status into text, so both 1 and "1" in the reply
                    // pass this check.
                    if (jsonObject.has("status") && "1".equals(jsonObject.getString("status"))) {
                        if (jsonObject.has("info") && ValidateUtil.isNotNull(jsonObject.getString("info"))) {
                            showPhoneDialog(jsonObject.getString("info"));
                        } else {
                            showPlatformPhone();
                        }
                    } else {
                        showPlatformPhone();
                    }
                } catch (Exception e) {
                    showPlatformPhone();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                showPlatformPhone();
            }
        });
    }

    //显示平台客服
    private void showPlatformPhone() {
        // This default stands until service info has loaded with a non-empty tel on its first
        // element.
        String phone = "0000";
        if (dataBeanList != null && dataBeanList.size() > 0 && !TextUtils.isEmpty(dataBeanList.get(0).getServiceTel())) {
            phone = dataBeanList.get(0).getServiceTel();
        }
        showPhoneDialog(phone);
    }

    //拨打电话dialog
    private void showPhoneDialog(String telPhone) {
        // show() runs before setContentView because AlertDialog builds its own content while
        // showing, which would replace a layout set earlier.
        dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.show();
        dialog.getWindow().setContentView(R.layout.item_dialog_mine);
        // This local tvPhone shadows the header field, so the click handler dials the dialog's
        // text and not the header phone.
        TextView tvPhone = (TextView) dialog.findViewById(R.id.tv_dial_phone);
        tvPhone.setText(telPhone);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().findViewById(R.id.tv_dial_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in and leaves the call to
                // the user, so no call permission is involved. The tel: URI uses the trimmed
                // dialog text.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tvPhone.getText().toString().trim()));
                startActivity(intent);
                dialog.dismiss();
            }
        });
    }

    /**
     * Only an empty-string token counts as logged out here. A null token does not equal "" and
     * takes the logged-in branch. Both branches end by requesting service info, so the phone
     * dialog and About screen can use it.
     */
    private void initDatas() {
        if ("".equalsIgnoreCase(SharePreferenceMethodUtils.getAccessToken())) {
            tvUsername.setText(getResources().getString(com.eltalin.common.R.string.Not_logged_in));
        } else {
            tvUsername.setText(SharePreferenceMethodUtils.getShareName());
            String telPhone = SharePreferenceMethodUtils.getShareTelPhone();
            if (ValidateUtil.isNotNull(telPhone)) {
                // Keeps the first 3 and last 4 characters. For example, "13812345678" becomes
                // "138****5678". A value of 4 or fewer characters is shown unchanged, and "12345"
                // becomes "123****2345" because the kept parts overlap.
                if (telPhone.length() > 4) {
                    telPhone = telPhone.substring(0, 3) + "****"
                            + telPhone.substring(telPhone.length() - 4, telPhone.length());
                }
            }
            tvPhone.setText(telPhone);
            // If the avatar fails to load, the launcher icon is shown instead.
            Glide.with(this).load(SharePreferenceMethodUtils.getShareAvatar()).error(R.mipmap.ic_launcher).into(cimgUserIcon);
        }
        getServicePhone();
    }

    /**
     * Binds the header and list views from mView, then sets the balance row and settings icon
     * visibility from stored flags.
     */
    private void initView() {
        vStatusbar = (View) mView.findViewById(R.id.v_statusbar);
        llUserinfo=mView.findViewById(R.id.ll_userinfo);
        cimgUserIcon=mView.findViewById(R.id.cimg_userIcon);
        tvUsername=mView.findViewById(R.id.tv_username);
        tvPhone=mView.findViewById(R.id.tv_phone);
        tvChongzhi=mView.findViewById(R.id.tv_chongzhi);
        tvBalance=mView.findViewById(R.id.tv_balance);
        rvList=mView.findViewById(R.id.rv_list);
        llBalance=mView.findViewById(R.id.ll_balance);
        ivSetting=(ImageView) mView.findViewById(R.id.iv_setting);
        vvVip = (VipView) mView.findViewById(R.id.vv_vip);
        addStatusBarHeight2StatusView();


        // The balance row shows when the wallet flag is neither null (as ValidateUtil judges it)
        // nor "0". onResume fetches the balance only for "1" or "2".
        if (!ValidateUtil.isNull(SharePreferenceMethodUtils.getHasWallet()) && !SharePreferenceMethodUtils.getHasWallet().equals("0")){
            llBalance.setVisibility(View.VISIBLE);
        }else {
            llBalance.setVisibility(View.GONE);
        }

        ivSetting.setVisibility(View.VISIBLE);
    }

    /**
     * greenrobot EventBus calls a method with this name on the main thread, so the view updates
     * below need no thread handoff.
     */
    public void onEventMainThread(CommonEvent object) {
        switch (object.getKey()) {
            case CommonEventKey.LOGIN://刷新用户信息
                // After login the whole header is rebuilt and service info is requested again.
                initDatas();
                break;
            case CommonEventKey.LOGOUT: //用户退出登录
                // LOGOUT events carrying a value are ignored. logOut posts LOGOUT with "mine", so
                // this check stops the fragment from handling its own broadcast in a loop.
                if (!TextUtils.isEmpty(object.getValue())) {
                    return;
                }
                logOut();
                break;
            case CommonEventKey.BASICINFO: //用户登录成功后Info
                // Repeats the header fill from initDatas, using the same 3+4 phone mask, but does
                // not request service info.
                tvUsername.setText(SharePreferenceMethodUtils.getShareName());
                String telPhone1 = SharePreferenceMethodUtils.getShareTelPhone();
                if (ValidateUtil.isNotNull(telPhone1)) {
                    if (telPhone1.length() > 4) {
                        telPhone1 = telPhone1.substring(0, 3) + "****"
                                + telPhone1.substring(telPhone1.length() - 4, telPhone1.length());
                    }
                }
                tvPhone.setText(telPhone1);
                Glide.with(getActivity()).load(SharePreferenceMethodUtils.getShareAvatar()).error(R.mipmap.ic_launcher).into(cimgUserIcon);
                break;
            case CommonEventKey.TIXIAN: //刷新余额
                getBlance();
                break;
        }
    }


    /**
     * Replaces dataBeanList only when status is 1, which is what 1 - status == 0 tests. A null
     * parse result or a network failure keeps the previous list.
     */
    private void getServicePhone() {
        ApiMineActions.getServiceTel(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                AboutAsBean aboutAsBean = new Gson().fromJson(responseInfo.result, AboutAsBean.class);
                if (aboutAsBean == null) {
                    return;
                }
                if (1 - aboutAsBean.getStatus() == 0) {
                    dataBeanList = aboutAsBean.getData();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }


    /**
     * On status 1 the money value is turned into a string, kept in blance and shown. Other
     * statuses and failures leave the shown balance as it was.
     */
    private void getBlance() {
        ApiMineActions.getBlance(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                BlanceBean blanceBean = new Gson().fromJson(responseInfo.result, BlanceBean.class);
                if (blanceBean.getStatus() == 1) {
                    blance = blanceBean.getInfo().getMoney() + "";
                    tvBalance.setText(blance+"");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }


   @Override
    public void onResume() {
        super.onResume();
        // The balance is fetched on every resume, but only when the wallet flag is "1" or "2",
        // ignoring case.
        if ("1".equalsIgnoreCase(SharePreferenceMethodUtils.getHasWallet()) || "2".equalsIgnoreCase(SharePreferenceMethodUtils.getHasWallet())) {
            getBlance();
        }
        // The adapter check is needed because the points chain ends by refreshing
        // baseQuickAdapter, which does not exist until the menu request has answered.
        if (SharePreferenceMethodUtils.getIsOpenIntegral() == 1 && baseQuickAdapter != null) {
            getUserIntegral();
        }

    }

    /**
     * Clears the stored credentials, profile, default address and order flags, and resets the
     * header and the balance to "0". It then broadcasts LOGOUT with the value "mine" so other
     * subscribers react while this fragment's handler skips the event.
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
        EventBus.getDefault().post(new CommonEvent(CommonEventKey.LOGOUT,"mine"));
    }

    /**
     * 获取用户积分数
     * */
    private void getUserIntegral() {
        ApiOrderActions.getIntegralRecords(getResources().getString(R.string.sysCustomer)
                ,SharePreferenceMethodUtils.getShareUserName(),new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                IntegralData integralData = new Gson().fromJson(responseInfo.result,IntegralData.class);
                if (integralData.status == 1 && integralData.info != null && integralData.info.integral != null && integralData.info.integral > 0) {
                    integral = integralData.info.integral;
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
     * 获取用户我的红包列表
     * */
    private void getRedEnvelopesList() {
        // Fetches page 1 with a page size of "1000" in a single request, so the count covers at
        // most that many coupons.
        int pageIndex = 1;
        ApiMineActions.getRedEnvelopesList(pageIndex+"","1000",new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                RedEnvelopesBean redEnvelopesBean = new Gson().fromJson(responseInfo.result,RedEnvelopesBean.class);
                if (1 == redEnvelopesBean.getStatus()) {
                    redPacketNum = 0;
                    if (redEnvelopesBean.getData() != null) {
                        // A coupon counts when the current timestamp is before its end time and
                        // isUsed is not 1. For example, three coupons, one expired and one used,
                        // give redPacketNum 1.
                        long time = Long.parseLong(DateTimeUtils.timeStamp());
                        for (int i = 0; i < redEnvelopesBean.getData().size(); i++) {
                            if (time < redEnvelopesBean.getData().get(i).getEndTime() && redEnvelopesBean.getData().get(i).getIsUsed() != 1) {
                                redPacketNum+=1;
                            }
                        }
                    }
                }
                // The list is redrawn whether or not the status was 1, so any points value stored
                // earlier in the chain also reaches the rows.
                baseQuickAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Failure still redraws, so a points value fetched just before this step appears
                // even without a coupon count.
                baseQuickAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_balance:
                if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                    LoginUtils.gotoLogin(getActivity());
                    return;
                }
                MeUtils.gotoBalance(getActivity());
                break;
            case R.id.tv_chongzhi:
                String hasChongzhiMenu = SharePreferenceMethodUtils.getHasChongzhi();
                // A recharge flag of "1" opens ChongZhiActivity. Any other value, or none, opens
                // RechargeActivityV2.
                if (ValidateUtil.isNotNull(hasChongzhiMenu) && "1".equalsIgnoreCase(hasChongzhiMenu)) {
                    startActivity(new Intent(getContext(), ChongZhiActivity.class));
                } else {
                    startActivity(new Intent(getContext(), RechargeActivityV2.class));
                }
                break;
            case R.id.iv_setting:
            case R.id.ll_userinfo:
                // Without a token the stored token and password are cleared before the login
                // screen opens. With a token, the user's info screen opens instead.
                if (ValidateUtil.isNull(SharePreferenceMethodUtils.getAccessToken())) {
                    SharePreferenceMethodUtils.putAccessToken("");
                    SharePreferenceMethodUtils.putPassWord("");
                    LoginUtils.gotoLogin(getActivity());
                } else {
                    MeUtils.gotoMyInfo(getActivity());
                }
                break;
        }
    }
}
