/*
 * Binds each goods entry into one row of the item_companyarea layout: image, hot flag, name and
 * description in the chosen language, price, sales, purchase limits, minimum buy count and a
 * minus/count/plus cart stepper. The count a row shows comes from the local cart database, looked
 * up by shop id, goods id and the stored user name. Each stepper click reads that record again,
 * applies stock and purchase-limit checks, then passes the changed ShopCarBean to the registered
 * onCallBackListener with mode 2 for a decrease and 1 for a set or increase. Goods not yet in the
 * cart get their first unit through addShopCar, which writes to the database and posts EventBus
 * events instead of calling the listener. Wholesale and multi-spec rows only register child click
 * ids, so whoever attaches the adapter's item-child click listener handles them.
 */
package com.eltalin.o2o.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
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
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.o2o.common.SYS_API_VERSION_CODE;
import com.eltalin.o2o.common.SysSettingUtils;
import com.eltalin.o2o.factory.DialogFactory;
import com.eltalin.o2o.utils.EgglaDataUtils;
import com.eltalin.o2o.widget.shopcar.ShopCarView;
import com.eltalin.soudian.R;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.List;

/**
 * The listener field is the only route by which minus, count entry and plus report a change. Each
 * use is null-checked, so if no listener is set those clicks change only the row's views and the
 * in-memory bean.
 */
public class CompanyAreaGoodsAdapter extends BaseQuickAdapter<GoodsBean.DataBean.GoodsListBean, BaseViewHolder> {

    /**
     * Receives updateProduct calls from the stepper handlers in convert. It may stay null.
     */
    private onCallBackListener onCallBackListener;
    /**
     * Formats the price with exactly two decimals. For example, 3.5 is shown as "3.50" and 12 as
     * "12.00".
     */
    private DecimalFormat df = new DecimalFormat("0.00");
    private ShopInfoBean.InfoBean shopInfo;

    public CompanyAreaGoodsAdapter(List<GoodsBean.DataBean.GoodsListBean> list) {
        super(R.layout.item_companyarea, list);
    }

    public CompanyAreaGoodsAdapter(List<GoodsBean.DataBean.GoodsListBean> list, ShopCarView v, ShopInfoBean.InfoBean shopInfo) {
        super(R.layout.item_companyarea, list);
        this.shopInfo = shopInfo;
    }

    public onCallBackListener getOnCallBackListener() {
        return onCallBackListener;
    }

    /**
     * Set this before the rows become clickable, or later stepper changes are not reported.
     */
    public void setOnCallBackListener(onCallBackListener onCallBackListener) {
        this.onCallBackListener = onCallBackListener;
    }

