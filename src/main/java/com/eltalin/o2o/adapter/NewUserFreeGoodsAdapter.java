/*
 * Renders goods rows of item_newuserfree for a new-user offer list. Each row shows the image, a
 * hot flag, a localized name and description, an optional struck-through original price, purchase
 * limits, a minimum purchase count, and a price scaled by newUserOrderDiscountRate. convert reads
 * several saved preferences (sales visibility, stock flag, system language, user name) and the
 * local cart database on every bind. The cart quantity and the add and minus controls end up
 * hidden for every row. The callback listener is stored and exposed through its getter and setter.
 */
package com.eltalin.o2o.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.bean.GoodsBean;
import com.eltalin.baidushenghuo.bean.ShopInfoBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.o2o.shopCar.onCallBackListener;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.baidushenghuo.views.RoundedImageView;
import com.eltalin.common.utils.NumberFormatUtil;
import com.eltalin.o2o.widget.shopcar.ShopCarView;
import com.eltalin.soudian.R;

import java.text.DecimalFormat;
import java.util.List;

public class NewUserFreeGoodsAdapter extends BaseQuickAdapter<GoodsBean.DataBean.GoodsListBean, BaseViewHolder> {


    /**
     * Set only by the two constructors that take an Activity; the discount constructor leaves it
     * null.
     */
    private Activity activity;

    private ShopCarView shopcarView;
    /**
     * Shop details from the four-argument constructor; null when either of the other constructors
     * is used.
     */
    private ShopInfoBean.InfoBean shopInfo;

    public onCallBackListener getOnCallBackListener() {
        return onCallBackListener;
    }

    public void setOnCallBackListener(onCallBackListener onCallBackListener) {
        this.onCallBackListener = onCallBackListener;
    }

    /**
     * Held for callers through the getter and setter; convert does not call it.
     */
    private onCallBackListener onCallBackListener;

    public NewUserFreeGoodsAdapter(Activity activity, List<GoodsBean.DataBean.GoodsListBean> data) {
        super(R.layout.item_newuserfree, data);
        this.activity = activity;
    }

    public NewUserFreeGoodsAdapter(Activity activity, List<GoodsBean.DataBean.GoodsListBean> data, ShopCarView shopcarView, ShopInfoBean.InfoBean infoBean) {
        super(R.layout.item_newuserfree, data);
        this.activity = activity;
        this.shopcarView = shopcarView;
        this.shopInfo = infoBean;
    }

    private DecimalFormat df = new DecimalFormat("0.00");


    /**
     * Percentage of the list price to charge, where 100 means no discount; convert multiplies the
     * price by it and divides by 100.0.
     */
    private Integer newUserOrderDiscountRate = 100;

