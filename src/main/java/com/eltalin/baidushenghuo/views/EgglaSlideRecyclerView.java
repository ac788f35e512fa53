package com.eltalin.baidushenghuo.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list whose rows slide left to show a menu. A row is a layout whose first child is the menu
 * (for example a delete button at the right edge) and whose last child is the content lying over
 * it; a sideways drag moves the content left by up to the menu's width. One row is open at a
 * time; closeMenu() slides it back.
 */
public class EgglaSlideRecyclerView extends RecyclerView {

    private final int touchSlop;
    private View openRow;
    private View touchedRow;
    private float downX;
    private float downY;
    private float lastX;
    private boolean sliding;

    public EgglaSlideRecyclerView(Context context) {
        this(context, null);
    }

    public EgglaSlideRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EgglaSlideRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Width of the hidden menu of a row: its first child when the row holds more than one. */
    private static int menuWidth(View row) {
        if (row instanceof ViewGroup && ((ViewGroup) row).getChildCount() > 1) {
            return ((ViewGroup) row).getChildAt(0).getWidth();
        }
        return 0;
    }

    /** How far the row's content is moved left. */
    private static void slide(View row, float offset) {
        ViewGroup group = (ViewGroup) row;
        group.getChildAt(group.getChildCount() - 1).setTranslationX(-offset);
    }

    private static float offset(View row) {
        ViewGroup group = (ViewGroup) row;
        return -group.getChildAt(group.getChildCount() - 1).getTranslationX();
    }

    public void closeMenu() {
        if (openRow != null) {
            slide(openRow, 0);
            openRow = null;
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_DRAGGING) {
            closeMenu();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = e.getX();
                downY = e.getY();
                sliding = false;
                touchedRow = findChildViewUnder(e.getX(), e.getY());
                if (openRow != null && openRow != touchedRow) {
                    closeMenu();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(e.getX() - downX);
                float dy = Math.abs(e.getY() - downY);
                if (touchedRow != null && menuWidth(touchedRow) > 0 && dx > touchSlop && dx > dy) {
                    sliding = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!sliding || touchedRow == null) {
            return super.onTouchEvent(e);
        }
        int menu = menuWidth(touchedRow);
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float target = offset(touchedRow) + lastX - e.getX();
                slide(touchedRow, Math.max(0, Math.min(menu, target)));
                lastX = e.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (offset(touchedRow) > menu / 2f) {
                    slide(touchedRow, menu);
                    openRow = touchedRow;
                } else {
                    slide(touchedRow, 0);
                    openRow = null;
                }
                sliding = false;
                return true;
            default:
                return true;
        }
    }
}
