/*
 * Fills a list of review rows from EvaluateListBean.DataBean items: reviewer name or an anonymous
 * label, comment text, formatted creation time and up to four photos. Rows are recycled through a
 * ViewHolder kept in the view tag. Each bind therefore first hides every photo slot and then shows
 * only those with a non-empty URL. Photo loads are posted through runOnUiThread on the context,
 * which must therefore be an Activity. Each item's createTime must be non-null because its long
 * value is read directly.
 */
package com.eltalin.o2o.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.bean.EvaluateListBean;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.soudian.R;

import java.util.List;

public class ShopComAdapter extends BaseAdapter {

    /**
     * Held by reference and read on every bind; getCount calls size() on it, so it must not be
     * null.
     */
    private List<EvaluateListBean.DataBean> list;
    private LayoutInflater inflater;
    private Context context;
    private Activity activity;

    public ShopComAdapter(Activity activity, Context context, List<EvaluateListBean.DataBean> list) {
        this.context = context;
        this.activity = activity;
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (list != null || list.size() != 0) {
            ViewHolder holder;
            if (convertView == null) {
                // Inflated without a parent; the holder is then cached in the tag so later binds
                // skip findViewById.
                convertView = inflater.inflate(R.layout.item_group_comment, null);
                holder = new ViewHolder();
                holder.img_one = (ImageView) convertView.findViewById(R.id.img_one);
                holder.img_two = (ImageView) convertView.findViewById(R.id.img_two);
                holder.img_three = (ImageView) convertView.findViewById(R.id.img_three);
                holder.img_four = (ImageView) convertView.findViewById(R.id.img_four);
                holder.tv_userName = (TextView) convertView.findViewById(R.id.tv_userName);
                holder.tv_createTime = (TextView) convertView.findViewById(R.id.tv_createTime);
                holder.tv_comContent = (TextView) convertView.findViewById(R.id.tv_comContent);
                holder.ll_img = (LinearLayout) convertView.findViewById(R.id.ll_img);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            //是否匿名
            if (ValidateUtil.isNotNull(list.get(position).getName())) {
                // A non-empty name is shown as is; otherwise the row shows 匿名用户, followed by part
                // of createUser when that is present.
                holder.tv_userName.setText(list.get(position).getName());
            } else {
                if (ValidateUtil.isNotNull(list.get(position).getCreateUser())) {
                    // Takes the characters at indices 7 to 10, so createUser must be at least 11
                    // characters long; an 11-character value shows its last four characters.
                    String name = list.get(position).getCreateUser().substring(7, 11);
                    holder.tv_userName.setText("匿名用户" + name);
                } else {
                    holder.tv_userName.setText("匿名用户");
                }
            }
            //用户评论
            if (list.get(position).getComment() != null && !TextUtils.isEmpty(list.get(position).getComment())) {
                // Null or empty comments show 暂无数据, so a recycled row never keeps the previous
                // review's text.
                holder.tv_comContent.setText(list.get(position).getComment());
            } else {
                holder.tv_comContent.setText("暂无数据");
            }
            //评论时间
            holder.tv_createTime.setText(DateTimeUtils.timeStamp3Date(list.get(position).getCreateTime().longValue()) + "");

            // All four slots and the strip are reset first because a recycled row may still show
            // another review's photos. Slots stay INVISIBLE rather than GONE to keep their place,
            // so image 3 stays in the third position even when image 2 is empty.
            holder.img_one.setVisibility(View.INVISIBLE);
            holder.img_two.setVisibility(View.INVISIBLE);
            holder.img_three.setVisibility(View.INVISIBLE);
            holder.img_four.setVisibility(View.INVISIBLE);
            holder.ll_img.setVisibility(View.GONE);

            if (ValidateUtil.isNotNull(list.get(position).getImage1Url())) {
                holder.img_one.setVisibility(View.VISIBLE);
                holder.ll_img.setVisibility(View.VISIBLE);
                // Copied to a final local for the Runnable; the load is posted to the UI thread of
                // the Activity that context must be.
                final ViewHolder viewHolder = holder;
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The URL is read again from the shared list when the Runnable runs.
                        // icon_no_pic is shown while loading and on failure, and the source data
                        // is cached on disk.
                        Glide.with(context).load
                                (
                                        list.get(position).getImage1Url()
                                )
                                .placeholder(R.drawable.icon_no_pic)
                                .error(R.drawable.icon_no_pic)
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)//设置缓存
                                .into(viewHolder.img_one);
                    }
                });
            }
            // Same pattern for the second slot; any slot with a URL makes the photo strip visible.
            if (ValidateUtil.isNotNull(list.get(position).getImage2Url())) {
                holder.img_two.setVisibility(View.VISIBLE);
                holder.ll_img.setVisibility(View.VISIBLE);
                final ViewHolder viewHolder = holder;
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.with(context).load
                                (
                                        list.get(position).getImage2Url()
                                )
                                .placeholder(R.drawable.icon_no_pic)
                                .error(R.drawable.icon_no_pic)
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)//设置缓存
                                .into(viewHolder.img_two);
                    }
                });
            }
            // Third slot, loaded the same way.
            if (ValidateUtil.isNotNull(list.get(position).getImage3Url())) {
                holder.img_three.setVisibility(View.VISIBLE);
                holder.ll_img.setVisibility(View.VISIBLE);
                final ViewHolder viewHolder = holder;
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.with(context).load
                                (
                                        list.get(position).getImage3Url()
                                )
                                .placeholder(R.drawable.icon_no_pic)
                                .error(R.drawable.icon_no_pic)
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)//设置缓存
                                .into(viewHolder.img_three);
                    }
                });
            }
            // Fourth and last slot, loaded the same way.
            if (ValidateUtil.isNotNull(list.get(position).getImage4Url())) {
                holder.img_four.setVisibility(View.VISIBLE);
                holder.ll_img.setVisibility(View.VISIBLE);
                final ViewHolder viewHolder = holder;
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.with(context).load
                                (
                                        list.get(position).getImage4Url()
                                )
                                .placeholder(R.drawable.icon_no_pic)
                                .error(R.drawable.icon_no_pic)
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)//设置缓存
                                .into(viewHolder.img_four);
                    }
                });
            }
        } else {
            convertView = inflater.inflate(R.layout.item_common_empty, null);
        }
        return convertView;
    }

    /**
     * Holds the views looked up once per inflated row and stored in that row's tag.
     */
    class ViewHolder {
        ImageView img_one, img_two, img_three, img_four;
        TextView tv_userName, tv_createTime, tv_comContent;
        LinearLayout ll_img;
    }
}
