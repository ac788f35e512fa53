/*
 * Binds a list of goods categories to a sectioned list. Each DataBean is a section whose header
 * shows its name and description, and each of its goods is a row. getItemView fills a row with the
 * localized name and description, discount, sales and stock text, prices and image. It then picks
 * which cart, spec-selection, sold-out and reserve views show, from the shop's isWork and
 * isAppointment flags and the good's stock and purchase-limit fields. Add and remove taps change
 * the good's number in place and send a ShopCarBean, built from the good plus the shop values
 * given to the constructor, to the onCallBackListener.
 */
package com.eltalin.baidushenghuo.adapter;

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
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.common.sys.sysCommon;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.bean.GoodsBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.o2o.shopCar.onCallBackListener;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.o2o.utils.IconUtil;

import java.util.List;

/**
 * Rows come from the section and position indices that SectionedBaseAdapter passes in, and each
 * shop-level field below is copied into the ShopCarBean built on every add or remove tap.
 */
public class GoodsAdapter extends SectionedBaseAdapter {
    private Context context;
    /**
     * The caller's list is kept by reference. Sections and rows index straight into it, and cart
     * taps write each good's number back into it, so counts survive view recycling and rebinds.
     */
    private List<GoodsBean.DataBean> mList;
    private LayoutInflater mInflater;
    private onCallBackListener callBackListener;
    private HolderClickListener mHolderClickListener;
    private String username;
    private Long shopId;
    private String shopName;
    private int isPeisong, isDaodian;
    /**
     * The zero defaults are always replaced by the constructor's arguments.
     */
    private double lat = 0.00, lng = 0.00;
    private String yunfei, startFree;
    private int isWork;
    private Long schoolId;
    /**
     * Created on the first getItemView call and reused for every later row.
     */
    private SharePreferenceUtils sharePreferenceUtils;
    private double packetPrice = 0.00;
    private Integer hasCanJu = 0, isAppointment = 0;
    private Double canJuPrice = 0.00;
    private String language;

    /**
     * Stores the goods list and the shop values that every ShopCarBean built on a tap needs. The
     * context must be an Activity, because getItemView casts it to one to post the image load.
     */
    public GoodsAdapter(Context context,List<GoodsBean.DataBean> list, String username, Long shopId, String shopName, int isPeisong, int isDaodian, double lat, double lng, String yunfei, String startFree, int isWork, Long schoolId, double packetPrice, int hasCanJu, double canJuPrice, int isAppointment) {
        this.context = context;
        mList = list;
        this.mInflater = LayoutInflater.from(context);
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
        language= SharePreferenceMethodUtils.getSysSameLanguage();
    }

    @Override
    public Object getItem(int section, int position) {
        // Returns the GoodsListBean at position within the section's goods list. Indices out of
        // range throw from List.get.
        return mList.get(section).getGoodsList().get(position);
    }

    @Override
    public long getItemId(int section, int position) {
        // The id is only the position inside its section, so rows at the same position in
        // different sections share an id.
        return position;
    }

    @Override
    public int getSectionCount() {
        return mList.size();
    }

    @Override
    public int getCountForSection(int section) {
        // The row count is the size of that section's goods list, so a category with an empty list
        // adds no rows.
        return mList.get(section).getGoodsList().size();
    }

