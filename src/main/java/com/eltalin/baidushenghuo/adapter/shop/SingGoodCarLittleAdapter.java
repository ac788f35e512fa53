/*
 * Lists cart items in a ListView with plus and minus buttons that change each item's quantity in
 * place. getView reuses row views through a tagged ViewHolder, writes name, price and count, and
 * attaches fresh click handlers on every call. Increases are limited by stock, unless stock
 * checking is off, and by a purchase cap. Every accepted change updates the ShopCarBean itself,
 * refreshes the count text and notifies the optional listener, with code 1 for add and 2 for
 * reduce.
 */
package com.eltalin.baidushenghuo.adapter.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.o2o.shopCar.onCallBackListener;
import com.eltalin.baidushenghuo.utils.ToastUtil;

import java.util.List;

public class SingGoodCarLittleAdapter extends BaseAdapter {
	private List<ShopCarBean> shopProducts;
	private LayoutInflater mInflater;
	private onCallBackListener shopToDetailListener;// 商品数量变化监听
	private Context context;

	public void setCallBackListener(onCallBackListener shopToDetailListener) {
		this.shopToDetailListener = shopToDetailListener;
	}

	public SingGoodCarLittleAdapter(Context context,
									List<ShopCarBean> shopProducts) {
		this.shopProducts = shopProducts;
		this.mInflater = LayoutInflater.from(context);
		this.context = context;
	}

	// 获取产品数量
	public int getCount() {
		return shopProducts.size();
	}

	public Object getItem(int i) {
		return shopProducts.get(i);
	}

	public long getItemId(int i) {
		return i;
	}


	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated only when no recycled view is offered; its child lookups are
		// cached in the tag so reused rows skip findViewById.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.trade_widget_zy, null);
			holder = new ViewHolder();
			holder.commodityName = (TextView) convertView.findViewById(R.id.tv_trade_widget_name);
			holder.commodityPrise = (TextView) convertView.findViewById(R.id.tv_trade_widget_price);
			holder.commodityNum = (TextView) convertView.findViewById(R.id.tv_trade_widget_car_number);
				holder.increase = (ImageView) convertView.findViewById(R.id.iv_trade_widget_add);
			holder.reduce = (ImageView) convertView.findViewById(R.id.iv_trade_widget_reduce);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
			// Without a spec name the row shows just the goods name; otherwise name, spec name and
			// attribute values are joined with no separator.
			if (shopProducts.get(position).getSpecsName() == null){
				holder.commodityName.setText(shopProducts.get(position).getGoodsName());
			}else {
				holder.commodityName.setText(shopProducts.get(position).getGoodsName()
						+ shopProducts.get(position).getSpecsName() + shopProducts.get(position).goodsAttrVals);
			}
			holder.commodityPrise.setText(shopProducts.get(position)
					.getPrice()+"");
			holder.commodityNum.setText(shopProducts.get(position)
					.getNumber() + "");

		final ViewHolder viewHolder = holder;
			// Listeners are replaced on every bind so a recycled row acts on the item at its
			// current position.
			holder.increase.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					int number = shopProducts.get(position).getNumber();
					int stock = shopProducts.get(position).getStock();
					int canbuytype = shopProducts.get(position).getCanBuyType();
					int canbuycount = shopProducts.get(position).getCanBuyCount();
					int canbuytimes = shopProducts.get(position).getCanBuyTimes();
					boolean flas = true;
					// Adding is allowed while stock exceeds the count: with stock 5 and count 4 it
					// may add, but at count 5 the difference is 0 and the out-of-stock toast
					// shows.
					if (stock - number > 0) {
						flas = true;
					}else {
						flas = false;
					}
					// 不校验库存时总是可以增加
					if (shopProducts.get(position).getCheckStock() != null && shopProducts.get(position).getCheckStock() == 0){
						flas = true;
					}

					// When the cap applies (non-zero buy type), a count already at the cap, e.g. 3
					// of 3, only shows the limit toast; otherwise the count goes up by one.
					if(flas) {
						// 限购时数量不能超过限购数
						if (canbuytype != 0 && number >= canbuycount) {
							ToastUtil.showToast(context, context.getResources().getString(R.string.restricted_purchase) + canbuycount +
									context.getResources().getString(R.string.piece));
					} else {
						number = number + 1;
						shopProducts.get(position).setNumber(number);
						viewHolder.commodityNum.setText(shopProducts.get(position).getNumber() + "");
						if (shopToDetailListener != null) {
							shopToDetailListener.updateProduct(shopProducts.get(position), 1);
						}
					}
				} else {
					ToastUtil.showToast(context, R.string.Lack_of_stock);
				}
				}
			});

			holder.reduce.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					int number = shopProducts.get(position).getNumber();
					// Reduce stops at zero: a count of 0 ignores the tap and sends no update.
					if (number > 0) {
						number = number - 1;
						shopProducts.get(position).setNumber(number);
						viewHolder.commodityNum.setText(shopProducts.get(position).getNumber() + "");
						if (shopToDetailListener != null) {
							shopToDetailListener.updateProduct(shopProducts.get(position), 2);
						}

					}
				}
			});

		return convertView;
	}

	class ViewHolder {
		public TextView commodityName;// 名称
		public TextView commodityPrise;// 价格
		public TextView commodityNum;// 数量
		//增加、减少
		public ImageView increase, reduce;

	}
}
