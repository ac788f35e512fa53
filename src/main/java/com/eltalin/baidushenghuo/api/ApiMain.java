/*
 * Holds the endpoint URLs for the app's network calls. Each one is a public, mutable static String
 * made by joining a host prefix to a path. Most prefixes are ApiConstants.base_host or
 * ApiConstants.power_base_host. Others come from the local host fields fx_base_host, jf_base_host,
 * base_host_2, base_host_dian_sou and toole_host, and a few fields are whole literal URLs. A field
 * keeps the string made when it was assigned, so a new host value has no effect until
 * changeBaseHost reassigns every host-derived field from the current hosts. Callers must therefore
 * write the host fields first and call changeBaseHost second. The rebuild is a run of plain
 * assignments, so code that reads the fields while it runs can see some URLs on the old host and
 * some on the new one.
 */
package com.eltalin.baidushenghuo.api;

public class ApiMain {
    /**
     * Prefix from which base_host_fenxiao is built. It ends with a slash because the suffix added
     * to it starts without one. It is a plain non-final static that other code may reassign. The
     * URLs built from it change only after changeBaseHost rebuilds base_host_fenxiao and then
     * USER_CASH_BANK, USER_CASH_ALIPAY, ORDER_COMMISION_GET, USER_CASH_ADD and USER_CASH_ADD_AIL.
     */
    public static String fx_base_host="https://cloud.example/";
    /**
     * Prefix for base_host_jifen, and through it for INTEGRAL_CITY and INTEGRAL_RECORDS. Inside
     * this class it is only read, never written, so a new value must be stored here before
     * changeBaseHost is called if those URLs are to follow it.
     */
    public static String jf_base_host="https://cloud.example/";
    /**
     * Must stay declared below jf_base_host, because a static initializer that reads a field by
     * simple name above its declaration does not compile. The value is the prefix followed by
     * api/distribute/. INTEGRAL_CITY then appends a path that starts with a slash, so its joined
     * form contains …/api/distribute//integral/city/get.
     */
    public static String base_host_jifen = jf_base_host+"api/distribute/";
    /**
     * A complete literal, not derived from any other host field, and changeBaseHost never assigns
     * it. RICH_TEXT_LIST, SIGN_GET_V2 and PHONEBILL_GETUSERINFO therefore stay on this host across
     * a rebuild, unless other code writes base_host_2 before the call.
     */
    public static String base_host_2 = "https://cloud.example/api/";
    /**
     * Built like base_host_jifen, but from fx_base_host. The two strings are equal at present only
     * because both prefixes hold the same literal. They are separate fields, so reassigning one
     * prefix and calling changeBaseHost moves only the URLs derived from that prefix.
     */
    public static String base_host_fenxiao = fx_base_host+"api/distribute/";
    /**
     * Read only by ORDER_PAY_SIGN_DIAN_SOU and ORDER_PAY_CALLBACK_DIAN_SOU. changeBaseHost
     * rebuilds both of them from this field but never assigns the field itself, so they stay on
     * this host unless other code rewrites it first.
     */
    public static String base_host_dian_sou = "https://shop.example/api/ds/";
    /**
     * Used only by GET_WEATHER. changeBaseHost rebuilds GET_WEATHER from this field without
     * reassigning the field, so a different tools host has to be written here before that call.
     */
    public static String toole_host = "https://tools.example/jytools/";
    /**
     * From here on, each field prefixed with ApiConstants.base_host stores that field's value as
     * read when ApiMain's static initializers run. Writing a new value to ApiConstants.base_host
     * later leaves these strings unchanged until changeBaseHost reassigns them.
     */
    public static String HOME_GET_TIMESHOP = ApiConstants.base_host + "/action/home/top-fine/shop/withGame/list";


    public static String PREFERENCE_GOODS_LIST = ApiConstants.base_host + "/action/mall/preference/goods/list";
    public static String PREFERENCE_SHOP_LIST = ApiConstants.base_host + "/action/isPreference/shop/withGame/list";

    public static String GET_SHOP_LIST_BANNER = ApiConstants.base_host + "/action/admin/banner/list";


    public static String BIG_NAME_SHOP_LIST = ApiConstants.base_host + "/action/user/shop/zhenXuan/list";
    public static String USER_AGENT_LIST = ApiConstants.base_host + "/action/user/agent/list";
    public static String AGENT_SHOP_LIST_ = ApiConstants.base_host + "/action/agent/shop/list";


    /**
     * HOME_ADVERT_LIST_V2, HOME_BANNER_LIST and GROUP_HOME_BANNER all hold the same path on the
     * same host. They are three separate fields, so editing the path of one leaves the other two
     * on the old endpoint.
     */
    public static String HOME_ADVERT_LIST_V2 = ApiConstants.base_host + "/action/user/banner/list";//获取广告
    public static String HOME_ADVERT_LIST = ApiConstants.base_host + "/action/advert/list";//获取广告

    /**
     * Same path as ORDER_ORDER_LIST_CURRENT further down. The two fields are assigned
     * independently, both here and in changeBaseHost, so a path change must be made to each.
     */
    public static String HOME_GET_ING_ORDER = ApiConstants.base_host + "/action/user/order/ing/list"; // 获取首页进行中的订单
    public static String HOME_GOODS_RECOMMEND = ApiConstants.base_host + "/action/user/get/shop/recommend/good/list";//获取商铺热销和新品
    public static String AGENT_HOME_GOODS_RECOMMEND = ApiConstants.base_host + "/action/square/get/goods/recommend";//获取城市经理商铺热销和新品


    /**
     * Identical in host and path to HOME_SHOP_LIST_V2. Callers using either name reach the same
     * endpoint only while both declarations and both rebuild lines stay in step.
     */
    public static String HOME_SHOP_LISTV2 = ApiConstants.base_host + "/action/shop/withGame/list/v2";//根据分类获取商铺+游戏购物商品代金券
    public static String HOME_SHOP_ZY_LISTV2 = ApiConstants.base_host + "/action/user/zhiyou/shop/list";

    public static String ORDER_COMMENT_ADD_V2 = ApiConstants.base_host + "/action/order/comment/add/v2";//评价
    public static String ORDER_DELETE = ApiConstants.base_host + "/action/order/user/del";
    public static String SEARCH_ORDER_LIST = ApiConstants.base_host + "/action/user/order/search";

    public static String TYPE_COMMENT_LIST = ApiConstants.base_host + "/action/different/type/comment/list";
    public static String COMMENT_GET_ISCOMMENT = ApiConstants.base_host + "/action/order/comment/get/iscomment";
    public static String ABOUT_US_GET = ApiConstants.base_host + "/action/about/us/get";

    public static String WALLET_GAME_LIST = ApiConstants.base_host + "/action/platform/wallet/game/list";
    public static String WALLET_INI_SUBMIT = ApiConstants.base_host + "/action/user/wallet/in/submit";

    public static String ORDER_APPONIT_PAY_SIGN = ApiConstants.base_host + "/action/repair/order/apponit/sign/get";//获取上门服务签名并支付
    public static String ORDER_APPONIT_PAY_SIGN2 = ApiConstants.base_host + "/action/repair/order/done/pay/sign";

