/*
 * Binds one goods row per item in a shop's second-level category list, showing image, name,
 * prices, discount, sales count, purchase limits and the quantity already in the local cart.
 * convert fills each row from the item plus shared-preference switches, then wires the minus and
 * plus controls. Those controls edit the cart row stored through SysDBUtils and report changes
 * through the optional onCallBackListener. A goods not yet in the cart is added through
 * addShopCar, which saves it and posts EventBus events. The add and remove icon URLs are fetched
 * once by IconUtil and cached in fields for later rows.
 */
package com.eltalin.o2o.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.bean.ShopInfoBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.o2o.shopCar.onCallBackListener;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.baidushenghuo.views.RoundedImageView;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.o2o.activity.MainActivityV2;
import com.eltalin.o2o.bean.EgglaHomeClassGoods;
import com.eltalin.o2o.bean.IconBean;
import com.eltalin.o2o.common.SYS_API_VERSION_CODE;
import com.eltalin.o2o.common.SysSettingUtils;
import com.eltalin.o2o.utils.EgglaDataUtils;
import com.eltalin.o2o.utils.GoodsCanBuyUtils;
import com.eltalin.o2o.utils.IconUtil;
import com.eltalin.o2o.utils.ShopCarAnimUtil;
import com.eltalin.o2o.widget.shopcar.ShopCarView;
import com.eltalin.soudian.R;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Rows without a shop or cart view get null shopInfo and shopcarView. The add animation then falls
 * back to MainActivityV2.rb_order, and addShopCar builds the cart bean without shop details.
 */
public class ShopSecondClassGoodsAdapter extends BaseQuickAdapter<EgglaHomeClassGoods.DataBean, BaseViewHolder> {

    private Activity activity;
    private ShopInfoBean.InfoBean shopInfo;
    private ShopCarView shopcarView;
    /**
     * Formats the shown price with exactly two decimals, so 12.5 is shown as "12.50".
     */
    private DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Image URLs for the minus and plus icons, filled by initIcon's callback. While either is
     * null, each bound row asks IconUtil again.
     */
    private String cutImageUrl;
    private String addImageUrl;
    private onCallBackListener onCallBackListener;
    /**
     * Holds the same list reference handed to the superclass.
     */
    private List<EgglaHomeClassGoods.DataBean> data;

    /**
     * Lets the caller choose the row layout; the other two constructors use item_secondclassgood.
     */
    public ShopSecondClassGoodsAdapter(int layoutResId, Activity activity, List<EgglaHomeClassGoods.DataBean> data, ShopCarView shopcarView, ShopInfoBean.InfoBean shopInfo) {
        super(layoutResId, data);
        this.activity = activity;
        this.shopcarView = shopcarView;
        this.shopInfo = shopInfo;
        this.data = data;
    }

    /**
     * Leaves shopcarView and shopInfo null, which selects the fallback paths in the add handler
     * and in addShopCar.
     */
    public ShopSecondClassGoodsAdapter(Activity activity, List<EgglaHomeClassGoods.DataBean> data) {
        super(R.layout.item_secondclassgood, data);
        this.activity = activity;
        this.data = data;
    }

    public ShopSecondClassGoodsAdapter(Activity activity, List<EgglaHomeClassGoods.DataBean> data, ShopCarView shopcarView, ShopInfoBean.InfoBean shopInfo) {
        super(R.layout.item_secondclassgood, data);
        this.activity = activity;
        this.shopcarView = shopcarView;
        this.shopInfo = shopInfo;
        this.data = data;
    }

    public onCallBackListener getOnCallBackListener() {
        return onCallBackListener;
    }

    public void setOnCallBackListener(onCallBackListener onCallBackListener) {
        this.onCallBackListener = onCallBackListener;
    }

