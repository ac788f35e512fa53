package com.eltalin.common.data;

/**
 * Interface fields are implicitly public static final compile-time constants. Callers inline the
 * numbers, so changing one means rebuilding every user. Values are not in order; give a new key an
 * unused number, such as 155.
 */
public interface CommonEventKey {
    int LOGIN = 7;//登录成功
    int LOGOUT = 8;//退出登录
    int REGISTER_SUCCCESS = 6;//注册成功
    int REFRESH_ADDRESS_LIST = 2;//刷新地址列表,并选中最后选中的地址

    int SHOP_TO_MYLIKE = 3;//商铺页面刷新我加的喜欢

    int UNREAD_MESSAGE_COUNT = 9;//app 未读消息数

    int BASICINFO = 10;//主页面
    int SELECTED_NEW_ADDRESS = 11;//搜索地址选择完成

    int CITY_SELECT = 12;//搜索地址页面选择城市
    int ADDRESS_SELECT = 13;//搜索地址页面选择完成
    int SEARCH_ADDRESS_SELECT = 14;//搜索地址页面选择完成
    int PAY_SUCCESS = 20;
    int PAY_FAIL = 21;
    int PAY_CANCEL = 22;
    int ORDER_REFRESH = 23;
    int PAY_CALLBACK_SUCCESS = 24;
    int ONBACKPRESSED = 25;
    int ADD_ADDRESS = 26;
    int EDITADDRESS = 34;
    int SELECT_DOOR = 79;
    int closeHxChatActivity = 80;
    int hasNewHxMessageList = 81;
    int  SHOP_ID = 82;
    int IS_COLLECT = 83;
    int SELECT_MAIN_ITEM = 84;
    int SELECT_MENU_ITEM = 85;
    int LATLNG = 86;
    int REFRESH = 87;
    int DIAN_SOU_PAY_SUCCESS = 88;
    int CHOOSE_SHOP_TYPE = 30;
    int CLOSE_CHOOSE_SITE = 29;//关闭店离我最近界面
    int DELADDRESS = 31;

    int ORDERUSER = 32;
    int EDITSEX = 33;


    int EVALUATEORDER = 35;//订单评价
    int PAOTUI_ADDRESS = 36;//添加跑腿地址成功
    int WEB_VIEW_BACK = 37;//跳主页
    int TIXIAN = 38;//提现界面
    int BINDBANK = 72;//绑定银行卡
    int BINDZHIFUBAO = 39;// 绑定支付宝
    int BINDWEIXIN = 40;//绑定微信
    int BEIZHU = 41;//跑腿下单备注
    int WEBVIEW_ADDRESS = 42;

    int SCHOOL_ADRESS = 43;
    int YUNSONG_ADDRESS = 47;
    int YUNSONG_ADDRESS_SCHOOL = 48;
    int CLEAR_SHOP_CAR = 44;//清空超市购物车
    int YUNSONG_CITY = 45;//云送订单支付成功
    int SUDA_HONGBAO = 49;//速达餐馆端叫外卖红果点叫时间
    int SUDA_HONGBAO_RESH = 50;//速达餐馆端已领红包剩余时间刷新
    int SUDA_ORDER_MAP = 51;//速达顾客端定位
    /**
     * Own value, distinct from SUDA_ORDER_MAP, so a receiver can tell the two apart, and one switch
     * can hold a case for both.
     */
    int GOODS_COUNTS_MODIFY = 152;
    int LAOKE_LABEL = 52;//老客标签
    int CLEAN_SHOPCAR_H5 = 53;
    int ORDER_GRABD = 54;
    int SERVICE_PRICE = 55;//保养账单详情
    int PARTS_PRICE = 56;
    int ORDER_FINISH = 57;
    int ADD_PHOTO = 58;
    int ADD_Scene = 59;
    int SHOPIMAGEUPLOAD = 60;//店铺背景图上传成功
    int WEBVIEW_BACK = 61;
    int NOT_WORK = 62;

    int JUMP_PROCESSED=63;//引导
    int XIAOZHI_CODE=64;
    int XIAOZHI_BRIGHTNESS=65;
    int XIAOZHI_ADD_DEVICE=66;
    int XIAOZHI_MODIFY_DEVICE=67;
    int loginByCode=68;

    int LIKE_SHOP=69;//喜欢店铺界面收藏
    int REFREHH5=70;//店铺详情刷新h5
    int H5_REQUEST_PASS_THROUGH=71;//h5改价

