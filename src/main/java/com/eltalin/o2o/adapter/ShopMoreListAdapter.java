/*
 * Binds each shop record into one row of a list. The row shows the shop image with an overlay when
 * the shop is closed, the name in the chosen language, promotion tags, monthly sales, the starting
 * fee, the delivery fee or a pickup label, the distance, an estimated time and a coloured tag.
 * Each row also holds a horizontal goods list, and a tap on a goods item routes by mode and a
 * system switch. In riding-distance mode, convert hands the row to calLengthAndPsMoney. That
 * method gets a position from stored preferences or a one-shot location fix, and doDistance then
 * requests a riding route whose result is written back to the row asynchronously. Preferences read
 * when the adapter is created are kept in fields and reused for every row.
 */
package com.eltalin.o2o.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.utils.DoubleUtil;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.StringUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.baidushenghuo.views.RoundedImageView;
import com.eltalin.common.widget.FlowLayout;
import com.eltalin.o2o.activity.group.GroupGoodsActivity;
import com.eltalin.o2o.activity.group.GroupShopInfoActivity;
import com.eltalin.o2o.bean.PlatformListBeanV2.DataBean.RuleListBean;
import com.eltalin.o2o.bean.PlatformListBeanV2.DataBean.RuleListBean.GoodsInfoBean;
import com.eltalin.o2o.bean.ShopDetailsHD;
import com.eltalin.o2o.bean.ShopListBeanV2.DataBean;
import com.eltalin.o2o.common.SYS_API_VERSION_CODE;
import com.eltalin.o2o.common.SysSettingUtils;
import com.eltalin.o2o.utils.IconUtil;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.ShopUtils;
import com.eltalin.o2o.widget.ScoreView;
import com.eltalin.o2o.widget.ShopHdItem;
import com.eltalin.soudian.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The type value 2 switches the whole adapter into group mode. That mode changes where goods taps
 * and shop-image taps go, and it hides the shop tag.
 */
public class ShopMoreListAdapter extends BaseQuickAdapter<DataBean, BaseViewHolder> {


    /**
     * Replaced on every doDistance call, so the field only holds the most recent search. Earlier
     * searches still report to their own listeners.
     */
    private RouteSearch mRouteSearch;
    /**
     * Created in the constructors and created again in calLengthAndPsMoney when no stored position
     * exists. If construction throws, the exception is only printed and the field stays null.
     */
    private AMapLocationClient mLocationClient;//声明AMapLocationClient类对象
    private String mLat = SharePreferenceMethodUtils.getUserSelectedLat();//纬度
    private String mLng = SharePreferenceMethodUtils.getUserSelectedLng();//经度
    /**
     * When this is "1", the server's extra order count is added to the monthly sales figure. It is
     * overwritten from preferences in both constructors.
     */
    private String hasShowSellCount = "0";
    /**
     * 2 means group mode. Any other value, including the default 0, uses the normal shop and goods
     * pages.
     */
    private int type = 0;
    /**
     * The value "3" makes convert compute the delivery fee from distance. Any other value uses the
     * fee that comes with the shop record.
     */
    private String shopDeliveryPriceTypeStr;
    private String shopDeliveryPriceType = SharePreferenceMethodUtils.getShopDeliveryPriceType();

