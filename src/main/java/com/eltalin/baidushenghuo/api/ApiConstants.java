/*
 * Keeps the server endpoint URLs as mutable static strings, each built by appending a fixed path
 * to base_host when the class is first loaded. To point the app at another server, a caller
 * assigns base_host and then calls changeBaseHost, which rebuilds every endpoint field with the
 * same paths. Until that call, the fields keep the old host. power_base_host stands apart and is
 * not derived from base_host.
 */
package com.eltalin.baidushenghuo.api;

/**
 * Only static members live here and none are final, so any code can reassign an endpoint and every
 * later reader sees the new value.
 */
public class ApiConstants {


    /**
     * Independent of base_host. changeBaseHost leaves it alone, so moving this host means
     * assigning this field directly.
     */
    public static String power_base_host = "https://power.example/charge";


    /**
     * Starts empty, and changeBaseHost does not read it. An entry from it takes effect only after
     * being assigned to base_host and changeBaseHost being called.
     */
    public static String base_host_backup[] = {};
    /**
     * Must stay declared above the endpoint fields: static initializers run in textual order, and
     * a simple-name forward reference to it would not compile. Assigning a new value here changes
     * no endpoint until changeBaseHost runs.
     */
    public static String base_host = "https://api.example/soudian/";


    /**
     * Each endpoint is concatenated once at class load. If base_host is later given a new host
     * without calling changeBaseHost, this value still begins with the old one.
     */
    public static String HOME_ADVERT_LIST = base_host + "/action/advert/list";//首页广告
    /**
     * HOME_MODULE_LIST, HOME_SHOP_TYPE_LIST and HOME_SHOP_TYPE02_LIST resolve to the same path, so
     * editing one of them leaves the other two on the old path.
     */
    public static String HOME_MODULE_LIST = base_host + "/action/shop/type/list/v2";//首页栏目接口
    public static String HOME_SHOP_TYPE_LIST = base_host + "/action/shop/type/list/v2";//首页商户类型
    public static String HOME_SHOP_TYPE02_LIST = base_host + "/action/shop/type/list/v2";//店铺栏目接口
    public static String HOME_RECOMMEND_SHOP_LIST = base_host + "/action/home/recommend/shop/withGame/list";//首页推荐商户
    public static String HOME_SHOP_LIST = base_host + "/action/shop/withGame/list";//首页店铺信息
    public static String GET_SHOP_SPECS_TYPE_LIST = base_host + "/action/shop/specs/type/list";//店铺规格类型列表
    public static String HOME_CATEGORY_LIST = base_host + "/action/goods/category/list";//商品分类列表
    public static String HOME_GOODS_LIST = base_host + "/action/goods/list";//首页商品列表信息
    public static String HOME_SHOP_GOODS_LIST = base_host + "/action/shop/goods/list";//店铺商品列表信息
    public static String HOME_USER_GOODS_HASBUYCOUNT = base_host + "/action/user/goods/hasBuyCount";//商品已购买的数量接口
    public static String HOME_GOODS_DETAIL_LIST = base_host + "/action/goods/detail/v2";//商品详情信息
    public static String HOME_SHOP_INFO = base_host + "/action/shop/info";//店铺信息
    public static String HOME_REGION_LIST = base_host + "/action/region/list";//区域查询
    public static String HOME_ORDER_COMMENT_ADD = base_host + "/action/order/comment/add";//提交评论
    /**
     * Despite its name, this resolves to the shop comment list path, matching its trailing comment
     * rather than an add endpoint.
     */
    public static String HOME_SHOP_COMMENT_ADD = base_host + "/action/shop/comment/list";//店铺评论列表
    public static String HOME_USER_SHOP_ISLIKE = base_host + "/action/user/shop/isLike";//喜欢接口
    public static String SHOP_LICENSE_GET = base_host + "/action/shop/license/get";//获取营业执照
    public static String SHOP_GAME_LIST = base_host + "/action/shop/game/list";//店铺活动列表
    public static String PLATFORM_GAME_LIST = base_host + "/action/platform/game/list";//平台活动列表
    public static String PAY_CONFIG_GET = base_host + "/action/pay/config/get";//获取微信支付宝支付参数
    public static String POSTMAN_POSITION_GET = base_host + "/action/postman/position/get";//获取配送员位置
    public static String SHARE_REDPACKET_INFO = base_host + "/action/user/share/redpacket/info";//领取分享红包
    public static String ACTION_SHOP_IMAGE_UPLOAD = base_host + "/action/shop/image/upload";//商家图片上传
    /**
     * Same path as HOME_ADVERT_LIST, so both have to be kept in step if the advert path changes.
     */
    public static String ACTION_ADVERT_LIST = base_host + "/action/advert/list";//获取广告信息
    public static String HOME_USER_REGISTER_GETTELCODE = base_host + "/action/user/register/getTelCode";//获取短信验证码
    public static String HOME_USER_REGISTER_BYTELCODE = base_host + "/action/user/register/byTelCode";//注册新用户
    /**
     * This entry and the next two have no trailing comment. By their paths they serve password
     * login, the password-reset code request and the password change.
     */
    public static String HOME_USER_LOGIN_BYPASSWORD = base_host + "/action/user/login/byPassword";
    public static String FIND_PSW_TEL_CODE = base_host + "/action/user/password/getTelCode";
    public static String MIDFID_PSW_BY_CODE = base_host + "/action/user/password/modify";

