/*
 * Builds the account page: a header with the signed-in user's name, phone and avatar, and a
 * four-column grid of menu tiles. Each tile carries a numeric code, and one click handler maps
 * that code to a screen, a web page or a dial dialog. Most codes first check that a stored access
 * token exists and go to login if not. Two network calls fill the balance string and the
 * service-info list that some tiles read. Bus events for login, logout, profile edits and settings
 * reloads refresh the header, clear the session or rebuild the tiles.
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

/**
 * Registers with the default EventBus in onCreateView and unregisters in onDestroy, so events sent
 * in that span reach onEventMainThread.
 */
public class MineFragmentV2 extends BaseFragment {


    @BindView(R.id.iv_setup)
    ImageView iv_setup;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.iv_head)
    CircleImageView iv_head;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    private View view;
    /**
     * Stays null until getBlance gets a reply with status 1, so the wallet tile can pass a null
     * "blance" extra if it is opened before then.
     */
    private String blance;
    private SharePreferenceUtils sharePreferenceUtils;
    /**
     * Holds the dial dialog from the last hotline click, so the click listener inside it can
     * dismiss it.
     */
    private AlertDialog dialog;
    /**
     * Replaced whole by the service-info reply, so it may become null; the hotline and about tiles
     * check for null and empty before reading element 0.
     */
    private List<AboutAsBean.DataBean> dataBeanList = new ArrayList<>();
    /**
     * Loads the service info. Only a reply whose status is 1 replaces dataBeanList, so a failure
     * or another status keeps the earlier list.
     */
    private void getServicePhone() {
        ApiMineActions.getServiceTel(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                AboutAsBean bean = gson.fromJson(responseInfo.result,AboutAsBean.class);
                if(bean==null){
                    return ;
                }
                // True only when status equals 1: status 1 gives 1-1 = 0 and the data is kept,
                // while status 0 gives 1 and is ignored.
                if((1-bean.getStatus())==0){
                    dataBeanList = bean.getData();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Registration is guarded because onCreateView can run again on the same fragment
        // instance, and EventBus rejects a second register of one subscriber.
        view = inflater.inflate(R.layout.fragment_mine_v2,null);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        sharePreferenceUtils = new SharePreferenceUtils(getActivity());
        // Views must be bound before setAdapter and initData, because both write to the bound
        // RecyclerView, TextViews and ImageView.
        ButterKnife.bind(this, view);
        setAdapter();
        initData();

        return view;
    }

    /**
     * The adapter keeps this same list instance, so initMineAdapterData refills it in place rather
     * than swapping in a new list.
     */
    private List<MineMenuBeanV2> mineBeanList = new ArrayList<>();
    private MineFragmentAdapterV2 mineAdapter = null;
    /**
     * Wires the grid and its click handler, then fills the tiles. The adapter exists by the last
     * step, so the notify inside initMineAdapterData runs.
     */
    private void setAdapter() {
        mineAdapter = new MineFragmentAdapterV2(mineBeanList);
        // Four columns per row. With no optional tiles turned on there are 7 tiles, which makes
        // one full row of 4 and a row of 3.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),4));
        recyclerView.setAdapter(mineAdapter);
        mineAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The switch keys on the code set in initMineAdapterData, not on the position, so
                // the optional tiles can shift positions without changing what a click does.
                MineMenuBeanV2 mineMenuBeanV2 = (MineMenuBeanV2) adapter.getItem(position);
                switch (mineMenuBeanV2.getMenuStatues()){

                    case 1:
                        //我的收藏
                        if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())){
                            LoginUtils.gotoLogin(getActivity());
                        }else{
                            Intent intent = new Intent(getActivity(), MineLikeActivity.class);
                            startActivity(intent);
                        }
                        break;
                    case 2:
                        //我的地址
                        if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())){
                            LoginUtils.gotoLogin(getActivity());
                        }else{
                            MeUtils.gotoMyAddressList(getActivity(),1,null,null);

                        }

                        break;
                    case 3:
                        // The wallet screen gets the balance string fetched by getBlance, or null
                        // if that call has not succeeded.
                        if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())){
                            LoginUtils.gotoLogin(getActivity());
                        }else{
                            Intent intent = new Intent(getActivity(), MineBalanceActivityV2.class);
                            intent.putExtra("blance", blance);
                            startActivity(intent);
                        }

                        break;
                    case 4:
                        //红包
                        if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())){
                            LoginUtils.gotoLogin(getActivity());
                        }else{
                            RedPacketUtils.gotoRedPacketList(getActivity(),null,null,null);
                        }

                        break;
                    case 5:
                        //分享领红包
                        if (sharePreferenceUtils == null) {
                            return;
                        }
                        String accessToken5 = SharePreferenceMethodUtils.getAccessToken();
                        // Unlike tiles 1 to 4, these tiles test the token with
                        // ValidateUtil.isNotNull instead of TextUtils.isEmpty before opening a web
                        // page with the share user name and token.
                        if (ValidateUtil.isNotNull(accessToken5)) {
                            String shareName5 = SharePreferenceMethodUtils.getShareUserName();
                            WebViewUtils.openShareRedPacket(getActivity(), shareName5, accessToken5);
                        } else {
                            LoginUtils.gotoLogin(getActivity());
                        }

                        break;
                    case 6:
                        //意见反馈
                        Intent intent  = new Intent(getActivity(), FeedBackActivityV2.class);
                        startActivity(intent);
                        break;
                    case 7:
                       //客户热线
                        String phone = "0000";
                        // The number shown is "0000" unless the first service-info entry has a
                        // non-empty service tel, which then replaces it.
                        if(dataBeanList!=null&&dataBeanList.size()>0&&!TextUtils.isEmpty(dataBeanList.get(0).getServiceTel())){
                            phone = dataBeanList.get(0).getServiceTel();
                        }
                        // A new dialog is built on every click, and the field is pointed at it so
                        // the listener below dismisses the current one.
                        dialog = new AlertDialog.Builder(getActivity()).create();
                        dialog.show();
                        // The content is replaced only after show(), because AlertDialog builds
                        // its own layout while it first shows, and that layout would cover a view
                        // set earlier.
                        dialog.getWindow().setContentView(R.layout.item_dialog_mine);
                        TextView tv_dial_phone = (TextView) dialog.findViewById(R.id.tv_dial_phone);
                        tv_dial_phone.setText(phone);
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.getWindow().findViewById(R.id.tv_dial_phone).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // ACTION_DIAL opens the dialer with the number already filled in
                                // and does not place the call. The number is read back from the
                                // dialog's TextView, so what the user saw is what gets dialed.
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+tv_dial_phone.getText().toString().trim()));
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        });
                        break;
                    case 8:
                        //关于我们
                        Intent intentab = new Intent(getActivity(),AboutActivity.class);
                        // The about screen gets the first service-info entry as a Serializable
                        // extra when one exists; otherwise it starts with no extra.
                        if(dataBeanList!=null&&dataBeanList.size()>0){
                            intentab.putExtra("appData", (Serializable) dataBeanList.get(0));
                        }
                        startActivity(intentab);
                        break;
                    case 9:
                        //分销中心
                        if (sharePreferenceUtils == null) {
                            return;
                        }
                        String accessToken = SharePreferenceMethodUtils.getAccessToken();
                        if (ValidateUtil.isNotNull(accessToken)) {
                            String shareName = SharePreferenceMethodUtils.getShareUserName();
                            WebViewUtils.openFxCenter(getActivity(), shareName, accessToken);
                        } else {
                            LoginUtils.gotoLogin(getActivity());
                        }
                        break;
                    case 10:
                        //我的消息
                        if (sharePreferenceUtils == null){
                            return;

                        }
                        // The messages screen opens only with a token. Without one, the user goes
                        // to login.
                        if(ValidateUtil.isNotNull(SharePreferenceMethodUtils.getAccessToken())){
                            startActivity(new Intent(getActivity(), MyMessageActivity.class));
                        }else{
                            LoginUtils.gotoLogin(getActivity());
                        }
                        break;
                    case 11:
                        //语言
                        LanguageUtils.gotoLanguage(getActivity());
                        break;
                    case 12:
                        //我的评价
                        if (sharePreferenceUtils == null) {
                            return;
                        }
                        // The user comment page receives only the token, without the share user
                        // name that tiles 5 and 9 send.
                        String accessToken12 = SharePreferenceMethodUtils.getAccessToken();
                        if (ValidateUtil.isNotNull(accessToken12)) {
                            WebViewUtils.openUserComment(getActivity(), accessToken12);
                        } else {
                            LoginUtils.gotoLogin(getActivity());
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        initMineAdapterData();
    }
    /**
     * Rebuilds the tile list in a fixed order: 1, 2, optional 3, 4, optional 11, optional 9,
     * optional 5, optional 12, then 10, 6, 7, 8. The optional tiles follow preference flags, so
     * with all of them on the grid holds 12 tiles in three full rows.
     */
    private void initMineAdapterData(){
        // Clearing first lets the settings-reload event call this again without duplicating tiles.
        mineBeanList.clear();

        MineMenuBeanV2 mineMenuBeanV22 = new MineMenuBeanV2();
        mineMenuBeanV22.setMenuStatues(1);
        mineMenuBeanV22.setMenuName(getResources().getString(com.eltalin.common.R.string.Favourites));
        mineMenuBeanV22.setImageResource(R.drawable.icon_wodeshoucang);
        mineBeanList.add(mineMenuBeanV22);

        MineMenuBeanV2 mineMenuBeanV21 = new MineMenuBeanV2();
        mineMenuBeanV21.setMenuStatues(2);
        mineMenuBeanV21.setMenuName(getResources().getString(com.eltalin.common.R.string.My_Address));
        mineMenuBeanV21.setImageResource(R.drawable.icon_wodedizhi);
        mineBeanList.add(mineMenuBeanV21);

        // The wallet tile appears when the wallet flag is either "1" or "2"; other values,
        // including empty, hide it.
        if("1".equalsIgnoreCase(SharePreferenceMethodUtils.getHasWallet())||"2".equalsIgnoreCase(SharePreferenceMethodUtils.getHasWallet())){
            MineMenuBeanV2 mineMenuBeanV23 = new MineMenuBeanV2();
            mineMenuBeanV23.setMenuStatues(3);
            mineMenuBeanV23.setMenuName(getResources().getString(com.eltalin.common.R.string.tv_wallet));
            mineMenuBeanV23.setImageResource(R.drawable.icon_tuijianyoujiang2);
            mineBeanList.add(mineMenuBeanV23);
        }

        MineMenuBeanV2 mineMenuBeanV24 = new MineMenuBeanV2();
        mineMenuBeanV24.setMenuStatues(4);
        mineMenuBeanV24.setMenuName(getResources().getString(com.eltalin.common.R.string.Coupons));
        mineMenuBeanV24.setImageResource(R.drawable.icon_wodehongbao);
        mineBeanList.add(mineMenuBeanV24);
		
		// The language tile appears only when the international flag is "1". Its code 11 makes the
		// click handler open the language screen.
		if("1".equalsIgnoreCase(SharePreferenceMethodUtils.getIsShowInternational())){
			 MineMenuBeanV2 mineMenuBeanV211 = new MineMenuBeanV2();
			 mineMenuBeanV211.setMenuStatues(11);
			 mineMenuBeanV211.setMenuName(getResources().getString(com.eltalin.common.R.string.Language));
			 mineMenuBeanV211.setImageResource(R.drawable.qiehuanyuyan);
			 mineBeanList.add(mineMenuBeanV211);
		}
       

        // Each of these flags must be exactly "1", ignoring case, for its tile to be added. They
        // add code 9, code 5 and code 12, in that order.
        if("1".equalsIgnoreCase(SharePreferenceMethodUtils.getHasFenxiao())){
            MineMenuBeanV2 mineMenuBeanV29 = new MineMenuBeanV2();
            mineMenuBeanV29.setMenuStatues(9);
            mineMenuBeanV29.setMenuName(getResources().getString(com.eltalin.common.R.string.Distribution_center));
            mineMenuBeanV29.setImageResource(R.drawable.icon_fenxiangyouli);
            mineBeanList.add(mineMenuBeanV29);
        }
        if("1".equalsIgnoreCase(SharePreferenceMethodUtils.getHasRecommendAward())){
            MineMenuBeanV2 mineMenuBeanV25 = new MineMenuBeanV2();
            mineMenuBeanV25.setMenuStatues(5);
            mineMenuBeanV25.setMenuName(getResources().getString(com.eltalin.common.R.string.Recommended_awards));
            mineMenuBeanV25.setImageResource(R.drawable.icon_fenx);
            mineBeanList.add(mineMenuBeanV25);
        }
        if("1".equalsIgnoreCase(SharePreferenceMethodUtils.getHasUserComment())){
            MineMenuBeanV2 mineMenuBeanV27 = new MineMenuBeanV2();
            mineMenuBeanV27.setMenuStatues(12);
            mineMenuBeanV27.setMenuName(getResources().getString(com.eltalin.common.R.string.my_comment));
            mineMenuBeanV27.setImageResource(R.drawable.icon_comment);
            mineBeanList.add(mineMenuBeanV27);
        }

        // The remaining four tiles are always added and always end the grid.
        MineMenuBeanV2 mineMenuBeanV2al = new MineMenuBeanV2();
        mineMenuBeanV2al.setMenuStatues(10);
        mineMenuBeanV2al.setMenuName(getResources().getString(com.eltalin.common.R.string.My_message));
        mineMenuBeanV2al.setImageResource(R.drawable.icon_xiaoxi);
        mineBeanList.add(mineMenuBeanV2al);

        MineMenuBeanV2 mineMenuBeanV26 = new MineMenuBeanV2();
        mineMenuBeanV26.setMenuStatues(6);
        mineMenuBeanV26.setMenuName(getResources().getString(com.eltalin.common.R.string.Feedbacks));
        mineMenuBeanV26.setImageResource(R.drawable.icon_yijianfankui);
        mineBeanList.add(mineMenuBeanV26);

        MineMenuBeanV2 mineMenuBeanV27 = new MineMenuBeanV2();
        mineMenuBeanV27.setMenuStatues(7);
        mineMenuBeanV27.setMenuName(getResources().getString(com.eltalin.common.R.string.consumer_hotline));
        mineMenuBeanV27.setImageResource(R.drawable.icon_kehutousu);
        mineBeanList.add(mineMenuBeanV27);

        MineMenuBeanV2 mineMenuBeanV28 = new MineMenuBeanV2();
        mineMenuBeanV28.setMenuStatues(8);
        mineMenuBeanV28.setMenuName(getResources().getString(com.eltalin.common.R.string.about_us));
        mineMenuBeanV28.setImageResource(R.drawable.icon_guanyuwomen);
        mineBeanList.add(mineMenuBeanV28);

        // Null only if this is called before setAdapter has created the adapter. Otherwise the
        // grid redraws from the refilled list.
        if(mineAdapter!=null){
            mineAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Fills the header from stored profile values, then starts both network requests. The requests
     * run even when signed out.
     */
    private void initData() {
        // Only an empty-string token counts as signed out here. In that branch, phone and avatar
        // are left as they were and only the name shows the not-logged-in text.
        if ("".equalsIgnoreCase(SharePreferenceMethodUtils.getAccessToken())) {
            tv_name.setText(getResources().getString(com.eltalin.common.R.string.Not_logged_in));
        } else {
            tv_name.setText(SharePreferenceMethodUtils.getShareName());
            tv_phone.setText(SharePreferenceMethodUtils.getShareTelPhone());
            Glide.with(this).load(SharePreferenceMethodUtils.getShareAvatar()).error(R.mipmap.ic_launcher).into(iv_head);
        }
        getBlance();
        getServicePhone();
    }
    /**
     * Fetches the balance. When the status is 1, the money value is stored as a string by
     * concatenating it with an empty string. Failures leave the field unchanged.
     */
    private void getBlance() {
        ApiMineActions.getBlance(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                BlanceBean bean = new Gson().fromJson(responseInfo.result, BlanceBean.class);
                if (bean != null && bean.getStatus()==1){
                    blance = bean.getInfo().getMoney() + "";
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }

    /**
     * Runs on the main thread for each CommonEvent, so it can touch views directly. Keys without a
     * case here are ignored.
     */
    public void onEventMainThread(CommonEvent msgEvent) {
        switch (msgEvent.getKey()) {
            case CommonEventKey.LOGIN:
                initData();
                break;
            // A LOGOUT event carrying any non-empty value is ignored. logOut posts LOGOUT with the
            // value "mine", so without this check that event would run logOut again.
            case CommonEventKey.LOGOUT:
                String value = msgEvent.getValue();
                if(!TextUtils.isEmpty(value)){
                    return;
                }
                logOut();
                break;
            case CommonEventKey.BASICINFO:
                // Refreshes only the header from stored profile values. The tiles and network data
                // are left alone.
                tv_name.setText(SharePreferenceMethodUtils.getShareName());
                tv_phone.setText(SharePreferenceMethodUtils.getShareTelPhone());
                Glide.with(getActivity()).load(SharePreferenceMethodUtils.getShareAvatar()).error(R.mipmap.ic_launcher).into(iv_head);
                break;
            // Rebuilds the tiles, since the preference flags that choose the optional ones may
            // have changed.
            case CommonEventKey.SYS_SETTINGS_MOBILE_LOAD:
                initMineAdapterData();
                break;
        }
    }

    /**
     * The settings icon and the avatar act the same way: without a token they clear the stored
     * token and password and go to login, otherwise they open the user's info screen.
     */
    @OnClick({R.id.iv_setup, R.id.iv_head})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_setup:
                if (ValidateUtil.isNull(SharePreferenceMethodUtils.getAccessToken())) {
                    SharePreferenceMethodUtils.putAccessToken("");
                    SharePreferenceMethodUtils.putPassWord("");
                    LoginUtils.gotoLogin(getActivity());
                }else{
                    MeUtils.gotoMyInfo(getActivity());
                }

                break;
            case R.id.iv_head:
                if (ValidateUtil.isNull(SharePreferenceMethodUtils.getAccessToken())) {
                    SharePreferenceMethodUtils.putAccessToken("");
                    SharePreferenceMethodUtils.putPassWord("");
                    LoginUtils.gotoLogin(getActivity());
                }else{
                    MeUtils.gotoMyInfo(getActivity());
                }

                break;
        }
    }
    /**
     * Clears the stored session and profile values, resets the header to blank text and the
     * launcher icon, and starts login. It then posts LOGOUT with the value "mine" so other
     * subscribers learn of the logout.
     */
    private void logOut(){
        SharePreferenceMethodUtils.putAccessToken("");
        SharePreferenceMethodUtils.putPassWord("");
        LoginUtils.gotoLogin(getActivity());
        SharePreferenceMethodUtils.putShareName("");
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
        // Uses the helper instance assigned in onCreateView, so this method expects the view to
        // have been created first.
        sharePreferenceUtils.putString("HASOEDER", "0");
        EventBus.getDefault().post(new CommonEvent(CommonEventKey.LOGOUT, "mine"));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreateView. This subscriber stops getting bus events once the
        // fragment is destroyed.
        EventBus.getDefault().unregister(this);

    }
}
