/*
 * Shows one featured shop: background and icon images, the name in the chosen language, promotion
 * tags, a notice and a horizontal row of its goods. Construction inflates the layout, binds the
 * views and requests the list, but only when the stored value from getHasZhenXuanShop equals "1";
 * otherwise the view is hidden. A non-empty response makes the view visible and fills it from the
 * first entry alone. An empty list, a parse error or an HTTP failure hides it. Tapping the view
 * opens the shop. Tapping a good opens either the shop or the goods detail screen, depending on
 * sysCommon.isClickGoodsToShop.
 */
package com.eltalin.o2o.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.StringUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.common.widget.FlowLayout;
import com.eltalin.o2o.adapter.ShopListGoodsAdapter;
import com.eltalin.o2o.bean.PlatformListBeanV2;
import com.eltalin.o2o.bean.ShopDetailsHD;
import com.eltalin.o2o.bean.ShopListBeanV2;
import com.eltalin.o2o.bean.TimeShopListBean;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.ShopUtils;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

public class BigNameView extends FrameLayout {

    public BigNameView(Context context) {
        this(context, null);
    }

    public BigNameView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BigNameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must come before initView looks up the children, and initView must come before
        // initDatas, because the response callback fills those views.
        View.inflate(getContext(), R.layout.view_bigname, this);
        initView();
        initDatas();
    }

    /**
     * A null value, or any value other than "1", hides the view without sending a request.
     */
    private void initDatas() {
        String hasZhenXuanShop = SharePreferenceMethodUtils.getHasZhenXuanShop();
        if (ValidateUtil.isNotNull(hasZhenXuanShop) && hasZhenXuanShop.equals("1")) {
            getBigBameShop();
        } else {
            setVisibility(View.GONE);
        }
    }

    private void initView() {
        imgShopicon = findViewById(R.id.img_shopicon);
        tvShopName = findViewById(R.id.tv_shop_name);
        flShophd = findViewById(R.id.fl_shophd);
        tvNotice = findViewById(R.id.tv_notice);
        rvGoods = findViewById(R.id.rv_goods);
        imgBg = findViewById(R.id.img_bg);
    }

    /**
     * Sends the converted selected city and the stored coordinates, plus "1" and "10". Only the
     * first shop in a non-empty response is displayed.
     */
    private void getBigBameShop() {
        String latitude = SharePreferenceMethodUtils.getUserSelectedLat();  // 纬度
        String longitude = SharePreferenceMethodUtils.getUserSelectedLng(); // 经度
        ApiHomeActions.getBigNameShopList(sysCommon.convertSHI(SharePreferenceMethodUtils.getUserSelectCity("")), latitude, longitude, "1", "10", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("获取优选商家" + responseInfo.result.toString());
                try {
                    Gson gson = new Gson();
                    TimeShopListBean timeShopListBean = gson.fromJson(responseInfo.result, TimeShopListBean.class);
                    if (ValidateUtil.isAbsList(timeShopListBean.getData())) {
                        BigNameView.this.setVisibility(View.VISIBLE);
                        initShopAdapter(timeShopListBean.getData());
                    } else {
                        hidde();
                    }
                } catch (Exception e) {
                    hidde();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                hidde();
            }
        });
    }

    private void hidde() {
        BigNameView.this.setVisibility(View.GONE);
    }

    private ImageView imgBg;
    private ImageView imgShopicon;
    private TextView tvShopName;
    private FlowLayout flShophd;
    private TextView tvNotice;
    private RecyclerView rvGoods;

    /**
     * Fills every child from data.get(0). The background prefers getImageUrlB and falls back to
     * getImageUrl when that value is empty; the icon always uses getImageUrl. The notice row is
     * shown only when getDescs is not empty.
     */
    private void initShopAdapter(List<TimeShopListBean.DataBean> data) {
        TimeShopListBean.DataBean dataBean = data.get(0);
        if (dataBean != null) {
            Glide.with(getContext()).load(ValidateUtil.isNotNull(dataBean.getImageUrlB())?dataBean.getImageUrlB():dataBean.getImageUrl()).into(imgBg);
            Glide.with(getContext()).load(dataBean.getImageUrl()).into(imgShopicon);
            String sysSameLanguage = SharePreferenceMethodUtils.getSysSameLanguage();
            // When a system language is stored and it is not "cn", the name comes from the
            // multilingual field through LanguageUtils; otherwise the plain shop name is used.
            String shopName = (ValidateUtil.isNotNull(sysSameLanguage) && !sysSameLanguage.equals("cn")) ? LanguageUtils.getGsonString(dataBean.getShopNameLang(), getContext()) : dataBean.getShopName();
            tvShopName.setText(shopName);
            if (ValidateUtil.isNotNull(dataBean.getDescs())) {
                tvNotice.setText(dataBean.getDescs());
                tvNotice.setVisibility(View.VISIBLE);
            } else {
                tvNotice.setVisibility(View.GONE);
            }
            // Collects tags from every game that has both a rule list and a game type, skipping
            // null games and games lacking either. The flow layout is shown only when at least one
            // tag was built. If an exception occurs, the tag row keeps its previous state and the
            // goods list is still filled.
            try {
                ArrayList<ShopDetailsHD> shopDetailsHds = new ArrayList<>();
                List<ShopListBeanV2.DataBean.GameListBean> gameList = dataBean.getGameList();
                if (ValidateUtil.isAbsList(gameList)) {
                    for (ShopListBeanV2.DataBean.GameListBean gameListBean : gameList) {
                        if (gameListBean == null) {
                            continue;
                        }
                        List<PlatformListBeanV2.DataBean.RuleListBean> ruleList = gameListBean.getRuleList();
                        if (ValidateUtil.isAbsList(ruleList) && null != gameListBean.getGameType()) {
                            int gameType = gameListBean.getGameType();
                            ArrayList<ShopDetailsHD> gameString = getGameString(getContext(), ruleList, gameType);
                            shopDetailsHds.addAll(gameString);
                        }
                    }
                }
                if (shopDetailsHds.size() > 0) {
                    flShophd.setVisibility(VISIBLE);
                    flShophd.setDatas(shopDetailsHds, ShopHdItem.class);
                } else {
                    flShophd.setVisibility(GONE);
                }
            } catch (Exception e) {

            }
            initGoods(dataBean);
            // The whole view opens the shop. The listener captures this dataBean, so it keeps
            // pointing at this entry until a later load sets a new listener.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShopUtils.gotoShop(getContext(), "" + dataBean.getId(),dataBean.getCloudShopType(),dataBean.getSquareId());
                }
            });
        }

    }

    /**
     * 获取游戏展示
     */
    public static ArrayList<ShopDetailsHD> getGameString(Context context, List<PlatformListBeanV2.DataBean.RuleListBean> ruleList, int gameType) {
        // Turns each rule into at most one tag, formatting the range and award with
        // StringUtils.getTrimDouble. Game type 1 reads Satisfy + range + Less + award, and type 3
        // reads First_order_full + range + Less + award. Types 2 and 4 read Satisfy + range + Gift
        // + goods name and need a non-empty name. Any other type, or an empty result, adds
        // nothing. For example, type 1 with range 30 and award 5 joins the Satisfy text, the
        // trimmed 30, the Less text and the trimmed 5.
        ArrayList<ShopDetailsHD> shopDetailsHds = new ArrayList<>();
        // Returns an empty list, never null, when the rule list is null or empty.
        if (!ValidateUtil.isAbsList(ruleList)) {
            return shopDetailsHds;
        }
        for (PlatformListBeanV2.DataBean.RuleListBean ruleListBean : ruleList) {
            if (ruleListBean == null) {
                continue;
            }
            String gameString = "";
            Double rang = ruleListBean.getRang();
            Double award = ruleListBean.getAward();
            String gameName = "";
            if (ruleListBean.getGoodsInfo() != null && ValidateUtil.isNotNull(ruleListBean.getGoodsInfo().getName())) {
                gameName = ruleListBean.getGoodsInfo().getName();
            }
            // This check comes after the goods name is read, so a rule missing either number
            // produces no tag, even for the gift types.
            if (null == rang || null == award) {
                continue;
            }
            String rangStr = StringUtils.getTrimDouble(rang);
            String awardStr = StringUtils.getTrimDouble(award);
            switch (gameType) {
                case 1://满几.减多少
                    gameString = GetTextUtil.getResText(context, com.eltalin.common.R.string.Satisfy) + rangStr + GetTextUtil.getResText(context, com.eltalin.common.R.string.Less) + awardStr;
                    break;
                case 3:
                    gameString = GetTextUtil.getResText(context, R.string.First_order_full) + rangStr + GetTextUtil.getResText(context, com.eltalin.common.R.string.Less) + awardStr;
                    break;
                case 2:
                case 4:
                    if (ValidateUtil.isNotNull(gameName)) {
                        gameString = GetTextUtil.getResText(context, com.eltalin.common.R.string.Satisfy) + rangStr + GetTextUtil.getResText(context, com.eltalin.common.R.string.Gift) + gameName;
                    }
                    break;
            }
            if (ValidateUtil.isNotNull(gameString)) {
                ShopDetailsHD shopDetailsHd = new ShopDetailsHD(gameString);
                // Each tag is drawn as white text on the shape_accent_noround background.
                shopDetailsHd.setTextColor(Color.WHITE);
                shopDetailsHd.setBgStyle(R.drawable.shape_accent_noround);
                shopDetailsHds.add(shopDetailsHd);
            }
        }
        return shopDetailsHds;
    }

    /**
     * Shows the shop's goods in a horizontal RecyclerView. Every load creates a new layout manager
     * and a new adapter.
     */
    private void initGoods(TimeShopListBean.DataBean dataBean) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rvGoods.setLayoutManager(linearLayoutManager);
        ShopListGoodsAdapter newSearchGoodsAdapter = new ShopListGoodsAdapter(dataBean.getGoodsInfoVOList());
        newSearchGoodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
               @Override
               public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                   ShopListBeanV2.DataBean.GoodsInfoVOListBean item = newSearchGoodsAdapter.getData().get(position);
                   if (item != null) {
                       // When this setting is on, tapping a good opens the shop at that good's
                       // category and id instead of the good's detail screen.
                       if (sysCommon.isClickGoodsToShop()) {
                           ShopUtils.gotoShop(getContext(), "" + dataBean.getId(), "" + item.getCategoryId(), "" + item.getId(), dataBean.getCloudShopType(), dataBean.getSquareId());
                       } else {
                           TimeShopListBean.DataBean shopItemData = dataBean;
                           if (shopItemData != null) {
                               // Nullable shop fields default to zero so the detail screen always
                               // receives numbers: agent id 0, both free-delivery amounts 0.0,
                               // delivery and in-store flags 0, and expected delivery time 0.
                               Long agnetId = null == shopItemData.getAgentId() ? 0 : shopItemData.getAgentId();
                               String slng = shopItemData.getLng() + "";
                               String slat = shopItemData.getLat() + "";
                               double packetAmount = shopItemData.getPacketPrice();
                               Double myAgentTotalMoney = 0.0;
                               Double myAgentResidueMoney = 0.0;
                               if (null != shopItemData.getFreeYunFei()) {
                                   myAgentTotalMoney = shopItemData.getFreeYunFei();
                               }
                               if (null != shopItemData.getFreeYunFeiMoney()) {
                                   myAgentResidueMoney = shopItemData.getFreeYunFeiMoney();
                               }
                               int sPeisong = shopItemData.getIsPeiSong() == null ? 0 : shopItemData.getIsPeiSong();
                               int sDaodian = shopItemData.getIsDaoDian() == null ? 0 : shopItemData.getIsDaoDian();
                               Long busyTime = 0L;
                               if (null != shopItemData.getExpectDeliveryTime()) {
                                   busyTime = shopItemData.getExpectDeliveryTime();
                               }
                               Double sstartFree = 0.0;//商家起送价
                               if (null != shopItemData.getStartFree()) {//商家起送价
                                   sstartFree = shopItemData.getStartFree();
                               }
                               // Scans the locally stored cart rows for this shop and the current
                               // user. A row whose goods id equals the tapped item's id supplies
                               // markId, and its quantity becomes minimumPurchase when it is above
                               // zero. If several rows match, the last one wins; if none match,
                               // both values stay 0.
                               List<ShopCarBean> shopCarBeans = SysDBUtils.getInstance().getDbShopGoodsList(dataBean.getId(), SharePreferenceMethodUtils.getShareUserName());
                               int markId = 0;//标签id
                               int minimumPurchase = 0;
                               if (shopCarBeans.size() > 0) {
                                   for (int i = 0; i < shopCarBeans.size(); i++) {//本地数据库
                                       if (shopCarBeans.get(i) != null) {
                                           if (0 == (shopCarBeans.get(i).getGoodsId() - item.getId())) {
                                               markId = shopCarBeans.get(i).getMarkId();//标签id
                                               if (shopCarBeans.get(i).getNumber() > 0) {
                                                   minimumPurchase = shopCarBeans.get(i).getNumber();
                                               }
                                           }
                                       }
                                   }
                               }

                               // Opens the goods detail screen with the shop and item ids, the
                               // shop name, the cart state found above and the shop's
                               // delivery-cost fields; the remaining literal arguments are passed
                               // as written.
                               JumpUtil.gotoGoodsDetails(getContext(), dataBean.getId(), Long.parseLong(item.getCategoryId() + ""), item.getId(), dataBean.getShopName(), markId,
                                       agnetId, 1, minimumPurchase, slat, slng, "",
                                       sstartFree, 0d, packetAmount, item.getPacketPrice(),
                                       dataBean.getFixedCost(), dataBean.getWithinDistance(), dataBean.getOneKmCost(), myAgentTotalMoney, myAgentResidueMoney, false, "1", sPeisong, sDaodian, 0, 0, "", busyTime, item.getImageUrl(), item.getImageUrlB(), null);
                           }
                       }
                   }
               }
           }
        );
        rvGoods.setAdapter(newSearchGoodsAdapter);

    }

    public void refresh() {
        // Repeats the stored-flag check and the request. A hidden view becomes visible again only
        // if the new response contains data.
        initDatas();
    }

    public interface OnClickMoreListener {
        void onClickMore();
    }

    public OnClickMoreListener getOnClickMoreListener() {
        return onClickMoreListener;
    }

    public void setOnClickMoreListener(OnClickMoreListener onClickMoreListener) {
        this.onClickMoreListener = onClickMoreListener;
    }

    private OnClickMoreListener onClickMoreListener;
}
