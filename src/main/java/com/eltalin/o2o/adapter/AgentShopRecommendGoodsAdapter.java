/*
 * Binds recommended goods from a shop into a list of rows, each with an image, a localized name
 * and description, a price, an optional struck-through original price and in-row cart controls.
 * The local cart database, queried by shop id, goods id and the current user name, supplies the
 * quantity shown on each bind, and the add and cut buttons read and change that same cart row.
 * Adding first checks a minimum cart amount for special goods and then a purchase-count callback.
 * After that it either raises the existing row's count or fetches shop info before writing a new
 * row. Every quantity change is reported to the optional onCallBackListener, and new rows also
 * post EventBus events.
 */
package com.eltalin.o2o.adapter;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.bean.ShopInfoBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.o2o.shopCar.onCallBackListener;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.o2o.bean.EgglaHomeClassGoods;
import com.eltalin.o2o.common.SYS_API_VERSION_CODE;
import com.eltalin.o2o.common.SysSettingUtils;
import com.eltalin.o2o.factory.DialogFactory;
import com.eltalin.o2o.utils.EgglaDataUtils;
import com.eltalin.o2o.utils.GoodsCanBuyUtils;
import com.eltalin.o2o.utils.ShopCarUtils;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.List;

public class AgentShopRecommendGoodsAdapter extends BaseQuickAdapter<EgglaHomeClassGoods.DataBean, BaseViewHolder> {

    /**
     * Formats the current price with exactly two decimals, so a price of 5 shows as "5.00" and
     * 3.456 as "3.46".
     */
    private DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Optional receiver of cart quantity changes; every call site checks it for null first, so
     * with no listener set the buttons only update the row's own views.
     */
    private onCallBackListener onCallBackListener;

    /**
     * Returns the listener set through setOnCallBackListener, or null if none was set.
     */
    public onCallBackListener getOnCallBackListener() {
        return onCallBackListener;
    }

    /**
     * Replaces any earlier listener; rows bound before the change still reach the field when
     * clicked, so the new listener gets their later clicks.
     */
    public void setOnCallBackListener(onCallBackListener onCallBackListener) {
        this.onCallBackListener = onCallBackListener;
    }

    /**
     * Inflates ubuy_home_recommendgoods for each row and hands the data list to BaseQuickAdapter,
     * which calls convert once per bound item.
     */
    public AgentShopRecommendGoodsAdapter(List<EgglaHomeClassGoods.DataBean> data) {
        super(R.layout.ubuy_home_recommendgoods, data);
    }

     /**
      * Display mode read on every bind: 1 hides the count and spec frames, and any other value,
      * including the default 2, shows them.
      */
     private int type = 2 ;

    /**
     * Calls notifyDataSetChanged so that every visible row binds again and the new mode reaches
     * rows already on screen.
     */
    public void setType(int type) {
        this.type = type;
        notifyDataSetChanged();
    }