    int SYS_API_VERSION_LOAD=97;
    int SYS_SETTINGS_MOBILE_LOAD=98;
    int SYS_SETTINGS_LOAD=99;
    int MODIFY_SPES_GOODS_NUMBER_DETAIL=100;//规格页面刷新地址
    int MODIFY_SPES_GOODS_NUMBER_SHOP=101;//商品列表规格状态刷新显示数量
    int GET_WXOPENID=102;
    int EGGLA_UPDATE_COUNTS_MODIFY = 103;//做特出理，需要商品数量变化就
    int EGGLA_CLEAR_SHOPCAR = 104;//清空所有商家购物车
    int EGGLA_UPDATE_COUNTS_MODIFY_HOME = 105;//首页商品数量变化
    int EGGLA_UPDATE_COUNTS_MODIFY_SHOPCAR = 106;//购物车页面滑动数量变化
    int EGGLA_GOODS_REMOVE = 107;//移除当前购物车对象
    int EGGLA_SHOPID_UPDATE = 108;//购物车shopid变化
    int GOTO_FENLEI = 109;//跳转到分类页面
    int RED_ENVELOPE_SUCCESS = 110;//红包支付成功
    int USE_RED_ENVELOPE = 111;//使用红包优惠
    int EGGLA_SYN_HOME_CLASSSCROLLPOS = 112;//点击分类栏同步主页左边栏选中id
    int HOME_UPDATE_FLOAT_SHOPCARNUM = 113;//首页滑动后浮动购物车的数量变化
    int EGGLA_CLASS_UPDATE = 114;//首页显示分类名
    int SELECT_PAY_TYPE = 115;//prepare支付后刷新
    /**
     * Distinct from SELECT_PAY_TYPE; a handler for either code receives only events meant for
     * it.
     */
    int UPDATE_GOODS_DETAILS_WITHPAYFREEGOODS = 153;
    int CORRIDOR_SELECT = 116;


    int CHANGE_POLYMERIC_PAGE=117;//拼团切换回首页
    int FREEGOODS_BUY_SUCCESS=118;//免费得支付成功选择
    int IS_SHOW_SCROLL_TOP=119;//显示返回顶部
    int CHANGE_POLYMERIC_PAGETYPE=120;//返回拼团列表类型
    int PAGE_SCROLL_TO_TOP=121;//滚动到顶部
    int PAGE_SCROLL_TO_FLOAT=122;//滚动悬浮
    int MJVIEW_CLOSE=123;//关闭固定商品图片层
    int SUBMIT_PERSON_USERTYPE=124;//修改个人资料性别标签成功
    int REFRESH_SHOPCARVIEW=125;//刷新购物车界面
    int EASYINFO_HOME_LISTSORT=126;//切换排序
    /**
     * Distinct from EASYINFO_HOME_LISTSORT, so home and category sort changes arrive under
     * different codes.
     */
    int EASYINFO_COMMONLIST_LISTSORT=154;//切换分类页面排序
    int EASYINFO_UPDATE_LOCATION=127;//切换更新定位
    int OPENVIP_SUCCESS=128;//会员开通成功
    int MAINPAGE_CHANGE_TO_BIANMIN=129;//切换到便民模块
    int TIME_GOODS_STATUS=130;//限时抢购商品
    int BIND_BALANCE=131;//后台定时刷新余额
    //配送员工作日历回调
    int SELECT_DELIVERYWORKDAYS=132;//选择工作日回调
    //美团
    int HOME_SHOPLIST_UPDATE_WITH_ICONDATE=133;//首页跳转分类栏目根据getmenuId刷新
    int MEITUAN_HOME_CENTERBANNER_STATUS=134;//禁用中间图标的开关
    int REQUIRED_CATEGORY_DATA=135;//一次获取所有分类
    int SHOW_CHANGEBASEURL_DIALOG=136;//切换试用正式
    int BACK_GOODS_SUCCESS=137;//退款成功
    int UPDATE_ORDER_NUM=138;//更新订单数据列表
    //进宝通
    int HIDDE_INDUSTRY=139;//选择三级联动隐藏分类
    int HIDDE_ACTIVITY_GROUP=140;//正餐点餐界面隐藏拼团（暂时消耗性服务类目），

    /**
     * From here the fields spell out public static final, which an interface adds anyway; they
     * behave the same as the ones above.
     */
    public static final int UPDATE_HOME_LOCATION = 141;//广播重新定位,刷新首页地址
    public static final int POWER_PAY_SUCCESS = 142;//新机标签支付的回调，跳转使用记录页面
    public static final int CHOICE_OPEN_CITY=143;//选中开通城市
    public static final int CHANGE_PREFERREDSHOP_VISIBLE=144;//改变外卖订单加了购物车后底部布局的高度
    public static final int DOWNLOAD_APKSUCCESS=145;//下载apk成功
    public static final int SUBMIT_TUISHUI_INFO=146;//补充退水信息提交成功
    public static final int SELECTED_CHANGJING_ADDRESS=147;//驿点选择场景回调
    public static final int SELECTED_SYSTEM_LOUCENG=148;//驿点选择楼层回调
    public static final int EAT_WHAT_REFRESH_DATA_START=149;//服务--点餐，接收新的数据开始刷新
    public static final int EAT_WHAT_REFRESH_DATA_END=150;//服务--点餐，接收新的数据刷新结束
    public static final int GOTO_MAIN_ORDER=151;//跳转到首页订单列表页
}
