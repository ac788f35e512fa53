/*
 * Gathers the string keys of app settings as public static final constants, so every lookup can
 * share one spelling. Each value is the exact key text, and the constant name is only a label.
 * Many names differ from their values in case, word order or extra words, so read the value before
 * relying on a name. The class holds no state and has no methods.
 */
package com.eltalin.o2o.common;

public class SYS_SETTING_MOBILE_CODE {


    /**
     * Most keys are camelCase and start with a lowercase letter. Java string comparison is
     * case-sensitive, so "isShowSales" would not match "IsShowSales"; pass the constant rather
     * than retyping the text.
     */
    public final static String IS_SHOWSALES = "isShowSales";
    public final static String IS_MTSTYLE = "isMTStyle";

    //图标是否是圆形样式
    public final static String STYLE_ICON_CIRCLE = "style_icon_circle";


    //首页设置
    public final static String HOMEPAGE_CLASS_STYLE = "homepageClassStyle";
    /**
     * Here each name is just its value upper-cased with no separators: "drawbackOrNo" becomes
     * DRAWBACKORNO and "taxRefundAmount" becomes TAXREFUNDAMOUNT.
     */
    public final static String DRAWBACKORNO = "drawbackOrNo";
    public final static String TAXREFUNDAMOUNT = "taxRefundAmount";
    //积分比率
    public final static String INTEGRALPERCENT = "integralPercent";

    public final static String PAYFAIL_NOEMPTY_SHOPPINGCART = "payFailNoEmptyShoppingCart";

    public final static String NEED_RESELECT_DELIVERY_ADDRESS = "needReselectDeliveryAddress";
    /**
     * This name drops the underscores that NEED_RESELECT_DELIVERY_ADDRESS keeps, yet both values
     * follow the same camelCase pattern, so a name's style says nothing about its key.
     */
    public final static String NEEDRESELECTDELIVERYTIME = "needReselectDeliveryTime";

    public final static String ISHANMEISTYLE = "isHanmeiStyle";

    public final static String IS_POLYMERICHOME = "isPolymericHome";

    /**
     * This is a different key from IS_SHOW_INTERNATIONAL further down, "isShowInternational"; both
     * contain International, but neither matches the other.
     */
    public final static String IS_INTERNATIONAL_USENATIVE = "isInternationalUseNative";

    public final static String SHOW_AUTOMATIC_TRANSFER = "showAutomaticTransfer";

    public final static String HASCOUPON = "hasCoupon";


    //配送费是否有加成
    public final static String HASWEIGHTCOST = "hasWeightCost";
    public final static String IS_HASALLCATEGORIES = "isHasAllCategories";
    public final static String SHOP_CONSUMEAVG = "shopConsumeAvg";

    /**
     * The value and the name share the spelling "Catgory", so a search for "Category" finds
     * neither.
     */
    public final static String IS_CHANGEHOMESHOP_SORTCATGORY = "isChangeHomeShopSortCatgory";


    /**
     * The name and the value disagree: the constant reads IS_SHOW_USER_COMMENT, but the key is
     * "hasUserComment", so a search for "isShowUserComment" finds nothing.
     */
    public final static String IS_SHOW_USER_COMMENT = "hasUserComment";

    public final static String HAS_USERSIGNIN = "hasUserSignin";

    public final static String HAS_BUZZCODEADDRESS = "hasBuzzCodeAddress";
    public final static String IS_NEEDTO_CHECKUSERTYPE = "isNeedToCheckUserType";


    public final static String HASVIP = "hasVip";

    public final static String ISSHOW_EGGLASTYLE = "isShowEgglaStyleDrawble";
    /**
     * This is one of only two snake_case values, along with STYLE_ICON_CIRCLE above; all the
     * others are camelCase or capitalised words.
     */
    public final static String DELIVERY_FLAG = "delivery_flag";
    //配送范围检测方式
    public final static String IS_USENETCHECK_OVERRANGE = "isUseNetCheckOveRrange";
    //gaodeAndGoogle地图判断
    public final static String HASGAODEANDGOOGLE = "hasGaoDeAndGoogle";