    /**
     * base_host_dian_sou ends with a slash and this path begins with one, so the stored value ends
     * in …/api/ds//m/order/getSign. ORDER_PAY_CALLBACK_DIAN_SOU is joined the same way and ends in
     * …/api/ds//m/order/notify.
     */
    public static String ORDER_PAY_SIGN_DIAN_SOU = base_host_dian_sou +"/m/order/getSign";//获取签名并支付
    public static String FIND_HXUSER_LIST=ApiConstants.base_host+"/action/user/hx/list";

    public static String USER_LOGIN_GETTELCODE = ApiConstants.base_host+"/action/user/login/getTelCode";
    public static String HOME_USER_CANCEL_GETTELCODE = ApiConstants.base_host+"/action/user/account/cancel/getTelCode";
    public static String HOME_USER_ACCOUNT_CANCEL = ApiConstants.base_host+"/action/user/account/cancel";
    public static String USER_LOGIN_BYtELCODE =ApiConstants.base_host + "/action/user/login/byTelCode";

    /**
     * Reads base_host_jifen, so its value is only as current as that prefix. In changeBaseHost the
     * prefix must be rebuilt before this field for a new jf_base_host to reach it.
     */
    public static String INTEGRAL_CITY = base_host_jifen+ "/integral/city/get";//获取城市积分数据
    public static String INTEGRAL_RECORDS = base_host_jifen+ "/integral/records/get";//获取积分获取记录

    public static String SHARE_REDPACKET_INFO = ApiConstants.base_host + "/action/user/share/redpacket/info";//邀请
    public static String NEWWE_REDPACKET_GET = ApiConstants.base_host + "/action/user/newer/redpacket/get";//新人红包邀请
    public static String NEWWE_REDPACKET_INFO = ApiConstants.base_host + "/action/user/newer/redpacket/info";

    public static String HOME_USER_GOODS_HASBUYCOUNT = ApiConstants.base_host + "/action/user/goods/hasBuyCount";//获取代金券购买记录


    public static String ACTION_NOTICE_READ = ApiConstants.base_host + "/action/notice/read";
    public static String ACTION_NOTICE_NO_READ_COUNT = ApiConstants.base_host + "/action/notice/unreadCount"; // 查询未读消息条数
    public static String ACTION_USER_REDPACKET_GET = ApiConstants.base_host + "/action/user/pay/finish/redpacket/get"; // 获取红包
    public static String ACTION_USER_REDPACKET_INFO = ApiConstants.base_host + "/action/user/redpacket/info";

    public static String USER_PAY_REDPACKET_INFO = ApiConstants.base_host + "/action/redPacket/pay-finish-v2/accept";

    public static String ORDER_PAY_BYWALLET = ApiConstants.base_host + "/action/order/pay/byWallet";// 钱包支付
    public static String INFORMATION_PAY_BY_WALLET = ApiConstants.base_host + "/action/information/order/pay/byWallet";//帖子支付


    public static String MOBILE_SETTINGS_LIST = ApiConstants.base_host + "/action/user/sys/mobile/settings/list";
    public static String ACTION_ORDER_PAY_ARRIVE = ApiConstants.base_host + "/action/order/pay/arrive";
    public static String ACTION_ORDER_PAY_ARRIVE_V2 = ApiConstants.base_host + "/action/order/pay/arrive/v2";
    /**
     * This path has no leading slash and is joined straight onto ApiConstants.base_host. The
     * result has a separator only if base_host ends with one. MINE_USER_POST_LIKE_CANCEL,
     * SHARE_REDPACKET_PAY_INFO, COMPUTE_DELIVERT_COST and HOME_RICH_TEXT_GET are joined the same
     * way, here and in changeBaseHost.
     */
    public static String HOME_USER_SHOP_TYPE_LIST = ApiConstants.base_host +"action/user/shop/type/list/v2";//获取主页分类

    public static  String HOME_MODULE_LIST = ApiConstants.base_host +"/action/shop/type/list/v2";//获取主页模块

    public static String TIP_INFO_LIST = ApiConstants.base_host + "/action/tip/info/list";
    public static String ACTION_SHOP_WALLET = ApiConstants.base_host + "/action/user/wallet";
    public static String PAY_CANCEL_APPLY = ApiConstants.base_host + "/action/order/part/cancel/apply";//申请取消
    public static String PAY_APAC = ApiConstants.base_host + "/action/order/apac/pay";//等待上菜
    public static String MINE_USER_POST_LIKE_LIST = ApiConstants.base_host + "/action/user/postman/like/list";
    public static String MINE_USER_POST_LIKE_ADD = ApiConstants.base_host + "/action/user/postman/like/add";
    public static String MINE_USER_POST_LIKE_CANCEL = ApiConstants.base_host + "action/user/postman/like/cancel";
    public static String SHARE_REDPACKET_PAY_INFO = ApiConstants.base_host + "action/plate/red-packet-info/get";//帖子红包

    public static String ORDER_ORDER_SUBMIT_V4 = ApiConstants.base_host + "/action/order/submit/v4";
    public static String ACTION_SHOP_WALLET_BIND = ApiConstants.base_host + "/action/user/wallet/bind";
    public static String ACTION_SHOP_WALLET_POP = ApiConstants.base_host + "/action/user/wallet/pop";//提现

    /**
     * The five fields built on base_host_fenxiao start here and end at USER_CASH_ADD_AIL. Each
     * adds a path that begins with a slash to a prefix that ends with one, so this field ends in
     * …/api/distribute//user/cash/bank/update.
     */
    public static String USER_CASH_BANK = base_host_fenxiao + "/user/cash/bank/update";//绑定/修改银行卡
    public static String USER_CASH_ALIPAY = base_host_fenxiao + "/user/cash/ali-pay/update";//绑定/修改阿里账号
    public static String ORDER_COMMISION_GET = base_host_fenxiao + "/order/commision/get";//获取待结算佣金
    public static String USER_CASH_ADD = base_host_fenxiao + "/user/cash/add";//申请提现银行卡
    public static String USER_CASH_ADD_AIL = base_host_fenxiao + "/user/cash/add-ali";//申请提现支付宝
    /**
     * Unlike the five fields above it, this one is built on ApiConstants.base_host. Changing
     * fx_base_host therefore does not move it, while changing base_host does after changeBaseHost
     * runs.
     */
    public static String USER_CASH_ADD_BALANCE = ApiConstants.base_host + "/action/user/distribute/money/pop/to-wallet"; // 分销转到钱包

    /**
     * Built on base_host_2, which ends with a slash, and the path begins with one, giving
     * …/api//img/admin/rich/text/list. A rebuild keeps whatever base_host_2 holds at the time.
     */
    public static String RICH_TEXT_LIST = base_host_2 + "/img/admin/rich/text/list";
    public static String HOME_ACTIVITY_LIST = ApiConstants.base_host + "/action/user/shop/actuivity/list";
    public static String ACTION_SYS_API_VERSION = ApiConstants.base_host + "/action/sys/api/version";//系统配置
    public static String GET_SYS_URL = ApiConstants.base_host + "/action/user/sys/url/path";//获取系统配置

