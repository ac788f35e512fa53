/*
 * A settings-style grid of account services whose entries are chosen from stored preference flags.
 * Each tap runs that entry's action (an activity, a web page, a dialog, or the login screen when
 * no access token is stored) and then sends a tracking record. The constructor inflates the
 * layout, finds the grid, creates the tracking helpers, builds the item list and adapter, and
 * starts a request for the service phone and about data, and only then attaches the click
 * listener. Action methods store a page name in the shared tracking object, and the listener then
 * sends it. The list filled by the request is later read by the about and customer-service
 * actions.
 */
package com.eltalin.o2o.widget.eggla.mine;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;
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
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.o2o.activity.mine.FeedBackActivityV2;
import com.eltalin.o2o.activity.mine.RechargeActivityV2;
import com.eltalin.o2o.adapter.HomeFreshMineServiceAdapter;
import com.eltalin.o2o.data.OPERATING_DATA;
import com.eltalin.o2o.factory.DialogFactory;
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

public class HomeFreshMineServiceView extends FrameLayout {
    private WripGridView wripGridView;
    private HomeFreshMineServiceAdapter egglaMineServiceAdapter;
    /**
     * Set at construction and overwritten with the stored user name on every click. The
     * distribution, referral and points branches declare locals of the same name that shadow it.
     */
    private String userName = "";

    /**
     * Holds the most recently serialized tracking record. It is written only just before each
     * submission.
     */
    private String jsonInfo = "";
    /**
     * Created in initDatas, which runs in the constructor, so it is non-null once the view exists.
     * Action methods set its page name with setP, and the click listener later adds the operation,
     * m and user fields and serializes it.
     */
    private OPERATING_DATA operatingUtils = null;
    private OperatingSubmitUtils submitUtils = null;

    public HomeFreshMineServiceView(Context context) {
        this(context, null);
    }

