/*
 * Shows a paged list of information entries for one type id, fetched with
 * EasyInfoApiActions.getInformationList and bound through a BaseQuickAdapter. The first page is
 * requested with cursor "0"; each further page passes the createTim of the last loaded row, and
 * mSize sets the page size. onCreateView builds the views, onViewCreated reads the type id and
 * loads, and every onResume or pull-to-refresh reloads the first page. Row buttons dial, toggle
 * like, post a review or open details, and a successful like, unlike or review reloads the first
 * page. The adapter field doubles as a flag: until it exists, a failed load shows the error state
 * instead of the list.
 */
package com.eltalin.easyinfo.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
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
import com.eltalin.easyinfo.activity.EasyInfoInformationDetailsActivity;
import com.eltalin.easyinfo.activity.EasyInfoPhotoActivity;
import com.eltalin.easyinfo.api.EasyInfoApiActions;
import com.eltalin.easyinfo.bean.EasyInfoInformationBean;
import com.eltalin.easyinfo.bean.EasyInfoLikeBean;
import com.eltalin.easyinfo.factory.EasyInfoDialogFactory;
import com.eltalin.easyinfo.utils.EasyInfoDatasUtil;
import com.eltalin.easyinfo.utils.EasyInfoStartActivityUtil;
import com.eltalin.easyinfo.utils.GsonFactory;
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
 * Registers itself as the swipe layout's refresh listener in initView, so a pull gesture lands in
 * onRefresh.
 */
