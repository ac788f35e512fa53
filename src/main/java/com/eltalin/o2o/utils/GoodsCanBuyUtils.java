/*
 * Decides whether the current user may buy a goods item with a purchase limit, and reports the
 * answer asynchronously through `CanBuyCallBack`. With a limit set, the server is asked how many
 * units were already bought, and that count is compared with `canBuyTimes`. Only a count at or
 * above a positive limit blocks the purchase, with a toast and `onUnCanBuy`. A network failure, a
 * parse error or a status other than 1 all call `onCanBuy`.
 */
package com.eltalin.o2o.utils;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.bean.HasBuyCountBean;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

public class GoodsCanBuyUtils {
    public interface CanBuyCallBack {
        void onCanBuy();

        void onUnCanBuy();
    }

    /**
     * Same as the full overload, with the company-user check switched on.
     */
    public static void getHasBuyCount(String goodsId, Integer canBuyTimes, Integer canBuyType, CanBuyCallBack canBuyCallBack) {
        getHasBuyCount(goodsId, canBuyTimes, canBuyType, canBuyCallBack, true);
    }

    public static void getHasBuyCount(String goodsId, Integer canBuyTimes, Integer canBuyType, CanBuyCallBack canBuyCallBack, boolean isCompanyCheck) {
        // When a company user is detected, the method returns without calling either callback, so
        // callers must not wait on one in that case.
        if (isCompanyCheck) {
            if (EgglaDataUtils.isCompanyUser()) {
                return;
            }
        }
        // A `canBuyType` of 2 is sent as query type "1"; any other value, including null, is sent
        // as "0".
        int buyType = (canBuyType != null && canBuyType == 2) ? 1 : 0;
        // With no limit on times, buying is allowed at once and no request is made.
        if (canBuyTimes == null) {
            if (canBuyCallBack != null) {
                canBuyCallBack.onCanBuy();
            }
            return;
        }
        ApiOrderActions.getGoodsHasBuyCount(goodsId, "" + buyType, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("商品已购买数量:  " + responseInfo.result.toString());
                try {
                    Gson gson = new Gson();
                    HasBuyCountBean hasBuyCountBean = gson.fromJson(responseInfo.result, HasBuyCountBean.class);
                    if (1 == hasBuyCountBean.getStatus()) {
                        if (hasBuyCountBean.getInfo() != null) {
                            // A `canBuyType` of null or 0 means no type-based limit: buying is
                            // allowed without parsing or comparing the count.
                            if (canBuyType != null && canBuyType != 0) {
                                // The info value is converted through its text. If that text is
                                // not a plain integer, `valueOf` throws and the catch below allows
                                // buying.
                                Integer hasBuyCount = Integer.valueOf(hasBuyCountBean.getInfo().toString());
                                // The limit is reached when the count equals it. For example, with
                                // canBuyTimes 3, a server count of 3 blocks and 2 allows.
                                // canBuyTimes 0 sets no limit on times.
                                if (canBuyTimes > 0 && hasBuyCount >= canBuyTimes) {
                                    ToastUtils.showShort(R.string.Purchase_limit_exceeded);
                                    if (canBuyCallBack != null) {
                                        canBuyCallBack.onUnCanBuy();
                                    }
                                    return;
                                } else {
                                    if (canBuyCallBack != null) {
                                        canBuyCallBack.onCanBuy();
                                    }
                                }
                            } else {
                                if (canBuyCallBack != null) {
                                    canBuyCallBack.onCanBuy();
                                }
                            }

                        }
                    } else {
                        // Any status other than 1 is treated as allowed.
                        if (canBuyCallBack != null) {
                            canBuyCallBack.onCanBuy();
                        }
                        return;
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse failures, including a null or malformed response body, also fall back
                    // to allowing the purchase.
                    if (canBuyCallBack != null) {
                        canBuyCallBack.onCanBuy();
                    }
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure allows buying too, so the limit is enforced only when the
                // server answers.
                if (canBuyCallBack != null) {
                    canBuyCallBack.onCanBuy();
                }
            }
        });
    }
}
