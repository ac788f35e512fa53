/*
 * Wraps the app's shared xUtils DbUtils handle in a singleton that reads and writes local SQLite
 * tables for cart items, platform rules, messages, message details, per-user refresh times, search
 * history and startup ads. The handle is read once from MyApplication when the class loads, and
 * every method returns null or does nothing when that handle is null, so a null list can mean
 * either no database or a failed query. Most writes run inside synchronized(this) on the single
 * instance, while reads do not lock. Cart reads first purge rows whose number is zero or less, and
 * some cart writes post a CommonEvent so the floating cart count can refresh.
 */
package com.eltalin.baidushenghuo.utils;

import android.text.TextUtils;

import com.common.message.MessageBean;
import com.common.message.MessageDetailBean;
import com.common.message.UserDateBean;
import com.eltalin.baidushenghuo.appConfig.MyApplication;
import com.eltalin.baidushenghuo.bean.AdvertisementTabelBean;
import com.eltalin.baidushenghuo.bean.GameRuleBean;
import com.eltalin.baidushenghuo.bean.GoodsBean;
import com.eltalin.baidushenghuo.bean.SearchHistoryBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * App数据库工具类
 */
public class SysDBUtils {
    /**
     * Holds the result of the last getSearchHistoryBeanList call; it is reassigned on each
     * successful query and is null until the first one.
     */
    private static List<SearchHistoryBean> searchHistoryBeanList;

    /**
     * Shared by every method; static so the static initializer can fill it before the singleton
     * exists.
     */
    private static DbUtils myDbUtils = null;

    /**
     * Holds the result of the last getDbMessageList call, reassigned on each successful query.
     */
    private static List<MessageBean> messagelist;//消息列表

    /**
     * Holds the result of whichever getPlatFormBeanList overload ran last, filtered or unfiltered.
     */
    private static List<GameRuleBean> platbeanList;//平台规则列表

    /**
     * Holds the result of the last getAdvertisementBean call.
     */
    private static List<AdvertisementTabelBean> advertisementBeanList;//启动页广告列表

    static {
        // Runs once at class load, so MyApplication must already have built its DbUtils by then;
        // if it returns null here, the field stays null and every method below becomes a no-op.
        myDbUtils = MyApplication.getDbUtils();
    }

    private SysDBUtils() {
    }

    /**
     * The holder class is loaded, and INSTANCE is built, only on the first getInstance call; class
     * loading makes that creation thread-safe without explicit locking.
     */
    private static class LazyHolder {
        private static final SysDBUtils INSTANCE = new SysDBUtils();
    }

    public static final SysDBUtils getInstance() {
        return LazyHolder.INSTANCE;
    }

    //------------------------shopCar 购物车-------------------------
    //获取所有 type=1 的购物车商品
    public List<ShopCarBean> getDbShopGoodsList(String userCode) {
        // A null result means no database, not an empty cart; callers must check for null before
        // iterating.
        if (myDbUtils == null) {
            return null;
        }
        // Delete and query are separate statements, so a concurrent save between them can still be
        // returned; this method does not take the instance lock.
        try {
            /*移除异常数据*/
            myDbUtils.delete(ShopCarBean.class, WhereBuilder.b("number", "<=", Integer.valueOf(0)).and("type", "=", 1));
            /*获取所有 type=1 的购物车列表*/
            return  myDbUtils.findAll(Selector.from(ShopCarBean.class).where(WhereBuilder.b("type", "=", 1)));
        } catch (DbException e) {
            // A DbException is only printed, so a failed purge also skips the query and yields
            // null.
            e.printStackTrace();
            return null;
        }
    }

