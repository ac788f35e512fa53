/*
 * A single selectable option cell that shows a day count and a price. Its container background
 * switches between two colors to mark selection. Callers set the texts and the selection state,
 * since the view holds no data of its own.
 */
package com.eltalin.easyinfo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.eltalin.easyinfo.R;

public class EasyInfoNoticeSelectTopItemView extends FrameLayout {

    private TextView easyinfoItemNoticeselecttopTvdays;
    private TextView easyinfoItemNoticeselecttopMoney;
    private FrameLayout easyinfoItemNoticeselecttopContainer;

    public EasyInfoNoticeSelectTopItemView(Context context) {
        this(context, null);
    }

    public EasyInfoNoticeSelectTopItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasyInfoNoticeSelectTopItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must come before initView, because the lookups search the inflated layout.
        View.inflate(context, R.layout.easyinfo_item_noticeselecttop, this);
        initView();
    }

    private void initView() {
        easyinfoItemNoticeselecttopTvdays = findViewById(R.id.easyinfo_item_noticeselecttop_tvdays);
        easyinfoItemNoticeselecttopMoney = findViewById(R.id.easyinfo_item_noticeselecttop_money);
        easyinfoItemNoticeselecttopContainer = findViewById(R.id.easyinfo_item_noticeselecttop_container);
    }

    public void setItemSelect(boolean b){
        if (b){
            // True uses EasyInfoIndefitorDefault and false uses white. The state is not stored, so
            // callers have to set it again whenever they rebind the cell.
            easyinfoItemNoticeselecttopContainer.setBackgroundColor(getResources().getColor(R.color.EasyInfoIndefitorDefault));
        } else {
            easyinfoItemNoticeselecttopContainer.setBackgroundColor(getResources().getColor(R.color.white));
        }
    }

    public void setDay(String days) {
        // Shows the value as given followed by 天; for example, 7 becomes 7天.
        easyinfoItemNoticeselecttopTvdays.setText(days+"天");
    }

    public void setMoney(String money) {
        // Prefixes the ￥ sign, so 9.9 becomes ￥9.9.
        easyinfoItemNoticeselecttopMoney.setText("￥"+money);
    }
}
