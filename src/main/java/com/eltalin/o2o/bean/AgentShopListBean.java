/*
 * Maps a paged shop-list response: an error text, a status, totalCount, the page size and the
 * shops as ShopInfoBean.InfoBean. Lombok generates the accessors with chained setters that return
 * this, and Jackson skips unknown JSON fields.
 */
package com.eltalin.o2o.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.eltalin.baidushenghuo.bean.ShopInfoBean;

import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@JsonIgnoreProperties(ignoreUnknown = true)
public class AgentShopListBean {

    /**
     * error :
     * status : 0
     * totalCount : 1163
     * size : 10
     */

    private String error;
    private Integer status;
    private Integer totalCount;
    private Integer size;
    private List<ShopInfoBean.InfoBean> data;

}
