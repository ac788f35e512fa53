/*
 * Offers a new-user red packet and links to the red packet list screens. Starting from
 * showRedPacket, it checks stored flags, fetches the packet info from the server, and shows a
 * popup only inside the packet's time window. Tapping the popup image claims the packet when an
 * access token exists, or opens login otherwise. A successful claim shows a second popup with the
 * amount. Each network step runs in a callback, so every popup opens asynchronously after its
 * request returns.
 */
package com.eltalin.o2o.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.common.sys.SysMetaDataUtils;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.activity.LoginActivity;
import com.eltalin.baidushenghuo.activity.mine.RedPacketRecordActivity;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.bean.HomeNewRedpacketBean;
import com.eltalin.baidushenghuo.bean.home.NewUserRedPacket;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.R;
import com.eltalin.o2o.activity.mine.EgglaRedPacketListActivity;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * All methods are static and keep no state of their own; the state between steps lives in shared
 * preferences and in the arguments passed down the call chain.
 */
public class RedPacketUtils {

    /**
     * 跳转到红包明细
     *
     * @param activity
     * @param type         类型
     * @param selectedType
     * @param totalMoney
     */
    public static void gotoRedPacketList(Context activity, String type, String selectedType, String totalMoney) {
        Intent intent;
        // A system version of exactly 2 selects EgglaRedPacketListActivity; any other value
        // selects RedPacketRecordActivity.
        if (2 - SysMetaDataUtils.getSysVersion(activity) == 0) {
            intent = new Intent(activity, EgglaRedPacketListActivity.class);
        } else {
            intent = new Intent(activity, RedPacketRecordActivity.class);
        }
        // Both target activities receive the same three extras, keyed by the constants on
        // EgglaRedPacketListActivity.
        intent.putExtra(EgglaRedPacketListActivity.EXTRA_CODE.S_TYPE, type);

        intent.putExtra(EgglaRedPacketListActivity.EXTRA_CODE.S_SELECTED_ID, selectedType);
        intent.putExtra(EgglaRedPacketListActivity.EXTRA_CODE.S_TOTAL_MONEY, totalMoney);
        activity.startActivity(intent);

    }

    /**
     * Needs both a context and the anchor layoutRoot, because the popup is later shown as a
     * drop-down under layoutRoot.
     */
    public static void showRedPacket(Context activity, View view, View layoutRoot) {
        initNewerRedPacket(activity, view, layoutRoot);
    }

    /**
     * Does nothing unless the stored new-user flag is "1" (case-insensitive). With no stored user
     * name, the claimed and order checks are skipped and the request goes out directly.
     */
    private static void initNewerRedPacket(final Context activity, final View view, final View layoutRoot) {

        final SharePreferenceUtils sp = new SharePreferenceUtils(activity);
        String hasNewUserRedPacket = SharePreferenceMethodUtils.getHasNewUserRedPacket();

        // The isNotNull check runs first, so a missing flag never reaches equalsIgnoreCase.
        if (ValidateUtil.isNotNull(hasNewUserRedPacket) && "1".equalsIgnoreCase(hasNewUserRedPacket)) {
            String userName = SharePreferenceMethodUtils.getShareUserName();
            // A stored "ISHAVE_HONG_BAO" value equal to the current user name means this user
            // already saw the offer, so only a toast is shown. A nonzero order count also
            // suppresses the popup.
            if (!ValidateUtil.isNull(userName)) {
                //弹一次 即可
                if (userName.equalsIgnoreCase(sp.getString("ISHAVE_HONG_BAO", ""))) {
                    ToastUtil.showToast(activity, "您已领取过此红包！");
                    return;
                }

                //有过订单 就不显示新人红包弹窗了
                if (SharePreferenceMethodUtils.getHasOrder() != 0) {
                    return;
                }
            }
            getNewUserHongBao(activity, view, layoutRoot);
        }
    }

    private static void getNewUserHongBao(final Context activity, final View view, final View layoutRoot) {

        ApiHomeActions.getNewRedpacketInfo(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                // A null response or body is ignored without any message; only a transport failure
                // reaches onFailure's toast.
                if (null != responseInfo && null != responseInfo.result) {
                    NewUserRedPacket newUserRedPacket = new Gson().fromJson(responseInfo.result, NewUserRedPacket.class);
                    if (null == newUserRedPacket) return;
                    if (1 == newUserRedPacket.getStatus()) {

                        // The current timestamp string is parsed as a long and compared with the
                        // packet's start and end times.
                        String timeString = DateTimeUtils.timeStamp();

                        // Both bounds are strict. With start 100 and end 200, a time of 150 shows
                        // the popup, but 100 or 200 does not.
                        if (null != newUserRedPacket.getInfo()
                                && null != newUserRedPacket.getInfo().getStartTime()
                                && Long.parseLong(timeString) > newUserRedPacket.getInfo().getStartTime()
                                && Long.parseLong(timeString) < newUserRedPacket.getInfo().getEndTime()) {
                            showRedPacketPopupWindow(newUserRedPacket.getInfo(), activity, view, layoutRoot, 1, 0.0);
                        }

                    }
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {

                ToastUtil.showToast(activity, activity.getResources().getString(R.string.Network_connection_error));

            }
        });

    }

