/*
 * Binds order goods items into item_payment rows, reusing recycled rows through a ViewHolder that
 * looks up its children in its constructor. Each bind picks a discount icon from a saved display
 * flag and the item's discount fields. It picks a localized or plain name from the saved language,
 * and a price line whose form depends on the orderType passed to the constructor.
 */
package com.eltalin.baidushenghuo.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.bean.OrderDetailBean;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;

import java.util.List;

public class OrderDetailAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<OrderDetailBean.InfoBean.GoodsBean> mList;
	private boolean isFinish;
	private int orderType;
	protected SharePreferenceUtils sharePreferenceUtils;

	/**
	 * orderType selects the price format in getView: 9 prints points instead of currency, and any
	 * other value prints currency.
	 */
	public OrderDetailAdapter(Context context, List<OrderDetailBean.InfoBean.GoodsBean> mList, boolean isFinish, int orderType) {
		this.context = context;
		this.mList = mList;
		this.isFinish = isFinish;
		this.orderType = orderType;
		inflater = LayoutInflater.from(context);
		sharePreferenceUtils = new SharePreferenceUtils(context);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int i) {
		return mList.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		if (view == null) {
			view = inflater.inflate(R.layout.item_payment, null);
			holder = new ViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		OrderDetailBean.InfoBean.GoodsBean bean = mList.get(position);
		String isShowZhekouTip = SharePreferenceMethodUtils.getIsShowZhekouTip();
		// The discount icon is possible only when the saved flag is exactly "1". Every other path
		// clears the icon, which is needed because recycled rows keep the drawable from their last
		// bind.
		if (!TextUtils.isEmpty(isShowZhekouTip) && isShowZhekouTip.equals("1")) {
			// A non-null getUsedZhekou decides alone, and only the value 1 shows the icon. The
			// isZhekou string, which must equal "1", is consulted only when getUsedZhekou is null.
			if (null != bean.getUsedZhekou()) {
				if (1 == bean.getUsedZhekou()) {
					Drawable drawable = context.getResources().getDrawable(R.drawable.icon_zhe);
					// setCompoundDrawables draws with the drawable's own bounds, so the bounds are
					// set to its minimum size first; without this the icon would not appear.
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					holder.tv_name.setCompoundDrawables(drawable, null, null, null);
				} else {
					holder.tv_name.setCompoundDrawables(null, null, null, null);
				}
			}else {
				if (!TextUtils.isEmpty(bean.isZhekou) && bean.isZhekou.equals("1")) {
					Drawable drawable = context.getResources().getDrawable(R.drawable.icon_zhe);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					holder.tv_name.setCompoundDrawables(drawable, null, null, null);
				} else {
					holder.tv_name.setCompoundDrawables(null, null, null, null);
				}
			}
		} else {
			holder.tv_name.setCompoundDrawables(null, null, null, null);
		}
		String sameLanguage = sharePreferenceUtils.getString("sameLanguage", "cn");
		// Any saved language other than "cn" (the default) tries the localized name from
		// getNameLang. It falls back to the plain name when ValidateUtil.isNotNull rejects the
		// result.
		if (!TextUtils.isEmpty(sameLanguage) && !sameLanguage.equals("cn")) {
			String nameLang = LanguageUtils. getGsonString(bean.getNameLang(), context);
			if (ValidateUtil.isNotNull(nameLang)) {
				holder.tv_name.setText(nameLang);
			}else {
				holder.tv_name.setText(bean.getName());
			}
		}else {
			holder.tv_name.setText(bean.getName());
		}
		holder.tv_price.setText(context.getResources().getString(R.string.currency) + bean.getGoodsPrice());
		// Specs and attribute values are joined with no separator.
		holder.tv_commodity_name.setText(bean.getSpecs() + bean.goodsAttrVals);
		holder.tv_number.setText("x " + bean.getTotalCount());
		Glide.with(context).load(bean.getImageUrl()).error(R.mipmap.ic_launcher).diskCacheStrategy(DiskCacheStrategy.SOURCE).override(200,200).into(holder.iv_image);
		// For orderType 9, the currency price set above is overwritten with the price followed by
		// the integral label.
		if (9 ==orderType){
			holder.tv_price.setText( bean.getGoodsPrice()+context.getResources().getString(R.string.integral));
		}

		return view;
	}

	class ViewHolder {
		ImageView iv_image;
		TextView tv_name, tv_price, tv_evaluate, tv_commodity_name, tv_number;

		public ViewHolder(View view) {
			iv_image = view.findViewById(R.id.iv_image);
			tv_name = view.findViewById(R.id.tv_name);
			tv_price = view.findViewById(R.id.tv_price);
			tv_evaluate = view.findViewById(R.id.tv_evaluate);
			tv_commodity_name = view.findViewById(R.id.tv_commodity_name);
			tv_number = view.findViewById(R.id.tv_number);
		}
	}
}
