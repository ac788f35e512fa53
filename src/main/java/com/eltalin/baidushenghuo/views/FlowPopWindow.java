/*
 * Builds a drop-down filter panel of two titled option groups and reports the chosen options to
 * one listener. The constructor first gets a set of selected ids from the base class's
 * restoreSelectedFilters, then fills dictList, then inflates the layout and gives dictList and
 * that set to a FlowPopListViewAdapter. From then on the adapter and the three click handlers work
 * on the same objects. Confirm passes the list to storeSelectedFilters and the listener before
 * clearing it, while the reset button and the empty area clear the selection and report a reset.
 */
package com.eltalin.baidushenghuo.views;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.adapter.FlowPopListViewAdapter;
import com.eltalin.baidushenghuo.bean.FiltrateBean;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class FlowPopWindow extends BasePopWindow {

    /**
     * Holds exactly two groups once initParam has run: features at index 0 and services at index
     * 1. The isSelected flag on each option is what reset clears.
     */
    private List<FiltrateBean> dictList = new ArrayList<>();
    private final Activity context;
    private CustomHeightListView mListView;
    private OnConfirmClickListener onConfirmClickListener;
    private TextView tvReset;
    private TextView tvConfirm;
    private View nullView;
    private FlowPopListViewAdapter adapter;

    /**
     * Integer option ids, shared by reference with the adapter; this window passes false to the
     * base class's restore and store calls, where GroupFlowPopWindow passes true.
     */
    private HashSet<Integer> selectedFilterSet;

    public FlowPopWindow(Activity context) {
        this.context = context;
        // Must come before initPop, which hands this set to the adapter; in the other order the
        // adapter would get null.
        selectedFilterSet = restoreSelectedFilters(false);
        initParam();
        initPop();
    }


    /**
     * Each option pairs a resource label with a numeric id and starts unselected. Which options
     * exist depends on a stored preference that is read only once, here.
     */
    private void initParam() {
        String isChangeHomeShopSortCatgory = SharePreferenceMethodUtils.getIsChangeHomeShopSortCatgory();
        FiltrateBean bean = new FiltrateBean();
        bean.setTypeName(context.getResources().getString(R.string.Business_features));
        FiltrateBean bean2 = new FiltrateBean();
        bean2.setTypeName(context.getResources().getString(R.string.Merchant_service));
        List<FiltrateBean.Children> list = new ArrayList<>();
        List<FiltrateBean.Children> list2 = new ArrayList<>();
        // Only the exact string "1" picks three features and three services. Null, empty or any
        // other value takes the else branch, with six features and eight services.
        if (ValidateUtil.isNotNull(isChangeHomeShopSortCatgory) && isChangeHomeShopSortCatgory.equals("1")){
            FiltrateBean.Children children = new FiltrateBean.Children(context.getResources().getString(R.string.New_business), 51, false);
            FiltrateBean.Children children2 = new FiltrateBean.Children(context.getResources().getString(R.string.Free_distribution), 21, false);
            FiltrateBean.Children children3 = new FiltrateBean.Children(context.getResources().getString(R.string.Self_fetching), 12, false);
            list.add(children);
            list.add(children2);
            list.add(children3);

            FiltrateBean.Children children4 = new FiltrateBean.Children(context.getResources().getString(R.string.Merchant_shipping), 13, false);
            FiltrateBean.Children children5 = new FiltrateBean.Children(context.getResources().getString(R.string.Platform_distribution), 11, false);
            FiltrateBean.Children children6 = new FiltrateBean.Children(context.getResources().getString(R.string.ShopDiscount), 30, false);
            list2.add(children4);
            list2.add(children5);
            list2.add(children6);
        }else {
            FiltrateBean.Children children = new FiltrateBean.Children(context.getResources().getString(R.string.New_business), 51, false);
            FiltrateBean.Children children01 = new FiltrateBean.Children(context.getResources().getString(R.string.Reduce_delivery_fee), 22, false);
            FiltrateBean.Children children02 = new FiltrateBean.Children(context.getResources().getString(R.string.Review_high_score), 61, false);
            FiltrateBean.Children children03 = new FiltrateBean.Children(context.getResources().getString(R.string.Brand_merchant), 52, false);
            FiltrateBean.Children children1 = new FiltrateBean.Children(context.getResources().getString(R.string.Free_distribution), 21, false);
            FiltrateBean.Children children04 = new FiltrateBean.Children(context.getResources().getString(R.string.Free_shipping_fee), 23, false);
            FiltrateBean.Children children4 = new FiltrateBean.Children(context.getResources().getString(R.string.Merchant_shipping), 13, false);
            FiltrateBean.Children children5 = new FiltrateBean.Children(context.getResources().getString(R.string.Platform_distribution), 11, false);
            FiltrateBean.Children children6 = new FiltrateBean.Children(context.getResources().getString(R.string.Self_fetching), 12, false);
            FiltrateBean.Children children7 = new FiltrateBean.Children(context.getResources().getString(R.string.Full_reduction), 31, false);
            FiltrateBean.Children children10 = new FiltrateBean.Children(context.getResources().getString(R.string.Full_gift), 33, false);
            FiltrateBean.Children children11 = new FiltrateBean.Children(context.getResources().getString(R.string.First_gift), 34, false);
            FiltrateBean.Children children8 = new FiltrateBean.Children(context.getResources().getString(R.string.First_reduction), 32, false);
            FiltrateBean.Children children9 = new FiltrateBean.Children(context.getResources().getString(R.string.Discount_merchant), 30, false);
            list.add(children);
            list.add(children01);
            list.add(children02);
            list.add(children03);
            list.add(children1);
            list.add(children04);
            // Insertion order sets display order, so Full_gift and First_gift come before
            // First_reduction and Discount_merchant even though they are declared after them.
            list2.add(children4);
            list2.add(children5);
            list2.add(children6);
            list2.add(children7);
            list2.add(children10);
            list2.add(children11);
            list2.add(children8);
            list2.add(children9);
        }

        bean.setChildren(list);
        bean2.setChildren(list2);
        dictList.add(bean);
        dictList.add(bean2);
    }



    private void initPop() {
        View view = View.inflate(context, R.layout.flow_pop_listview, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // 0x33000000 is ARGB black with alpha 0x33, about 20 percent opacity.
        setBackgroundDrawable(new ColorDrawable( 0x33000000));
        mListView = view.findViewById(R.id.listview);
        tvReset = view.findViewById(R.id.tv_reset);
        tvConfirm = view.findViewById(R.id.tv_confirm);
        nullView = view.findViewById(R.id.view_null);

        // Because the adapter holds the same list and set, the flag changes made by reset appear
        // after notifyDataSetChanged without building a new adapter.
        adapter = new FlowPopListViewAdapter(context,dictList,selectedFilterSet);
        mListView.setAdapter(adapter);


        // Clears first, so onConfirmReset receives a list with nothing selected; the window stays
        // open.
        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reset();
                onConfirmClickListener.onConfirmReset(dictList);
            }
        });

        // The selection is stored and passed to onConfirmClick while the flags are still set, and
        // reset clears them only after dismiss. A listener that keeps a reference to dictList will
        // therefore later see every flag false.
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                storeSelectedFilters(false,dictList);
                onConfirmClickListener.onConfirmClick(dictList);
                dismiss();
                reset();
            }
        });
        // Unlike the reset button, this reports onConfirmReset before reset runs, so the listener
        // still sees the previous flags; then the window closes.
        nullView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onConfirmClickListener.onConfirmReset(dictList);
                reset();
                dismiss();
            }
        });
    }

    /**
     * Clears the flags in every group, then has the adapter drop its ids and redraw. It never
     * calls the listener, so each caller reports separately.
     */
    private void reset() {
        for (int j1 = 0; j1 < dictList.size(); j1++) {
            List<FiltrateBean.Children> list = dictList.get(j1).getChildren();
            for (int j2 = 0; j2 < list.size(); j2++) {
                if (list.get(j2).isSelected) {
                    list.get(j2).isSelected = false;
                }
            }
        }
        adapter.clearSelectedIds();
        adapter.notifyDataSetChanged();
    }


    public interface OnConfirmClickListener {

        void onConfirmClick(List<FiltrateBean> dictList);

        void onConfirmReset(List<FiltrateBean> dictList);
    }

    /**
     * Needed before any click, because every handler calls the listener without a null check and
     * throws NullPointerException if it is unset.
     */
    public void setOnConfirmClickListener(OnConfirmClickListener l) {
        onConfirmClickListener = l;
    }


}
