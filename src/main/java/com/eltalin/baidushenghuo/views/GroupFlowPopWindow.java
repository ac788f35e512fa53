/*
 * The same filter panel as FlowPopWindow, but with a fixed, shorter option list and true passed to
 * the base class's restoreSelectedFilters and storeSelectedFilters. Construction restores the id
 * set, builds two groups, then inflates the layout and binds a FlowPopListViewAdapter over the
 * shared list and set. The buttons follow the same order of store, report, dismiss and reset as
 * FlowPopWindow. It accepts FlowPopWindow.OnConfirmClickListener, so one listener implementation
 * can serve both windows.
 */
package com.eltalin.baidushenghuo.views;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.adapter.FlowPopListViewAdapter;
import com.eltalin.baidushenghuo.bean.FiltrateBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class GroupFlowPopWindow extends BasePopWindow {

    private List<FiltrateBean> dictList = new ArrayList<>();
    private final Activity context;
    private CustomHeightListView mListView;
    private FlowPopWindow.OnConfirmClickListener onConfirmClickListener;
    private TextView tvReset;
    private TextView tvConfirm;
    private View nullView;
    private FlowPopListViewAdapter adapter;

    private HashSet<Integer> selectedFilterSet;

    public GroupFlowPopWindow(Activity context) {
        this.context = context;
        // Read before initPop, which gives this set to the adapter.
        selectedFilterSet = restoreSelectedFilters(true);
        initParam();
        initPop();
    }


    /**
     * Reads no preference: there are always three feature options and one service option, all
     * starting unselected.
     */
    private void initParam() {
        FiltrateBean bean = new FiltrateBean();
        bean.setTypeName(context.getResources().getString(R.string.Business_features));
        List<FiltrateBean.Children> list = new ArrayList<>();
        FiltrateBean.Children children = new FiltrateBean.Children(context.getResources().getString(R.string.New_business), 51,false);
        FiltrateBean.Children children02 = new FiltrateBean.Children(context.getResources().getString(R.string.Review_high_score), 61,false);
        FiltrateBean.Children children03 = new FiltrateBean.Children(context.getResources().getString(R.string.Brand_merchant), 52,false);
        list.add(children);
        list.add(children02);
        list.add(children03);
        bean.setChildren(list);

        FiltrateBean bean2 = new FiltrateBean();
        bean2.setTypeName(context.getResources().getString(R.string.Merchant_service));
        List<FiltrateBean.Children> list2 = new ArrayList<>();
        FiltrateBean.Children children11 = new FiltrateBean.Children(context.getResources().getString(R.string.Discount_merchant), 30,false);
        list2.add(children11);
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
        setBackgroundDrawable(new ColorDrawable( 0x33000000));
        mListView = view.findViewById(R.id.listview);
        tvReset = view.findViewById(R.id.tv_reset);
        tvConfirm = view.findViewById(R.id.tv_confirm);
        nullView = view.findViewById(R.id.view_null);

        adapter = new FlowPopListViewAdapter(context,dictList,selectedFilterSet);
        mListView.setAdapter(adapter);


        // Clears first, so onConfirmReset gets a list with nothing selected; the window stays
        // open.
        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reset();
                onConfirmClickListener.onConfirmReset(dictList);
            }
        });

        // Stores with flag true and reports while the flags are still set; reset clears them only
        // after dismiss.
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                storeSelectedFilters(true,dictList);
                onConfirmClickListener.onConfirmClick(dictList);
                dismiss();
                reset();
            }
        });
        // Reports the reset before clearing, so the listener sees the previous selection.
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
     * Clears all flags and the adapter's ids, then redraws; callers report to the listener
     * themselves.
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
     * Takes FlowPopWindow's listener type, not the nested one declared above. It must be set
     * before any click, since the handlers call it unchecked.
     */
    public void setOnConfirmClickListener(FlowPopWindow.OnConfirmClickListener l) {
        onConfirmClickListener = l;
    }


}
