package com.eltalin.o2o.activity.shop;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.common.sys.sysCommon;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ObjectUtils;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.bean.GameRuleBean;
import com.eltalin.baidushenghuo.bean.GoodsInfoBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.utils.DoubleUtil;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.utils.GoodsUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 店铺购物车
 * <p>
 * 门店购物车列表
 */
public class EgglaShoppCarActivity extends EgglaBaseActivity implements View.OnClickListener {
    private DecimalFormat df;
    private TextView mEgglaActivityShoppcarTvLjmoney;
    private TextView tv_total_bottom;
    private FrameLayout fl_huodong_zeng;
    private FrameLayout fl_huodong_hm;
    private TextView tv_ljmoney_hm;
    private TextView tv_total_hm;
    private TextView tv_manzeng;
    private FrameLayout fl_huodong_zeng_hm;
    private TextView tv_manzeng_hm;
    private TextView tv_total;
    private TextView tv_total_bottom_hm;
    private List<String> shopIdList;

    /**
     * 商家ID
     */
    private Long shopId;
    /**
     * 商品信息
     */
    private List<GoodsInfoBean> goodsList;
    /**
     * 购物车商品信息（渲染购物车列表使用）
     */
    private List<ShopCarBean> showGoodsList;
    /**
     * 商品总价
     */
    private double totalGoodsprice;
    /**
     * 其他价
     */
    private double toprice;
    /**
     * 运费
     */
    private String yunfei;

    private String zengId;

    private String zengxID;

    private Double packetPrice;
    private Integer hasOrder;
    private boolean isHaveFreeGoods;
    private double specialGoodsPrice;
    /**
     * 包邮
     */
    private Double freeYunFei;
    /**
     * 满免费额度
     */
    private Double freeYunFeiMoney;
    private Double totalWeight;
    private double jianPrice;
    private String gameId;
    private String gameRuleId;
    private String shoplng;
    private String shoplat;
    private Boolean isMoreShop;
    private Long sid;
    private Long agentId;
    private String awardAndSaleModel;

