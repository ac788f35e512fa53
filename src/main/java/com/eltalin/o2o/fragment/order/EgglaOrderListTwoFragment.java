/*
 * Shows a pull-to-refresh, paged list of the user's orders, filtered by a type taken from the
 * fragment arguments, and turns taps on each row into dialing, payment, evaluation, receipt
 * confirmation, refund, deletion, reorder or a details screen. Every list request sends the same
 * page size and type; the first page uses cursor "0" and each later page uses the create time of
 * the last loaded order. The adapter is built on the first successful load and afterwards only has
 * its data replaced, and whether it exists yet decides if a failure shows the full error view or
 * keeps the current list. Reordering is a chain of callbacks: shop info, then shop activities
 * (which rewrites the stored rules for that shop), then cart items built from the tapped order and
 * a jump to checkout.
 */
package com.eltalin.o2o.fragment.order;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.utils.EgglaStartActivityUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.activity.order.RefundActivity;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.bean.CommonRequestResultBean;
import com.eltalin.baidushenghuo.bean.GameRuleBean;
import com.eltalin.baidushenghuo.bean.OrderDetailBean;
import com.eltalin.baidushenghuo.bean.OrderListBean;
import com.eltalin.baidushenghuo.bean.ShopInfoBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.baidushenghuo.views.EgglaSlideRecyclerView;
import com.eltalin.common.base.BaseFragment;
import com.eltalin.common.widget.MultipleStatusView;
import com.eltalin.o2o.adapter.order.EgglaOrderListBeforeAdapter;
import com.eltalin.o2o.bean.ShopGameBeanV2;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.ShopEvaluateUtils;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the swipe layout's refresh listener, so a pull calls onRefresh, which
 * reloads the first page and replaces whatever the adapter holds.
 */
