/*
 * Fills item_extractionaddress rows from a list of ExtractionAddressBean.DataDTO and shows only
 * each item's address in tv_address. BaseQuickAdapter creates and recycles the rows and calls
 * convert for each bound one.
 */
package com.eltalin.o2o.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalin.o2o.bean.ExtractionAddressBean;
import com.eltalin.soudian.R;

import java.util.List;

public class ExtractionAddressAdapter extends BaseQuickAdapter<ExtractionAddressBean.DataDTO, BaseViewHolder> {
    public ExtractionAddressAdapter(List<ExtractionAddressBean.DataDTO> data) {
        super(R.layout.item_extractionaddress, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExtractionAddressBean.DataDTO item) {
        helper.<TextView>getView(R.id.tv_address).setText(item.getAddress());
    }


}