public class EasyInfoInformationFragment extends EasyInfoBaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Root of the inflated layout; initView looks up every child view through it.
     */
    private View mView;

    private RecyclerView easyinfoFragmentClassinformationRv;
    private SwipeRefreshLayout easyinfoFragmentClassinformationSwf;

    /**
     * Read from the "typeId" argument in initDatas and sent with every list request, first page
     * and later pages alike.
     */
    private String mTypeId;
    /**
     * Stays null until the first successful non-empty page; the load callbacks test it to decide
     * whether an error should replace the screen or leave the current list visible.
     */
    private BaseQuickAdapter<EasyInfoInformationBean.DataBean, BaseViewHolder> baseQuickAdapter;
    private MultipleStatusView multipleStatusView;
    /**
     * Page size, passed as a string to both the first-page and the load-more request.
     */
    private String mSize = "10";
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.easyinfo_fragment_classinformation,container,false);
        // Must run after inflation, because initView finds its views inside mView.
        initView();
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initDatas sets mTypeId before it starts the first request, so the request never goes out
        // with a null type.
        initDatas();
    }

    private void initDatas() {
        // Expects the fragment to have an arguments Bundle; a Bundle without the "typeId" key
        // yields "1".
        mTypeId = getArguments().getString("typeId", "1");
        initInformationList();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Reloads the first page every time the fragment resumes, so counts and like states
        // changed on other screens show up when the user comes back.
        onRefresh();
    }
    private void initInformationList() {
        // "0" is the first-page cursor; loadMoreInformation passes the last row's createTim in the
        // same position.
        EasyInfoApiActions.getInformationList(getContext(), EasyInfoDatasUtil.getToken(), mTypeId, EasyInfoDatasUtil.getProvince(), EasyInfoDatasUtil.getCity(), EasyInfoDatasUtil.getContry(), "", "0", mSize, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Stops the pull-to-refresh spinner on both success and failure, so it cannot stay
                // spinning.
                stopRefresh();
                LogUtils.eTag("便民信息信息列表", responseInfo.result);
                EasyInfoInformationBean easyInfoInformationBean = GsonFactory.createStringArrayGson().fromJson(responseInfo.result, EasyInfoInformationBean.class);
                // Only status "1" with a data list counts as success; anything else goes to the
                // error branch.
                if ("1".equals(easyInfoInformationBean.getStatus()) && easyInfoInformationBean.getData() != null) {
                    if (easyInfoInformationBean.getData().size()>0){
                        // Creates the adapter on the first call and replaces its rows on later
                        // calls.
                        initAdapter(easyInfoInformationBean.getData());
                        multipleStatusView.showContent();
                    }
                    else
                        multipleStatusView.showEmpty();
                } else {
                    // Shows the server's error text only when it sent one.
                    if (!TextUtils.isEmpty(easyInfoInformationBean.getError()))
                        ToastUtils.showShort(easyInfoInformationBean.getError());
                    // Once rows are on screen, a failed reload keeps them and shows only the
                    // toast.
                    if (baseQuickAdapter == null)
                        multipleStatusView.showError();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopRefresh();
                // Same rule as the error branch above: the error view appears only while nothing
                // has been displayed yet.
                if (baseQuickAdapter == null)
                    multipleStatusView.showError();
            }
        });
    }

    /**
     * Builds the adapter, its listeners and the layout manager only once. Later first-page results
     * go through setNewData instead, so the click and load-more listeners are attached exactly one
     * time.
     */
    private void initAdapter(List<EasyInfoInformationBean.DataBean> data) {
        if (baseQuickAdapter == null) {
            (baseQuickAdapter = new BaseQuickAdapter<EasyInfoInformationBean.DataBean, BaseViewHolder>(R.layout.easyinfo_item_information, data) {
                @Override
                protected void convert(BaseViewHolder helper, EasyInfoInformationBean.DataBean item) {
                    TextView itemInformationTvUsername = helper.getView(R.id.easyinfo_item_information_tv_username);
                    TextView itemInformationTvTopflag = helper.getView(R.id.easyinfo_item_information_tv_topflag);
                    TextView itemInformationTvClassflag = helper.getView(R.id.easyinfo_item_information_tv_classflag);
                    TextView itemInformationTvTitle = helper.getView(R.id.easyinfo_item_information_tv_title);
                    TextView itemInformationTvTime = helper.getView(R.id.easyinfo_item_information_tv_time);
                    TextView itemInformationTvSeecount = helper.getView(R.id.easyinfo_item_information_tv_seecount);
                    EasyInfoSeeMoreView itemInformationEsmv = helper.getView(R.id.easyinfo_item_information_esmv);
                    EasyInfoGridPhotoView itemInformationGpv = helper.getView(R.id.easyinfo_item_information_gpv);
                    ImageView itemInformationImgKeep = helper.getView(R.id.easyinfo_item_information_img_keep);
                    ImageView itemInformationImgMsg = helper.getView(R.id.easyinfo_item_information_img_msg);
                    ImageView itemInformationImgCallphone = helper.getView(R.id.easyinfo_item_information_img_callphone);
                    // These child ids must be registered here, or their taps never reach
                    // onItemChildClick.
                    helper.addOnClickListener(R.id.easyinfo_item_information_img_callphone);
                    helper.addOnClickListener(R.id.easyinfo_item_information_img_keep);
                    helper.addOnClickListener(R.id.easyinfo_item_information_img_msg);
                    helper.addOnClickListener(R.id.easyinfo_item_information_gpv);
                    CircleImageView itemInformationImgUsericon = helper.getView(R.id.easyinfo_item_information_img_usericon);
                    // Falls back to the default head drawable when the avatar fails to load.
                    Glide.with(EasyInfoInformationFragment.this.getContext()).load(item.getSignPhoto()).error(R.drawable.easyinfo_bg_head).into(itemInformationImgUsericon);
                    String username = item.getName();
                    // The explicit empty text clears a name left over from a recycled row.
                    if (!TextUtils.isEmpty(username)) itemInformationTvUsername.setText(username);
                    else itemInformationTvUsername.setText("");
                    // Only the value "1" shows the top label; any other value, including null,
                    // hides it.
                    if ("1".equals(item.getIsSticky()))//置顶
                        itemInformationTvTopflag.setVisibility(View.VISIBLE);
                    else itemInformationTvTopflag.setVisibility(View.GONE);
                    // Both names present gives "top-type", e.g. "A" and "B" show "A-B"; only one
                    // present shows that one; neither hides the label. The four branches cover
                    // every combination.
                    if (!TextUtils.isEmpty(item.getTop_type_name()) && !TextUtils.isEmpty(item.getType_name())) {
                        itemInformationTvClassflag.setText(item.getTop_type_name() + "-" + item.getType_name());
                        itemInformationTvClassflag.setVisibility(View.VISIBLE);
                    } else if (TextUtils.isEmpty(item.getTop_type_name()) && !TextUtils.isEmpty(item.getType_name())) {
                        itemInformationTvClassflag.setText( item.getType_name());
                        itemInformationTvClassflag.setVisibility(View.VISIBLE);

                    } else if (!TextUtils.isEmpty(item.getTop_type_name()) && TextUtils.isEmpty(item.getType_name())) {
                        itemInformationTvClassflag.setText(item.getTop_type_name());
                        itemInformationTvClassflag.setVisibility(View.VISIBLE);

                    } else if (TextUtils.isEmpty(item.getTop_type_name()) && TextUtils.isEmpty(item.getType_name())) {
                        itemInformationTvClassflag.setVisibility(View.GONE);
                    }
                    // An empty title hides the title view, so it takes no space in the row.
                    String title = item.getTitle();
                    if (!TextUtils.isEmpty(title)) {
                        itemInformationTvTitle.setVisibility(View.VISIBLE);
                        itemInformationTvTitle.setText(title);

                    } else {
                        itemInformationTvTitle.setVisibility(View.GONE);
                    }
                    itemInformationEsmv.setText(item.getContent());
                    // Final so the click listener below can read this row's own image list.
                    final ArrayList<String> imageDatas = getImageDatas(item);
                    itemInformationGpv.setDatas(imageDatas);
                    // The listener is set again on every bind, so a recycled grid always opens the
                    // images of the item it currently shows.
                    itemInformationGpv.setOnItemClickListener(new EasyInfoGridPhotoView.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // The listener is only set after setDatas, yet it still checks that
                            // the list is non-empty before starting the photo screen.
                            if (imageDatas != null && imageDatas.size() > 0) {
                                Intent startIntent = getStartIntent(EasyInfoPhotoActivity.class);
                                startIntent.putStringArrayListExtra(EasyInfoPhotoActivity.PHOTODATAS, imageDatas);
                                // The position is an index into the compacted list from
                                // getImageDatas, not into the item's numbered url fields.
                                startIntent.putExtra(EasyInfoPhotoActivity.PHOTODCURRENTITEM, position);
                                startActivity(startIntent);
                            }
                        }
                    });
                    helper.setText(R.id.easyinfo_item_information_addr, item.getAddress());
                    itemInformationTvSeecount.setText(item.getBrowseCounts());
                    // getTime returns "" when createTim cannot be parsed.
                    itemInformationTvTime.setText(getTime(item.getCreateTim()));
                    // The selected state of the keep icon mirrors isLike == "1"; onItemChildClick
                    // reads the same field to choose between like and unlike.
                    itemInformationImgKeep.setSelected("1".equals(item.getIsLike()));
                    String likeCount = item.getLikeCount();
                    String comtCounts = item.getComtCounts();
                    // Missing counts are shown as "0" rather than as an empty field.
                    if(TextUtils.isEmpty(likeCount))
                        likeCount="0";
                    if(TextUtils.isEmpty(comtCounts))
                        comtCounts="0";
                    helper.setText(R.id.easyinfo_item_information_tv_likecount, likeCount);
                    helper.setText(R.id.easyinfo_item_information_tv_plcount, comtCounts);
                }
            }).setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                    // The position comes from the adapter, so the item is read from the adapter's
                    // current data list.
                    final EasyInfoInformationBean.DataBean dataBean = baseQuickAdapter.getData().get(position);
                    if (view.getId() == R.id.easyinfo_item_information_img_callphone) {
                        if (!TextUtils.isEmpty(dataBean.getPhone())) {
                            // ACTION_DIAL only opens the dialer with the number filled in; nothing
                            // happens when the item has no phone.
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + dataBean.getPhone()));
                            startActivity(intent);
                        }
                    } else if (view.getId() == R.id.easyinfo_item_information_img_keep) {
                        // The current isLike value chooses the request: "1" cancels, anything else
                        // likes.
                        String isLike = dataBean.getIsLike();
                        ImageView imgKeep = (ImageView) view;
                        if ("1".equals(isLike))
                            cancleLike(dataBean, imgKeep);
                        else
                            like(dataBean, imgKeep);

                    } else if (view.getId() == R.id.easyinfo_item_information_img_msg) {
                        // The dialog is handed to review so it closes only after the server
                        // accepts the comment; on failure it stays open with the typed text.
                        EasyInfoDialogFactory.showReviewDialog(getContext(), new EasyInfoDialogFactory.ReviewSendListener() {
                            @Override
                            public void onReviewSend(Dialog dialog, String content) {
                                review(dialog, dataBean, content);
                            }
                        });
                    } else if (view.getId() == R.id.easyinfo_item_information_gpv) {
                        // Opens details keyed by createTim, the same value used to identify the
                        // item in like, review and load-more requests.
                        Intent intent = getStartIntent(EasyInfoInformationDetailsActivity.class);
                        intent.putExtra("createTime", dataBean.getCreateTim());
                        startActivity(intent);
                    }
                }
            });
            // Attaching the listener to the RecyclerView lets the adapter call loadMoreInformation
            // when the user scrolls to the end.
            baseQuickAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    loadMoreInformation();
                }
            }, easyinfoFragmentClassinformationRv);
            baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // A tap on the row itself, outside the registered child views, opens the
                    // details screen through the helper.
                    EasyInfoInformationBean.DataBean informationBean = baseQuickAdapter.getData().get(position);
                    EasyInfoStartActivityUtil.gotoIndoDetails(getContext(),informationBean);
                }
            });
            easyinfoFragmentClassinformationRv.setLayoutManager(new LinearLayoutManager(getContext()));
            easyinfoFragmentClassinformationRv.setAdapter(baseQuickAdapter);
        } else {
            // Replaces every row with the fresh first page. loadMoreInformation compares list
            // references to detect this replacement.
            baseQuickAdapter.setNewData(data);
            baseQuickAdapter.notifyDataSetChanged();

        }
    }

    /**
     * Sends the item's createTim and username. On success it updates the icon and the bean at
     * once, then reloads the first page to pick up the server's counts.
     */
    private void like(final EasyInfoInformationBean.DataBean dataBean, final ImageView imgKeep) {
        EasyInfoApiActions.likeInformation(getContext(), EasyInfoDatasUtil.getToken(), dataBean.getCreateTim(),dataBean.getUsername(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("喜欢数据", responseInfo.result);
                // Parses with a plain Gson rather than the string-array Gson used for list
                // responses.
                EasyInfoLikeBean likeBean = new Gson().fromJson(responseInfo.result, EasyInfoLikeBean.class);
                String status = likeBean.getStatus();
                if ("1".equals(status)) {
                    ToastUtils.showShort("收藏成功");
                    imgKeep.setSelected(true);
                    // Updating the bean means a second tap before the reload finishes goes to
                    // cancleLike and not to like again.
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

    /**
     * Mirror of like: on success it clears the icon, sets isLike to "0" and reloads the first
     * page.
     */
    private void cancleLike(final EasyInfoInformationBean.DataBean dataBean, final ImageView imgKeep) {
        EasyInfoApiActions.cancleLikeInformation(getContext(), EasyInfoDatasUtil.getToken(), dataBean.getCreateTim(), dataBean.getUsername(),new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                EasyInfoLikeBean likeBean = new Gson().fromJson(responseInfo.result, EasyInfoLikeBean.class);
                String status = likeBean.getStatus();
                if ("1".equals(status)) {
                    ToastUtils.showShort("取消收藏");
                    imgKeep.setSelected(false);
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

    /**
     * Posts content for the item, identified by createTim and username. On success it dismisses
     * the dialog and reloads the first page so the comment count updates.
     */
    private void review(final Dialog dialog, EasyInfoInformationBean.DataBean dataBean, String content) {
        EasyInfoApiActions.informationReview(getContext(), EasyInfoDatasUtil.getToken(), content, dataBean.getCreateTim(), dataBean.getUsername(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                EasyInfoLikeBean likeBean = new Gson().fromJson(responseInfo.result, EasyInfoLikeBean.class);
                String status = likeBean.getStatus();
                if ("1".equals(status)) {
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

    private void loadMoreInformation() {
        // Keeps a reference to the current list so the callback can tell whether a first-page load
        // replaced it while this request was pending.
        final List<EasyInfoInformationBean.DataBean> list = baseQuickAdapter.getData();
        // Uses the last row's createTim as the cursor. The adapter only ever receives non-empty
        // lists, from initAdapter and addData, so size() - 1 is always valid.
        final String createTim = list.get(list.size() - 1).getCreateTim();
        EasyInfoApiActions.getInformationList(getContext(), EasyInfoDatasUtil.getToken(), mTypeId, EasyInfoDatasUtil.getProvince(), EasyInfoDatasUtil.getCity(), EasyInfoDatasUtil.getContry(), "", createTim, mSize, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // A first-page load replaced the data while this page was pending, so it no longer fits.
                if (baseQuickAdapter.getData() != list)
                    return;
                LogUtils.eTag("便民信息信息列表", responseInfo.result);
                EasyInfoInformationBean easyInfoInformationBean = GsonFactory.createStringArrayGson().fromJson(responseInfo.result, EasyInfoInformationBean.class);
                List<EasyInfoInformationBean.DataBean> dataList = easyInfoInformationBean.getData();
                if ("1".equals(easyInfoInformationBean.getStatus()) && dataList != null) {
                    // An empty page ends paging, so the adapter stops requesting more.
                    if (dataList.size() == 0) {
                        baseQuickAdapter.loadMoreEnd();
                    } else {
                        // Appends the page; loadMoreComplete then lets the next scroll to the end
                        // trigger another request.
                        baseQuickAdapter.addData(dataList);
                        baseQuickAdapter.notifyDataSetChanged();
                        baseQuickAdapter.loadMoreComplete();
                    }
                } else {
                    // A non-"1" status or missing data marks the load as failed, so the user can
                    // tap to retry.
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
     * Collects the nine image url fields in order and skips empty ones. For example, with only 01
     * and 03 set, the list is [url01, url03] and the photo view receives 2 images.
     */
    private ArrayList<String> getImageDatas(EasyInfoInformationBean.DataBean item) {
        ArrayList<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(item.getImgUrl01()))
            list.add(item.getImgUrl01());
        if (!TextUtils.isEmpty(item.getImgUrl02()))
            list.add(item.getImgUrl02());
        if (!TextUtils.isEmpty(item.getImgUrl03()))
            list.add(item.getImgUrl03());
        if (!TextUtils.isEmpty(item.getImgUrl04()))
            list.add(item.getImgUrl04());
        if (!TextUtils.isEmpty(item.getImgUrl05()))
            list.add(item.getImgUrl05());
        if (!TextUtils.isEmpty(item.getImgUrl06()))
            list.add(item.getImgUrl06());
        if (!TextUtils.isEmpty(item.getImgUrl07()))
            list.add(item.getImgUrl07());
        if (!TextUtils.isEmpty(item.getImgUrl08()))
            list.add(item.getImgUrl08());
        if (!TextUtils.isEmpty(item.getImgUrl09()))
            list.add(item.getImgUrl09());

        return list;
    }

    /**
     * Created on first use in getTime and reused for every row after that.
     */
    private SimpleDateFormat simpleDateFormat;

    private String getTime(String createTim) {
        if (simpleDateFormat == null) {
            // Month-day hour:minute without a year, in the default locale and time zone.
            simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm");
        }
        String time = "";
        try {
            // Treats createTim as epoch milliseconds; a null or non-numeric value makes
            // Long.valueOf throw, and the catch leaves time as "".
            time = simpleDateFormat.format(new Date(Long.valueOf(createTim)));
        } catch (Exception e) {
            // unparsable timestamp: show an empty time
        }
        return time;
    }

    /**
     * Wires the swipe layout, the status view and its retry button, and shows the loading state
     * until the first response.
     */
    private void initView() {

        easyinfoFragmentClassinformationRv = (RecyclerView) mView.findViewById(R.id.easyinfo_fragment_classinformation_rv);
        easyinfoFragmentClassinformationSwf = (SwipeRefreshLayout) mView.findViewById(R.id.content_view);
        easyinfoFragmentClassinformationSwf.setOnRefreshListener(this);
        multipleStatusView = (MultipleStatusView) mView.findViewById(R.id.multipleStatusView);
        multipleStatusView.showLoading();
        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry shows the loading view again and repeats the first-page request; the
                // callbacks then switch to content, empty or error.
                multipleStatusView.showLoading();
                initInformationList();
            }
        });
    }

    /**
     * Turns off the spinner only while one is showing.
     */
    private void stopRefresh() {
        if (easyinfoFragmentClassinformationSwf.isRefreshing()) {
            easyinfoFragmentClassinformationSwf.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        initInformationList();
    }
}
