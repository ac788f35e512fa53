/*
 * Shows a list of arbitrary entries as a flow of item views and lets the user tick several of
 * them. setDatas copies the entries into datas, builds one item view per entry by reflection and
 * labels it through textOf. Child i and datas entry i stand for the same entry, because both are
 * filled in the same loop after clearing. Each tap relies on that to collect the ticked entries by
 * index and report them to the listener.
 */
package com.eltalin.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * A flow of choices where any number can be ticked. Each entry is shown by its getName() text in
 * an item view made from the given class (it needs a (Context) constructor).
 */
public class MoreChoiceFlowLayout extends FlowLayout {
    /**
     * Kept in step with the child views: index i here is child i.
     */
    private final List<Object> datas = new ArrayList<>();
    private OnItemSelectListener onItemSelectListener;

    /** An item view. */
    public interface ItemViewImpl {
        void setItemText(String text);

        void setSelect(boolean isSelect);

        boolean isSelect();
    }

    /** Told the tapped entry and all ticked entries, in list order. */
    public interface OnItemSelectListener<T> {
        void onItemSelect(int position, T data, List<T> selectData);
    }

    public MoreChoiceFlowLayout(Context context) {
        super(context);
    }

    public MoreChoiceFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoreChoiceFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }

    public void setDatas(ArrayList<?> datas, Class<? extends ItemViewImpl> itemClass) {
        setDatas(datas, itemClass, true);
    }

    /** Replaces the entries; with canSelect false they only show. */
    public void setDatas(ArrayList<?> datas, Class<? extends ItemViewImpl> itemClass, boolean canSelect) {
        // Both are cleared before the null check, so passing null leaves the layout empty.
        removeAllViews();
        this.datas.clear();
        if (datas == null) {
            return;
        }
        this.datas.addAll(datas);
        for (int i = 0; i < datas.size(); i++) {
            final ItemViewImpl item;
            try {
                // Each entry gets a fresh instance. The class must also be a View, since it is
                // cast to one and added as a child below.
                item = itemClass.getConstructor(Context.class).newInstance(getContext());
            } catch (Exception e) {
                throw new IllegalArgumentException(itemClass.getName() + " needs a public (Context) constructor", e);
            }
            item.setItemText(textOf(datas.get(i)));
            // Copied into a final so each click listener reports its own index.
            final int position = i;
            if (canSelect) {
                ((View) item).setOnClickListener(new OnClickListener() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void onClick(View v) {
                        item.setSelect(!item.isSelect());
                        if (onItemSelectListener != null) {
                            // Rebuilt on every tap by scanning all children. For example, with
                            // children 0 and 2 ticked after a tap on 2, the listener gets position
                            // 2 and the entries at 0 and 2.
                            List<Object> selected = new ArrayList<>();
                            for (int j = 0; j < getChildCount(); j++) {
                                if (((ItemViewImpl) getChildAt(j)).isSelect()) {
                                    selected.add(MoreChoiceFlowLayout.this.datas.get(j));
                                }
                            }
                            onItemSelectListener.onItemSelect(position, MoreChoiceFlowLayout.this.datas.get(position), selected);
                        }
                    }
                });
            }
            addView((View) item);
        }
    }

    /**
     * CharSequence entries show as they are. Anything else shows the result of a public
     * no-argument getName(), and a null name stays null. When there is no such method, or the call
     * throws (a null entry included), the entry shows String.valueOf(data).
     */
    private static String textOf(Object data) {
        if (data instanceof CharSequence) {
            return data.toString();
        }
        try {
            Method getName = data.getClass().getMethod("getName");
            Object name = getName.invoke(data);
            return name == null ? null : name.toString();
        } catch (Exception e) {
            return String.valueOf(data);
        }
    }
}
