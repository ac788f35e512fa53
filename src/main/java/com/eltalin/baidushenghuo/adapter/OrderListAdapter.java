/*
 * Binds a list of orders to rows of the item_order layout, one order per row. getView reads the
 * "sameLanguage" preference and fills the shop, time, status and delivery-style labels, up to two
 * goods lines plus an overflow row, and the totals. It then uses the order's status code to choose
 * which action controls appear: pay, confirm, evaluate, reorder, delete and refund. Clicks go to
 * the onCallBackOrderListener or onItemDetailClickListener set through the setters, or start the
 * dialer or PaymentActivity directly.
 */
package com.eltalin.baidushenghuo.adapter;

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
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.activity.PaymentActivity;
import com.eltalin.baidushenghuo.bean.OrderListBean;
import com.eltalin.baidushenghuo.o2o.shopCar.onCallBackOrderListener;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import de.hdodenhof.circleimageview.CircleImageView;
import com.eltalin.o2o.utils.ShopEvaluateUtils;

import java.util.List;

public class OrderListAdapter extends BaseAdapter {

    private Context mContext;
    private List<OrderListBean.DataBean> mList;
    private LayoutInflater inflater;
    /**
     * Receives refund, reorder, finish and delete requests from the row buttons. It must be set
     * before any of those buttons is tapped.
     */
    private onCallBackOrderListener callBackListener;
    /**
     * Only the evaluate button uses it, and only when the app's package matches one specific name.
     * In that case it must be set before the button is tapped.
     */
    private onItemDetailClickListener listener;
    /**
     * Holds the total of the order whose pay button was tapped last. Each tap overwrites it, and
     * it is read right away to build the payment intent.
     */
    private Double totalprice = 0.0d;
    /**
     * Created on the first getView call, then reused for every row's language lookup.
     */
    private SharePreferenceUtils sharePreferenceUtils;

    public void setCallBackListener(onCallBackOrderListener callBackListener) {
        this.callBackListener = callBackListener;
    }

