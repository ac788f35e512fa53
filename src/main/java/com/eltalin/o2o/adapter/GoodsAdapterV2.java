/*
 * Renders a shop's menu as a sectioned list: each entry of mList is a goods category drawn by
 * getSectionHeaderView, and each goods item in it is drawn by getItemView with its name, price,
 * discount, stock state, purchase limits and open/closed state. The shop-level values given to a
 * constructor or to setShopInfo are copied into a ShopCarBean each time a row's plus or minus
 * button is tapped. Those taps change the goods bean's number in place, update the row's count
 * views, and pass the bean to onCallBackListener.updateProduct with 1 for add or 2 for remove.
 * Multi-spec goods open a spec dialog through OnDialogCallBackLister instead. ShopCarInterface and
 * HolderClickListener receive the row image for the add animation. Display switches are read from
 * SharePreferenceMethodUtils on every bind, while the item language code is fixed when the adapter
 * is built.
 */
package com.eltalin.o2o.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.adapter.SectionedBaseAdapter;
import com.eltalin.baidushenghuo.bean.GoodsBean;
import com.eltalin.baidushenghuo.bean.ShopInfoBean;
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
 * Every section/position pair handed in by SectionedBaseAdapter is used as an index into mList and
 * then into that category's goods list, so position is always read as relative to its own section.
 */
public class GoodsAdapterV2 extends SectionedBaseAdapter {
    /**
     * The caller's category list is kept by reference, not rebuilt, so changes made to it or to
     * its goods beans show up the next time rows are bound.
     */
    private List<GoodsBean.DataBean> mList;
    private LayoutInflater mInflater;
    private String username;                    //必须传递
    private Long shopId;                            //必须传递
    private String shopName;                                //必须传递
    private int isPeisong;                      //必须传递
    private int isDaodian;                      //必须传递
    private double lat = 0.0;                           //必须传递
    private double lng = 0.0;           //必传
    private String addImageUrl, cutImageUrl;    //计数加号和减号图片
    /**
     * Passed unchanged into every ShopCarBean, on both the add path and the remove path.
     */
    private double packetPrice = 0.00;
    private Integer hasCanJu = 0;                    //新增打包费
    private Integer isAppointment = 0;               //1 可以预约，0 不可预约
    private Double canJuPrice = 0d;                     //打包费价格

    private String yunfei;              //必传
    private String startFree;           //必传
    private String language;            //语言版本
    private Activity context;
    private ShopCarInterface shopCarView;  // 添加到购物车的view


    private int isWork;                        //1营业中，其他为歇业中
    private ShopInfoBean.InfoBean shopDataInfo; // 店铺信息
    private Long schoolId;                     //商家属于那个学校
    /**
     * Only the 16- and 17-argument setShopInfo overloads set this, so it stays 0 otherwise; only
     * the add path copies it into ShopCarBean.
     */
    private double freeYunFeiMoney = 0d;       //起送费
    /**
     * Scratch values overwritten on every bind and on every add tap; they hold the text of
     * whichever row was touched last, not any particular item.
     */
    private String name;
    private String descs;
    private onCallBackListener callBackListener;
    private OnDialogCallBackLister onDialogCallBackLister;
    /**
     * Compared as a string with the goods id plus an empty string; the matching row gets its name
     * drawn in the accent colour and all other rows in black.
     */
    private String clickGoodsId = ""; // 点击的商品
    private Long agentId;                           //代理id
    /**
     * Checked with "- 1 == 0" after unboxing, so only the value 1 turns multi-shop ordering on;
     * null and every other value leave it off.
     */
    private Integer isSupportMoreShopOrder = 0; //是否支持多店下单 0不支持 1 支持多店下单
    private String shopNameLang = ""; // 商圈语言
    /**
     * Set only through setCanZhiYou and copied into every ShopCarBean built on add or remove.
     */
    private Integer canZhiYou = 0;
    private boolean isSquareShop = false; // 是否商圈
    /**
     * Created lazily on the first item bind from the activity context and then reused for the life
     * of the adapter.
     */
    private SharePreferenceUtils sharePreferenceUtils;

    /**
     * @param context
     * @param shopCarView 添加购物车时的动画view
     * @param list
     * @param username
     * @param shopId
     * @param shopName            商家名称
     * @param isPeisong
     * @param isDaodian
     * @param lat
     * @param lng
     * @param yunfei              运费
     * @param startFree           起送价
     * @param isWork              1营业中，其他为歇业中
     * @param schoolId
     * @param hasCanJu            是否有打包费
     * @param canJuPrice          打包费
     * @param isAppointment       是否可预约
     */
    public GoodsAdapterV2(Activity context, ShopCarInterface shopCarView, List<GoodsBean.DataBean> list, String username, Long shopId, String shopName, String shopNameLang,
                          int isPeisong, int isDaodian, double lat, double lng, String yunfei, String startFree, int isWork, Long schoolId, double packetPrice,
                          int hasCanJu, double canJuPrice, int isAppointment) {
        // Stores every shop value that later taps copy into ShopCarBean; freeYunFeiMoney and
        // isSupportMoreShopOrder are not taken here and keep their defaults until a setShopInfo
        // overload sets them.
        this.context = context;
        this.shopCarView = shopCarView;
        mList = list;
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
        this.packetPrice = packetPrice;
        this.hasCanJu = hasCanJu;
        this.canJuPrice = canJuPrice;
        this.isAppointment = isAppointment;
        // The language code is read once here; later binds of item rows keep using it even if the
        // preference changes, while section headers read it again on each call.
        language = SharePreferenceMethodUtils.getSysSameLanguage();
        this.shopNameLang = shopNameLang;
    }


    /**
     * @param context
     * @param list
     * @param username
     * @param shopId
     * @param shopName
     * @param shopNameLang
     * @param isPeisong
     * @param isDaodian
     * @param lat
     * @param lng
     * @param yunfei       运费
     * @param startFree    起送价
     * @param isWork       1营业中，其他为歇业中
     * @param schoolId
     * @param hasCanJu     是否有打包费
     * @param canJuPrice   打包费
     * @param isAppointment      是否可预约
     */
    public GoodsAdapterV2(Activity context, List<GoodsBean.DataBean> list, String username, Long shopId, String shopName, String shopNameLang,
                          int isPeisong, int isDaodian, double lat, double lng, String yunfei, String startFree, int isWork, Long schoolId, double packetPrice,
                          int hasCanJu, double canJuPrice, int isAppointment) {
        // Same setup as the other constructor except that shopCarView is never assigned, so add
        // taps skip showAddShopCarAnim and only the listener callbacks run.
        this.context = context;
        mList = list;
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
        this.packetPrice = packetPrice;
        this.hasCanJu = hasCanJu;
        this.canJuPrice = canJuPrice;
        this.isAppointment = isAppointment;
        language = SharePreferenceMethodUtils.getSysSameLanguage();
        this.shopNameLang = shopNameLang;
    }

