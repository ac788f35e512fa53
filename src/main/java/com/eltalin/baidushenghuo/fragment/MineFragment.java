/*
 * Shows the profile tab: the user's name, phone, avatar and balance, plus rows that open account
 * screens, share the app, open policy pages or dial customer service. onCreateView registers the
 * fragment with EventBus, then runs initView, initData and getBlance in that order, because
 * initData and the balance callback write into views that initView looks up. Login state is read
 * from SharePreferenceMethodUtils each time it is needed: an empty access token counts as logged
 * out, and screens that need an account send the user to login instead. CommonEvent posts re-read
 * the stored profile, and logOut blanks the stored values and the header. onDestroy drops the
 * EventBus registration made at creation.
 */
package com.eltalin.baidushenghuo.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.sys.SysMetaDataUtils;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.bean.BlanceBean;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.activity.AddressListActivity;
import com.eltalin.baidushenghuo.activity.LoginActivity;
import com.eltalin.baidushenghuo.activity.MineBalanceActivity;
import com.eltalin.baidushenghuo.activity.mine.AboutActivity;
import com.eltalin.baidushenghuo.activity.mine.FeedBackActivity;
import com.eltalin.baidushenghuo.activity.mine.MeActivity;
import com.eltalin.baidushenghuo.activity.mine.MineLikeActivity;
import com.eltalin.baidushenghuo.activity.mine.RedPacketRecordActivity;
import com.eltalin.baidushenghuo.api.ApiConstants;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.api.ApiSouDianActions;
import com.eltalin.baidushenghuo.bean.min.RichTextBean;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import de.hdodenhof.circleimageview.CircleImageView;
import com.eltalin.common.base.BaseFragment;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.o2o.utils.LoginUtils;
import com.eltalin.o2o.utils.WebViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

public class MineFragment extends BaseFragment implements View.OnClickListener {
    private RelativeLayout rl_about;
    private RelativeLayout rl_address_management;
    private TextView mTvTitle;
    private TextView tv_exit;
    private LinearLayout ll_balance;
    private LinearLayout ll_integral;
    private RelativeLayout rl_top;
    private RelativeLayout rl_like;
    private RelativeLayout rl_feedback;
    private RelativeLayout rl_share;
    private CircleImageView iv_head;
    private TextView tv_name;
    private TextView tv_phone;
    private TextView tv_balance;
    private TextView tv_integral;
    private RelativeLayout rl_red_envelopes;
    private RelativeLayout rl_recommend;
    private RelativeLayout rl_customer;
    /**
     * Kept as a field so the dial button's listener inside the dialog can dismiss the same dialog;
     * each tap on rl_customer replaces it with a new one.
     */
    private AlertDialog dialog;
    /**
     * Created in initData and used by logOut to write the HASOEDER key; the rl_recommend branch
     * returns early while it is still null.
     */
    private SharePreferenceUtils sharePreferenceUtils;
    /**
     * Root of the inflated layout; initView looks up every child view from it, so it must be set
     * first.
     */
    private View view;
    private RelativeLayout rlYinsi;
    private RelativeLayout rlFuwu;
    /**
     * Raw money value from the last successful balance response, kept unformatted for
     * MineBalanceActivity; it stays null until that response arrives.
     */
    private String blance;//余额

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the view comes back unattached and the fragment manager
        // attaches it.
        view = inflater.inflate(R.layout.fragment_mine, null);

        // EventBus throws if the same subscriber registers twice, so the check keeps a second
        // onCreateView on this instance from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initView must run before initData, which sets text and visibility on the views it looks
        // up.
        initView();
        initData();
        // Starts the balance request; the label is only filled in later, from the callback.
        getBlance();

