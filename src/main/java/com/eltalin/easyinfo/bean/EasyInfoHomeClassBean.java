/*
 * Response shape: a status and a list of entries, each with id, code, url, name and nameLang. The
 * entries also serve as IndustryModule items.
 */
package com.eltalin.easyinfo.bean;

import com.eltalin.easyinfo.widget.industry.IndustryModule;

import java.util.List;

import lombok.Data;

@Data
public class EasyInfoHomeClassBean {
    private List<DataBean> data;
    private String status;

    @Data
    public static class DataBean implements IndustryModule {
        private String name;
        private String id;
        private String nameLang;
        private String code;
        private String url;
    }
}
