/*
 * Builds and runs a user "mine" page: a profile header, counters for balance, points and red
 * packets, several icon grids, and a menu list whose taps open other screens, dialogs or share
 * sheets. On view creation it binds the views and requests a remotely configured icon set. Each of
 * that set's four groups replaces a built-in grid or list when present. It also fills the header
 * from stored preferences and from several server requests. Built-in menu items carry numeric
 * codes handled in jump, while remote icons mostly go to JumpUtil. Balance, red-packet and points
 * results go to the header text views and, when remote group one exists, to matching slots of its
 * adapter. EventBus events and onResume rerun parts of this loading.
 */
package com.eltalin.o2o.fragment.order.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import com.eltalin.baidushenghuo.bean.min.RichTextBean;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.base.BaseApplication;
import com.eltalin.common.base.BaseFragment;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.common.utils.ColorUtil;
import com.eltalin.o2o.activity.mine.FeedBackActivityV2;
import com.eltalin.o2o.activity.mine.VipRenewActivity;
import com.eltalin.o2o.activity.shop.foot.FootActivity;
import com.eltalin.o2o.adapter.MeiTuanMineAdapter;
import com.eltalin.o2o.adapter.MeiTuanMineNetAdapter;
import com.eltalin.o2o.bean.IconBean;
import com.eltalin.o2o.bean.MineMenuBeanV2;
import com.eltalin.o2o.bean.VipRedPackInfoBean;
import com.eltalin.o2o.data.LINK_TYPE;
import com.eltalin.o2o.factory.DialogFactory;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 圈友
 */

