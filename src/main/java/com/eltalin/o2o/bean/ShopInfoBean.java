package com.eltalin.o2o.bean;

import lombok.Data;

/** The shop a home entry or advert links to. */
@Data
public class ShopInfoBean {
    private Long id;
    private String shopName;
    private String imageUrl;
    private String affiche;
    private String descs;
    private Integer isDaoDian;
    private Integer isPeiSong;
    private Integer isLike;
    private Integer isWork;
}
