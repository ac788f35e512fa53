/*
 * A single goods row view. The constructor inflates the eggla_item_goodslist layout into this
 * frame and caches its image and text views, and each public setter then writes one field. The
 * price setter and the points setter write to the same text view, so whichever runs last decides
 * what is shown.
 */
package com.eltalin.baidushenghuo.views.goodslist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.views.RoundedImageView;

public class EgglaGoodsItem extends FrameLayout {
    private RoundedImageView egglaItemGoodslistRIvImage;// 图片
    private TextView egglaItemGoodslistTvShopname;// 商品名
    private TextView egglaItemGoodslistTvPrice;// 价格
    private TextView egglaItemGoodslistTvCount;// 个数
    private TextView egglaItemGoodslistTvSpecname;// 规格属性名

    public EgglaGoodsItem(Context context) {
        this(context, null);
    }

    public EgglaGoodsItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end up here. The layout must be inflated before initView runs,
     * because findViewById only finds the children once they are attached to this frame.
     */
    public EgglaGoodsItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.eggla_item_goodslist, this);
        initView();
    }

    private void initView() {
        egglaItemGoodslistRIvImage = (RoundedImageView) findViewById(R.id.eggla_item_goodslist_rIv_image);
        egglaItemGoodslistTvShopname = (TextView) findViewById(R.id.eggla_item_goodslist_tv_shopname);
        egglaItemGoodslistTvPrice = (TextView) findViewById(R.id.eggla_item_goodslist_tv_price);
        egglaItemGoodslistTvCount = (TextView) findViewById(R.id.eggla_item_goodslist_tv_count);
        egglaItemGoodslistTvSpecname = (TextView) findViewById(R.id.eggla_item_goodslist_tv_specname);
    }

    /**
     * 设置商品图片
     *
     * @param iconUrl 图片地址
     */
    public void setImgIcon(String iconUrl) {
        // Glide loads the URL asynchronously into the rounded image, scoped to this view's
        // context. If the load fails, the launcher icon is shown instead.
        Glide.with(getContext()).load(iconUrl).error(R.mipmap.ic_launcher).into(egglaItemGoodslistRIvImage);
    }

    /**
     * 商品名称
     *
     * @param shopName 商品名称
     */
    public void setShopName(String shopName) {
        egglaItemGoodslistTvShopname.setText(shopName);
    }

    /**
     * 商品价格
     *
     * @param moneyFlag 货币标志
     * @param price     商品价格
     */
    public void setPrice(String moneyFlag, String price) {
        // The currency flag is joined directly to the price with no space; for example, "$" and
        // "12.5" give "$12.5".
        egglaItemGoodslistTvPrice.setText(moneyFlag + price);
    }

    /**
     * 积分
     *
     * @param jifen 积分
     */
    public void setJiFen(String jifen) {
        // Writes to the same view as setPrice and replaces its text, so the points value shows
        // with no currency flag.
        egglaItemGoodslistTvPrice.setText(jifen);
    }

    /**
     * 设置商品数量
     *
     * @param count 商品个数
     */
    public void setGoodCount(String count) {
        // The text is shown as passed; callers add any prefix themselves.
        egglaItemGoodslistTvCount.setText(count);
    }

    /**
     * 设置商品属性名称
     *
     * @param specName 商品属性名
     */
    public void setSpecName(String specName) {
        egglaItemGoodslistTvSpecname.setText(specName);
    }
}
