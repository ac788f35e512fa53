/*
 * Shows one information post, identified by a creation-time key taken from the launching Intent.
 * initDetails fetches the post and stores it in informationBean, then fills the header, counts,
 * image list and favorite state, and loads the first page of reviews. Later review pages are
 * requested by passing the last loaded review's createTime as a cursor. Favorite toggling and
 * review submission call the API and then update the views locally, and a successful review
 * reloads the first page. Most actions read informationBean, which stays null until the detail
 * request succeeds.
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
import com.eltalin.easyinfo.api.EasyInfoApiConstans;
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

public class EasyInfoMeiTuanDetailsActicity extends EasyInfoBaseActivity implements View.OnClickListener {

    /**
     * The launcher must put the post's creation time under this key. It is the only identifier
     * used for the detail request and the first review page.
     */
    public class Extras {
        public static final String CREATETIME = "createTime";
    }

    /**
     * Set by initExtras from the Intent and sent by initDetails and initReviews. loadMoreReviews,
     * like, cancleLike and review use informationBean.getCreateTim() instead.
     */
    private String mCreateTime;
    private TextView tvTitle;
    private TextView tvDetails;
    private CircleImageView easyinfoItemInformationImgUsericon;
    private TextView easyinfoItemInformationTvUsername;
    private TextView easyinfoItemInformationTvTime;
    private TextView easyinfoItemInformationTvSeecount;
    private ImageView easyinfoItemInformationImgKeep;
    private TextView easyinfoItemInformationTvLikecount;
    private ImageView easyinfoItemInformationImgMsg;
    private TextView easyinfoItemInformationTvPlcount;
    private RecyclerView rvReviews;
    private LinearLayout llReview;
    private LinearLayout llShoucang;
    private ImageView imgShoucang;
    private TextView tvShoucang;
    private TextView tvCallphone;
    private RecyclerView rvImges;
    /**
     * Null until a detail response has status "1" and a non-null info. favoriteAction and the
     * ll_review click check it for null. The keep and message icons get their listeners only in
     * initDatas2View, after it is set.
     */
    private EasyInfoInformationDetailsBean.InfoBean informationBean;
    private BaseQuickAdapter<EasyInfoReviewListBean.DataBean, BaseViewHolder> reViewBaseQuickAdapter;
    /**
     * Page size for review requests, sent as a string.
     */
    private String mSize = "10";
    private BaseQuickAdapter<String, BaseViewHolder> imgesAdapter;
    private ArrayList<String> mImageDatas;
    /**
     * Created lazily on the first getTime call and reused for every later call.
     */
    private SimpleDateFormat simpleDateFormat;

    @Override
    protected int getLayoutId() {
        return R.layout.easyinfo_activity_meituaninfodetails;
    }

    @Override
    public void initView() {
        tvTitle = findViewById(R.id.tv_title);
        tvDetails = findViewById(R.id.tv_details);

        easyinfoItemInformationImgUsericon =  findViewById(R.id.easyinfo_item_information_img_usericon);
        easyinfoItemInformationTvUsername =  findViewById(R.id.easyinfo_item_information_tv_username);
        easyinfoItemInformationTvTime =  findViewById(R.id.easyinfo_item_information_tv_time);
        easyinfoItemInformationTvSeecount =  findViewById(R.id.easyinfo_item_information_tv_seecount);
        easyinfoItemInformationImgKeep =  findViewById(R.id.easyinfo_item_information_img_keep);
        easyinfoItemInformationTvLikecount =  findViewById(R.id.easyinfo_item_information_tv_likecount);
        easyinfoItemInformationImgMsg =  findViewById(R.id.easyinfo_item_information_img_msg);
        easyinfoItemInformationTvPlcount =  findViewById(R.id.easyinfo_item_information_tv_plcount);

        rvReviews = findViewById(R.id.rv_reviews);
        llReview = findViewById(R.id.ll_review);
        llShoucang = findViewById(R.id.ll_shoucang);
        imgShoucang = findViewById(R.id.img_shoucang);
        tvShoucang = findViewById(R.id.tv_shoucang);
        tvCallphone = findViewById(R.id.tv_callphone);
        rvImges = findViewById(R.id.rv_imges);
        // Both the image list and the review list are vertical linear lists.
        rvImges.setLayoutManager(new LinearLayoutManager(this));
        rvReviews.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Any response status other than "1", a null info, or a network failure leaves the screen
     * unfilled, and the failure callback does nothing.
     */
    private void initDetails() {
        EasyInfoApiActions.getInformationDetails(this, EasyInfoDatasUtil.getToken(), mCreateTime, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("详情", responseInfo.result);
                EasyInfoInformationDetailsBean easyInfoInformationDetialsBean = new Gson().fromJson(responseInfo.result, EasyInfoInformationDetailsBean.class);
                if ("1".equals(easyInfoInformationDetialsBean.getStatus())) {
                    if (easyInfoInformationDetialsBean.getInfo() != null) {
                        informationBean = easyInfoInformationDetialsBean.getInfo();
                        // initDatas2View must run after informationBean is assigned, because it
                        // dereferences it. initReviews also returns early while informationBean is
                        // null.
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
     * Requests the first page by passing an empty cursor. It runs after the details load and again
     * after each successful review, and in that second case initReviewAdapter replaces the list
     * rather than appending to it.
     */
    private void initReviews(){
        if (informationBean==null){
            return;
        }
        EasyInfoApiActions.getReviewList(this, EasyInfoDatasUtil.getToken(), mCreateTime, "", mSize, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                EasyInfoReviewListBean easyInfoReviewListBean = new Gson().fromJson(responseInfo.result, EasyInfoReviewListBean.class);
                if ("1".equals(easyInfoReviewListBean.getStatus())){
                    if (easyInfoReviewListBean.getData()!=null){
                        initReviewAdapter(easyInfoReviewListBean.getData());
                    }
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {

            }
        });

    }

    /**
     * Uses the createTime of the last loaded review as the cursor, so it assumes the adapter
     * exists and holds at least one item. For example, with 10 reviews loaded, the 10th review's
     * createTime is sent to fetch the next 10.
     */
    private void loadMoreReviews() {
        List<EasyInfoReviewListBean.DataBean> data = reViewBaseQuickAdapter.getData();
        EasyInfoReviewListBean.DataBean dataBean = data.get(data.size() - 1);
        EasyInfoApiActions.getReviewList(this, EasyInfoDatasUtil.getToken(), informationBean.getCreateTim(), dataBean.getCreateTime(), mSize, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                EasyInfoReviewListBean easyInfoReviewListBean = new Gson().fromJson(responseInfo.result, EasyInfoReviewListBean.class);
                if ("1".equals(easyInfoReviewListBean.getStatus()) && easyInfoReviewListBean.getData() != null) {
                    // A non-empty page is appended and loading is marked complete, while an empty
                    // page marks the end. A non-"1" status, null data or a network failure marks
                    // the load as failed.
                    if (easyInfoReviewListBean.getData().size() > 0) {
                        reViewBaseQuickAdapter.addData(easyInfoReviewListBean.getData());
                        reViewBaseQuickAdapter.notifyDataSetChanged();
                        reViewBaseQuickAdapter.loadMoreComplete();
                    } else {
                        reViewBaseQuickAdapter.loadMoreEnd();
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
     * The first call creates the adapter, binds the load-more listener to rvReviews and attaches
     * the adapter. Later calls, such as after a new review, swap in the fresh first page with
     * setNewData.
     */
    private void initReviewAdapter(List<EasyInfoReviewListBean.DataBean> data) {
        if (reViewBaseQuickAdapter == null) {
            reViewBaseQuickAdapter = new BaseQuickAdapter<EasyInfoReviewListBean.DataBean, BaseViewHolder>(R.layout.easyinfo_item_meituanreview, data) {
                @Override
                protected void convert(BaseViewHolder helper, EasyInfoReviewListBean.DataBean item) {
                    CircleImageView easyinfoItemReviewCimg =  helper.getView(R.id.easyinfo_item_review_cimg);
                    String img = item.getSignPhoto();
                    if (ValidateUtil.isNotNull(img)) {
                        // Paths that do not contain "http" are treated as relative. They get a
                        // prefix made of base_host up to and including its first "com/", where i+4
                        // covers those four characters. If base_host has no "com/", indexOf
                        // returns -1 and only the first three characters of base_host are kept.
                        if (!img.contains("http")) {
                            int i = EasyInfoApiConstans.base_host.indexOf("com/");
                            img = EasyInfoApiConstans.base_host.substring(0, i + 4) + img;
                        }
                    }

                    // Falls back to the default head drawable if loading fails, including when no
                    // photo path was given.
                    Glide.with(mContext).load(img).error(R.drawable.easyinfo_bg_head).into(easyinfoItemReviewCimg);
                    String isNick = item.getIsNick();
                    // Shows the nickname only when isNick is exactly "1", and the real name in
                    // every other case, including null.
                    if ("1".equals(isNick)) {
                        helper.setText(R.id.easyinfo_item_review_tv_username, item.getNickName());
                    } else {
                        helper.setText(R.id.easyinfo_item_review_tv_username, item.getName());
                    }
                    String utime = item.getCreateTime();
                    helper.setText(R.id.easyinfo_item_review_tv_time, getTime(utime));
                    helper.setText(R.id.easyinfo_item_review_tv_content, item.getComment());
                }
            };
            reViewBaseQuickAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    loadMoreReviews();
                }
            },rvReviews);
            rvReviews.setAdapter(reViewBaseQuickAdapter);
        }else{
            reViewBaseQuickAdapter.setNewData(data);
            reViewBaseQuickAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Collects the nine image slots in order 01 to 09 and skips empty or null entries, so the list
     * has no gaps. It may be empty. For example, if only slots 02 and 05 are set, the result is
     * those two URLs in that order. informationBean must be non-null.
     */
    private ArrayList<String> getImageDatas(){
        ArrayList<String> arrayList=new ArrayList<>();
        if (!TextUtils.isEmpty(informationBean.getImgUrl01())){
            arrayList.add(informationBean.getImgUrl01());
        }
        if (!TextUtils.isEmpty(informationBean.getImgUrl02())){
            arrayList.add(informationBean.getImgUrl02());
        }
        if (!TextUtils.isEmpty(informationBean.getImgUrl03())){
            arrayList.add(informationBean.getImgUrl03());
        }
        if (!TextUtils.isEmpty(informationBean.getImgUrl04())){
            arrayList.add(informationBean.getImgUrl04());
        }
        if (!TextUtils.isEmpty(informationBean.getImgUrl05())){
            arrayList.add(informationBean.getImgUrl05());
        }
        if (!TextUtils.isEmpty(informationBean.getImgUrl06())){
            arrayList.add(informationBean.getImgUrl06());
        }
        if (!TextUtils.isEmpty(informationBean.getImgUrl07())){
            arrayList.add(informationBean.getImgUrl07());
        }
        if (!TextUtils.isEmpty(informationBean.getImgUrl08())){
            arrayList.add(informationBean.getImgUrl08());
        }
        if (!TextUtils.isEmpty(informationBean.getImgUrl09())){
            arrayList.add(informationBean.getImgUrl09());
        }
        return arrayList;
    }
    /**
     * Called only from the detail success path, after informationBean is set. It also registers
     * the phone, keep and message listeners, so those views do nothing before the details arrive.
     */
    private void initDatas2View() {
        // The header avatar URL is used as returned, without the relative-path prefix applied to
        // review avatars.
        Glide.with(this).load(informationBean.getSignPhoto()).error(R.drawable.easyinfo_bg_head).into(easyinfoItemInformationImgUsericon);
        String username = informationBean.getName();
        if (!TextUtils.isEmpty(username)){
            easyinfoItemInformationTvUsername.setText(username);
        }else{
            easyinfoItemInformationTvUsername.setText("");
        }
        String title = informationBean.getTitle();
        // An empty or null title hides the title view entirely.
        if (TextUtils.isEmpty(title)){
            tvTitle.setVisibility(View.GONE);
        }else{
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }
        tvDetails.setText(informationBean.getContent());
        easyinfoItemInformationTvSeecount.setText(informationBean.getBrowseCounts());
        easyinfoItemInformationTvTime.setText(getTime(informationBean.getCreateTim()));
        String isLike = informationBean.getIsLike();
        // Only "1" counts as favorited; null and any other value show the not-favorited state. The
        // keep icon, the bottom favorite icon and its label are always set together.
        if (ValidateUtil.isNotNull(isLike)){
            if (isLike.equals("1")) {
                easyinfoItemInformationImgKeep.setSelected(true);
                imgShoucang.setSelected(true);
                tvShoucang.setText(getResources().getString(R.string.EasyInfo_Unfavorite));

            } else {
                easyinfoItemInformationImgKeep.setSelected(false);
                imgShoucang.setSelected(false);
                tvShoucang.setText(getResources().getString(R.string.EasyInfo_Favorites));

            }
        }else{
            easyinfoItemInformationImgKeep.setSelected(false);
            imgShoucang.setSelected(false);
            tvShoucang.setText(getResources().getString(R.string.EasyInfo_Favorites));

        }
        tvCallphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL only opens the dialer with the number filled in. Taps do nothing
                // when the post has no phone number.
                if (!TextUtils.isEmpty(informationBean.getPhone())){
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + informationBean.getPhone()));
                    startActivity(intent);
                }

            }
        });
        String  likeCount=informationBean.getLikeCount() ;
        String  comtCounts=informationBean.getComtCounts() ;
        // Empty counts are shown as "0" so that like and cancleLike can parse and adjust the
        // displayed number.
        if (TextUtils.isEmpty(likeCount)){
            likeCount="0";
        }
        if (TextUtils.isEmpty(comtCounts)){
            comtCounts="0";
        }

        easyinfoItemInformationTvLikecount.setText(likeCount);
        easyinfoItemInformationTvPlcount.setText(comtCounts);
        initImages(getImageDatas()) ;
        easyinfoItemInformationImgKeep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                favoriteAction();
            }
        });

        easyinfoItemInformationImgMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EasyInfoDialogFactory.showReviewDialog(EasyInfoMeiTuanDetailsActicity.this, new EasyInfoDialogFactory.ReviewSendListener() {
                    @Override
                    public void onReviewSend(Dialog dlg, String msg) {
                        review( dlg, msg);
                    }
                });
            }
        });

    }

    private void initImages(ArrayList<String> images) {
        if (imgesAdapter==null){
            imgesAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.easyinfo_item_infoimge,images) {
                @Override
                protected void convert(BaseViewHolder helper, String item) {
                    ImageView easyinfoItemInfoimgeImg=helper.getView(R.id.easyinfo_item_infoimge_img);
                    Glide.with(mContext).load(item).into(easyinfoItemInfoimgeImg);
                }
            };
            rvImges.setAdapter(imgesAdapter);
        }else{
            imgesAdapter.setNewData(images);
            imgesAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Parses the string as epoch milliseconds and formats it as month-day hour:minute in the
     * device's default time zone. Null, empty or non-numeric input returns an empty string,
     * because the exception is swallowed.
     */
    private String getTime(String user_time){
        if (simpleDateFormat==null){
            simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm");
        }
        String re_time = "";
        try {
            long l=Long.valueOf(user_time);
            re_time =simpleDateFormat.format(new Date(l));
        }catch (Exception e){

        }
        return re_time;
    }
    @Override
    public void initData() {
        setCurrentTitle(R.string.EasyInfo_Details);
        setTitleTextColor(R.color.black);
        setTitleBg(R.color.white);
        setBackIcon(R.drawable.easyinfo_ic_back_black);
        // initExtras must run before initDetails, which sends mCreateTime.
        initExtras();
        initDetails();
    }

    private void initExtras() {
        Intent intent=getIntent();
        // Null if the extra is missing, in which case the detail and review requests are sent with
        // a null key.
        mCreateTime=intent.getStringExtra(Extras.CREATETIME);
    }

    @Override
    protected boolean isHaveTitle() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BarUtils.setStatusBarColor(this, getResources().getColor(R.color.white));
        BarUtils.setStatusBarLightMode(this, true);
        // The click listeners are bound right after super.onCreate and use views found in
        // initView, so they rely on initView having run during super.onCreate.
        initListener();
    }

    private void initListener() {
        llShoucang.setOnClickListener(this);
        llReview.setOnClickListener(this);
    }

    /**
     * On status "1", marks the post as favorited in the bean and on both icons, then adds one to
     * the count currently shown. For example, "4" becomes "5". If the shown text does not parse as
     * an integer, the count stays as it is.
     */
    private void like() {
        EasyInfoApiActions.likeInformation(this, EasyInfoDatasUtil.getToken(), informationBean.getCreateTim(), informationBean.getUsername(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("喜欢数据",responseInfo.result);
                EasyInfoLikeBean easyInfoLikeBean = new Gson().fromJson(responseInfo.result, EasyInfoLikeBean.class);
                if ("1".equals(easyInfoLikeBean.getStatus())){
                    ToastUtils.showShort(R.string.EasyInfo_Collection_success);
                    easyinfoItemInformationImgKeep.setSelected(true);
                    informationBean.setIsLike("1");
                    tvShoucang.setText(getResources().getString(R.string.EasyInfo_Unfavorite));
                    imgShoucang.setSelected(true);
                    try {
                        int likeCount =Integer.parseInt(EasyInfoGetTextUtil.getText(easyinfoItemInformationTvLikecount)) ;
                        likeCount++;
                        easyinfoItemInformationTvLikecount.setText(""+likeCount);
                    }catch (Exception e){

                    }
                }else{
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
     * Mirrors like, but sets isLike to "0" and lowers the shown count without going below zero.
     * For example, "3" becomes "2", and "0" stays "0".
     */
    private void cancleLike(){
        EasyInfoApiActions.cancleLikeInformation(this, EasyInfoDatasUtil.getToken(), informationBean.getCreateTim(), informationBean.getUsername(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                EasyInfoLikeBean easyInfoLikeBean = new Gson().fromJson(responseInfo.result, EasyInfoLikeBean.class);
                if ("1".equals(easyInfoLikeBean.getStatus())) {
                    ToastUtils.showShort(R.string.EasyInfo_Unfavorite);
                    easyinfoItemInformationImgKeep.setSelected(false);
                    informationBean.setIsLike("0");
                    tvShoucang.setText(getResources().getString(R.string.EasyInfo_Favorites));
                    imgShoucang.setSelected(false);
                    try {
                        int likeCount = Integer.parseInt(EasyInfoGetTextUtil.getText(easyinfoItemInformationTvLikecount));
                        if (likeCount > 0) {
                            likeCount--;
                        }
                        easyinfoItemInformationTvLikecount.setText("" + likeCount);
                    }catch (Exception e){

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

    /**
     * The favorite bar toggles the favorite state. The review bar opens the comment dialog only
     * after the details have loaded.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_shoucang) {
            favoriteAction();
        } else if (id == R.id.ll_review && informationBean != null) {
            EasyInfoDialogFactory.showReviewDialog(EasyInfoMeiTuanDetailsActicity.this, new EasyInfoDialogFactory.ReviewSendListener() {
                @Override
                public void onReviewSend(Dialog dialog, String msg) {
                    review( dialog,  msg);
                }
            });
        }
    }

    /**
     * Chooses the request from the bean's current isLike. Because like and cancleLike update
     * isLike only on success, repeated taps alternate only when each request succeeds.
     */
    private void favoriteAction() {
        if (informationBean!=null){
            if ("1".equals(informationBean.getIsLike())) {
                cancleLike();
            } else {
                like();
            }
        }
    }

    /**
     * Sends the text with the post's key and author username. On success it dismisses the dialog
     * and reloads the first review page. On failure it leaves the dialog open so the text can be
     * sent again.
     */
    private void review(Dialog dialog,String msg){
        EasyInfoApiActions.informationReview(this, EasyInfoDatasUtil.getToken(), msg, informationBean.getCreateTim(), informationBean.getUsername(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                EasyInfoLikeBean easyInfoLikeBean = new Gson().fromJson(responseInfo.result, EasyInfoLikeBean.class);
                if ("1".equals(easyInfoLikeBean.getStatus())) {
                    dialog.dismiss();
                    ToastUtils.showShort(R.string.Comment_submitted);
                    initReviews();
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
