// Replacement written for this project: supplies the tags of a TagFlowLayout and the tags shown as selected.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {
    private final List<T> datas;
    private final Set<Integer> checkedPosList = new HashSet<>();
    Runnable onDataChanged;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Selects these positions and redraws the tags. */
    public void setSelectedList(Set<Integer> set) {
        checkedPosList.clear();
        if (set != null) {
            checkedPosList.addAll(set);
        }
        if (onDataChanged != null) {
            onDataChanged.run();
        }
    }

    Set<Integer> getPreCheckedList() {
        return checkedPosList;
    }

    int getCount() {
        return datas == null ? 0 : datas.size();
    }

    T getItem(int position) {
        return datas.get(position);
    }
}
