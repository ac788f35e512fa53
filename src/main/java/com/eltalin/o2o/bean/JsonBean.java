package com.eltalin.o2o.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

import lombok.Data;

/** A province of the three-level address picker, with its cities and their areas. */
@Data
public class JsonBean implements IPickerViewData {
    private String name;
    private List<CityBean> cityList;

    @Override
    public String getPickerViewText() {
        return name;
    }

    @Data
    public static class CityBean {
        private String name;
        private List<String> area;
    }
}
