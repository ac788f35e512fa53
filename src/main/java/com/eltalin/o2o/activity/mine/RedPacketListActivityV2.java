/*
 * Shows the user's red envelopes (promo codes) fetched from the server. When opened with a type
 * extra, it lets the user pick one envelope, or none, for an order and reports the choice through
 * EventBus before closing. onCreate reads the extras in initView, builds the adapter over the
 * shared dataBeanList in initData, starts the request and then wires the listeners. The network
 * callback refills that same list and marks the entry whose id matches the selected-id extra.
 * Selection is single: picking one clears all others, and the title checkbox stands for "none
 * selected".
 */
package com.eltalin.o2o.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.common.utils.JYMathDoubleUtils;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.adapter.RedEnvelopesListAdapter;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.bean.RedEnvelopesBean;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.o2o.app.SystemBarTintManagerV2;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/****点单优惠***/
public class RedPacketListActivityV2 extends BaseActivity {


    private TextView tv_back,tv_main_title;
    private ListView lv_listview;
    private LinearLayout ll_no_red_envelopes;
    private CheckBox cb_title_status;

    private RedEnvelopesListAdapter adapter;
    /**
     * Only page 1 with up to 50 entries is ever requested, once, from onCreate; entries beyond
     * that are not loaded.
     */
    private int page=1;
    private int size=50;
    /**
     * Handed to the adapter and refilled in place with clear and addAll rather than replaced,
     * followed by notifyDataSetChanged.
     */
    private List<RedEnvelopesBean.DataBean> dataBeanList= new ArrayList<>();

    /**
     * Stays null when the extra is absent; every check uses TextUtils.isEmpty, which treats null
     * and "" alike.
     */
    private String type="";//   为 orderSure是点跳转


