/*
 * Requests the current shop's promotions. On a status-1 reply it makes two passes over the
 * returned activities, and each pass keeps only the activities whose start and end times enclose
 * the current time. The first pass turns the rules of the four activity types into text held in
 * the four fields. When the shop's isWork flag is non-zero, it shows that text as a scrolling
 * notice. The second pass flattens every rule of the active activities into GameRuleBean rows, and
 * the stored rows for this shopId are then cleared and replaced by them.
 */
package com.eltalin.baidushenghuo.activity;

import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.activity.home.ShopBaseActivity;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.bean.GameRuleBean;
import com.eltalin.baidushenghuo.bean.ShopGameBean;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.o2o.bean.ShopGameBeanV2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

public class ShopActivity extends ShopBaseActivity {

    /**
     * Promotion text for type 1 (满减) activities; platFirstJian holds type 3, platformZeng type 2
     * and platFirstZeng type 4. Each is reassigned only when an active activity of its type is
     * met, so a reply without such an activity leaves the value from an earlier reply in place.
     */
    private String platformJian = "";
    private String platFirstJian = "";
    private String platformZeng = "";
    private String platFirstZeng = "";

    @Override
    protected void setHuoDong() {//活动列表
        // The shop id goes to the request as a string; the callback runs once the reply arrives
        // and is what fills the fields, the notice views and the local store.
        ApiHomeActions.getShopGame(shopId + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("店铺活动  " + responseInfo.result.toString());
                ShopGameBean data = new Gson().fromJson(responseInfo.result, ShopGameBean.class);
                // Any status other than 1 is ignored: the fields, the notice and the stored rows
                // all stay as they were.
                if (1 == data.getStatus()) {
                    // These accumulators live for the whole reply, not per activity, so two active
                    // activities of the same type both add their rules and the field receives the
                    // combined text.
                    String platDiscount = "";
                    String platFree = "";
                    String platFirstDiscount = "";
                    String platFirstFree = "";
                    for (int i = 0; i < data.getData().size(); i++) {//遍历list
                        if (null != data.getData().get(i)) {
                            // The timestamp is parsed into a Long for every item; an activity
                            // counts only if its start and end bracket it, with both ends
                            // inclusive.
                            Long time = Long.parseLong(DateTimeUtils.timeStamp());
                            if (data.getData().get(i).getStartTime() <= time && data.getData().get(i).getEndTime() >= time) {
                                if (1 == data.getData().get(i).getGameType()) {//平台满减
                                    for (int j = 0; data.getData().get(i).getRuleList() != null && j < data.getData().get(i).getRuleList().size(); j++) {//遍历指定某个活动的rules
                                        if (null != data.getData().get(i).getRuleList().get(j)) {//赋值
                                            if (!TextUtils.isEmpty(data.getData().get(i).getRuleList().get(j).getName())) {
                                                // A rule's own name wins; with no name the text is
                                                // built from threshold and award, e.g. rang 30 and
                                                // award 5 give "满30减5 ". Each discount piece ends in
                                                // a space.
                                                platDiscount = platDiscount + data.getData().get(i).getRuleList().get(j).getName() + " ";
                                            } else {
                                                platDiscount = platDiscount + "满" + data.getData().get(i).getRuleList().get(j).getRang() + "减" + data.getData().get(i).getRuleList().get(j).getAward() + " ";
                                            }
                                        }
                                    }
                                    // The field becomes an empty string only when this activity
                                    // added nothing and no earlier activity of the same type did
                                    // either.
                                    if (!TextUtils.isEmpty(platDiscount)) {
                                        platformJian = platDiscount;
                                    } else {
                                        platformJian = "";
                                    }
                                } else if (2 == data.getData().get(i).getGameType()) {//平台赠送
                                    for (int j = 0; data.getData().get(i).getRuleList() != null && j < data.getData().get(i).getRuleList().size(); j++) {//遍历指定某个活动的rules
                                        if (null != data.getData().get(i).getRuleList().get(j)) {//赋值
                                            if (!TextUtils.isEmpty(data.getData().get(i).getRuleList().get(j).getName())) {
                                                platFree = platFree + data.getData().get(i).getRuleList().get(j).getName() + " ";
                                            } else if (null != data.getData().get(i).getRuleList().get(j).getGoodsInfo()) {
                                                platFree = platFree + "满" + data.getData().get(i).getRuleList().get(j).getRang() + "赠" + data.getData().get(i).getRuleList().get(j).getGoodsInfo().getName() + ",";
                                            }
                                        }
                                    }
                                    if (!TextUtils.isEmpty(platFree)) {
                                        platformZeng = platFree;
                                        // The notice bar is shown here as soon as gift text
                                        // exists; the isWork check after the loop can still hide
                                        // it again.
                                        ll_affiche.setVisibility(View.VISIBLE);
                                    } else {
                                        platformZeng = "";
                                    }
                                } else if (3 == data.getData().get(i).getGameType()) {//首单满减
                                    for (int j = 0; data.getData().get(i).getRuleList() != null && j < data.getData().get(i).getRuleList().size(); j++) {//遍历指定某个活动的rules
                                        if (null != data.getData().get(i).getRuleList().get(j)) {//赋值
                                            if (!TextUtils.isEmpty(data.getData().get(i).getRuleList().get(j).getName())) {
                                                platFirstDiscount = platFirstDiscount + data.getData().get(i).getRuleList().get(j).getName() + " ";
                                            } else {
                                                // Same as type 1 but with the 首单 prefix, e.g. rang
                                                // 20 and award 3 give "首单满20减3 ".
                                                platFirstDiscount = platFirstDiscount + "首单满" + data.getData().get(i).getRuleList().get(j).getRang() + "减" + data.getData().get(i).getRuleList().get(j).getAward() + " ";
                                            }
                                        }
                                    }
                                    if (!TextUtils.isEmpty(platFirstDiscount)) {
                                        platFirstJian = platFirstDiscount;
                                    } else {
                                        platFirstJian = "";
                                    }
                                } else if (4 == data.getData().get(i).getGameType()) {//首单赠送
                                    for (int j = 0; data.getData().get(i).getRuleList() != null && j < data.getData().get(i).getRuleList().size(); j++) {//遍历指定某个活动的rules
                                        if (null != data.getData().get(i).getRuleList().get(j)) {//赋值
                                            if (!TextUtils.isEmpty(data.getData().get(i).getRuleList().get(j).getName())) {
                                                platFirstFree = platFirstFree + data.getData().get(i).getRuleList().get(j).getName() + " ";
                                            } else if (null != data.getData().get(i).getRuleList().get(j).getGoodsInfo()) {
                                                platFirstFree = platFirstFree + "满" + data.getData().get(i).getRuleList().get(j).getRang() + "赠" + data.getData().get(i).getRuleList().get(j).getGoodsInfo().getName() + ",";
                                            }
                                        }
                                    }
                                    if (!TextUtils.isEmpty(platFirstFree)) {
                                        platFirstZeng = platFirstFree;
                                        ll_affiche.setVisibility(View.VISIBLE);
                                    } else {
                                        platFirstZeng = "";
                                    }
                                }
                            }
                        }
                    }
                    // With isWork non-zero, the bar is shown only when at least one of the four
                    // texts is non-empty; if all are empty, its visibility is left as the loop set
                    // it. With isWork zero, it is hidden regardless of the texts.
                    if (isWork != 0) {
                        if (!TextUtils.isEmpty(platformZeng) || !TextUtils.isEmpty(platformJian) || !TextUtils.isEmpty(platFirstJian) || !TextUtils.isEmpty(platFirstZeng)) {
                            tv_nopeisong.setVisibility(View.GONE);
                            ll_affiche.setVisibility(View.VISIBLE);
                            // Texts are joined in the order gift, discount, first-order discount,
                            // first-order gift, with one space after the gift text and one before
                            // the first-order gift.
                            marqueeTv.setText(platformZeng + " " + platformJian + platFirstJian + " " + platFirstZeng);
                            // A TextView marquee only runs on a single line while the view is
                            // selected or focused, so these calls are applied together.
                            marqueeTv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                            marqueeTv.setSingleLine(true);
                            marqueeTv.setSelected(true);
                            marqueeTv.setFocusable(true);
                            marqueeTv.setFocusableInTouchMode(true);
                        }
                    } else {
                        ll_affiche.setVisibility(View.GONE);
                    }
                    // This second pass builds one GameRuleBean per non-null rule of each active
                    // activity. Each row copies the activity's fields, the rule's fields and,
                    // where present, its goods fields, and is tagged with shopId.
                    List<GameRuleBean> platFormBeanList = new ArrayList<>();
                    for (int i = 0; i < data.getData().size(); i++) {//遍历list
                        if (null != data.getData().get(i)) {
                            // This pass takes the current time from System.currentTimeMillis() for
                            // the same inclusive start/end test.
                            Long time0 = System.currentTimeMillis();
                            if (data.getData().get(i).getStartTime() <= time0 && data.getData().get(i).getEndTime() >= time0) {
                                for (int j = 0; data.getData().get(i).getRuleList() != null && j < data.getData().get(i).getRuleList().size(); j++) {//遍历指定某个活动的rules
                                    if (null != data.getData().get(i).getRuleList().get(j)) {//赋值  规则表,游戏表,商品表
                                        GameRuleBean game = new GameRuleBean();
                                        game.sethId(data.getData().get(i).getId());
                                        game.setBossType(data.getData().get(i).getBossType());
                                        game.setGameType(data.getData().get(i).getGameType());
                                        game.setStartTime(data.getData().get(i).getStartTime());
                                        game.setEndTime(data.getData().get(i).getEndTime());
                                        game.setCanEnjoyTimes(data.getData().get(i).getCanEnjoyTimes());
                                        game.setHname(data.getData().get(i).getName());
                                        game.setHdescs(data.getData().get(i).getDescs());
                                        game.setHnote(data.getData().get(i).getNote());
                                        game.setShopId(shopId);
                                        if (null != data.getData().get(i).getRuleList() && null != data.getData().get(i).getRuleList().get(j)) {
                                            game.setgId(data.getData().get(i).getRuleList().get(j).getId());
                                            game.setGname(data.getData().get(i).getRuleList().get(j).getName());
                                            game.setRang(data.getData().get(i).getRuleList().get(j).getRang());
                                            game.setAward(data.getData().get(i).getRuleList().get(j).getAward());
                                            game.setGoodsId(data.getData().get(i).getRuleList().get(j).getGoodsId());
                                            //商品部分不能为空才写到运营信息中
                                            if (null != data.getData().get(i).getRuleList().get(j).getGoodsInfo() && null != data.getData().get(i).getRuleList().get(j).getGoodsInfo().getName()) {
                                                game.setsId(data.getData().get(i).getRuleList().get(j).getGoodsInfo().getId());
                                                game.setSname(data.getData().get(i).getRuleList().get(j).getGoodsInfo().getName());
                                                game.setSdescs(data.getData().get(i).getRuleList().get(j).getGoodsInfo().getDescs());
                                                game.setPrice(data.getData().get(i).getRuleList().get(j).getGoodsInfo().getPrice());
                                                game.setOriginalPrice(data.getData().get(i).getRuleList().get(j).getGoodsInfo().getOriginalPrice());
                                                game.setImageUrl(data.getData().get(i).getRuleList().get(j).getGoodsInfo().getImageUrl());
                                            }
                                        }
                                        platFormBeanList.add(game);
                                    }
                                }
                            }
                        }
                    }
                    // Rows for this shopId are cleared in both branches, so after a status-1 reply
                    // with no active rules none remain for the shop; new rows are saved only after
                    // the clear.
                    if (platFormBeanList.size() > 0) {
                        SysDBUtils.getInstance().cleartPlatFormBeanListById(shopId);
                        SysDBUtils.getInstance().savePlatFormBeanList(platFormBeanList);
                    } else {
                        SysDBUtils.getInstance().cleartPlatFormBeanListById(shopId);
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On a network failure only a toast is shown; the fields, the notice and the
                // stored rows keep their previous state.
                ToastUtil.showToast(ShopActivity.this, getResources().getString(R.string.Network_connection_error));
            }
        });
    }


}
