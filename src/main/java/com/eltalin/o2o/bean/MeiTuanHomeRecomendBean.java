package com.eltalin.o2o.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eltalin.baidushenghuo.bean.SingleGoodsBean;

import java.util.List;

import lombok.Data;

/** The recommended shops and goods of a home category. */
@Data
public class MeiTuanHomeRecomendBean {
    private Integer status;
    private List<DataBean> data;

    /** One row: type 0 is a shop, type 1 a goods of that shop. */
    @Data
    public static class DataBean implements MultiItemEntity {
        private Integer type;
        private ShopListBeanV2.DataBean shop;
        private SingleGoodsBean.InfoBean goods;

        @Override
        public int getItemType() {
            return type == null ? 0 : type;
        }
    }
}
