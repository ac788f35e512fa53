/*
 * Lists building entries, each row showing one entry's address text in the item_system_louhao
 * layout.
 */
package com.eltalin.o2o.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalin.o2o.bean.SystemLouHaoBean;
import com.eltalin.soudian.R;

import java.util.List;

public class SystemLouHaoAdapter extends BaseQuickAdapter<SystemLouHaoBean.DataDTO, BaseViewHolder> {
    public SystemLouHaoAdapter(List<SystemLouHaoBean.DataDTO> list) {
        super(R.layout.item_system_louhao, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, SystemLouHaoBean.DataDTO item) {
        // A null address is passed straight to setText.
        TextView tv = helper.getView(R.id.item_system_louhao_tv_name);
        tv.setText(item.getAddress());
    }
}
