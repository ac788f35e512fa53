/*
 * Draws the header of the section at the top of a sectioned list over the rows after the list
 * itself is drawn. The header view is fetched from the adapter only when the section changes, and
 * is measured and laid out by hand. When the next section's header reaches it, the pinned header
 * is shifted up. The nested listener converts raw list clicks into a section plus a position
 * within that section.
 */
package com.eltalin.baidushenghuo.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.eltalin.baidushenghuo.adapter.SectionedBaseAdapter;

/**
 * A ListView over a SectionedBaseAdapter that keeps the header of the section at the top pinned
 * while its items scroll under it; the next header pushes it up. Clicks are reported as
 * section and position within the section.
 */
public class PinnedHeaderListView extends ListView {

    /** Receives item clicks as (section, position in section) and header clicks as the section. */
    public abstract static class OnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int rawPosition, long id) {
            // ListView positions count rows added with addHeaderView, and subtracting them gives
            // the adapter position.
            int position = rawPosition - ((ListView) parent).getHeaderViewsCount();
            ListAdapter adapter = ((ListView) parent).getAdapter();
            // A list with header or footer views wraps its adapter, so the wrapper is unwrapped to
            // reach the sectioned adapter.
            if (adapter instanceof android.widget.HeaderViewListAdapter) {
                adapter = ((android.widget.HeaderViewListAdapter) adapter).getWrappedAdapter();
            }
            // Clicks on list header or footer rows fall outside 0..count-1 and are ignored, as are
            // clicks when the adapter is not sectioned.
            if (!(adapter instanceof SectionedBaseAdapter) || position < 0 || position >= adapter.getCount()) {
                return;
            }
            SectionedBaseAdapter sectioned = (SectionedBaseAdapter) adapter;
            int section = sectioned.getSectionForPosition(position);
            if (sectioned.isSectionHeader(position)) {
                onSectionClick(parent, view, section, id);
            } else {
                onItemClick(parent, view, section, sectioned.getPositionInSectionForPosition(position), id);
            }
        }

        public abstract void onItemClick(AdapterView<?> parent, View view, int section, int position, long id);

        public abstract void onSectionClick(AdapterView<?> parent, View view, int section, long id);
    }

    private SectionedBaseAdapter sectionedAdapter;
    private View pinnedHeader;
    private int pinnedSection = -1;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        sectionedAdapter = adapter instanceof SectionedBaseAdapter ? (SectionedBaseAdapter) adapter : null;
        // Dropping the cached header makes the first draw fetch one from the new adapter.
        pinnedHeader = null;
        pinnedSection = -1;
        super.setAdapter(adapter);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        super.setOnItemClickListener(listener);
    }

    @Override
    protected void handleDataChanged() {
        super.handleDataChanged();
        // After a data change a position may belong to another section, so resetting this forces a
        // fresh header on the next draw.
        pinnedSection = -1;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // This is negative while list header views are on screen, and then nothing is pinned.
        int first = getFirstVisiblePosition() - getHeaderViewsCount();
        if (sectionedAdapter == null || first < 0 || sectionedAdapter.getCount() == 0 || getChildCount() == 0) {
            return;
        }
        int section = sectionedAdapter.getSectionForPosition(first);
        // The previous header is passed back as the view to reuse, as with convertView.
        if (section != pinnedSection || pinnedHeader == null) {
            pinnedHeader = sectionedAdapter.getSectionHeaderView(section, pinnedHeader, this);
            pinnedSection = section;
        }
        // The header is never added as a child of the list, so it may have no layout params; it
        // gets full width and its own height.
        if (pinnedHeader.getLayoutParams() == null) {
            pinnedHeader.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Exact width inside the padding, with unspecified height so the header takes its natural
        // height.
        int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        pinnedHeader.measure(widthSpec, heightSpec);
        // The header is laid out at the origin; its place on screen comes from the canvas
        // translation below.
        pinnedHeader.layout(0, 0, pinnedHeader.getMeasuredWidth(), pinnedHeader.getMeasuredHeight());

        // The next section's header, when on screen, pushes the pinned one up.
        int offset = 0;
        // Child i shows adapter position first+i, and the loop stops at the first section header
        // below the top row.
        for (int i = 1; i < getChildCount(); i++) {
            int position = first + i;
            if (position < sectionedAdapter.getCount() && sectionedAdapter.isSectionHeader(position)) {
                int top = getChildAt(i).getTop();
                if (top < pinnedHeader.getMeasuredHeight()) {
                    // With a header 40 px tall and the next header's top at 25, offset is -15, so
                    // the pinned header's bottom meets the incoming one. A top of 40 or more
                    // leaves offset at 0.
                    offset = top - pinnedHeader.getMeasuredHeight();
                }
                break;
            }
        }
        int save = canvas.save();
        canvas.translate(getPaddingLeft(), offset);
        // Clipping to the header's own box keeps it from drawing over the rows below.
        canvas.clipRect(0, 0, getWidth(), pinnedHeader.getMeasuredHeight());
        pinnedHeader.draw(canvas);
        canvas.restoreToCount(save);
    }
}
