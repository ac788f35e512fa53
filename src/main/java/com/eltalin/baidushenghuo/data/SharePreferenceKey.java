/*
 * Declares string constants that are used as the keys of stored preference entries; nothing in
 * this interface reads or writes storage itself. Java makes every field of an interface public,
 * static and final. Because each field is set from a string literal, it is also a compile-time
 * constant, and javac copies its value into every class that uses it. Callers pass one of these
 * values as the key for a read or write. Only the string value takes part in the lookup, not the
 * constant's name, so two constants share stored data only when their strings are exactly equal,
 * letter case included.
 */
package com.eltalin.baidushenghuo.data;

/**
 * 用来存储sp的KEY的类
 */

public interface SharePreferenceKey {


    /**
     * Classes reach these fields as SharePreferenceKey.WXAPPID or by implementing the interface.
     * Since the values are inlined, a changed string takes effect in a caller only after that
     * caller is recompiled.
     */
    String WXAPPID = "WXAPPID";
    /**
     * The stored key is the literal on the right, and here its spelling differs from the constant
     * name. Changing the literal would leave any entry already saved under the old string
     * unreachable through this constant.
     */
    String ISINSTALLED_LANGUAGE = "intnstalled_language";

    String ISLOUCENG = "isLouCeng";

    /**
     * This key and IS_PSTIME_CHOICEPERIOD_TIME are separate entries with their own strings, so
     * writing one never changes the other.
     */
    String IS_PSTIME_CHOICEPERIOD = "isPsTimeChoicePeriod";

    String IS_PSTIME_CHOICEPERIOD_TIME = "isPsTimeChoicePeriodTime";

    String RUNNING_DISTANCE_RATE = "runningDistanceRate";
    String USER_MAP_TYPE = "userMapType";

    String IS_SHOW_INTERNATIONAL = "isShowInternational";

    String IS_INTERNATIONAL_USENATIVE = "isInternationalUseNative";
    String IS_CHECKCURRENTCITYOPEN = "isCheckCurrentCityOpen";

    String INTERNATIONAL_LANGUAGE_TYPE = "internationalLanguage";
    String IS_REDING_DISTANCE = "isRidingDistance";


    /**
     * The value here is "hasShareRedPacketUrl". It differs from HAS_SHARE_RED_PACKET's
     * "hasShareRedPacket" only by the Url suffix, which is enough to keep the two entries apart.
     */
    String SHARE_RED_PACKET_URL = "hasShareRedPacketUrl";

    String HAS_ONLY_WX_LOGIN = "hasOnlyWXLogin";

    String HAS_NEW_USER_RED_PACKET = "hasNewUserRedPacket";


    String USE_MAIN_CURRENCY_PAY = "useMainCurrencyPay";


    String HAS_PAOTUI = "hasPaotui";
    String HAS_BUZZCODEADDRESS = "hasBuzzCodeAddress";


    String HAS_SHOW_BIAN_MIN_XIN_XI = "hasShowBianMinXinXi";
    /**
     * The value starts with a capital S. Lookups compare strings exactly, so
     * "showBianMinXinXiVersion" would be a different entry.
     */
    String SHOW_BIAN_MIN_XIN_XI_VERSION = "ShowBianMinXinXiVersion";
    String BIANMINXINXI_SHOW_BANNER = "bianminHasShowBanner";


    String SELL_COUNT_TYPE = "sellCountType";

    String PAYFAIL_NOEMPTY_SHOPPINGCART = "payFailNoEmptyShoppingCart";

    String HASWEIGHTCOST = "hasWeightCost";
    String USER_SHOPDELIVERY_COSTSHOWTYPE = "userShopDeliveryCostShowType";

    String HAS_SHOWDELIVERYDAYS_SET = "hasShowDeliveryDaysSet";
    /**
     * The value drops the "has" prefix the constant name carries. Code that stores under the
     * literal "hasDeliveryTimeByDistance" would not meet this entry.
     */
    String HAS_DELIVERYTIMEBYDISTANCE = "deliveryTimeByDistance";
    String HAS_DELIVERYWORKDAYS = "hasDeliveryWorkDays";