    /**
     * Runs on each bind, including for recycled views, so every visibility that any branch can
     * change is set on both sides of each branch. Click handlers are attached again each time and
     * capture the current item, which keeps taps tied to the row's current goods.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, final EgglaHomeClassGoods.DataBean item) {

        // These layout values are fetched but not read again in this method.
        LinearLayout mLinearLayout = helper.getView(R.id.eggla_item_home_classgoods_ll_bottom);
        LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams)mLinearLayout.getLayoutParams();

        final TextView cut = helper.getView(R.id.eggla_item_home_classgoods_tv_cut);
        final TextView goodsNum = helper.getView(R.id.eggla_item_home_classgoods_tv_goodsnum);
        final ImageView dayang = helper.getView(R.id.eggla_item_home_classgoods_img_yidayang);
        final LinearLayout llContainer = helper.getView(R.id.ll_addcontainer);
        final FrameLayout flCount = helper.getView(R.id.fl_count);
        final FrameLayout flGuige = helper.getView(R.id.fl_guige);
        if(type == 1){
            flCount.setVisibility(View.GONE);
            flGuige.setVisibility(View.GONE);
        } else {
            flCount.setVisibility(View.VISIBLE);
            flGuige.setVisibility(View.VISIBLE);
        }
        LinearLayout llSel = helper.getView(R.id.ll_btn_sel);
        LinearLayout llOrdinary = helper.getView(R.id.ll_ordinary);
        // A goods item counts as multi-spec when its flag equals 1 or its attribute list has at
        // least one entry; such rows swap the plus and minus controls for a spec button.
        if (item.getIsMultiSpecs() == 1 || (item.getGoodsAttrVOList()!=null && item.getGoodsAttrVOList().size()>0)) {
            llOrdinary.setVisibility(View.GONE);
            llSel.setVisibility(View.VISIBLE);/* 选规格*/
            // Registers the spec button as a child click with BaseQuickAdapter, so the adapter's
            // item child click listener handles it instead of any handler in this method.
            helper.addOnClickListener(R.id.ll_btn_sel);
        } else {
            llOrdinary.setVisibility(View.VISIBLE);/* 加减商品*/
            llSel.setVisibility(View.GONE);
        }
        TextView add = helper.getView(R.id.eggla_item_home_classgoods_tv_add);
        final TextView discount = helper.getView(R.id.tv_goods_detail_dayang);
        final TextView orPrice = helper.getView(R.id.eggla_item_home_classgoods_tv_orprice);/*原价*/
        final ImageView img = helper.getView(R.id.eggla_item_home_classgoods_img);
        // Loads the goods image with Glide into the row's image view, caching on disk with
        // DiskCacheStrategy.ALL.
        Glide.with(mContext).load(item.getImageUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).into(img);

        // Only the first matching cart row is read, and its number becomes the visible count. With
        // no row, the count and cut button are hidden and the text reset to "0" so that a recycled
        // view shows no stale quantity.
        List<ShopCarBean> dbGoodsList = SysDBUtils.getInstance().getDbGoodsList(item.getShopId(), item.getId(), SharePreferenceMethodUtils.getShareUserName());
        if (dbGoodsList != null && dbGoodsList.size() > 0) {
            goodsNum.setVisibility(View.VISIBLE);
            cut.setVisibility(View.VISIBLE);
            goodsNum.setText("" + dbGoodsList.get(0).getNumber());
        } else {
            goodsNum.setVisibility(View.GONE);
            cut.setVisibility(View.GONE);
            goodsNum.setText("0");
        }

        Integer checkStock = item.getCheckStock();
        // Reset to the in-stock state before the stock check, since a recycled view may still show
        // the out-of-stock marker from another item.
        llContainer.setVisibility(View.VISIBLE);
        dayang.setVisibility(View.GONE);
        // The stock check is skipped only when ValidateUtil accepts checkStock and it equals 0.
        // Otherwise a stock of 0 or below shows the marker and hides the add and cut container,
        // while a null stock leaves the controls visible.
        if (!ValidateUtil.isAbsInteger(checkStock) || checkStock!=0){
            if(item.getStock()!=null && item.getStock()<=0){
                dayang.setVisibility(View.VISIBLE);
                llContainer.setVisibility(View.GONE);/* 库存 <=0 不能加减*/
            }else{
                dayang.setVisibility(View.GONE);
            }
        }
        // Decrements the cart row's count; reaching 0 hides the counter and cut button, and the
        // listener receives the row with code 2.
        cut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Re-reads the cart row at click time rather than using the list from bind
                    // time, so the count reflects changes made since the row was bound. An empty
                    // list makes get(0) throw, and the catch below turns that into no action.
                    List<ShopCarBean> dbGoodsList = SysDBUtils.getInstance().getDbGoodsList(item.getShopId(), item.getId(), SharePreferenceMethodUtils.getShareUserName());
                    ShopCarBean shopCarBean = dbGoodsList.get(0);
                    int num = shopCarBean.getNumber();
                    // A count already at 0 is left unchanged and the listener is not called, so
                    // the count never goes negative.
                    if (num > 0) {
                        num -= 1;
                        shopCarBean.setNumber(num);
                        if (num == 0) {
                            cut.setVisibility(View.GONE);
                            goodsNum.setVisibility(View.GONE);
                        }
                        goodsNum.setText(shopCarBean.getNumber() + "");

                        if (onCallBackListener != null) {
                            onCallBackListener.updateProduct(shopCarBean, 2);
                        }
                    }
                } catch (Exception e) {

                }
            }
        });
        // The add path runs through three gates in order: the minimum cart amount for special
        // goods, the purchase-count callback, and then the stock and limit checks inside onCanBuy.
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Applies only when specialgoods equals 1 and enoughMoney is positive. Example:
                // enoughMoney 50 with a cart total of 30 from ShopCarUtils shows the dialog and
                // stops, while a cart total of 50 or more lets the add continue.
                if(item.getSpecialgoods()!=null && (item.getSpecialgoods()-1==0)){
                    if(item.getEnoughMoney()!=null && item.getEnoughMoney()>0){
                        if (item.getEnoughMoney() > ShopCarUtils.getShopCarMoney()) {
                            DialogFactory.showMessageDialog(mContext, GetTextUtil.getResText(mContext, com.eltalin.common.R.string.notifyTitle), GetTextUtil.getResText(mContext, R.string.canNotAddShopCar) + sysCommon.getMoneyFlag(mContext) + item.getEnoughMoney(), false, true, new DialogFactory.MessageDialogCallBack() {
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
                    }
                }

                // Passes the goods id as a string along with canBuyTimes and canBuyType; the add
                // continues only if onCanBuy is called, since onUnCanBuy does nothing here.
                GoodsCanBuyUtils.getHasBuyCount(item.getId() + "", item.getCanBuyTimes(), item.getCanBuyType(), new GoodsCanBuyUtils.CanBuyCallBack() {

                    @Override
                    public void onCanBuy() {
                        try {
                            // Looked up again inside the callback because the callback may run
                            // after the cart has changed since the click.
                            List<ShopCarBean> dbGoodsList = SysDBUtils.getInstance().getDbGoodsList(item.getShopId(), item.getId(), SharePreferenceMethodUtils.getShareUserName());
                            if (dbGoodsList != null && dbGoodsList.size() > 0) {
                                ShopCarBean shopCarBean = dbGoodsList.get(0);
                                int num = shopCarBean.getNumber();
                                // The stock compared here comes from the stored cart row, not from
                                // the item. Example: stock 3 with a count of 3 shows the
                                // out-of-stock toast and keeps the count at 3.
                                int stock = shopCarBean.getStock();

                                Integer canBuyType = item.getCanBuyType();
                                Integer canBuyCount = item.getCanBuyCount();

                                /*checkStock 为 null 默认判库存, 0 不判定库存*/
                                Integer checkStock = item.getCheckStock();
                                if((checkStock == null || checkStock!=0) && num>=stock) {
                                    ToastUtils.showShort(com.eltalin.common.R.string.Lack_of_stock);
                                    return;/* 库存不足*/
                                }

                                // Purchase limit applies only when canBuyType is non-zero and
                                // canBuyCount is set and non-zero. When "4.3.50" is not passed, reaching the
                                // limit blocks the add. When it is passed, the add still goes
                                // ahead and the toast only warns that items beyond the limit are
                                // charged at the original price. Example: canBuyCount 2 and num 2
                                // either blocks, or adds a third item with the warning.
                                if (canBuyType != null && canBuyType != 0 && canBuyCount!=null && canBuyCount != 0 && num >= canBuyCount) {//限购
                                    if(!SysSettingUtils.isOverVersion(mContext,SYS_API_VERSION_CODE.XIAN_GOU_CODE)){
                                        ToastUtils.showShort(mContext.getResources().getString(R.string.restricted_purchase) + item.getCanBuyCount() + mContext.getResources().getString(com.eltalin.common.R.string.piece));
                                        return;
                                    }else {
                                        ToastUtils.showShort(mContext.getResources().getString(R.string.restricted_purchase) + item.getCanBuyCount() + mContext.getResources().getString(com.eltalin.common.R.string.piece) + mContext.getResources().getString(R.string.calculated_original_price));
                                    }
                                }

                                // Reached only after both checks, so the count rises by exactly
                                // one per tap that passes them.
                                num += 1;
                                shopCarBean.setNumber(num);

                                goodsNum.setVisibility(View.VISIBLE);
                                cut.setVisibility(View.VISIBLE);
                                goodsNum.setText(num + "");

                                if (onCallBackListener != null) {
                                    // The third argument, true, goes to the listener only for
                                    // goods with a non-zero canBuyType; all other goods use the
                                    // two-argument form with code 1.
                                    if (item.getCanBuyType() != null && item.getCanBuyType() != 0) {
                                        onCallBackListener.updateProduct(shopCarBean, 1, true);
                                    } else {
                                        onCallBackListener.updateProduct(shopCarBean, 1);
                                    }
                                }

                            } else {//添加
                                // For a new cart row the item's own stock is checked. Only a stock
                                // of exactly 0 blocks here, and a null stock lets the add
                                // continue.
                                Integer checkStock = item.getCheckStock();
                                Integer stock = item.getStock();
                                if((checkStock == null || checkStock!=0) && stock != null && stock ==0){/* 库存不足*/
                                    ToastUtils.showShort(com.eltalin.common.R.string.Lack_of_stock);
                                    return;
                                }

                                // The shop info is fetched before the first row for this goods is
                                // written, and addShopCar runs only after the response parses with
                                // status 1 and a non-null info.
                                ApiHomeActions.getShopInfo(item.getShopId() + "", new RequestCallBack<String>() {
                                    @Override
                                    public void onSuccess(ResponseInfo<String> responseInfo) {
                                        try {
                                            ShopInfoBean shopInfoBean = null;
                                            try {
                                                // Parse failures are caught here so that
                                                // shopInfoBean stays null and the checks below
                                                // return quietly, without reaching the outer catch.
                                                shopInfoBean = new Gson().fromJson(responseInfo.result, ShopInfoBean.class);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            if (shopInfoBean == null) return;
                                            if (1 != shopInfoBean.getStatus()) return;
                                            if (shopInfoBean.getInfo() == null) return;

                                            // Stores the fetched shop info through EgglaDataUtils
                                            // before the cart row is created from the item.
                                            EgglaDataUtils.setShopInfoBean(shopInfoBean);
                                            ShopCarBean shopCarBean = addShopCar(item);

                                            goodsNum.setVisibility(View.VISIBLE);
                                            cut.setVisibility(View.VISIBLE);
                                            // A new row always starts at one item, so the counter
                                            // is set to "1" instead of being read back from the
                                            // database.
                                            goodsNum.setText("1");

                                            if (onCallBackListener != null) {
                                                if (item.getCanBuyType() != null && item.getCanBuyType() !=0) {//商品有限购
                                                    onCallBackListener.updateProduct(shopCarBean, 1, true);
                                                } else {
                                                    onCallBackListener.updateProduct(shopCarBean, 1);
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onFailure(HttpException error, String msg) {

                                    }
                                });

                                // The counter shows 1 only once the cart row is written in
                                // onSuccess, and nothing is written if the request fails.
                            }
                        } catch (Exception e) {
                            // Logs any exception from the database lookup or the checks in
                            // onCanBuy under this tag, so a failed add leaves the row's views as
                            // they were.
                            LogUtils.eTag("Eggla加入购物车", e.getMessage());
                        }
                    }

                    @Override
                    public void onUnCanBuy() {

                    }
                });
            }
        });
        // An empty language setting or "cn" uses the plain name and description fields; any other
        // value tries the localized JSON fields first.
        String s = SharePreferenceMethodUtils.getSysSameLanguage();
        if (TextUtils.isEmpty(s) || s.equals("cn")) {
            if (!TextUtils.isEmpty(item.getName())) {
                helper.setText(R.id.eggla_item_home_classgoods_tv_name, item.getName());
            } else {
                helper.setText(R.id.eggla_item_home_classgoods_tv_name, "");
            }
            if (!TextUtils.isEmpty(item.getDescs())) {
                helper.setText(R.id.eggla_item_home_classgoods_tv_desc, item.getDescs());
            } else {
                helper.setText(R.id.eggla_item_home_classgoods_tv_desc, "");
            }
        } else {
            String nameLang = item.getNameLang();
            String descLang = item.getDescsLang();
            // These two-argument results only decide which branch runs; the text actually shown
            // comes from the one-argument calls below.
            String gsonString = LanguageUtils.getGsonString(nameLang, mContext);
            String gsonString1 = LanguageUtils.getGsonString(descLang, mContext);
            if (TextUtils.isEmpty(gsonString)) {
                if (!TextUtils.isEmpty(item.getName())) {
                    helper.setText(R.id.eggla_item_home_classgoods_tv_name, item.getName());
                } else {
                    helper.setText(R.id.eggla_item_home_classgoods_tv_name, "");
                }
            } else {
                String gsonString2 = LanguageUtils.getGsonString(item.getNameLang());
                // The literal string "null" is treated like an empty result, so the name view is
                // cleared instead of showing that word.
                if (!TextUtils.isEmpty(gsonString2) && !gsonString2.equals("null")) {
                    helper.setText(R.id.eggla_item_home_classgoods_tv_name, LanguageUtils.getGsonString(item.getNameLang()));
                } else {
                    helper.setText(R.id.eggla_item_home_classgoods_tv_name, "");
                }
            }
            // The description follows the same rules as the name: an empty two-argument result
            // falls back to the plain field, and a blank or "null" one-argument result clears the
            // view.
            if (TextUtils.isEmpty(gsonString1)) {
                if (!TextUtils.isEmpty(item.getDescs())) {
                    helper.setText(R.id.eggla_item_home_classgoods_tv_desc, item.getDescs());
                } else {
                    helper.setText(R.id.eggla_item_home_classgoods_tv_desc, "");
                }
            } else {
                String gsonString2 = LanguageUtils.getGsonString(item.getDescsLang());
                if (!TextUtils.isEmpty(gsonString2) && !gsonString2.equals("null")) {
                    helper.setText(R.id.eggla_item_home_classgoods_tv_desc, LanguageUtils.getGsonString(item.getDescsLang()));
                } else {
                    helper.setText(R.id.eggla_item_home_classgoods_tv_desc, "");
                }
            }
        }
        // The current price is shown as the currency sign followed by two decimals, for example
        // 12.5 as "12.50" after the sign.
        helper.setText(R.id.eggla_item_home_classgoods_tv_price, sysCommon.getMoneyFlag(mContext) + df.format(item.getPrice()));
        try {
            // The original price is shown only when it is set and strictly higher than the current
            // price. Example: price 8 with original 10 shows the struck-through 10, while an
            // original of 8 or a null hides it. Unlike the current price, it is shown without the
            // two-decimal format.
            if (item.getOriginalPrice() == null || item.getOriginalPrice() <= item.getPrice()) {
                orPrice.setVisibility(View.GONE);
            } else {
                orPrice.setVisibility(View.VISIBLE);
                orPrice.setText(sysCommon.getMoneyFlag(mContext) + item.getOriginalPrice());
                TextPaint paint = orPrice.getPaint();
                // OR-ing the flag keeps the paint's other flags, such as anti-aliasing, while
                // adding the strike-through.
                paint.setFlags(paint.getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//中间加一条横线
            }
        } catch (Exception e) {
            // Any exception while comparing or setting the original price hides the view instead
            // of letting the bind fail.
            orPrice.setVisibility(View.GONE);
        }
    }

    /**
     * Converts the item into a cart bean through EgglaDataUtils, marks it as a square shop entry
     * and saves or updates it in the cart database. It then posts two events: one with code 51
     * carrying the bean's type as an Integer, and one that signals the cart counts changed. The
     * saved bean is returned so the caller can pass it to the listener.
     */
    private ShopCarBean addShopCar(EgglaHomeClassGoods.DataBean item) {
        ShopCarBean shopCarBean = EgglaDataUtils.paseShopCar(item);
        shopCarBean.setSquareShop(true);
        SysDBUtils.getInstance().saveOrUpdateShopCarBean(shopCarBean);
        EventBus.getDefault().post(new CommonEvent(51, Integer.valueOf(shopCarBean.getType())));
        EventBus.getDefault().post(new CommonEvent(CommonEventKey.EGGLA_UPDATE_COUNTS_MODIFY_SHOPCAR));
        return shopCarBean;
    }

    /**
     * Resolves a string resource with the adapter's context.
     */
    private String getString(int res) {
        return mContext.getResources().getString(res);
    }

}