    public static String USER_USERNAME_CHECK =  ApiConstants.base_host + "/action/user/username/check";
    public static String SOLD_SHOP_LIST =  ApiConstants.base_host + "/action/user/often/sold/shop/list";

    /**
     * Also built on base_host_2 rather than ApiConstants.base_host. Moving the main host therefore
     * leaves this URL where it is, unless base_host_2 is rewritten before the rebuild.
     */
    public static String SIGN_GET_V2 =  base_host_2 + "/notice/im/tencent/sign/get/v2";
    public static String ORDER_PAY_CALLBACK_DIAN_SOU = base_host_dian_sou +  "/m/order/notify";//支付回调
    public static String ORDER_ORDER_LIST_CURRENT = ApiConstants.base_host + "/action/user/order/ing/list"; // 获取我的订单 进行中
    public static String ORDER_ORDER_LIST_FINSHED = ApiConstants.base_host + "/action/user/order/finish/list"; // 获取我的订单 已完成

    public static String MALL_GOODS_SEARCH =  ApiConstants.base_host + "/action/user/shop/category-goods/search";//商品搜索

    public static String RED_PACKET_LIST = ApiConstants.base_host +  "/action/user/shop-red-packet/list";//拼手气红包列表
    public static String RED_PACKET_ROB = ApiConstants.base_host +  "/action/user/red/redpacket/rob";

    public static String REDPACKET_WOPAY_BY_CAN = ApiConstants.base_host +  "/action/user/redPacket/wopay/by/scan";//口令红包

    /**
     * Same host and path as HOME_SHOP_TOP_BANNER. The two fields are set independently and must be
     * edited together to keep them pointing at one endpoint.
     */
    public static String SHOP_BANNER_GET_LIST = ApiConstants.base_host +  "/action/shop/banner/get/list";///获取商铺轮播图
    public static String COMPUTE_DELIVERT_COST = ApiConstants.base_host+ "action/compute/delivery/cost/v2";//计算配送费用v2

    public static String ORDER_OVERTIME_INFO  = ApiConstants.base_host + "/action/agent/order/overtime/info";

    public static String AGENT_FEE_LIST = ApiConstants.base_host + "/action/mobile/city/agent/fee/list";//各个城市配送费

    public static String GET_POSTMAN_LIST = ApiConstants.base_host + "/action/user/city/postman/position/list";//附近骑手
    public static String HOME_BANNER_LIST = ApiConstants.base_host + "/action/user/banner/list";
    public static String HOME_RICH_TEXT_GET = ApiConstants.base_host + "action/rich/text/get";
    public static String GROUP_HOME_BANNER =  ApiConstants.base_host +  "/action/user/banner/list";
    public static String GROUP_GOODS_DETAIL =  ApiConstants.base_host +  "/action/goods/detail";
    public static String HOME_GROUP_SHOP_LIST = ApiConstants.base_host + "/action/group/shop/withGame/list";//加载拼团

    /**
     * A full literal URL that depends on no host field. changeBaseHost never reassigns it, so it
     * keeps this value after any host switch. GET_HOT_WORDS and GET_RICHTEXT_DETAILS behave the
     * same way.
     */
    public static String UPLOAD_OPERATING_INFO = "https://cloud.example/api/data-coll/remote/sync/datas/mobile";
    public static String AGENT_ADDRESS_LIST = ApiConstants.base_host + "/action/user/agent/address/list";

    public static String GET_AREAPINYIN = ApiConstants.base_host + "/action/admin/area/city2han";
    public static String HOME_GROUP_ORDER_CANCEL = ApiConstants.base_host + "/action/group/order/user/cancel";
    public static String SUBMIT_USER_TYPE = ApiConstants.base_host + "/action/user/company/state/set";
    /**
     * Separate from HOME_GET_HOT_WORDS, which is built on ApiConstants.base_host and is rebuilt by
     * changeBaseHost. This literal is never rebuilt.
     */
    public static String GET_HOT_WORDS = "https://cloud.example/api/records/base/marketing/hot-words/list";//加载热点信息
    /**
     * Written out in full even though it shares its leading part with base_host_2. Reassigning
     * base_host_2 and calling changeBaseHost moves RICH_TEXT_LIST but not this field.
     */
    public static String GET_RICHTEXT_DETAILS = "https://cloud.example/api/img/admin/rich/text/info";

    public static String GOODS_ISLIKE = ApiConstants.base_host + "/action/user/goods/isLike";
    public static String MINE_USER_GOODS_LIKE_ADD = ApiConstants.base_host + "/action/user/goods/like/add";
    public static String MINE_USER_GOODS_LIKE_DELETE = ApiConstants.base_host + "/action/user/goods/like/delete";
    public static String GET_SHOP_MJ_DATAS =  ApiConstants.base_host +  "/action/user/shop/goods/game/recommend/list";

    public static String HOME_SECONDCATEGORYGOODS_LIST = ApiConstants.base_host+  "/action/goods/pId/list";
    /**
     * Same path as ACTION_USER_REDPACKET_INFO. The two names reach one endpoint, and each has its
     * own declaration and its own rebuild line.
     */
    public static String GET_OPENVIP_INFO = ApiConstants.base_host+  "/action/user/redpacket/info";
    public static String OPEN_VIP_SUBMIT = ApiConstants.base_host+  "/action/user/vip/open/order/submit";
    public static String SUBMIT_CITY_AGENT = ApiConstants.base_host+  "/action/user/cooperate/create-modify";

    public static String GET_DAIGOU_LABE_LIST =  ApiConstants.base_host+"/action/goods/label/list";//获取代金券捕悬浮标签


    public static String GET_STYLE_SETTING =  ApiConstants.base_host+"/action/user/style/list";//风格设置
    public static String GET_ICON =  ApiConstants.base_host+"/action/user/icon/list";//获取icon设置


    public static String GET_HISTORY_LIST =  ApiConstants.base_host+"/action/browse/history/list";
    public static String GET_HISTORY_DEL =  ApiConstants.base_host+"/action/browse/history/del";

    public static String GET_SQUARE_SHOPLIST =  ApiConstants.base_host+"/action/user/square/shop/list";//当前城市的商铺
    public static String OREDER_STRIPE_PAY =  ApiConstants.base_host+"/action/order/stripe/pay";//外卖信用卡支付(strip)

    /**
     * toole_host ends with a slash and the path starts with one, so the stored value ends in
     * …/jytools//weather/queryByCity.
     */
    public static String GET_WEATHER =  toole_host+"/weather/queryByCity";//获取天气

    public static String GET_RECOMMEND_CATEGORY_LIST =  ApiConstants.base_host+"/action/home/recommend/category/list";//外卖推荐的经营种类
    public static String GET_RECOMEND_CATEGORY_SHOPLIST =  ApiConstants.base_host+"/action/home/recommend/category/shop/withGame/list";//外卖推荐经营种类的店铺列表

    public static String GET_RECOMEND_CATEGORY_SHOPANDGOODSLIST =  ApiConstants.base_host+"/action/user/out/home/recommend/category/shop-goods/list";//外卖推荐经营种类的商铺和代金券

