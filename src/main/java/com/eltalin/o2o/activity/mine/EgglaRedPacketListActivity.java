/*
 * Shows the user's red envelopes and coupons and, when opened from an order, lets the user pick
 * one to apply. getRedEnvelopesList fetches one page from the server and rebuilds the shared
 * dataBeanList in place: coupons passed in by the caller go first, filterData drops used items,
 * and any id passed in is preselected. The adapter reads that same list. A tap runs the price,
 * expiry and threshold checks, then posts a CommonEvent with the chosen id and price and closes
 * the screen. The activity is registered on EventBus from onCreate to onDestroy, and redeeming a
 * code or a RED_ENVELOPE_SUCCESS event reloads the list.
 */
package com.eltalin.o2o.activity.mine;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.blankj.utilcode.util.ToastUtils;
import com.common.utils.GetTextUtil;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.adapter.EgglaRedEnvelopesListAdapter;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.bean.RedEnvelopesBean;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.common.widget.MultipleStatusView;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.bean.CommonResponseBean;
import com.eltalin.o2o.factory.DialogFactory;
import com.eltalin.o2o.utils.NetTripUtil;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 红包列表页面
 */
public class EgglaRedPacketListActivity extends EgglaBaseActivity {

    private ListView lv_listview;
    /**
     * The shown code never changes these, so every request asks for page 1 with size 50.
     */
    private int page = 1;
    private int size = 50;
    /**
     * Backs the adapter; it is always cleared and refilled in place rather than replaced, so the
     * adapter's reference stays valid.
     */
    private List<RedEnvelopesBean.DataBean> dataBeanList = new ArrayList<RedEnvelopesBean.DataBean>();
    private EgglaRedEnvelopesListAdapter adapter;
    /**
     * Comes from the S_TYPE extra. When non-empty, the "no red envelope" row is shown and taps
     * must pass the expiry and threshold checks before selecting.
     */
    private String type = "";
    private LinearLayout ll_no_red_envelopes;
    private CheckBox cb_title_status;
    private String shopId = "";
    /**
     * Optional caller-supplied coupons, read from the S_SUBMITORDER_VIPDATAS extra; their items
     * are placed ahead of the server list on every reload.
     */
    private RedEnvelopesBean vipdatas;
    /**
     * Intent extra keys read by this screen.
     */
    public static class EXTRA_CODE {
        public static String S_SELECTED_ID = "red_envelopes_id";
        public static String S_SUBMITORDER_VIPDATAS = "vipRedPack";
        public static String S_TYPE = "type";
        public static String S_SHOP_ID = "shopId";//商家id
        public static String S_TOTAL_MONEY = "goodsPrice";
    }