    public boolean isSquareShop() {
        return isSquareShop;
    }

    /**
     * Copied into each ShopCarBean on add and remove taps; the value is read at tap time, so a
     * change applies to rows already on screen.
     */
    public void setSquareShop(boolean squareShop) {
        isSquareShop = squareShop;
    }

    public Long getAgentId() {
        return agentId;
    }

    /**
     * Only set on the ShopCarBean when non-null, so a null here leaves whatever default
     * ShopCarBean has.
     */
    public void setAgentId(Long agentId) {
        this.agentId = agentId;
    }

    public String getClickGoodsId() {
        return clickGoodsId;
    }

    /**
     * Takes effect on the next bind only; nothing here refreshes the visible rows, so the caller
     * must trigger a redraw to move the highlight.
     */
    public void setClickGoodsId(String clickGoodsId) {
        this.clickGoodsId = clickGoodsId;
    }

    /*
     * 更新店铺信息
     */
    public void setShopInfo(Long shopId, String shopName, String shopNameLang, int isPeisong, int isDaodian, double lat, double lng,
                            String yunfei, String startFree, int isWork, Long schoolId, double packetPrice,
                            int hasCanJu, double canJuPrice, int isAppointment) {
        // Overwrites the shop fields in place; freeYunFeiMoney, isSupportMoreShopOrder and
        // language keep their earlier values. No redraw is triggered, but the click listeners read
        // these fields when tapped, so the next add or remove already uses the new values.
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
        this.packetPrice = packetPrice;
        this.hasCanJu = hasCanJu;
        this.canJuPrice = canJuPrice;
        this.isAppointment = isAppointment;
        this.shopNameLang = shopNameLang;
    }

    /*
     * 更新店铺信息
     */
    public void setShopInfo(Long shopId, String shopName, String shopNameLang, int isPeisong, int isDaodian, double lat, double lng,
                            String yunfei, String startFree, int isWork, Long schoolId, double packetPrice,
                            int hasCanJu, double canJuPrice, int isAppointment, double freeYunFeiMoney) {
        // Same as the shorter overload but also sets freeYunFeiMoney, which only the add path
        // copies into ShopCarBean.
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
        this.packetPrice = packetPrice;
        this.hasCanJu = hasCanJu;
        this.canJuPrice = canJuPrice;
        this.isAppointment = isAppointment;
        this.freeYunFeiMoney = freeYunFeiMoney;
        this.shopNameLang = shopNameLang;
    }


    /*
     * 更新店铺信息
     */
    public void setShopInfo(Long shopId, String shopName, String shopNameLang, int isPeisong, int isDaodian, double lat, double lng,
                            String yunfei, String startFree, int isWork, Long schoolId, double packetPrice,
                            int hasCanJu, double canJuPrice, int isAppointment, double freeYunFeiMoney, Integer isSupportMoreShopOrder) {
        // Widest overload: additionally sets isSupportMoreShopOrder; passing null or anything but
        // 1 makes later beans report multi-shop ordering as unsupported.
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
        this.packetPrice = packetPrice;
        this.hasCanJu = hasCanJu;
        this.canJuPrice = canJuPrice;
        this.isAppointment = isAppointment;
        this.freeYunFeiMoney = freeYunFeiMoney;
        this.isSupportMoreShopOrder = isSupportMoreShopOrder;
        this.shopNameLang = shopNameLang;
    }


    /**
     * Read when a row's plus or minus button is tapped, not at bind time, so it can change after
     * rows are drawn.
     */
    public void setCanZhiYou(Integer canZhiYou) {
        this.canZhiYou = canZhiYou;
    }


    @Override
    public Object getItem(int section, int position) {
        // Returns the goods bean itself, the same object whose number the add and remove taps
        // change.
        return mList.get(section).getGoodsList().get(position);
    }

    @Override
    public int getSectionCount() {
        // One section per category; an empty list gives no sections and no rows.
        return mList.size();
    }

    @Override
    public int getCountForSection(int section) {
        // Row count of one category is the size of its goods list.
        return mList.get(section).getGoodsList().size();
    }

    @Override
    public long getItemId(int section, int position) {
        // Returns the index inside the section, so rows at the same index in different sections
        // share the same id.
        return position;
    }


    /**
     * Gives the goods list of one category by its index in mList, read from the same beans the
     * rows are drawn from.
     */
    public List<GoodsBean.DataBean.GoodsListBean> getSectionGoods(int position) {
        return mList.get(position).getGoodsList();
    }

    /**
     * Builds or recycles a row and then rebinds every view from the goods bean at
     * section/position. Most branches below set a view's visibility both ways because a recycled
     * view keeps whatever the previous row left on it.
     */
    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflated with a null root, and the holder is stored as the view's tag so recycled views
        // skip the findViewById lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_goods_v2, null);
            holder = new ViewHolder();
            holder.flGoodsContainer = convertView.findViewById(R.id.fl_goods_container);
            holder.vPla = convertView.findViewById(R.id.v_pla);
            holder.iv_image = (RoundedImageView) convertView.findViewById(R.id.iv_image);
            holder.iv_shouwan = (RoundedImageView) convertView.findViewById(R.id.iv_shouwan);
            holder.iv_dayang = (RoundedImageView) convertView.findViewById(R.id.iv_dayang);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.tv_zhekou = convertView.findViewById(R.id.tv_zhekou);
            holder.tv_finish = convertView.findViewById(R.id.tv_finish);
            holder.tv_descs = convertView.findViewById(R.id.tv_descs);
            holder.tv_original_price = convertView.findViewById(R.id.tv_original_price);
            holder.tv_sellCount = convertView.findViewById(R.id.tv_sellCount);
            holder.tv_praise_number = convertView.findViewById(R.id.tv_praise_number);
            holder.tv_number = convertView.findViewById(R.id.tv_number);
            holder.ll_btn = (LinearLayout) convertView.findViewById(R.id.ll_btn);
            holder.ll_btn_sel = (LinearLayout) convertView.findViewById(R.id.ll_btn_sel);
            holder.tv_price = convertView.findViewById(R.id.tv_price);
            holder.txt_add = (ImageView) convertView.findViewById(R.id.txt_add);
            holder.txt_del = (ImageView) convertView.findViewById(R.id.txt_del);
            holder.txt_count = (TextView) convertView.findViewById(R.id.txt_count);
            holder.tv_red_num = convertView.findViewById(R.id.tv_red_num);
            holder.tvMoneyflag = convertView.findViewById(R.id.tv_moneyflag);
            holder.tv_minbuycount = convertView.findViewById(R.id.tv_minbuycount);
            holder.flPeiliao = convertView.findViewById(R.id.fl_peiliao);
            holder.tvIsPointNoDelivery = convertView.findViewById(R.id.tv_isPointNoDelivery);

