package com.eltalin.o2o.activity.order;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.blankj.utilcode.util.LogUtils;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.bean.ShopInfoBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarListBean;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.R;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.adapter.MoreShopPaymentAdapter;
import com.eltalin.o2o.bean.AreaPinYinBean;
import com.eltalin.o2o.bean.ShopZhiYouBean;
import com.eltalin.o2o.widget.MyExpandListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Order submission screen. It loads the shop's service settings and fills the delivery, pickup,
 * tax and time rows. It also lists cart goods grouped by shop.
 */
public class MeiTuanSubmitOrderActivity extends EgglaBaseActivity implements View.OnClickListener {

    // 控件
    private TextView egglaActivityPstimeDesc;
    private RelativeLayout egglaActivityShoppcarLayoutRatemoney;
    private MyExpandListView elGoodslist;
    private LinearLayout ll_time;
    private TextView mEgglaActivityShoppcarShopaddress;
    private TextView mEgglaActivityShoppcarTvWl;
    private TextView mEgglaActivityShoppcarTvZq;
    private RadioButton rbTangshi;
    private TextView tvNowork;
    private TextView tvShopname;
    private TextView tv_shop_type;
    private View vBgmask;

    // 数据
    private Integer squareid;

    private ShopInfoBean shopInfobean;
    /**
     * Info part of shopInfobean, kept for later steps after the shop response has been handled.
     */
    private ShopInfoBean.InfoBean shopInfo;

    private boolean isOverRange, isZY;// 是否超出配送范围,是否支持直邮
    /**
     * Delivery mode: 0 none, 1 delivery, 3 mail-only (delivery off but direct mail allowed).
     */
    private int isPeisong;
    /**
     * 0 means no in-store option. Any nonzero value shows the pickup row, and only 2 also shows
     * the dine-in radio button.
     */
    private int isDaoDian;
    private Integer isWork;
    private String shopName;
    private String lat, lng, shoplat, shoplng;
    private List<ShopZhiYouBean> shopPostSets;
    private String userHasYD, deliveryWorkDays, isPsTimeChoicePeriod;
    private Map<Long, List<ShopCarBean>> shopMap;
    private List<ShopCarBean> showGoodsList;
    private List<ShopCarListBean> shopCarListBean;
    private MoreShopPaymentAdapter moreShopPaymentAdapter;
    private String taxCalculationType;//计税方式
    private String postType;
    private Double shopTaxRate;//税率

    private SharePreferenceUtils sharePreferenceUtils;

