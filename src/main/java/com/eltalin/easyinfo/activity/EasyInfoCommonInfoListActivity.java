/*
 * Shows a paged, sortable list of information posts for one category and lets the user like,
 * unlike, comment on, call about or open each post. The category id and title arrive as intent
 * extras (see Extras), and initData reads them before the first page request because the id is
 * sent with every list call. The first non-empty response builds the adapter, header, click
 * handlers and load-more hook; later first-page responses only replace its data. Pull-to-refresh,
 * retry, a sort-change event and every successful like, unlike or comment reload page 1. Load-more
 * appends pages using the last loaded post's create time as a cursor.
 */
package com.eltalin.easyinfo.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.common.utils.ValidateUtil;
import com.eltalin.common.widget.MultipleStatusView;
import com.eltalin.easyinfo.R;
import com.eltalin.easyinfo.api.EasyInfoApiActions;
import com.eltalin.easyinfo.bean.EasyInfoInformationBean;
import com.eltalin.easyinfo.bean.EasyInfoLikeBean;
import com.eltalin.easyinfo.factory.EasyInfoDialogFactory;
import com.eltalin.easyinfo.utils.EasyInfoDatasUtil;
import com.eltalin.easyinfo.utils.EasyInfoStartActivityUtil;
import com.eltalin.easyinfo.view.EasyInfoMeiTuanCommonListHeaderView;
import com.eltalin.easyinfo.widget.EasyInfoGridPhotoView;
import com.eltalin.easyinfo.widget.EasyInfoSeeMoreView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Function: 美团信息模块信息列表
 */