            // When the Eggla style preference is "1" the minus icon is replaced; this only runs
            // for newly inflated rows, so recycled rows keep the icon set when they were created.
            String isShowEgglaStyle = SharePreferenceMethodUtils.getIsShowEgglaStyle();
            if (!TextUtils.isEmpty(isShowEgglaStyle) && isShowEgglaStyle.equals("1")) {
                //Eggla样式，替换减号图标
                holder.txt_del.setImageResource(R.drawable.eggla_ic_goods_cut);
            }


            // initIcon stores the add and cut image URLs in fields once its fetch succeeds; rows
            // inflated after that load them directly. Until the first fetch returns, each newly
            // inflated row starts its own initIcon call.
            if (ValidateUtil.isNotNull(addImageUrl) && ValidateUtil.isNotNull(cutImageUrl)) {
                Glide.with(context).load(cutImageUrl).into(holder.txt_del);
                Glide.with(context).load(addImageUrl).into(holder.txt_add);
            } else {
                initIcon(holder.txt_add, holder.txt_del);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The spacer vPla is shown only under the last item of the last section, so the list ends
        // with padding; every other row hides it.
        if (section == mList.size() - 1) {
            // 最后一个分区
            if (position == mList.get(section).getGoodsList().size() - 1 ||
                    (mList.get(section).getGoodsList() == null) || (mList.get(section).getGoodsList().size() < 1)) {
                // 最后一个Item
                holder.vPla.setVisibility(View.VISIBLE);
            } else {
                holder.vPla.setVisibility(View.GONE);
            }
        } else {
            holder.vPla.setVisibility(View.GONE);
        }

        // Price digits and the money sign live in separate views; the sign comes from sysCommon on
        // every bind.
        holder.tvMoneyflag.setText(sysCommon.getMoneyFlag(context));
        // Declared final so the click listeners below capture this exact bean; their taps update
        // its number directly.
        final GoodsBean.DataBean.GoodsListBean goodsListBean =
                mList.get(section).getGoodsList().get(position);
        if (goodsListBean != null) {

            // The pick-up-only tag shows only when isPointNoDelivery is exactly 1; null and other
            // values hide it.
            if (goodsListBean.getIsPointNoDelivery() != null && goodsListBean.getIsPointNoDelivery() - 1 == 0) {
                //自提
                holder.tvIsPointNoDelivery.setVisibility(View.VISIBLE);
            } else {
                holder.tvIsPointNoDelivery.setVisibility(View.GONE);
            }


            // Kept in a field so it is created once, on the first bind that reaches here.
            if (sharePreferenceUtils == null) {
                sharePreferenceUtils = new SharePreferenceUtils(context);
            }
            // The id is turned into a string before comparing, e.g. goods id 25 matches
            // clickGoodsId "25".
            if (ValidateUtil.isNotNull(clickGoodsId) && goodsListBean.getId() != null && clickGoodsId.equals(goodsListBean.getId() + "")) {
                holder.tv_name.setTextColor(context.getResources().getColor(com.mobile.auth.R.color.colorAccent));
            } else {
                holder.tv_name.setTextColor(context.getResources().getColor(com.eltalin.common.R.color.black));
            }

            // The chip container is hidden first and made visible again only when at least one
            // chip is built, so a recycled row never shows chips of an earlier item.
            if (holder.flPeiliao != null) {
                holder.flPeiliao.setVisibility(View.GONE);
                // 主配料和配料的css属性
                String mainIngredient = goodsListBean.getMainIngredient();
                String ingredients = goodsListBean.getIngredients();

                if (ValidateUtil.isNotNull(mainIngredient) || ValidateUtil.isNotNull(ingredients)) {
                    // This local list shadows the mList field inside this block only; it holds up
                    // to two chips, main ingredient first and then ingredients, both in gray text
                    // on the multiple-choice background.
                    List<ShopDetailsHD> mList = new ArrayList<>();
                    if (ValidateUtil.isNotNull(mainIngredient)) {
                        ShopDetailsHD shopDetailsHD = new ShopDetailsHD(mainIngredient);
                        shopDetailsHD.setTextColor(context.getResources().getColor(com.eltalin.common.R.color.gray_10));
                        shopDetailsHD.setBgStyle(R.drawable.shape_item_multiplechoice_bg);
                        mList.add(shopDetailsHD);
                    }
                    if (ValidateUtil.isNotNull(ingredients)) {
                        ShopDetailsHD shopDetailsHD = new ShopDetailsHD(ingredients);
                        shopDetailsHD.setTextColor(context.getResources().getColor(com.eltalin.common.R.color.gray_10));
                        shopDetailsHD.setBgStyle(R.drawable.shape_item_multiplechoice_bg);
                        mList.add(shopDetailsHD);
                    }
                    if (ValidateUtil.isAbsList(mList)) {
                        holder.flPeiliao.setVisibility(View.VISIBLE);
                        // Chips are handed to the FlowLayout together with ShopHdItem as the item
                        // class that renders each of them.
                        holder.flPeiliao.setDatas(mList, ShopHdItem.class);
                    }
                }
            }


            // 最小购买数量
            Integer minBuyCount = goodsListBean.getMinBuyCount();
            // A positive minimum is shown as that number followed by the "purchases" string, e.g.
            // 3 gives "3" plus that text; null or zero hides the label.
            if (minBuyCount != null && minBuyCount > 0) {
                holder.tv_minbuycount.setVisibility(View.VISIBLE);
                holder.tv_minbuycount.setText(minBuyCount + GetTextUtil.getResText(context, R.string.purchases));
            } else {
                holder.tv_minbuycount.setVisibility(View.GONE);
            }

            // "cn" shows the plain name and description; any other language reads the
            // multi-language JSON fields through LanguageUtils.getGsonString and falls back to the
            // plain text when that yields nothing.
            switch (language) {
                case "cn":
                    name = goodsListBean.getName();
                    descs = goodsListBean.getDescs();
                    holder.tv_name.setText(name);
                    if (!TextUtils.isEmpty(goodsListBean.getDescs())) {
                        holder.tv_descs.setVisibility(View.VISIBLE);
                        holder.tv_descs.setText(descs);
                    } else {
                        // INVISIBLE rather than GONE keeps the description's space, so rows with
                        // and without a description keep the same height.
                        holder.tv_descs.setVisibility(View.INVISIBLE);
                    }
                    break;
                default:
                    name = LanguageUtils.getGsonString(goodsListBean.getNameLang(), context);
                    descs = LanguageUtils.getGsonString(goodsListBean.getDescsLang(), context);
                    if (ValidateUtil.isNull(name)) {
                        name = goodsListBean.getName();
                    }

                    if (ValidateUtil.isNull(descs)) {
                        descs = goodsListBean.getDescs();
                    }
                    holder.tv_name.setText(name);
                    // Visibility here depends on the raw descsLang field, not on the resolved
                    // text, so an item with only a plain description stays invisible in non-cn
                    // languages.
                    if (!TextUtils.isEmpty(goodsListBean.getDescsLang())) {
                        holder.tv_descs.setVisibility(View.VISIBLE);
                        holder.tv_descs.setText(descs);
                    } else {
                        holder.tv_descs.setVisibility(View.INVISIBLE);
                    }
                    break;
            }

            //初始化折扣
            String isShowZhekouTip = SharePreferenceMethodUtils.getIsShowZhekouTip();
            // The discount badge needs the preference "1", isZhekou equal to 1 and a price below
            // the original price; every other combination leaves it INVISIBLE so row layout does
            // not shift.
            if (!TextUtils.isEmpty(isShowZhekouTip) && isShowZhekouTip.equals("1")) {
                if (goodsListBean.getIsZhekou() == 1) {
                    if (!TextUtils.isEmpty(goodsListBean.getOriginalPrice() + "")) {
                        if (goodsListBean.getPrice() < goodsListBean.getOriginalPrice()) {
                            holder.tv_zhekou.setVisibility(View.VISIBLE);
                            // The badge shows the price as tenths of the original: price 8 and
                            // original 10 give 8 / 10 * 10 = 8.0, formatted by formatDouble2 and
                            // followed by the discount flag string.
                            double doubleZk = goodsListBean.getPrice() / goodsListBean.getOriginalPrice() * 10;
                            String zkNumber = sysCommon.formatDouble2(doubleZk);
                            holder.tv_zhekou.setText(zkNumber + context.getResources().getString(R.string.Discount_flag));
                        } else {
                            holder.tv_zhekou.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        holder.tv_zhekou.setVisibility(View.INVISIBLE);
                    }
                } else {
                    holder.tv_zhekou.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.tv_zhekou.setVisibility(View.INVISIBLE);
            }

            // hasStock and sellCount feed the sales label; the sales line is drawn only when the
            // IsShowSales preference is "1".
            String hasStock = SharePreferenceMethodUtils.getHasStock();
            int sellCount = goodsListBean.getSellCount();
            //是否显示销量
            String isShowSales = SharePreferenceMethodUtils.getIsShowSales();
            //是否显示销量
            if (ValidateUtil.isNotNull(isShowSales) && isShowSales.equals("1")) {
                holder.tv_sellCount.setVisibility(View.VISIBLE);
                //每次加载的时候都再次要判断一下，是否有库存
                goodsListBean.getStock();
                if (goodsListBean.getCheckStock() != null &&
                        goodsListBean.getCheckStock() == 0 || hasStock.equals("0")) {
                    // Both branches produce the same text: the Sales_volume string followed by the
                    // sell count, e.g. a count of 12 appends "12".
                    holder.tv_sellCount.setText(context.getResources().getString(com.eltalin.common.R.string.Sales_volume) + sellCount);
                } else {
                    holder.tv_sellCount.setText(context.getResources().getString(com.eltalin.common.R.string.Sales_volume) + sellCount);
                }
            } else {
                holder.tv_sellCount.setVisibility(View.GONE);
            }
            //原价大于现价的时候显示原价
            if (goodsListBean.getPrice() < goodsListBean.getOriginalPrice()) {
                holder.tv_original_price.setVisibility(View.VISIBLE);
                // The strike-through flag is ORed into the existing paint flags so other flags on
                // the paint are kept.
                holder.tv_original_price.getPaint().setFlags(holder.tv_original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 中划线
                String originalPrice = sysCommon.formatDouble2(goodsListBean.getOriginalPrice());
                holder.tv_original_price.setText(sysCommon.getMoneyFlag(context) + originalPrice);

                // Long original prices are dropped to save width: the limit is 7 characters when
                // the item is already chosen, because the minus button then takes space, and 8
                // otherwise. A one-character money sign plus "123.45" is 7 characters, so it hides
                // when chosen and shows when not.
                String txt = GetTextUtil.getTextViewText(holder.tv_original_price);
                if (goodsListBean.getNumber() != null && goodsListBean.getNumber() > 0) {
                    //如果该商品被选购了，价格区域空间就要预留 减号位置
                    if (ValidateUtil.isNotNull(txt) && txt.length() >= 7) {
                        holder.tv_original_price.setVisibility(View.GONE);
                    } else {
                        holder.tv_original_price.setVisibility(View.VISIBLE);
                    }

                } else {
                    if (ValidateUtil.isNotNull(txt) && txt.length() >= 8) {
                        holder.tv_original_price.setVisibility(View.GONE);
                    } else {
                        holder.tv_original_price.setVisibility(View.VISIBLE);
                    }
                }

            } else {
                holder.tv_original_price.setText("");
                holder.tv_original_price.setVisibility(View.GONE);
            }
            // Only the number is set here; the money sign is in tvMoneyflag.
            String price = sysCommon.formatDouble2(goodsListBean.getPrice());
            holder.tv_price.setText(price);

            // The thumbnail is tried first only when the preference is "1" and the item has a
            // thumbnail URL; otherwise the full image is loaded directly.
            if ("1".equals(SharePreferenceMethodUtils.getIsShowImageThumbnailUrl())
                    && ValidateUtil.isNotNull(goodsListBean.getImageThumbnailUrl())) {
                // On a thumbnail failure this starts a second Glide request for the full image
                // into the same view, with the same placeholder, error image and disk cache
                // strategy.
                RequestListener<String, GlideDrawable> requestListener = new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                        // 缩略图加载失败时加载原图
                        Glide.with((Activity) context)
                                .load(goodsListBean.getImageUrl())
                                .placeholder(R.drawable.icon_no_pic)//佔位圖，在沒圖片加載回來前先顯示這個。
                                .error(R.drawable.icon_no_pic)//加載出現異常的圖片
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)//緩存圖片，DiskCacheStrategy.NONE： 表示不緩存任何內容。
                                .into(holder.iv_image);
                        // Returning true tells Glide the failure was handled, so it does not put
                        // its own error image over the fallback request.
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b, boolean b1) {
                        // Returning false lets Glide put the loaded thumbnail into the view as
                        // usual.
                        return false;
                    }
                };

                Glide.with(context)
                        .load(goodsListBean.getImageThumbnailUrl())
                        .placeholder(R.drawable.icon_no_pic)//佔位圖，在沒圖片加載回來前先顯示這個。
                        .error(R.drawable.icon_no_pic)//加載出現異常的圖片
                        .listener(requestListener)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)//緩存圖片，DiskCacheStrategy.NONE： 表示不緩存任何內容。
                        .into(holder.iv_image);

            } else {
                // Full-size image, with icon_no_pic both while loading and when loading fails.
                Glide.with(context)
                        .load(goodsListBean.getImageUrl())
                        .placeholder(R.drawable.icon_no_pic)//佔位圖，在沒圖片加載回來前先顯示這個。
                        .error(R.drawable.icon_no_pic)//加載出現異常的圖片
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)//緩存圖片，DiskCacheStrategy.NONE： 表示不緩存任何內容。
                        .into(holder.iv_image);
            }