    /**
     * Leaves type at 0, so rows use the normal shop and goods pages.
     */
    public ShopMoreListAdapter(int layoutResId, List<DataBean> data, Context context) {
        super(layoutResId, data);
        this.hasShowSellCount = SharePreferenceMethodUtils.getHasShowSellCount();
        try {
            mLocationClient = new AMapLocationClient(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        shopDeliveryPriceTypeStr = SharePreferenceMethodUtils.getShopDeliveryPriceType();
    }

    /**
     * Same setup as the other constructor, plus the mode value that convert and the click
     * listeners read.
     */
    public ShopMoreListAdapter(int layoutResId, List<DataBean> data, Context context, int type) {
        super(layoutResId, data);
        this.hasShowSellCount = SharePreferenceMethodUtils.getHasShowSellCount();
        try {
            mLocationClient = new AMapLocationClient(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.type = type;
        shopDeliveryPriceTypeStr = SharePreferenceMethodUtils.getShopDeliveryPriceType();
    }

    /**
     * "cn" shows the plain shop name. Any other value shows the localized name parsed from the
     * record's language data. The value also picks the off-duty icon.
     */
    private final String sysSameLanguage = SharePreferenceMethodUtils.getSysSameLanguage();

    @Override
    protected void convert(BaseViewHolder helper, final DataBean item) {
        final RoundedImageView shop_img = helper.getView(R.id.item_newsearch_rimg);
        RoundedImageView shop_imgDy = helper.getView(R.id.item_newsearch_rimg_dy);
        TextView shop_name = helper.getView(R.id.item_newsearch_tv_shopname);
        TextView timeText = helper.getView(R.id.item_newsearch_tv_time);
        TextView juliText = helper.getView(R.id.item_newsearch_tv_jl);
        TextView narrowAreaText = helper.getView(R.id.tv_yunfeiandsales);
        final FlowLayout mFlowLayout_hd = helper.getView(R.id.item_newsearch_fl_hd);
        RecyclerView rlv_goods = helper.getView(R.id.item_newsearch_rv_goods);
        CardView cv_shopTag = helper.getView(R.id.cv_shopTag);
        TextView tv_shopTag = helper.getView(R.id.tv_shopTag);
        TextView tv_psMoney = helper.getView(R.id.tv_psmoney);
        TextView tv_sales = helper.getView(R.id.tv_sales);
        ScoreView sv_score = helper.getView(R.id.sv_score);
        // Some row layouts may lack these views, hence the null checks. A shop with no score shows
        // 1.
        if (sv_score != null) {
            sv_score.setScore(item.getScore() != null ? item.getScore().intValue() : 1);
        }
        //=============商店活动=============
        ArrayList<ShopDetailsHD> array_hd = new ArrayList<>();//热点标签的集合
        // If any step in this block throws, the remaining tag steps are skipped and the flow
        // layout keeps whatever it showed for the previous shop in this row.
        try {
            //享受优惠
            if (ValidateUtil.isAbsList(item.getGameList())) {
                for (DataBean.GameListBean game : item.getGameList()) {
                    if (game == null) continue;
                    List<RuleListBean> ruleList = game.getRuleList();
                    if (ValidateUtil.isAbsList(ruleList)) {
                        if (game.getGameType() == null) continue;
                        array_hd.addAll(getGameString(ruleList, game.getGameType()));
                    }
                }
            }
            // Sorted by ShopDetailsHD's own ordering before the fallback and discount entries are
            // added, so those entries always come after the rule tags.
            Collections.sort(array_hd);
            // The server's preformatted texts are a fallback, used only when no rule produced a
            // tag.
            if (!ValidateUtil.isAbsList(array_hd)) {
                if (ValidateUtil.isAbsList(item.getShowGameList())) {
                    for (String shoSatisfy : item.getShowGameList()) {
                        array_hd.add(new ShopDetailsHD(shoSatisfy));
                    }
                }
            }
            //最高折扣
            Double maxDiscountRate = item.getMaxDiscountRate();
            // Needs both the system switch and a rate strictly between 0 and 10. For example, 8.5
            // gives a tag starting with "8.5" followed by the discount and start texts, while 0 or
            // 10 gives no tag.
            if (sysCommon.isHaveMaxDiscountRate()) {
                if (maxDiscountRate != null && maxDiscountRate > 0 && maxDiscountRate < 10) {
                    ShopDetailsHD shopDetailsHD = new ShopDetailsHD(maxDiscountRate + GetTextUtil.getResText(mContext, R.string.Discount_flag)
                            + GetTextUtil.getResText(mContext, R.string.Start));
                    array_hd.add(shopDetailsHD);
                }
            }
            // With no tags at all, the layout is hidden so the row leaves no empty gap.
            if (array_hd.size() > 0) {
                mFlowLayout_hd.setVisibility(View.VISIBLE);
                mFlowLayout_hd.setDatas(array_hd, ShopHdItem.class);
            } else {
                mFlowLayout_hd.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
        //=============商店活动=============  end
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rlv_goods.setLayoutManager(linearLayoutManager);
        List<DataBean.GoodsInfoVOListBean> goodsInfoVOList1 = item.getGoodsInfoVOList();
        final ShopListGoodsAdapter newSearchGoodsAdapter = new ShopListGoodsAdapter(goodsInfoVOList1);
        // The listener captures this row's item, so a tap opens the shop that was bound when the
        // listener was set.
        newSearchGoodsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DataBean.GoodsInfoVOListBean itemBean = newSearchGoodsAdapter.getData().get(position);
                // Group mode reads the goods id by position from the item's own goods list, which
                // is the same list the nested adapter was given.
                if (ShopMoreListAdapter.this.type == 2) {
                    gotoGoodsDetails(item, "" + item.getGoodsInfoVOList().get(position).getId());
                } else {
                    if (itemBean != null) {
                        // With this switch on, the shop page opens with the tapped goods' category
                        // and id, instead of the goods detail page.
                        if (sysCommon.isClickGoodsToShop()) {
                            ShopUtils.gotoShop(mContext,
                                    item.getId() + "",
                                    itemBean.getCategoryId() + "", itemBean.getId() + "",
                                    item.getCloudShopType(), item.getSquareId());
                        } else {
                            if (item != null) {
                                // Each nullable number from the record becomes 0 here, so the
                                // detail page call below never receives a null where it needs a
                                // value.
                                long agentId = 0;
                                if (item.getAgentId() != null) {
                                    agentId = item.getAgentId();
                                }

                                String lng = item.getLng() + "";
                                String lat = item.getLat() + "";
                                double packetPrice = item.getPacketPrice();
                                Double freeYunFei = 0.0;
                                if (item.getFreeYunFei() != null) {
                                    freeYunFei = item.getFreeYunFei();
                                }
                                Double freeYunFeiMoney = 0.0;
                                if (item.getFreeYunFeiMoney() != null) {
                                    freeYunFeiMoney = item.getFreeYunFeiMoney();
                                }

                                int isPeiSong = 0;
                                if (item.getIsPeiSong() != null) {
                                    isPeiSong = item.getIsPeiSong();
                                }
                                int isDaoDian = 0;
                                if (item.getIsDaoDian() != null) {
                                    isDaoDian = item.getIsDaoDian();
                                }
                                Long deliveryTime = 0L;
                                if (item.getExpectDeliveryTime() != null) {
                                    deliveryTime = item.getExpectDeliveryTime();
                                }
                                Double startfree = 0.0;
                                if (item.getStartFree() != null) {
                                    startfree = item.getStartFree();
                                }
                                // The local cart for this shop and user supplies the goods' mark
                                // id and quantity. If the goods id appears more than once, the
                                // last match wins, and a quantity of 0 or less stays 0.
                                List<ShopCarBean> list = SysDBUtils.getInstance().getDbShopGoodsList(item.getId(), SharePreferenceMethodUtils.getShareUserName());
                                int markid = 0;
                                int number = 0;
                                if (ValidateUtil.isAbsList(list)) {
                                    for (int i = 0; i < list.size(); i++) {
                                        if (list.get(i) != null) {
                                            // The ids match when their difference is 0.
                                            if (0L == (list.get(i).getGoodsId() - itemBean.getId())) {
                                                markid = list.get(i).getMarkId();
                                                if (list.get(i).getNumber() > 0) {
                                                    number = list.get(i).getNumber();
                                                }
                                            }
                                        }

                                    }
                                }
                                // These arguments are positional, and their order must match
                                // JumpUtil.gotoGoodsDetails exactly. The literal values fill
                                // parameters that are fixed for entry from this list.
                                JumpUtil.gotoGoodsDetails(mContext,
                                        item.getId(),
                                        Long.parseLong(itemBean.getCategoryId() + ""),
                                        itemBean.getId(),
                                        item.getShopName(),
                                        markid, agentId,
                                        1, number, lat, lng, "", startfree, 0d,
                                        packetPrice,
                                        itemBean.getPacketPrice(),
                                        item.getFixedCost(), item.getWithinDistance(), item.getOneKmCost(), freeYunFei,
                                        freeYunFeiMoney, false, "1", isPeiSong, isDaoDian, 0, 0, "",
                                        deliveryTime, itemBean.getImageUrl(), itemBean.getImageUrlB(), null);
                            }
                        }
                    }
                }
            }
        });
        rlv_goods.setAdapter(newSearchGoodsAdapter);

        Glide.with(mContext)
                .load(item.getImageUrl())
                .error(R.drawable.icon_no_pic)
                .into(shop_img);
        // isWork equal to 1 hides the overlay. Any other value loads the off-duty icon for the
        // current language and shows it over the shop image.
        if (item.getIsWork() == 1) {
            shop_imgDy.setVisibility(View.GONE);
        } else {
            Glide.with(mContext)
                    .load(IconUtil.getOffDutyIcon(sysSameLanguage))
                    .into(shop_imgDy);
            shop_imgDy.setVisibility(View.VISIBLE);
        }
        // Group mode opens the group shop info page with the id as a string. Other modes open the
        // shop through ShopUtils.
        shop_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type == 2) {
                    Intent intent = new Intent(mContext, GroupShopInfoActivity.class);
                    intent.putExtra("shopID", item.getId() + "");
                    mContext.startActivity(intent);
                } else {
                    ShopUtils.gotoShop(mContext, item.getId() + "",
                            item.getCloudShopType(), item.getSquareId());
                }
            }
        });
        if (!"cn".equals(sysSameLanguage)) {
            shop_name.setText(LanguageUtils.getGsonString(item.getShopNameLang(), mContext));
        } else {
            shop_name.setText(item.getShopName());
        }
        //月售单数
        int baseNumber = 0;
        // The extra count is added only when the record has one and the sell-count setting is "1".
        // For example, 20 monthly orders plus 5 extra shows 25.
        if (item.getShowOrderCounts() != null && "1".equals(hasShowSellCount)) {
            baseNumber = item.getShowOrderCounts();
        }
        String sales = "";
        // Unless this preference is "1", sales stays empty and the sales view is cleared.
        String isShowSales = SharePreferenceMethodUtils.getIsShowSales();
        if (ValidateUtil.isNotNull(isShowSales) && isShowSales.equals("1")) {
            // With zero monthly orders, only the extra count is shown, which may itself be 0.
            if (item.getMonthOrderCount() != 0) {
                int total = item.getMonthOrderCount() + baseNumber;
                sales = GetTextUtil.getResText(mContext, com.eltalin.common.R.string.Sales_volume_month) + "" + total
                        + GetTextUtil.getResText(mContext, com.eltalin.common.R.string.Single);
            } else {
                sales = GetTextUtil.getResText(mContext, com.eltalin.common.R.string.Sales_volume_month) + "" + baseNumber
                        + GetTextUtil.getResText(mContext, com.eltalin.common.R.string.Single);
            }
        }
        // A missing starting fee shows just the label and the currency sign.
        narrowAreaText.setText(getString(com.eltalin.common.R.string.charging_fee)
                + sysCommon.getMoneyFlag(mContext)
                + (item.getStartFree() != null ? item.getStartFree() : ""));
        if (tv_sales != null) {
            tv_sales.setText(sales);
        }
        //判断是否配送
        if (Integer.valueOf(1).equals(item.getIsPeiSong())) {
            Double money = 0d;
            // Distance-based fee: within the free distance the fixed cost applies. Beyond it, the
            // extra kilometres are rounded up and multiplied by the per-km cost. For example,
            // distance 3.2, free distance 2, fixed cost 5 and 1.5 per km give an extra 1.2,
            // rounded up to 2, so 5 + 3 = 8.
            if (!TextUtils.isEmpty(shopDeliveryPriceTypeStr)
                    && shopDeliveryPriceTypeStr.equals("3")) {
                double distance = ShopUtils.getDistance(mContext, item.getLat() + "", item.getLng() + "");
                if (ValidateUtil.isAbsDouble(item.getWithinDistance()) && distance > item.getWithinDistance()) {
                    Double cha = JYMathDoubleUtils.sub(distance, item.getWithinDistance());
                    Double yunfeiKm = Math.ceil(cha);
                    money = JYMathDoubleUtils.add(JYMathDoubleUtils.str2Double(item.getFixedCost() + ""), JYMathDoubleUtils.mul(yunfeiKm, item.getOneKmCost()));
                } else {
                    money = item.getFixedCost();
                }
            } else {
                // Any other fee type shows the delivery fee the server computed for this shop.
                money = item.getYunfei();
            }
            if (tv_psMoney != null) {
                tv_psMoney.setText(sysCommon.getMoneyFlag(mContext) + money);
            }
            //判断是否支持到店自取
        } else if (Integer.valueOf(1).equals(item.getIsDaoDian())) {
            if (tv_psMoney != null) {
                tv_psMoney.setText(GetTextUtil.getResText(mContext, R.string.Book));
            }
        }
        // The tag marks which shop this row shows. doDistance compares it when its asynchronous
        // result arrives, because by then the row may have been rebound to another shop.
        juliText.setTag(item);
        // Riding distance is used only when the preference equals 1 and the system version
        // supports it. Otherwise the length from the record is shown at once.
        if (1 - SharePreferenceMethodUtils.getIsRedingDistance() == 0 && SysSettingUtils.isOverVersion(mContext, SYS_API_VERSION_CODE.IS_CANUSE_RIDINGDISTANCE)) {
            calLengthAndPsMoney(item, juliText, timeText);
        } else {
            // Lengths of 50 or more, and null, show blank. Below 1 they are shown in metres, e.g.
            // 0.35 becomes "350m".
            if (item.getLength() != null && item.getLength() < 50) {
                if (item.getLength() < 1) {
                    juliText.setText(Math.round(item.getLength() * 1000) + "m");
                } else {
                    juliText.setText(item.getLength() + "km");
                }
            } else {
                juliText.setText("");
            }
        }
        try {
            // Estimate: metres divided by 500, rounded to whole minutes, plus 30. For example, 2.5
            // km gives 2500 / 500 = 5, shown as 35.0 minutes. A null length throws when unboxed,
            // and the time text is then left unchanged. In riding mode, the route callback later
            // overwrites this value.
            double time = DoubleUtil.div(item.getLength() * 1000, 500, 0);
            Double yuJiTime = DoubleUtil.sum(time, 30);
            timeText.setText(yuJiTime + getString(com.eltalin.common.R.string.Minutes));
        } catch (Exception e) {
        }
        /*A未标记
    B免配送费
    C满赠
    D五折抢
    E商家优惠
    F新店
    G品牌馆*/
        if (item.getShopTag() != null && type != 2) {
            switch (item.getShopTag()) {
                case 0:
                    cv_shopTag.setVisibility(View.GONE);
                    break;
                case 1:
                    tv_shopTag.setText(GetTextUtil.getResText(mContext, R.string.Yunfei_Free));
                    cv_shopTag.setVisibility(View.VISIBLE);
                    cv_shopTag.setCardBackgroundColor(mContext.getResources().getColor(com.eltalin.common.R.color.freePeiSong));
                    break;
                case 2:
                    tv_shopTag.setText(GetTextUtil.getResText(mContext, R.string.Buy_and_get));
                    cv_shopTag.setVisibility(View.VISIBLE);
                    cv_shopTag.setCardBackgroundColor(mContext.getResources().getColor(R.color.white));
                    break;
                case 3:
                    tv_shopTag.setText(GetTextUtil.getResText(mContext, R.string.Five_off));
                    cv_shopTag.setVisibility(View.VISIBLE);
                    cv_shopTag.setCardBackgroundColor(mContext.getResources().getColor(com.eltalin.common.R.color.HalfOff));
                    break;
                case 4:
                    tv_shopTag.setText(GetTextUtil.getResText(mContext, R.string.ShopDiscount));
                    cv_shopTag.setVisibility(View.VISIBLE);
                    cv_shopTag.setCardBackgroundColor(mContext.getResources().getColor(R.color.yelllow));
                    break;
                case 5:
                    tv_shopTag.setText(GetTextUtil.getResText(mContext, R.string.New_Shop));
                    cv_shopTag.setVisibility(View.VISIBLE);
                    cv_shopTag.setCardBackgroundColor(mContext.getResources().getColor(com.eltalin.common.R.color.NewShop));
                    break;
                case 6:
                    tv_shopTag.setText(GetTextUtil.getResText(mContext, R.string.Brand));
                    cv_shopTag.setVisibility(View.VISIBLE);
                    cv_shopTag.setCardBackgroundColor(mContext.getResources().getColor(R.color.blue));
                    break;
            }
        } else {
            cv_shopTag.setVisibility(View.GONE);
        }

    }

    /**
     * Opens the group goods page. All ids and the work flag are passed as strings.
     */
    private void gotoGoodsDetails(DataBean item, String goodId) {
        Intent intent = new Intent(mContext, GroupGoodsActivity.class);
        intent.putExtra("shopName", item.getShopName());
        intent.putExtra("goodsId", goodId);
        intent.putExtra("shopId", "" + item.getId());
        intent.putExtra("isWork", "" + item.getIsWork());
        mContext.startActivity(intent);
    }

    /**
     * Shorthand for resource text through GetTextUtil, used for labels built in this adapter.
     */
    private String getString(int resId) {
        return GetTextUtil.getResText(mContext, resId);
    }

    /**
     * Reads the stored position again, instead of using the fields, so the current selection is
     * used. If either coordinate is empty, a one-shot high-accuracy fix is requested, and the
     * distance is computed only if the fix returns a valid position. A fix that never arrives
     * leaves the distance view as it was.
     */
    private void calLengthAndPsMoney(DataBean dataBean, TextView juliText, TextView timeText) {
        String lat = SharePreferenceMethodUtils.getUserSelectedLat();
        String lng = SharePreferenceMethodUtils.getUserSelectedLng();
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) {
            try {
                mLocationClient = new AMapLocationClient(mContext);
            } catch (Exception e) {
                e.printStackTrace();
            }
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //获取一次定位结果
            mLocationOption.setOnceLocation(true);
            //给定位客户端对象设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            //设置定位监听
            final AMapLocationClient client = mLocationClient;
            mLocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    // Destroyed on the first callback, even a failed one, because the option asks
                    // for a single fix.
                    client.onDestroy();
                    if (aMapLocation != null) {
                        if (ValidateUtil.isLatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude())) {
                            doDistance(dataBean, juliText, timeText, aMapLocation.getLatitude(), aMapLocation.getLongitude());
                        }
                    }
                }
            });
            mLocationClient.startLocation();
        } else {
            // Stored coordinates are text and are parsed to doubles before the route request.
            doDistance(dataBean, juliText, timeText, JYMathDoubleUtils.str2Double(lat), JYMathDoubleUtils.str2Double(lng));
        }

    }

    /**
     * Builds a riding route request from the shop to the given point and fires it. Each call
     * creates its own search, whose listener is bound to this bean and these two views.
     */
    private void doDistance(DataBean dataBean, TextView juliText,
                            TextView timeText, Double lat, Double lng) {
        double shopLat = dataBean.getLat();
        double shopLng = dataBean.getLng();

        LatLonPoint shopPoint = new LatLonPoint(shopLat, shopLng);
        LatLonPoint selectPoint = new LatLonPoint(lat, lng);
        // The route runs from the shop to the user's point by bike. The result arrives
        // asynchronously and writes into the two views passed in while they still show this shop.
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(shopPoint, selectPoint);
        RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(fromAndTo);
        try {
            // If creation throws, the exception is only printed, and the calls below use whatever
            // search the field already held.
            mRouteSearch = new RouteSearch(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only the riding callback does any work. The other modes are never requested here.
        mRouteSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult result, int errcode) {

            }

            @Override
            public void onRideRouteSearched(RideRouteResult result, int errcode) {
                Log.d("高德骑行距离计算", String.valueOf(result));
                double distance = 0;
                // Only the first returned path is used. Its distance in metres is divided by 1000
                // and passed through DoubleUtil.changeDouble1. For example, 2345 m becomes 2.345
                // km before that step.
                if (errcode == 1000 && result.getPaths() != null && result.getPaths().size() > 0) {
                    RidePath ridePath = result.getPaths().get(0);
                    distance = JYMathDoubleUtils.div(JYMathDoubleUtils.str2Double("" + ridePath.getDistance()).doubleValue(), 1000.0);
                    distance = DoubleUtil.changeDouble1(distance);
                } else {
                    // A failed search (code other than 1000, the AMap success code) or a result
                    // with no paths keeps the bean's length and shows no distance.
                    if (juliText.getTag() == dataBean) {
                        juliText.setText("");
                    }
                    return;
                }
                if (juliText.getTag() != dataBean) {
                    // The row now shows another shop, so only the bean takes the distance.
                    dataBean.setLength(distance);
                    return;
                }
                // Under 1 km the value is shown in metres, e.g. 0.8 becomes "800m".
                if (distance < 1) {
                    juliText.setText(Math.round(distance * 1000) + "m");
                } else {
                    juliText.setText(distance + "km");
                }

                // Saving the distance on the bean lets later rebinds that skip the route search
                // show this value.
                dataBean.setLength(distance);
                distance = distance * 1000;

                try {
                    // Same formula as in convert, applied to the route distance in metres. For
                    // example, 800 m gives 800 / 500 rounded to 2, plus 30, shown as 32.0 minutes.
                    double time = DoubleUtil.div(distance, 500, 0);
                    Double yuJiTime = DoubleUtil.sum(time, 30);
                    timeText.setText(yuJiTime + getString(com.eltalin.common.R.string.Minutes));
                } catch (Exception e) {
                }
            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

            }
        });
        mRouteSearch.calculateRideRouteAsyn(query);//异步路径规划骑行模式查询
    }

    //获取游戏相关的文字
    private ArrayList<ShopDetailsHD> getGameString(List<RuleListBean> ruleList,
                                                   int game_type) {
        ArrayList<ShopDetailsHD> array = new ArrayList<ShopDetailsHD>();
        if (ValidateUtil.isAbsList(ruleList)) {
            for (RuleListBean bean : ruleList) {
                if (bean == null) continue;
                Double rang = bean.getRang();
                Double award = bean.getAward();
                GoodsInfoBean goodsInfo = bean.getGoodsInfo();
                String rangStr = "";
                String goodsName = "";
                // The name is read only when the goods info and its name are present. Otherwise
                // the gift types produce nothing for this rule.
                if (goodsInfo != null && ValidateUtil.isNotNull(bean.getGoodsInfo().getName())) {
                    goodsName = bean.getGoodsInfo().getName();
                }
                if (rang != null && award != null) {
                    // Both amounts are formatted by StringUtils.getTrimDouble before they are
                    // joined into the text.
                    String rangValue = StringUtils.getTrimDouble(rang);
                    String awardStr = StringUtils.getTrimDouble(award);
                    switch (game_type) {
                        case 1:
                            rangStr = GetTextUtil.getResText(mContext, com.eltalin.common.R.string.Satisfy) + rangValue
                                    + GetTextUtil.getResText(mContext, com.eltalin.common.R.string.Less)
                                    + awardStr;
                            break;
                        case 2:
                            if (ValidateUtil.isNotNull(goodsName)) {
                                rangStr = GetTextUtil.getResText(mContext, com.eltalin.common.R.string.Satisfy) + rangValue
                                        + GetTextUtil.getResText(mContext, com.eltalin.common.R.string.Gift)
                                        + goodsName;
                            }
                            break;
                        case 3:
                            rangStr = GetTextUtil.getResText(mContext, R.string.First_order_full) + rangValue
                                    + GetTextUtil.getResText(mContext, com.eltalin.common.R.string.Less)
                                    + awardStr;
                            break;
                        case 4:
                            if (ValidateUtil.isNotNull(goodsName)) {
                                rangStr = GetTextUtil.getResText(mContext, com.eltalin.common.R.string.Satisfy) + rangValue
                                        + GetTextUtil.getResText(mContext, com.eltalin.common.R.string.Gift)
                                        + goodsName;
                            }
                            break;
                    }
                    // Empty texts are dropped, so rules that built nothing never become blank
                    // tags.
                    if (ValidateUtil.isNotNull(rangStr)) {
                        ShopDetailsHD shopDetailsHD = new ShopDetailsHD(rangStr);
                        array.add(shopDetailsHD);
                    }
                }
            }
        }
        return array;
    }


}
