/*
 * Feeds category entries to an AdapterView through BaseAdapter, showing each entry's name and
 * icon. getView reuses rows through a ViewHolder kept as the view tag, picks the name by the
 * current language and loads the icon with Glide. A tap on a row goes to an optional
 * OnItemClickListener with the entry and its position.
 */
package com.eltalin.easyinfo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.utils.ValidateUtil;
import com.eltalin.easyinfo.R;
import com.eltalin.easyinfo.bean.EasyInfoHomeClassBean;
import com.eltalin.easyinfo.utils.EasyInfoDatasUtil;
import com.eltalin.easyinfo.utils.EasyInfoLanguageUtil;

import java.util.List;

public class EasyInfoClassAdapter extends BaseAdapter {
    private Context mContext;
    private List<EasyInfoHomeClassBean.DataBean> mDatas;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Optional; getView checks it for null before forwarding a tap.
     */
    private OnItemClickListener onItemClickListener;
    public EasyInfoClassAdapter(List<EasyInfoHomeClassBean.DataBean> datas, Context context){
        this.mDatas=datas;
        this.mContext=context;
    }
    public List<EasyInfoHomeClassBean.DataBean> getDatas() {
        return mDatas;
    }

    public void setDatas(List<EasyInfoHomeClassBean.DataBean> datas) {
        this.mDatas = datas;
    }

    @Override
    public int getCount() {

        return mDatas.size();

    }

    @Override
    public Object getItem(int position) {

        return mDatas.get(position);

    }

    /**
     * Every row reports id 0, so ids don't tell entries apart.
     */
    @Override
    public long getItemId(int position) {

        return 0;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // convertView is null when there is no recycled row; the row is then inflated and its
        // views stored in a ViewHolder tag, so reuse skips findViewById.
        if(convertView==null){
            convertView=View.inflate(mContext, R.layout.easyinfo_item_homeclass,null);
            holder=new ViewHolder();
            holder.tvName=convertView.findViewById(R.id.easyinfo_item_homeclass_tv);
            holder.imgIcon=convertView.findViewById(R.id.easyinfo_item_homeclass_img);
            convertView.setTag(holder);
        } else {
            holder=(ViewHolder)convertView.getTag();

        }


        EasyInfoHomeClassBean.DataBean infoObject = mDatas.get(position);
        String lang = EasyInfoDatasUtil.getLanguage();
        String classname = "";
        // A language that passes ValidateUtil and is not cn takes the name from nameLang through
        // EasyInfoLanguageUtil; otherwise getName is used. For example, lang en reads nameLang,
        // and lang cn reads getName.
        if (ValidateUtil.isNotNull(lang) && !lang.equals("cn")) {
            classname = EasyInfoLanguageUtil.getGsonString(infoObject.getNameLang(), mContext);
        } else {
            classname = infoObject.getName();
        }


        holder.tvName.setText(classname);
        // If the icon URL fails to load, Glide shows the placeholder photo drawable instead.
        Glide.with(mContext).load(infoObject.getUrl()).error(R.drawable.easyinfo_icon_photo).into(holder.imgIcon);


        // Set again on every call, because a reused row would otherwise keep the listener of its
        // previous position; the entry is read from mDatas at click time.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(mDatas.get(position), position);
                }
            }
        });
        return convertView;

    }


    public interface OnItemClickListener {
        void onItemClick(EasyInfoHomeClassBean.DataBean dataBean, int pos);
    }


    static class ViewHolder {
        public TextView tvName;
        public ImageView imgIcon;
    }
}
