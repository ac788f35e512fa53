package com.eltalin.baidushenghuo.bean;

/** A picked city with its coordinates, handed on in a CommonEvent. */
public class TiTiLatLng {
    public String city;
    public double lat;
    public double lng;

    public TiTiLatLng(String city, double lat, double lng) {
        this.city = city;
        this.lat = lat;
        this.lng = lng;
    }
}
