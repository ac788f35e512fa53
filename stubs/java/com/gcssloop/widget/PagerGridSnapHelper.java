// Replacement written for this project: makes a PagerGridLayoutManager list stop on whole pages after a drag or fling.
package com.gcssloop.widget;

import androidx.recyclerview.widget.RecyclerView;

public class PagerGridSnapHelper extends RecyclerView.OnFlingListener {
    private RecyclerView recyclerView;

    /**
     * Each call replaces any fling listener already set and adds another scroll listener, with no
     * check; RecyclerView's SnapHelper, which the library's helper is built on, throws when a
     * different fling listener is already present and detaches when given null.
     */
    public void attachToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.setOnFlingListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && rv.getLayoutManager() instanceof PagerGridLayoutManager) {
                    PagerGridLayoutManager manager = (PagerGridLayoutManager) rv.getLayoutManager();
                    scrollToPage(manager, Math.round(manager.pagePosition()));
                }
            }
        });
    }

    /** A fling moves on to the next page in its direction. */
    @Override
    public boolean onFling(int velocityX, int velocityY) {
        if (!(recyclerView.getLayoutManager() instanceof PagerGridLayoutManager)) {
            return false;
        }
        PagerGridLayoutManager manager = (PagerGridLayoutManager) recyclerView.getLayoutManager();
        int velocity = manager.canScrollHorizontally() ? velocityX : velocityY;
        float position = manager.pagePosition();
        scrollToPage(manager, velocity > 0 ? (int) Math.ceil(position) : velocity < 0 ? (int) Math.floor(position) : Math.round(position));
        return true;
    }

    private void scrollToPage(PagerGridLayoutManager manager, int page) {
        int distance = manager.distanceToPage(page);
        if (distance != 0) {
            if (manager.canScrollHorizontally()) {
                recyclerView.smoothScrollBy(distance, 0);
            } else {
                recyclerView.smoothScrollBy(0, distance);
            }
        }
    }
}
