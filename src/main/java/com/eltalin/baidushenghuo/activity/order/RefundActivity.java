/*
 * Shows the goods of one order for a refund request, lets the user choose lines or quantities,
 * keeps a running price and count, and sends either a whole-order or a partial refund request.
 * onCreate binds the views, then initData reads the order number and goods list from the Intent
 * and wires the adapter callbacks, then initListener attaches the click handlers. The adapter
 * callbacks, selectAll and unSelectAll each rebuild the shared fields priceCount, count,
 * totalGoodsCount and refundGoodsBeanList from scratch over mList. The submit button reads that
 * state: an empty list shows a prompt, count equal to totalGoodsCount calls applyRefund, and
 * anything else calls doSubmit.
 */
package com.eltalin.baidushenghuo.activity.order;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.adapter.order.RefundGoodsAdapter;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.bean.CommonRequestResultBean;
import com.eltalin.baidushenghuo.bean.OrderDetailBean;
import com.eltalin.baidushenghuo.bean.order.RefundGoodsBean;
import com.eltalin.baidushenghuo.utils.DoubleUtil;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.baidushenghuo.views.MyListView;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.common.utils.NumberFormatUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请退货 Activity
 */
public class RefundActivity extends BaseActivity {

    private EditText et_content;
    private TextView tv_price;
    private TextView tv_goodscount;
    private MyListView mylistview;
    private Button btn_do;
    private RefundGoodsAdapter orderDetailAdapter;
    /**
     * Read from the Intent extra "orderNo" in initData and sent with both refund requests; it
     * becomes null if the extra is missing.
     */
    private String orderNo = "";
    private SharePreferenceUtils sharePreferenceUtils;
    /**
     * The loops below change the beans in this list in place with setChecked and setNumber, then
     * call notifyDataSetChanged so the list redraws them.
     */
    private List<OrderDetailBean.InfoBean.GoodsBean> mList = new ArrayList<>();
    /**
     * Holds one RefundGoodsBean per line from the last recompute; doSubmit serializes it, and the
     * submit button refuses to send while it is empty.
     */
    private List<RefundGoodsBean> refundGoodsBeanList = new ArrayList<>();
    /**
     * Sum of price times quantity for the current selection, reset to zero at the start of every
     * recompute.
     */
    private Double priceCount=0.00;
    /**
     * Means checked lines after checkdGoods, but units after modifyGoods, selectAll and
     * unSelectAll.
     */
    private int count=0;
    /**
     * Compared with count on submit to choose between a whole-order and a partial refund.
     */
    private int totalGoodsCount=0;
    private TextView tvBack,tvMainTitle,tvSelectall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund);
        // initView must run before initData, because initData sets the adapter on mylistview,
        // which initView looks up.
        initView();
        initData();
        initListener();
    }
    @Override
    public void initView() {
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_goodscount = (TextView) findViewById(R.id.tv_goodscount);
        btn_do = (Button) findViewById(R.id.btn_do);
        mylistview = (MyListView) findViewById(R.id.mylistview);
        et_content = (EditText) findViewById(R.id.et_content);
        tvBack = (TextView) findViewById(R.id.tv_back);
        tvMainTitle = (TextView) findViewById(R.id.tv_main_title);
        tvSelectall = (TextView) findViewById(R.id.tv_selectall);
        tvMainTitle.setText(R.string.Refund);
        tvBack.setVisibility(View.VISIBLE);

    }

    @Override
    public void initData() {
        sharePreferenceUtils=new SharePreferenceUtils(this);
        orderNo=getIntent().getStringExtra("orderNo");
        // Replaces the initial empty list with the Intent's "goods" list when the references
        // differ; if the extra is absent, mList becomes null, which is why the callbacks check
        // mList for null.
        if(mList!=(List<OrderDetailBean.InfoBean.GoodsBean>)getIntent().getSerializableExtra("goods")){
            mList=(List<OrderDetailBean.InfoBean.GoodsBean>)getIntent().getSerializableExtra("goods");
        }
        orderDetailAdapter=new RefundGoodsAdapter(this,mList,false);
        mylistview.setAdapter(orderDetailAdapter);
        orderDetailAdapter.setCallBackListener(new RefundGoodsAdapter.onCallBackOrderListener() {
            @Override
            public void checkdGoods(OrderDetailBean.InfoBean.GoodsBean mOrderGoodsList) {
                // Here count is the number of checked lines, not units, which matches the "kinds
                // of goods" label. totalGoodsCount is set to the number of lines in this callback.
                if(mList!=null&&mList.size()>0){
                    // Every total is rebuilt from the whole list on each call, so nothing carries
                    // over from earlier selections.
                    priceCount=0.00;
                    count=0;
                    totalGoodsCount=mList.size();
                    refundGoodsBeanList.clear();
                    for(int i=0;i<mList.size();i++){
                        // Copies the checked flag from the bean the adapter passed back onto the
                        // line with the same id; lines with a null id are never matched.
                        if(mList.get(i).getId()!=null&&mList.get(i).getId().equals(mOrderGoodsList.getId())){
                            mList.get(i).setChecked(mOrderGoodsList.getChecked());
                        }
                        if(mList.get(i).getChecked()!=null&&mList.get(i).getChecked()){
                            // A checked line with total count 3 and price 2.5 adds 7.5; a line
                            // with total count 1 or less adds its unit price once.
                            if(mList.get(i).getTotalCount()>1){
                                priceCount+= DoubleUtil.mul((mList.get(i).getTotalCount()),(mList.get(i).getGoodsPrice()));//商品价格
                            }else{
                                priceCount+=mList.get(i).getGoodsPrice();//商品价格
                            }

                            count+=1;//已选商品数量
                            RefundGoodsBean refundGoodsBean=new RefundGoodsBean();
                            refundGoodsBean.setId(mList.get(i).getId());
                            // A checked line is queued with its full total count, so the whole
                            // line is refunded.
                            refundGoodsBean.setTotalCount(mList.get(i).getTotalCount());
                            refundGoodsBeanList.add(refundGoodsBean);
                        }
                    }
                    // The price label is the money flag followed by the formatted priceCount.
                    tv_price.setText(sysCommon.getMoneyFlag(RefundActivity.this)+ NumberFormatUtil.getDoublePointNum(priceCount,true));
                    tv_goodscount.setText(GetTextUtil.getResText(mContext,R.string.already_select)+count+ GetTextUtil.getResText(mContext,R.string.kinds_of_goods));
                }
            }

            @Override
            public void modifyGoods(OrderDetailBean.InfoBean.GoodsBean mOrderGoodsList) {
                if(mList!=null&&mList.size()>0){
                    // Unlike checkdGoods, this recompute works in units: count sums each line's
                    // chosen number and totalGoodsCount sums each line's total count.
                    priceCount=0.0;
                    count=0;
                    totalGoodsCount=0;
                    refundGoodsBeanList.clear();
                    for(int i=0;i<mList.size();i++){
                        if(mList.get(i).getId()!=null&&mList.get(i).getId().equals(mOrderGoodsList.getId())){
                            mList.get(i).setChecked(mOrderGoodsList.getChecked());
                        }
                        // Added for every line, chosen or not, so totalGoodsCount is the unit
                        // count of the whole order.
                        totalGoodsCount+=mList.get(i).getTotalCount();
                        if(mList.get(i).getNumber()>0){
                            priceCount+= DoubleUtil.mul((mList.get(i).getGoodsPrice()),(mList.get(i).getNumber()));//商品价格
                        }
                        count+=mList.get(i).getNumber();//已选商品数量
                        // A bean is queued for every line, including lines whose number is 0.
                        // Example: line A with total 2, price 10, number 2 and line B with total
                        // 1, price 5, number 0 give totalGoodsCount 3, count 2, price 20 and beans
                        // A:2, B:0.
                        RefundGoodsBean refundGoodsBean=new RefundGoodsBean();
                        refundGoodsBean.setId(mList.get(i).getId());
                        refundGoodsBean.setTotalCount(mList.get(i).getNumber());
                        refundGoodsBeanList.add(refundGoodsBean);
                    }
                    tv_price.setText(sysCommon.getMoneyFlag(RefundActivity.this)+ NumberFormatUtil.getDoublePointNum(priceCount,true));
                    tv_goodscount.setText(GetTextUtil.getResText(mContext,R.string.already_select)+count+ GetTextUtil.getResText(mContext,R.string.piece_of_goods));
                }
                // With nothing chosen the list is emptied, so the submit button shows its prompt
                // instead of sending zero-quantity lines.
                if(count==0){
                    refundGoodsBeanList.clear();
                }
                // The select-all label and its selected state follow the counts: choosing every
                // unit of every line flips it to the unselect-all text.
                if(count==totalGoodsCount){
                    tvSelectall.setText(GetTextUtil.getResText(RefundActivity.this,R.string.Un_Select_All));
                    tvSelectall.setSelected(true);
                }else{
                    tvSelectall.setText(GetTextUtil.getResText(RefundActivity.this,R.string.Select_All));
                    tvSelectall.setSelected(false);
                }
                orderDetailAdapter.notifyDataSetChanged();
            }
        });
    }

    public void initListener() {
        //提交
        btn_do.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty list stops here with a prompt, and no request is sent.
                if(refundGoodsBeanList==null||refundGoodsBeanList.size()<=0){
                    ToastUtils.showShort(R.string.choose_to_refund_the_goods);
                }else{
                    // Equal counts mean every unit (or every line, after checkdGoods) is chosen,
                    // so the whole order goes through applyRefund; otherwise only the queued beans
                    // go through doSubmit.
                    if(count==totalGoodsCount){
                        applyRefund();//申请全部退货
                    }else{
                        doSubmit();//部分退货
                    }
                }
            }
        });
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tvSelectall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label's selected flag, set by the recompute methods, decides which way the
                // toggle goes.
                if(tvSelectall.isSelected()){
                    unSelectAll();
                }else{
                    selectAll();
                }
            }
        });
    }
    //全选
    private void selectAll(){
        // Runs only when ValidateUtil.isAbsList accepts mList; otherwise nothing changes, the
        // label included.
        if(ValidateUtil.isAbsList(mList)){
            for(OrderDetailBean.InfoBean.GoodsBean goodsBean:mList){
                // Each line's number is set to its full total count, so the recompute below ends
                // with count equal to totalGoodsCount, and submit then takes the whole-order path.
                goodsBean.setNumber(goodsBean.getTotalCount());
            }
            if(mList!=null&&mList.size()>0){
                priceCount=0.00;
                count=0;
                totalGoodsCount=0;
                refundGoodsBeanList.clear();
                for(int i=0;i<mList.size();i++){
                    totalGoodsCount+=mList.get(i).getTotalCount();
                    if(mList.get(i).getNumber()>0){
                        priceCount+= DoubleUtil.mul((mList.get(i).getGoodsPrice()),(mList.get(i).getNumber()));//商品价格
                    }
                    count+=mList.get(i).getNumber();//已选商品数量
                    RefundGoodsBean refundGoodsBean=new RefundGoodsBean();
                    refundGoodsBean.setId(mList.get(i).getId());
                    refundGoodsBean.setTotalCount(mList.get(i).getNumber());
                    refundGoodsBeanList.add(refundGoodsBean);
                }
                tv_price.setText(sysCommon.getMoneyFlag(this)+NumberFormatUtil.getDoublePointNum(priceCount,true));
                tv_goodscount.setText(GetTextUtil.getResText(mContext,R.string.already_select)+count+ GetTextUtil.getResText(mContext,R.string.piece_of_goods));
            }
            if(count==0){
                refundGoodsBeanList.clear();
            }
            orderDetailAdapter.notifyDataSetChanged();
            // Set after the recompute so the next tap on the label calls unSelectAll.
            tvSelectall.setText(GetTextUtil.getResText(this,R.string.Un_Select_All));
            tvSelectall.setSelected(true);
        }
    }
    /*全不选*/
    private void unSelectAll(){
        if(ValidateUtil.isAbsList(mList)){
            for(OrderDetailBean.InfoBean.GoodsBean goodsBean:mList){
                // Every number becomes 0, so count ends at 0 and the check below empties the
                // queued beans, leaving submit with only its prompt.
                goodsBean.setNumber(0);
            }
            if(mList!=null&&mList.size()>0){
                priceCount=0.0;
                count=0;
                totalGoodsCount=0;
                refundGoodsBeanList.clear();
                for(int i=0;i<mList.size();i++){
                    totalGoodsCount+=mList.get(i).getTotalCount();
                    if(mList.get(i).getNumber()>0){
                        priceCount+= DoubleUtil.mul((mList.get(i).getGoodsPrice()),(mList.get(i).getNumber()));//商品价格
                    }
                    count+=mList.get(i).getNumber();//已选商品数量
                    RefundGoodsBean refundGoodsBean=new RefundGoodsBean();
                    refundGoodsBean.setId(mList.get(i).getId());
                    refundGoodsBean.setTotalCount(mList.get(i).getNumber());
                    refundGoodsBeanList.add(refundGoodsBean);
                }
                tv_price.setText(sysCommon.getMoneyFlag(this)+NumberFormatUtil.getDoublePointNum(priceCount,true));
                tv_goodscount.setText(GetTextUtil.getResText(mContext,R.string.already_select)+count+ GetTextUtil.getResText(mContext,R.string.piece_of_goods));
            }
            if(count==0){
                refundGoodsBeanList.clear();
            }
            orderDetailAdapter.notifyDataSetChanged();
            // Set after the recompute so the next tap on the label calls selectAll.
            tvSelectall.setText(GetTextUtil.getResText(this,R.string.Select_All));
            tvSelectall.setSelected(false);
        }
    }

    //全部退货
    public void applyRefund(){
        // The whole-order request sends only the order number and the reason text, not the goods
        // list.
        ApiOrderActions.orderCancelApply(orderNo, et_content.getText().toString(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                LogUtils.eTag("全部退款",responseInfo.result);
                Gson gson = new Gson();
                // The reply is parsed as CommonRequestResultBean, and status 1 is the only value
                // taken as success.
                CommonRequestResultBean returnBean = gson.fromJson(responseInfo.result,CommonRequestResultBean.class);
                if(1==returnBean.getStatus()){
                    ToastUtils.showShort(R.string.submit_success);
                    // Both refund paths post the same integer 137 on the default EventBus before
                    // closing, so subscribers react the same way to a full or a partial refund.
                    EventBus.getDefault().post(137);
                    finish();
                }else{
                    // Any other status shows the error text the server returned and keeps the
                    // screen open.
                    ToastUtil.showToast(RefundActivity.this,returnBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A transport failure shows a generic network message; the selection is kept, so
                // the user can retry.
                ToastUtils.showShort(R.string.Network_connection_error);
            }
        });
    }

    //部分退货
    private void doSubmit() {
        // Sends the beans from the last recompute as a JSON array, one entry per bean.
        String refundGoods = new Gson().toJson(refundGoodsBeanList);
        // The partial request carries the order number, the JSON goods list and the reason text.
        ApiOrderActions.refundGoods(orderNo,refundGoods, et_content.getText().toString(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("部分退款",responseInfo.result);
                Gson gson = new Gson();
                CommonRequestResultBean returnBean = gson.fromJson(responseInfo.result,CommonRequestResultBean.class);
                if(1==returnBean.getStatus()){
                    EventBus.getDefault().post(137);
                    ToastUtils.showShort(R.string.submit_success);
                    finish();
                }else{
                    // A rejected partial request shows the server's error and leaves the selection
                    // as it was.
                    ToastUtil.showToast(RefundActivity.this,returnBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtils.showShort(R.string.Network_connection_error);
            }
        });
    }
}
