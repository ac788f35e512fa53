package com.eltalin.o2o.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import com.common.navigationTabStrip.NavigationTabStrip;
import com.common.utils.ValidateUtil;
import com.common.view.LoadListView;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.activity.LoginActivity;
import com.eltalin.baidushenghuo.adapter.IntroductionVPAdapter;
import com.eltalin.baidushenghuo.adapter.home.HongBaoListAdapter;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.bean.HomeNewRedpacketBean;
import com.eltalin.baidushenghuo.bean.RedEnvelopesBean;
import com.eltalin.baidushenghuo.bean.home.NewUserRedPacket;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.base.BaseFragment;
import com.eltalin.o2o.bean.RedPacketBeanV2;
import com.eltalin.o2o.data.SORT_TYPE;
import com.eltalin.o2o.utils.WebViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import java.util.ArrayList;
import java.util.List;

/**
 * Home fragment that also drives the red packet popups and the sort filter popup. They all reuse
 * sortPopupWindow and contentView, and each new popup overwrites both fields.
 */
public class HomeFragmentV2_2 extends BaseFragment implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener, NavigationTabStrip.OnTabStripSelectedIndexListener, ViewPager.OnPageChangeListener, LoadListView.ILoadListener, IntroductionVPAdapter.OnIntroductionVPClickListener {
    private String userName = "";
    private TextView tv_view;
    private LinearLayout ll_image;
    private TextView tv_price;
    private Button bt_button;
    private PopupWindow sortPopupWindow;
    private NewUserRedPacket.InfoBean userRedPackInfo;
    private SharePreferenceUtils sharePreferenceUtils;
    private View contentView;
    private View view;
    private int page = 1;
    private String size = "5";
    /**
     * page and orderType start at the first page and default order; every sort choice resets page
     * to 1.
     */
    private String orderType = SORT_TYPE.ZONGHE;

