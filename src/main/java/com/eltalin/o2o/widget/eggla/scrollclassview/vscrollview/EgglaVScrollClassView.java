/*
 * Shows a vertical, scrollable list of categories, one EgglaVClassItemView row per bean, inside a
 * LinearLayout held by a ScrollView from the inflated layout. Three builders rebuild the rows:
 * setClassDatas for second-level beans, with or without a start position, and setFirstClassDatas
 * for first-level beans, with tag labels when isHaveTag is set. Each rebuild reads the language
 * setting once to pick the labels. A row click reports its bean and index to the listener, then
 * updateStatus re-marks the selection. setCurrentPos and scrollToPos let callers move the
 * highlight and the scroll offset from outside, and mDatas keeps the last second-level list for
 * getDatas.
 */
package com.eltalin.o2o.widget.eggla.scrollclassview.vscrollview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.o2o.bean.EgglaSecondaryBean;
import com.eltalin.soudian.R;

import java.util.List;

public class EgglaVScrollClassView extends FrameLayout {

    private LinearLayout egglaViewScrollclassContainer;
    private ScrollView svContainer;
    /**
     * Only setFirstClassDatas reads this, so it must be set before that call to affect the rows it
     * builds.
     */
    private boolean isHaveTag = false;

    public boolean isHaveTag() {
        return isHaveTag;
    }

    public List<EgglaSecondaryBean.DataBean.GoodsCategoryVOListBean> getDatas() {
        return mDatas;
    }

    /**
     * Counts the built rows. After setFirstClassDatas this can differ from getDatas().size(),
     * because that builder does not update mDatas.
     */
    public int getCategoryCount() {
        return egglaViewScrollclassContainer.getChildCount();
    }

    /**
     * 第一级分类是否显示标签，默认不显示
     * @param haveTag
     */
    public void setHaveTag(boolean haveTag) {
        isHaveTag = haveTag;
    }

    public EgglaVScrollClassView(Context context) {
        this(context, null);
    }