    String DELIVERY_NOTE = "DELIVERY_NOTE";
    String DELIVERY_FLAG = "DELIVERY_FLAG";
    /**
     * "deliveryRange" and SHOP_DELIVERY_RANGE's "shopDeliveryPriceRange" are distinct strings, so
     * the two ranges are stored independently.
     */
    String DELIVERY_RANGE = "deliveryRange";

    String IS_PS_ONLYSHOW_MNTHANDDAY = "isPSOnlyShowMnthAndDay";


    String HAS_USEREMAIL = "hasUserEmail";

    String CITYADMINCANMANAGEMEMBERPACKET = "cityAdminCanManageMemberPacket";

    String HAS_HUOYUN = "hasHuoyun";


    String SIGN_ISSHOW_CJ = "signIsShowCj";

    String AWARD_AND_SALE_MODEL = "awardAndSaleModel";
    String RIDER_GETORDERAFTER_NOREFUND = "riderGetOrderAfterNoRefund";
    String RIDER_GETORDERAFTER_NOREFUND_TIME = "riderGetOrderAfterNoRefundTime";

    String IS_HAVE_CHOICEZQTYPE = "isHaveChoiceZQType";
    String IS_NEEDTO_CHECKUSERTYPE = "isNeedToCheckUserType";
    String SHOP_DELIVERY_PRICE_TYPE = "shopDeliveryPriceType";
    String SHOP_DELIVERY_VALUE = "shopDeliveryPriceValue";
    String SHOP_DELIVERY_PRE = "shopDeliveryPricePre";


    String SHOP_DELIVERY_RANGE = "shopDeliveryPriceRange";


    String SET_DEFAULT_AREA_CODE = "setDefaultAreaCode";
    String IS_HAVEPOWER = "isHavePower";

    /**
     * COMPANY_ID, COMPANY_NAME, SECTION_ID and SECTION_NAME use their upper-case names as values.
     * CURRENT_SHOP_AGENTID and COMPANY_USERSTATE switch to mixed case, so each value has to be
     * read as written.
     */
    String COMPANY_ID = "COMPANY_ID";
    String COMPANY_NAME = "COMPANY_NAME";
    String CURRENT_SHOP_AGENTID = "CurrentShopAgentId";
    String SECTION_ID = "SECTION_ID";
    String COMPANY_USERSTATE = "CompanyUserState";
    String SECTION_NAME = "SECTION_NAME";

    String LAST_SELECTED_FILTERS = "lastSelectedFilters";

    String LAST_SELECTED_GROUP_FILTERS = "lastSelectedGroupFilters";


    String IS_AUTO_ZHE_KOU_GOOD = "isAutoZhekouGood";

    /**
     * The value "HASOEDER" is unrelated to HAS_ORDER's "hasOrder" further down. The two constants
     * address two different entries and cannot be used in place of each other.
     */
    String HASORDER = "HASOEDER";

    String WX_NAME = "wxName";
    String WX_SIGN_PHOTO = "wxSignPhoto";
    /**
     * The value is all upper case ("HASPARTIALREFUND"), unlike most flag keys here. Only this
     * exact spelling reaches the entry.
     */
    String HAS_PARTIAL_REFUND = "HASPARTIALREFUND";

    String PAOTUI_ISWORK = "paotuiWorkSetting";

    String SMS_ENCRYPTIONTIMES = "smsEncryptionTimes";

    String INTEGRALPERCENT = "integralPercent";
    String IS_OPEN_INTEGRAL = "isOpenIntegral";
    String PHONE_BILL_TOKEN = "phonebilltoken";

    String LAST_POP_TYPE = "lastPopType";
    /**
     * CHANGEED_URL and BASE_URL hold different strings, so a value saved under one is never
     * returned through the other.
     */
    String CHANGEED_URL = "changedUrl";
    String BASE_URL = "baseurl";
    String GOOGLEMAPURL = "googlemapurl";
    String IS_HAVE_MJSQ = "isHaveMJSQ";
    String IS_HAVE_BACKUPPHONE = "isHaveBackupPhone";
    String IS_HIDDEN_COMMLIST = "isHiddenCommenList";
    String IS_USENETCHECK_OVERRANGE = "isUseNetCheckOveRrange";