    public HomeFreshMineServiceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters here. initView must come before initDatas because initServiceDatas calls
     * setAdapter on the grid. initListener must come last because the adapter it attaches to is
     * created inside initDatas.
     */
    public HomeFreshMineServiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.eggla_view_mine_service, this);
        initView();
        initDatas();
        initListener();
    }

    /**
     * Each click first runs the item's action and then, if a user name is currently stored,
     * submits a "ck_cate" tracking record.
     */
    private void initListener() {
        egglaMineServiceAdapter.setOnItemClickListener(new HomeFreshMineServiceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(EgglaMineAverageBean bean, int position) {
                // Dispatch is on the bean's int type. A type with no case, such as TYPE_PT, which
                // initServiceDatas never adds, runs no action but still reaches the tracking code
                // below.
                switch (bean.getType()) {
                    case ServiceType.TYPE_QD://签到
                        gotoQD();
                        break;

                    case ServiceType.TYPE_CZ://充值
                        // A non-empty access token counts as logged in. With a token and
                        // hasChongzhi of "1" in any case, ChongZhiActivity opens. With a token and
                        // the flag null or "0", RechargeActivityV2 opens. With no token, the login
                        // screen opens.
                        if (ValidateUtil.isNotNull(SharePreferenceMethodUtils.getAccessToken())) {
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
                    case ServiceType.TYPE_TJYL://推荐有礼
                        tuijian();
                        break;
                    case ServiceType.TYPE_JFSC://积分商城
                        jifen();
                        break;
                    case ServiceType.TYPE_SHDZ://收货地址
                        gotoAddress();
                        break;
                    case ServiceType.TYPE_LUNAGE://语言
                        changeLanguage();
                        break;
                    case ServiceType.TYPE_FAVORITE://收藏
                        gotoFavorite();
                        break;
                    case ServiceType.TYPE_KFBZ://联系客服
                        gotoKF();
                        break;
                    case ServiceType.TYPE_FEED_BACK://意见反馈
                        gotoFeedBack();
                        break;
                    case ServiceType.TYPE_ABOUT://关于我们
                        gotoAbout();
                        break;
                    case ServiceType.TYPE_FENXIAO:
                        if (ValidateUtil.isNotNull(SharePreferenceMethodUtils.getAccessToken())) {
                            String userName = SharePreferenceMethodUtils.getShareUserName();
                            WebViewUtils.openFxCenter(getContext(), userName, SharePreferenceMethodUtils.getAccessToken());
                            operatingUtils.setP("分销中心");
                        } else {
                            LoginUtils.gotoLogin(getContext());
                        }
                        break;
                    case ServiceType.TYPE_FWXIEYI://服务协议
                        // Service agreement requests type 5 and privacy policy requests type 4.
                        // The response arrives asynchronously, so the tracking record below is
                        // sent before the page opens.
                        getRichText(5);

                        break;
                    case ServiceType.TYPE_YSXIEYI://隐私协议
                        getRichText(4);

                        break;
                }
                // userName is read from the stored user name on each click. Branches that do not
                // call setP (sign-in, recharge, the two agreements) submit whatever page name an
                // earlier click left in operatingUtils.
                userName = SharePreferenceMethodUtils.getShareUserName();
                // A record is sent only when a user name is stored, so taps by users without one
                // are not tracked.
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
     * 获取富文本并打开
     *
     */
    private void getRichText(int type) {

        // The int type is sent as a string, for example 5 becomes "5". The second argument comes
        // from the sysCustomer string resource.
        ApiMineActions.getRichText("" + type, getResources().getString(R.string.sysCustomer), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Only a response with status 1 is acted on. Any other status ends silently with
                // neither a page nor a toast.
                RichTextBean richtTextBean = new Gson().fromJson(responseInfo.result, RichTextBean.class);
                if (richtTextBean != null && 1 == richtTextBean.getStatus()) {
                    // Only the first entry's content and title are used. A null or empty data list
                    // shows the No_agreement toast instead.
                    if (richtTextBean.getData() != null && richtTextBean.getData().size() > 0) {
                        String detailContent = richtTextBean.getData().get(0).getDetailContent();
                        WebViewUtils.openLocalWebView(getContext(),detailContent, richtTextBean.getData().get(0).getTitle(), "","richText");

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

    private void gotoFavorite() {
        //收藏
        if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
            LoginUtils.gotoLogin(getContext());
        } else {
            Intent intent = new Intent(getContext(), MineLikeActivity.class);
            getContext().startActivity(intent);
            operatingUtils.setP("我的收藏");
        }
    }

    /**
     * Feedback opens with no login check, unlike most other entries.
     */
    private void gotoFeedBack() {
        //意见反馈
        Intent feedbackIntent = new Intent(getContext(), FeedBackActivityV2.class);
        getContext().startActivity(feedbackIntent);
        operatingUtils.setP("意见反馈");

    }

    private void gotoAbout() {
        Intent intent = new Intent(getContext(), AboutActivity.class);
        // dataBeanList is filled asynchronously. If the request has not finished or failed, the
        // list is still empty and AboutActivity starts without the "appData" extra.
        if (dataBeanList != null && dataBeanList.size() > 0) {
            intent.putExtra("appData", dataBeanList.get(0));
        }
        getContext().startActivity(intent);
        operatingUtils.setP("关于我们");

    }

    private void changeLanguage() {
        //切换语言
        DialogFactory.showLanguageDialog(getContext(), -1);
        operatingUtils.setP("切换语言");
    }

    private void gotoKF() {
        String phone = null;
        // The number comes from the first about entry when that entry has a non-empty service
        // phone. Otherwise the dialog shows "0000".
        if (dataBeanList != null && dataBeanList.size() > 0 && !TextUtils.isEmpty(dataBeanList.get(0).getServiceTel())) {
            phone = dataBeanList.get(0).getServiceTel();
        } else {
            phone = "0000";
        }
        //联系客服
        final AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
        // The custom layout is set on the window after show(), because AlertDialog installs its
        // own layout when first shown and that would replace a layout set earlier.
        dialog.show();
        final Window window = dialog.getWindow();
        //设置布局
        window.setContentView(R.layout.item_dialog_mine);
        final TextView tv_dial_phone = (TextView) dialog.findViewById(R.id.tv_dial_phone);
        tv_dial_phone.setText(phone);
        dialog.setCanceledOnTouchOutside(true);
        window.findViewById(R.id.tv_dial_phone).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //用intent启动拨打电话
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tv_dial_phone.getText().toString().trim()));
                getContext().startActivity(intent);
                dialog.dismiss();
            }
        });
        operatingUtils.setP("联系客服");

    }

    private void gotoAddress() {
        //收货地址
        if (ValidateUtil.isNull(SharePreferenceMethodUtils.getAccessToken())) {
            SharePreferenceMethodUtils.putAccessToken("");
            SharePreferenceMethodUtils.putPassWord("");
            LoginUtils.gotoLogin(getContext());
        } else {
            JumpUtil.gotoEgglaAddressList(getContext(), 1, null, null);
            operatingUtils.setP("我的地址");
        }
    }

    /**
     * Sign-in never calls setP, so its tracking record carries whatever page name an earlier tap
     * left behind.
     */
    private void gotoQD() {
        String storeName = SharePreferenceMethodUtils.getShareName();
        String nodeUserLoginName = SharePreferenceMethodUtils.getShareUserName();
        String storePhone = SharePreferenceMethodUtils.getShareTelPhone();
        if (ValidateUtil.isNull(SharePreferenceMethodUtils.getAccessToken())) {
            SharePreferenceMethodUtils.putAccessToken("");
            SharePreferenceMethodUtils.putPassWord("");
            LoginUtils.gotoLogin(getContext());
        } else {
            SigninUtils.gotoSignin(getContext(), storePhone, storeName, nodeUserLoginName);
        }
    }

    /**
     * 推荐有礼
     */
    private void tuijian() {
        // The token is read once and then passed to the web page together with the stored user
        // name.
        String accessToken = SharePreferenceMethodUtils.getAccessToken();
        if (ValidateUtil.isNotNull(accessToken)) {
            String userName = SharePreferenceMethodUtils.getShareUserName();
            WebViewUtils.openShareRedPacket(getContext(), userName, accessToken);
            operatingUtils.setP("推荐有奖");
        } else {
            LoginUtils.gotoLogin(getContext());
        }
    }

    /**
     * 积分商城
     */
    private void jifen() {
        String accessToken = SharePreferenceMethodUtils.getAccessToken();
        if (ValidateUtil.isNotNull(accessToken)) {
            String userName = SharePreferenceMethodUtils.getShareUserName();
            WebViewUtils.openIntegralMall(getContext(), userName, accessToken);
            operatingUtils.setP("积分商城");
        } else {
            LoginUtils.gotoLogin(getContext());
        }
    }

    /**
     * Starts empty and is replaced as a whole by a successful response, possibly with null, which
     * is why every reader checks for null before size().
     */
    private List<AboutAsBean.DataBean> dataBeanList = new ArrayList<>();

    //获得客服电话和联系方式
    private void initServicePhone() {
        ApiMineActions.getServiceTel(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                AboutAsBean aboutAsBean;
                // A body that Gson cannot parse is dropped, and the earlier list is kept.
                try {
                    aboutAsBean = new Gson().fromJson(responseInfo.result, AboutAsBean.class);
                } catch (Exception e) {
                    return;
                }
                // The expression 1 - status == 0 holds only when the status is 1.
                if (aboutAsBean != null && (1 - aboutAsBean.getStatus() == 0)) {
                    dataBeanList = aboutAsBean.getData();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }

    private void initDatas() {
        //初始化埋点数据
        if (operatingUtils == null) {
            operatingUtils = new OPERATING_DATA();
        }
        if (submitUtils == null) {
            submitUtils = new OperatingSubmitUtils();
        }
        // Read once here. The click listener reads it again before each use, so this value is only
        // a starting one.
        userName = SharePreferenceMethodUtils.getShareUserName();
        initServiceDatas();
        initServicePhone();
    }

    private void initServiceDatas() {

        // The order of the add calls is the order of the grid. Flags are read only at
        // construction, so a changed preference appears only in a newly created view. Address,
        // favorites, customer service, feedback and about are always added. With every flag off
        // and no Hanmei style, the grid has those 5 entries. With Hanmei style "1", the two
        // agreement entries are added too, making at least 7.
        ArrayList<EgglaMineAverageBean> mineAverageBeans = new ArrayList<>();
        //01判断是否显示签到
        String signin = SharePreferenceMethodUtils.getIsShowUserSignin();
        if (!TextUtils.isEmpty(signin) && signin.equals("1")) {
            //显示签到
            mineAverageBeans.add(new EgglaMineAverageBean(R.drawable.eggla_mine_icon_qiandao, getText(R.string.eggla_mine_service_qdzq), ServiceType.TYPE_QD));
        }

        //02判断是否显示充值
        String hasVip = SharePreferenceMethodUtils.getHasVip();
        if (!TextUtils.isEmpty(hasVip) && hasVip.equals("1")) {
            //显示充值功能
            mineAverageBeans.add(new EgglaMineAverageBean(R.drawable.eggla_mine_icon_congzhi, getText(R.string.eggla_mine_service_czshy), ServiceType.TYPE_CZ));
        }
        //03推荐有礼
        String hasShareRedPacket = SharePreferenceMethodUtils.getHasShareRedPacket();
        if (!TextUtils.isEmpty(hasShareRedPacket) && hasShareRedPacket.equals("1")) {
            // Hanmei style changes only the icon here. The label and type stay the same.
            if ("1".equals(SharePreferenceMethodUtils.getIsUseHanmeiStyle())) {
                mineAverageBeans.add(new EgglaMineAverageBean(R.drawable.eggla_mine_icon_tuijian_hm, getText(R.string.eggla_mine_service_tjyl), ServiceType.TYPE_TJYL));
            } else {
                mineAverageBeans.add(new EgglaMineAverageBean(R.drawable.eggla_mine_icon_tuijian, getText(R.string.eggla_mine_service_tjyl), ServiceType.TYPE_TJYL));
            }
        }

        //04积分商城
        String isShowIntegralMall = SharePreferenceMethodUtils.getIsShowIntegralMall();
        // "1".equalsIgnoreCase(null) is false, so a missing preference hides this entry.
        if ("1".equalsIgnoreCase(isShowIntegralMall)) {
            mineAverageBeans.add(new EgglaMineAverageBean(R.drawable.eggla_mine_icon_jifen, getText(R.string.eggla_mine_service_jfsc), ServiceType.TYPE_JFSC));
        }
        //05国际化
        String isShowInternational = SharePreferenceMethodUtils.getIsShowInternational();
        if ("1".equalsIgnoreCase(isShowInternational)) {
            mineAverageBeans.add(new EgglaMineAverageBean(R.drawable.qiehuanyuyan, getText(R.string.eggla_mine_language), ServiceType.TYPE_LUNAGE));
        }
        //06收货地址
        if ("1".equals(SharePreferenceMethodUtils.getIsUseHanmeiStyle())) {
            mineAverageBeans.add(new EgglaMineAverageBean(R.drawable.eggla_mine_icon_shouhuodizhi_hm, getText(com.eltalin.common.R.string.Delicery_Arredss), ServiceType.TYPE_SHDZ));
        } else {
            mineAverageBeans.add(new EgglaMineAverageBean(R.drawable.eggla_mine_icon_shouhuodizhi, getText(com.eltalin.common.R.string.Delicery_Arredss), ServiceType.TYPE_SHDZ));
        }
        //07收藏
        if ("1".equals(SharePreferenceMethodUtils.getIsUseHanmeiStyle())) {
            mineAverageBeans.add(new EgglaMineAverageBean(R.drawable.eggla_mine_icon_favorite_hm, getText(com.eltalin.common.R.string.Favourites), ServiceType.TYPE_FAVORITE));
        } else {
            mineAverageBeans.add(new EgglaMineAverageBean(R.drawable.eggla_mine_icon_favorite, getText(com.eltalin.common.R.string.Favourites), ServiceType.TYPE_FAVORITE));
        }
        //08联系客服
        if ("1".equals(SharePreferenceMethodUtils.getIsUseHanmeiStyle())) {
            mineAverageBeans.add(new EgglaMineAverageBean(R.drawable.eggla_mine_listen_hm, getText(R.string.eggla_mine_service_kfhbz), ServiceType.TYPE_KFBZ));
        } else {
            mineAverageBeans.add(new EgglaMineAverageBean(R.drawable.eggla_mine_listen, getText(R.string.eggla_mine_service_kfhbz), ServiceType.TYPE_KFBZ));
        }

        //09意见反馈
        if ("1".equals(SharePreferenceMethodUtils.getIsUseHanmeiStyle())) {
            mineAverageBeans.add(new EgglaMineAverageBean(R.drawable.eggla_mine_icon_feed_hm, getText(com.eltalin.common.R.string.Feedbacks), ServiceType.TYPE_FEED_BACK));
        } else {
            mineAverageBeans.add(new EgglaMineAverageBean(R.drawable.eggla_mine_icon_feed, getText(com.eltalin.common.R.string.Feedbacks), ServiceType.TYPE_FEED_BACK));
        }
        //分销中心
        String fenxiao = SharePreferenceMethodUtils.getHasFenxiao();
        // Distribution center goes after feedback and before about only when its flag is "1" in
        // any case.
        if ("1".equalsIgnoreCase(fenxiao)) {
            mineAverageBeans.add(new EgglaMineAverageBean(R.drawable.egglafenxiao, getText(com.eltalin.common.R.string.Distribution_center), ServiceType.TYPE_FENXIAO));
        }
        //10关于我们
        if ("1".equals(SharePreferenceMethodUtils.getIsUseHanmeiStyle())) {
            mineAverageBeans.add(new EgglaMineAverageBean(R.drawable.eggla_mine_icon_about_hm, getText(com.eltalin.common.R.string.about_us), ServiceType.TYPE_ABOUT));
        } else {
            mineAverageBeans.add(new EgglaMineAverageBean(R.drawable.eggla_mine_icon_about, getText(com.eltalin.common.R.string.about_us), ServiceType.TYPE_ABOUT));
        }

        // Both agreement entries exist only in Hanmei style, so their click branches can run only
        // in that style.
        if ("1".equals(SharePreferenceMethodUtils.getIsUseHanmeiStyle())) {
            mineAverageBeans.add(new EgglaMineAverageBean(R.drawable.eggla_mine_icon_fuwu, getText(R.string.protocol), ServiceType.TYPE_FWXIEYI));
            mineAverageBeans.add(new EgglaMineAverageBean(R.drawable.eggla_mine_icon_yinsi, getText(R.string.policy), ServiceType.TYPE_YSXIEYI));
        }

        egglaMineServiceAdapter = new HomeFreshMineServiceAdapter(mineAverageBeans, getContext());
        wripGridView.setAdapter(egglaMineServiceAdapter);
    }

    /**
     * Resolves labels through GetTextUtil with this view's context rather than through
     * getResources directly.
     */
    private String getText(int strResId) {
        return GetTextUtil.getResText(getContext(), strResId);
    }

    private void initView() {
        // The inflated layout must contain this id as a WripGridView, or the cast fails.
        wripGridView = (WripGridView) findViewById(R.id.eggla_view_mine_service_wgv);

    }

    /**
     * Each type value must be unique because the click switch matches on it. Grid order comes from
     * initServiceDatas, not from these numbers, so SHDZ being 5 and LUNAGE 6 has no effect on
     * layout.
     */
    public class ServiceType {
        public static final int TYPE_QD = 1;//签到
        public static final int TYPE_CZ = 0;//充值试营业
        public static final int TYPE_PT = 2;
        public static final int TYPE_TJYL = 3;//推荐有礼
        public static final int TYPE_JFSC = 4;//积分商城
        public static final int TYPE_LUNAGE = 6;//语言切换
        public static final int TYPE_SHDZ = 5;//收货地址
        public static final int TYPE_FAVORITE = 7;//我的收藏
        public static final int TYPE_KFBZ = 8;//客服帮助
        public static final int TYPE_FEED_BACK = 9;//意见反馈
        public static final int TYPE_ABOUT = 10;//关于我们
        public static final int TYPE_FENXIAO = 11;//分销中心
        public static final int TYPE_FWXIEYI = 12;//服务协议
        public static final int TYPE_YSXIEYI = 13;//隐私政策
    }
}