    public static class EXTRA_TYPE_CODE {//红包类型
        public static String S_ORDER_SURE = "orderSure";
    }
    private MultipleStatusView multipleStatusView;
    @Override
    protected boolean isHaveTitle() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must pair with the unregister in onDestroy; while registered, onEventMainThread receives
        // CommonEvents.
        EventBus.getDefault().register(this);
        // Runs after super.onCreate and dereferences ll_no_red_envelopes, so initView must already
        // have found that view.
        initListener();
    }

    @Override
    public void initView() {
        isShowBack(true);
        lv_listview = (ListView) findViewById(R.id.lv_listview);
        ll_no_red_envelopes = (LinearLayout) findViewById(R.id.ll_no_red_envelopes);
        cb_title_status = (CheckBox) findViewById(R.id.cb_title_status);
        multipleStatusView = (MultipleStatusView) findViewById(R.id.multipleStatusView);
        // Retry calls the whole of initData, which requests the list again and also builds a new
        // adapter and item listener.
        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multipleStatusView.showLoading();
                initData();
            }
        });
        multipleStatusView.showLoading();

        setCurrentTitle(com.eltalin.common.R.string.Promo_Code);
        String isHaveCodeExchangeCoupon = SharePreferenceMethodUtils.getIsHaveCodeExchangeCoupon();
        // The Convert action appears only when the stored flag is exactly "1"; a null or other
        // value hides it.
        if (ValidateUtil.isNotNull(isHaveCodeExchangeCoupon) && isHaveCodeExchangeCoupon.equals("1")) {
            setFTitle(R.string.Convert, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   DialogFactory.showConvertDialog(EgglaRedPacketListActivity.this, new DialogFactory.ConvertOperaListener() {
                       @Override
                       public void onClickOk(final AlertDialog dialog, String content) {
                           // The dialog is handed on so convert can dismiss it only after a
                           // successful redemption; on any failure it stays open for another try.
                           convert(content,dialog);
                       }
                   });
                }
            });
        }
        setBackIcon(R.drawable.eggla_ic_back);
        type = getIntent().getStringExtra(EXTRA_CODE.S_TYPE);
        shopId = getIntent().getStringExtra(EXTRA_CODE.S_SHOP_ID);
        try {
            // Any failure reading the extra is swallowed, leaving vipdatas null, so the list then
            // holds server items only.
            vipdatas = (RedEnvelopesBean) getIntent().getSerializableExtra(EXTRA_CODE.S_SUBMITORDER_VIPDATAS);
        } catch (Exception e) {

        }
        if ("1".equals(SharePreferenceMethodUtils.geHasRedEnvelope())) {
            setFTitle(getResources().getString(R.string.Red_envelope), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(mContext, RedEnvelopeActivity.class));
                }
            });
        }
    }

    //兑换红包
    private void convert(String code,final AlertDialog dialog) {
        ApiMineActions.convertPacket(code, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CommonResponseBean commonResponseBean = new Gson().fromJson(responseInfo.result,CommonResponseBean.class);
                // Succeeds only on a non-null status equal to 1; the null check must come first
                // because getStatus() is unboxed in the subtraction.
                if (commonResponseBean!=null && commonResponseBean.getStatus()!=null && commonResponseBean.getStatus() -1 ==0) {
                    ToastUtils.showShort(GetTextUtil.getResText(EgglaRedPacketListActivity.this,R.string.Convert_Successs));
                    // Reloads the list so the newly redeemed item appears.
                    getRedEnvelopesList();
                    dialog.dismiss();
                }else {
                    // A failed response with no error text shows nothing, and the dialog stays
                    // open.
                    if (commonResponseBean!=null && ValidateUtil.isNotNull(commonResponseBean.getError())){
                        ToastUtils.showShort(commonResponseBean.getError());
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                NetTripUtil.showFailureMessage(EgglaRedPacketListActivity.this,com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    @Override
    public void initData() {
        // The request is started before the adapter is assigned, and its callback calls
        // adapter.notifyDataSetChanged, so the callback must arrive after this method returns.
        getRedEnvelopesList();
        // A null or empty goodsPrice means the screen was not opened with an order total; any tap
        // then just posts USE_RED_ENVELOPE and closes.
        final String goodsPrice = getIntent().getStringExtra(EXTRA_CODE.S_TOTAL_MONEY);
        adapter = new EgglaRedEnvelopesListAdapter(mContext, dataBeanList, goodsPrice, type);
        lv_listview.setAdapter(adapter);
        if (!TextUtils.isEmpty(type)) {
            ll_no_red_envelopes.setVisibility(View.VISIBLE);
        }
        // 选中红包
        lv_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (ValidateUtil.isNotNull(goodsPrice)) {
                    if (dataBeanList.get(position).getIsUsed() == 1) {
                        ToastUtil.showToast(mContext, getResources().getString(com.eltalin.common.R.string.The_red_envelope_has_been_used));
                    } else {
                        if (ValidateUtil.isNotNull(type)) {
                            // The current timestamp is parsed to a long and compared directly with
                            // getEndTime(), so both must be in the same unit; an item is
                            // selectable only strictly before its end time.
                            if (Long.parseLong(DateTimeUtils.timeStamp()) < dataBeanList.get(position).getEndTime()) {
                                //使用门槛
                                double doubleValue = JYMathDoubleUtils.str2Double(goodsPrice);
                                if (dataBeanList.get(position).getId() != null) {
                                    // Rejects when the order total is below the item's threshold
                                    // or not strictly above its face value. For example, with
                                    // total 30: threshold 50 is rejected (30 < 50); threshold 20
                                    // with price 30 is rejected (30 <= 30); threshold 20 with
                                    // price 10 is accepted. Items with a null id skip this check.
                                    if (doubleValue < dataBeanList.get(position).getPriceRang() || doubleValue <= dataBeanList.get(position).getPrice()) {
                                        ToastUtil.showToast(mContext, getResources().getString(com.eltalin.common.R.string.unsatisfied_red_envelope_condition));
                                        return;
                                    }
                                }
                                // Single selection: every other item is cleared before the tapped
                                // one is toggled.
                                for (int i = 0; i < dataBeanList.size(); i++) {
                                    if (position != i) {
                                        dataBeanList.get(i).setChoosed(false);
                                    }
                                }
                                if (!dataBeanList.get(position).isChoosed()) {
                                    dataBeanList.get(position).setChoosed(true);
                                    // Unchecks the title checkbox, which otherwise marks the
                                    // "nothing chosen" state.
                                    cb_title_status.setChecked(false);
                                } else {
                                    dataBeanList.get(position).setChoosed(false);
                                }
                                adapter.notifyDataSetChanged();
                                // The event is posted whether the toggle selected or deselected
                                // the item. A null id or price is concatenated as the text "null".
                                EventBus.getDefault().post(new CommonEvent(CommonEventKey.SUDA_HONGBAO
                                        , dataBeanList.get(position).getId() + ""
                                        , dataBeanList.get(position).getPrice() + ""));
                                finish();
                            } else {
                                ToastUtil.showToast(mContext, getResources().getString(com.eltalin.common.R.string.The_red_envelope_has_expired));
                            }
                        } else {
                            // With a total but no type, no expiry or threshold checks apply.
                            EventBus.getDefault().post(new CommonEvent(CommonEventKey.USE_RED_ENVELOPE));
                            finish();
                        }
                    }
                } else {
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.USE_RED_ENVELOPE));
                    finish();
                }
            }
        });
    }

    /**
     * 获取用户红包列表
     */
    private void getRedEnvelopesList() {
        // shopId is whatever the S_SHOP_ID extra held, possibly null if the extra is absent.
        ApiMineActions.getRedEnvelopesList(page + "", size + "", shopId, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                RedEnvelopesBean redEnvelopesBean = gson.fromJson(responseInfo.result, RedEnvelopesBean.class);
                if (1 == redEnvelopesBean.getStatus()) {
                    // Clearing first keeps repeated reloads from duplicating items.
                    dataBeanList.clear();
                    if (redEnvelopesBean.getData() != null) {
                        if (vipdatas != null) {//如果是优惠券的话 把所有的优惠券加入到集合之前
                            dataBeanList.addAll(vipdatas.getData());
                        }
                        dataBeanList.addAll(redEnvelopesBean.getData());
                        // Filtering runs after the merge, so caller-supplied coupons are filtered
                        // too.
                        filterData();
                        //支付页面跳转过来时
                        if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_CODE.S_SELECTED_ID))) {
                            for (int i = 0; i < dataBeanList.size(); i++) {
                                if (dataBeanList.get(i).getId() != null && dataBeanList.get(i).getId().toString().equals(getIntent().getStringExtra(EXTRA_CODE.S_SELECTED_ID))) {
                                    dataBeanList.get(i).setChoosed(true);
                                } else {
                                    dataBeanList.get(i).setChoosed(false);
                                }
                            }
                        } else {
                            // With no id passed in, the title checkbox is checked and every item
                            // is cleared, meaning nothing is chosen.
                            cb_title_status.setChecked(true);
                            for (int i = 0; i < dataBeanList.size(); i++) {
                                dataBeanList.get(i).setChoosed(false);
                            }
                        }
                        if (ValidateUtil.isAbsList(dataBeanList)) {
                            multipleStatusView.showContent();
                        } else {
                            multipleStatusView.showEmpty();
                        }
                    }else {
                        // When data is null, the list has already been cleared, so the empty view
                        // matches the adapter.
                        multipleStatusView.showEmpty();
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // On a non-1 status, the list is left unchanged but the empty view and the
                    // server's error text are shown.
                    multipleStatusView.showEmpty();
                    ToastUtil.showToast(mContext, redEnvelopesBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Shows the error view, whose retry listener reloads through initData.
                multipleStatusView.showError();
                System.out.print(e.getExceptionCode() + "," + s + e.toString());
                ToastUtil.showToast(mContext, getResources().getString(com.eltalin.common.R.string.Network_connection_error));
            }
        });
    }

    //过滤可用的红包优惠券列表
    private void filterData() {
        // Keeps only non-null items whose isUsed is non-null and not 1. For example, isUsed 0 is
        // kept, 1 is dropped, and null is dropped. Results are copied back into dataBeanList
        // rather than replacing it.
        List<RedEnvelopesBean.DataBean> filterDatas = new ArrayList<>();
        for (RedEnvelopesBean.DataBean item : dataBeanList) {
            if (item != null) {
                if (item.getIsUsed() == null || item.getIsUsed() - 1 == 0) {
                    continue;
                }
                filterDatas.add(item);
            }
        }
        dataBeanList.clear();
        dataBeanList.addAll(filterDatas);
    }

    public void initListener() {
        // The "no red envelope" row clears every choice and posts SUDA_HONGBAO with no id or
        // price, telling the receiver that none is applied.
        ll_no_red_envelopes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < dataBeanList.size(); i++) {
                    dataBeanList.get(i).setChoosed(false);
                }
                adapter.notifyDataSetChanged();
                EventBus.getDefault().post(new CommonEvent(CommonEventKey.SUDA_HONGBAO));
                onBackPressed();
            }
        });
    }


    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            // Only RED_ENVELOPE_SUCCESS is acted on; other keys fall through untouched.
            case CommonEventKey.RED_ENVELOPE_SUCCESS://刷新红包列表
                getRedEnvelopesList();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.eggla_activity_red_packet_list;
    }

}
