/*
 * Shows shop-type categories in a RecyclerView as icon-and-name cells and forwards a tapped cell's
 * bean to an optional ItemClickListener. Each bind picks the label from the stored language
 * setting and the icon shape from a stored style preference. Entries without an id load a local
 * image resource, and all others load a disk-cached URL.
 */
package com.eltalin.o2o.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.bean.HomeShopTypeBean;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.soudian.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class EgglaHomeIndustryClassAdapter extends RecyclerView.Adapter<EgglaHomeIndustryClassAdapter.MyViewHolder> {
	private Context mContext;
	/**
	 * Read directly by binds and by getItemCount, so it must not be null. setmClassDatas swaps the
	 * reference those later calls read.
	 */
	private java.util.List<HomeShopTypeBean.DataBean> mClassDatas;
	private ItemClickListener itemClickListener;

	public ItemClickListener getItemClickListener() {
		return itemClickListener;
	}

	public void setItemClickListener(ItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	public List<HomeShopTypeBean.DataBean> getmClassDatas() {
		return mClassDatas;
	}

	public void setmClassDatas(List<HomeShopTypeBean.DataBean> mClassDatas) {
		this.mClassDatas = mClassDatas;
	}

	public EgglaHomeIndustryClassAdapter(java.util.List<HomeShopTypeBean.DataBean> myClassDatas, Context context) {
		this.mClassDatas = myClassDatas;
		mContext = context;
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflated with the parent for layout params but not attached, because RecyclerView
		// attaches item views itself.
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.eggla_item_homeclass, parent, false);
		return new MyViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, int position) {
		final HomeShopTypeBean.DataBean dataBean = mClassDatas.get(position);


		String lan = SharePreferenceMethodUtils.getSysSameLanguage();
		// For any stored language other than empty or "cn", the name is parsed from the language
		// JSON with the context. If ValidateUtil.isNull reports the result as empty, the plain
		// name is used instead.
		if (!TextUtils.isEmpty(lan) && !lan.equals("cn")) {
			String nameInfo = LanguageUtils.getGsonString(dataBean.getNameLang(), mContext);

			if (ValidateUtil.isNull(nameInfo)) {
				holder.tv_Name.setText(dataBean.getName());
			} else {
				holder.tv_Name.setText(nameInfo);
			}
		} else {
			holder.tv_Name.setText(dataBean.getName());
		}

		//没有id时使用本地图片资源
		if (dataBean.getId() == null) {

			// The circle view is used only when the style preference equals the literal 圆形;
			// anything else, including unset, gives the square view. Each branch hides the other
			// image view so a recycled cell never shows two icons. getImgRes is loaded with no
			// explicit disk-cache strategy.
			String styleIconCircle = SharePreferenceMethodUtils.getStyleIconCircle();

			if (ValidateUtil.isNotNull(styleIconCircle) && styleIconCircle.equals("圆形")) {
				//类型圆形图片
				holder.easyinfoItemHomeclassCircleimg.setVisibility(View.VISIBLE);
				holder.img_Icon.setVisibility(View.GONE);
				Glide.with(mContext).load(dataBean.getImgRes()).
						error(R.drawable.easyinfo_icon_photo).
						into(holder.easyinfoItemHomeclassCircleimg);

			} else {

				//类型方形图片
				holder.easyinfoItemHomeclassCircleimg.setVisibility(View.GONE);
				holder.img_Icon.setVisibility(View.VISIBLE);
				Glide.with(mContext).load(dataBean.getImgRes())
						.error(R.drawable.easyinfo_icon_photo)
						.into(holder.img_Icon);
			}

		} else {
			String styleIconCircle = SharePreferenceMethodUtils.getStyleIconCircle();

			if (ValidateUtil.isNotNull(styleIconCircle) && styleIconCircle.equals("圆形")) {
				//类型圆形图片
				holder.easyinfoItemHomeclassCircleimg.setVisibility(View.VISIBLE);
				holder.img_Icon.setVisibility(View.GONE);
				// Entries with an id load getImageUrl with DiskCacheStrategy.ALL. Load failures
				// show the shared photo placeholder, as in the local branch.
				Glide.with(mContext).load(dataBean.getImageUrl()).diskCacheStrategy(DiskCacheStrategy.ALL)
						.error(R.drawable.easyinfo_icon_photo)
						.into(holder.easyinfoItemHomeclassCircleimg);

			} else {

				//类型方形图片
				holder.easyinfoItemHomeclassCircleimg.setVisibility(View.GONE);
				holder.img_Icon.setVisibility(View.VISIBLE);
				Glide.with(mContext).load(dataBean.getImageUrl()).diskCacheStrategy(DiskCacheStrategy.ALL)
						.error(R.drawable.easyinfo_icon_photo)
						.into(holder.img_Icon);
			}
		}

		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener receives the bean captured for this position, and a missing
				// listener makes the tap a no-op.
				if (itemClickListener != null)
					itemClickListener.onIemClick(dataBean);
			}
		});
	}

	@Override
	public int getItemCount() {
		return mClassDatas.size();
	}

	class MyViewHolder extends RecyclerView.ViewHolder {

		public TextView tv_Name;
		public ImageView img_Icon;
		public CircleImageView easyinfoItemHomeclassCircleimg;

		/**
		 * Looks the three views up once per holder so every later bind reuses them.
		 */
		public MyViewHolder(View view) {
			super(view);
			tv_Name = (TextView) view.findViewById(R.id.easyinfo_item_homeclass_tv);
			img_Icon = (ImageView) view.findViewById(R.id.easyinfo_item_homeclass_img);
			easyinfoItemHomeclassCircleimg = view.findViewById(R.id.easyinfo_item_homeclass_circleimg);
		}
	}

	public interface ItemClickListener {
		public void onIemClick(HomeShopTypeBean.DataBean dataBean);
	}
}
