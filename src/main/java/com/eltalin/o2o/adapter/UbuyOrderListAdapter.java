/*
 * Binds each OrderListBean.DataBean to a ubuy_item_mergeorder row. convert first fills the shop,
 * order number, time, status text, delivery label, total and first-goods summary. It then decides
 * which action views show: edit address, delete, refund, the payment button (pay, evaluate or
 * confirm) and reorder. These choices come from the order status code, isZiQu, the refund and
 * part-cancel flags and preference values. Later steps override earlier ones, so their order
 * decides the final row. All of convert runs inside one try whose catch is empty, so any exception
 * leaves the row partly bound.
 */
package com.eltalin.o2o.adapter;

import android.content.pm.PackageInfo;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.bean.OrderListBean;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.views.RoundedImageView;
import com.eltalin.soudian.R;

import java.util.List;

public class UbuyOrderListAdapter extends BaseQuickAdapter<OrderListBean.DataBean, BaseViewHolder> {
    /**
     * Created on the first bind and reused for every later row.
     */
    private SharePreferenceUtils sharePreferenceUtils;
    /**
     * Cached across rows once it holds a value; while it is null or empty it is read from
     * preferences again on each bind.
     */
    private String isAfterSubmitOrderCanEditAddress;

    /**
     * Raw list: its elements must be OrderListBean.DataBean, since convert receives them as that
     * type.
     */
    public UbuyOrderListAdapter(List data) {
        super(R.layout.ubuy_item_mergeorder, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderListBean.DataBean item) {
        RoundedImageView imgShop = (RoundedImageView) helper.getView(R.id.rIv_image);
        TextView tvShopName = (TextView) helper.getView(R.id.tv_shopname);
        TextView tvOrderNo = (TextView) helper.getView(R.id.tv_order_no);
        TextView tvTime = (TextView) helper.getView(R.id.tv_time);
        TextView tvStatus = (TextView) helper.getView(R.id.tv_status);
        TextView tvCommodityName = (TextView) helper.getView(R.id.tv_commodity_name);
        TextView tvContactName = (TextView) helper.getView(R.id.tv_contact_name);
        TextView tvTotal = (TextView) helper.getView(R.id.tv_total);
        TextView tvPayment = (TextView) helper.getView(R.id.tv_payment);
        TextView tvCount = (TextView) helper.getView(R.id.tv_count);
        TextView tvStyle = (TextView) helper.getView(R.id.tv_style);
        TextView tvRefund = (TextView) helper.getView(R.id.tv_refund);
        TextView tvOrderDetail = (TextView) helper.getView(R.id.tv_order_detail);
        TextView tvRecyrOrder = (TextView) helper.getView(R.id.tv_recyr_order);
        // 删除订单按钮
        ImageView tv_del = helper.getView(R.id.tv_del);
        LinearLayout ll_goods1 = (LinearLayout) helper.getView(R.id.ll_goods1);
        TextView tvEditAddress = helper.getView(R.id.tv_editaddress);

        //订单标识，用于表示是否用餐，是否已取消
        TextView tvOrderFlag = helper.getView(R.id.tv_orderflag);
        // Default flag text; it is replaced later for isZiQu 1 and 2, status 1, status 9 and the
        // cancelled statuses 3, 41 and 4.
        tvOrderFlag.setText(GetTextUtil.getResText(mContext, R.string.Processing));
        if (sharePreferenceUtils == null) {
            sharePreferenceUtils = new SharePreferenceUtils(mContext);
        }
        try {
            if (ValidateUtil.isNull(isAfterSubmitOrderCanEditAddress)) {
                isAfterSubmitOrderCanEditAddress = SharePreferenceMethodUtils.getIsAfterSubmitOrderCanEditAddress();
            }
            if (ValidateUtil.isNotNull(isAfterSubmitOrderCanEditAddress)) {
                // Only the value "1" shows the edit-address view and registers its click; the next
                // check can still hide it.
                if (isAfterSubmitOrderCanEditAddress.equals("1")) {
                    tvEditAddress.setVisibility(View.VISIBLE);

                    helper.addOnClickListener(R.id.tv_editaddress);
                }
            }
            // Self pickup (isZiQu 1) or status 1, 3, 4, 9, 19, 41 or 71 hides edit address even
            // when the preference allowed it.
            if ((item.getIsZiQu() != null && item.getIsZiQu() - 1 == 0) || (item.getOrderStatus() - 3 == 0)
                    || (item.getOrderStatus() - 41 == 0)
                    || (item.getOrderStatus() - 4 == 0)
                    || (item.getOrderStatus() - 71 == 0)
                    || (item.getOrderStatus() - 19 == 0)
                    || (item.getOrderStatus() - 9 == 0)
                    || (item.getOrderStatus() - 1 == 0)//待付款禁止修改地址
                    ) {
                tvEditAddress.setVisibility(View.GONE);
            }
            // The language defaults to cn; any other value reads the status name and shop name
            // from their language fields through LanguageUtils.
            String sameLanguage = sharePreferenceUtils.getString("sameLanguage", "cn");
            String orderStatusName = item.getOrderStatusName();
            if (!TextUtils.isEmpty(sameLanguage) && !sameLanguage.equals("cn")) {
                orderStatusName = LanguageUtils.getGsonString(item.getOrderStatusNameLang(), mContext);
                tvShopName.setText(LanguageUtils.getGsonString(item.getShopNameLang(), mContext));
            } else {
                orderStatusName = item.getOrderStatusName();
                tvShopName.setText(item.getShopName());
            }

            if (!TextUtils.isEmpty(item.getShopImageUrl())) {
                // A failed load and a missing URL both end with the launcher icon; the remote
                // image is requested at 200 by 200.
                Glide.with(mContext)
                        .load(item.getShopImageUrl())
                        .error(R.mipmap.ic_launcher)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .override(200, 200)
                        .into(imgShop);
            } else {
                Glide.with(mContext)
                        .load(R.mipmap.ic_launcher)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(imgShop);
            }

            tvOrderNo.setText(item.getOrderNo());
            tvTime.setText(DateTimeUtils.timeStamp2Date(item.getCreateTime()));
            if (item.getIsZiQu() != null) {
                // isZiQu picks the status text and the style label: 0 uses the shop's delivery
                // way, 1 is Self_lifting, 2 is the TangShi string and 3 the Featured_ZY_Flag
                // string; other values leave the label empty.
                switch (item.getIsZiQu()) {
                    case 0:
                        // A status name containing that text shows the Shop_Sure_Order string,
                        // while cases 1, 2 and the default use the separate shop_sure_order
                        // resource; status 9 shows Order_Finish instead of the server name.
                        if (ValidateUtil.isNotNull(item.getOrderStatusName()) && item.getOrderStatusName().contains("配送或到店")) {
                            tvStatus.setText(R.string.Shop_Sure_Order);
                        } else if ((item.getOrderStatus() - 19) == 0) {
                            tvStatus.setText(orderStatusName);
                        } else if ((item.getOrderStatus() - 9) == 0) {
                            tvStatus.setText(R.string.Order_Finish);
                        } else {
                            tvStatus.setText(orderStatusName);
                        }

                        // A row reused from another order keeps no label when the delivery way isn't sent.
                        tvStyle.setText("");
                        // Only 0 and 1 set a label; any other value leaves the empty text set just
                        // above.
                        if (item.getShopSelfPost() != null) {//是否店铺自配（0:平台配送，1：自己配送）
                            switch (item.getShopSelfPost()) {//后台配送方式
                                case 0:
                                    tvStyle.setText(R.string.Platform_distribution);
                                    break;
                                case 1:
                                    tvStyle.setText(R.string.Merchant_shipping);
                                    break;
                            }
                        }
                        break;
                    case 1:
                        if (ValidateUtil.isNotNull(item.getOrderStatusName()) && item.getOrderStatusName().contains("配送或到店")) {
                            tvStatus.setText(R.string.shop_sure_order);
                        } else {
                            tvStatus.setText(orderStatusName);
                        }
                        tvOrderFlag.setText(GetTextUtil.getResText(mContext, R.string.To_be_used));
                        tvStyle.setText(R.string.Self_lifting);
                        break;
                    case 2:
                        if (ValidateUtil.isNotNull(item.getOrderStatusName()) && item.getOrderStatusName().contains("配送或到店")) {
                            tvStatus.setText(R.string.shop_sure_order);
                        } else {
                            tvStatus.setText(orderStatusName);
                        }
                        tvOrderFlag.setText(GetTextUtil.getResText(mContext, R.string.To_be_used));
                        tvStyle.setText(mContext.getResources().getString(R.string.TangShi));
                        break;
                    case 3:
                        tvStatus.setText(orderStatusName);
                        tvStyle.setText(mContext.getResources().getString(R.string.Featured_ZY_Flag));
                        break;
                    default:
                        if (ValidateUtil.isNotNull(item.getOrderStatusName()) && item.getOrderStatusName().contains("配送或到店")) {
                            tvStatus.setText(R.string.shop_sure_order);
                        } else {
                            tvStatus.setText(orderStatusName);
                        }
                        tvStyle.setText("");
                        break;
                }
            } else {
                // A null isZiQu shows the status name with no style.
                tvStatus.setText(orderStatusName);
                tvStyle.setText("");
            }

            // Checked after the isZiQu switch, so order type 16 replaces whatever style label it
            // set.
            if (item.getOrderType() != null && 16 == item.getOrderType()) {
                tvStyle.setText(R.string.Group_Order);
            }
            tvTotal.setText(sysCommon.getMoneyFlag(mContext) + item.getTotalPrice());
            // Only the first goods name is shown; with more than one item the count line reads
            // Deng, the size and products, e.g. three goods gives Deng + "3" + products.
            if (item.getGoods() == null || item.getGoods().size() <= 0) {
                ll_goods1.setVisibility(View.GONE);
            } else {
                ll_goods1.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(sameLanguage) && !sameLanguage.equals("cn")) {
                    tvCommodityName.setText(LanguageUtils.getGsonString(item.getGoods().get(0).getNameLang(), mContext));
                } else {
                    tvCommodityName.setText(item.getGoods().get(0).getName());
                }
                if (item.getGoods().size() > 1) {
                    tvCount.setVisibility(View.VISIBLE);
                    tvCount.setText(GetTextUtil.getResText(mContext, R.string.Deng) + item.getGoods().size() + GetTextUtil.getResText(mContext, com.eltalin.common.R.string.products));
                } else {
                    tvCount.setVisibility(View.GONE);
                }
            }
            // Hidden by default; the status switch shows it again for status 1, for status 9 when
            // not yet commented, for status 51 with isZiQu 3, and for 19 and 29.
            tvPayment.setVisibility(View.GONE);

            // These clicks reach the adapter's child-click handling in BaseQuickAdapter; they are
            // registered on every bind.
            helper.addOnClickListener(R.id.tv_contact_name);
            helper.addOnClickListener(R.id.tv_refund);
            helper.addOnClickListener(R.id.tv_recyr_order);
            helper.addOnClickListener(R.id.tv_order_detail);
            // Delete is offered only for status 1, 3, 4, 9 or 41.
            if (item.getOrderStatus() == 1 || item.getOrderStatus() == 3 || item.getOrderStatus() == 41 || item.getOrderStatus() == 4 || item.getOrderStatus() == 9) {
                tv_del.setVisibility(View.VISIBLE);
                helper.addOnClickListener(R.id.tv_del);
            } else {
                tv_del.setVisibility(View.GONE);
            }

            tvRecyrOrder.setVisibility(View.GONE);

            helper.addOnClickListener(R.id.tv_payment);
            // 设置订单标识背景色
            GradientDrawable gradientDrawable = (GradientDrawable) tvOrderFlag.getBackground().mutate();
            gradientDrawable.setColor(mContext.getResources().getColor(R.color.colorAccent));
            tvOrderFlag.setBackground(gradientDrawable);

            // 判断是否显示退款按钮
            if (item.getIsRefundApply() == 0 || item.getIsRefundApply() == 3) {
                // 以下订单状态或部分取消申请状态不显示退款按钮
                if (item.getOrderStatus() == 1 || item.getOrderStatus() == 3 || item.getOrderStatus() == 4
                        || item.getOrderStatus() == 6 || item.getOrderStatus() == 7 || item.getOrderStatus() == 8
                        || item.getOrderStatus() == 9 || item.getOrderStatus() == 13 || item.getOrderStatus() == 51
                        || item.getOrderStatus() == 61 || item.getOrderStatus() == 21 || item.getOrderStatus() == 41
                        || item.getOrderStatus() == 19 || !(item.getIsPartCancelApply() == 0
                        || item.getIsPartCancelApply() == 3
                        || item.getIsPartCancelApply() == 5)) {
                    // Refund shows only when isRefundApply is 0 or 3, the status is not in this
                    // list, and isPartCancelApply is 0, 3 or 5; for example status 5 with both
                    // flags 0 shows it.
                    tvRefund.setVisibility(View.GONE);
                } else {
                    tvRefund.setVisibility(View.VISIBLE);
                }
            } else {
                tvRefund.setVisibility(View.GONE);
            }

            // Runs after the refund default, so status 51 can still change refund visibility
            // below.
            switch (item.getOrderStatus()) {
                case 1:
                    tvPayment.setVisibility(View.VISIBLE);
                    tvRecyrOrder.setVisibility(View.GONE);
                    tvPayment.setText(R.string.payment);
                    tvStatus.setText(orderStatusName);
                    tvOrderFlag.setText(GetTextUtil.getResText(mContext, R.string.eggla_mine_dzf));
                    break;
                case 9://完成
                    // A finished order with isComment 0 gets the evaluate button; getPackageName
                    // can throw, and that is caught here so the rest of case 9 still runs.
                    if (item.getIsComment() == 0) {//未评论
                        try {
                            // In the "com.eltalin.meigeng" package the evaluate button stays
                            // hidden, though the flag text still changes.
                            if (getPackageName().equals("com.eltalin.meigeng")) {
                                tvPayment.setVisibility(View.GONE);
                            } else {
                                tvPayment.setVisibility(View.VISIBLE);
                            }
                            tvPayment.setText(R.string.evaluate);
                            tvOrderFlag.setText(GetTextUtil.getResText(mContext, R.string.eggla_mine_dpj));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Reuses the mutated drawable from above, so the flag turns gray for
                        // finished, commented orders.
                        gradientDrawable.setColor(mContext.getResources().getColor(R.color.gray_d8));
                        tvOrderFlag.setBackground(gradientDrawable);
                        tvOrderFlag.setText(GetTextUtil.getResText(mContext, R.string.Finshed));
                    }
                    tvRecyrOrder.setVisibility(View.GONE);
                    if (null != mContext) {
                        SharePreferenceUtils sharePreferenceUtils = new SharePreferenceUtils(mContext);
                        String hasAgainOrder = SharePreferenceMethodUtils.getHasAgainOrder();
                        // Reorder appears only when the hasAgainOrder preference equals "1",
                        // ignoring case.
                        if (ValidateUtil.isNotNull(hasAgainOrder) && "1".equalsIgnoreCase(hasAgainOrder)) {
                            tvRecyrOrder.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case 51:
                    // Only isZiQu 3 changes the row for status 51; other pickup kinds keep the
                    // buttons decided earlier.
                    if (item.getIsZiQu() != null && item.getIsZiQu() - 3 == 0) {
                        tvRecyrOrder.setVisibility(View.GONE);
                        tvPayment.setVisibility(View.VISIBLE);
                        tvPayment.setText(R.string.sure_finishu);

                        String zyOrderCanRefund = SharePreferenceMethodUtils.getIsZyOrderCanRefundBeforeUserConfirm();
                        //确认送达前是否允许退款
                        if (ValidateUtil.isNotNull(zyOrderCanRefund) && zyOrderCanRefund.equals("0")) {
                            // A value of "0" hides refund before the user confirms, overriding the
                            // earlier decision; any other value shows it under the same refund and
                            // part-cancel flag rules, and otherwise leaves it as set earlier.
                            tvRefund.setVisibility(View.GONE);
                        } else {
                            if (item.getIsRefundApply() == 0 || item.getIsRefundApply() == 3) {
                                if (item.getIsPartCancelApply() == 0
                                        || item.getIsPartCancelApply() == 3
                                        || item.getIsPartCancelApply() == 5
                                ) {
                                    tvRefund.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                    break;
                case 19:
                // Statuses 19 and 29 share the confirm-finish button.
                case 29:
                    tvRecyrOrder.setVisibility(View.GONE);
                    tvPayment.setVisibility(View.VISIBLE);
                    tvPayment.setText(R.string.sure_finishu);
                    break;
                default:
                    break;
            }

            // After the switch, so cancelled statuses 3, 41 and 4 always end with the gray flag
            // and cancel text.
            if (item.getOrderStatus() == 3 || item.getOrderStatus() == 41 || item.getOrderStatus() == 4) {//3已取消
                gradientDrawable.setColor(mContext.getResources().getColor(R.color.gray_d8));
                tvOrderFlag.setBackground(gradientDrawable);
                tvOrderFlag.setText(GetTextUtil.getResText(mContext, R.string.eggla_order_cancle));
            }


            if (item.getIsPartCancelApply() == 0) {
                // Finished orders with a settlement cycle and no part-cancel request take the
                // first positive timestamp in the order user finish, postman finish, shop finish,
                // pay time, creation time; this step can only show refund, never hide it.
                if (item.getSettlementCycle() != null && (item.getOrderStatus() == 9)) {
                    Long stamp = null;
                    if (item.getUserFinishTime() != null && item.getUserFinishTime() > 0) {
                        stamp = item.getUserFinishTime();
                    } else if (item.getPostmanFinishTime() != null && item.getPostmanFinishTime() > 0) {
                        stamp = item.getPostmanFinishTime();
                    } else if (item.getShopFinishTime() != null && item.getShopFinishTime() > 0) {
                        stamp = item.getShopFinishTime();
                    } else if (item.getPayTime() != null && item.getPayTime() > 0) {
                        stamp = item.getPayTime();
                    } else if (item.getCreateTime() != null && item.getCreateTime() > 0) {
                        stamp = item.getCreateTime();
                    }

                    long nowStamp = System.currentTimeMillis();
                    if (stamp != null) {
                        // 已过去的整天数
                        double difTime = (nowStamp - stamp) / (1000 * 60 * 60 * 24);
                        if (item.getSettlementCycle() > difTime) {
                            tvRefund.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            // Last step: order type 9 hides the payment button and clears the style label,
            // overriding every earlier choice for them.
            if (item.getOrderType() == 9) {
                tvPayment.setVisibility(View.GONE);
                tvStyle.setText("");//自取,店取 标记
            }
        } catch (Exception e) {

        }
    }

    /**
     * Asks the PackageManager about the context's own package; a lookup failure propagates as an
     * Exception to the caller.
     */
    private String getPackageName() throws Exception {
        PackageInfo packInfo = mContext.getPackageManager()
                .getPackageInfo(mContext.getPackageName(), 0);
        return packInfo.packageName;
    }


}
