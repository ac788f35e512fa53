/*
 * Binds shop search results into list rows: name, image, score, sales count, promotion chips, a
 * tag badge, open or closed state and a horizontal strip of the shop's goods. setData rounds
 * scores and hands the list to BaseQuickAdapter, which calls convert once per visible row.
 * Distance, delivery fee and delivery time flow through calLengthAndPsMoney, doDistance,
 * calPSMoney and setTime, either at once from a stored position or later from AMap location and
 * riding-route callbacks. Those callbacks compare the distance view's tag with the bean they
 * captured, so a recycled row that now shows another shop keeps its own text. Some settings are
 * read from preferences once in the constructor; others are read again on every bind.
 */
package com.eltalin.o2o.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.appConfig.MyApplication;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.utils.DistributionUtils;
import com.eltalin.baidushenghuo.utils.DoubleUtil;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.StringUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.common.utils.NumberFormatUtil;
import com.eltalin.common.widget.FlowLayout;
import com.eltalin.o2o.bean.GoodsInfoBean;
import com.eltalin.o2o.bean.NewSearchShopData;
import com.eltalin.o2o.bean.ShopDetailsHD;
import com.eltalin.o2o.common.SYS_API_VERSION_CODE;
import com.eltalin.o2o.common.SysSettingUtils;
import com.eltalin.o2o.utils.IconUtil;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.ShopUtils;
import com.eltalin.o2o.widget.ShopHdItem;
import com.eltalin.o2o.widget.ShopSearchRecommendView;
import com.eltalin.soudian.R;

import java.util.ArrayList;
import java.util.List;

public class UbuyNewSearchAdapter extends BaseQuickAdapter<NewSearchShopData.DataBean, BaseViewHolder> {

    /**
     * Kept for resource lookups and click targets; the methods also use the base adapter's
     * mContext, which is a separate field.
     */
    private Context context;
    /**
     * Never assigned in the constructor, so it starts null and the first setData call creates it;
     * after that, setData reuses and clears the same instance.
     */
    private List<NewSearchShopData.DataBean> list;
    private LayoutInflater inflater;
    private String sysSameLanguage;
    /**
     * Sales-count mode read once from preferences: 0 shows the monthly count, any other value
     * shows the all-time count.
     */
    private Integer sellCountType;
    private String deliveryFlag;
    /**
     * hasShowSellCount starts at "0", so if reading preferences throws, extra counts stay off;
     * only the value "1" adds getShowOrderCounts to the displayed sales.
     */
    private String shopDeliveryPriceTypeStr, hasShowSellCount = "0", hasVRPanoramic;
    /**
     * Replaced on every riding-route bind, and each new instance gets its own listener, so a later
     * bind does not take over an earlier request's callback.
     */
    private RouteSearch mRouteSearch;
    private String currency;
    private String charging_fee;
    private String deliveryFee;
    private String freeDistribution;
    private String danLiang;
    private String monthSaleCountStr;
    private String saleCountStr;
    private String foodSafetyGrade;
    /**
     * Gates the horizontal goods strip for shops that are open. It starts true, and no code here
     * changes it.
     */
    private boolean showGoods = true;
    /**
     * Created here and created again in calLengthAndPsMoney whenever no user position is stored,
     * so this instance can be replaced on the first bind.
     */
    private AMapLocationClient mLocationClient;

