/*
 * Shows the detail page of one job-seeking post and lets the user favorite it, comment on it and
 * page through its comments. initData reads the post key from the Intent and requests the details.
 * Only when that request succeeds does informationBean get set, the views get filled and the first
 * page of comments get requested. Scrolling near the end of the comment list fetches the next
 * page, using the creation time of the last loaded comment as the cursor. The favorite and comment
 * actions read informationBean and update the shared flag and counters in the views after the
 * server confirms.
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

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.common.utils.ValidateUtil;
import com.eltalin.easyinfo.R;
import com.eltalin.easyinfo.api.EasyInfoApiActions;
import com.eltalin.easyinfo.bean.EasyInfoInformationDetailsBean;
import com.eltalin.easyinfo.bean.EasyInfoLikeBean;
import com.eltalin.easyinfo.bean.EasyInfoReviewListBean;
import com.eltalin.easyinfo.factory.EasyInfoDialogFactory;
import com.eltalin.easyinfo.utils.EasyInfoDatasUtil;
import com.eltalin.easyinfo.utils.EasyInfoGetTextUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 求职详情页面
 */
public class EasyInfoQiuZhiDetailsActicity extends EasyInfoBaseActivity implements View.OnClickListener {

    /**
     * Post key read from the Intent extra Extras.CREATETIME. It is sent with the details request
     * and with the first comment page, and it stays null if the extra is absent.
     */
    private String mCreateTime;
    /**
     * Page size for comment requests, sent as a string with every page.
     */
    private String mSize = "10";
    /**
     * Set only by a details response with status "1" and a non-null info object. favoriteAction
     * and review check it for null, and the other readers only run after initDetails has set it.
     */
    private EasyInfoInformationDetailsBean.InfoBean informationBean;

    private CircleImageView easyinfoItemInformationImgUsericon;     // 用户头像
    private TextView easyinfoItemInformationTvUsername;         // 用户名称
    private TextView easyinfoItemInformationTvTime;             // 发布的时间
    private TextView easyinfoItemInformationTvSeecount;         // 浏览数量
    private ImageView easyinfoItemInformationImgKeep;           // 喜欢（收藏）图标
    private TextView easyinfoItemInformationTvLikecount;        // 喜欢（收藏）的数量
    private ImageView easyinfoItemInformationImgMsg;            // 评论按钮
    private TextView easyinfoItemInformationTvPlcount;          // 评论数量
    private TextView tvDetails;         // 详情
    private RecyclerView rvReviews;     // 评论展示
    private LinearLayout llReview;      // 评论区域
    private LinearLayout llShoucang;    // 收藏
    private ImageView imgShoucang;      // 收藏
    private TextView tvShoucang;        // 收藏
    private TextView tvCallphone;       // 打电话
    private RecyclerView rvImges;       // 图片展示

    /**
     * Built on the first comment response. Later responses replace its data through setNewData
     * instead of creating a new adapter.
     */
    private BaseQuickAdapter<EasyInfoReviewListBean.DataBean, BaseViewHolder> reViewBaseQuickAdapter;
    private BaseQuickAdapter<String, BaseViewHolder> imgesAdapter;
    private ArrayList<String> mImageDatas;
    /**
     * Created on the first getTime call and reused for every formatted timestamp after that.
     */
    private SimpleDateFormat simpleDateFormat;
    private TextView tvName;
    private TextView tvPhone;
    private CircleImageView cimgIcon;
    private TextView tvSex;
    private TextView tvWorktime;
    private TextView tvXueli;
    private TextView tvXinzi;
    private TextView tvImgsflag;

    /**
     * Key that a caller must use to put the post's creation time into the starting Intent.
     */
    public class Extras {
        public static final String CREATETIME = "createTime";              // 创建时间
    }

    @Override
    protected int getLayoutId() {
        return R.layout.easyinfo_activity_qiuzhidetails;
    }

