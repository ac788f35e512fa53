/*
 * Shows a horizontally scrolling strip of category tabs built from EgglaHomeClassBean.DataBean
 * items, and tracks which tab is selected. setClassDatas rebuilds the strip, picks each tab's
 * texts by the stored system language and marks the default position. A tap reports the item to
 * OnItemSelected and then restyles every tab through updateStatus. Scroll offsets of the inner
 * HorizontalScrollView are logged and forwarded to OnScrollListener, and scrollPosTo moves the
 * strip from code.
 */
package com.eltalin.o2o.widget.eggla.scroll;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.LogUtils;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.o2o.bean.EgglaHomeClassBean;
import com.eltalin.soudian.R;

import java.util.List;

public class EgglaHomeScrollClassView extends FrameLayout {
    private LinearLayout egglaViewScrollclassContainer;
    private HorizontalScrollView egglaViewScrollclassHsv;
    private OnItemSelected onItemSelected;
    private OnScrollListener onScrollListener;

    public OnScrollListener getOnScrollListener() {
        return onScrollListener;
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    public OnItemSelected getOnItemSelected() {
        return onItemSelected;
    }

    public void setOnItemSelected(OnItemSelected onItemSelected) {
        this.onItemSelected = onItemSelected;
    }

    public EgglaHomeScrollClassView(Context context) {
        this(context, null);
    }

    public EgglaHomeScrollClassView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EgglaHomeScrollClassView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.eggla_view_scrollclass, this);
        initView();
        initListener();
    }

    private void initListener() {
        // Every scroll change is logged and then passed on unchanged. With no listener set, only
        // the log happens.
        egglaViewScrollclassHsv.setOnScrollChangeListener(new OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                LogUtils.eTag("Eggla横向滑动", scrollX + "" + "=" + scrollY + "=" + oldScrollX + "=" + oldScrollY);
                if (null != onScrollListener) {
                    onScrollListener.onScroll(scrollX, scrollY, oldScrollX, oldScrollY);
                }
            }
        });
    }

    private void initView() {
        egglaViewScrollclassContainer = findViewById(R.id.eggla_view_scrollclass_container);
        egglaViewScrollclassHsv = findViewById(R.id.eggla_view_scrollclass_hsv);
    }

    /**
     * A null list is ignored and the current tabs stay. An empty list clears them. A defaulPos
     * outside 0..size-1 leaves no tab selected. Only the default tab gets setStatusSelect, so the
     * other tabs keep the layout's initial styling until updateStatus runs.
     */
    public void setClassDatas(List<EgglaHomeClassBean.DataBean> classDatas, int defaulPos) {
        if (classDatas == null) return;
        egglaViewScrollclassContainer.removeAllViews();
        String sysSameLanguage = SharePreferenceMethodUtils.getSysSameLanguage();
        for (int i = 0; i < classDatas.size(); i++) {
            EgglaHomeClassItemView view = new EgglaHomeClassItemView(getContext());
            // An empty or "cn" language uses the plain name and descs. Any other language takes
            // the localized text from the Lang fields, and falls back to the plain field when that
            // text is empty.
            if (TextUtils.isEmpty(sysSameLanguage) || sysSameLanguage.equals("cn")) {
                view.setTabText(classDatas.get(i).getName());
                view.setFTitleText(classDatas.get(i).getDescs());
            } else {
                String gsonString = LanguageUtils.getGsonString(classDatas.get(i).getNameLang());
                String gsonString1 = LanguageUtils.getGsonString(classDatas.get(i).getDescsLang());

                if (TextUtils.isEmpty(gsonString)) {
                    view.setTabText(classDatas.get(i).getName());
                } else {
                    view.setTabText(LanguageUtils.getGsonString(classDatas.get(i).getNameLang()));
                }
                if (TextUtils.isEmpty(gsonString1)) {
                    view.setFTitleText(classDatas.get(i).getDescs());
                } else {
                    view.setFTitleText(LanguageUtils.getGsonString(classDatas.get(i).getDescsLang()));
                }
            }

            // The first tab always ends up with its plain name and descs, which overrides any
            // localized text set above. For example, in a non-cn language tab 0 still shows
            // getName().
            if (i == 0) {
                view.setTabText(classDatas.get(i).getName());
                view.setFTitleText(classDatas.get(i).getDescs());
            }
            if (i == defaulPos) {
                view.setStatusSelect(true);
            }
            // Each tab captures its own position. The listener is read at tap time, so a listener
            // set after setClassDatas still receives taps. updateStatus runs whether or not a
            // listener exists.
            final int finalI = i;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != onItemSelected) {
                        onItemSelected.onItemSelected(finalI, classDatas.get(finalI));
                    }
                    updateStatus(finalI);
                }
            });
            egglaViewScrollclassContainer.addView(view);
        }
    }

    /**
     * Selects the tab at position and deselects all the others. A position outside the child range
     * deselects every tab. Every child must be an EgglaHomeClassItemView for the cast to hold.
     */
    public void updateStatus(int position) {
        for (int i = 0; i < egglaViewScrollclassContainer.getChildCount(); i++) {
            EgglaHomeClassItemView child = (EgglaHomeClassItemView) egglaViewScrollclassContainer.getChildAt(i);
            if (i == position) {
                child.setStatusSelect(true);
            } else {
                child.setStatusSelect(false);
            }
        }
    }

    public void hideOrShowItem(int index, int visibility) {
        // Only the upper bound is checked here, so index must not be negative.
        if (egglaViewScrollclassContainer.getChildCount() > index) {
            View childAt = egglaViewScrollclassContainer.getChildAt(index);
            childAt.setVisibility(visibility);
        }
    }

    public interface OnItemSelected {

        void onItemSelected(int position, EgglaHomeClassBean.DataBean selectData);
    }

    public interface OnScrollListener {
        void onScroll(int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    //平滑滚动
    public void scrollPosTo(int posX) {
        // posX is a pixel offset in the scroll view's content. y stays 0 because the strip scrolls
        // only horizontally.
        egglaViewScrollclassHsv.smoothScrollTo(posX, 0);
    }
}
