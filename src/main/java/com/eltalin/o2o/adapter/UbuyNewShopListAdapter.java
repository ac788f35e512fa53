/*
 * Turns shop beans into rows of a shop list built on BaseQuickAdapter. setData cleans the incoming
 * beans and hands them to the base adapter, and convert fills each recycled row from one bean.
 * Preference values, read once in the constructor and again during binding, decide which sales
 * counts, fees and labels appear. For distance, convert tags the distance view with its item and
 * calls calLengthAndPsMoney. That uses a stored user position or a one-shot AMap fix, then
 * doDistance measures straight-line distance or asks AMap for a ride route, and calPSMoney and
 * setTime fill the fee and time texts. Asynchronous callbacks write only while the view's tag is
 * still the same item, and promotion labels come from getGameString, with setData's rule-name
 * lists as fallback.
 */
package com.eltalin.o2o.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.eltalin.o2o.bean.PlatformListBeanV2;
import com.eltalin.o2o.bean.ShopDetailsHD;
import com.eltalin.o2o.bean.ShopListBeanV2;
import com.eltalin.o2o.common.SYS_API_VERSION_CODE;
import com.eltalin.o2o.common.SysSettingUtils;
import com.eltalin.o2o.utils.IconUtil;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.ShopUtils;
import com.eltalin.o2o.widget.AgentShopRecommendView;
import com.eltalin.o2o.widget.ShopHdItem;
import com.eltalin.o2o.widget.ShopListRecommendView;
import com.eltalin.soudian.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Every row uses the single layout item_home_ubuy_shop_list_new. Both the context field and the
 * base adapter's mContext are used for resources and navigation.
 */
public class UbuyNewShopListAdapter extends BaseQuickAdapter<ShopListBeanV2.DataBean, BaseViewHolder> {

    /**
     * Stays "0" unless the constructor loads another value. Only "1" makes convert add each shop's
     * showOrderCounts into the sales figure it shows.
     */
    private String hasShowSellCount = "0";
    /**
     * Starts true and no method in this class reassigns it, so every open shop gets the horizontal
     * goods strip.
     */
    private boolean showGoods = true;
    private Context context;
    /**
     * Compared with "cn" in convert. "cn" shows the plain shop name, description and sales count.
     * Any other value, null included, shows localized text from LanguageUtils and hides the sales
     * count. It also picks the off-duty icon through IconUtil.
     */
    private String sysSameLanguage;
    /**
     * Null until the first setData call. The list given to the constructor goes only to the base
     * adapter, so setData never clears or reuses that list.
     */
    private List<ShopListBeanV2.DataBean> list;
    private String shopDeliveryPriceTypeStr;
    /**
     * Zero selects the monthly sales figure in convert; any other number selects the total sales
     * figure.
     */
    private Integer sellCountType;
    private String deliveryFlag;
    private String hasVRPanoramic;
    private String currency;
    /**
     * Label strings are resolved once here. convert and calPSMoney then join them with numbers and
     * the currency sign, so a fee of 5 shows as the fee label, 5, then the currency.
     */
    private String charging_fee;
    private String deliveryFee;
    private String freeDistribution;
    private String danLiang;
    private String monthSaleCountStr;
    private String saleCountStr;
    private String foodSafetyGrade;
    /**
     * Created in the constructor, and replaced by calLengthAndPsMoney each time a row has no
     * stored user position. Each location listener keeps its own reference, so a later replacement
     * here does not change which client that listener destroys.
     */
    private AMapLocationClient mLocationClient;
    private LayoutInflater inflater;
    /**
     * Replaced by doDistance on every ride-route request. The listener is attached to the fresh
     * instance just before its query is sent.
     */
    private RouteSearch mRouteSearch;