    String HONGBAOSIZE = "HONGBAOSIZE";
    String HAS_ZIQU_AWARD = "hasZiQuAward";
    String IS_HIDE_BIANMIN = "isHideBianmin";
    String INDUSTRYENTRY_NUM = "IndustryEntryNum";
    String INDUSTRYENTRY_ROWS = "IndustryEntryRows";


    String IS_BMSHOW_INMAINPAGE = "isBMShowInMainPage";

    String IS_OPENPAYPALDELAYCALLBACK = "isOpenPaypalDelayCallBack";


    String BANNER_SHOW_TYPE = "userBannerShowType";


    String GOOGLE_STATIC_API = "GoogleStaticApi";

    String NOT_PAYAUTO_CANCELORDERTIME = "notPayAutoCancelOrderTime";

    String HAS_SHARE_RED_PACKET = "hasShareRedPacket";
    String IS_ANONYMOUS_USERCOMMENTS = "isAnonymousUserComments";

    String XIAOZHI_QRCODE = "XIAOZHI_QRCODE";
    String XIAOZHI_QRCODE_ID = "XIAOZHI_QRCODE_ID";

    String IS_ORDERDETAILS_NEEDSHOWTHREEPOS = "isOrderDetailsNeedShowThreePos";

    String ADDGOODS_REQUIREDTWOCALSS = "addGoodsRequiredTwoCalss";
    /**
     * "IsUseHanmeiStyle" and IS_HANMEI_STYLE's "IsHanmeiStyle" are separate strings, so these two
     * constants name two separate entries.
     */
    String IS_USE_HANMEI_STYLE = "IsUseHanmeiStyle";
    String USER_HAS_TEL_CODE_LOGIN = "userHasTelCodeLogin";
    String INDEXHASPRERENCETYPE = "indexHasPrerenceType";
    String IS_HAVENEW_USERFREE = "isHaveNewUserFree";
    String INDEX_HAS_INDUSTRY = "indexHasIndustry";
    String EUCOUNTRY = "euCountry";
    String USER_SELECTED_LAT = "userSelectedLat";
    String USER_SELECTED_LNG = "userSelectedLng";
    String USER_SELECTED_ADDRESS = "userSelectedAddress";
    /**
     * The USER_DEFAULT_ group, the USER_SELECTED_ group and the USER_LOCATION_ group further down
     * each use their own strings. Writing province, city, county or coordinates for one group
     * therefore leaves the other groups' entries untouched.
     */
    String USER_DEFAULT_PROVINCE= "userDefaultProvince";
    String USER_DEFAULT_CITY= "userDefaultCity";
    String USER_DEFAULT_COUNTY= "userDefaultCounty";
    /**
     * These constants mix case in their names, but only the values count. "userSelectedCounty"
     * here and "userDefaultCounty" above differ, so selected and default counties are kept apart.
     */
    String USER_SELECTED_Province = "userSelectedProvince";
    String USER_SELECTED_CITY = "userSelectedCity";
    String USER_SELECTED_County = "userSelectedCounty";
    /**
     * The constant is named District, but its value is "easyinfo_userSelectedCounty". The prefix
     * keeps it from colliding with USER_SELECTED_County's "userSelectedCounty".
     */
    String USER_SELECTED_District = "easyinfo_userSelectedCounty";
    /**
     * The value begins with "use", not "user" as the name does, so lookups must go through the
     * constant rather than a string built from the name.
     */
    String USER_ORIGINAL_MATERIAL = "useOriginalMaterial";

    String USER_CITY = "userCity";
    String USER_PROVINCE = "userProvince";
    String USER_COUNTY = "userCounty";
    /**
     * These two values are snake_case. USER_SELECTED_SHOPID below stores "userSelectedshopId", a
     * different entry from this one.
     */
    String USER_SELECTED_LOCATION_SHOPID = "user_selected_location_shopid";
    String USER_SELECTED_LOCATION_SQUAREID = "user_selected_location_squareid";