    public final static String IS_CHECKCURRENTCITYOPEN = "isCheckCurrentCityOpen";
    public final static String HASHOMELOCATION = "hasHomeLocation";

    /**
     * The value spells "Prerence", as the name does, so this key is found only by that exact text.
     */
    public final static String INDEXHASPRERENCETYPE = "indexHasPrerenceType";

    //是否显示钱包
    public final static String HAS_WALLET = "hasWallet";
    public final static String HAS_RED_ENVELOPE = "hasRedEnvelope";
    /**
     * This is the only value with a space, "Wallet description"; the space is part of the key and
     * must be kept when reading or writing it.
     */
    public final static String WALLET_DESCRIPTION = "Wallet description";

    //分享应用
    public final static String HAS_SHARE_APP = "hasShareApp";
    //分享返利
    public final static String HAS_RECOMMEND_AWARD = "hasRecommendAward";

    /**
     * This is distinct from HAS_SHARE_APP above: "hasShareWxApp" and "hasShareApp" are separate
     * keys.
     */
    public final static String HAS_SHARE_WXAPP = "hasShareWxApp";
    //开启VR全景
    public final static String HAS_VR_PANORAMIC = "hasVRPanoramic";
    public final static String SERVICE_TELSOURCE = "serviceTelSource";

    //分享红包
    public final static String HAS_SHARE_RED_PACKET = "hasShareRedPacket";
    //新用户红包
    public final static String HAS_NEW_USER_RED_PACKET = "hasNewUserRedPacket";
    public final static String HAS_HX_CHART = "hasHXChart";
    public final static String HAS_ZHENXUANSHOP = "hasZhenXuanShop";
    public final static String HAS_ZQPROTOCOL = "hasZQProtocol";
    /**
     * The value abbreviates the name: HAS_BOTTOM_BANNER holds "hasBotBanner", so "hasBottomBanner"
     * is not this key.
     */
    public final static String HAS_BOTTOM_BANNER = "hasBotBanner";
    /**
     * This is distinct from HAS_WX_LOGIN near the end; the values differ by the word "Only", so
     * one cannot stand in for the other.
     */
    public final static String HAS_ONLY_WX_LOGIN = "hasOnlyWXLogin";

    public final static String HAS_ICONMANAGER = "hasIconManager";

    public final static String HAS_STYLEMANAGE = "hasStyleManage";


    /**
     * The value is spelled "addGoodsRequiredTwoCalss", with "Calss" also in the name; only that
     * spelling matches.
     */
    public final static String ADDGOODS_REQUIREDTWOCALSS = "addGoodsRequiredTwoCalss";
    public final static String ISINDUSTRY_SHOPLISTSHOWTWOLINE = "isIndustryShopListShowTwoLine";

    /**
     * This value starts with a capital H, "HomeShopListImageAspectRatio", unlike most keys here.
     */
    public final static String HOME_SHOPLIST_IMAGEASPECTRATIO = "HomeShopListImageAspectRatio";
    //红包使用模式
    public final static String RED_PACKET_USE_TYPE = "redPacketUseType";
    public final static String HAS_USEREMAIL = "hasUserEmail";
    /**
     * The name shortens the value: HAS_HEALTH_CERT holds "hasHealthCertificate".
     */
    public final static String HAS_HEALTH_CERT = "hasHealthCertificate";
    public final static String HAS_SECONDARY_CLASS = "hasSecondaryClass";
    public final static String HAS_COMPLAIN = "hasComplain";
    public final static String HAS_DAIGOU = "hasDaigou";
    public final static String HAS_STYLE = "hasStyle";
    //充值的开关
    public final static String HAS_CHONG_ZHI = "hasChongzhi";


    public final static String EUCOUNTRY = "euCountry";