            // Reset here so a recycled row starts without the badge; only the multi-spec branch
            // below turns it back on.
            holder.tv_red_num.setVisibility(View.GONE);


            // 判断是否是多规格,是否有规格
            if (goodsListBean.getIsMultiSpecs() == 1 || (goodsListBean.getGoodsAttrVOList() != null
                    && goodsListBean.getGoodsAttrVOList().size() > 0)) {
                // 多规格
                holder.txt_add.setVisibility(View.GONE);
                // Multi-spec goods, or goods with any attribute list, replace the plus/minus block
                // with a select button, and the red badge shows the chosen number. The open/closed
                // block below runs after this and sets txt_add again, so its choice wins.
                holder.ll_btn.setVisibility(View.GONE);
                holder.ll_btn_sel.setVisibility(View.VISIBLE);
                if (goodsListBean.getNumber() != null && goodsListBean.getNumber() > 0) {
                    holder.tv_red_num.setVisibility(View.VISIBLE);
                    holder.tv_red_num.setText(goodsListBean.getNumber() + "");
                } else {
                    holder.tv_red_num.setVisibility(View.GONE);
                }
                // The tap opens the spec dialog through onDialogCallBackLister, which is called
                // directly, so setOnDialogCallBackLister must be called before a multi-spec row
                // can be tapped.
                holder.ll_btn_sel.setOnClickListener(new CustomClickListener() {
                    @Override
                    protected void onSingleClick() {
                        //弹出规格选择弹窗
                        onDialogCallBackLister.onDialogOnclickListener(goodsListBean);
                    }
                });
            } else {
                // Plain goods use the plus/minus block and hide the spec selector.
                holder.txt_add.setVisibility(View.VISIBLE);
                holder.ll_btn.setVisibility(View.VISIBLE);
                holder.ll_btn_sel.setVisibility(View.GONE);
            }