    String USER_LOCATION_PROVINCE = "userLocationProvince";
    String USER_LOCATION_CITY = "userLocationCity";
    String USER_LOCATION_COUNTY = "userLocationCounty";
    String USER_DEFAULT_LNG = "userDefaultLng";
    String USER_DEFAULT_LAT = "userDefaultLat";
    String USER_DEFAULT_DELIVERY_NAME = "userDefaultDeliveryName";
    String USER_DEFAULT_DELIVERY_PHONE = "userDefaultDeliveryPhone";
    String USER_DEFAULT_ADDRESS = "userDefaultAddress";
    String USER_DEFAULT_ADDRESS2 = "userDefaultAddress2";
    /**
     * "userDefaultCountry" and USER_DEFAULT_COUNTY's "userDefaultCounty" differ by a single letter
     * yet are separate entries. Swapping the constants would read the wrong value without any
     * error.
     */
    String USER_DEFAULT_COUNTRY = "userDefaultCountry";
    String USER_DEFAULT_COUNTRY_ISO = "userDefaultCountryIso";
    String USER_DEFAULT_DELIVERY_SCHOOLID = "userDefaultDeliverySchooId";
    String USER_LOCATION_LAT = "userLocationLat";
    String USER_LOCATION_LNG = "userLocationLng";
    String USER_ADDRESS = "userAddress";
    String USER_LOCATION_ADDRESS = "userLocationAddress";
    String USER_DEFAULT_DELIVERY_ID = "userDefaultDeliveryId";
    /**
     * The value has a lower-case "shop" inside ("userSelectedshopId"). A lookup under
     * "userSelectedShopId" would not find it.
     */
    String USER_SELECTED_SHOPID = "userSelectedshopId";
    String USER_SELECTED_SCHOOL = "userSelectedschool";
    String USER_SELECTED_SCHOOLID = "userSelectedschoolId";
    String USE_DATABASE_AREA = "useDatabaseArea";
    String MANZENG = "manzeng";
    String MANJIAN = "manjian";
    String HAS_SHOPRICH = "hasShopRich";
    String HAS_COUPON = "hasCoupon";
    String NEWUSER_ORDERDISCOUNTRATE = "newUserOrderDiscountRate";
    String URGENT_DELIVERY_PRICE = "urgentDeliveryPrice";
    String NEEDRESELECTDELIVERYTIME = "needReselectDeliveryTime";
    String HOME_ADDRESS = "homeaddress";

    /**
     * These two values start with a capital U and are matched with that case.
     */
    String USERSELECTLOCATIONSHOPPOPUPCONTENT = "UserSelectLocationShopPopupContent";
    String USERSELECTLOCATIONSHOPPOPUPIMAGEURL = "UserSelectLocationShopPopupImageUrl";
    String HAS_GOODSPOINT_NOTDELIVERYCONF = "hasGoodsPointNotDeliveryConf";
    String PUT_ISSUBMITORDER_SHOWSHOPNOTICE = "isSubmitOrderShowShopNotice";
    String IS_HOMESHOW_FLOATSHOPCAR = "isHomeShowFloatShopcar";
    String USER_ISWORK = "useriswork";

    String HAS_AGAIN_ORDER = "hasAgainOrder";
    String NEED_RESELECT_DELIVERY_ADDRESS = "needReselectDeliveryAddress";

    String HAS_BROWSEHISTORY = "hasBrowseHistory";
    String HAS_ZQPROTOCOL = "hasZQProtocol";

    String IS_HOME_SHOWSHOPNAME = "isHomeShowShopName";
    String DRAWBACK_TRIP = "drawbackTrip";
    String DRAWBACK_TRIP_TWO = "drawbackTripTwo";

    String HAS_SHOPIMAGE_ISBIGICON = "hasShopImageIsBigIcon";

    String IS_USE_COLOR_FOR_MY = "IsUseColorForMy";

    String ORDERDETAILS_STYLE = "orderDetailsStyle";
    String SHOW_SPECIALSHOP = "showSpecialShop";
    String HASINDEXCONTENTPOPUP = "hasIndexContentPopup";
    String HAS_DAIGOU = "hasDaigou";

    String HAS_TIMEDELIVERYPRICE = "hasTimeDeliveryPrice";

