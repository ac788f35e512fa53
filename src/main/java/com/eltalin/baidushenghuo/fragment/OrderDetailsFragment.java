package com.eltalin.baidushenghuo.fragment;

import android.view.View;

import com.google.gson.Gson;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.activity.order.fragment.OrderDetailsBaseFragment;
import com.eltalin.baidushenghuo.api.ApiSouDianActions;
import com.eltalin.baidushenghuo.bean.CommonRequestResultBean;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * Order detail screen for one orderNo; the refund button opens the reason popup.
 */
public class OrderDetailsFragment extends OrderDetailsBaseFragment {

    /**
     * Used when the system re-creates the fragment; its activity then puts a new one in its place.
     */
    public OrderDetailsFragment() {
    }

    public OrderDetailsFragment(String orderNo) {
        this.orderNo = orderNo;
    }

    @Override
    protected void initData() {
        ll_pickup.setOnClickListener(this);
        tv_refund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showClassPopupWindow(v);
            }
        });
    }

    @Override
    protected void tuiKuan() {
        // Sends the cancelReason that the base class's refund popup stored. Status 1 reloads the
        // order detail so the screen shows the new state. Any other status shows the server's
        // error text. A network failure shows the Positioning_failed string.
        ApiSouDianActions.orderCancelApply(orderNo, cancelReason, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CommonRequestResultBean commonRequestResultBean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (commonRequestResultBean.getStatus() == 1) {//申请成功
                    ToastUtil.showToast(getActivity(), "申请成功");
                    getOrderDetail();
                } else {
                    ToastUtil.showToast(getActivity(), commonRequestResultBean.getError());//提示后台返回的错误信息
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(getActivity(), R.string.Positioning_failed);//定位失败
            }
        });
    }

}
