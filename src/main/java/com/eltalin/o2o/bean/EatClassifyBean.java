package com.eltalin.o2o.bean;

import java.util.List;

import lombok.Data;

/** The recipe classes, each with its recipes. */
@Data
public class EatClassifyBean {
    private List<DataBean> data;

    @Data
    public static class DataBean {
        private String name;
        private String nameLang;
        /** The recipes as received; the screen parses them into recipeDataList. */
        private List<Object> recipeList;
        private List<RecipeListBean> recipeDataList;

        @Data
        public static class RecipeListBean {
            private Integer id;
            private Integer squareId;
            private String recipeName;
            private String imageUrl;
        }
    }
}
