/*
 * Feeds goods-spec items into an AutoFlowLayout as text chips. Each chip shows the item's name.
 * Items whose isSelect() is true are shown activated and handed to the layout through
 * setmSelectedView. Building the adapter clears the layout's existing views first.
 */
package com.eltalin.baidushenghuo.adapter.goods;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.bean.SingleGoodsBean;
import com.eltalin.baidushenghuo.utils.AutoFlowLayout;
import com.eltalin.baidushenghuo.utils.FlowAdapter;

import java.util.List;

public class SkuComposeAdapter extends FlowAdapter<SingleGoodsBean.InfoBean.GoodsSpecsListBean> {

    private AutoFlowLayout mAutoFlowLayout;
    private List<SingleGoodsBean.InfoBean.GoodsSpecsListBean> datas;
    private Context context;

    public SkuComposeAdapter(Context context, List<SingleGoodsBean.InfoBean.GoodsSpecsListBean> datas, AutoFlowLayout mAutoFlowLayout) {
        super(datas);
        this.context = context;
        this.mAutoFlowLayout = mAutoFlowLayout;
        // Clearing here removes chips from any earlier adapter before this adapter's views are
        // added.
        mAutoFlowLayout.clearViews();
        this.datas=datas;

    }

    @Override
    public View getView(int position) {
        SingleGoodsBean.InfoBean.GoodsSpecsListBean list=datas.get(position);
        // Inflated without a parent, since the flow layout attaches the returned view.
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_dialog_value, null);
        SingleGoodsBean.InfoBean.GoodsSpecsListBean data = getItem(position);
        TextView tv_value = contentView.findViewById(R.id.tv_value);
        tv_value.setText(data.getName());
        // Each selected item is passed to setmSelectedView as its view is built.
        if (data.isSelect()) {
            tv_value.setActivated(true);
            mAutoFlowLayout.setmSelectedView(tv_value);

        }
        return contentView;
    }
}
