/*
 * Shows a scrolling feed of local information posts for the stored province, city and county, with
 * a style-dependent header, a footer, swipe-to-refresh and paged loading. The view is built first,
 * then a style request runs, and both of its outcomes call initDatas, which builds the adapter and
 * asks for the first page. Refreshes come from onResume, the swipe gesture, EventBus sort and
 * location events, and the like, unlike and comment actions on each row; all of them go through
 * initInformationList, which drops calls arriving within 500 ms of the previous one. Load-more
 * requests append pages and are ignored if a first-page load has replaced the list in the
 * meantime.
 */
package com.eltalin.easyinfo.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.bean.SiteBean;
import com.eltalin.common.bean.StyleSettingBean;
import com.eltalin.common.data.CommonEventKey;
import com.common.utils.ValidateUtil;
import com.eltalin.common.widget.MultipleStatusView;
import com.eltalin.easyinfo.R;
import com.eltalin.easyinfo.activity.EasyInfoPhotoActivity;
import com.eltalin.easyinfo.api.EasyInfoApiActions;
import com.eltalin.easyinfo.bean.EasyInfoInformationBean;
import com.eltalin.easyinfo.bean.EasyInfoLikeBean;
import com.eltalin.easyinfo.factory.EasyInfoDialogFactory;
import com.eltalin.easyinfo.utils.EasyInfoDatasUtil;
import com.eltalin.easyinfo.utils.EasyInfoStartActivityUtil;
import com.eltalin.easyinfo.utils.EasyInfoStyleUtils;
import com.eltalin.easyinfo.utils.GsonFactory;
import com.eltalin.easyinfo.view.EasyInfoBaseHomeHeaderView;
import com.eltalin.easyinfo.view.EasyInfoHomeFooterView;
import com.eltalin.easyinfo.view.EasyInfoHomeHeaderView;
import com.eltalin.easyinfo.view.EasyInfoMeiTuanHomeHeaderView;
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
 * 便民信息-主页面
 */
