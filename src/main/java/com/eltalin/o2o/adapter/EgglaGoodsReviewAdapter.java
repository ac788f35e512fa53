/*
 * Binds each product review row: the reviewer's avatar and name, a star rating, the comment text,
 * a grid of review photos and an optional shop reply. The photo list is built once per bind by
 * EgglaDataUtils.paseGoodsReviewImageDatas and is shared by the grid and its click handler.
 * Tapping a photo opens a full-screen viewer with that list and the tapped position.
 */
package com.eltalin.o2o.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.bean.EvaluateListBean;
import com.eltalin.common.widget.GridPhotoView;
import com.eltalin.easyinfo.activity.EasyInfoPhotoActivity;
import com.eltalin.o2o.utils.EgglaDataUtils;
import com.eltalin.soudian.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class EgglaGoodsReviewAdapter extends BaseQuickAdapter<EvaluateListBean.DataBean, BaseViewHolder> {

    public EgglaGoodsReviewAdapter(List<EvaluateListBean.DataBean> data) {
        super(R.layout.eggla_item_goodsreview, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EvaluateListBean.DataBean item) {
        CircleImageView cimgUserIcon = helper.getView(R.id.eggla_item_goodsreview_cimg_usericon);
        TextView tvUserName = helper.getView(R.id.eggla_item_goodsreview_tv_username);
        RatingBar rbXingXing = helper.getView(R.id.eggla_item_goodsreview_rb_xingxing);
        TextView tvReview = helper.getView(R.id.eggla_item_goodsreview_tv_review);
        GridPhotoView gpPhoto = helper.getView(R.id.eggla_item_goodsreview_gpv_photo);
        LinearLayout  ll_replyComment = helper.getView(R.id.ll_replyComment);
        TextView  tv_replyComment = helper.getView(R.id.tv_replyComment);

        // If the avatar fails to load, the launcher icon is shown in its place.
        Glide.with(mContext).load(item.getSignPhoto()).error(R.mipmap.ic_launcher).into(cimgUserIcon);
        tvUserName.setText(item.getName());

        Integer int_star = item.getStar();
        // A null star shows an empty bar, so no value from this view's previous binding remains.
        if (int_star != null) {
            rbXingXing.setRating(int_star);
        } else {
            rbXingXing.setRating(0);
        }
        tvReview.setText(item.getComment());
        final ArrayList<String> imageDatas = EgglaDataUtils.paseGoodsReviewImageDatas(item);
        gpPhoto.setDatas(imageDatas);

        // The click handler captures this row's image list, so a tap opens the viewer on the same
        // photos the grid shows. The tapped index is passed so the viewer starts on that photo.
        gpPhoto.setOnItemClickListener(new GridPhotoView.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // An empty or null list opens nothing, so the viewer is never started without
                // photos.
                if (imageDatas != null && imageDatas.size() > 0) {
                    Intent intent = new Intent(mContext, EasyInfoPhotoActivity.class);
                    intent.putStringArrayListExtra(EasyInfoPhotoActivity.PHOTODATAS, imageDatas);
                    intent.putExtra(EasyInfoPhotoActivity.PHOTODCURRENTITEM, position);
                    mContext.startActivity(intent);
                }
            }
        });

        // The reply section is shown only when a reply exists. It is hidden otherwise, so a
        // recycled row does not keep another review's reply.
        if (ValidateUtil.isNotNull(item.getReplyComment())) {
            ll_replyComment.setVisibility(View.VISIBLE);
            tv_replyComment.setText(item.getReplyComment());

        } else {
            ll_replyComment.setVisibility(View.GONE);
        }
    }
}