    /**
     * 刷新总价
     *
     */
    private void initGoodsInfo_v2() {
        packetPrice = 0.0;
        totalWeight = 0.0;
        totalGoodsprice = 0;
        specialGoodsPrice=0;
        goodsList.clear();
        // When the cart is empty or null, only the totals and goodsList are reset. yunfei and
        // toprice keep their earlier values and getYunFei is not called.
        if (ValidateUtil.isAbsList(showGoodsList)) {
            // The loop appends rows back into showGoodsList, including extra split rows, so it
            // walks a copy and rebuilds the live list from scratch. Iterating the live list while
            // appending would revisit the new rows.
            List<ShopCarBean> cacheList=new ArrayList<>(showGoodsList);
            showGoodsList.clear();
            for (int i = 0; i < cacheList.size(); i++) {
                ShopCarBean shopCarBean = cacheList.get(i);
                if (shopCarBean != null) {
                    shopIdList.add("" + shopId);
                    sid = shopCarBean.getSchoolId();
                    shoplat = "" + shopCarBean.getLat();
                    shoplng = "" + shopCarBean.getLng();
                    if (shopCarBean.getGoodsPacketPrice() != null) {
                        Double packetPriceTemp = DoubleUtil.mul(shopCarBean.getNumber(), shopCarBean.getGoodsPacketPrice());
                        if (packetPriceTemp != null) {
                            packetPrice = DoubleUtil.sum(packetPrice, packetPriceTemp);
                        }
                    }
                    if (shopCarBean.getSpecialgoods() != null) {
                        // Only the value 1 marks special goods. setMovable subtracts
                        // specialGoodsPrice from the total before it checks activity thresholds.
                        if ((shopCarBean.getSpecialgoods() - 1) == 0) {//特殊商品不参与减满赠
                            specialGoodsPrice = shopCarBean.getPrice() * shopCarBean.getNumber();
                        }
                    }

                    Double amont = GoodsUtils.getGoodsPrice(shopCarBean.getNumber(), shopCarBean);
                    // From here on the cart price is the tiered amount rounded through df. df must
                    // be set before this method runs.
                    shopCarBean.setPrice(Double.valueOf(df.format(amont)));
                    //阶梯价和限购和赠送活动返回的商品需要单独处理
                    GoodsInfoBean ginfo = new GoodsInfoBean();
                    Double allMoney = 0.0;
                    boolean setCustomGoodsFlag = false;
                    if (ValidateUtil.isNotNull(awardAndSaleModel) && "2".equals(awardAndSaleModel)) {
                        ginfo = new GoodsInfoBean(shopId, shopCarBean.getGoodsId(),
                                shopCarBean.getSpecsId(), cacheList.get(i).goodsAttrVals,
                                shopCarBean.getOriginalPrice().doubleValue(), shopCarBean.getNumber(), 0.0);
                    } else {
                        ginfo = new GoodsInfoBean(shopId, shopCarBean.getGoodsId(),
                                shopCarBean.getSpecsId(), cacheList.get(i).goodsAttrVals,
                                shopCarBean.getPrice().doubleValue(), shopCarBean.getNumber(), 0.0);
                    }
                    double weight = 0.0;
                    if (ValidateUtil.isNotNull(shopCarBean.getWeight())) {
                        // The weight text is parsed and multiplied by the quantity, e.g. "0.5" × 4
                        // = 2.0.
                        weight = DoubleUtil.mul(shopCarBean.getNumber(), JYMathDoubleUtils.str2Double(shopCarBean.getWeight()).doubleValue());
                    }
                    totalWeight = DoubleUtil.sum(totalWeight, weight);
                    // A null limit or -1 skips limit handling. A limit of 0 charges the full
                    // quantity at the original price.
                    if (shopCarBean.getLimitCount() != null && -1 != shopCarBean.getLimitCount()) {
                        //限购数量为0，全部按原价
                        if (shopCarBean.getLimitCount() == 0) {
                            ginfo.setGoodsPrice(shopCarBean.getOriginalPrice());
                            allMoney = DoubleUtil.mul(shopCarBean.getNumber(), shopCarBean.getOriginalPrice());
                            setCustomGoodsFlag = true;
                        } else if (shopCarBean.getLimitCount() > 0 && shopCarBean.getIsZhekou() != null && (shopCarBean.getIsZhekou() - 1) == 0) {
                            // Only a discounted item above its limit is split into two rows.
                            // Example: number 5, limit 2, price 8, original price 10 gives a
                            // discounted row of 2 × 8 = 16 and an overflow row of 3 × 10 = 30, so
                            // the line total is 46.
                            if (shopCarBean.getNumber() > shopCarBean.getLimitCount()) {
                                GoodsInfoBean ginfo2 = new GoodsInfoBean();
                                try {
                                    ObjectUtils.copyPropertiesExclude(ginfo, ginfo2);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // When a copy fails, the whole cart item is skipped. It is not
                                    // re-added to showGoodsList and adds nothing to
                                    // totalGoodsprice.
                                    continue;
                                }
                                ginfo2.setTotalCount(shopCarBean.getLimitCount());
                                ginfo2.setGoodsPrice(shopCarBean.getPrice());
                                ginfo.setTotalCount(shopCarBean.getNumber() - shopCarBean.getLimitCount());
                                ginfo.setGoodsPrice(shopCarBean.getOriginalPrice());
                                ginfo2.setGoodsAttrValsId(shopCarBean.getGoodsAttrsIds());
                                goodsList.add(ginfo2);
                                ShopCarBean ginfo2Car = new ShopCarBean();
                                try {
                                    ObjectUtils.copyPropertiesExclude(shopCarBean, ginfo2Car);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    continue;
                                }
                                ginfo2Car.setNumber(shopCarBean.getLimitCount());
                                ginfo2Car.setPrice(shopCarBean.getPrice());
                                shopCarBean.setNumber(shopCarBean.getNumber() - shopCarBean.getLimitCount());
                                shopCarBean.setPrice(shopCarBean.getOriginalPrice());
                                // The overflow row is marked as not discounted, so a later pass
                                // over showGoodsList does not split it again.
                                shopCarBean.setIsZhekou(0);
                                // The discounted split row is added to showGoodsList before the
                                // overflow row, and ginfo2 goes into goodsList before ginfo, so
                                // both lists keep the same order.
                                showGoodsList.add(ginfo2Car);
                                if (ValidateUtil.isNotNull(awardAndSaleModel) && "2".equals(awardAndSaleModel)) {
                                    allMoney = DoubleUtil.mul(shopCarBean.getNumber(), shopCarBean.getOriginalPrice().doubleValue());
                                } else {
                                    allMoney = DoubleUtil.sum(DoubleUtil.mul(ginfo2Car.getNumber(), ginfo2Car.getPrice().doubleValue()), DoubleUtil.mul(shopCarBean.getNumber(), shopCarBean.getPrice().doubleValue()));
                                }
                                setCustomGoodsFlag = true;
                            }
                        }
                    }
                    /**
                     * 新用户福利免费菜
                     */
                    if (shopCarBean.isFreeGoods() != null && shopCarBean.isFreeGoods() == true && sysCommon.isNewUser() && shopCarBean.getNumber() > 1) {
                        ginfo.setTotalCount(shopCarBean.getNumber());
                        ginfo.setGoodsPrice(shopCarBean.getPrice());
                        ginfo.setIsFreeGoods(0);
                        shopCarBean.setPrice(shopCarBean.getPrice());
                        shopCarBean.setIsZhekou(0);
                        allMoney = DoubleUtil.mul(shopCarBean.getNumber(), shopCarBean.getPrice());
                        setCustomGoodsFlag = true;
                    } else if (shopCarBean.isFreeGoods() != null && shopCarBean.isFreeGoods() == true && sysCommon.isNewUser()) {
                        isHaveFreeGoods = true;
                        ginfo.setIsFreeGoods(0);
                        allMoney = shopCarBean.getPrice();
                    }
                    // This default pricing applies only when no limit or free-goods branch has
                    // already set the line total. Model "2" prices at the original price, other
                    // models at the cart price.
                    if (!setCustomGoodsFlag) {
                        if (ValidateUtil.isNotNull(awardAndSaleModel) && "2".equals(awardAndSaleModel)) {
                            allMoney = DoubleUtil.mul(shopCarBean.getNumber(), shopCarBean.getOriginalPrice().doubleValue());
                        } else {
                            allMoney = DoubleUtil.mul(shopCarBean.getNumber(), shopCarBean.getPrice().doubleValue());
                        }
                    }

                    totalGoodsprice = DoubleUtil.sum(totalGoodsprice, allMoney);
                    ginfo.setGoodsAttrValsId(shopCarBean.getGoodsAttrsIds());
                    showGoodsList.add(shopCarBean);
                    goodsList.add(ginfo);
                }
            }
            toprice = totalGoodsprice;
            // Free shipping applies only when freeYunFei is positive and the subtotal reaches it.
            // With freeYunFeiMoney -1 the fee is waived. A positive value is subtracted and the
            // result floored at 0: fee "5" with 3 gives "2.0", and with 8 gives "0".
            if (freeYunFei != null && toprice >= freeYunFei && freeYunFei > 0.0) {
                if (freeYunFeiMoney != null && freeYunFeiMoney == -1.0) {
                    yunfei = "0";
                } else if (freeYunFeiMoney != null && freeYunFeiMoney > 0.0) {
                    // The reduction works on the current yunfei, so yunfei must hold the full fee
                    // before this runs.
                    if (JYMathDoubleUtils.str2Double(yunfei) >= freeYunFeiMoney) {
                        yunfei = "" + DoubleUtil.sub(JYMathDoubleUtils.str2Double(yunfei).doubleValue(), freeYunFeiMoney.doubleValue());
                    } else {
                        yunfei = "0";
                    }
                }
            }
            packetPrice = DoubleUtil.sum(packetPrice, 0.0);
            getYunFei();
        }
    }
    /**
     * 根据满减/满赠活动计算并显示优惠与总价
     */
    private void setMovable() {
        List<GameRuleBean> allGameRuleBean = new ArrayList<>();
        allGameRuleBean = new ArrayList<>();
        // isMoreShop is unboxed here, so it must be set before this runs. Shop rules are loaded
        // only in single-shop mode.
        if (!isMoreShop) {
            allGameRuleBean = SysDBUtils.getInstance().getPlatFormBeanList(shopId);
        }
        List<GameRuleBean> allGameRuleBean1 = SysDBUtils.getInstance().getPlatFormBeanList();
        if (allGameRuleBean1 != null && allGameRuleBean1.size() > 0) {
            for (int a = 0; a < allGameRuleBean1.size(); a++) {
                // A platform rule with no agent list applies to every agent. Otherwise it is kept
                // only when its list contains this agentId as text.
                if (ValidateUtil.isNotNull(allGameRuleBean1.get(a).getAgentIds())) {
                    if (allGameRuleBean1.get(a).getAgentIds().contains(agentId + "")) {
                        allGameRuleBean.add(allGameRuleBean1.get(a));
                    }
                } else {
                    allGameRuleBean.add(allGameRuleBean1.get(a));
                }
            }
        }
        // Rules stored under the key -1 are always added on top of the shop and platform rules.
        if (SysDBUtils.getInstance().getPlatFormBeanList(-1L) != null && SysDBUtils.getInstance().getPlatFormBeanList(-1L).size() > 0) {
            allGameRuleBean.addAll(SysDBUtils.getInstance().getPlatFormBeanList(-1L));
        }
        String huodong = "";
        String huodongzeng = "";

        // Thresholds are compared against the subtotal without special goods, but the displayed
        // totals below subtract the reduction from the full totalGoodsprice.
        double money = toprice - specialGoodsPrice;
        if (allGameRuleBean != null && allGameRuleBean.size() > 0) {
            //判断顺序
            double range = 0;
            for (int q = 0; q < allGameRuleBean.size(); q++) {
                if (allGameRuleBean.get(q) == null) {
                    continue;
                }
                long ctime = System.currentTimeMillis();
                // Start and end times are compared with the current epoch milliseconds. Rules that
                // are not yet active or have expired are ignored.
                if (allGameRuleBean.get(q).getStartTime() > ctime || allGameRuleBean.get(q).getEndTime() < ctime) {
                    continue;
                }
                if (money < allGameRuleBean.get(q).getRang()) {
                    continue;
                }
                if (1 == allGameRuleBean.get(q).getGameType() && allGameRuleBean.get(q).getRang() >= range) {
                    range = allGameRuleBean.get(q).getRang();
                    huodong = getResources().getString(com.eltalin.common.R.string.Enjoy_the_concession_reduce) + allGameRuleBean.get(q).getAward() + getResources().getString(com.eltalin.common.R.string.yuan);
                    jianPrice = allGameRuleBean.get(q).getAward();
                    gameId = "" + allGameRuleBean.get(q).gethId();
                    gameRuleId = "" + allGameRuleBean.get(q).getgId();
                }
                // A gift rule does not raise range, but it is accepted only if its threshold is
                // not below the reduction chosen so far. The chosen gift can therefore depend on
                // list order.
                if (2 == allGameRuleBean.get(q).getGameType() && allGameRuleBean.get(q).getRang() >= range) {
                    huodongzeng = allGameRuleBean.get(q).getGname();
                    zengId = "" + allGameRuleBean.get(q).gethId();
                    zengxID = "" + allGameRuleBean.get(q).getgId();
                }

                //首单活动只对没有下过单的用户生效
                if (hasOrder == 0) {
                    if (3 == allGameRuleBean.get(q).getGameType() && allGameRuleBean.get(q).getRang() >= range) {
                        range = allGameRuleBean.get(q).getRang();
                        // Unlike the type 1 text, the first-order text does not include the
                        // reduction amount.
                        huodong = getResources().getString(com.eltalin.common.R.string.Enjoy_the_concession_reduce_first) + getResources().getString(com.eltalin.common.R.string.yuan);
                        jianPrice = allGameRuleBean.get(q).getAward();
                        gameId = "" + allGameRuleBean.get(q).gethId();
                        gameRuleId = "" + allGameRuleBean.get(q).getgId();
                    }
                    if (4 == allGameRuleBean.get(q).getGameType() && allGameRuleBean.get(q).getRang() >= range) {
                        huodongzeng = allGameRuleBean.get(q).getGname();
                        zengId = "" + allGameRuleBean.get(q).gethId();
                        zengxID = "" + allGameRuleBean.get(q).getgId();
                    }
                }
            }
            if (ValidateUtil.isNotNull(huodong) || ValidateUtil.isNotNull(huodongzeng)) {
                tv_manzeng.setText(huodongzeng);
                tv_manzeng_hm.setText(huodongzeng);
                fl_huodong_zeng.setVisibility(View.VISIBLE);
                fl_huodong_zeng_hm.setVisibility(View.VISIBLE);
                tv_total.setText(sysCommon.getMoneyFlag(mContext) + DoubleUtil.sub(totalGoodsprice, jianPrice));
                tv_total_hm.setText(sysCommon.getMoneyFlag(mContext) + DoubleUtil.sub(totalGoodsprice, jianPrice));
                tv_total_bottom.setText(sysCommon.getMoneyFlag(mContext) + DoubleUtil.sub(totalGoodsprice, jianPrice));
                tv_total_bottom_hm.setText(sysCommon.getMoneyFlag(mContext) + DoubleUtil.sub(totalGoodsprice, jianPrice));
                mEgglaActivityShoppcarTvLjmoney.setText(sysCommon.getMoneyFlag(mContext) + jianPrice);
                tv_ljmoney_hm.setText(sysCommon.getMoneyFlag(mContext) + jianPrice);
            } else {
                mEgglaActivityShoppcarTvLjmoney.setText(sysCommon.getMoneyFlag(mContext) + "0.0");
                tv_ljmoney_hm.setText(sysCommon.getMoneyFlag(mContext) + "0.0");
                tv_total.setText(sysCommon.getMoneyFlag(mContext) + totalGoodsprice);
                tv_total_hm.setText(sysCommon.getMoneyFlag(mContext) + totalGoodsprice);
                tv_total_bottom.setText(sysCommon.getMoneyFlag(mContext) + totalGoodsprice);
                tv_total_bottom_hm.setText(sysCommon.getMoneyFlag(mContext) + totalGoodsprice);
            }

        } else {
            mEgglaActivityShoppcarTvLjmoney.setText(sysCommon.getMoneyFlag(mContext) + "0.0");
            tv_ljmoney_hm.setText(sysCommon.getMoneyFlag(mContext) + "0.0");
            tv_total.setText(sysCommon.getMoneyFlag(mContext) + totalGoodsprice);
            tv_total_hm.setText(sysCommon.getMoneyFlag(mContext) + totalGoodsprice);
            tv_total_bottom.setText(sysCommon.getMoneyFlag(mContext) + totalGoodsprice);
            tv_total_bottom_hm.setText(sysCommon.getMoneyFlag(mContext) + totalGoodsprice);
        }
       
        LogUtils.eTag("test--", huodong + "====" + huodongzeng);
        // The earlier block shows both activity frames whenever either activity applies. These
        // checks then show or hide each frame on its own.
        if (ValidateUtil.isNotNull(huodong)) {
            fl_huodong_hm.setVisibility(View.VISIBLE);
            tv_ljmoney_hm.setText(sysCommon.getMoneyFlag(mContext) + jianPrice);
        } else {
            fl_huodong_hm.setVisibility(View.GONE);
        }
        if (ValidateUtil.isNotNull(huodongzeng)) {
            tv_manzeng.setText(huodongzeng);
            fl_huodong_zeng_hm.setVisibility(View.VISIBLE);
        } else {
            fl_huodong_zeng_hm.setVisibility(View.GONE);
        }
        // The packaging fee is added by parsing the total already written to tv_total, so this
        // must run after the texts above. Example: money flag + "27.5" plus packaging 3 shows
        // money flag + "30.5". If the text lacks the money flag, tpr stays 0 and only the
        // packaging fee is shown.
        if (packetPrice != null && packetPrice > 0) {
                double tpr=0;
                if(ValidateUtil.isNotNull(tv_total.getText().toString().trim())&&tv_total.getText().toString().trim().contains(sysCommon.getMoneyFlag(mContext))){
                    tpr= JYMathDoubleUtils.str2Double(tv_total.getText().toString().trim().replace(sysCommon.getMoneyFlag(mContext),""));
                }
            tv_total.setText(sysCommon.getMoneyFlag(mContext) + DoubleUtil.sum(tpr, packetPrice.doubleValue()));
            tv_total_hm.setText(sysCommon.getMoneyFlag(mContext) + DoubleUtil.sum(tpr, packetPrice.doubleValue()));
            tv_total_bottom.setText(sysCommon.getMoneyFlag(mContext) + DoubleUtil.sum(tpr, packetPrice.doubleValue()));
            tv_total_bottom_hm.setText(sysCommon.getMoneyFlag(mContext) + DoubleUtil.sum(tpr, packetPrice.doubleValue()));
        }
        // This runs last, after every total text has been written.
        calAndShowPrice();
    }

