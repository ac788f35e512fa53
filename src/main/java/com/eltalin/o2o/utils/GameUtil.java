/*
 * Builds the display lines for a list of promotion rules. Each non-null rule that has both a
 * threshold (`rang`) and an `award` becomes one `ShopDetailsHD`; the string resources joined with
 * these values depend on `type`. Types 1 and 3 show the threshold and the award. Types 2 and 4
 * show the threshold and the gift goods name. Any rule whose line comes out empty is left out, so
 * the result can be shorter than the input.
 */
package com.eltalin.o2o.utils;

import android.content.Context;

import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.utils.StringUtils;
import com.eltalin.o2o.bean.PlatformListBeanV2;
import com.eltalin.o2o.bean.ShopDetailsHD;
import com.eltalin.soudian.R;

import java.util.ArrayList;
import java.util.List;

public class GameUtil {
    /**
     * `type` applies to every rule in the list; `context` is used only to look up string
     * resources.
     */
    public static ArrayList<ShopDetailsHD> getGameString(Context context, List<PlatformListBeanV2.DataBean.RuleListBean> list, int type) {
        ArrayList<ShopDetailsHD> result = new ArrayList<>();
        // When the list check fails, an empty list is returned and no rule is read.
        if (!ValidateUtil.isAbsList(list)) {
            return result;
        }
        for (PlatformListBeanV2.DataBean.RuleListBean item : list) {
            if (item == null) {
                continue;
            }
            Double rang = item.getRang();
            Double award = item.getAward();
            PlatformListBeanV2.DataBean.RuleListBean.GoodsInfoBean goodsInfo = item.getGoodsInfo();
            String name = "";
            // `name` stays empty when the goods info or its name is missing, which drops the rule
            // under types 2 and 4.
            if (goodsInfo != null && ValidateUtil.isNotNull(item.getGoodsInfo().getName())) {
                name = item.getGoodsInfo().getName();
            }
            // Rules lacking either number are skipped entirely, even under types 2 and 4, which
            // never print the award.
            if (rang != null && award != null) {
                String rang_name = StringUtils.getTrimDouble(rang);
                String award_name = StringUtils.getTrimDouble(award);
                int method_type = type;
                String showString = "";
                // For example, type 1 with `rang` 30 and `award` 5 gives the Satisfy text, the
                // trimmed "30", the Less text and the trimmed "5", in that order. Type 3 uses the
                // same layout but starts with the first-order text.
                switch (method_type) {
                    case 1:
                        showString = GetTextUtil.getResText(context, com.eltalin.common.R.string.Satisfy)
                                + rang_name
                                + GetTextUtil.getResText(context, com.eltalin.common.R.string.Less)
                                + award_name;
                        break;
                    case 2:
                    case 4:
                        if (ValidateUtil.isNotNull(name)) {
                            showString = GetTextUtil.getResText(context, com.eltalin.common.R.string.Satisfy)
                                    + rang_name
                                    + GetTextUtil.getResText(context, com.eltalin.common.R.string.Gift)
                                    + name;
                        }
                        break;
                    case 3:
                        showString = GetTextUtil.getResText(context, R.string.First_order_full)
                                + rang_name
                                + GetTextUtil.getResText(context, com.eltalin.common.R.string.Less)
                                + award_name;
                        break;

                }
                // Types other than 1 to 4 leave `showString` empty, so nothing is added for them.
                if (ValidateUtil.isNotNull(showString)) {
                    result.add(new ShopDetailsHD(showString));
                }
            }

        }

        return result;
    }
}
