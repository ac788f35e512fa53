package com.eltalin.baidushenghuo.bean;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import lombok.Data;

/** The start-page advert kept in the xUtils database (table AdvertisementTabelBean) for the next start. */
@Data
@Table(name = "AdvertisementTabelBean")
public class AdvertisementTabelBean {
    @Id(column = "id")
    private int id;
    private Integer type;
    private String imageUrl;
    private String descs;
    private Integer isLink;
    private Integer linkType;
    private String link;
}