    /**
     * Only this constructor sets newUserOrderDiscountRate; the others keep 100, the full price.
     * convert unboxes it when computing the price, so it must be non-null there.
     */
    public NewUserFreeGoodsAdapter(List<GoodsBean.DataBean.GoodsListBean> data, Integer newUserOrderDiscountRate) {
        super(R.layout.item_newuserfree, data);
        this.newUserOrderDiscountRate = newUserOrderDiscountRate;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsBean.DataBean.GoodsListBean item) {
        RoundedImageView mRImg = helper.getView(R.id.eggla_item_goodclasslist_rIv_image);//商品图
        ImageView hotImg = helper.getView(R.id.eggla_item_goodclasslist_img_flag);//热销标志
        TextView title = helper.getView(R.id.eggla_item_goodclasslist_tv_title);//商品名称
        TextView desc = helper.getView(R.id.eggla_item_goodclasslist_tv_desc);//商品描述
        TextView price = helper.getView(R.id.eggla_item_goodclasslist_tv_price);//商品价格
        View tvcut = helper.getView(R.id.eggla_item_goodclasslist_tv_cut);//-
        TextView numberText = helper.getView(R.id.eggla_item_goodclasslist_tv_goodsnum);//数字
        View tvadd = helper.getView(R.id.eggla_item_goodclasslist_tv_add);//++
        LinearLayout llBtnSel = helper.getView(R.id.ll_btn_sel);
        LinearLayout ll_ordinary = helper.getView(R.id.ll_ordinary);
        TextView tvsellcount = helper.getView(R.id.tv_sellCount);
        TextView tvlimit = helper.getView(R.id.tv_praise_number);
        TextView tvlimit1 = helper.getView(R.id.tv_number);
        TextView tv_minbuycount = helper.getView(R.id.tv_minbuycount);//最小购买量
        TextView tv_orprice = helper.getView(R.id.eggla_item_home_goodclasslist_tv_orprice);//原价
        //是否显示销量

        String isShowSales = SharePreferenceMethodUtils.getIsShowSales();
        // Sales are shown only when the saved flag is exactly "1"; a null or any other value hides
        // the sales line.
        if (ValidateUtil.isNotNull(isShowSales) && isShowSales.equals("1")) {
            tvsellcount.setVisibility(View.VISIBLE);
            String hasStock = SharePreferenceMethodUtils.getHasStock();
            int sellCount = item.getSellCount();//真实销量
            // Both branches write the same Sales_volume text with the real sell count, so the
            // stock setting does not change what is shown.
            if ((item.getCheckStock()!=null&&item.getCheckStock()==0)||"0".equals(hasStock)) {
                tvsellcount.setText(mContext.getResources().getString(com.eltalin.common.R.string.Sales_volume) + sellCount);
            } else {
                tvsellcount.setText(mContext.getResources().getString(com.eltalin.common.R.string.Sales_volume) + sellCount);
            }
        } else {
            tvsellcount.setVisibility(View.GONE);
        }


        // Any exception while building the original price text leaves the field empty instead of
        // ending the bind.
        try {
            //原价为空时不显示
            if (item.getOriginalPrice() == null) {
                tv_orprice.setText("");
            } else {
                // Strike-through is added to the paint's existing flags.
                tv_orprice.setText(sysCommon.getMoneyFlag(mContext) + item.getOriginalPrice());
                //TextView 删除线
                tv_orprice.getPaint().setFlags(tv_orprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
        } catch (Exception E) {
            tv_orprice.setText("");
        }

        //如果可购次数不为空，显示可购次数，如果可购数不为空，显示可购数
        tvlimit.setVisibility(View.GONE);
        tvlimit1.setVisibility(View.GONE);
        if (item.getCanBuyType() != null) {
            if (item.getCanBuyType().intValue() == 0) {//不显示可购次数和可购数
                tvlimit.setVisibility(View.GONE);
                tvlimit1.setVisibility(View.GONE);
            } else if (1 == item.getCanBuyType().intValue()) {//限制每人可购数
                if (item.getCanBuyCount().intValue() == 0) {
                    tvlimit.setVisibility(View.VISIBLE);
                    tvlimit1.setVisibility(View.GONE);
                    tvlimit.setText(mContext.getResources().getString(com.eltalin.common.R.string.limit) + "1" + mContext.getResources().getString(com.eltalin.common.R.string.times));
                } else {
                    tvlimit.setVisibility(View.VISIBLE);
                    tvlimit1.setVisibility(View.VISIBLE);
                    tvlimit.setText(mContext.getResources().getString(com.eltalin.common.R.string.limit) + "1" + mContext.getResources().getString(com.eltalin.common.R.string.times));
                    tvlimit1.setText(mContext.getResources().getString(com.eltalin.common.R.string.limit) + item.getCanBuyCount() + mContext.getResources().getString(com.eltalin.common.R.string.piece));
                }
            } else if (2 == item.getCanBuyType().intValue()) {//限制时间内可购数
                if (item.getCanBuyTimes().intValue() == 0) {
                    if (item.getCanBuyCount().intValue() == 0) {
                        tvlimit.setVisibility(View.VISIBLE);
                        tvlimit1.setVisibility(View.GONE);
                        tvlimit.setText(mContext.getResources().getString(com.eltalin.common.R.string.Unlimited));
                    } else {
                        tvlimit.setVisibility(View.GONE);
                        tvlimit1.setVisibility(View.VISIBLE);
                        tvlimit1.setText(mContext.getResources().getString(com.eltalin.common.R.string.limit) + item.getCanBuyCount() + mContext.getResources().getString(com.eltalin.common.R.string.piece));
                    }
                } else {
                    if (item.getCanBuyCount().intValue() == 0) {
                        tvlimit.setVisibility(View.VISIBLE);
                        tvlimit1.setVisibility(View.GONE);
                        tvlimit.setText(mContext.getResources().getString(com.eltalin.common.R.string.limit) + item.getCanBuyTimes() + mContext.getResources().getString(com.eltalin.common.R.string.times));
                    } else {
                        tvlimit.setVisibility(View.VISIBLE);
                        tvlimit1.setVisibility(View.VISIBLE);
                        tvlimit.setText(mContext.getResources().getString(com.eltalin.common.R.string.limit) + item.getCanBuyTimes() + mContext.getResources().getString(com.eltalin.common.R.string.times));
                        tvlimit1.setText(mContext.getResources().getString(com.eltalin.common.R.string.limit) + item.getCanBuyCount() + mContext.getResources().getString(com.eltalin.common.R.string.piece));
                    }
                }
            }
        }
        //判断最少购买量
        Integer minBuyCount = item.getMinBuyCount();//最小购买量
        //判断是否有购买最小量
        if (ValidateUtil.isAbsInteger(minBuyCount) && minBuyCount > 0) {
            tv_minbuycount.setVisibility(View.VISIBLE);
            tv_minbuycount.setText(minBuyCount + GetTextUtil.getResText(mContext, R.string.purchases));

        } else {
            tv_minbuycount.setVisibility(View.GONE);
        }

        // Goods with multiple specs, or with a non-empty attribute list, hide both the ordinary
        // controls and the spec selector, and ll_btn_sel is still registered as a child click
        // target. getIsMultiSpecs is unboxed and must be non-null.
        if (1 == item.getIsMultiSpecs().intValue() || (ValidateUtil.isAbsList(item.getGoodsAttrVOList()) && item.getGoodsAttrVOList().size() > 0)) {
            ll_ordinary.setVisibility(View.GONE);
            llBtnSel.setVisibility(View.GONE);
            helper.addOnClickListener(R.id.ll_btn_sel);
        } else {
            ll_ordinary.setVisibility(View.VISIBLE);
            llBtnSel.setVisibility(View.GONE);
        }

        //商品图片
        Glide.with(mContext).load(item.getImageUrl()).into(mRImg);
        Integer isHot = item.getIsHot();
        // The hot flag appears only when isHot equals 1; null or any other value hides it.
        if (ValidateUtil.isAbsInteger(isHot) && 1 == isHot) {
            hotImg.setVisibility(View.VISIBLE);
        } else {
            hotImg.setVisibility(View.GONE);
        }
        //商品名称和描述
        String sysSameLanguage = SharePreferenceMethodUtils.getSysSameLanguage();
        // Outside "cn", the localized texts from the name and description language fields are
        // used, and each falls back to the plain name or description when its localized text is
        // empty. A null language takes the plain branch.
        if (ValidateUtil.isNotNull(sysSameLanguage) && !sysSameLanguage.equals("cn")) {
            String gsonname = LanguageUtils.getGsonString(item.getNameLang());
            String gsondesc = LanguageUtils.getGsonString(item.getDescsLang());
            if (TextUtils.isEmpty(gsonname)) {
                if (ValidateUtil.isNotNull(item.getName())) {
                    title.setText(item.getName());
                } else {
                    title.setText("");
                }
            } else {
                String gsonString = LanguageUtils.getGsonString(item.getNameLang());
                if (ValidateUtil.isNotNull(gsonString)) {
                    title.setText(gsonString);
                } else {
                    title.setText("");
                }
            }
            if (TextUtils.isEmpty(gsondesc)) {
                if (ValidateUtil.isNotNull(item.getDescs())) {
                    desc.setText(item.getDescs());
                } else {
                    desc.setText("");
                }
            } else {
                String gsonString = LanguageUtils.getGsonString(item.getDescsLang());
                if (ValidateUtil.isNotNull(gsonString)) {
                    desc.setText(gsonString);
                } else {
                    desc.setText("");
                }
            }
        } else {
            if (ValidateUtil.isNotNull(item.getName())) {
                title.setText(item.getName());
            } else {
                title.setText("");
            }
            if (ValidateUtil.isNotNull(item.getDescs())) {
                desc.setText(item.getDescs());
            } else {
                desc.setText("");
            }
        }

        // The shown price is price * newUserOrderDiscountRate / 100.0, formatted by
        // NumberFormatUtil. For example, a price of 20 with rate 80 gives 16 before formatting,
        // and the default rate of 100 leaves the price unchanged. getPrice is unboxed here and
        // must be non-null.
        price.setText(sysCommon.getMoneyFlag(mContext) + NumberFormatUtil.getDoublePointNum(item.getPrice().doubleValue() * newUserOrderDiscountRate / 100.0, true));
        // Cart rows in the local database are looked up by shop id, goods id and the saved user
        // name. The first match supplies the quantity text, and no match sets it to 0.
        List<ShopCarBean> dbGoodsList = SysDBUtils.getInstance().getDbGoodsList(item.getShopId(), item.getId(), SharePreferenceMethodUtils.getShareUserName());//获取对应数据库里面的对象
        if (dbGoodsList != null && dbGoodsList.size() > 0) {
            numberText.setVisibility(View.VISIBLE);
            tvcut.setVisibility(View.VISIBLE);
            numberText.setText(dbGoodsList.get(0).getNumber() + "");
        } else {
            numberText.setVisibility(View.GONE);
            tvcut.setVisibility(View.GONE);
            numberText.setText("0");
        }
        //不显示按钮
        numberText.setVisibility(View.GONE);
        tvcut.setVisibility(View.GONE);
        //隐藏添加按钮
        tvadd.setVisibility(View.GONE);
    }


    /**
     * Resolves a string resource through the adapter's context.
     */
    private String getString(int resId) {
        return mContext.getResources().getString(resId);
    }
}
