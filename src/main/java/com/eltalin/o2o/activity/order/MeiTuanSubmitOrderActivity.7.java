package com.eltalin.o2o.activity.order;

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
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.common.R;
import com.eltalin.common.utils.NumberFormatUtil;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.utils.GoodsUtils;
import java.util.ArrayList;
import java.util.List;

public class MeiTuanSubmitOrderActivity extends EgglaBaseActivity implements View.OnClickListener {

    private TextView tvGoodstotal, tv_total_bottom;
    private Double freeYunFeiMoney;
    private Double freeYunFei;
    private String awardAndSaleModel;
    private double jianPrice;
    private TextView mEgglaActivityShoppcarTvLjmoney;
    private String gameId, gameRuleId, zengId, zengxID, shouJianId, shouJianRuleId, shouZengId, shouZengxID;
    private Long sid, agentId;
    private Integer squareid;
    private FrameLayout fl_huodong, fl_huodong_zeng;
    private TextView tv_total, tv_manzeng;
    private Double packetPrice;
    private String shoplng, shoplat;
    private String originalYunFei;//原始的运费
    private String isFirstOrderCutCanUseWithOtherCut;
    private int hasOrder;
    private double totalGoodsprice;
    private double toprice;

    /**
     * Picks which activity rules apply to the current goods total (toprice) and refreshes the
     * discount, gift and total views. The first pass handles full-reduction (type 1) and full-gift
     * (type 2). The second pass handles first-order rules (types 3 and 4) and only runs for users
     * with hasOrder == 0.
     */
    private void setMovable() {
        List<GameRuleBean> broadcaseMovableBeanList = new ArrayList<>();
        final List<GameRuleBean> platFormBeanList = new ArrayList<>();
        String squareShopMode = SharePreferenceMethodUtils.getSquareShopMode();
        // Shop rules are loaded only when the cart holds a single shop. In square shop mode "1"
        // they load only when there is no square id (null or <= 0).
        if (!isMoreShop) {
            if (ValidateUtil.isNotNull(squareShopMode) && squareShopMode.equals("1")) {
                if (squareid == null || squareid <= 0) {
                    broadcaseMovableBeanList = SysDBUtils.getInstance().getPlatFormBeanList(shopId);
                }
            } else {
                broadcaseMovableBeanList = SysDBUtils.getInstance().getPlatFormBeanList(shopId);
            }
        }
        // Rules stored under -1 are platform-wide. One with non-empty agentIds is kept only when
        // it contains agentId as text; one with empty agentIds is always kept.
        List<GameRuleBean> gameRuleBeanList = SysDBUtils.getInstance().getPlatFormBeanList(-1l);
        if (gameRuleBeanList != null && gameRuleBeanList.size() > 0) {
            for (int i = 0; i < gameRuleBeanList.size(); i++) {
                if (ValidateUtil.isNotNull(gameRuleBeanList.get(i).getAgentIds())) {
                    if (gameRuleBeanList.get(i).getAgentIds().contains(agentId + "")) {//城市代理有这个平台活动

                        broadcaseMovableBeanList.add(gameRuleBeanList.get(i));
                    }
                } else {

                    broadcaseMovableBeanList.add(gameRuleBeanList.get(i));
                }
            }
        }

        if (SysDBUtils.getInstance().getPlatFormBeanList(-1l) != null
                && SysDBUtils.getInstance().getPlatFormBeanList(-1l).size() > 0) {

            broadcaseMovableBeanList.addAll(SysDBUtils.getInstance().getPlatFormBeanList(-1l));
        }

        // All results are reset here, so a rule from an earlier call never carries over when it no
        // longer applies.
        jianPrice = 0;
        gameId = "";
        gameRuleId = "";
        zengId = "";
        zengxID = "";
        shouJianId = "";
        shouJianRuleId = "";
        shouZengId = "";
        shouZengxID = "";
        String jianStr = "";
        String zengStr = "";
        if (broadcaseMovableBeanList != null && broadcaseMovableBeanList.size() > 0) {
            // A rule only replaces the current pick when its threshold is higher than maxRang. A
            // reduction also needs a larger award. For a total of 60 with rules 30→5 and 50→8 in
            // that order, 5 is picked first and then replaced by 8. Only a reduction updates
            // maxRang.
            double maxRang = 0;//符合多个规则时,优先适用最高档位的规则
            for (int movableGone = 0; movableGone < broadcaseMovableBeanList.size(); movableGone++) {
                if (broadcaseMovableBeanList.get(movableGone) != null) {
                    Long now = System.currentTimeMillis();
                    // A rule applies only while now lies between start and end time inclusive, and
                    // toprice reaches its threshold.
                    if (broadcaseMovableBeanList.get(movableGone).getStartTime() <= now
                            && broadcaseMovableBeanList.get(movableGone).getEndTime() >= now
                            && toprice >= broadcaseMovableBeanList.get(movableGone).getRang()) {

                        if (1 == broadcaseMovableBeanList.get(movableGone).getGameType()) {//满减
                            if (broadcaseMovableBeanList.get(movableGone).getRang() > maxRang) {//减
                                if (broadcaseMovableBeanList.get(movableGone).getAward() > jianPrice) {

                                    maxRang = broadcaseMovableBeanList.get(movableGone).getRang();
                                    jianStr = getResources().getString(R.string.Enjoy_the_concession_reduce) + broadcaseMovableBeanList.get(movableGone).getAward() + getResources().getString(R.string.yuan);
                                    jianPrice = broadcaseMovableBeanList.get(movableGone).getAward();
                                    gameId = broadcaseMovableBeanList.get(movableGone).gethId() + "";
                                    gameRuleId = broadcaseMovableBeanList.get(movableGone).getgId() + "";
                                    zengStr = "";
                                }
                            }
                        }
                        if (2 == broadcaseMovableBeanList.get(movableGone).getGameType()) {//满赠
                            if (broadcaseMovableBeanList.get(movableGone).getRang() > maxRang) {//赠
                                zengStr = broadcaseMovableBeanList.get(movableGone).getGname();
                                zengId = broadcaseMovableBeanList.get(movableGone).gethId() + "";
                                zengxID = broadcaseMovableBeanList.get(movableGone).getgId() + "";


                                // In this pass a gift and a reduction exclude each other, and
                                // whichever matches later in list order wins. Picking a gift
                                // clears the reduction amount and ids; picking a reduction clears
                                // zengStr.
                                jianPrice = 0;//仅显示赠送文案,减金额清零
                                gameId = "";
                                gameRuleId = "";
                            }
                        }
                    }
                }
            }
            // This pass must run after the first, because it reads the jianPrice and maxRang left
            // by it.
            for (int movableGone = 0; movableGone < broadcaseMovableBeanList.size(); movableGone++) {
                if (broadcaseMovableBeanList.get(movableGone) != null) {
                    Long now = System.currentTimeMillis();
                    if (broadcaseMovableBeanList.get(movableGone).getStartTime() <= now
                            && broadcaseMovableBeanList.get(movableGone).getEndTime() >= now
                            && hasOrder == 0
                            && toprice >= broadcaseMovableBeanList.get(movableGone).getRang()) {
                        //平台新用户首买优惠券和新人赠规则
                        if (3 == broadcaseMovableBeanList.get(movableGone).getGameType()) {//首买减
                            // With flag "1" the first-order cut stacks: its award is added to
                            // jianPrice and its ids go to shouJian*, so gameId stays, e.g. 5 + 3 =
                            // 8. Otherwise it replaces the reduction only when larger and takes
                            // over gameId/gameRuleId, e.g. max(5, 3) = 5.
                            if (ValidateUtil.isNotNull(isFirstOrderCutCanUseWithOtherCut) && isFirstOrderCutCanUseWithOtherCut.equals("1")) {
                                // The text carries no amount; the amount is shown in the reduction
                                // label.
                                jianStr = getResources().getString(R.string.Enjoy_the_concession_reduce_first) + getResources().getString(R.string.yuan);
                                jianPrice += broadcaseMovableBeanList.get(movableGone).getAward();
                                shouJianId = broadcaseMovableBeanList.get(movableGone).gethId() + "";
                                shouJianRuleId = broadcaseMovableBeanList.get(movableGone).getgId() + "";
                            } else {
                                if (broadcaseMovableBeanList.get(movableGone).getAward() > jianPrice) {

                                    jianStr = getResources().getString(R.string.Enjoy_the_concession_reduce_first) + getResources().getString(R.string.yuan);
                                    jianPrice = broadcaseMovableBeanList.get(movableGone).getAward();
                                    gameId = broadcaseMovableBeanList.get(movableGone).gethId() + "";
                                    gameRuleId = broadcaseMovableBeanList.get(movableGone).getgId() + "";
                                }
                            }
                        }
                        // With stacking, gift names are appended to zengStr, so they follow any
                        // type 2 name. The threshold check applies only while a reduction is
                        // present; with no reduction the gift is always taken. Either way the gift
                        // clears every reduction amount and id.
                        if (4 == broadcaseMovableBeanList.get(movableGone).getGameType()) {//首买满赠
                            if (ValidateUtil.isNotNull(isFirstOrderCutCanUseWithOtherCut) && isFirstOrderCutCanUseWithOtherCut.equals("1")) {
                                if (jianPrice > 0) {
                                    if (broadcaseMovableBeanList.get(movableGone).getRang() > maxRang) {//赠
                                        if (ValidateUtil.isNotNull(broadcaseMovableBeanList.get(movableGone).getGname()))
                                            zengStr += broadcaseMovableBeanList.get(movableGone).getGname();
                                        shouZengId = broadcaseMovableBeanList.get(movableGone).gethId() + "";
                                        shouZengxID = broadcaseMovableBeanList.get(movableGone).getgId() + "";

                                        jianPrice = 0;//仅显示赠送文案,减金额清零
                                        gameId = "";
                                        gameRuleId = "";

                                        shouJianId = "";
                                        shouJianRuleId = "";
                                    }
                                } else {
                                    if (ValidateUtil.isNotNull(broadcaseMovableBeanList.get(movableGone).getGname()))
                                        zengStr += broadcaseMovableBeanList.get(movableGone).getGname();
                                    shouZengId = broadcaseMovableBeanList.get(movableGone).gethId() + "";
                                    shouZengxID = broadcaseMovableBeanList.get(movableGone).getgId() + "";

                                    jianPrice = 0;//仅显示赠送文案,减金额清零
                                    gameId = "";
                                    gameRuleId = "";
                                    shouJianId = "";
                                    shouJianRuleId = "";
                                }
                            } else {
                                // Without stacking this behaves like type 2 but also clears the
                                // first-order cut ids.
                                if (broadcaseMovableBeanList.get(movableGone).getRang() > maxRang) {
                                    zengStr = broadcaseMovableBeanList.get(movableGone).getGname();
                                    zengId = broadcaseMovableBeanList.get(movableGone).gethId() + "";
                                    zengxID = broadcaseMovableBeanList.get(movableGone).getgId() + "";

                                    jianPrice = 0;//仅显示赠送文案,减金额清零
                                    gameId = "";
                                    gameRuleId = "";

                                    shouJianId = "";
                                    shouJianRuleId = "";
                                }
                            }
                        }
                    }
                }
            }
        }
        if (ValidateUtil.isNotNull(jianStr) || ValidateUtil.isNotNull(zengStr)) {
            tv_manzeng.setText(zengStr);
            fl_huodong_zeng.setVisibility(View.VISIBLE);
            // Shown total is goods total minus the reduction, before packet fees.
            tv_total.setText(sysCommon.getMoneyFlag(mContext) + DoubleUtil.sub(totalGoodsprice, jianPrice));
            tv_total_bottom.setText(sysCommon.getMoneyFlag(mContext) + DoubleUtil.sub(totalGoodsprice, jianPrice));
            mEgglaActivityShoppcarTvLjmoney.setText("-" + sysCommon.getMoneyFlag(mContext) + jianPrice);
            fl_huodong.setVisibility(View.VISIBLE);
        } else {
            fl_huodong.setVisibility(View.GONE);
            // With no rule, the reduction label shows zero and totals show the plain goods total.
            mEgglaActivityShoppcarTvLjmoney.setText("-" + sysCommon.getMoneyFlag(mContext) + "0.0");
            tv_total.setText(sysCommon.getMoneyFlag(mContext) + totalGoodsprice);
            tv_total_bottom.setText(sysCommon.getMoneyFlag(mContext) + totalGoodsprice);
        }
        LogUtils.eTag("test--", jianStr + "====" + zengStr);
        // Gift panel visibility is decided again here from zengStr alone, overriding the VISIBLE
        // set above when only a reduction applies.
        if (ValidateUtil.isNotNull(zengStr)) {
            tv_manzeng.setText(zengStr);
            fl_huodong_zeng.setVisibility(View.VISIBLE);
        } else {
            fl_huodong_zeng.setVisibility(View.GONE);
        }
        // The packet fee is added to the total by parsing the shown text back: the money flag is
        // stripped and the rest parsed, e.g. flag + "25.0" with packet 2 gives flag + "27.0". If
        // the text lacks the flag, beforePacket stays 0 and the total becomes the packet fee
        // alone.
        if (packetPrice != null && packetPrice > 0) {
            double beforePacket = 0;
            if (ValidateUtil.isNotNull(tv_total.getText().toString().trim()) && tv_total.getText().toString().trim().contains(sysCommon.getMoneyFlag(mContext))) {

                beforePacket = JYMathDoubleUtils.str2Double(tv_total.getText().toString().trim().replace(sysCommon.getMoneyFlag(mContext), ""));

            }
            tv_total.setText(sysCommon.getMoneyFlag(mContext) + DoubleUtil.sum(beforePacket, packetPrice));
            tv_total_bottom.setText(sysCommon.getMoneyFlag(mContext) + DoubleUtil.sum(beforePacket, packetPrice));
        }
        //调用方法整理最新价格
        calAndShowPrice();
    }

