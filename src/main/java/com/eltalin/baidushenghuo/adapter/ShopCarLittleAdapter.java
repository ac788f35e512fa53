/*
 * Lists cart goods (ShopCarBean) in a flat list, with name, spec, price and plus/minus buttons on
 * each row. A plus or minus tap changes the bean's number, refreshes the count label and then
 * reports to onCallBackListener.updateProduct with 1 for add or 2 for subtract. The listener is
 * optional because each call is null-checked. The product list must not be null, because getCount
 * reads its size directly.
 */
package com.eltalin.baidushenghuo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.o2o.shopCar.onCallBackListener;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.o2o.common.SYS_API_VERSION_CODE;
import com.eltalin.o2o.common.SysSettingUtils;

import java.util.List;

/**
 * Row views are cached in ViewHolder tags; every bind re-reads the item at the given position and
 * replaces both click listeners.
 */
public class ShopCarLittleAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater mInflater;
    private List<ShopCarBean> shopProducts;
    private onCallBackListener shopToDetailListener;

    public void setCallBackListener(onCallBackListener listener) {
        this.shopToDetailListener = listener;
    }

    public ShopCarLittleAdapter(Context context, List<ShopCarBean> shopProducts) {
        this.shopProducts = shopProducts;
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return shopProducts.size();
    }

    @Override
    public Object getItem(int position) {
        return shopProducts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (view == null) {
            view = mInflater.inflate(R.layout.trade_widget, null);
            viewHolder = new ViewHolder();
            viewHolder.commodityName = (TextView) view.findViewById(R.id.commodityName);
            viewHolder.tv_specs_name = view.findViewById(R.id.tv_specs_name);
            viewHolder.commodityPrise = (TextView) view.findViewById(R.id.commodityPrise);
            viewHolder.commodityNum = (TextView) view.findViewById(R.id.commodityNum);
            viewHolder.increase = (TextView) view.findViewById(R.id.increase);
            viewHolder.reduce = (TextView) view.findViewById(R.id.reduce);
            viewHolder.shoppingNum = (TextView) view.findViewById(R.id.shoppingNum);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.commodityName.setText(shopProducts.get(position).getGoodsName());
        viewHolder.tv_specs_name.setText(shopProducts.get(position).getSpecsName());
        viewHolder.commodityPrise.setText(shopProducts.get(position).getPrice() + "");
        // The minimum-purchase field always shows 1, whatever the item.
        viewHolder.commodityNum.setText("1");
        viewHolder.shoppingNum.setText(shopProducts.get(position).getNumber() + "");
        viewHolder.increase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int number = shopProducts.get(position).getNumber();//数量
                int stock = shopProducts.get(position).getStock();//库存
                Integer canBuyType = shopProducts.get(position).getCanBuyType();
                Integer canBuyCount = shopProducts.get(position).getCanBuyCount();
                Integer checkStock = shopProducts.get(position).getCheckStock();
                // Stock is enforced unless checkStock is exactly 0, and a null value counts as
                // checked; with stock 3, number 3 blocks the add with a toast.
                if (checkStock == null || checkStock != 0) {
                    if (number >= stock) {
                        //库存不足
                        ToastUtil.showToast(context, R.string.Lack_of_stock);
                        return;
                    }
                }

                // The limit applies only with a non-zero limit type and a non-zero canBuyCount, so
                // a missing or 0 count never blocks; with count 2 and number 2 the version check
                // either warns and still adds, or warns and stops.
                if (canBuyType != null && canBuyType != 0) {
                    //限购
                    if (canBuyCount != null && canBuyCount != 0 && number >= canBuyCount) {
                        if (SysSettingUtils.isOverVersion(context, SYS_API_VERSION_CODE.XIAN_GOU_CODE)) {
                            ToastUtil.showToast(context, context.getResources().getString(R.string.restricted_purchase) + shopProducts.get(position).getCanBuyCount() + context.getResources().getString(R.string.piece) + context.getResources().getString(R.string.calculated_original_price));
                        } else {
                            ToastUtil.showToast(context, context.getResources().getString(R.string.restricted_purchase) + shopProducts.get(position).getCanBuyCount() + context.getResources().getString(R.string.piece));
                            return;
                        }
                    }

                }

                // The bean and label change before the listener call, so the listener sees the new
                // number; limited items use the three-argument updateProduct with true.
                number++;
                shopProducts.get(position).setNumber(number);
                viewHolder.shoppingNum.setText(shopProducts.get(position).getNumber() + "");
                if (shopToDetailListener != null) {
                    if (shopProducts.get(position).getCanBuyType() != null && shopProducts.get(position).getCanBuyType() != 0) {
                        shopToDetailListener.updateProduct(shopProducts.get(position), 1, true);
                    } else {
                        shopToDetailListener.updateProduct(shopProducts.get(position), 1);
                    }
                }
            }
        });
        viewHolder.reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Subtracting stops at 0; unlike ShopCarAdapter, the label is refreshed even when
                // the count reaches 0.
                int number = shopProducts.get(position).getNumber();//数量
                if (number > 0) {
                    number--;
                    shopProducts.get(position).setNumber(number);
                    viewHolder.shoppingNum.setText(shopProducts.get(position).getNumber() + "");
                    if (shopToDetailListener != null) {
                        shopToDetailListener.updateProduct(shopProducts.get(position), 2);
                    }
                }
            }
        });


        return view;
    }


    /**
     * Holds the view lookups for one row, stored in the row's tag on inflation.
     */
    class ViewHolder {
        public TextView commodityName;//名字
        public TextView tv_specs_name;//规格
        public TextView commodityPrise;//金额
        public TextView commodityNum;//起购数量
        public TextView increase;//增加
        public TextView reduce;//减少
        public TextView shoppingNum;//购买数量

    }

}
