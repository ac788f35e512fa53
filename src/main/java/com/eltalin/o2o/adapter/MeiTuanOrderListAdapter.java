/*
 * Binds OrderListBean.DataBean orders to meituan_item_mergeorder rows through BaseQuickAdapter's
 * convert. For each row it picks localized or plain shop and status names from the stored
 * sameLanguage setting and loads the shop image. It then derives the status text, style label and
 * total price from the order status, pick-up mode, order type and refund flags. The same fields
 * decide whether the payment, repeat-order, delete and refund buttons are shown. Button taps are
 * registered with addOnClickListener and reach the item-child click listener the owner sets on the
 * adapter. Two refund settings are cached in fields on first use and shared by all later rows.
 */
package com.eltalin.o2o.adapter;

import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.view.View;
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

public class MeiTuanOrderListAdapter extends BaseQuickAdapter<OrderListBean.DataBean, BaseViewHolder> {
    /**
     * The raw List goes straight to BaseQuickAdapter. Its elements must be OrderListBean.DataBean,
     * since convert receives them as that type.
     */
    public MeiTuanOrderListAdapter(List data) {
        super(R.layout.meituan_item_mergeorder, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderListBean.DataBean item) {
        RoundedImageView imgIcon = helper.getView(R.id.rIv_image);
        TextView tvShopname = helper.getView(R.id.tv_shopname);
        TextView tvTime = helper.getView(R.id.tv_time);
        TextView tvStatus = helper.getView(R.id.tv_status);
        TextView tvCName = helper.getView(R.id.tv_contact_name);
        TextView tvTotal = helper.getView(R.id.tv_total);
        TextView tvPayment = helper.getView(R.id.tv_payment);
        TextView tvStyle = helper.getView(R.id.tv_style);
        TextView tvRefund = helper.getView(R.id.tv_refund);
        TextView tvRecyrOrder = helper.getView(R.id.tv_recyr_order);
        TextView tvDel = helper.getView(R.id.tv_del);

        // Created lazily on the first bind, once mContext is available, and reused for later rows.
        if (sharePreferenceUtils == null) {
            sharePreferenceUtils = new SharePreferenceUtils(mContext);
        }
        // Any exception anywhere in the binding below ends the method silently, leaving the rest
        // of that row as the recycled view had it.
        try {
            // Defaults to "cn", so with nothing stored the plain names are used. Any other
            // non-empty value takes the localized text from the Lang fields.
            String language = sharePreferenceUtils.getString("sameLanguage", "cn");
            String StatusName = "";
            String StatusNameFirst = item.getOrderStatusName();
            if (!TextUtils.isEmpty(language) && !language.equals("cn")) {  //多語言
                StatusName = LanguageUtils.getGsonString(item.getOrderStatusNameLang(), mContext);
                tvShopname.setText(LanguageUtils.getGsonString(item.getShopNameLang(), mContext));
            } else {
                StatusName = StatusNameFirst;
                tvShopname.setText(item.getShopName());
            }

            // An empty URL skips the network load and shows the launcher icon. A failed load also
            // falls back to it through error().
            if (!TextUtils.isEmpty(item.getShopImageUrl())) {
                Glide.with(mContext).load(item.getShopImageUrl())
                        .error(R.mipmap.ic_launcher)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .override(200, 200)
                        .into(imgIcon);
            } else {
                Glide.with(mContext).load(R.mipmap.ic_launcher)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(imgIcon);
            }
            tvTime.setText(GetTextUtil.getResText(mContext, com.eltalin.common.R.string.Order_Time) + DateTimeUtils.timeStamp2Date(item.getCreateTime()));//创建时间
            // When isZiQu is null the switch below is skipped, and the status name is shown with no
            // style.
            int type = 0;//消费方式 1自取，2堂食，0 送餐
            if (item.getIsZiQu() != null) {
                type = item.getIsZiQu();
                // Each branch sets both tvStatus and tvStyle so a recycled row never keeps the
                // previous order's labels. A fixed marker text found in the raw status name swaps
                // the status for a resource string. For example, a delivery order (isZiQu 0) with
                // status 9 and no marker shows Order_Finish.
                switch (type) {
                    case 0://送餐
                        if (item.getOrderStatusName().contains("配送或到店")) {
                            tvStatus.setText(com.eltalin.common.R.string.Shop_Sure_Order);
                        } else if (item.getOrderStatus() == 19) {
                            tvStatus.setText(StatusName);
                        } else if (item.getOrderStatus() == 9) {
                            tvStatus.setText(com.eltalin.common.R.string.Order_Finish);
                        } else {
                            tvStatus.setText(StatusName);
                        }
                        tvStyle.setText("");
                        break;
                    case 1://自取
                        if (item.getOrderStatusName().contains("配送或到店")) {
                            tvStatus.setText(com.eltalin.common.R.string.shop_sure_order);
                        } else {
                            tvStatus.setText(StatusName);
                        }
                        tvStyle.setText(R.string.Pick_up_order);
                        break;
                    case 2://堂食
                        if (item.getOrderStatusName().contains("配送或到店")) {
                            tvStatus.setText(com.eltalin.common.R.string.shop_sure_order);
                        } else {
                            tvStatus.setText(StatusName);
                        }
                        tvStyle.setText(GetTextUtil.getResText(mContext, R.string.TangShi));
                        break;
                    default:
                        if (item.getOrderStatusName().contains("配送或到店")) {
                            tvStatus.setText(com.eltalin.common.R.string.shop_sure_order);
                        } else {
                            tvStatus.setText(StatusName);
                        }
                        tvStyle.setText("");
                        break;
                }
            } else {
                tvStatus.setText(StatusName);
                tvStyle.setText("");
            }

            // Runs after the pick-up switch so a group order (orderType 16) replaces whatever
            // style label was set there.
            if (item.getOrderType() != null && 16 == item.getOrderType()) {
                tvStyle.setText(R.string.Group_Order);
            }


            String money = sysCommon.getMoneyFlag(mContext);//货币单位
            String unit = "";
            // The order's own currency unit wins over the app-wide flag. For example, an unset
            // unit, flag "$" and total 30 give the Total_Price text, then ":", then "$30".
            if (ValidateUtil.isNotNull(item.getCurrencyUnit())) {
                unit = item.getCurrencyUnit();
            } else {
                unit = money;
            }
            tvTotal.setText(GetTextUtil.getResText(mContext, R.string.Total_Price) + ":" + unit + item.getTotalPrice());
            // Hidden by default. Only the status switch below makes it visible again, which also
            // resets a recycled row.
            tvPayment.setVisibility(View.GONE);//去评论/再来一单/去付款

            // addOnClickListener registers the child view, so taps go to the adapter's item-child
            // click listener with this row's position.
            helper.addOnClickListener(R.id.tv_contact_name);//联系商家 电话图标
            helper.addOnClickListener(R.id.tv_refund);//退款

            helper.addOnClickListener(R.id.tv_recyr_order);//再来一单
            //删除订单按钮
            if (item.getOrderStatus() == 1 || item.getOrderStatus() == 3 || item.getOrderStatus() == 41 || item.getOrderStatus() == 4 || item.getOrderStatus() == 9) {
                // Delete is offered only for statuses 1, 3, 4, 41 and 9. For any other status it
                // is hidden and no click is registered for it.
                tvDel.setVisibility(View.VISIBLE);
                helper.addOnClickListener(R.id.tv_del);
            } else {
                tvDel.setVisibility(View.GONE);
            }
            // Reset before the switch so the repeat-order button appears only where status 9 turns
            // it on.
            tvRecyrOrder.setVisibility(View.GONE);
            helper.addOnClickListener(R.id.tv_payment);
            // The status picks the action button. Status 1 shows the orange payment button, 19 and
            // 29 show confirm-finish, and 9 may show evaluate and repeat-order. Status 51 shows
            // confirm-finish only when isZiQu is 3. Every other status leaves the payment button
            // hidden.
            switch (item.getOrderStatus()) {
                case 1:
                    tvPayment.setVisibility(View.VISIBLE);
                    tvRecyrOrder.setVisibility(View.GONE);
                    tvPayment.setText(com.eltalin.common.R.string.payment);
                    tvPayment.setBackgroundResource(R.drawable.shape_border_orgae_ff663);
                    tvPayment.setTextColor(mContext.getResources().getColor(com.eltalin.common.R.color.orgae_ff663));
                    // Status 1 always shows the plain status name, replacing any marker-based text
                    // chosen earlier.
                    tvStatus.setText(StatusName);
                    break;
                case 29:
                case 19:
                    tvRecyrOrder.setVisibility(View.GONE);
                    tvPayment.setVisibility(View.VISIBLE);
                    tvPayment.setText(com.eltalin.common.R.string.sure_finishu);
                    tvPayment.setBackgroundResource(R.drawable.shape_border_orgae_ff663);
                    tvPayment.setTextColor(mContext.getResources().getColor(com.eltalin.common.R.color.orgae_ff663));
                    break;
                case 9:
                    // Evaluate appears only while isComment is 0, and stays hidden when the app's
                    // package name equals the fixed name checked here. If the package lookup
                    // fails, the error is printed and the button remains hidden.
                    if (item.getIsComment() == 0) {
                        try {
                            if (getPackageName().equals("com.eltalin.meigeng"))
                                tvPayment.setVisibility(View.GONE);
                            else {
                                tvPayment.setVisibility(View.VISIBLE);
                            }
                            tvPayment.setBackgroundResource(R.drawable.shape_border_gray6);
                            tvPayment.setTextColor(mContext.getResources().getColor(com.eltalin.common.R.color.gray_6));
                            tvPayment.setText(com.eltalin.common.R.string.evaluate);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    tvRecyrOrder.setVisibility(View.GONE);
                    if (mContext != null) {
                        new SharePreferenceUtils(mContext);
                        String HasAgainOrder = SharePreferenceMethodUtils.getHasAgainOrder();//判断是否有再来一单功能
                        // Repeat-order needs the HasAgainOrder setting to equal "1", compared
                        // without regard to case.
                        if (ValidateUtil.isNotNull(HasAgainOrder) && "1".equalsIgnoreCase(HasAgainOrder))
                            tvRecyrOrder.setVisibility(View.VISIBLE);
                    }
                    break;
                case 51:
                    if (item.getIsZiQu() != null && item.getIsZiQu() == 3) {
                        tvRecyrOrder.setVisibility(View.GONE);
                        tvPayment.setVisibility(View.VISIBLE);
                        tvPayment.setText(com.eltalin.common.R.string.sure_finishu);
                    }
                    break;
                default:
                    break;

            }


            // A refund already applied for (isRefundApply not 0) hides the button. Otherwise it is
            // hidden for the listed statuses or when isPartCancelApply is anything but 0 or 5. For
            // example, status 2 with isPartCancelApply 0 shows it.
            if (item.getIsRefundApply() == 0) {
                if (item.getOrderStatus() == 1 || item.getOrderStatus() == 3 || item.getOrderStatus() == 4 || item.getOrderStatus() == 6
                        || item.getOrderStatus() == 7 || item.getOrderStatus() == 8 || item.getOrderStatus() == 9
                        || item.getOrderStatus() == 51 || item.getOrderStatus() == 61 ||
                        item.getOrderStatus() == 21 || item.getOrderStatus() == 41 || item.getOrderStatus() == 19 || !(item.getIsPartCancelApply() == 0 || item.getIsPartCancelApply() == 5)) {
                    tvRefund.setVisibility(View.GONE);
                } else
                    tvRefund.setVisibility(View.VISIBLE);
            } else {
                tvRefund.setVisibility(View.GONE);
            }

            // Each setting is read from preferences only while its cached field is unset per
            // ValidateUtil. Once a value is read, later rows reuse it without reading again.
            if (ValidateUtil.isNull(riderGetOrderAfterNoRefund)) {
                riderGetOrderAfterNoRefund = SharePreferenceMethodUtils.getRiderGetOrderAfterNoRefund();
            }

            if (ValidateUtil.isNull(riderGetOrderAfterNoRefundTime)) {
                riderGetOrderAfterNoRefundTime = SharePreferenceMethodUtils.getRiderGetOrderAfterNoRefundTime();
            }

            // 骑手接单后在设定的分钟数内仍可退款
            if (ValidateUtil.isNotNull(riderGetOrderAfterNoRefundTime) && !riderGetOrderAfterNoRefundTime.equals("0")) {
                // The timed window applies only outside statuses 1, 3, 4, 6, 9, 19 and 41. It also
                // needs riderGetOrderAfterNoRefund to be "0", a set rider confirm time, no pending
                // refund and isPartCancelApply 0 or 5. It can only show the refund button, never
                // hide it.
                if (item.getOrderStatus() != 1 && item.getOrderStatus() != 3 && item.getOrderStatus() != 4 && item.getOrderStatus() != 6
                        && item.getOrderStatus() != 9 && item.getOrderStatus() != 41 && item.getOrderStatus() != 19) {
                    if (ValidateUtil.isNotNull(riderGetOrderAfterNoRefund) && riderGetOrderAfterNoRefund.equals("0") && ValidateUtil.isNotNull(item.getPostmanSureTime())) {
                        if (item.getIsRefundApply() == 0 && (item.getIsPartCancelApply() == 0 || item.getIsPartCancelApply() == 5)) {
                            try {
                                // postmanSureTime is taken as epoch milliseconds. A setting of "5"
                                // gives 5 × 1000 × 60 = 300000 ms, so refund shows if the rider
                                // confirmed at most five minutes ago. A non-numeric value throws,
                                // and the button keeps its earlier state.
                                long mis_time = System.currentTimeMillis() - Long.parseLong(item.getPostmanSureTime());
                                int suretime = Integer.parseInt(riderGetOrderAfterNoRefundTime) * 1000 * 60;
                                if (suretime >= mis_time) {
                                    tvRefund.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception e) {

                            }

                        }
                    }
                }
            }

            // Checked last so an orderType 9 order loses the payment button and style label,
            // whatever the earlier steps set.
            if (item.getOrderType() == 9) {
                tvPayment.setVisibility(View.GONE);
                tvStyle.setText("");
            }
        } catch (Exception e) {

        }
    }

    /**
     * Must equal "0" for the timed refund window to apply.
     */
    private String riderGetOrderAfterNoRefund;  //骑手接单后无需申请
    /**
     * Minutes after the rider's confirmation during which refund stays available; "0" or unset
     * turns the window off.
     */
    private String riderGetOrderAfterNoRefundTime; //骑手接单后无需申请 时间减分钟数


    /**
     * Asks PackageManager for this app's own package info and returns its name. A lookup failure
     * propagates to the caller, which catches it.
     */
    private String getPackageName() throws Exception {

        PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
        return packageInfo.packageName;
    }

    /**
     * Shared by every row after the first bind creates it.
     */
    private SharePreferenceUtils sharePreferenceUtils;
}