            // The minus button and count appear only once the bean holds a positive number; this
            // reads the same bean as goodsListBean through mList.
            if (ValidateUtil.isAbsList(mList) && ValidateUtil.isAbsInteger(mList.get(section).getGoodsList().get(position).getNumber())
                    && mList.get(section).getGoodsList().get(position).getNumber() > 0) {
                holder.txt_del.setVisibility(View.VISIBLE);
                holder.txt_count.setVisibility(View.VISIBLE);
                holder.txt_count.setText(String.valueOf(goodsListBean.getNumber()));
            } else {
                holder.txt_del.setVisibility(View.GONE);
                holder.txt_count.setVisibility(View.GONE);
            }

            /**
             *是否休息暂停营业
             */
            String userHasYD = SharePreferenceMethodUtils.getUserHasYD();  //是否有预定模式
            // The shop counts as open when isWork is 1, or when the user reservation preference is
            // "1" and the shop info has autoClose 0; shopDataInfo must be set through
            // setShopDataInfo for the second case to apply.
            if (isWork == 1 || (ValidateUtil.isNotNull(userHasYD) && userHasYD.equals("1") && shopDataInfo != null && shopDataInfo.getAutoClose() != null
                    && shopDataInfo.getAutoClose() == 0)) {
                // Only goods with checkStock 1 can sell out: a stock of zero or less shows the
                // finished label and sold-out icon and hides the plus button.
                if (goodsListBean.getCheckStock() != null && goodsListBean.getCheckStock() == 1) {
                    if (goodsListBean.getStock() <= 0) {
                        holder.tv_finish.setVisibility(View.VISIBLE);
                        holder.txt_add.setVisibility(View.GONE);
                        holder.iv_shouwan.setVisibility(View.VISIBLE);
                        holder.iv_dayang.setVisibility(View.GONE);
                    } else {
                        holder.tv_finish.setVisibility(View.GONE);
                        holder.txt_add.setVisibility(View.VISIBLE);
                        holder.iv_shouwan.setVisibility(View.GONE);
                        holder.iv_dayang.setVisibility(View.GONE);
                    }
                } else {
                    holder.tv_finish.setVisibility(View.GONE);
                    holder.txt_add.setVisibility(View.VISIBLE);
                    holder.iv_shouwan.setVisibility(View.GONE);
                    holder.iv_dayang.setVisibility(View.GONE);
                }
            } else {
                // 可预约
                if (isAppointment == 1) {
                    // In a closed shop that takes reservations, sold-out goods look the same as in
                    // an open shop, and the rest get the reserve icon for the current language
                    // while staying addable.
                    if (goodsListBean.getCheckStock() != null && goodsListBean.getCheckStock() == 1 && goodsListBean.getStock() <= 0) {
                        holder.tv_finish.setVisibility(View.VISIBLE);
                        holder.txt_add.setVisibility(View.GONE);
                        holder.iv_shouwan.setVisibility(View.VISIBLE);
                        holder.iv_dayang.setVisibility(View.GONE);

                    } else {
                        holder.tv_finish.setVisibility(View.GONE);
                        holder.txt_add.setVisibility(View.VISIBLE);

                        Glide.with(context)
                                .load(IconUtil.getReserveIcon(language))
                                .error(R.drawable.icon_no_pic)
                                .into(holder.iv_dayang);
                        holder.iv_dayang.setVisibility(View.VISIBLE);
                        holder.iv_shouwan.setVisibility(View.GONE);
                    }
                } else {
                    //歇业中
                    holder.tv_finish.setVisibility(View.VISIBLE);
                    // Closed and not taking reservations: tv_finish is shown with empty text, both
                    // button blocks are hidden, and the off-duty icon for the current language is
                    // shown.
                    holder.tv_finish.setText("");
                    holder.ll_btn_sel.setVisibility(View.INVISIBLE);
                    holder.ll_btn.setVisibility(View.GONE);
                    Glide.with(context)
                            .load(IconUtil.getOffDutyIcon(language))
                            .into(holder.iv_dayang);
                    holder.iv_dayang.setVisibility(View.VISIBLE);
                }

                // Any non-open state hides the red count badge, even for multi-spec goods that
                // were set to show it above.
                holder.tv_red_num.setVisibility(View.GONE);
            }

