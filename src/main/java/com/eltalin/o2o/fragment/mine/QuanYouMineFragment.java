/*
 * Builds the account screen: a header with the user's name, masked phone and avatar, counters for
 * balance, red envelopes and integral, three icon grids and a vertical menu list. onViewCreated
 * binds the views, starts the server icon request from initView, then initDatas reads login state
 * from SharePreferenceMethodUtils and fires several independent HTTP requests whose callbacks
 * write into the views and into the first server icon group's adapter. Built-in entries carry a
 * numeric menu status that jump() dispatches on, while server icons are routed through JumpUtil or
 * handled locally. EventBus events and onResume re-run parts of this loading. The support data
 * kept in dataBeanList is shared by the phone dialog, the about screen and the share text.
 */
package com.eltalin.o2o.fragment.mine;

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
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class QuanYouMineFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Inflated root view; initView looks up every child from it, so onCreateView must have set it
     * before onViewCreated runs.
     */
    private View mView;
    private ImageView  imgSignin;
    private ImageView imgMsg, imgSetting;
    private LinearLayout llUserinfo;
    private CircleImageView cimgUserIcon;
    private TextView tvUsername;
    private TextView tvPhone;
    /**
     * wgvChangyong and wgvShangwu get either a server icon group or the built-in entries from
     * initChangYong and initHeZuo; wgvZichan only ever gets server group 0.
     */
    private WripGridView wgvChangyong,wgvShangwu,wgvZichan;//常用，商务。资产
    private RecyclerView rvList;
    /**
     * Created in onViewCreated; jump() cases 5 and 10 return early while it is still null, and
     * logOut writes the HASOEDER flag through it.
     */
    private SharePreferenceUtils sharePreferenceUtils;
    private TextView tvBalance;
    private TextView tvJifen;
    private TextView tvHongbao;
    /**
     * Holds the most recent phone dialog so its dial click can dismiss it; each showPhoneDialog
     * call replaces the reference.
     */
    private AlertDialog dialog;
    /**
     * Starts empty and is replaced by the data of a successful getServicePhone response; readers
     * use only element 0, and they check the list size before reading it.
     */
    private List<AboutAsBean.DataBean> dataBeanList = new ArrayList<>();
    private LinearLayout llBalance, llZichan, llRedpack, llJifen;
    /**
     * Set by initDatas from the stored integral switch; it decides whether initDatas and onResume
     * request the user's integral.
     */
    private boolean isOpenIntegral = false;
    /**
     * True only after getInfo sees an expiry time later than the current clock; onClick uses it to
     * choose between renewing and opening a VIP.
     */
    private boolean isVipCurrent = false;
    /**
     * Expiry time in the same milliseconds scale as System.currentTimeMillis, copied from the user
     * info response; it becomes null if the response has none, and renewVip forwards it to
     * VipRenewActivity.
     */
    private Long vipExpireTime = 0l;
    /**
     * submitOpenVip and renewVip both return without doing anything while this is null.
     */
    private VipRedPackInfoBean.InfoBean vipInfo;
    /**
     * Built once by initListAdapter; later calls swap its data instead of building a new adapter.
     */
    private BaseQuickAdapter<Object, BaseViewHolder> baseQuickAdapter;
    /**
     * Adapters for the built-in entries of the two grids, both routing clicks to jump().
     */
    private MeiTuanMineAdapter meiTuanMineAdapterCY,meiTuanMineAdapterHZ;
    /**
     * Adapters for server icon groups 0, 1 and 2; the balance, red envelope and integral callbacks
     * write their values into matching icons of adapter One.
     */
    private MeiTuanMineNetAdapter meiTuanMineNetAdapterOne, meiTuanMineNetAdapterTwo,meiTuanMineNetAdapterThree;
    private String blance;
    private LinearLayout llShangwu;


    /**
     * Inflates the layout and subscribes this fragment to EventBus. The isRegistered guard keeps
     * the subscription single when the view is created again for the same instance, since
     * unregistering happens only in onDestroy.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.quanyou_fragment_mine, container, false);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing here, at fragment destruction, pairs with the guarded registration in
        // onCreateView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Order matters: initView binds the fields that initListener and initDatas dereference, and it
     * also starts the icon request, so icons are being fetched before the profile and counter
     * requests begin.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        sharePreferenceUtils = new SharePreferenceUtils(getActivity());
        initView();
        initListener();
        initDatas();
    }

    /**
     * Only the header row is wired here; the other click targets are registered at the end of
     * initView.
     */
    private void initListener() {
        llUserinfo.setOnClickListener(this);
    }

    /**
     * Builds the fallback vertical menu used when the server sends no group 3 icons. Entries
     * appear in the order added: feedback (6), complaint (33) only when its flag is "1", hotline
     * (7), protocol (28), policy (29), service agreement (30) only when its flag is "1", and about
     * (8). Each status number is later dispatched by jump().
     */
    private void initListDatas() {
        ArrayList<Object> datas = new ArrayList<>();
        MineMenuBeanV2 feedback = new MineMenuBeanV2();//意见反馈
        feedback.setMenuStatues(6);
        feedback.setMenuName(getResources().getString(com.eltalin.common.R.string.Feedbacks));
        feedback.setImageResource(R.drawable.icon_yijian_new);
        datas.add(feedback);
        //如果开启举报,就在下面添加菜单
        String hasComplain = SharePreferenceMethodUtils.getHasComplain();
        // The flag is null-checked before equals and must be exactly "1"; any other value,
        // including null, leaves the complaint entry out.
        if(ValidateUtil.isNotNull(hasComplain) && hasComplain.equals("1")){
            MineMenuBeanV2 complain = new MineMenuBeanV2();
            complain.setMenuStatues(33);
            complain.setMenuName(GetTextUtil.getResText(getContext(),R.string.Report_Complaints));
            // This entry sets an image URL and no drawable, so the adapter's null check on the
            // resource sends it down the URL branch.
            complain.setImgUrl("http://images.example/xcx//images/newUser/icon_complain.png");
            datas.add(complain);
        }
        MineMenuBeanV2 menuCus = new MineMenuBeanV2();//客服
        menuCus.setMenuStatues(7);
        menuCus.setMenuName(getResources().getString(com.eltalin.common.R.string.consumer_hotline));
        menuCus.setImageResource(R.drawable.icon_kefu_new);
        datas.add(menuCus);
        //服务协议
        MineMenuBeanV2 protocol = new MineMenuBeanV2();
        protocol.setMenuStatues(28);
        protocol.setMenuName(getResources().getString(R.string.protocol));
        protocol.setImageResource(R.drawable.icon_protocol);
        datas.add(protocol);

        //隐私政策
        MineMenuBeanV2 policy = new MineMenuBeanV2();
        policy.setMenuStatues(29);
        policy.setMenuName(getResources().getString(R.string.policy));
        policy.setImageResource(R.drawable.icon_policy);
        datas.add(policy);
        //是否显示加盟协议
        String hasProtocolEntra = SharePreferenceMethodUtils.getIsMinePageHasProtocolEntra();
        if (ValidateUtil.isNotNull(hasProtocolEntra) && hasProtocolEntra.equals("1")){
            MineMenuBeanV2 serviceAgreement = new MineMenuBeanV2();
            serviceAgreement.setMenuStatues(30);
            serviceAgreement.setMenuName(getResources().getString(R.string.Service_Agreement));
            serviceAgreement.setImageResource(R.drawable.icon_protocol);
            datas.add(serviceAgreement);
        }
        MineMenuBeanV2 aboutas = new MineMenuBeanV2();//关于我们
        aboutas.setMenuStatues(8);
        aboutas.setMenuName(getResources().getString(com.eltalin.common.R.string.about_us));
        aboutas.setImageResource(R.drawable.icon_guanyu_new);
        datas.add(aboutas);

        // Goes through initListAdapter so a second build reuses the existing adapter.
        initListAdapter(datas);
    }

    /**
     * Shows a mixed list of built-in MineMenuBeanV2 entries or server IconBean.DataBean icons. The
     * first call creates the adapter, its click handling and the layout manager; every later call
     * only replaces the data, so whichever of initListDatas or initNetIconGroupFour runs last
     * decides the list contents.
     */
    private void initListAdapter(ArrayList<Object> datas) {
        if(baseQuickAdapter == null){
            baseQuickAdapter = new BaseQuickAdapter<Object, BaseViewHolder>(R.layout.meituan_item_minev4, datas) {
                @Override
                protected void convert(BaseViewHolder helper, Object item) {
                    // Built-in entries prefer a drawable resource id and fall back to the image
                    // URL when no resource is set.
                    if(item instanceof MineMenuBeanV2){
                        MineMenuBeanV2 mineMenuBeanV2 = (MineMenuBeanV2) item;
                        ImageView icon = helper.getView(R.id.item_minev4_img_icon);
                        helper.setText(R.id.item_minev4_tv_name, mineMenuBeanV2.getMenuName());
                        if(mineMenuBeanV2.getImageResource() != null){
                            Glide.with(mContext).load(mineMenuBeanV2.getImageResource()).into(icon);
                        }else {
                            Glide.with(mContext).load(mineMenuBeanV2.getImgUrl()).into(icon);
                        }
                    }else if(item instanceof IconBean.DataBean){
                        IconBean.DataBean dataBean = (IconBean.DataBean) item;
                        ImageView icon = helper.getView(R.id.item_minev4_img_icon);

                        // A non-null system language other than "cn" makes the name come from the
                        // icon's nameLang through LanguageUtils; null or "cn" shows the plain
                        // name.
                        String sameLanguage = SharePreferenceMethodUtils.getSysSameLanguage();
                        if (ValidateUtil.isNotNull(sameLanguage) && !sameLanguage.equals("cn")) {
                            String gsonString = LanguageUtils.getGsonString(dataBean.getNameLang(), QuanYouMineFragment.this.getContext());
                            helper.setText(R.id.item_minev4_tv_name, gsonString);
                        } else {
                            helper.setText(R.id.item_minev4_tv_name, dataBean.getName());
                        }

                        Glide.with(mContext).load(dataBean.getImageUrl()).into(icon);
                    }
                }
            };
            baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The item is read from the adapter's current data, not from the list captured
                    // at creation, so clicks stay correct after setNewData replaces the list.
                    Object item = baseQuickAdapter.getData().get(position);
                    if(item instanceof MineMenuBeanV2){
                        MineMenuBeanV2 mineMenuBeanV2 = (MineMenuBeanV2) item;
                        jump(mineMenuBeanV2);
                    }else if(item instanceof IconBean.DataBean){
                        IconBean.DataBean dataBean = (IconBean.DataBean) item;
                        JumpUtil.jumpWithIconClick(getContext(),dataBean);
                    }
                }
            });
            // The layout manager and adapter are attached only on first creation; the else branch
            // relies on them already being in place.
            rvList.setLayoutManager(new LinearLayoutManager(getContext()));
            rvList.setAdapter(baseQuickAdapter);
        }else {
            // setNewData swaps the backing list; the extra notify forces a full redraw of the
            // rows.
            baseQuickAdapter.setNewData(datas);
            baseQuickAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Requests a rich-text document by entry number (jump passes 5 for the protocol and 7 for the
     * policy) together with the sysCustomer resource. A status of 1 with at least one entry opens
     * the first entry's HTML and title in a local web view; status 1 with no entries shows a
     * toast; any other status or a network failure does nothing visible.
     */
    private void getRichText(int entra) {
        ApiMineActions.getRichText(entra+"", getResources().getString(R.string.sysCustomer), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                RichTextBean richTextBean = new Gson().fromJson(responseInfo.result, RichTextBean.class);
                if (richTextBean != null && 1 == richTextBean.getStatus()) {
                    if (richTextBean.getData() != null && richTextBean.getData().size() > 0) {
                        String detailContent = richTextBean.getData().get(0).getDetailContent();
                        WebViewUtils.openLocalWebView(getActivity(), detailContent, richTextBean.getData().get(0).getTitle(), "", "richText");
                    } else {
                        ToastUtil.showToast(getActivity(), getResources().getString(R.string.No_agreement));
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }

    /**
     * Asks the server for an agent service phone and always ends by showing one dialog: the
     * returned info when the status is "1" and info is non-empty, otherwise the platform phone.
     * Missing info, another status, a JSON error and a network failure all take the fallback.
     */
    private void getAgentPhone() {
        ApiMineActions.getAgentServicePhone(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("商圈客服", responseInfo.result);
                try{
                    JSONObject object = new JSONObject(responseInfo.result);
                    // getString converts a numeric status to text, so both a JSON number 1 and the
                    // string "1" pass this test.
                    if(object.has("status") && "1".equals(object.getString("status"))){
                        //拿出电话号码
                        if(object.has("info") && ValidateUtil.isNotNull(object.getString("info"))){
                            String info = object.getString("info");
                            showPhoneDialog(info);
                        }else{
                            showPlatformPhone();
                        }
                    } else{
                        showPlatformPhone();
                    }
                }catch (Exception e){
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
     * Prefers the serviceTel of the first support entry and otherwise uses the literal default.
     * Until getServicePhone has succeeded, dataBeanList is empty, so the default is what the
     * dialog shows.
     */
    private void showPlatformPhone() {
        String phone = "0000";
        if(dataBeanList != null && dataBeanList.size() > 0 && (!TextUtils.isEmpty(dataBeanList.get(0).getServiceTel()))){
            phone = dataBeanList.get(0).getServiceTel();
        }
        showPhoneDialog(phone);
    }

    /**
     * Shows a custom dialog with one tappable phone number. The window content is replaced only
     * after show(), and the number view is looked up afterwards, because the dialog's own content
     * is installed when it is first shown.
     */
    private void showPhoneDialog(String phone) {
        dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.show();
        dialog.getWindow().setContentView(R.layout.item_dialog_mine);
        // Final so the click listener below can read the displayed text; the listener is attached
        // to the same view id found again through the window.
        final TextView tv_dial_phone = dialog.findViewById(R.id.tv_dial_phone);
        tv_dial_phone.setText(phone);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().findViewById(R.id.tv_dial_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the trimmed number filled in and needs the
                // user to press call; it does not place the call itself.
                Intent intent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + tv_dial_phone.getText().toString().trim())); //直接拨打电话
                startActivity(intent);
                dialog.dismiss();
            }
        });
    }

    /**
     * Dispatches a built-in entry by its menu status. Most cases that open personal data first
     * require a non-empty access token and otherwise send the user to login and return. Cases 2
     * and 5 also require a stored user name and otherwise open registration with "WxLogin".
     * Statuses with no case, such as 14 to 21, do nothing.
     */
    private void jump( MineMenuBeanV2 mineMenuBeanV2) {
        switch (mineMenuBeanV2.getMenuStatues()) {
            case 1: // 1-收藏
                if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                    LoginUtils.gotoLogin(getActivity());
                    return;
                }
                startActivity(new Intent(getActivity(), MineLikeActivity.class));
                break;
            case 2: // 2-地址
                if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                    LoginUtils.gotoLogin(getActivity());
                    return;
                }
                //判断用户是否有手机号
                if(TextUtils.isEmpty(SharePreferenceMethodUtils.getShareUserName())){
                    LoginUtils.gotoRegister(getActivity(),"WxLogin");
                    return;
                }
                //地址界面
                MeUtils.gotoMyAddressList(getActivity(),1,null,null);
                break;
            case 3: // 3-钱包
                if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                    LoginUtils.gotoLogin(getActivity());
                    return;
                }
                MeUtils.gotoBalance(getActivity());
                break;
            case 4: // 4-红包
                if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                    LoginUtils.gotoLogin(getActivity());
                    return;
                }
                RedPacketUtils.gotoRedPacketList(getActivity(),null,null,null);
                break;
            case 5: // 5-推荐有奖
                // Before onViewCreated has created sharePreferenceUtils this case returns
                // silently.
                if (sharePreferenceUtils == null) return;
                String access_token = SharePreferenceMethodUtils.getAccessToken();
                if (ValidateUtil.isNotNull(access_token)) {
                    //判断用户是否有手机号
                    if(TextUtils.isEmpty(SharePreferenceMethodUtils.getShareUserName())){
                        LoginUtils.gotoRegister(getActivity(),"WxLogin");
                        return;
                    }
                    String userName = SharePreferenceMethodUtils.getShareUserName();
                    // The red packet share page gets the stored user name and the access token
                    // checked above.
                    WebViewUtils.openShareRedPacket(getActivity(),userName,access_token);
                } else {
                    LoginUtils.gotoLogin(getActivity());
                }
                break;
            case 6: // 6-意见反馈
                startActivity(new Intent(getActivity(), FeedBackActivityV2.class));
                break;
            case 7: // 7-客服电话
               // A stored source of "1" fetches the agent phone from the server; any other value,
               // including null, shows the platform phone at once.
               String serviceTelSource = SharePreferenceMethodUtils.getServiceTelSource();
                if (ValidateUtil.isNotNull(serviceTelSource) &&  serviceTelSource.equals("1")){
                    getAgentPhone();
                }else {
                    showPlatformPhone();
                }
                break;
            case 8: // 8-关于我们
                Intent intent_about = new Intent(getActivity(), AboutActivity.class);
                // The about screen receives the first support entry only when one has been loaded;
                // otherwise it starts without the appData extra.
                if (dataBeanList != null && dataBeanList.size() > 0)
                    intent_about.putExtra("appData", dataBeanList.get(0));
                startActivity(intent_about);
                break;
            case 9: // 9-分销中心
                // Unlike case 5, this case needs only a token, not a stored user name, before
                // opening the distribution page.
                String accessToken = SharePreferenceMethodUtils.getAccessToken();
                if(ValidateUtil.isNotNull(accessToken)){
                    String userName = SharePreferenceMethodUtils.getShareUserName();
                    WebViewUtils.openFxCenter(getActivity(),userName,accessToken);
                }else{
                    LoginUtils.gotoLogin(getActivity());
                }
                break;
            case 10: // 10-消息中心
                // Returns silently before onViewCreated, like case 5.
                if(sharePreferenceUtils == null)return;
                if (ValidateUtil.isNotNull(SharePreferenceMethodUtils.getAccessToken())){
                    startActivity(new Intent(getActivity(), MyMessageActivity.class));
                }else {
                    LoginUtils.gotoLogin(getActivity());
                }
                break;
            case 11: // 11-国际化
                LanguageUtils.gotoLanguage(getActivity());
                break;
            case 12://评论管理
                if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                    LoginUtils.gotoLogin(getActivity());
                    return;
                }
                WebViewUtils.openUserComment(getActivity(),  SharePreferenceMethodUtils.getAccessToken());
                break;
            case 13://分享APP
                // Builds a plain-text share intent and always shows the system chooser with the
                // share_to title.
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                String downloadUrl = SharePreferenceMethodUtils.getAppDownloadUrl();
                // The stored download URL may be a JSON object; for {"android":"a","ios":"b"} the
                // text becomes "a". A plain URL fails to parse, the exception is swallowed, and
                // the stored string is used unchanged; a JSON value without an "android" key is
                // also kept as stored.
                try{
                    JSONObject object = new JSONObject(downloadUrl);
                    downloadUrl = object.getString("android");

                }catch (Exception e){

                }
                // A configured share sentence wins; otherwise the note is the ImUsing text
                // followed directly by the app name.
                String  sentence= SharePreferenceMethodUtils.getShareAppDownloadUrlNote();
                String note = "";
                if(ValidateUtil.isNotNull(sentence)){
                    note = sentence;
                }else{
                    String imUsing = GetTextUtil.getResText(getContext(),R.string.ImUsing);
                    note = imUsing + getContext().getResources().getString(com.talrelor.pay.R.string.app_name);
                }
                // EXTRA_TEXT is set only when isAbsList accepts dataBeanList. The first entry's
                // note1 is preferred; without it the text is the note, a space, then the download
                // URL.
                if (ValidateUtil.isAbsList(dataBeanList)){
                    if (ValidateUtil.isNotNull(dataBeanList.get(0).getNote1())){
                        shareIntent.putExtra(Intent.EXTRA_TEXT, dataBeanList.get(0).getNote1());
                    }else {
                        shareIntent.putExtra(Intent.EXTRA_TEXT, note + " " + downloadUrl);
                    }
                }
                shareIntent.setType("text/plain");

