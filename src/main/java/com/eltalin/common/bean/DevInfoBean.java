/*
 * A mutable holder for information about the client device and app. It stores four strings for app
 * type, device model, app version and OS version, two int codes for network and current page, and
 * a free extra string. Every setter stores its value unchecked, and every getter returns it
 * unchanged.
 */
package com.eltalin.common.bean;

public class DevInfoBean {
    private String appType;//app类型 如 Borqs-Pad
    private String devType;//设备类型 如 iphone 5s / M353
    private String devVersion;//应用版本号
    private String devOsVersion;//设备操作系统版本
    /**
     * Any int is accepted, so codes outside the listed set pass through as they are; the field
     * reads 0, the unknown-network code, until it is set.
     */
    private int devNet;//网络(0:未知,1:移动 4g网络,2:wifi,3:移动 3g网络,4:移动 2g网络,5:拨号 wap网络)
    /**
     * If this is never set it reads 0, which is the not-in-app code.
     */
    private int devPageStatus;//页面和状态 0:不处于app中,  1:启动页面, 10:登陆页面, 11:首页, 12:拼团页面 13:会员中心,14:分类页面,15:购物车页面,16:商铺页面,17:商品页,101:其他/未定义页面
    private String devExtra;//额外参数

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getDevType() {
        return devType;
    }

    public void setDevType(String devType) {
        this.devType = devType;
    }

    public String getDevVersion() {
        return devVersion;
    }

    public void setDevVersion(String devVersion) {
        this.devVersion = devVersion;
    }

    public String getDevOsVersion() {
        return devOsVersion;
    }

    public void setDevOsVersion(String devOsVersion) {
        this.devOsVersion = devOsVersion;
    }

    public int getDevNet() {
        return devNet;
    }

    public void setDevNet(int devNet) {
        this.devNet = devNet;
    }

    public int getDevPageStatus() {
        return devPageStatus;
    }

    public void setDevPageStatus(int devPageStatus) {
        this.devPageStatus = devPageStatus;
    }

    public String getDevExtra() {
        return devExtra;
    }

    public void setDevExtra(String devExtra) {
        this.devExtra = devExtra;
    }
}
