/*
 * Binds category entries to RecyclerView rows, each showing a name chosen by the current language
 * and an icon loaded with Glide. MyViewHolder finds the text and image views once when a row is
 * created, and onBindViewHolder fills them. A row tap is forwarded to the optional
 * ItemClickListener with the entry that row was bound to.
 */
package com.eltalin.easyinfo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.common.utils.ValidateUtil;
import com.eltalin.easyinfo.R;
import com.eltalin.easyinfo.bean.EasyInfoHomeClassBean;
import com.eltalin.easyinfo.utils.EasyInfoDatasUtil;
import com.eltalin.easyinfo.utils.EasyInfoLanguageUtil;

import java.util.List;

public class EasyInfoHomeClassAdapter extends RecyclerView.Adapter<EasyInfoHomeClassAdapter.MyViewHolder> {

    private List<EasyInfoHomeClassBean.DataBean> mClassDatas;
    private Context mContext;
    /**
     * Stays null until set; taps are ignored while it is null.
     */
    private ItemClickListener itemClickListener;

    public ItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public List<EasyInfoHomeClassBean.DataBean> getmClassDatas() {
        return mClassDatas;
    }

    /**
     * Replaces the list reference only; RecyclerView redraws rows after one of its notify methods
     * is called.
     */
    public void setmClassDatas(List<EasyInfoHomeClassBean.DataBean> mClassDatas) {
        this.mClassDatas = mClassDatas;
    }

    public EasyInfoHomeClassAdapter(List<EasyInfoHomeClassBean.DataBean> mClassDatas, Context mContext) {
        this.mClassDatas = mClassDatas;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows inflate with the parent's context, while images load through the constructor's
        // mContext.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.easyinfo_item_homeclass,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // Captured as final, so the click listener hands back the entry bound to this row rather
        // than looking it up again at click time.
        final EasyInfoHomeClassBean.DataBean dataBean = mClassDatas.get(position);
        String lang = EasyInfoDatasUtil.getLanguage();
        String classname = "";
        // This is the same choice as in EasyInfoClassAdapter: a language that passes ValidateUtil
        // and is not cn reads nameLang through EasyInfoLanguageUtil, and otherwise getName is
        // used.
        if (ValidateUtil.isNotNull(lang) && !lang.equals("cn")) {
            classname = EasyInfoLanguageUtil.getGsonString(dataBean.getNameLang(), mContext);
        } else {
            classname = dataBean.getName();
        }
        holder.tv_Name.setText(classname);
        // A failed icon load falls back to the placeholder photo drawable.
        Glide.with(mContext).load(dataBean.getUrl()).error(R.drawable.easyinfo_icon_photo).into(holder.img_Icon);

        // Replaced on every bind, so a recycled row never reports the entry it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener!=null){
                    itemClickListener.onIemClick(dataBean );

                }

            }
        });

    }

    @Override
    public int getItemCount() {
        // mClassDatas has to be non-null here; an empty list shows no rows.
        return mClassDatas.size();
    }


    /**
     * Looks up the two views of the category row layout by id, once for each created row.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{
        public TextView tv_Name;
        public ImageView img_Icon;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_Name = itemView.findViewById(R.id.easyinfo_item_homeclass_tv);
            img_Icon = itemView.findViewById(R.id.easyinfo_item_homeclass_img);
        }
    }


    public interface ItemClickListener {
        void onIemClick(EasyInfoHomeClassBean.DataBean dataBean);

    }

}