    public UbuyNewSearchAdapter(Context context, List<NewSearchShopData.DataBean> list) {
        super(R.layout.item_home_ubuy_search_list_new, list);
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Constructed before any SharePreferenceMethodUtils read, so the preference helper exists
        // when the lines below use it.
        new SharePreferenceUtils(context);
        sysSameLanguage = SharePreferenceMethodUtils.getSysSameLanguage();
        // The try covers only these five reads; if one throws, the fields after it keep their
        // defaults (null, or "0" for hasShowSellCount).
        try {
            shopDeliveryPriceTypeStr = SharePreferenceMethodUtils.getShopDeliveryPriceType();
            sellCountType = SharePreferenceMethodUtils.getSellCountType();
            deliveryFlag = ShopUtils.getDeliveryFlag(context);
            hasVRPanoramic = SharePreferenceMethodUtils.getHasVRPanoramic();
            hasShowSellCount = SharePreferenceMethodUtils.getHasShowSellCount();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Currency sign and label strings are cached once so each bind can join them without a
        // resource lookup.
        currency = sysCommon.getMoneyFlag(context);
        charging_fee = context.getResources().getString(com.eltalin.common.R.string.charging_fee);
        deliveryFee = context.getResources().getString(com.eltalin.common.R.string.Delivery_Fee);
        freeDistribution = context.getResources().getString(com.eltalin.common.R.string.Free_distribution);
        danLiang = context.getResources().getString(com.eltalin.common.R.string.Single);
        monthSaleCountStr = context.getResources().getString(com.eltalin.common.R.string.Sales_volume_month);
        saleCountStr = context.getResources().getString(com.eltalin.common.R.string.Sales_volume);
        foodSafetyGrade = context.getResources().getString(com.eltalin.common.R.string.Food_safety_grade);
        try {
            mLocationClient = new AMapLocationClient(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This clears and refills list and shows it as the adapter's data. Null beans are dropped.
     * Scores above 0 are rounded to one decimal, while null, zero and negative scores are kept
     * unchanged.
     */
    public void setData(List<NewSearchShopData.DataBean> newList) {
        // A non-empty list is cleared in place; a null list is created; an empty non-null list is
        // reused as is.
        if (ValidateUtil.isAbsList(list)) {
            list.clear();
        } else {
            if (list == null) {
                list = new ArrayList<>();
            }
        }
        if (ValidateUtil.isAbsList(newList)) {
            for (int i = 0; i < newList.size(); i++) {
                NewSearchShopData.DataBean bean = newList.get(i);
                if (bean != null) {
                    if (bean.getScore() != null) {
                        if (bean.getScore() > 0) {
                            bean.setScore(JYMathDoubleUtils.round(bean.getScore(), 1));
                        }
                    }
                    list.add(bean);
                }
            }
        }
        // The same list object is passed each time, so the adapter's data and this field always
        // point at one list.
        setNewData(list);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewSearchShopData.DataBean item) {
        ImageView iv_image = helper.getView(R.id.iv_image);
        ImageView iv_image1 = helper.getView(R.id.iv_image1);
        ImageView iv_image2 = helper.getView(R.id.iv_image2);
        ImageView iv_image3 = helper.getView(R.id.iv_image3);
        ImageView iv_image4 = helper.getView(R.id.iv_image4);
        ImageView iv_dayang = helper.getView(R.id.iv_dayang);
        TextView tv_shopTag = helper.getView(R.id.tv_shopTag);
        CardView cv_shopTag = helper.getView(R.id.cv_shopTag);
        TextView tv_nameaddress = helper.getView(R.id.tv_name_address);
        TextView tv_orderCounts = helper.getView(R.id.tv_orderCounts);
        TextView tv_appointmentTime = helper.getView(R.id.tv_appointmentTime);
        TextView tv_delivery = helper.getView(R.id.tv_delivery);
        TextView tvDistance = helper.getView(R.id.tv_distance);
        TextView tvPeisong = helper.getView(R.id.tv_peisong);
        FlowLayout flShophd = helper.getView(R.id.fl_shophd);
        TextView tvSafetyGrade = helper.getView(R.id.tv_safety_grade);
        TextView tvPstime = helper.getView(R.id.tv_pstime);
        ImageView imgPeisong = helper.getView(R.id.img_peisong);
        TextView tv_score = helper.getView(R.id.tv_score);
        RecyclerView rvGoods = helper.getView(R.id.rv_goods);
        TextView tvOffer = helper.getView(R.id.tv_offer);
        LinearLayout llPsflag = helper.getView(R.id.ll_psflag);
        View vMask = helper.getView(R.id.v_notwork_mask);
        ShopSearchRecommendView srvGoods = helper.getView(R.id.srv_goods);
        // The recommendation view gets the whole bean only when the shop has an id.
        if (item.getId() != null) {
            srvGoods.setShopInfo(item);
        }
        if (item.getScore() != null) {
            // A null score falls back to the text "1"; any other score is shown in the form
            // setData already rounded it to.
            tv_score.setText(item.getScore() + "");
        } else {
            tv_score.setText("1");
        }
        // Loads through the application instance, so the request is tied to the application
        // lifecycle rather than the screen. The image is sized to 200x200 and replaced by the
        // no-picture drawable on error.
        Glide.with(MyApplication.getInstance()).load(item.getImageUrl()).diskCacheStrategy(DiskCacheStrategy.SOURCE).override(200, 200).error(R.drawable.icon_no_pic).into(iv_image);

        tv_nameaddress.setText((item.getShopName()));
        // Any language setting other than "cn" takes the name from the localized JSON field; "cn"
        // keeps the plain shop name.
        if (!"cn".equals(sysSameLanguage)) {
            tv_nameaddress.setText(LanguageUtils.getGsonString(item.getShopNameLang(), context));
        } else {
            tv_nameaddress.setText((item.getShopName()));
        }

        //预约时间
        tv_delivery.setText("");
        // Both texts are cleared first because rows are recycled. Delivery shops then show the
        // base fee, for example label + currency + yunfei, and pick-up shops show the booking
        // text; a shop that is neither keeps both empty.
        tv_appointmentTime.setText("");
        if (Integer.valueOf(1).equals(item.getIsPeiSong())) {
            tv_delivery.setText(deliveryFee + currency + item.getYunfei() + "");
            tv_delivery.setTextColor(ContextCompat.getColor(context, com.eltalin.common.R.color.gray_10));
        } else if (Integer.valueOf(1).equals(item.getIsDaoDian())) {
            tv_appointmentTime.setText(GetTextUtil.getResText(mContext, R.string.Book));
        }

        // Extra count added to the real one, used only when the bean has it and hasShowSellCount
        // is "1"; otherwise it stays 0.
        int showOrderCounts = 0;
        //月销量或者总销量
        if (item.getShowOrderCounts() != null) {
            if ("1".equals(hasShowSellCount)) {
                showOrderCounts = item.getShowOrderCounts();//虚拟销量
            }
        }
        String isShowSales = SharePreferenceMethodUtils.getIsShowSales();//判断是否显示销量
        // With sales shown and monthly mode, 120 monthly orders plus an extra count of 30 give
        // monthSaleCountStr + "150" + danLiang. A null or zero real count shows just the extra
        // count, so 0 extra shows "0".
        if (ValidateUtil.isNotNull(isShowSales) && isShowSales.equals("1")) {
            if (sellCountType == 0) {
                //月销量
                if (item.getMonthOrderCount() != null && item.getMonthOrderCount() != 0) {
                    int monthOrderCount = item.getMonthOrderCount();
                    tv_orderCounts.setText(monthSaleCountStr + (monthOrderCount + showOrderCounts) + danLiang);
                } else {
                    tv_orderCounts.setText(monthSaleCountStr + showOrderCounts + danLiang);
                }
            } else {
                //总销量
                if (item.getOrderCounts() != null && item.getOrderCounts() != 0) {
                    int orderCounts = item.getOrderCounts();
                    tv_orderCounts.setText(saleCountStr + (orderCounts + showOrderCounts) + danLiang);
                } else {
                    tv_orderCounts.setText(saleCountStr + showOrderCounts + danLiang);
                }

            }
        } else {
            // The view is hidden when sales display is off; no branch here makes it visible again.
            tv_orderCounts.setVisibility(View.GONE);
        }

        //计算距离和配送费
        tvDistance.setTag(item);
        // May fill distance, fee and time at once, or leave them until a location or route
        // callback returns.
        calLengthAndPsMoney(item, tvDistance, tv_delivery, tvPstime);

        // Any exception while building promotion chips is swallowed, which leaves the chip layout
        // in whatever state it had reached.
        try {

            List<ShopDetailsHD> hdStringList = new ArrayList<>();

            // Each game with rules and a non-null type adds its rule texts; null games and games
            // with no rules or no type add nothing.
            if (ValidateUtil.isAbsList(item.getGameList())) {
                flShophd.setVisibility(View.VISIBLE);
                for (NewSearchShopData.DataBean.GameListBean gameListBean : item.getGameList()) {
                    if (gameListBean == null) {
                        continue;
                    }
                    List<NewSearchShopData.DataBean.GameListBean.RuleListBean> ruleListBeans = gameListBean.getRuleList();
                    if (ValidateUtil.isAbsList(ruleListBeans) && gameListBean.getGameType() != null) {
//                        1:满减
//                        2:满赠
//                        3:首单满减
//                        4:光临送
                        hdStringList.addAll(getGameString(ruleListBeans, gameListBean.getGameType()));
                    }
                }
            } else {
                flShophd.setVisibility(View.GONE);
            }
            // Rule-based chips take priority. Only when they yield nothing are the plain strings
            // from getShowGameList used.
            if (hdStringList.size() > 0) {
                flShophd.setVisibility(View.VISIBLE);
                flShophd.setDatas(hdStringList, ShopHdItem.class);
            } else {
                if (ValidateUtil.isAbsList(item.getShowGameList())) {
                    for (String showGame : item.getShowGameList()) {
                        hdStringList.add(new ShopDetailsHD(showGame));
                    }
                }
                if (hdStringList.size() > 0) {
                    flShophd.setVisibility(View.VISIBLE);
                    flShophd.setDatas(hdStringList, ShopHdItem.class);
                } else {
                    // INVISIBLE, unlike the GONE used above when there is no game list, keeps the
                    // chip row's space in the layout.
                    flShophd.setVisibility(View.INVISIBLE);
                }
            }

        } catch (Exception e) {
        }

        // Tags 0 to 6 set the badge text and color. A null tag or any other value leaves the badge
        // exactly as the recycled row had it.
        if (item.getShopTag() != null) {
            switch (item.getShopTag()) {
                case 0://无
                    cv_shopTag.setVisibility(View.GONE);
                    break;
                case 1://包邮
                    tv_shopTag.setText(GetTextUtil.getResText(context, R.string.Yunfei_Free));
                    cv_shopTag.setVisibility(View.VISIBLE);
                    cv_shopTag.setCardBackgroundColor(context.getResources().getColor(com.eltalin.common.R.color.freePeiSong));
                    break;

                case 2://买一送一
                    tv_shopTag.setText(GetTextUtil.getResText(context, R.string.Buy_and_get));
                    cv_shopTag.setVisibility(View.VISIBLE);
                    cv_shopTag.setCardBackgroundColor(context.getResources().getColor(R.color.BuyAndSend));
                    break;

                case 3://5折
                    tv_shopTag.setText(GetTextUtil.getResText(context, R.string.Five_off));
                    cv_shopTag.setVisibility(View.VISIBLE);
                    cv_shopTag.setCardBackgroundColor(context.getResources().getColor(com.eltalin.common.R.color.HalfOff));
                    break;

                case 4://卡券
                    tv_shopTag.setText(GetTextUtil.getResText(context, R.string.ShopDiscount));
                    cv_shopTag.setVisibility(View.VISIBLE);
                    cv_shopTag.setCardBackgroundColor(context.getResources().getColor(R.color.Discount));
                    break;

                case 5://新店
                    tv_shopTag.setText(GetTextUtil.getResText(context, R.string.New_Shop));
                    cv_shopTag.setVisibility(View.VISIBLE);
                    cv_shopTag.setCardBackgroundColor(context.getResources().getColor(com.eltalin.common.R.color.NewShop));
                    break;
                case 6://品牌店
                    tv_shopTag.setText(GetTextUtil.getResText(context, R.string.Brand));
                    cv_shopTag.setVisibility(View.VISIBLE);
                    cv_shopTag.setCardBackgroundColor(context.getResources().getColor(R.color.Brand));
                    break;
            }
        }

        // A value of 1 replaces any badge chosen above with the self-pickup text in the
        // free-delivery color, since it runs after the switch.
        if (item.getCanZhiYou() != null) {
            if (item.getCanZhiYou() - 1 == 0) {
                tv_shopTag.setText(GetTextUtil.getResText(mContext, R.string.Shop_ZY_Flag));
                cv_shopTag.setVisibility(View.VISIBLE);
                cv_shopTag.setCardBackgroundColor(mContext.getResources().getColor(com.eltalin.common.R.color.freePeiSong));
            }
        }
        // An empty or null level clears the text so a recycled row does not keep the previous
        // shop's grade.
        if (!TextUtils.isEmpty(item.getFoodSafeLevel())) {
            tvSafetyGrade.setText(foodSafetyGrade + item.getFoodSafeLevel());
        } else {
            tvSafetyGrade.setText("");
        }

        // A value of 1 means open: the off-duty image, the offer label and the grey mask are
        // hidden, and the goods strip is built. Any other value shows the off-duty icon for the
        // current language and hides the strip.
        if (item.getIsWork() == 1) {
            iv_dayang.setVisibility(View.GONE);
            tvOffer.setVisibility(View.GONE);
            vMask.setVisibility(View.GONE);
            if (showGoods) {
                // A new layout manager and goods adapter are made on every bind, each wired to the
                // current item through the click listener below.
                LinearLayoutManager manager = new LinearLayoutManager(mContext);
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                rvGoods.setLayoutManager(manager);
                UbuySearchShopListGoodsAdapter newSearchGoodsAdapter = new UbuySearchShopListGoodsAdapter(item.getGoodsInfoVOList());
                newSearchGoodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Looks the goods up by position in the inner adapter's own data, so the
                        // bean matches the tapped cell.
                        NewSearchShopData.DataBean.GoodsInfoVOListBean goodsInfoVOListBean = newSearchGoodsAdapter.getData().get(position);
                        if (goodsInfoVOListBean != null) {
                            // When the setting is on, a tap opens the shop positioned at that
                            // goods' category and id; otherwise it opens the goods detail page
                            // with the shop's pricing data.
                            if (sysCommon.isClickGoodsToShop()) {
                                ShopUtils.gotoShop(mContext, item.getId() + "", goodsInfoVOListBean.getCategoryId() + "", goodsInfoVOListBean.getId() + "", item.getCloudShopType(), item.getSquareId());
                            } else {
                                if (item != null) {
                                    // Null bean fields become zeros here, so the detail page gets
                                    // an agent id of 0, no free-shipping threshold, not delivery,
                                    // not pick-up and no pre-order time.
                                    long agentId = item.getAgentId() == null ? 0 : item.getAgentId();
                                    String userSelectedLng = item.getLng() + "";
                                    String userSelectedLat = item.getLat() + "";
                                    double packetPrice = item.getPacketPrice();
                                    Double startFreelMoney = 0.0;
                                    Double cutSub = 0.0;
                                    if (item.getFreeYunFei() != null) {
                                        cutSub = item.getFreeYunFei();
                                    }
                                    if (item.getFreeYunFeiMoney() != null) {
                                        startFreelMoney = item.getFreeYunFeiMoney();
                                    }
                                    int jcId = 0;
                                    //查询购物车商品id markId
                                    int shopCount = 0;
                                    int isBatch = 0;
                                    if (item.getIsPeiSong() != null) {
                                        isBatch = item.getIsPeiSong();
                                    }
                                    int isDaoDian = 0;
                                    if (item.getIsDaoDian() != null) {
                                        isDaoDian = item.getIsDaoDian();
                                    }
                                    Long mealPreOrder = 0L;
                                    if (item.getExpectDeliveryTime() != null) {
                                        mealPreOrder = item.getExpectDeliveryTime();
                                    }

                                    Double serviceFee = 0.0;
                                    if (item.getStartFree() != null) {
                                        serviceFee = item.getStartFree();
                                    }
                                    // Reads the cart rows saved for this shop and user to prefill
                                    // the detail page with the goods' cart mark id and quantity.
                                    SysDBUtils sysDBUtils = SysDBUtils.getInstance();
                                    List<ShopCarBean> dbShopGoodsList = sysDBUtils.getDbShopGoodsList(item.getId(), SharePreferenceMethodUtils.getShareUserName());
                                    if (ValidateUtil.isAbsList(dbShopGoodsList) && dbShopGoodsList.size() > 0) {
                                        // Every row is checked, so if several rows match the goods
                                        // id, the last one sets jcId, and the last one with a
                                        // positive number sets shopCount.
                                        for (int i = 0; i < dbShopGoodsList.size(); i++) {
                                            if (dbShopGoodsList.get(i) != null) {
                                                if (0 == dbShopGoodsList.get(i).getGoodsId() - goodsInfoVOListBean.getId()) {
                                                    jcId = dbShopGoodsList.get(i).getMarkId();
                                                    if (dbShopGoodsList.get(i).getNumber() > 0) {
                                                        shopCount = dbShopGoodsList.get(i).getNumber();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // The shop's coordinates are passed in the user-position
                                    // arguments, and the goods' packing price is passed next to
                                    // the shop's.
                                    JumpUtil.gotoGoodsDetails(mContext, item.getId(), Long.valueOf(Long.parseLong(goodsInfoVOListBean.getCategoryId() + "")), goodsInfoVOListBean.getId(), item.getShopName(),
                                            jcId, agentId, 1, shopCount, userSelectedLat, userSelectedLng, "", serviceFee,
                                            0.0, packetPrice, Double.valueOf(goodsInfoVOListBean.getPacketPrice()),
                                            item.getFixedCost(), item.getWithinDistance(), item.getOneKmCost(), cutSub, startFreelMoney,
                                            false, "1", isBatch, isDaoDian, 0, 0, "", mealPreOrder, goodsInfoVOListBean.getImageUrl(), goodsInfoVOListBean.getImageUrlB(), null);

                                }
                            }


                        }
                    }
                });
                rvGoods.setAdapter(newSearchGoodsAdapter);
                rvGoods.setVisibility(View.VISIBLE);
            } else {
                rvGoods.setVisibility(View.GONE);
            }

        } else {
            Glide.with(mContext).load(IconUtil.getOffDutyIcon(sysSameLanguage)).into(iv_dayang);
            iv_dayang.setVisibility(View.VISIBLE);
            tvOffer.setVisibility(View.VISIBLE);
            rvGoods.setVisibility(View.GONE);
            vMask.setVisibility(View.VISIBLE);
        }


        // The delivery-source label is checked only for delivery shops: 0 shows the platform
        // label, 1 hides the label and the flag row, and any other value hides the flag row.
        if (item.getIsSelfPost() != null && item.getIsPeiSong() != null && item.getIsPeiSong() - 1 == 0) {
            //0：平台配送 1：商家配送
            if (item.getIsSelfPost() == 0) {

                tvPeisong.setVisibility(View.VISIBLE);
                tvPeisong.setText(mContext.getResources().getString(R.string.Platform));
            } else if (1 == item.getIsSelfPost()) {

                tvPeisong.setVisibility(View.VISIBLE);
                tvPeisong.setVisibility(View.GONE);
                tvPeisong.setText(mContext.getResources().getString(com.eltalin.common.R.string.Merchant));
                llPsflag.setVisibility(View.GONE);
            } else {
                llPsflag.setVisibility(View.GONE);
            }
        } else {
            llPsflag.setVisibility(View.GONE);
        }

        // Fills the time from the bean's stored length: 1 km gives 1000 / 500 + 30 = 32 minutes.
        // It runs after calLengthAndPsMoney, so in the straight-line case it takes the place of
        // the text setTime just wrote; later route results write over it again. Exceptions leave
        // the old text.
        try {
            Double szie = DoubleUtil.sum(DoubleUtil.div(item.getLength() * 1000, 500.0, 0), 30.0d);
            tvPstime.setText(szie + getString(com.eltalin.common.R.string.Minutes));
        } catch (Exception e) {
        }
    }

    /**
     * Shortcut for a localized resource string looked up through the adapter's own context.
     */
    private String getString(int resid) {
        return GetTextUtil.getResText(context, resid);
    }

    /**
     * Uses the position the user chose, stored as strings in preferences. If either coordinate is
     * empty, it asks AMap for one high-accuracy fix and measures from that, so the row's texts
     * fill in later.
     */
    private void calLengthAndPsMoney(NewSearchShopData.DataBean item, TextView tvDistance, TextView tvPeisongMoney, TextView tvPstime) {

        String latitude = SharePreferenceMethodUtils.getUserSelectedLat();
        String longitude = SharePreferenceMethodUtils.getUserSelectedLng();
        if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {//没有定位信息

            try {
                // A fresh client per bind, so concurrent binds each get their own one-shot
                // request.
                mLocationClient = new AMapLocationClient(mContext);
            } catch (Exception e) {
                e.printStackTrace();
            }

            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // One-shot mode, so each client delivers a single fix and is destroyed in its own
            // callback.
            mLocationOption.setOnceLocation(true);
            mLocationClient.setLocationOption(mLocationOption);
            // The listener captures this local copy because mLocationClient may be replaced by
            // another bind before the fix arrives; destroying the field instead could stop a
            // different row's request.
            final AMapLocationClient client = mLocationClient;
            mLocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    client.onDestroy();
                    // A null or invalid fix, or one for a row now showing another shop, is
                    // ignored, so the distance, fee and time keep whatever the row showed before.
                    if (null != aMapLocation && tvDistance.getTag() == item && ValidateUtil.isLatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude())) {
                        doDistance(item, tvDistance, tvPeisongMoney, tvPstime, aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    }

                }
            });
            mLocationClient.startLocation();
        } else {
            // Both strings are non-empty here; they are parsed to doubles and the distance is
            // worked out without waiting for a fix.
            Double userSelectedLng = JYMathDoubleUtils.str2Double(longitude);
            Double userSelectedLat = JYMathDoubleUtils.str2Double(latitude);
            doDistance(item, tvDistance, tvPeisongMoney, tvPstime, userSelectedLat, userSelectedLng);
        }

    }

    /**
     * Measures from the shop to the user's position, in kilometres. If the riding setting is 1 and
     * the server version supports it, an AMap riding route gives the result asynchronously;
     * otherwise a straight-line distance is worked out at once. Both paths update the fee and the
     * delivery time.
     */
    private void doDistance(NewSearchShopData.DataBean item, TextView tvDistance, TextView tvPeisongMoney, TextView tvPstime, Double userSelectedLat, Double userSelectedLng) {
        double shopLat = item.getLat();
        double shopLng = item.getLng();

        // Both conditions must hold for the route path; a preference value other than 1 or an
        // older server version falls back to the straight-line path.
        if (1 - SharePreferenceMethodUtils.getIsRedingDistance() == 0 && SysSettingUtils.isOverVersion(mContext, SYS_API_VERSION_CODE.IS_CANUSE_RIDINGDISTANCE)) {//路程
            //初始化起始点
            LatLonPoint start = new LatLonPoint(shopLat, shopLng);
            //初始化结束点
            LatLonPoint end = new LatLonPoint(userSelectedLat, userSelectedLng);
            //初始化搜索对象
            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(start, end);
            // The shop is the start point and the user the end point, so the route is measured in
            // the delivery direction.
            RouteSearch.RideRouteQuery rideRouteQuery = new RouteSearch.RideRouteQuery(fromAndTo);
            try {
                mRouteSearch = new RouteSearch(mContext);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The result arrives asynchronously. It writes to the bean captured at bind time, and
            // to the TextViews while their row still shows that shop.
            mRouteSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
                @Override
                public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

                }

                @Override
                public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {

                }

                @Override
                public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {
                    // The bus, drive and walk callbacks are empty because only a riding query is
                    // ever sent from here.
                    Log.d("高德骑行距离计算", String.valueOf(rideRouteResult));
                    double distance = 0;
                    // 1000 is the AMap route-search success code. On any other code, or when there
                    // is no path, the bean keeps its length, fee and time and the row shows no
                    // distance.
                    if (i == 1000 && rideRouteResult != null && rideRouteResult.getPaths() != null && rideRouteResult.getPaths().size() > 0) {

                        // The first path's length is in metres and is divided by 1000 into
                        // kilometres, so 1500 m becomes 1.5 before changeDouble1.
                        Double distances = JYMathDoubleUtils.str2Double(rideRouteResult.getPaths().get(0).getDistance() + "");
                        distance = DoubleUtil.changeDouble1(JYMathDoubleUtils.div(distances, 1000));
                    } else {
                        if (tvDistance.getTag() == item) {
                            tvDistance.setText("");
                        }
                        return;
                    }
                    if (tvDistance.getTag() != item) {
                        // The row now shows another shop, so only the bean takes the distance.
                        item.setLength(distance);
                        return;
                    }
                    // Under 1 km the value is shown in metres with one decimal: 0.5 km becomes
                    // "500.0m". Otherwise it stays in km, as in "2.5km".
                    if (distance < 1) {
                        tvDistance.setText(1000.0 * distance + "m");
                    } else {
                        tvDistance.setText(distance + "km");
                    }
                    // Only the route path stores the distance back into the bean; the
                    // straight-line path leaves the bean's length unchanged.
                    item.setLength(distance);

                    // Fees are worked out only for delivery shops or shops with the self-pickup
                    // flag set to 1; other shops keep the fee text set in convert.
                    if (Integer.valueOf(1).equals(item.getIsPeiSong()) || (item.getCanZhiYou() != null && item.getCanZhiYou() - 1 == 0)) {
                        //判断是否计算配送费
                        calPSMoney(item, distance, tvPeisongMoney);
                    }

                    setTime(distance, tvPstime);

                }

                @Override
                public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

                }
            });
            // Returns at once; onRideRouteSearched may run after the row has been bound again,
            // which is why it checks the tag.
            mRouteSearch.calculateRideRouteAsyn(rideRouteQuery);//异步计算,结果在onRideRouteSearched回调函数
        } else {//直线

            // In the straight-line path the fee is worked out before the distance text, and all
            // three views are written during the bind, so no tag check is needed.
            double distance = DoubleUtil.changeDouble1(DistributionUtils.getDistance(new NaviLatLng(shopLat, shopLng), new NaviLatLng(userSelectedLat, userSelectedLng)));
            if (Integer.valueOf(1).equals(item.getIsPeiSong()) || (item.getCanZhiYou() != null && item.getCanZhiYou() - 1 == 0)) {
                //判断是否计算配送费


                calPSMoney(item, distance, tvPeisongMoney);
            }

            if (distance < 1) {
                tvDistance.setText(1000.0 * distance + "m");
            } else {
                tvDistance.setText(distance + "km");
            }

            setTime(distance, tvPstime);
        }
    }

