/*
 * Shows an order-status panel with five icon entries and an "all orders" link, and keeps the first
 * four entries' counts in step with the server. Construction finds the views, wires the click
 * handlers, builds the entry list and starts a count request. Later UPDATE_ORDER_NUM events either
 * blank the counts when no access token is stored or request them again. The entry list is shared
 * by the builder, the event handler and the network callback, which read and write its entries by
 * index.
 */
package com.eltalin.o2o.widget.eggla.mine;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.o2o.activity.order.EgglaOrderListActivity;
import com.eltalin.o2o.bean.OrderNumBean;
import com.eltalin.o2o.widget.eggla.mine.average.EgglaMineAverageBean;
import com.eltalin.o2o.widget.eggla.mine.average.EgglaMineAverageView;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class EgglaOrderCategoryView extends FrameLayout implements View.OnClickListener {

    private EgglaMineAverageView egglaMineAverageView;
    private TextView egglaViewMineBottomTvAllorder;
    /**
     * Built once by initAverageDatas; its order fixes which count lands in which entry (0 pay, 1
     * delivery, 2 post, 3 comment, 4 after-sales).
     */
    private ArrayList<EgglaMineAverageBean> averageBeans;

    public EgglaOrderCategoryView(Context context) {
        this(context, null);
    }

    public EgglaOrderCategoryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EgglaOrderCategoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.eggla_view_ordercategory, this);
        // Registration happens at construction and again on each attach, and onDetachedFromWindow
        // undoes it, so events arrive from construction and while the view is attached.
        EventBus.getDefault().register(this);


        // initView must run first, because initDatas and initListener dereference the views it
        // looks up.
        initView();
        initDatas();
        initListener();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The guard covers the first attach after construction, which has already registered;
        // EventBus rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering on detach stops events from reaching this view and keeps the bus from
        // holding it after it leaves the window.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }
    public void onEventMainThread(CommonEvent commonEvent) {
        // 138: refresh the order counts
        if (commonEvent.getKey() == CommonEventKey.UPDATE_ORDER_NUM) {
            if (ValidateUtil.isNull(SharePreferenceMethodUtils.getAccessToken())) {
                // Only the first four entries are blanked; the fifth never carries a count, so it
                // is left as is.
                if (ValidateUtil.isAbsList(averageBeans)) {
                    averageBeans.get(0).setNum("");
                    averageBeans.get(1).setNum("");
                    averageBeans.get(2).setNum("");
                    averageBeans.get(3).setNum("");
                    egglaMineAverageView.updateDatas(averageBeans);
                }

            } else {
                getOrderNum();
            }

        }
    }

    private void initListener() {
        egglaViewMineBottomTvAllorder.setOnClickListener(this);
    }

    private void initAverageDatas() {
        averageBeans = new ArrayList<>();
        // Each entry pairs an icon with label text; the fifth (after-sales) is added but never
        // receives a count in this class.
        averageBeans.add(new EgglaMineAverageBean(getResources().getDrawable(R.drawable.eggla_mine_icon_daifu), getText(R.string.eggla_mine_dzf)));
        averageBeans.add(new EgglaMineAverageBean(getResources().getDrawable(R.drawable.eggla_mine_icon_daisong), getText(R.string.eggla_mine_dps)));
        averageBeans.add(new EgglaMineAverageBean(getResources().getDrawable(R.drawable.eggla_mine_icon_peisnging), getText(R.string.eggla_mine_psz)));
        averageBeans.add(new EgglaMineAverageBean(getResources().getDrawable(R.drawable.eggla_mine_icon_pingjia), getText(R.string.eggla_mine_dpj)));
        averageBeans.add(new EgglaMineAverageBean(getResources().getDrawable(R.drawable.eggla_mine_icon_souhou), getText(R.string.eggla_mine_sh)));

        egglaMineAverageView.setDatas(averageBeans, EgglaMineAverageView.AverageType.IMAGE);
    }

    private String getText(int id) {
        // Resolves the string through GetTextUtil with this view's context, so labels follow the
        // current resources.
        return GetTextUtil.getResText(getContext(), id);
    }

    private void initDatas() {
        egglaMineAverageView.setOnItemClickListener(new EgglaMineAverageView.OnItemClickListener<EgglaMineAverageBean>() {
            @Override
            public void onItemClick(EgglaMineAverageBean datas, int position) {
                Intent intent = new Intent(getContext(), EgglaOrderListActivity.class);
                // Entry positions are shifted by one so entry 0 opens tab 1 and onClick can keep
                // tab 0 for all orders.
                intent.putExtra("position", position + 1); // tab 0 is all orders

                getContext().startActivity(intent);

            }
        });
        initAverageDatas();

        // Runs after initAverageDatas, so the list exists when the response arrives; the callback
        // still checks it before writing.
        getOrderNum();

    }

    private void initView() {
        egglaMineAverageView = (EgglaMineAverageView) findViewById(R.id.eggla_view_mine_bottom_ema);
        egglaViewMineBottomTvAllorder = (TextView) findViewById(R.id.eggla_view_mine_bottom_tv_allorder);
    }

    private void getOrderNum() {
        // The status filter string is passed unchanged; the response is read only through the four
        // count getters below.
        ApiOrderActions.getOrderNum("1,2,4,8,16", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("订单数量", responseInfo.result);
                OrderNumBean orderNumBean = new Gson().fromJson(responseInfo.result, OrderNumBean.class);
                // getStatus() is null-checked before the subtraction, so unboxing cannot throw;
                // the test passes only when the status equals 1.
                if (null != orderNumBean && null != orderNumBean.getStatus() && orderNumBean.getStatus() - 1 == 0) {
                    if (null != orderNumBean.getInfo()) {
                        if (ValidateUtil.isAbsList(averageBeans)) {
                            OrderNumBean.InfoBean info = orderNumBean.getInfo();
                            // If all four counts are null the entries keep their previous numbers;
                            // if any is present, all four are overwritten, nulls included.
                            if (ValidateUtil.isNotNull(info.getUnComment()) || ValidateUtil.isNotNull(info.getWaitingForDelivery())
                                    || ValidateUtil.isNotNull(info.getWaitingForPay())
                                    || ValidateUtil.isNotNull(info.getWaitingForPost())) {

                                // For example, waitingForPay "3" and unComment "1" set entry 0 to
                                // "3" and entry 3 to "1".
                                averageBeans.get(0).setNum(info.getWaitingForPay());
                                averageBeans.get(1).setNum(info.getWaitingForDelivery());
                                averageBeans.get(2).setNum(info.getWaitingForPost());
                                averageBeans.get(3).setNum(info.getUnComment());
                                egglaMineAverageView.updateDatas(averageBeans);
                            }


                        }

                    }

                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A failed request only logs, so the panel keeps whatever counts it showed before.
                LogUtils.eTag("订单数量出错", s);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.eggla_view_mine_bottom_tv_allorder) { //全部订单
            Intent intent = new Intent(getContext(), EgglaOrderListActivity.class);
            // Position 0 opens the all-orders tab, which the entry handler never produces because
            // it adds one to each index.
            intent.putExtra("position", 0);

            getContext().startActivity(intent);

        }

    }
}
