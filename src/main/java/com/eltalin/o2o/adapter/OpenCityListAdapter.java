/*
 * Backs a ListView of open cities, showing each entry as its city and name joined by a slash and
 * reporting taps to an optional OnItemClickListener. getView reuses recycled rows through a
 * ViewHolder stored in the view's tag, and rebinds the text and click handling on every call.
 */
package com.eltalin.o2o.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.common.utils.ValidateUtil;
import com.eltalin.o2o.bean.CheckCityIsOpenBean;
import com.eltalin.soudian.R;

import java.util.List;

public class OpenCityListAdapter extends BaseAdapter {

    /**
     * Must be non-null, because getCount and getView read it directly. Replacing it with setDatas
     * does not refresh the list by itself; the ListView redraws only after notifyDataSetChanged.
     */
    private List<CheckCityIsOpenBean.DataBean> mDatas;
    private Context mContext;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private OnItemClickListener onItemClickListener;

    public OpenCityListAdapter(List<CheckCityIsOpenBean.DataBean> mDatas, Context mContext) {
        this.mDatas = mDatas;
        this.mContext = mContext;
    }

    public List<CheckCityIsOpenBean.DataBean> getDatas() {
        return mDatas;
    }

    public void setDatas(List<CheckCityIsOpenBean.DataBean> mDatas) {
        this.mDatas = mDatas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so nothing may rely on stable item ids.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_opencity, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final CheckCityIsOpenBean.DataBean dataBean = mDatas.get(position);
        // The label is built from the parts that are present. City "A" and name "B" give "A/B", a
        // missing name gives "A", and a missing city gives "/B".
        String name = "";
        if (ValidateUtil.isNotNull(dataBean.getCity())) {
            name = name + dataBean.getCity();
        }
        if (ValidateUtil.isNotNull(dataBean.getName())) {
            name = name + "/" + dataBean.getName();
        }
        viewHolder.tvName.setText(name);
        // The listener is set again on each bind, so a recycled view reports the entry and
        // position it now shows. With no listener set, taps do nothing.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(dataBean, position);
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView tvName;
    }

    public interface OnItemClickListener {
        void onItemClick(CheckCityIsOpenBean.DataBean dataBean, int position);
    }
}
