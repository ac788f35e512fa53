/*
 * Lays out a fixed list of item views stacked vertically in a LinearLayout, with no scrolling or
 * view recycling. An adapter holds the data list and an item layout resource. Binding the adapter
 * clears every child and inflates one item view per element, and the subclass fills each view
 * through coverView. After the data is replaced, notifyDataSetChange rebuilds all children the
 * same way.
 */
package com.eltalin.o2o.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.List;

public class SimpleAddressListView extends LinearLayout {
    private SimpleListViewAdapter adapter;

    public SimpleAddressListView(Context context) {
        this(context, null);
    }

    public SimpleAddressListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleAddressListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Vertical orientation stacks the inflated item views top to bottom in data order.
        setOrientation(VERTICAL);
    }

    /**
     * Binding happens at once, so the adapter's current list is rendered at call time.
     */
    public void setAdapter(SimpleListViewAdapter adapter) {
        adapter.bindListView(this);
    }

    public interface OnItemClickListener {
        void onItemClick(Object object, int position);
    }

    /**
     * T is the element type. Subclasses implement coverView to fill one inflated item view from
     * one element.
     */
    public abstract class SimpleListViewAdapter<T> {
        private List<T> datas;
        private SimpleAddressListView mListView;
        private int itemLayout;

        public SimpleListViewAdapter(int itemLayout, List<T> datas) {
            this.datas = datas;
            this.itemLayout = itemLayout;
        }

        public List<T> getDatas() {
            return datas;
        }

        /**
         * Only swaps the list. The displayed children change after notifyDataSetChange.
         */
        public void setNewDatas(List<T> datas) {
            this.datas = datas;
        }


        /**
         * Removes all views first, so binding again does not duplicate rows. Three elements yield
         * exactly three children, and an empty list leaves the view empty. The list must not be
         * null, because size() is called on it.
         */
        public void bindListView(SimpleAddressListView mListView) {
            this.mListView = mListView;
            mListView.removeAllViews();
            for (int i = 0; i < datas.size(); i++) {
                T t = datas.get(i);
                View view = View.inflate(mListView.getContext(), itemLayout, null);
                coverView(view, t);
                mListView.addView(view);
            }


        }

        /**
         * Uses the mListView stored by bindListView, so this must not run before the adapter has
         * been bound.
         */
        public void notifyDataSetChange() {
            mListView.removeAllViews();
            for (T t : datas) {
                View view = View.inflate(mListView.getContext(), itemLayout, null);
                coverView(view, t);
                mListView.addView(view);
            }
        }

        public abstract void coverView(View itemView, T t);
    }


}
