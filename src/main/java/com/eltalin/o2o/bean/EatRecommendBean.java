/*
 * The entry class is named Data, so the annotation is always written as lombok.Data to avoid the
 * name clash. Entry numbers are primitive ints and read as 0 if never set.
 */
package com.eltalin.o2o.bean;

import java.util.List;

/** A page of recommended (or liked) recipes. */
@lombok.Data
public class EatRecommendBean {
    private List<Data> data;

    @lombok.Data
    public static class Data {
        private int id;
        private String recipeName;
        private String difficulty;
        private String imageUrl;
        private int squareId;
        private int likeCount;
        private int isLike;
    }
}