    /**
     * Flag 1 is the offer popup and flag 2 the claimed-amount popup. Flag 3 inflates a layout but
     * wires nothing, and any other flag reuses the passed view as the content.
     */
    private static void showRedPacketPopupWindow(final NewUserRedPacket.InfoBean info, final Context activity, View view, final View layoutRoot, final int flag, Double price) {
        View popupView;
        if (1 == flag) {
            popupView = LayoutInflater.from(activity).inflate(com.eltalin.soudian.R.layout.popwindow_red_envelopes_new, null);
        } else if (2 == flag) {
            popupView = LayoutInflater.from(activity).inflate(com.eltalin.soudian.R.layout.popwindow_red_envelopes_list_new, null);
        } else if (3 == flag) {
            popupView = LayoutInflater.from(activity).inflate(com.eltalin.soudian.R.layout.popwindow_red_envelopes_old, null);
        } else {
            popupView = view;
        }

        // The popup fills the parent and is focusable, so it takes input until it is dismissed.
        final PopupWindow redPacketPopupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        redPacketPopupWindow.setTouchable(true);
        redPacketPopupWindow.setBackgroundDrawable(new BitmapDrawable());

        // A tap anywhere on the root view dismisses the popup. Inner views with their own click
        // listeners handle their taps first.
        popupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redPacketPopupWindow.dismiss();
            }
        });
        // Returning false lets every touch pass through to the popup's normal handling.
        redPacketPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return false;
            }
        });
        // Replaces the empty BitmapDrawable set above with a half-black background colour.
        redPacketPopupWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.color.black_50));
        if (1 == flag) {
            initNewUserPopView(info, activity, popupView, layoutRoot, redPacketPopupWindow);
        } else if (2 == flag) {
            initClaimedPopView(activity, popupView, price, redPacketPopupWindow);
        }

        // Zero offsets place the full-screen popup directly under layoutRoot.
        redPacketPopupWindow.showAsDropDown(layoutRoot, 0, 0);

    }


    /**
     * The popup is dismissed before claiming. The "have red packet" mark is stored whether the
     * user is logged in or not.
     */
    private static void initNewUserPopView(final NewUserRedPacket.InfoBean info, final Context activity, final View popupView, final View layoutRoot, final PopupWindow redPacketPopupWindow) {
        final SharePreferenceUtils sp = new SharePreferenceUtils(activity);
        LinearLayout llImage = (LinearLayout) popupView.findViewById(com.eltalin.soudian.R.id.ll_image);
        llImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redPacketPopupWindow.dismiss();

                // 是否弹出过
                SharePreferenceMethodUtils.putHaveHongBao(SharePreferenceMethodUtils.getShareUserName());
                // An empty access token sends the user to login with a "HongBao" extra instead of
                // claiming the packet.
                if (!TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                    pullNewerRedPacket(info, activity, popupView, layoutRoot);
                } else {
                    Intent intent = new Intent(activity, LoginActivity.class);
                    intent.putExtra("HongBao", "Hongbao");
                    activity.startActivity(intent);
                }
            }
        });
    }


    /**
     * Stores the "have red packet" mark again, this time after a successful claim. A null price
     * shows "￥0.0"; otherwise the Double is concatenated as-is, so 5.0 shows "￥5.0".
     */
    private static void initClaimedPopView(final Context activity, View popupView, Double price, final PopupWindow redPacketPopupWindow) {
        final SharePreferenceUtils sp = new SharePreferenceUtils(activity);
        SharePreferenceMethodUtils.putHaveHongBao(SharePreferenceMethodUtils.getShareUserName());
        TextView tvPrice = (TextView) popupView.findViewById(com.eltalin.soudian.R.id.tv_price);
        Button btButton = (Button) popupView.findViewById(com.eltalin.soudian.R.id.bt_button);

        if (null != price) {
            tvPrice.setText("￥" + price);
        } else {
            tvPrice.setText("￥0.0");
        }


        btButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redPacketPopupWindow.dismiss();

            }
        });

    }

    /**
     * The packet id is sent as a string. On status 1 the returned price is shown in the flag-2
     * popup; any other status shows the server's error text.
     */
    private static void pullNewerRedPacket( final  NewUserRedPacket.InfoBean info,final  Context activity, final View popupView, final View layoutRoot) {

        ApiHomeActions.getNewRedpacket("" + info.getId(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                if (null != responseInfo && null != responseInfo.result) {
                    HomeNewRedpacketBean homeNewRedpacketBean = new Gson().fromJson(responseInfo.result, HomeNewRedpacketBean.class);
                    if (null == homeNewRedpacketBean) return;
                    if (1 == homeNewRedpacketBean.getStatus()) {
                        showRedPacketPopupWindow(info, activity, popupView, layoutRoot, 2, homeNewRedpacketBean.getInfo().getPrice());
                    } else {
                        ToastUtil.showToast(activity, homeNewRedpacketBean.getError());
                    }
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(activity, activity.getResources().getString(R.string.Network_connection_error));

            }
        });
    }
}
