/*
 * Builds one row per attribute group, showing the group name and its values as tappable chips in
 * an AutoFlowLayout through SkuShopAttrAdapter. On every bind the group's first value is flagged
 * as selected before the chips are built, so that chip starts activated. A tapped chip's value is
 * passed to the OnDialogInteface listener.
 */
package com.eltalin.baidushenghuo.adapter.goods;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.bean.guigeBean.SpecValues;
import com.eltalin.baidushenghuo.bean.guigeBean.ZYGoodsAttrVOListData;
import com.eltalin.baidushenghuo.utils.AutoFlowLayout;

import java.util.List;

public class ShopSpecificationsAttributeAdapter extends BaseQuickAdapter<ZYGoodsAttrVOListData, BaseViewHolder> {

    private List<ZYGoodsAttrVOListData> attrName;

    public ShopSpecificationsAttributeAdapter() {
        super(R.layout.item_dialog_specifications_attribute);
    }

    @Override
    protected void convert(BaseViewHolder helper, ZYGoodsAttrVOListData item) {
        List<SpecValues> goodsAttrValVOList=item.goodsAttrValVOList;
        // Only index 0 is acted on, so the first value is marked selected on every bind. The other
        // values keep their flags, and an empty list marks nothing.
        for (int i =0; i < goodsAttrValVOList.size(); i++) {
            if (i==0){
                SpecValues attrValVOList = goodsAttrValVOList.get(i);
                attrValVOList.setSelect(true);
            }
        }
        helper.setText(R.id.tv_mouth_taste, item.name);
        AutoFlowLayout mAutoFlowLayoutAttr=helper.getView(R.id.mAutoFlowLayout_attr);
        // The new adapter's constructor clears the chips left in this row's flow layout from a
        // previous bind.
        SkuShopAttrAdapter mSkuShopAttrAdapter=new SkuShopAttrAdapter(mContext,goodsAttrValVOList,mAutoFlowLayoutAttr);
        mAutoFlowLayoutAttr.setAdapter(mSkuShopAttrAdapter);
        mAutoFlowLayoutAttr.setOnItemClickListener(new AutoFlowLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                 // The position indexes the same list the chip adapter was built from, so chip 2
                 // maps to goodsAttrValVOList.get(2).
                 SpecValues attrValVOList=goodsAttrValVOList.get(position);
                 onDialogInteface.setOnDialogInteface(attrValVOList);
            }
        });

    }
    /**
     * This must be set before any chip is tapped, because the click handler calls it without a
     * check.
     */
    public OnDialogInteface onDialogInteface;

    public void setOnDialogInteface(OnDialogInteface onDialogInteface) {
        this.onDialogInteface = onDialogInteface;
    }

    public interface OnDialogInteface{
         void setOnDialogInteface(SpecValues specValues);
         }
}