    //此页面是，订单确定页
    public static class EXTRA_TYPE_CODE{
        /**
         * Nothing compares type against this value; any non-empty type turns on selection mode.
         */
        public static String S_ORDER_SURE ="orderSure";
    }
    public static class EXTRA_CODE{
        public static String S_TYPE ="type";
        public static String S_SELECTED_ID="red_envelopes_id";//选中
        /**
         * Read as a string and parsed to a double only when an item is tapped, to test the
         * envelope's thresholds.
         */
        public static String S_TOTAL_MONEY="goodsPrice";//用于对比判断
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_packet_list_v2);
        SystemBarTintManagerV2.setTranslucentStatus(this);// 设置状态栏透明
        initView();
        // initData must follow initView, because it reads type and the views set there; the
        // request comes after, so the adapter exists before data arrives.
        initData();
        getRedEnvelopesList();
        initListener();
    }

    @Override
    public void initView() {
        tv_back= (TextView) findViewById(R.id.tv_back);
        tv_main_title= (TextView) findViewById(R.id.tv_main_title);
        lv_listview= (ListView) findViewById(R.id.lv_listview);
        ll_no_red_envelopes= (LinearLayout) findViewById(R.id.ll_no_red_envelopes);
        cb_title_status= (CheckBox) findViewById(R.id.cb_title_status);
        tv_main_title.setText(com.eltalin.common.R.string.Promo_Code);
        tv_back.setVisibility(View.VISIBLE);
        type= getIntent().getStringExtra(EXTRA_CODE.S_TYPE);
    }

    @Override
    public void initData() {
        // Declared final so the item click listener below can capture it.
        final String goodsPrice=getIntent().getStringExtra(EXTRA_CODE.S_TOTAL_MONEY);
        adapter = new RedEnvelopesListAdapter(mContext,dataBeanList,goodsPrice);
        lv_listview.setAdapter(adapter);
        if(!TextUtils.isEmpty(type)){//是点单页的，点击选择后要传值给点单页

            // The "no envelope" row is shown only in selection mode; in plain listing mode the
            // list also has no item click handler.
            ll_no_red_envelopes.setVisibility(View.VISIBLE );
            //在列表点击item的时候，------单选
            lv_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                    //对能否被选中的控制
                    if(!TextUtils.isEmpty(goodsPrice)){//首先总金额得有
                        // With no goodsPrice, taps do nothing. Otherwise the checks run in order:
                        // already used, then the current timestamp must be below the end time,
                        // then the price thresholds.
                        if(dataBeanList.get(position).getIsUsed()==1){
                            ToastUtil.showToast(mContext,getResources().getString(com.eltalin.common.R.string.The_red_envelope_has_been_used));//该红包已使用
                        }else if(Long.parseLong(DateTimeUtils.timeStamp())<dataBeanList.get(position).getEndTime()){
                            //先判断有无门槛
                            double mTotalPrice= JYMathDoubleUtils.str2Double(goodsPrice);
                            // Rejects when the total is below the threshold or not strictly above
                            // the envelope value. With total 30: priceRang 50 is rejected,
                            // priceRang 20 with price 30 is rejected (30 <= 30), and priceRang 20
                            // with price 10 is accepted.
                            if(mTotalPrice<dataBeanList.get(position).getPriceRang() ||mTotalPrice<=dataBeanList.get(position).getPrice()){//价格无法用于该红包
                                ToastUtil.showToast(mContext,getResources().getString(com.eltalin.common.R.string.unsatisfied_red_envelope_condition));
                            }else{
                                //-----------数据设置，和传值

                                for (int i=0;i<dataBeanList.size();i++){
                                    // Unchecks every other entry so at most one stays chosen.
                                    if(position!=i){
                                        dataBeanList.get(i).setChoosed(false);//除该item外的，改为非选中
                                    }
                                }
                                //选中和非选中状态的转变---ok
                                if(!dataBeanList.get(position).isChoosed()){
                                    dataBeanList.get(position).setChoosed(true);
                                    // Clears the title "none selected" checkbox, since an envelope
                                    // is now chosen.
                                    cb_title_status.setChecked(false);
                                }else{
                                    // Tapping the chosen entry again unchecks it, yet the event
                                    // below is still posted with this envelope's id and price.
                                    dataBeanList.get(position).setChoosed(false);
                                }
                                // After refreshing, the event carries the id and price as strings
                                // under SUDA_HONGBAO, and the screen then finishes.
                                adapter.notifyDataSetChanged();//数据改变刷新--ok
                                //数据传递  --ok---用于统计的列表，状态什么的改变
                                EventBus.getDefault().post(new CommonEvent(CommonEventKey.SUDA_HONGBAO,dataBeanList.get(position).getId()+"",dataBeanList.get(position).getPrice()+""));
                                //---------数据传递后 finish--ok
                                finish();
                            }
                        }else{
                            ToastUtil.showToast(mContext,getResources().getString(com.eltalin.common.R.string.The_red_envelope_has_expired));//该红包已过期
                        }
                    }

                }
            });
        }
    }

    /**获取列表*/
    private void getRedEnvelopesList() {
       ApiMineActions.getRedEnvelopesList(page+"",size+"",new RequestCallBack<String>() {
           @Override
           public void onSuccess(ResponseInfo<String> responseInfo) {
               String result = responseInfo.result;
               RedEnvelopesBean bean = new Gson().fromJson(result, RedEnvelopesBean.class);
               // Status 1 means success; any other status shows the server's error text and leaves
               // the list unchanged.
               if (1==bean.getStatus()) {
                   // Cleared before adding, so a status-1 response replaces the old entries; with
                   // null data the list ends up empty.
                   dataBeanList.clear();
                   if(bean.getData()!=null) {
                       dataBeanList.addAll(bean.getData());

                       // Ids are compared as strings against the extra. Every matching entry is
                       // marked, and if none matches, nothing is chosen and the title checkbox
                       // stays as it is.
                       if(!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_CODE.S_SELECTED_ID))){
                           for(int j=0;j<dataBeanList.size();j++){

                               if(dataBeanList.get(j).getId().toString().equals(getIntent().getStringExtra(EXTRA_CODE.S_SELECTED_ID))){
                                   dataBeanList.get(j).setChoosed(true);
                               }
                           }
                       }else{//没有数据传，说明一个都没有选中
                            // Runs only when data is non-null and no selected id was passed; the
                            // checked title box marks "none selected".
                            cb_title_status.setChecked(true);
                       }

                   }
                   adapter.notifyDataSetChanged();
               }else{
                   ToastUtil.showToast(mContext,bean.getError());
               }
           }

           @Override
           public void onFailure(HttpException e, String s) {
               // Writes the code and message to standard output without a newline, then shows the
               // generic network error toast.
               System.out.print(e.getExceptionCode() + "," + s + e.toString());
               ToastUtil.showToast(mContext, getResources().getString(com.eltalin.common.R.string.Network_connection_error));
           }
       });
    }

    public void initListener() {
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        /**
         * 不使用优惠券
         */
        ll_no_red_envelopes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               //数据设置，和传值

                for (int i=0;i<dataBeanList.size();i++){
                    dataBeanList.get(i).setChoosed(false);//所有的item都改为非选中
                }
                adapter.notifyDataSetChanged();//数据改变刷新--ok
                //数据传递  --ok---用于统计的列表，状态什么的改变
                EventBus.getDefault().post(new CommonEvent(CommonEventKey.SUDA_HONGBAO));
                onBackPressed();
            }
        });

    }

}
