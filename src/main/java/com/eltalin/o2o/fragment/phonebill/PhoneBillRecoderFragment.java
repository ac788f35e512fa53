/*
 * Shows a paged list of phone-bill recharge records for the order status given in the fragment
 * arguments, with pull-to-refresh, a retry button and load-more. onResume, the swipe refresh and
 * the retry button all call initPhoneBillRecoder, which resets page to 1 and replaces the list.
 * The adapter's load-more listener calls loadMorePhoneBillRecoder, which appends the next page.
 * Both paths parse the JSON with Gson and share the page counter, so a refresh in the middle of
 * paging starts again from page 1.
 */
package com.eltalin.o2o.fragment.phonebill;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.common.base.BaseFragment;
import com.eltalin.common.widget.MultipleStatusView;
import com.eltalin.o2o.adapter.PhoneBillRecoderAdapter;
import com.eltalin.o2o.bean.PhoneBillRecoderBean;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

public class PhoneBillRecoderFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener{
    private View mView;
    private MultipleStatusView multipleStatusView;
    private SwipeRefreshLayout contentView;
    /**
     * Stays an empty string when no argument is given, and is then sent to the request as it is.
     */
    private  String orderStatus="";
    private PhoneBillRecoderAdapter phoneBillRecoderAdapter;
    /**
     * Holds the last page requested: set to 1 on every full load, raised before each load-more
     * request and lowered again if that request fails.
     */
    private int page=1;
    private RecyclerView rvRecoder;
    public class Extras {
        public static final String ORDERSTATUS="orderStatus";
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView=inflater.inflate(R.layout.fragment_phonebillrecode,container,false);
        initView();
        // Runs before onResume sends the first request, so orderStatus is already set when the
        // first request goes out.
        getExtras();
        return mView;
    }

    private void getExtras() {
        Bundle bundle=getArguments();
        if(bundle!=null){
            orderStatus=bundle.getString(Extras.ORDERSTATUS,"");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 each time the fragment resumes, for example after coming back from
        // the order details screen, so pages loaded earlier are dropped.
        initPhoneBillRecoder();
    }

    private void initPhoneBillRecoder() {
        page=1;
        ApiHomeActions.getPhoneBillRecoder(orderStatus, "" + page, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopRefresh();
                LogUtils.eTag("话费充值记录",responseInfo.result);
                PhoneBillRecoderBean phoneBillRecoderBean=new Gson().fromJson(responseInfo.result, PhoneBillRecoderBean.class);
                // A body that fails to parse to null, a code other than 200, missing data or a
                // record list that ValidateUtil.isAbsList rejects all count as empty; the status
                // view then switches to empty even if an older list is still in the adapter.
                if(phoneBillRecoderBean==null||
                        phoneBillRecoderBean.getCode()==null||
                        phoneBillRecoderBean.getCode()-200!=0||
                        phoneBillRecoderBean.getData()==null
                        ||!ValidateUtil.isAbsList(phoneBillRecoderBean.getData().getRecords())){
                    multipleStatusView.showEmpty();
                    return;
                }
                // The adapter is filled before the content state is shown, so the list is ready
                // when it appears.
                initAdapter(phoneBillRecoderBean.getData().getRecords());
                multipleStatusView.showContent();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                multipleStatusView.showError();
                stopRefresh();
                LogUtils.eTag("话费充值记录失败",s);
            }
        });
    }

    private void loadMorePhoneBillRecoder() {
        // Raised before the call, so from page 2 the request asks for "3".
        page++;
        ApiHomeActions.getPhoneBillRecoder(orderStatus, "" + page, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopRefresh();
                LogUtils.eTag("话费充值记录",responseInfo.result);
                PhoneBillRecoderBean phoneBillRecoderBean=new Gson().fromJson(responseInfo.result, PhoneBillRecoderBean.class);
                if(phoneBillRecoderBean==null||
                        phoneBillRecoderBean.getCode()==null||
                        phoneBillRecoderBean.getCode()-200!=0||
                        phoneBillRecoderBean.getData()==null
                        ||!ValidateUtil.isAbsList(phoneBillRecoderBean.getData().getRecords())){
                    // An empty or invalid page ends paging, and page keeps its raised value.
                    phoneBillRecoderAdapter.loadMoreEnd();
                    return ;
                }
                phoneBillRecoderAdapter.addData( phoneBillRecoderBean.getData().getRecords());
                phoneBillRecoderAdapter.loadMoreComplete();
                phoneBillRecoderAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Undoes the earlier increment so the next load-more asks for the same page again.
                page--;
                phoneBillRecoderAdapter.loadMoreFail();
                LogUtils.eTag("话费充值记录失败",s);
            }
        });
    }

    /**
     * Builds the adapter, its listeners and the layout manager only on the first successful load;
     * later full loads only swap in the new records.
     */
    private void initAdapter(List<PhoneBillRecoderBean.DataBean.RecordsBean> recordsBeans) {
        if(phoneBillRecoderAdapter==null){
            phoneBillRecoderAdapter=new PhoneBillRecoderAdapter(recordsBeans);
            phoneBillRecoderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Reads from the adapter's current list, which holds appended pages too, so
                    // the position matches the row that was tapped.
                    PhoneBillRecoderBean.DataBean.RecordsBean data=phoneBillRecoderAdapter.getData().get(position);
                    if(data!=null&&ValidateUtil.isNotNull(data.getOrderNo())){
                        JumpUtil.gotoPhoneBillOrderDetails(getContext(),data.getOrderNo());
                    }
                }
            });
            phoneBillRecoderAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    loadMorePhoneBillRecoder();
                }
            },rvRecoder);
            rvRecoder.setLayoutManager(new LinearLayoutManager(getContext()));
            rvRecoder.setAdapter(phoneBillRecoderAdapter);
        }else{
            phoneBillRecoderAdapter.setNewData(recordsBeans);
            phoneBillRecoderAdapter.notifyDataSetChanged();
        }
    }

    private void initView() {
        multipleStatusView = (MultipleStatusView)mView.findViewById(R.id.multipleStatusView);
        // The refresh layout's id comes from the signin module's R class, not this module's.
        contentView = (SwipeRefreshLayout)mView.findViewById(com.eltalin.signin.R.id.content_view);
        rvRecoder=mView.findViewById(R.id.rv_recoder);
        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initPhoneBillRecoder();
            }
        });
        // Stays in the loading state until the first response switches it to content, empty or
        // error.
        multipleStatusView.showLoading();
        contentView.setOnRefreshListener(this);
    }

    /**
     * Clears the spinner only while it is active; the null check covers a callback that arrives
     * before the views are bound.
     */
    private void stopRefresh(){
        if(contentView!=null){
            if(contentView.isRefreshing()){
                contentView.setRefreshing(false);
            }
        }
    }
    @Override
    public void onRefresh() {
        initPhoneBillRecoder();
    }
}