public class EasyInfoHomeFragment extends EasyInfoBaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    /**
     * Page size, sent as text with every list request, both first page and load-more.
     */
    private String mSize = "10";
    /**
     * Time in milliseconds of the last first-page request that was sent; it starts at 0, so the
     * first call is never dropped by the 500 ms check.
     */
    private long mOldRefreshTime = 0;
    /**
     * Counts the first-page requests that are actually sent; it is only written to the log.
     */
    private int postNum = 0;

    /**
     * Sent as the search words with every list request; nothing in this class assigns it, so the
     * requests here always carry an empty value.
     */
    private String searchWords = "";

    /**
     * Sort order sent with each list request; a non-null sort event replaces it and reloads the
     * first page.
     */
    private String sortType = "2";
    private View mView;
    /**
     * Style id from the style request; it stays null until that request succeeds, and while it is
     * null initAdapter falls back to the style stored in EasyInfoDatasUtil.
     */
    private Integer style;

    private LinearLayout fragmentEasyinfohomeLlContainer;
    private LinearLayout fragmentEasyinfohomeLlTitle;
    private ImageView fragmentEasyinfohomeImgFb;
    private RecyclerView fragmentEasyinfohomeRv;
    private SwipeRefreshLayout fragmentEasyinfohomeSwf;
    private MultipleStatusView multipleStatusView;
    private TextView fragmentEasyinfohomeLocation;
    private LinearLayout fragmentEasyinfohomeLayoutSearch;
    private TextView tvBack;

    private EasyInfoBaseHomeHeaderView easyInfoHomeHeaderView;
    private EasyInfoHomeFooterView easyInfoHomeFooterView;

    /**
     * Created once by initAdapter; while it is null the list has never been shown, which is what
     * lets a failed first-page request switch to the error screen instead of keeping old rows.
     */
    private BaseQuickAdapter<EasyInfoInformationBean.DataBean, BaseViewHolder> baseQuickAdapter;

    /**
     * Page number sent with list requests: reset to 1 by each first-page load and raised by one
     * before each load-more request.
     */
    private int page = 1;

    /**
     * Created on first use by getTime and then reused for every row.
     */
    private SimpleDateFormat simpleDateFormat;

    /**
     * Image taken from the "bg_image" argument; it is handed only to the alternate header view,
     * and only when ValidateUtil reports it as not null.
     */
    private String mainBgImage="";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.easyinfo_fragment_home, container, false);
        //注册eventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            // Registration is checked first because the fragment instance can create its view more
            // than once, while unregistering happens only in onDestroy.
            EventBus.getDefault().register(this);
        }

        if(getArguments()!=null){
            // The argument may be absent, so mainBgImage can end up null; later uses go through
            // ValidateUtil.isNotNull.
            mainBgImage=getArguments().getString("bg_image");
        }

        // initView ends by starting the style request, and the adapter is only built once that
        // request answers.
        initView();
        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Checked before unregistering so a fragment that never reached onCreateView does not call
        // unregister without having registered.
        if (EventBus.getDefault().isRegistered(EasyInfoHomeFragment.this)){
            EventBus.getDefault().unregister(this);//反注册EventBus
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume redraws the city text and reloads the first page, so changes made on the
        // location or publish screens appear when the user returns.
        initLocation();
        onRefresh();
    }

    //事件回调
    public void onEventMainThread(CommonEvent event) {
        // Runs on the main thread through greenrobot EventBus's method-name convention, so views
        // can be touched directly here.
        int key = event.getKey();
        switch (key) {
            case CommonEventKey.EASYINFO_HOME_LISTSORT:
                // An empty or null sort value leaves the current order and the list unchanged.
                if (ValidateUtil.isNotNull(event.getValue())) {
                    sortType = event.getValue();
                    initInformationList();
                }
                break;
            case CommonEventKey.EASYINFO_UPDATE_LOCATION:
                try {
                    // The event object must be a SiteBean; a wrong type or null is caught below,
                    // and the event is then dropped, although any values already stored before the
                    // failure stay stored.
                    SiteBean entity = (SiteBean) event.getObj();
                    // Latitude and longitude are stored as strings by appending an empty string to
                    // the numbers.
                    EasyInfoDatasUtil.putLat(entity.getLat() + "");
                    EasyInfoDatasUtil.putLng(entity.getLng() + "");
                    EasyInfoDatasUtil.putCity(entity.getCity());
                    EasyInfoDatasUtil.putContry(entity.getCounty());
                    EasyInfoDatasUtil.putProvince(entity.getProvince());
                    initLocation();
                    onRefresh();
                } catch (Exception e) {

                }
                break;
        }
    }

    private void initDatas() {
        // An empty adapter is built first when none exists yet, so the header, footer and content
        // view are in place before the network answer arrives.
        preInitData();
        initInformationList();
    }

    /**
     * 显示当前城市
     */
    private void initLocation() {
        // The city comes from stored data, so it reflects the latest location event or the choice
        // made on the location screen.
        fragmentEasyinfohomeLocation.setText(EasyInfoDatasUtil.getCity());
    }

    private void preInitData() {
        if (baseQuickAdapter == null) {
            initAdapter(new ArrayList<EasyInfoInformationBean.DataBean>());
        }
        // Replaces the loading state that initView showed, even before any rows have arrived.
        multipleStatusView.showContent();
    }

    /**
     * 获取便民信息列表
     */
    private void initInformationList() {
        // Example: a resume sends a request at t=1000 ms and a swipe arrives at t=1300 ms; since
        // 300 is under 500 the swipe only stops its spinner. Like, unlike and comment reloads go
        // through the same check.
        if (System.currentTimeMillis() - mOldRefreshTime < 500) {
            stopRefresh();
            return;
        }
        postNum++;
        // A first-page load always starts paging over, so a later load-more asks for page 2.
        page = 1;
        mOldRefreshTime = System.currentTimeMillis();
        LogUtils.eTag("便民信息信息列表请求次数", postNum);
        // The first-page request passes "0" where load-more passes the creation time of the last
        // loaded item.
        EasyInfoApiActions.getInformationListWithParams(getContext(), EasyInfoDatasUtil.getToken(), "",
                EasyInfoDatasUtil.getProvince(),
                EasyInfoDatasUtil.getCity(),
                EasyInfoDatasUtil.getContry(),
                "1", "0", mSize, searchWords, sortType, page + "", new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogUtils.eTag("便民信息信息列表", responseInfo.result);
                        stopRefresh();
                        // Parsed with the Gson from GsonFactory.createStringArrayGson; only status
                        // "1" with non-null data replaces the rows.
                        EasyInfoInformationBean bean = GsonFactory.createStringArrayGson().fromJson(responseInfo.result, EasyInfoInformationBean.class);
                        if ("1".equals(bean.getStatus()) && bean.getData() != null) {
                            initAdapter(bean.getData());
                        } else {
                            // When rows are already shown, a bad answer keeps them and shows no
                            // error.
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
     * 首次创建适配器,之后只更新数据
     */
    private void initAdapter(final List<EasyInfoInformationBean.DataBean> dataBeanList) {
        // The row layout is picked once, when the adapter is first built. A style of 33 picks the
        // alternate layout and 32 the standard one; otherwise the stored style decides, with 1
        // giving the alternate layout and any other value the standard one. If the first-page
        // answer arrives before the style answer, style is still null and the stored style is
        // used.
        if (baseQuickAdapter == null) {
            int layoutId = R.layout.easyinfo_item_information;

            if (style != null && style - 33 == 0) {
                layoutId = R.layout.easyinfo_item_meituaninformation;
            } else if (style != null && style - 32 == 0) {
                layoutId = R.layout.easyinfo_item_information;
            } else {
                //按照配置走
                switch (EasyInfoDatasUtil.getStyle()) {
                    case 0:
                        layoutId = R.layout.easyinfo_item_information;
                        break;
                    case 1:
                        layoutId = R.layout.easyinfo_item_meituaninformation;
                        break;
                }
            }

            baseQuickAdapter = new BaseQuickAdapter<EasyInfoInformationBean.DataBean, BaseViewHolder>(layoutId, dataBeanList) {
                @Override
                protected void convert(final BaseViewHolder helper, final EasyInfoInformationBean.DataBean item) {
                    TextView tvUsername = helper.getView(R.id.easyinfo_item_information_tv_username);
                    TextView tvTopFlag = helper.getView(R.id.easyinfo_item_information_tv_topflag);
                    TextView tvClassFlag = helper.getView(R.id.easyinfo_item_information_tv_classflag);
                    TextView tvTitle = helper.getView(R.id.easyinfo_item_information_tv_title);
                    TextView tvTime = helper.getView(R.id.easyinfo_item_information_tv_time);
                    TextView tvSeeCount = helper.getView(R.id.easyinfo_item_information_tv_seecount);
                    EasyInfoSeeMoreView esmv = helper.getView(R.id.easyinfo_item_information_esmv);
                    EasyInfoGridPhotoView eGpv = helper.getView(R.id.easyinfo_item_information_gpv);
                    ImageView imgKeep = helper.getView(R.id.easyinfo_item_information_img_keep);
                    ImageView imgMsg = helper.getView(R.id.easyinfo_item_information_img_msg);
                    ImageView imgCallPhone = helper.getView(R.id.easyinfo_item_information_img_callphone);
                    // Only ids registered here reach the child-click listener set below.
                    helper.addOnClickListener(R.id.easyinfo_item_information_img_callphone);
                    helper.addOnClickListener(R.id.easyinfo_item_information_img_keep);
                    helper.addOnClickListener(R.id.easyinfo_item_information_img_msg);
                    helper.addOnClickListener(R.id.easyinfo_item_information_gpv);

                    CircleImageView cockeemeinniurl = (CircleImageView) helper.getView(R.id.easyinfo_item_information_img_usericon);
                    // Glide shows the default head drawable when the avatar cannot be loaded.
                    Glide.with(EasyInfoHomeFragment.this.getContext()).load(item.getSignPhoto()).error(R.drawable.easyinfo_bg_head).into(cockeemeinniurl);

                    String username = item.getName();
                    if (!TextUtils.isEmpty(username)) {
                        tvUsername.setText(username);
                    } else {
                        // A post without a name shows the app name followed by the user label.
                        tvUsername.setText(getString(R.string.app_name) + getString(R.string.User));
                    }

                    if ("1".equals(item.getIsSticky())) {
                        //置顶
                        tvTopFlag.setVisibility(View.VISIBLE);
                    } else {
                        //非置顶
                        tvTopFlag.setVisibility(View.GONE);
                    }

                    //类型分类
                    if (!TextUtils.isEmpty(item.getTop_type_name()) && !TextUtils.isEmpty(item.getType_name())) {
                        // Example: top type "Jobs" and type "Part-time" gives "Jobs-Part-time"; if
                        // only one of them is present it is shown alone, and if neither is present
                        // the label is hidden.
                        tvClassFlag.setText(item.getTop_type_name() + "-" + item.getType_name());
                        tvClassFlag.setVisibility(View.VISIBLE);
                    } else if (TextUtils.isEmpty(item.getTop_type_name()) && !TextUtils.isEmpty(item.getType_name())) {
                        tvClassFlag.setText(item.getType_name());
                        tvClassFlag.setVisibility(View.VISIBLE);
                    } else if (!TextUtils.isEmpty(item.getTop_type_name()) && TextUtils.isEmpty(item.getType_name())) {
                        tvClassFlag.setText(item.getTop_type_name());
                        tvClassFlag.setVisibility(View.VISIBLE);
                    } else if (TextUtils.isEmpty(item.getTop_type_name()) && TextUtils.isEmpty(item.getType_name())) {
                        tvClassFlag.setVisibility(View.GONE);
                    }

                    String title = item.getTitle();
                    if (!TextUtils.isEmpty(title)) {
                        tvTitle.setVisibility(View.VISIBLE);
                        tvTitle.setText(title);
                    } else {
                        tvTitle.setVisibility(View.GONE);
                    }

                    esmv.setText(item.getContent());

                    // The image list is rebuilt on each bind and the click listener is replaced
                    // too, so a click opens the images of the post now bound to this row and not
                    // those of an earlier post.
                    final ArrayList<String> imageDatas = getImageDatas(item);
                    eGpv.setDatas(imageDatas);

                    eGpv.setOnItemClickListener(new EasyInfoGridPhotoView.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            if (imageDatas != null && imageDatas.size() > 0) {
                                Intent intent = getStartIntent(EasyInfoPhotoActivity.class);
                                intent.putStringArrayListExtra(EasyInfoPhotoActivity.PHOTODATAS, imageDatas);
                                // The tapped position is passed as the starting image, and it
                                // indexes the compacted list from getImageDatas.
                                intent.putExtra(EasyInfoPhotoActivity.PHOTODCURRENTITEM, position);
                                startActivity(intent);
                            }
                        }
                    });

                    helper.setText(R.id.easyinfo_item_information_addr, item.getAddress());
                    tvSeeCount.setText(item.getBrowseCounts());
                    tvTime.setText(getTime(item.getCreateTim()));
                    // Only the value "1" marks the post as liked.
                    imgKeep.setSelected(item.getIsLike().equals("1") ? true : false);

                    String likeCount = item.getLikeCount();
                    String plcount = item.getComtCounts();
                    // Empty or null counts are shown as "0".
                    if (TextUtils.isEmpty(likeCount)) {
                        likeCount = "0";
                    }
                    if (TextUtils.isEmpty(plcount)) {
                        plcount = "0";
                    }
                    helper.setText(R.id.easyinfo_item_information_tv_likecount, likeCount);
                    helper.setText(R.id.easyinfo_item_information_tv_plcount, plcount);
                }
            };

            //添加headerview
            if (style != null && style - 33 == 0) {
                // The header follows the same style rules as the row layout, so the header and the
                // rows always use the same style. The background image is applied only to the
                // alternate header.
                easyInfoHomeHeaderView = new EasyInfoMeiTuanHomeHeaderView(getContext());
                if (ValidateUtil.isNotNull(mainBgImage)){
                    ((EasyInfoMeiTuanHomeHeaderView) easyInfoHomeHeaderView).setTopBg(mainBgImage);
                }
            } else if (style != null && style - 32 == 0) {
                easyInfoHomeHeaderView = new EasyInfoHomeHeaderView(getContext());
            } else {
                //按照配置走
                switch (EasyInfoDatasUtil.getStyle()) {
                    case 0:
                        easyInfoHomeHeaderView = new EasyInfoHomeHeaderView(getContext());
                        break;
                    case 1:
                        easyInfoHomeHeaderView = new EasyInfoMeiTuanHomeHeaderView(getContext());
                        if (ValidateUtil.isNotNull(mainBgImage)){
                            ((EasyInfoMeiTuanHomeHeaderView) easyInfoHomeHeaderView).setTopBg(mainBgImage);
                        }
                        break;
                }
            }
            baseQuickAdapter.addHeaderView(easyInfoHomeHeaderView);

            //添加item点击事件
            baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Tapping a row opens the detail screen for the post at that position in the
                    // adapter's data.
                    EasyInfoInformationBean.DataBean dataBean = baseQuickAdapter.getData().get(position);
                    EasyInfoStartActivityUtil.gotoIndoDetails(getContext(), dataBean);
                }
            });

            baseQuickAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Child clicks are told apart by view id; the four cases match the ids
                    // registered in convert.
                    final EasyInfoInformationBean.DataBean dataBean = baseQuickAdapter.getData().get(position);
                    if (view.getId() == R.id.easyinfo_item_information_img_callphone) {
                        //拨打电话
                        if (!TextUtils.isEmpty(dataBean.getPhone())) {
                            // 打开系统拨号器并填入号码
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + dataBean.getPhone()));
                            startActivity(intent);
                        }
                    } else if (view.getId() == R.id.easyinfo_item_information_img_keep) {
                        //收藏
                        String isLike = dataBean.getIsLike();
                        // The choice rests on the post's own isLike value, and the tapped
                        // ImageView is passed on so its selected state can be changed once the
                        // server agrees.
                        if (isLike.equals("1")) {
                            //取消收藏
                            cancleLike(dataBean, (ImageView) view);
                        } else {
                            //收藏
                            like(dataBean, (ImageView) view);
                        }
                    } else if (view.getId() == R.id.easyinfo_item_information_img_msg) {
                        //显示评论框
                        EasyInfoDialogFactory.showReviewDialog(getContext(), new EasyInfoDialogFactory.ReviewSendListener() {
                            @Override
                            public void onReviewSend(Dialog dialog, String review) {
                                //评论事件
                                review(dialog, dataBean, review);
                            }
                        });
                    } else if (view.getId() == R.id.easyinfo_item_information_gpv) {
                        //点击图片,跳转到详情
                        EasyInfoStartActivityUtil.gotoIndoDetails(getContext(), dataBean);
                    }
                }
            });

            //加载更多监听
            baseQuickAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // The listener is bound to the RecyclerView so scrolling near the end starts
                    // loadMoreInformation.
                    loadMoreInformation();
                }
            }, fragmentEasyinfohomeRv);

            easyInfoHomeFooterView = new EasyInfoHomeFooterView(getContext());
            // The footer is told whether the first data set is empty, and the branch below updates
            // it on every later replacement.
            easyInfoHomeFooterView.isEmpty(dataBeanList.isEmpty());
            baseQuickAdapter.addFooterView(easyInfoHomeFooterView);

            fragmentEasyinfohomeRv.setAdapter(baseQuickAdapter);
        } else {
            // Replacing the data list also turns any pending load-more answer stale, because
            // loadMoreInformation compares the list it started with against the adapter's current
            // data.
            baseQuickAdapter.setNewData(dataBeanList);
            baseQuickAdapter.notifyDataSetChanged();
            if (easyInfoHomeFooterView != null && dataBeanList != null) {
                easyInfoHomeFooterView.isEmpty(dataBeanList.isEmpty());
            }
        }
    }

    private void like(final EasyInfoInformationBean.DataBean dataBean, final ImageView btnLike) {
        // The post is identified to the server by its creation time and author username. On
        // success the button, the post object and the list are all updated, and that reload is
        // still subject to the 500 ms check.
        EasyInfoApiActions.likeInformation(getContext(), EasyInfoDatasUtil.getToken(), dataBean.getCreateTim(), dataBean.getUsername(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("喜欢数据", responseInfo.result);
                EasyInfoLikeBean likeBean = new Gson().fromJson(responseInfo.result, EasyInfoLikeBean.class);
                if ("1".equals(likeBean.getStatus())) {
                    ToastUtils.showShort("收藏成功");
                    btnLike.setSelected(true);
                    dataBean.setIsLike("1");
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

    private void cancleLike(final EasyInfoInformationBean.DataBean dataBean, final ImageView btnCancleLike) {
        EasyInfoApiActions.cancleLikeInformation(getContext(), EasyInfoDatasUtil.getToken(), dataBean.getCreateTim(), dataBean.getUsername(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Mirrors like: the post is marked "0" and the button deselected only when the
                // server returns status "1".
                EasyInfoLikeBean likeBean = new Gson().fromJson(responseInfo.result, EasyInfoLikeBean.class);
                if ("1".equals(likeBean.getStatus())) {
                    ToastUtils.showShort("取消收藏");
                    btnCancleLike.setSelected(false);
                    dataBean.setIsLike("0");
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

    private void review(final Dialog dialog, final EasyInfoInformationBean.DataBean dataBean, String review) {
        // The comment text is sent with the post's creation time and username, the same keys that
        // like and cancleLike use.
        EasyInfoApiActions.informationReview(getContext(), EasyInfoDatasUtil.getToken(), review, dataBean.getCreateTim(), dataBean.getUsername(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                EasyInfoLikeBean likeBean = new Gson().fromJson(responseInfo.result, EasyInfoLikeBean.class);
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
        // The page number is raised before the request, and the creation time of the last loaded
        // item is sent as well. Example: after a first page of ten posts, the next request carries
        // page 2 and the creation time of the tenth post.
        page++;
        // The list object kept here is the one used by the staleness check inside the callback.
        final List<EasyInfoInformationBean.DataBean> list = baseQuickAdapter.getData();
        String createTim = list.get(list.size() - 1).getCreateTim();

        EasyInfoApiActions.getInformationListWithParams(getContext(), EasyInfoDatasUtil.getToken(), "",
                EasyInfoDatasUtil.getProvince(),
                EasyInfoDatasUtil.getCity(),
                EasyInfoDatasUtil.getContry(),
                "1", createTim, mSize, searchWords, sortType, page + "", new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // A first-page load replaced the data while this page was pending, so it no longer fits.
                        if (baseQuickAdapter.getData() != list)
                            return;
                        EasyInfoInformationBean bean = GsonFactory.createStringArrayGson().fromJson(responseInfo.result, EasyInfoInformationBean.class);
                        List<EasyInfoInformationBean.DataBean> data = bean.getData();
                        if ("1".equals(bean.getStatus()) && data != null) {
                            // A valid answer with no rows ends loading more; a non-empty one is
                            // appended, and loadMoreComplete lets the next scroll start another
                            // page.
                            if (data.size() == 0) {
                                //上滑加载,没有数据
                                baseQuickAdapter.loadMoreEnd(true);
                            } else {
                                baseQuickAdapter.addData(data);
                                baseQuickAdapter.notifyDataSetChanged();
                                baseQuickAdapter.loadMoreComplete();
                            }
                        } else {
                            //上滑加载,没有数据
                            baseQuickAdapter.loadMoreEnd(true);
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        //上滑加载,没有数据
                        baseQuickAdapter.loadMoreEnd(true);
                    }
                });

    }

    /**
     * 获取信息的图片地址列表
     */
    private ArrayList<String> getImageDatas(EasyInfoInformationBean.DataBean item) {
        // Collects the nine image fields in order and skips empty ones, so the grid gets a
        // compacted list; for example, when only fields 01 and 03 are set the result is [01, 03],
        // and grid position 1 stands for image 03.
        ArrayList<String> imageDatas = new ArrayList<>();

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

    /**
     * 时间戳转时间
     *
     * @param time
     * @return
     */
    private String getTime(String time) {
        // The time is read as epoch milliseconds in a string and shown as month-day hour:minute
        // without a year; a null or non-numeric value throws inside the try and gives an empty
        // string.
        String format = "";
        if (simpleDateFormat == null) {
            simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm");
        }
        try {
            format = simpleDateFormat.format(new Date(Long.valueOf(time)));
        } catch (Exception e) {
        }
        return format;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (easyInfoHomeHeaderView != null) {
            // Stops the header's auto scrolling when the view goes away; the header object stays
            // referenced and is reused if the fragment's view is created again.
            easyInfoHomeHeaderView.setAutoScroll(false);
        }
    }

    private void initView() {
        fragmentEasyinfohomeLlContainer = (LinearLayout) mView.findViewById(R.id.fragment_easyinfohome_ll_container);
        fragmentEasyinfohomeLlTitle = (LinearLayout) mView.findViewById(R.id.fragment_easyinfohome_ll_title);
        fragmentEasyinfohomeImgFb=mView.findViewById(R.id.fragment_easyinfohome_img_fb);
        tvBack = (TextView) mView.findViewById(R.id.tv_back);

        fragmentEasyinfohomeRv = (RecyclerView) mView.findViewById(R.id.fragment_easyinfohome_rv);
        fragmentEasyinfohomeRv.setLayoutManager(new LinearLayoutManager(getContext()));

        fragmentEasyinfohomeSwf = (SwipeRefreshLayout) mView.findViewById(R.id.content_view);
        fragmentEasyinfohomeSwf.setOnRefreshListener(this);

        //设置多功能状态显示
        multipleStatusView = (MultipleStatusView) mView.findViewById(R.id.multipleStatusView);
        // The loading state stays up until preInitData or an error replaces it; a retry shows
        // loading again and asks for the first page.
        multipleStatusView.showLoading();
        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multipleStatusView.showLoading();
                initInformationList();
            }
        });

        fragmentEasyinfohomeLocation = (TextView) mView.findViewById(R.id.fragment_easyinfohome_location);
        fragmentEasyinfohomeLocation.setOnClickListener(this);

        fragmentEasyinfohomeLayoutSearch = (LinearLayout) mView.findViewById(R.id.fragment_easyinfohome_layout_search);
        fragmentEasyinfohomeLayoutSearch.setOnClickListener(this);

        tvBack.setOnClickListener(this);

        // With init type 1 the back button is hidden, and with any other value it is shown.
        if (EasyInfoDatasUtil.getInitType() == 1) {
            tvBack.setVisibility(View.GONE);
        } else {
            tvBack.setVisibility(View.VISIBLE);
        }

        initStyle();

    }

    /**
     * 获取风格配置
     */
    private void initStyle() {
        // Both callbacks end in initDatas, so the list is first loaded only after the style answer
        // arrives. On success style is set before initDatas runs, so initAdapter uses it.
        EasyInfoStyleUtils.getStyleSetting(getContext(), 10, 12, new EasyInfoStyleUtils.StyleCallback() {
            @Override
            public void onSuccess(StyleSettingBean.DataBean dataBean) {
                style = dataBean.getStyleValueId();
                //设置主页标题和顶部bg,以及下方列表的展示
                if (dataBean.getStyleValueId() == 33) {
                    fragmentEasyinfohomeLlTitle.setBackgroundColor(Color.TRANSPARENT);
                    setMainBackground();
                    fragmentEasyinfohomeImgFb.setVisibility(View.VISIBLE);
                    fragmentEasyinfohomeImgFb.setOnClickListener(EasyInfoHomeFragment.this);
                    if (EasyInfoDatasUtil.getInitType() == 1) {
                        vStatusbar = mView.findViewById(R.id.v_statusbar_flag);
                        addStatusBarHeight2StatusView();
                    }
                }
                initDatas();
            }

            @Override
            public void onFiled(boolean isNetErro) {

                // On failure the stored style 1 gets the same treatment as style 33 and also hides
                // the back button; any other stored style shows the back button.
                if (EasyInfoDatasUtil.getStyle() == 1) {
                    tvBack.setVisibility(View.GONE);
                    fragmentEasyinfohomeLlTitle.setBackgroundColor(Color.TRANSPARENT);
                    setMainBackground();
                    fragmentEasyinfohomeImgFb.setVisibility(View.VISIBLE);
                    fragmentEasyinfohomeImgFb.setOnClickListener(EasyInfoHomeFragment.this);
                    if (EasyInfoDatasUtil.getInitType() == 1) {
                        vStatusbar = mView.findViewById(R.id.v_statusbar_flag);
                        addStatusBarHeight2StatusView();
                    }
                }else{
                    tvBack.setVisibility(View.VISIBLE);
                }

                initDatas();
            }
        });
    }

    private void setMainBackground(){
        // The container background is changed only for one build flavor; every other flavor keeps
        // the layout's background.
        if (ValidateUtil.isNotNull(EasyInfoDatasUtil.getFlavor())&&EasyInfoDatasUtil.getFlavor().equals("zhongju")){
            fragmentEasyinfohomeLlContainer.setBackgroundResource(R.drawable.easyinfo_ichome_bg_);
        }
    }

    /**
     * 停止刷新
     */
    private void stopRefresh() {
        // Every list request ends here, whatever started it, so a swipe spinner never stays on
        // after an answer or a dropped call.
        if (fragmentEasyinfohomeSwf.isRefreshing()) {
            fragmentEasyinfohomeSwf.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        initInformationList();
        if (easyInfoHomeHeaderView != null) {
            easyInfoHomeHeaderView.refresh();
        }
    }

    @Override
    public void onClick(View v) {
        // The publish button gets this listener only in the transparent-title style, so its branch
        // can only run then.
        int i = v.getId();
        if (i == R.id.fragment_easyinfohome_location) {
            //切换位置
            EasyInfoStartActivityUtil.gotoChoiceLocationActivity(getContext());
        } else if (i == R.id.fragment_easyinfohome_layout_search) {
            //搜索
            EasyInfoStartActivityUtil.gotoSearchInfoActivity(getContext());
        } else if (i == R.id.tv_back) {
            getActivity().finish();
        }else if (i==R.id.fragment_easyinfohome_img_fb){
            //点击发布
            EasyInfoStartActivityUtil.gotoAddInfoActivity(getContext());
        }
    }
}