            // 判断是否可以限购
            if (goodsListBean.getCanBuyType() == null) {
                // canBuyType null or 0 means no limit labels; 1 is a per-order limit and 2 a
                // per-goods limit, each choosing which of the two labels to show.
                holder.tv_praise_number.setVisibility(View.GONE);
                holder.tv_number.setVisibility(View.GONE);

            } else if (goodsListBean.getCanBuyType() == 0) {
                holder.tv_praise_number.setVisibility(View.GONE);
                holder.tv_number.setVisibility(View.GONE);
            } else if (goodsListBean.getCanBuyType() == 1) {
                // 按订单限购
                if (goodsListBean.getCanBuyCount() == 0) {
                    // Per-order limit: the times label always reads limit plus "1" plus times; the
                    // count label is added only when canBuyCount is above 0.
                    holder.tv_praise_number.setVisibility(View.VISIBLE);
                    holder.tv_number.setVisibility(View.GONE);
                    holder.tv_praise_number.setText(context.getResources().getString(com.eltalin.common.R.string.limit) + "1"
                            + context.getResources().getString(com.eltalin.common.R.string.times));
                } else {
                    holder.tv_praise_number.setVisibility(View.VISIBLE);
                    holder.tv_number.setVisibility(View.VISIBLE);
                    holder.tv_praise_number.setText(context.getResources().getString(com.eltalin.common.R.string.limit) + "1"
                            + context.getResources().getString(com.eltalin.common.R.string.times));
                    holder.tv_number.setText(context.getResources().getString(com.eltalin.common.R.string.limit)
                            + goodsListBean.getCanBuyCount() + context.getResources().getString(com.eltalin.common.R.string.piece));
                }
            } else if (goodsListBean.getCanBuyType() == 2) {
                // 按商品限购
                if (goodsListBean.getCanBuyTimes() == 0) {
                    // 不限购
                    if (goodsListBean.getCanBuyCount() == 0) {
                        // Per-goods limit with canBuyTimes 0: count 0 shows "Unlimited", otherwise
                        // only the count label, e.g. canBuyCount 5 gives limit plus "5" plus
                        // piece.
                        holder.tv_praise_number.setVisibility(View.VISIBLE);
                        holder.tv_number.setVisibility(View.GONE);
                        holder.tv_praise_number.setText(context.getResources().getString(com.eltalin.common.R.string.Unlimited));
                    } else {
                        holder.tv_praise_number.setVisibility(View.GONE);
                        holder.tv_number.setVisibility(View.VISIBLE);
                        holder.tv_number.setText(context.getResources().getString(com.eltalin.common.R.string.limit)
                                + goodsListBean.getCanBuyCount() + context.getResources().getString(com.eltalin.common.R.string.piece));
                    }
                } else {
                    // Per-goods limit with a times value: the times label always shows that value,
                    // and the count label is added only when canBuyCount is above 0.
                    if (goodsListBean.getCanBuyCount() == 0) {
                        holder.tv_praise_number.setVisibility(View.VISIBLE);
                        holder.tv_number.setVisibility(View.GONE);
                        holder.tv_praise_number.setText(context.getResources().getString(com.eltalin.common.R.string.limit)
                                + goodsListBean.getCanBuyTimes() + context.getResources().getString(com.eltalin.common.R.string.times));
                    } else {
                        holder.tv_praise_number.setVisibility(View.VISIBLE);
                        holder.tv_number.setVisibility(View.VISIBLE);
                        holder.tv_praise_number.setText(context.getResources().getString(com.eltalin.common.R.string.limit)
                                + goodsListBean.getCanBuyTimes() + context.getResources().getString(com.eltalin.common.R.string.times));
                        holder.tv_number.setText(context.getResources().getString(com.eltalin.common.R.string.limit) + goodsListBean.getCanBuyCount()
                                + context.getResources().getString(com.eltalin.common.R.string.piece));
                    }
                }
            }

            //添加商品到购物车，更新购物车数量
            holder.txt_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null number counts as 0; the checks below run on this old count before it
                    // is raised.
                    int number = 0; // 原数量
                    if (goodsListBean.getNumber() != null) {
                        number = goodsListBean.getNumber();
                    }

                    // With stock checking on, an item is refused once the old count has reached
                    // stock, e.g. number 3 and stock 3 gives the Lack_of_stock toast and no
                    // change.
                    if (goodsListBean.getCheckStock() != null && goodsListBean.getCheckStock() == 1 &&
                            number >= goodsListBean.getStock()) {
                        ToastUtil.showToast(context, com.eltalin.common.R.string.Lack_of_stock);
                        return;
                    }

                    //限购
                    if (goodsListBean.getCanBuyType() != null && goodsListBean.getCanBuyType() != 0) {
                        //按商品限购
                        goodsListBean.setLimitCount(goodsListBean.getCanBuyCount());
                        // Reaching a positive canBuyCount shows a limit toast; the limit count is
                        // also copied into the bean's limitCount first.
                        if (goodsListBean.getCanBuyCount() > 0 && number >= goodsListBean.getCanBuyCount()) {
                            //已经达到最大限购数量
                            //判断是否当前版本
                            boolean flag = SysSettingUtils.isOverVersion(context, SYS_API_VERSION_CODE.XIAN_GOU_CODE);
                            // When SysSettingUtils reports the app is over XIAN_GOU_CODE, the tap
                            // still goes through and the toast says extra pieces are charged at
                            // the original price; otherwise the tap stops after the toast.
                            if (flag) {
                                //新版本显示新的限购提示，超出部分按原价计算，继续加购
                                ToastUtil.showToast(context, context.getResources().getString(R.string.restricted_purchase)
                                        + goodsListBean.getCanBuyCount() + context.getResources().getString(com.eltalin.common.R.string.piece) + ","
                                        + context.getResources().getString(R.string.calculated_original_price));

                            } else {
                                ToastUtil.showToast(context, context.getResources().getString(R.string.restricted_purchase)
                                        + goodsListBean.getCanBuyCount() + context.getResources().getString(com.eltalin.common.R.string.piece));
                                return;
                            }
                        }
                    } else {
                        // Without a limit type the bean's limitCount is set to -1.
                        goodsListBean.setLimitCount(-1);
                    }
                    // With a positive minimum the first tap jumps by the minimum and later taps
                    // add one: minimum 3 turns 0 into 3 and 3 into 4; the check is number below
                    // minimum, so 2 would become 5.
                    Integer minBuyCount = goodsListBean.getMinBuyCount();
                    if (minBuyCount != null && minBuyCount > 0) {
                        // 原数量小于最小购买数量，需要增加最小购买数量
                        if (number < minBuyCount) {
                            number += minBuyCount;
                        } else {
                            number++;
                        }
                    } else {
                        number++;
                    }
                    // The minus button and count appear as soon as the new number is positive.
                    if (number > 0) {
                        holder.txt_del.setVisibility(View.VISIBLE);
                        holder.txt_count.setVisibility(View.VISIBLE);
                    }
                    // The new number is written back into the goods bean, so later binds and the
                    // minus button see it.
                    goodsListBean.setNumber(number);
                    holder.txt_count.setText(number + "");