    /**
     * 加载红包列表
     */
    private void showRedEnvelopesList(View view, List<RedEnvelopesBean.DataBean> data) {
        contentView = LayoutInflater.from(getActivity()).inflate(com.eltalin.soudian.R.layout.popwindow_red_list, null);
        // Full-screen and focusable, so the popup takes key input and covers the whole fragment.
        sortPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        sortPopupWindow.setTouchable(true);
        sortPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Tapping anywhere on the overlay closes the list.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortPopupWindow.dismiss();
            }
        });
        // Returning false lets every touch go on to the popup's normal handling.
        sortPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // This later background replaces the BitmapDrawable set above; the dim overlay is what
        // shows.
        sortPopupWindow.setBackgroundDrawable(getResources().getDrawable(com.eltalin.common.R.color.black_50));

        ListView lv_listview = (ListView) contentView.findViewById(com.eltalin.soudian.R.id.lv_listview);
        HongBaoListAdapter adapter = new HongBaoListAdapter(getActivity(), data);
        lv_listview.setAdapter(adapter);
        lv_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sortPopupWindow.dismiss();
            }
        });

        // Anchored below tv_view with no offset.
        sortPopupWindow.showAsDropDown(tv_view, 0, 0);

    }

    /**
     * 获得 红包列表
     */
    private void getRedEnvelopesList() {

        // Users without an access token get no request and no popup.
        if (SharePreferenceMethodUtils.getAccessToken() == null || TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
            return;
        }
        ApiMineActions.getRedEnvelopesList("1", "100", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {


                RedEnvelopesBean bean = null;

                // A parse failure leaves bean null, and the method returns silently.
                try {
                    bean = new Gson().fromJson(responseInfo.result, RedEnvelopesBean.class);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (null == bean) {
                    return;
                }
                // Status 1 means success; any other status shows the server's error text.
                if (1 == bean.getStatus()) {
                    List<RedEnvelopesBean.DataBean> redEnvelopesList = new ArrayList<>();
                    if (bean.getData() != null) {
                        //当前时间
                        long getTime = Long.parseLong(DateTimeUtils.timeStamp());
                        // 遍历返回的红包数据  将未过期且未使用的红包添加到 redEnvelopesList 中
                        for (int i = 0; i < bean.getData().size(); i++) {
                            long date1 = getTime;
                            long date2 = bean.getData().get(i).getEndTime();
                            // A packet counts only if now is strictly before its end time and
                            // isUsed is 0. An end time equal to now is treated as expired. Both
                            // values must be in the same time unit for this comparison to hold.
                            if (date1 < date2 && bean.getData().get(i).getIsUsed() == 0) {
                                redEnvelopesList.add(bean.getData().get(i));
                            }
                        }

                        //没有可用红包时不弹窗
                        if (redEnvelopesList.size() <= 0) {
                            return;
                        }
                        String isHaveHongBao = sharePreferenceUtils.getString("HONGBAOSIZE", "");

                        // 可用红包个数有变化时才弹出红包列表
                        if (!isHaveHongBao.equals(redEnvelopesList.size() + "")) {
                            sharePreferenceUtils.putString("HONGBAOSIZE", redEnvelopesList.size() + "");
                            showRedEnvelopesList(view, redEnvelopesList);
                        } else {
                           initShareRedPacket();
                        }
                    }
                } else {
                    ToastUtil.showToast(getActivity(), bean.getError());
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                System.out.print(e.getExceptionCode() + "," + s + e.toString());
                ToastUtil.showToast(getActivity(), getResources().getString(com.eltalin.common.R.string.Positioning_failed));
            }
        });
    }


    /**
     * 领取新用户红包
     */
    private void pullNewerRedPacket() {
        // Before getNewUserHongBao has stored any info, the request goes out with an empty id
        // string.
        ApiHomeActions.getNewRedpacket(userRedPackInfo != null ? "" + userRedPackInfo.getId() : "", new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo == null || responseInfo.result == null) {
                    return;
                }
                HomeNewRedpacketBean bean = new Gson().fromJson(responseInfo.result, HomeNewRedpacketBean.class);
                if (bean == null) {
                    return;
                }
                if (1 == bean.getStatus()) {
                    // The price from the claim response fills the type 2 popup.
                    showClassPopupWindow(view, 2, bean.getInfo().getPrice());
                } else {
                    ToastUtil.showToast(getActivity(), bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(getActivity(), e.getMessage());
            }
        });
    }

    //筛选
    private void showShaiXuanPopupWindow(View view) {
        // The filter popup also takes over sortPopupWindow, so while it is open the red packet
        // popups are suppressed by their isShowing guard.
        sortPopupWindow = new PopupWindow();
        View shaixuanView = View.inflate(getActivity(), com.eltalin.soudian.R.layout.home_shaixuan_pop, null);
        sortPopupWindow.setContentView(shaixuanView);
        sortPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        sortPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        sortPopupWindow.setFocusable(true);
        sortPopupWindow.setOutsideTouchable(true);
        // ARGB black with alpha 0x33, a light dim behind the filter options.
        sortPopupWindow.setBackgroundDrawable(new ColorDrawable(0x33000000));
        initZongHePopView(shaixuanView);

        sortPopupWindow.showAsDropDown(view);
    }


    /**
     * Each sort option dismisses the popup, resets page to 1 and sets orderType before calling
     * getRecommend, so the list restarts from the first page under the new order. tv_yunfei
     * selects SORT_TYPE.XIAOLIANG.
     */
    private void initZongHePopView(View shaixuanView) {
        TextView tv_zonghe = (TextView) shaixuanView.findViewById(com.eltalin.soudian.R.id.tv_zonghe);
        TextView tv_pingfen = (TextView) shaixuanView.findViewById(com.eltalin.soudian.R.id.tv_pingfen);
        TextView tv_start = (TextView) shaixuanView.findViewById(com.eltalin.soudian.R.id.tv_start);
        TextView tv_yunfei = (TextView) shaixuanView.findViewById(com.eltalin.soudian.R.id.tv_yunfei);
        View view_null = shaixuanView.findViewById(com.eltalin.soudian.R.id.view_null);
        tv_zonghe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
                page = 1;
                orderType = SORT_TYPE.ZONGHE;
                getRecommend();
            }
        });
        tv_pingfen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
                page = 1;
                orderType = SORT_TYPE.PINGFEN;
                getRecommend();
            }
        });
        tv_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
                page = 1;
                orderType = SORT_TYPE.QISONG;
                getRecommend();
            }
        });
        tv_yunfei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
                page = 1;
                orderType = SORT_TYPE.XIAOLIANG;
                getRecommend();
            }
        });
        // Tapping the empty area only closes the popup; page and orderType stay as they were.
        view_null.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
            }
        });
    }
    //获取分享红包
    private RedPacketBeanV2.InfoBean redPacketBean = new RedPacketBeanV2.InfoBean();
    private void getShareRedPacket() {
        ApiHomeActions.getRedpacket(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("获取分享红包信息" + responseInfo.result.toString());
                RedPacketBeanV2 bean = new Gson().fromJson(responseInfo.result, RedPacketBeanV2.class);
                if (1 == bean.getStatus()) {
                    redPacketBean = bean.getInfo();

                    if (redPacketBean != null) {
                        long nowTime = Long.parseLong(DateTimeUtils.timeStamp());

                        // The share packet is active for start <= now < end. Both boxed times are
                        // null-checked before the comparison unboxes them.
                        if (redPacketBean.getStartTime() != null && redPacketBean.getStartTime() <= nowTime && redPacketBean.getEndTime() != null && redPacketBean.getEndTime() > nowTime) {
                            // Logged-out users always see the share popup. Logged-in users see it
                            // only when userName differs from the value from getHaveHongBao.
                            if (ValidateUtil.isNull(SharePreferenceMethodUtils.getAccessToken())) {
                                showClassPopupWindow_FX(view, 1);
                            } else {
                                if (!userName.equals(SharePreferenceMethodUtils.getHaveHongBao())) {
                                    showClassPopupWindow_FX(view, 1);
                                }
                            }
                        }

                    }
                } else {
                    ToastUtil.showToast(getActivity(), bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(getActivity(), getResources().getString(com.eltalin.common.R.string.Positioning_failed));
            }
        });
    }


    /**
     * @param view 需要弹框展示的依赖 控件View
     * @param type 1 展示新用户 2 领取红包后返回来的新用户  3 旧版红包弹框
     */
    private void showClassPopupWindow(View view, int type, Double price) {
        // All popups share sortPopupWindow, so any popup already showing, including the sort
        // filter, makes this call return without showing anything. The red packet popup is
        // dropped, not queued.
        if (sortPopupWindow != null && sortPopupWindow.isShowing()) return;
        if (1 == type) {
            contentView = LayoutInflater.from(getActivity()).inflate(com.eltalin.soudian.R.layout.popwindow_red_envelopes_new, null);
        } else if (2 == type) {
            contentView = LayoutInflater.from(getActivity()).inflate(com.eltalin.soudian.R.layout.popwindow_red_envelopes_list_new, null);
        } else if (3 == type) {
            contentView = LayoutInflater.from(getActivity()).inflate(com.eltalin.soudian.R.layout.popwindow_red_envelopes_old, null);
        }
        // Rebuilt on every call, so contentView and sortPopupWindow always refer to the latest
        // popup.
        sortPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        sortPopupWindow.setTouchable(true);
        sortPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortPopupWindow.dismiss();
            }
        });
        sortPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        sortPopupWindow.setBackgroundDrawable(getResources().getDrawable(com.eltalin.common.R.color.black_50));
        // Type 3 is inflated but gets no extra wiring beyond the overlay and close button.
        if (1 == type) {
            initClassPopView();
        } else if (2 == type) {
            initClassPopView2(price);
        }
        // The close button is wired only if the inflated layout contains one.
        ImageView iv_close = (ImageView) contentView.findViewById(com.eltalin.soudian.R.id.iv_close);
        if (iv_close != null) {
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sortPopupWindow.dismiss();
                }
            });
        }
        sortPopupWindow.showAsDropDown(tv_view, 0, 0);
    }

    /**
     * 初始化新用户弹框
     */
    private void initClassPopView() {
        ll_image = (LinearLayout) contentView.findViewById(com.eltalin.soudian.R.id.ll_image);
        ll_image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                sortPopupWindow.dismiss();
                if (redPacketBean != null) {
                    // ISHAVE_HONG_BAO is written before claiming or redirecting to login, so the
                    // packet counts as handled even if that step never completes.
                    sharePreferenceUtils.putString("ISHAVE_HONG_BAO",SharePreferenceMethodUtils.getShareUserName());
                    // Logged-in users claim at once. Otherwise LoginActivity opens with the
                    // HongBao extra.
                    if (!TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                       pullNewerRedPacket();
                    } else {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        intent.putExtra("HongBao", "Hongbao");
                        startActivity(intent);
                    }
                }

            }
        });

    }

    /**
     * 初始化新用户领取了红包返回来的弹框
     */
    private void initClassPopView2(Double price) {
        sharePreferenceUtils.putString("ISHAVE_HONG_BAO", SharePreferenceMethodUtils.getShareUserName());
        tv_price = (TextView) contentView.findViewById(com.eltalin.soudian.R.id.tv_price);
        bt_button = (Button) contentView.findViewById(com.eltalin.soudian.R.id.bt_button);
        // A null price is shown as the currency string followed by "0.0".
        if (price != null) {
            tv_price.setText(getResources().getString(com.eltalin.common.R.string.currency) + price);
        } else {
            tv_price.setText(getResources().getString(com.eltalin.common.R.string.currency) + "0.0");
        }
        bt_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
            }
        });

    }


    /**
     * 获取新人红包
     */
    private void getNewUserHongBao() {
        ApiHomeActions.getNewRedpacketInfo(new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo == null || responseInfo.result == null) {
                    return;
                }
                NewUserRedPacket bean = new Gson().fromJson(responseInfo.result, NewUserRedPacket.class);
                if (bean == null) {
                    return;
                }
                if (1 == bean.getStatus()) {
                    //开始结束时间判断
                    String time = DateTimeUtils.timeStamp();
                    if (null == bean.getInfo() || null == bean.getInfo().getStartTime()) {
                        return;
                    }
                    // userRedPackInfo is stored before the time check, so pullNewerRedPacket can
                    // send its id even when the popup is outside its window.
                    userRedPackInfo = bean.getInfo();
                    // Both bounds are strict here. When now equals the start time, the new user
                    // popup does not show, while the share packet check above would accept it.
                    if (Long.parseLong(time) > bean.getInfo().getStartTime() && Long.parseLong(time) < bean.getInfo().getEndTime()) {
                        //在此部分弹框
                        showClassPopupWindow(view, 1, 0.00);
                    }
                } else {
                    ToastUtil.showToast(getActivity(), bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(getActivity(), e.getMessage());
            }
        });
    }

    /**
     * @param view 需要弹框展示的依赖 控件View
     * @param type 1 展示分享红包
     */
    private void showClassPopupWindow_FX(View view, int type) {
        // Same single-popup guard as showClassPopupWindow: while any popup on sortPopupWindow is
        // open, the share red packet popup is skipped.
        if (sortPopupWindow != null && sortPopupWindow.isShowing()) return;
        if (1 == type) {
            contentView = LayoutInflater.from(getActivity()).inflate(com.eltalin.soudian.R.layout.popwindow_red_envelopes, null);
        }
        sortPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        sortPopupWindow.setTouchable(true);
        sortPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortPopupWindow.dismiss();
            }
        });
        sortPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        sortPopupWindow.setBackgroundDrawable(getResources().getDrawable(com.eltalin.common.R.color.black_50));
        if (1 == type) {
            initClassPopView_FX();
        }
        sortPopupWindow.showAsDropDown(tv_view, 0, 0);
    }

    /**
     * 领取红包确认
     */
    private void initClassPopView_FX() {
        TextView tv_money = (TextView) contentView.findViewById(com.eltalin.soudian.R.id.tv_money);
        TextView tv_cancel = (TextView) contentView.findViewById(com.eltalin.soudian.R.id.tv_cancel);
        ll_image = (LinearLayout) contentView.findViewById(com.eltalin.soudian.R.id.ll_image);
        tv_money.setText(redPacketBean.getSharePrice() + "");

        ll_image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                sortPopupWindow.dismiss();
                // With no preference store the click only closes the popup.
                if (sharePreferenceUtils == null) {
                    return;
                }

                if (redPacketBean != null) {
                    // As in initClassPopView, the mark is saved before the token check, so it is
                    // recorded whether or not the user is logged in.
                    sharePreferenceUtils.putString("ISHAVE_HONG_BAO",SharePreferenceMethodUtils.getShareUserName());
                    String accessToken = SharePreferenceMethodUtils.getAccessToken();
                    if (!TextUtils.isEmpty(accessToken)) {
                        String shareUserName = SharePreferenceMethodUtils.getShareUserName();
                        WebViewUtils.openShareRedPacket(getActivity(), shareUserName, accessToken);
                    } else {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        intent.putExtra("HongBao", "Hongbao");
                        startActivity(intent);
                    }
                }
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                sortPopupWindow.dismiss();
            }
        });
    }


}