    /**
     * Runs for every row bind, including views that are recycled. Each visibility is therefore set
     * on both branches, so one item's state does not carry into the next. New click listeners are
     * made on every bind and capture this item and this row's views.
     */
    @Override
    protected void convert(BaseViewHolder helper, GoodsBean.DataBean.GoodsListBean item) {
        RoundedImageView eggla_item_goodclasslist_rIv_image = helper.getView(R.id.eggla_item_goodclasslist_rIv_image);//图片
        ImageView eggla_item_goodclasslist_img_flag = helper.getView(R.id.eggla_item_goodclasslist_img_flag);//热卖
        TextView eggla_item_goodclasslist_tv_title = helper.getView(R.id.eggla_item_goodclasslist_tv_title);//名字
        TextView eggla_item_goodclasslist_tv_desc = helper.getView(R.id.eggla_item_goodclasslist_tv_desc);//描述
        TextView eggla_item_goodclasslist_tv_price = helper.getView(R.id.eggla_item_goodclasslist_tv_price);//价格
        View eggla_item_goodclasslist_tv_cut = helper.getView(R.id.eggla_item_goodclasslist_tv_cut); //减
        TextView eggla_item_goodclasslist_tv_goodsnum = helper.getView(R.id.eggla_item_goodclasslist_tv_goodsnum); //数量
        View eggla_item_goodclasslist_tv_add = helper.getView(R.id.eggla_item_goodclasslist_tv_add);//加
        LinearLayout ll_btn_sel = (LinearLayout) helper.getView(R.id.ll_btn_sel);//多规格选择
        LinearLayout ll_ordinary = (LinearLayout) helper.getView(R.id.ll_ordinary);//普通规格选择
        TextView tv_sellCount = (TextView) helper.getView(R.id.tv_sellCount);//商品销量数量
        TextView tv_praise_number = (TextView) helper.getView(R.id.tv_praise_number);//限购次数
        TextView tv_number = (TextView) helper.getView(R.id.tv_number);//限购件数
        TextView tv_minbuycount = ((TextView) helper.getView(R.id.tv_minbuycount));// 最小购买数量
        TextView eggla_item_goodclasslist_tv_buymore = (TextView) helper.getView(R.id.eggla_item_goodclasslist_tv_buymore);//批发购
        //批发购在购物车看不到，所以当是批发商品让其一直显示出来可以点击
        if (ValidateUtil.isAbsList(item.getGoodsPriceNumberList())) {           //如果是批发了就显示批发购买
            eggla_item_goodclasslist_tv_buymore.setVisibility(View.VISIBLE);
        } else {
            eggla_item_goodclasslist_tv_buymore.setVisibility(View.GONE);       //当不为批发不显示
        }
        // The click id is registered even when the button is hidden. The handling lives in the
        // adapter's item-child click listener, not here.
        helper.addOnClickListener(R.id.eggla_item_goodclasslist_tv_buymore);

        //商品购买销售量的显示 通过设置isShowSales值来判断是否需要显示商品销售量信息
        String isShowSales = SharePreferenceMethodUtils.getIsShowSales();
        // Sales appear only when the stored setting is exactly "1". A null or any other value
        // hides them.
        if (ValidateUtil.isNotNull(isShowSales) && isShowSales.equals("1")) { //等于1为显示 其它为不需要显示
            tv_sellCount.setVisibility(View.VISIBLE);
            String hasStock = SharePreferenceMethodUtils.getHasStock();
            int SellCount = item.getSellCount(); //商品销量数量 int类型
            // Every branch below writes the same sales label followed by SellCount, so the text
            // depends only on the sell count. For example, 42 sales gives the label followed by
            // "42".
            if (item.getCheckStock() != null && item.getCheckStock() != 0) { //是否检查库存，0:不检测 1：检测
                if ("0".equals(hasStock)) { //商品未启用库存
                    tv_sellCount.setText(mContext.getResources().getString(com.eltalin.common.R.string.Sales_volume) + SellCount);
                } else { //商品启用了库存 显示销量数量
                    tv_sellCount.setText(mContext.getResources().getString(com.eltalin.common.R.string.Sales_volume) + SellCount);
                }
            } else { //不是检查库存
                tv_sellCount.setText(mContext.getResources().getString(com.eltalin.common.R.string.Sales_volume) + SellCount);
            }
        } else {
            tv_sellCount.setVisibility(View.GONE);
        }

        //canBuyType=0时不限制购买，canBuyType=1/2时按canBuyTimes（次数）和canBuyCount（件数）显示限购信息
        tv_praise_number.setVisibility(View.GONE);
        tv_number.setVisibility(View.GONE);
        if (item.getCanBuyType() != null) { //不为null调用
            if (item.getCanBuyType().intValue() == 0) {   //不做限购隐藏限购按钮
                tv_praise_number.setVisibility(View.GONE);
                tv_number.setVisibility(View.GONE);
            } else if (1 == item.getCanBuyType().intValue()) {   //限购
                // Type 1 always shows the times label as "1". For example, canBuyCount 3 shows the
                // limit-1-times label plus the limit-3-pieces label, and canBuyCount 0 shows only
                // the times label.
                if (item.getCanBuyCount().intValue() == 0) {           //限购数量为零时只显示限购1次
                    tv_praise_number.setVisibility(View.VISIBLE);
                    tv_number.setVisibility(View.GONE);
                    tv_praise_number.setText(mContext.getResources().getString(com.eltalin.common.R.string.limit) + "1" + mContext.getResources().getString(com.eltalin.common.R.string.times));
                } else {
                    tv_praise_number.setVisibility(View.VISIBLE);
                    tv_number.setVisibility(View.VISIBLE);
                    tv_praise_number.setText(mContext.getResources().getString(com.eltalin.common.R.string.limit) + "1" + mContext.getResources().getString(com.eltalin.common.R.string.times));
                    tv_number.setText(mContext.getResources().getString(com.eltalin.common.R.string.limit) + item.getCanBuyCount() + mContext.getResources().getString(com.eltalin.common.R.string.piece));
                }
            } else if (2 == item.getCanBuyType().intValue()) {      //限购
                // Type 2 picks labels from times and count. Times 0 and count 0 gives Unlimited.
                // Times 0 and count 5 gives only the pieces label. Times 2 and count 0 gives only
                // the times label. Times 2 and count 5 gives both.
                if (item.getCanBuyTimes().intValue() == 0) {       //限购次数为零时
                    if (item.getCanBuyCount().intValue() == 0) {       //限购个数为零
                        tv_praise_number.setVisibility(View.VISIBLE);
                        tv_number.setVisibility(View.GONE);
                        tv_praise_number.setText(mContext.getResources().getString(com.eltalin.common.R.string.Unlimited));
                    } else {                                       //限购个数不为零
                        tv_praise_number.setVisibility(View.GONE);
                        tv_number.setVisibility(View.VISIBLE);
                        tv_number.setText(mContext.getResources().getString(com.eltalin.common.R.string.limit) + item.getCanBuyCount() + mContext.getResources().getString(com.eltalin.common.R.string.piece));
                    }

                } else {
                    if (item.getCanBuyCount().intValue() == 0) {   //当购买次数不为零且限购数量为零
                        tv_praise_number.setVisibility(View.VISIBLE);
                        tv_number.setVisibility(View.GONE);
                        tv_praise_number.setText(mContext.getResources().getString(com.eltalin.common.R.string.limit) + item.getCanBuyTimes() + mContext.getResources().getString(com.eltalin.common.R.string.times));
                    } else {                                   //购买次数不为零且购买个数不为零
                        tv_praise_number.setVisibility(View.VISIBLE);
                        tv_number.setVisibility(View.VISIBLE);
                        tv_praise_number.setText(mContext.getResources().getString(com.eltalin.common.R.string.limit) + item.getCanBuyTimes() + mContext.getResources().getString(com.eltalin.common.R.string.times));
                        tv_number.setText(mContext.getResources().getString(com.eltalin.common.R.string.limit) + item.getCanBuyCount() + mContext.getResources().getString(com.eltalin.common.R.string.piece));
                    }

                }
            }
        }
        Integer mincount = item.getMinBuyCount();
        // The minimum-purchase label appears only for a positive value. For example, 3 is shown as
        // "3" followed by the purchases text.
        if (ValidateUtil.isAbsInteger(mincount) && mincount > 0) {
            // 最小购买量
            tv_minbuycount.setVisibility(View.VISIBLE);
            tv_minbuycount.setText(mincount + GetTextUtil.getResText(mContext,R.string.purchases));
        } else {
            tv_minbuycount.setVisibility(View.GONE);
        }

        // A row is multi-spec when the flag equals 1 or the attribute list is non-empty. Such a
        // row hides the plain stepper and registers the select button as a child click for the
        // caller to handle.
        if (1 == item.getIsMultiSpecs().intValue() || (ValidateUtil.isAbsList(item.getGoodsAttrVOList()) && item.getGoodsAttrVOList().size() > 0)) {
            //多规格ll_btn_sel，普通ll_ordinary
            ll_ordinary.setVisibility(View.GONE);
            ll_btn_sel.setVisibility(View.VISIBLE);
            helper.addOnClickListener(R.id.ll_btn_sel);
        } else {
            ll_ordinary.setVisibility(View.VISIBLE);
            ll_btn_sel.setVisibility(View.GONE);
        }

        Glide.with(mContext).load(item.getImageUrl()).into(eggla_item_goodclasslist_rIv_image);

        Integer isHot = item.getIsHot();
        // The hot badge is shown only when isHot is exactly 1.
        if (ValidateUtil.isAbsInteger(isHot) && 1 == isHot.intValue()) {
            eggla_item_goodclasslist_img_flag.setVisibility(View.VISIBLE);
        } else {
            eggla_item_goodclasslist_img_flag.setVisibility(View.GONE);
        }


        /*
         * 当为中文时判断中英文是否同一个，同一个时就不需要在判断语言直接显示中文，当为英文时读取名称和描述的翻译内容
         */
        String sysSameLanguage = SharePreferenceMethodUtils.getSysSameLanguage();
        // The translation path runs only when the stored language setting is present and not "cn".
        // Otherwise the plain name and description are used.
        if (ValidateUtil.isNotNull(sysSameLanguage) && !sysSameLanguage.equals("cn")) {
            String nameLang = LanguageUtils.getGsonString(item.getNameLang());
            String descLang = LanguageUtils.getGsonString(item.getDescsLang());
            // An empty parsed translation falls back to the plain name, and a null plain name
            // gives an empty title.
            if (TextUtils.isEmpty(nameLang)) {
                /*
                 * 如果名称的翻译为空时直接调用正常的语言内容
                 */
                if (ValidateUtil.isNotNull(item.getName())) {
                    eggla_item_goodclasslist_tv_title.setText(item.getName());
                } else {
                    eggla_item_goodclasslist_tv_title.setText("");
                }
            } else {
                // The same nameLang value is parsed again here, and an empty result clears the
                // title.
                String jxName = LanguageUtils.getGsonString(item.getNameLang());
                if (ValidateUtil.isNotNull(jxName)) {
                    eggla_item_goodclasslist_tv_title.setText(jxName);
                } else {
                    eggla_item_goodclasslist_tv_title.setText("");
                }
            }
            // The description follows the same rule: use the translation when present, else the
            // plain description, else empty text.
            if (TextUtils.isEmpty(descLang)) {
                if (ValidateUtil.isNotNull(item.getDescs())) {
                    eggla_item_goodclasslist_tv_desc.setText(item.getDescs());
                } else {
                    eggla_item_goodclasslist_tv_desc.setText("");
                }
            } else {
                String desc = LanguageUtils.getGsonString(item.getDescsLang());
                if (ValidateUtil.isNotNull(desc)) {
                    eggla_item_goodclasslist_tv_desc.setText(desc);
                } else {
                    eggla_item_goodclasslist_tv_desc.setText("");
                }
            }
        } else {
            // On the same-language path a null name or description is shown as empty text.
            if (ValidateUtil.isNotNull(item.getName())) {
                eggla_item_goodclasslist_tv_title.setText(item.getName());
            } else {
                eggla_item_goodclasslist_tv_title.setText("");
            }
            if (ValidateUtil.isNotNull(item.getDescs())) {
                eggla_item_goodclasslist_tv_desc.setText(item.getDescs());
            } else {
                eggla_item_goodclasslist_tv_desc.setText("");
            }
        }

        // 判断购物车内是否有商品若有展示
        List<ShopCarBean> dbGoodsList = SysDBUtils.getInstance().getDbGoodsList(item.getShopId(), item.getId(), SharePreferenceMethodUtils.getShareUserName());
        if (dbGoodsList != null && dbGoodsList.size() > 0) {
            eggla_item_goodclasslist_tv_goodsnum.setVisibility(View.VISIBLE);
            eggla_item_goodclasslist_tv_cut.setVisibility(View.VISIBLE);
            eggla_item_goodclasslist_tv_goodsnum.setText(dbGoodsList.get(0).getNumber() + "");
        } else {
            eggla_item_goodclasslist_tv_goodsnum.setVisibility(View.GONE);
            eggla_item_goodclasslist_tv_cut.setVisibility(View.GONE);
            eggla_item_goodclasslist_tv_goodsnum.setText("0");
        }

        // The currency sign from sysCommon comes first, then the two-decimal price. The price is
        // formatted with df.
        eggla_item_goodclasslist_tv_price.setText(sysCommon.getMoneyFlag(mContext) + df.format(item.getPrice()));

        // These local aliases are captured by the anonymous listeners below, so each listener
        // changes the views of the row it was bound to.
        View tvCut = eggla_item_goodclasslist_tv_cut;
        TextView tvGoodNum = eggla_item_goodclasslist_tv_goodsnum;

        //总数和减法的效果
        eggla_item_goodclasslist_tv_cut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // The cart record is read again at click time, not taken from the bind. This
                    // way changes made elsewhere since the row was drawn are respected.
                    List<ShopCarBean> dbGoodsList = SysDBUtils.getInstance().getDbGoodsList(item.getShopId(), item.getId(), SharePreferenceMethodUtils.getShareUserName());
                    if (ValidateUtil.isAbsList(dbGoodsList)) {
                        ShopCarBean shopCarBean = dbGoodsList.get(0);
                        int number = shopCarBean.getNumber();
                        // A count at or below a positive minimum drops straight to 0; otherwise it
                        // goes down by one. With a minimum of 3, a count of 3 or 2 becomes 0 and a
                        // count of 5 becomes 4. At 0 the stepper is hidden, and the listener still
                        // gets mode 2.
                        if (number > 0) {
                            Integer minnum = shopCarBean.getMinBuyCount();
                            // 数量不超过最小购买量时直接清零
                            if (minnum != null && minnum.intValue() > 0 && number <= minnum.intValue()) {
                                number = 0;
                            } else {
                                number = number - 1;
                            }
                            shopCarBean.setNumber(number);
                            if (number == 0) {
                                tvCut.setVisibility(View.GONE);
                                tvGoodNum.setVisibility(View.GONE);
                            }
                            tvGoodNum.setText(shopCarBean.getNumber() + "");
                            if (onCallBackListener != null) {
                                onCallBackListener.updateProduct(shopCarBean, 2);
                            }
                        }
                    }
                } catch (Exception e) {
                    // 数据库读取异常时忽略
                }

            }
        });

        //当输入商品数量时
        eggla_item_goodclasslist_tv_goodsnum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog also receives the count view. The handler below runs only after the
                // user submits a value.
                DialogFactory.showShopCarEditDialog(mContext, new DialogFactory.OnShopCarNumberSubmit() {
                    @Override
                    public void onNumberSubmit(String number) {
                        //输入完成后执行的操作,number值（输入的值）
                        //仅当购物车中已有该商品时修改数量，检查库存时判断库存是否充足
                        if (ValidateUtil.isNotNull(number)) {
                            KeyboardUtils.hideSoftInput(v);
                            try {
                                List<ShopCarBean> dbGoodsList = SysDBUtils.getInstance().getDbGoodsList(item.getShopId(), item.getId(), SharePreferenceMethodUtils.getShareUserName());
                                // Editing applies only to goods already in the cart. With no
                                // record, the entered number is dropped.
                                if (ValidateUtil.isAbsList(dbGoodsList)) {       //修改数量
                                    ShopCarBean shopCarBean = dbGoodsList.get(0);
                                    int num = Integer.parseInt(number);
                                    int stock = shopCarBean.getStock();
                                    Integer canBuyType = item.getCanBuyType();
                                    Integer canBuyCount = item.getCanBuyCount();
                                    Integer checkStock = item.getCheckStock(); // 0:不检测 1：检测
                                    // The stock check runs unless checkStock is exactly 0, so a
                                    // null checkStock still checks. An entry above stock is
                                    // rejected: with stock 10, entering 11 shows the toast and 10
                                    // is accepted.
                                    if (!(ValidateUtil.isAbsInteger(checkStock) && checkStock == 0)) {
                                        if (num > stock) {
                                            ToastUtils.showShort(com.eltalin.common.R.string.Lack_of_stock);
                                            return;
                                        }
                                    }
                                    // The limit check runs only when canBuyType and canBuyCount
                                    // are both non-zero and the entry is above canBuyCount. For
                                    // example, with a limit of 2, entering 3 shows a toast. When
                                    // the server version passes XIAN_GOU_CODE the entry is still
                                    // accepted with an original-price note. Otherwise it is
                                    // rejected.
                                    if (ValidateUtil.isAbsInteger(canBuyType) && canBuyType != 0) {
                                        if (ValidateUtil.isAbsInteger(canBuyCount) && canBuyCount != 0 && num > canBuyCount) {
                                            if (SysSettingUtils.isOverVersion(mContext, SYS_API_VERSION_CODE.XIAN_GOU_CODE)) {
                                                ToastUtils.showShort(mContext.getResources().getString(R.string.restricted_purchase) + item.getCanBuyCount() + mContext.getResources().getString(com.eltalin.common.R.string.piece) + mContext.getResources().getString(R.string.calculated_original_price));
                                            } else {//版本低于4.3.50
                                                ToastUtils.showShort(mContext.getResources().getString(R.string.restricted_purchase) + item.getCanBuyCount() + mContext.getResources().getString(com.eltalin.common.R.string.piece));
                                                return;
                                            }
                                        }
                                    }
                                    // Once the checks pass, the entered number replaces the old
                                    // count rather than adding to it.
                                    shopCarBean.setNumber(num);
                                    tvGoodNum.setText(shopCarBean.getNumber() + "");
                                    tvGoodNum.setVisibility(View.VISIBLE);
                                    tvCut.setVisibility(View.VISIBLE);
                                    // An entry of 0 or below hides the stepper, but it is still
                                    // stored on the bean and reported with mode 1.
                                    if (num < 1) {
                                        tvGoodNum.setVisibility(View.GONE);
                                        tvCut.setVisibility(View.GONE);
                                    }
                                    if (onCallBackListener != null) {
                                        // Limited goods use the three-argument updateProduct with
                                        // true. Goods with a null or zero canBuyType use the
                                        // two-argument form.
                                        if (item.getCanBuyType() == null || item.getCanBuyType().intValue() == 0) {
                                            onCallBackListener.updateProduct(shopCarBean, 1);
                                        } else {  // 有限购时添加上去
                                            onCallBackListener.updateProduct(shopCarBean, 1, true);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                LogUtils.eTag("Eggla加入购物车", e.getMessage());
                            }
                        }

                    }
                }, tvGoodNum);
            }
        });

        eggla_item_goodclasslist_tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    List<ShopCarBean> dbGoodsList = SysDBUtils.getInstance().getDbGoodsList(item.getShopId(), item.getId(), SharePreferenceMethodUtils.getShareUserName());
                    if (ValidateUtil.isAbsList(dbGoodsList)) {       //增加数量
                        ShopCarBean shopCarBean = dbGoodsList.get(0);
                        int num = shopCarBean.getNumber();
                        int stock = shopCarBean.getStock();
                        Integer canBuyType = item.getCanBuyType();
                        Integer canBuyCount = item.getCanBuyCount();
                        Integer checkStock = item.getCheckStock(); // 0:不检测 1：检测
                        // Plus compares with >= because it is about to add one. With stock 10, a
                        // count of 10 is refused and a count of 9 becomes 10. A null checkStock
                        // still checks stock, just like count entry.
                        if (!(ValidateUtil.isAbsInteger(checkStock) && checkStock == 0)) {
                            if (num >= stock) {
                                ToastUtils.showShort(com.eltalin.common.R.string.Lack_of_stock);
                                return;
                            }
                        }
                        if (ValidateUtil.isAbsInteger(canBuyType) && canBuyType != 0) {
                            // The limit uses >= for the same reason. With a limit of 2 and a count
                            // of 2, the toast appears. On the newer server version the increase
                            // still goes ahead; on the older one it stops.
                            if (ValidateUtil.isAbsInteger(canBuyCount) && canBuyCount != 0 && num >= canBuyCount) {
                                if (SysSettingUtils.isOverVersion(mContext, SYS_API_VERSION_CODE.XIAN_GOU_CODE)) {
                                    ToastUtils.showShort(mContext.getResources().getString(R.string.restricted_purchase) + item.getCanBuyCount() + mContext.getResources().getString(com.eltalin.common.R.string.piece) + mContext.getResources().getString(R.string.calculated_original_price));
                                } else {//版本低于4.3.50
                                    ToastUtils.showShort(mContext.getResources().getString(R.string.restricted_purchase) + item.getCanBuyCount() + mContext.getResources().getString(com.eltalin.common.R.string.piece));
                                    return;
                                }
                            }
                        }
                        // The bean gets the new count before the listener is called, so the
                        // listener receives the increased number.
                        shopCarBean.setNumber(num + 1);
                        tvGoodNum.setVisibility(View.VISIBLE);
                        tvCut.setVisibility(View.VISIBLE);
                        tvGoodNum.setText((num + 1) + "");
                        if (onCallBackListener != null) {
                            if (item.getCanBuyType() == null || item.getCanBuyType().intValue() == 0) {
                                onCallBackListener.updateProduct(shopCarBean, 1);
                            } else {  // 有限购时添加上去
                                onCallBackListener.updateProduct(shopCarBean, 1, true);
                            }
                        }
                    } else {
                        // The first unit uses the goods' own stock, and only zero stock is refused
                        // here. Purchase limits are not checked for it. A null stock is not
                        // refused.
                        Integer checkStock = item.getCheckStock();
                        Integer stock = item.getStock();
                        if (!(ValidateUtil.isAbsInteger(checkStock) && checkStock == 0)) {
                            if (stock != null && stock == 0) {
                                ToastUtils.showShort(com.eltalin.common.R.string.Lack_of_stock);
                                return;
                            }
                        }
                        // The row shows "1" right after the record is saved. Because of the clean
                        // reset at bind, a later bind will read the same record back from the
                        // database.
                        addShopCar(item);
                        tvGoodNum.setVisibility(View.VISIBLE);
                        tvCut.setVisibility(View.VISIBLE);
                        tvGoodNum.setText("1");
                    }

                } catch (Exception e) {
                    LogUtils.eTag("Eggla加入购物车", e.getMessage());
                }
            }
        });
    }

    /**
     * Converts the goods into a cart bean with EgglaDataUtils.paseShopCar and saves it. It then
     * posts a CommonEvent carrying key 51, value 1 and the bean, followed by a count-update event.
     * Saving before posting lets subscribers that query the database find the new record. This
     * path does not call onCallBackListener.
     */
    private void addShopCar(GoodsBean.DataBean.GoodsListBean item) {
        ShopCarBean shopCarBean = EgglaDataUtils.paseShopCar(item);

        //store the shopCarBeans to local-database

        SysDBUtils.getInstance().saveOrUpdateShopCarBean(shopCarBean);
        //update UI by sending the CommonEvent
        EventBus.getDefault().post(new CommonEvent(51, 1, shopCarBean));
        EventBus.getDefault().post(new CommonEvent(CommonEventKey.EGGLA_UPDATE_COUNTS_MODIFY));

    }

    private String getString(int resId) {
        return mContext.getResources().getString(resId);
    }

}