    /**
     * Estimates delivery time at 500 metres per minute plus a fixed 30 minutes: 2 km gives 2000 /
     * 500 + 30 = 34, shown without decimals and followed by the minutes label. Any exception
     * leaves the previous text.
     */
    private void setTime(double distance, TextView tvPstime) {
        try {
            //骑车速度大概是语音播报的1分钟500米
            Double szie = DoubleUtil.sum(DoubleUtil.div(distance * 1000, 500, 0), 30.0d);
            tvPstime.setText(NumberFormatUtil.getNoPointNum(szie, false) + GetTextUtil.getResText(mContext, com.eltalin.common.R.string.Minutes));
        } catch (Exception e) {
        }

    }

    /**
     * The pricing type comes from preferences: "3" uses the shop's own fixed cost, free range and
     * per-km cost, "2" uses global values from preferences, and any other value does nothing.
     * Either way the bean's distance price is set before any text.
     */
    private void calPSMoney(NewSearchShopData.DataBean item, double distance, TextView tvPeisongMoney) {
        String shopDeliveryPriceType = SharePreferenceMethodUtils.getShopDeliveryPriceType();
        if (!TextUtils.isEmpty(shopDeliveryPriceType) && shopDeliveryPriceType.equals("3")) {
            Double distancePrice = 0.0;//距离配送价格
            // Extra kilometres are rounded up: with a 3 km free range, 4.2 km, a fixed cost of 5
            // and 2 per km, the 1.2 km extra becomes 2 and the price is 5 + 2 * 2 = 9. A null
            // range or a distance within it charges only the fixed cost.
            if (item.getWithinDistance() != null && distance > item.getWithinDistance()) {
                Double b = JYMathDoubleUtils.sub(distance, item.getWithinDistance());
                Double up = Math.ceil(b);
                distancePrice = JYMathDoubleUtils.add(item.getFixedCost(), JYMathDoubleUtils.mul(up, item.getOneKmCost()));
            } else {
                distancePrice = item.getFixedCost();
            }
            item.setDistancePrice(distancePrice);

            String userShopDeliveryCostShowType = SharePreferenceMethodUtils.getUserShopDeliveryCostShowType();
            // The fee text is written only when the display type is "2"; otherwise the bean is
            // updated but the row keeps the base fee from convert.
            if (ValidateUtil.isNotNull(userShopDeliveryCostShowType) && userShopDeliveryCostShowType.equals("2")) {
                String chargingFee = charging_fee + sysCommon.getMoneyFlag(mContext) + (item.getStartFree() != null ? item.getStartFree() : "") + "•";
                // Only delivery shops add the distance price; shops reached here through the
                // self-pickup flag show just the charging fee part.
                if (Integer.valueOf(1).equals(item.getIsPeiSong())) {
                    chargingFee += deliveryFee + sysCommon.getMoneyFlag(mContext) + DoubleUtil.removeZero(distancePrice);
                }

                tvPeisongMoney.setText(chargingFee);
                tvPeisongMoney.setTextColor(mContext.getResources().getColor(R.color.gray_80));
            }
        } else if (!TextUtils.isEmpty(shopDeliveryPriceType) && shopDeliveryPriceType.equals("2")) {
            String shopDeliveryValue = SharePreferenceMethodUtils.getShopDeliveryValue();
            String shopDeliveryRange = SharePreferenceMethodUtils.getShopDeliveryRange();
            String shopDeliveryPre = SharePreferenceMethodUtils.getShopDeliveryPre();
            Double shopDeliveryValueD = JYMathDoubleUtils.str2Double(shopDeliveryValue);
            Double shopDeliveryRangeD = JYMathDoubleUtils.str2Double(shopDeliveryRange);
            Double shopDeliveryPreD = JYMathDoubleUtils.str2Double(shopDeliveryPre);
            // With a base of 4, a range of 3, 1.5 per extra km and 5.5 km, the 2.5 km extra
            // becomes 3 and the fee is 4 + 4.5 = 8.5, kept to one decimal. Within the range the
            // base string from preferences is used as read.
            if (distance > shopDeliveryRangeD) {//有额外配送费 按照规则计算
                Double up = Math.ceil(JYMathDoubleUtils.sub(distance, shopDeliveryRangeD));//向上取整
                shopDeliveryValueD = JYMathDoubleUtils.add(shopDeliveryValueD, JYMathDoubleUtils.mul(up, shopDeliveryPreD));
                shopDeliveryValue = JYMathDoubleUtils.round(shopDeliveryValueD, 1) + "";//保留一位
            }
            // The fee string is parsed again here; if that throws, the bean's distance price is
            // set to 0.0.
            try {
                item.setDistancePrice(JYMathDoubleUtils.str2Double(shopDeliveryValue));//设置距离费用
            } catch (Exception e) {
                item.setDistancePrice(0.0);//设置距离费用
            }

            String userShopDeliveryCostShowType = SharePreferenceMethodUtils.getUserShopDeliveryCostShowType();
            if (ValidateUtil.isNotNull(userShopDeliveryCostShowType) && userShopDeliveryCostShowType.equals("2")) {
                // This type joins the two parts with two spaces, where type "3" uses a bullet.
                String chargingFee = charging_fee + sysCommon.getMoneyFlag(mContext) + (item.getStartFree() != null ? item.getStartFree() : "") + "  ";

                if (Integer.valueOf(1).equals(item.getIsPeiSong())) {
                    chargingFee += deliveryFee + sysCommon.getMoneyFlag(mContext) + DoubleUtil.removeZero(item.getDistancePrice());
                }
                tvPeisongMoney.setText(chargingFee);
                tvPeisongMoney.setTextColor(mContext.getResources().getColor(R.color.gray_80));
            }
        }
    }

