/*
 * Backs a grid of shop image groups. Each cell shows the first image of a group as its cover and a
 * caption with the group name and image count. Tapping a cell opens a PhotoPopupWindow over every
 * non-empty URL in that group. The list from the constructor is held as given, and the activity is
 * kept to create the popup.
 */
package com.eltalin.baidushenghuo.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.bean.ShopInfoBean;
import com.eltalin.baidushenghuo.views.PhotoPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class ImageGridViewAdapter extends BaseAdapter {
    private Context context;
    private Activity mActivity;
    private LayoutInflater inflater;
    private List<ShopInfoBean.InfoBean.ShopImagesBean> list;


    public ImageGridViewAdapter(Activity activity, Context context, List<ShopInfoBean.InfoBean.ShopImagesBean> list) {
        this.context = context;
        this.mActivity = activity;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_merchant_gridview, null);
        }
        // A fresh holder is built and its views are looked up on every call; nothing is stored in
        // the view's tag.
        ViewHolder holder = new ViewHolder();

        holder.rl_content = (RelativeLayout) convertView.findViewById(R.id.rl_content);
        holder.tv_name = convertView.findViewById(R.id.tv_name);
        holder.iv_image = convertView.findViewById(R.id.iv_image);

        final ShopInfoBean.InfoBean.ShopImagesBean shopBean = list.get(position);
        // Only the first image is loaded as the cover, with icon_no_pic shown while it loads. If
        // the group has no images, any pending load is cleared and icon_no_pic is shown.
        if (shopBean.getImages()!=null && shopBean.getImages().size()>0){
            Glide.with(context)
                    .load(shopBean.getImages().get(0).getUrl())
                    .placeholder(R.drawable.icon_no_pic)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .override(200, 200)
                    .into(holder.iv_image);
        } else {
            Glide.clear(holder.iv_image);
            holder.iv_image.setImageResource(R.drawable.icon_no_pic);
        }

        // The caption is the group name followed by the image count. For example, the name "Lobby"
        // with 3 images gives "Lobby(3张)". A null image list counts as 0.
        holder.tv_name.setText(list.get(position).getName()+"("+(shopBean.getImages() == null ? 0 : shopBean.getImages().size())+"张)");

        // The listener is set again on every bind and captures this position's shopBean, so a
        // recycled cell opens the group it now shows.
        holder.rl_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shopBean.getImages() == null) {
                    return;
                }
                ArrayList<String> imageList = new ArrayList<>();
                // Null entries and empty URLs are skipped. If none remain, no popup is created.
                for (int i = 0; i < shopBean.getImages().size(); i++) {
                    if (shopBean.getImages().get(i) != null
                            && !TextUtils.isEmpty(shopBean.getImages().get(i).getUrl())) {
                        imageList.add(shopBean.getImages().get(i).getUrl());
                    }
                }
                if (imageList.size() > 0) {
                    new PhotoPopupWindow(mActivity, imageList, 0, v);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        ImageView iv_image;
        RelativeLayout rl_content;
        TextView tv_name;
    }
}
