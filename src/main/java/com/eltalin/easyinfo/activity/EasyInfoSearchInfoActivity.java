/*
 * Runs a keyword search over information posts and shows the results in a list that supports
 * pull-to-refresh, paging and per-post actions. A search click stores the keyword and calls
 * initInformationList, which resets page to 1 and requests the first page filtered by the stored
 * province, city and country. A successful reply is parsed with Gson and handed to initAdapter,
 * which builds the adapter once and later only swaps its data. Scrolling to the end calls
 * loadMoreInformation, which uses the last shown item's create time and the next page number.
 * Favouriting, unfavouriting and commenting call the server and, on success, reload the first page
 * through the same initInformationList path.
 */
package com.eltalin.easyinfo.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.eltalin.common.widget.MultipleStatusView;
import com.eltalin.easyinfo.R;
import com.eltalin.easyinfo.api.EasyInfoApiActions;
import com.eltalin.easyinfo.bean.EasyInfoInformationBean;
import com.eltalin.easyinfo.bean.EasyInfoLikeBean;
import com.eltalin.easyinfo.factory.EasyInfoDialogFactory;
import com.eltalin.easyinfo.utils.EasyInfoDatasUtil;
import com.eltalin.easyinfo.utils.EasyInfoGetTextUtil;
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

/**
 * 搜索信息
 */
public class EasyInfoSearchInfoActivity extends EasyInfoBaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {


    /**
     * View references, all looked up in initView; every other method assumes initView has already
     * run.
     */
    private TextView easyinfoActivitySearchinfoTvBack;
    private EditText easyinfoActivitySearchinfoEtSearch;
    private TextView easyinfoActivitySearchinfoTvSearch;
    private RecyclerView easyinfoActivitySearchinfoRv;
    /**
     * Switches the screen between its content, loading, empty and error states.
     */
    private MultipleStatusView multipleStatusView;
    /**
     * Pull-to-refresh container; its spinner is cleared by stopRefresh once a first-page request
     * answers.
     */
    private SwipeRefreshLayout contentView;
    /**
     * Created on first use by getTime and then reused for every row.
     */
    private SimpleDateFormat simpleDateFormat;
    /**
     * Page size sent as a string with both first-page and load-more requests.
     */
    private String mSize = "10";
    /**
     * Set only by a non-empty search submit, so refresh, retry and load more all repeat the last
     * submitted keyword; before any search they send an empty keyword.
     */
    private String searchWords = "";//搜索的关键词
    /**
     * Null until the first non-empty result arrives; after that the same adapter is reused and
     * loadMoreInformation reads its data.
     */
    private BaseQuickAdapter<EasyInfoInformationBean.DataBean, BaseViewHolder> baseQuickAdapter;
    /**
     * Page number sent to the server: reset to 1 for each first-page load and increased by
     * loadMoreInformation before each further request.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.easyinfo_activity_searchinfo;
    }

    @Override
    protected boolean isHaveTitle() {
        return false;
    }

    /**
     * Binds the views and wires listeners; nothing is requested here, so the list stays empty
     * until the user searches or pulls to refresh.
     */
    @Override
    public void initView() {
        easyinfoActivitySearchinfoTvBack = findViewById(R.id.easyinfo_activity_searchinfo_tv_back);
        easyinfoActivitySearchinfoEtSearch = findViewById(R.id.easyinfo_activity_searchinfo_et_search);
        easyinfoActivitySearchinfoTvSearch = findViewById(R.id.easyinfo_activity_searchinfo_tv_search);
        multipleStatusView = findViewById(R.id.multipleStatusView);
        contentView = findViewById(R.id.content_view);
        easyinfoActivitySearchinfoRv = findViewById(R.id.easyinfo_activity_searchinfo_rv);

        easyinfoActivitySearchinfoRv.setLayoutManager(new LinearLayoutManager(this));
        contentView.setOnRefreshListener(this);

        // Starts in the content state rather than loading, because no request is in flight yet.
        multipleStatusView.showContent();
        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry shows the loading state and repeats the first-page request with the
                // current keyword.
                multipleStatusView.showLoading();
                initInformationList();
            }
        });

        easyinfoActivitySearchinfoTvSearch.setOnClickListener(this);
        easyinfoActivitySearchinfoTvBack.setOnClickListener(this);
    }

    /**
     * Left empty: data is loaded only from the search, refresh and retry paths.
     */
    @Override
    public void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Pull-to-refresh reloads page 1 with the stored keyword; the request callbacks call
     * stopRefresh to hide the spinner.
     */
    @Override
    public void onRefresh() {//刷新时，在刷新
        initInformationList();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id, since one listener serves both the back and search
        // buttons.
        int id = v.getId();
        if (id == R.id.easyinfo_activity_searchinfo_tv_back) {
            onBackPressed();
        } else if (id == R.id.easyinfo_activity_searchinfo_tv_search) {
            String searchWord = EasyInfoGetTextUtil.getText(easyinfoActivitySearchinfoEtSearch);
            // An empty keyword only shows a toast: no request is sent, and the previous keyword
            // and list stay as they are.
            if (TextUtils.isEmpty(searchWord)) {
                ToastUtils.showShort("搜索关键词不能为空");
                return;
            }
            // Stored before the request so later refresh, retry and load-more calls reuse the same
            // keyword.
            this.searchWords = searchWord;
            multipleStatusView.showLoading();
            initInformationList();
        }
    }

    /**
     * 信息列表
     */
    private void initInformationList() {
        // Reset first so that the next load more sends page 2.
        page = 1;
        // The first page passes "0" in the argument slot where loadMoreInformation passes the last
        // item's create time.
        EasyInfoApiActions.getInformationListWithParams(EasyInfoSearchInfoActivity.this,
                EasyInfoDatasUtil.getToken(),
                "",
                EasyInfoDatasUtil.getProvince(),
                EasyInfoDatasUtil.getCity(),
                EasyInfoDatasUtil.getContry(),
                "1",
                "0",
                mSize,
                searchWords,
                "",
                page + "",
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogUtils.eTag("便民信息信息列表", responseInfo.result);
                        // Stops the refresh spinner before the reply is parsed, so it stops
                        // whether the load began as a swipe, a search or a retry.
                        stopRefresh();
                        EasyInfoInformationBean easyInfoInformationBean = new Gson().fromJson(responseInfo.result, EasyInfoInformationBean.class);
                        String status = easyInfoInformationBean.getStatus();
                        // Only status "1" with a non-null data list counts as success; an empty
                        // list shows the empty state and leaves the adapter untouched.
                        if ("1".equals(status) && easyInfoInformationBean.getData() != null) {
                            if (easyInfoInformationBean.getData().size() <= 0) {
                                multipleStatusView.showEmpty();
                            } else {
                                initAdapter(easyInfoInformationBean.getData());
                                multipleStatusView.showContent();
                            }
                        } else {
                            // The server's error text is toasted only when present; the error
                            // state is shown either way.
                            if (!TextUtils.isEmpty(easyInfoInformationBean.getError())) {
                                ToastUtils.showShort(easyInfoInformationBean.getError());
                            }
                            multipleStatusView.showError();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // Network failure also clears the spinner and shows the error state, from
                        // which the retry button can reload.
                        stopRefresh();
                        multipleStatusView.showError();
                    }
                });
    }

    /**
     * The first call creates the adapter with the list, registers its click, child-click and
     * load-more listeners once, and attaches it to the RecyclerView; later calls only replace the
     * data. Callers pass only non-empty lists.
     */
    private void initAdapter(List<EasyInfoInformationBean.DataBean> dataBeans) {
        if (baseQuickAdapter == null) {
            baseQuickAdapter = new BaseQuickAdapter<EasyInfoInformationBean.DataBean, BaseViewHolder>(R.layout.easyinfo_item_information, dataBeans) {
                @Override
                protected void convert(BaseViewHolder helper, final EasyInfoInformationBean.DataBean dataBean) {
                    TextView easyinfoItemInformationTvUsername = helper.getView(R.id.easyinfo_item_information_tv_username);
                    TextView easyinfoItemInformationTvTopflag = helper.getView(R.id.easyinfo_item_information_tv_topflag);
                    TextView easyinfoItemInformationTvClassflag = helper.getView(R.id.easyinfo_item_information_tv_classflag);
                    TextView easyinfoItemInformationTvTitle = helper.getView(R.id.easyinfo_item_information_tv_title);
                    TextView easyinfoItemInformationTvTime = helper.getView(R.id.easyinfo_item_information_tv_time);
                    TextView easyinfoItemInformationTvSeecount = helper.getView(R.id.easyinfo_item_information_tv_seecount);
                    EasyInfoSeeMoreView easyinfoItemInformationEsmv = helper.getView(R.id.easyinfo_item_information_esmv);
                    EasyInfoGridPhotoView easyinfoItemInformationGpv = helper.getView(R.id.easyinfo_item_information_gpv);
                    ImageView easyinfoItemInformationImgKeep = helper.getView(R.id.easyinfo_item_information_img_keep);
                    ImageView easyinfoItemInformationImgMsg = helper.getView(R.id.easyinfo_item_information_img_msg);
                    ImageView easyinfoItemInformationImgCallphone = helper.getView(R.id.easyinfo_item_information_img_callphone);
                    // These child views are routed to the child-click listener registered below
                    // instead of the row click.
                    helper.addOnClickListener(R.id.easyinfo_item_information_img_callphone);
                    helper.addOnClickListener(R.id.easyinfo_item_information_img_keep);
                    helper.addOnClickListener(R.id.easyinfo_item_information_img_msg);
                    helper.addOnClickListener(R.id.easyinfo_item_information_gpv);
                    CircleImageView easyinfoItemInformationImgUsericon = helper.getView(R.id.easyinfo_item_information_img_usericon);
                    //设置绑定的图片或者是默认的图片
                    Glide.with(mContext).load(dataBean.getSignPhoto())
                            .error(R.drawable.easyinfo_bg_head)
                            .into(easyinfoItemInformationImgUsericon);
                    // An empty name is still written as "" so a recycled row does not keep the
                    // previous post's name.
                    String username = dataBean.getName();
                    if (!TextUtils.isEmpty(username)) {
                        easyinfoItemInformationTvUsername.setText(username);
                    } else {
                        easyinfoItemInformationTvUsername.setText("");
                    }
                    // The pinned flag is shown only when isSticky is exactly "1".
                    String isSticky = dataBean.getIsSticky();
                    if ("1".equals(isSticky)) {
                        easyinfoItemInformationTvTopflag.setVisibility(View.VISIBLE);
                    } else {
                        easyinfoItemInformationTvTopflag.setVisibility(View.GONE);
                    }
                    // Builds the category label: with both names "A" and "B" it reads "A-B", with
                    // only one it shows that one, and with neither it is hidden; the four branches
                    // cover every case.
                    if (!TextUtils.isEmpty(dataBean.getTop_type_name()) && !TextUtils.isEmpty(dataBean.getType_name())) {
                        easyinfoItemInformationTvClassflag.setText(dataBean.getTop_type_name() + "-" + dataBean.getType_name());
                        easyinfoItemInformationTvClassflag.setVisibility(View.VISIBLE);
                    } else if (TextUtils.isEmpty(dataBean.getTop_type_name()) && !TextUtils.isEmpty(dataBean.getType_name())) {
                        easyinfoItemInformationTvClassflag.setText(dataBean.getType_name());
                        easyinfoItemInformationTvClassflag.setVisibility(View.VISIBLE);
                    } else if (!TextUtils.isEmpty(dataBean.getTop_type_name()) && TextUtils.isEmpty(dataBean.getType_name())) {
                        easyinfoItemInformationTvClassflag.setText(dataBean.getTop_type_name());
                        easyinfoItemInformationTvClassflag.setVisibility(View.VISIBLE);
                    } else if (TextUtils.isEmpty(dataBean.getTop_type_name()) && TextUtils.isEmpty(dataBean.getType_name())) {
                        easyinfoItemInformationTvClassflag.setVisibility(View.GONE);
                    }
                    // The title view is hidden when the post has no title.
                    String title = dataBean.getTitle();
                    if (!TextUtils.isEmpty(title)) {
                        easyinfoItemInformationTvTitle.setVisibility(View.VISIBLE);
                        easyinfoItemInformationTvTitle.setText(title);
                    } else {
                        easyinfoItemInformationTvTitle.setVisibility(View.GONE);
                    }
                    easyinfoItemInformationEsmv.setText(dataBean.getContent());
                    // The image list is built for this row and captured by the click listener
                    // below, so a tap opens the viewer with this post's images.
                    final ArrayList<String> imageDatas = getImageDatas(dataBean);
                    easyinfoItemInformationGpv.setDatas(imageDatas);
                    easyinfoItemInformationGpv.setOnItemClickListener(new EasyInfoGridPhotoView.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // Ignores taps when the post has no images.
                            if (imageDatas != null && imageDatas.size() > 0) {
                                Intent intent = getStartIntent(EasyInfoPhotoActivity.class);
                                // Passes the whole list plus the tapped index so the viewer opens
                                // on the chosen photo.
                                intent.putStringArrayListExtra(EasyInfoPhotoActivity.PHOTODATAS, imageDatas);
                                intent.putExtra(EasyInfoPhotoActivity.PHOTODCURRENTITEM, position);
                                startActivity(intent);
                            }

                        }
                    });
                    helper.setText(R.id.easyinfo_item_information_addr, dataBean.getAddress());
                    easyinfoItemInformationTvSeecount.setText(dataBean.getBrowseCounts());
                    // Formatted by getTime; a missing or non-numeric value shows an empty string.
                    easyinfoItemInformationTvTime.setText(getTime(dataBean.getCreateTim()));
                    // The selected state drives the favourite icon and is what the like and
                    // cancel-like callbacks flip.
                    easyinfoItemInformationImgKeep.setSelected(dataBean.getIsLike().equals("1"));//我是否被收藏了
                    String likeCount = dataBean.getLikeCount();
                    String comtCounts = dataBean.getComtCounts();
                    // Missing like or comment counts are shown as "0".
                    if (TextUtils.isEmpty(likeCount)) {
                        likeCount = "0";
                    }
                    if (TextUtils.isEmpty(comtCounts)) {
                        comtCounts = "0";
                    }
                    helper.setText(R.id.easyinfo_item_information_tv_likecount, likeCount);
                    helper.setText(R.id.easyinfo_item_information_tv_plcount, comtCounts);
                }
            };
            // Tapping a row opens the post's details through the helper, passing the bean at that
            // position.
            baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    EasyInfoInformationBean.DataBean dataBean = baseQuickAdapter.getData().get(position);
                    EasyInfoStartActivityUtil.gotoIndoDetails(mContext, dataBean);
                }
            });
            baseQuickAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Reads the bean from the adapter's current data by position, so it matches
                    // what the row shows.
                    final EasyInfoInformationBean.DataBean dataBean = baseQuickAdapter.getData().get(position);
                    if (view.getId() == R.id.easyinfo_item_information_img_callphone) {//拨打电话
                        String phone = dataBean.getPhone();
                        // Nothing happens when the post has no phone number.
                        if (!TextUtils.isEmpty(phone)) {
                            //通过Intent进行拨打电话
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri
                                    .parse("tel:" + dataBean.getPhone()));
                            startActivity(intent);
                        }

                    } else if (view.getId() == R.id.easyinfo_item_information_img_keep) {//收藏
                        //获取收藏的状态
                        String isLike = dataBean.getIsLike();
                        // The clicked view is the favourite icon, passed on so the callback can
                        // update its selected state directly.
                        final ImageView imageView = (ImageView) view;
                        // The current isLike value decides the action: "1" cancels the favourite,
                        // any other value adds it.
                        if (isLike.equals("1")) {
                            cancleLike(dataBean, imageView);
                        } else {
                            like(dataBean, imageView);
                        }


                    } else if (view.getId() == R.id.easyinfo_item_information_img_msg) {//评论
                        // The dialog is handed to review so it is dismissed only after the server
                        // accepts the comment.
                        EasyInfoDialogFactory.showReviewDialog(EasyInfoSearchInfoActivity.this, new EasyInfoDialogFactory.ReviewSendListener() {
                            @Override
                            public void onReviewSend(Dialog dialog, String reviewStr) {
                                review(dialog, dataBean, reviewStr);
                            }
                        });

                    } else if (view.getId() == R.id.easyinfo_item_information_gpv) {//到去详情页面
                        // Opens the details screen with only the post's create time as an extra.
                        Intent intent = getStartIntent(EasyInfoInformationDetailsActivity.class);
                        intent.putExtra("createTime",dataBean.getCreateTim());
                        startActivity(intent);
                    }
                }
            });