    public void setOnItemDetailClickListener(onItemDetailClickListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the caller's list itself, so changes to it show after notifyDataSetChanged. The
     * context serves the inflater, resources, Glide and starting activities.
     */
    public OrderListAdapter(Context context, List<OrderListBean.DataBean> list) {
        this.mContext = context;
        this.mList = list;
        inflater = LayoutInflater.from(mContext);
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
        // The id is just the position, so a row's id changes when rows above it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Reuses the ViewHolder of a recycled row. Because rows are reused, every label and
        // visibility below must be set on each call, or values from an earlier order would remain.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_order, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (sharePreferenceUtils == null) {
            sharePreferenceUtils = new SharePreferenceUtils(mContext);
        }
        // Final because the click listeners created below capture it, each bound to this row's
        // order.
        final OrderListBean.DataBean dataBean = mList.get(position);
        // An empty value or "cn" uses the plain shop and status names. Any other value decodes the
        // per-language fields with LanguageUtils.getGsonString.
        String languageSetting = sharePreferenceUtils.getString("sameLanguage", "cn");
        String status = dataBean.getOrderStatusName();
        if (TextUtils.isEmpty(languageSetting) || languageSetting.equals("cn")) {
            status = dataBean.getOrderStatusName();
            viewHolder.tv_shopname.setText(dataBean.getShopName());
        } else {
            status = LanguageUtils.getGsonString(dataBean.getOrderStatusNameLang(), mContext);
            viewHolder.tv_shopname.setText(LanguageUtils.getGsonString(dataBean.getShopNameLang(), mContext));
        }
        // With no image URL the launcher icon is loaded. With a URL, the image is resized to 200
        // by 200, and a failed load falls back to the same icon.
        if (!TextUtils.isEmpty(dataBean.getShopImageUrl()))
            Glide.with(mContext).load(dataBean.getShopImageUrl()).error(R.mipmap.ic_launcher).diskCacheStrategy(DiskCacheStrategy.SOURCE).override(200, 200).into(viewHolder.rIv_image);
        else
            Glide.with(mContext).load(R.mipmap.ic_launcher).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(viewHolder.rIv_image);
        viewHolder.tv_order_no.setText(dataBean.getOrderNo());
        viewHolder.tv_time.setText(DateTimeUtils.timeStamp2Date(dataBean.getCreateTime()));
        // isZiQu picks the style label: 0 takes it from shopSelfPost, 1 shows the self-lifting
        // label, 2 shows a fixed literal, and any other value leaves it blank. In every case, a
        // status name containing the fixed literal substring is replaced by a string resource. A
        // null isZiQu skips all this and shows the chosen status.
        if (null != dataBean.getIsZiQu()) {
            switch (dataBean.getIsZiQu()) {
                case 0:
                    // Only mode 0 adds extra cases. Status 19 keeps the raw status name even under
                    // another language, and status 9 shows the Order_Finish resource. This branch
                    // uses Shop_Sure_Order, while the other modes use shop_sure_order.
                    if (dataBean.getOrderStatusName().contains("配送或到店")){
                        viewHolder.tv_status.setText(R.string.Shop_Sure_Order);
                    }else if(dataBean.getOrderStatus()==19){
                        viewHolder.tv_status.setText(dataBean.getOrderStatusName());
                    }
                    else if(dataBean.getOrderStatus()==9){
                        viewHolder.tv_status.setText(R.string.Order_Finish);
                    }
                    else {
                        viewHolder.tv_status.setText(status);
                    }
                    // Cleared first, so a shopSelfPost that is null or not 0 or 1 leaves no label
                    // from a recycled row.
                    viewHolder.tv_style.setText("");
                    if (dataBean.getShopSelfPost() != null) {
                        switch (dataBean.getShopSelfPost()) {
                            case 0:
                                viewHolder.tv_style.setText(R.string.Platform_distribution);
                                break;
                            case 1:
                                viewHolder.tv_style.setText(R.string.Merchant_shipping);
                                break;
                        }
                    }
                    break;
                case 1:
                    if (dataBean.getOrderStatusName().contains("配送或到店")){
                        viewHolder.tv_status.setText(R.string.shop_sure_order);
                    }else{
                        viewHolder.tv_status.setText(status);
                    }
                    viewHolder.tv_style.setText(R.string.Self_lifting);
                    break;
                case 2:
                    if (dataBean.getOrderStatusName().contains("配送或到店")){
                        viewHolder.tv_status.setText(R.string.shop_sure_order);
                    }else{
                        viewHolder.tv_status.setText(status);
                    }
                    viewHolder.tv_style.setText("堂食");
                    break;
                default:
                    if (dataBean.getOrderStatusName().contains("配送或到店")){
                        viewHolder.tv_status.setText(R.string.shop_sure_order);
                    }else{
                        viewHolder.tv_status.setText(status);
                    }
                    viewHolder.tv_style.setText("");
            }
        } else {
            viewHolder.tv_status.setText(status);
            viewHolder.tv_style.setText("");
        }
        // Runs after the isZiQu switch, so order type 16 replaces any style label set there with
        // its own literal.
        if (dataBean.getOrderType()!=null&&16==dataBean.getOrderType()){
            viewHolder.tv_style.setText("团购");
        }
        // Concatenates count, label and price. For example, a count of 3 and a price of 25.5 give
        // "3", then the label text, then "25.5".
        viewHolder.tv_total.setText(dataBean.getTotalCount() + mContext.getResources().getString(R.string.Goods_Real_payment) + dataBean.getTotalPrice());
        // Only the first two goods are shown in full. An order with 5 goods fills rows 1 and 2 and
        // turns on row 3. With null or empty goods, all three rows are hidden.
        if (dataBean.getGoods() != null && dataBean.getGoods().size() > 0) {
            viewHolder.ll_goods1.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(languageSetting) || languageSetting.equals("cn"))
                viewHolder.tv_commodity_name.setText(dataBean.getGoods().get(0).getName());
            else
                viewHolder.tv_commodity_name.setText(LanguageUtils.getGsonString(dataBean.getGoods().get(0).getNameLang(), mContext));
            viewHolder.tv_totalprice.setText(mContext.getResources().getString(R.string.currency) + dataBean.getGoods().get(0).getTotalPrice());
            viewHolder.tv_count.setText("x" + dataBean.getGoods().get(0).getTotalCount());
        } else {
            viewHolder.ll_goods1.setVisibility(View.GONE);
        }
        if (dataBean.getGoods() != null && dataBean.getGoods().size() > 1) {
            viewHolder.ll_goods2.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(languageSetting) || languageSetting.equals("cn"))
                viewHolder.tv_commodity_name2.setText(dataBean.getGoods().get(1).getName());
            else
                viewHolder.tv_commodity_name2.setText(LanguageUtils.getGsonString(dataBean.getGoods().get(1).getNameLang(), mContext));
            viewHolder.tv_totalprice2.setText(mContext.getResources().getString(R.string.currency) + dataBean.getGoods().get(1).getTotalPrice());
            viewHolder.tv_count2.setText("x" + dataBean.getGoods().get(1).getTotalCount());
        } else {
            viewHolder.ll_goods2.setVisibility(View.GONE);
        }
        if (dataBean.getGoods() != null && dataBean.getGoods().size() > 2) {
            viewHolder.ll_goods3.setVisibility(View.VISIBLE);
            // The third row only marks that more goods exist and shows no item data.
            viewHolder.tv_commodity_name3.setText("......");
            viewHolder.tv_totalprice3.setText("");
            viewHolder.tv_count.setText("");
        } else {
            viewHolder.ll_goods3.setVisibility(View.GONE);
        }

        // Hidden by default. The status switch below turns it back on for 1, 19 and 29, and for 9
        // when there is no comment yet.
        viewHolder.tv_payment.setVisibility(View.GONE);
        // Opens the dialer with the shop's phone filled in. ACTION_DIAL leaves the user to place
        // the call.
        viewHolder.tv_contact_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent phoneIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + dataBean.getShopPhone()));
                mContext.startActivity(phoneIntent);
            }
        });
        viewHolder.tv_refund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBackListener.refundOrder(dataBean.getOrderNo()+"", dataBean);
            }
        });
        viewHolder.tv_recyr_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBackListener.recurOrder(dataBean.getOrderNo()+"", position);
            }
        });
        // Delete is offered only for statuses 1, 3, 4, 41 and 9. The listener is attached again on
        // each bind, so it always deletes the order now in this row.
        if (dataBean.getOrderStatus() == 1 || dataBean.getOrderStatus() == 3 ||dataBean.getOrderStatus() == 41 || dataBean.getOrderStatus() == 4 ||  dataBean.getOrderStatus() == 9) {
            viewHolder.tv_del.setVisibility(View.VISIBLE);
            viewHolder.tv_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callBackListener.deleteOrder(dataBean.getOrderNo());
                }
            });
        } else {
            viewHolder.tv_del.setVisibility(View.GONE);
        }

        // 二、隐藏所有的 二次购买
        viewHolder.tv_recyr_order.setVisibility(View.GONE);
        // Status 1 shows a pay button, 19 and 29 a confirm-finish button, and 9 the evaluate and
        // reorder controls. Other statuses leave both hidden.
        switch (dataBean.getOrderStatus()) {
            case 1:
                viewHolder.tv_payment.setVisibility(View.VISIBLE);
                viewHolder.tv_recyr_order.setVisibility(View.GONE);
                viewHolder.tv_payment.setText(R.string.payment);
                // Overwrites the status text chosen earlier with the raw status name, whatever the
                // language setting.
                viewHolder.tv_status.setText(dataBean.getOrderStatusName());
                viewHolder.tv_payment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The total is read at click time; a total of 25.5, for example, is sent
                        // as the string "25.5". Order number, total and creation time all travel
                        // as strings. FLAG_ACTIVITY_NEW_TASK allows the start from a context that
                        // is not an Activity.
                        totalprice = dataBean.getTotalPrice();
                        Intent intent = new Intent(mContext, PaymentActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("orderNo", dataBean.getOrderNo() + "");
                        intent.putExtra("totalprice", String.valueOf(totalprice) + "");
                        intent.putExtra("creatTime", dataBean.getCreateTime() + "");
                        mContext.startActivity(intent);
                    }
                });
                break;
            case 19:
            case 29:
                viewHolder.tv_recyr_order.setVisibility(View.GONE);
                viewHolder.tv_payment.setVisibility(View.VISIBLE);
                viewHolder.tv_payment.setText(R.string.sure_finishu);
                viewHolder.tv_payment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Asks the callback to confirm completion, passing the order number as a
                        // String.
                        callBackListener.finishOrder(dataBean.getOrderNo() + "");
                    }
                });
                break;
            // 订单完成
            case 9:
                // isComment of 0 means the order has no review yet. getPackageName runs first
                // inside the try. If it throws, the label and listener are never set, and the
                // button stays hidden as set above.
                if (0 == dataBean.getIsComment()) {
                    try {
                        //该包名不显示评论按钮
                        if (getPackageName().equals("com.eltalin.meigeng")){
                            viewHolder.tv_payment.setVisibility(View.GONE);
                        }else {
                            viewHolder.tv_payment.setVisibility(View.VISIBLE);
                        }
                        viewHolder.tv_payment.setText(R.string.evaluate);
                        viewHolder.tv_payment.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //该包名直接跳转详情
                                if(mContext.getPackageName().equals("com.eltalin.xiyandaojia")){
                                    listener.detailOnClick(dataBean.getOrderNo());
                                    return;
                                }
                                // When the order type is null, a tap does nothing.
                                if (dataBean.getOrderType() != null) {
                                    //跳转评论页
                                    ShopEvaluateUtils.gotoEvaluate(mContext, dataBean.getOrderNo()+"");
                                }
                            }
                        });
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                if (dataBean.getOrderType()!=null&&16==dataBean.getOrderType()){
                    viewHolder.tv_recyr_order.setVisibility(View.GONE);
                }
                viewHolder.tv_recyr_order.setVisibility(View.GONE);
                if (null != mContext) {
                    new SharePreferenceUtils(mContext);
                    // Reorder shows only when this stored flag passes ValidateUtil.isNotNull and
                    // equals "1" ignoring case. It never shows for order type 16.
                    String openAgainOrder = SharePreferenceMethodUtils.getHasAgainOrder();
                    if (ValidateUtil.isNotNull(openAgainOrder)) {
                        if ("1".equalsIgnoreCase(openAgainOrder)) {
                            viewHolder.tv_recyr_order.setVisibility(View.VISIBLE);
                            if (dataBean.getOrderType()!=null&&16==dataBean.getOrderType()){
                                viewHolder.tv_recyr_order.setVisibility(View.GONE);
                            }
                        }
                    }
                }

                break;
        }
        // Refund shows only when isRefundApply is 0 and the status is outside the listed set. For
        // example, status 2 shows it and status 9 hides it.
        if (dataBean.getIsRefundApply() == 0) {
            if (dataBean.getOrderStatus() == 1 || dataBean.getOrderStatus() == 3 || dataBean.getOrderStatus() == 4 || dataBean.getOrderStatus() == 6
                    || dataBean.getOrderStatus() == 7 || dataBean.getOrderStatus() == 8 || dataBean.getOrderStatus() == 9 || dataBean.getOrderStatus() == 13
                    || dataBean.getOrderStatus() == 51 || dataBean.getOrderStatus() == 61 || dataBean.getOrderStatus() == 21 || dataBean.getOrderStatus() == 41||dataBean.getOrderStatus() == 19) {
                viewHolder.tv_refund.setVisibility(View.GONE);
            } else {
                viewHolder.tv_refund.setVisibility(View.VISIBLE);
            }
        } else {
            viewHolder.tv_refund.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Caches the view lookups of one item_order row, so a recycled row skips findViewById. It is
     * built once per inflated view and stored as that view's tag.
     */
    class ViewHolder {
        CircleImageView rIv_image;
        TextView tv_shopname, tv_status, tv_time, tv_order_no, tv_commodity_name, tv_totalprice, tv_count, tv_total, tv_contact_name,
                tv_payment, tv_style, tv_refund, tv_recyr_order, tv_commodity_name2, tv_commodity_name3, tv_totalprice2, tv_totalprice3, tv_count2;
        LinearLayout ll_goods1, ll_goods2, ll_goods3;
        ImageView tv_del;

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
     * Looks up the app's own package through PackageManager and returns its name. getPackageInfo
     * throws if the package is not found, and the caller catches that.
     */
    private String getPackageName() throws Exception {
        PackageManager packageManager = mContext.getPackageManager();
        PackageInfo packageInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);
        return packageInfo.packageName;
    }
    /**
     * Receives the order number when the evaluate button is tapped under the one package name that
     * skips the review page.
     */
    public interface onItemDetailClickListener{
        void detailOnClick(String orderNO);
    }

}
