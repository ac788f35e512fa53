/*
 * Lists the user's favorited posts page by page, with pull-to-refresh, load-more, a photo viewer
 * and un-favoriting. initInformation always restarts at page 1: on its first success it builds the
 * adapter, and on later successes it replaces the adapter's data. loadMoreInformation advances the
 * shared mPage counter and appends rows. MultipleStatusView switches between loading, content,
 * empty and error states, but it shows error only while no adapter exists, so a list that is
 * already shown survives a failed reload. Un-favoriting asks for confirmation first and then
 * reloads from page 1.
 */
package com.eltalin.easyinfo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.eltalin.common.widget.MultipleStatusView;
import com.eltalin.easyinfo.R;
import com.eltalin.easyinfo.activity.EasyInfoPhotoActivity;
import com.eltalin.easyinfo.api.EasyInfoApiActions;
import com.eltalin.easyinfo.bean.EasyInfoInformationBean;
import com.eltalin.easyinfo.bean.EasyInfoLikeBean;
import com.eltalin.easyinfo.bean.EasyInfoTopMoneyListBean;
import com.eltalin.easyinfo.utils.EasyInfoDatasUtil;
import com.eltalin.easyinfo.utils.EasyInfoStartActivityUtil;
import com.eltalin.easyinfo.widget.EasyInfoGridPhotoView;
import com.eltalin.easyinfo.widget.EasyInfoSeeMoreView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

/**
 * The fragment is its own SwipeRefreshLayout listener, so a pull gesture calls onRefresh.
 */