    public EgglaVScrollClassView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EgglaVScrollClassView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.eggla_view_vscrollclass, this);
        // The params are set on the view itself so it fills the parent width and wraps its height.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        initView();
    }

    private void initView() {
        // The container id comes from the com.eltalin.signin R class and the ScrollView id from
        // this module's R; both must exist in eggla_view_vscrollclass.
        egglaViewScrollclassContainer = findViewById(com.eltalin.signin.R.id.eggla_view_vscrollclass_container);
        svContainer = findViewById(R.id.sv_vscrollclass_container);
    }

    /**
     * Scrolls by the average row height, not by each row's measured position. For example, a
     * container 600 pixels high with 10 rows and currentPos 3 scrolls to 600 / 10 * 3 = 180. If
     * rows differ in height, the offset is only approximate.
     */
    public void scrollToPos(int currentPos) {
        int childCount = egglaViewScrollclassContainer.getChildCount();
        // Positions past the last row leave the scroll unchanged; 0 scrolls back to the top.
        if (childCount > currentPos) {
            int measuredHeight = egglaViewScrollclassContainer.getHeight();
            // The height is 0 before the first layout pass, so a call made then does nothing; call
            // this only after the view has been laid out.
            if (measuredHeight > 0) {
                //按单个分类的平均高度计算滚动距离
                int scrollTo = (int) (1.0f * measuredHeight / childCount * currentPos);
                svContainer.scrollTo(0, scrollTo);
            }
        }

    }

    public ScrollView getScrollView() {
        return svContainer;
    }

    /**
     * Generic, so one listener type serves both second-level and first-level beans. The field
     * below uses the raw type, so the bean arrives as whichever type the calling builder passes.
     */
    public interface OnItemSelected<T> {
        void onItemSelected(T dataBean, int pos);
    }

    private OnItemSelected onItemSelected;
    /**
     * Only the two setClassDatas overloads assign this, and it holds the caller's list reference
     * itself.
     */
    private List<EgglaSecondaryBean.DataBean.GoodsCategoryVOListBean> mDatas;

    public OnItemSelected getOnItemSelected() {
        return onItemSelected;
    }

    public void setOnItemSelected(OnItemSelected onItemSelected) {
        this.onItemSelected = onItemSelected;
    }

    /**
     * Null input keeps the existing rows and mDatas. Otherwise the rows are rebuilt and row 0 is
     * selected.
     */
    public void setClassDatas(List<EgglaSecondaryBean.DataBean.GoodsCategoryVOListBean> classDatas) {
        if (classDatas != null) {
            mDatas = classDatas;
            // An empty value or "cn" uses getName. Any other value reads the localized name
            // through LanguageUtils with the context, and falls back to getName when that comes
            // back empty.
            String sysSameLanguage = SharePreferenceMethodUtils.getSysSameLanguage();
            egglaViewScrollclassContainer.removeAllViews();
            for (int i = 0; i < classDatas.size(); i++) {
                EgglaVClassItemView egglaHClassItemView = new EgglaVClassItemView(getContext());
                if (TextUtils.isEmpty(sysSameLanguage) || sysSameLanguage.equals("cn")) {
                    egglaHClassItemView.setTabText(classDatas.get(i).getName());
                } else {
                    String gsonString = LanguageUtils.getGsonString(classDatas.get(i).getNameLang(), getContext());
                    if (!TextUtils.isEmpty(gsonString)) {
                        egglaHClassItemView.setTabText(gsonString);
                    } else {
                        egglaHClassItemView.setTabText(classDatas.get(i).getName());
                    }
                }
                if (i == 0) {
                    egglaHClassItemView.setStatusSelect(true);
                }
                final int finalI = i;
                // The listener reads classDatas.get(finalI) at click time, so the list passed in
                // must still hold at least finalI + 1 entries when a row is tapped.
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
        }
    }
    /**
     * Only the upper bound is checked, so a negative pos gets through and deselects every row.
     * Unlike a click, no listener call is made.
     */
    public void setCurrentPos(int pos){
        if(pos < egglaViewScrollclassContainer.getChildCount()){
            updateStatus(pos);
        }
    }

    /**
     * Builds the rows the same way as setClassDatas(List), then ends with updateStatus(pos), which
     * overrides the row-0 selection. For example, pos 2 on a list of 5 leaves only row 2 selected,
     * and pos 7 leaves none.
     */
    public void setClassDatas(List<EgglaSecondaryBean.DataBean.GoodsCategoryVOListBean> classDatas, int pos) {
        if (classDatas != null) {
            mDatas = classDatas;
            String sysSameLanguage = SharePreferenceMethodUtils.getSysSameLanguage();
            egglaViewScrollclassContainer.removeAllViews();
            for (int i = 0; i < classDatas.size(); i++) {
                EgglaVClassItemView egglaHClassItemView = new EgglaVClassItemView(getContext());
                if (TextUtils.isEmpty(sysSameLanguage) || sysSameLanguage.equals("cn")) {
                    egglaHClassItemView.setTabText(classDatas.get(i).getName());
                } else {
                    String gsonString = LanguageUtils.getGsonString(classDatas.get(i).getNameLang(), getContext());
                    if (!TextUtils.isEmpty(gsonString)) {
                        egglaHClassItemView.setTabText(gsonString);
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
     * 设置一级分类数据并选中指定位置
     * @param classDatas
     * @param pos
     */
    public void setFirstClassDatas(List<EgglaSecondaryBean.DataBean> classDatas, int pos) {
        // First-level beans are not stored in mDatas, so getDatas still returns the last
        // second-level list after this call.
        if (classDatas != null) {
            String sysSameLanguage = SharePreferenceMethodUtils.getSysSameLanguage();
            egglaViewScrollclassContainer.removeAllViews();
            for (int i = 0; i < classDatas.size(); i++) {
                EgglaVClassItemView egglaHClassItemView = new EgglaVClassItemView(getContext());
                // The tag label shows only when isHaveTag is on and ValidateUtil.isNotNull accepts
                // the bean's tags; otherwise the row keeps the layout's default tag visibility.
                if (isHaveTag && ValidateUtil.isNotNull(classDatas.get(i).getTags())) {
                    egglaHClassItemView.setTag(classDatas.get(i).getTags());
                }
                if (TextUtils.isEmpty(sysSameLanguage) || sysSameLanguage.equals("cn")) {
                    egglaHClassItemView.setTabText(classDatas.get(i).getName());
                } else {
                    String gsonString = LanguageUtils.getGsonString(classDatas.get(i).getNameLang(), getContext());
                    if (!TextUtils.isEmpty(gsonString)) {
                        egglaHClassItemView.setTabText(gsonString);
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
            // The selection at pos replaces the default row-0 highlight, as in the two-argument
            // setClassDatas.
            updateStatus(pos);
        }
    }

    /**
     * Selects only the row at currentPos and clears the rest. The cast needs every container child
     * to be an EgglaVClassItemView, which holds because each builder calls removeAllViews before
     * adding rows.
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
