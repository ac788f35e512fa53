package com.eltalin.baidushenghuo.bean.min;

import java.util.List;
import java.util.Map;

import lombok.Data;

/** A page of the user's messages. titleLang and contentLang hold the texts per language code. */
@Data
public class MyMessageListBean {
    private Integer status;
    private String error;
    private List<DataBean> data;

    @Data
    public static class DataBean {
        private String _id;
        private Long createTim;
        private Integer isRead;
        private String typeName;
        private String content;
        private Map<String, String> titleLang;
        private Map<String, String> contentLang;
        private List<imageBean> images;

        @Data
        public static class imageBean {
            private String urlB;
        }
    }
}
