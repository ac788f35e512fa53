/*
 * Adapter for the photos attached to a post. Each photo shows a delete button, and the last cell
 * is an "add photo" tile when the last item's addPhoto value is non-zero. Taps on a photo or its
 * delete button are passed to the ClickPublishPhoto and ClickPublishDelete listeners with the
 * position captured when the cell was bound. Glide loads each image and shows the launcher icon if
 * the load fails.
 */
package com.common.mulitiPic;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.eltalin.soudian.R;

import java.util.List;

public class PublishPhotoAdapter extends BaseAdapter {
    private Context mContext;
    private List<ImageItem> list;
    private ClickPublishPhoto mClickPublishPhoto;

    public void setmClickPublishDelete(ClickPublishDelete mClickPublishDelete) {
        this.mClickPublishDelete = mClickPublishDelete;
    }

    /**
     * Has to be set through setmClickPublishDelete before a delete button is tapped, since the
     * click handler calls it directly.
     */
    private ClickPublishDelete mClickPublishDelete;

    public PublishPhotoAdapter(Context mContext, List<ImageItem> list) {
        this.mContext = mContext;
        this.list = list;

    }

    @Override
    public int getCount() {
        // A null list reports no rows, so getView is never asked for a position.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        if (null == list) {
            return null;
        }
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // 重用convertView
        View view;
        final ViewHolder holder;
        if (convertView == null) {
            view = View.inflate(mContext, R.layout.item_select_pic, null);
            holder = new ViewHolder();
            holder.mPhotoView = (ImageView) view.findViewById(R.id.iv_item_photo);
            holder.mPhotoView.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.mDelButton = (ImageButton) view.findViewById(R.id.ib_item_publish_del);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        // New listeners are attached on every bind, so a recycled cell reports its current
        // position rather than the one it was first created for.
        holder.mPhotoView.setOnClickListener(new MyPhotoOnClickListener(position, holder.mPhotoView));
        holder.mDelButton.setOnClickListener(new MyDelOnClickListener(position));

        ImageItem item = list.get(position);

        int listSize = list.size();
        // getView is only called for positions below getCount, so the list is non-empty here and
        // listSize - 1 is a valid index.
        int flag = list.get(listSize - 1).getAddPhoto();

        // Example: with 3 items whose last has a non-zero addPhoto, positions 0 and 1 show photos
        // with delete buttons and position 2 shows the add icon with no button. If that last value
        // is 0, all three cells show photos with delete buttons.
        if (position != listSize - 1) {
            holder.mDelButton.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(item.getOriginalPath()).error(R.mipmap.ic_launcher).into(holder.mPhotoView);
        } else if (flag != 0) {
            Glide.with(mContext).load(R.drawable.moments_icon_addpic).error(R.mipmap.ic_launcher).into(holder.mPhotoView);
            holder.mDelButton.setVisibility(View.GONE);
        } else {
            holder.mDelButton.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(item.getOriginalPath()).error(R.mipmap.ic_launcher).into(holder.mPhotoView);
        }
        return view;
    }

    /**
     * Has to be set before a photo is tapped, since MyPhotoOnClickListener calls it directly.
     */
    public void setmClickPublishPhoto(ClickPublishPhoto mClickPublishPhoto) {
        this.mClickPublishPhoto = mClickPublishPhoto;
    }

    static class ViewHolder {
        ImageView mPhotoView;
        ImageButton mDelButton;
    }

    public interface ClickPublishPhoto {
        void clickPublishPhoto(int position, ImageView view);
    }

    public interface ClickPublishDelete {
        void clickPublishDelete(int position);
    }

    /**
     * Keeps the bound position and the cell's ImageView, so the receiver gets the exact view that
     * was tapped.
     */
    private class MyPhotoOnClickListener implements View.OnClickListener {
        private int position;
        private ImageView view;

        public MyPhotoOnClickListener(int position, ImageView view) {
            this.position = position;
            this.view = view;
        }

        @Override
        public void onClick(View v) {
            mClickPublishPhoto.clickPublishPhoto(position, view);
        }
    }

    private class MyDelOnClickListener implements View.OnClickListener {
        private int position;

        public MyDelOnClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            mClickPublishDelete.clickPublishDelete(position);
        }
    }
}
