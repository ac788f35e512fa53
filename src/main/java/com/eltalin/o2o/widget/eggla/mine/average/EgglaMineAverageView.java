/*
 * Lays out a horizontal row of equal-width cells built from a list of EgglaMineAverageBean, as
 * either text cells or image cells with an optional badge. setDatas stores the list and the
 * display mode, clears the row and builds one child per bean. updateDatas rebuilds the row in the
 * mode from the last setDatas, and updateItem refreshes one child in place. Click handlers read
 * mDatas when tapped, so they report beans from the most recently set list.
 */
package com.eltalin.o2o.widget.eggla.mine.average;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.common.utils.ValidateUtil;

import java.util.List;

public class EgglaMineAverageView extends LinearLayout {
    private List<EgglaMineAverageBean> mDatas;
    private AverageType currentType;

    /**
     * A single LayoutParams instance with width 0 and weight 1 is given to every cell, so n cells
     * split the row width evenly. With 4 cells, each gets a quarter.
     */
    private LayoutParams itemLP;
    /**
     * A cell gets a click handler only if this field is non-null when the cell is built. The
     * handler reads this field again at click time.
     */
    private OnItemClickListener onItemClickListener;

    public enum AverageType {
        TEXT, IMAGE
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(T item, int position);
    }

    public EgglaMineAverageView(Context context) {
        this(context, null);
    }

    public EgglaMineAverageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EgglaMineAverageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOrientation(HORIZONTAL);
        itemLP = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        itemLP.weight = 1;
    }

    public void setDatas(List<EgglaMineAverageBean> datas, AverageType currentType) {
        mDatas = datas;
        removeAllViews();
        this.currentType = currentType;
        switch (currentType) {
            case IMAGE:
                setImgDatas();
                break;
            case TEXT:
                setTextDatas();
                break;
            default:
        }
    }

    /**
     * A prior setDatas call is required, because currentType is set only there. Switching on a
     * null currentType throws NullPointerException.
     */
    public void updateDatas(List<EgglaMineAverageBean> datas) {
        mDatas = datas;
        removeAllViews();
        switch (currentType) {
            case IMAGE:
                updateImgDatas();
                break;
            case TEXT:
                setTextDatas();
                break;
            default:
        }
    }

    /**
     * A child already at index i is reused and has its content rewritten. Otherwise a new image
     * cell is created, given itemLP and appended. updateDatas clears all children before calling
     * this, so on that path every cell is new.
     */
    private void updateImgDatas() {
        for (int i = 0; i < mDatas.size(); i++) {
            EgglaMineAverageImageItem item;
            if (i<getChildCount()){
                item = (EgglaMineAverageImageItem) getChildAt(i);
            }else {
                item = new EgglaMineAverageImageItem(getContext());

            }
            int imgRes = mDatas.get(i).getImgRes();
            // An imgRes of 0 means the bean carries a Drawable instead, so the Drawable overload
            // is used.
            if (imgRes == 0) {
                item.setTextAndImg(mDatas.get(i).getImgDrawable(), mDatas.get(i).getBottomText());
            } else {
                item.setTextAndImg(imgRes, mDatas.get(i).getBottomText());
            }
            // setNum runs only for a non-null count, so a bean with no num leaves the badge as the
            // layout inflated it.
            if (ValidateUtil.isNotNull(mDatas.get(i).getNum())) {
                item.setNum(mDatas.get(i).getNum());
            }

            if (i>=getChildCount()){
                item.setLayoutParams(itemLP);
            }
            if (null != onItemClickListener) {
                final int finalI = i;
                item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.onItemClick(mDatas.get(finalI), finalI);
                    }
                });
            }
            if (i>=getChildCount()) {
                addView(item);
            }
        }
    }

    private void setImgDatas() {
        for (int i = 0; i < mDatas.size(); i++) {
            EgglaMineAverageImageItem item = new EgglaMineAverageImageItem(getContext());
            int imgRes = mDatas.get(i).getImgRes();
            if (imgRes == 0) {
                item.setTextAndImg(mDatas.get(i).getImgDrawable(), mDatas.get(i).getBottomText());
            } else {
                item.setTextAndImg(imgRes, mDatas.get(i).getBottomText());
            }
            if (ValidateUtil.isNotNull(mDatas.get(i).getNum())) {
                item.setNum(mDatas.get(i).getNum());
            }

            item.setLayoutParams(itemLP);
            if (null != onItemClickListener) {
                final int finalI = i;
                item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.onItemClick(mDatas.get(finalI), finalI);
                    }
                });
            }
            addView(item);
        }
    }

    /**
     * Text cells are built fresh each time. Unlike image cells, they have no badge and no reuse
     * path.
     */
    private void setTextDatas() {
        for (int i = 0; i < mDatas.size(); i++) {
            EgglaMineAverageTextItem item = new EgglaMineAverageTextItem(getContext());
            item.setText(mDatas.get(i).getTopText(), mDatas.get(i).getBottomText());
            item.setLayoutParams(itemLP);
            if (null != onItemClickListener) {
                final int finalI = i;
                item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.onItemClick(mDatas.get(finalI), finalI);
                    }
                });
            }
            addView(item);
        }
    }

    /**
     * Updates the child view at the given index with the bean's content.
     *
     * @param dataType index of the child view to update
     * @param bean
     */
    public void updateItem(int dataType, EgglaMineAverageBean bean) {
        // dataType is used as a child index, so that child must exist and match currentType. If
        // not, getChildAt returns null or the cast throws ClassCastException. In IMAGE mode the
        // image always goes through the resource-id overload, and the badge is not updated.
        switch (currentType) {
            case IMAGE:
                ((EgglaMineAverageImageItem) getChildAt(dataType)).setTextAndImg(bean.getImgRes(), bean.getBottomText());
                break;
            case TEXT:
                ((EgglaMineAverageTextItem) getChildAt(dataType)).setText(bean.getTopText(), bean.getBottomText());
                break;
            default:
        }
    }
}