    public static String GET_FIND_GOODS_LIST =  ApiConstants.base_host+"/action/user/home/fine/goods/list";//发现代金券

    public static String HOME_SHOP_TOP_BANNER =  ApiConstants.base_host+"/action/shop/banner/get/list";//商铺轮播图

    public static String WALLET_INI_HISTORY =  ApiConstants.base_host+"/action/user/wallet/in/history";//账户流水

    public static String GET_TRANSIT_LIST =  ApiConstants.base_host+"/action/user/card/list";//获取信用卡列表
    public static String TRANSIT_PAY =  ApiConstants.base_host+"/action//order/transit/pay";//信用卡支付
    public static String CREDIT_PAY_LION =  ApiConstants.base_host+"/action//order/credit/card/pay";//信用卡支付

    public static String CHECK_CREDIT_PAY =  ApiConstants.base_host+"/action/order/credit/card/check";//信用卡支付状态检测

    public static String DELETE_TRANSIT =  ApiConstants.base_host+"/action/user/card/delete";//删除信用卡
    public static String ADD_TRANSIT =  ApiConstants.base_host+"/action/user/card/add";//添加信用卡

    public static String EDIT_TRANSIT =  ApiConstants.base_host+"/action/user/card/modify";//修改信用卡

    public static String OREDER_PAYPAL_PAY =  ApiConstants.base_host+"/action/order/paypal/pay";//PayPal支付

    public static String OREDER_ALI_PAY =  ApiConstants.base_host+"/action/order/pay/wap";//支付宝H5支付

    public static String ONE_KEY_LOGIN = ApiConstants.base_host + "/action/user/phone/verify/get";//一键登录回调
    public static String GET_ALI_AUTH_KEY = ApiConstants.base_host + "/action/user/sysConfigVerifyAliLogin/info";//获取阿里秘钥

    public static String EDIT_ORDERADDRESS = ApiConstants.base_host + "/action/user/order/change/address";//修改订单地址

    public static String GET_SQUARE_INFO = ApiConstants.base_host + "/action/user/square/shop/info";//获取城市经理商铺详情
    public static String SQUARE_ORDER_SUBMIT = ApiConstants.base_host + "/action/square/order/submit";//城市经理下单
    public static String CONVERT_PACKET = ApiConstants.base_host + "/action/user/exchange/code/exchange/packet";//兑换红包

    public static String GET_USER_COMMENTS = ApiConstants.base_host + "/action/mobile/user/shop/comment/list/by_username";//查看某人的评论

    public static String GET_AGENT_SERVICEPHONE = ApiConstants.base_host + "/action/mobile/customer/service/tel/phone/get"; // 查看城市经理的电话

    public static String GET_SPECIAL_SHOPLIST = ApiConstants.base_host + "/action/user/special/shop/list"; // 获取特价商品

    public static String CHECK_POST_RANG = ApiConstants.base_host + "/action/mobile/check/address/in/post/rang"; //检测是否在送达范围内

    public static String HOME_SHOP_LIST_V2 = ApiConstants.base_host + "/action/shop/withGame/list/v2";



    public static String RED_SHOP_LIST = ApiConstants.base_host + "/action/redPacket/shop/list";//优惠码优惠的商铺


    public static String   BIND_PAYTYPE = ApiConstants.base_host + "/action/mobile/order/payType/bind";//绑定用户支付方式
    public static String GET_RATEMONEY = ApiConstants.base_host + "/action/mobile/user/order/goods/tax2/compute";//计算不含税商品税费
    public   static String GET_ORDER_NUM = ApiConstants.base_host + "/action/user/order/state/count";// 获取订单状态数量
    public   static String GET_ORDER_PART_CANCLE_GOODS = ApiConstants.base_host + "/action/part/cancel/order/list";// 获取订单可退货商品列表
    public   static String GET_AREA_LIST = ApiConstants.base_host + "/action/area/list";// 获取城市经理对应的位置


    public   static String CALC_PS_MONEY = ApiConstants.base_host + "/action/order/submit/pre/compute/delivery/money";// 预计算配送费
    public   static String CHECK_CURRENT_IS_OPEN = ApiConstants.base_host + "/action/mobile/get/position/agent/open/state";// 检测当前位置有没有开通城市经理

    /**
     * Uses ApiConstants.power_base_host, a second host read from ApiConstants. Most PHONEBILL_
     * fields below use it too, and changeBaseHost rebuilds all of them from whatever
     * power_base_host holds when it runs.
     */
    public   static String GET_ALIPAY_AUTHORIZATIONSIGN = ApiConstants.power_base_host + "/v1/user/ali/serviceOrder";// 获取支付宝服务授权签名


    /**
     * The one PHONEBILL_ field built on base_host_2 instead of power_base_host. Changing
     * power_base_host moves the other seven but not this one.
     */
    public   static String PHONEBILL_GETUSERINFO = base_host_2 + "/user/oauth/register/login/token/info";// 获取用户信息
    public   static String PHONEBILL_CHEVK_PHONE =ApiConstants.power_base_host + "/v1/user/phone/charge/check";// 检测手机号是否可充值
    public   static String PHONEBILL_LIST = ApiConstants.power_base_host + "/v1/user/phone/charge/good/list";// 获取充值面值列表
    public   static String PHONEBILL_SUBMITORDER = ApiConstants.power_base_host + "/v1/user/phone/charge/order/v1/user/order/submit";// 下单
    public   static String PHONEBILL_PAYCALLBACK = ApiConstants.power_base_host + "/v1/user/phone/charge/order/pay/notify";// 支付回调
    public   static String PHONEBILL_RECODER = ApiConstants.power_base_host + "/v1/user/phone/charge/order/list";// 订单记录
    public   static String PHONEBILL_ORDER_DETAILS = ApiConstants.power_base_host + "/v1/user/phone/charge/order/info";// 订单记录详情
    public   static String PHONEBILL_PROPERTY = ApiConstants.power_base_host + "/v1/user/parameter/list";// 获取分类标题

    public   static String HOME_SHOP_INFO_NEW = ApiConstants.base_host + "/action/mobile/shop/info";// 获取单个商铺 ，传的是商铺拼音

    public   static String GET_CITY_UNIT = ApiConstants.base_host + "/action/city/currencyUnit";// 获取城市货币单位
    public   static String SUBMIT_TUISHUIINFO = ApiConstants.base_host +"/action/user/taxRefund/add";// 提交退税申请

    public   static String CASHIER_PAY = ApiConstants.base_host + "/action/order/cashier/pay";// 买单 接口
    public   static String CASHIER_POSCODE = ApiConstants.base_host + "/action/order/cashier/posCode";// 获取最终支付信息 接口
    public   static String CHANGE_OPERA_PASSWORD = ApiConstants.base_host + "/action/user/cashier/payPassword/modify";// 修改支付密码
    /**
     * Differs from GET_LOUHAO only by the extra /mobile segment in GET_LOUHAO's path. They are two
     * distinct endpoints, not aliases.
     */
    public   static String GET_EXTRACTION_ADRESS = ApiConstants.base_host + "/action/agent/self/extraction/address/list";// 获取自提地址列表
    public   static String GET_TUISHUI_COUNTRY_LIST = ApiConstants.base_host + "/action/user/taxRefund/country/list";

