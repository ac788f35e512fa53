/*
 * Shows one job posting: its poster, job fields, counters and favorite state, plus a paged list of
 * reviews. Data arrives only through server calls; initData reads a creation-time key from the
 * launching intent and requests the details with it. Once the details arrive, they are stored in
 * informationBean, bound to the views, and then the first page of reviews is requested. The
 * favorite toggle and the review dialog both send requests and need informationBean to be loaded.
 * After they succeed, the favorite toggle updates the shown state and counts, and the review
 * dialog reloads the review list.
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
 * Implements View.OnClickListener so the bottom bar layouts registered in initListener share one
 * click handler.
 */
public class EasyInfoZhaoPinDetailsActicity extends EasyInfoBaseActivity implements View.OnClickListener {
    private CircleImageView easyinfoItemInformationImgUsericon;
    private TextView easyinfoItemInformationTvUsername;
    private TextView easyinfoItemInformationTvTime;
    private TextView easyinfoItemInformationTvSeecount;
    private ImageView easyinfoItemInformationImgKeep;
    private TextView easyinfoItemInformationTvLikecount;
    private ImageView easyinfoItemInformationImgMsg;
    private TextView easyinfoItemInformationTvPlcount;
    private ArrayList<String> mImageDatas;
    private BaseQuickAdapter<String, BaseViewHolder> imgesAdapter;
    private TextView tvDetails;
    /**
     * Key read from the intent extra Extras.CREATETIME; it identifies the posting in the details
     * request and the first review-page request.
     */
    private String mCreateTime;
    /**
     * Null until the details request succeeds with status "1"; favoriteAction, review and
     * initReviews check it before sending anything.
     */
    private EasyInfoInformationDetailsBean.InfoBean informationBean;
    private RecyclerView rvReviews;
    private LinearLayout llReview;
    private LinearLayout llShoucang;
    private ImageView imgShoucang;
    private TextView tvShoucang;
    /**
     * Created on the first successful review load; later loads reuse it and only swap its data.
     */
    private BaseQuickAdapter<EasyInfoReviewListBean.DataBean, BaseViewHolder> reViewBaseQuickAdapter;
    /**
     * Created lazily on the first getTime call and then reused for every timestamp on this screen.
     */
    private SimpleDateFormat simpleDateFormat;
    private TextView tvCallphone;
    /**
     * Page size for every review request, sent as a string in both the first-page and load-more
     * calls.
     */
    private String mSize = "10";
    private TextView tvName;
    private CircleImageView cimgIcon;
    private TextView tvWorktime;
    private TextView tvXueli;
    private TextView tvXinzi;
    private TextView tvZhiwei;
    private TextView tvFuli;
    private TextView tvRenshu;
    private TextView tvCompanyname;

    @Override
    protected int getLayoutId() {
        return R.layout.easyinfo_activity_zhaopindetails;
    }

    @Override
    protected boolean isHaveTitle() {
        return true;
    }

