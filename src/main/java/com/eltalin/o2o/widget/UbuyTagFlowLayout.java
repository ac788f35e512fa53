/*
 * setAdapter registers the layout as the adapter's change listener and builds one child per item,
 * so a child's index equals its item position. The selected set holds these positions. Each tap
 * updates the set through doSelect and then notifies the select and tag-click listeners.
 */
package com.eltalin.o2o.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.eltalin.o2o.adapter.UbuyTagAdapter;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.HashSet;
import java.util.Set;

/**
 * The spec values of a goods as tags the user picks by tapping, up to setMaxSelectCount of them (1
 * moves the pick). A picked tag is selected, and an UbuySpecItemView shows it checked.
 */
public class UbuyTagFlowLayout extends FlowLayout implements UbuyTagAdapter.OnDataChangedListener {
    private UbuyTagAdapter tagAdapter;
    /**
     * -1 or 0 means no limit; doSelect applies a cap only when this value is positive.
     */
    private int selectedMax = -1;
    /**
     * Positions of the checked tags; getSelectedList and the select listener get copies, so
     * callers cannot change this set.
     */
    private final Set<Integer> selected = new HashSet<>();
    private TagFlowLayout.OnSelectListener onSelectListener;
    private TagFlowLayout.OnTagClickListener onTagClickListener;

    public UbuyTagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxSelectCount(int count) {
        selectedMax = count;
    }

    public Set<Integer> getSelectedList() {
        return new HashSet<>(selected);
    }

    public void setOnSelectListener(TagFlowLayout.OnSelectListener listener) {
        onSelectListener = listener;
    }

    public void setOnTagClickListener(TagFlowLayout.OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    public void setAdapter(UbuyTagAdapter adapter) {
        tagAdapter = adapter;
        tagAdapter.setOnDataChangedListener(this);
        onChanged();
    }

    /** Rebuilds the tags from the adapter, picking those its selection (or setSelected) names. */
    @Override
    @SuppressWarnings("unchecked")
    public void onChanged() {
        removeAllViews();
        // A rebuild forgets taps made since the last one; only the adapter's preselection
        // survives.
        selected.clear();
        if (tagAdapter == null) {
            return;
        }
        Set<Integer> preChecked = tagAdapter.getPreCheckedList();
        for (int i = 0; i < tagAdapter.getCount(); i++) {
            Object item = tagAdapter.getItem(i);
            final View tagView = tagAdapter.getView(this, i, item);
            addView(tagView);
            // Preselection ignores selectedMax, so more tags than the cap can start out checked.
            if (preChecked.contains(i) || tagAdapter.setSelected(i, item)) {
                selected.add(i);
                setChecked(tagView, true);
            }
            // Copied into a final local so that each listener keeps its own position.
            final int position = i;
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selection changes before the tag-click listener runs, so that listener
                    // already sees the new state.
                    doSelect(tagView, position);
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(tagView, position, UbuyTagFlowLayout.this);
                    }
                }
            });
        }
    }

    private void doSelect(View tagView, int position) {
        if (!selected.contains(position)) {
            // Single choice: tapping a new tag unchecks the old one, e.g. with {2} picked, tapping
            // 5 gives {5}.
            if (selectedMax == 1 && selected.size() == 1) {
                int previous = selected.iterator().next();
                selected.remove(previous);
                setChecked(getChildAt(previous), false);
            } else if (selectedMax > 0 && selected.size() >= selectedMax) {
                // At the cap, e.g. max 3 with {0,1,2} picked, a fourth tap changes nothing and the
                // select listener is not called.
                return;
            }
            selected.add(position);
            setChecked(tagView, true);
        } else {
            // Tapping a checked tag unchecks it, so a single-choice layout can end with nothing
            // picked.
            selected.remove(position);
            setChecked(tagView, false);
        }
        if (onSelectListener != null) {
            onSelectListener.onSelected(new HashSet<>(selected));
        }
    }

    /**
     * Sets the view's selected state for its selectors and, for UbuySpecItemView, its own check
     * mark; a null view, as from an out-of-range index, is ignored.
     */
    private static void setChecked(View tagView, boolean checked) {
        if (tagView == null) {
            return;
        }
        tagView.setSelected(checked);
        if (tagView instanceof UbuySpecItemView) {
            ((UbuySpecItemView) tagView).setCheck(checked);
        }
    }
}
