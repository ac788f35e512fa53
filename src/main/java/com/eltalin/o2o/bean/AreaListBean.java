package com.eltalin.o2o.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

import lombok.Data;

/** The areas a city manager can be placed in, for the area picker. */
@Data
public class AreaListBean {
    private String status;
    private List<DataBean> data;

    @Data
    public static class DataBean implements IPickerViewData {
        private String name;

        @Override
        public String getPickerViewText() {
            return name;
        }
    }
}