    //是否展示店铺内的优惠卷
    public final static String SHOP_HAS_COUPON = "shopHasShopCoupon";
    public final static String IS_HAVENEW_USERFREE = "isHaveNewUserFree";
    //填写验证码可直接领取优惠券
    public final static String IS_HAVECODE_EXCHANGECOUPON = "isHaveCodeExchangeCoupon";
    //第一单(减免)和其他优惠同时可用
    public final static String IS_FIRSTORDERCUTCANUSEWITHOTHERCUT = "isFirstOrderCutCanUseWithOtherCut";
    public final static String IS_ZYORDER_CANREFUND_BEFOREUSERCONFIRM = "isZyOrderCanRefundBeforeUserConfirm";


    public final static String IS_USE_HANMEI_STYLE = "IsUseHanmeiStyle";
    //开机广告
    public final static String SHOW_WELCOME_ADVERT = "showWelcomeAdvert";

    public final static String IS_USE_COLOR_FOR_MY = "IsUseColorForMy";

    public final static String USER_HAS_TEL_CODE_LOGIN = "userHasTelCodeLogin";

    public final static String USERHASYD = "userHasYD";

    public final static String IS_BUSINESS_DISTRICT = "isBusinessDistrict";

    public final static String IS_HAVE_BACKUPPHONE = "isHaveBackupPhone";
    public final static String IS_CATEGORYBANNER_SHOWTOP = "isCategoryBannerShowTop";

    public final static String IS_ADDADDRESS_NEEDNUMBER = "isAddAddressNeedNumber";
    //小费选择
    public final static String HAS_TIPMONEY = "hasTipMoney";
    public final static String IS_ADDADDRESS_USEINPUT = "isAddAddressUseInput";
    public final static String IS_MINEPAGE_HASPROTOCOLENTRA = "isMinePageHasProtocolEntra";

    /**
     * The PUT_ prefix appears only in the name; the stored key is "isSubmitOrderShowShopNotice".
     */
    public final static String PUT_ISSUBMITORDER_SHOWSHOPNOTICE = "isSubmitOrderShowShopNotice";
    /**
     * These three hold key names, not addresses; the download link is whatever is stored under
     * "appDownloadUrl", "appShopDownloadUrl" or "appPostDownloadUrl".
     */
    public final static String APP_DOWNLOADURL = "appDownloadUrl";
    public final static String APP_SHOPDOWNLOAD_URL = "appShopDownloadUrl";
    public final static String APP_POSTDOWNLOAD_URL = "appPostDownloadUrl";
    public final static String IS_AFTERSUBMITORDER_CANEDITADDRESS = "isAfterSubmitOrderCanEditAddress";
    public final static String USER_MAP_TYPE = "userMapType";
    public final static String IS_HIDE_BIANMIN = "isHideBianmin";
    public final static String NOT_HASSUBMITORDERNOTE = "notHasSubmitOrderNote";
    public final static String HAS_PAOTUI = "hasPaotui";

    public final static String IS_REMOVE_REDPACKPHONECHECK = "isRemoveRedpackPhoneCheck";

    public final static String IS_ORDERDETAILS_NEEDSHOWTHREEPOS = "isOrderDetailsNeedShowThreePos";
    /**
     * 积分
     **/
    public final static String IS_SHOW_INTEGRAL_MALL = "isShowIntegralMall";
    public final static String IS_SHOW_MERCHANTS_SETTLED = "isShowMerchantsSettled";
    public final static String IS_SHOW_CITY_APPLICATION = "isShowCityApplication";

    public final static String IS_PSTIME_CHOICEPERIOD = "isPsTimeChoicePeriod";

    public final static String IS_HAVETO_CHOICE_USERTYPE = "isHaveToChoiceUserType";
    public final static String IS_HAVESHANGWU = "isHaveShangWu";

    /**
     * The value adds a "user" prefix that the name lacks, and BANNER_STYLE further down is a
     * different key, "bannerStyle".
     */
    public final static String BANNER_SHOW_TYPE = "userBannerShowType";

    public final static String IS_BMSHOW_INMAINPAGE = "isBMShowInMainPage";

    public final static String IS_YOUXUAN_GOTOGOODSDETAIL = "isYouXuanGotoGoodsDetail";
    public final static String IS_SHOW_INTERNATIONAL = "isShowInternational";


    public final static String HASMINEPAGEGALLERY = "hasMinePageGallery";

