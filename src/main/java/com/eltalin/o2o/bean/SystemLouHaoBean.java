/*
 * A reply holding a status and a list of entries, each with one address string.
 */
package com.eltalin.o2o.bean;

import java.util.List;

import lombok.Data;

@Data
public class SystemLouHaoBean {
    private Integer status;
    private List<DataDTO> data;

    @Data
    public static class DataDTO {
        private String address;
    }
}