    String IS_ADDADDRESS_USEINPUT = "isAddAddressUseInput";
    String IS_ADDADDRESS_NEEDNUMBER = "isAddAddressNeedNumber";
    String IS_ABOUTPAGE_SHOWSOMEXY = "isAboutPageShowSomeXY";
    String IS_ZY_SHOP = "isZYShop";
    String IS_ZYORDER_CANREFUND_BEFOREUSERCONFIRM = "isZyOrderCanRefundBeforeUserConfirm";

    String HAS_CHONG_ZHI = "hasChongzhi";
    String HAS_RECOMMEND_AWARD = "hasRecommendAward";

    String IS_SXGOODSDETAILS_HIDEBUY = "isSXGoodsDetailsHideBuy";
    String HAS_SHOPDETAILS_CANSHARE = "hasShopDetailsCanShare";
    String IS_SHOPDETAILS_CANSENDMESSAGE = "isShopDetailsCanSendMessage";

    String IS_TAKEAWAYHOME_HASSIGNIN = "isTakeawayHomeHasSignin";
    String IS_POLYMERICHOME = "isPolymericHome";

    String HAS_BANGBAN = "hasBangban";

    String HAS_COMPLAIN = "hasComplain";
    String IS_SHOW_CITY_APPLICATION = "isShowCityApplication";
    String IS_HANMEI_STYLE = "IsHanmeiStyle";
    /**
     * The existing comment covers BANNER_STYLE only. BANNER_SHOW_TYPE above stores under the
     * separate string "userBannerShowType".
     */
    String BANNER_STYLE = "bannerStyle";//banner的轮播图样式
    String IS_NEW_VERSION_PAGE = "isNewVersionPage";
    String HAS_TIPMONEY = "hasTipMoney";

    String IS_USESILENTUPDATE = "isUseSilentUpdate";
    String IS_UPDATEAPP_INGOOGLEPLAY = "isUpdateAppInGooglePlay";
    String HAS_MINE_PAGE_GALLERY = "HasMinePageGallery";
    String IS_REMOVE_REDPACKPHONECHECK = "isRemoveRedpackPhoneCheck";


    String ISHOMESHOPLISTSHOWPSCONDITION = "isHomeShopListShowPsCondition";
    String ISINDUSTRY_SHOPLISTSHOWTWOLINE = "isIndustryShopListShowTwoLine";
    String IS_HOMESEARCH_TWOLINES = "isHomeSearchTwoLines";
    String HOME_SHOPLIST_IMAGEASPECTRATIO = "HomeShopListImageAspectRatio";
    String IS_MTSTYLE = "isMTStyle";
    String SHOP_HAS_COUPON = "shopHasShopCoupon";

    String IS_SHOWSALES = "isShowSales";
    String ISHAVE_HONG_BAO = "ISHAVE_HONG_BAO";
    String IS_CASH_ON_DELIVERY = "isCashOnDelivery";
    String IS_HAVETO_CHOICE_USERTYPE = "isHaveToChoiceUserType";
    String IS_CATEGORYPAGE_HASFILTER = "isCategoryPageHasFilter";
    String IS_CATEGORYBANNER_SHOWTOP = "isCategoryBannerShowTop";
    String IS_MINEPAGE_USEJYSTYLE = "isMinePageUseJYStyle";
    String IS_MINEPAGE_MESSAGE_SHOWTOP = "isMinePageMessageShowTop";
    String IS_SHOW_USER_PROTOCOL = "isShowUserProtocol";
    String IS_MINEPAGE_HASPROTOCOLENTRA = "isMinePageHasProtocolEntra";
    String MINEPAGE_HASPROTOCOL_DATA = "MinePageHasProtocolData";
    String IS_SINGLE_SHOP = "isSingleShop";


    /**
     * The value repeats the upper-case name exactly.
     */
    String IS_FIST_ENTER = "IS_FIST_ENTER";


    /**
     * From here on, some constants use lower-case or camelCase names equal to their values. They
     * are still compile-time constants, not mutable fields.
     */
    String hxAccount = "hxAccount";
    String hxPassword = "hxPassword";


