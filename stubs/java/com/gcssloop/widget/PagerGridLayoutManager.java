// Replacement written for this project: a RecyclerView layout of pages, each a grid of rows x columns, scrolled page by page.
package com.gcssloop.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class PagerGridLayoutManager extends RecyclerView.LayoutManager {
    public static final int VERTICAL = 0;
    public static final int HORIZONTAL = 1;

    private final int rows;
    private final int columns;
    private final int orientation;
    private int offset;
    private PageListener pageListener;
    private int lastPageCount = -1;
    private int lastPage = -1;

    public interface PageListener {
        void onPageSizeChanged(int pageSize);

        void onPageSelect(int pageIndex);
    }

    public PagerGridLayoutManager(int rows, int columns, int orientation) {
        this.rows = rows;
        this.columns = columns;
        this.orientation = orientation;
    }

    public void setPageListener(PageListener pageListener) {
        this.pageListener = pageListener;
        lastPageCount = -1;
        lastPage = -1;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == VERTICAL;
    }

    private int pageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int pageHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    int pageSize() {
        return orientation == HORIZONTAL ? pageWidth() : pageHeight();
    }

    private int pageCount() {
        return (getItemCount() + rows * columns - 1) / (rows * columns);
    }

    /** The scroll position in pages, e.g. 1.5 halfway between the second and third page. */
    float pagePosition() {
        return pageSize() == 0 ? 0 : offset / (float) pageSize();
    }

    /** Scroll distance from here to the start of a page, kept within the first and last page. */
    int distanceToPage(int page) {
        int target = Math.max(0, Math.min(pageCount() - 1, page)) * pageSize();
        return target - offset;
    }

    /** Without an exact height the list is as tall as rows of the first item. */
    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        if (View.MeasureSpec.getMode(heightSpec) == View.MeasureSpec.EXACTLY || getItemCount() == 0) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }
        int width = View.MeasureSpec.getSize(widthSpec);
        View first = recycler.getViewForPosition(0);
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) first.getLayoutParams();
        int itemWidth = (width - getPaddingLeft() - getPaddingRight()) / columns - lp.leftMargin - lp.rightMargin;
        first.measure(View.MeasureSpec.makeMeasureSpec(Math.max(0, itemWidth), View.MeasureSpec.EXACTLY),
                lp.height >= 0 ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                        : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int height = (first.getMeasuredHeight() + lp.topMargin + lp.bottomMargin) * rows + getPaddingTop() + getPaddingBottom();
        recycler.recycleView(first);
        if (View.MeasureSpec.getMode(heightSpec) == View.MeasureSpec.AT_MOST) {
            height = Math.min(height, View.MeasureSpec.getSize(heightSpec));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            offset = 0;
        } else {
            offset = Math.max(0, Math.min(offset, (pageCount() - 1) * pageSize()));
            fill(recycler);
        }
        notifyPages();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dx, recycler);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dy, recycler);
    }

    private int scrollBy(int delta, RecyclerView.Recycler recycler) {
        int target = Math.max(0, Math.min(offset + delta, (pageCount() - 1) * pageSize()));
        int consumed = target - offset;
        offset = target;
        fill(recycler);
        notifyPages();
        return consumed;
    }

    /** Lays out the items that show in the visible area and recycles the rest. */
    private void fill(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        int itemWidth = pageWidth() / columns;
        int itemHeight = pageHeight() / rows;
        int pageItems = rows * columns;
        for (int i = 0; i < getItemCount(); i++) {
            int page = i / pageItems;
            int row = i % pageItems / columns;
            int column = i % columns;
            int left = getPaddingLeft() + column * itemWidth + (orientation == HORIZONTAL ? page * pageWidth() - offset : 0);
            int top = getPaddingTop() + row * itemHeight + (orientation == VERTICAL ? page * pageHeight() - offset : 0);
            if (left + itemWidth <= 0 || left >= getWidth() || top + itemHeight <= 0 || top >= getHeight()) {
                continue;
            }
            View view = recycler.getViewForPosition(i);
            addView(view);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            view.measure(View.MeasureSpec.makeMeasureSpec(Math.max(0, itemWidth - lp.leftMargin - lp.rightMargin), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(Math.max(0, itemHeight - lp.topMargin - lp.bottomMargin), View.MeasureSpec.EXACTLY));
            layoutDecorated(view, left + lp.leftMargin, top + lp.topMargin,
                    left + itemWidth - lp.rightMargin, top + itemHeight - lp.bottomMargin);
        }
        List<RecyclerView.ViewHolder> scrap = new ArrayList<>(recycler.getScrapList());
        for (RecyclerView.ViewHolder holder : scrap) {
            recycler.recycleView(holder.itemView);
        }
    }

    private void notifyPages() {
        if (pageListener == null) {
            return;
        }
        int count = pageCount();
        if (count != lastPageCount) {
            lastPageCount = count;
            pageListener.onPageSizeChanged(count);
        }
        int page = Math.round(pagePosition());
        if (page != lastPage && count > 0) {
            lastPage = page;
            pageListener.onPageSelect(page);
        }
    }
}