                    //加入购物车动画
                    name = goodsListBean.getName();
                    // The bean is built from the adapter's shop fields as they stand at tap time,
                    // with the plain goods name rather than the localised one, which is also
                    // stored into the name field.
                    ShopCarBean shopCarBean = new ShopCarBean(goodsListBean.getMarkId(), username, shopId,
                            goodsListBean.getCategoryId(), goodsListBean.getId(), 0l, shopName, goodsListBean.getImageUrl(),
                            goodsListBean.getImageUrlB(), name, goodsListBean.getPrice(),
                            goodsListBean.getIsMultiSpecs(), number, isPeisong, isDaodian, lat, lng, yunfei, startFree, schoolId, goodsListBean.getStock(),
                            packetPrice, goodsListBean.getPacketPrice(), hasCanJu, canJuPrice, goodsListBean.getOriginalPrice(), goodsListBean.getIsZhekou(), goodsListBean.getWeight());

                    //是否是商圈
                    if (goodsListBean.getCheckStock() != null) {
                        shopCarBean.setCheckStock(goodsListBean.getCheckStock());
                    }
                    // The remaining setters copy the limit, minimum, delivery, language, agent,
                    // tax and multi-shop values that the constructor does not take.
                    shopCarBean.setSquareShop(isSquareShop);

                    shopCarBean.setCanBuyCount(goodsListBean.getCanBuyCount()); //限购数量
                    shopCarBean.setCanBuyTimes(goodsListBean.getCanBuyTimes());
                    shopCarBean.setCanZhiYou(canZhiYou); // 自有专区
                    shopCarBean.setCanBuyType(goodsListBean.getCanBuyType());
                    shopCarBean.setMinBuyCount(goodsListBean.getMinBuyCount());//最小购买数量
                    shopCarBean.setFreeYunFeiMoney(freeYunFeiMoney);//起送费
                    shopCarBean.setShopNameLang(shopNameLang);
                    shopCarBean.setGoodsNameLang(goodsListBean.getNameLang());
                    shopCarBean.setIsPointNoDelivery(goodsListBean.getIsPointNoDelivery());
                    if (agentId != null) {
                        shopCarBean.setAgentId(agentId);
                    }
                    // A null tax rate is sent as 0.
                    shopCarBean.setGoodTaxRate(goodsListBean.getGoodTaxRate() != null ? goodsListBean.getGoodTaxRate() : 0d);

                    shopCarBean.setIsPointNoDelivery(goodsListBean.getIsPointNoDelivery());

                    // Only isSupportMoreShopOrder equal to 1 marks the bean as allowing orders
                    // across several shops.
                    if (isSupportMoreShopOrder != null && isSupportMoreShopOrder - 1 == 0) {
                        // 支持多店下单
                        shopCarBean.setSupportMuchShopOrder(true);
                    } else {
                        shopCarBean.setSupportMuchShopOrder(false);
                    }
                    // The animation gets the row image view and the full image URL; the adapter
                    // built without shopCarView skips it.
                    if (shopCarView != null) {
                        shopCarView.showAddShopCarAnim(context, holder.iv_image, goodsListBean.getImageUrl());
                    }
                    if (callBackListener != null) {
                        // Action 1 marks an add; goods with a limit type also pass true so the
                        // listener can apply per-goods limits.
                        if (goodsListBean.getCanBuyType() != null && goodsListBean.getCanBuyType() != 0) {
                            //按商品限购传true
                            callBackListener.updateProduct(shopCarBean, 1, true);
                        } else {
                            callBackListener.updateProduct(shopCarBean, 1);
                        }
                    }

