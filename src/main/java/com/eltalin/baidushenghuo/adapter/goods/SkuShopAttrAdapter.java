/*
 * Feeds attribute values into an AutoFlowLayout as text chips. Each chip shows the value's name,
 * and values whose isSelect field is true are activated and passed to setmSelectedView. The
 * constructor clears the layout's old views first.
 */
package com.eltalin.baidushenghuo.adapter.goods;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.bean.guigeBean.SpecValues;
import com.eltalin.baidushenghuo.utils.AutoFlowLayout;
import com.eltalin.baidushenghuo.utils.FlowAdapter;

import java.util.List;

public class SkuShopAttrAdapter extends FlowAdapter<SpecValues> {

    private AutoFlowLayout mAutoFlowLayout;
    private  List<SpecValues> datas;
    private Context context;

    public SkuShopAttrAdapter(Context context, List<SpecValues> datas, AutoFlowLayout mAutoFlowLayout) {
        super(datas);
        this.context = context;
        this.mAutoFlowLayout = mAutoFlowLayout;
        // Removes chips from a previous bind of the same row before new ones are added.
        mAutoFlowLayout.clearViews();
        this.datas=datas;

    }

    @Override
    public View getView(int position) {
        SpecValues list=datas.get(position);
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_dialog_value, null);
        SpecValues data = getItem(position);
        TextView tv_value = contentView.findViewById(R.id.tv_value);
        tv_value.setText(data.getName());
        // This reads the isSelect field that ShopSpecificationsAttributeAdapter sets on the first
        // value, so that chip starts activated.
        if (data.isSelect) {
            tv_value.setActivated(true);
            mAutoFlowLayout.setmSelectedView(tv_value);

        }
        return contentView;
    }
}