public class QuanYouMineFragment extends BaseFragment implements View.OnClickListener {
    private View mView;
    private LinearLayout llUserinfo;
    private CircleImageView cimgUserIcon;
    private TextView tvUsername;
    private TextView tvPhone;
    private RecyclerView rvList;
    /**
     * Created lazily in initListAdapter and shared by the built-in list and remote group four.
     * Whichever call comes first creates it, and later calls only swap its data.
     */
    private BaseQuickAdapter<Object, BaseViewHolder> baseQuickAdapter;
    /**
     * Holds the most recent phone dialog. Each showPhoneDialog call replaces it with a new
     * instance, and that dialog's dial button dismisses it.
     */
    private AlertDialog dialog;
    /**
     * Service information, replaced by getServicePhone whenever the server returns status 1. Its
     * first entry supplies the platform phone, the about-screen extra and the share text. Each
     * reader checks for an empty list because the request may not have returned yet.
     */
    private List<AboutAsBean.DataBean> dataBeanList = new ArrayList<>();
    private TextView tvBalance;
    private TextView tvJifen;
    private TextView tvHongbao;
    private MeiTuanMineAdapter meiTuanMineAdapterCY;
    private WripGridView wgvChangyong;
    private WripGridView wgvShangwu;
    private MeiTuanMineAdapter meiTuanMineAdapterHZ;
    private String blance;
    /**
     * Created in onViewCreated. The guards for codes 5 and 10 in jump return early while it is
     * still null, and logOut writes the order flag through it.
     */
    private SharePreferenceUtils sharePreferenceUtils;
    private LinearLayout llBalance;
    private LinearLayout llJifen;
    private LinearLayout llRedpack;
    private ImageView imgMsg;
    private ImageView imgSignin;
    /**
     * Adapter for remote group one. It stays null unless that group arrives, so the balance,
     * red-packet and points callbacks check it before writing into its slots.
     */
    private MeiTuanMineNetAdapter meiTuanMineNetAdapterOne;
    private MeiTuanMineNetAdapter meiTuanMineNetAdapterTwo;
    private WripGridView wgvZichan;
    private LinearLayout llZichan;//第一部分布局整体
    private MeiTuanMineNetAdapter meiTuanMineNetAdapterThree;
    /**
     * Set from the stored integral flag in initDatas. It gates getUserIntegral there and in
     * onResume.
     */
    private boolean isOpenIntegral = false;//是否开通积分功能
    private ImageView imgSetting;
    private LinearLayout llShangwu;
    /**
     * Set by getInfo from the VIP expiry time. The VIP click branch uses it to choose between
     * renewal and opening VIP details.
     */
    private boolean isVipCurrent = false;
    /**
     * Expiry in milliseconds, compared with System.currentTimeMillis in getInfo and forwarded to
     * the renew screen.
     */
    private Long vipExpireTime = 0L;
    /**
     * Must be non-null for submitOpenVip and renewVip to do anything; both return immediately
     * otherwise.
     */
    private VipRedPackInfoBean.InfoBean vipInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passes false as the attach flag because the fragment framework adds the returned view to
        // the container itself.
        mView = inflater.inflate(R.layout.quanyou_fragment_mine, container, false);
        // The isRegistered check lets this method run again for a recreated view, since EventBus
        // throws when a subscriber registers twice. The bus stays registered from here until
        // onDestroy, so events can also arrive while the view is being replaced.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this the bus would keep a reference to the destroyed fragment and keep
        // delivering events to it.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The helper is created first so the guards in jump see it. initView must run before
        // initListener and initDatas because both dereference the views it binds.
        sharePreferenceUtils = new SharePreferenceUtils(getActivity());
        initView();
        initListener();
        initDatas();
    }

    private void initListener() {
        // Only the header row is wired here; the other header views get this listener at the end
        // of initView.
        llUserinfo.setOnClickListener(this);
    }

    /**
     * Builds the fallback vertical menu, used when the remote icon set has no group four or fails
     * to load. In order it holds feedback 6, complaint 33 (only when its flag is "1"), hotline 7,
     * protocol 28, policy 29, service agreement 30 (only when its flag is "1") and about 8. Each
     * code is a case handled in jump.
     */
    private void initListDatas() {
        ArrayList<Object> tempDatas = new ArrayList<>();
        MineMenuBeanV2 mineMenuBeanV21 = new MineMenuBeanV2();
        mineMenuBeanV21.setMenuStatues(6);
        mineMenuBeanV21.setMenuName(getResources().getString(com.eltalin.common.R.string.Feedbacks));
        mineMenuBeanV21.setImageResource(R.drawable.icon_yijian_new);
        tempDatas.add(mineMenuBeanV21);
        //举报投诉---后台设置
        String hasComplain = SharePreferenceMethodUtils.getHasComplain();
        // A null flag, or any value other than "1", leaves the complaint entry out of the list.
        if (ValidateUtil.isNotNull(hasComplain) && hasComplain.equals("1")) {
            MineMenuBeanV2 mineMenuBeanV22 = new MineMenuBeanV2();
            mineMenuBeanV22.setMenuStatues(33);
            mineMenuBeanV22.setMenuName(GetTextUtil.getResText(getContext(), R.string.Report_Complaints));
            // Unlike the other entries this one has no drawable id, so convert takes its URL
            // branch to load the icon.
            mineMenuBeanV22.setImgUrl("http://xcx.vendor-images.example/xcx//images/newUser/icon_complain.png");
            tempDatas.add(mineMenuBeanV22);
        }

        MineMenuBeanV2 mineMenuBeanV22 = new MineMenuBeanV2();
        mineMenuBeanV22.setMenuStatues(7);
        mineMenuBeanV22.setMenuName(getResources().getString(com.eltalin.common.R.string.consumer_hotline));
        mineMenuBeanV22.setImageResource(R.drawable.icon_kefu_new);
        tempDatas.add(mineMenuBeanV22);

        MineMenuBeanV2 mineMenuBeanV23 = new MineMenuBeanV2();
        mineMenuBeanV23.setMenuStatues(28);
        mineMenuBeanV23.setMenuName(getResources().getString(R.string.protocol));
        mineMenuBeanV23.setImageResource(R.drawable.icon_protocol);
        tempDatas.add(mineMenuBeanV23);

        MineMenuBeanV2 mineMenuBeanV24 = new MineMenuBeanV2();
        mineMenuBeanV24.setMenuStatues(29);
        mineMenuBeanV24.setMenuName(getResources().getString(R.string.policy));
        mineMenuBeanV24.setImageResource(R.drawable.icon_policy);
        tempDatas.add(mineMenuBeanV24);

        String isMinePageHasProtocolEntra = SharePreferenceMethodUtils.getIsMinePageHasProtocolEntra();
        // Same rule as the complaint flag: only "1" adds the service agreement entry, whose tap
        // goes to case 30 of jump.
        if (ValidateUtil.isNotNull(isMinePageHasProtocolEntra) && isMinePageHasProtocolEntra.equals("1")) {
            MineMenuBeanV2 mineMenuBeanV25 = new MineMenuBeanV2();
            mineMenuBeanV25.setMenuStatues(30);
            mineMenuBeanV25.setMenuName(getResources().getString(R.string.Service_Agreement));
            mineMenuBeanV25.setImageResource(R.drawable.icon_protocol);
            tempDatas.add(mineMenuBeanV25);
        }

        MineMenuBeanV2 mineMenuBeanV25 = new MineMenuBeanV2();
        mineMenuBeanV25.setMenuStatues(8);
        mineMenuBeanV25.setMenuName(getResources().getString(com.eltalin.common.R.string.about_us));
        mineMenuBeanV25.setImageResource(R.drawable.icon_guanyu_new);
        tempDatas.add(mineMenuBeanV25);
        // On the first call this creates the list adapter; on later calls it replaces whatever
        // list was shown before, including remote group four.
        initListAdapter(tempDatas);

    }

    /**
     * On the first call it creates the adapter with the item layout, installs the click listener
     * and attaches the layout manager and adapter to rvList; on later calls it only swaps the
     * data. Items are mixed: MineMenuBeanV2 from the built-in menu and IconBean.DataBean from
     * remote group four, and both convert and the click listener branch on that type.
     */
    private void initListAdapter(ArrayList<Object> data) {
        if (baseQuickAdapter == null) {
            baseQuickAdapter = new BaseQuickAdapter<Object, BaseViewHolder>(R.layout.meituan_item_minev4, data) {
                @Override
                protected void convert(BaseViewHolder helper, Object o) {
                    if (o instanceof MineMenuBeanV2) {
                        MineMenuBeanV2 dataBean = (MineMenuBeanV2) o;
                        ImageView img = helper.getView(R.id.item_minev4_img_icon);
                        helper.setText(R.id.item_minev4_tv_name, dataBean.getMenuName());
                        // A built-in item uses its local drawable id when one is set; only when
                        // that id is null is the image URL loaded, as for the complaint entry.
                        if (dataBean.getImageResource() != null) {
                            Glide.with(mContext)
                                    .load(dataBean.getImageResource())
                                    .into(img);
                        } else {
                            Glide.with(mContext)
                                    .load(dataBean.getImgUrl())
                                    .into(img);
                        }
                    } else if (o instanceof IconBean.DataBean) {
                        IconBean.DataBean dataBean = (IconBean.DataBean) o;
                        ImageView img = helper.getView(R.id.item_minev4_img_icon);
                        String sysSameLanguage = SharePreferenceMethodUtils.getSysSameLanguage();
                        // A stored system language other than "cn" selects the localized name
                        // parsed from nameLang. A null language or "cn" shows the plain name.
                        if (ValidateUtil.isNotNull(sysSameLanguage) && !sysSameLanguage.equals("cn")) {
                            //多语言---特殊字段处理
                            helper.setText(R.id.item_minev4_tv_name, LanguageUtils.getGsonString(dataBean.getNameLang(), getContext()));
                        } else {
                            helper.setText(R.id.item_minev4_tv_name, dataBean.getName());
                        }
                        Glide.with(mContext)
                                .load(dataBean.getImageUrl())
                                .into(img);

                    }


                }
            };
            baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The item is read from the adapter's current data, so after setNewData a
                    // click resolves against the new list rather than the one first passed in.
                    Object dateBean = baseQuickAdapter.getData().get(position);
                    if (dateBean instanceof MineMenuBeanV2) {
                        MineMenuBeanV2 beanV2 = (MineMenuBeanV2) dateBean;
                        // Built-in items go through jump's code switch, while remote items are
                        // routed by JumpUtil from their own link fields.
                        jump(beanV2);
                    } else if (dateBean instanceof IconBean.DataBean) {
                        IconBean.DataBean dataBean = (IconBean.DataBean) dateBean;
                        JumpUtil.jumpWithIconClick(getContext(), dataBean);
                    }
                }
            });
            // The layout manager and adapter are attached only once, and the else branch below
            // relies on that earlier attachment.
            rvList.setLayoutManager(new LinearLayoutManager(getContext()));
            rvList.setAdapter(baseQuickAdapter);
        } else {
            // Replaces the list held by the adapter, then the notify call redraws every row from
            // the new data.
            baseQuickAdapter.setNewData(data);
            baseQuickAdapter.notifyDataSetChanged();
        }

    }


    /***
     * 跳转富文本
     * @param id
     */
    private void getRichText(int id) {
        // Sends the id as a string together with the sysCustomer resource. Status 1 with at least
        // one entry opens that entry's detail content and title in a local web view. Status 1 with
        // no entries shows the no-agreement toast, and any other status or a network failure shows
        // nothing. jump calls this with 5 for the protocol and 7 for the policy.
        ApiMineActions.getRichText(id + "", getResources().getString(R.string.sysCustomer), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                RichTextBean bean = new Gson().fromJson(responseInfo.result, RichTextBean.class);
                if (1 == bean.getStatus()) {
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        String context = bean.getData().get(0).getDetailContent();
                        // Only the first entry is shown, even when the server returns several.
                        WebViewUtils.openLocalWebView(getActivity(), context, bean.getData().get(0).getTitle(), "", "richText");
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


    private void getAgentPhone() {
        // Used for the hotline when the phone-source flag is "1". The server's number is shown
        // only for status "1" with a non-empty info value. Any other status, a missing info field,
        // a JSON parse error or a network failure falls back to showPlatformPhone, so the user
        // always gets a dialog.
        ApiMineActions.getAgentServicePhone(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("商圈客服", responseInfo.result);
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    if (object.has("status") && "1".equals(object.getString("status"))) {
                        if (object.has("info") && ValidateUtil.isNotNull(object.getString("info"))) {
                            showPhoneDialog(object.getString("info"));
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

    /***
     * 显示平台的号码
     */
    private void showPlatformPhone() {
        // Starts from a built-in default, which is shown whenever no service number is available.
        String phone = "0000";
        // dataBeanList is filled asynchronously by getServicePhone. Before that reply arrives, or
        // when the first entry has an empty serviceTel, the default is used.
        if (dataBeanList != null && dataBeanList.size() > 0 && !TextUtils.isEmpty(dataBeanList.get(0).getServiceTel())) {
            phone = dataBeanList.get(0).getServiceTel();
        }
        showPhoneDialog(phone);
    }

    private void showPhoneDialog(String phone) {
        // The dialog is shown before its window content is replaced. AlertDialog installs its own
        // content while showing, so a custom layout set any earlier would be overwritten.
        dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.show();
        dialog.getWindow().setContentView(R.layout.item_dialog_mine);
        TextView tv_dial_phone = (TextView) dialog.findViewById(R.id.tv_dial_phone);
        tv_dial_phone.setText(phone);
        dialog.setCanceledOnTouchOutside(true);
        //拨打电话
        dialog.getWindow().findViewById(R.id.tv_dial_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in and leaves placing the
                // call to the user, so no call permission is needed. The number is taken from the
                // displayed text, trimmed.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tv_dial_phone.getText().toString().trim()));
                startActivity(intent);
                dialog.dismiss();
            }


        });
    }

    /**
     * Handles every built-in menu code. Most account features first check the stored access token
     * and open login when it is empty. A code with no case here does nothing.
     */
    private void jump(MineMenuBeanV2 bean) {
        String accesstoken;
        switch (bean.getMenuStatues()) {
            //Favourites
            case 1:
                if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                    LoginUtils.gotoLogin(getActivity());
                } else {
                    Intent likeIntent = new Intent(getActivity(), MineLikeActivity.class);
                    startActivity(likeIntent);
                }
                break;
            //地址管理
            case 2:
                if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                    LoginUtils.gotoLogin(getActivity());
                } else {
                    // Address management also needs a stored user name. A token without a user
                    // name opens registration with the "WxLogin" argument instead of the address
                    // list.
                    if (TextUtils.isEmpty(SharePreferenceMethodUtils.getShareUserName())) {
                        LoginUtils.gotoRegister(getActivity(), "WxLogin");
                    } else {
                        MeUtils.gotoMyAddressList(getActivity(), 1, null, null);
                    }

                }
                break;
            //余额
            case 3:
                if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                    LoginUtils.gotoLogin(getActivity());
                } else {
                    MeUtils.gotoBalance(getActivity());
                }
                break;
            //红包
            case 4:
                if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                    LoginUtils.gotoLogin(getActivity());
                } else {
                    RedPacketUtils.gotoRedPacketList(getActivity(), null, null, null);
                }
                break;
            //Recommended awards
            case 5:
                // Returning here has the same effect as a break, since nothing follows the switch.
                if (sharePreferenceUtils == null) {
                    return;
                }
                accesstoken = SharePreferenceMethodUtils.getAccessToken();
                if (ValidateUtil.isNotNull(accesstoken)) {
                    if (TextUtils.isEmpty(SharePreferenceMethodUtils.getShareUserName())) {
                        LoginUtils.gotoRegister(getActivity(), "WxLogin");
                    } else {
                        String userName = SharePreferenceMethodUtils.getShareUserName();
                        // The stored user name and access token are passed to the share-red-packet
                        // web page.
                        WebViewUtils.openShareRedPacket(getActivity(), userName, accesstoken);
                    }
                } else {
                    LoginUtils.gotoLogin(getActivity());
                }
                break;
            //意见反馈
            case 6:
                Intent feedback = new Intent(getActivity(), FeedBackActivityV2.class);
                startActivity(feedback);
                break;
            //客服电话
            case 7:
                String serviceTelSource = SharePreferenceMethodUtils.getServiceTelSource();
                // A source flag of "1" asks the server for a number via getAgentPhone. Any other
                // value shows the platform number taken from the service information.
                if (ValidateUtil.isNotNull(serviceTelSource) && serviceTelSource.equals("1")) {
                    //商圈云端接口获取
                    getAgentPhone();
                } else {
                    showPlatformPhone();
                }
                break;
            //关于我们
            case 8:
                Intent about = new Intent(getActivity(), AboutActivity.class);
                // The service entry is added as an extra only once it has loaded; the about screen
                // opens either way.
                if (dataBeanList != null && dataBeanList.size() > 0) {
                    about.putExtra("appData", dataBeanList.get(0));
                }
                startActivity(about);
                break;
            //我的分销
            case 9:
                accesstoken = SharePreferenceMethodUtils.getAccessToken();
                // Only the token is checked before the distribution centre opens, with whatever
                // user name is stored.
                if (ValidateUtil.isNotNull(accesstoken)) {
                    String userName = SharePreferenceMethodUtils.getShareUserName();
                    WebViewUtils.openFxCenter(getActivity(), userName, accesstoken);
                } else {
                    LoginUtils.gotoLogin(getActivity());
                }

                break;
            //我的消息
            case 10:
                if (sharePreferenceUtils == null) {
                    return;
                }
                accesstoken = SharePreferenceMethodUtils.getAccessToken();
                if (ValidateUtil.isNotNull(accesstoken)) {
                    Intent myMsg = new Intent(getActivity(), MyMessageActivity.class);
                    startActivity(myMsg);
                } else {
                    LoginUtils.gotoLogin(getActivity());
                }

                break;
            //切换语言
            case 11:
                LanguageUtils.gotoLanguage(getActivity());
                break;
            //我的评论
            case 12:
                if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                    LoginUtils.gotoLogin(getActivity());
                } else {
                    WebViewUtils.openUserComment(getActivity(), SharePreferenceMethodUtils.getAccessToken());
                }
                break;
            //shareApp
            case 13:
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                // The stored download value may be a JSON object with an "android" key or a plain
                // address. When parsing fails, including for non-JSON text, the raw value is used.
                // For example {"android":"A","ios":"B"} yields A.
                String data = SharePreferenceMethodUtils.getAppDownloadUrl();
                String url = data;
                try {
                    JSONObject object = new JSONObject(data);
                    url = object.getString("android");
                } catch (Exception e) {
                    url = data;
                }

                //Using
                String note = SharePreferenceMethodUtils.getShareAppDownloadUrlNote();
                // When no share note is stored, the fallback note is the "ImUsing" text followed
                // directly by the app name.
                if (!ValidateUtil.isNotNull(note)) {
                    note = GetTextUtil.getResText(getContext(), R.string.ImUsing) + getContext().getResources().getString(com.talrelor.pay.R.string.app_name);
                }
                // Text is added only when service information has loaded. The first entry's note1
                // wins; otherwise the note, a space and the address are joined. With an empty list
                // the chooser opens with no text.
                if (ValidateUtil.isAbsList(dataBeanList)) {
                    if (ValidateUtil.isNotNull(dataBeanList.get(0).getNote1())) {
                        intent.putExtra(Intent.EXTRA_TEXT, dataBeanList.get(0).getNote1());
                    } else {
                        intent.putExtra(Intent.EXTRA_TEXT, note + " " + url);
                    }
                }
                intent.setType("text/plain");
                // createChooser shows the target picker every time instead of reusing a default
                // share app.
                startActivity(Intent.createChooser(intent, getContext().getResources().getString(com.eltalin.common.R.string.share_to)));
                break;
            //城市代理
            case 23:
                JumpUtil.gotoCityAgent(getContext());
                break;
            //商家入驻
            case 22:
                MeUtils.gotoShopApply(getContext());
                break;
            //骑士招募
            case 24:
                MeUtils.gotoPostmanApply(getContext());
                break;
            //品牌合作
            case 25:
                Intent brandcooperation = new Intent(getActivity(), FeedBackActivityV2.class);
                brandcooperation.putExtra("type", "8");
                startActivity(brandcooperation);
                break;
            //便民通知
            case 26:
                JumpUtil.gotoMineNotice(getContext());
                break;
            //足迹
            case 27:
                Intent footIntent = new Intent(getContext(), FootActivity.class);
                startActivity(footIntent);
                break;
            //用户协议
            case 28:
                getRichText(5);
                break;
            //隐私政策
            case 29:
                getRichText(7);
                break;
            //服务协议
            case 30:
                JumpUtil.serviceAgreement(getContext());
                break;

            //举报投诉
            case 33:
                // The dialog body is the stored complaint text. OK dials the stored complaint
                // number through ACTION_DIAL, and cancel only dismisses.
                String complainTrip = SharePreferenceMethodUtils.getComplainTrip();
                String complainPhone = SharePreferenceMethodUtils.getComplainPhone();
                DialogFactory.showMessageDialog(getContext(), GetTextUtil.getResText(getContext(), R.string.Report_Complaints), complainTrip, true, true, GetTextUtil.getResText(getContext(), R.string.Dial_Number), null, new DialogFactory.MessageDialogCallBack() {
                    @Override
                    public void onCancle(DialogInterface dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onOk(DialogInterface dialog) {
                        Intent intent = new Intent(
                                Intent.ACTION_DIAL, Uri.parse("tel:" + complainPhone));
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });

                break;


        }
    }


    /**
     * Fills the header, requests service information and applies the integral toggle. When a token
     * is stored it also requests VIP, balance, red-packet and points data. It runs on view
     * creation and again on login, payment and VIP events.
     */
    private void initDatas() {

        // Only an exactly empty token counts as logged out here; a null token takes the else
        // branch and reads the stored profile.
        if ("".equalsIgnoreCase(SharePreferenceMethodUtils.getAccessToken())) {
            tvUsername.setText(getResources().getString(com.eltalin.common.R.string.Not_logged_in));
        } else {
            tvUsername.setText(SharePreferenceMethodUtils.getShareName());
            String phoneNum = SharePreferenceMethodUtils.getShareTelPhone();
            // Masks the middle digits. For example "13812345678" becomes "138" + "****" + "5678";
            // numbers of four characters or fewer are shown as stored.
            if (ValidateUtil.isNotNull(phoneNum) && phoneNum.length() > 4) {
                phoneNum = phoneNum.substring(0, 3) + "****" + phoneNum.substring(phoneNum.length() - 4, phoneNum.length());
            }
            tvPhone.setText(phoneNum);
            // If the stored avatar fails to load, the launcher icon is shown instead.
            Glide.with(this).load(SharePreferenceMethodUtils.getShareAvatar()).error(R.mipmap.ic_launcher).into(cimgUserIcon);
        }
        //获取客服电话
        getServicePhone();
        //是否开通积分功能
        if (SharePreferenceMethodUtils.getIsOpenIntegral() - 1 == 0) {
            isOpenIntegral = true;
            imgSignin.setVisibility(View.VISIBLE);
            llJifen.setVisibility(View.VISIBLE);
        } else {
            isOpenIntegral = false;
            imgSignin.setVisibility(View.GONE);
            llJifen.setVisibility(View.GONE);
        }

        // The account requests below run only when ValidateUtil finds a token.
        if (ValidateUtil.isNotNull(SharePreferenceMethodUtils.getAccessToken())) {
            // VIP status is fetched only when sysCommon.hasVip reports that the feature is on.
            if (sysCommon.hasVip()) {
                getInfo();
            }
            //钱包,余额
            if ("1".equalsIgnoreCase(SharePreferenceMethodUtils.getHasWallet()) || "2".equalsIgnoreCase(SharePreferenceMethodUtils.getHasWallet())) {
                llBalance.setVisibility(View.VISIBLE);
                initBalance();
            } else {
                llBalance.setVisibility(View.GONE);
            }
            //红包
            getRedEnvelopesList();
            if (isOpenIntegral) {
                //获取积分
                getUserIntegral();
            }
        } else {
            // When logged out the balance block stays visible without a request, so its text keeps
            // whatever it last showed.
            llBalance.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds the header, counter blocks and grids, chooses header colours, applies the
     * business-section flag, wires the click listeners and finally starts the remote icon request.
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
        imgSignin = (ImageView) mView.findViewById(R.id.img_signin);
        vStatusbar = (View) mView.findViewById(R.id.v_statusbar);
        wgvZichan = (WripGridView) mView.findViewById(R.id.wgv_zichan);
        llZichan = (LinearLayout) mView.findViewById(R.id.ll_zichan);
        imgSetting = (ImageView) mView.findViewById(R.id.img_setting);
        llShangwu = (LinearLayout) mView.findViewById(R.id.ll_shangwu);
        // A light primary colour selects the dark settings icon and black name text, and a dark
        // one selects the light icon and white text. This keeps the header readable against the
        // theme colour.
        if (ColorUtil.isLightRGB(getResources().getColor(com.mobile.auth.R.color.colorPrimary))) {
            imgSetting.setImageResource(R.drawable.meituan_mine_icon_setting);
            tvUsername.setTextColor(getResources().getColor(com.eltalin.common.R.color.black));
        } else {
            imgSetting.setImageResource(R.drawable.icon_shezhi);
            tvUsername.setTextColor(getResources().getColor(R.color.white));
        }

        //商务
        String isHaveShangWu = SharePreferenceMethodUtils.getIsHaveShangWu();
        // The business section is shown only for a flag of "1"; null or any other value hides it.
        if (ValidateUtil.isNotNull(isHaveShangWu)&&isHaveShangWu.equals("1")){
            llShangwu.setVisibility(View.VISIBLE);
        }else {
            llShangwu.setVisibility(View.GONE);
        }


        addStatusBarHeight2StatusView();
        // These views share this fragment's onClick, which switches on the view id.
        imgMsg.setOnClickListener(this);
        llBalance.setOnClickListener(this);
        llJifen.setOnClickListener(this);
        llRedpack.setOnClickListener(this);
        imgSignin.setOnClickListener(this);
        // This request is asynchronous, so the grids and list stay empty until its callback fills
        // them with remote or built-in items.
        initNetIcon();
    }

    /***
     * 获取网络配置的各分组图标
     */
    private void initNetIcon() {
        // Asks IconUtil for icon set 3 and splits the result into groups keyed 0 to 3. Group 0
        // fills the first grid; groups 1, 2 and 3 fill the common, business and more-services
        // areas. Each of the last three falls back to its built-in menu when missing or empty.
        IconUtil.getIconList(getContext(), 3, new IconUtil.IconCallBack() {
            @Override
            public void onSuccess(List<IconBean.DataBean> iconBeans) {
                Map<Integer, List<IconBean.DataBean>> listMap = IconUtil.paseIconDatas(iconBeans);
                if (listMap != null) {
                    //0 第一部分
                    List<IconBean.DataBean> dataBeansOne = listMap.get(0);
                    // Group zero hides llZichan and fills wgvZichan. Without group zero both are
                    // left as initView set them, and no built-in replacement exists.
                    if (ValidateUtil.isAbsList(dataBeansOne)) {
                        llZichan.setVisibility(View.GONE);
                        initNetIconGroupOne(dataBeansOne);
                    }

                    //1 常用服务
                    List<IconBean.DataBean> dataBeansTwo = listMap.get(1);
                    if (ValidateUtil.isAbsList(dataBeansTwo)) {
                        initNetIconGroupTwo(dataBeansTwo);
                    } else {
                        initChangYong();
                    }

                    //2 商务合作
                    List<IconBean.DataBean> dataBeansThree = listMap.get(2);
                    if (ValidateUtil.isAbsList(dataBeansThree)) {
                        initNetIconGroupThree(dataBeansThree);
                    } else {
                        initHeZuo();
                    }

                    //3 更多服务
                    List<IconBean.DataBean> dataBeansFour = listMap.get(3);
                    if (ValidateUtil.isAbsList(dataBeansFour)) {
                        initNetIconGroupFour(dataBeansFour);
                    } else {
                        initListDatas();
                    }
                } else {
                    // A null map gets the same full fallback as a failed request: built-in list,
                    // common grid and business grid.
                    initListDatas();
                    initChangYong();
                    initHeZuo();
                }

            }

            @Override
            public void onFiled(boolean isVisible) {
                // On failure every area that has a built-in version is filled from it.
                initListDatas();
                initChangYong();
                initHeZuo();
            }
        });
    }

    /**
     * Binds group one, then immediately requests balance, red packets and points so their
     * callbacks find the adapter non-null and can write into its slots. These three requests run
     * here without the login, wallet or integral checks used in initDatas.
     */
    private void initNetIconGroupOne(List<IconBean.DataBean> dataBeans) {
        meiTuanMineNetAdapterOne = new MeiTuanMineNetAdapter(dataBeans, getContext());
        wgvZichan.setAdapter(meiTuanMineNetAdapterOne);
        initBalance();
        getRedEnvelopesList();
        getUserIntegral();
        meiTuanMineNetAdapterOne.setOnItemClickListener(new MeiTuanMineNetAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(IconBean.DataBean bean, int position) {
                // Every group-one icon, counter slots included, is routed by JumpUtil from its
                // link fields.
                JumpUtil.jumpWithIconClick(getContext(), bean);
            }
        });
    }

    private void initNetIconGroupTwo(List<IconBean.DataBean> dataBeans) {
        meiTuanMineNetAdapterTwo = new MeiTuanMineNetAdapter(dataBeans, getContext());
        wgvChangyong.setAdapter(meiTuanMineNetAdapterTwo);
        meiTuanMineNetAdapterTwo.setOnItemClickListener(new MeiTuanMineNetAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(IconBean.DataBean bean, int position) {
                // Only an item whose link type equals LINK_MINE and whose link code is 17 opens
                // the share sheet. Items with a null type or code, and every other item, go to
                // JumpUtil.
                if (bean.getLinkType() != null && LINK_TYPE.LINK_MINE - bean.getLinkType() == 0) {
                    if (bean.getLinkCode() != null && 17 - bean.getLinkCode() == 0) {
                        //分享
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND);
                        // As in jump's share case, text is attached only when service information
                        // has loaded, with the first entry's note1 taking priority.
                        if (ValidateUtil.isAbsList(dataBeanList)) {
                            if (ValidateUtil.isNotNull(dataBeanList.get(0).getNote1())) {
                                intent.putExtra(Intent.EXTRA_TEXT, dataBeanList.get(0).getNote1());
                            } else {
                                // The default address is built from BaseApplication.APP_ID. It is
                                // replaced by the stored download value only when the has-download
                                // flag is "1" and that value is non-empty.
                                String url = "http://www.app-vendor.example/xiangmuxiazai/" + BaseApplication.APP_ID + "/index.html";
                                String hasAppDownloadUrl = SharePreferenceMethodUtils.getHasAppDownloadUrl();
                                String appDownloadUrl = SharePreferenceMethodUtils.getAppDownloadUrl();
                                if (ValidateUtil.isNotNull(hasAppDownloadUrl) && hasAppDownloadUrl.equals("1") && ValidateUtil.isNotNull(appDownloadUrl)) {
                                    url = appDownloadUrl;
                                }
                                intent.putExtra(Intent.EXTRA_TEXT, GetTextUtil.getResText(getContext(), R.string.ImUsing) + getResources().getString(com.talrelor.pay.R.string.app_name) + url);
                            }
                        }
                        intent.setType("text/plain");
                        startActivity(Intent.createChooser(intent, getResources().getString(com.eltalin.common.R.string.share_to)));

                        // Returning keeps the share item from also being passed to JumpUtil.
                        return;
                    }
                }
                JumpUtil.jumpWithIconClick(getContext(), bean);
            }
        });
    }

    private void initNetIconGroupThree(List<IconBean.DataBean> dataBeans) {
        meiTuanMineNetAdapterThree = new MeiTuanMineNetAdapter(dataBeans, getContext());
        wgvShangwu.setAdapter(meiTuanMineNetAdapterThree);
        meiTuanMineNetAdapterThree.setOnItemClickListener(new MeiTuanMineNetAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(IconBean.DataBean bean, int position) {
                //城市代理/商家入驻/骑士招募/品牌合作   code:cityAgent/merchantSettled/riderRecruitment/brandCooperation
                if (bean != null && ValidateUtil.isNotNull(bean.getCode())) {
                    switch (bean.getCode()) {
                        case "cityAgent":
                            JumpUtil.gotoCityAgent(getContext());
                            break;
                        case "merchantSettled":
                            MeUtils.gotoShopApply(getContext());
                            break;
                        case "riderRecruitment":
                            //骑士招募
                            MeUtils.gotoPostmanApply(getContext());
                            break;
                        case "brandCooperation":
                            //品牌合作
                            Intent brandcooperation = new Intent(getActivity(), FeedBackActivityV2.class);
                            brandcooperation.putExtra("type", "8");
                            startActivity(brandcooperation);
                            break;
                    }
                }
            }

        });
    }

    /**
     * Copies the icons into an Object list to fit the shared list adapter, then creates it or
     * replaces its current data.
     */
    private void initNetIconGroupFour(List<IconBean.DataBean> dataBeans) {
        ArrayList<Object> tempdata = new ArrayList<>();
        tempdata.addAll(dataBeans);
        initListAdapter(tempdata);
    }


    /**
     * On status 1 it formats the balance into the header and, when group one exists, into its
     * balance slot. Amounts above 1,000,000 are divided and suffixed: 2500000.0 becomes "2.5" plus
     * the Million text. Exactly 1000000.0 is shown as is, and 12 shows as "12.0" because a double
     * is concatenated.
     */
    public void initBalance() {
        ApiMineActions.getBlance(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("Eggla获取钱包余额", responseInfo.result);
                BlanceBean blanceBean = new Gson().fromJson(responseInfo.result, BlanceBean.class);
                if (blanceBean.getStatus() == 1) {
                    double money = blanceBean.getInfo().getMoney();
                    String moneyStr = "";
                    if (money > 1000000) {
                        moneyStr = money / 1000000 + getResources().getString(R.string.Million);
                    } else {
                        moneyStr = money + "";
                    }
                    tvBalance.setText(moneyStr);
                    // Only the first slot with link type LINK_MINE and code 15 receives the value,
                    // and the return ends the callback after that single update.
                    if (meiTuanMineNetAdapterOne != null && ValidateUtil.isAbsList(meiTuanMineNetAdapterOne.getDatas())) {
                        for (IconBean.DataBean bean : meiTuanMineNetAdapterOne.getDatas()) {
                            if (bean.getLinkType() != null && LINK_TYPE.LINK_MINE - bean.getLinkType() == 0) {
                                if (bean.getLinkCode() != null && 15 - bean.getLinkCode() == 0) {
                                    bean.setVal(moneyStr + "");
                                    meiTuanMineNetAdapterOne.notifyDataSetChanged();
                                    return;
                                }
                            }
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
     * Acts only when the integral-mall flag is "1": with a token it opens the mall with the stored
     * user name and token, otherwise it opens login. With any other flag a tap on the points block
     * does nothing.
     */
    private void jifen() {
        String isShowIntegralMall = SharePreferenceMethodUtils.getIsShowIntegralMall();
        //显示积分商城
        if ("1".equalsIgnoreCase(isShowIntegralMall)) {
            String accesstoken = SharePreferenceMethodUtils.getAccessToken();
            if (ValidateUtil.isNotNull(accesstoken)) {
                String userName = SharePreferenceMethodUtils.getShareUserName();
                WebViewUtils.openIntegralMall(getContext(), userName, accesstoken);
            } else {
                LoginUtils.gotoLogin(getContext());
            }
        }
    }

    private void getInfo() {
        // Reads the expiry time from the user info. isVipCurrent becomes true only for a non-null
        // expiry later than now. Any other status, a null info or a network failure leaves both
        // fields as they were.
        ApiMineActions.getUserInfoGet(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("个人基本信息", responseInfo.result);
                LoginBean bean = new Gson().fromJson(responseInfo.result, LoginBean.class);
                if (bean.getStatus() != null && 1 - bean.getStatus() == 0 && bean.getInfo() != null) {
                    vipExpireTime = bean.getInfo().getVipExpireTime();
                    if (vipExpireTime != null && vipExpireTime > System.currentTimeMillis()) {
                        isVipCurrent = true;
                    } else {
                        isVipCurrent = false;
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }


    /***
     * 获取红包列表
     */
    private void getRedEnvelopesList() {
        // Fetches red packets with the arguments "1" and "100". The header shows how many the
        // server returned; a null list shows "0", and any status other than 1 leaves the text
        // unchanged.
        ApiMineActions.getRedEnvelopesList("1", "100", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                RedEnvelopesBean redEnvelopesBean = new Gson().fromJson(responseInfo.result, RedEnvelopesBean.class);
                if (1 == redEnvelopesBean.getStatus()) {
                    if (redEnvelopesBean.getData() != null) {
                        // The header count includes used packets, but the group-one slot with code
                        // 10 counts only entries whose isUsed is non-null and not 1. For example,
                        // packets with isUsed 1, 0 and null give "3" in the header and "1" in the
                        // slot.
                        String s = redEnvelopesBean.getData().size() + "";
                        tvHongbao.setText(s);
                        if (meiTuanMineNetAdapterOne != null && ValidateUtil.isAbsList(meiTuanMineNetAdapterOne.getDatas())) {
                            for (IconBean.DataBean bean : meiTuanMineNetAdapterOne.getDatas()) {
                                if (bean.getLinkType() != null && LINK_TYPE.LINK_MINE - bean.getLinkType() == 0) {
                                    if (bean.getLinkCode() != null && 10 - bean.getLinkCode() == 0) {
                                        List<RedEnvelopesBean.DataBean> tempData = new ArrayList<>();
                                        for (RedEnvelopesBean.DataBean dataBean : redEnvelopesBean.getData()) {
                                            if (dataBean != null && dataBean.getIsUsed() != null) {
                                                if (1 - dataBean.getIsUsed() != 0) {
                                                    tempData.add(dataBean);
                                                }
                                            }
                                        }
                                        bean.setVal(tempData.size() + "");
                                        meiTuanMineNetAdapterOne.notifyDataSetChanged();
                                        // Only the first matching slot is updated before the
                                        // callback returns.
                                        return;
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
            public void onFailure(HttpException e, String s) {

            }
        });
    }


    /***
     * 获取个人积分
     */
    private void getUserIntegral() {
        //用户积分
        ApiOrderActions.getIntegralRecords(getResources().getString(R.string.sysCustomer), SharePreferenceMethodUtils.getShareUserName(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                IntegralData integralData = new Gson().fromJson(responseInfo.result, IntegralData.class);
                // Acts only for status 1 with a non-null info. A null or zero integral shows "0"
                // in the header and leaves the group-one slot as it was. Any other value goes to
                // the header and to the first slot with link type LINK_MINE and code 14.
                if (integralData.status != null && 1 - integralData.status == 0) {
                    if (integralData != null && integralData.info != null) {
                        if (integralData.info.integral != null && integralData.info.integral != 0) {
                            tvJifen.setText(integralData.info.integral + "");
                            if (meiTuanMineNetAdapterOne != null && ValidateUtil.isAbsList(meiTuanMineNetAdapterOne.getDatas())) {
                                for (IconBean.DataBean bean : meiTuanMineNetAdapterOne.getDatas()) {
                                    if (bean.getLinkType() != null && LINK_TYPE.LINK_MINE - bean.getLinkType() == 0) {
                                        if (bean.getLinkCode() != null && 14 - bean.getLinkCode() == 0) {
                                            bean.setVal(integralData.info.integral + "");
                                            meiTuanMineNetAdapterOne.notifyDataSetChanged();
                                            return;
                                        }
                                    }
                                }

                            }
                        } else {
                            tvJifen.setText("0");
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /***
     * 初始化商务合作
     */
    private void initHeZuo() {
        // Fallback business grid with four fixed entries: merchant 22, city agent 23, rider 24 and
        // brand 25. Their taps go through jump, matching the code strings handled for remote group
        // three.
        ArrayList<MineMenuBeanV2> tempList = new ArrayList<>();
        MineMenuBeanV2 mineMenuBeanV2 = new MineMenuBeanV2();
        mineMenuBeanV2.setMenuStatues(22);
        mineMenuBeanV2.setMenuName(getResources().getString(R.string.Merchant_Settled));
        mineMenuBeanV2.setImgDrawable(getResources().getDrawable(R.drawable.icon_sjrz_mine));
        tempList.add(mineMenuBeanV2);

        MineMenuBeanV2 mineMenuBeanV21 = new MineMenuBeanV2();
        mineMenuBeanV21.setMenuStatues(23);
        mineMenuBeanV21.setMenuName(getResources().getString(R.string.City_Agent));
        mineMenuBeanV21.setImgDrawable(getResources().getDrawable(R.drawable.icon_csdl_mine));
        tempList.add(mineMenuBeanV21);

        MineMenuBeanV2 mineMenuBeanV22 = new MineMenuBeanV2();
        mineMenuBeanV22.setMenuStatues(24);
        mineMenuBeanV22.setMenuName(getResources().getString(R.string.Rider_Recruitment));
        mineMenuBeanV22.setImgDrawable(getResources().getDrawable(R.drawable.icon_qszm_mine));
        tempList.add(mineMenuBeanV22);

        MineMenuBeanV2 mineMenuBeanV23 = new MineMenuBeanV2();
        mineMenuBeanV23.setMenuStatues(25);
        mineMenuBeanV23.setMenuName(getResources().getString(R.string.Brand_Cooperation));
        mineMenuBeanV23.setImgDrawable(getResources().getDrawable(R.drawable.icon_pphz_mine));
        tempList.add(mineMenuBeanV23);
        meiTuanMineAdapterHZ = new MeiTuanMineAdapter(tempList, getContext());
        wgvShangwu.setAdapter(meiTuanMineAdapterHZ);
        meiTuanMineAdapterHZ.setOnItemClickListener(new MeiTuanMineAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(MineMenuBeanV2 bean, int position) {
                jump(bean);
            }
        });
    }

    /**
     * Fallback common-services grid. Address 2, favourites 1, hotline 7 and comment 12 always
     * appear. Notices 26, recommendation 5, footprint 27, share 13 and distribution 9 need their
     * flag to be "1"; language 11 accepts "1" or "2". Entries appear in the order added.
     */
    private void initChangYong() {
        ArrayList<MineMenuBeanV2> tempList = new ArrayList<>();
        MineMenuBeanV2 mineMenuBeanV2 = new MineMenuBeanV2();
        mineMenuBeanV2.setMenuStatues(2);
        mineMenuBeanV2.setMenuName(getResources().getString(com.eltalin.common.R.string.Delicery_Arredss));
        mineMenuBeanV2.setImgDrawable(getResources().getDrawable(R.drawable.icon_dizhi_new));
        tempList.add(mineMenuBeanV2);

        MineMenuBeanV2 mineMenuBeanV21 = new MineMenuBeanV2();
        mineMenuBeanV21.setMenuStatues(1);
        mineMenuBeanV21.setMenuName(getResources().getString(com.eltalin.common.R.string.Favourites));
        mineMenuBeanV21.setImgDrawable(getResources().getDrawable(R.drawable.icon_shoucang_new));
        tempList.add(mineMenuBeanV21);

        //便民通知开关
        String hasShowBianMinXinXi = SharePreferenceMethodUtils.getHasShowBianMinXinXi();
        if (ValidateUtil.isNotNull(hasShowBianMinXinXi) && hasShowBianMinXinXi.equals("1")) {
            MineMenuBeanV2 mineMenuBeanV25 = new MineMenuBeanV2();
            mineMenuBeanV25.setMenuStatues(26);
            mineMenuBeanV25.setMenuName(getResources().getString(R.string.My_Release));
            mineMenuBeanV25.setImgDrawable(getResources().getDrawable(R.drawable.icon_fabu_mine));
            tempList.add(mineMenuBeanV25);
        }

        MineMenuBeanV2 mineMenuBeanV22 = new MineMenuBeanV2();
        mineMenuBeanV22.setMenuStatues(7);
        mineMenuBeanV22.setMenuName(getResources().getString(com.eltalin.common.R.string.consumer_hotline));
        mineMenuBeanV22.setImgDrawable(getResources().getDrawable(R.drawable.icon_kefu_new));
        tempList.add(mineMenuBeanV22);

        if ("1".equalsIgnoreCase(SharePreferenceMethodUtils.getHasRecommendAward())) {
            MineMenuBeanV2 mineMenuBeanV23 = new MineMenuBeanV2();
            mineMenuBeanV23.setMenuStatues(5);
            mineMenuBeanV23.setMenuName(getResources().getString(com.eltalin.common.R.string.Recommended_awards));
            mineMenuBeanV23.setImgDrawable(getResources().getDrawable(R.drawable.icon_tuijian_mine));
            tempList.add(mineMenuBeanV23);
        }
        //足迹开关
        String hasBrowseHistory = SharePreferenceMethodUtils.getHasBrowseHistory();
        if (ValidateUtil.isNotNull(hasBrowseHistory) && hasBrowseHistory.equals("1")) {
            MineMenuBeanV2 mineMenuBeanV23 = new MineMenuBeanV2();
            mineMenuBeanV23.setMenuStatues(27);
            mineMenuBeanV23.setMenuName(getResources().getString(R.string.Recent_Footprint));
            mineMenuBeanV23.setImgDrawable(getResources().getDrawable(R.drawable.icon_zuji_mine));
            tempList.add(mineMenuBeanV23);
        }

        if ("1".equalsIgnoreCase(SharePreferenceMethodUtils.getHasShareApp())) {
            MineMenuBeanV2 dislink = new MineMenuBeanV2();
            dislink.setMenuStatues(13);
            dislink.setMenuName(getResources().getString(com.eltalin.common.R.string.Share_app));
            dislink.setImgDrawable(getResources().getDrawable(R.drawable.icon_fenxiang_new));
            tempList.add(dislink);
        }

        if ("1".equalsIgnoreCase(SharePreferenceMethodUtils.getIsShowInternational()) || "2".equalsIgnoreCase(SharePreferenceMethodUtils.getIsShowInternational())) {
            //国际化语言
            MineMenuBeanV2 diseggla = new MineMenuBeanV2();
            diseggla.setMenuStatues(11);
            diseggla.setMenuName(getResources().getString(R.string.eggla_mine_language));
            diseggla.setImgDrawable(getResources().getDrawable(R.drawable.qiehuanyuyan));
            tempList.add(diseggla);
        }
        //分销
        if ("1".equalsIgnoreCase(SharePreferenceMethodUtils.getHasFenxiao())) {
            MineMenuBeanV2 disFenxiao = new MineMenuBeanV2();
            disFenxiao.setMenuStatues(9);
            disFenxiao.setMenuName(getResources().getString(com.eltalin.common.R.string.Distribution_center));
            disFenxiao.setImgDrawable(getResources().getDrawable(R.drawable.icon_fenxiao_new));
            tempList.add(disFenxiao);
        }

        MineMenuBeanV2 disPingLun = new MineMenuBeanV2();
        disPingLun.setMenuStatues(12);
        disPingLun.setMenuName(getResources().getString(com.eltalin.common.R.string.my_comment));
        disPingLun.setImgDrawable(getResources().getDrawable(R.drawable.icon_fabu_mine));
        tempList.add(disPingLun);

        meiTuanMineAdapterCY = new MeiTuanMineAdapter(tempList, getContext());
        wgvChangyong.setAdapter(meiTuanMineAdapterCY);
        meiTuanMineAdapterCY.setOnItemClickListener(new MeiTuanMineAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(MineMenuBeanV2 bean, int position) {
                // Every entry goes through jump, so a code added here also needs a case there.
                jump(bean);
            }
        });

    }


    /**
     * EventBus 2 delivers events to methods with this name on the main thread, so the views can be
     * updated directly. Login, payment success and VIP success reload through initDatas, and
     * withdrawal refreshes only the balance.
     */
    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            case CommonEventKey.LOGIN:
                initDatas();
                break;
            case CommonEventKey.PAY_CALLBACK_SUCCESS:
                initDatas();
                break;
            //名字修改成功后
            case CommonEventKey.BASICINFO:
                // After a profile edit the name, masked phone and avatar are reloaded from
                // preferences, with the same masking rule as initDatas.
                tvUsername.setText(SharePreferenceMethodUtils.getShareName());
                String phoneNum = SharePreferenceMethodUtils.getShareTelPhone();
                if (ValidateUtil.isNotNull(phoneNum) && phoneNum.length() > 4) {
                    phoneNum = phoneNum.substring(0, 3) + "****" + phoneNum.substring(phoneNum.length() - 4, phoneNum.length());
                }
                tvPhone.setText(phoneNum);
                Glide.with(getActivity()).load(SharePreferenceMethodUtils.getShareAvatar()).error(R.mipmap.ic_launcher).into(cimgUserIcon);
                break;
            //退出登录
            case CommonEventKey.LOGOUT:
                // logOut posts LOGOUT with the value "mine". This check ignores events carrying
                // any value, so the fragment's own post does not run logOut a second time; only a
                // LOGOUT event with an empty value clears the page.
                if (!TextUtils.isEmpty(event.getValue())) {
                    return;
                }
                logOut();
                break;

            case CommonEventKey.OPENVIP_SUCCESS:
                initDatas();
                break;

            case CommonEventKey.TIXIAN:
                if (ValidateUtil.isNotNull(SharePreferenceMethodUtils.getAccessToken())) {
                    // A withdrawal refreshes the balance only while a token is stored.
                    initBalance();
                }
                break;

        }
    }

    private void getServicePhone() {
        // On status 1 it replaces dataBeanList, which later feeds the platform phone, the about
        // extra and the share text. A failure leaves the previous list in place.
        ApiMineActions.getServiceTel(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                AboutAsBean bean = new Gson().fromJson(responseInfo.result, AboutAsBean.class);
                if (bean != null && 1 - bean.getStatus() == 0) {
                    dataBeanList = bean.getData();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    @Override
    public void onResume() {
        // Whenever the page comes back with a token stored, it refreshes VIP state, the balance
        // (if the wallet flag is "1" or "2"), points (if enabled) and red packets. This mirrors
        // the logged-in part of initDatas.
        super.onResume();
        if (ValidateUtil.isNotNull(SharePreferenceMethodUtils.getAccessToken())) {
            if (sysCommon.hasVip()) {
                getInfo();
            }
            //获取余额
            if ("1".equalsIgnoreCase(SharePreferenceMethodUtils.getHasWallet()) || "2".equalsIgnoreCase(SharePreferenceMethodUtils.getHasWallet())) {
                initBalance();
            }
            if (isOpenIntegral) {
                //获取积分
                getUserIntegral();
            }
            //红包
            getRedEnvelopesList();
        }
    }


    /**
     * Clears the stored token, password, profile and default delivery fields, resets the header to
     * the logged-out state and sets the order flag to "0". It then posts LOGOUT tagged "mine" so
     * other subscribers react, while this fragment's own handler skips the tagged event.
     */
    private void logOut() {
        SharePreferenceMethodUtils.putAccessToken("");
        SharePreferenceMethodUtils.putPassWord("");
        SharePreferenceMethodUtils.putShareName("");
        tvUsername.setText(getResources().getString(com.eltalin.common.R.string.Not_logged_in));
        tvPhone.setText("");
        // Loading the launcher icon directly replaces the avatar shown in the header.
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
        // Unlike the static preference writes above, this flag goes through the instance helper,
        // which is why sharePreferenceUtils must already exist.
        sharePreferenceUtils.putString("HASOEDER", "0");
        EventBus.getDefault().post(new CommonEvent(CommonEventKey.LOGOUT, "mine"));
    }

    private void submitOpenVip() {
        if (vipInfo == null) {
            return;
        }
        // Opens the VIP details screen with the stored VIP info; nothing happens while vipInfo is
        // null.
        JumpUtil.gotoVipDetailsActivity(getContext(), vipInfo);
    }

    private void renewVip() {
        if (vipInfo == null) {
            return;
        }
        // Creates a VIP order from vipInfo's id and opens the renew screen with the order number,
        // the amount to pay and the current expiry time. A parse error or missing info is ignored,
        // while a network failure shows the connection-error message.
        ApiMineActions.submitOpenVip(vipInfo.getId() + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    OrderBackBean orderBackBean = new Gson().fromJson(responseInfo.result, OrderBackBean.class);
                    if (orderBackBean != null && orderBackBean.getInfo() != null) {
                        //必须支付金额
                        Double mustPayMoney = orderBackBean.getInfo().getMustPayMoney();
                        //订单编号
                        String orderNo = orderBackBean.getInfo().getOrderNo() + "";
                        Intent intent = new Intent(getContext(), VipRenewActivity.class);
                        intent.putExtra("order_no", orderNo);
                        intent.putExtra("vip_price", mustPayMoney);
                        intent.putExtra("vip_expire_time", vipExpireTime);
                        startActivity(intent);
                    }

                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                NetTripUtil.showFailureMessage(getContext(), com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_userinfo:
                // With no token found, the stored token and password are reset to empty before
                // login opens.
                if (ValidateUtil.isNull(SharePreferenceMethodUtils.getAccessToken())) {
                    SharePreferenceMethodUtils.putAccessToken("");
                    SharePreferenceMethodUtils.putPassWord("");
                    LoginUtils.gotoLogin(getActivity());
                } else {
                    //个人资料
                    MeUtils.gotoMyInfo(getActivity());
                }
                break;
            case R.id.ll_balance:
                if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                    LoginUtils.gotoLogin(getActivity());
                } else {
                    MeUtils.gotoBalance(getActivity());
                }
                break;

            case R.id.ll_jifen:
                jifen();
                break;
            case R.id.ll_redpack:
                if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                    LoginUtils.gotoLogin(getActivity());
                } else {
                    RedPacketUtils.gotoRedPacketList(getActivity(), null, null, null);
                }
                break;
            case R.id.img_msg:
                // The message icon follows the same rule as the header: without a token it clears
                // the stored credentials and opens login.
                if (ValidateUtil.isNull(SharePreferenceMethodUtils.getAccessToken())) {
                    SharePreferenceMethodUtils.putAccessToken("");
                    SharePreferenceMethodUtils.putPassWord("");
                    LoginUtils.gotoLogin(getContext());
                } else {
                    Intent intent = new Intent(getContext(), MyMessageActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.img_signin:
                // Passes the stored name, user name and phone to the sign-in screen once a token
                // exists.
                if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                    LoginUtils.gotoLogin(getActivity());
                } else {
                    String userName = SharePreferenceMethodUtils.getShareName();
                    String userLogo = SharePreferenceMethodUtils.getShareUserName();
                    String userPhone = SharePreferenceMethodUtils.getShareTelPhone();

                    SigninUtils.gotoSignin(getContext(), userPhone, userName, userLogo);
                }
                break;
            case R.id.ll_openvip:
            case R.id.tv_openvip:
                if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                    LoginUtils.gotoLogin(getActivity());
                } else {
                    // A current VIP renews through an order request; anyone else gets the VIP
                    // details screen. Both need vipInfo to be set.
                    if (isVipCurrent) {
                        renewVip();
                    } else {
                        submitOpenVip();
                    }
                }
                break;


        }
    }


}