                    // The listener receives the row image's current drawable and the count text's
                    // window position, filled by getLocationInWindow into a two-element array.
                    if (mHolderClickListener != null) {
                        int[] location = new int[2];
                        holder.txt_count.getLocationInWindow(location);
                        mHolderClickListener.onHolderClick(holder.iv_image.getDrawable(), location);
                    }
                }
            });

            //从购物车中删除商品，更新数量
            holder.txt_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null number counts as 0, and a count of 0 makes the tap do nothing, so the
                    // count never goes negative.
                    int number = 0;
                    if (goodsListBean.getNumber() != null) {
                        number = goodsListBean.getNumber();
                    }

                    if (number > 0) {
                        // 最小购买数量
                        Integer minBuyCount = goodsListBean.getMinBuyCount();
                        // With a positive minimum, any count at or below it drops straight to 0:
                        // minimum 3 turns 3 into 0 and 4 into 3.
                        if (minBuyCount != null && minBuyCount > 0) {
                            if (number <= minBuyCount) {
                                number = 0;
                            } else {
                                number -= 1;
                            }


                        } else {
                            number -= 1;
                        }
                        // At 0 the minus button and count are hidden again, matching a row that
                        // was never chosen.
                        if (number == 0) {
                            holder.txt_del.setVisibility(View.GONE);
                            holder.txt_count.setVisibility(View.GONE);
                        }
                        goodsListBean.setNumber(number);
                        holder.txt_count.setText(number + "");
                        // Unlike the add path, this bean gets zeros where the add path passes
                        // schoolId, stock, hasCanJu and canJuPrice, and it gets no minimum buy
                        // count or freeYunFeiMoney.
                        ShopCarBean shopCarBean = new ShopCarBean(goodsListBean.getMarkId(), username, shopId,
                                goodsListBean.getCategoryId(), goodsListBean.getId(), 0l, shopName, goodsListBean.getImageUrl(),
                                goodsListBean.getImageUrlB(), goodsListBean.getName(), goodsListBean.getPrice(),
                                goodsListBean.getIsMultiSpecs(), number, isPeisong, isDaodian, lat, lng, yunfei, startFree, 0l, 0, packetPrice,
                                goodsListBean.getPacketPrice(), 0, 0d, goodsListBean.getOriginalPrice(), goodsListBean.getIsZhekou(), goodsListBean.getWeight());

                        //是否是商圈
                        if (goodsListBean.getCheckStock() != null) {
                            shopCarBean.setCheckStock(goodsListBean.getCheckStock());
                        }
                        shopCarBean.setSquareShop(isSquareShop);


                        shopCarBean.setCanBuyCount(goodsListBean.getCanBuyCount()); //限购数量
                        shopCarBean.setCanBuyTimes(goodsListBean.getCanBuyTimes());
                        shopCarBean.setCanBuyType(goodsListBean.getCanBuyType());
                        shopCarBean.setShopNameLang(shopNameLang);
                        shopCarBean.setGoodsNameLang(goodsListBean.getNameLang());
                        shopCarBean.setIsPointNoDelivery(goodsListBean.getIsPointNoDelivery());

                        shopCarBean.setCanZhiYou(canZhiYou); // 自有专区
                        if (agentId != null) {
                            shopCarBean.setAgentId(agentId);
                        }
                        shopCarBean.setGoodTaxRate(goodsListBean.getGoodTaxRate() != null ? goodsListBean.getGoodTaxRate() : 0d);

                        shopCarBean.setIsPointNoDelivery(goodsListBean.getIsPointNoDelivery());


                        if (isSupportMoreShopOrder != null && isSupportMoreShopOrder - 1 == 0) {
                            // 支持多店下单
                            shopCarBean.setSupportMuchShopOrder(true);
                        } else {
                            shopCarBean.setSupportMuchShopOrder(false);
                        }

                        // Action 2 marks a removal, with the same true flag for goods that have a
                        // limit type.
                        if (callBackListener != null) {
                            if (goodsListBean.getCanBuyType() != null && goodsListBean.getCanBuyType() != 0) {
                                //按商品限购传true
                                callBackListener.updateProduct(shopCarBean, 2, true);
                            } else {
                                callBackListener.updateProduct(shopCarBean, 2);
                            }
                        }
                    }
                }
            });

            //输入商品数量
            holder.txt_count.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        Integer.parseInt(holder.txt_count.getText().toString());
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * 初始化Icon
     */
    private void initIcon(final ImageView imgAdd, final ImageView imgCut) {
        // Fetches icon list type 2 and caches the URLs in addImageUrl and cutImageUrl, so later
        // inflated rows load them directly instead of fetching again.
        IconUtil.getIconList(context, 2, new IconUtil.IconCallBack() {
            @Override
            public void onSuccess(List<IconBean.DataBean> iconList) {
                for (IconBean.DataBean bean : iconList) {
                    // iconNo 0 is the minus image and iconNo 1 the plus image; other numbers and
                    // null are ignored.
                    if (bean.getIconNo() != null && bean.getIconNo() == 0) {
                        cutImageUrl = bean.getImageUrl();
                        Glide.with((Activity) context)
                                .load(bean.getImageUrl())
                                .into(imgCut);
                    } else if (bean.getIconNo() != null && bean.getIconNo() - 1 == 0) {
                        addImageUrl = bean.getImageUrl();
                        Glide.with((Activity) context)
                                .load(bean.getImageUrl())
                                .into(imgAdd);
                    }
                }
            }

            // A failed fetch leaves both URL fields unset, so the next newly inflated row tries
            // again.
            @Override
            public void onFiled(boolean b) {

            }
        });
    }


    /**
     * Holds the views of one row so a recycled row is rebound without searching the layout again.
     */
    class ViewHolder {
        public RoundedImageView iv_image;
        public RoundedImageView iv_shouwan;//收完图标
        public RoundedImageView iv_dayang;//打样图标
        public TextView tv_name;//商品名字
        public TextView tv_zhekou;//折扣
        public TextView tv_descs;//商品描述
        public TextView tv_original_price;//原价
        public TextView tv_sellCount;//销量
        public TextView tv_finish;
        public TextView tv_price;
        public TextView tv_red_num; //商品选购数量
        public LinearLayout ll_btn; //加减按钮
        public TextView txt_count; //数量
        public LinearLayout ll_btn_sel; //有规格按钮
        public ImageView txt_add; //加减按钮
        public ImageView txt_del;//加减按钮
        public TextView tv_praise_number; //限购次数
        public TextView tv_number; //限购数量
        public TextView tv_minbuycount; //最小购买数量
        public RelativeLayout flGoodsContainer;
        public View vPla;
        private FlowLayout flPeiliao;
        private TextView tvMoneyflag;
        private TextView tvIsPointNoDelivery; //商品是否只能自提 标签

    }


    /**
     * 加入购物车监听
     */
    public void setCallBackListener(onCallBackListener callBackListener) {
        // Receives updateProduct after each add and remove tap; when unset, taps still change the
        // row's count but nothing else is told.
        this.callBackListener = callBackListener;
    }

    /**
     * 加入购物车之后回调监听
     */
    private HolderClickListener mHolderClickListener;
    /**
     * Called after each add tap with the row image and the window position of the count text.
     */
    public void SetOnSetHolderClickListener(HolderClickListener mHolderClickListener) {
        this.mHolderClickListener = mHolderClickListener;
    }

    /**
     * Read by getItemView for its autoClose value when deciding whether the shop counts as open;
     * the change shows only on the next bind.
     */
    public void setShopDataInfo(ShopInfoBean.InfoBean shopDataInfo) {
        this.shopDataInfo = shopDataInfo;
    }

    /**
     * Needed by multi-spec rows, whose select button calls this listener without a null check.
     */
    public void setOnDialogCallBackLister(OnDialogCallBackLister onDialogCallBackLister) {
        this.onDialogCallBackLister = onDialogCallBackLister;
    }

    /**
     * Gets the drawable shown in the tapped row and an int[2] window position of the count view.
     */
    public interface HolderClickListener {
        void onHolderClick(Drawable holder, int[] location);
    }

    /**
     * Gets the goods bean of the multi-spec row whose select button was tapped.
     */
    public interface OnDialogCallBackLister {
        void onDialogOnclickListener(GoodsBean.DataBean.GoodsListBean data);
    }

    /**
     * Draws a category header with its name and description, localised from the JSON fields for
     * languages other than "cn", and shows the spacer when the last category has no goods.
     */
    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        LinearLayout layout;
        if (convertView == null) {
            LayoutInflater inflator = (LayoutInflater) parent.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = (LinearLayout) inflator.inflate(R.layout.header_item, null);
        } else {
            layout = (LinearLayout) convertView;
        }
        // Marked not clickable so taps on the header do nothing.
        layout.setClickable(false);
        TextView textView = (TextView) layout.findViewById(R.id.textItem);
        textView.setText(mList.get(section).getName());
        TextView tv_descs = (TextView) layout.findViewById(R.id.tv_descs);
        tv_descs.setText(mList.get(section).getDescs());
        // Unlike item rows, headers read the language preference again on every call; the text set
        // just above is replaced by the branch below.
        String sysSameLanguage = SharePreferenceMethodUtils.getSysSameLanguage();
        // This spacer shows only when the last section is empty, so the list keeps its bottom
        // padding even when no item row follows the last header.
        View vPla = layout.findViewById(R.id.v_pla);
        switch (sysSameLanguage) {
            case "cn":
                TextView textItem = (TextView) layout.findViewById(R.id.textItem);
                textItem.setText(mList.get(section).getName());
                TextView tvDescs = (TextView) layout.findViewById(R.id.tv_descs);
                tvDescs.setText(mList.get(section).getDescs());
                break;
            default:
                TextView textItem1 = (TextView) layout.findViewById(R.id.textItem);
                textItem1.setText(LanguageUtils.getGsonString(mList.get(section).getNameLang(), context));
                TextView tvDescs1 = (TextView) layout.findViewById(R.id.tv_descs);
                tvDescs1.setText(LanguageUtils.getGsonString(mList.get(section).getDescsLang(), context));
                break;
        }

        // 最后一个分区
        if (section == mList.size() - 1 &&
                ((mList.get(section).getGoodsList() == null) || (mList.get(section).getGoodsList().size() < 1))) {
            // 最后一个Item
            vPla.setVisibility(View.VISIBLE);
        } else {
            vPla.setVisibility(View.GONE);
        }

        return layout;
    }
}
