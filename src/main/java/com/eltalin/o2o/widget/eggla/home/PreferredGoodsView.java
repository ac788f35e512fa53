/*
 * Shows a horizontally scrolling strip of preferred goods and hides itself when there is nothing
 * to show. Loading starts from onRefresh or from an EventBus CommonEvent with key
 * EGGLA_SHOPID_UPDATE; both call getPreferenceGoodsList. That method reads the selected city,
 * coordinates and shop id from shared preferences, requests the list, parses the JSON with Gson
 * and passes the items to initAdapter. initAdapter builds the adapter, click handler and layout
 * manager on the first call and only swaps the data after that. Tapping an item opens a goods
 * detail page or the shop page, depending on a stored flag.
 */
package com.eltalin.o2o.widget.eggla.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.sys.sysCommon;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.bean.home.PreferenceGoodsListBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.o2o.activity.home.PreferredGoodsActivity;
import com.eltalin.o2o.utils.EgglaDataUtils;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.ShopUtils;
import com.eltalin.o2o.widget.eggla.listener.EgglaViewRefreshListener;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 优选商品
 */
public class PreferredGoodsView extends FrameLayout implements EgglaViewRefreshListener, View.OnClickListener {

    /**
     * Set in initView right after inflation, so it is non-null by the time initAdapter attaches
     * the layout manager and adapter.
     */
    private RecyclerView viewPerferredgoodsRv;

    public PreferredGoodsView(@NonNull Context context) {
        this(context, null);
    }

    public PreferredGoodsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreferredGoodsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Registered at construction and again on each attach; the matching unregister is in
        // onDetachedFromWindow, so the view stops receiving events while it is detached.
        EventBus.getDefault().register(this);

        // Inflation must come before initView, because initView finds its children in this
        // inflated layout with findViewById.
        View.inflate(context, R.layout.view_perferredgoods, this);
        initView();
        initDatas();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor's registration is still active on the first attach, so this check stops
        // a second registration of the same subscriber; only a reattach after onDetachedFromWindow
        // registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * EventBus delivers CommonEvent here on the main thread, so the request and later visibility
     * changes start from the UI thread; events with any other key are ignored.
     */
    public void onEventMainThread(CommonEvent event) {
        if (event.getKey() == CommonEventKey.EGGLA_SHOPID_UPDATE) {
            getPreferenceGoodsList();
        }
    }