    @Override
    public void initView() {
        // Binds every view field. initData and initListener dereference these fields, so this must
        // have run before them.
        tvDetails = (TextView) findViewById(R.id.tv_details);
        easyinfoItemInformationImgUsericon = (CircleImageView) findViewById(R.id.easyinfo_item_information_img_usericon);
        easyinfoItemInformationTvUsername = (TextView) findViewById(R.id.easyinfo_item_information_tv_username);
        easyinfoItemInformationTvTime = (TextView) findViewById(R.id.easyinfo_item_information_tv_time);
        easyinfoItemInformationTvSeecount = (TextView) findViewById(R.id.easyinfo_item_information_tv_seecount);
        easyinfoItemInformationImgKeep = (ImageView) findViewById(R.id.easyinfo_item_information_img_keep);
        easyinfoItemInformationTvLikecount = (TextView) findViewById(R.id.easyinfo_item_information_tv_likecount);
        easyinfoItemInformationImgMsg = (ImageView) findViewById(R.id.easyinfo_item_information_img_msg);
        easyinfoItemInformationTvPlcount = (TextView) findViewById(R.id.easyinfo_item_information_tv_plcount);
        rvReviews = (RecyclerView) findViewById(R.id.rv_reviews);
        llReview = (LinearLayout) findViewById(R.id.ll_review);
        llShoucang = (LinearLayout) findViewById(R.id.ll_shoucang);
        imgShoucang = (ImageView) findViewById(R.id.img_shoucang);
        tvShoucang = (TextView) findViewById(R.id.tv_shoucang);
        tvCallphone = (TextView) findViewById(R.id.tv_callphone);
        rvImges = (RecyclerView) findViewById(R.id.rv_imges);

        tvName = (TextView) findViewById(R.id.tv_name);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        cimgIcon = (CircleImageView) findViewById(R.id.cimg_icon);
        tvSex = (TextView) findViewById(R.id.tv_sex);
        tvWorktime = (TextView) findViewById(R.id.tv_worktime);
        tvXueli = (TextView) findViewById(R.id.tv_xueli);
        tvXinzi = (TextView) findViewById(R.id.tv_xinzi);

        tvImgsflag = (TextView) findViewById(R.id.tv_imgsflag);

        // Images scroll horizontally in one row, while comments use a default vertical list.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvImges.setLayoutManager(linearLayoutManager);
        rvReviews.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * 详情
     */
    private void initDetails() {
        // On status "1" with a non-null info object, stores the bean first, then fills the views,
        // then loads comments. initReviews returns early while the bean is null, so this order
        // matters. Any other status and any network failure are ignored, which leaves the page
        // unfilled.
        EasyInfoApiActions.getInformationDetails(this, EasyInfoDatasUtil.getToken(), mCreateTime, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("详情", responseInfo.result);
                EasyInfoInformationDetailsBean data = new Gson().fromJson(responseInfo.result,EasyInfoInformationDetailsBean.class);
                // The status is compared with "1".equals, so a missing status counts as failure
                // instead of throwing.
                if ("1".equals(data.getStatus())) {
                    if (data.getInfo() != null) {
                        informationBean = data.getInfo();
                        initDatas2View();
                        initReviews();
                    }
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /**
     * 初始化评论
     */
    private void initReviews() {
        // The comments belong to a loaded post, so nothing is requested before the details
        // succeed.
        if (informationBean == null){
            return;
        }
        // The first page sends an empty cursor, whereas loadMoreReviews sends the last loaded
        // comment's createTime. This method runs again after a comment is posted, and then the
        // list restarts from the first page.
        EasyInfoApiActions.getReviewList(this, EasyInfoDatasUtil.getToken(),
                mCreateTime, "",
                mSize, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        EasyInfoReviewListBean data = new Gson().fromJson(responseInfo.result,EasyInfoReviewListBean.class);
                        // A successful response with a list hands it to initReviewAdapter, either
                        // the first build or a replacement. Errors are ignored.
                        if ("1".equals(data.getStatus())) {
                            if (data.getData() != null) {
                                initReviewAdapter(data.getData());
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {

                    }
                });
    }

    /**
     * 加载更多评论
     */
    private void loadMoreReviews() {
        //获取已加载的评论数据的最后一条数据
        List<EasyInfoReviewListBean.DataBean> data = reViewBaseQuickAdapter.getData();
        // The cursor is the creation time of the last comment in the adapter. For example, after
        // 10 comments are loaded, the 10th comment's createTime asks the server for the ones after
        // it.
        EasyInfoReviewListBean.DataBean lastBean = data.get(data.size() - 1);
        EasyInfoApiActions.getReviewList(this, EasyInfoDatasUtil.getToken(),
                informationBean.getCreateTim(), lastBean.getCreateTime(),
                mSize, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        EasyInfoReviewListBean data = new Gson().fromJson(responseInfo.result,EasyInfoReviewListBean.class);
                        if ("1".equals(data.getStatus())) {
                            if (data.getData() != null){
                                // A non-empty page is appended and the loading footer cleared. An
                                // empty page calls loadMoreEnd, which stops further load-more
                                // requests.
                                if (data.getData().size()>0){
                                    reViewBaseQuickAdapter.addData(data.getData());
                                    reViewBaseQuickAdapter.notifyDataSetChanged();
                                    reViewBaseQuickAdapter.loadMoreComplete();
                                }else {
                                    reViewBaseQuickAdapter.loadMoreEnd();
                                }
                            }else {
                                // A null list, a status other than "1" and a network failure all
                                // mark the load as failed, so the adapter can retry.
                                reViewBaseQuickAdapter.loadMoreFail();
                            }

                        } else {
                            reViewBaseQuickAdapter.loadMoreFail();
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        reViewBaseQuickAdapter.loadMoreFail();
                    }
                });
    }

    /**
     * 初始化评论适配器
     *
     * @param data
     */
    private void initReviewAdapter(List<EasyInfoReviewListBean.DataBean> data) {
        // The first call builds the adapter, registers the load-more listener on rvReviews and
        // attaches it. Any later call only swaps in the new first page.
        if (reViewBaseQuickAdapter == null) {
            (reViewBaseQuickAdapter = new BaseQuickAdapter<EasyInfoReviewListBean.DataBean, BaseViewHolder>(
                    R.layout.easyinfo_item_meituanreview, data) {
                @Override
                protected void convert(BaseViewHolder helper, EasyInfoReviewListBean.DataBean item) {
                    CircleImageView img_Head = helper.getView(R.id.easyinfo_item_review_cimg);
                    /**图像*/
                    String signPhoto = item.getSignPhoto();
                    // If the avatar URL fails to load, the default head drawable is shown.
                    Glide.with(mContext)
                            .load(signPhoto)
                            .error(R.drawable.easyinfo_bg_head)
                            .into(img_Head);

                    /**用户名称*/
                    String isNick = item.getIsNick();      // 1 显示昵称，否则显示名称
                    // isNick "1" shows the nickname, and any other value, including null, shows
                    // the real name.
                    if ("1".equals(isNick)) {
                        helper.setText(R.id.easyinfo_item_review_tv_username, item.getNickName());
                    } else {
                        helper.setText(R.id.easyinfo_item_review_tv_username, item.getName());
                    }

                    /**发布时间*/
                    helper.setText(R.id.easyinfo_item_review_tv_time, getTime(item.getCreateTime()));

                    /**评论内容*/
                    helper.setText(R.id.easyinfo_item_review_tv_content, item.getComment());

                }
            }).setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // The adapter calls this when the user scrolls near the end of the comment
                    // list.
                    loadMoreReviews();
                }
            }, rvReviews);
            rvReviews.setAdapter(reViewBaseQuickAdapter);
        } else {
            reViewBaseQuickAdapter.setNewData(data);
            reViewBaseQuickAdapter.notifyDataSetChanged();
        }


    }

    /**
     * 获取图片列表数据
     *
     * @return
     */
    private ArrayList<String> getImageDatas() {
        // Collects the nine image slots in order and skips null or empty ones, so the list is
        // compacted. For example, if only slots 01 and 03 hold URLs, the result has size 2 and
        // url03 sits at index 1. That index is the position later passed to the photo viewer.
        ArrayList<String> imgs = new ArrayList<String>();
        if (!TextUtils.isEmpty(informationBean.getImgUrl01())) {
            imgs.add(informationBean.getImgUrl01());
        }

        if (!TextUtils.isEmpty(informationBean.getImgUrl02())) {
            imgs.add(informationBean.getImgUrl02());
        }

        if (!TextUtils.isEmpty(informationBean.getImgUrl03())) {
            imgs.add(informationBean.getImgUrl03());
        }

        if (!TextUtils.isEmpty(informationBean.getImgUrl04())) {
            imgs.add(informationBean.getImgUrl04());
        }

        if (!TextUtils.isEmpty(informationBean.getImgUrl05())) {
            imgs.add(informationBean.getImgUrl05());
        }

        if (!TextUtils.isEmpty(informationBean.getImgUrl06())) {
            imgs.add(informationBean.getImgUrl06());
        }

        if (!TextUtils.isEmpty(informationBean.getImgUrl07())) {
            imgs.add(informationBean.getImgUrl07());
        }

        if (!TextUtils.isEmpty(informationBean.getImgUrl08())) {
            imgs.add(informationBean.getImgUrl08());
        }

        if (!TextUtils.isEmpty(informationBean.getImgUrl09())) {
            imgs.add(informationBean.getImgUrl09());
        }

        return imgs;
    }

    /**
     * 赋值
     */
    private void initDatas2View() {
        /**用户头像*/
        Glide.with(this)
                .load(informationBean.getSignPhoto())
                .error(R.drawable.easyinfo_bg_head)
                .into(easyinfoItemInformationImgUsericon);

        /**用户名称*/
        String username = informationBean.getName();
        // A null or empty name is shown as empty text.
        if (!TextUtils.isEmpty(username)) {
            easyinfoItemInformationTvUsername.setText(username);
        } else {
            easyinfoItemInformationTvUsername.setText("");
        }

        // The same name and avatar also fill the profile block. Missing text fields show empty.
        tvName.setText(ValidateUtil.isNotNull(informationBean.getName()) ? informationBean.getName() : "");
        tvPhone.setText(ValidateUtil.isNotNull(informationBean.getPhone()) ? informationBean.getPhone() : "");
        Glide.with(this)
                .load(informationBean.getSignPhoto())
                .error(R.drawable.easyinfo_bg_head)
                .into(cimgIcon);
        // A missing sex value is shown as the literal 男 instead of empty.
        tvSex.setText(ValidateUtil.isNotNull(informationBean.getSex()) ? informationBean.getSex() : "男");
        tvWorktime.setText(ValidateUtil.isNotNull(informationBean.getWorkYear()) ? informationBean.getWorkYear() : "");
        tvXueli.setText(ValidateUtil.isNotNull(informationBean.getEducation()) ? informationBean.getEducation() : "");
        tvXinzi.setText(ValidateUtil.isNotNull(informationBean.getSalary()) ? informationBean.getSalary() : "");

        /**详情*/
        tvDetails.setText(informationBean.getContent());

        /**浏览次数*/
        easyinfoItemInformationTvSeecount.setText(informationBean.getBrowseCounts());

        /**发布时间*/
        easyinfoItemInformationTvTime.setText(getTime(informationBean.getCreateTim()));


        /**收藏状态*/
        String isLike = informationBean.getIsLike();
        // isLike "1" means already favorited. The header icon, the bottom-bar icon and its label
        // are kept in step here, and like and cancleLike update the same three views together with
        // the bean flag.
        if (ValidateUtil.isNotNull(isLike) && isLike.equals("1")){
            easyinfoItemInformationImgKeep.setSelected(true);
            imgShoucang.setSelected(true);
            tvShoucang.setText(getResources().getString(R.string.EasyInfo_Unfavorite));
        }else {
            easyinfoItemInformationImgKeep.setSelected(false);
            imgShoucang.setSelected(false);
            tvShoucang.setText(getResources().getString(R.string.EasyInfo_Favorites));
        }
        tvCallphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dials only when a phone number is present. ACTION_DIAL opens the dialer with the
                // number filled in but does not place the call.
                if (!TextUtils.isEmpty(informationBean.getPhone())) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + informationBean.getPhone()));
                    startActivity(intent);
                }
            }
        });

        String likeCount = informationBean.getLikeCount();
        String comtCount = informationBean.getComtCounts();
        // Missing counts are shown as "0" so that like and cancleLike can later parse the
        // displayed text as an integer.
        if (TextUtils.isEmpty(likeCount)) {
            likeCount = "0";
        }
        if (TextUtils.isEmpty(comtCount)) {
            comtCount = "0";
        }
        easyinfoItemInformationTvLikecount.setText(likeCount);
        easyinfoItemInformationTvPlcount.setText(comtCount);

        ArrayList<String> imageDatas = getImageDatas();
        initImages(imageDatas);


        /**取消（点赞）收藏*/
        easyinfoItemInformationImgKeep.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                favoriteAction();
            }
        });

        /**评论*/
        easyinfoItemInformationImgMsg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                EasyInfoDialogFactory.showReviewDialog(EasyInfoQiuZhiDetailsActicity.this, new EasyInfoDialogFactory.ReviewSendListener() {
                    @Override
                    public void onReviewSend(Dialog dialog, String content) {
                        review(dialog, content);
                    }
                });
            }
        });
    }

    /**
     * 初始化图片列表
     *
     * @param imageDatas
     */
    private void initImages(ArrayList<String> imageDatas) {
        // Hides the images label when ValidateUtil.isAbsList rejects the list. The adapter is
        // still built, with whatever list was passed in.
        if (!ValidateUtil.isAbsList(imageDatas)){
            tvImgsflag.setVisibility(View.GONE);
        }
        // The adapter is created only once. A later call replaces its data.
        if (imgesAdapter == null) {
            (imgesAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.easyinfo_item_hinfoimge, imageDatas) {
                @Override
                protected void convert(BaseViewHolder helper, String item) {
                    ImageView imgImage = helper.getView(R.id.easyinfo_item_infoimge_img);
                    Glide.with(mContext)
                            .load(item)
                            .into(imgImage);

                }

            }).setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Opens the photo viewer with the whole URL list and the tapped position as
                    // the start page.
                    if (imageDatas != null && imageDatas.size() > 0) {
                        Intent intent = getStartIntent(EasyInfoPhotoActivity.class);
                        intent.putStringArrayListExtra(EasyInfoPhotoActivity.PHOTODATAS,imageDatas);
                        intent.putExtra(EasyInfoPhotoActivity.PHOTODCURRENTITEM,position);
                        startActivity(intent);
                    }
                }
            });
            rvImges.setAdapter(imgesAdapter);
        } else {
            imgesAdapter.setNewData(imageDatas);
            imgesAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取时间
     *
     * @param time
     * @return
     */
    private String getTime(String time) {
        // The pattern has month, day, hour and minute but no year. It uses the device's default
        // locale and time zone.
        if (simpleDateFormat == null) {
            simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm");
        }
        String resultTime = "";
        try {
            // time must be epoch milliseconds written as a decimal string. Null, empty or
            // non-numeric text makes Long.valueOf throw, the exception is swallowed, and an empty
            // string is returned. For example, "abc" gives "".
            resultTime = simpleDateFormat.format(new Date(Long.valueOf(time)));
        } catch (Exception e) {

        }

        return resultTime;
    }

    @Override
    public void initData() {
        // Sets up the title bar before any data is requested.
        setCurrentTitle(R.string.EasyInfo_Details);
        setTitleTextColor(R.color.black);
        setTitleBg(R.color.white);
        setBackIcon(R.drawable.easyinfo_ic_back_black);

        // The extras must be read first, because initDetails sends mCreateTime.
        initExtras();
        initDetails();
    }

    /**
     * 获取传递过来的参数
     */
    private void initExtras() {
        mCreateTime = getIntent().getStringExtra(Extras.CREATETIME);
    }

    @Override
    protected boolean isHaveTitle() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // White status bar with dark icons, matching the white title bar set in initData.
        BarUtils.setStatusBarColor(this, getResources().getColor(R.color.white)); // 设置状态栏颜色
        BarUtils.setStatusBarLightMode(this, true); //设置状态栏字体颜色为深色

        // Runs after super.onCreate because llShoucang and llReview must already be non-null when
        // the listeners are attached.
        initListener();
    }

    private void initListener() {
        llShoucang.setOnClickListener(this);
        llReview.setOnClickListener(this);
    }

    /**
     * 喜欢（点赞）
     */
    private void like() {
        // Identifies the post by its creation time and sends its publisher's username with the
        // request.
        EasyInfoApiActions.likeInformation(this, EasyInfoDatasUtil.getToken(), informationBean.getCreateTim(), informationBean.getUsername(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("喜欢数据", responseInfo.result);
                EasyInfoLikeBean data = new Gson().fromJson(responseInfo.result,EasyInfoLikeBean.class);
                // On status "1": selects both icons, sets the bean flag to "1", switches the label
                // to unfavorite and adds one to the displayed count. For example, "5" becomes "6".
                // If the displayed text does not parse, the count is left as it was.
                if ("1".equals(data.getStatus())) {
                    ToastUtils.showShort(R.string.EasyInfo_Collection_success);
                    easyinfoItemInformationImgKeep.setSelected(true);
                    informationBean.setIsLike("1");
                    tvShoucang.setText(getResources().getString(R.string.EasyInfo_Unfavorite));
                    imgShoucang.setSelected(true);
                    // 喜欢点赞数量加1
                    try {
                        int likeCount = Integer.parseInt(EasyInfoGetTextUtil.getText(easyinfoItemInformationTvLikecount)) + 1;
                        easyinfoItemInformationTvLikecount.setText(likeCount + "");
                    } catch (Exception e) {

                    }
                } else {
                    // A status other than "1" and a network failure both only show a toast, so the
                    // favorite state stays unchanged.
                    ToastUtils.showShort(R.string.Operation_failed_please_try_again);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showShort(R.string.Operation_failed_please_try_again);
            }
        });
    }

    /**
     * 取消收藏
     */
    private void cancleLike() {
        // Sends the same post key and username as like, but to the cancel endpoint.
        EasyInfoApiActions.cancleLikeInformation(this, EasyInfoDatasUtil.getToken(), informationBean.getCreateTim(), informationBean.getUsername(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                EasyInfoLikeBean data = new Gson().fromJson(responseInfo.result,EasyInfoLikeBean.class);
                // On status "1": mirrors like in reverse, clearing both icons, setting the flag to
                // "0" and switching the label back.
                if ("1".equals(data.getStatus())) {
                    ToastUtils.showShort(R.string.EasyInfo_Unfavorite);
                    easyinfoItemInformationImgKeep.setSelected(false);
                    informationBean.setIsLike("0");
                    tvShoucang.setText(getResources().getString(R.string.EasyInfo_Favorites));
                    imgShoucang.setSelected(false);
                    try {
                        int likeCount = Integer.parseInt(EasyInfoGetTextUtil.getText(easyinfoItemInformationTvLikecount));
                        // The decrement stops at zero, so a displayed "0" stays "0". Text that
                        // does not parse leaves the count unchanged.
                        if (likeCount > 0) {
                            likeCount--;
                        }
                        easyinfoItemInformationTvLikecount.setText(likeCount + "");
                    } catch (Exception e) {

                    }
                } else {
                    ToastUtils.showShort(R.string.Operation_failed_please_try_again);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showShort(R.string.Operation_failed_please_try_again);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Handles the two bottom-bar areas that initListener registered: favorite goes to
        // favoriteAction, and comment opens the comment dialog.
        int id = v.getId();
        if (id == R.id.ll_shoucang) {
            favoriteAction();
        } else if (id == R.id.ll_review) {
            EasyInfoDialogFactory.showReviewDialog(EasyInfoQiuZhiDetailsActicity.this, new EasyInfoDialogFactory.ReviewSendListener() {
                @Override
                public void onReviewSend(Dialog dialog, String content) {
                    review(dialog, content);
                }
            });
        }
    }

    /**
     * 喜欢，点赞，收藏动作
     */
    private void favoriteAction() {
        // While the details are not loaded, taps are ignored.
        if (informationBean != null) {
            // Only "1" counts as favorited. Null or any other value leads to like.
            if ("1".equals(informationBean.getIsLike())) {
                // 已喜欢（已提交了点赞或者收藏）
                cancleLike();
            } else {
                // 还没提交点赞或者收藏
                like();
            }
        }
    }

    /**
     * 提交的评论的内容
     *
     * @param content
     */
    private void review(Dialog dialog, String content) {
        // Without a loaded post there is nothing to comment on, so this shows the failure toast
        // and sends nothing.
        if (informationBean == null) {
            ToastUtils.showShort(R.string.Comment_failed_please_try_again);
            return;
        }
        // Sends the comment text together with the post's creation time and its publisher's
        // username.
        EasyInfoApiActions.informationReview(this, EasyInfoDatasUtil.getToken(), content, informationBean.getCreateTim(),
                informationBean.getUsername(), new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        EasyInfoLikeBean data = new Gson().fromJson(responseInfo.result,EasyInfoLikeBean.class);
                        if ("1".equals(data.getStatus())) {
                            // The dialog closes only on success, so on failure it stays open with
                            // the typed text for another try.
                            dialog.dismiss();
                            ToastUtils.showShort(R.string.Comment_submitted);
                            // Reloads the first comment page, which replaces the list so the new
                            // comment can appear. The displayed comment count is not changed here.
                            initReviews();
                            // 评论成功之后获取下数据刷新一下页面
                        } else {
                            ToastUtils.showShort(R.string.Comment_failed_please_try_again);
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        ToastUtils.showShort(R.string.Comment_failed_please_try_again);
                    }
                });
    }
}
