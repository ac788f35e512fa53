/*
 * Shows the details of one house-for-sale listing, lets the user favorite or unfavorite it, lets
 * them post a review, and lists reviews with paging. initExtras reads the listing's creation
 * timestamp from the launching intent, and initDetails uses it to fetch the listing. A successful
 * fetch stores the listing in informationBean, fills every view through initDatas2View, and then
 * requests the first page of reviews. The favorite, review and load-more paths all read
 * informationBean, so they only do their work after the details have arrived; each success
 * callback updates both the cached bean and the views.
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
import com.google.gson.reflect.TypeToken;
import com.common.utils.ValidateUtil;
import com.eltalin.easyinfo.R;
import com.eltalin.easyinfo.api.EasyInfoApiActions;
import com.eltalin.easyinfo.bean.EasyInfoInformationDetailsBean;
import com.eltalin.easyinfo.bean.EasyInfoLikeBean;
import com.eltalin.easyinfo.bean.EasyInfoReviewListBean;
import com.eltalin.easyinfo.factory.EasyInfoDialogFactory;
import com.eltalin.easyinfo.utils.EasyInfoDatasUtil;
import com.eltalin.easyinfo.utils.EasyInfoGetTextUtil;
import com.eltalin.easyinfo.utils.GsonFactory;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EasyInfoHouseSaleDetailsActicity extends EasyInfoBaseActivity implements View.OnClickListener {

    /**
     * Creation timestamp of the listing, taken from the intent extra; it identifies the listing in
     * the details request and the first review request, and is null if the extra was absent.
     */
    private String mCreateTime;
    /**
     * Review page size, sent as a string with each review-list request.
     */
    private String mSize="10";

    @Override
    protected int getLayoutId() {
        return R.layout.easyinfo_activity_housesaledetails;
    }

    /**
     * The bottom-bar favorite controls (llShoucang, imgShoucang, tvShoucang) and the header
     * favorite icon (easyinfoItemInformationImgKeep) are always switched together, so both show
     * the same state.
     */
    private RecyclerView rvReviews;
    private LinearLayout llReview,llShoucang;
    private ImageView imgShoucang,easyinfoItemInformationImgKeep,easyinfoItemInformationImgMsg;
    private TextView tvShoucang,tvCallphone,easyinfoItemInformationTvLikecount,easyinfoItemInformationTvPlcount;

    private RecyclerView rvImges;
    private BaseQuickAdapter<String,BaseViewHolder> imgesAdapter;
    private ArrayList<String> mImageDatas;
    private TextView tvTitle,tvDetails;
    private TextView easyinfoItemInformationTvUsername;
    private TextView easyinfoItemInformationTvTime;
    private TextView easyinfoItemInformationTvSeecount;
    private CircleImageView easyinfoItemInformationImgUsericon;

    private TextView tvPrice,tvHuxing,tvMianji,tvDanjia,tvChaoxiang,tvFangwu,tvChanquan,tvLouceng
                        ,tvDianti,tvZhuangxiu,tvChanquantype;
    /**
     * Binds every view field by id; the listeners in initListener and initDatas2View depend on
     * these fields being assigned first.
     */
    @Override
    public void initView() {
        tvTitle = (TextView)findViewById(R.id.tv_title);
        tvDetails = (TextView)findViewById(R.id.tv_details);
        easyinfoItemInformationImgUsericon = (CircleImageView)findViewById(R.id.easyinfo_item_information_img_usericon);
        easyinfoItemInformationTvUsername = (TextView)findViewById(R.id.easyinfo_item_information_tv_username);
        easyinfoItemInformationTvTime = (TextView)findViewById(R.id.easyinfo_item_information_tv_time);
        easyinfoItemInformationTvSeecount = (TextView)findViewById(R.id.easyinfo_item_information_tv_seecount);
        easyinfoItemInformationImgKeep = (ImageView)findViewById(R.id.easyinfo_item_information_img_keep);
        easyinfoItemInformationTvLikecount = (TextView)findViewById(R.id.easyinfo_item_information_tv_likecount);
        easyinfoItemInformationImgMsg = (ImageView)findViewById(R.id.easyinfo_item_information_img_msg);
        easyinfoItemInformationTvPlcount = (TextView)findViewById(R.id.easyinfo_item_information_tv_plcount);
        rvReviews = (RecyclerView)findViewById(R.id.rv_reviews);
        llReview = (LinearLayout)findViewById(R.id.ll_review);
        llShoucang = (LinearLayout)findViewById(R.id.ll_shoucang);
        imgShoucang = (ImageView)findViewById(R.id.img_shoucang);
        tvShoucang = (TextView)findViewById(R.id.tv_shoucang);
        tvCallphone = (TextView)findViewById(R.id.tv_callphone);
        rvImges = (RecyclerView)findViewById(R.id.rv_imges);
        tvPrice = (TextView)findViewById(R.id.tv_price);
        tvHuxing = (TextView)findViewById(R.id.tv_huxing);
        tvMianji = (TextView)findViewById(R.id.tv_mianji);
        tvDanjia = (TextView)findViewById(R.id.tv_danjia);
        tvChaoxiang = (TextView)findViewById(R.id.tv_chaoxiang);
        tvFangwu = (TextView)findViewById(R.id.tv_fangwu);
        tvChanquan = (TextView)findViewById(R.id.tv_chanquan);
        tvLouceng = (TextView)findViewById(R.id.tv_louceng);
        tvDianti = (TextView)findViewById(R.id.tv_dianti);
        tvZhuangxiu = (TextView)findViewById(R.id.tv_zhuangxiu);
        tvChanquantype = (TextView)findViewById(R.id.tv_chanquantype);

        // Both lists use a vertical LinearLayoutManager, so listing images stack one above the
        // other just like reviews.
        rvImges.setLayoutManager(new LinearLayoutManager(this));
        rvReviews.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Fetches the listing by mCreateTime; a failed request or a non-success body is ignored
     * silently, so the screen keeps its layout defaults.
     */
    private void initDetails() {
        EasyInfoApiActions.getInformationDetails(this,
                EasyInfoDatasUtil.getToken(),
                mCreateTime,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogUtils.eTag("详情", responseInfo.result);
                        EasyInfoInformationDetailsBean detailsBean = GsonFactory.createStringArrayGson()
                                .fromJson(responseInfo.result, EasyInfoInformationDetailsBean.class);
                        // Status "1" with a non-null info block is the only case that fills the
                        // screen; rendering must come before initReviews, which returns early
                        // while informationBean is still null.
                        if ("1".equals(detailsBean.getStatus()) && detailsBean.getInfo()!=null) {
                            informationBean = detailsBean.getInfo();
                            initDatas2View();
                            initReviews();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {

                    }
                });
    }

    /**
     * Requests the first page of reviews: an empty cursor is passed where loadMoreReviews passes
     * the last item's time. It is also called after a review is posted, and the adapter's data is
     * then replaced rather than appended.
     */
    private void initReviews() {
        if (informationBean == null) {
            return;
        }
        EasyInfoApiActions.getReviewList(this,
                EasyInfoDatasUtil.getToken(),
                mCreateTime,
                "",
                mSize,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // A failed request or a non-success status leaves the existing review list
                        // as it is.
                        EasyInfoReviewListBean listBean = new Gson().fromJson(responseInfo.result, EasyInfoReviewListBean.class);
                        if ("1".equals(listBean.getStatus()) && listBean.getData()!=null) {
                            initReviewAdapter(listBean.getData());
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
        // The last loaded review's createTime is the paging cursor; with 10 reviews shown, the
        // request asks for up to mSize reviews that follow the tenth one.
        List<EasyInfoReviewListBean.DataBean> data = reViewBaseQuickAdapter.getData();
        EasyInfoReviewListBean.DataBean dataBean = data.get(data.size() - 1);
        EasyInfoApiActions.getReviewList(this,
                EasyInfoDatasUtil.getToken(),
                informationBean.getCreateTim(),
                dataBean.getCreateTime(),
                mSize,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        EasyInfoReviewListBean reviewListBean = new Gson().fromJson(responseInfo.result, EasyInfoReviewListBean.class);
                        if ("1".equals(reviewListBean.getStatus()) && reviewListBean.getData()!=null) {
                            // A non-empty page is appended and loading is marked complete; an
                            // empty page calls loadMoreEnd, which stops further load-more
                            // requests; a bad status or a network failure calls loadMoreFail so
                            // the user can retry.
                            if (reviewListBean.getData().size()>0) {
                                reViewBaseQuickAdapter.addData(reviewListBean.getData());
                                reViewBaseQuickAdapter.notifyDataSetChanged();
                                reViewBaseQuickAdapter.loadMoreComplete();
                            }else {
                                reViewBaseQuickAdapter.loadMoreEnd();
                            }
                        }else {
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
     * Created once by the first initReviewAdapter call; later calls reuse it, so the load-more
     * listener is only attached once.
     */
    private BaseQuickAdapter<EasyInfoReviewListBean.DataBean,BaseViewHolder> reViewBaseQuickAdapter;
    /**
     * The first call builds the adapter, attaches the load-more listener for rvReviews and sets it
     * on the list; later calls swap in the new data.
     */
    private void initReviewAdapter(List<EasyInfoReviewListBean.DataBean> data) {
        if (reViewBaseQuickAdapter == null) {
            reViewBaseQuickAdapter = new BaseQuickAdapter<EasyInfoReviewListBean.DataBean, BaseViewHolder>
                    (R.layout.easyinfo_item_meituanreview, data) {
                @Override
                protected void convert(BaseViewHolder helper, EasyInfoReviewListBean.DataBean data) {
                    CircleImageView iconImg = (CircleImageView)helper.getView(R.id.easyinfo_item_review_cimg);
                    String headimg = data.getSignPhoto();
                    Glide.with(mContext).load(headimg)
                            .error(R.drawable.easyinfo_bg_head)
                            .into(iconImg);
                    if ("1".equals(data.getIsNick())) {
                        helper.setText(R.id.easyinfo_item_review_tv_username,data.getNickName());
                    }else {
                        helper.setText(R.id.easyinfo_item_review_tv_username,data.getName());
                    }
                    // The review time goes through the same getTime formatting as the listing
                    // time, so an unparsable value shows as empty text.
                    helper.setText(R.id.easyinfo_item_review_tv_time,getTime(data.getCreateTime()));
                    helper.setText(R.id.easyinfo_item_review_tv_content,data.getComment());
                }
            };
            reViewBaseQuickAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    loadMoreReviews();
                }
            },rvReviews);
            rvReviews.setAdapter(reViewBaseQuickAdapter);
        }else {
            // Replaces the whole list, for example with the fresh first page after a review is
            // posted.
            reViewBaseQuickAdapter.setNewData(data);
            reViewBaseQuickAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Collects up to nine image URLs in slot order and skips empty slots; if only slots 01 and 03
     * are set, the result is a two-element list holding those two in that order.
     */
    private ArrayList<String> getImageDatas(){
        ArrayList<String> imgs = new ArrayList<>();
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
     * Writes every listing field into the views and attaches the click handlers that need the
     * loaded listing; it only runs after informationBean has been set.
     */
    private void initDatas2View() {
        Glide.with(this)
                .load(informationBean.getSignPhoto())
                .error(R.drawable.easyinfo_bg_head)
                .into(easyinfoItemInformationImgUsericon);
        String username = informationBean.getName();
        if (!TextUtils.isEmpty(username)) {
            easyinfoItemInformationTvUsername.setText(username);
        }else {
            // An empty name sets empty text explicitly, so no layout placeholder text is shown.
            easyinfoItemInformationTvUsername.setText("");
        }
        String title = informationBean.getTitle();
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        }else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }
        tvDetails.setText(informationBean.getContent());
        easyinfoItemInformationTvSeecount.setText(informationBean.getBrowseCounts());
        easyinfoItemInformationTvTime.setText(getTime(informationBean.getCreateTim()));
        String isLike = informationBean.getIsLike();
        // isLike "1" marks the listing as favorited; the bottom-bar label then offers the opposite
        // action, Unfavorite.
        if (ValidateUtil.isNotNull(isLike)&&isLike.equals("1")) {
            easyinfoItemInformationImgKeep.setSelected(true);
            imgShoucang.setSelected(true);
            tvShoucang.setText(getResources().getString(R.string.EasyInfo_Unfavorite));

        }else {
            easyinfoItemInformationImgKeep.setSelected(false);
            imgShoucang.setSelected(false);
            tvShoucang.setText(getResources().getString(R.string.EasyInfo_Favorites));
        }
        // ACTION_DIAL opens the dialer with the number filled in and places no call; with no phone
        // number the tap does nothing.
        tvCallphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(informationBean.getPhone())) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + informationBean.getPhone()));
                    startActivity(intent);
                }
            }
        });
        String likeCount = informationBean.getLikeCount();
        String comtCounts = informationBean.getComtCounts();
        // Empty counts are shown as "0", which also lets like() and cancleLike() parse the like
        // count later.
        if (TextUtils.isEmpty(likeCount)) {
            likeCount = "0";
        }
        if (TextUtils.isEmpty(comtCounts)) {
            comtCounts = "0";
        }
        easyinfoItemInformationTvLikecount.setText(likeCount);
        easyinfoItemInformationTvPlcount.setText(comtCounts);

        initImages(getImageDatas());

        // These defaults stay empty when the JSON arrays below are missing or too short.
        String houseType="";
        String floor="";
        String orient="";
        String ladder="";
        String renovation="";
        Gson gson = new Gson();
        if (ValidateUtil.isNotNull(informationBean.getHouseType())) {
            try {
                // houseType holds a JSON string array read by position: index 0 is the layout, 1
                // the orientation, 2 the floor. With a two-element array, layout and orientation
                // are set before get(2) throws, and the catch keeps those two values.
                List<String> hs = gson.fromJson(informationBean.getHouseType(), new TypeToken<List<String>>() {
                }.getType());
                houseType = hs.get(0);
                orient = hs.get(1);
                floor = hs.get(2);
            }catch (Exception e) {
            }
        }

        if (ValidateUtil.isNotNull(informationBean.getRenovation())) {
            try {
                // Index 0 of the renovation array is not used; index 1 fills the elevator field
                // and index 2 the renovation field, and a short or invalid array leaves them
                // empty.
                List<String> hs = gson.fromJson(informationBean.getRenovation(), new TypeToken<List<String>>() {
                }.getType());
                ladder = hs.get(1);
                renovation = hs.get(2);
            }catch (Exception e) {
            }
        }
        // The price is shown in units of ten thousand with the 万 suffix; an empty price shows the
        // suffix alone.
        tvPrice.setText(((ValidateUtil.isNotNull(informationBean.getSellPrice()))?informationBean.getSellPrice():"")+"万");
        tvHuxing.setText(((ValidateUtil.isNotNull(houseType))?houseType:""));
        String houseSize=informationBean.getHouseSize();
        if (ValidateUtil.isNotNull(houseSize)) {
            // Both area unit spellings are stripped, so the suffix added on the next line is not
            // doubled and the bare number can be parsed for the unit price.
            houseSize=houseSize.replace("㎡","").replace("m²","");
        }
        tvMianji.setText(((ValidateUtil.isNotNull(houseSize))?houseSize:"")+"㎡");
        try {
            // Unit price per square metre equals the price in ten thousands times 10000, divided
            // by the area, then truncated; for example, price "120" and area "90㎡" become
            // 120*10000/90 = 13333.33, shown as 13333. A missing or non-numeric value throws, and
            // the catch leaves tvDanjia unchanged.
            int danjia = (int)(Double.valueOf(informationBean.getSellPrice()) * 10000 / Double.valueOf(houseSize));
            tvDanjia.setText(danjia+ getResources().getString(R.string.EasyInfo_Yuan)+"/㎡");
        }catch (Exception e) {
        }
        tvChaoxiang.setText(orient);
        tvFangwu.setText((ValidateUtil.isNotNull(informationBean.getCommunityType()))?informationBean.getCommunityType():"");
        tvChanquan.setText(((ValidateUtil.isNotNull(informationBean.getPropertyYears()))?informationBean.getPropertyYears():"")+ getResources().getString(R.string.EasyInfo_Year));
        tvLouceng.setText(floor);
        tvDianti.setText(ladder);
        tvZhuangxiu.setText(renovation);
        tvChanquantype.setText((ValidateUtil.isNotNull(informationBean.getPropertyType()))?informationBean.getPropertyType():"");

        // The header favorite icon and the bottom-bar ll_shoucang both go through favoriteAction;
        // the message icon and ll_review both open the same review dialog. These two header
        // listeners exist only after the details load.
        easyinfoItemInformationImgKeep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                favoriteAction();
            }
        });
        easyinfoItemInformationImgMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EasyInfoDialogFactory.showReviewDialog(EasyInfoHouseSaleDetailsActicity.this,
                        new EasyInfoDialogFactory.ReviewSendListener() {
                            @Override
                            public void onReviewSend(Dialog dialog, String review) {
                                review(dialog, review);
                            }
                        });
            }
        });

    }

    /**
     * The first call creates the image adapter and attaches it; later calls replace its data. Each
     * row loads one URL with Glide and has no error placeholder.
     */
    private void initImages(ArrayList<String> imageDatas) {
        if (imgesAdapter==null) {
            imgesAdapter = new BaseQuickAdapter<String,BaseViewHolder>(R.layout.easyinfo_item_infoimge,imageDatas) {
                @Override
                protected void convert(BaseViewHolder helper, String s) {
                    ImageView imgeV = (ImageView)helper.getView(R.id.easyinfo_item_infoimge_img);
                    Glide.with(mContext)
                            .load(s)
                            .into(imgeV);
                }
            };
            rvImges.setAdapter(imgesAdapter);
        }else {
            imgesAdapter.setNewData(imageDatas);
            imgesAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Created on first use and then reused for every timestamp on this screen.
     */
    private SimpleDateFormat simpleDateFormat;
    /**
     * Expects epoch milliseconds as a decimal string and formats them as month-day hour:minute in
     * the device's default time zone; null or non-numeric input makes Long.valueOf throw, and the
     * method returns "".
     */
    private String getTime(String createTime) {
        if (simpleDateFormat==null) {
            simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm");
        }
        String timeString = "";
        try {
            timeString = simpleDateFormat.format(new Date(Long.valueOf(createTime)));
        }catch (Exception e) {
        }
        return timeString;
    }

    @Override
    public void initData() {
        // initExtras must run before initDetails, because the details request needs mCreateTime.
        setCurrentTitle(R.string.EasyInfo_Details);
        setTitleTextColor(R.color.black);
        setTitleBg(R.color.white);
        setBackIcon(R.drawable.easyinfo_ic_back_black);

        initExtras();
        initDetails();
    }

    /** 传递参数 */
    public class Extras {
        /** 发布时间戳 */
        public static final String CREATETIME = "createTime";
    }

    /**
     * Extras.CREATETIME is the key that callers must use when they put the listing's creation
     * timestamp into the intent.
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

        // White status bar with light mode, so the status bar icons are drawn dark and stay
        // visible.
        BarUtils.setStatusBarColor(this, getResources().getColor(R.color.white));
        BarUtils.setStatusBarLightMode(this,true);

        //初始化监听事件
        initListener();
    }

    /**
     * Uses llShoucang and llReview, so it requires initView to have run; this activity's onClick
     * handles both.
     */
    private void initListener() {
        llShoucang.setOnClickListener(this);
        llReview.setOnClickListener(this);
    }

    /**
     * 点赞
     */
    private void like() {
        EasyInfoApiActions.likeInformation(this,
                EasyInfoDatasUtil.getToken(),
                informationBean.getCreateTim(),
                informationBean.getUsername(),
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The server's status "1" is the only success case; any other status, or a
                        // network failure, shows a retry toast and changes nothing.
                        LogUtils.eTag("喜欢数据", responseInfo.result);
                        EasyInfoLikeBean likeBean = new Gson().fromJson(responseInfo.result, EasyInfoLikeBean.class);
                        if ("1".equals(likeBean.getStatus())) {
                            ToastUtils.showShort(R.string.EasyInfo_Collection_success);
                            easyinfoItemInformationImgKeep.setSelected(true);
                            informationBean.setIsLike("1");
                            tvShoucang.setText(getResources().getString(R.string.EasyInfo_Unfavorite));
                            imgShoucang.setSelected(true);
                            try {
                                int count = Integer.parseInt(EasyInfoGetTextUtil.getText(easyinfoItemInformationTvLikecount))+1;
                                easyinfoItemInformationTvLikecount.setText(""+count);
                            }catch (Exception e) {
                            }
                        }else {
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
     * 取消点赞
     */
    private void cancleLike() {
        EasyInfoApiActions.cancleLikeInformation(this,
                EasyInfoDatasUtil.getToken(),
                informationBean.getCreateTim(),
                informationBean.getUsername(),
                new RequestCallBack<String>() {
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
                                int count = Integer.parseInt(EasyInfoGetTextUtil.getText(easyinfoItemInformationTvLikecount));
                                count = count>0?count-1:0;
                                easyinfoItemInformationTvLikecount.setText(""+count);
                            }catch (Exception e) {
                            }
                        }else {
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
     * Null until initDetails succeeds; favoriteAction and review check for null, and like,
     * cancleLike and loadMoreReviews are reached only after it is set.
     */
    private EasyInfoInformationDetailsBean.InfoBean informationBean;
    @Override
    public void onClick(View v) {
        // Only the bottom-bar favorite and review containers are registered here; the header icons
        // have their own listeners in initDatas2View.
        int id = v.getId();
        if (id == R.id.ll_shoucang) {//收藏&取消
            favoriteAction();
        } else if (id == R.id.ll_review) {//评论
            EasyInfoDialogFactory.showReviewDialog(this,
            new EasyInfoDialogFactory.ReviewSendListener() {
                @Override
                public void onReviewSend(Dialog dialog, String review) {
                    review(dialog, review);
                }
            });
        }
    }

    /**
     * Chooses the request from the cached isLike, which like() and cancleLike() update on success,
     * so repeated taps alternate between the two; before the details load, a tap does nothing.
     */
    private void favoriteAction() {
        if (informationBean!=null) {
            if ("1".equals(informationBean.getIsLike())) {//已收藏
                cancleLike();
            }else {
                like();
            }
        }
    }

    /**
     * 评论信息
     * @param dialog
     * @param review
     */
    private void review(Dialog dialog, String review) {
        // Without a loaded listing there is no timestamp or owner to attach the review to, so it
        // fails straight away with the comment-failed toast.
        if (informationBean == null) {
            ToastUtils.showShort(R.string.Comment_failed_please_try_again);
            return;
        }
        EasyInfoApiActions.informationReview(this,
                EasyInfoDatasUtil.getToken(),
                review,
                informationBean.getCreateTim(),
                informationBean.getUsername(),
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The reply is parsed with the like bean only to read its status.
                        EasyInfoLikeBean likeBean = new Gson().fromJson(responseInfo.result, EasyInfoLikeBean.class);
                        if ("1".equals(likeBean.getStatus())) {
                            // The dialog is closed only on success, so after a failure the typed
                            // review is still there to resend; a success reloads the first page of
                            // reviews so the new one can appear.
                            dialog.dismiss();
                            ToastUtils.showShort(R.string.Comment_submitted);
                            initReviews();
                        }else {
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
