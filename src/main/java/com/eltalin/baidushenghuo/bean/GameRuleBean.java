/*
 * Holds one game rule: the ids of linked records, shop, goods and agent data, names, notes and
 * descriptions, a start and end time, and price, award and rang amounts. It implements
 * Serializable and carries the xUtils @Table annotation, with markId as its @Id column. Setters
 * store values unchanged; five of them return this for chaining while the rest return void.
 */
package com.eltalin.baidushenghuo.bean;

import com.eltalin.o2o.bean.PlatformListBeanV2;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;
import java.util.List;

@Table(name = "GameRuleBean")
public class GameRuleBean implements Serializable{

    private String agentIds;
    private List<PlatformListBeanV2.DataBean.AgentListBean> agentList;
    /**
     * sId and hId are primitive longs that read 0 when unset, while pId, shopId, gId and goodsId
     * are Long and read null; unboxing one of those null values into a long throws
     * NullPointerException.
     */
    private  long sId;
    private  long hId;
    @Id(column =  "markId")
    private  int markId;     //保存主键用于保存删除数据
    private int bossType;
    /**
     * canEnjoyTimes is a Long too, so null and 0 are distinct states that callers must tell apart.
     */
    private Long canEnjoyTimes;
    private int gameType;
    private Long pId;
    private String shopUsername;
    private double rang;
    /**
     * startTime and endTime are plain longs with no check that the start precedes the end; both
     * are 0 until set.
     */
    private long endTime;
    private String hdescs;
    private String hnote;
    private String hname;
    private long startTime;
    private Long shopId;
    private Long gId;
    /**
     * price, originalPrice, award and rang are doubles, so sums carry binary rounding, for example
     * 0.1 + 0.2 gives 0.30000000000000004 before any rounding is applied.
     */
    private double price;
    private double originalPrice;//原价
    private String sdescs;
    private String sname;
    private String gname;
    private Long goodsId;
    private String imageUrl;
    private double award;
    private String gnote;
    private String gdescs;
    private GoodsInfoBean goodsInfo;
    public String getAgentIds() {
        return agentIds;
    }

    public GameRuleBean setAgentIds(String agentIds) {
        this.agentIds = agentIds;
        return this;
    }

    public List<PlatformListBeanV2.DataBean.AgentListBean> getAgentList() {
        return agentList;
    }

    public GameRuleBean setAgentList(List<PlatformListBeanV2.DataBean.AgentListBean> agentList) {
        this.agentList = agentList;
        return this;
    }

    public int getMarkId() {
        return markId;
    }

    public void setMarkId(int markId) {
        this.markId = markId;
    }

    public long gethId() {
        return hId;
    }

    public void sethId(long hId) {
        this.hId = hId;
    }

    public int getBossType() {
        return bossType;
    }

    public void setBossType(int bossType) {
        this.bossType = bossType;
    }

    public Long getCanEnjoyTimes() {
        return canEnjoyTimes;
    }

    public void setCanEnjoyTimes(Long canEnjoyTimes) {
        this.canEnjoyTimes = canEnjoyTimes;
    }

    public int getGameType() {
        return gameType;
    }

    public void setGameType(int gameType) {
        this.gameType = gameType;
    }

    public String getShopUsername() {
        return shopUsername;
    }

    public void setShopUsername(String shopUsername) {
        this.shopUsername = shopUsername;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public Long getShopId() {
        return shopId;
    }

    public void setShopId(Long shopId) {
        this.shopId = shopId;
    }

    public String getHname() {
        return hname;
    }

    public void setHname(String hname) {
        this.hname = hname;
    }

    public String getHnote() {
        return hnote;
    }

    public void setHnote(String hnote) {
        this.hnote = hnote;
    }

    public String getHdescs() {
        return hdescs;
    }

    public void setHdescs(String hdescs) {
        this.hdescs = hdescs;
    }

    /**
     * Returns null while gId is unset.
     */
    public Long getgId() {
        return gId;
    }

    /**
     * Overload taking a primitive: an int or long argument such as setgId(5) picks this version by
     * widening and returns nothing, while setgId(null) or a Long variable picks the chainable
     * version below.
     */
    public void setgId(long gId) {
        this.gId = gId;
    }

    public GoodsInfoBean getGoodsInfo() {
        return goodsInfo;
    }

    public void setGoodsInfo(GoodsInfoBean goodsInfo) {
        this.goodsInfo = goodsInfo;
    }

    /**
     * Accepts null, which resets gId so getgId returns null again.
     */
    public GameRuleBean setgId (Long gId) {
        this.gId = gId;
        return this;
    }

    public Long getpId() {
        return pId;
    }

    public GameRuleBean setpId(Long pId) {
        this.pId = pId;
        return this;
    }

    public Long getGoodsId() {
        return goodsId;
    }

    public GameRuleBean setGoodsId(Long goodsId) {
        this.goodsId = goodsId;
        return this;
    }


    public double getRang() {
        return rang;
    }

    public void setRang(double rang) {
        this.rang = rang;
    }

    public String getGname() {
        return gname;
    }

    public void setGname(String gname) {
        this.gname = gname;
    }

    public double getAward() {
        return award;
    }

    public void setAward(double award) {
        this.award = award;
    }

    public String getGnote() {
        return gnote;
    }

    public void setGnote(String gnote) {
        this.gnote = gnote;
    }

    public String getGdescs() {
        return gdescs;
    }

    public void setGdescs(String gdescs) {
        this.gdescs = gdescs;
    }

    public long getsId() {
        return sId;
    }

    public void setsId(long sId) {
        this.sId = sId;
    }

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public String getSdescs() {
        return sdescs;
    }

    public void setSdescs(String sdescs) {
        this.sdescs = sdescs;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }
}
