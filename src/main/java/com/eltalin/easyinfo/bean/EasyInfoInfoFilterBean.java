package com.eltalin.easyinfo.bean;

import com.eltalin.easyinfo.widget.multiplechoice.impl.EasyInfoMultipleChoiceItemModule;

import lombok.Data;

/** One sort choice of the information list: its shown name and the sort type sent to the server. */
@Data
public class EasyInfoInfoFilterBean implements EasyInfoMultipleChoiceItemModule {
    private String name;
    private String sortType;

    public EasyInfoInfoFilterBean(String name, String sortType) {
        this.name = name;
        this.sortType = sortType;
    }
}