    @Override
    public void initView() {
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
        tvName = (TextView) findViewById(R.id.tv_name);
        cimgIcon = (CircleImageView) findViewById(R.id.cimg_icon);
        tvWorktime = (TextView) findViewById(R.id.tv_worktime);
        tvXueli = (TextView) findViewById(R.id.tv_xueli);
        tvXinzi = (TextView) findViewById(R.id.tv_xinzi);
        tvZhiwei = (TextView) findViewById(R.id.tv_zhiwei);
        tvFuli = (TextView) findViewById(R.id.tv_fuli);
        tvRenshu = (TextView) findViewById(R.id.tv_renshu);
        tvCompanyname = (TextView) findViewById(R.id.tv_companyname);



        // The review list needs a layout manager before the adapter is attached in
        // initReviewAdapter.
        rvReviews.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * 获取详情.
     */
    private void initDetails() {
        // Sends the stored token and the posting key; the callbacks run when the request
        // completes, so the views stay empty until then.
        EasyInfoApiActions.getInformationDetails(this, EasyInfoDatasUtil.getToken(), mCreateTime, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("详情", responseInfo.result);
                // The raw JSON is parsed into the details bean, and only status "1" with a
                // non-null info object counts as success.
                EasyInfoInformationDetailsBean details = new Gson().fromJson(responseInfo.result, EasyInfoInformationDetailsBean.class);
                if ("1".equals(details.getStatus())) {
                    if (details.getInfo() != null) {
                        informationBean = details.getInfo();
                        // Binding comes before the review request, and initReviews needs
                        // informationBean set here or it returns without doing anything.
                        initDatas2View();
                        initReviews();
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }


    /**
     * 获取评论
     */
    private void initReviews() {
        if (informationBean == null) return;
        // The fourth argument is left blank for the first page; loadMoreReviews puts the last
        // loaded review's createTime there to ask for the next page.
        EasyInfoApiActions.getReviewList(this, EasyInfoDatasUtil.getToken(), mCreateTime, "", mSize, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                EasyInfoReviewListBean easyInfoReviewListBean = new Gson().fromJson(responseInfo.result, EasyInfoReviewListBean.class);
                if ("1".equals(easyInfoReviewListBean.getStatus())) {
                    List<EasyInfoReviewListBean.DataBean> datas = easyInfoReviewListBean.getData();
                    if (datas != null) {
                        // A null data list is ignored, so the previous list, if any, stays on
                        // screen.
                        initReviewAdapter(datas);
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }

    /**
     * 加载更多评论...
     */
    private void loadMoreReviews() {
        // Reached only from the adapter's load-more listener, so the adapter exists; it takes the
        // last loaded review as the paging cursor, which needs at least one review in the list.
        List<EasyInfoReviewListBean.DataBean> oldData = reViewBaseQuickAdapter.getData();
        EasyInfoReviewListBean.DataBean dataBean = oldData.get(oldData.size() - 1);
        // Keys the posting by informationBean's creation time rather than mCreateTime, and sends
        // the cursor review's createTime so the server returns the reviews after it.
        EasyInfoApiActions.getReviewList(this, EasyInfoDatasUtil.getToken(), informationBean.getCreateTim(), dataBean.getCreateTime(), mSize, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                EasyInfoReviewListBean easyInfoReviewListBean = new Gson().fromJson(responseInfo.result, EasyInfoReviewListBean.class);
                List<EasyInfoReviewListBean.DataBean> datas = easyInfoReviewListBean.getData();
                if ("1".equals(easyInfoReviewListBean.getStatus()) && datas != null) {
                    // A non-empty page is appended and paging stays open; an empty page calls
                    // loadMoreEnd so the adapter stops asking for more.
                    if (datas.size() > 0) {
                        reViewBaseQuickAdapter.addData(datas);
                        reViewBaseQuickAdapter.notifyDataSetChanged();
                        reViewBaseQuickAdapter.loadMoreComplete();
                    } else {
                        reViewBaseQuickAdapter.loadMoreEnd();
                    }
                } else {
                    // A bad status or null data is reported as a failed load, so the adapter can
                    // offer a retry rather than ending paging.
                    reViewBaseQuickAdapter.loadMoreFail();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Network errors are handled like a bad status, so the load-more footer leaves its
                // loading state.
                reViewBaseQuickAdapter.loadMoreFail();
            }
        });
    }


    /**
     * The first call builds the adapter and attaches it to rvReviews; later calls, such as the one
     * after a review is posted, replace the list with a fresh first page.
     */
    private void initReviewAdapter(List<EasyInfoReviewListBean.DataBean> datas) {
        if (reViewBaseQuickAdapter == null) {
            (reViewBaseQuickAdapter = new BaseQuickAdapter<EasyInfoReviewListBean.DataBean, BaseViewHolder>(R.layout.easyinfo_item_meituanreview, datas) {
                @Override
                protected void convert(BaseViewHolder helper, EasyInfoReviewListBean.DataBean item) {
                    CircleImageView imageView = helper.getView(R.id.easyinfo_item_review_cimg);
                    String url = item.getSignPhoto();
                    // Avatars that fail to load fall back to the default head drawable.
                    Glide.with(mContext).load(url).error(R.drawable.easyinfo_bg_head).into(imageView);
                    //是否有昵称?
                    if ("1".equals(item.getIsNick())) {//昵称
                        helper.setText(R.id.easyinfo_item_review_tv_username, item.getNickName());
                    } else {
                        helper.setText(R.id.easyinfo_item_review_tv_username, item.getName());
                    }
                    // The review's createTime string is formatted by getTime; a value that cannot
                    // be parsed shows as an empty string.
                    helper.setText(R.id.easyinfo_item_review_tv_time, getTime(item.getCreateTime()));
                    helper.setText(R.id.easyinfo_item_review_tv_content, item.getComment());
                }
            }).setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {// 设置上拉加载
                @Override
                public void onLoadMoreRequested() {
                    loadMoreReviews();
                }
            }, rvReviews);

            rvReviews.setAdapter(reViewBaseQuickAdapter);
        } else {
            //刷新数据.
            reViewBaseQuickAdapter.setNewData(datas);
            reViewBaseQuickAdapter.notifyDataSetChanged();
        }


    }


    /**
     * Collects the nine image slots in order and skips empty ones; for example, if only slots 1
     * and 3 hold URLs, the result is those two URLs in that order.
     */
    private ArrayList<String> getImageDatas() {
        ArrayList<String> mUrls = new ArrayList<>();
        if (!TextUtils.isEmpty(informationBean.getImgUrl01())) {
            mUrls.add(informationBean.getImgUrl01());
        }
        if (!TextUtils.isEmpty(informationBean.getImgUrl02())) {
            mUrls.add(informationBean.getImgUrl02());
        }
        if (!TextUtils.isEmpty(informationBean.getImgUrl03())) {
            mUrls.add(informationBean.getImgUrl03());
        }
        if (!TextUtils.isEmpty(informationBean.getImgUrl04())) {
            mUrls.add(informationBean.getImgUrl04());
        }
        if (!TextUtils.isEmpty(informationBean.getImgUrl05())) {
            mUrls.add(informationBean.getImgUrl05());
        }
        if (!TextUtils.isEmpty(informationBean.getImgUrl06())) {
            mUrls.add(informationBean.getImgUrl06());
        }
        if (!TextUtils.isEmpty(informationBean.getImgUrl07())) {
            mUrls.add(informationBean.getImgUrl07());
        }
        if (!TextUtils.isEmpty(informationBean.getImgUrl08())) {
            mUrls.add(informationBean.getImgUrl08());
        }
        if (!TextUtils.isEmpty(informationBean.getImgUrl09())) {
            mUrls.add(informationBean.getImgUrl09());
        }
        return mUrls;
    }

    private void initDatas2View() {
        String head = informationBean.getSignPhoto();
        // The poster's photo fills the header avatar, with the default head drawable if loading
        // fails.
        Glide.with(this).load(head).error(R.drawable.easyinfo_bg_head).into(easyinfoItemInformationImgUsericon);

        //名字
        String username = informationBean.getName();
        // An empty or null name clears the text, so no stale placeholder text from the layout is
        // shown.
        if (!TextUtils.isEmpty(username)) {
            easyinfoItemInformationTvUsername.setText(username);
        } else {
            easyinfoItemInformationTvUsername.setText("");
        }


        //工作信息
        //姓名
        tvName.setText(ValidateUtil.isNotNull(informationBean.getName()) ? informationBean.getName() : "");
        //头像
        Glide.with(this).load(informationBean.getSignPhoto()).error(R.drawable.easyinfo_bg_head).into(cimgIcon);
        //工作年限
        tvWorktime.setText(ValidateUtil.isNotNull(informationBean.getWorkYear()) ? informationBean.getWorkYear() : "");
        //学历
        tvXueli.setText(ValidateUtil.isNotNull(informationBean.getEducation()) ? informationBean.getEducation() : "");
        //薪资
        tvXinzi.setText(ValidateUtil.isNotNull(informationBean.getSalary()) ? informationBean.getSalary() : "");

        //内容
        String detalis = informationBean.getContent();
        tvDetails.setText(detalis);
        //浏览数
        easyinfoItemInformationTvSeecount.setText(informationBean.getBrowseCounts());

        String like = informationBean.getIsLike();
        // The header time uses the posting's creation timestamp, formatted like review times.
        easyinfoItemInformationTvTime.setText(getTime(informationBean.getCreateTim()));

        //应聘职位
        tvZhiwei.setText(ValidateUtil.isNotNull(informationBean.getPosition()) ? informationBean.getPosition() : "");
        //工作福利
        tvFuli.setText(ValidateUtil.isNotNull(informationBean.getWelfare()) ? informationBean.getWelfare() : "");
        //招聘人数
        tvRenshu.setText(ValidateUtil.isNotNull(informationBean.getRecruitNumber()) ? informationBean.getRecruitNumber() : "");
        //公司名称
        tvCompanyname.setText(ValidateUtil.isNotNull(informationBean.getCompanyName()) ? informationBean.getCompanyName() : "");


        // 底部
        //是否收藏
        if (ValidateUtil.isNotNull(like) && like.equals("1")) {
            easyinfoItemInformationImgKeep.setSelected(true);
            imgShoucang.setSelected(true);
            tvShoucang.setText(getResources().getString(R.string.EasyInfo_Unfavorite));
        } else {
            easyinfoItemInformationImgKeep.setSelected(false);
            imgShoucang.setSelected(false);
            tvShoucang.setText(getResources().getString(R.string.EasyInfo_Favorites));
        }

        // ACTION_DIAL opens the dialer with the number filled in rather than placing the call; a
        // blank phone number makes the click do nothing.
        tvCallphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(informationBean.getPhone())) {
                    Intent intentPhone = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + informationBean.getPhone()));
                    startActivity(intentPhone);
                }
            }
        });
        String like_count = informationBean.getLikeCount();
        String comments_count = informationBean.getComtCounts();
        // Missing counts default to "0", so the integer parse in like and cancleLike works on the
        // first toggle.
        if (TextUtils.isEmpty(like_count)) {
            like_count = "0";
        }
        if (TextUtils.isEmpty(comments_count)) {
            comments_count = "0";
        }