    public   static String GET_HEAVEN_REDPACKET = ApiConstants.base_host + "/action/user/skyfall/redpacket/info";
    public   static String RECEIVE_HEAVEN_REDPACKET = ApiConstants.base_host + "/action/user/skyfall/redpacket/accept";
    public   static String CALC_LOUCENG_PS_MONEY = ApiConstants.base_host + "/action/order/submit/louceng/money";
    public   static String CHANG_JING_ZDDRESS = ApiConstants.base_host + "/action/agent/self/defaultCityAgent/address/list";
    public   static String GET_LOUHAO = ApiConstants.base_host + "/action/mobile/agent/self/extraction/address/list";


    /**
     * Nine recipe and activity fields follow, POST_RECOMMEND_LIST through POST_RECIPE_LIKE_ADD. In
     * changeBaseHost, POST_SEARCH_RECIPE_ACTIVITY_LIST is rebuilt on its own, and the other eight
     * are rebuilt together at the end.
     */
    public   static String POST_RECOMMEND_LIST = ApiConstants.base_host +  "/action/user/recipe/isRecommend/list";
    public   static String POST_RECIPE_STEPS = ApiConstants.base_host +  "/action/user/recipe/steps/list";
    public   static String POST_CATEGORY_LIST = ApiConstants.base_host +  "/action/user/recipe/category/list";
    public   static String POST_ACTIVITY_LIST = ApiConstants.base_host +  "/action/user/activity/list";
    public   static String POST_RECIPE_ACTIVITY_LIST = ApiConstants.base_host +  "/action/user/recipe/activity/list";
    public   static String POST_SEARCH_RECIPE_ACTIVITY_LIST = ApiConstants.base_host +  "/action/user/recipe/search";
    public   static String POST_RECIPE_LIKE_LIST = ApiConstants.base_host +  "/action/user/recipe/like/list";
    public   static String POST_RECIPE_LIKE_DELETE = ApiConstants.base_host +  "/action/user/recipe/like/delete";
    public   static String POST_RECIPE_LIKE_ADD = ApiConstants.base_host +  "/action/user/recipe/like/add";


    /**
     * Built on ApiConstants.base_host and rebuilt by changeBaseHost, unlike the literal
     * GET_HOT_WORDS.
     */
    public   static String HOME_GET_HOT_WORDS = ApiConstants.base_host +  "/action/user/agent/tags/list";


