/*
 * Renders a vertical list of EgglaSecondSortBean categories as EgglaVClassItemView rows inside the
 * container from eggla_view_vscrollclass, the same layout that EgglaVScrollClassView uses. Both
 * setClassDatas overloads clear and rebuild the rows, choose each label from the stored language
 * setting and select row 0; the two-argument form then moves the selection to pos. Clicking a row
 * reports its bean and index to OnItemSelected and then redraws the selection through
 * updateStatus. The class keeps no list field; each row's listener holds the list it was built
 * from.
 */
package com.eltalin.o2o.widget.eggla.scrollclassview.vscrollview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.o2o.bean.EgglaSecondSortBean;
import com.eltalin.soudian.R;

import java.util.List;

public class EgglaVScrollClassViewV2 extends FrameLayout {

    private LinearLayout egglaViewScrollclassContainer;

    public EgglaVScrollClassViewV2(Context context) {
        this(context, null);
    }

    public EgglaVScrollClassViewV2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EgglaVScrollClassViewV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.eggla_view_vscrollclass, this);
        // The view fills the parent width and wraps its height, matching the other vertical list
        // view.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        initView();
    }

    private void initView() {
        // Only the container is looked up; the layout's ScrollView is not kept here.
        egglaViewScrollclassContainer = findViewById(com.eltalin.signin.R.id.eggla_view_vscrollclass_container);
    }

    public interface OnItemSelected {
        /**
         * Gets the clicked bean and its index in the list given to setClassDatas.
         */
        void onItemSelected(EgglaSecondSortBean dataBean, int pos);
    }

    private OnItemSelected onItemSelected;

    public OnItemSelected getOnItemSelected() {
        return onItemSelected;
    }

    public void setOnItemSelected(OnItemSelected onItemSelected) {
        this.onItemSelected = onItemSelected;
    }

    /**
     * Null input keeps the existing rows; an empty list clears them and adds none.
     */
    public void setClassDatas(List<EgglaSecondSortBean> classDatas) {
        if (classDatas != null) {
            // An empty value or "cn" uses getName. Any other value uses the one-argument
            // LanguageUtils.getGsonString on getNameLang, called twice per row, and falls back to
            // getName when the result is empty.
            String sysSameLanguage = SharePreferenceMethodUtils.getSysSameLanguage();
            egglaViewScrollclassContainer.removeAllViews();
            for (int i = 0; i < classDatas.size(); i++) {
                EgglaVClassItemView egglaHClassItemView = new EgglaVClassItemView(getContext());
                if (TextUtils.isEmpty(sysSameLanguage) || sysSameLanguage.equals("cn")) {
                    egglaHClassItemView.setTabText(classDatas.get(i).getName());
                } else {
                    if (!TextUtils.isEmpty(LanguageUtils.getGsonString(classDatas.get(i).getNameLang()))) {
                        egglaHClassItemView.setTabText(LanguageUtils.getGsonString(classDatas.get(i).getNameLang()));
                    } else {
                        egglaHClassItemView.setTabText(classDatas.get(i).getName());
                    }
                }
                if (i == 0) {
                    egglaHClassItemView.setStatusSelect(true);
                }
                final int finalI = i;
                // The index is captured as a final local, and the bean is read from classDatas at
                // click time, so that list must still hold at least finalI + 1 entries when a row
                // is tapped.
                egglaHClassItemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A missing listener only skips the callback; the row still becomes
                        // selected.
                        if (onItemSelected != null) {
                            onItemSelected.onItemSelected(classDatas.get(finalI), finalI);
                        }
                        updateStatus(finalI);
                    }
                });
                egglaViewScrollclassContainer.addView(egglaHClassItemView);
            }
        }
    }

    /**
     * Builds the rows like setClassDatas(List), then lets updateStatus(pos) replace the row-0
     * highlight. For example, pos 1 on three rows selects only row 1, and a pos of 3 or more
     * leaves no row selected.
     */
    public void setClassDatas(List<EgglaSecondSortBean> classDatas, int pos) {
        if (classDatas != null) {
            String sysSameLanguage = SharePreferenceMethodUtils.getSysSameLanguage();
            egglaViewScrollclassContainer.removeAllViews();
            for (int i = 0; i < classDatas.size(); i++) {
                EgglaVClassItemView egglaHClassItemView = new EgglaVClassItemView(getContext());
                if (TextUtils.isEmpty(sysSameLanguage) || sysSameLanguage.equals("cn")) {
                    egglaHClassItemView.setTabText(classDatas.get(i).getName());
                } else {
                    if (!TextUtils.isEmpty(LanguageUtils.getGsonString(classDatas.get(i).getNameLang()))) {
                        egglaHClassItemView.setTabText(LanguageUtils.getGsonString(classDatas.get(i).getNameLang()));
                    } else {
                        egglaHClassItemView.setTabText(classDatas.get(i).getName());
                    }
                }
                if (i == 0) {
                    egglaHClassItemView.setStatusSelect(true);
                }
                final int finalI = i;
                egglaHClassItemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemSelected != null) {
                            onItemSelected.onItemSelected(classDatas.get(finalI), finalI);
                        }
                        updateStatus(finalI);
                    }
                });
                egglaViewScrollclassContainer.addView(egglaHClassItemView);
            }
            updateStatus(pos);
        }
    }

    /**
     * Walks all rows, selecting the one at currentPos and clearing the rest. The cast needs every
     * child to be an EgglaVClassItemView, which holds because each builder empties the container
     * first.
     */
    private void updateStatus(int currentPos) {
        for (int i = 0; i < egglaViewScrollclassContainer.getChildCount(); i++) {
            EgglaVClassItemView childAt = (EgglaVClassItemView) egglaViewScrollclassContainer.getChildAt(i);
            if (i == currentPos) {
                childAt.setStatusSelect(true);
            } else {
                childAt.setStatusSelect(false);
            }
        }
    }
}
