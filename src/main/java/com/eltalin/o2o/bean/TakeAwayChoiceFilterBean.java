package com.eltalin.o2o.bean;

import com.eltalin.o2o.widget.meituan.takeaway.multiplechoice.impl.MultipleChoiceItemModule;

import lombok.Data;

/** One take-away filter choice, shown by its name. */
@Data
public class TakeAwayChoiceFilterBean implements MultipleChoiceItemModule {
    private String name;
}
