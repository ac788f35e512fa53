/*
 * Shows the progress timeline of one order and lets the user cancel it. onCreateView takes the
 * order number and current status from the arguments and inflates the layout. initView finds the
 * views and highlights the step for that status. getOrderStatus then asks the server for the
 * order's history and fills in the time and icon of each step it reports. The cancel button sends
 * a cancel request. If it succeeds, the fragment posts an ORDER_REFRESH event and closes the
 * hosting activity.
 */
package com.eltalin.baidushenghuo.activity.order.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.api.CommonRequestResult;
import com.eltalin.baidushenghuo.bean.order.OrderStatus;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.base.BaseFragment;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

public class OrderStatusFragment extends BaseFragment {
    private View view;
    private ImageView iv_submit;
    private ImageView iv_payed;
    private ImageView iv_shop_sure;
    private ImageView iv_post_road;
    private ImageView iv_post_get;
    private ImageView iv_over;
    private TextView tv_submit_time;
    private TextView tv_payed_time;
    private TextView tv_shop_sure_time;
    private TextView tv_post_time;
    private TextView tv_post_get_time;
    private TextView tv_over_time;
    private TextView tv_cancel;
    private TextView tv_post_phone;
    /**
     * If 0 is kept, meaning no arguments and no status given, initView's switch matches no case:
     * no icon is highlighted and the cancel button keeps its layout visibility.
     */
    private int orderStatus = 0;//默认订单提交状态
    private String orderNo;//订单号

    /**
     * Used when the platform recreates the fragment. orderNo and orderStatus then come from the
     * arguments in onCreateView.
     */
    public OrderStatusFragment() {
    }

    /**
     * Both values must be set before onCreateView, because initView and the requests read them.
     * They are kept in the arguments too, so a recreated fragment has them.
     */
    public OrderStatusFragment(String orderNo, int orderStatus) {
        this.orderNo = orderNo;
        this.orderStatus = orderStatus;
        Bundle bundle = new Bundle();
        bundle.putString("orderNo", orderNo);
        bundle.putInt("orderStatus", orderStatus);
        setArguments(bundle);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Because the parent is null, the layout root's layout_ attributes are not applied against
        // the container.
        view = inflater.inflate(R.layout.fragment_order_status, null);
        // A recreated fragment has only the arguments, so they override the field values. A
        // missing "orderStatus" key reads as 0.
        if (getArguments() != null) {
            orderNo = getArguments().getString("orderNo");
            orderStatus = getArguments().getInt("orderStatus");
        }
        // Must come first: the server callback and the click listener both write to view fields
        // that only initView assigns.
        initView();
        getOrderStatus();
        initListener();
        return view;
    }