        return view;
    }

    private void initView() {
        mTvTitle = (TextView) view.findViewById(R.id.tv_main_title);
        tv_exit = view.findViewById(R.id.tv_exit);
        tv_balance = view.findViewById(R.id.tv_balance);
        tv_integral = view.findViewById(R.id.tv_integral);
        ll_balance = view.findViewById(R.id.ll_balance);
        ll_integral = view.findViewById(R.id.ll_integral);
        rl_address_management = view.findViewById(R.id.rl_address_management);
        rl_top = view.findViewById(R.id.rl_top);
        rl_like = view.findViewById(R.id.rl_like);
        rl_feedback = view.findViewById(R.id.rl_feedback);
        rl_share = view.findViewById(R.id.rl_share);
        iv_head = view.findViewById(R.id.iv_head);
        tv_name = view.findViewById(R.id.tv_name);
        tv_phone = view.findViewById(R.id.tv_phone);
        rl_red_envelopes = view.findViewById(R.id.rl_red_envelopes);
        rl_recommend = view.findViewById(R.id.rl_recommend);
        rl_about = view.findViewById(R.id.rl_about);
        rl_customer = view.findViewById(R.id.rl_customer);
        rlYinsi = view.findViewById(R.id.rl_yinsi);
        rlFuwu = view.findViewById(R.id.rl_fuwu);

        // Every row, including tv_exit, routes to this fragment's onClick; rl_top gets its own
        // listener in initData.
        mTvTitle.setText("我的");
        rl_about.setOnClickListener(this);
        rl_address_management.setOnClickListener(this);
        tv_exit.setOnClickListener(this);
        rl_like.setOnClickListener(this);
        rl_share.setOnClickListener(this);
        ll_balance.setOnClickListener(this);
        rl_feedback.setOnClickListener(this);
        rl_red_envelopes.setOnClickListener(this);
        rl_recommend.setOnClickListener(this);
        rl_customer.setOnClickListener(this);
        rlYinsi.setOnClickListener(this);
        rlFuwu.setOnClickListener(this);
    }

    /**
     * Fills the header from the stored profile: with no token it hides the exit button and shows
     * the not-logged-in text, otherwise it shows name, phone and avatar, using the launcher icon
     * when the avatar fails to load. It runs again on LOGIN and TIXIAN events, each time creating
     * a new SharePreferenceUtils and replacing the header's click listener.
     */
    private void initData() {
        sharePreferenceUtils = new SharePreferenceUtils(getActivity());
        if ("".equalsIgnoreCase(SharePreferenceMethodUtils.getAccessToken())) {
            tv_exit.setVisibility(View.GONE);
            tv_name.setText("尚未登录");
        } else {
            tv_exit.setVisibility(View.VISIBLE);
            tv_name.setText(SharePreferenceMethodUtils.getShareName());
            tv_phone.setText(SharePreferenceMethodUtils.getShareTelPhone());
            Glide.with(this).load(SharePreferenceMethodUtils.getShareAvatar()).error(R.mipmap.ic_launcher).into(iv_head);
        }
        // The check runs when the header is tapped, not when the listener is set, so it follows
        // logins and logouts that happen later.
        rl_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the stored token and password before opening login, so no stale
                // credentials stay behind.
                if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                    SharePreferenceMethodUtils.putAccessToken("");
                    SharePreferenceMethodUtils.putPassWord("");
                    LoginUtils.gotoLogin(getActivity());
                } else {
                    Intent intent = new Intent(getActivity(), MeActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Sends the balance request and, when the response status is 1, stores the raw amount in
     * blance and writes a shortened form to tv_balance. Any other status, and any network failure,
     * leave both unchanged.
     */
    private void getBlance() {
        ApiSouDianActions.getBlance(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                System.out.print(responseInfo.result.toString());
                BlanceBean userinfoBean = new Gson().fromJson(responseInfo.result, BlanceBean.class);
                if (userinfoBean.getStatus() == 1) {
                    blance = userinfoBean.getInfo().getMoney() + "";
                    // Amounts of 100000000 and above are shown as the quotient by 100000000
                    // followed by 亿.
                    if (userinfoBean.getInfo().getMoney() >= 100000000) {
                        tv_balance.setText(userinfoBean.getInfo().getMoney() / 100000000 + "亿");
                    } else if (userinfoBean.getInfo().getMoney() > 10000 && userinfoBean.getInfo().getMoney() < 100000000) {
                        tv_balance.setText(userinfoBean.getInfo().getMoney() / 10000 + "万");
                    } else {
                        tv_balance.setText(userinfoBean.getInfo().getMoney() + "");
                    }
                }
            }

            // Failures are ignored, so the label keeps its layout text and blance stays null.
            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }

    /**
     * EventBus delivers each posted CommonEvent here on the main thread because of the
     * onEventMainThread name, so the views can be changed directly.
     */
    public void onEventMainThread(CommonEvent e) {
        switch (e.getKey()) {
            // After a login, initData reads the new token and profile and rebuilds the header.
            case CommonEventKey.LOGIN:
                initData();
                break;

            // Only name, phone and avatar are refreshed here, and the exit button is shown without
            // checking the token.
            case CommonEventKey.BASICINFO:
                tv_exit.setVisibility(View.VISIBLE);
                tv_name.setText(SharePreferenceMethodUtils.getShareName());
                tv_phone.setText(SharePreferenceMethodUtils.getShareTelPhone());
                Glide.with(getActivity()).load(SharePreferenceMethodUtils.getShareAvatar()).error(R.mipmap.ic_launcher).into(iv_head);
                break;
            // The same header refresh as LOGIN; the balance is not requested again.
            case CommonEventKey.TIXIAN:
                initData();
                break;

        }
    }

    /**
     * Asks the server for a rich-text document of the given type, sending the type as a string
     * together with the sysCustomer resource string. On status 1 it opens the first entry's
     * content in the in-app web view with the entry's title.
     */
    private void getRichText(int type) {
        ApiMineActions.getRichText(type + "", getResources().getString(R.string.sysCustomer), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                RichTextBean bean = new Gson().fromJson(responseInfo.result, RichTextBean.class);
                // A null bean or a status other than 1 does nothing; a failed request below is
                // ignored as well.
                if (bean != null && 1 == bean.getStatus()) {
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        // A null first entry ends the callback without any message.
                        if (bean.getData().get(0) == null) {
                            return;
                        }
                        // The page opens only when both content and title are present; otherwise
                        // nothing is shown.
                        if (ValidateUtil.isNotNull(bean.getData().get(0).getDetailContent()) && ValidateUtil.isNotNull(bean.getData().get(0).getTitle())) {
                            String richText = bean.getData().get(0).getDetailContent();
                            WebViewUtils.openLocalWebView(getContext(), richText, bean.getData().get(0).getTitle(), "", "richText");
                        }
                    } else {
                        // A status-1 reply with no entries shows the No_agreement toast.
                        ToastUtil.showToast(getContext(), getResources().getString(R.string.No_agreement));
                    }

                }
            }

            // Failures are ignored, so a tap on a policy row can end with no visible result.
            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_exit:
                logOut();
                break;
            case R.id.ll_balance://APP余额
                Intent intent = new Intent(getActivity(), MineBalanceActivity.class);
                // Passes the unformatted amount from getBlance; it is null if the balance request
                // has not succeeded yet.
                intent.putExtra("blance", blance);
                startActivity(intent);
                break;
            case R.id.rl_like://我的喜欢商家
                // Rows that need an account go through LoginUtils when no token is stored, instead
                // of opening the screen.
                if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                    LoginUtils.gotoLogin(getActivity());
                } else {
                    startActivity(new Intent(getActivity(), MineLikeActivity.class));
                }

                break;
            case R.id.rl_share:
                showSysShare();
                break;
            case R.id.rl_address_management:
                if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                    LoginUtils.gotoLogin(getActivity());
                } else {
                    intent = new Intent(getActivity(), AddressListActivity.class);
                    // The address list is opened with type 1.
                    intent.putExtra("type", 1);
                    startActivity(intent);
                }

                break;

            case R.id.rl_about:
                startActivity(new Intent(getActivity(), AboutActivity.class));
                break;

            case R.id.rl_recommend://推荐有奖
                // sharePreferenceUtils is set in initData; while it is null the tap does nothing.
                if (sharePreferenceUtils == null) {
                    return;
                }

                String token = SharePreferenceMethodUtils.getAccessToken();

                // Without a token the user is sent to login and no share page is opened.
                if (ValidateUtil.isNull(token)) {
                    LoginUtils.gotoLogin(getActivity());
                    return;
                }
                String sysName = SysMetaDataUtils.getAppName(getActivity());
                // A relative path carrying the token, the user name, type=2, the API base host and
                // the app name as query values, opened as a local page titled 推荐有奖.
                String shareUrl = "o2oShare/index.html?token=" + token + "&username=" + SharePreferenceMethodUtils.getShareUserName() + "&type=2&fileType=&u=" + ApiConstants.base_host + "&n=" + sysName;
                WebViewUtils.openLocalWebView(getActivity(), shareUrl, "推荐有奖");

                break;

            case R.id.rl_red_envelopes:
                // This row opens LoginActivity directly rather than going through LoginUtils like
                // the other account rows.
                if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), RedPacketRecordActivity.class));
                }
                break;

            case R.id.rl_feedback:
                startActivity(new Intent(getActivity(), FeedBackActivity.class));
                break;

            case R.id.rl_customer:
                // show() comes before setContentView because AlertDialog installs its own layout
                // when first shown, which would replace a content view set earlier.
                dialog = new AlertDialog.Builder(getActivity()).create();
                dialog.show();
                dialog.getWindow().setContentView(R.layout.item_dialog_mine);
                TextView tv = (TextView) dialog.findViewById(R.id.tv_dial_phone);
                tv.setText("400-555-0100");
                dialog.setCanceledOnTouchOutside(true);
                // Tapping the number opens the dialer with it filled in; ACTION_DIAL needs no call
                // permission because the user still has to press call.
                dialog.getWindow().findViewById(R.id.tv_dial_phone).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_DIAL,
                                Uri.parse("tel:" + "400-555-0100" + ""));
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });
                break;
            // rl_yinsi asks getRichText for type 7 and rl_fuwu for type 5.
            case R.id.rl_yinsi:
                getRichText(7);
                break;
            case R.id.rl_fuwu:
                getRichText(5);
                break;

        }
    }

    //分享
    private void showSysShare() {
        // Sends a plain-text ACTION_SEND with the app name inside a chooser, so the user picks the
        // target app each time.
        Intent mIntent = new Intent();
        mIntent.setAction(Intent.ACTION_SEND);
        String text = "我正在使用" + getResources().getString(R.string.app_name);
        mIntent.putExtra(Intent.EXTRA_TEXT, text);
        mIntent.setType("text/plain");
        startActivity(Intent.createChooser(mIntent, "分享到"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView so the bus no longer delivers events to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 退出登录
     */
    private void logOut() {
        // Token and password are cleared first, so any screen that checks them sees a logged-out
        // user.
        SharePreferenceMethodUtils.putAccessToken("");
        SharePreferenceMethodUtils.putPassWord("");
        // startActivity does not block, so the rest of this method, which clears the header and
        // the stored profile and default address fields, runs before the login screen appears.
        startActivity(new Intent(getActivity(), LoginActivity.class));
        SharePreferenceMethodUtils.putShareName("");
        tv_name.setText("尚未登录");
        tv_phone.setText("");
        tv_exit.setVisibility(View.GONE);
        Glide.with(MineFragment.this).load(R.mipmap.ic_launcher).into(iv_head);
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
        // The HASOEDER key is reset to "0" through the helper made in initData.
        sharePreferenceUtils.putString("HASOEDER", "0");

    }
}
