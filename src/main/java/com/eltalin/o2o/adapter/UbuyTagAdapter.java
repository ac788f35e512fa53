/*
 * Holds the tag items and a set of preselected positions for a flow layout. Each time the
 * selection is set, it notifies one registered listener. Subclasses supply the view for each tag.
 */
package com.eltalin.o2o.adapter;

import android.view.View;

import com.zhy.view.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class UbuyTagAdapter<T> {
    private List<T> mTagDatas;
    private HashSet<Integer> mCheckedPosList = new HashSet<Integer>();
    private OnDataChangedListener mOnDataChangedListener;


    public UbuyTagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public UbuyTagAdapter(T[] datas) {
        mTagDatas = new ArrayList<T>(Arrays.asList(datas));
    }

    public interface OnDataChangedListener {
        void onChanged();
    }

    public void setOnDataChangedListener(OnDataChangedListener listener) {
        mOnDataChangedListener = listener;
    }

    /**
     * Adds the given positions to those already selected without clearing them. A repeated
     * position is stored only once.
     */
    public void setSelectedList(int... poses) {
        for (int pos : poses) {
            mCheckedPosList.add(pos);
        }
        notifyDataChanged();
    }

    /**
     * Replaces the whole selection. A null set just clears it.
     */
    public void setSelectedList(Set<Integer> set) {
        mCheckedPosList.clear();
        if (set != null)
            mCheckedPosList.addAll(set);
        notifyDataChanged();
    }

    /**
     * Returns the live set, so editing it changes the selection without any notification.
     */
    public HashSet<Integer> getPreCheckedList() {
        return mCheckedPosList;
    }

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    /**
     * Calls the listener with no null check, so setOnDataChangedListener has to run before any
     * selection is set.
     */
    public void notifyDataChanged() {
        mOnDataChangedListener.onChanged();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public boolean setSelected(int position, T t) {
        return false;
    }

}
