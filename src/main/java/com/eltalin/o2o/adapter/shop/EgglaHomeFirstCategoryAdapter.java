/*
 * Shows category entries from EgglaSecondaryBean.DataBean in a RecyclerView, each with a name and
 * an icon, and hands the tapped entry to an ItemClickListener. The name is localized from nameLang
 * when the stored language is set and not "cn".
 */
package com.eltalin.o2o.adapter.shop;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.o2o.bean.EgglaSecondaryBean;
import com.eltalin.soudian.R;

import java.util.List;

public class EgglaHomeFirstCategoryAdapter extends RecyclerView.Adapter<EgglaHomeFirstCategoryAdapter.MyViewHolder> {


    class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView img_Icon;
        public TextView tv_Name;

        public MyViewHolder(View view) {
            super(view);
            tv_Name = (TextView) view.findViewById(R.id.easyinfo_item_homeclass_tv);
            img_Icon = (ImageView) view.findViewById(R.id.easyinfo_item_homeclass_img);
        }
    }

    /**
     * Replacing the list through setmClassDatas does not notify the RecyclerView, so callers must
     * call a notify method afterwards.
     */
    private List<EgglaSecondaryBean.DataBean> mClassDatas;
    private Context mContext;
    private ItemClickListener itemClickListener;

    public ItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    public List<EgglaSecondaryBean.DataBean> getmClassDatas() {
        return mClassDatas;
    }

    public void setmClassDatas(List<EgglaSecondaryBean.DataBean> mClassDatas) {
        this.mClassDatas = mClassDatas;
    }

    public EgglaHomeFirstCategoryAdapter(List<EgglaSecondaryBean.DataBean> classDatas, Context context) {
        this.mClassDatas = classDatas;
        this.mContext = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.easyinfo_item_homeclass, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final EgglaSecondaryBean.DataBean dataBean = mClassDatas.get(position);

        String mLanguage = SharePreferenceMethodUtils.getSysSameLanguage();
        // For a language other than "cn" the localized name is used. An empty result from
        // getGsonString falls back to getName, so a missing translation never leaves the label
        // blank.
        if (!TextUtils.isEmpty(mLanguage) && !mLanguage.equals("cn")) {
            if (TextUtils.isEmpty(LanguageUtils.getGsonString(dataBean.getNameLang()))){
                holder.tv_Name.setText(dataBean.getName());
            }else{
                holder.tv_Name.setText(LanguageUtils.getGsonString(dataBean.getNameLang()));
            }
        } else {
            holder.tv_Name.setText(dataBean.getName());
        }

        // A failed image load shows the placeholder photo drawable instead.
        Glide.with(mContext).load(dataBean.getImageUrl()).error(R.drawable.easyinfo_icon_photo).into(holder.img_Icon);
        // Each bind sets a new listener that captures this row's bean. The listener field is read
        // at click time, so a listener set later still receives clicks, and with none set a tap
        // does nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onIemClick(dataBean);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return mClassDatas.size();
    }

    /**
     * Receives the bean of the tapped row.
     */
    public interface ItemClickListener {
        void onIemClick(EgglaSecondaryBean.DataBean data);
    }

}