    /**
     * Turns one game's rules into chip texts. Type 1 gives a spend-and-save line, types 2 and 4 a
     * spend-and-gift line naming the goods, and type 3 a first-order spend-and-save line; any
     * other type adds nothing.
     */
    private ArrayList<ShopDetailsHD> getGameString(List<NewSearchShopData.DataBean.GameListBean.RuleListBean> ruleListBeans, int gameType) {
        ArrayList<ShopDetailsHD> arrayList = new ArrayList<>();
        if (!ValidateUtil.isAbsList(ruleListBeans)) {
            return arrayList;
        }
        for (NewSearchShopData.DataBean.GameListBean.RuleListBean ruleListBean : ruleListBeans) {
            if (ruleListBean == null) {
                continue;
            }
            Double rang = ruleListBean.getRang();
            Double award = ruleListBean.getAward();
            GoodsInfoBean goodsInfoBean = ruleListBean.getGoodsInfo();
            String goodsNanme = "";
            if (goodsInfoBean != null && ValidateUtil.isNotNull(ruleListBean.getGoodsInfo().getName())) {
                goodsNanme = ruleListBean.getGoodsInfo().getName();
            }
            // A rule needs both a threshold and an award, even for gift types that show only the
            // goods name; a rule missing either adds no chip.
            if (rang != null && award != null) {
                String rangStr = StringUtils.getTrimDouble(rang);
                String awardStr = StringUtils.getTrimDouble(award);
                String contentStr = "";
                switch (gameType) {
                    case 1:
                        contentStr = GetTextUtil.getResText(mContext, com.eltalin.common.R.string.Satisfy) + rangStr + GetTextUtil.getResText(mContext, com.eltalin.common.R.string.Less) + awardStr;
                        break;
                    case 2:
                    case 4:
                        // A gift rule whose goods has no name produces an empty text and so no
                        // chip.
                        if (ValidateUtil.isNotNull(goodsNanme)) {
                            contentStr = GetTextUtil.getResText(mContext, com.eltalin.common.R.string.Satisfy) + rangStr + GetTextUtil.getResText(mContext, com.eltalin.common.R.string.Gift) + goodsNanme;
                        }
                        break;
                    case 3:
                        contentStr = GetTextUtil.getResText(mContext, R.string.First_order_full) + rangStr + GetTextUtil.getResText(mContext, com.eltalin.common.R.string.Less) + awardStr;
                        break;
                }
                // Only non-empty texts become chips, so the list can be shorter than the rule list
                // or empty.
                if (ValidateUtil.isNotNull(contentStr)) {
                    arrayList.add(new ShopDetailsHD(contentStr));
                }
            }
        }

        return arrayList;

    }

}
