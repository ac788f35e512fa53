/*
 * Binds one merged order row per OrderListBean.DataBean into the item_mergeorder layout of a
 * BaseQuickAdapter list. convert fills the shop header, the status and delivery-style labels, up
 * to two goods lines plus an ellipsis line, and the visibility of the action views (edit address,
 * delete, pay/confirm/evaluate, reorder, refund). It decides these from the order status, the
 * pickup flag, the order type and flags read through SharePreferenceMethodUtils, which are cached
 * in fields on first use and shared by all rows. Clicks are not handled here: addOnClickListener
 * registers child ids so that the adapter's child-click listener receives them.
 */
package com.eltalin.o2o.adapter;

import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.bean.OrderListBean;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import de.hdodenhof.circleimageview.CircleImageView;
import com.eltalin.soudian.R;

import java.util.List;

/**
 * Each row is rebuilt on every bind, and recycled views keep old state, so most views are reset or
 * explicitly set before they are conditionally changed.
 */
public class MergeOrderListAdapter extends BaseQuickAdapter<OrderListBean.DataBean, BaseViewHolder> {

    /**
     * Cached setting: the timed refund window below is applied only when this equals "0".
     */
    private String riderGetOrderAfterNoRefund;
    /**
     * Cached setting: number of minutes, as a decimal string, after the rider confirms during
     * which refund is offered again; "0" disables the window.
     */
    private String riderGetOrderAfterNoRefundTime;
    private SharePreferenceUtils sharePreferenceUtils;
    /**
     * Cached setting: "1" shows the edit-address action; any other value leaves its visibility
     * unchanged.
     */
    private String isAfterSubmitOrderCanEditAddress;

    /**
     * The list is raw-typed, but its elements must be OrderListBean.DataBean, because convert
     * receives them as that type.
     */
    public MergeOrderListAdapter(List list) {
        super(R.layout.item_mergeorder, list);
    }