public class EasyInfoCommonInfoListActivity extends EasyInfoBaseActivity implements
        SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {


    private ImageView imgBack;
    private TextView tvCategoryname;
    private LinearLayout llSearch;
    /**
     * Pull-to-refresh calls onRefresh, which reloads page 1; stopRefresh clears its spinner on
     * both success and failure of that first-page request.
     */
    private SwipeRefreshLayout easyinfoFragmentClassinformationSwf;
    /**
     * Switches among loading, content, empty and error states; the error state is shown only while
     * no adapter exists, so a failed reload keeps the rows already on screen.
     */
    private MultipleStatusView multipleStatusView;

    private RecyclerView easyinfoFragmentClassinformationRv;
    /**
     * Created lazily by initAdapter on the first non-empty response; while it is null nothing has
     * been shown yet, which is how the request callbacks decide whether to show the error view.
     */
    private BaseQuickAdapter<EasyInfoInformationBean.DataBean, BaseViewHolder> baseQuickAdapter;
    /**
     * mTypeId is filled from the PID extra, mSize is the page size sent as the string "10", and
     * sortType starts at "2" and is replaced by the value carried in a sort-change event.
     */
    private String mTypeId, mSize = "10",sortType="2";//二级分类id ,请求数据大小
    /**
     * Built on first use in getTime and reused for every row after that.
     */
    private SimpleDateFormat simpleDateFormat;
    /**
     * One-based page index: initInformationList resets it to 1 and loadMoreInformation increments
     * it before each request, so after two load-mores it is 3.
     */
    private int page = 1;

    /**
     * Built once with mTypeId when the adapter is first created and shown above the post rows.
     */
    private EasyInfoMeiTuanCommonListHeaderView commonListHeaderView;

    @Override
    protected int getLayoutId() {
        return R.layout.easyinfo_activity_commoninfolist;
    }

    /**
     * 初始化view
     */
    @Override
    public void initView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        tvCategoryname = (TextView) findViewById(R.id.tv_categoryname);
        llSearch = (LinearLayout) findViewById(R.id.ll_search);
        easyinfoFragmentClassinformationRv = (RecyclerView) findViewById(R.id.easyinfo_fragment_classinformation_rv);
        easyinfoFragmentClassinformationSwf = (SwipeRefreshLayout) findViewById(R.id.content_view);
        easyinfoFragmentClassinformationSwf.setOnRefreshListener(this);
        imgBack.setOnClickListener(this);
        llSearch.setOnClickListener(this);

        multipleStatusView = (MultipleStatusView) findViewById(R.id.multipleStatusView);
        // The loading state stays until the first response or failure replaces it.
        multipleStatusView.showLoading();
        // Retry shows loading again and re-requests page 1 from scratch.
        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multipleStatusView.showLoading();
                initInformationList();
            }
        });
    }
    /**
     * Greenrobot EventBus calls this on the main thread because of its method name. Only an event
     * with the list-sort key and a non-null value is used: its value becomes sortType and the list
     * reloads from page 1.
     */
    public void onEventMainThread(CommonEvent event) {
        // 154: sort type changed on this page (126 is the home page's)
        if (event.getKey()==CommonEventKey.EASYINFO_COMMONLIST_LISTSORT&&ValidateUtil.isNotNull(event.getValue())){
            sortType=event.getValue();
            initInformationList();
        }
    }
    /**
     * Requests the first page with the token, category id, province, city and country, then "0" in
     * the slot where loadMoreInformation passes its create-time cursor, then page size, page
     * number and sort type.
     */
    private void initInformationList() {
        page = 1;
        EasyInfoApiActions.getInformationList(this, EasyInfoDatasUtil.getToken(), mTypeId,
                EasyInfoDatasUtil.getProvince(), EasyInfoDatasUtil.getCity(),
                EasyInfoDatasUtil.getContry(), "", "0", mSize, page + "", sortType, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> objectResponseInfo) {
                        // The spinner is cleared before parsing, so it stops however the response
                        // turns out.
                        stopRefresh();
                        LogUtils.eTag("便民信息信息列表", objectResponseInfo.result);
                        EasyInfoInformationBean eibB = new Gson().fromJson(objectResponseInfo.result,
                                EasyInfoInformationBean.class);
                        // Status "1" with a non-null list counts as success; a non-empty list
                        // fills or refreshes the adapter, and an empty one switches to the empty
                        // state.
                        if ("1".equals(eibB.getStatus()) && eibB.getData() != null) {
                            if (eibB.getData().size() > 0) {
                                initAdapter(eibB.getData());
                                multipleStatusView.showContent();

                            } else {
                                multipleStatusView.showEmpty();
                            }
                        } else {
                            // A server error message is shown as a toast when present, and the
                            // error view appears only if nothing has ever been listed.
                            if (!TextUtils.isEmpty(eibB.getError())) {
                                ToastUtils.showShort(eibB.getError());
                            }
                            if (baseQuickAdapter == null) {
                                multipleStatusView.showError();
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopRefresh();
                        if (baseQuickAdapter == null) {
                            multipleStatusView.showError();
                        }
                    }
                });
    }

    /**
     * On the first call this builds the adapter with its row binding, child-click and row-click
     * handlers, header and load-more hook, and attaches it to the RecyclerView. On later calls it
     * replaces the whole dataset, which matches initInformationList resetting page to 1.
     */
    private void initAdapter(List<EasyInfoInformationBean.DataBean> data) {
        if (baseQuickAdapter == null) {
            (baseQuickAdapter = new BaseQuickAdapter<EasyInfoInformationBean.DataBean, BaseViewHolder>(
                    R.layout.easyinfo_item_meituaninformation, data) {
                // Binds one post row; holders are recycled, so every branch below sets both the
                // visible and the gone state rather than relying on a fresh view.
                @Override
                protected void convert(BaseViewHolder helper, EasyInfoInformationBean.DataBean item) {
                    //用户名
                    TextView usernameTv = (TextView) helper.getView(R.id.easyinfo_item_information_tv_username);
                    TextView topFlagTv = (TextView) helper.getView(R.id.easyinfo_item_information_tv_topflag);
                    //分类
                    TextView classFlagTv = (TextView) helper.getView(R.id.easyinfo_item_information_tv_classflag);
                    //标题
                    TextView titleTv = (TextView) helper.getView(R.id.easyinfo_item_information_tv_title);
                    //时间
                    TextView timeTv = (TextView) helper.getView(R.id.easyinfo_item_information_tv_time);
                    //浏览量
                    TextView seeCountTv = (TextView) helper.getView(R.id.easyinfo_item_information_tv_seecount);
                    //文字内容
                    EasyInfoSeeMoreView seeMoreView = (EasyInfoSeeMoreView) helper.getView(R.id.easyinfo_item_information_esmv);
                    //图片
                    EasyInfoGridPhotoView gridPhotoView = (EasyInfoGridPhotoView) helper.getView(R.id.easyinfo_item_information_gpv);
                    //收藏
                    ImageView keepImg = (ImageView) helper.getView(R.id.easyinfo_item_information_img_keep);
                    //评论
                    ImageView msgImg = (ImageView) helper.getView(R.id.easyinfo_item_information_img_msg);
                    //拨打电话
                    ImageView callPhoneImg = (ImageView) helper.getView(R.id.easyinfo_item_information_img_callphone);


                    //添加子View的监听事件
                    helper.addOnClickListener(R.id.easyinfo_item_information_img_callphone);
                    // Registering these child ids routes their taps to onItemChildClick below
                    // instead of the row click.
                    helper.addOnClickListener(R.id.easyinfo_item_information_img_keep);
                    helper.addOnClickListener(R.id.easyinfo_item_information_img_msg);

                    // A tap on the photo grid area opens the post details through the child-click
                    // handler, while a tap on a single photo goes through the grid's own listener
                    // set further down.
                    helper.addOnClickListener(R.id.easyinfo_item_information_gpv);

                    //用户头像
                    CircleImageView userIconImg = (CircleImageView) helper.getView(R.id.easyinfo_item_information_img_usericon);
                    // Loads the avatar URL and falls back to the default head drawable if loading
                    // fails.
                    Glide.with(mContext).load(item.getSignPhoto()).error(R.drawable.easyinfo_bg_head).into(userIconImg);
                    //用户名
                    String name = item.getName();
                    if (!TextUtils.isEmpty(name)) {
                        usernameTv.setText(name);
                    } else {
                        usernameTv.setText("");
                    }
                    // A sticky value of "1" shows the top label; anything else hides it.
                    if ("1".equals(item.getIsSticky())) {
                        topFlagTv.setVisibility(View.VISIBLE);
                    } else {
                        topFlagTv.setVisibility(View.GONE);
                    }
                    //分类信息


                    if (!TextUtils.isEmpty(item.getTop_type_name()) && !TextUtils.isEmpty(item.getType_name())) {
                        // The category label is "top-type" when both names exist, whichever one
                        // exists when only one does, and hidden when neither does; for example
                        // "Jobs" and "Drivers" give "Jobs-Drivers".
                        classFlagTv.setText(item.getTop_type_name() + "-" + item.getType_name());
                        classFlagTv.setVisibility(View.VISIBLE);
                    } else if (TextUtils.isEmpty(item.getTop_type_name()) && !TextUtils.isEmpty(item.getType_name())) {
                        classFlagTv.setText(item.getType_name());
                        classFlagTv.setVisibility(View.VISIBLE);
                    } else if (!TextUtils.isEmpty(item.getTop_type_name()) && TextUtils.isEmpty(item.getType_name())) {
                        classFlagTv.setText(item.getTop_type_name());
                        classFlagTv.setVisibility(View.VISIBLE);
                    } else if (TextUtils.isEmpty(item.getTop_type_name()) && TextUtils.isEmpty(item.getType_name())) {
                        classFlagTv.setVisibility(View.GONE);
                    }

                    //标题信息
                    String title = item.getTitle();
                    if (!TextUtils.isEmpty(title)) {
                        titleTv.setVisibility(View.VISIBLE);
                        titleTv.setText(title);
                    } else {
                        titleTv.setVisibility(View.GONE);
                    }
                    //文字内容
                    seeMoreView.setText(item.getContent());
                    // The image list is rebuilt for each bind and captured by the listener, so a
                    // tap always refers to this row's images.
                    final ArrayList<String> imageDatas = getImageDatas(item);
                    gridPhotoView.setDatas(imageDatas);
                    gridPhotoView.setOnItemClickListener(new EasyInfoGridPhotoView.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // Opens the photo viewer with the full list and the tapped index, so
                            // it can page across all images of the post.
                            if (imageDatas != null && imageDatas.size() > 0) {
                                Intent photoIntent = getStartIntent(EasyInfoPhotoActivity.class);
                                photoIntent.putStringArrayListExtra(EasyInfoPhotoActivity.PHOTODATAS, imageDatas);
                                photoIntent.putExtra(EasyInfoPhotoActivity.PHOTODCURRENTITEM, position);
                                startActivity(photoIntent);
                            }
                        }
                    });

                    //地址信息
                    helper.setText(R.id.easyinfo_item_information_addr, item.getAddress());

                    //浏览量
                    seeCountTv.setText(item.getBrowseCounts());

                    //TIME
                    timeTv.setText(getTime(item.getCreateTim()));
                    //是否收藏
                    keepImg.setSelected(item.getIsLike().equals("1"));
                    //点赞数量
                    String likeCount = item.getLikeCount();
                    //评论数量
                    String comtCounts = item.getComtCounts();
                    // Missing like and comment counts are shown as "0" rather than blank.
                    if (TextUtils.isEmpty(likeCount)) {
                        likeCount = "0";
                    }
                    if (TextUtils.isEmpty(comtCounts)) {
                        comtCounts = "0";
                    }
                    helper.setText(R.id.easyinfo_item_information_tv_likecount, likeCount);
                    helper.setText(R.id.easyinfo_item_information_tv_plcount, comtCounts);
                }
            }).setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    final EasyInfoInformationBean.DataBean item = baseQuickAdapter.getData().get(position);
                    if (view.getId() == R.id.easyinfo_item_information_img_callphone) {
                        if (!TextUtils.isEmpty(item.getPhone())) {
                            // ACTION_DIAL opens the dialer with the number filled in; nothing
                            // happens when the post has no phone.
                            Intent phoneCallIntent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+item.getPhone()));
                            startActivity(phoneCallIntent);
                        }
                    } else if (view.getId() == R.id.easyinfo_item_information_img_keep) {
                        /*
                         * 收藏
                         */
                        String isLike = item.getIsLike();
                        ImageView imgKeep = (ImageView) view;
                        // Toggles the like: a liked post ("1") is un-liked, anything else is
                        // liked, and the icon is passed in so the callback can update its selected
                        // state.
                        if (isLike.equals("1")) {
                            cancleLike(item, imgKeep);
                        } else {
                            like(item, imgKeep);
                        }
                    } else if (view.getId() == R.id.easyinfo_item_information_img_msg) {
                        // The dialog is handed to review so it can be dismissed only after the
                        // server accepts the comment.
                        EasyInfoDialogFactory.showReviewDialog(mContext, new EasyInfoDialogFactory.ReviewSendListener() {
                            @Override
                            public void onReviewSend(Dialog dialog, String reviewContent) {
                                review(dialog, item, reviewContent);
                            }
                        });
                    } else if (view.getId() == R.id.easyinfo_item_information_gpv) {
                        // The details screen receives the post's create time under the
                        // "createTime" key.
                        Intent intoDetailsIntent = getStartIntent(EasyInfoInformationDetailsActivity.class);
                        intoDetailsIntent.putExtra("createTime", item.getCreateTim());
                        startActivity(intoDetailsIntent);
                    }
                }
            });
            //头部信息
            commonListHeaderView = new EasyInfoMeiTuanCommonListHeaderView(this);
            // The header receives the same category id that the list requests use.
            commonListHeaderView.initDatas(mTypeId);
            baseQuickAdapter.addHeaderView(commonListHeaderView);
            /**
             * 加载更多
             */
            baseQuickAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    loadMoreInformation();
                }
            }, easyinfoFragmentClassinformationRv);
            /**
             * item点击事件
             */
            baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                    EasyInfoInformationBean.DataBean item = baseQuickAdapter.getData().get(i);
                    // A row tap opens the details screen through the helper, which receives the
                    // whole post.
                    EasyInfoStartActivityUtil.gotoIndoDetails(EasyInfoCommonInfoListActivity.this, item);
                }
            });
            // The layout manager and adapter are attached only once, on the path that creates the
            // adapter.
            easyinfoFragmentClassinformationRv.setLayoutManager(new LinearLayoutManager(this));
            easyinfoFragmentClassinformationRv.setAdapter(baseQuickAdapter);
        } else {
            // Later first-page results replace the list instead of appending to it.
            baseQuickAdapter.setNewData(data);
            baseQuickAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 收藏
     *
     * @param item
     * @param imgKeep
     */
    private void like(final EasyInfoInformationBean.DataBean item, final ImageView imgKeep) {
        // The like request identifies the post by its create time and author username. On success
        // it selects the icon, marks the item as liked and reloads page 1, which also drops any
        // pages added by load-more.
        EasyInfoApiActions.likeInformation(this, EasyInfoDatasUtil.getToken(), item.getCreateTim(),
                item.getUsername(), new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> objectResponseInfo) {
                        LogUtils.eTag("喜欢数据", objectResponseInfo.result);
                        EasyInfoLikeBean likeBean = new Gson().fromJson(objectResponseInfo.result,
                                EasyInfoLikeBean.class);
                        if ("1".equals(likeBean.getStatus())) {
                            ToastUtils.showShort("收藏成功");
                            imgKeep.setSelected(true);
                            item.setIsLike("1");
                            initInformationList();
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
     *
     * @param item
     * @param imgKeep
     */
    private void cancleLike(final EasyInfoInformationBean.DataBean item, final ImageView imgKeep) {
        EasyInfoApiActions.cancleLikeInformation(this, EasyInfoDatasUtil.getToken(),
                item.getCreateTim(), item.getUsername(), new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> objectResponseInfo) {
                        // Mirrors like: on status "1" it clears the icon, marks the item "0" and
                        // reloads page 1; any other result only shows a toast.
                        EasyInfoLikeBean likeBean = new Gson().fromJson(objectResponseInfo.result,
                                EasyInfoLikeBean.class);
                        if ("1".equals(likeBean.getStatus())) {
                            ToastUtils.showShort("取消收藏");
                            imgKeep.setSelected(false);
                            item.setIsLike("0");
                            initInformationList();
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
     * 评论信息
     *
     * @param dialog
     * @param item
     * @param reviewContent
     */
    private void review(final Dialog dialog, EasyInfoInformationBean.DataBean item, String reviewContent) {
        // Sends the comment text with the post's create time and username; on failure the dialog
        // stays open so the user can send again.
        EasyInfoApiActions.informationReview(this, EasyInfoDatasUtil.getToken(),
                reviewContent, item.getCreateTim(), item.getUsername(), new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> objectResponseInfo) {
                        EasyInfoLikeBean likeBean = new Gson().fromJson(objectResponseInfo.result,
                                EasyInfoLikeBean.class);
                        if ("1".equals(likeBean.getStatus())) {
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
     * 加载更多
     */
    private void loadMoreInformation() {
        // The page number advances before the request goes out and is sent together with the
        // cursor below.
        page++;
        List<EasyInfoInformationBean.DataBean> data = baseQuickAdapter.getData();
        // The cursor is the create time of the last post currently in the adapter.
        String createTime = data.get(data.size() - 1).getCreateTim();
        EasyInfoApiActions.getInformationList(this, EasyInfoDatasUtil.getToken(), mTypeId,
                EasyInfoDatasUtil.getProvince(), EasyInfoDatasUtil.getCity(),
                EasyInfoDatasUtil.getContry(), "", createTime, mSize, page + "", sortType,new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> objectResponseInfo) {
                        LogUtils.eTag("便民信息信息列表", objectResponseInfo.result);
                        EasyInfoInformationBean eibB = new Gson().fromJson(objectResponseInfo.result,
                                EasyInfoInformationBean.class);
                        List<EasyInfoInformationBean.DataBean> dataBeen = eibB.getData();
                        if ("1".equals(eibB.getStatus()) && dataBeen != null) {
                            // An empty page calls loadMoreEnd, which stops further load-more
                            // requests; a non-empty page is appended and loadMoreComplete re-arms
                            // the hook; a bad status or a network failure calls loadMoreFail.
                            if (dataBeen.size() == 0) {
                                baseQuickAdapter.loadMoreEnd();
                            } else {
                                baseQuickAdapter.addData(dataBeen);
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
     * Collects the nine image slots in order and skips the empty ones; for example, if only slots
     * 1 and 3 are set, the list is [url1, url3], so grid index 1 opens the slot 3 image.
     */
    private ArrayList<String> getImageDatas(EasyInfoInformationBean.DataBean item) {
        ArrayList<String> list_path = new ArrayList<String>();
        if (!TextUtils.isEmpty(item.getImgUrl01())) {
            list_path.add(item.getImgUrl01());
        }
        if (!TextUtils.isEmpty(item.getImgUrl02())) {
            list_path.add(item.getImgUrl02());
        }
        if (!TextUtils.isEmpty(item.getImgUrl03())) {
            list_path.add(item.getImgUrl03());
        }
        if (!TextUtils.isEmpty(item.getImgUrl04())) {
            list_path.add(item.getImgUrl04());
        }
        if (!TextUtils.isEmpty(item.getImgUrl05())) {
            list_path.add(item.getImgUrl05());
        }
        if (!TextUtils.isEmpty(item.getImgUrl06())) {
            list_path.add(item.getImgUrl06());
        }
        if (!TextUtils.isEmpty(item.getImgUrl07())) {
            list_path.add(item.getImgUrl07());
        }
        if (!TextUtils.isEmpty(item.getImgUrl08())) {
            list_path.add(item.getImgUrl08());
        }
        if (!TextUtils.isEmpty(item.getImgUrl09())) {
            list_path.add(item.getImgUrl09());
        }
        return list_path;
    }

    /**
     * 设置时间格式
     *
     * @param createTim
     * @return
     */
    private String getTime(String createTim) {
        // Month-day hour:minute pattern, using the default locale and time zone.
        if (simpleDateFormat == null) {
            simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm");
        }
        String timeStr = "";
        try {
            // The create time is read as epoch milliseconds; a null or non-numeric value throws
            // and is swallowed, so the method returns the empty string.
            long time = Long.valueOf(createTim).longValue();
            Date date = new Date(time);
            timeStr = simpleDateFormat.format(date);
        } catch (Exception e) {

        }
        return timeStr;
    }

    @Override
    public void initData() {
        // The extras must be read first because mTypeId is sent with the list request.
        initExtras();
        initInformationList();
    }

    private void initExtras() {
        // The category id comes from the "parentId" extra; a missing title leaves the header label
        // empty.
        mTypeId = getIntent().getStringExtra(Extras.PID);
        String title = getIntent().getStringExtra(Extras.TITLE);
        tvCategoryname.setText(ValidateUtil.isNotNull(title) ? title : "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gives the screen a white status bar with dark icons.
        BarUtils.setStatusBarColor(this, getResources().getColor(R.color.white));
        BarUtils.setStatusBarLightMode(this, true);
        // Registers for onEventMainThread; the matching unregister happens in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 停止刷新
     */
    private void stopRefresh() {
        // Clears the spinner only if it is showing, so first-page loads that were not started by a
        // pull leave it untouched.
        if (easyinfoFragmentClassinformationSwf.isRefreshing()) {
            easyinfoFragmentClassinformationSwf.setRefreshing(false);
        }
    }

    //===============================监听事件========================

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        initInformationList();
    }

    /**
     * 监听事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // The back icon closes the screen and the search bar opens the search screen.
        int i = v.getId();
        if (i == R.id.img_back) {
            onBackPressed();

        } else if (i == R.id.ll_search) {
            EasyInfoStartActivityUtil.gotoSearchInfoActivity(this);
        }
    }

    @Override
    protected boolean isHaveTitle() {
        return false;
    }

    /**
     * Intent extra keys that callers must use when starting this screen: PID for the category id
     * and TITLE for the header text.
     */
    public class Extras {
        public static final String PID = "parentId";
        public static final String TITLE = "title";
    }


}
