/*
 * Vertical category list that builds one EgglaVClassItemView per GoodsBean.DataBean, labels it
 * with the bean's name and selects the first entry. A tap hands the tapped bean itself, not its
 * index, to the OnItemSelected listener, then moves the highlight to that entry. The enclosing
 * ScrollView is exposed so callers can scroll the list themselves.
 */
package com.eltalin.baidushenghuo.views.scrollclassview.vscrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.bean.GoodsBean;

import java.util.List;

public class EgglaVScrollClassView extends FrameLayout {

    private LinearLayout egglaViewScrollclassContainer;
    private OnItemSelected onItemSelected;
    private ScrollView egglaViewVscrollclassScroll;


    public OnItemSelected getOnItemSelected() {
        return onItemSelected;
    }

    public void setOnItemSelected(OnItemSelected onItemSelected) {
        this.onItemSelected = onItemSelected;
    }


    public EgglaVScrollClassView(Context context) {
        this(context, null);
    }

    public EgglaVScrollClassView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EgglaVScrollClassView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_vscrollclass,this);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        initView();
    }

    private void initView() {
        egglaViewScrollclassContainer = findViewById(R.id.eggla_view_vscrollclass_container);
        egglaViewVscrollclassScroll = findViewById(R.id.eggla_view_vscrollclass_scroll);
    }

    public void setClassDatas(List<GoodsBean.DataBean> classDatas){
        // Null is ignored and the existing entries stay; an empty list removes every entry.
        if (classDatas!=null) {
            egglaViewScrollclassContainer.removeAllViews();
            for (int i = 0; i < classDatas.size(); i++) {
                EgglaVClassItemView egglaVClassItemView = new EgglaVClassItemView(getContext());
                egglaVClassItemView.setTabText(classDatas.get(i).getName());
                if (i==0){
                    egglaVClassItemView.setStatusSelect(true);
                }
                int position = i;
                egglaVClassItemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onItemSelected!=null){
                            // The bean is read from the caller's list at tap time, not when the
                            // entry was built, so changes the caller makes to that list later are
                            // seen here.
                            onItemSelected.onItemSelected(classDatas.get(position));
                        }
                        updateStatus(position);
                    }
                });
                egglaViewScrollclassContainer.addView(egglaVClassItemView);
            }
        }
    }

    /**
     * 获取分类列表外层的 scrollView
     * @return 分类列表的 scrollView
     */
    public ScrollView getScrollView(){
        return egglaViewVscrollclassScroll;
    }


    /**
     * Selects the entry at position and clears all others, casting each child to
     * EgglaVClassItemView. For position 0 of three entries, entry 0 is highlighted and entries 1
     * and 2 are cleared.
     */
    private void updateStatus(int position) {
        for (int i = 0; i < egglaViewScrollclassContainer.getChildCount(); i++) {
            EgglaVClassItemView childAt = (EgglaVClassItemView) egglaViewScrollclassContainer.getChildAt(i);
            if (i==position){
                childAt.setStatusSelect(true);
            }else {
                childAt.setStatusSelect(false);
            }
        }
    }


    public interface OnItemSelected {
        void onItemSelected(GoodsBean.DataBean dataBean);
    }
}
