/*
 * Binds each goods item into a list row and turns taps on the row's add and remove buttons into
 * cart updates. Each bind sets the row's text, colours and visibility from the item, from global
 * switches in SharePreferenceMethodUtils, and from the shop-level fields that the constructor or
 * setShopInfo stored. An add or remove tap changes the item's number in place, builds a
 * ShopCarBean from the item and those shop fields, and hands it to callBackListener.updateProduct
 * with action 1 or 2. Multi-spec goods use a selector button that calls onDialogCallBackLister
 * instead. Shop fields and listeners should be set before rows are bound or tapped.
 */
package com.eltalin.o2o.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.bean.GoodsBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.o2o.shopCar.onCallBackListener;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.baidushenghuo.views.RoundedImageView;
import com.eltalin.common.widget.FlowLayout;
import com.eltalin.o2o.bean.IconBean;
import com.eltalin.o2o.bean.ShopDetailsHD;
import com.eltalin.o2o.common.SYS_API_VERSION_CODE;
import com.eltalin.o2o.common.SysSettingUtils;
import com.eltalin.o2o.utils.CustomClickListener;
import com.eltalin.o2o.utils.IconUtil;
import com.eltalin.o2o.widget.ShopHdItem;
import com.eltalin.o2o.widget.shopcar.ShopCarInterface;
import com.eltalin.soudian.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Row adapter for R.layout.item_ubuygoods. The goods list passed in is also the adapter's data,
 * and taps write the new count back into those same item objects. It can be built with every shop
 * field, or with only the list, in which case setShopInfo and the other setters fill the shop
 * state later.
 */
public class UbuyNewGoodsAdapter extends BaseQuickAdapter<GoodsBean.DataBean.GoodsListBean, BaseViewHolder> {

    private LayoutInflater mInflater;
    /**
     * Null after the list-only constructor until the first bind copies the adapter's own context
     * into it. Glide, resource lookups, toasts and icon loading all read this field afterwards.
     */
    private Activity context;
    /**
     * username is put into every ShopCarBean and is set only by the full constructor. name and
     * descs are working fields that each bind overwrites, and an add tap overwrites name again.
     */
    private String username, shopName, name;
    private Long shopId;
    private ShopCarInterface shopCarView;
    /**
     * Stored by SetOnSetHolderClickListener; the add handler only checks it for null.
     */
    private GoodsAdapterV2.HolderClickListener mHolderClickListener;
    /**
     * isWork equal to 1 selects the open-shop branch of the stock display; any other value falls
     * through to the isAppointment checks.
     */
    private int isPeisong, isDaodian, isWork;
    /**
     * Copied as they are into each ShopCarBean built by the add and remove handlers.
     */
    private double lat = 0, lng = 0, packetPrice = 0;
    /**
     * Passed to ShopCarBean unchanged as strings; this adapter never parses them.
     */
    private String yunfei, startFree;
    private Long schoolId;
    private onCallBackListener callBackListener;
    /**
     * Created on the first bind that has a non-null item, because context may only be known by
     * then.
     */
    private SharePreferenceUtils sharePreferenceUtils;
    /**
     * Read once in each constructor, so a language change after construction does not reach rows
     * bound later. The value "cn" selects the plain name and description fields.
     */
    private String language;
    private GoodsAdapterV2.OnDialogCallBackLister onDialogCallBackLister;
    /**
     * Filled by initIcon's success callback, for icon numbers 0 and 1.
     */
    private String cutImageUrl, addImageUrl;
    private Integer hasCanJu = 0; //商家是否开启餐具费
    private Integer isAppointment = 0;//是否开启预约
    private Double canJuPrice = 0d;//餐具费用
    private double freeYunFeiMoney = 0;//满减免运费金额
    /**
     * Compared with the item id turned into a string, so it must hold the id in decimal form. An
     * empty value turns the highlight off for every row.
     */
    private String clickGoodsId = "";  //选中的商品ID
    /**
     * Only the value 1 marks a ShopCarBean as supporting multi-shop orders; null, 0 and anything
     * else give false. Only the longest setShopInfo overload changes it.
     */
    private Integer isSupportMoreShopOrder = 0;//是否支持同时购买多家门店的商品
    private String descs;
    private String shopNameLang = "";
    private Integer canZhiYou = 0; //1支持直邮 0 不支持直邮

    /**
     * Copied into a ShopCarBean only when non-null, so a null here leaves the bean's own default.
     */
    private Long agentId; //代理商Id
    /**
     * Sent with every add and remove through ShopCarBean.setSquareShop.
     */
    private boolean isSquareShop = false;

    public boolean isSquareShop() {
        return isSquareShop;
    }

    public void setSquareShop(boolean squareShop) {
        isSquareShop = squareShop;
    }

    public Long getAgentId() {
        return agentId;
    }

    public void setAgentId(Long agentId) {
        this.agentId = agentId;
    }

    public String getClickGoodsId() {
        return clickGoodsId;
    }

    /**
     * Affects only rows bound after the call; a row already on screen keeps its name colour until
     * it is bound again.
     */
    public void setClickGoodsId(String clickGoodsId) {
        this.clickGoodsId = clickGoodsId;
    }

    public void setCanZhiYou(Integer canZhiYou) {
        this.canZhiYou = canZhiYou;
    }

    /**
     * 设置店铺信息
     *
     * @param shopId
     * @param shopName
     * @param isPeisong
     * @param isDaodian
     * @param lat
     * @param lng
     * @param yunfei
     * @param startFree
     * @param isWork
     * @param schoolId
     * @param packPrice
     * @param hasCanJu
     * @param canJuPrice
     */