    //切换主服务器后重新生成接口地址
    public static void changeBaseHost() {
        // These two prefixes are rebuilt first because the integral fields and the
        // base_host_fenxiao group below read them. If these lines were moved under those fields,
        // the fields would keep the old prefix until a second call. Example: with jf_base_host set
        // to a new host ending in a slash, base_host_jifen becomes that host followed by
        // api/distribute/.
        ApiMain.base_host_jifen = ApiMain.jf_base_host+ "api/distribute/";
        ApiMain.base_host_fenxiao = ApiMain.fx_base_host+ "api/distribute/";
        // Each line from here recomputes one host-derived URL from the current
        // ApiConstants.base_host or another host field. Every path is therefore written twice in
        // this class. A path changed only in its declaration returns to the old path the first
        // time this method runs.
        ApiMain.HOME_GET_TIMESHOP = ApiConstants.base_host + "/action/home/top-fine/shop/withGame/list";
        ApiMain.PREFERENCE_GOODS_LIST = ApiConstants.base_host + "/action/mall/preference/goods/list";

        ApiMain.PREFERENCE_SHOP_LIST = ApiConstants.base_host + "/action/isPreference/shop/withGame/list";
        ApiMain.USER_AGENT_LIST = ApiConstants.base_host + "/action/user/agent/list";
        ApiMain.AGENT_SHOP_LIST_ = ApiConstants.base_host + "/action/agent/shop/list";



        // The three fields that share the banner path are rebuilt by separate lines, here and
        // further down. Each line has to be kept in step with its declaration.
        ApiMain.HOME_ADVERT_LIST_V2 = ApiConstants.base_host + "/action/user/banner/list";
        ApiMain.HOME_ADVERT_LIST = ApiConstants.base_host + "/action/advert/list";
        ApiMain.HOME_GET_ING_ORDER = ApiConstants.base_host + "/action/user/order/ing/list"; // 获取首页进行中的订单
        ApiMain.HOME_GOODS_RECOMMEND = ApiConstants.base_host + "/action/user/get/shop/recommend/good/list";
        ApiMain. HOME_SHOP_LISTV2 = ApiConstants.base_host + "/action/shop/withGame/list/v2";
        ApiMain.HOME_SHOP_ZY_LISTV2 = ApiConstants.base_host + "/action/user/zhiyou/shop/list";
        ApiMain.ORDER_COMMENT_ADD_V2 = ApiConstants.base_host + "/action/order/comment/add/v2";

        ApiMain.ORDER_DELETE = ApiConstants.base_host + "/action/order/user/del";
        ApiMain.SEARCH_ORDER_LIST = ApiConstants.base_host + "/action/user/order/search";

        ApiMain.TYPE_COMMENT_LIST = ApiConstants.base_host + "/action/different/type/comment/list";
        ApiMain.COMMENT_GET_ISCOMMENT = ApiConstants.base_host + "/action/order/comment/get/iscomment";
        ApiMain.ABOUT_US_GET = ApiConstants.base_host + "/action/about/us/get";
        ApiMain.WALLET_GAME_LIST = ApiConstants.base_host + "/action/platform/wallet/game/list";
        ApiMain.WALLET_INI_SUBMIT = ApiConstants.base_host + "/action/user/wallet/in/submit";

        ApiMain.ORDER_APPONIT_PAY_SIGN = ApiConstants.base_host + "/action/repair/order/apponit/sign/get";
        ApiMain.ORDER_APPONIT_PAY_SIGN2 = ApiConstants.base_host + "/action/repair/order/done/pay/sign";
        // Reads base_host_dian_sou without assigning it, so this URL changes only if that field
        // was rewritten before the call.
        ApiMain.ORDER_PAY_SIGN_DIAN_SOU = base_host_dian_sou + "/m/order/getSign";
        ApiMain.FIND_HXUSER_LIST = ApiConstants.base_host + "/action/user/hx/list";
        ApiMain.USER_LOGIN_GETTELCODE = ApiConstants.base_host + "/action/user/login/getTelCode";
        ApiMain.HOME_USER_CANCEL_GETTELCODE = ApiConstants.base_host + "/action/user/account/cancel/getTelCode";
        ApiMain.HOME_USER_ACCOUNT_CANCEL = ApiConstants.base_host + "/action/user/account/cancel";
        ApiMain.USER_LOGIN_BYtELCODE = ApiConstants.base_host + "/action/user/login/byTelCode";

        // Relies on base_host_jifen having already been rebuilt at the top of the method.
        // Otherwise a new jf_base_host would not reach it.
        ApiMain.INTEGRAL_CITY = base_host_jifen + "/integral/city/get";
        ApiMain. INTEGRAL_RECORDS = base_host_jifen + "/integral/records/get";
        ApiMain.SHARE_REDPACKET_INFO = ApiConstants.base_host + "/action/user/share/redpacket/info";
        ApiMain.NEWWE_REDPACKET_GET = ApiConstants.base_host + "/action/user/newer/redpacket/get";
        ApiMain.NEWWE_REDPACKET_INFO = ApiConstants.base_host + "/action/user/newer/redpacket/info";
        ApiMain.HOME_USER_GOODS_HASBUYCOUNT = ApiConstants.base_host + "/action/user/goods/hasBuyCount";

        ApiMain. ACTION_NOTICE_READ = ApiConstants.base_host + "/action/notice/read";
        ApiMain.ACTION_NOTICE_NO_READ_COUNT = ApiConstants.base_host + "/action/notice/unreadCount"; // 查询未读消息条数
        ApiMain.ACTION_USER_REDPACKET_GET = ApiConstants.base_host + "/action/user/pay/finish/redpacket/get"; // 获取红包
        ApiMain.ACTION_USER_REDPACKET_INFO = ApiConstants.base_host + "/action/user/redpacket/info";

        ApiMain.USER_PAY_REDPACKET_INFO = ApiConstants.base_host + "/action/redPacket/pay-finish-v2/accept";

        ApiMain.ORDER_PAY_BYWALLET = ApiConstants.base_host + "/action/order/pay/byWallet";// 钱包支付

        ApiMain.INFORMATION_PAY_BY_WALLET = ApiConstants.base_host + "/action/information/order/pay/byWallet";

        ApiMain.MOBILE_SETTINGS_LIST = ApiConstants.base_host + "/action/user/sys/mobile/settings/list";

        ApiMain.ACTION_ORDER_PAY_ARRIVE = ApiConstants.base_host + "/action/order/pay/arrive";

        ApiMain.ACTION_ORDER_PAY_ARRIVE_V2 = ApiConstants.base_host + "/action/order/pay/arrive/v2";

        // The path keeps its missing leading slash in the rebuild as well, so the joined result
        // matches the declaration for any base_host value.
        ApiMain.HOME_USER_SHOP_TYPE_LIST = ApiConstants.base_host +"action/user/shop/type/list/v2";

        ApiMain. HOME_MODULE_LIST  = ApiConstants.base_host +"/action/shop/type/list/v2";

        ApiMain.TIP_INFO_LIST =  ApiConstants.base_host + "/action/tip/info/list";

        ApiMain.ACTION_SHOP_WALLET =  ApiConstants.base_host + "/action/user/wallet";
        ApiMain.PAY_CANCEL_APPLY =  ApiConstants.base_host + "/action/order/part/cancel/apply";
        ApiMain.PAY_APAC =  ApiConstants.base_host + "/action/order/apac/pay";// 等待上菜

        ApiMain.MINE_USER_POST_LIKE_LIST = ApiConstants.base_host + "/action/user/postman/like/list";
        ApiMain.MINE_USER_POST_LIKE_ADD = ApiConstants.base_host + "/action/user/postman/like/add";
        ApiMain.MINE_USER_POST_LIKE_CANCEL = ApiConstants.base_host + "action/user/postman/like/cancel";

        ApiMain. SHARE_REDPACKET_PAY_INFO = ApiConstants.base_host + "action/plate/red-packet-info/get";

        ApiMain.ORDER_ORDER_SUBMIT_V4 =  ApiConstants.base_host + "/action/order/submit/v4";
        ApiMain.ACTION_SHOP_WALLET_BIND =  ApiConstants.base_host + "/action/user/wallet/bind";
        ApiMain.ACTION_SHOP_WALLET_POP =  ApiConstants.base_host + "/action/user/wallet/pop";

        // The base_host_fenxiao group reads the prefix rebuilt at the start of the method, which
        // makes the new fx_base_host value reach all five fields in one call.
        ApiMain. USER_CASH_BANK = base_host_fenxiao + "/user/cash/bank/update";
        ApiMain.USER_CASH_ALIPAY = base_host_fenxiao + "/user/cash/ali-pay/update";
        ApiMain.ORDER_COMMISION_GET = base_host_fenxiao + "/order/commision/get";
        ApiMain.USER_CASH_ADD = base_host_fenxiao + "/user/cash/add";
        ApiMain.USER_CASH_ADD_AIL = base_host_fenxiao + "/user/cash/add-ali";
        // base_host_2 is read here but never assigned in this method, so the rebuilt value is the
        // same as before unless other code changed base_host_2.
        ApiMain.RICH_TEXT_LIST = base_host_2 + "/img/admin/rich/text/list";
        ApiMain. HOME_ACTIVITY_LIST = ApiConstants.base_host + "/action/user/shop/actuivity/list";

        ApiMain.ACTION_SYS_API_VERSION = ApiConstants.base_host + "/action/sys/api/version";//系统配置
        ApiMain.USER_USERNAME_CHECK =  ApiConstants.base_host + "/action/user/username/check";
        ApiMain.SOLD_SHOP_LIST =  ApiConstants.base_host + "/action/user/often/sold/shop/list";
        ApiMain.SIGN_GET_V2 =  base_host_2 + "/notice/im/tencent/sign/get/v2";
        ApiMain. ORDER_PAY_CALLBACK_DIAN_SOU = base_host_dian_sou +  "/m/order/notify";

        ApiMain.ORDER_ORDER_LIST_CURRENT = ApiConstants.base_host + "/action/user/order/ing/list";
        ApiMain.ORDER_ORDER_LIST_FINSHED = ApiConstants.base_host + "/action/user/order/finish/list"; // 获取我的订单 已完成

        ApiMain.MALL_GOODS_SEARCH =  ApiConstants.base_host + "/action/user/shop/category-goods/search";//商品搜索
        ApiMain.RED_PACKET_LIST = ApiConstants.base_host +  "/action/user/shop-red-packet/list";//拼手气红包列表
        ApiMain.RED_PACKET_ROB = ApiConstants.base_host +  "/action/user/red/redpacket/rob";
        // The statement on this line ends with "ApiMain.", which continues onto the next line as
        // the SHOP_BANNER_GET_LIST assignment. Editing or deleting either line alone breaks that
        // assignment.
        ApiMain.REDPACKET_WOPAY_BY_CAN = ApiConstants.base_host +  "/action/user/redPacket/wopay/by/scan";ApiMain.
        SHOP_BANNER_GET_LIST = ApiConstants.base_host +  "/action/shop/banner/get/list";///获取商铺轮播图
        ApiMain.COMPUTE_DELIVERT_COST = ApiConstants.base_host+ "action/compute/delivery/cost/v2";//计算配送费用v2

        ApiMain. ORDER_OVERTIME_INFO  = ApiConstants.base_host + "/action/agent/order/overtime/info";


        ApiMain.GET_POSTMAN_LIST = ApiConstants.base_host + "/action/user/city/postman/position/list";//附近骑手
        ApiMain.HOME_BANNER_LIST = ApiConstants.base_host + "/action/user/banner/list";
        ApiMain.HOME_RICH_TEXT_GET = ApiConstants.base_host + "action/rich/text/get";
        ApiMain.GROUP_HOME_BANNER =  ApiConstants.base_host +  "/action/user/banner/list";
        ApiMain.GROUP_GOODS_DETAIL =  ApiConstants.base_host +  "/action/goods/detail";
        ApiMain.HOME_GROUP_SHOP_LIST = ApiConstants.base_host + "/action/group/shop/withGame/list";//加载拼团

        ApiMain. GET_AREAPINYIN = ApiConstants.base_host + "/action/admin/area/city2han";

        ApiMain.HOME_GROUP_ORDER_CANCEL = ApiConstants.base_host + "/action/group/order/user/cancel";
        ApiMain.AGENT_ADDRESS_LIST = ApiConstants.base_host + "/action/user/agent/address/list";
        ApiMain.SUBMIT_USER_TYPE = ApiConstants.base_host + "/action/user/company/state/set";

        ApiMain.GOODS_ISLIKE = ApiConstants.base_host + "/action/user/goods/isLike";
        ApiMain.MINE_USER_GOODS_LIKE_ADD = ApiConstants.base_host + "/action/user/goods/like/add";
        ApiMain.MINE_USER_GOODS_LIKE_DELETE = ApiConstants.base_host + "/action/user/goods/like/delete";
        ApiMain.GET_SHOP_MJ_DATAS =  ApiConstants.base_host +  "/action/user/shop/goods/game/recommend/list";

        ApiMain.GET_OPENVIP_INFO = ApiConstants.base_host+  "/action/user/redpacket/info";
        ApiMain.OPEN_VIP_SUBMIT = ApiConstants.base_host+  "/action/user/vip/open/order/submit";

         // Apart from the two prefixes at the top, no rebuild line reads another URL field. The
         // order of these assignments has no effect on the values they produce.
         ApiMain.GET_SHOP_LIST_BANNER = ApiConstants.base_host + "/action/admin/banner/list";


         ApiMain. GET_STYLE_SETTING =  ApiConstants.base_host+"/action/user/style/list";
         ApiMain.GET_ICON =  ApiConstants.base_host+"/action/user/icon/list";
         ApiMain.GET_HISTORY_LIST =  ApiConstants.base_host+"/action/browse/history/list";
         ApiMain.GET_HISTORY_DEL =  ApiConstants.base_host+"/action/browse/history/del";
         ApiMain.OREDER_STRIPE_PAY =  ApiConstants.base_host+"/action/order/stripe/pay";
         // Rebuilt from ApiConstants.base_host, not base_host_fenxiao, matching its declaration.
         ApiMain.USER_CASH_ADD_BALANCE = ApiConstants.base_host + "/action/user/distribute/money/pop/to-wallet";
         // Reads toole_host, which this method never assigns. The weather URL moves only if
         // toole_host was written beforehand.
         ApiMain.GET_WEATHER =  toole_host+"/weather/queryByCity";


         ApiMain.GET_RECOMMEND_CATEGORY_LIST =  ApiConstants.base_host+"/action/home/recommend/category/list";
         ApiMain.GET_RECOMEND_CATEGORY_SHOPLIST =  ApiConstants.base_host+"/action/home/recommend/category/shop/withGame/list";

         ApiMain.GET_FIND_GOODS_LIST =  ApiConstants.base_host+"/action/user/home/fine/goods/list";//发现代金券
         ApiMain.HOME_SECONDCATEGORYGOODS_LIST = ApiConstants.base_host+  "/action/goods/pId/list";
         ApiMain.HOME_SHOP_TOP_BANNER =  ApiConstants.base_host+"/action/shop/banner/get/list";//商铺轮播图
         ApiMain.WALLET_INI_HISTORY =  ApiConstants.base_host+"/action/user/wallet/in/history";//账户流水


         ApiMain. GET_TRANSIT_LIST =  ApiConstants.base_host+"/action/user/card/list";

         ApiMain. TRANSIT_PAY =  ApiConstants.base_host+"/action//order/transit/pay";
         ApiMain. DELETE_TRANSIT =  ApiConstants.base_host+"/action/user/card/delete";

         ApiMain. ADD_TRANSIT =  ApiConstants.base_host+"/action/user/card/add";
         ApiMain. EDIT_TRANSIT =  ApiConstants.base_host+"/action/user/card/modify";
         ApiMain.  OREDER_PAYPAL_PAY =  ApiConstants.base_host+"/action/order/paypal/pay";
         ApiMain. ONE_KEY_LOGIN = ApiConstants.base_host + "/action/user/phone/verify/get";
          ApiMain.EDIT_ORDERADDRESS = ApiConstants.base_host + "/action/user/order/change/address";
          ApiMain.GET_SQUARE_INFO = ApiConstants.base_host + "/action/user/square/shop/info";
          ApiMain.CONVERT_PACKET = ApiConstants.base_host + "/action/user/exchange/code/exchange/packet";
          ApiMain. GET_USER_COMMENTS = ApiConstants.base_host + "/action/mobile/user/shop/comment/list/by_username";
          ApiMain.CREDIT_PAY_LION =  ApiConstants.base_host+"/action//order/credit/card/pay";
          ApiMain.GET_AGENT_SERVICEPHONE = ApiConstants.base_host + "/action/mobile/customer/service/tel/phone/get"; // 查看城市经理的电话

          ApiMain.GET_SPECIAL_SHOPLIST = ApiConstants.base_host + "/action/user/special/shop/list"; // 获取特价商品

          ApiMain.CHECK_POST_RANG =  ApiConstants.base_host + "/action/mobile/check/address/in/post/rang"; //检测是否在送达范围内

          ApiMain. HOME_SHOP_LIST_V2 = ApiConstants.base_host + "/action/shop/withGame/list/v2";

          ApiMain.CALC_PS_MONEY = ApiConstants.base_host + "/action/order/submit/pre/compute/delivery/money";// 预计算配送费

           // Reads ApiConstants.power_base_host at call time, so a new power host must be set
           // before this method runs for the PHONEBILL_ group to follow it.
           ApiMain.GET_ALIPAY_AUTHORIZATIONSIGN = ApiConstants.power_base_host + "/v1/user/ali/serviceOrder";// 获取支付宝服务授权签名


          // Rebuilt from base_host_2, matching its declaration, so it does not move when
          // power_base_host changes.
          ApiMain. PHONEBILL_GETUSERINFO = base_host_2 + "/user/oauth/register/login/token/info";// 获取用户信息
          ApiMain.PHONEBILL_CHEVK_PHONE =ApiConstants.power_base_host + "/v1/user/phone/charge/check";// 检测手机号是否可充值
          ApiMain.PHONEBILL_LIST = ApiConstants.power_base_host + "/v1/user/phone/charge/good/list";// 获取充值面值列表
          ApiMain.PHONEBILL_SUBMITORDER = ApiConstants.power_base_host + "/v1/user/phone/charge/order/v1/user/order/submit";// 下单
          ApiMain.PHONEBILL_PAYCALLBACK = ApiConstants.power_base_host + "/v1/user/phone/charge/order/pay/notify";// 支付回调
          ApiMain.PHONEBILL_RECODER = ApiConstants.power_base_host + "/v1/user/phone/charge/order/list";// 订单记录
          ApiMain.PHONEBILL_ORDER_DETAILS = ApiConstants.power_base_host + "/v1/user/phone/charge/order/info";// 订单记录详情
          ApiMain.PHONEBILL_PROPERTY = ApiConstants.power_base_host + "/v1/user/parameter/list";// 获取分类标题

          ApiMain.CHECK_CURRENT_IS_OPEN = ApiConstants.base_host + "/action/mobile/get/position/agent/open/state";// 检测当前位置有没有开通城市经理

          ApiMain. HOME_SHOP_INFO_NEW = ApiConstants.base_host + "/action/mobile/shop/info";
          ApiMain.GET_CITY_UNIT = ApiConstants.base_host + "/action/city/currencyUnit";
          ApiMain.OREDER_ALI_PAY =  ApiConstants.base_host+"/action/order/pay/wap";
          ApiMain.SUBMIT_TUISHUIINFO =  ApiConstants.base_host+"/action/user/taxRefund/add";// 提交退税申请

          // Its declaration sits beside HOME_GOODS_RECOMMEND near the top, but its rebuild is
          // here. Search for the field name rather than relying on position when editing it.
          ApiMain.AGENT_HOME_GOODS_RECOMMEND = ApiConstants.base_host + "/action/square/get/goods/recommend";

          ApiMain. CASHIER_PAY = ApiConstants.base_host + "/action/order/cashier/pay";// 买单 接口
          ApiMain. CASHIER_POSCODE = ApiConstants.base_host + "/action/order/cashier/posCode";// 获取最终支付信息 接口
          ApiMain.CHANGE_OPERA_PASSWORD = ApiConstants.base_host + "/action/user/cashier/payPassword/modify";// 修改支付密码

          ApiMain.GET_EXTRACTION_ADRESS = ApiConstants.base_host + "/action/agent/self/extraction/address/list";// 获取自提地址列表

          ApiMain. GET_TUISHUI_COUNTRY_LIST = ApiConstants.base_host + "/action/user/taxRefund/country/list";

          ApiMain.  GET_HEAVEN_REDPACKET = ApiConstants.base_host + "/action/user/skyfall/redpacket/info";

          ApiMain.  RECEIVE_HEAVEN_REDPACKET = ApiConstants.base_host + "/action/user/skyfall/redpacket/accept";

          ApiMain.CALC_LOUCENG_PS_MONEY = ApiConstants.base_host + "/action/order/submit/louceng/money";

          ApiMain.CHANG_JING_ZDDRESS = ApiConstants.base_host + "/action/agent/self/defaultCityAgent/address/list";

          ApiMain.GET_LOUHAO = ApiConstants.base_host + "/action/mobile/agent/self/extraction/address/list";

          // The only recipe field rebuilt before the block at the end of the method. Its eight
          // siblings are assigned after POST_RECOMMEND_LIST.
          ApiMain.  POST_SEARCH_RECIPE_ACTIVITY_LIST = ApiConstants.base_host +  "/action/user/recipe/search";


          ApiMain.  HOME_GET_HOT_WORDS = ApiConstants.base_host +  "/action/user/agent/tags/list";

          // GET_SYS_URL is declared beside ACTION_SYS_API_VERSION but rebuilt here, so position is
          // no guide to whether a field is covered.
          ApiMain.GET_SYS_URL = ApiConstants.base_host + "/action/user/sys/url/path";//获取系统配置
          ApiMain.SUBMIT_CITY_AGENT = ApiConstants.base_host+  "/action/user/cooperate/create-modify";
          ApiMain.GET_DAIGOU_LABE_LIST =  ApiConstants.base_host+"/action/goods/label/list";
          ApiMain.GET_SQUARE_SHOPLIST =  ApiConstants.base_host+"/action/user/square/shop/list";//当前城市的商铺
          ApiMain.GET_RECOMEND_CATEGORY_SHOPANDGOODSLIST =  ApiConstants.base_host+"/action/user/out/home/recommend/category/shop-goods/list";
          ApiMain.BIG_NAME_SHOP_LIST = ApiConstants.base_host + "/action/user/shop/zhenXuan/list";
          ApiMain.AGENT_FEE_LIST = ApiConstants.base_host + "/action/mobile/city/agent/fee/list";//各个城市配送费
          ApiMain.RED_SHOP_LIST = ApiConstants.base_host + "/action/redPacket/shop/list";//优惠码优惠的商铺
          ApiMain.CHECK_CREDIT_PAY =  ApiConstants.base_host+"/action/order/credit/card/check";//信用卡支付状态检测
          ApiMain.GET_ALI_AUTH_KEY = ApiConstants.base_host + "/action/user/sysConfigVerifyAliLogin/info";
          ApiMain.SQUARE_ORDER_SUBMIT = ApiConstants.base_host + "/action/square/order/submit";//城市经理下单
          ApiMain.BIND_PAYTYPE = ApiConstants.base_host + "/action/mobile/order/payType/bind";//绑定用户支付方式
          ApiMain.GET_RATEMONEY = ApiConstants.base_host + "/action/mobile/user/order/goods/tax2/compute";
          ApiMain.GET_ORDER_NUM = ApiConstants.base_host + "/action/user/order/state/count";// 获取订单状态数量
          ApiMain.GET_ORDER_PART_CANCLE_GOODS = ApiConstants.base_host + "/action/part/cancel/order/list";
          ApiMain.GET_AREA_LIST = ApiConstants.base_host + "/action/area/list";
          // The last eight recipe and activity fields are rebuilt together here, completing the
          // nine declared from POST_RECOMMEND_LIST onward.
          ApiMain.POST_RECOMMEND_LIST = ApiConstants.base_host +  "/action/user/recipe/isRecommend/list";
          ApiMain.POST_RECIPE_STEPS = ApiConstants.base_host +  "/action/user/recipe/steps/list";
          ApiMain.POST_CATEGORY_LIST = ApiConstants.base_host +  "/action/user/recipe/category/list";
          ApiMain.POST_ACTIVITY_LIST = ApiConstants.base_host +  "/action/user/activity/list";
          ApiMain.POST_RECIPE_ACTIVITY_LIST = ApiConstants.base_host +  "/action/user/recipe/activity/list";
          ApiMain.POST_RECIPE_LIKE_LIST = ApiConstants.base_host +  "/action/user/recipe/like/list";
          ApiMain.POST_RECIPE_LIKE_DELETE = ApiConstants.base_host +  "/action/user/recipe/like/delete";
          // After this last assignment, every host-derived field reflects the host values as they
          // were read during this call. Calling the method again with unchanged hosts produces the
          // same strings. The literal-URL fields are left untouched.
          ApiMain.POST_RECIPE_LIKE_ADD = ApiConstants.base_host +  "/action/user/recipe/like/add";

    }
 }
