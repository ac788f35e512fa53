/*
 * Builds one user-activity record and turns it into a JSON string. Callers fill fields through
 * chained setters, each returning this, then call jsonInfo. jsonInfo stamps the device model, the
 * Android source code and a system key from app resources, then serializes the record. The static
 * constants are codes defined alongside the record, and jsonInfo itself uses only
 * SOURCE_TYPE_ANDROID.
 */
package com.eltalin.o2o.data;

import com.alibaba.fastjson.JSON;
import com.eltalin.baidushenghuo.appConfig.MyApplication;
import com.eltalin.common.utils.SystemInfoUtils;
import com.eltalin.soudian.R;

import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Lombok generates equals, hashCode and toString over all instance fields, so two records holding
 * the same values compare equal.
 */
@EqualsAndHashCode
@ToString
public class OPERATING_DATA {

    /**
     * Short operation codes. app_o and app_q pair opening the app with quitting it, and et_si and
     * qt_si pair entering a shop with leaving it.
     */
    public static final String OPER_APP_OPEN = "app_o";
    public static final String OPER_APP_QUIT = "app_q";
    public static final String OPER_CHANGE_ADDR = "cg_addr";
    public static final String OPER_SHOP_ENTER = "et_si";
    public static final String OPER_SHOP_QUIT = "qt_si";
    public static final String OPER_SHOPCAR_GOODS = "sc_goods";
    public static final String OPER_MODULE_CATE_CLICK = "ck_cate";
    public static final String OPER_MODULE_CHANGE = "m_cg";
    public static final String OPER_GOODS_INFO = "goods_i";

    public static final String Module_FIRPAGE = "h";  //首页
    public static final String Module_ORDER = "o";   //订单列表
    public static final String Module_INFO = "i";    //消息中心
    public static final String Module_SHOPCAR = "s"; //购物车
    public static final String Module_MINE = "m";     //我的

    public static final String ENTER_SHOP_TYPE_BEST = "best";
    public static final String ENTER_SHOP_TYPE_NEARBY = "nearby";
    public static final String ENTER_SHOP_TYPE_CATE = "cate";
    public static final String ENTER_SHOP_TYPE_BANNER = "banner";
    public static final String ENTER_SHOP_TYPE_ACTIVE = "active";
    public static final String ENTER_SHOP_TYPE_QUERY = "query";
    public static final String ENTER_SHOP_TYPE_ORDER = "order";
    public static final String ENTER_SHOP_TYPE_OTHER = "other";

    /**
     * This is the only source value defined, and jsonInfo always writes it into source.
     */
    public static final int SOURCE_TYPE_ANDROID = 1;

    /**
     * Cart change kinds: -1 clears, 0 reduces and 1 adds, so the sign follows the direction of the
     * change.
     */
    public static final int SHOPCAR_TYPE_CLEAR = -1;
    public static final int SHOPCAR_TYPE_REDUCE = 0;
    public static final int SHOPCAR_TYPE_ADD = 1;

    /**
     * Every field is a String or a boxed number, so each stays null until set. fastjson leaves
     * null fields out of its output by default, so unset fields add nothing to the JSON.
     */
    private String dev;
    private String sysKey;
    private Integer source;
    private String user;
    private String oper;
    private String m;
    private String p;
    /**
     * Coordinates are boxed Doubles, so an unknown position stays null rather than 0.0.
     */
    private Double lat;
    private Double lng;
    private String prov;
    private String city;
    private String county;
    private Long sid;
    private String sne;
    private String est;
    private String sr;
    private Long gid;
    private String gne;
    private Integer ct;
    private Integer type;


    /**
     * Fills the three fixed fields and returns the record as JSON. It changes this object, so any
     * earlier values for dev, source or sysKey are replaced.
     */
    public String jsonInfo(){
        this.setDev(SystemInfoUtils.getSystemModel());
        this.setSource(SOURCE_TYPE_ANDROID);
        // The application instance must already exist, since the key text comes from the
        // sysCustomer string resource.
        this.setSysKey(MyApplication.getInstance().getResources().getString(R.string.sysCustomer));
        // fastjson reads the getters, so JSON keys follow getter names: getM gives m and getSid
        // gives sid.
        return JSON.toJSONString(this);
    }

    public String getUser() {
        return user;
    }

    /**
     * Setters return this, so a record is built in one chain, e.g. new
     * OPERATING_DATA().setOper(OPER_SHOP_ENTER).setSid(5L).jsonInfo().
     */
    public OPERATING_DATA setUser(String user) {
        this.user = user;
        return this;
    }

    public String getSysKey() {
        return sysKey;
    }

    public OPERATING_DATA setSysKey(String sysKey) {
        this.sysKey = sysKey;
        return this;
    }

    public Integer getSource() {
        return source;
    }

    public OPERATING_DATA setSource(Integer source) {
        this.source = source;
        return this;
    }

    public String getOper() {
        return oper;
    }

    public OPERATING_DATA setOper(String oper) {
        this.oper = oper;
        return this;
    }

    public String getDev() {
        return dev;
    }

    public OPERATING_DATA setDev(String dev) {
        this.dev = dev;
        return this;
    }

    public String getM() {
        return m;
    }

    public OPERATING_DATA setM(String m) {
        this.m = m;
        return this;
    }

    public String getP() {
        return p;
    }

    public OPERATING_DATA setP(String p) {
        this.p = p;
        return this;
    }

    public String getSr() {
        return sr;
    }

    public OPERATING_DATA setSr(String sr) {
        this.sr = sr;
        return this;
    }

    public Double getLat() {
        return lat;
    }

    public OPERATING_DATA setLat(Double lat) {
        this.lat = lat;
        return this;
    }

    public Double getLng() {
        return lng;
    }

    public OPERATING_DATA setLng(Double lng) {
        this.lng = lng;
        return this;
    }

    public String getProv() {
        return prov;
    }

    public OPERATING_DATA setProv(String prov) {
        this.prov = prov;
        return this;
    }

    public String getCity() {
        return city;
    }

    public OPERATING_DATA setCity(String city) {
        this.city = city;
        return this;
    }

    public String getCounty() {
        return county;
    }

    public OPERATING_DATA setCounty(String county) {
        this.county = county;
        return this;
    }

    public Long getSid() {
        return sid;
    }

    public OPERATING_DATA setSid(Long sid) {
        this.sid = sid;
        return this;
    }

    public String getSne() {
        return sne;
    }

    public OPERATING_DATA setSne(String sne) {
        this.sne = sne;
        return this;
    }

    public String getEst() {
        return est;
    }

    public OPERATING_DATA setEst(String est) {
        this.est = est;
        return this;
    }

    public Long getGid() {
        return gid;
    }

    public OPERATING_DATA setGid(Long gid) {
        this.gid = gid;
        return this;
    }

    public String getGne() {
        return gne;
    }

    public OPERATING_DATA setGne(String gne) {
        this.gne = gne;
        return this;
    }

    public Integer getType() {
        return type;
    }

    public OPERATING_DATA setType(Integer type) {
        this.type = type;
        return this;
    }

    public Integer getCt() {
        return ct;
    }

    public OPERATING_DATA setCt(Integer ct) {
        this.ct = ct;
        return this;
    }
}
