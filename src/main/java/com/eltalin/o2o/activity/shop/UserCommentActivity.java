/*
 * Shows one user's posted reviews in a scrolling list, under a header with the user's avatar,
 * nickname and review count. A title bar fades in as the list scrolls. initData reads the intent
 * extras and calls preList, which builds the header and an empty adapter. initComments then
 * fetches page 1 and replaces the list, and the adapter's load-more callback runs loadMoreComments
 * to append later pages. mPage is the page cursor shared by both fetches. initAdapter uses
 * rvComment, so initView has to run before initData.
 */
package com.eltalin.o2o.activity.shop;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.bean.EvaluateListBean;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.baidushenghuo.views.PhotoPopupWindow;
import com.eltalin.baidushenghuo.views.RoundedImageView;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.bean.ShopListBeanV2;
import com.eltalin.o2o.utils.ShopUtils;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Expects the user name, nickname and avatar URL as intent extras under the keys in Extras; only
 * the user name is needed to request comments.
 */
public class UserCommentActivity extends EgglaBaseActivity {

    private RecyclerView rvComment;
    /**
     * Built once, on the first initAdapter call; later calls only swap its data, so listeners and
     * the header are attached a single time.
     */
    private BaseQuickAdapter<EvaluateListBean.DataBean, BaseViewHolder> baseQuickAdapter;
    private RelativeLayout layoutHead;
    private View vTitlebg;
    private ImageView tvBack;
    private TextView egglaFragmentOrderlistTitle;
    /**
     * Read from the intent in initData and possibly null; each use checks them with
     * ValidateUtil.isNotNull first.
     */
    private String nickName, imgUrl;
    /**
     * initData overwrites the empty default with the intent extra; comments are requested only
     * when ValidateUtil.isNotNull accepts the value.
     */
    private String userName = "";
    private View headerView;
    private CircleImageView cimgIcon;
    private ImageView imgBg;
    private TextView tvUsername;
    private TextView tvCommentcount;
    /**
     * mPage is a 1-based page index and mSize the page size; both go to the request as strings.
     * initComments resets mPage to 1 and loadMoreComments advances it.
     */
    private int mPage = 1, mSize = 10;