        easyinfoItemInformationTvLikecount.setText(like_count);
        easyinfoItemInformationTvPlcount.setText(comments_count);
        // The header favorite icon does the same toggle as the bottom bar's favorite layout.
        easyinfoItemInformationImgKeep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                favoriteAction();
            }
        });
        // The header message icon opens the same review dialog as the bottom bar's review layout.
        easyinfoItemInformationImgMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EasyInfoDialogFactory.showReviewDialog(EasyInfoZhaoPinDetailsActicity.this, new EasyInfoDialogFactory.ReviewSendListener() {
                    @Override
                    public void onReviewSend(Dialog dialog, String reviewStr) {
                        review(dialog, reviewStr);
                    }
                });
            }
        });
    }

    /**
     * Reads sTime as epoch milliseconds and formats it as month-day hour:minute; a null or
     * non-numeric value makes Long.valueOf throw, and the catch leaves the empty string as the
     * result.
     */
    private String getTime(String sTime) {
        if (simpleDateFormat == null) {
            simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm");
        }
        String time = "";
        try {
            long aLong = Long.valueOf(sTime);
            Date date = new Date(aLong);
            time = simpleDateFormat.format(date);
        } catch (Exception e) {

        }
        return time;

    }

    @Override
    public void initData() {
        // Title styling is set before the request so the bar looks right while the data loads.
        setCurrentTitle(R.string.EasyInfo_Details);
        setTitleTextColor(R.color.black);
        setTitleBg(R.color.white);
        setBackIcon(R.drawable.easyinfo_ic_back_black);
        // The extra must be read before initDetails, because the details request sends
        // mCreateTime.
        initExtras();
        initDetails();
    }

    private void initExtras() {
        mCreateTime = getIntent().getStringExtra(Extras.CREATETIME);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 改变状态栏颜色
        BarUtils.setStatusBarColor(this, getResources().getColor(R.color.white));
        BarUtils.setStatusBarLightMode(this, true);
        // llShoucang and llReview are assigned in initView, so that must have run before this
        // call.
        initListener();
    }

    /**
     * 初始化监听器.
     */
    private void initListener() {
        llShoucang.setOnClickListener(this);
        llReview.setOnClickListener(this);
    }

    /**
     * 点赞.
     */
    private void like() {
        // Identifies the posting by its creation time and its poster's username; the response is
        // parsed into EasyInfoLikeBean, where status "1" means success.
        EasyInfoApiActions.likeInformation(this, EasyInfoDatasUtil.getToken(), informationBean.getCreateTim(), informationBean.getUsername(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("喜欢数据", responseInfo.result);
                EasyInfoLikeBean likeBean = new Gson().fromJson(responseInfo.result, EasyInfoLikeBean.class);
                if ("1".equals(likeBean.getStatus())) {
                    ToastUtils.showShort(R.string.EasyInfo_Collection_success);
                    easyinfoItemInformationImgKeep.setSelected(true);
                    // Setting isLike to "1" makes the next favoriteAction call go to cancleLike.
                    informationBean.setIsLike("1");
                    tvShoucang.setText(getResources().getString(R.string.EasyInfo_Unfavorite));
                    imgShoucang.setSelected(true);
                    try {
                        // The count comes from the text already shown, plus one; if that text is
                        // not an integer, the exception is caught and the count stays as it was.
                        String str = EasyInfoGetTextUtil.getText(easyinfoItemInformationTvLikecount);
                        int count = Integer.parseInt(str);
                        count++;
                        easyinfoItemInformationTvLikecount.setText("" + count);
                    } catch (Exception e) {

                    }


                } else {
                    ToastUtils.showShort(R.string.Operation_failed_please_try_again);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtils.showShort(R.string.Operation_failed_please_try_again);
            }
        });
    }

    /**
     * 取消点赞.
     */
    private void cancleLike() {
        // Mirrors like with the cancel endpoint, and on success sets isLike to "0" so the next tap
        // favorites again.
        EasyInfoApiActions.cancleLikeInformation(this, EasyInfoDatasUtil.getToken(), informationBean.getCreateTim(), informationBean.getUsername(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                EasyInfoLikeBean likeBean = new Gson().fromJson(responseInfo.result, EasyInfoLikeBean.class);
                if ("1".equals(likeBean.getStatus())) {
                    ToastUtils.showShort(R.string.EasyInfo_Unfavorite);
                    easyinfoItemInformationImgKeep.setSelected(false);
                    informationBean.setIsLike("0");
                    tvShoucang.setText(getResources().getString(R.string.EasyInfo_Favorites));
                    imgShoucang.setSelected(false);
                    try {
                        String str = EasyInfoGetTextUtil.getText(easyinfoItemInformationTvLikecount);
                        int count = Integer.parseInt(str);
                        // The decrement stops at zero, so a shown count of 0 stays 0 rather than
                        // going to -1.
                        if (count > 0) {
                            count--;
                        } else {
                            count = 0;
                        }
                        easyinfoItemInformationTvLikecount.setText("" + count);
                    } catch (Exception e) {

                    }
                } else {
                    ToastUtils.showShort(R.string.Operation_failed_please_try_again);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtils.showShort(R.string.Operation_failed_please_try_again);
            }
        });
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both bottom bar layouts come here; the favorite layout toggles the favorite state and
        // the review layout opens the review dialog.
        if (id == R.id.ll_shoucang) {
            favoriteAction();
        } else if (id == R.id.ll_review) {
            EasyInfoDialogFactory.showReviewDialog(EasyInfoZhaoPinDetailsActicity.this, new EasyInfoDialogFactory.ReviewSendListener() {
                @Override
                public void onReviewSend(Dialog d, String editText) {
                    review(d, editText);
                }
            });
        }
    }

    /**
     * Chooses the request from the stored isLike flag, not from icon selection; taps before the
     * details load do nothing.
     */
    private void favoriteAction() {
        if (informationBean != null) {
            if ("1".equals(informationBean.getIsLike())) {
                cancleLike();
            } else {
                like();
            }
        }
    }

    /**
     * Sends the entered text with the posting's creation time and poster username; the response
     * shares the like bean's status field.
     */
    private void review(Dialog d, String editText) {
        if (informationBean == null) return;
        EasyInfoApiActions.informationReview(this, EasyInfoDatasUtil.getToken(), editText, informationBean.getCreateTim(), informationBean.getUsername(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                EasyInfoLikeBean likeBean = new Gson().fromJson(responseInfo.result, EasyInfoLikeBean.class);
                if ("1".equals(likeBean.getStatus())) {
                    // The dialog closes only on success, so after a failure the entered text stays
                    // in it for another attempt.
                    d.dismiss();
                    ToastUtils.showShort(R.string.Comment_submitted);
                    // Reloading through initReviews replaces the list with the first page, so the
                    // new review can appear without paging.
                    initReviews();
                } else {
                    ToastUtils.showShort(R.string.Comment_failed_please_try_again);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtils.showShort(R.string.Comment_failed_please_try_again);
            }
        });
    }

    /**
     * Intent extra keys that callers use to pass the posting key to this screen.
     */
    public class Extras {
        public static final String CREATETIME = "createTime";
    }
}
