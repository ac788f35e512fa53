/*
 * Renders user reviews into item_group_comment rows, each with a display name, comment text,
 * formatted creation time and up to four review pictures. The Context given to the constructor is
 * cast to Activity to post Glide loads onto the UI thread, and it is also Glide's lifecycle
 * source, so it must be an Activity. The adapter starts with no data.
 */
package com.eltalin.o2o.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.bean.EvaluateListBean;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.soudian.R;

public class ShopGroupComAdapter extends BaseQuickAdapter<EvaluateListBean.DataBean, BaseViewHolder> {
    /**
     * Kept for image loading. convert casts it to Activity, so any other Context type makes the
     * cast throw a ClassCastException.
     */
    private Context context;


    @Override
    protected void convert(BaseViewHolder helper, EvaluateListBean.DataBean item) {
        // The name falls back to the fixed prefix plus the characters of createUser from index 7
        // up to 11, and then to the prefix alone. For example, a createUser of ABCDEFGHIJK yields
        // the prefix followed by HIJK. This path needs createUser to have at least 11 characters.
        if (ValidateUtil.isNotNull(item.getName())) {
            helper.setText(R.id.tv_userName, item.getName());
        } else if (ValidateUtil.isNotNull(item.getCreateUser())) {
            helper.setText(R.id.tv_userName, "匿名用户" + item.getCreateUser().substring(7, 11));
        } else {
            helper.setText(R.id.tv_userName, "匿名用户");
        }

        // A null comment and an empty comment both show the same placeholder text.
        if (item.getComment() != null && !TextUtils.isEmpty(item.getComment())) {
            helper.setText(R.id.tv_comContent, item.getComment());
        } else {
            helper.setText(R.id.tv_comContent, "暂无数据");
        }
        helper.setText(R.id.tv_createTime, "" + DateTimeUtils.timeStamp3Date(item.getCreateTime()));

        final ImageView img_one = helper.getView(R.id.img_one);
        final ImageView img_two = helper.getView(R.id.img_two);
        final ImageView img_three = helper.getView(R.id.img_three);
        final ImageView img_four = helper.getView(R.id.img_four);
        LinearLayout ll_img = helper.getView(R.id.ll_img);

        // All four images and their container are hidden first, so a recycled row never keeps
        // pictures from an earlier review. Each URL that passes the check then shows its own slot
        // and the container again. Empty slots stay INVISIBLE rather than GONE, so the images that
        // are shown keep their positions in the row.
        img_one.setVisibility(View.INVISIBLE);
        img_two.setVisibility(View.INVISIBLE);
        img_three.setVisibility(View.INVISIBLE);
        img_four.setVisibility(View.INVISIBLE);
        ll_img.setVisibility(View.GONE);


        if (ValidateUtil.isNotNull(item.getImage1Url())) {
            img_one.setVisibility(View.VISIBLE);
            ll_img.setVisibility(View.VISIBLE);
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Glide.with(context).load(item.getImage1Url())
                            .placeholder(R.drawable.icon_no_pic)
                            .error(R.drawable.icon_no_pic)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(img_one);
                }
            });

        }
        // Slots two to four follow the same pattern, each on its own. A review with only image3Url
        // therefore shows the third slot and leaves the first two invisible.
        if (ValidateUtil.isNotNull(item.getImage2Url())) {
            img_two.setVisibility(View.VISIBLE);
            ll_img.setVisibility(View.VISIBLE);

            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Glide.with(context).load(item.getImage2Url())
                            .placeholder(R.drawable.icon_no_pic)
                            .error(R.drawable.icon_no_pic)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(img_two);

                }
            });
        }
        if (ValidateUtil.isNotNull(item.getImage3Url())) {
            img_three.setVisibility(View.VISIBLE);
            ll_img.setVisibility(View.VISIBLE);
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Glide.with(context).load(item.getImage3Url())
                            .placeholder(R.drawable.icon_no_pic)
                            .error(R.drawable.icon_no_pic)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(img_three);

                }
            });
        }
        if (ValidateUtil.isNotNull(item.getImage4Url())) {
            img_four.setVisibility(View.VISIBLE);
            ll_img.setVisibility(View.VISIBLE);
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Glide.with(context).load(item.getImage4Url())
                            .placeholder(R.drawable.icon_no_pic)
                            .error(R.drawable.icon_no_pic)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(img_four);

                }
            });
        }

    }

    /**
     * The data list starts as null, so no rows appear until data is given to the adapter.
     */
    public ShopGroupComAdapter(Context context) {
        super(R.layout.item_group_comment, null);
        this.context = context;
    }
}
