/*
 * Builds each row of an order list for a BaseAdapter from OrderListBean.DataBean entries. getView
 * reuses row views through ViewHolder and fills in the shop, the time, the status, the order type,
 * up to two goods lines and an ellipsis line. It then shows or hides the pay/finish/evaluate,
 * re-order, delete and refund buttons according to the order status and flags. Button taps go to
 * the onCallBackOrderListener, to onItemDetailClickListener, or to PayUtils, ShopEvaluateUtils and
 * the phone dialer. Each listener must be set before its buttons can be tapped.
 */
package com.eltalin.o2o.adapter.order;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.bean.OrderListBean;
import com.eltalin.baidushenghuo.o2o.shopCar.onCallBackOrderListener;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import de.hdodenhof.circleimageview.CircleImageView;
import com.eltalin.o2o.utils.PayUtils;
import com.eltalin.o2o.utils.ShopEvaluateUtils;
import com.eltalin.soudian.R;

import java.util.List;

/**
 *  订单列表
 */
public class OrderListAdapterV2 extends BaseAdapter {
    /**
     * Holds the price of the order whose pay button was tapped last. It is overwritten on each tap
     * and used only to build the price string passed to PayUtils.
     */
    private Double totalprice = 0.0;
    private Context mContext;
    /**
     * The caller's list, used directly. Its size and order define the rows.
     */
    private List<OrderListBean.DataBean> mList;
    private LayoutInflater inflater;


    /**
     * Created on the first getView call that reaches the row-filling branch, then reused.
     */
    private SharePreferenceUtils sharePreferenceUtils;

    public OrderListAdapterV2(Context context, List<OrderListBean.DataBean> list) {
        mContext = context;
        mList = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever the list is reordered or items are removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        if (mList == null && mList.size() == 0) {
            convertView = inflater.inflate(R.layout.item_order_empty, null);
        } else {
            ViewHolder holder = null;
            // A recycled convertView already carries its ViewHolder as its tag, so findViewById
            // runs only once per inflated row.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_order_v2, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (sharePreferenceUtils == null) {
                sharePreferenceUtils = new SharePreferenceUtils(mContext);
            }

            // The click listeners below capture this bean and position and are replaced on every
            // bind, so a recycled row always acts on its current order.
            final OrderListBean.DataBean data = mList.get(position);

            // The language setting picks the text source. Empty or "cn" uses the plain fields; any
            // other value runs the *Lang JSON fields through LanguageUtils.
            String lange = SharePreferenceMethodUtils.getSysSameLanguage();

            // statusName is the default status text that most branches below fall back to.
            String statusName = data.getOrderStatusName();
            if (TextUtils.isEmpty(lange) || lange.equals("cn")) {
                statusName = data.getOrderStatusName();
                holder.tv_shopname.setText(data.getShopName());
            } else {
                statusName = LanguageUtils.getGsonString(data.getOrderStatusNameLang(), mContext);
                holder.tv_shopname.setText(LanguageUtils.getGsonString(data.getShopNameLang(), mContext));
            }


            //加载图片
            if (!TextUtils.isEmpty(data.getShopImageUrl())) {
                // The shop image is requested at 200x200, with the launcher icon on error. Without
                // a URL the launcher icon is loaded directly, so a recycled row never keeps the
                // previous shop's picture.
                Glide.with(mContext).load(data.getShopImageUrl()).error(R.mipmap.ic_launcher).diskCacheStrategy(DiskCacheStrategy.SOURCE).override(200, 200).into(holder.rIv_image);
            } else {
                Glide.with(mContext).load(R.mipmap.ic_launcher).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.rIv_image);
            }


