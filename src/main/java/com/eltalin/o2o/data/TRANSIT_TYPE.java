/*
 * Two-valued enum with the constants TTSX and LION and no behaviour.
 */
package com.eltalin.o2o.data;

public enum TRANSIT_TYPE {

    TTSX,

    LION

}
