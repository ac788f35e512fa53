/*
 * Shows the signed-in user's own posts as a paged list, with pull-to-refresh, load-more, deletion
 * and a paid pinning flow. initInformation fetches the first page with an empty cursor, and
 * initAdapter either builds the single adapter or swaps in the new rows. loadMoreInformation uses
 * the last row's createTim as the cursor for the next page. The pin button reuses the cached price
 * list in mTopMoneyDatas, or fetches it first, then opens a price dialog. Choosing a price creates
 * an order and opens a payment screen with request code 101. A successful result reloads the first
 * page, as does a successful delete.
 */
package com.eltalin.easyinfo.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.eltalin.common.widget.MultipleStatusView;
import com.eltalin.easyinfo.R;
import com.eltalin.easyinfo.api.EasyInfoApiActions;
import com.eltalin.easyinfo.bean.EasyInfoDefaultBean;
import com.eltalin.easyinfo.bean.EasyInfoInformationBean;
import com.eltalin.easyinfo.bean.EasyInfoSubmitNoticeBean;
import com.eltalin.easyinfo.bean.EasyInfoTopMoneyListBean;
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

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

/**
 * 我的发布
 */
public class EasyInfoMineNoticeActivity extends EasyInfoBaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView easyinfoActivityMinenoticeRv;
    /**
     * Stays null until a first response returns a non-empty list; the failure paths treat null as
     * "nothing on screen yet", and loadMoreInformation reads its rows.
     */
    private BaseQuickAdapter<EasyInfoInformationBean.DataBean, BaseViewHolder> baseQuickAdapter;
    private SwipeRefreshLayout easyinfoActivityMinenoticeSwf;
    /**
     * Page size, sent as a string on every list request, first page and load-more alike.
     */
    private String mSize = "10"; // 默认一页请求10条数据
    //显示不同状态的页面
    private MultipleStatusView multipleStatusView;
    //日期格式
    private SimpleDateFormat simpleDateFormat;
    //置顶信息的金额列表数据
    private List<EasyInfoTopMoneyListBean.DataBean> mTopMoneyDatas;

    @Override
    protected int getLayoutId() {
        return R.layout.easyinfo_activity_minenotice;
    }

    @Override
    public void initView() {
        easyinfoActivityMinenoticeRv = findViewById(R.id.easyinfo_activity_minenotice_rv);
        easyinfoActivityMinenoticeSwf = findViewById(R.id.content_view);
        //显示加载页面
        multipleStatusView = findViewById(R.id.multipleStatusView);
        // The loading state stays until the first list response picks content, empty or error.
        multipleStatusView.showLoading();
        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry only re-runs the first-page request; the price list is not fetched again
                // here.
                multipleStatusView.showLoading();
                initInformation();
            }
        });
    }

    @Override
    public void initData() {
        setCurrentTitle("我的发布");

        // First page of the user's posts; the empty cursor inside initInformation marks page one.
        initInformation();

        // 查询置顶金额列表
        initTopMoneyList(false, null);
    }

    /**
     * 查询信息列表
     */
    private void initInformation() {
        // 查询信息列表
        EasyInfoApiActions.getMineInformationList(EasyInfoMineNoticeActivity.this, EasyInfoDatasUtil.getToken(), "", mSize, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Stops the pull-to-refresh spinner before parsing, so it ends whatever the
                // outcome.
                stopRefresh();
                EasyInfoInformationBean easyInfoInformationBean = GsonFactory.createStringArrayGson().fromJson(responseInfo.result, EasyInfoInformationBean.class);
                if ("1".equals(easyInfoInformationBean.getStatus()) && easyInfoInformationBean.getData() != null) {
                    // Only a non-empty list reaches initAdapter, so the adapter's rows are never
                    // empty, and loadMoreInformation depends on that.
                    if (easyInfoInformationBean.getData().size() > 0) {
                        initAdapter(easyInfoInformationBean.getData());

                        multipleStatusView.showContent();
                    } else {
                        multipleStatusView.showEmpty();
                    }
                } else {
                    // When rows are already showing, a failed reload keeps them on screen instead
                    // of replacing them with the error page.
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
     * 初始化适配器
     */
    private void initAdapter(List<EasyInfoInformationBean.DataBean> data) {
        // The adapter and its listeners are built once; every later call only replaces the rows.
        if (baseQuickAdapter == null) {
            /*
             * 条目的布局
             */
            int layoutId = R.layout.easyinfo_item_information;
            // Style 0 and 1 pick their own row layouts and any other value keeps the default;
            // every layout must hold the view ids looked up in convert.
            switch (EasyInfoDatasUtil.getStyle()) {
                case 0:
                    layoutId = R.layout.easyinfo_item_minenotice;
                    break;

                case 1:
                    layoutId = R.layout.easyinfo_item_meituanminenotice;
                    break;

            }
            baseQuickAdapter = new BaseQuickAdapter<EasyInfoInformationBean.DataBean, BaseViewHolder>(layoutId, data) {
                @Override
                protected void convert(BaseViewHolder helper, EasyInfoInformationBean.DataBean item) {
                    TextView userName = helper.getView(R.id.easyinfo_item_information_tv_username);
                    TextView tvTopFlag = helper.getView(R.id.easyinfo_item_information_tv_topflag);
                    TextView tvClassFlag = helper.getView(R.id.easyinfo_item_information_tv_classflag);
                    TextView tvTitle = helper.getView(R.id.easyinfo_item_information_tv_title);
                    TextView tvTime = helper.getView(R.id.easyinfo_item_information_tv_time);
                    TextView tvSeeCount = helper.getView(R.id.easyinfo_item_information_tv_seecount);
                    TextView tvTopSet = helper.getView(R.id.easyinfo_item_information_tv_addtop);
                    TextView tvDelete = helper.getView(R.id.easyinfo_item_information_tv_delete);
                    EasyInfoSeeMoreView easyInfoSeeMoreView = helper.getView(R.id.easyinfo_item_information_esmv);
                    EasyInfoGridPhotoView gridPhotoView = helper.getView(R.id.easyinfo_item_information_gpv);
                    // 设置置顶按钮点击事件
                    helper.addOnClickListener(R.id.easyinfo_item_information_tv_addtop);
                    // 设置删除按钮点击事件
                    helper.addOnClickListener(R.id.easyinfo_item_information_tv_delete);
                    // 设置图片点击事件
                    helper.addOnClickListener(R.id.easyinfo_item_information_gpv);

                    // 头像
                    CircleImageView circleImageView = helper.getView(R.id.easyinfo_item_information_img_usericon);
                    // 加载头像
                    Glide.with(EasyInfoMineNoticeActivity.this).load(item.getSignPhoto()).error(R.drawable.easyinfo_bg_head).into(circleImageView);
                    // 用户昵称
                    String name = item.getName();
                    // An empty name is set explicitly so a recycled row doesn't keep the previous
                    // user's name.
                    if (!TextUtils.isEmpty(name)) {
                        userName.setText(name);
                    } else {
                        userName.setText("");
                    }
                    // In style 1 neither the pin badge nor the pin button is touched, so both keep
                    // whatever visibility the layout gives them.
                    if (EasyInfoDatasUtil.getStyle() != 1) {
                        // 是否置顶【0：不置顶，1：置顶】
                        boolean isTop = "1".equals(item.getIsSticky());
                        // A pinned post shows the badge and hides the pin button, so a post can't
                        // be pinned twice from this list.
                        if (isTop) {
                            tvTopFlag.setVisibility(View.VISIBLE);
                            tvTopSet.setVisibility(View.GONE);
                        } else {
                            tvTopFlag.setVisibility(View.GONE);
                            tvTopSet.setVisibility(View.VISIBLE);
                        }
                    }
                    // 显示分类
                    if (!TextUtils.isEmpty(item.getTop_type_name()) && !TextUtils.isEmpty(item.getType_name())) {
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

                    // 内容区域
                    String title = item.getTitle();
                    // The title view is hidden rather than left blank when a post has no title.
                    if (TextUtils.isEmpty(title)) {
                        tvTitle.setVisibility(View.GONE);
                    } else {
                        tvTitle.setVisibility(View.VISIBLE);
                        tvTitle.setText(title);
                    }
                    // 显示内容
                    easyInfoSeeMoreView.setText(item.getContent());
                    // 显示信息图片
                    final ArrayList<String> imageDatas = getImageDatas(item);
                    // 设置数据
                    gridPhotoView.setDatas(imageDatas);
                    // 设置图片点击事件
                    gridPhotoView.setOnItemClickListener(new EasyInfoGridPhotoView.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // The guard stops the photo viewer from opening with an empty list.
                            if (imageDatas != null && imageDatas.size() > 0) {
                                Intent intent = getStartIntent(EasyInfoPhotoActivity.class);
                                intent.putStringArrayListExtra(EasyInfoPhotoActivity.PHOTODATAS, imageDatas);
                                // The tapped grid position becomes the viewer's start index, since
                                // it matches the order getImageDatas builds.
                                intent.putExtra(EasyInfoPhotoActivity.PHOTODCURRENTITEM, position);
                                startActivity(intent);
                            }
                        }
                    });


                    // 位置
                    helper.setText(R.id.easyinfo_item_information_addr, item.getAddress());
                    // 浏览量
                    tvSeeCount.setText(item.getBrowseCounts());
                    // 发布时间
                    tvTime.setText(getTime(item.getCreateTim()));


                }
            }.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The position indexes the adapter's current rows, so it stays valid after
                    // load-more appends.
                    EasyInfoInformationBean.DataBean dataBean = baseQuickAdapter.getData().get(position);
                    EasyInfoStartActivityUtil.gotoIndoDetails(mContext, dataBean);
                }
            });
            baseQuickAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    EasyInfoInformationBean.DataBean dataBean = baseQuickAdapter.getData().get(position);
                    // A tap on the photo grid as a whole opens the post details, while a tap on a
                    // single photo goes through the grid's own listener to the viewer.
                    if (view.getId() == R.id.easyinfo_item_information_gpv) {
                        EasyInfoStartActivityUtil.gotoIndoDetails(mContext, dataBean);
                    } else if (view.getId() == R.id.easyinfo_item_information_tv_delete) {
                        // 删除
                        deleteInformation(dataBean);
                    } else if (view.getId() == R.id.easyinfo_item_information_tv_addtop) {
                        // 置顶
                        if (mTopMoneyDatas != null && mTopMoneyDatas.size() > 0) {
                            showAddTopDialog(dataBean);
                        } else {
                            initTopMoneyList(true, dataBean);
                        }
                    }

                }
            });
            // Bound to the RecyclerView so scrolling near the end triggers the next page.
            baseQuickAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    loadMoreInformation();
                }
            }, easyinfoActivityMinenoticeRv);
            easyinfoActivityMinenoticeRv.setLayoutManager(new LinearLayoutManager(this));
            easyinfoActivityMinenoticeRv.setAdapter(baseQuickAdapter);

        } else {
            // setNewData drops all loaded pages, so a refresh, delete or payment starts paging
            // again from page one.
            baseQuickAdapter.setNewData(data);
            baseQuickAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 查询置顶金额列表
     */
    private void initTopMoneyList(final boolean isShowDialog, final EasyInfoInformationBean.DataBean dataBean) {
        // isShowDialog decides both the dialog after success, which also needs a non-null post,
        // and the toast on failure. A reply whose status isn't "1" leaves the cache unchanged and
        // shows nothing.
        EasyInfoApiActions.getTopMoneyList(EasyInfoMineNoticeActivity.this, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                EasyInfoTopMoneyListBean easyInfoTopMoneyListBean = new Gson().fromJson(responseInfo.result, EasyInfoTopMoneyListBean.class);
                if ("1".equals(easyInfoTopMoneyListBean.getStatus())) {
                    mTopMoneyDatas = easyInfoTopMoneyListBean.getData();
                    if (dataBean != null && isShowDialog) {
                        showAddTopDialog(dataBean);
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (isShowDialog) {
                    ToastUtils.showShort("获取置顶金额失败,请重试");
                }
            }
        });
    }

    /**
     * 显示置顶弹框
     */
    private void showAddTopDialog(final EasyInfoInformationBean.DataBean informationData) {
        // Cancelling does nothing: no order is created and the cache stays.
        EasyInfoDialogFactory.showAddTopMoneyDialog(this, mTopMoneyDatas, new EasyInfoDialogFactory.ChoiceTopMoneyListener() {
            @Override
            public void onCancle() {

            }

            @Override
            public void onChoiceOk(Dialog alertDialog, EasyInfoTopMoneyListBean.DataBean data, int type) {
                // Only the chosen option's day count is sent; the dialog instance is passed along
                // so it closes only once an order exists.
                addTopInformation(informationData, alertDialog, data.getDays());
            }
        });
    }

    /**
     * 置顶信息
     */
    private void addTopInformation(EasyInfoInformationBean.DataBean informationData, final Dialog alertDialog, String days) {
        // The post is identified to the server by its createTim value, the same key that delete
        // uses.
        EasyInfoApiActions.addTopInformation(this, EasyInfoDatasUtil.getToken(), informationData.getCreateTim(), days, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                EasyInfoSubmitNoticeBean easyInfoTopMoneyListBean = new Gson().fromJson(responseInfo.result, EasyInfoSubmitNoticeBean.class);
                if ("1".equals(easyInfoTopMoneyListBean.getStatus())) {
                    // On success the payment screen opens before the dialog closes; on a rejected
                    // status the dialog stays open and the server's error is toasted, so the user
                    // can choose again.
                    gotoPay(easyInfoTopMoneyListBean.getInfo());
                    alertDialog.dismiss();

                } else {
                    ToastUtils.showShort(easyInfoTopMoneyListBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showShort("置顶失败,请重试");
            }
        });
    }


    /**
     * 跳转到支付页面
     */
    private void gotoPay(EasyInfoSubmitNoticeBean.InfoBean info) {
        if (info != null) {
            try {
                // The payment activity is resolved by name at runtime; if the class can't be
                // found, the exception is logged and no payment screen opens.
                Intent intent = getStartIntent(Class.forName("com.eltalin.o2o.activity.pay.PayActivityV2"));
                intent.putExtra("title", "在线支付");
                intent.putExtra("sysPayType", "xinxifabu");
                // Sent as the current time in milliseconds, as a string.
                intent.putExtra("creatTime", System.currentTimeMillis() + "");
                intent.putExtra("orderNo", info.getCode());
                intent.putExtra("money", info.getPrice());
                // Request code 101 is the one onActivityResult checks to reload after payment.
                startActivityForResult(intent, 101);

            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                Log.d("error", e.toString());
            }
        }
    }

    /**
     * 支付成功
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful payment reloads the list; cancelling or failing leaves the rows
        // unchanged.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            //成功
            initInformation();

        }
    }

    /**
     * 删除信息
     */
    private void deleteInformation(final EasyInfoInformationBean.DataBean dataBean) {
        // The delete request is sent only from the confirm button; cancel just closes the prompt.
        final PromptDialog infoDialog = new PromptDialog(this);
        PromptButton determine = new PromptButton("确定", new PromptButtonListener() {
            @Override
            public void onClick(PromptButton button) {
                // The prompt closes before the request, so a slow server reply doesn't keep it
                // open.
                infoDialog.dismiss();
                EasyInfoApiActions.deleteInformationList(EasyInfoMineNoticeActivity.this, EasyInfoDatasUtil.getToken(), dataBean.getCreateTim(), new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        EasyInfoDefaultBean easyInfoDefaultBean = new Gson().fromJson(responseInfo.result, EasyInfoDefaultBean.class);
                        if ("1".equals(easyInfoDefaultBean.getStatus())) {
                            // 删除成功
                            ToastUtils.showShort("删除成功");
                            // 刷新
                            initInformation();

                        } else {
                            ToastUtils.showShort(easyInfoDefaultBean.getError());
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        ToastUtils.showShort("删除失败,请重试");
                    }
                });
            }
        });
        PromptButton cancel = new PromptButton("取消", new PromptButtonListener() {
            @Override
            public void onClick(PromptButton button) {
                infoDialog.dismiss();

            }
        });
        infoDialog.showWarnAlert("确定要删除此条信息？", cancel, determine);
    }

    /**
     * 加载更多信息
     */
    private void loadMoreInformation() {
        List<EasyInfoInformationBean.DataBean> datas = baseQuickAdapter.getData();
        // The cursor is the createTim of the last loaded row; the rows are never empty here
        // because initAdapter only ever receives non-empty lists.
        String creatTim = datas.get(datas.size() - 1).getCreateTim();
        // 查询信息列表
        EasyInfoApiActions.getMineInformationList(EasyInfoMineNoticeActivity.this, EasyInfoDatasUtil.getToken(), creatTim, mSize, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                EasyInfoInformationBean easyInfoInformationBean = GsonFactory.createStringArrayGson().fromJson(responseInfo.result, EasyInfoInformationBean.class);
                List<EasyInfoInformationBean.DataBean> dataBeanList = easyInfoInformationBean.getData();
                if ("1".equals(easyInfoInformationBean.getStatus()) && dataBeanList != null) {
                    // An empty page calls loadMoreEnd so no more requests fire; a full page is
                    // appended and loadMoreComplete re-arms loading; any failure calls
                    // loadMoreFail so the footer offers a retry.
                    if (dataBeanList.size() == 0) {
                        baseQuickAdapter.loadMoreEnd();
                    } else {
                        baseQuickAdapter.addData(dataBeanList);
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
     * 获取图片列表
     */
    private ArrayList<String> getImageDatas(EasyInfoInformationBean.DataBean dataBean) {
        // 显示信息图片
        ArrayList<String> datas = new ArrayList<>();
        // Checks imgUrl01 to imgUrl09 in order and skips empty slots, giving at most nine images;
        // e.g. only 01 and 03 set gives a two-element list, with 03 at grid position 1.
        if (!TextUtils.isEmpty(dataBean.getImgUrl01())) {
            datas.add(dataBean.getImgUrl01());
        }
        if (!TextUtils.isEmpty(dataBean.getImgUrl02())) {
            datas.add(dataBean.getImgUrl02());
        }
        if (!TextUtils.isEmpty(dataBean.getImgUrl03())) {
            datas.add(dataBean.getImgUrl03());
        }
        if (!TextUtils.isEmpty(dataBean.getImgUrl04())) {
            datas.add(dataBean.getImgUrl04());
        }
        if (!TextUtils.isEmpty(dataBean.getImgUrl05())) {
            datas.add(dataBean.getImgUrl05());
        }
        if (!TextUtils.isEmpty(dataBean.getImgUrl06())) {
            datas.add(dataBean.getImgUrl06());
        }
        if (!TextUtils.isEmpty(dataBean.getImgUrl07())) {
            datas.add(dataBean.getImgUrl07());
        }
        if (!TextUtils.isEmpty(dataBean.getImgUrl08())) {
            datas.add(dataBean.getImgUrl08());
        }
        if (!TextUtils.isEmpty(dataBean.getImgUrl09())) {
            datas.add(dataBean.getImgUrl09());
        }
        return datas;
    }

    /**
     * 获取格式化时间
     */
    private String getTime(String time) {
        // Not thread-safe, but it is only called while rows are bound, so it is used from one
        // thread.
        if (simpleDateFormat == null) {
            // Month, day and 24-hour time, with no year, in the device's default time zone.
            simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm");
        }
        String times = "";
        try {
            // A null or non-numeric value makes Long.valueOf throw; the exception is swallowed and
            // the row shows an empty time.
            times = simpleDateFormat.format(new Date(Long.valueOf(time)));
        } catch (Exception ex) {
        }
        return times;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dereferences the swipe layout field, so it must already be assigned by the time
        // super.onCreate returns, or this throws a NullPointerException.
        initListener();
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        easyinfoActivityMinenoticeSwf.setOnRefreshListener(this);
    }

    /**
     * 停止刷新
     */
    private void stopRefresh() {
        // Only resets the spinner when a pull is active, since first loads and retries never start
        // it.
        if (easyinfoActivityMinenoticeSwf.isRefreshing()) {
            easyinfoActivityMinenoticeSwf.setRefreshing(false);
        }
    }

    @Override
    protected boolean isHaveTitle() {
        return true;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads page one; the callbacks in initInformation stop the spinner.
        initInformation();
    }
}