//设置加载更多
            baseQuickAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    loadMoreInformation();
                }
            }, easyinfoActivitySearchinfoRv);
            easyinfoActivitySearchinfoRv.setAdapter(baseQuickAdapter);
        } else {
            // Replaces the old results so a new search or reload does not append to them.
            baseQuickAdapter.setNewData(dataBeans);
            baseQuickAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 收藏这个操作
     *
     * @param dataBean
     */
    private void like(final EasyInfoInformationBean.DataBean dataBean, final ImageView imageView) {
        // Sends the token with the post's create time and username; on status "1" it marks the
        // icon and bean as favourited, otherwise it shows a retry toast.
        EasyInfoApiActions.likeInformation(this,
                EasyInfoDatasUtil.getToken(),
                dataBean.getCreateTim(),
                dataBean.getUsername(),
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogUtils.eTag("喜欢数据", responseInfo.result);
                        EasyInfoLikeBean easyInfoLikeBean = new Gson().fromJson(responseInfo.result, EasyInfoLikeBean.class);
                        if ("1".equals(easyInfoLikeBean.getStatus())) {
                            ToastUtils.showShort("收藏成功");
                            imageView.setSelected(true);
                            dataBean.setIsLike("1");
                            // Reloads page 1, which resets paging and replaces the list with fresh
                            // server data, so pages added by load more are dropped.
                            EasyInfoSearchInfoActivity.this.initInformationList();

                        } else {
                            ToastUtils.showShort("收藏失败,请重试");
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        ToastUtils.showShort("收藏失败,请重试");
                    }
                }
        );

    }

    /**
     * 取消收藏
     *
     * @param dataBean
     */
    private void cancleLike(final EasyInfoInformationBean.DataBean dataBean, final ImageView imageView) {

        // Mirror of like: on status "1" it clears the icon and sets isLike to "0", then reloads
        // page 1.
        EasyInfoApiActions.cancleLikeInformation(this,
                EasyInfoDatasUtil.getToken(),
                dataBean.getCreateTim(),
                dataBean.getUsername(),
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        EasyInfoLikeBean easyInfoLikeBean = new Gson().fromJson(responseInfo.result, EasyInfoLikeBean.class);
                        if ("1".equals(easyInfoLikeBean.getStatus())) {
                            ToastUtils.showShort("取消收藏");
                            imageView.setSelected(false);
                            dataBean.setIsLike("0");
                            EasyInfoSearchInfoActivity.this.initInformationList();

                        } else {
                            ToastUtils.showShort("取消收藏失败,请重试");
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        ToastUtils.showShort("取消收藏失败,请重试");
                    }
                });
    }

    /**
     * 评论
     *
     * @param dialog
     * @param dataBean
     * @param reviewStr
     */
    private void review(final Dialog dialog, EasyInfoInformationBean.DataBean dataBean, String reviewStr) {
        // Posts the comment text with the same post identifiers; on failure the dialog stays open
        // so the text can be sent again.
        EasyInfoApiActions.informationReview(this, EasyInfoDatasUtil.getToken(), reviewStr, dataBean.getCreateTim(), dataBean.getUsername(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Only the status field is read, so the like reply bean is reused for the comment
                // reply.
                EasyInfoLikeBean easyInfoLikeBean = new Gson().fromJson(responseInfo.result, EasyInfoLikeBean.class);
                if ("1".equals(easyInfoLikeBean.getStatus())) {
                    dialog.dismiss();
                    ToastUtils.showShort("评论已提交");
                    initInformationList();
                } else {
                    ToastUtils.showShort("评论失败请重试");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showShort("评论失败请重试");
            }
        });

    }

    /**
     * 加载更多信息
     */
    private void loadMoreInformation() {
        // Advanced before the request: after a first page (page 1) the first load more sends "2".
        page++;
        List<EasyInfoInformationBean.DataBean> data = baseQuickAdapter.getData();
        //取最后一条的创建时间
        String createTime = data.get(data.size() - 1).getCreateTim();

        EasyInfoApiActions.getInformationListWithParams(EasyInfoSearchInfoActivity.this,
                EasyInfoDatasUtil.getToken(),
                "",
                EasyInfoDatasUtil.getProvince(),
                EasyInfoDatasUtil.getCity(),
                EasyInfoDatasUtil.getContry(),
                "1",
                createTime,
                mSize,
                searchWords,
                "",
                page + "",
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        EasyInfoInformationBean easyInfoInformationBean = new Gson().fromJson(responseInfo.result, EasyInfoInformationBean.class);
                        List<EasyInfoInformationBean.DataBean> data = easyInfoInformationBean.getData();
                        // Status "1" with an empty list tells the adapter there are no more pages;
                        // with items they are appended and loading is marked complete; anything
                        // else marks the load as failed so the adapter can offer a retry.
                        if ("1".equals(easyInfoInformationBean.getStatus()) && data != null) {
                            if (data.size() == 0) {
                                baseQuickAdapter.loadMoreEnd();
                            } else {
                                baseQuickAdapter.addData(data);
                                baseQuickAdapter.notifyDataSetChanged();
                                baseQuickAdapter.loadMoreComplete();
                            }

                        } else {
                            baseQuickAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        baseQuickAdapter.loadMoreFail();
                    }
                });
    }

    /**
     * Collects the nine image URL fields in order 01 to 09, skipping empty ones; with 01 and 03
     * set and 02 empty the result is [01, 03], so grid positions are compacted.
     */
    private ArrayList<String> getImageDatas(EasyInfoInformationBean.DataBean dataBean) {
        ArrayList<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(dataBean.getImgUrl01())) {
            list.add(dataBean.getImgUrl01());
        }
        if (!TextUtils.isEmpty(dataBean.getImgUrl02())) {
            list.add(dataBean.getImgUrl02());
        }
        if (!TextUtils.isEmpty(dataBean.getImgUrl03())) {
            list.add(dataBean.getImgUrl03());
        }
        if (!TextUtils.isEmpty(dataBean.getImgUrl04())) {
            list.add(dataBean.getImgUrl04());
        }
        if (!TextUtils.isEmpty(dataBean.getImgUrl05())) {
            list.add(dataBean.getImgUrl05());
        }
        if (!TextUtils.isEmpty(dataBean.getImgUrl06())) {
            list.add(dataBean.getImgUrl06());
        }
        if (!TextUtils.isEmpty(dataBean.getImgUrl07())) {
            list.add(dataBean.getImgUrl07());
        }
        if (!TextUtils.isEmpty(dataBean.getImgUrl08())) {
            list.add(dataBean.getImgUrl08());
        }
        if (!TextUtils.isEmpty(dataBean.getImgUrl09())) {
            list.add(dataBean.getImgUrl09());
        }
        return list;
    }

    /**
     * 时间戳转成时间
     *
     * @param time
     * @return
     */
    private String getTime(String time) {
        if (simpleDateFormat == null) {
            simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm");
        }

        String format = "";
        try {
            format = simpleDateFormat.format(new Date(Long.valueOf(time)));
        } catch (Exception e) {

        }
        return format;
    }

    /**
     * 停止刷新或者隐藏刷新控件
     */
    private void stopRefresh() {
        // Clears the spinner only when it is showing, so the first-page callbacks can call this
        // after non-swipe loads too.
        if (contentView.isRefreshing()) {
            contentView.setRefreshing(false);
        }
    }
}