    String TX_IM_APPID = "txImAppid";
    String TX_IM_INITSUCCESS = "txImInitsuccess";


    /**
     * Short generic values such as "name" and "password" are shared by any code that writes the
     * same literal into the same store. Both paths then read and overwrite one entry.
     */
    String username = "username";
    String name = "name";
    String password = "password";
    String user_type = "user_type";
    String telPhone = "telPhone";
    String adressphone = "adressphone";
    String adressname = "adressname";

    String APP_DOWNLOADURL = "appDownloadUrl";

    String APP_DOWNLOADURL_CONTENT = "appDownloadUrlContent";

    /**
     * Each download URL has a matching _CONTENT key. The shop and post variants store under
     * strings ending in "Contene", and that exact spelling is what finds their entries.
     */
    String APP_SHOPDOWNLOAD_URL = "appShopDownloadUrl";

    String APP_SHOPDOWNLOAD_URL_CONTENT = "appShopDownloadUrlContene";

    String APP_POSTDOWNLOAD_URL = "appPostDownloadUrl";
    String APP_POSTDOWNLOAD_URL_CONTENT = "appPostDownloadUrlContene";

    String SEARCHHISTORYWORDS = "searchhistorywords";
    /**
     * The two search-history lists are kept under separate strings, so clearing one leaves the
     * other.
     */
    String EGGLASEARCHHISTORYWORDS = "egglasearchhistorywords";

    String LOGIN_INPUT_USERNAME = "logininputusername";

    String WXALI_USETRI = "wxAliUseTri";


    String SYS_API_VERSION = "sysApiVersion";
    String HAS_VIP = "hasVip";
    String USERHASYD = "userHasYD";

    String WXAPP_SECRET = "wxAppSecret";
    String HASWALLET = "hasWallet";
    String HASSTOCK = "hasStock";
    /**
     * The value contains a space ("Wallet description"). A string key can hold a space, and this
     * entry stays separate from WALLET_DESCRIPTION_TEXT's "WalletDescriptionText".
     */
    String WALLET_DESCRIPTION = "Wallet description";
    String WALLET_DESCRIPTION_TEXT = "WalletDescriptionText";
    /**
     * "access_token" and ACCESSTOKEN-style "accesstoken" on the next line are two distinct
     * entries. Writing one does not update the other.
     */
    String access_token = "access_token";
    String accesstoken = "accesstoken";
    String HAS_COMPLAIN_TRIP = "hasComplainTrip";
    String HAS_COMPLAIN_PHONE = "hasComplainPhone";
    String HAS_BOTTOM_BANNER = "hasBotBanner";
    String SERVICE_TELSOURCE = "serviceTelSource";

    String HASCASHIER = "hascashier";
    /**
     * The value equals the upper-case name.
     */
    String SIGN_TOKEN = "SIGN_TOKEN";

    String WX_OPEN_ID = "wxopenid";
    String HAS_SHARE_APP = "hasShareApp";
    String HAS_SHARE_WXAPP = "hasShareWxApp";
    String HAS_SHOW_SELL_COUNT = "hasShowSellCount";

    String HAS_ICONMANAGER = "hasIconManager";
    String HAS_HX_CHART = "hasHXChart";
    /**
     * sameLanguage, avatar, isVerify and isInstalled use their own names as values. isInstalled is
     * distinct from ISINSTALLED_LANGUAGE's "intnstalled_language".
     */
    String sameLanguage = "sameLanguage";

    String avatar = "avatar";
    String isVerify = "isVerify";
    String isInstalled = "isInstalled";

    String HAS_HOME_LOCATION = "hasHomeLocation";

    String HAS_HEALTH_CERT = "hasHealthCertificate"; //是否拥有健康证和认领健康证功能

    String IS_SHOW_IMAGE_THUMBNAIL_URL="isShowThumbnailImage";

        String LAOKE_ISSOUND="LAOKE_ISSOUND";//     语音
        String LAOKE_ISVerify="LAOKE_ISVerify";//      打印小票同时短信提醒
        String LAOKE_ISREFRESH="LAOKE_ISREFRESH";//     开启自动刷新