public class EgglaOrderListTwoFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Page size sent as a string with both first-page and load-more requests.
     */
    private String size = "10";
    /**
     * Order type filter sent with every list request; it stays "0" unless the fragment arguments
     * carry a value, which is stored as the int's decimal string.
     */
    private String mType="0";
    /**
     * Root of the inflated layout; initView looks its children up from here, so it must be
     * assigned before initView runs.
     */
    private View mView;

    /**
     * Besides showing rows, this view anchors the adapter's load-more listener and has its open
     * slide menu closed after each data swap.
     */
    private EgglaSlideRecyclerView egglaFragmentOrderlistbeforeRv;
    private SwipeRefreshLayout contentView;
    /**
     * Stays null until the first successful list response; later callbacks check for null to tell
     * a first load from a reload.
     */
    private EgglaOrderListBeforeAdapter mMergeOrderListAdapter;
    private MultipleStatusView multipleStatusView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.eggla_fragment_orderlistall, container, false);
        // Only binds views and shows the loading state; the first request is made in onResume,
        // after the arguments have been read.
        initView();
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
               // onViewCreated runs before onResume, so the first request already uses this value;
               // for example a TYPE of 4 gives mType "4", and a bundle without the key gives "0".
               mType= args.getInt(ExtVal.TYPE)+"";
        }
    }

    private void initView() {
        // The list's id comes from another module's R class, while the other two views use this
        // module's R.
        egglaFragmentOrderlistbeforeRv = mView.findViewById(com.eltalin.signin.R.id.content_view);
        contentView = mView.findViewById(R.id.eggla_fragment_orderlistbefore_srf);
        multipleStatusView = mView.findViewById(R.id.multipleStatusView);
        contentView.setOnRefreshListener(this);
        // Loading stays visible until the first response switches it to content, empty or error.
        multipleStatusView.showLoading();
        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry button shows loading again and requests the first page afresh.
                multipleStatusView.showLoading();
                initOrderList();
            }
        });

    }




    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from payment, refund, evaluation or details reloads
        // the first page and replaces the adapter data.
        initOrderList();
    }


    /**
     * 获取店铺信息
     */
    private void getShopInfo(String shopId, int i) {
        // First step of the reorder chain. Only a status of 1 with non-null info moves on; a parse
        // error is printed and a network failure does nothing, so in both cases the reorder stops
        // without a message.
        ApiHomeActions.getShopInfo(shopId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    ShopInfoBean shopCarBean = new Gson().fromJson(responseInfo.result, ShopInfoBean.class);
                    if (1 == shopCarBean.getStatus() && shopCarBean.getInfo() != null) {
                        // The id arrives as a string built from the order's shop id and is parsed
                        // back to a long; a non-numeric value throws and is caught below.
                        setHuoDong(Long.parseLong(shopId), i, shopCarBean.getInfo());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }



    private void initOrderList() {
        // Cursor "0" asks for the first page; the result replaces the adapter data rather than
        // appending.
        ApiOrderActions.getOrderList("0", size, mType,new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The spinner is stopped before parsing so it ends on success and on failure
                // alike.
                stopRefresh();
                OrderListBean allOrderListBean = new Gson().fromJson(responseInfo.result, OrderListBean.class);
                if (1 == allOrderListBean.getStatus() && allOrderListBean.getData() != null) {

                    // Called even with an empty list, so an existing adapter is cleared before the
                    // empty view appears.
                    initAdapter(allOrderListBean.getData());
                    if (allOrderListBean.getData().size() > 0) {
                        multipleStatusView.showContent();

                    } else {
                        multipleStatusView.showEmpty();
                    }
                } else {
                    // A non-1 status shows the server's error text; the list already on screen is
                    // kept and the error view appears only when nothing has been loaded yet.
                    ToastUtil.showToast(getActivity(), allOrderListBean.getError());
                    if (mMergeOrderListAdapter == null) {
                        multipleStatusView.showError();
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopRefresh();
                // Same rule as a server error: a network failure replaces the screen only if no
                // adapter exists.
                if (mMergeOrderListAdapter == null) {
                    multipleStatusView.showError();
                }
            }
        });


    }

    /**
     * 加载更多
     */

    private void loadMoreOrderList() {
        // Runs only from the adapter's load-more listener, so the adapter exists here; it reads
        // the last row, and that row's create time becomes the cursor, e.g. a last create time of
        // 123456 sends "123456".
        List<OrderListBean.DataBean> allOrderlist = mMergeOrderListAdapter.getData();
        String lid = String.valueOf(allOrderlist.get(allOrderlist.size() - 1).getCreateTime());
        ApiOrderActions.getOrderList(lid+"", size,mType, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                OrderListBean allOrderListBean = new Gson().fromJson(responseInfo.result, OrderListBean.class);
                if (1 == allOrderListBean.getStatus() && allOrderListBean.getData() != null) {
                    if (allOrderListBean.getData().size() > 0) {
                        // New rows are appended, then loadMoreComplete lets the adapter ask for
                        // the next page when the end is reached again.
                        mMergeOrderListAdapter.addData(allOrderListBean.getData());
                        mMergeOrderListAdapter.notifyDataSetChanged();
                        mMergeOrderListAdapter.loadMoreComplete();

                    } else {
                        //没有更多
                        mMergeOrderListAdapter.loadMoreEnd();

                    }
                } else {
                    // A non-1 status ends paging the same way an empty page does, so no more
                    // automatic requests follow.
                    mMergeOrderListAdapter.loadMoreEnd();
                }
            }

            // Marks the load-more footer as failed instead of ending paging.
            @Override
            public void onFailure(HttpException e, String s) {
                //加载错误
                mMergeOrderListAdapter.loadMoreFail();
            }


        });

    }


    /**
     *  订单适配器
     * @param allOrderlist
     */
    private void initAdapter(List<OrderListBean.DataBean> allOrderlist) {
        // The first call builds the adapter, its listeners and the list wiring; every later call
        // only swaps the data.
        if (mMergeOrderListAdapter == null) {
            mMergeOrderListAdapter = new EgglaOrderListBeforeAdapter(allOrderlist);
            // The list view is passed along so the adapter can detect when it has scrolled to the
            // end.
            mMergeOrderListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    //上拉加载更多
                    loadMoreOrderList();
                }
            }, egglaFragmentOrderlistbeforeRv);

            mMergeOrderListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // The position indexes the adapter's current data, which includes rows
                    // appended by load more.
                    OrderListBean.DataBean itemData = mMergeOrderListAdapter.getData().get(position);
                    switch (view.getId()){
                        case R.id.tv_contact_name:
                            //商家联系电话
                            //商家拨号
                            Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+itemData.getShopPhone()));
                            // ACTION_DIAL opens the dialer with the shop's number filled in and
                            // does not place the call itself.
                            startActivity(intent);

                            break;
                        case R.id.tv_recyr_order://再来一单
                            // recurOrder reads the order again by this position once the shop and
                            // activity requests finish.
                            getShopInfo(itemData.getShopId()+"",position);
                            break;
                        case R.id.tv_refund:
                            // The refund screen opens only when the stored flag equals "1" and the
                            // order has at least one goods entry; otherwise the tap does nothing.
                            if (SharePreferenceMethodUtils.getHasPartialRefund().equals("1") && itemData.getGoods() != null && itemData.getGoods().size() > 0) {
                                Intent i=new Intent(getActivity(), RefundActivity.class);
                                 // The goods list is passed as a Serializable extra, so the
                                 // runtime list must actually implement Serializable.
                                 i.putExtra("goods", (Serializable) itemData.getGoods());
                                 i.putExtra("orderNo",itemData.getOrderNo());
                                startActivity(i);
                           }
                      break;

                        case R.id.tv_payment:
                           // The same button means different things by status: 1 pays, 9
                           // evaluates, 19 or 29 confirms receipt, and any other status does
                           // nothing.
                           int status= itemData.getOrderStatus().intValue();
                           switch (status){
                               case 1:// 支付
                                   // Order number, total price and create time are turned into
                                   // strings by concatenation before being passed on.
                                   JumpUtil.gotoPay(getContext(),""+itemData.getOrderNo(),""+itemData.getTotalPrice(),null,""+itemData.getCreateTime());
                                   break;
                               case 9: // 评论
                                   // Evaluation is skipped when the running app's package name
                                   // equals this value.
                                   if(!getContext().getPackageName().equals("com.eltalin.xiyandaojia")) {
                                       ShopEvaluateUtils.gotoEvaluate(getContext(), "" + itemData.getOrderNo());
                                   }
                                break;
                               case 19:// 确认收货
                               case 29:
                                   // An empty order number returns from the click handler without
                                   // sending a request.
                                   if (TextUtils.isEmpty(itemData.getOrderNo()))
                                       return;
                                   ApiOrderActions.finishOrder(itemData.getOrderNo(), new RequestCallBack<String>() {
                                       @Override
                                       public void onSuccess(ResponseInfo<String> responseInfo) {
                                           CommonRequestResultBean commonRequestResultBean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                                           if (1 == commonRequestResultBean.getStatus()) {
                                               ToastUtil.showToast(getActivity(), com.eltalin.common.R.string.Confirm_success);
                                               // After a confirmed receipt the first page is
                                               // reloaded so the row shows its new status.
                                               initOrderList();
                                           } else {
                                               ToastUtil.showToast(getActivity(), commonRequestResultBean.getError());
                                           }
                                       }

                                       @Override
                                       public void onFailure(HttpException e, String s) {
                                           ToastUtil.showToast(getActivity(), com.eltalin.common.R.string.Network_connection_error);
                                       }
                                   });

                                   break;
                           }

                            break;
                        case R.id.eggla_item_beforeorder_tv_delete:
                            //仅以下状态的订单可删除
                            if (itemData.getOrderStatus().intValue() == 1
                                    || itemData.getOrderStatus().intValue() ==3
                                    || itemData.getOrderStatus().intValue() == 41
                                    || itemData.getOrderStatus().intValue() ==4
                                    || itemData.getOrderStatus().intValue() ==9
                            ) {
                                // Nothing is deleted yet; the request is sent only when the
                                // popup's confirm button is tapped.
                                showClassPopWindow(view, itemData.getOrderNo());
                            }else {
                                ToastUtils.showShort(R.string.eggla_nodelete);

                            }

                        // The delete case has no break of its own and reaches this one, which does
                        // nothing further.
                        default:
                        break;
                    }
                }
            });

            mMergeOrderListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // A plain row tap opens a details screen chosen by the order's pickup flag and
                    // then by its status.
                    OrderListBean.DataBean itemData = mMergeOrderListAdapter.getData().get(position);
                    //1.自取
                    if(itemData.getIsZiQu()-1==0)
                    {
                        Bundle bundle = new Bundle();
                        bundle.putString("orderNum", itemData.getOrderNo());
                        EgglaStartActivityUtil.gotoZTDetailsActivity(getContext(),bundle);
                    }
                    else{
                        // 配送
                        Bundle bundle = new Bundle();
                        bundle.putString("orderNum", itemData.getOrderNo());
                        // Statuses 3, 4, 41 and 9, or order type 9, open the screen without a map;
                        // any other delivery order opens the map screen, e.g. status 2 with type 1
                        // goes to the map.
                        if (itemData.getOrderStatus() == 3 || itemData.getOrderStatus() == 4 || itemData.getOrderStatus() == 41 || itemData.getOrderStatus() == 9||itemData.getOrderType()==9) {
                            EgglaStartActivityUtil.gotoPSNoMapDetailsActivity(getContext(),bundle);
                        }else{
                            EgglaStartActivityUtil.gotoPSWithMapDetailsActivity(getContext(),bundle);
                        }
                    }


                }
            });
            // The layout manager and adapter are attached only once, when the adapter is first
            // built.
            egglaFragmentOrderlistbeforeRv.setLayoutManager(new LinearLayoutManager(getContext()));
            egglaFragmentOrderlistbeforeRv.setAdapter(mMergeOrderListAdapter);
        } else {
            mMergeOrderListAdapter.setNewData(allOrderlist);
            mMergeOrderListAdapter.notifyDataSetChanged();
            // Closes any row left slid open, so no open menu is left on a row whose data was just
            // replaced.
            egglaFragmentOrderlistbeforeRv.closeMenu();
        }
    }

    /**
     * 删除确定框
     */
    private void showClassPopWindow(View view, String orderNo) {
        View popView = LayoutInflater.from(getActivity()).inflate(R.layout.item_dialog_out, null);
        // Fills the whole window, and passing true makes it focusable so it takes key and touch
        // focus while shown.
        PopupWindow sortPopupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        sortPopupWindow.setTouchable(true);
        // A background is needed for the popup's outside-touch handling; it is replaced a few
        // lines down by the half-transparent black color.
        sortPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Tapping anywhere on the full-screen root dismisses the popup; the confirm and cancel
        // buttons have their own listeners.
        popView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击外围PopupWindow消失
                sortPopupWindow.dismiss();
            }
        });
        // Returning false leaves every touch to the popup's normal handling.
        sortPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        //显示的时候弹窗背景变暗
        sortPopupWindow.setBackgroundDrawable(getResources().getDrawable(com.eltalin.common.R.color.black_50));
        TextView sureView = popView.findViewById(R.id.tv_sure);
        TextView cancelView = popView.findViewById(R.id.tv_cancel);
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before the delete request, so it does not wait on the
                // network.
                sortPopupWindow.dismiss();
                delOrder(orderNo);
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
            }
        });
        // Centered in the window that holds the tapped view.
        sortPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * 删除订单
     */
    private void delOrder(String orderNo) {
        // Status 1 reloads the first page so the deleted order drops out; any other status shows
        // the server error and leaves the list as it is.
        ApiOrderActions.deleteOrder(orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CommonRequestResultBean commonRequestResultBean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == commonRequestResultBean.getStatus()) {
                    // The data isn't changed here; the reload that follows replaces it.
                    mMergeOrderListAdapter.notifyDataSetChanged();
                    initOrderList();
                } else {
                    ToastUtil.showToast(getActivity(), commonRequestResultBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(getActivity(), com.eltalin.common.R.string.Network_connection_error);
            }
        });


    }



    /**
     * 活动的获取及再来一单
     */
    private void setHuoDong(Long shopId, int i, ShopInfoBean.InfoBean info) {
        // Fetches the shop's activities, keeps those running right now, stores their rules locally
        // and then performs the reorder.
        ApiHomeActions.getShopGame(shopId + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("店铺活动  " + responseInfo.result.toString());
                ShopGameBeanV2 shopGameBeans = new Gson().fromJson(responseInfo.result, ShopGameBeanV2.class);
                if (1 == shopGameBeans.getStatus()) {
                    // Flattened output: one entry per non-null rule of each running activity,
                    // carrying that activity's fields and the rule's fields.
                    List<GameRuleBean> platFormBeans = new ArrayList<>();

                    for (int i = 0; i < shopGameBeans.getData().size(); i++) {
                        if (shopGameBeans.getData().get(i) == null) {
                            continue;
                        }
                        // Read once per activity; both bounds are inclusive, so with start 100 and
                        // end 200 an activity counts at times 100 through 200.
                        Long now = System.currentTimeMillis();
                        if (shopGameBeans.getData().get(i).getStartTime() <= now && shopGameBeans.getData().get(i).getEndTime() >= now) {
                            // The null check sits in the loop condition, so an activity with no
                            // rule list adds nothing.
                            for (int j = 0; shopGameBeans.getData().get(i).getRuleList() != null && j < shopGameBeans.getData().get(i).getRuleList().size(); j++) {
                                if (shopGameBeans.getData().get(i).getRuleList().get(j) != null) {
                                    GameRuleBean platFormBean = new GameRuleBean();
                                    platFormBean.sethId(shopGameBeans.getData().get(i).getId());
                                    platFormBean.setBossType(shopGameBeans.getData().get(i).getBossType());
                                    platFormBean.setGameType(shopGameBeans.getData().get(i).getGameType());
                                    platFormBean.setStartTime(shopGameBeans.getData().get(i).getStartTime());
                                    platFormBean.setEndTime(shopGameBeans.getData().get(i).getEndTime());
                                    platFormBean.setCanEnjoyTimes(shopGameBeans.getData().get(i).getCanEnjoyTimes());
                                    platFormBean.setHname(shopGameBeans.getData().get(i).getName());
                                    platFormBean.setHdescs(shopGameBeans.getData().get(i).getDescs());
                                    platFormBean.setHnote(shopGameBeans.getData().get(i).getNote());
                                    platFormBean.setShopId(shopId);
                                    if (shopGameBeans.getData().get(i).getRuleList() != null) {
                                        if (shopGameBeans.getData().get(i).getRuleList().get(j) != null) {
                                            platFormBean.setgId(shopGameBeans.getData().get(i).getRuleList().get(j).getId());
                                            platFormBean.setGname(shopGameBeans.getData().get(i).getRuleList().get(j).getName());
                                            platFormBean.setRang(shopGameBeans.getData().get(i).getRuleList().get(j).getRang());
                                            platFormBean.setAward(shopGameBeans.getData().get(i).getRuleList().get(j).getAward());
                                            platFormBean.setGoodsId(shopGameBeans.getData().get(i).getRuleList().get(j).getGoodsId());
                                            // Goods fields are copied only when the goods info and
                                            // its name are both non-null; otherwise the entry
                                            // keeps only activity and rule fields.
                                            if (shopGameBeans.getData().get(i).getRuleList().get(j).getGoodsInfo() != null && shopGameBeans.getData().get(i).getRuleList().get(j).getGoodsInfo().getName() != null) {
                                                platFormBean.setsId(shopGameBeans.getData().get(i).getRuleList().get(j).getGoodsInfo().getId());
                                                platFormBean.setSname(shopGameBeans.getData().get(i).getRuleList().get(j).getGoodsInfo().getName());
                                                platFormBean.setSdescs(shopGameBeans.getData().get(i).getRuleList().get(j).getGoodsInfo().getDescs());
                                                platFormBean.setPrice(shopGameBeans.getData().get(i).getRuleList().get(j).getGoodsInfo().getPrice());
                                                platFormBean.setOriginalPrice(shopGameBeans.getData().get(i).getRuleList().get(j).getGoodsInfo().getOriginalPrice());
                                                platFormBean.setImageUrl(shopGameBeans.getData().get(i).getRuleList().get(j).getGoodsInfo().getImageUrl());
                                            }

                                        }
                                    }
                                    platFormBeans.add(platFormBean);
                                }
                            }
                        }
                    }
                    // The shop's stored rules are always cleared first and saved again only when
                    // some were found, so no old rules outlast an empty result.
                    if (platFormBeans.size() > 0) {
                        SysDBUtils.getInstance().cleartPlatFormBeanListById(shopId);
                        SysDBUtils.getInstance().savePlatFormBeanList(platFormBeans);
                    } else {
                        SysDBUtils.getInstance().cleartPlatFormBeanListById(shopId);
                    }
                    // Runs only on status 1; any other status skips both the store update and the
                    // reorder, with no message.
                    recurOrder(i, info);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure still reorders, leaving the shop's stored rules as they were,
                // and also shows an error toast.
                recurOrder(i, info);
                ToastUtil.showToast(getActivity(), com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    /**
     * 再来一单
     *
     * @param i        订单位置
     * @param infoBean 店铺信息
     */
    private void recurOrder(int i, ShopInfoBean.InfoBean infoBean) {
        // Builds one cart item per non-null goods entry of the order at position i, copying shop,
        // delivery, packaging and appointment data from the order.
        List<ShopCarBean> shoppingCarList = new ArrayList<>();
        //shopId,商品名称，商品价格，商品，数量，配送
        List<OrderListBean.DataBean> allOrderlist = mMergeOrderListAdapter.getData();
        // Null goods entries are skipped, so the cart may hold fewer items than the order had
        // entries.
        for (int k = 0; k < allOrderlist.get(i).getGoods().size(); k++) {
            ShopCarBean shopCarBean = new ShopCarBean();
            OrderDetailBean.InfoBean.GoodsBean goodsListBean = allOrderlist.get(i).getGoods().get(k);
            if (goodsListBean != null) {
                // A non-null spec id marks the item as multi-spec and carries the spec id,
                // attribute values and spec name.
                if (goodsListBean.getGoodsSpecsId() != null) {
                    shopCarBean.setIsMultiSpecs(1);
                    shopCarBean.setSpecsId(goodsListBean.getGoodsSpecsId());
                    shopCarBean.setGoodsAttrVals(goodsListBean.getGoodsAttrVals());
                    shopCarBean.setSpecsName(goodsListBean.getSpecs());
                }
                shopCarBean.setUsername(allOrderlist.get(i).getUsername());
                // The shop id is turned into a string and parsed to a long.
                shopCarBean.setShopId(Long.parseLong(allOrderlist.get(i).getShopId() + ""));
                shopCarBean.setShopName(allOrderlist.get(i).getShopName());
                shopCarBean.setType(1);
                shopCarBean.setGoodsId(allOrderlist.get(i).getGoods().get(k).getGoodsId());
                shopCarBean.setImageUrl(allOrderlist.get(i).getGoods().get(k).getImageUrl());
                shopCarBean.setGoodsName(allOrderlist.get(i).getGoods().get(k).getName());
                shopCarBean.setPrice(allOrderlist.get(i).getGoods().get(k).getGoodsPrice());
                shopCarBean.setNumber(allOrderlist.get(i).getGoods().get(k).getTotalCount());
                // A flag of exactly 1 sets the item to 0 and 1 for the two mode fields; null or
                // any other value sets them to 1 and 0.
                if (allOrderlist.get(i).getIsZiQu() != null && allOrderlist.get(i).getIsZiQu() == 1) {
                    //自取
                    shopCarBean.setIsPeisong(0);
                    shopCarBean.setIsDaodian(1);
                } else {
                    shopCarBean.setIsPeisong(1);
                    shopCarBean.setIsDaodian(0);
                }
                shopCarBean.setYunfei(allOrderlist.get(i).getDeliveryPrice() + "");
                shopCarBean.setLat(allOrderlist.get(i).getLat());
                shopCarBean.setLng(allOrderlist.get(i).getLng());


                // 再来一单把包装费带进去
                shopCarBean.setPacketPrice(allOrderlist.get(i).getGoods().get(k).getPacketPrice());
                // The same packaging price is written to both price fields.
                shopCarBean.setGoodsPacketPrice(allOrderlist.get(i).getGoods().get(k).getPacketPrice());
                shopCarBean.setIsAppointment(allOrderlist.get(i).getIsAppointment());
                shopCarBean.setAppointAfterDate(allOrderlist.get(i).getAppointAfterDate());
                shopCarBean.setAppointAfterTime(allOrderlist.get(i).getAppointAfterTime());


                //配送方式
                shopCarBean.setFreeYunFei(allOrderlist.get(i).getFreeYunFei());
                shopCarBean.setFixedCost(allOrderlist.get(i).getFixedCost());
                shopCarBean.setWithinDistance(allOrderlist.get(i).getWithinDistance());
                shopCarBean.setOneKmCost(allOrderlist.get(i).getOneKmCost());


                shoppingCarList.add(shopCarBean);
            }
        }

        // If every goods entry was null the list is empty, and a prompt to choose goods appears
        // instead of the jump.
        if (shoppingCarList.size() > 0) {
            JumpUtil.recurOrder(getContext(), allOrderlist.get(i), shoppingCarList, infoBean);

        } else {
            ToastUtil.showToast(getActivity(), com.eltalin.common.R.string.Please_choose_merchandise);
        }
    }


    /**
     * TYPE is the argument key read in onViewCreated; the other two constants are not read in this
     * file.
     */
    public class ExtVal {
        public static final String TYPE = "type";
        public static final int UN_COMMBNT = 1;//未评价
        public static final int BEAK_ORDER = 4;
    }

    /**
     * 下拉刷新
     */


    private void stopRefresh() {
        // Called at the start of both first-page callbacks; it only acts while the spinner is
        // showing.
        if (contentView.isRefreshing()) {
            contentView.setRefreshing(false);
        }
    }


    // -----------------------------------------下拉刷新-----------------------

    @Override
    public void onRefresh() {
        // A pull reloads the first page with cursor "0", replacing whatever load more appended.
        initOrderList();
    }
}
