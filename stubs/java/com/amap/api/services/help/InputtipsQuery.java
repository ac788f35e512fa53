// Stand-in for the AMap search SDK: a keyword to suggest places for, the places of the given city first.
package com.amap.api.services.help;

public class InputtipsQuery {
    final String keyword;
    final String city;
    boolean cityLimit;

    public InputtipsQuery(String keyword, String city) {
        this.keyword = keyword;
        this.city = city;
    }

    /** True: only the places of the city. */
    public void setCityLimit(boolean cityLimit) {
        this.cityLimit = cityLimit;
    }
}
