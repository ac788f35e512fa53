/*
 * Week sign-in reply: one DataBean a day with its date, sign status and points, plus the streak,
 * total days, share image and words, with counts held as strings.
 */
package com.eltalin.signin.bean;

import java.util.List;

import lombok.Data;

@Data
public class WeekSigninInfoBean {
    private List<DataBean> data;
    private String seriesDays;
    private String signImg;
    private String signWords;
    private String status;
    private String totalDays;

    @Data
    public static class DataBean {
        private String dateStr;
        private String signStatus;
        private String integral;
    }
}
