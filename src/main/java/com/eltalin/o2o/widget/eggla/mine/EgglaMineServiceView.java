/*
 * Builds the service grid on the account page and routes each tapped tile to its action. The
 * constructor inflates the layout, builds the tile list from flags in SharePreferenceMethodUtils,
 * starts a fetch of the service phone and app info, and then attaches the click listener. The
 * order matters, because the listener is set on the adapter that initServiceDatas creates. Most
 * actions first check for a stored access token and send the user to login when it is missing.
 * After any tap, a usage record is sent when a user name is stored.
 */
package com.eltalin.o2o.widget.eggla.mine;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.activity.mine.AboutActivity;
import com.eltalin.baidushenghuo.activity.mine.ChongZhiActivity;
import com.eltalin.baidushenghuo.activity.mine.MineLikeActivity;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.bean.AboutAsBean;
import com.eltalin.baidushenghuo.bean.min.RichTextBean;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.o2o.activity.mine.FeedBackActivityV2;
import com.eltalin.o2o.activity.mine.RechargeActivityV2;
import com.eltalin.o2o.adapter.EgglaMineServiceAdapter;
import com.eltalin.o2o.data.OPERATING_DATA;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.LoginUtils;
import com.eltalin.o2o.utils.OperatingSubmitUtils;
import com.eltalin.o2o.utils.SigninUtils;
import com.eltalin.o2o.utils.WebViewUtils;
import com.eltalin.o2o.widget.WripGridView;
import com.eltalin.o2o.widget.eggla.mine.average.EgglaMineAverageBean;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

public class EgglaMineServiceView extends FrameLayout {
    /**
     * Grid that shows the tiles; it is looked up in initView and must be set before
     * initServiceDatas gives it an adapter.
     */
    private WripGridView wripGridView;
    /**
     * Created in initServiceDatas and kept so that initListener can attach the click handler to
     * it.
     */
    private EgglaMineServiceAdapter egglaMineServiceAdapter;
    /**
     * Re-read from preferences on every tap, so the usage record uses the current login and not
     * the one from construction time.
     */
    private String userName = "";
    /**
     * Holds the JSON from the last usage record that was built, the same string that is passed to
     * submitUtils.
     */
    private String jsonInfo = "";
    private OPERATING_DATA operatingUtils = null;//用户行为记录
    private OperatingSubmitUtils submitUtils = null;//用户行为提交
    /**
     * Starts as an empty list and is replaced only when the service info request succeeds. Until
     * that happens, gotoKF and gotoAbout use their fallbacks.
     */
    private List<AboutAsBean.DataBean> dataBeanList = new ArrayList<>();//获取客服电话

    public EgglaMineServiceView(Context context) {
        this(context, null);
    }

