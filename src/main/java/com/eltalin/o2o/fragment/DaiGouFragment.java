package com.eltalin.o2o.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.common.sys.SysMetaDataUtils;
import com.common.utils.GetTextUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiConstants;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.data.PaoTuiVersion;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.common.base.BaseFragment;
import com.eltalin.o2o.adapter.MeiTuanDaiGouLabelAdapter;
import com.eltalin.o2o.bean.DaiGouLabeListBean;
import com.eltalin.o2o.utils.WebViewUtils;
import com.eltalin.o2o.widget.WripGridView;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

/**
 * 代购
 */
public class DaiGouFragment extends BaseFragment implements View.OnClickListener {

    private View mView;
    private TextView tvWantbuy;
    private TextView tvSubmitorder;
    private WripGridView wgList;
    private MeiTuanDaiGouLabelAdapter   meiTuanDaiGouLabelAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is kept in mView so initView can find child views after onCreateView
        // returns.
        mView = inflater.inflate(R.layout.fragment_daigou, container, false);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initView must run first, because the listeners and the adapter both use the fields it
        // sets.
        initView();
        initListener();
        initDatas();
    }

    private void initListener() {
        tvWantbuy.setOnClickListener(this);
        tvSubmitorder.setOnClickListener(this);
    }

    private void initDatas(){
        initLabeList();
    }

    private void initLabeList(){
        // Failures and parse errors are silently ignored, so the grid stays empty and no message
        // is shown.
        ApiHomeActions.getDaiGouLabeList(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("代购分类",responseInfo.result);

                try {
                    DaiGouLabeListBean daiGouLabeListBean=new Gson().fromJson(responseInfo.result,DaiGouLabeListBean.class);
                    // getStatus is checked for null before it is compared with 1, so a missing
                    // status cannot throw on unboxing.
                    if (daiGouLabeListBean!=null&&daiGouLabeListBean.getStatus()!=null&&daiGouLabeListBean.getStatus()==1){
                        initAdapter(daiGouLabeListBean.getData());
                    }
                } catch (Exception e) {

                }

            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /**
     * The grid gets a new adapter on each call; the click listener ignores the tapped item and its
     * position, so every label opens the same page.
     */
    private void initAdapter(List<DaiGouLabeListBean.DataBean> dataBeanList){
        meiTuanDaiGouLabelAdapter=new MeiTuanDaiGouLabelAdapter(dataBeanList,getContext());
        wgList.setAdapter(meiTuanDaiGouLabelAdapter);

        meiTuanDaiGouLabelAdapter.setOnItemClickListener(new MeiTuanDaiGouLabelAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(DaiGouLabeListBean.DataBean dataBean, int position) {
                openDaiGou();
            }
        });
    }

    private void initView() {
        tvWantbuy = (TextView) mView.findViewById(R.id.tv_wantbuy);
        tvSubmitorder = (TextView) mView.findViewById(R.id.tv_submitorder);
        wgList = (WripGridView) mView.findViewById(R.id.wg_list);
    }

    /**
     * Builds the page URL as the PaoTuiVersion path plus "/daigou.html", with the token, app code,
     * version=2, base host and language appended as query values. With path P it gives
     * P/daigou.html?token=T&app=A&version=2&u=H&lang=L. The page is titled by the City_purchasing
     * string and tagged "daigou".
     */
    private void openDaiGou(){
        String token = SharePreferenceMethodUtils.getAccessToken();
        // Read through SysMetaDataUtils under the key APP_CODE.
        String appCode = SysMetaDataUtils.getMetaData(getContext(), "APP_CODE");

        WebViewUtils.openLocalWebView(getContext(), PaoTuiVersion.getPaotuiPath(getContext()) + "/daigou.html?token=" + token + "&app=" + appCode +
                "&version=2&u=" + ApiConstants.base_host+"&lang="+ SharePreferenceMethodUtils.getSysSameLanguage(), GetTextUtil.getResText(getContext(), R.string.City_purchasing), null, "daigou");
    }

    @Override
    public void onClick(View v) {
        // Both buttons share one action; any other view ID falls through and does nothing.
        switch (v.getId()) {
            case R.id.tv_wantbuy:
                openDaiGou();
                break;
            case R.id.tv_submitorder:
                openDaiGou();
                break;
        }
    }
}
