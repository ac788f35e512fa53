/*
 * Shows one posting's details above a paged list of its comments, and lets the user favourite the
 * posting, dial its contact number, view its photos and post a comment. initData reads the
 * "createTime" extra and initDetails fetches the posting; on success the posting is stored in
 * informationBean and initReviews fetches the first page of comments. The first successful page
 * makes initAdapter build the adapter once, with a header filled from informationBean, a footer
 * and a load-more listener; later pages from pull-to-refresh or a new comment only replace its
 * data. The status view stays on loading until that first page arrives, and it shows an error only
 * while no adapter exists yet.
 */
package com.eltalin.easyinfo.activity;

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
import com.eltalin.easyinfo.bean.EasyInfoInformationDetailsBean;
import com.eltalin.easyinfo.bean.EasyInfoLikeBean;
import com.eltalin.easyinfo.bean.EasyInfoMZBean;
import com.eltalin.easyinfo.bean.EasyInfoReviewListBean;
import com.eltalin.easyinfo.utils.EasyInfoDatasUtil;
import com.eltalin.easyinfo.utils.EasyInfoGetTextUtil;
import com.eltalin.easyinfo.utils.GsonFactory;
import com.eltalin.easyinfo.view.EasyInfoReviewFooterView;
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

public class EasyInfoInformationDetailsActivity extends EasyInfoBaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private ImageView easyinfoActivityInformationdetailsImgReview;
    private EditText easyinfoActivityInformationdetailsEtReview;
    private SwipeRefreshLayout easyinfoActivityInformationdetailsSwf;
    private RecyclerView easyinfoActivityInformationdetailsRv;
    private MultipleStatusView multipleStatusView;
    /**
     * Posting returned by the details request; null until it succeeds. The header, favourite,
     * comment and load-more code all read it, and like and cancleLike keep its isLike flag in step
     * with the server.
     */
    private EasyInfoInformationDetailsBean.InfoBean informationBean;
    /**
     * Key of the posting taken from the intent; it is sent both to the details request and to the
     * first-page comment request.
     */
    private String mCreateTime;
    private View mHeaderView;
    //头部试图控件
    private CircleImageView easyinfoItemInformationImgUsericon;
    private TextView easyinfoItemInformationTvUsername;
    private TextView easyinfoItemInformationTvTopflag;
    private TextView easyinfoItemInformationTvClassflag;
    private ImageView easyinfoItemInformationImgCallphone;
    private TextView easyinfoItemInformationTvTitle;
    private EasyInfoSeeMoreView easyinfoItemInformationEsmv;
    private EasyInfoGridPhotoView easyinfoItemInformationGpv;
    private TextView easyinfoItemInformationAddr;
    private TextView easyinfoItemInformationTvSeecount;
    private TextView easyinfoItemInformationTvTime;//时间
    private ImageView easyinfoItemInformationImgKeep;
    /**
     * Non-empty image URLs of the posting in slot order; the grid shows them and the photo viewer
     * receives the same list.
     */
    private ArrayList<String> mImageDatas;
    /**
     * Created on the first successful comment page and never replaced; its null state tells the
     * callbacks whether any content has been shown yet.
     */
    private BaseQuickAdapter<EasyInfoReviewListBean.DataBean, BaseViewHolder> reViewBaseQuickAdapter;
    /**
     * Comment page size, sent as a string to both the first-page and load-more requests.
     */
    private String mSize = "10";
    /**
     * Built lazily by getTime and reused for every header and comment timestamp.
     */
    private SimpleDateFormat simpleDateFormat;

    /**
     * Footer created together with the adapter; it shows the empty-comments state and the text
     * from the disclaimer request.
     */
    private EasyInfoReviewFooterView easyInfoReviewFooterView;

    @Override
    protected int getLayoutId() {
        return R.layout.easyinfo_activity_informationdetails;
    }

    @Override
    protected boolean isHaveTitle() {
        return true;
    }

    @Override
    public void initView() {
        easyinfoActivityInformationdetailsRv = findViewById(R.id.easyinfo_activity_informationdetails_rv);
        easyinfoActivityInformationdetailsEtReview = findViewById(R.id.easyinfo_activity_informationdetails_et_review);
        easyinfoActivityInformationdetailsImgReview = findViewById(R.id.easyinfo_activity_informationdetails_img_review);
        easyinfoActivityInformationdetailsSwf = findViewById(R.id.easyinfo_activity_informationdetails_swf);
        multipleStatusView = findViewById(R.id.multipleStatusView);
        // Loading stays visible through both the details and first-comment requests, until one of
        // them reports an error or the list is shown.
        multipleStatusView.showLoading();
        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry restarts from the details request, because the comment request needs
                // informationBean.
                multipleStatusView.showLoading();
                initDetails();
            }
        });
    }

    @Override
    public void initData() {
        setCurrentTitle(getResources().getString(R.string.easyinfo_informationitemdetails_title));
        mCreateTime = getIntent().getStringExtra("createTime");
        LogUtils.eTag("详情", "创建时间" + mCreateTime);
        initDetails();
    }

    private void initDetails() {
        EasyInfoApiActions.getInformationDetails(this, EasyInfoDatasUtil.getToken(), mCreateTime, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("详情", responseInfo.result);
                // Parsed with the project's string-array-aware Gson, unlike the comment and like
                // responses, which use a plain Gson.
                EasyInfoInformationDetailsBean infoBean = GsonFactory.createStringArrayGson().fromJson(responseInfo.result, EasyInfoInformationDetailsBean.class);
                // A status of "1" with a non-null info object counts as success; anything else
                // leaves the screen on the error view.
                if ("1".equals(infoBean.getStatus()) && infoBean.getInfo() != null) {
                    informationBean = infoBean.getInfo();
                    initReviews();
                } else {
                    multipleStatusView.showError();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                multipleStatusView.showError();
            }
        });
    }


    private void initReviews() {
        // Comments are only fetched once the posting is known, since the header is built from it.
        if (informationBean == null) return;
        // The empty cursor asks for the first page; loadMoreReviews sends the last loaded
        // comment's time instead.
        EasyInfoApiActions.getReviewList(this, EasyInfoDatasUtil.getToken(), mCreateTime, "", mSize, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The refresh spinner is stopped on every outcome, so a pull-to-refresh never
                // stays stuck.
                stopRefresh();
                EasyInfoReviewListBean listBean = new Gson().fromJson(responseInfo.result, EasyInfoReviewListBean.class);
                if ("1".equals(listBean.getStatus()) && listBean.getData() != null) {
                    //重新刷新评论列表数据
                    initAdapter(listBean.getData());
                    multipleStatusView.showContent();
                } else {
                    // Once content is on screen, a failed reload keeps the old list rather than
                    // replacing it with the error view.
                    if (reViewBaseQuickAdapter == null) {
                        multipleStatusView.showError();
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopRefresh();
                if (reViewBaseQuickAdapter == null) {
                    multipleStatusView.showError();
                }
            }
        });

    }

    private void loadMoreReviews() {
        // The cursor is the createTime of the last loaded comment, so the adapter must hold at
        // least one comment when this runs.
        List<EasyInfoReviewListBean.DataBean> data = reViewBaseQuickAdapter.getData();
        EasyInfoReviewListBean.DataBean dataBean = data.get(data.size() - 1);
        // This request takes the posting key from informationBean, while the first page uses
        // mCreateTime.
        EasyInfoApiActions.getReviewList(this, EasyInfoDatasUtil.getToken(), informationBean.getCreateTim(), dataBean.getCreateTime(), mSize, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopRefresh();
                EasyInfoReviewListBean listBean = new Gson().fromJson(responseInfo.result, EasyInfoReviewListBean.class);
                if ("1".equals(listBean.getStatus()) && listBean.getData() != null) {
                    // An empty page calls loadMoreEnd, which stops the adapter from asking again;
                    // a non-empty page is appended and loading is re-armed.
                    if (listBean.getData().size() > 0) {
                        reViewBaseQuickAdapter.addData(listBean.getData());
                        reViewBaseQuickAdapter.notifyDataSetChanged();
                        reViewBaseQuickAdapter.loadMoreComplete();
                    } else {
                        reViewBaseQuickAdapter.loadMoreEnd();
                    }
                } else {
                    // A bad status and a network failure both call loadMoreFail, which leaves the
                    // load-more footer in its failed state.
                    reViewBaseQuickAdapter.loadMoreFail();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopRefresh();
                reViewBaseQuickAdapter.loadMoreFail();
            }
        });

    }

    /**
     * Called from every comment callback, including load-more, which the swipe layout did not
     * start.
     */
    private void stopRefresh() {
        if (easyinfoActivityInformationdetailsSwf.isRefreshing()) {
            easyinfoActivityInformationdetailsSwf.setRefreshing(false);
        }
    }

    /**
     * 列表适配器
     *
     * @param mDatas
     */
    private void initAdapter(List<EasyInfoReviewListBean.DataBean> mDatas) {
        // The first call builds the whole list: adapter, header, load-more, footer, disclaimer
        // request and RecyclerView wiring. Later calls only swap in the new first page.
        if (reViewBaseQuickAdapter == null) {
            reViewBaseQuickAdapter = new BaseQuickAdapter<EasyInfoReviewListBean.DataBean, BaseViewHolder>(R.layout.easyinfo_item_review, mDatas) {
                @Override
                protected void convert(BaseViewHolder helper, EasyInfoReviewListBean.DataBean item) {
                    CircleImageView easyinfoItemReviewCimg = helper.getView(R.id.easyinfo_item_review_cimg);
                    //评论头像
                    String signPhoto = item.getSignPhoto();
                    Glide.with(EasyInfoInformationDetailsActivity.this).load(signPhoto).error(R.drawable.easyinfo_bg_head).into(easyinfoItemReviewCimg);
                    String isNick = item.getIsNick();
                    //名字
                    if ("1".equals(isNick)) {
                        helper.setText(R.id.easyinfo_item_review_tv_username, item.getNickName());
                    } else {
                        helper.setText(R.id.easyinfo_item_review_tv_username, item.getName());
                    }

                    // getTime returns an empty string for an unparsable time, so the row then
                    // shows no time.
                    helper.setText(R.id.easyinfo_item_review_tv_time, getTime(item.getCreateTime()));
                    helper.setText(R.id.easyinfo_item_review_tv_content, item.getComment());
                }
            };
            //头部试图
            mHeaderView = View.inflate(this, R.layout.easyinfo_view_informationdetailsheader, null);
            //初始化数据
            initHeaderViewDatas();
            reViewBaseQuickAdapter.addHeaderView(mHeaderView);
            //加载更多
            reViewBaseQuickAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // The adapter calls this when the list nears its end.
                    loadMoreReviews();
                }
            }, easyinfoActivityInformationdetailsRv);
            easyInfoReviewFooterView = new EasyInfoReviewFooterView(this);
            // Decided from the first page only; the else branch updates it again when a refresh or
            // a new comment replaces the data.
            easyInfoReviewFooterView.isEmpty(mDatas.isEmpty());
            reViewBaseQuickAdapter.addFooterView(easyInfoReviewFooterView);
            // Requested once, because the footer is only created on this branch.
            initMZData();

            easyinfoActivityInformationdetailsRv.setLayoutManager(new LinearLayoutManager(this));
            easyinfoActivityInformationdetailsRv.setAdapter(reViewBaseQuickAdapter);
        } else {
            // Replacing the data resets paging to the new first page; the header and footer stay.
            reViewBaseQuickAdapter.setNewData(mDatas);
            reViewBaseQuickAdapter.notifyDataSetChanged();
            easyInfoReviewFooterView.isEmpty(mDatas.isEmpty());
        }

    }

    // 请求免责布局的数据
    private void initMZData() {
        // The request's second argument is a fixed code; only the first item of a successful
        // response is used.
        EasyInfoApiActions.getMZ(this, "-51", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                EasyInfoMZBean easyInfoMZBean = new Gson().fromJson(responseInfo.result, EasyInfoMZBean.class);
                if ("1".equals(easyInfoMZBean.getStatus()) && easyInfoMZBean.getData() != null && easyInfoMZBean.getData().size() > 0) {
                    easyInfoReviewFooterView.setMZData(easyInfoMZBean.getData().get(0));
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }


    private void initHeaderViewDatas() {
        // Guards calls made before the header has been inflated.
        if (mHeaderView == null) return;
        easyinfoItemInformationImgUsericon = mHeaderView.findViewById(R.id.easyinfo_item_information_img_usericon);
        easyinfoItemInformationTvUsername = mHeaderView.findViewById(R.id.easyinfo_item_information_tv_username);
        easyinfoItemInformationTvTopflag = mHeaderView.findViewById(R.id.easyinfo_item_information_tv_topflag);
        easyinfoItemInformationTvClassflag = mHeaderView.findViewById(R.id.easyinfo_item_information_tv_classflag);
        easyinfoItemInformationImgCallphone = mHeaderView.findViewById(R.id.easyinfo_item_information_img_callphone);
        easyinfoItemInformationTvTitle = mHeaderView.findViewById(R.id.easyinfo_item_information_tv_title);
        easyinfoItemInformationEsmv = mHeaderView.findViewById(R.id.easyinfo_item_information_esmv);
        easyinfoItemInformationGpv = mHeaderView.findViewById(R.id.easyinfo_item_information_gpv);
        easyinfoItemInformationAddr = mHeaderView.findViewById(R.id.easyinfo_item_information_addr);
        easyinfoItemInformationTvTime = mHeaderView.findViewById(R.id.easyinfo_item_information_tv_time);
        easyinfoItemInformationTvSeecount = mHeaderView.findViewById(R.id.easyinfo_item_information_tv_seecount);
        easyinfoItemInformationImgKeep = mHeaderView.findViewById(R.id.easyinfo_item_information_img_keep);
        initDatas2View();
    }

    /**
     * Reads informationBean without a null check, so it may only run after the details request has
     * succeeded.
     */
    private void initDatas2View() {
        //用户大头像
        String signPhoto = informationBean.getSignPhoto();
        Glide.with(this).load(signPhoto).error(R.drawable.easyinfo_bg_head).into(easyinfoItemInformationImgUsericon);
        //显示名字
        String showName = informationBean.getName();
        if (!TextUtils.isEmpty(showName)) {
            easyinfoItemInformationTvUsername.setText(showName);
        } else {
            easyinfoItemInformationTvUsername.setText("");
        }
        String sticky = informationBean.getIsSticky();
        //标记
        if ("1".equals(sticky)) {
            easyinfoItemInformationTvTopflag.setVisibility(View.VISIBLE);
        } else {
            easyinfoItemInformationTvTopflag.setVisibility(View.GONE);
        }
        //设置分类信息
        easyinfoItemInformationTvClassflag.setText(informationBean.getTop_type_name() + "-" + informationBean.getType_name());
        //给标题控件设置内容
        String title = informationBean.getTitle();
        // An empty title hides its view instead of leaving a blank line.
        if (TextUtils.isEmpty(title)) {
            easyinfoItemInformationTvTitle.setVisibility(View.GONE);
        } else {
            easyinfoItemInformationTvTitle.setVisibility(View.VISIBLE);
            easyinfoItemInformationTvTitle.setText(title);
        }
        ///给详情TextView设置数据
        easyinfoItemInformationEsmv.setText(informationBean.getContent());
        //九宫格图片信息
        List<String> mDatas = getImageDatas(informationBean);
        // The cast holds because getImageDatas returns an ArrayList, which the photo viewer intent
        // requires.
        mImageDatas = (ArrayList<String>) mDatas;
        easyinfoItemInformationGpv.setDatas(mDatas);
        //设置地址
        easyinfoItemInformationAddr.setText(informationBean.getAddress());
        //设置浏览量次数
        easyinfoItemInformationTvSeecount.setText(informationBean.getBrowseCounts());
        //设置显示时间
        easyinfoItemInformationTvTime.setText(getTime(informationBean.getCreateTim()));
        //是否收藏
        String isLike = informationBean.getIsLike();
        // The selected state of the favourite icon mirrors the isLike flag, where "1" means
        // favourited.
        easyinfoItemInformationImgKeep.setSelected(isLike.equals("1"));
        //给点击事件
        easyinfoItemInformationImgCallphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in; nothing is called
                // until the user confirms there.
                if (!TextUtils.isEmpty(informationBean.getPhone())) {
                    Intent callPhone = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + informationBean.getPhone()));
                    startActivity(callPhone);
                }
            }
        });
        easyinfoItemInformationImgKeep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (informationBean != null) {
                    // The branch is chosen by the current flag, which like and cancleLike update
                    // only after the server confirms, so the next tap does the opposite.
                    if (informationBean.getIsLike().equals("1")) {
                        cancleLike();
                    } else {
                        like();
                    }
                }
            }
        });
        //图片浏览
        easyinfoItemInformationGpv.setOnItemClickListener(new EasyInfoGridPhotoView.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The tapped grid position indexes mImageDatas, so the viewer opens on that same
                // image.
                if (mImageDatas != null && mImageDatas.size() > 0) {
                    Intent intent = getStartIntent(EasyInfoPhotoActivity.class);
                    intent.putStringArrayListExtra(EasyInfoPhotoActivity.PHOTODATAS, mImageDatas);
                    intent.putExtra(EasyInfoPhotoActivity.PHOTODCURRENTITEM, position);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 收藏
     */
    private void like() {
        EasyInfoApiActions.likeInformation(this, EasyInfoDatasUtil.getToken(), informationBean.getCreateTim(), informationBean.getUsername(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("喜欢数据", responseInfo.result);
                EasyInfoLikeBean likeBean = new Gson().fromJson(responseInfo.result, EasyInfoLikeBean.class);
                // The icon and the flag change only when the server returns status "1"; on any
                // failure both keep their previous values.
                if ("1".equals(likeBean.getStatus())) {
                    ToastUtils.showShort("收藏成功");
                    easyinfoItemInformationImgKeep.setSelected(true);
                    informationBean.setIsLike("1");
                } else {
                    ToastUtils.showShort("收藏失败,请重试");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showShort("收藏失败,请重试");
            }
        });
    }

    /**
     * 取消收藏
     */
    private void cancleLike() {
        EasyInfoApiActions.cancleLikeInformation(this, EasyInfoDatasUtil.getToken(), informationBean.getCreateTim(), informationBean.getUsername(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                EasyInfoLikeBean likeBean = new Gson().fromJson(responseInfo.result, EasyInfoLikeBean.class);
                if ("1".equals(likeBean.getStatus())) {
                    ToastUtils.showShort("取消收藏");
                    // Resets the flag to "0" so that the next tap on the icon calls like again.
                    easyinfoItemInformationImgKeep.setSelected(false);
                    informationBean.setIsLike("0");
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
     * 获取所有图片
     *
     * @param infoBean
     * @return
     */
    private ArrayList<String> getImageDatas(EasyInfoInformationDetailsBean.InfoBean infoBean) {
        // Collects up to nine image slots in order and skips empty ones. For example, with only
        // slots 01 and 03 set, the list holds two URLs, and position 1 refers to slot 03.
        ArrayList<String> datas = new ArrayList<>();
        if (!TextUtils.isEmpty(infoBean.getImgUrl01())) {
            datas.add(infoBean.getImgUrl01());
        }
        if (!TextUtils.isEmpty(infoBean.getImgUrl02())) {
            datas.add(infoBean.getImgUrl02());
        }
        if (!TextUtils.isEmpty(infoBean.getImgUrl03())) {
            datas.add(infoBean.getImgUrl03());
        }
        if (!TextUtils.isEmpty(infoBean.getImgUrl04())) {
            datas.add(infoBean.getImgUrl04());
        }
        if (!TextUtils.isEmpty(infoBean.getImgUrl05())) {
            datas.add(infoBean.getImgUrl05());
        }
        if (!TextUtils.isEmpty(infoBean.getImgUrl06())) {
            datas.add(infoBean.getImgUrl06());
        }
        if (!TextUtils.isEmpty(infoBean.getImgUrl07())) {
            datas.add(infoBean.getImgUrl07());
        }
        if (!TextUtils.isEmpty(infoBean.getImgUrl08())) {
            datas.add(infoBean.getImgUrl08());
        }
        if (!TextUtils.isEmpty(infoBean.getImgUrl09())) {
            datas.add(infoBean.getImgUrl09());
        }
        return datas;
    }

    /**
     * 评论
     */
    private void review() {
        String reviewText = EasyInfoGetTextUtil.getText(easyinfoActivityInformationdetailsEtReview);
        // A blank input only shows a toast; no request is sent.
        if (TextUtils.isEmpty(reviewText)) {
            ToastUtils.showShort("评论内容不能为空");
        } else {
            //提交评论
            EasyInfoApiActions.informationReview(this, EasyInfoDatasUtil.getToken(), reviewText, informationBean.getCreateTim(), informationBean.getUsername(), new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    EasyInfoLikeBean easyInfoLikeBean = new Gson().fromJson(responseInfo.result, EasyInfoLikeBean.class);
                    if ("1".equals(easyInfoLikeBean.getStatus())) {
                        ToastUtils.showShort("评论已提交");
                        // On success the input is cleared and the first page is reloaded, so the
                        // new comment appears in place of the old list.
                        easyinfoActivityInformationdetailsEtReview.setText("");
                        initReviews();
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
    }

    /**
     * 获得时间的转换
     *
     * @param createTim
     * @return
     */
    private String getTime(String createTim) {
        // The pattern has no year and uses the device's default time zone.
        if (simpleDateFormat == null) {
            simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm");
        }
        String time = "";
        try {
            // createTim is read as epoch milliseconds; for example, "0" gives "01-01 00:00" when
            // the device is on UTC. A null or non-numeric value throws inside the try, so the
            // method returns "".
            time = simpleDateFormat.format(new Date(Long.valueOf(createTim)));
        } catch (Exception e) {
        }
        return time;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initListener uses the swipe layout and the send button, so initView must already have
        // bound them by the time super.onCreate returns.
        initListener();
    }

    private void initListener() {
        //设置下拉监听效果
        easyinfoActivityInformationdetailsSwf.setOnRefreshListener(this);
        easyinfoActivityInformationdetailsImgReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                review();
            }
        });
    }

    @Override
    public void onRefresh() {
        //刷新评论列表
        initReviews();
    }
}