    //通过店铺id 获取购物车商品集合
    public List<ShopCarBean> getDbShopGoodsList(Long shopId, String userCode) {
        // Unlike the no-shop overload, this purge removes zero-quantity rows of every type,
        // including type 2 pickup rows, before filtering by shop.
        if (myDbUtils == null) {
            return null;
        }
        try {
            /*移除异常数据*/
            myDbUtils.delete(ShopCarBean.class, WhereBuilder.b("number", "<=", Integer.valueOf(0)));
            /*获取商品信息*/
            return myDbUtils.findAll(Selector.from(ShopCarBean.class).where(WhereBuilder.b("shopId", "=", shopId).and("type", "=", 1)));
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    //通过店铺id  商品id 获取购物车商品集合
    public List<ShopCarBean> getDbGoodsList(Long shopId, Long goodsId, String userCode) {
        // Narrows the shop query to one goodsId; a null shopId or goodsId is passed straight into
        // the WhereBuilder.
        if (myDbUtils == null) {
            return null;
        }
        try {
           /*移除异常数据*/
            myDbUtils.delete(ShopCarBean.class, WhereBuilder.b("number", "<=", Integer.valueOf(0)));
            /*获取商品信息*/
            return myDbUtils.findAll(Selector.from(ShopCarBean.class).where(WhereBuilder.b("shopId", "=", shopId)
                    .and("goodsId", "=", goodsId).and("type", "=", 1)));
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    //通过店铺id  商品id 商品规格id 获取购物车商品集合
    public List<ShopCarBean> getDbGoodsList(Long shopId, Long goodsId
            , Long specsId, String userCode) {
        // Adds specsId to the match, so an item with a different spec of the same goods comes back
        // as a separate row or not at all.
        if (myDbUtils == null) {
            return null;
        }
        try {
            /*移除异常数据*/
            myDbUtils.delete(ShopCarBean.class, WhereBuilder.b("number", "<=", Integer.valueOf(0)));
            /*获取商品信息*/
            return myDbUtils.findAll(Selector.from(ShopCarBean.class)
                    .where(WhereBuilder.b("shopId", "=", shopId).and("goodsId", "=", goodsId).and("specsId", "=", specsId)
                            .and("type", "=", 1)));
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    //通过店铺id  商品id 商品规格id 商品属性值 获取购物车商品集合
    public List<ShopCarBean> getDbGoodsList(Long shopId, Long goodsId
            , Long specsId, String goodsAttrVals, String userCode) {
        // Matches goodsAttrVals by exact string equality, so the same attributes in a different
        // order or spacing count as a different cart line.
        if (myDbUtils == null) {
            return null;
        }
        try {
            /*移除异常数据*/
            myDbUtils.delete(ShopCarBean.class, WhereBuilder.b("number", "<=", Integer.valueOf(0)));
            /*获取商品信息*/
            return myDbUtils.findAll(Selector.from(ShopCarBean.class)
                    .where(WhereBuilder.b("shopId", "=", shopId).and("goodsId", "=", goodsId).and("specsId", "=", specsId)
                            .and("goodsAttrVals", "=", goodsAttrVals).and("type", "=", 1)));
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    //更新店铺的商品配送费
    public void upDbGoodsYunfei(Long shopId, double startFree, double yunfei) {
        // Does nothing when the handle is missing, so stored fees may go stale without any signal
        // to the caller.
        if (myDbUtils == null) {
            return;
        }
        // Builds the SQL by string concatenation; for shopId 12, startFree 20.0 and yunfei 5.0 it
        // produces "update ShopCarBean set startFree = 20.0,yunfei=5.0 where shopId = 12", and it
        // updates every cart row of that shop, whatever its type.
        try {
            /*更新店铺商品的起送价和配送费*/
            String sqlStr = "update ShopCarBean set " + "startFree" + " = " + startFree + "," + "yunfei" + "=" + yunfei + " where " + "shopId" + " = " + shopId;
            // If shopId is null the text ends in "shopId = null", which SQL never treats as true,
            // so no row is updated.
            myDbUtils.execNonQuery(sqlStr);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    //获取自取购物车商品
    public List<ShopCarBean> getDBShopSpecsList(Long shopId, String userCode, int ziQuHoor) {
        // Returns type 2 rows, the pickup cart, for one shop, keeping only rows whose ziQuTime is
        // later than a cutoff built from ziQuHoor.
        if (myDbUtils == null) {
            return null;
        }

        //获取指定时间日期
        String timeStamp = DateTimeUtils.date2TimeStamp(DateTimeUtils.getTimeByHour(ziQuHoor));
        // The purge first removes expired or zero-quantity pickup rows, then the select applies
        // the same shop, type and time rules again, so expired rows are not returned even if the
        // purge misses them.
        try {
            /*移除异常数据*/
            SysDBUtils.myDbUtils.delete(ShopCarBean.class, WhereBuilder.b("number", "<=", Integer.valueOf(0)).or("ziQuTime", "<", timeStamp).and("shopId", "=", shopId).and("type", "=", 2));
            /*获取自取购物车列表*/
            return myDbUtils.findAll(Selector.from(ShopCarBean.class).where(WhereBuilder.b("shopId", "=", shopId).and("type", "=", 2).and("ziQuTime", ">", timeStamp)));
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    //删除自取购物车商品
    public void clearDBShopSpecs(Long shopId, String userCode) {
        // Removes only the pickup rows (type 2) of this shop and posts no cart-count event, unlike
        // clearShopCar.
        if (myDbUtils == null) {
            return;
        }

        try {
            myDbUtils.delete(ShopCarBean.class, WhereBuilder.b("shopId", "=", shopId).and("type", "=", 2));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    //保存购物车列表
    public void saveOrUpdateShopCarList(List<ShopCarBean> shopCarBeanList) {
        if (myDbUtils == null) {
            return;
        }
        // An empty or null list is ignored silently, so nothing is written and no error is
        // reported.
        if (ListMapUtils.isNotNull(shopCarBeanList)) {
            synchronized (this) {
                try {
                    // saveOrUpdateAll matches rows by the bean's id, so items that are already
                    // stored are updated rather than duplicated.
                    myDbUtils.saveOrUpdateAll(shopCarBeanList);
                } catch (DbException e) {
                    e.printStackTrace();
                    DebugUtils.print("存储消息失败:" + e.toString());
                }
            }
        }
    }

    //保存购物车商品
    public void saveOrUpdateShopCarBean(ShopCarBean shopCarBean) {
        // A null bean is rejected before the handle check, so this method never throws on null
        // input.
        if (shopCarBean == null) {
            return;
        }

        if (myDbUtils == null) {
            return;
        }

        synchronized (this) {
            try {
                // A quantity of zero or less deletes the row instead of saving it, which keeps the
                // same invariant as the purges in the getters: stored cart rows always have number
                // > 0.
                if (shopCarBean.getNumber() > 0) {
                    // 商品数量大于0  保存或更新数据
                    myDbUtils.saveOrUpdate(shopCarBean);
                } else {
                    //商品数量 移除商品
                    myDbUtils.delete(shopCarBean);
                }

                /*更新购物车 数量*/
                EventBus.getDefault().post(new CommonEvent(CommonEventKey.HOME_UPDATE_FLOAT_SHOPCARNUM));
            } catch (DbException e) {
                e.printStackTrace();
                DebugUtils.print("存储商品失败:" + e.toString());
            }
        }
    }

    //保存购物车商品 不刷新购物车显示
    public void saveShopCarBean(ShopCarBean shopCarBean) {
        if (shopCarBean == null) {
            return;
        }

        if (myDbUtils == null) {
            return;
        }

        synchronized (this) {
            try {
                // Same save-or-delete rule as saveOrUpdateShopCarBean, but posts no event, so the
                // caller must refresh any displayed count itself.
                if (shopCarBean.getNumber() > 0) {
                    // 商品数量大于0  保存或更新数据
                    myDbUtils.saveOrUpdate(shopCarBean);
                } else {
                    //商品数量 移除商品
                    myDbUtils.delete(shopCarBean);
                }
            } catch (DbException e) {
                e.printStackTrace();
                DebugUtils.print("存储商品失败:" + e.toString());
            }
        }
    }

    /**
     * Deletes every cart row for the shop regardless of type, so both the delivery and the pickup
     * carts are cleared.
     */
    public void clearShopCar(Long shopId) {
        if (shopId == null) {
            return;
        }

        if (myDbUtils == null) {
            return;
        }

        synchronized (this) {
            try {
                myDbUtils.delete(ShopCarBean.class, WhereBuilder.b("shopId", "=", shopId));
                // Sent only when the delete succeeds, so listeners re-read the now-smaller cart.
                EventBus.getDefault().post(new CommonEvent(CommonEventKey.HOME_UPDATE_FLOAT_SHOPCARNUM));
            } catch (DbException e) {
                e.printStackTrace();
                DebugUtils.print("清空购物车失败:" + e.toString());
            }
        }
    }

    //清空外卖购物车
    public void clearSquareShopCar(Long squareShopId) {
        // Clears by squareShopId instead of shopId, so one call can remove rows that belong to
        // several shops sharing that value.
        if (squareShopId == null) {
            return;
        }

        if (myDbUtils == null) {
            return;
        }

        synchronized (this) {
            try {
                myDbUtils.delete(ShopCarBean.class, WhereBuilder.b("squareShopId", "=", squareShopId));
                EventBus.getDefault().post(new CommonEvent(CommonEventKey.HOME_UPDATE_FLOAT_SHOPCARNUM));
            } catch (DbException e) {
                e.printStackTrace();
                DebugUtils.print("清空购物车失败:" + e.toString());
            }
        }
    }

    //------------------------平台规则-------------------------
    /**
     * 存储平台规则
     */
    public void savePlatFormBeanList(List<GameRuleBean> pathbeanList) {
        // Returns without writing when the handle is missing or the list is empty.
        if (myDbUtils == null) {
            return;
        }
        if (ListMapUtils.isNotNull(pathbeanList)) {
            synchronized (this) {
                try {
                    // Uses saveAll rather than saveOrUpdateAll, so it only inserts; callers can
                    // clear old rules with cleartPlatFormBeanListById first to avoid duplicate
                    // rows.
                    myDbUtils.saveAll(pathbeanList);
                } catch (DbException e) {
                    e.printStackTrace();
                    DebugUtils.print("存储数据失败:" + e.toString());
                }
            }
        }
    }

    /**
     * 获取店铺的平台规则集合
     */
    public List<GameRuleBean> getPlatFormBeanList(Long shopId) {
        if (myDbUtils == null) {
            return null;
        }
        try {
            // Assigns the static cache and returns the same list in one expression; on failure the
            // cache keeps its previous value while null is returned.
            return platbeanList = myDbUtils.findAll(Selector.from(GameRuleBean.class).where(WhereBuilder.b("shopId", "=", shopId)));
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    public List<GameRuleBean> getPlatFormBeanList() {
        if (myDbUtils == null) {
            return null;
        }
        try {
            // Unfiltered variant that returns the rules of every shop.
            return platbeanList = myDbUtils.findAll(Selector.from(GameRuleBean.class));
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 移除店铺的平台规则
     */
    public void cleartPlatFormBeanListById(Long shopId) {
        if (myDbUtils == null) {
            return;
        }
        synchronized (this) {
            try {
                // A null shopId makes the where clause match nothing in SQL, so no rules are
                // removed.
                myDbUtils.delete(GameRuleBean.class, WhereBuilder.b("shopId", "=", shopId));
            } catch (DbException e) {
                e.printStackTrace();
                DebugUtils.print("数据清除失败:" + e.toString());
            }
        }
    }

    public void cleartPlatFormBeanList() {
        if (myDbUtils == null) {
            return;
        }
        synchronized (this) {
            try {
                // Removes every rule row of every shop but keeps the table itself.
                myDbUtils.deleteAll(GameRuleBean.class);
            } catch (DbException e) {
                e.printStackTrace();
                DebugUtils.print("数据清除失败:" + e.toString());
            }
        }
    }

    //------------------------消息-------------------------
    /**
     * 获取消息集合
     */
    public List<MessageBean> getDbMessageList(String userCode) {
        if (myDbUtils == null) {
            return null;
        }
        try {
            // Filters by userCode and passes true to orderBy, which sorts descending, so the
            // newest lastMessageTime comes first.
            return messagelist = myDbUtils.findAll(Selector.from(MessageBean.class).where("userCode", "=", userCode).orderBy("lastMessageTime", true));
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 存储消息集合
     */
    public void saveOrUpdateMessageList(List<MessageBean> messageList) {
        if (myDbUtils == null) {
            return;
        }
        if (ListMapUtils.isNotNull(messageList)) {
            synchronized (this) {
                try {
                    // Dropping the table before saving means the stored messages afterwards are
                    // only those in the given list; messages of other users stored earlier are
                    // lost too.
                    myDbUtils.dropTable(MessageBean.class);
                    myDbUtils.saveOrUpdateAll(messageList);
                } catch (DbException e) {
                    e.printStackTrace();
                    DebugUtils.print("存储消息失败:" + e.toString());
                }
            }
        }
    }

    /**
     * 获取用户的消息最后一次更新时间
     */
    public String getUserLastRefreshMessageTime(String userCode) {

        if (myDbUtils == null) {
            return null;
        }
        try {
            // Returns the string "0" both when no row exists for the user and when the query
            // fails, so callers treat "0" as "never refreshed"; null is returned only when there
            // is no database.
            UserDateBean userBean = myDbUtils.findFirst(Selector.from(UserDateBean.class).where("userCode", "=", userCode));

            if (SysUtils.isNullOrEmpty(userBean)) {
                return "0";
            } else {
                return userBean.getUserMessageRefreshTime();
            }
        } catch (DbException e) {
            e.printStackTrace();
            return "0";
        }
    }

    /**
     * 设置用户的消息最后一次更新时间
     */
    public void setUserLastRefreshMessageTime(String userCode, String refreshTime) {
        if (myDbUtils == null) {
            return;
        }
        // An empty refreshTime is ignored, so the previously stored time remains in place.
        if (!TextUtils.isEmpty(refreshTime)) {
            synchronized (this) {
                try {
                    //保存或更新最新数据
                    UserDateBean userBean = new UserDateBean();
                    userBean.setUserCode(userCode);
                    userBean.setUserMessageRefreshTime(refreshTime);
                    myDbUtils.saveOrUpdate(userBean);
                } catch (DbException e) {
                    e.printStackTrace();
                    DebugUtils.print("存储最后更新时间失败:" + e.toString());
                }
            }
        }
    }

    /**
     * 存储消息
     */
    public void saveOrUpdateMessageBean(GoodsBean.DataBean.GoodsListBean goodsListBean) {
        if (myDbUtils == null) {
            return;
        }
        // Stores a GoodsBean.DataBean.GoodsListBean row, not a MessageBean; a null argument is
        // ignored.
        if (goodsListBean != null) {
            synchronized (this) {
                try {
                    myDbUtils.saveOrUpdate(goodsListBean);
                } catch (DbException e) {
                    e.printStackTrace();
                    DebugUtils.print("存储消息失败:" + e.toString());
                }
            }
        }
    }

    /**
     * 清除消息列表
     */
    public void clearMessageList() {
        if (myDbUtils == null) {
            return;
        }
        synchronized (this) {
            try {
                // Clears the GoodsListBean table that saveOrUpdateMessageBean writes to, not the
                // MessageBean table.
                myDbUtils.deleteAll(GoodsBean.DataBean.GoodsListBean.class);
                DebugUtils.print("首次安装 消息已清除:");
            } catch (DbException e) {
                e.printStackTrace();
                DebugUtils.print("清除消息失败:" + e.toString());
            }
        }
    }


    //测试表 保存失败时重建该表
    public static void testDBTable(Object obj, Class<?> cls) {
        // Probes a table by saving obj; if anything throws, it drops the table for cls, and obj is
        // not saved on that path.
        if (obj == null) {
            return;
        }
        if (myDbUtils == null) {
            return;
        }
        try {
            myDbUtils.saveOrUpdate(obj);
        } catch (Exception e) {
            // Catches any Exception, not only DbException, so a mapping error in obj also leads to
            // the drop.
            System.out.println("表" + cls + "有错,已重建：" + e.getMessage());
            try {
                // Only drops the table; a later save through DbUtils has to create it again.
                myDbUtils.dropTable(cls);
            } catch (DbException e1) {
                e1.printStackTrace();
            }
        }
    }

    //------------------------搜索历史记录-------------------------
    public void saveSearchHistoryBeanList(SearchHistoryBean searchHistoryBean) {
        // Saves one entry per call; saveOrUpdate replaces a stored row with the same id instead of
        // adding a second one.
        if (searchHistoryBean == null) {
            return;
        }

        if (myDbUtils == null) {
            return;
        }

        synchronized (this) {
            try {
                myDbUtils.saveOrUpdate(searchHistoryBean);
            } catch (DbException e) {
                e.printStackTrace();
                DebugUtils.print("存储启动页广告失败:" + e.toString());
            }
        }
    }

    /**
     * 获取搜索历史记录
     */
    public List<SearchHistoryBean> getSearchHistoryBeanList() {
        if (myDbUtils == null) {
            return null;
        }

        try {
            // Returns rows in the database's default order, since no orderBy is given.
            return searchHistoryBeanList = myDbUtils.findAll(Selector.from(SearchHistoryBean.class));
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 移除搜索历史记录
     */
    public void cleartSearchHistoryBeanList() {
        if (myDbUtils == null) {
            return;
        }
        synchronized (this) {
            try {
                // Removes all history rows and keeps the table.
                myDbUtils.deleteAll(SearchHistoryBean.class);
            } catch (DbException e) {
                e.printStackTrace();
                DebugUtils.print("数据清除失败:" + e.toString());
            }
        }
    }

    //------------------------启动页滚动广告-------------------------
    public void saveAdvertisementBean(AdvertisementTabelBean advertisementBean) {
        // A null ad is ignored before the handle check.
        if (advertisementBean == null) {
            return;
        }

        if (myDbUtils == null) {
            return;
        }

        synchronized (this) {
            try {
                myDbUtils.saveOrUpdate(advertisementBean);
            } catch (DbException e) {
                e.printStackTrace();
                DebugUtils.print("存储启动页广告失败:" + e.toString());
            }
        }
    }

    /**
     * 获取启动页广告
     */
    public List<AdvertisementTabelBean> getAdvertisementBean() {
        if (myDbUtils == null) {
            return null;
        }

        try {
            // Catches any Exception here, so a failure of any kind yields null.
            return advertisementBeanList = myDbUtils.findAll(Selector.from(AdvertisementTabelBean.class));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 移除启动页广告
     */
    public void cleartAdvertisementBeanList() {
        if (myDbUtils == null) {
            return;
        }
        synchronized (this) {
            try {
                // Clears every stored ad so the next save starts from an empty table.
                myDbUtils.deleteAll(AdvertisementTabelBean.class);
            } catch (DbException e) {
                e.printStackTrace();
                DebugUtils.print("数据清除失败:" + e.toString());
            }
        }
    }

    /**
     * 保存消息详细列表
     */
    public void saveOrUpdateMessageDetailList(List<MessageDetailBean> messageDetailList) {
        if (myDbUtils == null) {
            return;
        }
        if (ListMapUtils.isNotNull(messageDetailList)) {
            synchronized (this) {
                try {
                    // As with messages, the table is dropped first, so the stored details
                    // afterwards are only those in the given list, for every user and message
                    // type.
                    myDbUtils.dropTable(MessageDetailBean.class);
                    myDbUtils.saveOrUpdateAll(messageDetailList);
                } catch (DbException e) {
                    e.printStackTrace();
                    DebugUtils.print("存储消息详细失败:" + e.toString());
                }
            }
        }
    }

    /*获取消息详细列表*/
    public List<MessageDetailBean> getMessageDetailList(String username, int messageType) {
        // An empty or null username returns null before the database is touched.
        if (TextUtils.isEmpty(username)) {
            return null;
        }
        if (myDbUtils == null) {
            return null;
        }
        List<MessageDetailBean> messageDetailList = null;
        try {
            // Filters by username and messageType; orderBy with true sorts by time descending, so
            // the newest detail comes first.
            messageDetailList = myDbUtils.findAll(Selector
                    .from(MessageDetailBean.class)
                    .where("username", "=", username)
                    .and("messageType", "=", messageType)
                    .orderBy("time", true));
        } catch (Exception e) {
            // On failure only the message is printed, and the method falls through to return the
            // initial null.
            System.out.println("获取数据库消息详细列表错误:" + e.getMessage());
        }
        return messageDetailList;
    }

    /**
     * 移除消息详细列表
     */
    public void cleartUpdateMessageDetailList() {
        if (myDbUtils == null) {
            return;
        }
        synchronized (this) {
            try {
                // Deletes all detail rows for every user while keeping the table.
                myDbUtils.deleteAll(MessageDetailBean.class);
            } catch (DbException e) {
                e.printStackTrace();
                DebugUtils.print("数据清除失败:" + e.toString());
            }
        }
    }

    /*清除购物车商品表*/
    public void dropShopGoods() {
        // Unlike the other cart methods, this drops the whole ShopCarBean table instead of
        // deleting rows.
        if (myDbUtils == null) {
            return;
        }

        // Any exception from the drop is swallowed without logging, so the caller cannot tell
        // whether the table is gone.
        try {
            myDbUtils.dropTable(ShopCarBean.class);
        } catch (Exception e) {

        }
    }

}
