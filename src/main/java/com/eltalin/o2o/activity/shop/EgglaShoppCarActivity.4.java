package com.eltalin.o2o.activity.shop;
import android.os.Handler;
import android.view.View;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.adapter.PaymentAdapter;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.bean.GameRuleBean;
import com.eltalin.baidushenghuo.bean.SingleGoodsBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.baidushenghuo.views.MyListView;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.utils.ActivityUtils;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.bean.ShopGameBeanV2;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;
import java.util.ArrayList;
import java.util.List;

public class EgglaShoppCarActivity extends EgglaBaseActivity implements View.OnClickListener {
    private SharePreferenceUtils sharePreferenceUtils;
    private Handler refreshGoodsInfoHandler;
    private Runnable refreshGoodsInfoRunnable;
    /**
     * Fetches the shop's activities and replaces the locally stored rules with one flat record for
     * each rule of every activity running now. Example: two running activities with 3 rules and 1
     * rule store 4 records.
     */
    private void setHuoDong(Long shopId){

        ApiHomeActions.getShopGame(shopId+"", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("Eggla店铺活动 ", responseInfo.result);
                ShopGameBeanV2 response = new Gson().fromJson(responseInfo.result, ShopGameBeanV2.class);

                // Only a status of 1 touches the stored rules. Any other status keeps what was
                // saved before.
                if (1 == response.getStatus()) {

                    List<GameRuleBean> mList=new ArrayList<>();
                    for (int i = 0; i < response.getData().size(); i++) {
                        if (response.getData().get(i)!=null){

                            Long macTime = System.currentTimeMillis();
                            // An activity is kept only while the current millisecond time falls
                            // within its start and end times, with both ends included.
                            if (response.getData().get(i).getStartTime()<=macTime&&response.getData().get(i).getEndTime()>=macTime){
                                for (int j = 0; j < response.getData().get(i).getRuleList().size(); j++) {

                                    if (response.getData().get(i).getRuleList().get(j)!=null){
                                        GameRuleBean gameRuleBean=new GameRuleBean();
                                        gameRuleBean.sethId(response.getData().get(i).getId());
                                        gameRuleBean.setBossType(response.getData().get(i).getBossType());
                                        gameRuleBean.setGameType(response.getData().get(i).getGameType());
                                        gameRuleBean.setStartTime(response.getData().get(i).getStartTime());
                                        gameRuleBean.setEndTime(response.getData().get(i).getEndTime());
                                        gameRuleBean.setCanEnjoyTimes(response.getData().get(i).getCanEnjoyTimes());
                                        gameRuleBean.setHname(response.getData().get(i).getName());
                                        gameRuleBean.setHdescs(response.getData().get(i).getDescs());
                                        gameRuleBean.setHnote(response.getData().get(i).getNote());
                                        gameRuleBean.setShopId(shopId);

                                        // Rule fields are copied only for a non-null rule. Goods
                                        // fields are copied only when the goods info has a name,
                                        // so otherwise they keep their defaults.
                                        if (response.getData().get(i).getRuleList()!=null&&response.getData().get(i).getRuleList().get(j)!=null){
                                            gameRuleBean.setgId(response.getData().get(i).getRuleList().get(j).getId());
                                            gameRuleBean.setGname(response.getData().get(i).getRuleList().get(j).getName());
                                            gameRuleBean.setRang(response.getData().get(i).getRuleList().get(j).getRang());
                                            gameRuleBean.setAward(response.getData().get(i).getRuleList().get(j).getAward());
                                            gameRuleBean.setGoodsId(response.getData().get(i).getRuleList().get(j).getGoodsId());
                                            if (response.getData().get(i).getRuleList().get(j).getGoodsInfo()!=null&&response.getData().get(i).getRuleList().get(j).getGoodsInfo().getName()!=null){
                                                gameRuleBean.setsId(response.getData().get(i).getRuleList().get(j).getGoodsInfo().getId());
                                                gameRuleBean.setSname(response.getData().get(i).getRuleList().get(j).getGoodsInfo().getName());
                                                gameRuleBean.setSdescs(response.getData().get(i).getRuleList().get(j).getGoodsInfo().getDescs());
                                                gameRuleBean.setPrice(response.getData().get(i).getRuleList().get(j).getGoodsInfo().getPrice());
                                                gameRuleBean.setOriginalPrice(response.getData().get(i).getRuleList().get(j).getGoodsInfo().getOriginalPrice());
                                                gameRuleBean.setImageUrl(response.getData().get(i).getRuleList().get(j).getGoodsInfo().getImageUrl());
                                            }
                                        }






                                        mList.add(gameRuleBean);


                                    }



                                }
                            }


                        }

                    }

                    // Both branches clear the shop's stored rules first, so rules from an earlier
                    // fetch never remain. When no activity is running, the shop ends up with no
                    // rules.
                    if(mList.size()>0){
                        SysDBUtils.getInstance().cleartPlatFormBeanListById(shopId);
                        SysDBUtils.getInstance().savePlatFormBeanList(mList);
                    }else {
                        SysDBUtils.getInstance().cleartPlatFormBeanListById(shopId);
                    }

                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure only shows a toast, and the stored rules stay as they were.
                ToastUtil.showToast(EgglaShoppCarActivity.this, com.eltalin.common.R.string.Network_connection_error);

            }
        });

    }



    private MyListView mylistview;
    private MyListView mylistview_hm;
    private List<ShopCarBean> showGoodsList;
    private PaymentAdapter paymentAdapter;



    /**
     * One adapter backs both list views, so they show the same data and a single notify refreshes
     * both.
     */
    private void initGoodsList(){
        paymentAdapter=new PaymentAdapter(this,showGoodsList);
        mylistview.setAdapter(paymentAdapter);
        mylistview_hm.setAdapter(paymentAdapter);
        String payFailNoEmptyShoppingCart = SharePreferenceMethodUtils.getPayFailNoEmptyShoppingCart();
        // Auto refresh starts only when the pay-fail flag is exactly "1". The null check comes
        // before equals so that a missing flag does not throw.
        if (ValidateUtil.isNotNull(payFailNoEmptyShoppingCart)&&payFailNoEmptyShoppingCart.equals("1")){
            startAutoRefresh();
        }
    }
    private int updateGoodsTotalCount;
    private int updateGoodsCount;
    private void updateGoodsInfo(){
        updateGoodsCount=0;
        // The total is captured before any request goes out, so only the last completion reaches
        // it and triggers the single redraw. Null entries still count toward it through the direct
        // call to checkUpdateProcess.
        updateGoodsTotalCount=showGoodsList.size();
        if (ValidateUtil.isAbsList(showGoodsList)){
            for (ShopCarBean shopCarBean:showGoodsList){
                if (shopCarBean!=null){
                    getGoodsDetails(shopCarBean);
                }else {
                    checkUpdateProcess();
                }
            }
        }
    }
    private void getGoodsDetails(final ShopCarBean shopCarBean){
        // An entry missing its shop, goods or category id is not requested, but it is still
        // counted as finished so the tally can reach the total.
        if (shopCarBean.getShopId() != null && shopCarBean.getGoodsId() != null && shopCarBean.getCategoryId() != null) {
            ApiHomeActions.getGoodsDetailList(shopCarBean.getShopId() + "", shopCarBean.getCategoryId() + "", shopCarBean.getGoodsId() + "", new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    boolean needUpdate = false;
                    try {
                        SingleGoodsBean singleGoodsBean = new Gson().fromJson(responseInfo.result, SingleGoodsBean.class);
                        if (singleGoodsBean.getStatus() == 1 && singleGoodsBean.getInfo() != null) {
                            // The null check must come first because the subtraction unboxes
                            // isSelling. Only a value of 1 counts as still on sale; anything else
                            // zeroes the cart entry.
                            if (singleGoodsBean.getInfo().getIsSelling() != null && singleGoodsBean.getInfo().getIsSelling() - 1 == 0) {
                                shopCarBean.setIsZhekou(singleGoodsBean.getInfo().getIsZhekou());
                                shopCarBean.setImageUrl(singleGoodsBean.getInfo().getImageUrl());
                                shopCarBean.setGoodsDesc(singleGoodsBean.getInfo().getDescs());
                                shopCarBean.setGoodsName(singleGoodsBean.getInfo().getName());
                                shopCarBean.setGoodsNameLang(singleGoodsBean.getInfo().getNameLang());
                                shopCarBean.setShopName(singleGoodsBean.getInfo().getShopInfo().getShopName());
                                shopCarBean.setShopNameLang(singleGoodsBean.getInfo().getShopInfo().getShopNameLang());
                                shopCarBean.setPacketPrice(singleGoodsBean.getInfo().getPacketPrice());
                                shopCarBean.setOriginalPrice(singleGoodsBean.getInfo().getOriginalPrice());
                                shopCarBean.setStock(singleGoodsBean.getInfo().getStock());
                                shopCarBean.setCanBuyCount(singleGoodsBean.getInfo().getCanBuyCount());
                                shopCarBean.setCanBuyTimes(singleGoodsBean.getInfo().getCanBuyTimes());
                                shopCarBean.setCanBuyType(singleGoodsBean.getInfo().getCanBuyType());
                                // A null or zero purchase type stores -1 as the limit, so the
                                // limited-price branch below, which needs a limit above zero,
                                // never applies to such an entry.
                                if (singleGoodsBean.getInfo().getCanBuyType() != null && singleGoodsBean.getInfo().getCanBuyType() != 0) {

                                    shopCarBean.setLimitCount(singleGoodsBean.getInfo().getCanBuyCount());

                                } else {
                                    shopCarBean.setLimitCount(-1);
                                }
                                shopCarBean.setCheckStock(singleGoodsBean.getInfo().getCheckStock());


                                // Items with a purchase limit and isZhekou of 0 are repriced
                                // against the original price; every other item is repriced against
                                // the current selling price.
                                if (shopCarBean.getLimitCount() != null && shopCarBean.getLimitCount() > 0 && shopCarBean.getIsZhekou() != null && shopCarBean.getIsZhekou() == 0) {
                                    // Subtracting the boxed numbers compares their values, which
                                    // == on two boxed objects would not do. Example: a cart price
                                    // of 12 against an original price of 15 gives -3, so the price
                                    // is replaced.
                                    if (shopCarBean.getPrice() != null && shopCarBean.getPrice() - singleGoodsBean.getInfo().getOriginalPrice() != 0) {
                                        //更新原价格,判断规格
                                        if (shopCarBean.getSpecsId() != null && shopCarBean.getSpecsId() > 0 && ValidateUtil.isAbsList(singleGoodsBean.getInfo().getGoodsSpecsList())) {
                                            for (SingleGoodsBean.InfoBean.GoodsSpecsListBean goodsSpecsListBean : singleGoodsBean.getInfo().getGoodsSpecsList()) {
                                                // The spec is matched by id through subtraction, so
                                                // ids that are equal in value match even when they
                                                // are separate boxed objects.
                                                if (goodsSpecsListBean.getId() != null && goodsSpecsListBean.getId() - shopCarBean.getSpecsId() == 0) {
                                                    shopCarBean.setPrice(goodsSpecsListBean.getOriginalPrice());
                                                    shopCarBean.setSpecsName(goodsSpecsListBean.getName());
                                                    shopCarBean.setStock(goodsSpecsListBean.getStock());
                                                    shopCarBean.setCheckStock(goodsSpecsListBean.getCheckStock());
                                                }
                                            }

                                        } else {
                                            shopCarBean.setPrice(singleGoodsBean.getInfo().getOriginalPrice());
                                        }
                                        needUpdate = true;
                                    }
                                } else {
                                    if (shopCarBean.getSpecsId() == null || shopCarBean.getSpecsId() <= 0) {
                                        if (shopCarBean.getPrice() != null && shopCarBean.getPrice() > 0 && shopCarBean.getPrice() - singleGoodsBean.getInfo().getPrice() != 0) {
                                            // The price is only replaced when the stored original
                                            // price is missing or differs from the stored price.
                                            // Example: a price of 10 with an original price of 10
                                            // is left alone, even if the server now sells at 8.
                                            if (shopCarBean.getOriginalPrice() == null || (shopCarBean.getOriginalPrice() != null && shopCarBean.getOriginalPrice() - shopCarBean.getPrice() != 0)) {
                                                if (shopCarBean.getSpecsId() != null && shopCarBean.getSpecsId() > 0 && ValidateUtil.isAbsList(singleGoodsBean.getInfo().getGoodsSpecsList())) {
                                                    for (SingleGoodsBean.InfoBean.GoodsSpecsListBean goodsSpecsListBean : singleGoodsBean.getInfo().getGoodsSpecsList()) {
                                                        if (goodsSpecsListBean.getId() != null && goodsSpecsListBean.getId() - shopCarBean.getSpecsId() == 0) {
                                                            shopCarBean.setPrice(goodsSpecsListBean.getPrice());
                                                            shopCarBean.setSpecsName(goodsSpecsListBean.getName());
                                                            shopCarBean.setStock(goodsSpecsListBean.getStock());
                                                            shopCarBean.setCheckStock(goodsSpecsListBean.getCheckStock());
                                                        }
                                                    }

                                                } else {
                                                    shopCarBean.setPrice(singleGoodsBean.getInfo().getPrice());
                                                }
                                                needUpdate = true;
                                            }
                                        }
                                    }
                                }
                                if (needUpdate) {
                                    // The language defaults to "cn". Any other language shows the
                                    // localized name decoded from nameLang in the price-change
                                    // toast.
                                    String language = sharePreferenceUtils.getString("sameLanguage", "cn");
                                    String name = "";
                                    if (ValidateUtil.isNotNull(language) && !language.equals("cn")) {
                                        name = LanguageUtils.getGsonString(singleGoodsBean.getInfo().getNameLang(), mContext);
                                    } else {
                                        name = singleGoodsBean.getInfo().getName();

                                    }
                                    // The callback can arrive after the screen is gone, so the
                                    // toast is skipped for a destroyed activity.
                                    if (!ActivityUtils.isDestroy(EgglaShoppCarActivity.this)) {
                                        ToastUtils.showShort(GetTextUtil.getResText(EgglaShoppCarActivity.this, com.eltalin.common.R.string.MENU) + ":" + name + GetTextUtil.getResText(EgglaShoppCarActivity.this, R.string.Goods_Price_Change));
                                    }
                                }
                            } else {
                                // When an item is no longer on sale, its quantity is set to 0 and
                                // persisted, and events 51 and 103 are posted so listeners drop it
                                // from their totals.
                                shopCarBean.setNumber(0);
                                SysDBUtils.getInstance().saveOrUpdateShopCarBean(shopCarBean);
                                EventBus.getDefault().post(new CommonEvent(51, 2, shopCarBean));
                                EventBus.getDefault().post(new CommonEvent(103));
                            }
                        } else if (singleGoodsBean.getStatus() == 0) {
                            shopCarBean.setNumber(0);
                            SysDBUtils.getInstance().saveOrUpdateShopCarBean(shopCarBean);
                            EventBus.getDefault().post(new CommonEvent(51, 2, shopCarBean));
                            EventBus.getDefault().post(new CommonEvent(103));
                        }
                    } catch (Exception e) {
                        // a malformed response is ignored
                    } finally {
                        if (needUpdate) {
                            checkUpdateProcess();
                        }
                    }

                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // A failed request still counts as finished, so one network error cannot stop
                    // the others from triggering the redraw.
                    checkUpdateProcess();
                }
            });
        } else {
            checkUpdateProcess();
        }
    }

    /**
     * Each call records one cart entry as finished. When the count reaches the total set in
     * updateGoodsInfo, the list is rebuilt and redrawn once.
     */
    private void checkUpdateProcess(){
        updateGoodsCount++;
        if (updateGoodsCount>=updateGoodsTotalCount){
            initGoodsInfo_v2();
            paymentAdapter.setDatas(showGoodsList);
            paymentAdapter.notifyDataSetChanged();
        }
    }

    private void startAutoRefresh() {
        // Schedules a single run of the refresh runnable after 3000 ms.
        refreshGoodsInfoHandler.postDelayed(refreshGoodsInfoRunnable,3000);
    }

    private void stopAutoRefresh() {
        // Removes any pending run of the refresh runnable that has not started yet.
        refreshGoodsInfoHandler.removeCallbacks(refreshGoodsInfoRunnable);
    }
}
