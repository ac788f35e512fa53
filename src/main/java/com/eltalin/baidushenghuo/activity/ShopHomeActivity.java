/*
 * Computes the cart total shown on the shop page by subtracting at most one stored discount from
 * sum.
 */
package com.eltalin.baidushenghuo.activity;

import com.eltalin.baidushenghuo.activity.home.ShopHomeBaseActivity;
import com.eltalin.baidushenghuo.bean.GameRuleBean;
import com.eltalin.baidushenghuo.utils.SysDBUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ShopHomeActivity extends ShopHomeBaseActivity {

 
    @Override
    protected void setPrice() {
	        List<GameRuleBean> platJianFormList = new ArrayList<>();
	        // Reads the rows stored under id 0. Among those active now, it picks the row with the
	        // highest threshold rang that sum reaches and uses that row's award; a later row
	        // replaces the pick only with a strictly higher rang. E.g. sum 45 with (30,5), (40,8),
	        // (50,12) picks 40 and shows "¥ 37.00".
	        List<GameRuleBean> platFormList = SysDBUtils.getInstance().getPlatFormBeanList(0l);
	        if (null != platFormList && platFormList.size() > 0) {
	            double massRange = 0;
	            double jian = 0;
	            for (int k = 0; k < platFormList.size(); k++) {//遍历活动list
	                if (null != platFormList.get(k)) {
	                    Long time = System.currentTimeMillis();
	                    if (platFormList.get(k).getStartTime() <= time && platFormList.get(k).getEndTime() >= time) {
	                        if (sum >= platFormList.get(k).getRang() && platFormList.get(k).getRang() > massRange) {
	                            massRange = platFormList.get(k).getRang();
	                            platFormList.get(k).getAward();
	                            jian = platFormList.get(k).getAward();
	                        }
	                    }
	                }
	            }
                shoppingPrise.setText("¥ " + new DecimalFormat("0.00").format(sum - jian));
	        } else {
                // With no stored rows, the total is shown unchanged, formatted to two decimals.
                shoppingPrise.setText("¥ " + new DecimalFormat("0.00").format(sum));
	        }
	    }
    
    

}
