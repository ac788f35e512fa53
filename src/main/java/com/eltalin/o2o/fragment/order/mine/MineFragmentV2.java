/*
 * Shows a grid-style "mine" page. A header shows the stored name, phone and avatar, or a
 * not-logged-in label, above a four-column menu built from fixed entries plus entries gated on
 * stored flags. Creating the view registers with EventBus, binds views, builds the menu and then
 * fires two requests. These fill blance and dataBeanList, which menu clicks read later. EventBus
 * events reload the header, run logout cleanup, refresh profile fields or rebuild the menu, and
 * menu clicks dispatch on each item's status code, often sending users without a token to login.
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
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.activity.mine.AboutActivity;
import com.eltalin.baidushenghuo.activity.mine.MineLikeActivity;
import com.eltalin.baidushenghuo.activity.mine.MyMessageActivity;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.bean.AboutAsBean;
import com.eltalin.baidushenghuo.bean.BlanceBean;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import de.hdodenhof.circleimageview.CircleImageView;
import com.eltalin.common.base.BaseFragment;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.o2o.activity.mine.FeedBackActivityV2;
import com.eltalin.o2o.activity.mine.myinfo.MineBalanceActivityV2;
import com.eltalin.o2o.adapter.MineFragmentAdapterV2;
import com.eltalin.o2o.bean.MineMenuBeanV2;
import com.eltalin.o2o.utils.LoginUtils;
import com.eltalin.o2o.utils.MeUtils;
import com.eltalin.o2o.utils.RedPacketUtils;
import com.eltalin.o2o.utils.WebViewUtils;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MineFragmentV2 extends BaseFragment {
    /**
     * These views are filled by ButterKnife.bind in onCreateView and are null before that call.
     */
    @BindView(R.id.iv_setup)
    ImageView iv_setup;
    @BindView(R.id.iv_head)
    CircleImageView iv_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    private View view;
    /**
     * Set in onCreateView before the adapter exists. Menu codes 5, 9, 10 and 12 return early if it
     * is null, and logOut writes the HASOEDER key through it.
     */
    private SharePreferenceUtils sharePreferenceUtils;
    /**
     * Replaced wholesale by getServicePhone on success. Its first entry feeds the phone dialog
     * (code 7) and the about page extra (code 8); it stays empty until a successful response
     * arrives.
     */
    private List<AboutAsBean.DataBean> dataBeanList = new ArrayList<>();
    /**
     * The same list instance is given to the adapter, so initMineAdapterData clears and refills it
     * in place rather than reassigning it.
     */
    private List<MineMenuBeanV2> mineBeanList = new ArrayList<>();
    /**
     * The balance as text, filled by getBlance; it is null until a successful response and is
     * passed to the balance screen as the "blance" extra.
     */
    private String blance;
    /**
     * Reassigned on each phone-menu click; the dial listener dismisses whatever dialog this field
     * holds when the number is tapped.
     */
    private AlertDialog dialog;

    private MineFragmentAdapterV2 mineAdapter = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout params from XML are not applied
        // against the container.
        view = inflater.inflate(R.layout.fragment_mine_v2, null);
        // The isRegistered check stops a recreated view from registering the same subscriber
        // twice, which EventBus treats as an error.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        sharePreferenceUtils = new SharePreferenceUtils(getActivity());
        // Binding must come before setAdapter and initData, because both touch the bound views.
        ButterKnife.bind(this, view);
        setAdapter();
        initData();
        return view;
    }

    private void getServicePhone() {
        ApiMineActions.getServiceTel(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Success needs a parsed body whose status equals 1 (1 minus status is 0). Any
                // other result leaves the previous list in place.
                AboutAsBean aboutAsBean = new Gson().fromJson(responseInfo.result, AboutAsBean.class);
                if (aboutAsBean != null && 1 - aboutAsBean.getStatus() == 0) {
                    dataBeanList = aboutAsBean.getData();
                }
            }

            // Failure is ignored, so the phone and about menu items keep using their fallbacks.
            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    private void setAdapter() {
        mineAdapter = new MineFragmentAdapterV2(mineBeanList);
        // Four columns per row; for example, eight items fill two rows and twelve fill three.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(getActivity(), 4);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(mineAdapter);
        mineAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Dispatch uses the item's status code, not its position, because gated items
                // shift positions. With the wallet hidden, coupons moves from position 3 to
                // position 2 but keeps code 4.
                MineMenuBeanV2 mineMenuBeanV2 = (MineMenuBeanV2) adapter.getItem(position);
                switch (mineMenuBeanV2.getMenuStatues()) {

                    case 1://收藏
                        // An empty or null stored token means logged out, so the user is sent to
                        // login instead of the favourites screen.
                        if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                            LoginUtils.gotoLogin(getActivity());
                        } else {
                            Intent i1 = new Intent(getActivity(), MineLikeActivity.class);
                            startActivity(i1);
                        }
                        break;

                    case 2://地址
                        if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                            LoginUtils.gotoLogin(getActivity());
                        } else {
                            MeUtils.gotoMyAddressList(getActivity(), Integer.valueOf(1), null, null);
                        }
                        break;

                    case 3://余额

                        if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                            LoginUtils.gotoLogin(getActivity());
                        } else {
                            Intent balance = new Intent(getActivity(), MineBalanceActivityV2.class);
                            // blance may still be null if the balance request has not returned or
                            // has failed, in which case the extra is null.
                            balance.putExtra("blance", blance);
                            startActivity(balance);
                        }
                        break;

                    case 4://红包
                        if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                            LoginUtils.gotoLogin(getActivity());
                        } else {
                            RedPacketUtils.gotoRedPacketList(getActivity(), null, null, null);
                        }
                        break;
                    case 5://分享有奖
                        // The return leaves onItemClick entirely; the field is assigned in
                        // onCreateView before setAdapter runs, so clicks normally get past it.
                        if (sharePreferenceUtils == null) return;
                        String accessToken = SharePreferenceMethodUtils.getAccessToken();
                        if (ValidateUtil.isNotNull(accessToken)) {
                            String shareUserName = SharePreferenceMethodUtils.getShareUserName();
                            WebViewUtils.openShareRedPacket(getActivity(), shareUserName, accessToken);
                        } else {
                            LoginUtils.gotoLogin(getActivity());
                        }
                        break;

                    case 6://意见反馈
                        Intent opinion = new Intent(getActivity(), FeedBackActivityV2.class);
                        startActivity(opinion);
                        break;

                    case 7://客服电话
                        // Uses the first entry's service number when the list is non-empty and
                        // that number is non-empty; otherwise it uses the fixed string "0000".
                        String servicePhone = (dataBeanList != null && dataBeanList.size() > 0 && !TextUtils.isEmpty(dataBeanList.get(0).getServiceTel())) ? dataBeanList.get(0).getServiceTel() : "0000";
                        dialog = new AlertDialog.Builder(getActivity()).create();
                        // The dialog is shown first so that its window content exists; the custom
                        // layout set next replaces the default AlertDialog content.
                        dialog.show();
                        dialog.getWindow().setContentView(R.layout.item_dialog_mine);
                        final TextView tv_dial_phone = (TextView) dialog.findViewById(R.id.tv_dial_phone);
                        tv_dial_phone.setText(servicePhone);
                        dialog.setCanceledOnTouchOutside(true);
                        //点击打电话
                        dialog.getWindow().findViewById(R.id.tv_dial_phone).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // ACTION_DIAL only opens the dialer with the trimmed number filled
                                // in; it does not place the call, and the dialog is closed
                                // afterwards.
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tv_dial_phone.getText().toString().trim()));
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        });
                        break;
                    case 8://关于我们
                        Intent about = new Intent(getActivity(), AboutActivity.class);
                        // Only the first entry is passed; if the service data has not loaded, the
                        // about screen starts without the appData extra.
                        if (dataBeanList != null && dataBeanList.size() > 0) {
                            about.putExtra("appData", (Serializable) dataBeanList.get(0));
                        }
                        startActivity(about);
                        break;
                    case 9://分销中心
                        if (sharePreferenceUtils == null) return;
                        String token = SharePreferenceMethodUtils.getAccessToken();
                        if (ValidateUtil.isNotNull(token)) {
                            String shareUserName = SharePreferenceMethodUtils.getShareUserName();
                            WebViewUtils.openFxCenter(getActivity(), shareUserName, token);
                        } else {
                            LoginUtils.gotoLogin(getActivity());
                        }
                        break;
                    case 10: //我的消息
                        if (sharePreferenceUtils == null) return;
                        if (ValidateUtil.isNotNull(SharePreferenceMethodUtils.getAccessToken())) {
                            Intent intent2 = new Intent(getActivity(), MyMessageActivity.class);
                            startActivity(intent2);
                        } else {
                            LoginUtils.gotoLogin(getActivity());
                        }
                        break;
                    case 11:
                        LanguageUtils.gotoLanguage(getActivity());
                        break;
                    case 12:
                        if (sharePreferenceUtils == null) return;
                        String commentToken = SharePreferenceMethodUtils.getAccessToken();
                        if (ValidateUtil.isNotNull(commentToken)) {
                            WebViewUtils.openUserComment(getActivity(), commentToken);
                        } else {
                            LoginUtils.gotoLogin(getActivity());
                        }
                        break;

                }
            }
        });

        // Runs after the adapter has been created and attached, so the notify at the end of the
        // rebuild reaches it.
        initMineAdapterData();
    }

    /**
     * 初始化adapterData
     */
    private void initMineAdapterData() {
        // Clearing first keeps a rebuild triggered by SYS_SETTINGS_MOBILE_LOAD from duplicating
        // entries.
        mineBeanList.clear();

        // Menu order is favourites, address, optional wallet, coupons, optional language,
        // distribution, recommend award and comment, then messages, feedback, hotline and about.
        // With every flag off this gives eight items; with every flag on it gives twelve.
        MineMenuBeanV2 item1 = new MineMenuBeanV2();
        item1.setMenuStatues(1);
        item1.setMenuName(getResources().getString(R.string.Favourites));
        item1.setImageResource(R.drawable.icon_wodeshoucang);
        mineBeanList.add(item1);

        MineMenuBeanV2 item2 = new MineMenuBeanV2();
        item2.setMenuStatues(2);
        item2.setMenuName(getResources().getString(R.string.My_Address));
        item2.setImageResource(R.drawable.icon_wodedizhi);
        mineBeanList.add(item2);

        // The wallet entry appears when the stored flag is "1" or "2"; the literal is the
        // receiver, so a null flag just hides the entry.
        if (("1").equalsIgnoreCase(SharePreferenceMethodUtils.getHasWallet()) || ("2").equalsIgnoreCase(SharePreferenceMethodUtils.getHasWallet())) {
            MineMenuBeanV2 item3 = new MineMenuBeanV2();
            item3.setMenuStatues(3);
            item3.setMenuName(getResources().getString(R.string.tv_wallet));
            item3.setImageResource(R.drawable.icon_tuijianyoujiang2);
            mineBeanList.add(item3);
        }

        MineMenuBeanV2 item4 = new MineMenuBeanV2();
        item4.setMenuStatues(4);
        item4.setMenuName(getResources().getString(R.string.Coupons));
        item4.setImageResource(R.drawable.icon_wodehongbao);
        mineBeanList.add(item4);

        // Each gated entry below is added only when its stored flag equals "1" (case-insensitive);
        // any other value, including null, leaves it out.
        if (("1").equalsIgnoreCase(SharePreferenceMethodUtils.getIsShowInternational())) {
            //国际化
            MineMenuBeanV2 item11 = new MineMenuBeanV2();
            item11.setMenuStatues(11);
            item11.setMenuName(getResources().getString(R.string.Language));
            item11.setImageResource(R.drawable.qiehuanyuyan);
            mineBeanList.add(item11);
        }

        if (("1").equalsIgnoreCase(SharePreferenceMethodUtils.getHasFenxiao())) {
            //分销
            MineMenuBeanV2 item9 = new MineMenuBeanV2();
            item9.setMenuStatues(9);
            item9.setMenuName(getResources().getString(R.string.Distribution_center));
            item9.setImageResource(R.drawable.icon_fenxiangyouli);
            mineBeanList.add(item9);
        }

        if (("1").equalsIgnoreCase(SharePreferenceMethodUtils.getHasRecommendAward())) {
            MineMenuBeanV2 item5 = new MineMenuBeanV2();
            item5.setMenuStatues(5);
            item5.setMenuName(getResources().getString(R.string.Recommended_awards));
            item5.setImageResource(R.drawable.icon_fenx);
            mineBeanList.add(item5);
        }
        if (("1").equalsIgnoreCase(SharePreferenceMethodUtils.getHasUserComment())) {
            //用户评价
            MineMenuBeanV2 item12 = new MineMenuBeanV2();
            item12.setMenuStatues(12);
            item12.setMenuName(getResources().getString(R.string.my_comment));
            item12.setImageResource(R.drawable.icon_comment);
            mineBeanList.add(item12);

        }


        MineMenuBeanV2 item10 = new MineMenuBeanV2();
        item10.setMenuStatues(10);
        item10.setMenuName(getResources().getString(R.string.My_message));
        item10.setImageResource(R.drawable.icon_xiaoxi);
        mineBeanList.add(item10);

        MineMenuBeanV2 item6 = new MineMenuBeanV2();
        item6.setMenuStatues(6);
        item6.setMenuName(getResources().getString(R.string.Feedbacks));
        item6.setImageResource(R.drawable.icon_yijianfankui);
        mineBeanList.add(item6);

        MineMenuBeanV2 item7 = new MineMenuBeanV2();
        item7.setMenuStatues(7);
        item7.setMenuName(getResources().getString(R.string.consumer_hotline));
        item7.setImageResource(R.drawable.icon_kehutousu);
        mineBeanList.add(item7);

        MineMenuBeanV2 item8 = new MineMenuBeanV2();
        item8.setMenuStatues(8);
        item8.setMenuName(getResources().getString(R.string.about_us));
        item8.setImageResource(R.drawable.icon_guanyuwomen);
        mineBeanList.add(item8);

        // The list was rebuilt in place, so the adapter must be notified to redraw.
        if (mineAdapter != null)
            mineAdapter.notifyDataSetChanged();
    }

    private void initData() {
        // Only an empty stored token shows the not-logged-in label; otherwise the stored name and
        // phone are shown, and the avatar falls back to the launcher icon if loading fails.
        if (("").equalsIgnoreCase(SharePreferenceMethodUtils.getAccessToken())) {
            tv_name.setText(getResources().getString(R.string.Not_logged_in));
        } else {
            tv_name.setText(SharePreferenceMethodUtils.getShareName());
            tv_phone.setText(SharePreferenceMethodUtils.getShareTelPhone());
            Glide.with(this).load(SharePreferenceMethodUtils.getShareAvatar()).error(R.mipmap.ic_launcher).into(iv_head);
        }
        // Both requests are re-issued on every call, including when a LOGIN event re-runs this
        // method.
        getBlance();
        getServicePhone();
    }

    /**
     * 获取余额
     */
    private void getBlance() {
        ApiMineActions.getBlance(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                BlanceBean blance1 = new Gson().fromJson(responseInfo.result, BlanceBean.class);
                // A usable response needs status 1 and non-null info; the money value is turned
                // into its string form by concatenating an empty string.
                if (blance1 != null && blance1.getStatus() == 1 && blance1.getInfo() != null) {
                    blance = blance1.getInfo().getMoney() + "";
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }


    //以下时刷新界面
    public void onEventMainThread(CommonEvent commonEvent) {
        // EventBus delivers to onEventMainThread methods on the main thread, so the view updates
        // in these cases need no extra thread hop.
        switch (commonEvent.getKey()) {
            case CommonEventKey.LOGIN://初始化数据
                initData();
                break;
            case CommonEventKey.LOGOUT://点击退出
                // logOut posts LOGOUT with the value "mine". Ignoring events with a non-empty
                // value keeps this fragment from handling its own post and looping; only LOGOUT
                // events without a value trigger cleanup here.
                if (!TextUtils.isEmpty(commonEvent.getValue()))
                    return;
                logOut();
                break;
            case CommonEventKey.BASICINFO://刷新头像和昵称
                tv_name.setText(SharePreferenceMethodUtils.getShareName());
                tv_phone.setText(SharePreferenceMethodUtils.getShareTelPhone());
                Glide.with(getActivity()).load(SharePreferenceMethodUtils.getShareAvatar()).error(R.mipmap.ic_launcher).into(iv_head);
                break;
            // Settings loaded after creation can change the stored flags, so the menu is rebuilt
            // to show or hide the gated entries.
            case CommonEventKey.SYS_SETTINGS_MOBILE_LOAD:
                initMineAdapterData();
                break;
        }
    }

    @OnClick({R.id.iv_head, R.id.iv_setup})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_setup://设置
                // The settings icon and the avatar behave the same. With no token, the stored
                // token and password are reset to empty before login opens; with a token, the
                // profile screen opens.
                if (ValidateUtil.isNull(SharePreferenceMethodUtils.getAccessToken())) {
                    SharePreferenceMethodUtils.putAccessToken("");
                    SharePreferenceMethodUtils.putPassWord("");
                    LoginUtils.gotoLogin(getActivity());
                } else {
                    MeUtils.gotoMyInfo(getActivity());
                }
                break;
            case R.id.iv_head://点击头像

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

    /**
     * 退出登录
     */
    private void logOut() {
        // Credentials are cleared and login is opened first. The header is then blanked and the
        // stored profile and default-address fields are emptied. HASOEDER is set to "0", and
        // LOGOUT is posted last so other subscribers update while this one ignores it.
        SharePreferenceMethodUtils.putAccessToken("");
        SharePreferenceMethodUtils.putPassWord(""); // 清空保存的密码
        LoginUtils.gotoLogin(getActivity());
        SharePreferenceMethodUtils.putShareName(""); // 清空保存的用户名
        tv_name.setText("");
        tv_phone.setText("");
        Glide.with(getContext()).load(R.mipmap.ic_launcher).into(iv_head);
        SharePreferenceMethodUtils.putShareTelPhone("");
        SharePreferenceMethodUtils.putShareAvatar("");
        SharePreferenceMethodUtils.putUserCity("");
        SharePreferenceMethodUtils.putShareUserDefaultAddress("");
        SharePreferenceMethodUtils.putShareUserDefaultLNG("");
        SharePreferenceMethodUtils.putShareUserDefaultLAT("");
        SharePreferenceMethodUtils.putShareUserDefaultDeliveryName("");
        SharePreferenceMethodUtils.putShareUserDefaultDeliveryID("");
        SharePreferenceMethodUtils.putShareUserDefaultDeliveryPhone("");
        sharePreferenceUtils.putString("HASOEDER", "0");
        EventBus.getDefault().post(new CommonEvent(CommonEventKey.LOGOUT, "mine"));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in onCreateView.
        EventBus.getDefault().unregister(this);
    }
}
