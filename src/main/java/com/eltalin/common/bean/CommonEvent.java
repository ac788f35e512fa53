/*
 * Plain mutable carrier posted between screens. Each constructor sets key plus some of the payload
 * fields, and setters let either side fill in the rest. Fields a constructor leaves out stay null,
 * or 0 for op, so a receiver has to know from key which ones are filled.
 */
package com.eltalin.common.bean;

/**
 * EventBus event shared by the screens. key says what happened (see CommonEventKey); op, the
 * values and obj carry what the sender hands on.
 */
public class CommonEvent {
    /**
     * key has no setter, so it is fixed once the event is built.
     */
    private int key;
    private int op;
    private String value;
    private String value1;
    /**
     * value2 is filled only through its setter; no constructor sets it.
     */
    private String value2;
    private String otherValue;
    private Object obj;

    public CommonEvent(int key) {
        this.key = key;
    }

    public CommonEvent(int key, String value) {
        this.key = key;
        this.value = value;
    }

    public CommonEvent(int key, Object obj) {
        this.key = key;
        this.obj = obj;
    }

    public CommonEvent(int key, String value, String otherValue) {
        this.key = key;
        this.value = value;
        this.otherValue = otherValue;
    }

    /**
     * op is set only here or through setOp; every other constructor leaves it at 0.
     */
    public CommonEvent(int key, int op, Object obj) {
        this.key = key;
        this.op = op;
        this.obj = obj;
    }

    /** value1 carries the "lat,lng" of the chosen place, otherValue its city. */
    public CommonEvent(int key, String value, String value1, String otherValue) {
        this.key = key;
        this.value = value;
        this.value1 = value1;
        this.otherValue = otherValue;
    }

    public int getKey() {
        return key;
    }

    public int getOp() {
        return op;
    }

    public void setOp(int op) {
        this.op = op;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue1() {
        return value1;
    }

    public void setValue1(String value1) {
        this.value1 = value1;
    }

    public String getValue2() {
        return value2;
    }

    public void setValue2(String value2) {
        this.value2 = value2;
    }

    public String getOtherValue() {
        return otherValue;
    }

    public void setOtherValue(String otherValue) {
        this.otherValue = otherValue;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }
}
