/*
 * Shows goods images in item_goods_img rows by loading each GoodsImagesListBean URL into img_goods
 * with Glide, with icon_no_pic as the error image. The adapter starts with no data, so rows appear
 * only after the caller hands it a list through BaseQuickAdapter. Glide uses the Context passed to
 * the constructor.
 */
package com.eltalin.o2o.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalin.baidushenghuo.bean.SingleGoodsBean;
import com.eltalin.soudian.R;

public class GroupGoodsImgAdapter extends BaseQuickAdapter<SingleGoodsBean.InfoBean.GoodsImagesListBean,BaseViewHolder>{
    private Context context;
    public GroupGoodsImgAdapter(Context context) {
        super(R.layout.item_goods_img,null);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SingleGoodsBean.InfoBean.GoodsImagesListBean item) {
        // Rows with a null or empty URL show icon_no_pic, as does a failed load.
        ImageView imageView=helper.getView(R.id.img_goods);
        if(item.getUrl()!=null && !TextUtils.isEmpty(item.getUrl())){
            Glide.with(context).load(item.getUrl()).error(R.drawable.icon_no_pic).into(imageView);
        }else{
            // A null load still goes through Glide, so an image left over from a recycled row is
            // replaced by icon_no_pic instead of staying visible.
            Glide.with(context).load((String) null).error(R.drawable.icon_no_pic).into(imageView);
        }
    }
}