    /**
     * Steps run in a fixed order, and later steps deliberately override earlier ones: the status
     * switch can replace the pickup-based status text, order type 16 replaces the style label, the
     * rider window can re-show refund, and order type 9 rewrites style, payment and totals last.
     */
    @Override
    protected void convert(final BaseViewHolder viewHolder, OrderListBean.DataBean item) {
        CircleImageView rIvImage = viewHolder.getView(R.id.rIv_image);
        TextView tvShopname = viewHolder.getView(R.id.tv_shopname);
        TextView tvOrdernum = viewHolder.getView(R.id.tv_order_no);
        TextView tvTime = viewHolder.getView(R.id.tv_time);
        TextView tvStatus = viewHolder.getView(R.id.tv_status);
        TextView tvCommodityName = viewHolder.getView(R.id.tv_commodity_name);
        TextView tvCommodityName2 = viewHolder.getView(R.id.tv_commodity_name2);
        TextView tvCommodityName3 = viewHolder.getView(R.id.tv_commodity_name3);
        TextView tvTotalprice = viewHolder.getView(R.id.tv_totalprice);
        TextView tvTotalprice2 = viewHolder.getView(R.id.tv_totalprice2);
        TextView tv_totalprice3 = viewHolder.getView(R.id.tv_totalprice3);
        TextView tv_contact_name = viewHolder.getView(R.id.tv_contact_name);
        TextView tv_total = viewHolder.getView(R.id.tv_total);
        TextView tv_payment = viewHolder.getView(R.id.tv_payment);
        TextView tv_count = viewHolder.getView(R.id.tv_count);
        TextView tv_count2 = viewHolder.getView(R.id.tv_count2);
        TextView tv_count3 = viewHolder.getView(R.id.tv_count3);
        TextView tvStyle = viewHolder.getView(R.id.tv_style);
        TextView tvRefund = viewHolder.getView(R.id.tv_refund);
        TextView tv_order_detail = viewHolder.getView(R.id.tv_order_detail);
        TextView tv_recyr_order = viewHolder.getView(R.id.tv_recyr_order);
        ImageView btDelOrder = viewHolder.getView(R.id.tv_del);
        LinearLayout ll_goods1 = viewHolder.getView(R.id.ll_goods1);
        LinearLayout ll_goods2 = viewHolder.getView(R.id.ll_goods2);
        LinearLayout ll_goods3 = viewHolder.getView(R.id.ll_goods3);
        TextView tvEditaddress = viewHolder.getView(R.id.tv_editaddress);
        // Built lazily on the first bind because it needs mContext from the base adapter; it is
        // then reused for every later row.
        if (sharePreferenceUtils == null) {
            sharePreferenceUtils = new SharePreferenceUtils(mContext);
        }
        // Any exception thrown while binding stops the rest of this row silently, so views set
        // before the failure keep their new values and the rest keep recycled ones.
        try {
            // Read once and cached; an empty or null cached value is reloaded on each bind until a
            // non-empty value arrives.
            if (ValidateUtil.isNull(isAfterSubmitOrderCanEditAddress)) {
                isAfterSubmitOrderCanEditAddress = SharePreferenceMethodUtils.getIsAfterSubmitOrderCanEditAddress();
            }
            if (ValidateUtil.isNotNull(isAfterSubmitOrderCanEditAddress) && isAfterSubmitOrderCanEditAddress.equals("1")) {
                tvEditaddress.setVisibility(View.VISIBLE);
                viewHolder.addOnClickListener(R.id.tv_editaddress);
            }

            // Runs after the step that showed the view, so pickup orders and the listed status
            // codes always hide edit address even when the setting is "1".
            if ((item.getIsZiQu() != null && item.getIsZiQu() == 1) || item.getOrderStatus() == 3 || item.getOrderStatus() == 41 || item.getOrderStatus() == 4 || item.getOrderStatus() == 71 || item.getOrderStatus() == 19 || item.getOrderStatus() == 9 || item.getOrderStatus() == 1) {
                tvEditaddress.setVisibility(View.GONE);
            }

            // "cn" is the default; any other non-empty value switches shop, status and goods names
            // to the Lang variants decoded through LanguageUtils.getGsonString.
            String languageType = sharePreferenceUtils.getString("sameLanguage", "cn");
            String orderStatusName = item.getOrderStatusName();
            if (!TextUtils.isEmpty(languageType) && (!languageType.equals("cn"))) {
                orderStatusName = LanguageUtils.getGsonString(item.getOrderStatusNameLang(), mContext);
                String shopNameLang = item.getShopNameLang();
                tvShopname.setText(LanguageUtils.getGsonString(shopNameLang));
            } else {
                orderStatusName = item.getOrderStatusName();
                tvShopname.setText(item.getShopName());
            }
            // An empty URL still loads the launcher icon, so a recycled row never keeps the
            // previous shop's image; remote images are downsized to 200x200 and fall back to the
            // icon on error.
            if (!TextUtils.isEmpty(item.getShopImageUrl())) {
                //图片
                Glide.with(mContext)
                        .load(item.getShopImageUrl())
                        .error(R.mipmap.ic_launcher)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .override(200, 200)
                        .into(rIvImage);
            } else {
                Glide.with(mContext)
                        .load(R.mipmap.ic_launcher)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(rIvImage);

            }
            tvOrdernum.setText(item.getOrderNo());
            // createTime is converted by DateTimeUtils.timeStamp2Date; its unit and format are
            // whatever that helper expects.
            String orderTime = DateTimeUtils.timeStamp2Date(item.getCreateTime());
            tvTime.setText(orderTime);
            // With a null pickup flag, the status name is shown with no style.
            if (item.getIsZiQu() != null) {
                switch (item.getIsZiQu()) {
                    case 0: //0派送 1自取
                        // The raw status name (not the translated one) is checked for a fixed
                        // phrase, so this override works the same in every language.
                        if (item.getOrderStatusName().contains("配送或到店")) {
                            String shopSurZiQu = mContext.getString(R.string.Shop_Sure_Order);
                            tvStatus.setText(shopSurZiQu);
                        } else if (item.getOrderStatus() == 19) {
                            tvStatus.setText(orderStatusName);
                        } else if (item.getOrderStatus() == 9) {
                            String orderfinish = mContext.getString(R.string.Order_Finish);
                            tvStatus.setText(orderfinish);
                        } else {
                            tvStatus.setText(orderStatusName);
                        }
                        //商店是否自配送（1=自配送，0=不是自配送）
                        if (item.getShopSelfPost() != null) {
                            // A null or unlisted self-post value leaves the style text as it was
                            // on the recycled view.
                            switch (item.getShopSelfPost()) {
                                case 0: //0平台配送
                                    String pingtai = mContext.getString(R.string.Platform_distribution);
                                    tvStyle.setText(pingtai);
                                    break;
                                case 1:
                                    String shangjia = mContext.getString(R.string.Merchant_shipping);
                                    tvStyle.setText(shangjia);
                                    break;
                            }
                        }

                        break;
                    case 1:
                        if (item.getOrderStatusName().contains("配送或到店")) {
                            String shopSurZiQu = mContext.getString(R.string.shop_sure_order);
                            tvStatus.setText(shopSurZiQu);
                        } else {
                            tvStatus.setText(orderStatusName);
                        }
                        // Self-pickup rows always show the pickup style, whatever the shop's
                        // self-post flag.
                        tvStyle.setText(mContext.getText(R.string.Self_lifting));
                        break;
                    case 2:  //堂食
                        if (item.getOrderStatusName().contains("配送或到店"))
                            tvStatus.setText(R.string.shop_sure_order);
                        else
                            tvStatus.setText(orderStatusName);
                        tvStyle.setText("堂食");
                        break;
                    default:
                        if (item.getOrderStatusName().contains("配送或到店"))
                            tvStatus.setText(R.string.shop_sure_order);
                        else
                            tvStatus.setText(orderStatusName);
                        tvStyle.setText("");
                        break;
                }
            } else {
                tvStatus.setText(orderStatusName);
                tvStyle.setText("");
            }
            // Group orders replace whatever style the pickup switch produced.
            if (item.getOrderType() != null && 16 == item.getOrderType()) {
                tvStyle.setText(R.string.Group_Order);
            }
            // Example: totalCount 3 and totalPrice 25.0 give "3", then the real-payment label,
            // then "25.0".
            tv_total.setText(item.getTotalCount() + mContext.getResources().getString(R.string.Goods_Real_payment) + item.getTotalPrice());
            //订单商品
            if (item.getGoods() != null && item.getGoods().size() > 0) {
                ll_goods1.setVisibility(View.VISIBLE);
                String shopNameLang = item.getGoods().get(0).getNameLang();
                if (!TextUtils.isEmpty(languageType) && (!languageType.equals("cn"))) {
                    tvCommodityName.setText(LanguageUtils.getGsonString(shopNameLang));
                } else {
                    tvCommodityName.setText(item.getGoods().get(0).getName());
                }
                tvTotalprice.setText(mContext.getResources().getString(R.string.currency) + item.getGoods().get(0).getTotalPrice());
                tv_count.setText("x" + item.getGoods().get(0).getTotalCount());
            } else {
                ll_goods1.setVisibility(View.GONE);
            }

            if (item.getGoods() != null && item.getGoods().size() > 1) {
                ll_goods2.setVisibility(View.VISIBLE);
                String shopNameLang = item.getGoods().get(1).getNameLang();
                if (!TextUtils.isEmpty(languageType) && (!languageType.equals("cn"))) {
                    tvCommodityName2.setText(LanguageUtils.getGsonString(shopNameLang));
                } else {
                    tvCommodityName2.setText(item.getGoods().get(1).getName());
                }
                tvTotalprice2.setText(mContext.getResources().getString(R.string.currency) + item.getGoods().get(1).getTotalPrice());
                tv_count2.setText("x" + item.getGoods().get(1).getTotalCount());
            } else {
                ll_goods2.setVisibility(View.GONE);
            }
            // Three or more goods show a single ellipsis line with blank price and count instead
            // of listing the rest.
            if (item.getGoods() != null && item.getGoods().size() > 2) {
                ll_goods3.setVisibility(View.VISIBLE);
                tvCommodityName3.setText("......");
                tv_totalprice3.setText("");
                tv_count3.setText("");
            } else {
                ll_goods3.setVisibility(View.GONE);
            }
            // Reset before the status switch, which shows it again only for statuses 1, 19, 29 and
            // 9.
            tv_payment.setVisibility(View.GONE);
            viewHolder.addOnClickListener(R.id.tv_contact_name);
            viewHolder.addOnClickListener(R.id.tv_refund);
            viewHolder.addOnClickListener(R.id.tv_recyr_order);
            viewHolder.addOnClickListener(R.id.tv_order_detail);
            // Delete is registered as clickable only for these statuses; other rows hide the icon.
            if (item.getOrderStatus() == 1 || item.getOrderStatus() == 3 || item.getOrderStatus() == 41 ||
                    item.getOrderStatus() == 4 || item.getOrderStatus() == 9) {
                btDelOrder.setVisibility(View.VISIBLE);
                viewHolder.addOnClickListener(R.id.tv_del);
            } else {
                btDelOrder.setVisibility(View.GONE);
            }
            tv_recyr_order.setVisibility(View.GONE);
            viewHolder.addOnClickListener(R.id.tv_payment);
            // Status 1 also resets the status text to the translated name, replacing any fixed
            // text chosen in the pickup switch.
            switch (item.getOrderStatus()) {
                case 1://待付款，去付款
                    tv_payment.setVisibility(View.VISIBLE);
                    tv_recyr_order.setVisibility(View.GONE);
                    tv_payment.setText(R.string.payment);
                    tvStatus.setText(orderStatusName);
                    break;
                case 19:
                case 29://骑手已接单
                    tv_recyr_order.setVisibility(View.GONE);
                    tv_payment.setVisibility(View.VISIBLE);
                    // Statuses 19 and 29 reuse the payment view as a confirm-finish button with
                    // the same click id.
                    tv_payment.setText(R.string.sure_finishu);
                    break;
                case 9://已完成，去评论，去售后
                    // The evaluate label is set only when isComment is 0; otherwise the payment
                    // view stays hidden from the reset above.
                    if (item.getIsComment() == 0) {
                        //评论功能控制
                        try {
                            // The evaluate button is hidden only when the running app's package
                            // equals one specific name.
                            if (getPackageName().equals("com.eltalin.meigeng")) {
                                tv_payment.setVisibility(View.GONE);
                            } else {
                                tv_payment.setVisibility(View.VISIBLE);
                            }
                            tv_payment.setText(R.string.evaluate);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    tv_recyr_order.setVisibility(View.GONE);
                    if (null != mContext) {
                        new SharePreferenceUtils(mContext);
                        String hasagainorder = SharePreferenceMethodUtils.getHasAgainOrder();
                        // Compared case-insensitively against "1", so the reorder button appears
                        // for finished orders only when that setting is on.
                        if (ValidateUtil.isNotNull(hasagainorder) && "1".equalsIgnoreCase(hasagainorder)) {
                            //是否显示再来一单  0：不显示   1：显示
                            tv_recyr_order.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                default:
                    break;
            }
            // Refund is offered by default only when no refund has been applied, the status is
            // outside the listed codes, and the part-cancel flag is 0 or 5.
            if (item.getIsRefundApply() == 0) {
                if (item.getOrderStatus() == 1
                        || item.getOrderStatus() == 3
                        || item.getOrderStatus() == 4
                        || item.getOrderStatus() == 6
                        || item.getOrderStatus() == 7
                        || item.getOrderStatus() == 8
                        || item.getOrderStatus() == 9
                        || item.getOrderStatus() == 13
                        || item.getOrderStatus() == 51
                        || item.getOrderStatus() == 61
                        || item.getOrderStatus() == 21
                        || item.getOrderStatus() == 41
                        || item.getOrderStatus() == 19 //骑手已经接单
                        || !(item.getIsPartCancelApply() == 0 || item.getIsPartCancelApply() == 5)) {

                    tvRefund.setVisibility(View.GONE);
                } else {
                    tvRefund.setVisibility(View.VISIBLE);
                }
            } else {
                tvRefund.setVisibility(View.GONE);
            }
            if (ValidateUtil.isNull(riderGetOrderAfterNoRefund)) {
                riderGetOrderAfterNoRefund = SharePreferenceMethodUtils.getRiderGetOrderAfterNoRefund();
            }
            if (ValidateUtil.isNull(riderGetOrderAfterNoRefundTime)) {
                riderGetOrderAfterNoRefundTime = SharePreferenceMethodUtils.getRiderGetOrderAfterNoRefundTime();
            }
            // Refund stays possible for a limited number of minutes after the rider accepted the order
            if (ValidateUtil.isNotNull(riderGetOrderAfterNoRefundTime) && !riderGetOrderAfterNoRefundTime.equals("0")) {
                if (ValidateUtil.isNotNull(riderGetOrderAfterNoRefund) && riderGetOrderAfterNoRefund.equals("0")) {
                    if (ValidateUtil.isNotNull(item.getPostmanSureTime())) {

                        if (item.getIsRefundApply() == 0 && (item.getIsPartCancelApply() == 0 || item.getIsPartCancelApply() == 5)) {
                            try {
                                long currentTimeMillis = System.currentTimeMillis();
                                // postmanSureTime must be epoch milliseconds to compare with
                                // currentTimeMillis; a value that does not parse is caught below
                                // and leaves refund hidden.
                                long postmansuertime = Long.parseLong(item.getPostmanSureTime());
                                // Example: a setting of "10" gives 10*60*1000 = 600000 ms; a rider
                                // confirm 300000 ms ago satisfies 600000 >= 300000, so refund
                                // shows.
                                if ((Integer.parseInt(riderGetOrderAfterNoRefundTime) * 60 * 1000) >= (currentTimeMillis - postmansuertime)) {
                                    tvRefund.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            }
            // Runs last so it overrides earlier text: the first goods line shows points plus the
            // points label, and the total shows only the count with the products label.
            if (item.getOrderType() == 9) {
                tv_payment.setVisibility(View.GONE);
                tvStyle.setText("");
                tvTotalprice.setText(item.getIntegral() + mContext.getResources().getString(R.string.integral));
                tv_total.setText(item.getTotalCount() + mContext.getResources().getString(R.string.products));
            }
        } catch (Exception e) {

        }
    }

    /**
     * Looks the package name up through PackageManager; a lookup failure is thrown to the caller,
     * whose catch leaves the evaluate button's visibility unchanged.
     */
    private String getPackageName() throws Exception {
        PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
        return packageInfo.packageName;
    }
}
