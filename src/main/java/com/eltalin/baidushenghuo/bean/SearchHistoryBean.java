package com.eltalin.baidushenghuo.bean;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import lombok.Data;

/** One searched text kept in the xUtils database (table SearchHistoryBean). */
@Data
@Table(name = "SearchHistoryBean")
public class SearchHistoryBean {
    @Id(column = "id")
    private int id;
    private String name;
}