    private List<GoodsInfoBean> goodsList;
    private List<ShopCarBean> showGoodsList;//展示用的集合
    private boolean isHaveFreeGoods;
    private Double totalWeight;//商品总重量
    private String yunfei;
    private Boolean isMoreShop;//购物车内是否有多家店铺
    private Long shopId;
    private List<String> shopIdList;

    /**
     * Rebuilds showGoodsList from a copy of itself and fills goodsList in step with it. Rows are
     * split for purchase limits and new-user free goods; weight, goods total, packet fees and
     * delivery fee are updated along the way.
     */
    private void initGoodsInfo_v2() {
        // Only the weight is reset. totalGoodsprice and packetPrice accumulate onto whatever the
        // fields already hold.
        totalWeight = 0.0;
        // When ValidateUtil.isAbsList is false the method returns early, leaving totals and yunfei
        // untouched and never calling getYunFei.
        if (!ValidateUtil.isAbsList(showGoodsList)) {
            return;
        }
        // A copy is needed because showGoodsList is cleared and refilled inside the loop.
        // Split-off rows are added before the original row.
        List<ShopCarBean> showGoodsListCopy = new ArrayList<>(showGoodsList);
        showGoodsList.clear();
        double peiMoreGoodsPackPrice = 0d;
        for (int i = 0; i < showGoodsListCopy.size(); i++) {
            ShopCarBean scb = showGoodsListCopy.get(i);
            if (scb == null) {
                continue;
            }
            shopIdList.add(shopId + "");
            sid = scb.getSchoolId();
            if (scb.getLat() != null && scb.getLat() > 0) {
                shoplat = scb.getLat() + "";
            }
            if (scb.getLng() != null && scb.getLng() > 0) {
                shoplng = scb.getLng() + "";
            }
            if (scb.getGoodsPacketPrice() != null) {
                Double totalgoodsPacketPrice = DoubleUtil.mul(scb.getNumber(), scb.getGoodsPacketPrice());
                if (totalgoodsPacketPrice != null) {
                    packetPrice = DoubleUtil.sum(packetPrice, totalgoodsPacketPrice);
                }
            }
            if (scb.getPacketPrice() != null) {
                // Overwritten, not summed: only the last non-null value is added, once, after the
                // loop.
                peiMoreGoodsPackPrice = scb.getPacketPrice();
            }
            scb.setPrice(GoodsUtils.getGoodsPrice(scb.getNumber(), scb));
            double goodsTotalPrice = 0.0D;
            GoodsInfoBean goodsInfoBean = new GoodsInfoBean();
            // In model "2" order lines are priced at the original price instead of the computed
            // price.
            if (ValidateUtil.isNotNull(awardAndSaleModel) && "2".equals(awardAndSaleModel)) {
                goodsInfoBean = new GoodsInfoBean(scb.getShopId(), scb.getGoodsId(), scb.getSpecsId(), ((ShopCarBean) showGoodsListCopy.get(i)).goodsAttrVals,
                        scb.getOriginalPrice().doubleValue(), scb.getNumber(), 0.0);
            } else {
                goodsInfoBean = new GoodsInfoBean(scb.getShopId(), scb.getGoodsId(), scb.getSpecsId(), ((ShopCarBean) showGoodsListCopy.get(i)).goodsAttrVals,
                        scb.getPrice().doubleValue(), scb.getNumber(), 0.0);
            }

            double goodsTotalWeight = 0d;
            if (ValidateUtil.isNotNull(scb.getWeight())) {
                goodsTotalWeight = DoubleUtil.mul(scb.getNumber(), JYMathDoubleUtils.str2Double(scb.getWeight()));
            }
            totalWeight = DoubleUtil.sum(totalWeight, goodsTotalWeight);

            boolean isPriceCounted = false;//价格是否已在限购或拆分处理中算好
            try {
                // Default line total is unit price times count; exceptions here leave the total
                // unset and are ignored.
                goodsInfoBean.setTotalPrice(goodsInfoBean.getGoodsPrice() * goodsInfoBean.getTotalCount());
            } catch (Exception e) {
            }
            // A null or -1 limit means no limit. With limit 0 everything is charged at original
            // price. Above a positive limit the line is split: 5 units, limit 2, price 8, original
            // 10 gives a row of 2 at 8 and a row of 3 at 10. That totals 46, or only 30 in model
            // "2".
            if (scb.getLimitCount() != null && -1 != scb.getLimitCount()) {
                if (scb.getLimitCount() == 0) {
                    //不享受限购价,全部按原价
                    goodsInfoBean.setGoodsPrice(scb.getOriginalPrice());
                    goodsTotalPrice = DoubleUtil.mul(scb.getNumber(), scb.getOriginalPrice());
                    isPriceCounted = true;
                } else if (scb.getLimitCount() > 0 && scb.getNumber() > scb.getLimitCount()) {
                    //超出限购数量的部分按原价拆分出来
                    GoodsInfoBean goodsInfoBean2 = new GoodsInfoBean();
                    try {
                        ObjectUtils.copyPropertiesExclude(goodsInfoBean, goodsInfoBean2);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A failed copy drops this cart line: it is not re-added to showGoodsList
                        // and not summed.
                        continue;
                    }
                    goodsInfoBean2.setTotalCount(scb.getLimitCount());
                    goodsInfoBean2.setGoodsPrice(scb.getPrice());
                    //修改原goodsInfoBean
                    goodsInfoBean.setTotalCount(scb.getNumber() - scb.getLimitCount());
                    goodsInfoBean.setGoodsPrice(scb.getOriginalPrice());
                    goodsInfoBean.setTotalPrice(goodsInfoBean.getTotalCount() * goodsInfoBean.getGoodsPrice());

                    goodsList.add(goodsInfoBean2);

                    //修改原scb
                    ShopCarBean shopCarBean2 = new ShopCarBean();
                    try {
                        ObjectUtils.copyPropertiesExclude(scb, shopCarBean2);
                    } catch (Exception e) {
                        e.printStackTrace();
                        continue;
                    }
                    shopCarBean2.setNumber(scb.getLimitCount());
                    shopCarBean2.setPrice(scb.getPrice());

                    scb.setNumber(scb.getNumber() - scb.getLimitCount());
                    scb.setPrice(scb.getOriginalPrice());
                    scb.setIsZhekou(0);

                    showGoodsList.add(shopCarBean2);

                    goodsTotalPrice = ValidateUtil.isNotNull(awardAndSaleModel) && "2".equals(awardAndSaleModel) ?
                            DoubleUtil.mul(scb.getNumber(), scb.getOriginalPrice()) :
                            DoubleUtil.sum(DoubleUtil.mul(shopCarBean2.getNumber(), shopCarBean2.getPrice()),
                                    DoubleUtil.mul(scb.getNumber(), scb.getPrice()));
                    isPriceCounted = true;
                }
            }

            // Free goods split off one unit at price 0 when a new user buys more than one, e.g. 3
            // at 6 gives a free row of 1 and a paid row of 2 totalling 12. This runs on the
            // quantity left after a limit split, and its total replaces that branch's.
            if (scb.isFreeGoods() != null && scb.isFreeGoods() && sysCommon.isNewUser()
                    && scb.getNumber() > 1) {
                //拆出一份免费商品
                GoodsInfoBean goodsInfoBean2 = new GoodsInfoBean();
                try {
                    ObjectUtils.copyPropertiesExclude(goodsInfoBean, goodsInfoBean2);
                } catch (Exception e) {
                    e.printStackTrace();
                    continue;
                }
                goodsInfoBean2.setTotalCount(1);
                goodsInfoBean2.setGoodsPrice(0D);
                goodsInfoBean2.setIsFreeGoods(1);
                goodsInfoBean2.setTotalPrice(goodsInfoBean2.getTotalCount() * goodsInfoBean2.getGoodsPrice());
                goodsInfoBean.setTotalCount(scb.getNumber() - 1);
                goodsInfoBean.setGoodsPrice(scb.getPrice());
                goodsInfoBean.setIsFreeGoods(0);
                goodsInfoBean.setTotalPrice(goodsInfoBean.getTotalCount() * goodsInfoBean.getGoodsPrice());
                goodsList.add(goodsInfoBean2);

                //修改原scb
                ShopCarBean shopCarBean2 = new ShopCarBean();
                try {
                    ObjectUtils.copyPropertiesExclude(scb, shopCarBean2);
                } catch (Exception e) {
                    e.printStackTrace();
                    continue;
                }
                shopCarBean2.setNumber(1);
                shopCarBean2.setPrice(0d);

                scb.setNumber(scb.getNumber() - 1);
                scb.setPrice(scb.getPrice());
                scb.setIsZhekou(0);
                showGoodsList.add(shopCarBean2);

                goodsTotalPrice = DoubleUtil.mul(scb.getNumber(), scb.getPrice());
                isPriceCounted = true;
            } else if (scb.isFreeGoods() != null && scb.isFreeGoods() && sysCommon.isNewUser()) {
                isHaveFreeGoods = true;
                goodsInfoBean.setIsFreeGoods(1);
                scb.setPrice(0d);
                goodsTotalPrice = 0.0D;
            }

            if (!isPriceCounted) {//因为某些原因要拆分的商品,价格已经被计算清楚,不必重复计算
                goodsTotalPrice = ValidateUtil.isNotNull(awardAndSaleModel) && "2".equals(awardAndSaleModel) ? DoubleUtil.mul(scb.getNumber(), scb.getOriginalPrice().doubleValue())
                        : DoubleUtil.mul(scb.getNumber(), scb.getPrice().doubleValue());
            }

            totalGoodsprice = DoubleUtil.sum(totalGoodsprice, goodsTotalPrice);

            showGoodsList.add(scb);
            goodsList.add(goodsInfoBean);
        }
        // The goods total label is only updated when positive; a zero total leaves the previous
        // text.
        if (totalGoodsprice > 0) {
            tvGoodstotal.setText(sysCommon.getMoneyFlag(this) + NumberFormatUtil.getDoublePointNum(totalGoodsprice, true));
        }
        // toprice excludes packet fees and is the base for both activity thresholds and free
        // delivery.
        toprice = totalGoodsprice;

        originalYunFei = yunfei;
        // Free delivery applies once toprice reaches a positive freeYunFei. freeYunFeiMoney -1
        // waives the fee. A positive value is subtracted, floored at 0: "5" minus 3 gives "2.0",
        // minus 8 gives "0". Any other value leaves yunfei unchanged.
        if (freeYunFei != null && toprice >= freeYunFei && freeYunFei > 0) {
            //按后台规则免运费
            if (null != freeYunFeiMoney && freeYunFeiMoney.doubleValue() == -1) {

                yunfei = "0";
            } else if (null != freeYunFeiMoney && freeYunFeiMoney > 0) {

                if (JYMathDoubleUtils.str2Double(yunfei) >= freeYunFeiMoney.doubleValue()) {
                    yunfei = DoubleUtil.sub(JYMathDoubleUtils.str2Double(yunfei), freeYunFeiMoney.doubleValue()) + "";
                } else {
                    yunfei = "0";
                }

            }
        }

        // Added after the loop so the extra packet fee counts only once per call.
        packetPrice = DoubleUtil.sum(packetPrice, peiMoreGoodsPackPrice);
        getYunFei();
    }

}
