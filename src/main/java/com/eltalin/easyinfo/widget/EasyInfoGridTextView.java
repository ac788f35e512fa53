/*
 * Lays out a list of category entries as a vertical stack of horizontal rows, three text cells per
 * row, with cell sizes derived from this view's own width. Because the width is only known after
 * layout, the constructor posts a runnable that sets mIsLayout and builds the rows. A setDatas
 * call before that runnable only stores the list; after it, setDatas rebuilds at once. A click
 * records the position, marks that cell selected and notifies the listener, and getChoiceItem and
 * getChoiceData read the recorded position back.
 */
package com.eltalin.easyinfo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.utils.ValidateUtil;
import com.eltalin.easyinfo.R;
import com.eltalin.easyinfo.bean.EasyInfoInformationClassBean;
import com.eltalin.easyinfo.utils.EasyInfoDatasUtil;
import com.eltalin.easyinfo.utils.EasyInfoLanguageUtil;

import java.util.List;

public class EasyInfoGridTextView extends LinearLayout {

    /**
     * Set only from the posted runnable; it keeps cells from being built while getWidth() still
     * returns 0.
     */
    private boolean mIsLayout = false;

    private List<EasyInfoInformationClassBean.DataBean> mDatas;

    /**
     * -1 means nothing is chosen. It is not reset when setDatas replaces the list, which is why
     * getChoiceData range-checks it.
     */
    private int mChoicePosition = -1;

    public EasyInfoGridTextView(Context context) {
        this(context, null);
    }

    public EasyInfoGridTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasyInfoGridTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayoutParams();
        initListener();
    }

    public interface OnItemClickListener {
        public void onItemClick(int position);
    }

    private OnItemClickListener onItemClickListener;

    /**
     * Must be set before the rows are built; cells created earlier get no click handler.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public List<EasyInfoInformationClassBean.DataBean> getmDatas() {
        return mDatas;
    }

    public void setDatas(List<EasyInfoInformationClassBean.DataBean> datas) {
        mDatas = datas;
        if (mIsLayout) {
            if (getChildCount() > 0) {
                // Old rows are removed first, so repeated calls never stack duplicate rows.
                this.removeAllViews();
            }
            if (mDatas != null && mDatas.size() > 0) {
                initDatas2View();
            }
        }
    }

    private void initListener() {
        post(new Runnable() {
            @Override
            public void run() {
                mIsLayout = true;
                if (getChildCount() > 0) {
                    removeAllViews();
                }

                if (mDatas != null && mDatas.size() > 0) {
                    initDatas2View();
                }

            }
        });
    }

    private void initLayoutParams() {
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        this.setLayoutParams(layoutParams);
        setOrientation(VERTICAL);
    }

    private void initDatas2View() {
        // 每行一个横向的LinearLayout
        LayoutParams insideParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        LinearLayout insideView = new LinearLayout(getContext());
        insideView.setOrientation(HORIZONTAL);
        // This one params object, with its 20px bottom margin, is reused for every row created in
        // the loop below.
        insideParams.bottomMargin = 20;
        insideView.setLayoutParams(insideParams);

        // Example at width 1080: spaceValue = 40, leftSpace = 1 + 80/3 = 27, cell width = 360 - 27
        // = 333 and height = 120. A row of three cells plus two gaps of 40 then takes 1079 pixels.
        int spaceValue = this.getWidth() / 27;
        int leftSpace = 1 + (spaceValue * 2) / 3;


        // 布局参数计算，每个子View的宽度、左右间距
        // 第一个子View布局参数 - 无左边距
        LayoutParams params0 = new LayoutParams(0, 0);
        params0.width = this.getWidth() / 3 - leftSpace;
        params0.height = this.getWidth() / 9;
        // 第一个后的子View布局参数 - 左边距
        LayoutParams params1 = new LayoutParams(0, 0);
        params1.width = this.getWidth() / 3 - leftSpace;
        params1.height = this.getWidth() / 9;
        params1.leftMargin = spaceValue;

        // 给LinearLayout添加view
        this.addView(insideView);
        for (int i = 0; i < mDatas.size(); i++) {
            if (i % 3 == 0 && i != 0) {
                // 每三个内容View换行
                insideView = new LinearLayout(getContext());
                insideView.setOrientation(HORIZONTAL);
                insideView.setLayoutParams(insideParams);
                // 把新的一行加到当前View中
                this.addView(insideView);
            }
            TextView textView = (TextView) View.inflate(getContext(),
                    R.layout.easyinfo_item_gridtextview, null);
            // The first cell of each row gets no left margin and the others get spaceValue. For
            // example, index 4 sits in row 1, column 1, so it uses params1.
            if (i % 3 == 0) {
                textView.setLayoutParams(params0);
            } else {
                textView.setLayoutParams(params1);
            }
            // Copied into a final local so that the click handler keeps this cell's index.
            final int finalI = i;
            // 添加事件处理
            if (onItemClickListener != null) {

                textView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mChoicePosition = finalI;
                        updateStatus(finalI);
                        onItemClickListener.onItemClick(finalI);
                    }
                });

            }
            // The language is read for each cell. When ValidateUtil accepts it and it is not cn,
            // the cell shows the text EasyInfoLanguageUtil builds from getNameLang instead of
            // getName.
            String language = EasyInfoDatasUtil.getLanguage();
            if (ValidateUtil.isNotNull(language) && !language.equals("cn")){
                textView.setText(EasyInfoLanguageUtil.getGsonString(mDatas.get(i).getNameLang(), getContext()));
            }else {
                textView.setText(mDatas.get(i).getName());
            }
            insideView.addView(textView);
        }
    }

    private void updateStatus(int mPosition) {
        // 遍历每一行的TextView，只选中对应位置的项
        for (int i = 0; i < this.getChildCount(); i++) {
            LinearLayout row = (LinearLayout) this.getChildAt(i);
            for (int k = 0; k < row.getChildCount(); k++) {
                TextView gridView = (TextView) row.getChildAt(k);
                // Maps row i and column k back to a list index with the same three-per-row layout
                // used when building; row 1, column 2 is index 5.
                if (i * 3 + k == mPosition) {
                    gridView.setSelected(true);
                } else {
                    gridView.setSelected(false);
                }
            }
        }
    }

    public int getChoiceItem() {
        return mChoicePosition;
    }

    public EasyInfoInformationClassBean.DataBean getChoiceData() {
        // Returns null when nothing is chosen, the list is empty or null, or the stored position
        // falls outside the current list.
        if(mDatas != null && mDatas.size() > 0 && mChoicePosition >= 0 && mChoicePosition < mDatas.size()){
            return mDatas.get(mChoicePosition);
        }

        return null;
    }
}
