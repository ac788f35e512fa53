/*
 * Binds a list of goods to cells and lets the user change each good's cart quantity in place. Each
 * bind reads the current user's cart row for that shop and good from the local database to show
 * the count and minus button. It also picks the multi-spec or ordinary controls and shows a bundle
 * notice, the name and description in the stored language, the price and a struck-through original
 * price. The plus button checks the bundle threshold, GoodsCanBuyUtils, login, stock and per-item
 * limits before raising the quantity, and the minus button lowers it. Changes to an existing row
 * go to onCallBackListener, while a first add is saved by addShopCar, which also posts EventBus
 * events.
 */
package com.eltalin.o2o.adapter;

import android.content.DialogInterface;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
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
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.o2o.bean.EgglaSearchBean;
import com.eltalin.o2o.common.SYS_API_VERSION_CODE;
import com.eltalin.o2o.common.SysSettingUtils;
import com.eltalin.o2o.factory.DialogFactory;
import com.eltalin.o2o.utils.EgglaDataUtils;
import com.eltalin.o2o.utils.GoodsCanBuyUtils;
import com.eltalin.o2o.utils.LoginUtils;
import com.eltalin.o2o.utils.ShopCarUtils;
import com.eltalin.soudian.R;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 商品适配器
 */
public class EgglaSearchGoodsAdapter extends BaseQuickAdapter<EgglaSearchBean.InfoBean.GoodsBean, BaseViewHolder> {
    //数字格式工具
    private DecimalFormat df = new DecimalFormat("0.00");
    // 商品加入购物车回调
    private onCallBackListener onCallBackListener;// 更新商品数据库回调
    // 实体店铺的详情
    private ShopInfoBean.InfoBean shopInfo;
    /**
     * shopInfo stays null until setShopInfo is called; addShopCar then builds new cart rows with
     * that shop's details instead of the good's data alone.
     */
    public EgglaSearchGoodsAdapter(List<EgglaSearchBean.InfoBean.GoodsBean> list) {
        super(R.layout.eggla_item_home_classgoods, list);

    }


    public onCallBackListener getOnCallBackListener() {
        return onCallBackListener;
    }

    public void setOnCallBackListener(onCallBackListener onCallBackListener) {
        this.onCallBackListener = onCallBackListener;
    }

    public ShopInfoBean.InfoBean getShopInfo() {
        return shopInfo;
    }

    public void setShopInfo(ShopInfoBean.InfoBean shopInfo) {
        this.shopInfo = shopInfo;
    }

