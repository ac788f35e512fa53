/*
 * Goods row for an order. It inflates ubuy_item_goodslist, caches its views, and setData fills
 * every field from one goods bean. Besides the name, image, count and price, it can show a tax
 * line and a refund block, and it hides these views when their data is absent rather than leaving
 * them blank. Currency flags come from sysCommon.getMoneyFlag, so callers pass bare numbers.
 * Because setPrice and setJiFen share one text view, a points value has to be set after setData to
 * stay visible.
 */
package com.eltalin.baidushenghuo.views.goodslist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.bean.OrderDetailBean;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.views.RoundedImageView;
import com.eltalin.common.utils.NumberFormatUtil;

public class UbuyGoodsItem extends FrameLayout {
    private RoundedImageView egglaItemGoodslistRIvImage;// 图片
    private TextView egglaItemGoodslistTvShopname;// 商品名
    private TextView egglaItemGoodslistTvPrice;// 价格
    private TextView egglaItemGoodslistTvCount;// 个数
    private TextView egglaItemGoodslistTvSpecname;// 规格属性名
    /**
     * Shows the rate label, currency flag and tax amount; it is hidden when there is no tax.
     */
    private TextView egglaItemGoodslistTvPriceratemoney;//税费文字
    /**
     * Container for the refund block, shown only when the bean has a positive back count.
     */
    private LinearLayout llBackgoods;
    /**
     * Refund state label, chosen from two string resources by the bean's part-cancel flag.
     */
    private TextView tvBackflag;
    private TextView egglaItemGoodslistTvBackcount;// 退货个数
    private TextView egglaItemGoodslistTvBackmoney;// 退货金额

    public UbuyGoodsItem(Context context) {
        this(context, null);
    }

