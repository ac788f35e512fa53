/*
 * Lays out its children in rows, left to right, starting a new row when the next child would pass
 * the right edge. setDatas builds one child per entry by reflection from an item class that must
 * be a View implementing ItemViewImpl, and wires a tap to select just that child and notify the
 * listener. onMeasure and onLayout walk the visible children with the same wrap rule, using one
 * spacing both between items and between rows. onMeasure also counts the rows for getLines.
 */
package com.eltalin.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Lays out its items left to right, wrapping to new lines. setDatas makes one item view per
 * entry from the given item class, which needs a (Context) constructor.
 */
public class FlowLayout extends ViewGroup {
    /**
     * 5 dp in pixels, used both between items and between rows.
     */
    private final int spacing;
    /**
     * Written only by onMeasure, so it is 0 until the first measure.
     */
    private int lines;
    private OnItemSelectListener onItemSelectListener;

    /** An entry shown by an item view. */
    public interface ModuleImpl {
        String getItemText();
    }

    /** An item view. */
    public interface ItemViewImpl {
        void setItemData(ModuleImpl data);

        void setSelect(boolean isSelect);
    }

    public interface OnItemSelectListener {
        void onItemSelect(int position, ModuleImpl data);
    }

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        spacing = (int) (5 * getResources().getDisplayMetrics().density);
    }

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }

    /** Replaces the items (each a ModuleImpl). A tap selects that item alone and tells the listener. */
    public void setDatas(final List<?> datas, Class<? extends ItemViewImpl> itemClass) {
        removeAllViews();
        if (datas == null) {
            return;
        }
        for (int i = 0; i < datas.size(); i++) {
            final ItemViewImpl item;
            try {
                // Needs a public constructor taking only a Context; any failure to build one
                // becomes an IllegalArgumentException carrying the cause.
                item = itemClass.getConstructor(Context.class).newInstance(getContext());
            } catch (Exception e) {
                throw new IllegalArgumentException(itemClass.getName() + " needs a public (Context) constructor", e);
            }
            final int position = i;
            // Every entry must be a ModuleImpl, and the item class must be a View, or these casts
            // throw.
            final ModuleImpl data = (ModuleImpl) datas.get(i);
            item.setItemData(data);
            View view = (View) item;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Marks only the tapped child selected; every child must implement
                    // ItemViewImpl.
                    for (int j = 0; j < getChildCount(); j++) {
                        ((ItemViewImpl) getChildAt(j)).setSelect(j == position);
                    }
                    if (onItemSelectListener != null) {
                        onItemSelectListener.onItemSelect(position, data);
                    }
                }
            });
            addView(view);
        }
    }

    /** How many lines the items take at the last measured width. */
    public int getLines() {
        return lines;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Room for items inside the horizontal padding.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // With an unspecified width nothing wraps and all items sit on one line.
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int x = 0;
        int lineHeight = 0;
        int height = 0;
        int widest = 0;
        lines = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            if (lines == 0 || (bounded && x > 0 && x + w > maxWidth)) {
                // Adds the finished line's height plus one spacing, except before the first line.
                height += lines == 0 ? 0 : lineHeight + spacing;
                lines++;
                x = 0;
                lineHeight = 0;
            }
            x += w + spacing;
            // x - spacing drops the trailing gap, so widest is the real width of the widest line.
            widest = Math.max(widest, x - spacing);
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // Adds the last line, which the loop never closes.
        height += lineHeight;
        // An exact width is kept; otherwise the layout asks for its widest line plus padding,
        // which resolveSize caps at an AT_MOST limit.
        int width = bounded && MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(widthMeasureSpec) : widest + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Right limit in the layout's own coordinates; it matches onMeasure's room, so items wrap
        // at the same places.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // The same wrap rule as onMeasure: only when a child is not first in its row and would
            // pass the right limit.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + spacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