    @Override
    public void initView() {
        rvComment = findViewById(R.id.rv_comment);
        layoutHead = findViewById(R.id.layout_head);
        vTitlebg = findViewById(R.id.v_titlebg);
        tvBack = findViewById(R.id.tv_back);
        egglaFragmentOrderlistTitle = findViewById(R.id.eggla_fragment_orderlist_title);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Drives the title bar from how far the header has scrolled up, measured against the
        // height of layoutHead.
        rvComment.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    // Adapter position 0 is the header view added in initAdapter; once it is
                    // recycled off-screen this returns null and the last alpha and icon stay as
                    // they were.
                    View childAt = ((LinearLayoutManager) layoutManager).findViewByPosition(0);
                    if (childAt != null) {
                        // The header's top goes negative as it scrolls up, so its absolute value
                        // is the distance scrolled.
                        int top = Math.abs(childAt.getTop());
                        int measuredHeight = layoutHead.getHeight();
                        LogUtils.eTag("Eggla悬浮", measuredHeight, top);
                        // Worked example with a head height of 200: top 60 gives 0.3, so the white
                        // back icon, hidden title and alpha 0.3. Top 150 gives 0.75, so the dark
                        // icon and visible title. Top 300 gives 1.5, clamped to 1.
                        float value = (float) top / measuredHeight;
                        // Clamped so the alpha passed to setAlpha stays within 0 to 1 once the
                        // header is scrolled past its full height.
                        if (value > 1.0f) {
                            value = 1.0f;
                        }
                        // Halfway through the fade, the back icon switches to the dark drawable
                        // and the title appears.
                        if (value > 0.5) {
                            tvBack.setImageResource(R.drawable.eggla_ic_back);
                            egglaFragmentOrderlistTitle.setVisibility(View.VISIBLE);
                        } else {
                            tvBack.setImageResource(com.eltalin.common.R.drawable.icon_white_back);
                            egglaFragmentOrderlistTitle.setVisibility(View.INVISIBLE);
                        }
                        vTitlebg.setAlpha(value);
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        // Keys come from Extras; a missing extra yields null.
        userName = getIntent().getStringExtra(Extras.USER_NAME);
        nickName = getIntent().getStringExtra(Extras.NICK_NAME);
        imgUrl = getIntent().getStringExtra(Extras.IMG_URL);
        // Must run before initComments so that the header views, tvCommentcount included, and the
        // adapter exist before a response arrives.
        preList();
        if (ValidateUtil.isNotNull(nickName)) {
            egglaFragmentOrderlistTitle.setText(nickName);
        }
        if (ValidateUtil.isNotNull(userName)) {
            initComments();
        }
    }

    private void preList() {
        // Inflated without a parent because it is attached later as the adapter header.
        headerView = View.inflate(this, R.layout.view_usercomments_header, null);
        cimgIcon = headerView.findViewById(R.id.cimg_icon);
        tvUsername = headerView.findViewById(R.id.tv_username);
        tvCommentcount = headerView.findViewById(R.id.tv_commentcount);
        imgBg = headerView.findViewById(R.id.img_bg);
        // The header background is a fixed remote image, loaded independently of the user.
        Glide.with(this).load("http://static.example/xcx/images/comment/bg.png").into(imgBg);
        if (ValidateUtil.isNotNull(nickName)) {
            tvUsername.setText(nickName);
        }
        if (ValidateUtil.isNotNull(imgUrl)) {
            Glide.with(this).load(imgUrl).into(cimgIcon);
        }
        // Creating the adapter with an empty list shows the header and attaches the load-more
        // listener before any data arrives.
        initAdapter(new ArrayList<>());
    }

    private void initComments() {
        // A fresh load always starts from the first page, which discards any paging done earlier.
        mPage = 1;
        ApiMineActions.getUserCommnets(userName, mPage + "", mSize + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> info) {
                LogUtils.eTag("用户评论", info.result);
                // The body is parsed as EvaluateListBean; a status of 1 is treated as success and
                // anything else as an error carrying getError().
                EvaluateListBean evaluateListBean = new Gson().fromJson(info.result, EvaluateListBean.class);
                if (1 == evaluateListBean.getStatus()) {
                    if (evaluateListBean.getTotalCount() != null) {
                        // The text is the localized evaluate label, a space, then the total; with
                        // no total the header keeps its previous text.
                        tvCommentcount.setText(GetTextUtil.getResText(UserCommentActivity.this, com.eltalin.common.R.string.evaluate) + " " + evaluateListBean.getTotalCount());
                    }
                    // Only a list that ValidateUtil.isAbsList accepts replaces the adapter data;
                    // otherwise the current list is left as is.
                    if (ValidateUtil.isAbsList(evaluateListBean.getData())) {
                        initAdapter(evaluateListBean.getData());
                    }
                } else {
                    ToastUtil.showToast(UserCommentActivity.this, evaluateListBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A failed first load is only logged, and the list keeps whatever it already
                // shows.
                LogUtils.eTag("用户评论", s);
            }
        });
    }

    /**
     * The page number is advanced before the request. A network failure steps it back, so a retry
     * asks for the same page again.
     */
    private void loadMoreComments() {
        mPage++;
        ApiMineActions.getUserCommnets(userName, mPage + "", mSize + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> info) {
                LogUtils.eTag("用户评论", info.result);
                EvaluateListBean evaluateListBean = new Gson().fromJson(info.result, EvaluateListBean.class);
                if (1 == evaluateListBean.getStatus()) {
                    // A non-empty page is appended and loadMoreComplete lets the adapter ask again
                    // when the user reaches the end.
                    if (ValidateUtil.isAbsList(evaluateListBean.getData())) {
                        baseQuickAdapter.addData(evaluateListBean.getData());
                        baseQuickAdapter.loadMoreComplete();
                        baseQuickAdapter.notifyDataSetChanged();
                    } else {
                        // An empty page marks the end, so no further pages are requested.
                        baseQuickAdapter.loadMoreEnd();
                    }
                } else {
                    // A server-side error also stops paging, besides showing its message.
                    baseQuickAdapter.loadMoreEnd();
                    ToastUtil.showToast(UserCommentActivity.this, evaluateListBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                mPage--;
                // loadMoreFail leaves the adapter in its failed load state rather than ending
                // paging.
                baseQuickAdapter.loadMoreFail();
            }
        });
    }

    /**
     * On the first call, builds the adapter, its listeners, the load-more hook and the header, and
     * binds it to rvComment. On later calls, replaces the adapter's data with resList.
     */
    private void initAdapter(List<EvaluateListBean.DataBean> resList) {
        if (baseQuickAdapter == null) {
            (baseQuickAdapter = new BaseQuickAdapter<EvaluateListBean.DataBean, BaseViewHolder>(R.layout.item_evaluate, resList) {
                @Override
                protected void convert(@NonNull BaseViewHolder helper, EvaluateListBean.DataBean item) {
                    RoundedImageView rIvHead = helper.getView(R.id.rIv_head);
                    TextView tvName = helper.getView(R.id.tv_username);
                    TextView tvTime = helper.getView(R.id.tv_time);
                    RatingBar rbStar = helper.getView(R.id.rb_xingxing);
                    TextView tvScore = helper.getView(R.id.tv_score);
                    TextView tvCount = helper.getView(R.id.tv_count);
                    TextView tvReply = helper.getView(R.id.tv_reply);
                    TextView tvContent = helper.getView(R.id.tv_content);
                    ImageView ivImage1 = helper.getView(R.id.iv_image1);
                    ImageView ivImage2 = helper.getView(R.id.iv_image2);
                    ImageView ivImage3 = helper.getView(R.id.iv_image3);
                    ImageView ivImage4 = helper.getView(R.id.iv_image4);
                    LinearLayout llImages = helper.getView(R.id.ll_image);
                    LinearLayout llReply = helper.getView(R.id.ll_reply);
                    LinearLayout llShopInfo = helper.getView(R.id.ll_shopinfo);
                    ImageView imgShopInfo = helper.getView(R.id.img_shop);
                    TextView tvNameShopInfo = helper.getView(R.id.tv_shopname);
                    // The shop block is shown and registered for child clicks only when the
                    // comment has shop info; the click is handled in onItemChildClick below.
                    if (item.getShopInfo() != null) {
                        llShopInfo.setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(item.getShopInfo().getImageUrl()).into(imgShopInfo);
                        tvNameShopInfo.setText(item.getShopInfo().getShopName());
                        helper.addOnClickListener(R.id.ll_shopinfo);
                    } else {
                        llShopInfo.setVisibility(View.GONE);
                    }
                    // An isUnknownName of 1 hides identity with the default head and the Anonymous
                    // string. Otherwise the sign photo is loaded with the default head as
                    // fallback.
                    if (1 == item.getIsUnknownName()) {
                        rIvHead.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_default_head));
                        tvName.setText(R.string.Anonymous);
                    } else {
                        Glide.with(mContext).load(item.getSignPhoto())
                                .error(R.drawable.icon_default_head)
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .into(rIvHead);
                        String name = item.getName();
                        // A null or empty name shows the Nameless string instead.
                        tvName.setText(ValidateUtil.isNull(name) ? mContext.getString(R.string.Nameless) : name);
                    }
                    tvTime.setText(DateTimeUtils.timeStamp2Date(item.getCreateTime().longValue()));
                    // The rating bar gets the integer part of star, or 0 when star is null, while
                    // tvScore shows star as text.
                    rbStar.setRating(item.getStar() != null ? item.getStar().intValue() : 0);
                    tvScore.setText(item.getStar() + "");
                    tvContent.setText(item.getComment());
                    try {
                        if (item.getStar() != null) {
                            rbStar.setRating(item.getStar().intValue());
                        }

                    } catch (Exception e) {
                        DebugUtils.print("星级出错：" + e.getMessage());
                    }
                    // The branches test for 4, 3, 2, then 1 images, and only an unbroken run
                    // starting at image 1 counts. With image1 and image3 set but image2 empty,
                    // only the one-image branch matches and image 3 is not shown. Unused slots are
                    // cleared with Glide.clear so a recycled row does not show old pictures.
                    if (!TextUtils.isEmpty(item.getImage1Url()) && !TextUtils.isEmpty(item.getImage2Url()) && !TextUtils.isEmpty(item.getImage3Url())
                            && !TextUtils.isEmpty(item.getImage4Url())) {
                        llImages.setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(item.getImage1Url()).error(R.drawable.icon_no_pic).into(ivImage1);
                        Glide.with(mContext).load(item.getImage2Url()).error(R.drawable.icon_no_pic).into(ivImage2);
                        Glide.with(mContext).load(item.getImage3Url()).error(R.drawable.icon_no_pic).into(ivImage3);
                        Glide.with(mContext).load(item.getImage4Url()).error(R.drawable.icon_no_pic).into(ivImage4);
                    } else if (!TextUtils.isEmpty(item.getImage1Url()) && !TextUtils.isEmpty(item.getImage2Url()) && !TextUtils.isEmpty(item.getImage3Url())) {
                        llImages.setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(item.getImage1Url()).error(R.drawable.icon_no_pic).into(ivImage1);
                        Glide.with(mContext).load(item.getImage2Url()).error(R.drawable.icon_no_pic).into(ivImage2);
                        Glide.with(mContext).load(item.getImage3Url()).error(R.drawable.icon_no_pic).into(ivImage3);
                        Glide.clear(ivImage4);
                    } else if (!TextUtils.isEmpty(item.getImage1Url()) && !TextUtils.isEmpty(item.getImage2Url())) {
                        llImages.setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(item.getImage1Url()).error(R.drawable.icon_no_pic).into(ivImage1);
                        Glide.with(mContext).load(item.getImage2Url()).error(R.drawable.icon_no_pic).into(ivImage2);
                        Glide.clear(ivImage3);
                        Glide.clear(ivImage4);
                    } else if (!TextUtils.isEmpty(item.getImage1Url())) {
                        llImages.setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(item.getImage1Url()).error(R.drawable.icon_no_pic).into(ivImage1);
                        Glide.clear(ivImage2);
                        Glide.clear(ivImage3);
                        Glide.clear(ivImage4);
                    } else {
                        // With no first image, the whole image row is hidden.
                        llImages.setVisibility(View.GONE);
                    }
                    //商家回复
                    if (!TextUtils.isEmpty(item.getExtra1())) {
                        llReply.setVisibility(View.VISIBLE);
                        tvReply.setText(item.getExtra1());
                    } else {
                        llReply.setVisibility(View.GONE);
                    }
                    // Listeners are set again on each bind so they capture the current item.
                    // Clicking collects every non-empty URL in order 1 to 4 and opens
                    // PhotoPopupWindow at index 0, anchored to the clicked view.
                    ivImage1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {        //图片点击事件
                            ArrayList<String> urls = new ArrayList<>();
                            if (!TextUtils.isEmpty(item.getImage1Url())) {
                                urls.add(item.getImage1Url());
                            }
                            if (!TextUtils.isEmpty(item.getImage2Url())) {
                                urls.add(item.getImage2Url());
                            }
                            if (!TextUtils.isEmpty(item.getImage3Url())) {
                                urls.add(item.getImage3Url());
                            }
                            if (!TextUtils.isEmpty(item.getImage4Url())) {
                                urls.add(item.getImage4Url());
                            }
                            if (urls.size() > 0) {
                                new PhotoPopupWindow(UserCommentActivity.this, urls, 0, v);
                            }
                        }
                    });
                    // Builds the same URL list as the first image and also opens it at index 0.
                    ivImage2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {        //图片点击事件
                            ArrayList<String> urls = new ArrayList<>();
                            if (!TextUtils.isEmpty(item.getImage1Url())) {
                                urls.add(item.getImage1Url());
                            }
                            if (!TextUtils.isEmpty(item.getImage2Url())) {
                                urls.add(item.getImage2Url());
                            }
                            if (!TextUtils.isEmpty(item.getImage3Url())) {
                                urls.add(item.getImage3Url());
                            }
                            if (!TextUtils.isEmpty(item.getImage4Url())) {
                                urls.add(item.getImage4Url());
                            }
                            if (urls.size() > 0) {
                                new PhotoPopupWindow(UserCommentActivity.this, urls, 0, v);
                            }
                        }
                    });
                    // Same list and start index as the first image's listener.
                    ivImage3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {        //图片点击事件
                            ArrayList<String> urls = new ArrayList<>();
                            if (!TextUtils.isEmpty(item.getImage1Url())) {
                                urls.add(item.getImage1Url());
                            }
                            if (!TextUtils.isEmpty(item.getImage2Url())) {
                                urls.add(item.getImage2Url());
                            }
                            if (!TextUtils.isEmpty(item.getImage3Url())) {
                                urls.add(item.getImage3Url());
                            }
                            if (!TextUtils.isEmpty(item.getImage4Url())) {
                                urls.add(item.getImage4Url());
                            }
                            if (urls.size() > 0) {
                                new PhotoPopupWindow(UserCommentActivity.this, urls, 0, v);
                            }
                        }
                    });
                    // Same list and start index as the first image's listener.
                    ivImage4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {        //图片点击事件
                            ArrayList<String> urls = new ArrayList<>();
                            if (!TextUtils.isEmpty(item.getImage1Url())) {
                                urls.add(item.getImage1Url());
                            }
                            if (!TextUtils.isEmpty(item.getImage2Url())) {
                                urls.add(item.getImage2Url());
                            }
                            if (!TextUtils.isEmpty(item.getImage3Url())) {
                                urls.add(item.getImage3Url());
                            }
                            if (!TextUtils.isEmpty(item.getImage4Url())) {
                                urls.add(item.getImage4Url());
                            }
                            if (urls.size() > 0) {
                                new PhotoPopupWindow(UserCommentActivity.this, urls, 0, v);
                            }
                        }
                    });
                }
            }).setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        case R.id.ll_shopinfo:
                            // The position is used directly as an index into getData() to find the
                            // clicked comment.
                            ShopListBeanV2.DataBean shopInfo = baseQuickAdapter.getData().get(position).getShopInfo();
                            if (shopInfo != null) {
                                // Opens the shop, passing its id as a string along with the fields
                                // ShopUtils.gotoShop takes from the same shop object.
                                ShopUtils.gotoShop(UserCommentActivity.this, shopInfo.getId() + "", shopInfo.getDistancePrice(),
                                        shopInfo.getShopName(), shopInfo.getImageUrl(), shopInfo.getIsWork(), shopInfo, false,
                                        shopInfo.getCloudShopType(), shopInfo.getSquareId());
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
            // Bound to rvComment, so the adapter calls loadMoreComments when the user scrolls to
            // the end of the loaded rows.
            baseQuickAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    loadMoreComments();
                }
            }, rvComment);
            // The header becomes adapter position 0, which is the view the scroll listener in
            // initView measures.
            baseQuickAdapter.addHeaderView(headerView);
            rvComment.setLayoutManager(new LinearLayoutManager(this));
            rvComment.setAdapter(baseQuickAdapter);
        } else {
            // Replaces the entire list, which is how the first page from initComments supersedes
            // the empty list.
            baseQuickAdapter.setNewData(resList);
            baseQuickAdapter.notifyDataSetChanged();
        }

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_usercomment;
    }

    @Override
    protected boolean isHaveTitle() {
        return false;
    }

    /**
     * Intent extra keys read in initData; callers must put values under these exact strings,
     * including the stored spelling of NICK_NAME.
     */
    public class Extras {
        public static final String USER_NAME = "userName";
        public static final String IMG_URL = "imgUrl";
        public static final String NICK_NAME = "niceName";
    }
}