    public void setShopInfo(Long shopId, String shopName, String shopNameLang, int isPeisong, int isDaodian, double lat, double lng,
                            String yunfei, String startFree, int isWork, Long schoolId, double packPrice, int hasCanJu, double canJuPrice, int isAppointment) {
        // This overload leaves freeYunFeiMoney and isSupportMoreShopOrder at their earlier values
        // and does not touch username or context. New values reach only rows bound and beans built
        // after the call.
        this.shopId = shopId;
        this.shopName = shopName;
        this.isPeisong = isPeisong;
        this.isDaodian = isDaodian;
        this.lat = lat;
        this.lng = lng;
        this.yunfei = yunfei;
        this.startFree = startFree;
        this.isWork = isWork;
        this.schoolId = schoolId;
        this.packetPrice = packPrice;
        this.hasCanJu = hasCanJu;
        this.canJuPrice = canJuPrice;
        this.isAppointment = isAppointment;
        this.shopNameLang = shopNameLang;
    }

    /**
     * 设置店铺信息
     *
     * @param shopId
     * @param shopName
     * @param isPeisong
     * @param isDaodian
     * @param lat
     * @param lng
     * @param yunfei
     * @param startFree
     * @param isWork
     * @param schoolId
     * @param packPrice
     * @param hasCanJu
     * @param canJuPrice
     * @param freeYunFeiMoney
     */
    public void setShopInfo(Long shopId, String shopName, String shopNameLang, int isPeisong, int isDaodian, double lat, double lng,
                            String yunfei, String startFree, int isWork, Long schoolId, double packPrice, int hasCanJu, double canJuPrice, int isAppointment, double freeYunFeiMoney) {
        // Like the shorter overload, but also sets freeYunFeiMoney, which goes into beans built by
        // the add handler. isSupportMoreShopOrder keeps its earlier value.
        this.shopId = shopId;
        this.shopName = shopName;
        this.isPeisong = isPeisong;
        this.isDaodian = isDaodian;
        this.lat = lat;
        this.lng = lng;
        this.yunfei = yunfei;
        this.startFree = startFree;
        this.isWork = isWork;
        this.schoolId = schoolId;
        this.packetPrice = packPrice;
        this.hasCanJu = hasCanJu;
        this.canJuPrice = canJuPrice;
        this.isAppointment = isAppointment;
        this.freeYunFeiMoney = freeYunFeiMoney;
        this.shopNameLang = shopNameLang;
    }

    /**
     * 设置店铺信息
     *
     * @param shopId
     * @param shopName
     * @param isPeisong
     * @param isDaodian
     * @param lat
     * @param lng
     * @param yunfei
     * @param startFree
     * @param isWork
     * @param schoolId
     * @param packPrice
     * @param hasCanJu
     * @param canJuPrice
     * @param freeYunFeiMoney
     * @param isSupportMoreShopOrder
     */
    public void setShopInfo(Long shopId, String shopName, String shopNameLang, int isPeisong, int isDaodian, double lat, double lng,
                            String yunfei, String startFree, int isWork, Long schoolId, double packPrice, int hasCanJu, double canJuPrice, int isAppointment, double freeYunFeiMoney,
                            Integer isSupportMoreShopOrder) {
        // The only overload that sets isSupportMoreShopOrder; a null argument makes later beans
        // report no multi-shop support.
        this.shopId = shopId;
        this.shopName = shopName;
        this.isPeisong = isPeisong;
        this.isDaodian = isDaodian;
        this.lat = lat;
        this.lng = lng;
        this.yunfei = yunfei;
        this.startFree = startFree;
        this.isWork = isWork;
        this.schoolId = schoolId;
        this.packetPrice = packPrice;
        this.hasCanJu = hasCanJu;
        this.canJuPrice = canJuPrice;
        this.isAppointment = isAppointment;
        this.freeYunFeiMoney = freeYunFeiMoney;
        this.isSupportMoreShopOrder = isSupportMoreShopOrder;
        this.shopNameLang = shopNameLang;
    }

    /**
     * @param data
     */
    public UbuyNewGoodsAdapter(Activity context, List<GoodsBean.DataBean.GoodsListBean> data, String username,
                               Long shopId, String shopName, String shopNameLang, int isPeisong, int isDaodian, double lat, double lng, String yunfei,
                               String startFree, int isWork, Long schoolId, double pakcetPrice, int hasCanJu, double canJuPrice, int isAppointment) {
        // Stores the shop state and the context up front, so convert never needs its context
        // fallback. freeYunFeiMoney, isSupportMoreShopOrder, agentId and canZhiYou keep their
        // defaults until their setters run.
        super(R.layout.item_ubuygoods, data);
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.username = username;
        this.shopId = shopId;
        this.shopName = shopName;
        this.isPeisong = isPeisong;
        this.isDaodian = isDaodian;
        this.lat = lat;
        this.lng = lng;
        this.yunfei = yunfei;
        this.startFree = startFree;
        this.isWork = isWork;
        this.schoolId = schoolId;
        this.packetPrice = pakcetPrice;
        this.hasCanJu = hasCanJu;
        this.canJuPrice = canJuPrice;
        this.isAppointment = isAppointment;
        // Read once here; see the language field.
        this.language = SharePreferenceMethodUtils.getSysSameLanguage();
        this.shopNameLang = shopNameLang;
    }

    /**
     * Only the list and the language are set here. context is taken from the list's views at the
     * first bind; username and the shop fields keep their defaults, and setShopInfo fills only
     * the shop fields.
     */
    public UbuyNewGoodsAdapter(List<GoodsBean.DataBean.GoodsListBean> data) {
        super(R.layout.item_ubuygoods, data);
        this.language = SharePreferenceMethodUtils.getSysSameLanguage();
    }


