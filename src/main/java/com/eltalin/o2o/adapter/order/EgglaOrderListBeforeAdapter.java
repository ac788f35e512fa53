/*
 * Binds each order summary in a list into one row of an order-list layout. A row shows the shop
 * name and image, creation time, delivery-mode label, order total and item count, up to two goods
 * lines plus an ellipsis row when there are more, and action buttons chosen by order status. Text
 * comes from plain fields, or from language JSON passed through LanguageUtils.getGsonString when
 * the stored language setting is non-empty and not "cn". Clicks on the reorder, delete and payment
 * views are registered as child clicks, so the hosting screen's listener decides what each button
 * does.
 */
package com.eltalin.o2o.adapter.order;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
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

/**
 * The base adapter inflates eggla_item_beforeorder for each row and calls convert for each bound
 * position, reusing recycled rows.
 */
public class EgglaOrderListBeforeAdapter extends BaseQuickAdapter<OrderListBean.DataBean, BaseViewHolder> {

    private TextView tvDelete;
    /**
     * Created lazily from mContext on the first convert call and reused for every later row.
     */
    private SharePreferenceUtils sharePreferenceUtils;

    /**
     * The list is raw, but its elements are expected to be OrderListBean.DataBean, the type
     * convert receives.
     */
    public EgglaOrderListBeforeAdapter(List data) {
        super(R.layout.eggla_item_beforeorder, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderListBean.DataBean item) {
        // Views are looked up from the holder on every bind; because rows are recycled, views
        // whose visibility depends on the order are set on both branches below so a reused row
        // does not keep the previous order's state.
        final RoundedImageView rIvImage = helper.getView(R.id.rIv_image);
        final TextView shopName = helper.getView(R.id.tv_shopname);
        final TextView time = helper.getView(R.id.tv_time);
        final TextView status = helper.getView(R.id.tv_status);
        final TextView commodityName = helper.getView(R.id.tv_commodity_name);
        final TextView commodityName2 = helper.getView(R.id.tv_commodity_name2);
        final TextView commodityName3 = helper.getView(R.id.tv_commodity_name3);
        final TextView totalPrice = helper.getView(R.id.tv_totalprice);
        final TextView totalPrice2 = helper.getView(R.id.tv_totalprice2);
        final TextView totalPrice3 = helper.getView(R.id.tv_totalprice3);
        final TextView total = helper.getView(R.id.tv_total);
        final TextView payment = helper.getView(R.id.tv_payment);
        final TextView count = helper.getView(R.id.tv_count);
        final TextView count2 = helper.getView(R.id.tv_count2);
        final TextView price = helper.getView(R.id.tv_price);
        final TextView recyrOrder = helper.getView(R.id.tv_recyr_order);
        final LinearLayout ll1 = helper.getView(R.id.ll_goods1);
        final LinearLayout ll2 = helper.getView(R.id.ll_goods2);
        final LinearLayout ll3 = helper.getView(R.id.ll_goods3);
        final TextView ziQuFlagTv = helper.getView(R.id.tv_ZiQu_flag);
        // Stored in a field, so after binding it refers to the delete view of the most recently
        // bound row.
        tvDelete = helper.getView(R.id.eggla_item_beforeorder_tv_delete);
        if (sharePreferenceUtils == null) {
            sharePreferenceUtils = new SharePreferenceUtils(mContext);
        }
        try {
            // Defaults to "cn" when nothing is stored; any other non-empty value switches names to
            // the localized JSON fields.
            String sameLanguage = sharePreferenceUtils.getString("sameLanguage", "cn");
            if (ValidateUtil.isNotNull(sameLanguage) && !sameLanguage.equals("cn")) {
                LanguageUtils.getGsonString(item.getOrderStatusNameLang(), mContext);

                shopName.setText(LanguageUtils.getGsonString(item.getShopNameLang(), mContext));
            } else {
                shopName.setText(item.getShopName());
            }

            // With a URL the image is fetched, scaled to 200x200 and replaced by the launcher icon
            // on error; without one the launcher icon is loaded directly, so a recycled row never
            // keeps the previous shop's image.
            if (ValidateUtil.isNotNull(item.getShopImageUrl())) {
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
            // createTime is a timestamp turned into display text by DateTimeUtils.
            time.setText(DateTimeUtils.timeStamp2Date(item.getCreateTime()));
            // isZiQu 3 and 1 each pick their own tab label; any other value, including 0, falls
            // through to the ps label.
            if (item.getIsZiQu() == 3) {
                ziQuFlagTv.setText(GetTextUtil.getResText(mContext, R.string.eggla_orderlist_tab_zy));
            } else if (item.getIsZiQu() == 1) {
                ziQuFlagTv.setText(GetTextUtil.getResText(mContext, R.string.eggla_orderlist_tab_zt));
            } else {
                ziQuFlagTv.setText(GetTextUtil.getResText(mContext, R.string.eggla_orderlist_tab_ps));
            }
            // The currency flag from sysCommon is prefixed by string concatenation, so the total
            // appears exactly as its string form renders.
            price.setText(sysCommon.getMoneyFlag(mContext) + item.getTotalPrice());
            total.setText(GetTextUtil.getResText(mContext, R.string.eggla_orderlist_totle) + item.getTotalCount() + GetTextUtil.getResText(mContext, R.string.eggla_orderlist_shopnum));
            // Only when isAbsList accepts the goods list is the first goods line filled and shown;
            // otherwise it is hidden.
            if (ValidateUtil.isAbsList(item.getGoods())) {
                ll1.setVisibility(View.VISIBLE);
                if (ValidateUtil.isNotNull(sameLanguage) && !sameLanguage.equals("cn")) {
                    commodityName.setText(LanguageUtils.getGsonString(item.getGoods().get(0).getNameLang(), mContext));
                } else {
                    commodityName.setText(item.getGoods().get(0).getName());
                }
                // Order type 9 shows the order's integral with the jifen label instead of a money
                // price; only this first line does so, and the second line always shows money.
                if (9 == item.getOrderType()) {
                    totalPrice.setText(item.getIntegral() + GetTextUtil.getResText(mContext, R.string.eggla_orderlist_jifen));
                } else {
                    totalPrice.setText(sysCommon.getMoneyFlag(mContext) + item.getGoods().get(0).getTotalPrice());
                }
                count.setText(GetTextUtil.getResText(mContext, R.string.eggla_orderlist_x) + item.getGoods().get(0).getTotalCount());
            } else {
                ll1.setVisibility(View.GONE);
            }
            // Size checks decide the lines shown: 1 item shows ll1, 2 items show ll1 and ll2, and
            // 3 or more also show ll3 as a "......" placeholder, so at most two goods are spelled
            // out.
            if (ValidateUtil.isAbsList(item.getGoods()) && item.getGoods().size() > 1) {
                ll2.setVisibility(View.VISIBLE);
                if (ValidateUtil.isNotNull(sameLanguage) && !sameLanguage.equals("cn")) {
                    commodityName2.setText(LanguageUtils.getGsonString(item.getGoods().get(1).getNameLang(), mContext));
                } else {
                    commodityName2.setText(item.getGoods().get(1).getName());
                }
                totalPrice2.setText(sysCommon.getMoneyFlag(mContext) + item.getGoods().get(1).getTotalPrice());
                count2.setText(GetTextUtil.getResText(mContext, R.string.eggla_orderlist_x) + item.getGoods().get(1).getTotalCount());
            } else {
                ll2.setVisibility(View.GONE);
            }
            if (ValidateUtil.isAbsList(item.getGoods()) && item.getGoods().size() > 2) {
                ll3.setVisibility(View.VISIBLE);
                commodityName3.setText("......");
                totalPrice3.setText("");
                count.setText("");
            } else {
                ll3.setVisibility(View.GONE);
            }

            // Both buttons start hidden and the status switch reveals what applies; click
            // listeners for the three clickable views are registered on every bind.
            payment.setVisibility(View.GONE);
            helper.addOnClickListener(R.id.tv_recyr_order);
            helper.addOnClickListener(R.id.eggla_item_beforeorder_tv_delete);
            recyrOrder.setVisibility(View.GONE);
            helper.addOnClickListener(R.id.tv_payment);
            // Status 1 (awaiting payment) shows the payment button and the status name; 19 and 29
            // share the confirm-finish button; any unlisted status keeps both buttons hidden.
            switch (item.getOrderStatus()) {
                case 1:
                    //待付款
                    payment.setVisibility(View.VISIBLE);
                    recyrOrder.setVisibility(View.GONE);
                    payment.setText(com.eltalin.common.R.string.payment);
                    status.setText(item.getOrderStatusName());
                    break;
                // A completed order offers the review button only while it has no comment
                // (isComment 0), and shows the reorder button when the reorder setting allows it.
                case 9:
                    //已完成的订单 判断是否评论
                    if (item.getIsComment() == 0) {
                        // The inner try keeps a failure while setting the review button from
                        // skipping the reorder check below.
                        try {
                            payment.setVisibility(View.VISIBLE);
                            payment.setText(R.string.eggla_order_review);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    recyrOrder.setVisibility(View.GONE);
                    if (mContext != null) {
                        SharePreferenceUtils mSharePreference = new SharePreferenceUtils(mContext);
                        // The reorder flag is read through SharePreferenceMethodUtils; only the
                        // string "1", compared ignoring case, makes the reorder button visible.
                        String hasAgainOrder = SharePreferenceMethodUtils.getHasAgainOrder();
                        //判断是否能再来一单
                        if (ValidateUtil.isNotNull(hasAgainOrder) && "1".equalsIgnoreCase(hasAgainOrder)) {
                            recyrOrder.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case 19:
                    //商家确认完成订单
                case 29:
                    recyrOrder.setVisibility(View.GONE);
                    payment.setVisibility(View.VISIBLE);
                    payment.setText(com.eltalin.common.R.string.sure_finishu);
                    break;
                default:
                    break;
            }

            //已取消显示
            if (item.getOrderStatus() == 3 || item.getOrderStatus() == 4 || item.getOrderStatus() == 41) {
                status.setText(GetTextUtil.getResText(mContext, R.string.eggla_order_cancle));
                status.setVisibility(View.VISIBLE);
                recyrOrder.setVisibility(View.GONE);
                payment.setVisibility(View.GONE);
            } else {
                status.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // binding errors are ignored
        }

    }

    /**
     * Looks up PackageInfo for the context's own package and returns its packageName; any lookup
     * failure propagates through the throws clause to the caller.
     */
    private String getPackageName() throws Exception {
        PackageManager manager = mContext.getPackageManager();
        PackageInfo info = manager.getPackageInfo(mContext.getPackageName(), 0);
        return info.packageName;
    }
}