    /**
     * Caches the row's child views so a recycled row is rebound without repeating findViewById. It
     * is stored as the row view's tag.
     */
    class ViewHolder {
        public ImageView iv_image, iv_shouwan, iv_dayang;
        public TextView tv_descs;
        public TextView tv_name;
        public TextView tv_zhekou;
        public TextView tv_finish;
        public TextView tv_original_price;
        public TextView tv_sellCount, tv_price;
        public TextView tv_praise_number, tv_number;
        public LinearLayout ll_btn_sel, ll_btn;
        public TextView txt_add;
        public TextView txt_del;
        public TextView txt_count;
    }


    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        View view;
        final ViewHolder viewHolder;
        // A new row is inflated only when there is no view to recycle. Otherwise the holder saved
        // in the tag is reused and every field below is set again for the new good.
        if (convertView == null) {
            view = mInflater.inflate(R.layout.item_commodity_right_list, null);
            viewHolder = new ViewHolder();
            viewHolder.iv_image = (ImageView) view.findViewById(R.id.iv_image);
            viewHolder.iv_shouwan = (ImageView) view.findViewById(R.id.iv_shouwan);
            viewHolder.iv_dayang = (ImageView) view.findViewById(R.id.iv_dayang);
            viewHolder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            viewHolder.tv_zhekou = (TextView) view.findViewById(R.id.tv_zhekou);
            viewHolder.tv_finish = (TextView) view.findViewById(R.id.tv_finish);
            viewHolder.tv_descs = (TextView) view.findViewById(R.id.tv_descs);
            viewHolder.tv_original_price = (TextView) view.findViewById(R.id.tv_original_price);
            viewHolder.tv_sellCount = (TextView) view.findViewById(R.id.tv_sellCount);
            viewHolder.tv_praise_number = (TextView) view.findViewById(R.id.tv_praise_number);
            viewHolder.tv_number = (TextView) view.findViewById(R.id.tv_number);
            viewHolder.ll_btn = (LinearLayout) view.findViewById(R.id.ll_btn);
            viewHolder.ll_btn_sel = (LinearLayout) view.findViewById(R.id.ll_btn_sel);
            viewHolder.tv_price = (TextView) view.findViewById(R.id.tv_price);
            viewHolder.txt_add = (TextView) view.findViewById(R.id.txt_add);
            viewHolder.txt_del = (TextView) view.findViewById(R.id.txt_del);
            viewHolder.txt_count = (TextView) view.findViewById(R.id.txt_count);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }

        // Held final so the click listeners created below act on this good. The listeners are
        // replaced on every bind, so a recycled row never acts on the good it showed before.
        final GoodsBean.DataBean.GoodsListBean goodsListBean = mList.get(section).getGoodsList().get(position);