    /**
     * With no stored city it returns before any request and leaves visibility unchanged. Otherwise
     * the view becomes VISIBLE only for status 1 with a non-empty data list; status 1 with an
     * empty or null list, any other status, or a network failure all set GONE.
     */
    private void getPreferenceGoodsList() {
        String city = SharePreferenceMethodUtils.getUserSelectCity("");
        if (TextUtils.isEmpty(city)) {
            return;
        }
        ApiHomeActions.getPreferenceGoodsList(
                city,
                SharePreferenceMethodUtils.getUserSelectedLat(),
                SharePreferenceMethodUtils.getUserSelectedLng(),
                SharePreferenceMethodUtils.getUserSelectLocationShopId(), new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        DebugUtils.print("获取优选商品"+responseInfo.result.toString());
                        Gson mGson = new Gson();
                        PreferenceGoodsListBean bean = mGson.fromJson(
                                responseInfo.result, PreferenceGoodsListBean.class);
                        if (1 == bean.getStatus()) {
                            if (bean.getData() != null && bean.getData().size() > 0) {
                                initAdapter(bean.getData());
                                setVisibility(VISIBLE);
                            } else {
                                setVisibility(GONE);
                            }
                        } else {
                            setVisibility(GONE);
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        setVisibility(GONE);
                    }
                });
    }

    /**
     * Called only with a non-empty list. The adapter field being null marks the first build; later
     * calls replace the data on the existing adapter.
     */
    private void initAdapter(List<PreferenceGoodsListBean.DataBean> data) {
        if (baseQuickAdapter == null) {
            baseQuickAdapter = new BaseQuickAdapter<PreferenceGoodsListBean.DataBean, BaseViewHolder>(R.layout.item_preference_goods_list, data) {
                @Override
                protected void convert(BaseViewHolder helper, PreferenceGoodsListBean.DataBean item) {
                    ImageView ivImage = helper.getView(R.id.iv_image);
                    TextView tvOrprice = helper.getView(R.id.tv_orprice);
                    ImageView ivImageYishouwan = helper.getView(R.id.iv_image_yishouwan);
                    // With no language or "cn", the plain name is used. For any other language,
                    // the localized name from nameLang is used. If the localized lookup is empty,
                    // the plain name is used instead, and the literal text "null" also counts as
                    // missing. Example: language "en" with an empty lookup shows item.getName().
                    String language = SharePreferenceMethodUtils.getSysSameLanguage();
                    String name = "";
                    if (TextUtils.isEmpty(language) || language.equals("cn")) {
                        if (!TextUtils.isEmpty(item.getName())) {
                            name = item.getName();
                        }
                    } else {
                        String langString = "";
                        if (TextUtils.isEmpty(LanguageUtils.getGsonString(item.getNameLang(), PreferredGoodsView.this.getContext()))) {
                            if (!TextUtils.isEmpty(item.getName())) {
                                name = item.getName();
                                langString = name;
                            }
                        } else {
                            langString = LanguageUtils.getGsonString(item.getNameLang());
                        }
                        if (!TextUtils.isEmpty(langString) && !langString.equals("null")) {
                            name = langString;
                        }

                    }
                    helper.setText(R.id.tv_name, name);
                    // Price text is the currency mark from sysCommon joined directly to the
                    // numeric price, with no separator.
                    helper.setText(R.id.tv_price, sysCommon.getMoneyFlag(mContext) + item.getPrice() + "");
                    // Glide shows icon_no_pic while loading and the launcher icon if loading
                    // fails; SOURCE caches the original download on disk.
                    Glide.with(mContext)
                            .load(item.getImageUrl())
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .placeholder(R.drawable.icon_no_pic)
                            .error(R.mipmap.ic_launcher)
                            .into(ivImage);
                    //显示原价
                    try {
                        //原价大于现价
                        if (item.getOriginalPrice() != null && !(item.getOriginalPrice() <= item.getPrice())) {
                            // The original price is shown only when it is non-null and strictly
                            // greater than the current price; any exception in this check hides
                            // it. Example: original 12.0 and price 9.9 shows a struck-through
                            // 12.0; equal prices hide it.
                            tvOrprice.setVisibility(VISIBLE);
                            tvOrprice.setText(sysCommon.getMoneyFlag(mContext) + item.getOriginalPrice());
                            // OR-ing adds the strike-through flag and keeps the paint's existing
                            // flags, such as anti-aliasing.
                            tvOrprice.getPaint().setFlags(tvOrprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);// 中划线
                        } else {
                            tvOrprice.setVisibility(GONE);
                        }
                    } catch (Exception e) {
                        tvOrprice.setVisibility(GONE);
                    }
                    //已售罄标识，checkStock为0时不显示
                    Integer checkStock = item.getCheckStock();
                    // Reset first because view holders are recycled and could still show the badge
                    // from a previous item. If checkStock passes isAbsInteger and equals 0, the
                    // badge stays hidden. Otherwise it shows when stock is non-null and at most 0.
                    // Example: checkStock 1 with stock 0 shows it.
                    ivImageYishouwan.setVisibility(GONE);
                    if (ValidateUtil.isAbsInteger(checkStock) && checkStock == 0) {
                    } else {
                        if (item.getStock() != null && item.getStock() <= 0) {
                            ivImageYishouwan.setVisibility(VISIBLE);
                        } else {
                            ivImageYishouwan.setVisibility(GONE);
                        }
                    }
                }
            };
            baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Company users get no navigation from item taps.
                    if (EgglaDataUtils.isCompanyUser()) return;
                    // Reads from the adapter's current data, so the position matches the list set
                    // by the latest setNewData.
                    PreferenceGoodsListBean.DataBean info = baseQuickAdapter.getData().get(position);
                    if (info != null) {
                        // Only the stored value "1" takes the goods-detail path. Any other value,
                        // including null, opens the shop through ShopUtils.gotoShop, with
                        // cloudShopType and squareId left null when the item has no shopInfo.
                        String isYouXuanGotoGoodsDetail = SharePreferenceMethodUtils.getIsYouXuanGotoGoodsDetail();
                        if (ValidateUtil.isNotNull(isYouXuanGotoGoodsDetail) && isYouXuanGotoGoodsDetail.equals("1")) {
                            PreferenceGoodsListBean.DataBean.ShopInfoBean shopInfo = info.getShopInfo();
                            // On the detail path an item without shopInfo does nothing.
                            if (shopInfo != null) {
                                // Null shop numbers default to 0 or "0", so the primitive
                                // arguments passed to gotoGoodsDetails never unbox a null.
                                long agentId = shopInfo.getAgentId() == null ? 0L : shopInfo.getAgentId();
                                String shopLng = shopInfo.getLng() == null ? "0" : shopInfo.getLng() + "";
                                String shopLat = shopInfo.getLat() == null ? "0" : shopInfo.getLat() + "";
                                double packetPrice = shopInfo.getPacketPrice() == null ? 0D : shopInfo.getPacketPrice();
                                Double freeYunFei = 0D;
                                Double freeYunFeiMoney = 0D;
                                if (shopInfo.getFreeYunFei() != null) {
                                    freeYunFei = shopInfo.getFreeYunFei();
                                }
                                if (shopInfo.getFreeYunFeiMoney() != null) {
                                    freeYunFeiMoney = shopInfo.getFreeYunFeiMoney();
                                }

                                int isTakeOut = shopInfo.getIsPeiSong() != null ? shopInfo.getIsPeiSong() : 0;
                                int isEatIn = shopInfo.getIsDaoDian() != null ? shopInfo.getIsDaoDian() : 0;
                                Long expectDeliveryTime = 0L;
                                if (shopInfo.getExpectDeliveryTime() != null) {
                                    expectDeliveryTime = shopInfo.getExpectDeliveryTime();
                                }
                                Double startFree = 0D;
                                if (shopInfo.getStartFree() != null) {
                                    startFree = shopInfo.getStartFree();
                                }
                                int mark_Id = 0;
                                int cnt = 0;
                                // Scans the stored cart rows for this shop and user for a row
                                // whose goods id equals the item id. mark_Id comes from the last
                                // such row, and cnt from the last such row with a positive number.
                                // Example: a row with goodsId 5 and number 2 for item 5 gives cnt
                                // 2.
                                List<ShopCarBean> dbList = SysDBUtils.getInstance().getDbShopGoodsList(info.getShopId(), SharePreferenceMethodUtils.getShareUserName());
                                if (ValidateUtil.isAbsList(dbList)) {
                                    for (int i = 0; i < dbList.size(); i++) {
                                        if (dbList.get(i) != null && dbList.get(i).getGoodsId() != null) {
                                            if (info.getId() != null) {
                                                // Subtracting compares the numeric values; == on two
                                                // boxed Longs would compare object identity.
                                                if (0L == dbList.get(i).getGoodsId() - info.getId()) {
                                                    mark_Id = dbList.get(i).getMarkId();
                                                    if (dbList.get(i).getNumber() > 0) {
                                                        cnt = dbList.get(i).getNumber();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                // goodsType becomes "more" only when isMultiSpecs equals 1; null
                                // or any other value keeps "normal".
                                String goodsType = "normal";
                                if (info.getIsMultiSpecs() != null) {
                                    if (info.getIsMultiSpecs() - 1 == 0) {//1为多规格 0为单规格
                                        //多规格商品
                                        goodsType = "more";
                                    } else {
                                        goodsType = "normal";//普通商品
                                    }
                                }
                                Double distance = info.getDistance();//商品距离
                                // deliveryPrice stays "0" unless isPeiSong is 1, freeYunFei is
                                // non-null and freeYunFeiMoney is not -1. Then delivery type "3"
                                // uses a positive distance as text, so 2.5 gives "2.5". Otherwise
                                // a null yunfei, or a yunfei at or above freeYunFeiMoney, gives
                                // "0", while yunfei 3.0 with freeYunFeiMoney 20.0 gives "3.0".
                                String deliveryPrice = "0";//配送费信息 若是按照距离配送费的店铺 则适用 deliverPrice为当前商品距离
                                if (shopInfo.getIsPeiSong() != null) {
                                    if (1 - shopInfo.getIsPeiSong() == 0) {//配送

                                        String shopDiliverType = SharePreferenceMethodUtils.getShopDeliveryPriceType();
                                        if (null != shopInfo.getFreeYunFei() && freeYunFeiMoney != -1.) {


                                            if (!TextUtils.isEmpty(shopDiliverType) && shopDiliverType.equals("3")) {//配送费类型 3：按距离配送费
                                                if (distance != null && distance > 0) {
                                                    deliveryPrice = distance + "";
                                                }
                                            } else if ((shopInfo.getYunfei() != null && shopInfo.getFreeYunFeiMoney() != null && shopInfo.getYunfei() >= shopInfo.getFreeYunFeiMoney()) || shopInfo.getYunfei() == null) {
                                                deliveryPrice = "0";
                                            } else if (shopInfo.getYunfei() != null) {
                                                deliveryPrice = shopInfo.getYunfei() + "";
                                            }

                                        }

                                    }
                                }
                                // Several arguments are fixed constants here. Shop name, fixed
                                // cost, within-distance, one-km cost and the item's packet price
                                // come straight from the beans without null checks.
                                JumpUtil.gotoGoodsDetails(getContext(), info.getShopId(), info.getCategoryId(), info.getId(), shopInfo.getShopName(), mark_Id, agentId, 1,
                                        cnt, shopLat, shopLng, deliveryPrice, startFree, distance, packetPrice, info.getPacketPrice(), shopInfo.getFixedCost(), shopInfo.getWithinDistance(), shopInfo.getOneKmCost(),
                                        freeYunFei, freeYunFeiMoney, false, goodsType, isTakeOut, isEatIn, 0, 0, "", expectDeliveryTime, info.getImageUrl(), info.getImageUrlB(), null);
                            }

                        } else {
                            PreferenceGoodsListBean.DataBean.ShopInfoBean shopInfo = info.getShopInfo();
                            Integer cloudShopType = null;
                            Integer squareId = null;
                            if (shopInfo != null) {
                                cloudShopType = info.getShopInfo().getCloudShopType();
                                squareId = info.getShopInfo().getSquareId();
                            }
                            ShopUtils.gotoShop(getContext(), info.getShopId() + "", cloudShopType, squareId);
                        }
                    }

                }
            });
            // The layout manager and adapter are attached only on the first build; later loads
            // reuse both.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            viewPerferredgoodsRv.setLayoutManager(linearLayoutManager);
            viewPerferredgoodsRv.setAdapter(baseQuickAdapter);
        } else {
            // setNewData replaces the list the adapter and the click handler read from, then the
            // whole list is redrawn.
            baseQuickAdapter.setNewData(data);
            baseQuickAdapter.notifyDataSetChanged();
        }


    }

    /**
     * When the stored style flag is "1", the title, accent colors, rounded backgrounds and the
     * "more" link with its click listener are set up. Otherwise only the outer white background is
     * set, so onClick can only fire in the flagged style.
     */
    private void initView() {
        viewPerferredgoodsRv = findViewById(R.id.view_perferredgoods_rv);

        LinearLayout llPerferredgoodsAll = findViewById(R.id.ll_perferredgoods_all);
        LinearLayout llPerferredgoods = findViewById(R.id.ll_perferredgoods);
        LinearLayout llPerferredgoodsList = findViewById(R.id.ll_perferredgoods_list);
        TextView tvPerferredgoodsTitle = findViewById(R.id.tv_perferredgoods_title);
        TextView tvPerferredgoodsMore = findViewById(R.id.tv_perferredgoods_more);
        //该样式需要显示标题和查看更多
        if ("1".equals(SharePreferenceMethodUtils.getIsUseHanmeiStyle())) {

            llPerferredgoodsList.setBackground(getResources().getDrawable(R.drawable.shape_prefer_bottom));//设置item
            llPerferredgoods.setBackground(getResources().getDrawable(R.drawable.shape_prefer_top));//设置item
            tvPerferredgoodsTitle.setText("优选专区");
            tvPerferredgoodsTitle.setTextColor(getResources().getColor(com.mobile.auth.R.color.colorAccent));
            tvPerferredgoodsMore.setVisibility(VISIBLE);
            tvPerferredgoodsMore.setTextColor(getResources().getColor(com.mobile.auth.R.color.colorAccent));
            tvPerferredgoodsMore.setOnClickListener(this);

        } else {
            llPerferredgoodsAll.setBackgroundColor(getResources().getColor(R.color.white));
        }

    }

    private void initDatas() {

    }


    /**
     * Stays null until the first successful non-empty load; initAdapter uses that to decide
     * between building and updating.
     */
    private BaseQuickAdapter<PreferenceGoodsListBean.DataBean, BaseViewHolder> baseQuickAdapter;//优选商品适配器

    @Override
    public void onRefresh() {
        // Refreshing always starts a new request; the list and visibility change only when its
        // callback runs.
        getPreferenceGoodsList();
    }

    @Override
    public void onClick(View v) {
        // Only the "more" link is handled. Company users are ignored there too, as on item taps.
        switch (v.getId()) {
            case R.id.tv_perferredgoods_more: {//查看更多
                if (EgglaDataUtils.isCompanyUser()) return;
                Intent intent = new Intent(getContext(), PreferredGoodsActivity.class);
                getContext().startActivity(intent);
            }
            break;
            default:
                break;
        }
    }
}