    public EgglaMineServiceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end up here. The layout must be inflated before initView can find the grid.
     * initDatas fills the grid and creates the adapter, and initListener then uses that adapter,
     * so these three calls cannot be reordered.
     */
    public EgglaMineServiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.eggla_view_mine_service, this);

        initView();
        initDatas();
        initListener();
    }

    /**
     * Installs the single tile handler. It runs the action for the tile's type, then may submit a
     * usage record. The action methods call operatingUtils.setP before the record is built, so the
     * page label they set is part of the JSON.
     */
    private void initListener() {
        egglaMineServiceAdapter.setOnItemClickListener(new EgglaMineServiceAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(EgglaMineAverageBean egglaMineAverageBean, int index) {
                // Types with no case here, such as TYPE_PT, run no action but still reach the
                // usage-record block below.
                switch (egglaMineAverageBean.getType()) {
                    case ServiceType.TYPE_QD://签到
                        gotoQD();
                        break;
                    case ServiceType.TYPE_CZ://充值
                        // A logged-in user whose hasChongzhi flag equals "1" (case ignored) opens
                        // ChongZhiActivity. Any other value, including an empty one, opens
                        // RechargeActivityV2. With no token, the login screen opens.
                        if (ValidateUtil.isNotNull(SharePreferenceMethodUtils.getAccessToken())) {//已登录
                            String hasChongzhi = SharePreferenceMethodUtils.getHasChongzhi();
                            if (ValidateUtil.isNotNull(hasChongzhi) && "1".equalsIgnoreCase(hasChongzhi)) {
                                Intent intent = new Intent(getContext(), ChongZhiActivity.class);
                                getContext().startActivity(intent);
                            } else {
                                Intent intent = new Intent(getContext(), RechargeActivityV2.class);
                                getContext().startActivity(intent);
                            }
                        } else {
                            LoginUtils.gotoLogin(getContext());
                        }

                        break;
                    case ServiceType.TYPE_TJYL://推荐有奖
                        tuijian();
                        break;
                    case ServiceType.TYPE_JFSC://积分商城
                        jifen();
                        break;
                    case ServiceType.TYPE_SHDZ://收货地址
                        gotoAddress();
                        break;
                    case ServiceType.TYPE_LUNAGE://切换语言
                        changeLanguage();
                        break;
                    case ServiceType.TYPE_FAVORITE://收藏
                        gotoFavorite();
                        break;
                    case ServiceType.TYPE_KFBZ://客服帮助
                        gotoKF();
                        break;
                    case ServiceType.TYPE_FEED_BACK://意见反馈
                        gotoFeedBack();
                        break;
                    case ServiceType.TYPE_ABOUT://关于
                        gotoAbout();
                        break;
                    case ServiceType.TYPE_FENXIAO:
                        if (ValidateUtil.isNotNull(SharePreferenceMethodUtils.getAccessToken())) {
                            String shareUserName = SharePreferenceMethodUtils.getShareUserName();
                            // The distribution center page gets both the stored user name and the
                            // access token. The label is set only on this logged-in path.
                            WebViewUtils.openFxCenter(getContext(), shareUserName, SharePreferenceMethodUtils.getAccessToken());
                            operatingUtils.setP("分销中心");
                        } else {
                            LoginUtils.gotoLogin(getContext());
                        }

                        break;
                    case ServiceType.TYPE_FWXIEYI:
                        // Detail type 5 asks for the service agreement and type 4 for the privacy
                        // policy. Both use the same request and display path in getRichText.
                        getRichText(5);

                        break;
                    case ServiceType.TYPE_YSXIEYI:
                        getRichText(4);
                        break;

                }
                //用户行为提交
                userName = SharePreferenceMethodUtils.getShareUserName();
                if (!ValidateUtil.isNull(userName) && operatingUtils != null) {
                    operatingUtils.setOper("ck_cate");
                    operatingUtils.setM("m");
                    operatingUtils.setUser(userName);
                    jsonInfo = operatingUtils.jsonInfo();
                    submitUtils.submitData(jsonInfo);
                }
            }
        });
    }

    /**
     * Asks the server for rich text of the given detail type, passing the string resource
     * sysCustomer as the second argument. On success it shows the first entry in a local web view.
     */
    private void getRichText(int detailType) {
        ApiMineActions.getRichText(detailType + "", getResources().getString(R.string.sysCustomer), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                RichTextBean richTextBean = new Gson().fromJson(responseInfo.result, RichTextBean.class);
                // Only a parsed bean with status 1 gets handled. Any other status, and an empty
                // onFailure, leave the tap with no visible effect.
                if (richTextBean != null && 1 == richTextBean.getStatus()) {
                    // Status 1 with an empty or null data list shows the "No_agreement" toast.
                    // Otherwise only the first entry's content and title are used, and any further
                    // entries are ignored.
                    if (richTextBean.getData() != null && richTextBean.getData().size() > 0) {
                        String detailContent = richTextBean.getData().get(0).getDetailContent();
                        WebViewUtils.openLocalWebView(getContext(), detailContent, richTextBean.getData().get(0).getTitle(), "", "richText");

                    } else {
                        ToastUtil.showToast(getContext(), getResources().getString(R.string.No_agreement));
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /**
     * 我的收藏
     */
    private void gotoFavorite() {
        // This check uses TextUtils.isEmpty, while the other actions use ValidateUtil. Either way,
        // a missing token leads to login before the favorites screen opens.
        if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
            LoginUtils.gotoLogin(getContext());
            return;
        }
        Intent intent = new Intent(getContext(), MineLikeActivity.class);
        getContext().startActivity(intent);
        operatingUtils.setP("我的收藏");
    }

    /**
     * 意见反馈
     */
    private void gotoFeedBack() {
        // Feedback does not check for login. It always opens the screen and sets the usage label.
        Intent intent1 = new Intent(getContext(), FeedBackActivityV2.class);
        getContext().startActivity(intent1);
        operatingUtils.setP("意见反馈");
    }

    /**
     * 关于我们
     */
    private void gotoAbout() {
        Intent intent1 = new Intent(getContext(), AboutActivity.class);
        // The first service-info entry is attached as "appData" only when the fetch has already
        // succeeded. If the tap comes before the response, AboutActivity starts without the extra.
        if (dataBeanList != null && dataBeanList.size() > 0) {
            intent1.putExtra("appData", dataBeanList.get(0));
        }
        getContext().startActivity(intent1);
        operatingUtils.setP("关于我们");
    }

    /**
     * 切换语言
     */
    private void changeLanguage() {
        // The language screen needs no login, so this tile works for guests too.
        LanguageUtils.gotoLanguage(getContext());
        operatingUtils.setP("切换语言");
    }

    /**
     * 客服帮助
     */
    private void gotoKF() {
        // The phone number comes from the first service-info entry when that entry has a non-empty
        // number. If the list is empty, the fetch has not finished, or the number is blank, the
        // dialog shows "0000".
        String ser_phone = "";
        if (dataBeanList != null && dataBeanList.size() > 0 && !TextUtils.isEmpty(dataBeanList.get(0).getServiceTel())) {
            ser_phone = dataBeanList.get(0).getServiceTel();
        } else {
            ser_phone = "0000";
        }
        // show() is called before the window's content view is set. The custom layout then
        // replaces the content the dialog built when it was shown, and the phone TextView can be
        // found only after that.
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(getContext()).create();
        dialog.show();
        dialog.getWindow().setContentView(R.layout.item_dialog_mine);
        final TextView tv_dial_phone = (TextView) dialog.findViewById(R.id.tv_dial_phone);
        tv_dial_phone.setText(ser_phone);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().findViewById(R.id.tv_dial_phone).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is read back from the TextView and trimmed, then passed to
                // ACTION_DIAL. This opens the dialer with the number filled in instead of placing
                // the call directly, and the dialog closes afterwards.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tv_dial_phone.getText().toString().trim()));
                getContext().startActivity(intent);
                dialog.dismiss();
            }
        });
        operatingUtils.setP("联系客服");
    }

    /**
     * 收货地址
     */
    private void gotoAddress() {
        // With no token, the stored token and password are both set to empty before login opens,
        // so no stale credential is left behind. The other login branches here do not do this.
        if (ValidateUtil.isNull(SharePreferenceMethodUtils.getAccessToken())) {
            SharePreferenceMethodUtils.putAccessToken("");
            SharePreferenceMethodUtils.putPassWord("");
            LoginUtils.gotoLogin(getContext());
        } else {
            // Opens the address list with mode argument 1 and two null extras. The meaning of
            // these values is defined by JumpUtil.
            JumpUtil.gotoEgglaAddressList(getContext(), 1, null, null);
            operatingUtils.setP("我的地址");
        }
    }

    /**
     * 签到
     */
    private void gotoQD() {
        // All three profile values are read before the login check, although only the logged-in
        // branch uses them. Unlike most actions, sign-in sets no usage label.
        String shareName = SharePreferenceMethodUtils.getShareName();
        String shareUserName = SharePreferenceMethodUtils.getShareUserName();
        String shareTelPhone = SharePreferenceMethodUtils.getShareTelPhone();
        if (ValidateUtil.isNull(SharePreferenceMethodUtils.getAccessToken())) {
            SharePreferenceMethodUtils.putAccessToken("");
            SharePreferenceMethodUtils.putPassWord("");
            LoginUtils.gotoLogin(getContext());
        } else {
            // Hands phone, name and user name to SigninUtils, in the argument order that its
            // method expects.
            SigninUtils.gotoSignin(getContext(), shareTelPhone, shareName, shareUserName);

        }

    }

    /**
     * 推荐有奖
     */
    private void tuijian() {
        // The token is read once and reused. It both decides the login branch and is passed to the
        // share red-packet web page.
        String accessToken = SharePreferenceMethodUtils.getAccessToken();
        if (ValidateUtil.isNotNull(accessToken)) {
            String shareUserName = SharePreferenceMethodUtils.getShareUserName();
            WebViewUtils.openShareRedPacket(getContext(), shareUserName, accessToken);
            operatingUtils.setP("推荐有奖");
        } else {
            LoginUtils.gotoLogin(getContext());
        }
    }

    /**
     * 积分商城
     */
    private void jifen() {
        // Works like tuijian: a logged-in user opens the integral mall web page with user name and
        // token, and a guest goes to login.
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
     * Fetches service info in the background and keeps it in dataBeanList. The fetch starts once,
     * from the constructor, and nothing here fetches again.
     */
    private void initServicePhone() {
        ApiMineActions.getServiceTel(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                AboutAsBean aboutAsBean;
                try {
                    // A malformed response throws during parsing and is swallowed, leaving the
                    // previous list in place. A null bean is ignored the same way.
                    aboutAsBean = gson.fromJson(responseInfo.result, AboutAsBean.class);
                } catch (Exception e) {
                    return;
                }
                if (aboutAsBean == null) return;
                int status = aboutAsBean.getStatus();
                // This test holds only when status is 1. For example, status 0 gives 1 - 0 = 1, so
                // the list stays unchanged.
                if (1 - status == 0) {
                    dataBeanList = aboutAsBean.getData();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /**
     * The helpers are created only if they are missing, so a second call would keep the existing
     * ones. The tiles are built before the phone request starts, and the grid is filled without
     * waiting for the network.
     */
    private void initDatas() {
        if (operatingUtils == null) {
            operatingUtils = new OPERATING_DATA();
        }
        if (submitUtils == null) {
            submitUtils = new OperatingSubmitUtils();
        }
        userName = SharePreferenceMethodUtils.getShareUserName();
        initServiceDatas();
        initServicePhone();
    }

    /**
     * Builds the tile list in a fixed order from preference flags. The address, favorites, help,
     * feedback and about tiles are always added. Sign-in, recharge, referral, integral mall,
     * language and distribution are added only when their flag is "1". The two agreement tiles
     * appear only with the style flag. For example, with every flag empty, the grid shows five
     * tiles: address, favorites, help, feedback and about.
     */
    private void initServiceDatas() {
        List<EgglaMineAverageBean> data = new ArrayList<>();
        String isShowUserSignin = SharePreferenceMethodUtils.getIsShowUserSignin();
        // The sign-in tile is added only when the flag is exactly "1". An empty or missing value
        // hides it.
        if (!TextUtils.isEmpty(isShowUserSignin) && isShowUserSignin.equals("1")) {//显示签到
            data.add(new EgglaMineAverageBean(R.drawable.eggla_mine_icon_qiandao, getText(R.string.eggla_mine_service_qdzq), ServiceType.TYPE_QD));
        }
        String hasVip = SharePreferenceMethodUtils.getHasVip();
        if (!TextUtils.isEmpty(hasVip) && hasVip.equals("1")) {//显示充值
            data.add(new EgglaMineAverageBean(R.drawable.eggla_mine_icon_congzhi, getText(R.string.eggla_mine_service_czshy), ServiceType.TYPE_CZ));
        }
        String hasShareRedPacket = SharePreferenceMethodUtils.getHasShareRedPacket();
        if (!TextUtils.isEmpty(hasShareRedPacket) && hasShareRedPacket.equals("1")) {//显示推荐有奖
            // The style flag changes only the icon, not the action. The same pattern repeats for
            // the tiles below.
            if ("1".equals(SharePreferenceMethodUtils.getIsUseHanmeiStyle())) {
                data.add(new EgglaMineAverageBean(R.drawable.eggla_mine_icon_tuijian_hm, getText(R.string.eggla_mine_service_tjyl), ServiceType.TYPE_TJYL));
            } else {
                data.add(new EgglaMineAverageBean(R.drawable.eggla_mine_icon_tuijian, getText(R.string.eggla_mine_service_tjyl), ServiceType.TYPE_TJYL));
            }
        }
        // equalsIgnoreCase against the literal "1" also handles a null flag, because the literal
        // is the receiver.
        if ("1".equalsIgnoreCase(SharePreferenceMethodUtils.getIsShowIntegralMall())) {//显示积分
            data.add(new EgglaMineAverageBean(R.drawable.eggla_mine_icon_jifen, getText(R.string.eggla_mine_service_jfsc), ServiceType.TYPE_JFSC));
        }
        if ("1".equalsIgnoreCase(SharePreferenceMethodUtils.getIsShowInternational())) {//显示国际化
            data.add(new EgglaMineAverageBean(R.drawable.qiehuanyuyan, getText(R.string.eggla_mine_language), ServiceType.TYPE_LUNAGE));
        }
        if ("1".equals(SharePreferenceMethodUtils.getIsUseHanmeiStyle())) {//显示收货地址
            data.add(new EgglaMineAverageBean(R.drawable.eggla_mine_icon_shouhuodizhi_hm, getText(com.eltalin.common.R.string.Delicery_Arredss), ServiceType.TYPE_SHDZ));
        } else {
            data.add(new EgglaMineAverageBean(R.drawable.eggla_mine_icon_shouhuodizhi, getText(com.eltalin.common.R.string.Delicery_Arredss), ServiceType.TYPE_SHDZ));
        }
        if ("1".equals(SharePreferenceMethodUtils.getIsUseHanmeiStyle())) {//显示我的收藏
            data.add(new EgglaMineAverageBean(R.drawable.eggla_mine_icon_favorite_hm, getText(com.eltalin.common.R.string.Favourites), ServiceType.TYPE_FAVORITE));
        } else {
            data.add(new EgglaMineAverageBean(R.drawable.eggla_mine_icon_favorite, getText(com.eltalin.common.R.string.Favourites), ServiceType.TYPE_FAVORITE));
        }
        if ("1".equals(SharePreferenceMethodUtils.getIsUseHanmeiStyle())) {//显示客服帮助
            data.add(new EgglaMineAverageBean(R.drawable.eggla_mine_listen_hm, getText(R.string.eggla_mine_service_kfhbz), ServiceType.TYPE_KFBZ));
        } else {
            data.add(new EgglaMineAverageBean(R.drawable.eggla_mine_listen, getText(R.string.eggla_mine_service_kfhbz), ServiceType.TYPE_KFBZ));
        }
        if ("1".equals(SharePreferenceMethodUtils.getIsUseHanmeiStyle())) {//显示意见反馈
            data.add(new EgglaMineAverageBean(R.drawable.eggla_mine_icon_feed_hm, getText(com.eltalin.common.R.string.Feedbacks), ServiceType.TYPE_FEED_BACK));
        } else {
            data.add(new EgglaMineAverageBean(R.drawable.eggla_mine_icon_feed, getText(com.eltalin.common.R.string.Feedbacks), ServiceType.TYPE_FEED_BACK));
        }
        if ("1".equalsIgnoreCase(SharePreferenceMethodUtils.getHasFenxiao())) {
            data.add(new EgglaMineAverageBean(R.drawable.egglafenxiao, getText(com.eltalin.common.R.string.Distribution_center), ServiceType.TYPE_FENXIAO));
        }
        if ("1".equals(SharePreferenceMethodUtils.getIsUseHanmeiStyle())) {//显示关于我们
            data.add(new EgglaMineAverageBean(R.drawable.eggla_mine_icon_about_hm, getText(com.eltalin.common.R.string.about_us), ServiceType.TYPE_ABOUT));
        } else {
            data.add(new EgglaMineAverageBean(R.drawable.eggla_mine_icon_about, getText(com.eltalin.common.R.string.about_us), ServiceType.TYPE_ABOUT));
        }
        if ("1".equals(SharePreferenceMethodUtils.getIsUseHanmeiStyle())) {
            data.add(new EgglaMineAverageBean(R.drawable.eggla_mine_icon_fuwu, getText(R.string.protocol), ServiceType.TYPE_FWXIEYI));
            data.add(new EgglaMineAverageBean(R.drawable.eggla_mine_icon_yinsi, getText(R.string.policy), ServiceType.TYPE_YSXIEYI));
        }
        // A new adapter is made from the finished list. Because initListener attaches to this
        // instance, rebuilding the adapter later would need the listener attached again.
        egglaMineServiceAdapter = new EgglaMineServiceAdapter(data, getContext());
        wripGridView.setAdapter(egglaMineServiceAdapter);

    }

    /**
     * Looks up resource text through GetTextUtil with this view's context, instead of calling
     * getResources directly.
     */
    private String getText(int resId) {
        return GetTextUtil.getResText(getContext(), resId);
    }

    private void initView() {
        wripGridView = (WripGridView) findViewById(R.id.eggla_view_mine_service_wgv);

    }

    /**
     * Tile type codes used by initServiceDatas and the click switch. Each value must be unique for
     * the switch to compile, and a tile's code decides its action.
     */
    public class ServiceType {
        public static final int TYPE_QD = 1;
        public static final int TYPE_CZ = 0;
        public static final int TYPE_PT = 2;
        public static final int TYPE_TJYL = 3;
        public static final int TYPE_JFSC = 4;
        public static final int TYPE_SHDZ = 5;
        public static final int TYPE_LUNAGE = 6;
        public static final int TYPE_FAVORITE = 7;
        public static final int TYPE_KFBZ = 8;
        public static final int TYPE_FEED_BACK = 9;
        public static final int TYPE_ABOUT = 10;
        public static final int TYPE_FENXIAO = 11;
        public static final int TYPE_FWXIEYI = 12;
        public static final int TYPE_YSXIEYI = 13;
    }
}