    /**
     * 改变goodsList
     *
     */
    private void initGoodsInfo() {
        packetPrice = 0.0;
        totalWeight = 0.0;
        totalGoodsprice = 0;
        goodsList.clear();
        // This variant prices showGoodsList as it stands, with no limit splitting and no
        // free-goods handling.
        if (showGoodsList != null && showGoodsList.size() > 0) {
            double packetPrice1 = 0;
            for (int i = 0; i < showGoodsList.size(); i++) {
                if (showGoodsList.get(i) != null) {
                    shopIdList.add("" + shopId);
                    if (showGoodsList.get(i).getGoodsPacketPrice() != null) {
                        Double packetPriceTemp = DoubleUtil.mul(showGoodsList.get(i).getNumber(), showGoodsList.get(i).getGoodsPacketPrice());
                        if (packetPriceTemp != null)
                            packetPrice = DoubleUtil.sum(packetPrice, packetPriceTemp);
                    }
                    sid = showGoodsList.get(i).getSchoolId();
                    shoplat = "" + showGoodsList.get(i).getLat();
                    shoplng = "" + showGoodsList.get(i).getLng();
                    if (showGoodsList.get(i).getSpecialgoods() != null) {
                        if ((showGoodsList.get(i).getSpecialgoods() - 1) == 0) {//特殊商品不参与减满赠
                            specialGoodsPrice = showGoodsList.get(i).getPrice()*showGoodsList.get(i).getNumber();
                        }
                    }
                    if (showGoodsList.get(i).getPacketPrice() != null) {
                        // Each non-null cart packet price overwrites the previous one, so only the
                        // last is added to the per-item packaging total below.
                        packetPrice1 = showGoodsList.get(i).getPacketPrice();
                    }
                    GoodsInfoBean ginfo = new GoodsInfoBean();
                    Double allMoney = 0.0;
                    if (ValidateUtil.isNotNull(awardAndSaleModel) && "2".equals(awardAndSaleModel)) {
                        allMoney = DoubleUtil.mul(showGoodsList.get(i).getNumber(), showGoodsList.get(i).getOriginalPrice());
                        // Unlike initGoodsInfo_v2, the line total is passed into GoodsInfoBean
                        // here.
                        ginfo = new GoodsInfoBean(shopId, showGoodsList.get(i).getGoodsId(),
                                showGoodsList.get(i).getSpecsId(), showGoodsList.get(i).goodsAttrVals,
                                showGoodsList.get(i).getOriginalPrice().doubleValue(), showGoodsList.get(i).getNumber(), allMoney);
                    } else {
                        allMoney = DoubleUtil.mul(showGoodsList.get(i).getNumber(), showGoodsList.get(i).getPrice());
                        ginfo = new GoodsInfoBean(shopId, showGoodsList.get(i).getGoodsId(),
                                showGoodsList.get(i).getSpecsId(), showGoodsList.get(i).goodsAttrVals,
                                showGoodsList.get(i).getPrice().doubleValue(), showGoodsList.get(i).getNumber(), allMoney);
                    }
                    totalGoodsprice = DoubleUtil.sum(totalGoodsprice, allMoney);
                    double weight = 0.0;
                    if (ValidateUtil.isNotNull(showGoodsList.get(i).getWeight())) {
                        weight = DoubleUtil.mul(showGoodsList.get(i).getNumber(), JYMathDoubleUtils.str2Double(showGoodsList.get(i).getWeight()).doubleValue());
                    }
                    totalWeight = DoubleUtil.sum(totalWeight, weight);
                    ginfo.setGoodsAttrValsId(showGoodsList.get(i).getGoodsAttrsIds());
                    // toprice is updated on every row, so after the loop it equals
                    // totalGoodsprice.
                    toprice = totalGoodsprice;
                    goodsList.add(ginfo);
                }
            }
            if (freeYunFei != null && totalGoodsprice >= freeYunFei && freeYunFei > 0.0) {
                if (freeYunFeiMoney != null && freeYunFeiMoney == -1.0) {
                    yunfei = "0";
                } else if (freeYunFeiMoney != null && freeYunFeiMoney > 0.0) {
                    if (JYMathDoubleUtils.str2Double(yunfei) >= freeYunFeiMoney) {
                        yunfei = "" + DoubleUtil.sub(JYMathDoubleUtils.str2Double(yunfei).doubleValue(), freeYunFeiMoney.doubleValue());
                    } else {
                        yunfei = "0";
                    }
                }
            }
            packetPrice = DoubleUtil.sum(packetPrice, packetPrice1);
            getYunFei();
        }
    }
}