        /**
         * The LAOKE_ keys use their upper-case names as values, mixed case included in
         * LAOKE_ISVerify, and are matched exactly.
         */
        String LAOKE_DEPOSIT="LAOKE_DEPOSIT";

    String CITY_UNIT="cityUnit";
    /**
     * "exchangeRate" is also the value of the lower-case exchangeRate constant near the end. Both
     * constants therefore address one stored entry, and a write through either is seen by reads
     * through the other.
     */
    String EXCHANGE_RATE="exchangeRate";

    String CURRENCY_UNIT="currencyUnit";

    String HOMEPAGE_CLASS_STYLE="homepageClassStyle";

//    是否有分销中心
    String HAS_FEN_XIAO="hasFenxiao";

    /**
     * The value starts with a capital C ("Chooseabusinessdistrict") and matches only with that
     * case.
     */
    String CHOOSEABUSINESSDISTRICT="Chooseabusinessdistrict";

    String HAS_PERMISSION_POPUP="hasPermissionPopup";

    String HAS_ZHENXUANSHOP="hasZhenXuanShop";

    String SHOP_TYPE_STYLE="shopTypeStyle";



    /**
     * The value is "hasUserComment", not the "isShow…" form of the name.
     */
    String IS_SHOW_USER_COMMENT="hasUserComment";//是否在用户评论显示头像和昵称


    String IS_CHANGEHOMESHOP_SORTCATGORY="isChangeHomeShopSortCatgory";//首页综合排序默认距离接口排序

    String SHOP_CONSUMEAVG="shopConsumeAvg";//是否显示商家口味、包装、配比是0-5的滑动星星或平均花销

    String IS_SPECDIALOG_CAN_TOUCHOUTSIDEHIDE="isSpecDialogCanTouchOutsideHide";//点击弹窗的规格的弹窗的黑色区域能否关闭弹窗

    String IS_HASALLCATEGORIES="isHasAllCategories";//首页有无全部分类功能显示自定义模块

    String HAS_PAY_RED_PACKET="hasPayRedPacket";//是否展示红包


    /**
     * The value is capitalized ("ExtractMoneyFlag"), as is SHOWAUTOMATICTRANSFER's
     * "ShowAutomaticTransfer".
     */
    String EXTRACTMONEYFLAG="ExtractMoneyFlag";

    String SCENARIODELIVERY="scenarioDelivery";

    String SHOW_WELCOME_ADVERT="showWelcomeAdvert";

    String SHOWAUTOMATICTRANSFER="ShowAutomaticTransfer";


    /**
     * TAXREFUNDAMOUNT and TAXREFUNDIGNORECITY store under two separate camelCase strings.
     */
    String TAXREFUNDAMOUNT="taxRefundAmount";

    String TAXREFUNDIGNORECITY="taxRefundIgnoreCity";

    String IS_AFTERSUBMITORDER_CANEDITADDRESS="isAfterSubmitOrderCanEditAddress";