    public UbuyGoodsItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end up here. Inflation must come before initView, or findViewById
     * would not find the children.
     */
    public UbuyGoodsItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.ubuy_item_goodslist, this);
        initView();
    }

    private void initView() {
        egglaItemGoodslistRIvImage = (RoundedImageView) findViewById(R.id.eggla_item_goodslist_rIv_image);
        egglaItemGoodslistTvShopname = (TextView) findViewById(R.id.eggla_item_goodslist_tv_shopname);
        egglaItemGoodslistTvPrice = (TextView) findViewById(R.id.eggla_item_goodslist_tv_price);
        egglaItemGoodslistTvCount = (TextView) findViewById(R.id.eggla_item_goodslist_tv_count);
        egglaItemGoodslistTvSpecname = (TextView) findViewById(R.id.eggla_item_goodslist_tv_specname);
        egglaItemGoodslistTvPriceratemoney = (TextView) findViewById(R.id.eggla_item_goodslist_tv_priceratemoney);
        egglaItemGoodslistTvBackcount = (TextView) findViewById(R.id.eggla_item_goodslist_tv_backcount);
        egglaItemGoodslistTvBackmoney = (TextView) findViewById(R.id.eggla_item_goodslist_tv_backmoney);
        llBackgoods = (LinearLayout) findViewById(R.id.ll_backgoods);
        tvBackflag = (TextView) findViewById(R.id.tv_backflag);
    }

    public void setData(OrderDetailBean.InfoBean.GoodsBean goodsBean) {
        setGoodCount("X" + goodsBean.getTotalCount());
        setImgIcon(goodsBean.getImageUrl());
        setPrice("" + goodsBean.getTotalPrice());
        // The null check runs before the > 0 test, which unboxes the value. Zero, negative or
        // missing tax passes "", so setGoodsTaxMoney2 hides the tax line.
        if(goodsBean.getGoodsTaxMoney2()!=null&&goodsBean.getGoodsTaxMoney2()>0){
            setGoodsTaxMoney2(NumberFormatUtil.getDoublePointNum(goodsBean.getGoodsTaxMoney2(),true));
        }else{
            setGoodsTaxMoney2("");
        }
        String lan = SharePreferenceMethodUtils.getSysSameLanguage();
        String shopName;
        // For languages other than "cn", the localized name is tried first. If it comes back
        // empty, the plain name is used, and if that is empty too the name becomes "", so
        // setShopName never receives null.
        if (ValidateUtil.isNotNull(lan) && !lan.equals("cn")) {
           shopName = LanguageUtils.getGsonString(goodsBean.getNameLang(), getContext());
           if(!ValidateUtil.isNotNull(shopName)){
               if(ValidateUtil.isNotNull(goodsBean.getName())){
                   shopName = goodsBean.getName();
               }else{
                   shopName = "";
               }
           }
        } else {
            if(ValidateUtil.isNotNull(goodsBean.getName())){
                shopName = goodsBean.getName();
            }else{
                shopName = "";
            }
        }
        setShopName(shopName);
        String specs = goodsBean.getSpecs();
        String goodsAttrVals = goodsBean.goodsAttrVals;
        // Parts that ValidateUtil treats as null become "", so the joined text never shows "null".
        // If both parts are empty, setSpecName hides the view.
        if (ValidateUtil.isNull(specs)) {
            specs = "";
        }
        if (ValidateUtil.isNull(goodsAttrVals)) {
            goodsAttrVals = "";
        }
        setSpecName(specs + goodsAttrVals);
        // The refund block is shown only for a non-null back count above zero; otherwise it is set
        // to GONE.
        if(goodsBean.getBackTotalCount()!=null&&goodsBean.getBackTotalCount()>0){
            llBackgoods.setVisibility(VISIBLE);
            // getIsPartCancelApply()-1==0 holds only when the flag equals 1, which selects the
            // Refunding label. A null or any other value selects Reimburse.
            if(goodsBean.getIsPartCancelApply()!=null&&goodsBean.getIsPartCancelApply()-1==0){
                tvBackflag.setText(GetTextUtil.getResText(getContext(),R.string.Refunding));
            }else {
                tvBackflag.setText(GetTextUtil.getResText(getContext(), R.string.Reimburse));
            }
            egglaItemGoodslistTvBackcount.setText("X"+goodsBean.getBackTotalCount());
            // The refund amount is the back count times the unit goods price. For example, 2 × 9.5
            // gives 19.0, which is formatted like the tax and shown after the currency flag.
            String backmoney = NumberFormatUtil.getDoublePointNum(goodsBean.getBackTotalCount()*goodsBean.getGoodsPrice(),true);
            egglaItemGoodslistTvBackmoney.setText(sysCommon.getMoneyFlag(getContext()) + backmoney);
        }else{
            llBackgoods.setVisibility(GONE);
        }
    }

    /**
     * 设置商品图片
     *
     * @param iconUrl 图片地址
     */
    public void setImgIcon(String iconUrl) {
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
     * @param price     商品价格
     */
    public void setPrice(String price) {
        // The currency flag is read from sysCommon on each call and prepended; for example, "$"
        // and "12.5" give "$12.5".
        egglaItemGoodslistTvPrice.setText(sysCommon.getMoneyFlag(getContext()) + price);
    }

    /**
     * 商品价格附加税费
     *
     * @param price     税费
     */
    public void setGoodsTaxMoney2(String price) {
        // A non-empty value shows the rate label, the currency flag and the amount, and makes the
        // line visible. An empty value hides the whole line, which is how setData suppresses zero
        // tax.
        if(ValidateUtil.isNotNull(price)){
            egglaItemGoodslistTvPriceratemoney.setText(GetTextUtil.getResText(getContext(),R.string.Order_Rate) + sysCommon.getMoneyFlag(getContext()) + price);
            egglaItemGoodslistTvPriceratemoney.setVisibility(VISIBLE);
        }else {
            egglaItemGoodslistTvPriceratemoney.setVisibility(GONE);
        }
    }

    /**
     * 积分
     *
     * @param jifen 积分
     */
    public void setJiFen(String jifen) {
        // Overwrites the price text in the shared view and drops the currency flag that setPrice
        // added.
        egglaItemGoodslistTvPrice.setText(jifen);
    }

    /**
     * 设置商品数量
     *
     * @param count 商品个数
     */
    public void setGoodCount(String count) {
        egglaItemGoodslistTvCount.setText(count);
    }

    /**
     * 设置商品属性名称
     *
     * @param specName 商品属性名
     */
    public void setSpecName(String specName) {
        // Empty spec text hides the view, so no blank line is left in the row.
        if (ValidateUtil.isNotNull(specName)) {
            egglaItemGoodslistTvSpecname.setText(specName);
            egglaItemGoodslistTvSpecname.setVisibility(VISIBLE);
        }else{
            egglaItemGoodslistTvSpecname.setVisibility(GONE);

        }

    }
}
