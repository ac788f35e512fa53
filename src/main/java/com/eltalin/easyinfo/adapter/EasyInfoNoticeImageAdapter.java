/*
 * Supplies image thumbnails to an AdapterView from a list of URL strings, and draws the final
 * entry as an add-file icon with no close button instead of loading its own string. Rows are
 * recycled through a ViewHolder stored as each view's tag. Clicks on a whole row go to the item
 * listener. Clicks on the image or the close icon go to a separate child listener, which receives
 * the URL and position captured when the row was bound.
 */
package com.eltalin.easyinfo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.eltalin.easyinfo.R;

import java.util.List;

public class EasyInfoNoticeImageAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mDatas;
    private OnItemChildClickListener onItemChildClickListener;
    private OnItemClickListener onItemClickListener;

    public void setOnItemChildClickListener(OnItemChildClickListener onItemChildClickListener) {
        this.onItemChildClickListener = onItemChildClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The list is kept by reference, not copied, so later changes to it show up in getCount and
     * getView.
     */
    public EasyInfoNoticeImageAdapter(List<String> mDatas, Context context) {
        this.mDatas = mDatas;
        this.mContext = context;
    }

    public List<String> getDatas() {
        return mDatas;
    }

    public void setDatas(List<String> mDatas) {
        this.mDatas = mDatas;
    }

    @Override
    public int getCount() {
        // An empty list gives zero rows, so the add-file placeholder appears only when the list
        // holds at least one entry; a null list throws here.
        return mDatas.size();
    }

    @Override
    public Object getItem(int i) {
        return mDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell items apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // A new view is inflated only when no recycled view is offered; otherwise the holder
        // stored in its tag at inflation is reused.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.easyinfo_item_noticeimg, null);
            viewHolder = new ViewHolder();
            viewHolder.imgIcon = convertView.findViewById(R.id.easyinfo_item_noticeimg_img);
            viewHolder.imgClose = convertView.findViewById(R.id.easyinfo_item_noticeimg_close);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final String imgUrl = mDatas.get(position);
        // The last item is the "add file" placeholder
        if (position == (mDatas.size() - 1)) {
            // The placeholder entry's own string is never loaded; whatever it holds, the file icon
            // is shown and the close button hidden.
            Glide.with(mContext).load(R.drawable.easyinfo_icon_file).into(viewHolder.imgIcon);
            viewHolder.imgClose.setVisibility(View.GONE);
        } else {
            Glide.with(mContext).load(imgUrl).into(viewHolder.imgIcon);
            viewHolder.imgClose.setVisibility(View.VISIBLE);
        }
        // The row listener reads mDatas when the click happens, so it reports whatever entry sits
        // at this position then, while the child listeners below use imgUrl as captured during
        // binding.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener!=null){
                    onItemClickListener.onItemClick(mDatas.get(position), position);
                }
            }
        });
        // Child listeners are attached only if one was already set when this row was bound, so
        // setting it later affects only rows bound afterwards; the placeholder's icon also reports
        // onImageClick.
        if (onItemChildClickListener != null) {
            viewHolder.imgIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemChildClickListener.onImageClick(imgUrl, position);
                }
            });
            viewHolder.imgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemChildClickListener.onCloseClick(imgUrl, position);
                }
            });
        }
        return convertView;
    }

    public interface OnItemChildClickListener {
        void onImageClick(String url, int pos);

        void onCloseClick(String url, int pos);
    }

    public interface OnItemClickListener {
        void onItemClick(String url, int pos);
    }

    static class ViewHolder {
        public ImageView imgIcon;
        public ImageView imgClose;
    }
}