    // 用户登录
    public static String USER_WXOPENID_BIND = base_host + "/action/user/wxOpenId/bind";//绑定微信openId接口
    /**
     * Login by openId and by code use paths distinct from the register endpoints above, although
     * both groups have their own getTelCode step.
     */
    public static String USER_LOGIN_BYWXOPENID = base_host + "/action/user/login/byWxOpenId";//微信登录，使用openid
    public static String USER_LOGIN_GETTELCODE = base_host + "/action/user/login/getTelCode";// 获取验证码接口
    public static String USER_LOGIN_BYtELCODE = base_host + "/action/user/login/byTelCode";//验证码登录接口

    //个人中心地址管理
    public static String MINE_USER_ADDRESS_LIST = base_host + "/action/user/address/list";//查询地址接口
    public static String MINE_USER_ADDRESS_ADD = base_host + "/action/user/address/add";//添加地址接口
    public static String MINE_USER_ADDRESS_MODIFY = base_host + "/action/user/address/modify";//修改某个地址信息
    public static String MINE_USER_ADDRESS_DELETE = base_host + "/action/user/address/delete";//删除某个地址信息
    public static String MINE_USER_ADDRESS_SETDEFAULT = base_host + "/action/user/address/setDefault";//设置默认地址接口
    public static String MINE_USER_SHOP_LIKE_LIST = base_host + "/action/user/shop/like/list";//查询收藏店铺
    public static String MINE_USER_SHOP_LIKE_ADD = base_host + "/action/user/shop/like/add";//收藏店铺
    public static String MINE_USER_SHOP_LIKE_DELETE = base_host + "/action/user/shop/like/delete";//取消收藏店铺

    public static String MINE_USER_INFO_GET = base_host + "/action/user/info/get";//用户信息接口
    public static String MINE_USER_INFO_MODIFY = base_host + "/action/user/info/modify";//修改用户信息

    public static String ACTION_SHOP_WALLET = base_host + "/action/user/wallet";//获取钱包信息
    public static String ACTION_SHOP_WALLET_BIND = base_host + "/action/user/wallet/bind";//绑定钱包
    public static String ACTION_SHOP_WALLET_POP = base_host + "/action/user/wallet/pop";//提现申请
    public static String ACTION_USER_REDPACKET_LIST = base_host + "/action/user/redpacket/all/list";//获取红包列表

    /**
     * Order submission uses the v2 path. If that segment changes, it must be changed here and
     * again in changeBaseHost.
     */
    public static String ORDER_ORDER_SUBMIT = base_host + "/action/order/submit/v2";//提交订单
    public static String ORDER_ORDER_LIST = base_host + "/action/order/list";//查询订单列表
    /**
     * Same path as HOME_ORDER_COMMENT_ADD, so the two names point at one endpoint.
     */
    public static String ORDER_COMMENT_ADD = base_host + "/action/order/comment/add";//提交评论
    public static String ORDER_ORDER_INFO = base_host + "/action/user/order/info";//订单信息查询
    public static String ORDER_ORDER_STATUS = base_host + "/action/order/status";//订单轮询接口
    public static String ORDER_PAY_SIGN = base_host + "/action/order/pay/sign";//获取预支付订单
    public static String ORDER_PAY_CALLBACK = base_host + "/action/order/pay/callback";//通知后台 成功
    /**
     * The two XINXI entries use the information pay paths, separate from the order pay sign and
     * callback entries just above.
     */
    public static String ORDER_PAY_SIGN_XINXI = base_host + "/action/information/user/pay/sign";//获取预支付订单
    public static String ORDER_PAY_CALLBACK_XINXI = base_host + "/action/information/user/pay/notify";//通知后台 成功
    public static String ORDER_SERVICE_ORDER_INFO = base_host + "/action/service/order/info";//服务订单信息
    public static String ORDER_CANCEL = base_host + "/action/order/user/cancel";//订单取消
    public static String ORDER_FINISH = base_host + "/action/order/user/finish";//订单确认收货
    public static String ORDER_CANCEL_APPLY = base_host + "/action/order/user/cancel/apply";//申请退款