            holder.tv_order_no.setText(data.getOrderNo());
            // The creation timestamp is formatted by DateTimeUtils.timeStamp2Date before display.
            holder.tv_time.setText(DateTimeUtils.timeStamp2Date(data.getCreateTime()));
            // When getIsZiQu() is null, the status is set as in the default case and the style text is cleared.
            // Per the case comments, 0 is delivery, 1 is pickup and 2 is dine-in.
            if (data.getIsZiQu() != null) {
                int num = data.getIsZiQu();
                switch (num) {
                    case 0://点外卖
                        // For type 0, a status name containing the marker phrase takes precedence,
                        // then status 9 shows the finished text. Status 19 and every other status
                        // show statusName, so an order with status 19 and no marker shows its
                        // localized status name.
                        if (data.getOrderStatusName().contains("配送或到店")) {
                            holder.tv_status.setText(com.eltalin.common.R.string.Shop_Sure_Order);
                        } else if (data.getOrderStatus() == 19) {
                            holder.tv_status.setText(statusName);
                        } else if (data.getOrderStatus() == 9) {
                            holder.tv_status.setText(com.eltalin.common.R.string.Order_Finish);
                        } else {
                            holder.tv_status.setText(statusName);
                        }
                        // 0 means platform delivery and 1 means merchant delivery. Any other value
                        // leaves tv_style empty.
                        holder.tv_style.setText("");
                        // A null self-post flag also leaves tv_style empty.
                        if (data.getShopSelfPost() != null) {
                            int num_status = data.getShopSelfPost();
                            switch (num_status) {
                                case 0:
                                    holder.tv_style.setText(com.eltalin.common.R.string.Platform_distribution);
                                    break;
                                case 1:
                                    holder.tv_style.setText(com.eltalin.common.R.string.Merchant_shipping);
                                    break;

                            }
                        }
                        break;
                    case 1://自取
                        if (data.getOrderStatusName().contains("配送或到店")) {
                            holder.tv_status.setText(com.eltalin.common.R.string.shop_sure_order);
                        } else {
                            holder.tv_status.setText(statusName);
                        }
                        holder.tv_style.setText(com.eltalin.common.R.string.Self_lifting);//自取
                        break;
                    case 2://堂食
                        if (data.getOrderStatusName().contains("配送或到店")) {
                            holder.tv_status.setText(com.eltalin.common.R.string.shop_sure_order);
                        } else {
                            holder.tv_status.setText(statusName);
                        }
                        holder.tv_style.setText("堂食");
                        break;
                    default:
                        if (data.getOrderStatusName().contains("配送或到店")) {
                            holder.tv_status.setText(com.eltalin.common.R.string.shop_sure_order);
                        } else {
                            holder.tv_status.setText(statusName);
                        }
                        holder.tv_style.setText("");
                        break;
                }
            } else {
                // Without an order type, the status name is checked for null before the marker
                // phrase test, so a null name falls through to statusName.
                if (data.getOrderStatusName() != null && data.getOrderStatusName().contains("配送或到店")) {
                    holder.tv_status.setText(com.eltalin.common.R.string.shop_sure_order);
                } else {
                    holder.tv_status.setText(statusName);
                }
                holder.tv_style.setText("");
            }

            // Summary line built by concatenation with no separators. For example, a count of 3
            // and a price of 25.0 give "3", then the payment label, then "25.0".
            holder.tv_total.setText(data.getTotalCount() + mContext.getResources().getString(com.eltalin.common.R.string.Goods_Real_payment) + data.getTotalPrice());
            // The first two goods each get a name, a price prefixed with the currency string, and
            // an "x" count. For example, a totalCount of 2 shows "x2". Missing or empty goods hide
            // both lines.
            if (data.getGoods() != null && data.getGoods().size() > 0) {
                holder.ll_goods1.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(lange) || lange.equals("cn")) {
                    holder.tv_commodity_name.setText(data.getGoods().get(0).getName());
                } else {
                    holder.tv_commodity_name.setText(LanguageUtils.getGsonString(data.getGoods().get(0).getNameLang(), mContext));
                }

