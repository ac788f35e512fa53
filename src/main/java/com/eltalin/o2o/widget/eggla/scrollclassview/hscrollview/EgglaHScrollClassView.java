/*
 * Builds a row of category tabs from a list of category beans, one EgglaHClassItemView per entry,
 * inside the LinearLayout from the inflated layout. setClassDatas clears and rebuilds the row,
 * picks each label from the stored language setting, and marks the first tab selected. A tab click
 * first reports the bean and its index to the OnItemSelected listener. It then runs updateStatus,
 * which re-marks the selection so only the clicked tab shows as selected.
 */
package com.eltalin.o2o.widget.eggla.scrollclassview.hscrollview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.o2o.bean.EgglaSecondaryBean;
import com.eltalin.soudian.R;

import java.util.List;

public class EgglaHScrollClassView extends FrameLayout {

    private LinearLayout egglaViewScrollclassContainer;

    public EgglaHScrollClassView(Context context) {
        this(context, null);
    }

    public EgglaHScrollClassView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EgglaHScrollClassView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.eggla_view_scrollclass, this);
        initView();
    }

    private void initView() {
        egglaViewScrollclassContainer = findViewById(R.id.eggla_view_scrollclass_container);
    }

    public interface OnItemSelected {
        /**
         * Receives the clicked category bean and its zero-based index in the list passed to
         * setClassDatas.
         */
        void onItemSelected(EgglaSecondaryBean.DataBean.GoodsCategoryVOListBean dataBean, int pos);
    }

    private OnItemSelected onItemSelected;

    public OnItemSelected getOnItemSelected() {
        return onItemSelected;
    }

    public void setOnItemSelected(OnItemSelected onItemSelected) {
        this.onItemSelected = onItemSelected;
    }

    /**
     * Null input leaves the current tabs in place; an empty list clears the row and adds none.
     */
    public void setClassDatas(List<EgglaSecondaryBean.DataBean.GoodsCategoryVOListBean> classDatas) {
        if (classDatas != null) {
            // The language is read once per rebuild. An empty value or "cn" uses getName. Any
            // other value uses the localized string from getNameLang, and falls back to getName
            // when that string is empty.
            String sysSameLanguage = SharePreferenceMethodUtils.getSysSameLanguage();
            egglaViewScrollclassContainer.removeAllViews();
            for (int i = 0; i < classDatas.size(); i++) {
                EgglaHClassItemView egglaHClassItemView = new EgglaHClassItemView(getContext());
                EgglaSecondaryBean.DataBean.GoodsCategoryVOListBean goodsCategoryVOListBean = classDatas.get(i);
                if (TextUtils.isEmpty(sysSameLanguage) || sysSameLanguage.equals("cn")) {
                    egglaHClassItemView.setTabText(classDatas.get(i).getName());
                } else {
                    if (!TextUtils.isEmpty(LanguageUtils.getGsonString(classDatas.get(i).getNameLang()))) {
                        egglaHClassItemView.setTabText(LanguageUtils.getGsonString(classDatas.get(i).getNameLang()));
                    } else {
                        egglaHClassItemView.setTabText(classDatas.get(i).getName());
                    }
                }
                // On rebuild only the first tab is marked; the others keep their inflated default
                // state until a click runs updateStatus.
                if (i == 0) {
                    egglaHClassItemView.setStatusSelect(true);
                }
                // The index is copied into a final local so each listener keeps its own position.
                // The bean from this iteration is captured too, so later replacing a list entry
                // does not change which bean the tab reports.
                final int finalI = i;
                egglaHClassItemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is called before the selection is redrawn. A missing
                        // listener only skips the callback, and the tab still becomes selected.
                        if (onItemSelected != null) {
                            onItemSelected.onItemSelected(goodsCategoryVOListBean, finalI);
                        }
                        updateStatus(finalI);
                    }
                });
                egglaViewScrollclassContainer.addView(egglaHClassItemView);
            }
        }
    }

    /**
     * Walks every child and selects only the one at currentPos; an index outside the range
     * deselects all tabs. The cast needs every container child to be an EgglaHClassItemView, which
     * holds because setClassDatas empties the container before adding tabs.
     */
    private void updateStatus(int currentPos) {
        for (int i = 0; i < egglaViewScrollclassContainer.getChildCount(); i++) {
            EgglaHClassItemView childAt = (EgglaHClassItemView) egglaViewScrollclassContainer.getChildAt(i);
            if (i == currentPos) {
                childAt.setStatusSelect(true);
            } else {
                childAt.setStatusSelect(false);
            }
        }
    }
}