    public static String NEWWE_REDPACKET_GET = base_host + "/action/user/newer/redpacket/get";//新人领取红包
    public static String GET_PAOTUI_CAL = base_host + "/action/sys/variable/paotui/list";//获取跑腿服务介绍
    public static String NOTICE_LIST = base_host + "/action/notice/list";//公告列表
    /**
     * Despite its lower-case name, this is an ordinary endpoint field and changeBaseHost rebuilds
     * it like the rest.
     */
    public static String getNewVersion = base_host + "/action/version/get";//获取最新版本
    public static String SUGGEST_ADD = base_host + "/action/suggest/add";//意见反馈
    /**
     * These two also lack trailing comments. Their paths name the system settings and the order
     * image upload.
     */
    public static String ACTION_SYS_SETTINGS = base_host + "/action/sys/settings";
    public static String POSTMAN_ORDER_IMAGE_ADD = base_host + "/action/order/image/add";

    // 根据当前 base_host 重新生成所有接口地址
    public static void changeBaseHost() {
        // Call only after assigning base_host. Each endpoint field declared above is reassigned
        // here with the same path, while power_base_host and base_host_backup are left untouched.
        // Strings already read by callers keep the old host, since String values are immutable and
        // this only replaces the field references. A new endpoint field must be added both above
        // and here, or it keeps its class-load host after a switch.
        HOME_ADVERT_LIST = base_host + "/action/advert/list";//首页广告
        HOME_MODULE_LIST = base_host + "/action/shop/type/list/v2";//首页栏目接口
        HOME_SHOP_TYPE_LIST = base_host + "/action/shop/type/list/v2";//首页商户类型
        HOME_SHOP_TYPE02_LIST = base_host + "/action/shop/type/list/v2";//店铺栏目接口
        HOME_RECOMMEND_SHOP_LIST = base_host + "/action/home/recommend/shop/withGame/list";//首页推荐商户
        HOME_SHOP_LIST = base_host + "/action/shop/withGame/list";//首页店铺信息
        GET_SHOP_SPECS_TYPE_LIST = base_host + "/action/shop/specs/type/list";//店铺规格类型列表
        HOME_CATEGORY_LIST = base_host + "/action/goods/category/list";//商品分类列表
        HOME_GOODS_LIST = base_host + "/action/goods/list";//首页商品列表信息
        HOME_SHOP_GOODS_LIST = base_host + "/action/shop/goods/list";//店铺商品列表信息
        HOME_USER_GOODS_HASBUYCOUNT = base_host + "/action/user/goods/hasBuyCount";//商品已购买的数量接口
        HOME_GOODS_DETAIL_LIST = base_host + "/action/goods/detail/v2";//商品详情信息
        HOME_SHOP_INFO = base_host + "/action/shop/info";//店铺信息
        HOME_REGION_LIST = base_host + "/action/region/list";//区域查询
        HOME_ORDER_COMMENT_ADD = base_host + "/action/order/comment/add";//提交评论
        HOME_SHOP_COMMENT_ADD = base_host + "/action/shop/comment/list";//店铺评论列表
        HOME_USER_SHOP_ISLIKE = base_host + "/action/user/shop/isLike";//喜欢接口
        SHOP_LICENSE_GET = base_host + "/action/shop/license/get";//获取营业执照
        SHOP_GAME_LIST = base_host + "/action/shop/game/list";//店铺活动列表
        PLATFORM_GAME_LIST = base_host + "/action/platform/game/list";//平台活动列表
        PAY_CONFIG_GET = base_host + "/action/pay/config/get";//获取微信支付宝支付参数
        POSTMAN_POSITION_GET = base_host + "/action/postman/position/get";//获取配送员位置
        SHARE_REDPACKET_INFO = base_host + "/action/user/share/redpacket/info";//领取分享红包
        ACTION_SHOP_IMAGE_UPLOAD = base_host + "/action/shop/image/upload";//商家图片上传
        ACTION_ADVERT_LIST = base_host + "/action/advert/list";//获取广告信息
        HOME_USER_REGISTER_GETTELCODE = base_host + "/action/user/register/getTelCode";//获取短信验证码
        HOME_USER_REGISTER_BYTELCODE = base_host + "/action/user/register/byTelCode";//注册新用户
        HOME_USER_LOGIN_BYPASSWORD = base_host + "/action/user/login/byPassword";
        FIND_PSW_TEL_CODE = base_host + "/action/user/password/getTelCode";
        // Each path in this method must match its declaration exactly; otherwise the same name
        // would resolve to a different endpoint before and after a host switch.
        MIDFID_PSW_BY_CODE = base_host + "/action/user/password/modify";

        // 用户登录
        USER_WXOPENID_BIND = base_host + "/action/user/wxOpenId/bind";//绑定微信openId接口
        USER_LOGIN_BYWXOPENID = base_host + "/action/user/login/byWxOpenId";//微信登录，使用openid
        USER_LOGIN_GETTELCODE = base_host + "/action/user/login/getTelCode";// 获取验证码接口
        USER_LOGIN_BYtELCODE = base_host + "/action/user/login/byTelCode";//验证码登录接口

        //个人中心地址管理
        MINE_USER_ADDRESS_LIST = base_host + "/action/user/address/list";//查询地址接口
        MINE_USER_ADDRESS_ADD = base_host + "/action/user/address/add";//添加地址接口
        MINE_USER_ADDRESS_MODIFY = base_host + "/action/user/address/modify";//修改某个地址信息
        MINE_USER_ADDRESS_DELETE = base_host + "/action/user/address/delete";//删除某个地址信息
        MINE_USER_ADDRESS_SETDEFAULT = base_host + "/action/user/address/setDefault";//设置默认地址接口
        MINE_USER_SHOP_LIKE_LIST = base_host + "/action/user/shop/like/list";//查询收藏店铺
        MINE_USER_SHOP_LIKE_ADD = base_host + "/action/user/shop/like/add";//收藏店铺
        MINE_USER_SHOP_LIKE_DELETE = base_host + "/action/user/shop/like/delete";//取消收藏店铺

        MINE_USER_INFO_GET = base_host + "/action/user/info/get";//用户信息接口
        MINE_USER_INFO_MODIFY = base_host + "/action/user/info/modify";//修改用户信息

        ACTION_SHOP_WALLET = base_host + "/action/user/wallet";//获取钱包信息
        ACTION_SHOP_WALLET_BIND = base_host + "/action/user/wallet/bind";//绑定钱包
        ACTION_SHOP_WALLET_POP = base_host + "/action/user/wallet/pop";//提现申请
        ACTION_USER_REDPACKET_LIST = base_host + "/action/user/redpacket/all/list";//获取红包列表

        // Order paths are rebuilt exactly as declared, including the v2 submission path, so order
        // calls made after a switch differ only in host.
        ORDER_ORDER_SUBMIT = base_host + "/action/order/submit/v2";//提交订单
        ORDER_ORDER_LIST = base_host + "/action/order/list";//查询订单列表
        ORDER_COMMENT_ADD = base_host + "/action/order/comment/add";//提交评论
        ORDER_ORDER_INFO = base_host + "/action/user/order/info";//订单信息查询
        ORDER_ORDER_STATUS = base_host + "/action/order/status";//订单轮询接口
        ORDER_PAY_SIGN = base_host + "/action/order/pay/sign";//获取预支付订单
        ORDER_PAY_CALLBACK = base_host + "/action/order/pay/callback";//通知后台 成功
        ORDER_PAY_SIGN_XINXI = base_host + "/action/information/user/pay/sign";//获取预支付订单
        ORDER_PAY_CALLBACK_XINXI = base_host + "/action/information/user/pay/notify";//通知后台 成功
        ORDER_SERVICE_ORDER_INFO = base_host + "/action/service/order/info";//服务订单信息
        ORDER_CANCEL = base_host + "/action/order/user/cancel";//订单取消
        ORDER_FINISH = base_host + "/action/order/user/finish";//订单确认收货
        ORDER_CANCEL_APPLY = base_host + "/action/order/user/cancel/apply";//申请退款

        NEWWE_REDPACKET_GET = base_host + "/action/user/newer/redpacket/get";//新人领取红包
        GET_PAOTUI_CAL = base_host + "/action/sys/variable/paotui/list";//获取跑腿服务介绍
        NOTICE_LIST = base_host + "/action/notice/list";//公告列表
        getNewVersion = base_host + "/action/version/get";//获取最新版本
        SUGGEST_ADD = base_host + "/action/suggest/add";//意见反馈
        ACTION_SYS_SETTINGS = base_host + "/action/sys/settings";
        POSTMAN_ORDER_IMAGE_ADD = base_host + "/action/order/image/add";
    }

}