                holder.tv_totalprice.setText(mContext.getResources().getString(com.eltalin.common.R.string.currency) + data.getGoods().get(0).getTotalPrice());
                holder.tv_count.setText("x" + data.getGoods().get(0).getTotalCount());
            } else {
                holder.ll_goods1.setVisibility(View.GONE);
            }

            if (data.getGoods() != null && data.getGoods().size() > 1) {
                holder.ll_goods2.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(lange) || lange.equals("cn")) {
                    holder.tv_commodity_name2.setText(data.getGoods().get(1).getName());
                } else {
                    holder.tv_commodity_name2.setText(LanguageUtils.getGsonString(data.getGoods().get(1).getNameLang(), mContext));
                }
                holder.tv_totalprice2.setText(mContext.getResources().getString(com.eltalin.common.R.string.currency) + data.getGoods().get(1).getTotalPrice());
                holder.tv_count2.setText("x" + data.getGoods().get(1).getTotalCount());
            } else {
                holder.ll_goods2.setVisibility(View.GONE);
            }


            // A third line appears only with three or more goods and shows just an ellipsis, with
            // its price cleared. Goods after the second are never listed one by one.
            if (data.getGoods() != null && data.getGoods().size() > 2) {
                holder.ll_goods3.setVisibility(View.VISIBLE);
                holder.tv_commodity_name3.setText("......");
                holder.tv_totalprice3.setText("");
            } else {
                holder.ll_goods3.setVisibility(View.GONE);
            }

            // The pay button is hidden at the start of every bind so a recycled row does not keep
            // it. The status switch below shows it again where it applies.
            holder.tv_payment.setVisibility(View.GONE);
            //联系商家
            holder.tv_contact_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + data.getShopPhone()));
                    mContext.startActivity(intent);
                }
            });
            //退单
            holder.tv_refund.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The order number is turned into a String by concatenation before it is
                    // passed on with the whole bean.
                    callBackListener.refundOrder("" + data.getOrderNo(), data);
                }
            });
            //再来一单
            holder.tv_recyr_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Re-order passes the row position together with the order number.
                    callBackListener.recurOrder("" + data.getOrderNo(), position);
                }
            });
            //删除


            if (data.getOrderStatus() != 1 && data.getOrderStatus() != 3 && data.getOrderStatus() != 41 && data.getOrderStatus() != 4 && data.getOrderStatus() != 9) {
                // Delete shows only for statuses 1, 3, 4, 9 and 41. Every other status hides it,
                // and its click listener is set only when it is shown.
                holder.tv_del.setVisibility(View.GONE);
            } else {


                holder.tv_del.setVisibility(View.VISIBLE);
                holder.tv_del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callBackListener.deleteOrder(data.getOrderNo());
                    }
                });

            }

            // Re-order starts hidden for every status. Only the status 9 branch below sets it
            // visible.
            holder.tv_recyr_order.setVisibility(View.GONE);
            // Status switch: 1 turns the pay button into a payment button, 19 and 29 into a
            // finish-confirm button, and 9 into an evaluate button when not yet commented. Any
            // other status leaves it hidden.
            switch (data.getOrderStatus()) {
                case 1://代付款
                    holder.tv_payment.setVisibility(View.VISIBLE);
                    holder.tv_recyr_order.setVisibility(View.GONE);
                    holder.tv_payment.setText(com.eltalin.common.R.string.payment);

                    // Status 1 replaces the type-based status text chosen above with statusName.
                    holder.tv_status.setText(statusName);

                    holder.tv_payment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //待付款支付
                            totalprice = data.getTotalPrice();
                            // Order number, price and creation time go to PayUtils as strings. For
                            // example, a total price of 12.5 is passed as "12.5".
                            PayUtils.gotoPay(mContext, "" + data.getOrderNo(), "" + String.valueOf(totalprice), null, "" + data.getCreateTime());
                        }
                    });
                    break;

                case 19:
                case 29://确认完成
                    holder.tv_recyr_order.setVisibility(View.GONE);
                    holder.tv_payment.setVisibility(View.VISIBLE);
                    holder.tv_payment.setText(com.eltalin.common.R.string.sure_finishu);
                    holder.tv_payment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Confirming completion sends only the order number to the callback.
                            callBackListener.finishOrder("" + data.getOrderNo());
                        }
                    });
                    break;

                case 9://已完成

                    //判断是否评论过
                    if (data.getIsComment() == 0) {
                        //未评论
                        try {
                            // Packages named com.eltalin.meigeng keep the evaluate button hidden.
                            // Text and listener are still set unless the package lookup throws.
                            if (getPackageName().equals("com.eltalin.meigeng")) {
                                holder.tv_payment.setVisibility(View.GONE);
                            } else {
                                holder.tv_payment.setVisibility(View.VISIBLE);
                            }
                            holder.tv_payment.setText(com.eltalin.common.R.string.evaluate);
                            holder.tv_payment.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //待评论

                                    if (mContext.getPackageName().equals("com.eltalin.xiyandaojia")) {
                                        // Only under the com.eltalin.xiyandaojia package does an
                                        // evaluate tap go to onItemDetailClickListener, which must
                                        // be set by then. All other packages open
                                        // ShopEvaluateUtils.
                                        listener.detailOnClick(data.getOrderNo());
                                    } else {
                                        ShopEvaluateUtils.gotoEvaluate(mContext, "" + data.getOrderNo());
                                    }


                                }
                            });
                        } catch (Exception e) {
                            // A failed package lookup is only logged. The evaluate button then
                            // stays hidden, as set at the start of the bind, with no new listener.
                            e.printStackTrace();
                        }
                    }
                    // Completed orders show the re-order button whether or not they have been
                    // commented.
                    holder.tv_recyr_order.setVisibility(View.VISIBLE);

                    if (mContext != null) {
                        new SharePreferenceUtils(mContext);
                        String canReOrder = SharePreferenceMethodUtils.getHasAgainOrder();
                        if (ValidateUtil.isNotNull(canReOrder) && "1".equalsIgnoreCase(canReOrder)) {//显示再来一单
                            holder.tv_recyr_order.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
            }


            //退款
            if (data.getIsRefundApply() == 0) {
                // Refund shows only when no refund has been applied for and the status is none of
                // 1, 3, 4, 6, 7, 8, 9, 13, 19, 21, 41, 51 and 61. For example, status 2 with
                // isRefundApply 0 shows it; status 2 with isRefundApply 1 hides it.
                if (data.getOrderStatus() != 1 && data.getOrderStatus() != 3 && data.getOrderStatus() != 4 && data.getOrderStatus() != 6 && data.getOrderStatus() != 7 && data.getOrderStatus() != 8 && data.getOrderStatus() != 9 && data.getOrderStatus() != 13 && data.getOrderStatus() != 51 && data.getOrderStatus() != 61 && data.getOrderStatus() != 21 && data.getOrderStatus() != 41 && data.getOrderStatus() != 19) {//订单除以下状态外，均可以发起退款
                    holder.tv_refund.setVisibility(View.VISIBLE);

                } else {
                    holder.tv_refund.setVisibility(View.GONE);
                }
            } else {
                holder.tv_refund.setVisibility(View.GONE);
            }
        }

        // Returns the filled row. A recycled row comes back as the same view object it arrived as.
        return convertView;
    }

    /**
     * Looks up the app's own package through PackageManager and returns the name it reports. Any
     * lookup failure is thrown to the caller, which catches it.
     */
    private String getPackageName() throws Exception {
        PackageManager packageManager = mContext.getPackageManager();
        PackageInfo packageInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);
        return packageInfo.packageName;
    }


    /**
     * Caches one row's views, found once per inflated view and kept as that view's tag.
     */
    class ViewHolder {
        TextView tv_shopname;
        CircleImageView rIv_image;
        TextView tv_order_no;
        TextView tv_time;
        TextView tv_status;
        TextView tv_commodity_name;
        TextView tv_commodity_name2;
        TextView tv_commodity_name3;
        TextView tv_totalprice;
        TextView tv_totalprice2;
        TextView tv_totalprice3;
        TextView tv_contact_name;
        TextView tv_total;
        TextView tv_payment;
        TextView tv_count;
        TextView tv_count2;
        TextView tv_style;
        TextView tv_refund;
        TextView tv_recyr_order;
        ImageView tv_del;
        LinearLayout ll_goods1;
        LinearLayout ll_goods2;
        LinearLayout ll_goods3;

        public ViewHolder(View view) {
            rIv_image = view.findViewById(R.id.rIv_image);
            tv_shopname = view.findViewById(R.id.tv_shopname);
            tv_order_no = view.findViewById(R.id.tv_order_no);
            tv_time = view.findViewById(R.id.tv_time);
            tv_status = view.findViewById(R.id.tv_status);
            tv_commodity_name = view.findViewById(R.id.tv_commodity_name);
            tv_commodity_name2 = view.findViewById(R.id.tv_commodity_name2);
            tv_commodity_name3 = view.findViewById(R.id.tv_commodity_name3);
            tv_totalprice = view.findViewById(R.id.tv_totalprice);
            tv_totalprice2 = view.findViewById(R.id.tv_totalprice2);
            tv_totalprice3 = view.findViewById(R.id.tv_totalprice3);
            tv_contact_name = view.findViewById(R.id.tv_contact_name);
            tv_total = view.findViewById(R.id.tv_total);
            tv_payment = view.findViewById(R.id.tv_payment);
            tv_count = view.findViewById(R.id.tv_count);
            tv_count2 = view.findViewById(R.id.tv_count2);
            tv_style = view.findViewById(R.id.tv_style);
            tv_refund = view.findViewById(R.id.tv_refund);
            tv_recyr_order = view.findViewById(R.id.tv_recyr_order);
            tv_del = view.findViewById(R.id.tv_del);
            ll_goods1 = view.findViewById(R.id.ll_goods1);
            ll_goods2 = view.findViewById(R.id.ll_goods2);
            ll_goods3 = view.findViewById(R.id.ll_goods3);
        }
    }

    /**
     * Receives refund, re-order, delete and finish taps. It must be set before any of those
     * buttons is tapped.
     */
    private onCallBackOrderListener callBackListener;

    public void setCallBackListener(onCallBackOrderListener callBackListener) {
        this.callBackListener = callBackListener;
    }

    /**
     * Used only for evaluate taps under the com.eltalin.xiyandaojia package.
     */
    private onItemDetailClickListener listener;

    public void setOnItemDetailClickListener(onItemDetailClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callback for the evaluate button, given the row's order number.
     */
    public interface onItemDetailClickListener {
        void detailOnClick(String orderNo);
    }

}
