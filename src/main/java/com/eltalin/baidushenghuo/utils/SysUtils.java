package com.eltalin.baidushenghuo.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.fragment.app.FragmentActivity;

import com.common.message.UserDateBean;
import com.eltalin.baidushenghuo.views.SmartScrollView;

public class SysUtils {

    /** Makes a ListView inside a ScrollView as tall as all its rows, so the page scrolls instead. */
    public static void setListViewHeight(ScrollView scrollView, ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int width = View.MeasureSpec.makeMeasureSpec(listView.getWidth() > 0 ? listView.getWidth()
                : scrollView.getWidth(), View.MeasureSpec.AT_MOST);
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(width, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    /**
     * The same for the home shop list; scrollToTop brings the page back to its top, as after a
     * first page. hasMore says whether more pages may follow (they are appended by the caller).
     */
    public static void setListViewHeight(FragmentActivity activity, final SmartScrollView scrollView, ListView listView, boolean scrollToTop, boolean hasMore) {
        setListViewHeight(scrollView, listView);
        if (scrollToTop) {
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.scrollTo(0, 0);
                }
            });
        }
    }

    public static View getItemView(Context context, int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    public static boolean isNullOrEmpty(UserDateBean bean) {
        return bean == null;
    }
}