    public final static String HAS_ONENESS_FEN_XIAO = "hasOnenessFenXiao";


    public final static String IS_UPDATEAPP_INGOOGLEPLAY = "isUpdateAppInGooglePlay";

    public final static String SIGN_ISSHOW_CJ = "signIsShowCj";
    /**
     * This value begins with a capital S, "ShowBianMinXinXiVersion". The next constant's key,
     * "bianminHasShowBanner", differs in word order and case, and HAS_SHOW_BIAN_MIN_XIN_XI below
     * uses "hasShowBianMinXinXi".
     */
    public final static String SHOW_BIAN_MIN_XIN_XI_VERSION = "ShowBianMinXinXiVersion";
    public final static String BIANMINXINXI_SHOW_BANNER = "bianminHasShowBanner";

    public final static String IS_USESILENTUPDATE = "isUseSilentUpdate";


    /**
     * This value and the next both begin with a capital I: "IndustryEntryNum" and
     * "IndustryEntryRows".
     */
    public final static String INDUSTRYENTRY_NUM = "IndustryEntryNum";
    public final static String INDUSTRYENTRY_ROWS = "IndustryEntryRows";

    public final static String SHOP_TYPE_STYLE = "shopTypeStyle";

    public final static String IS_MINEPAGE_MESSAGE_SHOWTOP = "isMinePageMessageShowTop";
    /**
     * Only the first letter of "Chooseabusinessdistrict" is a capital, and it is a different key
     * from the "isBusinessDistrict" held by IS_BUSINESS_DISTRICT.
     */
    public final static String CHOOSEABUSINESSDISTRICT = "Chooseabusinessdistrict";
    public final static String INDEX_HAS_INDUSTRY = "indexHasIndustry";
    public final static String HAS_PAY_RED_PACKET = "hasPayRedPacket";

    public final static String HAS_AGAIN_ORDER = "hasAgainOrder";
    public final static String HAS_OPENBOX_CARTOON = "hasOpenBoxCartoon";
    /**
     * Despite the _URL in the name, the key is "isShowThumbnailImage", with no "Url".
     */
    public final static String IS_SHOW_IMAGE_THUMBNAIL_URL = "isShowThumbnailImage";
    public final static String HAS_BANGBAN = "hasBangban";


    public final static String USE_DATABASE_AREA = "useDatabaseArea";
    /**
     * 设置默认的国家区号信息
     **/
    public final static String SET_DEFAULT_AREA_CODE = "setDefaultAreaCode";
    public final static String HAS_SHOWDELIVERYDAYS_SET = "hasShowDeliveryDaysSet";


    public final static String HAS_STOCK = "hasStock";
    public final static String HAS_HUOYUN = "hasHuoyun";
    
    public final static String IS_MINEPAGE_USEJYSTYLE = "isMinePageUseJYStyle";

    public final static String IS_HOMESHOW_FLOATSHOPCAR = "isHomeShowFloatShopcar";

    public final static String IS_GOODSDETAILS_RICHTEXT = "isGoodsDetailsRichText";

    public final static String HAS_PARTIAL_REFUND = "hasPartialRefund";

    public final static String IS_ABOUTPAGE_SHOWSOMEXY = "isAboutPageShowSomeXY";

    public final static String IS_SHOPCAR_CURRENTSHOP_SELECTALL = "isShopCarCurrentShopSelectAll";

    public final static String HAS_SHOPCAR_SHOP_SINGLEBUTTON = "hasShopCarShopSingleButton";

    public final static String HAS_FINDGOODDISHES = "hasFindGoodDishes";

