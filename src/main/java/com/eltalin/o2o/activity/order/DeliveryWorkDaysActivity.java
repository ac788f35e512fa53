/*
 * Lets the user pick a delivery day from this week's or next week's list, both passed in through
 * Intent extras. initView reads the lists, the current selection and the shop name, and hides each
 * week section whose list fails ValidateUtil.isAbsList. initData then hands each list to its
 * DeliveryWorkDaysView. Picking in one view clears the other view's status, posts
 * SELECT_DELIVERYWORKDAYS with the chosen item on EventBus and closes the screen. The caller
 * therefore gets the choice through the event rather than an activity result.
 */
package com.eltalin.o2o.activity.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.bean.DeliveryWorkDaysBean;
import com.eltalin.o2o.widget.DeliveryWorkDaysView;
import com.eltalin.soudian.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class DeliveryWorkDaysActivity extends EgglaBaseActivity {
    private DeliveryWorkDaysView dwdvThisweek;
    private DeliveryWorkDaysView dwdvNextweek;
    private ArrayList<DeliveryWorkDaysBean> thisWeek;
    private ArrayList<DeliveryWorkDaysBean> nextWeek;
    private String currentSelectTime;
    private String shopName;
    private TextView tvCurrentshop;
    private LinearLayout llThisweek;
    private LinearLayout llNextweek;

    @Override
    public void initView() {
        isShowBack(true);
        setBackIcon(R.drawable.eggla_ic_back);
        setCurrentTitle(R.string.Delivery_WorkDays);
        tvCurrentshop = findViewById(R.id.tv_currentshop);
        dwdvThisweek = findViewById(R.id.dwdv_thisweek);
        dwdvNextweek = findViewById(R.id.dwdv_nextweek);
        llThisweek = findViewById(R.id.ll_thisweek);
        llNextweek = findViewById(R.id.ll_nextweek);
        thisWeek = getIntent().getParcelableArrayListExtra(Extras.DATA_THISWEEK);
        nextWeek = getIntent().getParcelableArrayListExtra(Extras.DATA_NEXTWEEK);
        currentSelectTime = getIntent().getStringExtra(Extras.DATE_CURRENT);
        shopName = getIntent().getStringExtra(Extras.SHOP_NAME);

        // A list that fails the check hides its whole section, but initData still passes it to its
        // view.
        if (!ValidateUtil.isAbsList(thisWeek)) {
            llThisweek.setVisibility(View.GONE);
        }
        if (!ValidateUtil.isAbsList(nextWeek)) {
            llNextweek.setVisibility(View.GONE);
        }
        if (ValidateUtil.isNotNull(shopName)) {
            tvCurrentshop.setText(GetTextUtil.getResText(R.string.Current_Shop) + ":" + shopName);
        }

    }

    @Override
    public void initData() {
        // Both weeks receive the same current-selection string from the Intent.
        dwdvThisweek.setDatas(thisWeek, currentSelectTime);
        dwdvNextweek.setDatas(nextWeek, currentSelectTime);
        dwdvThisweek.setOnItemSelectListener(new DeliveryWorkDaysView.OnItemSelectListener() {
            @Override
            public void onItemSelect(DeliveryWorkDaysBean item, int position) {
                // The other week's view is cleared before the event is posted and the screen
                // finishes.
                dwdvNextweek.clearStatus();
                EventBus.getDefault().post(new CommonEvent(CommonEventKey.SELECT_DELIVERYWORKDAYS, item));
                finish();
            }
        });
        dwdvNextweek.setOnItemSelectListener(new DeliveryWorkDaysView.OnItemSelectListener() {
            @Override
            public void onItemSelect(DeliveryWorkDaysBean item, int position) {
                dwdvThisweek.clearStatus();
                EventBus.getDefault().post(new CommonEvent(CommonEventKey.SELECT_DELIVERYWORKDAYS, item));
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_deliveryworkday;
    }

    @Override
    protected boolean isHaveTitle() {
        return true;
    }

    /**
     * Intent keys the caller uses when starting this screen; the two lists are read as Parcelable
     * array lists and the other two keys as strings.
     */
    public class Extras {
        public static final String DATA_THISWEEK = "thisWeek";
        public static final String DATA_NEXTWEEK = "nextWeek";
        public static final String SHOP_NAME = "shopName";
        public static final String DATE_CURRENT = "currentDate";
    }
}