        // Created lazily because the constructor never builds this helper.
        if (sharePreferenceUtils==null){
            sharePreferenceUtils=new SharePreferenceUtils(context);
        }
        // With the default "cn" or an empty value, the plain name and description fields are
        // shown. Any other value shows the language-encoded fields, decoded by
        // LanguageUtils.getGsonString. The same value later picks the reserve icon.
        String sameLanguage = sharePreferenceUtils.getString("sameLanguage", "cn");
        if (!TextUtils.isEmpty(sameLanguage)&&!sameLanguage.equals("cn")){
            viewHolder.tv_name.setText(LanguageUtils.getGsonString(goodsListBean.getNameLang(),context));
            //  商品描述
            if (!TextUtils.isEmpty(goodsListBean.getDescsLang())) {
                viewHolder.tv_descs.setVisibility(View.VISIBLE);
                viewHolder.tv_descs.setText(LanguageUtils.getGsonString(goodsListBean.getDescsLang(),context));
            } else {
                viewHolder.tv_descs.setVisibility(View.GONE);
            }
        }else {
            viewHolder.tv_name.setText(goodsListBean.getName());
            //  商品描述
            if (!TextUtils.isEmpty(goodsListBean.getDescs())) {
                viewHolder.tv_descs.setVisibility(View.VISIBLE);
                viewHolder.tv_descs.setText(goodsListBean.getDescs());
            } else {
                viewHolder.tv_descs.setVisibility(View.GONE);
            }
        }
        // The discount label needs both the preference set to "1" and a current price below the
        // original price. Every other case hides it, so a recycled row never keeps an old label.
        String  isShowZhekouTip=SharePreferenceMethodUtils.getIsShowZhekouTip();
        if(!TextUtils.isEmpty(isShowZhekouTip) && isShowZhekouTip.equals("1") ){
            if (!TextUtils.isEmpty(goodsListBean.getOriginalPrice()+"")){
                if (goodsListBean.getPrice()<goodsListBean.getOriginalPrice()){
                    viewHolder.tv_zhekou.setVisibility(View.VISIBLE);
                    // The ratio is scaled to tenths. For example, a price of 8.0 against an
                    // original of 10.0 gives 8.0 / 10.0 * 10 = 8.0, which sysCommon.formatDouble2
                    // formats before the Discount_flag text is appended.
                    double v = goodsListBean.getPrice() / goodsListBean.getOriginalPrice() * 10;
                    String zheKouBi = sysCommon.formatDouble2(v);
                    viewHolder.tv_zhekou.setText(zheKouBi+context.getResources().getString(R.string.Discount_flag));
                } else {
                    viewHolder.tv_zhekou.setVisibility(View.GONE);
                }
            } else {
                viewHolder.tv_zhekou.setVisibility(View.GONE);
            }
        } else {
            viewHolder.tv_zhekou.setVisibility(View.GONE);
        }
        // When the hasStock preference is "1", the stock figure is appended after the sales
        // figure.
        String hasStock = SharePreferenceMethodUtils.getHasStock();
        // A sell count of zero or below is shown as the literal "0", so a negative count is never
        // displayed.
        if (goodsListBean.getSellCount()>0){
            if ("1".equals(hasStock)){
                viewHolder.tv_sellCount.setText(context.getResources().getString(R.string.Sales_volume)+goodsListBean.getSellCount()+context.getResources().getString(R.string.Stock)+goodsListBean.getStock());
            }else {
                viewHolder.tv_sellCount.setText(context.getResources().getString(R.string.Sales_volume)+goodsListBean.getSellCount());
            }
        }else {
            if ("1".equals(hasStock)){
                viewHolder.tv_sellCount.setText(context.getResources().getString(R.string.Sales_volume)+"0"+context.getResources().getString(R.string.Stock)+goodsListBean.getStock());
            }else {
                viewHolder.tv_sellCount.setText(context.getResources().getString(R.string.Sales_volume)+"0");
            }
        }
        // 商品原价格
        if (goodsListBean.getPrice()<goodsListBean.getOriginalPrice()) {
        // The original price is shown only when it is higher than the current price. The
        // strike-through flag is OR'ed into the paint's existing flags so that the other flags set
        // on it are kept.
        viewHolder.tv_original_price.setVisibility(View.VISIBLE);
        viewHolder.tv_original_price.getPaint().setFlags(viewHolder.tv_original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 中划线
        viewHolder.tv_original_price.setText(context.getResources().getString(R.string.currency) + goodsListBean.getOriginalPrice());
        } else {
            viewHolder.tv_original_price.setVisibility(View.GONE);
        }

        // 商品标准价格
        viewHolder.tv_price.setText(String.valueOf(goodsListBean.getPrice()));

        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Glide loads the image at 160 by 160 pixels and caches the source data.
                // icon_no_pic is shown while the image loads and if it fails.
                Glide.with(context).load(goodsListBean.getImageUrl()).placeholder(R.drawable.icon_no_pic).error(R.drawable.icon_no_pic).diskCacheStrategy(DiskCacheStrategy.SOURCE).override(160, 160).into(viewHolder.iv_image);
            }
        });

        // Goods with multiple specs or with any attributes hide the plain add button and the
        // ll_btn group and show the spec-selection group instead. getIsMultiSpecs is unboxed, so
        // it must not be null.
        if (goodsListBean.getIsMultiSpecs().intValue() == 1 || (goodsListBean.getGoodsAttrVOList() != null && goodsListBean.getGoodsAttrVOList().size() > 0)) {
            viewHolder.txt_add.setVisibility(View.GONE);
            viewHolder.ll_btn.setVisibility(View.GONE);
            viewHolder.ll_btn_sel.setVisibility(View.VISIBLE);
        } else {
            viewHolder.txt_add.setVisibility(View.VISIBLE);
            viewHolder.ll_btn.setVisibility(View.VISIBLE);
            viewHolder.ll_btn_sel.setVisibility(View.GONE);
        }

        //  添加的数量
        if (mList.get(section).getGoodsList().get(position).getNumber() > 0) {
            // The minus button and count are visible only while the good's stored number is above
            // zero.
            viewHolder.txt_del.setVisibility(View.VISIBLE);
            viewHolder.txt_count.setVisibility(View.VISIBLE);
            viewHolder.txt_count.setText(String.valueOf(goodsListBean.getNumber()));
        } else {
            viewHolder.txt_del.setVisibility(View.GONE);
            viewHolder.txt_count.setVisibility(View.GONE);
        }

        // When isWork is 1, the shop is open. Only goods with checkStock 1 and stock of zero or
        // below show the sold-out mark and lose the add button. All other goods keep the add
        // button visible and hide both marks.
        if(isWork == 1){  //  正常营业
            if (goodsListBean.getCheckStock().intValue() == 1) {  //  (0:否 1:是)  是否检测库存 用于判断是否需要判断库存
                if(goodsListBean.getStock() <= 0){  //  判断当前商品是否还有库存,没有库存售完
                    viewHolder.tv_finish.setVisibility(View.VISIBLE);
                    viewHolder.txt_add.setVisibility(View.GONE);
                    viewHolder.iv_shouwan.setVisibility(View.VISIBLE);
                    viewHolder.iv_dayang.setVisibility(View.GONE);
                }else {  // 有库存以外其他情况
                    viewHolder.tv_finish.setVisibility(View.GONE);
                    viewHolder.txt_add.setVisibility(View.VISIBLE);
                    viewHolder.iv_shouwan.setVisibility(View.GONE);
                    viewHolder.iv_dayang.setVisibility(View.GONE);
                }
            }else { // 不需要检测库存都符合情况
                viewHolder.tv_finish.setVisibility(View.GONE);
                viewHolder.txt_add.setVisibility(View.VISIBLE);
                viewHolder.iv_shouwan.setVisibility(View.GONE);
                viewHolder.iv_dayang.setVisibility(View.GONE);
            }

        }else {  // 店铺状态
            // 当前系统设置是否支持预约
            if (isAppointment.intValue() == 1) {
                // 如果支持预约，判断可预约数量
                if(goodsListBean.getStock() <= 0){  //  判断当前商品是否还有库存,没有库存售完
                    // When the shop is closed but takes appointments, stock is checked whatever
                    // checkStock says. A good with no stock shows sold out, and a good with stock
                    // keeps the add button and shows the reserve icon.
                    viewHolder.tv_finish.setVisibility(View.VISIBLE);
                    viewHolder.txt_add.setVisibility(View.GONE);
                    viewHolder.iv_shouwan.setVisibility(View.VISIBLE);
                    viewHolder.iv_dayang.setVisibility(View.GONE);
                }else {  // 库存大于0都使用预约图标
                    viewHolder.tv_finish.setVisibility(View.GONE);
                    viewHolder.txt_add.setVisibility(View.VISIBLE);
                    // The reserve icon depends on the sameLanguage preference read above, and
                    // icon_no_pic is shown if it fails to load.
                    Glide.with(context).load(IconUtil.getReserveIcon(sameLanguage)).error(R.drawable.icon_no_pic).
                            into(viewHolder.iv_dayang);
                    viewHolder.iv_dayang.setVisibility(View.VISIBLE);
                    viewHolder.iv_shouwan.setVisibility(View.GONE);
                }
            }else{
                // When the shop is closed without appointments, every cart control is hidden and
                // tv_finish is shown with empty text. iv_dayang is made visible without loading an
                // image here.
                viewHolder.tv_finish.setVisibility(View.VISIBLE);
                viewHolder.tv_finish.setText("");
                viewHolder.txt_add.setVisibility(View.GONE);
                viewHolder.ll_btn_sel.setVisibility(View.GONE);
                viewHolder.txt_del.setVisibility(View.GONE);
                viewHolder.txt_count.setVisibility(View.GONE);
                viewHolder.iv_shouwan.setVisibility(View.GONE);
                viewHolder.iv_dayang.setVisibility(View.VISIBLE);
            }
        }

        // When canBuyType is null, both limit labels are hidden.
        if (goodsListBean.getCanBuyType()!=null) {
            // For canBuyType 1 or 2, canBuyCount is unboxed, and for type 2 canBuyTimes is as
            // well, so these must be set for those types.
            if (goodsListBean.getCanBuyType().intValue() == 0){
                viewHolder.tv_praise_number.setVisibility(View.GONE);
                viewHolder.tv_number.setVisibility(View.GONE);
            }else if (goodsListBean.getCanBuyType().intValue() == 1){
                // For type 1, the times label always reads a limit of one. The piece label is
                // added only when canBuyCount is non-zero, so count 4 shows a one-time limit and a
                // limit of 4 pieces.
                if (goodsListBean.getCanBuyCount().intValue() == 0){
                    viewHolder.tv_praise_number.setVisibility(View.VISIBLE);
                    viewHolder.tv_number.setVisibility(View.GONE);
                    // The char '1' is joined into the string as the digit one.
                    viewHolder.tv_praise_number.setText(context.getResources().getString(R.string.limit)+'1'+context.getResources().getString(R.string.times));
                }else {
                    viewHolder.tv_praise_number.setVisibility(View.VISIBLE);
                    viewHolder.tv_number.setVisibility(View.VISIBLE);
                    viewHolder.tv_praise_number.setText(context.getResources().getString(R.string.limit)+'1'+context.getResources().getString(R.string.times));
                    viewHolder.tv_number.setText(context.getResources().getString(R.string.limit)+goodsListBean.getCanBuyCount()+context.getResources().getString(R.string.piece));
                }
            }else if (goodsListBean.getCanBuyType().intValue() == 2){
                // For type 2, both limits at zero show Unlimited. Otherwise each non-zero limit
                // gets its own label, so times 3 and count 5 show both a 3-times label and a
                // 5-piece label.
                if (goodsListBean.getCanBuyTimes().intValue() == 0){
                    if (goodsListBean.getCanBuyCount().intValue() == 0){
                        viewHolder.tv_praise_number.setVisibility(View.VISIBLE);
                        viewHolder.tv_number.setVisibility(View.GONE);
                        viewHolder.tv_praise_number.setText(context.getResources().getString(R.string.Unlimited));
                    }else {
                        viewHolder.tv_praise_number.setVisibility(View.GONE);
                        viewHolder.tv_number.setVisibility(View.VISIBLE);
                        viewHolder.tv_number.setText(context.getResources().getString(R.string.limit)+goodsListBean.getCanBuyCount()+context.getResources().getString(R.string.piece));
                    }
                }else {
                    if (goodsListBean.getCanBuyCount().intValue() == 0){
                        viewHolder.tv_praise_number.setVisibility(View.VISIBLE);
                        viewHolder.tv_number.setVisibility(View.GONE);
                        viewHolder.tv_praise_number.setText(context.getResources().getString(R.string.limit)+goodsListBean.getCanBuyTimes()+"次");
                    }else {
                        viewHolder.tv_praise_number.setVisibility(View.VISIBLE);
                        viewHolder.tv_number.setVisibility(View.VISIBLE);
                        viewHolder.tv_praise_number.setText(context.getResources().getString(R.string.limit)+goodsListBean.getCanBuyTimes()+"次");
                        viewHolder.tv_number.setText(context.getResources().getString(R.string.limit)+goodsListBean.getCanBuyCount()+context.getResources().getString(R.string.piece));
                    }
                }
            }
        } else {
            viewHolder.tv_praise_number.setVisibility(View.GONE);
            viewHolder.tv_number.setVisibility(View.GONE);
        }

        //商品加入购物车
        viewHolder.txt_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //  判断该商品是否需要检测库存
                if (goodsListBean.getCheckStock().intValue() == 1) {  //  (0:否 1:是)  是否检测库存 用于判断是否需要判断库存
                    // When checkStock is 1, an add is refused with a sold-out toast while stock is
                    // zero or below.
                    if (goodsListBean.getStock() > 0) {  //  判断当前商品是否还有库存,有库存走库存判断，
                        int buyCount = goodsListBean.getNumber();

                        // Any non-zero canBuyType caps the cart count at a non-zero canBuyCount. Example:
                        // limit 3 with 3 already added is refused with a toast and nothing is
                        // sent.
                        if (goodsListBean.getCanBuyType()!=null && goodsListBean.getCanBuyType().intValue() != 0  && goodsListBean.getCanBuyCount().intValue() != 0 && buyCount >= goodsListBean.getCanBuyCount().intValue()) {
                            ToastUtil.showToast(context, context.getResources().getString(R.string.restricted_purchase) + goodsListBean.getCanBuyCount() + context.getResources().getString(R.string.piece));
                            return;
                        }
                        // The new count may not exceed stock. With a stock of 2 and 2 already
                        // added, the tap shows Lack_of_stock and nothing is sent.
                        if (buyCount < goodsListBean.getStock()) {
                            buyCount++;
                            if (buyCount > 0) {
                                viewHolder.txt_del.setVisibility(View.VISIBLE);
                                viewHolder.txt_count.setVisibility(View.VISIBLE);
                            }
                            // The count is written into the bean and the text view directly, so
                            // the list is not rebuilt on each tap, and a later rebind of this row
                            // shows the same number.
                            goodsListBean.setNumber(buyCount);
                            viewHolder.txt_count.setText(buyCount + "");
                            // The quantity passed is the new total for this good, not the step of
                            // one. The shop-level values come from the constructor, and 0L fills
                            // the slot after the good's id.
                            ShopCarBean shopCarBean = new ShopCarBean(goodsListBean.getMarkId().intValue(), username, shopId,
                                    goodsListBean.getCategoryId(), goodsListBean.getId(), 0L, shopName,
                                    goodsListBean.getImageUrl(), goodsListBean.getImageUrlB(), goodsListBean.getName(), goodsListBean.getPrice(), goodsListBean.getIsMultiSpecs().intValue(),
                                    buyCount,   // 传过去的要是必须购买的数量
                                    isPeisong, isDaodian, lat, lng, yunfei, startFree, schoolId, goodsListBean.getStock(),packetPrice,
                                    goodsListBean.getPacketPrice(), hasCanJu, canJuPrice, goodsListBean.getOriginalPrice(),
                                    goodsListBean.getIsZhekou(),goodsListBean.getWeight());
                            // On this path the purchase-limit fields are always copied. The path
                            // without stock checking copies them only when canBuyType is non-zero.
                            shopCarBean.setCanBuyCount(goodsListBean.getCanBuyCount());
                            shopCarBean.setCanBuyTimes(goodsListBean.getCanBuyTimes());
                            shopCarBean.setCanBuyType(goodsListBean.getCanBuyType());
                            if (callBackListener != null) {
                                if (goodsListBean.getCanBuyType() != null && goodsListBean.getCanBuyType().intValue() != 0) {
                                    // Goods with a non-zero canBuyType use the three-argument
                                    // updateProduct with true. All others use the two-argument
                                    // form. Both pass action 1 for an add.
                                    callBackListener.updateProduct(shopCarBean, 1, true);
                                } else {
                                    callBackListener.updateProduct(shopCarBean, 1);
                                }
                            }
                            if (mHolderClickListener != null) {
                                // The count view's window position, as x and y, and the image
                                // view's current drawable go to the holder listener. That drawable
                                // can still be the placeholder if Glide has not finished loading.
                                int[] location = new int[2];
                                viewHolder.txt_count.getLocationInWindow(location);
                                mHolderClickListener.onHolderClick(viewHolder.iv_image.getDrawable(), location);
                            }
                        } else {
                            ToastUtil.showToast(context, R.string.Lack_of_stock);    //  库存不足
                        }
                    } else {
                        ToastUtil.showToast(context, R.string.This_item_is_sold_out);    //  售完
                    }
                } else {  //不需要检测库存都符合情况
                    // When checkStock is not 1, each tap raises the count by one and sends the new
                    // total, with no stock or limit test before it.
                    int buyCount = goodsListBean.getNumber();
                    buyCount++;
                    if (buyCount > 0) {
                        viewHolder.txt_del.setVisibility(View.VISIBLE);
                        viewHolder.txt_count.setVisibility(View.VISIBLE);
                    }
                    goodsListBean.setNumber(buyCount);
                    viewHolder.txt_count.setText(buyCount + "");
                    ShopCarBean shopCarBean = new ShopCarBean(goodsListBean.getMarkId().intValue(), username, shopId,
                            goodsListBean.getCategoryId(), goodsListBean.getId(), 0L, shopName,
                            goodsListBean.getImageUrl(), goodsListBean.getImageUrlB(), goodsListBean.getName(), goodsListBean.getPrice(), goodsListBean.getIsMultiSpecs().intValue(),
                            buyCount,   // 传过去的要是必须购买的数量
                            isPeisong, isDaodian, lat, lng, yunfei, startFree, schoolId, goodsListBean.getStock(),packetPrice,
                            goodsListBean.getPacketPrice(), hasCanJu, canJuPrice, goodsListBean.getOriginalPrice(),
                            goodsListBean.getIsZhekou(),goodsListBean.getWeight());
                    if (callBackListener != null) {
                        if (goodsListBean.getCanBuyType() != null && goodsListBean.getCanBuyType().intValue() != 0) {
                            // The limit fields are copied only for goods with a non-zero
                            // canBuyType, just before the three-argument update that such goods
                            // use.
                            shopCarBean.setCanBuyCount(goodsListBean.getCanBuyCount());
                            shopCarBean.setCanBuyTimes(goodsListBean.getCanBuyTimes());
                            shopCarBean.setCanBuyType(goodsListBean.getCanBuyType());
                            callBackListener.updateProduct(shopCarBean, 1, true);
                        } else {
                            callBackListener.updateProduct(shopCarBean, 1);
                        }
                    }
                    if (mHolderClickListener != null) {
                        int[] location = new int[2];
                        viewHolder.txt_count.getLocationInWindow(location);
                        mHolderClickListener.onHolderClick(viewHolder.iv_image.getDrawable(), location);
                    }
                }
            }
        });

        viewHolder.txt_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap at zero does nothing. Otherwise the count drops by one, and the minus
                // button and count hide once it reaches zero.
                int buyCount = goodsListBean.getNumber();

                if (buyCount > 0) {
                    buyCount--;
                    if (buyCount == 0) {
                        viewHolder.txt_del.setVisibility(View.GONE);
                        viewHolder.txt_count.setVisibility(View.GONE);
                    }
                    goodsListBean.setNumber(buyCount);
                    viewHolder.txt_count.setText(buyCount + "");

                    // The remove bean reuses the good's own fields but passes 0L for schoolId, 0
                    // for stock, 0 for hasCanJu and 0.00 for canJuPrice, and it sets no
                    // purchase-limit fields.
                    ShopCarBean shopCarBean = new ShopCarBean(goodsListBean.getMarkId().intValue(), username, shopId,
                            goodsListBean.getCategoryId(), goodsListBean.getId(), 0L, shopName,
                            goodsListBean.getImageUrl(), goodsListBean.getImageUrlB(), goodsListBean.getName(), goodsListBean.getPrice(), goodsListBean.getIsMultiSpecs().intValue(),
                            buyCount,   // 传过去的要是必须购买的数量
                            isPeisong, isDaodian, lat, lng, yunfei, startFree, 0L, 0,packetPrice,
                            goodsListBean.getPacketPrice(), 0, 0.00, goodsListBean.getOriginalPrice(),
                            goodsListBean.getIsZhekou(),goodsListBean.getWeight());

                    if (callBackListener != null) {
                        // Action 2 marks a removal, again carrying the new total rather than the
                        // step.
                        callBackListener.updateProduct(shopCarBean, 2);
                    }

                }
            }
        });

        viewHolder.txt_count.setOnFocusChangeListener(new View.OnFocusChangeListener() {    //  textview焦点监听
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {   //  如果失去焦点
                    //  获取当前的count
                    String val = viewHolder.txt_count.getText().toString();
                    int buyCount = Integer.parseInt(val);
                }
            }
        });

        return view;
    }

    /**
     * The listener is read when a tap happens, so it can be set after rows are bound. While it is
     * null, taps still change the shown count but no cart update is sent.
     */
    public void setCallBackListener(onCallBackListener callBackListener) {
        this.callBackListener = callBackListener;
    }

    /**
     * Like the cart listener, this one is read at tap time, and while it is null the image and
     * position are not reported.
     */
    public void SetOnSetHolderClickListener(HolderClickListener l) {
        mHolderClickListener = l;
    }

    /**
     * Receives the row image's current drawable and the count view's position in its window, as an
     * x and y pair.
     */
    public static interface HolderClickListener {
        public void onHolderClick(Drawable drawable, int[] location);
    }

    //  设置父选项标题
    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        // A recycled header view is reused as is, and a new one is inflated from header_item.
        // Either way the result must be a LinearLayout because of the cast.
        LinearLayout layout = null;
        if (convertView == null) {
            LayoutInflater inflator = (LayoutInflater) parent.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = (LinearLayout) inflator.inflate(R.layout.header_item, null);
        } else {
            layout = (LinearLayout) convertView;
        }
        layout.setClickable(false);
        TextView textView = (TextView) layout.findViewById(R.id.textItem);
        // The header shows the section's category name and description, taken from the same
        // DataBean that supplies that section's rows.
        textView.setText(mList.get(section).getName());
        TextView tv_descs = (TextView) layout.findViewById(R.id.tv_descs);
        tv_descs.setText(mList.get(section).getDescs());
        return layout;
    }
    public interface OnDialogCallBackLister{
        void onDialogOnclickListener( GoodsBean.DataBean.GoodsListBean goodsListBean);
    }
    private OnDialogCallBackLister onDialogCallBackLister;
    public void setOnDialogCallBackLister( OnDialogCallBackLister onDialogCallBackLister){
        this.onDialogCallBackLister = onDialogCallBackLister;
    }
}