    /**
     * From here to the end, the constants are in ASCII order of their names. An underscore sorts
     * after capital letters, so HASGOODSCATEGORYBANNER comes before HAS_FEN_XIAO, and the
     * lowercase userHasSysNotice comes last.
     */
    public final static String BANNER_STYLE = "bannerStyle";
    public final static String CLICKINDEXGOODS_TOSHOPINFO = "clickIndexGoodsToShopInfo";
    public final static String HASGOODSCATEGORYBANNER = "hasGoodsCategoryBanner";
    public final static String HASINDEXCONTENTPOPUP = "hasIndexContentPopup";
    /**
     * "hasFenxiao" has a lowercase x, while HAS_ONENESS_FEN_XIAO above uses "hasOnenessFenXiao",
     * so the two keys differ in more than the extra word.
     */
    public final static String HAS_FEN_XIAO = "hasFenxiao";
    public final static String HAS_PERMISSION_POPUP = "hasPermissionPopup";
    public final static String HAS_SHOPDETAILS_CANSHARE = "hasShopDetailsCanShare";
    public final static String HAS_SHOPIMAGE_ISBIGICON = "hasShopImageIsBigIcon";
    public final static String HAS_SHOPRICH = "hasShopRich";
    public final static String HAS_SHOW_BIAN_MIN_XIN_XI = "hasShowBianMinXinXi";
    public final static String HAS_SHOW_SELL_COUNT = "hasShowSellCount";
    public final static String HAS_WX_LOGIN = "hasWXLogin";
    public final static String ISHOMESHOPLISTSHOWPSCONDITION = "isHomeShopListShowPsCondition";
    public final static String IS_ANONYMOUS_USERCOMMENTS = "isAnonymousUserComments";
    public final static String IS_CATEGORYPAGE_CAN_SCROLLTONEXT = "isCategoryPageCanScrollToNext";
    public final static String IS_CATEGORYPAGE_HASFILTER = "isCategoryPageHasFilter";
    public final static String IS_DETAILSGOODS_SELECTEDNUM_ADDSHOPCAR = "isDetailsGoodsSelectedNumAddShopCar";
    public final static String IS_HAVEONEKEY_LOGIN = "isHaveOneKeyLogin";
    public final static String IS_HAVEPOWER = "isHavePower";
    public final static String IS_HAVE_CHOICEZQTYPE = "isHaveChoiceZQType";
    public final static String IS_HAVE_MJSQ = "isHaveMJSQ";
    /**
     * The value is "isHiddenCommenList", which is longer than the COMMLIST in the name.
     */
    public final static String IS_HIDDEN_COMMLIST = "isHiddenCommenList";
    public final static String IS_HOMESEARCH_TWOLINES = "isHomeSearchTwoLines";
    public final static String IS_HOME_SHOWSHOPNAME = "isHomeShowShopName";
    /**
     * The key spells "Mnth", as the name does, so "isPSOnlyShowMonthAndDay" would not match.
     */
    public final static String IS_PS_ONLYSHOW_MNTHANDDAY = "isPSOnlyShowMnthAndDay";
    public final static String IS_SHOPDETAILS_CANSENDMESSAGE = "isShopDetailsCanSendMessage";
    public final static String IS_SHOPHASCENTERBANNER = "isShopHasCenterBanner";
    public final static String IS_SHOW_USER_PROTOCOL = "isShowUserProtocol";
    public final static String IS_SINGLE_SHOP = "isSingleShop";
    public final static String IS_SPECDIALOG_CAN_TOUCHOUTSIDEHIDE = "isSpecDialogCanTouchOutsideHide";
    public final static String IS_SXGOODSDETAILS_HIDEBUY = "isSXGoodsDetailsHideBuy";
    public final static String IS_TAKEAWAYHOME_HASSIGNIN = "isTakeawayHomeHasSignin";
    public final static String IS_WALLET_SHOW_INFUN = "isWalletShowInFun";
    public final static String ORDERDETAILS_STYLE = "orderDetailsStyle";
    public final static String RIDER_GETORDERAFTER_NOREFUND = "riderGetOrderAfterNoRefund";
    /**
     * The USER_ prefix here matches a "user" prefix in the value, unlike BANNER_SHOW_TYPE, whose
     * key has "user" without it appearing in the name.
     */
    public final static String USER_SHOPDELIVERY_COSTSHOWTYPE = "userShopDeliveryCostShowType";
    /**
     * This is the only constant whose name is in camelCase; here the name and the value are the
     * same text.
     */
    public final static String userHasSysNotice = "userHasSysNotice";

}