    private void getOrderStatus() {
        // The request is asynchronous. The callback may run after the fragment is detached, which
        // is why onSuccess checks isAdded().
        ApiOrderActions.getOrderStatus(orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("订单状态" + responseInfo.result.toString());
                // The user may have left before the answer came; getActivity() is null then.
                if (!isAdded()) return;
                // This local variable hides the orderStatus field. The server answer never changes
                // the status passed in through the arguments.
                OrderStatus orderStatus = new Gson().fromJson(responseInfo.result, OrderStatus.class);
                // Only a status of 1 is treated as success. Any other value shows the server's
                // error text and leaves the timeline as initView set it.
                if (1 == orderStatus.getStatus()) {
                    if (orderStatus.getData() != null && orderStatus.getData().size() > 0) {
                        // Entries are applied in list order, and a later entry overwrites an
                        // earlier one that writes the same views. Example: status 19 and status 9
                        // both write iv_over and tv_over_time, so whichever appears last in the
                        // list decides the final icon and time.
                        for (int i = 0; i < orderStatus.getData().size(); i++) {
                            // Null entries, entries with a status of 0 or less, and any status
                            // code not listed in the switch change nothing.
                            if (orderStatus.getData().get(i) != null && orderStatus.getData().get(i).getOrderStatus() > 0) {
                                // Stays empty when the entry has no time or a time of 0 or less,
                                // so the step's time text is cleared rather than left as it was.
                                String createTime = "";
                                if (orderStatus.getData().get(i).getCreateTime() != null && orderStatus.getData().get(i).getCreateTime() > 0) {
                                    createTime = DateTimeUtils.friendly_time(DateTimeUtils.getLongToDateTime(orderStatus.getData().get(i).getCreateTime()));
                                }
                                switch (orderStatus.getData().get(i).getOrderStatus()) {
                                    case 1://待付款
                                        tv_submit_time.setText(createTime);
                                        // getActivity() is non-null here because of the isAdded()
                                        // check above.
                                        iv_submit.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_choose_blue));
                                        break;
                                    case 2://已付款
                                        iv_payed.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_payed_selected));
                                        tv_payed_time.setText(createTime);
                                        break;
                                    case 5://已接单
                                        iv_shop_sure.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_shop_selected));
                                        tv_shop_sure_time.setText(createTime);
                                        break;
                                    case 7://配送人已接单
                                        iv_post_get.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_post_selected));
                                        tv_post_get_time.setText(createTime);
                                        // The rider's phone is written only when the server sends
                                        // one. Otherwise tv_post_phone keeps its previous text.
                                        if (!TextUtils.isEmpty(orderStatus.getData().get(i).getUserPhone()))
                                            tv_post_phone.setText("骑手电话: " + orderStatus.getData().get(i).getUserPhone());
                                        break;
                                    case 13://配送人已取货/到达
                                        iv_post_road.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_post_selected));
                                        tv_post_time.setText(createTime);
                                        break;
                                    case 19://配送完成
                                        iv_over.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_post_selected));
                                        tv_over_time.setText(createTime);
                                        break;
                                    case 9://订单完成
                                        iv_over.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_done_selected));
                                        tv_over_time.setText(createTime);
                                        break;
                                }
                            }
                        }
                    }
                } else {
                    ToastUtil.showToast(getActivity(), orderStatus.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Only shows a toast. The icons and cancel button stay as initView left them from
                // the passed-in status.
                ToastUtil.showToast(getActivity(), "获取订单状态失败,请稍后重试!");
            }
        });
    }

    private void initView() {
        iv_submit = (ImageView) view.findViewById(R.id.iv_submit);
        iv_payed = (ImageView) view.findViewById(R.id.iv_payed);
        iv_shop_sure = (ImageView) view.findViewById(R.id.iv_shop_sure);
        iv_post_road = (ImageView) view.findViewById(R.id.iv_post_road);
        iv_post_get = (ImageView) view.findViewById(R.id.iv_post_get);
        iv_over = (ImageView) view.findViewById(R.id.iv_over);
        tv_submit_time = (TextView) view.findViewById(R.id.tv_submit_time);
        tv_payed_time = (TextView) view.findViewById(R.id.tv_payed_time);
        tv_shop_sure_time = (TextView) view.findViewById(R.id.tv_shop_sure_time);
        tv_post_time = (TextView) view.findViewById(R.id.tv_post_time);
        tv_post_get_time = (TextView) view.findViewById(R.id.tv_post_get_time);
        tv_over_time = (TextView) view.findViewById(R.id.tv_over_time);
        tv_post_phone = (TextView) view.findViewById(R.id.tv_post_phone);
        tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        // Highlights only the step for the current status, not the steps before it. Earlier steps
        // and all times come from the server answer. The cancel button is shown only for statuses
        // 1 and 4; status 4 highlights no icon.
        switch (orderStatus) {
            case 1://待付款
                iv_submit.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_choose_blue));
                tv_cancel.setVisibility(View.VISIBLE);
                break;
            case 4:
                tv_cancel.setVisibility(View.VISIBLE);
                break;
            case 2://已付款
                iv_payed.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_payed_selected));
                break;
            case 5://已接单
                iv_shop_sure.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_shop_selected));
                break;
            case 7://配送人已接单
                iv_post_get.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_post_selected));
                break;
            case 13://配送人已取货/到达
                iv_post_road.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_post_selected));
                break;
            case 19://配送完成
                iv_over.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_post_selected));
                break;
            case 9://订单完成
                iv_over.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_done_selected));
                break;
        }

    }

    /**
     * A tap sends the cancel request at once, with no confirmation, for the order number read in
     * onCreateView.
     */
    private void initListener() {
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApiOrderActions.cancelOrder(orderNo, "", new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Gson gson = new Gson();
                        CommonRequestResult result = gson.fromJson(responseInfo.result, CommonRequestResult.class);
                        // The refresh event is posted before the activity is finished, so that
                        // subscribers such as order lists are notified even though this screen
                        // closes.
                        if (1 == result.getStatus()) {
                            ToastUtil.showToast(getActivity(), "取消订单成功");
                            EventBus.getDefault().post(new CommonEvent(CommonEventKey.ORDER_REFRESH));
                            // Closes the activity only while the fragment is still attached. A
                            // late answer after the user has left posts the event but finishes
                            // nothing.
                            if (getActivity() != null) getActivity().finish();
                        } else {
                            ToastUtil.showToast(getActivity(), result.getError());
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {

                    }
                });
            }
        });
    }
}