    /**
     * Runs for every row bind and may reuse a row that showed another item. Most visibility and
     * text settings are written in both branches of their condition, so the new item's state
     * replaces the old one. The click listeners are also replaced on each bind, and they capture
     * this item.
     */
    @Override
    protected void convert(BaseViewHolder holder, final GoodsBean.DataBean.GoodsListBean goodsListBean) {
        LinearLayout flGoodsContainer = holder.getView(R.id.fl_goods_container);
        RoundedImageView iv_image = holder.getView(R.id.iv_image);
        RoundedImageView iv_shouwan = holder.getView(R.id.iv_shouwan);
        RoundedImageView iv_dayang = holder.getView(R.id.iv_dayang);
        TextView tv_name = holder.getView(R.id.tv_name);
        TextView tv_sellCount = holder.getView(R.id.tv_sellCount);
        TextView tv_praise_number = holder.getView(R.id.tv_praise_number);
        TextView tv_number = holder.getView(R.id.tv_number);
        TextView tv_finish = holder.getView(R.id.tv_finish);
        TextView tvZhekou = holder.getView(R.id.tv_zhekou);
        TextView tv_original_price = holder.getView(R.id.tv_original_price);
        TextView tv_price = holder.getView(R.id.tv_price);
        TextView tv_descs = holder.getView(R.id.tv_descs);
        ImageView txt_add = holder.getView(R.id.txt_add);
        TextView txt_count = holder.getView(R.id.txt_count);
        ImageView txt_del = holder.getView(R.id.txt_del);
        TextView tvRedNum = holder.getView(R.id.tv_red_num);
        TextView tvMinbuycount = holder.getView(R.id.tv_minbuycount);
        LinearLayout llBtnSel = holder.getView(R.id.ll_btn_sel);
        LinearLayout llBtn = holder.getView(R.id.ll_btn);
        TextView tvMoneyFlag = holder.getView(R.id.tv_moneyflag);
        FlowLayout flPeiliao = holder.getView(R.id.fl_peiliao); //配料表
        TextView tvBuJiShuiTag = holder.getView(R.id.tv_isPointNoDelivery); //不计税

        // Covers the list-only constructor. The cast needs the adapter's context to be an
        // Activity.
        if (context == null) {
            context = (Activity) mContext;
        }
        // Set before the null check, so even a row bound with a null item shows the money flag.
        tvMoneyFlag.setText(sysCommon.getMoneyFlag(context));
        // Every setting below depends on the item; for a null item the row keeps whatever the
        // previous bind set.
        if (goodsListBean != null) {
            //是否为不计税商品
            if (goodsListBean.getIsPointNoDelivery() != null
                    && (goodsListBean.getIsPointNoDelivery() - 1 == 0)) {
                // Reached only when the value is exactly 1; null or any other value hides the tag.
                tvBuJiShuiTag.setVisibility(View.VISIBLE);
            } else {
                tvBuJiShuiTag.setVisibility(View.GONE);
            }

            if (sharePreferenceUtils == null) {
                sharePreferenceUtils = new SharePreferenceUtils(context);
            }

            // The id is joined with "" to get its decimal text, so id 42 is highlighted when
            // clickGoodsId is "42". A null id is never highlighted.
            if (ValidateUtil.isNotNull(clickGoodsId) && (goodsListBean.getId() != null && clickGoodsId.equals(goodsListBean.getId() + ""))) {
                tv_name.setTextColor(context.getResources().getColor(com.mobile.auth.R.color.colorAccent));  //设置商品名称颜色
            } else {
                tv_name.setTextColor(context.getResources().getColor(com.eltalin.common.R.color.black));
            }

            /**
             * 配料表
             */
            String ingredients1 = ""; //主要配料
            String ingredients2 = ""; //其他配料
            // The layout may lack the chip container, so it is null-checked. It is hidden first so
            // a reused row drops the chips from its previous item. Each non-empty ingredient
            // string becomes one chip: a main ingredient with empty other ingredients gives a
            // single chip.
            if (flPeiliao != null) {
                flPeiliao.setVisibility(View.GONE);
                ingredients1 = goodsListBean.getMainIngredient();
                ingredients2 = goodsListBean.getIngredients();
                if (ValidateUtil.isNotNull(ingredients1) || ValidateUtil.isNotNull(ingredients2)) {
                    List<ShopDetailsHD> list = new ArrayList<>();
                    if (ValidateUtil.isNotNull(ingredients1)) {
                        ShopDetailsHD shopDetailsHD = new ShopDetailsHD(ingredients1);
                        shopDetailsHD.setTextColor(context.getResources().getColor(com.eltalin.common.R.color.gray_10));
                        shopDetailsHD.setBgStyle(R.drawable.shape_item_multiplechoice_bg);
                        list.add(shopDetailsHD);
                    }
                    if (ValidateUtil.isNotNull(ingredients2)) {
                        ShopDetailsHD shopDetailsHD = new ShopDetailsHD(ingredients2);
                        shopDetailsHD.setTextColor(context.getResources().getColor(com.eltalin.common.R.color.gray_10));
                        shopDetailsHD.setBgStyle(R.drawable.shape_item_multiplechoice_bg);
                        list.add(shopDetailsHD);
                    }
                    if (ValidateUtil.isAbsList(list)) {
                        flPeiliao.setVisibility(View.VISIBLE);
                        flPeiliao.setDatas(list, ShopHdItem.class);
                    }
                }
            }

            /**起购标签**/
            Integer minBuyCount = goodsListBean.getMinBuyCount(); //起购数量
            // A null or non-positive minimum hides the label. A minimum of 3 shows "3" followed by
            // the purchases string.
            if (minBuyCount != null && minBuyCount > 0) {
                tvMinbuycount.setVisibility(View.VISIBLE);
                tvMinbuycount.setText(minBuyCount + GetTextUtil.getResText(context, R.string.purchases));
            } else {
                tvMinbuycount.setVisibility(View.GONE);
            }

            // Outside "cn", the name and description come from the item's *Lang fields through
            // LanguageUtils.getGsonString. Whether the description shows still depends on the raw
            // DescsLang value, not on the parsed result. INVISIBLE rather than GONE keeps the
            // description's space in the layout.
            String language = this.language;
            if (!language.equals("cn")) {
                name = LanguageUtils.getGsonString(goodsListBean.getNameLang(), context);
                descs = LanguageUtils.getGsonString(goodsListBean.getDescsLang(), context);
                tv_name.setText(name);
                if (!TextUtils.isEmpty(goodsListBean.getDescsLang())) {
                    tv_descs.setVisibility(View.VISIBLE);
                    tv_descs.setText(descs);
                } else {
                    tv_descs.setVisibility(View.INVISIBLE);
                }
            } else {
                name = goodsListBean.getName();
                descs = goodsListBean.getDescs();
                tv_name.setText(name);
                if (!TextUtils.isEmpty(goodsListBean.getDescs())) {
                    tv_descs.setVisibility(View.VISIBLE);
                    tv_descs.setText(descs);
                } else {
                    tv_descs.setVisibility(View.INVISIBLE);
                }
            }
            /**原价折扣价相关内容**/
            String isShowZhekou = SharePreferenceMethodUtils.getIsShowZhekouTip();
            // The tvZhekou label needs the global switch to be "1", isZhekou to be 1 and the price
            // to be below the original price; every other case sets it INVISIBLE.
            if (!TextUtils.isEmpty(isShowZhekou) && isShowZhekou.equals("1")) {
                if (goodsListBean.getIsZhekou() == 1) {
                    if (!TextUtils.isEmpty(goodsListBean.getOriginalPrice() + "")) {
                        if (goodsListBean.getPrice() < goodsListBean.getOriginalPrice()) {
                            tvZhekou.setVisibility(View.VISIBLE);
                            // The ratio is scaled to tenths: price 8 over original 10 gives 0.8 ×
                            // 10 = 8.0. This is formatted by sysCommon.formatDouble2, and the
                            // Discount_flag string is appended.
                            double dis = (goodsListBean.getPrice() / goodsListBean.getOriginalPrice()) * 10;
                            String discount = sysCommon.formatDouble2(dis) + context.getResources().getString(R.string.Discount_flag);
                            tvZhekou.setText(discount);
                        } else {
                            tvZhekou.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        tvZhekou.setVisibility(View.INVISIBLE);
                    }
                } else {
                    tvZhekou.setVisibility(View.INVISIBLE);
                }
            } else {
                tvZhekou.setVisibility(View.INVISIBLE);
            }

            String hasStock = SharePreferenceMethodUtils.getHasStock();
            int buyCount = goodsListBean.getSellCount();
            String isShowSales = SharePreferenceMethodUtils.getIsShowSales();
            // Shown only when the global sales switch is "1". The text is the Sales_volume string
            // followed by sellCount, so sellCount 25 appends 25.
            if (ValidateUtil.isNotNull(isShowSales) && isShowSales.equals("1")) {
                //显示销量,通过开关控制
                tv_sellCount.setVisibility(View.VISIBLE);
                goodsListBean.getStock();
                if ((goodsListBean.getCheckStock() != null && goodsListBean.getCheckStock() == 0) || hasStock.equals("0")) {
                    tv_sellCount.setText(context.getResources().getString(com.eltalin.common.R.string.Sales_volume) + buyCount);
                } else {
                    tv_sellCount.setText(context.getResources().getString(com.eltalin.common.R.string.Sales_volume) + buyCount);
                }
            } else {
                tv_sellCount.setVisibility(View.GONE);
            }

            // Unlike tvZhekou, the original price depends on no switch, only on the price being
            // lower. The label is filled first, then read back, and its length decides whether it
            // fits.
            if (goodsListBean.getPrice() < goodsListBean.getOriginalPrice()) {
                tv_original_price.setVisibility(View.VISIBLE);
                // Strike-through is added to the paint's existing flags.
                tv_original_price.getPaint().setFlags(tv_original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                String originalPriceString = sysCommon.formatDouble2(goodsListBean.getOriginalPrice());
                tv_original_price.setText(sysCommon.getMoneyFlag(context) + originalPriceString);

                // The text read back includes the money flag. Rows already in the cart allow one
                // character less (7 versus 8): a one-character flag plus "100.00" is 7 characters,
                // so it is hidden for an item in the cart and shown otherwise.
                String originalMoneyText = GetTextUtil.getTextViewText(tv_original_price);
                if (goodsListBean.getNumber() != null && goodsListBean.getNumber() > 0) {
                    //已加入购物车时，原价文本长度达到7位则不显示原价
                    if (ValidateUtil.isNotNull(originalMoneyText) && originalMoneyText.length() >= 7) {
                        tv_original_price.setVisibility(View.GONE);
                    } else {
                        tv_original_price.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (ValidateUtil.isNotNull(originalMoneyText) && originalMoneyText.length() >= 8) {
                        tv_original_price.setVisibility(View.GONE);
                    } else {
                        tv_original_price.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // No lower price: the text is cleared as well as hidden, so a reused row shows no
                // stale value.
                tv_original_price.setText("");
                tv_original_price.setVisibility(View.GONE);
            }
            // The money flag is not prepended here because tvMoneyFlag already shows it beside the
            // price.
            String price = sysCommon.formatDouble2(goodsListBean.getPrice());
            tv_price.setText(price);

            // 控制是否显示压缩图片
            if ("1".equals(SharePreferenceMethodUtils.getIsShowImageThumbnailUrl())
                    && ValidateUtil.isNotNull(goodsListBean.getImageThumbnailUrl())) {
                RequestListener<String, GlideDrawable> requestListener = new RequestListener<String, GlideDrawable>() {

                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        // If the thumbnail fails, the full image is loaded into the same view.
                        // Returning true tells Glide the failure is handled, so the fallback
                        // request owns the view.
                        Glide.with(context).load(goodsListBean.getImageUrl())
                                .placeholder(R.drawable.icon_no_pic)
                                .error(R.drawable.icon_no_pic)
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .into(iv_image);
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                                   boolean isFromMemoryCache, boolean isFirstResource) {
                        // Returning false lets Glide put the thumbnail into the view as usual.
                        return false;
                    }
                };
                Glide.with(context).load(goodsListBean.getImageThumbnailUrl())
                        .placeholder(R.drawable.icon_no_pic)
                        .error(R.drawable.icon_no_pic)
                        .listener(requestListener)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(iv_image);
            } else {
                Glide.with(context).load(goodsListBean.getImageUrl())
                        .placeholder(R.drawable.icon_no_pic)
                        .error(R.drawable.icon_no_pic)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(iv_image);
            }

            // The badge starts hidden and is shown only for multi-spec rows whose item is already
            // in the cart. The closed-shop branches hide it again.
            tvRedNum.setVisibility(View.GONE);
            // A row counts as multi-spec when its flag is 1 or it has a non-empty attribute list.
            // Such rows buy through the selector button instead of the plus/minus pair.
            if (1 == goodsListBean.getIsMultiSpecs() || (goodsListBean.getGoodsAttrVOList() != null && goodsListBean.getGoodsAttrVOList().size() > 0)) {
                txt_add.setVisibility(View.GONE);
                llBtn.setVisibility(View.GONE);
                llBtnSel.setVisibility(View.VISIBLE);
                if (goodsListBean.getNumber() != null && goodsListBean.getNumber() > 0) {
                    //已经加入购物车
                    tvRedNum.setVisibility(View.VISIBLE);
                    tvRedNum.setText(goodsListBean.getNumber() + "");
                } else {
                    tvRedNum.setVisibility(View.GONE);
                }
                llBtnSel.setOnClickListener(new CustomClickListener() {
                    @Override
                    protected void onSingleClick() {
                        // Called without a null check, so the dialog listener must be set before a
                        // multi-spec row is tapped.
                        onDialogCallBackLister.onDialogOnclickListener(goodsListBean);
                    }
                });
            } else {
                txt_add.setVisibility(View.VISIBLE);
                llBtn.setVisibility(View.VISIBLE);
                llBtnSel.setVisibility(View.GONE);
            }

            // The remove button and count show only for a positive number, which is the same value
            // the add and remove handlers read and write.
            if (ValidateUtil.isAbsInteger(goodsListBean.getNumber())
                    && goodsListBean.getNumber() > 0) {
                txt_del.setVisibility(View.VISIBLE);
                txt_count.setVisibility(View.VISIBLE);
                txt_count.setText(String.valueOf(goodsListBean.getNumber()));

            } else {
                txt_del.setVisibility(View.GONE);
                txt_count.setVisibility(View.GONE);
            }
            if (isWork == 1) {
                // Stock is enforced only when checkStock is 1. With checkStock 1 and stock 0, the
                // add button hides and iv_shouwan shows.
                if (goodsListBean.getCheckStock() != null && goodsListBean.getCheckStock() == 1) {
                    if (goodsListBean.getStock() <= 0) {
                        tv_finish.setVisibility(View.VISIBLE);
                        txt_add.setVisibility(View.GONE);

                        iv_shouwan.setVisibility(View.VISIBLE);
                        iv_dayang.setVisibility(View.GONE);
                    } else {
                        tv_finish.setVisibility(View.GONE);
                        txt_add.setVisibility(View.VISIBLE);

                        iv_shouwan.setVisibility(View.GONE);
                        iv_dayang.setVisibility(View.GONE);
                    }
                } else {
                    tv_finish.setVisibility(View.GONE);
                    txt_add.setVisibility(View.VISIBLE);

                    iv_shouwan.setVisibility(View.GONE);
                    iv_dayang.setVisibility(View.GONE);
                }
            } else {
                // When the shop is not working and appointments are enabled, goods with stock can
                // still be added, and a reserve badge replaces the sold-out mark. As in the working
                // branch, stock counts only when checkStock is 1.
                if (isAppointment == 1) {
                    if (goodsListBean.getCheckStock() != null && goodsListBean.getCheckStock() == 1 && goodsListBean.getStock() <= 0) {
                        tv_finish.setVisibility(View.VISIBLE);
                        txt_add.setVisibility(View.GONE);


                        iv_shouwan.setVisibility(View.VISIBLE);
                        iv_dayang.setVisibility(View.GONE);
                    } else {
                        tv_finish.setVisibility(View.GONE);
                        txt_add.setVisibility(View.VISIBLE);

                        //商家关闭，可预约
                        Glide.with(context).load(IconUtil.getReserveIcon(language)).error(R.drawable.icon_no_pic).into(iv_dayang);
                        iv_dayang.setVisibility(View.VISIBLE);
                        iv_shouwan.setVisibility(View.GONE);
                    }
                } else {
                    // Closed and not taking appointments: tv_finish shows with empty text, every
                    // buy control is hidden, and the off-duty icon goes into iv_dayang.
                    tv_finish.setVisibility(View.VISIBLE);
                    tv_finish.setText("");
                    txt_add.setVisibility(View.GONE);
                    llBtnSel.setVisibility(View.INVISIBLE);
                    txt_del.setVisibility(View.GONE);
                    txt_count.setVisibility(View.GONE);

                    //商家关闭，不可预约
                    Glide.with(context).load(IconUtil.getOffDutyIcon(language)).into(iv_dayang);
                    iv_dayang.setVisibility(View.VISIBLE);
                    iv_shouwan.setVisibility(View.GONE);
                }
                tvRedNum.setVisibility(View.GONE);
            }

            // canBuyType 0 or null hides both limit labels. Type 1 always shows the "1" times
            // text, and adds the piece limit only when canBuyCount is not 0. Type 2 with
            // canBuyTimes 0 shows the Unlimited text when canBuyCount is also 0, and only the
            // piece limit otherwise.
            tv_praise_number.setVisibility(View.GONE);
            tv_number.setVisibility(View.GONE);
            // Both labels were hidden just above, so a canBuyType other than 0, 1 or 2 also shows
            // neither label.
            if (goodsListBean.getCanBuyType() != null) {
                if (goodsListBean.getCanBuyType() == 0) {   // 不限制
                    tv_praise_number.setVisibility(View.GONE);
                    tv_number.setVisibility(View.GONE);
                } else if (goodsListBean.getCanBuyType() == 1) { // 1 限购
                    if (goodsListBean.getCanBuyCount() == 0) {
                        tv_praise_number.setVisibility(View.VISIBLE);
                        tv_number.setVisibility(View.GONE);
                        String timesAndBatches = (context.getResources().getString(com.eltalin.common.R.string.limit) + "1" + context.getResources().getString(com.eltalin.common.R.string.times));
                        tv_praise_number.setText(timesAndBatches);

                    } else {
                        // With canBuyCount 5 the labels read limit + "1" + times and limit + "5" +
                        // piece.
                        tv_praise_number.setVisibility(View.VISIBLE);
                        tv_number.setVisibility(View.VISIBLE);
                        String times = (context.getResources().getString(com.eltalin.common.R.string.limit) + "1" + context.getResources().getString(com.eltalin.common.R.string.times)); //限一次
                        String batches = (context.getResources().getString(com.eltalin.common.R.string.limit) + goodsListBean.getCanBuyCount() + context.getResources().getString(com.eltalin.common.R.string.piece));  // x件/每次
                        tv_praise_number.setText(times);
                        tv_number.setText(batches);
                    }
                } else if (goodsListBean.getCanBuyType() == 2) {  // 2 每单限购
                    if (goodsListBean.getCanBuyTimes() == 0) {
                        //第一条不显示
                        if (goodsListBean.getCanBuyCount() == 0) {
                            tv_praise_number.setVisibility(View.VISIBLE);
                            tv_number.setVisibility(View.GONE);
                            String timesAndBatches = (context.getResources().getString(com.eltalin.common.R.string.Unlimited));
                            tv_praise_number.setText(timesAndBatches);
                        } else {
                            tv_praise_number.setVisibility(View.GONE);
                            tv_number.setVisibility(View.VISIBLE);
                            String batches = (context.getResources().getString(com.eltalin.common.R.string.limit) + goodsListBean.getCanBuyCount() + context.getResources().getString(com.eltalin.common.R.string.piece));  // x件/每次
                            tv_number.setText(batches);
                        }
                    } else {
                        if (goodsListBean.getCanBuyCount() == 0) {
                            tv_praise_number.setVisibility(View.VISIBLE);
                            tv_number.setVisibility(View.GONE);
                            String timesAndBatches = (context.getResources().getString(com.eltalin.common.R.string.limit) + goodsListBean.getCanBuyTimes() + context.getResources().getString(com.eltalin.common.R.string.times));
                            tv_praise_number.setText(timesAndBatches);
                        } else {
                            tv_praise_number.setVisibility(View.VISIBLE);
                            tv_number.setVisibility(View.VISIBLE);
                            // With canBuyTimes 3 and canBuyCount 5 the labels read limit + "3" +
                            // times and limit + "5" + piece.
                            String times = (context.getResources().getString(com.eltalin.common.R.string.limit) + goodsListBean.getCanBuyTimes() + context.getResources().getString(com.eltalin.common.R.string.times)); //限x次
                            String batches = (context.getResources().getString(com.eltalin.common.R.string.limit) + goodsListBean.getCanBuyCount() + context.getResources().getString(com.eltalin.common.R.string.piece));  // x件/每次
                            tv_praise_number.setText(times);
                            tv_number.setText(batches);
                        }
                    }
                }
            }

            // The add handler runs its checks in order: stock, then purchase limit, then minimum
            // quantity. Only after all three does it change the count, update the row and notify
            // the cart.
            txt_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A null number counts as 0 items in the cart.
                    int count = 0;
                    if (goodsListBean.getNumber() != null) {
                        count = goodsListBean.getNumber();
                    }
                    // With checkStock 1, stock 5 and 5 already in the cart, the toast shows and
                    // nothing changes. Without checkStock the stock is not consulted here.
                    if (goodsListBean.getCheckStock() != null && goodsListBean.getCheckStock() == 1 && count >= goodsListBean.getStock()) {
                        ToastUtil.showToast(context, com.eltalin.common.R.string.Lack_of_stock);
                        return;
                    }
                    if (goodsListBean.getCanBuyType() != null && goodsListBean.getCanBuyType() != 0) {
                        // limitCount mirrors canBuyCount whenever a limit type is set, and is -1
                        // when there is none.
                        goodsListBean.setLimitCount(goodsListBean.getCanBuyCount());
                        // A canBuyCount of 0 means no per-piece cap. Once the count reaches the
                        // cap, a false result from SysSettingUtils.isOverVersion blocks the add. A
                        // true result only shows a toast that extra pieces use the original price,
                        // and the add goes on.
                        if (goodsListBean.getCanBuyCount() != 0 && count >= goodsListBean.getCanBuyCount()) {
                            if (!SysSettingUtils.isOverVersion(context, SYS_API_VERSION_CODE.XIAN_GOU_CODE)) {
                                ToastUtil.showToast(context, context.getResources().getString(R.string.restricted_purchase) + goodsListBean.getCanBuyCount() + context.getResources().getString(com.eltalin.common.R.string.piece));
                                return;
                            } else {
                                // 超出限购数量仍可继续添加，提示按原价计算
                                ToastUtil.showToast(context, context.getResources().getString(R.string.restricted_purchase) + goodsListBean.getCanBuyCount() + context.getResources().getString(com.eltalin.common.R.string.piece) + ","
                                        + context.getResources().getString(R.string.calculated_original_price));
                            }
                        }
                    } else {
                        goodsListBean.setLimitCount(-1);
                    }
                    //最小起订量
                    Integer min_buy_count = goodsListBean.getMinBuyCount();
                    // Below the minimum, the minimum is added in one step: with minimum 3, a count
                    // of 0 becomes 3 and a count of 1 becomes 4. At or above the minimum each tap
                    // adds 1, so 3 becomes 4.
                    if (min_buy_count != null && min_buy_count > 0) {
                        if (count < min_buy_count) {  // 数量少于最小起订量
                            count += min_buy_count;
                        } else {
                            count++;
                        }
                    } else {
                        count++;
                    }
                    if (count > 0) {
                        txt_del.setVisibility(View.VISIBLE);
                        txt_count.setVisibility(View.VISIBLE);
                    }
                    // Written back into the list item, so the next bind and the remove handler
                    // both see the new count.
                    goodsListBean.setNumber(count); //改变值
                    txt_count.setText(count + "");
                    // The bean always gets the plain name field, whatever the language; the
                    // localized name travels separately through setGoodsNameLang.
                    name = goodsListBean.getName();
                    // Built fresh on every tap from the item and the adapter's shop fields.
                    // Settings that the constructor does not take are applied just below.
                    ShopCarBean shopCarBean = new ShopCarBean(goodsListBean.getMarkId(), username,
                            shopId, goodsListBean.getCategoryId(), goodsListBean.getId(), 0L, shopName,
                            goodsListBean.getImageUrl(), goodsListBean.getImageUrlB(), name,
                            goodsListBean.getPrice(), goodsListBean.getIsMultiSpecs(), count, isPeisong, isDaodian,
                            lat, lng, yunfei, startFree, schoolId, goodsListBean.getStock(),
                            packetPrice, goodsListBean.getPacketPrice(), hasCanJu, canJuPrice, goodsListBean.getOriginalPrice(), goodsListBean.getIsZhekou(), goodsListBean.getWeight());
                    if (goodsListBean.getCheckStock() != null) {
                        shopCarBean.setCheckStock(goodsListBean.getCheckStock());
                    }
                    shopCarBean.setSquareShop(isSquareShop);
                    shopCarBean.setCanBuyCount(goodsListBean.getCanBuyCount());
                    shopCarBean.setCanBuyTimes(goodsListBean.getCanBuyTimes());
                    shopCarBean.setCanZhiYou(canZhiYou);
                    shopCarBean.setCanBuyType(goodsListBean.getCanBuyType());
                    shopCarBean.setMinBuyCount(goodsListBean.getMinBuyCount());
                    shopCarBean.setFreeYunFeiMoney(freeYunFeiMoney);
                    shopCarBean.setShopNameLang(shopNameLang);
                    shopCarBean.setGoodsNameLang(goodsListBean.getNameLang());
                    shopCarBean.setIsPointNoDelivery(goodsListBean.getIsPointNoDelivery());
                    if (agentId != null) {
                        shopCarBean.setAgentId(agentId);
                    }
                    // A null tax rate is sent as 0.
                    double goodTaxRate = goodsListBean.getGoodTaxRate() != null ? goodsListBean.getGoodTaxRate().doubleValue() : 0; //商品税费率
                    shopCarBean.setGoodTaxRate(goodTaxRate);
                    shopCarBean.setIsPointNoDelivery(goodsListBean.getIsPointNoDelivery());
                    //是否支持同时购买多家门店的商品
                    if (isSupportMoreShopOrder != null && (isSupportMoreShopOrder - 1 == 0)) {
                        shopCarBean.setSupportMuchShopOrder(true);
                    } else {
                        shopCarBean.setSupportMuchShopOrder(false);
                    }
                    //添加到购物车动画
                    if (shopCarView != null) {
                        shopCarView.showAddShopCarAnim(context, iv_image, goodsListBean.getImageUrl());
                    }

                    // Action 1 marks an add. Limited goods (canBuyType set and not 0) use the
                    // three-argument overload with true; the rest use the two-argument one.
                    if (callBackListener != null) {
                        if (goodsListBean.getCanBuyType() != null && goodsListBean.getCanBuyType() != 0) {
                            callBackListener.updateProduct(shopCarBean, 1, true);
                        } else {
                            callBackListener.updateProduct(shopCarBean, 1);
                        }
                    }
                    if (mHolderClickListener != null) {
                        int[] mHolder = new int[2];
                        txt_count.getLocationInWindow(mHolder);
                    }
                }
            });

            // Does nothing when the count is already 0 or null, so the cart is never told to
            // remove below zero.
            txt_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int count = 0;
                    if (goodsListBean.getNumber() != null) {
                        count = goodsListBean.getNumber();
                    }
                    if (count > 0) {
                        //最小起订量
                        Integer min_buy_count = goodsListBean.getMinBuyCount();
                        // At or below the minimum the count drops straight to 0: with minimum 3, a
                        // count of 4 becomes 3 and 3 becomes 0. Without a minimum each tap
                        // subtracts 1.
                        if (min_buy_count != null && min_buy_count > 0) {
                            if (count > min_buy_count) {
                                count--;
                            } else {  //减到0
                                count = 0;
                            }
                        } else {
                            count--;
                        }
                        if (count == 0) {
                            txt_del.setVisibility(View.GONE);
                            txt_count.setVisibility(View.GONE);
                        }
                        goodsListBean.setNumber(count); //改变值
                        txt_count.setText(count + "");
                        // Unlike the add bean, this one carries 0L, 0, 0 and 0d where the add bean
                        // carries schoolId, stock, hasCanJu and canJuPrice. It also sets no
                        // minBuyCount or freeYunFeiMoney.
                        ShopCarBean shopCarBean = new ShopCarBean(goodsListBean.getMarkId(), username,
                                shopId, goodsListBean.getCategoryId(), goodsListBean.getId(), 0L, shopName,
                                goodsListBean.getImageUrl(), goodsListBean.getImageUrlB(), goodsListBean.getName(),
                                goodsListBean.getPrice(), goodsListBean.getIsMultiSpecs(), count, isPeisong, isDaodian,
                                lat, lng, yunfei, startFree, 0L, 0, packetPrice, goodsListBean.getPacketPrice(), 0, 0d,
                                goodsListBean.getOriginalPrice(), goodsListBean.getIsZhekou(), goodsListBean.getWeight());
                        if (goodsListBean.getCheckStock() != null) {
                            shopCarBean.setCheckStock(goodsListBean.getCheckStock());
                        }
                        shopCarBean.setSquareShop(isSquareShop);
                        shopCarBean.setCanBuyCount(goodsListBean.getCanBuyCount());
                        shopCarBean.setCanBuyTimes(goodsListBean.getCanBuyTimes());
                        shopCarBean.setCanBuyType(goodsListBean.getCanBuyType());
                        shopCarBean.setShopNameLang(shopNameLang);
                        shopCarBean.setGoodsNameLang(goodsListBean.getNameLang());
                        shopCarBean.setIsPointNoDelivery(goodsListBean.getIsPointNoDelivery());
                        shopCarBean.setCanZhiYou(canZhiYou);
                        if (agentId != null) {
                            shopCarBean.setAgentId(agentId);
                        }
                        double goodTaxRate = goodsListBean.getGoodTaxRate() != null ? goodsListBean.getGoodTaxRate().doubleValue() : 0; //商品税费率
                        shopCarBean.setGoodTaxRate(goodTaxRate);
                        shopCarBean.setIsPointNoDelivery(goodsListBean.getIsPointNoDelivery());
                        //是否支持同时购买多家门店的商品
                        if (isSupportMoreShopOrder != null && (isSupportMoreShopOrder - 1 == 0)) {
                            shopCarBean.setSupportMuchShopOrder(true);
                        } else {
                            shopCarBean.setSupportMuchShopOrder(false);
                        }
                        // Action 2 marks a remove, with the same overload choice as in the add
                        // handler.
                        if (callBackListener != null) {
                            if (goodsListBean.getCanBuyType() != null && goodsListBean.getCanBuyType() != 0) {
                                callBackListener.updateProduct(shopCarBean, 2, true);
                            } else {
                                callBackListener.updateProduct(shopCarBean, 2);
                            }
                        }
                    }
                }
            });
            txt_count.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if (!b) {
                        int value = Integer.parseInt(txt_count.getText().toString());
                    }
                }
            });
        }
    }

    /**
     * Asks IconUtil for icon list 2. An entry with icon number 0 sets cutImageUrl and loads into
     * imgCut; number 1 sets addImageUrl and loads into imgAdd. Other numbers are skipped. A
     * failure callback does nothing, so both views keep their current images.
     */
    private void initIcon(ImageView imgAdd, ImageView imgCut) {
        IconUtil.getIconList(context, 2, new IconUtil.IconCallBack() {
            @Override
            public void onSuccess(List<IconBean.DataBean> list) {
                for (IconBean.DataBean bean : list) {
                    if (bean.getIconNo() != null && bean.getIconNo() == 0) {
                        cutImageUrl = bean.getImageUrl();
                        Glide.with(context).load(bean.getImageUrl()).into(imgCut);
                        continue;
                    }
                    if (bean.getIconNo() != null && bean.getIconNo() - 1 == 0) {
                        addImageUrl = bean.getImageUrl();
                        Glide.with(context).load(bean.getImageUrl()).into(imgAdd);
                    }
                }
            }

            @Override
            public void onFiled(boolean b) {

            }
        });
    }


    /**
     * Without a listener, taps still change the row and the item's number, but no cart update is
     * sent.
     */
    public void setCallBackListener(onCallBackListener callBackListener) {
        this.callBackListener = callBackListener;
    }


    public void SetOnSetHolderClickListener(GoodsAdapterV2.HolderClickListener holderClickListener) {
        mHolderClickListener = holderClickListener;
    }

    /**
     * Takes the GoodsAdapterV2 listener type, not the nested interface declared below.
     */
    public void setOnDialogCallBackLister(GoodsAdapterV2.OnDialogCallBackLister onDialogCallBackLister) {
        this.onDialogCallBackLister = onDialogCallBackLister;
    }

    /**
     * Has the same method as GoodsAdapterV2.OnDialogCallBackLister, but the setter and the field
     * use that other type, so an implementation of this one cannot be passed in.
     */
    public interface OnDialogCallBackLister {
        void onDialogOnclickListener(GoodsBean.DataBean.GoodsListBean goodsListBean);

    }

    /**
     * The adapter's holder field and its setter use GoodsAdapterV2.HolderClickListener, not this
     * interface.
     */
    public interface HolderClickListener {
        void onHolderClick(Drawable drawable, int[] location);
    }
}