    /**
     * Runs for every row the list binds or rebinds, so each visibility must be set in both
     * branches, or a recycled view would keep the last row's state. The click listeners are
     * replaced on each bind and capture this row's item and views.
     */
    @Override
    protected void convert(BaseViewHolder holder, final EgglaHomeClassGoods.DataBean item) {

        RoundedImageView rImgGoodImg = holder.getView(R.id.eggla_item_goodclasslist_rIv_image);
        ImageView rImgFlag = holder.getView(R.id.eggla_item_goodclasslist_img_flag);
        TextView tvTitle = holder.getView(R.id.eggla_item_goodclasslist_tv_title);
        TextView tvDesc = holder.getView(R.id.eggla_item_goodclasslist_tv_desc);
        TextView tvPrice = holder.getView(R.id.eggla_item_goodclasslist_tv_price);
        View tvCut = holder.getView(R.id.eggla_item_goodclasslist_tv_cut);
        TextView tvGoodNum = holder.getView(R.id.eggla_item_goodclasslist_tv_goodsnum);
        View tvAdd = holder.getView(R.id.eggla_item_goodclasslist_tv_add);
        LinearLayout llBtnSel = holder.getView(R.id.ll_btn_sel);
        LinearLayout llOrdinary = holder.getView(R.id.ll_ordinary);
        TextView tvSellCount = holder.getView(R.id.tv_sellCount);
        TextView tvPraiseNumber = holder.getView(R.id.tv_praise_number);
        TextView tvNumber = holder.getView(R.id.tv_number);
        TextView tvMinBuyCount = holder.getView(R.id.tv_minbuycount);
        View vPlaceHolder = holder.getView(R.id.item_secondclassgoods_v_placeholder);
        TextView tvOriPrice = holder.getView(R.id.eggla_item_goodclasslist_tv_orprice);
        TextView tvZheKouFlag = holder.getView(R.id.tv_zhekou);
        ImageView imgAdd = holder.getView(R.id.eggla_item_goodclasslist_img_add);
        ImageView imgCut = holder.getView(R.id.eggla_item_goodclasslist_img_cut);


        // Cached URLs are used once both icons are known. Otherwise initIcon loads them
        // asynchronously into this row's views.
        if (ValidateUtil.isNotNull(addImageUrl) && ValidateUtil.isNotNull(cutImageUrl)) {
            Glide.with(mContext).load(cutImageUrl).into(imgCut);
            Glide.with(mContext).load(addImageUrl).into(imgAdd);
        } else {
            initIcon(imgAdd, imgCut);
        }

        // Only the last item in the list shows the bottom placeholder view.
        if ((getData().indexOf(item) == (getData().size() - 1))) {
            vPlaceHolder.setVisibility(View.VISIBLE);
        } else {
            vPlaceHolder.setVisibility(View.GONE);
        }

        // The original price is shown struck through only when it is set and positive.
        if (item.getOriginalPrice() != null && item.getOriginalPrice() > 0) {
            tvOriPrice.setVisibility(View.VISIBLE);
            tvOriPrice.setText(sysCommon.getMoneyFlag(mContext) + item.getOriginalPrice());
            tvOriPrice.getPaint().setFlags(tvOriPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            tvOriPrice.setVisibility(View.GONE);
        }

        // Sales count is shown only when the stored preference is exactly "1".
        String isShowSales = SharePreferenceMethodUtils.getIsShowSales();
        if (ValidateUtil.isNotNull(isShowSales) && isShowSales.equals("1")) {
            tvSellCount.setVisibility(View.VISIBLE);
            String hasStock = SharePreferenceMethodUtils.getHasStock();
            int sellCount = item.getSellCount();
            if ((item.getCheckStock() != null && item.getCheckStock() == 0) || "0".equals(hasStock)) {
                tvSellCount.setText(mContext.getResources().getString(com.eltalin.common.R.string.Sales_volume) + sellCount);
            } else {
                tvSellCount.setText(mContext.getResources().getString(com.eltalin.common.R.string.Sales_volume) + sellCount);
            }
        } else {
            tvSellCount.setVisibility(View.GONE);

        }

        // Both limit labels start hidden, so a null canBuyType leaves them hidden. canBuyType 0
        // means no limit. Type 1 always shows a one-time limit, plus a per-piece limit when
        // canBuyCount is non-zero. Type 2 shows canBuyTimes and/or canBuyCount; with both at 0 it
        // shows the Unlimited text.
        tvPraiseNumber.setVisibility(View.GONE);
        tvNumber.setVisibility(View.GONE);
        if (item.getCanBuyType() != null) {
            if (item.getCanBuyType() == 0) {

                tvPraiseNumber.setVisibility(View.GONE);
                tvNumber.setVisibility(View.GONE);
            } else if (item.getCanBuyType() == 1) {
                if (item.getCanBuyCount() == 0) {
                    tvPraiseNumber.setVisibility(View.VISIBLE);
                    tvNumber.setVisibility(View.GONE);
                    tvPraiseNumber.setText(mContext.getResources().getString(com.eltalin.common.R.string.limit)+1+mContext.getResources().getString(com.eltalin.common.R.string.times));
                } else {
                    tvPraiseNumber.setVisibility(View.VISIBLE);
                    tvNumber.setVisibility(View.VISIBLE);
                    tvPraiseNumber.setText(mContext.getResources().getString(com.eltalin.common.R.string.limit)+1+mContext.getResources().getString(com.eltalin.common.R.string.times));
                    tvNumber.setText(mContext.getResources().getString(com.eltalin.common.R.string.limit) + item.getCanBuyCount() + mContext.getResources().getString(com.eltalin.common.R.string.piece));
                }
            } else if (item.getCanBuyType() == 2) {
                if (item.getCanBuyTimes() == 0) {
                    if (item.getCanBuyCount() == 0) {
                        tvPraiseNumber.setVisibility(View.VISIBLE);
                        tvNumber.setVisibility(View.GONE);
                        tvPraiseNumber.setText(mContext.getResources().getString(com.eltalin.common.R.string.Unlimited));
                    } else {
                        tvPraiseNumber.setVisibility(View.GONE);
                        tvNumber.setVisibility(View.VISIBLE);
                        tvNumber.setText(mContext.getResources().getString(com.eltalin.common.R.string.limit) + item.getCanBuyCount() + mContext.getResources().getString(com.eltalin.common.R.string.piece));
                    }
                } else {
                    if (item.getCanBuyCount() == 0) {
                        tvPraiseNumber.setVisibility(View.VISIBLE);
                        tvNumber.setVisibility(View.GONE);
                        tvPraiseNumber.setText(mContext.getResources().getString(com.eltalin.common.R.string.limit) + item.getCanBuyTimes() + mContext.getResources().getString(com.eltalin.common.R.string.times));
                    } else {
                        tvPraiseNumber.setVisibility(View.VISIBLE);
                        tvNumber.setVisibility(View.VISIBLE);
                        tvPraiseNumber.setText(mContext.getResources().getString(com.eltalin.common.R.string.limit) + item.getCanBuyTimes() + mContext.getResources().getString(com.eltalin.common.R.string.times));
                        tvNumber.setText(mContext.getResources().getString(com.eltalin.common.R.string.limit) + item.getCanBuyCount() + mContext.getResources().getString(com.eltalin.common.R.string.piece));
                    }
                }
            }
        }

        // A positive minimum purchase count is shown with the purchases suffix, for example 3
        // followed by that text.
        Integer minBuyCount = item.getMinBuyCount();
        if (minBuyCount != null && minBuyCount > 0) {
            tvMinBuyCount.setVisibility(View.VISIBLE);
            tvMinBuyCount.setText(minBuyCount + GetTextUtil.getResText(mContext, R.string.purchases));
        } else {
            tvMinBuyCount.setVisibility(View.GONE);
        }

        // A shop whose isWork is 0 hides both controls. Single-spec goods with no attribute list
        // get the inline minus/plus row. All others get the select button, whose click reaches the
        // adapter's item-child click listener through addOnClickListener.
        if (shopInfo != null && shopInfo.getIsWork() == 0) {
            llOrdinary.setVisibility(View.GONE);
            llBtnSel.setVisibility(View.GONE);
        } else if (item.getIsMultiSpecs()!=1 && (item.getGoodsAttrVOList() == null || item.getGoodsAttrVOList().size() <= 0)){
            llOrdinary.setVisibility(View.VISIBLE);
            llBtnSel.setVisibility(View.GONE);
        }else {
            llOrdinary.setVisibility(View.GONE);
            llBtnSel.setVisibility(View.VISIBLE);
            holder.addOnClickListener(R.id.ll_btn_sel);
        }

        //加载图片
        Glide.with(mContext).load(item.getImageUrl()).into(rImgGoodImg);
        //特价
        Integer isSpecial = (item).getIsHot();
        if (isSpecial != null && isSpecial == 1) {
            rImgFlag.setVisibility(View.VISIBLE);
        } else {
            rImgFlag.setVisibility(View.GONE);
        }

        String sysLang = SharePreferenceMethodUtils.getSysSameLanguage();
        // Any language other than "cn" reads the name and description from the per-language JSON.
        // A field is left empty when no text is found.
        tvTitle.setText("");
        tvDesc.setText("");
        if (!TextUtils.isEmpty(sysLang) && !sysLang.equals("cn")) {

            // Each language field goes through LanguageUtils.getGsonString, and the view is set
            // only when that returns a non-empty result.
            String json = LanguageUtils.getGsonString(item.getNameLang(), mContext);
            String json1 = LanguageUtils.getGsonString(item.getDescsLang(), mContext);
            if (ValidateUtil.isNotNull(json)) {
                tvTitle.setText(json);
            }
            if (ValidateUtil.isNotNull(json1)) {
                tvDesc.setText(json1);
            }
        } else {
            if (ValidateUtil.isNotNull((item).getName())) {
                tvTitle.setText((item).getName());
            }
            if (ValidateUtil.isNotNull((item).getDescs())) {
                tvDesc.setText(item.getDescs());
            }
        }

        // The current price is prefixed with the currency flag from sysCommon.getMoneyFlag.
        tvPrice.setText(sysCommon.getMoneyFlag(mContext) + df.format((item).getPrice()));
        // Cart rows are looked up by shop id, goods id and the stored user name. Only the first
        // row's quantity is shown, and the minus control appears only when a row exists.
        List<ShopCarBean> dbGoodsList = SysDBUtils.getInstance().getDbGoodsList((item).getShopId(), (item).getId(), SharePreferenceMethodUtils.getShareUserName());
        if (dbGoodsList != null && dbGoodsList.size() > 0) {
            tvGoodNum.setVisibility(View.VISIBLE);
            tvCut.setVisibility(View.VISIBLE);
            tvGoodNum.setText(dbGoodsList.get(0).getNumber() + "");
        } else {
            tvGoodNum.setVisibility(View.GONE);
            tvCut.setVisibility(View.GONE);
            tvGoodNum.setText("0");
        }

        // Lowers the cart quantity by one. When a positive minimum is set and the quantity is at
        // or below it, the quantity drops straight to 0: with a minimum of 3, a quantity of 3
        // becomes 0 and 5 becomes 4. Any exception, such as an empty lookup, is caught and the row
        // is left unchanged.
        tvCut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    List<ShopCarBean> list = SysDBUtils.getInstance().getDbGoodsList((item).getShopId(), (item).getId(), SharePreferenceMethodUtils.getShareUserName());
                    ShopCarBean carBean = list.get(0);
                    int number = carBean.getNumber();
                    if (number > 0) {
                        Integer minBuyCount = carBean.getMinBuyCount();
                        if (minBuyCount != null && minBuyCount > 0) {
                            if (number <= minBuyCount) {
                                number = 0;
                            } else {
                                number--;
                            }
                        } else {
                            number--;
                        }
                        // The new quantity is set on the bean and passed to the listener with code
                        // 2. This handler does not write it back to SysDBUtils itself.
                        carBean.setNumber(number);
                        if (number == 0){
                            tvCut.setVisibility(View.GONE);
                            tvGoodNum.setVisibility(View.GONE);
                        }
                        tvGoodNum.setText("" + carBean.getNumber());
                        if (onCallBackListener != null) {
                            onCallBackListener.updateProduct(carBean, 2);
                        }
                    }
                } catch (Exception e) {
                }
            }

        });

        // GoodsCanBuyUtils.getHasBuyCount decides first whether this goods can be bought. Only its
        // onCanBuy callback changes the cart; onUnCanBuy does nothing here.
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsCanBuyUtils.getHasBuyCount((item).getId() + "", (item).getCanBuyTimes(), (item).getCanBuyType(), new GoodsCanBuyUtils.CanBuyCallBack() {
                    @Override
                    public void onCanBuy() {

                        try {
                            List<ShopCarBean> list = SysDBUtils.getInstance().getDbGoodsList((item).getShopId(), (item).getId(), SharePreferenceMethodUtils.getShareUserName());
                            // An existing cart row is incremented; otherwise a new row is created
                            // further below with quantity 1.
                            if (list != null && list.size() > 0) {
                                ShopCarBean carBean = list.get(0);
                                int number = carBean.getNumber();
                                int stock = carBean.getStock();
                                //不限购，限购一次，限购设置 三种情况进行判断
                                Integer canBuyType = (item).getCanBuyType();
                                Integer canBuyCount = (item).getCanBuyCount();
                                Integer checkStock = (item).getCheckStock();
                                // Stock is enforced unless checkStock is exactly 0. With stock 5
                                // and 5 already in the cart, the toast is shown and nothing is
                                // added.
                                if ((checkStock == null || checkStock != 0) && (number >= stock)) {
                                    ToastUtils.showShort(com.eltalin.common.R.string.Lack_of_stock);
                                    return;
                                }
                                // The limit applies only when both canBuyType and canBuyCount are
                                // non-zero. On app versions not past XIAN_GOU_CODE, reaching the
                                // limit blocks the add. On newer versions a toast says extra
                                // pieces are charged at the original price, and the add continues:
                                // with canBuyCount 2 and 2 in the cart, the third is added.
                                if (canBuyType != null && canBuyType != 0 && canBuyCount != null && canBuyCount != 0 && number >= canBuyCount) {
                                    //条件满足时，提示
                                    if (!SysSettingUtils.isOverVersion(mContext, SYS_API_VERSION_CODE.XIAN_GOU_CODE)) {
                                        ToastUtils.showShort(mContext.getResources().getString(R.string.restricted_purchase) + item.getCanBuyCount() + mContext.getResources().getString(com.eltalin.common.R.string.piece));
                                        return;
                                    }
                                    ToastUtils.showShort(mContext.getResources().getString(R.string.restricted_purchase) + item.getCanBuyCount() + mContext.getResources().getString(com.eltalin.common.R.string.piece) + mContext.getResources().getString(R.string.calculated_original_price));
                                }
                                number++;
                                carBean.setNumber(number);
                                // The fly-to-cart animation targets the shop cart view when one
                                // was given, otherwise the main activity's order button when it
                                // exists. If neither exists, no animation runs.
                                if (shopcarView != null) {
                                    shopcarView.showAddShopCarAnim(activity, rImgGoodImg, item.getImageUrl());
                                } else if (MainActivityV2.rb_order != null) {
                                    ShopCarAnimUtil.showAddShopCarAnim(activity, rImgGoodImg, MainActivityV2.rb_order, item.getImageUrl());
                                }
                                tvGoodNum.setVisibility(View.VISIBLE);
                                tvCut.setVisibility(View.VISIBLE);
                                tvGoodNum.setText((number) + "");
                                // Limited goods (canBuyType non-zero) are reported with the extra
                                // true argument; others use the two-argument overload. Code 1
                                // marks an increase.
                                if (onCallBackListener != null) {
                                    if (item.getCanBuyType() != null && item.getCanBuyType() != 0) {
                                        onCallBackListener.updateProduct(carBean, 1, true);
                                    } else {
                                        onCallBackListener.updateProduct(carBean, 1);
                                    }
                                }
                            } else {
                                Integer checkStock = (item).getCheckStock();
                                Integer stock = (item).getStock();
                                // A goods that is not yet in the cart is refused when stock is
                                // checked and its stock is 0.
                                if ((checkStock == null || checkStock != 0) && stock == 0) {
                                    ToastUtils.showShort(com.eltalin.common.R.string.Lack_of_stock);
                                    return;
                                }
                                if (shopcarView != null) {
                                    shopcarView.showAddShopCarAnim(activity, rImgGoodImg, item.getImageUrl());
                                } else if (MainActivityV2.rb_order != null) {
                                    ShopCarAnimUtil.showAddShopCarAnim(activity, rImgGoodImg, MainActivityV2.rb_order, item.getImageUrl());
                                }

                                // The cart row is saved by addShopCar, while the labels are set to
                                // 1 locally.
                                addShopCar(item);
                                tvGoodNum.setVisibility(View.VISIBLE);
                                tvCut.setVisibility(View.VISIBLE);
                                tvGoodNum.setText("1");
                            }

                        } catch (Exception e) {
                            // Errors are only logged, so a failure here leaves the labels as they
                            // were.
                            LogUtils.eTag("Eggla加入购物车", e.getMessage());
                        }


                    }

                    @Override
                    public void onUnCanBuy() {

                    }
                });

            }
        });


        // The discount badge appears only when the preference is "1", isZhekou is 1, the original
        // price is positive and the price is below it. The value is price / originalPrice * 10: a
        // price of 8 against 10 gives 8.0, formatted by sysCommon.formatDouble2, followed by the
        // Discount_flag text.
        String showZhekou = SharePreferenceMethodUtils.getIsShowZhekouTip();

        if (!TextUtils.isEmpty(showZhekou) && showZhekou.equals("1")) {
            if (item.getIsZhekou() == 1) {
                if (item.getOriginalPrice()!=null && item.getOriginalPrice()>0){
                    if (item.getPrice()<item.getOriginalPrice()){
                        tvZheKouFlag.setVisibility(View.VISIBLE);
                        double discountNumber = item.getPrice() / item.getOriginalPrice() * 10;
                        tvZheKouFlag.setText(sysCommon.formatDouble2(discountNumber)+mContext.getResources().getString(R.string.Discount_flag));
                    }else {
                        tvZheKouFlag.setVisibility(View.GONE);
                    }
                }else {
                    tvZheKouFlag.setVisibility(View.GONE);
                }
            }else {
                tvZheKouFlag.setVisibility(View.GONE);
            }
        }else {
            tvZheKouFlag.setVisibility(View.GONE);
        }
    }


    /**
     * Requests icon group 2 from IconUtil. Entries with iconNo 0 become the minus icon and those
     * with iconNo 1 the plus icon; both URLs are cached and loaded into this row's views. Entries
     * with a null or other iconNo are ignored, and a failure leaves the views and cache untouched.
     */
    private void initIcon(ImageView imgAdd, ImageView imgCut) {
        IconUtil.getIconList(mContext, 2, new IconUtil.IconCallBack() {
            @Override
            public void onSuccess(List<IconBean.DataBean> list) {
                LogUtils.eTag("首页图标", list);
                for (IconBean.DataBean dataBean : list) {
                    if (dataBean.getIconNo() != null && dataBean.getIconNo() - 0 == 0) {
                        //移除
                        cutImageUrl = dataBean.getImageUrl();
                        Glide.with(mContext).load(dataBean.getImageUrl()).into(imgCut);
                    } else if (dataBean.getIconNo() != null && dataBean.getIconNo() - 1 == 0) {
                        //添加
                        addImageUrl = dataBean.getImageUrl();
                        Glide.with(mContext).load(dataBean.getImageUrl()).into(imgAdd);
                    }
                }
            }

            @Override
            public void onFiled(boolean flag) {

            }
        });
    }

    /**
     * Builds a cart bean from the goods through EgglaDataUtils, including shop details when
     * shopInfo is set. The bean is saved or updated in the local cart store. Two EventBus events
     * follow: one carrying the new bean, and an EGGLA_UPDATE_COUNTS_MODIFY event so listeners
     * refresh cart counts.
     */
    private void addShopCar(EgglaHomeClassGoods.DataBean dataBean) {
        ShopCarBean shopcar = null;
        if (shopInfo != null) {
            shopcar = EgglaDataUtils.paseShopCar(dataBean, shopInfo);
        } else {
            shopcar = EgglaDataUtils.paseShopCar(dataBean);
        }

        SysDBUtils.getInstance().saveOrUpdateShopCarBean(shopcar);
        EventBus.getDefault().post(new CommonEvent(51, 1, shopcar));
        EventBus.getDefault().post(new CommonEvent(CommonEventKey.EGGLA_UPDATE_COUNTS_MODIFY));
    }

    /**
     * Resolves a string resource through the adapter's mContext.
     */
    private String getString(int id) {
        return mContext.getResources().getString(id);
    }

}