    @Override
    protected void convert(BaseViewHolder helper, final EgglaSearchBean.InfoBean.GoodsBean item) {
        //增加 减少
        LinearLayout llBottom = (LinearLayout) helper.getView(R.id.eggla_item_home_classgoods_ll_bottom);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llBottom.getLayoutParams();
        final TextView tvCut = (TextView) helper.getView(R.id.eggla_item_home_classgoods_tv_cut);
        final TextView tvNumber = (TextView) helper.getView(R.id.eggla_item_home_classgoods_tv_goodsnum);
        TextView tvSpecial = (TextView) helper.getView(R.id.eggla_item_home_classgoods_tv_special);

        // indexOf returns the first equal item, so margins alternate by list position: index 0
        // gets 15dp and index 1 gets 25dp; a missing item gives -1, and -1 % 2 is -1, so it gets
        // 25dp.
        int positionIndex = getData().indexOf(item);
        if (positionIndex % 2 == 0) {
            params.bottomMargin = ConvertUtils.dp2px(15);
        } else {
            params.bottomMargin = ConvertUtils.dp2px(25);
        }

        LinearLayout llBtnSel = (LinearLayout) helper.getView(R.id.ll_btn_sel);
        LinearLayout llOrdinary = (LinearLayout) helper.getView(R.id.ll_ordinary);
        // Multi-spec goods, or goods with a non-empty attribute list, show the select button
        // instead of the ordinary layout, and its clicks go to the adapter's item-child click
        // listener.
        if (item.getIsMultiSpecs() == 1 || (item.getGoodsAttrVOList() != null && item.getGoodsAttrVOList().size() > 0)) {
            llOrdinary.setVisibility(View.GONE);
            llBtnSel.setVisibility(View.VISIBLE);
            helper.addOnClickListener(R.id.ll_btn_sel);
        } else {
            llOrdinary.setVisibility(View.VISIBLE);
            llBtnSel.setVisibility(View.GONE);
        }
        //组合商品
        if (item.getSpecialgoods() != null && item.getSpecialgoods() - 1 == 0
                && item.getEnoughMoney() != null && item.getEnoughMoney()  > 0.0) {
            // The notice appears only when specialgoods is 1 and enoughMoney is above zero; for
            // enoughMoney 30.0 it reads the bundle text, the currency sign, 30.0 and the after-buy
            // text, with the amount left unformatted.
            tvSpecial.setText(GetTextUtil.getResText(mContext, R.string.SpecialTrip) + sysCommon.getMoneyFlag(mContext) + item.getEnoughMoney() + GetTextUtil.getResText(mContext, R.string.AfterBuy));
            tvSpecial.setVisibility(View.VISIBLE);
        } else {
            tvSpecial.setVisibility(View.GONE);
        }

        final TextView tvAdd = (TextView) helper.getView(R.id.eggla_item_home_classgoods_tv_add);
        final TextView tvOrprice = (TextView) helper.getView(R.id.eggla_item_home_classgoods_tv_orprice);
        //从数据库中获取购物车数据,并显示
        List<ShopCarBean> shopCarBeen = SysDBUtils.getInstance().getDbGoodsList(item.getShopId(), item.getId(),
                SharePreferenceMethodUtils.getShareUserName());
        // Only the first matching row is shown; with no row the count and minus button are hidden
        // and the text is reset to 0, so a recycled cell does not keep an earlier good's count.
        if (shopCarBeen != null && shopCarBeen.size() > 0) {
            tvNumber.setVisibility(View.VISIBLE);
            tvCut.setVisibility(View.VISIBLE);
                tvNumber.setText("" + shopCarBeen.get(0).getNumber());

        } else {
            tvNumber.setVisibility(View.GONE);
            tvCut.setVisibility(View.GONE);
            tvNumber.setText("0");
        }
             /**
             * 减号的监听
             */
            tvCut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                // The row is read again at tap time, so the count includes changes made since
                // binding; if no row exists, get(0) throws and the tap does nothing.
                try {
                    ShopCarBean bean = SysDBUtils.getInstance().getDbGoodsList(item.getShopId(), item.getId(),
                            SharePreferenceMethodUtils.getShareUserName()).get(0);
                    // 减少商品的数量
                    int number = bean.getNumber();
                    // A count already at 0 is left alone; otherwise it drops by one, and going
                    // from 1 to 0 hides both the count and the minus button.
                    if (number > 0) {
                        number -= 1;
                        bean.setNumber(number);
                        if (number == 0) {
                            tvCut.setVisibility(View.GONE);
                            tvNumber.setVisibility(View.GONE);
                        }
                        tvNumber.setText("" + bean.getNumber());
                        // The adapter only changes the bean in memory and does not save it; action
                        // code 2 hands it to the callback.
                        if (onCallBackListener != null) onCallBackListener.updateProduct(bean, 2);
                    }
                }catch (Exception e){

                }

                }
            });

            /**
             *加号的监听
             */
            tvAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 组合商品不能直接加入购物车
                    if (item.getSpecialgoods() != null && item.getSpecialgoods() - 1 == 0
                            && item.getEnoughMoney() != null && item.getEnoughMoney() > 0.0
                            && item.getEnoughMoney()  > ShopCarUtils.getShopCarMoney()) {
                        // A bundle good can't be added while enoughMoney is above the current cart
                        // total, e.g. 30.0 against 20.0 in the cart; both dialog buttons just
                        // dismiss it, and the return skips the rest.
                        DialogFactory.showMessageDialog(mContext, GetTextUtil.getResText(mContext, com.eltalin.common.R.string.notifyTitle),
                                GetTextUtil.getResText(mContext, R.string.canNotAddShopCar) + sysCommon.getMoneyFlag(mContext) + item.getEnoughMoney(), false, true,
                                new DialogFactory.MessageDialogCallBack() {
                                    @Override
                                    public void onCancle(DialogInterface dialog) {
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onOk(DialogInterface dialog) {
                                        dialog.dismiss();
                                    }
                                });
                        return;
                    }
                    // The id is passed as a string, and all further work runs in onCanBuy, so
                    // nothing changes unless GoodsCanBuyUtils allows the purchase.
                    GoodsCanBuyUtils.getHasBuyCount(item.getId() + "", item.getCanBuyTimes(), item.getCanBuyType(),new GoodsCanBuyUtils.CanBuyCallBack(){
                        @Override
                        public void onCanBuy() {
                            try {
                                // With no access token, the stored token and password are cleared
                                // and the login screen is opened; the count stays the same.
                                if (ValidateUtil.isNull(SharePreferenceMethodUtils.getAccessToken())) {
                                    SharePreferenceMethodUtils.putAccessToken("");
                                    SharePreferenceMethodUtils.putPassWord("");
                                    LoginUtils.gotoLogin(mContext);
                                } else {
                                    List<ShopCarBean> shopCarBeen = SysDBUtils.getInstance().getDbGoodsList(item.getShopId(), item.getId(),
                                            SharePreferenceMethodUtils.getShareUserName());
                                    if (shopCarBeen != null && shopCarBeen.size() > 0) {
                                        /**
                                         * 判断当前商品是否达到限购数量
                                         */
                                        ShopCarBean carBean = shopCarBeen.get(0);
                                        int number = carBean.getNumber();
                                        int stock = carBean.getStock();
                                        Integer canBuyType = item.getCanBuyType();
                                        Integer canBuyCount = item.getCanBuyCount();
                                        Integer checkStock = item.getCheckStock();
                                        // Stock is enforced unless checkStock is exactly 0, and a
                                        // null value still enforces it; number 5 with stock 5
                                        // shows the out-of-stock toast and stops.
                                        if (checkStock == null || checkStock != 0) {
                                            //超过库存 不能再加了
                                            if (number >= stock) {
                                                ToastUtils.showShort(com.eltalin.common.R.string.Lack_of_stock);

                                                return;
                                            }
                                        }

                                        //不是全局限购 且是限购商品
                                        if (canBuyType != null && canBuyType != 0
                                                && canBuyCount != null && canBuyCount != 0 && number >= canBuyCount) {
                                            // Reached only for a limited good whose non-zero
                                            // canBuyCount is already met, e.g. canBuyCount 3 and
                                            // number 3. Below the XIAN_GOU_CODE server version the
                                            // add is refused; otherwise a toast warns that extra
                                            // units cost the original price and the add goes on.
                                            if (!SysSettingUtils.isOverVersion(mContext, SYS_API_VERSION_CODE.XIAN_GOU_CODE)) {
                                                ToastUtils.showShort(mContext.getResources().getString(R.string.restricted_purchase) + item.getCanBuyCount() + mContext.getResources().getString(com.eltalin.common.R.string.piece));
                                                return;
                                            } else {
                                                // 超出限购部分按原价计算，继续加入
                                                ToastUtils.showShort(mContext.getResources().getString(R.string.restricted_purchase) + item.getCanBuyCount() + mContext.getResources().getString(com.eltalin.common.R.string.piece) + mContext.getResources().getString(R.string.calculated_original_price));
                                            }
                                        }


                                        // 商品数量加1
                                        number += 1;
                                        carBean.setNumber(number);
                                        tvNumber.setVisibility(View.VISIBLE);
                                        tvCut.setVisibility(View.VISIBLE);
                                            tvNumber.setText("" + number);
                                            if (onCallBackListener != null) {
                                                // Goods with a non-zero canBuyType use the
                                                // three-argument updateProduct with true, and others
                                                // the two-argument form, both with action code 1.
                                                if (item.getCanBuyType() != null && item.getCanBuyType() != 0) {
                                                    onCallBackListener.updateProduct(carBean, 1, true);
                                                } else {
                                                    onCallBackListener.updateProduct(carBean, 1);
                                                }
                                            }
                                    } else {
                                        // With no cart row yet, addShopCar creates and saves one,
                                        // so this path skips the callback and the count starts at
                                        // 1.
                                        addShopCar(item);
                                        tvNumber.setVisibility(View.VISIBLE);
                                        tvCut.setVisibility(View.VISIBLE);
                                        tvNumber.setText("1");
                                    }
                                }
                            }catch (Exception e){
                                // An exception anywhere in the add path is only logged, and the
                                // count keeps whatever was last set.
                                LogUtils.eTag("Eggla加入购物车",e.getMessage());
                            }
                        }

                        @Override
                        public void onUnCanBuy() {

                        }
                    });

                }


            });

        ImageView imageView = (ImageView) helper.getView(R.id.eggla_item_home_classgoods_img);
        Glide.with(mContext).load(item.getImageUrl()).into(imageView);
        //显示数据：
        String name;
        String desc;
        String sysSameLanguage = SharePreferenceMethodUtils.getSysSameLanguage();
        // Name and description come from the language fields unless the stored language is empty
        // or "cn"; in those cases the plain fields are used.
        if (ValidateUtil.isNotNull(sysSameLanguage) && !sysSameLanguage.equals( "cn")){
            name = LanguageUtils.getGsonString(item.getNameLang(),mContext);
            desc = LanguageUtils.getGsonString(item.getDescsLang(),mContext);
        }else {
            name = item.getName();
            desc =  item.getDescs();
        }
        helper.setText(R.id.eggla_item_home_classgoods_tv_desc, desc);
        helper.setText(R.id.eggla_item_home_classgoods_tv_name, name);
        ((TextView) helper.getView(R.id.eggla_item_home_classgoods_tv_price)).
                setText(sysCommon.getMoneyFlag(mContext) + df.format(item.getPrice()));
        // The original price shows only when it is present and above the price, e.g. 12.0 against
        // 9.9; an exception in the comparison hides it too. It is appended as is, unlike the
        // two-decimal price above.
        try{
            if (item.getOriginalPrice()==null || item.getOriginalPrice()<=item.getPrice()){
                tvOrprice.setVisibility(View.GONE);
            }else {
                tvOrprice.setVisibility(View.VISIBLE);
                tvOrprice.setText(sysCommon.getMoneyFlag(mContext) + item.getOriginalPrice());
                // Strike-through is added to the existing paint flags.
                tvOrprice.getPaint().setFlags(tvOrprice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
        }catch (Exception e){
            tvOrprice.setVisibility(View.GONE);
        }

    }



    /**
     * 保存商品信息，到购物车
     */
    private void addShopCar(EgglaSearchBean.InfoBean.GoodsBean dataBean) {

        ShopCarBean shopBean = null;
        // Once setShopInfo has supplied a shop, the shop-aware conversion is used; otherwise the
        // row is built from the good alone.
        if (shopInfo == null) {
            shopBean = EgglaDataUtils.paseShopCar(dataBean);
        } else {
            shopBean = EgglaDataUtils.paseShopCar(dataBean, shopInfo);
        }
        // The row is saved before the events are posted, so handlers reading the database can find
        // it.
        SysDBUtils.getInstance().saveOrUpdateShopCarBean(shopBean);
        // In Eggla style, one event carries the row's type and a second asks for counts to be
        // refreshed; otherwise a single event carries 1 and the row itself.
        if (sysCommon.isEgglaStyle()) {
            EventBus.getDefault().post(new CommonEvent(51, Integer.valueOf(shopBean.getType())));
            EventBus.getDefault().post(new CommonEvent(CommonEventKey.EGGLA_UPDATE_COUNTS_MODIFY_SHOPCAR));
        } else {
            EventBus.getDefault().post(new CommonEvent(51, 1, shopBean));
        }

    }

    private String getString(int id) {
        return mContext.getResources().getString(id);
    }
}