public class EasyInfoMineLikeFragment extends EasyInfoBaseFragment implements SwipeRefreshLayout.OnRefreshListener{
    private View mView;
    private RecyclerView easyinfoActivityMinenoticeRv;
    private SwipeRefreshLayout easyinfoActivityMinenoticeSwf;
    private BaseQuickAdapter<EasyInfoInformationBean.DataBean, BaseViewHolder> baseQuickAdapter;
    private MultipleStatusView multipleStatusView;
    /**
     * The page size is sent to the server as a string, so each request asks for 10 rows.
     */
    private String mSize="10";  //  加载分页数量
    /**
     * 1-based number of the last page requested. initInformation resets it, load-more increments
     * it, and a failed load-more rolls it back.
     */
    private int mPage=1;    //  页码
    private List<EasyInfoTopMoneyListBean.DataBean> mTopMoneyDatas;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView=inflater.inflate(R.layout.easyinfo_fragment_minelike,container,false);
        initView();
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initDatas();
        initListener();
    }

    private void initDatas() {
        initInformation();
    }

    private void initView() {
        easyinfoActivityMinenoticeRv = (RecyclerView) mView.findViewById(R.id.easyinfo_activity_minenotice_rv);
        easyinfoActivityMinenoticeSwf = (SwipeRefreshLayout) mView.findViewById(R.id.content_view);
        multipleStatusView = (MultipleStatusView) mView.findViewById(R.id.multipleStatusView);
        // Loading shows at once because the first request starts from onViewCreated.
        multipleStatusView.showLoading();
        // Retry shows loading again and repeats the first-page request.
        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multipleStatusView.showLoading();
                initInformation();
            }});
    }

    private void initInformation() {
        // Refresh, retry, returning from an activity and un-favoriting all start over from page 1.
        mPage=1;
        EasyInfoApiActions.getMineLikeInformationList(getContext(), EasyInfoDatasUtil.getToken(), mPage + "", mSize, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The spinner is cleared on every response, whether success or failure.
                stopRefresh();
                EasyInfoInformationBean bean=new Gson().fromJson(responseInfo.result,EasyInfoInformationBean.class);
                // Success means status "1" with a non-null list; an empty list shows the empty
                // view even when older rows are loaded.
                if("1".equals(bean.getStatus())&&bean.getData()!=null){
                    if(bean.getData().size()>0){
                        initAdapter(bean.getData());
                        multipleStatusView.showContent();
                    }else{
                        multipleStatusView.showEmpty();
                    }

                }else{
                    // The error view appears only before any list exists; otherwise the rows
                    // already loaded stay visible.
                    if(baseQuickAdapter==null)
                        multipleStatusView.showError();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopRefresh();
                if(baseQuickAdapter==null)
                    multipleStatusView.showError();
            }
        });
    }

    private void initAdapter(final List<EasyInfoInformationBean.DataBean> datas) {
        // The first call builds the adapter, its listeners and the layout manager; later calls
        // only swap the data.
        if(baseQuickAdapter==null){
            (baseQuickAdapter=new BaseQuickAdapter<EasyInfoInformationBean.DataBean, BaseViewHolder>(R.layout.easyinfo_item_minelike,datas) {
                @Override
                protected void convert(BaseViewHolder helper, EasyInfoInformationBean.DataBean item) {
                    TextView tvUsername=helper.getView(R.id.easyinfo_item_information_tv_username);
                    TextView tvTopFlag=helper.getView(R.id.easyinfo_item_information_tv_topflag);
                    TextView tvClassflag=helper.getView(R.id.easyinfo_item_information_tv_classflag);
                    TextView tvTitle=helper.getView(R.id.easyinfo_item_information_tv_title);
                    TextView tvTime=helper.getView(R.id.easyinfo_item_information_tv_time);
                    TextView tvSeeCount=helper.getView(R.id.easyinfo_item_information_tv_seecount);
                    TextView tvDelete=helper.getView(R.id.easyinfo_item_information_tv_delete);
                    EasyInfoSeeMoreView esmvContent=helper.getView(R.id.easyinfo_item_information_esmv);
                    EasyInfoGridPhotoView gpvPhotos=helper.getView(R.id.easyinfo_item_information_gpv);
                    // Registering these child ids sends taps on the delete label and the photo
                    // grid to the child-click listener set below.
                    helper.addOnClickListener(R.id.easyinfo_item_information_tv_delete);    //  删除
                    helper.addOnClickListener(R.id.easyinfo_item_information_gpv);    //  图片

                    //  用户头像
                    CircleImageView itemUserIcon=helper.getView(R.id.easyinfo_item_information_img_usericon);
                    Glide.
                            with(EasyInfoMineLikeFragment.this.getContext()).
                            load(item.getSignPhoto())
                            .error(R.drawable.easyinfo_bg_head)
                            .into(itemUserIcon);
                    String username=item.getName();
                    // Rows are recycled, so both branches set visibility explicitly; otherwise a
                    // reused row could keep a stale flag.
                    if ("1".equals(item.getIsSticky())){
                        //  显示置顶
                        tvTopFlag.setVisibility(View.VISIBLE);
                    }else{
                        //  不显示置顶
                        tvTopFlag.setVisibility(View.GONE);
                    }

                    //  用户名称
                    if(!TextUtils.isEmpty(username)){
                        tvUsername.setText(username);
                    }
                    else{
                        tvUsername.setText("");
                    }

                    //  分类
                    if (!TextUtils.isEmpty(item.getTop_type_name())&&!TextUtils.isEmpty(item.getType_name())){
                        tvClassflag.setText(item.getTop_type_name()+"-"+item.getType_name());
                        tvClassflag.setVisibility(View.VISIBLE);
                    }else if(TextUtils.isEmpty(item.getTop_type_name())&&!TextUtils.isEmpty(item.getType_name())){
                        tvClassflag.setText(item.getType_name());
                        tvClassflag.setVisibility(View.VISIBLE);
                    }else if(!TextUtils.isEmpty(item.getTop_type_name())&&TextUtils.isEmpty(item.getType_name())){
                        tvClassflag.setText(item.getTop_type_name());
                        tvClassflag.setVisibility(View.VISIBLE);
                    }else if(TextUtils.isEmpty(item.getTop_type_name())&&TextUtils.isEmpty(item.getType_name())){
                        tvClassflag.setVisibility(View.GONE);
                    }
                    String title=item.getTitle();
                    //  标题
                    if(TextUtils.isEmpty(title)){
                        // An empty title is hidden so it takes up no space.
                        tvTitle.setVisibility(View.GONE);
                    }else{
                        tvTitle.setVisibility(View.VISIBLE);
                        tvTitle.setText(title);
                    }
                    //  内容
                    esmvContent.setText(item.getContent());
                    //  图片
                    final ArrayList<String> imageDatas=getImageDatas(item);
                    gpvPhotos.setDatas(imageDatas);
                    gpvPhotos.setOnItemClickListener(new EasyInfoGridPhotoView.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // The viewer opens only when the row has at least one image, and it
                            // receives the whole list plus the tapped index.
                            if(imageDatas!=null&&imageDatas.size()>0 ){
                                Intent intent=getStartIntent(EasyInfoPhotoActivity.class);
                                intent.putStringArrayListExtra(EasyInfoPhotoActivity.PHOTODATAS,imageDatas);
                                intent.putExtra(EasyInfoPhotoActivity.PHOTODCURRENTITEM,position);
                                startActivity(intent);
                            }
                        }
                    });
                    //  定位
                    helper.setText(R.id.easyinfo_item_information_addr,item.getAddress());
                    //  阅读量
                    tvSeeCount.setText(item.getBrowseCounts());
                    //  时间
                    tvTime.setText(getTime(item.getCreateTim()));
                }
            }
            ).setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // A tap on the row opens the details page for the item at that adapter
                    // position.
                    EasyInfoInformationBean.DataBean dataBean=baseQuickAdapter.getData().get(position);
                    EasyInfoStartActivityUtil.gotoIndoDetails(getContext(),dataBean);
                }
            });
            baseQuickAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    final EasyInfoInformationBean.DataBean dataBean=baseQuickAdapter.getData().get(position);
                    // A child click on the photo grid opens details; a click on the delete label
                    // starts un-favoriting.
                    if(view.getId()==R.id.easyinfo_item_information_gpv){   //  跳转详情
                        EasyInfoStartActivityUtil.gotoIndoDetails(getContext(),dataBean);
                    }else
                    if(view.getId()==R.id.easyinfo_item_information_tv_delete){  //  取消收藏
                        deleteLike(dataBean);
                    }
                }
            });
            // Bound to the RecyclerView, so scrolling to the end calls loadMoreInformation.
            baseQuickAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    loadMoreInformation();  //  加载下一页
                }
            },easyinfoActivityMinenoticeRv);
            easyinfoActivityMinenoticeRv.setLayoutManager(new LinearLayoutManager(getContext()));
            easyinfoActivityMinenoticeRv.setAdapter(baseQuickAdapter);
        }else{
            // setNewData replaces the whole list, so rows from later pages are dropped along with
            // paging.
            baseQuickAdapter.setNewData(datas);
            baseQuickAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 101 combined with RESULT_OK triggers a reload from page 1.
        if(requestCode==101&&resultCode==Activity.RESULT_OK){
            //  需要刷新
            initInformation();
        }
    }

    private void deleteLike(final EasyInfoInformationBean.DataBean dataBean) {
        // The confirm button sends the request; the cancel button only closes the dialog.
        final PromptDialog infoDialog=new PromptDialog(getActivity());
        //  确认按钮监听
        PromptButton confirmListener=new PromptButton("确定", new PromptButtonListener() {
            @Override
            public void onClick(PromptButton button) {
                infoDialog.dismiss();
                // The favorite is identified to the server by the item's createTim and username,
                // together with the user's token.
                EasyInfoApiActions.cancleLikeInformation(getContext(), EasyInfoDatasUtil.getToken(), dataBean.getCreateTim(), dataBean.getUsername(), new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        EasyInfoLikeBean easyInfoLikeBean=new Gson().fromJson(responseInfo.result,EasyInfoLikeBean.class);
                        if("1".equals(easyInfoLikeBean.getStatus())){
                            ToastUtils.showShort("取消收藏成功");
                            // Reloading page 1 removes the row and restarts paging; on failure the
                            // list stays unchanged.
                            initInformation();  //  重新加载
                        }else{
                            ToastUtils.showShort("取消收藏失败,请重试");
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        ToastUtils.showShort("取消收藏失败,请重试");
                    }
                });
            }
        });
        PromptButton cancleListener=new PromptButton("取消", new PromptButtonListener() {
            @Override
            public void onClick(PromptButton button) {
                infoDialog.dismiss();
            }
        });
        infoDialog.showWarnAlert("确定不再收藏此条信息？",cancleListener,confirmListener);
    }

    private void loadMoreInformation() {
        //  加载更多信息
        final int requestedPage=++mPage;
        EasyInfoApiActions.getMineLikeInformationList(getContext(), EasyInfoDatasUtil.getToken(), mPage + "", mSize, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                EasyInfoInformationBean bean=new Gson().fromJson(responseInfo.result,EasyInfoInformationBean.class);
                List<EasyInfoInformationBean.DataBean> datas=bean.getData();
                if("1".equals(bean.getStatus())&&datas!=null){  //  刷新成功
                    // An empty page calls loadMoreEnd, which stops further load-more requests.
                    if(datas.size()==0){    //  没有更多
                        baseQuickAdapter.loadMoreEnd();
                    }else{
                        //  加入list中
                        baseQuickAdapter.addData(datas);
                        //  通知刷新
                        baseQuickAdapter.notifyDataSetChanged();
                        baseQuickAdapter.loadMoreComplete();
                    }
                }else{  //  失败
                    baseQuickAdapter.loadMoreFail();
                    // The counter rolls back only if nothing has changed mPage in the meantime: a
                    // failed page 2 puts mPage back to 1, so the next attempt asks for 2 again,
                    // but if a refresh has already reset mPage to 1 it is left alone.
                    if(mPage==requestedPage) mPage--;
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                baseQuickAdapter.loadMoreFail();
                if(mPage==requestedPage) mPage--;
            }
        });
    }

    /**
     * Created lazily on first use and then reused for every row.
     */
    private SimpleDateFormat simpleDateFormat;
    //  获取时间
    private String getTime(String createTim){
        if(simpleDateFormat==null){
            simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm");
        }
        String time="";
        try{
            // createTim is parsed as epoch milliseconds and shown as "MM-dd HH:mm" in the default
            // time zone; a null or non-numeric value throws, is caught, and leaves an empty
            // string.
            time=simpleDateFormat.format(new Date(Long.valueOf(createTim)));
        }catch (Exception e){

        }
        return  time;
    }

    /*
        图片集合
     */
    private ArrayList<String> getImageDatas(EasyInfoInformationBean.DataBean item) {
        // Collects the nine URL slots in order and skips empty ones, so indices refer to the
        // compacted list, e.g. with only slots 1 and 3 set, the third URL ends up at index 1.
        ArrayList<String> imageDatas=new ArrayList<>();
        if (!TextUtils.isEmpty(item.getImgUrl01())) {
            imageDatas.add(item.getImgUrl01());
        }
        if (!TextUtils.isEmpty(item.getImgUrl02())) {
            imageDatas.add(item.getImgUrl02());
        }
        if (!TextUtils.isEmpty(item.getImgUrl03())) {
            imageDatas.add(item.getImgUrl03());
        }
        if (!TextUtils.isEmpty(item.getImgUrl04())) {
            imageDatas.add(item.getImgUrl04());
        }
        if (!TextUtils.isEmpty(item.getImgUrl05())) {
            imageDatas.add(item.getImgUrl05());
        }
        if (!TextUtils.isEmpty(item.getImgUrl06())) {
            imageDatas.add(item.getImgUrl06());
        }
        if (!TextUtils.isEmpty(item.getImgUrl07())) {
            imageDatas.add(item.getImgUrl07());
        }
        if (!TextUtils.isEmpty(item.getImgUrl08())) {
            imageDatas.add(item.getImgUrl08());
        }
        if (!TextUtils.isEmpty(item.getImgUrl09())) {
            imageDatas.add(item.getImgUrl09());
        }
        return imageDatas;
    }

    private void initListener() {
        // A pull gesture calls onRefresh on this fragment.
        easyinfoActivityMinenoticeSwf.setOnRefreshListener(this);
    }
    private void stopRefresh() {
        // Clears the spinner only when it is active, so calls from initial loads and retries need
        // no special handling.
        if (easyinfoActivityMinenoticeSwf.isRefreshing()) {
            easyinfoActivityMinenoticeSwf.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {   //  刷新
        initInformation();
    }
}
