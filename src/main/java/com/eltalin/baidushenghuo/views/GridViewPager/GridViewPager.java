/*
 * Lays out a list of shop types as pages of small grids in a ViewPager. init splits the data into
 * ceil(size/pageSize) GridViews, and each page adapter is handed the full list plus its page
 * index. A pager adapter then shows these prebuilt grids. A tap on a cell is turned back into an
 * index in the whole list, which is reported to the listener along with the item's name.
 * setPageSize has to be called before init.
 */
package com.eltalin.baidushenghuo.views.GridViewPager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.eltalin.baidushenghuo.adapter.GridViewAdapter;
import com.eltalin.baidushenghuo.bean.HomeShopTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Shop types in pages of pageSize cells, each page a grid of two rows (5 columns for the usual
 * page of 10), swiped sideways.
 */
public class GridViewPager extends ViewPager {

    /**
     * The click handler reads this field when a cell is tapped, so changing it after init makes
     * taps index differently from the pages that were built.
     */
    private int pageSize = 10;
    private GridItemClickListener gridItemClickListener;

    public GridViewPager(@NonNull Context context) {
        super(context);
    }

    public GridViewPager(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewPager setPageSize(int pageSize) {
        // Values below 1 are raised to 1, which keeps the page count and the division in init
        // valid.
        this.pageSize = Math.max(1, pageSize);
        return this;
    }

    public void setGridItemClickListener(GridItemClickListener listener) {
        this.gridItemClickListener = listener;
    }

    public void init(final List<HomeShopTypeBean.DataBean> data) {
        final List<GridView> pages = new ArrayList<>();
        // Integer ceiling: 23 items with pageSize 10 give (23+9)/10 = 3 pages, and an empty list
        // gives 0 pages.
        int pageCount = (data.size() + pageSize - 1) / pageSize;
        // Half the page size, rounded up, for two rows: 10 gives 5 columns and 7 gives 4.
        int columns = Math.max(1, (pageSize + 1) / 2);
        for (int page = 0; page < pageCount; page++) {
            GridView grid = new GridView(getContext());
            grid.setNumColumns(columns);
            grid.setVerticalScrollBarEnabled(false);
            grid.setAdapter(new GridViewAdapter(getContext(), data, page, pageSize));
            final int pageIndex = page;
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (gridItemClickListener != null) {
                        // Rebuilds the index in the whole list: on page 2 with pageSize 10, cell 2
                        // is item 22.
                        int index = pageIndex * pageSize + position;
                        gridItemClickListener.click(pageIndex, index, data.get(index).getName());
                    }
                }
            });
            pages.add(grid);
        }
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Each grid is built once and kept in pages, so instantiateItem only attaches it
                // and destroyItem only detaches it.
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
    }
}
