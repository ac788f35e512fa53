package com.eltalin.baidushenghuo.bean;

import com.eltalin.o2o.widget.meituan.takeaway.multiplechoice.impl.MultipleChoiceItemModule;

import java.util.List;

import lombok.Data;

/** A named group of shop-list filter options. */
@Data
public class FiltrateBean {
    private String typeName;
    private List<Children> children;

    /** One filter option: its shown name, the filter id sent to the server, and whether it is picked. */
    @Data
    public static class Children implements MultipleChoiceItemModule {
        public String name;
        public int id;
        public boolean isSelected;

        public Children(String name, int id, boolean isSelected) {
            this.name = name;
            this.id = id;
            this.isSelected = isSelected;
        }
    }
}