    String APPOINTAFTERDATE = "appointAfterDate";
    String CLICKINDEXGOODS_TOSHOPINFO = "clickIndexGoodsToShopInfo";
    String DRAWBACKORNO = "drawbackOrNo";
    String EASY_INFO_MAIN_BG_URL = "easyInfoMainBgUrl";
    String HASGAODEANDGOOGLE = "hasGaoDeAndGoogle";
    String HAS_DISTRIBUTE_POPTO_WALLET = "hasDistributePopToWallet";
    String HAS_EMAILLOGIN = "hasEmailLogin";
    String HAS_FINDGOODDISHES = "hasFindGoodDishes";
    String HAS_GOODS_CATEGORY_BANNER = "hasGoodsCategoryBanner";
    String HAS_MEMBERRECHARGE = "hasMemberRecharge";
    String HAS_MUCHSHOP_ORDERSET = "hasMuchShopOrderSet";
    String HAS_ONENESS_FEN_XIAO = "hasOnenessFenXiao";
    String HAS_OPENBOX_CARTOON = "hasOpenBoxCartoon";
    /**
     * "hasOrder" is distinct from HASORDER's "HASOEDER". The value written through this constant
     * is never read back through HASORDER.
     */
    String HAS_ORDER = "hasOrder";
    String HAS_RED_ENVELOPE = "hasRedEnvelope";
    String HAS_SECONDARY_CLASS = "hasSecondaryClass";
    String HAS_SHOPCAR_SHOP_SINGLEBUTTON = "hasShopCarShopSingleButton";
    String HAS_SHOPMAINTAIN_DELIVERYTIME = "hasShopMaintainDeliveryTime";
    String HAS_SHOPMAXDISCOUNTRATE = "hasShopMaxDiscountRate";
    String HAS_STYLE = "hasStyle";
    String HAS_STYLEMANAGE = "hasStyleManage";
    String HAS_VR_PANORAMIC = "hasVRPanoramic";
    String HAS_WX_LOGIN = "hasWXLogin";
    String IS_BUSINESS_DISTRICT = "isBusinessDistrict";
    String IS_CATEGORYPAGE_CAN_SCROLLTONEXT = "isCategoryPageCanScrollToNext";
    String IS_DETAILSGOODS_SELECTEDNUM_ADDSHOPCAR = "isDetailsGoodsSelectedNumAddShopCar";
    String IS_FIRSTORDERCUTCANUSEWITHOTHERCUT = "isFirstOrderCutCanUseWithOtherCut";
    String IS_GOODSDETAILS_RICHTEXT = "isGoodsDetailsRichText";
    String IS_HAVECODE_EXCHANGECOUPON = "isHaveCodeExchangeCoupon";
    String IS_HAVEONEKEY_LOGIN = "isHaveOneKeyLogin";
    /**
     * The value is just "platformServiceFee", without the "isHave" part of the name.
     */
    String IS_HAVEPLATFORMSERVICEFEE = "platformServiceFee";
    String IS_HAVESHANGWU = "isHaveShangWu";
    String IS_SHOPCAR_CURRENTSHOP_SELECTALL = "isShopCarCurrentShopSelectAll";
    String IS_SHOPHASCENTERBANNER = "isShopHasCenterBanner";
    /**
     * The value, "isShowEgglaStyleDrawble", is longer than the constant name suggests, and only
     * that full string matches.
     */
    String IS_SHOW_EGGLASTYLE = "isShowEgglaStyleDrawble";
    String IS_SHOW_INTEGRAL_MALL = "isShowIntegralMall";
    String IS_SHOW_MERCHANTS_SETTLED = "isShowMerchantsSettled";
    String IS_SHOW_USERSIGNIN = "isShowUserSignin";
    String IS_SHOW_ZHEKOU_TIP = "isShowZhekouTip";
    String IS_WALLET_SHOW_INFUN = "isWalletShowInFun";
    String IS_YOUXUAN_GOTOGOODSDETAIL = "isYouXuanGotoGoodsDetail";
    String NOT_HASSUBMITORDERNOTE = "notHasSubmitOrderNote";
    String RED_PACKET_USE_TYPE = "redPacketUseType";
    /**
     * The name's spelling differs from its value, "shareAppDownloadUrlNote". Lookups go by the
     * value.
     */
    String SHATRE_APP_DOWNLOADURL_NOTE = "shareAppDownloadUrlNote";
    String SQUARE_SHOPMODE = "squareShopMode";
    /**
     * This value is snake_case ("style_icon_circle"), unlike its camelCase neighbours.
     */
    String STYLE_ICON_CIRCLE = "style_icon_circle";
    /**
     * "taxCalculationType" and "taxCalculationModel" are two independent entries despite the
     * similar names.
     */
    String TAXCALCULATION_TYPE = "taxCalculationType";
    String TAX_CALCULATIONMODEL = "taxCalculationModel";
    /**
     * This constant has the same value as EXCHANGE_RATE, so the two constants are interchangeable
     * aliases for one entry.
     */
    String exchangeRate = "exchangeRate";
    /**
     * These last two constants use camelCase names equal to their values, and each is a separate
     * entry.
     */
    String refreshSysNoticeTimeStamp = "refreshSysNoticeTimeStamp";
    String userHasSysNotice = "userHasSysNotice";

}