    /**
     * 获取商户服务信息
     */
    private void getSquareIsPeiSong() {
        // Shown before the request and hidden only inside the success handling.
        sysCommon.showProgressDialog(this);
        ApiHomeActions.getSquareInfo(squareid + "", new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    LogUtils.eTag("获取");
                    // Cleared first so that a parse failure leaves null rather than the bean from
                    // an earlier response.
                    shopInfobean = null;
                    try {
                        shopInfobean = new Gson().fromJson(responseInfo.result, ShopInfoBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (shopInfobean == null) {
                        return;
                    }
                    if (1 == shopInfobean.getStatus()) {
                        if (shopInfobean.getInfo() != null) {
                            if (shopInfobean.getInfo().getIsDaoDian() != null && shopInfobean.getInfo().getIsDaoDian() != 0) {
                                isDaoDian = shopInfobean.getInfo().getIsDaoDian();
                                vBgmask.setVisibility(View.VISIBLE);
                                mEgglaActivityShoppcarTvZq.setVisibility(View.VISIBLE);
                                if (isDaoDian != 2){
                                    rbTangshi.setVisibility(View.GONE);
                                }else{
                                    rbTangshi.setVisibility(View.VISIBLE);
                                }
                            } else {
                                isDaoDian = 0;
                                vBgmask.setVisibility(View.INVISIBLE);
                                mEgglaActivityShoppcarTvZq.setVisibility(View.INVISIBLE);
                            }

                            // The shop counts as open when isWork is 1, or when userHasYD is "1"
                            // and autoClose is 0. In the second case isWork keeps the server
                            // value, which may be 0, so later code cannot treat a nonzero isWork
                            // as the only way to allow an order.
                            if ((shopInfobean.getInfo().getIsWork() != null && shopInfobean.getInfo().getIsWork() - 1 == 0)//营业
                                    || (ValidateUtil.isNotNull(userHasYD) && userHasYD.equals("1") && shopInfobean.getInfo() != null && shopInfobean.getInfo().getAutoClose() != null && shopInfobean.getInfo().getAutoClose() == 0)) {//休息自动结束营业也能下单
                                isWork = shopInfobean.getInfo().getIsWork();
                                tvNowork.setVisibility(View.GONE);
                            } else {
                                isWork = 0;
                                tvNowork.setVisibility(View.VISIBLE);
                            }

                            if (null != shopInfobean.getInfo().getIsPeiSong() && shopInfobean.getInfo().getIsPeiSong() - 1 == 0) {
                                isPeisong = 1;
                            } else {
                                isPeisong = 0;
                            }
                            // Direct mail only matters when normal delivery is off. It then sets
                            // isPeisong to 3, hides time selection and labels the row as mail
                            // delivery. This must run before the isPeisong == 0 check below, so
                            // that mail-only shops still show the delivery row.
                            if (shopInfobean.getInfo().getCanZhiYou() != null && shopInfobean.getInfo().getCanZhiYou() - 1 == 0) {
                                isZY = true;
                                if (isPeisong == 0) {
                                    isPeisong = 3;
                                    ll_time.setVisibility(View.GONE);
                                    egglaActivityPstimeDesc.setVisibility(View.GONE);
                                    mEgglaActivityShoppcarTvWl.setText(GetTextUtil.getResText(MeiTuanSubmitOrderActivity.this, com.eltalin.soudian.R.string.Mail_Delivery));
                                    showCanju(false);
                                }
                            }

                            if (isPeisong == 0) {// 不支持配送
                                mEgglaActivityShoppcarTvWl.setVisibility(View.INVISIBLE);
                                // This can hide the mask shown above for in-store pickup. The mask
                                // is shown again only when delivery exists and isDaoDian is
                                // nonzero.
                                vBgmask.setVisibility(View.INVISIBLE);
                            } else {
                                mEgglaActivityShoppcarTvWl.setVisibility(View.VISIBLE);
                                if (isDaoDian != 0) {
                                    vBgmask.setVisibility(View.VISIBLE);
                                }
                            }

                            shopPostSets = shopInfobean.getInfo().getShopPostSets();
                            String shareName = SharePreferenceMethodUtils.getShareName();
                            String shopTelPhone = SharePreferenceMethodUtils.getShareTelPhone();
                            String shopAddress = SharePreferenceMethodUtils.getShareUserDefaultAddress();
                            String buildingNumber = SharePreferenceMethodUtils.getShareUserDefaultAddress2();
                            String contactName = SharePreferenceMethodUtils.getShareUserDefaultDeliveryName();
                            String contactPhone = SharePreferenceMethodUtils.getShareUserDefaultDeliveryPhone();
                            showPeisongZiqu(shopAddress, buildingNumber, contactName, contactPhone, shareName, shopTelPhone);

                            boolean lldir = false;
                            // Shop coordinates are taken from the response only when still empty
                            // or "0.0", and only from positive values. The range check against the
                            // user's lat/lng runs only if at least one coordinate was filled here.
                            if (ValidateUtil.isNull(shoplat) || shoplat.equals("0.0")) {
                                if (null != shopInfobean.getInfo().getLat()
                                        && shopInfobean.getInfo().getLat() > 0) {
                                    shoplat = shopInfobean.getInfo().getLat() + "";
                                    lldir = true;
                                }
                            }
                            if (ValidateUtil.isNull(shoplng) || shoplng.equals("0.0")) {
                                if (null != shopInfobean.getInfo().getLng()
                                        && shopInfobean.getInfo().getLng() > 0) {
                                    shoplng = shopInfobean.getInfo().getLng() + "";
                                    lldir = true;
                                }
                            }
                            if (lldir) {
                                isOverRange(lat, lng);// 判断是否超出配送范围
                            }
                            // 判断当前语种加载对应的店铺名称
                            String sameLanguage = sharePreferenceUtils.getString("sameLanguage", "cn");
                            // Any language other than "cn" reads the name from the multi-language
                            // field instead of the plain shop name.
                            if (ValidateUtil.isNotNull(sameLanguage) && !sameLanguage.equals("cn")) {//不是中文语种
                                shopName = LanguageUtils.getGsonString(shopInfobean.getInfo().getShopNameLang(), MeiTuanSubmitOrderActivity.this);
                            } else {
                                shopName = shopInfobean.getInfo().getShopName();
                            }
                            // The name is shown only for a nonzero squareid. A missing or zero id
                            // keeps the view in its layout default.
                            if (ValidateUtil.isNotNull(shopName) && !(squareid == null || squareid == 0)) {
                                tvShopname.setVisibility(View.VISIBLE);
                                tvShopname.setText(shopName);
                            }
                            //店铺类型
                            if (shopInfobean.getInfo().getIsPeiSong()!=null&& shopInfobean.getInfo().getIsPeiSong() == 1) {
                                if (shopInfobean.getInfo().getIsSelfPost()!=null&&shopInfobean.getInfo().getIsSelfPost() == 1) {//商家自配
                                    tv_shop_type.setText(MeiTuanSubmitOrderActivity.this.getResources().getString(R.string.Merchant_shipping));
                                    postType = MeiTuanSubmitOrderActivity.this.getResources().getString(R.string.Merchant_shipping);
                                } else {//平台配送
                                    tv_shop_type.setText(MeiTuanSubmitOrderActivity.this.getResources().getString(R.string.Platform_distribution));
                                    postType = MeiTuanSubmitOrderActivity.this.getResources().getString(R.string.Platform_distribution);
                                }
                            } else {//门店自取
                                tv_shop_type.setText(MeiTuanSubmitOrderActivity.this.getResources().getString(R.string.Self_lifting));
                            }
                            shopInfo = shopInfobean.getInfo();
                            shopTaxRate = shopInfo.getShopTaxRate();
                            // A null, zero or negative tax rate hides the tax row and skips
                            // calAndShowPrice. A positive rate shows the row only when
                            // taxCalculationType is set and not "0".
                            if (shopTaxRate != null && !(shopTaxRate <= 0)) {
                                if (!ValidateUtil.isNull(taxCalculationType)&&!taxCalculationType.equals("0")){
                                    egglaActivityShoppcarLayoutRatemoney.setVisibility(View.VISIBLE);
                                }else{
                                    egglaActivityShoppcarLayoutRatemoney.setVisibility(View.GONE);
                                }
                                //计算并显示价格
                                calAndShowPrice();

                            } else {
                                egglaActivityShoppcarLayoutRatemoney.setVisibility(View.GONE);
                            }

                            mEgglaActivityShoppcarShopaddress.setText(shopInfobean.getInfo().getAddress());
                            // Delivery time source, in order: the shop's own value, then the city
                            // agent's value. Last comes the shop's work time, used only for a
                            // closed shop with autoClose 0 when userHasYD is "1".
                            if (ValidateUtil.isNotNull(shopInfobean.getInfo().getDeliveryTime())) {
                                paseDeliveryTime(shopInfobean.getInfo().getDeliveryTime());
                            } else if (shopInfobean.getInfo().getCityAgent() != null && ValidateUtil.isNotNull(shopInfobean.getInfo().getCityAgent().getDeliveryTime())) {
                                paseDeliveryTime(shopInfobean.getInfo().getCityAgent().getDeliveryTime());
                            } else if (shopInfobean.getInfo().getIsWork() == 0
                                    && shopInfo.getAutoClose() == 0
                                    && ValidateUtil.isNotNull(userHasYD) && userHasYD.equals("1")) {
                                paseDeliveryTime(shopInfobean.getInfo().getWorktime());
                            }

                            paseZQTime(shopInfobean.getInfo().getWorktime());
                            //配送工作日
                            deliveryWorkDays = shopInfobean.getInfo().getDeliveryWorkDays();
                            if (ValidateUtil.isNull(deliveryWorkDays)) {
                                // An empty setting falls back to all seven day codes, so delivery
                                // is allowed on every day.
                                deliveryWorkDays = "1,2,3,4,5,6,0";
                            }
                            if (sysCommon.hasDeliveryWorkDays() && ValidateUtil.isNotNull(isPsTimeChoicePeriod) && isPsTimeChoicePeriod.equals("1")
                                    && ValidateUtil.isNotNull(deliveryWorkDays)) {//可预约配送时间
                                setBespokeTimeWithWorkDays(deliveryWorkDays, shopInfobean.getInfo().getShowDeliveryDays(), shopInfobean.getInfo().getCanDeliveryDays());
                            }

                            //计算距离相关
                            initShopDistance(shopInfobean.getInfo());
                            // The progress dialog is hidden only on this path, after the info
                            // block has been fully handled.
                            sysCommon.hideProgressDialog();
                        }
                    } else {
                        ToastUtil.showToast(mContext, shopInfobean.getError());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after the shop response is handled, whether the status was 1, an error, or
                // an exception was caught. The failure path below also calls it.
                getSettings();
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                getSettings();
                ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
            }
        });

    }

    /** 显示商品列表(商品按店铺分类) */
    private void showGoodsList() {
        // Both collections are cleared and rebuilt from showGoodsList on every call. shopMap and
        // shopCarListBean must already be non-null when showGoodsList has items, since they are
        // used below without a check.
        if (shopCarListBean != null && shopCarListBean.size() > 0) {
            shopCarListBean.clear();
        }
        if (shopMap != null && shopMap.size() > 0) {
            shopMap.clear();
        }
        ShopCarBean shopCarBean, shopCarBean2;
        List<ShopCarBean> list2;
        List<ShopCarBean> shopList;

        if (showGoodsList != null && showGoodsList.size() > 0) {
            for (int i = 0; i < showGoodsList.size(); i++) {
                if (showGoodsList.get(i) != null) {
                    // Groups cart items by shop id. Items with the same shop keep their order from
                    // showGoodsList.
                    if (shopMap.containsKey(showGoodsList.get(i).getShopId())) {
                        list2 = shopMap.get(showGoodsList.get(i).getShopId());
                    } else {
                        list2 = new ArrayList<ShopCarBean>();
                    }
                    shopList = new ArrayList<ShopCarBean>();
                    shopCarBean = showGoodsList.get(i);
                    shopList.add(shopCarBean);
                    list2.addAll(shopList);
                    shopMap.put(showGoodsList.get(i).getShopId(), list2);
                }
            }
            if (shopMap.size() > 0) {
                ShopCarListBean shopCarListBean2;
                for (Map.Entry<Long, List<ShopCarBean>> entry : shopMap
                        .entrySet()) {
                    Long key = (Long) entry.getKey();
                    list2 = (ArrayList<ShopCarBean>) entry.getValue();
                    // The first item of each group supplies the shop header fields for the whole
                    // group.
                    if (list2 != null && list2.get(0) != null) {
                        shopCarBean2 = (ShopCarBean) list2.get(0);
                        shopCarListBean2 = new ShopCarListBean(key,
                                shopCarBean2.getShopName(),
                                shopCarBean2.getImageUrl(),
                                shopCarBean2.getIsPeisong(),
                                shopCarBean2.getIsDaodian(),
                                list2);
                        // In business-district mode the group title uses the item's school name
                        // instead of its shop name.
                        if (SharePreferenceMethodUtils.getIsBusinessDistrict()
                                .equals("1")) {// 商圈
                            shopCarListBean2.setShopName(shopCarBean2
                                    .getSchoolName());
                        }
                        // 添加店铺名称(多语言)
                        if (ValidateUtil.isNotNull(shopCarBean2.getShopNameLang())) {
                            shopCarListBean2.setShopNameLang(shopCarBean2.getShopNameLang());
                        } else {
                            // A missing multi-language name is stored as "" rather than null.
                            shopCarListBean2.setShopNameLang("");
                        }
                        shopCarListBean.add(shopCarListBean2);
                    }
                }
            }
        }

        moreShopPaymentAdapter.notifyDataSetChanged();
        // 需要展开ExpandListView，否则默认是收缩的
        if (moreShopPaymentAdapter.getGroupCount() > 0) {
            for (int j = 0; j < moreShopPaymentAdapter.getGroupCount(); j++) {
                elGoodslist.expandGroup(j);
            }
        }
    }

    /** 获取城市拼音 */
    private void getAreaPinYin(String city) {
        // Only the city is sent. The returned city value is then used to fetch points.
        ApiOrderActions.getAreaPinYin("", city, "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("城市拼音", responseInfo.result);
                try {
                    AreaPinYinBean bean = new Gson().fromJson(responseInfo.result, AreaPinYinBean.class);
                    // Points are requested only when the status is 1 and info is present. Parse
                    // errors and network failures are ignored without any message.
                    if (bean != null && bean.getStatus() != null && bean.getStatus() - 1 == 0) {
                        if (bean.getInfo() != null) {
                            getCityIntegral(bean.getInfo().getCity());//获取积分
                        }
                    }
                } catch (Exception e) {}

            }

            @Override
            public void onFailure(HttpException error, String msg) {
            }
        });
    }

}