    /**
     * Reads display settings once so that convert does not query them per row.
     */
    public UbuyNewShopListAdapter(Context context, List<ShopListBeanV2.DataBean> list) {//这边List<Data>是和item同类型的
        super(R.layout.item_home_ubuy_shop_list_new, list);// 参数1 item布局的id ，参数2,数据源
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Created ahead of the SharePreferenceMethodUtils reads below; the instance itself is not
        // kept.
        new SharePreferenceUtils(context);
        sysSameLanguage = SharePreferenceMethodUtils.getSysSameLanguage();

        // These reads run in order inside one try. If one throws, the reads after it are skipped
        // and those fields keep their defaults: "0" for hasShowSellCount, null for the rest.
        // Values read before the failure stay loaded.
        try {
            shopDeliveryPriceTypeStr = SharePreferenceMethodUtils.getShopDeliveryPriceType();
            sellCountType = SharePreferenceMethodUtils.getSellCountType();
            deliveryFlag = ShopUtils.getDeliveryFlag(context);
            hasVRPanoramic = SharePreferenceMethodUtils.getHasVRPanoramic();
            hasShowSellCount = SharePreferenceMethodUtils.getHasShowSellCount();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The currency sign comes from sysCommon, and each label comes from the common module's
        // string resources.
        currency = sysCommon.getMoneyFlag(context);
        charging_fee = context.getResources().getString(com.eltalin.common.R.string.charging_fee);
        deliveryFee = context.getResources().getString(com.eltalin.common.R.string.Delivery_Fee);
        freeDistribution = context.getResources().getString(com.eltalin.common.R.string.Free_distribution);
        danLiang = context.getResources().getString(com.eltalin.common.R.string.Single);
        monthSaleCountStr = context.getResources().getString(com.eltalin.common.R.string.Sales_volume_month);
        saleCountStr = context.getResources().getString(com.eltalin.common.R.string.Sales_volume);
        foodSafetyGrade = context.getResources().getString(com.eltalin.common.R.string.Food_safety_grade);


        // If construction throws, the field stays null until calLengthAndPsMoney creates a client
        // for a row that needs one.
        try {
            mLocationClient = new AMapLocationClient(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Because the field list is cleared before dbShopList is read, passing the adapter's own
     * current data list here leaves the adapter empty.
     */
    public void setData(List<ShopListBeanV2.DataBean> dbShopList) {
        // Refills the field list in place: it is reused when non-empty and created when null.
        // It then becomes the adapter's data.
        if (ValidateUtil.isAbsList(list)) {
            list.clear();
        } else {
            if (list == null) {
                list = new ArrayList<>();
            }
        }

        // Null entries are skipped, so the adapter can end with fewer rows than dbShopList has.
        if (ValidateUtil.isAbsList(dbShopList)) {
            for (int i = 0; i < dbShopList.size(); i++) {
                ShopListBeanV2.DataBean dataBean = dbShopList.get(i);
                if (dataBean == null) {
                    continue;
                }
                // Positive scores are rounded with JYMathDoubleUtils.round to one place, for
                // example 4.56 to 4.6. Null, zero and negative scores are kept as they are.
                if (dataBean.getScore() != null && dataBean.getScore() > 0) {
                    double round = JYMathDoubleUtils.round(dataBean.getScore(), 1);
                    dataBean.setScore(round);
                }
                // One name list is shared by all games of this shop. Rule names from every game
                // that has rules pile up in it: two games with rules A and B, C give A, B, C. Null
                // rules and empty names are left out.
                List<String> gameStrList = new ArrayList<>();
                // 已有活动标签时不重新生成
                if (!ValidateUtil.isAbsList(dataBean.getShowGameList())) {
                    List<ShopListBeanV2.DataBean.GameListBean> gameLists = dbShopList.get(i).getGameList();
                    if (ValidateUtil.isAbsList(gameLists)) {
                        for (int j = 0; j < gameLists.size(); j++) {
                            if (gameLists.get(j) == null) {
                                continue;
                            }
                            List<PlatformListBeanV2.DataBean.RuleListBean> ruleLists = gameLists.get(j).getRuleList();
                            if (ValidateUtil.isAbsList(ruleLists)) {
                                for (int k = 0; k < ruleLists.size(); k++) {
                                    if (ruleLists.get(k) == null) {
                                        continue;
                                    }
                                    String name = ruleLists.get(k).getName();
                                    if (ValidateUtil.isNull(name)) {
                                        continue;
                                    } else {
                                        gameStrList.add(name);
                                    }
                                }
                                // Set after each game that has rules, always with the same shared
                                // list object. A shop whose games all lack rules, or that has no
                                // games, gets no show list here.
                                dataBean.setShowGameList(gameStrList);
                            }
                        }
                    }
                }
                list.add(dataBean);
            }
        }

        // The refilled field list becomes the adapter's data, and the base adapter refreshes from
        // it.
        setNewData(list);
    }


    /**
     * Rows are recycled between shops. Visibility and text are set branch by branch, so any view a
     * branch leaves alone keeps what the previous shop put there.
     */
    @Override
    protected void convert(BaseViewHolder helper, ShopListBeanV2.DataBean item) {
        //给各个控件赋值

        final ImageView ivImage = helper.getView(R.id.iv_image);
        final ImageView ivImage1 = helper.getView(R.id.iv_image1);
        final ImageView ivImage2 = helper.getView(R.id.iv_image2);
        final ImageView ivImage3 = helper.getView(R.id.iv_image3);
        final ImageView ivImage4 = helper.getView(R.id.iv_image4);
        final ImageView ivDayang = helper.getView(R.id.iv_dayang);
        final TextView tvShopTag = helper.getView(R.id.tv_shopTag);
        final CardView cvShopTag = helper.getView(R.id.cv_shopTag);
        final TextView tvNameAddress = helper.getView(R.id.tv_name_address);
        final TextView tvOrderCounts = helper.getView(R.id.tv_orderCounts);
        final TextView tvAppointmentTime = helper.getView(R.id.tv_appointmentTime);
        final TextView tvDelivery = helper.getView(R.id.tv_delivery);
        final TextView tvDistance = helper.getView(R.id.tv_distance);
        final TextView tvPeisong = helper.getView(R.id.tv_peisong);
        final FlowLayout flShophd = helper.getView(R.id.fl_shophd);
        final TextView tvSafetyGrade = helper.getView(R.id.tv_safety_grade);
        final TextView tvPstime = helper.getView(R.id.tv_pstime);
        final ImageView imgPeisong = helper.getView(R.id.img_peisong);
        final TextView tvScore = helper.getView(R.id.tv_score);
        final RecyclerView rvGoods = helper.getView(R.id.rv_goods);
        final TextView tvOffer = helper.getView(R.id.tv_offer);
        final LinearLayout llPsflag = helper.getView(R.id.ll_psflag);
        final View vNotworkMask = helper.getView(R.id.v_notwork_mask);
        final ShopListRecommendView srvGoods = helper.getView(R.id.srv_goods);
        final TextView tvDesc = helper.getView(R.id.tv_desc);
        final AgentShopRecommendView srvAgentGoods = helper.getView(R.id.srv_agent_goods);
        final FrameLayout flImageContainer = helper.getView(R.id.fl_imageContainer);

        // A stored ratio that is neither null nor "0" sizes the image container. The posted
        // Runnable runs after layout, reads the measured width and sets the height to width
        // divided by the ratio. For example, a width of 1080 with "1.5" gives a height of 720.
        String homeShopListImageAspectRatio = SharePreferenceMethodUtils.getHomeShopListImageAspectRatio();
        if (ValidateUtil.isNotNull(homeShopListImageAspectRatio)) {
            if (!homeShopListImageAspectRatio.equals("0")) {
                try {
                    final ViewGroup.LayoutParams layoutParams = flImageContainer.getLayoutParams();
                    try {
                        // Runs only while the width parameter is not yet a positive pixel value.
                        // Once the Runnable sets it, later binds of the same recycled row skip the
                        // resize.
                        if (layoutParams.width <= 0) {
                            flImageContainer.post(new Runnable() {
                                @Override
                                public void run() {
                                    int width1 = flImageContainer.getWidth();
                                    layoutParams.width = width1;
                                    layoutParams.height = (int) (width1 / Double.valueOf(homeShopListImageAspectRatio));
                                    flImageContainer.setLayoutParams(layoutParams);
                                }
                            });
                        }
                    } catch (Exception e) {
                    }
                } catch (Exception e) {
                }
            }
        }

        // Shops with a positive squareId use the agent recommend view, fed by shop id as text.
        // Other shops use the shop recommend view, fed with the whole item. Each branch hides only
        // the other view, and a null id skips the feed.
        if (item.getSquareId() != null && item.getSquareId() > 0) {
            srvGoods.setVisibility(View.GONE);
            if (item.getId() != null) {
                srvAgentGoods.setShopId(item.getId() + "");
            }
        } else {
            srvAgentGoods.setVisibility(View.GONE);
            if (item.getId() != null) {
                srvGoods.setShopInfo(item);
            }
        }
        // A missing score shows as 1.
        if (item.getScore() != null) {
            tvScore.setText(item.getScore() + "");
        } else {
            tvScore.setText("1");
        }

        // The large image URL wins when it is present, and loads at its natural size. Otherwise
        // the small URL loads, scaled to 200 by 200. Both fall back to icon_no_pic on error and
        // load through the application instance rather than the row's context.
        if (ValidateUtil.isNotNull(item.getImageUrlB())) {
            Glide.with(MyApplication.getInstance()).load(item.getImageUrlB())
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE).error(R.drawable.icon_no_pic)
                    .into(ivImage);
        } else {
            Glide.with(MyApplication.getInstance()).load(item.getImageUrl())
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .override(200, 200)
                    .error(R.drawable.icon_no_pic)
                    .into(ivImage);
        }

        tvNameAddress.setText(item.getShopName());
        try {
            // Any exception while reading localized text leaves the name as set just above, and
            // leaves the description as the previous bind left it.
            if (!"cn".equals(sysSameLanguage)) {
                tvOrderCounts.setVisibility(View.GONE);
                tvNameAddress.setText(LanguageUtils.getGsonString(item.getShopNameLang(), context));
                String descsLang = LanguageUtils.getGsonString(item.getDescsLang(), context);
                if (ValidateUtil.isNotNull(descsLang)) {
                    tvDesc.setVisibility(View.VISIBLE);
                    tvDesc.setText(descsLang);
                } else {
                    tvDesc.setVisibility(View.GONE);
                }
            } else {
                tvOrderCounts.setVisibility(View.VISIBLE);
                tvNameAddress.setText(item.getShopName());
                if (ValidateUtil.isNotNull(item.getDescs())) {
                    tvDesc.setVisibility(View.VISIBLE);
                    tvDesc.setText(item.getDescs());
                } else {
                    tvDesc.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {

        }

        // Both texts are cleared first so a recycled row cannot keep the previous shop's fee or
        // booking label. Integer.valueOf(1).equals treats a null flag as not 1 without unboxing
        // it.
        tvDelivery.setText("");
        tvAppointmentTime.setText("");
        if (Integer.valueOf(1).equals(item.getIsPeiSong())) {
            tvDelivery.setText(deliveryFee + item.getYunfei() + currency);
            tvDelivery.setTextColor(ContextCompat.getColor(context, com.eltalin.common.R.color.gray_10));
        } else {
            // The booking label appears only for shops that do not deliver but have isDaoDian set
            // to 1.
            if (Integer.valueOf(1).equals(item.getIsDaoDian())) {
                tvAppointmentTime.setText(GetTextUtil.getResText(mContext, R.string.Book));
            }
        }


        // The shop's own added count is used only when its value is present and the
        // show-sell-count setting is "1"; otherwise zero is added.
        int showOrderCounts = 0;
        if (item.getShowOrderCounts() != null && "1".equals(hasShowSellCount)) {
            showOrderCounts = item.getShowOrderCounts();
        }

        // Sales show only when the IsShowSales preference is "1". For example, an added count of
        // 20 with monthOrderCount 35 shows the monthly label, 55 and the single label. A null or
        // zero monthly count shows just 20.
        String isShowSales = SharePreferenceMethodUtils.getIsShowSales();
        if (ValidateUtil.isNotNull(isShowSales) && isShowSales.equals("1")) {
            if (sellCountType == 0) {
                if (item.getMonthOrderCount() != null && item.getMonthOrderCount() != 0) {
                    int monthOrderCount = showOrderCounts + item.getMonthOrderCount();
                    tvOrderCounts.setText(monthSaleCountStr + monthOrderCount + danLiang);
                } else {
                    tvOrderCounts.setText(monthSaleCountStr + showOrderCounts + danLiang);
                }
            } else {
                if (item.getOrderCounts() != null && item.getOrderCounts() != 0) {
                    int orderCounts = showOrderCounts + item.getOrderCounts();
                    tvOrderCounts.setText(saleCountStr + orderCounts + danLiang);
                } else {
                    tvOrderCounts.setText(saleCountStr + showOrderCounts + danLiang);
                }

            }
        } else {
            tvOrderCounts.setVisibility(View.GONE);
        }

        //计算距离
        tvDistance.setTag(item);
        calLengthAndPsMoney(item, tvDistance, tvDelivery, tvPstime);

        try {
            // Labels built from the live game list take priority. If they yield nothing, the rule
            // names that setData stored are used. With neither, the flow layout turns INVISIBLE
            // and keeps its space in the row.
            ArrayList<ShopDetailsHD> gameList = new ArrayList<>();
            if (ValidateUtil.isAbsList(item.getGameList())) {
                flShophd.setVisibility(View.VISIBLE);
                List<ShopListBeanV2.DataBean.GameListBean> gameListBeans = item.getGameList();
                for (ShopListBeanV2.DataBean.GameListBean g : gameListBeans) {
                    if (g == null) {
                        continue;
                    }
                    List<PlatformListBeanV2.DataBean.RuleListBean> ruleLists = g.getRuleList();
                    // Games with a null type are skipped, since getGameString takes the type as an
                    // int. Games with no rules add nothing.
                    if (ValidateUtil.isAbsList(ruleLists) && g.getGameType() != null) {
                        gameList.addAll(getGameString(ruleLists, g.getGameType()));
                    }
                }
            } else {
                flShophd.setVisibility(View.GONE);
            }
            if (gameList.size() > 0) {
                flShophd.setVisibility(View.VISIBLE);
                flShophd.setDatas(gameList, ShopHdItem.class);
            } else {
                List<String> showGameList = item.getShowGameList();
                if (ValidateUtil.isAbsList(showGameList)) {
                    for (String s : showGameList) {
                        ShopDetailsHD shopDetailsHD = new ShopDetailsHD(s);
                        gameList.add(shopDetailsHD);
                    }
                }
                if (gameList.size() > 0) {
                    flShophd.setVisibility(View.VISIBLE);
                    flShophd.setDatas(gameList, ShopHdItem.class);
                } else {
                    flShophd.setVisibility(View.INVISIBLE);
                }
            }
        } catch (Exception e) {

        }
        // Tags 0 to 6 are handled. A null tag or any other value leaves the card and its text as
        // the previous bind left them.
        if (item.getShopTag() != null) {
            switch (item.getShopTag()) {
                case 0:
                    cvShopTag.setVisibility(View.GONE);
                    break;
                case 1:
                    tvShopTag.setText(GetTextUtil.getResText(context, R.string.Yunfei_Free));
                    cvShopTag.setVisibility(View.VISIBLE);
                    cvShopTag.setCardBackgroundColor(context.getResources().getColor(com.eltalin.common.R.color.freePeiSong));
                    break;
                case 2:
                    tvShopTag.setText(GetTextUtil.getResText(context, R.string.Buy_and_get));
                    cvShopTag.setVisibility(View.VISIBLE);
                    cvShopTag.setCardBackgroundColor(context.getResources().getColor(R.color.BuyAndSend));
                    break;
                case 3:
                    tvShopTag.setText(GetTextUtil.getResText(context, R.string.Five_off));
                    cvShopTag.setVisibility(View.VISIBLE);
                    cvShopTag.setCardBackgroundColor(context.getResources().getColor(com.eltalin.common.R.color.HalfOff));
                    break;
                case 4:
                    tvShopTag.setText(GetTextUtil.getResText(context, R.string.ShopDiscount));
                    cvShopTag.setVisibility(View.VISIBLE);
                    cvShopTag.setCardBackgroundColor(context.getResources().getColor(R.color.Discount));
                    break;
                case 5:
                    tvShopTag.setText(GetTextUtil.getResText(context, R.string.New_Shop));
                    cvShopTag.setVisibility(View.VISIBLE);
                    cvShopTag.setCardBackgroundColor(context.getResources().getColor(com.eltalin.common.R.color.NewShop));
                    break;
                case 6:
                    tvShopTag.setText(GetTextUtil.getResText(context, R.string.Brand));
                    cvShopTag.setVisibility(View.VISIBLE);
                    cvShopTag.setCardBackgroundColor(context.getResources().getColor(R.color.Brand));
                    break;
            }
        }


        // Runs after the tag switch. A shop whose canZhiYou is 1 therefore shows the Shop_ZY_Flag
        // text and the free-delivery colour, whatever its shopTag.
        if (item.getCanZhiYou() != null) {
            if (item.getCanZhiYou() - 1 == 0) {
                tvShopTag.setText(GetTextUtil.getResText(mContext, R.string.Shop_ZY_Flag));
                cvShopTag.setVisibility(View.VISIBLE);
                cvShopTag.setCardBackgroundColor(mContext.getResources().getColor(com.eltalin.common.R.color.freePeiSong));
            }
        }


        /**
         * 餐饮食品安全等级
         */
        if (!TextUtils.isEmpty(item.getFoodSafeLevel())) {
            tvSafetyGrade.setText(foodSafetyGrade + item.getFoodSafeLevel());
        } else {
            // Cleared rather than hidden, so the view keeps its place in the row.
            tvSafetyGrade.setText("");
        }

        // An isWork value of 1 counts as open. Any other value shows the off-duty image, offer
        // text and mask, and hides the goods strip.
        if (item.getIsWork() == 1) {
            ivDayang.setVisibility(View.GONE);
            tvOffer.setVisibility(View.GONE);
            vNotworkMask.setVisibility(View.GONE);
            if (showGoods) {
                // A new layout manager and goods adapter are created on every bind, so the strip
                // always lists this shop's goodsInfoVOList.
                final LinearLayoutManager manager = new LinearLayoutManager(mContext);
                manager.setOrientation(RecyclerView.HORIZONTAL);
                rvGoods.setLayoutManager(manager);
                List<ShopListBeanV2.DataBean.GoodsInfoVOListBean> goodsInfoVOList = item.getGoodsInfoVOList();
                final UbuyShopListGoodsAdapter newSearchGoodsAdapter = new UbuyShopListGoodsAdapter(goodsInfoVOList);
                newSearchGoodsAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        ShopListBeanV2.DataBean.GoodsInfoVOListBean goodsBean = newSearchGoodsAdapter.getData().get(position);
                        if (goodsBean != null) {
                            // When isClickGoodsToShop is set, a tap opens the shop at the goods'
                            // category and id. Otherwise it opens the goods details page with the
                            // shop's pricing and the user's cart state.
                            boolean clickGoodsToShop = sysCommon.isClickGoodsToShop();
                            if (clickGoodsToShop) {
                                ShopUtils.gotoShop(mContext, item.getId() + "", goodsBean.getCategoryId() + "", goodsBean.getId() + "", item.getCloudShopType(), item.getSquareId());
                            } else {
                                if (item != null) {
                                    // Null shop fields are replaced by zeros first, because the
                                    // details call takes primitive and boxed numbers in fixed
                                    // positions.
                                    long agentId = 0;
                                    if (item.getAgentId() != null) {
                                        agentId = item.getAgentId();
                                    }
                                    String shopLng = item.getLng() + "";
                                    String shopLat = item.getLat() + "";
                                    double distancePrice = item.getPacketPrice();
                                    Double startShippingProce = 0.0;
                                    Double freePostageMoney = 0.0;
                                    if (item.getFreeYunFei() != null) {
                                        startShippingProce = item.getFreeYunFei();
                                    }
                                    if (item.getFreeYunFeiMoney() != null) {
                                        freePostageMoney = item.getFreeYunFeiMoney();
                                    }

                                    int isDelivery = 0;
                                    int isBoot = 0;
                                    if (item.getIsPeiSong() != null) {
                                        isDelivery = item.getIsPeiSong();
                                    }
                                    if (item.getIsDaoDian() != null) {
                                        isBoot = item.getIsDaoDian();
                                    }
                                    int markId = 0;
                                    Long appointmentTime = 0L;
                                    if (item.getExpectDeliveryTime() != null) {
                                        appointmentTime = item.getExpectDeliveryTime();
                                    }
                                    Double startingFreeDelivery = 0.0;
                                    if (item.getStartFree() != null) {
                                        startingFreeDelivery = item.getStartFree();
                                    }
                                    int buyCount = 0;

                                    // The local cart rows for this shop and the current user are
                                    // scanned for the tapped goods id. The last matching row sets
                                    // markId, and sets buyCount only when its number is positive.
                                    // Goods not in the cart open details with 0 and 0.
                                    List<ShopCarBean> dbShopCarList = SysDBUtils.getInstance()
                                            .getDbShopGoodsList(item.getId(),
                                                    SharePreferenceMethodUtils.getShareUserName());
                                    if (ValidateUtil.isAbsList(dbShopCarList) && dbShopCarList.size() > 0) {
                                        for (int j = 0; j < dbShopCarList.size(); j++) {
                                            if (dbShopCarList.get(j) != null) {
                                                long curGid = dbShopCarList.get(j).getGoodsId();
                                                long gid = goodsBean.getId();
                                                if (0 == curGid - gid) {
                                                    markId = dbShopCarList.get(j).getMarkId();
                                                    if (dbShopCarList.get(j).getNumber() > 0) {
                                                        buyCount = dbShopCarList.get(j).getNumber();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // Latitude is passed before longitude here. categoryId is
                                    // turned into text and then parsed as a long.
                                    JumpUtil.gotoGoodsDetails(mContext, item.getId(),
                                            Long.parseLong(goodsBean.getCategoryId() + ""),
                                            goodsBean.getId(),
                                            item.getShopName(),
                                            markId, agentId, 1, buyCount,
                                            shopLat,
                                            shopLng,
                                            "", startingFreeDelivery, 0.00, distancePrice, goodsBean.getPacketPrice()
                                            , item.getFixedCost(), item.getWithinDistance(),
                                            item.getOneKmCost(), startShippingProce, freePostageMoney, false, "1",
                                            isDelivery, isBoot, 0, 0, "", appointmentTime,
                                            goodsBean.getImageUrl(), goodsBean.getImageUrlB(), null);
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
            // The off-duty icon is chosen by language and loaded with the adapter's context.
            Glide.with(mContext).load(IconUtil.getOffDutyIcon(sysSameLanguage)).into(ivDayang);
            ivDayang.setVisibility(View.VISIBLE);
            tvOffer.setVisibility(View.VISIBLE);
            rvGoods.setVisibility(View.GONE);
            vNotworkMask.setVisibility(View.VISIBLE);
        }

        // The delivery-by label is considered only for delivering shops (isPeiSong 1) that have a
        // known isSelfPost. A value of 0 shows the platform label. A value of 1 hides the label
        // and its row. Other values hide the row.
        if (item.getIsSelfPost() != null && item.getIsPeiSong() != null && item.getIsPeiSong() - 1 == 0) {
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

        // Runs after calLengthAndPsMoney, so on the straight-line paths this text replaces the one
        // setTime wrote. Only a ride-route result, arriving later, writes the time after it. A
        // length that is missing or throws leaves the text unchanged.
        try {

            double dist = item.getLength();
            //计算时间=距离/速度
            double seconds = DoubleUtil.div(dist * 1000, 500, 0);
            //配送时间都等于预设等待时间+骑手配送时间
            double time = DoubleUtil.sum(seconds, 30);
            tvPstime.setText(Double.valueOf(time) + getString(com.eltalin.common.R.string.Minutes));
        } catch (Exception e) {

        }

    }

    /**
     * Resolves a string resource through GetTextUtil with the constructor's context; it is used
     * for the minutes label in convert.
     */
    private String getString(int res) {
        return GetTextUtil.getResText(context, res);
    }


    /**
     * A stored user-selected position is used directly when both of its coordinates are non-empty.
     * Otherwise a fresh one-shot, high-accuracy AMap fix is requested, and doDistance runs from
     * its callback.
     */
    private void calLengthAndPsMoney(final ShopListBeanV2.DataBean data, final TextView tvdistance, final TextView tvpsMoney, final TextView tvpsTime) {

        String initLng = SharePreferenceMethodUtils.getUserSelectedLng();
        String initLat = SharePreferenceMethodUtils.getUserSelectedLat();

        if (!TextUtils.isEmpty(initLat) && !TextUtils.isEmpty(initLng)) {
            doDistance(data, tvdistance, tvpsMoney, tvpsTime, JYMathDoubleUtils.str2Double(initLat), JYMathDoubleUtils.str2Double(initLng));
        } else {

            try {
                // Each request builds its own client, which replaces the field.
                mLocationClient = new AMapLocationClient(mContext);

            } catch (Exception e) {
                e.printStackTrace();
            }
            //声明AMapLocationClientOption对象
            AMapLocationClientOption mLocationOption = null;
            //初始化AMapLocationClientOption对象
            mLocationOption = new AMapLocationClientOption();
            //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // Once-only mode makes the client deliver a single fix and then stop locating.
            mLocationOption.setOnceLocation(true);

            //设置定位参数
            mLocationClient.setLocationOption(mLocationOption);

            // 设置定位监听
            final AMapLocationClient client = mLocationClient;
            mLocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    // Destroyed before any check, so the client is released on every callback,
                    // including null or invalid fixes.
                    client.onDestroy();
                    // A fix for a row now showing another shop is ignored.
                    if (aMapLocation != null && tvdistance.getTag() == data && ValidateUtil.isLatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude())) {
                        doDistance(data, tvdistance, tvpsMoney, tvpsTime, aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    }

                }
            });

            //启动定位
            mLocationClient.startLocation();
        }
    }

    /**
     * The shop is the start point and the user the end point. The distance, fee and time are
     * written into the views passed in while they still show this shop.
     */
    private void doDistance(final ShopListBeanV2.DataBean data, final TextView tvdistance, final TextView tvpsMoney, final TextView tvpsTime, Double userLa, Double userLo) {
        final double shopLa = data.getLat();
        final double shopLo = data.getLng();

        //是否使用高德骑行路线规划（否则用直线距离）
        int isRiding = SharePreferenceMethodUtils.getIsRedingDistance();
        // Ride routing is used only when the setting is 1 and isOverVersion reports the
        // ride-distance API code. Setting 1 on an older version, or any other setting, falls back
        // to straight-line distance.
        if (1 - isRiding == 0) {
            boolean overVersion = SysSettingUtils.isOverVersion(mContext, SYS_API_VERSION_CODE.IS_CANUSE_RIDINGDISTANCE);
            if (!overVersion) {
                // This path writes the fee, distance and time at once. Unlike the ride-route
                // callback, it does not store the length on the item.
                double dist = DoubleUtil.changeDouble1(DistributionUtils.getDistance(new NaviLatLng(shopLa, shopLo), new NaviLatLng(userLa, userLo)));

                // Fees are computed only for shops that deliver or whose canZhiYou is 1; other
                // shops keep the fee text convert set.
                if (Integer.valueOf(1).equals(data.getIsPeiSong())) {
                    calPSMoney(data, dist, tvpsMoney);
                } else if (data.getCanZhiYou() != null && data.getCanZhiYou() - 1 == 0) {
                    calPSMoney(data, dist, tvpsMoney);
                }
                // Below 1 km the value shows in metres, so 0.5 becomes 500.0m. From 1 km up it
                // shows in km, so 1.3 becomes 1.3km.
                if (dist < 1) {
                    tvdistance.setText((1000 * dist) + "m");
                } else {

                    tvdistance.setText(dist + "km");
                }
                setTime(dist, tvpsTime);
            } else {
                // The shop coordinates form the route start and the user coordinates the end,
                // matching the straight-line call's argument order.
                LatLonPoint la = new LatLonPoint(shopLa, shopLo);
                LatLonPoint lo = new LatLonPoint(userLa, userLo);
                final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(la, lo);
                RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(fromAndTo);

                try {
                    mRouteSearch = new RouteSearch(mContext);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Only a ride query is sent, so only the ride callback does any work; the bus,
                // drive and walk callbacks are left empty.
                mRouteSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
                    @Override
                    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {
                    }

                    @Override
                    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
                    }

                    @Override
                    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {
                    }

                    @Override
                    public void onRideRouteSearched(RideRouteResult result, int i) {
                        Log.d("\u9ad8\u5fb7\u9a91\u884c\u8ddd\u79bb\u8ba1\u7b97", String.valueOf(result));
                        final double dist;
                        // A distance comes only from result code 1000 with at least one path. The
                        // first path's length in metres is turned into km, e.g. 2350 m gives 2.35
                        // before changeDouble1. Any other outcome keeps the item's length, fee
                        // and time and shows no distance.
                        if (i == 1000 && result != null && result.getPaths() != null && result.getPaths().size() > 0) {
                            float distance = result.getPaths().get(0).getDistance();
                            Double aDouble = JYMathDoubleUtils.str2Double(distance + "");
                            Double div = JYMathDoubleUtils.div(aDouble, 1000);
                            dist = DoubleUtil.changeDouble1(div);
                        } else {
                            if (tvdistance.getTag() == data) {
                                tvdistance.setText("");
                            }
                            return;
                        }
                        if (tvdistance.getTag() != data) {
                            // The row now shows another shop, so only the item takes the distance.
                            data.setLength(dist);
                            return;
                        }

                        if (dist < 1) {
                            tvdistance.setText((1000 * dist) + "m");
                        } else {
                            tvdistance.setText(dist + "km");
                        }
                        // Stored on the item so that convert's time text on a later bind can use
                        // the route length.
                        data.setLength(dist);

                        if (Integer.valueOf(1).equals(data.getIsPeiSong())) {
                            calPSMoney(data, dist, tvpsMoney);
                        } else if (data.getCanZhiYou() != null && data.getCanZhiYou() - 1 == 0) {
                            calPSMoney(data, dist, tvpsMoney);
                        }
                        setTime(dist, tvpsTime);
                    }
                });
                // The call returns at once. The result arrives later in onRideRouteSearched, by
                // which time the row may hold another shop.
                mRouteSearch.calculateRideRouteAsyn(query);
            }
        } else {
            double dist = DoubleUtil.changeDouble1(DistributionUtils.getDistance(new NaviLatLng(shopLa, shopLo), new NaviLatLng(userLa, userLo)));
            if (Integer.valueOf(1).equals(data.getIsPeiSong())) {
                calPSMoney(data, dist, tvpsMoney);
            } else if (data.getCanZhiYou() != null && data.getCanZhiYou() - 1 == 0) {
                calPSMoney(data, dist, tvpsMoney);
            }
            if (dist < 1) {
                tvdistance.setText((1000 * dist) + "m");
            } else {

                tvdistance.setText(dist + "km");
            }
            setTime(dist, tvpsTime);
        }


    }

    /**
     * Same estimate as convert's, but formatted by getNoPointNum: 2.5 km gives 2500 / 500 = 5,
     * plus 30 = 35 minutes. Any exception leaves the previous text.
     */
    private void setTime(double dist, TextView tvpsTime) {
        try {
            //配送时间=距离/速度
            double seconds = DoubleUtil.div(dist * 1000, 500, 0);
            //配送时间都等于预设等待时间+骑手配送时间
            double time = DoubleUtil.sum(seconds, 30);
            tvpsTime.setText(NumberFormatUtil.getNoPointNum(time, false) + GetTextUtil.getResText(mContext, com.eltalin.common.R.string.Minutes));
        } catch (Exception e) {

        }
    }

    /**
     * The fee rule comes from the price-type preference, read on each call. "3" uses the shop's
     * own fixed cost, free distance and per-km cost. "2" uses global preference values. Any other
     * type changes nothing. The result is stored with setDistancePrice, and the view is written
     * only when the cost-show type is "2".
     */
    private void calPSMoney(ShopListBeanV2.DataBean bean, double dist, TextView tvpsMoney) {
        String shopDeliveryPriceType = SharePreferenceMethodUtils.getShopDeliveryPriceType();

        if (!TextUtils.isEmpty(shopDeliveryPriceType) && shopDeliveryPriceType.equals("3")) {
            Double remoteTotalPrice = 0.00;

            // Whole started kilometres beyond the free distance are charged. For example, free
            // distance 3, dist 4.2, oneKmCost 2 and fixedCost 5 give 1.2, rounded up to 2, times 2
            // = 4, plus 5 = 9.
            if (bean.getWithinDistance() != null && dist > bean.getWithinDistance()) {

                Double sub_value = JYMathDoubleUtils.sub(dist, bean.getWithinDistance());
                Double remoteValue = Math.ceil(sub_value);
                Double remoteMoney = JYMathDoubleUtils.mul(remoteValue, bean.getOneKmCost());
                Double payMoney = JYMathDoubleUtils.add(bean.getFixedCost(), remoteMoney);
                remoteTotalPrice = payMoney;
            } else {
                // Within the free distance, or with no free distance set, only the fixed cost is
                // charged.
                remoteTotalPrice = bean.getFixedCost();
            }
            bean.setDistancePrice(remoteTotalPrice);
            String userShopDeliveryCostShowType = SharePreferenceMethodUtils.getUserShopDeliveryCostShowType();
            if (ValidateUtil.isNotNull(userShopDeliveryCostShowType) && userShopDeliveryCostShowType.equals("2")) {
                // The text is the charging label, the startFree amount (empty when null), the
                // currency and a separator. The delivery fee is added only for delivering shops,
                // so shops qualifying only through canZhiYou show just the start amount.
                String startFree = charging_fee + (bean.getStartFree() != null ? bean.getStartFree() : "") + sysCommon.getMoneyFlag(mContext) + "\u2022";
                if (Integer.valueOf(1).equals(bean.getIsPeiSong())) {
                    startFree += deliveryFee + DoubleUtil.removeZero(remoteTotalPrice) + sysCommon.getMoneyFlag(mContext);
                }
                tvpsMoney.setText(startFree);
                tvpsMoney.setTextColor(mContext.getResources().getColor(R.color.gray_80));
            }
        } else if (!TextUtils.isEmpty(shopDeliveryPriceType) && shopDeliveryPriceType.equals("2")) {

            // Base fee, free range and per-km price all come from stored strings, parsed to
            // numbers below.
            String shopDeliveryValue = SharePreferenceMethodUtils.getShopDeliveryValue();
            String shopDeliveryRange = SharePreferenceMethodUtils.getShopDeliveryRange();
            String shopDeliveryPre = SharePreferenceMethodUtils.getShopDeliveryPre();
            Double deliveryValue = JYMathDoubleUtils.str2Double(shopDeliveryValue);
            Double deliveryRange = JYMathDoubleUtils.str2Double(shopDeliveryRange);
            Double deliveryPre = JYMathDoubleUtils.str2Double(shopDeliveryPre);
            // For example, a value of 5, a range of 3, a per-km price of 1.5 and dist 4.2 give
            // 1.2, rounded up to 2, times 1.5 = 3, plus 5 = 8.0, rounded to one place. Within
            // range, the stored value string is kept.
            if (dist > deliveryRange) {
                Double sub_value = JYMathDoubleUtils.sub(dist, deliveryRange);
                Double remoteValue = Math.ceil(sub_value);
                Double remoteMoney = JYMathDoubleUtils.mul(remoteValue, deliveryPre);
                Double aDouble = JYMathDoubleUtils.round(JYMathDoubleUtils.add(deliveryValue, remoteMoney), 1);
                shopDeliveryValue = aDouble + "";

            }
            // If parsing throws, the stored distance price becomes 0.0.
            try {
                bean.setDistancePrice(JYMathDoubleUtils.str2Double(shopDeliveryValue));
            } catch (Exception e) {
                bean.setDistancePrice(0.0);
            }

            String userShopDeliveryCostShowType = SharePreferenceMethodUtils.getUserShopDeliveryCostShowType();
            if (ValidateUtil.isNotNull(userShopDeliveryCostShowType) && userShopDeliveryCostShowType.equals("2")) {
                // Same text as type 3 but with two spaces as the separator, and the fee read back
                // from the item after it was stored.
                String startFree = charging_fee + (bean.getStartFree() != null ? bean.getStartFree() : "") + sysCommon.getMoneyFlag(mContext) + "  ";
                if (Integer.valueOf(1).equals(bean.getIsPeiSong())) {
                    startFree += deliveryFee + DoubleUtil.removeZero(bean.getDistancePrice()) + sysCommon.getMoneyFlag(mContext);
                }
                tvpsMoney.setText(startFree);
                tvpsMoney.setTextColor(mContext.getResources().getColor(R.color.gray_80));

            }
        }
    }


    /**
     * Builds display labels for one game's rules, using the game type to choose the wording. An
     * empty or null rule list gives an empty list.
     */
    private ArrayList<ShopDetailsHD> getGameString(List<PlatformListBeanV2.DataBean.RuleListBean> ruleList, int type) {
        ArrayList<ShopDetailsHD> result = new ArrayList<>();
        if (!ValidateUtil.isAbsList(ruleList)) {
            return result;
        }
        for (int i = 0; i < ruleList.size(); i++) {
            PlatformListBeanV2.DataBean.RuleListBean ruleListBean = ruleList.get(i);
            if (ruleListBean == null) {
                continue;
            }
            final Double rang = ruleListBean.getRang();
            final Double award = ruleListBean.getAward();
            String sourceGoods = "";
            if (ruleListBean.getGoodsInfo() != null && ValidateUtil.isNotNull(ruleListBean.getGoodsInfo().getName())) {
                sourceGoods = ruleListBean.getGoodsInfo().getName();
            }

            // Rules missing either the threshold or the award produce no label.
            if (rang != null && award != null) {
                final String leftNum = StringUtils.getTrimDouble(rang);
                final String rightNum = StringUtils.getTrimDouble(award);
                String contextRes = "";
                // 活动类型：1 满减，2/4 满赠，3 首单满减
                switch (type) {
                    // For example, rang 30.0 and award 5.0 give the Satisfy text,
                    // getTrimDouble(30.0), the Less text, then getTrimDouble(5.0).
                    case 1:
                        contextRes = GetTextUtil.getResText(mContext, com.eltalin.common.R.string.Satisfy)
                                + leftNum
                                + GetTextUtil.getResText(mContext, com.eltalin.common.R.string.Less)
                                + rightNum;
                        break;
                    case 2:
                    case 4:
                        if (ValidateUtil.isNotNull(sourceGoods)) {
                            contextRes = GetTextUtil.getResText(mContext, com.eltalin.common.R.string.Satisfy)
                                    + leftNum
                                    + GetTextUtil.getResText(mContext, com.eltalin.common.R.string.Gift)
                                    + sourceGoods;
                        }
                        break;
                    case 3:
                        contextRes = GetTextUtil.getResText(mContext, R.string.First_order_full)
                                + leftNum
                                + GetTextUtil.getResText(mContext, com.eltalin.common.R.string.Less)
                                + rightNum;
                        break;
                }
                // Types outside 1 to 4, and gift rules without a goods name, leave the text empty.
                // Empty texts are not added, so one rule yields at most one label.
                if (ValidateUtil.isNotNull(contextRes)) {
                    result.add(new ShopDetailsHD(contextRes));
                }
            }
        }
        return result;
    }
}
