/*
 * Fills review rows with an avatar and name (or an anonymous placeholder), the time, the star
 * rating and score, the comment text and up to four photos. Which photos show depends on a run of
 * non-empty URLs starting at image1, but a tap on any shown photo opens PhotoPopupWindow with
 * every non-empty URL, starting at the tapped photo. Recycled rows are reused, so each bind either
 * loads a new image into each slot or clears it with clearImage. For one package name the
 * anonymity flag is ignored and the name is always shown.
 */
package com.eltalin.baidushenghuo.adapter.shop;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.bean.EvaluateListBean;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.views.PhotoPopupWindow;
import com.eltalin.baidushenghuo.views.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class GoodEvaluateListAdapter extends BaseAdapter {

    private List<EvaluateListBean.DataBean> mList;
    private Context context;
    private LayoutInflater inflater;
    private Activity mActivity;

    /**
     * The Activity is kept separately because PhotoPopupWindow is built from it, while context is
     * used for inflation, strings and Glide.
     */
    public GoodEvaluateListAdapter(Context context, Activity mActivity, List<EvaluateListBean.DataBean> mList) {
        this.context = context;
        this.mList = mList;
        this.mActivity = mActivity;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // The child views are looked up only when a new row is inflated; recycled rows get their
        // holder back from the view tag.
        if (view == null) {
            view = inflater.inflate(R.layout.item_zy_evaluate, null);
            holder = new ViewHolder();
            holder.rIv_head = (RoundedImageView) view.findViewById(R.id.rIv_head);
            holder.tv_username = (TextView) view.findViewById(R.id.tv_username);
            holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
            holder.rb_xingxing = (RatingBar) view.findViewById(R.id.rb_xingxing);
            holder.tv_score = (TextView) view.findViewById(R.id.tv_score);
            holder.tv_count = (TextView) view.findViewById(R.id.tv_count);
            holder.tv_content = (TextView) view.findViewById(R.id.tv_content);
            holder.iv_image1 = (ImageView) view.findViewById(R.id.iv_image1);
            holder.iv_image2 = (ImageView) view.findViewById(R.id.iv_image2);
            holder.iv_image3 = (ImageView) view.findViewById(R.id.iv_image3);
            holder.iv_image4 = (ImageView) view.findViewById(R.id.iv_image4);
            holder.ll_image = (LinearLayout) view.findViewById(R.id.ll_image);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // A name that ValidateUtil.isNull rejects is replaced by the Nameless string resource, and
        // that value is used in both naming branches below.
        String name = mList.get(position).getName();
        if (ValidateUtil.isNull(mList.get(position).getName())) {
            name = context.getString(R.string.Nameless);
        }
        //该包名始终显示名字，不显示匿名
        if (context.getPackageName().equals("com.eltalin.xiyandaojia")) {
            // DiskCacheStrategy.SOURCE keeps the downloaded avatar in the disk cache, and a failed
            // load shows the default head image.
            Glide.with(context).load(mList.get(position).getSignPhoto()).error(R.drawable.icon_default_head).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.rIv_head);
            holder.tv_username.setText(name);
        } else {
            //1为匿名，否则显示头像和名字
            if (1 == mList.get(position).getIsUnknownName()) {
                // For an anonymous review the default head is set directly and no URL is loaded.
                holder.rIv_head.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_default_head));
                holder.tv_username.setText(R.string.Anonymous);
            } else {
                Glide.with(context).load(mList.get(position).getSignPhoto()).error(R.drawable.icon_default_head).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.rIv_head);
                holder.tv_username.setText(name);
            }
        }

        // The stored createTime is turned into display text by DateTimeUtils.timeStamp2Date.
        holder.tv_time.setText(DateTimeUtils.timeStamp2Date(mList.get(position).getCreateTime()));
        // The rating is only set when star is non-null.
        if (mList.get(position).getStar() != null)
            holder.rb_xingxing.setRating(mList.get(position).getStar());
        holder.tv_score.setText(mList.get(position).getStar() + "");
        holder.tv_content.setText(mList.get(position).getComment());
        // Any exception thrown while setting the rating is logged through DebugUtils and does not
        // stop the row from binding.
        try {
            if (mList.get(position).getStar() != null) {
                holder.rb_xingxing.setRating(mList.get(position).getStar());
            }
        } catch (Exception e) {
            DebugUtils.print("星级出错：" + e.getMessage());
        }

        // The branches test image1, then image2 and so on in order, and stop at the first empty
        // URL. For example, with image1 and image2 set, image3 empty and image4 set, the two-image
        // branch runs and slot four is cleared.
        if (!TextUtils.isEmpty(mList.get(position).getImage1Url()) && !TextUtils.isEmpty(mList.get(position).getImage2Url())
                && !TextUtils.isEmpty(mList.get(position).getImage3Url()) && !TextUtils.isEmpty(mList.get(position).getImage4Url())) {//有四张图片
            holder.ll_image.setVisibility(View.VISIBLE);
            Glide.with(context).load(mList.get(position).getImage1Url()).error(R.drawable.icon_no_pic).into(holder.iv_image1);
            Glide.with(context).load(mList.get(position).getImage2Url()).error(R.drawable.icon_no_pic).into(holder.iv_image2);
            Glide.with(context).load(mList.get(position).getImage3Url()).error(R.drawable.icon_no_pic).into(holder.iv_image3);
            Glide.with(context).load(mList.get(position).getImage4Url()).error(R.drawable.icon_no_pic).into(holder.iv_image4);
        } else if (!TextUtils.isEmpty(mList.get(position).getImage1Url()) && !TextUtils.isEmpty(mList.get(position).getImage2Url())
                && !TextUtils.isEmpty(mList.get(position).getImage3Url())) {//有三张图片
            holder.ll_image.setVisibility(View.VISIBLE);
            Glide.with(context).load(mList.get(position).getImage1Url()).error(R.drawable.icon_no_pic).into(holder.iv_image1);
            Glide.with(context).load(mList.get(position).getImage2Url()).error(R.drawable.icon_no_pic).into(holder.iv_image2);
            Glide.with(context).load(mList.get(position).getImage3Url()).error(R.drawable.icon_no_pic).into(holder.iv_image3);
            // Unused slots are cleared so a recycled row does not keep photos from the review it
            // showed before.
            clearImage(holder.iv_image4);
        } else if (!TextUtils.isEmpty(mList.get(position).getImage1Url()) && !TextUtils.isEmpty(mList.get(position).getImage2Url())) {//有两张图片
            holder.ll_image.setVisibility(View.VISIBLE);
            Glide.with(context).load(mList.get(position).getImage1Url()).error(R.drawable.icon_no_pic).into(holder.iv_image1);
            Glide.with(context).load(mList.get(position).getImage2Url()).error(R.drawable.icon_no_pic).into(holder.iv_image2);
            clearImage(holder.iv_image3);
            clearImage(holder.iv_image4);
        } else if (!TextUtils.isEmpty(mList.get(position).getImage1Url())) {//有1张图片
            holder.ll_image.setVisibility(View.VISIBLE);
            Glide.with(context).load(mList.get(position).getImage1Url()).error(R.drawable.icon_no_pic).into(holder.iv_image1);
            clearImage(holder.iv_image2);
            clearImage(holder.iv_image3);
            clearImage(holder.iv_image4);
        } else {
            // The container is hidden whenever image1 is empty, even if later URLs are set.
            holder.ll_image.setVisibility(View.GONE);
        }

        // Listeners are set again on every bind so they capture this row's position and not the
        // position the recycled view had before.
        holder.iv_image1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every non-empty URL is collected here, not just the ones shown in the row, so
                // the popup may hold more photos than are visible.
                ArrayList<String> imageUrls = new ArrayList<>();
                if (!TextUtils.isEmpty(mList.get(position).getImage1Url()))
                    imageUrls.add(mList.get(position).getImage1Url());
                if (!TextUtils.isEmpty(mList.get(position).getImage2Url()))
                    imageUrls.add(mList.get(position).getImage2Url());
                if (!TextUtils.isEmpty(mList.get(position).getImage3Url()))
                    imageUrls.add(mList.get(position).getImage3Url());
                if (!TextUtils.isEmpty(mList.get(position).getImage4Url()))
                    imageUrls.add(mList.get(position).getImage4Url());
                if (imageUrls.size() > 0)
                    new PhotoPopupWindow(mActivity, imageUrls, 0, view);
            }
        });

        holder.iv_image2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<String> imageUrls = new ArrayList<>();
                if (!TextUtils.isEmpty(mList.get(position).getImage1Url()))
                    imageUrls.add(mList.get(position).getImage1Url());
                if (!TextUtils.isEmpty(mList.get(position).getImage2Url()))
                    imageUrls.add(mList.get(position).getImage2Url());
                if (!TextUtils.isEmpty(mList.get(position).getImage3Url()))
                    imageUrls.add(mList.get(position).getImage3Url());
                if (!TextUtils.isEmpty(mList.get(position).getImage4Url()))
                    imageUrls.add(mList.get(position).getImage4Url());
                if (imageUrls.size() > 0)
                    new PhotoPopupWindow(mActivity, imageUrls, Math.max(0, imageUrls.indexOf(mList.get(position).getImage2Url())), view);
            }
        });
        holder.iv_image3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<String> imageUrls = new ArrayList<>();
                if (!TextUtils.isEmpty(mList.get(position).getImage1Url()))
                    imageUrls.add(mList.get(position).getImage1Url());
                if (!TextUtils.isEmpty(mList.get(position).getImage2Url()))
                    imageUrls.add(mList.get(position).getImage2Url());
                if (!TextUtils.isEmpty(mList.get(position).getImage3Url()))
                    imageUrls.add(mList.get(position).getImage3Url());
                if (!TextUtils.isEmpty(mList.get(position).getImage4Url()))
                    imageUrls.add(mList.get(position).getImage4Url());
                if (imageUrls.size() > 0)
                    new PhotoPopupWindow(mActivity, imageUrls, Math.max(0, imageUrls.indexOf(mList.get(position).getImage3Url())), view);
            }
        });
        holder.iv_image4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<String> imageUrls = new ArrayList<>();
                if (!TextUtils.isEmpty(mList.get(position).getImage1Url()))
                    imageUrls.add(mList.get(position).getImage1Url());
                if (!TextUtils.isEmpty(mList.get(position).getImage2Url()))
                    imageUrls.add(mList.get(position).getImage2Url());
                if (!TextUtils.isEmpty(mList.get(position).getImage3Url()))
                    imageUrls.add(mList.get(position).getImage3Url());
                if (!TextUtils.isEmpty(mList.get(position).getImage4Url()))
                    imageUrls.add(mList.get(position).getImage4Url());
                if (imageUrls.size() > 0)
                    new PhotoPopupWindow(mActivity, imageUrls, Math.max(0, imageUrls.indexOf(mList.get(position).getImage4Url())), view);
            }
        });
        return view;
    }

    /**
     * Glide.clear cancels any pending load for this view, so an earlier request from the row's
     * last use cannot fill the slot after it has been blanked.
     */
    private void clearImage(ImageView imageView) {
        Glide.clear(imageView);
        imageView.setImageDrawable(null);
    }

    /**
     * Filled field by field in getView when a row is first inflated, then stored as the view's
     * tag.
     */
    class ViewHolder {
        RoundedImageView rIv_head;
        TextView tv_username;
        TextView tv_time;
        RatingBar rb_xingxing;
        TextView tv_score;
        TextView tv_count;
        TextView tv_content;
        LinearLayout ll_image;
        ImageView iv_image1;//四张图片
        ImageView iv_image2;
        ImageView iv_image3;
        ImageView iv_image4;
    }

}