//设置分享列表的标题，并且每次都显示分享列表
                startActivity(Intent.createChooser(shareIntent, getContext().getResources().getString(com.eltalin.common.R.string.share_to)));


                break;
                // Statuses 22 to 25 come from initHeZuo and open the same screens as the server
                // business codes handled in initNetIconGroupThree.
                case 22://入驻商家
                    MeUtils.gotoShopApply(getContext());
                    break;
                case 23://城市代理
                    JumpUtil.gotoCityAgent(getContext());
                    break;
                case 24://骑手招募
                    MeUtils.gotoPostmanApply(getContext());
                    break;
                case 25://品牌合作
                    // The "type" extra of "8" is passed to the feedback screen here and again in
                    // initNetIconGroupThree for the same entry.
                    Intent feedbackIntent = new Intent(getActivity(),FeedBackActivityV2.class);
                    feedbackIntent.putExtra("type","8");
                    startActivity(feedbackIntent);
                    break;
                case 26://我的公告
                    JumpUtil.gotoMineNotice(getContext());
                    break;
                case 27://足迹
                    startActivity(new Intent(getContext(), FootActivity.class));
                    break;

            // The rich-text entry numbers differ from the menu statuses: menu 29 requests entry 7
            // and menu 28 requests entry 5.
            case 29: // 29-隐私政策
                getRichText(7);
                break;
            case 28: // 28-服务协议
                getRichText(5);
                break;
            case 30: // 30-加盟协议
                JumpUtil.serviceAgreement(getContext());
                break;
            case 33://举报投诉
                // Both values are read when the entry is tapped, so later changes to the stored
                // complaint text or phone take effect without rebuilding the menu.
                String complainTrip = SharePreferenceMethodUtils.getComplainTrip();
                String complainPhone = SharePreferenceMethodUtils.getComplainPhone();

                // The positive button dials the complaint phone through ACTION_DIAL and the
                // negative one only dismisses the dialog.
                DialogFactory.showMessageDialog(getContext(), GetTextUtil.getResText(getContext(),R.string.Report_Complaints),
                        complainTrip, true, true,
                        GetTextUtil.getResText(getContext(),R.string.Dial_Number), null, new DialogFactory.MessageDialogCallBack() {
                            @Override
                            public void onCancle(DialogInterface dialogInterface) {
                                dialogInterface.dismiss();
                            }

                            @Override
                            public void onOk(DialogInterface dlg) {
                                Intent intent = new Intent(Intent.ACTION_DIAL,
                                        Uri.parse("tel:" + complainPhone)); //直接拨打电话
                                startActivity(intent);
                                dlg.dismiss();
                            }
                        });

                break;
        }
    }

    /**
     * Renders the header from stored profile data, sets up the integral views, then starts the
     * server requests for the logged-in user. It runs on view creation and again after login,
     * payment and VIP-open events, so each run re-sets every visibility it touches.
     */
    private void initDatas() {
        // Only an exact empty token is treated as logged out here; a null token takes the else
        // branch.
        if ("".equalsIgnoreCase(SharePreferenceMethodUtils.getAccessToken())) {// 未登录
            tvUsername.setText(getResources().getString(com.eltalin.common.R.string.Not_logged_in));
        } else {
            tvUsername.setText(SharePreferenceMethodUtils.getShareName());
            String phone = SharePreferenceMethodUtils.getShareTelPhone();
            // Keeps the first three and last four characters, for example "12345678901" becomes
            // "123****8901". A five-character value "12345" becomes "123****2345" because the two
            // parts overlap, and values of four characters or fewer are shown unmasked.
            if (ValidateUtil.isNotNull(phone) && phone.length() > 4) {
                phone = phone.substring(0, 3) + "****" + phone.substring((phone.length() - 4), phone.length());
            }
            tvPhone.setText(phone);
            Glide.with(this)
                    .load(SharePreferenceMethodUtils.getShareAvatar())
                    .error(R.mipmap.ic_launcher)
                    .into(cimgUserIcon);
        }

        // Requested whether or not the user is logged in, so the hotline, about screen and share
        // text have support data either way.
        getServicePhone();


        // The stored switch minus one is zero only when the switch is 1; any other value hides
        // both the sign-in icon and the integral row.
        int integral = SharePreferenceMethodUtils.getIsOpenIntegral()-1 ;
        if (integral == 0) {
            isOpenIntegral = true;
            imgSignin.setVisibility(View.VISIBLE);
            llJifen.setVisibility(View.VISIBLE);
        } else {
            isOpenIntegral = false;
            imgSignin.setVisibility(View.GONE);
            llJifen.setVisibility(View.GONE);
        }
        // For a logged-in user: VIP info only when sysCommon.hasVip() allows it, the balance row
        // shown and fetched only for wallet values "1" or "2", red envelopes always, and the
        // integral only when the switch is on.
        if (ValidateUtil.isNotNull(SharePreferenceMethodUtils.getAccessToken())) {
            if (sysCommon.hasVip()) {
                getInfo();

            }
            if ("1".equalsIgnoreCase(SharePreferenceMethodUtils.getHasWallet()) || "2".equalsIgnoreCase(SharePreferenceMethodUtils.getHasWallet())) {//完全开启 或者 开启余额禁用提现
                llBalance.setVisibility(View.VISIBLE);
                initBalance();
            } else {
                llBalance.setVisibility(View.GONE);
            }

            getRedEnvelopesList();

            if (isOpenIntegral) {
                getUserIntegral();
            }
        } else {
            // Logged out, the balance row stays visible but nothing is fetched, so it keeps
            // whatever the layout or an earlier request put there.
            llBalance.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds the views, adapts the header colours to the theme, shows or hides the business
     * section, registers click listeners and finally starts the icon request. All bindings happen
     * before initNetIcon so its callbacks find the grids and list ready.
     */
    private void initView() {
        llUserinfo = (LinearLayout) mView.findViewById(R.id.ll_userinfo);
        cimgUserIcon = (CircleImageView) mView.findViewById(R.id.cimg_userIcon);
        tvUsername = (TextView) mView.findViewById(R.id.tv_username);
        tvPhone = (TextView) mView.findViewById(R.id.tv_phone);
        rvList = (RecyclerView) mView.findViewById(R.id.rv_list);
        tvBalance = mView.findViewById(R.id.tv_balance);
        tvJifen = mView.findViewById(R.id.tv_jifen);
        tvHongbao = mView.findViewById(R.id.tv_hongbao);
        wgvChangyong = mView.findViewById(R.id.wgv_changyong);
        wgvShangwu = mView.findViewById(R.id.wgv_shangwu);
        llBalance = mView.findViewById(R.id.ll_balance);
        llJifen = mView.findViewById(R.id.ll_jifen);
        llRedpack = mView.findViewById(R.id.ll_redpack);
        imgMsg = mView.findViewById(R.id.img_msg);
        imgSignin = mView.findViewById(R.id.img_signin);
        vStatusbar = mView.findViewById(R.id.v_statusbar);
        wgvZichan = mView.findViewById(R.id.wgv_zichan);
        llZichan = mView.findViewById(R.id.ll_zichan);
        imgSetting = mView.findViewById(R.id.img_setting);
        llShangwu = (LinearLayout) mView.findViewById(R.id.ll_shangwu);
        // A light primary colour gets the dark setting icon and black user name; any other colour
        // gets the alternate icon and white text so the header stays readable.
        if (ColorUtil.isLightRGB(getResources().getColor(com.mobile.auth.R.color.colorPrimary))) {
            imgSetting.setImageResource(R.drawable.meituan_mine_icon_setting);
            tvUsername.setTextColor(getResources().getColor(com.eltalin.common.R.color.black));
        } else {
            imgSetting.setImageResource(R.drawable.icon_shezhi);
            tvUsername.setTextColor(getResources().getColor(R.color.white));
        }
        String haveShangWu = SharePreferenceMethodUtils.getIsHaveShangWu();
        // The business section is visible only when the stored flag is exactly "1"; null or any
        // other value hides it.
        if (ValidateUtil.isNotNull(haveShangWu) && haveShangWu.equals("1")){
            //商务显示
            llShangwu.setVisibility(View.VISIBLE);
        }else {
            llShangwu.setVisibility(View.GONE);
        }

        addStatusBarHeight2StatusView();

        imgMsg.setOnClickListener(this);
        llBalance.setOnClickListener(this);
        llJifen.setOnClickListener(this);
        llRedpack.setOnClickListener(this);
        imgSignin.setOnClickListener(this);

        // Started last so every view the icon callbacks touch is already bound.
        initNetIcon();
    }

    /**
     * Fetches server icons of type 3 and lets IconUtil.paseIconDatas group them into a map keyed 0
     * to 3. Each key that has icons fills one area (0 asset grid, 1 common grid, 2 business grid,
     * 3 vertical list); a missing common, business or list group falls back to its built-in
     * entries. A null map or a failed request builds all three fallbacks, and the asset grid stays
     * unset.
     */
    private void initNetIcon() {
        IconUtil.getIconList(getContext(), 3, new IconUtil.IconCallBack() {
            @Override
            public void onSuccess(List<IconBean.DataBean> dataBeanList) {
                Map<Integer, List<IconBean.DataBean>> integerListMap = IconUtil.paseIconDatas(dataBeanList);
                if (integerListMap != null) {
                    List<IconBean.DataBean> integers = integerListMap.get(0);
                    if (ValidateUtil.isAbsList(integers)) {
                        // llZichan is hidden exactly when group 0 has icons, and those icons are
                        // then placed in wgvZichan.
                        llZichan.setVisibility(View.GONE);
                        initNetIconGroupOne(integers);
                    }

                    List<IconBean.DataBean> integers2 = integerListMap.get(1);
                    if (ValidateUtil.isAbsList(integers2)) {
                        initNetIconGroupTwo(integers2);
                    } else {
                        //常用功能
                        initChangYong();
                    }
                    List<IconBean.DataBean> integers3 = integerListMap.get(2);
                    if (ValidateUtil.isAbsList(integers3)) {
                        initNetIconGroupThree(integers3);
                    } else {
                        //商务合作
                        initHeZuo();
                    }

                    List<IconBean.DataBean> integers4 = integerListMap.get(3);
                    if (ValidateUtil.isAbsList(integers4)) {
                        initNetIconGroupFour(integers4);
                    } else {
                        //默认
                        initListDatas();
                    }
                } else {
                    initListDatas();
                    //常用功能
                    initChangYong();
                    //商务合作
                    initHeZuo();
                }
            }

            @Override
            public void onFiled(boolean useDefault) {
                //默认
                initListDatas();
                //常用功能
                initChangYong();
                //商务合作
                initHeZuo();
            }
        });
    }

    //资产
    private void initNetIconGroupOne(List<IconBean.DataBean> dataBeanList) {
        meiTuanMineNetAdapterOne = new MeiTuanMineNetAdapter(dataBeanList, getContext());
        wgvZichan.setAdapter(meiTuanMineNetAdapterOne);
        initBalance();
        getRedEnvelopesList();
        getUserIntegral();

        meiTuanMineNetAdapterOne.setOnItemClickListener(new MeiTuanMineNetAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(IconBean.DataBean dataBean, int position) {
                //动态链接
                JumpUtil.jumpWithIconClick(getContext(), dataBean);
            }
        });
    }

    //常用
    private void initNetIconGroupTwo(List<IconBean.DataBean> dataBeanList) {
        meiTuanMineNetAdapterTwo = new MeiTuanMineNetAdapter(dataBeanList, getContext());
        wgvChangyong.setAdapter(meiTuanMineNetAdapterTwo);

        meiTuanMineNetAdapterTwo.setOnItemClickListener(new MeiTuanMineNetAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(IconBean.DataBean dataBean, int position) {
                //动态链接
                if (dataBean.getLinkType() != null && dataBean.getLinkType() == LINK_TYPE.LINK_MINE && dataBean.getLinkCode() != null && dataBean.getLinkCode() == 17) {//链接类型是App  链接编号是  分享应用
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    // EXTRA_TEXT is set only when the support list is accepted by isAbsList;
                    // otherwise the chooser opens with no text.
                    if (ValidateUtil.isAbsList(QuanYouMineFragment.this.dataBeanList)) {
                        if (ValidateUtil.isNotNull(QuanYouMineFragment.this.dataBeanList.get(0).getNote1())) {
                            shareIntent.putExtra(Intent.EXTRA_TEXT, QuanYouMineFragment.this.dataBeanList.get(0).getNote1());
                        } else {
                            // The default URL is a download page built from
                            // BaseApplication.APP_ID; it is replaced by the stored download URL
                            // only when the hasAppDownloadUrl flag is "1" and that URL is not
                            // null.
                            String url = "http://download.example/xiangmuxiazai/" + BaseApplication.APP_ID + "/index.html";
                            String hasAppDownloadUrl = SharePreferenceMethodUtils.getHasAppDownloadUrl();
                            String appDownloadUrl = SharePreferenceMethodUtils.getAppDownloadUrl();
                            if (ValidateUtil.isNotNull(hasAppDownloadUrl) && hasAppDownloadUrl.equals("1") && ValidateUtil.isNotNull(appDownloadUrl)) {
                                url = appDownloadUrl;
                            }
                            // Unlike case 13 in jump, the stored URL is used as stored, without
                            // JSON parsing, and it is appended with no space.
                            shareIntent.putExtra(Intent.EXTRA_TEXT, GetTextUtil.getResText(getContext(),R.string.ImUsing) + getResources().getString(com.talrelor.pay.R.string.app_name) + url);
                        }
                    }
                    shareIntent.setType("text/plain");
//设置分享列表的标题，并且每次都显示分享列表
                    startActivity(Intent.createChooser(shareIntent, getResources().getString(com.eltalin.common.R.string.share_to)));
                } else {
                    JumpUtil.jumpWithIconClick(getContext(), dataBean);
                }
            }
        });
    }

    //商务
    private void initNetIconGroupThree(List<IconBean.DataBean> dataBeanList) {
        meiTuanMineNetAdapterThree = new MeiTuanMineNetAdapter(dataBeanList, getContext());
        wgvShangwu.setAdapter(meiTuanMineNetAdapterThree);
        meiTuanMineNetAdapterThree.setOnItemClickListener(new MeiTuanMineNetAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(IconBean.DataBean dataBean, int position) {
                if (dataBean != null && ValidateUtil.isNotNull(dataBean.getCode())){
                    String code = dataBean.getCode();
                    switch (code){
                        case "merchantSettled": //入驻商家
                            MeUtils.gotoShopApply(getContext());
                            break;
                        case "cityAgent": //城市代理
                            JumpUtil.gotoCityAgent(getContext());
                            break;
                        case "riderRecruitment": //骑手招募
                            MeUtils.gotoPostmanApply(getContext());
                            break;
                        case "brandCooperation": //品牌合作
                            Intent feedbackIntent = new Intent(getActivity(),FeedBackActivityV2.class);
                            feedbackIntent.putExtra("type","8");
                            startActivity(feedbackIntent);
                            break;
                    }
                }
            }
        });

    }
    //默认
    private void initNetIconGroupFour(List<IconBean.DataBean> dataBeanList) {
        ArrayList<Object> objects = new ArrayList<>();
        objects.addAll(dataBeanList);
        initListAdapter(objects);
    }

    //余额
    public void initBalance() {
        ApiMineActions.getBlance(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                LogUtils.eTag("Sample获取钱包余额", arg0.result);
                BlanceBean blanceBean = new Gson().fromJson(arg0.result, BlanceBean.class);
                if (blanceBean.getStatus() == 1) {
                    double accountMoney = blanceBean.getInfo().getMoney();
                    String spend;
                    if (accountMoney > 1000000) {
                        spend = accountMoney/1000000 + getResources().getString(R.string.Million);
                    }else{
                        spend = accountMoney + "";
                    }
                    tvBalance.setText(spend);
                    if (meiTuanMineNetAdapterOne != null && ValidateUtil.isAbsList(meiTuanMineNetAdapterOne.getDatas())) {
                        // Only the first matching icon is updated; the loop breaks after notifying
                        // the adapter.
                        for (IconBean.DataBean data : meiTuanMineNetAdapterOne.getDatas()) {
                            if (data.getLinkType() != null && data.getLinkType() == LINK_TYPE.LINK_MINE && data.getLinkCode() != null && data.getLinkCode() == 15) {
                                data.setVal(spend + "");
                                meiTuanMineNetAdapterOne.notifyDataSetChanged();
                                break;
                            }
                        }
                    }

                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
            }
        });
    }

    /**
     * Does nothing unless the integral mall flag is "1". With that flag a logged-in user gets the
     * integral mall web page opened with the stored user name and token; otherwise login is
     * started.
     */
    private void jifen() {
        String isShowIntegralMall = SharePreferenceMethodUtils.getIsShowIntegralMall();
        if ("1".equalsIgnoreCase(isShowIntegralMall)) {//显示积分商城

            String access_token = SharePreferenceMethodUtils.getAccessToken();
            if (ValidateUtil.isNotNull(access_token)) {
                String userName = SharePreferenceMethodUtils.getShareUserName();
                WebViewUtils.openIntegralMall(getContext(),userName,access_token);
            } else {
                LoginUtils.gotoLogin(getContext());
            }
        }
    }

    /**
     * Refreshes the VIP state from the user info endpoint. Parse errors and a null body return
     * quietly and keep the previous values; status 1 with info sets vipExpireTime and
     * isVipCurrent. For example, an expiry one hour after the current clock gives true, while a
     * null or past expiry gives false.
     */
    private void getInfo() {
        ApiMineActions.getUserInfoGet(new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                LogUtils.eTag("个人基本信息", arg0.result);
                LoginBean loginBean;
                try {
                    loginBean = new Gson().fromJson(arg0.result, LoginBean.class);
                } catch (Exception e) {
                    return;
                }
                if (loginBean == null) {
                    return;
                }
                if (loginBean.getStatus() != null && loginBean.getStatus() == 1 && loginBean.getInfo() != null) {
                    vipExpireTime = loginBean.getInfo().getVipExpireTime();
                    if (vipExpireTime != null && vipExpireTime > System.currentTimeMillis()) {
                        isVipCurrent = true;
                    }else {
                        isVipCurrent = false;
                    }
                }
            }
        });
    }

    /**
     * Fetches the user's red envelopes. The header shows the count of every returned entry, while
     * the LINK_MINE icon with link code 10 shows only the unused ones; a status other than 1 or a
     * network failure changes nothing.
     */
    private void getRedEnvelopesList() {
        ApiMineActions.getRedEnvelopesList("1", "100", new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                RedEnvelopesBean redEnvelopesBean = new Gson().fromJson(responseInfo.result, RedEnvelopesBean.class);
                if (1 == redEnvelopesBean.getStatus()) {
                    if (redEnvelopesBean.getData() != null) {
                        tvHongbao.setText(redEnvelopesBean.getData().size() + "");
                        if (meiTuanMineNetAdapterOne != null && ValidateUtil.isAbsList(meiTuanMineNetAdapterOne.getDatas())) {
                            for (IconBean.DataBean data : meiTuanMineNetAdapterOne.getDatas()) {
                                if (data.getLinkType() != null && data.getLinkType() == LINK_TYPE.LINK_MINE && data.getLinkCode() != null && data.getLinkCode() == 10) {
                                    List<RedEnvelopesBean.DataBean> rebAvliableList = new ArrayList<>();
                                    for (RedEnvelopesBean.DataBean dataBean : redEnvelopesBean.getData()) {
                                        //可用
                                        if (dataBean != null && dataBean.getIsUsed() != null && dataBean.getIsUsed() - 1 != 0) {//约定1为已使用，不为1为可用
                                            rebAvliableList.add(dataBean);
                                        }
                                    }
                                    data.setVal(rebAvliableList.size() + "");
                                    meiTuanMineNetAdapterOne.notifyDataSetChanged();
                                    break;
                                }
                            }
                        }
                    } else {
                        // A null data list shows "0" in the header and leaves the icon value as it
                        // was.
                        tvHongbao.setText("0");
                    }
                }
            }
        });
    }

    // 获取用户积分
    private void getUserIntegral() {
        ApiOrderActions.getIntegralRecords( getResources().getString(R.string.sysCustomer), SharePreferenceMethodUtils.getShareUserName(), new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException arg0, String arg1) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                IntegralData model = new Gson().fromJson(arg0.result, IntegralData.class);
                if (model.status != null && model.status==1 && model.info != null) {
                    if(model.info.integral != null && model.info.integral!=0){
                        tvJifen.setText("" + model.info.integral);
                        if (meiTuanMineNetAdapterOne != null && ValidateUtil.isAbsList(meiTuanMineNetAdapterOne.getDatas())) {
                            for (IconBean.DataBean data : meiTuanMineNetAdapterOne.getDatas()) {
                                if (data.getLinkType() != null && data.getLinkType() == LINK_TYPE.LINK_MINE && data.getLinkCode() != null && data.getLinkCode() == 14) {
                                    data.setVal(""+model.info.integral);
                                    meiTuanMineNetAdapterOne.notifyDataSetChanged();
                                    break;
                                }
                            }
                        }
                    }else {
                        tvJifen.setText("0");
                    }

                }
            }
        });
    }

    /**
     * Builds the four fixed business entries, statuses 22 to 25 with no feature flags, and
     * installs them in wgvShangwu with clicks routed to jump(). It runs only when the server sends
     * no business group.
     */
    private void initHeZuo() {
        ArrayList<MineMenuBeanV2> mineMenuBeanV2s = new ArrayList<>();
        MineMenuBeanV2 rzsj = new MineMenuBeanV2();
        rzsj.setMenuStatues(22);
        rzsj.setMenuName(getResources().getString(R.string.Merchant_Settled));
        rzsj.setImgDrawable(getResources().getDrawable(R.drawable.icon_sjrz_mine));
        mineMenuBeanV2s.add(rzsj);

        MineMenuBeanV2 csdl = new MineMenuBeanV2();
        csdl.setMenuStatues(23);
        csdl.setMenuName(getResources().getString(R.string.City_Agent));
        csdl.setImgDrawable(getResources().getDrawable(R.drawable.icon_csdl_mine));
        mineMenuBeanV2s.add(csdl);

        MineMenuBeanV2 qszm = new MineMenuBeanV2();
        qszm.setMenuStatues(24);
        qszm.setMenuName(getResources().getString(R.string.Rider_Recruitment));
        qszm.setImgDrawable(getResources().getDrawable(R.drawable.icon_qszm_mine));
        mineMenuBeanV2s.add(qszm);

        MineMenuBeanV2 pphz = new MineMenuBeanV2();
        pphz.setMenuStatues(25);
        pphz.setMenuName(getResources().getString(R.string.Brand_Cooperation));
        pphz.setImgDrawable(getResources().getDrawable(R.drawable.icon_pphz_mine));
        mineMenuBeanV2s.add(pphz);

        meiTuanMineAdapterHZ = new MeiTuanMineAdapter(mineMenuBeanV2s, getContext());
        wgvShangwu.setAdapter(meiTuanMineAdapterHZ);
        meiTuanMineAdapterHZ.setOnItemClickListener(new MeiTuanMineAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(MineMenuBeanV2 mineMenuBeanV2, int position) {
                jump(mineMenuBeanV2);
            }
        });
    }

    /**
     * Builds the built-in common grid in display order: address (2), favourites (1), then statuses
     * 26, 7, 5, 27, 13, 11 and 9 where their flags allow, and finally comments (12). Address,
     * favourites, hotline and comments are always present; the others depend on stored switches.
     */
    private void initChangYong() {
        ArrayList<MineMenuBeanV2> mineMenuBeanV2s = new ArrayList<>();
        MineMenuBeanV2 dizhi = new MineMenuBeanV2();
        dizhi.setMenuStatues(2);
        dizhi.setMenuName(getResources().getString(com.eltalin.common.R.string.Delicery_Arredss));
        dizhi.setImgDrawable(getResources().getDrawable(R.drawable.icon_dizhi_new));
        mineMenuBeanV2s.add(dizhi);

        MineMenuBeanV2 shoucang = new MineMenuBeanV2();
        shoucang.setMenuStatues(1);
        shoucang.setMenuName(getResources().getString(com.eltalin.common.R.string.Favourites));
        shoucang.setImgDrawable(getResources().getDrawable(R.drawable.icon_shoucang_new));
        mineMenuBeanV2s.add(shoucang);
        //是否显示便民信息
        String bianminxinxi = SharePreferenceMethodUtils.getHasShowBianMinXinXi();
        // The flag must be exactly "1" after a null check; null or any other value leaves the
        // entry out.
        if (ValidateUtil.isNotNull(bianminxinxi) && bianminxinxi.equals("1")) {
            MineMenuBeanV2 fabu = new MineMenuBeanV2();
            fabu.setMenuStatues(26);
            fabu.setMenuName(getResources().getString(R.string.My_Release));
            fabu.setImgDrawable(getResources().getDrawable(R.drawable.icon_fabu_mine));
            mineMenuBeanV2s.add(fabu);
        }

        MineMenuBeanV2 menuCus = new MineMenuBeanV2();//客服
        menuCus.setMenuStatues(7);
        menuCus.setMenuName(getResources().getString(com.eltalin.common.R.string.consumer_hotline));
        menuCus.setImgDrawable(getResources().getDrawable(R.drawable.icon_kefu_new));
        mineMenuBeanV2s.add(menuCus);

        // Comparing from the literal "1" makes a null flag simply false, the same for the other
        // flags below.
        if ("1".equalsIgnoreCase(SharePreferenceMethodUtils.getHasRecommendAward())) {//是否显示推荐有奖
            MineMenuBeanV2 tuijian = new MineMenuBeanV2();
            tuijian.setMenuStatues(5);
            tuijian.setMenuName(getResources().getString(com.eltalin.common.R.string.Recommended_awards));
            tuijian.setImgDrawable(getResources().getDrawable(R.drawable.icon_tuijian_mine));
            mineMenuBeanV2s.add(tuijian);
        }

        //是否显示足迹
        String hasFootPrint = SharePreferenceMethodUtils.getHasBrowseHistory();
        if (ValidateUtil.isNotNull(hasFootPrint) && hasFootPrint.equals("1")) {
            //如果有
            MineMenuBeanV2 zuji = new MineMenuBeanV2();
            zuji.setMenuStatues(27);
            zuji.setMenuName(getResources().getString(R.string.Recent_Footprint));
            zuji.setImgDrawable(getResources().getDrawable(R.drawable.icon_zuji_mine));
            mineMenuBeanV2s.add(zuji);
        }

        if ("1".equalsIgnoreCase(SharePreferenceMethodUtils.getHasShareApp())) {
            MineMenuBeanV2 share = new MineMenuBeanV2();//分享APP
            share.setMenuStatues(13);
            share.setMenuName(getResources().getString(com.eltalin.common.R.string.Share_app));
            share.setImgDrawable(getResources().getDrawable(R.drawable.icon_fenxiang_new));
            mineMenuBeanV2s.add(share);
        }

        //国际化
        if(("1".equalsIgnoreCase(SharePreferenceMethodUtils.getIsShowInternational()))
                || ("2".equalsIgnoreCase(SharePreferenceMethodUtils.getIsShowInternational()))){
            MineMenuBeanV2 language = new MineMenuBeanV2();
            language.setMenuStatues(11);
            language.setMenuName(getResources().getString(R.string.eggla_mine_language));
            language.setImgDrawable(getResources().getDrawable(R.drawable.qiehuanyuyan));
            mineMenuBeanV2s.add(language);
        }

        if ("1".equalsIgnoreCase(SharePreferenceMethodUtils.getHasFenxiao())) {
            MineMenuBeanV2 fenxiang = new MineMenuBeanV2();//分销中心
            fenxiang.setMenuStatues(9);
            fenxiang.setMenuName(getResources().getString(com.eltalin.common.R.string.Distribution_center));
            fenxiang.setImgDrawable(getResources().getDrawable(R.drawable.icon_fenxiao_new));
            mineMenuBeanV2s.add(fenxiang);
        }
        MineMenuBeanV2 pinglun = new MineMenuBeanV2();//评论管理
        pinglun.setMenuStatues(12);
        pinglun.setMenuName(getResources().getString(com.eltalin.common.R.string.my_comment));
        pinglun.setImgDrawable(getResources().getDrawable(R.drawable.icon_fabu_mine));
        mineMenuBeanV2s.add(pinglun);

        // A new adapter is created on each call, replacing whatever wgvChangyong held.
        meiTuanMineAdapterCY = new MeiTuanMineAdapter(mineMenuBeanV2s, getContext());
        wgvChangyong.setAdapter(meiTuanMineAdapterCY);
        meiTuanMineAdapterCY.setOnItemClickListener(new MeiTuanMineAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(MineMenuBeanV2 mineMenuBeanV2, int position) {
                jump(mineMenuBeanV2);
            }
        });

    }

    /**
     * EventBus calls this method on the main thread because of its name, so it can update views
     * directly. Login, payment success and VIP-open success re-run initDatas; a balance-change
     * event refetches only the balance for a logged-in user.
     */
    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            case CommonEventKey.BASICINFO://更新用户信息
                tvUsername.setText(SharePreferenceMethodUtils.getShareName());
                String phone = SharePreferenceMethodUtils.getShareTelPhone();
                if (ValidateUtil.isNotNull(phone) && phone.length() > 4) {
                    // Same masking as initDatas: first three and last four characters, with values
                    // of four characters or fewer shown as stored.
                    phone = phone.substring(0, 3) + "****" + phone.substring((phone.length() - 4), phone.length());
                }
                tvPhone.setText(phone);
                Glide.with(getActivity())
                        .load(SharePreferenceMethodUtils.getShareAvatar())
                        .error(R.mipmap.ic_launcher)
                        .into(cimgUserIcon);

                break;

            case CommonEventKey.LOGOUT://退出登录
                // logOut posts LOGOUT with the value "mine", so this fragment also receives its
                // own event; any non-empty value is ignored here, and only an empty value triggers
                // logOut, which keeps this from looping.
                if (!TextUtils.isEmpty(event.getValue())) {
                    return;
                }
                logOut();
                break;


            case CommonEventKey.TIXIAN://更新余额显示
                //刷新余额
                if (ValidateUtil.isNotNull(SharePreferenceMethodUtils.getAccessToken())) {//登录状态，刷新界面
                    initBalance();
                }
                break;
            case CommonEventKey.LOGIN://登录成功
                initDatas();
                break;
            case CommonEventKey.PAY_CALLBACK_SUCCESS:
                initDatas();
                break;

            case CommonEventKey.OPENVIP_SUCCESS:
                initDatas();
                break;
        }


    }



    /**
     * Loads support data, including the service phone, into dataBeanList. Parse failures and
     * network failures keep the previous list; status 1 replaces it with the response data, which
     * may itself be null.
     */
    private void getServicePhone() {
        ApiMineActions.getServiceTel(new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                AboutAsBean aboutAsBean;
                try {
                    aboutAsBean = new Gson().fromJson(arg0.result, AboutAsBean.class);
                } catch (Exception e) {
                    return;
                }
                // The subtraction form passes only for a status of exactly 1.
                if (aboutAsBean != null && 1 - aboutAsBean.getStatus() == 0) {
                    dataBeanList = aboutAsBean.getData();
                }
            }
        });
    }

    /**
     * Refreshes VIP state and the counters for a logged-in user without touching the header or any
     * visibility. It also runs right after the first onViewCreated, so on first display the
     * counters are requested both here and by initDatas.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (ValidateUtil.isNotNull(SharePreferenceMethodUtils.getAccessToken())) {
            if (sysCommon.hasVip()) {
                getInfo();
            }
            if ("1".equalsIgnoreCase(SharePreferenceMethodUtils.getHasWallet()) || "2".equalsIgnoreCase(SharePreferenceMethodUtils.getHasWallet())) {//完全开启 或者 开启余额禁用提现
                initBalance();
            }
            if (isOpenIntegral) {
                getUserIntegral();
            }
            getRedEnvelopesList();
        }
    }

    /**
     * Handles the header, message, balance, integral, red packet, sign-in and VIP views. Personal
     * targets check the access token first; for the header and message icon, a null or empty token
     * also clears the stored token and password before login starts.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_userinfo:
                if (ValidateUtil.isNull(SharePreferenceMethodUtils.getAccessToken())) {
                    SharePreferenceMethodUtils.putAccessToken("");
                    SharePreferenceMethodUtils.putPassWord("");
                    LoginUtils.gotoLogin(getActivity());
                    return;
                }
                MeUtils.gotoMyInfo(getActivity());
                break;

            case R.id.img_msg:
                if (ValidateUtil.isNull(SharePreferenceMethodUtils.getAccessToken())) {
                    SharePreferenceMethodUtils.putAccessToken("");
                    SharePreferenceMethodUtils.putPassWord("");
                    LoginUtils.gotoLogin(getContext());
                    return;
                }
                startActivity(new Intent(getContext(), MyMessageActivity.class));
                break;

            case R.id.ll_balance:
                // 余额
                if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                    LoginUtils.gotoLogin(getActivity());
                    return;
                }
                MeUtils.gotoBalance(getActivity());

                break;
            case R.id.ll_jifen:
                //积分
                jifen();
                break;
            case R.id.tv_openvip:
            case R.id.ll_openvip://开通会员
                if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                    LoginUtils.gotoLogin(getActivity());
                    return;
                }
                // isVipCurrent comes from the last getInfo response; before any response it is
                // false, so the open path is taken.
                if (isVipCurrent) {//续费
                    renewVip();

                } else {//开通
                    submitOpenVip();
                }

                break;
            case R.id.ll_redpack:
                //红包
                if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                    LoginUtils.gotoLogin(getActivity());
                    return;
                }
                RedPacketUtils.gotoRedPacketList(getActivity(),null,null,null);
                break;

            case R.id.img_signin://每日签到
                if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                    LoginUtils.gotoLogin(getActivity());
                    return;
                }
                // The sign-in helper gets the display name, the stored user name as its openId
                // argument and the phone, in that parameter order.
                String userName = SharePreferenceMethodUtils.getShareName();
                String openId = SharePreferenceMethodUtils.getShareUserName();
                String phone = SharePreferenceMethodUtils.getShareTelPhone();
                SigninUtils.gotoSignin(getContext(),phone,userName,openId);
                break;

        }
    }

    /**
     * Signs the user out locally: clears the stored token, password, profile fields and default
     * delivery address, resets the header, marks HASOEDER as "0", then tells other subscribers.
     * The VIP flags and the counter texts keep their last values.
     */
    private void logOut() {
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


        //清楚该用户的地址信息
        SharePreferenceMethodUtils.putUserCity("");
        SharePreferenceMethodUtils.putShareUserDefaultAddress("");
        SharePreferenceMethodUtils.putShareUserDefaultLNG("");
        SharePreferenceMethodUtils.putShareUserDefaultLAT("");
        SharePreferenceMethodUtils.putShareUserDefaultDeliveryName("");
        SharePreferenceMethodUtils.putShareUserDefaultDeliveryID("");
        SharePreferenceMethodUtils.putShareUserDefaultDeliveryPhone("");
        sharePreferenceUtils.putString("HASOEDER", "0");//未下单

        // The "mine" value lets other subscribers see where the logout came from, and makes
        // onEventMainThread here skip its own event.
        EventBus.getDefault().post(new CommonEvent(CommonEventKey.LOGOUT,"mine"));

    }

    /**
     * Opens the VIP details screen for the current vipInfo, and returns without action while it is
     * null.
     */
    private void submitOpenVip() {
        if (vipInfo == null) {
            return;
        }
        JumpUtil.gotoVipDetailsActivity(getContext(), vipInfo);
    }

    /**
     * Submits a VIP order for vipInfo's id and opens VipRenewActivity with the order number, the
     * amount to pay and the current expiry time. A response without info, or a parse exception,
     * ends silently; a network failure shows the connection error message.
     */
    private void renewVip() {
        if (vipInfo == null) {
            return;
        }
        String id = vipInfo.getId() + "";
        ApiMineActions.submitOpenVip(id, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                try {
                    OrderBackBean orderBackBean = new Gson().fromJson(arg0.result, OrderBackBean.class);
                    if (orderBackBean != null && orderBackBean.getInfo() != null) {
                        Double mustPayMoney = orderBackBean.getInfo().getMustPayMoney();
                        // Concatenating with "" turns the order number into text for the extra,
                        // whatever its declared type.
                        String order_no = orderBackBean.getInfo().getOrderNo() + "";
                        Intent intent = new Intent(getContext(), VipRenewActivity.class);
                        intent.putExtra("order_no", order_no);
                        intent.putExtra("vip_price", mustPayMoney);
                        intent.putExtra("vip_expire_time", vipExpireTime);
                        startActivity(intent);

                    }
                } catch (Exception e) {

                }

            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                NetTripUtil.showFailureMessage(getContext(), com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }
}
